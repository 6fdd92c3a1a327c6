/*
 * Plots how many cases of each target category fall into one decision tree node, using the graph
 * supplied by the parent TreeNodeDetailPane, and adds a button that exports that graph. The
 * constructor lays out the button and graph first and then fills the graph with data. A failure in
 * either step is printed, and the panel stays as built up to that point.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.datamining.modeldetail.tree.TreeNode;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.swing.JButton;
import javax.swing.JFrame;

import oracle.dmt.dm4j.DM4JCommonUIUtils;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.LocalXMLDataSource;
import oracle.dmt.dm4j.browser.viewer.export.ExportChartDialog;
import oracle.dss.graph.Graph;

                              /** 
 * Chart panel that plots target values within the tree node.
 */

public class TreeNodeTargetValuesPanel extends GriddedPanel
{

  private ClassificationModel m_miningModel = null;
  private TreeNode m_selectedNode = null;
  private TreeNodeDetailPane m_parent = null;

  public TreeNodeTargetValuesPanel(TreeNodeDetailPane parent, ClassificationModel miningModel, 
          TreeNode selectedNode)
  {
    m_miningModel = miningModel;
    m_selectedNode = selectedNode;
    m_parent = parent;

    try
    {      
      jbInit();

      runTimePanelLoad();
    }
    catch(Exception ex)
    {          
      ex.printStackTrace();
    }    
  }
  
  private void jbInit() throws Exception
  {
    // Kept so the listener can find the enclosing frame for the dialog.
    final TreeNodeTargetValuesPanel thisPanel = this;

    int row = 0;
    
    JButton exportButton = new JButton(IconManager.createIcon(
                           "oracle/dmt/dm4j/browser/resource/images/save.gif"));
    
    exportButton.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
    // The export button takes row 0; the post-increment puts the graph in row 1.
    addAnchoredComponent(exportButton, new Insets(7,0,0,10),
                         row++, 2, 2, 1, GridBagConstraints.SOUTHEAST);

    final Graph graphObj = m_parent.getGraph();
    
    exportButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          try
          {
            JFrame frame = DM4JCommonUIUtils.getParentFrame((Component) thisPanel);

            ExportChartDialog dialog = 
             new ExportChartDialog(frame, DM4JResourceUtilities.getUIString("COMMON_SAVE_FILE_AS"));
            // Exports only when the user does not cancel the file dialog; export errors are
            // printed, not shown.
            if (false == dialog.isCancelled())
            {
              dialog.export(graphObj);
            }
            
          }
          catch(Exception ex)
          {
            ex.printStackTrace();
          }
        }
      });
    
    addComponent(graphObj, MIDLABELITEMINSETS, row, 2, 2, 2,
                 GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
  }

  /**
   * Pairs the model's target categories with the node's counts by index, so the counts must have
   * at least as many entries in the same order; categories Y and N with counts 30 and 70 give
   * labels Y, N and rows [30], [70] under one frequency legend.
   */
  private void runTimePanelLoad()
    throws Exception
  {

    Object[][] data = null;
    Object[] labels = null;
    Object[] legends = null;

    Graph theChart = m_parent.getGraph();

    try 
    {
      Object[] targetValues = 
        m_miningModel.getTargetCategorySet().getValues();
      long[] targetCounts = m_selectedNode.getTargetCounts();
      
      int cnt = targetValues.length;
      data = new Object[cnt][1];
      labels = new Object[cnt];
      legends = new Object[] {DM4JResourceUtilities.getUIString("TREE_NODE_VALUES_FREQUENCY")};

      // build data array
      for (int i = 0; i < cnt; i++)
      {
        labels[i] = targetValues[i].toString();
        data[i][0] = new Long(targetCounts[i]);
      }
    }
    catch (Exception ex)
    {
      throw ex;
    }    

    // plugin new data

    theChart.getTitle().setVisible(false);
    theChart.getO1Title().setText(DM4JResourceUtilities.getUIString("TREE_NODE_VALUES"));
    theChart.getY1Title().setText(DM4JResourceUtilities.getUIString("TREE_NODE_VALUES_COUNT"));
    // The legend is hidden; with a single frequency series it would add nothing.
    theChart.getPFJ().setDisplay(theChart.getPFJ().getLegendArea(), false);
    theChart.setScrollbarPresenceGroups(1);
    
    theChart.setDataRowShownAsASeries(true);

    // set the data
    theChart.setDataSource(new LocalXMLDataSource(labels, legends, data));

  }

}
