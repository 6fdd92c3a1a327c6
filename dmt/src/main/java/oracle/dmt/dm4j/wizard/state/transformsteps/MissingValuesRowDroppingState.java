package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.datasources.DiscretizationLDSDataSource;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Row dropping of the missing values wizard: the attributes of the data,
 * with the first column (INCLUDE) telling whether the rows without a value
 * of the attribute are left out; none are by default.
 */
public class MissingValuesRowDroppingState extends WizardStepState
{
  private LDSDataSource m_rowDropping;

  public MissingValuesRowDroppingState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * @return the attributes with their row dropping flags, made from the
   * attributes of the data usage step on first use; null while that step has
   * none
   */
  public LDSDataSource getLDSDataSource()
  {
    if (m_rowDropping == null)
    {
      DiscretizationLDSDataSource source =
        ((MissingValuesDataUsageState) getparentWizardState().getStep(StepType.DATA_USAGE_STEP))
        .getLDSDataSource();
      if (source == null)
        return null;
      LDSDataSource copy = new LDSDataSource(getparentWizardState().getConnection(), null,
                                             null, null, false, false);
      copy.addColumns(0, source.getColumnCount());
      copy.addRows(0, source.getRowCount());
      for (int row = 0; row < source.getRowCount(); row++)
      {
        for (int col = 0; col < source.getColumnCount(); col++)
          copy.setData(col, row, source.getData(col, row));
        copy.setData(LDSDataSource.INCLUDE, row, Boolean.FALSE);
      }
      m_rowDropping = copy;
    }
    return m_rowDropping;
  }

  /**
   * Row dropping starts with no attribute flagged.
   */
  public void load() throws Exception
  {
    m_rowDropping = null;
    getLDSDataSource();
  }

  public void refresh() throws Exception
  {
    load();
  }

  public void validate(Vector validations) throws Exception
  {
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
