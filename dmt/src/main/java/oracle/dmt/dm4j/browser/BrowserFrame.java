/*
 * Builds and runs the program's main window once a connection is made. getBrowserInstance connects
 * behind a progress dialog and creates the single frame, which getMainFrame hands out. jbInit lays
 * out the navigator tree, the running-activities table and a viewer pane, and every menu item
 * sends a command string to menu_actionPerformed. That method builds a BrowserContext from the
 * navigator selection and starts the matching wizard, dialog or window. Public methods such as the
 * load viewer methods, addNavigationHistory and setUIState let other classes fill the right pane,
 * feed Back and Forward, and mark background work.
 */
package oracle.dmt.dm4j.browser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import java.sql.Connection;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import javax.datamining.supervised.regression.RegressionTestMetrics;

import oracle.bali.ewt.util.WindowUtils;
import oracle.dmt.dm4j.ConnectionPersistence;
import oracle.dmt.dm4j.ConnectionPersistenceInfo;
import oracle.dmt.dm4j.DM4JCommonUIUtils;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.wizard.ApplyActivityWizard;
import oracle.dmt.dm4j.activity.wizard.BuildActivityWizard;
import oracle.dmt.dm4j.activity.wizard.TestActivityWizard;
import oracle.dmt.dm4j.activity.wizard.state.ApplyActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.TestActivityWizardState;
import oracle.dmt.dm4j.browser.disco.DGWDialog;
import oracle.dmt.dm4j.browser.disco.DGWPanel;
import oracle.dmt.dm4j.browser.preferences.PreferencesDialog;
import oracle.dmt.dm4j.browser.resource.BrowserHelpTopics;
import oracle.dmt.dm4j.browser.tree.FindSchemaNodeWorker;
import oracle.dmt.dm4j.browser.tree.FindTreeNodeWorker;
import oracle.dmt.dm4j.browser.tree.NavigationAction;
import oracle.dmt.dm4j.browser.tree.NavigatorTree;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.tree.node.NodeData;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.browser.viewer.activity.ActivityViewer;
import oracle.dmt.dm4j.browser.viewer.association.AssociationRulesPanel;
import oracle.dmt.dm4j.browser.viewer.attributeImportance.AttributeImportanceRankingPanel;
import oracle.dmt.dm4j.browser.viewer.classification.ClassificationModelViewer;
import oracle.dmt.dm4j.browser.viewer.classification.DecisionTreeModelViewer;
import oracle.dmt.dm4j.browser.viewer.clustering.ClusteringModelViewer;
import oracle.dmt.dm4j.browser.viewer.featureExtraction.FeatureExtractionModelViewer;
import oracle.dmt.dm4j.browser.viewer.results.apply.ApplyResultViewer;
import oracle.dmt.dm4j.browser.viewer.regression.RegressionModelViewer;
import oracle.dmt.dm4j.browser.viewer.results.apply.ExplainResultViewer;
import oracle.dmt.dm4j.browser.viewer.results.apply.PredictResultViewer;
import oracle.dmt.dm4j.browser.viewer.results.apply.ResidualPlotResultViewer;
import oracle.dmt.dm4j.browser.viewer.summarization.DataSummarizationCommonViewer;
import oracle.dmt.dm4j.browser.viewer.summarization.DataSummarizationViewer;
import oracle.dmt.dm4j.browser.viewer.table.TableViewer;
import oracle.dmt.dm4j.browser.viewer.task.ActiveActivitiesTable;
import oracle.dmt.dm4j.browser.viewer.task.TaskViewer;
import oracle.dmt.dm4j.browser.viewer.testMetrics.ClassificationTestMetricsViewer;
import oracle.dmt.dm4j.browser.viewer.testMetrics.RegressionTestMetricsViewer;
import oracle.dmt.dm4j.browser.worker.RefreshObjectsWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.lineage.LineageViewerSplitPanel;
import oracle.dmt.dm4j.querybuilder.DM4JQueryBuilder;
import oracle.dmt.dm4j.sqlworksheet.SqlEditor;
import oracle.dmt.dm4j.wizard.minings.AnomalyDetectionModelApplyWizard;
import oracle.dmt.dm4j.wizard.minings.AnomalyDetectionModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.AssociationModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.AttributeImportanceModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.ClassificationModelApplyWizard;
import oracle.dmt.dm4j.wizard.minings.ClassificationModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.ClassificationModelLiftWizard;
import oracle.dmt.dm4j.wizard.minings.ClusteringModelApplyWizard;
import oracle.dmt.dm4j.wizard.minings.ClusteringModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.ExplainWizard;
import oracle.dmt.dm4j.wizard.minings.FeatureExtractionModelApplyWizard;
import oracle.dmt.dm4j.wizard.minings.FeatureExtractionModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.PredictWizard;
import oracle.dmt.dm4j.wizard.minings.RegressionModelApplyWizard;
import oracle.dmt.dm4j.wizard.minings.RegressionModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.RegressionModelResidualPlotWizard;
import oracle.dmt.dm4j.wizard.minings.RegressionModelTestWizard;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.AnomalyDetectionModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.AnomalyDetectionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.AssociationModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.AttributeImportanceModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelLiftState;
import oracle.dmt.dm4j.wizard.state.minings.ClusteringModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.ClusteringModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.ExplainState;
import oracle.dmt.dm4j.wizard.state.minings.FeatureExtractionModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.FeatureExtractionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.PredictState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelResidualPlotState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelTestState;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.transforms.AggregateState;
import oracle.dmt.dm4j.wizard.state.transforms.ComputeFieldState;
import oracle.dmt.dm4j.wizard.state.transforms.ContextIndexState;
import oracle.dmt.dm4j.wizard.state.transforms.DiscretizeState;
import oracle.dmt.dm4j.wizard.state.transforms.FileImportState;
import oracle.dmt.dm4j.wizard.state.transforms.Filter2DState;
import oracle.dmt.dm4j.wizard.state.transforms.FilterTxnState;
import oracle.dmt.dm4j.wizard.state.transforms.MissingValuesState;
import oracle.dmt.dm4j.wizard.state.transforms.NormalizeState;
import oracle.dmt.dm4j.wizard.state.transforms.OutlierDiscretizeState;
import oracle.dmt.dm4j.wizard.state.transforms.RecodeState;
import oracle.dmt.dm4j.wizard.state.transforms.SampleState;
import oracle.dmt.dm4j.wizard.state.transforms.SplitState;
import oracle.dmt.dm4j.wizard.state.transforms.StratifiedState;
import oracle.dmt.dm4j.wizard.state.transforms.TextState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.transforms.AggregateWizard;
import oracle.dmt.dm4j.wizard.transforms.ComputeFieldWizard;
import oracle.dmt.dm4j.wizard.transforms.ContextIndexWizard;
import oracle.dmt.dm4j.wizard.transforms.DiscretizeWizard;
import oracle.dmt.dm4j.wizard.transforms.FileImportWizard;
import oracle.dmt.dm4j.wizard.transforms.Filter2DWizard;
import oracle.dmt.dm4j.wizard.transforms.FilterTxnWizard;
import oracle.dmt.dm4j.wizard.transforms.MissingValuesWizard;
import oracle.dmt.dm4j.wizard.transforms.NormalizeWizard;
import oracle.dmt.dm4j.wizard.transforms.OutlierWizard;
import oracle.dmt.dm4j.wizard.transforms.RecodeWizard;
import oracle.dmt.dm4j.wizard.transforms.SampleWizard;
import oracle.dmt.dm4j.wizard.transforms.SplitWizard;
import oracle.dmt.dm4j.wizard.transforms.StratifiedWizard;
import oracle.dmt.dm4j.wizard.transforms.TextWizard;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.help.CSHManager;
import oracle.help.Help;

/**
 * The main window: the navigator of the connected user's objects on the left, above the monitor
 * of running activities, and the viewer of the selected object on the right. The menus and the
 * navigator's context menu launch the program's jobs. There is one main window; getMainFrame
 * gives it to the rest of the program.
 */
public class BrowserFrame extends JFrame {
  /**
   * Minimum size of the viewers of the right pane.
   */
  public static Dimension m_prefRightPaneSize = new Dimension(500, 400);

  /**
   * The one main window. It is set only when getBrowserInstance succeeds, so it is null before
   * that and after a failed connection.
   */
  static BrowserFrame s_frameInstance = null;

  /**
   * The help object and the context-sensitive help manager, created lazily by their synchronized
   * getters and then shared.
   */
  private static Help s_help = null;
  private static CSHManager s_cshManager = null;

  /**
   * UI state bits: IDLE while nothing runs; BUSY while the navigator deletes, finds or refreshes.
   */
  public static final int UI_IDLE = 1;
  /**
   * The state values are bits combined with OR: BUSY replaces IDLE while it is set, and IDLE comes
   * back once the last other bit is removed.
   */
  public static final int UI_BUSY = 4;
  /**
   * Key of the boolean user preference read by isDisableDesignFeatures.
   */
  private static final String DISABLE_DESIGN_FEATURES = "DISABLE_DESIGN_FEATURES";
  /**
   * Menu codes of the mining functions. They name the menu resource keys and the MODEL_ commands,
   * and their index i builds the command ACTIVITY_BUILD_i.
   */
  private static final String[] MODEL_FUNCTIONS =
    { "AI", "CLASS", "REGR", "FEATURE", "ASSOC", "CLUST", "ONE_CLASS" };
  /**
   * Parallel to MODEL_FUNCTIONS: entry i is the build activity function for menu code i, so both
   * arrays must keep the same order and length. Example: CLUST is at index 5, so its item sends
   * ACTIVITY_BUILD_5, which selects BuildActivityWizard.CLUSTERING.
   */
  private static final String[] ACTIVITY_FUNCTIONS =
    { BuildActivityWizard.AI, BuildActivityWizard.CLASSIFICATION, BuildActivityWizard.REGRESSION,
      BuildActivityWizard.FEATURE, BuildActivityWizard.AR, BuildActivityWizard.CLUSTERING,
      BuildActivityWizard.ONECLASS_SVM };

  NavigatorTree m_navigatorTree;
  /**
   * Statistics windows opened by openSummary; removeSummViewer takes one out again.
   */
  List m_summViewers = new ArrayList();

  /**
   * Bit set of UI_ values, changed only through setUIState and removeUIState.
   */
  private int m_uiState = UI_IDLE;
  private final JPanel m_viewerPane = new JPanel(new BorderLayout());
  /**
   * The component now in the viewer pane; showHelp asks it for a help id when it is a
   * GriddedPanel.
   */
  private Component m_viewer = null;
  /**
   * Kept so that the View menu's Tasks check box can hide or show the running-activities pane.
   */
  private JComponent m_activityTasksPane;
  private JSplitPane m_leftSplit;
  /**
   * Created by createMenuBar and handed to the navigator's mouse listener, which enables Delete
   * and Refresh. Back and Forward follow the history through updateHistoryMenus.
   */
  private JMenuItem m_menuFileDelete;
  private JMenuItem m_menuViewRefresh;
  private JMenuItem m_menuViewBack;
  private JMenuItem m_menuViewForward;

  /**
   * Back/Forward history: the objects shown, and the index of the one shown now.
   */
  private final Vector m_history = new Vector();
  /**
   * -1 while the history is empty.
   */
  private int m_historyIndex = -1;
  /**
   * Set by navigate. The next addNavigationHistory call clears it instead of recording an entry,
   * so moving back or forward does not rewrite the history.
   */
  private boolean m_navigating = false;
  /**
   * The history entry of the object shown now; showTabbedViewer records the user's tab changes
   * into it.
   */
  private NavigationAction m_currentAction = null;

  /**
   * One listener serves every menu item; the item's action command selects the job.
   */
  private final ActionListener m_menuHandler = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      menu_actionPerformed(e);
    }
  };

  /**
   * Private: the frame is created only through getBrowserInstance, after a successful connection.
   */
  private BrowserFrame() throws Exception {
    jbInit();
  }

  /**
   * Connects with the saved connection (its password comes from the wallet), makes sure the
   * program's repository exists and builds the main window. A failed connection is shown to the
   * user and gives null, so that the login dialog comes back.
   */
  public static Frame getBrowserInstance(ConnectionPersistenceInfo info) throws Exception {
    final ConnectionPersistenceInfo connInfo = info;
    // When no credential is stored, the connection is tried with an empty password.
    char[] stored = ConnectionPersistence.retrieveCredential(info.getConnectionName());
    final char[] password = (stored == null) ? new char[0] : stored;
    // The connection and the repository check run inside a LongRunningProcess. An exception is
    // kept with setException and examined after the progress dialog ends, rather than escaping
    // from the worker.
    LongRunningProcess connect = new LongRunningProcess() {
      public void run() {
        try {
          DM4JConnectionManager.connect(connInfo, password);
          // A connection on which the program's metadata cannot be found counts as failed, with
          // the VERSION_SCHEMA_NOT_VALID message.
          if (DMEMetadata.getInstance() == null) {
            throw new Exception(DM4JResourceUtilities.getUIString("VERSION_SCHEMA_NOT_VALID"));
          }
        } catch (Exception e) {
          setException(e);
        }
      }
    };
    ProgressBar progress =
      new ProgressBar(null, DM4JResourceUtilities.getUIString("CONNECT_PROGRESS_TITLE"), connect, true);
    connect.setProgressBar(progress);
    // The connection cannot be cancelled, and waitUntilDone blocks here until it has ended one way
    // or the other.
    progress.setCancelable(false);
    progress.start(DM4JResourceUtilities.getUIString("CONNECT_PROGRESS_NAME"), info.getConnectionName());
    progress.waitUntilDone();
    if (connect.getException() != null) {
      // On failure the manager's connection is closed before the error is reported, so the next
      // login attempt begins with none open.
      DM4JConnectionManager.close();
      connect.getException().printStackTrace();
      DM4JCommonUIUtils.showErrorMessage(null, DM4JResourceUtilities.getUIString("CONN_EDIT_FAIL_CONNECT") +
                                         "\n\n" + connect.getException().getLocalizedMessage());
      return null;
    }
    // The frame is built only after a successful connection, because jbInit puts the connected
    // user into the title.
    s_frameInstance = new BrowserFrame();
    return s_frameInstance;
  }

  public static BrowserFrame getMainFrame() {
    return s_frameInstance;
  }

  /**
   * With design features disabled (preference DISABLE_DESIGN_FEATURES) the navigator shows no
   * schemas, and only tables and views can be deleted.
   */
  public static boolean isDisableDesignFeatures() {
    // Read from the preferences on every call, so a changed preference takes effect on the next
    // check.
    return UserPreferences.getInstance().getBooleanValue(DISABLE_DESIGN_FEATURES);
  }

  /**
   * Synchronized lazy creation, so only one Help object exists even when several threads ask at
   * once.
   */
  public static synchronized Help getHelpObject() {
    if (s_help == null) {
      s_help = new Help();
    }
    return s_help;
  }

  public static synchronized CSHManager getCSHManager() {
    if (s_cshManager == null) {
      s_cshManager = new CSHManager(getHelpObject());
    }
    return s_cshManager;
  }

  /**
   * Tells the user that help could not be shown.
   */
  public static void showHelpError(Component parent) {
    JOptionPane.showMessageDialog(parent, DM4JResourceUtilities.getUIString("COMMON_ERROR_NO_HELP"),
                                  DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE);
  }

  /**
   * The order of steps matters: the menu bar must exist before the navigator, and the history
   * menus are updated last.
   */
  private void jbInit() throws Exception {
    setTitle(DM4JVersion.getFullBrowserName() + " - " + DM4JConnectionManager.getUser());
    setIconImage(((javax.swing.ImageIcon)IconManager.createIcon(
        "oracle/dmt/dm4j/browser/resource/images/client.gif")).getImage());
    // The frame does not close itself; FrameClosingListener decides. The File menu's Exit sends it
    // the same closing event as the window's close button.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new FrameClosingListener(this));
    // The menus come before the navigator because MenuListener is given the Delete and Refresh
    // items that createMenuBar creates. updateHistoryMenus at the end also needs the Back and
    // Forward items.
    setJMenuBar(createMenuBar());

    m_navigatorTree = new NavigatorTree();
    m_navigatorTree.setMainFrame(this);
    m_navigatorTree.addMouseListener(new MenuListener(this, m_menuFileDelete, m_menuViewRefresh));
    JScrollPane navigator = new JScrollPane(m_navigatorTree);
    navigator.setBorder(BorderFactory.createTitledBorder(DM4JResourceUtilities.getUIString("PANE_NAVIGATOR")));
    JScrollPane activityTasks = new JScrollPane(new ActiveActivitiesTable());
    activityTasks.setBorder(BorderFactory.createTitledBorder(DM4JResourceUtilities.getUIString("PANE_ACTIVITIY_TASKS")));
    m_activityTasksPane = activityTasks;
    m_leftSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, navigator, activityTasks);
    // The navigator takes three quarters of any extra height and the activities table the rest.
    m_leftSplit.setResizeWeight(0.75);
    m_viewerPane.setBorder(BorderFactory.createTitledBorder(DM4JResourceUtilities.getUIString("PANE_VIEWER")));
    m_viewerPane.setMinimumSize(m_prefRightPaneSize);
    JSplitPane mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_leftSplit, m_viewerPane);
    // The navigator column starts 280 pixels wide, and the viewer pane never shrinks below
    // m_prefRightPaneSize.
    mainSplit.setDividerLocation(280);
    getContentPane().add(mainSplit, BorderLayout.CENTER);

    // F1 anywhere in the focused window runs HelpAction, whichever component has the focus.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
      .put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
    getRootPane().getActionMap().put("help", new HelpAction(this));

    // Restores the bounds saved by saveFrameDimensions; without saved bounds the window opens at
    // 1000 by 700.
    Rectangle bounds = UserPreferences.getInstance().getFrameBounds();
    if (bounds != null) {
      setBounds(bounds);
    } else {
      setSize(new Dimension(1000, 700));
    }
    // The window starts with the no-item-selected message, and with Back and Forward disabled
    // because the history is empty.
    loadEmptySelectionViewer();
    updateHistoryMenus();
  }

  // ---------------------------------------------------------------------------------------------
  // Menus
  // ---------------------------------------------------------------------------------------------

  private JMenuBar createMenuBar() {
    // Builds every menu. Each item's action command is what menu_actionPerformed dispatches on,
    // and its label and mnemonic come from its resource key.
    JMenuBar bar = new JMenuBar();

    JMenu file = createMenu("MENU_FILE");
    m_menuFileDelete = addItem(file, "MENU_FILE_DELETE", "DELETE");
    // Delete stays disabled until the navigator's mouse listener enables it for a selection.
    m_menuFileDelete.setEnabled(false);
    file.addSeparator();
    addItem(file, "MENU_FILE_EXIT", "EXIT");
    bar.add(file);

    JMenu view = createMenu("MENU_VIEW");
    // The Tasks check box starts checked, to match the activities pane, which is visible at start.
    JCheckBoxMenuItem tasks = new JCheckBoxMenuItem(DM4JResourceUtilities.getUIString("MENU_VIEW_TASKS"), true);
    tasks.setMnemonic(DM4JResourceUtilities.getUIMnemonic("MENU_VIEW_TASKS"));
    tasks.setActionCommand("TASKS");
    tasks.addActionListener(m_menuHandler);
    view.add(tasks);
    m_menuViewRefresh = addItem(view, "MENU_VIEW_REFRESH", "REFRESH");
    // F5 refreshes the navigator.
    m_menuViewRefresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
    m_menuViewBack = addItem(view, "MENU_VIEW_BACK", "BACK");
    m_menuViewForward = addItem(view, "MENU_VIEW_FORWARD", "FORWARD");
    bar.add(view);

    JMenu data = createMenu("MENU_DATA");
    addItem(data, "MENU_DATA_IMPORT", "XFORM_IMPORT");
    addItem(data, "MENU_DATA_CREATE_V", "CREATE_VIEW");
    addItem(data, "MENU_DATA_CREATE_T", "CREATE_TABLE");
    addItem(data, "MENU_DATA_CREATE_I", "XFORM_CREATE_I");
    addItem(data, "MENU_DATA_COPY_T", "COPY_TABLE");
    addItem(data, "MENU_DATA_GEN_SQL", "GEN_SQL");
    addItem(data, "MENU_DATA_LINEAGE", "LINEAGE");
    addItem(data, "MENU_DATA_SUMMARY_S", "SUMMARY_S");
    addItem(data, "MENU_DATA_SUMMARY_M", "SUMMARY_M");
    JMenu transform = createMenu("MENU_DATA_XFORM");
    // Each code gives the resource key MENU_DATA_XFORM_code and the command XFORM_code, which
    // transform receives without its prefix: BIN becomes XFORM_BIN and runs DiscretizeWizard. The
    // Data menu's import and index items use the same prefix, with IMPORT and CREATE_I.
    String[] transforms = { "AGGREGATE", "COMPUTE", "BIN", "FILTER_S", "MISSING", "NORMALIZE", "NUMERIC",
                            "OUTLIER", "RECODE", "SAMPLE", "STRSAMPLE", "SPLIT", "FILTER_M", "TEXT" };
    for (int i = 0; i < transforms.length; i++) {
      addItem(transform, "MENU_DATA_XFORM_" + transforms[i], "XFORM_" + transforms[i]);
    }
    data.add(transform);
    addItem(data, "MENU_DATA_PREDICT", "PREDICT");
    addItem(data, "MENU_DATA_EXPLAIN", "EXPLAIN");
    bar.add(data);

    JMenu activity = createMenu("MENU_ACTIVITY");
    JMenu activityBuild = createMenu("MENU_ACTIVITY_BUILD");
    for (int i = 0; i < MODEL_FUNCTIONS.length; i++) {
      // The command carries the index, not the name: MENU_ACTIVITY_REGR sends ACTIVITY_BUILD_2,
      // which selects ACTIVITY_FUNCTIONS[2].
      addItem(activityBuild, "MENU_ACTIVITY_" + MODEL_FUNCTIONS[i], "ACTIVITY_BUILD_" + i);
    }
    activity.add(activityBuild);
    addItem(activity, "MENU_ACTIVITY_APPLY", "ACTIVITY_APPLY");
    addItem(activity, "MENU_ACTIVITY_TEST", "ACTIVITY_TEST");
    bar.add(activity);

    JMenu model = createMenu("MENU_MODEL");
    for (int i = 0; i < MODEL_FUNCTIONS.length; i++) {
      String fn = MODEL_FUNCTIONS[i];
      JMenu function = createMenu("MENU_MODEL_" + fn);
      // Commands have the form MODEL_job_fn, as in MODEL_BUILD_ONE_CLASS. menu_actionPerformed
      // splits them into at most three parts, so ONE_CLASS stays whole.
      addItem(function, "MENU_MODEL_BUILD", "MODEL_BUILD_" + fn);
      // Only classification and regression get Test, only regression gets a residual plot, and
      // every function except attribute importance and association gets Apply.
      if (fn.equals("CLASS") || fn.equals("REGR")) {
        addItem(function, "MENU_MODEL_TEST", "MODEL_TEST_" + fn);
      }
      if (fn.equals("REGR")) {
        addItem(function, "MENU_MODEL_RESIDUAL_PLOT", "MODEL_RESIDUAL_" + fn);
      }
      if (!fn.equals("AI") && !fn.equals("ASSOC")) {
        addItem(function, "MENU_MODEL_APPLY", "MODEL_APPLY_" + fn);
      }
      model.add(function);
    }
    model.addSeparator();
    // Create-like is not tied to one function; createLike works out the function from the model
    // the user chooses.
    addItem(model, "MENU_MODEL_BUILDLIKE", "CREATE_LIKE");
    bar.add(model);

    JMenu tools = createMenu("MENU_TOOLS");
    addItem(tools, "MENU_TOOLS_PREFERENCES", "PREFERENCES");
    addItem(tools, "MENU_TOOLS_SYNC", "SYNC");
    addItem(tools, "MENU_TOOLS_SQL", "SQL");
    JMenu disco = createMenu("MENU_TOOLS_DISCO");
    // DGWDialog has no panel for comparing test metrics (CTM_COMPARE) or for deviations (DEVIATION)
    String[] publish = { "KEY_FACTOR", "AR", "CTM", "APPLY", "CLU", "DT_RULES", "ANY" };
    // Parallel to publish: publish[i] names the resource key and codes[i] the DGWDialog kind that
    // the command PUBLISH_code carries.
    int[] codes = { DGWDialog.DGW_AI, DGWDialog.DGW_AR, DGWDialog.DGW_CTM, DGWDialog.DGW_SCORE_RESULTS,
                    DGWDialog.DGW_CLUSTER_RULES, DGWDialog.DGW_DT_RULE_PROFILES, DGWDialog.DGW_TABLE };
    for (int i = 0; i < publish.length; i++) {
      addItem(disco, "MENU_TOOLS_DISCO_" + publish[i], "PUBLISH_" + codes[i]);
    }
    tools.add(disco);
    bar.add(tools);

    // The Help menu uses the common help key, not a MENU_ key.
    JMenu help = new JMenu(DM4JResourceUtilities.getUIString("COMMON_HELP"));
    help.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_HELP"));
    addItem(help, "MENU_HELP_CONTENTS", "HELP");
    addItem(help, "MENU_HELP_ABOUT", "ABOUT");
    bar.add(help);
    return bar;
  }

  /**
   * The label and the mnemonic are read from the same resource key.
   */
  private static JMenu createMenu(String key) {
    JMenu menu = new JMenu(DM4JResourceUtilities.getUIString(key));
    menu.setMnemonic(DM4JResourceUtilities.getUIMnemonic(key));
    return menu;
  }

  /**
   * Returns the item for the callers that keep it in order to enable or disable it later.
   */
  private JMenuItem addItem(JMenu menu, String key, String command) {
    JMenuItem item = new JMenuItem(DM4JResourceUtilities.getUIString(key));
    item.setMnemonic(DM4JResourceUtilities.getUIMnemonic(key));
    item.setActionCommand(command);
    item.addActionListener(m_menuHandler);
    menu.add(item);
    return item;
  }

  /**
   * Runs the job of a main menu item on the node selected in the navigator.
   */
  private void menu_actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    // The context is built for every command from the navigator's lead selection, which is null
    // when nothing or only a folder is selected.
    BrowserContext bc = new BrowserContext(getSelectedLeafNode(), LaunchPoint.MENU);
    try {
      if (cmd.equals("DELETE")) {
        fileDelete_ActionPerformed(e, bc);
      } else if (cmd.equals("EXIT")) {
        // Exit goes through the same WINDOW_CLOSING path as the window's close button, so
        // FrameClosingListener does all the closing work.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      } else if (cmd.equals("TASKS")) {
        m_activityTasksPane.setVisible(((JCheckBoxMenuItem)e.getSource()).isSelected());
        // resetToPreferredSizes makes the split lay out again once the activities pane has been
        // hidden or shown.
        m_leftSplit.resetToPreferredSizes();
      } else if (cmd.equals("REFRESH")) {
        viewRefresh_ActionPerformed(e);
      } else if (cmd.equals("BACK")) {
        navigate(-1);
      } else if (cmd.equals("FORWARD")) {
        navigate(1);
      } else if (cmd.equals("CREATE_VIEW")) {
        new DM4JQueryBuilder((OraConnection)DM4JConnectionManager.getConnection()).setVisible(true);
      } else if (cmd.equals("CREATE_TABLE")) {
        // These data jobs first pass through chooseDataSource, which keeps the selected object
        // when it has the needed type and otherwise asks the user. The summaries pass a null type
        // and so accept a table or a view.
        dataCreateTable_ActionPerformed(e, chooseDataSource(bc, "COPY_VIEW_NAME_TITLE", "COPY_SOURCE_VIEW_NAME", "VIEW"));
      } else if (cmd.equals("COPY_TABLE")) {
        dataCopyTable_ActionPerformed(e, chooseDataSource(bc, "COPY_TABLE_NAME_TITLE", "COPY_SOURCE_TABLE_NAME", "TABLE"));
      } else if (cmd.equals("GEN_SQL")) {
        dataGenSQL_ActionPerformed(e, chooseDataSource(bc, "MENU_DATA_GEN_SQL", "COPY_SOURCE_VIEW_NAME", "VIEW"));
      } else if (cmd.equals("LINEAGE")) {
        dataLineage_ActionPerformed(e, chooseDataSource(bc, "LINEAGE_TITLE", "COPY_SOURCE_VIEW_NAME", "VIEW"));
      } else if (cmd.equals("SUMMARY_S")) {
        dataSummary2D_ActionPerformed(e, chooseDataSource(bc, "MENU_DATA_SUMMARY_S", "COPY_SOURCE_VIEW_OR_TABLE_NAME", null));
      } else if (cmd.equals("SUMMARY_M")) {
        dataSummaryTxn_ActionPerformed(e, chooseDataSource(bc, "MENU_DATA_SUMMARY_M", "COPY_SOURCE_VIEW_OR_TABLE_NAME", null));
      } else if (cmd.startsWith("XFORM_")) {
        transform(cmd.substring("XFORM_".length()), bc);
      } else if (cmd.equals("PREDICT")) {
        dataPredict_ActionPerformed(e, bc);
      } else if (cmd.equals("EXPLAIN")) {
        dataExplain_ActionPerformed(e, bc);
      } else if (cmd.startsWith("ACTIVITY_BUILD_")) {
        // The index after the prefix selects the function; for example, ACTIVITY_BUILD_3 becomes
        // index 3, which is BuildActivityWizard.FEATURE.
        activityBuild(bc, ACTIVITY_FUNCTIONS[Integer.parseInt(cmd.substring("ACTIVITY_BUILD_".length()))]);
      } else if (cmd.equals("ACTIVITY_APPLY")) {
        activityApply_actionPerformed(e, bc);
      } else if (cmd.equals("ACTIVITY_TEST")) {
        activityTest(bc);
      } else if (cmd.equals("CREATE_LIKE")) {
        createLike(bc);
      } else if (cmd.startsWith("MODEL_")) {
        // With a limit of three, the function keeps its underscores: "MODEL_RESIDUAL_REGR" gives
        // job RESIDUAL and fn REGR, and "MODEL_APPLY_ONE_CLASS" gives APPLY and ONE_CLASS.
        String[] parts = cmd.split("_", 3);
        modelJob(parts[1], parts[2], bc);
      } else if (cmd.equals("PREFERENCES")) {
        new PreferencesDialog(this).setVisible(true);
      } else if (cmd.equals("SYNC")) {
        synchronizeRepository();
      } else if (cmd.equals("SQL")) {
        openSqlWorksheet();
      } else if (cmd.startsWith("PUBLISH_")) {
        // the Tools menu lets the panel list the objects of the kind, whatever is selected
        publish_ActionPerformed(e, new BrowserContext(null, LaunchPoint.MENU),
                                Integer.valueOf(cmd.substring("PUBLISH_".length())));
      } else if (cmd.equals("HELP")) {
        showHelp();
      } else if (cmd.equals("ABOUT")) {
        showAbout();
      }
    } catch (Exception ex) {
      // Any exception from a job ends here: the stack trace is printed, the cursor is reset and
      // the message is shown.
      showError(ex);
    }
  }

  /**
   * The context of the selected table or view (type "TABLE", "VIEW", or null for either); when none
   * such is selected, the user chooses one of his own. The context holds no object when he cancels.
   */
  private BrowserContext chooseDataSource(BrowserContext bc, String titleKey, String messageKey,
                                          String type) throws Exception {
    // The selection is kept when it names a data source and the type is null or matches. A table
    // selected for one of the VIEW commands therefore falls through to the chooser.
    if (bc.getDataSourceName() != null && (type == null || bc.getSelectedLeafNode().isObjectType(type))) {
      return bc;
    }
    String user = DM4JConnectionManager.getUser();
    Vector tables;
    Vector names;
    // This connection serves only to read the lists; it is closed before the dialog opens.
    Connection conn = DM4JConnectionManager.getDbConnection();
    try {
      tables = DatabaseMetadata.getAccessableTables(conn, user);
      // The choice list holds views for VIEW, tables for TABLE and both otherwise. The tables list
      // is read in every case because it decides the kind of the chosen name.
      names = "VIEW".equals(type) ? DatabaseMetadata.getAccessableViews(conn, user)
        : "TABLE".equals(type) ? tables : DatabaseMetadata.getAccessableTablesAndViews(conn, user);
    } finally {
      conn.close();
    }
    String name = (String)JOptionPane.showInputDialog(this, DM4JResourceUtilities.getUIString(messageKey),
                                                      DM4JResourceUtilities.getUIString(titleKey),
                                                      JOptionPane.QUESTION_MESSAGE, null, names.toArray(), null);
    if (name == null) {
      return new BrowserContext(null, LaunchPoint.MENU);
    }
    // A chosen name found among the tables is typed TABLE and any other VIEW; the node is built
    // with the connected user.
    return new BrowserContext(new LeafNodeData(name, tables.contains(name) ? "TABLE" : "VIEW", user), LaunchPoint.MENU);
  }

  private void showError(Exception e) {
    e.printStackTrace();
    // Resets the cursor, because a failing job may leave the wait cursor on.
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    DM4JCommonUIUtils.showErrorMessage(this, e.getLocalizedMessage());
  }

  private void showAbout() {
    String text = DM4JVersion.getFullBrowserName() + "\n" +
      DM4JResourceUtilities.getUIString("VERSION") + DM4JVersion.getFullBrowserVersion() + "\n\n" +
      DM4JResourceUtilities.getUIString("COPYRIGHT_STATEMENT");
    JOptionPane.showMessageDialog(this, text, DM4JResourceUtilities.getUIString("MENU_HELP_ABOUT"),
                                  JOptionPane.INFORMATION_MESSAGE,
                                  IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/client.gif"));
  }

  // ---------------------------------------------------------------------------------------------
  // UI state, selection and help
  // ---------------------------------------------------------------------------------------------

  public void setUIState(int state) {
    // Clears IDLE and adds the given bits: from IDLE (1), setUIState(UI_BUSY) gives (1 & ~1) | 4 =
    // 4.
    m_uiState = (m_uiState & ~UI_IDLE) | state;
  }

  public void removeUIState(int state) {
    // Removing the last bit falls back to IDLE: 4 & ~4 = 0, so the state becomes 1.
    m_uiState &= ~state;
    if (m_uiState == 0) {
      m_uiState = UI_IDLE;
    }
  }

  /**
   * Whether the UI is in all the given states; checkUIState(UI_IDLE) tells that it is idle.
   */
  public boolean checkUIState(int state) {
    // Every given bit must be set: with a state of 4, checkUIState(UI_IDLE) is false and
    // checkUIState(UI_BUSY) is true.
    return (m_uiState & state) == state;
  }

  public boolean isRefreshEnabled() {
    return checkUIState(UI_IDLE);
  }

  /**
   * Whether the selected nodes can be deleted: one or more objects of the navigator, tables and
   * views only when design features are disabled.
   */
  public boolean isDeleteAllowed() {
    // With no selection there is nothing to delete.
    TreePath[] paths = m_navigatorTree.getSelectionPaths();
    if (paths == null || paths.length == 0) {
      return false;
    }
    for (int i = 0; i < paths.length; i++) {
      Object data = getTreeNode(paths[i]).getUserObject();
      // One folder or other non-object node, or the tasks node, in the selection blocks the whole
      // deletion.
      if (!(data instanceof LeafNodeData) || ((LeafNodeData)data).isObjectType("TASKS")) {
        return false;
      }
      if (isDisableDesignFeatures() && !((LeafNodeData)data).isSchemaObject()) {
        return false;
      }
    }
    return true;
  }

  public DefaultMutableTreeNode getTreeNode(TreePath path) {
    // The navigator's nodes must be DefaultMutableTreeNodes for this cast; their user object holds
    // the node data.
    return (DefaultMutableTreeNode)path.getLastPathComponent();
  }

  /**
   * The object of the navigator's lead selection, or null when that is no object.
   */
  public LeafNodeData getSelectedLeafNode() {
    // Only the lead selection counts, which in Swing is the path added to the selection most
    // recently.
    TreePath path = m_navigatorTree.getLeadSelectionPath();
    if (path == null) {
      return null;
    }
    Object data = getTreeNode(path).getUserObject();
    // A folder or other non-object node gives null.
    return (data instanceof LeafNodeData) ? (LeafNodeData)data : null;
  }

  /**
   * Shows the help topic of the selected object, or of the viewer shown, or the introduction.
   */
  public void showHelp() {
    String topic = null;
    LeafNodeData leaf = getSelectedLeafNode();
    if (leaf != null) {
      // The selected object's topic wins, then the shown viewer's help id, then the introduction.
      topic = BrowserHelpTopics.getHelpTopicForNode(leaf.getNodeType());
    }
    if (topic == null && m_viewer instanceof GriddedPanel) {
      topic = ((GriddedPanel)m_viewer).getHelpId();
    }
    try {
      getCSHManager().showTopic(topic == null ? BrowserHelpTopics.BROWSER_INTRODUCTION : topic);
    } catch (Exception e) {
      e.printStackTrace();
      // A failure to show help is reported to the user and not thrown.
      showHelpError(this);
    }
  }

  public void saveFrameDimensions() {
    // Stores the bounds that jbInit restores on the next start; a failed save is only printed.
    UserPreferences prefs = UserPreferences.getInstance();
    prefs.setFrameBounds(getBounds());
    try {
      prefs.save();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void removeSummViewer(DataSummarizationCommonViewer viewer) {
    m_summViewers.remove(viewer);
  }

  // ---------------------------------------------------------------------------------------------
  // Finding objects, history
  // ---------------------------------------------------------------------------------------------

  /**
   * Finds the object of that type and name in the navigator (loading its folder when not loaded
   * yet), then selects it, which shows its viewer. The search runs in the background and reports
   * an object it cannot find; the result tells whether a search was started. With load false
   * only the loaded nodes are searched, at once.
   */
  public boolean findComponent(String type, String name, boolean ignoreCase, boolean load) {
    if (!load) {
      // Without loading, the search runs at once on the nodes already in the tree. A match is
      // scrolled into view and selected, and the result tells whether one was found.
      TreePath path = oracle.dmt.dm4j.browser.tree.node.FolderNodeData.findComponent(
        m_navigatorTree.getTreeModel(), type, name, ignoreCase);
      if (path != null) {
        m_navigatorTree.scrollPathToVisible(path);
        m_navigatorTree.setSelectionPath(path);
      }
      return path != null;
    }
    FindTreeNodeWorker worker = (FindTreeNodeWorker)WorkerThreadManager.getInstance()
      .getFindTreeNodeWorker(m_navigatorTree.getTreeModel(), name, type, ignoreCase);
    // The navigator tree listens for the node the worker finds.
    worker.addNodeFoundListener(m_navigatorTree);
    // The busy state and the wait cursor are set here; this method does not clear them.
    setUIState(UI_BUSY);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    worker.start();
    // true means only that a background search started, not that the object exists.
    return true;
  }

  /**
   * Finds a table or view (type "TABLE" or "VIEW") of a schema in the navigator and selects it.
   */
  public void findSchemaObject(String schema, String name, String type) {
    // Surrounding double quotes are removed from schema and name first, so a quoted "SALES" is
    // searched as SALES.
    FindSchemaNodeWorker worker = (FindSchemaNodeWorker)WorkerThreadManager.getInstance()
      .getFindSchemaNodeWorker(m_navigatorTree.getTreeModel(), DM4JStringUtils.trimDoubleQuotes(schema),
                               DM4JStringUtils.trimDoubleQuotes(name), type, false);
    worker.addSchemaNodeFoundListener(m_navigatorTree);
    setUIState(UI_BUSY);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    worker.start();
  }

  /**
   * Records that the object is shown, unless it is shown by Back or Forward. Objects after the
   * current one are dropped.
   */
  public void addNavigationHistory(String schema, String name, String nodeType) {
    // After Back or Forward the flag is used up and the history is left as it is; only
    // m_currentAction follows the index.
    if (m_navigating) {
      m_navigating = false;
    } else {
      // Drops the entries ahead of the index: history [A, B, C] at index 0 loses B and C before D
      // is added, leaving [A, D] at index 1.
      while (m_history.size() > m_historyIndex + 1) {
        m_history.remove(m_history.size() - 1);
      }
      NavigationAction current = (m_historyIndex >= 0) ? (NavigationAction)m_history.get(m_historyIndex) : null;
      // Showing the object at the current index again adds no entry, so the same object never
      // appears twice in a row.
      if (current == null || !isAction(current, name, nodeType)) {
        m_history.add(new NavigationAction(schema, name, nodeType));
        m_historyIndex = m_history.size() - 1;
      }
    }
    // m_currentAction is the entry at the index, and showTabbedViewer records tab changes into it.
    m_currentAction = (NavigationAction)m_history.get(m_historyIndex);
    updateHistoryMenus();
  }

  /**
   * The latest history entry of the object, which knows the tab it was last shown on; null when
   * it was never shown.
   */
  public NavigationAction getLoadObjectAction(String name, String nodeType) {
    // Searches from the newest entry backward, so the latest visit, with its last tab, wins.
    for (int i = m_history.size() - 1; i >= 0; i--) {
      NavigationAction action = (NavigationAction)m_history.get(i);
      if (isAction(action, name, nodeType)) {
        return action;
      }
    }
    return null;
  }

  private static boolean isAction(NavigationAction action, String name, String nodeType) {
    // Entries match on name and node type; the schema is not compared.
    return action.getObjectName().equals(name) && action.getObjectType().equals(nodeType);
  }

  private void navigate(int step) {
    int index = m_historyIndex + step;
    // Steps past either end of the history are ignored.
    if (index < 0 || index >= m_history.size()) {
      return;
    }
    m_historyIndex = index;
    // The flag is set before the entry runs, so an addNavigationHistory call made while the entry
    // is shown leaves the history alone.
    m_navigating = true;
    updateHistoryMenus();
    ((NavigationAction)m_history.get(index)).actionPerformed(null);
  }

  private void updateHistoryMenus() {
    // Back needs an entry before the index and Forward one after it; with an empty history (index
    // -1, size 0) both are disabled.
    m_menuViewBack.setEnabled(m_historyIndex > 0);
    m_menuViewForward.setEnabled(m_historyIndex < m_history.size() - 1);
  }

  private void viewRefresh_ActionPerformed(ActionEvent e) {
    // The selected paths are saved before the worker reloads the tree.
    m_navigatorTree.saveSelectedPaths();
    RefreshObjectsWorker worker = (RefreshObjectsWorker)WorkerThreadManager.getInstance()
      .getRefreshObjectsWorker(m_navigatorTree.getTreeModel());
    worker.addObjectsRefreshedListener(m_navigatorTree);
    // As in findComponent, the busy state and wait cursor are set here and not cleared by this
    // method.
    setUIState(UI_BUSY);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    worker.start();
  }

  // ---------------------------------------------------------------------------------------------
  // Viewers of the right pane
  // ---------------------------------------------------------------------------------------------

  private void showViewer(Component viewer) {
    // The pane holds one viewer at a time: the old one is removed and the new one fills the
    // centre. revalidate and repaint are needed because the pane is already on screen.
    m_viewerPane.removeAll();
    m_viewer = viewer;
    m_viewerPane.add(viewer, BorderLayout.CENTER);
    m_viewerPane.revalidate();
    m_viewerPane.repaint();
  }

  private void showMessage(String text) {
    JLabel label = new JLabel(text, SwingConstants.CENTER);
    showViewer(label);
  }

  /**
   * Shows a viewer with tabs on the given tab, and remembers the tab the user goes to for Back
   * and Forward.
   */
  private void showTabbedViewer(JTabbedPane viewer, Integer tab) {
    // A null or out-of-range tab leaves the viewer's own selection; for example, tab 3 on a
    // two-tab viewer is ignored.
    if (tab != null && tab.intValue() >= 0 && tab.intValue() < viewer.getTabCount()) {
      viewer.setSelectedIndex(tab.intValue());
    }
    // The entry is captured now, so a later change of m_currentAction does not redirect this
    // viewer's tab changes.
    final NavigationAction action = m_currentAction;
    viewer.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        // a viewer that is taken away loses its tabs; that is no choice of the user
        if (action != null && ((JTabbedPane)e.getSource()).isShowing()) {
          action.setTabIndex(((JTabbedPane)e.getSource()).getSelectedIndex());
        }
      }
    });
    showViewer(viewer);
  }

  public void loadEmptySelectionViewer() {
    showMessage(DM4JResourceUtilities.getUIString("COMMON_NO_ITEM_SELECTED"));
  }

  public void loadMultipleSelectionViewer() {
    showMessage(DM4JResourceUtilities.getUIString("TREE_MULTI_SELECT"));
  }

  /**
   * Shows that the object's details are being loaded.
   */
  public void loadStatusPane(LeafNodeData leaf) {
    // The leaf is not used; the same loading panel serves every object.
    showViewer(new LoadingStatusPanel());
  }

  public void loadTableViewer(LeafNodeData leaf, TableViewer viewer, Integer tab) {
    showTabbedViewer(viewer, tab);
  }

  public void loadActivityViewer(LeafNodeData leaf, ActivityViewer viewer, Integer tab) {
    // The tab is not applied to activity viewers.
    showViewer(viewer);
  }

  /**
   * Shows the viewer of the node's type for a model, result or the tasks; a folder shows its name.
   */
  public void loadViewer(NodeData data, javax.datamining.resource.Connection conn, int tab) {
    try {
      Component viewer = null;
      // Folders and any other non-leaf data fall through to a message with their name.
      if (data instanceof LeafNodeData) {
        LeafNodeData leaf = (LeafNodeData)data;
        String type = leaf.getNodeType();
        // Several model types share one viewer; for example, NB_MODEL and SVM_ONE_CLASS_MODEL both
        // open ClassificationModelViewer.
        if (type.equals("NB_MODEL") || type.equals("ABN_MODEL") ||
            type.equals("SVM_CLASSIFICATION_MODEL") || type.equals("SVM_ONE_CLASS_MODEL")) {
          viewer = new ClassificationModelViewer(leaf, conn, tab);
        } else if (type.equals("DT_MODEL")) {
          viewer = new DecisionTreeModelViewer(leaf, conn, tab);
        } else if (type.equals("SVM_REGRESSION_MODEL")) {
          viewer = new RegressionModelViewer(leaf, conn, tab);
        } else if (type.equals("CLUSTERING_KMEANS_MODEL") || type.equals("CLUSTERING_OCLUSTER_MODEL")) {
          viewer = new ClusteringModelViewer(leaf, conn, tab);
        } else if (type.equals("NMF_MODEL")) {
          viewer = new FeatureExtractionModelViewer(leaf, conn, tab);
        } else if (type.equals("ASSOCIATION_RULES_MODEL")) {
          viewer = new AssociationRulesPanel(leaf);
        } else if (type.equals("ATTRIBUTE_IMPORTANCE_MODEL")) {
          viewer = new AttributeImportanceRankingPanel(leaf);
        } else if (type.equals("TEST_RESULT") || type.equals("TEST_METRIC_RESULT")) {
          // Test results are told apart by their metrics object: regression metrics get the
          // regression viewer, and anything else gets the classification one.
          if (leaf.getOdmObject() instanceof RegressionTestMetrics) {
            viewer = new RegressionTestMetricsViewer(leaf);
          } else {
            viewer = new ClassificationTestMetricsViewer(leaf);
          }
        } else if (type.equals("RESIDUAL_PLOT_RESULT")) {
          viewer = new ResidualPlotResultViewer(leaf);
        } else if (type.equals("APPLY_RESULT")) {
          viewer = new ApplyResultViewer(leaf);
        } else if (type.equals("EXPLAIN_RESULT")) {
          viewer = new ExplainResultViewer(leaf);
        } else if (type.equals("PREDICT_RESULT")) {
          viewer = new PredictResultViewer(leaf);
        } else if (type.equals("TASKS")) {
          viewer = new TaskViewer();
        }
      }
      // Tabbed viewers get the requested tab and tab tracking, other viewers are shown as they
      // are, and a leaf of any other type shows its name.
      if (viewer instanceof JTabbedPane) {
        showTabbedViewer((JTabbedPane)viewer, Integer.valueOf(tab));
      } else if (viewer != null) {
        showViewer(viewer);
      } else {
        showMessage(data.getName());
      }
    } catch (Exception e) {
      // On failure the error is shown and the pane falls back to the no-selection message.
      showError(e);
      loadEmptySelectionViewer();
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Context menu and menu handlers
  // ---------------------------------------------------------------------------------------------

  /**
   * Deletes the selected objects after the user confirms; tables and views are dropped. For
   * models and results the user chooses whether related objects and output tables go too.
   */
  public void fileDelete_ActionPerformed(ActionEvent e, BrowserContext bc) {
    TreePath[] paths = m_navigatorTree.getSelectionPaths();
    if (paths == null || paths.length == 0) {
      return;
    }
    boolean tables = true;
    boolean views = true;
    boolean activities = true;
    // Each flag stays true only if every selected node is of that kind; for example, a table and a
    // view together make both tables and views false.
    for (int i = 0; i < paths.length; i++) {
      LeafNodeData leaf = (LeafNodeData)getTreeNode(paths[i]).getUserObject();
      tables &= leaf.isObjectType("TABLE");
      views &= leaf.isObjectType("VIEW");
      activities &= leaf.isActivityObject();
    }
    String title = DM4JVersion.getFullBrowserName();
    if (tables || views || activities) {
      // The question for tables wins over the one for views, and that one over the question for
      // activities.
      String question = tables ? "COMMON_DELETE_TABLE_QUESTION"
        : views ? "COMMON_DELETE_VIEW_QUESTION" : "COMMON_DELETE_ACTIVITY_QUESTION";
      if (JOptionPane.showConfirmDialog(this, DM4JResourceUtilities.getUIString(question), title,
                                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
        // Tables and views pass false for both outputs and related objects, while an all-activity
        // selection passes true for both.
        m_navigatorTree.doDelete(activities, activities);
      }
      return;
    }
    // For mixed or other objects, two check boxes inside the confirm dialog let the user choose
    // whether related objects and output tables go too.
    JCheckBox related = new JCheckBox(DM4JResourceUtilities.getUIString("DELETE_OBJECT_RELATED_OBJECTS"));
    related.setMnemonic(DM4JResourceUtilities.getUIMnemonic("DELETE_OBJECT_RELATED_OBJECTS"));
    JCheckBox outputs = new JCheckBox(DM4JResourceUtilities.getUIString("DELETE_OBJECT_OUTPUT_TABLES"));
    outputs.setMnemonic(DM4JResourceUtilities.getUIMnemonic("DELETE_OBJECT_OUTPUT_TABLES"));
    Object[] message = { DM4JResourceUtilities.getUIString("COMMON_DELETE_OBJECT_QUESTION"), related, outputs };
    if (JOptionPane.showConfirmDialog(this, message, DM4JResourceUtilities.getUIString("DELETE_OBJECT_TITLE"),
                                      JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return;
    }
    // Deleting related objects needs a second confirmation, and declining it cancels the whole
    // deletion.
    if (related.isSelected() &&
        JOptionPane.showConfirmDialog(this, DM4JResourceUtilities.getUIString("DELETE_OBJECT_CASCADE_WARN"),
                                      title, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return;
    }
    m_navigatorTree.doDelete(outputs.isSelected(), related.isSelected());
  }

  /**
   * Creates a table holding the rows of the selected view.
   */
  public void dataCreateTable_ActionPerformed(ActionEvent e, BrowserContext bc) {
    try {
      copyTable(bc, "COPY_VIEW_NAME_TITLE");
    } catch (Exception ex) {
      showError(ex);
    }
  }

  /**
   * Creates a copy of the selected table.
   */
  public void dataCopyTable_ActionPerformed(ActionEvent e, BrowserContext bc) {
    try {
      copyTable(bc, "COPY_TABLE_NAME_TITLE");
    } catch (Exception ex) {
      showError(ex);
    }
  }

  /**
   * Asks for the name of the new table (an unquoted name is taken in upper case), checks it and
   * creates the table in the user's schema as a copy of the selected table or view; the new
   * table is then selected in the navigator.
   */
  private void copyTable(BrowserContext bc, String titleKey) throws Exception {
    // No source means nothing was selected, or the user cancelled chooseDataSource, so there is
    // nothing to copy.
    if (bc.getDataSourceName() == null) {
      return;
    }
    String title = DM4JResourceUtilities.getUIString(titleKey);
    // The proposed name is the source name plus _COPY, so CUSTOMERS becomes CUSTOMERS_COPY.
    String name = bc.getDataSourceName() + "_COPY";
    Connection conn = DM4JConnectionManager.getDbConnection();
    try {
      // Asks again until the name passes checkTableName or the user cancels; after an error the
      // trimmed name just typed is offered again.
      while (true) {
        name = (String)JOptionPane.showInputDialog(this, DM4JResourceUtilities.getUIString("COMMON_NAME"), title,
                                                   JOptionPane.QUESTION_MESSAGE, null, null, name);
        if (name == null) {
          return;
        }
        name = name.trim();
        String error = checkTableName(name, conn);
        if (error == null) {
          break;
        }
        DM4JCommonUIUtils.showErrorMessage(this, DM4JResourceUtilities.getUIString(error));
      }
      // A quoted name keeps its case without the quotes, while an unquoted one is upper-cased:
      // sales_copy becomes SALES_COPY.
      String table = DM4JStringUtils.isDoubleQuotedString(name)
        ? DM4JStringUtils.trimDoubleQuotes(name) : name.toUpperCase();
      // The wait cursor is shown only around the create, and finally resets it even when the
      // create fails.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      try {
        DatabaseMetadata.createTableAs(conn, bc.getSchemaName(), bc.getDataSourceName(),
                                       DM4JConnectionManager.getUser(), table);
      } finally {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      // The new table lives in the connected user's schema, whatever the source's schema was.
      findSchemaObject(DM4JConnectionManager.getUser(), table, "TABLE");
    } finally {
      conn.close();
    }
  }

  /**
   * The key of what is wrong with a new table's name, or null when it can be used.
   */
  static String checkTableName(String name, Connection conn) throws Exception {
    // The checks apply to the name with its surrounding quotes removed.
    String table = DM4JStringUtils.trimDoubleQuotes(name);
    if (table.length() == 0) {
      return "COPY_ERROR_TABLE_EMPTY";
    }
    // A quote left inside the name is refused.
    if (table.indexOf('"') >= 0) {
      return "COPY_ERROR_TABLE_HASDBLQUOTE";
    }
    // The limit is counted in UTF-8 bytes: 30 ASCII letters pass, 31 fail, and 16 two-byte letters
    // (32 bytes) fail.
    if (table.getBytes("UTF-8").length > 30) {
      return "COPY_ERROR_TABLE_32";
    }
    // Existence is checked with the name as it would be stored: upper-cased when unquoted, and as
    // typed when quoted.
    String stored = DM4JStringUtils.isDoubleQuotedString(name) ? table : table.toUpperCase();
    if (DatabaseMetadata.datasourceExists(conn, DM4JConnectionManager.getUser(), stored)) {
      return "COPY_ERROR_TABLE_EXISTS_IN_SOURCE";
    }
    return null;
  }

  /**
   * Writes a SQL script that creates the selected view again, after the views it reads from.
   */
  public void dataGenSQL_ActionPerformed(ActionEvent e, BrowserContext bc) {
    try {
      generateSQL(bc);
    } catch (Exception ex) {
      showError(ex);
    }
  }

  private void generateSQL(BrowserContext bc) throws Exception {
    if (bc.getDataSourceName() == null) {
      return;
    }
    // The file chooser starts in the preferred working directory and proposes <view>.sql.
    JFileChooser chooser = new JFileChooser(UserPreferences.getInstance().getWorkingDirectory());
    chooser.setSelectedFile(new File(bc.getDataSourceName() + ".sql"));
    if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    final File file = chooser.getSelectedFile();
    final String schema = bc.getSchemaName();
    final String view = bc.getDataSourceName();
    // The writing runs in a LongRunningProcess. An exception is kept and rethrown here after the
    // progress dialog ends, where dataGenSQL_ActionPerformed shows it.
    LongRunningProcess generate = new LongRunningProcess() {
      public void run() {
        try {
          Connection conn = DM4JConnectionManager.getDbConnection();
          try {
            StringBuffer script = new StringBuffer(DM4JResourceUtilities.getUIString("LINEAGE_FILE_HEADER"));
            // Each script starts a fresh done list, so every view appears once per file.
            appendViewScript(conn, schema, view, new ArrayList(), script);
            // The file is opened only after the whole script has been built, so a failing metadata
            // query leaves no file written.
            Writer out = new FileWriter(file);
            try {
              out.write(script.toString());
            } finally {
              out.close();
            }
          } finally {
            conn.close();
          }
        } catch (Exception ex) {
          setException(ex);
        }
      }
    };
    ProgressBar progress = new ProgressBar(this, DM4JResourceUtilities.getUIString("LINEAGE_GENERATING"),
                                           generate, true);
    generate.setProgressBar(progress);
    progress.start(DM4JResourceUtilities.getUIString("LINEAGE_GENERATING"), view);
    progress.waitUntilDone();
    if (generate.getException() != null) {
      throw generate.getException();
    }
  }

  /**
   * Appends the CREATE statements of the views the view reads from, then its own; each view
   * once.
   */
  static void appendViewScript(Connection conn, String schema, String view, List done,
                               StringBuffer script) throws Exception {
    // The quoted schema and view pair is both the key in done and the name used in the script.
    String qualified = "\"" + schema + "\".\"" + view + "\"";
    // done keeps a view from being written twice and stops the recursion when views refer to each
    // other in a cycle.
    if (done.contains(qualified)) {
      return;
    }
    done.add(qualified);
    Vector references = DatabaseMetadata.getDependentTables(conn, schema, view);
    for (int i = 0; i < references.size(); i++) {
      List ref = (List)references.get(i);
      // In each reference list, index 0 is the name, 1 the schema and 2 the type; only views
      // recurse, and tables are expected to exist already.
      if ("VIEW".equals(ref.get(2))) {
        appendViewScript(conn, (String)ref.get(1), (String)ref.get(0), done, script);
      }
    }
    // A view is appended after the views it reads from: for view V reading view W, which reads
    // table T, the script holds W, then V.
    script.append("CREATE OR REPLACE VIEW ").append(qualified).append(" AS\n")
      .append(DatabaseMetadata.getViewText(conn, schema, view)).append(";\n\n");
  }

  /**
   * Opens the lineage of the selected view in a window of its own.
   */
  public void dataLineage_ActionPerformed(ActionEvent e, BrowserContext bc) {
    if (bc.getDataSourceName() == null) {
      return;
    }
    try {
      // The window title reads as LINEAGE_TITLE: schema.name.
      JFrame window = new JFrame(DM4JResourceUtilities.getUIString("LINEAGE_TITLE") + ": " +
                                 bc.getSchemaName() + "." + bc.getDataSourceName());
      window.setIconImage(getIconImage());
      window.getContentPane().add(new LineageViewerSplitPanel(bc.getSchemaName(), bc.getDataSourceName()));
      window.setSize(new Dimension(700, 500));
      WindowUtils.centerWindow(window);
      window.setVisible(true);
    } catch (Exception ex) {
      showError(ex);
    }
  }

  /**
   * Opens the statistics of the selected table or view.
   */
  public void dataSummary2D_ActionPerformed(ActionEvent e, BrowserContext bc) {
    // Single-record statistics: tx is false and no columns are named.
    if (bc.getDataSourceName() != null) {
      openSummary(bc, false, null, null, null);
    }
  }

  /**
   * Asks which columns hold the case id, the attribute name and the value of the selected
   * multi-record table, then opens its statistics.
   */
  public void dataSummaryTxn_ActionPerformed(ActionEvent e, BrowserContext bc) {
    if (bc.getDataSourceName() == null) {
      return;
    }
    Vector columns;
    Connection conn = null;
    try {
      conn = DM4JConnectionManager.getDbConnection();
      // The column names are loaded and the connection is closed before the dialog opens; a
      // failure is shown and ends the job.
      columns = DatabaseMetadata.getColumnNames(conn, bc.getSchemaName(), bc.getDataSourceName());
    } catch (Exception ex) {
      showError(ex);
      return;
    } finally {
      close(conn);
    }
    // All three boxes offer the same columns, so the user must pick three different ones.
    JComboBox seqId = new JComboBox(columns);
    JComboBox attribute = new JComboBox(columns);
    JComboBox value = new JComboBox(columns);
    GriddedPanel panel = new GriddedPanel();
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel("MRC_FORMAT_SEQUENCE_ID")), GriddedPanel.MIDLABELITEMINSETS, 0, 0);
    panel.addFilledComponent(seqId, GriddedPanel.MIDVALUEITEMINSETS, 0, 1);
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel("MRC_FORMAT_ATTRIBUTE_NAME")), GriddedPanel.MIDLABELITEMINSETS, 1, 0);
    panel.addFilledComponent(attribute, GriddedPanel.MIDVALUEITEMINSETS, 1, 1);
    panel.addComponent(new JLabel(ResourceUtilities.getUILabel("MRC_FORMAT_VALUE")), GriddedPanel.MIDLABELITEMINSETS, 2, 0);
    panel.addFilledComponent(value, GriddedPanel.MIDVALUEITEMINSETS, 2, 1);
    if (JOptionPane.showConfirmDialog(this, panel, ResourceUtilities.getUILabel("MRC_FORMAT_DIALOG_TITLE"),
                                      JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
      // openSummary takes attribute, value and sequence id in that order, unlike the order of the
      // dialog rows.
      openSummary(bc, true, (String)attribute.getSelectedItem(), (String)value.getSelectedItem(),
                  (String)seqId.getSelectedItem());
    }
  }

  private void openSummary(BrowserContext bc, boolean tx, String attribute, String value, String seqId) {
    try {
      DataSummarizationViewer viewer =
        new DataSummarizationViewer(this, bc.getDataSourceName(), bc.getSchemaName(), tx, attribute, value, seqId);
      // A viewer that reports the user cancelled is disposed at once and never tracked or shown.
      if (viewer.isUserCanceled()) {
        viewer.dispose();
        return;
      }
      // Tracked in m_summViewers until removeSummViewer removes it.
      m_summViewers.add(viewer);
      viewer.setSize(new Dimension(700, 500));
      WindowUtils.centerWindow(viewer);
      viewer.setVisible(true);
    } catch (Exception ex) {
      showError(ex);
    }
  }

  /**
   * Public entry points for single transforms. Each passes the code that the Data menu's XFORM_
   * command would carry.
   */
  public void transformAggregate_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("AGGREGATE", bc);
  }

  public void transformComputeField_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("COMPUTE", bc);
  }

  public void transformDiscretize_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("BIN", bc);
  }

  public void transformFilter2d_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("FILTER_S", bc);
  }

  public void transformFilterTxn_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("FILTER_M", bc);
  }

  public void transformMissingValues_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("MISSING", bc);
  }

  public void transformNormalize_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("NORMALIZE", bc);
  }

  public void transformNumeric_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("NUMERIC", bc);
  }

  public void outlierTreatment_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("OUTLIER", bc);
  }

  public void transformRecode_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("RECODE", bc);
  }

  public void transformSample_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("SAMPLE", bc);
  }

  public void transformStratified_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("STRSAMPLE", bc);
  }

  public void transformSplit_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("SPLIT", bc);
  }

  public void transformText_ActionPerformed(ActionEvent e, BrowserContext bc) {
    transform("TEXT", bc);
  }

  /**
   * Runs the transformation wizard of the kind on the selected data; what it creates is then
   * selected in the navigator.
   */
  private void transform(String kind, BrowserContext bc) {
    Connection conn = null;
    try {
      // One JDBC connection serves both the wizard state and the table check after it finishes;
      // close releases it in finally.
      conn = DM4JConnectionManager.getDbConnection();
      TransformWizardState state;
      if (kind.equals("AGGREGATE")) {
        state = new AggregateState(bc, conn);
        new AggregateWizard((AggregateState)state, true);
      } else if (kind.equals("COMPUTE")) {
        state = new ComputeFieldState(bc, conn);
        new ComputeFieldWizard((ComputeFieldState)state, true);
      } else if (kind.equals("BIN")) {
        state = new DiscretizeState(bc, conn);
        new DiscretizeWizard((DiscretizeState)state, true);
      } else if (kind.equals("FILTER_S")) {
        state = new Filter2DState(bc, conn);
        new Filter2DWizard((Filter2DState)state, true);
      } else if (kind.equals("FILTER_M")) {
        state = new FilterTxnState(bc, conn);
        new FilterTxnWizard((FilterTxnState)state, true);
      } else if (kind.equals("MISSING")) {
        state = new MissingValuesState(bc, conn);
        new MissingValuesWizard((MissingValuesState)state, true);
      } else if (kind.equals("NORMALIZE") || kind.equals("NUMERIC")) {
        // NORMALIZE and NUMERIC share the normalize wizard, and the flag is true only for
        // NORMALIZE.
        state = new NormalizeState(bc, conn, kind.equals("NORMALIZE"));
        new NormalizeWizard((NormalizeState)state, true);
      } else if (kind.equals("OUTLIER")) {
        state = new OutlierDiscretizeState(bc, conn);
        new OutlierWizard((OutlierDiscretizeState)state, true);
      } else if (kind.equals("RECODE")) {
        state = new RecodeState(bc, conn);
        new RecodeWizard((RecodeState)state, true);
      } else if (kind.equals("SAMPLE")) {
        state = new SampleState(bc, conn);
        new SampleWizard((SampleState)state, true);
      } else if (kind.equals("STRSAMPLE")) {
        state = new StratifiedState(bc, conn);
        new StratifiedWizard((StratifiedState)state, true);
      } else if (kind.equals("SPLIT")) {
        state = new SplitState(bc, conn);
        new SplitWizard((SplitState)state, true);
      } else if (kind.equals("CREATE_I")) {
        state = new ContextIndexState(bc, conn);
        // The context index wizard is built without the second argument the other wizards receive.
        new ContextIndexWizard((ContextIndexState)state);
      } else if (kind.equals("IMPORT")) {
        state = new FileImportState(bc, conn);
        new FileImportWizard((FileImportState)state, true);
      } else {
        // Any code not matched above, TEXT included, runs the text wizard.
        state = new TextState(bc, conn);
        new TextWizard((TextState)state, true);
      }
      // The output is selected only when the wizard finished and produced one; a cancelled wizard
      // changes nothing in the navigator.
      if (state.isWizardFinished() && state.getOutputDataDescriptor() != null) {
        ComplexDataStructure output = state.getOutputDataDescriptor();
        String schema = DM4JStringUtils.trimDoubleQuotes(output.getCaseSchema());
        String name = DM4JStringUtils.trimDoubleQuotes(output.getCaseTable());
        // Quotes are removed before the lookup, and the object is searched as TABLE when it is one
        // and as VIEW otherwise.
        findSchemaObject(schema, name, DatabaseMetadata.isTable(conn, schema, name) ? "TABLE" : "VIEW");
      }
    } catch (Exception e) {
      showError(e);
    } finally {
      close(conn);
    }
  }

  /**
   * Null-safe, and a close error is only printed, so a finally block never replaces the job's own
   * exception.
   */
  private static void close(Connection conn) {
    try {
      if (conn != null) {
        conn.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same as the JDBC variant, for the JDM connection.
   */
  private static void close(javax.datamining.resource.Connection jdm) {
    try {
      if (jdm != null) {
        jdm.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void dataPredict_ActionPerformed(ActionEvent e, BrowserContext bc) {
    // The JDM connection is closed once the wizard's constructor returns, also when it throws.
    javax.datamining.resource.Connection jdm = DM4JConnectionManager.getConnection();
    try {
      PredictState state = new PredictState(bc, jdm, false);
      new PredictWizard(state, false, true);
    } catch (Exception ex) {
      showError(ex);
    } finally {
      close(jdm);
    }
  }

  public void dataExplain_ActionPerformed(ActionEvent e, BrowserContext bc) {
    javax.datamining.resource.Connection jdm = DM4JConnectionManager.getConnection();
    try {
      ExplainState state = new ExplainState(bc, jdm, false);
      new ExplainWizard(state, false, true);
    } catch (Exception ex) {
      showError(ex);
    } finally {
      close(jdm);
    }
  }

  /**
   * Runs the build, test, residual plot, apply or (LIKE) create-like wizard of a mining function
   * (AI, CLASS, REGR, FEATURE, ASSOC, CLUST, ONE_CLASS).
   */
  private void modelJob(String job, String fn, BrowserContext bc) throws Exception {
    // job is one of BUILD, LIKE, APPLY, APPLY_LIKE, TEST, RESIDUAL or PLOT_LIKE; the last three
    // are told apart only by the branches below.
    javax.datamining.resource.Connection jdm = DM4JConnectionManager.getConnection();
    try {
      if (job.equals("BUILD") || job.equals("LIKE")) {
        // copy is true only for LIKE, the create-like path.
        boolean copy = job.equals("LIKE");
        if (fn.equals("AI")) {
          new AttributeImportanceModelBuildWizard(new AttributeImportanceModelBuildState(bc, jdm, copy), copy, true);
        } else if (fn.equals("CLASS")) {
          new ClassificationModelBuildWizard(new ClassificationModelBuildState(bc, jdm, copy), copy, true);
        } else if (fn.equals("REGR")) {
          new RegressionModelBuildWizard(new RegressionModelBuildState(bc, jdm, copy), copy, true);
        } else if (fn.equals("FEATURE")) {
          new FeatureExtractionModelBuildWizard(new FeatureExtractionModelBuildState(bc, jdm, copy), copy, true);
        } else if (fn.equals("ASSOC")) {
          new AssociationModelBuildWizard(new AssociationModelBuildState(bc, jdm, copy), copy, true);
        } else if (fn.equals("CLUST")) {
          new ClusteringModelBuildWizard(new ClusteringModelBuildState(bc, jdm, copy), copy, true);
        } else {
          // Any other function, in practice ONE_CLASS, builds an anomaly detection model.
          new AnomalyDetectionModelBuildWizard(new AnomalyDetectionModelBuildState(bc, jdm, copy), copy, true);
        }
      } else if (job.startsWith("APPLY")) {
        // APPLY comes from the menu and APPLY_LIKE from createLike.
        boolean copy = job.equals("APPLY_LIKE");
        if (fn.equals("CLASS")) {
          new ClassificationModelApplyWizard(new ClassificationModelApplyState(bc, jdm, copy), copy, true);
        } else if (fn.equals("REGR")) {
          new RegressionModelApplyWizard(new RegressionModelApplyState(bc, jdm, copy), copy, true);
        } else if (fn.equals("FEATURE")) {
          new FeatureExtractionModelApplyWizard(new FeatureExtractionModelApplyState(bc, jdm, copy), copy, true);
        } else if (fn.equals("CLUST")) {
          new ClusteringModelApplyWizard(new ClusteringModelApplyState(bc, jdm, copy), copy, true);
        } else {
          // Any other function, such as ONE_CLASS, runs the anomaly detection apply wizard.
          new AnomalyDetectionModelApplyWizard(new AnomalyDetectionModelApplyState(bc, jdm, copy), copy, true);
        }
      } else if (job.equals("TEST")) {
        if (fn.equals("CLASS")) {
          // The test wizards need the JDM connection as an OraConnection, and a function other
          // than CLASS runs the regression test.
          new ClassificationModelLiftWizard(new ClassificationModelLiftState(bc, (OraConnection)jdm, false), false, true);
        } else {
          new RegressionModelTestWizard(new RegressionModelTestState(bc, (OraConnection)jdm, false), false, true);
        }
      } else {
        // Every other job is a residual plot: RESIDUAL from the menu with copy false, and
        // PLOT_LIKE from createLike.
        boolean copy = job.equals("PLOT_LIKE");
        new RegressionModelResidualPlotWizard(
          new RegressionModelResidualPlotState(bc, (OraConnection)jdm, copy), copy, true);
      }
    } finally {
      // Closed in finally whatever the wizard does, so each job opens and releases its own
      // connection.
      jdm.close();
    }
  }

  /**
   * Lets the user choose a model (the selected one is offered first) and runs the build wizard of
   * its function on a copy of its settings.
   */
  private void createLike(BrowserContext bc) throws Exception {
    DM4JSimpleDialog dialog = new DM4JSimpleDialog(this, DM4JResourceUtilities.getUIString("SELECT_MINING_TITLE"),
                                                   BrowserHelpTopics.SELECT_MINING_OBJECT);
    SelectMiningObjectPanel panel = new SelectMiningObjectPanel(dialog, bc,
      DM4JResourceUtilities.getUIString("SELECT_MINING_OBJ_DESC_FOR_CREATE_LIKE"));
    dialog.setPanel(panel);
    dialog.setSize(new Dimension(400, 250));
    WindowUtils.centerWindow(dialog);
    dialog.setVisible(true);
    // On cancel, the panel's background loading of names is stopped.
    if (!dialog.isOk()) {
      panel.cancelComboNameLoader();
      return;
    }
    // There is no context unless the panel has finished loading.
    BrowserContext modelContext = panel.isLoaded() ? panel.getGeneratedBrowserContext() : null;
    String type = (modelContext == null) ? null : modelContext.getSelectedLeafNode().getNodeType();
    // Models map straight to a function, but results do not.
    String function = (type == null) ? null : getModelFunction(type);
    String job = "LIKE";
    if (function == null && ("APPLY_RESULT".equals(type) || "RESIDUAL_PLOT_RESULT".equals(type))) {
      // an apply or residual plot is copied by its wizard for the function of the result's model
      job = type.startsWith("APPLY") ? "APPLY_LIKE" : "PLOT_LIKE";
      Connection conn = DM4JConnectionManager.getDbConnection();
      try {
        // Example: an APPLY_RESULT whose model has the type CLASSIFICATION gives CLASS, so
        // modelJob runs APPLY_LIKE with the classification apply wizard.
        String model = DMEMetadata.getInstance().getModelNameForResult(conn, type.startsWith("APPLY")
          ? DMEMetadata.APPLY_TYPE : DMEMetadata.RESIDUAL_PLOT_TYPE, modelContext.getSelectedLeafNode().getName());
        function = getFunctionCode(DMEMetadata.getInstance().getModelType(conn, model));
      } finally {
        conn.close();
      }
    }
    // Any other object, or a model type without a code, ends with an error message.
    if (function == null) {
      DM4JCommonUIUtils.showErrorMessage(this, DM4JResourceUtilities.getUIString("SELECT_MINING_OBJECT_NO_NAME_SELECTED"));
      return;
    }
    modelJob(job, function, modelContext);
  }

  /**
   * The Model menu's function (CLASS, REGR ...) of a model function name (CLASSIFICATION ...).
   */
  private static String getFunctionCode(String functionName) {
    // Names match case-insensitively, and only these five functions have codes; any other name
    // gives null.
    String[][] codes = {{"CLASSIFICATION", "CLASS"}, {"REGRESSION", "REGR"}, {"CLUSTERING", "CLUST"},
                        {"FEATURE_EXTRACTION", "FEATURE"}, {"ANOMALY_DETECTION", "ONE_CLASS"}};
    for (String[] code : codes) {
      if (code[0].equalsIgnoreCase(functionName)) {
        return code[1];
      }
    }
    return null;
  }

  /**
   * The Model menu's function (AI, CLASS ...) of a model node type; null for other objects.
   */
  static String getModelFunction(String nodeType) {
    // The decision tree counts among the classification types. SVM_ONE_CLASS_MODEL gives
    // ONE_CLASS, although loadViewer shows it with the classification viewer.
    if (nodeType.equals("NB_MODEL") || nodeType.equals("ABN_MODEL") || nodeType.equals("DT_MODEL") ||
        nodeType.equals("SVM_CLASSIFICATION_MODEL")) {
      return "CLASS";
    } else if (nodeType.equals("SVM_REGRESSION_MODEL")) {
      return "REGR";
    } else if (nodeType.equals("NMF_MODEL")) {
      return "FEATURE";
    } else if (nodeType.equals("CLUSTERING_KMEANS_MODEL") || nodeType.equals("CLUSTERING_OCLUSTER_MODEL")) {
      return "CLUST";
    } else if (nodeType.equals("ASSOCIATION_RULES_MODEL")) {
      return "ASSOC";
    } else if (nodeType.equals("ATTRIBUTE_IMPORTANCE_MODEL")) {
      return "AI";
    } else if (nodeType.equals("SVM_ONE_CLASS_MODEL")) {
      return "ONE_CLASS";
    }
    return null;
  }

  private void activityBuild(BrowserContext bc, String function) throws Exception {
    javax.datamining.resource.Connection jdm = DM4JConnectionManager.getConnection();
    try {
      // function comes from ACTIVITY_FUNCTIONS, run drives the wizard, and the JDM connection is
      // closed afterwards.
      new BuildActivityWizard(new BuildActivityWizardState(bc, jdm), function).run();
    } finally {
      jdm.close();
    }
  }

  /**
   * Runs the wizard that makes an apply activity, for the build activity selected.
   */
  public void activityApply_actionPerformed(ActionEvent e, BrowserContext bc) throws Exception {
    Connection conn = DM4JConnectionManager.getDbConnection();
    try {
      // Uses a JDBC connection, closed once the wizard's constructor returns.
      new ApplyActivityWizard(new ApplyActivityWizardState(bc, conn));
    } finally {
      conn.close();
    }
  }

  private void activityTest(BrowserContext bc) throws Exception {
    Connection conn = DM4JConnectionManager.getDbConnection();
    try {
      // As for apply, the JDBC connection is closed once the wizard's constructor returns.
      new TestActivityWizard(new TestActivityWizardState(bc, conn));
    } finally {
      conn.close();
    }
  }

  /**
   * Publishes the selected object (code: the kind of gateway object, see DGWDialog) to the
   * report gateway. The kinds without a panel do nothing.
   */
  public void publish_ActionPerformed(ActionEvent e, BrowserContext bc, Integer code) throws Exception {
    // The mining object's name is preferred, and the data source name is used otherwise.
    String name = bc.getMiningObjectName() != null ? bc.getMiningObjectName() : bc.getDataSourceName();
    DGWPanel panel = DGWDialog.getDGWPanel(name, code.intValue(), null);
    // DGWDialog gives no panel for the kinds it does not handle, and then nothing opens.
    if (panel == null) {
      return;
    }
    String description = DM4JResourceUtilities.getUIString(getPublishDescriptionKey(code.intValue()));
    DGWDialog dialog = new DGWDialog(this, panel, DM4JResourceUtilities.getUIString("DISCOGW_DIALOG_TITLE"),
                                     description, code.intValue());
    WindowUtils.centerWindow(dialog);
    dialog.setVisible(true);
  }

  private static String getPublishDescriptionKey(int code) {
    // DGW_TABLE and any code not listed get the general description.
    switch (code) {
      case DGWDialog.DGW_AI:
        return "DISCOGWOBJ_AI_DIALOG_DESCRIPTION";
      case DGWDialog.DGW_AR:
        return "DISCOGWOBJ_AR_DIALOG_DESCRIPTION";
      case DGWDialog.DGW_CTM:
        return "DISCOGWOBJ_CTM_DIALOG_DESCRIPTION";
      case DGWDialog.DGW_SCORE_RESULTS:
        return "DISCOGWOBJ_SCORE_DIALOG_DESCRIPTION";
      case DGWDialog.DGW_CLUSTER_RULES:
        return "DISCOGWOBJ_CLU_DIALOG_DESCRIPTION";
      case DGWDialog.DGW_DT_RULE_PROFILES:
        return "DISCOGWOBJ_DTRULES_DIALOG_DESCRIPTION";
      default:
        return "DISCOGWOBJ_ANY_DIALOG_DESCRIPTION";
    }
  }

  /**
   * Matches the program's records of results with the server's tasks, then reloads the navigator.
   */
  private void synchronizeRepository() throws Exception {
    // As in generateSQL, an error is kept and rethrown after the progress dialog ends.
    LongRunningProcess sync = new LongRunningProcess() {
      public void run() {
        try {
          Connection conn = DM4JConnectionManager.getDbConnection();
          try {
            DMEMetadata.getInstance().synchronize(conn);
          } finally {
            conn.close();
          }
        } catch (Exception ex) {
          setException(ex);
        }
      }
    };
    ProgressBar progress =
      new ProgressBar(this, DM4JResourceUtilities.getUIString("SYNC_PROGRESS_TITLE"), sync, true);
    sync.setProgressBar(progress);
    progress.start(DM4JResourceUtilities.getUIString("SYNC_PROGRESS_NAME"), null);
    progress.waitUntilDone();
    if (sync.getException() != null) {
      throw sync.getException();
    }
    // The navigator is refreshed only after a successful synchronization, since a failure has
    // already thrown.
    viewRefresh_ActionPerformed(null);
  }

  /**
   * Opens the SQL worksheet in a window of its own; closing the window closes its connection.
   */
  private void openSqlWorksheet() {
    final SqlEditor editor = new SqlEditor();
    // The editor is opened before its GUI is placed in the window.
    editor.open();
    JFrame window = new JFrame(DM4JResourceUtilities.getUIString("SQLW_TITLE"));
    window.setIconImage(getIconImage());
    window.getContentPane().add(editor.getGUI());
    window.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        editor.close();
      }
    });
    // DISPOSE_ON_CLOSE disposes the window on close, which is what fires windowClosed and closes
    // the editor; if the window were only hidden, the editor would stay open.
    window.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    window.setSize(new Dimension(700, 500));
    WindowUtils.centerWindow(window);
    window.setVisible(true);
  }
}
