package oracle.dmt.dm4j.activity;

/**
 * Creates new activities with their steps in place. The apply and test variants are asked for by
 * the type of the build activity (or model) they start from.
 */
public class ActivityFactory {
    private static ActivityFactory _instance = null;

    private ActivityFactory() {
    }

    public static synchronized ActivityFactory getInstance() {
        if (_instance == null) {
            _instance = new ActivityFactory();
        }
        return _instance;
    }

    /**
     * @return a new activity of the given type, its steps constructed
     */
    public AbstractActivity createActivity(ActivityType type) throws Exception {
        AbstractActivity activity = (AbstractActivity)
            Class.forName(type.getActivityClassName()).getDeclaredConstructor().newInstance();
        activity.construct();
        return activity;
    }

    /**
     * @param buildType type of the build activity, e.g. NAIVE_BAYES
     * @return a new apply activity for models of that type (e.g. NAIVE_BAYES_APPLY)
     */
    public AbstractApplyActivity createApplyActivity(ActivityType buildType) throws Exception {
        return (AbstractApplyActivity) createActivity(ActivityType.valueOf(buildType.name() + "_APPLY"));
    }

    /**
     * @param buildType type of the build activity, e.g. NAIVE_BAYES; only classification and
     *        regression types have a test activity
     * @return a new test activity for models of that type (e.g. NAIVE_BAYES_TEST)
     */
    public AbstractApplyActivity createTestActivity(ActivityType buildType) throws Exception {
        return (AbstractApplyActivity) createActivity(ActivityType.valueOf(buildType.name() + "_TEST"));
    }
}
