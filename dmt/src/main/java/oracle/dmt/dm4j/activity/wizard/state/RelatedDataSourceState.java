package oracle.dmt.dm4j.activity.wizard.state;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Mapping;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.BuildActivityWizard;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.RelatedSourceModel;
import oracle.dmt.dm4j.activity.wizard.steps.RelatedTableDescriptor;
import oracle.dmt.dm4j.activity.wizard.validation.RelatedSourceStateError;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 State for RelatedDataSource page. Holds the state and current model for the page
*/
public class RelatedDataSourceState extends WizardStepState {
    /**
     * Must be set through setDataSource before validateTables runs; it is dereferenced without a
     * null check.
     */
    private RelatedSourceModel m_dataSource;
    /**
     * validateTables clears and refills this list on each run; postValidate reads it.
     */
    private Vector _relatedTables = new Vector();

    /**
     * Only the four-argument constructor changes this flag.
     */
    private boolean m_hidePage = true;
    
    public RelatedDataSourceState(WizardState parentState, String name, StepType stepType) {
        super(parentState, name, stepType);
    }
    
    public RelatedDataSourceState(WizardState parentState, String name, StepType stepType, boolean hidePage) {
        super(parentState, name, stepType);
        m_hidePage = hidePage;
    }

    /**
     * Marks the data usage step INCONSISTENT whatever its current state, so it has to be rebuilt.
     */
    public void invalidateDataUsageState() {
        DataUsageState duState = (DataUsageState)getparentWizardState().getStep(ActivityStepType.DATA_USAGE_STEP);
        duState.setState(StepStateType.INCONSISTENT);
    }

    /**
     * Validates the related tables if no validation messages are present yet.
     * @param stateVals will hold information about any errors or warnings during the validation
    */
    public void validate(Vector stateVals) throws Exception {
        // The table check is skipped when any validation, even a warning, is already present; the
        // state then depends only on whether the list holds errors.
        if (stateVals.isEmpty()) {
            validateTables(stateVals);
        }

        if (!ValidationUtil.validationsContainsErrors(stateVals)) {
            setState(StepStateType.VALIDATED);
        }
        else
            setState(StepStateType.DIRTY);
    }
    
    /**
     * Validates that decisions have been made on all tables defined in the structure tab.
     * @param stateVals will hold information about any errors or warnings during the validation
     */
    public void validateTables(Vector stateVals) {
        // Stops at the first undefined table. One error is added however many tables are
        // undefined, and tables after it are not collected.
        _relatedTables.clear();
        Vector dsTables = m_dataSource.getTables();
        int tableCount = dsTables.size();
        
        for (int i = 0; i < tableCount; i++) {
            RelatedTableDescriptor curTableDescriptor = (RelatedTableDescriptor)dsTables.get(i);
            if (!curTableDescriptor.isDefined()) {
                try {
                    stateVals.add(new StateValidation(RelatedSourceStateError.RELATED_TABLES_NOT_DEFINED));
                }
                catch (Exception exception) {
                    // A failure while building the validation is only printed; the method still
                    // returns with nothing added.
                    exception.printStackTrace();
                }
                return;   
            }
            else {
                Table table = curTableDescriptor.getTable();
                _relatedTables.add(table);
            }
        }
    }

    public void refresh() throws Exception {
        setState(StepStateType.LOADED);
    }

    public void load() throws Exception {
        setState(StepStateType.LOADED);
    }

    /** Gets a list of Table objects corresponding to all the tables defined for the RelatedTables tab.
     *  @return a Vector of Table objects.
     */
    public Vector getRelatedTables() {
        return _relatedTables;
    }
    
    /** Gets the RelatedSourceModel associated with the RelatedDataSource Step.
     *  @return the RelatedSouceModel which keeps track of what tables
     *  have been defined for relationships to the input data table.
     *  @see RelatedSourceModel
     */
    public RelatedSourceModel getDataSource() {
        return m_dataSource;
    }
    
    /** Sets the data source state for this page.
     *  @param state is the RelatedSourceModel.
     *  @see RelatedSourceModel
     */
    public void setDataSource(RelatedSourceModel state) {
        m_dataSource = state;
    }

    /**Perfoms heuristic generation of mappings once the wizard completes.
     * @param	stateValidations	Errors that might need to go into the final validation structure.
     * @return  Default value of true.
     * @throws  Exception during processing.
     */

    public boolean postValidate(Vector stateValidations) throws Exception {
        
        BuildActivityWizardState bawState = (BuildActivityWizardState)getparentWizardState();
        BuildActivityWizard buildWiz = (BuildActivityWizard)getparentWizardState().getWizard();
        DataUsageState duState = (DataUsageState)bawState.getStep(ActivityStepType.DATA_USAGE_STEP);
        DataSourceState caseStepState = (DataSourceState)bawState.getStep(ActivityStepType.DATA_STEP);

        // One Integer instance is passed to every generateUniqueAlias call for all tables.
        int namingIndex = 1;
        Integer index = new Integer(namingIndex);
        Vector tableCollection = new Vector();
        // The case table is processed first, ahead of the related tables in the order
        // validateTables collected them.
        tableCollection.add(caseStepState.getCaseTable());
        tableCollection.addAll(_relatedTables);
        Table curTable;
        for (int i = 0; i < tableCollection.size(); i++) {
            curTable = (Table)tableCollection.get(i);
            // A transactional table contributes its visible transaction mappings and any other
            // table its visible columns; invisible entries get no alias.
            if (curTable.isTransactionalRelationship()) {
                ArrayList mappings = curTable.getTxnMappings();
                for (int mapNum = 0; mapNum < mappings.size(); mapNum++) {
                    Mapping curMapping = (Mapping)mappings.get(mapNum);
                    if (curMapping.getIsVisible()) {
                        ActivityUtils.generateUniqueAlias(curMapping, duState.getAliasMappings(), index);
                    }
                }
            }
            else {
                Map colList = curTable.getColumns();
                Set colSet = colList.entrySet();
                Iterator colSetIter = colSet.iterator();
                while (colSetIter.hasNext()) {
                    Map.Entry curEntry = (Map.Entry)colSetIter.next();
                    Column curColumn = (Column)curEntry.getValue();
                    if (curColumn.getIsVisible()) {
                        ActivityUtils.generateUniqueAlias(curColumn, duState.getAliasMappings(), index);
                    }
                }
            }
        }
        
        // The heuristics source is built from the same table collection after every alias has been
        // generated.
        duState.setStatsDataSource(duState.createHeuristicsDataSource(buildWiz.getDataUsagePage().getInteractiveArea(), tableCollection));
        
        // Always returns true; failures surface as exceptions, never as entries in
        // stateValidations.
        return true;
    }   

    /**
     * Affects every DM4JPage whose step type is DATA_STEP, not this page. Passing false both
     * disables and hides it, and pages of other classes are skipped.
     */
    protected void enablePage(boolean enablePage) {
        BaseWizard buildActivityWiz = getparentWizardState().getWizard();
        int pageCount = buildActivityWiz.getPageCount();
        // The DM4JPage class is looked up by name on first use and cached in the static field
        // afterwards.
        Class dm4jPageClass = (class$oracle$dmt$dm4j$wizard$steps$DM4JPage == null) ? (class$oracle$dmt$dm4j$wizard$steps$DM4JPage = loadClass("oracle.dmt.dm4j.wizard.steps.DM4JPage")) : class$oracle$dmt$dm4j$wizard$steps$DM4JPage;
        DM4JPage enabledPage = null;
        WizardPage selectedPage = null;
        for (int i = 0; i < pageCount; i++) {
            selectedPage = (WizardPage)buildActivityWiz.getPageAt(i);
            if (dm4jPageClass.isInstance(selectedPage)) {
                enabledPage = (DM4JPage)selectedPage;
                if (enabledPage.getStepType().equals(StepType.DATA_STEP)) {
                    enabledPage.setEnabled(enablePage);
                    enabledPage.setVisible(enablePage);
                }
            }
        }
    }
    

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, keeping the
     * message text.
     */
    static Class loadClass(String className) {
        Throwable throwable;
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException classnotfoundException) {
            throwable = classnotfoundException;
        }
        throw new NoClassDefFoundError(throwable.getMessage());
    }
    
    static Class class$oracle$dmt$dm4j$wizard$steps$DM4JPage;
    
}
