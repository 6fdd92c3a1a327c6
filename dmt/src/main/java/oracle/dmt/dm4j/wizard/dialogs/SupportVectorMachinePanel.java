/*
 * Edits the support vector machine settings of a SupportVectorMachineAlgorithmState inside a
 * DM4JDialog. The constructor snapshots every setting into the m_prior fields, builds one labelled
 * row per setting, loads the fields from the snapshot and hooks two listeners. The kernel box
 * toggles the gaussian-only fields, and the dialog's button events go to
 * m_parentDialog_actionPerformed. OK copies every field into the state with processUserInput and
 * then shows the state's validations, which may cancel the event to keep the dialog open. Cancel
 * writes the snapshot back with restorePriorState, undoing an earlier OK that failed validation.
 */
package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.datamining.algorithm.svm.KernelFunction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.miningsteps.SupportVectorMachineAlgorithmState;

/**
 * Panel of the support vector machine settings of a mining wizard, shown in
 * a SupportVectorMachineDialog. OK copies the fields into the state and shows
 * its validations; Cancel puts the settings back as they were. An empty
 * standard deviation, complexity factor or epsilon leaves the value to the
 * server; epsilon is shown for regression only.
 */
public class SupportVectorMachinePanel extends GriddedPanel
{
  private final SupportVectorMachineAlgorithmState m_state;
  private final DM4JDialog m_parentDialog;
  /**
   * Only the linear and gaussian kernels are offered; enableGaussianFields compares the selection
   * with kGaussian by identity.
   */
  private final JComboBox m_kernel =
    new JComboBox(new Object[] { KernelFunction.kLinear, KernelFunction.kGaussian });
  private final DM4JNumberTextField m_tolerance = numberField(Double.class);
  private final DM4JNumberTextField m_std = numberField(Double.class);
  private final DM4JNumberTextField m_complexityFactor = numberField(Double.class);
  private final DM4JNumberTextField m_cacheSize = numberField(Integer.class);
  /**
   * Epsilon joins the layout only for regression, but it is loaded and copied into the state in
   * both cases, so for classification it carries the loaded value.
   */
  private final DM4JNumberTextField m_epsilon = numberField(Double.class);
  private final JCheckBox m_activeLearning = new JCheckBox();

  /**
   * Snapshot taken before any field is touched, so Cancel can restore the state exactly as the
   * dialog found it.
   */
  private final KernelFunction m_priorKernel;
  private final Double m_priorTolerance;
  private final Double m_priorStd;
  private final Double m_priorComplexityFactor;
  private final Integer m_priorCacheSize;
  private final Double m_priorEpsilon;
  private final boolean m_priorActiveLearning;

  public SupportVectorMachinePanel(DM4JDialog parentDialog,
                                   SupportVectorMachineAlgorithmState state)
  {
    m_parentDialog = parentDialog;
    m_state = state;
    m_priorKernel = state.getKernelFunction();
    m_priorTolerance = state.getTolerance();
    m_priorStd = state.getStd();
    m_priorComplexityFactor = state.getComplexityFactor();
    m_priorCacheSize = state.getKernelCacheSize();
    m_priorEpsilon = state.getEpsilon();
    m_priorActiveLearning = state.isActiveLearning();

    // Each addField returns the next free row. For classification the description takes row 0, the
    // kernel to cache size rows 1 to 5, and the check box row 6; regression inserts epsilon at row
    // 6 and moves the check box to row 7.
    int row = 0;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, row++, 0, 3, 1, 1);
    row = addField(row, "ALGO_SVM_KERNEL_FUNCTION", m_kernel, null);
    row = addField(row, "ALGO_SVM_TOLERANCE", m_tolerance, "ALGO_SVM_TOLERANCE_HINT1");
    row = addField(row, "ALGO_SVM_STD", m_std, "ALGO_SVM_STD_HINT1");
    row = addField(row, "ALGO_SVM_COMPLEXITY_FACTOR", m_complexityFactor,
                   "ALGO_SVM_COMPLEXITY_FACTOR_HINT1");
    row = addField(row, "ALGO_SVM_KERNEL_CACHE_SIZE", m_cacheSize, "ALGO_SVM_KERNEL_CACHE_SIZE_HINT1");
    if (state.isRegression())
      row = addField(row, "ALGO_SVM_EPSILON", m_epsilon, "ALGO_SVM_EPSILON_HINT1");
    m_activeLearning.setText(ResourceUtilities.getUILabel("ALGO_SVM_ACTIVE_LEARNING_QUESTION"));
    // The check box spans three columns, across the label, value and hint columns.
    addComponent(m_activeLearning, COL1_LABEL, row, 0, 3, 1);

    // Fields are loaded only after they have been laid out.
    m_kernel.setSelectedItem(m_priorKernel);
    m_tolerance.setNumber(m_priorTolerance);
    m_std.setNumber(m_priorStd);
    m_complexityFactor.setNumber(m_priorComplexityFactor);
    m_cacheSize.setNumber(m_priorCacheSize);
    m_epsilon.setNumber(m_priorEpsilon);
    m_activeLearning.setSelected(m_priorActiveLearning);
    m_kernel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        enableGaussianFields();
      }
    });
    // Called once by hand because the kernel was selected before its listener existed, so the
    // initial enabling must match the loaded kernel.
    enableGaussianFields();

    // Button events of the enclosing dialog reach this panel, which owns the OK and Cancel
    // handling of the SVM settings.
    parentDialog.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_parentDialog_actionPerformed(e);
      }
    });
  }

  /**
   * Builds an unsigned field of ten columns; Double fields take up to nine decimals and Integer
   * fields none, which matches the casts in processUserInput.
   */
  private static DM4JNumberTextField numberField(Class type)
  {
    DM4JNumberTextField field = new DM4JNumberTextField();
    field.setDataType(type);
    field.setDecimal(type == Double.class, 9);
    field.setSigned(false);
    field.setColumns(10);
    return field;
  }

  /**
   * Places the label in column 0, the field in column 1 and an optional hint in column 2, and
   * returns row + 1 so calls can be chained.
   */
  private int addField(int row, String labelKey, JComponent field, String hintKey)
  {
    JLabel label = new JLabel(ResourceUtilities.getUILabel(labelKey));
    label.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic(labelKey));
    label.setLabelFor(field);
    addComponent(label, COL1_LABEL, row, 0);
    addComponent(field, COL_VALUE, row, 1);
    if (hintKey != null)
      addComponent(new JLabel(ResourceUtilities.getUILabel(hintKey)), COL_VALUE, row, 2);
    return row + 1;
  }

  /** Standard deviation and cache size only apply to the gaussian kernel. */
  private void enableGaussianFields()
  {
    // A disabled field keeps its value, and processUserInput still copies it into the state.
    boolean gaussian = m_kernel.getSelectedItem() == KernelFunction.kGaussian;
    m_std.setEnabled(gaussian);
    m_cacheSize.setEnabled(gaussian);
  }

  /**
   * Copies the fields into the state.
   */
  protected void processUserInput()
  {
    // Every field is copied, disabled or hidden ones included.
    m_state.setKernelFunction((KernelFunction) m_kernel.getSelectedItem());
    m_state.setTolerance((Double) m_tolerance.getNumber());
    m_state.setStd((Double) m_std.getNumber());
    m_state.setComplexityFactor((Double) m_complexityFactor.getNumber());
    m_state.setKernelCacheSize((Integer) m_cacheSize.getNumber());
    m_state.setEpsilon((Double) m_epsilon.getNumber());
    m_state.setActiveLearning(m_activeLearning.isSelected());
  }

  private void restorePriorState()
  {
    m_state.setKernelFunction(m_priorKernel);
    m_state.setTolerance(m_priorTolerance);
    m_state.setStd(m_priorStd);
    m_state.setComplexityFactor(m_priorComplexityFactor);
    m_state.setKernelCacheSize(m_priorCacheSize);
    m_state.setEpsilon(m_priorEpsilon);
    m_state.setActiveLearning(m_priorActiveLearning);
  }

  protected void m_parentDialog_actionPerformed(ActionEvent e)
  {
    if ("ok".equals(e.getActionCommand()))
    {
      try
      {
        processUserInput();
        // validate() returns the messages; the cast holds because the dialog fires DM4JEvent
        // objects, whose cancellation keeps the dialog open.
        DialogUtilities.displayValidations(m_state.validate(), (DM4JEvent) e, m_parentDialog);
      }
      catch (Exception x)
      {
        // Exceptions from copying or validating go to the wizard's abort handling.
        m_state.getparentWizardState().doAbortCancel(x);
      }
    }
    else if ("cancel".equals(e.getActionCommand()))
      restorePriorState();
  }
}
