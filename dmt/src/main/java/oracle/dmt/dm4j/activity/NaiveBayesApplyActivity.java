/*
 * Defines the activity that applies a Naive Bayes model. construct lists a discretization step
 * followed by an apply step that carries classification apply options, and initDefaults then fills
 * those options from the activity's inherited settings. initDefaults casts the options of the
 * apply step it finds to ClassificationApplyStepOptions, which matches the step that construct
 * adds.
 */
package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.ClassificationApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Apply Naive Bayes Model activity. This activity pre-defines the following steps in the order listed:
 * <ul>
 *  <li><b>Discretization</b>: </li>
 *  <li><b>Select &amp; Apply</b>: Select the a model to be applied.
 * </ul>
  */
public class NaiveBayesApplyActivity extends AbstractApplyActivity{
    /**
     * Created along with the activity, so every call to construct adds this same instance.
     */
    private DiscretizationStep discretizationStep = new DiscretizationStep();

    public NaiveBayesApplyActivity() {
        super();
    }
    
    public void construct() {
        // The list order puts discretization ahead of the apply step.
        _steps.add(this.discretizationStep);
        ApplyStep as = new ApplyStep();
        as.setStepOptions(new ClassificationApplyStepOptions());
        _steps.add(as);
    }

    public void initDefaults() {
        super.initDefaults();
        ClassificationApplyStepOptions classStepOpt =                                   
            (ClassificationApplyStepOptions)findApplyStep().getStepOptions();  
        classStepOpt.initCostMatrixActivity(getSourceIsActivity(), getUseBuildActivityCostMatrix(),
                                             getCostMatrixActivity());
        classStepOpt.initApplyOptions(this.getApplyOption(), this.getNumberOfTopNPredictions(), this.getModelName(),
                                        this.getPredictions());
    }
    

    public ActivityType getType() {
        return ActivityType.NAIVE_BAYES_APPLY;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("NB_APPLY_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("COMMON_APPLY_INSTRUCTIONS");
    }
}
