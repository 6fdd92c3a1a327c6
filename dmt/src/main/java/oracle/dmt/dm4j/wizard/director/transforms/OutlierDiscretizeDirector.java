/*
 * Turns the outlier transform wizard's steps into SQL statements. construct reads the data, name,
 * settings and data usage steps, builds a CREATE VIEW from the settings' view definition plus
 * COMMENT statements, and stores them in order in the inherited statement array. It also keeps the
 * bare query text and the table columns chosen as numeric, for preview.
 * getConstructResultsQueryOnly and getPreviewColumns return only what the last construct call
 * filled in, and clear empties the text buffers. executeHiddenSQLStatements hands the numeric
 * model's output structure to the wizard state, but only when the wizard was launched from the
 * activity guide.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.util.jdbc.JDBCDatabase;
import oracle.bali.dbUI.util.jdbc.JDBCSchema;
import oracle.bali.dbUI.util.jdbc.JDBCTable;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.TXColumn;
import oracle.dmt.dm4j.sql.PLSQLPackage;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationViewNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.OutlierDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.OutlierDataUsageState;
import oracle.dmt.dm4j.wizard.state.transformsteps.OutlierSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class  OutlierDiscretizeDirector extends TransformsDirector
{ 
  public  static String OUTPUT_BUILD_TABLE_NAME   = "output_build_table_name";
  /**
   * Column objects from the selected table, one per numeric-model column name and in the model's
   * order.
   */
  private ArrayList     m_columns         = new ArrayList();
  OutlierDataState             m_dataState;
  DiscretizationViewNameState  m_nameState;
  FinishState                  m_finishState;
  OutlierSettingsState         m_settingsState;
  
  private StringBuffer m_results      = new StringBuffer();
  private StringBuffer m_queryResults = new StringBuffer();
  private TransformPLSQLPackage m_componentResults = null;
  
  public OutlierDiscretizeDirector(
    TransformWizardState wizardState)
  {
    super(wizardState );
  }
  
  public void construct() throws Exception
  {
    StringBuffer dropViewStmt  = new StringBuffer("DROP VIEW {2}.{3}\n ");
    m_dataState     = (OutlierDataState)getWizardState().getStep(StepType.DATA_STEP);
    m_nameState     = (DiscretizationViewNameState)getWizardState().getStep(StepType.NAME_STEP);
    m_settingsState = (OutlierSettingsState)getWizardState().getStep(StepType.SETTING_STEP_1);
    m_finishState   = (FinishState)getWizardState().getStep(StepType.FINISH_STEP);
    // Quotes are stripped because the statements below wrap the name in their own double quotes.
    String viewName = DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName());
    String[] array = {DM4JConnectionManager.getUser(),
                      viewName};
    StringBuffer createViewStmt = new StringBuffer(MessageFormat.format("CREATE VIEW \"{0}\".\"{1}\" \n", array));
    // The header length is recorded so the SELECT search below starts after the header, in case
    // the user or view name itself contains "SELECT".
    int headerLen = createViewStmt.length();
    createViewStmt.append(m_settingsState.getViewDefinition().toString());
    String query = createViewStmt.toString();
    
    // The query-only result starts at the first case-sensitive "SELECT" after the CREATE VIEW
    // header; a definition without it makes substring(-1) throw.
    int index = query.indexOf("SELECT", headerLen);
    m_queryResults.setLength(0);
    m_queryResults = new StringBuffer(query.substring(index ));
    
    StringBuffer viewComment   = new StringBuffer(100);
    //Escape single quotes
    String comment = m_nameState.getViewComment();
    // Doubling each single quote keeps the comment a valid SQL string literal, so it's becomes
    // it''s.
    String commentNoQuotes = TransformsDirector.getReplacedString(comment, "\'", "\'\'");
    //publish comment
    StringBuilder stmt = new StringBuilder("COMMENT ON TABLE ");
    stmt.append("\"" ).append(DM4JConnectionManager.getUser())  
    .append("\"" ).append(".").append("\"").append(viewName).append("\"").append(" IS " ).append("\'")
    .append(commentNoQuotes)
    .append("\'");
    viewComment.append(stmt.toString());
    Object viewDef   = null;
    // Two fixed slots for the CREATE VIEW and its COMMENT, then two more per output column for
    // that column's query and its comment.
    int size = 2;
    //Get the input and output column structures
    TreeMap  inputCDSMap  = null;
    ComplexDataStructure inputCDS        = m_settingsState.getInputCDS();
    ComplexDataStructure outputCDS       = m_settingsState.getOutputCDS();
    Object tableComment = null;
    TreeMap              outputCDSMap    = null;
    if(inputCDS != null && outputCDS != null)
    {
      inputCDSMap = inputCDS.getColumnMap();
      outputCDSMap = outputCDS.getColumnMap();
      if(outputCDSMap != null)
        size += (2*outputCDSMap.size());
    }
    // With three output columns, size is 2 + 2*3 = 8, filled as create, comment, then
    // query/comment pairs.
    StringBuffer[] stmtArray = new StringBuffer[size];
    stmtArray[0] = createViewStmt;
    stmtArray[1] = viewComment;
    //Put the comments
    if(size > 2)
    {
      int index1 = 2 ;
      Set entrySet = outputCDSMap.entrySet();
      for(Iterator iter = entrySet.iterator();iter.hasNext();)
      {
        Map.Entry entry = (Map.Entry)iter.next();
        TXColumn txColumn  = (TXColumn)entry.getValue();
        stmtArray[index1++] = txColumn.getSqlQuery();
        // The input column with the same unique name supplies the source location named in the
        // comment.
        TXColumn txColumnInputMined  = inputCDS.getTXColumn(txColumn.getUniqueName());
        StringBuffer viewComment1   = new StringBuffer();
        StringBuilder stmt1 = new StringBuilder("COMMENT ON TABLE ");
        stmt1.append(txColumn.getDataLocation() ).append(" IS ").append("\'")
        .append(" Transformation of table ")
        .append(txColumnInputMined.getDataLocation()).append(" associated with the case table ")
        .append("\"" ).append(DM4JConnectionManager.getUser())  
        .append("\"" ).append(".").append(m_nameState.getViewName())
        .append("\'");
        viewComment1.append(stmt1);
        stmtArray[index1++] = new StringBuffer(viewComment1);
      }
    }
    
    // The order is kept as built: the view's CREATE first, its COMMENT second, then each output
    // column's pair in the output map's key order.
    m_stmtComponentArray = stmtArray;
    Connection conn = getWizardState().getConnection();
    JDBCDatabase db = new JDBCDatabase(conn);    
    JDBCSchema schema = new JDBCSchema(conn, db,  m_dataState.getSelectedSchemaName());
    JDBCTable table = new JDBCTable(conn, schema, m_dataState.getSelectedTableName());
    // Cleared so a repeated construct does not append a second copy of the preview columns.
    m_columns.clear();
    OutlierDataUsageState usageState = (OutlierDataUsageState)getWizardState().getStep(StepType.DATA_USAGE_STEP );
    DiscretizeDataSource numericModel = usageState.getNumericModel();
    
    Vector vector = numericModel.getColumns();
    int count = vector.size();
    // Each name from the numeric model is looked up on the selected schema and table from the data
    // step.
    for(int i=0; i<count; i++) 
    {
      String strName = (String) vector.get(i);
      Column  column  = table.getColumn(strName);
      m_columns.add(column);
    }
    
    // Update the naming state
    getWizardState().setNewTranformName(DM4JConnectionManager.getUser(),
                                        m_nameState.getViewName(),
                                        true );
    
  }
  

  /**
   * No full result text is produced here, and the query-only text is kept separately.
   */
  public String getConstructResults() throws Exception
  {
    return null;
  }

  public String getConstructResultsQueryOnly() throws Exception
  {
    return m_queryResults.toString();
  }
  
  /**
   * Returns null, so this director supplies no PL/SQL package component.
   */
  @Override
  public PLSQLPackage getConstructComponent() throws Exception
  {
    return null;
  }

  /**
   * Returns the live list that construct fills, not a copy.
   */
  public ArrayList getPreviewColumns() throws Exception
  {
    return m_columns;
  }
  
  @Override
  public void clear() throws Exception
  {
    m_componentResults = null;
    // Only the text buffers and the component reference are reset; the preview columns and the
    // statement array keep their last values.
    m_queryResults.setLength(0);
    m_results.setLength(0);
  }
  
  @Override
  public void executeHiddenSQLStatements() throws Exception
  {
    WizardState state = getWizardState();
    LaunchPoint launchPoint = state.getBrowserContext().getLaunchPoint();
    // Outside the activity guide this method does nothing.
    if (launchPoint.equals(LaunchPoint.ACTIVITY_GUIDE))
    {
        OutlierDataUsageState usageState = (OutlierDataUsageState)getWizardState().getStep(StepType.DATA_USAGE_STEP );
        DiscretizeDataSource numericModel = usageState.getNumericModel();
        // The cast below assumes the wizard state is a TransformWizardState, which the constructor
        // already requires.
        ComplexDataStructure cds = numericModel.getOutputCDS();
       ((TransformWizardState)state).setOutputDataDescriptor( cds);
     
    }
  }
}
