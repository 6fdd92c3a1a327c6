/*
 * Keeps one ActivityTask per activity name in a synchronized map that preserves insertion order,
 * reached through a single instance created on first use. start() replaces any earlier task under
 * the same name and then starts the new one; getTask(), stop() and remove() look tasks up by name.
 * Each insertion may evict the oldest entry, but only if that task has ended and its end time is
 * older than the finished-task age set in user preferences, in minutes. The query methods copy
 * tasks into a new Vector under the map's lock and then filter that copy.
 */
package oracle.dmt.dm4j.activity.task;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.browser.UserPreferences;

public class ActivityTaskManager
{
    private static ActivityTaskManager _instance = null;
    /**
     * Iterating a synchronized map requires holding its lock, which getTasks() does.
     */
    private Map _threads = Collections.synchronizedMap(new CustomLinkedHashMap(this));

    static class CustomLinkedHashMap extends LinkedHashMap 
    {
      private final ActivityTaskManager manager;

      CustomLinkedHashMap (ActivityTaskManager manager)
      {
        this.manager = manager;
      }
      
      /**
       * LinkedHashMap calls this after each put and passes only the oldest entry, so at most one
       * entry is removed per insertion. Example: with an age of 30 minutes, a task that ended 45
       * minutes ago is removed, while one still running never is.
       */
      protected boolean removeEldestEntry (Map.Entry eldest)
      {
        ActivityTask task = (ActivityTask) eldest.getValue(); 
        
        if (task.getHasRun() == false)
        {
          return false;
        }
        
        Date endDate = task.getEndTimeStamp();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, -UserPreferences.getInstance().getFinishedTasksAge());
        if (endDate.compareTo(cal.getTime()) < 0)
        {
          return true;
        }
        else
        {
          return false;  
        }
      }
    };
    
    private ActivityTaskManager(){}

    public static ActivityTaskManager getInstance()
    {
      if(_instance == null)
      {
        _instance = new ActivityTaskManager();
      }
      return _instance;
    }

    public boolean isRunningTasks()
    {
      Vector tasks = getTasks();
      Iterator iter = tasks.iterator();
      while(iter.hasNext())
      {
        ActivityTask thread = (ActivityTask)iter.next();
        if (thread.getIsRunning())
        {
          return true;
        }
      }
      return false;
    }
    
    public Vector getRunningTasks()
    {
      Vector tasks = getTasks();
      Vector runningTasks = new Vector();
      Iterator iter = tasks.iterator();
      while(iter.hasNext())
      {
        ActivityTask task = (ActivityTask)iter.next();
        if (task.getIsRunning())
        {
          runningTasks.add(task);
        }
      }
      return runningTasks;
    }

    
    public Vector getTasks()
    {
      Vector threads = new Vector();
      // Copying under the lock lets callers iterate the result without holding the map.
      synchronized (_threads)
      {
        for(Iterator it = _threads.entrySet().iterator(); it.hasNext();)
        {
          Map.Entry entry = (Map.Entry) it.next();
          threads.add((ActivityTask) entry.getValue());
        }
      }
      return threads;
    }

    public ActivityTask getTask(AbstractActivity activity)
    {
      return (ActivityTask) _threads.get(activity.getName());
    }
    
    public ActivityTask getTask(String name)
    {
      return (ActivityTask) _threads.get(name);
    }

    public void start(AbstractActivity a)
    {
      ActivityTask activityTask = new ActivityTask(a);
      // Removing first moves the new task to the end of the insertion order; a plain put on an
      // existing key would keep the old position.
      _threads.remove(a.getName());
      _threads.put(a.getName(),activityTask);
      activityTask.start();
    }
    
    public int getTaskProgress(String activityName)
    {
        // Expects a task registered under this name.
        ActivityTask activityTask = getTask(activityName);
        return activityTask.getProgress();
    }
    
    public void stop(String activityName)
    {
      ActivityTask activityTask = getTask(activityName);
      activityTask.interrupt();
    }
    
    public boolean remove(String activityName)
    {
      ActivityTask activityTask = getTask(activityName);
      // A running task stays registered and the caller gets false; it must be stopped first.
      if (activityTask.getIsRunning())
      {
        return false; //you shall first stop the task before remove it!
      }
      else
      {
        _threads.remove(activityName);
        return true;
      }
    }

}
