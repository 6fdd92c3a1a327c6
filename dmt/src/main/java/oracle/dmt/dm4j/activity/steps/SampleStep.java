/*
 * Runs the sampling step of an activity guide, choosing between random and stratified sampling of
 * the case table produced by the previous transformation step. launchOptionsDialog counts the
 * cases on a database connection while a progress bar is shown. It copies the count and activity
 * type into the shared SampleStepOptions, opens the matching dialog and, unless it is cancelled,
 * stores the guide. launchWizard instead runs the sample or stratified wizard through doWizard and
 * records the output descriptor and validations when the wizard finishes. SamplingTypePanel offers
 * the random-or-stratified choice as two grouped radio buttons.
 */
package oracle.dmt.dm4j.activity.steps;

import java.sql.Connection;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.viewer.activity.SampleDialog;
import oracle.dmt.dm4j.browser.viewer.activity.StratifiedDialog;
import oracle.dmt.dm4j.datasources.CaseCountDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.state.transforms.SampleState;
import oracle.dmt.dm4j.wizard.state.transforms.StratifiedState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.transforms.SampleWizard;
import oracle.dmt.dm4j.wizard.transforms.StratifiedWizard;

public class SampleStep extends AbstractTransformationStep {
    /**
     * The step starts disabled, and its options come from the no-argument SampleStepOptions
     * constructor, so the activity type is null and the case count is 0 until a dialog or init
     * fills them.
     */
    public SampleStep(){		
        super(); 
       _title =  BrowserUtils.getActivityBundleInstance().getString("SAMPLE_STEP_TITLE");
       setIsEnabled(false);
       setStepOptions(new SampleStepOptions());
    }

   public  void launchOptionsDialog(AbstractActivity guide){
      // Captured by the local SaveOptionThread class further down, which calls store on it.
      final  AbstractActivity savedGuide = guide;
        // Any failure is held here and shown only after the finally block has closed the
        // connection.
        Exception error = null;
        Connection conn = null;
		DM4JDialog dialog = null;
        try{     
     		ComplexDataStructure dataDesc = guide.findPreviousTransformStepOutput(this);
		    String schema = dataDesc.getCaseSchema();
		    String tbl = dataDesc.getCaseTable();
		    BrowserContext context = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, guide, dataDesc, null);
            context.setStepOptions(getStepOptions()); 
            
            conn = DM4JConnectionManager.getDbConnection();

            // The same options object the constructor installed; the dialogs below edit it in
            // place.
            SampleStepOptions sampleDialogSettings = (SampleStepOptions)getStepOptions();
             
            CaseCountDataSource dataSource =  new CaseCountDataSource(conn, schema,tbl);
             //Initialize progress bar and associate it with the CaseCountDataSource object
            ProgressBar progress =
                new ProgressBar(BrowserFrame.getMainFrame(), 
                                   "", dataSource, true, true);
            //set the progress bar back into the data source
            dataSource.setProgressBar(progress);
            // Counting runs while the progress bar is up, and waitUntilDone blocks until it ends,
            // so the count read below is final.
            progress.start("", "");
             
            progress.waitUntilDone();
            // A counting failure is rethrown so it reaches the catch below and is shown to the
            // user.
            if (dataSource.getException() != null)
                 throw dataSource.getException();
                     
            // setCaseCount also lowers a saved sample size that is too large: with 800 cases and a
            // size of 10000, the size becomes 799.
            sampleDialogSettings.setCaseCount(dataSource.getCaseCount());
            sampleDialogSettings.setActivityType(guide.getType());
                 
            // The randomSampling flag chooses the dialog, and both dialogs receive the step's
            // completion flag.
            if (sampleDialogSettings.isRandomSampling())
                dialog = new SampleDialog(new DM4JDialog(BrowserFrame.getMainFrame()), sampleDialogSettings, getIsComplete());
            else
                dialog = new StratifiedDialog(new DM4JDialog(BrowserFrame.getMainFrame()), sampleDialogSettings, getIsComplete());

            // Only a confirmed dialog persists the guide; cancelling leaves the stored guide as it
            // was.
            if (!dialog.isCancelled()) {
                    // Saves the whole guide, keeping any failure with setException instead of
                    // throwing it. setDoneStatus in finally marks the progress bar done even when
                    // store fails.
                    final class SaveOptionThread extends LongRunningProcess{
                public SaveOptionThread() {
                          super();
                        }
                public void run() {
                        try {
                                savedGuide.store();
                        } catch (Exception ex) {
                              this.setException(ex);
                        } finally {
                                       getProgressBar().setDoneStatus();
                               }

                        }                       
                }   
               SaveOptionThread saveOption=new SaveOptionThread();
               ProgressBar storeProgress =new ProgressBar(BrowserFrame.getMainFrame(),  DM4JResourceUtilities.getActivityUIString("ACTIVITY_OPTION_TITLE"), saveOption , true);
               // set the progress bar back into the save thread
	           saveOption.setProgressBar(storeProgress);
               storeProgress.start(DM4JResourceUtilities.getActivityUIString("ACTIVITY_SAVING"), "");
               
               // A store failure recorded by the save process is rethrown so it is shown like any
               // other error.
               if (saveOption.getException() != null) {
                            throw saveOption.getException();
               }
           }

        }  catch (Exception ex) {
				   // Catches failures from finding the input, counting, the dialogs and saving.
				   error = ex;
	    }finally{ 
	 	    // A failure to close the connection is only printed and never replaces the error shown
	 	    // to the user.
	 	    try {
		         if (conn != null) conn.close();   
             }catch (Exception e1) {
			     e1.printStackTrace();
             }
	    }
     //display the error message
     if (error != null)
        JOptionPane.showOptionDialog (  BrowserFrame.getMainFrame(), 
                                        error.getLocalizedMessage(), 
                                        DM4JVersion.getFullBrowserName(),
                                        JOptionPane.DEFAULT_OPTION, 
                                        JOptionPane.ERROR_MESSAGE, 
                                        null, 
                                        null, 
                                        null); 
    } 
      

    
/**
 * Returns true only when the wizard finishes; any exception is printed and the method returns
 * false. With isValidateOnly the stored validations are not carried into the wizard or saved from
 * it.
 */
public  boolean launchWizard(AbstractActivity guide,boolean isValidateOnly){
        
        boolean isComplete = false;
        
        BrowserFrame bf = BrowserFrame.getMainFrame();
        ResourceBundle rb =BrowserUtils.getActivityBundleInstance();
        Connection conn = null;
        TransformWizardState wizState =null;
        
        try{
            ComplexDataStructure inputDataDescriptor = guide.findPreviousTransformStepOutput(this);
            inputDataDescriptor.getCaseSchema();
            inputDataDescriptor.getCaseTable();
            BrowserContext context = new BrowserContext( LaunchPoint.ACTIVITY_GUIDE,guide,inputDataDescriptor, null);
    
            context.setStepOptions(getStepOptions());
            // In a normal run the stored validations are cleared and handed to the wizard. A
            // validate-only run gets a fresh empty vector, so the stored list is left untouched.
            if (!isValidateOnly) {
                  //Initialize the stored Validations
                  resetValidations();
                  context.setValidations(getValidations());
            }else{
                context.setValidations(new Vector<>());
            }           
            //get database connection from the dm4j connection manager. 
            conn = DM4JConnectionManager.getDbConnection();
            // Stratified sampling, meaning randomSampling is false, selects the stratified wizard
            // and state; otherwise the plain sample wizard runs.
            wizState = doWizard(conn,context,!((SampleStepOptions)getStepOptions()).isRandomSampling(),isValidateOnly);

            isComplete = wizState.isWizardFinished();
            // On finish the step is marked complete and both descriptors are recorded before the
            // guide is stored.
            if (isComplete) {
               setIsComplete(true);
               //Store output and validations
               setOutputDataDescriptor(wizState.getOutputDataDescriptor());
               setInputDataDescriptor(inputDataDescriptor);
               // A validate-only finish clears the step's validations instead of taking the
               // wizard's.
               if (!isValidateOnly)
                  setValidations(wizState.getValidations());
               else
                 resetValidations();
               guide.store();
            } else {
               //only save the current validations
                if (!isValidateOnly) {
                   setValidations(wizState.getValidations());
                   guide.store();
                }
            }      
        } catch (Exception e) { 
           e.printStackTrace();  
          } finally {
        	  try {
			    if (conn != null) conn.close();
	          }
        	  catch (Exception e) {
			  e.printStackTrace();
	         }
         }
	
	

 return  isComplete;
    }
    /**
     * Builds the state object, then constructs the matching wizard on it without keeping the
     * wizard. The caller reads the outcome, whether finished, the output descriptor and the
     * validations, from the returned state.
     */
    private   TransformWizardState doWizard(Connection connection,BrowserContext context,boolean tabbedState,boolean isValidateOnly)throws Exception { 
        TransformWizardState  wizState = null;
       
        if (tabbedState){
            wizState =      new StratifiedState(context,connection);
                                 new StratifiedWizard((StratifiedState)wizState, isValidateOnly);
        }  else {    
            wizState =   new SampleState(context,connection);
                                new SampleWizard((SampleState)wizState, isValidateOnly);
        }    
       return wizState; 
    }      
   public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("SAMPLE_STEP_INSTRUCTIONS");
     }
    
    /**
     * The ButtonGroup keeps at most one of the two buttons selected, and random sampling starts
     * selected.
     */
    static   class SamplingTypePanel extends GriddedPanel {
                
        private   JRadioButton _normalBtn;             
        private   JRadioButton _stratifiedBtn;  
        private final SampleStep sampleStep;
     
         SamplingTypePanel(SampleStep sampleStep) {
                  super();
                   int yPos = 0;
                    this.sampleStep = sampleStep;
               _normalBtn = new JRadioButton();
               _stratifiedBtn = new JRadioButton();
               
               ResourceBundle rb = BrowserUtils.getActivityBundleInstance();
               
               JLabel defineAP = new JLabel();
               JLabel sampleLbl = new JLabel();
               defineAP.setText(rb.getString("SAMPLE_STEP_PROMPT"));
                   
              _normalBtn.setText(rb.getString("SAMPLE_STEP_RANDOM"));
              _normalBtn.setSelected(true);
                   
              _stratifiedBtn.setText(rb.getString("SAMPLE_STEP_STRATIFIED"));
                          
              ButtonGroup group = new ButtonGroup();
              group.add(_normalBtn);
              group.add(_stratifiedBtn);
              // Each call takes the next grid row: the prompt in row 0, an empty spacer in row 1,
              // the random and stratified buttons in rows 2 and 3, and a trailing label in row 4.
              addFilledComponent(defineAP, GriddedPanel.TOPLABELITEMINSETS, yPos++, 0, 1, 1, 2);
              addFilledComponent(new JLabel(), GriddedPanel.TOPLABELITEMINSETS, yPos++, 0, 2, 1, 2);
              addFilledComponent(_normalBtn, GriddedPanel.MIDINDENTEDLABELITEMINSETS, yPos++, 0, 1, 1, 2);
              addFilledComponent(_stratifiedBtn, GriddedPanel.MIDINDENTEDLABELITEMINSETS, yPos++, 0, 1, 1, 2);
              addFilledComponent(sampleLbl, GriddedPanel.TOPLABELITEMINSETS, yPos++, 0, 2, 1, 1);

              }
                
         /**
          * Stratified exactly when its button is selected; with the random button chosen this
          * returns false.
          */
         public boolean isStratified(){
                  return  _stratifiedBtn.isSelected();
          }
          public void setStratified(boolean isOn){
              _stratifiedBtn.setSelected(isOn);
          }
      }   
}
