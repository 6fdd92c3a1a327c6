/*
 * Edits a DecisionTreeBuildStepOptions object in place through two tabs. A General tab built here
 * covers accuracy type, target type and target value, and an Algorithm tab from
 * DecisionTreeAlgoPanel works on the same options object. The constructor snapshots the options
 * into m_copyState before any widget exists. jbInit then builds both tabs, loads them from the
 * options and hooks this panel onto the parent dialog's buttons. Radio buttons write their flags
 * into the options as soon as they are clicked. OK writes every widget back and validates, Cancel
 * restores the snapshot, and Restore resets the target settings to their defaults.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.datamining.algorithm.tree.TreeHomogeneityMetric;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.DecisionTreeBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class DecisionTreePanel extends JTabbedPane{

  private static int WIDTH = 450;
  private static int HEIGHT = 400;

  /**
   * Inset sizes for the grid rows: tGroupInd is the top inset of row 0 and tInd that of every
   * later row. Each nesting level adds l2Ind to the left inset lInd, so a label sits at 10, a
   * radio button at 10+24=34, and the target value label and combo at 10+24+24=58.
   */
  int tInd = 5;
  int lInd = 10;
  int bInd = 0;
  int rInd = 10;
  int wPad = 0;
  int hPad = 0;
  int l2Ind = 24;
  int bInstInd = 10;
  int tGroupInd = 10;
  int rowLength = 60;


  /**
   * The live options object, shared with m_algorithmPanel; widget handlers change it directly.
   */
  DecisionTreeBuildStepOptions m_state;
  DM4JDialog m_parentDialog;

  //init GUI thingsies
  GridBagLayout gridBagLayout = new GridBagLayout();
  MultiLineLabel mlblStepDescription = new MultiLineLabel();

//General Tab
  JLabel lblAccuracyType = new JLabel();
  JRadioButton optMaxOverallAccuracy = new JRadioButton();
  JRadioButton optMaxAverageAccuracy = new JRadioButton();
  ButtonGroup groupAccuracy = new ButtonGroup();

  JLabel lblTargetType = new JLabel();
  JRadioButton optTargetMulticase = new JRadioButton();
  JRadioButton optTargetBinary = new JRadioButton();
  ButtonGroup groupTarget = new ButtonGroup();

  JLabel lblTargetValue = new JLabel();
  JComboBox comboTargetValue = new JComboBox();
  JLabel lblSelectedTargetValue = new JLabel();
  DefaultComboBoxModel targetValueModel;

  JButton butRestore = new JButton();

  JLabel lblBuildHomogeneityMetric = new JLabel();
  JComboBox comboBuildHomogeneityMetric = new JComboBox();
  DefaultComboBoxModel homogeneityMetricModel;
  JLabel lblBuildHomogeneityMetricHint1 = new JLabel();

  JLabel lblMaxDepth = new JLabel();
  JLabel lblMaxDepthHint1 = new JLabel();
  DM4JNumberTextField txtMaxDepth = new DM4JNumberTextField();

  JLabel lblMinSizeCnt = new JLabel();
  JLabel lblMinSizeCntHint1 = new JLabel();
  DM4JNumberTextField txtMinSizeCnt = new DM4JNumberTextField();

  JLabel lblMinSizePercent = new JLabel();
  JLabel lblMinSizePercentHint1 = new JLabel();
  DM4JNumberTextField txtMinSizePercent = new DM4JNumberTextField();

  JLabel lblNodeSizeCnt = new JLabel();
  JLabel lblNodeSizeCntHint1 = new JLabel();
  DM4JNumberTextField txtNodeSizeCnt = new DM4JNumberTextField();

  JLabel lblNodeSizePercent = new JLabel();
  JLabel lblNodeSizePercentHint1 = new JLabel();
  DM4JNumberTextField txtNodeSizePercent = new DM4JNumberTextField();

  JLabel lblFiller;

  //other vars
  boolean m_ignoreModelBuildTypeEvent = false;
  boolean m_ignoreTargetValueComboEvent = false;

  /**
   * Snapshot made with the copy constructor before any widget can write to m_state; the Cancel
   * handler restores m_state from it.
   */
  DecisionTreeBuildStepOptions m_copyState = null;
  boolean m_disable = false;

  /**
   * Built in jbInit before the General tab, because building that tab loads state and that load
   * calls this panel's loadState.
   */
  DecisionTreeAlgoPanel m_algorithmPanel = null;

  //Construct the panel
  public DecisionTreePanel(DM4JDialog parentDialog,
                           DecisionTreeBuildStepOptions curState,
                           boolean disable) throws Exception {
    try {
      m_parentDialog = parentDialog;
      m_state = curState;
      m_disable = disable;
      // Taken before jbInit, because jbInit loads widgets and attaches listeners that change
      // m_state.
      m_copyState = new DecisionTreeBuildStepOptions(curState);

      jbInit();
    } catch(Exception e) {
      throw e;
    }
  }
  //Init this dialog box panel
  private void jbInit() throws Exception{
    DM4JListResourceBundle resBundle = BrowserUtils.getActivityBundleInstance();
    // Must come before makeGeneralTab, which ends in loadState and calls
    // m_algorithmPanel.loadState; in the other order that call would hit a null field.
    m_algorithmPanel = new DecisionTreeAlgoPanel(m_parentDialog, m_state, m_disable);

    JComponent generalTab = makeGeneralTab();
     addTab(resBundle.getStringNoMnemonic("OPTION_GENERAL_TAB_TITLE"), null, generalTab,
         resBundle.getStringNoMnemonic("OPTION_GENERAL_TAB_TITLE"));
     addTab(resBundle.getStringNoMnemonic("OPTION_ALGORITHM_TAB_TITLE"), null, m_algorithmPanel,
         resBundle.getStringNoMnemonic("OPTION_ALGORITHM_TAB_TITLE"));
    setSelectedIndex(0);

    // The Restore button joins the parent dialog's own button row only when the options can be
    // edited.
    if(!m_disable) {
      butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
      butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
      butRestore.addActionListener(new ActionListener() {
                                     public void actionPerformed(ActionEvent e) {
                                       butRestore_actionPerformed(e);
                                     }
                                   });
      m_parentDialog.addCustomButton(butRestore);
    }

    // Registered last, after both tabs are built and loaded.
    addOKHelpCancelListeners();
  }

  /**
   * Lays out one component per grid row in column 0, with index as the row counter. Row 0 (the
   * accuracy type label) gets top inset tGroupInd=10, and the later rows get tInd=5.
   */
  private JComponent makeGeneralTab() throws Exception {
    JComponent componentToRet;

    int index;
    int cIndex;

    DM4JListResourceBundle resBundle = BrowserUtils.getActivityBundleInstance();
    GriddedPanel modelBuilderPanel = new GriddedPanel();

    index = 0;
    cIndex = 0;

    // Accuracy type
    lblAccuracyType.setText(resBundle.getStringNoMnemonic("TARGET_VALUE_ACCURACY_TYPE"));
    lblAccuracyType.setDisplayedMnemonic(resBundle.getMnemonic("TARGET_VALUE_ACCURACY_TYPE"));
    modelBuilderPanel.add(lblAccuracyType, new GridBagConstraints(cIndex, index, 1, 1, 0.0, 0.0
           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets((index==0) ? tGroupInd : tInd, lInd, bInd, rInd), wPad, hPad));
    index++;

    // Maximize overall decision accuracy
    optMaxOverallAccuracy.setText((
          resBundle.getStringNoMnemonic("TARGET_VALUE_OVERALL_ACCURACY")));
    // The button group makes the two accuracy choices mutually exclusive, so exactly one can be
    // selected once loadState runs.
    groupAccuracy.add (optMaxOverallAccuracy);
    optMaxOverallAccuracy.setMnemonic((
          resBundle.getMnemonic("TARGET_VALUE_OVERALL_ACCURACY")));
    // Both accuracy radios share one handler, which writes the weighted flag into m_state at once.
    optMaxOverallAccuracy.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
                                    optAccuracy_actionPerformed(e);
                                  }
                                });
    modelBuilderPanel.add(optMaxOverallAccuracy, new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets((index==0) ? tGroupInd : tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));
    index++;

    // Maximize average accuracy across targe values
    optMaxAverageAccuracy.setText((
        resBundle.getStringNoMnemonic("TARGET_VALUE_AVERAGE_ACCURACY")));
    groupAccuracy.add (optMaxAverageAccuracy);
    optMaxAverageAccuracy.setMnemonic((
        resBundle.getMnemonic("TARGET_VALUE_AVERAGE_ACCURACY")));
    optMaxAverageAccuracy.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
                                    optAccuracy_actionPerformed(e);
                                  }
                                });
    modelBuilderPanel.add(optMaxAverageAccuracy, new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets((index==0) ? tGroupInd : tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));
    index++;

    // Target Type
    lblTargetType.setText((resBundle.getStringNoMnemonic("TARGET_VALUE_TARGET_TYPE")));
    lblTargetType.setDisplayedMnemonic((resBundle.getMnemonic("TARGET_VALUE_TARGET_TYPE")));
    modelBuilderPanel.add(lblTargetType, new GridBagConstraints(cIndex, index, 1, 1, 0.0, 0.0
           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets((index==0) ? tGroupInd : tInd, lInd, bInd, rInd), wPad, hPad));
    index++;

    // Multiclass target
    optTargetMulticase.setText((resBundle.getStringNoMnemonic("TARGET_VALUE_MULTICLASS_TARGET")));
    // The target type radios form their own group, separate from the accuracy group.
    groupTarget.add (optTargetMulticase);
    optTargetMulticase.setMnemonic((resBundle.getMnemonic("TARGET_VALUE_MULTICLASS_TARGET")));
    optTargetMulticase.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
                                    optTarget_actionPerformed(e);
                                  }
                                });
    modelBuilderPanel.add(optTargetMulticase, new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets((index==0) ? tGroupInd : tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));
    index++;

    // Binary target
    optTargetBinary.setText(resBundle.getStringNoMnemonic("TARGET_VALUE_BINARY_TARGET"));
    groupTarget.add (optTargetBinary);
    optTargetBinary.setMnemonic((resBundle.getMnemonic("TARGET_VALUE_BINARY_TARGET")));
    optTargetBinary.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
                                    optTarget_actionPerformed(e);
                                  }
                                });
    modelBuilderPanel.add(optTargetBinary, new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets((index==0) ? tGroupInd : tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));
    index++;

    // Target value
    lblTargetValue.setText((
         resBundle.getStringNoMnemonic("TARGET_VALUE_TARGET_SELECTION")));
    lblTargetValue.setDisplayedMnemonic((
        resBundle.getMnemonic("TARGET_VALUE_TARGET_SELECTION")));
    // Ties this label's mnemonic to the combo, so the key moves focus to the target value list.
    lblTargetValue.setLabelFor(comboTargetValue);
    modelBuilderPanel.add(lblTargetValue, new GridBagConstraints(cIndex, index, 1, 1, 0.0, 0.0
           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets((index==0) ? tGroupInd : tInd, lInd + l2Ind + l2Ind, bInd, rInd), wPad, hPad));
    index++;

    modelBuilderPanel.add(comboTargetValue, new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets((index==0) ? tGroupInd : tInd, lInd + l2Ind + l2Ind, bInd, rInd), wPad, hPad));
    index++;

    lblFiller = new JLabel();
    // The filler spans 2 by 2 cells with weights 1.0 and fill BOTH, taking all spare space so the
    // real rows stay packed at the top left.
    modelBuilderPanel.add(lblFiller, new GridBagConstraints(cIndex, index, 2, 2, 1.0, 1.0
           , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets((index==0) ? tGroupInd : tInd, lInd, bInd, rInd), wPad, hPad));

    ResourceUtilities.setTextBoxSize (new JComponent [] {comboTargetValue}, 120, 20);
    // Every General tab widget exists by this point, so the loadState call that follows can fill
    // the combo and the radios, and the algorithm panel, which jbInit has already built.
    componentToRet = modelBuilderPanel;

    //Now load the state
    loadState();
    return componentToRet;
  }

  //load the state
  protected void loadState() {
    //Set up the target value combo box
    loadTargetValueCombo();

    // load the target value settings in the general panel
    setTargetSettings();
    // load the algorithm panel
    m_algorithmPanel.loadState();
  }


  /**
   * Mirrors m_state onto the General tab. For example, isCurWeightedScore true selects average
   * accuracy, and isCurBinaryClass false selects multiclass and greys out the combo. Used when
   * loading and again after Restore.
   */
  protected void setTargetSettings() {
    //Set the target value settings in the general panel
    boolean bWeighted = m_state.isCurWeightedScore();
    //weigted
    optMaxOverallAccuracy.setSelected(!bWeighted);
    optMaxAverageAccuracy.setSelected(bWeighted);
    //binary class
    bWeighted = m_state.isCurBinaryClass();
    optTargetMulticase.setSelected(!bWeighted);
    // The target value list only applies to a binary target, the same rule
    // optTarget_actionPerformed keeps when the radios change.
    comboTargetValue.setEnabled(bWeighted);
    optTargetBinary.setSelected(bWeighted);
    //What is the current target value displayed
    comboTargetValue.setSelectedItem(m_state.getCurTargetValue());
  }
  //Load the panel values from the decision tree state
  protected void setDTSettings() {
    //Select the homogeneity metric value
    if(m_state.getHomogeneityMetric().equals(TreeHomogeneityMetric.gini))
      comboBuildHomogeneityMetric.setSelectedItem("Gini");
    else if(m_state.getHomogeneityMetric().equals(TreeHomogeneityMetric.entropy))
      comboBuildHomogeneityMetric.setSelectedItem("Entropy");

    //Load the text boxes
    txtMaxDepth.setNumber( m_state.getMaxDepth());
    // The homogeneity choice above matches only gini and entropy; any other metric leaves the
    // combo's selection as it was. These fields take their numbers directly from m_state.
    txtMinSizeCnt.setNumber( m_state.getMinSizeCnt());
    txtMinSizePercent.setNumber( m_state.getMinSizePercent());
    txtNodeSizeCnt.setNumber( m_state.getNodeSizeForSplitCnt());
    txtNodeSizePercent.setNumber( m_state.getNodeSizeForSplitPercent());
  }

  //Process the user input
  protected void processUserInput() {
    // Copies every General tab widget into m_state, then lets the algorithm panel do the same. The
    // radios already wrote their flags, but the target value combo has no listener, so its
    // selection reaches m_state only here.
    boolean weighted = optMaxAverageAccuracy.isSelected();
    boolean biclass = optTargetBinary.isSelected();
    // Assumes the target prior keys are Strings; any other key type throws ClassCastException
    // here, and the OK handler catches it and shows it.
    String newTarget = (String)comboTargetValue.getSelectedItem();
    m_state.getCurTargetValue();

    // set new values
    m_state.setCurWeightedScore(weighted);
    m_state.setCurBinaryClass(biclass);
    m_state.setCurTargetValue(newTarget);

    // The cost matrix is recomputed only for weighted scoring; in overall-accuracy mode it is left
    // unchanged.
    if (weighted) { // weighted
      m_state.updateCostMatrix();  // update cost
    }

    //Process algorithm input
    m_algorithmPanel.processUserInput();
  }

  //Add the action listeners for this panel
  protected void addOKHelpCancelListeners() {
    // Listens on the parent dialog, so this panel is told when OK, Help or Cancel is pressed
    // there; the handler casts the event to DM4JEvent.
    m_parentDialog.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
                                    m_parentDialog_actionPerformed(e);
                                  }
                                });
  }
  //OKHelpCancel action listener
  protected void m_parentDialog_actionPerformed(ActionEvent e) {
    // Only the ok and cancel commands are acted on; every other command falls through with no
    // effect.
    String action = e.getActionCommand();
    //If clicked the OK then validate the user entries
    if("ok" == action) {
      // Validation messages build up in this Vector during m_state.validate and are then handed,
      // with the event, to displayValidations.
      Vector validations = new Vector();
      try {
        processUserInput();
        m_state.validate(validations);
        DialogUtilities.displayValidations(validations, (DM4JEvent)e, m_parentDialog);
      } catch(Exception ex) {
        // Any exception from writing back or validating is shown in an error box with its text,
        // and then the DM4JEvent is cancelled.
        JOptionPane.showMessageDialog(this, ex.toString(), null, JOptionPane.ERROR_MESSAGE);
        ((DM4JEvent)e).cancel();
      }
    }
    //Restore back to the original State if user clicks cancel
    else if ("cancel" == action) {
      // Puts back the snapshot from construction, undoing the writes made by the radio handlers
      // and by Restore during this session.
      m_state.restoreSettings(m_copyState);
    }
  }

  //Restore back the defaults
  protected void butRestore_actionPerformed(ActionEvent e) {
    // Resets the target settings from the current prior map. The default target value goes into
    // both target value arguments, and the default weighted flag is used for the weighting.
    m_state.initTargetValues(m_state.getTargetPrior(), m_state.getDefTargetValue(),
    m_state.getDefTargetValue(),
    m_state.isDefWeightedScore());

    // m_state changed underneath the widgets, so the General tab is reloaded from it before the
    // algorithm panel resets its own fields.
    setTargetSettings();
    // Restore algorithm panel
    m_algorithmPanel.butRestore_actionPerformed(e);
  }

  /**
   * Either accuracy radio comes here. Overall accuracy stores weighted false, and anything else
   * stores true.
   */
  protected void optAccuracy_actionPerformed(ActionEvent e)
  {
    if (optMaxOverallAccuracy.isSelected())
    {
      // maximize decision accuracy
      m_state.setCurWeightedScore(false);
    }
    else
    {
      // maximize average accuracy over target values
      m_state.setCurWeightedScore(true);
    }
  }

  /**
   * Either target radio comes here. Multiclass stores false and disables the value combo, and
   * binary stores true and enables it.
   */
  protected void optTarget_actionPerformed(ActionEvent e)
  {
    if (optTargetMulticase.isSelected())
    {
      // multiclass
      m_state.setCurBinaryClass(false);
      comboTargetValue.setEnabled(false);
    }
    else
    {
      // binary class
      m_state.setCurBinaryClass(true);
      comboTargetValue.setEnabled(true);
    }
  }

  //Load the target values combo box
  protected void loadTargetValueCombo() {
    m_ignoreTargetValueComboEvent = true;
    // Rebuilds the model from the keys of the target prior map, in that key set's order, so the
    // list always shows the targets the prior currently holds.
    targetValueModel = new DefaultComboBoxModel( m_state.getTargetPrior().keySet().toArray() );
    targetValueModel.setSelectedItem(m_state.getCurTargetValue());
    comboTargetValue.setModel(targetValueModel);
    // The current target value is selected on the combo as well as on the model, after the new
    // model has been attached.
    comboTargetValue.setSelectedItem(m_state.getCurTargetValue());
    m_ignoreTargetValueComboEvent = false;
  }
}
