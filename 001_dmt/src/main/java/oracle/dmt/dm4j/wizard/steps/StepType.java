package oracle.dmt.dm4j.wizard.steps;

/**
 *  Class representing a wizard step type. A wizard keeps its step states and
 *  pages under these types. Two types are the same step only if they are the
 *  same object; the name is for display.
 */
public class StepType
{
  /**
   * the data source of a wizard
   */
  public static final StepType DATA_STEP = new StepType("DATA_STEP");

  /**
   * the usage of the data columns
   */
  public static final StepType DATA_USAGE_STEP =
    new StepType("DATA_USAGE_STEP");

  /**
   * the name of the object the wizard creates
   */
  public static final StepType NAME_STEP = new StepType("NAME_STEP");

  /**
   * the settings steps of the transformation wizards
   */
  public static final StepType SETTING_STEP = new StepType("SETTING_STEP");
  public static final StepType SETTING_STEP_1 =
    new StepType("SETTING_STEP_1");
  public static final StepType SETTING_STEP_2 =
    new StepType("SETTING_STEP_2");
  public static final StepType SETTING_STEP_3 =
    new StepType("SETTING_STEP_3");

  /**
   * the last page of a wizard
   */
  public static final StepType FINISH_STEP = new StepType("FINISH_STEP");

  private final String m_name;

  /**
   *  Constructs StepType for provided name.
   *
   * @param stepType wizard step type name
   */
  protected StepType(String stepType)
  {
    m_name = stepType;
  }

  public String toString()
  {
    return m_name;
  }
}
