package oracle.dmt.dm4j;

import java.util.ListResourceBundle;

/**
 * Base of the program's list bundles. A text may mark its mnemonic with '&' before the letter
 * ("&Help"); getString returns the text as stored, getStringNoMnemonic without the marker and
 * getMnemonic the key code of the marked letter.
 */
public abstract class DM4JListResourceBundle extends ListResourceBundle {
  public static final char MNEMONIC_MARKER = '&';

  /**
   * The text without its mnemonic marker.
   */
  public String getStringNoMnemonic(String key) {
    return removeMnemonic(getString(key));
  }

  /**
   * The key code of the letter after the marker, or 0 when the text has no marker.
   */
  public int getMnemonic(String key) {
    return findMnemonic(getString(key));
  }

  static String removeMnemonic(String text) {
    int i = (text == null) ? -1 : text.indexOf(MNEMONIC_MARKER);
    if (i < 0 || i == text.length() - 1) {
      return text;
    }
    return text.substring(0, i) + text.substring(i + 1);
  }

  static int findMnemonic(String text) {
    int i = (text == null) ? -1 : text.indexOf(MNEMONIC_MARKER);
    if (i < 0 || i == text.length() - 1) {
      return 0;
    }
    return Character.toUpperCase(text.charAt(i + 1));
  }
}
