package oracle.dmt.dm4j.activity.wizard;

import java.awt.Dimension;
import java.util.ResourceBundle;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.dmt.dm4j.activity.wizard.state.ApplyActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.ApplyCostMatrixPage;
import oracle.dmt.dm4j.activity.wizard.steps.ApplyDataSourcePage;
import oracle.dmt.dm4j.activity.wizard.steps.ChooseBuildActivityPage;
import oracle.dmt.dm4j.activity.wizard.steps.ClassificationApplyOutputOptionPage;
import oracle.dmt.dm4j.activity.wizard.steps.ClusteringApplyOutputOptionPage;
import oracle.dmt.dm4j.activity.wizard.steps.DataSourcePage;
import oracle.dmt.dm4j.activity.wizard.steps.FeatureExtractionApplyOutputOptionPage;
import oracle.dmt.dm4j.activity.wizard.steps.FinishPage;
import oracle.dmt.dm4j.activity.wizard.steps.NamePage;
import oracle.dmt.dm4j.activity.wizard.steps.SupplementalsPage;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;

/**
 * The ApplyActivityWizard class is used for Apply activity creation.
 *
 */
public class ApplyActivityWizard extends DM4JWizard {

  public static final String LEFT_IMAGE_OF_WIZARD = "activity_wizard.gif"; //NOI18N

  private ApplyActivityWizardState m_state;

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
  private ImageWizardPage m_supplementalsPage;
  private ImageWizardPage m_costMatrixPage;
  private ImageWizardPage m_classApplyOptionsPage;
  private ImageWizardPage m_clustApplyOptionsPage;
  private ImageWizardPage m_featApplyOptionsPage;
  private ImageWizardPage m_namePage;
  private ImageWizardPage m_finishPage;


  /**
   * Passed to the welcome page as its skip-next-time ID. Each wizard uses its own value, so
   * skipping one welcome page does not affect the others.
   */
  static final String g_skipNextTimeID = "NEWAPPLYACTIVITY";

  /**
   * Constructs a new instance of the Apply Activity wizard.
   * @param state
   * @throws Exception
   */
  public ApplyActivityWizard(ApplyActivityWizardState state) throws Exception {
    // The wizard is built and shown from the constructor. Callers do not call run() themselves.
    super(state, LEFT_IMAGE_OF_WIZARD);
    try {
      // The state must be set before run(), because every page is constructed from m_state.
      m_state = state;
      run();
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Displays the Apply Activity wizard to the user.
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

    m_wDialog.setWizardTitle(bundle.getString("APPLY_WIZARD_TITLE"));

    m_wDialog.setFinishPageIncluded(true); //Add a finish page to the list
    addWizardListener(this); //Add the listener for the dialog

    //Create welcome page
    m_WelcomePage = createWelcomePage();
    // The welcome page is added first so it leads the sequence. It is also registered with the
    // dialog as its welcome page.
    addPage(m_WelcomePage);
    m_wDialog.setWelcomeWizardPage(m_WelcomePage);

    //Add the build activity selection page
    m_buildActivitySourcePage =
      new ChooseBuildActivityPage(m_state,
                                       ActivityStepType.ACTIVITY_STEP);
    // Pages appear in the order addPage is called, so the call order below defines the wizard's
    // step order.
    addPage(m_buildActivitySourcePage);

    m_singleDataSourcePage =
      new DataSourcePage(m_state,
                                        ActivityStepType.DATA_STEP);
    //Disable and hide it for now
    m_singleDataSourcePage.setEnabled(false);
    // This page starts hidden and disabled. It still keeps its slot between the activity page and
    // the apply data page in case it is shown later.
    m_singleDataSourcePage.setVisible(false);
    addPage(m_singleDataSourcePage);

    //Add Apply Data Sources
    m_applyDataSourcesPage =
      new ApplyDataSourcePage(m_state,
                                        ActivityStepType.APPLY_TABLES_STEP);
    addPage(m_applyDataSourcesPage);

    //Add Supplementals
    m_supplementalsPage =
        new SupplementalsPage(m_state,
                                          ActivityStepType.SUPPLEMENTALS_STEP);
      addPage(m_supplementalsPage);

    //Add Cost Matrix
    m_costMatrixPage =
      new ApplyCostMatrixPage(m_state,
                                            ActivityStepType.COST_MATRIX_STEP);
    addPage(m_costMatrixPage);

    //Add Classification Options
    m_classApplyOptionsPage =
      new ClassificationApplyOutputOptionPage(m_state,
                                            ActivityStepType.
                                            APPLY_CLASS_OPTION_STEP);
    // The three output option pages are added next to each other after the cost matrix page. Each
    // one is hidden and disabled after it is added.
    addPage(m_classApplyOptionsPage);

    //Disable and hide it for now
    m_classApplyOptionsPage.setEnabled(false);
    m_classApplyOptionsPage.setVisible(false);


    //Add Clustering Options
    m_clustApplyOptionsPage =
      new ClusteringApplyOutputOptionPage(m_state,
                                            ActivityStepType.
                                            APPLY_CLUST_OPTION_STEP);
    addPage(m_clustApplyOptionsPage);

    //Disable and hide it for now
    m_clustApplyOptionsPage.setEnabled(false);
    m_clustApplyOptionsPage.setVisible(false);


    //Add Feature Extraction Options
    m_featApplyOptionsPage =
      new FeatureExtractionApplyOutputOptionPage(m_state,
                                            ActivityStepType.
                                            APPLY_FEAT_OPTION_STEP);
    addPage(m_featApplyOptionsPage);

    //Disable and hide it for now
    m_featApplyOptionsPage.setEnabled(false);
    m_featApplyOptionsPage.setVisible(false);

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
    // The cast holds because run() only ever assigns a ChooseBuildActivityPage here. It yields
    // null if run() has not completed.
    return (ChooseBuildActivityPage)this.m_buildActivitySourcePage;
  }

  /**
   * Creates the Apply Activity wizard's welcome page.
   * @return The welcome page.
   */
  private DM4JWelcomePage createWelcomePage() throws Exception {
    try {
      ResourceBundle bundle =
        BrowserUtils.getActivityBundleInstance();

      String title =
        bundle.getString("APPLY_WELCOME_TITLE");

      StringBuffer descBuffer = new StringBuffer();

      // The description starts with one newline before the bundle text.
      descBuffer.append("\n".toString());

      descBuffer.append(bundle.getString("APPLY_WELCOME_DESCRIPTION"));

      DM4JWelcomePage welcomePage =
        new DM4JWelcomePage(m_state.getImage(), title,
                               descBuffer.toString(), g_skipNextTimeID);

      // Ties the welcome page content to its help topic.
      DM4JWizardHelp.registerTopic(welcomePage.getContent(),
                                          "dm4j_mining_activity_apply_welcome_html");

      return welcomePage;
    } catch (Exception e) {
      throw e;
    }
  }


}
