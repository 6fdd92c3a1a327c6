package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;

/**
 * The attributes the transformation wizards (discretize, outlier, missing values, stratified
 * sample) work on. For a single record case table these are its columns. For multiple record case
 * data with several metrics every attribute name of the name column is an attribute whose values
 * are in the value column; with a single metric only the value column is one, the case id and
 * name columns are passed on unchanged (skipped).
 */
public class DiscretizationLDSDataSource extends LDSDataSource
{
  protected boolean m_bSingleMetric = false;
  /** multiple records per case with several metrics: one row per attribute name */
  protected boolean m_isTransactional = false;
  protected String m_attributeMapping = null;
  protected String m_valueMapping = null;
  protected String m_seqIdMapping = null;
  /** the complex data structure the attributes come from; set by CDSLDSDataSource */
  protected ComplexDataStructure m_inputCDS = null;
  /** every column of the source table, in name order */
  protected Vector m_tableColumns = new Vector();
  /** columns of the source table without a row */
  protected Vector m_skippedAttributes = new Vector();

  public DiscretizationLDSDataSource(Connection conn, DataState dataState, String schema,
                                     String table, boolean allowTextDataTypes,
                                     boolean gatherStatistics, boolean singleMetric)
  {
    super(conn, dataState, schema, table, allowTextDataTypes, gatherStatistics);
    m_bSingleMetric = singleMetric;
    if (dataState instanceof MultiRecordCaseData &&
        ((MultiRecordCaseData)dataState).isMultipleRecordCaseFormat())
    {
      MultiRecordCaseData mrc = (MultiRecordCaseData)dataState;
      m_seqIdMapping = mrc.getSequenceIDMapping();
      m_attributeMapping = mrc.getAttributeNameMapping();
      m_valueMapping = mrc.getValueMapping();
      m_isTransactional = !singleMetric;
    }
  }

  protected void createData() throws Exception
  {
    TableColumnsDataSource columns = new TableColumnsDataSource(m_conn, m_schema, m_table);
    columns.run();
    if (columns.getException() != null)
      throw columns.getException();
    m_tableColumns.clear();
    m_tableColumns.addAll(columns.getAllAttributes().keySet());

    if (m_isTransactional)
      createDataFromTransactionalTable((Column)columns.getAllAttributes().get(m_valueMapping));
    else
    {
      super.createData();
      // with a single metric the case id and the attribute names are not transformed
      if (m_seqIdMapping != null)
      {
        removeRow(m_seqIdMapping);
        removeRow(m_attributeMapping);
      }
    }

    collectSkippedAttributes();
  }

  /**
   * The columns of the source table that have no row.
   */
  protected void collectSkippedAttributes()
  {
    m_skippedAttributes.clear();
    if (m_isTransactional)
      return;
    for (int i = 0; i < m_tableColumns.size(); i++)
    {
      String column = (String)m_tableColumns.get(i);
      if (getAttributeIndex(column) < 0)
        m_skippedAttributes.add(column);
    }
  }

  /**
   * One row per distinct attribute name; the values are in the value column, so all attributes
   * have its data type. The sample count of every row is the number of cases.
   */
  private void createDataFromTransactionalTable(Column valueColumn) throws Exception
  {
    String dataType = (valueColumn == null) ? "NUMBER" : valueColumn.getDataType();
    String miningType = TableColumnsDataSource.isNumber(dataType) ? "numerical" : "categorical";
    String from = " FROM " + quote(m_schema) + "." + quote(m_table);
    String query = "SELECT DISTINCT " + quote(m_attributeMapping) + from + " WHERE " +
      quote(m_attributeMapping) + " IS NOT NULL ORDER BY 1";
    PreparedStatement stmt = m_conn.prepareStatement("SELECT COUNT(DISTINCT " + quote(m_seqIdMapping) + ")" + from);
    ResultSet rs = null;
    try
    {
      rs = stmt.executeQuery();
      rs.next();
      Integer cases = new Integer(rs.getInt(1));
      rs.close();
      stmt.close();
      stmt = m_conn.prepareStatement(query);
      rs = stmt.executeQuery();
      int row = 0;
      while (rs.next())
      {
        addRows(row, 1);
        setData(INCLUDE, row, Boolean.TRUE);
        setData(NAME, row, rs.getString(1));
        setData(DATA_TYPE, row, dataType);
        setData(MINING_TYPE, row, miningType);
        setData(TARGET, row, Boolean.FALSE);
        setData(CASE_ID, row, Boolean.FALSE);
        setData(UNIQUE, row, Boolean.FALSE);
        setData(SAMPLE_COUNT, row, cases);
        row++;
      }
    }
    finally
    {
      if (rs != null)
        rs.close();
      stmt.close();
    }
  }

  protected void removeRow(String attributeName)
  {
    int row = getAttributeIndex(attributeName);
    if (row >= 0)
      removeRows(row, 1);
  }

  static String quote(String name)
  {
    return "\"" + DM4JStringUtils.processQuotedName(name) + "\"";
  }

  /**
   * The unique name of the nested source the attribute stands for, or null for a plain column
   * (and an unknown name).
   */
  public String getComplexAttributeInfo(String attributeName)
  {
    int row = getAttributeIndex(attributeName);
    return (row < 0) ? null : (String)getData(COMPLEX_ATTRIBUTE, row);
  }

  /**
   * The names of all attributes.
   */
  public Vector getAllAttributes()
  {
    return getAttributes(NAME);
  }

  /**
   * The names of the included attributes.
   */
  public ArrayList getAttributeList()
  {
    ArrayList names = new ArrayList();
    for (int i = 0; i < getRowCount(); i++)
    {
      if (Boolean.TRUE.equals(getData(INCLUDE, i)))
        names.add(getData(NAME, i));
    }
    return names;
  }

  /**
   * The columns of the source that have no attribute row; a transformation passes them on as
   * they are.
   */
  public Vector getSkippedAttributes()
  {
    return m_skippedAttributes;
  }

  public boolean isTransactional()
  {
    return m_isTransactional;
  }

  public boolean isSingleMetric()
  {
    return m_bSingleMetric;
  }

  /**
   * Where the attributes are, as a ComplexDataStructure: the input structure of a
   * CDSLDSDataSource, else the table as case table, or (multiple record data) the table as the
   * transactional source of a structure without case table.
   */
  public ComplexDataStructure getDataStructure()
  {
    if (m_inputCDS != null)
      return m_inputCDS;
    if (m_seqIdMapping == null)
      return new ComplexDataStructure(m_table, m_table, m_schema, null);
    ComplexDataStructure cds = new ComplexDataStructure(m_table, null, m_schema, m_seqIdMapping);
    cds.addTxDataSource(m_schema, m_table, 0, m_bSingleMetric, m_attributeMapping, m_seqIdMapping,
                        m_valueMapping, ComplexDataStructure.createUniqueName(m_schema, m_table, m_valueMapping));
    return cds;
  }
}
