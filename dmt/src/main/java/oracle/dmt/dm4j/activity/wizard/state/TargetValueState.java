package oracle.dmt.dm4j.activity.wizard.state;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.datasources.TargetValueWeightDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetValueStateError;

/**
 Holds state information for target value selection
*/

public class TargetValueState extends WizardStepState {

    /**
    Constructs this and sets its state, the parent state, and step type.
    @param parentState
    @param name
    @param stepType
    */    
    public TargetValueState(WizardState parentState, String name, StepType stepType) 
    {
        super(parentState, name, stepType);
    }

    /**
     * Sets the value of the target value selection to targetVal
     * @param targetVal
     */
    public void setSelectedTargetValue(String targetVal) 
    {              
        // A null argument is ignored, and an unchanged value leaves the step state alone.
        if (targetVal != null && (!targetVal.equals(m_selectedTargetValue.toString()))) 
            {
                if (getState() == StepStateType.VALIDATED) 
                {
                    setState(StepStateType.DIRTY);
                }
                // A new buffer replaces the old one, so strings returned earlier keep the previous
                // value.
                m_selectedTargetValue = new StringBuffer(targetVal);
            }
        }
    
    /**
     * Returns the value of the targetValue that has been selected.
     *@return Returns a String that is the selected targetValue for the target value collection.
     */
    public String getSelectedTargetValue() 
    {
        return m_selectedTargetValue.toString();
    }

    /**
     * Currently does nothing.
     *@param listen - A boolean to determine whether or not this object "listens to" the dataUsagePageJTable.getDataUsageModel().
     */
    protected void setDataUsageListener(boolean listen) 
    {
    }

    // Marks the step DIRTY (new wizard) or INCONSISTENT when the observed
    // model changes after the step was validated.
    private static class CheckForDataSourceChanges extends TwoDModelAdapter {
        /**
         * True selects DIRTY on change, false selects INCONSISTENT.
         */
        private boolean m_newWizard;
        private final TargetValueState targetValueState;

        public CheckForDataSourceChanges(TargetValueState targetValueState,
                                         boolean newWiz) 
        {
            this.targetValueState = targetValueState;
            this.m_newWizard = newWiz;
        }
        
        /**
         * Acts only on a VALIDATED step; in any other state a model change is ignored.
         */
        public void invalidateCells(TwoDModelEvent e) { 
            if(true == m_newWizard) {
                if (targetValueState.getState() == StepStateType.VALIDATED) {
                    targetValueState.setState(StepStateType.DIRTY);
                }
            } 
            else {
                if (targetValueState.getState() == StepStateType.VALIDATED) {
                    targetValueState.setState(StepStateType.INCONSISTENT);
                }  
            }
        }
    }

    /**
     * Reloads the default values.
     */
    public void refresh() throws Exception 
    {
        loadDefaults();
    }
    
    public boolean postValidate(Vector validations) throws Exception 
    {
        return true;
    }

    /**
     * Loads the default values.
     */
    public void load() throws Exception 
    {
        loadDefaults();
        setDataUsageListener(true);
    }
      
    /**
     * Set the initial state of this step's data and model.
     */
    private void loadDefaults() 
    {
        // set the initial selected target value to the first one in the list (if any)
        Vector values = getTargetValues();
        // With no target values the selection keeps its previous text (empty at first), and
        // validateTargetValue then reports it as not in the data.
        if (!values.isEmpty())
        setSelectedTargetValue((String)values.get(0));
        
        // set the initial default preferences
        m_weightedScoreIndicator = true;
        // These defaults override the field initialisers: weighted score and binary class become
        // true and the weight "1.0". Every load or refresh resets user choices to them.
        m_binaryClassIndicator = true;
        m_falsePositiveIndicator = false;
        m_weight = new StringBuffer("1.0");
        
    }
    
    /**
     * Validates the selected target value and the cost matrix. The state is
     * set to VALIDATED if no errors were found.
     */
    public void validate(Vector validations) throws Exception 
    {
        // The state is set only on success; with errors the step keeps whatever state it had.
        validateTargetValue(validations);
        
        validateCostMatrix(validations);
      
        //If there no errors set the state of this step to validated
        if(!ValidationUtil.validationsContainsErrors(validations)) {
            setState(StepStateType.VALIDATED);
        }
    }
      
      
    private Vector validateCostMatrix () throws Exception {
        Vector stateVals = new Vector();
        validateCostMatrix(stateVals);
        return stateVals;
    }
    /** 
     * Currently performs no checks.
     *@param validations contains a list of StateException's that are generated
     *from errors during the validation.
     */
    private void validateCostMatrix(Vector validations) throws Exception {
    }

    /**
     * Checks that the selected target value is among the target values.
     * If not, an error is stored in validations.
     * @param validations list with validation errors to be updated
     * Called by:
     * validate(Vector validations)
     */
    private void validateTargetValue(Vector validations) throws Exception {
        String targetValue = getSelectedTargetValue();
        if ( !isTargetValueNameValid(targetValue) ) 
        {  
      
          String badTargetValue = new String(targetValue);
          // Sets up the arguments for the error message to be displayed.
          String[] errArgs = new String[1];
          errArgs[0] = badTargetValue;

          //Adds a validation object error to validations if there is a target value error.      
          validations.add
            (new StateValidation(TargetValueStateError.TARGET_VALUE_NOT_IN_DATA, errArgs));
          
        }

      }
      
    public void setTargetValues(TargetValueDataSource targetValues)
    {
      m_targetValues = targetValues;
    }
    
    public TargetValueDataSource getTargetValuesDataSource() 
    {
      return m_targetValues; 
    }

    
    public void setTargetValueCostMatrix(TargetValueCostMatrixDataSource tvCostMatrixDataSource)
    {
      m_targetValueCostMatrix = tvCostMatrixDataSource;
    }

    
    public TargetValueCostMatrixDataSource getTargetValueCostMatrixDataSource() 
    {
      return m_targetValueCostMatrix; 
    }

    /** 
      Returns the target values of the target value data source.
    */
  public Vector getTargetValues () 
  {
      // Requires setTargetValues to have been called first, because m_targetValues starts as null.
      return m_targetValues.getAttributes(0);
  }
    
    /**
     * Returns true if name is a valid target value metadata for the current
     * data source.
     */
    public boolean isTargetValueNameValid(String name) {


        boolean found = false;
        // Loop through all found target values and find out if name is among them.
        Iterator it = getTargetValues().iterator();
        // An empty value list makes every name invalid; the loop stops at the first match.
        while(it.hasNext() && (found == false)) {
            if (name.equals((String)it.next())) {
                found = true;
            }
        }

        return found;
    }

    /**
     * Create a cost matrix object for the Build based on the current
     * cost matrix content.
     */
    public CostMatrix getBuildCostMatrix(Connection m_jdmWConn) throws Exception {

      CostMatrix costMatrix = null;
      // Only decision tree builds get a cost matrix; every other type returns null. The cast
      // requires a build wizard parent.
      if ((((BuildActivityWizardState)this.getparentWizardState()).getActivityType() == ActivityType.DECISION_TREE)){     
        // A weighted score builds the matrix from the whole data source, otherwise it is built
        // only from the list of target values.
        if (m_weightedScoreIndicator) {
           TargetValueCostMatrixDataSource defaultCostMatrix = new TargetValueCostMatrixDataSource(getTargetValuesDataSource());
           defaultCostMatrix.run();   
           costMatrix = defaultCostMatrix.generateCostMatrix(m_jdmWConn);
        } 
        else {
           TargetValueCostMatrixDataSource defaultCostMatrix = new TargetValueCostMatrixDataSource(getTargetValuesDataSource().getAttributes(0));
           defaultCostMatrix.run();   
           costMatrix = defaultCostMatrix.generateCostMatrix(m_jdmWConn);
        }
      }   
      return costMatrix;  
    }
    
    /**
     * Create a weights for the Build based on the target values's priors.
     */
    public HashMap getBuildWeight() throws Exception {

      HashMap weight = null;
      WizardState parentState = getparentWizardState();
      ActivityType activityType = null;
      if ( parentState instanceof BuildActivityWizardState){
        activityType = ((BuildActivityWizardState)this.getparentWizardState()).getActivityType();
      }
      else if ( parentState instanceof TestActivityWizardState){
        // In the test wizard the type comes from the chosen build activity; any other parent
        // leaves it null, and no weights are returned.
        activityType = ((ChooseBuildActivityState)(parentState.getStep(ActivityStepType.ACTIVITY_STEP))).getBuildActivity().getType();
      }


      // Only SVM classification gets weights, derived from the target priors.
      if ((activityType == ActivityType.SVM_CLASSIFICATION)) {
      
        TargetValueWeightDataSource defaultWeight =  new TargetValueWeightDataSource(getTargetValuesDataSource().getPriors());
        defaultWeight.run();   
        weight = defaultWeight.getWeights();

      }   
      return weight;  
    }

    
    
    /**
     * Create a Test Cost Matrix object based on the current cost 
     * matrix content.
     */
    public CostMatrix getTestCostMatrix(Connection m_jdmWConn) throws Exception {

      CostMatrix costMatrix = null;
      // The cast requires a build wizard parent.
      BuildActivityWizardState bawState = (BuildActivityWizardState)this.getparentWizardState();
      // Naive Bayes types honour the weighted score flag; SVM and decision tree always use the
      // value list; any other type returns null.
      if (bawState.getActivityType() == ActivityType.NAIVE_BAYES 
          ||  bawState.getActivityType() == ActivityType.ADAPTIVE_NAIVE_BAYES ){        
        if (m_weightedScoreIndicator) {
         TargetValueCostMatrixDataSource defaultCostMatrix = new TargetValueCostMatrixDataSource(getTargetValuesDataSource());
         defaultCostMatrix.run();   
         costMatrix = defaultCostMatrix.generateCostMatrix(m_jdmWConn);
        }
        else {
         TargetValueCostMatrixDataSource defaultCostMatrix = new TargetValueCostMatrixDataSource(getTargetValuesDataSource().getAttributes(0));
         defaultCostMatrix.run();   
         costMatrix = defaultCostMatrix.generateCostMatrix(m_jdmWConn);
        }      
      }
      else if ( bawState.getActivityType() == ActivityType.SVM_CLASSIFICATION 
                || bawState.getActivityType() == ActivityType.DECISION_TREE){  
        TargetValueCostMatrixDataSource defaultCostMatrix = new TargetValueCostMatrixDataSource(getTargetValuesDataSource().getAttributes(0));
        defaultCostMatrix.run();   
        costMatrix = defaultCostMatrix.generateCostMatrix(m_jdmWConn);            
      }
          
      return costMatrix;  
    }
    
    /**
     * Returns the priors of the target values.
     */
    public HashMap getTargetPrior() throws Exception {

      return getTargetValuesDataSource().getPriors(); 
    }
   
    public void setWeightedScoreIndicator(boolean weighted){
      // True only when the new value differs. With the field true and weighted false, !true ==
      // false holds and the field is updated.
      if (!m_weightedScoreIndicator == weighted){
      // set the state as dirty from validated
          if (getState() == StepStateType.VALIDATED) {
            setState(StepStateType.DIRTY);
          } 

          m_weightedScoreIndicator = weighted   ;   
      }
    }

    public boolean getWeightedScoreIndicator(){
      return m_weightedScoreIndicator;
    }

    public void setBinaryClassIndicator(boolean binary){
      if (!m_binaryClassIndicator == binary){
        // set the state as dirty from validated
        if (getState() == StepStateType.VALIDATED) {
          setState(StepStateType.DIRTY);
        }

        m_binaryClassIndicator = binary   ;       
      }
    }

    public boolean getBinaryClassIndicator(){
      return m_binaryClassIndicator;
    }

    public String getWeight(){
      return m_weight.toString();
    }

    public float getWeightasFloat(){
      // Float.parseFloat throws NumberFormatException when the stored text is not a number, for
      // example "abc".
      return Float.parseFloat( m_weight.toString());
    }

    public void setWeight(String weight){
      // The untrimmed input is compared with the trimmed stored text. With "1.0" stored, setting "
      // 1.0" counts as a change yet stores "1.0" again.
      if ((m_weight != null) && (!weight.equals(m_weight.toString()))) {
        // set the state as dirty from validated
        if (getState() == StepStateType.VALIDATED) {
          setState(StepStateType.DIRTY);
        }
        m_weight = new StringBuffer( weight.trim());      
      }
    }

   
    
    
    // *** Private data *** //
    private StringBuffer m_selectedTargetValue = new StringBuffer(0);
    private TargetValueDataSource m_targetValues = null;
    private TargetValueCostMatrixDataSource m_targetValueCostMatrix = null;
    
    /**
     * Starts false, but loadDefaults sets both indicators to true.
     */
    private boolean m_weightedScoreIndicator = false;
    private boolean m_binaryClassIndicator = false;
    private StringBuffer m_weight = new StringBuffer(0);
    private boolean m_falsePositiveIndicator = false;
    
}
