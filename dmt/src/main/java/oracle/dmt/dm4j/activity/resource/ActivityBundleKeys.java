/*
 * Declares only String constants, grouped by what their names refer to: activity and step states,
 * step titles and instructions, task menus, per-algorithm titles and instructions, dialogs,
 * wizards and option dialogs. There are no methods, state or call order; other code reads the
 * constants by name. Almost every constant's value is its own name spelled the same, so code and
 * text entries can be searched with one string. Three constants break that pattern, and those
 * cases are noted where they are declared.
 */
package oracle.dmt.dm4j.activity.resource;

/**
 * Every field of an interface is implicitly public, static and final, so the modifiers written on
 * each line change nothing. Each value is a compile-time constant String, so javac copies the
 * literal into every class that reads it. A changed value only reaches classes that are recompiled
 * afterwards. A class that implements this interface can use the names without the interface
 * prefix.
 */
public interface ActivityBundleKeys {
    /**
     * These keys start with the first group, which covers refusals and failures. If a value is
     * changed, any lookup that still uses the old string stops matching. If only the Java name is
     * changed, the value still matches, and only the source code that references the constant must
     * be updated.
     */
    public static final String NOT_BUILT                    = "NOT_BUILT";
    public static final String NOT_TEST                     = "NOT_TEST";
    public static final String NO_ROC                       = "NO_ROC";
    public static final String CANNOT_STORE                 = "CANNOT_STORE";
    public static final String CANNOT_PROCEED_NODATA        = "CANNOT_PROCEED_NODATA";
    public static final String CANNOT_PROCEED_TEST_INDEX    = "CANNOT_PROCEED_TEST_INDEX";
    public static final String CANNOT_PROCEED_NOMODEL       = "CANNOT_PROCEED_NOMODEL";
    /**
     * The value "COMMENT_TOO_LONG" lacks the ACTIVITY_ prefix that the constant name has.
     * Searching for the constant name will not find the matching text entry, so search for the
     * value instead. Keep this exact value if the constant is renamed.
     */
    public static final String ACTIVITY_COMMENT_TOO_LONG    = "COMMENT_TOO_LONG";
    public static final String ACTIVITY_NAME_TOO_LONG       = "ACTIVITY_NAME_TOO_LONG";
    public static final String ACTIVITY_NAME_EMPTY          = "ACTIVITY_NAME_EMPTY";
    public static final String MODEL_NOT_BUILT              = "MODEL_NOT_BUILT";
    /**
     * This is one of several lines whose padding does not match its neighbours. The spacing has no
     * effect on the value, which is still exactly the constant name.
     */
    public static final String ACTIVITY_MINING_STEP_NOTASK_FOUND       = "ACTIVITY_MINING_STEP_NOTASK_FOUND";
    public static final String NO_SPLIT_PROCEED             = "NO_SPLIT_PROCEED";
    /**
     * These six constants name the activity states: success, error, running, starting, cancelling
     * and cancelled. Each value equals its constant name, so a state name and its key are the same
     * string.
     */
    public static final String ACTIVITY_SUCCESS             = "ACTIVITY_SUCCESS";
    public static final String ACTIVITY_ERROR               = "ACTIVITY_ERROR";
    public static final String ACTIVITY_RUNNING             = "ACTIVITY_RUNNING";
    public static final String ACTIVITY_STARTING            = "ACTIVITY_STARTING";
    public static final String ACTIVITY_CANCELLING          = "ACTIVITY_CANCELLING";
    public static final String ACTIVITY_CANCELLED           = "ACTIVITY_CANCELLED";
    /**
     * The monitor keys come in pairs. The cancel and remove menu entries each have a matching
     * confirmation key, and remove also has a separate warning key. The view entry has no
     * confirmation partner.
     */
    public static final String ACTIVITY_MONITOR_MENU_VIEW   = "ACTIVITY_MONITOR_MENU_VIEW";
    public static final String ACTIVITY_MONITOR_MENU_CANCEL = "ACTIVITY_MONITOR_MENU_CANCEL";
    public static final String ACTIVITY_MONITOR_MENU_REMOVE = "ACTIVITY_MONITOR_MENU_REMOVE";
    public static final String ACTIVITY_MONITOR_CANCEL_CONFIRM = "ACTIVITY_MONITOR_CANCEL_CONFIRM";
    public static final String ACTIVITY_MONITOR_REMOVE_CONFIRM = "ACTIVITY_MONITOR_REMOVE_CONFIRM";
    public static final String ACTIVITY_MONITOR_REMOVE_WARNING = "ACTIVITY_MONITOR_REMOVE_WARNING";


    /**
     * There are four data-format keys: the format label itself, single record, multi record and an
     * unknown-format fallback.
     */
    public static final String DATA_FORMAT                  = "DATA_FORMAT";
    public static final String DATA_SINGLE_RECORD           = "DATA_SINGLE_RECORD";
    public static final String DATA_MULTI_RECORD            = "DATA_MULTI_RECORD";
    public static final String DATA_UNKNOWN_FORMAT          = "DATA_UNKNOWN_FORMAT";

    /**
     * Summary, input and comment labels follow. Both the singular ACTIVITY_COMMENT and the plural
     * ACTIVITY_COMMENTS exist, with distinct values, so they cannot be swapped for each other.
     */
    public static final String ACTIVITY_SUMMARY             = "ACTIVITY_SUMMARY";
    public static final String ACTIVITY_INPUT               = "ACTIVITY_INPUT";
    public static final String ACTIVITY_COMMENTS            = "ACTIVITY_COMMENTS";
    public static final String ACTIVITY_COMMENT             = "ACTIVITY_COMMENT";
    public static final String ACTIVITY_EDIT_COMMENTS       = "ACTIVITY_EDIT_COMMENTS";
    public static final String ACTIVITY_STEPS               = "ACTIVITY_STEPS";
    public static final String ACTIVITY_COMMENT_EDIT_TITLE  = "ACTIVITY_COMMENT_EDIT_TITLE";
    public static final String ACTIVITY_OPTION_TITLE        = "ACTIVITY_OPTION_TITLE";
    public static final String ACTIVITY_NO_OPTION_AVAILABLE = "ACTIVITY_NO_OPTION_AVAILABLE";
    public static final String ACTIVITY_SAVING              = "ACTIVITY_SAVING";
    /**
     * The resetting keys come in a singular and plural pair, the same pattern used for the task
     * keys further down. After them come a reset result key, a failed-reset key and a button key.
     */
    public static final String ACTIVITY_RESETTING_STEP      = "ACTIVITY_RESETTING_STEP";
    public static final String ACTIVITY_RESETTING_STEPS     = "ACTIVITY_RESETTING_STEPS";
    public static final String ACTIVITY_RESET               = "ACTIVITY_RESET";
    public static final String ACTIVITY_FAILED_RESET        = "ACTIVITY_FAILED_RESET";
    public static final String ACTIVITY_RESET_BTN           = "ACTIVITY_RESET_BTN";
    public static final String ACTIVITY_START_BTN           = "ACTIVITY_START_BTN";
    /**
     * The output keys cover a generic data label, an explicit none, build data, test data, model,
     * result, table and index attribute.
     */
    public static final String ACTIVITY_OUTPUT_DATA         = "ACTIVITY_OUTPUT_DATA";
    public static final String ACTIVITY_OUTPUT_NONE         = "ACTIVITY_OUTPUT_NONE";
    public static final String ACTIVITY_OUTPUT_DATA_BUILD   = "ACTIVITY_OUTPUT_DATA_BUILD";
    public static final String ACTIVITY_OUTPUT_DATA_TEST    = "ACTIVITY_OUTPUT_DATA_TEST";
    public static final String ACTIVITY_OUTPUT_MODEL        = "ACTIVITY_OUTPUT_MODEL";
    public static final String ACTIVITY_OUTPUT_RESULT       = "ACTIVITY_OUTPUT_RESULT";
    public static final String ACTIVITY_OUTPUT_TABLE        = "ACTIVITY_OUTPUT_TABLE";
    public static final String ACTIVITY_OUTPUT_INDEX_ATTRIB = "ACTIVITY_OUTPUT_INDEX_ATTRIB";
    /**
     * There are six step-state keys: complete, complete with warning, failed, running, skipped and
     * check. Like the activity states, each value equals its name.
     */
    public static final String ACTIVITY_STEP_COMPLETE       = "ACTIVITY_STEP_COMPLETE";
    public static final String ACTIVITY_STEP_COMPLETE_WARNING = "ACTIVITY_STEP_COMPLETE_WARNING";
    public static final String ACTIVITY_STEP_FAILED         = "ACTIVITY_STEP_FAILED";
    public static final String ACTIVITY_STEP_RUNNING        = "ACTIVITY_STEP_RUNNING";
    public static final String ACTIVITY_STEP_SKIPPED        = "ACTIVITY_STEP_SKIPPED";
    public static final String ACTIVITY_STEP_CHECK          = "ACTIVITY_STEP_CHECK";
    /**
     * Most step titles below have a matching _INSTRUCTIONS key with the same stem. The two
     * exceptions are RESET_STEP_TITLE and INDEX_TEST_STEP_TITLE, which have none. Adding a step
     * kind that follows the pattern means adding both keys.
     */
    public static final String RESET_STEP_TITLE             = "RESET_STEP_TITLE";
    /**
     * The sample step has its own prompt and two choice keys, random and stratified. They sit
     * between the reset and build titles rather than with SAMPLE_STEP_TITLE.
     */
    public static final String SAMPLE_STEP_PROMPT           = "SAMPLE_STEP_PROMPT";
    public static final String SAMPLE_STEP_RANDOM           = "SAMPLE_STEP_RANDOM";
    public static final String SAMPLE_STEP_STRATIFIED       = "SAMPLE_STEP_STRATIFIED";
    public static final String BUILD_STEP_TITLE             = "BUILD_STEP_TITLE";
    public static final String TEST_METRIC_STEP_TITLE       = "TEST_METRIC_STEP_TITLE";
    public static final String LIFT_STEP_TITLE              = "LIFT_STEP_TITLE";
    public static final String TEST_STEP_TITLE              = "TEST_STEP_TITLE";
    public static final String ROC_THRESHOLD_SELECTION_STEP_TITLE  = "ROC_THRESHOLD_SELECTION_STEP_TITLE";
    public static final String APPLY_STEP_TITLE             = "APPLY_STEP_TITLE";
    public static final String RESIDUAL_PLOT_STEP_TITLE     = "RESIDUAL_PLOT_STEP_TITLE";
    public static final String DISCRETIZATION_STEP_TITLE    = "DISCRETIZATION_STEP_TITLE";
    public static final String MISSING_VALUES_STEP_TITLE    = "MISSING_VALUES_STEP_TITLE";
    public static final String NORMALIZE_STEP_TITLE         = "NORMALIZE_STEP_TITLE";
    public static final String OUTLIER_STEP_TITLE           = "OUTLIER_STEP_TITLE";
    public static final String SAMPLE_STEP_TITLE            = "SAMPLE_STEP_TITLE";
    public static final String SPLIT_STEP_TITLE             = "SPLIT_STEP_TITLE";
    public static final String INDEX_STEP_TITLE             = "INDEX_STEP_TITLE";
    public static final String INDEX_TEST_STEP_TITLE        = "INDEX_TEST_STEP_TITLE";
    public static final String TEXT_STEP_TITLE              = "TEXT_STEP_TITLE";
    public static final String TEXT_TEST_STEP_TITLE         = "TEXT_TEST_STEP_TITLE";
    /**
     * The instruction keys mirror the title stems above, but in a different order.
     * TEST_METRIC_STEP_INSTRUCTIONS comes near the end, while its title comes second among the
     * titles.
     */
    public static final String BUILD_STEP_INSTRUCTIONS      = "BUILD_STEP_INSTRUCTIONS";
    public static final String LIFT_STEP_INSTRUCTIONS       = "LIFT_STEP_INSTRUCTIONS";
    public static final String TEST_STEP_INSTRUCTIONS       = "TEST_STEP_INSTRUCTIONS";
    public static final String ROC_THRESHOLD_SELECTION_STEP_INSTRUCTIONS  = "ROC_THRESHOLD_SELECTION_STEP_INSTRUCTIONS";
    public static final String APPLY_STEP_INSTRUCTIONS      = "APPLY_STEP_INSTRUCTIONS";
    public static final String RESIDUAL_PLOT_STEP_INSTRUCTIONS     = "RESIDUAL_PLOT_STEP_INSTRUCTIONS";
    public static final String DISCRETIZATION_STEP_INSTRUCTIONS    = "DISCRETIZATION_STEP_INSTRUCTIONS";
    public static final String MISSING_VALUES_STEP_INSTRUCTIONS    = "MISSING_VALUES_STEP_INSTRUCTIONS";
    public static final String NORMALIZE_STEP_INSTRUCTIONS         = "NORMALIZE_STEP_INSTRUCTIONS";
    public static final String OUTLIER_STEP_INSTRUCTIONS           = "OUTLIER_STEP_INSTRUCTIONS";
    public static final String SAMPLE_STEP_INSTRUCTIONS            = "SAMPLE_STEP_INSTRUCTIONS";
    public static final String SPLIT_STEP_INSTRUCTIONS             = "SPLIT_STEP_INSTRUCTIONS";
    public static final String TEST_METRIC_STEP_INSTRUCTIONS       = "TEST_METRIC_STEP_INSTRUCTIONS";
    public static final String INDEX_STEP_INSTRUCTIONS             = "INDEX_STEP_INSTRUCTIONS";
    public static final String TEXT_STEP_INSTRUCTIONS              = "TEXT_STEP_INSTRUCTIONS";
    public static final String TEXT_TEST_STEP_INSTRUCTIONS         = "TEXT_TEST_STEP_INSTRUCTIONS";

    /**
     * The task keys pair singular and plural forms for terminating and deleting. They are followed
     * by a name label and three menu entries: view, delete and stop.
     */
    public static final String TASK_TERMINATING_TASK        = "TASK_TERMINATING_TASK";
    public static final String TASK_TERMINATING_TASKS       = "TASK_TERMINATING_TASKS";
    public static final String TASK_DELETING_TASK           = "TASK_DELETING_TASK";
    public static final String TASK_DELETING_TASKS          = "TASK_DELETING_TASKS";
    public static final String TASK_NAME                    = "TASK_NAME";
    public static final String TASK_MENU_VIEW_TASK          = "TASK_MENU_VIEW_TASK";
    public static final String TASK_MENU_DELETE_TASK        = "TASK_MENU_DELETE_TASK";
    public static final String TASK_MENU_STOP_TASK          = "TASK_MENU_STOP_TASK";

    /**
     * The per-algorithm titles follow the pattern PREFIX_TITLE, PREFIX_APPLY_TITLE and
     * PREFIX_TEST_TITLE. NB, DT, ABN, SVMC and SVMR have all three. KMEANS, NMF, OCLUSTER and
     * SVM_SC have a title and an apply title only. AR and AI have just the base title.
     */
    public static final String NB_TITLE                     = "NB_TITLE";
    public static final String NB_APPLY_TITLE               = "NB_APPLY_TITLE";
    public static final String NB_TEST_TITLE                = "NB_TEST_TITLE";
    public static final String DT_TITLE                     = "DT_TITLE";
    public static final String DT_APPLY_TITLE               = "DT_APPLY_TITLE";
    public static final String DT_TEST_TITLE                = "DT_TEST_TITLE";
    public static final String ABN_TITLE                    = "ABN_TITLE";
    public static final String ABN_APPLY_TITLE              = "ABN_APPLY_TITLE";
    public static final String ABN_TEST_TITLE               = "ABN_TEST_TITLE";
    public static final String AR_TITLE                     = "AR_TITLE";
    public static final String AI_TITLE                     = "AI_TITLE";
    public static final String KMEANS_TITLE                 = "KMEANS_TITLE";
    public static final String KMEANS_APPLY_TITLE           = "KMEANS_APPLY_TITLE";
    public static final String NMF_TITLE                    = "NMF_TITLE";
    public static final String NMF_APPLY_TITLE              = "NMF_APPLY_TITLE";
    public static final String OCLUSTER_TITLE               = "OCLUSTER_TITLE";
    public static final String OCLUSTER_APPLY_TITLE         = "OCLUSTER_APPLY_TITLE";
    public static final String SVMC_TITLE                   = "SVMC_TITLE";
    public static final String SVMC_APPLY_TITLE             = "SVMC_APPLY_TITLE";
    public static final String SVMC_TEST_TITLE              = "SVMC_TEST_TITLE";
    public static final String SVMR_TITLE                   = "SVMR_TITLE";
    public static final String SVMR_APPLY_TITLE             = "SVMR_APPLY_TITLE";
    public static final String SVMR_TEST_TITLE              = "SVMR_TEST_TITLE";
    public static final String SVM_SC_TITLE                 = "SVM_SC_TITLE";
    public static final String SVM_SC_APPLY_TITLE           = "SVM_SC_APPLY_TITLE";

    /**
     * There are two common instruction keys, then eleven BUILD_ keys and eight APPLY_ keys. The
     * build-only prefixes are AR, AI and SVM_SC, which have no APPLY_ counterpart. The SVM
     * prefixes here are spelled SVM_C and SVM_R, while the titles above use SVMC and SVMR. So a
     * key from one group cannot be produced from another group's prefix.
     */
    public static final String COMMON_BUILD_INSTRUCTIONS    = "COMMON_BUILD_INSTRUCTIONS";
    public static final String COMMON_APPLY_INSTRUCTIONS    = "COMMON_APPLY_INSTRUCTIONS";
    public static final String BUILD_NB_INSTRUCTIONS        = "BUILD_NB_INSTRUCTIONS";
    public static final String BUILD_DT_INSTRUCTIONS        = "BUILD_DT_INSTRUCTIONS";
    public static final String BUILD_ABN_INSTRUCTIONS       = "BUILD_ABN_INSTRUCTIONS";
    public static final String BUILD_AR_INSTRUCTIONS        = "BUILD_AR_INSTRUCTIONS";
    public static final String BUILD_AI_INSTRUCTIONS        = "BUILD_AI_INSTRUCTIONS";
    public static final String BUILD_KMEANS_INSTRUCTIONS    = "BUILD_KMEANS_INSTRUCTIONS";
    public static final String BUILD_OCLUSTER_INSTRUCTIONS  = "BUILD_OCLUSTER_INSTRUCTIONS";
    public static final String BUILD_SVM_C_INSTRUCTIONS     = "BUILD_SVM_C_INSTRUCTIONS";
    public static final String BUILD_SVM_R_INSTRUCTIONS     = "BUILD_SVM_R_INSTRUCTIONS";
    public static final String BUILD_SVM_SC_INSTRUCTIONS    = "BUILD_SVM_SC_INSTRUCTIONS";
    public static final String BUILD_NMF_INSTRUCTIONS       = "BUILD_NMF_INSTRUCTIONS";
    public static final String APPLY_NB_INSTRUCTIONS        = "APPLY_NB_INSTRUCTIONS";
    public static final String APPLY_DT_INSTRUCTIONS        = "APPLY_DT_INSTRUCTIONS";
    public static final String APPLY_ABN_INSTRUCTIONS       = "APPLY_ABN_INSTRUCTIONS";
    public static final String APPLY_KMEANS_INSTRUCTIONS    = "APPLY_KMEANS_INSTRUCTIONS";
    public static final String APPLY_OCLUSTER_INSTRUCTIONS  = "APPLY_OCLUSTER_INSTRUCTIONS";
    public static final String APPLY_SVM_C_INSTRUCTIONS     = "APPLY_SVM_C_INSTRUCTIONS";
    public static final String APPLY_SVM_R_INSTRUCTIONS     = "APPLY_SVM_R_INSTRUCTIONS";
    public static final String APPLY_NMF_INSTRUCTIONS       = "APPLY_NMF_INSTRUCTIONS";

    /**
     * The error dialog keys cover its title, labels and a warning button. They also include a
     * loading key and three task keys: state, detail and load error.
     */
    public static final String ERROR_DIALOG_TITLE           = "ERROR_DIALOG_TITLE";
    public static final String ERROR_DIALOG_STEP_LABEL      = "ERROR_DIALOG_STEP_LABEL";
    public static final String ERROR_DIALOG_ERROR_LABEL     = "ERROR_DIALOG_ERROR_LABEL";
    public static final String ERROR_DIALOG_WARNING_BUTTON_LABEL = "ERROR_DIALOG_WARNING_BUTTON_LABEL";
    public static final String ERROR_DIALOG_LOADING         = "ERROR_DIALOG_LOADING";
    public static final String ERROR_DIALOG_TASK_STATE      = "ERROR_DIALOG_TASK_STATE";
    public static final String ERROR_DIALOG_TASK_DETAIL     = "ERROR_DIALOG_TASK_DETAIL";
    public static final String ERROR_DIALOG_TASK_LOAD_ERROR = "ERROR_DIALOG_TASK_LOAD_ERROR";

    /**
     * The warning dialog has only a title and a label, and no task-related keys like the error
     * dialog has.
     */
    public static final String WARNING_DIALOG_TITLE         = "WARNING_DIALOG_TITLE";
    public static final String WARNING_DIALOG_WARNING_LABEL = "WARNING_DIALOG_WARNING_LABEL";

    /**
     * These three keys cover a UI exception message, a stack trace and a warning message.
     */
    public static final String DATAMINER_UI_EXCEPTION_MESSAGE = "DATAMINER_UI_EXCEPTION_MESSAGE";
    public static final String DATAMINER_UI_STACK_TRACE = "DATAMINER_UI_STACK_TRACE";
    public static final String DATAMINER_UI_WARNING_MESSAGE = "DATAMINER_UI_WARNING_MESSAGE";

    /**
     * The output data picker keys cover its title, a description, step and activity names, and
     * case labels. The case labels are build, test, generic case and trans. Two viewer titles
     * follow: one for output data and one for mining results.
     */
    public static final String ACTIVITY_OUTPUT_DATA_PICKER_TITLE = "ACTIVITY_OUTPUT_DATA_PICKER_TITLE";
    public static final String ACTIVITY_OUTPUT_DATA_PICKER_DESC = "ACTIVITY_OUTPUT_DATA_PICKER_DESC";
    public static final String ACTIVITY_OUTPUT_DATA_PICKER_STEP_NAME = "ACTIVITY_OUTPUT_DATA_PICKER_STEP_NAME";
    public static final String ACTIVITY_OUTPUT_DATA_PICKER_ACTIVITY_NAME =   "ACTIVITY_OUTPUT_DATA_PICKER_ACTIVITY_NAME";
    public static final String ACTIVITY_OUTPUT_DATA_PICKER_BUILD_CASE = "ACTIVITY_OUTPUT_DATA_PICKER_BUILD_CASE";
    public static final String ACTIVITY_OUTPUT_DATA_PICKER_TEST_CASE = "ACTIVITY_OUTPUT_DATA_PICKER_TEST_CASE";
    public static final String ACTIVITY_OUTPUT_DATA_PICKER_CASE = "ACTIVITY_OUTPUT_DATA_PICKER_CASE";
    public static final String ACTIVITY_OUTPUT_DATA_PICKER_TRANS = "ACTIVITY_OUTPUT_DATA_PICKER_TRANS";
    public static final String ACTIVITY_OUTPUT_DATA_VIEWER_TITLE = "ACTIVITY_OUTPUT_DATA_VIEWER_TITLE";
    public static final String ACTIVITY_MINING_RESULT_VIEWER_TITLE = "ACTIVITY_MINING_RESULT_VIEWER_TITLE";

    /**
     * The naming page has instructions and a default activity name key, plus three suffix keys for
     * build, test and apply. The finish page instructions close the group.
     */
    public static final String NAME_PAGE_INSTRUCTIONS = "NAME_PAGE_INSTRUCTIONS";
    public static final String DEFAULT_ACTIVITY_NAME = "DEFAULT_ACTIVITY_NAME";
    public static final String DEFAULT_BUILD_SUFFIX = "DEFAULT_BUILD_SUFFIX";
    public static final String DEFAULT_TEST_SUFFIX = "DEFAULT_TEST_SUFFIX";
    public static final String DEFAULT_APPLY_SUFFIX = "DEFAULT_APPLY_SUFFIX";
    public static final String FINISH_PAGE_INSTRUCTIONS = "FINISH_PAGE_INSTRUCTIONS";

    public static final String ACTIVITY_NAME_STEP_NAME =  "ACTIVITY_NAME_STEP_NAME";
    
    /**
     * The apply wizard keys use seven suffixes. The test wizard group just below uses the same
     * seven in the same order, so the two groups line up one to one.
     */
    public static final String APPLY_WIZARD_TITLE = "APPLY_WIZARD_TITLE";
    public static final String APPLY_WELCOME_TITLE = "APPLY_WELCOME_TITLE";
    public static final String APPLY_WELCOME_DESCRIPTION = "APPLY_WELCOME_DESCRIPTION";
    public static final String APPLY_CHOOSE_ACTIVITY = "APPLY_CHOOSE_ACTIVITY";
    public static final String APPLY_CHOOSE_ACTIVITY_TYPE = "APPLY_CHOOSE_ACTIVITY_TYPE";
    public static final String APPLY_CHOOSE_ACTIVITY_NAME = "APPLY_CHOOSE_ACTIVITY_NAME";
    public static final String APPLY_ACTIVITY_STEP_NAME = "APPLY_ACTIVITY_STEP_NAME";

    public static final String TEST_WIZARD_TITLE = "TEST_WIZARD_TITLE";
    public static final String TEST_WELCOME_TITLE = "TEST_WELCOME_TITLE";
    public static final String TEST_WELCOME_DESCRIPTION = "TEST_WELCOME_DESCRIPTION";
    public static final String TEST_CHOOSE_ACTIVITY = "TEST_CHOOSE_ACTIVITY";
    public static final String TEST_CHOOSE_ACTIVITY_TYPE = "TEST_CHOOSE_ACTIVITY_TYPE";
    public static final String TEST_CHOOSE_ACTIVITY_NAME = "TEST_CHOOSE_ACTIVITY_NAME";
    public static final String TEST_ACTIVITY_STEP_NAME = "TEST_ACTIVITY_STEP_NAME";


    /**
     * The build wizard has only a title and welcome texts here, with no choose-activity keys like
     * the apply and test wizards.
     */
    public static final String BUILD_WIZARD_TITLE = "BUILD_WIZARD_TITLE";

    public static final String BUILD_WELCOME_TITLE = "BUILD_WELCOME_TITLE";
    public static final String BUILD_WELCOME_DESCRIPTION = "BUILD_WELCOME_DESCRIPTION";

    /**
     * The apply model page has both a title and instructions. The test side has only
     * TEST_SELECT_MODEL_INSTR, with no matching title key.
     */
    public static final String APPLY_SELECT_MODEL_TITLE = "APPLY_SELECT_MODEL_TITLE";
    public static final String APPLY_SELECT_MODEL_INSTR = "APPLY_SELECT_MODEL_INSTR";

    public static final String TEST_SELECT_MODEL_INSTR = "TEST_SELECT_MODEL_INSTR";

    /**
     * The data selection keys exist for both apply and test, each with a title and instructions.
     */
    public static final String APPLY_SELECT_DATA_TITLE = "APPLY_SELECT_DATA_TITLE";
    public static final String APPLY_SELECT_DATA_INSTR = "APPLY_SELECT_DATA_INSTR";
    public static final String TEST_SELECT_DATA_TITLE = "TEST_SELECT_DATA_TITLE";
    public static final String TEST_SELECT_DATA_INSTR = "TEST_SELECT_DATA_INSTR";

    public static final String TRANSACTIONAL_DATA_STEP_DESC = "TRANSACTIONAL_DATA_STEP_DESC";
    
    /**
     * The classification algorithm page has a step name and a chooser. It then lists four
     * algorithms, each with a name key and a description key. The descriptions here end in _DESCR,
     * while the clustering group below uses _DESC.
     */
    public static final String BUILD_CLASS_ALGORITHM_STEP_NAME = "BUILD_CLASS_ALGORITHM_STEP_NAME";
    public static final String BUILD_CLASS_CHOOSE_ALGORITHM = "BUILD_CLASS_CHOOSE_ALGORITHM";
    public static final String BUILD_CLASS_NB_ALGORITHM = "BUILD_CLASS_NB_ALGORITHM";
    public static final String BUILD_CLASS_NB_ALGORITHM_DESCR = "BUILD_CLASS_NB_ALGORITHM_DESCR";
    public static final String BUILD_CLASS_DT_ALGORITHM = "BUILD_CLASS_DT_ALGORITHM";
    public static final String BUILD_CLASS_DT_ALGORITHM_DESCR = "BUILD_CLASS_DT_ALGORITHM_DESCR";
    public static final String BUILD_CLASS_ABN_ALGORITHM = "BUILD_CLASS_ABN_ALGORITHM";
    public static final String BUILD_CLASS_ABN_ALGORITHM_DESCR = "BUILD_CLASS_ABN_ALGORITHM_DESCR";
    public static final String BUILD_CLASS_SVM_ALGORITHM = "BUILD_CLASS_SVM_ALGORITHM";
    public static final String BUILD_CLASS_SVM_ALGORITHM_DESCR = "BUILD_CLASS_SVM_ALGORITHM_DESCR";
    
    /**
     * The clustering algorithm page lists two algorithms, each with a name key and a _DESC
     * description key.
     */
    public static final String BUILD_CLUST_ALGORITHM_STEP_NAME = "BUILD_CLUST_ALGORITHM_STEP_NAME";
    public static final String BUILD_CLUST_CHOOSE_ALGORITHM = "BUILD_CLUST_CHOOSE_ALGORITHM";
    public static final String BUILD_CLUST_OCLUSTER_ALGORITHM = "BUILD_CLUST_OCLUSTER_ALGORITHM";
    public static final String BUILD_CLUST_OCLUSTER_ALGORITHM_DESC = "BUILD_CLUST_OCLUSTER_ALGORITHM_DESC";
    public static final String BUILD_CLUST_KMEANS_ALGORITHM = "BUILD_CLUST_KMEANS_ALGORITHM";
    public static final String BUILD_CLUST_KMEANS_ALGORITHM_DESC = "BUILD_CLUST_KMEANS_ALGORITHM_DESC";

    /**
     * The model type page has a step name, a description and a chooser. It then lists seven model
     * types, each with a name key and a _DESC key: AR, AI, CLASS, CLUST, REGRESSION, FEATURE and
     * ANOMALY.
     */
    public static final String BUILD_MODEL_TYPE_STEP_NAME = "BUILD_MODEL_TYPE_STEP_NAME";
    public static final String BUILD_MODEL_DESC = "BUILD_MODEL_DESC";
    public static final String BUILD_MODEL_CHOOSE_TYPE = "BUILD_MODEL_CHOOSE_TYPE";
    public static final String BUILD_MODEL_AR = "BUILD_MODEL_AR";
    public static final String BUILD_MODEL_AR_DESC = "BUILD_MODEL_AR_DESC ";
    public static final String BUILD_MODEL_AI = "BUILD_MODEL_AI";
    public static final String BUILD_MODEL_AI_DESC = "BUILD_MODEL_AI_DESC";
    public static final String BUILD_MODEL_CLASS = "BUILD_MODEL_CLASS";
    public static final String BUILD_MODEL_CLASS_DESC = "BUILD_MODEL_CLASS_DESC";
    public static final String BUILD_MODEL_CLUST = "BUILD_MODEL_CLUST";
    public static final String BUILD_MODEL_CLUST_DESC = "BUILD_MODEL_CLUST_DESC";
    public static final String BUILD_MODEL_REGRESSION = "BUILD_MODEL_REGRESSION";
    public static final String BUILD_MODEL_REGRESSION_DESC = "BUILD_MODEL_REGRESSION_DESC";
    public static final String BUILD_MODEL_FEATURE = "BUILD_MODEL_FEATURE";
    public static final String BUILD_MODEL_FEATURE_DESC = "BUILD_MODEL_FEATURE_DESC";
    public static final String BUILD_MODEL_ANOMALY = "BUILD_MODEL_ANOMALY";
    public static final String BUILD_MODEL_ANOMALY_DESC = "BUILD_MODEL_ANOMALY_DESC";
    /**
     * These are a progress text for supplementals and the title and instructions for related
     * tables.
     */
    public static final String APPLY_SUPPLEMENTALS_PROGRESS_TEXT = "APPLY_SUPPLEMENTALS_PROGRESS_TEXT";
    public static final String BUILD_RELATED_TABLES_TITLE = "BUILD_RELATED_TABLES_TITLE";
    /**
     * The value "BUILD_RELATED_TABLES" omits the _INSTR suffix that the constant name has. Search
     * for the value, not the constant name, to find its text entry.
     */
    public static final String BUILD_RELATED_TABLES_INSTR = "BUILD_RELATED_TABLES";
    /**
     * The target value step keys cover the title, name and description, then an accuracy-type
     * choice between overall and average. A weight button follows, then a target-type choice
     * between multiclass and binary. The group ends with a selection label and the title and
     * description of an extract dialog.
     */
    public static final String TARGET_VALUE_STEP_TITLE = "TARGET_VALUE_STEP_TITLE";
    public static final String TARGET_VALUE_STEP_NAME = "TARGET_VALUE_STEP_NAME";
    public static final String TARGET_VALUE_STEP_DESCRIPTION = "TARGET_VALUE_STEP_DESCRIPTION";
    public static final String TARGET_VALUE_ACCURACY_TYPE = "TARGET_VALUE_ACCURACY_TYPE";
    public static final String TARGET_VALUE_OVERALL_ACCURACY = "TARGET_VALUE_OVERALL_ACCURACY";
    public static final String TARGET_VALUE_AVERAGE_ACCURACY = "TARGET_VALUE_AVERAGE_ACCURACY";
    public static final String TARGET_VALUE_WEIGTH_BUTTON = "TARGET_VALUE_WEIGTH_BUTTON";
    public static final String TARGET_VALUE_TARGET_TYPE = "TARGET_VALUE_TARGET_TYPE";
    public static final String TARGET_VALUE_MULTICLASS_TARGET = "TARGET_VALUE_MULTICLASS_TARGET";
    public static final String TARGET_VALUE_BINARY_TARGET = "TARGET_VALUE_BINARY_TARGET";
    public static final String TARGET_VALUE_TARGET_SELECTION = "TARGET_VALUE_TARGET_SELECTION";
    public static final String TARGET_VALUE_EXTRACT_DIALOG_TITLE = "TARGET_VALUE_EXTRACT_DIALOG_TITLE";
    public static final String TARGET_VALUE_EXTRACT_DESCRIPTION =  "TARGET_VALUE_EXTRACT_DESCRIPTION";
    /**
     * The cost matrix keys cover the title, name and description, then a select-from label. Three
     * source choices follow: build activity, test activity and none.
     */
    public static final String COST_MATRIX_STEP_TITLE            = "COST_MATRIX_STEP_TITLE";
    public static final String COST_MATRIX_STEP_NAME             = "COST_MATRIX_STEP_NAME";
    public static final String COST_MATRIX_STEP_DESCRIPTION      = "COST_MATRIX_STEP_DESCRIPTION";
    public static final String COST_MATRIX_SELECT_FROM           = "COST_MATRIX_SELECT_FROM";
    public static final String COST_MATRIX_BUILD_ACTIVITY        = "COST_MATRIX_BUILD_ACTIVITY";
    public static final String COST_MATRIX_TEST_ACTIVITY         = "COST_MATRIX_TEST_ACTIVITY";
    /**
     * The value "COST_MATRIX_CHOOSE_TEST_ACTIVITY" does not match the constant name
     * COST_MATRIX_TEST_ACTIVITY_SELECTION. Keep this exact value when renaming the constant.
     */
    public static final String COST_MATRIX_TEST_ACTIVITY_SELECTION = "COST_MATRIX_CHOOSE_TEST_ACTIVITY";
    public static final String COST_MATRIX_NONE_ACTIVITY         = "COST_MATRIX_NONE_ACTIVITY";

    /**
     * The apply options step and the supplemental attributes step below each have a name, a title
     * and a description, in that order.
     */
    public static final String APPLY_OPTIONS_STEP_NAME               = "APPLY_OPTIONS_STEP_NAME";
    public static final String APPLY_OPTIONS_STEP_TITLE              = "APPLY_OPTIONS_STEP_TITLE";
    public static final String APPLY_OPTIONS_STEP_DESCRIPTION        = "APPLY_OPTIONS_STEP_DESCRIPTION";

    public static final String SUPPLEMENTAL_ATTRS_STEP_NAME          = "SUPPLEMENTAL_ATTRS_STEP_NAME";
    public static final String SUPPLEMENTAL_ATTRS_STEP_TITLE         = "SUPPLEMENTAL_ATTRS_STEP_TITLE";
    public static final String SUPPLEMENTAL_ATTRS_STEP_DESCRIPTION   = "SUPPLEMENTAL_ATTRS_STEP_DESCRIPTION";

    /**
     * The finish step keys cover an advanced settings dialog, an advanced settings label and a
     * run-immediately choice. The ADVANCED_SETTINGS_ keys below cover enabling a step and the
     * required or no-required options labels.
     */
    public static final String FINISH_STEP_ADVANCED_SETTINGS_DIALOG = "FINISH_STEP_ADVANCED_SETTINGS_DIALOG";
    public static final String FINISH_STEP_ADVANCE_SETTINGS         = "FINISH_STEP_ADVANCE_SETTINGS";
    public static final String FINISH_STEP_RUN_IMMEDIATE            = "FINISH_STEP_RUN_IMMEDIATE";

    public static final String ADVANCED_SETTINGS_ENABLE_STEP             = "ADVANCED_SETTINGS_ENABLE_STEP";
    public static final String ADVANCED_SETTINGS_REQUIRED_OPTIONS        = "ADVANCED_SETTINGS_REQUIRED_OPTIONS";
    public static final String ADVANCED_SETTINGS_NO_REQUIRED_OPTIONS     = "ADVANCED_SETTINGS_NO_REQUIRED_OPTIONS";

    /**
     * These are the option dialog titles for the build side, one per step kind or algorithm. Their
     * prefixes are spelled differently from the title keys above, for example DTREE and OCLUST
     * rather than DT and OCLUSTER.
     */
    public static final String OPTION_SAMPLE_DLG_TITLE                   = "OPTION_SAMPLE_DLG_TITLE";
    public static final String OPTION_STRATIFIED_DLG_TITLE               = "OPTION_STRATIFIED_DLG_TITLE";
    public static final String OPTION_DISCRETIZE_DLG_TITLE               = "OPTION_DISCRETIZE_DLG_TITLE";
    public static final String OPTION_MISSING_VALUES_DLG_TITLE           = "OPTION_MISSING_VALUES_DLG_TITLE";
    public static final String OPTION_NORMALIZE_DLG_TITLE                = "OPTION_NORMALIZE_DLG_TITLE";
    public static final String OPTION_OUTLIER_DLG_TITLE                  = "OPTION_OUTLIER_DLG_TITLE";
    public static final String OPTION_SPLIT_DLG_TITLE                    = "OPTION_SPLIT_DLG_TITLE";
    public static final String OPTION_ROC_THRESHOLD_DLG_TITLE            = "OPTION_ROC_THRESHOLD_DLG_TITLE";
    public static final String OPTION_SELECTION_ROC_THRESHOLD_DLG_TITLE  = "OPTION_SELECTION_ROC_THRESHOLD_DLG_TITLE";
    public static final String OPTION_ABN_DLG_TITLE                      = "OPTION_ABN_DLG_TITLE";
    public static final String OPTION_ASSOC_DLG_TITLE                    = "OPTION_ASSOC_DLG_TITLE";
    public static final String OPTION_CLASS_TM_DLG_TITLE                 = "OPTION_CLASS_TM_DLG_TITLE";
    public static final String OPTION_SVMC_DLG_TITLE                     = "OPTION_SVMC_DLG_TITLE";
    public static final String OPTION_SVMR_DLG_TITLE                     = "OPTION_SVMR_DLG_TITLE";
    public static final String OPTION_SVMO_DLG_TITLE                     = "OPTION_SVMO_DLG_TITLE";
    public static final String OPTION_DTREE_DLG_TITLE                    = "OPTION_DTREE_DLG_TITLE";
    public static final String OPTION_KMEANS_DLG_TITLE                   = "OPTION_KMEANS_DLG_TITLE";
    public static final String OPTION_NB_DLG_TITLE                       = "OPTION_NB_DLG_TITLE";
    public static final String OPTION_NMF_DLG_TITLE                      = "OPTION_NMF_DLG_TITLE";
    public static final String OPTION_OCLUST_DLG_TITLE                   = "OPTION_OCLUST_DLG_TITLE";

    /**
     * The apply-side option dialog titles cover seven of the build-side ones. Irregular spacing,
     * including tabs, before the equals sign does not affect the values.
     */
    public static final String OPTION_NB_APPLY_DLG_TITLE                  = "OPTION_NB_APPLY_DLG_TITLE";
    public static final String OPTION_ABN_APPLY_DLG_TITLE                = "OPTION_ABN_APPLY_DLG_TITLE";
    public static final String OPTION_SVMC_APPLY_DLG_TITLE              = "OPTION_SVMC_APPLY_DLG_TITLE";
    public static final String OPTION_DTREE_APPLY_DLG_TITLE              = "OPTION_DTREE_APPLY_DLG_TITLE";
    public static final String OPTION_KMEANS_APPLY_DLG_TITLE            = "OPTION_KMEANS_APPLY_DLG_TITLE";
    public static final String OPTION_OCLUST_APPLY_DLG_TITLE 			 = "OPTION_OCLUST_APPLY_DLG_TITLE";
    public static final String OPTION_NMF_APPLY_DLG_TITLE 				 = "OPTION_NMF_APPLY_DLG_TITLE";


    /**
     * There are five option tab titles: general, algorithm, cost matrix, apply options and
     * supplemental attributes. The last three match the wizard steps of the same names.
     */
    public static final String OPTION_GENERAL_TAB_TITLE                  = "OPTION_GENERAL_TAB_TITLE";
    public static final String OPTION_ALGORITHM_TAB_TITLE                = "OPTION_ALGORITHM_TAB_TITLE";
    public static final String OPTION_COST_MATRIX_TAB_TITLE              = "OPTION_COST_MATRIX_TAB_TITLE";
    public static final String OPTION_APPLY_OPTIONS_TAB_TITLE            = "OPTION_APPLY_OPTIONS_TAB_TITLE";
    public static final String OPTION_SUPPLEMENTAL_ATTRS_TAB_TITLE       = "OPTION_SUPPLEMENTAL_ATTRS_TAB_TITLE";

    /**
     * The last keys cover a required-settings label for classification options and a data usage
     * summary. After them come a no-target key and the title and description of the data source
     * extract dialog.
     */
    public static final String CLASSIFICATION_TM_OPTIONS_REQUIRED_SETTINGS = "CLASSIFICATION_TM_OPTIONS_REQUIRED_SETTINGS";
    public static final String DATA_USAGE_STEP_SUMMARY = "DATA_USAGE_STEP_SUMMARY";
    public static final String NO_TARGET_SELECTED = "NO_TARGET_SELECTED";
    public static final String DATA_SOURCE_EXTRACT_DIALOG_TITLE = "DATA_SOURCE_EXTRACT_DIALOG_TITLE";
    public static final String DATA_SOURCE_EXTRACT_DESCRIPTION =  "DATA_SOURCE_EXTRACT_DESCRIPTION";
}
