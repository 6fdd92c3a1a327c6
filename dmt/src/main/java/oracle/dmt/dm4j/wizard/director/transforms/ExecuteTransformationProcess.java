package oracle.dmt.dm4j.wizard.director.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.sql.SQLProcess;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;

/**
 * Runs the transformation a wizard state has constructed: the statements of
 * its director, then the director's hidden statements. It is the task of a
 * progress bar; an error is kept (getException).
 */
public class ExecuteTransformationProcess extends SQLProcess
{
  private final TransformWizardState m_state;

  /**
   * @param conn connection the statements run on
   * @param state the wizard state; construct must have run
   */
  public ExecuteTransformationProcess(Connection conn, TransformWizardState state)
  {
    super(conn, null);
    m_state = state;
  }

  protected void execute(Connection conn, StringBuffer[] statements)
    throws Exception
  {
    TransformDirectorInterface director = m_state.getDirector();
    super.execute(conn, director.getSQLStatements());
    if (getProgressBar() == null || !getProgressBar().hasUserCancelled())
      director.executeHiddenSQLStatements();
  }
}
