/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the details of an adaptive Bayes network model: its rules.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.modeldetail.abn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.datamining.base.ModelDetail;

import oracle.dmt.jdm.rule.OraABNRule;
import oracle.dmt.jdm.rule.OraPredicate;

import standin.mining.ModelData;
import standin.mining.ModelNodes;

public class OraABNModelDetail implements ModelDetail
{
  private final ModelData m_model;

  public OraABNModelDetail(ModelData model)
  {
    m_model = model;
  }

  // The rules (OraABNRule), in order of their ids.
  public Collection getRules()
  {
    ModelNodes rules = (ModelNodes)m_model.content;
    List<OraABNRule> list = new ArrayList<OraABNRule>();
    for (ModelNodes.Node rule : rules.nodes)
    {
      double total = rule.total();
      int prediction = rule.prediction();
      list.add(new OraABNRule(rule.id, OraPredicate.of(rule.conditions),
                              OraPredicate.of(m_model.target, m_model.targetValues.get(prediction)),
                              rule.counts[prediction] / total, total / rules.cases));
    }
    return list;
  }
}
