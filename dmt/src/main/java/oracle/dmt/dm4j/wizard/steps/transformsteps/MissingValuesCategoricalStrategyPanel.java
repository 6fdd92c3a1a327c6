package oracle.dmt.dm4j.wizard.steps.transformsteps;

/**
 * Choice of the missing values treatment of categorical attributes: replace
 * with the mode or with a custom value, or drop the attribute.
 */
public class MissingValuesCategoricalStrategyPanel extends MissingValuesNumericalStrategyPanel
{
  public static final String MODE = "MODE";

  public MissingValuesCategoricalStrategyPanel()
  {
    super("MISSING_VALUES_CATEGORICAL_STRATEGY", new String[] { MODE });
  }

  /**
   * @return the strategy name, or the custom value as typed
   */
  public Object getTreatment()
  {
    if (m_drop.isSelected())
      return NONE;
    if (m_replace.isSelected())
      return m_strategy.getSelectedItem();
    return m_value.getText().trim();
  }
}
