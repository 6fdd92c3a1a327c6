package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.datasources.ClassificationTargetSource;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

/**
 * ClassificationApplyStepOptions is a class with fields corresponding to
 * the elements in the Apply activity's "Results" page of the WizardDialog.
 ** 
 **/
public class ClassificationApplyStepOptions extends ApplyStepOptions {                                 // <-> Output Options Template
  /**
   *  Name of activity supplying a cost matrix to be assigned as the default
   */
  protected String  defCostMatrixActivity; 
  
  /**
   *  Name of activity supplying a cost matrix to be assigned
   */
  protected String  curCostMatrixActivity; 
  
  /**
   *  Use the same cost matrix used in the build in the apply activity?
   */
  protected Boolean defUseCostMatrixFromBuilActivity;
  
  /**
   *  Use the same cost matrix used in the build in the apply activity?
   */
  protected Boolean curUseCostMatrixFromBuilActivity;

  /**
   *  Is this activity being created/edited from Build or Test Activity?
   */
  protected boolean sourceIsActivity;
  
  /**
   *  This member keeps a reference to the datasource
   *  used to populate the "Target Values" grids:
   */
  private transient ClassificationTargetSource targetValuesDataSource;  
  
  /**
   *  Test activities generating statistics related to this model...
   */
  private transient Vector testActivities; 
  
  /**
   * Name of the build activity that created the model
   */
  private transient String  buildActivity; 
  
  /**
   * Test and build setup controllers
   */
  private transient Boolean buildActivityAllowed;
  /**
   * Null means the lookup has not run yet. isTestActivityAllowed() fills it on first call and
   * caches the answer.
   */
  private transient Boolean testActivityAllowed;
  private transient Boolean noneActivityAllowed;
    
  /**
   * Default constructor
   */
  public ClassificationApplyStepOptions() {
    super();
    this.targetValuesDataSource = null;
    this.defUseCostMatrixFromBuilActivity = null;     
    // Both cost matrix flags start null, meaning no choice has been made. init() leaves them null
    // as well.
    this.curUseCostMatrixFromBuilActivity = this.defUseCostMatrixFromBuilActivity;
    this.buildActivityAllowed = null;
    this.testActivityAllowed = null;
    this.noneActivityAllowed = null;
  }
  
  /**
   * Copy constructor
   * @param options
   */
  public ClassificationApplyStepOptions(ClassificationApplyStepOptions options) {
    // Transient lookup caches (target values, test activities, build activity, allowed flags) are
    // not copied. The copy queries the repository itself on first use.
    super(options);
    this.setDefCostMatrixActivity(options.getDefCostMatrixActivity());
    this.setCurCostMatrixActivity(options.getCurCostMatrixActivity());
    this.setDefUseCostMatrixFromBuilActivity(options.getDefUseCostMatrixFromBuilActivity());
    this.setCurUseCostMatrixFromBuilActivity(options.getCurUseCostMatrixFromBuilActivity());
    this.setSourceIsActivity(options.isSourceIsActivity());
  }

  @Override
  /**
   * Initializes this object
   * @param actType
   */
  public void init(ActivityType actType) {
    // Base defaults are set first, then cost matrix settings: source is an activity, with no cost
    // matrix activity and no flag.
    super.init(actType);
    this.initCostMatrixActivity(true,null,null);
  }

  /**
   * Initializes "Cost Matrix Activity" structures
   * @param sourceIsActivity
   * @param defUseCostMatrixFromBuildActivity
   * @param defCostMatrixActivity
   */
  public void initCostMatrixActivity(boolean sourceIsActivity, Boolean defUseCostMatrixFromBuildActivity, String defCostMatrixActivity)  {
    /**
     * Define default and user edited settings
     */
    this.setDefCostMatrixActivity(defCostMatrixActivity);
    // Current values start equal to the defaults.
    this.setCurCostMatrixActivity(defCostMatrixActivity);
    this.setDefUseCostMatrixFromBuilActivity(defUseCostMatrixFromBuildActivity);
    this.setCurUseCostMatrixFromBuilActivity(defUseCostMatrixFromBuildActivity);
    this.setSourceIsActivity(sourceIsActivity);
  }
  
  /**
   * Initializes "Output" structures; the table name is not used
   * @param defApplyOption
   * @param tableName
   * @param defTopN
   * @param modelName
   * @param predictions
   */
  public void initApplyOptions(String defApplyOption, String tableName, Integer defTopN, String modelName, Vector/*<PredictionDetail>*/ predictions) 
  {
    // tableName is dropped. Only the option, Top-N default, model name and predictions reach the
    // base class.
    super.initApplyOptions(defApplyOption,defTopN,modelName, predictions);
  }

  /**
   * Restores the default values to the "current settings" fields...
   */
  public void restoreToDefaultSettings() {
    super.restoreToDefaultSettings();
    // The base class restores apply options and lists. Only the cost matrix fields are added here.
    this.setCurCostMatrixActivity(this.getDefCostMatrixActivity());
    this.setCurUseCostMatrixFromBuilActivity(this.getDefUseCostMatrixFromBuilActivity());
  }
  
  /**
   * Restore the "current settings" fields contents from a reference copy...
   * @param copy
   */
  public void restoreSettings(ClassificationApplyStepOptions copy) {
    super.restoreSettings(copy);
    this.setCurCostMatrixActivity(copy.getCurCostMatrixActivity());
    this.setCurUseCostMatrixFromBuilActivity(copy.getCurUseCostMatrixFromBuilActivity());
  }
    
  /**
   * Default value for the name of activity supplying a cost matrix to be assigned
   * @param defCostMatrixActivity
   */
  public void setDefCostMatrixActivity(String defCostMatrixActivity) {
    this.defCostMatrixActivity = defCostMatrixActivity;
  }
  
  /**
   * Default value for the name of activity supplying a cost matrix to be assigned
   * @return defCostMatrixActivity
   */  
  public String getDefCostMatrixActivity() {
    return this.defCostMatrixActivity;
  }
  
  /**
   * User value for the name of activity supplying a cost matrix to be assigned
   * @param costMatrixActivity
   */
  public void setCurCostMatrixActivity(String costMatrixActivity) {
    this.curCostMatrixActivity = costMatrixActivity;
  }
  
  /**
   * User value for the name of activity supplying a cost matrix to be assigned
   * @return curCostMatrixActivity
   */  
  public String getCurCostMatrixActivity() {
    return this.curCostMatrixActivity;
  }

  /**
   * Returns a DataSource with the target values for the model...
   */
  public ClassificationTargetSource getTargetValuesDataSource() {
    // Built once from the model name and current predictions at the time of the first call. Later
    // changes to either are not reflected in the cached source.
    if (this.targetValuesDataSource==null) {
      Connection conn = null; 
      try {
        conn= DM4JConnectionManager.getConnection();
        ClassificationTargetSource ds = null;
        ds = new ClassificationTargetSource(conn , this.modelName, this.getCurPredictions());
        ds.run();
        // Cached only if run() succeeds. Otherwise the method returns null and retries on the next
        // call.
        this.targetValuesDataSource = ds;
      } catch (Exception ex) {
      } finally {
        if (conn!=null) {try {conn.close();} catch (Exception ex2){}}
      }
    }
    return this.targetValuesDataSource;
  }
  
  /**
   * Retrieves test activities related to the model in focus
   */
  public Vector getTestActivities() {
    // Cached after the first lookup that returns a value. isTestActivityAllowed() does not use
    // this cache and queries separately.
    if (this.testActivities==null) {
      java.sql.Connection conn = null;
      try {
        conn = DM4JConnectionManager.getDbConnection();
        this.testActivities = DMEMetadata.getInstance().getTestActivityNameForModel(conn,this.modelName);
      } catch (Exception ex) {
      } finally {
        try { if (conn!=null) conn.close(); } catch (Exception ex3) {}
      }
    }
    return this.testActivities;
  }
  
  public void setSourceIsActivity(boolean sourceIsActivity) {
    this.sourceIsActivity = sourceIsActivity;
  }

  public boolean isSourceIsActivity() {
    return sourceIsActivity;
  }
    
  /**
   * Default setting for flag controlling if the cost matrix from the build activity should be used...
   * @param defUseCostMatrixFromBuilActivity
   */
  public void setDefUseCostMatrixFromBuilActivity(Boolean defUseCostMatrixFromBuilActivity) {
    this.defUseCostMatrixFromBuilActivity = defUseCostMatrixFromBuilActivity;
  }
  
  /**
   * Value used to control if the cost matrix from the build activity should be used...
   * @return Boolean
   */  
  public Boolean getDefUseCostMatrixFromBuilActivity() {
    return this.defUseCostMatrixFromBuilActivity;
  }
  
  /**
   * User setting for flag controlling if the cost matrix from the build activity should be used...
   * @param curUseCostMatrixFromBuilActivity
   */  
  public void setCurUseCostMatrixFromBuilActivity(Boolean curUseCostMatrixFromBuilActivity) {
    this.curUseCostMatrixFromBuilActivity = curUseCostMatrixFromBuilActivity;
  }
  
  /**
   * User value to the flag controlling if the cost matrix from the build activity should be used...
   * @return Boolean
   */  
  public Boolean getCurUseCostMatrixFromBuilActivity() {
    return this.curUseCostMatrixFromBuilActivity;
  }
  
  /**
   * Checks if a building activity creating the model in use is available
   * @return boolean
   */
  public boolean isBuildActivityAllowed() {
    if (this.buildActivityAllowed==null) {
      java.sql.Connection conn = null;
      try {
        conn = DM4JConnectionManager.getDbConnection();
        // Also fills the buildActivity cache, so getBuildActivity() skips its own query when a
        // name was found.
        this.buildActivity = DMEMetadata.getInstance().getBuildActivityNameForModel(conn, this.getModelName());
        // A missing build activity gives FALSE, which is cached like TRUE.
        this.buildActivityAllowed = (this.buildActivity!=null ? Boolean.TRUE : Boolean.FALSE);
      } catch (Exception ex) {
      } finally {
        try { if (conn!=null) conn.close();} catch (Exception ex3) {}
      }
    }
    return this.buildActivityAllowed!=null && this.buildActivityAllowed.booleanValue();
  }
  
  /**
   * Checks if there are test activities related to the model in use
   * @return boolean (true if there is one or more test activities)
   */
  public boolean isTestActivityAllowed() {
    if (this.testActivityAllowed==null) {
      Vector testList = null;
      java.sql.Connection conn = null;
      try {
        conn = DM4JConnectionManager.getDbConnection();
        // TRUE when the model has at least one test activity.
        this.testActivityAllowed = ((testList =DMEMetadata.getInstance().getTestActivityNameForModel(conn, this.getModelName())).size()>0 ? Boolean.TRUE : Boolean.FALSE);
      } catch (Exception ex) {
      } finally {
        try { if (conn!=null) conn.close();} catch (Exception ex3){}
      }
    }
    return this.testActivityAllowed!=null && this.testActivityAllowed.booleanValue();
  }
  
  /**
   * Define the opposite of "isSourceIsActivity"
   * @return boolean
   */
  public boolean isNoneActivityAllowed() {
    // Derived on every call from sourceIsActivity, so it follows setSourceIsActivity() at once.
    return !this.isSourceIsActivity();
  }
  
  /**
   * Retrieves from the Repository the name of the build activity that is
   * used for creating the model in use...
   * @return String
   */
  public String getBuildActivity() {
    // A null result is not cached, so for a model without a build activity every call queries the
    // repository.
    if (this.buildActivity==null) {
      java.sql.Connection conn = null;
      try {
        conn = DM4JConnectionManager.getDbConnection();
        this.buildActivity = DMEMetadata.getInstance().getBuildActivityNameForModel(conn,this.getModelName());
      } catch (Exception ex) {
      } finally {
        try { if (conn!=null) conn.close(); } catch (Exception ex3) {}
      }
    }
    return this.buildActivity;
  }

  /**
   * Data validation: If "Top-N targets as apply results" option was selected 
   * checks if a legal value was defined to the number of top predictions
   * @param validations
   */
  protected void validateTopNPredictions(Vector validations) throws Exception {
    // The base check runs first. If it reports TOP_N_EMPTY, the range check below is skipped, so
    // intValue() is never called on a null value.
    super.validateTopNPredictions(validations);
    // Any error already in validations, including ones added by earlier checks, also skips the
    // range check.
    if (!ValidationUtil.validationsContainsErrors(validations)) {
      int nTargetValues = this.getTargetValuesDataSource().getRowCount();
      // Valid range is 1 to nTargetValues inclusive. With 3 target values, N = 3 passes, while N =
      // 0 or N = 4 fails with message argument "3".
      if (this.curNumberOfTopNPredictions.intValue()<=0 
          || this.curNumberOfTopNPredictions.intValue()>nTargetValues) {
        String msg = ResourceUtilities.getstateExceptionMessage("APPLY_OPTION_MAXIMUM_RANKED_PREDICTIONS");
        String msgArgs[] = new String[1];
        msgArgs[0] = String.valueOf(nTargetValues);
        validations.add(new StateValidation(ApplyOutputOptionError.APPLY_OPTION_BOTN_MAXIMUM_RANKED_PREDICTIONS,msg,msgArgs));
      }
    }
  }
}
