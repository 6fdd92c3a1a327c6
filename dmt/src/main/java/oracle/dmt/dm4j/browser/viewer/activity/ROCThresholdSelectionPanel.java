package oracle.dmt.dm4j.browser.viewer.activity;

import java.util.Vector;

import javax.datamining.NamedObject;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.viewer.testMetrics.ClassificationTestMetricsViewer;
import oracle.dmt.dm4j.browser.viewer.testMetrics.ROCPanel;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * The ROC chart and tables of a test result in which the user picks the probability threshold of
 * a test metric step. The ROC panel reports every selected point; the cost matrix of that point
 * (over all target values) can be saved as the threshold cost matrix of the step.
 */
public class ROCThresholdSelectionPanel extends ROCPanel
{
  private Double m_thresholdValue;

  /**
   * @param thresholdValue the threshold chosen before, selected again; null keeps the point of
   *   lowest cost
   */
  public ROCThresholdSelectionPanel(ClassificationTestMetricsViewer viewer, Double thresholdValue)
  {
    super(viewer);
    setThresholdSelectionPanel(this);
    m_thresholdValue = super.getSelectedThresholdValue();
    if (thresholdValue != null)
      setSelectedThresholdValue(thresholdValue);
  }

  /**
   * Told by the ROC panel when the user selects a point.
   */
  public void updateSelectedThresholdValue(Double value)
  {
    m_thresholdValue = value;
  }

  public Double getThresholdValue()
  {
    return m_thresholdValue;
  }

  /**
   * Saves the cost matrix of the selected point under a new name made from baseName, removing
   * the matrix oldName (when given) first.
   * @return the name of the saved cost matrix; null when no point (or no target value) is selected
   */
  public String createThresholdCostMatrix(String baseName, String oldName) throws Exception
  {
    SortableTwoDModel costs = getCostMatrixTableModel();
    ArrayOneDModel targets = getColModel();
    if (costs == null || targets == null)
      return null;
    Vector values = new Vector();
    for (int i = 0; i < targets.getItemCount(); i++)
      values.add(targets.getData(i));
    TargetValueCostMatrixDataSource matrix = new TargetValueCostMatrixDataSource(values);
    matrix.run();
    if (matrix.getException() != null)
      throw matrix.getException();
    for (int row = 0; row < values.size(); row++)
      for (int column = 0; column < values.size(); column++)
        matrix.setData(column + 1, row, costs.getData(column, row));

    OraConnection conn = (OraConnection) DM4JConnectionManager.getConnection();
    try
    {
      if (oldName != null)
        conn.removeObject(oldName, NamedObject.costMatrix);
      // A quoted base (as test metric steps name their results) keeps its quotes around the whole name.
      String name = ValidationUtil.createUniqueJDMObjectName(DM4JStringUtils.trimDoubleQuotes(baseName),
                                                             conn.getDatabaseConnection(), "_TCM");
      if (DM4JStringUtils.isDoubleQuotedString(baseName))
        name = DM4JStringUtils.addDoubleQuotes(name);
      CostMatrix costMatrix = matrix.generateCostMatrix(conn);
      conn.saveObject(name, costMatrix, true);
      return name;
    }
    finally
    {
      conn.close();
    }
  }
}
