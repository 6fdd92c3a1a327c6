/*
 * Shows an attribute importance model as a vertical split: the upper pane holds a bar graph of
 * importance per attribute, and the lower pane a sortable table of name, rank and importance, each
 * with its own export button. The constructor takes the model from the tree node and lays out the
 * components in jbInit. runTimePanelLoad then starts the table's background load, which later
 * fills both the table and the graph. The Graph is created here and passed into the table, so the
 * table's loader and header sorting redraw the same chart. A check box switches the importance
 * column between signed and absolute ordering.
 */
package oracle.dmt.dm4j.browser.viewer.attributeImportance;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.datamining.attributeimportance.AttributeImportanceModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.export.ExportChartDialog;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;

// -----------------------------------------------------------------------------
// class: AttributeImportanceRankingPanel
// powertype: JPanel
// -----------------------------------------------------------------------------
public class AttributeImportanceRankingPanel extends GriddedPanel
{
    /**
     * Model taken from the node's ODM object; RankTable receives it as its data item, and
     * runTimePanelLoad reads it again.
     */
    AttributeImportanceModel m_model = null;

    /**
     * Created in jbInit; runTimePanelLoad calls into it, so jbInit has to run first.
     */
    RankTable m_rankTable = null;
    /**
     * Switches absolute ordering of the importance column; its listener is attached only in
     * runTimePanelLoad.
     */
    JCheckBox m_sortAbsoluteImportanceValue = new JCheckBox();

    JScrollPane m_rankScrollPane = new JScrollPane();
    
    /**
     * Built once in jbInit and handed to the table, whose model loader and header sort handler
     * redraw it.
     */
    Graph m_histogram = null;    
    JButton m_exportButton = null;
    JButton m_exportChartButton = null;

    /**
     * Exceptions from layout or loading are printed and swallowed, so a failure leaves a partly
     * built panel instead of aborting construction.
     */
    public AttributeImportanceRankingPanel( LeafNodeData nodeData )
    {
        super();

        // The node must carry an AttributeImportanceModel; any other object fails this cast
        // outside the try, so that exception escapes the constructor.
        m_model = (AttributeImportanceModel)nodeData.getOdmObject();

        try
        {
            // Must precede runTimePanelLoad because it creates both the table and the graph that
            // loading fills.
            jbInit();

            runTimePanelLoad( nodeData );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public String getHelpId()
    {
        return "ATTRIBUTE_IMPORTANCE_MODEL";
    }
    
    private void jbInit() throws Exception
    {
        GriddedPanel leftPanel = new GriddedPanel();
        GriddedPanel rightPanel = new GriddedPanel();
        // In a vertical split the first component (leftPanel, the histogram) sits on top and
        // rightPanel (the table) below; the divider starts 350 pixels down.
        JSplitPane paneSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT, leftPanel, rightPanel );
        paneSplit.setOneTouchExpandable( true );
        paneSplit.setDividerLocation( 350 );

        // Each half keeps at least 100 by 50, which limits how far the divider can be dragged
        // toward either side.
        Dimension minSize = new Dimension( 100, 50 );
        leftPanel.setMinimumSize( minSize );
        rightPanel.setMinimumSize( minSize );
        // Row counter for this half: the label, check box and export button share row 0, and the
        // post-increment at the button moves the scroll pane to row 1.
        int crow = 0;

        JLabel importanceLabel = new JLabel();
        importanceLabel.setText( DM4JResourceUtilities.getUIString( "AI_SETTING_RANKS" ) );
        importanceLabel.setDisplayedMnemonic( DM4JResourceUtilities.getUIMnemonic( "AI_SETTING_RANKS" ) );
        rightPanel.addAnchoredComponent( importanceLabel,
                                           TOPLABELITEMINSETS,
                                           crow,
                                           0,
                                           1,
                                           1,
                                           GridBagConstraints.SOUTHWEST );

        m_sortAbsoluteImportanceValue.setText(DM4JResourceUtilities.getUIString("AI_SORT_ABSOLUTE_IMPORTANCE"));
        m_sortAbsoluteImportanceValue.setMnemonic( DM4JResourceUtilities.getUIMnemonic( "AI_SORT_ABSOLUTE_IMPORTANCE" ) );
        m_sortAbsoluteImportanceValue.setSelected( false );
        rightPanel.addComponent( m_sortAbsoluteImportanceValue,
                                    TOPLABELITEMINSETS,
                                    crow,
                                    1,
                                    1,
                                    1,
                                    12,
                                    16 );

        JButton btn_exportAttrImportance = new JButton(
            IconManager.createIcon( "oracle/dmt/dm4j/browser/resource/images/save.gif" ) );
        btn_exportAttrImportance.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_EXPORT" ) );
        rightPanel.addAnchoredComponent( btn_exportAttrImportance,
                                           MIDLABELITEMINSETS,
                                           crow++,
                                           2,
                                           1,
                                           1,
                                           GridBagConstraints.SOUTHEAST );
        btn_exportAttrImportance.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent ae )
                {
                    try
                    {
                        ResourceBundle bundle = BrowserUtils.getBundleInstance();
                        // Exports the table's current contents only when the dialog was not
                        // cancelled; failures are printed and not shown to the user.
                        ExportDialog ed =
                            new ExportDialog( BrowserFrame.getMainFrame(), bundle.getString(
                                "EXPORT_TITLE" ) );
                        if ( false == ed.isCancelled() )
                            ed.export( m_rankTable );
                    }
                    catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
            } );

        // The table gets the model here but has no rows until runTimePanelLoad calls load.
        m_rankTable = new RankTable( m_model );
        m_rankScrollPane.getViewport().add( m_rankTable );
        // Binds the label's mnemonic to the table so the shortcut moves focus there.
        importanceLabel.setLabelFor( m_rankTable );

        // Clearing any set preferred size makes the scroll pane compute it from its contents
        // again.
        m_rankScrollPane.setPreferredSize( null );
        // Spans three columns and three rows from row 1, filling the area under the label, check
        // box and button.
        rightPanel.addFilledComponent( m_rankScrollPane,
                                       MIDLABELITEMINSETS,
                                       crow,
                                       0,
                                       3,
                                       3,
                                       GridBagConstraints.BOTH );

        //// LeftPanel (histogram)
        crow = 0;

        JLabel histogramLabel = new JLabel();
        histogramLabel.setText( DM4JResourceUtilities.getUIString( "AI_HIST" ) );
        histogramLabel.setDisplayedMnemonic( DM4JResourceUtilities.getUIMnemonic( "AI_HIST" ) );
        leftPanel.addAnchoredComponent( histogramLabel,
                                        TOPLABELITEMINSETS,
                                        crow,
                                        0,
                                        1,
                                        1,
                                        GridBagConstraints.SOUTHWEST );
        
        JButton btn_exportChart = new JButton(
            IconManager.createIcon( "oracle/dmt/dm4j/browser/resource/images/save.gif" ) );
        btn_exportChart.setToolTipText( DM4JResourceUtilities.getUIString( "COMMON_EXPORT" ) );
        // Same row scheme as the table half: the button takes row 0, and crow becomes 1 for the
        // graph's scroll pane.
        leftPanel.addAnchoredComponent( btn_exportChart,
                                   MIDLABELITEMINSETS,
                                   crow++,
                                   2,
                                   1,
                                   1,
                                   GridBagConstraints.SOUTHEAST );

        btn_exportChart.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    try
                    {
                        ResourceBundle bundle = BrowserUtils.getBundleInstance();
                        // Exports m_histogram, the Graph the header sort redraws, so the chart
                        // follows the most recent header sort.
                        ExportChartDialog ed =
                            new ExportChartDialog( BrowserFrame.getMainFrame(), bundle.getString(
                                    "EXPORT_TITLE" ) );
                        if ( false == ed.isCancelled() )
                            ed.export( m_histogram );
                    }
                    catch ( Exception ex )
                    {
                        ex.printStackTrace();
                    }
                }
            } );
        
        JScrollPane m_hScrollPane = new JScrollPane();
        
        // m_histogram is still null on the only call, which comes from the constructor, so this
        // block runs on every construction.
        if( null == m_histogram )
        {
            DefaultErrorHandler errorHandler = new DefaultErrorHandler();
            errorHandler.setDebugMode( 0 );
            m_histogram = new Graph( errorHandler );
            m_histogram.setLocale( Locale.getDefault() );
            m_histogram.setGraphType( 24 );
            m_histogram.setAutoLayout( 2 );
            m_histogram.getLegendArea().setVisible( false );
            m_histogram.setScrollbarPresenceGroups( 2 );

            // Applies the graph's current image size explicitly; the same size becomes the wrapper
            // panel's preferred size below.
            Dimension imageSize = m_histogram.getImageSize();
            m_histogram.setImageSize( imageSize );
            // Stays hidden until RankTableModel.loadGraph supplies data and makes it visible.
            m_histogram.setVisible( false );
        }

        // added this panel to fix the size of the histogram
        JPanel hgPanel = new JPanel( new GridBagLayout() );
        
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        
        // Sizing the wrapper to the graph's image lets the scroll pane scroll when the upper pane
        // is smaller than the chart.
        hgPanel.setPreferredSize( m_histogram.getImageSize() );
        hgPanel.add( m_histogram, constraints  );
        m_hScrollPane.getViewport().add( hgPanel );
        m_hScrollPane.setPreferredSize( null );

        leftPanel.addFilledComponent( m_hScrollPane,
                                           MIDLABELITEMINSETS,
                                           crow,
                                           0,
                                           3,
                                           3,
                                           GridBagConstraints.BOTH );

        // add to main panel
        this.addFilledComponent( paneSplit,
                                 TOPLABELITEMINSETS,
                                 0,
                                 0,
                                 5,
                                 5,
                                 GridBagConstraints.BOTH );
    }

    /**
     * Runs from the check box listener. Until the background load has delivered a model, the table
     * ignores the switch, so an early click changes only the box.
     */
    protected void m_sortAbsoluteImportanceValue_actionPerformed( ActionEvent e )
    {
        // The default cursor is restored after the try, so it comes back even when an exception is
        // caught.
        setCursor( new Cursor( Cursor.WAIT_CURSOR  ));

        try
        {
            boolean bSortAbs = m_sortAbsoluteImportanceValue.isSelected();
            int sortCol = 2; // Hack - Magic number
            
            // Passes the check box state straight through; the table then re-sorts the importance
            // column in descending order with the chosen comparator.
            if ( bSortAbs )
                m_rankTable.setSortAbsoluteImportance( true );
            else
                m_rankTable.setSortAbsoluteImportance( false );
        }
        catch ( Exception e1 )
        {
            e1.printStackTrace();        
        }  
        
        setCursor( new Cursor( Cursor.DEFAULT_CURSOR ));
    }

    /**
     * Starts the table's asynchronous load; rows and graph arrive later, when the worker calls
     * RankTable.attributesLoaded.
     */
    private void runTimePanelLoad( LeafNodeData nodeData ) throws Exception
    {
        m_model = (AttributeImportanceModel)nodeData.getOdmObject();

        m_rankTable.load( m_histogram );

        // Replaces the selection manager RankTable installed in its constructor with one built
        // from (0, 2, 0).
        GeneralGridSelectionManager selectionManager =
            new GeneralGridSelectionManager( 0, 2, 0 );

        m_rankTable.getGrid().setGridSelectionManager( selectionManager );
        Dm4jSpreadTableExcelAdapter parsAdapter = new Dm4jSpreadTableExcelAdapter( m_rankTable );

        // The listener is attached after loading has started, so the box is live while the worker
        // runs; until then setSortAbsoluteImportance finds no model and does nothing.
        m_sortAbsoluteImportanceValue.addActionListener( 
            new ActionListener() 
            { 
                public void actionPerformed( ActionEvent e ) 
                {
                    m_sortAbsoluteImportanceValue_actionPerformed( e );
                }
            } );
    }
}
