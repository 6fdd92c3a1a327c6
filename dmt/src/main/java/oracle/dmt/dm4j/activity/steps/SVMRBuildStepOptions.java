/*
 * Holds SVM regression build settings by adding a nullable complexity factor and a nullable
 * epsilon to the shared SVM options. The copy constructor and restoreSettings both delegate to the
 * parent for the shared fields, then copy the two regression fields. init resets both fields to
 * null after the parent's defaults. validate adds its problems after the shared checks.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.SupportVectorMachineAlgorithmStateError;

/**
 * Support Vector Machine regression build options: the shared SVM settings plus the complexity
 * factor and epsilon, both computed by the algorithm when null.
 */
public class SVMRBuildStepOptions extends SVMBuildStepOptions {
    private Double complexityFactor;
    private Double epsilon;

    public SVMRBuildStepOptions() {
        super();
    }

    public SVMRBuildStepOptions(SVMRBuildStepOptions other) {
        // The parent copy constructor copies the shared settings through its own restoreSettings;
        // the two regression fields are copied here afterwards.
        super(other);
        setComplexityFactor(other.getComplexityFactor());
        setEpsilon(other.getEpsilon());
    }

    public void init(ActivityType activityType) {
        super.init(activityType);
        // After the shared defaults (linear kernel, tolerance 0.001, cache 50), both regression
        // settings start out null, and validate accepts null.
        setComplexityFactor(null);
        setEpsilon(null);
    }

    public void restoreSettings(SVMRBuildStepOptions other) {
        // This method overloads the parent's restoreSettings rather than overriding it, so it is
        // chosen only when the argument's static type is SVMRBuildStepOptions.
        super.restoreSettings(other);
        setComplexityFactor(other.getComplexityFactor());
        setEpsilon(other.getEpsilon());
    }

    public void setComplexityFactor(Double complexityFactor) {
        this.complexityFactor = complexityFactor;
    }

    public Double getComplexityFactor() {
        return complexityFactor;
    }

    public void setEpsilon(Double epsilon) {
        this.epsilon = epsilon;
    }

    public Double getEpsilon() {
        return epsilon;
    }

    /**
     * A given complexity factor must be above 0 and a given epsilon above 0.
     */
    public void validate(Vector validations) throws Exception {
        super.validate(validations);
        // For example, 0 and 3e9 fail, because 3e9 is above Integer.MAX_VALUE, while 1.5 passes;
        // NaN also fails, since both comparisons are false.
        if (complexityFactor != null &&
            !(complexityFactor.doubleValue() > 0.0 && complexityFactor.doubleValue() <= Integer.MAX_VALUE)) {
            validations.add(new StateValidation(
                SupportVectorMachineAlgorithmStateError.ALGO_SVM_COMPLEXITY_FACTOR_INVALID));
        }
        // Epsilon has no upper bound: 0, negative values and NaN fail, and any positive value
        // passes.
        if (epsilon != null && !(epsilon.doubleValue() > 0.0)) {
            validations.add(new StateValidation(
                SupportVectorMachineAlgorithmStateError.ALGO_SVM_EPSILON_INVALID));
        }
    }
}
