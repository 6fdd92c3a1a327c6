package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.FeatureIdSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

/*===========================================
 * Class Definition and Member Data 
 *===========================================*/
/**
 * Apply options for picking the Top N features from a model. The Top N
 * validation is extended to check N against the number of features the
 * current model produces.
 */
public class FeatureApplyStepOptions extends ApplyStepOptions {

	/*=====================================
	 * Constructors 
	 *===================================*/
	/** Constructor takes an empty set or copies an existing set. */
    public FeatureApplyStepOptions() {
    	super();
        // The feature id source is transient and loaded lazily by getFeatureIdDataSource, so a new
        // options object starts without one.
        featureIdDataSource = null;
    }

	/**
	 * The transient data source is not carried over; the copy loads its own on first use.
	 */
	public FeatureApplyStepOptions(FeatureApplyStepOptions option) {
    	super(option);
    }

    /*=====================================
     * Public methods
     *===================================*/
    /**
     * Get the Feature Id data source for the current model. Note that this is a transient
     * object which is never saved. It is loaded on first use and stays null if loading fails.
     * @return FeatureIdSource
     */
    public FeatureIdSource getFeatureIdDataSource() {
    	
    	// Any failure while creating or running the source leaves the field null, so the next call
    	// tries the load again. The connection is closed either way.
    	if (featureIdDataSource == null) {
    		Connection conn = null;
    		try {
    			conn = DM4JConnectionManager.getConnection();
    			FeatureIdSource fids = new FeatureIdSource(conn, modelName, getCurPredictions());
    			fids.run();
    			featureIdDataSource = fids;
    		} catch (Exception e) {
    		} finally {
    			if (conn != null) {
    				try {
    					conn.close();
    				} catch (Exception eClose) {}
    			}
    		}
    	}
    	return featureIdDataSource;
    }

    /*==========================================
     * Overrides 
     *========================================*/
	/**
	 * Validate that the number of features is correct
	 * @param vali StateValidations
	 */
	protected void validateTopNPredictions(Vector vali) throws Exception {
		
		// Validate standard options
		super.validateTopNPredictions(vali);
		
		// The feature count check runs only when the standard Top N checks added no error. Legal N
		// is 1 up to the feature row count: with 5 features, 0 and 6 are rejected and 5 passes.
		if (!ValidationUtil.validationsContainsErrors(vali)) {
			// Now also validate that the number of features is legal
			FeatureIdSource fidSource = getFeatureIdDataSource();
			int maxN = (fidSource != null) ? fidSource.getRowCount() : 0;
			if (super.curNumberOfTopNPredictions.intValue() <= 0 || 
					super.curNumberOfTopNPredictions.intValue() > maxN) {
				String msg = ResourceUtilities.getstateExceptionMessage("APPLY_OPTION_MAXIMUM_RANKED_PREDICTIONS");
				String[] args = {String.valueOf(maxN)};
				vali.add(new StateValidation(
						ApplyOutputOptionError.APPLY_OPTION_BOTN_MAXIMUM_RANKED_PREDICTIONS,
						msg, args));
			}
		}
	}
	
    /*=====================================
     * Data 
     *===================================*/
    private transient FeatureIdSource featureIdDataSource;
}
