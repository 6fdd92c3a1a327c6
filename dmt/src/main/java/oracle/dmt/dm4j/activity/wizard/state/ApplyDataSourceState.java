package oracle.dmt.dm4j.activity.wizard.state;

import java.util.Iterator;
import java.util.Vector;

import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.ApplySourceTableModel;
import oracle.dmt.dm4j.activity.wizard.steps.RelatedApplyTableDescriptor;
import oracle.dmt.dm4j.activity.wizard.steps.SupplementalsTableModel;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * State of the apply (or test) data page: for each table of the build activity, the table the
 * new activity reads in its place. Leaving the page prepares the supplemental attributes: a copy
 * of each apply table with no column selected, from which the user picks the columns to carry
 * into the apply output.
 */
public class ApplyDataSourceState extends WizardStepState
{
  private ApplySourceTableModel m_dataSource;
  private Vector m_supplementalDescriptors = new Vector();

  public ApplyDataSourceState(WizardState parentWizardState, String name, StepType stepType)
  {
    super(parentWizardState, name, stepType);
  }

  public ApplySourceTableModel getDataSource()
  {
    return m_dataSource;
  }

  public void setDataSource(ApplySourceTableModel dataSource)
  {
    m_dataSource = dataSource;
  }

  /**
   * @return a RelatedApplyTableDescriptor per build table, whose apply table is the supplemental
   *         copy shown on the supplementals page
   */
  public Vector getSupplementalDescriptors()
  {
    return m_supplementalDescriptors;
  }

  public void load() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  public void refresh() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  /**
   * The page pairs every build table with an apply table when it is filled, so there is nothing
   * the user can leave undefined.
   */
  public void validate(Vector validations) throws Exception
  {
    setState(StepStateType.VALIDATED);
  }

  /**
   * Makes the supplemental copies of the apply tables and gives them to the supplementals page
   * (apply wizard only). In the test wizard, reads the target values of a classification model
   * from the test table that stands for the build target table, for the target value page.
   */
  public boolean postValidate(Vector validations) throws Exception
  {
    m_supplementalDescriptors = new Vector();
    Vector supplementalTables = new Vector();
    for (Iterator it = m_dataSource.getTables().iterator(); it.hasNext();)
    {
      RelatedApplyTableDescriptor descriptor = (RelatedApplyTableDescriptor)it.next();
      Table supplementalTable = new Table(descriptor.getApplyTable(), false);
      supplementalTable.clearAllInputs();
      m_supplementalDescriptors.add(new RelatedApplyTableDescriptor(descriptor.getTable(), supplementalTable));
      supplementalTables.add(supplementalTable);
    }
    SupplementalsState supplementalsState =
      (SupplementalsState)getparentWizardState().getStep(ActivityStepType.SUPPLEMENTALS_STEP);
    if (supplementalsState != null)
    {
      supplementalsState.setSupplementalsTableModel(new SupplementalsTableModel(0, supplementalTables));
    }
    ChooseBuildActivityState chooseState =
      (ChooseBuildActivityState)getparentWizardState().getStep(ActivityStepType.ACTIVITY_STEP);
    if (getparentWizardState() instanceof TestActivityWizardState &&
        chooseState.getMiningModel() instanceof ClassificationModel)
    {
      AbstractActivity buildActivity = chooseState.getBuildActivity();
      Table testTable = ActivityUtils.findApplyTable(m_dataSource.getTables(), buildActivity.getTargetTable());
      Connection conn = DM4JConnectionManager.getConnection();
      try
      {
        TargetValueDataSource targetValues = new TargetValueDataSource(conn, testTable.getSchema(),
          testTable.getName(), buildActivity.getTargetColumn().getName());
        targetValues.run();
        ((TargetValueState)getparentWizardState().getStep(ActivityStepType.TARGET_VALUE_STEP))
          .setTargetValues(targetValues);
      }
      finally
      {
        conn.close();
      }
    }
    return true;
  }
}
