/*
 * Lays out a two-column Swing grid showing a classification test task's name, type, start and end
 * date and time, model name, positive target value, and input and output schema and table, then
 * fills the values from the owning viewer. The constructor places every label first (jbInit) and
 * then loads values and listeners (runTimePanelLoad), which reads everything through m_parent. The
 * model-name button looks up the model type over a new database connection and opens a
 * mining-result viewer frame on the event thread. Both table buttons share one handler that opens
 * a data viewer on a background thread.
 */
package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Locale;

import javax.datamining.supervised.classification.ClassificationTestMetrics;
import javax.swing.JLabel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.HyperlinkButtonDataSource;
import oracle.dmt.dm4j.browser.HyperlinkButtonMiningResult;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.activity.MiningResultViewerFrame;
import oracle.dmt.dm4j.browser.viewer.activity.OutputDataViewerFrame;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;

/**
 * This class implements the panel that displays the task information for classification test metrics viewer
 */
public class TaskPanel extends GriddedPanel
{
	JLabel               m_name          = new JLabel();
	JLabel               m_target        = new JLabel();
	JLabel               m_type          = new JLabel();
	/**
	 * Its leaf node data is set only when it is clicked, after the model type has been looked up.
	 */
	HyperlinkButtonMiningResult m_modelNameBtn  = new HyperlinkButtonMiningResult();
	JLabel               m_inSchema      = new JLabel();
	HyperlinkButtonDataSource   m_inTable       = new HyperlinkButtonDataSource(); 
	JLabel               m_startDate     = new JLabel();
	JLabel               m_startTime     = new JLabel();
	JLabel               m_endDate       = new JLabel();
	JLabel               m_endTime       = new JLabel();
	JLabel               m_outSchema     = new JLabel();
	HyperlinkButtonDataSource   m_outTable      = new HyperlinkButtonDataSource(); 
	/**
	 * Assigned in the constructor before runTimePanelLoad, which reads all task values from it; it
	 * stays null only if the constructor is bypassed.
	 */
	ClassificationTestMetricsViewer m_parent        = null;
	
	/**
	 * Creates a TaskPanel for a classification test task result
	 * 
	 * @param owner
	 * 			the visualizer parent of this panel
	 */
	public TaskPanel(ClassificationTestMetricsViewer owner)
	{      
		// Any exception from layout or loading is printed and swallowed, so the panel can still be
		// shown with some values left blank.
		try    
		{
			// Must come before runTimePanelLoad, because every value it shows is read from
			// m_parent.
			m_parent = owner;
			jbInit();
			runTimePanelLoad();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the help ID of this panel.
	 * 
	 * @return The classification test task help ID.
	 */
	public String getHelpId() {
		return "CLASS_TESTMETRICS_TASK";
	}
	
	/**
	 * This method draws the view.
	 * 
	 * @exception Exception
	 *                if the panel cannot be created.
	 */
	private void jbInit() throws Exception
	{
		// Each label and its value share a row, and only the value call increments the counter:
		// name sits on row 1, type on row 2, start date on row 3, and so on.
		int row = 1;
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_NAME")), //NAME Label
				GriddedPanel.TOPLABELITEMINSETS, row, 1);
		addComponent(m_name, GriddedPanel.TOPVALUEITEMINSETS, row++, 2); //NAME value
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_TYPE")), //TYPE Label
				GriddedPanel.MIDLABELITEMINSETS, row, 1);
		// The type text is fixed here and is not set again in runTimePanelLoad.
		m_type = new JLabel(DM4JResourceUtilities.getUIString("TEST_RESULT_CLASS_MODEL_TEST"));
		addComponent(m_type, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); //TYPE value
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_START_DATE")), //START DATE Label
				GriddedPanel.MIDLABELITEMINSETS, row, 1);
		addComponent(m_startDate, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); // START DATE value
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_START_TIME")), //START TIME Label
				GriddedPanel.MIDLABELITEMINSETS, row, 1);
		addComponent(m_startTime, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); //START TIME value
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_END_DATE")), //END DATE Label
				GriddedPanel.MIDLABELITEMINSETS, row, 1);
		addComponent(m_endDate, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); //END DATE value
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_END_TIME")), //END TIME Label
				GriddedPanel.MIDLABELITEMINSETS, row, 1);
		addComponent(m_endTime, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); //END TIME value
		
		// Model Name
		JLabel modelName = new JLabel(DM4JResourceUtilities.getUIString("TEST_RESULT_MODEL_NAME"));
		modelName.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("TEST_RESULT_MODEL_NAME"));
		// Uses the longer overload to give an explicit anchor and no fill, so the label and the
		// hyperlink button keep their natural sizes.
		addComponent(modelName, GriddedPanel.TOPLABELITEMINSETS, row, 1, 1, 1, 
				GridBagConstraints.WEST, GridBagConstraints.NONE);
		addComponent(m_modelNameBtn, GriddedPanel.TOPVALUEITEMINSETS, row++, 2, 1, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE); 
		// Ties the label's mnemonic to the button, so the shortcut key moves focus to the model
		// link.
		modelName.setLabelFor(m_modelNameBtn);
		
		// Target attribute value
		JLabel targetValue = new JLabel(DM4JResourceUtilities.getUIString("LIFT_TASK_POSITIVE_TARGET"));
		targetValue.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic("LIFT_TASK_POSITIVE_TARGET"));
		addComponent(targetValue, GriddedPanel.MIDLABELITEMINSETS, row, 1); //Target attribute value Label
		addComponent(m_target, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); //Target attribute value value

		// Section headers have no value column, so they advance the row themselves.
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_INPUT_DATA")), //INPUT Label
				GriddedPanel.TOPLABELITEMINSETS, row++, 1);
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_SCHEMA")), //INPUT SCHEMA NAME Label
				GriddedPanel.MIDINDENTEDLABELITEMINSETS, row, 1);
		addComponent(m_inSchema, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); //INPUT SCHEMA NAME value
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW")), //INPUT TABLE NAME Label
				GriddedPanel.MIDINDENTEDLABELITEMINSETS, row, 1);
		addComponent(m_inTable, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); //INPUT TABLE NAME value
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_OUTPUT_DATA")), //OUTPUT Label
				GriddedPanel.TOPLABELITEMINSETS, row++, 1);
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_SCHEMA")), //OUTPUT SCHEMA NAME Label
				GriddedPanel.MIDINDENTEDLABELITEMINSETS, row, 1);
		addComponent(m_outSchema, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); //OUTPUT SCHEMA NAME value
		addComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_TABLE_OR_VIEW")), //OUTPUT TABLE NAME Label
				GriddedPanel.MIDINDENTEDLABELITEMINSETS, row, 1);
		addComponent(m_outTable, GriddedPanel.MIDVALUEITEMINSETS, row++, 2); //OUTPUT TABLE NAME value    
		// A blank label that fills both directions takes up the leftover space, so the rows above
		// stay packed at the top.
		addFilledComponent(new JLabel(" "), //Filler JLabel for End of page
				GriddedPanel.TOPLABELITEMINSETS, row++, 1, 4, 2, GridBagConstraints.BOTH);
	}		

	/**
	 * Fills in information from metadata and sets listeners for the model name, input table and output table buttons.
	 * 
	 * @throws Exception
	 *  if an error occurs
	 */
	private void runTimePanelLoad() throws Exception {
		
		// Declared final so the model button's anonymous listener can read it when clicked.
		final ClassificationTestMetrics testMetrics = m_parent.getClassificationTestMetrics();
		
		String testMetricsName = m_parent.getTaskName();
		m_name.setText(testMetricsName); 

		java.util.Date startDate = m_parent.getCreationDate();
		java.sql.Timestamp endDate = m_parent.getCompletionTimestamp();

		// Date and time are formatted separately in the default locale's SHORT style; a null start
		// date sets both labels to null text.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		String sdate = null;
		if (startDate != null)
			sdate = df.format(startDate);
		m_startDate.setText(sdate);

		df = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
		String stime = null;
		if (startDate != null)
			stime = df.format(startDate);
		m_startTime.setText(stime);

		df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		String edate = null;
		// The end labels are changed only when a completion timestamp exists; otherwise they keep
		// their initial empty text.
		if (endDate != null) {
			edate = df.format(endDate);
			m_endDate.setText(edate);
		}

		df = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
		String etime = null;
		if (endDate != null) {
			etime = df.format(endDate);
			m_endTime.setText(etime);
		}

		String modelName = testMetrics.getModelName();
		m_modelNameBtn.setText(modelName);
		m_modelNameBtn.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				HyperlinkButtonMiningResult modelBtn = (HyperlinkButtonMiningResult) e.getSource();
				// The wait cursor is shown while the database lookup runs; the hand cursor is
				// restored on both the success and the failure paths.
				modelBtn.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// The name is read again from the captured metrics at click time, not taken from
				// the button text.
				final String modelNameStatic = testMetrics.getModelName();
				Connection conn = null;
				try { 
					conn = DM4JConnectionManager.getDbConnection();
					// Get the model type
					String modelType = BrowserUtils.getModelType(conn, modelNameStatic);
					LeafNodeData modelNameLeafNodeData = new LeafNodeData(modelNameStatic, modelType);
					modelBtn.setLeafNodeData(modelNameLeafNodeData);
					modelBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					// The frame is built from the button, which now carries the model name and
					// type as leaf node data.
					new MiningResultViewerFrame(modelBtn);
				} catch(Exception ex) {
					modelBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					ex.printStackTrace();
				} finally {
					try {
						// If getDbConnection threw, conn is still null here, and the resulting
						// exception is ignored by the empty catch.
						conn.close();
					} catch (Exception ex) { /**Do nothing**/ }
				}
			}
		});
		
		String target = m_parent.getTargetValue();
		// A null target value is shown as the localized not-available string instead of an empty
		// label.
		m_target.setText(target == null ? DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE") : target);
		
		String inSchemaName = m_parent.getSchemaName();
		m_inSchema.setText(inSchemaName);
		String inTableName = m_parent.getInputTableName();
		m_inTable.setText(inTableName);
		m_inTable.setActive(true);
		// The schema and table names used for lookups have their double quotes trimmed, while the
		// displayed text keeps the names exactly as returned by the parent.
		m_inTable.setSchemaName(DM4JStringUtils.trimDoubleQuotes(inSchemaName));
		m_inTable.setTableName(DM4JStringUtils.trimDoubleQuotes(inTableName));
		// The input table uses the same handler as the output table; the handler works only from
		// the clicked button's own schema and table.
		m_inTable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				selectOutputData_actionPerformed(e); 
			} 
		});

		// The output schema is taken from the same parent value as the input schema.
		String outSchemaName = m_parent.getSchemaName();
		m_outSchema.setText(outSchemaName);
		String outTableName = m_parent.getTestOutputResultName();
		m_outTable.setText(outTableName);
		m_outTable.setActive(true);
		m_outTable.setSchemaName(DM4JStringUtils.trimDoubleQuotes(outSchemaName));
		m_outTable.setTableName(DM4JStringUtils.trimDoubleQuotes(outTableName));
		m_outTable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				selectOutputData_actionPerformed(e); 
			} 
		});
    }

	/**
	 * Displays the data of the table or view behind the clicked hyperlink, on a separate thread.
	 * 
	 * @param ev action event that triggered this method
	 */
	private void selectOutputData_actionPerformed(ActionEvent ev) {
		try {
			// The cast holds because this handler is registered only on the two
			// HyperlinkButtonDataSource buttons.
			final HyperlinkButtonDataSource hyperLink = (HyperlinkButtonDataSource) ev.getSource();
			Runnable runner = new Runnable() {
				public void run() {
					Connection conn = null;
					try {
						conn = DM4JConnectionManager.getDbConnection();
						// The view flag must be set before the frame is built, because the frame
						// receives the button itself.
						if (DatabaseMetadata.isTable(conn, hyperLink.getSchemaName(), hyperLink.getTableName()))
							hyperLink.setIsView(false);
						else
							hyperLink.setIsView(true);
						
						OutputDataViewerFrame dataFrame = new OutputDataViewerFrame(hyperLink);

					} catch(Exception e) {
						e.printStackTrace();
					} finally {
						try {
							// Closing in finally releases the connection on both paths; if
							// getDbConnection failed, conn is null and the printed exception is
							// the only effect.
							conn.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}  
				}
			};
			// Running on a separate thread lets the click handler return without waiting for the
			// table check or the viewer setup.
			Thread t = new Thread(runner);
			t.setPriority(Thread.NORM_PRIORITY); 
			t.start();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
 	 
}
