package oracle.dmt.dm4j.wizard.resources;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.dmt.dm4j.DM4JListResourceBundle;

/**
 * Reads the wizard texts: labels from UIBundle (without their '&' mnemonic
 * marker) and validation messages from StateBundle.
 */
public class ResourceUtilities
{
  private static DM4JListResourceBundle getUIBundle()
  {
    return (DM4JListResourceBundle) ResourceBundle.getBundle(UIBundle.class.getName());
  }

  private static ResourceBundle getStateBundle()
  {
    return ResourceBundle.getBundle(StateBundle.class.getName());
  }

  /**
   * @return the label of the key, without its mnemonic marker
   */
  public static String getUILabel(String key)
  {
    return getUIBundle().getStringNoMnemonic(key);
  }

  /**
   * @param pattern a label text (not a key) with {0}, {1}... placeholders
   * @return the pattern with the placeholders replaced by the arguments
   */
  public static String getUILabel(String pattern, String[] args)
  {
    return MessageFormat.format(pattern, (Object[]) args);
  }

  /**
   * @return the key code of the label's mnemonic, 0 if it has none
   */
  public static int getUIMnemonic(String key)
  {
    return getUIBundle().getMnemonic(key);
  }

  /**
   * @return the validation message of the key
   */
  public static String getstateExceptionMessage(String key)
  {
    return getStateBundle().getString(key);
  }

  /**
   * @return the validation message of the key with {0}, {1}... replaced by the arguments
   */
  public static String getstateExceptionMessage(String key, String[] args)
  {
    return MessageFormat.format(getstateExceptionMessage(key), (Object[]) args);
  }

  /**
   * Gives all buttons the size of the largest of them, at least width x height.
   */
  public static void setPreferredSize(JButton[] buttons, int width, int height)
  {
    for (int i = 0; i < buttons.length; i++)
    {
      Dimension size = buttons[i].getPreferredSize();
      width = Math.max(width, size.width);
      height = Math.max(height, size.height);
    }
    for (int i = 0; i < buttons.length; i++)
      buttons[i].setPreferredSize(new Dimension(width, height));
  }

  /**
   * Sets the preferred and minimum size of the text boxes.
   */
  public static void setTextBoxSize(JComponent[] components, int width, int height)
  {
    Dimension size = new Dimension(width, height);
    for (int i = 0; i < components.length; i++)
    {
      components[i].setPreferredSize(size);
      components[i].setMinimumSize(size);
    }
  }
}
