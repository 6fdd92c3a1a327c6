package oracle.dmt.dm4j.wizard.table;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.ComboBoxInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.model.TwoDModel;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.LDSDataSource;

/**
 * Input handler of the mining type of an attribute row: a number attribute
 * can be treated as numerical or categorical; other and complex (nested)
 * attributes keep their type.
 */
public class MiningTypeInputHandler extends ProxyInputHandler
{
  private static final String[] MINING_TYPES = { "categorical", "numerical" };

  public CellInputHandler getCellInputHandler(Grid grid, int column, int row)
  {
    TwoDModel model = grid.getModel();
    boolean lds = model instanceof LDSDataSource;
    if (model.getData(lds ? LDSDataSource.COMPLEX_ATTRIBUTE :
                      DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, row) != null)
      return NullInputHandler.getCellInputHandler();
    String dataType = (String) model.getData(lds ? LDSDataSource.DATA_TYPE :
                                             DiscretizeDataSource.COLUMN_NAMES.DTYPE, row);
    if ("NUMBER".equals(dataType) || "FLOAT".equals(dataType))
      return new ComboBoxInputHandler(MINING_TYPES);
    return NullInputHandler.getCellInputHandler();
  }
}
