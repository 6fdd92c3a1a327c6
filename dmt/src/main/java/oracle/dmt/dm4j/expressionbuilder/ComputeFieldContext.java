package oracle.dmt.dm4j.expressionbuilder;

/**
 * The expression computes a new column of the table. Its name must not be one of the table's
 * columns nor one of the other fields being defined.
 */
public class ComputeFieldContext extends AbstractExpressionBuilderContext
{
  private String m_attributeName;
  private String[] m_definedFieldNames;

  /**
   * @param attributeName the name of the field edited ("" for a new one)
   * @param definedFieldNames the names of all fields defined so far (the edited one included)
   */
  public ComputeFieldContext(String schemaName, String tableName, String attributeName,
                             String expression, String[] definedFieldNames)
  {
    super(schemaName, tableName, expression);
    m_attributeName = attributeName;
    m_definedFieldNames = definedFieldNames;
  }

  public String getAttributeName()
  {
    return m_attributeName;
  }

  public String[] getDefinedFieldNames()
  {
    return m_definedFieldNames;
  }
}
