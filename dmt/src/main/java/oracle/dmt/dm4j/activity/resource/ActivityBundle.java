/*
 * Holds the English wording for the activity screens as one fixed table of key and text pairs,
 * built once when the class loads. Rows reach a reader only through getContents, which returns
 * that single array to the DM4JListResourceBundle base. Most keys are inherited constants, and
 * some are quoted literals that must match the caller's string character for character, spaces
 * included. Key order in the table carries no meaning for lookups written here, and no method in
 * this class searches it, checks it for duplicates or changes it.
 */
package oracle.dmt.dm4j.activity.resource;

import oracle.dmt.dm4j.DM4JListResourceBundle;

/**
 * Message text for mining activities and their steps, the activity and task monitors, the error
 * and warning dialogs, and the build, test and apply wizards. Most keys are constants from
 * ActivityBundleKeys, so callers and this table share the key names while the wording lives only
 * here. Adding a message takes a key, either a constant there or a quoted literal, plus a row in
 * contents. A key with no row has no text in this bundle.
 */
public class ActivityBundle extends DM4JListResourceBundle implements ActivityBundleKeys
{

  /**
   * Each row is a two-element pair: the key first, the text second. Being package-private, this
   * array can also be read and written directly by other classes in this package, without going
   * through getContents. Several texts end in a colon and a space, which leaves them as prefixes
   * with room for a value after them. The model-type descriptions open with a closing paragraph
   * tag and end with an opening one, so each is a fragment that only forms whole markup inside
   * surrounding tags. An ampersand before a letter, as in the wizard labels, is part of the stored
   * text.
   */
  static final Object[][] contents = new Object[][]{

    { "NOT_BUILT",
      "Model Build step has not been completed. You must first complete the Model Build step." },
    { "NOT_TEST",
      "Model Test step has not been completed. You must first complete the Model Test step." },
    { "NO_ROC", "Model Test step has not produced any ROC result." },
    { "CANNOT_STORE", "Failed to update Mining Activity." },
    { "CANNOT_PROCEED_NODATA",
      "Cannot start step.  The input data source does not exist: " },
    { "CANNOT_PROCEED_TEST_INDEX", "Cannot start step.  Split step has not been completed." },
    { "CANNOT_PROCEED_NOMODEL",
      "Cannot start step.  The input model does not exist. \nIf you have performed the Build step, please wait for the model to finish building." },
    { ACTIVITY_COMMENT_TOO_LONG, "Activity comment length exceeded." },
    { "ACTIVITY_NAME_TOO_LONG", "Activity name is too long. Maximum length: " },
    { "ACTIVITY_NAME_EMPTY", "Activity name cannot be empty." },
    { MODEL_NOT_BUILT, "Build step of specified activity has not been completed." },
    { "ACTIVITY_MINING_STEP_NOTASK_FOUND", "Unable find task for this step." },
    { NO_SPLIT_PROCEED,
      "Split step has not been completed.  Perform Model Test using build data?" },

    // ACTIVITY MONITOR STRINGS
    { ACTIVITY_SUCCESS, "Success" },
    { ACTIVITY_ERROR, "Failed" },
    { ACTIVITY_RUNNING, "Running" },
    { ACTIVITY_STARTING, "Starting" },
    { ACTIVITY_CANCELLING, "Cancelling" },
    { ACTIVITY_CANCELLED, "Cancelled" },

    { ACTIVITY_MONITOR_MENU_VIEW, "Goto Activity" },
    { ACTIVITY_MONITOR_MENU_CANCEL, "Cancel" },
    { ACTIVITY_MONITOR_MENU_REMOVE, "Remove" },
    { ACTIVITY_MONITOR_CANCEL_CONFIRM, "Cancel selected task(s)?" },
    { ACTIVITY_MONITOR_REMOVE_CONFIRM, "Remove selected task(s)?" },
    { ACTIVITY_MONITOR_REMOVE_WARNING, "Running tasks were not removed." },

    // ACTIVITY EDITOR STRINGS
    { DATA_FORMAT, "Data Format:" },
    { DATA_SINGLE_RECORD, "Single-Record" },
    { DATA_MULTI_RECORD, "Multi-Record" },
    { DATA_UNKNOWN_FORMAT, "Unknown data format" },

    { ACTIVITY_SUMMARY, "Summary" },
    { ACTIVITY_INPUT, "Input Data:" },

    { ACTIVITY_COMMENTS, "Comment:" },
    { ACTIVITY_COMMENT, "Activity Comment" },
    { ACTIVITY_EDIT_COMMENTS, "Edit..." },
    { ACTIVITY_STEPS, "Steps:" },

    { ACTIVITY_COMMENT_EDIT_TITLE, "Edit Activity Comment" },
    { ACTIVITY_OPTION_TITLE, "Save Option" },
    { ACTIVITY_NO_OPTION_AVAILABLE, "No option available" },
    { ACTIVITY_SAVING, "Saving" },
    { ACTIVITY_RESET, "Activity Reset" },
    { ACTIVITY_RESETTING_STEP, "Resetting Step:" },
    { ACTIVITY_RESETTING_STEPS, "Resetting Steps..." },
    { ACTIVITY_FAILED_RESET, "Failed to reset activity" },
    { ACTIVITY_RESET_BTN, "Reset" },
    { ACTIVITY_START_BTN, "Custom..." },
    { ACTIVITY_OUTPUT_DATA, "Output Data:" },
    { ACTIVITY_OUTPUT_NONE, "none" },
    { ACTIVITY_OUTPUT_DATA_BUILD, "Output Build Data:" },
    { ACTIVITY_OUTPUT_DATA_TEST, "Output Test Data:" },
    { ACTIVITY_OUTPUT_MODEL, "Output Model:" },
    { ACTIVITY_OUTPUT_RESULT, "Output Result:" },
    { ACTIVITY_OUTPUT_TABLE, "Output Table:" },
    { ACTIVITY_OUTPUT_INDEX_ATTRIB, "Indexed Attribute:" },

    // ACTIVITY STEP STATUS
    { ACTIVITY_STEP_COMPLETE, "Completed" },
    { ACTIVITY_STEP_COMPLETE_WARNING, "Completed/Warnings" },
    { ACTIVITY_STEP_FAILED, "Failed" },
    { ACTIVITY_STEP_RUNNING, "Running" },
    { ACTIVITY_STEP_SKIPPED, "Skipped" },
    { ACTIVITY_STEP_CHECK, "Checking..." },

    // STEP DESCRIPTION
    { RESET_STEP_TITLE, "Reset step" },
    { SAMPLE_STEP_PROMPT, "Choose sampling type." },
    { SAMPLE_STEP_RANDOM, "Random" },
    { SAMPLE_STEP_STRATIFIED, "Stratified" },
    { BUILD_STEP_TITLE, "Build" },
    { TEST_METRIC_STEP_TITLE, "Test Metrics" },
    { LIFT_STEP_TITLE, "Lift" },
    { TEST_STEP_TITLE, "Test" },
    { ROC_THRESHOLD_SELECTION_STEP_TITLE, "ROC Threshold Selection" },
    { APPLY_STEP_TITLE, "Apply" },
    { RESIDUAL_PLOT_STEP_TITLE, "Residual Plot" },
    { DISCRETIZATION_STEP_TITLE, "Discretize" },
    { MISSING_VALUES_STEP_TITLE, "Missing Values" },
    { NORMALIZE_STEP_TITLE, "Normalize" },
    { OUTLIER_STEP_TITLE, "Outlier Treatment" },
    { SAMPLE_STEP_TITLE, "Sample" },
    { SPLIT_STEP_TITLE, "Split" },
    { INDEX_STEP_TITLE, "Text Index" },
    { INDEX_TEST_STEP_TITLE, "Text Index (Test)" },
    { TEXT_STEP_TITLE, "Text" },
    { TEXT_TEST_STEP_TITLE, "Text (Test)" },

    // STEP INSTRUCTIONS
    { BUILD_STEP_INSTRUCTIONS,
      "This step builds the mining model. To complete this step manually, click Custom." },
    { LIFT_STEP_INSTRUCTIONS,
      "To perform the model Lift operation, click Start and complete the wizard." },
    { TEST_STEP_INSTRUCTIONS,
      "To perform the model Test operation, click Start and complete the wizard." },
    { ROC_THRESHOLD_SELECTION_STEP_INSTRUCTIONS,
      "This step allows a selection of biasing cost matrix via selection of a an ROC threshold, click Start to complete this step." },
    { APPLY_STEP_INSTRUCTIONS,
      "This step applies the mining model. To complete this step manually, click Custom." },
    { RESIDUAL_PLOT_STEP_INSTRUCTIONS,
      "This step creates a Residual Plot result. To complete this step manually, click Custom." },
    { DISCRETIZATION_STEP_INSTRUCTIONS,
      "This transformation step discretizes the mining data. To complete this step manually, click Custom." },
    { MISSING_VALUES_STEP_INSTRUCTIONS,
      "This transformation step handles missing values in the mining data. To complete this step manually, click Custom." },
    { NORMALIZE_STEP_INSTRUCTIONS,
      "This transformation step normalizes the mining data. To complete this step manually, click Custom." },
    { OUTLIER_STEP_INSTRUCTIONS,
      "This transformation step handles outliers in mining data. To complete this step manually, click Custom." },
    { SAMPLE_STEP_INSTRUCTIONS,
      "This step samples the mining data. Although not normally required, this step can be used to sample very large data sets. To complete this step manually, click Custom." },
    { SPLIT_STEP_INSTRUCTIONS,
      "This transformation step splits the mining data into build and test data sets. To complete this step manually, click Custom." },
    { INDEX_STEP_INSTRUCTIONS,
      "To create a text index, click Start and complete the wizard." },
    { TEST_METRIC_STEP_INSTRUCTIONS,
      "This step creates a test metric result. To complete this step manually, click Custom." },
    { TEXT_STEP_INSTRUCTIONS,
      "This transformation step prepares the mining data for text processing. To complete this step manually, click Custom." },
    { TEXT_TEST_STEP_INSTRUCTIONS,
      "This transformation step prepares the mining data for text processing. To complete this step manually, click Custom." },

    // TASK MONITOR STRINGS
    { TASK_TERMINATING_TASK, "Terminating Task: " },
    { TASK_TERMINATING_TASKS, "Terminating Tasks" },
    { TASK_DELETING_TASK, "Deleting Task: " },
    { TASK_DELETING_TASKS, "Deleting Tasks" },
    { TASK_DELETING_TASKS, "Name" },

    // TASK MONITOR MENUS
    { TASK_MENU_VIEW_TASK, "View" },
    { TASK_MENU_STOP_TASK, "Stop" },
    { TASK_MENU_DELETE_TASK, "Delete" },

    // ACTIVITY TYPE STRINGS
    { NB_TITLE, "Naive Bayes Mining Activity" },
    { NB_APPLY_TITLE, "Naive Bayes Mining Apply Activity" },
    { NB_TEST_TITLE, "Naive Bayes Mining Test Activity" },
    { DT_TITLE, "Decision Tree Mining Activity" },
    { DT_APPLY_TITLE, "Decision Tree Mining Apply Activity" },
    { DT_TEST_TITLE, "Decision Tree Mining Test Activity" },
    { ABN_TITLE, "Adaptive Bayes Network Mining Activity" },
    { ABN_APPLY_TITLE, "Adaptive Bayes Network Mining Apply Activity" },
    { ABN_TEST_TITLE, "Adaptive Bayes Network Mining Test Activity" },
    { AR_TITLE, "Association Rules Mining Activity" },
    { AI_TITLE, "Attribute Importance Mining Activity" },
    { KMEANS_TITLE, "k-Means Mining Activity" },
    { KMEANS_APPLY_TITLE, "k-Means Mining Apply Activity" },
    { NMF_TITLE, "Non-Negative Matrix Factorization Mining Activity" },
    { NMF_APPLY_TITLE, "Non-Negative Matrix Factorization Mining Apply Activity" },
    { OCLUSTER_TITLE, "o-Cluster Mining Activity" },
    { OCLUSTER_APPLY_TITLE, "o-Cluster Mining Apply Activity" },
    { SVMC_TITLE, "Support Vector Machine Classification Mining Activity" },
    { SVMC_APPLY_TITLE, "Support Vector Machine Classification Mining Apply Activity" },
    { SVMC_TEST_TITLE, "Support Vector Machine Classification Mining Test Activity" },
    { SVMR_TITLE, "Support Vector Machine Regression Mining Activity" },
    { SVMR_APPLY_TITLE, "Support Vector Machine Regression Mining Apply Activity" },
    { SVMR_TEST_TITLE, "Support Vector Machine Regression Mining Test Activity" },
    { SVM_SC_TITLE, "Anomaly Detection Mining Activity" },
    { SVM_SC_APPLY_TITLE, "Anomaly Detection Mining Apply Activity" },

    // ERROR DIALOG
    { ERROR_DIALOG_TITLE, "Activity Step Failure" },
    { ERROR_DIALOG_STEP_LABEL, "Step:" },
    { ERROR_DIALOG_ERROR_LABEL, "Error Message:" },
    { ERROR_DIALOG_WARNING_BUTTON_LABEL, "&Warning..." },
    { ERROR_DIALOG_LOADING, "Loading..." },
    { ERROR_DIALOG_TASK_STATE, "Server task state:" },
    { ERROR_DIALOG_TASK_DETAIL, "Server task detail:" },
    { ERROR_DIALOG_TASK_LOAD_ERROR,
      "Unable to load server error from task. Model and/or task may have been deleted." },

    // WARNING DIALOG
    { WARNING_DIALOG_TITLE, "Activity Step Warnings" },
    { WARNING_DIALOG_WARNING_LABEL, "Warning Messages:" },

    // DATAMINER UI STRING FORMATS
    { DATAMINER_UI_EXCEPTION_MESSAGE, "Exception Message:" },
    { DATAMINER_UI_STACK_TRACE, "Stack Trace:" },
    { DATAMINER_UI_WARNING_MESSAGE, "Warning Message:" },

    // DOCKABLE WIDGET ACTIVITY STRINGS
    { ACTIVITY_OUTPUT_DATA_PICKER_TITLE, "Activity Output Data" },
    { ACTIVITY_OUTPUT_DATA_PICKER_DESC, "Select a datasource to view details." },
    { ACTIVITY_OUTPUT_DATA_PICKER_STEP_NAME, "Step Name:" },
    { ACTIVITY_OUTPUT_DATA_PICKER_ACTIVITY_NAME, "Activity Name:" },
    { ACTIVITY_OUTPUT_DATA_PICKER_BUILD_CASE, "Build Case Data:" },
    { ACTIVITY_OUTPUT_DATA_PICKER_TEST_CASE, "Test Case Data:" },
    { ACTIVITY_OUTPUT_DATA_PICKER_CASE, "Case Data:" },
    { ACTIVITY_OUTPUT_DATA_PICKER_TRANS, "Transactional Data:" },
    { ACTIVITY_OUTPUT_DATA_VIEWER_TITLE, "Data Viewer:" },
    { ACTIVITY_MINING_RESULT_VIEWER_TITLE, "Result Viewer:" },


    // ACTIVITY WIZARD INSTRUCTIONS
    { COMMON_BUILD_INSTRUCTIONS,
      "This activity contains steps recommended for the algorithm specific to " +
      "this activity type.  Each step uses as input an output from " +
      "a previously completed step, or the original data source if no prior " +
      "steps exist, or have been completed. " +
      "To complete a step, click the Start button for that step.  To skip a " +
      "step, complete the next desired step." },
    { COMMON_APPLY_INSTRUCTIONS,
      "The data used for model apply must be prepared in the same way that " +
      "the data for model build was. The data preparation has been done. " +
      "(You can redo the transformation steps by clicking Reset and then " +
      "Start.) Click Start in the Apply step to apply the model to the data." },

    { BUILD_NB_INSTRUCTIONS,
      "This activity consists of the recommended steps to build and test a Classification " +
      "model using the Naive Bayes algorithm. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      "Click Run Activity to perform all selected steps." },
    { BUILD_DT_INSTRUCTIONS,
      "This activity consists of the recommended steps to build and test a Classification " +
      "model using the Decision Tree algorithm. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      "Click Run Activity to perform all selected steps." },
    { BUILD_ABN_INSTRUCTIONS,
      "This activity consists of the recommended steps to build and test a Classification " +
      "model using the Adaptive Bayes Network algorithm. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      "Click Run Activity to perform all selected steps." },
    { BUILD_AI_INSTRUCTIONS,
      "This activity consists of the recommended steps to build an Attribute Importance " +
      "model. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      " Click Run Activity to perform all selected steps." },
    { BUILD_AR_INSTRUCTIONS,
      "This activity consists of the recommended steps to build an Association Rules " +
      "model. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      " Click Run Activity to perform all selected steps." },
    { BUILD_KMEANS_INSTRUCTIONS,
      "This activity consists of the recommended steps to build and test a Clustering " +
      "model using the k-Means algorithm. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      " Click Run Activity to perform all selected steps." },
    { BUILD_OCLUSTER_INSTRUCTIONS,
      "This activity consists of the recommended steps to build and test a Clustering " +
      "model using the o-Cluster algorithm. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      " Click Run Activity to perform all selected steps." },
    { BUILD_NMF_INSTRUCTIONS,
      "This activity consists of the recommended steps to build and test a Non-Negative Matrix Factorization " +
      "model. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      " Click Run Activity to perform all selected steps." },
    { BUILD_SVM_C_INSTRUCTIONS,
      "This activity consists of the recommended steps to build and test a Classification " +
      "model using the Support Vector Machine algorithm. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      " Click Run Activity to perform all selected steps." },
    { BUILD_SVM_R_INSTRUCTIONS,
      "This activity consists of the recommended steps to build and test a Regression " +
      "model using the Support Vector Machine algorithm. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      " Click Run Activity to perform all selected steps." },
    { BUILD_SVM_SC_INSTRUCTIONS,
      "This activity consists of the recommended steps to build and test a Single Class " +
      "model using the Support Vector Machine algorithm. The input for a step is the output of the previous " +
      "completed step or, if no previous steps were completed, the input table. " +
      " Click Run Activity to perform all selected steps." },

    { APPLY_NB_INSTRUCTIONS,
      "" },
    { APPLY_DT_INSTRUCTIONS,
      "" },
    { APPLY_ABN_INSTRUCTIONS,
      "" },
    { APPLY_KMEANS_INSTRUCTIONS,
      "" },
    { APPLY_NMF_INSTRUCTIONS,
      "" },
    { APPLY_OCLUSTER_INSTRUCTIONS,
      "" },
    { APPLY_SVM_C_INSTRUCTIONS,
      "" },
    { APPLY_SVM_R_INSTRUCTIONS,
      "" },

    { NAME_PAGE_INSTRUCTIONS,
      "Enter the name for the new Mining Activity." },
    { DEFAULT_ACTIVITY_NAME, "ACTIVITY" },
    { DEFAULT_BUILD_SUFFIX, "_BA" },
    { DEFAULT_TEST_SUFFIX, "_TA" },
    { DEFAULT_APPLY_SUFFIX, "_AA" },
    { FINISH_PAGE_INSTRUCTIONS,
      "Click Finish to create the Mining Activity.  " +
      "You can change the default settings by clicking " +
      "the Advanced Settings button." },

    { ACTIVITY_NAME_STEP_NAME, "Activity Name" },

    // APPLY WIZARD
    { APPLY_WIZARD_TITLE, "New Apply Activity Wizard" },
    { APPLY_WELCOME_TITLE, "Mining Apply Activity Wizard" },
    { APPLY_WELCOME_DESCRIPTION,
      "This wizard creates a new Mining Apply Activity.\n\n" +
      "An Apply Activity is created based on a completed Build Activity. Each required " +
      "Apply transformation step will be completed automatically if a corresponding " +
      "Build transformation step was completed.  \n\n" +
      "Click Next to proceed." },
    { APPLY_CHOOSE_ACTIVITY,
      "Choose a completed Build Mining Activity.\n\n" +
      "The model and data required transformations created by the build activity will be used to configure the " +
      "Apply Activity." },
    { APPLY_CHOOSE_ACTIVITY_TYPE, "&Type" },
    { APPLY_CHOOSE_ACTIVITY_NAME, "N&ame" },
    { APPLY_ACTIVITY_STEP_NAME, "Build Activity" },

    // TEST WIZARD
    { TEST_WIZARD_TITLE, "New Test Activity Wizard" },
    { TEST_WELCOME_TITLE, "Mining Test Activity Wizard" },
    { TEST_WELCOME_DESCRIPTION,
      "This wizard creates a new Mining Test Activity.\n\n" +
      "A Test Activity is created based on a completed Build Activity. Each required " +
      "Test transformation step will be completed automatically if a corresponding " +
      "Build transformation step was completed.  \n\n" +
      "Click Next to proceed." },
    { TEST_CHOOSE_ACTIVITY,
      "Choose a completed Build Mining Activity.\n\n" +
      "The model and data required transformations created by the build activity will be used to configure the " +
      "Test Activity." },
    { TEST_CHOOSE_ACTIVITY_TYPE, "&Type" },
    { TEST_CHOOSE_ACTIVITY_NAME, "N&ame" },
    { TEST_ACTIVITY_STEP_NAME, "Build Activity" },

    // BUILD WIZARD
    { BUILD_WIZARD_TITLE, "New Activity Wizard" },
    { BUILD_WELCOME_TITLE, "Build Activity Wizard" },
    { BUILD_WELCOME_DESCRIPTION,
      "This wizard creates a new Mining Build Activity.\n\n" +
      "The Mining Build Activity will guide you through the process of " +
      "creating a datamining model. At each step, optimal defaults will be " +
      "set based on the selected fucntion type, algorithm " +
      "and the characteristics of the data.\n\n" +
      "Click Next to proceed." },
    { APPLY_SELECT_MODEL_TITLE, "Select a Build Activity" },
    { APPLY_SELECT_MODEL_INSTR,
      "Select a completed build activity to be used for creating an apply activity." +
      "  You may select a standalone model if the model was not built using Data Miner." },
    { TEST_SELECT_MODEL_INSTR,
      "Select a completed build activity to be used for creating a test activity." +
      "  You may select a standalone model if the model was not built using Data Miner." },
    { APPLY_SELECT_DATA_TITLE, "Select Apply Data Sources" },
    { APPLY_SELECT_DATA_INSTR,
      "Select the apply data sources that correspond to the " +
      "original build input data sources.  " +
      "Build and apply data sources must be compatible.  However, any missing " +
      "apply attributes will be recreated with NULL vales." },
    { TEST_SELECT_DATA_TITLE, "Select Test Data Sources" },
    { TEST_SELECT_DATA_INSTR,
      "Select the test data sources that correspond to the " +
      "original build input data sources.  " +
      "Build and test data sources must be compatible.  However, any missing " +
      "test attributes will be recreated with NULL vales." },
    { TRANSACTIONAL_DATA_STEP_DESC,
      "Select the transactional table and then specify the mapping." },

    { BUILD_CLASS_ALGORITHM_STEP_NAME, "Classification Algorithm Type" },
    { BUILD_CLASS_CHOOSE_ALGORITHM,
      "Choose a Classification algorithm.  For more details about " +
      "Classification algorithms, click Help." },
    { BUILD_CLASS_NB_ALGORITHM, "Naive Bayes" },
    { BUILD_CLASS_NB_ALGORITHM_DESCR, "Fast build using Bayes' Theorem" },
    { BUILD_CLASS_DT_ALGORITHM, "Decision Tree" },
    { BUILD_CLASS_DT_ALGORITHM_DESCR,
      "Fast, scalable non-parametric means of extracting predictive information" },
    { BUILD_CLASS_ABN_ALGORITHM, "Adaptive Bayes Network" },
    { BUILD_CLASS_ABN_ALGORITHM_DESCR, "Fast, scalable build with optional rules" },
    { BUILD_CLASS_SVM_ALGORITHM, "Support Vector Machine" },
    { BUILD_CLASS_SVM_ALGORITHM_DESCR, "Maximum predictive accuracy that avoids over fit" },

    { BUILD_CLUST_ALGORITHM_STEP_NAME, "Clustering Algorithm Type" },
    { BUILD_CLUST_CHOOSE_ALGORITHM,
      "Choose a Clustering algorithm. For more details about " +
      "Clustering algorithms, click Help." },
    { BUILD_CLUST_KMEANS_ALGORITHM, "k-Means" },
    { BUILD_CLUST_KMEANS_ALGORITHM_DESC,
      "Distance based clustering with a specified number of clusters" },
    { BUILD_CLUST_OCLUSTER_ALGORITHM, "o-Cluster" },
    { BUILD_CLUST_OCLUSTER_ALGORITHM_DESC,
      "Hierarchical, grid-based clustering" },

    { BUILD_MODEL_TYPE_STEP_NAME, "Model Type" },
    { BUILD_MODEL_DESC, "Description" },
    { BUILD_MODEL_CHOOSE_TYPE,
      "Choose a mining model type.  For more details about model types, click Help." },

    { BUILD_MODEL_AR, "Association Rules" },
    { "BUILD_MODEL_AR_DESC ",
      "Discover relationships among items.</p>" +
      "<p></p>" +
      "<p>Association models are often used to perform \"market basket analysis\" to discover relationships " +
      "or correlations among a set of items. Such models are widely used in data analysis for direct marketing, " +
      "catalog design, and other business decision-making processes.</p>" +
      "<p></p>" +
      "<p>" },
    { BUILD_MODEL_AI, "Attribute Importance" },
    { BUILD_MODEL_AI_DESC,
      "Select most important attributes for classification.</p>" +
      "<p></p>" +
      "<p>Attribute Importance ranks the predictive attributes by eliminating redundant, irrelevant, or uninformative " +
      "attributes and identifying those predictor attributes that may have the most influence in making predictions.</p>" +
      "<p></p>" +
      "<p>" },
    { BUILD_MODEL_CLASS, "Classification" },
    { BUILD_MODEL_CLASS_DESC,
      "Predict class membership for categorical target.</p>" +
      "<p></p>" +
      "<p>In a classification problem, you have a number of cases (examples) and wish to predict which " +
      "of several classes each case belongs to. Each case has multiple attributes; each attribute takes on " +
      "one of several possible values. The attributes consist of multiple predictor attributes (independent " +
      "variables) and one target attribute (dependent variable). Each of the target attribute's possible " +
      "values is a class to be predicted on the basis of that case's predictor attribute values.</p>" +
      "<p></p>" +
      "<p>" },
    { BUILD_MODEL_CLUST, "Clustering" },
    { BUILD_MODEL_CLUST_DESC,
      "Find natural groupings in the data.</p>" +
      "<p></p>" +
      "<p>Clustering models uncover natural groupings (clusters) in the data. Members of the " +
      "same cluster are more like (\"closer to\") each other than they are like members of a different cluster. " +
      "Clustering can be a useful data-preprocessing step to identify homogeneous groups on which to build " +
      "predictive models.</p>" +
      "<p></p>" +
      "<p>" },
    { BUILD_MODEL_REGRESSION, "Regression" },
    { BUILD_MODEL_REGRESSION_DESC ,
      "Predict value of numeric target.</p>" +
      "<p></p>" +
      "<p>Regression models are predictive models. The difference between regression and classification is " +
      "that regression has numerical or continuous target attributes, whereas classification deals with " +
      "discrete or categorical target attributes.</p>" +
      "<p></p>" +
      "<p>" },
    { BUILD_MODEL_FEATURE, "Feature Extraction" },
    { BUILD_MODEL_FEATURE_DESC,
      "Create features describing data.</p>" +
      "<p></p>" +
      "<p>Feature Extraction creates a new set of features by decomposing the original data." +
      " A feature is a combination of attributes in the data that is of special interest and captures important " +
      "characteristics of the data. Feature extraction lets you describe the data with a number of features far smaller " +
      "than the number of original dimensions (attributes).</p>" +
      "<p></p>" +
      "<p>" },
    { BUILD_MODEL_ANOMALY, "Anomaly Detection" },
    { BUILD_MODEL_ANOMALY_DESC,
      "Identify a set of counter examples.</p>" +
      "<p>Detect outliers.</p>" +
      "<p></p>" +
      "<p>Standard binary supervised classification algorithms require the presence of both positive " +
      "and negative examples (counterexamples) of a target class. Anomaly Detection requires only the presence of " +
      "examples of a single target class. In outlier detection, typical examples in a distribution are separated from " +
      "the atypical (outlier) examples.</p>" +
      "<p></p>" +
      "<p>" },

  
    { "APPLY_SUPPLEMENTALS_PROGRESS_TEXT", "Getting supplemental table details" },

    { BUILD_RELATED_TABLES_TITLE, "Join Additional Tables" },
    { BUILD_RELATED_TABLES_INSTR,
      "Select tables you want to join with the case table and define the type of " +
      "relationship for each table. The relationship definition will allow you to " +
      "perform \"one to one\" and \"one to many\" joins." },

      { TARGET_VALUE_STEP_TITLE, "Select Accuracy Goal and Preferred Target Value" },
    { TARGET_VALUE_STEP_NAME, "Target Settings"},
    { TARGET_VALUE_STEP_DESCRIPTION,
"Selecting the accuracy goal will depend on the nature of your data and your desired objective.  Maximum average acuracy provides the best general approach but there may be times you would want to choose overall accuracy.  See help for more details. \n" +
"If you select a preferred target value, a Lift and ROC test result will be generated to aid in evaluating your model. The preferred target value should be a target value that is most important to you in validating the model."
    },
  { TARGET_VALUE_ACCURACY_TYPE,     "Accuracy Goal:" },
  { TARGET_VALUE_OVERALL_ACCURACY,  "Maximum &Overall Accuracy" },
  { TARGET_VALUE_AVERAGE_ACCURACY,  "Maximum &Average Accuracy" },
  { TARGET_VALUE_WEIGTH_BUTTON,     "&Weight..."},
  { TARGET_VALUE_TARGET_TYPE,   "Select preferred &target value to genereate Lift and ROC" },
  { TARGET_VALUE_MULTICLASS_TARGET, "&No Preferred Target Value" },
  { TARGET_VALUE_BINARY_TARGET, "&Prefer a Target Value:" },
  { TARGET_VALUE_TARGET_SELECTION, "Choose a &Target Value:" },
    { TARGET_VALUE_EXTRACT_DIALOG_TITLE,  "Extracting Target Values" },
  { TARGET_VALUE_EXTRACT_DESCRIPTION,   "The distinct values for the selected target field will now be retrieved from the database" },
    { COST_MATRIX_STEP_NAME, "Preferred Test Result" },
    { COST_MATRIX_STEP_TITLE, "Select Preferred Test Result" },
    { COST_MATRIX_STEP_DESCRIPTION, "Select the activity with the preferred test result. The apply activity "
        + "will leverage the test settings specified in the selected activity in order to approximate "
        + "the same level of results." },
    { COST_MATRIX_SELECT_FROM, "Select the &cost matrix from:" },
    { COST_MATRIX_BUILD_ACTIVITY, "&Build activity" },
    { COST_MATRIX_TEST_ACTIVITY, "&Test activity" },
    { COST_MATRIX_TEST_ACTIVITY_SELECTION, "Choose a test &activity:" },
    { COST_MATRIX_NONE_ACTIVITY, "&None" },

    { APPLY_OPTIONS_STEP_NAME, "Apply Output Options" },
    { APPLY_OPTIONS_STEP_TITLE, "Apply Output Options" },
    { APPLY_OPTIONS_STEP_DESCRIPTION, "Choose an apply output option" },

    { SUPPLEMENTAL_ATTRS_STEP_NAME, "Supplemental Attributes" },
    { SUPPLEMENTAL_ATTRS_STEP_TITLE, "Supplemental Attributes" },
    { SUPPLEMENTAL_ATTRS_STEP_DESCRIPTION, "Select columns to include in the apply output table " +
                                           "along with the standard prediction columns. You " +
                                           "should include the columns that uniquely identify the " +
                                           "cases (individual rows/records)." },
    { FINISH_STEP_ADVANCED_SETTINGS_DIALOG, "Advanced Settings Dialog" },
    { FINISH_STEP_ADVANCE_SETTINGS, "&Advanced Settings..." },
    { FINISH_STEP_RUN_IMMEDIATE, "&Run upon finish" },

    { ADVANCED_SETTINGS_ENABLE_STEP, "&Enable Step" },
    { ADVANCED_SETTINGS_REQUIRED_OPTIONS, "Options" },
    { ADVANCED_SETTINGS_NO_REQUIRED_OPTIONS, "No option is available for this step" },

    { OPTION_SAMPLE_DLG_TITLE, "Random Sampling Option Dialog" },
    { OPTION_STRATIFIED_DLG_TITLE, "Stratified Sampling Option Dialog" },
    { OPTION_DISCRETIZE_DLG_TITLE, "Discretize Option Dialog" },
    { OPTION_MISSING_VALUES_DLG_TITLE, "Missing Values Option Dialog" },
    { OPTION_NORMALIZE_DLG_TITLE, "Normalize Option Dialog" },
    { OPTION_OUTLIER_DLG_TITLE, "Outlier Option Dialog" },
    { OPTION_SPLIT_DLG_TITLE, "Split Option Dialog" },
    { OPTION_ROC_THRESHOLD_DLG_TITLE, "ROC Threshold Dialog" },
    { OPTION_SELECTION_ROC_THRESHOLD_DLG_TITLE, "ROC Threshold Selection Dialog" },
    { OPTION_ABN_DLG_TITLE, "Adaptive Bayes Network Option Dialog" },
    { OPTION_ASSOC_DLG_TITLE, "Association Option Dialog" },
    { OPTION_CLASS_TM_DLG_TITLE, "Classification TestMetrics Option Dialog" },
    { OPTION_SVMC_DLG_TITLE, "Classification Support Vector Machine Option Dialog" },
    { OPTION_SVMR_DLG_TITLE, "Regression Support Vector Machine Option Dialog" },
    { OPTION_SVMO_DLG_TITLE, "Anomaly Detection Option Dialog" },
    { OPTION_ABN_DLG_TITLE, "Adaptive Bayes Network Option Dialog" },
    { OPTION_DTREE_DLG_TITLE, "Decision Tree Option Dialog" },
    { OPTION_KMEANS_DLG_TITLE, "KMeans Option Dialog" },
    { OPTION_NB_DLG_TITLE, "Naive Bayes Option Dialog" },
    { OPTION_NMF_DLG_TITLE, "Feature Extraction Option Dialog" },
    { OPTION_OCLUST_DLG_TITLE, "OCluster Option Dialog" },
    { OPTION_NB_APPLY_DLG_TITLE, "Naive Bayes Apply Option Dialog" },
    { OPTION_ABN_APPLY_DLG_TITLE, "Adaptive Bayes Network Apply Option Dialog" },
    { OPTION_SVMC_APPLY_DLG_TITLE, "Classification Support Vector Machine Apply Option Dialog" },
    { OPTION_DTREE_APPLY_DLG_TITLE, "Decision Tree Apply Option Dialog" },
    { OPTION_KMEANS_APPLY_DLG_TITLE, "KMeans Apply Option Dialog" },
    { OPTION_OCLUST_APPLY_DLG_TITLE, "OCluster Apply Option Dialog" },
    { OPTION_NMF_APPLY_DLG_TITLE, "Feature Extraction Apply Option Dialog" },
    { OPTION_GENERAL_TAB_TITLE, "General" },
    { OPTION_ALGORITHM_TAB_TITLE, "Algorithm" },
    { OPTION_COST_MATRIX_TAB_TITLE, "Cost Matrix" },
    { OPTION_APPLY_OPTIONS_TAB_TITLE, "Apply Options" },
    { OPTION_SUPPLEMENTAL_ATTRS_TAB_TITLE, "Supplemental Attributes" },
    { CLASSIFICATION_TM_OPTIONS_REQUIRED_SETTINGS, "Required Settings" },
    { DATA_USAGE_STEP_SUMMARY, "Data Summary" },

    { "DATA_SOURCE_EXTRACT_DIALOG_TITLE", "Retrieving Table/View Names" },
    { "DATA_SOURCE_EXTRACT_DESCRIPTION",   "Table/View Names are being retrieved." },
    { NO_TARGET_SELECTED, "You must select a target" }
  };

  /**
   * Takes no arguments and sets no state. Every instance reads the same static contents, so
   * creating more than one adds no extra table.
   */
  public ActivityBundle()
  {
  }

  /**
   * Supplies the key/text table to the DM4JListResourceBundle base. It builds nothing and checks
   * nothing: whatever rows sit in contents, in their present order, are what the base receives on
   * every call.
   */
  public Object[][] getContents()
  {
    // Hands out the static array itself rather than a copy, so every caller and every instance of
    // this bundle share the same rows. Only the array reference is final; its rows and cells are
    // not. Anything written into the returned array changes the text for every later lookup
    // against this class for as long as it stays loaded.
    return contents;
  }

}
