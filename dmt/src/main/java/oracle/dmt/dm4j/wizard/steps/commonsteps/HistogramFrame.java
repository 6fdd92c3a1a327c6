/*
 * Builds a window that charts a histogram for a discretized data source. The constructor stores
 * the parent viewer, model, table and sampled view name, then jbInit gets a connection, creates
 * and configures a chart, and passes all of these to a HistogramPanel. The panel and an OK/Help
 * button bar are added only if the panel reports it was not cancelled. Closing the window, whether
 * from the window system or from the OK button through closeWindow, runs a single listener that
 * releases the chart, asks the parent viewer to drop this frame and closes the connection.
 */
package oracle.dmt.dm4j.wizard.steps.commonsteps;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.table.SpreadTable;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.viewer.summarization.DataSummarizationCommonViewer;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;
import oracle.help.CSHManager;
import oracle.help.Help;

public class HistogramFrame extends JFrame
{
  private DiscretizeDataSource m_dataSourcemodel;
  /**
   * Set by jbInit from DM4JConnectionManager and closed by the window-closing listener; the panel
   * uses its underlying database connection.
   */
  OraConnection m_jdmConnection; 
  private SpreadTable          m_spreadTable;
  private String               m_samplingView;
  /**
   * Created in jbInit and set to null after cleanUp on closing, so a second closing event does not
   * clean it up twice.
   */
  Graph     m_graph = null;

  private BaseHistogramPanel m_panel;
  private DialogButtonBar m_bar = new DialogButtonBar();
  private JButton m_ok;
  private JButton m_help;
  /**
   * One instance shared by every addComponent call, which overwrites its position, span, anchor,
   * insets and fill each time.
   */
  private GridBagConstraints constraints; 
  private UIListener _listener = new UIListener();
  private CSHManager          m_helpCxtMgr        = null;
  private String m_okText = ResourceUtilities.getUILabel("DATA_SUMMARIZATION_HISTOGRAM_OK");
  private String m_helpText = ResourceUtilities.getUILabel("DATA_SUMMARIZATION_HELP");

  DataSummarizationCommonViewer m_parentFrame;

  /**
   * Returns false when the panel was never created, for example when jbInit threw before
   * constructing it; otherwise it reports the panel's own answer.
   */
  public boolean isUserCancelled()
  {
      if(m_panel != null) 
          return m_panel.isUserCancelled();
      else 
          return false;
  }

  /**
   * Any exception from jbInit, such as a failure to get a connection or to build the panel,
   * reaches the caller and no frame is returned.
   */
  public HistogramFrame(DataSummarizationCommonViewer parentFrame, DiscretizeDataSource model, 
      SpreadTable table, String sampledView) 
      throws Exception
  {
      m_parentFrame = parentFrame;
      m_dataSourcemodel = model;
      m_spreadTable = table;
      m_samplingView = sampledView;
      jbInit();
  }

  private void jbInit() throws Exception 
  {
      addWindowListener (new java.awt.event.WindowAdapter() 
              {
          public void windowClosing(WindowEvent e)
          {
              /*
         * Check if the graph is still active. If it is inactive,
         * the graph would already have been cleaned up. Clean
         * up allocated graph resources.
         */
              if(null != m_graph)
              {
                  m_graph.cleanUp();

                  /**
                   * make the graph instance as null.
                   */
                  m_graph = null;
              }

              // remove this frame from Data Summarization Frame's history
              m_parentFrame.removeHistogram(HistogramFrame.this);

              // The connection is closed only after the frame is removed from the parent, and any
              // failure here is ignored so the window is still hidden and disposed.
              if(m_jdmConnection != null)
              {
                  try
                  {
                      // finally close the connection.
                      m_jdmConnection.close();
                  }
                  catch (Exception e1)
                  {
                  }
              }
              Window wind = e.getWindow();
              wind.setVisible(false);
              wind.dispose();
          }
              });

      // The cast requires the manager to return an OraConnection; any other type makes the
      // constructor throw ClassCastException.
      m_jdmConnection = (OraConnection) DM4JConnectionManager.getConnection();
      this.setIconImage(((ImageIcon)IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/client.gif")).getImage());
      this.getContentPane().setLayout(new GridBagLayout());

      constraints = new GridBagConstraints();  
      constraints.anchor = GridBagConstraints.NORTHWEST; 

      /**
       * Set attributes for the frame
       */ 
      this.setSize( new Dimension(BaseHistogramPanel.WIDTH, BaseHistogramPanel.HEIGHT) );
      this.setTitle(ResourceUtilities.getUILabel("HISTOGRAM_DIALOG_TITLE"));
      Help.registerClientWindow(this);
      m_helpCxtMgr        = BrowserFrame.getCSHManager();
      m_helpCxtMgr.addComponent(this, "dm4j_histogram_html", true, false);

      if(null ==  m_graph)
      {
          // Create an error handler
          DefaultErrorHandler errorHandler = 
              new DefaultErrorHandler();
          errorHandler.setDebugMode(0); 

          // Create a graph and initialize it
          m_graph = new Graph(errorHandler);
          m_graph.setLocale(Locale.getDefault());
          // The chart type and layout codes are passed as they stand, and the legend area is then
          // hidden so the bars take the whole chart.
          m_graph.setGraphType(17);
          m_graph.setAutoLayout(2);
          m_graph.getPFJ().setDisplay(
                  m_graph.getPFJ().getLegendArea(),
                  false);
      }
      // The panel is built before the cancel check because it is the panel that records whether
      // the user cancelled; the shared chart and connection are handed to it here.
      m_panel = new HistogramPanel(this, m_jdmConnection.getDatabaseConnection(), m_dataSourcemodel,
                                           m_spreadTable, m_graph, m_samplingView);


      //and only add the panel,OK button etc, if cancel is not selected
      if(false == m_panel.isUserCancelled())
      {
          // The panel spans rows 0 to 8 and columns 0 to 5; with width 6 and height 9 addComponent
          // gives it weights 0.6 and 0.9.
          addComponent(m_panel, GriddedPanel.MIDLABELITEMINSETS, 0,  0, 6, 9,  GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
  
          /**
          * Create and add buttons
          */ 
          m_ok = new JButton(m_okText);
          m_ok.setDefaultCapable(true);
          m_ok.setActionCommand("OK");
          m_ok.addActionListener(_listener);
          m_bar.add(m_ok, DialogButtonBar.CONSTRAINT_YES); 
      
          m_help = new JButton(m_helpText);
          m_help.setDefaultCapable(false);
          m_help.setMnemonic(ResourceUtilities.getUIMnemonic("DATA_SUMMARIZATION_HELP"));
          m_help.setActionCommand("Help");
          m_help.addActionListener(_listener);
          // The bar goes at row 9, just below the panel's nine rows; width 6 and height 1 give
          // weights 0.6 and 0, so extra height goes to the panel.
          m_bar.add(m_help, DialogButtonBar.CONSTRAINT_HELP);
  
          // do the final layout for the entire frame
          addComponent(m_bar, GriddedPanel.BOTTOM_RELATED_CONTROL, 9 ,0, 6, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
      }
  } 

  /**
   * Weights come from the span divided by 10, and a span of 1 gets weight 0. For example, width 6
   * and height 9 give 0.6 and 0.9. The fill value then selects which of these weights are kept.
   */
  private void addComponent(JComponent component, java.awt.Insets insets, 
                    int row, int column, int width, int height, 
                    int anchor, int grid)
  {
      constraints.gridx = column;    
      constraints.gridy = row;
      constraints.gridwidth = width;
      constraints.gridheight = height;
      constraints.anchor = anchor;
      constraints.insets = insets;

      double weightX = 0;
      double weightY = 0;
      if(width > 1)
      {
          weightX = (double)width/(double)10;
      }
      if(height > 1)
      {
          weightY = (double)height/(double)10;
      }

      // A fill value outside these four cases leaves the weights set by the previous call in
      // place.
      switch (grid)
      {
      case GridBagConstraints.NONE:
          constraints.weightx = 0;
          constraints.weighty = 0;
          break;
      case GridBagConstraints.BOTH:
          constraints.weightx = weightX;
          constraints.weighty = weightY;
          break;
      case GridBagConstraints.HORIZONTAL:
          constraints.weightx = weightX;
          constraints.weighty = 0;
          break;
      case GridBagConstraints.VERTICAL:
          constraints.weighty = weightY;
          constraints.weightx = 0;
          break; 
      }
      constraints.fill = grid;
      this.getContentPane().add(component, constraints);
  }


  /**
   * _registerKeyboardActions
   *
   */ 
  private void _registerKeyboardActions()
  {
    // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets F1 and the Help key
    // work from whichever child has focus. The command string is m_helpText, which UIListener
    // accepts as a help request.
    JComponent pane = this.getRootPane();

    /**
     * Register help to F1 and Help.
     */ 
    pane.registerKeyboardAction(_listener, m_helpText,
            KeyStroke.getKeyStroke(KeyEvent.VK_F1,0),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);


    pane.registerKeyboardAction(_listener, m_helpText,
            KeyStroke.getKeyStroke(KeyEvent.VK_HELP,0),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  public void fireHelpEvent()
  {
      // A wait cursor is shown while the topic loads. Errors are ignored, so the default cursor is
      // always restored afterwards.
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      try
      {
          m_helpCxtMgr.showTopic("dm4j_histogram_html");
      }
      catch(Exception ex)
      {
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Sending WINDOW_CLOSING through processWindowEvent runs the same cleanup listener that a
   * title-bar close runs.
   */
  public void closeWindow() 
  {
      WindowEvent event = null;
      event = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
      processWindowEvent(event);
  }

  private class UIListener implements ActionListener 
  {
      public void actionPerformed(ActionEvent e) 
      {
          // "OK" and "Help" come from the buttons, and m_helpText comes from the keyboard
          // bindings; any other command is ignored.
          final String ac = e.getActionCommand();
          if ("OK".equals(ac)) 
          {
              closeWindow();
          }
          else if("Help".equals(ac) || m_helpText.equals(ac))
          {
            fireHelpEvent();
          }
      }
  }
}
