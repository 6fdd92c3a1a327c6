package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;
import java.util.Vector;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.director.transforms.ExecuteTransformationProcess;
import oracle.dmt.dm4j.wizard.director.transforms.TransformDirectorInterface;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * State of a transformation wizard. construct (of a subclass) hands the
 * steps to the director of the transformation; finish runs the director's
 * statements, which create the output table or view.
 */
public abstract class TransformWizardState extends WizardState
{
  private TransformDirectorInterface m_director;
  private ComplexDataStructure m_outputDataDescriptor;
  private String m_newTransformSchema;
  private String m_newTransformName;
  private boolean m_newTransformIsView = true;
  private final Vector m_stepOrder = new Vector();

  public TransformWizardState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  /**
   * Builds the statements of the transformation from the steps with the
   * director of the transformation.
   * @param director a new director reading this state
   */
  protected void construct(TransformDirectorInterface director) throws Exception
  {
    m_director = director;
    director.construct();
  }

  /**
   * @return the director of the last construct, null before
   */
  public TransformDirectorInterface getDirector()
  {
    return m_director;
  }

  /**
   * Constructs the transformation and runs it.
   */
  public void finish(Vector dropList) throws Exception
  {
    construct();
    execute();
  }

  /**
   * Runs the statements of the last construct behind a progress bar (without
   * window when the wizard has none); an error is thrown.
   */
  protected void execute() throws Exception
  {
    ExecuteTransformationProcess process =
      new ExecuteTransformationProcess(getConnection(), this);
    ProgressBar progressBar =
      new ProgressBar(getDialog(),
                      ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_DIALOG_TITLE"),
                      process, true, !getDisplayUI());
    process.setProgressBar(progressBar);
    progressBar.setCancelable(false);
    progressBar.start(ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_UPPER_DESC"),
                      ResourceUtilities.getUILabel("TRANSFORMATION_FINISH_LOWER_STEP_1"));
    progressBar.waitUntilDone();
    if (process.getException() != null)
      throw process.getException();
  }

  /**
   * Records the object the transformation creates.
   * @param schema schema of the object
   * @param name name of the object, quoted or not
   * @param isView true for a view, false for a table
   */
  public void setNewTranformName(String schema, String name, boolean isView)
  {
    m_newTransformSchema = schema;
    m_newTransformName = name;
    m_newTransformIsView = isView;
  }

  public String getNewTransformName()
  {
    return m_newTransformName;
  }

  public String getNewTransformSchema()
  {
    return m_newTransformSchema;
  }

  public boolean isNewTransformView()
  {
    return m_newTransformIsView;
  }

  public void setOutputDataDescriptor(ComplexDataStructure cds)
  {
    m_outputDataDescriptor = cds;
  }

  /**
   * @return the output set by the director; otherwise the object recorded by
   * setNewTranformName as a plain case table, null if there is none
   */
  public ComplexDataStructure getOutputDataDescriptor()
  {
    if (m_outputDataDescriptor == null && m_newTransformName != null)
      return new ComplexDataStructure(m_newTransformName, m_newTransformName,
                                      m_newTransformSchema, null);
    return m_outputDataDescriptor;
  }

  /**
   * Keeps the order in which the steps were added.
   */
  public void addStep(StepType stepType, WizardStepState stepState)
  {
    if (!m_stepOrder.contains(stepType))
      m_stepOrder.add(stepType);
    super.addStep(stepType, stepState);
  }

  /**
   * The steps added after the step left depend on it: they are loaded again
   * when shown next.
   */
  protected void invalidateFurtherSteps(StepType fromStep) throws Exception
  {
    int from = m_stepOrder.indexOf(fromStep);
    for (int i = from + 1; from >= 0 && i < m_stepOrder.size(); i++)
    {
      WizardStepState step = getStep((StepType) m_stepOrder.get(i));
      if (step != null && step.getState() != null)
        step.setState(StepStateType.INCONSISTENT);
    }
  }
}
