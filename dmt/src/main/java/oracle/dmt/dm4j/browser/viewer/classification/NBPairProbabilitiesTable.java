package oracle.dmt.dm4j.browser.viewer.classification;

import java.text.Collator;
import java.util.EventObject;
import java.util.HashMap;

import javax.datamining.supervised.classification.ClassificationModel;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;
import oracle.dmt.jdm.data.OraPairProbability;

/**
 * A table to display the NB pair probabilities of a model
 * 
 */
public final class NBPairProbabilitiesTable extends Dm4jSpreadTable implements 
    NBPairProbabilitiesLoadedListener
{

    /**
     * Private member variables.
     */
    private LoadNBPairProbabilitiesWorker m_worker = null;
    /**
     * Stays null until pairProbabilitiesLoaded stores the model delivered by the worker, so
     * getPairProbabilities must not be called before then.
     */
    private NBPairProbabilitiesTableModel m_tableModel;

    int[] m_colSortOrders = null;
    int m_curSortOrder = 2;    
       
    private String[] m_columnNames = {
        DM4JResourceUtilities.getUIString("CLASS_TBL_PAIR_PROBABILITIES_ATTRIBUTE"),
        DM4JResourceUtilities.getUIString("CLASS_TBL_PAIR_PROBABILITIES_VALUE"),
        DM4JResourceUtilities.getUIString("CLASS_TBL_PAIR_PROBABILITIES_PROBABILITY")
    };

    //Set up the column widths
    int[] m_colWidths = new int[] { 40, 40, 15 };


    /**
     * Creates an empty NB pair probability table.
     * 
     * @param dataItem the NB model this table displays
     */
    public NBPairProbabilitiesTable( 
        Object dataItem )
    {
        super(dataItem);

        //Set up the column names
        setColumnNames(m_columnNames);
        
        //Set up the grid selection manager
        getGrid().setGridSelectionManager( new GeneralGridSelectionManager( 0, 1, 0 ) );

        // initialize the table
        try {
            // The loading status shows until the worker's event supplies a model. A failure here
            // is only printed, so the table is still built.
            displayLoadingStatus();
        } catch ( Exception e )
        {
            e.printStackTrace();
        }

        // One sort order per column, all starting at 0.
        m_colSortOrders = new int[m_columnNames.length];
        m_colSortOrders[0] = 0;
        m_colSortOrders[1] = 0;
        m_colSortOrders[2] = 0;
        
    }


    /**
     * Load the table. The table will not be displayed immediately but when the data is loaded.
     *                         
     * @param targetValue target value for the filter                        
     * @param commonFilter common filter data for the filter
     */
    public void load(Object targetValue, HashMap commonFilter) throws Exception
    {

        try {
            // Shows the loading status again so a reload replaces the old rows while the new
            // worker runs.
            displayLoadingStatus();
        } catch ( Exception e )
        {
            e.printStackTrace();
        }

        // Initialize the column widths 
        setColumnWidths(m_colWidths, true);
                    
        // Get the data item set for the table
        ClassificationModel dataItem = (ClassificationModel) getDataItem();

        // The data item must be set and must be a ClassificationModel; any other type already
        // fails in the cast above.
        if (null == dataItem) {
            throw new Exception("Cannot load data. MiningModel not supplied");
        }

        m_worker = (LoadNBPairProbabilitiesWorker)
            WorkerThreadManager.getInstance().getLoadNBPairProbabilitiesWorker(dataItem, targetValue, commonFilter);

        // The listener is added before start so the loaded event cannot fire before this table is
        // listening.
        m_worker.addNBPairProbabilitiesLoadedListener(this);

        m_worker.start();

    }

                                  
    /**
     * Implementation of the NBPairProbabilitiesLoadedListener interface.
     * Called when the data is loaded.
     * 
     * @param e the event
     */
    public void pairProbabilitiesLoaded(EventObject e) 
    {

        // Vertical column separators should be drawn again
        setVerticalSeparatorsVisible(true);

        // Set the table model.
        NBPairProbabilitiesTableModel m = (NBPairProbabilitiesTableModel) e.getSource();
        // The worker hands over the filled model as the event source.
        m_tableModel = m;
        m_tableModel.setColumnComparator(2, NumberComparator.getComparator());
        setModels(m, getColModel(), null);
        
        //Set up the content header properties.
                
        //No more column promotion/demotion
        Header ch = this.getColumnHeader();
        // Columns cannot be selected or moved, which keeps indexes 0 to 2 fixed for the
        // comparators and the probability painter.
        ch.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
        ch.setCanMoveItems(false);
        // The worker is finished once its event arrives, so its reference is dropped.
        m_worker = null;
        ch.setItemInputHandler( new SortInputHandler( m_tableModel ) );
        // Attribute names and values sort by locale collation, and probabilities sort numerically
        // rather than as text.
        m_tableModel.setColumnComparator(0, new StringComparator(Collator.getInstance()));
        m_tableModel.setColumnComparator(1, new StringComparator(Collator.getInstance()));
        m_tableModel.setColumnComparator(2, NumberComparator.getComparator());
        // Initialize the column widths 
        try {
            setColumnWidths( m_colWidths, true );    
        }
        catch ( Exception ex ) {}
                
        // Select the first row.
        if ( m_tableModel.getRowCount() > 0 ) {
            try {
                // An empty result still leaves one message row, so this selects that row too.
                setSelection( new TwoDSelection( 0, true ) );
            }
            catch ( Exception ex ) {}
        }

        //Set the numeric precision
        DM4JTruncatingNumberFormatPainter painter = new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(false, 10, 10));
        // Column 2 holds the probabilities. The painter is set after setModels.
        getGrid().setColumnPainter(2, painter);

    }

    /**
     * Get the pair probabilities at the given index
     * @param index the index
     * @return pair probabilities
     */
    public OraPairProbability getPairProbabilities(int index)
    {
        return m_tableModel.getPairProbabilities(index);
    }

 }
