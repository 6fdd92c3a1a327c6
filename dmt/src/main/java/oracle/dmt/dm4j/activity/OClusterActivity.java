/*
 * Builds the O-Cluster build activity by appending four steps to _steps: sampling, outlier
 * treatment, discretization, and a build step with OClusterBuildStepOptions. Only the outlier
 * treatment step is given the activity, through init(this), before it is added. Type, title and
 * description come from getType and the activity bundle.
 */
package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.activity.steps.OClusterBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Clustering using O-Cluster Model activity: Sampling, Outlier Treatment, Discretization and
 * Build (the apply activity repeats the outlier treatment and the discretization).
 */
public class OClusterActivity extends AbstractActivity{

    public OClusterActivity(){
        super();
    }

    public void construct(){
        SampleStep sample = new SampleStep();
        _steps.add(sample);

        OutlierTreatmentStep outlier = new OutlierTreatmentStep();
        // The step receives the activity itself before it enters the list; the other steps are
        // created with no arguments.
        outlier.init(this);
        _steps.add(outlier);

        DiscretizationStep discrete = new DiscretizationStep();
        // When its options are initialized with O_CLUSTER, DiscretizationStepOptions.init chooses
        // EQUAL_WIDTH_BINNING and NONE, because O_CLUSTER is neither a Bayes type nor
        // ATTRIBUTE_IMPORTANCE.
        _steps.add(discrete);

        BuildStep build = new BuildStep();
        build.setStepOptions(new OClusterBuildStepOptions());
        _steps.add(build);
    }

    public ActivityType getType() {
        return ActivityType.O_CLUSTER;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("OCLUSTER_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_OCLUSTER_INSTRUCTIONS");
    }
}
