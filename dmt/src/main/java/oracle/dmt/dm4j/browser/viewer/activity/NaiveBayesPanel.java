/*
 * Builds a two-tab options editor for a Naive Bayes build step: a general tab with accuracy and
 * target radio buttons plus a target value combo, and an algorithm tab handled by
 * NaiveBayesAlgoPanel. Both tabs read from and write into the same NaiveBayesBuildStepOptions
 * object, edited in place, while a copy taken at construction serves for rollback. Radio handlers
 * write into the state as soon as they are clicked; on the owning dialog's "ok" command all
 * control values are committed and validated, and on "cancel" or a failed commit the state is
 * restored from the copy. The restore button resets target settings to defaults and forwards the
 * reset to the algorithm panel.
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
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.steps.NaiveBayesBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Options panel for a Naive Bayes build step, with a general tab for the
 * accuracy and target settings and an algorithm tab.
 * When disabled, the options are view only and no restore button is added.
 */
public class NaiveBayesPanel extends JTabbedPane
{
  // variables associated with positioning the GUI components
  // Top padding between vertical widgets.
  int  tInd = 5;
  // left indent parents
  int  lInd = 10;
  // Bottom padding between vertical widgets
  int  bInd = 0;
  // Right padding
  int rInd = 10;
  // Internal padding across width
  int  wPad = 0;
  // Internal padding across height
  int  hPad = 0;

  // Left indent child
  int  l2Ind = 24;
  // Indent for instruction text
  int  bInstInd = 10;
  // Indent between groups
  int  tGroupInd = 10;
  
  int  rowLength = 60; 

  /**
   * Shared with the algorithm panel and changed in place, so the caller's options object holds the
   * edits once the dialog closes.
   */
  NaiveBayesBuildStepOptions m_state;
  DM4JDialog m_parentDialog;
  // Layout stuff:
  GridBagLayout gridBagLayout = new GridBagLayout();

  MultiLineLabel mlblStepDescription = new MultiLineLabel();

  // Target Value Selection group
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
  JLabel lblFiller = new JLabel();
  /**
   * True only while loadTargetValueCombo replaces the combo's model and selection.
   */
  boolean m_ignoreTargetValueComboEvent = false;

  /**
   * Snapshot of the state as it was when the panel opened; restoreSettings copies it back on
   * cancel or on an exception during OK.
   */
  NaiveBayesBuildStepOptions m_copyState = null;
  /**
   * When true, no restore button is added and the flag is passed on to the algorithm panel.
   */
  boolean m_disable = false;

  NaiveBayesAlgoPanel m_algorithmPanel = null;

  public NaiveBayesPanel(DM4JDialog parentDialog, NaiveBayesBuildStepOptions state, boolean disable) throws
    Exception
  {
    try
    {
      m_parentDialog = parentDialog;
      m_state = state;
      m_disable = disable;
      // The copy must be taken before jbInit wires handlers that write into m_state, so a rollback
      // returns to the values the dialog opened with.
      m_copyState = new NaiveBayesBuildStepOptions(m_state); // restored on cancel
      jbInit();
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   *  Builds the tabs, the restore button and the dialog listeners.
   */
  private void jbInit() throws Exception
  {
    DM4JListResourceBundle activityBundle = 
      BrowserUtils.getActivityBundleInstance();

    // Created before the general tab because makeGeneralTab ends in loadState, which calls
    // m_algorithmPanel.loadState; building it later would leave that field null.
    m_algorithmPanel = new NaiveBayesAlgoPanel(m_parentDialog, m_state, 
                                               m_disable);
    JComponent sp = makeGeneralTab ();

    this.addTab (activityBundle.getStringNoMnemonic ("OPTION_GENERAL_TAB_TITLE"), 
                 null,
                 sp, activityBundle.getStringNoMnemonic ("OPTION_GENERAL_TAB_TITLE"));
    this.addTab(activityBundle.getStringNoMnemonic("OPTION_ALGORITHM_TAB_TITLE"), null, 
                m_algorithmPanel, activityBundle.getStringNoMnemonic("OPTION_ALGORITHM_TAB_TITLE"));
    // Opens on the general tab whichever tab was added last.
    this.setSelectedIndex(0);

    // The restore button goes into the parent dialog's own button row, not onto this panel, and
    // only when the options are editable.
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
          });
      m_parentDialog.addCustomButton(butRestore);
    }

    
    // Hooks this panel to the dialog's OK/Cancel commands so the state is committed or rolled
    // back.
    addOKHelpCancelListeners();
    
  }
  /**
   * Builds the general tab with the accuracy and target settings.
   */
  private JComponent makeGeneralTab() throws Exception
  {
    DM4JListResourceBundle activityBundle = 
      BrowserUtils.getActivityBundleInstance();

    GriddedPanel cp = new GriddedPanel();
    // col stays 0 throughout, so every widget sits in one column and row is bumped after each add.
    int row = 0, col = 0;
    // TargetValueGroup.

    lblAccuracyType.setText(activityBundle.getStringNoMnemonic 
      ("TARGET_VALUE_ACCURACY_TYPE"));
    lblAccuracyType.setDisplayedMnemonic(activityBundle.getMnemonic 
      ("TARGET_VALUE_ACCURACY_TYPE"));
    
    // Group labels get the larger tGroupInd top gap (10) and the base left indent lInd (10).
    cp.add(lblAccuracyType, (new GridBagConstraints(col, row, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE ,new Insets(tGroupInd,lInd,bInd,rInd),wPad, hPad)));
    row ++;

    // Radio buttons are indented lInd + l2Ind, 10 + 24 = 34 pixels, so they sit under their group
    // label.
    optMaxOverallAccuracy.setText(activityBundle.getStringNoMnemonic("TARGET_VALUE_OVERALL_ACCURACY"));
    groupAccuracy.add(optMaxOverallAccuracy);
    optMaxOverallAccuracy.setMnemonic(activityBundle.getMnemonic("TARGET_VALUE_OVERALL_ACCURACY"));

  // BEGIN LISTENERS
    optMaxOverallAccuracy.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        optAccuracy_actionPerformed(e);
      }
    });
    // END LISTENER

    cp.add (optMaxOverallAccuracy, (new GridBagConstraints (col, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
                                                            GridBagConstraints.NONE, new Insets (tInd, lInd + l2Ind, bInd, rInd),  
            wPad, hPad)));
    row++;
    optMaxAverageAccuracy.setText(activityBundle.getStringNoMnemonic("TARGET_VALUE_AVERAGE_ACCURACY"));
    groupAccuracy.add(optMaxAverageAccuracy);
    optMaxAverageAccuracy.setMnemonic(activityBundle.getMnemonic("TARGET_VALUE_AVERAGE_ACCURACY"));

  // BEGIN LISTENERS
    optMaxAverageAccuracy.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        optAccuracy_actionPerformed(e);
      }
    });
    // END LISTENER

    cp.add(optMaxAverageAccuracy, (new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
                                                          GridBagConstraints.NONE,    new Insets(tInd, lInd + l2Ind, bInd, rInd), 
            wPad,     hPad)));
    row++;

    lblTargetType.setText(activityBundle.getStringNoMnemonic
      ("TARGET_VALUE_TARGET_TYPE"));
    lblTargetType.setDisplayedMnemonic(activityBundle.getMnemonic 
      ("TARGET_VALUE_TARGET_TYPE"));

    cp.add(lblTargetType, new GridBagConstraints (col, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
                                                  GridBagConstraints.NONE, 
     new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
    row++;
    optTargetMulticase.setText(activityBundle.getStringNoMnemonic("TARGET_VALUE_MULTICLASS_TARGET"));
    groupTarget.add(optTargetMulticase);
    optTargetMulticase.setMnemonic(activityBundle.getMnemonic("TARGET_VALUE_MULTICLASS_TARGET"));

  // BEGIN LISTENERS
    optTargetMulticase.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        optTarget_actionPerformed(e);
      }
    });
    // END LISTENER

    cp.add(optTargetMulticase, (new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
                                                       GridBagConstraints.NONE, 
     new Insets(tInd, lInd + l2Ind, bInd, rInd), wPad, hPad)));
    row++;
    optTargetBinary.setText(activityBundle.getStringNoMnemonic("TARGET_VALUE_BINARY_TARGET"));
    groupTarget.add(optTargetBinary);
    optTargetBinary.setMnemonic(activityBundle.getMnemonic("TARGET_VALUE_BINARY_TARGET"));

  // BEGIN LISTENERS
    optTargetBinary.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        optTarget_actionPerformed(e);
      }
    });
    // END LISTENER

    cp.add(optTargetBinary, (new GridBagConstraints(col, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
                                                    GridBagConstraints.NONE,   
            new Insets(tInd, lInd + l2Ind, bInd, rInd), wPad, hPad)));

    row++;

    lblTargetValue.setText(activityBundle.getStringNoMnemonic("TARGET_VALUE_TARGET_SELECTION"));
    lblTargetValue.setDisplayedMnemonic(activityBundle.getMnemonic("TARGET_VALUE_TARGET_SELECTION"));
    lblTargetValue.setLabelFor(comboTargetValue);
    // Label and combo use lInd + 2 * l2Ind, 10 + 48 = 58 pixels, nesting them under the binary
    // target option.
    cp.add(lblTargetValue, new GridBagConstraints(col, row, 1, 1, 
                                                  0.0, 0.0, 
                                                  GridBagConstraints.NORTHWEST, 
                                                  GridBagConstraints.NONE, 
                                                  new Insets(tInd, lInd + l2Ind + 
      l2Ind, bInd, rInd), wPad, hPad));

    // The combo is enabled only for a binary target, by setTargetSettings on load and by
    // optTarget_actionPerformed on clicks.
    row++;
    // enabled only for a binary target

    cp.add(comboTargetValue, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                                                    GridBagConstraints.NORTHWEST, 
                                                    GridBagConstraints.NONE, 
                                                    new Insets(tInd, lInd + l2Ind + 
      l2Ind, bInd, rInd), wPad, hPad));
    row++;
    lblFiller = new JLabel();
    // Spans two cells with weights 1.0 and fill BOTH, so it absorbs all spare space and keeps the
    // real widgets packed at the top left.
    cp.add(lblFiller, new GridBagConstraints(col, row, 2, 2, 1.0, 1.0, 
                                             GridBagConstraints.NORTHWEST, 
                                             GridBagConstraints.BOTH, 
                                             new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
    // Gives the combo a fixed 120 by 20 size.
    ResourceUtilities.setTextBoxSize(new JComponent[]{comboTargetValue}, 
                                     120, 20);

    // Called last, once every control exists, so loadState can fill them all.
    loadState();
    return cp;

  }
  /**
   * Load the control values from the state.
   */
  protected void loadState()
  {
    // The combo must be filled first, because setTargetSettings selects the current target value
    // in it and a non-editable JComboBox ignores a selection that is not in its list.
    loadTargetValueCombo();
    setTargetSettings();    
    
    m_algorithmPanel.loadState();
  }
  /**
   * Just reload the weighting and target value opts data from the state.
   */
  protected void setTargetSettings()
  {
    // The average accuracy option stands for a weighted score, so weighted true selects average
    // and clears overall.
    boolean weightedScore = m_state.isCurWeightedScore();
    optMaxOverallAccuracy.setSelected(!weightedScore);
    optMaxAverageAccuracy.setSelected(weightedScore);
    
    // Example: binary true selects the binary option and enables the combo; false selects
    // multiclass and disables it.
    boolean binaryTarget = m_state.isCurBinaryClass();
    optTargetMulticase.setSelected(!binaryTarget);
    comboTargetValue.setEnabled(binaryTarget);
    optTargetBinary.setSelected(binaryTarget);
    comboTargetValue.setSelectedItem
                          (m_state.getCurTargetValue());
  }

  /**
   * Cache/pick up the state info from the control values.
   * Just cache the values we deal with.
   */
  protected void processUserInput()
  {
    boolean weightedScore;
    boolean binaryTarget;
    String targetValue;
    String targetValueParam;
          
    // Maps back the same way as setTargetSettings: average selected means weighted score.
    weightedScore = optMaxAverageAccuracy.isSelected();
    binaryTarget = optTargetBinary.isSelected();
    targetValue =  (String)comboTargetValue.getSelectedItem();
    targetValueParam =   m_state.getCurTargetValue();
    
    m_state.setCurWeightedScore(weightedScore);
    m_state.setCurBinaryClass(binaryTarget);
    m_state.setCurTargetValue(targetValue);
    
    // The algorithm panel commits its own controls into the same state object.
    m_algorithmPanel.processUserInput();
  }

  protected void addOKHelpCancelListeners()
  {
    m_parentDialog.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        m_parentDialog_actionPerformed(e);
      }
    });
  }

  protected void m_parentDialog_actionPerformed(ActionEvent e)
  {
    String cmd = e.getActionCommand();
    // OK commits every control, collects validation messages into the vector and lets
    // displayValidations report them against the dialog event.
    if ("ok" == cmd) 
    {
      Vector validationVector = new Vector();
      try 
      {
        processUserInput();
        m_state.validate(validationVector);
        DialogUtilities.displayValidations(validationVector,
                                             (DM4JEvent)e,
                                             m_parentDialog);
      } 
      catch(Exception ce) 
      {
        // Undoes the partly committed edits so the state is not left half changed, then shows the
        // exception text in an error box.
        m_state.restoreSettings(m_copyState);
        JOptionPane.showMessageDialog(this, ce.toString(),
                                      UIManager.getString("OptionPane.messageDialogTitle"),
                                      JOptionPane.ERROR_MESSAGE);
      }
    } 
    else if("cancel" == cmd) 
    {
      // Cancel rolls back everything, including values the radio handlers already wrote into the
      // state.
      m_state.restoreSettings(m_copyState);
    }
  }

  protected void butRestore_actionPerformed(ActionEvent e)
  {
    // Resets priors, target value and weighting to their defaults, then refreshes the radios; the
    // combo model is not rebuilt here, so it keeps the values loaded when the panel opened.
    m_state.initTargetValues(m_state.getDefTargetPriors(), 
                              m_state.getDefTargetValue(), 
                              m_state.isDefWeightedScore());
    
    setTargetSettings();   
    
    // Forwards the same event so the algorithm tab resets its own settings.
    m_algorithmPanel.butRestore_actionPerformed(e);

  }

  protected void optAccuracy_actionPerformed(ActionEvent e)
  {
    // Writes into the state at once rather than waiting for OK, which is why cancel has to restore
    // the copy.
    if(this.optMaxOverallAccuracy.isSelected()) 
    {
      m_state.setCurWeightedScore(false);
    }
    else
    {
      m_state.setCurWeightedScore(true);
    }
  }  
    
  protected void optTarget_actionPerformed(ActionEvent e)
  {
    // Choosing multiclass also disables the target value combo, since a target value is picked
    // only for a binary target.
    if(this.optTargetMulticase.isSelected()) 
    {
      m_state.setCurBinaryClass(false);
      comboTargetValue.setEnabled(false);
    }
    else
    {
      m_state.setCurBinaryClass(true);
      comboTargetValue.setEnabled(true);
    }
  }  
    
  protected void loadTargetValueCombo()
  {
    
    // Raised around the model swap and cleared at the end, so it is set only while the combo is
    // being reloaded.
    m_ignoreTargetValueComboEvent = true;
    
    // Target values from the priors
    targetValueModel = 
      new DefaultComboBoxModel(m_state.getCurTargetPriors().keySet().toArray());

    // Combo entries are the keys of the current target priors map, in that map's key order; the
    // model's selection is set before the model is installed.
    targetValueModel.setSelectedItem(m_state.getCurTargetValue());

    comboTargetValue.setModel(targetValueModel);

    // Selecting again through the combo keeps the combo's view in step with the new model.
    comboTargetValue.setSelectedItem(m_state.getCurTargetValue());
    
    m_ignoreTargetValueComboEvent = false;
  }

}
