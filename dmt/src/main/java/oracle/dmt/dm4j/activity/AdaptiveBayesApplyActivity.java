/*
 * Applies an Adaptive Bayes Network model. Its data first goes through discretization, then
 * through an apply step with classification options. initDefaults fills those options from the
 * activity's cost matrix source and apply output settings.
 */
package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Apply Adaptive Bayes Network Model activity: Discretization, as in the build activity, and
 * Apply.
 */
public class AdaptiveBayesApplyActivity extends AbstractApplyActivity{
    /**
     * Created with the object, so construct adds this same instance and any reference held to it
     * stays valid.
     */
    private DiscretizationStep discretizationStep = new DiscretizationStep();

    public AdaptiveBayesApplyActivity() {
        super();
    }

    public void construct() {
        // Discretization goes first, so the apply step receives data binned as it was for the
        // build.
        _steps.add(this.discretizationStep);
        ApplyStep as = new ApplyStep();
        as.setStepOptions(new ClassificationApplyStepOptions());
        _steps.add(as);
    }

    public void initDefaults() {
        super.initDefaults();
        ClassificationApplyStepOptions classStepOpt =
            (ClassificationApplyStepOptions)findApplyStep().getStepOptions();
        // The cost matrix source is either the activity or the build activity's own matrix, and
        // getCostMatrixActivity names which activity that is.
        classStepOpt.initCostMatrixActivity(getSourceIsActivity(), getUseBuildActivityCostMatrix(),
                                             getCostMatrixActivity());
        // Passes the apply option, the number of top-N predictions, the model name and the chosen
        // predictions.
        classStepOpt.initApplyOptions(this.getApplyOption(), this.getNumberOfTopNPredictions(), this.getModelName(),
                                        this.getPredictions());
    }

    public ActivityType getType() {
        return ActivityType.ADAPTIVE_NAIVE_BAYES_APPLY;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("ABN_APPLY_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_APPLY_INSTRUCTIONS");
    }
}
