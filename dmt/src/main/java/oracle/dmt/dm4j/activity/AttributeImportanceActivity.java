/*
 * Builds the attribute importance activity as three steps appended to the inherited _steps list in
 * order: sampling, discretization, then a build step. The build step carries a plain
 * BuildStepOptions. getType gives ATTRIBUTE_IMPORTANCE, and the title and description are read
 * from the activity resource bundle under fixed keys.
 */
package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.BuildStepOptions;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Attribute Importance activity: Sampling, Discretization (top-N binning of categorical
 * attributes by default) and Build. The build has no algorithm settings.
 */
public class AttributeImportanceActivity extends AbstractActivity{

    public AttributeImportanceActivity(){
        super();
    }

    public void construct(){
        SampleStep sample = new SampleStep();
        _steps.add(sample);

        DiscretizationStep discrete = new DiscretizationStep();
        _steps.add(discrete);

        BuildStep build = new BuildStep();
        // BuildStepOptions inherits the empty init and validate of AbstractStepOptions, so this
        // step sets no defaults and reports no validation problems.
        build.setStepOptions(new BuildStepOptions());
        _steps.add(build);
    }

    public ActivityType getType() {
        return ActivityType.ATTRIBUTE_IMPORTANCE;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("AI_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_AI_INSTRUCTIONS");
    }
}
