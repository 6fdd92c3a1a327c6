package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

/**
 * ApplyStepOptions is a class with fields corresponding to
 * the elements in the Apply activity's "Results" page of the WizardDialog.
 ** 
 **/
public class ApplyStepOptions extends AbstractStepOptions {                                 // <-> Output Options Template
  /**
   *
   * Apply options types
   * 
   **/
  public static String SPECIFIC_TARGETS = "SPECIFIC_TARGETS";
  public static String TOPN_TARGETS = "TOPN_TARGETS";
  public static String PROBABLE_TARGET  = "PROBABLE_TARGET";
  
  /**
   *  The schema to which the metadata table belongs
   */                                                                                        
  protected String schema;
  
  /**
   *  The metadata table name
   */
  protected String table;
  
  /**
   *  The model's name
   */
  protected String modelName;
  
  /**
   *  Default supplemental attributes selections
   */
  protected Vector/*<ColumnInfo>*/ defSupplementalAttributes;
  
  /**
   *  User supplemental attributes selections
   */
  protected Vector/*<ColumnInfo>*/ curSupplementalAttributes;
  
  /**
   *  Default targets and probabilities
   */
  protected Vector  defPredictions; 
  
  /**
   *  User targets and probabilities
   */
  protected Vector  curPredictions; 
  
  /**
   *  The default apply results option
   */
  protected String defApplyOption;
  
  /**
   *  The apply results option set by the user
   */
  protected String curApplyOption;
  
  /**
   *  The default "Top-N target" option value
   */
  protected Integer defNumberOfTopNPredictions;

  /**
   *  The "Top-N target" option value set by the user
   */
  protected Integer curNumberOfTopNPredictions;

  /**
   *  This member keeps a reference to the LDSDataSource related to the selected schema and table
   */
  protected transient LDSDataSource supplementalDataSource;

  /**
   * Default constructor
   */
  public ApplyStepOptions() {
    // The supplemental data source is transient, so it is null after construction and after
    // deserialization. getSupplementalDataSource() builds it on first use.
    super();
    this.supplementalDataSource = null;
  }
  
  /**
   * Copy constructor
   * @param options
   */
  public ApplyStepOptions(ApplyStepOptions options) {
    // Only settings are copied, not the cached data source, so the copy builds its own on first
    // request. Vector setters wrap the lists in new Vectors: the copy's lists can change
    // independently, but their elements are shared.
    this.setSchema(options.getSchema());
    this.setTable(options.getTable());
    this.setModelName(options.getModelName());
    this.setDefApplyOption(options.getDefApplyOption());
    this.setCurApplyOption(options.getCurApplyOption());
    this.setCurNumberOfTopNPredictions(options.getCurNumberOfTopNPredictions());
    this.setDefNumberOfTopNPredictions(options.getDefNumberOfTopNPredictions());
    this.setCurPredictions(options.getCurPredictions());
    this.setDefPredictions(options.getDefPredictions());
    this.setCurSupplementalAttributes(options.getCurSupplementalAttributes());
    this.setDefSupplementalAttributes(options.getDefSupplementalAttributes());
  }

  @Override
  /**
   * Initializes this object
   * @param actType
   */
  public void init(ActivityType actType) {
    // Clears schema and table. Because attributes is null, both supplemental attribute lists keep
    // whatever they held before.
    this.initSupplementalAttributes(null,null,null);
    // Default results option is Top-N with N = 1. The model name is cleared, and both prediction
    // lists keep their previous contents because predictions is null.
    this.initApplyOptions(ApplyStepOptions.TOPN_TARGETS,new Integer(1),null,null);
  }
  
  /**
   * Initializes schema, table and attributes structures
   * @param schema
   * @param table
   * @param attributes
   */
  public void initSupplementalAttributes(String schema, String table, Vector/*<ColumnInfo>*/ attributes)  {
    this.setSchema(schema);
    this.setTable(table);
    // A null list leaves both attribute lists unchanged rather than clearing them.
    if (attributes!=null) {
      /**
       * Define default and user edited settings
       */
      this.setDefSupplementalAttributes(new Vector(attributes));
      this.setCurSupplementalAttributes(new Vector(attributes));
    }
  }
  
  /**
   * Initializes apply options structures
   * @param defApplyOption
   * @param defNumberOfTopNPredictions
   * @param modelName
   * @param predictions
   */
  public void initApplyOptions(String defApplyOption, Integer defNumberOfTopNPredictions, String modelName, Vector/*<PredictionDetail>*/ predictions) 
  {
    /**
     * Define default and user edited settings
     */
    this.setDefApplyOption(defApplyOption);
    // The user setting starts equal to the default.
    this.setCurApplyOption(defApplyOption);
    this.setDefNumberOfTopNPredictions(defNumberOfTopNPredictions);
    this.setCurNumberOfTopNPredictions(defNumberOfTopNPredictions);
    this.setModelName(modelName);
    // Null predictions keep the existing lists, as in initSupplementalAttributes().
    if (predictions!=null) {
      this.setDefPredictions(new Vector(predictions));
      this.setCurPredictions(new Vector(predictions));
    }
  }

  /**
   * Creates (or returns if already created) a LDSDataSource related to 
   * the selected schema and table using default settings:
   */
  public LDSDataSource getSupplementalDataSource() {
    // Built once and cached. Later changes to schema or table do not rebuild it unless
    // setSupplementalDataSource(null) clears the cache first.
    if (this.supplementalDataSource==null) {
      Connection conn = null; 
      try {
        // The connection is held only for construction and run(), and the finally block closes it
        // whatever the outcome.
        conn=DM4JConnectionManager.getConnection();
        LDSDataSource ds = null;
        ds = new LDSDataSource(conn , this.getSchema(), this.getTable());
        ds.run();
        // Assigned only after run() returns normally. If it throws, the field stays null, this
        // call returns null, and the next call tries again.
        this.supplementalDataSource = ds;
      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        if (conn!=null) {try {conn.close();} catch (Exception ex2){}}
      }
    }
    return this.supplementalDataSource;
  }

  /**
   * Restores the default values to the "current settings" fields...
   */
  public void restoreToDefaultSettings() {
    // Setters copy the default Vectors, so later edits to the current lists do not reach the
    // defaults. Schema, table and model name are left as they are.
    this.setCurApplyOption(this.getDefApplyOption());
    this.setCurNumberOfTopNPredictions(this.getDefNumberOfTopNPredictions());
    this.setCurPredictions(this.getDefPredictions());
    this.setCurSupplementalAttributes(this.getDefSupplementalAttributes());
  }
  
  /**
   * Restore the "current settings" fields contents from a reference copy...
   * @param copy
   */
  public void restoreSettings(ApplyStepOptions copy) {
    // Only the "current" fields are taken from copy. Defaults, schema, table and model name of
    // this object are kept.
    this.setCurApplyOption(copy.getCurApplyOption());
    this.setCurNumberOfTopNPredictions(copy.getCurNumberOfTopNPredictions());
    this.setCurPredictions(copy.getCurPredictions());
    this.setCurSupplementalAttributes(copy.getCurSupplementalAttributes());
  }
    
  /**
   * Data validation: If "Top-N targets as apply results" option was selected 
   * checks if a value was defined to the number of top predictions
   * @param validations
   */
  protected void validateTopNPredictions(Vector validations) throws Exception {
    // Only presence is checked here, with no range check on the value.
    if (this.getCurNumberOfTopNPredictions()==null) {
      String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      String msgArgs[] = new String[1];
      msgArgs[0] = ResourceUtilities.getUILabel("APPLY_OPTION_TOPN_VALUE");
      // Errors are appended rather than thrown, so one validate() call can report several problems
      // through the caller's Vector.
      validations.add(new StateValidation(ApplyOutputOptionError.TOP_N_EMPTY,msg,msgArgs));
    }
  }

  /**
   * Data validation hook for the "Specific targets and probabilities as apply results" option;
   * performs no checks here.
   * @param validations
   */
  protected void validateSpecificPredictions(Vector validations) throws Exception {
  }


  /**
   * Validates the selected apply results option
   * @param validations
   * @throws Exception
   */
  public void validate(Vector validations) throws Exception {
    // Validate the Apply options...
    if (this.getCurApplyOption().compareTo(ApplyStepOptions.TOPN_TARGETS)==0) {
      // Reached only when the current option equals TOPN_TARGETS. Any option other than
      // TOPN_TARGETS or SPECIFIC_TARGETS, such as PROBABLE_TARGET, gets no checks.
      this.validateTopNPredictions(validations);
    } else if (this.getCurApplyOption().compareTo(ApplyStepOptions.SPECIFIC_TARGETS)==0) {
      this.validateSpecificPredictions(validations);
    }
  }

  /**
   * Schema setter
   * @param schema The schema to which the metadata table belongs
   */
  public void setSchema(String schema) {
    this.schema = schema;
  }

  /**
   * Schema getter
   * @return	schema (the schema to which the metadata table belongs)
   */
  public String getSchema() {
    return this.schema;
  }

  /**
   * Table setter
   * @param	table (The metadata table name)
   */
  public void setTable(String table) {
    this.table = table;
  }

  /**
   * Table getter
   * @return	table (The metadata table name)
   */
  public String getTable() {
    return this.table;
  }
  
  /**
   * Model name setter
   * @param modelName The model name
   */  
  public void setModelName(String modelName) {
    this.modelName = modelName;
  }

  /**
   * Model name getter
   * @return modelName
   */  
  public String getModelName() {
    return this.modelName;
  }

  /**
   * Sets the default supplemental attributes
   * @param supplementalAttributes a Vector of ColumnInfo
   */
  public void setDefSupplementalAttributes(Vector supplementalAttributes) {
    // The setter stores a copy, but the getter returns the held Vector itself. Changes made
    // through the getter therefore alter this object.
    this.defSupplementalAttributes = (supplementalAttributes!=null ? new Vector(supplementalAttributes) : null);
  }

  /**
   * Returns the default supplemental attributes
   * @return defSupplementalAttributes
   */  
  public Vector getDefSupplementalAttributes() {
    return this.defSupplementalAttributes;
  }

  /**
   * Sets the current supplemental attributes
   * @param supplementalAttributes a Vector of ColumnInfo
   */
  public void setCurSupplementalAttributes(Vector supplementalAttributes) {
    this.curSupplementalAttributes = (supplementalAttributes!=null ? new Vector(supplementalAttributes) : null);
  }

  /**
   * Returns the current supplemental attributes
   * @return curSupplementalAttributes
   */  
  public Vector getCurSupplementalAttributes() {
    return this.curSupplementalAttributes;
  }
  
  /**
   * Pre-set target values to get probabilities for
   * @param predictions 
   */
  public void setDefPredictions(Vector predictions) {
    this.defPredictions = (predictions!=null ? new Vector(predictions) : null);
  }
  
  /**
   * Pre-set target values to get probabilities for
   * @return Vector
   */  
  public Vector getDefPredictions() {
    return this.defPredictions;
  }

  /**
   * Pre-set target values to get probabilities for
   * @param predictions 
   */
  public void setCurPredictions(Vector predictions) {
    this.curPredictions = (predictions!=null ? new Vector(predictions) : null);
  }
  
  /**
   * Pre-set target values to get probabilities for
   * @return Vector
   */  
  public Vector getCurPredictions() {
    return this.curPredictions;
  }
  
  /**
   * The default number of top-N predictions
   * @param defNumberOfTopNPredictions
   */
  public void setDefNumberOfTopNPredictions(Integer defNumberOfTopNPredictions) {
    this.defNumberOfTopNPredictions = defNumberOfTopNPredictions;
  }
  
  /**
   * The default number of top-N predictions
   * @return defNumberOfTopNPredictions
   */  
  public Integer getDefNumberOfTopNPredictions() {
    return this.defNumberOfTopNPredictions;
  }
  
  /**
   * The current number of top-N predictions
   * @param curNumberOfTopNPredictions
   */
  public void setCurNumberOfTopNPredictions(Integer curNumberOfTopNPredictions) {
    // May be null. validateTopNPredictions() then reports TOP_N_EMPTY.
    this.curNumberOfTopNPredictions = curNumberOfTopNPredictions;
  }
  
  /**
   * The current number of top-N predictions
   * @return curNumberOfTopNPredictions
   */  
  public Integer getCurNumberOfTopNPredictions() {
    return this.curNumberOfTopNPredictions;
  }

  /**
   * Sets the LDSDataSource containing the selected schema and table
   * @param supplementalDataSource
   */
  public void setSupplementalDataSource(LDSDataSource supplementalDataSource) {
    this.supplementalDataSource = supplementalDataSource;
  }
  
  /**
   * The default apply results option
   * @param defApplyOption
   */
  public void setDefApplyOption(String defApplyOption) {
    this.defApplyOption = defApplyOption;
  }
  
  /**
   * The default apply results option
   * @return defApplyOption
   */  
  public String getDefApplyOption() {
    return this.defApplyOption;
  }
  
  /**
   * The current apply results option
   * @param curApplyOption
   */
  public void setCurApplyOption(String curApplyOption) {
    this.curApplyOption = curApplyOption;
  }
  
  /**
   * The current apply results option
   * @return curApplyOption
   */  
  public String getCurApplyOption() {
    return this.curApplyOption;
  }
}
