/*
 * Keeps the chosen classification algorithm as one int code, together with a settings object for
 * each of the four algorithms. The constructor fixes the choice when the wizard is launched from
 * the activity guide, using the activity's class, and one-class use can pin it to a support vector
 * machine. The settings objects are created with defaults by their getters on first use, or
 * replaced through the setters, by loadNew from activity options, or by the build loader in
 * loadOld. validate checks only the selected algorithm's settings and marks the step VALIDATED
 * when no errors came back.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.algorithm.tree.TreeHomogeneityMetric;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.AdaptiveBayesActivity;
import oracle.dmt.dm4j.activity.DecisionTreeActivity;
import oracle.dmt.dm4j.activity.SVMClassificationActivity;
import oracle.dmt.dm4j.activity.steps.AnomalyDetectionBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SVMCBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelBuildLoader;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;

/**
 * The algorithm of a classification model, one of naive Bayes (the default),
 * adaptive Bayes network, decision tree and support vector machine, with the
 * settings of each. From an activity the activity fixes the algorithm.
 */
public class ClassificationAlgorithmState extends WizardStepState
{
  private static final int NAIVE_BAYES = 0;
  private static final int ADAPTIVE_BAYES_NETWORK = 1;
  private static final int DECISION_TREE = 2;
  private static final int SUPPORT_VECTOR_MACHINE = 3;

  /**
   * A single code from 0 to 3, so exactly one algorithm is selected at any time.
   */
  private int m_selected = NAIVE_BAYES;
  private boolean m_algorithmSelectable = true;
  private NaiveBayesAlgorithmState m_naiveBayes;
  private AdaptiveBayesNetworkAlgorithmState m_adaptiveBayesNetwork;
  private DecisionTreeAlgorithmState m_decisionTree;
  private SupportVectorMachineAlgorithmState m_supportVectorMachine;

  public ClassificationAlgorithmState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
    BrowserContext context = parent.getBrowserContext();
    // From the activity guide the user may not pick the algorithm. An activity of any other class,
    // or no activity, leaves naive Bayes selected.
    if (context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
    {
      AbstractActivity activity = context.getActivity();
      m_algorithmSelectable = false;
      if (activity instanceof AdaptiveBayesActivity)
        m_selected = ADAPTIVE_BAYES_NETWORK;
      else if (activity instanceof DecisionTreeActivity)
        m_selected = DECISION_TREE;
      else if (activity instanceof SVMClassificationActivity)
        m_selected = SUPPORT_VECTOR_MACHINE;
    }
  }

  /**
   * @return false when the algorithm is fixed (by the activity, or one-class models)
   */
  public boolean allowAlgorithmSelection()
  {
    return m_algorithmSelectable;
  }

  /**
   * Fixes the algorithm to a support vector machine, as one-class models need.
   */
  public void setSupportVectorMachineOnly()
  {
    // Unlike select, this does not turn a validated step back to DIRTY.
    m_selected = SUPPORT_VECTOR_MACHINE;
    m_algorithmSelectable = false;
  }

  private void select(int algorithm, boolean selected)
  {
    // Selecting sets the code. Deselecting the current algorithm falls back to naive Bayes, and
    // deselecting any other algorithm changes nothing. For example, with decision tree selected,
    // setSupportVectorMachineSelected(false) keeps decision tree, while
    // setDecisionTreeSelected(false) gives naive Bayes.
    int newSelection = selected ? algorithm : (m_selected == algorithm ? NAIVE_BAYES : m_selected);
    // Dirties a validated step only when the selection actually changes.
    if (newSelection != m_selected && getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
    m_selected = newSelection;
  }

  public boolean isNaiveBayesSelected()
  {
    return m_selected == NAIVE_BAYES;
  }

  public void setNaiveBayesSelected(boolean selected)
  {
    select(NAIVE_BAYES, selected);
  }

  public boolean isAdaptiveNaiveBayesSelected()
  {
    return m_selected == ADAPTIVE_BAYES_NETWORK;
  }

  public void setAdaptiveNaiveBayesSelected(boolean selected)
  {
    select(ADAPTIVE_BAYES_NETWORK, selected);
  }

  public boolean isDecisionTreeSelected()
  {
    return m_selected == DECISION_TREE;
  }

  public void setDecisionTreeSelected(boolean selected)
  {
    select(DECISION_TREE, selected);
  }

  public boolean isSupportVectorMachineSelected()
  {
    return m_selected == SUPPORT_VECTOR_MACHINE;
  }

  public void setSupportVectorMachineSelected(boolean selected)
  {
    select(SUPPORT_VECTOR_MACHINE, selected);
  }

  public NaiveBayesAlgorithmState getNaiveBayes()
  {
    // Created on first use with both Double arguments 0.
    if (m_naiveBayes == null)
      m_naiveBayes = new NaiveBayesAlgorithmState(this, new Double(0), new Double(0));
    return m_naiveBayes;
  }

  public void setNaiveBayes(NaiveBayesAlgorithmState naiveBayes)
  {
    m_naiveBayes = naiveBayes;
  }

  public AdaptiveBayesNetworkAlgorithmState getAdaptiveNetworkBayes()
  {
    // Defaults: single-feature model, no build time limit, depth 10, 25 predictors, 10 naive Bayes
    // predictors and 1 pruned feature. All of these satisfy the minimums that
    // AdaptiveBayesNetworkAlgorithmState.validate checks.
    if (m_adaptiveBayesNetwork == null)
      m_adaptiveBayesNetwork = new AdaptiveBayesNetworkAlgorithmState(this, OraABNModelType.singleFeature,
        null, new Integer(10), new Integer(25), new Integer(10), new Integer(1));
    return m_adaptiveBayesNetwork;
  }

  public void setAdaptiveNetworkBayes(AdaptiveBayesNetworkAlgorithmState adaptiveBayesNetwork)
  {
    m_adaptiveBayesNetwork = adaptiveBayesNetwork;
  }

  public DecisionTreeAlgorithmState getDecisionTree()
  {
    // Created on first use with the gini homogeneity metric and fixed numbers, so validate always
    // has an object to check.
    if (m_decisionTree == null)
      m_decisionTree = new DecisionTreeAlgorithmState(this, new Integer(7), new Integer(10), new Double(0.05),
        new Integer(20), new Double(0.1), TreeHomogeneityMetric.gini);
    return m_decisionTree;
  }

  public void setDecisionTree(DecisionTreeAlgorithmState decisionTree)
  {
    m_decisionTree = decisionTree;
  }

  public SupportVectorMachineAlgorithmState getSupportVectorMachine()
  {
    // Created on first use with a linear kernel, 0.001 as the first Double and three null
    // arguments.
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

  /**
   * Requires the state's mining loader to be a ClassificationModelBuildLoader, which fills in this
   * step. If the loader is null or of another type, this line throws.
   */
  protected void loadOld() throws Exception
  {
    ((ClassificationModelBuildLoader) getparentWizardState().getMiningLoader()).buildAlgorithmSetting(this);
  }

  /**
   * The settings of every algorithm start from their defaults; those of a
   * support vector machine from the activity's options, if any.
   */
  protected void loadNew() throws Exception
  {
    Object options = getparentWizardState().getBrowserContext().getOptions();
    // SVM classification options give a settings object with their complexity factor. Anomaly
    // detection options give one with no complexity factor, and their outlier rate is set
    // afterwards. Any other options keep the existing SVM settings.
    if (options instanceof SVMCBuildStepOptions)
      setSupportVectorMachineAlgorithm(new SupportVectorMachineAlgorithmState(this,
        (SVMCBuildStepOptions) options, ((SVMCBuildStepOptions) options).getComplexityFactor()));
    else if (options instanceof AnomalyDetectionBuildStepOptions)
    {
      setSupportVectorMachineAlgorithm(new SupportVectorMachineAlgorithmState(this,
        (AnomalyDetectionBuildStepOptions) options, null));
      getSupportVectorMachine().setOutlierRate(((AnomalyDetectionBuildStepOptions) options).getOutliner());
    }
    // These getters create defaults only where no settings exist yet. Existing objects, including
    // one just built from options, are kept, so refreshNew keeps the user's edits except for SVM
    // settings that the options replace.
    getNaiveBayes();
    getAdaptiveNetworkBayes();
    getDecisionTree();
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

  /**
   * Validates the settings of the selected algorithm.
   */
  public void validate(Vector validations) throws Exception
  {
    // Only the selected algorithm's settings are checked, so invalid values in the other
    // algorithms do not block the step.
    if (isNaiveBayesSelected())
      getNaiveBayes().validate(validations);
    else if (isAdaptiveNaiveBayesSelected())
      getAdaptiveNetworkBayes().validate(validations);
    else if (isDecisionTreeSelected())
      getDecisionTree().validate(validations);
    else
      getSupportVectorMachine().validate(validations);
    // Unlike ApplyOutputOptionState, only entries that ValidationUtil counts as errors keep the
    // step from being validated.
    if (!ValidationUtil.validationsContainsErrors(validations))
      setState(StepStateType.VALIDATED);
  }
}
