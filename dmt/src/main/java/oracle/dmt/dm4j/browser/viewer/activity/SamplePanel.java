/*
 * Builds and runs the options panel for a sampling step. It lays out controls for sampling type,
 * table or view output, sample size by case count or by percentage, random seed and equal
 * distribution, and keeps them in step with a SampleStepOptions object. The constructor stores the
 * state and a second SampleStepOptions built from it, creates the widgets in jbInit and then fills
 * them through loadState and setSampleSettings. Clicking a sampling-type radio writes to the state
 * at once and redraws the panel. On the parent dialog's ok command, processUserInput writes every
 * control back before validation; on cancel, the state is restored from the second object.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.activity.wizard.AdvancedSettingsDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Hosted inside a DM4JDialog, which holds the Restore button and sends the ok and cancel commands
 * this panel handles.
 */
public class SamplePanel extends JPanel {
    private static int WIDTH = 450;
    private static int HEIGHT = 400;
    
    /**
     * Default GridBag insets (top, left, bottom, right) and zero internal padding. Every row after
     * the description adds tGroupInd to the top inset, so it sits 5 + 10 = 15 pixels below the row
     * above.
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
    
    // colLengths
    int rowLength = 60;
    
    // data
    SampleStepOptions   m_state;
    /**
     * Owning dialog. It receives the Restore button and, unless it is an AdvancedSettingsDialog,
     * delivers the action commands handled in m_parentDialog_actionPerformed.
     */
    DM4JDialog          m_parentDialog;

    // GUI
    GridBagLayout       gridBagLayout;
    MultiLineLabel      mlblStepDescription;
    JButton             butRestore;
    JLabel              lblTotalNumberOfCases;
    /**
     * Shows the state's case count as plain text. It cannot be edited here, and processUserInput
     * never reads it back.
     */
    JLabel              lblTotalCaseCountValue;
        
    JLabel              lblRandomSamplingType;
    JRadioButton        radioRandomType;
    JRadioButton        radioStratifiedType;
    
    JLabel              lblCreateAs;
    JRadioButton        radioTable;
    JRadioButton        radioView;

    JPanel              pnlSamplingSettings;    
    JRadioButton        radioNumberOfCases;
    DM4JNumberTextField fldNumberOfCases;
    JRadioButton        radioPercentageOfCases;
    DM4JNumberTextField fldPercentageOfCases;    
    JLabel              lblRandomNumberSeed;
    DM4JNumberTextField fldRandomNumberSeed;    
    
    JLabel lblEqualDistribution;
    JRadioButton radioEqualDistributionYes;
    JRadioButton radioEqualDistributionNo;
    
    JLabel              lblFiller;    
    
    // private
    boolean             m_ignoreModelBuildTypeEvent = false;
    /**
     * When true, the Restore button is neither configured nor added to the dialog. Nothing in this
     * panel disables the other controls.
     */
    boolean             m_disable = false;
    /**
     * Built from m_state in the constructor and never reassigned afterwards. Cancel restores
     * m_state from it, and Restore uses only its activity type.
     */
    SampleStepOptions   m_copyState = null;

    /**
     * Builds a panel that offers the Restore button, by delegating with disable set to false.
     */
    public SamplePanel(DM4JDialog parentDialog, SampleStepOptions state) throws Exception {
        this(parentDialog, state, false);
    }

    /**
     * The order matters. m_state must be set before the second SampleStepOptions is built from it,
     * and both must exist before jbInit, because jbInit ends in loadState, which reads m_state.
     * Any exception from building the panel reaches the caller unchanged.
     */
    public SamplePanel(DM4JDialog parentDialog, SampleStepOptions state, boolean disable) 
        throws Exception {
        try { 
            m_parentDialog = parentDialog;
            m_state = state;
            m_disable = disable; 
            m_copyState = new SampleStepOptions(m_state);
            jbInit();
        }
        catch(Exception e) {
            throw e;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods.
    ///////////////////////////////////////////////////////////////////////////
    private void jbInit() throws Exception {
        // Create components.        
            gridBagLayout = new GridBagLayout();
            mlblStepDescription = new MultiLineLabel();
            butRestore = new JButton();
            lblTotalNumberOfCases = new JLabel();
            lblTotalCaseCountValue = new JLabel();

            lblRandomSamplingType = new JLabel();
            radioRandomType = new JRadioButton();
            radioStratifiedType = new JRadioButton();
            
            lblCreateAs = new JLabel();
            radioTable = new JRadioButton();
            radioView = new JRadioButton();

            // A two-by-two grid fills in row order. Adding radio, field, radio, field therefore
            // puts each sample-size radio beside its own field.
            pnlSamplingSettings = new JPanel(new GridLayout(2,2));
            radioNumberOfCases = new JRadioButton(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_NUMBER_OF_CASES"));
            fldNumberOfCases = new DM4JNumberTextField();
            radioPercentageOfCases = new JRadioButton(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_PERCENTAGE_OF_CASES"));
            fldPercentageOfCases = new DM4JNumberTextField();            
            lblRandomNumberSeed = new JLabel();
            fldRandomNumberSeed = new DM4JNumberTextField();
            lblEqualDistribution = new JLabel();
            radioEqualDistributionYes = new JRadioButton();
            radioEqualDistributionNo = new JRadioButton();
            lblFiller = new JLabel();
        
        // Position Components.
            this.setLayout(gridBagLayout);
            
            // Row counter for the outer GridBag. The rows come out as description 0, total cases
            // 1, sampling type 2, create-as 3, sample-size box 4, seed 5, equal distribution 6. A
            // filler label sits on row 7 with weights 1 and 1 and takes all leftover space, which
            // keeps the rows packed at the top.
            int iRow = 0;
            int iCol = 0;
            
            // Step Description
                mlblStepDescription.setText(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_STEP_DESCRIPTION"));
                mlblStepDescription.setPreferredRows(2);
                mlblStepDescription.setMinimumRows(2);
                mlblStepDescription.setPreferredColumns(rowLength);
                mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
                // Spans three columns with horizontal weight 1 and BOTH fill, so the word-wrapped
                // description uses the full width. Its preferred size is two rows of rowLength, 60
                // columns.
                this.add(mlblStepDescription, 
                         new GridBagConstraints(iCol, iRow, 3, 1, 1, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                 new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
            
                // The Restore button goes into the dialog's own button area, not this panel. It is
                // added only when the panel was not opened disabled.
                if (!m_disable) {
                    butRestore.setText(ResourceUtilities.getUILabel("RESTORE_BUTTON"));
                    butRestore.setMnemonic(ResourceUtilities.getUIMnemonic("RESTORE_BUTTON"));
                    butRestore.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            butRestore_actionPerformed(e);
                        }
                    });            
    
                    m_parentDialog.addCustomButton(butRestore);
                }
        
            iRow++;
            
            // Total Case Count.
                // Components.
                lblTotalNumberOfCases.setText(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_TOTAL_NUMBER_OF_CASES"));
                // Links the caption to the value label for accessibility. The value text is filled
                // later from the state.
                lblTotalNumberOfCases.setLabelFor(lblTotalCaseCountValue);
        	
            // Layout.
                this.add(lblTotalNumberOfCases, 
                         new GridBagConstraints(0, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
                this.add(lblTotalCaseCountValue, new GridBagConstraints(1, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
                lblTotalCaseCountValue.setLocale(Locale.getDefault());                                                 
        
            iRow++;
            
            // Random Sampling Type.
                // Components.
                lblRandomSamplingType = new JLabel(ResourceUtilities.getUILabel("SAMPLE_TYPE"));
            
                radioRandomType = new JRadioButton(ResourceUtilities.getUILabel("SAMPLE_RANDOM"));
                radioRandomType.setMnemonic(ResourceUtilities.getUIMnemonic("SAMPLE_RANDOM"));
                // A click on either sampling type stores the choice in m_state at once and
                // redraws. That shows or hides the equal-distribution row.
                radioRandomType.addActionListener(new java.awt.event.ActionListener() {
                           public void actionPerformed(ActionEvent e) {
                        	   radioRandomType_actionPerformed(e);
                           }
                         }
                );
                    
                radioStratifiedType = new JRadioButton(ResourceUtilities.getUILabel("SAMPLE_STRATIFIED"));
                radioStratifiedType.setMnemonic(ResourceUtilities.getUIMnemonic("SAMPLE_STRATIFIED"));
                radioStratifiedType.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        radioStratifiedType_actionPerformed(e);
                    }
                }
                );
                
                // The button group makes the pair mutually exclusive. The group and pnlRadioGroup
                // locals are reused for each later pair.
                ButtonGroup group = new ButtonGroup();
                group.add(radioRandomType);
                group.add(radioStratifiedType);
                
                JPanel pnlRadioGroup;
                pnlRadioGroup = new JPanel(new FlowLayout());
                pnlRadioGroup.add(radioRandomType);                            
                pnlRadioGroup.add(radioStratifiedType);
    
            // Layout.
                this.add(lblRandomSamplingType, 
                         new GridBagConstraints(0, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
                // The radio pair sits in a FlowLayout panel, so both buttons share the single
                // value cell in column 1.
                this.add(pnlRadioGroup, new GridBagConstraints(1, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
        
                            
            // View or Table.
                // Components.
                lblCreateAs = new JLabel(ResourceUtilities.getUILabel("VIEW_NAME_CREATE"));
            
                radioTable = new JRadioButton(ResourceUtilities.getUILabel("VIEW_NAME_CREATE_TABLE"));
                radioView = new JRadioButton(ResourceUtilities.getUILabel("VIEW_NAME_CREATE_VIEW"));
                radioTable.setMnemonic(ResourceUtilities.getUIMnemonic("VIEW_NAME_CREATE_TABLE"));
                radioView.setMnemonic(ResourceUtilities.getUIMnemonic("VIEW_NAME_CREATE_VIEW"));
                
                group = new ButtonGroup();
                group.add(radioTable);
                group.add(radioView);
                
                pnlRadioGroup = new JPanel(new FlowLayout());
                pnlRadioGroup.add(radioTable);                            
                pnlRadioGroup.add(radioView);
    
            // Layout.
                iRow++;
                this.add(lblCreateAs, 
                         new GridBagConstraints(0, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
                this.add(pnlRadioGroup, new GridBagConstraints(1, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
                                                                                                             
            // SampleSettings
                // Components.
                pnlSamplingSettings.setBorder(BorderFactory.createCompoundBorder
                     ( BorderFactory.createTitledBorder(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_BOX_TITLE")),
                       BorderFactory.createEmptyBorder(5, 5, 5, 5)
                      )
                 );

                iRow++;
                // Spans the label and value columns (width 2). Fill is NONE, so the box keeps its
                // preferred size.
                this.add(pnlSamplingSettings, 
                         new GridBagConstraints(0, iRow, 2, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
                
                radioNumberOfCases.setMnemonic(ResourceUtilities.getUIMnemonic("SAMPLE_SETTINGS_NUMBER_OF_CASES"));
                radioPercentageOfCases.setMnemonic(ResourceUtilities.getUIMnemonic("SAMPLE_SETTINGS_PERCENTAGE_OF_CASES"));
                
                group = new ButtonGroup();
                group.add(radioNumberOfCases);
                group.add(radioPercentageOfCases);

                pnlSamplingSettings.add(radioNumberOfCases);

                fldNumberOfCases.setLocale(Locale.getDefault()); 
                // processUserInput casts this field's number to Long, the percentage to Double and
                // the seed to Integer. Those casts match the data types set here, so the two
                // places must be changed together.
                fldNumberOfCases.setDataType(Long.TYPE);
                fldNumberOfCases.setSigned(false);                          
                pnlSamplingSettings.add(fldNumberOfCases);

                pnlSamplingSettings.add(radioPercentageOfCases);

                fldPercentageOfCases.setLocale(Locale.getDefault());                                 
                fldPercentageOfCases.setDataType(Double.TYPE);
                fldPercentageOfCases.setSigned(false);                          
                pnlSamplingSettings.add(fldPercentageOfCases);
                
                iRow++;

                // With setLabelFor and a displayed mnemonic, pressing the label's mnemonic moves
                // keyboard focus to the seed field.
                lblRandomNumberSeed = new JLabel(ResourceUtilities.getUILabel("SAMPLE_SETTINGS_RANDOM_NUMBER_SEED"));
                lblRandomNumberSeed.setLabelFor(fldRandomNumberSeed);
                lblRandomNumberSeed.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("SAMPLE_SETTINGS_RANDOM_NUMBER_SEED"));
                
                this.add(lblRandomNumberSeed, 
                         new GridBagConstraints(0, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));

                fldRandomNumberSeed.setLocale(Locale.getDefault());                                 
                fldRandomNumberSeed.setDataType(Integer.TYPE);
                fldRandomNumberSeed.setSigned(false);
                this.add(fldRandomNumberSeed, new GridBagConstraints(1, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
                
            // Is Equal Distribution.
                // Components.
                lblEqualDistribution = new JLabel(ResourceUtilities.getUILabel("STRATIFIED_EQUAL_DSTRIBUTION"));
                radioEqualDistributionYes = new JRadioButton(ResourceUtilities.getUILabel("YES"));
                radioEqualDistributionNo = new JRadioButton(ResourceUtilities.getUILabel("NO"));
                radioEqualDistributionYes.setMnemonic(ResourceUtilities.getUIMnemonic("YES"));
                radioEqualDistributionNo.setMnemonic(ResourceUtilities.getUIMnemonic("NO"));
                
                group = new ButtonGroup();
                group.add(radioEqualDistributionYes);
                group.add(radioEqualDistributionNo);
                   
                pnlRadioGroup = new JPanel(new FlowLayout());
                pnlRadioGroup.add(radioEqualDistributionYes);                            
                pnlRadioGroup.add(radioEqualDistributionNo);
    
            // Layout.
                iRow++;
                this.add(lblEqualDistribution, 
                         new GridBagConstraints(0, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
                this.add(pnlRadioGroup, new GridBagConstraints(1, iRow, 1, 1, 0, 0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
                    
            
            // Filler.
                this.add(lblFiller, 
                         new GridBagConstraints(0, iRow+1, 3, 1, 1, 1
                                                ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                 new Insets(tInd, lInd, bInd, rInd), wPad, hPad));

            // Resize components.
                ResourceUtilities.setTextBoxSize(new JComponent[] {
                                             fldNumberOfCases
                                            ,fldPercentageOfCases
                                            ,fldRandomNumberSeed
                                             },70, 20);
                                            
        
        // Add Listeners.
            if (m_parentDialog instanceof AdvancedSettingsDialog) {
            }
            else {
                // The panel registers for ok and cancel only when the parent is not an
                // AdvancedSettingsDialog. Inside one, nothing here calls processUserInput or
                // restores m_state from the second object.
                addOKHelpCancelListeners();
            }
            
        // Runs last, once every widget exists, because setSampleSettings touches all of them.
        loadState();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Protected Methods.
    ///////////////////////////////////////////////////////////////////////////
    protected void loadState() {
        // A protected hook that subclasses can override. Here it only fills the widgets.
        setSampleSettings();
    }

    /**
     * Pushes every value of m_state into the widgets and shows the equal-distribution row only for
     * stratified sampling. It runs on load, after Restore and after each sampling-type click. Each
     * time, any text typed into the number fields but not yet written back is replaced by the
     * state's values. For example, typing 500 as the case count and then clicking Stratified puts
     * the state's earlier count back in the field.
     */
    protected void setSampleSettings() {
        // Total Case Count.
        lblTotalCaseCountValue.setText(m_state.getCaseCount()+"");
        
        // Random Sampling Type.
        if (m_state.isRandomSampling()) {
            radioRandomType.setSelected(true);
        } else {
            radioStratifiedType.setSelected(true);    
        }
        
        // Create View/Table radio buttons.
        if (m_state.isCreateTable()) {
            radioTable.setSelected(true);
        } else {
            radioView.setSelected(true);
        }
        
        // Number of cases or percentage.        
        if (m_state.isSampleByNumberOfCases()) {
            radioNumberOfCases.setSelected(true);
        } else {
            radioPercentageOfCases.setSelected(true);    
        }
        // Both size fields are filled whichever radio is selected, so switching between count and
        // percentage keeps both values visible.
        fldNumberOfCases.setNumber(m_state.getSampleNumOfCases());
        fldPercentageOfCases.setNumber(m_state.getSamplePercentage());

        // Random number seed.        
        fldRandomNumberSeed.setNumber(m_state.getRandomSeed());
        
        // Is equal distribution:        
        if (m_state.isEqualDistribution()) {
            radioEqualDistributionYes.setSelected(true);
        } else {
            radioEqualDistributionNo.setSelected(true);
        }
        
        // Update components.
        if (m_state.isRandomSampling()) {
            lblEqualDistribution.setVisible(false);           
            radioEqualDistributionYes.setVisible(false);          
            radioEqualDistributionNo.setVisible(false);           
        }
        else {
            lblEqualDistribution.setVisible(true);           
            radioEqualDistributionYes.setVisible(true);          
            radioEqualDistributionNo.setVisible(true);                       
        }

    }

    /**
     * Copies every control into m_state without checks; validation is left to the ok handler. Each
     * number field's value is cast to the type set for it in jbInit. The equal-distribution choice
     * is stored even when random sampling hides it.
     */
    public void processUserInput() {
        m_state.setRandomSampling(radioRandomType.isSelected());              
        m_state.setCreateTable(radioTable.isSelected());
        m_state.setSampleByNumberOfCases(radioNumberOfCases.isSelected());              
        m_state.setSampleNumOfCases( ((Long)fldNumberOfCases.getNumber()).longValue() );
        m_state.setSamplePercentage( ((Double)fldPercentageOfCases.getNumber()).doubleValue());
        m_state.setRandomSeed( ((Integer)fldRandomNumberSeed.getNumber()).intValue());              

        m_state.setEqualDistribution(radioEqualDistributionYes.isSelected());              
    }
    

    
    ///////////////////////////////////////////////////////////////////////////
    // Listeners.
    ///////////////////////////////////////////////////////////////////////////
    protected void addOKHelpCancelListeners() {
        // Registers with the dialog, so every action command the dialog fires reaches this panel.
        // The handler acts only on ok and cancel.
        m_parentDialog.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    m_parentDialog_actionPerformed(e);
                }
            });
    }

    /**
     * On ok, the controls are written to m_state, validated into results, and the results are
     * passed with the event to DialogUtilities.displayValidations. On cancel, m_state is restored
     * from the second object. This also undoes sampling-type clicks, which write to m_state before
     * any ok. Other commands are ignored.
     */
    protected void m_parentDialog_actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // The try below also covers processUserInput, so a failed cast of a field value is handled
        // like a validation failure.
        if ("ok" == command) {
            Vector results = new Vector();
            try {
				processUserInput(); 
                m_state.validate(results);
				// The event is cast to DM4JEvent; any exception here is shown and OK does not proceed.
				DialogUtilities.displayValidations(results, (DM4JEvent) e,
						m_parentDialog);
			} catch (Exception e1) {
				// Shows the exception in an error dialog owned by the parent dialog.
				DialogUtilities.createSystemErrorDialog(m_parentDialog, e1);
				((DM4JEvent) e).cancel();
			}
        } else if ("cancel" == command) {
            // Restore State
            m_state.restoreSettings(m_copyState);
        }
    }
    
    
    /**
     * Resets m_state to whatever init gives for the activity type of the object built in the
     * constructor, not to that object's values, and then refreshes every widget. A later cancel
     * still restores m_state from that object.
     */
    protected void butRestore_actionPerformed(ActionEvent e) {
        m_state.init(m_copyState.getActivityType());
        setSampleSettings();
    }
    
    /**
     * Derives the sampling type from this button's selection and redraws. Because of the button
     * group, a clicked button stays selected, so this normally sets random sampling to false.
     */
    protected void radioStratifiedType_actionPerformed(ActionEvent e) {
        if (radioStratifiedType.isSelected()) {
            m_state.setRandomSampling(false);
        }
        else {
            m_state.setRandomSampling(true);
        }
        setSampleSettings();
    }

    /**
     * Mirror of the stratified handler. A click normally sets random sampling to true, which hides
     * the equal-distribution row.
     */
    protected void radioRandomType_actionPerformed(ActionEvent e) {
        if (radioRandomType.isSelected()) {
            m_state.setRandomSampling(true);
        }
        else {
            m_state.setRandomSampling(false);
        }
        setSampleSettings();
    }

}
