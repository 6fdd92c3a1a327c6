package oracle.dmt.dm4j;

import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;

import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * Reads the user interface texts: browser texts from BrowserBundle, activity texts from
 * ActivityBundle. Texts come back without their '&' mnemonic marker.
 */
public class DM4JResourceUtilities {
  public static String getUIString(String key) {
    return BrowserUtils.getBundleInstance().getStringNoMnemonic(key);
  }

  /**
   * The text with {0}, {1}... replaced by the arguments.
   */
  public static String getUIString(String key, String[] args) {
    return MessageFormat.format(getUIString(key), (Object[])args);
  }

  public static String getActivityUIString(String key) {
    return BrowserUtils.getActivityBundleInstance().getStringNoMnemonic(key);
  }

  public static int getUIMnemonic(String key) {
    return BrowserUtils.getBundleInstance().getMnemonic(key);
  }

  public static int getUIMnemonic(DM4JListResourceBundle bundle, String key) {
    return bundle.getMnemonic(key);
  }

  /**
   * Gives the label the text and mnemonic of the key and makes it the label of the component.
   */
  public static void configureUILabel(JLabel label, String key, Component labelFor,
                                      DM4JListResourceBundle bundle) {
    label.setText(bundle.getStringNoMnemonic(key));
    label.setDisplayedMnemonic(bundle.getMnemonic(key));
    label.setLabelFor(labelFor);
  }

  /**
   * Makes the buttons as wide and as high as the largest of them.
   */
  public static void setPreferredSize(JButton[] buttons) {
    if (buttons == null) {
      return;
    }
    int width = 0;
    int height = 0;
    for (int i = 0; i < buttons.length; i++) {
      Dimension d = buttons[i].getPreferredSize();
      width = Math.max(width, d.width);
      height = Math.max(height, d.height);
    }
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].setPreferredSize(new Dimension(width, height));
    }
  }

  /**
   * Wraps the text in html tags, so that a label breaks its lines; line breaks become br tags.
   */
  public static String wrapInHTML(String text) {
    if (text == null) {
      return null;
    }
    String s = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return "<html>" + s.replace("\n", "<br>") + "</html>";
  }
}
