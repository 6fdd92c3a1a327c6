// Stand-in for the UI toolkit's StringUtils (oracle.bali.share.nls): labels mark their mnemonic
// with '&' before the mnemonic character, and "&&" stands for a literal '&'.
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public class StringUtils
{
  /**
   * The label without its mnemonic marker.
   */
  public static String stripMnemonic(String label)
  {
    if (label == null)
      return null;
    StringBuilder buf = new StringBuilder(label.length());
    for (int i = 0; i < label.length(); i++)
    {
      char c = label.charAt(i);
      if (c == '&' && i + 1 < label.length())
      {
        i++;
        c = label.charAt(i);
      }
      buf.append(c);
    }
    return buf.toString();
  }

  /**
   * The key code of the character after the mnemonic marker, or 0 when there is none.
   */
  public static int getMnemonicKeyCode(String label)
  {
    if (label == null)
      return 0;
    for (int i = 0; i < label.length() - 1; i++)
    {
      if (label.charAt(i) == '&')
      {
        char c = label.charAt(i + 1);
        if (c != '&')
          return KeyEvent.getExtendedKeyCodeForChar(c);
        i++;
      }
    }
    return 0;
  }
}
