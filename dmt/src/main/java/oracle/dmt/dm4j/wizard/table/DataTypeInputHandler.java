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
Returns the default cell input handler for open entry cells.  As such, it provides
the cell input handler (ComboBox) for numerical non-complex attributes, and a NullInputHandler for
all other cells.
*/
public class DataTypeInputHandler extends ProxyInputHandler
{  
  public CellInputHandler getCellInputHandler (Grid grid, int nRow, int nColumn)
  {
    Object result = null;
    CellInputHandler cih;
    String[] entries=new String[] {"NUMBER","FLOAT"};
    TwoDModel model = grid.getModel();
    
    // LDSDataSource models use LDSDataSource row indices; other models use
    // DiscretizeDataSource row names. Any complex marker disables editing.
    String sCat = (String)model.getData((model instanceof LDSDataSource ? LDSDataSource.COMPLEX_ATTRIBUTE:DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE), nColumn);
    if (sCat!=null) return NullInputHandler.getCellInputHandler();
    
    String sTyp = (String)model.getData((model instanceof LDSDataSource ? LDSDataSource.MINING_TYPE:DiscretizeDataSource.COLUMN_NAMES.MTYPE),nColumn);
    // Only numerical attributes get the NUMBER/FLOAT choice; all other types cannot be edited.
    if (sTyp.equals("numerical")) cih = new ComboBoxInputHandler(entries);
    else cih =  NullInputHandler.getCellInputHandler();
    
    return cih;
  }
  
}
