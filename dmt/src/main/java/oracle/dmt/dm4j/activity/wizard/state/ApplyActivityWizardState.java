package oracle.dmt.dm4j.activity.wizard.state;

import java.sql.Connection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.datamining.MiningAlgorithm;
import javax.datamining.base.Model;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.AbstractApplyActivity;
import oracle.dmt.dm4j.activity.ActivityFactory;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.RelationshipType;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.RelatedApplyTableDescriptor;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettings;
import oracle.dmt.jdm.clustering.OraClusteringModel;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;
import oracle.dmt.jdm.supervised.classification.OraClassificationModel;

/**
 * Data object for Apply wizard. Contains references to
 * states that hold apply wizard inputs.
 */

public class ApplyActivityWizardState extends WizardState {

  private String m_activityName = null;
  private String m_activityComment = null;

  private AbstractActivity m_activity = null;

  /**
   * Constructor
   */
  public ApplyActivityWizardState(BrowserContext context,
                                  Connection connection) {
    super(context, connection);
  }

  /**
   * Sets active activity
   */
  public void setActivity(AbstractActivity activity) {
    m_activity = activity;
  }

  /**
   * Setup wizard states
   */
  public void construct() throws Exception {

  }

  /**
   * Invalidate the following steps
   */
  protected void invalidateFurtherSteps(StepType fromStep) throws Exception {

  }

  /**
   * Finish apply from build.
   */
  public void finish(Vector v) throws Exception {

    // The worker thread builds and stores the activity, and finish() reads its exception and its
    // activity once the progress bar returns.
    ApplyFromBuildThread t = new ApplyFromBuildThread();

    ResourceBundle bundle = BrowserUtils.getBundleInstance();
    ProgressBar p = new ProgressBar(BrowserFrame.getMainFrame(), bundle
                                    .getString("ACTIVITY_CREATION"), t, true);

    t.setProgressBar(p);

    //
    // Run with progress bar
    //
    p.start(bundle.getString("ACTIVITY_CREATE_ACTIVITY"), null);

    //
    // Check for exceptions, finish with errors
    //
    if (t.getException() != null) {
      doAbortCancel(t.getException());
      return;
    }
    //
    // Check cancellation, clean up and return
    //
    else if (p.hasUserCancelled()) {
      synchronized (t) {
        t.m_cancelled = true;
      }

      // On cancel, the data structure the thread may already have created is dropped over a
      // separate database connection. Each failure is only printed, and the connection is closed
      // in the finally block.
      Connection dbConnection = null;

      try {
        dbConnection = DM4JConnectionManager.getDbConnection();

        if (t.getApplyActivity() != null)
          try {
            if (t.getApplyActivity().getInputDataDescriptor() != null)
              t.getApplyActivity().getInputDataDescriptor().drop(dbConnection);
          }
          catch (Exception e) {
            e.printStackTrace();
          }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally {
        if (dbConnection != null)
          try {
            dbConnection.close();
          }
          catch (Exception e) {
            e.printStackTrace();
          }
      }

      return;
    }

    //
    // Run activity
    //
    if (t.getApplyActivity() != null) {
      // The new activity is started only when the finish step asks to run it now. Otherwise it
      // stays stored and is only selected in the browser.
      FinishState finishState = (FinishState)getStep(ActivityStepType.FINISH_STEP);
      if (finishState.isRunNow())
        ActivityTaskManager.getInstance().start(t.getApplyActivity());
    }

    //
    // Find the new activity
    //
    BrowserFrame.getMainFrame().findComponent(ActivityUtils.mapActivityTypeToItemType(t
      .getApplyActivity().getType()), getActivityName(), true, true);
  }

  public void setActivityName(String activityName) {
    m_activityName = activityName;
  }

  public String getActivityName() {
    return m_activityName;
  }

  public void setActivityComment(String activityComment) {
    m_activityComment = activityComment;
  }

  public String getActivityComment() {
    return m_activityComment;
  }

  /**
   * Replaces the first table whose relationship code is 0 with the given
   * case table, placed at the front of the vector.
   */
  private void replaceCaseTable(Vector datasources, Table caseTable) {

    //
    // Iterate over selected data tables
    //
    Table table = null;
    // Only the first table with relationship code 0 is replaced. The loop stops after the removal,
    // so the index shift it causes never affects the scan. The case table always goes to index 0,
    // whatever the position of the removed table.
    for (int i = 0; i < datasources.size(); i++) {
      table = (Table)datasources.get(i);
      if (table.getRelationship().equals(RelationshipType.CASE_TABLE)) {
        table = (Table)datasources.get(i);
        datasources.remove(i);
        datasources.insertElementAt(caseTable, 0);
        break;
      }
    }
  }

  /**
   * Maps a mining model to the matching activity type.
   */
  public static ActivityType getActivityTypeFromModel(Model model) throws
    Exception {

    // A null algorithm is looked up a second time only for OraClusteringModel. The equals chain
    // below accepts a null value, which falls through to the clustering check.
    MiningAlgorithm miningAlgorithm = model.getMiningAlgorithm();

    // If null must be an Oracle Specific Algorithm
    if ((miningAlgorithm == null) && (model instanceof OraClusteringModel)) {
      OraClusteringModel ocModel = (OraClusteringModel)model;
      miningAlgorithm = ocModel.getMiningAlgorithm();
    }

    // Activity Classification
    if (OraMiningAlgorithm.adaptiveBayesNetwork.equals(miningAlgorithm))
      return ActivityType.ADAPTIVE_NAIVE_BAYES;
    else if (MiningAlgorithm.naiveBayes.equals(miningAlgorithm))
      return ActivityType.NAIVE_BAYES;
    else if (MiningAlgorithm.decisionTree.equals(miningAlgorithm))
      return ActivityType.DECISION_TREE;

    // Feature Extraction
    else if (OraMiningAlgorithm.nonNegativeMatrixFactorization.equals(miningAlgorithm))
      return ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION;

    // Activity SVM
    else if (MiningAlgorithm.svmClassification.equals(miningAlgorithm)) {
      // An SVM classification model without a target attribute is treated as single class.
      Object o = ((ClassificationModel)model).getTargetAttributeName();
      if (o == null)
        return ActivityType.SVM_SINGLE_CLASS;
      else
        return ActivityType.SVM_CLASSIFICATION;
    }
    else if (MiningAlgorithm.svmRegression.equals(miningAlgorithm))
      return ActivityType.SVM_REGRESSION;

    // Activity Clustering
    else if (model instanceof ClusteringModel) {
      ClusteringModel cModel = (ClusteringModel)model;
      ClusteringSettings settings = (ClusteringSettings)cModel.getBuildSettings();

      // Any clustering algorithm settings other than OraOClusterSettings map to K_MEANS_CLUSTER.
      if (settings.getAlgorithmSettings() instanceof OraOClusterSettings)
        return ActivityType.O_CLUSTER;
      else
        return ActivityType.K_MEANS_CLUSTER;
    }
    else
      throw new Exception("Unexpected model type");
  }

  /**
   * Runnable to complete finishing activity function
   */
  class ApplyFromBuildThread extends LongRunningProcess {
    /**
     * Stays null until run() creates the activity. finish() reads it through getApplyActivity()
     * after the thread ends.
     */
    public AbstractApplyActivity _applyActivity = null;

    /** Set by finish when the user cancels; the activity is then not stored. */
    boolean m_cancelled = false;

    /**
     * Before saving apply activity revise related table join lists
     */
    private void prepareSupplemental(Vector tables) {

      // Copy the join settings of the build tables onto the related
      // apply tables
      RelatedApplyTableDescriptor supplementalDescriptor = null;
      // Every element must be a RelatedApplyTableDescriptor. Each apply table takes the join
      // columns and case table join columns of its build table and is given relationship code 0.
      Table supplementalTable = null;
      Table buildTable = null;
      for (Iterator it = tables.iterator(); it.hasNext();) {
        supplementalDescriptor = (RelatedApplyTableDescriptor)it.next();

        // Reset supplemental view join conditions to build view tables joins
        buildTable = supplementalDescriptor.getTable();
        supplementalTable = supplementalDescriptor.getApplyTable();
        supplementalTable.setJoinColumns(buildTable.getJoinColumns());

        // Reset supplemental view case table joins
        supplementalTable.setCaseTableJoinColumns(buildTable
          .getCaseTableJoinColumns());

        // Set relationship type
        supplementalTable.setRelationship(RelationshipType
          .getRelationship(RelationshipType.CASE_TABLE));
      }
    }

    /**
    * Create and store the apply activity
    */
    public void run() {

      // Declared outside the try so the catch block can drop a half-built data structure and the
      // finally block can close both connections.
      ComplexDataStructure cds = null;
      javax.datamining.resource.Connection connection = null;
      Connection oracleConnection = null;
      Column caseColumn = null;
      Vector applyTables = null;
      Vector supplementalTables = null;
      Table supplementalView = null;

      try {

        connection = DM4JConnectionManager.getConnection();
        oracleConnection = DM4JConnectionManager.getDbConnection();

        ActivityType activityType = null;

        // Name and comment must both be non-null, since toString() is called on them. A null ends
        // in the catch block as the thread's exception.
        NameState nameState = (NameState)getStep(ActivityStepType.NAME_STEP);

        // Get activity name and comments
        setActivityName(nameState.getActivityName().toString());
        setActivityComment(nameState.getActivityComment().toString());

        //
        // Get apply tables
        ApplyDataSourceState applyDs = (ApplyDataSourceState)getStep(ActivityStepType.APPLY_TABLES_STEP);
        ChooseBuildActivityState ca = (ChooseBuildActivityState)getStep(ActivityStepType.ACTIVITY_STEP);
        DataSourceState ds_step = (DataSourceState)getStep(ActivityStepType.DATA_STEP);

        // Store final build view data sources
        AbstractActivity buildActivity = ca.getBuildActivity();
        Table buildCaseTable = null;
        Table selectedCaseTable = null;
        Column buildCaseColumn = null;
        Vector selectedDataSources = new Vector();
        Vector selectedSupplementalDataSources = new Vector();
        Table selectedDataSource = null;

        // Get CaseId
        String caseId = ActivityUtils.getCaseIdName();

        // Get apply datasource structure
        Vector origSelectedDataSources = applyDs.getDataSource().getTables();

        // Locate the apply case table
        if (ca.getSourceIsActivity()) {
          // The build case table is kept because the find-and-replace calls below look it up in
          // both table lists.
          buildCaseTable = buildActivity.getCaseTable();
          selectedCaseTable = buildCaseTable;
          selectedCaseTable = ActivityUtils.findApplyTable(
            origSelectedDataSources, buildCaseTable);
        }
        else {
          selectedCaseTable = ((DataSourceState)getStep(ActivityStepType.DATA_STEP))
            .getCaseTable();
        }

        Vector choosenTargets = null;
        Vector targetInfo = null;
        ComplexDataStructure dds = null;

        Table applyCaseTable = null;
        Vector buildSelectedDataSources = null;

        //
        // Build apply tables from the build activity views, or take them
        // from the wizard data step
        //
        if (ca.getSourceIsActivity()) {
          Vector datasources = applyDs
            .getSupplementalDescriptors();

          // The apply case table is created from the selected view with a case id column.
          // buildTable is a copy of it built with flag false, and both have their inputs cleared.
          applyCaseTable = ActivityUtils.createTableWithCaseIdFromView(
            oracleConnection, selectedCaseTable);
          Table buildTable = new Table(applyCaseTable, false);

          // prepare the case table
          applyCaseTable.clearAllInputs();
          buildTable.clearAllInputs();

          //
          // Get model type
          //
          activityType = buildActivity.getType();
          caseColumn = ca.getBuildActivity().getCaseColumn();
          //
          // Replace the build case table with the apply case table
          //
          ActivityUtils.findAndReplaceCaseTable(origSelectedDataSources, buildCaseTable,
            applyCaseTable, true);
          // The apply data sources get the apply case table with flag true. The supplemental
          // descriptors get the build-side copy with flag false.
          ActivityUtils.findAndReplaceCaseTable(datasources, buildCaseTable,
            buildTable, false);
          ActivityUtils.prepareApplyDataSources(origSelectedDataSources);
          // Join lists are revised before getApplyTables reads the supplemental descriptors, so
          // the supplemental view is built from the copied joins.
          prepareSupplemental(datasources);

          applyTables = (ActivityUtils.getApplyTables(origSelectedDataSources));
          supplementalTables = (ActivityUtils.getApplyTables(datasources));
          supplementalView = ActivityUtils.create2dDataSource(
            oracleConnection, supplementalTables, ActivityUtils
            .getCaseIdName(), buildTable, true);
        }
        else {
          // Determine activity type from the model
          activityType =
            ApplyActivityWizardState.getActivityTypeFromModel((Model)ca
            .getMiningModel());

          // Get apply table for tables choosen in wizard data step
          applyTables = ds_step.getApplyTables();
          supplementalTables = ds_step.getSupplementalTables();

          // Use the data step case table
          supplementalView = ds_step.getCaseTable();
          applyCaseTable = ds_step.getCaseTable();
        }

        //
        // Create apply activity
        //
        _applyActivity = ActivityFactory.getInstance()
          .createApplyActivity(activityType);
        _applyActivity.setName(getActivityName());
        _applyActivity.setComment(getActivityComment());

        //
        // Set settings common to all activities
        //
        _applyActivity.setModelName(ca.getMiningModelName());
        _applyActivity.setSupplementalView(supplementalView);
        _applyActivity.setSupplementalTables(supplementalTables);
        _applyActivity.setSourceIsActivity(ca.getSourceIsActivity());

        //
        // create apply tables
        //
        Table muliRecordTable = null;

        // The multi-record table is keyed by the case id name. It is combined with the
        // transactional sources (flag false) into the one data structure used as apply input.
        muliRecordTable = ActivityUtils.create2dDataSource(oracleConnection,
          applyTables, ActivityUtils.getCaseIdName(), applyCaseTable, true);
        //
        // Create single shot dm data structure
        //
        cds = ActivityUtils.createComplexDataStructure(muliRecordTable,
          ActivityUtils.createTxnDataSources(oracleConnection, applyTables,
          caseId, applyCaseTable, false), caseId);
        //
        // Set activity apply input
        //
        _applyActivity.setInputDataDescriptor(cds);

        //
        // Set activity table, column, is from activity, return info selections
        //
        if (ca.getSourceIsActivity()) {
          // Only an activity source keeps a persisted case table, the missing values step, and the
          // transformation steps taken over from the build activity.
          _applyActivity.setPersistedCaseTable(applyCaseTable);
          // If build activity used missing values, include in apply activity
          if (buildActivity.findMissingValuesStep() != null)
            _applyActivity.addMissingValuesStep();
          // Re-factor to contain only relevant tranformation steps
          _applyActivity.refactorSteps(buildActivity);

          // If build activity is text build model, and column used in build
          // model is still in list of text apply columns, include in apply
          // activity
          TextStep textBuildStep = buildActivity.findTextStep();
          // A text step is added only when the build text step is complete and the apply table
          // still has a column with the build text column's name.
          if (textBuildStep != null)
            if (textBuildStep.getIsComplete() == true) {
              Column buildTextColumn = buildActivity.getTextColumn();

              Table textBuildTable = buildActivity.getTextTable();
              Table applyTable = ActivityUtils.findApplyTable(
                origSelectedDataSources, textBuildTable);

              Column applyTextColumn = applyTable.getColumnByName(buildTextColumn
                .getName());

              if (applyTextColumn != null) {
                _applyActivity.addTextStep();
                _applyActivity.setTextTable(applyTable);
                _applyActivity.setTextColumn(applyTextColumn);
              }
            }
        }
        else {

          // get case column form apply tables
          caseColumn = (Column)muliRecordTable.getColumns().get(caseId);

          // remove build transforms
          _applyActivity.removeTransformSteps();
        }

        // Set case table and case table and column on apply activity (used
        // to generate apply view and populated in apply results)
        _applyActivity.setCaseTable(applyCaseTable);
        _applyActivity.setCaseColumn(caseColumn);

        //
        // Get finish state options
        //
        FinishState finishState = (FinishState)getStep(ActivityStepType.FINISH_STEP);
        // Steps are matched by index. The last applied activity must have at least as many steps
        // as the new one, in the same order, because each step's options and enabled flag are
        // copied across position by position.
        if (finishState.isSettingsChanged()) {
          AbstractApplyActivity lastAppliedActivity = (AbstractApplyActivity)finishState
            .getApplyActivity();
          int currentActivityStepCount = _applyActivity
            .getSteps().size();

          // copy over all the options from the last applied activity
          for (int i = 0; i < currentActivityStepCount; i++) {
            // Set the options for the step in the new activity
            AbstractStepOptions options = lastAppliedActivity
              .getStep(i).getStepOptions();
            _applyActivity.getStep(i).setStepOptions(options);

            // Set the IsEnabled status for the step in the new activity
            boolean enableChanged = lastAppliedActivity.getStep(i)
              .getIsEnabled();
            _applyActivity.getStep(i).setIsEnabled(enableChanged);
          }
          _applyActivity.setUseBuildActivityCostMatrix(lastAppliedActivity
            .getUseBuildActivityCostMatrix());
          _applyActivity.setCostMatrixActivity(lastAppliedActivity
            .getCostMatrixActivity());
          _applyActivity.setApplyOption(lastAppliedActivity
            .getApplyOption());

          _applyActivity.setNumberOfTopNPredictions(lastAppliedActivity
            .getNumberOfTopNPredictions());

          _applyActivity.setPredictions(lastAppliedActivity
            .getPredictions());
        }
        else {

          //
          // Set options on steps
          //
          // Classification
          if (ca.getMiningModel() instanceof ClassificationModel) {

            OraClassificationModel activity = (OraClassificationModel)ca
              .getMiningModel();

            // Only models with a target use the cost matrix and output option steps. Build selects
            // TRUE with the build activity, test selects FALSE with the test activity, and none
            // clears both to null.
            if (activity.getTargetAttributeName() != null) {
              ApplyCostMatrixState costMatrixState = (ApplyCostMatrixState)getStep(ActivityStepType.COST_MATRIX_STEP);
              if (costMatrixState.useBuildActivity()){
                _applyActivity.setCostMatrixActivity(costMatrixState.getSelectedBuildActivity());
                _applyActivity.setUseBuildActivityCostMatrix(Boolean.TRUE);
              }
              else if (costMatrixState.useTestActivity()){
                _applyActivity.setCostMatrixActivity(costMatrixState.getSelectedTestActivity());
                _applyActivity.setUseBuildActivityCostMatrix(Boolean.FALSE);
              }
              else if (costMatrixState.useNoneActivity()){
                _applyActivity.setCostMatrixActivity(null);
                _applyActivity.setUseBuildActivityCostMatrix(null);
              }
              ClassificationApplyOutputOptionState coState = (ClassificationApplyOutputOptionState)getStep(ActivityStepType.APPLY_CLASS_OPTION_STEP);
              boolean mostProbable = coState.isMostProbable();
              boolean listPredictions = coState.isSpecificPredictions();
              boolean topNPredictions = coState.isTopNPredictions();
              
              // Most probable takes precedence over top N, and any other choice maps to specific
              // targets. For example, most probable gives PROBABLE_TARGET with a top-N count of 1.
              _applyActivity.setApplyOption(
                  (mostProbable ? ApplyStepOptions.PROBABLE_TARGET : (
                   topNPredictions ? ApplyStepOptions.TOPN_TARGETS : ApplyStepOptions.SPECIFIC_TARGETS)));
              if (mostProbable) {
                _applyActivity.setNumberOfTopNPredictions(new Integer(1));
              } else if (topNPredictions) {
                _applyActivity.setNumberOfTopNPredictions(coState
                    .getNumberOfTopNPredictions());
                }
                else if (listPredictions) { 
                  // get list of targets
                  Vector targets = coState.getTargetValuesAsVector(true);
                  _applyActivity.setPredictions(targets); 
                } // if (mostProbable)
            }// no target
            else{
              // A model without a target always gives the single top prediction.
              _applyActivity.setApplyOption(ClassificationApplyStepOptions.TOPN_TARGETS);
              _applyActivity.setNumberOfTopNPredictions(new Integer(1));
            }
            
          }// ClassificationModel
          else if (ca.getMiningModel() instanceof ClusteringModel) {
            ClusteringApplyOutputOptionState co = (ClusteringApplyOutputOptionState)getStep(ActivityStepType.APPLY_CLUST_OPTION_STEP);
            boolean mostProbable = co.isMostProbable();
            boolean listPredictions = co.isSpecificPredictions();
            boolean topNPredictions = co.isTopNPredictions();

            // Same precedence as for classification. Cluster numbers are set only when specific
            // predictions is chosen.
            _applyActivity.setApplyOption(
            (mostProbable ? ApplyStepOptions.PROBABLE_TARGET : (
             topNPredictions ? ApplyStepOptions.TOPN_TARGETS : ApplyStepOptions.SPECIFIC_TARGETS)));
            if (mostProbable) {
              _applyActivity.setNumberOfTopNPredictions(new Integer(1));
            } else if (topNPredictions) {
              _applyActivity.setNumberOfTopNPredictions(co
                .getNumberOfTopNPredictions());
              }
                else if (listPredictions) { 
                  // get list of clusterNumbers as well
                  Vector clusterNumbers = co.getClusterNumbersAsVector(true);
                  _applyActivity.setPredictions(clusterNumbers);
                } // if (mostProbable)

          }// ClusteringModel
          else if (ca.getMiningModel() instanceof OraFeatureExtractionModel) {

            FeatureExtractionApplyOutputOptionState featApplyOptions = (FeatureExtractionApplyOutputOptionState)getStep(ActivityStepType.APPLY_FEAT_OPTION_STEP);
            boolean mostProbable = featApplyOptions.isMostProbable();
            boolean listPredictions = featApplyOptions.isSpecificPredictions();
            boolean topNPredictions = featApplyOptions.isTopNPredictions();
            
            // Here the last branch has no flag check, so the feature ids are set whenever neither
            // most probable nor top N is chosen.
            _applyActivity.setApplyOption(
            (mostProbable ? ApplyStepOptions.PROBABLE_TARGET : (
             topNPredictions ? ApplyStepOptions.TOPN_TARGETS : ApplyStepOptions.SPECIFIC_TARGETS)));
            

            if (mostProbable) {
              _applyActivity.setNumberOfTopNPredictions(new Integer(1));
            } else if (topNPredictions) {
              _applyActivity.setNumberOfTopNPredictions(featApplyOptions
                .getNumberOfTopNPredictions());
            } else {// listed
              // get list of features
              Vector features = featApplyOptions.getFeatureIdsAsVector(true);
              _applyActivity.setPredictions(features);
            } // if (mostProbable)

          } // Feat. Extraction Model

          // Defaults are set only when the finish step settings were not changed, so options
          // copied from the last applied activity are not reset.
          _applyActivity.initDefaults();
        } // if (finishState.isSettingsChanged())

        // Stored only after every setting is applied. If anything before this fails, the catch
        // block drops the input data structure instead.
        synchronized (this) {
          if (m_cancelled)
            throw new Exception("Activity creation cancelled");
          _applyActivity.store();
        }

        //
        // Set progress bar finished
        //
        getProgressBar().setDoneStatus();

      }
      catch (Exception e) {

        //
        // Set exception
        //
        setException(e);

        //
        // Set progress bar finished
        //
        getProgressBar().setDoneStatus();

        //
        // Clean up
        //
        try {

          if (cds != null)
            cds.drop(oracleConnection);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      finally {

        //
        // Clean up
        //
        if (connection != null)
          try {
            connection.close();
          }
          catch (Exception e) {
            e.printStackTrace();
          }

        if (oracleConnection != null)
          try {
            oracleConnection.close();
          }
          catch (Exception e) {
            e.printStackTrace();
          }
      }
    }

    public AbstractApplyActivity getApplyActivity() {
      return _applyActivity;
    }
  }
}
