package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.base.Model;
import javax.datamining.supervised.SupervisedModel;

import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The target value whose lift and ROC a classification test computes (the
 * positive value), and the costs it weights the confusion matrix with. The
 * target is the model's; from an activity the test step options hold value
 * and costs.
 */
public class TestTargetValueState extends TargetValueState
{
  private ClassificationTestMetricStepOptions m_options;
  private String m_targetAttribute;

  public TestTargetValueState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
    BrowserContext context = parent.getBrowserContext();
    if (context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE) &&
        context.getOptions() instanceof ClassificationTestMetricStepOptions)
      m_options = (ClassificationTestMetricStepOptions) context.getOptions();
  }

  /**
   * @return the target attribute of the model tested, known once the step is loaded
   */
  public String getTargetAttribute()
  {
    return m_targetAttribute;
  }

  /**
   * Target values are counted once the model tested is known.
   */
  public boolean preload() throws Exception
  {
    Model model = ((ModelState) getparentWizardState().getStep(StepType.MODEL_STEP)).getSelectedMiningModel();
    m_targetAttribute = model instanceof SupervisedModel ?
      ((SupervisedModel) model).getTargetAttributeName() : null;
    return super.preload();
  }

  /**
   * @return the values of the target in the test data
   */
  public Vector getTargetValues()
  {
    return getTargetValuesDataSource().getAttributes(TargetValueDataSource.TARGET_VALUE);
  }

  public boolean isTargetValueNameValid(Object targetValue)
  {
    return targetValue != null && getTargetValues().contains(targetValue);
  }

  /**
   * The value is chosen in the wizard unless the activity's options give it.
   */
  public boolean allowTargetSelection()
  {
    return m_options == null;
  }

  public boolean allowCostMatrixSelection()
  {
    return m_options == null;
  }

  /**
   * Value, weighting and costs from the activity's options, if any.
   */
  protected void loadDefaults()
  {
    super.loadDefaults();
    if (m_options != null)
    {
      setSelectedTargetValue(m_options.getCurTargetValue());
      setWeightedScoreIndicator(m_options.isCurWeightedScore());
      if (m_options.getCostMatrixDS() != null)
        setTargetValueCostMatrix(m_options.getCostMatrixDS());
    }
  }

  protected void loadNew() throws Exception
  {
    super.loadNew();
    loadDefaults();
    setDataUsageListener(true);
  }

  protected void loadOld() throws Exception
  {
    super.loadOld();
    loadDefaults();
    setDataUsageListener(false);
  }
}
