/*
 * Holds the NMF build settings (feature count, iteration limit, convergence tolerance and random
 * seed) and checks them. init(ActivityType) ignores its argument and sets fixed defaults, while
 * the copy constructor and restoreSettings copy the four values from another instance. validate
 * runs four checks in turn, each appending to the same problems vector, so one call can report
 * several errors.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.NMFAlgorithmStateError;

public class NMFBuildStepOptions extends BuildStepOptions {

	/**
	 * Number of features (latent attributes)
	 */
	private Integer numOfFeatures;
	
	/**
	 * Maximum number of the iterations
	 */
	private Integer maxNumberOfIterations;
	
	/**
	 * Minimum tolerance of the convergence
	 */
	private Double minConvergenceTolerance;
	
	/**
	 * the random seed used by the algorithm.
	 */
	private Long	randomSeed;
		

	public NMFBuildStepOptions()
	{
		super();
	}
	
	public NMFBuildStepOptions(NMFBuildStepOptions other)
	{
		super();
		init(other.getNumOfFeatures(), 
			 other.getMaxNumberOfIterations(),
			 other.getMinConvergenceTolerance(),
			 other.getRandomSeed());
	}
	
	public void init(ActivityType at)
	{
		// Defaults are 0 features, 50 iterations, tolerance 0.05 and seed 9999. The last three
		// fall inside the ranges the validators accept, and the feature count is not checked.
		init(new Integer(0), new Integer(50), new Double(0.05), new Long(9999L));
	}
	
	
	private void init(Integer numOfFeatures, Integer maxNumberOfIterations,
			Double minConvergenceTolerance, Long randomSeed)
	{
		this.numOfFeatures = numOfFeatures;
		this.maxNumberOfIterations = maxNumberOfIterations;
		this.minConvergenceTolerance = minConvergenceTolerance;
		this.randomSeed = randomSeed;
	}
	
	/**
	 * Copies only these four NMF fields.
	 */
	public void restoreSettings(NMFBuildStepOptions other)
	{
		setNumOfFeatures(other.getNumOfFeatures());
		setMaxNumberOfIterations(other.getMaxNumberOfIterations());
		setMinConvergenceTolerance(other.getMinConvergenceTolerance());
		setRandomSeed(other.getRandomSeed());
	}
	
	public void setNumOfFeatures(Integer numOfFeatures)
	{
		this.numOfFeatures = numOfFeatures;
	}
	
	public Integer getNumOfFeatures()
	{
		return numOfFeatures;
	}

	public void setMaxNumberOfIterations(Integer maxNumberOfIterations)
	{
		this.maxNumberOfIterations = maxNumberOfIterations;
	}
	 
	public Integer getMaxNumberOfIterations()
	{
		return maxNumberOfIterations;
	}

	public void setMinConvergenceTolerance(Double minConvergenceTolerance)
	{
		this.minConvergenceTolerance = minConvergenceTolerance;
	}
	public Double getMinConvergenceTolerance()
	{
		return minConvergenceTolerance;
	}
	
	public void setRandomSeed(Long randomSeed)
	{
		this.randomSeed = randomSeed;
	}
	
	public Long getRandomSeed()
	{
		return randomSeed;
	}
	
	/**
	 * Empty body, so any feature count passes validation, including null and the default 0.
	 */
	protected void validateNumberofFeatures( Vector problems )
		throws Exception
	{
	}
	
	/**
	 * A null tolerance gives an EMPTY error whose message carries the field's UI label. Otherwise
	 * the value must lie in (0.0, 0.5], so 0.05 passes while 0.0 or 0.6 gives an INVALID error.
	 */
	protected void validateMinConvergenceTolerance( Vector problems )
		throws Exception
	{
		if(minConvergenceTolerance == null)
		{
			String message = 
				ResourceUtilities.getstateExceptionMessage
				( "REQUIRED_FIELD" );
			
			String [] tokens = 
				{ ResourceUtilities.getUILabel( "ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE" ) };

			problems.add
			(	new StateValidation
				(	NMFAlgorithmStateError.ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_EMPTY,
					message, tokens ) );
		}
		else // Make sure the specified value is within the expected range
		{ 	// Minimum value = 0.0 (exclusive)
			//  Maximum value = 0.5
			if( minConvergenceTolerance <= 0.0 ||
				minConvergenceTolerance > 0.5)
			{
				problems.add(	new StateValidation(
					NMFAlgorithmStateError.ALGO_NMF_MINIMUM_CONVERGENCE_TOLERANCE_INVALID));
			}
		}
	}
	
	/**
	 * Accepted range is 1 to 500: the comparison with 0 rejects 0 and negatives, and the
	 * comparison with 500 rejects 501 and up. The default 50 passes, and null gives the EMPTY
	 * error labelled with the field name.
	 */
	protected void validateMaxNumberOfIterations( Vector problems )
		throws Exception
	{
       	// Minimum value = 0 (exclusive), maximum = 500 
		final Integer minInt = new Integer(0);
		final Integer maxInt = new Integer(500);
		if(maxNumberOfIterations == null )
		{
			String message = 
				ResourceUtilities.getstateExceptionMessage
				( "REQUIRED_FIELD" );
			
			String [] tokens = 
				{ ResourceUtilities.getUILabel( "ALGO_NMF_MAXIMUM_NUM_ITERATIONS" ) };

			problems.add
			(	new StateValidation
				(	NMFAlgorithmStateError.ALGO_NMF_MAXIMUM_NUM_ITERATIONS_EMPTY,
					message, tokens ) );
		}
		else // Make sure the specified value is within the expected range
		{ 	
			if( (maxNumberOfIterations.compareTo(minInt) <= 0) ||
				(maxNumberOfIterations.compareTo(maxInt) > 0))

			{
				problems.add(	new StateValidation(
					NMFAlgorithmStateError.ALGO_NMF_MAXIMUM_NUM_ITERATIONS_INVALID));
			}
		}
	}
	
	/**
	 * A null seed is accepted. No Long exceeds Long.MAX_VALUE, so the upper comparison never fires
	 * and only seeds of 0 or below are reported; for example, 9999 passes and -1 fails.
	 */
	protected void validateRandomSeed(Vector problems ) throws Exception 
	{
		/**
		 * the random seed used by the algorithm.
		 * 
		 * Minimum value = 0 (exclusive) and the Maximum value = 2^63 - 1
		 */
		Long minRS = new Long(0);
		Long maxRS = new Long(Long.MAX_VALUE);

		if(randomSeed != null){
			if((randomSeed.compareTo(minRS) <= 0) || (randomSeed.compareTo(maxRS) > 0)){			
				String message = ResourceUtilities.getstateExceptionMessage
		    ("ALGO_NMF_RANDOM_SEED_INVALID" );
		    	// The message token is Long.MAX_VALUE as decimal text, shown as the upper bound.
		    	String[]tokens = {String.valueOf(Long.MAX_VALUE)};
		    	problems.add(new StateValidation(NMFAlgorithmStateError.
						ALGO_NMF_RANDOM_SEED_INVALID, message,tokens));
			}
		}
	}			
	
	/**
	 * Runs every check even after one fails, in the order features, iterations, tolerance, seed,
	 * so problems lists errors in that order.
	 */
	@Override
	public void validate(Vector problems) throws Exception
	{
		validateNumberofFeatures(problems);
		validateMaxNumberOfIterations(problems);
		validateMinConvergenceTolerance(problems);
		validateRandomSeed(problems);
	}	
}
