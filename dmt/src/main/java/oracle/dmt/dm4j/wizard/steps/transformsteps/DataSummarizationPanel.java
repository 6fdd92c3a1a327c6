/*
 * Shows a summary table of a SummarizeDataSource's attributes in a scroll pane, with a title row
 * and two buttons that open a preferences dialog or a histogram window for the selected row. The
 * constructor only builds the layout. loadDefaultValues must then bind the model to the
 * SpreadTable and run setSpread, which installs painters, hidden columns, header sorting,
 * selection tracking and column widths. Column widths start as percentages of the viewport width
 * and are turned into pixels. A Resizer attached to the panel's grandparent container recomputes
 * them on each resize, and a selection listener enables both buttons only while exactly one row is
 * selected.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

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
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.collection.Range;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.viewer.summarization.DataSummarizationCommonViewer;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.SummarizeDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.commonsteps.HistogramFrame;
import oracle.dmt.dm4j.wizard.table.MiningTypeInputHandler;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

public class DataSummarizationPanel extends GriddedPanel
{

    /**
     * Registered as the table's edit listener in setSpread; both callbacks are empty, so edits
     * trigger no extra work here.
     */
    CellAdaptor cellAction = new CellAdaptor();

    protected JLabel lblStepDescription =  new JLabel();
    protected JLabel lblAttributeCount =  new JLabel();

    JScrollPane paneSpread = new JScrollPane();
    SpreadTable spreadTable = new SpreadTable();
    JButton butPreference = new JButton();
    JButton butHistogram = new JButton();
    
    private SummarizeDataSource m_model = null;
    private ComponentAdapter m_componentListener = null;    
    
    JLabel lblFiller = new JLabel();
    protected GriddedPanel m_tableTitlePanel = new GriddedPanel();
    /**
     * Read as percentages on the first setSpread: the nonzero entries (30 plus seven 10s) sum to
     * exactly 100, and the length must equal the model's column count or validation throws. After
     * conversion the field holds pixel widths instead.
     */
    private int [] m_columnWidths = {30,10,10,0,0,0,10,10,10,0,10,0,0,0,10,0,0,0,0,0,0,0,0,0,0,0,0,0}; 
    /**
     * Set by loadDefaultValues; every width calculation reads its item count, so loadDefaultValues
     * must run before any width method.
     */
    private ArrayOneDModel m_colModel = null;
    private int [] m_columnWidthsPercent = null;
    /**
     * Once true, setSpread and the Resizer recompute widths from m_columnWidthsPercent instead of
     * splitting the width evenly.
     */
    private boolean m_isWidthsPercent = false;
    private DataSummarizationCommonViewer m_parentFrame = null;

	public DataSummarizationPanel(DataSummarizationCommonViewer parent, SummarizeDataSource model) throws Exception 
	{     
		m_parentFrame = parent;
		m_model = model;
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			// Any failure while building the layout reaches the caller unchanged.
			throw ex;
		}

	}

    private void jbInit() throws Exception 
    {     
        
        int row = 0;      
        int column = 0;
        int width = 6;
        int height = 1;
        
        
        // The description label is the resource text followed by the model's data source, and the
        // count label is followed by the model's row count.
        lblStepDescription.setText(new StringBuffer()
        		.append(ResourceUtilities.getUILabel("SUMMARIZATION_DESCRIPTION"))
        		.append(m_model.getDataSource()).toString()
        );
        lblAttributeCount.setText(new StringBuffer()
        		.append(ResourceUtilities.getUILabel("DATA_SUMMARIZATION_ATTRIBUTE_COUNT"))
        		.append(m_model.getRowCount()).toString()
        );
        
        m_tableTitlePanel.addFilledComponent(lblStepDescription, 
        		new java.awt.Insets(0, 0, 0, 0), 0,0,2,1,1);
        m_tableTitlePanel.addFilledComponent(lblAttributeCount, 
        		new java.awt.Insets(0, 0, 0, 120), 0,2,1,1,1);
        // The title panel fills row 0 across all six grid columns; the later calls appear to pass
        // row, column, width and height in the same order.
        addFilledComponent(m_tableTitlePanel, 
    			GriddedPanel.COL1_CONTROL, row, column,width,height, GridBagConstraints.BOTH);        
        
        paneSpread.getViewport().add(spreadTable, null);

        // Row 1, column 0, five columns wide and four rows tall with BOTH fill, so the table takes
        // most of the space and grows with the panel.
        addComponent(paneSpread, GriddedPanel.COL1_CONTROL, 
        			1,0,5,4,GridBagConstraints.WEST,GridBagConstraints.BOTH); //allow for growth
     
        butPreference.setText(ResourceUtilities.getUILabel("SUMMARIZATION_PREFERENCE"));      
        // Both buttons start disabled; only SelectionListener enables them, after exactly one row
        // is selected.
        butPreference.setEnabled(false);
        butPreference.setMnemonic(ResourceUtilities.getUIMnemonic("SUMMARIZATION_PREFERENCE"));
        butPreference.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              butPreference_actionPerformed(e);
            }
          });
        addComponent(butPreference, GriddedPanel.COL1_CONTROL, 
        		1,5,1,1, GridBagConstraints.WEST,GridBagConstraints.NONE);         

        butHistogram.setText(ResourceUtilities.getUILabel("DISCRETIZATION_HISTOGRAM"));      
        butHistogram.setEnabled(false);
        butHistogram.setMnemonic(ResourceUtilities.getUIMnemonic("DISCRETIZATION_HISTOGRAM"));
        addComponent(butHistogram, GriddedPanel.COL1_CONTROL, 
        		2,5,1,1, GridBagConstraints.WEST,GridBagConstraints.NONE);

        butHistogram.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              butHistogram_actionPerformed(e);
            }
          });
        // Empty label on row 5 across six columns that fills the leftover space below the buttons.
        addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL, 
        		5,0,6,1, GridBagConstraints.BOTH);

        DM4JResourceUtilities.setPreferredSize(new JButton[] {butPreference, butHistogram});
    }

    private void butHistogram_actionPerformed(ActionEvent e)
    {
	  try {
	      // The frame receives the model, the table and the model's sampled data location, so the
	      // histogram can work from the current selection.
	      HistogramFrame histogramFrame = 
		  new HistogramFrame(m_parentFrame,
				     m_model, 
				     spreadTable,
				     m_model.getSampledDataLocation());
	      // The user may cancel while the frame is being built; in that case it is neither shown
	      // nor registered with the parent viewer.
	      if(false == histogramFrame.isUserCancelled())
	      {
		  WindowUtils.centerWindow(histogramFrame);
		  histogramFrame.setVisible(true);
		  m_parentFrame.addHistogram(histogramFrame);  
	      }
	  } catch (Exception ex) {
	      // Failures are printed and reported to the user, and the panel stays usable.
	      System.out.println(ex);
	      JOptionPane.showMessageDialog(this, String.valueOf(ex), butHistogram.getText(),
					    JOptionPane.ERROR_MESSAGE);
	      
	  }
    }

    private void butPreference_actionPerformed(ActionEvent e)
    {
	  try {
	      // Building the dialog is all this method does; any error goes to the console and to an
	      // error dialog titled with the button text.
	      new DataSummarizarionPreferencesDialog(m_parentFrame,m_model, spreadTable);
	  } catch (Exception ex) {
	      System.out.println(ex);
	      JOptionPane.showMessageDialog(this, String.valueOf(ex), butPreference.getText(),
					    JOptionPane.ERROR_MESSAGE);
	  }
    }
     
    public void loadDefaultValues() throws Exception 
    {

       // Stored before setSpread runs, because the width methods it reaches read the column count
       // from this model.
       m_colModel = m_model.getColumnDataSource();
       spreadTable.setModels(m_model, m_model.getColumnDataSource(),null);
       setSpread();
       
    }

    protected void setSpread() throws Exception
    {
        
       spreadTable.addEditListener(cellAction);
       
       DM4JTruncatingNumberFormatPainter trun = 
	   new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance());

       // Numeric statistic columns share one truncating number painter; SKEW and KURT get it too,
       // even though they are hidden below.
       spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.AVG,trun);
       spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.KURT,trun);
       spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.MAX,trun);
       spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.MIN,trun);
       spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.SKEW,trun);
       spreadTable.getGrid().setColumnPainter(DiscretizeDataSource.COLUMN_NAMES.VAR,trun);

       spreadTable.getGrid().setColumnCellInputHandler(DiscretizeDataSource.COLUMN_NAMES.MTYPE,new MiningTypeInputHandler());
       
       // These columns stay in the model but are hidden from view; their widths are still set by
       // index in resizeColumns.
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.BINTYPE,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.BINNUMBER,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.TAILPERCENT,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.BINBOUNDS,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.STDDEV,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.SKEW,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.KURT,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.VIEW_DEFN,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.DISPLAY_NAMES,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.MISSING_PERCENT,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.DISTINCT,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.DROP_ATTRIBUTE,false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_1, false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_2, false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_3, false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_4, false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.EXTRA_DATA_5, false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.DEFAULT_ALGORITHM, false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, false);
       spreadTable.setColumnVisible(DiscretizeDataSource.COLUMN_NAMES.SPARSITY_FLAG, false);
              
       Header colHeader = spreadTable.getColumnHeader();
       if(colHeader != null)
       {
	  // Header selection is turned off and columns cannot be reordered, so column indexes keep
	  // matching the width arrays.
	  colHeader.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
	  colHeader.setCanMoveItems(false);

	  colHeader.setHeaderKeyHandler(new KeyHandler());
	  // Clicking a header item sorts through SortInputHandler, and KeyHandler casts the item input
	  // handler back to this type for space-bar sorting.
	  SortInputHandler handler = new SortInputHandler(m_model);
	  colHeader.setItemInputHandler(handler);
	  
	  // Text columns sort with the default-locale Collator; the numeric columns below use
	  // NumberComparator.
	  m_model.setColumnComparator(DiscretizeDataSource.COLUMN_NAMES.NAME,
				      new StringComparator(Collator.getInstance()));

	  m_model.setColumnComparator(DiscretizeDataSource.COLUMN_NAMES.MTYPE,
				      new StringComparator(Collator.getInstance()));

	  m_model.setColumnComparator(DiscretizeDataSource.COLUMN_NAMES.DTYPE,
				      new StringComparator(Collator.getInstance()));
	  //numeric columns
	  m_model.setColumnComparator(DiscretizeDataSource.COLUMN_NAMES.AVG,
				      NumberComparator.getComparator());
	  m_model.setColumnComparator(DiscretizeDataSource.COLUMN_NAMES.MAX,
				      NumberComparator.getComparator());
	  m_model.setColumnComparator(DiscretizeDataSource.COLUMN_NAMES.MIN,
				      NumberComparator.getComparator());
	  m_model.setColumnComparator(DiscretizeDataSource.COLUMN_NAMES.TOTAL,
				      NumberComparator.getComparator());
	  m_model.setColumnComparator(DiscretizeDataSource.COLUMN_NAMES.VAR,
				      NumberComparator.getComparator());
       }
       
       GridSelectionManager gsm = 
	   new GeneralGridSelectionManager(0, 2, 0);
       // SelectionListener receives each selection change and turns the two buttons on or off.
       gsm.addPropertyChangeListener(new SelectionListener());
       spreadTable.getGrid().setGridSelectionManager(gsm);

       Header rowHeader = spreadTable.getRowHeader();
       if(rowHeader != null)
       {
          rowHeader.setCanMoveItems(false);
          rowHeader.setCanResizeItems(false);
          rowHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(2));
          spreadTable.setRowHeaderWidth(50);
       } 
       
       // On the first call the flag is false, so the default percentages are validated and a
       // Resizer is registered; later calls reuse the stored percentages without adding another
       // listener.
       if (m_isWidthsPercent)
         setColumnWidthsPercent(m_columnWidthsPercent);
       else
      	 setColumnWidths(m_columnWidths, true);
       
    }

    /**
     * Throws unless there is one entry per model column and the entries sum to 100 or less; a sum
     * under 100 is accepted.
     */
    private void validatePercentageAllocation(int [] widths) throws Exception {
    	
        int numColumns = m_colModel.getItemCount();
    	if (widths.length != numColumns) {
         //raise an exception
        throw new java.lang.Exception("Number of columns does not match the number of percentage items");
        }
        
        int total = 0;
        for(int i = 0; i < widths.length; i++)
        {
          total += widths[i];
        }
        if (total > 100)
        {
          throw new java.lang.Exception("Total percentage exceeds 100 percent - check percentages");
        }
    }
    
    public void setColumnWidths(int [] widths, boolean reset) throws Exception {

        // A non-null array with reset is validated and treated as percentages; otherwise it is
        // applied as pixel widths, or split evenly when null. m_isWidthsPercent is not cleared
        // here, so once percentages were applied a later resize still recomputes from them.
        if(reset && null != widths)
       {
            validatePercentageAllocation(widths);
            setColumnWidthsPercent(widths);
        }
        else {
            resizeColumns(widths);
        }

        // Any earlier Resizer is removed first so only one listener recomputes widths; this needs
        // the panel to have a grandparent container, or getParent() fails.
        if (null != m_componentListener) {
            getParent().getParent().removeComponentListener(m_componentListener);
            m_componentListener = null;
        } 
        
        m_componentListener = new Resizer(this, spreadTable);
   	    getParent().getParent().addComponentListener(m_componentListener);
        
    }
    
    private void setColumnWidthsPercent(int [] widths) {
       int numColumns = m_colModel.getItemCount();
       // The viewport's visible width, which is zero until the scroll pane has been laid out.
       int viewWidth = paneSpread.getViewport().getViewRect().width;

       m_columnWidthsPercent = new int [widths.length]; 
       int numColMinusScrollBar = 0;
       System.arraycopy(widths,0,m_columnWidthsPercent,0,widths.length);
       m_columnWidths = new int[widths.length];

       int total = 0;
       for (int ii=0; ii<widths.length; ii++) { //allocate number of pixels per column using formula viewWidth x (percent/100)
         // Example: a 500-pixel view and 30 percent gives (int)(5.0 * 30) = 150 pixels.
         int colWidth = (int) ((viewWidth/100.0f) * widths[ii]);
         if (widths[ii] != 0)
            numColMinusScrollBar++;

         // The last column takes the leftover width minus one more than the count of nonzero
         // entries. Example: {50,30,20} in 500 pixels gives 250 and 150, then 500 - 400 - 4 = 96.
         if (ii == numColumns - 1) { //adjust last column
               // If the running total plus this column already exceeds the view width, the column
               // keeps its computed share.
               int extra = (viewWidth < total + colWidth) ? colWidth : viewWidth - total - ++numColMinusScrollBar;
               colWidth = extra;
           }
         total += colWidth;

         m_columnWidths[ii] = colWidth;
       }
       
       // The flag is set before resizing so that later resize events keep using the stored
       // percentages.
       m_isWidthsPercent = true;
       resizeColumns(m_columnWidths);
    }

    private void resizeColumns(int[] newColWidths) {

        // Stores the array it is given, so a null argument also clears the saved pixel widths.
        m_columnWidths = newColWidths;
        int numColumns = 0;
        
        if (null == newColWidths) //allocate share of width to columns
        {
          numColumns = m_colModel.getItemCount();
          int viewWidth = paneSpread.getViewport().getViewRect().width;
          
          // Nothing is resized before the viewport has a width, so the columns keep their current
          // sizes.
          if(0 == viewWidth)
             return;
             
          // Even split: 1000 pixels over 3 columns gives a share of 333 and a remainder of 1. The
          // last column gets 333 + 1 - 3 = 331.
          int share = viewWidth/numColumns;
          int remainder = viewWidth % numColumns;

          for (int ii=0; ii<numColumns; ii++) {
              //add left-over width to last column
              spreadTable.setColumnWidth(ii,(ii == numColumns-1) ? share+remainder-m_colModel.getItemCount(): share);
           }
           return;
        }      
        
        // Pixel widths are applied by index, so the array must not be longer than the table's
        // column count.
        for (int ii=0; ii<newColWidths.length; ii++) {
            spreadTable.setColumnWidth(ii,m_columnWidths[ii]);            
        }
       
    }

    /*
     * Recomputes the column widths when the host container is resized.
     */
    static class Resizer extends ComponentAdapter
    {
       /**
        * The resized panel; reading its private width fields works because this class is nested in
        * DataSummarizationPanel.
        */
       private final DataSummarizationPanel panel;


       private SpreadTable _spreadTable;
               
       public Resizer(DataSummarizationPanel hostPanel, SpreadTable spreadTable) { 
          panel = hostPanel;
          _spreadTable = spreadTable;
       }
    
       public void componentResized(ComponentEvent e) {
           // Invalidates the table before recomputing, so the new widths are picked up on the next
           // layout.
           _spreadTable.invalidate();

           if (panel.m_isWidthsPercent)
             panel.setColumnWidthsPercent(panel.m_columnWidthsPercent);
           else
             panel.resizeColumns(null);
       }

    }

    private class SelectionListener implements PropertyChangeListener

    {
	public SelectionListener() 
	{

	}
	
	public void propertyChange(PropertyChangeEvent event)
	{
	  boolean bStatPref = true;
	  boolean bStatHist = true;
	  
	  // Assumes the grid selection manager always reports a TwoDSelection as the new value.
	  TwoDSelection twod = (TwoDSelection)event.getNewValue();
	  
	  Range[] ranges = twod.getRowSelection().getRanges();
	  // Enabled only for one range whose limits are equal, that is a single row. Rows 3 to 3
	  // enable both buttons; rows 3 to 5, two separate rows, or no ranges disable them.
	  if ((ranges != null) && (ranges.length == 1))
	  {
	    if(ranges[0].getLowerLimit() != ranges[0].getUpperLimit())
	    {
	      bStatPref = false;
	      bStatHist = false;
	    }
	  }
	  else
	  {
	    bStatPref = false;
	    bStatHist = false;
	  }	
	  
	  butPreference.setEnabled(bStatPref);
	  butHistogram.setEnabled(bStatHist);
	  
	}
    }

    private class CellAdaptor implements TableEditListener
    {
        public void cellEditing(TableEvent te) {}
        public void cellEdited(TableEvent te) {} 
    }

    /**
     * Adds space-bar sorting to the standard header keys.
     */
    private static class KeyHandler extends StandardHeaderKeyHandler 
    {
       public void handleKeyEvent(Header header, KeyEvent event) {
          // Sorting runs on key release for the focused header item, and the cast relies on
          // setSpread having installed a SortInputHandler.
          if( (event.getID() == KeyEvent.KEY_RELEASED) && (event.getKeyCode() == KeyEvent.VK_SPACE))
          {
        	  ((SortInputHandler)header.getItemInputHandler()).sort(header.getFocusItem());
          }
          
          // The standard handler still gets every event, including the space key, after the sort.
          super.handleKeyEvent(header, event);
       }
        
    }
}
