package oracle.dmt.dm4j.wizard.state;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.dialogs.SystemErrorPanel;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.commonsteps.GeneralError;

/**
 * Data of a whole wizard: the browser context it was started from, the
 * connection, and the state of each step, kept under its step type. The
 * wizard calls finish when the user presses Finish.
 */
public abstract class WizardState
{
  private final BrowserContext m_browserContext;
  private final Connection m_connection;
  private final Hashtable m_steps = new Hashtable();
  private DM4JWizard m_wizard;
  private JDialog m_dialog;
  private DM4JWizardDialog m_wizardDialog;
  private String m_image;
  private Vector m_validations;
  private boolean m_wizardFinished = false;
  private boolean m_aborted = false;

  /**
   * @param context where the wizard was started from
   * @param connection database connection the steps work on
   */
  public WizardState(BrowserContext context, Connection connection)
  {
    m_browserContext = context;
    m_connection = connection;
    // results of a run without window go to the vector of the browser context
    m_validations = context != null ? context.getValidations() : new Vector();
  }

  /**
   * Sets up the states of the wizard.
   */
  public abstract void construct() throws Exception;

  /**
   * Called when the user goes back from a step; states of later steps that
   * depend on it can be invalidated.
   * @param fromStep the step the wizard goes back from
   */
  protected abstract void invalidateFurtherSteps(StepType fromStep)
    throws Exception;

  /**
   * Tells the state that the user went back from a step.
   */
  public void stepBack(StepType fromStep) throws Exception
  {
    invalidateFurtherSteps(fromStep);
  }

  /**
   * Does the work of the wizard once the user pressed Finish.
   * @param dropList names of objects to drop
   */
  public abstract void finish(Vector dropList) throws Exception;

  public BrowserContext getBrowserContext()
  {
    return m_browserContext;
  }

  public Connection getConnection()
  {
    return m_connection;
  }

  /**
   * Keeps the state of a step under its type; a state added again under the
   * same type replaces the previous one.
   */
  public void addStep(StepType stepType, WizardStepState stepState)
  {
    m_steps.put(stepType, stepState);
  }

  /**
   * @return the state kept under the step type, null if there is none
   */
  public WizardStepState getStep(StepType stepType)
  {
    return (WizardStepState) m_steps.get(stepType);
  }

  /**
   * Links the state to the wizard built on it (done by the DM4JWizard constructor).
   */
  public void setWizard(DM4JWizard wizard)
  {
    m_wizard = wizard;
  }

  public BaseWizard getWizard()
  {
    return m_wizard;
  }

  public void setImage(String image)
  {
    m_image = image;
  }

  /**
   * @return the name of the wizard's image, shown on its pages
   */
  public String getImage()
  {
    return m_image;
  }

  public void setDialog(JDialog dialog)
  {
    m_dialog = dialog;
  }

  /**
   * @return the dialog the steps use as parent of their own dialogs
   */
  public JDialog getDialog()
  {
    return m_dialog;
  }

  /**
   * Sets the wizard dialog; it becomes the dialog of the steps too.
   */
  public void setDM4JWizardDialog(DM4JWizardDialog dialog)
  {
    m_wizardDialog = dialog;
    m_dialog = dialog;
  }

  public DM4JWizardDialog getDM4JWizardDialog()
  {
    return m_wizardDialog;
  }

  /**
   * @return true when the wizard is shown in a dialog; a wizard run without
   * window has no dialog
   */
  public boolean getDisplayUI()
  {
    return m_wizardDialog != null;
  }

  public Vector getValidations()
  {
    return m_validations;
  }

  public void setValidations(Vector validations)
  {
    m_validations = validations;
  }

  public boolean isWizardFinished()
  {
    return m_wizardFinished;
  }

  /**
   * Marks the wizard as finished, unless it was aborted.
   */
  public void setWizardFinished()
  {
    m_wizardFinished = !m_aborted;
  }

  /**
   * @return true after doAbortCancel
   */
  public boolean isAborted()
  {
    return m_aborted;
  }

  /**
   * Ends the wizard on an unexpected error. With a window the error is shown
   * and the wizard cancelled; without one it is added to the validations as
   * an ABNORMAL_FAILURE.
   */
  public void doAbortCancel(Exception exception)
  {
    m_aborted = true;
    m_wizardFinished = false;
    if (getDisplayUI())
    {
      new SystemErrorPanel(m_dialog, exception);
      if (m_wizard != null)
        m_wizard.doCancel();
    }
    else
    {
      m_validations.add(new StateValidation(GeneralError.ABNORMAL_FAILURE,
                                            exception));
    }
  }
}
