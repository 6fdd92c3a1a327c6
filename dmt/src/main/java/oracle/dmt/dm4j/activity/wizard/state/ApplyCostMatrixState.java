package oracle.dmt.dm4j.activity.wizard.state;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * State of the apply wizard page that chooses whose cost matrix weighs the predictions: the
 * build activity that made the model, one of the test activities of the model, or none (only
 * when the apply starts from a model rather than an activity), as the apply step options do.
 */
public class ApplyCostMatrixState extends WizardStepState
{
  private String m_modelName;
  private String m_buildActivity;
  private Vector m_testActivities = new Vector();
  private String m_selectedTestActivity;
  private boolean m_sourceIsActivity;
  private boolean m_useBuildActivity;
  private boolean m_useTestActivity;
  private boolean m_useNoneActivity;

  public ApplyCostMatrixState(WizardState parentWizardState, String name, StepType stepType)
  {
    super(parentWizardState, name, stepType);
  }

  /**
   * Reads, for the model chosen on the first page, its build activity and its test activities.
   * Called when the choice is made (showCostMatrixStep) and when the page loads.
   */
  private void readActivities() throws Exception
  {
    ChooseBuildActivityState chooser =
      (ChooseBuildActivityState)getparentWizardState().getStep(ActivityStepType.ACTIVITY_STEP);
    if (m_modelName != null && m_modelName.equals(chooser.getMiningModelName()))
      return;
    m_modelName = chooser.getMiningModelName();
    m_sourceIsActivity = chooser.getSourceIsActivity();
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      DMEMetadata metadata = DMEMetadata.getInstance();
      m_buildActivity = m_sourceIsActivity ? chooser.getBuildActivity().getName()
                                           : metadata.getBuildActivityNameForModel(conn, m_modelName);
      m_testActivities = metadata.getTestActivityNameForModel(conn, m_modelName);
    }
    finally
    {
      conn.close();
    }
    m_selectedTestActivity = m_testActivities.isEmpty() ? null : (String)m_testActivities.get(0);
    // the first choice allowed is preselected
    if (isBuildActivityAllowed())
      setUseBuildActivity(true);
    else if (isTestActivityAllowed())
      setUseTestActivity(true);
    else
      setUseNoneActivity(true);
  }

  /**
   * @return whether the page has a choice to offer for the model chosen
   */
  public boolean showCostMatrixStep() throws Exception
  {
    readActivities();
    return isBuildActivityAllowed() || isTestActivityAllowed();
  }

  public boolean isBuildActivityAllowed()
  {
    return m_buildActivity != null;
  }

  public boolean isTestActivityAllowed()
  {
    return !m_testActivities.isEmpty();
  }

  public boolean isNoneActivityAllowed()
  {
    return !m_sourceIsActivity;
  }

  public String getSelectedBuildActivity()
  {
    return m_buildActivity;
  }

  public Vector getTestActivities()
  {
    return m_testActivities;
  }

  public String getSelectedTestActivity()
  {
    return m_selectedTestActivity;
  }

  public void setSelectedTestActivity(String activityName)
  {
    m_selectedTestActivity = activityName;
  }

  public boolean useBuildActivity()
  {
    return m_useBuildActivity;
  }

  public boolean useTestActivity()
  {
    return m_useTestActivity;
  }

  public boolean useNoneActivity()
  {
    return m_useNoneActivity;
  }

  /**
   * The three choices exclude each other: choosing one clears the others.
   */
  public void setUseBuildActivity(boolean use)
  {
    m_useBuildActivity = use;
    if (use)
    {
      m_useTestActivity = false;
      m_useNoneActivity = false;
    }
  }

  public void setUseTestActivity(boolean use)
  {
    m_useTestActivity = use;
    if (use)
    {
      m_useBuildActivity = false;
      m_useNoneActivity = false;
    }
  }

  public void setUseNoneActivity(boolean use)
  {
    m_useNoneActivity = use;
    if (use)
    {
      m_useBuildActivity = false;
      m_useTestActivity = false;
    }
  }

  public void load() throws Exception
  {
    readActivities();
    setState(StepStateType.LOADED);
  }

  public void refresh() throws Exception
  {
    readActivities();
    setState(StepStateType.LOADED);
  }

  /**
   * One of the choices is always selected, the test activity with a default, so there is
   * nothing left to check.
   */
  public void validate(Vector validations) throws Exception
  {
    setState(StepStateType.VALIDATED);
  }
}
