/*
 * Builds the SVM options form one row at a time through StepOptionsPanel, then fills the controls
 * from the options. Only the option subtypes that carry them get the complexity factor, epsilon
 * and outlier rows. loadState and processUserInput move values between the controls and the
 * options in opposite directions, using the same instanceof checks, so a field is only touched if
 * its row was created. A standalone panel keeps a copy of the options taken after loading, and
 * Cancel or a failed OK writes that copy back through restorePriorState.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.datamining.algorithm.svm.KernelFunction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.AnomalyDetectionBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SVMBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SVMCBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SVMRBuildStepOptions;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Support Vector Machine build options of a regression or anomaly detection activity: kernel,
 * tolerance, standard deviation and cache size (gaussian kernel only), active learning, and the
 * complexity factor and epsilon (regression) or the outlier rate (anomaly detection). An empty
 * standard deviation, complexity factor or epsilon leaves the value to the server.
 */
public class SupportVectorMachinePanel extends StepOptionsPanel
{
  SVMBuildStepOptions m_state;
  /**
   * Snapshot of the options as they were when the panel opened. It is set only for a standalone
   * panel and is what restorePriorState restores from.
   */
  SVMBuildStepOptions m_copyState;

  /**
   * Only the linear and gaussian kernels are offered, and enableGaussianFields compares against
   * them by identity.
   */
  JComboBox comboKernel = new JComboBox(new Object[] { KernelFunction.kLinear, KernelFunction.kGaussian });
  DM4JNumberTextField txtTolerance;
  DM4JNumberTextField txtStd;
  DM4JNumberTextField txtComplexityFactor;
  DM4JNumberTextField txtCacheSize;
  DM4JNumberTextField txtEpsilon;
  DM4JNumberTextField txtOutlier;
  JCheckBox chkActiveLearning = new JCheckBox();

  public SupportVectorMachinePanel(DM4JDialog parentDialog, SVMBuildStepOptions state, boolean disable)
  {
    this(parentDialog, state, disable, true);
  }

  /**
   * @param standalone whether the panel answers the dialog's buttons itself
   */
  protected SupportVectorMachinePanel(DM4JDialog parentDialog, SVMBuildStepOptions state,
                                      boolean disable, boolean standalone)
  {
    super(parentDialog, disable);
    m_state = state;
    addDescription(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    addField("ALGO_SVM_KERNEL_FUNCTION", comboKernel, null);
    txtTolerance = addNumberField("ALGO_SVM_TOLERANCE", Double.class, "ALGO_SVM_TOLERANCE_HINT1");
    txtStd = addNumberField("ALGO_SVM_STD", Double.class, "ALGO_SVM_STD_HINT1");
    // Classification and regression options get a complexity factor row; anomaly detection options
    // get the outlier row further down instead.
    if (state instanceof SVMCBuildStepOptions || state instanceof SVMRBuildStepOptions)
      txtComplexityFactor = addNumberField("ALGO_SVM_COMPLEXITY_FACTOR", Double.class,
                                           "ALGO_SVM_COMPLEXITY_FACTOR_HINT1");
    txtCacheSize = addNumberField("ALGO_SVM_KERNEL_CACHE_SIZE", Integer.class,
                                  "ALGO_SVM_KERNEL_CACHE_SIZE_HINT1");
    if (state instanceof SVMRBuildStepOptions)
      txtEpsilon = addNumberField("ALGO_SVM_EPSILON", Double.class, "ALGO_SVM_EPSILON_HINT1");
    if (state instanceof AnomalyDetectionBuildStepOptions)
      txtOutlier = addNumberField("ALGO_SVM_OUTLINER", Double.class, "ALGO_SVM_OUTLINER_HINT1");
    addButton(chkActiveLearning, "ALGO_SVM_ACTIVE_LEARNING_QUESTION", 0);
    addFiller();
    // Changing the kernel enables or greys out the gaussian-only rows at once; loadState calls the
    // same method after filling the controls.
    comboKernel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          enableGaussianFields();
        }
      });
    loadState();
    // The copy is taken after loadState and is made of the matching subtype, so restoreSettings
    // can bring back that subtype's own fields. addDialogListeners then wires Restore, OK and
    // Cancel.
    if (standalone)
    {
      if (state instanceof SVMRBuildStepOptions)
        m_copyState = new SVMRBuildStepOptions((SVMRBuildStepOptions) state);
      else if (state instanceof AnomalyDetectionBuildStepOptions)
        m_copyState = new AnomalyDetectionBuildStepOptions((AnomalyDetectionBuildStepOptions) state);
      else
        m_copyState = new SVMBuildStepOptions(state);
      addDialogListeners(state, new Runnable()
        {
          public void run()
          {
            restorePriorState();
          }
        });
    }
  }

  /** Standard deviation and cache size only apply to the gaussian kernel. */
  private void enableGaussianFields()
  {
    // With linear selected, both gaussian rows are disabled but keep their values, and
    // processUserInput still copies those values into the options.
    boolean gaussian = comboKernel.getSelectedItem() == KernelFunction.kGaussian;
    txtStd.setEnabled(gaussian);
    txtCacheSize.setEnabled(gaussian);
  }

  protected void loadState()
  {
    comboKernel.setSelectedItem(m_state.getKernelFunction());
    txtTolerance.setNumber(m_state.getTolerance());
    txtStd.setNumber(m_state.getStd());
    txtCacheSize.setNumber(m_state.getKernelCacheSize());
    chkActiveLearning.setSelected(m_state.isLearningEnabled());
    // Each subtype fills only the fields its constructor branch created. SVMR fills the complexity
    // factor too, because that row exists for it as well.
    if (m_state instanceof SVMCBuildStepOptions)
      txtComplexityFactor.setNumber(((SVMCBuildStepOptions) m_state).getComplexityFactor());
    if (m_state instanceof SVMRBuildStepOptions)
    {
      txtComplexityFactor.setNumber(((SVMRBuildStepOptions) m_state).getComplexityFactor());
      txtEpsilon.setNumber(((SVMRBuildStepOptions) m_state).getEpsilon());
    }
    if (m_state instanceof AnomalyDetectionBuildStepOptions)
      txtOutlier.setNumber(((AnomalyDetectionBuildStepOptions) m_state).getOutliner());
    enableGaussianFields();
  }

  public void processUserInput()
  {
    m_state.setKernelFunction((KernelFunction) comboKernel.getSelectedItem());
    // Each cast matches the data type given to addNumberField for that row: Double for tolerance,
    // standard deviation and the rest, Integer for cache size.
    m_state.setTolerance((Double) txtTolerance.getNumber());
    m_state.setStd((Double) txtStd.getNumber());
    m_state.setKernelCacheSize((Integer) txtCacheSize.getNumber());
    m_state.setLearningEnabled(chkActiveLearning.isSelected());
    if (m_state instanceof SVMCBuildStepOptions)
      ((SVMCBuildStepOptions) m_state).setComplexityFactor((Double) txtComplexityFactor.getNumber());
    if (m_state instanceof SVMRBuildStepOptions)
    {
      ((SVMRBuildStepOptions) m_state).setComplexityFactor((Double) txtComplexityFactor.getNumber());
      ((SVMRBuildStepOptions) m_state).setEpsilon((Double) txtEpsilon.getNumber());
    }
    if (m_state instanceof AnomalyDetectionBuildStepOptions)
      ((AnomalyDetectionBuildStepOptions) m_state).setOutliner((Double) txtOutlier.getNumber());
  }

  private void restorePriorState()
  {
    // Each subtype restores from a copy of its own class, matching how m_copyState was created in
    // the constructor.
    if (m_state instanceof SVMRBuildStepOptions)
      ((SVMRBuildStepOptions) m_state).restoreSettings((SVMRBuildStepOptions) m_copyState);
    else if (m_state instanceof AnomalyDetectionBuildStepOptions)
      ((AnomalyDetectionBuildStepOptions) m_state).restoreSettings((AnomalyDetectionBuildStepOptions) m_copyState);
    else
      m_state.restoreSettings(m_copyState);
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // Resets the options to their defaults through init(null) and reloads the controls. This
    // changes the options object right away, before OK or Cancel, and Cancel undoes it from the
    // snapshot.
    m_state.init(null);
    loadState();
  }
}
