package oracle.dmt.dm4j.wizard.state.transformsteps;

import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.NormalizeScheme;
import oracle.dmt.dm4j.datasources.TXColumn;

/**
 * The scheme of an attribute of a complex data structure: a column of the
 * case table, or a nested source (its value column).
 */
public class CDSNormalizeState extends NormalizeState
{
  public CDSNormalizeState(ComplexDataStructure sampledCDS, String attributeName,
                           NormalizeScheme scheme, boolean normalized)
  {
    super(attributeName, scheme, normalized);
    String nested = scheme.getComplexAttributeInfo();
    if (nested != null)
    {
      TXColumn column = sampledCDS.getTXColumn(nested);
      m_location = column.getDataLocation();
      m_column = column.getValueColumn();
    }
    else
    {
      m_location = "\"" + sampledCDS.getCaseSchema() + "\".\"" + sampledCDS.getCaseTable() + "\"";
      m_column = attributeName;
    }
  }
}
