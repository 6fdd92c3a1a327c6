package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.ARBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Association Rules activity. Its input is the transactional data that the build wizard
 * prepares (and, with lookups, a lookup view naming the items); the one step builds the model.
 */
public class AssociationRulesActivity extends AbstractActivity{
    /**
     * Name of the view that maps item ids to their lookup values; null without lookups. It is
     * dropped with the activity.
     */
    private String _lookupView = null;

    public AssociationRulesActivity(){
        super();
    }

    public void construct(){
        BuildStep build = new BuildStep();
        build.setStepOptions(new ARBuildStepOptions());
        _steps.add(build);
    }

    public void setLookupView(String viewName) {
        _lookupView = viewName;
    }

    public String getLookupView() {
        return _lookupView;
    }

    public ActivityType getType() {
        return ActivityType.ASSOCIATION_RULES;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("AR_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_AR_INSTRUCTIONS");
    }
}
