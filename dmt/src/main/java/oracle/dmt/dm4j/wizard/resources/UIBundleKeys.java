/*
 * Declares the string keys for wizard and dialog text as constants only, with no methods or nested
 * types, grouped by comments into wizard pages, dialogs, algorithm settings and menus. A
 * constant's value, not its name, is the key it stands for. Most values repeat their constant name
 * exactly, but some drop or add words, and a few pairs hold the same string. Identical literals
 * are interned to one String instance, so two such constants compare equal with both equals and
 * ==.
 */
package oracle.dmt.dm4j.wizard.resources;

/**
 * This interface defines bundle keys for the user interface resources
 */
public interface UIBundleKeys
{
  //Wizard UI
  public static final String WIZARD_STEP = "WIZARD_STEP";
  /**
   * Every field in this interface is implicitly public, static and final, and each is a
   * compile-time String constant. Classes that use a constant copy its string into their own
   * compiled code. If a value changes, recompile those classes too, or they keep looking up the
   * old string. The constant names can be renamed freely as long as the values stay the same. The
   * value is the only part that has to match the resources.
   */
  public static final String WIZARD_STEP_OF = "WIZARD_STEP_OF";
  /**
   * The value equals the name and is 17 characters long. No other value in the interface starts
   * with WELCOME_SKIP, so a prefix search for that fragment finds this key alone.
   */
  public static final String WELCOME_SKIP_PAGE = "WELCOME_SKIP_PAGE";
  /**
   * Name and value match here. A second constant given the value CLICK_NEXT would still compile,
   * but both constants would then read one entry, as the outlier tail constants further down
   * already do.
   */
  public static final String CLICK_NEXT = "CLICK_NEXT";

  // generic name and description
  public static final String WELCOME_TRANSFORMATION_CLOSER = "WELCOME_TRANSFORMATION_CLOSER";

  /**
   * Nine values start with VIEW_NAME_, running from this step name to
   * VIEW_NAME_CREATE_VIEW_WARNING. Each has its own string, so the step title, its description and
   * the create options can each change without affecting the others.
   */
  public static final String VIEW_NAME_STEP_NAME = "VIEW_NAME_STEP_NAME";
  /**
   * This is separate from NAME_STEP_DESCRIPTION in the view name step group. The two do not share
   * text.
   */
  public static final String VIEW_NAME_STEP_DESCRIPTION = 
    "VIEW_NAME_STEP_DESCRIPTION";
  /**
   * VIEW_NAME_COMMENT_TEMPLATE and VIEW_NAME_COMMENT share a prefix but are separate strings.
   * startsWith("VIEW_NAME_COMMENT") matches both of them, while equals matches exactly one.
   */
  public static final String VIEW_NAME_COMMENT_TEMPLATE = 
      "VIEW_NAME_COMMENT_TEMPLATE";
  public static final String VIEW_NAME_COMMENT = "VIEW_NAME_COMMENT";
  public static final String VIEW_NAME_HEADER = "VIEW_NAME_HEADER";  
  /**
   * This value is a prefix of the two create values that follow and of the warning after them,
   * four values in all. Only whole-value comparison keeps them apart. The SPLIT_NAME_CREATE family
   * further down has its own strings.
   */
  public static final String VIEW_NAME_CREATE = "VIEW_NAME_CREATE";
  public static final String VIEW_NAME_CREATE_TABLE = "VIEW_NAME_CREATE_TABLE";
  public static final String VIEW_NAME_CREATE_VIEW = "VIEW_NAME_CREATE_VIEW";
  /**
   * The split naming group stops at SPLIT_NAME_CREATE_VIEW, so only the view name step has a
   * warning value of this form. The literal wraps onto the next line only for width and has no
   * leading spaces.
   */
  public static final String VIEW_NAME_CREATE_VIEW_WARNING = 
      "VIEW_NAME_CREATE_VIEW_WARNING";
  /**
   * The four OPEN_FILE_ values match their names. None of them overlaps a FILEIMPORT_ value, so a
   * file-import page gets this wording only by referencing these constants.
   */
  public static final String OPEN_FILE_STEP_NAME = 
    "OPEN_FILE_STEP_NAME";
  public static final String OPEN_FILE_STEP_DESCRIPTION = 
    "OPEN_FILE_STEP_DESCRIPTION";
  public static final String OPEN_FILE_FILENAME = 
    "OPEN_FILE_FILENAME";
  public static final String OPEN_FILE_BROWSE = 
    "OPEN_FILE_BROWSE";    

  // data page
  public static final String DATA_STEP_NAME = "DATA_STEP_NAME";
  /**
   * This is a separate entry from DATA_STEP_NAME above, so the join data step can carry its own
   * title.
   */
  public static final String JOIN_DATA_STEP_NAME = "JOIN_DATA_STEP_NAME";

  // data format page keys
  public static final String SCHEMA_NAME = "SCHEMA_NAME";
  /**
   * TABLE_NAME is also the tail of longer values such as SPLIT_NAME_TABLE_NAME and
   * FILEIMPORT_DESTINATION_TABLE_NAME. Exact matching never confuses them, and editing this
   * generic entry leaves those page-specific labels unchanged.
   */
  public static final String TABLE_NAME = "TABLE_NAME";
  public static final String DATA_FORMAT_DESCRIPTION = "DATA_FORMAT_DESCRIPTION";
  /**
   * The single- and multiple-record options are two values that differ only in their first word. A
   * lookup with one never returns the other's text.
   */
  public static final String SINGLE_RECORD_CASE_OPTION = "SINGLE_RECORD_CASE_OPTION";
  public static final String MULTIPLE_RECORD_CASE_OPTION = "MULTIPLE_RECORD_CASE_OPTION";
  public static final String DATA_FORMAT_DETAILS_BUTTON = "DATA_FORMAT_DETAILS_BUTTON";
  public static final String DATA_SYNCHRONIZE_BUTTON = "DATA_SYNCHRONIZE_BUTTON";
  /**
   * Three transform step descriptions sit here: two with the MRC_ prefix, the second marked STEP2,
   * and a plain DATA_TRANSFORM_STEP_DESCRIPTION. Each is its own string, so each needs its own
   * entry.
   */
  public static final String MRC_DATA_TRANSFORM_STEP_DESCRIPTION =
     "MRC_DATA_TRANSFORM_STEP_DESCRIPTION";
  public static final String MRC_DATA_TRANSFORM_STEP2_DESCRIPTION =
     "MRC_DATA_TRANSFORM_STEP2_DESCRIPTION";
  public static final String DATA_TRANSFORM_STEP_DESCRIPTION =
      "DATA_TRANSFORM_STEP_DESCRIPTION";
  /**
   * Three MRC_FORMAT_ fields have a HINT_ companion: SEQUENCE_ID, ATTRIBUTE_NAME and VALUE.
   * DATA_SOURCE and SINGLE_METRIC have none. The bare MRC_FORMAT_HINT, declared under the lift
   * step comment, is yet another separate value.
   */
  public static final String MRC_FORMAT_DIALOG_TITLE = "MRC_FORMAT_DIALOG_TITLE";
  public static final String MRC_FORMAT_DESCRIPTION = "MRC_FORMAT_DESCRIPTION";
  public static final String MRC_FORMAT_SEQUENCE_ID = "MRC_FORMAT_SEQUENCE_ID";
  public static final String MRC_FORMAT_HINT_SEQUENCE_ID = "MRC_FORMAT_HINT_SEQUENCE_ID";
  public static final String MRC_FORMAT_ATTRIBUTE_NAME = "MRC_FORMAT_ATTRIBUTE_NAME";
  public static final String MRC_FORMAT_DATA_SOURCE = "MRC_FORMAT_DATA_SOURCE";
  public static final String MRC_FORMAT_HINT_ATTRIBUTE_NAME = 
      "MRC_FORMAT_HINT_ATTRIBUTE_NAME";
  public static final String MRC_FORMAT_VALUE = "MRC_FORMAT_VALUE";
  public static final String MRC_FORMAT_HINT_VALUE = "MRC_FORMAT_HINT_VALUE";
  public static final String MRC_FORMAT_SINGLE_METRIC = "MRC_FORMAT_SINGLE_METRIC";
  /**
   * The select-column dialog has its own title and description values, separate from
   * MRC_FORMAT_DIALOG_TITLE and MRC_FORMAT_DESCRIPTION, so the two dialogs can carry different
   * titles.
   */
  public static final String MRC_FORMAT_SELECT_COLUMN_DIALOG_TITLE =
      "MRC_FORMAT_SELECT_COLUMN_DIALOG_TITLE";
  public static final String MRC_FORMAT_SELECT_COLUMN_DESCRIPTION = 
      "MRC_FORMAT_SELECT_COLUMN_DESCRIPTION";
  
  /**
   * The four _OPTION values in this group differ only in the words between SHOW_TRANSFORM_ and
   * _OPTION. SHOW_PACKAGE is a prefix of SHOW_PACKAGE_BODY, so a startsWith test would catch both,
   * and whole values must be compared to tell them apart.
   */
  public static final String SHOW_TRANSFORM_DIALOG_TITLE = 
      "SHOW_TRANSFORM_DIALOG_TITLE";
  public static final String SHOW_TRANSFORM_DESCRIPTION = 
      "SHOW_TRANSFORM_DESCRIPTION";
  public static final String SHOW_TRANSFORM_SQL = 
      "SHOW_TRANSFORM_SQL";
  public static final String SHOW_TRANSFORM_CREATE_SQL_OPTION =
      "SHOW_TRANSFORM_CREATE_SQL_OPTION";
  public static final String SHOW_TRANSFORM_PREVIEW_SQL_OPTION = 
      "SHOW_TRANSFORM_PREVIEW_SQL_OPTION";
  public static final String SHOW_TRANSFORM_SHOW_PACKAGE_OPTION = 
      "SHOW_TRANSFORM_SHOW_PACKAGE_OPTION";
  public static final String SHOW_TRANSFORM_SHOW_PACKAGE_BODY_OPTION = 
      "SHOW_TRANSFORM_SHOW_PACKAGE_BODY_OPTION";
  
  //Finish preview screen
  public static final String FINISH_PREVIEW_DIALOG_TITLE = 
      "FINISH_PREVIEW_DIALOG_TITLE";
  /**
   * The finish preview title and this description are separate from SHOW_TRANSFORM_DIALOG_TITLE
   * and SHOW_TRANSFORM_DESCRIPTION, even though both dialogs deal with generated SQL and packages.
   */
  public static final String FINISH_PREVIEW_DESCRIPTION = 
      "FINISH_PREVIEW_DESCRIPTION";
  /**
   * The four tab values (PREVIEW, SQL, PACKAGE, PROCEDURE) parallel the SHOW_TRANSFORM_ options
   * above but are separate strings, so rewording one family leaves the other untouched.
   */
  public static final String FINISH_PREVIEW_PREVIEW_TAB = 
     "FINISH_PREVIEW_PREVIEW_TAB";
  public static final String FINISH_PREVIEW_SQL_TAB = "FINISH_PREVIEW_SQL_TAB";
  public static final String FINISH_PREVIEW_PACKAGE_TAB = 
     "FINISH_PREVIEW_PACKAGE_TAB";
  public static final String FINISH_PREVIEW_PROCEDURE_TAB = 
     "FINISH_PREVIEW_PROCEDURE_TAB";

  /**
   * The creation-SQL dialog has only a title and a description. Its wording is not shared with
   * SHOW_TRANSFORM_SQL or FINISH_PREVIEW_SQL_TAB, which hold strings of their own.
   */
  public static final String CREATION_SQL_DIALOG_TITLE = 
    "CREATION_SQL_DIALOG_TITLE";
  public static final String CREATION_SQL_DESCRIPTION = 
    "CREATION_SQL_DESCRIPTION";
  
  // generic finish step keys
  public static final String FINISH_STEP_NAME = "FINISH_STEP_NAME";
  /**
   * This value and SUMMARY_STEP_SUCCESS_MESG, declared with the summary step keys, share the
   * _SUCCESS_MESG ending but are separate. Editing one message leaves the other as it was.
   */
  public static final String FINISH_STEP_SUCCESS_MESG = "FINISH_STEP_SUCCESS_MESG";  
  /**
   * The generic finish description stands beside the per-wizard variants COMPUTEFIELD_, SPLIT_,
   * FILEIMPORT_, TEXT_ and CONTEXTINDEX_FINISH_STEP_DESCRIPTION. Each is a separate string, so
   * wizard-specific text belongs under the prefixed value.
   */
  public static final String FINISH_STEP_DESCRIPTION = "FINISH_STEP_DESCRIPTION";
  public static final String FINISH_STEP_PREVIEW = "FINISH_STEP_PREVIEW";
  public static final String FINISH_STEP_SHOW_SQL = "FINISH_STEP_SHOW_SQL";
  /**
   * The finish step declares four action labels: PREVIEW, SHOW_SQL, GENERATE_PROC and
   * ADVANCED_SQL. GENERATE_PROC is unrelated by value to FINISH_PREVIEW_PROCEDURE_TAB and
   * PLSQL_PROCEDURE_COMMENT.
   */
  public static final String FINISH_STEP_GENERATE_PROC = 
    "FINISH_STEP_GENERATE_PROC";
  public static final String FINISH_STEP_ADVANCED_SQL = 
    "FINISH_STEP_ADVANCED_SQL";  
  
  /**
   * The package settings dialog follows the same title, description and name pattern as
   * INDEX_SETTINGS_ further down. PACKAGE_SETTINGS_PACKAGE_NAME and INDEX_SETTINGS_INDEX_NAME are
   * still different strings.
   */
  public static final String PACKAGE_SETTINGS_DIALOG_TITLE = 
      "PACKAGE_SETTINGS_DIALOG_TITLE";
  public static final String PACKAGE_SETTINGS_DESCRIPTION = 
       "PACKAGE_SETTINGS_DESCRIPTION";
  public static final String PACKAGE_SETTINGS_PACKAGE_NAME = 
       "PACKAGE_SETTINGS_PACKAGE_NAME";   
  public static final String PLSQL_PROCEDURE_COMMENT = 
       "PLSQL_PROCEDURE_COMMENT";  

  // buttons
  public static final String NEW_BUTTON = "NEW_BUTTON";
  /**
   * Several buttons have look-alikes elsewhere that are separate values: COPY_BUTTON beside
   * COPY_ACTION_BUTTON and COPY_CLIPBOARD, and ADD_BUTTON beside AGGREGATE_SETTINGS_ADD and
   * RECODE_SCHEME_ADD. Choosing the wrong one compiles silently and shows the other entry's text.
   */
  public static final String ADD_BUTTON = "ADD_BUTTON";
  public static final String EDIT_BUTTON = "EDIT_BUTTON";
  public static final String DELETE_BUTTON = "DELETE_BUTTON";
  public static final String SELECT_BUTTON = "SELECT_BUTTON";
  public static final String UNSELECT_BUTTON = "UNSELECT_BUTTON";
  public static final String SELECT_ALL_BUTTON = "SELECT_ALL_BUTTON";
  public static final String DESELECT_ALL_BUTTON = "DESELECT_ALL_BUTTON";
  public static final String DEFINE_BUTTON = "DEFINE_BUTTON";
  public static final String CLEAR_BUTTON = "CLEAR_BUTTON";
  public static final String COPY_BUTTON = "COPY_BUTTON";
  public static final String PASTE_BUTTON = "PASTE_BUTTON";
  public static final String REFRESH_BUTTON = "REFRESH_BUTTON";
  public static final String TRANSFORM_BUTTON = "TRANSFORM_BUTTON";
  /**
   * NONE_ACTION_BUTTON, COPY_ACTION_BUTTON and PASTE_ACTION_BUTTON form a set of three _ACTION_
   * values. They are separate from COPY_BUTTON and PASTE_BUTTON above and from the common label
   * NONE below.
   */
  public static final String NONE_ACTION_BUTTON = "NONE_ACTION_BUTTON";
  public static final String COPY_ACTION_BUTTON = "COPY_ACTION_BUTTON";
  public static final String PASTE_ACTION_BUTTON = "PASTE_ACTION_BUTTON";
  /**
   * This is the last key under the buttons comment. Later values ending in _BUTTON, such as
   * RESTORE_BUTTON, SHOW_LOG_BUTTON and UNBIN_SELECTED_BUTTON, belong to other groups, so the
   * suffix marks a button key better than the position in the file does.
   */
  public static final String CLOSE_BUTTON = "CLOSE_BUTTON";
  
  // common labels
  public static final String YES = "YES";
  /**
   * At two characters, NO is the shortest value in the interface. YES_DATA_BINNED_OPTION and
   * TARGET_VALUE_WEIGHT_YES contain YES but are different strings and do not read this entry or
   * the YES entry.
   */
  public static final String NO = "NO";
  /**
   * Four values end in ATTRIBUTE_COUNT: this one, DATA_SUMMARIZATION_ATTRIBUTE_COUNT,
   * ACTIVE_ATTRIBUTE_COUNT and SELECTED_ATTRIBUTE_COUNT. Editing any one of them leaves the other
   * three unchanged. CASE_COUNT and COUNT are separate again.
   */
  public static final String ATTRIBUTE_COUNT = "ATTRIBUTE_COUNT";
  public static final String CASE_COUNT = "CASE_COUNT";  
  public static final String COUNT = "COUNT";
  public static final String PERCENTAGE = "PERCENTAGE";  
  /**
   * NAME is the last word of many longer values, such as MODEL_NAME and TARGET_NAME. Those are
   * separate keys, so rewording this entry renames nothing on the model or target steps.
   */
  public static final String NAME = "NAME";
  public static final String COMMENT = "COMMENT";
  public static final String COPY_CLIPBOARD = "COPY_CLIPBOARD";
  public static final String SAVE_TO_FILE = "SAVE_TO_FILE";
  /**
   * The step-specific settings names, such as SAMPLE_SETTINGS_STEP_NAME, SPLIT_SETTINGS_STEP_NAME
   * and RECODE_SETTINGS_STEP_NAME, are separate values. None of them changes when this one-word
   * entry does.
   */
  public static final String SETTINGS = "SETTINGS";
  
  /**
   * HISTOGRAM_STATISTICS_MIN, HISTOGRAM_STATISTICS_MAX and STATS_MODE are longer, separate keys
   * with words like these, so the short forms here and the histogram dialog's forms can differ.
   */
  public static final String HISTOGRAM = "HISTOGRAM";
  public static final String MEAN = "MEAN";
  public static final String MIN = "MIN";
  public static final String MAX = "MAX";
  public static final String MODE = "MODE";
  /**
   * SPARSE also appears inside the two MISSING_VALUES_CATEGORICAL_APPLY_TO_ values. Exact lookups
   * keep this short key apart from them.
   */
  public static final String NONE = "NONE";
  public static final String ZERO = "ZERO";
  public static final String SPARSE = "SPARSE";

  // generic labels
  public static final String ERROR_DIALOG_TITLE = "ERROR_DIALOG_TITLE";
  /**
   * SYSTEM_ERROR_DIALOG_TITLE and UI_ERROR_DIALOG_TITLE both end in ERROR_DIALOG_TITLE yet differ
   * from it. A suffix match on that string finds three keys, where an exact match finds one.
   */
  public static final String WARNING_DIALOG_TITLE = "WARNING_DIALOG_TITLE";
  public static final String INFORMATIONAL_DIALOG_TITLE =
     "INFORMATIONAL_DIALOG_TITLE";
  public static final String CONFIRMATION_DIALOG_TITLE = 
     "CONFIRMATION_DIALOG_TITLE";
  public static final String SYSTEM_ERROR_DIALOG_TITLE = 
     "SYSTEM_ERROR_DIALOG_TITLE";
  public static final String UI_ERROR_DIALOG_TITLE = "UI_ERROR_DIALOG_TITLE";

  // Sample
  public static final String SAMPLE_TRANSFORM_WIZARD_NAME= "SAMPLE_TRANSFORM_WIZARD_NAME";
  /**
   * Sample uses the welcome pattern shared by several transformation wizards: a wizard name, then
   * WELCOME_TRANSFORMATION_<NAME>_INTRO, LINE1, LINE2 and CLOSER. The generic
   * WELCOME_TRANSFORMATION_CLOSER near the top is a separate string.
   */
  public static final String WELCOME_TRANSFORMATION_SAMPLE_INTRO =
                             "WELCOME_TRANSFORMATION_SAMPLE_INTRO";
  public static final String WELCOME_TRANSFORMATION_SAMPLE_LINE1 =
                             "WELCOME_TRANSFORMATION_SAMPLE_LINE1";
  public static final String WELCOME_TRANSFORMATION_SAMPLE_LINE2 =
                             "WELCOME_TRANSFORMATION_SAMPLE_LINE2";
  public static final String WELCOME_TRANSFORMATION_SAMPLE_CLOSER =
                             "WELCOME_TRANSFORMATION_SAMPLE_CLOSER";
  /**
   * TOTAL_NUMBER_OF_CASES contains NUMBER_OF_CASES, so only whole-value comparison keeps the total
   * and the chosen count apart. PERCENTAGE_OF_CASES is a third, separate value.
   */
  public static final String SAMPLE_SETTINGS_STEP_DESCRIPTION = 
                              "SAMPLE_SETTINGS_STEP_DESCRIPTION";
  public static final String SAMPLE_SETTINGS_STEP_NAME =
                              "SAMPLE_SETTINGS_STEP_NAME";
  public static final String SAMPLE_SETTINGS_BOX_TITLE =
                              "SAMPLE_SETTINGS_BOX_TITLE";
  public static final String SAMPLE_SETTINGS_TOTAL_NUMBER_OF_CASES =
                              "SAMPLE_SETTINGS_TOTAL_NUMBER_OF_CASES";
  public static final String SAMPLE_SETTINGS_NUMBER_OF_CASES =
                              "SAMPLE_SETTINGS_NUMBER_OF_CASES";
  public static final String SAMPLE_SETTINGS_PERCENTAGE_OF_CASES =
                              "SAMPLE_SETTINGS_PERCENTAGE_OF_CASES";
  public static final String SAMPLE_SETTINGS_RANDOM_NUMBER_SEED =
                              "SAMPLE_SETTINGS_RANDOM_NUMBER_SEED";
  public static final String SAMPLE_SETTINGS_ADVANCED = "SAMPLE_SETTINGS_ADVANCED";
  /**
   * The STRAT_ in this value and the STRATIFIED_ in the dialog description below are different
   * strings. Each is matched as written, and SAMPLE_STRATIFIED is a third value.
   */
  public static final String SAMPLE_ADVANCED_STRAT_SETTINGS =
                               "SAMPLE_ADVANCED_STRAT_SETTINGS";
  public static final String SAMPLE_ADVANCED_STRATIFIED_SETTINGS_DIALOG_DESCRIPTION =
                               "SAMPLE_ADVANCED_STRATIFIED_SETTINGS_DIALOG_DESCRIPTION";
  /**
   * SAMPLE_TYPE, SAMPLE_RANDOM and SAMPLE_STRATIFIED are three separate values. They are
   * independent of the STRATIFIED_ wizard keys further down, which have their own welcome and
   * settings entries.
   */
  public static final String SAMPLE_TYPE = "SAMPLE_TYPE";
  public static final String SAMPLE_RANDOM = "SAMPLE_RANDOM";
  public static final String SAMPLE_STRATIFIED = "SAMPLE_STRATIFIED";
  
  // ComputeField
  public static final String COMPUTEFIELD_TRANSFORM_WIZARD_NAME =
      "COMPUTEFIELD_TRANSFORM_WIZARD_NAME";
  /**
   * The compute-field welcome values use the same INTRO, LINE1, LINE2 and CLOSER order as the
   * sample group. The digit after LINE is part of the value, and no LINE3 is declared for this
   * wizard.
   */
  public static final String WELCOME_TRANSFORMATION_COMPUTEFIELD_INTRO = 
      "WELCOME_TRANSFORMATION_COMPUTEFIELD_INTRO";
  public static final String WELCOME_TRANSFORMATION_COMPUTEFIELD_LINE1 = 
      "WELCOME_TRANSFORMATION_COMPUTEFIELD_LINE1";
  public static final String WELCOME_TRANSFORMATION_COMPUTEFIELD_LINE2 = 
      "WELCOME_TRANSFORMATION_COMPUTEFIELD_LINE2";
  public static final String WELCOME_TRANSFORMATION_COMPUTEFIELD_CLOSER = 
      "WELCOME_TRANSFORMATION_COMPUTEFIELD_CLOSER";
  public static final String TRANSFORMATION_COMPUTEFIELD_DATA_STEP_DESCRIPTION =
      "TRANSFORMATION_COMPUTEFIELD_DATA_STEP_DESCRIPTION";
  public static final String COMPUTEFIELD_SEL_COL_PAGE_DESCRIPTION =
      "COMPUTEFIELD_SEL_COL_PAGE_DESCRIPTION";
  public static final String COMPUTEFIELD_SEL_COL_STEP_NAME = 
       "COMPUTEFIELD_SEL_COL_STEP_NAME";
  public static final String COMPUTEFIELD_SETTINGS_PAGE_DESCRIPTION =
       "COMPUTEFIELD_SETTINGS_PAGE_DESCRIPTION";  
  public static final String COMPUTEFIELD_SETTINGS_STEP_NAME = 
       "COMPUTEFIELD_SETTINGS_STEP_NAME";
  /**
   * These four messages have exact twins in the aggregate group under AGGREGATE_SETTINGS_. The
   * prefixes differ, so each wizard's messages are separate entries that have to be maintained on
   * their own.
   */
  public static final String COMPUTEFIELD_SETTINGS_SELECT_SINGLE_ITEM =
      "COMPUTEFIELD_SETTINGS_SELECT_SINGLE_ITEM";
  public static final String COMPUTEFIELD_SETTINGS_SELECT_AN_ITEM = 
      "COMPUTEFIELD_SETTINGS_SELECT_AN_ITEM";
  /**
   * DELETE_ITEM and SELECT_ITEM_DELETE use the same words in a different order. They are different
   * strings, so swapping the constants in a caller swaps the messages shown.
   */
  public static final String COMPUTEFIELD_SETTINGS_DELETE_ITEM = 
      "COMPUTEFIELD_SETTINGS_DELETE_ITEM";
  public static final String COMPUTEFIELD_SETTINGS_SELECT_ITEM_DELETE = 
      "COMPUTEFIELD_SETTINGS_SELECT_ITEM_DELETE";
  public static final String COMPUTEFIELD_FINISH_STEP_DESCRIPTION = 
     "COMPUTEFIELD_FINISH_STEP_DESCRIPTION";
  
  // split
  public static final String SPLIT_TRANSFORM_WIZARD_NAME =
      "SPLIT_TRANSFORM_WIZARD_NAME";
  public static final String WELCOME_TRANSFORMATION_SPLIT_INTRO =
      "WELCOME_TRANSFORMATION_SPLIT_INTRO";
  public static final String WELCOME_TRANSFORMATION_SPLIT_LINE1 = 
      "WELCOME_TRANSFORMATION_SPLIT_LINE1";
  public static final String WELCOME_TRANSFORMATION_SPLIT_LINE2 = 
      "WELCOME_TRANSFORMATION_SPLIT_LINE2";
  /**
   * The split group is the only welcome group in the interface with a LINE3 value. Every other
   * group stops at LINE2.
   */
  public static final String WELCOME_TRANSFORMATION_SPLIT_LINE3 =
      "WELCOME_TRANSFORMATION_SPLIT_LINE3";
  public static final String WELCOME_TRANSFORMATION_SPLIT_CLOSER = 
      "WELCOME_TRANSFORMATION_SPLIT_CLOSER";
  /**
   * Data step descriptions come in two orders: TRANSFORMATION_<NAME>_DATA_STEP_DESCRIPTION here
   * and for compute-field and bin, but <NAME>_DATA_STEP_DESCRIPTION for context index and the
   * model test, lift and apply steps. A search for one pattern alone misses the other set.
   */
  public static final String TRANSFORMATION_SPLIT_DATA_STEP_DESCRIPTION =
      "TRANSFORMATION_SPLIT_DATA_STEP_DESCRIPTION";
  public static final String SPLIT_NAME_STEP_DESCRIPTION = 
      "SPLIT_NAME_STEP_DESCRIPTION";
  public static final String SPLIT_NAME_STEP_NAME =
      "SPLIT_NAME_STEP_NAME";
  /**
   * The SPLIT_NAME_ group has six table values: names and comments for the build table and the
   * test table, plus a generic SPLIT_NAME_TABLE_NAME and SPLIT_NAME_TABLE_COMMENT. The build and
   * test labels can therefore differ from the generic one.
   */
  public static final String SPLIT_NAME_BUILD_TABLE_NAME =
      "SPLIT_NAME_BUILD_TABLE_NAME";
  public static final String SPLIT_NAME_TABLE_COMMENT = 
      "SPLIT_NAME_TABLE_COMMENT";
  public static final String SPLIT_NAME_BUILD_TABLE_COMMENT = 
      "SPLIT_NAME_BUILD_TABLE_COMMENT";
  public static final String SPLIT_NAME_TEST_TABLE_NAME = 
      "SPLIT_NAME_TEST_TABLE_NAME";
  public static final String SPLIT_NAME_TEST_TABLE_COMMENT = 
      "SPLIT_NAME_TEST_TABLE_COMMENT";
  public static final String SPLIT_NAME_TABLE_NAME = 
      "SPLIT_NAME_TABLE_NAME";
  /**
   * These three mirror the VIEW_NAME_CREATE keys near the top but use their own strings. The split
   * naming step and the view naming step each read their own create wording.
   */
  public static final String SPLIT_NAME_CREATE = 
      "SPLIT_NAME_CREATE";
  public static final String SPLIT_NAME_CREATE_TABLE =
      "SPLIT_NAME_CREATE_TABLE";
  public static final String SPLIT_NAME_CREATE_VIEW =
      "SPLIT_NAME_CREATE_VIEW";
 
  // View menu
  public static final String DATA_SUMMARIZATION_VIEWER= "DATA_SUMMARIZATION_VIEWER";
  /**
   * These menu values keep the DATA_SUMMARIZATION_ prefix. DATA_SUMMARIZATION_PREFERENCE and
   * DATA_SUMMARIZATION_DESCRIPTION drop DATA_ from their values, so a search of values for
   * DATA_SUMMARIZATION_ misses those two.
   */
  public static final String DATA_SUMMARIZATION_EXIT = "DATA_SUMMARIZATION_EXIT";

  // Help menu
  public static final String DATA_SUMMARIZATION_HELP = "DATA_SUMMARIZATION_HELP";
  /**
   * This value extends DATA_SUMMARIZATION_HELP by a suffix. CREATE_VIEW_BUILDER_HELP and
   * CREATE_VIEW_BUILDER_HELP_CONTENTS repeat the pairing with separate strings, so each menu's
   * help items are worded independently.
   */
  public static final String DATA_SUMMARIZATION_HELP_CONTENTS = 
    "DATA_SUMMARIZATION_HELP_CONTENTS";

  // File, Other menu
  public static final String DATA_SUMMARIZATION_FILE = "DATA_SUMMARIZATION_FILE";
  /**
   * FILE and OTHER keep the full prefix in their values. The constant that follows is the first in
   * this group whose value departs from its name.
   */
  public static final String DATA_SUMMARIZATION_OTHER = "DATA_SUMMARIZATION_OTHER";
  /**
   * The constant name starts with DATA_ but the value does not. The value is exactly the same
   * string as SUMMARIZATION_PREFERENCE further down, so the two constants read the same resource
   * entry. Adding a DATA_SUMMARIZATION_PREFERENCE entry to the resources would never be picked up
   * by this constant.
   */
  public static final String DATA_SUMMARIZATION_PREFERENCE = 
      "SUMMARIZATION_PREFERENCE";
  
  // Dialog description
  public static final String DATA_SUMMARIZATION_DESCRIPTION = 
    "SUMMARIZATION_DESCRIPTION";
  
  // Labels/columm names in Attribute master grid
  public static final String DATA_SUMMARIZATION_ATTRIBUTE_COUNT = 
    "DATA_SUMMARIZATION_ATTRIBUTE_COUNT";

  // Labels/histogram
  public static final String DATA_SUMMARIZATION_HISTOGRAM_OK = 
    "DATA_SUMMARIZATION_HISTOGRAM_OK";

  /**
   * The dialog values add _DIALOG_, so they can never equal GENERATE_DEFAULTS, which is declared
   * with the data usage step keys.
   */
  public static final String GENERATE_DEFAULTS_DIALOG_TITLE =
      "GENERATE_DEFAULTS_DIALOG_TITLE";
  public static final String GENERATE_DEFAULTS_DIALOG_DESCRIPTION = 
    "GENERATE_DEFAULTS_DIALOG_DESCRIPTION";
  /**
   * AI_OPTION_NAME and AR_OPTION_NAME differ in one letter of their prefix. A slip between the two
   * constants still compiles and shows the other option's label. The AR_MAPPING_ values at the end
   * of the interface are separate strings.
   */
  public static final String AI_OPTION_NAME = 
    "AI_OPTION_NAME";
  public static final String AR_OPTION_NAME = 
    "AR_OPTION_NAME";
  /**
   * The string is matched against the resources exactly as written. Renaming the constant does not
   * affect lookup, but changing the letters of the value means changing the entry in every
   * resource file at the same time.
   */
  public static final String SVM_CLASSIIFCATION_OPTION_NAME = 
    "SVM_CLASSIIFCATION_OPTION_NAME";
  /**
   * This value, SVM_CLASSIIFCATION_OPTION_NAME above and SVM_OPTION_NAME further down are three
   * separate strings. None of them reads another's entry.
   */
  public static final String SVM_REGRESSION_OPTION_NAME = 
    "SVM_REGRESSION_OPTION_NAME";
  /**
   * This value has no _OPTION_NAME suffix. A scan for option keys by that suffix passes over it,
   * even though it sits among the option names.
   */
  public static final String OTHER_ALGORITHMS =
    "OTHER_ALGORITHMS";

  /**
   * This is a separate entry from COUNTING_CASE_DIALOG_TITLE in the target step group, which has
   * no S on CASE. The two titles can hold different text, so editing one does not change the
   * other.
   */
  public static final String COUNTING_CASES_DIALOG_TITLE = 
     "COUNTING_CASES_DIALOG_TITLE";
  /**
   * This value shares the COUNTING_CASES_DIALOG_ stem with the title above. Its target step
   * counterpart, COUNTING_CASE_DESCRIPTION, has neither the S nor the _DIALOG_ part.
   */
  public static final String COUNTING_CASES_DIALOG_DESCRIPTION =
     "COUNTING_CASES_DIALOG_DESCRIPTION";
  
  /**
   * SPLIT_SETTINGS_BUILD_TABLE and SPLIT_PARTITION_BUILD_TABLE further down end in the same words
   * but are different values. The same holds for the two test table keys, so the two groups read
   * their own table labels.
   */
  public static final String SPLIT_SETTINGS_STEP_DESCRIPTION = 
      "SPLIT_SETTINGS_STEP_DESCRIPTION";
  public static final String SPLIT_SETTINGS_STEP_NAME =
      "SPLIT_SETTINGS_STEP_NAME";
  public static final String SPLIT_SETTINGS_BUILD_TABLE = 
      "SPLIT_SETTINGS_BUILD_TABLE";
  public static final String SPLIT_SETTINGS_TEST_TABLE = 
      "SPLIT_SETTINGS_TEST_TABLE";
  public static final String SPLIT_SETTINGS_TOTAL_CASE_COUNT = 
      "SPLIT_SETTINGS_TOTAL_CASE_COUNT";
  public static final String SPLIT_SETTINGS_RANDOMIZE = 
      "SPLIT_SETTINGS_RANDOMIZE";  
  // split finish page
  public static final String SPLIT_FINISH_STEP_DESCRIPTION = 
      "SPLIT_FINISH_STEP_DESCRIPTION";
  
  /**
   * TRANSFORMATION_FINISH_ numbers its steps LOWER_STEP_1 to LOWER_STEP_3, with the digit as the
   * last character. MODEL_BUILD_ and MODEL_REBUILD_ further down use UPPER_STEP_ instead, so the
   * two numbering schemes do not line up.
   */
  public static final String TRANSFORMATION_FINISH_DIALOG_TITLE = 
      "TRANSFORMATION_FINISH_DIALOG_TITLE";
  /**
   * This value ends in DESC, as do FILEIMPORT_FINISH_DIALOG_DESC and several calculation dialogs.
   * Many other dialogs end in _DESCRIPTION. An entry written with the long form would not match
   * this value.
   */
  public static final String TRANSFORMATION_FINISH_DIALOG_DESC = 
    "TRANSFORMATION_FINISH_DIALOG_DESC";
  public static final String TRANSFORMATION_FINISH_UPPER_DESC = 
    "TRANSFORMATION_FINISH_UPPER_DESC";
  public static final String TRANSFORMATION_FINISH_LOWER_STEP_1 = 
    "TRANSFORMATION_FINISH_LOWER_STEP_1";
  public static final String TRANSFORMATION_FINISH_LOWER_STEP_2 = 
    "TRANSFORMATION_FINISH_LOWER_STEP_2";
  public static final String TRANSFORMATION_FINISH_LOWER_STEP_3 = 
    "TRANSFORMATION_FINISH_LOWER_STEP_3";    
  
  // File Import
  public static final String FILEIMPORT_FINISH_DIALOG_TITLE = 
      "FILEIMPORT_FINISH_DIALOG_TITLE";
  /**
   * The first file-import block holds the finish dialog and per-column labels. The rest of the
   * file-import keys follow later under the same comment. The compiler rejects a repeated field
   * name across both blocks, but a repeated value would compile silently.
   */
  public static final String FILEIMPORT_FINISH_DIALOG_DESC =
      "FILEIMPORT_FINISH_DIALOG_DESC";
  public static final String FILEIMPORT_SETTINGS_COLUMN_NAME =
      "FILEIMPORT_SETTINGS_COLUMN_NAME";
  public static final String FILEIMPORT_SETTINGS_DATA_TYPE =
      "FILEIMPORT_SETTINGS_DATA_TYPE";
  public static final String FILEIMPORT_SETTINGS_DATA_SIZE =
      "FILEIMPORT_SETTINGS_DATA_SIZE";
  public static final String FILEIMPORT_SETTINGS_NULL_IF =
      "FILEIMPORT_SETTINGS_NULL_IF";
  
  // 2D filter
  public static final String FILTER2D_TRANSFORM_WIZARD_NAME =
      "FILTER2D_TRANSFORM_WIZARD_NAME";
  /**
   * The 2D filter welcome group declares INTRO, LINE1 and LINE2 only, with no CLOSER. The
   * aggregate, missing values and discretize groups below have the same shape.
   */
  public static final String WELCOME_TRANSFORMATION_FILTER2D_INTRO = 
    "WELCOME_TRANSFORMATION_FILTER2D_INTRO";
  public static final String WELCOME_TRANSFORMATION_FILTER2D_LINE1 = 
    "WELCOME_TRANSFORMATION_FILTER2D_LINE1";
  public static final String WELCOME_TRANSFORMATION_FILTER2D_LINE2 = 
    "WELCOME_TRANSFORMATION_FILTER2D_LINE2";
  public static final String FILTER2D_SETTINGS_STEP_NAME =
      "FILTER2D_SETTINGS_STEP_NAME";
  public static final String FILTER2D_SETTINGS_STEP_DESCRIPTION =
      "FILTER2D_SETTINGS_STEP_DESCRIPTION";
  /**
   * FILTER2D_SETTINGS_BUILDER and CREATE_VIEW_BUILDER both contain BUILDER but are separate
   * strings. Each builder label is edited on its own.
   */
  public static final String FILTER2D_SETTINGS_BUILDER =
      "FILTER2D_SETTINGS_BUILDER";
  // Aggregate
  public static final String AGGREGATE_TRANSFORM_WIZARD_NAME =
      "AGGREGATE_TRANSFORM_WIZARD_NAME";
  public static final String WELCOME_TRANSFORMATION_AGGREGATE_INTRO = 
    "WELCOME_TRANSFORMATION_AGGREGATE_INTRO";
  public static final String WELCOME_TRANSFORMATION_AGGREGATE_LINE1 = 
    "WELCOME_TRANSFORMATION_AGGREGATE_LINE1";
  public static final String WELCOME_TRANSFORMATION_AGGREGATE_LINE2 = 
    "WELCOME_TRANSFORMATION_AGGREGATE_LINE2";
  /**
   * The aggregate settings step has its own ADD, EDIT and DELETE values, separate from the generic
   * ADD_BUTTON, EDIT_BUTTON and DELETE_BUTTON. Its actions can therefore be labelled differently
   * from other pages.
   */
  public static final String AGGREGATE_SETTINGS_STEP_NAME =
      "AGGREGATE_SETTINGS_STEP_NAME";
  public static final String AGGREGATE_SETTINGS_STEP_DESCRIPTION =
      "AGGREGATE_SETTINGS_STEP_DESCRIPTION";
  public static final String AGGREGATE_SETTINGS_ADD = 
      "AGGREGATE_SETTINGS_ADD";
  public static final String AGGREGATE_SETTINGS_EDIT = 
      "AGGREGATE_SETTINGS_EDIT";
  public static final String AGGREGATE_SETTINGS_DELETE = 
      "AGGREGATE_SETTINGS_DELETE";
  public static final String AGGREGATE_SETTINGS_SELECT_SINGLE_ITEM =
      "AGGREGATE_SETTINGS_SELECT_SINGLE_ITEM";
  public static final String AGGREGATE_SETTINGS_SELECT_AN_ITEM = 
      "AGGREGATE_SETTINGS_SELECT_AN_ITEM";
  public static final String AGGREGATE_SETTINGS_DELETE_ITEM = 
      "AGGREGATE_SETTINGS_DELETE_ITEM";
  public static final String AGGREGATE_SETTINGS_SELECT_ITEM_DELETE = 
      "AGGREGATE_SETTINGS_SELECT_ITEM_DELETE";
  public static final String AGGREGATE_FUNCTION_DIALOG_TITLE =
      "AGGREGATE_FUNCTION_DIALOG_TITLE";
  public static final String AGGREGATE_FUNCTION_STEP_DESCRIPTION =
      "AGGREGATE_FUNCTION_STEP_DESCRIPTION"; 
  public static final String AGGREGATE_FUNCTION_NAME =
      "AGGREGATE_FUNCTION_NAME";
  /**
   * AGGREGATE_FUNCTION is a prefix of every other AGGREGATE_FUNCTION_ value: the title,
   * STEP_DESCRIPTION, NAME, ALL_DISTINCT and PARAMETER. Only whole-value matching tells these six
   * apart.
   */
  public static final String AGGREGATE_FUNCTION =
      "AGGREGATE_FUNCTION";    
  public static final String AGGREGATE_FUNCTION_ALL_DISTINCT =
      "AGGREGATE_FUNCTION_ALL_DISTINCT";
  public static final String AGGREGATE_FUNCTION_PARAMETER=
      "AGGREGATE_FUNCTION_PARAMETER";
  public static final String AGGREGATE_TABLE_SETTINGS_STEP_DESCRIPTION =
      "AGGREGATE_TABLE_SETTINGS_STEP_DESCRIPTION"; 
  /**
   * The table settings step's GROUP_BY and HAVING labels share GROUP_BY with the
   * AGGREGATE_GROUP_BY_ dialog values below, but no values. The step label and the dialog title
   * can differ.
   */
  public static final String AGGREGATE_TABLE_SETTINGS_GROUP_BY =
      "AGGREGATE_TABLE_SETTINGS_GROUP_BY";
  public static final String AGGREGATE_TABLE_SETTINGS_HAVING =
      "AGGREGATE_TABLE_SETTINGS_HAVING";    
  public static final String AGGREGATE_GROUP_BY_DIALOG_TITLE =
      "AGGREGATE_GROUP_BY_DIALOG_TITLE";
  public static final String AGGREGATE_GROUP_BY_DESCRIPTION =
      "AGGREGATE_GROUP_BY_DESCRIPTION"; 
  public static final String AGGREGATE_GROUP_BY_AVAILABLE_ATTRIBUTES =
      "AGGREGATE_GROUP_BY_AVAILABLE_ATTRIBUTES";
  public static final String AGGREGATE_GROUP_BY_SELECTED_ATTRIBUTES =
      "AGGREGATE_GROUP_BY_SELECTED_ATTRIBUTES";  
  /**
   * No generic UP or DOWN key exists in this interface. These two values belong to the group-by
   * dialog's prefix alone.
   */
  public static final String AGGREGATE_GROUP_BY_UP =
      "AGGREGATE_GROUP_BY_UP";
  public static final String AGGREGATE_GROUP_BY_DOWN =
      "AGGREGATE_GROUP_BY_DOWN";
  // File Import
  public static final String FILEIMPORT_TRANSFORM_WIZARD_NAME =
    "FILEIMPORT_TRANSFORM_WIZARD_NAME";
  /**
   * The second file-import block starts with its welcome group and then declares the settings,
   * advanced, table settings and destination values. FILEIMPORT_SETTINGS_PREVIEW and
   * FILEIMPORT_TABLE_SETTINGS_PREVIEW differ only by TABLE_.
   */
  public static final String WELCOME_TRANSFORMATION_FILEIMPORT_INTRO =
    "WELCOME_TRANSFORMATION_FILEIMPORT_INTRO";
  public static final String WELCOME_TRANSFORMATION_FILEIMPORT_LINE1 =
    "WELCOME_TRANSFORMATION_FILEIMPORT_LINE1";
  public static final String WELCOME_TRANSFORMATION_FILEIMPORT_LINE2 =
    "WELCOME_TRANSFORMATION_FILEIMPORT_LINE2";
  public static final String WELCOME_TRANSFORMATION_FILEIMPORT_CLOSER =
    "WELCOME_TRANSFORMATION_FILEIMPORT_CLOSER";
  public static final String FILEIMPORT_FINISH_STEP_DESCRIPTION = 
    "FILEIMPORT_FINISH_STEP_DESCRIPTION";
  public static final String FILEIMPORT_SETTINGS_STEP_NAME =
    "FILEIMPORT_SETTINGS_STEP_NAME";
  public static final String FILEIMPORT_SETTINGS_STEP_DESCRIPTION =
    "FILEIMPORT_SETTINGS_STEP_DESCRIPTION";
  /**
   * FIELD_DELIMITER, FIELD_CHARSETS, ENCLOSURE and FIELD_NAMES are four separate labels. CHARSETS
   * and NAMES end in S, so a singular form of either would be a different key.
   */
  public static final String FILEIMPORT_SETTINGS_FIELD_DELIMITER =
    "FILEIMPORT_SETTINGS_FIELD_DELIMITER";
  public static final String FILEIMPORT_SETTINGS_FIELD_CHARSETS =
    "FILEIMPORT_SETTINGS_FIELD_CHARSETS";
  public static final String FILEIMPORT_SETTINGS_ENCLOSURE =
    "FILEIMPORT_SETTINGS_ENCLOSURE";
  public static final String FILEIMPORT_SETTINGS_FIELD_NAMES =
    "FILEIMPORT_SETTINGS_FIELD_NAMES";
  /**
   * ADVANCE also ends FILEIMPORT_ADVANCE_DIALOG_TITLE and FILEIMPORT_ADVANCE_DESCRIPTION, while
   * SAMPLE_SETTINGS_ADVANCED ends in ADVANCED. The two spellings are distinct strings, and neither
   * stands in for the other.
   */
  public static final String FILEIMPORT_SETTINGS_ADVANCE =
    "FILEIMPORT_SETTINGS_ADVANCE";
  public static final String FILEIMPORT_SETTINGS_PREVIEW = 
    "FILEIMPORT_SETTINGS_PREVIEW";
  public static final String FILEIMPORT_ADVANCE_DIALOG_TITLE =
    "FILEIMPORT_ADVANCE_DIALOG_TITLE";
  public static final String FILEIMPORT_ADVANCE_DESCRIPTION = 
    "FILEIMPORT_ADVANCE_DESCRIPTION";  
  /**
   * The five load settings from DISCARD_MAXIMUM_NAME to DIRECT_PATH_NAME have no FILEIMPORT_
   * prefix, even though they sit in the file-import block. A search by that prefix does not list
   * them.
   */
  public static final String DISCARD_MAXIMUM_NAME =
    "DISCARD_MAXIMUM_NAME";
  public static final String SKIP_COUNT_NAME =
    "SKIP_COUNT_NAME";
  public static final String LOAD_COUNT_NAME =
    "LOAD_COUNT_NAME";
  public static final String MAX_ERROR_NAME =
    "MAX_ERROR_NAME";
  public static final String DIRECT_PATH_NAME =
    "DIRECT_PATH_NAME";
  public static final String FILEIMPORT_TABLE_SETTINGS_STEP_NAME =
    "FILEIMPORT_TABLE_SETTINGS_STEP_NAME";
  public static final String FILEIMPORT_TABLE_SETTINGS_STEP_DESCRIPTION = 
    "FILEIMPORT_TABLE_SETTINGS_STEP_DESCRIPTION"; 
  /**
   * VARCHAR and NUMBER are two separate type labels. The column header
   * FILEIMPORT_SETTINGS_DATA_TYPE in the first file-import block is a different value again.
   */
  public static final String FILEIMPORT_TABLE_SETTINGS_VARCHAR =
    "FILEIMPORT_TABLE_SETTINGS_VARCHAR";  
  public static final String FILEIMPORT_TABLE_SETTINGS_NUMBER = 
    "FILEIMPORT_TABLE_SETTINGS_NUMBER";
  public static final String FILEIMPORT_TABLE_SETTINGS_PREVIEW = 
    "FILEIMPORT_TABLE_SETTINGS_PREVIEW";
  public static final String FILEIMPORT_DESTINATION_STEP_NAME =
    "FILEIMPORT_DESTINATION_STEP_NAME";
  public static final String FILEIMPORT_DESTINATION_STEP_DESCRIPTION =
    "FILEIMPORT_DESTINATION_STEP_DESCRIPTION";  
  /**
   * The destination step declares four table name values: EXISTING_TABLE_NAME, NEW_TABLE_NAME,
   * TABLE_NAME and ENTER_NEW_TABLE_NAME. NEW_TABLE_NAME occurs inside ENTER_NEW_TABLE_NAME, so
   * only exact matching separates them.
   */
  public static final String FILEIMPORT_DESTINATION_EXISTING_TABLE_NAME =
    "FILEIMPORT_DESTINATION_EXISTING_TABLE_NAME";
  public static final String FILEIMPORT_DESTINATION_NEW_TABLE_NAME =
    "FILEIMPORT_DESTINATION_NEW_TABLE_NAME"; 
  public static final String FILEIMPORT_DESTINATION_TABLE_NAME =
      "FILEIMPORT_DESTINATION_TABLE_NAME";
  public static final String FILEIMPORT_DESTINATION_ENTER_NEW_TABLE_NAME = 
    "FILEIMPORT_DESTINATION_ENTER_NEW_TABLE_NAME"; 
  
  // Missing values
  // pages/wizard relative
  public static final String MISSING_VALUES_SETTINGS_NAME =
      "MISSING_VALUES_SETTINGS_NAME";
  /**
   * MISSING_VALUES_SETTINGS_NAME above has no STEP_, unlike the numerical and categorical
   * SETTINGS_STEP_NAME values below. A search for the STEP_NAME pattern skips it.
   */
  public static final String MISSING_VALUES_SETTINGS_STEP_DESCRIPTION = 
      "MISSING_VALUES_SETTINGS_STEP_DESCRIPTION";
  /**
   * Each side, numerical and categorical, has six values: STRATEGY, DIALOG_TITLE,
   * DIALOG_DESCRIPTION, REPLACE_WITH, REPLACE_WITH_CUSTOM_VALUE and DROP_ATTRIBUTE. The generic
   * DROP_ATTRIBUTE further down is a seventh string that neither side shares.
   */
  public static final String MISSING_VALUES_NUMERICAL_STRATEGY =
      "MISSING_VALUES_NUMERICAL_STRATEGY";
  public static final String MISSING_VALUES_CATEGORICAL_STRATEGY = 
      "MISSING_VALUES_CATEGORICAL_STRATEGY";  
  /**
   * The two APPLY_TO_ values differ only after APPLY_TO_. They exist only under CATEGORICAL; no
   * NUMERICAL_APPLY_TO_ value is declared.
   */
  public static final String MISSING_VALUES_CATEGORICAL_APPLY_TO_ALL_EXCEPT_SPARSE = 
      "MISSING_VALUES_CATEGORICAL_APPLY_TO_ALL_EXCEPT_SPARSE";
  public static final String MISSING_VALUES_CATEGORICAL_APPLY_TO_SPARSE_ONLY =
      "MISSING_VALUES_CATEGORICAL_APPLY_TO_SPARSE_ONLY";
  /**
   * This wizard name comes after its settings keys, not before them. Declaration order has no
   * effect on any value, so keys can be moved within the file freely.
   */
  public static final String MISSING_VALUES_TRANSFORM_WIZARD_NAME =
      "MISSING_VALUES_TRANSFORM_WIZARD_NAME";
  public static final String WELCOME_TRANSFORMATION_MISSING_VALUES_INTRO = 
    "WELCOME_TRANSFORMATION_MISSING_VALUES_INTRO";
  public static final String WELCOME_TRANSFORMATION_MISSING_VALUES_LINE1 = 
    "WELCOME_TRANSFORMATION_MISSING_VALUES_LINE1";
  public static final String WELCOME_TRANSFORMATION_MISSING_VALUES_LINE2 = 
    "WELCOME_TRANSFORMATION_MISSING_VALUES_LINE2";
  /**
   * The missing values data usage and row dropping groups each have DIALOG_DESC, STEP_DESCRIPTION
   * and STEP_NAME. The generic DATA_USAGE_STEP_NAME is a distinct string from all of them.
   */
  public static final String MISSING_VALUES_DATA_USAGE_DIALOG_DESC =
      "MISSING_VALUES_DATA_USAGE_DIALOG_DESC";
  public static final String MISSING_VALUES_DATA_USAGE_STEP_DESCRIPTION =
      "MISSING_VALUES_DATA_USAGE_STEP_DESCRIPTION";
    public static final String MISSING_VALUES_DATA_USAGE_STEP_NAME =
      "MISSING_VALUES_DATA_USAGE_STEP_NAME";
  public static final String MISSING_VALUES_NUMERICAL_SETTINGS_STEP_NAME =
      "MISSING_VALUES_NUMERICAL_SETTINGS_STEP_NAME";
  public static final String MISSING_VALUES_NUMERICAL_SETTINGS_STEP_DESCRIPTION = 
        "MISSING_VALUES_NUMERICAL_SETTINGS_STEP_DESCRIPTION";
  /**
   * Four values end in _RESTORE: this one, OUTLIER_SETTINGS_RESTORE,
   * DISCRETIZATION_SETTINGS_RESTORE and STRATIFIED_SETTINGS_RESTORE. All of them differ from
   * RESTORE_BUTTON, so rewording one restore label leaves the rest unchanged.
   */
  public static final String MISSING_VALUES_NUMERICAL_SETTINGS_RESTORE =
    "MISSING_VALUES_NUMERICAL_SETTINGS_RESTORE"; 
  public static final String MISSING_VALUES_NUMERICAL_STRATEGY_DIALOG_TITLE = 
      "MISSING_VALUES_NUMERICAL_STRATEGY_DIALOG_TITLE";
  public static final String MISSING_VALUES_NUMERICAL_STRATEGY_DIALOG_DESCRIPTION =
      "MISSING_VALUES_NUMERICAL_STRATEGY_DIALOG_DESCRIPTION";
  public static final String MISSING_VALUES_NUMERICAL_STRATEGY_REPLACE_WITH =
   "MISSING_VALUES_NUMERICAL_STRATEGY_REPLACE_WITH";
  public static final String MISSING_VALUES_NUMERICAL_STRATEGY_REPLACE_WITH_CUSTOM_VALUE =
   "MISSING_VALUES_NUMERICAL_STRATEGY_REPLACE_WITH_CUSTOM_VALUE";
  public static final String MISSING_VALUES_NUMERICAL_STRATEGY_DROP_ATTRIBUTE =
   "MISSING_VALUES_NUMERICAL_STRATEGY_DROP_ATTRIBUTE";
  public static final String MISSING_VALUES_CATEGORICAL_STRATEGY_DIALOG_TITLE = 
      "MISSING_VALUES_CATEGORICAL_STRATEGY_DIALOG_TITLE";
  public static final String MISSING_VALUES_CATEGORICAL_STRATEGY_DIALOG_DESCRIPTION =
      "MISSING_VALUES_CATEGORICAL_STRATEGY_DIALOG_DESCRIPTION";
  public static final String MISSING_VALUES_CATEGORICAL_STRATEGY_REPLACE_WITH =
   "MISSING_VALUES_CATEGORICAL_STRATEGY_REPLACE_WITH";
  public static final String MISSING_VALUES_CATEGORICAL_STRATEGY_REPLACE_WITH_CUSTOM_VALUE =
   "MISSING_VALUES_CATEGORICAL_STRATEGY_REPLACE_WITH_CUSTOM_VALUE";
  public static final String MISSING_VALUES_CATEGORICAL_STRATEGY_DROP_ATTRIBUTE =
   "MISSING_VALUES_CATEGORICAL_STRATEGY_DROP_ATTRIBUTE";

 public static final String MISSING_VALUES_CATEGORICAL_SETTINGS_STEP_NAME =
      "MISSING_VALUES_CATEGORICAL_SETTINGS_STEP_NAME";
 public static final String MISSING_VALUES_CATEGORICAL_SETTINGS_STEP_DESCRIPTION = 
        "MISSING_VALUES_CATEGORICAL_SETTINGS_STEP_DESCRIPTION";
  /**
   * PERCENT and PERCENTAGE are distinct words in these values. This value and
   * OUTLIER_STRATEGY_BY_PERCENT use the short form, while PERCENTAGE and
   * STRATIFIED_SETTINGS_SAMPLE_PERCENTAGE use the long one.
   */
  public static final String MISSING_VALUES_PERCENT =
      "MISSING_VALUES_PERCENT";
  public static final String DROP_ATTRIBUTE =
      "DROP_ATTRIBUTE";
  public static final String DISTINCT_COUNT =
    "DISTINCT_COUNT";
  /**
   * HISTOGRAM_STATISTICS_STATS_MODE is a separate, longer value with the same ending, and MODE
   * under the common labels is a third. DISTINCT_COUNT above likewise has no shared entry with
   * CUSTOM_ALL_DISTINCT_VALUES.
   */
  public static final String STATS_MODE = 
    "STATS_MODE";
 /**
  * The row dropping step ends with two _GRID_ values, DROP_ROW and TRANSFORMATION. They are
  * separate from DATA_USAGE_GRID_HINT.
  */
 public static final String MISSING_VALUES_ROW_DROPPING_DIALOG_DESC =
      "MISSING_VALUES_ROW_DROPPING_DIALOG_DESC";
 public static final String MISSING_VALUES_ROW_DROPPING_STEP_DESCRIPTION =
      "MISSING_VALUES_ROW_DROPPING_STEP_DESCRIPTION";
 public static final String MISSING_VALUES_ROW_DROPPING_STEP_NAME =
      "MISSING_VALUES_ROW_DROPPING_STEP_NAME";
 public static final String MISSING_VALUES_ROW_DROPPING_GRID_DROP_ROW =
      "MISSING_VALUES_ROW_DROPPING_GRID_DROP_ROW";
 public static final String MISSING_VALUES_ROW_DROPPING_GRID_TRANSFORMATION =
      "MISSING_VALUES_ROW_DROPPING_GRID_TRANSFORMATION";

 /**
  * The outlier wizard's welcome values start WELCOME_OUTLIER_DISCRETIZE_, not
  * WELCOME_TRANSFORMATION_, so a search for the latter misses them.
  * WELCOME_TRANSFORMATION_DISCRETIZE_ further down is a separate set.
  */
 public static final String OUTLIER_TRANSFORM_WIZARD_NAME =
     "OUTLIER_TRANSFORM_WIZARD_NAME";
 public static final String WELCOME_OUTLIER_DISCRETIZE_INTRO = 
    "WELCOME_OUTLIER_DISCRETIZE_INTRO";
 public static final String WELCOME_OUTLIER_DISCRETIZE_LINE1 = 
    "WELCOME_OUTLIER_DISCRETIZE_LINE1";
 public static final String WELCOME_OUTLIER_DISCRETIZE_LINE2 = 
    "WELCOME_OUTLIER_DISCRETIZE_LINE2";
 public static final String OUTLIER_SETTINGS_STEP_NAME =
   "OUTLIER_SETTINGS_STEP_NAME";
 public static final String OUTLIER_SETTINGS_TREATMENT =
   "OUTLIER_SETTINGS_TREATMENT";
 public static final String OUTLIER_STEP_DESCRIPTION =
   "OUTLIER_STEP_DESCRIPTION";
 /**
  * Each of the three BY_ strategies later gets a _DIALOG_DESCRIPTION. BY_PERCENT and BY_VALUE also
  * get LOWER_TAIL and UPPER_TAIL, while BY_STDEV gets _NULLS and _EDGES instead.
  */
 public static final String OUTLIER_STRATEGY_BY_STDEV =
   "OUTLIER_STRATEGY_BY_STDEV";
 public static final String OUTLIER_STRATEGY_BY_PERCENT =
   "OUTLIER_STRATEGY_BY_PERCENT";
 public static final String OUTLIER_STRATEGY_BY_VALUE =
   "OUTLIER_STRATEGY_BY_VALUE";
 public static final String OUTLIER_SETTINGS_RESTORE =
   "OUTLIER_SETTINGS_RESTORE";

 /**
  * These four values use the DISCRETIZE stem. Values further down use DISCRETIZATION, and neither
  * stem is a prefix of the other: the letters part after DISCRETIZ. A search for one stem misses
  * the other.
  */
 public static final String DISCRETIZE_NUMERICAL_STRATEGY = 
   "DISCRETIZE_NUMERICAL_STRATEGY";
 public static final String DISCRETIZE_CATEGORICAL_STRATEGY =  
   "DISCRETIZE_CATEGORICAL_STRATEGY";
 public static final String DISCRETIZE_NUMERICAL_BIN_NUMBER =   
   "DISCRETIZE_NUMERICAL_BIN_NUMBER";
 public static final String DISCRETIZE_CATEGORICAL_BIN_NUMBER = 
   "DISCRETIZE_CATEGORICAL_BIN_NUMBER";

 public static final String DISCRETIZE_TRANSFORM_WIZARD_NAME = 
   "DISCRETIZE_TRANSFORM_WIZARD_NAME";
 public static final String WELCOME_TRANSFORMATION_DISCRETIZE_INTRO = 
   "WELCOME_TRANSFORMATION_DISCRETIZE_INTRO";
 public static final String WELCOME_TRANSFORMATION_DISCRETIZE_LINE1 = 
   "WELCOME_TRANSFORMATION_DISCRETIZE_LINE1";
 public static final String WELCOME_TRANSFORMATION_DISCRETIZE_LINE2 = 
   "WELCOME_TRANSFORMATION_DISCRETIZE_LINE2";
 /**
  * The discretize data usage group ends in _TITLE, where the missing values group ends in
  * _STEP_NAME. DISCRETIZATION_DATA_USAGE_STEP_NAME, with the model steps, is yet another separate
  * value.
  */
 public static final String DISCRETIZE_DATA_USAGE_STEP_DESCRIPTION =
   "DISCRETIZE_DATA_USAGE_STEP_DESCRIPTION";
 public static final String DISCRETIZE_DATA_USAGE_DIALOG_DESC =
   "DISCRETIZE_DATA_USAGE_DIALOG_DESC";
 public static final String DISCRETIZE_DATA_USAGE_TITLE =
   "DISCRETIZE_DATA_USAGE_TITLE";

 /**
  * This step name has a CATEGORICAL twin but no NUMERICAL one, and one step description is
  * declared. NUMERICAL_DISCRETIZATION_STEP_NAME and CATEGORICAL_DISCRETIZATION_STEP_NAME further
  * down reverse the word order and are separate strings.
  */
 public static final String DISCRETIZE_SETTINGS_STEP_NAME =   
     "DISCRETIZE_SETTINGS_STEP_NAME";
 public static final String DISCRETIZE_CATEGORICAL_SETTINGS_STEP_NAME =   
   "DISCRETIZE_CATEGORICAL_SETTINGS_STEP_NAME";
 public static final String DISCRETIZE_SETTINGS_STEP_DESCRIPTION = 
   "DISCRETIZE_SETTINGS_STEP_DESCRIPTION";

 public static final String DISCRETIZATION_HISTOGRAM =
   "DISCRETIZATION_HISTOGRAM";
 /**
  * Nine ATTRIBUTE_LIST_ values follow: BIN, NAME, AVERAGE, MAX, MIN, VAR, SIGMA, SKEW and KURT,
  * plus a separate ATTRIBUTE_SIZE. The histogram statistics below use VARIANCE and KURTOSIS, so
  * the two lists share no entries.
  */
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_BIN =
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_BIN";
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_NAME = 
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_NAME";
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_AVERAGE = 
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_AVERAGE";
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_MAX = 
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_MAX";
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_MIN =  
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_MIN";
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_VAR = 
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_VAR";
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_SIGMA = 
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_SIGMA";
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_SKEW = 
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_SKEW";
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_KURT = 
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_LIST_KURT";
 public static final String DISCRETIZATION_SETTINGS_ATTRIBUTE_SIZE = 
   "DISCRETIZATION_SETTINGS_ATTRIBUTE_SIZE";
 public static final String DISCRETIZATION_SETTINGS_RESTORE =
     "DISCRETIZATION_SETTINGS_RESTORE";

 /**
  * The finish page uses INTRO, LINE1 and LINE2 under DISCRETIZATION_FINISH_. These three are
  * distinct from WELCOME_TRANSFORMATION_DISCRETIZE_INTRO, LINE1 and LINE2.
  */
 public static final String DISCRETIZATION_FINISH_INTRO =
     "DISCRETIZATION_FINISH_INTRO";
 public static final String DISCRETIZATION_FINISH_LINE1 =
     "DISCRETIZATION_FINISH_LINE1";
 public static final String DISCRETIZATION_FINISH_LINE2 =
     "DISCRETIZATION_FINISH_LINE2";

 /**
  * Writing final static instead of static final makes no difference in Java. In an interface both
  * modifiers are implied anyway, so the mixed orders in this file all declare the same kind of
  * constant.
  */
 public final static String HISTOGRAM_X_NUMBER = 
   "HISTOGRAM_X_NUMBER";
 /**
  * HISTOGRAM_OTHER differs from RECODE_SCHEME_OTHERS and DATA_SUMMARIZATION_OTHER.
  * HISTOGRAM_NULL_VALUE differs from HISTOGRAM_NULLS and RECODE_SCHEME_NULL. Each of these null
  * and other labels has its own entry.
  */
 public final static String HISTOGRAM_RANGE_VALUE = 
   "HISTOGRAM_RANGE_VALUE";
 public final static String HISTOGRAM_OTHER =
   "HISTOGRAM_OTHER";
 public final static String HISTOGRAM_NULL_VALUE =
     "HISTOGRAM_NULL_VALUE";
 /**
  * Unlike the rest of this file, this value is a capitalised word and not the upper-case form of
  * the constant name. The resources must hold an entry keyed exactly "Name". Lookups by key are
  * case-sensitive, so "NAME", which the NAME constant above uses, is a separate entry.
  */
 public final static String HISTOGRAM_STATISTICS_NAME = 
   "Name";
 /**
  * Same pattern as the constant above: the entry must be keyed "Value", matching case. The short
  * value is not related to any other constant in this file.
  */
 public final static String HISTOGRAM_STATISTICS_VALUE = 
   "Value";
 public final static String HISTOGRAM_PERCENT_OF_TOTAL = 
   "HISTOGRAM_PERCENT_OF_TOTAL";
 /**
  * NOT_NULL and NULLS are a pair of separate values. NULLS also ends
  * OUTLIER_STRATEGY_BY_STDEV_NULLS, which exact lookups keep apart.
  */
 public final static String HISTOGRAM_NOT_NULL = 
   "HISTOGRAM_NOT_NULL";
 public final static String HISTOGRAM_NULLS = 
   "HISTOGRAM_NULLS";
 public final static String HISTOGRAM_ERROR = 
   "HISTOGRAM_ERROR";
 /**
  * This title has no HISTOGRAM_ prefix and no matching description key.
  * HISTOGRAM_CALCULATION_DIALOG_TITLE and BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE further down
  * each have their own DESC values.
  */
 public final static String CALCULATING_STATS_DIALOG_TITLE =
     "CALCULATING_STATS_DIALOG_TITLE";
 public final static String HISTOGRAM_DIALOG_TITLE = 
   "HISTOGRAM_DIALOG_TITLE";
  public final static String HISTOGRAM_DESCRIPTION = 
   "HISTOGRAM_DESCRIPTION";
 /**
  * Statistic labels exist in three separate sets: these HISTOGRAM_STATISTICS_ values, the
  * discretization ATTRIBUTE_LIST_ values, and the NORMALIZE_SCHEME_ MIN, MAX, AVG, STD, SKEW and
  * KURT _VALUE keys. Changing one set's wording leaves the others as they are.
  */
 public final static String HISTOGRAM_STATISTICS_MIN = 
   "HISTOGRAM_STATISTICS_MIN";
 public final static String HISTOGRAM_STATISTICS_MAX =  
   "HISTOGRAM_STATISTICS_MAX";
 public final static String HISTOGRAM_STATISTICS_AVERAGE = 
   "HISTOGRAM_STATISTICS_AVERAGE";
 public final static String HISTOGRAM_STATISTICS_VARIANCE = 
   "HISTOGRAM_STATISTICS_VARIANCE";
 public final static String HISTOGRAM_STATISTICS_SIGMA =
   "HISTOGRAM_STATISTICS_SIGMA";
 public final static String HISTOGRAM_STATISTICS_SKEW =
     "HISTOGRAM_STATISTICS_SKEW";
 public final static String HISTOGRAM_STATISTICS_KURTOSIS =
     "HISTOGRAM_STATISTICS_KURTOSIS";
 /**
  * The axis titles carry X and Y in the middle of the value, and HISTOGRAM_BIN_TITLE is a third
  * title with neither. HISTOGRAM_X_NUMBER has an X but no BIN_.
  */
 public final static String HISTOGRAM_BIN_X_TITLE = 
   "HISTOGRAM_BIN_X_TITLE";
 public final static String HISTOGRAM_BIN_Y_TITLE = 
   "HISTOGRAM_BIN_Y_TITLE";
 public final static String HISTOGRAM_SERIES = 
   "HISTOGRAM_SERIES";
 public final static String HISTOGRAM_BIN_TITLE = 
   "HISTOGRAM_BIN_TITLE";
 public static final String HISTOGRAM_STATISTICS_HEADER =
   "HISTOGRAM_STATISTICS_HEADER";
 public final static String HISTOGRAM_STATISTICS_SAMPLE_COUNT =
     "HISTOGRAM_STATISTICS_SAMPLE_COUNT";
 /**
  * The header is followed by two values ending VERT and HORZ, used exactly as written.
  * HISTOGRAM_STRATEGY_HEADER is a separate header of the same _HEADER form.
  */
 public static final String HISTOGRAM_ORIENTATION_HEADER = 
   "HISTOGRAM_ORIENTATION_HEADER";
 public static final String HISTOGRAM_ORIENTATION_VERT = 
   "HISTOGRAM_ORIENTATION_VERT";
 public static final String HISTOGRAM_ORIENTATION_HORZ = 
   "HISTOGRAM_ORIENTATION_HORZ";
 public static final String HISTOGRAM_STRATEGY_HEADER =
   "HISTOGRAM_STRATEGY_HEADER";
 public static final String HISTOGRAM_STATISTICS_STATS_MODE =
   "HISTOGRAM_STATISTICS_STATS_MODE";
 /**
  * Three dialogs with preview in their keys each have their own title: SHOW_PREVIEW_,
  * SHOW_TRANSFORM_ and FINISH_PREVIEW_. None of them shares a value with another.
  */
 public static final String SHOW_PREVIEW_DIALOG_TITLE =
   "SHOW_PREVIEW_DIALOG_TITLE";
 public static final String SHOW_PREVIEW_DESCRIPTION = 
   "SHOW_PREVIEW_DESCRIPTION";
 /**
  * This title is declared here, but BINNING_STRATEGY_DIALOG_DESCRIPTION comes after the outlier
  * keys. Field order affects only someone reading the file, not any lookup.
  */
 public static final String BINNING_STRATEGY_DIALOG_TITLE =
   "BINNING_STRATEGY_DIALOG_TITLE";
 /**
  * The title contains SIGMA. The outlier descriptions below use BY_STDEV_, BY_PERCENT_ and
  * BY_VALUE_, and none of them contains SIGMA, so the title shares no stem with a description.
  */
 public static final String OUTLIER_SIGMA_STRATEGY_DIALOG_TITLE =
   "OUTLIER_SIGMA_STRATEGY_DIALOG_TITLE";
 public static final String OUTLIER_STRATEGY_BY_STDEV_NULLS =
   "OUTLIER_STRATEGY_BY_STDEV_NULLS";
 public static final String OUTLIER_STRATEGY_BY_STDEV_EDGES =
   "OUTLIER_STRATEGY_BY_STDEV_EDGES";
 /**
  * Five constant names begin OUTLIER_STRATEGY_CUSTOM, but only three values do. The two
  * CUSTOM_*_TAIL constants hold BY_VALUE_ strings.
  */
 public static final String OUTLIER_STRATEGY_CUSTOM = 
   "OUTLIER_STRATEGY_CUSTOM";
 public static final String OUTLIER_STRATEGY_CUSTOM_CUTOFF_POINTS = 
   "OUTLIER_STRATEGY_CUSTOM_CUTOFF_POINTS";
 public static final String OUTLIER_STRATEGY_CUSTOM_REPLACE_WITH = 
   "OUTLIER_STRATEGY_CUSTOM_REPLACE_WITH";

 public static final String OUTLIER_STRATEGY_BY_STDEV_DIALOG_DESCRIPTION = 
   "OUTLIER_STRATEGY_BY_STDEV_DIALOG_DESCRIPTION";
 public static final String OUTLIER_STRATEGY_BY_PERCENT_DIALOG_DESCRIPTION = 
   "OUTLIER_STRATEGY_BY_PERCENT_DIALOG_DESCRIPTION";
 public static final String OUTLIER_STRATEGY_BY_VALUE_DIALOG_DESCRIPTION = 
   "OUTLIER_STRATEGY_BY_VALUE_DIALOG_DESCRIPTION";
 /**
  * A HashMap filled using all six tail constants as keys ends up with four entries. The two custom
  * constants put the same strings as the by-value ones, and each second put replaces the first.
  */
 public static final String OUTLIER_STRATEGY_BY_PERCENT_LOWER_TAIL = 
   "OUTLIER_STRATEGY_BY_PERCENT_LOWER_TAIL";
 public static final String OUTLIER_STRATEGY_BY_PERCENT_UPPER_TAIL = 
   "OUTLIER_STRATEGY_BY_PERCENT_UPPER_TAIL";
 /**
  * OUTLIER_STRATEGY_CUSTOM_LOWER_TAIL holds this same string, so the two constants cannot both be
  * case labels in one switch on a String. The compiler rejects the duplicate label.
  */
 public static final String OUTLIER_STRATEGY_BY_VALUE_LOWER_TAIL = 
   "OUTLIER_STRATEGY_BY_VALUE_LOWER_TAIL";
 /**
  * The value says SIGMA and is not the same entry as OUTLIER_STRATEGY_BY_STDEV. Both are looked up
  * separately.
  */
 public static final String OUTLIER_STRATEGY_BY_SIGMA = 
   "OUTLIER_STRATEGY_BY_SIGMA";
 /**
  * The same switch rule applies with OUTLIER_STRATEGY_CUSTOM_UPPER_TAIL. The == operator between
  * the two constants is true, because identical literals are one interned instance.
  */
 public static final String OUTLIER_STRATEGY_BY_VALUE_UPPER_TAIL = 
   "OUTLIER_STRATEGY_BY_VALUE_UPPER_TAIL";
 /**
  * This constant does not have its own value. It holds the same string as
  * OUTLIER_STRATEGY_BY_VALUE_LOWER_TAIL, so both constants look up one resource entry. Editing
  * that entry changes the label in both places. To give the custom strategy its own wording, this
  * value needs a string of its own and a matching entry in every resource file.
  */
 public static final String OUTLIER_STRATEGY_CUSTOM_LOWER_TAIL = 
   "OUTLIER_STRATEGY_BY_VALUE_LOWER_TAIL";
 /**
  * This value is the same string as OUTLIER_STRATEGY_BY_VALUE_UPPER_TAIL, so the custom upper tail
  * and the by-value upper tail share one resource entry. Text written for one of them appears in
  * both.
  */
 public static final String OUTLIER_STRATEGY_CUSTOM_UPPER_TAIL = 
   "OUTLIER_STRATEGY_BY_VALUE_UPPER_TAIL";

 public static final String BINNING_STRATEGY_GRID_TITLE = 
   "BINNING_STRATEGY_GRID_TITLE";
 public static final String BINNING_STRATEGY_DIALOG_DESCRIPTION =
   "BINNING_STRATEGY_DIALOG_DESCRIPTION";
 /**
  * Option values use QTILE_BINNING and TOP_N, while the description values use QUANTILE_ and
  * TOPN_. These are different strings, and each is matched as written.
  */
 public static final String BINNING_STRATEGY_EQUAL_WIDTH_OPTION =
     "BINNING_STRATEGY_EQUAL_WIDTH_OPTION";
 public static final String EQUAL_WIDTH_BINNING_STRATEGY_DIALOG_DESCRIPTION =
   "EQUAL_WIDTH_BINNING_STRATEGY_DIALOG_DESCRIPTION";
 public static final String QUANTILE_BINNING_STRATEGY_DIALOG_DESCRIPTION =
   "QUANTILE_BINNING_STRATEGY_DIALOG_DESCRIPTION";
 public static final String TOPN_BINNING_STRATEGY_DIALOG_DESCRIPTION =
   "TOPN_BINNING_STRATEGY_DIALOG_DESCRIPTION";
 /**
  * TOPN_ has a plain warning and a _MUTIPLE one, EQW_ has _LIST and _SOME, and QTILE_ has six
  * warning and detail values. EQW_ and EQUAL_WIDTH_ are different prefixes.
  */
 public static final String TOPN_BINNING_STRATEGY_DIALOG_WARNING =
   "TOPN_BINNING_STRATEGY_DIALOG_WARNING";
 public static final String EQW_BINNING_STRATEGY_DIALOG_WARNING_LIST =
   "EQW_BINNING_STRATEGY_DIALOG_WARNING_LIST";
 public static final String EQW_BINNING_STRATEGY_DIALOG_WARNING_SOME =
   "EQW_BINNING_STRATEGY_DIALOG_WARNING_SOME";
 /**
  * The value must stay letter-for-letter identical to its resource entry. A change here that is
  * not made in the resources as well leaves the lookup pointing at an entry that does not exist.
  */
 public static final String TOPN_BINNING_STRATEGY_DIALOG_WARNING_MUTIPLE =
   "TOPN_BINNING_STRATEGY_DIALOG_WARNING_MUTIPLE";
 public static final String QTILE_BINNING_STRATEGY_DIALOG_WARNING =
     "QTILE_BINNING_STRATEGY_DIALOG_WARNING";
 public static final String QTILE_BINNING_STRATEGY_DIALOG_WARNING_UNBINNED =
     "QTILE_BINNING_STRATEGY_DIALOG_WARNING_UNBINNED";
 public static final String QTILE_BINNING_STRATEGY_DIALOG_WARNING_DETAILS =
     "QTILE_BINNING_STRATEGY_DIALOG_WARNING_DETAILS";
 public static final String QTILE_BINNING_STRATEGY_DIALOG_WARNING_DETAILS_UNBINNED = 
   "QTILE_BINNING_STRATEGY_DIALOG_WARNING_DETAILS_UNBINNED";
 /**
  * This value puts CUSTOM in front, so it does not start with QTILE_. A prefix search for QTILE_
  * finds six values and misses this seventh.
  */
 public static final String CUSTOM_QTILE_BINNING_STRATEGY_DIALOG_WARNING =
     "CUSTOM_QTILE_BINNING_STRATEGY_DIALOG_WARNING";
 /**
  * This value and the WARNING_DETAILS_UNBINNED value above use the same words in a different
  * order, and only one contains WARNING. Using one constant for the other compiles but shows the
  * other entry.
  */
 public static final String QTILE_BINNING_STRATEGY_DIALOG_UNBINNED_DETAILS =
     "QTILE_BINNING_STRATEGY_DIALOG_UNBINNED_DETAILS";
 public static final String QTILE_BINNING_STRATEGY_DIALOG_UNBINNED_LIST =
     "QTILE_BINNING_STRATEGY_DIALOG_UNBINNED_LIST";
 public static final String WINSORIZE_BINNING_STRATEGY_DIALOG_DESCRIPTION = 
   "WINSORIZE_BINNING_STRATEGY_DIALOG_DESCRIPTION";
 public static final String BINNING_STRATEGY_WINSORIZE_OPTION =
   "BINNING_STRATEGY_WINSORIZE_OPTION";
 public static final String BINNING_STRATEGY_CUSTOM_BINNING_OPTION =
   "BINNING_STRATEGY_CUSTOM_BINNING_OPTION";
 public static final String BINNING_STRATEGY_QTILE_BINNING_OPTION =
   "BINNING_STRATEGY_QTILE_BINNING_OPTION";
 public static final String BINNING_STRATEGY_TOP_N_OPTION =
   "BINNING_STRATEGY_TOP_N_OPTION";
 /**
  * The value carries a _SPECIFY suffix that the constant name lacks. The resource entry is
  * BINNING_STRATEGY_NUMBER_OF_BINS_SPECIFY. An entry named after the constant alone would not be
  * found.
  */
 public static final String BINNING_STRATEGY_NUMBER_OF_BINS =
     "BINNING_STRATEGY_NUMBER_OF_BINS_SPECIFY";
 public static final String BINNING_STRATEGY_NUMBER_OF_BINS_AUTO =
     "BINNING_STRATEGY_NUMBER_OF_BINS_AUTO";
 /**
  * No BINNING_STRATEGY_ value names a lower or upper tail. Those words appear only in the
  * OUTLIER_STRATEGY_ values.
  */
 public static final String BINNING_STRATEGY_TAIL_PERCENT =
     "BINNING_STRATEGY_TAIL_PERCENT";
 public static final String BINNING_STRATEGY_SPECIFICATIONS =
   "BINNING_STRATEGY_SPECIFICATIONS";
 /**
  * NO_UPPER_BOUND contains UPPER_BOUND, so only whole-value comparison separates the two.
  * BINNING_STRATEGY_LOWER_BOUND, declared later with the new-bin keys, is the third bound label
  * under this prefix.
  */
 public static final String BINNING_STRATEGY_BIN_BOUNDARIES =
     "BINNING_STRATEGY_BIN_BOUNDARIES";
 public static final String BINNING_STRATEGY_UPPER_BOUND =
     "BINNING_STRATEGY_UPPER_BOUND";
 public static final String BINNING_STRATEGY_NO_UPPER_BOUND =
     "BINNING_STRATEGY_NO_UPPER_BOUND";
 /**
  * CUSTOM_BIN_VALUE has no NUM_ twin. The NUM_ pair covers the bin number and the lower bound
  * only.
  */
 public static final String CUSTOM_BINNING_BIN_NUMBER = 
   "CUSTOM_BINNING_BIN_NUMBER";
 public static final String CUSTOM_LOWER_BOUND =
   "CUSTOM_LOWER_BOUND";
 public static final String CUSTOM_BIN_VALUE =
   "CUSTOM_BIN_VALUE";
 /**
  * This is separate from CUSTOM_BINNING_BIN_NUMBER above. The NUM_ pair and the plain pair are
  * four separate entries.
  */
 public static final String CUSTOM_NUM_BINNING_BIN_NUMBER =
   "CUSTOM_NUM_BINNING_BIN_NUMBER";
 /**
  * This is separate from CUSTOM_LOWER_BOUND and from BINNING_STRATEGY_LOWER_BOUND. All three
  * values differ.
  */
 public static final String CUSTOM_NUM_LOWER_BOUND =
   "CUSTOM_NUM_LOWER_BOUND";
 /**
  * The winsorize errors come in SINGLE and MANY forms. They do not share wording with
  * MULTIPLE_RECORD_CASE_OPTION or any other plural key.
  */
 public static final String WINSORIZE_WARNING_DESCRIPTION =
     "WINSORIZE_WARNING_DESCRIPTION";
 public static final String WINSORIZE_WARNING_ANYMORE = 
     "WINSORIZE_WARNING_ANYMORE";
 public static final String WINSORIZE_ERROR_DESCRIPTION_SINGLE =
     "WINSORIZE_ERROR_DESCRIPTION_SINGLE";
 public static final String WINSORIZE_ERROR_DESCRIPTION_MANY =
     "WINSORIZE_ERROR_DESCRIPTION_MANY";
 /**
  * CUSTOM_ALL_DISTINCT_VALUES, CUSTOM_SELECTED_BIN_VALUES and
  * CUSTOM_UNASSIGNED_ONLY_DISTINCT_VALUES end in VALUES, unlike CUSTOM_BIN_VALUE. A singular or
  * plural slip lands on a different key.
  */
 public static final String CUSTOM_STRATEGY_DIALOG_TITLE =
   "CUSTOM_STRATEGY_DIALOG_TITLE";
 public static final String CUSTOM_EDIT_BINNING_STRATEGY =
   "CUSTOM_EDIT_BINNING_STRATEGY";
 /**
  * This value and CUSTOM_UNASSIGNED_ONLY_DISTINCT_VALUES both contain UNASSIGNED but are separate
  * entries. The UNBINNED wording in the QTILE_ warnings is separate again.
  */
 public static final String CUSTOM_SHOW_UNASSIGNED =
   "CUSTOM_SHOW_UNASSIGNED";
 public static final String CUSTOM_ALL_DISTINCT_VALUES =
   "CUSTOM_ALL_DISTINCT_VALUES";
 public static final String CUSTOM_SELECTED_BIN_VALUES =
   "CUSTOM_SELECTED_BIN_VALUES";
 public static final String CUSTOM_UNASSIGNED_ONLY_DISTINCT_VALUES =
   "CUSTOM_UNASSIGNED_ONLY_DISTINCT_VALUES";
 public static final String CUSTOM_CATEGORIC_REMOVE_CATEGORY_WARNING = 
   "CUSTOM_CATEGORIC_REMOVE_CATEGORY_WARNING";
 /**
  * Adding a bin has one title and three descriptions: NEW, DEFAULT and NEW_CATEGORICAL. The
  * categorical one comes after BINNING_ADD_CATEGORICAL_DISTINCT_VALUES, which changes nothing but
  * where to look.
  */
 public static final String ADDING_NEW_BIN_DIALOG_TITLE =
   "ADDING_NEW_BIN_DIALOG_TITLE";
 public static final String ADDING_NEW_BIN_DIALOG_DESCRIPTION =
   "ADDING_NEW_BIN_DIALOG_DESCRIPTION";
 public static final String ADDING_DEFAULT_BIN_DIALOG_DESCRIPTION =
   "ADDING_DEFAULT_BIN_DIALOG_DESCRIPTION";
 /**
  * MIN and MAX here are separate from BINNING_STRATEGY_LOWER_BOUND and
  * BINNING_STRATEGY_UPPER_BOUND, which use LOWER and UPPER.
  */
 public static final String ADDING_NEW_BIN_MIN =
   "ADDING_NEW_BIN_MIN";
 public static final String ADDING_NEW_BIN_MAX =
   "ADDING_NEW_BIN_MAX";
 public static final String BINNING_STRATEGY_LOWER_BOUND =
   "BINNING_STRATEGY_LOWER_BOUND";
 public static final String BINNING_ADD_CATEGORICAL_DISTINCT_VALUES =
   "BINNING_ADD_CATEGORICAL_DISTINCT_VALUES";
 public static final String ADDING_NEW_CATEGORICAL_BIN_DIALOG_DESCRIPTION =
   "ADDING_NEW_CATEGORICAL_BIN_DIALOG_DESCRIPTION";

 /**
  * The value drops the DATA_ prefix that the constant name has. The entry must be
  * SUMMARIZATION_PREFRENCES_DIALOG_DESCRIPTION, letter for letter as written here.
  */
 public static final String DATA_SUMMARIZATION_PREFRENCES_DIALOG_DESCRIPTION = 
   "SUMMARIZATION_PREFRENCES_DIALOG_DESCRIPTION";
 /**
  * This value keeps DATA_, unlike the constant just above. Values under this name prefix are
  * mixed, so each must be checked on its own when entries are added.
  */
 public static final String DATA_SUMMARIZATION_DIALOG_TITLE =
   "DATA_SUMMARIZATION_DIALOG_TITLE";
 public static final String BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE = 
   "BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE";
 /**
  * Binning boundaries has one DESC. Histogram calculation has two, a plain DESC and a FUNCTION_
  * variant, under a single title.
  */
 public final static String BINNING_BOUNDARIES_CALCULATION_DIALOG_DESC = 
   "BINNING_BOUNDARIES_CALCULATION_DIALOG_DESC";
 public final static String HISTOGRAM_CALCULATION_DIALOG_TITLE = 
   "HISTOGRAM_CALCULATION_DIALOG_TITLE";
 public final static String HISTOGRAM_CALCULATION_DIALOG_DESC = 
   "HISTOGRAM_CALCULATION_DIALOG_DESC";
 public final static String HISTOGRAM_FUNCTION_CALCULATION_DIALOG_DESC = 
   "HISTOGRAM_FUNCTION_CALCULATION_DIALOG_DESC"; 

 // Create view builder keys
 public static final String CREATE_VIEW_BUILDER = "CREATE_VIEW_BUILDER";
 /**
  * The builder menu values (FILE, HELP, HELP_CONTENTS, CREATE_VIEW, EXIT) repeat the summarization
  * menu's shape under CREATE_VIEW_BUILDER_. This value contains CREATE_VIEW twice and differs from
  * VIEW_NAME_CREATE_VIEW and SPLIT_NAME_CREATE_VIEW.
  */
 public static final String CREATE_VIEW_BUILDER_FILE = 
   "CREATE_VIEW_BUILDER_FILE";
 public static final String CREATE_VIEW_BUILDER_HELP = 
   "CREATE_VIEW_BUILDER_HELP";
 public static final String CREATE_VIEW_BUILDER_HELP_CONTENTS = 
   "CREATE_VIEW_BUILDER_HELP_CONTENTS"; 
 public static final String CREATE_VIEW_BUILDER_CREATE_VIEW = 
   "CREATE_VIEW_BUILDER_CREATE_VIEW";
 public static final String CREATE_VIEW_BUILDER_EXIT =
   "CREATE_VIEW_BUILDER_EXIT";
 /**
  * These CREATE_VIEW_ values drop BUILDER. The save, warning and error dialog values end in
  * _DIALOG with no _TITLE, and only the warning has a _DESCRIPTION.
  */
 public static final String CREATE_VIEW_SAVE_DIALOG = 
   "CREATE_VIEW_SAVE_DIALOG";
 public static final String CREATE_VIEW_WARNING_DIALOG =
     "CREATE_VIEW_WARNING_DIALOG";
 public static final String CREATE_VIEW_WARNING_DESCRIPTION = 
   "CREATE_VIEW_WARNING_DESCRIPTION";
 public static final String CREATE_VIEW_ERROR_DIALOG =
     "CREATE_VIEW_ERROR_DIALOG";
 public static final String CREATE_VIEW_DUPLICATE_COLUMNS = 
   "CREATE_VIEW_DUPLICATE_COLUMNS";
 /**
  * The value uses SUMMARIZE, while the viewer's other values use SUMMARIZATION. A prefix search
  * for one stem does not find the other.
  */
 public static final String SELECT_TABLE_FOR_SUMMARIZE_VIEWER =
   "SELECT_TABLE_FOR_SUMMARIZE_VIEWER";
 /**
  * The title and description share the ATTRS stem, and no ATTRIBUTE_ form of either is declared. A
  * search for ATTRIBUTE misses both.
  */
 public static final String GETTING_ATTRS_DIALOG_TITLE =
   "GETTING_ATTRS_DIALOG_TITLE";
 public static final String GETTING_ATTRS_DIALOG_DESCRIPTION = 
   "GETTING_ATTRS_DIALOG_DESCRIPTION";

 /* recode scheme wizard */
 public static final String RECODE_SCHEME_VALUE = 
    "RECODE_SCHEME_VALUE";
 /**
  * VALUE is a prefix of VALUE2, so only equals tells them apart. The numbered suffix form recurs
  * in NORMALIZE_SCHEME_EXP2, LN2 and VAR2.
  */
 public static final String RECODE_SCHEME_VALUE2 = 
    "RECODE_SCHEME_VALUE2";
 public static final String RECODE_SCHEME_RANGE = 
    "RECODE_SCHEME_RANGE";
 public static final String RECODE_SCHEME_OTHERS = 
    "RECODE_SCHEME_OTHERS";
 public static final String RECODE_SCHEME_NULL = 
    "RECODE_SCHEME_NULL";
 public static final String RECODE_SCHEME_DIALOG_TITLE = 
    "RECODE_SCHEME_DIALOG_TITLE";
 /**
  * This value and NORMALIZE_SCHEME_ERR_DIALOG_TITLE use ERR, not ERROR. Both are separate from
  * ERROR_DIALOG_TITLE and do not pick up its wording.
  */
 public static final String RECODE_SCHEME_ERR_DIALOG_TITLE =
    "RECODE_SCHEME_ERR_DIALOG_TITLE";
 public static final String RECODE_SCHEME_REPLACE = 
    "RECODE_SCHEME_REPLACE";
 public static final String RECODE_SCHEME_WITH = 
    "RECODE_SCHEME_WITH";
 public static final String RECODE_SCHEME_ADD = 
    "RECODE_SCHEME_ADD";
 public static final String RECODE_SCHEME_DEL = 
    "RECODE_SCHEME_DEL";
 /**
  * Eight values start with ERR_: these six recode messages and the two ERR_COST_MATRIX_ ones. The
  * recode title above puts ERR after the scheme name, so a startsWith("ERR_") check skips it.
  */
 public static final String ERR_RECODE_SCHEME_EMPTY_REPLACE_VALUE =
    "ERR_RECODE_SCHEME_EMPTY_REPLACE_VALUE";
 /**
  * INCOMP_TARGET_DATATYPE and DIFF_TARGET_DATATYPE differ only in the first word. They are two
  * messages, so swapping the constants swaps the texts.
  */
 public static final String ERR_RECODE_SCHEME_INCOMP_TARGET_DATATYPE =
    "ERR_RECODE_SCHEME_INCOMP_TARGET_DATATYPE";
 public static final String ERR_RECODE_SCHEME_DIFF_TARGET_DATATYPE =
    "ERR_RECODE_SCHEME_DIFF_TARGET_DATATYPE";
 public static final String ERR_RECODE_SCHEME_OPTION_ALREADY_DEFINED =
    "ERR_RECODE_SCHEME_OPTION_ALREADY_DEFINED";
 public static final String ERR_RECODE_SCHEME_ONLY_ONE_INSTANCE=
    "ERR_RECODE_SCHEME_ONLY_ONE_INSTANCE";
 public static final String ERR_RECODE_SCHEME_NEED_OTHER_OPTIONS =
    "ERR_RECODE_SCHEME_NEED_OTHER_OPTIONS";

 public static final String RECODE_TRANSFORM_WIZARD_NAME = 
    "RECODE_TRANSFORM_WIZARD_NAME";
 public static final String WELCOME_TRANSFORMATION_RECODE_INTRO = 
    "WELCOME_TRANSFORMATION_RECODE_INTRO";
 public static final String WELCOME_TRANSFORMATION_RECODE_LINE1 = 
    "WELCOME_TRANSFORMATION_RECODE_LINE1";
 public static final String WELCOME_TRANSFORMATION_RECODE_LINE2 = 
    "WELCOME_TRANSFORMATION_RECODE_LINE2";
 public static final String WELCOME_TRANSFORMATION_RECODE_CLOSER = 
    "WELCOME_TRANSFORMATION_RECODE_CLOSER";
 public static final String RECODE_SETTINGS_STEP_NAME = 
    "RECODE_SETTINGS_STEP_NAME";
 public static final String RECODE_SETTINGS_STEP_DESCRIPTION = 
    "RECODE_SETTINGS_STEP_DESCRIPTION";

 // unbin selected button 
 public static final String UNBIN_SELECTED_BUTTON = 
    "UNBIN_SELECTED_BUTTON";

 public static final String SAVE_TRANSFORM_DIALOG_TITLE = 
          "SAVE_TRANSFORM_DIALOG_TITLE";

 /**
  * The stratified wizard declares welcome, target and settings groups. Its values are unrelated to
  * SAMPLE_STRATIFIED and the sample wizard's stratified dialog description.
  */
 public static final String STRATIFIED_TRANSFORM_WIZARD_NAME =
 "STRATIFIED_TRANSFORM_WIZARD_NAME";
 
 public static final String WELCOME_TRANSFORMATION_STRATIFIED_INTRO =
 "WELCOME_TRANSFORMATION_STRATIFIED_INTRO";
    
 public static final String WELCOME_TRANSFORMATION_STRATIFIED_LINE1 =
 "WELCOME_TRANSFORMATION_STRATIFIED_LINE1";
 
 public static final String WELCOME_TRANSFORMATION_STRATIFIED_LINE2 =
 "WELCOME_TRANSFORMATION_STRATIFIED_LINE2";

 public static final String WELCOME_TRANSFORMATION_STRATIFIED_CLOSER =
 "WELCOME_TRANSFORMATION_STRATIFIED_CLOSER";
  
 public static final String STRATIFIED_TARGET_STEP_DESCRIPTION =
    "STRATIFIED_TARGET_STEP_DESCRIPTION";
 
 public static final String STRATIFIED_TARGET_STEP_NAME =
        "STRATIFIED_TARGET_STEP_NAME";

 /**
  * STRATIFIED_TARGET_HISTOGRAM is separate from HISTOGRAM and NORMALIZE_HISTOGRAM, so each
  * histogram label is edited on its own. STRATIFIED_SETTINGS_TARGET is a different target label
  * from this column value.
  */
 public static final String STRATIFIED_TARGET_COLUMN =
        "STRATIFIED_TARGET_COLUMN";

 public static final String STRATIFIED_TARGET_HISTOGRAM =
        "STRATIFIED_TARGET_HISTOGRAM";

 public static final String STRATIFIED_SETTINGS_STEP_DESCRIPTION =
    "STRATIFIED_SETTINGS_STEP_DESCRIPTION";
 
 public static final String STRATIFIED_SETTINGS_STEP_NAME =
        "STRATIFIED_SETTINGS_STEP_NAME";

 public static final String STRATIFIED_SETTINGS_TARGET =
        "STRATIFIED_SETTINGS_TARGET";

 public static final String STRATIFIED_SETTINGS_VALUE =
        "STRATIFIED_SETTINGS_VALUE";

 /**
  * TOTAL_COUNT, SAMPLE_CASE_COUNT and SAMPLE_PERCENTAGE are three values. The ATTRVAL_ _COLNAME
  * values further down use similar words with their own strings.
  */
 public static final String STRATIFIED_SETTINGS_TOTAL_COUNT =
        "STRATIFIED_SETTINGS_TOTAL_COUNT";

 public static final String STRATIFIED_SETTINGS_SAMPLE_CASE_COUNT =
        "STRATIFIED_SETTINGS_SAMPLE_CASE_COUNT";

 public static final String STRATIFIED_SETTINGS_SAMPLE_PERCENTAGE =
        "STRATIFIED_SETTINGS_SAMPLE_PERCENTAGE";       

 public static final String STRATIFIED_SETTINGS_RESTORE =
        "STRATIFIED_SETTINGS_RESTORE";       

 /**
  * As written, this value is the key the resources must contain. Keep the string and its resource
  * entry in step when editing either.
  */
 public static final String STRATIFIED_EQUAL_DSTRIBUTION =
        "STRATIFIED_EQUAL_DSTRIBUTION";       

 public static final String STRATIFIED_SETTINGS_UPDATE =
        "STRATIFIED_SETTINGS_UPDATE";       

  /**
   * These two titles carry no STRATIFIED_ prefix although they sit in the stratified group.
   * ATTRIBUTE_CASES_DIALOG_TITLE is separate from both counting-case titles, which makes three
   * case-related titles in all.
   */
  public static final String ATTRIBUTE_VALUE_COUNT_DIALOG_TITLE =
     "ATTRIBUTE_VALUE_COUNT_DIALOG_TITLE";

  public static final String ATTRIBUTE_CASES_DIALOG_TITLE =
     "ATTRIBUTE_CASES_DIALOG_TITLE";

  /**
   * Four values end in _COLNAME, all under STRATIFIED_SETTINGS_ATTRVAL_: TOTAL_COUNT,
   * ORIGINAL_DISTRIBUTION, SAMPLE_COUNT and SAMPLE_COUNT_DISTRIBUTION. _COLNAME appears nowhere
   * else, so a suffix search lists exactly these four.
   */
  public static final String STRATIFIED_SETTINGS_ATTRVAL_TOTAL_COUNT_COLNAME =
     "STRATIFIED_SETTINGS_ATTRVAL_TOTAL_COUNT_COLNAME";

  public static final String STRATIFIED_SETTINGS_ATTRVAL_ORIGINAL_DISTRIBUTION_COLNAME =
     "STRATIFIED_SETTINGS_ATTRVAL_ORIGINAL_DISTRIBUTION_COLNAME";

  public static final String STRATIFIED_SETTINGS_ATTRVAL_SAMPLE_COUNT_COLNAME =
     "STRATIFIED_SETTINGS_ATTRVAL_SAMPLE_COUNT_COLNAME";

  /**
   * The value adds _COUNT_ between SAMPLE and DISTRIBUTION, so it does not follow the constant
   * name. The resource entry must use the longer form written here. It is a separate entry from
   * STRATIFIED_SETTINGS_ATTRVAL_SAMPLE_COUNT_COLNAME above.
   */
  public static final String STRATIFIED_SETTINGS_ATTRVAL_SAMPLE_DISTRIBUTION_COLNAME =
     "STRATIFIED_SETTINGS_ATTRVAL_SAMPLE_COUNT_DISTRIBUTION_COLNAME";

 public static final String STRATIFIED_SETTINGS_SAMPLE_SIZE_EXCEEDED =
     "STRATIFIED_SETTINGS_SAMPLE_SIZE_EXCEEDED";
        
 /**
  * Four more ATTRVAL_ values have no _COLNAME: TOTAL_PERCENTAGE, TOTAL_SAMPLE, PERCENTAGE_OTIGINAL
  * and TOTAL_NUMBER_OF_CASES. A prefix search for STRATIFIED_SETTINGS_ATTRVAL_ finds eight values
  * in all.
  */
 public static final String STRATIFIED_SETTINGS_ATTRVAL_TOTAL_PERCENTAGE =
        "STRATIFIED_SETTINGS_ATTRVAL_TOTAL_PERCENTAGE";     
    
 public static final String STRATIFIED_SETTINGS_ATTRVAL_TOTAL_SAMPLE =
     "STRATIFIED_SETTINGS_ATTRVAL_TOTAL_SAMPLE";
 /**
  * The lookup uses this exact string. A new spelling on only one side, here or in the resources,
  * breaks the label.
  */
 public static final String STRATIFIED_SETTINGS_ATTRVAL_PERCENTAGE_OTIGINAL =
     "STRATIFIED_SETTINGS_ATTRVAL_PERCENTAGE_OTIGINAL";
 public static final String STRATIFIED_SETTINGS_ATTRVAL_TOTAL_NUMBER_OF_CASES =
     "STRATIFIED_SETTINGS_ATTRVAL_TOTAL_NUMBER_OF_CASES";
 /**
  * This value and SAMPLE_SIZE_EXCEEDED put EXCEED and EXCEEDED in different positions. They are
  * two messages, and neither is a prefix of the other.
  */
 public static final String STRATIFIED_SETTINGS_EXCEED_TOTAL_COUNT =
     "STRATIFIED_SETTINGS_EXCEED_TOTAL_COUNT";
 /**
  * RESTORE_CONFIRMATION extends STRATIFIED_SETTINGS_RESTORE, so the restore label and its
  * confirmation are two entries. The DEFAULTS_DIALOG value below ends in _DIALOG with no _TITLE.
  */
 public static final String STRATIFIED_SETTINGS_RESTORE_CONFIRMATION =
     "STRATIFIED_SETTINGS_RESTORE_CONFIRMATION";
 public static final String STRATIFIED_SETTINGS_DEFAULTS_DIALOG =
     "STRATIFIED_SETTINGS_DEFAULTS_DIALOG";

 /**
  * NORMALIZE_HISTOGRAM has no SCHEME_ part, so a prefix search for NORMALIZE_SCHEME_ leaves it
  * out. The same is true of NORMALIZE_TRANSFORM_WIZARD_NAME and the NORMALIZE_SETTINGS_ values,
  * except NORMALIZE_SETTINGS_NUMBER_PASTED.
  */
 public static final String NORMALIZE_HISTOGRAM =
        "NORMALIZE_HISTOGRAM";       
    
  public static final String NORMALIZE_SCHEME_NO_SELECTION =
        "NORMALIZE_SCHEME_NO_SELECTION";       

  /**
   * EXP, LN, SQRT, MEAN, SCALE and ZSCORE each have a bare NORMALIZE_SCHEME_ value and a _DESC
   * value. SEL_DESC has no bare SEL partner, and LOG has no _DESC.
   */
  public static final String NORMALIZE_SCHEME_SEL_DESC =
        "NORMALIZE_SCHEME_SEL_DESC";       

  public static final String NORMALIZE_SCHEME_EXP_DESC =
        "NORMALIZE_SCHEME_EXP_DESC";       

  public static final String NORMALIZE_SCHEME_LN_DESC =
        "NORMALIZE_SCHEME_LN_DESC";       

  public static final String NORMALIZE_SCHEME_SQRT_DESC =
        "NORMALIZE_SCHEME_SQRT_DESC";       

  public static final String NORMALIZE_SCHEME_MEAN_DESC =
        "NORMALIZE_SCHEME_MEAN_DESC";       

  public static final String NORMALIZE_SCHEME_SCALE_DESC =
        "NORMALIZE_SCHEME_SCALE_DESC";       

  public static final String NORMALIZE_SCHEME_ZSCORE_DESC =
        "NORMALIZE_SCHEME_ZSCORE_DESC";       

  public static final String NORMALIZE_SCHEME_TITLE =
        "NORMALIZE_SCHEME_TITLE";       

  public static final String NORMALIZE_SCHEME_FORMULA =
        "NORMALIZE_SCHEME_FORMULA";       

  /**
   * startsWith("NORMALIZE_SCHEME_EXP") matches EXP, EXP2 and EXP_DESC alike. LN, LN2 and LN_DESC
   * behave the same way, so only equals picks out one of them.
   */
  public static final String NORMALIZE_SCHEME_EXP =
        "NORMALIZE_SCHEME_EXP";       

  public static final String NORMALIZE_SCHEME_EXP2 =
        "NORMALIZE_SCHEME_EXP2";       

  public static final String NORMALIZE_SCHEME_LN =
        "NORMALIZE_SCHEME_LN";       

  public static final String NORMALIZE_SCHEME_LN2 =
        "NORMALIZE_SCHEME_LN2";       

  public static final String NORMALIZE_SCHEME_LOG =
        "NORMALIZE_SCHEME_LOG";       

  public static final String NORMALIZE_SCHEME_SQRT =
        "NORMALIZE_SCHEME_SQRT";       

  public static final String NORMALIZE_SCHEME_MEAN =
        "NORMALIZE_SCHEME_MEAN";       

  public static final String NORMALIZE_SCHEME_SCALE =
        "NORMALIZE_SCHEME_SCALE";       

  public static final String NORMALIZE_SCHEME_ZSCORE =
        "NORMALIZE_SCHEME_ZSCORE";       

  /**
   * VAR1 and VAR2 are the only pair here that starts at 1. EXP and LN have an unnumbered first
   * member instead, so keys built from a base name plus 1 or 2 fit VAR but not the others.
   */
  public static final String NORMALIZE_SCHEME_VAR1 =
        "NORMALIZE_SCHEME_VAR1";       

  public static final String NORMALIZE_SCHEME_VAR2 =
        "NORMALIZE_SCHEME_VAR2";       

  /**
   * NEW_VAR, NEW_MEAN, NEW_MIN and NEW_MAX are four separate values. NEW_MEAN shares no entry with
   * NORMALIZE_SCHEME_MEAN or NORMALIZE_SCHEME_MEAN_DESC.
   */
  public static final String NORMALIZE_SCHEME_NEW_VAR =
        "NORMALIZE_SCHEME_NEW_VAR";       

  public static final String NORMALIZE_SCHEME_NEW_MEAN =
        "NORMALIZE_SCHEME_NEW_MEAN";       

  public static final String NORMALIZE_SCHEME_NEW_MIN =
        "NORMALIZE_SCHEME_NEW_MIN";       

  public static final String NORMALIZE_SCHEME_NEW_MAX =
        "NORMALIZE_SCHEME_NEW_MAX";       

  public static final String NORMALIZE_SCHEME_STATISTICS =
        "NORMALIZE_SCHEME_STATISTICS";       

  /**
   * ORG_VALUES and NEW_VALUES end in the plural VALUES, which separates them from the singular
   * MIN_VALUE and similar statistic values below.
   */
  public static final String NORMALIZE_SCHEME_ORG_VALUES =
        "NORMALIZE_SCHEME_ORG_VALUES";       

  public static final String NORMALIZE_SCHEME_NEW_VALUES=
        "NORMALIZE_SCHEME_NEW_VALUES";

  public static final String NORMALIZE_SCHEME_DIALOG_TITLE =
        "NORMALIZE_SCHEME_DIALOG_TITLE";       

  public static final String NORMALIZE_SCHEME_ERR_DIALOG_TITLE =
        "NORMALIZE_SCHEME_ERR_DIALOG_TITLE";       

  /**
   * This is the only value in the interface ending in FAILED. It is separate from the scheme's
   * ERR_DIALOG_TITLE just above.
   */
  public static final String NORMALIZE_SCHEME_PREVIEW_FAILED =
        "NORMALIZE_SCHEME_PREVIEW_FAILED";       

  public static final String NORMALIZE_SCHEME_MIN_VALUE =
        "NORMALIZE_SCHEME_MIN_VALUE";       

  public static final String NORMALIZE_SCHEME_MAX_VALUE =
        "NORMALIZE_SCHEME_MAX_VALUE";       

  public static final String NORMALIZE_SCHEME_AVG_VALUE =
        "NORMALIZE_SCHEME_AVG_VALUE";       

  public static final String NORMALIZE_SCHEME_STD_VALUE =
        "NORMALIZE_SCHEME_STD_VALUE";       

  public static final String NORMALIZE_SCHEME_SKEW_VALUE =
        "NORMALIZE_SCHEME_SKEW_VALUE";       

  public static final String NORMALIZE_SCHEME_KURT_VALUE =
        "NORMALIZE_SCHEME_KURT_VALUE";       

  public static final String NORMALIZE_TRANSFORM_WIZARD_NAME =
    "NORMALIZE_TRANSFORM_WIZARD_NAME";
  /**
   * Normalize and numeric each have a wizard name and their own WELCOME_TRANSFORMATION_ INTRO,
   * LINE1 and LINE2. The interleaved declaration order has no effect on either value.
   */
  public static final String NUMERIC_TRANSFORM_WIZARD_NAME =
    "NUMERIC_TRANSFORM_WIZARD_NAME";
  public static final String WELCOME_TRANSFORMATION_NUMERIC_INTRO = 
    "WELCOME_TRANSFORMATION_NUMERIC_INTRO";
  public static final String WELCOME_TRANSFORMATION_NUMERIC_LINE1 = 
    "WELCOME_TRANSFORMATION_NUMERIC_LINE1";
  public static final String WELCOME_TRANSFORMATION_NUMERIC_LINE2 = 
    "WELCOME_TRANSFORMATION_NUMERIC_LINE2";
  public static final String WELCOME_TRANSFORMATION_NORMALIZE_INTRO = 
    "WELCOME_TRANSFORMATION_NORMALIZE_INTRO";
  public static final String WELCOME_TRANSFORMATION_NORMALIZE_LINE1 = 
    "WELCOME_TRANSFORMATION_NORMALIZE_LINE1";
  public static final String WELCOME_TRANSFORMATION_NORMALIZE_LINE2 = 
    "WELCOME_TRANSFORMATION_NORMALIZE_LINE2";
  public static final String NORMALIZE_SETTINGS_STEP_NAME = 
    "NORMALIZE_SETTINGS_STEP_NAME";
  public static final String NORMALIZE_SETTINGS_STEP_DESCRIPTION = 
    "NORMALIZE_SETTINGS_STEP_DESCRIPTION";
  /**
   * The constant name says SETTINGS but the value is in the NORMALIZE_SCHEME_ group, so the entry
   * sits among the scheme keys. There is no NORMALIZE_SETTINGS_NUMBER_PASTED entry to edit.
   */
  public static final String NORMALIZE_SETTINGS_NUMBER_PASTED = 
    "NORMALIZE_SCHEME_NUMBER_PASTED";

  /**
   * This is the same value as DATA_SUMMARIZATION_PREFERENCE. Removing or renaming the entry breaks
   * both constants at once.
   */
  public static final String SUMMARIZATION_PREFERENCE =
   "SUMMARIZATION_PREFERENCE";


  /**
   * The welcome values start WELCOME_FILTER_XNL_ rather than WELCOME_TRANSFORMATION_, so they fall
   * outside that naming. XNL is used as written in every FILTER_XNL_ value.
   */
  public static final String FILTER_XNL_WIZARD_NAME = "FILTER_XNL_WIZARD_NAME";
  public static final String WELCOME_FILTER_XNL_INTRO = 
      "WELCOME_FILTER_XNL_INTRO";
  public static final String WELCOME_FILTER_XNL_LINE1 = 
      "WELCOME_FILTER_XNL_LINE1";
  public static final String WELCOME_FILTER_XNL_LINE2 = 
      "WELCOME_FILTER_XNL_LINE2";
  public static final String WELCOME_FILTER_XNL_CLOSER = 
      "WELCOME_FILTER_XNL_CLOSER";
  public static final String FILTER_XNL_ATTRLIST_STEP_DESCRIPTION = 
      "FILTER_XNL_ATTRLIST_STEP_DESCRIPTION";
  public static final String FILTER_XNL_ATTRLIST_STEP_NAME =
      "FILTER_XNL_ATTRLIST_STEP_NAME";
  public static final String FILTER_XNL_SETTINGS_STEP_DESCRIPTION =
      "FILTER_XNL_SETTINGS_STEP_DESCRIPTION";
  public static final String FILTER_XNL_SETTINGS_STEP_NAME =
      "FILTER_XNL_SETTINGS_STEP_NAME";
  /**
   * The four settings labels end in _LBL, a suffix used nowhere else. MAXBYMIN and MAXMINUSMIN
   * differ only in BY versus MINUS.
   */
  public static final String FILTER_XNL_SETTINGS_FILTER_LBL =
      "FILTER_XNL_SETTINGS_FILTER_LBL";
  public static final String FILTER_XNL_SETTINGS_MAXBYMIN_LBL = 
      "FILTER_XNL_SETTINGS_MAXBYMIN_LBL";
  public static final String FILTER_XNL_SETTINGS_MAXMINUSMIN_LBL =
      "FILTER_XNL_SETTINGS_MAXMINUSMIN_LBL";
  public static final String FILTER_XNL_SETTINGS_APPLYNOT_LBL =
      "FILTER_XNL_SETTINGS_APPLYNOT_LBL";

  public static final String TEXT_TRANSFORM_WIZARD_NAME =
    "TEXT_TRANSFORM_WIZARD_NAME";
  public static final String WELCOME_TRANSFORMATION_TEXT_INTRO = 
    "WELCOME_TRANSFORMATION_TEXT_INTRO";
  public static final String WELCOME_TRANSFORMATION_TEXT_LINE1 = 
    "WELCOME_TRANSFORMATION_TEXT_LINE1";
  public static final String WELCOME_TRANSFORMATION_TEXT_LINE2 = 
    "WELCOME_TRANSFORMATION_TEXT_LINE2";
  public static final String WELCOME_TRANSFORMATION_TEXT_CLOSER = 
    "WELCOME_TRANSFORMATION_TEXT_CLOSER";

  /**
   * This name uses SETTINGS, while the three values after it use SETTING, and CONTEXTINDEX_
   * repeats the split. Deriving the description from the name by swapping NAME for DESCRIPTION
   * also requires dropping the S.
   */
  public static final String TEXT_SETTINGS_STEP_NAME = "TEXT_SETTINGS_STEP_NAME";
  public static final String TEXT_SETTING_STEP_DESCRIPTION = 
    "TEXT_SETTING_STEP_DESCRIPTION";  
  public static final String TEXT_SETTING_ATTRIBUTE_NAME = 
    "TEXT_SETTING_ATTRIBUTE_NAME";  
  /**
   * These values end in ATTRIBUTE_RESTRICTIONS, while TARGET_ATTRIBUTES_RESTRICTION and
   * SEQUENCEID_ATTRIBUTES_RESTRICTION put the plural on ATTRIBUTES. The two pairs have different
   * endings.
   */
  public static final String TEXT_SETTING_ATTRIBUTE_RESTRICTIONS =
    "TEXT_SETTING_ATTRIBUTE_RESTRICTIONS";
  public static final String TEXT_FINISH_STEP_DESCRIPTION =
      "TEXT_FINISH_STEP_DESCRIPTION";

  public static final String CONTEXTINDEX_TRANSFORM_WIZARD_NAME =
      "CONTEXTINDEX_TRANSFORM_WIZARD_NAME";
  public static final String WELCOME_TRANSFORMATION_CONTEXTINDEX_INTRO = 
      "WELCOME_TRANSFORMATION_CONTEXTINDEX_INTRO";
  public static final String WELCOME_TRANSFORMATION_CONTEXTINDEX_LINE1 = 
      "WELCOME_TRANSFORMATION_CONTEXTINDEX_LINE1";
  public static final String WELCOME_TRANSFORMATION_CONTEXTINDEX_LINE2 = 
      "WELCOME_TRANSFORMATION_CONTEXTINDEX_LINE2";
  public static final String WELCOME_TRANSFORMATION_CONTEXTINDEX_CLOSER = 
      "WELCOME_TRANSFORMATION_CONTEXTINDEX_CLOSER";
  public static final String CONTEXTINDEX_SETTINGS_STEP_NAME = 
      "CONTEXTINDEX_SETTINGS_STEP_NAME";
  public static final String CONTEXTINDEX_SETTING_STEP_DESCRIPTION = 
      "CONTEXTINDEX_SETTING_STEP_DESCRIPTION";  
  public static final String CONTEXTINDEX_SETTING_ATTRIBUTE_NAME = 
      "CONTEXTINDEX_SETTING_ATTRIBUTE_NAME";  
  public static final String CONTEXTINDEX_SETTING_ATTRIBUTE_RESTRICTIONS =
      "CONTEXTINDEX_SETTING_ATTRIBUTE_RESTRICTIONS";
  public static final String CONTEXTINDEX_DATA_STEP_DESCRIPTION =
      "CONTEXTINDEX_DATA_STEP_DESCRIPTION";
  /**
   * NAME_STEP_DESCRIPTION is a suffix of this value, of VIEW_NAME_STEP_DESCRIPTION and of
   * SPLIT_NAME_STEP_DESCRIPTION. Only whole-value matching gives each name step its own text.
   */
  public static final String CONTEXTINDEX_NAME_STEP_DESCRIPTION =
      "CONTEXTINDEX_NAME_STEP_DESCRIPTION";
  public static final String CONTEXTINDEX_FINISH_STEP_DESCRIPTION =
      "CONTEXTINDEX_FINISH_STEP_DESCRIPTION";
  public static final String CONTEXTINDEX_FINISH_STEP_SETTINGS =
      "CONTEXTINDEX_FINISH_STEP_SETTINGS";

  /**
   * Formatting aside, these three are ordinary constants whose values match their names.
   */
  public static final String INDEX_SETTINGS_DIALOG_TITLE="INDEX_SETTINGS_DIALOG_TITLE";
  public static final String INDEX_SETTINGS_DESCRIPTION="INDEX_SETTINGS_DESCRIPTION";
  public static final String INDEX_SETTINGS_INDEX_NAME="INDEX_SETTINGS_INDEX_NAME";

  /**
   * The DISCO_KF_ group uses WELCOME_DISCO_KF_ for INTRO, LINE1, LINE2 and CLOSER, plus a settings
   * step pair. None of these values starts with WELCOME_TRANSFORMATION_.
   */
  public static final String DISCO_KF_WIZARD_NAME =
    "DISCO_KF_WIZARD_NAME";
  public static final String WELCOME_DISCO_KF_INTRO =
    "WELCOME_DISCO_KF_INTRO";
  public static final String WELCOME_DISCO_KF_LINE1 =
    "WELCOME_DISCO_KF_LINE1";
  public static final String WELCOME_DISCO_KF_LINE2 =
    "WELCOME_DISCO_KF_LINE2";
  public static final String WELCOME_DISCO_KF_CLOSER =
    "WELCOME_DISCO_KF_CLOSER";

  public static final String DISCO_KF_SETTINGS_STEP_DESCRIPTION =
    "DISCO_KF_SETTINGS_STEP_DESCRIPTION";
  public static final String DISCO_KF_SETTINGS_STEP_NAME =
    "DISCO_KF_SETTINGS_STEP_NAME";
 
  
  /* WELCOME STEP*/
  public static final String WELCOME_CLOSER = 
    "WELCOME_CLOSER";
  
  
  /* VIEW NAME STEP*/
  public static final String NAME_STEP_NAME = 
    "NAME_STEP_NAME";
  /**
   * This is separate from VIEW_NAME_STEP_DESCRIPTION near the top of the file. The two name steps
   * read different entries.
   */
  public static final String NAME_STEP_DESCRIPTION = 
    "NAME_STEP_DESCRIPTION";  
  /**
   * Nine values from MODEL_NAME to MODEL_APPLY_NAME end in _NAME. The OBJECT_NAME_ values below
   * repeat some of the same words with separate strings.
   */
  public static final String MODEL_NAME = 
    "MODEL_NAME";
  public static final String MODEL_TEST_NAME = 
    "MODEL_TEST_NAME";
  public static final String MODEL_LIFT_NAME = 
    "MODEL_LIFT_NAME";
  public static final String DATA_USAGE_VIEW_NAME = 
    "DATA_USAGE_VIEW_NAME";
  public static final String COST_MATRIX_NAME = 
    "COST_MATRIX_NAME";
  public static final String CONFUSION_MATRIX_NAME = 
    "CONFUSION_MATRIX_NAME";
  /**
   * MODEL_LIFT_NAME ends in LIFT_NAME, so a suffix match on LIFT_NAME finds two keys, where equals
   * finds one.
   */
  public static final String ROC_NAME = 
    "ROC_NAME";
  public static final String LIFT_NAME = 
    "LIFT_NAME";
  public static final String MODEL_APPLY_NAME = 
    "MODEL_APPLY_NAME";
  
  /* MODEL STEP TRANSFORMATION SETTING STEP*/
  public static final String MODEL_STEP_NAME = 
    "MODEL_STEP_NAME";
  /**
   * MODEL_STEP_ALGORITHM and ALGORITHM_STEP_ALGORITHM use the same words in a different order and
   * are separate. The input schema and table labels here differ from SCHEMA_NAME and TABLE_NAME.
   */
  public static final String MODEL_STEP_ALGORITHM = 
    "MODEL_STEP_ALGORITHM";
  public static final String MODEL_STEP_INPUT_SCHEMA = 
    "MODEL_STEP_INPUT_SCHEMA";
  public static final String MODEL_STEP_INPUT_TABLE = 
    "MODEL_STEP_INPUT_TABLE";
  public static final String MODEL_STEP_INPUT_DATA = 
    "MODEL_STEP_INPUT_DATA";
  /**
   * BUILD_DATE and BUILD_TIME differ only in the last word. COMP is part of both values, exactly
   * as written.
   */
  public static final String MODEL_STEP_COMP_BUILD_DATE = 
    "MODEL_STEP_COMP_BUILD_DATE";
  public static final String MODEL_STEP_COMP_BUILD_TIME = 
    "MODEL_STEP_COMP_BUILD_TIME";
  /**
   * The test, lift and apply descriptions are three separate entries. MODEL_STEP_APPLY_DESCRIPTION
   * differs from APPLY_ID_STEP_DESCRIPTION and the APPLY_OPTION_ step descriptions.
   */
  public static final String MODEL_STEP_TEST_DESCRIPTION = 
    "MODEL_STEP_TEST_DESCRIPTION";
  public static final String MODEL_STEP_LIFT_DESCRIPTION = 
    "MODEL_STEP_LIFT_DESCRIPTION";
  public static final String MODEL_STEP_APPLY_DESCRIPTION = 
    "MODEL_STEP_APPLY_DESCRIPTION";
  
  /* TEST STEP*/
  public static final String TEST_STEP_NAME = 
    "TEST_STEP_NAME";
  public static final String TEST_STEP_DESCRIPTION = 
    "TEST_STEP_DESCRIPTION";
  /**
   * The test step declares two _OPTION values, each with a _HINT. Only the CROSS_VALID option has
   * the extra MFS_NAME value.
   */
  public static final String TEST_STANDARD_TEST_OPTION = 
    "TEST_STANDARD_TEST_OPTION";
  public static final String TEST_STANDARD_HINT = 
    "TEST_STANDARD_HINT";
  public static final String TEST_CROSS_VALID_TEST_OPTION = 
    "TEST_CROSS_VALID_TEST_OPTION";
  public static final String TEST_CROSS_VALID_HINT = 
    "TEST_CROSS_VALID_HINT";
  public static final String TEST_CROSS_VALID_MFS_NAME = 
    "TEST_CROSS_VALID_MFS_NAME";
 
  
  /* LIFT STEP*/
  public static final String MRC_FORMAT_HINT = 
    "MRC_FORMAT_HINT";
  
  
  /* MODEL DATA STEP*/
  public static final String MODEL_DATA_STEP_DESCRIPTION = 
    "MODEL_DATA_STEP_DESCRIPTION";
  /**
   * The digit 2 extends the first description, so MODEL_DATA_STEP_DESCRIPTION is a prefix of this
   * value, as DATA_PREP_STEP_DESCRIPTION is of its own DESCRIPTION2. A prefix check on the first
   * value matches both.
   */
  public static final String MODEL_DATA_STEP_DESCRIPTION2 = 
    "MODEL_DATA_STEP_DESCRIPTION2";
  public static final String HAS_DATA_BEEN_BINNED_DESCRIPTION = 
    "HAS_DATA_BEEN_BINNED_DESCRIPTION";
  /**
   * YES and NO come first in these values, but last in TARGET_VALUE_WEIGHT_YES, _WEIGHTS_YES and
   * _PRIORS_YES. None of them reuses the common YES or NO entry.
   */
  public static final String YES_DATA_BINNED_OPTION = 
    "YES_DATA_BINNED_OPTION";
  public static final String NO_DATA_BINNED_OPTION = 
    "NO_DATA_BINNED_OPTION";
  public static final String DATA_PREP_STEP_NAME = 
    "DATA_PREP_STEP_NAME";
  public static final String DATA_PREP_STEP_DESCRIPTION = 
    "DATA_PREP_STEP_DESCRIPTION";
  public static final String DATA_PREP_STEP_DESCRIPTION2 = 
    "DATA_PREP_STEP_DESCRIPTION2";
  public static final String DATA_PREP_DISCRETIZATION_OPTIONS_QUESTION = 
    "DATA_PREP_DISCRETIZATION_OPTIONS_QUESTION";
  public static final String DATA_PREP_DISCRETIZATION_SELECTED_OPTION = 
    "DATA_PREP_DISCRETIZATION_SELECTED_OPTION";
  /**
   * CUSTOM, AUTO, REUSE and NONE each end in _DISCRETIZATION. DATA_PREP_NONE_DISCRETIZATION is
   * separate from NONE and NONE_ACTION_BUTTON.
   */
  public static final String DATA_PREP_CUSTOM_DISCRETIZATION = 
    "DATA_PREP_CUSTOM_DISCRETIZATION";
  public static final String DATA_PREP_AUTO_DISCRETIZATION = 
    "DATA_PREP_AUTO_DISCRETIZATION";
  public static final String DATA_PREP_REUSE_DISCRETIZATION = 
    "DATA_PREP_REUSE_DISCRETIZATION";
  public static final String DATA_PREP_NONE_DISCRETIZATION = 
    "DATA_PREP_NONE_DISCRETIZATION";

  /* TARGET STEP */
  public static final String TARGET_STEP_NAME = 
    "TARGET_STEP_NAME";
  public static final String TARGET_STEP_DESCRIPTION = 
    "TARGET_STEP_DESCRIPTION";
  public static final String TARGET_NAME = 
    "TARGET_NAME";
  public static final String TARGET_AVAILABLE_ATTRIBUTES = 
    "TARGET_AVAILABLE_ATTRIBUTES";
  /**
   * The regression value inserts REGRESSION_ before RESTRICTION, so this shorter value is not a
   * prefix of it. The two messages need their own entries.
   */
  public static final String TARGET_ATTRIBUTES_RESTRICTION = 
    "TARGET_ATTRIBUTES_RESTRICTION";
  public static final String TARGET_ATTRIBUTES_REGRESSION_RESTRICTION = 
    "TARGET_ATTRIBUTES_REGRESSION_RESTRICTION";
  /**
   * The target step declares four dialogs as title and description pairs: attribute extract,
   * counting case, validate model to data and target value extract. TARGET_VALUE_EXTRACT_ is
   * separate from ATTRIBUTE_EXTRACT_ and TARGET_VALUE_STEP_.
   */
  public static final String ATTRIBUTE_EXTRACT_DIALOG_TITLE = 
    "ATTRIBUTE_EXTRACT_DIALOG_TITLE";
  public static final String ATTRIBUTE_EXTRACT_DESCRIPTION = 
    "ATTRIBUTE_EXTRACT_DESCRIPTION";
  /**
   * This is distinct from COUNTING_CASES_DIALOG_TITLE earlier in the file. The values differ by
   * one letter, and each needs its own entry.
   */
  public static final String COUNTING_CASE_DIALOG_TITLE = 
    "COUNTING_CASE_DIALOG_TITLE";
  /**
   * This pairs with COUNTING_CASE_DIALOG_TITLE just above. COUNTING_CASES_DIALOG_DESCRIPTION is
   * another entry.
   */
  public static final String COUNTING_CASE_DESCRIPTION = 
    "COUNTING_CASE_DESCRIPTION";
  public static final String VALIDATE_MODEL_TO_DATA_DIALOG_TITLE = 
    "VALIDATE_MODEL_TO_DATA_DIALOG_TITLE";
  public static final String VALIDATE_MODEL_TO_DATA_DESCRIPTION = 
    "VALIDATE_MODEL_TO_DATA_DESCRIPTION";
  public static final String TARGET_VALUE_EXTRACT_DIALOG_TITLE = 
    "TARGET_VALUE_EXTRACT_DIALOG_TITLE";
  public static final String TARGET_VALUE_EXTRACT_DESCRIPTION = 
    "TARGET_VALUE_EXTRACT_DESCRIPTION";
  
  /* TARGET VALUE STEP */
  public static final String TARGET_VALUE_STEP_NAME = 
    "TARGET_VALUE_STEP_NAME";
  public static final String TARGET_VALUE_STEP_DESCRIPTION = 
    "TARGET_VALUE_STEP_DESCRIPTION";
  public static final String TARGET_VALUE = 
    "TARGET_VALUE";
  public static final String TARGET_VALUE_REFRESH = 
    "TARGET_VALUE_REFRESH";
  public static final String MODEL_TARGET_VALUE_STEP_DESCRIPTION = 
    "MODEL_TARGET_VALUE_STEP_DESCRIPTION";
  /**
   * WEIGHTING (with QUESTION2), WEIGHTS and PRIORS each have a question, followed by WEIGHT_YES,
   * WEIGHTS_YES and PRIORS_YES. WEIGHT and WEIGHTS are different strings, so these pairings are
   * kept by hand.
   */
  public static final String TARGET_VALUE_WEIGHTING_QUESTION = 
    "TARGET_VALUE_WEIGHTING_QUESTION";
  public static final String TARGET_VALUE_WEIGHTING_QUESTION2 = 
    "TARGET_VALUE_WEIGHTING_QUESTION2";
  public static final String TARGET_VALUE_WEIGHT_YES = 
    "TARGET_VALUE_WEIGHT_YES";
  public static final String TARGET_VALUE_WEIGHTS_QUESTION = 
    "TARGET_VALUE_WEIGHTS_QUESTION";
  public static final String TARGET_VALUE_WEIGHTS_YES = 
    "TARGET_VALUE_WEIGHTS_YES";
  public static final String TARGET_VALUE_WEIGHTS_SETTING = 
    "TARGET_VALUE_WEIGHTS_SETTING";
  public static final String TARGET_VALUE_PRIORS_QUESTION = 
    "TARGET_VALUE_PRIORS_QUESTION";
  public static final String TARGET_VALUE_PRIORS_YES = 
    "TARGET_VALUE_PRIORS_YES";
  public static final String TARGET_VALUE_PRIORS_SETTING = 
    "TARGET_VALUE_PRIORS_SETTING";
  public static final String TARGET_VALUE_COST_MATRIX_SETTING = 
    "TARGET_VALUE_COST_MATRIX_SETTING";
  /**
   * The dialog values add SETTINGS_ or a field word to COST_MATRIX_, which keeps them apart from
   * COST_MATRIX_NAME and OBJECT_NAME_COST_MATRIX. FP and FN are used as written.
   */
  public static final String COST_MATRIX_SETTINGS_DIALOG_TITLE = 
    "COST_MATRIX_SETTINGS_DIALOG_TITLE";
  public static final String COST_MATRIX_SETTINGS_DIALOG_DESCRIPTION = 
    "COST_MATRIX_SETTINGS_DIALOG_DESCRIPTION";
  public static final String COST_MATRIX_WEIGHTING_DESCRIPTION = 
    "COST_MATRIX_WEIGHTING_DESCRIPTION";
  public static final String COST_MATRIX_TARGET_VALUE = 
    "COST_MATRIX_TARGET_VALUE";
  public static final String COST_MATRIX_WEIGHT = 
    "COST_MATRIX_WEIGHT";
  public static final String COST_MATRIX_WEIGHT_HINT = 
    "COST_MATRIX_WEIGHT_HINT";
  public static final String COST_MATRIX_FP_DEFINITION = 
    "COST_MATRIX_FP_DEFINITION";
  public static final String COST_MATRIX_FN_DEFINITION = 
    "COST_MATRIX_FN_DEFINITION";
  public static final String COST_MATRIX_WEIGHT_APPLY = 
    "COST_MATRIX_WEIGHT_APPLY";
  public static final String COST_MATRIX_MATRIX_NOTE = 
    "COST_MATRIX_MATRIX_NOTE";
  /**
   * COST appears twice in this value. ERR_COST_MATRIX_WEIGHT_EMPTY puts EMPTY at the end, where
   * ERR_RECODE_SCHEME_EMPTY_REPLACE_VALUE puts it in front.
   */
  public static final String ERR_COST_MATRIX_COST_OUT_OF_RANGE = 
    "ERR_COST_MATRIX_COST_OUT_OF_RANGE";
  public static final String ERR_COST_MATRIX_WEIGHT_EMPTY = 
    "ERR_COST_MATRIX_WEIGHT_EMPTY";
  public static final String COST_MATRIX_WEIGHTS_TABLE = 
    "COST_MATRIX_WEIGHTS_TABLE";
  /**
   * Weights and priors each have a title, a description ending _WEIGHT or _PRIOR, and a _TABLE_
   * value. COST_MATRIX_WEIGHTS_TABLE is a third table value with a different word order.
   */
  public static final String WEIGHTS_SETTINGS_DIALOG_TITLE = 
    "WEIGHTS_SETTINGS_DIALOG_TITLE";
  public static final String WEIGHTS_SETTINGS_DIALOG_DESCRIPTION_WEIGHT = 
    "WEIGHTS_SETTINGS_DIALOG_DESCRIPTION_WEIGHT";
  public static final String WEIGHTS_SETTINGS_WEIGHT_ATTRIBUTE = 
    "WEIGHTS_SETTINGS_WEIGHT_ATTRIBUTE";
  public static final String WEIGHTS_SETTINGS_TARGET_WEIGHT = 
    "WEIGHTS_SETTINGS_TARGET_WEIGHT";
  public static final String WEIGHTS_SETTINGS_TABLE_WEIGHT = 
    "WEIGHTS_SETTINGS_TABLE_WEIGHT";
  public static final String PRIORS_SETTINGS_DIALOG_TITLE = 
    "PRIORS_SETTINGS_DIALOG_TITLE";
  public static final String PRIORS_SETTINGS_DIALOG_DESCRIPTION_PRIOR = 
    "PRIORS_SETTINGS_DIALOG_DESCRIPTION_PRIOR";
  public static final String PRIORS_SETTINGS_TARGET_ATTRIBUTE = 
    "PRIORS_SETTINGS_TARGET_ATTRIBUTE";
  public static final String PRIORS_SETTINGS_VALUE = 
    "PRIORS_SETTINGS_VALUE";
  public static final String PRIORS_SETTINGS_CURRENT_COUNT = 
    "PRIORS_SETTINGS_CURRENT_COUNT";
  public static final String PRIORS_SETTINGS_CURRENT_DISTRIBUTION = 
    "PRIORS_SETTINGS_CURRENT_DISTRIBUTION";
  public static final String PRIORS_SETTINGS_PRIOR_DISTRIBUTION = 
    "PRIORS_SETTINGS_PRIOR_DISTRIBUTION";
  /**
   * PRIORS_TOTAL lacks the SETTINGS_ part of the other prior dialog values, so a prefix search for
   * PRIORS_SETTINGS_ does not list it.
   */
  public static final String PRIORS_TOTAL= 
    "PRIORS_TOTAL";
  public static final String PRIORS_SETTINGS_TABLE_PRIOR = 
    "PRIORS_SETTINGS_TABLE_PRIOR";
  
  /* DATA USAGE STEP */
  public static final String DATA_USAGE_STEP_NAME = 
    "DATA_USAGE_STEP_NAME";
  public static final String DATA_USAGE_STEP_DESCRIPTION = 
    "DATA_USAGE_STEP_DESCRIPTION";
  /**
   * NUMERICAL, CATEGORICAL, RESTORE, INCLUDE and EXCLUDE are buttons declared here, not under the
   * buttons comment. GENERATE_DEFAULTS and ATTRIBUTES_AVAILABLE sit between them without the
   * _BUTTON suffix.
   */
  public static final String NUMERICAL_BUTTON = 
    "NUMERICAL_BUTTON";
  public static final String CATEGORICAL_BUTTON = 
    "CATEGORICAL_BUTTON";
  public static final String RESTORE_BUTTON = 
    "RESTORE_BUTTON";
  public static final String GENERATE_DEFAULTS = 
    "GENERATE_DEFAULTS";
  public static final String ATTRIBUTES_AVAILABLE = 
    "ATTRIBUTES_AVAILABLE";
  public static final String INCLUDE_BUTTON = 
    "INCLUDE_BUTTON";
  public static final String EXCLUDE_BUTTON = 
    "EXCLUDE_BUTTON";
  public static final String DATA_USAGE_GRID_HINT = 
    "DATA_USAGE_GRID_HINT";
  /**
   * The DATA_USAGE_ values from INCLUDE to SELECTED_TARGET are separate from INCLUDE_BUTTON,
   * FILEIMPORT_SETTINGS_DATA_TYPE and APPLY_OPTION_TARGET_DATA_TYPE, although some of the words
   * repeat.
   */
  public static final String DATA_USAGE_INCLUDE = 
    "DATA_USAGE_INCLUDE";
  public static final String DATA_USAGE_ATTRIBUTE_NAME = 
    "DATA_USAGE_ATTRIBUTE_NAME";
  public static final String DATA_USAGE_DATA_TYPE = 
    "DATA_USAGE_DATA_TYPE";
  public static final String DATA_USAGE_MINING_TYPE = 
    "DATA_USAGE_MINING_TYPE";
  public static final String DATA_USAGE_SPARSITY = 
    "DATA_USAGE_SPARSITY";
  /**
   * The resources hold an entry under exactly this string. Rename the constant if needed, but
   * leave the value unless the entry is renamed with it.
   */
  public static final String DATA_USAGE_UNIDUE = 
    "DATA_USAGE_UNIDUE";
  public static final String DATA_USAGE_COUNT = 
    "DATA_USAGE_COUNT";
  public static final String DATA_USAGE_MISSING = 
    "DATA_USAGE_MISSING";
  /**
   * This value and HISTOGRAM_STATISTICS_SAMPLE_COUNT both end in SAMPLE_COUNT, so a suffix match
   * finds both. STRATIFIED_SETTINGS_SAMPLE_CASE_COUNT is separate again.
   */
  public static final String DATA_USAGE_SAMPLE_COUNT =
    "DATA_USAGE_SAMPLE_COUNT";
  public static final String DATA_USAGE_SELECTED_TARGET =
    "DATA_USAGE_SELECTED_TARGET";
  
  /* SEQUENCE STEP*/
  public static final String SEQUENCEID_TEXT_NAME = 
    "SEQUENCEID_TEXT_NAME";
  /**
   * SEQID, SEQUENCEID and SEQUENCE_ID, as in MRC_FORMAT_SEQUENCE_ID, are three different strings.
   * Each is matched as written.
   */
  public static final String SEQUENCEID_SEQID_NAME = 
    "SEQUENCEID_SEQID_NAME";
  public static final String SEQUENCEID_AVAILABLE_ATTRIBUTES = 
    "SEQUENCEID_AVAILABLE_ATTRIBUTES";
  public static final String SEQUENCEID_ATTRIBUTES_RESTRICTION = 
    "SEQUENCEID_ATTRIBUTES_RESTRICTION"; 
  public static final String SEQUENCEID_STEP_DESCRIPTION = 
    "SEQUENCEID_STEP_DESCRIPTION";
  public static final String SEQUENCEID_STEP_NAME = 
    "SEQUENCEID_STEP_NAME";
  public static final String SEQUENCEID_STEP_USE_QUESTION = 
    "SEQUENCEID_STEP_USE_QUESTION";
  
  /* DISCRETIZATION DATA USAGE STEP */
  public static final String DISCRETIZATION_DATA_USAGE_STEP_NAME = 
    "DISCRETIZATION_DATA_USAGE_STEP_NAME";
  /**
   * UNIQUE and CLEAR carry the step prefix and are separate from CLEAR_BUTTON. UNIQUE here and the
   * DATA_USAGE_UNIDUE value are different strings.
   */
  public static final String DISCRETIZATION_UNIQUE_BUTTON =
    "DISCRETIZATION_UNIQUE_BUTTON";
  public static final String DISCRETIZATION_CLEAR_BUTTON =
    "DISCRETIZATION_CLEAR_BUTTON";
  
  /* NUMERICAL DISCRETIZATION STEP */
  public static final String NUMERICAL_DISCRETIZATION_STEP_NAME = 
    "NUMERICAL_DISCRETIZATION_STEP_NAME";
  /**
   * The numerical and categorical descriptions end in DESCRIPTION without STEP_, unlike
   * DATA_USAGE_STEP_DESCRIPTION and many others. A search for STEP_DESCRIPTION misses both.
   */
  public static final String NUMERICAL_DISCRETIZATION_DESCRIPTION = 
    "NUMERICAL_DISCRETIZATION_DESCRIPTION";
  
  /* CATEGORICAL DISCRETIZATION STEP */
  public static final String CATEGORICAL_DISCRETIZATION_STEP_NAME = 
    "CATEGORICAL_DISCRETIZATION_STEP_NAME";
  public static final String CATEGORICAL_DISCRETIZATION_DESCRIPTION = 
    "CATEGORICAL_DISCRETIZATION_DESCRIPTION";
  
  /* NORMALIZATION STEP*/
  public static final String NORMALIZATION_STEP_NAME = 
    "NORMALIZATION_STEP_NAME";
  public static final String NORMALIZATION_DESCRIPTION = 
    "NORMALIZATION_DESCRIPTION";
  /**
   * NORMALIZATION_ values are separate from the NORMALIZE_ wizard values. The ZSCORE option here
   * and NORMALIZE_SCHEME_ZSCORE share a word but not a value.
   */
  public static final String NORMALIZATION_OPTIONS_QUESTION = 
    "NORMALIZATION_OPTIONS_QUESTION";
  public static final String NORMALIZATION_MINMAX_OPTION = 
    "NORMALIZATION_MINMAX_OPTION";
  public static final String NORMALIZATION_ZSCORE_OPTION = 
    "NORMALIZATION_ZSCORE_OPTION";
  
  /* APPLY OF GENERIC ID STEP */
  public static final String APPLY_ID_STEP_NAME = 
    "APPLY_ID_STEP_NAME";
  public static final String APPLY_ID_STEP_DESCRIPTION = 
    "APPLY_ID_STEP_DESCRIPTION";
  /* APPLY OF SPECIFIC PREDICTION STEP */
  public static final String APPLY_OPTION_STEP_NAME = 
    "APPLY_OPTION_STEP_NAME";
  /**
   * Three apply step descriptions exist: FOR_CLASSIFICATION here,
   * APPLY_OPTION_CLUSTERING_STEP_DESCRIPTION, and FOR_FEATURE_EXTRACTION near the end. The
   * clustering one puts its kind before STEP_, so the three do not share one pattern.
   */
  public static final String APPLY_OPTION_STEP_DESCRIPTION_FOR_CLASSIFICATION = 
    "APPLY_OPTION_STEP_DESCRIPTION_FOR_CLASSIFICATION";
  /**
   * PROBABLE, SPECIFIC, and TOPN and BOTN, each with _OPTION and _VALUE, recur with CLUSTERING_
   * and FEATURE_EXTRACTION_ inserted. The exception is the feature probable option,
   * APPLY_OPTION_FEATURE_PROBABLE_OPTION, which has no EXTRACTION.
   */
  public static final String APPLY_OPTION_PROBABLE_OPTION = 
    "APPLY_OPTION_PROBABLE_OPTION";
  public static final String APPLY_OPTION_SPECIFIC_OPTION = 
    "APPLY_OPTION_SPECIFIC_OPTION";
  public static final String APPLY_OPTION_TOPN_OPTION = 
    "APPLY_OPTION_TOPN_OPTION";
  public static final String APPLY_OPTION_BOTN_OPTION = 
    "APPLY_OPTION_BOTN_OPTION";
  public static final String APPLY_OPTION_TOPN_VALUE = 
    "APPLY_OPTION_TOPN_VALUE";
  public static final String APPLY_OPTION_BOTN_VALUE = 
    "APPLY_OPTION_BOTN_VALUE";
  /**
   * The APPLY_OPTION_ prefix keeps these four apart from TARGET_VALUE, TARGET_NAME and
   * DATA_USAGE_DATA_TYPE. Each is its own entry.
   */
  public static final String APPLY_OPTION_TARGET_VALUE_HINT = 
    "APPLY_OPTION_TARGET_VALUE_HINT";
  public static final String APPLY_OPTION_TARGET_DATA_TYPE = 
    "APPLY_OPTION_TARGET_DATA_TYPE";
  public static final String APPLY_OPTION_TARGET_NAME = 
    "APPLY_OPTION_TARGET_NAME";
  public static final String APPLY_OPTION_PRIORS_TARGET_COUNT = 
    "APPLY_OPTION_PRIORS_TARGET_COUNT";
  /**
   * This is separate from FEATURE_ID, which is defined with the feature extraction keys.
   */
  public static final String CLUSTER_ID = 
    "CLUSTER_ID";
  public static final String APPLY_OPTION_CLUSTERING_STEP_DESCRIPTION = 
    "APPLY_OPTION_CLUSTERING_STEP_DESCRIPTION";
  public static final String APPLY_OPTION_CLUSTERING_PROBABLE_OPTION = 
    "APPLY_OPTION_CLUSTERING_PROBABLE_OPTION";
  public static final String APPLY_OPTION_CLUSTERING_SPECIFIC_OPTION = 
    "APPLY_OPTION_CLUSTERING_SPECIFIC_OPTION";
  public static final String APPLY_OPTION_CLUSTERING_TOPN_OPTION = 
    "APPLY_OPTION_CLUSTERING_TOPN_OPTION";
  public static final String APPLY_OPTION_CLUSTERING_BOTN_OPTION = 
    "APPLY_OPTION_CLUSTERING_BOTN_OPTION";
  public static final String APPLY_OPTION_CLUSTERING_TOPN_VALUE = 
    "APPLY_OPTION_CLUSTERING_TOPN_VALUE";
  public static final String APPLY_OPTION_CLUSTERING_BOTN_VALUE = 
    "APPLY_OPTION_CLUSTERING_BOTN_VALUE";
  /**
   * Three APPLY_OPTION_ values end in COUNT: this one, APPLY_OPTION_NMF_FEATURE_ID_COUNT and
   * APPLY_OPTION_PRIORS_TARGET_COUNT. The first two end in _ID_COUNT but differ before it.
   */
  public static final String APPLY_OPTION_CLUSTERING_LEAF_ID_COUNT = 
    "APPLY_OPTION_CLUSTERING_LEAF_ID_COUNT";
  
  
  /* SPECIFIC PREDICTIONS DIALOG */
  public static final String SPECIFIC_PREDICTIONS_DIALOG_TITLE = 
    "SPECIFIC_PREDICTIONS_DIALOG_TITLE";
  /**
   * This dialog uses PREDICTIONS, while the delete dialog below uses SPECIFIC_PREDICTION and ends
   * its body value in _MESSAGE. Each spelling is exact.
   */
  public static final String SPECIFIC_PREDICTIONS_DESCRIPTION = 
    "SPECIFIC_PREDICTIONS_DESCRIPTION";
  public static final String SPECIFIC_PREDICTIONS_VALUE = 
    "SPECIFIC_PREDICTIONS_VALUE";
  /* DELETE ALL SPECIFIC PREDICTIONS DIALOG */
  public static final String DELETE_SPECIFIC_PREDICTION_DIALOG_TITLE = 
    "DELETE_SPECIFIC_PREDICTION_DIALOG_TITLE";
  public static final String DELETE_SPECIFIC_PREDICTION_DIALOG_MESSAGE = 
    "DELETE_SPECIFIC_PREDICTION_DIALOG_MESSAGE";

  /**
   * The value matches the name. Note that it sits outside the specific-prediction group above it.
   */
  public static final String TABLE_ONLY_NAME = 
    "TABLE_ONLY_NAME";
  
  //applied output 
  public static final String APPLIED_OUTPUT_STEP_NAME = 
    "APPLIED_OUTPUT_STEP_NAME";
  /**
   * APPLIED_OUTPUT_ uses APPLIED, so none of the APPLY_ prefix searches reaches it. The step name
   * and description are its only two values.
   */
  public static final String APPLIED_OUTPUT_STEP_DESCRIPTION = 
    "APPLIED_OUTPUT_STEP_DESCRIPTION";
  
  /**
   * The three SYNCRHONIZE_MB_ values below share the letter order written here. Each resource
   * entry has to use the same order, or the lookup misses.
   */
  public static final String SYNCRHONIZE_MB_ACTION =
    "SYNCRHONIZE_MB_ACTION";
  /**
   * A search for SYNCHRONIZ does not find these three values. It does find
   * SYNCHRONIZED_ATTRIBUTES_ADDED and _DROPPED further down, which are separate entries.
   */
  public static final String SYNCRHONIZE_MB_ADDED =
    "SYNCRHONIZE_MB_ADDED";
  public static final String SYNCRHONIZE_MB_DROPPED =
    "SYNCRHONIZE_MB_DROPPED";
        
  /* ALGORITHM STEP*/
  public static final String ALGORITHM_STEP_NAME = 
    "ALGORITHM_STEP_NAME";
  public static final String ALGORITHM_STEP_DESCRIPTION = 
    "ALGORITHM_STEP_DESCRIPTION";
  /**
   * startsWith("ALGO_") excludes ALGORITHM_ values, because R follows ALGO there.
   * startsWith("ALGO") includes both kinds.
   */
  public static final String ALGORITHM_SETTINGS_BUTTON = 
    "ALGORITHM_SETTINGS_BUTTON";
  public static final String ALGORITHM_STEP_ALGORITHM = 
    "ALGORITHM_STEP_ALGORITHM";
  
  /* Algorithm settings dialogs - Association */
  public static final String ALGO_ASSOC_DIALOG_TITLE =
    "ALGO_ASSOC_DIALOG_TITLE";
  /**
   * ALGO_KMEANS_MINIMUM_SUPPORT further down is a separate minimum-support label. The two
   * algorithms' support settings read different entries.
   */
  public static final String ASSOC_MINIMUM_SUPPORT =
    "ASSOC_MINIMUM_SUPPORT";
  public static final String ASSOC_MINIMUM_SUPPORT_HINT1 = 
    "ASSOC_MINIMUM_SUPPORT_HINT1";
  public static final String ASSOC_MINIMUM_CONFIDENCE =
    "ASSOC_MINIMUM_CONFIDENCE";
  public static final String ASSOC_MINIMUM_CONFIDENCE_HINT1 = 
    "ASSOC_MINIMUM_CONFIDENCE_HINT1";
  public static final String ASSOC_MAXIMUM_RULE_LENGTH =
    "ASSOC_MAXIMUM_RULE_LENGTH";
  /**
   * This is a separate entry from ASSOC_MAXIMUM_RULE_LENGTH two lines up. Each resolves on its
   * own.
   */
  public static final String ASSOC_ALGO_MAX_RULE_LENGTH_ADA =
    "ASSOC_ALGO_MAX_RULE_LENGTH_ADA";
  /**
   * The value is ASSOC_MAXIMUM_RULE_HINT1, without LENGTH. Appending _HINT1 to
   * ASSOC_MAXIMUM_RULE_LENGTH does not produce this key.
   */
  public static final String ASSOC_MAXIMUM_RULE_HINT1 = 
    "ASSOC_MAXIMUM_RULE_HINT1";
  public static final String ASSOC_ALGO_FOOTNOTE = 
    "ASSOC_ALGO_FOOTNOTE";

  // Algorithm steps for classifications
  public static final String ABN_OPTION_NAME = 
    "ABN_OPTION_NAME";
  /**
   * ABN, NB, SVM and DT each pair an option name with a single _HINT1. OCLUSTER, KMEANS and NMF
   * below each add a _HINT2.
   */
  public static final String ABN_HINT1 = 
    "ABN_HINT1";
  public static final String NB_OPTION_NAME = 
    "NB_OPTION_NAME";
  public static final String NB_HINT1 = 
    "NB_HINT1";
  public static final String SVM_OPTION_NAME = 
    "SVM_OPTION_NAME";
  public static final String SVM_HINT1 = 
    "SVM_HINT1";
  public static final String DT_OPTION_NAME = 
    "DT_OPTION_NAME";
  public static final String DT_HINT1 = 
    "DT_HINT1";
  
  // algorithms for clustering and feature extraction
  public static final String OCLUSTER_OPTION_NAME = 
    "OCLUSTER_OPTION_NAME";
  public static final String OCLUSTER_HINT1 = 
    "OCLUSTER_HINT1";
  public static final String OCLUSTER_HINT2 = 
    "OCLUSTER_HINT2";
  /**
   * This value has MAX_ where KMEANS_NUMBER_CLUSTERS does not. The seed question here ends in
   * QUESTION, while ALGO_NMF_RANDOM_SEED_SELECTION ends in SELECTION.
   */
  public static final String OCLUSTER_MAX_NUMBER_CLUSTERS = 
    "OCLUSTER_MAX_NUMBER_CLUSTERS";
  public static final String OCLUSTER_RANDOM_SEED_QUESTION = 
    "OCLUSTER_RANDOM_SEED_QUESTION";
  public static final String OCLUSTER_RANDOM_SEED = 
    "OCLUSTER_RANDOM_SEED";
  public static final String OCLUSTER_RANDOM_SEED_HINT = 
    "OCLUSTER_RANDOM_SEED_HINT";
  public static final String KMEANS_OPTION_NAME =
    "KMEANS_OPTION_NAME";
  public static final String KMEANS_HINT1 =
    "KMEANS_HINT1";
  public static final String KMEANS_HINT2 =
    "KMEANS_HINT2";
  public static final String KMEANS_NUMBER_CLUSTERS =
    "KMEANS_NUMBER_CLUSTERS";
  public static final String NMF_OPTION_NAME =
    "NMF_OPTION_NAME";
  public static final String NMF_HINT1 =
    "NMF_HINT1";
  public static final String NMF_HINT2 =
    "NMF_HINT2";
  
  public static final String ALGO_SETTING_DESCRIPTION = 
    "ALGO_SETTING_DESCRIPTION";
  /**
   * In this dialog, hint numbers restart at 1 for each setting. NETWORK_FEATURE_DEPTH has HINT1 to
   * HINT3, PRUNED_NETWORK_FEATURES has two, RUN_TIME_QUESTION has none, and the rest have one.
   */
  public static final String ALGO_ABN_DIALOG_TITLE =
    "ALGO_ABN_DIALOG_TITLE";
  public static final String ALGO_ABN_MODEL_BUILD_TYPE =
    "ALGO_ABN_MODEL_BUILD_TYPE";
  public static final String ALGO_ABN_MODEL_BUILD_TYPE_HINT1 = 
    "ALGO_ABN_MODEL_BUILD_TYPE_HINT1";
  public static final String ALGO_ABN_RUN_TIME_QUESTION =
    "ALGO_ABN_RUN_TIME_QUESTION";
  public static final String ALGO_ABN_RUN_TIME_LIMIT =
    "ALGO_ABN_RUN_TIME_LIMIT";
  public static final String ALGO_ABN_RUN_TIME_LIMIT_HINT1 =
    "ALGO_ABN_RUN_TIME_LIMIT_HINT1";
  public static final String ALGO_ABN_NETWORK_FEATURE_DEPTH =
    "ALGO_ABN_NETWORK_FEATURE_DEPTH";
  public static final String ALGO_ABN_NETWORK_FEATURE_DEPTH_HINT1 =
    "ALGO_ABN_NETWORK_FEATURE_DEPTH_HINT1";
  public static final String ALGO_ABN_NETWORK_FEATURE_DEPTH_HINT2 =
    "ALGO_ABN_NETWORK_FEATURE_DEPTH_HINT2";
  public static final String ALGO_ABN_NETWORK_FEATURE_DEPTH_HINT3 =
    "ALGO_ABN_NETWORK_FEATURE_DEPTH_HINT3";
  public static final String ALGO_ABN_NUMBER_OF_NETWORK_FEATURES =
    "ALGO_ABN_NUMBER_OF_NETWORK_FEATURES";
  public static final String ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_HINT1 =
    "ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_HINT1";
  public static final String ALGO_ABN_PRUNED_NETWORK_FEATURES =
    "ALGO_ABN_PRUNED_NETWORK_FEATURES";
  public static final String ALGO_ABN_PRUNED_NETWORK_FEATURES_HINT1 =
    "ALGO_ABN_PRUNED_NETWORK_FEATURES_HINT1";
  public static final String ALGO_ABN_PRUNED_NETWORK_FEATURES_HINT2 =
    "ALGO_ABN_PRUNED_NETWORK_FEATURES_HINT2";
  /**
   * This value and ALGO_ABN_NUMBER_OF_NETWORK_FEATURES share the NUMBER_OF_NETWORK_FEATURES tail,
   * but NB_ makes them different strings. Each setting and its HINT1 has its own entry.
   */
  public static final String ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES =
    "ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES";
  public static final String ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_HINT1 =
    "ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_HINT1";
  public static final String ALGO_NB_DIALOG_TITLE = 
    "ALGO_NB_DIALOG_TITLE";
  /**
   * Five values start ALGO_NB_: the title, two thresholds and their two hints. ALGO_ABN_NB_ puts
   * NB after ABN_, so that search does not reach it.
   */
  public static final String ALGO_NB_SINGLETON_THRESHOLD =
    "ALGO_NB_SINGLETON_THRESHOLD";
  public static final String ALGO_NB_SINGLETON_THRESHOLD_HINT1 =
    "ALGO_NB_SINGLETON_THRESHOLD_HINT1";
  public static final String ALGO_NB_PAIRWISE_THRESHOLD =
    "ALGO_NB_PAIRWISE_THRESHOLD";
  public static final String ALGO_NB_PAIRWISE_THRESHOLD_HINT1 =
    "ALGO_NB_PAIRWISE_THRESHOLD_HINT1";
  public static final String ALGO_SVM_DIALOG_TITLE =
    "ALGO_SVM_DIALOG_TITLE";
  /**
   * STD, COMPLEXITY_FACTOR and EPSILON each have a _QUESTION, a bare value and a _HINT1.
   * ACTIVE_LEARNING has only a question, while ERROR_METRIC and KERNEL_FUNCTION have neither a
   * question nor a hint.
   */
  public static final String ALGO_SVM_ERROR_METRIC =
    "ALGO_SVM_ERROR_METRIC";
  public static final String ALGO_SVM_KERNEL_FUNCTION =
    "ALGO_SVM_KERNEL_FUNCTION";
  public static final String ALGO_SVM_TOLERANCE =
    "ALGO_SVM_TOLERANCE";
  public static final String ALGO_SVM_TOLERANCE_HINT1 =
    "ALGO_SVM_TOLERANCE_HINT1";
  public static final String ALGO_SVM_STD_QUESTION =
    "ALGO_SVM_STD_QUESTION";
  public static final String ALGO_SVM_STD =
    "ALGO_SVM_STD";
  public static final String ALGO_SVM_STD_HINT1 =
    "ALGO_SVM_STD_HINT1";
  public static final String ALGO_SVM_COMPLEXITY_FACTOR_QUESTION =
    "ALGO_SVM_COMPLEXITY_FACTOR_QUESTION";
  public static final String ALGO_SVM_COMPLEXITY_FACTOR =
    "ALGO_SVM_COMPLEXITY_FACTOR";
  public static final String ALGO_SVM_COMPLEXITY_FACTOR_HINT1 =
    "ALGO_SVM_COMPLEXITY_FACTOR_HINT1";
  public static final String ALGO_SVM_KERNEL_CACHE_SIZE =
    "ALGO_SVM_KERNEL_CACHE_SIZE";
  public static final String ALGO_SVM_KERNEL_CACHE_SIZE_HINT1 =
    "ALGO_SVM_KERNEL_CACHE_SIZE_HINT1";
  public static final String ALGO_SVM_EPSILON_QUESTION =
    "ALGO_SVM_EPSILON_QUESTION";
  public static final String ALGO_SVM_EPSILON =
    "ALGO_SVM_EPSILON";
  public static final String ALGO_SVM_EPSILON_HINT1 =
    "ALGO_SVM_EPSILON_HINT1";
  /**
   * OUTLINER is used as written in this value and its hint. A search for OUTLIER does not match
   * either of them.
   */
  public static final String ALGO_SVM_OUTLINER =
    "ALGO_SVM_OUTLINER";
  public static final String ALGO_SVM_OUTLINER_HINT1 =
    "ALGO_SVM_OUTLINER_HINT1";
  public static final String ALGO_SVM_ACTIVE_LEARNING_QUESTION =
    "ALGO_SVM_ACTIVE_LEARNING_QUESTION";
  public static final String ALGO_OCLUSTER_DIALOG_TITLE =
    "ALGO_OCLUSTER_DIALOG_TITLE";
  /**
   * These descriptions end in _1 and _2 with an underscore, while hints use HINT1 without one. The
   * KMEANS dialog has a single unnumbered description.
   */
  public static final String ALGO_OCLUSTER_DESCRIPTION_1 = 
    "ALGO_OCLUSTER_DESCRIPTION_1";
  public static final String ALGO_OCLUSTER_DESCRIPTION_2 = 
    "ALGO_OCLUSTER_DESCRIPTION_2";
  public static final String ALGO_OCLUSTER_SENSITIVITY =
    "ALGO_OCLUSTER_SENSITIVITY";
  public static final String ALGO_OCLUSTER_SENSITIVITY_HINT1 =
    "ALGO_OCLUSTER_SENSITIVITY_HINT1";
  /**
   * Some hints end in a plain _HINT with no digit: this one, KMEANS MINIMUM_SUPPORT, KMEANS
   * NUMBER_OF_BINS and NMF RANDOM_SEED. Adding a 1 to any of them names a value that is not
   * declared here.
   */
  public static final String ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE =
    "ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE";
  public static final String ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_HINT =
    "ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_HINT";
  
  public static final String ALGO_KMEANS_DIALOG_TITLE =
    "ALGO_KMEANS_DIALOG_TITLE";
  public static final String ALGO_KMEANS_DESCRIPTION =
    "ALGO_KMEANS_DESCRIPTION";
  public static final String ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE =
    "ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE";
  public static final String ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_HINT1 = 
    "ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_HINT1";
  public static final String ALGO_KMEANS_MAXIMUM_ITERATIONS =
    "ALGO_KMEANS_MAXIMUM_ITERATIONS";
  public static final String ALGO_KMEANS_MAXIMUM_ITERATIONS_HINT1 = 
    "ALGO_KMEANS_MAXIMUM_ITERATIONS_HINT1";
  public static final String ALGO_KMEANS_DISTANCE_FUNCTION =
    "ALGO_KMEANS_DISTANCE_FUNCTION";
  public static final String ALGO_KMEANS_MINIMUM_SUPPORT =
    "ALGO_KMEANS_MINIMUM_SUPPORT";
  public static final String ALGO_KMEANS_MINIMUM_SUPPORT_HINT =
    "ALGO_KMEANS_MINIMUM_SUPPORT_HINT";
  public static final String ALGO_KMEANS_NUMBER_OF_BINS =
    "ALGO_KMEANS_NUMBER_OF_BINS";
  public static final String ALGO_KMEANS_NUMBER_OF_BINS_HINT =
    "ALGO_KMEANS_NUMBER_OF_BINS_HINT";
  /**
   * DISTANCE_FUNCTION and SPLIT_CRITERION have no hints. ALGO_KMEANS_NUMBER_OF_BINS is separate
   * from BINNING_STRATEGY_NUMBER_OF_BINS.
   */
  public static final String ALGO_KMEANS_SPLIT_CRITERION =
    "ALGO_KMEANS_SPLIT_CRITERION";

  public static final String ALGO_NMF_DIALOG_TITLE =
    "ALGO_NMF_DIALOG_TITLE";
  public static final String ALGO_NMF_NUM_FEATURES_QUESTION =
    "ALGO_NMF_NUM_FEATURES_QUESTION";
  public static final String ALGO_NMF_NUM_FEATURES =
    "ALGO_NMF_NUM_FEATURES";
  public static final String ALGO_NMF_NUM_FEATURES_HINT1 =
    "ALGO_NMF_NUM_FEATURES_HINT1";
  public static final String ALGO_NMF_MAXIMUM_NUM_ITERATIONS =
    "ALGO_NMF_MAXIMUM_NUM_ITERATIONS";
  public static final String ALGO_NMF_MAXIMUM_NUM_ITERATIONS_HINT1 = 
    "ALGO_NMF_MAXIMUM_NUM_ITERATIONS_HINT1";
  public static final String ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE =
    "ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE";
  public static final String ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_HINT1 =
    "ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_HINT1";
  public static final String ALGO_NMF_RANDOM_SEED_SELECTION =
    "ALGO_NMF_RANDOM_SEED_SELECTION";
  public static final String ALGO_NMF_RANDOM_SEED =
    "ALGO_NMF_RANDOM_SEED";
  public static final String ALGO_NMF_RANDOM_SEED_HINT =
    "ALGO_NMF_RANDOM_SEED_HINT";
  /**
   * Each setting has one HINT1 except HOMOGENEITY_METRIC. MIN_SIZE and NODE_SIZE each come in CNT
   * and PERCENT forms, and swapping any two of those four compiles without error.
   */
  public static final String ALGO_DT_DIALOG_TITLE =
    "ALGO_DT_DIALOG_TITLE";
  public static final String ALGO_DT_MAX_DEPTH =
    "ALGO_DT_MAX_DEPTH";
  public static final String ALGO_DT_MAX_DEPTH_HINT1 =
    "ALGO_DT_MAX_DEPTH_HINT1";
  public static final String ALGO_DT_MIN_SIZE_CNT =
    "ALGO_DT_MIN_SIZE_CNT";
  public static final String ALGO_DT_MIN_SIZE_CNT_HINT1 =
    "ALGO_DT_MIN_SIZE_CNT_HINT1";
  public static final String ALGO_DT_MIN_SIZE_PERCENT =
    "ALGO_DT_MIN_SIZE_PERCENT";
  public static final String ALGO_DT_MIN_SIZE_PERCENT_HINT1 =
    "ALGO_DT_MIN_SIZE_PERCENT_HINT1";
  public static final String ALGO_DT_NODE_SIZE_CNT =
    "ALGO_DT_NODE_SIZE_CNT";
  public static final String ALGO_DT_NODE_SIZE_CNT_HINT1 =
    "ALGO_DT_NODE_SIZE_CNT_HINT1";
  public static final String ALGO_DT_NODE_SIZE_PERCENT =
    "ALGO_DT_NODE_SIZE_PERCENT";
  public static final String ALGO_DT_NODE_SIZE_PERCENT_HINT1 =
    "ALGO_DT_NODE_SIZE_PERCENT_HINT1";
  public static final String ALGO_DT_MIN_IMPURITY =
    "ALGO_DT_MIN_IMPURITY";
  public static final String ALGO_DT_MIN_IMPURITY_HINT1 =
    "ALGO_DT_MIN_IMPURITY_HINT1";
  public static final String ALGO_DT_HOMOGENEITY_METRIC =
    "ALGO_DT_HOMOGENEITY_METRIC";

  
  /* SUMMARY STEP*/
  public static final String SUMMARY_STEP_NAME = 
    "SUMMARY_STEP_NAME";
  public static final String SUMMARY_STEP_SUCCESS_MESG = 
    "SUMMARY_STEP_SUCCESS_MESG";  
  /**
   * SUMMARY_STEP_DESCRIPTION is a prefix of DESCRIPTION_VIEW and DESCRIPTION_OBJECTS, so a
   * startsWith check on it matches all three values.
   */
  public static final String SUMMARY_STEP_DESCRIPTION_VIEW = 
    "SUMMARY_STEP_DESCRIPTION_VIEW";
  public static final String SUMMARY_STEP_DESCRIPTION = 
    "SUMMARY_STEP_DESCRIPTION";
  public static final String SUMMARY_STEP_DESCRIPTION_OBJECTS = 
    "SUMMARY_STEP_DESCRIPTION_OBJECTS";
  public static final String SUMMARY_STEP_ADVANCE_SETTINGS = 
    "SUMMARY_STEP_ADVANCE_SETTINGS";
  public static final String ACTIVE_ATTRIBUTE_COUNT = 
    "ACTIVE_ATTRIBUTE_COUNT";
  public static final String SELECTED_ATTRIBUTE_COUNT = 
    "SELECTED_ATTRIBUTE_COUNT";  
  /**
   * Both numbered values extend SELECT_BUTTON by a digit, and no SELECT_BUTTON1 is declared. The
   * plain value is therefore a prefix of both.
   */
  public static final String SELECT_BUTTON2 = 
    "SELECT_BUTTON2";
  public static final String SELECT_BUTTON3 = 
    "SELECT_BUTTON3";
  /**
   * This is the only value starting with IMAGE_. Like every other value here, it is a key and
   * holds no path or file name.
   */
  public static final String IMAGE_CHECK_MARK_DESCRIPTION = 
    "IMAGE_CHECK_MARK_DESCRIPTION";
  
  //Model building
  public static final String CLASSIFICATION_BUILD_WIZARD_NAME = 
    "CLASSIFICATION_BUILD_WIZARD_NAME";
  public static final String CLASSIFICATION_BUILD_MENU_NAME = 
    "CLASSIFICATION_BUILD_MENU_NAME";
  /**
   * MENU_NAME and MENU_ACC are the only _MENU_ values for a model wizard. ACC is used as written.
   */
  public static final String CLASSIFICATION_BUILD_MENU_ACC = 
    "CLASSIFICATION_BUILD_MENU_ACC";
  /**
   * The constant name contains MODEL but the value leaves it out. The entry is
   * WELCOME_CLASSIFICATION_BUILD_INTRO, which matches the LINE1 and LINE2 entries below. The
   * one-class, clustering and regression intro values further down keep MODEL in the string, so
   * these do not follow one pattern.
   */
  public static final String WELCOME_CLASSIFICATION_MODEL_BUILD_INTRO = 
    "WELCOME_CLASSIFICATION_BUILD_INTRO";
  public static final String WELCOME_CLASSIFICATION_BUILD_LINE1 = 
    "WELCOME_CLASSIFICATION_BUILD_LINE1";
  public static final String WELCOME_CLASSIFICATION_BUILD_LINE2 = 
    "WELCOME_CLASSIFICATION_BUILD_LINE2";
  /**
   * This value keeps MODEL, unlike the intro above. It is separate from the generic MODEL_NAME, so
   * the two model labels can be worded differently.
   */
  public static final String CLASSIFICATION_MODEL_NAME = 
    "CLASSIFICATION_MODEL_NAME";
  /**
   * This summary intro is a separate entry from WELCOME_CLASSIFICATION_MODEL_BUILD_INTRO, whose
   * value is WELCOME_CLASSIFICATION_BUILD_INTRO.
   */
  public static final String SUMMARY_CLASSIFICATION_BUILD_INTRO = 
    "SUMMARY_CLASSIFICATION_BUILD_INTRO";

  //Synchronize model build
  public static final String SYNCHRONIZE_MODEL_BUILD_DIALOG_TITLE = 
    "SYNCHRONIZE_MODEL_BUILD_DIALOG_TITLE";
  public static final String SYNCHRONIZE_MODEL_BUILD_DESCRIPTION = 
    "SYNCHRONIZE_MODEL_BUILD_DESCRIPTION";
   
  //Model test
  public static final String CLASSIFICATION_TEST_WIZARD_NAME = 
    "CLASSIFICATION_TEST_WIZARD_NAME";
  /**
   * As with the build intro, the value leaves MODEL out. The entry is
   * WELCOME_CLASSIFICATION_TEST_INTRO.
   */
  public static final String WELCOME_CLASSIFICATION_MODEL_TEST_INTRO = 
    "WELCOME_CLASSIFICATION_TEST_INTRO";
  public static final String WELCOME_CLASSIFICATION_TEST_LINE1 = 
    "WELCOME_CLASSIFICATION_TEST_LINE1";
  public static final String WELCOME_CLASSIFICATION_TEST_LINE2 = 
    "WELCOME_CLASSIFICATION_TEST_LINE2";
  public static final String MODEL_TEST_DATA_STEP_DESCRIPTION = 
    "MODEL_TEST_DATA_STEP_DESCRIPTION";
  
  //Model lift
  public static final String CLASSIFICATION_LIFT_WIZARD_NAME = 
    "CLASSIFICATION_LIFT_WIZARD_NAME";
  /**
   * The value leaves MODEL out. The entry is WELCOME_CLASSIFICATION_LIFT_INTRO.
   */
  public static final String WELCOME_CLASSIFICATION_MODEL_LIFT_INTRO = 
    "WELCOME_CLASSIFICATION_LIFT_INTRO";
  public static final String WELCOME_CLASSIFICATION_LIFT_LINE1 = 
    "WELCOME_CLASSIFICATION_LIFT_LINE1";
  public static final String WELCOME_CLASSIFICATION_LIFT_LINE2 = 
    "WELCOME_CLASSIFICATION_LIFT_LINE2";
  
  /* Threshold Matrix OPTIONS STEP*/
  public static final String CLASSIFICATION_TM_OPTIONS_STEP_NAME = 
    "CLASSIFICATION_TM_OPTIONS_STEP_NAME";
  /**
   * The step and its quantile dialog both start CLASSIFICATION_TM_OPTIONS_. That prefix alone does
   * not separate the step's TEST, LIFT and ROC values from the dialog's values.
   */
  public static final String CLASSIFICATION_TM_OPTIONS_DESCRIPTION = 
    "CLASSIFICATION_TM_OPTIONS_DESCRIPTION";
  public static final String CLASSIFICATION_TM_OPTIONS_TEST = 
    "CLASSIFICATION_TM_OPTIONS_TEST";
  public static final String CLASSIFICATION_TM_OPTIONS_LIFT = 
    "CLASSIFICATION_TM_OPTIONS_LIFT";
  public static final String CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_SETTING = 
    "CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_SETTING";
  public static final String CLASSIFICATION_TM_OPTIONS_ROC = 
    "CLASSIFICATION_TM_OPTIONS_ROC";
  
  //Quantiles dialog
  public static final String CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_DESCRIPTION = 
    "CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_DESCRIPTION";
  public static final String CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE = 
    "CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE";
  /**
   * The dialog title ends in _DIALOG with no _TITLE. It differs from
   * CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_SETTING only in the last word.
   */
  public static final String CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_DIALOG = 
    "CLASSIFICATION_TM_OPTIONS_LIFT_QUANTILE_DIALOG";
  public static final String CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE_HINT1 = 
    "CLASSIFICATION_TM_OPTIONS_LIFT_NUM_QUANTILE_HINT1";
  public static final String CLASSIFICATION_TM_OPTIONS_LIFT_USE_COST_MATRIX = 
    "CLASSIFICATION_TM_OPTIONS_LIFT_USE_COST_MATRIX";
  
  /* PROBABILITY THRESHOLD STEP*/
  public static final String CLASSIFICATION_TM_THRESHOLD_DESCRIPTION = 
    "CLASSIFICATION_TM_THRESHOLD_DESCRIPTION";
  /**
   * CLASSIFICATION_TM_THRESHOLD is a prefix of the description above. Both drop OPTIONS_, so a
   * search for CLASSIFICATION_TM_OPTIONS_ does not list them.
   */
  public static final String CLASSIFICATION_TM_THRESHOLD = 
    "CLASSIFICATION_TM_THRESHOLD";
  
  /* OBJECT NAME DIALOG */
  public static final String OBJECT_NAME_DIALOG_TITLE = 
    "OBJECT_NAME_DIALOG_TITLE";
  /**
   * The five OBJECT_NAME_ labels (DATA_USAGE_VIEW, COST_MATRIX, CONFUSION_MATRIX, ROC, LIFT)
   * mirror five of the nine _NAME values of the name step. They are separate strings.
   */
  public static final String OBJECT_NAME_SETTINGS_DESCRIPTION = 
    "OBJECT_NAME_SETTINGS_DESCRIPTION";
  public static final String OBJECT_NAME_DATA_USAGE_VIEW = 
    "OBJECT_NAME_DATA_USAGE_VIEW";
  public static final String OBJECT_NAME_COST_MATRIX = 
    "OBJECT_NAME_COST_MATRIX";
  public static final String OBJECT_NAME_CONFUSION_MATRIX = 
    "OBJECT_NAME_CONFUSION_MATRIX";
  public static final String OBJECT_NAME_ROC = 
    "OBJECT_NAME_ROC";
  public static final String OBJECT_NAME_LIFT = 
    "OBJECT_NAME_LIFT"; 
  
  //Transformation table labels
  public static final String TRANSFORM_TABLES_NUMERIC_BIN_BOUND =  
    "TRANSFORM_TABLES_NUMERIC_BIN_BOUND";
  /**
   * CATEGORIC is a different string from CATEGORICAL, so a search for CATEGORICAL skips this value
   * and CUSTOM_CATEGORIC_REMOVE_CATEGORY_WARNING. TRANSFORM_TABLE_NAME uses the singular TABLE.
   */
  public static final String TRANSFORM_TABLES_CATEGORIC_BIN_BOUND = 
    "TRANSFORM_TABLES_CATEGORIC_BIN_BOUND";
  public static final String TRANSFORM_TABLES_NORMALIZATION = 
    "TRANSFORM_TABLES_NORMALIZATION";
  public static final String TRANSFORM_TABLE_NAME = 
    "TRANSFORM_TABLE_NAME";
  public static final String MODEL_LIFT_DATA_STEP_DESCRIPTION =
    "MODEL_LIFT_DATA_STEP_DESCRIPTION";
  
  //apply
  
  public static final String CLASSIFICATION_APPLY_WIZARD_NAME = 
    "CLASSIFICATION_APPLY_WIZARD_NAME";
  /**
   * The value leaves MODEL out. The entry is WELCOME_CLASSIFICATION_APPLY_INTRO.
   */
  public static final String WELCOME_CLASSIFICATION_MODEL_APPLY_INTRO = 
    "WELCOME_CLASSIFICATION_APPLY_INTRO";
  public static final String WELCOME_CLASSIFICATION_APPLY_LINE1 = 
    "WELCOME_CLASSIFICATION_APPLY_LINE1";
  public static final String WELCOME_CLASSIFICATION_APPLY_LINE2 = 
    "WELCOME_CLASSIFICATION_APPLY_LINE2";  
  public static final String MODEL_APPLY_DATA_STEP_DESCRIPTION = 
    "MODEL_APPLY_DATA_STEP_DESCRIPTION";

  //one class svm build
  public static final String ONE_CLASS_SVM_BUILD_WIZARD_NAME = 
    "ONE_CLASS_SVM_BUILD_WIZARD_NAME";
  /**
   * The one-class build and apply intro values keep MODEL and match their constant names.
   */
  public static final String WELCOME_ONE_CLASS_SVM_MODEL_BUILD_INTRO = 
    "WELCOME_ONE_CLASS_SVM_MODEL_BUILD_INTRO";
  /**
   * The one-class line values keep MODEL. Classification, clustering, regression, NMF and the
   * other build groups drop it in their lines, so lines cannot be derived by swapping only the
   * wizard word.
   */
  public static final String WELCOME_ONE_CLASS_SVM_MODEL_BUILD_LINE1 = 
    "WELCOME_ONE_CLASS_SVM_MODEL_BUILD_LINE1";
  public static final String WELCOME_ONE_CLASS_SVM_MODEL_BUILD_LINE2 = 
    "WELCOME_ONE_CLASS_SVM_MODEL_BUILD_LINE2";

  //one class svm apply
  public static final String ONE_CLASS_SVM_APPLY_WIZARD_NAME = 
    "ONE_CLASS_SVM_APPLY_WIZARD_NAME";
  public static final String WELCOME_ONE_CLASS_SVM_MODEL_APPLY_INTRO = 
    "WELCOME_ONE_CLASS_SVM_MODEL_APPLY_INTRO";
  public static final String WELCOME_ONE_CLASS_SVM_MODEL_APPLY_LINE1 = 
    "WELCOME_ONE_CLASS_SVM_MODEL_APPLY_LINE1";
  public static final String WELCOME_ONE_CLASS_SVM_MODEL_APPLY_LINE2 = 
    "WELCOME_ONE_CLASS_SVM_MODEL_APPLY_LINE2";

  //clustering build
  public static final String CLUSTERING_BUILD_WIZARD_NAME = 
    "CLUSTERING_BUILD_WIZARD_NAME";
  /**
   * This value keeps MODEL in the string, so it matches the constant name. The clustering apply
   * intro below does not.
   */
  public static final String WELCOME_CLUSTERING_MODEL_BUILD_INTRO = 
    "WELCOME_CLUSTERING_MODEL_BUILD_INTRO";
  public static final String WELCOME_CLUSTERING_BUILD_LINE1 = 
    "WELCOME_CLUSTERING_BUILD_LINE1";
  public static final String WELCOME_CLUSTERING_BUILD_LINE2 = 
    "WELCOME_CLUSTERING_BUILD_LINE2";

  //clustering apply
  public static final String CLUSTERING_APPLY_WIZARD_NAME = 
    "CLUSTERING_APPLY_WIZARD_NAME";
  /**
   * The value leaves MODEL out, unlike WELCOME_CLUSTERING_MODEL_BUILD_INTRO just above, whose
   * value keeps it. The apply entry is WELCOME_CLUSTERING_APPLY_INTRO.
   */
  public static final String WELCOME_CLUSTERING_MODEL_APPLY_INTRO = 
    "WELCOME_CLUSTERING_APPLY_INTRO";
  public static final String WELCOME_CLUSTERING_APPLY_LINE1 = 
    "WELCOME_CLUSTERING_APPLY_LINE1";
  public static final String WELCOME_CLUSTERING_APPLY_LINE2 = 
    "WELCOME_CLUSTERING_APPLY_LINE2";  
  
  //attribute importance
  public static final String ATTRIBUTE_IMPORTANCE_BUILD_WIZARD_NAME = 
    "ATTRIBUTE_IMPORTANCE_BUILD_WIZARD_NAME";
  /**
   * As with regression, the intro keeps MODEL while the two lines drop it, so the intro and line
   * values differ in more than their last word.
   */
  public static final String WELCOME_ATTRIBUTE_IMPORTANCE_MODEL_BUILD_INTRO = 
    "WELCOME_ATTRIBUTE_IMPORTANCE_MODEL_BUILD_INTRO";
  public static final String WELCOME_ATTRIBUTE_IMPORTANCE_BUILD_LINE1 = 
    "WELCOME_ATTRIBUTE_IMPORTANCE_BUILD_LINE1";
  public static final String WELCOME_ATTRIBUTE_IMPORTANCE_BUILD_LINE2 = 
    "WELCOME_ATTRIBUTE_IMPORTANCE_BUILD_LINE2";

  
  // split wizard
  public static final String TRANSFORMATION_SPLIT_WIZARD_NAME =
   "TRANSFORMATION_SPLIT_WIZARD_NAME";
 /**
  * The split partition and split output keys below are a separate group from SPLIT_SETTINGS_* and
  * SPLIT_NAME_*. None of these values overlap.
  */
 public static final String SPLIT_PARTITION_STEP_DESCRIPTION =
   "SPLIT_PARTITION_STEP_DESCRIPTION";
 public static final String SPLIT_PARTITION_STEP_NAME =
   "SPLIT_PARTITION_STEP_NAME";
 public static final String SPLIT_PARTITION_PERCENTAGE =
   "SPLIT_PARTITION_PERCENTAGE";
 /**
  * PERCENTAGE and COUNT are two separate values. The sample wizard's percentage and
  * number-of-cases values are different strings again.
  */
 public static final String SPLIT_PARTITION_COUNT =
   "SPLIT_PARTITION_COUNT";
 public static final String SPLIT_PARTITION_BUILD_TABLE =
   "SPLIT_PARTITION_BUILD_TABLE";
 public static final String SPLIT_PARTITION_TEST_TABLE =
   "SPLIT_PARTITION_TEST_TABLE";
 
 public static final String SPLIT_OUTPUT_STEP_DESCRIPTION =
   "SPLIT_OUTPUT_STEP_DESCRIPTION";
 public static final String SPLIT_OUTPUT_STEP_NAME =
   "SPLIT_OUTPUT_STEP_NAME";
 public static final String SPLIT_OUTPUT_BUILD_TABLE_NAME =
   "SPLIT_OUTPUT_BUILD_TABLE_NAME";
 public static final String SPLIT_OUTPUT_TEST_TABLE_NAME =
   "SPLIT_OUTPUT_TEST_TABLE_NAME";

 
 public static final String TRANSFORMATION_BIN_WIZARD_NAME =
   "TRANSFORMATION_BIN_WIZARD_NAME";
  public static final String WELCOME_TRANSFORMATION_BIN_INTRO =
    "WELCOME_TRANSFORMATION_BIN_INTRO";
  public static final String WELCOME_TRANSFORMATION_BIN_LINE1 =
    "WELCOME_TRANSFORMATION_BIN_LINE1";
  public static final String WELCOME_TRANSFORMATION_BIN_LINE2 =
    "WELCOME_TRANSFORMATION_BIN_LINE2";  
  public static final String TRANSFORMATION_BIN_DATA_STEP_DESCRIPTION =
    "TRANSFORMATION_BIN_DATA_STEP_DESCRIPTION";
  
  // Association build
  public static final String ASSOCIATION_BUILD_WIZARD_NAME =     
    "ASSOCIATION_BUILD_WIZARD_NAME";  
  public static final String WELCOME_ASSOCIATION_MODEL_BUILD_INTRO =
    "WELCOME_ASSOCIATION_MODEL_BUILD_INTRO";
  public static final String WELCOME_ASSOCIATION_BUILD_LINE1 =
    "WELCOME_ASSOCIATION_BUILD_LINE1";
  public static final String WELCOME_ASSOCIATION_BUILD_LINE2 =
    "WELCOME_ASSOCIATION_BUILD_LINE2";  
  /**
   * The value matches the name. This entry is read through the association wizard keys around it.
   */
  public static final String APRIORI_OPTION_NAME = 
    "APRIORI_OPTION_NAME";

  public static final String MISSING_ATTRIBUTES_DIALOG_TITLE = 
     "MISSING_ATTRIBUTES_DIALOG_TITLE";
 public static final String MISSING_ATTRIBUTES_DESCRIPTION =
     "MISSING_ATTRIBUTES_DESCRIPTION";

 public static final String SYNCHRONIZED_ATTRIBUTES_DIALOG_TITLE = 
   "SYNCHRONIZED_ATTRIBUTES_DIALOG_TITLE";
 public static final String SYNCHRONIZED_ATTRIBUTES_DESCRIPTION =
   "SYNCHRONIZED_ATTRIBUTES_DESCRIPTION";
 public static final String SYNCHRONIZED_ATTRIBUTES_ATTRIB_SUMMARY =
   "SYNCHRONIZED_ATTRIBUTES_ATTRIB_SUMMARY";
 public static final String SYNCHRONIZED_ATTRIBUTES_CASE_SUMMARY =
   "SYNCHRONIZED_ATTRIBUTES_CASE_SUMMARY";
 public static final String SYNCHRONIZED_ATTRIBUTES_ORIG_TOTAL =
   "SYNCHRONIZED_ATTRIBUTES_ORIG_TOTAL";
 public static final String SYNCHRONIZED_ATTRIBUTES_NEW_TOTAL = 
   "SYNCHRONIZED_ATTRIBUTES_NEW_TOTAL";
 public static final String SHOW_LOG_BUTTON = 
    "SHOW_LOG_BUTTON";
 public static final String SYNCHRONIZED_ATTRIBUTES_LOG_DIALOG_TITLE = 
   "SYNCHRONIZED_ATTRIBUTES_LOG_DIALOG_TITLE";
 public static final String SYNCHRONIZED_ATTRIBUTES_LOG_DESCRIPTION = 
   "SYNCHRONIZED_ATTRIBUTES_LOG_DESCRIPTION";
 public static final String SYNCHRONIZED_ATTRIBUTES_DROPPED_TABLE =
   "SYNCHRONIZED_ATTRIBUTES_DROPPED_TABLE";
 public static final String SYNCHRONIZED_ATTRIBUTES_DROPPED =
   "SYNCHRONIZED_ATTRIBUTES_DROPPED";
 public static final String SYNCHRONIZED_ATTRIBUTES_ADDED =
   "SYNCHRONIZED_ATTRIBUTES_ADDED";

  
  /**
   * This value is matched exactly, including the letter order of its first word.
   * SYNCHRONIZE_MODEL_BUILD_DIALOG_TITLE above is a different entry with a different spelling, not
   * an alias of this one.
   */
  public final static String SYNCRHONIZE_COMPONENT_DIALOG_TITLE = 
    "SYNCRHONIZE_COMPONENT_DIALOG_TITLE";
  public final static String MODEL_BUILD_DIALOG_TITLE = 
    "MODEL_BUILD_DIALOG_TITLE";
  public final static String MODEL_BUILD_UPPER_DESC = 
    "MODEL_BUILD_UPPER_DESC";     
  public final static String MODEL_BUILD_UPPER_STEP_1 = 
    "MODEL_BUILD_UPPER_STEP_1";
  public final static String MODEL_BUILD_UPPER_STEP_2 = 
    "MODEL_BUILD_UPPER_STEP_2";
  public final static String MODEL_REBUILD_DIALOG_TITLE = 
    "MODEL_REBUILD_DIALOG_TITLE";
  public final static String MODEL_REBUILD_UPPER_DESC = 
    "MODEL_REBUILD_UPPER_DESC";     
  public final static String MODEL_REBUILD_UPPER_STEP_1 = 
    "MODEL_REBUILD_UPPER_STEP_1";
  public final static String MODEL_REBUILD_UPPER_STEP_2 = 
    "MODEL_REBUILD_UPPER_STEP_2";
  public final static String MODEL_REBUILD_UPPER_STEP_3 = 
    "MODEL_REBUILD_UPPER_STEP_3";
  public final static String ATTRIBUTE_SELECTION_REQUIRED =
    "ATTRIBUTE_SELECTION_REQUIRED";
  
  //regression build
  public static final String REGRESSION_BUILD_WIZARD_NAME = 
    "REGRESSION_BUILD_WIZARD_NAME";
  /**
   * The regression intro values keep MODEL and match their constant names, unlike the
   * classification intros above.
   */
  public static final String WELCOME_REGRESSION_MODEL_BUILD_INTRO = 
    "WELCOME_REGRESSION_MODEL_BUILD_INTRO";
  public static final String WELCOME_REGRESSION_BUILD_LINE1 = 
    "WELCOME_REGRESSION_BUILD_LINE1";
  public static final String WELCOME_REGRESSION_BUILD_LINE2 = 
    "WELCOME_REGRESSION_BUILD_LINE2";

  //regression test
  public static final String REGRESSION_TEST_WIZARD_NAME = 
    "REGRESSION_TEST_WIZARD_NAME";
  public static final String WELCOME_REGRESSION_MODEL_TEST_INTRO = 
    "WELCOME_REGRESSION_MODEL_TEST_INTRO";
  public static final String WELCOME_REGRESSION_TEST_LINE1 = 
    "WELCOME_REGRESSION_TEST_LINE1";
  public static final String WELCOME_REGRESSION_TEST_LINE2 = 
    "WELCOME_REGRESSION_TEST_LINE2";

  //regression apply
  public static final String REGRESSION_APPLY_WIZARD_NAME = 
    "REGRESSION_APPLY_WIZARD_NAME";
  public static final String WELCOME_REGRESSION_MODEL_APPLY_INTRO = 
    "WELCOME_REGRESSION_MODEL_APPLY_INTRO";
  public static final String WELCOME_REGRESSION_APPLY_LINE1 = 
    "WELCOME_REGRESSION_APPLY_LINE1";
  public static final String WELCOME_REGRESSION_APPLY_LINE2 = 
    "WELCOME_REGRESSION_APPLY_LINE2";

  //regression residual plot
  public static final String REGRESSION_RESIDUAL_PLOT_WIZARD_NAME = 
    "REGRESSION_RESIDUAL_PLOT_WIZARD_NAME";
  public static final String WELCOME_REGRESSION_MODEL_RESIDUAL_PLOT_INTRO = 
    "WELCOME_REGRESSION_MODEL_RESIDUAL_PLOT_INTRO";
  public static final String WELCOME_REGRESSION_RESIDUAL_PLOT_LINE1 = 
    "WELCOME_REGRESSION_RESIDUAL_PLOT_LINE1";
  public static final String WELCOME_REGRESSION_RESIDUAL_PLOT_LINE2 = 
    "WELCOME_REGRESSION_RESIDUAL_PLOT_LINE2";
  
  //NMF build
  public static final String NMF_BUILD_WIZARD_NAME = 
    "NMF_BUILD_WIZARD_NAME";
  public static final String WELCOME_NMF_MODEL_BUILD_INTRO = 
    "WELCOME_NMF_MODEL_BUILD_INTRO";
  public static final String WELCOME_NMF_BUILD_LINE1 = 
    "WELCOME_NMF_BUILD_LINE1";
  public static final String WELCOME_NMF_BUILD_LINE2 = 
    "WELCOME_NMF_BUILD_LINE2";

  //NMF apply
  public static final String NMF_APPLY_WIZARD_NAME = 
    "NMF_APPLY_WIZARD_NAME";
  public static final String WELCOME_NMF_MODEL_APPLY_INTRO = 
    "WELCOME_NMF_MODEL_APPLY_INTRO";
  public static final String WELCOME_NMF_APPLY_LINE1 = 
    "WELCOME_NMF_APPLY_LINE1";
  public static final String WELCOME_NMF_APPLY_LINE2 = 
    "WELCOME_NMF_APPLY_LINE2";
  /**
   * This is separate from CLUSTER_ID, so the feature and cluster columns can have different
   * labels.
   */
  public static final String FEATURE_ID =
    "FEATURE_ID";
  public static final String APPLY_OPTION_STEP_DESCRIPTION_FOR_FEATURE_EXTRACTION = 
    "APPLY_OPTION_STEP_DESCRIPTION_FOR_FEATURE_EXTRACTION";


  //Feature extraction apply
  public static final String FEATURE_EXTRACTION_APPLY_WIZARD_NAME = 
    "FEATURE_EXTRACTION_APPLY_WIZARD_NAME";
  public static final String WELCOME_FEATURE_EXTRACTION_MODEL_APPLY_INTRO = 
    "WELCOME_FEATURE_EXTRACTION_MODEL_APPLY_INTRO";
  public static final String WELCOME_FEATURE_EXTRACTION_APPLY_LINE1 = 
    "WELCOME_FEATURE_EXTRACTION_APPLY_LINE1";
  public static final String WELCOME_FEATURE_EXTRACTION_APPLY_LINE2 = 
    "WELCOME_FEATURE_EXTRACTION_APPLY_LINE2";
    
  public static final String APPLY_OPTION_NMF_FEATURE_ID_COUNT = 
    "APPLY_OPTION_NMF_FEATURE_ID_COUNT"; 
  public static final String APPLY_OPTION_FEATURE_PROBABLE_OPTION = 
    "APPLY_OPTION_FEATURE_PROBABLE_OPTION";
  public static final String APPLY_OPTION_FEATURE_EXTRACTION_SPECIFIC_OPTION = 
    "APPLY_OPTION_FEATURE_EXTRACTION_SPECIFIC_OPTION";
  public static final String APPLY_OPTION_FEATURE_EXTRACTION_TOPN_OPTION = 
    "APPLY_OPTION_FEATURE_EXTRACTION_TOPN_OPTION";  
  public static final String APPLY_OPTION_FEATURE_EXTRACTION_TOPN_VALUE = 
    "APPLY_OPTION_FEATURE_EXTRACTION_TOPN_VALUE";
  public static final String APPLY_OPTION_FEATURE_EXTRACTION_BOTN_OPTION = 
    "APPLY_OPTION_FEATURE_EXTRACTION_BOTN_OPTION";
  public static final String APPLY_OPTION_FEATURE_EXTRACTION_BOTN_VALUE = 
    "APPLY_OPTION_FEATURE_EXTRACTION_BOTN_VALUE";

  // real time scoring
  public static final String PREDICT_WIZARD_NAME = 
    "PREDICT_WIZARD_NAME";
  public static final String WELCOME_PREDICT_INTRO = 
    "WELCOME_PREDICT_INTRO";
  public static final String WELCOME_PREDICT_LINE1 = 
    "WELCOME_PREDICT_LINE1";
  public static final String WELCOME_PREDICT_LINE2 = 
    "WELCOME_PREDICT_LINE2";
  public static final String EXPLAIN_WIZARD_NAME = 
    "EXPLAIN_WIZARD_NAME";
  public static final String WELCOME_EXPLAIN_INTRO = 
    "WELCOME_EXPLAIN_INTRO";
  public static final String WELCOME_EXPLAIN_LINE1 = 
    "WELCOME_EXPLAIN_LINE1";
  public static final String WELCOME_EXPLAIN_LINE2 = 
    "WELCOME_EXPLAIN_LINE2";

  //ar multi-record dialog
  public static final String AR_MAPPING_BUTTON = 
    "AR_MAPPING_BUTTON";

  public static final String AR_MAPPING_DIALOG_DESCRIPTION = 
    "AR_MAPPING_DIALOG_DESCRIPTION";
  
  public static final String AR_MAPPING_DIALOG_NESTED_NAME = 
    "AR_MAPPING_DIALOG_NESTED_NAME";

  // Groups
  public static final String AR_MAPPING_DEFINE_MAPPING_DIALOG = 
    "AR_MAPPING_DEFINE_MAPPING_DIALOG";
  
  // Wizard page options
  public static final String AR_MAPPING_DIALOG_USE_LOOKUP = 
    "AR_MAPPING_DIALOG_USE_LOOKUP";
  
  // Wizard page text fields
  public static final String AR_MAPPING_DIALOG_LOOKUP_TABLE_NAME = 
    "AR_MAPPING_DIALOG_LOOKUP_TABLE_NAME";
  
  // Wizard page label
  public static final String AR_MAPPING_DIALOG_LOOKUP_SCHEMA_NAME = 
    "AR_MAPPING_DIALOG_LOOKUP_SCHEMA_NAME";
  
  // Wizard page label
  public static final String AR_MAPPING_DIALOG_LOOKUP_TABLE_ITEM = 
    "AR_MAPPING_DIALOG_LOOKUP_TABLE_ITEM";
  
  // the description for the lookup table combo box
  public static final String AR_MAPPING_DIALOG_LOOKUP_TABLE_ITEM_DESCRIPTION = 
    "AR_MAPPING_DIALOG_LOOKUP_TABLE_ITEM_DESCRIPTION";
  
  // Caption of the table widget for how to Create Lookup table
  public static final String AR_MAPPING_DIALOG_CASE_IDS_TABLE_DESCRIPTION = 
    "AR_MAPPING_DIALOG_CASE_IDS_TABLE_DESCRIPTION";
  
  // the description for the table widget 
  public static final String AR_MAPPING_DIALOG_UNI_CASE_ID_TABLE_SELECT =
    "AR_MAPPING_DIALOG_UNI_CASE_ID_TABLE_SELECT";
  
  // the orgnization description for the table widget 
  public static final String AR_MAPPING_DIALOG_UNI_CASE_ID_TABLE_ATTRIBUTE =
    "AR_MAPPING_DIALOG_UNI_CASE_ID_TABLE_ATTRIBUTE";
  

  public static final String BUILD_ACTIVITY_DATA_STEP_DESC = 
      "BUILD_ACTIVITY_DATA_STEP_DESC";
  
  // Detail Description for EO mode 
  public static final String BUILD_ACTIVITY_DATA_STEP_DETAIL_DESC_BASIC =
      "BUILD_ACTIVITY_DATA_STEP_DETAIL_DESC_BASIC";
  
  // Detail Description for Standalone Mode
  public static final String BUILD_ACTIVITY_DATA_STEP_DETAIL_STANDALONE_DESC_BASIC =
      "BUILD_ACTIVITY_DATA_STEP_DETAIL_STANDALONE_DESC_BASIC"; 
    
}
