/*
 * Builds and runs a wizard that applies a normalization or numeric transformation to a case table,
 * either interactively or unattended. With the UI flag set, init hands this Runnable to a
 * ProgressBar, which runs run() to build the pages and step states. init then shows the dialog
 * unless run() failed. Without the UI, autoRun fills the data and name steps from the
 * BrowserContext, loads the data source, gives every row the same scheme, validates, and then
 * constructs and executes the transformation. Both paths share m_state, adding steps in the order
 * data, name, settings, finish, and both drop the sample view on the way out.
 */
package oracle.dmt.dm4j.wizard.transforms;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Vector;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.dmt.dm4j.activity.steps.NormalizeStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CDSNormalizeDataSource;
import oracle.dmt.dm4j.datasources.NormalizeDataSource;
import oracle.dmt.dm4j.datasources.NormalizeScheme;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.director.transforms.ExecuteTransformationProcess;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transforms.NormalizeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableViewNameState;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.NormalizationFinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.NormalizeDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.NormalizeSettingsPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.GeneralError;

/**
 * Wizard for normalization functions.
 */
public class NormalizeWizard extends DM4JWizard implements Runnable {

    /**
     * Image name handed to the superclass constructor for the wizard's side image.
     */
    public final static String LEFT_IMAGE_OF_WIZARD =
        "transform_numeric.gif"; //NoI18n
    /**
     * Shared state that every page and step state is built around; it collects the steps, the
     * validations and the finished flag.
     */
    NormalizeState m_state;
    /**
     * Created in run() and registered with the state; init shows it only if run() succeeded.
     */
    DM4JWizardDialog m_wDialog;
    ImageWizardPage m_currentPage;
    DM4JWelcomePage m_WelcomePage;
    ImageWizardPage m_DataPage;
    ImageWizardPage m_NamePage;
    ImageWizardPage m_SettingsPage;
    ImageWizardPage m_FinishPage;
    /**
     * Selects the interactive path; run() sets it to false on failure, so init skips runDialog.
     */
    boolean m_displayUI = true;
    /**
     * Assigned only in init; the finally block in run() marks it done, which releases init's
     * waitUntilDone.
     */
    ProgressBar progressDlg;


    /**
     * Key passed to the welcome page, chosen by isNormalized, so the numeric and normalize
     * variants each keep their own key.
     */
    static final String g_skipNumericNextTimeID = "WelcomeNumeric"; //NoI18n
    static final String g_skipNormalizeNextTimeID =
        "WelcomeNormalize"; //NoI18n

    /**
     * Same as the two-argument constructor with the UI shown.
     */
    public NormalizeWizard(NormalizeState state) throws Exception {
        this(state, true);
    }

    /**
     * All the work runs inside the constructor; the flag must be set before buildWizard, which
     * reads it to pick init or autoRun.
     */
    public NormalizeWizard(NormalizeState state,
                           boolean displayUI) throws Exception {
        super(state, LEFT_IMAGE_OF_WIZARD);
        m_displayUI = displayUI;
        buildWizard(state);
    }

    private void buildWizard(NormalizeState state) throws Exception {
        try {
            // Assigned first because both init and autoRun read m_state.
            m_state = state;
            if (m_displayUI) {
                init();
            } else {
                autoRun();
            }
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Unattended run: errors never leave this method; they are recorded as an ABNORMAL_FAILURE
     * validation on the state instead.
     */
    private void autoRun() {
        BrowserContext bc = m_state.getBrowserContext();
        NormalizeStepOptions options =
            (NormalizeStepOptions)bc.getOptions();
        //DataContext
        String caseSchema =
            bc.getInputDataDescriptor().getCaseSchema();
        String caseTable =
            bc.getInputDataDescriptor().getCaseTable();
        String seqIDField = bc.getSequenceID();
        String seqAttribute = bc.getSequenceAttribute();
        String seqValue = bc.getSequenceValue();
        boolean isDataSourceTxn = bc.isDataSourceTransaction();
        String viewName = null;
        // The context's own vector; settings validation and any failure are appended to it, and it
        // is then stored on the state.
        Vector validations = bc.getValidations();

        // Read once, so every row gets the same scheme choice and the same min and max.
        boolean isMinMaxScheme = options.isMinMaxScheme();
        float userMin = options.getMinValue();
        float userMax = options.getMaxValue();

        NormalizeDataState dataState = null;
        try {
            //Prepare data
            //View Name STate
            //1) determine view name
            if (viewName == null) {
                // derive a unique view name from the case table name
                viewName =
                        ValidationUtil.createUniqueTableName(caseTable,
                                                  m_state.getConnection(),
                                                  "");
            }

            //DataState
            dataState = new NormalizeDataState(m_state,
                                               "DATA_STEP_NAME",
                                               StepType.DATA_STEP);
            // Copies the input descriptor and the sequence mappings into the data state, as the
            // data page would in the interactive path.
            dataState.setSelectedSchemaName(caseSchema);
            dataState.setSelectedTableName(caseTable);
            dataState.setMultipleRecordCaseFormat(isDataSourceTxn);
            dataState.setSequenceIDMapping(seqIDField);
            dataState.setAttributeNameMapping(seqAttribute);
            dataState.setValueMapping(seqValue);
            m_state.addStep(StepType.DATA_STEP, dataState);

            //2) Create the NameState
            TableViewNameState nameState =
                new TableViewNameState(m_state,
                                       "VIEW_NAME_STEP_NAME",
                                       StepType.NAME_STEP);
            // The target is marked to be created as a table, under the unique name derived from
            // the case table.
            nameState.setCreateTable(true);
            nameState.setViewName(viewName);

            String wizardDisplayName =
                ResourceUtilities.getUILabel("NORMALIZE_TRANSFORM_WIZARD_NAME");
            // The comment is filled from a template with the wizard's display name, the schema and
            // the table.
            nameState.setViewComment( //NoI18n
                            ResourceUtilities.getstateExceptionMessage("VIEW_NAME_COMMENT_TEMPLATE",
                                                   new String[]{
                                                   wizardDisplayName,
                                                   caseSchema,
                                                   caseTable}));

            m_state.addStep(StepType.NAME_STEP, nameState);


            //------------------------------------------------------
            //Create progress dialog and thread
            //------------------------------------------------------
            NormalizeDataSource ds = null;
            // A transactional source is read through a sample view from createTxnSampleView, which
            // the finally block drops; the CDS source uses the input descriptor and the chosen
            // view name instead.
            if (isDataSourceTxn) {
                //transactional data source
                ds =
                        new NormalizeDataSource(m_state.getConnection(), caseSchema,
                                 dataState.createTxnSampleView(m_state.
                        getConnection()),
                                 seqAttribute, //attributeNameMapping
                                 seqValue, //valueMapping
                                 false);

            } else {
                //CDS
                ds =
                        new CDSNormalizeDataSource(m_state.getConnection(),
                                    bc.getActivity(),
                                    bc.getInputDataDescriptor(),
                                    nameState.getViewName());
            }

            // Loads the data source behind a progress bar; waitUntilDone blocks until the load
            // ends, and any error the source captured is rethrown below into the catch.
            ProgressBar pb =
                new ProgressBar(BrowserFrame.getMainFrame(), "",
                                ds, true, true);
            ds.setProgressBar(pb);
            pb.start("",
                     ""); //NoI18n

            pb.waitUntilDone();

            if (ds.getException() != null) {
                throw ds.getException();
            }

            // The model is set only after a load without error.
            dataState.setModel(ds);

            //Create and use the Settings state
            NormalizeSettingsState settingsState =
                new NormalizeSettingsState(m_state,
                                           "NORMALIZE_SETTINGS_STEP_NAME",
                                           StepType.SETTING_STEP);

            NormalizeDataSource nds = dataState.getModel();

            // One scheme per row; for example, with three rows and min 0, max 1, each of rows 0 to
            // 2 gets the same scheme code with bounds 0 and 1.
            int length = nds.getRowCount();
            for (int i = 0; i < length; i++) {
                NormalizeScheme scheme = new NormalizeScheme();
                if (isMinMaxScheme) {
                    // scheme code 8: min-max
                    scheme.setScheme(8,
                                     userMin,
                                     userMax);
                } else {

                    // Code used when the options are not min-max; the same user bounds are passed.
                    scheme.setScheme(9,
                                     userMin,
                                     userMax);
                }
                nds.setScheme(i, scheme);
            }

            //Validate the settings
            settingsState.validate(validations);

            //if Error...stop at this step
            if (ValidationUtil.validationsContainsErrors(validations)) {
                // Stops with the data and name steps added but no settings or finish step, and
                // without marking the wizard finished; the finally block still drops the sample
                // view.
                m_state.setValidations(validations);
                return;
            }

            // Settings and finish steps are added only once validation has no errors.
            m_state.addStep(StepType.SETTING_STEP, settingsState);
            FinishState finishState = new FinishState(m_state,
                                     "FINISH_STEP_NAME",
                                     StepType.FINISH_STEP);
            m_state.addStep(StepType.FINISH_STEP, finishState);

            //Run the Transform
            m_state.construct();
            // Runs the transformation built by m_state.construct() on the line above, behind a
            // second progress bar, with the same wait-then-rethrow pattern as the load.
            ExecuteTransformationProcess proc =
                new ExecuteTransformationProcess(m_state.
                                                       getConnection(),
                                                       m_state);

            ProgressBar pbar =
                new ProgressBar(BrowserFrame.getMainFrame(), "",
                                proc, true, true);
            proc.setProgressBar(pbar);
            pbar.start("",
                       ""); //NoI18n

            pbar.waitUntilDone();

            if (proc.getException() != null) {
                throw proc.getException();
            }

            // Success: validations (errors ruled out above) are stored before the wizard is
            // flagged finished.
            m_state.setValidations(validations);
            m_state.setWizardFinished();
        } catch (Exception e) {
            try {
                // Any failure, including the rethrown load or execution errors, is turned into a
                // validation so the caller finds it on the state.
                validations.add(new StateValidation(GeneralError.ABNORMAL_FAILURE,
                                                    e));
                m_state.setValidations(validations);
            } catch (Exception e1) {
                // If recording the failure itself fails, it is only printed.
                System.out.println("Error: " + e1.getMessage()); //NoI18n
                e1.printStackTrace();
            }
        } finally {
            // Runs on success, on a validation stop and on failure; dataState is still null only
            // if the failure came before it was built, for example while deriving the view name.
            if (dataState != null) {
                dataState.dropSampleView();
            }
        }
    }


    /**
     * Builds the dialog and pages for init; a launch from the activity guide replaces the data and
     * name pages with step states filled from the context.
     */
    public void run() {
        try {
            //Create the wizard dialog
            BrowserContext bc = m_state.getBrowserContext();
            boolean isActivity =
                (bc.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE));
            // Wait cursor until the finally block restores the default.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // Fixed 650 by 500 dialog over the main frame.
            m_wDialog =
                    new DM4JWizardDialog(this, BrowserFrame.getMainFrame(),
                                         new Dimension(650, 500));

            this.m_state.setDM4JWizardDialog(m_wDialog);

            this.setMustFinish(true);
            // Title, like the welcome page, depends on whether the state is in normalize mode.
            m_wDialog.setWizardTitle(ResourceUtilities.getUILabel(m_state.isNormalized() ?
                    "NORMALIZE_TRANSFORM_WIZARD_NAME" :
                    "NUMERIC_TRANSFORM_WIZARD_NAME"));

            m_wDialog.setFinishPageIncluded(true);

            // Registers itself so the wizardCanceled and wizardFinished overrides below run
            // cleanup.
            this.addWizardListener(this);

            //create welcome page
            m_WelcomePage = createWelcomePage();
            this.addPage(m_WelcomePage);
            m_wDialog.setWelcomeWizardPage(m_WelcomePage);

            NormalizeDataState dataState = null;
            TableViewNameState nameState = null;
            //create the data,name,settings step
            if (!isActivity) {
                //standalone: show the data and name pages

                m_DataPage =
                        new NormalizeDataPage(m_state, StepType.DATA_STEP);
                m_DataPage.setEnabled(!isActivity);
                m_DataPage.setVisible(!isActivity);
                addPage(m_DataPage);

                //name Page
                m_NamePage =
                        new ViewNamePage(m_state, StepType.NAME_STEP);
                this.addPage(m_NamePage);

            } else {

            //DataContext
            String caseSchema =
                bc.getInputDataDescriptor().getCaseSchema();
            String caseTable =
                bc.getInputDataDescriptor().getCaseTable();
            // Same unique-name derivation as autoRun.
            String viewName =
                    ValidationUtil.createUniqueTableName(caseTable,
                                              m_state.getConnection(),
                                              ""); //NoI18n

            String seqIDField = bc.getSequenceID();
            String seqAttribute = bc.getSequenceAttribute();
            String seqValue = bc.getSequenceValue();
            boolean isDataSourceTxn = bc.isDataSourceTransaction();

            // Same data and name setup as autoRun, but no source is loaded here.
            dataState = new NormalizeDataState(m_state,
                    "DATA_STEP_NAME",
                    StepType.DATA_STEP);

            dataState.setSelectedSchemaName(caseSchema);
            dataState.setSelectedTableName(caseTable);
            dataState.setMultipleRecordCaseFormat(isDataSourceTxn);
            dataState.setSequenceIDMapping(seqIDField);
            dataState.setAttributeNameMapping(seqAttribute);
            dataState.setValueMapping(seqValue);
            m_state.addStep(StepType.DATA_STEP, dataState);

            nameState =
            new TableViewNameState(m_state, "VIEW_NAME_STEP_NAME",
                                   StepType.NAME_STEP);

            nameState.setCreateTable(true);
            nameState.setViewName(viewName);

            String wizardDisplayName =
                    ResourceUtilities.getUILabel("NORMALIZE_TRANSFORM_WIZARD_NAME");

            nameState.setViewComment( //NoI18n
                            ResourceUtilities.getstateExceptionMessage("VIEW_NAME_COMMENT_TEMPLATE",
                                     new String[]{wizardDisplayName,
                                                 caseSchema, caseTable}));
            m_state.addStep(StepType.NAME_STEP, nameState);
            }
            // Settings and finish pages are added on both branches, after the welcome page and any
            // data and name pages.
            m_SettingsPage =
                    new NormalizeSettingsPage(m_state, StepType.SETTING_STEP);
            this.addPage(m_SettingsPage);
            m_FinishPage =
                    new NormalizationFinishPage(m_state, StepType.FINISH_STEP,"FINISH_STEP_DESCRIPTION");
            this.addPage(m_FinishPage);

            //when launched from the activity guide, prevalidate the data step
            if (isActivity) {
                //prevalidate Data step with sampling source
                dataState.postValidate(new Vector());
            }

        } catch (Exception pe) {
         //if exception, don't display UI
            this.m_displayUI = false;
            // Marks the UI as not to be shown, so init skips runDialog, and passes the exception
            // to the state's abort handling.
            m_state.doAbortCancel(pe);
       } finally {
            // In finally so that init's waitUntilDone returns even when building fails.
            progressDlg.setDoneStatus();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Builds the wizard through run() behind a progress dialog that cannot be cancelled, waits for
     * it, then shows the dialog unless the build failed.
     */
    private void init() throws Exception {
        //Build the wizard in the background behind a progress dialog
        progressDlg = new ProgressBar(BrowserFrame.getMainFrame(),
                                                   ResourceUtilities.getUILabel("NORMALIZE_TRANSFORM_WIZARD_NAME"), this,
                                                   true);
        progressDlg.setCancelable(false);
        // Starting the bar runs this wizard's run(); the next line blocks until run() marks it
        // done.
        progressDlg.start(ResourceUtilities.getUILabel("MODEL_REBUILD_UPPER_DESC" ), //NoI18n
                          "");
        progressDlg.waitUntilDone();

        if (this.m_displayUI) {
            //Run the config dialog
            m_wDialog.runDialog();
        }
    }


    /**
     * Builds the welcome page; the title, the first two lines, the skip key and the help topic all
     * switch on isNormalized.
     */
    private DM4JWelcomePage createWelcomePage() throws Exception {
        try {
            String welcomeImage =
                    this.m_state.getImage();
            String introTitle = //NoI18n
                    ResourceUtilities.getUILabel(m_state.isNormalized() ?
                    "WELCOME_TRANSFORMATION_NORMALIZE_INTRO" :
                    "WELCOME_TRANSFORMATION_NUMERIC_INTRO");
            StringBuffer buff = new StringBuffer("\n"); //NoI18n
            buff.append("\n"); //NoI18n
            buff.append(ResourceUtilities.getUILabel(this.m_state.isNormalized() ?
                    "WELCOME_TRANSFORMATION_NORMALIZE_LINE1" :
                    "WELCOME_TRANSFORMATION_NUMERIC_LINE1"));
            buff.append(" "); //NoI18n
            buff.append(ResourceUtilities.getUILabel(this.m_state.isNormalized() ?
                    "WELCOME_TRANSFORMATION_NORMALIZE_LINE2" :
                    "WELCOME_TRANSFORMATION_NUMERIC_LINE2"));
            buff.append("\n\n"); //NoI18n
            buff.append(ResourceUtilities.getUILabel(
                                                     "WELCOME_TRANSFORMATION_CLOSER"));
            buff.append("\n\n"); //NoI18n
            buff.append(ResourceUtilities.getUILabel(
                                                     "CLICK_NEXT"));
            buff.append("\n"); //NoI18n

             // The skip key keeps the normalize and numeric welcome pages apart.
             DM4JWelcomePage welcomePage =
                        new DM4JWelcomePage(welcomeImage,
                                            introTitle,
                                            buff.toString(),
                                            this.m_state.isNormalized() ?
                        g_skipNormalizeNextTimeID :
                        g_skipNumericNextTimeID);
            // Help topic registered on the page content, again chosen by mode.
            DM4JWizardHelp.registerTopic(welcomePage.getContent(),
                                         this.m_state.isNormalized() ?
                                         "dm4j_xform_normalize_welcome_html" :
                                         "dm4j_xform_numeric_welcome_html"); //NoI18n

            return welcomePage;
        } catch (Exception e) {
            throw e;
        }
    }

    //drop the sample view when the wizard closes
    public void wizardCanceled(WizardEvent event) {
        // Cleanup runs before the superclass handling, so the sample view is dropped on cancel.
        cleanup();
        super.wizardCanceled(event);
    }

    public void wizardFinished(WizardEvent event) {
        // Same cleanup on finish.
        cleanup();
        super.wizardFinished(event);

    }

    /**
     * A failure in run() cancels the wizard before the data page or the activity branch of run()
     * may have registered a DATA_STEP.
     */
    private void cleanup() {
        // Looks the step up on the state rather than in a field, so a DATA_STEP from either the
        // data page or the activity branch is found.
        NormalizeDataState dataState = (NormalizeDataState)m_state.getStep(StepType.DATA_STEP);
        if (dataState != null) {
            dataState.dropSampleView();
        }
    }

 }
