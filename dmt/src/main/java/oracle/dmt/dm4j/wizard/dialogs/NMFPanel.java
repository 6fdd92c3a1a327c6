/*
 * Builds a Swing panel for editing the settings object reached through m_state.getNMF(): number of
 * features, minimum convergence tolerance, maximum iterations and random seed. Construction lays
 * out the controls, registers a listener on the parent dialog, snapshots the current settings into
 * the prior fields and then shows the settings in the controls. The Yes/No radio buttons and the
 * Restore button write into the settings object at once, while the three free-standing values wait
 * for OK. On the parent dialog's "ok" the field values are copied in and validated; on "cancel"
 * the snapshot is written back, undoing everything done since construction.
 */
package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionAlgorithmState;

public class NMFPanel  extends JPanel {

  /**
   * Source and destination of every setting shown here, always reached through getNMF(); it must
   * be set before jbInit runs, because jbInit's last steps read it.
   */
  FeatureExtractionAlgorithmState m_state;
  /**
   * Dialog whose action events drive commit ("ok") and rollback ("cancel"); jbInit registers a
   * listener on it through addOKHelpCancelListeners.
   */
  DM4JDialog m_parentDialog;
  
  GridBagLayout gridBagLayout = new GridBagLayout();
  
  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  JButton butRestore = new JButton();

  JLabel lblNumberofFeaturesQuestion = new JLabel();
  JRadioButton optNumberofFeaturesOverrideYes = new JRadioButton();
  JRadioButton optNumberofFeaturesOverrideNo = new JRadioButton();
  ButtonGroup groupNumberofFeaturesOverride = new ButtonGroup();
  
  JLabel lblNumberofFeatures = new JLabel();
  JLabel lblNumberofFeaturesHint1 = new JLabel();
  DM4JNumberTextField txtNumberofFeatures = new DM4JNumberTextField();

  JLabel lblMinConvergenceToleranceHint1 = new JLabel();
  DM4JNumberTextField txtMinConvergenceTolerance = new DM4JNumberTextField();
  JLabel lblMinConvergenceTolerance = new JLabel();

  JLabel lblmaxNumberOfIterationsHint1 = new JLabel();
  DM4JNumberTextField txtMaxNumberOfIterations = new DM4JNumberTextField();
  JLabel lblMaxNumberOfIterations = new JLabel();

  JLabel lblRandomSeedQuestion = new JLabel();
  JRadioButton optRandomSeedOverrideYes = new JRadioButton();
  JRadioButton optRandomSeedOverrideNo = new JRadioButton();
  ButtonGroup groupRandomSeedOverride = new ButtonGroup();

  JLabel lblRandomSeed = new JLabel();
  JLabel lblRandomSeedHint1 = new JLabel();
  DM4JNumberTextField txtRandomSeed = new DM4JNumberTextField();

  JLabel lblFiller = new JLabel();

  /**
   * Snapshot of the settings taken by savePriorState and written back by restorePriorState when
   * the dialog is cancelled; it covers both selection flags as well as the four values.
   */
  boolean priorNumberofFeaturesSelected;
  Integer priorNumberofFeatures;
  Double priorMinConvergenceTolerance;
  Integer priorMaxNumberOfIterations;
  boolean priorRandomSeedSelected;
  Long priorRandomSeed;

  /**
   * The two fields are assigned before jbInit because jbInit ends by registering with
   * m_parentDialog and reading m_state; the catch rethrows the same exception, so any failure
   * reaches the caller unchanged.
   */
  public NMFPanel(DM4JDialog in_parentDialog, FeatureExtractionAlgorithmState in_state) throws Exception {
    try {
      m_parentDialog = in_parentDialog;
      m_state = in_state;
      jbInit();
    } catch(Exception e) {
      throw e;
    }
  }

  /**
   * Lays the panel out row by row: r advances once per grid row, and c is 0 for labels and Yes
   * buttons and 1 for fields, hints and No buttons. Tracing r gives: description 0, Restore 1,
   * tolerance 2 with hint 3, iterations 4 with hint 5, features question 6, Yes/No 7, features
   * field 8 with hint 9, seed question 10, Yes/No 11, seed field 12 with hint 13, filler 14.
   */
  private void jbInit() throws Exception {

    this.setLayout(gridBagLayout);

    int r=0;                    // row number, starts from 0
    int c=0;                    // column number, changes as needed
    int curTopInset = 5;        // pixels of space above the component, changes as needed
    int curBottomInset = 0;     // pixels of space below the component, changes as needed
    int ipadX=0;                // internal padding in the x-direction, rarely used
    int ipadY=0;                // internal padding in the y-direction, rarely used
    int curLeftInset=10;        // pixels of space to the left, changes as needed
    int curRightInset=10;       // pixels of space to the right, changes as needed
    int opLeftInset = 24;       // pixels to use for indentation of optional components
    int sep = 10;               // a separator of DM UI  
    int descColumns = 60;       // number of columns for descriptions
    int maxColumns=2;           // the max number of columns on this panel

    mlblStepDescription.setText(ResourceUtilities.getUILabel("ALGORITHM_STEP_DESCRIPTION"));
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setPreferredColumns(descColumns);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    // The description spans maxColumns (2) columns and has weightx 1.0, so it absorbs extra
    // horizontal width and wraps at about descColumns characters.
    this.add(mlblStepDescription, new GridBagConstraints(0, r, maxColumns, 1, 1.0
                                                         ,0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                                                         new Insets(curTopInset, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
    r++;

    butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
    butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
    butRestore.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butRestore_actionPerformed(e);
      }
    });
    // Zero weights and fill NONE keep the button at its preferred size; the top inset is
    // curTopInset+sep, i.e. 5+10 = 15 pixels, separating it from the description.
    this.add(butRestore, new GridBagConstraints(0, r, 1, 1, 0.0
                                                  ,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                                  new Insets(curTopInset+sep, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
    r++;

    c=0;
    lblMinConvergenceTolerance.setText(ResourceUtilities.getUILabel("ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE"));
    lblMinConvergenceTolerance.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE"));
    lblMinConvergenceTolerance.setLabelFor(txtMinConvergenceTolerance);
    this.add(lblMinConvergenceTolerance, new GridBagConstraints(c, r, 1, 1, 0.0
                                                                  ,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                                                  new Insets(curTopInset+sep, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
    c++;
    
    txtMinConvergenceTolerance.setLocale(Locale.getDefault());
    txtMinConvergenceTolerance.setDecimal(true, 9);
    // The data type is kept in step with the (Double) cast applied to getNumber() in
    // processUserInput.
    txtMinConvergenceTolerance.setDataType(Double.class);
    txtMinConvergenceTolerance.setSigned(false);
    this.add(txtMinConvergenceTolerance, new GridBagConstraints(c,r,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                          new Insets(curTopInset+sep, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    c=1;
    r++;
    lblMinConvergenceToleranceHint1.setText(ResourceUtilities.getUILabel("ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_HINT1"));
    // The hint text doubles as the field's accessible description, so it must be set on the label
    // before it is read here.
    txtMinConvergenceTolerance.getAccessibleContext().setAccessibleDescription(lblMinConvergenceToleranceHint1.getText());
    // A top inset of 0 places the hint directly under the field it describes, in column 1.
    this.add(lblMinConvergenceToleranceHint1, new GridBagConstraints(c, r, 1, 1, 0.0
                                                                       ,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                                                       new Insets(0, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    c=0;
    r++;
    lblMaxNumberOfIterations.setText(ResourceUtilities.getUILabel("ALGO_NMF_MAXIMUM_NUM_ITERATIONS"));
    lblMaxNumberOfIterations.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_NMF_MAXIMUM_NUM_ITERATIONS"));
    lblMaxNumberOfIterations.setLabelFor(txtMaxNumberOfIterations);
    this.add(lblMaxNumberOfIterations, new GridBagConstraints(c, r, 1, 1, 0.0
                                                                ,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                                                new Insets(curTopInset+sep, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
    c++;

    txtMaxNumberOfIterations.setLocale(Locale.getDefault());
    // Integer.TYPE here is paired with the (Integer) cast in processUserInput.
    txtMaxNumberOfIterations.setDataType(Integer.TYPE);
    txtMaxNumberOfIterations.setSigned(false);
    this.add(txtMaxNumberOfIterations, new GridBagConstraints(c,r,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                          new Insets(curTopInset+sep, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    c=1;
    r++;
    lblmaxNumberOfIterationsHint1.setText(ResourceUtilities.getUILabel("ALGO_NMF_MAXIMUM_NUM_ITERATIONS_HINT1"));
    txtMaxNumberOfIterations.getAccessibleContext().setAccessibleDescription(lblmaxNumberOfIterationsHint1.getText());
    this.add(lblmaxNumberOfIterationsHint1, new GridBagConstraints(c, r, 1, 1, 0.0
                                                              ,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                                              new Insets(0, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    c=0;
    r++;
    lblNumberofFeaturesQuestion.setText(ResourceUtilities.getUILabel("ALGO_NMF_NUM_FEATURES_QUESTION"));
    lblNumberofFeaturesQuestion.setLabelFor(optNumberofFeaturesOverrideYes);
    // The question spans both columns (gridwidth 2) so its text is not squeezed into the label
    // column.
    this.add(lblNumberofFeaturesQuestion, new GridBagConstraints(c, r, 2, 1, 0.0
                                                                      ,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                                                      new Insets(curTopInset+sep, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
    r++;

    c=0;
    optNumberofFeaturesOverrideYes.setText(ResourceUtilities.getUILabel("YES"));
    // Joining the ButtonGroup makes Yes and No mutually exclusive; both buttons share one handler,
    // which reads only the Yes button's state.
    groupNumberofFeaturesOverride.add(optNumberofFeaturesOverrideYes);
    optNumberofFeaturesOverrideYes.setMnemonic(ResourceUtilities.getUIMnemonic("YES"));
    optNumberofFeaturesOverrideYes.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        optNumberofFeaturesOverride_actionPerformed(e);
      }
    });
    // Left inset curLeftInset+2*opLeftInset = 10+24+24 = 58 pixels indents the Yes button under
    // its question.
    this.add(optNumberofFeaturesOverrideYes, new GridBagConstraints(c, r, 1, 1, 0.0
                                                                      ,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                                                      new Insets(curTopInset, curLeftInset+opLeftInset+opLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
    c++;

    optNumberofFeaturesOverrideNo.setText(ResourceUtilities.getUILabel("NO"));
    groupNumberofFeaturesOverride.add(optNumberofFeaturesOverrideNo);
    optNumberofFeaturesOverrideNo.setMnemonic(ResourceUtilities.getUIMnemonic("NO"));
    optNumberofFeaturesOverrideNo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        optNumberofFeaturesOverride_actionPerformed(e);
      }
    });
    this.add(optNumberofFeaturesOverrideNo, new GridBagConstraints(c, r, 1, 1, 0.0
                                                                     ,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                                                     new Insets(curTopInset, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    c=0;
    r++;
    lblNumberofFeatures.setText(ResourceUtilities.getUILabel("ALGO_NMF_NUM_FEATURES"));
    lblNumberofFeatures.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_NMF_NUM_FEATURES"));
    lblNumberofFeatures.setLabelFor(txtNumberofFeatures);
    // EAST anchoring right-aligns the label against its field in the next column.
    this.add(lblNumberofFeatures, new GridBagConstraints(c, r, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
                                                                   new Insets(curTopInset, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    c++;
    txtNumberofFeatures.setLocale(Locale.getDefault());
    txtNumberofFeatures.setDataType(Integer.TYPE);
    txtNumberofFeatures.setSigned(false);
    this.add(txtNumberofFeatures, new GridBagConstraints(c,r,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                          new Insets(curTopInset, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
    
    c=1;
    r++;
    lblNumberofFeaturesHint1.setText(ResourceUtilities.getUILabel("ALGO_NMF_NUM_FEATURES_HINT1"));
    txtNumberofFeatures.getAccessibleContext().setAccessibleDescription(lblNumberofFeaturesHint1.getText());
    this.add(lblNumberofFeaturesHint1, new GridBagConstraints(c, r, 1, 1, 0.0
                                                         ,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                                         new Insets(0, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    c=0;
    r++;
    lblRandomSeedQuestion.setText(ResourceUtilities.getUILabel("ALGO_NMF_RANDOM_SEED_SELECTION"));
    lblRandomSeedQuestion.setLabelFor(optRandomSeedOverrideYes);
    this.add(lblRandomSeedQuestion, new GridBagConstraints(c, r, 2, 1, 0.0
                                                                  ,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                                                  new Insets(curTopInset+sep, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
    r++;

    c=0;
    optRandomSeedOverrideYes.setText(ResourceUtilities.getUILabel("YES"));
    groupRandomSeedOverride.add(optRandomSeedOverrideYes);
    optRandomSeedOverrideYes.setMnemonic(ResourceUtilities.getUIMnemonic("YES"));
    optRandomSeedOverrideYes.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        optRandomSeedOverride_actionPerformed(e);
      }
    });
    this.add(optRandomSeedOverrideYes, new GridBagConstraints(c, r, 1, 1, 0.0
                                                                      ,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                                                      new Insets(curTopInset, curLeftInset+opLeftInset+opLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
    c++;

    optRandomSeedOverrideNo.setText(ResourceUtilities.getUILabel("NO"));
    groupRandomSeedOverride.add(optRandomSeedOverrideNo);
    optRandomSeedOverrideNo.setMnemonic(ResourceUtilities.getUIMnemonic("NO"));
    optRandomSeedOverrideNo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        optRandomSeedOverride_actionPerformed(e);
      }
    });
    this.add(optRandomSeedOverrideNo, new GridBagConstraints(c, r, 1, 1, 0.0
                                                                     ,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                                                     new Insets(curTopInset, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));
 
    r++;
    c=0;                                                          
    lblRandomSeed.setText(ResourceUtilities.getUILabel("ALGO_NMF_RANDOM_SEED"));
    lblRandomSeed.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("ALGO_NMF_RANDOM_SEED"));
    lblRandomSeed.setLabelFor(txtRandomSeed);
    this.add(lblRandomSeed, new GridBagConstraints(c, r, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
                                                                   new Insets(curTopInset, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    c=1;    
    txtRandomSeed.setLocale(Locale.getDefault());
    // Long.TYPE here is paired with the (Long) cast in processUserInput.
    txtRandomSeed.setDataType(Long.TYPE);
    txtRandomSeed.setSigned(false);
    this.add(txtRandomSeed, new GridBagConstraints(c,r,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                           new Insets(curTopInset, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    r++;
    lblRandomSeedHint1.setText(ResourceUtilities.getUILabel("ALGO_NMF_RANDOM_SEED_HINT"));
    txtRandomSeed.getAccessibleContext().setAccessibleDescription(lblRandomSeedHint1.getText());
    this.add(lblRandomSeedHint1, new GridBagConstraints(c, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    c=0;    
    r++;
    // The filler takes weights 1.0/1.0 and fill BOTH, so it soaks up leftover space and keeps
    // every earlier row packed at the top-left.
    this.add(lblFiller, new GridBagConstraints(c, r, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, 
                                               new Insets(curTopInset, curLeftInset, curBottomInset, curRightInset), ipadX, ipadY));

    //set the preferred button size to all of the buttons
    ResourceUtilities.setPreferredSize(new JButton[] {     
      butRestore
    }, 100, 25);
  
    // All four number fields get the same 60 by 20 pixel size, so they line up in column 1.
    ResourceUtilities.setTextBoxSize(new JComponent[] {
            txtNumberofFeatures,
            txtMaxNumberOfIterations,
            txtMinConvergenceTolerance,
            txtRandomSeed
            }, 60, 20);

    // The listener is registered before anything is displayed, and the snapshot is taken before
    // loadState. Since JRadioButton.setSelected fires no action event, displaying does not touch
    // the state, and the snapshot taken again inside loadState matches this one.
    addOKHelpCancelListeners();
    savePriorState();
    loadState();
  }  

  /**
   * Load the state that will be displayed by the dialog
   */
  protected void loadState() {
    // Shows the settings first, then re-snapshots them, so a later Cancel returns exactly to what
    // was on screen when loading finished.
    setNMFSettings();
    savePriorState();
  }

  /**
   * Display NMF settings
   */
  protected void setNMFSettings() {
    // Both Yes and No are set explicitly and each text field's enabled state follows its flag. The
    // stored number is shown even when the field is disabled, so a kept value stays visible,
    // greyed out.
    boolean boolval;
    boolval = m_state.getNMF().isNumberofFeaturesSelected();   
    optNumberofFeaturesOverrideYes.setSelected(boolval);
    optNumberofFeaturesOverrideNo.setSelected(!boolval);
    txtNumberofFeatures.setEnabled(boolval);
    txtNumberofFeatures.setNumber(m_state.getNMF().getNumberofFeatures());
 
    txtMinConvergenceTolerance.setNumber(m_state.getNMF().getMinConvergenceTolerance());

    txtMaxNumberOfIterations.setNumber(m_state.getNMF().getMaxNumberOfIterations());

    boolval = m_state.getNMF().isRandomSeedSelected();
    optRandomSeedOverrideYes.setSelected(boolval);
    optRandomSeedOverrideNo.setSelected(!boolval);
    txtRandomSeed.setEnabled(boolval);
    txtRandomSeed.setNumber(m_state.getNMF().getRandomSeed());
  }

  protected void savePriorState() {
    priorNumberofFeaturesSelected = m_state.getNMF().getNumberofFeaturesSelected(); 
    priorNumberofFeatures = m_state.getNMF().getNumberofFeatures();
    priorMinConvergenceTolerance = m_state.getNMF().getMinConvergenceTolerance();
    priorMaxNumberOfIterations = m_state.getNMF().getMaxNumberOfIterations();
    priorRandomSeedSelected = m_state.getNMF().getRandomSeedSelected();
    priorRandomSeed = m_state.getNMF().getRandomSeed();
  }

  protected void restorePriorState() {
    // Writes back every snapshot value, including the selection flags that the radio handlers
    // change immediately and any values reset by the Restore button.
    m_state.getNMF().setNumberofFeaturesSelected(priorNumberofFeaturesSelected); 
    m_state.getNMF().setNumberofFeatures(priorNumberofFeatures);
    m_state.getNMF().setMinConvergenceTolerance(priorMinConvergenceTolerance);
    m_state.getNMF().setMaxNumberOfIterations(priorMaxNumberOfIterations);
    m_state.getNMF().setRandomSeedSelected(priorRandomSeedSelected);
    m_state.getNMF().setRandomSeed(priorRandomSeed);
  }

  /**
   * Selection flags are not written here, because the radio handlers already stored them.
   * Tolerance and iterations are always copied; features and seed only when Yes is chosen. For
   * example, Yes with 42 in the seed field leads to setRandomSeed(42L), while No leaves the stored
   * seed as it was with its flag false.
   */
  protected void processUserInput() {
    /* if the number of features override is selected, then take the number specified
     * as the override value, otherwise, leave the override value we have and let selected
     * property be false
     */
    if(optNumberofFeaturesOverrideYes.isSelected()) { 
      m_state.getNMF().setNumberofFeatures((Integer) txtNumberofFeatures.getNumber());
    }

    m_state.getNMF().setMinConvergenceTolerance((Double) txtMinConvergenceTolerance.getNumber());
    
    m_state.getNMF().setMaxNumberOfIterations((Integer) txtMaxNumberOfIterations.getNumber());
    /* same as above */
    if(optRandomSeedOverrideYes.isSelected()) { 
      m_state.getNMF().setRandomSeed((Long) txtRandomSeed.getNumber());
    }
  }

  /**
   * A container class typically extends from JDialog has three buttons
   * These three buttons copy from a DM4JDialog generate a DM4JEvent
   * This code here is purely add listeners for these three buttons
   */
  protected void addOKHelpCancelListeners() {
    // This listener is the only route by which the dialog's buttons reach this panel, so without
    // it OK would neither commit nor validate, and Cancel would not roll back.
    m_parentDialog.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_parentDialog_actionPerformed(e);
      }
    }
    );
  }

  protected void m_parentDialog_actionPerformed(ActionEvent e) {
    String action = e.getActionCommand();
    // On OK the inputs are committed first and the settings are then validated, with the result
    // handed to DialogUtilities together with the event cast to DM4JEvent. Because the cast is
    // inside the try, a failed cast, like any other exception, goes to the parent wizard state's
    // doAbortCancel.
    if ("ok" == action) {
      Object obj = null;
      try {
        processUserInput();
        DialogUtilities.displayValidations(m_state.getNMF().validate(), (DM4JEvent) e, m_parentDialog);
      } catch(Exception x) {
        m_state.getparentWizardState().doAbortCancel(x);
      }
    } else if ("cancel" == action) {
      // Only the settings object is rolled back here; the controls are not refreshed. Action
      // commands other than "ok" and "cancel" are ignored.
      restorePriorState();
    }
  }
  /**
   * The flag is written to the state at once, not on OK, which is why Cancel relies on
   * restorePriorState to undo it. The paired field is enabled only while Yes is selected.
   */
  protected void optNumberofFeaturesOverride_actionPerformed(ActionEvent e) {
    boolean boolval = optNumberofFeaturesOverrideYes.isSelected();
    m_state.getNMF().setNumberofFeaturesSelected(boolval);
    txtNumberofFeatures.setEnabled(boolval);
  }
  /**
   * Mirrors the features handler for the random seed: the flag goes straight into the state and
   * the seed field's enabled state follows it.
   */
  protected void optRandomSeedOverride_actionPerformed(ActionEvent e) {
    boolean boolval = optRandomSeedOverrideYes.isSelected();
    m_state.getNMF().setRandomSeedSelected(boolval);
    txtRandomSeed.setEnabled(boolval);
  }
  /**
   * Resets the settings object itself to its defaults, then redisplays them. The reset stays in
   * effect unless Cancel restores the snapshot, and a later OK copies the field values back over
   * the defaults.
   */
  protected void butRestore_actionPerformed(ActionEvent e) {
    m_state.getNMF().restoreSettingsToDefault();
    setNMFSettings();
  }
}
