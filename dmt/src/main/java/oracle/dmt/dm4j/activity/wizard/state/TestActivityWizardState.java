/*
 * Builds and stores a test (apply) activity from the answers gathered by the wizard's steps. The
 * work runs on an inner LongRunningProcess shown through a ProgressBar. finish starts that process
 * and then takes one of three paths: it reports the process's exception, drops the activity's
 * input data when the user cancelled, or optionally starts the stored activity and then locates it
 * in the main frame. The process reads the name, data-source, build-activity/model and finish
 * steps. It creates the activity through ActivityFactory, packages the case and transaction tables
 * into one ComplexDataStructure, and copies or defaults the step options before storing. A cancel
 * flag, guarded by the process object's monitor, keeps a cancelled run from storing.
 */
package oracle.dmt.dm4j.activity.wizard.state;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.datamining.MiningAlgorithm;
import javax.datamining.MiningObject;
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
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettings;
import oracle.dmt.jdm.clustering.OraClusteringModel;
import oracle.dmt.jdm.supervised.classification.OraClassificationModel;

public class TestActivityWizardState extends WizardState
{
  /**
   * Filled in by ApplyFromBuildThread.run from the name step before the activity is created;
   * finish later uses the name to locate the new item.
   */
  private String m_activityName = null;
  private String m_activityComment = null;

  public TestActivityWizardState( BrowserContext context, Connection connection )
  {
    super( context, connection );
  }


  /**
   * Both hooks are empty, so this state builds nothing up front and resets no later steps when an
   * earlier step changes.
   */
  public void construct() throws Exception
  {
  }


  protected void invalidateFurtherSteps( StepType step ) throws Exception
  {
  }


  /**
   * Runs creation on ApplyFromBuildThread and, once progress.start returns, inspects the thread's
   * outcome; an exception recorded by run takes precedence over the cancel check.
   */
  public void finish( Vector modelFileNames ) throws Exception
  {
    ApplyFromBuildThread thread = new ApplyFromBuildThread();
    ResourceBundle res = BrowserUtils.getBundleInstance();
    ProgressBar progress = new ProgressBar( BrowserFrame.getMainFrame(),
                             res.getString( "ACTIVITY_CREATION" ),
                             thread, true );
    thread.setProgressBar( progress );
    progress.start( res.getString( "ACTIVITY_CREATE_ACTIVITY" ),
                    null );
    if ( thread.getException() != null )
    {
      doAbortCancel( thread.getException() );
    }
    else
    {
      // If user hit "Cancel" then clean up
      if ( progress.hasUserCancelled() )
      {
        // Locks the same monitor that run holds around its cancel check and store, so the flag is
        // seen either before the store or after it has completed.
        synchronized ( thread )
        {
          thread.m_cancelled = true;
        }
        Connection dbConn = null;
        try
        {
          // Opens its own connection for the drop and closes it in the finally block; failures are
          // only printed, so cancelling never raises out of finish.
          dbConn = DM4JConnectionManager.getDbConnection();
          if ( thread.getApplyActivity() != null )
          {
            try
            {
              if ( thread.getApplyActivity().getInputDataDescriptor() != null )
              {
                thread.getApplyActivity().getInputDataDescriptor().drop( dbConn );
              }
            }
            catch ( Exception ex )
            {
              ex.printStackTrace();
              // eat the exception
            }
          }
        }
        catch ( Exception ex )
        {
          ex.printStackTrace();
          // eat the exception
        }
        finally
        {
          if ( dbConn != null )
          {
            try
            {
              dbConn.close();
            }
            catch ( Exception e1 )
            {
              e1.printStackTrace();
            }
          }
        }
      }
      else
      {
        if (thread.getApplyActivity() != null){
    			// If test activity is flagged to run, run it
			    FinishState finishState = (FinishState)getStep( ActivityStepType.FINISH_STEP );
			    // The activity is started only when the finish step's run-now option is set;
			    // either way it has already been stored by run.
			    if( finishState.isRunNow() )
			    {
			      ActivityTaskManager.getInstance().start(thread.getApplyActivity());
			    }
        }

        // The item type comes from the activity's type and the name from the name step, which run
        // copied into this state.
        BrowserFrame.getMainFrame().findComponent(
            ActivityUtils.mapActivityTypeToItemType(thread.getApplyActivity().getType()),
            getActivityName(), true, true );
      }
     }
  }

  public void setActivityName( String activityName )
  {
    m_activityName = activityName;
  }

  public String getActivityName()
  {
    return m_activityName;
  }

  public void setActivityComment( String comment )
  {
    m_activityComment = comment;
  }

  public String getActivityComment()
  {
    return m_activityComment;
  }
  
  /**
   * Maps a model's algorithm to an activity type, testing algorithms in a fixed order. For
   * example, an SVM classification model with no target attribute gives SVM_SINGLE_CLASS, and the
   * same model with a target gives SVM_CLASSIFICATION. Any other ClusteringModel gives O_CLUSTER
   * when its algorithm settings are OraOClusterSettings, otherwise K_MEANS_CLUSTER. Everything
   * else throws.
   */
  public static ActivityType getActivityTypeFromModel(Model model ) throws Exception
  {
    MiningAlgorithm algorithm =model.getMiningAlgorithm();
    // fall back to the clustering model's own algorithm when none is reported
    if( algorithm == null && model instanceof OraClusteringModel ) {
      algorithm = ((OraClusteringModel) model).getMiningAlgorithm();
    }

    // Each equals is called on the constant, so a null algorithm never throws here and falls
    // through to the clustering test or the exception.
    if( OraMiningAlgorithm.adaptiveBayesNetwork.equals( algorithm ) ) 
      return ActivityType.ADAPTIVE_NAIVE_BAYES ;
    else if ( MiningAlgorithm.naiveBayes.equals( algorithm ) )
      return ActivityType.NAIVE_BAYES;
    else if( MiningAlgorithm.decisionTree.equals( algorithm ) )
      return ActivityType.DECISION_TREE;
    else if ( OraMiningAlgorithm.nonNegativeMatrixFactorization.equals( algorithm ) ) 
      return ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION ;
    else if ( MiningAlgorithm.svmClassification.equals( algorithm ) )
    {
      // no target attribute for single class
      if ( ((ClassificationModel)model).getTargetAttributeName() == null )
      {
        return ActivityType.SVM_SINGLE_CLASS ;
      }
      else
      {
        return ActivityType.SVM_CLASSIFICATION ;
      }
    }
    else if ( MiningAlgorithm.svmRegression.equals( algorithm ) )
      return ActivityType.SVM_REGRESSION ;
    else if( model instanceof ClusteringModel ) {
      // Assumes the clustering model's build settings are ClusteringSettings; any other settings
      // type fails the cast.
      if(((ClusteringSettings)((ClusteringModel)model).getBuildSettings()).getAlgorithmSettings() instanceof OraOClusterSettings ) {    
        return ActivityType.O_CLUSTER;
      }
      return ActivityType.K_MEANS_CLUSTER;
    }
    else {
      throw new Exception("Unexpected model type");
    }
   }
  

  /**
   * Non-static inner class, so getStep and the name/comment accessors reach the enclosing wizard
   * state's steps.
   */
  class ApplyFromBuildThread extends LongRunningProcess
  {
    /**
     * Stays null until the factory call succeeds, so finish sees null when run fails before
     * creation.
     */
    public AbstractApplyActivity _testActivity = null;

    /** Set by finish when the user cancels; the activity is then not stored. */
    boolean m_cancelled = false;
    public void run()
    {
      // These four are declared outside the try so the catch can drop the structure and cost
      // table, and the finally can close both connections.
      ComplexDataStructure structure = null;
      Connection dbConn = null;
      javax.datamining.resource.Connection dmConn = null;
      String costMatrixTableName = null;
      try
      {
        ActivityType type ;
       
        NameState nameState = (NameState)getStep( ActivityStepType.NAME_STEP );
        TestActivityWizardState.this.setActivityName(nameState.getActivityName().toString());
        TestActivityWizardState.this.setActivityComment(nameState.getActivityComment().toString());

        ApplyDataSourceState applyDataSourceState = 
                                (ApplyDataSourceState)getStep( ActivityStepType.APPLY_TABLES_STEP );

        ChooseBuildActivityState chooseBuildActivityState = 
                            (ChooseBuildActivityState)getStep( ActivityStepType.ACTIVITY_STEP );
        AbstractActivity buildActivity = chooseBuildActivityState.getBuildActivity();
          
        // Get apply tables
        Vector allTables = applyDataSourceState.getDataSource().getTables(); 

        Column caseColumn = null;
        Table caseTable= null;
        Vector txnTables = new Vector();

        // Two sources: a build activity supplies its type, its case table matched among the apply
        // tables, and its case column; a mining model supplies a type derived from its algorithm
        // and the data step's case table as the only transaction table.
        if (chooseBuildActivityState.getSourceIsActivity()) {
          type = buildActivity.getType();
          caseTable =  ActivityUtils.findApplyTable(allTables, buildActivity.getCaseTable());
          caseColumn = chooseBuildActivityState.getBuildActivity().getCaseColumn();
          ActivityUtils.prepareApplyDataSources(allTables);
          txnTables = ActivityUtils.getApplyTables(allTables);
        } 
        else
        {
          type = getActivityTypeFromModel((Model)chooseBuildActivityState.getMiningModel());

          DataSourceState applyStep = (DataSourceState)getStep( ActivityStepType.DATA_STEP );
          caseTable = applyStep.getCaseTable();
          txnTables.add(caseTable);
        }
       
       //
       //create test activity
       //
       _testActivity = ActivityFactory.getInstance().createTestActivity(type);
       
       
       _testActivity.setName(TestActivityWizardState.this.getActivityName());
       _testActivity.setComment(TestActivityWizardState.this.getActivityComment());
       _testActivity.setModelName(chooseBuildActivityState.getMiningModelName());
       _testActivity.setSourceIsActivity(chooseBuildActivityState.getSourceIsActivity());

       // The same case-id name keys the 2D case source, the nested transaction sources and the
       // complex structure together.
       String caseIdName = ActivityUtils.getCaseIdName();
       // Package up tables into single instance
       dmConn = DM4JConnectionManager.getConnection();
       dbConn = DM4JConnectionManager.getDbConnection();

       // First create the case table data source
       Table transformCaseTable = ActivityUtils.create2dDataSource( dbConn, txnTables, caseIdName, caseTable, true );

       // Now create the nested tables
       ArrayList txnDataSources =
         ActivityUtils.createTxnDataSources( dbConn, txnTables, caseIdName, caseTable, false );
        
       // Now create the complex structure
       structure = ActivityUtils.createComplexDataStructure( transformCaseTable,
                                                            txnDataSources,
                                                            caseIdName );
       //set input data descriptor, i.e. multi-record case and transactional input format
       _testActivity.setInputDataDescriptor(structure);

       // From a build activity, a missing-values step is added when the build has one. A text step
       // is added only when the build's text step is complete and its column is found by name in
       // the matching apply table; otherwise no text step is added.
       if (chooseBuildActivityState.getSourceIsActivity()) {
                  //
         //preset missing value step if missing value step exists in build activity
         //
         if (buildActivity.findMissingValuesStep() != null) {
           _testActivity.addMissingValuesStep();
         }

         _testActivity.refactorSteps(buildActivity);
         TextStep textStep = buildActivity.findTextStep();
         //Pre-set text step if text step is complete in build activity
         if(textStep != null && textStep.getIsComplete()) {
            Column textColumn = buildActivity.getTextColumn();
            Table textTable =  ActivityUtils.findApplyTable(allTables, buildActivity.getTextTable());
            Column col = textTable.getColumnByName(textColumn.getName());
            if (col != null){
               _testActivity.addTextStep();
               _testActivity.setTextTable(textTable);
               _testActivity.setTextColumn(col);
            }
        }
        
       } else {

         //
         //reset steps if it is from model
         //
         caseColumn = (Column) transformCaseTable.getColumns().get(caseIdName);
         _testActivity.removeTransformSteps();
       }
     
       //
       //set case table and column
       //
       _testActivity.setCaseTable(caseTable);
       _testActivity.setCaseColumn(caseColumn);

       /* 
        * If the settings were changed in the finish step, copy the step
        * options and settings from there; otherwise set defaults.
        */
       FinishState finish = (FinishState)getStep( ActivityStepType.FINISH_STEP );
       // Copies options and enabled flags by index, relying on the finish step's activity having
       // at least as many steps as _testActivity, in the same order.
       if ( finish.isSettingsChanged() )
       {
         AbstractActivity testActivity = finish.getTestActivity();
         int numberOfSteps = _testActivity.getSteps().size();
      	 for ( int i = 0; i < numberOfSteps; i++)
      	 {
      	    AbstractStepOptions options = testActivity.getStep(i).getStepOptions();
      	    _testActivity.getStep(i).setStepOptions(options);
      	    boolean isSelected = testActivity.getStep(i).getIsEnabled();
      	    _testActivity.getStep(i).setIsEnabled(isSelected);
      	 }
      	 _testActivity.setTargetValue(testActivity.getTargetValue());
         _testActivity.setTargetPriors(testActivity.getTargetPriors());
         _testActivity.setCurTestCostMatrix(testActivity.getCurTestCostMatrix());
         _testActivity.setUseTestCostMatrix(testActivity.useTestCostMatrix());
       }
       else 
       {
         // Defaults apply target settings only to classification models that have a target
         // attribute; for other models only initDefaults runs.
         MiningObject miningModel = chooseBuildActivityState.getMiningModel();
         if (( miningModel instanceof ClassificationModel ) &&
            ( ((OraClassificationModel)miningModel).getTargetAttributeName() != null ))
         {
           // set target value if binary classification
           TargetValueState step = (TargetValueState)getStep( ActivityStepType.TARGET_VALUE_STEP );
           // A target value is set only for binary classification, taken from the target-value
           // step's selection.
           if ( step.getBinaryClassIndicator() )
           {
             String targetValue = null;
             targetValue = step.getSelectedTargetValue();
             _testActivity.setTargetValue(targetValue);
           }
           
           HashMap targets = null;
           // Priors come from the build activity when one is chosen; a model source has none, so
           // the target step's priors are used.
           if ( buildActivity != null)
              targets = buildActivity.getTargetPriors();
           else
              targets = step.getTargetPrior();
           _testActivity.setTargetPriors(targets);
           
           
           // Only a name is reserved here: a unique name with prefix "DM4J$" and suffix "_C" goes
           // into a new Table object. Keeping the name in costMatrixTableName lets the catch block
           // drop that table if a later step fails.
           if ( _testActivity.getCurTestCostMatrix() == null)
           {
           //override the curTestCostMatrix
             costMatrixTableName = 
                     ValidationUtil.createUniqueTableNameUsingRandom( "DM4J$", 
                                                      dbConn, Integer.MAX_VALUE, "_C" );
             Table costTable = new Table();
             costTable.setName(costMatrixTableName); 
             _testActivity.setCurTestCostMatrix(costTable);
           }
           boolean isUse = step.getWeightedScoreIndicator();
           _testActivity.setUseTestCostMatrix(isUse);
          
        }
        _testActivity.initDefaults();
      }
               
       //Finally, store the activity.
      synchronized ( this )
      {
        if ( m_cancelled )
          throw new Exception( "Activity creation cancelled" );
        _testActivity.store();
      }
      // Progress is marked done on both the success path and the failure path.
      getProgressBar().setDoneStatus();
    }
    catch ( Exception e )
    {
      // A cancellation detected above also ends here, so the recorded exception covers both
      // failure and cancel, and the input structure and cost table are dropped in either case.
      setException( e );
      getProgressBar().setDoneStatus();
      
      // clean up the input data structure and the cost matrix table
      try
      {
        if ( structure != null )
        {
          structure.drop( dbConn );
        }
      }
      catch ( Exception ex )
      {
        ex.printStackTrace();
      }

      try
      {
        if ( costMatrixTableName != null )
        {
          DatabaseMetadata.dropTable(dbConn,  DM4JConnectionManager.getUser(), costMatrixTableName );
       }
      }
      catch ( Exception ex )
      {
        ex.printStackTrace();
      }
    }
      finally
      {
        // Each close has its own try so that a failure closing the JDBC connection still lets the
        // mining connection close.
        if ( dbConn != null )
        {
          try
          {
            dbConn.close();
            dbConn = null;
          }
          catch ( Exception ex )
          {
            ex.printStackTrace();
          }
        }
        
        if ( dmConn != null )
        {
          try
          {
            dmConn.close();
            dmConn = null;
          }
          catch ( Exception ex )
          {
            ex.printStackTrace();
          }
        }
      }
    }
    
    /**
     * finish reads the activity through this accessor.
     */
    public AbstractApplyActivity getApplyActivity()
    {
      return _testActivity;
    }
  }

}
