package oracle.dmt.dm4j.wizard.table;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.ProxyInputHandler;
import oracle.bali.ewt.model.TwoDModel;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.LDSDataSource;

/**
 * Input handler of the include check box of an attribute row: a click
 * toggles it, except for complex (nested) attributes, which cannot be chosen.
 */
public class IncludeAttributeInputHandler extends ProxyInputHandler
{
  public CellInputHandler getCellInputHandler(Grid grid, int column, int row)
  {
    TwoDModel model = grid.getModel();
    Object complex = model.getData(model instanceof LDSDataSource ? LDSDataSource.COMPLEX_ATTRIBUTE :
                                   DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, row);
    if (complex != null)
      return NullInputHandler.getCellInputHandler();
    return BooleanInputHandler.getCellInputHandler();
  }
}
