package oracle.dmt.dm4j.browser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * A button drawn as a link: no border, link colour and a hand cursor. An inactive link shows as
 * plain text, and its action handlers ignore it (they check isActive). Links start active.
 */
public class HyperlinkButton extends JButton {
  private static final Color LINK_COLOR = Color.blue;
  private boolean m_active = true;

  public HyperlinkButton() {
    this(null);
  }

  public HyperlinkButton(String text) {
    super(text);
    setBorderPainted(false);
    setContentAreaFilled(false);
    setFocusPainted(false);
    setMargin(new Insets(0, 0, 0, 0));
    setHorizontalAlignment(LEFT);
    setActive(true);
  }

  public boolean isActive() {
    return m_active;
  }

  public void setActive(boolean active) {
    m_active = active;
    setForeground(active ? LINK_COLOR : UIManager.getColor("Label.foreground"));
    setCursor(Cursor.getPredefinedCursor(active ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
  }
}
