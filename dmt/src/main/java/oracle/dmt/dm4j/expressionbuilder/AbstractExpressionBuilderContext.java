package oracle.dmt.dm4j.expressionbuilder;

/**
 * What the expression builder edits: an expression over the columns of one table or view.
 * The subclass tells the builder how the expression is used, and so how it is checked.
 */
public abstract class AbstractExpressionBuilderContext
{
  private String m_schemaName;
  private String m_tableName;
  private String m_expression;

  protected AbstractExpressionBuilderContext(String schemaName, String tableName,
                                             String expression)
  {
    m_schemaName = schemaName;
    m_tableName = tableName;
    m_expression = expression;
  }

  /**
   * The expression the builder starts with.
   */
  public String getExpression()
  {
    return m_expression;
  }

  public String getSchemaName()
  {
    return m_schemaName;
  }

  public String getTableName()
  {
    return m_tableName;
  }
}
