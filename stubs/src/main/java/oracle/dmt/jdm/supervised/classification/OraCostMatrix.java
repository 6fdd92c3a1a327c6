/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a cost matrix: the cost of each (actual, predicted) pair of target values.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.classification;

import java.util.HashMap;
import java.util.Map;

import javax.datamining.data.CategorySet;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.dmt.jdm.base.OraMiningObject;

public class OraCostMatrix extends OraMiningObject implements CostMatrix
{
  private final Object[] m_categories;
  private final Map<String, Double> m_costs = new HashMap<String, Double>();

  public OraCostMatrix(CategorySet categories)
  {
    m_categories = categories.getValues();
  }

  public Object[] getCategories()
  {
    return m_categories.clone();
  }

  // 0 for a pair that was never set.
  public double getValue(Object actual, Object predicted)
  {
    Double cost = m_costs.get(key(actual, predicted));
    return cost == null ? 0 : cost.doubleValue();
  }

  public void setValue(Object actual, Object predicted, double cost)
  {
    m_costs.put(key(actual, predicted), new Double(cost));
  }

  private static String key(Object actual, Object predicted)
  {
    return String.valueOf(actual) + "\u0000" + String.valueOf(predicted);
  }
}
