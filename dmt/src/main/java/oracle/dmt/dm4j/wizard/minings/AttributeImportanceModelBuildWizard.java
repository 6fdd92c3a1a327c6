package oracle.dmt.dm4j.wizard.minings;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Vector;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.director.minings.AttributeExtractProcess;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.AttributeImportanceModelBuildState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataUsagePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelDataPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelNamePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.TargetPage;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.GeneralError;

/**
 * Wizard that builds an attribute importance model, either interactively through a dialog whose
 * pages are prepared in run() under a progress bar, or headlessly through autoRun().
 */
public class AttributeImportanceModelBuildWizard extends DM4JWizard implements Runnable 
{


  //  -- Name: m_state
  //  -- Function: The wizard state used for the wizard.
  AttributeImportanceModelBuildState 
    m_state;

  //  -- Name: m_copy
  //  -- Function: Flag indicating whether this wizard is being run
  //   to copy an existing model of this type.
  boolean m_copy = false;


  //  -- Name: m_wDialog
  //  -- Function: The top-level dialog for the wizard.
  DM4JWizardDialog m_wDialog;


  //  -- Name: m_currentPage
  //  -- Function: The current page for the wizard.
  ImageWizardPage m_currentPage;

  
  //  -- Name: m_WelcomePage
  //  -- Function: The welcome page for the wizard.
  DM4JWelcomePage m_WelcomePage;

  //  -- Name: m_NamePage
  //  -- Function: The name page for the wizard.
  ImageWizardPage m_NamePage;

  //  -- Name: m_DataPage
  //  -- Function: The data page for the model building wizard.
  ImageWizardPage m_DataPage;



  //  -- Name: m_SeqIdPage
  //  -- Function: The page where sequnce attribute is specified.
  ImageWizardPage m_SeqIdPage;


  /**
   * The data usage page, always visible, including when launched from the activity guide.
   */
  ImageWizardPage m_DataUsagePage;

  /**
   * The target page, hidden when launched from the activity guide.
   */
  ImageWizardPage m_TargetPage;


  //  -- Name: m_FinishPage
  //  -- Function: The finish page for the wizard.
  ImageWizardPage m_FinishPage;

  /**
   * True shows the dialog; false runs headless, and run() also sets it false after a failure.
   */
  boolean m_displayUI = true;
  
  /**
   * Progress dialog that runs this wizard's run(); assigned only in init().
   */
  ProgressBar progressDlg;

  /**
   * Failure raised while run() prepared the dialog; rethrown by init().
   */
  private Exception m_runException;


  //  -- Name: LEFT_IMAGE_OF_WIZARD
  //  -- Function: The left image for the wizard.
  public static final String LEFT_IMAGE_OF_WIZARD = "attribute_build.gif";

  //  -- Name: g_showNextTimeID
  //  -- Function: The id of the preference that tells
  //   the wizard whether to show the welcome page next time.
  static final String g_showNextTimeID = "WelcomeAttribModelBuild";


  //  -- Name: AttributeImportanceModelBuildWizard
  //  -- Input: The state to be used and a flag telling whether
  //   the wizard should be run as a copy of the input wizard.
  //  -- Function: The default constructor.
  //  -- Output: None
  public AttributeImportanceModelBuildWizard(AttributeImportanceModelBuildState state,
    boolean copy  )
    throws Exception
  {
    // Defaults to showing the wizard UI.
    this(state,copy,true);
  }

  public AttributeImportanceModelBuildWizard(AttributeImportanceModelBuildState state,
    boolean copy, boolean displayUI  )
    throws Exception
  {
    super(state,LEFT_IMAGE_OF_WIZARD);
    m_displayUI = displayUI;


    buildWizard(state,copy);
  }


  //  -- Name: buildWizard
  //  -- Input: The state to use and a flag telling whether
  //   we are running as a copy of the passed in wizard.
  //  -- Function: Creates and sets the state on the wizard,
  //   running the pages onto it.
  //  -- Output: None
  private void buildWizard(AttributeImportanceModelBuildState state,
    boolean copy)
    throws Exception
  {
    try {
      m_state = state;
      m_copy = copy;
      // The display flag picks between the interactive dialog and a headless run that builds the
      // model directly.
      if (m_displayUI) 
        init();
      else
         autoRun();

    } catch(Exception e) {
        throw e;
    }
  }



   // Runs all wizard steps without showing the UI, building the model
   // from the activity in the browser context.
   private void autoRun()
   {
     BrowserContext bc = m_state.getBrowserContext();

     // These lookups run before the try, so a failure here propagates out of the constructor
     // instead of being recorded as a validation.
     String caseSchema = bc.getActivity().findBuildStep().getOutputDataDescriptor().getCaseSchema();
     String caseTable  = bc.getActivity().findBuildStep().getOutputDataDescriptor().getCaseTable();
     String modelName = null;

      String seqAttrName = bc.getActivity().getCaseColumn().getName();
      String targetAttrName = bc.getActivity().getTargetColumn().getName();
      Vector validations = bc.getValidations();

     try {


       // modelName is always null at this point, so the name is built from the activity's case
       // table name with an "_AI" suffix, made unique against the connection.
       if(modelName == null)
           modelName = ValidationUtil.createUniqueModelName(bc.getActivity().getCaseTable().getName(),
                                                 m_state.getConnection(),
                                                      "_AI");


       m_state.construct(); 
                     
       ModelDataState dState = new ModelDataState(m_state,"DATA_STEP_NAME",StepType.DATA_STEP);
       dState.setSelectedSchemaName(caseSchema);
       dState.setSelectedTableName(caseTable);
       dState.setInputCDS(bc.getInputDataDescriptor());
       m_state.addStep(StepType.DATA_STEP,dState);
       AttributeExtractProcess aep = new AttributeExtractProcess(dState);
       ProgressBar miningProgressDlg = new ProgressBar(BrowserFrame.getMainFrame(),"",aep,true,true);
       aep.setProgressBar(miningProgressDlg);
       miningProgressDlg.start("","");
       // Block until attribute extraction ends; its exception is rethrown so the catch below
       // records it.
       miningProgressDlg.waitUntilDone();
       if(aep.getException()!=null)
        throw aep.getException();

       SequenceAttributeState saState = new SequenceAttributeState(m_state,"SEQUENCEID_STEP_NAME",StepType.SEQ_ID_STEP);
       saState.setSequenceAttribute(seqAttrName);
       m_state.addStep(StepType.SEQ_ID_STEP,saState);
       TargetState tState = new TargetState(m_state,"TARGET_STEP_NAME",StepType.TARGET_STEP);
       tState.setTargetAttribute(targetAttrName);
       m_state.addStep(StepType.TARGET_STEP,tState);
       DataUsageState duState = new DataUsageState(m_state,"DATA_USAGE_STEP_NAME",StepType.DATA_USAGE_STEP);
       // The data usage selections are adjusted before the step is added, since no user visits
       // this page in a headless run.
       duState.adjust2DAttributeSelection();
       duState.adjustNestedAttributeSelection();
       m_state.addStep(StepType.DATA_USAGE_STEP,duState);
       ModelNameState mnState = new ModelNameState(m_state,"NAME_STEP_NAME",StepType.NAME_STEP);
       mnState.setModelName(modelName);
       mnState.validate(validations);


      // The name, finish and build steps run only when no step reported an error; otherwise only
      // the validations are stored and the wizard is not marked finished.
      if (!ValidationUtil.validationsContainsErrors(validations)) {
       m_state.addStep(StepType.NAME_STEP,mnState);
       FinishState fState = new FinishState(m_state,"FINISH_STEP_NAME",StepType.FINISH_STEP);
       fState.loadDefault();
       m_state.addStep(StepType.FINISH_STEP,fState);
       miningProgressDlg = new ProgressBar(BrowserFrame.getMainFrame(),"",m_state.getMiningBuilder(),true,true);
       m_state.getMiningBuilder().setProgressBar(miningProgressDlg);
       miningProgressDlg.start("","");
       miningProgressDlg.waitUntilDone();
       if(m_state.getMiningBuilder().getException()!=null)
        throw m_state.getMiningBuilder().getException();
       m_state.setValidations(validations);
       m_state.setWizardFinished();
      } else {
        m_state.setValidations(validations);
       }


        return;
       } catch(Exception e) {
         try { 
           // No failure leaves autoRun from inside the try: it becomes an ABNORMAL_FAILURE
           // validation on the state, and only a failure while recording that is printed.
           validations.add(new StateValidation(GeneralError.ABNORMAL_FAILURE,e));
           m_state.setValidations(validations);
           return;
        } catch(Exception ee)  {
           System.out.println("Error: " + ee.getMessage());
           ee.printStackTrace();
        }
      }

  }

  //  -- Name: run
  //  -- Input: None
  //  -- Function: The starting point of the wizard.
  //  -- Output: None
  public void run()
  {
    try {
    
    BrowserContext bc = m_state.getBrowserContext();

     boolean launchedFromAG = 
       bc.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE);

    
    // Set the "please wait" cursor.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // Get a new (empty) wizard frame and install the accessories,
    //  passing the dimension in pixels where the main wizard frame is to
    //  be filled out.
    m_wDialog = new DM4JWizardDialog(this,BrowserFrame.getMainFrame(),
      new Dimension(650,550));

    m_state.setDM4JWizardDialog(m_wDialog);

    // Indicate that the finish requires the whole wizard execution to finish 
    // with no errors.
    setMustFinish(true);


    // Set the title of the wizard.
    m_wDialog.setWizardTitle(ResourceUtilities.getUILabel(
                             "ATTRIBUTE_IMPORTANCE_BUILD_WIZARD_NAME"));


    // Set up the wizard to show a finish page.
    m_wDialog.setFinishPageIncluded(true);


    // Add the wizard listener.
    addWizardListener(this);

    // Create the welcome page for the wizard.
    m_WelcomePage = createWelcomePage();
    addPage(m_WelcomePage);


    
    // Pass the welcome page to the wizard frame. 
    m_wDialog.setWelcomeWizardPage(m_WelcomePage);



   // Add all the needed customer pages for this wizard here.
    m_DataPage = new ModelDataPage(m_state,StepType.DATA_STEP);
    m_DataPage.setEnabled(!launchedFromAG);
    m_DataPage.setVisible(!launchedFromAG);
    addPage(m_DataPage);
    m_SeqIdPage = new SequenceAttributePage(m_state,StepType.SEQ_ID_STEP);
    m_SeqIdPage.setEnabled(!launchedFromAG);
    m_SeqIdPage.setVisible(!launchedFromAG);
    addPage(m_SeqIdPage);
    m_TargetPage = new TargetPage(m_state,StepType.TARGET_STEP);
    m_TargetPage.setEnabled(!launchedFromAG);
    m_TargetPage.setVisible(!launchedFromAG);
    addPage(m_TargetPage);
    m_DataUsagePage = new DataUsagePage(m_state,StepType.DATA_USAGE_STEP);
    addPage(m_DataUsagePage);
    m_NamePage       = new ModelNamePage(m_state,StepType.NAME_STEP);
    addPage(m_NamePage);
    // Create the finish page for the wizard.  This should be added last.


    m_FinishPage = new FinishPage(m_state,StepType.FINISH_STEP);
    addPage(m_FinishPage);


    // The step states are read back from the pages only after every page has been added and the
    // state constructed.
    m_state.construct();


    // From the activity guide the data, sequence and target pages are hidden and disabled, so
    // their states are filled from the activity here instead of by the user.
    if(launchedFromAG) {
     ModelDataState mdState = (ModelDataState)((DM4JPage)m_DataPage).
                                            getWizardStepState();
   
     String schemaName = bc.getActivity().findBuildStep().getOutputDataDescriptor().getCaseSchema();
     mdState.setSelectedSchemaName(schemaName);
     String testDataName = 
      bc.getActivity().findBuildStep().getOutputDataDescriptor().getCaseTable();
     mdState.setSelectedTableName(testDataName);
     mdState.setInputCDS(bc.getInputDataDescriptor());
     // The messages from this validation are collected into a throwaway vector and never shown.
     mdState.postValidate(new Vector());


     SequenceAttributeState saState = (SequenceAttributeState)((DM4JPage)m_SeqIdPage).
      getWizardStepState();
      // Here the case id is required and always used as the sequence attribute.
      saState.setCaseIdOptional(false);
      saState.setUseCaseId(true);
      saState.setSequenceAttribute(bc.getActivity().getCaseColumn().getName());
      TargetState tState = (TargetState)((DM4JPage)m_TargetPage).getWizardStepState();
      tState.setTargetAttribute(bc.getActivity().getTargetColumn().getName());

     } else if (m_copy) { 
        // Index 0 is the welcome page, which has no step state, so loading starts at 1. The return
        // still passes through finally.
        for(int i = 1 ; i < getPageCount(); i++)
          ((DM4JPage)getPageAt(i)).load();
        return;
       } 
    }
    catch(Exception e) {
      // Clearing this flag stops init() from opening the dialog once run() has failed, and the
      // exception is kept for init() to rethrow.
      m_displayUI = false;
      m_runException = e;
      return;
    }
    finally {
      // progressDlg is assigned only in init(), so run() must be started from there. Because this
      // sits in finally, it also runs on the early return of the copy branch and after a failure.
      progressDlg.setDoneStatus();
        // Reset the cursor.
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }




  }

  private void init() throws Exception
  {
   progressDlg = new ProgressBar(BrowserFrame.getMainFrame(), ResourceUtilities.
      getUILabel("MODEL_REBUILD_DIALOG_TITLE"), this, true);
    progressDlg.setCancelable(false);

     progressDlg.start(ResourceUtilities.
      getUILabel("MODEL_REBUILD_UPPER_DESC"), "");
    progressDlg.waitUntilDone();
    if (m_runException != null)
        throw m_runException;
    // run() executes under the progress bar, so by this point m_wDialog is built, unless run()
    // failed and cleared m_displayUI.
    if(m_displayUI)
        m_wDialog.runDialog();
   
  }

  //  -- Name: createWelcomePage
  //  -- Input: None
  //  -- Function: Creates the welcome page for the wizard.
  //  -- Output: The welcome page itself.
  private DM4JWelcomePage createWelcomePage()
    throws Exception
  {
    try {
      // The welcome title and text come from the UILabels
    
      String
        title = ResourceUtilities.getUILabel(
          "WELCOME_ATTRIBUTE_IMPORTANCE_MODEL_BUILD_INTRO");

      // The text reads: blank line, LINE1 and LINE2 joined by a space, blank line, the closer,
      // blank line, the click-next prompt, then a newline.
      StringBuffer text = new StringBuffer("\n");

      text.append("\n");

      text.append(ResourceUtilities.getUILabel(
        "WELCOME_ATTRIBUTE_IMPORTANCE_BUILD_LINE1"));
        
      text.append(" ");

      text.append(ResourceUtilities.getUILabel(
        "WELCOME_ATTRIBUTE_IMPORTANCE_BUILD_LINE2"));

      text.append("\n\n"); 

      text.append(ResourceUtilities.getUILabel("WELCOME_CLOSER"));

      text.append("\n\n");

      text.append(ResourceUtilities.getUILabel("CLICK_NEXT"));

      text.append("\n");

      // Build the welcome page with the left image in the wizard,
      // the title, text, and the id for the prefs indicating whether
      // this page should be shown next time.
      DM4JWelcomePage welcomePage = new DM4JWelcomePage(m_state.getImage(),
        title,text.toString(),AttributeImportanceModelBuildWizard.
        g_showNextTimeID);

      // Register the help topic for the welcome page of this wizard
      DM4JWizardHelp.registerTopic(welcomePage.getContent(),
        "dm4j_ai_build_welcome_html");

      return(welcomePage);
    } catch(Exception e) {
      throw e;
    }
  }

}
