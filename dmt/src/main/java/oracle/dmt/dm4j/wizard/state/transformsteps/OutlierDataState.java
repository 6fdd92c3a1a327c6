/*
 * Data step of the outlier wizard; it only passes its arguments to MultiRecordCaseData, which
 * supplies the data selection and the single metric check.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Data step of the outlier treatment wizard.
 */
public class OutlierDataState extends MultiRecordCaseData
{
  public OutlierDataState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }
}
