/*
 * Holds the help topic identifiers for the browser, grouped by dialogs, models, results, settings,
 * test metrics and mining activities, and maps data-tree node names to them. Most identifiers have
 * a value equal to their own constant name, while a few use a lowercase value ending in _html.
 * getHelpTopicForNode compares the node name against a fixed chain of literal strings and returns
 * the matching constant. It sends TABLE and VIEW nodes to DATA_SOURCE and returns null for any
 * other name.
 */
package oracle.dmt.dm4j.browser.resource;

public class BrowserHelpTopics 
{
	/**
	 * Unlike most constants here, this value is not the constant's own name, so comparing against
	 * the name string would not match it.
	 */
	public static final String BROWSER_INTRODUCTION = "browser_introduction_html";
	public static final String LINEAGE_VIEWER = "LINEAGE_VIEWER";
	public static final String SQL_WORKSHEET = "dm4j_sql_worksheet_html";
	public static final String SQL_WORKSHEET_HISTORY = "dm4j_sql_worksheet_history_html";

	/**
	 * Dialog topics; getHelpTopicForNode returns none of these.
	 */
	public static final String SELECT_TABLE_DLG = "SELECT_TABLE_DLG";
	public static final String COPY_TABLE_DLG = "COPY_TABLE_DLG";
	public static final String DISCOGW_DLG = "DISCOGW_DLG";
	public static final String CREATE_TABLE_DLG = "CREATE_TABLE_DLG";
	public static final String EXPRESSION_EDITOR_DLG = "EXPRESSION_EDITOR_DLG";
	public static final String PREFERENCES_DLG = "PREFERENCES_DLG";
	public static final String CONNECTION_DLG = "CONNECTION_DLG";
	public static final String ODM_MONITOR_DLG = "ODM_MONITOR_DLG";
	public static final String DELETE_OBJECT_DLG = "DELETE_OBJECT_DLG";


	/**
	 * Model topics; getHelpTopicForNode returns each of these for the identical node name, except
	 * DT_MODEL.
	 */
	public static final String ASSOCIATION_RULES_MODEL = "ASSOCIATION_RULES_MODEL";
	public static final String ATTRIBUTE_IMPORTANCE_MODEL = "ATTRIBUTE_IMPORTANCE_MODEL";
	public static final String ABN_MODEL = "ABN_MODEL";
	public static final String NB_MODEL = "NB_MODEL";
	public static final String DT_MODEL = "DT_MODEL";

  	public static final String NMF_MODEL = "NMF_MODEL";
  	public static final String SVM_CLASSIFICATION_MODEL = "SVM_CLASSIFICATION_MODEL";
  	public static final String SVM_REGRESSION_MODEL = "SVM_REGRESSION_MODEL";
	/**
	 * getHelpTopicForNode has no branch for this name, unlike NMF_MODEL above, so a node with this
	 * name yields null.
	 */
	public static final String NMF_FEATURE_EXTRACTION_MODEL = "NMF_FEATURE_EXTRACTION_MODEL";
  
    public static final String CLUSTERING_OCLUSTER_MODEL = "CLUSTERING_OCLUSTER_MODEL";

	public static final String CLUSTERING_KMEANS_MODEL = "CLUSTERING_KMEANS_MODEL";

	/**
	 * Result topics; only BUILD, TEST, LIFT, APPLY and MODELSEEKER results are reachable from
	 * getHelpTopicForNode, so a node named after any other result here maps to null.
	 */
	public static final String BUILD_RESULT = "BUILD_RESULT";
	public static final String TEST_RESULT = "TEST_RESULT";
	public static final String LIFT_RESULT = "LIFT_RESULT";
	public static final String APPLY_RESULT = "APPLY_RESULT";
	public static final String APPLY_RESULT_RULE_VIEWER = "APPLY_RESULT_RULE_VIEWER";
	public static final String RESIDUAL_PLOT_RESULT = "RESIDUAL_PLOT_RESULT";
	public static final String PREDICT_RESULT = "PREDICT_RESULT";
	public static final String EXPLAIN_RESULT = "EXPLAIN_RESULT";
	public static final String MODELSEEKER_RESULT = "MODELSEEKER_RESULT";

	/**
	 * Settings topics; CLASSIFICATION_DT_SETTING and REGRESSION_SVM_SETTING have no branch in
	 * getHelpTopicForNode, while the rest of this group map from the node name with the same text.
	 */
	public static final String ASSOCIATION_RULES_SETTING = "ASSOCIATION_RULES_SETTING";
	public static final String ATTRIBUTE_IMPORTANCE_SETTING = "ATTRIBUTE_IMPORTANCE_SETTING";
	public static final String CLASSIFICATION_ABN_SETTING = "CLASSIFICATION_ABN_SETTING";
	public static final String CLASSIFICATION_NB_SETTING = "CLASSIFICATION_NB_SETTING";
	public static final String CLASSIFICATION_DT_SETTING = "CLASSIFICATION_DT_SETTING";
	public static final String CLASSIFICATION_SVM_SETTING = "CLASSIFICATION_SVM_SETTING";
	public static final String CLASSIFICATION_MS_SETTING = "CLASSIFICATION_MS_SETTING";
	public static final String REGRESSION_SVM_SETTING = "REGRESSION_SVM_SETTING";

	public static final String FEATURE_EXTRACTION_NMF_SETTING = "FEATURE_EXTRACTION_NMF_SETTING";
	public static final String CLUSTERING_KMEANS_SETTING = "CLUSTERING_KMEANS_SETTING";

  	public static final String CLUSTERING_OCLUSTER_SETTING = "CLUSTERING_OCLUSTER_SETTING";
  
	public static final String CLUSTERING_HISTOGRAM = "CLUSTERING_HISTOGRAM";

	/**
	 * Test-metric topics for classification and regression; like CLUSTERING_HISTOGRAM above,
	 * getHelpTopicForNode returns none of them.
	 */
	public static final String CLASS_TESTMETRICS_TASK = "CLASS_TESTMETRICS_TASK";
	public static final String CLASS_TESTMETRICS_ROC = "CLASS_TESTMETRICS_ROC";
	public static final String CLASS_TESTMETRICS_CM = "CLASS_TESTMETRICS_CM";
	public static final String CLASS_TESTMETRICS_LIFT  = "CLASS_TESTMETRICS_LIFT";

	public static final String REGRESS_TESTMETRICS  ="REGRESS_TESTMETRICS";

	public static final String SHOW_FILTER_ATTRIBUTES_DIALOG = "SHOW_FILTER_ATTRIBUTES_DIALOG";

	/**
	 * Activity topics; neither these nor the _APPLY variants below have a branch in
	 * getHelpTopicForNode.
	 */
	public static final String ASSOCIATION_RULES_ACTIVITY = "ASSOCIATION_RULES_ACTIVITY";
	public static final String ATTRIBUTE_IMPORTANCE_ACTIVITY = "ATTRIBUTE_IMPORTANCE_ACTIVITY";
	public static final String CLASSIFICATION_ACTIVITY = "CLASSIFICATION_ACTIVITY";
	public static final String REGRESSION_ACTIVITY = "REGRESSION_ACTIVITY";

	public static final String FEATURE_EXTRACTION_ACTIVITY = "FEATURE_EXTRACTION_ACTIVITY";

	public static final String CLUSTERING_ACTIVITY = "CLUSTERING_ACTIVITY";

	public static final String CLASSIFICATION_ACTIVITY_APPLY = "CLASSIFICATION_ACTIVITY_APPLY"; 
	public static final String REGRESSION_ACTIVITY_APPLY = "REGRESSION_ACTIVITY_APPLY"; 

	public static final String FEATURE_EXTRACTION_ACTIVITY_APPLY = "FEATURE_EXTRACTION_ACTIVITY_APPLY"; 
	
	public static final String CLUSTERING_ACTIVITY_APPLY = "CLUSTERING_ACTIVITY_APPLY"; 

	/**
	 * Another lowercase _html identifier, so its value differs from its constant name.
	 */
	public static final String ACTIVITY_SAMPLE_DIALOG = "dm4j_mining_activity_sample_html";

	/**
	 * DATA_SOURCE is the one topic shared by TABLE and VIEW nodes in getHelpTopicForNode, and it
	 * is the only case there where the node name differs from the returned value; TASKS maps from
	 * a node with the same name.
	 */
	public static final String DATA_SOURCE = "DATA_SOURCE";
	public static final String TASKS = "TASKS";

	public static final String SELECT_MINING_OBJECT = "dm4j_object_select_html";

	public static final String GENERATE_CODE = "GENERATE_CODE";
	
	public static final String MINING_APPLY_OUTPUT_DIALOG_HELP = "MINING_APPLY_OUTPUT_DIALOG_HELP";

	/**
	 * Retrieve the Help topic associated with the node name.
	 * @param nodeName The object node name from the data tree (ex: table, model, result)
	 * @return The topic string associated with that name, or null if no match
	 */
	public static String getHelpTopicForNode( String nodeName )
	{
		// Each test calls equals on nodeName, so a null name throws NullPointerException and
		// matching is case-sensitive. For example, "NB_MODEL" returns NB_MODEL, "VIEW" returns
		// DATA_SOURCE, and "table" or "DT_MODEL" falls through every branch to null. A new node
		// type needs a branch here; without one its name returns null even when a matching
		// constant exists above.
		if ( nodeName.equals( "ASSOCIATION_RULES_MODEL" ) )
			return ASSOCIATION_RULES_MODEL;
		else if ( nodeName.equals( "ATTRIBUTE_IMPORTANCE_MODEL" ) )
			return ATTRIBUTE_IMPORTANCE_MODEL;
		else if ( nodeName.equals( "ABN_MODEL" ) )
			return ABN_MODEL;
		else if ( nodeName.equals( "NB_MODEL" ) )
			return NB_MODEL;
		else if ( nodeName.equals( "NMF_MODEL" ) )
			return NMF_MODEL ;
		else if ( nodeName.equals( "SVM_CLASSIFICATION_MODEL" ) )
			return SVM_CLASSIFICATION_MODEL ;
		else if ( nodeName.equals( "SVM_REGRESSION_MODEL" ) )
			return SVM_REGRESSION_MODEL ;		
		else if ( nodeName.equals( "CLUSTERING_OCLUSTER_MODEL" ) )
			return CLUSTERING_OCLUSTER_MODEL ;
		else if ( nodeName.equals( "CLUSTERING_KMEANS_MODEL" ) )
			return CLUSTERING_KMEANS_MODEL;
		else if ( nodeName.equals( "BUILD_RESULT" ) )
			return BUILD_RESULT;
		else if ( nodeName.equals( "TEST_RESULT" ) )
			return TEST_RESULT;
		else if ( nodeName.equals( "LIFT_RESULT" ) )
			return LIFT_RESULT;
		else if ( nodeName.equals( "APPLY_RESULT" ) )
			return APPLY_RESULT;
		else if ( nodeName.equals( "MODELSEEKER_RESULT" ) )
			return MODELSEEKER_RESULT;
		else if ( nodeName.equals( "ASSOCIATION_RULES_SETTING" ) )
			return ASSOCIATION_RULES_SETTING;
		else if ( nodeName.equals( "ATTRIBUTE_IMPORTANCE_SETTING" ) )
			return ATTRIBUTE_IMPORTANCE_SETTING;    
		else if ( nodeName.equals( "CLASSIFICATION_ABN_SETTING" ) )
			return CLASSIFICATION_ABN_SETTING;
		else if ( nodeName.equals( "CLASSIFICATION_NB_SETTING" ) )
			return CLASSIFICATION_NB_SETTING;
		else if ( nodeName.equals( "FEATURE_EXTRACTION_NMF_SETTING" ) )
			return FEATURE_EXTRACTION_NMF_SETTING;
		else if ( nodeName.equals( "CLASSIFICATION_SVM_SETTING" ) )
			return CLASSIFICATION_SVM_SETTING;
		else if ( nodeName.equals( "CLASSIFICATION_MS_SETTING" ) )
			return CLASSIFICATION_MS_SETTING;
		else if ( nodeName.equals( "CLUSTERING_KMEANS_SETTING" ) )
			return CLUSTERING_KMEANS_SETTING;
		else if ( nodeName.equals( "CLUSTERING_OCLUSTER_SETTING" ) )
			return CLUSTERING_OCLUSTER_SETTING;
		else if ( nodeName.equals( "TASKS" ) )
			return TASKS;
		else if ( nodeName.equals( "TABLE" ) || nodeName.equals( "VIEW" )) 
			return DATA_SOURCE;
		
		// don't have a match for this node
		return null;
	}
}
