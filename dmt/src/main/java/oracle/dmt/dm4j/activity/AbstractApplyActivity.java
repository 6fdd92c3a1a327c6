/*
 * Adapts the completed transformation steps of a build activity to this apply activity. For each
 * build step that has a counterpart of the same type here, the text of the view the build step
 * produced is read from the database. Its reference to the build's input view is swapped for this
 * activity's input view, and the result is created as a new view under a unique name. The same is
 * done for each transactional column table, and the results become the counterpart step's output
 * descriptor. A refactorSteps call opens one connection and closes it when it finishes, and the
 * remaining members hold apply settings.
 */
package oracle.dmt.dm4j.activity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.activity.steps.AbstractTransformationStep;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.wizard.state.TransactionalTable;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.TXColumn;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

public abstract class AbstractApplyActivity extends AbstractActivity{
	
	protected String _modelName = null;
	protected Vector _supplementalTables = null;
	protected Vector _predictions = null;
	/**
	 * Starts as the top-N targets option until setApplyOption replaces it.
	 */
	protected String _applyOption = ApplyStepOptions.TOPN_TARGETS;
	protected Integer _numberOfTopNPredictions = null;
	protected Boolean _useBuildActivityCostMatrix = null;
	protected String _costMatrixActivity = null;	
	protected boolean _sourceIsActivity;
	private Table _supplementalView;
	private Table _persistedCaseTable; 
	
	/**
	 * Apply activity requires recreating the transform steps' inner-select views so that they select from the apply's data sources instead of the build's data sources.
	 * A step that can't be recreated, or no connection, throws to the caller.
	 */
	public void refactorSteps(AbstractActivity previousActivity) throws Exception {
		// Runs first, so the counterparts of steps the build skipped are disabled; the loop below
		// refactors only steps the build completed.
		skipStepsSkippedBy(previousActivity);
		AbstractStep newStep = null;

		ComplexDataStructure sourceTxDescriptor = null;
		ComplexDataStructure previousTxDescriptor = null;

		Connection connection = null;
		try {
			// This call sits outside the try that closes the connection, so a failure here is
			// rethrown with nothing to close.
			connection = DM4JConnectionManager.getDbConnection();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		//for each previous transform step
		Iterator previousStepsIterator = previousActivity.getSteps().iterator();
		
		try{
			sourceTxDescriptor = previousActivity.getInputDataDescriptor();
			previousTxDescriptor = this.getInputDataDescriptor();
			
			while (previousStepsIterator.hasNext()) {

				AbstractStep previousStep = (AbstractStep) previousStepsIterator.next();
				newStep = findTransformStepOfType(previousStep);
				
				// sourceCDS describes what feeds the build step and previousCDS what feeds its
				// counterpart here; their table names are the ones swapped in the view text.
				ComplexDataStructure sourceCDS = previousActivity.findPreviousTransformStepOutput(previousStep);
				ComplexDataStructure previousCDS = this.findPreviousTransformStepOutput(newStep);

				// Steps with no counterpart, build steps that are not complete, and steps that are
				// not transformation steps are passed over unchanged.
				if (newStep != null && previousStep.getIsComplete() ) {
					if ( previousStep instanceof   AbstractTransformationStep )
					{
						refactorTransformStep( connection, sourceCDS, previousCDS, previousStep, newStep);
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally{
			if(connection != null) {
				try{
					connection.close();
				}catch(Exception e){
					
				}
			}
		}
	}
	
	/**
	 * Disables the counterpart of each step the build activity skipped (disabled and not run), so
	 * this activity skips it too unless the user enables it again.
	 */
	public void skipStepsSkippedBy(AbstractActivity buildActivity) {
		for (Iterator it = buildActivity.getSteps().iterator(); it.hasNext();) {
			AbstractStep buildStep = (AbstractStep) it.next();
			AbstractStep step = findTransformStepOfType(buildStep);
			if (step != null && !buildStep.getIsComplete() && !buildStep.getIsEnabled())
				step.setIsEnabled(false);
		}
	}

	public void refactorTransformStep(Connection connection, ComplexDataStructure sourceCDS, ComplexDataStructure previousCDS, 
			AbstractStep previousTxStep, AbstractStep newTxStep) throws Exception{

		if (!previousTxStep.getIsComplete()) {
			throw new Exception("Step must be completed in order to be refactored");
		}

		Table newView;
		
		ArrayList sourceAndTargetsForTxSteps = new ArrayList();
		
		// The case id comes from this activity's input, not from the build step.
		String caseId = previousCDS.getCaseId();
		// Rebuilds the build step's output case view so that it reads this activity's case table
		// instead of the case table that fed the build step.
		newView = refactorView(connection, sourceCDS.getCaseSchema(), sourceCDS.getCaseTable(), previousTxStep.getOutputDataDescriptor().getCaseSchema(), previousTxStep.getOutputDataDescriptor().getCaseTable(), previousCDS.getCaseSchema(), previousCDS.getCaseTable()); 			
		if (newView == null) {
			throw new Exception("Case view could not be refactored");
		}
		
		// The keys are column unique names, and each key is looked up in three maps: the build
		// input, the build step output and this activity's input.
		TreeMap txColumnMap = previousTxStep.getOutputDataDescriptor().getColumnMap();		
		
		Iterator iterator = txColumnMap.keySet().iterator();					
		Object uniqueNameKey;
		
		while(iterator.hasNext()){

			// A failing column is printed and ends the refactoring of this step. The same unique
			// name key must exist in all three column maps, or a NullPointerException lands here.
			try {
				//Create a transactional table using the name, value and case id columns and the uniqueName (alias)
				uniqueNameKey = iterator.next();
				
				TXColumn oldDescColumn = (TXColumn) sourceCDS.getColumnMap().get(uniqueNameKey);
				TXColumn previousTxColumn = (TXColumn) txColumnMap.get(uniqueNameKey);
				TXColumn newTxColumn = (TXColumn) previousCDS.getColumnMap().get(uniqueNameKey);			

				// Does the same swap for the column's transactional table. A null view from
				// refactorView fails on the next line and is rethrown like any other column error.
				Table newTxView = refactorView(connection, oldDescColumn.getTxSchemaName(), oldDescColumn.getTxTableName(), previousTxColumn.getTxSchemaName(), previousTxColumn.getTxTableName(), newTxColumn.getTxSchemaName(), newTxColumn.getTxTableName());

				// The name, value and case id columns are found in the rewritten view by the names
				// this activity's input gives, so the rewritten view must expose those column
				// names.
				Column tx_Name 			= newTxView.getColumnByName(newTxColumn.getNameColumn());
				Column tx_Value 		= newTxView.getColumnByName(newTxColumn.getValueColumn());
				Column tx_OrderNumber 	= newTxView.getColumnByName(newTxColumn.getTxColumnCaseId());
				
				TransactionalTable txTable = new TransactionalTable(newTxView, tx_Name, tx_Value, tx_OrderNumber, newTxColumn.getUniqueName());
	
				sourceAndTargetsForTxSteps.add(txTable);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}

		// The descriptor is built only once the case view and every column were refactored.
		newTxStep.setOutputDataDescriptor(ActivityUtils.createComplexDataStructure( newView, sourceAndTargetsForTxSteps, caseId ) );
		newTxStep.setIsComplete(true);
	}

	/**
	 * Reads the outer view's text and replaces the first occurrence of "inViewSchema"."inViewName"
	 * with "newViewSchema"."newViewName". The result is created as a view in newViewSchema under a
	 * unique name, and its descriptor is returned. For example, text ending FROM "S"."V1", given
	 * S, V1, A and V2, becomes FROM "A"."V2". Any failure is printed and null is returned.
	 */
	private Table refactorView(Connection connection, String inViewSchema, String inViewName, String outerViewSchema, String outerViewName, String newViewSchema, String newViewName) {
		
		Table destView = null;
		String unqualifiedNewViewName, qualifiedOutdatedViewName;
	
		String viewText;
		StringBuffer mutableViewText;
		String outdatedViewName;
		
		int indexOfSubstring;
		StringBuffer newText = null;
		
		// The name is quoted exactly, so it matches only where the view text contains this quoted
		// form with the same letter case.
		outdatedViewName = new StringBuffer().append("\"").append(inViewSchema).append("\".\"").append(inViewName).append("\"").toString();		
		
		try {
			qualifiedOutdatedViewName = outdatedViewName;
			
			viewText = DatabaseMetadata.getViewText(connection, outerViewSchema, outerViewName);
			mutableViewText = new StringBuffer(viewText);
				
			// The unique name is made from the plain name before the next line reassigns
			// newViewName to its quoted, qualified form.
			unqualifiedNewViewName = ValidationUtil.createUniqueTableNameUsingRandom(newViewName, connection, "");		
			newViewName = new StringBuffer().append("\"").append(newViewSchema).append("\".\"").append(newViewName).append("\"").toString();		
			indexOfSubstring = mutableViewText.indexOf(qualifiedOutdatedViewName);
			
			// Only the first occurrence is replaced. If the name is absent, indexOf gives -1,
			// replace throws, and the catch below makes the method return null.
			newText = mutableViewText.replace(indexOfSubstring, indexOfSubstring + qualifiedOutdatedViewName.length(), newViewName);

			DatabaseMetadata.createViewAs(connection, newText.toString(), newViewSchema, unqualifiedNewViewName);
			
			destView = ActivityUtils.getTableDescriptor(connection, newViewSchema, unqualifiedNewViewName);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return destView;
	}

	/**
	 * The accessors below only store and return references; none checks its argument or copies the
	 * Vector or Table it is given.
	 */
	public void setModelName(String model) {
		_modelName = model;
	}
	
	public String getModelName() {
		return _modelName;
	}
	
	public void setSupplementalTables(Vector tables){
		_supplementalTables = tables;
	}
	
	public Vector getSupplementalTables(){
		return _supplementalTables;
	}
	
	public void setPredictions(Vector predictions){
		_predictions = predictions;
	}
	
	public Vector getPredictions(){
		return _predictions;
	}
	
	public void setApplyOption(String applyOption){
		_applyOption = applyOption;
	}
	
	public String getApplyOption(){
		return _applyOption;
	}
	
	public void setNumberOfTopNPredictions(Integer number){
		_numberOfTopNPredictions = number;
	}
	
	public Integer getNumberOfTopNPredictions(){
		return _numberOfTopNPredictions;
	}
	
	public void setCostMatrixActivity(String activityName){
		_costMatrixActivity = activityName;
	}
	
	public String getCostMatrixActivity(){
		return _costMatrixActivity;
	}
	
	public void setSourceIsActivity(boolean yes_no){
		_sourceIsActivity = yes_no;
	}
	
	public boolean getSourceIsActivity(){
		return _sourceIsActivity;
	}
	
	public void setUseBuildActivityCostMatrix(Boolean use){
		_useBuildActivityCostMatrix = use;
	}
	
	public Boolean getUseBuildActivityCostMatrix(){
		return _useBuildActivityCostMatrix;
	}

	public void setSupplementalView(Table retrieveTableByName) {
		_supplementalView = retrieveTableByName;
	}
	
	public Table getSupplementalView(){
		return _supplementalView;
	}
	
	public void setPersistedCaseTable(Table caseTable) {
		_persistedCaseTable = caseTable;
	}	
	
	public Table getPersistedCaseTable() {
		return _persistedCaseTable;
	}		
}
