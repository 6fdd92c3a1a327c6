package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.SupportVectorMachineAlgorithmStateError;

/**
 * Algorithm option values for the Anomaly Detection Algorithm.
 *
 * @see oracle.dmt.dm4j.activity.steps.SVMBuildStepOptions
 */
public class AnomalyDetectionBuildStepOptions extends SVMBuildStepOptions
{

    /**
     * Outlier rate, defaulting to 0.05 in init.
     */
    private Double outliner;

    /**
     * The default consturctor.
     */
    public AnomalyDetectionBuildStepOptions()
    {
    }


    /**
     * The parent copy runs first, then the outlier rate is copied from other.
     */
    public AnomalyDetectionBuildStepOptions( AnomalyDetectionBuildStepOptions other )
    {
         super( other );
         init( other.getOutliner());
    }
    
    /**
     * Applies the SVM defaults first, then the 0.05 outlier rate.
     */
    public void init( ActivityType activityType )
    {
        super.init( activityType );
        init( new Double(0.05));
    }
    
    private void init( Double outliner )
    {
        this.outliner = outliner;
    }

    /**
     * Restores the parent settings, then the outlier rate; previousOptions must not be null.
     */
    public void restoreSettings( AnomalyDetectionBuildStepOptions previousOptions )
    {
        super.restoreSettings( previousOptions );
        setOutliner( previousOptions.getOutliner());
    }

    /**
     * The default mutator for the outlier ratio
     * @param outlinerRate - the proportion of items assumed to be outliers
     * @see #getOutliner()
     */
    public void setOutliner(Double outlinerRate)
    {
        outliner = outlinerRate;
    }

    /**
     * The default accessor for the outlier ratio
     * @return the outlier ratio
     * @see #setOutliner(Double)
     */
    public Double getOutliner()
    {
        return (outliner);
    }

    /**
     * outlier rate validation.
     *
     * @param validations - a vector for validations
     * @exception java.lang.Exception - when an exception happens
     */
    private void validateOutlierRate(Vector validations)
            throws Exception
    {
       if (outliner == null)
       {
            String errMsg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String[] values = new String[1];
            values[0] = ResourceUtilities.getUILabel("ALGO_SVM_OUTLINER");
            StateValidation valOutlierEmpty = new StateValidation(SupportVectorMachineAlgorithmStateError.ALGO_SVM_OUTLINER_EMPTY, errMsg, values);
            validations.add(valOutlierEmpty);
       }
       else
       {
           // The lower bound is exclusive and the upper bound inclusive: 0.0 fails, 1.0 passes,
           // 0.05 passes. Unboxing here is reached only after the null check.
           if (outliner <= 0.0 || outliner > 1.0)
           {
               StateValidation valOutlierInvalid = new StateValidation(SupportVectorMachineAlgorithmStateError.ALGO_SVM_OUTLINER_INVALID);
               validations.add(valOutlierInvalid);
           }
       }
    }

    /**
     * The opportunity to provide validations specific to the Anomaly Detection Build step options. 
     *
     * @param validations - a vector for validations
     * @exception java.lang.Exception - when an exception happens
     */
    public void validate(Vector validations)
            throws Exception
    {
         // Adds at most one error for the outlier rate, either EMPTY or INVALID.
         validateOutlierRate(validations);
    }
}
