/*
 * Builds a read-only form showing a classification test task's settings: its name, whether it
 * computes a confusion matrix, ROC and lift, the lift quantile count, the positive target value,
 * and a button that opens the task's cost matrix. The constructor stores the parent viewer, lays
 * out label and value pairs row by row, and then fills in the values by retrieving the task by
 * name over a data mining connection. The cost matrix is fetched once into a field during loading
 * and is handed to a dialog later, when the button is pressed.
 */
package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.datamining.NamedObject;
import javax.datamining.data.CategoryMatrix;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.ClassificationTestMetricOption;
import javax.datamining.supervised.classification.ClassificationTestTask;
import javax.swing.JButton;
import javax.swing.JLabel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.viewer.classification.CostMatrixPanel;
import oracle.dmt.jdm.resource.OraConnection;

/**
 *  A subclass of GriddedPanel showing the settings of the classification
 *  test task in the test metrics viewer.
 *
 */
public class SettingsPanel extends GriddedPanel
{
    
    /**
     * Value labels are filled by runTimePanelLoad and loadTaskInfo; m_quantiles is set only when
     * lift is computed, so otherwise it stays empty.
     */
    JLabel m_name = new JLabel();
    JLabel m_hasConfusionMatrix = new JLabel();
    JLabel m_hasROC = new JLabel();
    JLabel m_hasLift = new JLabel();
    JLabel m_quantiles = new JLabel();
    JLabel m_target = new JLabel();
    /**
     * Enabled only when the retrieved task names a cost matrix; loadTaskInfo disables it first.
     */
    JButton m_costMatrixBtn = new JButton();
   
    
    //internal temp data objects
    CategoryMatrix m_costMatrix = null;//cost matrix reference
    
    /**
     * Must be set before runTimePanelLoad runs, since loading reads the name and task name from
     * it; a null parent makes loading throw, and the constructor only prints that exception.
     */
    ClassificationTestMetricsViewer m_parent = null;//viewer reference
    
    /**
     * Constructor
     * @param parent reference to the parent viewer
     */
    public SettingsPanel(ClassificationTestMetricsViewer parent)
    {
        super();
        try
        {
        	//set viewer reference
            m_parent = parent;
            
            // Any exception here is printed and leaves the panel partly built; if jbInit throws,
            // runTimePanelLoad is skipped and the value labels stay blank.
            jbInit();
            runTimePanelLoad();          
        }
        catch(Exception e)
        {
        	//Report any Exception to the system console
            e.printStackTrace();
        }
    }
    
    /**
     * Provides help id pointing to the topic to be shown to the user on <HELP>
     * request
     * @return the help id 
     */
    public String getHelpId()
    {
        // Fixed help topic id; it does not depend on the loaded task.
        return "CLASS_TESTMETRICS_TASK";
    }
    
    /**
     * Initializes the GUI components in the form
     * @throws Exception in case of any error
     */
    private void jbInit() throws Exception
    {
        //initialization variables
            int iRow = 1;
            
            // iRow starts at 1, and each label goes in column 1 and its value in column 2 on the
            // same row; the post-increment in the value call moves on to the next row, so the name
            // is on row 1, confusion matrix 2, ROC 3, lift 4, quantiles 5.
            addComponent(
                   new JLabel(DM4JResourceUtilities.getUIString(
                   "COMMON_NAME")), 
                   TOPLABELITEMINSETS, 
                   iRow,  
                   1);        
                 
            addComponent(
                   m_name, 
                   TOPVALUEITEMINSETS, 
                   iRow++, 
                   2);       
                   
            addComponent(
            	   new JLabel(DM4JResourceUtilities.getUIString(
                     "CLASS_TESTMETRICS_CONFUSION_MATRIX")), 
                     TOPLABELITEMINSETS, 
                     iRow,  
                     1);        
                   
              addComponent(
                     m_hasConfusionMatrix, 
                     TOPVALUEITEMINSETS, 
                     iRow++, 
                     2);     
                     
              addComponent(
            	   new JLabel(DM4JResourceUtilities.getUIString(
                     "CLASS_TESTMETRICS_ROC")), 
                     TOPLABELITEMINSETS, 
                     iRow,  
                     1);        
                   
              addComponent(
                     m_hasROC, 
                     TOPVALUEITEMINSETS, 
                     iRow++, 
                     2);  
                     
              
              addComponent(
                  new JLabel(DM4JResourceUtilities.getUIString(
                    "CLASS_TESTMETRICS_LIFT")), 
                    TOPLABELITEMINSETS, 
                    iRow,  
                    1);        
                  
              addComponent(
                   m_hasLift, 
                   TOPVALUEITEMINSETS, 
                   iRow++, 
                   2);
                   
              // The indented insets show the quantile count as a sub-item under the lift row.
              addComponent(
                   new JLabel(DM4JResourceUtilities.getUIString(
                     "CLASS_TESTMETRICS_LIFT_QUANTILES")), 
                     MIDINDENTEDLABELITEMINSETS, 
                     iRow,  
                     1);        
                  
              addComponent(
                     m_quantiles, 
                     MIDVALUEITEMINSETS, 
                     iRow++, 
                     2);
            
            // Heading-only row with no value component, so iRow is advanced here instead (row 6).
            addComponent(
                   new JLabel(DM4JResourceUtilities.getUIString(
                   		"CLASS_TESTMETRICS_ROC_LIFT_SETTINGS")), 
                   	   TOPLABELITEMINSETS, 
                       iRow++,
  	                   1);  
	                   
	        // Target (row 7) and cost matrix (row 8) use indented insets to sit under the heading.
	        addComponent(
  	                new JLabel(DM4JResourceUtilities.getUIString(
  	                        "CLASS_TESTMETRICS_TARGET")), 
  	                MIDINDENTEDLABELITEMINSETS, 
  	                iRow, 1); 
  	                    
  	        addComponent(
  	                m_target, 
  	                MIDVALUEITEMINSETS, 
  	                iRow++, 2);                
  	                                             
            addComponent(
                    new JLabel(DM4JResourceUtilities.getUIString(
                            "CLASS_TESTMETRICS_COST_MATRIX")), 
                    MIDINDENTEDLABELITEMINSETS, 
                    iRow, 1); 
                        
            addComponent(
                    m_costMatrixBtn, 
                    MIDVALUEITEMINSETS, 
                    iRow++, 2);        
   
            // The listener only delegates, so the dialog logic stays in cmButton_actionPerformed.
            m_costMatrixBtn.addActionListener(new ActionListener()
            	{
                    /**
                     * Invoked when an action occurs.
                     * @param e event
                     */
					public void actionPerformed(ActionEvent e)
					{
						cmButton_actionPerformed(e);
					}
            	}
            );   
            
            // A blank label on the last row (row 9), filled in both directions, so it can take up
            // any space left below the settings rows.
            addFilledComponent(
                    new JLabel(" "), 
                    TOPLABELITEMINSETS, 
                    iRow,1,4,2,GridBagConstraints.BOTH);
      
    }
    
    /**
     * Fill up the components of this panel with relevant details from the
     * viewer
     * @throws Exception in case of any error
     */
    private void runTimePanelLoad() throws Exception
    {
        m_parent.getClassificationTestMetrics();
        
        //Get the name of the  test metrics
    	String tname = m_parent.getName();
        // The name shown is the viewer's own name, not the task's name.
        m_name.setText(tname); 
        
        // Runs the task lookup that sets the yes/no labels, target and cost matrix button.
        loadTaskInfo();//create and set task info
    }
    /**
     * View costmatrix button handler
     * @param e event to be handled
     */
    private void cmButton_actionPerformed(ActionEvent e)
    {
        try
        {
        	BrowserUtils.getBundleInstance();
            // Uses m_costMatrix as cached by loadTaskInfo; the button is enabled whenever the task
            // names a cost matrix, even if retrieving that matrix failed and the field is still
            // null.
            CostMatrixPanel p = new CostMatrixPanel("",m_costMatrix);
            DM4JSimpleDialog dlg = new DM4JSimpleDialog(
                 BrowserUtils.getParentFrame(this),
                 p,
                 DM4JResourceUtilities.getUIString(
                         "CLASS_COST_MATRIX"),
                 null);
            dlg.setCloseDialog();
            dlg.setNoHelp();
            // Fixed 500x300 size, chosen regardless of the matrix's dimensions.
            dlg.setSize(new Dimension(500,300));
            dlg.setVisible(true);
            if (dlg.isOk()){}
        }
        catch(Exception ex)
        {
        	//Report any Exception to the system console
            ex.printStackTrace();
        }
    }
    
    /**
     * Retrieves the classification test task and shows which metrics it
     * computes, its positive target value and its cost matrix
     * @throws Exception in case of any error
     */
    private void loadTaskInfo() throws Exception
    {
        //initialize connection
    	Connection conn = DM4JConnectionManager.getConnection();
	    
        // Defaults are set before the lookup, so a null task name, a missing task or a swallowed
        // exception leaves every flag at "no" and the button disabled.
        try
        {
            m_hasConfusionMatrix.setText(
            		DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_NO"));
            m_hasROC.setText(
            		DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_NO"));
            m_hasLift.setText(
            		DM4JResourceUtilities.getUIString("CLASS_TESTMETRICS_NO"));
            
            m_costMatrixBtn.setText( DM4JResourceUtilities.getUIString(
                    "COMMON_VIEW"));
            m_costMatrixBtn.setEnabled(false);
            
            
            // The task name comes from the viewer; when it is null, no lookup is made and the
            // defaults stay.
            String name = m_parent.getTaskName();
    		ClassificationTestTask task = null;
    		String costMatrixName = null;
    		OraConnection oraConnection = null;
    		
    		if(name != null){
    			// The task is looked up by name as a task object; a null result skips every update
    			// below.
    			if ((task = (ClassificationTestTask) conn.retrieveObject(
                                name,NamedObject.task))!=null)
                {
                 //check if confusion matrix is computed       
    			 if(task.computeMetric(
    			     ClassificationTestMetricOption.confusionMatrix)){
                     // Each metric label is set to yes or no from computeMetric, replacing the
                     // default text.
                     m_hasConfusionMatrix.setText(                   
                             DM4JResourceUtilities.getUIString(
                                     "CLASS_TESTMETRICS_YES"));
                    
                 }
                 else
                 	m_hasConfusionMatrix.setText(
                 			DM4JResourceUtilities.getUIString(
                                    "CLASS_TESTMETRICS_NO"));
                    
                 //check if roc is computed
                 if(task.computeMetric(
                              ClassificationTestMetricOption.receiverOperatingCharacteristics)){
                     m_hasROC.setText(                 
                         DM4JResourceUtilities.getUIString(
                                 "CLASS_TESTMETRICS_YES"));
                 }
                 else
                 	m_hasROC.setText(
                 	    DM4JResourceUtilities.getUIString(
                 	            "CLASS_TESTMETRICS_NO"));
                 
                 //check if lift is computed
                 if(task.computeMetric(
                                 ClassificationTestMetricOption.lift)){
                     m_hasLift.setText(                      
                     	 DM4JResourceUtilities.getUIString(
                     	         "CLASS_TESTMETRICS_YES"));
                         
                        // The quantile count is turned into text by string concatenation, e.g. 10
                        // becomes "10".
                        m_quantiles.setText(task.getNumberOfLiftQuantiles()+""); 
                 }
                 else
                 	m_hasLift.setText(
                 	    DM4JResourceUtilities.getUIString(
                 	            "CLASS_TESTMETRICS_NO"));
                 
                 //set positive target value
                 m_target.setText(task.getPositiveTargetValue().toString());
                 
                 // A null cost matrix name leaves the button disabled and m_costMatrix untouched.
                 if ((costMatrixName = task.getCostMatrixName()) != null)
                 {
            		m_costMatrixBtn.setEnabled(true);
            		try
            		{
            			// A second connection, separate from conn, is used just for the cost
            			// matrix and is closed in its own finally block.
            			oraConnection = (OraConnection) DM4JConnectionManager.getConnection();
            			// The matrix is fetched only while the field is still null; once cached,
            			// later loads reuse it.
            			if (m_costMatrix == null)
            				m_costMatrix = (CategoryMatrix) oraConnection.retrieveObject(costMatrixName,
   									NamedObject.costMatrix);
    
            			}
            		catch(Exception e)
            		{
            			//Report any Exception to the system console
            			e.printStackTrace();
            		}
            		finally
            		{
            			// Closes the cost matrix connection whether or not retrieval succeeded; a
            			// failed retrieval is printed and loading carries on.
            			if (oraConnection != null)
            				oraConnection.close();
            		}
            	}
    			}
            }
            //The task does not have to exist in the system since user can delete it at any time   
    	}
        catch(Exception e)
        {
         //do nothing at exception
        }
        finally
        {
            // The outer connection is closed even when an exception was swallowed above; an
            // exception from getConnection or close itself is not caught here and goes up to the
            // constructor.
            if (conn != null)
                conn.close();
        }
    }
    
    
}
