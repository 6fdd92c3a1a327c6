/*
 * Holds the settings for a classification test-metrics step: the default and current target value,
 * the weighted-score flag and cost-matrix name, which metrics (confusion matrix, ROC, lift) to
 * generate, and the lift quantile count. init records the activity type and then calls
 * initTargetValues and initOptions. initTargetValues copies the defaults into the current fields
 * and calls updateCostMatrix, which builds a cost matrix from the target prior, saves it on a JDM
 * connection under the current cost-matrix name and caches its data source. getCostMatrixDS
 * reloads that cache from the connection when it is empty, and validate appends rule violations to
 * the caller's vector.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.HashMap;
import java.util.Vector;

import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetStateError;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TestMetricsOptionsStateError;

public class ClassificationTestMetricStepOptions extends TestMetricStepOptions {

    /**
     * The keys are used as the target values of every cost matrix built here; the setter stores
     * the caller's map by reference.
     */
    private HashMap  targetPrior;
    private String   defCostMatrix;  // name of default cost matrix
    private String   curCostMatrix;  // name of current cost matrix
    private String   defTargetValue;
    private String   curTargetValue;
    private boolean  defWeightedScore;
    private boolean  curWeightedScore;
    private boolean  genConfusionMatrix;
    private boolean  genROC;
    private boolean  genLift;
    private Integer  numLiftQuantiles;
    /**
     * Transient, so it is null after deserialization, and getCostMatrixDS then rebuilds it from
     * the stored matrix.
     */
    private transient TargetValueCostMatrixDataSource costMatrixDataSource = null;
    /**
     * Transient, so after deserialization it is null and updateCostMatrix matches no branch until
     * init or initTargetValues sets it again.
     */
    private transient ActivityType activityType = null;

    public ClassificationTestMetricStepOptions() {
        super();
    }

    /**
     * Scalar fields and names are copied, the target prior map is shared, activityType is not
     * copied, and the cost-matrix data source is cloned into a new instance.
     */
    public ClassificationTestMetricStepOptions (ClassificationTestMetricStepOptions options) {
        super();

        setTargetPrior(options.getTargetPrior());
        setDefCostMatrix(options.getDefCostMatrix());
        setCurCostMatrix(options.getCurCostMatrix());
        setDefTargetValue(options.getDefTargetValue());
        setCurTargetValue(options.getCurTargetValue());
        setDefWeightedScore(options.isDefWeightedScore());
        setCurWeightedScore(options.isCurWeightedScore());
        setGenConfusionMatrix(options.isGenConfusionMatrix());
        setGenROC(options.isGenROC());
        setGenLift(options.isGenLift());
        setNumLiftQuantiles(options.getNumLiftQuantiles());

        // The getter may itself open a connection and load the source's stored matrix if the
        // source's cache is empty.
        TargetValueCostMatrixDataSource sourceDS = options.getCostMatrixDS();
        if (sourceDS != null) {
            costMatrixDataSource = new TargetValueCostMatrixDataSource((Vector)null);
            costMatrixDataSource.clone(sourceDS);
        } else {
            costMatrixDataSource = null;
        }
    }

    /**
     * Both calls pass nulls, so the target prior, target values and cost-matrix names are cleared
     * and weighting is off; with no target value, initOptions leaves only the confusion matrix
     * enabled.
     */
    public void init (ActivityType activityType) {
        this.activityType = activityType;
        initTargetValues(this.activityType, null, null, null, false);
        initOptions(this.activityType, null);
    }

    /**
     * Each default is also written to its current field, so current starts equal to default.
     * updateCostMatrix runs last because it reads activityType, targetPrior, curWeightedScore and
     * curCostMatrix as set just above.
     */
    public void initTargetValues (ActivityType activityType, HashMap targetPrior, String defTargetValue, String defCostMatrix, boolean defWeightedScore) {
        this.activityType = activityType;
        setTargetPrior(targetPrior);
        setDefTargetValue(defTargetValue);
        setCurTargetValue(defTargetValue);
        setDefWeightedScore(defWeightedScore);
        setCurWeightedScore(defWeightedScore);
        setDefCostMatrix(defCostMatrix);
        setCurCostMatrix(defCostMatrix);
        updateCostMatrix();
    }

    /**
     * ROC and lift are enabled only when a target value is given. The quantile count resets to 10,
     * inside the 2 to 100 range that validate accepts.
     */
    public void initOptions (ActivityType activityType, String targetValue) {
        this.activityType = activityType;
        setGenConfusionMatrix(true);
        setGenROC(targetValue != null);
        setGenLift(targetValue != null);
        setNumLiftQuantiles(new Integer (10));
    }

    /**
     * Acts only for a non-null source while the current weighting is on. The matrix is generated
     * and saved under curCostMatrix with replace set to true, and the cache is swapped only after
     * the save succeeds. Any exception is swallowed, leaving the previous cache in place.
     */
    public void setCostMatrixDS (TargetValueCostMatrixDataSource costMatrixDS) {
        if (costMatrixDS != null) {
            Connection connection = null;
            if (curWeightedScore) {
                try {
                    connection = DM4JConnectionManager.getConnection();

                    CostMatrix costMatrix = costMatrixDS.generateCostMatrix(connection);
                    connection.saveObject(curCostMatrix, costMatrix, true);
                    costMatrixDataSource = costMatrixDS;
                } catch (Exception ex) {
                } finally {
                    if (connection != null) {
                        try {
                            connection.close();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }

    /**
     * When the cache is empty, the matrix stored under curCostMatrix is retrieved and wrapped in a
     * new source over the target prior's keys. On any exception the cache stays null and null is
     * returned, so the next call tries again.
     */
    public TargetValueCostMatrixDataSource getCostMatrixDS () {
        if (costMatrixDataSource == null) {
            Connection connection = null;
            try {
                connection = DM4JConnectionManager.getConnection();
                Object obj = null;

                CostMatrix costMatrix = (CostMatrix)connection.retrieveObject(curCostMatrix, NamedObject.costMatrix);
                TargetValueCostMatrixDataSource tmpDS = new TargetValueCostMatrixDataSource(
                        new Vector(targetPrior.keySet()));
                // The retrieved matrix is applied only after run has populated the source from the
                // target values.
                tmpDS.run();
                tmpDS.setCostMatrix(costMatrix);
                costMatrixDataSource = tmpDS;
            } catch (Exception ex) {
            } finally {
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return costMatrixDataSource;
    }

    /**
     * Only naive Bayes and decision tree or SVM classification types, build or test, regenerate
     * the matrix; any other activity type, including null, leaves the stored matrix and cache
     * untouched. Exceptions are swallowed, and the connection is closed in finally whichever path
     * opened it.
     */
    public void updateCostMatrix () {
        Connection connection = null;
        try {
            Object obj = null;
            if ((activityType == ActivityType.ADAPTIVE_NAIVE_BAYES) ||
                (activityType == ActivityType.NAIVE_BAYES) ||
                (activityType == ActivityType.ADAPTIVE_NAIVE_BAYES_TEST) ||
                (activityType == ActivityType.NAIVE_BAYES_TEST)) {
                if (curWeightedScore) {
                    connection = DM4JConnectionManager.getConnection();

                    // The weighted path builds the cost-matrix source from a source over the whole
                    // prior map, not just its keys as the other branches do.
                    TargetValueDataSource tmpDS = new TargetValueDataSource(targetPrior);
                    tmpDS.run();

                    obj = null;

                    TargetValueCostMatrixDataSource costMatrixDS =
                        new TargetValueCostMatrixDataSource(tmpDS);
                    costMatrixDS.run();
                    CostMatrix costMatrix = costMatrixDS.generateCostMatrix(connection);
                    connection.saveObject(curCostMatrix, costMatrix, true);
                    costMatrixDataSource = costMatrixDS;
                } else {
                    connection = DM4JConnectionManager.getConnection();
                    TargetValueCostMatrixDataSource tmpDS = new TargetValueCostMatrixDataSource(
                            new Vector(targetPrior.keySet()));
                    tmpDS.run();
                    CostMatrix costMatrix = tmpDS.generateCostMatrix(connection);
                    connection.saveObject(curCostMatrix, costMatrix, true);
                    costMatrixDataSource = tmpDS;
                }
            } else if ((activityType == ActivityType.DECISION_TREE) ||
                       (activityType == ActivityType.SVM_CLASSIFICATION) ||
                       (activityType == ActivityType.DECISION_TREE_TEST) ||
                       (activityType == ActivityType.SVM_CLASSIFICATION_TEST)) {
                connection = DM4JConnectionManager.getConnection();

                TargetValueCostMatrixDataSource tmpDS = new TargetValueCostMatrixDataSource(
                        new Vector(targetPrior.keySet()));
                tmpDS.run();
                CostMatrix costMatrix = tmpDS.generateCostMatrix(connection);
                connection.saveObject(curCostMatrix, costMatrix, true);
                costMatrixDataSource = tmpDS;
            }
        } catch (Exception ex) {
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Current target value, weighting and cost-matrix name return to their defaults and the matrix
     * is regenerated. ROC and lift are re-enabled only if a default target value exists.
     */
    public void restoreToDefaultSettings() {
        initTargetValues(activityType, getTargetPrior(), getDefTargetValue(),
                         getDefCostMatrix(), isDefWeightedScore());
        initOptions(activityType, getDefTargetValue());
    }

    /**
     * The weighting is restored first because setCostMatrixDS checks this object's
     * curWeightedScore. The matrix is saved under this object's curCostMatrix name, since that
     * name is not copied.
     */
    public void restoreSettings (ClassificationTestMetricStepOptions optionsToRestore) {
        setCurWeightedScore(optionsToRestore.isCurWeightedScore());
        setCostMatrixDS(optionsToRestore.getCostMatrixDS());
        setCurTargetValue(optionsToRestore.getCurTargetValue());
        setGenConfusionMatrix(optionsToRestore.isGenConfusionMatrix());
        setGenLift(optionsToRestore.isGenLift());
        setGenROC(optionsToRestore.isGenROC());
        setNumLiftQuantiles(optionsToRestore.getNumLiftQuantiles());
    }

    /**
     * @param genConfusionMatrix the genConfusionMatrix to set
     */
    public void setGenConfusionMatrix(boolean genConfusionMatrix) {
        this.genConfusionMatrix = genConfusionMatrix;
    }

    /**
     * @return the genConfusionMatrix
     */
    public boolean isGenConfusionMatrix() {
        return genConfusionMatrix;
    }

    /**
     * @param genROC the genROC to set
     */
    public void setGenROC(boolean genROC) {
        this.genROC = genROC;
    }

    /**
     * @return the genROC
     */
    public boolean isGenROC() {
        return genROC;
    }

    /**
     * @param genLift the genLift to set
     */
    public void setGenLift(boolean genLift) {
        this.genLift = genLift;
    }

    /**
     * @return the genLift
     */
    public boolean isGenLift() {
        return genLift;
    }

    /**
     * @param numLiftQuantiles the numLiftQuantiles to set
     */
    public void setNumLiftQuantiles(Integer numLiftQuantiles) {
        this.numLiftQuantiles = numLiftQuantiles;
    }

    /**
     * @return the numLiftQuantiles
     */
    public Integer getNumLiftQuantiles() {
        return numLiftQuantiles;
    }

    public void setTargetPrior(HashMap targetPrior) {
        this.targetPrior = targetPrior;
    }

    public HashMap getTargetPrior() {
        return targetPrior;
    }

    public void setDefCostMatrix(String defCostMatrix) {
        this.defCostMatrix = defCostMatrix;
    }

    public String getDefCostMatrix() {
        return defCostMatrix;
    }

    public void setCurCostMatrix(String curCostMatrix) {
        this.curCostMatrix = curCostMatrix;
    }

    public String getCurCostMatrix() {
        return curCostMatrix;
    }

    public void setDefTargetValue(String defTargetValue) {
        this.defTargetValue = defTargetValue;
    }

    public String getDefTargetValue() {
        return defTargetValue;
    }

    public void setCurTargetValue(String curTargetValue) {
        this.curTargetValue = curTargetValue;
    }

    public String getCurTargetValue() {
        return curTargetValue;
    }

    public void setDefWeightedScore(boolean defWeightedScore) {
        this.defWeightedScore = defWeightedScore;
    }

    public boolean isDefWeightedScore() {
        return defWeightedScore;
    }

    public void setCurWeightedScore(boolean curWeightedScore) {
        this.curWeightedScore = curWeightedScore;
    }

    public boolean isCurWeightedScore() {
        return curWeightedScore;
    }

    /**
     * Rule failures are added to the vector rather than thrown, and several can be added in one
     * call.
     */
    public void validate(Vector validations)
        throws Exception {

        if (numLiftQuantiles == null) {
            String strKey = "REQUIRED_FIELD";
            String strMsg = ResourceUtilities.getstateExceptionMessage(strKey);
            String[] context = new String[1];
            context[0] = ResourceUtilities.getUILabel("ALGO_NB_PAIRWISE_THRESHOLD");
            validations.add(new StateValidation(
                TestMetricsOptionsStateError.TM_NUM_LIFT_QUANTILE_EMPTY,
                strMsg, context));
        } else {
            int nLiftQuantiles = numLiftQuantiles.intValue();
            // The bounds are inclusive: 2 and 100 pass, while 1 or 101 add the invalid-quantile
            // entry.
            if ((nLiftQuantiles < 2) || (nLiftQuantiles > 100)) {
                validations.add(new StateValidation(
                    TestMetricsOptionsStateError.TM_NUM_LIFT_QUANTILE_INVALID));
            }
        }

        // At least one of the three metrics must be selected.
        if ((!genLift && !genROC && !genConfusionMatrix)) {
            validations.add(new StateValidation(
                TestMetricsOptionsStateError.TM_NUM_NO_OPTION_SELECTED));
        }

        // ROC and lift are computed for a specific target value, so either one needs
        // curTargetValue set.
        if ((genLift || genROC) && curTargetValue == null) {
            validations.add(new StateValidation(
                TargetStateError.TARGET_EMPTY));
        }
    }
}
