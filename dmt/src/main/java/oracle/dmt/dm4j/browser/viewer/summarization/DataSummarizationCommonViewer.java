package oracle.dmt.dm4j.browser.viewer.summarization;

import javax.swing.JFrame;

import oracle.dmt.dm4j.wizard.steps.commonsteps.HistogramFrame;

/**
 * Base of the data summary windows (of a table, of an activity's data). A window keeps the
 * histogram windows opened from it and closes them with itself; the main window closes every
 * summary window on exit.
 */
public abstract class DataSummarizationCommonViewer extends JFrame
{
  /**
   * Keeps a histogram window opened from this window.
   */
  public abstract void addHistogram(HistogramFrame histo);

  /**
   * Called by a histogram window when it closes.
   */
  public abstract void removeHistogram(HistogramFrame histo);

  /**
   * Closes the window as the user would: its histograms close, its data is cleaned up and the
   * main window forgets it.
   */
  public abstract void closeWindow();
}
