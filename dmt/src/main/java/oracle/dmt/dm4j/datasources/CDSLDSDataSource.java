package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Iterator;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;

/**
 * The attributes of a complex data structure: the columns of its case table, without the case
 * id and, unless wanted, without the target of the activity, and one attribute for each nested
 * source, named by its unique name (COMPLEX_ATTRIBUTE). A structure without case table holds
 * multiple record data, whose attribute names are the attributes.
 */
public class CDSLDSDataSource extends DiscretizationLDSDataSource
{
  protected AbstractActivity m_activity;
  /** nested attributes have the nested data types DM_NESTED_NUMERICALS and DM_NESTED_CATEGORICALS */
  protected boolean m_bNested = true;
  protected boolean m_bIncludeTarget = true;

  /**
   * The attributes of the structure, statistics included.
   */
  public CDSLDSDataSource(Connection conn, DataState dataState, AbstractActivity activity,
                          ComplexDataStructure cds, boolean bNested, boolean bIncludeTarget)
  {
    this(conn, dataState, activity, cds, getSourceSchema(cds), getSourceTable(cds), false, true);
    m_bNested = bNested;
    m_bIncludeTarget = bIncludeTarget;
  }

  /**
   * The attributes of the structure, with its case table read as schema.table.
   */
  public CDSLDSDataSource(Connection conn, DataState dataState, AbstractActivity activity,
                          ComplexDataStructure cds, String schema, String table,
                          boolean allowTextDataTypes, boolean gatherStatistics)
  {
    super(conn, dataState, schema, table, allowTextDataTypes, gatherStatistics, isSingleMetric(cds));
    m_activity = activity;
    m_inputCDS = cds;
  }

  private static String getSourceSchema(ComplexDataStructure cds)
  {
    try
    {
      return CDSCaseCountDataSource.hasCaseTable(cds) ? cds.getCaseSchema() : cds.getSchemaName();
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  private static String getSourceTable(ComplexDataStructure cds)
  {
    try
    {
      return CDSCaseCountDataSource.hasCaseTable(cds) ? cds.getCaseTable() : cds.getTableName();
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  private static boolean isSingleMetric(ComplexDataStructure cds)
  {
    try
    {
      return !CDSCaseCountDataSource.hasCaseTable(cds) && cds.isSingleMetric();
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  protected void createData() throws Exception
  {
    if (!CDSCaseCountDataSource.hasCaseTable(m_inputCDS))
    {
      m_seqIdMapping = m_inputCDS.getCaseIdColumn();
      m_attributeMapping = m_inputCDS.getAttributeNameColumn();
      m_valueMapping = m_inputCDS.getValueColumn();
      m_isTransactional = !m_bSingleMetric;
      super.createData();
      return;
    }

    super.createData();
    removeRow(m_inputCDS.getCaseId());
    if (!m_bIncludeTarget && m_activity != null && m_activity.getTargetColumn() != null)
      removeRow(m_activity.getTargetColumn().getName());
    collectSkippedAttributes();

    for (Iterator it = m_inputCDS.getColumnMap().values().iterator(); it.hasNext(); )
    {
      TXColumn tx = (TXColumn)it.next();
      int row = getRowCount();
      addRows(row, 1);
      setData(INCLUDE, row, Boolean.TRUE);
      setData(NAME, row, tx.getUniqueName());
      if (m_bNested)
        setData(DATA_TYPE, row, tx.isNumeric() ? "DM_NESTED_NUMERICALS" : "DM_NESTED_CATEGORICALS");
      else
        setData(DATA_TYPE, row, tx.isNumeric() ? "NUMBER" : "VARCHAR2");
      setData(MINING_TYPE, row, tx.isNumeric() ? "numerical" : "categorical");
      setData(TARGET, row, Boolean.FALSE);
      setData(CASE_ID, row, Boolean.FALSE);
      setData(UNIQUE, row, Boolean.FALSE);
      setData(COMPLEX_ATTRIBUTE, row, tx.getUniqueName());
    }
  }
}
