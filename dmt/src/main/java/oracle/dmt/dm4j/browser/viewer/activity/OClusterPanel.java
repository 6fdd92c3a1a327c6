/*
 * Binds three O-Cluster build settings to number fields: cluster count as Integer, sensitivity as
 * Double and buffer size as Long. loadState fills the fields and processUserInput writes them
 * back. The restore handler reinitialises the options and then reloads. A snapshot taken at
 * construction is restored by the rollback runnable given to addDialogListeners.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.OClusterBuildStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * O-Cluster build options: the maximum number of clusters, the sensitivity and the maximum
 * buffer size.
 */
public class OClusterPanel extends StepOptionsPanel
{
  OClusterBuildStepOptions m_state;
  /**
   * Copy of the options as they stood on opening; only the rollback runnable reads it.
   */
  OClusterBuildStepOptions m_copyState;

  DM4JNumberTextField txtNumberOfClusters;
  DM4JNumberTextField txtSensitivity;
  DM4JNumberTextField txtBufferSize;

  public OClusterPanel(DM4JDialog parentDialog, OClusterBuildStepOptions state, boolean disable)
  {
    super(parentDialog, disable);
    m_state = state;
    m_copyState = new OClusterBuildStepOptions(state);
    // The two description strings are joined with a single space into one paragraph.
    addDescription(ResourceUtilities.getUILabel("ALGO_OCLUSTER_DESCRIPTION_1") + " " +
                   ResourceUtilities.getUILabel("ALGO_OCLUSTER_DESCRIPTION_2"));
    txtNumberOfClusters = addNumberField("OCLUSTER_MAX_NUMBER_CLUSTERS", Integer.class, null);
    txtSensitivity = addNumberField("ALGO_OCLUSTER_SENSITIVITY", Double.class, "ALGO_OCLUSTER_SENSITIVITY_HINT1");
    txtBufferSize = addNumberField("ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE", Long.class,
                                   "ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_HINT");
    addFiller();
    // Runs after every field exists; the dialog listeners are added only after the fields are
    // filled.
    loadState();
    addDialogListeners(state, new Runnable()
      {
        public void run()
        {
          m_state.restoreSettings(m_copyState);
        }
      });
  }

  protected void loadState()
  {
    txtNumberOfClusters.setNumber(m_state.getOclusterNumberOfClusters());
    txtSensitivity.setNumber(m_state.getSensitivity());
    txtBufferSize.setNumber(m_state.getMaximumBufferSize());
  }

  public void processUserInput()
  {
    // Each cast matches the number class the field was created with; a mismatch would throw
    // ClassCastException.
    m_state.setOclusterNumberOfClusters((Integer) txtNumberOfClusters.getNumber());
    m_state.setSensitivity((Double) txtSensitivity.getNumber());
    m_state.setMaximumBufferSize((Long) txtBufferSize.getNumber());
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // init is called with null and the fields are then refreshed from the result.
    m_state.init(null);
    loadState();
  }
}
