/*
 * A table model over the task list last fetched from ActivityTaskManager. load swaps in a new
 * list, and callers then fire a change event. Column 0 holds the ActivityTask itself, from which
 * the table reads task names, and column 1 holds its state text. A task running at 40% that is not
 * being cancelled shows its state followed by " (40%)".
 */
package oracle.dmt.dm4j.browser.viewer.task;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.task.ActivityTask;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;

public class ActiveActivitiesTableModel extends AbstractTableModel
{
	private String[] _columnNames = {
		                               DM4JResourceUtilities.getUIString("TASK_COLUMN_NAME"),
		                               DM4JResourceUtilities.getUIString("TASK_COLUMN_STATUS")
	                               };

	/**
	 * Empty until load runs, so the table shows zero rows.
	 */
	private Vector _tasks = new Vector();
	private int _maxAge  = 0;

	public void load()
	{
		final ActivityTaskManager tm = ActivityTaskManager.getInstance();
		// Replaces the list reference; no event fires here, so callers follow with
		// fireTableDataChanged.
		_tasks  = tm.getTasks();
	}

	public int getColumnCount()
	{
		return _columnNames.length;
	}

	public int getRowCount()
	{
		return _tasks.size();
	}

	public String getColumnName(final int col)
	{
		return _columnNames[col];
	}

	public Object getValueAt(final int row, final int col)
	{
		Object obj = null;

		// A row index at or past the list size makes Vector.get throw.
		final ActivityTask task = (ActivityTask)_tasks.get(row);

		switch(col)
		{
			case 0:
				obj = task;
				break;
			case 1:
				obj = task.getStateString();
				if(task.getIsRunning() && !task.getIsCancelling()) {
					obj = (String)obj + " (" + task.getProgress() + "%)";
				}
				break;
			default:
				obj = DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE");
				break;
		}
		return obj;
	}
}
