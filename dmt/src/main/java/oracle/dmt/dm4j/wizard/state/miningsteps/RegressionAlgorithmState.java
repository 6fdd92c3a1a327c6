/*
 * Keeps one set of support vector machine settings for a regression build step and creates it with
 * defaults the first time it is asked for. A new wizard launched with SVM regression options takes
 * its settings from them, and a copy has the loader fill them. Validation is left to the settings
 * object. The step becomes VALIDATED only when the collected validations hold no errors.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.algorithm.svm.KernelFunction;

import oracle.dmt.dm4j.activity.steps.SVMRBuildStepOptions;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelBuildLoader;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * The algorithm of a regression model: a support vector machine, with its
 * settings.
 */
public class RegressionAlgorithmState extends WizardStepState
{
  private SupportVectorMachineAlgorithmState m_supportVectorMachine;

  public RegressionAlgorithmState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  public SupportVectorMachineAlgorithmState getSupportVectorMachine()
  {
    // The defaults are a linear kernel, a tolerance of 0.001 and active learning on, with std,
    // complexity factor and cache size left null. This step is the parent, so the settings count
    // as regression settings and their epsilon is checked.
    if (m_supportVectorMachine == null)
      m_supportVectorMachine = new SupportVectorMachineAlgorithmState(this, KernelFunction.kLinear,
        new Double(0.001), null, null, null, true);
    return m_supportVectorMachine;
  }

  public void setSupportVectorMachineAlgorithm(SupportVectorMachineAlgorithmState supportVectorMachine)
  {
    m_supportVectorMachine = supportVectorMachine;
  }

  public boolean preload() throws Exception
  {
    return true;
  }

  protected void loadOld() throws Exception
  {
    ((ClassificationModelBuildLoader) getparentWizardState().getMiningLoader()).buildAlgorithmSetting(this);
  }

  /**
   * The settings of the activity's options, if any; else the defaults.
   */
  protected void loadNew() throws Exception
  {
    Object options = getparentWizardState().getBrowserContext().getOptions();
    if (options instanceof SVMRBuildStepOptions)
    {
      SVMRBuildStepOptions svm = (SVMRBuildStepOptions) options;
      // The constructor does not take epsilon, so it is set afterwards. That setter marks this
      // step DIRTY if it was VALIDATED.
      setSupportVectorMachineAlgorithm(new SupportVectorMachineAlgorithmState(this, svm, svm.getComplexityFactor()));
      getSupportVectorMachine().setEpsilon(svm.getEpsilon());
    }
    // Creates the defaults when the options are of any other type or absent.
    getSupportVectorMachine();
  }

  protected void refreshOld() throws Exception
  {
    loadOld();
  }

  protected void refreshNew() throws Exception
  {
    loadNew();
  }

  public void validate(Vector validations) throws Exception
  {
    getSupportVectorMachine().validate(validations);
    if (!ValidationUtil.validationsContainsErrors(validations))
      setState(StepStateType.VALIDATED);
  }
}
