/*
 * Presents each step of a wizard activity as a tab where the user can switch the step on or off
 * and edit its options, and writes those edits back into the step objects. Construction shows a
 * loading tab and queues the real work on the Swing event thread. That work picks the build, apply
 * or test activity from the finish state, snapshots every step's options and enabled flag, builds
 * one tab per step, and only then attaches listeners. Leaving a tab commits and validates that
 * tab's step, and the switch is refused when validation reports messages. The parent dialog's "ok"
 * command commits and validates the current tab, while "cancel" rolls every step back to the
 * snapshot, with the selected tab index doubling as the step index throughout.
 */
package oracle.dmt.dm4j.activity.wizard;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.AdaptiveBayesActivity;
import oracle.dmt.dm4j.activity.AdaptiveBayesTestActivity;
import oracle.dmt.dm4j.activity.AnomalyDetectionActivity;
import oracle.dmt.dm4j.activity.AssociationRulesActivity;
import oracle.dmt.dm4j.activity.AttributeImportanceActivity;
import oracle.dmt.dm4j.activity.DecisionTreeActivity;
import oracle.dmt.dm4j.activity.DecisionTreeTestActivity;
import oracle.dmt.dm4j.activity.KMeansActivity;
import oracle.dmt.dm4j.activity.NMFActivity;
import oracle.dmt.dm4j.activity.NaiveBayesActivity;
import oracle.dmt.dm4j.activity.NaiveBayesTestActivity;
import oracle.dmt.dm4j.activity.OClusterActivity;
import oracle.dmt.dm4j.activity.SVMClassificationActivity;
import oracle.dmt.dm4j.activity.SVMClassificationTestActivity;
import oracle.dmt.dm4j.activity.SVMRegressionActivity;
import oracle.dmt.dm4j.activity.steps.ABNBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.ARBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.steps.AnomalyDetectionBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.steps.DecisionTreeBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.activity.steps.DiscretizationStepOptions;
import oracle.dmt.dm4j.activity.steps.KMeansBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.MissingValuesStepOptions;
import oracle.dmt.dm4j.activity.steps.NMFBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.NaiveBayesBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStepOptions;
import oracle.dmt.dm4j.activity.steps.OClusterBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStepOptions;
import oracle.dmt.dm4j.activity.steps.ResidualPlotStep;
import oracle.dmt.dm4j.activity.steps.ResidualPlotStepOptions;
import oracle.dmt.dm4j.activity.steps.SVMCBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SVMRBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.activity.steps.SplitStep;
import oracle.dmt.dm4j.activity.steps.SplitStepOptions;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.activity.wizard.state.ApplyActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.FinishState;
import oracle.dmt.dm4j.activity.wizard.state.TestActivityWizardState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.browser.viewer.activity.AdaptiveBayesNetworkAlgoPanel;
import oracle.dmt.dm4j.browser.viewer.activity.AssociationPanel;
import oracle.dmt.dm4j.browser.viewer.activity.ClassSupportVectorMachineAlgoPanel;
import oracle.dmt.dm4j.browser.viewer.activity.ClassificationTestMetricPanel;
import oracle.dmt.dm4j.browser.viewer.activity.DecisionTreeAlgoPanel;
import oracle.dmt.dm4j.browser.viewer.activity.DiscretizePanel;
import oracle.dmt.dm4j.browser.viewer.activity.KMeansPanel;
import oracle.dmt.dm4j.browser.viewer.activity.MissingValuesPanel;
import oracle.dmt.dm4j.browser.viewer.activity.NMFPanel;
import oracle.dmt.dm4j.browser.viewer.activity.NaiveBayesAlgoPanel;
import oracle.dmt.dm4j.browser.viewer.activity.NormalizePanel;
import oracle.dmt.dm4j.browser.viewer.activity.OClusterPanel;
import oracle.dmt.dm4j.browser.viewer.activity.OutlierPanel;
import oracle.dmt.dm4j.browser.viewer.activity.SamplePanel;
import oracle.dmt.dm4j.browser.viewer.activity.SplitPanel;
import oracle.dmt.dm4j.browser.viewer.activity.SupportVectorMachinePanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

/**
 * Each tab built here has a fixed shape that processUserInput and optEnabledStep_actionPerformed
 * depend on: child 0 is the enable check box and child 1 is a titled GriddedPanel whose child 0 is
 * the step's own options panel. Changing that order in addTabs breaks both readers.
 */
public class AdvancedSettingsPanel extends JTabbedPane
{

    // Layout variables
    int tInd = 5;
    /**
     * tInd, lInd, bInd and rInd are the top, left, bottom and right insets of every
     * addFilledComponent call in addTabs, giving Insets(5, 10, 0, 10).
     */
    int lInd = 10;
    int bInd = 0;
    int rInd = 10;
    int wPad = 0;
    int hPad = 0;
    int l2Ind = 24;
    int bInstInd = 10;
    int tGroupInd = 10;
    int rowLength = 60;

    // Components
    private JCheckBox chkEnabledStep = null;
    /**
     * Reference to parent dialog.
     */
    private DM4JDialog m_parentDialog;

    /**
     * Finish state.
     */
    private FinishState m_state;

    /**
     * Activity
     */
    private AbstractActivity m_activity;

    /**
     * Previous tab index
     */
    private int m_tabIndex = 0;
    
    /**
     * Copy of options vector
     */
    private Vector m_copyOptions = null;

    /**
     * Copy of each step's enabled flag
     */
    private boolean[] m_copyEnabled = null;

    /**
     * Constructs AdvancedSettingsPanel.
     * 
     * @param parentDialog
     *            Reference to parent dialog.
     * @param state
     *            finish state that activity can be obtained from.
     * @throws Exception
     */
    public AdvancedSettingsPanel(DM4JDialog parentDialog, FinishState state) throws Exception
    {
        // The catch hands the same exception back unchanged, so any failure in jbInit reaches the
        // caller as thrown.
        try
        {
            this.m_parentDialog = parentDialog;
            this.m_state = state;
            // jbInit only queues the tab building, so when the constructor returns the pane holds
            // just the loading tab and m_activity is still null.
            jbInit();
        }
        catch (Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Snapshots every step of m_activity into two lists indexed by step position: m_copyEnabled
     * holds the enabled flag and m_copyOptions a new object built with the options type's copy
     * constructor. A step whose options are null, are ResidualPlotStepOptions or match none of the
     * listed types gets a null entry, but its flag is still saved. For example, steps Sample,
     * Build and TestMetric give three flags and up to three copies. It must run after m_activity
     * is set and before any panel edits the live options.
     */
    private void saveSettings() 
    {
        
        AbstractStep step = null;
        // If m_activity was never set this dereference throws, and the queued task in jbInit ends
        // in its catch.
        int size = m_activity.getSteps().size();
        
        // Both snapshots are rebuilt from scratch on each call, so their length matches the step
        // count at save time.
        m_copyOptions = new Vector(size);
        m_copyEnabled = new boolean[size];
        // Steps are read by position, and the same position indexes both snapshots and later
        // restoreSettings.
        for (int idx = 0; idx < size; idx++) {
            step = m_activity.getStep(idx);
            m_copyEnabled[idx] = step.getIsEnabled();
            AbstractStepOptions stepOptions = step.getStepOptions();
            AbstractStepOptions saveOptions = null;
            // Null options skip the type chain and leave saveOptions null for this position.
            if (stepOptions != null) {
                if (stepOptions instanceof DecisionTreeBuildStepOptions) {
                    // A new object built from the live one is stored, so the snapshot is a
                    // different instance from the one handed to the tab panels in addTabs.
                    saveOptions =
                        new DecisionTreeBuildStepOptions((DecisionTreeBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof ABNBuildStepOptions) {
                    saveOptions =
                        new ABNBuildStepOptions((ABNBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof NaiveBayesBuildStepOptions) {
                    saveOptions =
                        new NaiveBayesBuildStepOptions((NaiveBayesBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof SVMCBuildStepOptions) {
                    saveOptions =
                        new SVMCBuildStepOptions((SVMCBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof SVMRBuildStepOptions) {
                    saveOptions =
                        new SVMRBuildStepOptions((SVMRBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof AnomalyDetectionBuildStepOptions) {
                    saveOptions =
                        new AnomalyDetectionBuildStepOptions((AnomalyDetectionBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof ClassificationTestMetricStepOptions) {
                    saveOptions =
                        new ClassificationTestMetricStepOptions((ClassificationTestMetricStepOptions)stepOptions);
                }
                else if (stepOptions instanceof NMFBuildStepOptions) {
                    saveOptions =
                        new NMFBuildStepOptions((NMFBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof KMeansBuildStepOptions) {
                    saveOptions =
                        new KMeansBuildStepOptions((KMeansBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof OClusterBuildStepOptions) {
                    saveOptions =
                        new OClusterBuildStepOptions((OClusterBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof ARBuildStepOptions) {
                    saveOptions =
                        new ARBuildStepOptions((ARBuildStepOptions)stepOptions);
                }
                else if (stepOptions instanceof ResidualPlotStepOptions) {
                }
                else if (stepOptions instanceof SampleStepOptions) {
                    saveOptions = new SampleStepOptions((SampleStepOptions)stepOptions);
                }
                else if (stepOptions instanceof SplitStepOptions) {
                    saveOptions = new SplitStepOptions((SplitStepOptions)stepOptions);
                }
                else if (stepOptions instanceof MissingValuesStepOptions) {
                    saveOptions =
                        new MissingValuesStepOptions((MissingValuesStepOptions)stepOptions);
                }
                else if (stepOptions instanceof OutlierTreatmentStepOptions) {
                    saveOptions =
                        new OutlierTreatmentStepOptions((OutlierTreatmentStepOptions)stepOptions);
                }
                else if (stepOptions instanceof NormalizeStepOptions) {
                    saveOptions =
                        new NormalizeStepOptions((NormalizeStepOptions)stepOptions);
                }
                else if (stepOptions instanceof DiscretizationStepOptions) {
                    saveOptions =
                        new DiscretizationStepOptions((DiscretizationStepOptions)stepOptions);
                }
            }
            // Vector.add at idx acts as an append here, because idx always equals the number of
            // entries added so far; the initial capacity alone does not make positions available.
            m_copyOptions.add(idx, saveOptions);
        }
    }
    
    /**
     * Rolls each step back to the snapshot from saveSettings: the enabled flag is reset and the
     * saved copy is handed to the live options object's own restoreSettings. The step keeps the
     * same options instance that its tab panel was given, rather than having a new one set on it.
     * The loop runs over the snapshot size and reads steps by the same positions, so it expects
     * the activity to still have those steps in that order.
     */
    private void restoreSettings() 
    {
        AbstractStepOptions saveOptions = null;
        AbstractStep step = null;
        int size = m_copyOptions.size();
        
        for (int idx = 0; idx < size; idx++) {
            saveOptions = (AbstractStepOptions)m_copyOptions.get(idx);
            step = m_activity.getStep(idx);
            // The flag is restored for every step, even for steps whose options are not restored.
            step.setIsEnabled(m_copyEnabled[idx]);
            AbstractStepOptions stepOptions = step.getStepOptions();
            // The branch is chosen by the live options type; the saved entry at the same position
            // was copied from this step's options in saveSettings, so for an unchanged step the
            // casts match. Steps with null options or ResidualPlotStepOptions only get their flag
            // back.
            if (stepOptions != null) {
                if (stepOptions instanceof DecisionTreeBuildStepOptions) {
                    ((DecisionTreeBuildStepOptions)(stepOptions)).restoreSettings(
                        (DecisionTreeBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof ABNBuildStepOptions) {
                    ((ABNBuildStepOptions)(stepOptions)).restoreSettings(
                        (ABNBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof NaiveBayesBuildStepOptions) {
                    ((NaiveBayesBuildStepOptions)(stepOptions)).restoreSettings(
                        (NaiveBayesBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof SVMCBuildStepOptions) {
                    ((SVMCBuildStepOptions)(stepOptions)).restoreSettings(
                        (SVMCBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof SVMRBuildStepOptions) {
                    ((SVMRBuildStepOptions)(stepOptions)).restoreSettings(
                        (SVMRBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof AnomalyDetectionBuildStepOptions) {
                    ((AnomalyDetectionBuildStepOptions)(stepOptions)).restoreSettings(
                        (AnomalyDetectionBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof ClassificationTestMetricStepOptions) {
                    ((ClassificationTestMetricStepOptions)(stepOptions)).restoreSettings(
                        (ClassificationTestMetricStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof NMFBuildStepOptions) {
                    ((NMFBuildStepOptions)(stepOptions)).restoreSettings(
                        (NMFBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof KMeansBuildStepOptions) {
                    ((KMeansBuildStepOptions)(stepOptions)).restoreSettings(
                        (KMeansBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof OClusterBuildStepOptions) {
                    ((OClusterBuildStepOptions)(stepOptions)).restoreSettings(
                        (OClusterBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof ARBuildStepOptions) {
                    ((ARBuildStepOptions)(stepOptions)).restoreSettings(
                        (ARBuildStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof ResidualPlotStepOptions) {
                }
                else if (stepOptions instanceof SampleStepOptions) {
                    ((SampleStepOptions)(stepOptions)).restoreSettings(
                        (SampleStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof SplitStepOptions) {
                    ((SplitStepOptions)(stepOptions)).restoreSettings(
                        (SplitStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof MissingValuesStepOptions) {
                    ((MissingValuesStepOptions)(stepOptions)).restoreSettings(
                        (MissingValuesStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof OutlierTreatmentStepOptions) {
                    ((OutlierTreatmentStepOptions)(stepOptions)).restoreSettings(
                        (OutlierTreatmentStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof NormalizeStepOptions) {
                    ((NormalizeStepOptions)(stepOptions)).restoreSettings(
                        (NormalizeStepOptions)(saveOptions));
                }
                else if (stepOptions instanceof DiscretizationStepOptions) {
                    ((DiscretizationStepOptions)(stepOptions)).restoreSettings(
                        (DiscretizationStepOptions)(saveOptions));
                }
            }
        }
    }

    /**
     * Rebuilds the tab set from m_activity, one tab per step in step order, choosing the options
     * panel by step type and, for build steps, by activity type. Steps with nothing to edit get a
     * plain panel with a notice label, and a step that matches no branch gets no tab. Each panel
     * is wrapped with the enable check box in the layout described on the class. Tab positions
     * line up with step positions only while every earlier step produced a tab.
     */
    private void addTabs() throws Exception
    {
        DM4JListResourceBundle bundle = BrowserUtils.getActivityBundleInstance();
        // Clears the loading tab added by jbInit before the step tabs go in.
        removeAll();
        AbstractStep step = null;
        AbstractStepOptions stepOptions = null;

        Vector steps = m_activity.getSteps();
        for (int idx = 0; idx < steps.size(); idx++)
        {
            step = ((AbstractStep) steps.get(idx));
            // The step's own options object, not a copy, is handed to the panel; validation and
            // restoreSettings later work on that same object.
            stepOptions = step.getStepOptions();
            JPanel panel = null;
            String tabName = null;

            if (step instanceof SampleStep)
            {
                panel = new SamplePanel(m_parentDialog, (SampleStepOptions) stepOptions, true);
                tabName = BrowserUtils.getActivityBundleInstance().getString("SAMPLE_STEP_TITLE");
            }
            else if (step instanceof DiscretizationStep)
            {
                panel = new DiscretizePanel(m_parentDialog, (DiscretizationStepOptions) stepOptions,
                    true);
                tabName = BrowserUtils.getActivityBundleInstance().getString("DISCRETIZATION_STEP_TITLE");
            }
            else if (step instanceof MissingValuesStep)
            {
                panel = new MissingValuesPanel(m_parentDialog, (MissingValuesStepOptions) stepOptions,
                    true);
                tabName = BrowserUtils.getActivityBundleInstance().getString("MISSING_VALUES_STEP_TITLE");
            }
            else if (step instanceof NormalizeStep)
            {
                panel = new NormalizePanel(m_parentDialog, (NormalizeStepOptions) stepOptions, true);
                tabName = BrowserUtils.getActivityBundleInstance().getString("NORMALIZE_STEP_TITLE");
            }
            else if (step instanceof OutlierTreatmentStep)
            {
                panel = new OutlierPanel(m_parentDialog, (OutlierTreatmentStepOptions) stepOptions,
                    true);
                tabName = BrowserUtils.getActivityBundleInstance().getString("OUTLIER_STEP_TITLE");
               
            }
            else if (step instanceof SplitStep)
            {
                panel = new SplitPanel(m_parentDialog, (SplitStepOptions) stepOptions, true);
                tabName = BrowserUtils.getActivityBundleInstance().getString("SPLIT_STEP_TITLE");
               
            }
            else if (step instanceof TextStep)        
            {
                // Text steps have no options panel; the notice panel still gives them a tab and an
                // enable check box.
                panel = new JPanel();
                panel.add(new JLabel(BrowserUtils.getActivityBundleInstance().getString(
                   "ADVANCED_SETTINGS_NO_REQUIRED_OPTIONS")));
                tabName = BrowserUtils.getActivityBundleInstance().getString("TEXT_STEP_TITLE");
            }
            else if (step instanceof ResidualPlotStep)
            {
                // Residual plot steps are treated like text steps, with a notice panel so that the
                // step keeps a tab and its check box.
                panel = new JPanel();
                panel.add(new JLabel(BrowserUtils.getActivityBundleInstance().getString(
                    "ADVANCED_SETTINGS_NO_REQUIRED_OPTIONS")));
                tabName = BrowserUtils.getActivityBundleInstance().getString("RESIDUAL_PLOT_STEP_TITLE");
                
            }
            else if (step instanceof BuildStep)
            {
                // Build steps take their panel from the activity type, and each cast assumes the
                // step carries that algorithm's options class. A build step in an activity not
                // listed here leaves panel null.
                if (m_activity instanceof DecisionTreeActivity)
                      
                {
                    panel = new DecisionTreeAlgoPanel(m_parentDialog,
                        (DecisionTreeBuildStepOptions) stepOptions, true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof AdaptiveBayesActivity)
                {
                    panel = new AdaptiveBayesNetworkAlgoPanel(m_parentDialog,
                        (ABNBuildStepOptions) stepOptions, true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof NaiveBayesActivity)
                {
                    panel = new NaiveBayesAlgoPanel(m_parentDialog, (NaiveBayesBuildStepOptions) stepOptions,
                        true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof SVMClassificationActivity)
                {
                    panel = new ClassSupportVectorMachineAlgoPanel(m_parentDialog,
                        (SVMCBuildStepOptions) stepOptions, true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof SVMRegressionActivity)
                {
                    panel = new SupportVectorMachinePanel(m_parentDialog,
                        (SVMRBuildStepOptions) stepOptions, true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof AnomalyDetectionActivity)
                {
                    // Anomaly detection reuses SupportVectorMachinePanel with
                    // AnomalyDetectionBuildStepOptions, so processUserInput reaches it through the
                    // SupportVectorMachinePanel branch.
                    panel = new SupportVectorMachinePanel(m_parentDialog,
                        (AnomalyDetectionBuildStepOptions) stepOptions, true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof NMFActivity)
                {
                    panel = new NMFPanel(m_parentDialog, (NMFBuildStepOptions) stepOptions, true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof KMeansActivity)
                {
                    panel = new KMeansPanel(m_parentDialog, (KMeansBuildStepOptions) stepOptions, true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof OClusterActivity)
                {
                    panel = new OClusterPanel(m_parentDialog, (OClusterBuildStepOptions) stepOptions,
                        true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof AssociationRulesActivity)
                {
                    panel = new AssociationPanel(m_parentDialog,
                        (ARBuildStepOptions) stepOptions, true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
                else if (m_activity instanceof AttributeImportanceActivity)
                {
                    // Attribute importance builds have no editable options, so only the notice and
                    // the check box are shown.
                    panel = new JPanel();
                    panel.add(new JLabel(BrowserUtils.getActivityBundleInstance().getString(
                       "ADVANCED_SETTINGS_NO_REQUIRED_OPTIONS")));
                    tabName = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
                }
            }
            else if (step instanceof TestMetricStep)
            {
                // Classification activities, build or test, get the test metric options panel. A
                // test metric step in any other activity gets the notice panel under the same
                // title.
                if (m_activity instanceof DecisionTreeActivity
                    || m_activity instanceof NaiveBayesActivity   
                    || m_activity instanceof AdaptiveBayesActivity
                    || m_activity instanceof SVMClassificationActivity
                    || m_activity instanceof DecisionTreeTestActivity
                    || m_activity instanceof NaiveBayesTestActivity    
                    || m_activity instanceof AdaptiveBayesTestActivity
                    || m_activity instanceof SVMClassificationTestActivity)
                {
                    panel = new ClassificationTestMetricPanel(m_parentDialog,
                        (ClassificationTestMetricStepOptions) stepOptions, true);
                    tabName = BrowserUtils.getActivityBundleInstance().getString("TEST_METRIC_STEP_TITLE");
                }                    
                else
                {
                    panel = new JPanel();
                    panel.add(new JLabel(BrowserUtils.getActivityBundleInstance().getString(
                       "ADVANCED_SETTINGS_NO_REQUIRED_OPTIONS")));
                    tabName = BrowserUtils.getActivityBundleInstance().getString("TEST_METRIC_STEP_TITLE");
                }
            }
            else if (step instanceof ApplyStep)
            {
                panel = new JPanel();
                panel.add(new JLabel(BrowserUtils.getActivityBundleInstance().getString(
                    "ADVANCED_SETTINGS_NO_REQUIRED_OPTIONS")));
                tabName = BrowserUtils.getActivityBundleInstance().getString("APPLY_STEP_TITLE");
            }
            
            // A null panel means the step matched no branch above and is left without a tab.
            if (panel != null)
            {
                GriddedPanel substitutePanel = new GriddedPanel();
                // chkEnabledStep is replaced on each pass, so after the loop the field refers only
                // to the last tab's box; the other boxes are reached through their tabs.
                chkEnabledStep = new JCheckBox();
                // This is the same step as at the top of the loop; the box starts from the step's
                // current enabled flag.
                boolean enabled = ((AbstractStep)(m_activity.getSteps().get(idx))).getIsEnabled();
                chkEnabledStep.setSelected(enabled);
                // Text and mnemonic come from one resource entry.
                chkEnabledStep.setText(bundle.getStringNoMnemonic("ADVANCED_SETTINGS_ENABLE_STEP"));
                chkEnabledStep.setMnemonic(bundle.getMnemonic("ADVANCED_SETTINGS_ENABLE_STEP"));
                chkEnabledStep.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The toggle only fires the handler; the flag reaches the step when
                        // processUserInput reads the box on a tab change or on ok.
                        optEnabledStep_actionPerformed(e);
                    }
                });
                int gridX = 0;
                int gridY = 0;
                // gridX++ places the box in column 0 and leaves gridX at 1 for the titled
                // container, both in row 0. The box must be added first so it becomes child 0 of
                // the tab.
                substitutePanel.addFilledComponent(chkEnabledStep, new Insets(tInd, lInd, bInd, rInd), gridX++,
                    gridY, 1, 1, 2);
                GriddedPanel labeledContainer = new GriddedPanel();
                labeledContainer.setBorder(BorderFactory.createTitledBorder(DM4JResourceUtilities
                    .getActivityUIString("ADVANCED_SETTINGS_REQUIRED_OPTIONS")));
                // Added second, so it is child 1 of the tab, which processUserInput and
                // optEnabledStep_actionPerformed cast to GriddedPanel.
                substitutePanel.addFilledComponent(labeledContainer, new Insets(tInd, lInd, bInd, rInd), gridX,
                    gridY, 2, 2, 1);
                // The step panel is the container's only child, index 0, where processUserInput
                // looks for it.
                labeledContainer.addFilledComponent(panel, new Insets(tInd, lInd, bInd, rInd), 0, 0, 2, 2, 1);
                // Tabs are added in step order, so a tab gets the same index as its step when no
                // earlier step was skipped.
                addTab(tabName, substitutePanel);
            }

        }
    }

    /**
     * Shows a loading tab and builds the step tabs later on the event thread.
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // show loading message while user input panels constructed
        addTab(DM4JResourceUtilities.getUIString("COMMON_LOADING"), new LoadingStatusPanel());
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // addTabs builds every step panel, so the work is queued on the event thread after the
        // loading tab is added.
        Runnable task = new Runnable()
        {
            // Runs on the event thread after the constructor has returned.
            public void run()
            {
                // Any exception skips the remaining steps of this block and is not shown to the
                // user.
                try
                {
                    // The activity is chosen by which wizard the finish state belongs to. If the
                    // parent state is none of the three, m_activity stays null and saveSettings
                    // throws.
                    if (m_state.getparentWizardState() instanceof BuildActivityWizardState) { 
                        m_activity = m_state.getBuildActivity();
                    } else if (m_state.getparentWizardState() instanceof ApplyActivityWizardState) {
                        m_activity = m_state.getApplyActivity();
                    } else if (m_state.getparentWizardState() instanceof TestActivityWizardState) {  
                        m_activity = m_state.getTestActivity();
                    }

                    // save step options so they can be restored if
                    // user presses cancel
                    saveSettings();
                    
                    // The order is snapshot first, tabs second and listeners last. Because the
                    // listeners are attached only after building, the selection changes caused by
                    // removeAll and addTab here never reach the validation handler, and in this
                    // flow cancel finds a snapshot.
                    addTabs();
                    // m_tabIndex is still 0 here, so the first step tab is shown. With no steps
                    // there is no tab 0 and JTabbedPane throws IndexOutOfBoundsException, which
                    // ends the task before the listeners are added.
                    setSelectedIndex(m_tabIndex);
                    addOKHelpCancelListeners();
                }
                catch (Exception e)
                {
                }
            }

        };

        // build the tabs on the event thread
        SwingUtilities.invokeLater(task);
        // The wait cursor is reset right after the task is queued, not when the tabs are finished.
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Wires two handlers: selection changes on this pane go to m_parentDialog_changePerformed, and
     * commands from the parent dialog go to m_parentDialog_actionPerformed. Each call adds another
     * pair of listeners, so a second call would run each handler twice.
     */
    protected void addOKHelpCancelListeners()
    {
        this.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                m_parentDialog_changePerformed(e);
            }
        });
        m_parentDialog.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_parentDialog_actionPerformed(e);
            }
        });
    }

    /**
     * Lets the user leave a tab only after its input has been committed and its step's options
     * validate without messages. m_tabIndex holds the tab being left and is advanced only on
     * success. For example, moving from tab 0 to tab 2 commits and validates step 0; with messages
     * they are shown and selection returns to 0, otherwise m_tabIndex becomes 2.
     */
    protected void m_parentDialog_changePerformed(ChangeEvent e)
    {
        int tabIndex = this.getSelectedIndex();

        // This also ends the nested change event fired by the setSelectedIndex(m_tabIndex) calls
        // below, since that event reports the same index.
        if (tabIndex == m_tabIndex) return;
        try {
            // force processUserInput on tab we're leaving
            processUserInput();
            // Validation uses the step at the tab's index, relying on tab and step positions
            // matching.
            AbstractStep step = m_activity.getStep(m_tabIndex);
            AbstractStepOptions stepOptions = step.getStepOptions();
            Vector validationMessages = new Vector();
            // If the step has no options object this call throws, and the catch path keeps the
            // user on the tab.
            stepOptions.validate(validationMessages);
            if (validationMessages.size() > 0) {
                // display validation errors if any
                DialogUtilities.displayValidations(validationMessages, null, m_parentDialog);
                // return to original tab since it has errors
                this.setSelectedIndex(m_tabIndex);
            } else {
                // Only now does the new tab become the one that later commits and validations
                // refer to.
                m_tabIndex = tabIndex;
            }
        }
        catch (Exception ex) {
            // input that cannot be read or checked keeps the user on its tab, as errors do
            DialogUtilities.createSystemErrorDialog(m_parentDialog, ex);
            this.setSelectedIndex(m_tabIndex);
        }
    }
    
    /**
     * Sets the enabled state of every non-panel component inside panel, descending into nested
     * JPanels; the JPanels themselves are not changed, and children of other container types are
     * not visited.
     */
    private void enableChildControls(JPanel panel, boolean enabled) {
        Component[] components = panel.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JPanel) {
                enableChildControls((JPanel)components[i], enabled);
            } else {
                components[i].setEnabled(enabled);
            }
        }
    }
    
    /**
     * Locates the parts of the tab at m_tabIndex by the layout addTabs builds: child 1 is the
     * titled container and its child 0 is the step panel. The enabled flag itself is stored on the
     * step by processUserInput, which reads the box directly.
     */
    protected void optEnabledStep_actionPerformed(ActionEvent e) {
        // The casts throw ClassCastException if the tab at m_tabIndex is not the GriddedPanel
        // wrapper built by addTabs.
        GriddedPanel outerGriddedPanel = (GriddedPanel) this.getComponentAt(m_tabIndex);
        GriddedPanel innerGriddedPanel = (GriddedPanel) outerGriddedPanel.getComponent(1);
        JCheckBox checkBox = (JCheckBox) e.getSource();
        JPanel activityPanel = (JPanel) innerGriddedPanel.getComponent(0);
    }

    /**
     * Commits the tab at m_tabIndex into its step: the check box state becomes the step's enabled
     * flag, then the step's options panel processes its own input. The lookups follow the layout
     * from addTabs, so a tab without a check box at child 0 leaves enableCheckBox null and the
     * isSelected call throws. Notice-only panels match no branch, so for those tabs only the flag
     * is stored.
     */
    protected void processUserInput() {
        JPanel panel = (JPanel) (this.getComponentAt(m_tabIndex));
        Component [] comps = panel.getComponents();
        
        JCheckBox enableCheckBox = null;
        JPanel activityPanel = null;
        // The instanceof checks only guard the casts; a missing match leaves the variable null.
        if (comps[0] instanceof JCheckBox)
        {
            enableCheckBox = (JCheckBox) comps[0];
        }
        if (comps[1] instanceof GriddedPanel)
        {
            activityPanel = (JPanel) ((GriddedPanel) comps[1]).getComponent(0);
        }
        // The flag is written before the panel's own input, to the step at the same index as the
        // tab.
        boolean enabled = enableCheckBox.isSelected();
        ((AbstractStep)(m_activity.getSteps().get(m_tabIndex))).setIsEnabled(enabled);
        // Dispatch is by panel class; SupportVectorMachinePanel covers both the regression and the
        // anomaly detection tabs.
        if (activityPanel instanceof SamplePanel) 
            ((SamplePanel) activityPanel).processUserInput();
        else if (activityPanel instanceof DiscretizePanel) 
            ((DiscretizePanel) activityPanel).processUserInput();
        else if (activityPanel instanceof MissingValuesPanel) 
            ((MissingValuesPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof NormalizePanel) 
            ((NormalizePanel) activityPanel).processUserInput();
        else if (activityPanel instanceof OutlierPanel) 
            ((OutlierPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof SplitPanel) 
            ((SplitPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof DecisionTreeAlgoPanel) 
            ((DecisionTreeAlgoPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof NaiveBayesAlgoPanel) 
            ((NaiveBayesAlgoPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof AdaptiveBayesNetworkAlgoPanel) 
            ((AdaptiveBayesNetworkAlgoPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof ClassSupportVectorMachineAlgoPanel) 
            ((ClassSupportVectorMachineAlgoPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof SupportVectorMachinePanel) 
            ((SupportVectorMachinePanel) activityPanel).processUserInput();
        else if (activityPanel instanceof NMFPanel) 
            ((NMFPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof KMeansPanel) 
            ((KMeansPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof OClusterPanel) 
            ((OClusterPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof AssociationPanel) 
            ((AssociationPanel) activityPanel).processUserInput();
        else if (activityPanel instanceof ClassificationTestMetricPanel) 
            ((ClassificationTestMetricPanel) activityPanel).processUserInput();
    }

    /**
     * Handles the parent dialog's commands. On "ok" only the current tab is committed and
     * validated, since any other tab the user edited had to validate before it could be left. On
     * "cancel" every step is rolled back to the snapshot, including tabs already committed while
     * switching.
     */
    protected void m_parentDialog_actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        Vector validationMessages = null;
        if ("ok" == command)
        {
            try
            {
                // force processUserInput on the current tab
                processUserInput();
                AbstractStep step = m_activity.getStep(m_tabIndex);
                AbstractStepOptions stepOptions = step.getStepOptions();
                validationMessages = new Vector();
                stepOptions.validate(validationMessages);
                // The event is treated as a DM4JEvent so that it can be passed to
                // displayValidations and cancelled in the catch path.
                DM4JEvent dem = (DM4JEvent) e;
                if (validationMessages.size() > 0)
                {
                    // return to original tab since it has errors
                    this.setSelectedIndex(m_tabIndex);
                    // Selection is put back on m_tabIndex, the tab whose step failed, before the
                    // messages are shown.
                    DialogUtilities.displayValidations(validationMessages, dem, m_parentDialog);
                }
            }
            catch (Exception ex)
            {
                // A failure while reading or validating input shows a system error and cancels the
                // event.
                DialogUtilities.createSystemErrorDialog(m_parentDialog, ex);
                ((DM4JEvent) e).cancel();
            }
        }
        else if ("cancel" == command)
        {
            // The snapshot is the one taken when the tabs were built; in this flow the dialog
            // listener is attached after saveSettings, so m_copyOptions is set by now.
            restoreSettings();
        }
    }
}
