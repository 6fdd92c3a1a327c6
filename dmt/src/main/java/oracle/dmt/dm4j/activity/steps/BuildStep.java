/*
 * The build step of a mining activity: it edits algorithm options, runs the model build wizard,
 * and removes the built model again on reset. launchOptionsDialog shows the options dialog for the
 * activity's algorithm, copies the classification scoring choices into the test metric step's
 * options, and then saves the activity on a background thread behind a progress bar. launchWizard
 * first creates a database view over the output of the previous transform step, then hands the
 * view and the step options to the wizard picked by doWizard. When the wizard finishes, it records
 * the model name, the model type and the auxiliary tables. The step options, output descriptor,
 * validations and completion flag are state inherited from AbstractMiningStep and shared by all of
 * these methods.
 */
package oracle.dmt.dm4j.activity.steps;

import java.sql.Statement;
import java.util.Vector;

import javax.datamining.resource.Connection;
import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.AdaptiveBayesActivity;
import oracle.dmt.dm4j.activity.AnomalyDetectionActivity;
import oracle.dmt.dm4j.activity.AssociationRulesActivity;
import oracle.dmt.dm4j.activity.AttributeImportanceActivity;
import oracle.dmt.dm4j.activity.DecisionTreeActivity;
import oracle.dmt.dm4j.activity.KMeansActivity;
import oracle.dmt.dm4j.activity.NMFActivity;
import oracle.dmt.dm4j.activity.NaiveBayesActivity;
import oracle.dmt.dm4j.activity.OClusterActivity;
import oracle.dmt.dm4j.activity.SVMClassificationActivity;
import oracle.dmt.dm4j.activity.SVMRegressionActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.activity.AdaptiveBayesNetworkDialog;
import oracle.dmt.dm4j.browser.viewer.activity.AssociationDialog;
import oracle.dmt.dm4j.browser.viewer.activity.ClassSupportVectorMachineDialog;
import oracle.dmt.dm4j.browser.viewer.activity.DecisionTreeDialog;
import oracle.dmt.dm4j.browser.viewer.activity.KMeansDialog;
import oracle.dmt.dm4j.browser.viewer.activity.NMFDialog;
import oracle.dmt.dm4j.browser.viewer.activity.NaiveBayesDialog;
import oracle.dmt.dm4j.browser.viewer.activity.OClusterDialog;
import oracle.dmt.dm4j.browser.viewer.activity.SupportVectorMachineDialog;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.minings.AnomalyDetectionModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.AssociationModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.AttributeImportanceModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.ClassificationModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.ClusteringModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.FeatureExtractionModelBuildWizard;
import oracle.dmt.dm4j.wizard.minings.RegressionModelBuildWizard;
import oracle.dmt.dm4j.wizard.state.minings.AnomalyDetectionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.AssociationModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.AttributeImportanceModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.ClusteringModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.FeatureExtractionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.ModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelBuildState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Mining step that turns the prepared input data into a model and keeps the names of the objects
 * produced, so that later steps and reset can find them.
 */
public class BuildStep extends AbstractMiningStep {
    //
    // Constructors
    //

    public BuildStep() {
        // The step title is read from the activity resource bundle, so it follows the user's
        // locale.
        super();
        // set title
        this._title = BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_TITLE");
    }

    //
    // Overridden Methods
    //

    public boolean isSkipped(AbstractActivity activity) {
        // this step is never skipped
        return false;
    }

    /**
     * Opens the options dialog that matches the concrete activity class and passes it the current
     * step options and completion flag. Unless the user cancels, it pushes the classification
     * scoring settings into the test metric step and saves the activity. Any exception from the
     * dialog, the casts or the save ends in a single error dialog at the end.
     */
    public void launchOptionsDialog(AbstractActivity activity) {
        Exception exception = null;
        try {
            // Final copy of the activity, captured by the local SaveOptionThread class that stores
            // it.
            final AbstractActivity factivity = activity;
            // One-element holder for whichever dialog gets built, so the cancel check after the
            // type chain can read it no matter which branch ran.
            final DM4JDialog[] dialogs = new DM4JDialog[1];

            // The step options object is cast to the options type of each algorithm, so the
            // options held by this step must match the activity type.
            if (activity instanceof DecisionTreeActivity) {
                final DecisionTreeDialog dialog = new DecisionTreeDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (DecisionTreeBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }
            else if (activity instanceof NaiveBayesActivity) {
                final NaiveBayesDialog dialog = new NaiveBayesDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (NaiveBayesBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }
            else if (activity instanceof AdaptiveBayesActivity) {
                final AdaptiveBayesNetworkDialog dialog = new AdaptiveBayesNetworkDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (ABNBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }
            else if (activity instanceof SVMClassificationActivity) {
                final ClassSupportVectorMachineDialog dialog = new ClassSupportVectorMachineDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (SVMCBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }
            else if (activity instanceof SVMRegressionActivity) {
                final SupportVectorMachineDialog dialog = new SupportVectorMachineDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (SVMRBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }
            else if (activity instanceof AnomalyDetectionActivity) {
                // Anomaly detection reuses the regression SVM dialog but passes its own anomaly
                // detection options object.
                final SupportVectorMachineDialog dialog = new SupportVectorMachineDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (AnomalyDetectionBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }
            else if (activity instanceof NMFActivity) {
                final NMFDialog dialog = new NMFDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (NMFBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }
            else if (activity instanceof KMeansActivity) {
                final KMeansDialog dialog = new KMeansDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (KMeansBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }
            else if (activity instanceof OClusterActivity) {
                final OClusterDialog dialog = new OClusterDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (OClusterBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }
            else if (activity instanceof AssociationRulesActivity) {
                final AssociationDialog dialog = new AssociationDialog(
                    new DM4JDialog(BrowserFrame.getMainFrame()),
                    (ARBuildStepOptions)getStepOptions(),
                    getIsComplete());

                dialogs[0] = dialog;
            }

            // cancelled the dialog?
            if (dialogs[0].isCancelled()) return;

            // The dialog has already written the user's choices into the step options. Each
            // classification branch reads them back and copies them into the test metric step, so
            // that testing scores the same way the build was set up.
            if (activity instanceof DecisionTreeActivity) {
                // DT Build option to store: 
                //   - weighted score
                //   - binary score
                //   - target value
                final DecisionTreeBuildStepOptions dtbso = (DecisionTreeBuildStepOptions)getStepOptions();
                final boolean newWeight = dtbso.isCurWeightedScore();
                final boolean newBinaryClass = dtbso.isCurBinaryClass();
                final String newTargetValue = dtbso.getCurTargetValue();

                // init the DT Test options to store:
                //   - target value
                //   - binary score
                //   - cost matrix data
                //   - options
                final ClassificationTestMetricStepOptions ctmso = (ClassificationTestMetricStepOptions)activity.findTestMetricStep().getStepOptions();
                // The target value passes through only for binary scoring. For example, binary on
                // with target "1" passes "1", while binary off passes null whatever target value
                // is stored.
                final String targetValueObject = (newBinaryClass) ? newTargetValue : null;
                // The test step's existing target prior and cost matrix are passed back unchanged,
                // so only the target value and the weighting flag change.
                ctmso.initTargetValues(ActivityType.DECISION_TREE, ctmso.getTargetPrior(),
                    targetValueObject, ctmso.getCurCostMatrix(), newWeight);
                // Options are set up again from the same target value, so they agree with the
                // target that was just stored.
                ctmso.initOptions(ActivityType.DECISION_TREE, targetValueObject);
            }
            else if (activity instanceof NaiveBayesActivity) {
                // NB Build option to store:
                //   - weighted score
                //   - target value
                //   - binary score
                final NaiveBayesBuildStepOptions nbo =
                    (NaiveBayesBuildStepOptions)getStepOptions();
                final boolean newCurWeight = nbo.isCurWeightedScore();
                final boolean newBinaryClass = nbo.isCurBinaryClass();
                final String newTargetValue = nbo.getCurTargetValue();

                // init the NB Test options to store:
                //   - target value
                //   - binary score
                //   - cost matrix data
                //   - options
                final ClassificationTestMetricStepOptions nbto = (ClassificationTestMetricStepOptions)activity.findTestMetricStep().getStepOptions();
                final String targetValueObject = (newBinaryClass) ? newTargetValue : null;
                nbto.initTargetValues(ActivityType.NAIVE_BAYES, nbto.getTargetPrior(),
                    targetValueObject, nbto.getCurCostMatrix(), newCurWeight);
                nbto.initOptions(ActivityType.NAIVE_BAYES, targetValueObject);

                // The activity's test cost matrix flag follows the weighted score choice made in
                // the build options.
                activity.setUseTestCostMatrix(newCurWeight);
            }
            else if (activity instanceof AdaptiveBayesActivity) {
                // ABN Build option to store:
                //   - weighted score
                //   - target value
                //   - binary score
                final ABNBuildStepOptions abbo =
                    (ABNBuildStepOptions)getStepOptions();
                final boolean newCurWeight = abbo.isCurWeightedScore();
                final boolean newBinaryClass = abbo.isCurBinaryClass();
                final String newTargetValue = abbo.getCurTargetValue();

                // init the ABN Test options to store:
                //   - target value
                //   - binary score
                //   - cost matrix data
                //   - options
                final ClassificationTestMetricStepOptions abto = (ClassificationTestMetricStepOptions)activity.findTestMetricStep().getStepOptions();
                final String targetValueObject = (newBinaryClass) ? newTargetValue : null;
                abto.initTargetValues(ActivityType.ADAPTIVE_NAIVE_BAYES, abto.getTargetPrior(),
                    targetValueObject, abto.getCurCostMatrix(), newCurWeight);
                abto.initOptions(ActivityType.ADAPTIVE_NAIVE_BAYES, targetValueObject);

                activity.setUseTestCostMatrix(newCurWeight);
            }
            else if (activity instanceof SVMClassificationActivity) {
                // SVMC Build option to store:
                //   - weighted score
                //   - target value
                //   - binary score
                final SVMCBuildStepOptions svmcbo =
                    (SVMCBuildStepOptions)getStepOptions();
                // SVM classification exposes its weighting choice as the target weighted flag
                // rather than a weighted score flag, but it feeds the same argument of
                // initTargetValues.
                final boolean newCurWeight = svmcbo.isCurTargetWeighted();
                final boolean newBinaryClass = svmcbo.isCurBinaryClass();
                final String newTargetValue = svmcbo.getCurTargetValue();

                // init the SVMC Test options to store:
                //   - target value
                //   - binary score
                //   - cost matrix data
                //   - options
                final ClassificationTestMetricStepOptions svmcto = (ClassificationTestMetricStepOptions)activity.findTestMetricStep().getStepOptions();
                final String targetValueObject = (newBinaryClass) ? newTargetValue : null;
                svmcto.initTargetValues(ActivityType.SVM_CLASSIFICATION, svmcto.getTargetPrior(),
                    targetValueObject, svmcto.getCurCostMatrix(), newCurWeight);
                svmcto.initOptions(ActivityType.SVM_CLASSIFICATION, targetValueObject);

                activity.setUseTestCostMatrix(newCurWeight);
            }

            // Saves the activity off the calling thread. A failure is kept with setException
            // instead of being thrown, so the caller can read it once the progress bar finishes.
            class SaveOptionThread extends LongRunningProcess {
                public void run() {
                    try {
                        // store
                        factivity.store();
                    }
                    catch (Exception e) {
                        setException(e);
                    }
                    finally {
                        // Runs in finally, so the progress bar is marked done even when the store
                        // fails.
                        getProgressBar().setDoneStatus();
                    }
                }
            };

            SaveOptionThread thread = new SaveOptionThread();
            ProgressBar progressBar = new ProgressBar(
                BrowserFrame.getMainFrame(),
                DM4JResourceUtilities.getActivityUIString("ACTIVITY_OPTION_TITLE"),
                thread,
                true);
            // The thread needs the progress bar before it starts, because its finally block calls
            // getProgressBar().
            thread.setProgressBar(progressBar);
            progressBar.start(DM4JResourceUtilities.getActivityUIString("ACTIVITY_SAVING"), "");
            // The check below reads whatever exception the save thread recorded by the time start
            // returns.
            if (thread.getException() != null) {
                exception = thread.getException();
            }
        }
        catch (Exception e) {
            // Exceptions thrown on this thread, such as from building the dialog or from a cast,
            // come here and are shown just like save failures.
            exception = e;
        }

        // exception?
        if (exception != null) {
            // get the message to display
            String message = exception.getLocalizedMessage();

            // show
            JOptionPane.showOptionDialog(
                BrowserFrame.getMainFrame(),
                message,
                DM4JVersion.getFullBrowserName(),
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                null,
                null);
        }
    }

    /**
     * Runs the model build wizard and returns true only when the wizard finished and nothing threw
     * along the way. It prepares a database view as input, runs the wizard, then records its
     * outputs and stores the activity. In quick mode the wizard starts with no validations and no
     * validations are saved. Any failure drops the view, clears the completion flag, shows the
     * error and returns false.
     */
    public boolean launchWizard(AbstractActivity activity, boolean quick) {
        boolean wizardCompleted = false;
        // get input data
        ComplexDataStructure inputDataDescriptor = activity.findPreviousTransformStepOutput(this);

        // create connection
        Connection connection = null;
        java.sql.Connection dm4jConnection = null;
        Statement statement = null;
        BrowserFrame.getMainFrame();
        try {
            // init the browser context
            BrowserContext context = new BrowserContext(
                LaunchPoint.ACTIVITY_GUIDE,
                activity,
                inputDataDescriptor,
                null);
            // The wizard context carries this step's options, so changes made in the wizard go
            // straight into this step's options object.
            context.setStepOptions(getStepOptions());
            if (!quick) {
                // A full run clears old validations before handing them to the wizard, so results
                // from an earlier run are not shown again.
                resetValidations();
                context.setValidations(getValidations());
            }
            else {
                // set empty list of validations
                context.setValidations(new Vector<>());
            }

            // get connection parms
            connection = DM4JConnectionManager.getConnection();
            // The JDBC connection under the data mining connection is used for the unique name
            // lookup, the view creation and the metadata calls.
            dm4jConnection = ((OraConnection)connection).getDatabaseConnection();

            // create a uniquely-named output view
            if (this.getOutputDataDescriptor() == null) {
                String outputViewName = ValidationUtil.createUniqueTableName("DM4J$T", dm4jConnection, "");
                setOutputDataDescriptor(new ComplexDataStructure(
                    outputViewName, outputViewName, DM4JConnectionManager.getUser(), null));
            }
            // build SQL to create output view
            String createSql = null;
            // Association rules need their own view definition from the input descriptor. All
            // other activities use the general complex-query view.
            if (activity instanceof AssociationRulesActivity) {
                createSql = inputDataDescriptor.getARSQLComplexQueryViewDefinition(
                    DM4JConnectionManager.getUser(), this.getOutputDataDescriptor().getName());
            }
            else {
                createSql = inputDataDescriptor.getSQLComplexQueryViewDefinition(
                    DM4JConnectionManager.getUser(), this.getOutputDataDescriptor().getName());
            }
            // execute SQL to create output view
            statement = dm4jConnection.createStatement();
            // The view must exist before the wizard starts, because the wizard's context points at
            // the data this step prepared.
            statement.executeQuery(createSql);

            // doWizard returns the state object the wizard filled in, and every result below is
            // read from it.
            ModelBuildState state = doWizard(activity, connection, context, quick);

            // The flag is set before the outputs are recorded. If a later step throws, the catch
            // block sees that completion was set and undoes it.
            wizardCompleted = state.isWizardFinished();
            // wizard completed?
            if (wizardCompleted) {
                // build output header
                setIsComplete(true);

                // output mining object name
                ModelNameState nameState = (ModelNameState)state.getStep(StepType.NAME_STEP);
                String s = null;
                // The model name is taken from the wizard's name step. The reset method uses it
                // later to remove the model.
                setOutputMiningName(nameState.getModelName());

                // set output type
                setOutputMiningType(getLeafNodeModelType(activity));

                // save input table
                setInputDataDescriptor(inputDataDescriptor);

                // For association rules, a transform record tagged "XMAP" links the model's build
                // task to the activity's lookup view.
                if (activity instanceof AssociationRulesActivity){
                    DMEMetadata m = DMEMetadata.getInstance();
                    String taskNm = m.getTaskNameForMiningObject(dm4jConnection, "BUILD", nameState.getModelName());
                    m.insertXformTableRec(dm4jConnection,taskNm,nameState.getModelName(),"XMAP",((AssociationRulesActivity)activity).getLookupView());
                }

                FinishState finishState = (FinishState)state.getStep(StepType.FINISH_STEP);
                // Surrounding double quotes are trimmed from each finish-state name, and a null
                // name means that object was not produced, so it is skipped.
                s = finishState.getDataUsageViewName();
                s = DM4JStringUtils.trimDoubleQuotes(s);
                if (s != null) {

                    // The data usage view is stored without quotes, unlike the cost matrix and
                    // settings tables below.
                    setOutputDataUsageView(new Table(DM4JConnectionManager.getUser(), s));
                }
                s = finishState.getCostMatrixName();
                s = DM4JStringUtils.trimDoubleQuotes(s);
                if (s != null) {

                    // The cost matrix name is wrapped in quotes again after trimming. For example,
                    // "\"MY_COST\"" becomes MY_COST and then "\"MY_COST\"" once more.
                    setOutputCostMatrix(
                        new Table(DM4JConnectionManager.getUser(), "\"" + s + "\""));
                }
                s = finishState.getMiningSettingsName();
                s = DM4JStringUtils.trimDoubleQuotes(s);
                if (s != null) {

                    setOutputMiningSettings(
                        new Table(DM4JConnectionManager.getUser(), "\"" + s + "\""));
                }
                // set validations
                if (!quick) {
                    this.setValidations(state.getValidations());
                }
                else {
                    resetValidations();
                }
                // flush updates
                activity.store();
            }
            else {
                // set validations
                if (!quick) {
                    // When the wizard is cancelled in a full run, its validations are still saved
                    // and stored. A cancelled quick run stores nothing.
                    this.setValidations(state.getValidations());
                    activity.store();
                }
            }
        }
        catch (Exception e) {
            // reset output table
            try {
                // On failure the output view is dropped and the descriptor cleared, so the next
                // run creates a new uniquely named view. Errors while dropping are ignored so that
                // the original error is still shown.
                if ((getOutputDataDescriptor()) != null) {
                    getOutputDataDescriptor().drop(dm4jConnection);

                    setOutputDataDescriptor(null);
                }
            }
            catch (Exception e2) {}

            // The completion flag is cleared only if this call set it, so a step finished earlier
            // stays complete when nothing was finished in this call.
            if (wizardCompleted) setIsComplete(false);
            wizardCompleted = false;
            // show the error
            JOptionPane.showOptionDialog(
                BrowserFrame.getMainFrame(),
                e.getLocalizedMessage(),
                DM4JVersion.getFullBrowserName(),
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                null,
                null);
        }
        finally {
            // The statement and the connection are closed in separate try blocks, so a failure
            // closing one does not skip the other.
            try {
                if (statement != null) statement.close();
            }
            catch (Exception ex) {}
            try {
                if (connection != null) connection.close();
            }
            catch (Exception dm4j) {}
            // done
        }
        return wizardCompleted;
    }

    /**
     * Maps an activity to its model type string by comparing the class name recorded in its type
     * with each activity class's fully qualified name. An activity with no match gets the empty
     * string.
     */
    private String getLeafNodeModelType(AbstractActivity activityClass) {
        String nmt = "";
        String className = activityClass.getType().getActivityClassName();

        if (className.equals(AdaptiveBayesActivity.class.getName()))
            return "ABN_MODEL";
        else if (className.equals(AssociationRulesActivity.class.getName()))
            return "ASSOCIATION_RULES_MODEL";
        else if (className.equals(AttributeImportanceActivity.class.getName()))
            return "ATTRIBUTE_IMPORTANCE_MODEL";
        else if (className.equals(DecisionTreeActivity.class.getName()))
            return "DT_MODEL";
        else if (className.equals(KMeansActivity.class.getName()))
            return "CLUSTERING_KMEANS_MODEL";
        else if (className.equals(NaiveBayesActivity.class.getName()))
            return "NB_MODEL";
        else if (className.equals(NMFActivity.class.getName()))
            return "NMF_MODEL";
        else if (className.equals(OClusterActivity.class.getName()))
            return "CLUSTERING_OCLUSTER_MODEL";
        else if (className.equals(SVMClassificationActivity.class.getName()))
            return "SVM_CLASSIFICATION_MODEL";
        else if (className.equals(SVMRegressionActivity.class.getName()))
            return "SVM_REGRESSION_MODEL";
        else if (className.equals(AnomalyDetectionActivity.class.getName()))
            return "SVM_ONE_CLASS_MODEL";
            
        return nmt;
    }

    /**
     * Chooses the build state and wizard that fit the activity. The four classification activities
     * share one pair and the two clustering activities share another. The wizard object is not
     * kept: the caller reads every result from the returned state. An activity matching none of
     * the branches returns null.
     */
    private ModelBuildState doWizard(
        AbstractActivity activity,
        Connection connection,
        BrowserContext context,
        boolean quick) throws Exception {
         ModelBuildState wizard = null;
        // do the wizard
        if (activity instanceof DecisionTreeActivity ||
            activity instanceof NaiveBayesActivity ||
            activity instanceof AdaptiveBayesActivity ||
            activity instanceof SVMClassificationActivity) {
            // do the wizard
            wizard =
                new ClassificationModelBuildState(context, connection, false);
            // The wizard is constructed from the state it fills in, and the quick flag is passed
            // through to it.
            new ClassificationModelBuildWizard(
                (ClassificationModelBuildState)wizard, false, quick);
        }
        else if (activity instanceof SVMRegressionActivity) {
            wizard = new RegressionModelBuildState(context, connection, false);
            new RegressionModelBuildWizard(
                (RegressionModelBuildState)wizard, false, quick);
        }
        else if (activity instanceof NMFActivity) {
            wizard =
                new FeatureExtractionModelBuildState(context, connection, false);
            new FeatureExtractionModelBuildWizard(
                (FeatureExtractionModelBuildState)wizard, false, quick);
        }
        else if (activity instanceof OClusterActivity ||
            activity instanceof KMeansActivity) {
            wizard =
                new ClusteringModelBuildState(context, connection, false);
            new ClusteringModelBuildWizard(
                (ClusteringModelBuildState)wizard, false, quick);
        }
        else if (activity instanceof AttributeImportanceActivity) {
            wizard =
                new AttributeImportanceModelBuildState(context, connection, false);
            new AttributeImportanceModelBuildWizard(
                (AttributeImportanceModelBuildState)wizard, false, quick);
        }
        else if (activity instanceof AssociationRulesActivity) {
            wizard =
                new AssociationModelBuildState(context, connection, false);
            new AssociationModelBuildWizard(
                (AssociationModelBuildState)wizard, false, quick);
          }
        else if (activity instanceof AnomalyDetectionActivity) {
            wizard =
                new AnomalyDetectionModelBuildState(context, connection, false);
            new AnomalyDetectionModelBuildWizard(
                (AnomalyDetectionModelBuildState)wizard, false, quick);
        }
        return wizard;        
    }

    public String getDescription() {
        // The step's instruction text comes from the activity resource bundle.
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_STEP_INSTRUCTIONS");
    }

    /**
     * Removes the model built by this step, if a name was recorded, together with its associated
     * metadata, and clears the name before resetting the inherited step state. A connection is
     * opened only when there is a model to remove.
     */
    public void reset() {
        // create connection
        Connection connection = null;
        try {
            // remove the built model, if any
            if (getOutputMiningName() != null) {
                // get connection
                connection = DM4JConnectionManager.getConnection();

                // remove associated metadata
                LeafNodeData.removeModel(connection, getOutputMiningName(), true, false);

                // clear name
                setOutputMiningName(null);
            }
        }
        catch (Exception e) {
            // Removal errors are printed and otherwise ignored, so super.reset below still runs.
            e.printStackTrace();
        }
        finally {
            try {
                // Closing errors are ignored so they cannot stop the inherited reset.
                if (connection != null) connection.close();
            }
            catch (Exception ignored) {}
        }

        // The inherited reset runs last, after the model name it might rely on has been used and
        // cleared.
        super.reset();
    }
}
