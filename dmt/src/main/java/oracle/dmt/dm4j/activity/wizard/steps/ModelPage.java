package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.wizard.BuildActivityWizard;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.ClassificationAlgorithmsState;
import oracle.dmt.dm4j.activity.wizard.state.ClusteringAlgorithmsState;
import oracle.dmt.dm4j.activity.wizard.state.ModelState;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * The page of the build activity wizard that decides the type of the activity. Without a mining
 * function it chooses function and algorithm; for classification and clustering it chooses the
 * algorithm; a function with a single algorithm fixes the type here (the wizard then hides the
 * page).
 */
public class ModelPage extends DM4JPage
{
  private DM4JStep m_panel;
  private ModelState m_state;

  public ModelPage(WizardState wizardState, StepType stepType) throws Exception
  {
    super(wizardState);
    setStepType(stepType);
    setLabel(DM4JResourceUtilities.getActivityUIString("BUILD_MODEL_TYPE_STEP_NAME"));
    setTitle(DM4JResourceUtilities.getActivityUIString("BUILD_MODEL_TYPE_STEP_NAME"));
    setImage(wizardState.getImage());

    String function = ((BuildActivityWizard)wizardState.getWizard()).getFunctionType();
    if (BuildActivityWizard.CLASSIFICATION.equals(function))
    {
      m_state = new ClassificationAlgorithmsState(wizardState, "BUILD_MODEL_TYPE_STEP_NAME", stepType);
      m_panel = new ClassificationAlgorithmsPanel((ClassificationAlgorithmsState)m_state);
    }
    else if (BuildActivityWizard.CLUSTERING.equals(function))
    {
      m_state = new ClusteringAlgorithmsState(wizardState, "BUILD_MODEL_TYPE_STEP_NAME", stepType);
      m_panel = new ClusteringAlgorithmsPanel((ClusteringAlgorithmsState)m_state);
    }
    else
    {
      m_state = new ModelState(wizardState, "BUILD_MODEL_TYPE_STEP_NAME", stepType);
      m_panel = new ModelPanel(m_state);
      ActivityType type = getSingleAlgorithmType(function);
      if (type != null)
      {
        m_state.setActivityType(type);
        ((BuildActivityWizardState)wizardState).setActivityType(type);
      }
    }
    wizardState.addStep(stepType, m_state);
    setInteractiveArea(m_panel);
    addWizardValidateListener(m_panel);
    m_stepPanel = m_panel;
    setWizardStepState(m_state);
    DM4JWizardHelp.registerTopic(getContent(), "dm4j_mining_activity_model_html");
  }

  /**
   * @return the activity type of a mining function that has one algorithm, null for the others
   */
  private static ActivityType getSingleAlgorithmType(String function)
  {
    if (BuildActivityWizard.AI.equals(function))
      return ActivityType.ATTRIBUTE_IMPORTANCE;
    if (BuildActivityWizard.AR.equals(function))
      return ActivityType.ASSOCIATION_RULES;
    if (BuildActivityWizard.REGRESSION.equals(function))
      return ActivityType.SVM_REGRESSION;
    if (BuildActivityWizard.FEATURE.equals(function))
      return ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION;
    if (BuildActivityWizard.ONECLASS_SVM.equals(function))
      return ActivityType.SVM_SINGLE_CLASS;
    return null;
  }
}
