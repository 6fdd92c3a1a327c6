/*
 * Finish step of the normalize and numeric wizards: a FinishPage bound to a NormalizeState that
 * passes the description key through unchanged.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.state.transforms.NormalizeState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Finish page of the normalize and numeric wizards.
 */
public class NormalizationFinishPage extends FinishPage
{
  public NormalizationFinishPage(NormalizeState state, StepType stepType,
                                 String descriptionKey) throws Exception
  {
    super(state, stepType, descriptionKey);
  }
}
