package oracle.dmt.dm4j.wizard.steps.transformsteps;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Choice of the missing values treatment of numerical attributes: replace
 * with the mean, minimum or maximum, with a custom number, or drop the
 * attribute. The constants are the values the missing values models keep.
 */
public class MissingValuesNumericalStrategyPanel extends GriddedPanel
{
  public static final String YES = "YES";
  public static final String NO = "NO";
  public static final String NONE = "NONE";
  public static final String MEAN = "MEAN";
  public static final String MIN = "MIN";
  public static final String MAX = "MAX";

  protected final JRadioButton m_replace = new JRadioButton();
  protected final JComboBox m_strategy;
  protected final JRadioButton m_custom = new JRadioButton();
  protected final JTextField m_value = new JTextField(12);
  protected final JRadioButton m_drop = new JRadioButton();

  public MissingValuesNumericalStrategyPanel()
  {
    this("MISSING_VALUES_NUMERICAL_STRATEGY", new String[] { MEAN, MIN, MAX });
  }

  protected MissingValuesNumericalStrategyPanel(String prefix, String[] strategies)
  {
    m_strategy = new JComboBox(strategies);
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(prefix + "_DIALOG_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, 1);
    radio(m_replace, prefix + "_REPLACE_WITH");
    radio(m_custom, prefix + "_REPLACE_WITH_CUSTOM_VALUE");
    radio(m_drop, prefix + "_DROP_ATTRIBUTE");
    ButtonGroup group = new ButtonGroup();
    group.add(m_replace);
    group.add(m_custom);
    group.add(m_drop);
    addComponent(m_replace, COL1_LABEL, 1, 0);
    addComponent(m_strategy, COL_VALUE, 1, 1);
    addComponent(m_custom, COL1_LABEL, 2, 0);
    addComponent(m_value, COL_VALUE, 2, 1);
    addComponent(m_drop, COL1_LABEL, 3, 0);
    m_replace.setSelected(true);
  }

  private static void radio(JRadioButton button, String key)
  {
    button.setText(ResourceUtilities.getUILabel(key));
    button.setMnemonic(ResourceUtilities.getUIMnemonic(key));
  }

  /**
   * @return true for the named strategies NONE, MEAN, MIN and MAX, in any case
   * (the director reads them ignoring case; activity options hold the labels)
   */
  public static boolean isStrategy(Object treatment)
  {
    String name = String.valueOf(treatment);
    return NONE.equalsIgnoreCase(name) || MEAN.equalsIgnoreCase(name) ||
           MIN.equalsIgnoreCase(name) || MAX.equalsIgnoreCase(name);
  }

  public boolean isDropAttribute()
  {
    return m_drop.isSelected();
  }

  /**
   * @return the treatment chosen: a strategy name, or the custom value as a
   * Double (null when it is not a number)
   */
  public Object getTreatment()
  {
    if (m_drop.isSelected())
      return NONE;
    if (m_replace.isSelected())
      return m_strategy.getSelectedItem();
    try
    {
      return Double.valueOf(m_value.getText().trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }
}
