// Stand-in for the UI toolkit's MultiLineLabel (oracle.bali.ewt.text), written on Swing: a read-only
// label whose text wraps over several lines.
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.View;

/**
 * Wraps at characters, or at words with a WordWrapper. Its preferred size holds the text in at
 * least the preferred rows, at the preferred columns or, without them, at a width that gives the
 * preferred width-to-height ratio.
 */
public class MultiLineLabel extends JTextArea
{
  private int _minimumRows;
  private float _aspectRatio;

  public MultiLineLabel()
  {
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setLineWrap(true);
    setFont(UIManager.getFont("Label.font"));
    setForeground(UIManager.getColor("Label.foreground"));
    setBorder(BorderFactory.createEmptyBorder());
  }

  public void setTextWrapper(WordWrapper wrapper)
  {
    setWrapStyleWord(wrapper != null);
  }

  public void setPreferredRows(int rows)
  {
    setRows(rows);
  }

  public void setMinimumRows(int rows)
  {
    _minimumRows = rows;
    revalidate();
  }

  public void setPreferredColumns(int columns)
  {
    setColumns(columns);
  }

  public void setPreferredAspectRatio(float ratio)
  {
    _aspectRatio = ratio;
    revalidate();
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    Insets in = getInsets();
    int lineHeight = getRowHeight();
    int width;
    if (getColumns() > 0)
      width = getColumns() * getColumnWidth();
    else
    {
      int textWidth = getFontMetrics(getFont()).stringWidth(getText());
      width = (_aspectRatio > 0) ? (int) Math.sqrt(_aspectRatio * textWidth * lineHeight)
                                 : Math.max(getWidth() - in.left - in.right, Math.min(textWidth, 400));
    }
    width = Math.max(width, 1);
    int height = Math.max(textHeight(width), _minimumRows * lineHeight);
    return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
  }

  public Dimension getMinimumSize()
  {
    if (isMinimumSizeSet())
      return super.getMinimumSize();
    Insets in = getInsets();
    int width = getWidth() - in.left - in.right;
    // without minimum rows, a label with text keeps the height its text needs at the width it has
    int height = (_minimumRows > 0 || getText().length() == 0) ? _minimumRows * getRowHeight()
                 : (width > 0) ? textHeight(width) : getPreferredSize().height - in.top - in.bottom;
    return new Dimension(getColumnWidth() + in.left + in.right, height + in.top + in.bottom);
  }

  // the height of the text wrapped at this width, and at least of the preferred rows
  private int textHeight(int width)
  {
    View root = getUI().getRootView(this);
    root.setSize(width, Integer.MAX_VALUE);
    return Math.max((int) Math.ceil(root.getPreferredSpan(View.Y_AXIS)), getRows() * getRowHeight());
  }
}
