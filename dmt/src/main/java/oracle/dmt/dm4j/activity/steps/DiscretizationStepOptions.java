package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.transformsteps.DiscretizeSettingsStateError;

/**
 * Options of the discretization step: the binning strategy and number of bins for numerical and
 * for categorical attributes. The strategies are kept as the labels the options dialog lists.
 */
public class DiscretizationStepOptions extends AbstractStepOptions {

    // Binning strategies, as the discretize options dialog shows them
    static String QUANTILE_BINNING = ResourceUtilities.getUILabel("QUANTILE_BINNING_STRATEGY_DIALOG_DESCRIPTION");
    static String EQUAL_WIDTH_BINNING = ResourceUtilities.getUILabel("EQUAL_WIDTH_BINNING_STRATEGY_DIALOG_DESCRIPTION");
    static String TOPN_BINNING = ResourceUtilities.getUILabel("TOPN_BINNING_STRATEGY_DIALOG_DESCRIPTION");
    static String NONE = ResourceUtilities.getUILabel("NONE");

    private ActivityType at;
    private int caseCount;
    private String numericalDiscretizeTreatment;
    private int numericalBinNumber;
    private String categoricalDiscretizeTreatment;
    private int categoricalBinNumber;

    public DiscretizationStepOptions() {
        super();
    }

    public DiscretizationStepOptions(DiscretizationStepOptions other) {
        super();
        restoreSettings(other);
    }

    /**
     * Naive Bayes, Adaptive Bayes Network and Attribute Importance data are binned: quantiles for
     * numbers, the top N values for categories. O-Cluster bins numbers in equal widths and leaves
     * categories. The bin numbers are the preferences' maximums (those for Adaptive Bayes Network
     * for its activities), at most 127 numerical and 125 categorical bins.
     */
    public void init(ActivityType at) {
        UserPreferences prefs = UserPreferences.getInstance();
        boolean abn = at == ActivityType.ADAPTIVE_NAIVE_BAYES ||
                      at == ActivityType.ADAPTIVE_NAIVE_BAYES_APPLY ||
                      at == ActivityType.ADAPTIVE_NAIVE_BAYES_TEST;
        boolean bayesOrAI = abn ||
                      at == ActivityType.NAIVE_BAYES ||
                      at == ActivityType.NAIVE_BAYES_APPLY ||
                      at == ActivityType.NAIVE_BAYES_TEST ||
                      at == ActivityType.ATTRIBUTE_IMPORTANCE;
        this.at = at;
        numericalDiscretizeTreatment = bayesOrAI ? QUANTILE_BINNING : EQUAL_WIDTH_BINNING;
        categoricalDiscretizeTreatment = bayesOrAI ? TOPN_BINNING : NONE;
        numericalBinNumber = Math.min(abn ? prefs.getMaxABNNumericalBin() : prefs.getMaxNumericalBin(), 127);
        categoricalBinNumber = Math.min(abn ? prefs.getMaxABNCategoricalBin() : prefs.getMaxCategoricalBin(), 125);
    }

    public void restoreSettings(DiscretizationStepOptions other) {
        setActivityType(other.getActivityType());
        setCaseCount(other.getCaseCount());
        setNumericalDiscretizeTreatment(other.getNumericalDiscretizeTreatment());
        setNumericalBinNumber(other.getNumericalBinNumber());
        setCategoricalDiscretizeTreatment(other.getCategoricalDiscretizeTreatment());
        setCategoricalBinNumber(other.getCategoricalBinNumber());
    }

    public void setActivityType(ActivityType at) {
        this.at = at;
    }

    public ActivityType getActivityType() {
        return at;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public void setNumericalDiscretizeTreatment(String treatment) {
        numericalDiscretizeTreatment = treatment;
    }

    public String getNumericalDiscretizeTreatment() {
        return numericalDiscretizeTreatment;
    }

    public void setNumericalBinNumber(int binNumber) {
        numericalBinNumber = binNumber;
    }

    public int getNumericalBinNumber() {
        return numericalBinNumber;
    }

    public void setCategoricalDiscretizeTreatment(String treatment) {
        categoricalDiscretizeTreatment = treatment;
    }

    public String getCategoricalDiscretizeTreatment() {
        return categoricalDiscretizeTreatment;
    }

    public void setCategoricalBinNumber(int binNumber) {
        categoricalBinNumber = binNumber;
    }

    public int getCategoricalBinNumber() {
        return categoricalBinNumber;
    }

    /**
     * The bin number of a strategy in use must lie in 1..127 (numerical) or 1..125 (categorical).
     */
    public void validate(Vector problems) throws Exception {
        if (!NONE.equals(numericalDiscretizeTreatment) &&
            (numericalBinNumber < 1 || numericalBinNumber > 127)) {
            problems.add(new StateValidation(DiscretizeSettingsStateError.DISCRETIZE_INVALID_BIN_NUMBER));
        }
        if (!NONE.equals(categoricalDiscretizeTreatment) &&
            (categoricalBinNumber < 1 || categoricalBinNumber > 125)) {
            problems.add(new StateValidation(DiscretizeSettingsStateError.DISCRETIZE_INVALID_CATEGORICAL_BIN_NUMBER));
        }
    }
}
