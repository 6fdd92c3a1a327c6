package oracle.dmt.dm4j.activity.wizard.state;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

/**
 * State of an apply output options page of the apply activity wizard: the apply writes the most
 * probable prediction, the top N predictions, or the predictions of specific values (targets,
 * clusters, features: the subclasses hold those values and check them).
 */
public abstract class ApplyOutputOptionState extends WizardStepState
{
  private boolean m_mostProbable = true;
  private boolean m_topNPredictions = false;
  private boolean m_specificPredictions = false;
  private Integer m_numberOfTopNPredictions = new Integer(1);

  public ApplyOutputOptionState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public boolean isMostProbable()
  {
    return m_mostProbable;
  }

  public boolean isTopNPredictions()
  {
    return m_topNPredictions;
  }

  public boolean isSpecificPredictions()
  {
    return m_specificPredictions;
  }

  public void setMostProbable(boolean mostProbable)
  {
    setOption(mostProbable, !mostProbable && m_topNPredictions, !mostProbable && m_specificPredictions);
  }

  public void setTopNPredictions(boolean topNPredictions)
  {
    setOption(!topNPredictions, topNPredictions, false);
  }

  public void setSpecificPredictions(boolean specificPredictions)
  {
    setOption(!specificPredictions, false, specificPredictions);
  }

  /**
   * The three choices exclude each other; a change makes a validated page dirty.
   */
  private void setOption(boolean mostProbable, boolean topN, boolean specific)
  {
    if (m_mostProbable != mostProbable || m_topNPredictions != topN || m_specificPredictions != specific)
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_mostProbable = mostProbable;
      m_topNPredictions = topN;
      m_specificPredictions = specific;
    }
  }

  /**
   * @return the number of ranked predictions to write (null when not entered)
   */
  public Integer getNumberOfTopNPredictions()
  {
    return m_numberOfTopNPredictions;
  }

  public void setNumberOfTopNPredictions(Integer numberOfTopNPredictions)
  {
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
    m_numberOfTopNPredictions = numberOfTopNPredictions;
  }

  /**
   * @return false when the page is not to be loaded
   */
  public abstract boolean preload() throws Exception;

  public void load() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  /**
   * Checks the values the chosen option needs.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_topNPredictions)
      validateTopNPredictions(validations);
    else if (m_specificPredictions)
      validateSpecificPredictions(validations);
    setState(validations.isEmpty() ? StepStateType.VALIDATED : StepStateType.DIRTY);
  }

  /**
   * The number of predictions must be given; the subclasses check its range.
   */
  protected void validateTopNPredictions(Vector validations) throws Exception
  {
    if (m_numberOfTopNPredictions == null)
    {
      String[] args = { ResourceUtilities.getUILabel("APPLY_OPTION_TOPN_VALUE") };
      validations.add(new StateValidation(ApplyOutputOptionError.TOP_N_EMPTY,
        ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"), args));
    }
  }

  /**
   * At least one specific value must be chosen.
   */
  protected abstract void validateSpecificPredictions(Vector validations) throws Exception;
}
