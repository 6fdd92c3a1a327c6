/*
 * Wraps a JDM Rule, passes its confidence, support, id and predicates straight through, and counts
 * its antecedent conditions.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import javax.datamining.rule.CompoundPredicate;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.Rule;
import javax.datamining.rule.SimplePredicate;

public class MiningClusteringRule
{

    /**
     * Leaves m_src null, so a subclass must set it before any getter is called.
     */
    protected MiningClusteringRule()
    {
    }

    public MiningClusteringRule(Rule rule)
    {
        m_src = rule;
    }

    public double getConfidence()
    {
        return m_src.getConfidence();
    }

    public int getRuleId()
    {
        return m_src.getRuleIdentifier();
    }

    public double getSupport()
    {
        return m_src.getSupport();
    }

    public Predicate getAntecedent()
    {
        return m_src.getAntecedent();
    }

    public Predicate getConsequent()
    {
        return m_src.getConsequent();
    }

    /**
     * Counts only top-level conditions: a compound antecedent gives its predicate count, or 0 if
     * the array is null. A simple antecedent gives 1, and anything else, including null, gives 0.
     */
    public int getRuleLength()
    {
        int length = 0;
        Predicate antecedent = m_src.getAntecedent();
        if(antecedent instanceof CompoundPredicate)
        {
            Predicate predicates[] = ((CompoundPredicate)antecedent).getPredicates();
            length = null != predicates ? predicates.length : 0;
        } else
        if(antecedent instanceof SimplePredicate)
            length = 1;
        return length;
    }

    protected Rule m_src;
}
