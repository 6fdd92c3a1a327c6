/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a cost matrix: the cost of each (actual, predicted) pair of target values.
 * A saved cost matrix is also a table of its name, as the server keeps it (the program drops that table).
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.classification;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.datamining.data.CategorySet;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.dmt.jdm.base.OraMiningObject;

import standin.mining.Store;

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

  // The table of the saved matrix: a row for each (actual, predicted) pair.
  public void saveTable(Connection connection, String name) throws SQLException
  {
    String stored = Store.normalize(name);
    Store.dropTables(connection, Collections.singletonList(stored));
    String table = Store.quote(stored);
    try (Statement st = connection.createStatement())
    {
      st.execute("CREATE TABLE " + table
        + " (ACTUAL_TARGET_VALUE VARCHAR2(4000), PREDICTED_TARGET_VALUE VARCHAR2(4000), COST NUMBER)");
    }
    try (PreparedStatement ps = connection.prepareStatement("INSERT INTO " + table + " VALUES (?, ?, ?)"))
    {
      for (Object actual : m_categories)
        for (Object predicted : m_categories)
        {
          ps.setString(1, String.valueOf(actual));
          ps.setString(2, String.valueOf(predicted));
          ps.setDouble(3, getValue(actual, predicted));
          ps.executeUpdate();
        }
    }
  }

  private static String key(Object actual, Object predicted)
  {
    return String.valueOf(actual) + "\u0000" + String.valueOf(predicted);
  }
}
