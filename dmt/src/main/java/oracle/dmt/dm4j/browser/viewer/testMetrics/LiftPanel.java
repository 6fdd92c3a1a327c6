/*
 * Builds a panel that shows a lift chart above a table of lift results, both taken from the
 * classification test metrics of the parent viewer. The constructor first runs jbInit, which
 * creates the chart, the table, the option buttons and the export buttons and lays them out in a
 * vertical split pane; it then runs runTimePanelLoad, which fills the table, draws the chart and
 * sets the name label. Two grouped radio buttons choose between cumulative lift and the cumulative
 * fraction of positive cases, and each click calls displayChart again, which reads the selection,
 * sets titles and axis ranges and installs a new data source. Failures during construction, export
 * and drawing are printed rather than thrown.
 */
package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.datamining.supervised.classification.ClassificationTestMetrics;
import javax.datamining.supervised.classification.Lift;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.LocalXMLDataSource;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTableExcelAdapter;
import oracle.dmt.dm4j.browser.viewer.export.ExportChartDialog;
import oracle.dmt.dm4j.browser.viewer.export.ExportDialog;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;

/**
 * Panel showing the lift chart and the lift table of classification test metrics.
 */
public class LiftPanel
    extends GriddedPanel
{
    JLabel            m_name                    = new JLabel();
    /**
     * Makes the two chart options exclusive; displayChart reads m_optChartCumLift for the titles
     * and m_optChartCumTarget for the data, so exactly one must stay selected for the titles and
     * data to agree.
     */
    ButtonGroup       m_groupChart              = new ButtonGroup();
    JRadioButton      m_optChartCumLift         = new JRadioButton();
    JRadioButton      m_optChartCumTarget       = new JRadioButton();
    /**
     * Built in jbInit with the parent viewer as its data item, because LiftResultTable.load casts
     * that item to ClassificationTestMetricsViewer.
     */
    LiftResultTable   m_liftTable               = null;
    ClassificationTestMetricsViewer m_parent    = null;
    /**
     * Created in jbInit and reused on every redraw, so the export listener always exports the
     * chart as currently displayed.
     */
    Graph             m_chart                   = null;

    /**
     * An exception in layout or loading is only printed, so the panel can come up partly built or
     * empty.
     */
    public LiftPanel(ClassificationTestMetricsViewer parent)
    {
        super();
        try
        {
            // Must be assigned before jbInit, which passes m_parent to the LiftResultTable
            // constructor.
            m_parent = parent;
            jbInit();
            // Runs after jbInit because loading needs m_liftTable and m_chart to exist.
            runTimePanelLoad();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getHelpId()
    {
        return "CLASS_TESTMETRICS_LIFT";
    }

    private void jbInit() throws Exception
    {
        DefaultErrorHandler deh = new DefaultErrorHandler();
        deh.setDebugMode(0);
        m_chart = new Graph(deh);

        // Row counter for chartPanel: the name is on row 1, the chart label on row 2, the option
        // and export bar on row 3, and the chart on rows 4 and 5, leaving nR at 6.
        int nR = 1;

        GriddedPanel chartPanel = new GriddedPanel();

        // Name
        chartPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_NAME")),
                           TOPLABELITEMINSETS, nR, 1);
        chartPanel.addComponent(m_name, TOPVALUEITEMINSETS, nR++, 2);
                
        // Lift Chart 
        chartPanel.addComponent(new JLabel(DM4JResourceUtilities.getUIString("LIFT_RESULT_CHART")),
                          TOPLABELITEMINSETS, nR++, 1);

        JPanel chartHeaderPanel = new JPanel();
        chartHeaderPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
  
        m_optChartCumLift.setText(DM4JResourceUtilities.getUIString("LIFT_RESULT_CUM_LIFT"));
        m_optChartCumLift.setMnemonic(DM4JResourceUtilities.getUIMnemonic("LIFT_RESULT_CUM_LIFT"));
        
        m_optChartCumTarget.setText(DM4JResourceUtilities.getUIString("LIFT_RESULT_CUM_TARGET"));
        m_optChartCumTarget.setMnemonic(DM4JResourceUtilities.getUIMnemonic("LIFT_RESULT_CUM_TARGET"));

        m_groupChart.add(m_optChartCumLift);
        // Cumulative lift is selected by default, so the first displayChart call from
        // runTimePanelLoad draws the lift chart.
        m_optChartCumLift.setSelected(true);
        m_groupChart.add(m_optChartCumTarget);

        chartHeaderPanel.add(m_optChartCumLift);
        chartHeaderPanel.add(m_optChartCumTarget);
        JButton exportChartButton = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
        exportChartButton.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
        // Opens a save dialog and exports m_chart only when the dialog was not cancelled; errors
        // are printed.
        exportChartButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    try
                    {
                        BrowserUtils.getBundleInstance();
                        ExportChartDialog exportChartDial = new ExportChartDialog(BrowserFrame.getMainFrame(), DM4JResourceUtilities.getUIString("COMMON_SAVE_FILE_AS"));
                        if ( ! exportChartDial.isCancelled() )
                            exportChartDial.export(m_chart);                        
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        JPanel chartButtonPanel = new JPanel(new BorderLayout());
        chartButtonPanel.add(chartHeaderPanel, BorderLayout.WEST);
        chartButtonPanel.add(exportChartButton, BorderLayout.EAST);
        
        chartPanel.addFilledComponent(chartButtonPanel, MIDINDENTEDLABELITEMINSETS, nR++, 1, 2, 1, GridBagConstraints.BOTH);
        
        // Both options share one handler body, because displayChart re-reads which option is
        // selected.
        m_optChartCumLift.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                displayChart();
            }
        });
        m_optChartCumTarget.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                displayChart();
            }
        });

         // Initialize the Chart
        m_chart.setLocale(Locale.getDefault());
        m_chart.setGraphType( 31 );
        m_chart.setEnabled(false);
        m_chart.setAutoLayout( 2 );                             // Specifies to autolayout
        // The legend area is hidden; the chart has a single series, named in displayChart.
        m_chart.getPFJ().setDisplay(m_chart.getPFJ().getLegendArea(),false);
        m_chart.setScrollbarPresenceGroups(1);
        m_chart.setImageSize( new Dimension(300,300) );

        JPanel pan = new JPanel( new GridBagLayout() );
        GridBagConstraints cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.NORTHWEST;
        cons.fill = GridBagConstraints.BOTH;
        cons.weightx = 1.0;
        cons.weighty = 1.0;
        // Gives the chart panel the chart's 300 by 300 image size as its starting size; the
        // weights of 1.0 let it grow with the panel.
        pan.setPreferredSize( m_chart.getImageSize() );
        pan.add( m_chart, cons );
        
        chartPanel.addFilledComponent(pan,MIDLABELITEMINSETS, nR, 1, 2 , 2, GridBagConstraints.BOTH);
        nR = nR + 2;
        
        // now, add the table.
        GriddedPanel tablePanel = new GriddedPanel();
        // Separate row counter for tablePanel: the label and the export button share row 1, and
        // the scroll pane fills rows 2 and 3.
        int yDrop = 1;
        JLabel tLabel = new JLabel(DM4JResourceUtilities.getUIString("LIFT_RESULT_CHART_TABLE"));
        tLabel.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("LIFT_RESULT_CHART_TABLE"));
        tablePanel.addAnchoredComponent(tLabel,  TOPLABELITEMINSETS, yDrop, 1, 1, 1, GridBagConstraints.SOUTHWEST);
        JScrollPane scrollPane = new JScrollPane();
        m_liftTable = new LiftResultTable(m_parent);
        
        // Links the label's mnemonic to the table, so the mnemonic moves focus to the table.
        tLabel.setLabelFor(m_liftTable);
        JButton exportLiftTableButton = new JButton(IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif"));
        exportLiftTableButton.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
        // The post-increment here moves yDrop to 2 after the label row, placing the scroll pane
        // below.
        tablePanel.addAnchoredComponent(exportLiftTableButton, new Insets(10,5,0,10), yDrop++, 2, 1, 1, GridBagConstraints.SOUTHEAST);
        exportLiftTableButton.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent ae)
                        {
                            try
                            {
                                BrowserUtils.getBundleInstance();
                                ExportDialog exportDial = new ExportDialog(BrowserFrame.getMainFrame(), DM4JResourceUtilities.getUIString("COMMON_SAVE_FILE_AS"));
                                if ( ! exportDial.isCancelled() )
                                    exportDial.export(m_liftTable);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
        scrollPane.getViewport().add(m_liftTable);
        scrollPane.setPreferredSize(null);
        tablePanel.addFilledComponent (scrollPane, MIDLABELITEMINSETS, yDrop, 1, 2, 2, GridBagConstraints.BOTH);

        // Chart above, table below; a resize weight of 0.8 gives 80 percent of any extra height to
        // the chart side.
        JSplitPane spanePane           = new JSplitPane(JSplitPane.VERTICAL_SPLIT,chartPanel, tablePanel);
        spanePane.setResizeWeight(0.8);
        GridBagConstraints gridConstraints  = new GridBagConstraints();
        gridConstraints.anchor              = GridBagConstraints.NORTHWEST;
        gridConstraints.fill                = GridBagConstraints.BOTH;
        gridConstraints.gridx               = 1;
        gridConstraints.gridy               = 1;
        gridConstraints.gridwidth           = 2;
        gridConstraints.gridheight          = 2;
        gridConstraints.weightx             = 1.0;
        gridConstraints.weighty             = 1.0;
        this.add( spanePane, gridConstraints);

        // controls row selection behavior when clicked.
        GeneralGridSelectionManager selectionManager =  new GeneralGridSelectionManager( 0,
                                                                                        2,
                                                                                        0);
        // Replaces the GeneralGridSelectionManager(0, 0, 0) that the LiftResultTable constructor
        // installed.
        m_liftTable.getGrid().setGridSelectionManager(selectionManager);
        new Dm4jSpreadTableExcelAdapter( m_liftTable );

    }

    private void runTimePanelLoad() throws Exception
    {
        // The table is loaded first and the chart drawn second; both read the same lift data
        // through m_parent.
        m_liftTable.load();
        displayChart();     
        ClassificationTestMetrics ctm = m_parent.getClassificationTestMetrics();
        ctm.getLift();

        // name
        String value = m_parent.getLiftName();
        // The name comes from the parent viewer, not from the metrics object.
        m_name.setText(value);

        // creation date
        ctm.getCreationDate();
    }
         
    /**
     *  Render Chart from the Lift data using Dss.Graph
     */
    void displayChart()
    {

        try
        {
            BrowserUtils.getBundleInstance();

            // The Lift is fetched again on every redraw, so switching options always draws from
            // the parent's current metrics.
            Lift l = m_parent.getClassificationTestMetrics().getLift();
            m_chart.getO1Title().setText( DM4JResourceUtilities.getUIString("LIFT_RESULT_QUANTILES") );

            int i;
            if( m_optChartCumLift.isSelected() )
            {
                m_chart.getTitle().setText( DM4JResourceUtilities.getUIString("LIFT_RESULT_CUM_LIFT_CHART") );
                m_chart.getY1Title().setText( DM4JResourceUtilities.getUIString("LIFT_RESULT_CUM_LIFT") );
            }
            else
            {
                m_chart.getTitle().setText( DM4JResourceUtilities.getUIString("LIFT_RESULT_CUM_TARGET_CHART") );
                m_chart.getY1Title().setText ( DM4JResourceUtilities.getUIString("LIFT_RESULT_CUM_TARGET") );
            }

            boolean target = m_optChartCumTarget.isSelected();
            int quantiles = l.getNumberOfQuantiles();
            long totalTargets = l.getTotalPositiveCases();
            // The target chart adds a starting point at quantile 0, so it has one more group; with
            // 10 quantiles it has 11 groups labelled 0 to 10, while the lift chart has 10 groups
            // labelled 1 to 10.
            int labelSkip = target ? quantiles + 1 : quantiles;  // the target chart includes quantile#0 
            m_chart.setDisplayGroupsLimit(labelSkip);
            m_chart.getX1Axis().setAxisMaxAutoScaled(false);
            m_chart.getX1Axis().setAxisMaxValue( target ? quantiles + 1 : quantiles );
            if( target )
            {
                // The target curve is a cumulative count of positive cases divided by the total
                // positives, so it is plotted on a fixed range of 0 to 1.
                m_chart.getY1Axis().setAxisMinValue( 0 );
                m_chart.getY1Axis().setAxisMaxValue( 1 );
            }
            else
            {
                // determine range:
                m_chart.getY1Axis().setAxisMinValue( 1 );
                // The lift axis runs from 1 up to the cumulative lift of quantile 1, the first
                // value on the curve.
                Double yMax = l.getCumulativeLift(1);
                m_chart.getY1Axis().setAxisMaxValue( yMax.doubleValue() );
            }
            // Turns off automatic scaling of the minimum so that the minimum set above, 0 or 1, is
            // kept.
            m_chart.getY1Axis().setAxisMinAutoScaled(false);

            // create series labels:
            String[] srs2 = { DM4JResourceUtilities.getUIString("LIFT_RESULT_LIFT_LABEL") };
            // The label and value arrays are sized to the group count from labelSkip, so that the
            // extra zero slot fits in the target case.
            String [] xLabs = new String [target ? quantiles + 1 : quantiles];
            Float[][] vals = new Float[target ? quantiles + 1 : quantiles ][1];

            // Lift quantiles are 1-based, so index i reads quantile i+1. In target mode, slot 0 is
            // filled once with the zero point and quantile i+1 goes to slot i+1. Example: with 2
            // quantiles, cumulative positives of 30 and 50 and 50 positives in total, the values
            // are 0, 0.6 and 1.0 and the labels are "0", "1" and "2".
            for( i = 0; i < quantiles;  i++)
            {
                float theVal;                
                // cumulative target case:
                if( target )
                {
                    float val = l.getCumulativePositiveCases(i+1);
                    if( 0 == i )
                    {
                        // Add 0 point
                        vals[i][0] = new Float( 0 );
                        xLabs[i] = Integer.toString(0);
                    }
                    // Float division, because totalTargets is promoted to float; with zero
                    // positive cases the result is NaN or Infinity, not an exception.
                    theVal = val/totalTargets;
                }
                else
                {
                    theVal = l.getCumulativeLift(i+1).floatValue();
                }
                vals[ target ? i+1 : i][0] = new Float( theVal );
                xLabs[ target ? i+1 : i] = Integer.toString(i+1);
            }

            // One data row of values is shown as the single series named in srs2, with xLabs as
            // the group labels along the x axis.
            LocalXMLDataSource ds = 
                new LocalXMLDataSource(xLabs,srs2,vals);
            m_chart.setDataSource(ds);
            m_chart.setDataRowShownAsASeries(true);
        }
        catch( Exception e )
        {
            // If a call fails before setDataSource, the titles and axes may already be changed
            // while the previous data source stays in place; the error is only printed.
            e.printStackTrace();
        }
    }//displayChart
}
