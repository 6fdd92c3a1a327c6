package oracle.dmt.dm4j.activity.wizard.state;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.wizard.validation.ChooseBuildActivityStateError;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;

/**
 * State of the page that chooses the build activity to apply: first a model type (the navigator
 * item type of the build activities, such as CLASSIFICATION_ACTIVITY), then one of the stored
 * build activities of that type.
 */
public class ActivityState extends WizardStepState
{
  private Vector m_modelTypes = new Vector();
  private String m_selectedModelType;
  private String m_selectedBuildActivity;

  public ActivityState(WizardState parentWizardState, String name, StepType stepType)
  {
    super(parentWizardState, name, stepType);
  }

  /**
   * @return the item types of the build activities that an apply activity exists for
   */
  public Vector getModelTypes()
  {
    return m_modelTypes;
  }

  public String getSelectedModelType()
  {
    return m_selectedModelType;
  }

  public void setSelectedModelType(String modelType)
  {
    m_selectedModelType = modelType;
  }

  /**
   * @return the names of the stored build activities of the selected model type (those read
   *         before a database error, which is printed)
   */
  public Vector getBuildActivities()
  {
    Vector types = new Vector();
    ActivityType[] all = ActivityType.values();
    for (int i = 0; i < all.length; i++)
    {
      if (hasApplyActivity(all[i]) &&
          ActivityUtils.mapActivityTypeToItemType(all[i]).equals(m_selectedModelType))
        types.add(all[i]);
    }
    Vector names = new Vector();
    if (types.isEmpty())
      return names;
    Connection conn = null;
    try
    {
      conn = DM4JConnectionManager.getDbConnection();
      String[] found = AbstractActivity.getNames(conn, (ActivityType[])types.toArray(new ActivityType[0]));
      for (int i = 0; i < found.length; i++)
        names.add(found[i]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try { if (conn != null) conn.close(); } catch (Exception ignore) {}
    }
    return names;
  }

  public String getSelectedBuildActivity()
  {
    return m_selectedBuildActivity;
  }

  public void setSelectedBuildActivity(String activityName)
  {
    if (getState() == StepStateType.VALIDATED &&
        (activityName == null || !activityName.equals(m_selectedBuildActivity)))
      setState(StepStateType.DIRTY);
    m_selectedBuildActivity = activityName;
  }

  private static boolean hasApplyActivity(ActivityType type)
  {
    for (ActivityType t : ActivityType.values())
      if (t.name().equals(type.name() + "_APPLY"))
        return true;
    return false;
  }

  /**
   * The model types are those of the build types that have an apply activity; the first one is
   * selected.
   */
  public void load() throws Exception
  {
    m_modelTypes = new Vector();
    ActivityType[] all = ActivityType.values();
    for (int i = 0; i < all.length; i++)
    {
      String itemType = ActivityUtils.mapActivityTypeToItemType(all[i]);
      if (hasApplyActivity(all[i]) && !m_modelTypes.contains(itemType))
        m_modelTypes.add(itemType);
    }
    if (m_selectedModelType == null && !m_modelTypes.isEmpty())
      m_selectedModelType = (String)m_modelTypes.get(0);
    setState(StepStateType.LOADED);
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * A build activity must be chosen.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_selectedBuildActivity == null || m_selectedBuildActivity.length() == 0)
      validations.add(new StateValidation(ChooseBuildActivityStateError.SOURCE_SELECTION_EMPTY));
    setState(validations.isEmpty() ? StepStateType.VALIDATED : StepStateType.DIRTY);
  }
}
