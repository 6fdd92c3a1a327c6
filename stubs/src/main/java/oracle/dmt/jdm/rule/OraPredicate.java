/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the conditions of one side of a rule, all of which must hold.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.rule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.datamining.ComparisonOperator;
import javax.datamining.rule.CompoundPredicate;
import javax.datamining.rule.Predicate;
import javax.datamining.rule.SimplePredicate;

import standin.mining.ModelNodes;

public class OraPredicate implements CompoundPredicate
{
  private final SimplePredicate[] m_predicates;

  public OraPredicate(SimplePredicate[] predicates)
  {
    m_predicates = predicates;
  }

  public Predicate[] getPredicates()
  {
    return m_predicates.clone();
  }

  /**
   * The conditions a query returns, one per row as (attribute_name, cond_op, predictor_val); rows
   * of the same attribute and operator become one condition with several values. The parameters
   * are bound in order.
   */
  public static OraPredicate query(java.sql.Connection connection, String sql, Object[] parameters)
    throws SQLException
  {
    Map<String, List<Object>> values = new LinkedHashMap<String, List<Object>>();
    PreparedStatement ps = connection.prepareStatement(sql);
    try
    {
      for (int i = 0; i < parameters.length; i++)
        ps.setObject(i + 1, parameters[i]);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
      {
        String key = rs.getString(1) + "\u0000" + rs.getString(2);
        List<Object> list = values.get(key);
        if (list == null)
          values.put(key, list = new ArrayList<Object>());
        list.add(value(rs.getString(3), rs.getString(2)));
      }
    }
    finally
    {
      ps.close();
    }
    List<SimplePredicate> predicates = new ArrayList<SimplePredicate>();
    for (Map.Entry<String, List<Object>> e : values.entrySet())
    {
      String[] key = e.getKey().split("\u0000", -1);
      predicates.add(new OraSimplePredicate(key[0], operator(key[1]), e.getValue().toArray()));
    }
    return new OraPredicate(predicates.toArray(new SimplePredicate[predicates.size()]));
  }

  /**
   * The conditions of a decision tree branch or an adaptive Bayes network rule; with a target, the
   * one condition target = value.
   */
  public static OraPredicate of(List<ModelNodes.Condition> conditions)
  {
    SimplePredicate[] predicates = new SimplePredicate[conditions.size()];
    for (int i = 0; i < predicates.length; i++)
    {
      ModelNodes.Condition c = conditions.get(i);
      predicates[i] = c.category != null
        ? new OraSimplePredicate(c.attribute, ComparisonOperator.equal, new Object[] {c.category})
        : new OraSimplePredicate(c.attribute, operator(c.operator), new Object[] {new Double(c.number)});
    }
    return new OraPredicate(predicates);
  }

  public static OraPredicate of(String target, Object value)
  {
    return new OraPredicate(new SimplePredicate[] {
      new OraSimplePredicate(target, ComparisonOperator.equal, new Object[] {value})});
  }

  private static Object value(String text, String operator)
  {
    if (text != null && !"IN".equalsIgnoreCase(operator))
    {
      try
      {
        return Double.valueOf(text.trim());
      }
      catch (NumberFormatException e)
      {
        return text;
      }
    }
    return text;
  }

  private static ComparisonOperator operator(String op)
  {
    String o = op == null ? "=" : op.trim().toUpperCase();
    if (o.equals(">="))
      return ComparisonOperator.greaterOrEqual;
    if (o.equals("<="))
      return ComparisonOperator.lessOrEqual;
    if (o.equals(">"))
      return ComparisonOperator.greater;
    if (o.equals("<"))
      return ComparisonOperator.less;
    if (o.equals("<>") || o.equals("!="))
      return ComparisonOperator.notEqual;
    if (o.equals("IN"))
      return ComparisonOperator.isIn;
    if (o.equals("NOT IN"))
      return ComparisonOperator.notIn;
    return ComparisonOperator.equal;
  }
}
