package oracle.dmt.dm4j.activity.wizard;

import java.awt.Dimension;
import java.util.ResourceBundle;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.dmt.dm4j.activity.wizard.state.TestActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.ApplyDataSourcePage;
import oracle.dmt.dm4j.activity.wizard.steps.ChooseBuildActivityPage;
import oracle.dmt.dm4j.activity.wizard.steps.DataSourcePage;
import oracle.dmt.dm4j.activity.wizard.steps.FinishPage;
import oracle.dmt.dm4j.activity.wizard.steps.NamePage;
import oracle.dmt.dm4j.activity.wizard.steps.TargetValuePage;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;

/**
 * The TestActivityWizard class is used for Test activity creation.
 *
 */
public class TestActivityWizard extends DM4JWizard {

  public static final String LEFT_IMAGE_OF_WIZARD = "activity_wizard.gif"; //NOI18N

  private TestActivityWizardState m_state;

  private DM4JWizardDialog m_wDialog; //The wizard dialog
  private ImageWizardPage m_currentPage;

  /**
   * These are pages of the wizard that get used
   * in determining how the pages of the wizard
   * should be enabled and disabled.
   */
  private DM4JWelcomePage m_WelcomePage;
  private ImageWizardPage m_buildActivitySourcePage;
  private ImageWizardPage m_singleDataSourcePage;
  private ImageWizardPage m_applyDataSourcesPage;
  private ImageWizardPage m_targetValuePage;
  private ImageWizardPage m_costMatrixPage;
  private ImageWizardPage m_namePage;
  private ImageWizardPage m_finishPage;


  static final String g_skipNextTimeID = "NEWTESTACTIVITY";

  /**
   * Constructs a new instance of the Test Activity wizard.
   * @param state
   * @throws Exception
   */
  public TestActivityWizard(TestActivityWizardState state) throws Exception {
    // The wizard is built and shown from the constructor, so m_state must be set before run().
    super(state, LEFT_IMAGE_OF_WIZARD);
    try {
      m_state = state;
      run();
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Displays the Test Activity wizard to the user.
   *
   * @throws Exception
   */
  private void run() throws Exception {
    ResourceBundle bundle =
      BrowserUtils.getActivityBundleInstance();

    //Create base wizard dialog
    m_wDialog = new DM4JWizardDialog(this, BrowserFrame.getMainFrame(), new Dimension(600, 500));

    //Set the dialog in the state
    m_state.setDM4JWizardDialog(m_wDialog);

    // Set before any page is added or the dialog is run.
    setMustFinish(true); // A "required" value.

    m_wDialog.setWizardTitle(bundle.getString("TEST_WIZARD_TITLE"));

    m_wDialog.setFinishPageIncluded(true); //Add a finish page to the list
    addWizardListener(this); //Add the listener for the dialog

    //Create welcome page
    m_WelcomePage = createWelcomePage();
    addPage(m_WelcomePage);
    // The welcome page is added first and registered with the dialog as its welcome page.
    m_wDialog.setWelcomeWizardPage(m_WelcomePage);

    //Add the build activity selection page
    m_buildActivitySourcePage =
      new ChooseBuildActivityPage(m_state,
                                       ActivityStepType.ACTIVITY_STEP);
    // Pages appear in the order addPage is called. This wizard has no supplementals, cost matrix
    // or output option pages.
    addPage(m_buildActivitySourcePage);

    m_singleDataSourcePage =
      new DataSourcePage(m_state,
                                        ActivityStepType.DATA_STEP);
    //Disable and hide it for now
    m_singleDataSourcePage.setEnabled(false);
    // This page is hidden and disabled before it is added. It keeps its slot between the activity
    // page and the apply data page.
    m_singleDataSourcePage.setVisible(false);
    addPage(m_singleDataSourcePage);

    //Add Apply Data Sources
    m_applyDataSourcesPage =
      new ApplyDataSourcePage(m_state,
                                        ActivityStepType.APPLY_TABLES_STEP);
    addPage(m_applyDataSourcesPage);


    //Add the target value page
    m_targetValuePage =  new TargetValuePage(m_state,
                                       ActivityStepType.TARGET_VALUE_STEP);
    addPage(m_targetValuePage);


    //Add the name page
    m_namePage = new NamePage(m_state, ActivityStepType.NAME_STEP);
    addPage(m_namePage);

    //Add the finish page
    m_finishPage =
      new FinishPage(m_state, ActivityStepType.FINISH_STEP);
    // All pages must be added before runDialog, and the finish page must be added last.
    addPage(m_finishPage); // Must be last page.
    m_wDialog.runDialog();
  }

  public ChooseBuildActivityPage getChooseBuildActivityPage(){
    // The cast holds because run() assigns only a ChooseBuildActivityPage here. Before run()
    // completes it returns null.
    return (ChooseBuildActivityPage)this.m_buildActivitySourcePage;
  }

  /**
   * Creates the Test Activity wizard's welcome page.
   * @return The welcome page.
   */
  private DM4JWelcomePage createWelcomePage() throws Exception {
    try {
      ResourceBundle bundle =
        BrowserUtils.getActivityBundleInstance();

      String title =
        bundle.getString("TEST_WELCOME_TITLE");

      StringBuffer descBuffer = new StringBuffer();

      // The description starts with one newline before the bundle text.
      descBuffer.append("\n".toString());

      descBuffer.append(bundle.getString("TEST_WELCOME_DESCRIPTION"));

      DM4JWelcomePage welcomePage =
        new DM4JWelcomePage(m_state.getImage(), title,
                               descBuffer.toString(), g_skipNextTimeID);

      DM4JWizardHelp.registerTopic(welcomePage.getContent(),
                                          "dm4j_mining_activity_test_welcome_html");

      return welcomePage;
    } catch (Exception e) {
      throw e;
    }
  }


}
