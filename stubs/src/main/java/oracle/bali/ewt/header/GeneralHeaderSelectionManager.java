// Stand-in for the UI toolkit's GeneralHeaderSelectionManager (oracle.bali.ewt.header).
package oracle.bali.ewt.header;

/**
 * What a click on a header item selects in the grid: nothing (NONE, 0), the item's row or column
 * alone (SINGLE, 1), or also several with the control and shift keys (MULTIPLE, 2).
 */
public class GeneralHeaderSelectionManager
{
  public static final int NONE = 0;
  public static final int SINGLE = 1;
  public static final int MULTIPLE = 2;

  private static final GeneralHeaderSelectionManager _sNullManager = new GeneralHeaderSelectionManager(NONE);

  private final int _mode;

  public GeneralHeaderSelectionManager(int mode)
  {
    _mode = mode;
  }

  /**
   * A manager with which header clicks select nothing.
   */
  public static GeneralHeaderSelectionManager getNullHeaderSelectionManager()
  {
    return _sNullManager;
  }

  int getMode()
  {
    return _mode;
  }
}
