package oracle.dmt.dm4j.wizard.state.miningsteps;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * The data an existing model is tested or applied on. From an activity it is
 * the output of the activity's previous step.
 */
public class ModelTestDataState extends ModelDataState
{
  public ModelTestDataState(WizardState parent, String name, StepType type)
  {
    super(parent, name, type);
  }

  protected void loadNew() throws Exception
  {
    BrowserContext context = getparentWizardState().getBrowserContext();
    ComplexDataStructure cds = context.getInputDataDescriptor();
    if (context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE) && cds != null)
    {
      setSelectedSchemaName(cds.getCaseSchema());
      setSelectedTableName(cds.getCaseTable());
      setInputCDS(cds);
    }
    super.loadNew();
  }
}
