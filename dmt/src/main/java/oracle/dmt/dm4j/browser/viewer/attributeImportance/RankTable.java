/*
 * Displays the attribute name, rank and importance rows of an attribute importance model in a
 * spread table whose column header sorts on mouse press. load hands the model to a background
 * worker and registers this table as its listener. attributesLoaded then receives the filled
 * RankTableModel and installs comparators, the header sort handler and an initial rank sort. Each
 * header sort reads the rows back in their new order and redraws the shared Graph, keeping the
 * chart order in step with the table. Sort state lives in m_colSortOrders and m_curSortOrder,
 * which the handler updates together.
 */
package oracle.dmt.dm4j.browser.viewer.attributeImportance;

import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.EventObject;

import javax.datamining.attributeimportance.AttributeImportanceModel;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.HeaderItemInputHandler;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.worker.LoadAIAttributesWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.browser.worker.listener.AIAttributesLoadedListener;
import oracle.dss.graph.Graph;

// -----------------------------------------------------------------------------
// class: RankTable
// interface: AIAttributesLoadedListener
// superclass: Dm4jSpreadTable
// -----------------------------------------------------------------------------
public final class RankTable extends Dm4jSpreadTable implements AIAttributesLoadedListener
{
    // sort order codes: -1 not sortable, 0 none, 1 ascending, 2 descending
    int[] m_colSortOrders = null;
    /**
     * Direction given to a column that has not been sorted yet: the direction used last, starting
     * as descending.
     */
    int m_curSortOrder = 2;    
    RankTableModel m_tableModel;
    Graph m_histogram;

    String[] m_columnNames = {DM4JResourceUtilities.getUIString("AI_RANK_ATTR_NAME"),
                              DM4JResourceUtilities.getUIString("AI_RANK_ATTR_RANK"),
                              DM4JResourceUtilities.getUIString("AI_RANK_ATTR_IMPORTANCE")};

    int[] m_colWidths = {50, 25, 25};

    private class SortHandler implements HeaderItemInputHandler
    {
        public SortHandler( SortableTwoDModel model )
        {
            super(); // model unused
        }

        /**
         * Cycles the pressed column's code. An unsorted column (0) takes the last-used direction,
         * a sorted one flips between ascending (1) and descending (2), and -1 is ignored. For
         * example, after loading, a first press on rank gives descending, because its code is
         * still 0 and m_curSortOrder is 2.
         */
        public void mousePressed( MouseEvent mouseEvent, Header header, int column)
        {
            try
            {
                int sortOrder = m_colSortOrders[column];

                if ( sortOrder == -1 )
                    return;    // no sorting if not sortable

                if ( sortOrder == 0 )
                    sortOrder = m_curSortOrder;
                else if ( sortOrder == 1 )
                    sortOrder = 2;
                else if ( sortOrder == 2 )
                    sortOrder = 1;
                   
                m_colSortOrders[column] = sortOrder;
                m_curSortOrder = sortOrder;

                // Ascending only for code 1; code 2 sorts descending.
                m_tableModel.sort( column, ( sortOrder == 1 ) );

                // add graph
                if( column >= 0 )
                {
                    int rowItems = m_tableModel.getRowCount();
                    String[] m_attributes = new String[rowItems];
                    double[] m_importances = new double[rowItems];
                    int att_col = 0;
                    int imp_col = 2;
                    for( int k = 0; k < rowItems; k++ )
                    {
                        m_attributes[k] = (String)( m_tableModel.getData( att_col, k ) );
                        // Importance cells hold Double values, as RankTableModel.load writes them.
                        m_importances[k] = ( (Double)( m_tableModel.getData( imp_col, k ) ) ).doubleValue();
                    }
                        
                    m_tableModel.loadGraph( m_histogram, m_attributes, m_importances );
                }             

            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }

        public void mouseClicked(MouseEvent mouseEvent, Header header, int column)
        {
        }

        public void mouseReleased(MouseEvent mouseEvent, Header header, int column)
        {
        }

        public void mouseEntered(MouseEvent mouseEvent, Header header, int column)
        {
        }

        public void mouseExited(MouseEvent mouseEvent, Header header, int column)
        {
        }

        public void mouseDragged(MouseEvent mouseEvent, Header header, int column)
        {
        }

        public void mouseMoved(MouseEvent mouseEvent, Header header, int column)
        {
        }
    }   // end class SortHandler

    /**
     * Regular Constructor.  Loading code separated out into its own method so
     * thread management can be handled in a separate thread.
     */
    public RankTable( Object model )
    {
        super( model );

        setColumnNames( m_columnNames );

        // Grid selection manager built from (0, 1, 0); the panel replaces it in runTimePanelLoad.
        GeneralGridSelectionManager selectionManager =
            new GeneralGridSelectionManager( 0, 1, 0 );

        getGrid().setGridSelectionManager( selectionManager );

        try
        {
            displayLoadingStatus( );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        // Name and rank start unsorted (0) and importance is marked descending (2), so the first
        // press on importance flips it to ascending.
        m_colSortOrders = new int[m_columnNames.length];
        m_colSortOrders[ 0 ] = 0;
        m_colSortOrders[ 1 ] = 0;
        m_colSortOrders[ 2 ] = 2;        
    }

    public void load( Graph _histogram) throws Exception
    {
        // Passes a null attribute sort order and a false table sort order to the worker.
        load( null, false, _histogram);
    }
        

    public void displayLoadingStatus( ) throws Exception
    {        
        super.displayLoadingStatus( );        
    }    
      
    public void load( String attrImptSortOrder, boolean tableSortOrder, Graph _histogram) throws Exception
    {        
        // Widths are applied again in attributesLoaded, after the model has been installed.
        setColumnWidths( m_colWidths, true );
        m_histogram = _histogram;
        // The data item is the model given to the constructor; without one, load throws before any
        // worker starts.
        AttributeImportanceModel aiModel = (AttributeImportanceModel)(getDataItem());
        if(null == aiModel )
        {
            throw new Exception( "Cannot load data. MiningModel not supplied" );
        }
        
        // The listener is registered before start, so the completion event from the shared
        // manager's worker reaches attributesLoaded.
        LoadAIAttributesWorker laiw = (LoadAIAttributesWorker)WorkerThreadManager.getInstance().
            getLoadAIAttributesWorker( aiModel, attrImptSortOrder, tableSortOrder, _histogram );
        
        laiw.addAIAttributesLoadedListener( this );
        laiw.start();
    }    

    /**
     * Does nothing until attributesLoaded has set m_tableModel. Swapping the importance comparator
     * and re-sorting descending leaves m_colSortOrders and the graph unchanged, so the next header
     * press works from the earlier state.
     */
    public void setSortAbsoluteImportance( boolean isAbsoluteImportance )
    {
        if ( m_tableModel != null )
        {
            if ( isAbsoluteImportance )
                m_tableModel.setColumnComparator( 2, AbsoluteNumberComparator.getComparator() );
            else
                m_tableModel.setColumnComparator( 2, NumberComparator.getComparator() );

            m_tableModel.sort( 2, false );
        }        
    }

    /**
     * Receives the worker's RankTableModel as the event source, then installs locale-aware
     * ordering for names and numeric ordering for rank and importance before showing the model.
     */
    public void attributesLoaded( EventObject eo )
    {
        this.setVerticalSeparatorsVisible( true );
        
        m_tableModel = (RankTableModel)(eo.getSource());
        m_tableModel.setColumnComparator( 0, new StringComparator( Collator.getInstance() ) );
        m_tableModel.setColumnComparator( 1, NumberComparator.getComparator() );
        m_tableModel.setColumnComparator( 2, NumberComparator.getComparator() );
        
        setModels( m_tableModel, getColModel(), null );
    
        Header columnHeader = getColumnHeader();        
        // Header items can be neither selected nor moved, so column indices in m_colSortOrders
        // stay aligned with model columns.
        columnHeader.setHeaderSelectionManager( GeneralHeaderSelectionManager.getNullHeaderSelectionManager() ); // no selection
        columnHeader.setItemInputHandler( new SortHandler( m_tableModel ) );
        columnHeader.setCanMoveItems( false );

        // sort by rank initially.
        m_tableModel.sort( 1, true );

        try
        {
            setColumnWidths( m_colWidths, true );
        }
        catch ( Exception e ) 
        {
            e.printStackTrace();
        }

        // Paints importance values through a truncating number format instead of the default
        // painter.
        getGrid().setColumnPainter( 2, new DM4JTruncatingNumberFormatPainter( DM4JNumericFormat.getInstance( false, 10, 10 ) ) );
    }
}
