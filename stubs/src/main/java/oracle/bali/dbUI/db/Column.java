// Stand-in for the UI toolkit's database Column (oracle.bali.dbUI.db): a table column as the
// database describes it.
package oracle.bali.dbUI.db;

public class Column
{
  private final String _name;
  private final String _typeName;
  private final int _size;
  private final int _scale;
  private final boolean _nullable;

  public Column(String name, String typeName, int size, int scale, boolean nullable)
  {
    _name = name;
    _typeName = typeName;
    _size = size;
    _scale = scale;
    _nullable = nullable;
  }

  public String toString()
  {
    return _name + " " + _typeName + "(" + _size + (_scale > 0 ? "," + _scale : "") + ")"
      + (_nullable ? "" : " NOT NULL");
  }
}
