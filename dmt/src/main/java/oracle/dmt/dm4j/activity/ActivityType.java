package oracle.dmt.dm4j.activity;

/**
 * The kinds of mining activities. Each type knows the activity class that carries it out; the
 * simple name of that class (toString) is what DM4J$ACTIVITIES keeps in its TYPE column.
 */
public enum ActivityType {
    NAIVE_BAYES("NaiveBayesActivity"),
    NAIVE_BAYES_APPLY("NaiveBayesApplyActivity"),
    NAIVE_BAYES_TEST("NaiveBayesTestActivity"),
    ADAPTIVE_NAIVE_BAYES("AdaptiveBayesActivity"),
    ADAPTIVE_NAIVE_BAYES_APPLY("AdaptiveBayesApplyActivity"),
    ADAPTIVE_NAIVE_BAYES_TEST("AdaptiveBayesTestActivity"),
    DECISION_TREE("DecisionTreeActivity"),
    DECISION_TREE_APPLY("DecisionTreeApplyActivity"),
    DECISION_TREE_TEST("DecisionTreeTestActivity"),
    SVM_CLASSIFICATION("SVMClassificationActivity"),
    SVM_CLASSIFICATION_APPLY("SVMClassificationApplyActivity"),
    SVM_CLASSIFICATION_TEST("SVMClassificationTestActivity"),
    SVM_REGRESSION("SVMRegressionActivity"),
    SVM_REGRESSION_APPLY("SVMRegressionApplyActivity"),
    SVM_REGRESSION_TEST("SVMRegressionTestActivity"),
    SVM_SINGLE_CLASS("AnomalyDetectionActivity"),
    SVM_SINGLE_CLASS_APPLY("AnomalyDetectionApplyActivity"),
    K_MEANS_CLUSTER("KMeansActivity"),
    K_MEANS_CLUSTER_APPLY("KMeansApplyActivity"),
    O_CLUSTER("OClusterActivity"),
    O_CLUSTER_APPLY("OClusterApplyActivity"),
    NON_NEGATIVE_MATIX_FACTORIZATION("NMFActivity"),
    NON_NEGATIVE_MATIX_FACTORIZATION_APPLY("NMFApplyActivity"),
    ATTRIBUTE_IMPORTANCE("AttributeImportanceActivity"),
    ASSOCIATION_RULES("AssociationRulesActivity");

    private final String _activityClassName;

    private ActivityType(String className) {
        _activityClassName = ActivityType.class.getPackage().getName() + "." + className;
    }

    /**
     * @return the fully qualified name of the activity class of this type
     */
    public String getActivityClassName() {
        return _activityClassName;
    }

    /**
     * @return the simple name of the activity class, short enough for the TYPE column (32)
     */
    public String toString() {
        return _activityClassName.substring(_activityClassName.lastIndexOf('.') + 1);
    }
}
