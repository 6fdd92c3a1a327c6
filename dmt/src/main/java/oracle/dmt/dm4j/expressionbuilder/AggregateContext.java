package oracle.dmt.dm4j.expressionbuilder;

/**
 * The expression is the GROUP BY or the HAVING clause of an aggregation of the table; the other
 * clause and the select list are fixed while it is edited.
 */
public class AggregateContext extends AbstractExpressionBuilderContext
{
  private String m_selectClause;
  private String m_groupByExpression;
  private String m_havingExpression;
  private boolean m_isGroupBy;

  /**
   * @param isGroupBy true to edit the GROUP BY clause, false to edit the HAVING clause
   */
  public AggregateContext(String schemaName, String tableName, String selectClause,
                          String groupByExpression, String havingExpression, boolean isGroupBy)
  {
    super(schemaName, tableName, isGroupBy ? groupByExpression : havingExpression);
    m_selectClause = selectClause;
    m_groupByExpression = groupByExpression;
    m_havingExpression = havingExpression;
    m_isGroupBy = isGroupBy;
  }

  public String getSelectClause()
  {
    return m_selectClause;
  }

  public String getGroupByExpression()
  {
    return m_groupByExpression;
  }

  public String getHavingExpression()
  {
    return m_havingExpression;
  }

  public boolean isGroupBy()
  {
    return m_isGroupBy;
  }
}
