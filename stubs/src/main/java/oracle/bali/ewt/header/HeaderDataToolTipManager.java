// Stand-in for the UI toolkit's HeaderDataToolTipManager (oracle.bali.ewt.header).
package oracle.bali.ewt.header;

import oracle.bali.ewt.model.OneDModel;

/**
 * Gives a Header's items their tool tips: by default the item's own text, so that labels cut
 * short can be read in full.
 */
public class HeaderDataToolTipManager
{
  public String getItemToolTipValue(Header header, int item)
  {
    OneDModel model = header.getModel();
    if (model == null || item < 0 || item >= model.getItemCount() || model.getData(item) == null)
      return null;
    return model.getData(item).toString();
  }
}
