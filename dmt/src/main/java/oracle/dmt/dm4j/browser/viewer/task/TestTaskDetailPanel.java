/*
 * Builds a read-only Swing detail panel for a supervised test task. The constructor casts the task
 * held by the superclass, lays out label and value rows with jbInit, then fills them in
 * runTimePanelLoad using one database connection that is closed afterwards. The model, test-data
 * and result entries are hyperlink buttons. Their listeners ask the main browser frame to locate
 * the matching object when clicked, and the test-data listener opens its own connection for that.
 * An exception during construction is printed, and every field not yet filled stays blank.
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
import javax.datamining.JDMException;
import javax.datamining.base.Task;
import javax.datamining.supervised.TestTask;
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
import oracle.dmt.jdm.supervised.OraTestTask;

/**
 * <code>TestTaskDetailPanel</code> creates a GUI diaplying Test task properties
 *
 */

public class TestTaskDetailPanel extends TaskDetailPanel
{
	private JLabel m_name           = new JLabel();
	private JLabel m_type           = new JLabel();
	private HyperlinkButton m_modelNameBtn   = new HyperlinkButton();
	private HyperlinkButton m_tableBtn       = new HyperlinkButton();
	private HyperlinkButton m_resultNameBtn  = new HyperlinkButton();
	private HyperlinkButton m_settingsNameBtn = new HyperlinkButton();
	private JLabel m_time       = new JLabel();
	private JLabel m_duration   = new JLabel();
	private JLabel m_status     = new JLabel();
	private JTextArea m_message = null;
	private TestTask m_task = null;
	private String m_modelName = null;
	/**
	 * Filled by runTimePanelLoad and read by the model button listener as the component type it
	 * passes to findComponent; it stays null when the metadata lookup fails.
	 */
	private String m_modelType = null;
	private String m_taskType = null;
	private String m_settingsName = null;
	JScrollPane m_messagePanel = new JScrollPane();
	/**
	 * Constructor
	 *
	 * @param task <code>Task</code>
	 */
	public TestTaskDetailPanel(Task task)
	{
		super(task);
		Connection conn = null;
		try
		{
			conn = DM4JConnectionManager.getDbConnection();
			// A task that is not a TestTask throws ClassCastException here, which the catch below
			// prints, so neither layout nor loading happens.
			m_task = (TestTask) getMiningTask();
			jbInit();
			// Must follow jbInit, because m_message is only created there and runTimePanelLoad
			// calls setText on it.
			runTimePanelLoad(conn);
		}
		catch(Exception e)
		{ e.printStackTrace(); }
		finally
		{ if(conn!=null) try { conn.close(); } catch(Exception d) {} }
	}

	/**
	 * Initialize the display
	 *
	 * @throws Exception if something goes wrong
	 */
	private void jbInit() throws Exception
	{
		// A row holding a label and its value uses curRow for the label and curRow++ for the
		// value, while a section heading takes a row by itself; this gives name 0, type 1, input
		// heading 2, model 3, table 4, output heading 5, result 6, end time 7, duration 8, status
		// 9, message label 10 and message area 11.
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
		addComponent(m_modelNameBtn,GriddedPanel.MIDINDENTEDLABELITEMINSETS,
		             curRow++, 1, 3, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL);
		addComponent(m_tableBtn, GriddedPanel.MIDINDENTEDLABELITEMINSETS,
		             curRow++, 1, 3, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL);

		label = new JLabel();
		label.setText(DM4JResourceUtilities.getUIString("COMMON_OUTPUT_DATA"));
		addComponent(label, GriddedPanel.TOPLABELITEMINSETS, curRow++, 1);
		addComponent(m_resultNameBtn,GriddedPanel.MIDINDENTEDLABELITEMINSETS,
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
        // Ties the label's mnemonic to the text area, so the keystroke moves focus into the
        // message.
        label.setLabelFor(m_message);
        JScrollPane messagePanel = new JScrollPane();
		messagePanel.getViewport().add(m_message);
		addFilledComponent(messagePanel,GriddedPanel.MIDLABELITEMINSETS, curRow++, 1, 2, 2, GridBagConstraints.BOTH);

		// A null preferred size makes Swing ask the layout manager for the size, so the panel fits
		// the rows added above.
		setPreferredSize((Dimension)null);
	}

	/**
	 * Intitalize the runtime data in the display
	 *
	 * @param conn <code>Connection</code>
	 */
	private void runTimePanelLoad(Connection conn) throws Exception
	{
		BrowserUtils.getBundleInstance();

		String objectName = m_task.getName();
		m_name.setText(objectName);
		m_modelName = m_task.getModelName();
		
		// Default type text, replaced only for CLASSIFICATION or CLUSTERING models; any other
		// model type, or a failed lookup (including a null type), keeps it.
		m_taskType = DM4JResourceUtilities.getUIString("TEST_TASK_TYPE");
		try
		{
			m_modelType = DMEMetadata.getInstance().getModelType(conn, m_modelName);

			if (m_modelType.equals("CLASSIFICATION"))
			{
				m_taskType = DM4JResourceUtilities.getUIString("TEST_TASK_TYPE_CLASSIFICATION");
			}
			else
			if (m_modelType.equals("CLUSTERING"))
			{
				m_taskType = DM4JResourceUtilities.getUIString("TEST_TASK_TYPE_CLUSTERING");
			}
		}
		catch(Exception ex)
		{
			// ignore; use default
		}
		m_type.setText(m_taskType);

		m_modelNameBtn.setText(DM4JResourceUtilities.getUIString("COMMON_MODEL_NAME")
								+ " " + m_modelName);
		// The wait cursor is shown while the frame searches for the model and is then set back to
		// the hand cursor; the model name is read from the task again at click time.
		m_modelNameBtn.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae)
			{
				final BrowserFrame browserFrame = BrowserFrame.getMainFrame();
				final HyperlinkButton modelNameBtn  = (HyperlinkButton)ae.getSource();
				modelNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				browserFrame.findComponent(m_modelType, m_task.getModelName(), true, true);

				modelNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});

		BrowserFrame.getMainFrame();

		final String taskInputData;
		// The test data's URI is split on dots: "OWNER.TABLE" gives owner OWNER and name TABLE,
		// while "TABLE" (one token) or "A.B.C" (three tokens) keeps the whole string as the name
		// under the connection's user.
		taskInputData = ((oracle.dmt.jdm.supervised.OraTestTask)m_task).getTestData().getURI();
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
				// Parses the URI again at click time. If getURI throws JDMException, the owner
				// stays empty and the name falls back to getTestDataName.
				String user = "";
				String inputDataName = m_task.getTestDataName();
				try
				{
					String taskInputData = ((oracle.dmt.jdm.supervised.OraTestTask)m_task).getTestData().getURI();
					StringTokenizer token = new StringTokenizer(taskInputData,".");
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
				}
				catch (JDMException jx) {}
				final HyperlinkButton modelNameBtn = (HyperlinkButton)ae.getSource();
				modelNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int type = 0;
				Connection conn = null;
				try
				{
					conn = DM4JConnectionManager.getDbConnection();
					// Anything that isDatabaseMetadata does not report as a table is looked up as
					// a view.
					if(DatabaseMetadata.isTable(conn, user, inputDataName))
						browserFrame.findSchemaObject(user, inputDataName,"TABLE");
					else
						browserFrame.findSchemaObject(user, inputDataName,"VIEW");
				}
				catch(Exception e)
				{e.printStackTrace();}
				finally
				{if(conn!=null) try { conn.close();} catch(Exception x) {} }
				modelNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});

		// Held in a final local so the listener below can use the name that was shown when the
		// panel was built.
		final String resultName = m_task.getTestMetricsName();
		m_resultNameBtn.setText(DM4JResourceUtilities.getUIString("COMMON_TABLE_RESULT_NAME")
								+ " " + resultName);
		m_resultNameBtn.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae)
			{
				final BrowserFrame browserFrame = BrowserFrame.getMainFrame();
				final HyperlinkButton resultNameBtn  = (HyperlinkButton)ae.getSource();
				resultNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				browserFrame.findComponent("TEST_RESULT", resultName, true, true);

				resultNameBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});

		// Time, duration, status and message all come from the handle's latest status.
		ExecutionHandle executionHandle = m_task.getExecutionHandle();

		ExecutionStatus latestStatus = executionHandle.getLatestStatus();
		ExecutionState executionState = latestStatus.getState();

		try
		{
			// If the timestamp is missing or unreadable, the exception is caught and the
			// not-available text is shown instead.
			Date date = new Date(latestStatus.getTimestamp().getTime());
			String d = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
			m_time.setText(d);
		}
		catch (Exception e)
		{ m_time.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE")); }

		try
		{
			// A null duration fails on longValue and falls through to the not-available text.
			long durationSecs = executionHandle.getDurationInSeconds().longValue();
			String d = BrowserUtils.getDuration(durationSecs);
			m_duration.setText(d);
		}
		catch (Exception e)
		{ m_duration.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE")); }

		// The enum constant's name is shown as it is, not as a localized string.
		String runtimeStatus = executionState.name();
		m_status.setText(runtimeStatus);

		String message = latestStatus.getDescription();
		m_message.setText(message);
	}
}
