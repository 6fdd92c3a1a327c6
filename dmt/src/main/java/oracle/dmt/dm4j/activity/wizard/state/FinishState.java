/*
 * Holds the state of the finish page shared by the build, test and apply activity wizards: a
 * run-now flag backed by user preferences, a settings-changed flag, and an activity assembled from
 * the other pages. Each of getBuildActivity, getTestActivity and getApplyActivity casts the parent
 * wizard state to its own wizard type and reads earlier step states by step type. It creates an
 * activity through ActivityFactory and caches it in m_activity, so later calls return that object
 * until load or refresh clears it. Any exception inside a getter, including a failed cast from
 * calling the wrong getter, is printed, and the getter returns the current cache. validate only
 * maps the presence of errors to VALIDATED or DIRTY.
 */
package oracle.dmt.dm4j.activity.wizard.state;

import java.util.HashMap;
import java.util.Vector;

import javax.datamining.MiningObject;
import javax.datamining.base.Model;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.AbstractApplyActivity;
import oracle.dmt.dm4j.activity.ActivityFactory;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;
import oracle.dmt.jdm.supervised.classification.OraClassificationModel;

/**
* Represents the Finish page state for the activity wizards
*/
public class FinishState extends WizardStepState
{
    /**
     * Reset to false on every load and otherwise changed only through setSettingsChanged.
     */
    private boolean m_isSettingsChanged = false;
    /**
     * Mirrors the user preference: load reads it from UserPreferences, and setRunNow writes the
     * new value back there.
     */
    private boolean m_isRunNow = false;
    /**
     * Cache shared by all three getters. A non-null value makes them return at once without
     * reading the step states again, so edits on earlier pages show up only after load or refresh
     * resets it to null.
     */
    private AbstractActivity m_activity = null;

    /**
     * ctor
     */
    public FinishState(WizardState parentWizardState, String stateId,
                       StepType stepType)
    {
        super(parentWizardState, stateId, stepType);
    }

    /**
     * Validate the state and move it to a VALIDATED if successful.
     * @exception Exception
     */
    public void validate(Vector validations) throws Exception
    {
        // The page becomes VALIDATED only when ValidationUtil finds no errors in the vector.
        // Otherwise it is set to DIRTY.
        if (!ValidationUtil.validationsContainsErrors(validations))
        {
            setState(StepStateType.VALIDATED);
        }
        else
        {
            setState(StepStateType.DIRTY);
        }
    }

    /**
     * Refresh the state
     * @exception Exception
     */
    public void refresh() throws Exception
    {
        // Refresh and load do the same work, so a refresh also drops the cached activity. The next
        // getter call then rebuilds it from the current step states.
        load();
    }

    /**
     *  Initialize the state
     * @exception Exception
     */
    public void load() throws Exception
    {
        // Clearing the cache here is the only reset of m_activity in this class.
        m_isSettingsChanged = false;
        m_activity = null;

        // Load run now preference
        loadRunOnFinishDefault();
    }

    /**
     *  Initialize the run now checkbox
     */

    private void loadRunOnFinishDefault()
    {
        // The stored preference is the default each time the page loads, so the checkbox starts
        // where the user last left it.
        m_isRunNow = UserPreferences.getInstance().getActivityRunOnFinish();
    }

    /**
     * get a AbstractActivity bean that corresponds to this wizard.
     * for build activity wizard
     */
    public AbstractActivity getBuildActivity() throws Exception
    {
        Connection conn = null;
        java.sql.Connection dbconn = null;

        // This check comes before the try block, so a cached call opens no connections, and the
        // finally block does not run for it.
        if (m_activity != null)
          return m_activity;

        try
        {
            // dbconn is what the unique cost matrix name checks below use. Both connections are
            // closed in the finally block whether the build succeeds or throws.
            conn = DM4JConnectionManager.getConnection();
            dbconn = DM4JConnectionManager.getDbConnection();
            BuildActivityWizardState wizardState = (BuildActivityWizardState) getparentWizardState();

            // The factory creates the activity for the type chosen in the wizard. The optional
            // steps below are added to it according to the data usage page.
            AbstractActivity activity =
                ActivityFactory.getInstance().createActivity(wizardState.getActivityType());

            DataUsageState dataUsageState = (DataUsageState)wizardState.getStep(ActivityStepType.DATA_USAGE_STEP);
            // A missing values step is added only when the data usage page reports sparse inputs.
            // A text step is added only when that page has a text column.
            if (dataUsageState.getSparseInputsExist())
                activity.addMissingValuesStep();

            if (dataUsageState.getTextColumn() != null)
              activity.addTextStep();

             Table caseTable = null;
             // Association rules read the case table from the transaction data page and every
             // other type reads it from the data source page. This matches the pages the model
             // page enables for each type.
             if(wizardState.getActivityType() == ActivityType.ASSOCIATION_RULES)
            {
                ARDataSourceState dss =
                (ARDataSourceState)wizardState.getStep(ActivityStepType.TXN_DATA_STEP);
                caseTable = dss.getCaseTable();
            }
            else
            {
                DataSourceState dss =
                        (DataSourceState)wizardState.getStep(ActivityStepType.DATA_STEP);
                caseTable = dss.getCaseTable();
            }
            activity.setCaseTable(caseTable);

            //Set target and weights info for classification activities
            if (activity.getType() == ActivityType.NAIVE_BAYES ||
                 activity.getType() == ActivityType.ADAPTIVE_NAIVE_BAYES ||
                activity.getType() == ActivityType.SVM_CLASSIFICATION ||
                activity.getType() == ActivityType.DECISION_TREE)
            {
                TargetValueState tvState = (TargetValueState)wizardState.getStep(ActivityStepType.TARGET_VALUE_STEP);
                // The selected target value is set only for binary classification. Priors and
                // build weights are copied in every classification case.
                if (tvState.getBinaryClassIndicator())
                    activity.setTargetValue(tvState.getSelectedTargetValue());

                activity.setTargetPriors(tvState.getTargetPrior());
                activity.setBuildPriors(tvState.getBuildWeight());

                // A name is generated only when the activity has no build cost matrix yet.
                // ValidationUtil builds it from the DM4J$ prefix and _C suffix and checks it over
                // dbconn. Only a named Table object is made here.
                if (activity.getCurBuildCostMatrix() == null)
                {
                  String costMatrixName = null;

                  costMatrixName = ValidationUtil.createUniqueTableNameUsingRandom
                      ("DM4J$", dbconn, Integer.MAX_VALUE, "_C");

                  Table costMatrix = new Table();
                  costMatrix.setName(costMatrixName);

                  activity.setCurBuildCostMatrix(costMatrix);
                }

                // The test cost matrix gets its own name by the same call, so the build and test
                // matrices are separate Table objects.
                if (activity.getCurTestCostMatrix() == null)
                {
                  String costMatrixName = null;

                  costMatrixName = ValidationUtil.createUniqueTableNameUsingRandom
                      ("DM4J$", dbconn, Integer.MAX_VALUE, "_C");

                  Table costMatrix = new Table();
                  costMatrix.setName(costMatrixName);

                  activity.setCurTestCostMatrix(costMatrix);
                }

                boolean isWeightedScore = tvState.getWeightedScoreIndicator();

                // The weighted-score choice always drives the build cost matrix. For the test cost
                // matrix, a decision tree always gets false and other types follow the choice:
                // with weighted score on, NAIVE_BAYES uses both matrices, while DECISION_TREE uses
                // build true and test false.
                activity.setUseBuildCostMatrix(isWeightedScore);

                if (wizardState.getActivityType() == ActivityType.DECISION_TREE)
                  activity.setUseTestCostMatrix(false);
                else
                  activity.setUseTestCostMatrix(isWeightedScore);
            }

            // initDefaults runs after the steps, case table and target settings are in place. The
            // activity is cached only after it returns, so an exception anywhere above leaves the
            // cache untouched.
            activity.initDefaults();
            m_activity = activity;
        }
        catch (Exception ex)
        {
          // on failure the cached activity stays null
          ex.printStackTrace();
        }
        finally
        {
            // Errors while closing are printed and ignored, so the method still reaches its
            // return. dbconn is closed before conn.
            if (dbconn != null)
            {
                try
                {
                    dbconn.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return m_activity;
    }

    /**
     * get a AbstractActivity bean that corresponds to this wizard.
     * for test activity wizard
     */
    public AbstractActivity getTestActivity() throws Exception
    {
        Connection conn = null;
        java.sql.Connection dbconn = null;

        // As in getBuildActivity, a cached activity is returned before any connection is opened.
        if (m_activity != null)
          return m_activity;

        try
        {
            conn = DM4JConnectionManager.getConnection();
            dbconn = DM4JConnectionManager.getDbConnection();
            TestActivityWizardState wizardState = (TestActivityWizardState) getparentWizardState();

            // The apply tables page supplies the candidate tables. The activity page says whether
            // the source is a saved build activity or a mining model, and names the model.
            ApplyDataSourceState dataStepState = (ApplyDataSourceState)wizardState.getStep(
                ActivityStepType.APPLY_TABLES_STEP);

            ChooseBuildActivityState chooseActivityState =
                      (ChooseBuildActivityState) wizardState.getStep(ActivityStepType.ACTIVITY_STEP);
            AbstractActivity buildActivity = null;


            // get the buildActivity incase applying to a activity

            buildActivity = chooseActivityState.getBuildActivity();

            // These tables are searched for counterparts of the build activity's case and text
            // tables.
            Vector tables = dataStepState.getDataSource().getTables();

              ActivityType type = null;
              Table table = null;
              AbstractApplyActivity activity = null;
              Model model = null;
              // From an activity, the type comes from the build activity and the case table is the
              // apply table matching the build case table. From a model, the type is derived from
              // the model and the case table comes from the data source page.
              if (chooseActivityState.getSourceIsActivity())
              {
                type = buildActivity.getType();
                table = ActivityUtils.findApplyTable(tables, buildActivity.getCaseTable());
              }
              else
              {
                model = (Model)chooseActivityState.getMiningModel();
                type = TestActivityWizardState.getActivityTypeFromModel(model);

                DataSourceState dataStepState1 = (DataSourceState)wizardState.getStep(
                  ActivityStepType.DATA_STEP);
                table = dataStepState1.getCaseTable();
              }

              activity =
                  ActivityFactory.getInstance().createTestActivity(type);
              // The model name always comes from the activity page, whichever source was chosen.
              activity.setModelName(chooseActivityState.getMiningModelName());
              activity.setCaseTable(table);
              activity.setSourceIsActivity(
                  chooseActivityState.getSourceIsActivity());

              // check if build activity had text step

              if (chooseActivityState.getSourceIsActivity())
              {
                // The test activity mirrors the build activity's missing values step. It adds a
                // text step only if the matching apply table still has a column named like the
                // build's text column: if that column is absent, no text step is added.
                if (buildActivity.findMissingValuesStep() != null)
                  activity.addMissingValuesStep();
                if (buildActivity.findTextStep() != null)
                {
                  // check for text column

                  Column textColumn = buildActivity.getTextColumn();
                  Table actTable =
                      ActivityUtils.findApplyTable(tables,
                                                   buildActivity.getTextTable());
                  // The text step depends on this lookup returning a non-null column.
                  Column cur = actTable.getColumnByName(textColumn.getName());

                  if (cur != null)
                    activity.addTextStep();
                }
                // shows the steps the build activity skipped as the test activity runs them
                activity.skipStepsSkippedBy(buildActivity);
              }
              else
                activity.removeTransformSteps();

              // mo is the same object that the model branch above casts to Model. Here it decides
              // whether target and cost matrix settings apply.
              MiningObject mo = chooseActivityState.getMiningModel();

              // Target settings are applied only to classification models that name a target
              // attribute. The cast assumes the model is an OraClassificationModel.
              if (mo instanceof ClassificationModel && ( (
                  (OraClassificationModel) mo).getTargetAttributeName() != null))
              {
                TargetValueState tvs = (TargetValueState)wizardState.getStep(ActivityStepType.TARGET_VALUE_STEP);
                if (tvs.getBinaryClassIndicator())
                  activity.setTargetValue(tvs.getSelectedTargetValue());

                HashMap targetPriors = null;
                // Priors come from the build activity when one was chosen, and otherwise from the
                // target value page.
                if (buildActivity != null)
                  targetPriors = buildActivity.getTargetPriors();
                else
                  targetPriors = tvs.getTargetPrior();

                activity.setTargetPriors(targetPriors);

                // Generated as in getBuildActivity: a new name over dbconn, only when the activity
                // has none yet.
                if (activity.getCurTestCostMatrix() == null)
                {
                  String costMatrixName = null;

                  costMatrixName = ValidationUtil.createUniqueTableNameUsingRandom
                      ("DM4J$", dbconn, Integer.MAX_VALUE, "_C");

                  Table costMatrix = new Table();
                  costMatrix.setName(costMatrixName);

                  activity.setCurTestCostMatrix(costMatrix);
                }

                boolean isWeightedScore = tvs.getWeightedScoreIndicator();

                // Whether the test cost matrix is used follows the weighted-score choice on the
                // target value page.
                activity.setUseTestCostMatrix(isWeightedScore);
              }

              // Called last, after all settings, and only then cached, as in getBuildActivity.
              activity.initDefaults();
              m_activity = activity;
        }
        catch (Exception ex)
        {
           // on failure the cached activity stays null
           ex.printStackTrace();
        }
        finally
        {
            // Errors on closing are printed and ignored, so the result is still returned.
            if (dbconn != null)
            {
                try
                {
                    dbconn.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Returns null when nothing was cached and the build above threw.
        return m_activity;
    }

    /**
     * get a AbstractActivity bean that corresponds to this wizard.
     * for apply activity wizard
     */
    public AbstractActivity getApplyActivity() throws Exception
    {
      // Unlike the other two getters this one opens no connections. The cost matrix comes from an
      // existing activity chosen on a page, so no table name is generated.
      if (m_activity != null)
        return m_activity;

      try
      {
            ApplyActivityWizardState wizardState = (ApplyActivityWizardState) getparentWizardState();

            ApplyDataSourceState dataStepState = (ApplyDataSourceState)wizardState.getStep(
                ActivityStepType.APPLY_TABLES_STEP);

            // Read from the DATA_STEP page; its case table is used only when the source is a
            // mining model.
            DataSourceState dataStepState1 = (DataSourceState)wizardState.getStep(
            ActivityStepType.DATA_STEP);

            ChooseBuildActivityState chooseActivityState =
                (ChooseBuildActivityState) wizardState.getStep(ActivityStepType.ACTIVITY_STEP);

            AbstractActivity buildActivity = null;

            // get the buildActivity incase applying to a activity

            buildActivity = chooseActivityState.getBuildActivity();

            // The type and case table are resolved the same way as in getTestActivity, but through
            // ApplyActivityWizardState and the factory's apply variant.
            AbstractApplyActivity activity = null;

            Vector tables = dataStepState.getDataSource().getTables();

            ActivityFactory af = ActivityFactory.getInstance();

            ActivityType type = null;
            Table table = null;

            // When the source is an activity, the type and case table come from the build activity
            // chosen on the activity page.
            if (chooseActivityState.getSourceIsActivity())
            {
              type = chooseActivityState.getBuildActivity().getType();
              table =
                  ActivityUtils.findApplyTable(tables,
                                               chooseActivityState.
                                               getBuildActivity().getCaseTable());
            }
            else
            {
              Model model = (Model)chooseActivityState.getMiningModel();
              type = ApplyActivityWizardState.getActivityTypeFromModel(model);
              table = dataStepState1.getCaseTable();
            }

            // Creates the apply activity for the resolved type. The model name, case table and
            // source flag are then copied from the activity page.
            activity = af.createApplyActivity(type);
            activity.setModelName(chooseActivityState.getMiningModelName());
            activity.setCaseTable(table);
            activity.setSourceIsActivity(chooseActivityState.
                                         getSourceIsActivity());

            // check if build activity had text step

            if (chooseActivityState.getSourceIsActivity())
            {
              // Optional steps follow the same rules as in getTestActivity: the text step needs a
              // same-named column in the matching apply table.
              if (buildActivity.findMissingValuesStep() != null)
                activity.addMissingValuesStep();
              if (buildActivity.findTextStep() != null)
              {
                // check for text column

                Column textColumn = buildActivity.getTextColumn();
                Table actTable =
                    ActivityUtils.findApplyTable(tables,
                                                 buildActivity.getTextTable());
                Column cur = actTable.getColumnByName(textColumn.getName());

                if (cur != null)
                  activity.addTextStep();
              }
              // shows the steps the build activity skipped as the apply activity runs them
              activity.skipStepsSkippedBy(buildActivity);
            }
            else
              activity.removeTransformSteps();

            // The model kind picks the output page that is read: classification, clustering, or
            // feature extraction. Other model kinds get only the settings made above.
            if (chooseActivityState.getMiningModel() instanceof ClassificationModel)
            {
              // True when the classification model has no target attribute name. Such a model
              // skips the cost matrix and output pages and gets a fixed top-1 option.
              boolean forwardedAttr = (( (OraClassificationModel)
                                        chooseActivityState.getMiningModel()).
                                       getTargetAttributeName() == null);

              if (forwardedAttr == false)
              {
                ApplyCostMatrixState cmstate =
                (ApplyCostMatrixState)wizardState.getStep(ActivityStepType.COST_MATRIX_STEP);

                // A build activity gives flag TRUE, a test activity gives FALSE, and none gives
                // null for both settings. If the page reports none of the three, neither setting
                // is touched here.
                if (cmstate.useBuildActivity())
                {
                      activity.setCostMatrixActivity(cmstate.getSelectedBuildActivity());
                      activity.setUseBuildActivityCostMatrix(Boolean.TRUE);
                }
                else if (cmstate.useTestActivity())
                {
                    activity.setCostMatrixActivity(cmstate.getSelectedTestActivity());
                    activity.setUseBuildActivityCostMatrix(Boolean.FALSE);
                }
                else if (cmstate.useNoneActivity())
                {
                    activity.setCostMatrixActivity(null);
                    activity.setUseBuildActivityCostMatrix(null);
                }

                // set the apply option

                ClassificationApplyOutputOptionState costClassOptionState =
                (ClassificationApplyOutputOptionState)
                wizardState.getStep(ActivityStepType.APPLY_CLASS_OPTION_STEP);


                // The option order is: most probable wins over top-N, and top-N wins over
                // specific. With most probable off and top-N on, the option is TOPN_TARGETS with
                // the count from the page.
                boolean isMostProbable = costClassOptionState.isMostProbable();
                boolean isSpecificPredictions = costClassOptionState.isSpecificPredictions();
                boolean isTopNPredictions = costClassOptionState.isTopNPredictions();

                // SPECIFIC_TARGETS is chosen whenever the first two flags are false, even if
                // isSpecificPredictions is also false. In that case the branch below sets no
                // predictions.
                activity.setApplyOption(isMostProbable ?
                                        ApplyStepOptions.PROBABLE_TARGET :
                                        isTopNPredictions ?
                                        ApplyStepOptions.TOPN_TARGETS :
                                        ApplyStepOptions.SPECIFIC_TARGETS);

                // set the top N or specific predictions

                if (isMostProbable)
                activity.setNumberOfTopNPredictions(new Integer(1));
                else if (isTopNPredictions)
                activity.setNumberOfTopNPredictions(costClassOptionState.
                    getNumberOfTopNPredictions());
                else if (isSpecificPredictions)
                activity.setPredictions(costClassOptionState.
                                        getTargetValuesAsVector(true));
              }
              else
              {
                // A model without a target attribute always gets top-N with a count of 1.
                activity.setApplyOption(ClassificationApplyStepOptions.
                                        TOPN_TARGETS);
                activity.setNumberOfTopNPredictions(new Integer(1));
              }
            }
            else if(chooseActivityState.getMiningModel() instanceof ClusteringModel)
            {
              // Clustering uses the same option order, but the specific predictions are cluster
              // numbers from the clustering page.
              ClusteringApplyOutputOptionState clustOptionState =
              (ClusteringApplyOutputOptionState)
              wizardState.getStep(ActivityStepType.APPLY_CLUST_OPTION_STEP);


              boolean isMostProbable = clustOptionState.isMostProbable();
              boolean isSpecificPredictions = clustOptionState.isSpecificPredictions();
              boolean isTopNPredictions = clustOptionState.isTopNPredictions();

              activity.setApplyOption(isMostProbable ?
                                      ApplyStepOptions.PROBABLE_TARGET :
                                      isTopNPredictions ?
                                      ApplyStepOptions.TOPN_TARGETS :
                                      ApplyStepOptions.SPECIFIC_TARGETS);

              // set the top N or specific predictions

              if (isMostProbable)
                activity.setNumberOfTopNPredictions(new Integer(1));
              else if (isTopNPredictions)
                activity.setNumberOfTopNPredictions(clustOptionState.getNumberOfTopNPredictions());
              else if (isSpecificPredictions)
                activity.setPredictions(clustOptionState.getClusterNumbersAsVector(true));
            }
            else if(chooseActivityState.getMiningModel() instanceof OraFeatureExtractionModel)
            {
              // Feature extraction uses the same option order, and the specific predictions are
              // feature ids.
              FeatureExtractionApplyOutputOptionState featOptionState =
              (FeatureExtractionApplyOutputOptionState)
              wizardState.getStep(ActivityStepType.APPLY_FEAT_OPTION_STEP);


              boolean isMostProbable = featOptionState.isMostProbable();
              boolean isSpecificPredictions = featOptionState.isSpecificPredictions();
              boolean isTopNPredictions = featOptionState.isTopNPredictions();

              // The final branch below is a plain else. Feature ids are set whenever neither
              // most-probable nor top-N is chosen.
              activity.setApplyOption(isMostProbable ?
                                      ApplyStepOptions.PROBABLE_TARGET :
                                      isTopNPredictions ?
                                      ApplyStepOptions.TOPN_TARGETS :
                                      ApplyStepOptions.SPECIFIC_TARGETS);

              // set the top N or specific predictions

              if (isMostProbable)
                activity.setNumberOfTopNPredictions(new Integer(1));
              else if (isTopNPredictions)
                activity.setNumberOfTopNPredictions(featOptionState.getNumberOfTopNPredictions());
              else
                activity.setPredictions(featOptionState.getFeatureIdsAsVector(true));

            }
              // As in the other getters, the activity is cached only after initDefaults succeeds.
              activity.initDefaults();
              m_activity = activity;
      }
      catch (Exception ex)
      {
            // on failure the cached activity stays null
            ex.printStackTrace();
      }

      // Returns null when the cache was empty and any step above threw.
      return m_activity;
    }

    public void setSettingsChanged(boolean changed)
    {
        // Not reset by setRunNow or validate; only load sets it back to false.
        m_isSettingsChanged = changed;
    }

    public boolean isSettingsChanged()
    {
        return m_isSettingsChanged;
    }

    public void setRunNow(boolean isRun)
    {
        // Writing through to UserPreferences makes this choice the default the next time a finish
        // page loads.
        m_isRunNow = isRun;
        UserPreferences.getInstance().setActivityRunOnFinish(m_isRunNow);
    }

    public boolean isRunNow()
    {
        return m_isRunNow;
    }
}
