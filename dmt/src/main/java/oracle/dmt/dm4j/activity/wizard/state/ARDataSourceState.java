/*
 * Holds a wizard step's choices for a data source joined to a lookup table: the lookup schema,
 * table, item name and description, the case ID columns and the aliased column. Loading reads the
 * schemas the connection can reach, defaults the lookup schema to the main selected schema, lists
 * that schema's tables and views, picks the first one and builds its column model. Changing the
 * lookup schema or table moves a VALIDATED step back to DIRTY. When validation passes, the choices
 * are written onto the source table as a mapping, join columns and a one-to-many relationship, and
 * that table becomes the case table.
 */
package oracle.dmt.dm4j.activity.wizard.state;

import java.util.ArrayList;
import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Mapping;
import oracle.dmt.dm4j.activity.data.RelationshipType;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.BuildActivityWizard;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.DataUsagePage;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.TableColumnsModel;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

public class ARDataSourceState extends DataSourceState {

    /**
     * Reported through isLookupTable and copied into the mapping's visible flag by validate.
     */
    private boolean m_bLookupTable = false;

    /**
     * Set by setAliasedViewDefinition; validate adds MAPPING_STEP_IS_REQUIRED while this is false
     * and the earlier checks found nothing.
     */
    private boolean m_definitionCreated = false;
    private Column m_aliasedColumn;
    private String m_lookupTableName;
    private String m_lookupSchemaName;
    private String m_lookupItemName;
    private String m_lookupItemDescription;

    private Vector m_caseIDs;
    private Vector m_lookupSchemaNames = new Vector();
    private Vector m_lookupTableNames = new Vector();

    /**
     * Rebuilt by loadLookupColumnNames each time the lookup table name is set, using the schema
     * and table held at that moment.
     */
    private TableColumnsModel m_lookupcolumnModel;

    public ARDataSourceState(WizardState parentWizardState, String state, StepType stepType) {
        super(parentWizardState, state, stepType);
    }

    public ARDataSourceState(WizardState parentWizardState, String state, StepType stepType, boolean bUseMSAccess) {
        super(parentWizardState, state, stepType, bUseMSAccess);
    }

    public boolean isLookupTable() {
        return m_bLookupTable;
    }

    public void setUseLookupTable(boolean lookupTable) {
        m_bLookupTable = lookupTable;
    }

    /**
     * A null or empty case ID list adds CASE_ID_NOT_SELECTED to v; the step state is then set from
     * every entry in v, including any added before this call.
     */
    public void validateCaseIds(Vector v, Vector caseIds) throws Exception {
        if ((caseIds == null) || caseIds.isEmpty()) {
            v.add(new StateValidation(DataStateError.CASE_ID_NOT_SELECTED));
        }

        if (!ValidationUtil.validationsContainsErrors(v)) {
            setState(StepStateType.VALIDATED);
        } else {
            setState(StepStateType.DIRTY);
        }

    }

    /**
     * Any change to this flag marks the step DIRTY, even when the value is unchanged.
     */
    public void setAliasedViewDefinition(boolean definitionCreated) {
        m_definitionCreated = definitionCreated;
        setState(StepStateType.DIRTY);
    }

    public boolean isDefinitionCreated() {
        return m_definitionCreated;
    }

    public void setAliasedName(Column aliasedName) {
        m_aliasedColumn = aliasedName;
    }

    public Column getAliasedName() {
        return m_aliasedColumn;
    }

    public String getLookupTableName() {
        return m_lookupTableName;
    }

    /**
     * Reloads the column model before the state check, so a new table name clears a VALIDATED
     * state and also leaves the model pointing at the new table.
     */
    public void setLookupTableName(String lookupTableName) throws Exception {
        m_lookupTableName = lookupTableName;
        this.loadLookupColumnNames();
        if (getState() == StepStateType.VALIDATED) {
            setState(StepStateType.DIRTY);
        }
    }

    public String getLookupItemName() {
        return m_lookupItemName;
    }

    public void setLookupItemName(String lookupItemName) {
        m_lookupItemName = lookupItemName;
    }

    public String getLookupItemDesciption() {
        return m_lookupItemDescription;
    }

    public void setLookupItemDesciption(String lookupItemDesciption) {
        m_lookupItemDescription = lookupItemDesciption;
    }

    public Vector getCaseIDList() {
        return m_caseIDs;
    }

    public void setCaseIDList(Vector caseIds) {
        m_caseIDs = caseIds;
    }

    /**
     * Each check runs only while errors is still empty, so the first failing check stops the
     * chain. For example, a missing table name means the columns and case IDs are never checked.
     */
    public void validate(Vector errors) throws Exception {
        validateSchemaName(errors);

        if (errors.isEmpty()) {
            validateTableName(errors);
        }

        if (errors.isEmpty()) {
            validateSelectedColumns(errors);
        }

        if (errors.isEmpty()) {
            validateCaseIds(errors, getCaseIDList());
        }

        if (errors.isEmpty() && !m_definitionCreated) {
            try {
                errors.add(new StateValidation(DataStateError.MAPPING_STEP_IS_REQUIRED));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean bErrors = false;
        if (!ValidationUtil.validationsContainsErrors(errors)) {
            setState(StepStateType.VALIDATED);
        } else {
            setState(StepStateType.DIRTY);
            bErrors = true;
        }

        // Only a validated step goes on to change the source table.
        if (bErrors)
            return;

        Table aliasedTable = this.getTableColumnsDataSource().getTable();

        ArrayList<Mapping> txnMappings = new ArrayList<Mapping>();

        // The lookup settings ride in Mapping's general fields: name holds the item name, data
        // type the description, aggregation the lookup table, suffix the schema, and the visible
        // flag the use-lookup setting.
        Mapping m = new Mapping();
        m.setName(this.getLookupItemName());
        m.setDataType(this.getLookupItemDesciption());
        m.setAggregation(this.getLookupTableName());
        m.setSuffix(this.getLookupSchemaName());
        m.setIsVisible(this.isLookupTable());

        txnMappings.add(m);

        aliasedTable.setTxnMappings(txnMappings);

        // The aliased column is the only join column on the source side, and the case ID columns
        // are the join columns on the case table side.
        ArrayList joinColumns = new ArrayList();
        joinColumns.add(this.getAliasedName());
        aliasedTable.setJoinColumns(joinColumns);
        // The case ID list is copied, so later changes to the stored Vector do not reach the
        // table.
        aliasedTable.setCaseTableJoinColumns(new ArrayList(this.getCaseIDList()));
        setCaseTable(aliasedTable);
        aliasedTable.setRelationship(RelationshipType.getRelationship(RelationshipType.ONE_TO_MANY));
    }

    /**
     * Hides and disables the data usage page when the model step's activity is association rules;
     * it returns true in every case.
     */
    public boolean postValidate(Vector v) throws Exception {
        BuildActivityWizard wizard = (BuildActivityWizard) getparentWizardState().getWizard();
        ModelState modelState = (ModelState) getparentWizardState().getStep(ActivityStepType.MODEL_STEP);

        if (modelState.getActivityType() == ActivityType.ASSOCIATION_RULES) {
            DataUsagePage dup = wizard.getDataUsagePage();
            dup.setEnabled(false);
            dup.setVisible(false);
        }
        return true;
    }

    /**
     * Set the selected lookup table schema name
     * 
     * @param schemaName
     */
    public void setSelectedLookupSchemaName(String schemaName) throws Exception {
        // A null name is ignored. Setting the same name again skips the reload, so the table list
        // and the state stay as they were.
        if ((schemaName != null)
                && ((m_lookupSchemaName == null) || !schemaName.equals(m_lookupSchemaName))) {
            if (getState() == StepStateType.VALIDATED) {
                setState(StepStateType.DIRTY);
            }
            m_lookupSchemaName = schemaName;
            this.loadLookupTableNames();
        }
    }

    /**
     * Loads the default selected schema name
     */
    protected void loadDefaultSelectedLookupSchemaName() throws Exception {
        // With no accessible schemas the default is left unset, and the lookup table list stays as
        // it was.
        if (m_lookupSchemaNames.isEmpty()) {
            return;
        }
        setSelectedLookupSchemaName(getSelectedSchemaName());
    }

    /**
     * Loads the default lookup table name
     */
    public void loadDefaultSelectedLookupTableName() throws Exception {
        if ((m_lookupTableNames == null) || m_lookupTableNames.isEmpty()) {
            return;
        }
        // The first listed table or view becomes the default. setLookupTableName is called only
        // when this differs from the current name, which avoids rebuilding the column model.
        String lookupTableName = (String) m_lookupTableNames.elementAt(0);
        if ((m_lookupTableName == null) || !m_lookupTableName.equals(lookupTableName)) {
            setLookupTableName(lookupTableName);
        }
    }

    /**
     * Refreshes the model
     */
    public void refresh() throws Exception {
        // The order matters: schemas must be listed before the default schema is chosen, and
        // choosing it fills the table list that the default table is taken from. load follows the
        // same sequence.
        super.refresh();
        loadLookupSchemaNames();
        loadDefaultSelectedLookupSchemaName();
        loadDefaultSelectedLookupTableName();
    }

    /**
     * Loads the model
     */
    public void load() throws Exception {
        super.load();
        loadLookupSchemaNames();
        loadDefaultSelectedLookupSchemaName();
        loadDefaultSelectedLookupTableName();
    }

    /**
     * Loads the schema names
     */
    protected void loadLookupSchemaNames() throws Exception {
        // Replaces the schema list with a fresh result from the current connection.
        m_lookupSchemaNames = DatabaseMetadata.getAccessibleSchemas(getparentWizardState()
                .getConnection());
    }

    /**
     * Get the lookup table schema names
     * 
     * @return Vector
     */
    public Vector getLookupSchemaNames() {
        return m_lookupSchemaNames;
    }

    /**
     * Load the lookup table's column names
     */
    public void loadLookupColumnNames() throws Exception {
        // Uses whatever schema and table are current. Calling it before both are set builds the
        // model from incomplete names.
        m_lookupcolumnModel = new TableColumnsModel(this.getparentWizardState().getConnection(),
                m_lookupSchemaName, m_lookupTableName);
    }

    /**
     * Loads the lookup table names
     */
    protected void loadLookupTableNames() throws Exception {
        // Results depend on m_lookupSchemaName, so the schema must be set first.
        m_lookupTableNames = DatabaseMetadata.getAccessableTablesAndViews(this
                .getparentWizardState().getConnection(), m_lookupSchemaName);
    }

    /**
     * Get the lookup table schema name
     * 
     * @return String
     */
    public String getLookupSchemaName() {
        return m_lookupSchemaName;
    }

    /**
     * Set the lookup table schema name
     * 
     * @param name
     */
    public void setLookupSchemaName(String name) throws Exception {
        // Unlike setSelectedLookupSchemaName, this always reloads the table names, accepts null,
        // and leaves the step state unchanged.
        m_lookupSchemaName = name;
        loadLookupTableNames();
    }

    public TableColumnsModel getLookupColumnsModel() {
        return m_lookupcolumnModel;
    }

    public Vector getLookupTables() {
        return m_lookupTableNames;
    }

}
