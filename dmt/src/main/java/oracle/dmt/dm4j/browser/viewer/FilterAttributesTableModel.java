package oracle.dmt.dm4j.browser.viewer;

import java.util.Iterator;
import java.util.Vector;

import javax.datamining.base.Model;
import javax.datamining.data.SignatureAttribute;

import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;

/**
 * The attributes of a model's signature for the filter dialog: column 0 says whether the
 * attribute is included (Boolean, all included after load), column 1 holds its name.
 */
public class FilterAttributesTableModel extends Dm4jSortableTwoDModel
{
  public FilterAttributesTableModel()
  {
    super();
  }

  /**
   * One row per signature attribute of the model (a javax.datamining.base.Model), in name order.
   */
  public void load(Object model) throws Exception
  {
    removeRows(0, getRowCount());
    if (getColumnCount() == 0)
      addColumns(0, 2);
    Vector names = new Vector();
    for (Iterator it = ((Model)model).getSignature().getAttributes().iterator(); it.hasNext(); )
      names.add(((SignatureAttribute)it.next()).getName());
    java.util.Collections.sort(names);
    addRows(0, names.size());
    for (int row = 0; row < names.size(); row++)
    {
      setData(0, row, Boolean.TRUE);
      setData(1, row, names.get(row));
    }
  }

  /**
   * The names of the included attributes, in row order.
   */
  public Vector getSelectedAttributes()
  {
    Vector selected = new Vector();
    for (int row = 0; row < getRowCount(); row++)
      if (Boolean.TRUE.equals(getData(0, row)))
        selected.add(getData(1, row));
    return selected;
  }

  /**
   * Includes exactly the attributes named in the vector.
   */
  public void setSelectedAttributes(Vector selectedAttributes)
  {
    for (int row = 0; row < getRowCount(); row++)
      setData(0, row, Boolean.valueOf(selectedAttributes.contains(getData(1, row))));
  }

  public void selectAll(boolean selected)
  {
    for (int row = 0; row < getRowCount(); row++)
      setData(0, row, Boolean.valueOf(selected));
  }

  public boolean isSelectedAll()
  {
    return getSelectedAttributes().size() == getRowCount();
  }
}
