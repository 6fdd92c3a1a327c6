/*
 * Builds the decision tree apply activity from a single apply step that carries
 * ClassificationApplyStepOptions. initDefaults then fills those options from this activity's own
 * settings. It finds the apply step and casts its options, so the cast holds only while construct
 * attaches ClassificationApplyStepOptions.
 */
package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Apply Decision Tree Model activity. The build activity prepares no data, so the apply step
 * is the only step.
 */
public class DecisionTreeApplyActivity extends AbstractApplyActivity{

    public DecisionTreeApplyActivity() {
        super();
    }

    public void construct() {
        ApplyStep as = new ApplyStep();
        as.setStepOptions(new ClassificationApplyStepOptions());
        _steps.add(as);
    }

    public void initDefaults() {
        // The inherited defaults run first, and the values copied below are read after that call.
        super.initDefaults();
        ClassificationApplyStepOptions classStepOpt =
            (ClassificationApplyStepOptions)findApplyStep().getStepOptions();
        // Tells the options whether the source is an activity, whether to reuse the build
        // activity's cost matrix, and which activity holds that matrix.
        classStepOpt.initCostMatrixActivity(getSourceIsActivity(), getUseBuildActivityCostMatrix(),
                                             getCostMatrixActivity());
        // Copies the apply option, the number of top-N predictions, the model name and the
        // predictions into the step options.
        classStepOpt.initApplyOptions(this.getApplyOption(), this.getNumberOfTopNPredictions(), this.getModelName(),
                                        this.getPredictions());
    }

    public ActivityType getType() {
        return ActivityType.DECISION_TREE_APPLY;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("DT_APPLY_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_APPLY_INSTRUCTIONS");
    }
}
