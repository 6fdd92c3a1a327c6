/*
 * Holds the attribute data source read when the user leaves the data step of the missing values
 * wizard. postValidate first runs the inherited checks, then builds the source either from the
 * activity's input data descriptor or from a structure read off the selected table. It runs that
 * source under a blocking progress bar and stores it only when it neither failed nor was
 * cancelled; later steps read it through getLDSDataSource.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.CDSLDSDataSource;
import oracle.dmt.dm4j.datasources.DiscretizationLDSDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Data step of the missing values wizard; leaving it reads the attributes of
 * the data (the LDS data source the later steps work on).
 */
public class MissingValuesDataState extends MultiRecordCaseData
{
  /**
   * Stays null until postValidate succeeds or setLDSDataSource is called; a failed or cancelled
   * read keeps the previous value.
   */
  private CDSLDSDataSource m_lds;

  public MissingValuesDataState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  public CDSLDSDataSource getLDSDataSource()
  {
    return m_lds;
  }

  public void setLDSDataSource(CDSLDSDataSource lds)
  {
    m_lds = lds;
  }

  /**
   * Reads the attributes of the data: of the activity's data structure, or
   * of the selected table.
   * @return false when reading failed or was cancelled
   */
  public boolean postValidate(Vector validations) throws Exception
  {
    // Stops before any database work when the inherited checks fail.
    if (!super.postValidate(validations))
      return false;
    WizardState wizard = getparentWizardState();
    BrowserContext context = wizard.getBrowserContext();
    CDSLDSDataSource lds;
    if (context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
      lds = new CDSLDSDataSource(DM4JConnectionManager.getDbConnection(), this,
                                 context.getActivity(), context.getInputDataDescriptor(),
                                 false, true);
    else
    {
      // Read only for its data structure, which the CDS source below is built on together with the
      // selected schema and table.
      DiscretizationLDSDataSource table =
        new DiscretizationLDSDataSource(DM4JConnectionManager.getDbConnection(), this,
                                        getSelectedSchemaName(), getSelectedTableName(),
                                        false, true, isSingleMetric());
      lds = new CDSLDSDataSource(DM4JConnectionManager.getDbConnection(), this, null,
                                 table.getDataStructure(), getSelectedSchemaName(),
                                 getSelectedTableName(), false, true);
    }
    String title = ResourceUtilities.getUILabel("DISCRETIZE_DATA_USAGE_TITLE");
    ProgressBar progressBar = new ProgressBar(BrowserFrame.getMainFrame(), title, lds, true,
                                              !wizard.getDisplayUI());
    lds.setProgressBar(progressBar);
    progressBar.start(title, ResourceUtilities.getUILabel("DISCRETIZE_DATA_USAGE_DIALOG_DESC"));
    // Blocks until the reading run ends, so the checks below see its final outcome.
    progressBar.waitUntilDone();
    // A failure is checked before cancellation and aborts the whole wizard; a cancel only marks
    // this step DIRTY so it can be left again.
    if (lds.getException() != null)
    {
      setState(StepStateType.DIRTY);
      wizard.doAbortCancel(lds.getException());
      return false;
    }
    if (progressBar.hasUserCancelled())
    {
      setState(StepStateType.DIRTY);
      return false;
    }
    m_lds = lds;
    return true;
  }
}
