package oracle.dmt.dm4j.wizard.minings;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Vector;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.dmt.dm4j.activity.steps.NMFBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.director.minings.AttributeExtractProcess;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.FeatureExtractionModelBuildState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.NMFAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataUsagePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FeatureExtractionAlgorithmPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelDataPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelNamePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.GeneralError;

/**
 * Main class used for the presentation of the model build wizard.
 * The wizard is used either for a new build or for copying an existing one
 */

public class FeatureExtractionModelBuildWizard extends DM4JWizard implements Runnable {
  public static final String LEFT_IMAGE_OF_WIZARD="feature_build.gif";
 //State for the wizard
  FeatureExtractionModelBuildState m_state;

  boolean m_copy = false;
  DM4JWizardDialog m_wDialog;

  ImageWizardPage m_currentPage;

  DM4JWelcomePage m_WelcomePage;
  ImageWizardPage m_NamePage;
  ImageWizardPage m_DataPage;
  ImageWizardPage m_DataUsagePage;
  ImageWizardPage m_AlgorithmPage;
  ImageWizardPage m_SeqIdPage;
  ImageWizardPage m_FinishPage;

  boolean m_displayUI = true;

  ProgressBar progressDlg;

  // Failure of run(), thrown by init() once the progress bar is done.
  private Exception m_runException;

    static final String g_showNextTimeID =
    "WelcomeFeatureExtractionModelBuild"; // NOI18N
  /*
  * Class constructor. This is the standard wizard Ctor. It is used in most cases.
  * <p>
  * @param sState - FeatureExtractionModelBuildState instance for this wizard
  */
  public FeatureExtractionModelBuildWizard( FeatureExtractionModelBuildState sState, boolean copy ) throws Exception {
     this( sState, copy, true );
 }

 /*
 * Class constructor. This is the wizard Ctor used when performing an auto build
 * <p>
 * @param sState - FeatureExtractionModelBuildState instance for this wizard
 * @param displayUI   - true - display the wizard UI, if not - just call run without asking the user
 */

 public FeatureExtractionModelBuildWizard( FeatureExtractionModelBuildState sState,
                           boolean copy,
                           boolean displayUI ) throws Exception {
     // The superclass is built before the mode flag is set, and buildWizard reads m_displayUI, so
     // this assignment must stay before that call.
     super( sState ,LEFT_IMAGE_OF_WIZARD);
     m_displayUI = displayUI;
     buildWizard( sState, copy );
 }
  private void buildWizard( FeatureExtractionModelBuildState sState,
                            boolean copy ) throws Exception
  {
    try {
      m_state = sState;
      m_copy = copy;
      if (m_displayUI)
      {
            init();
      }
      else
      {
            // With the UI off, the whole build runs inside the constructor and the caller is
            // blocked until it ends. Failures do not propagate; they are recorded as validations
            // on the state.
            autoRun();
      }
    }
    catch(Exception e) {
      throw e;
    }

  }

  // during auto mining, this is called directly instead of the UI version
  private void autoRun()
  {
    BrowserContext browserCtx = m_state.getBrowserContext();
    NMFBuildStepOptions buildOptions = (NMFBuildStepOptions)browserCtx.getOptions();
    String schema = browserCtx.getActivity().findBuildStep().getOutputDataDescriptor().getCaseSchema();
    String table = browserCtx.getActivity().findBuildStep().getOutputDataDescriptor().getCaseTable();
    String modelName = null;
    String sequenceAtt = browserCtx.getActivity().getCaseColumn().getName();
    Vector v = browserCtx.getValidations();
    Integer m_nbrOfFeatures = buildOptions.getNumOfFeatures();
    Integer m_NumberOfIterations = buildOptions.getMaxNumberOfIterations();
    Double m_convergenceTolerance = buildOptions.getMinConvergenceTolerance();
    Long m_randomSeed = buildOptions.getRandomSeed();


    try
    {
      // modelName is always null here, so a unique name is always generated from the case table
      // name with the "_NF" suffix.
      if (modelName == null)
      {
        modelName = ValidationUtil.createUniqueModelName( browserCtx.getActivity().getCaseTable().getName(),
                                                          m_state.getConnection(),
					                                    "_NF" );
      }
      // The state is constructed before any step is added, as in the UI path.
      m_state.construct();

      ModelDataState wsState = new ModelDataState( m_state,"DATA_STEP_NAME", StepType.DATA_STEP);
      wsState.setSelectedSchemaName(schema);
      wsState.setSelectedTableName(table);
      wsState.setInputCDS(browserCtx.getInputDataDescriptor());
      m_state.addStep(StepType.DATA_STEP, wsState);

      AttributeExtractProcess subprocess = new AttributeExtractProcess(wsState);

      // The local progress bar hides the field of the same name. The field is only used by init()
      // and run().
      ProgressBar progressDlg = new ProgressBar(BrowserFrame.getMainFrame(),
                                        "",
                                        subprocess, true,
                                        true);
      subprocess.setProgressBar(progressDlg);
      progressDlg.start("","");
      // The attribute extraction must finish before the algorithm step is built. A failure inside
      // it is rethrown so that the catch below records it as an abnormal failure.
      progressDlg.waitUntilDone();
      if (subprocess.getException() != null)
      {
          throw subprocess.getException();
      }

      FeatureExtractionAlgorithmState aState = new FeatureExtractionAlgorithmState( m_state, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP);

      aState.setNMFAlgorithm(new NMFAlgorithmState(aState,m_nbrOfFeatures, m_NumberOfIterations, m_convergenceTolerance, m_randomSeed));
      aState.setNMFSelected(true);
      // v is the browser context's validation vector, so results from each step add to what is
      // already there. Errors stop the build without marking the wizard finished.
      aState.validate(v);
      if (ValidationUtil.validationsContainsErrors(v))
      {
          m_state.setValidations(v);
          return;
      }
      m_state.addStep(StepType.ALGORITHM_STEP, aState);

      SequenceAttributeState sequenceIdState = new SequenceAttributeState(m_state,
                                                                          "SEQUENCEID_STEP_NAME",
                                                                          StepType.SEQ_ID_STEP);

      sequenceIdState.setSequenceAttribute(sequenceAtt);
      m_state.addStep(StepType.SEQ_ID_STEP, sequenceIdState);

      DataUsageState dState =
          new DataUsageState( m_state,
                              "DATA_USAGE_STEP_NAME",
                              StepType.DATA_USAGE_STEP);
      dState.adjust2DAttributeSelection();
      dState.adjustNestedAttributeSelection();
      m_state.addStep(StepType.DATA_USAGE_STEP, dState);

      ModelNameState nameStepState = new ModelNameState(m_state,"NAME_STEP_NAME", StepType.NAME_STEP);// name step data

      nameStepState.setModelName(modelName);
      nameStepState.validate(v);
      if (ValidationUtil.validationsContainsErrors(v))
      {
          m_state.setValidations(v);
          return;
      }
      m_state.addStep(StepType.NAME_STEP, nameStepState);

      FinishState fState = new FinishState( m_state,
                                            "FINISH_STEP_NAME", StepType.FINISH_STEP);
      fState.loadDefault();
      m_state.addStep(StepType.FINISH_STEP, fState);


      // The mining builder only starts after every step from DATA to FINISH has been added to the
      // state.
      progressDlg = new ProgressBar(BrowserFrame.getMainFrame(),
                                    "",
                                    m_state.getMiningBuilder(),
                                    true,
                                    true);

      m_state.getMiningBuilder().setProgressBar( progressDlg );
      progressDlg.start("","");
      progressDlg.waitUntilDone();
      if (m_state.getMiningBuilder().getException() != null)
      {
          throw m_state.getMiningBuilder().getException();
      }

      m_state.setValidations(v);
      // This is reached only when both background tasks ended without an exception and no
      // validation errors were found.
      m_state.setWizardFinished();
    }
    catch(Exception t)
    {
      // Recording the failure can itself throw. That second error is only printed, so autoRun
      // never throws to the constructor.
      try
      {
        v.add(new StateValidation(GeneralError.ABNORMAL_FAILURE, t));
        m_state.setValidations(v);
      }
      catch(Exception e)
      {
        System.out.println("Error: "+e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * Does what every Runnable class must do - perform initialization for
   * the important things that the Wizard will need in addition to the
   * initiation parameters received from the Ctor.
   * <p>
   * Create the state, the various pages and all other needed components.
   */

  public void run()

  {
    // This runs as the task of the progress bar created in init(), and init() waits until it
    // returns.
    try
    {
      BrowserContext browserCtx = m_state.getBrowserContext();
      // A launch from the activity guide means the model is being edited. The data and sequence
      // steps are then taken from the activity instead of being chosen by the user.
      boolean modelEditing = browserCtx.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE);

      // Make the cursor to be hourglass until the dialog is up
      setCursor(new Cursor(Cursor.WAIT_CURSOR));

      // The dialog is fixed at 650 x 550 pixels.
      m_wDialog = new DM4JWizardDialog( this,
                                                 BrowserFrame.getMainFrame(),
                                                 new Dimension(650,550));

      m_state.setDM4JWizardDialog(m_wDialog);
      setMustFinish( true );
      DM4JWizardDialog dialog = m_wDialog;

      dialog.setWizardTitle(ResourceUtilities.getUILabel("NMF_BUILD_WIZARD_NAME"));

      dialog.setFinishPageIncluded(true);

      // Listen to my own wizard, especially very interesting if it will
      // be cancelled
      addWizardListener( this );

       m_WelcomePage = createWelcomePage();
       addPage( m_WelcomePage );
       dialog.setWelcomeWizardPage(m_WelcomePage);

       m_DataPage = new ModelDataPage( m_state, StepType.DATA_STEP);
       m_DataPage.setEnabled(!modelEditing);
       m_DataPage.setVisible(!modelEditing);
       addPage( m_DataPage );

       m_AlgorithmPage = new FeatureExtractionAlgorithmPage(m_state,
                                                  StepType.ALGORITHM_STEP );
       addPage( m_AlgorithmPage );

       m_SeqIdPage = new SequenceAttributePage(
                                              m_state,
                                              StepType.SEQ_ID_STEP);
       m_SeqIdPage.setEnabled(!modelEditing);
       m_SeqIdPage.setVisible(!modelEditing);
       addPage(m_SeqIdPage);

       m_DataUsagePage = new DataUsagePage(
                                              m_state,
                                              StepType.DATA_USAGE_STEP);
       addPage(m_DataUsagePage);


       m_NamePage = new ModelNamePage( m_state, StepType.NAME_STEP );
       addPage( m_NamePage );

       m_FinishPage = new FinishPage( m_state, StepType.FINISH_STEP);
       addPage( m_FinishPage );

       // A good time to construct the wizard state
       m_state.construct();

     // construct() has run, so the page step states can be filled from the activity.
     if (modelEditing)
    {
      ModelDataState msState = (ModelDataState)(((DM4JPage)m_DataPage).getWizardStepState());
      msState.setSelectedSchemaName(browserCtx.getActivity().findBuildStep().getOutputDataDescriptor().getCaseSchema());
      msState.setSelectedTableName(browserCtx.getActivity().findBuildStep().getOutputDataDescriptor().getCaseTable());
      msState.setInputCDS(browserCtx.getInputDataDescriptor());
      // The vector passed here is discarded, so any messages from postValidate are not kept.
      msState.postValidate(new Vector());

      SequenceAttributeState sqState = (SequenceAttributeState)
                              (((DM4JPage)m_SeqIdPage).getWizardStepState());
      sqState.setCaseIdOptional(false);
      sqState.setUseCaseId(true);

      sqState.setSequenceAttribute(browserCtx.getActivity().getCaseColumn().getName());
    }
     else if( m_copy )
     {
        // Copying model - must load the pages one by one
       for( int ii = 1; ii < getPageCount(); ii++ ) {
          DM4JPage page = (DM4JPage)getPageAt(ii);
           page.load();
         }
     }
    }
    catch(Exception e) {
     // Any setup failure turns off the dialog, so init() will not call runDialog, and is thrown
     // by init().
     m_displayUI = false;
     m_runException = e;
    }
    finally
    {
      // progressDlg is the field set in init() before start(). Marking it done here releases
      // waitUntilDone in init(), whether setup succeeded or failed.
      progressDlg.setDoneStatus();
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * This method is called when the Wizard needs to initialize. It runs the
   * initialization in a progress dialog and then shows the wizard dialog
   * if the UI is to be displayed.
   */
  private void init() throws Exception
  {
    // This progress bar runs run() as its task. The dialog cannot be cancelled, so setup always
    // runs to completion.
    progressDlg = new ProgressBar(BrowserFrame.getMainFrame(),
                                  ResourceUtilities.getUILabel("MODEL_REBUILD_DIALOG_TITLE"),
                                  this, true );
    progressDlg.setCancelable(false);
    progressDlg.start( ResourceUtilities.getUILabel("MODEL_REBUILD_UPPER_DESC"), "");
    progressDlg.waitUntilDone();
    if (m_runException != null)
      throw m_runException;

    // m_displayUI is checked again because run() clears it when setup fails. In that case
    // m_wDialog may never have been created.
    if(m_displayUI)
    {
     m_wDialog.runDialog();
    }
  }

   /**
   *  Create the welcome page for a standard model building wizard.
   */
   private DM4JWelcomePage createWelcomePage() throws Exception
   {
     try {
      String heading = ResourceUtilities.getUILabel("WELCOME_NMF_MODEL_BUILD_INTRO");
      // The resulting text is a blank line, then LINE1 and LINE2 joined by a space, then the
      // closer and the click-next text, each after a blank line.
      StringBuffer paragraphs = new StringBuffer("\n"); // NOI18N

      paragraphs.append("\n"); // NOI18N

      String intro = ResourceUtilities.getUILabel("WELCOME_NMF_BUILD_LINE1");
      paragraphs.append(intro);
      paragraphs.append(" "); // NOI18N
      paragraphs.append(ResourceUtilities.getUILabel("WELCOME_NMF_BUILD_LINE2"));

      paragraphs.append("\n\n"); // NOI18N
      paragraphs.append(ResourceUtilities.getUILabel("WELCOME_CLOSER"));
      paragraphs.append("\n\n"); // NOI18N
      paragraphs.append(ResourceUtilities.getUILabel("CLICK_NEXT"));
      paragraphs.append("\n"); // NOI18N

      // Create the page
      DM4JWelcomePage page =
        new DM4JWelcomePage(m_state.getImage(), heading,
                                paragraphs.toString(),
                                g_showNextTimeID);

      DM4JWizardHelp.registerTopic(page.getContent(),
                                       "dm4j_feature_extract_build_welcome_html");// NOI18N

      return page;
    }
    catch(Exception e) {
      throw e;
    }
  }

}
