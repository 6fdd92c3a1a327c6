/*
 * Runs the enabled steps of an activity, resuming after its last completed step, and tracks state
 * and progress for the rest of the tool. The constructor picks the first step to run and counts
 * the enabled steps from there. construct() calls runSteps(), which launches each enabled step's
 * wizard and, for mining steps, polls database task metadata through waitForTaskToFinish() until
 * the work ends. finished() turns the Boolean result from getValue(), together with any CANCELLING
 * flag set by interrupt(), into a final state that includes IDLE, and records the end time.
 * setState() and the getIs* accessors lock _syncObj around _state.
 */
package oracle.dmt.dm4j.activity.task;

import java.sql.Connection;
import java.util.Date;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.steps.AbstractMiningStep;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.browser.SwingWorkerBasic;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.resource.OraConnection;

public class ActivityTask
  extends SwingWorkerBasic
{
    private AbstractActivity _activity;
    private int _state;
    private Date _endTimeStamp;
    /**
     * Index of the first step runSteps() visits, one past the last completed step.
     */
    private int _beginIndex;
    /**
     * Enabled steps from _beginIndex onward; this is the denominator in getProgress().
     */
    private int _stepsToRunCount;
    /**
     * Counts steps whose wizard was confirmed and, for mining steps, whose database work was
     * confirmed.
     */
    private int _stepsAlreadyRun;
    /**
     * Stays -1 until a step is attempted; it is also set for a step whose wizard was declined.
     */
    private int _lastStepRun;
    private Object _syncObj = new Object();
    // state flags, combined as bits
    public static final int IDLE = 2;
    public static final int STARTING = 4;
    public static final int RUNNING = 8;
    public static final int CANCELLING = 16;
    public static final int CANCELLED = 32;
    public static final int FINISHED = 64;
    public static final int FAILED = 128;

    
    /**
     * Example: with five steps where index 1 is the last completed, _beginIndex becomes 2 and only
     * enabled steps at 2 to 4 are counted.
     */
    public ActivityTask(AbstractActivity activity)
    {
      super();
      
      _activity = activity;       
      setState(STARTING | RUNNING);
      _stepsAlreadyRun = 0;
      _lastStepRun = -1;
      _endTimeStamp = null;
      
      AbstractStep lastCompletedStep = _activity.findLastCompletedStep();
      if (lastCompletedStep == null)
      {// activity can be run the first time:
        _beginIndex = 0;
      }
      else
      {// activity contains completed steps:
        int lastCompletedStepIndex = _activity.findStepIndex(lastCompletedStep);
        _beginIndex = lastCompletedStepIndex + 1;
      }
      
      int stepsCount = _activity.getSteps().size();
      // Disabled steps are left out of the count, just as runSteps() skips them, so progress can
      // reach 100.
      for(int i = _beginIndex; i < stepsCount; i++)
      {
        AbstractStep s = _activity.getStep(i);
        if (s.getIsEnabled() == true)
        {
          _stepsToRunCount++;
        }
      }
    }
    
    @Override
    public void interrupt()
    {
      super.interrupt();
      // RUNNING is kept with CANCELLING so the task still counts as running until finished() sets
      // an idle state; a task that has already finished stays idle.
      synchronized (_syncObj)
      {
        if (isState(RUNNING))
          setState(RUNNING | CANCELLING);
      }
    }
     
    public Object construct()
    {
      Thread.currentThread().setName("DMR$ActivityTask: " + _activity.getName());
      // Replacing the whole state drops STARTING, so getStateString() moves from starting to
      // running.
      setState(RUNNING);
      return runSteps();
    }
    
    public void finished()
    {
      // The value is taken as runSteps()' Boolean result; a cancellation makes runSteps() return
      // true, which sends it to the CANCELLING check below.
      boolean succeeded = ((Boolean)getValue()).booleanValue();
      if (succeeded == false)
      {
        setState(IDLE | FAILED);
      }
      else
      {
        if (isState(CANCELLING) == true)
        {
          setState(IDLE | CANCELLED);
        }
        else
        {        
          setState(IDLE | FINISHED);
        }
      }
      // ActivityTaskManager's eviction reads this time once getHasRun() is true.
      _endTimeStamp = new Date();
    }
    
    /**
     * Returns false when a wizard is declined or a mining step cannot be confirmed; returns true
     * when all steps finish or on cancellation.
     */
    private boolean runSteps()
    {
      int stepsCount = _activity.getSteps().size();
      for(int i = _beginIndex; i < stepsCount; i++)
      {
        AbstractStep step = _activity.getStep(i);
        if (step.getIsEnabled() == true)
        {
          // Cancellation is checked only between steps, so a wizard already launched is not cut
          // short.
          if (Thread.currentThread().isInterrupted() || isState(CANCELLING))
          {
            // Calling interrupt() again adds CANCELLING when only the thread flag was set, so
            // finished() reports CANCELLED.
            interrupt();
            return true;
          }
          
          boolean okPressed = step.launchWizard(_activity, false);
          if (okPressed == true)
          {// finishing the wizard => running the step
            // before we continue let's wait if the step is mining step to be done:
            if (step instanceof AbstractMiningStep)
            {
              boolean miningStepFinished = waitForTaskToFinish((AbstractMiningStep)step);
              if (miningStepFinished == false)
              {
                return false;
              }
            }
            setLastStepRun(i);
            _stepsAlreadyRun++;
          }
          else
          {
            setLastStepRun(i);
            return false;
          }
        }
      }//for
      return true;
    }
  
  /**
   * Returns true when the database task succeeded, when the mining object exists, or on
   * interruption; in that last case runSteps() counts the step and then stops at its next check.
   * Returns false when there is no output to wait for, when every check fails, or when any other
   * exception occurs.
   */
  private boolean waitForTaskToFinish(AbstractMiningStep miningStep)
  {
    boolean succeeded = false;
    
    // A text step is tracked by its output descriptor's case table, and any other mining step by
    // its output mining name; without these there is nothing to look up.
    if (miningStep instanceof TextStep)
    {
      if (((TextStep)miningStep).getOutputDataDescriptor() == null)
      {
        return false;
      }
    }
    else
    {
      if (miningStep.getOutputMiningName() == null || miningStep.getOutputMiningName().length() == 0)
      {
        return false;
      }
    }
    
    OraConnection oc = null;
  
    try
    {
      if (Thread.currentThread().isInterrupted())
      {
        return true;
      }
      
          oc = (OraConnection)DM4JConnectionManager.getConnection();
          Connection conn = oc.getDatabaseConnection();
          DMEMetadata meta = DMEMetadata.getInstance();
          
          String objType = ActivityUtils.mapStepToTaskType(miningStep);
          String objName;
          if (miningStep instanceof TextStep)
          {
            objName = ((TextStep)miningStep).getOutputDataDescriptor().getCaseTable();
          }
          else
          {
            objName = miningStep.getOutputMiningName();
          }
          
          if (Thread.currentThread().isInterrupted())
          {
            return true;
          }          
  
          boolean getTaskNameSuccess = false;
          String taskNameShort =  null;
          
          // The task is found by the object type from mapStepToTaskType() and the object name; one
          // retry follows after 20 seconds.
          taskNameShort = meta.getTaskNameForMiningObject(conn, objType, objName);
          if (null != taskNameShort)
          {//get task name at fisrt attempt
            getTaskNameSuccess = true;
          }
          else
          {//wait for a 20 seconds and make another attempt
            System.out.println("Did not find task name for mining object: " + objName);
            System.out.println("Waiting for 20 seconds for task");
            // An InterruptedException from this sleep, or from the one further down, is treated
            // as cancellation.
            Thread.sleep(20000);
            taskNameShort = meta.getTaskNameForMiningObject(conn, objType, objName);
            if (taskNameShort != null)
            {//get task name int the second attempt
              getTaskNameSuccess = true;
            }
          }
          
          if(getTaskNameSuccess)
          {//also adding the conditions to see if the thread is interrupted
            if (Thread.currentThread().isInterrupted())
            {
              return true;
            }
            else
            {
              // Checked before polling, so a task that has already completed returns at once.
              boolean successful = meta.isTaskSuccessful(conn, taskNameShort); 
              if (successful == true)
                return true;
              
              // Polls every 5 seconds for as long as the task is reported as running.
              while (meta.isTaskRunning(conn, taskNameShort))
              {
                try
                {
                  Thread.sleep(5000);
                }
                catch (InterruptedException e)
                {
                  return true;// canceling child thread
                }
              }
              succeeded = meta.isTaskSuccessful(conn, taskNameShort);
              if (!succeeded)
              {
                System.out.println("isTaskSuccessful returned false: Task name: " + taskNameShort);
                System.out.println("Waiting for 5 seconds before checking again");
                // A task that is not yet reported as successful gets one more check after 5
                // seconds.
                Thread.sleep(5000);
                succeeded = meta.isTaskSuccessful(conn, taskNameShort);
              }
            }
            
          }
          if (!succeeded)
          {// no task name or task not successful: check if the mining object exists
            // If the mining object exists, this counts as success even when no task name was
            // found.
            succeeded = ActivityUtils.miningObjectExists(oc, miningStep, objName);
          }
          if(!succeeded)
          {
            System.out.println("ActivityUtils.miningObjectExists returned false. MiningName: " + objName);     
          }

    }//try
    catch(InterruptedException e)
    {
      // Sets the interrupt flag again so runSteps() sees the cancellation at its next check.
      Thread.currentThread().interrupt();
      return true;// canceling child thread
    }
    catch(Exception e)
    {
      // Other failures are printed, and the method returns whatever succeeded held at that point.
      e.printStackTrace();
    }
    finally
    {
      // The connection is closed whenever one was obtained, including on the early returns inside
      // the try.
      if(oc != null)
      {
        try
        {
          oc.close();
        }
        catch(Exception ex){ex.printStackTrace();}
      }
    }
    
    return succeeded;
  }

  public AbstractActivity getActivity()
    {
      return _activity;
    }
    
    public String getName()
    {
      return _activity.getName();
    }
    
    public String toString()
    {
      return getName();
    }
    
    /**
     * Order matters: STARTING | RUNNING reads as starting and RUNNING | CANCELLING as cancelling,
     * so both are tested before RUNNING.
     */
    public String getStateString()
    {
      if (isState(STARTING))
      {
        return DM4JResourceUtilities.getActivityUIString("ACTIVITY_STARTING");
      }
      else if (isState(CANCELLING))
      {
        return DM4JResourceUtilities.getActivityUIString("ACTIVITY_CANCELLING");
      }
      else if (isState(CANCELLED))
      {
        return DM4JResourceUtilities.getActivityUIString("ACTIVITY_CANCELLED");
      }
      else if (isState(RUNNING))
      {
        return DM4JResourceUtilities.getActivityUIString("ACTIVITY_RUNNING");
      }
      else if (isState(FINISHED))
      {
        return DM4JResourceUtilities.getActivityUIString("ACTIVITY_SUCCESS");
      }
      else if (isState(FAILED))
      {
        return DM4JResourceUtilities.getActivityUIString("ACTIVITY_ERROR");
      }
      else
      {
        new Exception("Inconsistent activity task state!").printStackTrace();
        return DM4JResourceUtilities.getActivityUIString("ACTIVITY_ERROR");
      }
    }

    public boolean getHasRun()
    {
      // True only for the final states set by finished().
      return isState(ActivityTask.CANCELLED) || isState(ActivityTask.FINISHED) || isState(FAILED);
    }

    public boolean getIsRunning()
    {
      boolean result;
      synchronized (_syncObj)
      {
        result = isState(RUNNING);
      }
      return result;
    }
    
    public boolean getIsIdle()
    {
      boolean result;
      synchronized (_syncObj)
      {
        result = isState(IDLE);
      }
      return result;
    }

    public boolean getIsStarting()
    {
      boolean result;
      synchronized (_syncObj)
      {
        result = isState(STARTING);
      }
      return result;
    }    
    
    public boolean getIsCancelling()
    {
      boolean result;
      synchronized (_syncObj)
      {
        result = isState(CANCELLING);
      }
      return result;
    }
    
    public boolean getIsCancelled()
    {
      boolean result;
      synchronized (_syncObj)
      {
        result = isState(CANCELLED);
      }
      return result;
    }
    
    public boolean getIsSuccessful()
    {
      boolean result;
      synchronized (_syncObj)
      {
        result = isState(FINISHED);
      }
      return result;
    }
    
    private boolean isState(int state)
    {
      // Example: with state IDLE | FINISHED (66), isState(FINISHED) gives 66 & 64 == 64, true;
      // isState(IDLE | FAILED) gives 2 != 130, false.
      return (_state & state) == state;
    }
    
    private void setState(int state)
    {
      synchronized (_syncObj)
      {
        _state = state;
      }
    }

    public Date getEndTimeStamp()
    {
      return _endTimeStamp;
    }
    
    public int getLastStepRun()
    {
      return _lastStepRun;
    }
    
    private void setLastStepRun(int currentStep)
    {
      _lastStepRun = currentStep;
    }
    
    public int getProgress()
    {
      // With no enabled steps left to run, the task reports itself complete.
      if (_stepsToRunCount == 0)
      {
        return 100;
      }
      if (_stepsAlreadyRun == 0)
      {
        return 0;
      }
      // Integer percentage, rounded down: 2 of 3 steps gives 200 / 3 = 66.
      return 100 * _stepsAlreadyRun / _stepsToRunCount;
    }
};
