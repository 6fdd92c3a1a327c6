/*
 * Holds the data-usage step of a build-activity wizard. It keeps the chosen target table and
 * column, the related tables, the text column and table and the sparse-input flag copied from a
 * DataUsageTableModel, and a statistics data source. Changing the target table or column through
 * its setter moves a VALIDATED step back to DIRTY. validate() runs the target and input checks,
 * sets the step to DIRTY or VALIDATED, then takes a snapshot of the model, so the model must be
 * set before validate() is called. postValidate() and createHeuristicsDataSource() each run
 * database work on a LongRunningProcess behind a ProgressBar and rethrow any exception the worker
 * recorded, and cleanUp() drops the structure the latter built.
 */
package oracle.dmt.dm4j.activity.wizard.state;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.datamining.resource.Connection;
import javax.swing.JOptionPane;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.DataUsageTableModel;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CDSStatsDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.DataUsageError;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetStateError;

public class DataUsageState extends WizardStepState {
    private DataUsageTableModel m_tableModel;

    /**
     * Stays null until validate() runs; after that it holds copies of the model's tables that have
     * at least one column, or null when the model has no tables.
     */
    private Vector _tables = null;

    private Table _targetTable = null;

    private Column _targetColumn = null;

    private ComplexDataStructure m_cds = null;

    private CDSStatsDataSource _statsDs = null;

    private Column _textColumn = null;

    private Table _textTable = null;

    private boolean _sparseInputsExist = false;

    /**
     * Returned by reference from getAliasMappings, so a change made by one caller is seen by every
     * later caller; this class never adds entries itself.
     */
    private LinkedHashMap _aliasMappings = new LinkedHashMap();

    /**
     * Defaults to true; only the four-argument constructor sets it.
     */
    private boolean m_hidePage = true;

    public DataUsageState(WizardState pParentWizard, String pStateName,
                          StepType pStepType) {
        super(pParentWizard, pStateName, pStepType);
    }

    public DataUsageState(WizardState pParentWizard, String pStateName,
                          StepType pStepType, boolean hidePage) {
        super(pParentWizard, pStateName, pStepType);
        m_hidePage = hidePage;
    }

    public LinkedHashMap getAliasMappings() {
        return _aliasMappings;
    }

    public void setTargetColumn(Column targetColumn) {
        // Comparison is by identity, so passing the same reference again is a no-op. Any other
        // value, null included, drops a VALIDATED step to DIRTY so it must be validated again;
        // other states such as LOADED are left as they are.
        if (_targetColumn != targetColumn) {
            if (this.getState() == StepStateType.VALIDATED) {
                setState(StepStateType.DIRTY);
            }

            this._targetColumn = targetColumn;
        }
    }

    public Column getTargetColumn() {
        return _targetColumn;
    }

    public void setStatsDataSource(CDSStatsDataSource pTableSource) {
        _statsDs = pTableSource;
    }

    public CDSStatsDataSource getStatsDataSource() {
        return _statsDs;
    }

    public void setTargetTable(Table targetTable) {
        // Same rule as setTargetColumn: a new reference marks a validated step DIRTY, and the same
        // reference changes nothing.
        if (_targetTable != targetTable) {
            if (this.getState() == StepStateType.VALIDATED) {
                setState(StepStateType.DIRTY);
            }

            this._targetTable = targetTable;
        }
    }

    public Table getTargetTable() {
        return _targetTable;
    }

    public void setDataUsageTableModel(DataUsageTableModel pTableModel) {
        m_tableModel = pTableModel;
    }

    public DataUsageTableModel getDataUsageTableModel() {
        return m_tableModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void validate(Vector messages) throws Exception {

        // The cast assumes the parent wizard is a BuildActivityWizardState; any other parent
        // throws ClassCastException.
        BuildActivityWizardState pWizardState = (BuildActivityWizardState)this.getparentWizardState();
        // Validate target, if it is a mining function that needs it
        if (messages.isEmpty() && isTargetRequired(pWizardState)) {
            validateTarget(messages);
        }
        // Validate inputs
        if (messages.isEmpty()) {
            validateInputs(messages);
        }

        // Only messages that validationsContainsErrors counts as errors leave the step DIRTY; any
        // other messages still let it become VALIDATED.
        if (ValidationUtil.validationsContainsErrors(messages)) {
            setState(StepStateType.DIRTY);
        } else {
            setState(StepStateType.VALIDATED);
        }

        // clear previous tables
        _tables = null;


        // The tables and text settings are refreshed even when validation failed. They are read
        // from m_tableModel, which must already be set through setDataUsageTableModel, or this
        // throws NullPointerException.
        _tables = composeRelatedTables();
        // these get assigned only on validate()
        setTextColumn(m_tableModel.getTextColumn());
        setTextTable(m_tableModel.getTextTable());
        setSparseInputsExist(m_tableModel.getSparseInputsExist());
    }

    protected void setSparseInputsExist(boolean minTen) {
        this._sparseInputsExist = minTen;
    }

    public boolean getSparseInputsExist() {
        return _sparseInputsExist;
    }

    protected void setTextTable(Table pTable) {
        _textTable = pTable;

    }

    public Table getTextTable() {
        return _textTable;
    }

    protected void setTextColumn(Column pColumn) {
        _textColumn = pColumn;

    }

    public Column getTextColumn() {
        return _textColumn;
    }

    /**
     * Returns true for six activity types: adaptive naive Bayes, decision tree, naive Bayes, SVM
     * classification, SVM regression and attribute importance. Every other type returns false.
     */
    public boolean isTargetRequired(BuildActivityWizardState pBuildActivityWizard) {
        boolean result = false;

        ActivityType pActivityType = pBuildActivityWizard.getActivityType();
        if ((ActivityType.ADAPTIVE_NAIVE_BAYES == pActivityType) ||
             (ActivityType.DECISION_TREE == pActivityType) ||
             (ActivityType.NAIVE_BAYES == pActivityType) ||
             (ActivityType.SVM_CLASSIFICATION == pActivityType) ||
             (ActivityType.SVM_REGRESSION == pActivityType) ||
             (ActivityType.ATTRIBUTE_IMPORTANCE == pActivityType)) {
            result = true;
        }

        return (result);
    }

    private void validateTarget(Vector messages) {
        // Only the table is checked here; a non-null table paired with a null target column
        // passes. If building the StateValidation fails, the error is printed and swallowed so
        // validation can carry on.
        if (_targetTable == null) {
            try {
                messages.add(new StateValidation(TargetStateError.TARGET_EMPTY));
            } catch (Exception e) {
                e.printStackTrace();
            } // end try//catch
        }
    }

    private void validateInputs(Vector messages) {
        boolean valid = true;

        if (valid) {
            return;
        }

        try {
            messages.add(new StateValidation(DataUsageError.DATA_USAGE_NOT_ENOUGH_ATTRIBUTES));
        } catch (Exception e) {
            e.printStackTrace();
        } // end try//catch
    }


    /**
     * Returns null, not an empty vector, when the model holds no tables. Otherwise each table is
     * copied with new Table(pTable, true), and any copy whose column list is empty is dropped, so
     * the result can be empty. Example: tables A with 3 columns and B with 0 columns yield a
     * vector holding only the copy of A.
     */
    private Vector composeRelatedTables() {
        Vector result = null;

        Iterator pTables = m_tableModel.getTables().iterator();
        if (pTables.hasNext()) {
            result = new Vector();
            while (pTables.hasNext()) {
                Table pTable = (Table)pTables.next();
                Table copy = new Table(pTable, true);

                // skip tables that have no columns
                if (!copy.getColumns().isEmpty()) {
                    result.add(copy);
                }
            }


        }

        return result;
    }

    public Vector getTables() {
        return _tables;
    }

    @Override
    public void refresh() throws Exception {
        // Only marks the step LOADED; no data is read.
        setState(StepStateType.LOADED);
    }

    @Override
    public void load() throws Exception {
        setState(StepStateType.LOADED);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean postValidate(Vector messages) throws Exception {
        boolean result = true;

        // Load the target values for the target column
        BuildActivityWizardState pBuildActivityWizard = (BuildActivityWizardState)this.getparentWizardState();
        // Target values are fetched only for activity types that need a target; for any other type
        // postValidate returns true with no database work.
        if (isTargetRequired(pBuildActivityWizard)) {

            // Worker body run under the progress bar. It reads the enclosing state's current
            // _targetTable and _targetColumn, builds a TargetValueDataSource for that column and
            // hands it to the TARGET_VALUE_STEP state, which must be a TargetValueState.
            class TargetValuesThread extends LongRunningProcess {
                public void run() {

                    Connection connection = null;
                    try {
                        connection = DM4JConnectionManager.getConnection();

                        TargetValueDataSource pTargetValueDataSource =
                            new TargetValueDataSource(connection, _targetTable.getSchema(),
                                                      _targetTable.getName(), _targetColumn.getName());
                        pTargetValueDataSource.run();

                        TargetValueState pState =
                            (TargetValueState)getparentWizardState().getStep(ActivityStepType.TARGET_VALUE_STEP);
                        pState.setTargetValues(pTargetValueDataSource);
                    } catch (Exception pException) {
                        // The exception is stored, not thrown, so the caller can read it once the
                        // progress bar's start returns.
                        setException(pException);
                        return;
                    } finally {
                        try {
                            connection.close();
                        } catch (Exception pFail) {
                        } // end try//catch

                        // Sits in finally, so the progress bar is told the work has ended on every
                        // path, including the early return after a failure.
                        getProgressBar().setDoneStatus();
                    } // end try//catch
                }

            }

            TargetValuesThread pTargetValuesThread = new TargetValuesThread();
            ProgressBar pTargetValuesThreadProgress =
                new ProgressBar(BrowserFrame.getMainFrame(),
                                DM4JResourceUtilities.getActivityUIString("TARGET_VALUE_EXTRACT_DIALOG_TITLE"),
                                pTargetValuesThread, true);
            pTargetValuesThread.setProgressBar(pTargetValuesThreadProgress);
            // Once start returns, getException is read, and any failure the worker recorded is
            // rethrown to the caller of postValidate.
            pTargetValuesThreadProgress.start(DM4JResourceUtilities.getActivityUIString("TARGET_VALUE_EXTRACT_DESCRIPTION"),
                                              null);

            // check for exceptions
            Exception pException = pTargetValuesThread.getException();
            if (null != pException) {

                boolean toRethrow = false;

                throw (pException);
            }
        }

        return (result);
    }

    /**
     * Walks every wizard page and enables and shows, or disables and hides, each DM4JPage whose
     * step type is DATA_STEP; all other pages are left alone.
     */
    protected void enablePage(boolean enabled){
        BaseWizard wizard = getparentWizardState().getWizard();
        int pageCount = wizard.getPageCount();
        WizardPage page = null;
        // The DM4JPage class is looked up by name on first use and then cached in the static
        // field.
        Class pageClass =
            dm4jPageClass == null ? (dm4jPageClass = 
         classForName("oracle.dmt.dm4j.wizard.steps.DM4JPage")) : dm4jPageClass;
        DM4JPage dm4jPage = null;
        for (int i = 0; i < pageCount; i++) {
            page = wizard.getPageAt(i);
            if (pageClass.isInstance(page)) {
                dm4jPage = (DM4JPage)page;
                if (dm4jPage.getStepType().equals(StepType.DATA_STEP)) {
                    dm4jPage.setEnabled(enabled);
                    dm4jPage.setVisible(enabled);
                }     
            }
        }
    }

    /**
     * Builds a complex data structure from the given tables and computes statistics over it on a
     * worker thread, storing them in m_cds and _statsDs, and returns _statsDs. The parent wizard
     * must be a BuildActivityWizardState whose DATA_STEP state is a DataSourceState that supplies
     * the case table.
     */
    public CDSStatsDataSource createHeuristicsDataSource(Component pParentComponent,
                                                         Vector pTables) throws Exception {
   
        final Vector _selectedTableList = pTables;
        final BuildActivityWizardState parentState = (BuildActivityWizardState)getparentWizardState();
        class LoadDataSourceThread extends LongRunningProcess {
           
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    java.sql.Connection connection = null;
                    connection = DM4JConnectionManager.getDbConnection();
                    try {
                        String pCaseIDName = ActivityUtils.getCaseIdName();
                        
                        // get the case table from the DataSourcesState
                        Table pCaseTable = 
                            ((DataSourceState)parentState.getStep(ActivityStepType.DATA_STEP)).getCaseTable();
                        
                        // A two-dimensional source and a list of transactional sources are built
                        // from the same selected tables, case-id name and case table.
                        // createComplexDataStructure then combines them under that case-id name.
                        Table p2DDataSource =
                            ActivityUtils.create2dDataSource(connection, _selectedTableList, pCaseIDName,
                                                             pCaseTable, false);
                        ArrayList pTransactionalSourceList =
                            ActivityUtils.createTxnDataSources(connection, _selectedTableList, pCaseIDName,
                                                               pCaseTable, false);
                        m_cds =
                                ActivityUtils.createComplexDataStructure(p2DDataSource, pTransactionalSourceList,
                                                                         pCaseIDName);
                        
                        // The statistics source shares the open connection, so it must run before
                        // the finally block closes that connection.
                        _statsDs = new CDSStatsDataSource(connection, m_cds);
                        _statsDs.run();
                                                 
                    } catch (Exception e) {
                        e.printStackTrace();
                        setException(e);
                    } finally {
                        // The connection is closed whether or not the work failed; a failure to
                        // close is only printed.
                        if (connection != null) {
                            try {
                                connection.close();
                            } catch (Exception pFail) {
                                pFail.printStackTrace();
                            } // end try//catch
                        } // end if
                    }


                    getProgressBar().setDoneStatus();


                } catch (Exception pException) {
                    // Catches failures from getDbConnection, which runs outside the inner try, and
                    // still releases the progress bar.
                    setException(pException);
                    getProgressBar().setDoneStatus();
                } // end try//catch
            }

        }
        
        LoadDataSourceThread pThread = new LoadDataSourceThread();
        ProgressBar pTableExtractProgress =
            new ProgressBar(pParentComponent, "Getting Table Statistics", pThread, true);
        pThread.setProgressBar(pTableExtractProgress);
        pTableExtractProgress.start("", null);

        // On failure the user sees an error dialog and the recorded exception is thrown; otherwise
        // the field set by the worker is returned.
        if (pThread.getException() != null) {
            JOptionPane.showMessageDialog(pParentComponent,
                                          "Unable to get table statistics",
                                          DM4JVersion.getFullBrowserName(),
                                          JOptionPane.ERROR_MESSAGE);
            throw pThread.getException();
        }
        
        if (pTableExtractProgress.hasUserCancelled()) {
        }
        
        return _statsDs;

    }
    
    /**
     * Drops the structure built by createHeuristicsDataSource using the parent wizard's
     * connection. It does nothing if none was built, and any failure is ignored.
     */
    public void cleanUp() {
        try {
            if (m_cds != null) {
                m_cds.drop(getparentWizardState().getConnection());
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Static cache shared by all instances; it is filled the first time enablePage runs.
     */
    private static Class dm4jPageClass;
    
    /**
     * Turns a missing class into NoClassDefFoundError, which is an Error, so callers need no
     * checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
