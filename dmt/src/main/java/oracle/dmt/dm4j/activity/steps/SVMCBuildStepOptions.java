/*
 * Holds SVM classification build settings on top of SVMBuildStepOptions: a complexity factor and
 * target settings kept as pairs of def* values and cur* values. initTargetValues sets both members
 * of each pair from a target prior map, default weights, an optional target value and a weighting
 * flag. restoreToDefaultSettings replays that call with the stored defaults, while restoreSettings
 * copies only current values from another instance. Current weights are derived through
 * TargetValueWeightDataSource from the prior map and the inherited learning flag, and validate
 * adds target and complexity-factor errors to a caller's vector.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.HashMap;
import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.datasources.TargetValueWeightDataSource;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.SupportVectorMachineAlgorithmStateError;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetStateError;

public class SVMCBuildStepOptions extends SVMBuildStepOptions
{
    private Double complexityFactor;
    private HashMap targetPrior;
    private HashMap defTargetWeights;
    private HashMap curTargetWeights;
    private boolean defTargetWeighted;
    private boolean curTargetWeighted;
    private String defTargetValue;
    private String curTargetValue;
    private boolean defBinaryClass;
    private boolean curBinaryClass;

    public SVMCBuildStepOptions() {
    }

    /**
     * The setters only assign, so the copy and the source share the same HashMap objects rather
     * than duplicates.
     */
    public SVMCBuildStepOptions(SVMCBuildStepOptions options) {
        super(options);
        setTargetPrior(options.getTargetPrior());
        setDefTargetWeights(options.getDefTargetWeights());
        setCurTargetWeights(options.getCurTargetWeights());
        setDefTargetValue(options.getDefTargetValue());
        setCurTargetValue(options.getCurTargetValue());
        setDefTargetWeighted(options.isDefTargetWeighted());
        setCurTargetWeighted(options.isCurTargetWeighted());
        setDefBinaryClass(options.isDefBinaryClass());
        setCurBinaryClass(options.isCurBinaryClass());
        setComplexityFactor(options.getComplexityFactor());
    }

    public void init(ActivityType activityType) {
        // Clears the target settings (no prior, no weights, no target value, unweighted) and then
        // resets the algorithm settings.
        initTargetValues(null, null, null, false);
        initAlgorithms();
    }

    public void initTargetValues(HashMap targetPrior,
                                 HashMap defTargetWeights,
                                 String targetValue,
                                 boolean targetWeighted)
    {
        setTargetPrior(targetPrior);
        setDefTargetWeights(defTargetWeights);
        // Current weights start as a shallow copy of the prior map and are replaced on the line
        // below when a prior exists. If that recomputation throws, the copy remains.
        setCurTargetWeights(targetPrior != null ? new HashMap(targetPrior) : null);

        /* A target value is only given for binary classification */
        setDefBinaryClass(targetValue != null);
        setCurBinaryClass(targetValue != null);
        setDefTargetValue(targetValue);
        setCurTargetValue(targetValue);

        setDefTargetWeighted(targetWeighted);
        setCurTargetWeighted(targetWeighted);
        if (targetPrior != null) {
            updateTargetWeights();
        }
    }

    public void initAlgorithms() {
        // super.init(null) resets the inherited algorithm settings; a null complexity factor means
        // unset and is skipped by validation.
        super.init(null);
        setComplexityFactor(null);
    }

    /**
     * Current target values return to what the last initTargetValues call set, and the default
     * weights map is passed back unchanged.
     */
    public void restoreToDefaultSettings() {
        initTargetValues(getTargetPrior(), getDefTargetWeights(),
                         getDefTargetValue(), isDefTargetWeighted());
        initAlgorithms();
    }

    /**
     * Only current values and the prior map are copied; this instance keeps its own def* values,
     * so a later restoreToDefaultSettings still uses them.
     */
    public void restoreSettings(SVMCBuildStepOptions options) {
        super.restoreSettings(options);
        setTargetPrior(options.getTargetPrior());
        setCurTargetWeights(options.getCurTargetWeights());
        setCurTargetValue(options.getCurTargetValue());
        setCurTargetWeighted(options.isCurTargetWeighted());
        setCurBinaryClass(options.isCurBinaryClass());
        setComplexityFactor(options.getComplexityFactor());
    }

    public void setComplexityFactor(Double complexityFactor)
    {
        this.complexityFactor = complexityFactor;
    }

    public Double getComplexityFactor()
    {
        return complexityFactor;
    }

    /**
     * Valid values lie in (0, Double.MAX_VALUE]: 0.0 and -1.5 fail, as do infinity and NaN, since
     * Double.compareTo orders NaN above every other value. A null factor adds nothing.
     */
    protected void validateComplexityFactor(Vector vect) throws Exception {
        Double minVal = new Double(0.0);
        Double maxVal = new Double(Double.MAX_VALUE);
        if (complexityFactor != null &&
            (complexityFactor.compareTo(minVal) <= 0 ||
             complexityFactor.compareTo(maxVal) > 0)) {
            vect.add(new StateValidation(
                     SupportVectorMachineAlgorithmStateError.ALGO_SVM_COMPLEXITY_FACTOR_INVALID));
        }
    }

    public void validate(Vector vect) throws Exception {
        super.validate(vect);
        // For example, with curBinaryClass true after setCurTargetValue(null), TARGET_EMPTY is
        // added to the vector.
        if (isCurBinaryClass() && curTargetValue == null) {
            vect.add(new StateValidation(TargetStateError.TARGET_EMPTY));
        }
        validateComplexityFactor(vect);
    }

    public void setCurTargetWeights(HashMap curTargetWeights)
    {
        this.curTargetWeights = curTargetWeights;
    }

    public HashMap getCurTargetWeights()
    {
        return curTargetWeights;
    }

    public void setDefTargetWeights(HashMap defTargetWeights)
    {
        this.defTargetWeights = defTargetWeights;
    }

    public HashMap getDefTargetWeights()
    {
        return defTargetWeights;
    }

    public void setDefTargetWeighted(boolean defTargetWeighted)
    {
        this.defTargetWeighted = defTargetWeighted;
    }

    public boolean isDefTargetWeighted()
    {
        return defTargetWeighted;
    }

    public void setCurTargetWeighted(boolean curTargetWeighted)
    {
        this.curTargetWeighted = curTargetWeighted;
    }

    public boolean isCurTargetWeighted()
    {
        return curTargetWeighted;
    }

    public void setTargetPrior(HashMap targetPrior)
    {
        this.targetPrior = targetPrior;
    }

    public HashMap getTargetPrior()
    {
        return targetPrior;
    }

    /**
     * Any exception is swallowed, leaving curTargetWeights as it was before the call.
     */
    public void updateTargetWeights() {
        try {
            TargetValueWeightDataSource dataSource =
                new TargetValueWeightDataSource(targetPrior, isLearningEnabled());
            dataSource.run();
            curTargetWeights = dataSource.getWeights();
        } catch (Exception e) {
        }
    }

    public void setTargetValueWeightDataSource(TargetValueWeightDataSource dataSource) {
        try {
            // Only the weights are taken from the source; if getWeights throws, the current
            // weights stay unchanged.
            curTargetWeights = dataSource.getWeights();
        } catch (Exception e) {
        }
    }

    public TargetValueWeightDataSource getTargetValueWeightDataSource() {
        TargetValueWeightDataSource dataSource;
        // A fresh source is run from the prior map and then given the current weights, so its
        // computed weights are replaced. Any failure returns null.
        try {
            dataSource = new TargetValueWeightDataSource(targetPrior, isLearningEnabled());
            dataSource.run();
            dataSource.setWeights(curTargetWeights);
        } catch (Exception e) {
            dataSource = null;
        }
        return dataSource;
    }

    public void setDefTargetValue(String defTargetValue)
    {
        this.defTargetValue = defTargetValue;
    }

    public String getDefTargetValue()
    {
        return defTargetValue;
    }

    public void setCurTargetValue(String curTargetValue)
    {
        this.curTargetValue = curTargetValue;
    }

    public String getCurTargetValue()
    {
        return curTargetValue;
    }

    public void setDefBinaryClass(boolean defBinaryClass)
    {
        this.defBinaryClass = defBinaryClass;
    }

    public boolean isDefBinaryClass()
    {
        return defBinaryClass;
    }

    public void setCurBinaryClass(boolean curBinaryClass)
    {
        this.curBinaryClass = curBinaryClass;
    }

    public boolean isCurBinaryClass()
    {
        return curBinaryClass;
    }
}
