/*
 * Runs the apply step of a mining activity: it opens the options dialog or apply wizard that
 * matches the concrete apply activity type, then records the wizard's results on the step. Before
 * the wizard runs, launchWizard creates a view over the input data and can create a second view
 * that joins supplemental columns to the case table. The SQL for that second view comes from
 * getSQLSupplementalViewDefinition. A finished wizard leads to the output table, cost matrix and
 * validations being saved on the step, then the activity is stored. reset removes the recorded
 * apply result before resetting the inherited step state.
 */
package oracle.dmt.dm4j.activity.steps;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.AbstractApplyActivity;
import oracle.dmt.dm4j.activity.AdaptiveBayesApplyActivity;
import oracle.dmt.dm4j.activity.AnomalyDetectionApplyActivity;
import oracle.dmt.dm4j.activity.DecisionTreeApplyActivity;
import oracle.dmt.dm4j.activity.KMeansApplyActivity;
import oracle.dmt.dm4j.activity.NMFApplyActivity;
import oracle.dmt.dm4j.activity.NaiveBayesApplyActivity;
import oracle.dmt.dm4j.activity.OClusterApplyActivity;
import oracle.dmt.dm4j.activity.SVMClassificationApplyActivity;
import oracle.dmt.dm4j.activity.SVMRegressionApplyActivity;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.activity.AdaptiveBayesNetworkApplyDialog;
import oracle.dmt.dm4j.browser.viewer.activity.ClassSupportVectorMachineApplyDialog;
import oracle.dmt.dm4j.browser.viewer.activity.DecisionTreeApplyDialog;
import oracle.dmt.dm4j.browser.viewer.activity.KMeansApplyDialog;
import oracle.dmt.dm4j.browser.viewer.activity.NMFApplyDialog;
import oracle.dmt.dm4j.browser.viewer.activity.NaiveBayesApplyDialog;
import oracle.dmt.dm4j.browser.viewer.activity.OClusterApplyDialog;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.minings.AnomalyDetectionModelApplyWizard;
import oracle.dmt.dm4j.wizard.minings.ClassificationModelApplyWizard;
import oracle.dmt.dm4j.wizard.minings.ClusteringModelApplyWizard;
import oracle.dmt.dm4j.wizard.minings.FeatureExtractionModelApplyWizard;
import oracle.dmt.dm4j.wizard.minings.RegressionModelApplyWizard;
import oracle.dmt.dm4j.wizard.state.minings.AnomalyDetectionModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.ClusteringModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.FeatureExtractionModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelApplyState;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Apply step of a mining activity.
 */
public class ApplyStep extends AbstractMiningStep
{
  /**
   * Constructor.
   */
  public ApplyStep()
  {
    // The title comes from the activity resource bundle, so it follows the user's locale.
    _title = BrowserUtils.getActivityBundleInstance().getString("APPLY_STEP_TITLE");

    // launchOptionsDialog casts getStepOptions() to the subtype for the activity's task; a
    // mismatch throws ClassCastException, which that method catches and shows as an error.
    setStepOptions(new ApplyStepOptions());
  }

  /**
   * Launch options dialog for the apply step.
   * @param activity the current activity
   */
  public void launchOptionsDialog(AbstractActivity activity)
  {
    // Holds whichever failure happens first, from building the dialog or from the background save,
    // so one error dialog at the end reports both cases.
    Exception ex = null;

    try
    {
/*
Invoke the appropriate dialog box corresponding to the activity type and
save the options afterwards unless the dialog was cancelled.
*/
      DM4JDialog dm4jDlg = null;
      // Regression SVM and anomaly detection apply have no options dialog: the user gets a warning
      // and nothing is stored.
      if ( activity instanceof SVMRegressionApplyActivity ||
           activity instanceof AnomalyDetectionApplyActivity)
      {
        String msg = BrowserUtils.getActivityBundleInstance().getString("ACTIVITY_NO_OPTION_AVAILABLE");
        JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(),
                                     msg,
                                     DM4JVersion.getFullBrowserName(),
                                     JOptionPane.DEFAULT_OPTION,
                                     JOptionPane.WARNING_MESSAGE,
                                     null, null, null);

      }
      else
      {
        // Each branch passes the shared step options and the completion flag to its dialog, which
        // edits those options in place.
        if ( activity instanceof DecisionTreeApplyActivity )
        {
         dm4jDlg = new DecisionTreeApplyDialog(new DM4JDialog(BrowserFrame.getMainFrame()),
                                         (ClassificationApplyStepOptions)getStepOptions(),
                                         getIsComplete());
        }
        else
        if ( activity instanceof NaiveBayesApplyActivity )
        {
           dm4jDlg = new NaiveBayesApplyDialog(new DM4JDialog(BrowserFrame.getMainFrame()),
                                         (ClassificationApplyStepOptions)getStepOptions(),
                                         getIsComplete());
        }
        else
        if ( activity instanceof AdaptiveBayesApplyActivity )
        {
          dm4jDlg = new AdaptiveBayesNetworkApplyDialog(new DM4JDialog(BrowserFrame.getMainFrame()),
                                         (ClassificationApplyStepOptions)getStepOptions(),
                                         getIsComplete());
        }
        else
        if ( activity instanceof SVMClassificationApplyActivity)
        {
          dm4jDlg = new ClassSupportVectorMachineApplyDialog(new DM4JDialog(BrowserFrame.getMainFrame()),
                                         (ClassificationApplyStepOptions)getStepOptions(),
                                         getIsComplete());
        }
        else
        if ( activity instanceof NMFApplyActivity)
        {
          dm4jDlg = new NMFApplyDialog(new DM4JDialog(BrowserFrame.getMainFrame()),
                                       (FeatureApplyStepOptions)getStepOptions(),
                                       getIsComplete());
        }
        else
        if ( activity instanceof KMeansApplyActivity)
        {
          dm4jDlg = new  KMeansApplyDialog(new DM4JDialog(BrowserFrame.getMainFrame()),
                                       (ClusteringApplyStepOptions)getStepOptions(),
                                       getIsComplete());

        }
        else
        if ( activity instanceof OClusterApplyActivity)
        {
          dm4jDlg = new  OClusterApplyDialog(new DM4JDialog(BrowserFrame.getMainFrame()),
                                       (ClusteringApplyStepOptions)getStepOptions(),
                                       getIsComplete());

        }

        // The activity is stored only when the user did not cancel the dialog; a cancelled dialog
        // leaves the stored settings untouched.
        if ( dm4jDlg.isCancelled() == false )
        {
          // Save the options
          class SaveOptionThread extends LongRunningProcess

          {
            /**
             * Errors are captured with setException rather than thrown, so the caller can read
             * them once the progress bar finishes. The finally block ends the progress bar even
             * when store fails.
             */
            public void run()
            {
              try
              {
                // The local class captures the method parameter activity, which is effectively
                // final, so the background run stores the same activity the dialog edited.
                activity.store();
              }

              catch( Exception ex )
              {
                setException(ex);
              }
              finally
              {
                getProgressBar().setDoneStatus();
              }
            }
          }

          SaveOptionThread sot = new SaveOptionThread();

          ProgressBar progressBar = new ProgressBar( BrowserFrame.getMainFrame(),
                                                     DM4JResourceUtilities.getActivityUIString("ACTIVITY_OPTION_TITLE"),
                                                     sot,true );
          // The progress bar must be attached before start, because run ends by calling
          // getProgressBar().setDoneStatus().
          sot.setProgressBar(progressBar);
          // getException is read right after start returns, so a save failure reaches the error
          // dialog below.
          progressBar.start(DM4JResourceUtilities.getActivityUIString("ACTIVITY_SAVING"),"" );

          if ( sot.getException() != null )
          {
            ex = sot.getException();
          }
        }
      }
    }

    catch ( Exception e )
    {
      ex = e;
    }

    // A single error dialog shows the localized message of whichever exception was recorded.
    if ( ex != null )
    {
      String msg =  ex.getLocalizedMessage();

       JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(),
                                 msg,
                                 DM4JVersion.getFullBrowserName(),
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.ERROR_MESSAGE,
                                 null, null, null);
    }

  }

  /**
   * Launch the wizard for the apply step.
   * @param activity the current activity
   * @param clearValidations true if validations should be cleared.
   */
  public boolean launchWizard( AbstractActivity activity,
                               boolean clearValidations )
  {
    // The cast happens outside the try, so an activity that is not an apply activity throws
    // ClassCastException straight to the caller.
    AbstractApplyActivity apply = (AbstractApplyActivity) activity;
    OraConnection dm4jConn =null;
    ComplexDataStructure inputDataDescriptor = null;
    String modelName = null;
    WizardState wizardState = null;
    boolean rc = false;
    Connection conn = null;
    Statement stmt = null;

    // The input comes from the output of the previous transform step. Its case schema and table
    // are the left side of the supplemental join built later.
    inputDataDescriptor = apply.findPreviousTransformStepOutput(this);
    String caseSchema = inputDataDescriptor.getCaseSchema();
    String caseTable = inputDataDescriptor.getCaseTable();

    // when scoring on a data mining model
    modelName = apply.getModelName();

    BrowserFrame mainFrame = BrowserFrame.getMainFrame();

    try
    {
      //
      // launch wizard
      //
      BrowserContext bc = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE,
                                             apply,
                                             inputDataDescriptor,
                                             modelName);

      // The context carries the same options object the step holds, so wizard edits land directly
      // in the step options.
      bc.setStepOptions(getStepOptions());

      //
      // initialize validations
      //
      if ( clearValidations == false )
      {
        // When validations are kept, they are reset first and the resulting list goes to the
        // wizard. With clearValidations true, the wizard gets a fresh empty Vector instead.
        resetValidations();

        bc.setValidations(getValidations());
      }
      else
      {
        bc.setValidations(new Vector<>());
      }

      //
      // get JDM connection
      //
      dm4jConn =
        ( OraConnection )
          DM4JConnectionManager.getConnection();

      // One JDBC connection serves name generation, view creation and the model check. It is
      // released through dm4jConn.close() in the finally block, including on the early return.
      conn = dm4jConn.getDatabaseConnection();

      ResourceBundle messages = BrowserUtils.getActivityBundleInstance();
      //
      // create table name if not already created
      //
      if ( getOutputDataDescriptor() == null )
      {
        // A unique name with prefix DM4J$T is made only the first time. A relaunch reuses the
        // stored descriptor, so the view name stays stable.
        String name = ValidationUtil.createUniqueTableName("DM4J$T",conn,"");
        setOutputDataDescriptor(new ComplexDataStructure( name,
                                                          name,
                                                          DM4JConnectionManager.getUser(),
                                                          null));
      }

      // generate SQL statement to create a view from input activity
      String viewSQL = inputDataDescriptor.getSQLComplexQueryViewDefinition
              (DM4JConnectionManager.getUser(),getOutputDataDescriptor().getName());

      // create statement to create view
      stmt = conn.createStatement();

      // run SQL statement
      stmt.executeQuery(viewSQL);

      // release statement connection resource
      stmt.close();
      // The view over the input data now exists. Nulling stmt keeps the finally block from closing
      // it a second time.
      stmt = null;

      // The supplemental view name is generated once, like the output descriptor name above.
      if ( getOutputDataUsageView() == null )
      {
        String name = ValidationUtil.createUniqueTableName("DM4J$T",conn,"");
        setOutputDataUsageView(new Table(DM4JConnectionManager.getUser(),name));
      }

      // generate SQL statement to create a view over the supplemental data
      viewSQL = null;

      // A supplemental view is built only when the source is an activity. Otherwise viewSQL stays
      // null and the usage view is cleared below.
      if ( apply.getSourceIsActivity() )
      {
        viewSQL = getSQLSupplementalViewDefinition( conn,
                                                    caseSchema,
                                                    caseTable,
                                                    apply.getSupplementalView(),
                                                    apply.getSupplementalTables(),
                                                    getOutputDataUsageView());
      }

      // A null SQL means no view is needed (no supplemental view, or no added columns), so no
      // statement is run.
      if ( viewSQL != null )
      {
        // create statement to create view
        stmt = conn.createStatement();

        // run SQL statement
        stmt.executeQuery(viewSQL);

        // release statement connection resource
        stmt.close();
        stmt = null;
      }
      else
      {
        // Clearing the usage view discards the name generated above, and a later launch generates
        // a fresh one.
        setOutputDataUsageView(null);
      }

      //
      // check that the model exists
      //
      if ( BrowserUtils.modelExists(dm4jConn.getDatabaseConnection(),
                                    modelName) == false )
      {
        // model does not exist
        // cannot proceed
        JOptionPane.showMessageDialog(mainFrame,
                                      messages.getString("CANNOT_PROCEED_NOMODEL"),
                                      DM4JVersion.getFullBrowserName(),
                                      JOptionPane.ERROR_MESSAGE);
        // rc is still false here, so the caller sees the step as not completed.
        return rc;
      }

      //
      // launch wizard
      //
      wizardState = doApplyWizard( apply,
                                   dm4jConn,
                                   bc,
                                   clearValidations );

      //
      // handle user decision
      //
      rc = wizardState.isWizardFinished();

      // Only a finished wizard marks the step complete and records its outputs. A cancelled wizard
      // only saves validations when they are being kept.
      if ( rc == true )
      {
        //
        // mark step as done
        //
        setIsComplete(true);

        //
        // save results in settings
        //
        String outputTableName =
                ((AppliedOutputTableState) wizardState.
                              getStep( StepType.OUTPUT_DATA_STEP )).getSelectedTableName() ;

        // Quotes are trimmed and then added back, so the name is stored quoted exactly once; for
        // example, "OUT" with quotes becomes OUT, then "OUT" again.
        outputTableName = DM4JStringUtils.trimDoubleQuotes(outputTableName);

        setOutputMiningName("\""+outputTableName+"\"");

        // getLeafNodeModelType returns the constant APPLY_RESULT whatever the activity, so every
        // apply result gets this type.
        setOutputMiningType(getLeafNodeModelType(apply));

        setInputDataDescriptor(inputDataDescriptor);

        //
        // get output cost matrix name if any has been created

        String matrixName =
                ((FinishState) wizardState.
                              getStep(StepType.FINISH_STEP)).getCostMatrixName();

        // A cost matrix is recorded only when the finish step reports a non-null name, again
        // quoted exactly once.
        matrixName = DM4JStringUtils.trimDoubleQuotes(matrixName);

        if ( matrixName != null )
        {
          setOutputCostMatrix(new Table(DM4JConnectionManager.getUser(),
                                        "\""+matrixName+"\""));
        }

        //
        // save validations
        //
        if ( clearValidations == false )
        {
          // Kept validations are copied from the wizard state; otherwise the step's validations
          // are reset.
          setValidations(wizardState.getValidations());
        }
        else
        {
          resetValidations();
        }

        //
        // save changes
        //
        apply.store();
      }
      else if ( clearValidations == false )
      {
        //
        // save validations messages
        //

        setValidations(wizardState.getValidations());

        //
        // save changes
        //
        apply.store();

      }
    }
    catch ( Exception ex )
    {
      //
      // drop the views created by this step
      //
      try
      {
        // On failure, both views this step may have created are dropped. Each drop has its own
        // try, so a failed first drop still lets the second run, and each reference is cleared so
        // the next launch makes new names.
        if ( getOutputDataDescriptor() != null )
        {
          getOutputDataDescriptor().drop(conn);

          setOutputDataDescriptor(null);
        }
      }
      catch ( Exception e )
      { }

      try
      {
        if ( getOutputDataUsageView() != null )
        {
          DatabaseMetadata.dropView(conn,
                                    getOutputDataUsageView().getSchema(),
                                    getOutputDataUsageView().getName());

          setOutputDataUsageView(null);
        }
      }
      catch ( Exception e )
      { }

      // rc can be true here only if the failure came after the wizard finished, such as in store;
      // the completion mark is then undone and the method returns false.
      if ( rc ) setIsComplete(false);
      rc = false;
      JOptionPane.showMessageDialog(mainFrame,
                                    ex.getLocalizedMessage(),
                                    DM4JVersion.getFullBrowserName(),
                                    JOptionPane.ERROR_MESSAGE);
    }
    finally
    {
      //
      // clean up
      //
      try
      {
        // stmt is non-null only when an exception struck between createStatement and close, so
        // this closes a statement left open.
        if ( stmt != null )
        {
          stmt.close();
        }
      }
      catch ( Exception e )
      { }

      try
      {
        if ( dm4jConn != null )
        {
          dm4jConn.close();
        }
      }
      catch ( Exception e )
      { }
    }

    // True only when the wizard finished and the results were recorded without an exception.
    return rc;
  }

  /**
   * Launches the appropriate apply wizard per mining task.
   * @param activity the activity
   * @param conn the JDM connection
   * @param bc the browser context associated with the wizard
   */
  public WizardState doApplyWizard(AbstractActivity activity,
                                    javax.datamining.resource.Connection conn,
                                    BrowserContext bc,
                                    boolean setBackArrow)
    throws Exception
  {
    // The wizard is built from a state object, and that state object is returned; the caller reads
    // isWizardFinished and the step states from it. setBackArrow receives clearValidations from
    // launchWizard. An activity matching no branch returns null.
    WizardState ws = null;

    if ((activity instanceof NaiveBayesApplyActivity) ||
        (activity instanceof AdaptiveBayesApplyActivity) ||
        (activity instanceof DecisionTreeApplyActivity) ||
        (activity instanceof SVMClassificationApplyActivity) )
    {
      // All four classification apply activities share one state and wizard type.
      ClassificationModelApplyState cas =
              new ClassificationModelApplyState(bc,conn,false);
      new ClassificationModelApplyWizard(cas, false,setBackArrow);
      ws = cas;
    }
    else
    if (activity instanceof SVMRegressionApplyActivity)
    {
      RegressionModelApplyState rs =
              new RegressionModelApplyState(bc,conn,false);
      new RegressionModelApplyWizard(rs, false,setBackArrow);
      ws = rs;

    }
    else
    if (activity instanceof NMFApplyActivity)
     {
       FeatureExtractionModelApplyState fs =
               new FeatureExtractionModelApplyState(bc,conn,false);
       new FeatureExtractionModelApplyWizard(fs, false, setBackArrow);

       ws = fs;

     }
    else
    if ((activity instanceof OClusterApplyActivity) ||
       ( activity instanceof KMeansApplyActivity))

    {
      // O-Cluster and k-means apply share the clustering state and wizard.
      ClusteringModelApplyState cs =
              new ClusteringModelApplyState(bc,conn,false);
      new ClusteringModelApplyWizard(cs, false, setBackArrow);
      ws = cs;
    }
    else
    if (activity instanceof AnomalyDetectionApplyActivity)
    {
      AnomalyDetectionModelApplyState as =
              new AnomalyDetectionModelApplyState(bc,conn,false);
      new AnomalyDetectionModelApplyWizard(as, false,setBackArrow);
      ws = as;

    }

    return ws;
  }

  /**
   * Get the leaf node model type of the apply result.
   * @param activity the current activity
   * @return the leaf node model type
   */
  private String getLeafNodeModelType(AbstractActivity activity)
  {

    // The activity argument is not read; the result is always APPLY_RESULT.
    return  "APPLY_RESULT";
  }
  /**
   * Gets step description.
   * @return the step description.
   */
  public String getDescription()
  {
    // The instructions text comes from the activity resource bundle.
    return BrowserUtils.getActivityBundleInstance().getString("APPLY_STEP_INSTRUCTIONS");
  }

  /**
   * Reset the apply result created by this step.
   */
  public void reset()
  {
    //
    // always remove the apply result (if any) first
    //
    javax.datamining.resource.Connection conn = null;

    try
    {
      // Any failure getting the connection or removing the apply result is ignored. The output
      // mining name is cleared only after removal succeeds, so a failed removal keeps the name for
      // a later attempt.
      conn = DM4JConnectionManager.getConnection();

      try
      {
        if ( getOutputMiningName() != null )
        {
          LeafNodeData.removeApplyResult(conn, getOutputMiningName(), true,false);

          setOutputMiningName(null);
        }
      }
      catch ( Exception e )
      { }
    }
    catch ( Exception e )
    { }
    finally
    {
      try
      {
        // The connection is closed in every path, and the inherited reset runs afterward even if
        // removal failed.
        if ( conn != null ) conn.close();
      }
      catch ( Exception e )
      { }
    }
    //
    // reset the rest
    //
    super.reset();
  }

  /**
   * Builds the SQL that creates a view joining the case table with the input
   * columns of the supplemental tables that the case table does not hold.
   * @return the SQL statement, or null if no view is needed
   */
  public String getSQLSupplementalViewDefinition( Connection conn,
                                                  String caseSchema,
                                                  String caseTable,
                                                  Table  supplementalView,
                                                  Vector supplementalTables,
                                                  Table  outputView ) throws Exception
  {
    // Returns null in three cases: no supplemental view, a supplemental view that is the case
    // table itself, or no column to add.
    String supplementalSql = null;

    // compareTo is case-sensitive, so schema and name must match exactly to count as the case
    // table; for example, "S"/"C" against "s"/"C" still builds a view.
    if ( (supplementalView != null) &&
         ((caseSchema.compareTo(supplementalView.getSchema()) != 0) ||
          (caseTable.compareTo(supplementalView.getName()) != 0)) )
    {
      String tempSql = null;
      Table currentTable = null;
      // Alias a is the case table and alias b is the supplemental view in the select list, the
      // FROM clause and the join condition.
      String fromTableAlias = "a";
      String supplTableAlias = "b";
      Column curCol = null;
      int runningCount = 0;
      Set columnSet = null;
      Iterator colIter = null;
      Map.Entry columnEntry = null;

      StringBuffer sbCol = new StringBuffer();
      StringBuffer sbFrom = new StringBuffer();
      StringBuffer sbWhere = new StringBuffer();


      // The output view keeps every column of the case table and adds the selected supplemental
      // columns it does not hold after them; the apply data already carries the others.
      sbCol.append(fromTableAlias+".*");
      // The case table's column map is looked up by column alias below to skip columns the case
      // table already has.
      Map caseColumns = ActivityUtils.getTableDescriptor(conn, caseSchema, caseTable).getColumns();

      sbFrom.append("\""+caseSchema+"\".\""+caseTable+"\" "+fromTableAlias);
      sbFrom.append(", \""+supplementalView.getSchema()+"\".\""+supplementalView.getName()+"\" "+supplTableAlias);
      // The join matches rows on the case id column, named the same in both tables.
      sbWhere.append(fromTableAlias + ".\""+ActivityUtils.getCaseIdName() +"\" = ");
      sbWhere.append(supplTableAlias + ".\""+ActivityUtils.getCaseIdName()+"\"");

      // Columns are gathered from every supplemental table, but each is selected through alias b,
      // so the supplemental view is expected to expose them under the same alias.
      for ( int i=0; i<supplementalTables.size(); i++ )
      {
        currentTable = (Table) supplementalTables.get(i);

        columnSet = currentTable.getColumns().entrySet();

        colIter = columnSet.iterator();

        while ( colIter.hasNext() )
        {
          columnEntry = (Map.Entry)colIter.next();

          curCol = (Column)columnEntry.getValue();

          // Only input columns missing from the case table are added. For example, with a case
          // table holding ID and AGE, and a supplemental table holding AGE (input), INCOME (input)
          // and NOTE (not input), the list becomes a.*, b."INCOME" and runningCount is 1.
          if ( curCol.getIsInput() && !caseColumns.containsKey(curCol.getAlias()) )
          {
            tempSql = supplTableAlias + ".\"" + curCol.getAlias() + "\"";

            sbCol.append(", ");
            sbCol.append(tempSql);

            runningCount++;
          }
        }
      }

      // Without any added column, the view would only repeat the case table, so no SQL is
      // produced.
      if ( runningCount > 0 )
      {
        // Schema and name are unquoted and then quoted again, giving for example: CREATE OR
        // REPLACE VIEW "U"."V" AS SELECT a.*, b."INCOME" FROM "S"."C" a, "S2"."SV" b WHERE
        // a.caseid = b.caseid, with caseid standing for the quoted case id column. OR REPLACE lets
        // a relaunch with the same view name succeed.
        supplementalSql = "CREATE OR REPLACE VIEW "+
                              "\""+DM4JStringUtils.trimDoubleQuotes(outputView.getSchema())+"\"."+
                              "\""+DM4JStringUtils.trimDoubleQuotes(outputView.getName())+
                              "\" AS SELECT "+ sbCol +" FROM "+ sbFrom +" WHERE "+ sbWhere;
      }
    }

    // launchWizard runs a non-null result to create the usage view, and a null result makes it
    // clear the usage view.
    return supplementalSql;
  }

}
