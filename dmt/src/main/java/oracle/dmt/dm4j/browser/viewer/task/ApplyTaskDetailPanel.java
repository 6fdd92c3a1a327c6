/*
 * Builds a read-only Swing panel that shows the details and latest run status of a data-mining
 * apply task. The constructor borrows one database connection, lays out a fixed grid of labels and
 * hyperlink buttons in jbInit, then fills them in runTimePanelLoad from the task, its model
 * metadata and its execution handle. It closes that connection in finally. The buttons later move
 * the main browser frame to the model, the input table or view, or the output table. Each button
 * click opens and closes its own connection, because the constructor's connection is already
 * closed by then.
 */
package oracle.dmt.dm4j.browser.viewer.task;

import java.awt.Cursor;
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
import javax.datamining.task.apply.ApplyTask;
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
import oracle.dmt.jdm.task.apply.OraDataSetApplyTask;

/**
 * The <code>ApplyTaskDetailPanel</code> is used to display run time
 * statistics for an apply task
 */
public class ApplyTaskDetailPanel extends TaskDetailPanel {
    
    private JLabel m_name = new JLabel();
    private JLabel m_type = new JLabel();
    private HyperlinkButton m_modelNameBtn = new HyperlinkButton();
    private JLabel m_schema = new JLabel();
    private JLabel m_outputSchema = new JLabel();
    private HyperlinkButton m_tableBtn = new HyperlinkButton();
    private HyperlinkButton m_outTableBtn = new HyperlinkButton();
    private JLabel m_time = new JLabel();
    private JLabel m_duration = new JLabel();
    private JLabel m_status = new JLabel();
    /**
     * Stays null until jbInit creates it, so runTimePanelLoad must run after jbInit or setting the
     * message text throws.
     */
    private JTextArea m_message = null;
    
    private JScrollPane m_messagePanel = new JScrollPane();
    // The apply task 
    private ApplyTask m_task = null;
    /**
     * Set by runTimePanelLoad from database metadata and read by the model button at click time;
     * it stays null if the lookup fails.
     */
    private String m_modelType = null;
    private String m_modelName = null;
    
    
    /**
     * Create a <code>ApplyTaskDetailPanel</code> with a given apply task.
     * 
     * @param task
     *            <code>Task</code> - the apply task.
     */
    public ApplyTaskDetailPanel(Task task) {
        super(task);
        Connection dbConn = null;
        try {
            // The connection is used only for the model type lookup during loading, and the
            // finally block closes it whether loading succeeds or throws.
            dbConn = DM4JConnectionManager.getDbConnection();
            // A task that is not an ApplyTask fails this cast; the catch below only prints it, so
            // the panel stays empty.
            m_task = (ApplyTask) getMiningTask();
            jbInit();
            // Layout must come first, because loading writes into components that jbInit creates
            // or adds.
            runTimePanelLoad(dbConn);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbConn != null) {
                try {
                    dbConn.close();
                } catch (Exception ignored) {
                }
            }
        }
     }
    
     
    
    /**
     * Initialize the panel layout GUI
     * 
     * @throws Exception
     *             if an error occurred in building the GUI.
     */
    private void jbInit() throws Exception {
    	// y is the grid row: a label and its value share row y, and the post-increment on the
    	// second call moves the next pair down. Traced: name 0, type 1, input header 2, model 3,
    	// input table 4, output header 5, output table 6, end time 7, duration 8, status 9,
    	// message header 10, message area 11.
    	int y = 0;
    	JLabel cmpLbl = new JLabel(); 
    	cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_NAME"));  
        addComponent(cmpLbl, GriddedPanel.TOPLABELITEMINSETS, y, 1);
        addFilledComponent(m_name, GriddedPanel.TOPVALUEITEMINSETS, y++, 2, GridBagConstraints.HORIZONTAL);
        
        cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_TYPE"));
        addComponent(cmpLbl, GriddedPanel.MIDLABELITEMINSETS, y, 1);
        addComponent(m_type, GriddedPanel.MIDVALUEITEMINSETS, y++, 2);
        
        cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_INPUT_DATA"));
        // A section header takes a whole row, so y is advanced on the label itself and each link
        // button below gets its own row.
        addComponent(cmpLbl, GriddedPanel.TOPLABELITEMINSETS, y++, 1);
        addComponent(m_modelNameBtn, 
        		GriddedPanel.MIDINDENTEDLABELITEMINSETS, y++, 1, 3, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL);
        addComponent(m_tableBtn, 
        		GriddedPanel.MIDINDENTEDLABELITEMINSETS, y++, 1, 3, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL);
        
		cmpLbl = new JLabel();
		cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_OUTPUT_DATA"));
		addComponent(cmpLbl, GriddedPanel.TOPLABELITEMINSETS, y++, 1);
		addComponent(m_outTableBtn, 
				GriddedPanel.MIDINDENTEDLABELITEMINSETS, y++, 1, 3, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL);
		cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_END_TIME"));  
        addComponent(cmpLbl, GriddedPanel.TOPLABELITEMINSETS, y, 1);
        addComponent(m_time, GriddedPanel.TOPVALUEITEMINSETS, y++, 2);
         
        cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_DURATION"));  
        addComponent(cmpLbl, GriddedPanel.MIDLABELITEMINSETS, y, 1);
        addComponent(m_duration, GriddedPanel.MIDVALUEITEMINSETS, y++, 2);
        
        
        cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_STATUS")); 
        addComponent(cmpLbl, GriddedPanel.MIDLABELITEMINSETS, y, 1);
        addComponent(m_status, 
        		GriddedPanel.MIDVALUEITEMINSETS, y++, 2);
        cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("TASK_MESSAGE")); 
        cmpLbl.setDisplayedMnemonic(
        			DM4JResourceUtilities.getUIMnemonic("TASK_MESSAGE"));
        addComponent(cmpLbl, GriddedPanel.TOPLABELITEMINSETS, y++, 1);
        // A 4-row by 10-column area that is read-only and wraps at word boundaries, so long status
        // descriptions stay readable.
        m_message= new JTextArea(4, 10);
        m_message.setEditable(false);
        m_message.setLineWrap(true);
        m_message.setWrapStyleWord(true);
        // Binding the label to the text area lets its mnemonic move focus into the message.
        cmpLbl.setLabelFor(m_message);
        JScrollPane sp = new JScrollPane();
        sp.getViewport().add(m_message);
        addFilledComponent(sp, GriddedPanel.MIDLABELITEMINSETS, y++, 1, 2, 2, GridBagConstraints.BOTH);
        // Clearing any fixed preferred size lets the layout compute the size from the added
        // components.
        setPreferredSize(null);
    }

    /**
     * Load GUI data from a datamining task.
     * 
     * @param dbConn
     *            <code>Connection</code> - a database connection.
     * @exception Exception
     *                if any error occurred.
     */
    private void runTimePanelLoad(Connection dbConn) throws Exception {

		// The return value is discarded.
		BrowserUtils.getBundleInstance();
       
        String taskName = m_task.getName();
        m_name.setText(taskName);
         
		m_modelName = m_task.getModelName();
        // The generic apply label is kept unless the model type is exactly CLASSIFICATION or
        // CLUSTERING.
        String type = DM4JResourceUtilities.getUIString("APPLY_TASK_TYPE");
        
        try {
            // If the lookup throws or returns null (equals then throws), the empty catch keeps the
            // generic label and m_modelType may stay null.
            m_modelType = DMEMetadata.getInstance().getModelType(dbConn, m_modelName);
            if (m_modelType.equals("CLASSIFICATION"))
                type = DM4JResourceUtilities.getUIString("APPLY_TASK_TYPE_CLASSIFICATION");
            else if (m_modelType.equals("CLUSTERING"))
                type = DM4JResourceUtilities.getUIString("APPLY_TASK_TYPE_CLUSTERING");
        } catch (Exception e) { 			
		}
        m_type.setText(type);
         
		m_modelNameBtn.setText(DM4JResourceUtilities.getUIString("COMMON_MODEL_NAME")
				+ " " + m_modelName);
		
		// The wait cursor is shown only while findComponent runs, and the model type is read when
		// the button is clicked.
		m_modelNameBtn.addActionListener(new ActionListener() {
		    @Override
			public final void actionPerformed(ActionEvent evt) {
		    	BrowserFrame mf = BrowserFrame.getMainFrame();
		    	  		    	
		    	HyperlinkButton bt = (HyperlinkButton)evt.getSource();
		    	
			    bt.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    		// The model name is read from the task again here rather than from m_modelName.
	    		mf.findComponent(m_modelType, m_task.getModelName(), true, true);
			    bt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		    }
		});
		
		// The return value is discarded.
		BrowserFrame.getMainFrame();
		// A task that is not an OraDataSetApplyTask fails here; the exception propagates to the
		// constructor, and the remaining fields stay blank.
		String table = ((OraDataSetApplyTask) m_task).getApplyData().getURI();
		
		String s1;
		String s2;
		
		// Only exactly two dot-separated parts count as schema plus name. For example,
		// "SALES.CUST" gives schema SALES and name CUST. "CUST" gives the current user and CUST.
		// "A.B.C" has three tokens, so it uses the current user with the whole string "A.B.C" as
		// the name.
		StringTokenizer tok = new StringTokenizer(table, ".");			
		if (tok.countTokens() == 2) {
			s1 = tok.nextToken(); // schema
			s2 = tok.nextToken(); // query (view or table) name
		} else {
			s1 = DM4JConnectionManager.getUser(); // schema
			s2 = table;
		}	
		
		m_tableBtn.setText(DM4JResourceUtilities.getUIString("COMMON_TABLE_NAME")
				+ " " + s1 + "." + s2);
		// The schema and name are worked out again on each click. If getURI throws, both stay null
		// and are still passed to the lookup below.
		m_tableBtn.addActionListener(new ActionListener() {
			    @Override
				public final void actionPerformed(ActionEvent evt) {
		    	BrowserFrame mf = BrowserFrame.getMainFrame();
		    	
		    	String s1 = null;
		    	String s2 = null;
		    	
		    	try {
		    		String table = ((OraDataSetApplyTask) m_task).getApplyData().getURI();
			    	StringTokenizer tok = new StringTokenizer(table, ".");
					if (tok.countTokens() == 2) {
						s1 = tok.nextToken(); // schema
						s2 = tok.nextToken(); // query (view or table) name
					} else {
						s1 = DM4JConnectionManager.getUser(); // schema
						s2 = table;
					}	
		    	} catch (JDMException e) {}
		    			    	
		    	HyperlinkButton bt = (HyperlinkButton)evt.getSource();
			    bt.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			    // This connection belongs to the click alone and is closed in finally.
			    Connection conn = null;
			    try {
			    	conn = DM4JConnectionManager.getDbConnection();									
			    	// Any object that isTable does not report as a table is searched for as a
			    	// view.
			    	if (DatabaseMetadata.isTable(conn, s1, s2)) {
			    		mf.findSchemaObject(s1, s2, "TABLE");
		        	} else {	
				    	mf.findSchemaObject(s1, s2, "VIEW");			    	
		        	}					    	
				 } catch (Exception evt2) {			
					 evt2.printStackTrace();	
				 } finally {
				     if (conn != null) {
				    	 try {conn.close();} catch (Exception e) {}
				     }
				 }	
			 	// The hand cursor comes back even after a failure, because every exception above
			 	// is caught.
			 	bt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		    }
		});
		
		OraDataSetApplyTask applyTask = (OraDataSetApplyTask) m_task;
		String user = DM4JConnectionManager.getUser();
		// Unlike the input, the output destination is not parsed; it is always shown and searched
		// under the current connection user.
		String outputTableName = applyTask.getApplyOutputDestination();    
		m_outTableBtn.setText(DM4JResourceUtilities.getUIString("COMMON_TABLE_NAME")
				+ " " + user + "." + outputTableName);
		m_outTableBtn.addActionListener(new ActionListener() {
			    @Override
				public final void actionPerformed(ActionEvent evt) {
		    	BrowserFrame mf = BrowserFrame.getMainFrame();
		    	
		    	OraDataSetApplyTask applyTask = (OraDataSetApplyTask) m_task;
				String s1 = DM4JConnectionManager.getUser(); // schema
				String s2 = applyTask.getApplyOutputDestination(); // table name
		    			    	
		    	HyperlinkButton bt = (HyperlinkButton) evt.getSource();
			    bt.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			    Connection conn = null;
			    try {
			    	conn = DM4JConnectionManager.getDbConnection();									
			    	if (DatabaseMetadata.isTable(conn, s1, s2)) {
			    		mf.findSchemaObject(s1, s2, "TABLE");
		        	} else {	
				    	mf.findSchemaObject(s1, s2, "VIEW");			    	
		        	}					    	
				 } catch (Exception e) {			
					 e.printStackTrace();	
				 } finally {
				     if (conn != null) {
				    	 try {conn.close();} catch (Exception e) {}
				     }
				 }	
			 	bt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		    }
		});
		  
		 // The latest status provides the end time, state and message; the handle itself provides
		 // the duration.
		 ExecutionHandle eh = m_task.getExecutionHandle();
         
         // RUNTIME MESSAGES
         
		 ExecutionStatus status = eh.getLatestStatus();
		 ExecutionState state = status.getState();
		 String msg;
		 	
         try {
             // A missing timestamp throws here and is caught, and the label then shows the
             // not-available text.
             Date timeCompleted = new Date(
                     status.getTimestamp().getTime());
             // The date and time use the default locale's SHORT style for both parts.
             String time = DateFormat.getDateTimeInstance(
                     DateFormat.SHORT, DateFormat.SHORT)
                     .format(timeCompleted);
             m_time.setText(time);
         } catch (Exception e) {
             m_time.setText(DM4JResourceUtilities
                     .getUIString("COMMON_NOT_AVAILABLE"));
         }
         
         try{                   
             // A null duration throws when it is unboxed, which also leads to the not-available
             // text.
             Integer duration = eh.getDurationInSeconds();
             String strDuration =
             BrowserUtils.getDuration(duration.longValue());
             m_duration.setText(strDuration);
         } catch (Exception e){
             m_duration.setText(DM4JResourceUtilities
                     .getUIString("COMMON_NOT_AVAILABLE"));                        
         }
         
         // The raw enum constant name is shown, not a localized string.
         msg = state.name();
         m_status.setText(msg);
         
		 String message = status.getDescription();
		 // JTextArea treats a null description as empty text.
		 m_message.setText(message);
    }
}
