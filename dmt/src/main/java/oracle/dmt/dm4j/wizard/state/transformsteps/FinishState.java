/*
 * Holds the two settings of the final step of a transformation wizard, whether to generate a
 * stored procedure and the package name, and reaches the enclosing transformation wizard through a
 * cast of the parent.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Last step of a transformation wizard: nothing to enter but whether a
 * stored procedure is generated and the name of its package.
 */
public class FinishState extends WizardStepState
{
  private boolean m_generateStoredProcedure = false;
  private String m_packageName = "";

  public FinishState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * Throws ClassCastException when the parent wizard is not a TransformWizardState.
   */
  public TransformWizardState getTransformWizardState()
  {
    return (TransformWizardState) getparentWizardState();
  }

  public void setGenerateStoredProcedure(boolean generate)
  {
    m_generateStoredProcedure = generate;
  }

  public boolean isGenerateStoredProcedure()
  {
    return m_generateStoredProcedure;
  }

  public String getPackageName()
  {
    return m_packageName;
  }

  public void setPackageName(String packageName)
  {
    // Null becomes an empty string and other names are trimmed, so "  PKG " is kept as "PKG".
    m_packageName = packageName == null ? "" : packageName.trim();
  }

  public void load() throws Exception
  {
  }

  public void refresh() throws Exception
  {
  }

  /**
   * Adds no checks of its own; the state follows only the errors already in the given list.
   */
  public void validate(Vector validations) throws Exception
  {
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
