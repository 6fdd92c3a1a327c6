/*
 * Holds fixed values shared across the add-in: resource bundle names, wizard images and
 * welcome-step keys, layout offsets, names shown for mining functions and settings, Oracle type
 * names, name prefixes and suffixes for generated objects, and length limits. The private
 * constructor blocks instantiation, so members are read statically. Each field is a static final
 * primitive or String set from a literal, so Java inlines it into the classes that read it, and a
 * changed value only reaches those classes once they are recompiled.
 */
package oracle.dmt.dm4j;

/**
 * The <code>DM4JCommonConstants</code> class includes all the 
 * common constants used within the JDeveloper Data Mining Add-In 
 * for Oracle Data Mining.
 * <p>
 */
public class DM4JCommonConstants {
// -----------------------------------------------------
// Debugging
// -----------------------------------------------------
	public static final boolean DEBUG    = true;
	
//----------------------------------
// Bundles for translatable resources
//----------------------------------
	public static final String DM4JAddInResourceBundle = "oracle.dmt.dm4j.addin.resources.DM4JAddInResources";
	/**
	 * This holds only the bundle's base name; locale lookup and any missing-bundle error happen
	 * wherever the name is passed to the resource loader.
	 */
	public static final String DM4JAddInStateResourceBundle = "oracle.dmt.dm4j.addin.resources.DM4JAddInStateResources";
	
	/**
	 * Because this is a float, 1.1f widens to about 1.100000023841858 when it meets a double, so a
	 * test such as DM4JVersion == 1.1 is false. Compare it against 1.1f instead.
	 */
	public static final float DM4JVersion = 1.1f;
	
//----------------------------------
// Wizard settings
//----------------------------------
	// Wizard left images 
	public static final String CLASSIFICATION_MODEL_BUILD_WIZARD_LEFT_IMAGE = "dm4j_classification_build.gif";
	public static final String CLASSIFICATION_MODEL_APPLY_WIZARD_LEFT_IMAGE = "dm4j_classification_apply.gif";
	public static final String TRANSFORMATION_SPLIT_WIZARD_LEFT_IMAGE = "dm4j_transformsplit.gif";
	/**
	 * This reuses the same image file as the classification apply wizard, so both wizards show the
	 * same picture. Give it its own file name if the bin wizard needs a distinct image.
	 */
	public static final String TRANSFORMATION_BIN_WIZARD_LEFT_IMAGE = "dm4j_classification_apply.gif";
	public static final String CLASSIFICATION_MODEL_LIFT_WIZARD_LEFT_IMAGE = "dm4j_classification_lift.gif";
	public static final String CLASSIFICATION_MODEL_TEST_WIZARD_LEFT_IMAGE = "dm4j_classification_test.gif";
	public static final String CLUSTERING_MODEL_BUILD_WIZARD_LEFT_IMAGE = "dm4j_clustering_build.gif";
  public static final String ASSOCIATION_MODEL_BUILD_WIZARD_LEFT_IMAGE = "dm4j_association_build.gif";
  public static final String ATTRIBUTE_IMPORTANCE_MODEL_BUILD_WIZARD_LEFT_IMAGE = "dm4j_attribute_build.gif";	
	public static final String CLUSTERING_MODEL_APPLY_WIZARD_LEFT_IMAGE = "dm4j_clustering_apply.gif";
	public static final String CHECK_MARK_IMAGE = "check.gif";
	
	/**
	 * All ten welcome-step keys in this group are distinct. Each one starts with ORACLEDMT and
	 * ends with WIZARD, so a new key added in the same pattern stays distinct only if its middle
	 * part is new.
	 */
	public static final String SHOW_WELCOME_STEP_CLASSIFICATION_MODEL_BUILD	= "ORACLEDMTCLASSIFICATIONMODELBUILDWIZARD";
	public static final String SHOW_WELCOME_STEP_CLASSIFICATION_MODEL_APPLY	= "ORACLEDMTCLASSIFICATIONMODELAPPLYWIZARD";
	public static final String SHOW_WELCOME_STEP_CLUSTERING_MODEL_APPLY	= "ORACLEDMTCLUSTERINGMODELAPPLYWIZARD";
	public static final String SHOW_WELCOME_STEP_TRANSFORMATION_SPLIT = "ORACLEDMTTRANSFORMATIONSPLITWIZARD";
	public static final String SHOW_WELCOME_STEP_TRANSFORMATION_BIN = "ORACLEDMTTRANSFORMATIONBINWIZARD";
	public static final String SHOW_WELCOME_STEP_CLASSIFICATION_MODEL_TEST	= "ORACLEDMTCLASSIFICATIONMODELTESTWIZARD";
	public static final String SHOW_WELCOME_STEP_CLASSIFICATION_MODEL_LIFT	= "ORACLEDMTCLASSIFICATIONMODELLIFTWIZARD";
  public static final String SHOW_WELCOME_STEP_CLUSTERING_MODEL_BUILD = "ORACLEDMTCLUSTERINGMODELBUILDWIZARD";
  public static final String SHOW_WELCOME_STEP_ASSOCIATION_MODEL_BUILD = "ORACLEDMTASSOCIATIONMODELBUILDWIZARD";
  public static final String SHOW_WELCOME_STEP_ATTRIBUTE_IMPORTANCE_MODEL_BUILD = "ORACLEDMTATTRIBUTEIMPORTANCEMODELBUILDWIZARD";
  
 //----------------------------------
 // JDeveloper IDE settings
 //----------------------------------
	public static final String ORACLE_DATA_MINING_LIB_NAME = "Oracle Data Mining";
	
// NOTE: All offsets are stored as hardcoded values.
	public static final String NEW_LINE_CONTROL = "\n";
	/**
	 * These offsets and limits are fixed numbers rather than values computed from fonts or screen
	 * size. Changing one alters the layout of every screen that reads it.
	 */
	public static final int FIRST_LEVEL_TOP_INDENT = 5;
	public static final int FIRST_LEVEL_LEFT_INDENT = 10;
	public static final int FIRST_LEVEL_BOTTOM_INDENT = 0;
	public static final int FIRST_LEVEL_RIGHT_INDENT = 10;
	public static final int INTERNAL_MINIMUM_WIDTH = 0;
	public static final int INTERNAL_MINIMUM_HEIGHT = 0;
	public static final int SECOND_LEVEL_LEFT_INDENT = 24;
	public static final int INSTRUCTION_TYPE_BOTTOM_INDENT = 10;
	public static final int GROUP_TYPE_TOP_INDENT = 10;
	public static final int MULTI_LINE_ROW_LENGTH = 60;

//---------------------------------------------------	
// Names shown to the user
//---------------------------------------------------
// ------------------------------------
// Mining Properties - Model Functions
//------------------------------------		
	public static final String ODM_ANOMALY_DETECTION = "Anomaly Detection";
	/**
	 * These strings are shown to the user as they are, so any text comparison against a selection
	 * must use exactly the same spelling and case.
	 */
	public static final String ODM_ASSOCIATION_RULES = "Association Rules";
	public static final String ODM_ATTRIBUTE_IMPORTANCE = "Attribute Importance";
	public static final String ODM_CLASSIFICATION = "Classification";
	public static final String ODM_CLUSTERING = "Clustering";
	public static final String ODM_FEATURE_EXTRACTION = "Feature Extraction";	
	public static final String ODM_REGRESSION = "Regression";		

// --------------------------------------
// Mining Properties - Algorithm Settings
// --------------------------------------
	public static final String ODM_SVM_KERNELFUNC_GAUSSIAN = "Gaussian";
	public static final String ODM_SVM_KERNELFUNC_LINEAR = "Linear";
	public static final String ODM_SVM_KERNELFUNC_SYSTEM = "System Determined";
	
	public static final String ODM_CLUST_DISTANCEFUNC_EUCLIDEAN = "Euclidean";
	public static final String ODM_CLUST_DISTANCEFUNC_COSINE = "Cosine";
	public static final String ODM_CLUST_DISTANCEFUNC_FASTCOSINE = "Fast Cosine";

	public static final String ODM_CLUST_SPLITCRIT_SIZE = "Size";
	public static final String ODM_CLUST_SPLITCRIT_VARIANCE = "Variance";
	
	/**
	 * ODM_CLASS_ALGORITHM_NB and ODM_CLASS_ALGORITHM_ABN_NB below both hold "Naive Bayes". A
	 * string comparison alone cannot tell whether the algorithm or the ABN model type was chosen.
	 */
	public static final String ODM_CLASS_ALGORITHM_NB = "Naive Bayes";
	public static final String ODM_CLASS_ALGORITHM_ABN = "Adaptive Bayes Network";
	public static final String ODM_CLASS_ALGORITHM_SVM = "Support Vector Machine";
	public static final String ODM_CLASS_ALGORITHM_DT = "Decision Tree";	
	
	public static final String ODM_CLASS_ALGORITHM_ABN_SF = "Single Feature";
	public static final String ODM_CLASS_ALGORITHM_ABN_NB = "Naive Bayes";
	public static final String ODM_CLASS_ALGORITHM_ABN_MF = "Multi Feature";	

	public static final String ODM_CLASS_ALGORITHM_DT_GINI = "Gini";	
	public static final String ODM_CLASS_ALGORITHM_DT_ENTROPY = "Entropy";	
	
	public static final String ODM_CLUS_ALGORITHM_OC = "OCluster";	
	public static final String ODM_CLUS_ALGORITHM_KM = "KMeans";	
	
// --------------------------------------
// Mining Properties - Column Settings
// --------------------------------------
	public static final String ODM_ACTIVE = "active";
	public static final String ODM_INACTIVE = "inactive";
	public static final String ODM_TARGET = "target";	
	public static final String ODM_CASEID = "caseId";	
	
	public static final String ATTRIBUTE_TYPE_CATEGORICAL = "categorical";
	public static final String ATTRIBUTE_TYPE_NUMERICAL = "numerical";
	public static final String ATTRIBUTE_TYPE_TEXT = "text";
	/**
	 * The nested types contain a space ("nested numerical"), while notApplicable is written in
	 * camel case. Any parsing that splits on spaces or changes case has to allow for both forms.
	 */
	public static final String ATTRIBUTE_TYPE_NESTED_NUMERICALS = "nested numerical";
	public static final String ATTRIBUTE_TYPE_NESTED_CATEGORICALS = "nested categorical";
	public static final String ATTRIBUTE_TYPE_NOT_APPLICABLE = "notApplicable";
	
	//
	// Oracle Data Types
	//
	public static final String ORACLE_VARCHAR2 = "VARCHAR2";
	public static final String ORACLE_CHAR = "CHAR";
	public static final String ORACLE_FLOAT = "FLOAT";
	public static final String ORACLE_NUMBER = "NUMBER";
	public static final String ORACLE_DATE = "DATE";
	public static final String ORACLE_BFILE = "BFILE";
	public static final String ORACLE_XMLTYPE = "XMLTYPE";
	public static final String ORACLE_URITYPE = "URITYPE";
	public static final String ORACLE_BLOB = "BLOB";
	public static final String ORACLE_CLOB = "CLOB";	
	/**
	 * "LONG" is a prefix of "LONG RAW". Any startsWith-style match has to test ORACLE_LONG_RAW
	 * before ORACLE_LONG, or a LONG RAW column will be taken for LONG.
	 */
	public static final String ORACLE_LONG = "LONG";
	public static final String ORACLE_RAW = "RAW";
	public static final String ORACLE_LONG_RAW = "LONG RAW";

	public static final String ORACLE_NESTED_NUMERICALS = "DM_NESTED_NUMERICALS";
	public static final String ORACLE_NESTED_CATEGORICALS = "DM_NESTED_CATEGORICALS";
	/**
	 * ORACLE_NUMBER_TX and ORACLE_VARCHAR2_TX hold the same strings as the two nested-type
	 * constants above. Code that compares against either name therefore matches the same type.
	 */
	public static final String ORACLE_NUMBER_TX = "DM_NESTED_NUMERICALS";
	public static final String ORACLE_VARCHAR2_TX = "DM_NESTED_CATEGORICALS";		
	
	// 
	// National character Oracle Data Types
	//
	public static final String ORACLE_NVARCHAR2 = "NVARCHAR2";
	public static final String ORACLE_NCHAR = "NCHAR";	
	
	public static final String ODM_SPARSE = "sparse";
	public static final String ODM_DENSE = "dense";
	
	/**
	 * Every prefix in this group begins with MINING_OJECTS_PREFIX "DM4J$". A startsWith test on
	 * that prefix therefore matches all of them. For example, "DM4J$T..." and "DM4J$M..." both
	 * pass the test, so telling the kinds apart means checking the six-character forms.
	 */
	public static final String TEMP_TABLE_PREFIX = "DM4J$T";
	public static final String NUMERIC_BIN_TABLE_PREFIX = "DM4J$N";
	public static final String CATEGORIC_BIN_TABLE_PREFIX = "DM4J$C";
	public static final String RESULT_VIEW_NAME_PREFIX = "DM4J$V";
	public static final String RESULT_TXN_VIEW_NAME_PREFIX = "DM4J$X";
	public static final String FUNCTION_BASED_VIEW_PREFIX = "DM4J$F";
	public static final String MINING_OJECTS_PREFIX = "DM4J$";
	public static final String NORMALIZATION_TABLE_PREFIX = "DM4J$M";
  
	/**
	 * Each model suffix here is an underscore followed by two letters. Because each is exactly
	 * three characters, adding one to a name costs three characters of the length limits below.
	 */
	public static final String ABN_SUFFIX = "_AB";
	public static final String AR_SUFFIX = "_AS";
	public static final String AI_SUFFIX = "_AI";	
	public static final String CL_SUFFIX = "_CL";	
	public static final String DT_SUFFIX = "_DT";	
	public static final String NB_SUFFIX = "_NB";
	public static final String NMF_SUFFIX = "_NF";
	public static final String SVM_SUFFIX = "_SV";
	
	public static final String TASK_SUFFIX = "_J";
	/**
	 * PRIORS_SUFFIX and PHYSICAL_DATA_SUFFIX below both hold "_P". A name ending in "_P" cannot by
	 * itself show which of the two produced it.
	 */
	public static final String PRIORS_SUFFIX = "_P";
	public static final String COST_MATRIX_SUFFIX = "_C";
	public static final String BUILD_SETTING_SUFFIX = "_B";
	public static final String LIFT_SUFFIX = "_L";
	public static final String CONFUSION_MATRIX_SUFFIX = "_M";
	public static final String ROC_SUFFIX = "_R";
	public static final String APPLY_SUFFIX = "_A";
	public static final String PHYSICAL_DATA_SUFFIX = "_P";
	/**
	 * "_TM" does not end in "_M", so an endsWith check for CONFUSION_MATRIX_SUFFIX will not match
	 * a test-metric name. The same holds for "_RP" against ROC_SUFFIX "_R".
	 */
	public static final String TEST_METRIC_SUFFIX = "_TM";	
	public static final String DATA_USAGE_SUFFIX = "_U";
	
	public static final String RESIDUAL_PLOT_SUFFIX = "_RP";
	
// -----------------
// Limits Constants
// -----------------	
	public static final int TABLE_NAME_LENGTH_MAX = 30;
	/**
	 * If a name is built from a six-character prefix such as "DM4J$T" plus a three-character
	 * suffix such as "_AB", only 21 of these 30 characters remain for the base part.
	 */
	public static final int ATTRIBUTE_NAME_LENGTH_MAX = 30;
	public static final int ACTIVITY_NAME_LENGTH_MAX = 100;
	/**
	 * TABLE_COMMENT_LENGTH_MAX is much larger than the name limits above. Text checked against it
	 * is held to 4000 characters, a bound separate from the 100-character activity-name limit.
	 */
	public static final int TABLE_COMMENT_LENGTH_MAX = 4000;
		
//--------------------
// Private Constructor
//--------------------
	private DM4JCommonConstants() {
	}
}
