/*
 * Backs the apply output option step for classification models, where the user picks target values
 * for specific predictions or a count for top-N predictions. load runs the inherited load, then
 * builds a ClassificationTargetSource for the model named in the activity step. It also attaches a
 * listener that moves a VALIDATED step back to DIRTY when the value table changes. The validation
 * hooks check that source: at least one included value, and a top-N count from 1 to the number of
 * values.
 */
package oracle.dmt.dm4j.activity.wizard.state;

import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.datasources.ClassificationTargetSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

public class ClassificationApplyOutputOptionState extends ApplyOutputOptionState
{

  public ClassificationApplyOutputOptionState(WizardState parent,
                                   String multiObjectType,
                                   StepType stepType)
  {
    super(parent, multiObjectType, stepType);
  }

  /**
   * Replaced on each load; the getters below read it, so they need a finished load or a
   * setTargetSource call first.
   */
  protected ClassificationTargetSource m_targetValues;
  
  /**
   * One listener serves the whole life of the state; each load attaches it to the newly built
   * source.
   */
  CheckForDataSourceChanges m_dataSourcelistener =
    new CheckForDataSourceChanges(this);

  /**
   * The connection is opened only for this load and always closed. Errors while loading target
   * values are passed to the caller, and the listener is attached only after a successful load.
   */
  private void loadDefaults() throws Exception 
  {
    // get model name from activity step
    String activityStepModelName = 
      ((ChooseBuildActivityState)
      getparentWizardState().getStep(ActivityStepType.ACTIVITY_STEP)).getMiningModelName();

    Connection applyConnection = null;
    
    try
    {
      applyConnection = DM4JConnectionManager.getConnection();
      m_targetValues = new ClassificationTargetSource(applyConnection, 
          activityStepModelName);
      m_targetValues.run();
    }
    catch (Exception sqlEx)
    {
      throw sqlEx;
    }
    finally
    {
      if (applyConnection != null)
      {
        // A failure while closing is ignored so it cannot hide the result of the load.
        try
        {
          applyConnection.close();
        }
        catch (Exception ex)
        {
        }
      }
    }
    setDataUsageListener();
  }
  
  public void load() throws Exception 
  {
      super.load();
      loadDefaults();
  }

  /**
   * Repeats the full load, so the target values are queried again and replace the old source.
   */
  public void refresh() throws Exception
  {
      load();
  }

  protected void setDataUsageListener() 
  {
    m_targetValues.addModelListener(m_dataSourcelistener);
  }

  protected void validateSpecificPredictions(Vector invalidates)
  throws Exception 
  {
    // must have at least one value selected
    int targetValuesSize = m_targetValues.getIncludedCount();
    if (targetValuesSize == 0) 
    {
      invalidates.add(new StateValidation(
          ApplyOutputOptionError.APPLY_OPTION_REQUIRES_TARGET_VALUE));
    }
  }
  
  /**
   * The range check runs only when the vector holds no errors after the inherited check. With 5
   * target values, a count of 0 or 6 adds the error with "5" as its argument, while 1 to 5 pass.
   */
  protected void validateTopNPredictions(Vector invalidates)
    throws Exception 
    {
      super.validateTopNPredictions(invalidates);
      if( !ValidationUtil.validationsContainsErrors(invalidates))
      {
        int maxTargetValues = m_targetValues.getRowCount();
        if (  getNumberOfTopNPredictions().intValue() <= 0 || 
        getNumberOfTopNPredictions().intValue() > maxTargetValues)
        {
          String testMessage = ResourceUtilities.getstateExceptionMessage(
            "APPLY_OPTION_MAXIMUM_RANKED_PREDICTIONS");
          invalidates.add(new StateValidation(
            ApplyOutputOptionError.APPLY_OPTION_BOTN_MAXIMUM_RANKED_PREDICTIONS, testMessage,
            new String[]{String.valueOf(maxTargetValues)}));
        }
      }
    }

  public boolean preload() throws Exception 
    {
      return true;
    }
    
  public boolean postValidate(Vector invalidates) throws Exception
    {
      return true;
    }
  
  public void setTargetSource(ClassificationTargetSource newValues)
  {
    m_targetValues = newValues;
  }
  
  public ClassificationTargetSource getTargetValues()
  {
    return m_targetValues;
  }
  
  public Vector getTargetValuesAsVector(boolean includedValues)
  {
    return m_targetValues.getIncludedTargetValues(includedValues);
  }
  
  /**
   * Fixed here, not read from the model.
   */
  public String getTargetValueDataType()
  {
    return "VARCHAR2";
  }
  
  public String getTargetValueCount()
  {
    return Integer.toString(m_targetValues.getRowCount());
  }
  
  public int getTargetValueCountInteger()
  {
    return m_targetValues.getRowCount();
  }
  
  private static class CheckForDataSourceChanges extends TwoDModelAdapter
  {
    private final ClassificationApplyOutputOptionState owner;

    private CheckForDataSourceChanges(ClassificationApplyOutputOptionState owner)
    {
      this.owner =  owner;
    }

    /**
     * Only a VALIDATED step moves back to DIRTY; a step in any other state keeps it.
     */
    public void invalidateCells(TwoDModelEvent event)
    {
      if (owner.getState() == StepStateType.VALIDATED)
      {
        owner.setState(StepStateType.DIRTY);
      }
    }

  }  
}
