package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.text.NumberFormat;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;

/**
 * This Table provides a look at the Data which is written to a Lift result Table
 * It is a straight pass on of a table of values.
 */

public final class LiftResultTable extends Dm4jSpreadTable
{        
    /**
     * Twelve headers. Their order must match LiftResultTableModel's columns and the painter and
     * width indices in load().
     */
    String [] m_columnNames = 
    {   
        DM4JResourceUtilities.getUIString("LIFT_RESULT_QUANTILE_NUMBER"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_LIFT_CUMULATIVE"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_GAIN_CUMULATIVE"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_PROBABILITY_THRESHOLD"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_QUANTILE_TOTAL_COUNT"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_QUANTILE_TARGET_COUNT"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_PERCENTAGE_RECORDS_CUMULATIVE"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_TARGET_DENSITY_CUMULATIVE"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_TARGETS_CUMULATIVE"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_NON_TARGETS_CUMULATIVE"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_LIFT_QUANTILE"),
        DM4JResourceUtilities.getUIString("LIFT_RESULT_TARGET_DENSITY")
    };
            
    /**
     * This constructor stores the Main Data Item and 
     * sets up the columns and selection behavior of this table.
     */
    public LiftResultTable(Object Data)
    {
        // Data must be a ClassificationTestMetricsViewer, because load() casts getDataItem() to
        // it.
        super(Data);
        // Set up COLUMN NAMES:
        setColumnNames (m_columnNames);

        // SetUp SelectionManger
         GeneralGridSelectionManager selectionManager = new GeneralGridSelectionManager(0, 0, 0);
        getGrid().setGridSelectionManager(selectionManager);
        
        try
        {
        // show the loading status until the data is loaded
         displayLoadingStatus();
        }
        catch(Exception f){ f.printStackTrace(); }

    }

    /**
     * Load data from Main Data Item into Table Model and then
     * update the viewing table.
     */  
     public void load() throws Exception
     {
         ClassificationTestMetricsViewer viewer = (ClassificationTestMetricsViewer) getDataItem();

         setVerticalSeparatorsVisible(true);

         // Prepare the Model
         LiftResultTableModel model = new LiftResultTableModel();

         // Load the Model
         model.load(viewer);

         //  call protected StripedTable.setModels(…)
         setModels(model, getColModel(), null);

         //  For the data models that return doubles or int formats, let the table format them for the user
         NumberFormat intSFormat = DM4JNumericFormat.getInstance(true, 0);
         // Floating columns use the (10, 10) format. Columns 0, 4 and 5 use the whole-number
         // format.
         NumberFormat floatSFormat = DM4JNumericFormat.getInstance(true, 10, 10);
         DM4JTruncatingNumberFormatPainter intFormatPainter = new DM4JTruncatingNumberFormatPainter( intSFormat );
         DM4JTruncatingNumberFormatPainter floatFormatPainter = new DM4JTruncatingNumberFormatPainter( floatSFormat );
       
         // Painters are bound by index. Column 0 is the quantile number and columns 4 and 5 are
         // counts, so they get integer formatting; the rest are fractional.
         getGrid().setColumnPainter(0, intFormatPainter);
         getGrid().setColumnPainter(1, floatFormatPainter);
         getGrid().setColumnPainter(2, floatFormatPainter);
         getGrid().setColumnPainter(3, floatFormatPainter);
         getGrid().setColumnPainter(4, intFormatPainter);
         getGrid().setColumnPainter(5, intFormatPainter);
         getGrid().setColumnPainter(6, floatFormatPainter);
         getGrid().setColumnPainter(7, floatFormatPainter);
         getGrid().setColumnPainter(8, floatFormatPainter);
         getGrid().setColumnPainter(9, floatFormatPainter);
         getGrid().setColumnPainter(10, floatFormatPainter);
         getGrid().setColumnPainter(11, floatFormatPainter);

         // Assign Header UI Behavior
         Header colHeader  = getColumnHeader();
         // Header clicks never select, but moving items stays enabled, so columns can be reordered
         // by dragging.
         colHeader.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager()); 
         colHeader.setCanMoveItems( true ); 

         // Widths are set by index in the same order as m_columnNames.
         setColumnWidth(0, 120);
         setColumnWidth(1, 120);
         setColumnWidth(2, 120);
         setColumnWidth(3, 120);
         setColumnWidth(4, 120);
         setColumnWidth(5, 140);
         setColumnWidth(6, 185);
         setColumnWidth(7, 160);
         setColumnWidth(8, 120);
         setColumnWidth(9, 140);
         setColumnWidth(10,120);
         setColumnWidth(11,120);
              
     }//load(…)
}
