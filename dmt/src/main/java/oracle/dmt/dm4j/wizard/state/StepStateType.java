package oracle.dmt.dm4j.wizard.state;

/**
 * Condition of a wizard step state. A state that has never been loaded has no
 * condition (null).
 */
public class StepStateType
{
  /** loaded with its defaults, not yet validated */
  public static final StepStateType LOADED = new StepStateType("LOADED");

  /** changed by the user, or failed validation: validate again */
  public static final StepStateType DIRTY = new StepStateType("DIRTY");

  /** passed validation */
  public static final StepStateType VALIDATED = new StepStateType("VALIDATED");

  /** data it was loaded from changed: refresh it when its page is shown again */
  public static final StepStateType INCONSISTENT =
    new StepStateType("INCONSISTENT");

  private final String m_name;

  private StepStateType(String name)
  {
    m_name = name;
  }

  public String toString()
  {
    return m_name;
  }
}
