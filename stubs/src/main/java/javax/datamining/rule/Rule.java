/*
 * Stand-in for the standard data-mining API (javax.datamining): an IF antecedent THEN consequent rule.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.rule;

public interface Rule
{
  Predicate getAntecedent();

  double getConfidence();

  Predicate getConsequent();

  int getRuleIdentifier();

  double getSupport();
}
