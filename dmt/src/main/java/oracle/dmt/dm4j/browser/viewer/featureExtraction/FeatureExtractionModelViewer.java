/*
 * Shows a feature extraction model in four tabs whose panels are built lazily. loadViewer, called
 * from the ModelViewer constructor, adds a LoadingStatusPanel placeholder for each tab and then
 * loads the default one. showTab builds a tab's panel on a new thread, records it in m_panels and
 * swaps it in on the event thread. A tab whose panel is already recorded is not built again, while
 * a failed build leaves its slot null so a later showTab tries again.
 */
package oracle.dmt.dm4j.browser.viewer.featureExtraction;

import java.awt.EventQueue;

import javax.datamining.resource.Connection;
import javax.swing.JLabel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.BrowseResultsListPanel;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.browser.viewer.ModelViewer;
import oracle.dmt.dm4j.browser.viewer.results.build.BuildTaskPanel;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;

/**
 * Viewer for NMF feature extraction models: the features' coefficients, the model's results, its
 * settings and its build task.
 */
public class FeatureExtractionModelViewer extends ModelViewer
{
  /**
   * Tab positions that double as indexes into m_panels, because all four tabs are always shown;
   * their order must match tabKeys in loadViewer.
   */
  static final int FEATURES_TAB = 0;
  static final int RESULT_TAB   = 1;
  static final int SETTING_TAB  = 2;
  static final int TASK_TAB     = 3;

  // Set in loadViewer, which runs in the super constructor, before field initializers would.
  GriddedPanel[] m_panels;

  public FeatureExtractionModelViewer(LeafNodeData leafNodeData, Connection conn, int defaultTab)
    throws Exception
  {
    super(leafNodeData, conn, defaultTab);
    setMinimumSize(BrowserFrame.m_prefRightPaneSize);
  }

  protected void loadViewer(LeafNodeData leafNodeData, int defaultTab) throws Exception
  {
    m_panels = new GriddedPanel[4];
    String[] tabKeys = { "FEATU_TBL_FEATURES", "COMMON_RESULTS", "COMMON_SETTINGS", "RESULT_TASK_TAB" };
    for (int i = 0; i < tabKeys.length; i++)
    {
      String name = DM4JResourceUtilities.getUIString(tabKeys[i]);
      addTab(name, null, new LoadingStatusPanel(), name);
    }
    // Only the default tab is built now; the others keep their placeholder until showTab is called
    // for them.
    showTab(defaultTab);
    setSelectedIndex(defaultTab);
  }

  /**
   * Builds the tab's panel once, on a thread of its own, and swaps it in on the event thread.
   */
  protected void showTab(final int tabIndex)
  {
    if (m_panels[tabIndex] != null)
      return;
    Thread thread = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          OraFeatureExtractionModel model = (OraFeatureExtractionModel)m_node.getOdmObject();
          final GriddedPanel panel;
          // Any index past SETTING_TAB gets the build task panel.
          if (tabIndex == FEATURES_TAB)
            panel = new NMFFeaturesPanel(m_node);
          else if (tabIndex == RESULT_TAB)
            panel = new BrowseResultsListPanel(m_node);
          else if (tabIndex == SETTING_TAB)
            panel = new FeatureExtractionSettingsPanel(model);
          else
            panel = new BuildTaskPanel(model.getName());
          // Recorded before the swap is queued, so a repeat showTab returns early even while the
          // swap is still pending.
          m_panels[tabIndex] = panel;
          EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
              setComponentAt(tabIndex, panel);
            }
          });
        }
        catch (Exception e)
        {
          e.printStackTrace();
          // The exception text replaces the loading placeholder; m_panels is left unset so the tab
          // can be retried.
          final String message = e.toString();
          EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
              setComponentAt(tabIndex, new JLabel(message));
            }
          });
        }
      }
    });
    thread.start();
  }
}
