package oracle.dmt.dm4j.activity.wizard;

import java.awt.Dimension;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.DataUsageState;
import oracle.dmt.dm4j.activity.wizard.state.ModelState;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.DataSourcePage;
import oracle.dmt.dm4j.activity.wizard.steps.DataUsagePage;
import oracle.dmt.dm4j.activity.wizard.steps.FinishPage;
import oracle.dmt.dm4j.activity.wizard.steps.ModelPage;
import oracle.dmt.dm4j.activity.wizard.steps.NamePage;
import oracle.dmt.dm4j.activity.wizard.steps.RelatedDataSourcePage;
import oracle.dmt.dm4j.activity.wizard.steps.TargetValuePage;
import oracle.dmt.dm4j.activity.wizard.steps.TxnDataPage;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;

/**
 * The BuildActivityWizard class is used for Build activity creation.
 *
 */
public class BuildActivityWizard extends DM4JWizard {

  public static final String LEFT_IMAGE_OF_WIZARD = "activity_wizard.gif"; //NOI18N

  private BuildActivityWizardState m_state;

  private DM4JWizardDialog m_wDialog; //The wizard dialog
  private ImageWizardPage m_currentPage;

  /**
   * These are pages of the wizard that get used
   * in determining how the pages of the wizard
   * should be enabled and disabled.
   */
  private DM4JWelcomePage m_WelcomePage;
  private DM4JPage m_modelPage;
  private DM4JPage m_dataPage;
  private DM4JPage m_txnDataPage;
  private DM4JPage m_relatedTablesPage;
  private DM4JPage m_dataUsagePage;
  private DM4JPage m_targetPage;
  private DM4JPage m_namePage;
  private DM4JPage m_finishPage;

  static final String g_skipNextTimeID = "NEWBUILDACTIVITY";

  /**
   * With no function ID, or a null one, the wizard stays generic and keeps the model page.
   */
  private static final String UNKNOWN_FUNCTION = "unknown";
  /**
   * Any other string counts as a specific function. Only an exact, case-sensitive match with
   * "unknown" counts as generic.
   */
  private String m_fnType = UNKNOWN_FUNCTION;
  public static final String AI = "AI";
  public static final String AR = "AR";
  public static final String CLASSIFICATION = "CLASSIFICATION";
  public static final String REGRESSION = "REGRESSION";
  public static final String FEATURE = "FEATURE";
  public static final String CLUSTERING = "CLUSTERING";
  public static final String ONECLASS_SVM = "ONECLASS_SVM";

  /**
   * Constructs a new instance of the Build Activity wizard.
   * @param state
   *        BuildActivityWizardState instance
   * @param fnID
   *        Specifies what Function is being performed in this variation of the wizard
   * @throws Exception
   */
  public BuildActivityWizard(BuildActivityWizardState state,
                             String fnID) throws Exception {
    // Unlike the Apply and Test wizards, this constructor does not show the wizard. The caller
    // must call run() afterwards.
    super(state, LEFT_IMAGE_OF_WIZARD);
    try {
      m_state = state;

      // A null fnID leaves the default type in place.
      if(fnID != null){
          m_fnType = fnID;
      }
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Displays the Build Activity wizard to the user.
   *
   * @throws Exception
   */
  public void run() throws Exception {
    ResourceBundle bundle =
      BrowserUtils.getActivityBundleInstance();

    //Create base wizard dialog
    m_wDialog =
        new DM4JWizardDialog(this, BrowserFrame.getMainFrame(), new Dimension(800, 600));

    // The dialog is stored in the state before any page is constructed.
    m_state.setDM4JWizardDialog(m_wDialog);

    setMustFinish(true); // A "required" value.

    m_wDialog.setWizardTitle(bundle.getString("BUILD_WIZARD_TITLE"));

    m_wDialog.setFinishPageIncluded(true); //Add a finish page to the list
    addWizardListener(this); //Add the listener for the dialog

    //Create welcome page
    m_WelcomePage =
        createWelcomePage();
    addPage(m_WelcomePage);
    m_wDialog.setWelcomeWizardPage(m_WelcomePage);

    //Add Model Page
    m_modelPage =  new ModelPage(m_state,
                                       ActivityStepType.MODEL_STEP);
    // Pages here are added with their step type, unlike the Apply and Test wizards, which add
    // pages without one.
    addPage(m_modelPage, ActivityStepType.MODEL_STEP);

    //If the function type is unknown this is a generic build activity wizard;
    //classification and clustering still choose their algorithm on this page
    boolean flag = m_fnType.equals(UNKNOWN_FUNCTION) || m_fnType.equals(CLASSIFICATION)
                   || m_fnType.equals(CLUSTERING);
    // The model page is shown and enabled for the generic wizard and for the functions with a
    // choice of algorithms. For the others it starts hidden and disabled.
    m_modelPage.setEnabled(flag);
    m_modelPage.setVisible(flag);

    //Add Build Data Page
    m_dataPage = new DataSourcePage(m_state,ActivityStepType.DATA_STEP);
    addPage(m_dataPage, ActivityStepType.DATA_STEP);

    //Add Transactional Data Page
    m_txnDataPage = new TxnDataPage(m_state, ActivityStepType.TXN_DATA_STEP);
    addPage(m_txnDataPage,  ActivityStepType.TXN_DATA_STEP);
    //Disable and hide it for now
    m_txnDataPage.setEnabled(false);
    // The transactional data page starts hidden and disabled, keeping its slot after the build
    // data page.
    m_txnDataPage.setVisible(false);

    //Add the Related Tables Page
    m_relatedTablesPage = new RelatedDataSourcePage(m_state,
                                        ActivityStepType.RELATED_TABLES_STEP);
    // The related tables page starts hidden only; it is not disabled.
    addPage(m_relatedTablesPage,ActivityStepType.RELATED_TABLES_STEP);
    //Hide it for now
    m_relatedTablesPage.setVisible(false);

    //Add the Data Usage Page
    m_dataUsagePage =  new DataUsagePage(m_state,
                                       ActivityStepType.DATA_USAGE_STEP);
    addPage(m_dataUsagePage,ActivityStepType.DATA_USAGE_STEP);


    //Add the target value page
    m_targetPage =  new TargetValuePage(m_state,
                                       ActivityStepType.TARGET_VALUE_STEP);
    addPage(m_targetPage,ActivityStepType.TARGET_VALUE_STEP);

    //Add the name page
    m_namePage = new NamePage(m_state, ActivityStepType.NAME_STEP);
    addPage(m_namePage, ActivityStepType.NAME_STEP);

    //Add the finish page
    m_finishPage = new FinishPage(m_state, ActivityStepType.FINISH_STEP);
    // All pages must be added before runDialog, and the finish page must be added last.
    addPage(m_finishPage, ActivityStepType.FINISH_STEP); // Must be last page.

    // A function with one algorithm fixed the activity type on the hidden model page:
    // arrange the pages for it as leaving that page would
    if (!flag)
      ((ModelState)m_state.getStep(ActivityStepType.MODEL_STEP)).postValidate(new Vector());

    m_wDialog.runDialog();
  }


  /**
   * @return the mining function the wizard was started for, "unknown" for none
   */
  public String getFunctionType(){
    return m_fnType;
  }

  public DataSourcePage getDataSourcePage(){
    // Each getter's cast holds because run() assigns only that page class to the field. Before
    // run() the getters return null.
    return (DataSourcePage)m_dataPage;
  }

  public TxnDataPage getTxnDataPage(){
    return (TxnDataPage)m_txnDataPage;
  }

  public RelatedDataSourcePage getRelatedDataSourcePage(){
    return (RelatedDataSourcePage)m_relatedTablesPage;
  }

  public DataUsagePage getDataUsagePage(){
    return (DataUsagePage)m_dataUsagePage;
  }

  public TargetValuePage getTargetValuePage(){
    return (TargetValuePage)m_targetPage;
  }


  /**
   * Creates the Build Activity wizard's welcome page.
   * @return The welcome page.
   */
  private DM4JWelcomePage createWelcomePage() throws Exception {
    ResourceBundle bundle =
      BrowserUtils.getActivityBundleInstance();

    try {
      String title =
        bundle.getString("BUILD_WELCOME_TITLE");

      // The buffer starts with one newline and a second is appended, so the description follows
      // two newlines. The Apply and Test welcome pages use one.
      StringBuffer descBuffer = new StringBuffer("\n");

      descBuffer.append("\n");

      descBuffer.append(bundle.getString("BUILD_WELCOME_DESCRIPTION"));

      DM4JWelcomePage welcomePage =
        new DM4JWelcomePage(m_state.getImage(), title,
                               descBuffer.toString(), g_skipNextTimeID);

      DM4JWizardHelp.registerTopic(welcomePage.getContent(),
                                          "dm4j_mining_activity_build_welcome_html");

      return welcomePage;
    } catch (Exception e) {
      throw e;
    }
  }

  public void wizardCanceled(WizardEvent we) {
    // The data usage state is cleaned up on cancel as well as finish, each time before the
    // superclass handling.
    cleanup();
    super.wizardCanceled(we);
  }

  public void wizardFinished(WizardEvent we) {
    cleanup();
    super.wizardFinished(we);
  }

  /**
   * Perform any necessary cleanup on the wizard states
   */
  private void cleanup(){
    //Clean up the data usage step state
    DataUsageState state = (DataUsageState)m_state.getStep(ActivityStepType.DATA_USAGE_STEP);
    // The step stored under DATA_USAGE_STEP must be a DataUsageState, or this cast throws
    // ClassCastException.
    state.cleanUp();
  }
}
