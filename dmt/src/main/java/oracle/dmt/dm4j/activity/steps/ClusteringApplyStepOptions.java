/*
 * Apply-step options for clustering that check the requested number of top-N predictions against
 * the cluster numbers available for the model. getClusterNumbersDataSource lazily loads and caches
 * a cluster-number source for modelName and the current predictions, recording any load failure.
 * validateTopNPredictions runs the base checks first and, only if the vector then holds no errors,
 * compares the count with that source's row count.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.ClusteringClusterNumberSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

public class ClusteringApplyStepOptions extends ApplyStepOptions {

    /**
     * Transient cache; null after deserialization and rebuilt on demand.
     */
    private transient ClusteringClusterNumberSource clusteringClusterNumberDataSource = null;

    /**
     * Last load failure, kept so validateTopNPredictions can rethrow it when no source could be
     * built; a later successful load does not clear it.
     */
    private transient Exception clusterNumbersLoadError = null;

    public ClusteringApplyStepOptions() {
        super();
    }

    public ClusteringApplyStepOptions (ClusteringApplyStepOptions options) {
        super(options);
    }

    /**
     * The cache is set only after run completes, so a failed load leaves it null and the next call
     * tries again.
     */
    public ClusteringClusterNumberSource getClusterNumbersDataSource () {
        if (clusteringClusterNumberDataSource == null) {
            Connection connection = null;
            try {
                connection = DM4JConnectionManager.getConnection();
                Object obj = null;

                ClusteringClusterNumberSource tmpDS = new ClusteringClusterNumberSource(connection,
                    modelName, getCurPredictions());
                tmpDS.run();
                clusteringClusterNumberDataSource = tmpDS;
            } catch (Exception ex) {
                clusterNumbersLoadError = ex;
            } finally {
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return clusteringClusterNumberDataSource;
    }

    protected void validateTopNPredictions (Vector validations)
        throws Exception {

        super.validateTopNPredictions(validations);
        // The check applies only when the vector holds no errors, including errors added before
        // this method was called.
        if (!ValidationUtil.validationsContainsErrors(validations)) {
            ClusteringClusterNumberSource clusterNumbers = getClusterNumbersDataSource();
            if (clusterNumbers == null) {
                throw clusterNumbersLoadError;
            }
            int rowCount = clusterNumbers.getRowCount();
            // The accepted range is 1 to rowCount inclusive. With 5 rows, 0 and 6 are rejected and
            // 5 passes, and the message receives "5" as its argument.
            if ((curNumberOfTopNPredictions.intValue() <= 0) ||
                (curNumberOfTopNPredictions.intValue() > rowCount)) {
                String strMessage =
                    ResourceUtilities.getstateExceptionMessage("APPLY_OPTION_MAXIMUM_RANKED_PREDICTIONS");
                String[] args = new String[1];
                args[0] = String.valueOf(rowCount);
                validations.add(new StateValidation(
                    ApplyOutputOptionError.APPLY_OPTION_BOTN_MAXIMUM_RANKED_PREDICTIONS,
                    strMessage, args));
            }
        }
    }

}
