/*
 * Binds NMF build settings to form controls: a checkbox saying whether the feature count is given,
 * and number fields for that count, the iteration limit, the tolerance and the seed. loadState
 * copies the options into the controls and processUserInput copies them back.
 * butRestore_actionPerformed reinitialises the options and then reloads. A copy made at
 * construction is restored by the rollback runnable handed to addDialogListeners.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.NMFBuildStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Non-Negative Matrix Factorization build options: the number of features (0 = chosen by the
 * server, unless the question is checked), maximum iterations, convergence tolerance and random
 * seed.
 */
public class NMFPanel extends StepOptionsPanel
{
  NMFBuildStepOptions m_state;
  /**
   * Snapshot of the options when the panel opened; only the rollback runnable reads it.
   */
  NMFBuildStepOptions m_copyState;

  JCheckBox chkNumberOfFeatures = new JCheckBox();
  DM4JNumberTextField txtNumberOfFeatures;
  DM4JNumberTextField txtMaxIterations;
  DM4JNumberTextField txtConvergenceTolerance;
  DM4JNumberTextField txtRandomSeed;

  public NMFPanel(DM4JDialog parentDialog, NMFBuildStepOptions state, boolean disable)
  {
    super(parentDialog, disable);
    m_state = state;
    m_copyState = new NMFBuildStepOptions(state);
    addDescription(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    addButton(chkNumberOfFeatures, "ALGO_NMF_NUM_FEATURES_QUESTION", 0);
    txtNumberOfFeatures = addNumberField("ALGO_NMF_NUM_FEATURES", Integer.class, "ALGO_NMF_NUM_FEATURES_HINT1");
    txtMaxIterations = addNumberField("ALGO_NMF_MAXIMUM_NUM_ITERATIONS", Integer.class,
                                      "ALGO_NMF_MAXIMUM_NUM_ITERATIONS_HINT1");
    txtConvergenceTolerance = addNumberField("ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE", Double.class,
                                             "ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_HINT1");
    txtRandomSeed = addNumberField("ALGO_NMF_RANDOM_SEED", Long.class, "ALGO_NMF_RANDOM_SEED_HINT");
    addFiller();
    chkNumberOfFeatures.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The count field can be edited only while the checkbox is ticked.
          txtNumberOfFeatures.setEnabled(chkNumberOfFeatures.isSelected());
        }
      });
    // Every control must exist before loadState fills it, so this comes after all the add calls.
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
    Integer features = m_state.getNumOfFeatures();
    // Null, zero and negative counts all count as not given. For example, 0 leaves the box
    // unticked and the field empty and disabled; 5 ticks the box and shows 5.
    boolean given = features != null && features.intValue() > 0;
    chkNumberOfFeatures.setSelected(given);
    txtNumberOfFeatures.setNumber(given ? features : null);
    txtNumberOfFeatures.setEnabled(given);
    txtMaxIterations.setNumber(m_state.getMaxNumberOfIterations());
    txtConvergenceTolerance.setNumber(m_state.getMinConvergenceTolerance());
    txtRandomSeed.setNumber(m_state.getRandomSeed());
  }

  public void processUserInput()
  {
    // An unticked box stores 0, which loadState reads back as not given, whatever the field holds.
    // A ticked box stores the field's number cast to Integer.
    m_state.setNumOfFeatures(chkNumberOfFeatures.isSelected() ?
                             (Integer) txtNumberOfFeatures.getNumber() : Integer.valueOf(0));
    m_state.setMaxNumberOfIterations((Integer) txtMaxIterations.getNumber());
    m_state.setMinConvergenceTolerance((Double) txtConvergenceTolerance.getNumber());
    m_state.setRandomSeed((Long) txtRandomSeed.getNumber());
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // init is called with null and the controls are then reloaded from whatever state it leaves.
    m_state.init(null);
    loadState();
  }
}
