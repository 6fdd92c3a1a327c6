/*
 * Builds a two-tab editor over one ABNBuildStepOptions object: a General tab with accuracy and
 * target-type radio groups plus a target-value combo, and an algorithm tab handled by
 * AdaptiveBayesNetworkAlgoPanel, which edits the same state object. The constructor snapshots the
 * state before building any controls, then adds a restore button (only when editable) and a
 * listener on the parent dialog's buttons. Radio clicks write to the state at once, OK reads every
 * control back into the state and validates it, and cancel rolls the state back from the snapshot.
 * Loading, saving and restoring each pass on to the algorithm panel.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.steps.ABNBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Represents the tabbed panes of the ABN dialog
 * 
 */
public class AdaptiveBayesNetworkPanel extends JTabbedPane
{

  private static int   WIDTH  = 450;     // Dialog width
  private static int   HEIGHT = 400;     // Dialog height

  // internal layout parameters
  int tInd = 5;
  /**
   * Inset values used by the GridBagConstraints below, in the order top, left, bottom, right, with
   * wPad and hPad as the internal padding.
   */
  int lInd = 10;
  int bInd = 0;
  int rInd = 10;
  int wPad = 0;
  int hPad = 0;

  /**
   * Added to lInd once per nesting level: radio options sit at 10+24=34 pixels from the left, and
   * the target value label and combo at 10+24+24=58.
   */
  int l2Ind = 24;
  int bInstInd = 10;
  int tGroupInd = 10;
  int rowLength = 60;

  ABNBuildStepOptions  m_state;             // Dialog State
  DM4JDialog           m_parentDialog;      // Parent Dialog

  GridBagLayout        gridBagLayout = new GridBagLayout();

  MultiLineLabel      mlblStepDescription = new MultiLineLabel();

  JLabel              lblAccuracyType = new JLabel();
  JRadioButton        optMaxOverallAccuracy = new JRadioButton();
  JRadioButton        optMaxAverageAccuracy = new JRadioButton();
  ButtonGroup         groupAccuracy = new ButtonGroup();

  JLabel              lblTargetType = new JLabel();
  JRadioButton        optTargetMulticase = new JRadioButton();
  JRadioButton        optTargetBinary = new JRadioButton();
  ButtonGroup         groupTarget = new ButtonGroup();

  JLabel              lblTargetValue = new JLabel();
  JComboBox           comboTargetValue = new JComboBox();

  JLabel              lblSelectedTargetValue = new JLabel();

  DefaultComboBoxModel   targetValueModel;

  JButton             butRestore = new JButton();

  JLabel              lblFiller = new JLabel();

  /**
   * Raised only while loadTargetValueCombo swaps in a new model and sets its selection.
   */
  boolean             m_ignoreTargetValueComboEvent = false;  

  /**
   * Snapshot taken in the constructor before any control can change m_state; cancel restores from
   * it.
   */
  ABNBuildStepOptions  m_copyState = null;  // For canceling changes

  /**
   * When true, no restore button is added; the flag is also passed to the algorithm panel.
   */
  boolean m_disable = false;
 
  AdaptiveBayesNetworkAlgoPanel m_algorithmPanel = null;

  /**
   * Constructor for the Adaptive Bayes Network dialog
   * @param parentDialog parent dialog
   * @param state ABNBuildStepOptions options object that stores all step parameters
   */   
  public AdaptiveBayesNetworkPanel(DM4JDialog parentDialog, ABNBuildStepOptions state, boolean disable) 
    throws Exception
  {
    try
    {
        m_parentDialog = parentDialog;
        m_state = state;
        m_disable = disable;

        // The copy must come before jbInit, because loadState and the radio handlers work directly
        // on m_state.
        m_copyState = new ABNBuildStepOptions(m_state);  

        jbInit();
 
    }
    catch(Exception e)
    {
      throw e;
    }
  }

  /**
   * jbInit creates the main inner panel of ABNDialog
   */
  private void jbInit() throws Exception 
  {
    DM4JListResourceBundle messages;
    messages = BrowserUtils.getActivityBundleInstance();
    // Created before the General tab because makeGeneralTab calls loadState, which calls
    // m_algorithmPanel.loadState().
    m_algorithmPanel = new AdaptiveBayesNetworkAlgoPanel(m_parentDialog, m_state, m_disable);

    JComponent ip1 = makeGeneralTab();
    // Tab 0 is General and tab 1 is Algorithm; setSelectedIndex(0) opens on General.
    this.addTab(messages.getStringNoMnemonic("OPTION_GENERAL_TAB_TITLE"), null,ip1, messages.getStringNoMnemonic("OPTION_GENERAL_TAB_TITLE"));
    this.addTab(messages.getStringNoMnemonic("OPTION_ALGORITHM_TAB_TITLE"), null, m_algorithmPanel, messages.getStringNoMnemonic("OPTION_ALGORITHM_TAB_TITLE"));

    setSelectedIndex(0);

    // Restore defaults Button
    if (!m_disable)
    {

      butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
      butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
      butRestore.addActionListener(new ActionListener()
         {
           public void actionPerformed(ActionEvent e)
           {
             butRestore_actionPerformed(e);
           }
         }
       );
    // The button goes into the parent dialog's button row, not into this panel.
    m_parentDialog.addCustomButton(butRestore);
    }
    // Registered whether or not the panel is read-only, so cancel still restores the snapshot in
    // that mode.
    addOKHelpCancelListeners();
  }

  /**
   * Creates inner panel of General Tab.
   * @return a component representing the General Tab.
   */	
  private JComponent makeGeneralTab() throws Exception
  {

    DM4JListResourceBundle messages = BrowserUtils.getActivityBundleInstance();

    GriddedPanel gridPanel = new GriddedPanel();

    int row;
    int col;

    // Accuracy type
    row = 0; col = 0;
    // Grid rows run 0 accuracy label, 1 overall, 2 average, 3 target type label, 4 multiclass, 5
    // binary, 6 target value label, 7 combo, 8 filler, all in column 0.
    lblAccuracyType.setText(messages.getStringNoMnemonic("TARGET_VALUE_ACCURACY_TYPE"));
    lblAccuracyType.setDisplayedMnemonic(messages.getMnemonic("TARGET_VALUE_ACCURACY_TYPE"));
    // Only this first label uses tGroupInd as its top inset; later rows use tInd.
    gridPanel.add(lblAccuracyType, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,  
                                                GridBagConstraints.NONE, new Insets(tGroupInd, lInd, bInd, rInd), wPad, hPad));

    // Overall
    final int irow = ++row; final int icol = 0; 
    optMaxOverallAccuracy.setText(messages.getStringNoMnemonic("TARGET_VALUE_OVERALL_ACCURACY"));
    groupAccuracy.add (optMaxOverallAccuracy);
    optMaxOverallAccuracy.setMnemonic(messages.getMnemonic("TARGET_VALUE_OVERALL_ACCURACY"));
    optMaxOverallAccuracy.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optAccuracy_actionPerformed(e);
        }
      });
    gridPanel.add(optMaxOverallAccuracy, new GridBagConstraints(icol, irow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,  
                                                GridBagConstraints.NONE, new Insets(tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));
    // Average
    final int arow = ++row; final int acol = 0; 
    optMaxAverageAccuracy.setText(messages.getStringNoMnemonic("TARGET_VALUE_AVERAGE_ACCURACY"));
    groupAccuracy.add (optMaxAverageAccuracy);
    optMaxAverageAccuracy.setMnemonic(messages.getMnemonic("TARGET_VALUE_AVERAGE_ACCURACY"));
    optMaxAverageAccuracy.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optAccuracy_actionPerformed(e);
        }
      });
    gridPanel.add(optMaxAverageAccuracy, new GridBagConstraints(acol, arow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,  
                                                GridBagConstraints.NONE, new Insets(tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));

    // Target Type
    row = arow+1; col = 0;
    lblTargetType.setText(messages.getStringNoMnemonic("TARGET_VALUE_TARGET_TYPE"));
    lblTargetType.setDisplayedMnemonic(messages.getMnemonic("TARGET_VALUE_TARGET_TYPE"));
    gridPanel.add(lblTargetType, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,  GridBagConstraints.NONE, 
                                                new Insets(tInd, lInd, bInd, rInd), wPad, hPad));

    // Mult-class
    final int mrow = ++row; final int mcol = 0; 
    optTargetMulticase.setText(messages.getStringNoMnemonic("TARGET_VALUE_MULTICLASS_TARGET"));
    groupTarget.add (optTargetMulticase);
    optTargetMulticase.setMnemonic(messages.getMnemonic("TARGET_VALUE_MULTICLASS_TARGET"));
    optTargetMulticase.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optTarget_actionPerformed(e);
        }
      });
    gridPanel.add(optTargetMulticase, new GridBagConstraints(mcol, mrow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,  
                                                GridBagConstraints.NONE, new Insets(tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));

    // Binary
    final int brow = ++row; final int bcol = 0; 
    optTargetBinary.setText(messages.getStringNoMnemonic("TARGET_VALUE_BINARY_TARGET"));
    groupTarget.add (optTargetBinary);
    optTargetBinary.setMnemonic(messages.getMnemonic("TARGET_VALUE_BINARY_TARGET"));
    optTargetBinary.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          optTarget_actionPerformed(e);
        }
      });
    gridPanel.add(optTargetBinary, new GridBagConstraints(bcol, brow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,  
                                                GridBagConstraints.NONE, new Insets(tInd, lInd + l2Ind, bInd, rInd), wPad, hPad));
    // Target Value
    row = brow+1; col = 0;
    lblTargetValue.setText(messages.getStringNoMnemonic("TARGET_VALUE_TARGET_SELECTION"));
    lblTargetValue.setDisplayedMnemonic(messages.getMnemonic("TARGET_VALUE_TARGET_SELECTION"));
    // Links the label's mnemonic to the combo, so the shortcut moves focus to the combo.
    lblTargetValue.setLabelFor(comboTargetValue);
    gridPanel.add(lblTargetValue, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,  GridBagConstraints.NONE, 
                                                new Insets(tInd, lInd + l2Ind + l2Ind, bInd, rInd), wPad, hPad));

    // Target Value Choice
    final int nrow =  ++row; final int ncol = 0; 
    gridPanel.add(comboTargetValue, new GridBagConstraints(0, nrow , 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,  GridBagConstraints.NONE, 
                                                    new Insets(tInd, lInd + l2Ind + l2Ind, bInd, rInd), wPad, hPad));

    // Filler
    row=nrow+1; col=0;
    lblFiller = new JLabel();
    // Weights of 1.0 with BOTH fill let this empty label take up the spare space, keeping the
    // controls packed at the top left.
    gridPanel.add(lblFiller, new GridBagConstraints(col, row, 2, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                                         new Insets(tInd, lInd, bInd, rInd), wPad, hPad));

    // Size components
    ResourceUtilities.setTextBoxSize(new JComponent[]{comboTargetValue},120,20);

    // Called once every General control exists, because it sets their selection from m_state.
    loadState(); // Populate components with saved state

    return gridPanel;
  }


  /**
   * loadState loads step parameters into UI components
   */
  protected void loadState()
  {
    // Target Value
    loadTargetValueCombo();  
    // Runs after the combo is filled, so the stored target value can match one of its entries.
    setTargetSettings();

    m_algorithmPanel.loadState();

  }


  /**
   * setTargetSettings sets UI components related to target selection
   */
  protected void setTargetSettings()
  { 
    // Accuracy Type
    boolean bWeightedScore = m_state.isCurWeightedScore();
    // Setting both buttons keeps the group consistent: with weighted score true, Average is
    // selected and Overall is not.
    optMaxOverallAccuracy.setSelected(! bWeightedScore);
    optMaxAverageAccuracy.setSelected(bWeightedScore);  

    // Target Type
    boolean bBinaryClass = m_state.isCurBinaryClass();
    optTargetMulticase.setSelected(! bBinaryClass);
    // The value combo is editable only for a binary target, matching the rule in
    // optTarget_actionPerformed.
    comboTargetValue.setEnabled(bBinaryClass);
    optTargetBinary.setSelected(bBinaryClass);
    String targetValue = m_state.getCurTargetValue();
    // On a non-editable JComboBox this changes the selection only when the value is already in the
    // list.
    comboTargetValue.setSelectedItem(targetValue);

  }


  /**
   * Process and save user input and verifies input before accepting
   */
  protected void processUserInput()
  {
    // Accuracy Type
   
    boolean bWeightedScore = optMaxAverageAccuracy.isSelected();
    // The current selection of each group is read here, not the values the handlers wrote, so the
    // state ends up matching the controls.
    boolean bBinaryClass = optTargetBinary.isSelected();
    // Returns whatever the combo model holds as selected, or null when nothing is selected.
    String targetValue = (String)comboTargetValue.getSelectedItem();
    String oldTargetValue = m_state.getCurTargetValue();
    
    m_state.setCurWeightedScore(bWeightedScore);
    m_state.setCurBinaryClass(bBinaryClass);
    m_state.setCurTargetValue(targetValue);            

    // The algorithm panel saves its own fields after the General ones, into the same state object.
    m_algorithmPanel.processUserInput();

  }

  /**
   * addOKHelpCancelListeners adds listeners
   */
  protected void addOKHelpCancelListeners()
  {
    m_parentDialog.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          m_parentDialog_actionPerformed(event);
        }
  });
  }

  /**
   * Called when the buttons are pressed.
   * @param event Action Event.
   */
  protected void m_parentDialog_actionPerformed(ActionEvent event)
  {
    String cmd = event.getActionCommand();

    if ("ok" == cmd)
    {
      Vector validateExceptions = new Vector();
      try
      {
        // The state is written before validation, so if validation throws, the new values are
        // already in m_state.
        processUserInput();
        m_state.validate(validateExceptions);
        // The event is passed along with the collected validation messages for display.
        DialogUtilities.displayValidations(validateExceptions, (DM4JEvent)event, m_parentDialog);
      }
      catch(Exception e)
      {
        // Reject OK
        DialogUtilities.createSystemErrorDialog(m_parentDialog, e);
        ((DM4JEvent)event).cancel();
      }
    }
    else if ("cancel" == cmd)
    {
      // Need to cancel any changes from general or Advanced Tag (use copy of state)
      m_state.restoreSettings(m_copyState);
    }
  }

  /**
   * Called when the restore button is pressed.
   * @param event Action Event.
   */
  protected void butRestore_actionPerformed(ActionEvent event)
  {
    // General
    m_state.restoreToDefaultSettings();
    // Refreshes radios and combo selection from the reset state; the combo list itself is not
    // rebuilt.
    setTargetSettings();
 
    // Algorithm Tab
    m_algorithmPanel.butRestore_actionPerformed(event);

  }

  /**
   * Called when the Accuracy radio buttons are clicked.
   * @param event Action Event.
   */
  protected void optAccuracy_actionPerformed(ActionEvent event)
  {

    // Writes to the state at once, so the choice is in m_state before OK; cancel reverts it from
    // the snapshot.
    if (optMaxOverallAccuracy.isSelected())
    {
       m_state.setCurWeightedScore(false);
    }
    else
    {
       m_state.setCurWeightedScore(true);
    }

  }

  /**
   * Called when the Target radio buttons are clicked.
   * @param event Action Event.
   */
  protected void optTarget_actionPerformed(ActionEvent event)
  {
    // Enable target value selection if binary
    if (optTargetMulticase.isSelected())
    {
       // Multiclass disables the combo but leaves the stored target value as it is.
       m_state.setCurBinaryClass(false);
       comboTargetValue.setEnabled(false);
    }
    else
    {
       m_state.setCurBinaryClass(true);
       comboTargetValue.setEnabled(true);
    }

  }


  /**
   * loadTargetValueCombo populates target value drop down combo
   */
  protected void loadTargetValueCombo()
  {
    // The flag surrounds the whole model swap and is cleared once the selection is set.
    m_ignoreTargetValueComboEvent = true;
    // The combo choices are the key set of the current target priors map, in that set's iteration
    // order.
    targetValueModel = new DefaultComboBoxModel(m_state.getCurTargetPriors().keySet().toArray());
    // The value is selected on the model before it is installed and again on the combo afterwards.
    targetValueModel.setSelectedItem(m_state.getCurTargetValue());
    comboTargetValue.setModel(targetValueModel);
    comboTargetValue.setSelectedItem(m_state.getCurTargetValue());
    m_ignoreTargetValueComboEvent = false;
  }


}
