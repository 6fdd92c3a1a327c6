package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * A step that holds a list of named expressions on the data of the wizard.
 */
public abstract class EntryListState extends WizardStepState
{
  private final Vector m_entries = new Vector();

  public EntryListState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public DataState getDataState()
  {
    return (DataState) getparentWizardState().getStep(StepType.DATA_STEP);
  }

  /**
   * @return the entries (AggregateSettingsEntry), the list the page edits
   */
  public Vector getEntries()
  {
    return m_entries;
  }

  /**
   * @return the names of the entries
   */
  public String[] getEntryNames()
  {
    String[] names = new String[m_entries.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = ((AggregateSettingsEntry) m_entries.get(i)).getName();
    return names;
  }

  /**
   * The list changed: the step is validated again.
   */
  public void changed()
  {
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  /**
   * The list starts empty.
   */
  public void load() throws Exception
  {
    m_entries.clear();
  }

  /**
   * The entries are kept when the data is the same.
   */
  public void refresh() throws Exception
  {
    setState(StepStateType.LOADED);
  }
}
