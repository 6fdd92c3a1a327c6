/*
 * Builds the SQL for a discretization transform from the wizard's steps. It produces a CREATE VIEW
 * whose body is the view definition held by the categorical settings step and a comment on that
 * view. For each transformed output column it adds that column's query and a comment linking the
 * column to its input table. construct also keeps the SELECT part as the query-only result and,
 * through JDBC metadata, fetches the source table's numeric-model columns for the preview panel.
 * executeHiddenSQLStatements acts only when the wizard was started from the activity guide. It
 * fills the numeric and categoric bin-boundary tables, registers them with the activity's
 * discretization step and hands the numeric model's output data descriptor to the wizard state.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import oracle.bali.dbUI.db.Column;
import oracle.bali.dbUI.util.jdbc.JDBCDatabase;
import oracle.bali.dbUI.util.jdbc.JDBCSchema;
import oracle.bali.dbUI.util.jdbc.JDBCTable;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.CategoricDiscretizeDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.TXColumn;
import oracle.dmt.dm4j.sql.PLSQLPackage;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CategoricalDiscretizationSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationDataUsageState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationViewNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * The DiscretizeDirector builds the discretization view, its comment and the
 * statements for each transformed column.
 */

public class DiscretizeDirector extends TransformsDirector
{
  public static String                OUTPUT_BUILD_TABLE_NAME   = "output_build_table_name";

  /**
   * Preview columns filled by construct from the numeric data-usage model; construct clears the
   * list first, so repeated runs do not accumulate entries.
   */
  private ArrayList                   m_columns                    = new ArrayList();

  DataState                           m_dataState;
  DiscretizationViewNameState         m_nameState;
  CategoricalDiscretizationSettingsState m_settingsState;
  FinishState                         m_finishState;

  private StringBuffer                m_results                     = new StringBuffer();
  private StringBuffer                m_queryResults                = new StringBuffer();
  private TransformPLSQLPackage       m_componentResults            = null;

  public DiscretizeDirector(TransformWizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    StringBuffer dropview = new StringBuffer("DROP VIEW {2}.{3} \n ");

    m_dataState = (DataState)getWizardState().getStep(StepType.DATA_STEP);
    m_nameState = (DiscretizationViewNameState)getWizardState().getStep(StepType.NAME_STEP);
    m_settingsState = (CategoricalDiscretizationSettingsState)getWizardState().getStep(StepType.SETTING_STEP_2);
    m_finishState = (FinishState)getWizardState().getStep(StepType.FINISH_STEP);

    //    now get the create view statement from the settings state, but pull out the SELECT
    String[] parms = new String[2];

    parms[0] = DM4JConnectionManager.getUser();
    // The view name is stripped of double quotes and then re-quoted by the header, so an entry of
    // V or "V" both give "V".
    parms[1] = DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName());
    StringBuffer viewsql = new StringBuffer(
     MessageFormat.format("CREATE VIEW \"{0}\".\"{1}\" \n", (Object[])parms));

    // Searching from headerLen skips the CREATE VIEW header, so a SELECT inside the user or view
    // name is never taken as the query start.
    int headerLen = viewsql.length();
    //    append the view definition to the create statement
    viewsql.append(m_settingsState.getViewDefinition().toString());
    // The query-only result starts at the first "SELECT" after the header. The definition must contain it, or pos
    // is -1 and substring throws.
    int pos = viewsql.toString().indexOf("SELECT", headerLen);
    m_queryResults.setLength(0);
    m_queryResults = new StringBuffer(viewsql.substring(pos));

    StringBuffer commentBuf = new StringBuffer(100);

    // Quotes in the user's comment are doubled so the text fits inside the single-quoted SQL
    // literal.
    String cViewComment = getReplacedString(m_nameState.getViewComment(), "'", "''");

    commentBuf.append("COMMENT ON TABLE " + "\""  + DM4JConnectionManager.getUser() + "\".").
      append("\"").append(parms[1]).append("\"").
      append(" IS ").
      append("\'").
      append(cViewComment).
      append("\'");

    m_results.setLength(0);

    // Two fixed statements, the view and its comment, plus two per output column. For example,
    // three output columns give 2 + 2*3 = 8 slots: the view, its comment, then a query and a
    // comment for each column in turn.
    int componentIterations = 2;
    ComplexDataStructure inCDS = m_settingsState.getInputCDS();
    ComplexDataStructure outCDS = m_settingsState.getOutputCDS();
    TreeMap inMap;
    TreeMap outMap = null;

    StringBuffer[] sqlStmts;
    // Output columns drive the loop and input columns supply each source location. If either
    // structure is missing or the output map is null, only the view and its comment are produced.
    if (inCDS != null && outCDS != null)
    {
      inMap = inCDS.getColumnMap();
      outMap = outCDS.getColumnMap();

      if (outMap != null)
      {
          componentIterations += (2 * outMap.size());
      }
    }

    //    the view and its comment, followed by a query and a comment per transformed column
    sqlStmts = new StringBuffer[componentIterations];

    sqlStmts[0] = viewsql;

    sqlStmts[1] = commentBuf;

    // cursor advances twice per column, filling exactly the slots counted above; columns come out
    // in the TreeMap's key order.
    if (componentIterations > 2)
    {
      int cursor = 2;
      TXColumn outCol;
      Iterator i = outMap.values().iterator();

      while (i.hasNext())
      {
        outCol = (TXColumn)i.next();

        sqlStmts[cursor++] = outCol.getSqlQuery();
        // The input column is looked up by the output column's unique name and its data location
        // is read without a check, so each output column needs a matching input entry.
        TXColumn c =inCDS.getTXColumn(outCol.getUniqueName());
        sqlStmts[cursor++] = new StringBuffer("COMMENT ON TABLE " + outCol.getDataLocation()+" IS ' Transformation of table "
                            + c.getDataLocation()+" associated with the case table "+ "\""  + DM4JConnectionManager.getUser()
                            + "\"." + m_nameState.getViewName()+"'" );

      }
    }
    m_stmtComponentArray = sqlStmts;


    // Now build up the columns for the Preview panel.
    Connection conn = getWizardState().getConnection();
    // Each preview column is fetched by name from the selected source table, in the order the
    // numeric model lists its columns.
    JDBCDatabase jdbcDB = new JDBCDatabase(conn);
    JDBCSchema jdbcSchema = new JDBCSchema(conn, jdbcDB,
                                           m_dataState.getSelectedSchemaName());
    JDBCTable jTable = new JDBCTable(conn, jdbcSchema,
                                     m_dataState.getSelectedTableName());
    Column tempc;
    m_columns.clear();
    DiscretizationDataUsageState duState = (DiscretizationDataUsageState)getWizardState().getStep(StepType.DATA_USAGE_STEP);
    DiscretizeDataSource ds = duState.getNumericModel();
    Vector colNames = ds.getColumns();

    int colLimit = colNames.size();
    for (int col = 0; col < colLimit; col++)
    {
      tempc = jTable.getColumn((String)colNames.get(col));
      m_columns.add(tempc);
    }

    // Runs only after the statement array and preview columns are built, recording the connected
    // user and the view name as entered.
    getWizardState().setNewTranformName(DM4JConnectionManager.getUser(),m_nameState.getViewName(), true);

  }

  /**
   * Returns null; the statements built by construct sit in m_stmtComponentArray.
   */
  public String getConstructResults() throws Exception
  {
    return null;
  }

  public String getConstructResultsQueryOnly() throws Exception
  {

    return m_queryResults.toString();
  }

  public PLSQLPackage getConstructComponent() throws Exception
  {
    return null;
  }

  /**
   * Returns the list itself rather than a copy; it is empty until construct has run.
   */
  public ArrayList getPreviewColumns()  throws Exception {

     return( m_columns);

  }

/*
 * Clears the constructed results.
 */

 public void clear()  throws Exception {
 m_componentResults = null;
 m_queryResults.setLength(0);
 m_results.setLength(0);

 }

 // generate the discretization tables and the output data descriptor when launched from the activity guide
 public void executeHiddenSQLStatements() throws Exception  {

   WizardState wizardState = getWizardState();
   BrowserContext bc = wizardState.getBrowserContext();

   // Any other launch point skips all of this, so bin tables are filled and registered only for
   // the activity guide.
   if(bc.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE)) {

     DiscretizationDataUsageState duState = (DiscretizationDataUsageState)getWizardState().getStep(StepType.DATA_USAGE_STEP);

     AbstractActivity activity = bc.getActivity();

     DiscretizeDataSource oDS = duState.getNumericModel();
     oDS.populateBinBoundaries(); //persist the discretized output tables

     //register the numeric bin boundary table with the discretization step
     Table discretizationNumTable = new Table(oDS.getUserSchemaName(), oDS.getNumericBinBoundatyTableName());
     // The table is named from the numeric model's user schema and bin-boundary table name, after
     // populateBinBoundaries has run.
     activity.findDiscretizationStep().setDiscretizationNumTable(discretizationNumTable);


     //now populate the categoric bin boundaries
     CategoricDiscretizeDataSource oDSCat = duState.getCategoricModel();
     // The categoric model comes from the same data-usage step and is filled and registered the
     // same way, after the numeric one.
     oDSCat.populateBinBoundaries();

     Table discretizationCatTable = new Table(oDSCat.getUserSchemaName(), oDSCat.getCategoricBinBoundatyTableName());
     activity.findDiscretizationStep().setDiscretizationCatTable(discretizationCatTable);

     //store the output cds with the discretization outputs
     TransformWizardState ws = (TransformWizardState)wizardState;
     // Only the numeric model's output data descriptor is stored; the categoric model contributes
     // its table alone.
     ws.setOutputDataDescriptor(oDS.getOutputCDS());
   }

 }

}
