package oracle.dmt.dm4j.wizard.state.commonsteps;

import java.io.File;
import java.util.Vector;

import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

/**
 * The data step of the file import: the file the user chose.
 */
public class OpenFileState extends WizardStepState
{
  private File m_file;

  public OpenFileState(WizardState parentWizardState, String name,
                       StepType stepType)
  {
    super(parentWizardState, name, stepType);
  }

  public File getFile()
  {
    return m_file;
  }

  /**
   * A new file makes a VALIDATED step DIRTY.
   */
  public void setFile(File file)
  {
    if (file != null && !file.equals(m_file))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);
      m_file = file;
    }
  }

  /**
   * No file is chosen at first.
   */
  public void load() throws Exception
  {
    m_file = null;
  }

  /**
   * The chosen file stays.
   */
  public void refresh() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  /**
   * A file must be chosen and readable.
   */
  public void validate(Vector validations) throws Exception
  {
    if (m_file == null || !m_file.canRead())
      validations.add(new StateValidation(DataStateError.FILE_NOT_SELECTED,
                                          ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD"),
                                          new String[] { ResourceUtilities.getUILabel("OPEN_FILE_FILENAME") }));
    else
      setState(StepStateType.VALIDATED);
  }
}
