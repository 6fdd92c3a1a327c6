/*
 * Opens a frame that shows the viewer for the model or result behind a result hyperlink button.
 * The constructor sets the title, icon, an 800 by 600 size and dispose-on-close. It then gets a
 * detail-loading worker for a tree node wrapping the button's leaf data, registers itself as
 * listener and starts the worker. When the object is loaded, objectDetailLoaded takes the
 * connection from index 2 of the event's list, asks createViewer for a viewer chosen by node type,
 * and only then shows the frame. Any failure disposes the frame and reports the exception in a
 * message box over the main frame.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.EventObject;

import javax.datamining.resource.Connection;
import javax.datamining.supervised.regression.RegressionTestMetrics;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.HyperlinkButtonMiningResult;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.association.AssociationRulesPanel;
import oracle.dmt.dm4j.browser.viewer.attributeImportance.AttributeImportanceRankingPanel;
import oracle.dmt.dm4j.browser.viewer.classification.ClassificationModelViewer;
import oracle.dmt.dm4j.browser.viewer.classification.DecisionTreeModelViewer;
import oracle.dmt.dm4j.browser.viewer.clustering.ClusteringModelViewer;
import oracle.dmt.dm4j.browser.viewer.featureExtraction.FeatureExtractionModelViewer;
import oracle.dmt.dm4j.browser.viewer.regression.RegressionModelViewer;
import oracle.dmt.dm4j.browser.viewer.results.apply.ApplyResultViewer;
import oracle.dmt.dm4j.browser.viewer.results.apply.ResidualPlotResultViewer;
import oracle.dmt.dm4j.browser.viewer.testMetrics.ClassificationTestMetricsViewer;
import oracle.dmt.dm4j.browser.viewer.testMetrics.RegressionTestMetricsViewer;
import oracle.dmt.dm4j.browser.worker.LoadObjectDetailWorker;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.browser.worker.listener.ObjectDetailLoadedListener;

/**
 * Window with the viewer of the model or result a result link names (a step's model, test
 * metrics, apply or residual plot result). The object is read by the navigator's detail worker;
 * the window opens when it is loaded.
 */
public class MiningResultViewerFrame extends JFrame implements ObjectDetailLoadedListener
{
  /**
   * The result's leaf, set once in the constructor; it is used for the title, the load request and
   * the choice of viewer.
   */
  private LeafNodeData m_leaf;

  public MiningResultViewerFrame(HyperlinkButtonMiningResult button)
  {
    m_leaf = button.getLeafNodeData();
    setTitle(DM4JResourceUtilities.getActivityUIString("ACTIVITY_MINING_RESULT_VIEWER_TITLE") + " " +
             m_leaf.getName());
    // When createIcon yields null, the frame keeps the default window icon.
    ImageIcon icon = (ImageIcon) IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/client.gif");
    if (icon != null)
      setIconImage(icon.getImage());
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    setSize(new Dimension(800, 600));
    LoadObjectDetailWorker worker = (LoadObjectDetailWorker) WorkerThreadManager.getInstance()
      .getLoadObjectDetailWorker(new DefaultMutableTreeNode(m_leaf), 0);
    // Registered before start, so a load that finishes quickly still reaches this frame.
    worker.addObjectDetailLoadedListener(this);
    worker.start();
  }

  /**
   * Shows the viewer of the loaded object (event thread).
   */
  public void objectDetailLoaded(EventObject event)
  {
    // The event source must be a list whose element at index 2 is a Connection. A shorter list or
    // another type there throws, and that exception is handled by the catch below.
    ArrayList list = (ArrayList) event.getSource();
    try
    {
      getContentPane().add(createViewer(m_leaf, (Connection) list.get(2)), BorderLayout.CENTER);
      // Positioned and shown only after the viewer is added, so the frame never appears empty.
      setLocationRelativeTo(BrowserFrame.getMainFrame());
      setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Disposed before the message so the half-built frame is released; the error appears over
      // the main frame.
      dispose();
      JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(), e.toString(), getTitle(),
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * The viewer of the node type, as the navigator shows it (BrowserFrame.loadViewer), for the
   * models and results of activity steps.
   */
  static Component createViewer(LeafNodeData leaf, Connection conn) throws Exception
  {
    // A null node type makes the first equals throw, which objectDetailLoaded catches. As
    // examples, SVM_ONE_CLASS_MODEL maps to ClassificationModelViewer and SVM_REGRESSION_MODEL
    // maps to RegressionModelViewer.
    String type = leaf.getNodeType();
    if (type.equals("CLUSTERING_KMEANS_MODEL") || type.equals("CLUSTERING_OCLUSTER_MODEL"))
      return new ClusteringModelViewer(leaf, conn, 0);
    if (type.equals("NMF_MODEL"))
      return new FeatureExtractionModelViewer(leaf, conn, 0);
    if (type.equals("ASSOCIATION_RULES_MODEL"))
      return new AssociationRulesPanel(leaf);
    if (type.equals("ATTRIBUTE_IMPORTANCE_MODEL"))
      return new AttributeImportanceRankingPanel(leaf);
    if (type.equals("NB_MODEL") || type.equals("ABN_MODEL") ||
        type.equals("SVM_CLASSIFICATION_MODEL") || type.equals("SVM_ONE_CLASS_MODEL"))
      return new ClassificationModelViewer(leaf, conn, 0);
    if (type.equals("DT_MODEL"))
      return new DecisionTreeModelViewer(leaf, conn, 0);
    if (type.equals("SVM_REGRESSION_MODEL"))
      return new RegressionModelViewer(leaf, conn, 0);
    if (type.equals("RESIDUAL_PLOT_RESULT"))
      return new ResidualPlotResultViewer(leaf);
    if (type.equals("APPLY_RESULT"))
      return new ApplyResultViewer(leaf);
    // Both test result types are split by the class of the ODM object: RegressionTestMetrics gets
    // the regression viewer, anything else the classification one.
    if (type.equals("TEST_RESULT") || type.equals("TEST_METRIC_RESULT"))
    {
      if (leaf.getOdmObject() instanceof RegressionTestMetrics)
        return new RegressionTestMetricsViewer(leaf);
      return new ClassificationTestMetricsViewer(leaf);
    }
    // Any other node type gets a centered label with the leaf's name, so the frame still opens.
    return new JLabel(leaf.getName(), SwingConstants.CENTER);
  }
}
