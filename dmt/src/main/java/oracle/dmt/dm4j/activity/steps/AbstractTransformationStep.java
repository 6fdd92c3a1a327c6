package oracle.dmt.dm4j.activity.steps;

/**
 * Abstract class 
 *  AbstractTransformationStep
 * 
 */
public abstract class AbstractTransformationStep extends AbstractStep 
{

     public AbstractTransformationStep()
     {
     }

    /**
     *   Resets this step by calling super reset.
     * 
     */
    public void reset()
    {
        // Adds no objects of its own to drop; only the AbstractStep cleanup applies.
        super.reset();
    }
     
}
