package oracle.dmt.dm4j.datasources;

import java.sql.Connection;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserContext;

/**
 * The numerical attributes of the missing values wizard with their average, minimum and maximum,
 * and per attribute the treatment of its missing values: whether the attribute is dropped
 * ("YES"/"NO", default NO) and what replaces a missing value (the name of a statistic, "NONE" by
 * default, or a Double). Single record data has the attributes of the attribute list; multiple
 * record data an attribute per attribute name. The categorical attributes are loaded into the
 * additional source by the same run.
 */
public class MissingValuesDataSource extends DiscretizeDataSource
{
  protected boolean m_bSingleRecord;
  protected MissingValuesCategoricalDataSource m_additionalSource;
  protected BrowserContext m_browserContext;

  protected MissingValuesDataSource(Connection conn, boolean singleRecord)
  {
    super(conn);
    m_bSingleRecord = singleRecord;
  }

  /**
   * @param lds the attribute list of the wizard
   * @param table the table of multiple record data, with its schema
   * @param viewName the view the wizard creates
   * @param attributeName the attribute name, value and case id columns of multiple record data
   * @param singleRecord one record per case: the attributes are those of the attribute list
   */
  public MissingValuesDataSource(Connection conn, DiscretizationLDSDataSource lds, String table,
                                 String schema, String userSchemaName, String viewName,
                                 String attributeName, String value, String sequenceId,
                                 boolean singleRecord) throws Exception
  {
    this(conn, singleRecord);
    m_attributeList = lds;
    ComplexDataStructure source = lds.getDataStructure();
    if (!singleRecord)
    {
      source = new ComplexDataStructure(table, null, schema, sequenceId);
      source.addTxDataSource(schema, table, 0, false, attributeName, sequenceId, value,
                             ComplexDataStructure.createUniqueName(schema, table, value));
    }
    setSource(source, userSchemaName, viewName);
  }

  /**
   * The context of the wizard; the data descriptor of an activity is the input structure whose
   * nested sources get views of their own.
   */
  public void setBrowserContext(BrowserContext browserContext)
  {
    m_browserContext = browserContext;
  }

  /**
   * The categorical attributes, loaded by the run of this source.
   */
  public void setAdditionalSource(MissingValuesCategoricalDataSource source)
  {
    m_additionalSource = source;
  }

  protected void createData() throws Exception
  {
    if (m_browserContext != null && m_browserContext.getInputDataDescriptor() != null && m_bSingleRecord)
      m_inputCDS = m_browserContext.getInputDataDescriptor();
    if (m_inputCDS != null && CDSCaseCountDataSource.hasCaseTable(m_inputCDS))
      m_outputCDS = ComplexDataStructure.createOutputComplexDataStructure(
        m_inputCDS.getName() + "_RESULT", m_inputCDS, DM4JStringUtils.trimDoubleQuotes(m_resultViewName));
    createRows("numerical");

    if (m_additionalSource != null)
    {
      m_additionalSource.shareSource(this);
      m_additionalSource.run();
      if (m_additionalSource.getException() != null)
        throw m_additionalSource.getException();
    }
  }

  /**
   * The rows of the mining type, not dropped and untreated; sparse are the nested attributes
   * and those without a value in more than 90% of the cases.
   */
  protected void createRows(String miningType) throws Exception
  {
    createDataFromLDS(miningType);
    for (int row = 0; row < getRowCount(); row++)
    {
      Double missing = (Double)getData(COLUMN_NAMES.MISSING_PERCENT, row);
      setDropAttribute(row, "NO");
      setTransformation(row, "NONE");
      setData(COLUMN_NAMES.SPARSITY_FLAG, row,
              Boolean.valueOf(getData(COLUMN_NAMES.COMPLEX_ATTRIBUTE, row) != null ||
                              (missing != null && missing.doubleValue() > 90)));
    }
  }

  public String[] getAllAttributeNames()
  {
    String[] names = new String[getRowCount()];
    for (int row = 0; row < names.length; row++)
      names[row] = getAttributeName(row);
    return names;
  }

  public Double getAverage(int row)
  {
    return (Double)getData(COLUMN_NAMES.AVG, row);
  }

  public Double getMin(int row)
  {
    return (Double)getData(COLUMN_NAMES.MIN, row);
  }

  public Double getMax(int row)
  {
    return (Double)getData(COLUMN_NAMES.MAX, row);
  }

  public String getDropAttribute(int row)
  {
    return (String)getData(COLUMN_NAMES.DROP_ATTRIBUTE, row);
  }

  public void setDropAttribute(int row, String drop)
  {
    setData(COLUMN_NAMES.DROP_ATTRIBUTE, row, drop);
  }

  /**
   * The name of the statistic that replaces missing values (NONE: none), or the Double that
   * does.
   */
  public Object getTransformation(int row)
  {
    return getData(COLUMN_NAMES.DEFAULT_ALGORITHM, row);
  }

  public void setTransformation(int row, Object transformation)
  {
    setData(COLUMN_NAMES.DEFAULT_ALGORITHM, row, transformation);
  }

  public boolean getSparsityFlag(int row)
  {
    return Boolean.TRUE.equals(getData(COLUMN_NAMES.SPARSITY_FLAG, row));
  }
}
