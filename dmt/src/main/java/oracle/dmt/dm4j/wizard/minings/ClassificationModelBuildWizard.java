/*
 * Builds or rebuilds a classification model, either through an interactive wizard dialog or
 * silently without any UI. The constructor stores the shared state and picks a path. With UI, init
 * hands this Runnable to a progress dialog and waits for it to finish. run() creates the pages in
 * order, adjusts their step states for an activity-guide launch or reloads them in copy mode, and
 * then marks that dialog done. Without UI, autoRun fills each step state directly from the browser
 * context's activity and build options, then runs attribute extraction and the mining builder
 * behind progress bars. m_state is shared by every page and step, and its construct() must run
 * before step states are added or read.
 */
package oracle.dmt.dm4j.wizard.minings;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.algorithm.tree.TreeHomogeneityMetric;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.dmt.dm4j.activity.AdaptiveBayesActivity;
import oracle.dmt.dm4j.activity.DecisionTreeActivity;
import oracle.dmt.dm4j.activity.NaiveBayesActivity;
import oracle.dmt.dm4j.activity.SVMClassificationActivity;
import oracle.dmt.dm4j.activity.steps.ABNBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.DecisionTreeBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.NaiveBayesBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SVMCBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.datasources.TargetValueWeightDataSource;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.director.minings.AttributeExtractProcess;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelBuildState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AdaptiveBayesNetworkAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DecisionTreeAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTargetValueState;
import oracle.dmt.dm4j.wizard.state.miningsteps.NaiveBayesAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SupportVectorMachineAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ClassificationAlgorithmPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataUsagePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelDataPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelNamePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelTargetValuePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.TargetPage;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.GeneralError;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;

/**
 * ClassificationModelBuildWizard is the wizard for the activity guide Classification Model Build Wizard.
 * It allows the user to either build a new Classification Model or rebuild an existing one.
 *
 */
public class ClassificationModelBuildWizard extends DM4JWizard implements Runnable
{

  /**
   * Image file name handed to the superclass constructor as the wizard's left-hand image.
   */
  public static final String LEFT_IMAGE_OF_WIZARD =
    "classification_build.gif";
    
  /** Contains data needed by some/all pages */
  ClassificationModelBuildState m_state;

  /** m_copy is true if the model is copied */  
  boolean m_copy = false;
  
  /** The wizard being used */
  DM4JWizardDialog m_wDialog;
    
  /** The wizard page being shown */
  ImageWizardPage m_currentPage;
    
  /** Welcome page is shown first */
  DM4JWelcomePage m_WelcomePage;

  /** Name Step page */
  ImageWizardPage m_NamePage;   
    
  /** Data Step page */
  ImageWizardPage m_DataPage;

  /** Data Prep page */ 
  ImageWizardPage m_DataPrepPage;

  /** Target page */
  ImageWizardPage m_TargetPage;

  /** Data Usage Step page */
  ImageWizardPage m_DataUsagePage;

  /** Sequence id page */
  ImageWizardPage m_SeqIdPage;  
   
  /** TargetValue page */
  ImageWizardPage m_TargetValuePage;
	
  /** Classification - Algorithm Selection and Tuning Parameters page */
  ImageWizardPage m_AlgorithmPage;
    
  /** Summary Step page is shown last */
  ImageWizardPage m_FinishPage;

  /**
   * When false at construction, the wizard is built by autoRun with no dialog; run() also clears
   * it after a setup failure so init skips runDialog.
   */
  boolean m_displayUI = true;

  /**
   * Created only by init; run() reads it for cancellation and marks it done in its finally block,
   * so run() depends on init having set it.
   */
  ProgressBar progressDlg;

  /**
   * Set by run() when page setup fails, and rethrown by init.
   */
  private Exception m_setupException;
  
  /**
   * Key passed to the welcome page, used by its show-next-time setting.
   */
  static final String g_showNextTimeID = "WelcomeClassModelBuild";

  /**
   * Constructor for the wizard
   * @param state data of the new model to be
   * @param copy copy mode is set if true
   */
  public ClassificationModelBuildWizard(ClassificationModelBuildState state, boolean copy) throws Exception
  {
    // Defaults displayUI to true, so this constructor always takes the interactive path.
    this(state,copy,true);
  }
  
  public ClassificationModelBuildWizard(ClassificationModelBuildState state, boolean copy, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD);
    // Must be assigned before buildWizard, because buildWizard reads it to choose between init and
    // autoRun.
    m_displayUI = displayUI;
    buildWizard(state,copy);
  }
    
  private void buildWizard(ClassificationModelBuildState state, boolean copy) throws Exception
  {
    try
    {
      // Both fields are set before either path runs, since init, run() and autoRun all read
      // m_state and run() reads m_copy.
      m_state = state;
      m_copy  = copy;
        if(m_displayUI)
            init();
        else
            autoRun();
    }
    catch(Exception e)
    {
      // Rethrown unchanged, so a setup failure from init reaches the constructor's caller.
      throw e;
    }
  }

  /**
   * Fills the step states in this fixed order: data, algorithm, sequence id, target, data usage,
   * target value, name and finish, and then builds the model. A validation error in the algorithm
   * or name step is stored on m_state and stops the build early. Any thrown exception becomes an
   * ABNORMAL_FAILURE validation instead of propagating, so callers must inspect the state's
   * validations.
   */
  private void autoRun()
  {
      BrowserContext ctx = m_state.getBrowserContext();
      // At most one of these flags can be true, because instanceof is tested against unrelated
      // activity classes; if none is true, the suffix stays empty and no algorithm state is
      // attached.
      boolean isDecisionTree = ctx.getActivity() instanceof DecisionTreeActivity;
      boolean isNaiveBayes = ctx.getActivity() instanceof NaiveBayesActivity;
      boolean isAdaptiveBayes = ctx.getActivity() instanceof AdaptiveBayesActivity;
      boolean isSVM = ctx.getActivity() instanceof SVMClassificationActivity;


      // The case schema and table come from the build step's output data descriptor, while the
      // unique model name below is based on the activity's case table name.
      String inSchema = ctx.getActivity().findBuildStep().getOutputDataDescriptor().getCaseSchema();
      String inTable = ctx.getActivity().findBuildStep().getOutputDataDescriptor().getCaseTable();
      // Starts as null, so the name-generation branch below always runs.
      String modelName = null;
      String casid = ctx.getActivity().getCaseColumn().getName();
      String targetAttr = ctx.getActivity().getTargetColumn().getName();

      // weighted is set only in the SVM branch and isTargetValueMatrix only in the decision tree
      // branch; together they choose which target-value setting is copied later.
      boolean weighted = false;
      boolean isTargetValueMatrix = false;

      // Remains null unless the Adaptive Bayes or Naive Bayes branch reads priors, and it gates
      // the priors block further down.
      HashMap priors = null;
      // Shared vector that every validate call appends to; it is also the vector stored on m_state
      // on both success and failure.
      Vector validations = ctx.getValidations();

      // gather classification build info
      try
      {

        // gather solution name
        if (modelName == null)
        {
          // create unique model name based on case table name and algorithm suffix
          String suffix = "";

          // The suffix is passed with the case table name and the connection to
          // createUniqueModelName, so the generated name differs by algorithm.
          if (isDecisionTree)
          {
            suffix = "_DT";
          }
          else if (isNaiveBayes)
          {
            suffix = "_NB";
          }
          else if (isAdaptiveBayes)
          {
            suffix = "_AB";
          }
          else if ( isSVM  )
          {
            suffix = "_SV";
          }

          // create new model Name
          modelName =
            ValidationUtil.createUniqueModelName(ctx.getActivity().getCaseTable().getName(),
                                                 m_state.getConnection(),
                                                 suffix);
        }

        // fill in extract wizard state
        m_state.construct();

        // fill in data state
        ModelDataState dataStep =
          new ModelDataState(m_state, "DATA_STEP_NAME",
                        StepType.DATA_STEP);

        // Points the data step at the build step's output table rather than asking the user to
        // choose one.
        dataStep.setSelectedSchemaName(inSchema);
        dataStep.setSelectedTableName(inTable);
        dataStep.setInputCDS(ctx.getInputDataDescriptor());
        // The data step is registered before extraction runs, because AttributeExtractProcess is
        // built from this step.
        m_state.addStep(StepType.DATA_STEP, dataStep);

        // run the attribute extract
        AttributeExtractProcess process =
          new AttributeExtractProcess(dataStep);

        // The extract process runs under this progress bar, and waitUntilDone blocks until it
        // ends, so the exception check below sees the final result.
        ProgressBar _progressDlg =
          new ProgressBar(BrowserFrame.getMainFrame(), "",
                                     process,
                                     true, true);

        process.setProgressBar(_progressDlg);
        _progressDlg.start("", "");
        _progressDlg.waitUntilDone();

        // A stored extraction failure is rethrown here and handled by the outer catch as an
        // abnormal failure.
        if (process.getException() != null)
          throw (process.getException());


        // fill in build settings state
        ClassificationAlgorithmState algoSettingsStep =
          new ClassificationAlgorithmState(m_state,
                                          "ALGORITHM_STEP_NAME",
                                          StepType.ALGORITHM_STEP);
        // decision tree
        if (isDecisionTree)
        {
          // The cast assumes the context options match the activity type tested above;
          // isCurWeightedScore later decides whether the cost matrix is copied.
          DecisionTreeBuildStepOptions o = (DecisionTreeBuildStepOptions) ctx.getOptions();
          isTargetValueMatrix = o.isCurWeightedScore();
          Integer maxDepth = o.getMaxDepth();
          Integer minSizeCnt = o.getMinSizeCnt();
          Double minSizePercent = o.getMinSizePercent();
          Integer nodeSizeForSplitCnt = o.getNodeSizeForSplitCnt();
          Double nodeSizeForSplitPercent = o.getNodeSizeForSplitPercent();
          TreeHomogeneityMetric treeHomogeneityMetric = o.getHomogeneityMetric();

          algoSettingsStep.setDecisionTree(new
                                           DecisionTreeAlgorithmState(algoSettingsStep,
                                             maxDepth,
                                             minSizeCnt,
                                             minSizePercent,
                                             nodeSizeForSplitCnt,
                                             nodeSizeForSplitPercent,
                                             treeHomogeneityMetric));
          algoSettingsStep.setDecisionTreeSelected(true);

        }
        // adaptive bayes
        else if (isAdaptiveBayes)
        {
          // Options are cast to the ABN type; the current target priors feed the target-value step
          // later.
          ABNBuildStepOptions o = (ABNBuildStepOptions) ctx.getOptions();
          priors  = o.getCurTargetPriors();

          OraABNModelType modelType = o.getModelBuildType();         
          Integer maxTime =  o.getRunTime();
          Integer maxDepth = o.getNetworkFeatureDepth();
          Integer maxFeature = o.getNumberOfNetworkFeatures();
          Integer maxNBFeature = o.getNumberOfNBNetworkFeatures();
          Integer nbFeatureCount = o.getPrunedNetworkFeatures();

          algoSettingsStep.setAdaptiveNetworkBayes(new
                                       AdaptiveBayesNetworkAlgorithmState(algoSettingsStep,
                                                 modelType,
                                        maxTime, maxDepth, maxFeature, maxNBFeature, nbFeatureCount));
          // Adaptive Bayes Network algorithm is selected
          algoSettingsStep.setAdaptiveNaiveBayesSelected(true);
        }

        // naive bayes
        else if (isNaiveBayes)
        {
          // Naive Bayes supplies priors as well as its two threshold settings.
          NaiveBayesBuildStepOptions o = (NaiveBayesBuildStepOptions) ctx.getOptions();

          priors  = o.getCurTargetPriors();
          Double singletonThresh = o.getSingletonThreshold();
          Double pairwiseThresh = o.getPairwiseThreshold();

          algoSettingsStep.setNaiveBayes(new NaiveBayesAlgorithmState(algoSettingsStep,
                                               singletonThresh,
                                                                                pairwiseThresh));
          algoSettingsStep.setNaiveBayesSelected(true);

        }
        else if (isSVM)
        {
          // For SVM, isCurTargetWeighted decides whether target weights are copied into the
          // target-value step later.
          SVMCBuildStepOptions o  = (SVMCBuildStepOptions) ctx.getOptions();
          weighted = o.isCurTargetWeighted();
          KernelFunction kf    = o.getKernelFunction();
          Double tolerance     = o.getTolerance();
          Double std           = o.getStd();
          Double complexFactor = o.getComplexityFactor();
          Integer kernelCache  = o.getKernelCacheSize();
          boolean activeLearn  = o.isLearningEnabled();
          algoSettingsStep.setSupportVectorMachineAlgorithm(new SupportVectorMachineAlgorithmState(algoSettingsStep,kf,tolerance,std,complexFactor,kernelCache,activeLearn));
          algoSettingsStep.setSupportVectorMachineSelected(true);
        }
        
        // Validation runs before the step is added. On an error the validations are stored and the
        // method returns, so none of the remaining steps are added and no model is built.
        algoSettingsStep.validate(validations);
        if(ValidationUtil.validationsContainsErrors(validations))
        {
          m_state.setValidations(validations);
          return;
        }         

        m_state.addStep(StepType.ALGORITHM_STEP, algoSettingsStep);


          // Sequence Id Step
        SequenceAttributeState seqIdSettingsStep =
          new SequenceAttributeState(m_state,
                                     "SEQUENCEID_STEP_NAME",
                                     StepType.SEQ_ID_STEP);

        // The case id column serves as the sequence attribute.
        seqIdSettingsStep.setSequenceAttribute(casid);
        m_state.addStep(StepType.SEQ_ID_STEP, seqIdSettingsStep);

        // Set up target Step (defaults)
        TargetState targetSettingsStep =
          new TargetState(m_state, "TARGET_STEP_NAME",
                          StepType.TARGET_STEP);

        // The target is the activity's target column, not one chosen by a user.
        targetSettingsStep.setTargetAttribute(targetAttr);
        m_state.addStep(StepType.TARGET_STEP, targetSettingsStep);

        // Data Usage step
        DataUsageState dataUsageSettingsStep =
          new DataUsageState(m_state,
                             "DATA_USAGE_STEP_NAME",
                             StepType.DATA_USAGE_STEP);

        // Both selection adjustments run before the step is registered, so the stored data-usage
        // state already reflects them.
        dataUsageSettingsStep.adjust2DAttributeSelection();
        dataUsageSettingsStep.adjustNestedAttributeSelection();

        m_state.addStep(StepType.DATA_USAGE_STEP,
                        dataUsageSettingsStep);

          //TargetValue Settings
        ModelTargetValueState targetValueSettingsStep =
            new ModelTargetValueState(m_state,
                                      "TARGET_VALUE_STEP_NAME",
                                      StepType.TARGET_VALUE_STEP);

        // Priors exist only for Adaptive Bayes or Naive Bayes. The data source's run() is called
        // directly, so it is populated before it is attached to the step.
        if(priors != null)
        {
            TargetValueDataSource tgt = new TargetValueDataSource(priors);
            tgt.run();
            targetValueSettingsStep.setPriorsIndicator(true);
            targetValueSettingsStep.setTargetValues(tgt);       
        }

        // Weights are checked before the cost matrix. Since weighted is only set for SVM and
        // isTargetValueMatrix only for decision trees, at most one of the two applies.
        if(weighted)
        {
            if(isSVM)
            {
                SVMCBuildStepOptions o  = (SVMCBuildStepOptions) ctx.getOptions();
                TargetValueWeightDataSource tvw = o.getTargetValueWeightDataSource();
                targetValueSettingsStep.setTargetWeightsIndicator(true);
                targetValueSettingsStep.setTargetValues(tvw);
            }
        }
        else if(isTargetValueMatrix)
        {
            // The cost matrix is taken from the decision tree options again here rather than kept
            // from the earlier branch.
            if(isDecisionTree)
            {
                DecisionTreeBuildStepOptions o = (DecisionTreeBuildStepOptions) ctx.getOptions();
                TargetValueCostMatrixDataSource matrix = o.getCostMatrixDS();
                targetValueSettingsStep.setWeightedScoreIndicator(true);
                targetValueSettingsStep.setTargetValueCostMatrix(matrix);
            }
        }
        // The target-value step is added whether or not any priors, weights or cost matrix were
        // set.
        m_state.addStep( StepType.TARGET_VALUE_STEP, targetValueSettingsStep);

        ModelNameState modelNameStep =
          new ModelNameState(m_state, "NAME_STEP_NAME",
                                            StepType.NAME_STEP);

        // The generated name is validated in the same vector, so the name check also sees any
        // errors appended earlier.
        modelNameStep.setModelName(modelName);
        modelNameStep.validate(validations);

        if (ValidationUtil.validationsContainsErrors(validations))
        {
          // bad model name
          m_state.setValidations(validations);
          // On a bad name, the finish step is never added and the mining builder never runs.
          return;
        }
        else
        {
          m_state.addStep(StepType.NAME_STEP, modelNameStep);
        }

        // fill in finish settings state
        FinishState finishSettingsStep =
          new FinishState(m_state,
                     "FINISH_STEP_NAME",
                     StepType.FINISH_STEP);

        // Finish settings take their defaults, because nothing in the context supplies them.
        finishSettingsStep.loadDefault();
        m_state.addStep(StepType.FINISH_STEP,
                        finishSettingsStep);

        // build the mining object
        ProgressBar _pbProgressDlg =
          new ProgressBar(BrowserFrame.getMainFrame(), "",
                          m_state.getMiningBuilder(),
                          true, true);

        // The builder reports progress to this bar; waitUntilDone blocks until the build ends, so
        // its stored exception can be checked right after.
        m_state.getMiningBuilder().setProgressBar(_pbProgressDlg);
        _pbProgressDlg.start("", "");
        _pbProgressDlg.waitUntilDone();

        if (m_state.getMiningBuilder().getException() != null)
          throw (m_state.getMiningBuilder().getException());
        // The state is marked finished only after the build has completed without a stored
        // exception.
        m_state.setValidations(validations);
        m_state.setWizardFinished();
      }
      catch(Exception e)
      {
        try
        {
          // Any exception, from extraction, building or elsewhere in the try block, is recorded as
          // an ABNORMAL_FAILURE validation that carries the exception.
          validations.add(new StateValidation(GeneralError.ABNORMAL_FAILURE,
                                              e));
          m_state.setValidations(validations);
        }
        catch(Exception innerE)
        {
            // If even recording the failure throws, the error is only printed and nothing is
            // stored on the state.
            System.out.println("Error: " + innerE.getMessage());
            innerE.printStackTrace();
        }
      }
  }


  /**
   * Setup the wizard and display the first page
   */
  public void run()
  {
    // All setup is wrapped so that failures are kept for init instead of escaping this Runnable.
    try
    {
      BrowserContext ctx = m_state.getBrowserContext();
      // When launched from the activity guide, the data, sequence id and target steps are fixed by
      // the activity, and their pages are hidden.
      boolean bFromActivity = (ctx.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE));
            
        // Set cursor to wait.
        java.awt.Cursor waitCursor =
          new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR);
        // The wait cursor stays on until the finally block resets it.
        setCursor(waitCursor);

        // The dialog is built at 650 by 550 and registered on the shared state so that pages and
        // steps can reach it.
        m_wDialog = new DM4JWizardDialog(this, BrowserFrame.getMainFrame(),
                                         new Dimension(650, 550));
        m_state.setDM4JWizardDialog(m_wDialog);

        // User must click on the finish button to finish the wizard.
        setMustFinish(true);
      
      
        m_wDialog.setWizardTitle(ResourceUtilities.getUILabel("CLASSIFICATION_BUILD_WIZARD_NAME"));
        m_wDialog.setFinishPageIncluded(true);
        // The wizard registers itself as its own listener.
        this.addWizardListener(this);

      // Create Welcome Page
        m_WelcomePage = createWelcomePage();
        // The welcome page is added first, at index 0, which the copy-mode load loop relies on by
        // starting at index 1.
        addPage(m_WelcomePage);
        m_wDialog.setWelcomeWizardPage(m_WelcomePage);

        // Create order of the wizard pages
        m_DataPage = new ModelDataPage(m_state,
                                               StepType.DATA_STEP);
        // Disable data step if launched from activity guide.
        m_DataPage.setEnabled(!bFromActivity);
        // Hidden and disabled together, so an activity-guide launch never shows this step.
        m_DataPage.setVisible(!bFromActivity);
        addPage(m_DataPage);
                
        // Page order follows the addPage calls: welcome, data, algorithm, sequence id, target,
        // data usage, target value, name and finish.
        m_AlgorithmPage = new ClassificationAlgorithmPage(m_state,
                                                   StepType.ALGORITHM_STEP);
        addPage(m_AlgorithmPage);

        m_SeqIdPage = new SequenceAttributePage(m_state,
                                                StepType.SEQ_ID_STEP);
        // Disable seqId step if launched from activity guide.
        m_SeqIdPage.setEnabled(!bFromActivity);
        // The sequence id page is hidden for activity-guide launches because the case column is
        // filled in below.
        m_SeqIdPage.setVisible(!bFromActivity);
        addPage(m_SeqIdPage);

        // Target added
        m_TargetPage = new TargetPage(m_state, StepType.TARGET_STEP);
        // Disable target step if launched from activity guide.
        m_TargetPage.setEnabled(!bFromActivity);
        // The target page is hidden the same way, because the activity's target column is set
        // below.
        m_TargetPage.setVisible(!bFromActivity);
        addPage(m_TargetPage);
  
        m_DataUsagePage = new DataUsagePage(m_state,
                                            StepType.DATA_USAGE_STEP);
        addPage(m_DataUsagePage);

        // Is this for weighted or cost matrix.
        boolean bDisableTargetValuePage = true;
        boolean isDecisionTree = ctx.getActivity() instanceof DecisionTreeActivity;
        boolean isSVM = ctx.getActivity() instanceof SVMClassificationActivity;
        if ( isDecisionTree)
        {
            // Despite its name, a true value means the target-value page is enabled and visible.
            // Decision tree uses isCurWeightedScore, SVM uses isCurTargetWeighted, and every other
            // algorithm keeps true. For example, Naive Bayes shows the page, while a decision tree
            // without weighted scoring hides it.
            bDisableTargetValuePage = ((DecisionTreeBuildStepOptions)ctx.getOptions()).isCurWeightedScore();
        }
        else if (isSVM)
        {
            bDisableTargetValuePage = ((SVMCBuildStepOptions)ctx.getOptions()).isCurTargetWeighted();            
        }
        m_TargetValuePage = new ModelTargetValuePage(m_state,
                                                        StepType.TARGET_VALUE_STEP);
        // Disable Target Value step if not needed.
        m_TargetValuePage.setEnabled(bDisableTargetValuePage);
        // The page is still added when hidden, so its step state exists for the reset below.
        m_TargetValuePage.setVisible(bDisableTargetValuePage);

        addPage(m_TargetValuePage);

        m_NamePage = new ModelNamePage(m_state, StepType.NAME_STEP);
        addPage(m_NamePage);

        m_FinishPage = new FinishPage(m_state, StepType.FINISH_STEP);
        // The finish page is added last, after the name page.
        addPage(m_FinishPage);

        // fill in extract wizard state
        m_state.construct();

        // Reset the states to the correct values if the wizard is called from the
        // activity guide.
        if(bFromActivity)
        {
            //Set data step to the same as from the AG.

            ModelDataState dataState = (ModelDataState) ((DM4JPage) m_DataPage).getWizardStepState();
            // construct() has run after every page was added, so each page's step state can now be
            // fetched and overwritten with the activity's values. The data state is then
            // post-validated with a throwaway vector.
            dataState.setSelectedSchemaName(ctx.getActivity().findBuildStep().getOutputDataDescriptor().getCaseSchema());
            dataState.setSelectedTableName(ctx.getActivity().findBuildStep().getOutputDataDescriptor().getCaseTable());
            dataState.setInputCDS(ctx.getInputDataDescriptor());
            //Validate Data Step.
            dataState.postValidate(new Vector<>());

            // Set the seqId page to use CASE ID as SeqID.
            SequenceAttributeState seqState = (SequenceAttributeState) ((DM4JPage) m_SeqIdPage).getWizardStepState();
            // The case id becomes the required sequence attribute, matching what autoRun does.
            seqState.setCaseIdOptional(false);
            seqState.setUseCaseId(true);
            seqState.setSequenceAttribute(ctx.getActivity().getCaseColumn().getName());
            // Change Target Page to use same Target as from the Activity Guide.
            TargetState targetState = (TargetState) ((DM4JPage) m_TargetPage).getWizardStepState();
            // The target is forced to the activity's target column.
            targetState.setTargetAttribute(ctx.getActivity().getTargetColumn().getName());
            //If not using cost matrix or class weights then set the target value page to do nothing.
            if(!bDisableTargetValuePage){
                // When the target-value page is hidden, both indicators are cleared so that no
                // weights or cost matrix carry into the build.
                ModelTargetValueState tvState = (ModelTargetValueState) ((DM4JPage) m_TargetValuePage).getWizardStepState();
                tvState.setWeightedScoreIndicator(false);
                tvState.setTargetWeightsIndicator(false);
            }
        }
        else
        {
            // Populate wizard pages with existing data.
            if(m_copy)
            {
                // Index 0 is the welcome page, so loading starts at 1, and each DM4JPage reloads
                // its step from the existing model data.
                for (int i=1;i<getPageCount();i++)
                {
                    // Cancellation is checked before each page loads; returning early still runs
                    // the finally block.
                    if(progressDlg.hasUserCancelled()){
                        return;
                    }
                    ((DM4JPage)getPageAt(i)).load();
                }
            }
        }
        
    }
    catch (Exception e)
    {
      // Setup failures are kept here for init to rethrow. Clearing m_displayUI stops init from calling runDialog
      // on a dialog that may not be fully built.
      m_displayUI = false;
      // The exception is stored for init to rethrow, because run() itself cannot throw checked
      // exceptions.
      m_setupException = e;
    }
    finally
    {
      // Runs on success, failure or early return, marking the progress dialog done so that init's
      // waitUntilDone can return.
      progressDlg.setDoneStatus();
      // unset wait cursor
      Cursor defCursor =
        new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);
      Cursor defaultCursor = defCursor;
      // Restores the default cursor that was replaced at the start of run().
      setCursor(defaultCursor);
    }    
  }

  /**
   * Runs only on the interactive path. It blocks on the progress dialog while run() sets up the
   * pages, and then either rethrows a setup failure or shows the wizard.
   */
  private void init() throws Exception
  {
      // This wizard is passed as the dialog's Runnable, and that work ends with run() calling
      // setDoneStatus.
      progressDlg =
        new ProgressBar(BrowserFrame.getMainFrame(),
                            ResourceUtilities.getUILabel("MODEL_REBUILD_DIALOG_TITLE"), this, true);
      // Cancelling is turned off for this setup dialog.
      progressDlg.setCancelable(false);
      progressDlg.start(ResourceUtilities.getUILabel("MODEL_REBUILD_UPPER_DESC"),
                        "");
      // Blocks until run() has marked the dialog done, so m_setupException and m_displayUI are
      // final when read below.
      progressDlg.waitUntilDone();

      // A failure captured in run() surfaces here and from there propagates out of the
      // constructor.
      if (m_setupException != null)
        throw m_setupException;
                          
      // False after a setup failure; this check also applies when run() returned early after a
      // cancellation.
      if(m_displayUI)
      {
        m_wDialog.runDialog();
      }
  }
  
  
  /**
   * Creates the welcome page
   * @return the Wizard Welcome page
   */
  private DM4JWelcomePage createWelcomePage() throws Exception
  {
    try
    {

      // The intro and instruction texts are looked up from UI resources by key.
      String strIntro =
          ResourceUtilities.getUILabel("WELCOME_CLASSIFICATION_BUILD_INTRO");
      // prepare the instruction for launch point
      StringBuffer sbInstruction = new StringBuffer();
      // The instruction text is two resource lines joined by a space, then the closer and the
      // click-next prompt, each separated by blank lines.
      sbInstruction.append("\n");
          sbInstruction.append("\n");
          sbInstruction.append(ResourceUtilities.getUILabel(
              "WELCOME_CLASSIFICATION_BUILD_LINE1"));
          sbInstruction.append(" ");
          sbInstruction.append(ResourceUtilities.getUILabel(
              "WELCOME_CLASSIFICATION_BUILD_LINE2"));
          sbInstruction.append("\n");
          sbInstruction.append("\n");
          sbInstruction.append(ResourceUtilities.getUILabel("WELCOME_CLOSER"));
          sbInstruction.append("\n");
          sbInstruction.append("\n");
          sbInstruction.append(ResourceUtilities.getUILabel("CLICK_NEXT"));
      sbInstruction.append("\n");


      // The welcome page gets the state's image, the intro, the built instruction text and the
      // show-next-time key.
      DM4JWelcomePage wp = new DM4JWelcomePage(m_state.getImage(),
                                          strIntro,
                                          sbInstruction.toString(),
                                          g_showNextTimeID
          );
      // Registers the welcome help topic on the page content.
      DM4JWizardHelp.registerTopic(wp.getContent(),
                                   "dm4j_class_build_welcome_html");
      return wp;
    }
    catch (Exception e)
    {
      // Rethrown unchanged to run(), whose catch keeps it for init.
      throw e;
    }
  }
}
