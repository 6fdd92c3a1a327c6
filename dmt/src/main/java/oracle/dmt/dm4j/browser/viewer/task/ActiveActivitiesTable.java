/*
 * Lists the activity tasks held by ActivityTaskManager and refreshes them every three seconds from
 * a monitor thread that starts when the table joins a component tree and is interrupted when it
 * leaves. Until the first load, a one-cell loading model is shown; the methods that read tasks
 * check for the real model first. _refreshLock guards reloads together with the reading and
 * restoring of the selection, and the selection is kept across refreshes by task name. A double
 * click or the View item opens the activity in the browser, and the context menu also removes or
 * cancels the selected tasks after confirmation.
 */
package oracle.dmt.dm4j.browser.viewer.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.task.ActivityTask;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.ProgressBar;

public class ActiveActivitiesTable extends JTable
{
	/**
	 * Null until the monitor's first pass creates and loads it; later passes reuse this same
	 * instance.
	 */
	ActiveActivitiesTableModel _model = null;
	private Thread _monitorThread    = null;
	private ProgressBar _progress    = null;
	/**
	 * Held while the model reloads and while the selection is read or restored, so a selection is
	 * never read in the middle of a reload.
	 */
	Object _refreshLock              = new Object();

	public ActiveActivitiesTable()
	{
		super();
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setModel(new LoadingTasksModel(this));
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if(e.getClickCount() == 2)
				{
					// View ignores its event argument, so null is passed.
					view_actionPerformed(null);
				}
			}

			public void mousePressed(MouseEvent e)
			{
				// Popup triggers are checked on both press and release because platforms differ in
				// which event reports the trigger.
				if(e.isPopupTrigger()) {
					doPopup(e);
				}
			}

			public void mouseReleased(MouseEvent e)
			{
				if(e.isPopupTrigger()) {
					doPopup(e);
				}
			}

			private void doPopup(MouseEvent e)
			{
				int r = rowAtPoint(e.getPoint());
				// Right-clicking an unselected row makes it the only selection, while
				// right-clicking inside a multi-row selection keeps it, so the menu acts on every
				// selected row.
				if(!isRowSelected(r))
				{
					changeSelection(r, 0, false, false);
				}
				final JPopupMenu contextMenu = createContextMenu();
				contextMenu.show(ActiveActivitiesTable.this, e.getX(), e.getY());
			}
		});
	}

	public void addNotify()
	{
		super.addNotify();
		// A new monitor is started each time the table is added, and the removeNotify below stops
		// it.
		startMonitor();
	}

	public void removeNotify()
	{
		super.removeNotify();
		if(_monitorThread != null) {
			// The interrupt either ends the sleep, which breaks the loop, or is caught by one of
			// the isInterrupted checks.
			_monitorThread.interrupt();
		}
	}

	private void startMonitor()
	{
		_monitorThread = new Thread("ActiveActivitiesMonitor")
		{
			public void run()
			{
				while(true)
				{
					if(Thread.currentThread().isInterrupted()) return;

					if(_model == null)
					{
						// The first load runs on the monitor thread; only installing the model and
						// refreshing the scroll pane header is posted to the event thread.
						_model = new ActiveActivitiesTableModel();
						if(Thread.currentThread().isInterrupted()) return;
						synchronized(_refreshLock)
						{
							_model.load();
							SwingUtilities.invokeLater(new Runnable()
							{
												 public void run()
												 {
													 setModel(_model);
													 _model.fireTableDataChanged();
													 configureEnclosingScrollPane();
												 } });
						}
					}
					else
					{
						if(Thread.currentThread().isInterrupted()) return;
						synchronized(_refreshLock)
						{
							// Later reloads run inside the posted task on the event thread;
							// getSelection and setSelection take the lock themselves while it
							// runs.
							SwingUtilities.invokeLater(new Runnable()
							{
												 public void run()
												 {
													 // Saving names rather than row numbers keeps the
													 // selection on a task whose row moves: task A
													 // selected at row 2 and reloaded to row 0 is
													 // reselected at row 0.
													 final String[] ss = getSelection();
													 _model.load();
													 _model.fireTableDataChanged();
													 setSelection(ss);
												 } });
						}
					}

					try
					{
						// Sets the three-second refresh period; an interrupt during the sleep ends
						// the monitor.
						Thread.sleep(3000);
					}
					catch(InterruptedException ex)
					{
						break;
					}
				}
			}
		};
		_monitorThread.start();
	}

	/**
	 * Returns the names of the selected tasks, or an empty array when nothing is selected. Column
	 * 0 holds ActivityTask objects only in the real model; until it is installed the array is empty.
	 */
	final String[] getSelection()
	{
		Object[] aselection                = null;
		String[] aselectionTaskNames = null;

		synchronized(_refreshLock)
		{
			aselection    = null;

			if(!(getModel() instanceof ActiveActivitiesTableModel)) {
				return new String[0];
			}
			int[]    selRows          = getSelectedRows();
			String[] selectionRefs   = new String[selRows.length];

			for(int index = 0; index < selRows.length; index++)
			{
				final ActivityTask task = (ActivityTask)getValueAt(selRows[index], 0);
				selectionRefs[index] = task.getName();
			}
			return selectionRefs;
		}
	}

	final void setSelection(String[] refs)
	{
		synchronized(_refreshLock)
		{
			// Called after fireTableDataChanged, which clears the JTable selection, so each toggle
			// adds one matching row. Names match without regard to case, and names no longer
			// present are dropped.
			for(int i = 0; i < getRowCount(); i++)
			{
				String value = ((ActivityTask)getValueAt(i, 0)).getName();
				for(int j = 0; j < refs.length; j++)
				{
					if(value.equalsIgnoreCase(refs[j]))
					{
						changeSelection(i, 0, true, false);
					}
				}
			}
		}
	}

	final JPopupMenu createContextMenu()
	{
		JPopupMenu contextMenu = new JPopupMenu();

		JMenuItem viewItem = new JMenuItem(DM4JResourceUtilities.getActivityUIString("ACTIVITY_MONITOR_MENU_VIEW"));
		viewItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				view_actionPerformed(e);
			}
		});

		JMenuItem removeItem = new JMenuItem(DM4JResourceUtilities.getActivityUIString("ACTIVITY_MONITOR_MENU_REMOVE"));
		removeItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				delete_actionPerformed(e);
			}
		});

		JMenuItem cancelItem = new JMenuItem(DM4JResourceUtilities.getActivityUIString("ACTIVITY_MONITOR_MENU_CANCEL"));
		cancelItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				stop_actionPerformed(e);
			}
		});

		contextMenu.add(viewItem);
		contextMenu.addSeparator();
		contextMenu.add(removeItem);
		contextMenu.add(cancelItem);

		// View needs exactly one row, while Remove and Cancel need at least one: with three rows
		// selected, only View is disabled.
		int nRows = getSelectedRowCount();
		if(nRows != 1) {
			viewItem.setEnabled(false); //you can only view a single item
		}
		if(nRows < 1)
		{
			removeItem.setEnabled(false);
			cancelItem.setEnabled(false);
		}

		return contextMenu;
	}

	final void view_actionPerformed(ActionEvent e)
	{
		int[] nSelRows = getSelectedRows();
		if(nSelRows.length != 1 || !(getModel() instanceof ActiveActivitiesTableModel))
		{
			return;
		}

		ActivityTask task = (ActivityTask)getValueAt(getSelectedRow(), 0);
		AbstractActivity activity = task.getActivity();

		BrowserFrame browserFrame = BrowserFrame.getMainFrame();
		// Maps the activity type to the browser's item type so findComponent can locate the
		// activity node.
		String itemtype = ActivityUtils.mapActivityTypeToItemType(activity.getType());
		browserFrame.findComponent(itemtype, activity.getName(), false, true);

	}

	private void stop_actionPerformed(ActionEvent e)
	{
		// Captured before the dialogs so the same tasks can be reselected after the reload below.
		final String[] selectionRefs = getSelection();
		final BrowserFrame browserFrame = BrowserFrame.getMainFrame();

		if(selectionRefs.length == 0)
		{
      String warningText=DM4JResourceUtilities.getUIString("TASK_STOP_WARNING");
      JOptionPane.showOptionDialog(browserFrame,warningText,
		                                 DM4JResourceUtilities.getUIString("WARNING"),
		                                 JOptionPane.DEFAULT_OPTION,
		                                 JOptionPane.WARNING_MESSAGE,
		                                 null, null, null);
			return;
		}
   int result =JOptionPane.showConfirmDialog(browserFrame,DM4JResourceUtilities.getActivityUIString("ACTIVITY_MONITOR_CANCEL_CONFIRM"),
		                                 DM4JResourceUtilities.getUIString("WARNING"),
		                                 JOptionPane.YES_NO_OPTION,
		                                 JOptionPane.QUESTION_MESSAGE);
   // Only YES_OPTION goes on to stop the tasks. Closing the dialog gives CLOSED_OPTION and returns
   // here.
   if(result!=JOptionPane.YES_OPTION)
   {
   	return;
   }

		// Read again after the confirmation, and these are the names passed to stop.
		String[] taskRefs = getSelection();

		final ActivityTaskManager taskMgr = ActivityTaskManager.getInstance();
		for(int i = 0; i < taskRefs.length; i++)
		{
			taskMgr.stop(taskRefs[i]);
		}

		// The cast holds because getSelection returns names only when the real model is installed.
		ActiveActivitiesTableModel model = (ActiveActivitiesTableModel)getModel();
		// Reloads at once so the new task states show without waiting for the next monitor pass.
		synchronized(_refreshLock)
		{
			model.load();
			model.fireTableDataChanged();
			setSelection(selectionRefs);
		}
	}

	private void delete_actionPerformed(ActionEvent e)
	{
		final String[] selectionRefs   = getSelection();
		final BrowserFrame browserFrame = BrowserFrame.getMainFrame();

		if(selectionRefs.length == 0)
		{
      String warningText=DM4JResourceUtilities.getUIString("TASK_DELETE_WARNING");
      JOptionPane.showOptionDialog(browserFrame,warningText,
		                                 DM4JResourceUtilities.getUIString("WARNING"),
		                                 JOptionPane.DEFAULT_OPTION,
		                                 JOptionPane.WARNING_MESSAGE,
		                                 null, null, null);
			return;
		}

		int result =JOptionPane.showConfirmDialog(browserFrame,DM4JResourceUtilities.getActivityUIString("ACTIVITY_MONITOR_REMOVE_CONFIRM"),
		                                 DM4JResourceUtilities.getUIString("WARNING"),
		                                 JOptionPane.YES_NO_OPTION,
		                                 JOptionPane.WARNING_MESSAGE);
		if(result!=JOptionPane.YES_OPTION)
		{
			return;
		}

		//Tasks that are no longer idle or complete can't be removed; count them
		//so the user can be warned afterwards.
		int ec = 0; //error count
		String[] taskRefs = getSelection();

		final ActivityTaskManager taskMgr = ActivityTaskManager.getInstance();
		for(int i = 0; i < taskRefs.length; i++)
		{
			// remove returns false for each task it refuses, and every refusal is counted.
			if(taskMgr.remove(taskRefs[i]) == false)
			{
				ec++;
			}
		}

		ActiveActivitiesTableModel model = (ActiveActivitiesTableModel)getModel();
		synchronized(_refreshLock)
		{
			model.load();
			model.fireTableDataChanged();
			setSelection(selectionRefs);
		}

		// One warning is shown, however many removals failed.
		if(ec > 0) {
		String infoText=DM4JResourceUtilities.getActivityUIString("ACTIVITY_MONITOR_REMOVE_WARNING");

		JOptionPane.showOptionDialog(browserFrame,infoText,
		                                 DM4JResourceUtilities.getUIString("ERROR"),
		                                 JOptionPane.DEFAULT_OPTION,
		                                 JOptionPane.WARNING_MESSAGE,
		                                 null, null, null);
		}
	}

	//
	//inner class LoadingTasksModel
	//
	static class LoadingTasksModel extends AbstractTableModel
	{
		/**
		 * A single column and a single row hold the loading text until the monitor installs the
		 * real model.
		 */
		private String[] columnNames = null;
		private String[] _data       = null;
		private final ActiveActivitiesTable table;

		LoadingTasksModel(ActiveActivitiesTable table)
		{
			this.table = table;
			columnNames = new String[1];
			columnNames[0] = DM4JResourceUtilities.getActivityUIString("TASK_DELETING_TASKS");
			_data = new String[1];
			_data[0]= DM4JResourceUtilities.getUIString("COMMON_LOADING");
		}

		public int getColumnCount()
		{
			return columnNames.length;
		}

		public int getRowCount()
		{
			return _data.length;
		}

		public String getColumnName(final int col)
		{
			return columnNames[col];
		}

		public Object getValueAt(final int row, final int col)
		{
			Object obj = null;
			switch(col)
			{
				case 0:
					obj = _data[row];
					break;
				case 1:
					obj = "";
					break;
				default:
					obj = DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE");
					break;
			}
			return obj;
		}

	}
}
