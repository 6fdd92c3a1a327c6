package oracle.dmt.dm4j.wizard.table;

import java.awt.event.MouseEvent;

import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.HeaderItemInputHandler;
import oracle.bali.ewt.model.SortableTwoDModel;

/**
 * Column header input handler that sorts the model by the column whose
 * header is clicked: ascending first, descending when the same column is
 * clicked again.
 */
public class SortInputHandler implements HeaderItemInputHandler
{
  private final SortableTwoDModel m_model;
  private int m_sortedColumn = -1;
  private boolean m_ascending = true;

  public SortInputHandler(SortableTwoDModel model)
  {
    m_model = model;
  }

  /**
   * Sorts by the column of the header item (an Integer); a second sort by
   * the same column reverses the order.
   */
  public void sort(Object item)
  {
    int column = ((Integer) item).intValue();
    if (column < 0)
      return;
    m_ascending = column != m_sortedColumn || !m_ascending;
    m_sortedColumn = column;
    m_model.sort(column, m_ascending);
  }

  /**
   * Sorts by the released header item.
   */
  public void mouseReleased(MouseEvent event, Header header, int item)
  {
    sort(Integer.valueOf(item));
  }

  /** Only a release sorts. */
  public void mouseClicked(MouseEvent event, Header header, int item)
  {
  }

  /** Only a release sorts. */
  public void mousePressed(MouseEvent event, Header header, int item)
  {
  }

  /** Only a release sorts. */
  public void mouseEntered(MouseEvent event, Header header, int item)
  {
  }

  /** Only a release sorts. */
  public void mouseExited(MouseEvent event, Header header, int item)
  {
  }

  /** Only a release sorts. */
  public void mouseDragged(MouseEvent event, Header header, int item)
  {
  }

  /** Only a release sorts. */
  public void mouseMoved(MouseEvent event, Header header, int item)
  {
  }
}
