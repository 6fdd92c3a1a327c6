/*
 * Holds the Naive Bayes build settings: a default and a current copy of the target priors map,
 * target value, weighted-score flag and binary-class flag, plus singleton and pairwise thresholds.
 * initTargetValues sets each default/current pair from the same input, and
 * restoreToDefaultSettings rebuilds the current values from the stored defaults. restoreSettings
 * copies only current values from another instance. validate checks that a binary-class setup has
 * a target value and that both thresholds are present and in range.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.HashMap;
import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.NaiveBayesAlgorithmStateError;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetStateError;

public class NaiveBayesBuildStepOptions extends BuildStepOptions
{
	/**
	 * Default target priors
	 */
	private HashMap defTargetPriors;
	
	/**
	 * Current target priors
	 */
	private HashMap curTargetPriors;
	
	/**
	 * Default target value
	 */
	private String defTargetValue;
	
	/**
	 * Current target value
	 */
	private String curTargetValue;

	/**
	 * Default weighted score
	 */
	private boolean defWeightedScore;
	
	/**
	 * Current weighted score
	 */
	private boolean curWeightedScore;
	
	/**
	 * Default binary class
	 */
	private boolean defBinaryClass;
	
	/**
	 * Current binary class
	 */
	private boolean curBinaryClass;

	/**
	 * Singleton Threshold
	 */
	private Double 	singletonThreshold;

	/**
	 * Pairwise Threshold
	 */
	private Double 	pairwiseThreshold;

	public NaiveBayesBuildStepOptions()
	{
		super();
	}
	
	/**
	 * Copies every field by reference, so both instances share the same priors maps, and a change
	 * made to a map through one is seen through the other.
	 */
	public NaiveBayesBuildStepOptions(NaiveBayesBuildStepOptions other)
	{
		super();
		setDefTargetPriors(other.getDefTargetPriors());
		setCurTargetPriors(other.getCurTargetPriors());
		setDefTargetValue(other.getDefTargetValue());
		setCurTargetValue(other.getCurTargetValue());
		setDefWeightedScore(other.isDefWeightedScore());
		setCurWeightedScore(other.isCurWeightedScore());
		setDefBinaryClass(other.isDefBinaryClass());
		setCurBinaryClass(other.isCurBinaryClass());
		setPairwiseThreshold(other.getPairwiseThreshold());
		setSingletonThreshold(other.getSingletonThreshold());
	}
	
	/**
	 * The activity type is unused. Starts with no priors, no target value (so binary class is
	 * off), weighted score off, and both thresholds at 0.0.
	 */
	public void init(ActivityType at)
	{
		initTargetValues( null, null, false );
		initAlgorithms();
	}
	
	/**
	 * Current priors get a new HashMap holding the default's entries, so putting into the current
	 * map leaves the defaults unchanged. Binary class is on exactly when a target value is given;
	 * passing null turns it off for both default and current.
	 */
	public void initTargetValues( HashMap defaultPriors, String defaultTargetValue, boolean defaultWeightedScore )
	{
		setDefTargetPriors(defaultPriors);
		setCurTargetPriors(
			(defaultPriors != null) ?
			new HashMap(defaultPriors) :
			null );
		
		setDefBinaryClass( (defaultTargetValue != null) );
		setCurBinaryClass( (defaultTargetValue != null) );
		
		setDefTargetValue(defaultTargetValue);
		setCurTargetValue(defaultTargetValue);
			
		setDefWeightedScore(defaultWeightedScore);
		setCurWeightedScore(defaultWeightedScore);
		
	}
	
	public void initAlgorithms()
	{
		setPairwiseThreshold(new Double(0.0));
		setSingletonThreshold(new Double(0.0));
	}
	
	/**
	 * Resets the current target settings to the stored defaults, including a fresh copy of the
	 * default priors, and sets both thresholds back to 0.0.
	 */
	public void restoreToDefaultSettings()
	{
		initTargetValues(
				getDefTargetPriors(),
				getDefTargetValue(),
				isDefWeightedScore() );
		initAlgorithms();
	}
	
	/**
	 * Default fields are left alone, so a later restoreToDefaultSettings returns to this
	 * instance's own defaults, not other's.
	 */
	public void restoreSettings(NaiveBayesBuildStepOptions other)
	{
		setCurTargetPriors(other.getCurTargetPriors());
		setCurTargetValue(other.getCurTargetValue());
		setCurWeightedScore(other.isCurWeightedScore());
		setCurBinaryClass(other.isCurBinaryClass());
		setSingletonThreshold(other.getSingletonThreshold());
		setPairwiseThreshold(other.getPairwiseThreshold());
	}

	public void setSingletonThreshold(Double value)
	{
		singletonThreshold = value;
	}
	
	public Double getSingletonThreshold()
	{
		return singletonThreshold;
	}
	
	public void setPairwiseThreshold(Double value)
	{
		pairwiseThreshold = value;
	}
	
	public Double getPairwiseThreshold()
	{
		return pairwiseThreshold;
	}
	
	/**
	 * A null threshold gives an EMPTY error carrying the field's UI label. Otherwise the value
	 * must lie within [0.0, 1.0]: 0.0 and 1.0 pass, while -0.1 or 1.5 gives an INVALID error.
	 */
	protected void validateSingletonThreshold( Vector problems )
		throws Exception
	{
		if( singletonThreshold == null )
		{
			String message =
				ResourceUtilities.getstateExceptionMessage
					( "REQUIRED_FIELD" );
			
			String [] tokens =
				{ ResourceUtilities.getUILabel( "ALGO_NB_SINGLETON_THRESHOLD" ) };

			problems.add
			(
				new StateValidation
				(
					NaiveBayesAlgorithmStateError.ALGO_NB_SINGLETON_THRESHOLD_EMPTY,
					message, tokens
				)
			);
		}
		else
		{
			double value = singletonThreshold.doubleValue();
			if( value < 0.0 || value > 1.0 )
			{
				problems.add
				(
					new StateValidation
					(
						NaiveBayesAlgorithmStateError.ALGO_NB_SINGLETON_THRESHOLD_INVALID
					)
				);
			}
		}
	}

	/**
	 * Same rule as the singleton threshold: required, and within [0.0, 1.0] inclusive.
	 */
	protected void validatePairwiseThreshold( Vector problems )
		throws Exception
	{
		if( pairwiseThreshold == null )
		{
			String message =
				ResourceUtilities.getstateExceptionMessage
					( "REQUIRED_FIELD" );
			
			String [] tokens =
				{ ResourceUtilities.getUILabel( "ALGO_NB_PAIRWISE_THRESHOLD" ) };

			problems.add
			(
				new StateValidation
				(
					NaiveBayesAlgorithmStateError.ALGO_NB_PAIRWISE_THRESHOLD_EMPTY,
					message,
					tokens
				)
			);
		}
		else
		{
			double value = pairwiseThreshold.doubleValue();
			if( value < 0.0 || value > 1.0 )
			{
				problems.add
				(
					new StateValidation
					(
						NaiveBayesAlgorithmStateError.ALGO_NB_PAIRWISE_THRESHOLD_INVALID
					)
				);
			}
		}
	}

	/**
	 * The target check applies only when binary class is on, and then a null current target value
	 * adds TARGET_EMPTY. Both threshold checks run regardless, so one call can add up to three
	 * problems.
	 */
	public void validate( Vector problems )
		throws Exception
	{
		if( isCurBinaryClass() )
		{
			if( curTargetValue == null )
			{				
				problems.add(
			        new StateValidation(
					TargetStateError.TARGET_EMPTY ));				
			}
		}
		
		validateSingletonThreshold( problems );
		validatePairwiseThreshold( problems );
	}	
	
	public void setDefTargetPriors(HashMap def)
	{
		defTargetPriors = def;
	}
	
	public HashMap getDefTargetPriors()
	{
		return defTargetPriors;
	}

	public void setCurTargetPriors(HashMap cur)
	{
		curTargetPriors = cur;
	}
	
	public HashMap getCurTargetPriors()
	{
		return curTargetPriors;
	}

	public void setDefTargetValue(String def)
	{
		defTargetValue = def;
	}
	
	public String getDefTargetValue()
	{
		return defTargetValue;
	}
	
	public void setCurTargetValue(String cur)
	{
		curTargetValue = cur;
	}

	public String getCurTargetValue()
	{
		return curTargetValue;
	}

	public void setDefBinaryClass(boolean def)
	{
		defBinaryClass = def;
	}
	
	public boolean isDefBinaryClass()
	{
		return defBinaryClass;
	}
	
	public void setCurBinaryClass(boolean cur)
	{
		curBinaryClass = cur;
	}

	public boolean isCurBinaryClass()
	{
		return curBinaryClass;
	}
	
	/**
	 * Replaces the current priors with those the source reports. If getPriors throws, or tvds is
	 * null, the exception is caught and the previous priors stay.
	 */
	public void setTargetValueDataSource(TargetValueDataSource tvds)
	{	
		try
		{
			curTargetPriors = tvds.getPriors();
		}
		catch(Exception e)
		{
		}

	}
		
	/**
	 * Builds a source from the current priors and runs it before returning it; any exception from
	 * either step makes the result null.
	 */
	public TargetValueDataSource getTargetValueDataSource()
	{
		TargetValueDataSource tvds = null;
				
		try
		{
			tvds = new TargetValueDataSource(curTargetPriors);
			tvds.run();
		}
		catch(Exception e)
		{
			tvds = null;
		}

		return tvds;
	}
	
	public void setDefWeightedScore(boolean def)
	{
		defWeightedScore = def;
	}
	
	public boolean isDefWeightedScore()
	{
		return defWeightedScore;
	}
	
	public void setCurWeightedScore(boolean cur)
	{
		curWeightedScore = cur;
	}

	public boolean isCurWeightedScore()
	{
		return curWeightedScore;
	}
}
