package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;

import javax.datamining.supervised.classification.ConfusionMatrix;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.HeaderDataToolTipManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.util.ImmInsets;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;

/**
 *<p>Detailed view of a Confusion Matrix. <p>
 *Displays a Compound Category Table (target vs. prediction)
 */
public final class ConfusionMatrixTable extends Dm4jSpreadTable
{
    /**
     * Copied into each new model by load(), so a change here only shows after the next load()
     * call.
     */
    private boolean m_bShowFloats = false;

    /**
     * This constructor stores the Main Data Item (a ConfusionMatrix) <p>
     * and uses its categories as the column names of this table.
     */ 
    public ConfusionMatrixTable(Object ob)
    {
        // The casts below require ob to be a ConfusionMatrix whose categories are Strings. Any
        // other object makes the constructor throw a ClassCastException.
        super(ob);

        // Set up COLUMN NAMES:
        // Get categories from model confusion matrix
        Collection cats = ( (ConfusionMatrix) ob).getCategories();

        // Put the categories in an array of column names
        int i = 0;
        // Columns follow the iteration order of getCategories(). ConfusionMatrixTableModel.load
        // builds its cells from the same iteration, so headers line up with data only while both
        // orders agree.
        String[ ] ColumnNames = new String[cats.size()];
        for (Iterator it = cats.iterator(); it.hasNext(); )
        {
            ColumnNames[i] = (String) it.next();
            i++;
        }
        setColumnNames(ColumnNames);

        // SetUp SelectionManger
        GeneralGridSelectionManager selectionManager =
            new GeneralGridSelectionManager(0, 0, 0);
        getGrid().setGridSelectionManager(selectionManager);
    }

    /**
     * Load data from Main Data Item and then update the viewing table.
     */
    public void load() throws Exception
    {
        ConfusionMatrix cm = (ConfusionMatrix) getDataItem();
        // A missing data item fails the load instead of showing an empty table.
        if (null == cm)
        {
            throw new Exception("Cannot load data. CategoryMatrix not supplied");
        }

        setVerticalSeparatorsVisible( true );
        // DEAL WITH THE MAIN MODEL
        ConfusionMatrixTableModel mainModel = new ConfusionMatrixTableModel();
        // Must be set before mainModel.load(cm), because the model formats every cell as it loads.
        mainModel.setShowFloats( m_bShowFloats );
        mainModel.load(cm);

        //  call protected StripedTable.setModels(…)
        setModels(mainModel, getColModel(), getColModel());

        // DEAL WITH THE COLUMN HEADER
        Header header = getColumnHeader();
        header.setToolTipManager(new ToolTipHeader(this, getColModel()));
        header.setHeaderSelectionManager(GeneralHeaderSelectionManager
                                         .getNullHeaderSelectionManager());
        header.setCanMoveItems(false);
        
        setColumnWidths(null, false);

        // DEAL WITH THE ROW HEADER
        Header rowHeader = getRowHeader();
        // Row headers also take their tooltips from the column model, by index. This matches
        // because rows and columns use the same categories in the same order.
        rowHeader.setToolTipManager(new ToolTipHeader(this, getColModel()));

        // Find the widest item in the Row Header
        int maxWidth = 0;
        int width = 0;
        ImmInsets insets = null;
        Appearance appear = null;
        Dimension dim = null;
        Painter painter = rowHeader.getDefaultPainter();
        // Each item needs its painter width plus twice its left and right insets. For example, 60
        // plus 2 × (4 + 4) gives 76. The widest item wins, and an empty header leaves the width at
        // 0.
        for (int i = 0; i < rowHeader.getItemCount(); i++)
        {
            width = 0;
            dim = painter.getPreferredSize(rowHeader.getItemPaintContext(i));

            appear = rowHeader.getItemAppearance(i);
            insets = appear.getInsets();

            width += insets.left + insets.right;
            width *= 2;
            dim.width += width;
            if (dim.width > maxWidth)
            {
                maxWidth = dim.width;
            }
        }

        // Set the row header width to the width of the widest item
        setRowHeaderWidth(maxWidth);
    }

    /**
     * Gives the diagonal cells (i.e. target categories that match the
     * predicted category) a different color.
     */
    public void showColorDiagonal() throws Exception
    {
        Grid grid = getGrid();
        // Throws ClassCastException unless the grid model is a SortableTwoDModel.
        SortableTwoDModel model = (SortableTwoDModel) grid.getModel();

        // Verify that Diagonal Exists (i.e. that NumRows == NumCols)
        int nRows = model.getRowCount();
        int nCols = model.getColumnCount();
        // Only a square table has a diagonal. A table filled by load() is always nCats by nCats,
        // so it passes this check.
        if (nRows != nCols)
        {
            throw new Exception(
                "Table is not symmetrical.  Diagonal cannot be displayed");
        }

        // using ComplexAppearance, set the background color of every diagonal cell 
        ComplexAppearanceManager m =
            new ComplexAppearanceManager();
        // Installs a new manager each call, replacing any earlier cell appearances.
        grid.setAppearanceManager(m);

        // change the appearance cell appearance
        Appearance appear;
        for (int i = 0; i < nCols; i++)
        {
            // Cell (i, i) has the same category as row and column, so the target equals the
            // prediction.
            appear = m.getCellAppearance(i, i);
            
            appear.setBackground(new Color(173, 178, 206));
            appear.setForeground(Color.black);
            m.setCellAppearance(i, i, appear);
        }
    }

    /**
     * Affects only the next load(); the table already shown is not reformatted.
     */
    public void setShowFloats(boolean showFloats)
    {
        m_bShowFloats = showFloats; 
    }           
    // ToolTipHeader - tool tip manager for the headers
    static class ToolTipHeader
        extends HeaderDataToolTipManager
    {
        ArrayOneDModel m_tips;

        ToolTipHeader(ConfusionMatrixTable infoTable, ArrayOneDModel tips)
        {
            this.m_tips = tips;
        }

        /**
         * Returns the column model entry at the hovered index, cast to String.
         */
        public String getItemToolTipValue(Header header, int col)
        {
            return (String) m_tips.getData(col);
        }
    }
}
