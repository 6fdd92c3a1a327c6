package oracle.dmt.dm4j.browser.worker.listener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told by LoadResidualPlotWorker; the event source is the loaded ResidualPlotTableModel.
 */
public interface ResidualPlotLoadedListener extends EventListener
{
  public void tableLoaded( EventObject event );
}
