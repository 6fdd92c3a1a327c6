/*
 * Holds the state and behaviour shared by every data-mining activity: an ordered vector of steps,
 * plus the tables, columns, cost matrices, priors and sequence settings those steps read.
 * Subclasses supply the step list through construct(). initDefaults then fetches a case count once
 * and pushes it into the options of each step. Lookup helpers walk _steps by exact class name or
 * by position, so a step can find the output of the nearest earlier completed transform, split or
 * build step. Persistence goes through the DM4J$ACTIVITIES table: store serialises the whole
 * object to XML and inserts or updates the row by name, restore rebuilds an activity from that
 * XML, and delete resets the steps and drops generated objects before removing the row.
 */
package oracle.dmt.dm4j.activity;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.XMLPersistence;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.steps.AbstractTransformationStep;
import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.activity.steps.DiscretizationStepOptions;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.MissingValuesStepOptions;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStepOptions;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStepOptions;
import oracle.dmt.dm4j.activity.steps.ResidualPlotStep;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.activity.steps.SplitStep;
import oracle.dmt.dm4j.activity.steps.SplitStepOptions;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.activity.steps.TextTestStep;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CaseCountDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.jdbc.OraclePreparedStatement;
import oracle.xdb.XMLType;

/**
 * Base class for all activities.
 * Activities are built with steps.
 *
 */
public abstract class AbstractActivity implements Activity, Serializable {
  /**
   * Steps in execution order. Every index-based lookup, backward scan and insertion position below
   * depends on this order, and getSteps hands out this same vector rather than a copy.
   */
  protected Vector                   _steps  =  new Vector();
  protected String                   _txnDataSeqID;
  protected String                   _txnDataSeqAttr;
  protected String                   _txnDataSeqValue;
  protected String                   _name;
  protected String                   _comment;
  protected Date                     _timestamp;
  private   int                      _version;
  protected InputDataFormat          _inputDataFormat;
  /**
   * Starts as an empty structure, not null. findPreviousTransformStepOutput falls back to it when
   * no earlier transform step has completed, and delete drops it from the database.
   */
  protected ComplexDataStructure     _inputDataDescriptor = new ComplexDataStructure();
  /**
   * Dm4j table for activities with a table data source
   */
  protected Table _twodDataSource;
  protected Table                    _caseTable;
  protected Column                   _caseColumn;
  /**
   * Zero means the count has not been fetched yet, which is the only case in which initDefaults
   * queries the database.
   */
  protected int                      _caseCount; // needed for large sampling
  protected LinkedHashSet                     _tables;
  /**
   * Supervised activities only.
   */
  protected Table                    _targetTable;  // for supervised models
  protected Column                   _targetColumn;
  protected String                   _targetValue;
  protected Column                   _textColumn;
  protected Table                    _textTable;

  /**
   * Build and test cost matrix tables. delete drops both by name in the current user's schema,
   * each inside its own try.
   */
  protected Table                    _curBuildCostMatrix;
  protected boolean                  _useBuildCostMatrix;
  protected Table                    _curTestCostMatrix;
  protected boolean                  _useTestCostMatrix;
  protected Table                    _thresholdCostMatrix;
  /**
   * Backing field for getBuildPriors and setBuildPriors; target priors are kept separately in
   * _targetPriors.
   */
  protected HashMap                  _priors;
  protected HashMap                  _targetPriors;
  /**
   * Field initialisers run before this body, so _steps ends up as an empty vector and
   * _inputDataDescriptor as an empty structure, while the fields set here start null, false or
   * zero. _twodDataSource and _caseColumn are not assigned and keep the default null.
   */
  public AbstractActivity() {
    _inputDataFormat   = null;
    _txnDataSeqID      = null;
    _txnDataSeqAttr    = null;
    _txnDataSeqValue   = null;
    _name              = null;
    _comment           = null;
    _timestamp         = null;
    _version           = 0;
    _caseTable         = null;
    _tables            = null;
    _targetColumn      = null;
    _targetTable       = null;
    _textColumn        = null;
    _textTable         = null;
    _targetValue       = null;
    _curBuildCostMatrix   = null;
    _useBuildCostMatrix   = false;
    _curTestCostMatrix = null;
    _useTestCostMatrix = false;
    _priors            = null;
    _caseCount         = 0;
  }

  abstract public void construct();
  abstract public String getTitle();
  abstract public ActivityType getType();
  abstract public String getDescription();
  /**
   * Counts rows of the case table only when _caseCount is still 0, so a count set earlier through
   * setCaseCount or a previous call is kept. Any failure, including a null case table, is printed
   * and leaves the count at 0. The loop still runs in that case, and every step's options are then
   * initialised and given 0.
   */
  public void initDefaults() {
    int stepsLen = _steps.size();
    if (_caseCount == 0) {
      Connection conn = null;
      try {
        conn = DM4JConnectionManager.getDbConnection();
        CaseCountDataSource caseCountDS =
          new CaseCountDataSource(conn, getCaseTable().getSchema(), getCaseTable().getName());
        caseCountDS.run();
        _caseCount = caseCountDS.getCaseCount();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally {
        // The connection is closed on both the success and the failure path, because the count is
        // needed only once.
        try {if (conn != null) conn.close();}
        catch (Exception ignore) {ignore.printStackTrace();}
        conn = null;
      }
    }
    for (int i = 0; i < stepsLen; i++) {
      AbstractStep step = (AbstractStep) _steps.get(i);
      AbstractStepOptions stepOptions = step.getStepOptions();
      // Options are initialised for this activity's type before the case count is applied, so the
      // count is written onto already initialised options.
      stepOptions.init(this.getType());
      // Only these six option kinds receive the case count; any other step's options are only
      // initialised.
      if (stepOptions instanceof SampleStepOptions) {
        ((SampleStepOptions)stepOptions).setCaseCount(_caseCount);
      }
      else if (stepOptions instanceof MissingValuesStepOptions) {
        ((MissingValuesStepOptions)stepOptions).setCaseCount(_caseCount);
      }
      else if (stepOptions instanceof DiscretizationStepOptions) {
        ((DiscretizationStepOptions)stepOptions).setCaseCount(_caseCount);
      }
      else if (stepOptions instanceof NormalizeStepOptions) {
        ((NormalizeStepOptions)stepOptions).setCaseCount(_caseCount);
      }
      else if (stepOptions instanceof OutlierTreatmentStepOptions) {
        ((OutlierTreatmentStepOptions)stepOptions).setCaseCount(_caseCount);
      }
      else if (stepOptions instanceof SplitStepOptions) {
        ((SplitStepOptions)stepOptions).setCaseCount(_caseCount);
      }
    }
  }

  public ComplexDataStructure  getInputDataDescriptor() {
    return _inputDataDescriptor;
  }

  public void setInputDataDescriptor(ComplexDataStructure dds){
    _inputDataDescriptor = dds;
  }

  /**
   * Runs only for the listed algorithm activities; for any other type the step list is left
   * unchanged. An existing MissingValuesStep is moved rather than duplicated. It is placed right
   * after the Sample step, or first if there is none. Example: [MV, Sample, Build] becomes
   * [Sample, Build] after removal, then MV goes in at index 1, giving [Sample, MV, Build].
   */
  public void addMissingValuesStep() {
    if (this instanceof AdaptiveBayesActivity ||
        this instanceof AdaptiveBayesApplyActivity ||
        this instanceof AdaptiveBayesTestActivity ||
        this instanceof NaiveBayesActivity ||
        this instanceof NaiveBayesApplyActivity ||
        this instanceof NaiveBayesTestActivity ||
        this instanceof AttributeImportanceActivity ||
        this instanceof DecisionTreeActivity ||
        this instanceof DecisionTreeApplyActivity ||
        this instanceof DecisionTreeTestActivity ||
        this instanceof OClusterActivity ||
        this instanceof OClusterApplyActivity) {
        SampleStep ss = findSampleStep();
        MissingValuesStep mvs = findMissingValuesStep();
        if (null == mvs)  {
          mvs = new MissingValuesStep();
        }
        else {
          // Removing first means indexOf(ss) below is taken on the list without this step, so the
          // insert position is not off by one when MV came before Sample.
          _steps.remove(mvs);
        }
        int insert = 0;
        if (ss != null) {        // insert after the Sample step
          insert = _steps.indexOf(ss) + 1;
        }
        _steps.insertElementAt(mvs, insert);
    }
  }

  /**
   * For the listed activities, adds a TextStep in front of the first Build step; without a Build
   * step, in front of the Apply step; without either, in front of the Test step. Each call inserts
   * new steps without looking for an existing TextStep. Example: [Split, Build, Test] becomes
   * [Split, Text, Build, Test], and then, because both Split and Test exist, [Split, Text, Build,
   * TextTest, Test].
   */
  public void addTextStep() {
    if (this instanceof SVMRegressionActivity ||
        this instanceof SVMRegressionApplyActivity ||
        this instanceof SVMRegressionTestActivity ||
        this instanceof KMeansActivity ||
        this instanceof KMeansApplyActivity ||
        this instanceof AnomalyDetectionActivity ||
        this instanceof AnomalyDetectionApplyActivity ||
        this instanceof SVMClassificationActivity ||
        this instanceof SVMClassificationApplyActivity ||
        this instanceof SVMClassificationTestActivity ||
        this instanceof NMFApplyActivity ||
        this instanceof NMFActivity
        ) {
      BuildStep bs = findBuildStep();
      ApplyStep as = findApplyStep();
      SplitStep ss = findSplitStep();
      TestMetricStep tms = findTestMetricStep();
      int insertLoc = 0;
      if (bs != null) {
        insertLoc = _steps.indexOf(bs);  // insert in front of Build step
        _steps.insertElementAt(new TextStep(), insertLoc);
        if (ss != null && tms != null) {
          // The Test step's index is read after the TextStep insertion, so it already reflects the
          // shift caused by that insert.
          insertLoc = _steps.indexOf(tms);  // insert in front of Test step
          _steps.insertElementAt(new TextTestStep(), insertLoc);
        }
      }
      else if (as != null) {
        insertLoc = _steps.indexOf(as);  // insert in front of Apply step
        _steps.insertElementAt(new TextStep(), insertLoc);
      }
      else if (tms != null) {
        insertLoc = _steps.indexOf(tms);  // insert in front of Test step
        _steps.insertElementAt(new TextStep(), insertLoc);
      }
    }
  }

  public java.sql.Date getTimestamp() {
    return _timestamp;
  }

  public void setTimestamp(java.sql.Date aDate) {
    _timestamp = aDate;
  }

  public void setInputTableFormat(InputDataFormat dmif) {
    _inputDataFormat = dmif;
  }

  public InputDataFormat getInputTableFormat() {
    return _inputDataFormat;
  }


  /**
   * Reads the schema from the two-dimensional data source, so setTwodDataSource must have been
   * called with a non-null table first.
   */
  public String getInputSchemaName() {
    return _twodDataSource.getSchema();
  }

  public Table getTargetTable() {
    return _targetTable;
  }

  public Table getTwodDataSource() {
    return _twodDataSource;
  }

  public void setTwodDataSource(Table table) {
    _twodDataSource = table;
  }
  public void setTargetTable(Table table){
    _targetTable = table;
  }
  public Column getTargetColumn() {
    return _targetColumn;
  }
  public void setTargetColumn(Column column){
    _targetColumn = column;
  }
  public String getTargetValue() {
    return _targetValue;
  }
  public void setTargetValue(String targetVal) {
    _targetValue = targetVal;
  }
  public Column getTextColumn() {
    return _textColumn;
  }
  public void setTextColumn(Column column){
    _textColumn = column;
  }
  public Table getTextTable() {
    return _textTable;
  }
  public void setTextTable(Table table) {
    _textTable = table;

  }

  public Table getCurBuildCostMatrix() {
    return _curBuildCostMatrix;
  }
  public void setCurBuildCostMatrix(Table table){
    _curBuildCostMatrix = table;
  }
  public boolean useBuildCostMatrix() {
    return _useBuildCostMatrix;
  }
  public void setUseBuildCostMatrix(boolean t){
    _useBuildCostMatrix = t;
  }

  public Table getCurTestCostMatrix() {
    return _curTestCostMatrix;
  }
  public void setCurTestCostMatrix(Table table){
    _curTestCostMatrix = table;
  }
  public boolean useTestCostMatrix() {
    return _useTestCostMatrix;
  }
  public void setUseTestCostMatrix(boolean t){
    _useTestCostMatrix = t;
  }

  public HashMap getBuildPriors() {
    return _priors;
  }
  public void setBuildPriors(HashMap priors){
    _priors = priors;
  }
  public void setTargetPriors(HashMap priors){
    _targetPriors = priors;
  }
  public HashMap getTargetPriors() {
    return _targetPriors;
  }
  public void setSequenceID(String seqID) {
    _txnDataSeqID = seqID;
  }
  public String getSequenceID() {
    return _txnDataSeqID;
  }
  public void setSequenceAttribute(String attrName) {
    _txnDataSeqAttr = attrName;
  }
  public String getSequenceAttribute() {
    return _txnDataSeqAttr;
  }
  public void setSequenceValue(String val) {
    _txnDataSeqValue = val;
  }
  public String getSequenceValue() {
    return _txnDataSeqValue;
  }

  public Vector getSteps() {
    return _steps;
  }
  /**
   * Replaces the vector reference itself, and getSteps returns the live vector, so later changes
   * made through either are seen by this activity.
   */
  public void setSteps(Vector steps) {
    _steps = steps;
  }
  public Table getCaseTable() {
    return _caseTable;
  }
  public void setCaseTable(Table table) {
    _caseTable = table;
  }
  public Column getCaseColumn() {
    return _caseColumn;
  }
  public void setCaseColumn(Column column) {
    _caseColumn = column;
  }
  public int getCaseCount() {
    return _caseCount;
  }
  public void setCaseCount(int val) {
    _caseCount = val;
  }
  public LinkedHashSet getTables() {
    return _tables;
  }
  public void setTables(LinkedHashSet tables) {
    _tables = tables;
  }
  /**
   * Copying into a LinkedHashSet drops duplicate tables and keeps the first-seen order of the
   * vector.
   */
  public void setRelatedTables(Vector relatedTables) {
    _tables = new LinkedHashSet(relatedTables);
  }
  /**
   * Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
   */
  public AbstractStep getStep(int stepIndex) {
    return (AbstractStep) _steps.get(stepIndex);
  }
  /**
   * Compares by identity, not equals, so only the very same step instance matches. Returns -1 when
   * the step is not in the list, and callers rely on that value in their loop bounds.
   */
  public int findStepIndex(AbstractStep step) {
    int loc = -1;
    for (int i = 0; i < _steps.size(); i++) {
      AbstractStep tmpStep = (AbstractStep) _steps.get(i);
      if (step == tmpStep) {
        loc = i;
        break;
      }
    }
    return loc;
  }
  public String getName() {
    return _name;
  }
  public void setName(String name) {
    _name = name;
  }
  public void setComment(String comment) {
    _comment = comment;
  }
  public String getComment() {
    return _comment;
  }
  /**
   * Looks up the row by name. Only the ACTIVITY column's XML, read through XMLType.getStringVal,
   * is used to build the returned object. Database errors are rethrown after the statement and
   * connection are closed.
   */
  public static AbstractActivity restore(String name) throws Exception {
    Connection conn = null;
    OraclePreparedStatement pstmt = null;
    String actName = null;
    String actType = null;
    String actAct  = null;
    String actComm = null;
    java.sql.Date actDate = null;
    try {
      conn = DM4JConnectionManager.getDbConnection();
      pstmt = (OraclePreparedStatement) conn.prepareStatement("select NAME, TYPE, ACTIVITY, COMMENTS,"+
                                                            "CREATION_DATE"+
                                                            " from DM4J$ACTIVITIES where NAME = ?");
      pstmt.setString(1, name);
      ResultSet rset = pstmt.executeQuery();
      if (rset.next()) {
        // Columns are read in SELECT-list order through an incrementing index, so any change to
        // the SELECT must change these reads in the same order.
        int columnIdx = 1;
        actName = rset.getString(columnIdx++);
        actType = rset.getString(columnIdx++);
        actAct  = ((XMLType)rset.getObject(columnIdx++)).getStringVal();
        actComm = rset.getString(columnIdx++);
        actDate = rset.getDate(columnIdx++);
      }
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      if (null != pstmt) try {pstmt.close();pstmt = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
      if (null != conn) try {conn.close(); conn = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
    }
    return (AbstractActivity) XMLPersistence.fromXML(actAct);
  }

  //
  // find the output of the step immediately prior to the input step
  //
  public ComplexDataStructure findPreviousTransformStepOutput(AbstractStep currentStep) {
    // When no earlier transform or text step has completed, this returns the activity's own input
    // descriptor, so the first transform reads the raw input description.
    AbstractStep prevStep = findPreviousTransformStep(currentStep);
    if (prevStep != null) {
      return prevStep.getOutputDataDescriptor();
    }
    else {
      return this.getInputDataDescriptor();
    }
  }

  //
  // find the previous transform step for the input step
  //
  public AbstractStep findPreviousTransformStep(AbstractStep currentStep) {
    AbstractStep aStep = null;
    int currentIdx = findStepIndex(currentStep);
    // Scans backward from the step just before currentStep and stops at the nearest one that is
    // both a transform or text step and complete. Example: with [A complete, B incomplete, C],
    // both A and B transforms, asking for C skips B and returns A. If currentStep is absent its
    // index is -1, so the loop does not run and the result is null.
    for (int i = currentIdx; i > 0; i--) {
      aStep = getStep(i-1);
      if ((aStep instanceof AbstractTransformationStep || aStep instanceof TextStep) &&
          aStep.getIsComplete()) {
        return aStep;
      }
    }
    return null;
  }
  public AbstractStep findLastCompletedStep() {
    AbstractStep aStep;
    // Scans from the last step back to the first and returns the latest step that is complete
    // without data-miner errors. The instanceof test is true for every non-null element, so in
    // practice it only skips null entries.
    for (int idx = _steps.size(); idx > 0 ; idx--) {
      aStep = getStep(idx - 1);
      if (aStep instanceof AbstractStep) {
        if (aStep.getIsComplete() && !aStep.hasDataMinerErrors()) {
          return aStep;
        }
      }
    }
    return null;
  }
  //
  // find the test output of the nearest completed SplitStep before the input step
  //
  public ComplexDataStructure findSplitTestOutput(AbstractStep currentStep) {
    // Returns the test-side output of the nearest completed SplitStep before currentStep. The
    // result is null if no such split exists or if currentStep is not in the list.
    int currentIdx = findStepIndex(currentStep);
    for (int i = currentIdx; i > 0; i--) {
      AbstractStep aStep = getStep(i-1);
      if (aStep instanceof SplitStep && aStep.getIsComplete()) {
        return ((SplitStep)aStep).getTestOutputDataDescriptor();
      }
    }
    return null;
  }
  //
  // Retrieve the model name and schema.
  //
  public Hashtable findModelStepOutput() {
    // Yields a two-entry table only when a Build step exists and has completed, otherwise null.
    // SCHEMA is taken from the current connection user rather than from anything stored in the
    // activity.
    Hashtable modelDescr = null;
    BuildStep bs = findBuildStep();
    if (bs != null && bs.getIsComplete()) {
      modelDescr = new Hashtable(2);
      modelDescr.put("SCHEMA", DM4JConnectionManager.getUser());
      modelDescr.put("MODEL", bs.getOutputMiningName());
    }
    return modelDescr;
  }
  /**
   * Matches the exact runtime class name, so a subclass of the requested step does not match. The
   * first matching step in list order wins, and null is returned when none matches.
   */
  public AbstractStep findStep(String className){
    boolean stepFound = false;
    Vector steps = getSteps();
    AbstractStep step = null;
    Iterator iter = steps.iterator();
    while (iter.hasNext()) {
      step = (AbstractStep) iter.next();
      if (step.getClass().getName().equals(className)) {
        stepFound = true;
        break;
      }
    }
    return (stepFound) ? step : null;
  }
  public SplitStep findSplitStep() {
    // Each finder resolves its Class lazily into a static cache field on first use, then looks the
    // step up by that class's name.
    return  (SplitStep) findStep((splitStepClass == null? splitStepClass = classForName("oracle.dmt.dm4j.activity.steps.SplitStep"): splitStepClass).getName());
  }

  public BuildStep findBuildStep() {
    return (BuildStep) findStep((buildStepClass == null? buildStepClass = classForName("oracle.dmt.dm4j.activity.steps.BuildStep"): buildStepClass).getName());
  }

  public ApplyStep findApplyStep() {
    return (ApplyStep) findStep((applyStepClass == null? applyStepClass = classForName("oracle.dmt.dm4j.activity.steps.ApplyStep"): applyStepClass).getName());
  }

  public TestMetricStep findTestStep() {
    // findTestStep and findTestMetricStep share the same cache field and return the same
    // TestMetricStep.
    return (TestMetricStep) findStep((testMetricStepClass == null? testMetricStepClass = classForName("oracle.dmt.dm4j.activity.steps.TestMetricStep"): testMetricStepClass).getName());
  }

  public SampleStep findSampleStep() {
    return (SampleStep) findStep((sampleStepClass == null? sampleStepClass = classForName("oracle.dmt.dm4j.activity.steps.SampleStep"): sampleStepClass).getName());
  }

  public TestMetricStep findTestMetricStep() {
    return (TestMetricStep) findStep((testMetricStepClass == null? testMetricStepClass = classForName("oracle.dmt.dm4j.activity.steps.TestMetricStep"): testMetricStepClass).getName());
  }

  public ResidualPlotStep findResidualPlotStep() {
    return (ResidualPlotStep) findStep((residualPlotStepClass == null? residualPlotStepClass = classForName("oracle.dmt.dm4j.activity.steps.ResidualPlotStep"): residualPlotStepClass).getName());
  }
  public TextStep findTextStep() {
    return (TextStep) findStep((textStepClass == null? textStepClass = classForName("oracle.dmt.dm4j.activity.steps.TextStep"): textStepClass).getName());
  }
  protected AbstractStep findTransformStepOfType(AbstractStep transformStepIn) {
    // Returns the first step whose exact runtime class equals that of the given step. The given
    // instance itself is returned when it is the first of its class in the list.
    boolean stepFound = false;
    AbstractStep step = null;
    AbstractStep tmpStep = null;
    Iterator iter = _steps.iterator();
    while (iter.hasNext()) {
      tmpStep = (AbstractStep) iter.next();
      if (transformStepIn.getClass().getName().equals(tmpStep.getClass().getName())) {
        stepFound = true;
        step = tmpStep;
        break;
      }
    }
    return (stepFound) ? step : null;
  }
  public MissingValuesStep findMissingValuesStep() {
    return (MissingValuesStep) findStep((missingValuesStepClass == null? missingValuesStepClass = classForName("oracle.dmt.dm4j.activity.steps.MissingValuesStep"): missingValuesStepClass).getName());
  }
  public DiscretizationStep findDiscretizationStep() {
    return (DiscretizationStep) findStep((discretizationStepClass == null? discretizationStepClass = classForName("oracle.dmt.dm4j.activity.steps.DiscretizationStep"): discretizationStepClass).getName());
  }
  public NormalizeStep findNormalizeStep() {
    return (NormalizeStep) findStep((normalizeStepClass == null? normalizeStepClass = classForName("oracle.dmt.dm4j.activity.steps.NormalizeStep"): normalizeStepClass).getName());
  }
  //
  // this checks if one or more steps that follow the input step are complete
  //
  public boolean isSubsequentStepComplete(AbstractStep currentStep) {
    // Looks only at steps after currentStep. If currentStep is absent its index is -1, so the scan
    // starts at 0 and covers the whole list.
    boolean haveCompletedSteps = false;
    int currentIdx = findStepIndex(currentStep);
    for (int i = currentIdx + 1; i < _steps.size(); i++) {
      AbstractStep aStep = (AbstractStep) _steps.get(i);
      if (aStep.getIsComplete()) {
        haveCompletedSteps = true;
        break;
      }
    }
    return haveCompletedSteps;
  }
  //
  // this checks if one or more steps that follow the input step are in error
  //
  public boolean isSubsequentStepError(AbstractStep currentStep) {
    // Same scan as isSubsequentStepComplete, but it tests for data-miner errors instead of
    // completion.
    boolean haveErrorSteps = false;
    int currentIdx = findStepIndex(currentStep);
    for (int i = currentIdx + 1; i < _steps.size(); i++) {
      AbstractStep aStep = (AbstractStep) _steps.get(i);
      if (aStep.hasDataMinerErrors())  {
        haveErrorSteps = true;
        break;
      }
    }
    return haveErrorSteps;
  }
  //
  // this checks whether the first DiscretizationStep is complete
  //
  public boolean isDataPrepared() throws Exception {
    // Only the first DiscretizationStep, or a subclass of it, is consulted; later ones are
    // ignored. With no such step at all, an exception is thrown instead of returning false.
    boolean prepared = false;
    boolean discretStepFound = false;
    for (int i = 0; i < _steps.size(); i++) {
      AbstractStep step = (AbstractStep) _steps.get(i);
      if (step instanceof DiscretizationStep)  {
        discretStepFound = true;
        if (step.getIsComplete()) {
          prepared = true;
        }
        break;
      }
    }
    if (!discretStepFound) {
      throw new Exception("Activity does not contain a data preparation step");
    }
    return prepared;
  }
  public void resetAllSteps() throws Exception {
    // getStep(0) throws on an empty step list, and the boolean returned by resetSteps is dropped
    // here.
    resetSteps(getStep(0));
  }
  public boolean resetSteps(AbstractStep firstSelectedStep) throws Exception {
    // Returns false when the user declines either confirmation. Otherwise it resets steps on a
    // progress-bar process, then stores the activity unless the user cancelled. It returns true
    // even after a cancel, in which case nothing is stored.
    final BrowserFrame mainFrame = BrowserFrame.getMainFrame();
    ResourceBundle bundle = BrowserUtils.getBundleInstance();
    final ResourceBundle activityBundle = BrowserUtils.getActivityBundleInstance();
    int response = JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(),
                                           bundle.getString("COMMON_RESET_STEPS_QUESTION"),
                                           DM4JVersion.getFullBrowserName(),
                                           JOptionPane.YES_NO_OPTION,
                                           JOptionPane.WARNING_MESSAGE,
                                                null,
                                                null,
                                                null);

    if (response != JOptionPane.YES_OPTION ) {
      return false;
    }
    int fromIdx = findStepIndex(firstSelectedStep);
    boolean buildStepIncomplete = false;
    int dependentObjs = 0;
    int toIdx = 0;
    BuildStep buildStep = findBuildStep();
    if(buildStep != null) {
      // The flag takes the value of getIsComplete, so it is true when the Build step has
      // completed.
      buildStepIncomplete = buildStep.getIsComplete();
      if (buildStepIncomplete) {
        toIdx = findStepIndex(buildStep);
        // Dependent objects are counted only when the reset range starts at or before the Build
        // step, meaning the Build step itself will be reset. A failed count leaves dependentObjs
        // at 0, so the second prompt is skipped.
        if (fromIdx <= toIdx) {
          //
          // a stored object may or may not be dependent on the BUILD step
          //
          DMEMetadata dmemd = DMEMetadata.getInstance();
          Connection conn =  null;
          try {
            conn = DM4JConnectionManager.getDbConnection();
            dependentObjs =  dmemd.objectOwnedByActivityCount(conn,"BUILD",
                                                              buildStep.getOutputMiningName(),this.getName());
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          finally {
            if (null != conn) {
              try {conn.close(); conn = null;}
              catch (Exception ignore) {ignore.printStackTrace();}
            }
          }
        }
      }
    }

    // A second confirmation is required only when a completed Build step falls inside the reset
    // range and at least one stored object depends on it.
    if (buildStepIncomplete) {
      if (fromIdx <= toIdx) {
        if (dependentObjs > 0) {
          response = JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(),
                                                  bundle.getString("COMMON_RESET_STEPS_DEL_BUILD_QUESTION"),
                                                  DM4JVersion.getFullBrowserName(),
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.WARNING_MESSAGE,
                                                  null,
                                                  null,
                                                  null);
          if (response != JOptionPane.YES_OPTION ) {
            return false;
          }
        }
      }
    }

    // Resets, in list order, every step from the chosen one to the end that is complete or has
    // errors, posting a progress message for each. A failure is saved through setException and the
    // bar is still marked done, so the caller can report it.
    class ResetStepThread extends LongRunningProcess {

      AbstractStep _step;
      ResetStepThread(AbstractStep aStep){
        _step = aStep;
      }
      public void run() {
        try {
          // The start index is looked up when the process runs, so it reflects the list at that
          // moment rather than when the object was created.
          for (int i = findStepIndex(_step ); i < _steps.size(); i++) {
            AbstractStep nextStep = (AbstractStep) _steps.get(i);
            if (nextStep.getIsComplete() || nextStep.hasDataMinerErrors()) {
              String stepDesc = nextStep.getTitle();
              String stepMsg = activityBundle.getString("ACTIVITY_RESETTING_STEP");
              stepMsg = stepMsg + " " + stepDesc;
              getProgressBar().updateProgress(stepMsg, null);
              nextStep.reset();
            }
          }
          getProgressBar().setDoneStatus();
        }
        catch (Exception e) {
          setException(e);
          getProgressBar().setDoneStatus();
        }
      }
    }
    ResetStepThread rst =  new ResetStepThread(firstSelectedStep);
    ProgressBar progressBar = new ProgressBar(BrowserFrame.getMainFrame(),activityBundle.getString("ACTIVITY_RESET"), rst, true);
    rst.setProgressBar(progressBar);
    progressBar.start(activityBundle.getString("ACTIVITY_RESETTING_STEPS"),null);
    // After start returns, a saved exception is shown to the user and rethrown, which means store
    // is skipped after a failed reset.
    Exception exception = rst.getException();
    if (exception != null) {
      JOptionPane.showMessageDialog(mainFrame, activityBundle.getString("ACTIVITY_FAILED_RESET"),
                                    DM4JVersion.getFullBrowserName(),
                                    JOptionPane.ERROR_MESSAGE);
      throw exception;
    }
    else if (!progressBar.hasUserCancelled()) {
      try {
        // Persists the reset state of the steps so the stored XML matches what the user now sees.
        this.store();// should persist here
      }
      catch (Exception sqle) {
        JOptionPane.showMessageDialog(mainFrame, activityBundle.getString("CANNOT_STORE"),
                                      DM4JVersion.getFullBrowserName(),
                                      JOptionPane.ERROR_MESSAGE);
        throw sqle;
      }
    }
    return true;
  }
  //
  // remove text and transformation steps
  //
  public void removeTransformSteps() throws Exception {
    // Allowed only for apply and test activities, and throws for any other type. Removing from the
    // highest index down means each removal shifts only positions that were already visited.
    if (this instanceof AbstractApplyActivity || this instanceof AbstractTestActivity) {
      int sz = _steps.size() - 1;
      for (int i = sz; i >= 0; i--) {
        AbstractStep step = (AbstractStep) _steps.get(i);
        if (step instanceof TextStep ||  step instanceof AbstractTransformationStep) {
          _steps.remove(i);
        }
      }
    }
    else {
      throw new Exception ("Activity type is not valid for transform step removal");
    }
  }
  //
  // get activity names hash
  //
  public static HashMap getNamesHash(Connection conn, ActivityType[] actTypeFltr) throws Exception {
    // Each name maps to itself, so the map works as a name set. A null filter selects every
    // activity. Example: types X and Y give " WHERE TYPE IN ('X', 'Y')", built from each type's
    // toString. The caller owns the connection; only the statement and result set are closed here.
    String whereClause = " WHERE TYPE IN (";
    if (null != actTypeFltr) {
      for (int i = 0 ; i < actTypeFltr.length; i++) {
        if (i == actTypeFltr.length - 1) {
          whereClause  = whereClause + "'"+actTypeFltr[i] + "'" +")";
        }
        else {
          whereClause  = whereClause + "'"+actTypeFltr[i] + "'" + ", ";
        }
      }
    }
    Connection connection = conn;
    PreparedStatement pstmt = null;
    ResultSet rslt = null;
    HashMap namesHash = new HashMap();
    try {
      String query = "select NAME from DM4J$ACTIVITIES";
      if (actTypeFltr != null) {
        query = query + whereClause;
      }
      pstmt = connection.prepareStatement(query);
      rslt  = pstmt.executeQuery();
      while (rslt.next()) {
        String name = rslt.getString(1);
        namesHash.put(name,name);
      }
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      if (null != pstmt) try {pstmt.close(); pstmt = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
      if (null != rslt) try {rslt.close(); rslt = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
    }
    return namesHash;
  }

  public static HashMap getNamesHash(Connection conn) throws Exception {
    return getNamesHash(conn, null);
  }

  public static String[] getNames(Connection conn) throws Exception {
    // A null filter makes getNames return every stored activity name.
    return getNames(conn, null);
  }
  //
  // get activity names
  //
  public static String[] getNames(Connection conn, ActivityType [] actTypeFltr) throws Exception {
    // Builds the same TYPE filter as getNamesHash and returns the names in result-set order. The
    // result is an empty array when no rows match, and the caller's connection is left open.
    String whereClause = " WHERE TYPE IN (";
    if (null != actTypeFltr) {
      for (int i = 0 ; i < actTypeFltr.length; i++) {
        if (i == actTypeFltr.length - 1) {
          whereClause  = whereClause + "'"+actTypeFltr[i] + "'" +")";
        }
        else {
          whereClause  = whereClause + "'"+actTypeFltr[i] + "'" + ", ";
        }
      }
    }
    Connection connection = conn;
    PreparedStatement pstmt = null;
    ResultSet rslt = null;
    Vector namesList = new Vector();
    try {
      String query = "select NAME from DM4J$ACTIVITIES";
      if (actTypeFltr != null) {
        query = query + whereClause;
      }
      pstmt = connection.prepareStatement(query);
      rslt  = pstmt.executeQuery();
      while (rslt.next()) {
        namesList.add(rslt.getString(1));
      }
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      if (null != pstmt) try {pstmt.close(); pstmt = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
      if (null != rslt) try {rslt.close(); rslt = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
    }
    return (String[]) namesList.toArray(new String[0]);
  }



  public void store() throws Exception {
    // Serialises the whole object to XML, then updates the row if the name already exists or
    // inserts a new one. An update changes only ACTIVITY and COMMENTS, so the stored TYPE and
    // CREATION_DATE are kept. The change is committed explicitly before the statement and
    // connection are closed.
    Connection conn = null;
    OraclePreparedStatement pstmt = null;
    try {
      conn = DM4JConnectionManager.getDbConnection();
      // The XML value is created on the same connection that runs the update or insert, before the
      // branch, so both paths bind the same object.
      XMLType xml = XMLType.createXML(conn,XMLPersistence.toXML(this));
      int parameterIdx = 1;
      if (activityExists(conn, this.getName())) {
        pstmt = (OraclePreparedStatement) conn.prepareStatement(
          "update DM4J$ACTIVITIES set ACTIVITY = ?, COMMENTS = ?  where NAME = ?"  );
        pstmt.setObject(parameterIdx++, xml);
        pstmt.setString(parameterIdx++, this.getComment());
        pstmt.setString(parameterIdx++, this.getName());
      }
      else {
        // The insert has no column list, so these five parameters must stay in the table's column
        // order: name, type, XML, comment, timestamp.
        pstmt = (OraclePreparedStatement) conn.prepareStatement(
          "insert into DM4J$ACTIVITIES values (?, ?, ?, ?, ?)");
        pstmt.setString(parameterIdx++, this.getName());
        pstmt.setString(parameterIdx++, this.getType().toString());
        pstmt.setObject(parameterIdx++, xml);
        pstmt.setString(parameterIdx++, this.getComment());
        pstmt.setDate(parameterIdx++, this.getTimestamp());
      }
      pstmt.executeUpdate();
      conn.commit();
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      if (null != pstmt) try {pstmt.close();pstmt = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
      if (null != conn) try {conn.close(); conn = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
    }
  }

  //
  // check if activity already exists
  //
  private static boolean activityExists(Connection conn, String name) throws Exception{
    // Returns true when at least one row has this name. The connection belongs to the caller and
    // is not closed here.
    PreparedStatement pstmt = null;
    ResultSet rslt = null;
    boolean activityExists = false;
    try {
      pstmt = (OraclePreparedStatement) conn.prepareStatement(
        "select NAME from DM4J$ACTIVITIES where NAME = ?");
      pstmt.setString(1, name);
      rslt = pstmt.executeQuery();
      rslt = pstmt.executeQuery();
      if (rslt.next()) {
        activityExists = true;
      }
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      if (null != pstmt) try {pstmt.close();pstmt = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
      if (null != rslt) try {rslt.close();rslt = null;}
      catch (Exception ignore) {ignore.printStackTrace();}
    }
    return activityExists;
  }

  // Delete the row whose name is specified from the ACTIVITIES table.
  //
  public static void delete(String actName, boolean b) throws Exception {
    // Restores the activity, resets each completed step, and drops its input descriptor, cost
    // matrices, association-rules lookup view and persisted apply case table. Each cleanup is
    // isolated, so its failure does not stop the row deletion. A failure in restore or in the row
    // delete itself is printed and rethrown.
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      // Reset this activity before deleting it to remove all the generated
      // tables, views, etc.
      AbstractActivity activityToDelete = AbstractActivity.restore(actName);
      Vector stepVector = activityToDelete.getSteps();
      for (int i = 0; i < stepVector.size(); i++) {
        AbstractStep step = (AbstractStep) stepVector.get(i);
        try {
          // Each step is reset in its own try, so one failing step only logs a message and the
          // remaining steps are still reset.
          if (step.getIsComplete()) step.reset();
        } catch (Exception exception) {
          System.out.println("Could not reset " + step.getTitle() + " step.");
        }
      }
      conn = DM4JConnectionManager.getDbConnection();
      try {
        if (activityToDelete.getInputDataDescriptor() != null) {
          activityToDelete.getInputDataDescriptor().drop(conn);
        }
        // Cleared on the restored copy only; nothing is stored back, because the row is deleted
        // below.
        activityToDelete.setInputDataDescriptor(null);
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      try {
        if (activityToDelete.getCurBuildCostMatrix() != null) {
          DatabaseMetadata.dropTable(conn, DM4JConnectionManager.getUser(), activityToDelete.getCurBuildCostMatrix().getName());
        }
        activityToDelete.setCurBuildCostMatrix(null);
      } catch (Exception exception) {}

      try {
        if (activityToDelete.getCurTestCostMatrix() != null) {
          DatabaseMetadata.dropTable(conn, DM4JConnectionManager.getUser(), activityToDelete.getCurTestCostMatrix().getName());
        }
        activityToDelete.setCurTestCostMatrix(null);
      } catch (Exception exception) {}

      if (activityToDelete instanceof AssociationRulesActivity) {
        try {
          String lookupViewName =
            ((AssociationRulesActivity)activityToDelete).getLookupView();
          if (lookupViewName != null) {
            DatabaseMetadata.dropView(conn, DM4JConnectionManager.getUser(), lookupViewName);
          }
        } catch (Exception e) {}
      }

      if (activityToDelete instanceof AbstractApplyActivity) {
        AbstractApplyActivity applyActivityToDelete = (AbstractApplyActivity)activityToDelete;
        Table tempCaseTable = applyActivityToDelete.getPersistedCaseTable();
        try {
          if (tempCaseTable != null) {
            DatabaseMetadata.dropTable(conn, DM4JConnectionManager.getUser(), tempCaseTable.getName());
          }
          applyActivityToDelete.setPersistedCaseTable(null);
        } catch (Exception exception) {}
      }

      // delete activity from DM4J$ACTIVITIES
      OraclePreparedStatement pstated =
        (OraclePreparedStatement) conn.prepareStatement("delete from DM4J$ACTIVITIES where NAME = ?");
      pstmt = pstated;
      pstated.setString(1, actName);
      pstated.executeUpdate();
      conn.commit();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    finally {
      if (null != pstmt) {
        try {
          pstmt.close();
          pstmt = null;
        }
        catch (Exception ignore) {ignore.printStackTrace();}
      }
      if (null != conn) {
        try {
          conn.close();
          conn = null;
        }
        catch (Exception ignore) {ignore.printStackTrace();}
      }
    }

  }
  /**
   * Class-wide constant, kept separately from the per-instance _version that getVersion and
   * setVersion read and write.
   */
  public static final int VERSION = 4;

  public int getVersion() {
    return _version;
  }
  public void setVersion(int version){
    _version = version;
  }
  /**
   * Static caches filled on first use by the find methods and shared by every activity instance.
   */
  static Class splitStepClass, buildStepClass, applyStepClass, testMetricStepClass,
          missingValuesStepClass, discretizationStepClass, normalizeStepClass,
          sampleStepClass, residualPlotStepClass, textStepClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError with the same message, so the finders
   * need no checked-exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }

}
