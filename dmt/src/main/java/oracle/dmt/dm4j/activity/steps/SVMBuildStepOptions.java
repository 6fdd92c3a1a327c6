package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import javax.datamining.algorithm.svm.KernelFunction;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.SupportVectorMachineAlgorithmStateError;

/**
 * Settings shared by the Support Vector Machine build steps (classification, regression and
 * anomaly detection). A null standard deviation is left to the algorithm to compute. The kernel
 * function is kept by name, as the activity is stored as text.
 */
public class SVMBuildStepOptions extends BuildStepOptions {
    private String  mkernelFunction;
    private Double  tolerance;
    private Double  std;
    private Integer kernelCacheSize;
    private boolean learningEnabled;

    public SVMBuildStepOptions() {
        super();
    }

    public SVMBuildStepOptions(SVMBuildStepOptions other) {
        super();
        restoreSettings(other);
    }

    /**
     * The defaults: linear kernel, tolerance 0.001, standard deviation computed by the algorithm,
     * a 50 MB kernel cache and active learning.
     */
    public void init(ActivityType activityType) {
        setKernelFunction(KernelFunction.kLinear);
        setTolerance(new Double(0.001));
        setStd(null);
        setKernelCacheSize(new Integer(50));
        setLearningEnabled(true);
    }

    public void restoreSettings(SVMBuildStepOptions other) {
        mkernelFunction = other.mkernelFunction;
        setTolerance(other.getTolerance());
        setStd(other.getStd());
        setKernelCacheSize(other.getKernelCacheSize());
        setLearningEnabled(other.isLearningEnabled());
    }

    public void setKernelFunction(KernelFunction kernelFunction) {
        mkernelFunction = kernelFunction.name();
    }

    public KernelFunction getKernelFunction() {
        return KernelFunction.kGaussian.name().equals(mkernelFunction) ?
            KernelFunction.kGaussian : KernelFunction.kLinear;
    }

    public void setTolerance(Double tolerance) {
        this.tolerance = tolerance;
    }

    public Double getTolerance() {
        return tolerance;
    }

    public void setStd(Double std) {
        this.std = std;
    }

    public Double getStd() {
        return std;
    }

    public void setKernelCacheSize(Integer kernelCacheSize) {
        this.kernelCacheSize = kernelCacheSize;
    }

    public Integer getKernelCacheSize() {
        return kernelCacheSize;
    }

    public void setLearningEnabled(boolean learningEnabled) {
        this.learningEnabled = learningEnabled;
    }

    public boolean isLearningEnabled() {
        return learningEnabled;
    }

    /**
     * Tolerance in (0, 0.1], a given standard deviation above 0 and a kernel cache size above 0,
     * as the algorithm settings page checks them.
     */
    public void validate(Vector validations) throws Exception {
        if (tolerance == null || tolerance.doubleValue() <= 0.0 || tolerance.doubleValue() > 0.1) {
            validations.add(new StateValidation(
                SupportVectorMachineAlgorithmStateError.ALGO_SVM_TOLERANCE_INVALID));
        }
        if (std != null && !(std.doubleValue() > 0.0 && std.doubleValue() <= Integer.MAX_VALUE)) {
            validations.add(new StateValidation(
                SupportVectorMachineAlgorithmStateError.ALGO_SVM_STD_INVALID));
        }
        if (kernelCacheSize == null || kernelCacheSize.intValue() <= 0) {
            validations.add(new StateValidation(
                SupportVectorMachineAlgorithmStateError.ALGO_SVM_KERNEL_CACHE_SIZE_INVALID));
        }
    }
}
