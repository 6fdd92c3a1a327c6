/*
 * Builds a read-only Swing detail panel for a transformation task. The constructor casts the task
 * held by the superclass, lays out rows with jbInit, then fills them in runTimePanelLoad using one
 * connection that is closed afterwards. The input and output tables are hyperlink buttons. Their
 * listeners work out owner and name again at click time, open their own connection and ask the
 * main frame to select the object as a TABLE or a VIEW. When the transform's input and output
 * names are equal ignoring case, the input name shown and followed is the one the metadata lookup
 * returns for the XTEXT task named after this task.
 */
package oracle.dmt.dm4j.browser.viewer.task;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.datamining.ExecutionHandle;
import javax.datamining.ExecutionState;
import javax.datamining.ExecutionStatus;
import javax.datamining.base.Task;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.HyperlinkButton;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.jdm.task.OraTransformationTask;
import oracle.dmt.jdm.transform.text.OraTextTransform;

/**
 * <code>TransformationTaskDetailPanel</code> creates a GUI diaplying Transformation
 * task properties
 *
 */

public class TransformationTaskDetailPanel extends TaskDetailPanel
{
	private JLabel m_name           = new JLabel();
	private JLabel m_type           = new JLabel();
	private HyperlinkButton m_modelNameBtn   = new HyperlinkButton();
	private	JLabel m_schema  		= new JLabel();
	private	JLabel m_outputSchema  	= new JLabel();
	private	HyperlinkButton m_tableBtn 		= new HyperlinkButton();
	private	HyperlinkButton m_outTableBtn 	= new HyperlinkButton();

	private JLabel m_time       = new JLabel();
	private JLabel m_duration   = new JLabel();
	private JLabel m_status     = new JLabel();
	private JTextArea m_message = null;
	private JScrollPane m_messagePanel = new JScrollPane();

	/**
	 * Shared with the button listeners, which read the transformation from it each time they are
	 * clicked rather than keeping copies.
	 */
	private OraTransformationTask m_task = null;

	/**
	 * Constructor
	 *
	 * @param task <code>Task</code>
	 */
	public TransformationTaskDetailPanel(Task task)
	{
		super(task);

		Connection conn = null;
		try
		{
			conn = DM4JConnectionManager.getDbConnection();
			// A task that is not an OraTransformationTask throws ClassCastException here, which is
			// printed, so the panel is neither laid out nor filled.
			m_task = (OraTransformationTask) getMiningTask();
			jbInit();
			// Must follow jbInit, because runTimePanelLoad writes into m_message, which only
			// jbInit creates.
			runTimePanelLoad(conn);
		}
		catch(Exception x)
		{ x.printStackTrace(); }
		finally
		{
			try { if (conn != null) conn.close(); }
			catch (Exception x) {}
		}
	}

	/**
	 * Initialize the display
	 *
	 * @throws Exception if something goes wrong
	 */
	private void jbInit() throws Exception
	{
		// Label and value share curRow, while headings take their own row: name 0, type 1, input
		// heading 2, input table 3, output heading 4, output table 5, end time 6, duration 7,
		// status 8, message label 9 and message area 10.
		int curRow = 0;

		JLabel label = new JLabel();
		label.setText(DM4JResourceUtilities.getUIString("COMMON_NAME"));
		addComponent(label, GriddedPanel.TOPLABELITEMINSETS, curRow, 1);
		addFilledComponent(m_name, GriddedPanel.TOPVALUEITEMINSETS, curRow++, 2, GridBagConstraints.HORIZONTAL);

		label = new JLabel();
		label.setText(DM4JResourceUtilities.getUIString("COMMON_TYPE"));
		addComponent(label, GriddedPanel.MIDLABELITEMINSETS, curRow, 1);
		addComponent(m_type, GriddedPanel.MIDVALUEITEMINSETS, curRow++, 2);

		label = new JLabel();
		label.setText(DM4JResourceUtilities.getUIString("COMMON_INPUT_DATA"));
		addComponent(label, GriddedPanel.TOPLABELITEMINSETS, curRow++, 1);
		addComponent(m_tableBtn, GriddedPanel.MIDINDENTEDLABELITEMINSETS,
					 curRow++, 1, 3, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL);

		label = new JLabel();
		label.setText(DM4JResourceUtilities.getUIString("COMMON_OUTPUT_DATA"));
		addComponent(label, GriddedPanel.TOPLABELITEMINSETS, curRow++, 1);
		addComponent(m_outTableBtn,GriddedPanel.MIDINDENTEDLABELITEMINSETS,
					 curRow++, 1, 3, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL);

		label = new JLabel();
		label.setText(DM4JResourceUtilities.getUIString("COMMON_END_TIME"));
		addComponent(label, GriddedPanel.TOPLABELITEMINSETS, curRow, 1);
		addComponent(m_time, GriddedPanel.TOPVALUEITEMINSETS, curRow++, 2);

		label = new JLabel();
		label.setText(DM4JResourceUtilities.getUIString("COMMON_DURATION"));
		addComponent(label, GriddedPanel.MIDLABELITEMINSETS, curRow, 1);
		addComponent(m_duration, GriddedPanel.MIDVALUEITEMINSETS, curRow++, 2);

		label = new JLabel();
		label.setText(DM4JResourceUtilities.getUIString("COMMON_STATUS"));
		addComponent(label, GriddedPanel.MIDLABELITEMINSETS, curRow, 1);
		addComponent(m_status, GriddedPanel.MIDVALUEITEMINSETS, curRow++, 2);

		label = new JLabel();
		label.setText(DM4JResourceUtilities.getUIString("TASK_MESSAGE"));
		label.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("TASK_MESSAGE"));
		addComponent(label, GriddedPanel.TOPLABELITEMINSETS, curRow++, 1);

		m_message = new JTextArea(4,10);
		m_message.setEditable(false);
		m_message.setLineWrap(true);
		m_message.setWrapStyleWord(true);
		label.setLabelFor(m_message);
		JScrollPane messagePanel = new JScrollPane();
		messagePanel.getViewport().add(m_message);
		addFilledComponent(messagePanel,GriddedPanel.MIDLABELITEMINSETS,
						   curRow++, 1, 2, 2, GridBagConstraints.BOTH);

		// A null preferred size lets the layout manager compute it from the rows above.
		setPreferredSize((Dimension)null);
	}

	/**
	 * Intitalize the runtime data in the display
	 *
	 * @param conn <code>Connection</code>
	 */
	private void runTimePanelLoad(Connection conn) throws Exception
	{
        String objectName = m_task.getName();
		m_name.setText(objectName);

		String taskType = null;
		// Only a text transform gets a type string; any other transformation leaves taskType null,
		// so the type label shows no text.
		if (m_task.getTransformation() instanceof OraTextTransform)
		{
			taskType = DM4JResourceUtilities.getUIString("TEXT_TASK_TYPE");
		}
		m_type.setText(taskType);

		BrowserFrame.getMainFrame();

		String taskInputData = m_task.getTransformation().getTransformInputData();

        // same input and output data: the input is looked up through the XTEXT task of this name
        if(m_task.getTransformation().getTransformInputData().equalsIgnoreCase(
            m_task.getTransformation().getTransformOutputData()))
	    {
	        // This uses the constructor's connection; if the lookup throws, the exception ends
	        // loading, and the constructor only prints it.
	        taskInputData = DMEMetadata.getInstance()
                                         .getModelNameForTask(conn,"XTEXT",objectName);
		}

		// Splits on dots: "OWNER.TABLE" gives owner OWNER and name TABLE, while one token or more
		// than two leaves the whole string as the name under the connection's user.
		StringTokenizer token = new StringTokenizer(taskInputData,".");
		String user = null;
		String inputDataName = null;
		if (token.countTokens() == 2)
		{
			user = token.nextToken();
			inputDataName = token.nextToken();
		}
		else
		{
			user = DM4JConnectionManager.getUser();
			inputDataName = taskInputData;
		}

		m_tableBtn.setText(DM4JResourceUtilities.getUIString("COMMON_TABLE_NAME")
								+ " " + user + "." + inputDataName);
		m_tableBtn.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae)
			{
				BrowserFrame browserFrame = BrowserFrame.getMainFrame();
				// Owner and name stay null if resolving them throws, and in that case they are
				// passed to isTable as null.
				String owner = null;
				String name = null;
				try
				{
					String taskInputData = m_task.getTransformation().getTransformInputData();

	                // same input and output data: the input is looked up through the XTEXT task of this name
					if (m_task.getTransformation().getTransformInputData().equalsIgnoreCase(
							m_task.getTransformation().getTransformOutputData()))
					{
						// A fresh connection is needed because the constructor's connection was
						// closed once the panel was built.
						Connection conn = null;
						try
						{
							conn = DM4JConnectionManager.getDbConnection();
							String objectName = m_task.getName();

							taskInputData = DMEMetadata.getInstance()
								 				 .getModelNameForTask(conn,"XTEXT",objectName);
						}
						catch (Exception e)
						{ e.printStackTrace(); }
						finally
						{ if(conn!=null) try { conn.close(); } catch(Exception d) {} }
					}

					// If the XTEXT lookup failed, its exception was printed and taskInputData
					// still holds the raw transform input, so the button follows that name
					// instead.
					StringTokenizer token = new StringTokenizer(taskInputData, ".");
					if (token.countTokens() == 2)
					{
						owner = token.nextToken();
						name = token.nextToken();
					}
					else
					{
						owner = DM4JConnectionManager.getUser();
						name = taskInputData;
					}
				}
				catch (Exception x) {}

				final HyperlinkButton modelNameBtn = (HyperlinkButton)ae.getSource();
				modelNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int type = 0;
				Connection conn = null;
				try
				{
					conn = DM4JConnectionManager.getDbConnection();
					// Any object not reported as a table is looked up as a view.
					if(DatabaseMetadata.isTable(conn, owner, name))
						browserFrame.findSchemaObject(owner, name,"TABLE");
					else
						browserFrame.findSchemaObject(owner, name,"VIEW");
				}
				catch(Exception e)
				{e.printStackTrace();}
				finally
				{if(conn!=null) try { conn.close();} catch(Exception x) {} }
				modelNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});

		BrowserFrame.getMainFrame();
		// The output name is used as it stands; unlike the input, it never goes through the XTEXT
		// lookup.
		final String taskOutputData = m_task.getTransformation().getTransformOutputData();

		token = new StringTokenizer(taskOutputData,".");
		user = null;
		String outputDataName = null;
		if (token.countTokens() == 2)
		{
			user = token.nextToken();
			outputDataName = token.nextToken();
		}
		else
		{
			user = DM4JConnectionManager.getUser();
			outputDataName = taskOutputData;
		}

		m_outTableBtn.setText(DM4JResourceUtilities.getUIString("COMMON_TABLE_NAME")
								+ " " + user + "." + outputDataName);
		m_outTableBtn.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae)
			{
				BrowserFrame browserFrame = BrowserFrame.getMainFrame();
				String owner = null;
				String name = null;
				try
				{
					// Read again at click time; it is split the same way as in the label text, so
					// the button opens the object its label names.
					String taskOutputData = m_task.getTransformation().getTransformOutputData();
					StringTokenizer token = new StringTokenizer(taskOutputData, ".");
					if (token.countTokens() == 2)
					{
						owner = token.nextToken();
						name = token.nextToken();
					}
					else
					{
						owner = DM4JConnectionManager.getUser();
						name = taskOutputData;
					}
				}
				catch (Exception x) {}

				final HyperlinkButton modelNameBtn = (HyperlinkButton)ae.getSource();
				modelNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int type = 0;
				Connection conn = null;
				try
				{
					conn = DM4JConnectionManager.getDbConnection();
					if(DatabaseMetadata.isTable(conn, owner, name))
						browserFrame.findSchemaObject(owner, name,"TABLE");
					else
						browserFrame.findSchemaObject(owner, name,"VIEW");
				}
				catch(Exception e)
				{e.printStackTrace();}
				finally
				{if(conn!=null) try { conn.close();} catch(Exception x) {} }
	   		 	modelNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});

		// Time, duration, status and message all come from the handle's latest status.
		ExecutionHandle executionHandle = m_task.getExecutionHandle();

		ExecutionStatus latestStatus = executionHandle.getLatestStatus();
		ExecutionState executionState = latestStatus.getState();

		try
		{
			// A missing or unreadable timestamp is caught, and the not-available text is shown.
			Date date = new Date(latestStatus.getTimestamp().getTime());
			String d = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
			m_time.setText(d);
		}
		catch (Exception e)
		{ m_time.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE")); }

		try
		{
			// A null duration fails on longValue and shows the not-available text.
			long durationSecs = executionHandle.getDurationInSeconds().longValue();
			String d = BrowserUtils.getDuration(durationSecs);
			m_duration.setText(d);
		}
		catch (Exception e)
		{ m_duration.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE")); }

		// The enum constant's name is shown as it is, not localized.
		String runtimeStatus = executionState.name();
		m_status.setText(runtimeStatus);

		String message = latestStatus.getDescription();
		m_message.setText(message);
	}
}
