package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.OutlierDiscretizeDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Outlier treatment of the numerical attributes: the cutoff ranges are kept
 * by the numerical model of the data usage step; postValidate of a subclass
 * makes the view definition of the treated data.
 */
public class OutlierSettingsState extends WizardStepState
{
  protected OutlierDiscretizeDataSource m_model;
  protected StringBuffer m_viewDefinition;

  public OutlierSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * Takes the numerical model of the data usage step.
   */
  public void load() throws Exception
  {
    m_model = getModel();
  }

  public void refresh() throws Exception
  {
    load();
  }

  public void validate(Vector validations) throws Exception
  {
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }

  /**
   * @return the numerical model of the data usage step
   */
  public OutlierDiscretizeDataSource getModel()
  {
    return ((OutlierDataUsageState) getparentWizardState().getStep(StepType.DATA_USAGE_STEP))
      .getNumericModel();
  }

  /**
   * @return the definition of the view made by the last postValidate, from " AS SELECT" on
   */
  public StringBuffer getViewDefinition()
  {
    return m_viewDefinition;
  }

  public ComplexDataStructure getInputCDS()
  {
    return m_model.getInputCDS();
  }

  /**
   * @return the structure of the nested outputs; none here
   */
  public ComplexDataStructure getOutputCDS()
  {
    return null;
  }
}
