package oracle.dmt.dm4j.wizard.transforms;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Vector;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.steps.MissingValuesStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CDSLDSDataSource;
import oracle.dmt.dm4j.datasources.CDSMissingValuesCategoricalDataSource;
import oracle.dmt.dm4j.datasources.CDSMissingValuesDataSource;
import oracle.dmt.dm4j.datasources.MissingValuesCategoricalDataSource;
import oracle.dmt.dm4j.datasources.MissingValuesDataSource;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.director.transforms.ExecuteTransformationProcess;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transforms.MissingValuesState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesCategoricalSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesDataUsageState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesNumericalSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesRowDroppingState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesCategoricalSettingsPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesCategoricalStrategyPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesDataUsagePage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesNumericalSettingsPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesNumericalStrategyPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesRowDroppingPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.GeneralError;

/**
 *  This class builds the Missing Values transform wizard.
 */
public class MissingValuesWizard extends DM4JWizard implements Runnable{
  // left image of the wizard.
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_missing_values.gif";
  
  MissingValuesState m_state;      // Holds the state of the wizard
  DM4JWizardDialog m_wDialog;      // This is the wizard dialog
  ImageWizardPage m_currentPage;   // This is the current page of the wizard

  DM4JWelcomePage m_WelcomePage;        // Welcome
  ImageWizardPage m_DataPage;           // SelectData
  ImageWizardPage m_NamePage;           // ViewName
  ImageWizardPage m_DataUsagePage;      // DataUsage
  ImageWizardPage m_NumMissingValuesSettingPage;  // Composities -- numerical missing values setting
  ImageWizardPage m_CatMissingValuesSettingPage;  // Composities -- categorical missing vlaues setting
  ImageWizardPage m_MissingValuesRowDroppingPage;         // MissingValuesRowDroppingPage
  ImageWizardPage m_FinishPage;                 // FinishPage
  
  boolean m_displayUI = true;
  ProgressBar progressDlg;

  /**
   * Identifier the welcome page uses for its skip-next-time choice.
   */
  static final String g_skipNextTimeID = "WelcomeMissingValues";

  /**
   * The constructor of MissingValuesWizard
   *
   *@param state Transformation state
   */
  public MissingValuesWizard(MissingValuesState state) throws Exception{
     this(state, true);
  }


  /**
   * The constructor
   *
   *@param state Transformation state
   *@param displayUI whether the wizard dialog is shown
   */
  public MissingValuesWizard(MissingValuesState state, boolean displayUI) throws Exception{
     super(state, LEFT_IMAGE_OF_WIZARD);  // initialise the base class

     // Must be set before buildWizard, which uses it to choose between the dialog and autoRun.
     m_displayUI = displayUI;
     buildWizard(state);
  }
  

/**
 *  Called from the constructor to build the MissingValues wizard
 *
 */
  private void buildWizard(MissingValuesState state) throws Exception {
  try {
    m_state = state;  // keep track of state for this wizard

    if(m_displayUI){
       init();
    }
    else
         autoRun();
  } catch (Exception originalException) {
      throw originalException;
  }
 }
 
/**
 *  Called from the constructor to build the MissingValues wizard
 *  In autorun mode only (i.e. no UI needs to be shown)
 */
 private void autoRun(){
   Vector validations;
   BrowserContext browserContext = m_state.getBrowserContext();
   // This cast and the reads below sit outside the try, so an options object of another type
   // propagates out of the constructor rather than becoming a validation.
   MissingValuesStepOptions missingOption = (MissingValuesStepOptions)browserContext.getOptions();

   String caseSchema = browserContext.getInputDataDescriptor().getCaseSchema();
   String caseTable = browserContext.getInputDataDescriptor().getCaseTable();
   String sequenceID = browserContext.getSequenceID();
   String attributeName = browserContext.getSequenceAttribute();
   String value = browserContext.getSequenceValue();
   boolean isTransactionalData = browserContext.isDataSourceTransaction();
   String viewName = null;
   validations = browserContext.getValidations();

   //parameters that are used to construct the numeric and catagorical setting pages.
   int numMisOption = missingOption.getNumericalMissingValueOption();
   String numMisTreatment = missingOption.getNumericalMissingValueTreatment();
   Double numCusVal  = missingOption.getNumericalMissingValueCustomValue();
   int catMisOption = missingOption.getCategoricalMissingValueOption();
   String catMisTreatment = missingOption.getCategoricalMissingValueTreatment();
   String catCusVal  = missingOption.getCategoricalMissingValueCustomValue();
   ProgressBar progressBar;
   MissingValuesDataUsageState dataUsageState = null;
   MissingValuesDataSource missingValuesModel = null;
   CDSLDSDataSource missingValuesDM4JInputModel = null;

   try {

     // The unique view name is derived from the case table name.
     if (viewName==null) {
        // generate a unique name if none specified.
        viewName = ValidationUtil.createUniqueTableName(caseTable, m_state.getConnection(), "");
     }

     // Data Page
     MissingValuesDataState state = new MissingValuesDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
     state.setSelectedSchemaName(caseSchema);
     state.setSelectedTableName(caseTable);
     state.setMultipleRecordCaseFormat(isTransactionalData);
     state.setSequenceIDMapping(sequenceID);
     state.setAttributeNameMapping(attributeName);
     state.setValueMapping(value);
     m_state.addStep(StepType.DATA_STEP, state);
    // prepare the input data for the Missing Values transformation

     
     missingValuesDM4JInputModel = new CDSLDSDataSource(DM4JConnectionManager.getDbConnection(), state, browserContext.getActivity(), browserContext.getInputDataDescriptor(), false, true);
     // waitUntilDone blocks until the load finishes; a failure is kept on the data source rather
     // than thrown, so it is checked right after.
     progressBar = new ProgressBar(BrowserFrame.getMainFrame(), "", missingValuesDM4JInputModel, true, true);
     missingValuesDM4JInputModel.setProgressBar(progressBar);
     progressBar.start("","");
     progressBar.waitUntilDone();
     
     // If there was an error, throw it and take us out of the wizard
     if (missingValuesDM4JInputModel.getException()!=null)
       throw missingValuesDM4JInputModel.getException();
     // The input data source is attached to the data step only after it loaded without error.
     state.setLDSDataSource(missingValuesDM4JInputModel);
     
     // ViewName page
     ViewNameState nameState = new ViewNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP);
     nameState.setViewName(viewName);
     String displayName = ResourceUtilities.getUILabel("MISSING_VALUES_TRANSFORM_WIZARD_NAME");
     // The view comment is filled from a template with the wizard's display name, schema and
     // table.
     nameState.setViewComment(ResourceUtilities.getstateExceptionMessage("VIEW_NAME_COMMENT_TEMPLATE", new String[]{displayName, caseSchema, caseTable}));
     m_state.addStep(StepType.NAME_STEP, nameState);

     // Data usage page
     dataUsageState = new MissingValuesDataUsageState(m_state, "MISSING_VALUES_DATA_USAGE_STEP_NAME", StepType.DATA_USAGE_STEP);
     m_state.addStep(StepType.DATA_USAGE_STEP, dataUsageState);

     /*
     ** Retrieve the numerical and categorical missing values models
     */
     if (isTransactionalData)
        // create a LONG model
      missingValuesModel = new MissingValuesDataSource(m_state.getConnection(), missingValuesDM4JInputModel, caseTable, caseSchema, caseSchema, viewName, attributeName, value, sequenceID, false);
     else{
     // create a WIDE Model
      missingValuesModel = new CDSMissingValuesDataSource(m_state.getConnection(), missingValuesDM4JInputModel, caseSchema, nameState.getViewName(), true);
     }
     missingValuesModel.setBrowserContext(browserContext);
     MissingValuesCategoricalDataSource catSource = new CDSMissingValuesCategoricalDataSource(m_state.getConnection(), true);
     // The categorical source is attached to the numeric model so one progress run loads both;
     // both are then handed to the data usage state.
     missingValuesModel.setAdditionalSource(catSource);
     progressBar = new ProgressBar(BrowserFrame.getMainFrame(), "", missingValuesModel, true, true);
     missingValuesModel.setProgressBar(progressBar);
     progressBar.start("","");
     progressBar.waitUntilDone();
     
  // If there was an error, throw it and take us out of the wizard
     if (missingValuesModel.getException()!=null)
       throw missingValuesModel.getException();
     dataUsageState.setNumericModel(missingValuesModel);
     dataUsageState.setCategoricModel(catSource);

     // Page 1 of Missing Values transform
     MissingValuesNumericalSettingsState prepToNumericState = new MissingValuesNumericalSettingsState(m_state, "MISSING_VALUES_NUMERICAL_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);

     ActivityType activityType = browserContext.getActivity().getType();
     boolean apply = missingOption.isApply();
     // Chooses which of the two sparsity rules the loops below apply.
     boolean sparsityZero = missingOption.isSVMorNMForKMActivity(activityType);
     
     //set pre-defined numerical strategy (1 = replace, 2 = custom value, 3 = drop attribute)
     for(int i=0; i<missingValuesModel.getRowCount(); i++){
            boolean sparsityData = missingValuesModel.getSparsityFlag(i);
	    if(sparsityZero){
                    if (sparsityData && apply) {
                        missingValuesModel.setDropAttribute(i, MissingValuesNumericalStrategyPanel.NO);
                        missingValuesModel.setTransformation(i, MissingValuesNumericalStrategyPanel.NONE);
		        continue;
                    }
	    }
            else if (apply && !sparsityData) {
		    missingValuesModel.setDropAttribute(i, MissingValuesNumericalStrategyPanel.NO);
                    missingValuesModel.setTransformation(i, MissingValuesNumericalStrategyPanel.NONE);
		    continue;
            }

            // Option 1 uses the named treatment, 2 the custom value, and 3 drops the attribute;
            // any other value leaves the column's current settings unchanged.
            if (numMisOption == 1) {
                    missingValuesModel.setTransformation(i, numMisTreatment);
                    missingValuesModel.setDropAttribute(i, MissingValuesNumericalStrategyPanel.NO);
            } else if (numMisOption == 2) {
                    missingValuesModel.setTransformation(i, numCusVal);
                    missingValuesModel.setDropAttribute(i, MissingValuesNumericalStrategyPanel.NO);
            }	        
	    else if (numMisOption == 3){
                    missingValuesModel.setTransformation(i, MissingValuesNumericalStrategyPanel.NONE);
                    missingValuesModel.setDropAttribute(i, MissingValuesNumericalStrategyPanel.YES);
	    }
	}
    //check missingValues Settings
    prepToNumericState.validate(validations);
    // On a validation error, the remaining steps are never added, the transformation does not run
    // and the wizard is not marked finished; the errors reach the caller through m_state, and the
    // finally block still cleans up.
    if (ValidationUtil.validationsContainsErrors(validations)){
         m_state.setValidations(validations);
         return;
    }
    // The numeric settings step is registered only after its validation passes.
    m_state.addStep(StepType.SETTING_STEP_1, prepToNumericState);

    // Page 1.5 of Missing Values transform
    MissingValuesCategoricalSettingsState categoricalState = new MissingValuesCategoricalSettingsState(m_state, "MISSING_VALUES_CATEGORICAL_SETTINGS_STEP_NAME", StepType.SETTING_STEP_2);
    //set pre-defined categorical strategy
    for(int i=0; i<catSource.getRowCount(); i++){
            boolean sparsityData = catSource.getSparsityFlag(i);
	    if(sparsityZero){
                    if (sparsityData && apply) {
                        catSource.setDropAttribute(i, MissingValuesCategoricalStrategyPanel.NO);
                        catSource.setTransformation(i, MissingValuesCategoricalStrategyPanel.NONE);
		        continue;
                    }
	    }
            else if (apply && !sparsityData) {
		    catSource.setDropAttribute(i, MissingValuesCategoricalStrategyPanel.NO);
                    catSource.setTransformation(i, MissingValuesCategoricalStrategyPanel.NONE);
		    continue;
            }

            if (catMisOption == 1) {
                    catSource.setTransformation(i, catMisTreatment);
                    catSource.setDropAttribute(i, MissingValuesNumericalStrategyPanel.NO);
            } else if (catMisOption == 2) {
                    catSource.setTransformation(i, catCusVal);
                    catSource.setDropAttribute(i, MissingValuesNumericalStrategyPanel.NO);
            }	        
	    else if (catMisOption == 3){
                    catSource.setTransformation(i, MissingValuesCategoricalStrategyPanel.NONE);
                    catSource.setDropAttribute(i, MissingValuesCategoricalStrategyPanel.YES);
	    }
	}
    //check missingValues Settings
    categoricalState.validate(validations);    
    // Same early exit as the numeric check; validations now hold results from both settings pages.
    if (ValidationUtil.validationsContainsErrors(validations)){
         m_state.setValidations(validations);
         return;
    }
    m_state.addStep(StepType.SETTING_STEP_2, categoricalState);
    
    //row dropping page
    MissingValuesRowDroppingState rowDroppingState = new MissingValuesRowDroppingState(m_state, "MISSING_VALUES_ROW_DROPPING_STEP_NAME", StepType.SETTING_STEP_3);
    //no paratemters would be set on it as it is only for changing global parameters
    m_state.addStep(StepType.SETTING_STEP_3, rowDroppingState);

    // build the state
    FinishState finishState = new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP);
    m_state.addStep(StepType.FINISH_STEP, finishState);

    // Must follow the last addStep so construct sees every step, from data through finish.
    m_state.construct();

    // Run transformation
    ExecuteTransformationProcess process = new ExecuteTransformationProcess(m_state.getConnection(), m_state);
    progressBar = new ProgressBar(BrowserFrame.getMainFrame(), "", process, true, true);
    process.setProgressBar(progressBar);
    progressBar.start("","");
    progressBar.waitUntilDone();
     // If there was an error, throw it and take us out of the wizard
    if (process.getException()!=null)
        throw process.getException();
     
    // Validations are stored before the wizard is marked finished.
    m_state.setValidations(validations);
    m_state.setWizardFinished();

   } catch(Exception e) {
      //Populate the exception and send it in the validation
      try{
        // Any failure in the run, including one rethrown from a background task, is reported as an
        // ABNORMAL_FAILURE validation instead of leaving autoRun.
        validations.add(new StateValidation(GeneralError.ABNORMAL_FAILURE, e));
        m_state.setValidations(validations);
      }catch(Exception e1){
        // if it fails again, then print the messages out.
        System.out.println("Error: "+e1.getMessage());
        // Last resort when even the validation cannot be recorded; the error is printed and not
        // rethrown.
        e1.printStackTrace();
      }
    } finally
    {
      // cleanup
      if (dataUsageState!=null)
         dataUsageState.finishCleanUp();
    }
 }

/**
 * Run method after the dialog was constructed
 */

  public void run() {
   // Runs as the task of progressDlg created in init; the finally block always signals it done so
   // init's wait ends.
   try {
      BrowserContext browserContext = m_state.getBrowserContext();
      // A launch from the activity guide fills the data, name and data usage steps as states and
      // shows no pages for them; any other launch adds pages for the user to fill them in.
      boolean isActivityGuide = browserContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE);
      // The wait cursor is restored in the finally block, even on failure.
      setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

      // New Wizard Dialog
      m_wDialog = new DM4JWizardDialog(this,
                                       BrowserFrame.getMainFrame(),
                                       new Dimension( 650, 500 ));
    // The dialog is registered with the state before any page is created.
    m_state.setDM4JWizardDialog(m_wDialog);

    //### create wizard

    setMustFinish( true );

    m_wDialog.setWizardTitle(ResourceUtilities.getUILabel("MISSING_VALUES_TRANSFORM_WIZARD_NAME"));

    m_wDialog.setFinishPageIncluded( true );

    // Add listen to wizard entries
    addWizardListener(this);

    m_WelcomePage = createWelcomePage();
    // The welcome page must be added to the wizard first and then registered with the dialog.
    addPage( m_WelcomePage );   //1. add page to wizard
    m_wDialog.setWelcomeWizardPage(m_WelcomePage);//2. set wizard dialog specific settings to page
    
    MissingValuesDataState state = null;
    MissingValuesDataUsageState mViewState = null;
    
    if (isActivityGuide) {
         // Bypass data page in activity guide case
         String caseSchema = browserContext.getInputDataDescriptor().getCaseSchema();
         String caseTable = browserContext.getInputDataDescriptor().getCaseTable();
         ViewNameState nameState = new ViewNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP);
         // generate a unique name if none specified.
         String viewName = ValidationUtil.createUniqueTableName(caseTable, m_state.getConnection(), "");

         // Data Page
         state = new MissingValuesDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
         state.setSelectedSchemaName(caseSchema);
         state.setSelectedTableName(caseTable);
         state.setMultipleRecordCaseFormat(browserContext.isDataSourceTransaction());
         state.setSequenceIDMapping(browserContext.getSequenceID());
         state.setAttributeNameMapping(browserContext.getSequenceAttribute());
         state.setValueMapping(browserContext.getSequenceValue());
         m_state.addStep(StepType.DATA_STEP, state);
         
         nameState.setViewName(viewName);
         String displayName = ResourceUtilities.getUILabel("MISSING_VALUES_TRANSFORM_WIZARD_NAME");
         nameState.setViewComment(ResourceUtilities.getstateExceptionMessage("VIEW_NAME_COMMENT_TEMPLATE", new String[]{displayName, caseSchema, caseTable}));
         m_state.addStep(StepType.NAME_STEP, nameState);
         
         mViewState = new MissingValuesDataUsageState(m_state, "MISSING_VALUES_DATA_USAGE_STEP_NAME", StepType.DATA_USAGE_STEP);
         m_state.addStep(StepType.DATA_USAGE_STEP, mViewState);
    }
    else {
      // Launched from Browser  

      m_DataPage = new MissingValuesDataPage(m_state, StepType.DATA_STEP); 
      // This branch runs only when isActivityGuide is false, so the page is enabled and visible.
      m_DataPage.setEnabled(! isActivityGuide);
      m_DataPage.setVisible(! isActivityGuide);
      addPage(m_DataPage);   //1.  add page to wizard
      
     m_NamePage = new ViewNamePage(m_state, StepType.NAME_STEP);
     addPage( m_NamePage ); //2.
      
     m_DataUsagePage =  new MissingValuesDataUsagePage(m_state, StepType.DATA_USAGE_STEP);
     addPage(m_DataUsagePage);
    }

    // General Settings Page
     
     m_NumMissingValuesSettingPage = new MissingValuesNumericalSettingsPage(m_state, StepType.SETTING_STEP_1, isActivityGuide);
     addPage(m_NumMissingValuesSettingPage);	
     m_CatMissingValuesSettingPage = new MissingValuesCategoricalSettingsPage(m_state, StepType.SETTING_STEP_2, isActivityGuide);
     addPage(m_CatMissingValuesSettingPage);	
     m_MissingValuesRowDroppingPage = new MissingValuesRowDroppingPage(m_state, StepType.SETTING_STEP_3);
     addPage(m_MissingValuesRowDroppingPage);

     m_FinishPage = new FinishPage(m_state, StepType.FINISH_STEP);
     addPage( m_FinishPage );

  
      if (isActivityGuide) {
         // bypass data page and validate the data step
         Vector validations = new Vector();
         // The data usage state is checked only when the prefilled data state passes its own
         // validation.
         boolean dataValid = state.postValidate(validations);
         if (dataValid)
            {
              validations.clear();
              // verify we have data (preparation for numeric page)
              mViewState.postValidate(validations);
            }
      }

    }
   catch (Exception e) {
      // Any failure while building suppresses the dialog, since init checks m_displayUI before
      // showing it, and is shown to the user.
      m_displayUI = false;
      m_state.doAbortCancel(e);
    }finally {
      // Releases init's waitUntilDone whether or not building succeeded.
      progressDlg.setDoneStatus();
      setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    }
  }

  /**
   *  Main method of the Wizard.
   *  This method initializes the wizard.
   *
    * @see MissingValuesWizard
    */
    private void init() throws Exception
    {
       // 1. Create ProgressDialog
       progressDlg = new ProgressBar(BrowserFrame.getMainFrame(),
                                     ResourceUtilities.getUILabel("MISSING_VALUES_TRANSFORM_WIZARD_NAME"),
                                     this,
                                     true);
       // The build cannot be cancelled midway, so run always reaches its finally block.
       progressDlg.setCancelable(false);
       progressDlg.start( ResourceUtilities.getUILabel("MODEL_REBUILD_UPPER_DESC"), "");
       progressDlg.waitUntilDone();

       // 2. Run this modal wizard dialog
       if(m_displayUI)
           m_wDialog.runDialog();
    }

  private DM4JWelcomePage createWelcomePage() throws Exception{
   try {
      //### welcome page
      String intro = ResourceUtilities.getUILabel("WELCOME_TRANSFORMATION_MISSING_VALUES_INTRO");

      // The message begins with two blank lines; lines 1 and 2 are joined by a space, and each
      // paragraph is followed by a blank line.
      StringBuffer msgBuff = new StringBuffer("\n");
      msgBuff.append("\n");
      msgBuff.append(ResourceUtilities.getUILabel("WELCOME_TRANSFORMATION_MISSING_VALUES_LINE1"))
              .append(" ")
              .append(ResourceUtilities.getUILabel("WELCOME_TRANSFORMATION_MISSING_VALUES_LINE2"))
              .append("\n" + "\n");
      msgBuff.append(ResourceUtilities.getUILabel("WELCOME_TRANSFORMATION_CLOSER")).append("\n" + "\n");
      msgBuff.append(ResourceUtilities.getUILabel("CLICK_NEXT")).append("\n");
      DM4JWelcomePage wizPage = new DM4JWelcomePage( m_state.getImage(), intro, msgBuff.toString(), g_skipNextTimeID);
      // Links the welcome content to its help topic.
      DM4JWizardHelp.registerTopic(wizPage.getContent(), "dm4j_xform_missing_welcome_html");
      return(wizPage);
   }
   catch (Exception e) {
      throw e;
    }
  }

}//endclass
