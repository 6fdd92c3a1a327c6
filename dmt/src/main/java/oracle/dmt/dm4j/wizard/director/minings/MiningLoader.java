package oracle.dmt.dm4j.wizard.director.minings;

import java.util.StringTokenizer;

import javax.datamining.MiningObject;
import javax.datamining.base.Task;
import javax.swing.JDialog;

import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.datasources.CaseCountDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetValueState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataPanel;

/**
 * Base class for loaders that restore a mining object and its data source
 * into the wizard state.
 * <p>
 * The loader runs as a long running process and reports its progress
 * through a progress bar.
 */
public abstract class MiningLoader extends LongRunningProcess {

  protected String m_miningObjName = null;
  protected String m_schema = null;
  protected String m_table = null;
  protected Task m_task = null;

  protected WizardState m_state;
  protected MiningObject m_miningObject = null;

  abstract protected Task findTaskForMiningObj(String inString) throws Exception;

  abstract protected MiningObject restoreMiningObject(String inString) throws Exception;

  /**
   * The default returns null, so run leaves schema and table unset and promptForPDS has to ask the
   * user.
   */
  protected String findPDSForMiningObj(String inString) throws Exception{
     return null;
  }

  /**
   * Returns true at once when schema and table are both known. Otherwise it shows a data source
   * dialog and returns whether the user confirmed it.
   */
  public boolean promptForPDS() throws Exception {
    if (m_schema == null || m_table == null) {
      boolean returnFlag = false;
      try {
        // Get Data information from user
        DM4JSimpleDialog newDialog = new DM4JSimpleDialog(BrowserFrame.getMainFrame(), "Select a datasource");
        // The wizard copy flag and dialog are swapped so the data panel works against the new
        // dialog. Both are restored once show returns or the setup throws.
        boolean tempFlag = m_state.isOld();
        JDialog tempDialog = m_state.getDialog();
        DataState newState;
        try {
          m_state.setCopy(false);
          m_state.setDialog(newDialog);
          newState = new DataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
          newState.load();
          DataPanel newPanel = new DataPanel(m_state, newState, "MODEL_DATA_STEP_DESCRIPTION");
          newPanel.load();
          newDialog.setPanel(newPanel);
          newDialog.setSize(400, 300);
          newDialog.show();
        } finally {
          m_state.setCopy(tempFlag);
          m_state.setDialog(tempDialog);
        }
        // Schema and table change only when the user confirms. On cancel they stay as they were
        // and false is returned.
        if (newDialog.isOk()) {
          m_schema = newState.getSelectedSchemaName();
          m_table = newState.getSelectedTableName();
          returnFlag = true;
        }
      } catch (Exception e) {
        throw e;
      }
      return returnFlag;
    } else {
      return true;
    }
  }

  protected MiningLoader(WizardState inWizardState, String inString) {
    m_state = inWizardState;
    m_miningObjName = inString;
  }

  public void construct() throws Exception{
  }

  public String getMiningObjName() {
    return m_miningObjName;
  }

  public MiningObject getMiningObj() {
    return m_miningObject;
  }

  public Task getMiningTask() {
    return m_task;
  }

  /**
   * Validate loaded values against current set of data.
   * @return A flag to indicate whether any changes have been made to the input values
   * through validation against current set of data.
   * @throws Exception
   */
  public boolean validate() throws Exception {
    // With nothing to check against, the base class always reports that values changed.
    // nothing to validate against
    return true;
  }

  /**
   * Schema and table must already be set, either by run or by promptForPDS. The case count is
   * computed from that table.
   */
  public void buildPhysicalDataSpecification(DataState inDataState) throws Exception {
      inDataState.setSelectedSchemaName(m_schema);
      inDataState.setSelectedTableName(m_table);
      Object newVector = null;
      // The data is always treated as single-record case format.
      inDataState.setMultipleRecordCaseFormat(false);
      CaseCountDataSource caseCount = new CaseCountDataSource(m_state.getConnection(), m_schema, m_table);
      caseCount.run();
      inDataState.setCaseCount(caseCount.getCaseCount());
  }

  public void buildLogicalDataSpecification(DataState inDataState) throws Exception {
  }

  public void buildTargetValue(TargetValueState inState) throws Exception{
  }

  public void buildSequenceAttribute(SequenceAttributeState inState) throws Exception{
  }

  public void buildModel(ModelState inState) throws Exception {
  }

  public void run() {
    try {
      // Progress is reported before each restore phase.
      getProgressBar().updateProgress(ResourceUtilities.getUILabel("MODEL_REBUILD_UPPER_STEP_1"), null);
      m_miningObject = restoreMiningObject(m_miningObjName);
      getProgressBar().updateProgress(ResourceUtilities.getUILabel("MODEL_REBUILD_UPPER_STEP_2"), null);
      // the data source name has the form schema.table
      String pdsName = findPDSForMiningObj(m_miningObjName);
      // The name must split into exactly two dot-separated tokens. For example "SALES.CUSTOMERS"
      // gives schema SALES and table CUSTOMERS, while "CUSTOMERS" or "A.B.C" leave both fields
      // unchanged.
      if (pdsName != null) {
        StringTokenizer tokenFinder = new StringTokenizer(pdsName, ".");
        if (tokenFinder.countTokens() == 2) {
          m_schema = tokenFinder.nextToken();
          m_table = tokenFinder.nextToken();
        }
      }
      getProgressBar().setDoneStatus();
    } catch (Exception e) {
      setException(e);
      getProgressBar().setDoneStatus();
    }
  }
}
