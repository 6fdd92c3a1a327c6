package oracle.dmt.dm4j.activity.wizard.steps;

import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.browser.BrowserFrame;

/**
 * Dialog of the data usage page that shows the statistics of the activity's input data
 * (CDSStatsViewerPanel); its histograms open over this dialog.
 */
public class CDSStatsViewerDialog extends DM4JSimpleDialog
{
  private CDSStatsViewerPanel m_panel;

  public CDSStatsViewerDialog(CDSStatsViewerPanel panel, String title, String helpTopic)
  {
    super(BrowserFrame.getMainFrame(), panel, title, helpTopic);
    m_panel = panel;
    m_panel.setParentDialog(this);
    setSize(700, 500);
  }

  /**
   * Fills the panel with the statistics.
   */
  public void loadDefaultValues() throws Exception
  {
    m_panel.loadDefaultValues();
  }
}
