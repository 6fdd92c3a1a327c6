/*
 * Backs the apply output option step for clustering models, where the user picks cluster IDs for
 * specific predictions or a count for top-N predictions. load runs the inherited load, then builds
 * a ClusteringClusterNumberSource for the model named in the activity step. It also attaches a
 * listener that turns a VALIDATED step back to DIRTY on table changes. Validation requires at
 * least one included cluster ID and a top-N count from 1 to the number of rows in that source.
 */
package oracle.dmt.dm4j.activity.wizard.state;

import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.datasources.ClusteringClusterNumberSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyOutputOptionError;

public class ClusteringApplyOutputOptionState extends ApplyOutputOptionState
{

  public ClusteringApplyOutputOptionState(WizardState parent,
                                   String multiObjectType,
                                   StepType stepType)
  {
    super(parent, multiObjectType, stepType);
  }

  /**
   * Rebuilt on each load; the getters below read it, so they need a finished load or a
   * setClusterNumbers call first.
   */
  protected ClusteringClusterNumberSource m_clusterNumberDS;
  
  /**
   * Created once with the state and attached to each new source that load builds.
   */
  CheckForDataSourceChanges m_dataSourcelistener =
    new CheckForDataSourceChanges(this);

  /**
   * The connection is opened only for this load and always closed. Errors while loading cluster
   * IDs are passed on to the caller, and the listener is attached only after a successful load.
   */
  private void loadDefaults() throws Exception 
  {
    // get model name from activity step
    String activityStepModelName = 
      ((ChooseBuildActivityState)
      getparentWizardState().getStep(ActivityStepType.ACTIVITY_STEP)).getMiningModelName();

    Connection applyConnection = null;
    
    try
    {
      applyConnection = DM4JConnectionManager.getConnection();
      m_clusterNumberDS = new ClusteringClusterNumberSource(applyConnection, 
          activityStepModelName);
      m_clusterNumberDS.run();
    }
    catch (Exception sqlEx)
    {
      throw sqlEx;
    }
    finally
    {
      if (applyConnection != null)
      {
        // A failure while closing is ignored so it cannot hide the result of the load.
        try
        {
          applyConnection.close();
        }
        catch (Exception ex)
        {
        }
      }
    }
    setDataUsageListener();
  }
  
  public void load() throws Exception 
  {
      super.load();
      loadDefaults();
  }

  /**
   * Repeats the full load, so the cluster IDs are queried again and replace the old source.
   */
  public void refresh() throws Exception
  {
      load();
  }

  protected void setDataUsageListener() 
  {
    m_clusterNumberDS.addModelListener(m_dataSourcelistener);
  }

  protected void validateSpecificPredictions(Vector invalidates)
  throws Exception 
  {
    // must have at least one cluster ID selected
    int clusterIDsSize = m_clusterNumberDS.getIncludedCount();
    if (clusterIDsSize == 0) 
    {
      invalidates.add(new StateValidation(
          ApplyOutputOptionError.APPLY_OPTION_REQUIRES_CLUSTER_ID));
    }
  }

  /**
   * The range check runs only when the vector holds no errors after the inherited check. With 3
   * leaf clusters, a count of 0 or 4 adds the error with "3" as its argument, while 1 to 3 pass.
   */
  protected void validateTopNPredictions(Vector invalidates)
  throws Exception 
  {
   super.validateTopNPredictions(invalidates);
   if( !ValidationUtil.validationsContainsErrors(invalidates))
   {
     int maxLeafClusters = m_clusterNumberDS.getRowCount();
     if (  getNumberOfTopNPredictions().intValue() <= 0 || 
     getNumberOfTopNPredictions().intValue() > maxLeafClusters)
     {
       String testMessage = ResourceUtilities.getstateExceptionMessage(
         "APPLY_OPTION_MAXIMUM_RANKED_PREDICTIONS");
       invalidates.add(new StateValidation(
         ApplyOutputOptionError.APPLY_OPTION_BOTN_MAXIMUM_RANKED_PREDICTIONS, testMessage,
         new String[]{String.valueOf(maxLeafClusters)}));
     }
   }
 }

  public boolean preload() throws Exception 
    {
      return true;
    }
    
  public boolean postValidate(Vector invalidates) throws Exception
    {
      return true;
    }
  
  public void setClusterNumbers(ClusteringClusterNumberSource newValues)
  {
    m_clusterNumberDS = newValues;
  }
  
  public ClusteringClusterNumberSource getClusterNumbers()
  {
    return m_clusterNumberDS;
  }
  
  public Vector getClusterNumbersAsVector(boolean selectedValues)
  {
    return m_clusterNumberDS.getIncludedClusterIDs(selectedValues);
  }
  
  /**
   * Fixed here, not read from the model.
   */
  public String getClusterIDDataType()
  {
    return "NUMBER";
  }
  
  public String getLeafClusterIDCount()
  {
    return Integer.toString(m_clusterNumberDS.getRowCount());
  }
  
  public int getLeafClusterIDCountInteger()
  {
    return m_clusterNumberDS.getRowCount();
  }
  
  private static class CheckForDataSourceChanges extends TwoDModelAdapter
  {
    private final ClusteringApplyOutputOptionState owner;

    private CheckForDataSourceChanges(ClusteringApplyOutputOptionState owner)
    {
      this.owner =  owner;
    }

    /**
     * Only a VALIDATED step moves back to DIRTY, so editing the table forces a new validation;
     * other states are kept.
     */
    public void invalidateCells(TwoDModelEvent event)
    {
      if (owner.getState() == StepStateType.VALIDATED)
      {
        owner.setState(StepStateType.DIRTY);
      }
    }

  }  
}
