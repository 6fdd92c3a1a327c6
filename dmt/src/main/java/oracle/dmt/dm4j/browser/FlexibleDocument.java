package oracle.dmt.dm4j.browser;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text of a limited length, optionally turned to upper case as it is typed (for names of
 * database objects).
 */
public class FlexibleDocument extends PlainDocument {
  private final int m_maxLength;
  private final boolean m_upperCase;

  public FlexibleDocument(int maxLength) {
    this(maxLength, false);
  }

  public FlexibleDocument(int maxLength, boolean upperCase) {
    m_maxLength = maxLength;
    m_upperCase = upperCase;
  }

  public void insertString(int offset, String text, AttributeSet attributes)
    throws BadLocationException {
    if (text == null) {
      return;
    }
    int room = m_maxLength - getLength();
    if (room <= 0) {
      return;
    }
    if (text.length() > room) {
      text = text.substring(0, room);
    }
    super.insertString(offset, m_upperCase ? text.toUpperCase() : text, attributes);
  }
}
