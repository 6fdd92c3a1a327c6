package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.ArrayList;
import java.util.Vector;

import oracle.dmt.dm4j.activity.steps.SampleStepOptions;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.StratifiedSettingsStateError;

/**
 * The sample counts of the values of the stratifying attribute (made anew by
 * the target step each time it is left) and the seed of the sample; the activity's
 * sample step options give the seed and whether the values get equal shares.
 */
public class StratifiedSettingsState extends WizardStepState
{
  private final SampleStepOptions m_options;
  private AttrValCountsTableModel m_tableModel;

  public StratifiedSettingsState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
    m_options = parent.getBrowserContext().getOptions() instanceof SampleStepOptions ?
                (SampleStepOptions) parent.getBrowserContext().getOptions() : new SampleStepOptions();
  }

  public AttrValCountsTableModel getTableModel()
  {
    return m_tableModel;
  }

  public void setTableModel(AttrValCountsTableModel model)
  {
    m_tableModel = model;
    // the page shows the new counts when it is displayed again
    setState(StepStateType.INCONSISTENT);
  }

  public Integer getRandomSeed()
  {
    return m_options.getRandomSeed();
  }

  public void setRandomSeed(Integer seed)
  {
    m_options.setRandomSeed(seed);
  }

  public boolean isEqualDistribution()
  {
    return m_options.isEqualDistribution();
  }

  /**
   * @return true when the values of the attribute are numbers
   */
  public boolean isAttrValNumber()
  {
    ArrayList values = m_tableModel.getTableContents()[AttrValCountsTableModel.VALUE];
    for (int i = 0; i < values.size(); i++)
    {
      if (values.get(i) != null)
        return values.get(i) instanceof Number;
    }
    return false;
  }

  public void load() throws Exception
  {
    setState(m_tableModel == null ? StepStateType.DIRTY : StepStateType.LOADED);
  }

  public void refresh() throws Exception
  {
    load();
  }

  /**
   * The seed must be a positive number, and no value may give more cases
   * to the sample than it has.
   */
  public void validate(Vector validations) throws Exception
  {
    Integer seed = m_options.getRandomSeed();
    if (seed == null || seed.intValue() <= 0)
      validations.add(new StateValidation(StratifiedSettingsStateError.REQUIRED_FIELD,
        ResourceUtilities.getstateExceptionMessage("POSITIVE_INTEGER"),
        new String[] { ResourceUtilities.getUILabel("SAMPLE_SETTINGS_RANDOM_NUMBER_SEED") }));
    ArrayList[] contents = m_tableModel.getTableContents();
    for (int i = 0; i < contents[0].size(); i++)
    {
      long total = ((Long) contents[AttrValCountsTableModel.TOTAL_COUNT].get(i)).longValue();
      long sample = ((Long) contents[AttrValCountsTableModel.SAMPLE_COUNT].get(i)).longValue();
      if (sample < 0 || sample > total)
        validations.add(new StateValidation(StratifiedSettingsStateError.RANGE_VALIDATION,
          ResourceUtilities.getstateExceptionMessage("SAMPLE_SIZE_EXCEEDED"),
          new String[] { String.valueOf(contents[0].get(i)), Long.toString(total) }));
    }
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
