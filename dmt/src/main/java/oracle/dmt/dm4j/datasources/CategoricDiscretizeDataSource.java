package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.steps.DiscretizationStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.odm.binning.BinningType;
import oracle.dmt.odm.binning.CategoricBin;
import oracle.dmt.odm.binning.DM4JTransformation;

/**
 * The categorical attributes of the discretization wizard, binned by their most frequent values
 * (top N): each of the N values is a bin, all other values go to the bin "other". It works on the
 * source of the numerical model it is made with; the view definitions of both models together
 * make the discretized view.
 */
public class CategoricDiscretizeDataSource extends DiscretizeDataSource
{
  protected DiscretizeDataSource m_numericModel;
  protected BrowserContext m_browserContext;

  /**
   * The categorical attributes of the attribute list of the numerical model.
   */
  public CategoricDiscretizeDataSource(Connection conn, DiscretizeDataSource numericModel)
  {
    super(conn);
    m_numericModel = numericModel;
    shareSource(numericModel);
  }

  protected void createData() throws Exception
  {
    createDataFromLDS("categorical");
  }

  public DiscretizeDataSource getNumericModel()
  {
    return m_numericModel;
  }

  /**
   * The context the wizard was started in; from the activity guide it holds the options of the
   * discretization step.
   */
  public void setBrowserContext(BrowserContext browserContext)
  {
    m_browserContext = browserContext;
  }

  /**
   * The options of the discretization step the wizard was started for, null otherwise.
   */
  public DiscretizationStepOptions getDiscretizationStepOptions()
  {
    AbstractStepOptions options = (m_browserContext == null) ? null : m_browserContext.getOptions();
    return (options instanceof DiscretizationStepOptions) ? (DiscretizationStepOptions)options : null;
  }

  public void setLabels(boolean labels)
  {
    m_bLabels = labels;
  }

  public boolean isTopNBinning(int row)
  {
    return getBinningType(row).equal(BinningType.TOPN);
  }

  /**
   * The activity type the binning of the row was chosen for.
   */
  public void setActivityType(int row, ActivityType activityType)
  {
    setData(COLUMN_NAMES.DEFAULT_ALGORITHM, row, activityType);
  }

  public Integer getDistinctValue(int row)
  {
    return (Integer)getData(COLUMN_NAMES.DISTINCT, row);
  }

  /**
   * Bins the attributes in their most frequent values, as many as the number of bins of their
   * row.
   *
   * @param namesRows attribute name to row (Integer)
   * @param location FROM clause to read; null for the sample
   */
  public void getTopNStats(Connection conn, Vector attributeNames, Hashtable namesRows,
                           String location)
  {
    for (int i = 0; i < attributeNames.size(); i++)
    {
      Integer row = (Integer)namesRows.get(attributeNames.get(i));
      if (row == null)
        continue;
      Integer bins = getNumberOfBins(row.intValue());
      setBinBounds(row.intValue(),
                   queryTopN(conn, row.intValue(),
                             (bins == null) ? DEFAULT_BIN_NUMBER : bins.intValue(), location));
    }
  }

  /**
   * getTopNStats for multiple record data: the values of an attribute are those of the records
   * that carry its name, as for every row of such data.
   */
  public void getTopNStatsTXMultipleBins(Connection conn, Vector attributeNames,
                                         Hashtable namesRows, String location)
  {
    getTopNStats(conn, attributeNames, namesRows, location);
  }

  public String getCategoricBinBoundatyTableName()
  {
    return m_categoricalDiscretizationTableName;
  }

  /**
   * Writes the categories of the binned rows to the categoric bin boundary table (made if
   * needed), in the layout the model viewers decode (col, val, bin): each category with the
   * number of its bin, and the label of the bin of all other values.
   */
  public void populateBinBoundaries() throws Exception
  {
    Connection conn = openConnection();
    try
    {
      if (m_categoricalDiscretizationTableName == null)
      {
        m_categoricalDiscretizationTableName =
          ValidationUtil.createUniqueTableName(CATEGORIC_BIN_TABLE_PREFIX, conn, "");
        DM4JTransformation.CREATE_BIN_CAT(conn, m_categoricalDiscretizationTableName, m_userSchemaName);
      }
      PreparedStatement ps = prepareBinTable(conn, m_categoricalDiscretizationTableName);
      for (int row = 0; row < getRowCount(); row++)
      {
        Vector bins = getBinBounds(row);
        if (!isAttributeBinned(row) || bins == null)
          continue;
        ps.setString(1, getAttributeName(row));
        for (int i = 0; i < bins.size(); i++)
        {
          CategoricBin bin = (CategoricBin)bins.get(i);
          for (int j = 0; j < bin.values.size(); j++)
          {
            ps.setString(2, String.valueOf(bin.values.get(j)));
            ps.setString(3, String.valueOf(i + 1));
            ps.executeUpdate();
          }
        }
        ps.setString(2, ResourceUtilities.getUILabel("HISTOGRAM_OTHER"));
        ps.setString(3, String.valueOf(bins.size() + 1));
        ps.executeUpdate();
      }
      ps.close();
    }
    finally
    {
      conn.close();
    }
  }
}
