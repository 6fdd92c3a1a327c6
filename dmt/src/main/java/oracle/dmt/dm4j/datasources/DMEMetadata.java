/*
 * Keeps a registry of mining results, one DM4J$RESULTS row per scheduler task plus the transform
 * tables in DM4J$TRANSFORMS, and answers lookups against it, the model dictionary view and the
 * scheduler job views. getInstance hands out one shared instance and creates the tables, indexes
 * and two reporting views when DM4J$RESULTS is missing. Every instance method works on a
 * connection the caller owns; statements and cursors are closed here. Insert methods commit that
 * connection, delete methods leave the commit to the caller, and synchronize adds rows for
 * unregistered scheduler jobs from their arguments and deletes rows whose job is gone.
 */
package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.ActivityFactory;
import oracle.dmt.dm4j.activity.ActivitySchema;
import oracle.dmt.dm4j.integrator.disco.DiscoODMrGateway;

/**
 * This class encapsulates the metadata schema and all queries for the 
 * Data Miner Extension. Note that this class is instantiated as a singleton, 
 * this is to ensure that schema creation queries are only executed once. 
 */
public class DMEMetadata {

	/**
	 * Mining function names, compared against the FUNCTION_NAME column of DM_USER_MODELS by
	 * getModelNames; ANOMALY_DETECTION is also what getModelType reports for a classification
	 * model with no target attribute.
	 */
	public static final String CLASSIFICATION = "CLASSIFICATION";
	public static final String ASSOCIATION_RULES = "ASSOCIATION_RULES";
	public static final String ATTRIBUTE_IMPORTANCE = "ATTRIBUTE_IMPORTANCE";
	public static final String CLUSTERING = "CLUSTERING";
	public static final String FEATURE_EXTRACTION = "FEATURE_EXTRACTION";
	public static final String REGRESSION = "REGRESSION";
	public static final String ANOMALY_DETECTION = "ANOMALY_DETECTION";
	
	
	/**
	 * Algorithm names matched against ALGORITHM_NAME in DM_USER_MODELS; ONE_CLASS_SVM is not
	 * stored there and is turned into SUPPORT_VECTOR_MACHINES plus a null-target condition by
	 * getModelNames, and reported back by getModelAlgoType.
	 */
	public static final String ADAPTIVE_BAYES_NETWORK_MODEL = "ADAPTIVE_BAYES_NETWORK";
	public static final String NAIVE_BAYES_MODEL = "NAIVE_BAYES";
	public static final String SUPPORT_VECTOR_MACHINES_MODEL = "SUPPORT_VECTOR_MACHINES";
	public static final String ONE_CLASS_SVM_MODEL = "ONE_CLASS_SVM";
	public static final String DECISION_TREE_MODEL = "DECISION_TREE";
	public static final String KMEANS_MODEL = "KMEANS";
	public static final String O_CLUSTER_MODEL = "O_CLUSTER";
	public static final String APRIORI_ASSOCIATION_RULES_MODEL = "APRIORI_ASSOCIATION_RULES";
	public static final String MINIMUM_DESCRIPTION_LENGTH_MODEL = "MINIMUM_DESCRIPTION_LENGTH";
	public static final String NONNEGATIVE_MATRIX_FACTOR_MODEL = "NONNEGATIVE_MATRIX_FACTOR";
	
	/**
	 * Codes written to the TYPE column, which is VARCHAR2(10), so any new code must fit in ten
	 * characters; BUILD, TEST, PLOT, APPLY, XTEXT, PRDCT and EXPLN each have an insert and delete
	 * pair below.
	 */
	public static final String BUILD_TYPE = "BUILD";
	public static final String TEST_TYPE = "TEST";
	public static final String RESIDUAL_PLOT_TYPE = "PLOT";
	public static final String APPLY_TYPE = "APPLY";
	public static final String XBINC = "XBINC";
	public static final String XBINN = "XBINN";
	public static final String XNORM = "XNORM";
	public static final String XMAP = "XMAP";	
	public static final String XFORM_TEXT_TYPE = "XTEXT";	
	public static final String PREDICT_TYPE = "PRDCT";
	public static final String EXPLAIN_TYPE = "EXPLN";
	/**
	 * ALL_TYPE is a marker, not a stored code: methods test for it with ==, so only this constant
	 * (or an interned equal string) turns the type filter into the wildcard '%'.
	 */
	public static final String ALL_TYPE = "ALL";
	/**
	 * Keys of each Hashtable that getTasks puts in its result Vector.
	 */
	public static final String TASK_NAME = "TASK_NAME";
	public static final String TASK_TYPE = "TASK_TYPE";
	public static final String TASK_STATE = "TASK_STATE";
	public static final String TASK_DATE = "TASK_DATE";
	// Ideally all result records should have a value for the activity name, but
	// the activity name in some cases is not known, as a value we insert this string
	public static final String UNKNOWN_VALUE = "DM4J$UNKNOWN";
		
	/**
	 * Dictionary view of the user's mining models, queried for NAME, FUNCTION_NAME,
	 * ALGORITHM_NAME, CREATION_DATE, MODEL_SIZE and TARGET_ATTRIBUTE.
	 */
	private static final String MODEL_VIEW = "DM_USER_MODELS";
	
	/**
	 * Names of the schema objects createSchema builds and dropSchema removes; the two views are
	 * defined in createViews.
	 */
	private static final String RESULTS_TABLE = "DM4J$RESULTS";
	private static final String TRANSFORMS_TABLE = "DM4J$TRANSFORMS";
	private static final String RESULTS_STATE_VIEW = "DM4J$RESULTS_STATE_V";
	private static final String MODEL_RESULTS_VIEW = "DM4J$MODEL_RESULTS_V";
	
	// columns in the RESULTS_TABLE used for querries
	private static final String RESULT_COLUMN = "RESULT_NAME";
	private static final String TASK_NAME_COLUMN = "TASK_NAME";
	private static final String TYPE_COLUMN = "TYPE";
	private static final String MODEL_COLUMN = "MODEL_NAME";
	private static final String ACTIVITY_COLUMN = "ACTIVITY_NAME";
	//columns in the model view used for queries
	private static final String CREATION_DATE_COLUMN = "CREATION_DATE";
	private static final String FUNCTION_NAME_COLUMN = "FUNCTION_NAME";
	private static final String ALGORITHM_NAME_COLUMN = "ALGORITHM_NAME";
	private static final String MODEL_SIZE_COLUMN = "MODEL_SIZE";
	
	/**
	 * STATE comes from the scheduler job row joined in DM4J$RESULTS_STATE_V, not from the results
	 * table itself.
	 */
	private static final String STATE_COLUMN = "STATE";
	/**
	 * Column of DM4J$TRANSFORMS holding the name of a transform table, used by
	 * isTransparencyTableInUse.
	 */
	private static final String XFORM_TABLE="XFORM_TABLE";
	/**
	 * Shared instance; it stays null until getInstance finishes setup without an exception and is
	 * set back to null when setup fails, so the next call retries.
	 */
	private static DMEMetadata _instance = null;
	
	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private DMEMetadata() {
		// Nobody should be able to instantiate this from outside this class.
	}	
	
	/**
	 * Returns the shared instance and creates the metadata schema on first use when DM4J$RESULTS
	 * is absent, and the activity store when DM4J$ACTIVITIES is. It returns null if getting a
	 * connection, initialising ActivityFactory or creating the schema throws; the next call then
	 * starts over.
	 */
	public static synchronized DMEMetadata getInstance() {			
		if (null == _instance ) {			
			// The instance is assigned before setup runs; because the method is synchronized, no
			// other thread can see it until the whole block, including the catch that clears it,
			// has finished.
			_instance = new DMEMetadata();
			Connection conn = null;									
			try {					
				// This connection is opened and closed here, unlike the instance methods, which
				// all work on a connection passed in by the caller.
				conn = DM4JConnectionManager.getDbConnection();
				// Check whether the metadata tables already exist
				if ( !isSchemaConfigured(conn) ) {
					
					// Initialise the activities framework before the schema is created.
					// If anything here fails the instance is reset, so that a later
					// call can try again.
					ActivityFactory.getInstance();									
					// Create the schema only if required.
					createSchema(conn);					
				}							
				// Checked separately from the results schema, so the activity store is created on
				// first setup even when DM4J$RESULTS already exists.
				if ( !ActivitySchema.isSchemaExists(conn) )
					ActivitySchema.createSchema(conn);

			} catch (Exception e) {				
				// Any failure, including one rethrown by createSchema, discards the instance and
				// makes this call return null instead of throwing.
				_instance = null;				
			} finally {
				if (null != conn ) {
					try { conn.close(); } catch(Exception e) {}
				}
			}			
		}
		
		return _instance;
	}
	
	/**
	 * Reports whether DM4J$RESULTS is listed in USER_TABLES for the connected user. Only that one
	 * table is checked, so the transforms table and views are taken as present whenever it is. Any
	 * error counts as not configured, which makes getInstance attempt createSchema.
	 */
	private static boolean isSchemaConfigured(Connection conn) {
		
		PreparedStatement ps = null;		
		ResultSet rs = null;
		boolean retVal = true;
		
			try {
				// The table name comes from a class constant, not from caller input, and matches
				// the uppercase form in which USER_TABLES lists unquoted names.
				String query = "SELECT TABLE_NAME FROM USER_TABLES " +
							   "WHERE TABLE_NAME = '" + RESULTS_TABLE + "'";
					
				ps = conn.prepareStatement(query);				
			
				rs = ps.executeQuery();
				if ( rs.next() ) {
					String tableName = rs.getString(1);
				
					if ( null == tableName ) {
						retVal = false;
					} else {
						retVal = true;
					}					
				} else {
					retVal = false;
				}				
				
			} catch ( Exception e ) {
				retVal = false;
			} finally {
				if (null != ps) {
					try { ps.close(); } catch(Exception e) {}
				}
				
				if (null != rs) {
					try { rs.close(); } catch(Exception e) {}
				}
			}	

		return retVal;
	}
	
	/**
	 * Drops the two views, then DM4J$TRANSFORMS, then DM4J$RESULTS; the transforms table holds a
	 * foreign key into the results table's TASK_NAME, so it has to go first. Each drop runs in its
	 * own try block, so a failure, such as a missing object, is printed and the next drop still
	 * runs; nothing is rethrown. Dropping a table also drops its indexes.
	 */
	public static void dropSchema(Connection conn) throws Exception {
		PreparedStatement ps = null;
		
		try {
			// Views go first because both select from DM4J$RESULTS.
			ps= conn.prepareStatement("DROP VIEW " + RESULTS_STATE_VIEW);
			ps.execute();
			ps.close();
			ps = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (null != ps) { try { ps.close(); } catch (Exception ce) {} ps = null; }
		}
		
		try {
			ps = conn.prepareStatement("DROP VIEW " + MODEL_RESULTS_VIEW);
			ps.execute();
			ps.close();
			ps = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (null != ps) { try { ps.close(); } catch (Exception ce) {} ps = null; }
		}
		
		try {
			ps=conn.prepareStatement("DROP TABLE " + TRANSFORMS_TABLE);
			ps.execute();
			ps.close();
			ps = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (null != ps) { try { ps.close(); } catch (Exception ce) {} ps = null; }
		}
		
		try {
			ps=conn.prepareStatement("DROP TABLE " + RESULTS_TABLE);
			ps.execute();
			ps.close();
			ps = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (null != ps) { try { ps.close(); } catch (Exception ce) {} ps = null; }
		}			
	}
	
	/**
	 * Creates DM4J$RESULTS, its three indexes, DM4J$TRANSFORMS and its index, then the views, in
	 * that order since each later object depends on an earlier one. A failure part-way is printed
	 * and rethrown, and objects already created stay in place; because isSchemaConfigured looks
	 * only for DM4J$RESULTS, a later getInstance does not retry creation once that table exists.
	 */
	public static void createSchema(Connection conn) throws Exception {
		
		PreparedStatement ps = null;
		
		try {
			// Create the results metadata table 
			ps=conn.prepareStatement("CREATE TABLE " + RESULTS_TABLE +
							         " (RESULT_NAME VARCHAR2(32) NOT NULL, " +
							         "TASK_NAME VARCHAR2(32) NOT NULL CONSTRAINT " +
							         "TASK_NAME_U  UNIQUE, TYPE VARCHAR2(10) NOT NULL, " +
							         "MODEL_NAME VARCHAR2(32) NOT NULL, " +
							         "ACTIVITY_NAME VARCHAR2(32) NOT NULL, " +
							         "CREATION_DATE DATE DEFAULT SYSDATE)");
			
			// TASK_NAME carries a unique constraint: it is the key DM4J$TRANSFORMS references and
			// the value joined with scheduler job names, so a second row for the same task is
			// rejected. CREATION_DATE is filled by the column default, not by the insert methods.
			ps.execute();
			ps.close();
			ps = null;
			
			// Create an index on the result's name column
			ps = conn.prepareStatement("CREATE INDEX RESULT_NAME_IND " +
					                   "ON " + RESULTS_TABLE + " " + 
					                   "(" + RESULT_COLUMN + ")");
			ps.execute();
			ps.close();
			ps = null;
			
			// Create an index for the model_name column
			ps = conn.prepareStatement("CREATE INDEX MODEL_NAME_IND " +
                                       "ON " + RESULTS_TABLE + " " + 
                                       "(" + MODEL_COLUMN + ")");
			ps.execute();
			ps.close();
			ps = null;
			
			// Create an index for the activity name column
			ps = conn.prepareStatement("CREATE INDEX ACTIVITY_NAME_IND " +
                    "ON " + RESULTS_TABLE + " " + 
                    "(" + ACTIVITY_COLUMN + ")");
			ps.execute();
			ps.close();
			ps = null;	
			
			//Create Transforms metadata table
			ps= conn.prepareStatement("CREATE TABLE " + TRANSFORMS_TABLE + 
					                  " (TASK_NAME VARCHAR2(32) NOT NULL CONSTRAINT fk_results " +
					                  "REFERENCES  " + RESULTS_TABLE + "(TASK_NAME) ON DELETE CASCADE" +
					                  ", MODEL_NAME VARCHAR2(32) NOT NULL, TYPE VARCHAR2(10) NOT NULL, " +
					                  "XFORM_TABLE VARCHAR2(32) NOT NULL )");
			
			// ON DELETE CASCADE removes a task's transform rows whenever its DM4J$RESULTS row is
			// deleted, whether by the delete methods here or by the cleanup in synchronize.
			ps.execute();
			ps.close();
			ps = null;
			
			//Create index on Transforms metadata table
			ps = conn.prepareStatement("CREATE INDEX MODEL_NAME_IND_TRANS " +
                    "ON " + TRANSFORMS_TABLE + " " + 
                    "(" + MODEL_COLUMN + ")");
			ps.execute();
			ps.close();
			ps = null;

			//  Create views necessary for the DM Extension schema
			createViews(conn);			
			
		} catch (Exception e) {			
			e.printStackTrace();
			// Rethrown so that getInstance discards the instance.
			throw e;
		} finally {
			if (null != ps) {
				try { ps.close(); ps = null;} catch (Exception e) {}
			}
		}
	}	
	
	/**
	 * Creates the two views used to report on results:
	 * 
	 * DM4J$RESULTS_STATE_V
	 * Joins the RESULTS_TABLE with USER_SCHEDULER_JOBS on the
	 * TASK_NAME column to report the state of each result.
	 *  
	 * DM4J$MODEL_RESULTS_V
	 * Joins the RESULTS_TABLE with the DM_USER_MODELS view, adding
	 * the function, algorithm, creation date and size of each model.
	 */
	private static void createViews(Connection conn) throws Exception {
		
		PreparedStatement ps = null;
		
		try {				
			// Create the DM4J$RESULTS_STATE_V
			ps = conn.prepareStatement("CREATE OR REPLACE VIEW " + RESULTS_STATE_VIEW + " AS " +
								       "SELECT   r." + TASK_NAME_COLUMN + ", " +
								                "r." + RESULT_COLUMN + ", " +
								                "r." + TYPE_COLUMN   + ", " + 
								                "r." + MODEL_COLUMN  + ", " +
								                "r." + CREATION_DATE_COLUMN + ", " +
								                "r." + ACTIVITY_COLUMN + ", " +
								                "j." + "state " +
								       "FROM DM4J$RESULTS r, USER_SCHEDULER_JOBS j " +
								       "WHERE r." + TASK_NAME_COLUMN + "=j.job_name");
			
			// Inner join: a result row whose task name has no scheduler job of the same name is
			// absent from this view, so getResultNames, getTasks and getTaskState do not see it.
			ps.execute();
			ps.close();
			ps = null;
			
			// Create the DM4J$MODEL_RESULTS_V			
			ps = conn.prepareStatement("CREATE OR REPLACE VIEW " + MODEL_RESULTS_VIEW + " AS " + 
					                   "SELECT   r." + TASK_NAME_COLUMN + ", r." + RESULT_COLUMN + ", r." + TYPE_COLUMN   + ", " +
					    			   "r." + MODEL_COLUMN  + ", r." + ACTIVITY_COLUMN + ",   m." + FUNCTION_NAME_COLUMN + ", " +
					    			   "m." + ALGORITHM_NAME_COLUMN + ", m." + CREATION_DATE_COLUMN + ", m." + MODEL_SIZE_COLUMN + " " +
					    			   "FROM DM4J$RESULTS r, DM_USER_MODELS m " + 
					                   "WHERE UPPER(r." + MODEL_COLUMN +")=m.NAME");
			
			// The stored model name is uppercased before matching DM_USER_MODELS.NAME, and the
			// join is inner, so results whose model is not in the dictionary are left out of this
			// view.
			ps.execute();			
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != ps ) {
				try { ps.close(); } catch (Exception e) {}
			}
		}			
	}
	
	// Control Methods for Build Results:
	public synchronized void insertBuildRec( Connection conn, String taskName, String modelName, String activityName) throws Exception {
		
		// Stores a BUILD row whose result name and model name are both the model name uppercased;
		// task and activity names are stored exactly as passed. A null modelName throws from
		// toUpperCase before anything is written.
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement("INSERT INTO " + RESULTS_TABLE + " " +
					                   "("          + RESULT_COLUMN        + ", " +
					                            TASK_NAME_COLUMN      + ", " + 
					                            TYPE_COLUMN           + ", " +
					                            MODEL_COLUMN          + ", " +
					                            ACTIVITY_COLUMN       + ") " +
					                   "VALUES (?, ?, ?, ?, ?)");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed eaisly enough if needed.
			ps.setString(1, modelName.toUpperCase());
			ps.setString(2, taskName);
			ps.setString(3, BUILD_TYPE);
			ps.setString(4, modelName.toUpperCase());
			ps.setString(5, activityName);
			ps.executeUpdate();
			// Commits everything pending on the caller's connection, not just this insert. A
			// duplicate task name fails on the unique constraint and is printed and rethrown.
			conn.commit();			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;			
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}	
	
	/**
	 * Deletes BUILD rows matched with LIKE, so a null argument becomes '%' and matches every
	 * value: with both null, every build row goes. LIKE also treats '_' and '%' inside a name as
	 * wildcards. The result name is always uppercased here, with no double-quote check, and the
	 * task name is used as given. No commit is issued, and the cascade removes matching transform
	 * rows along with the results rows.
	 */
	public synchronized void deleteBuildRec( Connection conn, String taskName, String resultName) throws Exception {
		PreparedStatement ps = null;
		StringBuffer deleteQuery = null;
						
		try {		
			deleteQuery = new StringBuffer("DELETE FROM " + RESULTS_TABLE + " " +
                    	   				   "WHERE "       + TYPE_COLUMN   + " = ? " +
                    	   				   "AND " + RESULT_COLUMN + " LIKE ? " +
                    	                   "AND " + TASK_NAME_COLUMN + " LIKE ?");			
			ps = conn.prepareStatement(deleteQuery.toString());			
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.			
			ps.setString(1, BUILD_TYPE);
			ps.setString(2, ((resultName == null) ? "%" : resultName.toUpperCase()));
			ps.setString(3, ((taskName   == null) ? "%" : taskName ));
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}

	// Control methods for test results
	public synchronized void insertTestRec( Connection conn, String resultName, String taskName, String modelName, String activityName) throws Exception {
				
		// Stores a TEST row; the result name keeps its exact form when
		// DM4JStringUtils.isDoubleQuotedString accepts it and is otherwise uppercased, while the
		// model name is always uppercased, so a null model name throws before the insert.
		PreparedStatement ps = null;
		
		try {
			 
			ps = conn.prepareStatement("INSERT INTO " + RESULTS_TABLE + " " +
                    				   "(" +          RESULT_COLUMN  + ", " +
                    				         TASK_NAME_COLUMN + ", " + 
                    				         TYPE_COLUMN      + ", " +
                    				         MODEL_COLUMN     + ", " +
                    				         ACTIVITY_COLUMN  + ") " +
                    				   "VALUES (?, ?, ?, ?, ?)");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed eaisly enough if needed.
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(2, taskName);
			ps.setString(3, TEST_TYPE);
			ps.setString(4, modelName.toUpperCase());
			ps.setString(5, activityName);
			ps.executeUpdate();
			// Commits the whole pending transaction on the caller's connection.
			conn.commit();			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;			
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	
	public synchronized void deleteTestRec( Connection conn, String taskName, String resultName) throws Exception {
		
		// Same LIKE matching as deleteBuildRec, but a double-quoted result name passes through
		// unchanged. Example: taskName null and resultName metrics1 bind TEST, METRICS1 and '%',
		// deleting every TEST row named METRICS1 whatever its task. No commit is issued.
		PreparedStatement ps = null;						
		try {					
			ps = conn.prepareStatement("DELETE FROM " + RESULTS_TABLE + " " +
                                       "WHERE " + TYPE_COLUMN + " = ? " +
                                       "AND " + RESULT_COLUMN + " LIKE ? " +
                                       "AND " + TASK_NAME_COLUMN + " LIKE ?");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.			
			ps.setString(1, TEST_TYPE);			
			ps.setString(2, resultName == null ? "%" : DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(3, taskName   == null ? "%" : taskName);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	
	// Control Methods for residual plot results.
	public synchronized void insertPlotsRec( Connection conn, String resultName, String taskName, String modelName, String activityName) throws Exception {
		
		// Same as insertTestRec with type PLOT: quoted result names kept, model name always
		// uppercased, commit on success.
		PreparedStatement ps = null;
		
		try {
			 
			ps = conn.prepareStatement("INSERT INTO " + RESULTS_TABLE + " " +
                    				   "(" +          RESULT_COLUMN  + ", " +
                    				          TASK_NAME_COLUMN + ", " + 
                    				          TYPE_COLUMN      + ", " +
                    				          MODEL_COLUMN     + ", " +
                    				          ACTIVITY_COLUMN  + ") " +
                    				   "VALUES (?, ?, ?, ?, ?)");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(2, taskName);
			ps.setString(3, RESIDUAL_PLOT_TYPE);
			ps.setString(4, modelName.toUpperCase());
			ps.setString(5, activityName);
			ps.executeUpdate();
			conn.commit();			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;			
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	
	public synchronized void deletePlotsRec( Connection conn, String taskName, String resultName) throws Exception {
		
		// Same LIKE matching as deleteTestRec, limited to PLOT rows; null arguments match
		// everything and the caller commits.
		PreparedStatement ps = null;						
		try {					
			ps = conn.prepareStatement("DELETE FROM " + RESULTS_TABLE + " " +
                                       "WHERE " + TYPE_COLUMN + " = ? " +
                                       "AND " + RESULT_COLUMN + " LIKE ? " +
                                       "AND " + TASK_NAME_COLUMN + " LIKE ?");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.			
			ps.setString(1, RESIDUAL_PLOT_TYPE);			
			ps.setString(2, resultName == null ? "%" : DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(3, taskName   == null ? "%" : taskName);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	
	// Control methods for apply results
	public synchronized void insertApplyRec( Connection conn, String resultName, String taskName, String modelName, String activityName) throws Exception {
		
		// Same as insertTestRec with type APPLY; synchronize passes the apply result table as the
		// result name.
		PreparedStatement ps = null;
		
		try {
			 
			ps = conn.prepareStatement("INSERT INTO " + RESULTS_TABLE + " " +
                    				   "(" +          RESULT_COLUMN  + ", " +
                    				          TASK_NAME_COLUMN + ", " + 
                    				          TYPE_COLUMN      + ", " +
                    				          MODEL_COLUMN     + ", " +
                    				          ACTIVITY_COLUMN  + ") " +
                    				   "VALUES (?, ?, ?, ?, ?)");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed eaisly enough if needed.
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(2, taskName);
			ps.setString(3, APPLY_TYPE);
			ps.setString(4, modelName.toUpperCase());
			ps.setString(5, activityName);
			ps.executeUpdate();
			conn.commit();			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;			
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	
	public synchronized void deleteApplyRec( Connection conn, String taskName, String resultName) throws Exception {
			
		// Same LIKE matching as deleteTestRec, limited to APPLY rows; no commit.
		PreparedStatement ps = null;						
		try {					
			ps = conn.prepareStatement("DELETE FROM " + RESULTS_TABLE + " " +
                                       "WHERE " + TYPE_COLUMN + " = ? " +
                                       "AND " + RESULT_COLUMN + " LIKE ? " +
                                       "AND " + TASK_NAME_COLUMN + " LIKE ?");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.			
			ps.setString(1, APPLY_TYPE);			
			ps.setString(2, resultName == null ? "%" : DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(3, taskName   == null ? "%" : taskName);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	//control method to register text transformations
    public synchronized void insertXformRec( Connection conn, String resultName, String taskName, String modelName, String activityName) throws Exception {
		
		// Stores an XTEXT row; unlike the build, test, plot and apply inserts, the model name also
		// keeps a double-quoted form instead of being uppercased. synchronize passes the
		// transform's output table as the result name and its input table as the model name.
		PreparedStatement ps = null;
		
		try {
			 
			ps = conn.prepareStatement("INSERT INTO " + RESULTS_TABLE + " " +
                    				   "(" +          RESULT_COLUMN  + ", " +
                    				          TASK_NAME_COLUMN + ", " + 
                    				          TYPE_COLUMN      + ", " +
                    				          MODEL_COLUMN     + ", " +
                    				          ACTIVITY_COLUMN  + ") " +
                    				   "VALUES (?, ?, ?, ?, ?)");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(2, taskName);
			ps.setString(3, XFORM_TEXT_TYPE);
			ps.setString(4, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
			ps.setString(5, activityName);
			ps.executeUpdate();
			conn.commit();			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;			
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	
    public synchronized void deleteXformRec( Connection conn, String taskName, String resultName) throws Exception {
		
		// Same LIKE matching as deleteTestRec, limited to XTEXT rows; no commit.
		PreparedStatement ps = null;						
		try {					
			ps = conn.prepareStatement("DELETE FROM " + RESULTS_TABLE + " " +
                                       "WHERE " + TYPE_COLUMN + " = ? " +
                                       "AND " + RESULT_COLUMN + " LIKE ? " +
                                       "AND " + TASK_NAME_COLUMN + " LIKE ?");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.			
			ps.setString(1, XFORM_TEXT_TYPE);			
			ps.setString(2, resultName == null ? "%" : DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(3, taskName   == null ? "%" : taskName);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
    
	//control method to register predictions
    public synchronized void insertPredictRec( Connection conn, String resultName, String taskName, String modelName) throws Exception {
		
		// Stores a PRDCT row; there is no activity parameter, so ACTIVITY_NAME is always
		// UNKNOWN_VALUE, which the activity queries below filter out. synchronize puts the data
		// table in the model-name slot.
		PreparedStatement ps = null;
		
		try {
			 
			ps = conn.prepareStatement("INSERT INTO " + RESULTS_TABLE + " " +
                    				   "(" +          RESULT_COLUMN  + ", " +
                    				          TASK_NAME_COLUMN + ", " + 
                    				          TYPE_COLUMN      + ", " +
                    				          MODEL_COLUMN     + ", " +
                    				          ACTIVITY_COLUMN  + ") " +
                    				   "VALUES (?, ?, ?, ?, ?)");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.
			
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(2, taskName);
			ps.setString(3, PREDICT_TYPE);
			ps.setString(4, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
			ps.setString(5, UNKNOWN_VALUE);
			ps.executeUpdate();
			conn.commit();			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;			
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	
    public synchronized void deletePredictRec( Connection conn, String taskName, String resultName) throws Exception {
		
		// Same LIKE matching as deleteTestRec, limited to PRDCT rows; no commit.
		PreparedStatement ps = null;						
		try {					
			ps = conn.prepareStatement("DELETE FROM " + RESULTS_TABLE + " " +
                                       "WHERE " + TYPE_COLUMN + " = ? " +
                                       "AND " + RESULT_COLUMN + " LIKE ? " +
                                       "AND " + TASK_NAME_COLUMN + " LIKE ?");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.			
			ps.setString(1, PREDICT_TYPE);			
			ps.setString(2, resultName == null ? "%" : DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(3, taskName   == null ? "%" : taskName);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}

	//control method to register explain result
    public synchronized void insertExplainRec( Connection conn, String resultName, String taskName, String modelName) throws Exception {
		
		// Stores an EXPLN row with UNKNOWN_VALUE as activity, handled the same way as
		// insertPredictRec.
		PreparedStatement ps = null;
		
		try {
			 
			ps = conn.prepareStatement("INSERT INTO " + RESULTS_TABLE + " " +
                    				   "(" +          RESULT_COLUMN  + ", " +
                    				          TASK_NAME_COLUMN + ", " + 
                    				          TYPE_COLUMN      + ", " +
                    				          MODEL_COLUMN     + ", " +
                    				          ACTIVITY_COLUMN  + ") " +
                    				   "VALUES (?, ?, ?, ?, ?)");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.
			
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(2, taskName);
			ps.setString(3, EXPLAIN_TYPE);
			ps.setString(4, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
			ps.setString(5, UNKNOWN_VALUE);
			ps.executeUpdate();
			conn.commit();			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;			
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	
    public synchronized void deleteExplainRec( Connection conn, String taskName, String resultName) throws Exception {
		
		// Same LIKE matching as deleteTestRec, limited to EXPLN rows; no commit.
		PreparedStatement ps = null;						
		try {					
			ps = conn.prepareStatement("DELETE FROM " + RESULTS_TABLE + " " +
                                       "WHERE " + TYPE_COLUMN + " = ? " +
                                       "AND " + RESULT_COLUMN + " LIKE ? " +
                                       "AND " + TASK_NAME_COLUMN + " LIKE ?");
			// For maximum compatibility with SQL*Plus and associated tools, we will 
			// uppercase everything specified by the user.  This means that case sensitivity
			// is not supported and should not be expected if used in reporter or something 
			// like this. This can be changed easily enough if needed.			
			ps.setString(1, EXPLAIN_TYPE);			
			ps.setString(2, resultName == null ? "%" : DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(3, taskName   == null ? "%" : taskName);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Adds a results row for each scheduler job that runs one of six known programs and has no row
	 * yet, then deletes rows whose job no longer exists. The query yields one row per argument of
	 * interest, ordered by program then job, so each job's arguments arrive together; the loop
	 * takes the first row of a new job, scans forward through its arguments for the values its
	 * program needs, calls the matching insert method and skips leftover argument rows.
	 */
	public synchronized void synchronize(Connection conn) throws Exception {
			
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// The NOT IN excludes jobs already registered, so a second run adds nothing new for
			// them; the outer filter keeps only argument names that some branch below reads.
			ps = conn.prepareStatement("SELECT job_name, program_name, end_date, argument_name, value " +
									   "FROM ( SELECT   j.job_name, j.program_name, j.end_date, a.argument_name, a.value " +
				  					   "FROM USER_SCHEDULER_JOB_ARGS a, USER_SCHEDULER_JOBS j " +
				  					   "WHERE j.job_name = a.job_name " +
				  					   "  and j.program_name IN " +
				  					   "    ('BUILD_PROGRAM', 'TEST_PROGRAM','SQL_APPLY_PROGRAM', 'XFORM_PROGRAM', 'PREDICT_PROGRAM', 'EXPLAIN_PROGRAM') " +
				  					   "  and j.job_name NOT IN (SELECT TASK_NAME FROM DM4J$RESULTS) " +
				  					   "order by program_name, job_name " +
				  					   ") " +
				  					   "WHERE argument_name in ('MODEL_NAME','TEST_METRICS_NAME','RESULT_TABLE_NAME','DATA_TABLE_NAME','INPUT_TABLE_NAME','OUTPUT_TABLE_NAME','XFORM_TYPE')");
								
				rs = ps.executeQuery();	
				// lastTaskName starts empty, so the first row read is treated as the start of a
				// new job.
				String taskName, lastTaskName = "", programName, argName, argValue, modelName, testMetricsName, dataTableName;
				boolean lastRecord = false;
				
				while (rs.next()) {
					taskName = rs.getString("job_name");
					lastRecord = false;
					
					// Skip the remaining argument rows of a task already handled
					if (taskName.compareToIgnoreCase(lastTaskName) == 0) {
						while (rs.next()) {
							taskName = rs.getString("job_name");
							if (taskName.compareToIgnoreCase(lastTaskName) != 0) {
								lastRecord = true;
								break;
							}									
						}	
						
						// Running out of rows while skipping leaves lastRecord false and ends the
						// outer loop; otherwise the cursor already sits on the next job's first
						// row, which is handled without another rs.next().
						if (!lastRecord) {
							break;
						}								
					}
					
					programName = rs.getString("program_name"); 
					
					// Job names are compared case-insensitively, both here and in the skip step.
					if (taskName.compareToIgnoreCase(lastTaskName) != 0) {    		
						if ( programName.compareToIgnoreCase("BUILD_PROGRAM") == 0 ) {
							// Worked example: a job with rows DATA_TABLE_NAME then MODEL_NAME=m1
							// reads the first row, advances, sets modelName to m1 and stops;
							// insertBuildRec then stores M1 as result and model name. If the rows
							// run out before a MODEL_NAME row, modelName stays null and the failed
							// insert is skipped.
							modelName = null;
							// Scan the arguments until the model name is found
							do {
								argName = rs.getString("argument_name");
								argValue = rs.getString("value");
								
								if (argName.compareToIgnoreCase("MODEL_NAME") == 0) {
									// A NULL argument value is stored as UNKNOWN_VALUE, since the
									// results columns are NOT NULL.
									modelName = (argValue == null ? UNKNOWN_VALUE : argValue);
									break;
								}
								
								if (!rs.next()) {
									break;
								}

							} while (true);

							try {
								// The scheduler does not record which activity started the job, so
								// UNKNOWN_VALUE is stored as the activity.
								insertBuildRec(conn, taskName, modelName, UNKNOWN_VALUE);
							} catch (Exception e) {
								// records that cannot be inserted are skipped
							}
						} // If BUILD_PROGRAM
						else if (programName.compareToIgnoreCase("TEST_PROGRAM") == 0 ) {
							// A test job needs TEST_METRICS_NAME, MODEL_NAME and DATA_TABLE_NAME;
							// scanning stops as soon as all three are set or the rows run out.
							modelName = null;
							testMetricsName = null;
							dataTableName = null;
							do {
								argName = rs.getString("argument_name");
								argValue = rs.getString("value");

								if (argName.compareToIgnoreCase("TEST_METRICS_NAME") == 0) {
									testMetricsName = (argValue == null ? UNKNOWN_VALUE : argValue);
								}

								if (argName.compareToIgnoreCase("MODEL_NAME") == 0) {
									modelName = (argValue == null ? UNKNOWN_VALUE : argValue);
								}
								if (argName.compareToIgnoreCase("DATA_TABLE_NAME") == 0) {
									dataTableName = (argValue == null ? UNKNOWN_VALUE : argValue);
								}

								if (testMetricsName == null || modelName == null || dataTableName == null) {
									if (!rs.next()) {
										break;
									}

								} else {
									break;
								}

							} while (true);

							// Example: MODEL_NAME with a NULL value and DATA_TABLE_NAME=d1 give
							// modelName UNKNOWN_VALUE, which is replaced here by d1, so the row's
							// model column names the data table.
							if (modelName.equals(UNKNOWN_VALUE)) {
								modelName = dataTableName;
							}

							try {
								// The test metrics name becomes the result name of the TEST row.
								insertTestRec(conn, testMetricsName, taskName,
										modelName, UNKNOWN_VALUE);
							} catch (Exception e) {
							}
						} // else if TEST_PROGRAM
						else if (programName.compareToIgnoreCase("SQL_APPLY_PROGRAM") == 0 ) {
							// An apply job needs RESULT_TABLE_NAME and MODEL_NAME; the result
							// table becomes the APPLY row's result name.
							modelName = null;
							String applyTbl = null;
							
							do {
								argName = rs.getString("argument_name");
								argValue = rs.getString("value");

								if (argName.compareToIgnoreCase("RESULT_TABLE_NAME") == 0) {
									applyTbl = (argValue == null ? UNKNOWN_VALUE : argValue);
								}
								
								if (argName.compareToIgnoreCase("MODEL_NAME") == 0) {
									modelName = (argValue == null ? UNKNOWN_VALUE : argValue);
								}		
								
								if (applyTbl == null || modelName == null) {
									if (!rs.next()) {
										break;
									}
								} else {
									break;
								}		
							} while (true);
							
							try {
								insertApplyRec(conn, applyTbl, taskName, modelName, UNKNOWN_VALUE);
							} catch (Exception e) {
								// records that cannot be inserted are skipped
							}							
						} //else if SQL_APPLY_PROGRAM
						else if (programName.compareToIgnoreCase("XFORM_PROGRAM") == 0) {
							// A transform job needs its input table, output table and transform
							// type. Only TEXT transforms get a row, so jobs of other types stay
							// unregistered and are read again by every later synchronize.
							String xformType = null;
							String inTbl = null;
							String outTbl = null;
							
							do {
								argName = rs.getString("argument_name");
								argValue = rs.getString("value");
								
								if (argName.compareToIgnoreCase("INPUT_TABLE_NAME") == 0) {
									inTbl = (argValue == null ? UNKNOWN_VALUE : argValue);
								}
								
								if (argName.compareToIgnoreCase("OUTPUT_TABLE_NAME") == 0) {
									outTbl = (argValue == null ? UNKNOWN_VALUE : argValue);
								}		
								
								if (argName.compareToIgnoreCase("XFORM_TYPE") == 0) {
									xformType = (argValue == null ? UNKNOWN_VALUE : argValue);
								}
										
								if (inTbl == null || outTbl == null || xformType == null) {
									if (!rs.next()) {
										break;
									}
								} else {
									break;
								}		
							} while (true);
							
							// Matches TEXT in any letter case.
							if (xformType.compareToIgnoreCase("TEXT") == 0) {
								try {
									insertXformRec(conn, outTbl, taskName, inTbl, UNKNOWN_VALUE);
								} catch (Exception e) {
									// records that cannot be inserted are skipped
								}
							}

						} //else if XFORM_PROGRAM
						else if (programName.compareToIgnoreCase("PREDICT_PROGRAM") == 0 ) {
							// A prediction job needs RESULT_TABLE_NAME and DATA_TABLE_NAME; the
							// data table goes into the model column.
							String predTbl = null;
							String targetTbl = null;
							
							do {
								argName = rs.getString("argument_name");
								argValue = rs.getString("value");
								
								if (argName.compareToIgnoreCase("RESULT_TABLE_NAME") == 0) {
									predTbl = (argValue == null ? UNKNOWN_VALUE : argValue);
								}
								
								if (argName.compareToIgnoreCase("DATA_TABLE_NAME") == 0) {
									targetTbl = (argValue == null ? UNKNOWN_VALUE : argValue);
								}		
								
								if (predTbl == null || targetTbl == null) {
									if (!rs.next()) {
										break;
									}
								} else {
									break;
								}		
							} while (true);
														
							try {
								insertPredictRec(conn, predTbl, taskName, targetTbl);
							} catch (Exception e) {
								// records that cannot be inserted are skipped
							}
						} //else if PREDICT_PROGRAM
						else if (programName.compareToIgnoreCase("EXPLAIN_PROGRAM") == 0 ) {
							// An explain job needs the same two arguments as a prediction job and
							// is stored the same way with type EXPLN.
							String expTbl = null;
							String targetTbl = null;
							
							do {
								argName = rs.getString("argument_name");
								argValue = rs.getString("value");
								
								if (argName.compareToIgnoreCase("RESULT_TABLE_NAME") == 0) {
									expTbl = (argValue == null ? UNKNOWN_VALUE : argValue);
								}
								
								if (argName.compareToIgnoreCase("DATA_TABLE_NAME") == 0) {
									targetTbl = (argValue == null ? UNKNOWN_VALUE : argValue);
								}		
								
								if (expTbl == null || targetTbl == null) {
									if (!rs.next()) {
										break;
									}
								} else {
									break;
								}		
							} while (true);
														
							try {
								insertExplainRec(conn, expTbl, taskName, targetTbl);
							} catch (Exception e) {
								// records that cannot be inserted are skipped
							}
						} //else if EXPLAIN_PROGRAM
					}
						
					// Set after processing so that the skip step recognises further argument rows
					// of this job.
					lastTaskName = taskName;
				} //for each distinct taskname
	
			// The first statement and cursor are closed before ps is reused for the cleanup
			// delete.
			ps.close();
			ps = null;
			rs.close();
			rs = null;
			
			// Delete results whose task no longer exists in the scheduler
			ps = conn.prepareStatement("DELETE FROM " + RESULTS_TABLE + " " +
                    				   " WHERE " + TASK_NAME_COLUMN + " NOT IN (SELECT job_name FROM USER_SCHEDULER_JOBS)" );
			// Removes rows whose task is no longer a scheduler job, and the cascade removes their
			// transform rows. This delete is not committed here, while each insert above commits
			// the connection as it runs.
			ps.executeUpdate();

			// Runs on the same connection inside the same try block, so a failure there is printed
			// and rethrown like one from the queries above.
			DiscoODMrGateway.cleanMetaData(conn);			
		} catch (Exception e) {		
			e.printStackTrace();
			throw e;
		} finally {
			if (null != rs) {
				try { rs.close(); } catch (Exception e) {}
			}
			
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}			 
	}

	/**
	 * Returns, sorted by name, the result names of the given type (ALL_TYPE for any) whose
	 * scheduler job state is SUCCEEDED, optionally limited to one model. A null model name matches
	 * every model; otherwise it is uppercased with no double-quote check. Errors are printed and
	 * yield null, while no matches yield an empty array.
	 */
	public String[] getResultNames(Connection conn, String type, String modelName) {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		String[] retVal = null;
		
		String modelNameStr = ( modelName == null ? "%" : modelName.toUpperCase() );
		
		try {
			Vector resultNameVector = new Vector();
			// Example: type ALL_TYPE with modelName null binds '%' twice, listing every successful
			// result of every type.
			String actualType = ( type == ALL_TYPE ? "%" : type );
			
			ps = conn.prepareStatement("SELECT " + RESULT_COLUMN + " FROM " + RESULTS_STATE_VIEW + " " + 
					                   "WHERE " + TYPE_COLUMN + " LIKE ? AND " +  MODEL_COLUMN + " LIKE ? AND " +
					                   STATE_COLUMN +" ='SUCCEEDED' ORDER BY " + RESULT_COLUMN);

			ps.setString(1, actualType);
			ps.setString(2, modelNameStr);
			rs = ps.executeQuery();
			String resultName = null;
			while (rs.next() ) {
				resultName = rs.getString(1);
				if ( resultName != null ) {
					resultNameVector.add(resultName);
				}
			}
			
			retVal = new String[resultNameVector.size()];
			// Copies the Vector into an array of exactly its size; an empty Vector gives a
			// zero-length array.
			System.arraycopy(resultNameVector.toArray(), 0, retVal, 0, resultNameVector.size());
		
		} catch (Exception e) {
			e.printStackTrace();
			retVal = null;			
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {	}
		}		
		return retVal;
	}
	
	/**
	 * Builds a query over DM_USER_MODELS from two lists, function names and algorithm names, each
	 * turned into an IN list of placeholders unless it contains ALL_TYPE, which drops that filter.
	 * Target-attribute conditions then separate supervised from unsupervised models. Both arrays
	 * must be non-null, and entries are compared with the constants by ==, so callers pass the
	 * constants themselves. Errors yield null, no matches an empty array.
	 */
	public String[] getModelNames(Connection conn, String[] functionType, String[] algType) {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		String[] retVal = null;
		
		try {
			Vector modelNameVector = new Vector();
			boolean allType = false;
			// inListBuf holds the placeholder text and functionValues the matching values, kept in
			// the same order.
			StringBuffer inListBuf = new StringBuffer(); 
			Vector functionValues = new Vector();
			String actualType = null;
			
			for ( int index=0; index<functionType.length; index++ ) {
				actualType = functionType[index];
				// Anomaly detection models are stored as classification models, so the function
				// filter uses CLASSIFICATION and the null-target condition below tells them apart.
				if ( actualType == DMEMetadata.ANOMALY_DETECTION ) {
					actualType = DMEMetadata.CLASSIFICATION;
				}
				
				if ( (actualType != DMEMetadata.ALL_TYPE) ) {
					if (index > 0) {
						inListBuf.append(", ");
					}
					inListBuf.append("?");
					functionValues.add(actualType);
				} else {
					// Meeting ALL_TYPE at any position discards the whole function filter, even if
					// earlier entries were already added.
					allType = true;
					break;
				}
			}
			
			boolean allAlgType = false;
			StringBuffer algTypeBuf = new StringBuffer(); 
			Vector algValues = new Vector();
			
			for ( int index=0; index<algType.length; index++ ) {
				String  actualAlgType = algType[index];
				// One-class SVM models carry the SUPPORT_VECTOR_MACHINES algorithm name; the
				// null-target condition below tells them apart.
				if (actualAlgType == DMEMetadata.ONE_CLASS_SVM_MODEL) {
					actualAlgType = DMEMetadata.SUPPORT_VECTOR_MACHINES_MODEL;
				}
				
				if ( (actualAlgType != DMEMetadata.ALL_TYPE) ) {
					if (index > 0) {
						algTypeBuf.append(", ");
					}
					algTypeBuf.append("?");
					algValues.add(actualAlgType);
				} else {
					allAlgType = true;
					break;
				}
			}		
			
			// Example: both arrays {ALL_TYPE} add no condition at all and give SELECT NAME FROM
			// DM_USER_MODELS ORDER BY NAME, every model.
			String query = "SELECT NAME FROM " + MODEL_VIEW + " ";
			int countConditions =0;
			
			// WHERE is added only when at least one IN list applies; each target condition below
			// needs a single entry that is not ALL_TYPE, so it always follows a list filter and
			// its AND is valid.
			if(!allType || !allAlgType) {
                query +=  "WHERE ";
			}
					
			if (!allType) {
				query +=    FUNCTION_NAME_COLUMN + " in (" + inListBuf.toString() + ") ";
				countConditions = countConditions + 1;
			}
			
			if( !allAlgType) {
				if (countConditions > 0) {
					query += "AND ";
				}
				
				query += ALGORITHM_NAME_COLUMN + " in (" + algTypeBuf.toString() + ") ";
				countConditions = countConditions + 1;
			}
				
			// Classification, or a single supervised algorithm, keeps only models with a target
			// attribute; the check uses the caller's original values, so ANOMALY_DETECTION mapped
			// to CLASSIFICATION above does not trigger it.
			if (  (functionType.length == 1 && (functionType[0] == DMEMetadata.CLASSIFICATION) ) ||
				  (algType.length == 1 &&  ( algType[0] == DMEMetadata.ADAPTIVE_BAYES_NETWORK_MODEL ||
						  algType[0] == DMEMetadata.NAIVE_BAYES_MODEL ||
						  algType[0] == DMEMetadata.SUPPORT_VECTOR_MACHINES_MODEL ||
						  algType[0] == DMEMetadata.DECISION_TREE_MODEL ||
						  algType[0] == DMEMetadata.ATTRIBUTE_IMPORTANCE)) )
			{
				if (countConditions > 0) {
					query += "AND ";
				}
				query += "TARGET_ATTRIBUTE IS NOT NULL ";
				countConditions = countConditions + 1;
			}
			
			// Worked example: functionType {ANOMALY_DETECTION} with algType {ALL_TYPE} gives
			// SELECT NAME FROM DM_USER_MODELS WHERE FUNCTION_NAME in (?) AND TARGET_ATTRIBUTE IS
			// NULL ORDER BY NAME, with CLASSIFICATION bound to the single placeholder.
			if ((functionType.length == 1 && (functionType[0] == DMEMetadata.ANOMALY_DETECTION) || 
					((algType.length == 1 && (algType[0] == DMEMetadata.ONE_CLASS_SVM_MODEL)))) ) {	
				if (countConditions > 0) {
					query += "AND ";
				}
				query += "TARGET_ATTRIBUTE IS NULL ";
				countConditions = countConditions + 1;
			}
			
			query += " ORDER BY NAME";
			
			ps = conn.prepareStatement(query);	
			
			// Bind the function and algorithm names used in the IN lists
			int paramIndex = 1;
			// Placeholders are bound in query order: every function value first, then every
			// algorithm value, matching the order the IN lists were appended.
			if (!allType) {
				for (int index = 0; index < functionValues.size(); index++) {
					ps.setString(paramIndex++, (String) functionValues.elementAt(index));
				}
			}
			if (!allAlgType) {
				for (int index = 0; index < algValues.size(); index++) {
					ps.setString(paramIndex++, (String) algValues.elementAt(index));
				}
			}
			
			rs = ps.executeQuery();
			String modelName = null;

			while (rs.next() ) {
				modelName = rs.getString(1);
				if ( modelName != null ) {
					modelNameVector.add(modelName);
				}
			}
			
			retVal = new String[modelNameVector.size()];
			System.arraycopy(modelNameVector.toArray(), 0, retVal, 0, modelNameVector.size());
				
		} catch (Exception e) {
			e.printStackTrace();
			retVal = null;
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}		
		
		return retVal;
	}
	
	public String[] getModelNames(Connection conn, String[] functionType) {
		
		// Function filter only; the algorithm list is ALL_TYPE, so no algorithm condition is
		// added.
		return DMEMetadata.this.getModelNames(conn, functionType, new String[] {ALL_TYPE});
	}
	
	public String[] getModelNames(Connection conn, String functionType) {
		
		// Wraps a single function name into a one-element array.
		return DMEMetadata.this.getModelNames(conn, new String[] {functionType});
	}
	
	public String[] getModelNames(Connection conn, String functionType, String algType) {
		
		// Wraps one function and one algorithm name; a classification or supervised algorithm adds
		// the not-null target condition.
		return DMEMetadata.this.getModelNames (conn, new String[] {functionType}, new String[] {algType});
	}
		
	/**
	 * Same as getTasks with no time window.
	 */
	public Vector getTasks(Connection conn) throws Exception {
		
		return DMEMetadata.this.getTasks(conn, null);
	}
	
	/**
	 * Returns one Hashtable per row of the state view, newest creation date first, keyed by
	 * TASK_NAME, TASK_TYPE, TASK_STATE and TASK_DATE; null strings become empty strings and a
	 * missing date becomes new Date(0), the epoch. With numOfMinsBack set, only rows created
	 * within that many minutes of the database SYSDATE are returned. Exceptions are not caught and
	 * reach the caller after the statement is closed.
	 */
	public Vector getTasks(Connection conn, Integer numOfMinsBack) throws Exception {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String query = null;
		
		try {
		
		// Without a time window all tasks are returned
			if (numOfMinsBack == null) {
				query = "select "
						+ TASK_NAME_COLUMN + ", "
						+ TYPE_COLUMN      + ", "
						+ STATE_COLUMN     + ", "
						+ CREATION_DATE_COLUMN + " " +
							"from " + RESULTS_STATE_VIEW ;
			} else {
				// The minute count is an int written into the SQL text as an interval literal; for
				// example, 30 yields CREATION_DATE > (SYSDATE - INTERVAL '30' MINUTE).
				query = "select "
					  + TASK_NAME_COLUMN + ", "
					  + TYPE_COLUMN      + ", "
					  + STATE_COLUMN     + ", "
					  + CREATION_DATE_COLUMN + " " +
					  "from " + RESULTS_STATE_VIEW + " "                        + 
					  "where "    
					  + CREATION_DATE_COLUMN + " > (SYSDATE "                  +
					  " - INTERVAL '" + numOfMinsBack.intValue() + "' MINUTE)";
			}

			ps = conn.prepareStatement(query + " ORDER BY " + CREATION_DATE_COLUMN + " DESC");
			rs = ps.executeQuery();

			Vector taskList = new Vector();
			
			while (rs.next()) {
				// Columns are read by position in select order: task name, type, state, creation
				// date.
				int x = 1;
				Hashtable taskHash = new Hashtable();
				
				String taskName = rs.getString(x++);
				taskHash.put(TASK_NAME, taskName == null ? "" : taskName);
				
				String taskType = rs.getString(x++);
				taskHash.put(TASK_TYPE, taskType == null ? "" : taskType);
				
				String state = rs.getString(x++);
				taskHash.put(TASK_STATE, state == null ? "" : state);
				
				Timestamp creationDate = rs.getTimestamp(x++);
				// Fall back to the next column when the creation date is null.
				if ( creationDate == null ) {
					creationDate = rs.getTimestamp(x);				
				}
				
				taskHash.put(TASK_DATE, creationDate == null ? new Date(0) :
						                new Date(creationDate.getTime()));
				
				taskList.add(taskHash);
			}

			return taskList;			
		} finally {
			try {
				if (null != ps) {
					ps.close();
				}
			} catch ( Exception e ) {}
			
			try {
				if (null != rs) {
					rs.close();
				}
			} catch ( Exception e) {}
		}		
	}
	
	/**
	 * Returns the task of the newest row with this exact type and result name (uppercased unless
	 * double-quoted), or null when none matches. Errors are printed and also give null instead of
	 * being thrown.
	 */
	public String getTaskNameForMiningObject(Connection conn, String type, String resultName) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		String retVal = null;
		
		try {
			
			ps = conn.prepareStatement("SELECT " + TASK_NAME_COLUMN + " FROM " + RESULTS_TABLE + " " +
                    				   "WHERE " + TYPE_COLUMN + " = ? AND " + RESULT_COLUMN + " = ? " +
                    				   "ORDER BY " + CREATION_DATE_COLUMN + " DESC");
			// Exact match on type and result name; the descending date order makes the first row
			// the newest when a result name has several tasks.
			ps.setString(1, type);
			// We will assume that the result name exists, it better has otherwise we are doomed!
			ps.setString(2, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			rs = ps.executeQuery();
			if ( rs.next() ) {
				retVal = rs.getString(1);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}	
		
		return retVal;
	}
	
	/**
	 * Like getTaskNameForMiningObject but returns every matching task, in no specified order; an
	 * empty Vector means none matched or an error was printed.
	 */
	public Vector getTaskNamesForMiningObject(Connection conn, String type, String resultName) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Vector retVal = new Vector();

		try {
			
			ps = conn.prepareStatement("SELECT " + TASK_NAME_COLUMN + " FROM " + RESULTS_TABLE + " " +
                    				   "WHERE " + TYPE_COLUMN + " = ? AND " + RESULT_COLUMN + " = ?");
			ps.setString(1, type);
			// We will assume that the result name exists, it better has otherwise we are doomed!
			ps.setString(2, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			rs = ps.executeQuery();
			while ( rs.next() ) {
				retVal.add(rs.getString(TASK_NAME_COLUMN));
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		
		return retVal;
	}
	
	/**
	 * Counts the distinct activities other than the given one that own a result of this type and
	 * name, never counting UNKNOWN_VALUE. Example: rows for activities A, B and UNKNOWN_VALUE with
	 * activityName a give 1, since a is uppercased to A and excluded, leaving B. A null
	 * activityName binds UNKNOWN_VALUE twice, so only unknown owners are excluded. Errors are
	 * printed and give 0.
	 */
	public int objectOwnedByActivityCount(Connection conn, String type, String resultName, String activityName) throws Exception {
		String sql = "SELECT COUNT(DISTINCT ACTIVITY_NAME) FROM DM4J$RESULTS "
				+ "WHERE TYPE LIKE ? "
				+ "AND RESULT_NAME = ? "
				+ "AND ACTIVITY_NAME NOT IN (?, ?)";
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		int retVal = 0;
		
		try {
			ps = conn.prepareStatement(sql);
			// ALL_TYPE, matched by reference, becomes '%' so results of every type are counted.
			ps.setString(1, (type == ALL_TYPE) ? "%" : type);
			ps.setString(2, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			
			ps.setString(3, UNKNOWN_VALUE);
			ps.setString(4, activityName != null 
					? (DM4JStringUtils.isDoubleQuotedString(activityName) ? activityName : activityName.toUpperCase()) 
					: UNKNOWN_VALUE);
			
			rs = ps.executeQuery();
			if ( rs.next() ) {
				retVal = rs.getInt(1);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		
		return retVal;
	}
	
	
	/**
	 * Returns the distinct named activities holding a result of this type and name, excluding
	 * UNKNOWN_VALUE; ALL_TYPE selects any type. An empty Vector covers both no match and a printed
	 * error.
	 */
	public Vector getActivityNamesForMiningObject(Connection conn, String type, String resultName) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Vector retVal = new Vector();

		try {
			
			ps = conn.prepareStatement("SELECT DISTINCT ACTIVITY_NAME FROM " + RESULTS_TABLE + " " +
                    				   "WHERE " + TYPE_COLUMN + " LIKE ? AND " + RESULT_COLUMN + " = ? AND " +
                    				   ACTIVITY_COLUMN+" != ?");
			ps.setString(1, (type == ALL_TYPE) ? "%" : type);
			// We will assume that the result name exists, it better has otherwise we are doomed!
			ps.setString(2, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			ps.setString(3, UNKNOWN_VALUE);
			rs = ps.executeQuery();
			while ( rs.next() ) {
				retVal.add(rs.getString(ACTIVITY_COLUMN));
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		
		return retVal;
	}
	
	/**
	 * Returns the activity of a BUILD row for this model name, ignoring UNKNOWN_VALUE; when
	 * several distinct activities match, the value from the last row read is kept. Null means none
	 * matched or an error was printed.
	 */
	public String getBuildActivityNameForModel(Connection conn, String modelName) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		String retVal = null;		
		
		try {
			
			ps = conn.prepareStatement("SELECT DISTINCT ACTIVITY_NAME FROM " + RESULTS_TABLE + " " +
                    				   "WHERE " + TYPE_COLUMN + " LIKE ? AND " + MODEL_COLUMN + " = ? AND " +
                    				   ACTIVITY_COLUMN+" != ?");
			ps.setString(1, BUILD_TYPE);
			ps.setString(2, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
			ps.setString(3, UNKNOWN_VALUE);
			rs = ps.executeQuery();
			while ( rs.next() ) {
				retVal =rs.getString(ACTIVITY_COLUMN);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		
		return retVal;
	}
	
	/**
	 * Returns the activities that recorded TEST rows for the model but never a BUILD row for it,
	 * newest first; both placeholders get the same normalised model name. DISTINCT covers the pair
	 * of activity and creation date, so an activity with tests at two different times appears
	 * twice.
	 */
	public Vector getTestActivityNameForModel(Connection conn, String modelName) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Vector retVal = new Vector();
	
		try {
			ps = conn.prepareStatement("SELECT DISTINCT ACTIVITY_NAME, CREATION_DATE FROM " + RESULTS_TABLE + " " +
										"WHERE " + TYPE_COLUMN + " = 'TEST' AND " + MODEL_COLUMN + " = ? AND " +
										ACTIVITY_COLUMN+" != 'DM4J$UNKNOWN' AND ACTIVITY_NAME NOT IN " +
										"  (SELECT DISTINCT ACTIVITY_NAME " +
										"  FROM DM4J$RESULTS " +
										"WHERE TYPE = 'BUILD' AND MODEL_NAME = ? AND ACTIVITY_NAME != 'DM4J$UNKNOWN') " +
										"ORDER BY " + CREATION_DATE_COLUMN + " DESC");			
			
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
			ps.setString(2, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
			rs = ps.executeQuery();
			while ( rs.next() ) {
				retVal.add(rs.getString(ACTIVITY_COLUMN));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		
		return retVal;
	}
	
	/**
	 * Reads the scheduler state through the state view, so null comes back both for an unknown
	 * task and for a results row with no matching scheduler job; errors are printed and also give
	 * null. The task name is uppercased unless double-quoted, while the insert methods store task
	 * names as passed.
	 */
	public String getTaskState(Connection conn, String taskName) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		String retVal = null;
		
		try {
			
			ps = conn.prepareStatement("SELECT " + STATE_COLUMN + " FROM " + RESULTS_STATE_VIEW + " " +
                    				   "WHERE " + TASK_NAME_COLUMN + " = ?");
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(taskName) ? taskName : taskName.toUpperCase());
			rs = ps.executeQuery();
			
			if ( rs.next() ) {
				retVal = rs.getString(STATE_COLUMN);
			}			
		} catch (Exception e) {
			e.printStackTrace();		
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}	
		
		return retVal;
	}
	
	/**
	 * Treats every state other than SUCCEEDED and FAILED, compared case-insensitively, as still
	 * running.
	 */
	public boolean isTaskRunning(Connection conn, String taskName) throws Exception {
		
		boolean retVal = true;
		String taskState = getTaskState(conn, taskName);
		
		if ( taskState.equalsIgnoreCase("SUCCEEDED") || taskState.equalsIgnoreCase("FAILED") ) {
			retVal = false;
		}
		
		return retVal;
	}
	
	/**
	 * True only for the state SUCCEEDED in any letter case; FAILED and every other state give
	 * false.
	 */
	public boolean isTaskSuccessful(Connection conn, String taskName) throws Exception {
				
		boolean retVal = false;
		String taskState = getTaskState(conn, taskName);
		
		if ( taskState.equalsIgnoreCase("SUCCEEDED") ) {
			retVal = true;
		}	
		
		return retVal;
	}
	
	/**
	 * Returns model names from DM_USER_MODELS together with the uppercased MODEL_NAME argument of
	 * every BUILD_PROGRAM scheduler job not in state ERROR, so models whose build is scheduled or
	 * running are included. UNION removes duplicates. Both an empty result and an error give null,
	 * never an empty Vector.
	 */
	public Vector getAllModels (Connection conn){
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Vector retVal = null;
		
		try {
			
			// Union the model view with the model names referenced in the arguments
			// of scheduled build jobs, which may not appear in DM_USER_MODELS.
			ps = conn.prepareStatement("SELECT name FROM DM_USER_MODELS UNION (" +
					                   " SELECT UPPER(value) " +
					                   "FROM (" +
					                   " SELECT j.job_name, j.program_name, j.end_date," + 
					                   "a.argument_name, a.value " +
					                   "FROM USER_SCHEDULER_JOB_ARGS a, " +
					                   "USER_SCHEDULER_JOBS j " +
					                   "WHERE j.job_name=a.job_name and j.state<>'ERROR' and j.program_name='BUILD_PROGRAM' " +
					                   ") " +
					                   "WHERE argument_name='MODEL_NAME' )");
			rs = ps.executeQuery();
			retVal = new Vector();
			while (rs.next()) {
				retVal.add( rs.getString(1));
			}			
		} catch (Exception e) {
			e.printStackTrace();
			retVal = null;
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}	
		
		
		return (retVal != null ? (retVal.size() == 0 ? null : retVal) : null);
	}
	
	/**
	 * Runs the same query as getAllModels and returns a HashMap mapping each name to itself for
	 * membership checks; an empty or failed lookup gives null.
	 */
	public HashMap getAllModelsHash (Connection conn){
		PreparedStatement ps = null;
		ResultSet rs = null;		
		HashMap retVal = null;
		
		try {
			
			ps = conn.prepareStatement("SELECT name FROM DM_USER_MODELS UNION (" +
					                   " SELECT UPPER(value) " +
					                   "FROM (" +
					                   " SELECT j.job_name, j.program_name, j.end_date," + 
					                   "a.argument_name, a.value " +
					                   "FROM USER_SCHEDULER_JOB_ARGS a, " +
					                   "USER_SCHEDULER_JOBS j " +
					                   "WHERE j.job_name=a.job_name and j.state<>'ERROR' and j.program_name='BUILD_PROGRAM' " +
					                   ") " +
					                   "WHERE argument_name='MODEL_NAME' )");
			rs = ps.executeQuery();
			retVal = new HashMap();
			while (rs.next()) {
				String modelName = rs.getString(1);
				retVal.put(modelName, modelName);
			}			
		} catch (Exception e) {
			e.printStackTrace();
			retVal = null;
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}	
		
		
		return (retVal != null ? (retVal.size() == 0 ? null : retVal) : null);
	}
	
	/**
	 * Returns the model's FUNCTION_NAME, reporting a CLASSIFICATION model with no target attribute
	 * as ANOMALY_DETECTION. Unlike most lookups here it throws: for a null name, a missing model
	 * or a null function name, and SQL errors propagate after the statement is closed.
	 */
	public String getModelType(Connection conn, String modelName) throws Exception {
				
		String retVal = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		if ( null == modelName )
			throw new Exception("Cannot determine model type, model name cannot be null.");
		
		
		try {
			ps = conn.prepareStatement("SELECT FUNCTION_NAME, TARGET_ATTRIBUTE FROM DM_USER_MODELS WHERE NAME = ?");
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
			rs = ps.executeQuery();
			
			if ( rs.next() ) {
				retVal = rs.getString("FUNCTION_NAME");
				
				if ( null == retVal) {
					throw new Exception("Failed to determine model type.");
				}
				
				String targetAttr = rs.getString("TARGET_ATTRIBUTE");
				// check if this is an anomaly detection model
				if (retVal.compareToIgnoreCase("CLASSIFICATION") == 0 && targetAttr == null) {
					retVal = "ANOMALY_DETECTION";
				}
				
			} else {
				throw new Exception("Failed to determine model type because model does not exist.");
			}		
		} finally{		
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}
		
		if ( null == retVal ) {
			throw new Exception("Cannot determine model type");
		}
				
		return retVal;
	}
	
	/**
	 * Returns the model's ALGORITHM_NAME, replaced by ONE_CLASS_SVM when its function is
	 * CLASSIFICATION and it has no target attribute, matching the ANOMALY_DETECTION case in
	 * getModelType and the mapping in getModelNames. Throws for a null name, a missing model or a
	 * null algorithm name.
	 */
	public String getModelAlgoType(Connection conn, String modelName) throws Exception {
		
		String retVal = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String functionName = null;
		
		if ( null == modelName )
			throw new Exception("Cannot determine model type, model name cannot be null.");
		
		
		try {
			ps = conn.prepareStatement("SELECT ALGORITHM_NAME, FUNCTION_NAME, TARGET_ATTRIBUTE FROM DM_USER_MODELS WHERE NAME = ?");
			ps.setString(1, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
			rs = ps.executeQuery();
			
			if ( rs.next() ) {
				retVal = rs.getString("ALGORITHM_NAME");
				
				if ( null == retVal) {
					throw new Exception("Failed to determine model type.");
				}
				
				functionName = rs.getString("FUNCTION_NAME");
				String targetAttr = rs.getString("TARGET_ATTRIBUTE");
				// check if this is an anomaly detection model
				if (functionName.compareToIgnoreCase("CLASSIFICATION") == 0 && targetAttr == null) {
					retVal = "ONE_CLASS_SVM";
				}
				
			} else {
				throw new Exception("Failed to determine model algorithm type because model does not exist.");
			}		
		} finally{		
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}
		
		if ( null == retVal ) {
			throw new Exception("Cannot determine model algorithm type");
		}
				
		return retVal;
	}
	
	/**
	 * Returns the model column of the first row with this exact type and result name; which row
	 * comes first is unspecified when several match. Null means none matched or an error was
	 * printed.
	 */
	public String getModelNameForResult(Connection conn, String type, String resultName) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		String retVal = null;
		
		try {
			
			ps = conn.prepareStatement("SELECT " + MODEL_COLUMN + " FROM " + RESULTS_TABLE + " " +
                    				   "WHERE " + TYPE_COLUMN + " = ? AND " + RESULT_COLUMN + " = ?");
			ps.setString(1, type);
			// We will assume that the result name exists, it better has otherwise we are doomed!
			ps.setString(2, DM4JStringUtils.isDoubleQuotedString(resultName) ? resultName : resultName.toUpperCase());
			rs = ps.executeQuery();
			if ( rs.next() ) {
				retVal = rs.getString("MODEL_NAME");
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}	
		
		return retVal;
		
	}
	/**
	 * Same lookup keyed by task name, which is unique in the table, so at most one row matches.
	 */
	public String getModelNameForTask(Connection conn, String type, String taskName) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		String retVal = null;
		
		try {
			
			ps = conn.prepareStatement("SELECT " + MODEL_COLUMN + " FROM " + RESULTS_TABLE + " " +
                    				   "WHERE " + TYPE_COLUMN + " = ? AND " + TASK_NAME_COLUMN + " = ?");
			ps.setString(1, type);
			// We will assume that the task name exists
			ps.setString(2, DM4JStringUtils.isDoubleQuotedString(taskName) ? taskName : taskName.toUpperCase());
			rs = ps.executeQuery();
			if ( rs.next() ) {
				retVal = rs.getString("MODEL_NAME");
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}	
		
		return retVal;
		
	}
	
	/**
	 * True when DM_USER_MODELS has a model with this name, uppercased unless double-quoted. Errors
	 * are printed and report false, the same as a missing model.
	 */
	public boolean doesModelExist(Connection conn,  String modelName) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		String retVal = null;
		
		try {
			ps = conn.prepareStatement("SELECT NAME " +
					                   "FROM DM_USER_MODELS " +
					                   "WHERE NAME = ?");			
			ps.setString(1,  DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
			rs = ps.executeQuery();
			
			if ( rs.next() ) {
				retVal = rs.getString("NAME");				
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != ps) {
					ps.close(); 
				}
			} catch (Exception e) {}
		}	
		
		return retVal != null;		
	}
		
	/**
	 * Records one transform table used by a task in DM4J$TRANSFORMS; a null transTable makes the
	 * call a no-op. The model name is always uppercased, the table name only when not
	 * double-quoted, and type is stored as given. The foreign key requires the task's DM4J$RESULTS
	 * row to exist already, so the results row must be inserted first.
	 */
	public synchronized void insertXformTableRec( Connection conn, String taskName,
  		                                          String modelName, String type, 
  		                                          String transTable) throws Exception {
		
		if (transTable == null) {
			return;
		}
		
		PreparedStatement ps = null;
		int ndx = 1;				
		
		try {
			ps = conn.prepareStatement("INSERT INTO " + TRANSFORMS_TABLE +
					  "(TASK_NAME,"  + 
					  "MODEL_NAME,"  + 
					  "TYPE,"        + 
					  "XFORM_TABLE)" +
					  " VALUES (?, ?, ?, ?)"); 
			
			if ( taskName != null ) {
				ps.setString(ndx++, taskName);
			} else {
				ps.setNull(ndx++, Types.VARCHAR);
			}
			
			ps.setString(ndx++, modelName.toUpperCase());
			ps.setString(ndx++, type);
			ps.setString(ndx, DM4JStringUtils.isDoubleQuotedString(transTable) ? transTable : transTable.toUpperCase());			
			ps.executeUpdate();
			// Commits the whole pending transaction on the caller's connection.
			conn.commit();
		} catch (Exception e) {
			e.printStackTrace();		
			throw e;
		} finally {
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}	
	
	/**
	 * Tells whether any of the given transform tables is also recorded for a different model. A
	 * null or empty list returns false without querying.
	 */
	public synchronized boolean isTransparencyTableInUse(Connection conn, String modelName, Vector oTransTables) throws Exception {
 
		if ((oTransTables == null) || (oTransTables.isEmpty())) {
			return false;
		}

	    StringBuffer tSelectStr = new StringBuffer("SELECT count (*) from ");
	    tSelectStr.append(TRANSFORMS_TABLE + " WHERE " + XFORM_TABLE + " IN (");
	 
	    // One placeholder per table. Example: two tables give SELECT count (*) from
	    // DM4J$TRANSFORMS WHERE XFORM_TABLE IN (?,?) and MODEL_NAME != ?, with the model name
	    // bound at index 3.
	    for (int i = 0; i < oTransTables.size(); ++i)
	    {
	      tSelectStr.append("?");
	      
	      if(i < oTransTables.size()-1) { 
	          tSelectStr.append(",");
	      }
	    }
	    tSelectStr.append(") and " + MODEL_COLUMN + " != ?"); 
	    
	    int count = 0;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    
	    try { 
	    	ps = conn.prepareStatement(tSelectStr.toString());
	    	// Bind the table names of the IN list, followed by the model name
	    	for (int i = 0; i < oTransTables.size(); ++i) {
	    		// Table names are bound as given through String.valueOf, with no case change, so
	    		// they must match the form insertXformTableRec stored.
	    		ps.setString(i + 1, String.valueOf(oTransTables.elementAt(i)));
	    	}
	    	ps.setString(oTransTables.size() + 1, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());
	    	rs = ps.executeQuery();
	    
	    	if (rs.next()){
	    		count = rs.getInt(1);
	    	}
	    } catch (SQLException sqe) {
	    	// SQL errors are printed to standard output and rethrown.
	    	System.out.println(sqe);
	    	throw sqe;
	    } finally {
	    	if (null != rs) {
	    		rs.close();
	    	}

	    	
	    	if (null != ps) {
	    		ps.close();
	    	}
	    }
	    
	    return count >0;
	    
	}	
	
	/**
	 * Returns a Hashtable mapping transform type to table name for one task and model, or null
	 * when no rows match. A null taskName is resolved to the newest BUILD task whose result name
	 * equals the model name, which is how insertBuildRec stores build rows. A null model name, or
	 * a row with a null column, throws; when two rows share a type, the one read later replaces
	 * the earlier.
	 */
	public synchronized Hashtable getTransparencyTables(Connection conn, String taskName, String modelName) throws Exception {		
				
		if ( null == modelName ) {
			throw new Exception();
		}
		if ( null == taskName ) {
			taskName =  getTaskNameForMiningObject(conn, DMEMetadata.BUILD_TYPE, modelName);
		}
		
		
		Hashtable retVal = null;		
		PreparedStatement ps = null;		
		ResultSet rs = null;
		
		int ndx = 1;
		try {	
			ps = conn.prepareStatement("SELECT XFORM_TABLE, TYPE " +
					                   "FROM DM4J$TRANSFORMS " +
					                   "WHERE TASK_NAME= ? AND MODEL_NAME= ?");
			
			// The task name is bound exactly as given, with no case change.
			ps.setString(ndx++, taskName);
			ps.setString(ndx, DM4JStringUtils.isDoubleQuotedString(modelName) ? modelName : modelName.toUpperCase());			
			rs = ps.executeQuery();
			
			String xformName, xformType;
			while (rs.next()) {
				if ( retVal == null ) {
					retVal = new Hashtable();
				}
				
				xformName = rs.getString("XFORM_TABLE");
				xformType = rs.getString("TYPE");
				
				if (xformName == null || xformType == null) {
					throw new Exception();
				}
				
				retVal.put(xformType, xformName);				
			}			
		} catch (Exception e) {			
			e.printStackTrace();
			throw e;			
		} finally {
			if (null != rs) {
				try { rs.close(); } catch (Exception e) {}
			}
			
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}	
		
		return retVal;
	}		
	
	/**
	 * Reads SHIFT and SCALE for one column of a normalisation transform table and returns them as
	 * Doubles under those keys, or null when the column has no row; null arguments throw. A table
	 * name cannot be a bind variable, so it is checked by assertQualifiedSqlName before being
	 * joined into the SQL text, while the attribute is bound.
	 */
	public synchronized Hashtable getRegressionNormTableDetails(Connection conn, String transformTable, String attribute) throws Exception {		
		
		if ( null == transformTable ) {
			throw new Exception();
		}
		
		if ( null == attribute ) {
			throw new Exception();
		}
			
		// A double-quoted name keeps its case; any other is uppercased to the form the dictionary
		// uses for unquoted names.
		String tableName = DM4JStringUtils.isDoubleQuotedString(transformTable) ? transformTable : transformTable.toUpperCase();
		assertQualifiedSqlName(conn, tableName);
		
		String selectStr = "SELECT COL, SHIFT, SCALE FROM " + tableName +
		                                    " WHERE " +" COL = ?";
		
		Hashtable retVal = null;		
		PreparedStatement ps = null;		
		ResultSet rs = null;
		
		int ndx = 1;
		
		
		try {	
			ps = conn.prepareStatement(selectStr);
			ps.setString(ndx++, DM4JStringUtils.isDoubleQuotedString(attribute) ? attribute : attribute.toUpperCase());			
			rs = ps.executeQuery();
			
			
			
			while (rs.next()) {
				if ( retVal == null ) {
					retVal = new Hashtable();
				}
				
				// getDouble returns 0.0 for SQL NULL, so a missing shift or scale reads as zero;
				// with several matching rows the last row's values remain.
				double shift =  (rs.getDouble("SHIFT"));
				double scale =  (rs.getDouble("SCALE"));				
				retVal.put("SHIFT", new Double(shift));
				retVal.put("SCALE", new Double(scale));
			}			
		} catch (Exception e) {			
			e.printStackTrace();
			throw e;			
		} finally {
			if (null != rs) {
				try { rs.close(); } catch (Exception e) {}
			}
			
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}	
		
		return retVal;
	}	
	
	/**
	 * Lets the database confirm that the given name is a valid, optionally
	 * qualified, SQL object name before it is placed in a statement.
	 */
	private static void assertQualifiedSqlName(Connection conn, String name) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("SELECT DBMS_ASSERT.QUALIFIED_SQL_NAME(?) FROM DUAL");
			ps.setString(1, name);
			rs = ps.executeQuery();
			// Executing and fetching the single row lets an error raised by DBMS_ASSERT for an
			// invalid name reach the caller as an SQLException; the returned value is not used.
			rs.next();
		} finally {
			if (null != rs) {
				try { rs.close(); } catch (Exception e) {}
			}
			if (null != ps) {
				try { ps.close(); } catch (Exception e) {}
			}
		}
	}
    
    
    
}
