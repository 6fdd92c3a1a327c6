/*
 * Holds the O-Cluster build settings: sensitivity, maximum buffer size and number of clusters,
 * each boxed so that an unset value is null. init(ActivityType) sets the defaults 0.5, 50000 and
 * 10, whatever the type. The copy constructor and restoreSettings copy the three values from
 * another instance. validate appends StateValidation entries to the caller's list: a
 * required-field error when a value is null, or else a range error when it lies outside its
 * allowed range.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.OClusterAlgorithmStateError;

/** 
 *    Handles the storing, restoring, and validation of O-Cluster build settings.
 */
public class OClusterBuildStepOptions extends BuildStepOptions {

	/**
	 * Null means unset; validate accepts 0 through 1 inclusive.
	 */
	private Double sensitivity;

	/**
	 * Null means unset; validate requires a value above zero.
	 */
	private Long maximumBufferSize;

	/**
	 * Null means unset; validate accepts 1 through MAXIMUM_NUMBER_OF_CLUSTERS.
	 */
	private Integer oclusterNumberOfClusters;

	// Upper limit for the number of clusters.
	private static final int MAXIMUM_NUMBER_OF_CLUSTERS = 1000000;
	
	public OClusterBuildStepOptions() {
	
	}

	/**
	 * Copies the three boxed values; options must not be null.
	 */
	public OClusterBuildStepOptions(OClusterBuildStepOptions options) {
		init(options.getSensitivity(), options.getMaximumBufferSize(), options.getOclusterNumberOfClusters());
	}

	/**
	 * The activity type is ignored; every type gets the same defaults.
	 */
	public void init(ActivityType at) {
		init(new Double(0.5), new Long(50000), new Integer(10));
	}

	private void init(Double sensitivity, Long maximumBufferSize, Integer oclusterNumberOfClusters) {
		this.sensitivity = sensitivity;
		this.maximumBufferSize = maximumBufferSize;
		this.oclusterNumberOfClusters = oclusterNumberOfClusters;
	}

	public void restoreSettings(OClusterBuildStepOptions options) {
		setSensitivity(options.getSensitivity());
		setMaximumBufferSize(options.getMaximumBufferSize());
		setOclusterNumberOfClusters(options.getOclusterNumberOfClusters());
	}

	public void setSensitivity(Double sensitivity) {
		this.sensitivity = sensitivity;
	}

	public Double getSensitivity() {
		return sensitivity;
	}

	public void setMaximumBufferSize(Long maximumBufferSize) {
		this.maximumBufferSize = maximumBufferSize;
	}

	public Long getMaximumBufferSize() {
		return maximumBufferSize;
	}

	public void setOclusterNumberOfClusters(Integer oclusterNumberOfClusters) {
		this.oclusterNumberOfClusters = oclusterNumberOfClusters;
	}

	public Integer getOclusterNumberOfClusters() {
		return oclusterNumberOfClusters;
	}

	/**
	 * Checks the three settings in turn. A null value gets only the required-field error, because
	 * each range check tests for null first. For example, a null sensitivity, a buffer of 0 and 10
	 * clusters add two entries.
	 */
	public void validate(Vector validations) throws Exception {
		
		// Validate sensitivity
		Double ZERO = new Double(0);
        Double ONE = new Double(1);

		if (sensitivity == null) {
			String error = ResourceUtilities
					.getstateExceptionMessage("REQUIRED_FIELD");
			String[] args = {
					ResourceUtilities.getUILabel("ALGO_OCLUSTER_SENSITIVITY") };
			validations
					.add(new StateValidation(
							OClusterAlgorithmStateError.ALGO_OCLUSTER_SENSITIVITY_EMPTY,
							error, args));
		}
		// Bounds are inclusive: 0 and 1 pass, while 1.5 or -0.1 fail. This entry is built from the
		// error code alone, with no message or arguments.
		if (sensitivity != null && (sensitivity.compareTo(ZERO) < 0
				|| sensitivity.compareTo(ONE) > 0)) {
			StateValidation sv = new StateValidation(
					OClusterAlgorithmStateError.ALGO_OCLUSTER_SENSITIVITY_INVALID);
			validations.add(sv);
		}
		
		// Validate MaximumBufferSize
		Long zero = new Long(0);
        Long maxValue = new Long(Long.MAX_VALUE);
        
        if( maximumBufferSize == null) {
			String error = ResourceUtilities
					.getstateExceptionMessage("REQUIRED_FIELD");
			String[] args = {
					ResourceUtilities.getUILabel("ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE") };
			validations
					.add(new StateValidation(
							OClusterAlgorithmStateError.ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_EMPTY,
							error, args));        	
        }
		// Sizes of zero or less fail; Long.MAX_VALUE is passed as the upper limit shown in the
		// message.
		if (maximumBufferSize != null && (maximumBufferSize.compareTo(zero) <= 0 || maximumBufferSize.compareTo(maxValue) > 0)) {
			String error = ResourceUtilities
			.getstateExceptionMessage("ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_INVALID");
			String[] args = new String[] { String.valueOf(Long.MAX_VALUE) }; 
			validations
			.add(new StateValidation(
					OClusterAlgorithmStateError.ALGO_OCLUSTER_MAXIMUM_BUFFER_SIZE_INVALID,
					error, args));
		}
		
		// Validate Number of Clusters.
		Integer zeroBins = new Integer(0);
        Integer maxClusters = new Integer(MAXIMUM_NUMBER_OF_CLUSTERS);
        
        if( oclusterNumberOfClusters == null) {
			String error = ResourceUtilities
					.getstateExceptionMessage("REQUIRED_FIELD");
			String[] args = {
				ResourceUtilities.getUILabel("OCLUSTER_MAX_NUMBER_CLUSTERS") };
			validations
					.add(new StateValidation(
						OClusterAlgorithmStateError.ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_EMPTY,
						error, args));        	
        }
		// Zero fails, 1 and 1000000 pass, and 1000001 fails; the message gets the limit as its
		// argument.
		if (oclusterNumberOfClusters != null && 
            (oclusterNumberOfClusters.compareTo(zeroBins) <= 0 
                || oclusterNumberOfClusters.compareTo(maxClusters) > 0)) {
			String error = ResourceUtilities
			    .getstateExceptionMessage("ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_INVALID");
			String[] args = new String[] { String.valueOf(MAXIMUM_NUMBER_OF_CLUSTERS) }; 
			validations
			    .add(new StateValidation(
					OClusterAlgorithmStateError.ALGO_OCLUSTER_NUMBER_OF_CLUSTERS_INVALID,
					error, args));
		}
		
		return;
	}

} // OClusterBuildStepOptions definition
