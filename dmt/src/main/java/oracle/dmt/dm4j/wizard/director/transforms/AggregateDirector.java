/*
 * Turns the aggregate wizard's choices into two SQL statements. The first is a CREATE VIEW over a
 * grouped SELECT on the chosen source table, and the second is a COMMENT ON TABLE for the new
 * view. construct reads the data, name, settings and table-settings steps and builds the SELECT
 * text. It keeps a copy without the CREATE VIEW prefix as the query-only result and stores both
 * statements in the inherited statement array. It then records the new view name with the wizard
 * state, and clear empties the stored text so construct can run again.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.text.MessageFormat;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.sql.PLSQLPackage;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateSettingsEntry;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateTableSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class AggregateDirector extends TransformsDirector
{
  private DataState                     m_dataState;
  private ViewNameState                 m_nameState;
  private AggregateSettingsState        m_settingsState;
  private AggregateTableSettingsState   m_tableSettingsState;
  private FinishState                   m_finishState;

  public static String OUTPUT_VIEW_NAME = "output_view_name";

  private StringBuffer                m_results                     = new StringBuffer();
  /**
   * Holds the bare SELECT from the last construct call, returned by getConstructResultsQueryOnly
   * and emptied by clear.
   */
  private StringBuffer                m_queryResults                = new StringBuffer();
  private TransformPLSQLPackage       m_componentResults            = null;



  public AggregateDirector(TransformWizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    StringBuffer buf       = new StringBuffer(1000);
    StringBuffer selectBuf = new StringBuffer(1000);
    StringBuffer commentBuf = new StringBuffer(100);
    StringBuffer dropview = new StringBuffer(1000);

    m_dataState = (DataState)getWizardState().getStep(StepType.DATA_STEP);
    m_nameState = (ViewNameState)getWizardState().getStep(StepType.NAME_STEP);
    m_settingsState = (AggregateSettingsState)getWizardState().getStep(StepType.SETTING_STEP);
    m_tableSettingsState = (AggregateTableSettingsState)getWizardState().getStep(StepType.SETTING_STEP_1);
    m_finishState = (FinishState)getWizardState().getStep(StepType.FINISH_STEP);

    // The view name is left as MessageFormat placeholder {2}, filled later from parms[2]; the
    // owner is always the connected user, not the source schema.
    buf.append("CREATE VIEW " + "\"" + DM4JConnectionManager.getUser() + "\".{2}"+ " AS \n");
    dropview.append("DROP VIEW " + "\"" + DM4JConnectionManager.getUser() + "\".{2}"+"\n ");

    String  aggType       = m_tableSettingsState.getSelect();
    String  groupBy       = m_tableSettingsState.getGroupBy();
    String  having        = m_tableSettingsState.getHaving();
    AggregateSettingsEntry[] attributes    = m_settingsState.getAttributes();

    selectBuf.append("SELECT ");


        // Each attribute becomes value AS "name", and whichever branch ends the item writes the
        // closing quote. Entries SUM(SAL)/TOTAL and COUNT(*)/N give SUM(SAL) AS "TOTAL", COUNT(*)
        // AS "N" and a newline. With no attributes, a single NULL column keeps the SELECT list
        // valid.
        if(attributes.length!=0)
        {
          for (int i = 0; i < attributes.length; i++)
          {
              selectBuf.append(attributes[i].getValue()+ " AS " + "\"" + attributes[i].getName());
          if (i < attributes.length - 1)
          {
            selectBuf.append("\", ");
          }
          else
          {
            selectBuf.append("\" \n ");
          }
          }
        }
        else
        {
          selectBuf.append("NULL as \"NULL\" \n ");
        }

    selectBuf.append("FROM ")
             .append("\"")
             .append(m_dataState.getSelectedSchemaName())
             .append("\".\"")
             .append(m_dataState.getSelectedTableName())
             .append("\" ");

    // GROUP BY and HAVING text is appended exactly as entered; a null or empty string omits the
    // clause.
    if(groupBy != null && groupBy.length() > 0)
    {
      selectBuf.append("GROUP BY ")
               .append(groupBy)
               .append(" ");
    }

    if(having != null && having.length() > 0)
    {
      selectBuf.append("HAVING ")
               .append(having)
               .append(" ");
    }

  String[] parms=new String[3];
  parms[0]=m_dataState.getSelectedSchemaName() ;
  parms[1]=m_dataState.getSelectedTableName();
  parms[2]=DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName());

    m_queryResults.setLength(0);
    // MessageFormat reads a lone single quote as the start of quoted text, so quotes are doubled
    // first and formatting turns each pair back into one. This keeps string literals in the
    // expressions intact.
    String qqSelectBuf = getReplacedString(selectBuf.toString(), "'", "''");
    m_queryResults.append(
    MessageFormat.format(qqSelectBuf,(Object[])PLSQLPackage.createQuotedParms
                                                             (parms)));


    // prefix the query with the CREATE VIEW clause
    selectBuf.insert(0, buf.toString());




    // Quotes in the user's comment are doubled for the SQL string literal; this text is not passed
    // through MessageFormat.
    String cViewComment = getReplacedString(m_nameState.getViewComment(), "'", "''");



   commentBuf.append("COMMENT ON TABLE " + "\""  + DM4JConnectionManager.getUser() + "\".").
     append("\"").append(parms[2]).append("\"").
     append(" IS ").
     append("\'").
     append(cViewComment).
     append("\'");

    m_results.setLength(0);
    String gselect = getReplacedString(selectBuf.toString(), "'", "''");
    // Formats the CREATE VIEW plus SELECT text, filling {2} from element 2 of the quoted parms and
    // restoring the doubled quotes.
    StringBuffer gReadBuf = new StringBuffer(MessageFormat.format(gselect,(Object[])PLSQLPackage.createQuotedParms(parms)));


    StringBuffer[] strings =
    {
      gReadBuf,
      commentBuf
    };

    // Keeps the CREATE VIEW ahead of the COMMENT ON TABLE that refers to the view.
    m_stmtComponentArray = strings;

    getWizardState().setNewTranformName(DM4JConnectionManager.getUser(),m_nameState.getViewName(), true);
  }

  /**
   * Returns null; construct stores its statements in m_stmtComponentArray instead.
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
   * Resets the stored results; the next construct rebuilds them from the wizard steps.
   */
  public void clear()  throws Exception {
  m_componentResults = null;
  m_queryResults.setLength(0);
  m_results.setLength(0);
  }

}
