package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.wizard.director.transforms.TextDirector;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * State of the text transformation wizard: its director saves and starts a
 * text transformation task, which makes a table whose text columns become
 * nested tables of terms.
 */
public class TextState extends TransformWizardState
{
  private TextDirector m_textDirector;
  private String m_newTaskName;

  public TextState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    m_textDirector = new TextDirector(this);
    m_textDirector.construct();
  }

  /**
   * Saves and starts the task behind a progress bar. The task makes the table
   * of the name step later, so there is no output to show yet.
   */
  public void finish(Vector dropList) throws Exception
  {
    construct();
    ProgressBar progressBar =
      new ProgressBar(getDialog(), ResourceUtilities.getUILabel("TEXT_TRANSFORM_WIZARD_NAME"),
                      m_textDirector, true, !getDisplayUI());
    m_textDirector.setProgressBar(progressBar);
    progressBar.setCancelable(false);
    progressBar.start(ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_UPPER_DESC"), "");
    progressBar.waitUntilDone();
    if (m_textDirector.getException() != null)
      throw m_textDirector.getException();
  }

  /**
   * @param name the quoted name of the task started
   */
  public void setNewTaskName(String name)
  {
    m_newTaskName = name;
  }

  public String getNewTaskName()
  {
    return m_newTaskName;
  }
}
