package oracle.dmt.dm4j.browser.viewer.classification;

import java.util.EventObject;

import javax.datamining.rule.Rule;
import javax.datamining.supervised.classification.ClassificationModel;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

/**
 * A table to display the rules in an ABN model
 * 
 */
public final class RulesTable extends Dm4jSpreadTable implements 
    ABNRulesLoadedListener
{

    /**
     * Private member variables.
     */
    private LoadABNRulesWorker m_worker = null;
    /**
     * Stays null until rulesLoaded runs, which is why getMiningRule checks it.
     */
    private RulesTableModel m_tableModel;

    
    // Set up the initial column names
    private String[] m_columnNames = {
        DM4JResourceUtilities.getUIString("CLASS_ABN_RULE_RULE_ID"),
        DM4JResourceUtilities.getUIString("CLASS_ABN_RULE_IF_STMT"),
        DM4JResourceUtilities.getUIString("CLASS_ABN_RULE_THEN_STMT"),
        DM4JResourceUtilities.getUIString("COMMON_RULES_CONFIDENCE"),
        DM4JResourceUtilities.getUIString("COMMON_RULES_SUPPORT")
    };

    //Set up the column widths
    int[] m_colWidths = new int[] { 15, 40, 15, 15, 15 };

    /**
     * Creates an empty rules table.
     * 
     * @param dataItem the ABN model this table displays
     */
    public RulesTable( 
        Object dataItem)
    {
        super(dataItem);

        //Set up the column names.
        setColumnNames(m_columnNames);
                    
        // initialize the table
        try {
          // The loading status shows until the worker's event arrives. A failure here is only
          // printed, so the table is still built.
          displayLoadingStatus();
            } catch ( Exception e )
        {
                e.printStackTrace();
            }

    }

    /**
     * Load the table. The table will not be displayed immediately but when the data is loaded.
     */
    public void load() throws Exception
    {
        // Initialize the column widths 
        setColumnWidths(m_colWidths, true);
            
        // Get the data item set for the table
        ClassificationModel dataItem = (ClassificationModel) getDataItem();

        // The data item must be set and must be a ClassificationModel; any other type already
        // fails in the cast above.
        if (null == dataItem) {
            throw new Exception("Cannot load data. MiningModel not supplied");
        }

      m_worker = (LoadABNRulesWorker)
 
       WorkerThreadManager.getInstance().getLoadABNRulesWorker(dataItem);

           // The listener is registered before start so the loaded event cannot be missed.
           m_worker.addABNRulesLoadedListener(this);
        m_worker.start();

    }

                                  
    /**
     * Implementation of the ABNRulesLoadedListener interface.
     * Called when the data is loaded.
     * 
     * @param e the event
     */
    public void rulesLoaded(EventObject e) 
    {

        // Vertical column separators should be drawn again
        setVerticalSeparatorsVisible(true);
        
        // Set the table model.
        RulesTableModel m = (RulesTableModel) e.getSource();
        m_tableModel = m;
        setModels(m,getColModel(), null);
                    
        //Set up the content header properties.
        //No promotion/demotion.
        Header ch = this.getColumnHeader();
        // Columns cannot be selected or moved, which keeps the painters at indexes 3 and 4 on
        // confidence and support.
        ch.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
        ch.setCanMoveItems(false);
                    
        // The worker is finished once its event arrives, so its reference is dropped.
        m_worker = null;

        // Initialize the column widths 
        try {
            // Widths are applied again after setModels, and failures are ignored.
            setColumnWidths( m_colWidths, true );    
        }
        catch ( Exception ex ) {}
        
        // Select the first row.
        if ( m_tableModel.getRowCount() > 0 ) {
            try {
                // The first row is selected only when the model holds rows.
                setSelection( new TwoDSelection( 0, true ) );
            }
            catch ( Exception ex ) {}
        }

        //Set the data precision of the confidence and support columns
        Grid g = getGrid();
        // Each column gets its own painter instance, both built with the same format settings.
        DM4JTruncatingNumberFormatPainter tnfp = new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(false, 10, 4));
        DM4JTruncatingNumberFormatPainter snfp = new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(false, 10, 4));
        g.setColumnPainter(3, tnfp);
        g.setColumnPainter(4, snfp);
        
    }

    /**
     * Get a rule at the given index
     * @param index the index
     */
    public Rule getMiningRule(int index)
    {
        if(m_tableModel != null)
        {
            return m_tableModel.getMiningRule(index);    
        }
        else
            return null;
    }

 }
