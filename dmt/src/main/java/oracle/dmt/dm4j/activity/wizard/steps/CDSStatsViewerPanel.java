/*
 * Shows per-attribute summary statistics of a data source in an EWT spread table, under a title
 * naming the source and the attribute count, with a Histogram button below. The constructor only
 * lays out the components. loadDefaultValues must follow to attach the models and to configure
 * painters, hidden columns, header sorting, row selection and column widths. Selecting exactly one
 * row enables the button, which opens a HistogramDialog. Column widths are held either as
 * percentages or as pixels in m_columnWidths, m_columnWidthsPercent and m_isWidthsPercent. A
 * Resizer listener recomputes them whenever the enclosing container is resized.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Collator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.GridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.StandardHeaderKeyHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.share.collection.Range;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.activity.wizard.state.DataUsageState;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.CDSStatsDataSource;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.commonsteps.HistogramDialog;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

public class CDSStatsViewerPanel extends GriddedPanel
{
    /**
     * Registered as the spread table's edit listener in setSpread.
     */
    CellAdaptor cellAction = new CellAdaptor();
    protected JLabel lblStepDescription        = new JLabel();
    protected JLabel lblAttributeCount         = new JLabel();
    JScrollPane      paneSpread                = new JScrollPane();
    SpreadTable      spreadTable               = new SpreadTable();
    JButton          butHistogram              = new JButton();
    /**
     * Also serves as the sort model: SortInputHandler and the column comparators set in setSpread
     * both operate on it.
     */
    private CDSStatsDataSource m_model;
    private DataUsageState m_state;
    /**
     * Holds the current Resizer, so setColumnWidths can drop it before registering a new one.
     */
    private ComponentAdapter m_componentListener=null;


    JLabel lblFiller = new JLabel();
    protected GriddedPanel m_tableTitlePanel = new GriddedPanel();

    /**
     * Passed to HistogramDialog as its owner. It stays null unless setParentDialog is called
     * before the button is used.
     */
    protected CDSStatsViewerDialog m_parentDialog;
    
    /**
     * The percentage allocated to each column for sizing if 
     * m_isWidthsPercent set to true, otherwise this is set using
     * specific widths
     */
    private int[]  m_columnWidths    =  {30, 10, 10, 0, 0, 0, 10, 10,10, 0,10, 0,0, 0,10, 0,0, 0,0, 0,0, 0,0, 0, 0, 0, 0, 0};

    /**
     * The item model used for sizing
     */
    private ArrayOneDModel   m_colModel               = null;

    /**
     * Percentages for each column
     */
    private int[]            m_columnWidthsPercent    = null;


    /**
     * Whether the column widths are given as percentages of the visible width
     */
    private boolean m_isWidthsPercent=false;

    
    public CDSStatsViewerPanel(DataUsageState dataUsageState) throws Exception
    {
        m_state = dataUsageState;
        // Must be set before jbInit, which reads the model for the title labels.
        m_model = m_state.getStatsDataSource();
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            throw ex;
        }
    }
    
    public void setParentDialog(CDSStatsViewerDialog dialog)
    {
       m_parentDialog = dialog;
    }
    
    /**
     * Builds the static layout. The title panel sits on the first grid row and the scroll pane
     * with the spread table spans four rows below it. The Histogram button comes last and starts
     * disabled until SelectionListener sees a single-row selection.
     */
    private void jbInit() throws Exception
    {
        int x = 0;
        int y = 0;
        int width = 6;
        int height = 1;

        
        lblStepDescription.setText( ResourceUtilities.getUILabel("SUMMARIZATION_DESCRIPTION")+
                                    m_model.getDataSource() );
        // The attribute count is the model's row count, one row per attribute.
        lblAttributeCount.setText(  ResourceUtilities.getUILabel("DATA_SUMMARIZATION_ATTRIBUTE_COUNT")+
                                    m_model.getRowCount());
        m_tableTitlePanel.addFilledComponent(lblStepDescription, 
                                             new Insets(0,0,0,0), 
                                             0, 
                                             0, 
                                             2, 
                                             1, 
                                             1);
        m_tableTitlePanel.addFilledComponent(lblAttributeCount,
                                             new Insets(0,0,0,120), 
                                             0, 
                                             2, 
                                             1, 
                                             1, 
                                             1);
        this.addFilledComponent( m_tableTitlePanel, 
                                 GriddedPanel.COL1_CONTROL, 
                                 x, 
                                 y, 
                                 width, 
                                 height, 
                                 1);
        y++;
        paneSpread.getViewport().add(spreadTable, null);
        addComponent(paneSpread, 
                     GriddedPanel.COL1_CONTROL, 
                     y, 
                     x, 
                     5, 
                     4, 
                     GridBagConstraints.WEST, 
                     GridBagConstraints.BOTH);
        y+=4;
        
        butHistogram.setText(ResourceUtilities.getUILabel("DISCRETIZATION_HISTOGRAM"));
        butHistogram.setEnabled( false );
        butHistogram.setMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZATION_HISTOGRAM"));
        addComponent( butHistogram, 
                      GriddedPanel.COL1_CONTROL, 
                      1, 
                      y, 
                      1, 
                      1, 
                      GridBagConstraints.WEST, 
                      GridBagConstraints.NONE);
        butHistogram.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                butHistogram_actionPerformed(e);
            }
        });
        
        addFilledComponent(lblFiller, 
                           GriddedPanel.COL1_LABEL, 
                           5, 
                           0, 
                           6, 
                           1, 
                           1);
        
        DM4JResourceUtilities.setPreferredSize(new JButton[] { butHistogram });
    }


    /**
     * Only reachable while exactly one row is selected, because SelectionListener enables the
     * button only then.
     */
    private void butHistogram_actionPerformed(ActionEvent e)
    {
       try
       {
           // Any failure is printed to standard output and shown to the user in an error dialog.
           HistogramDialog dlg = new HistogramDialog( m_parentDialog,
                                                      m_state.getparentWizardState().getConnection(),
                                                      m_model,
                                                      spreadTable,
                                                      m_model.getSampledDataLocation() );
       }
       catch (Exception x)
       {
           System.out.println( x );
           JOptionPane.showMessageDialog( this, x.toString(), null, JOptionPane.ERROR_MESSAGE );
       }
    }
    
    /**
     * Requires jbInit to have run and the panel to be nested two container levels deep. setSpread
     * ends in setColumnWidths, which registers the Resizer on getParent().getParent(). m_colModel
     * is set first because width validation and sizing read its item count.
     */
    public void loadDefaultValues() throws Exception
    {
        m_colModel= m_model.getColumnDataSource();
        spreadTable.setModels(m_model, 
                              m_model.getColumnDataSource(),
                              null);   
        setSpread();
    }
    
    protected void setSpread() throws Exception
    {
        spreadTable.addEditListener(cellAction);
        // One truncating number painter is shared by all the numeric statistic columns.
        DM4JTruncatingNumberFormatPainter painter = new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance());
        spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.AVG, painter );
        spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.KURT, painter );
        spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.MAX, painter );
        spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.MIN, painter );
        spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.SKEW, painter );
        spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.VAR, painter );

        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.BINTYPE, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.BINNUMBER, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.TAILPERCENT, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.BINBOUNDS, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.STDDEV, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.SKEW, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.KURT, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.VIEW_DEFN, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.DISPLAY_NAMES, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.MISSING_PERCENT, false);
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.DISTINCT, false);
        
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.DROP_ATTRIBUTE, false); 
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_1, false); 
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_2, false); 
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_3, false); 
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_4, false); 
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_5, false);   
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.DEFAULT_ALGORITHM, false); 
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, false); 
        spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.SPARSITY_FLAG, false); 

        
        // Header settings, including the sort comparators, are applied only when a column header
        // exists.
        Header header = spreadTable.getColumnHeader();
        if (header != null)
        {
            // Header clicks select nothing and columns cannot be reordered. Instead, a click or
            // the space key (through KeyHandler) sorts by that column.
            header.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
            header.setCanMoveItems(false);
            header.setHeaderKeyHandler(new KeyHandler());
            header.setItemInputHandler(new SortInputHandler( m_model ));
            
            // Text columns compare with a locale-aware Collator and numeric statistics with
            // NumberComparator, so sorts follow value order rather than string order.
            m_model.setColumnComparator(  DiscretizeDataSource.COLUMN_NAMES.NAME, 
                                          new StringComparator( Collator.getInstance()));
            m_model.setColumnComparator(  DiscretizeDataSource.COLUMN_NAMES.MTYPE, 
                                          new StringComparator( Collator.getInstance()));
            m_model.setColumnComparator(  DiscretizeDataSource.COLUMN_NAMES.DTYPE, 
                                          new StringComparator( Collator.getInstance()));
            m_model.setColumnComparator(  DiscretizeDataSource.COLUMN_NAMES.AVG, 
                                          NumberComparator.getComparator());
            m_model.setColumnComparator(  DiscretizeDataSource.COLUMN_NAMES.MAX, 
                                          NumberComparator.getComparator());
            m_model.setColumnComparator(  DiscretizeDataSource.COLUMN_NAMES.MIN, 
                                          NumberComparator.getComparator());
            m_model.setColumnComparator(  DiscretizeDataSource.COLUMN_NAMES.TOTAL, 
                                          NumberComparator.getComparator());
            m_model.setColumnComparator(  DiscretizeDataSource.COLUMN_NAMES.VAR, 
                                          NumberComparator.getComparator());
        }
        // Change the default selection mode from "spreadsheet" to 
        //   "single selection by row"
        GridSelectionManager gridSelectManager = new GeneralGridSelectionManager(0,
                                                                                 2,
                                                                                 0);
        // The listener sets the Histogram button's enabled state on every selection change.
        gridSelectManager.addPropertyChangeListener( new SelectionListener() );
        spreadTable.getGrid().setGridSelectionManager( gridSelectManager );
        
        Header rowHeader = spreadTable.getRowHeader();
        if (rowHeader != null)
        {
            rowHeader.setCanMoveItems(false);
            rowHeader.setCanResizeItems(false);
            rowHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(2));
            spreadTable.setRowHeaderWidth(50);
        }
       // On the first call m_isWidthsPercent is false, so the initial m_columnWidths array goes to
       // setColumnWidths with usePercentages true and is read as percentages. Its 28 entries sum
       // to exactly 100, so validation passes only when the column model has 28 items.
       if (m_isWidthsPercent)
       {
           setColumnWidthsPercent(m_columnWidthsPercent);
       }
       else
       {
           setColumnWidths(m_columnWidths,true);
       }
    }

    /**
     * @param percentages
     * @throws Exception
     */
    private void validatePercentageAllocation(int[] percentages) throws Exception
    {
        // Rejects an array whose length differs from the column model's item count, or whose
        // entries total more than 100. A total under 100 is accepted: for two columns, 60 and 50
        // throw, while 40 and 50 pass.
        int itemCount = m_colModel.getItemCount();

        if (percentages.length != itemCount)
        {
            throw new Exception("Number of columns does not match the number of percentage items");
        }
        
        
        // validate no bad percentages
        int totalPercent = 0;
        for (int i = 0; i < percentages.length; i++)
        {
            totalPercent = totalPercent + percentages[i];
        }
        if (totalPercent > 100)
        {
            throw new Exception("Total percentage exceeds 100 percent - check percentages");
        }
    }    
    
    
    /**
     * This method changes this table to have its column widths as
     * a percentage of the visible view, or sets them as absolute widths.
     * 
     * @param optionalWidths - percentages or widths for each column
     * @param usePercentages - whether optionalWidths holds percentages
     * @throws Exception
     */
    public void setColumnWidths(int[] optionalWidths,boolean usePercentages) throws Exception
    {
        // Resize columns
        if (usePercentages&&null!=optionalWidths)
        {
            // Validation happens only on this path. The Resizer later calls setColumnWidthsPercent
            // directly with the stored copy.
            validatePercentageAllocation(optionalWidths);            
            setColumnWidthsPercent(optionalWidths);
        }
        else
        // set absolute widths
        {
            // This path is also taken with usePercentages true when the array is null, and a null
            // array splits the visible width evenly.
            resizeColumns(optionalWidths);
        }

        /**
         * Drop the previous listener, then register a new one
         */
        if ( null!=m_componentListener)
        {
            spreadTable.getGrid().removeComponentListener(m_componentListener);
            m_componentListener=null;
        }
        
        // The new Resizer is attached to the panel's grandparent container. A NullPointerException
        // results if the panel is not yet nested two levels deep.
        m_componentListener = new Resizer(spreadTable);

        getParent().getParent().addComponentListener(m_componentListener); 
    }

    /**
     * This method sets the column widths based on the supplied 
     * percentages as an int array
     * 
     * @param percentages
     */
    private void setColumnWidthsPercent( int[] percentages)
    {
        // Converts percentages into pixels of the viewport's visible width and keeps both, so
        // later resizes can recompute from the percentages. Example with a 500-pixel view and 50,
        // 30, 20: the first two columns get 250 and 150. For the last column, sectionCount reaches
        // 3 and is pre-incremented to 4, so it gets 500 - 400 - 4 = 96.
        int itemCount = m_colModel.getItemCount();

        // get the visible screen area
        int screenWidth = paneSpread.getViewport().getViewRect().width;
        
        m_columnWidthsPercent = new int[percentages.length];
        int itemWidth=0;    

        int sectionCount=0;
        
        // keep a copy of the percentages
        System.arraycopy(percentages,0,m_columnWidthsPercent,0,percentages.length);

        m_columnWidths = new int[percentages.length];
        
        int columnWidthCount=0;
        // udpate each column's width
        for (int i = 0; i < percentages.length; i++)
        {
            // Truncated to whole pixels, so a 333-pixel view at 10 percent gives 33.
            itemWidth = (int)((screenWidth/100.0f) *percentages[i]);
            
            // count the columns that get a width
            if (percentages[i] != 0)
            {
                sectionCount++;
            }
            
            /**
             * The last column takes the remaining width unless the
             * columns already exceed the screen width.
             */
            if (i==itemCount-1)
            {
                int cumulativeWidth = columnWidthCount + itemWidth;
                // If the earlier columns plus this column's share already exceed the view, the
                // last column keeps its percentage width instead of taking the remainder.
                itemWidth = screenWidth < cumulativeWidth ? itemWidth : screenWidth - columnWidthCount - ++sectionCount;
            }
            
            columnWidthCount = columnWidthCount + itemWidth;
            
            m_columnWidths[i] = itemWidth;
        }
        // From now on, resize events recompute widths from the stored percentages.
        m_isWidthsPercent = true;
        resizeColumns(m_columnWidths);
    }    
    
    /**
     * This method sets each column to the supplied width, or splits the
     * visible width evenly between the columns if none are supplied.
     * 
     * @param columnWidths the widths for each column, or null
     */
    private void resizeColumns(int[] columnWidths)
    {
        // The array is stored as given and may be null.
        m_columnWidths=columnWidths;
        
        if (null==columnWidths)
        {
            int itemCount = m_colModel.getItemCount();
    
            // get the visible screen area
            int screenWidth=paneSpread.getViewport().getViewRect().width;

            // A zero width means the viewport has not been laid out yet, so widths are left alone
            // until a later resize.
            if (screenWidth==0)
            {
                return;
            }
            
            // Even split example: a 1000-pixel view with 28 columns gives each column 35, the
            // remainder is 20, and the last column gets 35 + 20 - 28 = 27.
            int itemWidth = screenWidth/itemCount;
            
            int remainderWidth = screenWidth%itemCount;    
        
            // udpate each column's width
            for (int i = 0; i < itemCount; i++)
            {
                spreadTable.setColumnWidth(i,
                                           i == itemCount-1 
                                                ? itemWidth + remainderWidth
                                                 - m_colModel.getItemCount() 
                                                : itemWidth);
            }
            return;
        }
        
        for (int i = 0; i < columnWidths.length; i++)
        {
            spreadTable.setColumnWidth(i,this.m_columnWidths[i]);
        }
    }
    
    private class SelectionListener implements PropertyChangeListener
    {
       public SelectionListener()
       {
       }
       
       /**
        * Enables the Histogram button only when the selection is one range whose lower and upper
        * rows match, such as row 3 to row 3. No range, rows 3 to 5, or two separate ranges all
        * disable it.
        */
       public void propertyChange( PropertyChangeEvent e )
       {
           boolean isOneRow = true;
           boolean multiitem = true;
           Range[] rangeArr = 
               ((TwoDSelection)e.getNewValue()).getRowSelection().getRanges();
           
           if (rangeArr == null || rangeArr.length !=1)
           {
               isOneRow = false;
           }
           else
           {
              if ( rangeArr[0].getLowerLimit() != rangeArr[0].getUpperLimit() )
              {
                  isOneRow = false;
              }
           }
           butHistogram.setEnabled( isOneRow );
       }
    }

    /**
     * Handle EWT header <SPACE> type inputs for
     * initiating sorts.
     */
    private static class KeyHandler extends StandardHeaderKeyHandler
    {
        public void handleKeyEvent(Header header, KeyEvent event)
        {
            if (event.getID() == KeyEvent.KEY_RELEASED &&
                (event.getKeyCode() == KeyEvent.VK_SPACE))
            {
                // Assumes the header's item input handler is the SortInputHandler installed in
                // setSpread. The event still goes to the standard key handling afterwards.
                SortInputHandler handler = (SortInputHandler)header.getItemInputHandler();
                handler.sort(header.getFocusItem());
            }
            super.handleKeyEvent(header, event);
        }
    }

    /**
     * Receives table edit events; both handlers do nothing.
     */
    private class CellAdaptor implements TableEditListener
    {
        public void cellEdited(TableEvent e) {
            
        }
        public void cellEditing(TableEvent e) {
        }
        
    }
    
    class Resizer extends ComponentAdapter
    {
        private SpreadTable _spreadTable;
        
        public Resizer(SpreadTable spreadTable)
        {
            _spreadTable = spreadTable;
        }
        
        /**
         * Invalidates the table, then reapplies widths. Percentages are recomputed against the new
         * visible width; otherwise the width is split evenly, replacing any absolute widths set
         * earlier.
         */
        public void componentResized(ComponentEvent e){
          _spreadTable.invalidate();
          
          if (m_isWidthsPercent)
          {
              setColumnWidthsPercent(m_columnWidthsPercent);
          }
          else
          {
              resizeColumns(null);
          }
        }
    }
  
}
