package oracle.dmt.dm4j.wizard.steps;

/**
 *  Class representing a wizard step type. A wizard keeps its step states and
 *  pages under these types. The constants of this class are generic: one
 *  stands for every step type of its name, e.g. StepType.DATA_STEP matches the
 *  DATA_STEP of the activity wizards. Distinct step types of a subclass are
 *  different steps even when they share a name.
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

  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof StepType))
      return false;
    StepType other = (StepType) o;
    return m_name.equals(other.m_name) &&
      (getClass() == StepType.class || other.getClass() == StepType.class);
  }

  public int hashCode()
  {
    return m_name.hashCode();
  }

  public String toString()
  {
    return m_name;
  }
}
