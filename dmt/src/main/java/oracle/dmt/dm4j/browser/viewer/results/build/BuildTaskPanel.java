package oracle.dmt.dm4j.browser.viewer.results.build;

import java.awt.GridBagConstraints;

import javax.datamining.NamedObject;
import javax.datamining.base.Task;
import javax.datamining.resource.Connection;
import javax.swing.JLabel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.viewer.task.BuildTaskDetailPanel;
import oracle.dmt.dm4j.datasources.DMEMetadata;

/**
 * The Task tab of a model viewer: the details of the build task recorded for the model, or "not
 * available" when the repository holds no task for it (the task may have been deleted).
 */
public class BuildTaskPanel extends GriddedPanel
{
  /**
   * @param modelName the model's name (a String)
   */
  public BuildTaskPanel(Object modelName) throws Exception
  {
    super();
    java.sql.Connection dbConn = DM4JConnectionManager.getDbConnection();
    Connection dmeConn = null;
    try
    {
      dmeConn = DM4JConnectionManager.getConnection();
      String taskName = DMEMetadata.getInstance().getTaskNameForMiningObject(
        dbConn, DMEMetadata.BUILD_TYPE, (String)modelName);
      Task task = null;
      if (taskName != null)
        task = (Task)dmeConn.retrieveObject(taskName, NamedObject.task);
      if (task != null)
        addFilledComponent(new BuildTaskDetailPanel(task), TOP_DESC, 0, 0, 2, 2,
                           GridBagConstraints.BOTH);
      else
      {
        addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE")),
                     TOPLABELITEMINSETS, 0, 0);
        addFilledComponent(new JLabel(), TOPLABELITEMINSETS, 1, 1, 2, 2, GridBagConstraints.BOTH);
      }
    }
    finally
    {
      dbConn.close();
      if (dmeConn != null)
        dmeConn.close();
    }
  }
}
