package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.NamedObject;
import javax.datamining.base.Model;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.director.minings.MiningLoader;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.NameStateError;

/**
 * The existing model a wizard tests or applies, chosen among the models of
 * one mining function. A new wizard starts from the model given by where it
 * was launched (the selected model or the activity's).
 */
public class ModelState extends WizardStepState
{
  private String m_selectedModelName;
  private String m_modelFunction;
  private Model m_model;

  public ModelState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  /**
   * @param modelFunction the DMEMetadata function of the models offered (CLASSIFICATION ...)
   */
  public void setModelFunction(String modelFunction)
  {
    m_modelFunction = modelFunction;
  }

  /**
   * @return the names of the models of the function
   */
  public String[] getModelNames()
  {
    String[] names = DMEMetadata.getInstance().getModelNames(getparentWizardState().getConnection(),
                                                            m_modelFunction);
    return names == null ? new String[0] : names;
  }

  public String getSelectedModelName()
  {
    return m_selectedModelName;
  }

  public void setSelectedModelName(String modelName)
  {
    if (modelName == null ? m_selectedModelName != null : !modelName.equals(m_selectedModelName))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_selectedModelName = modelName;
      m_model = null;
    }
  }

  /**
   * @return the selected model, null when none is selected or it does not exist
   */
  public Model getSelectedMiningModel() throws Exception
  {
    if (m_model == null && m_selectedModelName != null)
      m_model = (Model) getparentWizardState().getJDMConnection().retrieveObject(
        DM4JStringUtils.addDoubleQuotes(m_selectedModelName), NamedObject.model);
    return m_model;
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  /**
   * The model of the object the copy starts from.
   */
  protected void loadOld() throws Exception
  {
    ((MiningLoader) getparentWizardState().getMiningLoader()).buildModel(this);
  }

  /**
   * The model named where the wizard was launched, if it is one of the function.
   */
  protected void loadNew() throws Exception
  {
    String name = DM4JStringUtils.trimDoubleQuotes(getparentWizardState().getBrowserContext().getMiningObjectName());
    if (m_selectedModelName == null && name != null && java.util.Arrays.asList(getModelNames()).contains(name))
      setSelectedModelName(name);
  }

  protected void refreshOld() throws Exception
  {
    loadOld();
  }

  protected void refreshNew() throws Exception
  {
    loadNew();
  }

  /**
   * A model must be selected, and it must exist.
   */
  public void validate(Vector validations) throws Exception
  {
    if (getSelectedMiningModel() == null)
      validations.add(new StateValidation(NameStateError.MODEL_DOES_NOT_EXIST));
    else
      setState(StepStateType.VALIDATED);
  }
}
