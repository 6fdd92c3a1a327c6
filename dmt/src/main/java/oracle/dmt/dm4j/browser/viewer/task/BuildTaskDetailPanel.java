/*
 * Builds a read-only Swing panel that shows the details and latest run status of a data-mining
 * build task. The constructor borrows one database connection, lays out the grid in jbInit, then
 * fills it in runTimePanelLoad from the task, its model metadata and its execution handle, and
 * closes the connection in finally. The input section links to the build data table or view. The
 * output section links to the built model and to its build result. Each click finds the object in
 * the main browser frame, and the table link opens and closes its own connection.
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
import javax.datamining.task.BuildTask;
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
import oracle.dmt.jdm.task.OraBuildTask;

/**
 * The <code>BuildTaskDetailPanel</code> is used to display run time
 * statistics for a build task
 */
public class BuildTaskDetailPanel extends TaskDetailPanel {
    private JLabel m_name = new JLabel();
    private JLabel m_type = new JLabel();
    private HyperlinkButton m_modelNameBtn = new HyperlinkButton();
    private HyperlinkButton m_tableBtn = new HyperlinkButton();
    private HyperlinkButton m_resultNameBtn = new HyperlinkButton();
    private JLabel m_time = new JLabel();
    private JLabel m_duration = new JLabel();
    private JLabel m_status = new JLabel();
    /**
     * Stays null until jbInit creates it, so runTimePanelLoad must follow jbInit.
     */
    private JTextArea m_message = null;
    // The build task 
    
    private BuildTask m_task;
    
    /**
     * Filled from metadata during loading and used by the model button; it stays null if the
     * lookup fails.
     */
    private String m_modelType = null;
    private String m_modelName = null;
    
    JScrollPane m_messagePanel = new JScrollPane();
    
    /**
     * Create a <code>BuildTaskDetailPanel</code> with a given build task.
     * 
     * @param task
     *            <code>Task</code> - the build task.
     */
    public BuildTaskDetailPanel(Task task) {
      super(task);
      Connection dbConn = null;
                    
      try {
      	// The connection is only used for the model type lookup and is closed in finally even when
      	// loading throws.
      	dbConn = DM4JConnectionManager.getDbConnection();
      	// A task that is not a BuildTask fails this cast, and the catch only prints it, so the
      	// panel stays empty.
      	m_task = (BuildTask) getMiningTask();
      	// Layout must run before loading, which writes into components that jbInit creates or
      	// adds.
      	jbInit();
      	runTimePanelLoad(dbConn);
     } catch (Exception e) {
         e.printStackTrace();
     } finally {
         if (dbConn != null) {
         	 try {dbConn.close();} catch (Exception ignored) {}
         }
     }
    }

    /**
     * Initialize the panel layout GUI
     * 
     * @throws Exception
     *             if an error occurred in building the GUI.
     */
    private void  jbInit() throws Exception {
    	// y is the grid row. Traced: name 0, type 1, input header 2, input table 3, output header
    	// 4, model 5, result 6, end time 7, duration 8, status 9, message header 10, message area
    	// 11.
    	int y = 0;
    	JLabel cmpLbl = new JLabel();
		
        cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_NAME"));  
        addComponent(cmpLbl, GriddedPanel.TOPLABELITEMINSETS, y, 1);
        addFilledComponent(m_name,
        		GriddedPanel.TOPVALUEITEMINSETS, y++, 2, GridBagConstraints.HORIZONTAL);
         
        cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_TYPE"));
        addComponent(cmpLbl, GriddedPanel.MIDLABELITEMINSETS, y, 1);
        addComponent(m_type, 
        		GriddedPanel.MIDVALUEITEMINSETS, y++, 2);
        
        cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_INPUT_DATA"));
        // A header row advances y on the label itself, so each link button below sits on its own
        // row.
        addComponent(cmpLbl, GriddedPanel.TOPLABELITEMINSETS, y++, 1);
        addComponent(m_tableBtn, 
        		GriddedPanel.MIDINDENTEDLABELITEMINSETS, y++, 1, 3, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL);
        cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("COMMON_OUTPUT_DATA"));
        addComponent(cmpLbl, GriddedPanel.TOPLABELITEMINSETS, y++, 1);
        addComponent(m_modelNameBtn, 
        		GriddedPanel.MIDINDENTEDLABELITEMINSETS, y++, 1, 3, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL);
        addComponent(m_resultNameBtn, 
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
        addComponent(m_status, GriddedPanel.MIDVALUEITEMINSETS, y++, 2); 
        cmpLbl = new JLabel();
        cmpLbl.setText(DM4JResourceUtilities.getUIString("TASK_MESSAGE")); 
        cmpLbl.setDisplayedMnemonic(
        			DM4JResourceUtilities.getUIMnemonic("TASK_MESSAGE"));
        addComponent(cmpLbl, GriddedPanel.TOPLABELITEMINSETS, y++, 1);
        // A 4-row by 10-column area that is read-only and wraps at word boundaries.
        m_message= new JTextArea(4, 10);        
        m_message.setEditable(false);
        m_message.setLineWrap(true);
        m_message.setWrapStyleWord(true);
        // The label's mnemonic moves focus to the message area.
        cmpLbl.setLabelFor(m_message);
        JScrollPane sp = new JScrollPane();
        sp.getViewport().add(m_message);
        addFilledComponent(sp, GriddedPanel.MIDLABELITEMINSETS, y++, 1, 2, 2, GridBagConstraints.BOTH);
        // Clearing a fixed preferred size lets the layout size the panel from its contents.
        setPreferredSize(null);
    }
    
    /**
     * Load GUI data from a datamining task
     * 
     * @param dbConn
     *            <code>Connection</code> - a database connection.
     * @exception Exception
     *                if any error occured.
     */

	private void  runTimePanelLoad(Connection dbConn) throws Exception {
	    	
		// The return value is discarded.
		BrowserUtils.getBundleInstance();
			   
		String taskName = m_task.getName();
		m_name.setText(taskName);
			   
		m_modelName = m_task.getModelName();
		// The generic build label is kept unless the model type exactly matches one of the four
		// names below.
		String type = DM4JResourceUtilities.getUIString("BUILD_TASK_TYPE"); 
	        
		try {
			// A throwing lookup or a null type (equals then throws) is swallowed, so the generic
			// label is kept and m_modelType may stay null.
			m_modelType = DMEMetadata.getInstance().getModelType(dbConn, m_modelName);	                     
			if (m_modelType.equals("CLASSIFICATION"))
				type = DM4JResourceUtilities.getUIString("BUILD_TASK_TYPE_CLASSIFICATION"); 
			else if (m_modelType.equals("ASSOCIATION_RULES"))
				type = DM4JResourceUtilities.getUIString("BUILD_TASK_TYPE_ASSOCIATION");
			else if (m_modelType.equals("ATTRIBUTE_IMPORTANCE"))
				type = DM4JResourceUtilities.getUIString("BUILD_TASK_TYPE_ATTRIBUTE");	
			else if (m_modelType.equals("CLUSTERING"))
				type = DM4JResourceUtilities.getUIString("BUILD_TASK_TYPE_CLUSTERING");					 
		} catch (Exception e) { 			
		}
		m_type.setText(type);
			   
		m_modelNameBtn.setText(
				DM4JResourceUtilities.getUIString("COMMON_MODEL_NAME")
				+ " " + m_modelName);
			    
		m_modelNameBtn.addActionListener(new ActionListener() {
			    @Override
				public final void actionPerformed(ActionEvent evt) {
				 	BrowserFrame mf = BrowserFrame.getMainFrame();
				 		    	
				 	HyperlinkButton bt = (HyperlinkButton) evt.getSource();
				 	
				 	bt.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				    // The click uses the type and name stored during loading; the wait cursor
				    // covers only the search.
				    mf.findComponent(m_modelType, m_modelName, true, true);						    	  
				 	bt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				  }
		});
		
		// The return value is discarded.
		BrowserFrame.getMainFrame();
		// A task that is not an OraBuildTask fails here and the exception reaches the constructor,
		// leaving later fields blank.
		String table = ((OraBuildTask) m_task).getBuildData().getURI();
			   
		String s1;
		String s2;
		
		// Exactly two dot-separated tokens mean schema plus name: "HR.EMP" gives HR and EMP, while
		// "EMP" or "A.B.C" fall back to the current user with the whole string as the name.
		StringTokenizer tok = new StringTokenizer(table, ".");			
		if (tok.countTokens() == 2) {
			s1 = tok.nextToken(); // schema
			s2 = tok.nextToken(); // query (view or table) name
		} else {
			s1 = DM4JConnectionManager.getUser(); // schema
			s2 = table;
		}	
		
		m_tableBtn.setText(DM4JResourceUtilities.getUIString("COMMON_TABLE_NAME")
				+  " " + s1 + "." + s2);
					    
		// The URI is parsed again on each click; if getURI throws, both parts stay null and go to
		// the lookup as null.
		m_tableBtn.addActionListener(new ActionListener() {
			    @Override
				public final void actionPerformed(ActionEvent evt) {
		    		BrowserFrame mf = BrowserFrame.getMainFrame();
		    	
		    		String s1 = null;
		    		String s2 = null;
		    	
		    		try {
		    			String table = ((OraBuildTask) m_task).getBuildData().getURI();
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

		    		// The constructor's connection is closed by click time, so the click opens its
		    		// own and closes it in finally.
		    		Connection conn = null; 
		    		try {
		    			conn = DM4JConnectionManager.getDbConnection();									
		    			// Anything isTable does not report as a table is searched for as a view.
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
		    		// The cursor is restored after failures too, since the block above catches
		    		// every exception.
		    		bt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));						    	        
		    }
		});
		
		// The build result link is labelled and searched by the model name under the BUILD_RESULT
		// component type.
		m_resultNameBtn.setText(
				DM4JResourceUtilities.getUIString("COMMON_TABLE_RESULT_NAME")
				+ " " + m_modelName);
		    
		m_resultNameBtn.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent evt) {
		    	BrowserFrame mf = BrowserFrame.getMainFrame();
		    				    	        	
		    	HyperlinkButton bt = (HyperlinkButton)evt.getSource();			    	
			    bt.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			    mf.findComponent("BUILD_RESULT", m_modelName, true, true);						    	  
			    bt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		    }
		});
		 
		// The latest status provides the end time, state and message, and the handle provides the
		// duration.
		ExecutionHandle eh = m_task.getExecutionHandle();
		 
		// RUNTIME MESSAGES
		 
		ExecutionStatus status = eh.getLatestStatus();
		ExecutionState state = status.getState();
		 
		String msg;
		 	
		try {
			// A missing timestamp throws and is caught, so the not-available text is shown.
			Date timeCompleted = new Date(status.getTimestamp().getTime());
			// The date and time use the default locale's SHORT style.
			String time = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
		                     .format(timeCompleted);
			m_time.setText(time);
		} catch (Exception e) {
			m_time.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));
		}
		 
		try{
		    // A null duration throws when it is unboxed and falls back to the not-available text.
		    Integer duration = eh.getDurationInSeconds();
		    String strDuration = BrowserUtils.getDuration(duration.longValue());
		    m_duration.setText(strDuration);
		} catch (Exception e) {
            m_duration.setText(DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE"));				                        
        }
		 
		// The raw enum constant name is shown without localization.
		msg = state.name();
		m_status.setText(msg);
		        
		String message = status.getDescription();
		// A null description leaves the text area empty.
		m_message.setText(message);
    }
}
