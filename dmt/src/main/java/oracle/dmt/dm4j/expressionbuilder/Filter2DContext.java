package oracle.dmt.dm4j.expressionbuilder;

/**
 * The expression is the WHERE condition of a filter on the table.
 */
public class Filter2DContext extends AbstractExpressionBuilderContext
{
  public Filter2DContext(String schemaName, String tableName, String expression)
  {
    super(schemaName, tableName, expression);
  }
}
