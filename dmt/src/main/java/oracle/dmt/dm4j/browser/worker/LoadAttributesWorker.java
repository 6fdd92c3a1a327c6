/*
 * Builds an AttributeTableModel for one mining model in construct and returns it; a static counter
 * shared with finished sets running state 2 on the thread manager for the first running worker and
 * clears it after the last.
 */
package oracle.dmt.dm4j.browser.worker;

import javax.datamining.base.Model;

import oracle.dmt.dm4j.browser.table.AttributeTableModel;

/**
 * Builds the AttributeTableModel of a model's attributes; the caller takes it from get() or
 * getValue().
 */
public class LoadAttributesWorker extends SwingWorker implements ThreadState
{
  private static int              s_thread = 0;

  private Model                   m_model;

  LoadAttributesWorker( WorkerThreadManager threadManager, Model model )
  {
    super( threadManager );

    m_model = model;
  }

  public Object construct()
  {
    synchronized ( LoadAttributesWorker.class )
    {
      if ( s_thread == 0 )
        m_threadManager.setRunningState( 2 );

      s_thread++;
    }

    AttributeTableModel tableModel = new AttributeTableModel();
    try
    {
      tableModel.load( m_model );
    }
    catch ( Exception e )
    {
      // A failed load is only printed: the model object created above is still returned, never
      // null.
      e.printStackTrace();
    }
    return tableModel;
  }

  public void finished()
  {
    synchronized ( LoadAttributesWorker.class )
    {
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }
  }
}
