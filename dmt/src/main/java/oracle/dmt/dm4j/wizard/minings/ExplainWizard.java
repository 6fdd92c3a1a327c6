package oracle.dmt.dm4j.wizard.minings;

import oracle.dmt.dm4j.wizard.state.minings.ExplainState;

/**
 * The explain wizard: ranks the columns of a table by how well they explain
 * a column of interest (the target), in a new table.
 */
public class ExplainWizard extends PredictWizard
{
  public ExplainWizard(ExplainState state, boolean copy, boolean displayUI) throws Exception
  {
    super(state, copy, displayUI, "EXPLAIN_WIZARD_NAME",
          new String[] {"WELCOME_EXPLAIN_INTRO", "WELCOME_EXPLAIN_LINE1", "WELCOME_EXPLAIN_LINE2"});
    startWizard();
  }

  /**
   * The explanation is of the whole table: no case id.
   */
  protected boolean usesCaseId()
  {
    return false;
  }
}
