/*
 * Re-sorts association rules by loading a new RulesTableModel from the model, using the stored row
 * limit, the two attribute filters, and the rule property criteria with their ascending flags. The
 * result goes to AssocRulesLoadedListener objects through rulesLoaded. The first active worker of
 * this class sets running state 2 on the manager. That state is cleared when a class-wide counter,
 * kept under the class lock, returns to zero.
 */
package oracle.dmt.dm4j.browser.worker;

import java.util.EventObject;

import javax.datamining.association.AssociationModel;
import javax.datamining.association.RuleProperty;
import javax.swing.event.EventListenerList;

import oracle.dmt.dm4j.browser.viewer.association.RulesTableModel;
import oracle.dmt.dm4j.browser.worker.listener.AssocRulesLoadedListener;

public class SortAssocRulesWorker extends oracle.dmt.dm4j.browser.worker.SwingWorker implements ThreadState
{
  private static int        s_thread = 0;
  private EventListenerList listenerList = new EventListenerList();

  private AssociationModel    m_arm;
  private int                 m_rows;
  private String[]            m_betweenAttrs;
  private String[]            m_andAttrs;
  private RuleProperty[]      m_criteria;
  private Boolean[]           m_ascending;
  private RulesTableModel     m_tableModel = null;

  SortAssocRulesWorker( WorkerThreadManager threadManager, AssociationModel arm,
                        int rows, String[] betweenAttrs, String[] andAttrs,
                        RuleProperty[] criteria, Boolean[] ascending )
  {
    super( threadManager );

    m_arm = arm;
    m_rows = rows;
    m_betweenAttrs = betweenAttrs;
    m_andAttrs = andAttrs;
    m_criteria = criteria;
    m_ascending = ascending;
  }

  public void addAssocRulesLoadedListener( AssocRulesLoadedListener listener )
  {
    listenerList.add( AssocRulesLoadedListener.class, listener );
  }

  public void removeAssocRulesLoadedListener( AssocRulesLoadedListener listener )
  {
    listenerList.remove( AssocRulesLoadedListener.class, listener );
  }

  public Object construct()
  {
    try
    {
      // The first active worker of this kind sets the loading state bit
      synchronized ( SortAssocRulesWorker.class )
      {
        if ( s_thread == 0 )
          m_threadManager.setRunningState( 2 );

        s_thread++;
      }

      m_tableModel = new RulesTableModel();
      m_tableModel.load( m_arm, m_rows, m_betweenAttrs, m_andAttrs, m_criteria, m_ascending );
     }
    catch ( Exception e ) 
    {
      e.printStackTrace();
      // Setting the model to null on any exception turns a failed or partial load into a null
      // result, which finished checks for.
      m_tableModel = null;
    }

    // On a failure no model is returned and the listeners are not told.
    return m_tableModel;
  }  

  public void finished()
  { 
    synchronized ( SortAssocRulesWorker.class )
    {
      // The counter is decremented even after a failed sort, so the state bit is cleared before
      // the null check below can return early.
      s_thread--;

      if ( s_thread == 0 )
        m_threadManager.removeRunningState( 2 );
    }

    // Besides skipping notification, this return keeps a null from reaching EventObject, whose
    // constructor rejects a null source.
    if ( getValue() == null )
      return;

    // Notify all registered listeners
    Object[] listeners = listenerList.getListenerList();

    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== AssocRulesLoadedListener.class )
      {
        ( ( AssocRulesLoadedListener ) listeners[i + 1] ).rulesLoaded( new EventObject( getValue() ) );
      }
    }
  }
}
