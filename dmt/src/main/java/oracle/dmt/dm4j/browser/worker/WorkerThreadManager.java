/*
 * Tracks background work for the browser with a shared worker count and a bit set of running
 * states. Each change is reported to registered WorkerThreadListener objects on the Swing event
 * thread, with the current value wrapped in an Integer as the event source. Workers receive this
 * manager when built and call setRunningState and removeRunningState around their work.
 * addThreadCnt and removeThreadCnt are package-private, so only code in this package changes the
 * count. Every get...Worker method builds a new worker with this manager as its first argument,
 * which is how other packages reach the workers whose constructors are package-private.
 */
package oracle.dmt.dm4j.browser.worker;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.datamining.association.AssociationModel;
import javax.datamining.association.RuleProperty;
import javax.datamining.attributeimportance.AttributeImportanceModel;
import javax.datamining.base.Model;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.modeldetail.tree.TreeNode;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.datamining.supervised.regression.RegressionModel;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.dmt.dm4j.browser.tree.FindSchemaNodeWorker;
import oracle.dmt.dm4j.browser.tree.FindTreeNodeWorker;
import oracle.dmt.dm4j.browser.viewer.classification.LoadABNDetailRulesWorker;
import oracle.dmt.dm4j.browser.viewer.classification.LoadABNRulesWorker;
import oracle.dmt.dm4j.browser.viewer.classification.LoadNBPairProbabilitiesWorker;
import oracle.dmt.dm4j.browser.viewer.classification.LoadSVMCoefficientWorker;
import oracle.dmt.dm4j.browser.viewer.classification.LoadTreeNodesWorker;
import oracle.dmt.dm4j.browser.viewer.clustering.ClusteringModelViewer;
import oracle.dmt.dm4j.browser.viewer.clustering.LoadClusteringRulesWorker;
import oracle.dmt.dm4j.browser.viewer.clustering.LoadClustersWorker;
import oracle.dmt.dm4j.browser.viewer.featureExtraction.LoadNMFFeaturesWorker;
import oracle.dmt.dm4j.browser.viewer.regression.LoadSVMRegCoefficientWorker;
import oracle.dmt.dm4j.browser.viewer.task.LoadTaskDetailWorker;
import oracle.dmt.dm4j.browser.viewer.task.LoadTasksWorker;
import oracle.dmt.dm4j.browser.worker.listener.WorkerThreadListener;
import oracle.dmt.dm4j.lineage.LineageTreeNode;
import oracle.dmt.dm4j.lineage.LoadDependentViewsWorker;
import oracle.dmt.dm4j.lineage.LoadViewDetailWorker;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;
import oracle.dmt.jdm.jdmresult.OraMiningExplainResult;
import oracle.dmt.jdm.jdmresult.OraMiningPredictResult;
import oracle.dss.graph.Graph;

public class WorkerThreadManager implements ThreadState
{
  /**
   * The constructor is private, so other classes obtain the manager through getInstance, which
   * fills this field on first use.
   */
  private static WorkerThreadManager s_mgr = null;

  private EventListenerList         m_listenerList = new EventListenerList();

  /**
   * Worker count changed by addThreadCnt and removeThreadCnt; it is separate from the per-class
   * s_thread counters that the workers keep to decide when to set or clear their running state.
   */
  private static int                s_thread = 0;
  // Bit set of running states; bit 1 is the initial state
  private static int                s_state = 1;


  private WorkerThreadManager()
  {
  }

  /**
   * Reads s_thread when the event is dispatched, not when the count changed, so two quick changes
   * can both report the later value; listener pairs are walked backwards, last added first.
   */
  private void fireThreadCountChanged()
  {
    Object[] listeners = m_listenerList.getListenerList();

    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== WorkerThreadListener.class )
      {
        ( ( WorkerThreadListener ) listeners[i+1] ).threadCountChanged( new EventObject( new Integer( s_thread ) ) );
      }
    }
  }

  void addThreadCnt()
  {
    s_thread++;

    // Posting with invokeLater means listeners run on the event dispatch thread, whichever thread
    // changed the count.
    SwingUtilities.invokeLater( new Runnable()
      {
        public void run()
        {
          WorkerThreadManager.this.fireThreadCountChanged();
        }
      }
    );
  }

  void removeThreadCnt()
  {
    // Mirrors addThreadCnt: each decrement queues its own notification, so listeners get one event
    // per change.
    s_thread--;

    SwingUtilities.invokeLater( new Runnable()
      {
        public void run()
        {
          WorkerThreadManager.this.fireThreadCountChanged();
        }
      }
    );
  }

  /**
   * Same pattern as fireThreadCountChanged, but reports s_state as it stands when the event runs.
   */
  private void fireThreadStateChanged()
  {
    Object[] listeners = m_listenerList.getListenerList();

    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i]== WorkerThreadListener.class )
      {
        ( ( WorkerThreadListener ) listeners[i+1] ).threadStateChanged( new EventObject( new Integer( s_state ) ) );
      }
    }
  }

  public void setRunningState( int state )
  {
    // The read-modify-write is done under the class lock so workers setting bits at once cannot
    // lose each other's change; from the initial 1, setRunningState(2) gives 1 | 2 = 3.
    synchronized ( WorkerThreadManager.class )
    {
      s_state |= state;
    }

    SwingUtilities.invokeLater( new Runnable()
      {
        public void run()
        {
          WorkerThreadManager.this.fireThreadStateChanged();
        }
      }
    );
  }

  public void removeRunningState( int state )
  {
    synchronized ( WorkerThreadManager.class )
    {
      // Clears only the given bits: from 3, removeRunningState(2) gives 3 & ~2 = 1, keeping the
      // initial bit; clearing a bit that is not set leaves s_state as it was.
      s_state &= ~state;
    }

    SwingUtilities.invokeLater( new Runnable()
      {
        public void run()
        {
          WorkerThreadManager.this.fireThreadStateChanged();
        }
      }
    );
  }

  /**
   * Creates the manager on the first call and returns that same instance on later calls.
   */
  public static WorkerThreadManager getInstance()
  {
    if ( s_mgr == null )
      s_mgr = new WorkerThreadManager();
    
    return s_mgr;
  }
  
  public void addWorkerThreadListener( WorkerThreadListener listener )
  {
    m_listenerList.add( WorkerThreadListener.class, listener );
  }

  public void removeWorkerThreadListener( WorkerThreadListener listener )
  {
    m_listenerList.remove( WorkerThreadListener.class, listener );
  }

  /**
   * Returns the bit set as stored, for example 3 while state 2 is set on top of the initial 1.
   */
  public int getState()
  {
    return s_state;
  }

  /**
   * Each factory below builds a new worker on every call and passes this manager first; the
   * workers shown here use it to set and clear running state.
   */
  public SwingWorker getLoadViewDetailWorker( LineageTreeNode node )
  {
    return new LoadViewDetailWorker( this, node );
  }

  public SwingWorker getLoadDependentViewsWorker( LineageTreeNode node )
  {
    return new LoadDependentViewsWorker( this, node );
  }

  public SwingWorker getLoadObjectsWorker( DefaultMutableTreeNode node )
  {
    return new LoadObjectsWorker( this, node );
  }

  public SwingWorker getLoadTasksWorker()
  {
    return new LoadTasksWorker( this );
  }

  public SwingWorker getLoadTaskDetailWorker( String taskName, String schema )
  {
    return new LoadTaskDetailWorker( this, taskName, schema );
  }

  public SwingWorker getLoadAttributesWorker( Model model )
  {
    return new LoadAttributesWorker( this, model );
  }

  public SwingWorker getLoadApplyOutputWorker( OraMiningApplyResult mar, int rows, 
                                               String[] columns, String sortColumn,
                                               boolean ascending )
  {
    return new LoadApplyOutputWorker( this, mar, rows, columns, sortColumn, ascending );
  }
  
  /**
   * The chart, transform tables and target column are forwarded as given; LoadResidualPlotWorker
   * stores them and passes them to ResidualPlotTableModel.load together with the sort settings.
   */
  public SwingWorker getLoadResidualPlotWorker( OraMiningApplyResult mar, int rows, 
                                                String[] columns, String sortColumn,
                                                boolean ascending, Graph residualPlotChart, 
                                                Hashtable xformTables, String targetColumn )
  {
    return new LoadResidualPlotWorker( this, mar, rows, columns, sortColumn, ascending, residualPlotChart, xformTables, targetColumn );
  }
  
  public SwingWorker getLoadPredictOutputWorker( OraMiningPredictResult mpr, int rows, 
                                                 String[] columns, String sortColumn,
                                                 boolean ascending )
  {
    return new LoadPredictOutputWorker( this, mpr, rows, columns, sortColumn, ascending );
  }

  public SwingWorker getLoadExplainOutputWorker( OraMiningExplainResult mer, String sortColumn,
                                                 boolean ascending, Graph histogram )
  {
    return new LoadExplainOutputWorker( this, mer, sortColumn, ascending, histogram );
  }

  public SwingWorker getLoadObjectDetailWorker( DefaultMutableTreeNode parentNode,
                                                int objectType )
  {
    return new LoadObjectDetailWorker( this, parentNode, objectType );
  }

  public SwingWorker getLoadSchemaObjectDetailWorker( DefaultMutableTreeNode parentNode,
                                                      int objectType )
  {
    return new LoadSchemaObjectDetailWorker( this, parentNode, objectType );
  }

  public SwingWorker getActivityDetailWorker( DefaultMutableTreeNode parentNode, int count )
  {
    return new LoadActivityDetailWorker( this, parentNode, count );
  }

  public SwingWorker getRemoveObjectsWorker( Vector nodes, boolean cascade, boolean remModels )
  {
    return new RemoveObjectsWorker( this, nodes, cascade, remModels );
  }

  public SwingWorker getRefreshObjectsWorker( DefaultTreeModel model )
  {
    return new RefreshObjectsWorker( this, model );
  }

  public SwingWorker getFindTreeNodeWorker( DefaultTreeModel model, String nodeName,
                                            String nodeType, boolean ignoreCase )
  {
    return new FindTreeNodeWorker( this, model, nodeName, nodeType, ignoreCase );
  }

  public SwingWorker getFindSchemaNodeWorker( DefaultTreeModel model, String schema,
                                              String nodeName, String objectType,
                                              boolean ignoreCase )
  {
    return new FindSchemaNodeWorker( this, model, schema, nodeName, objectType, ignoreCase );
  }

  /**
   * Takes includeHistogram and includeDA, where the sort variant below instead takes RuleProperty
   * criteria with a Boolean ascending array.
   */
  public SwingWorker getLoadAssocRulesWorker( AssociationModel arm, int rows,
                                              String[] betweenAttrs, String[] andAttrs,
                                              int includeHistogram, boolean includeDA )
  {
    return new LoadAssocRulesWorker( this, arm, rows, betweenAttrs, andAttrs,
                                     includeHistogram, includeDA );
  }

  /**
   * Returns a SortAssocRulesWorker, whose finished skips its listeners when sorting failed and
   * left no model.
   */
  public SwingWorker getSortAssocRulesWorker( AssociationModel arm, int rows,
                                              String[] betweenAttrs, String[] andAttrs,
                                              RuleProperty[] criteria, Boolean[] ascending )
  {
    return new SortAssocRulesWorker( this, arm, rows, betweenAttrs, andAttrs, criteria, ascending );
  }
  
  public SwingWorker getLoadABNRulesWorker( ClassificationModel aClassModel )
    {
      return new LoadABNRulesWorker( this, aClassModel );
    }

  public SwingWorker getLoadClustersWorker( ClusteringModelViewer clustViewer, 
                                            JLabel statusLabel, int rows, boolean clusterIdDesc )
    {
      return new LoadClustersWorker( this, clustViewer, statusLabel, rows, clusterIdDesc );
    }

  public SwingWorker getLoadTreeNodesWorker( TreeNode root, ClassificationModel aClassModel,
                                             boolean includeRuleSummary )
    {
      return new LoadTreeNodesWorker( this, root, aClassModel, includeRuleSummary );
    }

  public SwingWorker getLoadClusteringRulesWorker( ClusteringModel theModel, boolean ascending,
                                                   boolean forDetail, int rows )
    {
      return new LoadClusteringRulesWorker( this, theModel, ascending, forDetail, rows );
    }

  /**
   * The histogram graph reaches RankTableModel.load together with the sort column and direction.
   */
  public SwingWorker getLoadAIAttributesWorker( AttributeImportanceModel aim, 
                                                String sortColumn,
                                                boolean ascending,
                                                Graph histogram )
    {
      return new LoadAIAttributesWorker( this, aim, sortColumn, ascending, histogram );
    }
  
  /**
   * topNRules is forwarded unchanged; no limit is checked or applied here.
   */
  public SwingWorker getLoadABNDetailRulesWorker( ClassificationModel aClassModel, int topNRules )
    {
        return new LoadABNDetailRulesWorker( this, aClassModel, topNRules);
    }


  /**
   * The coefficient, feature and pair probability factories below pass the
   * columnTransformationInfo map on as the same reference, with no copy made here.
   */
  public SwingWorker getLoadSVMCoefficientWorker( ClassificationModel model,
                                                  Object positiveTargetValue,
                                                  HashMap columnTransformationInfo )
    {
        return new LoadSVMCoefficientWorker( this, model, positiveTargetValue, columnTransformationInfo);
    }
  
  public SwingWorker getLoadSVMRegCoefficientWorker( RegressionModel aModel,
                                                     HashMap columnTransformationInfo )
    {
        return new LoadSVMRegCoefficientWorker( this, aModel, columnTransformationInfo);
    }
  
  /**
   * aFeatureInt is an Integer object, so a null value reaches the worker unchanged.
   */
  public SwingWorker getLoadNMFFeaturesWorker( OraFeatureExtractionModel featureModel, Integer aFeatureInt, HashMap columnTransformationInfo )
    {
        return new LoadNMFFeaturesWorker( this, featureModel, aFeatureInt,
                                          columnTransformationInfo );
    }
  
  /**
   * aTargetValue is passed as a plain Object, with no type check made here.
   */
  public SwingWorker getLoadNBPairProbabilitiesWorker( ClassificationModel model,
                                                       Object aTargetValue,
                                                       HashMap columnTransformationInfo )
    {
        return new LoadNBPairProbabilitiesWorker( this, model, aTargetValue,
                                                  columnTransformationInfo );
    }
  
}
