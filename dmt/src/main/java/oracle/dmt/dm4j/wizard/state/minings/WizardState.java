package oracle.dmt.dm4j.wizard.state.minings;

import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Data of a mining wizard. It works on the data-mining API connection and
 * its database connection, and knows whether it edits a copy of an existing
 * mining object (old) or builds a new one.
 */
public abstract class WizardState
  extends oracle.dmt.dm4j.wizard.state.WizardState
{
  private final Connection m_jdmConnection;
  private boolean m_old;

  /**
   * The loader of the mining object a copy starts from (a MiningLoader), set
   * by the wizards that copy an existing object.
   */
  protected Object m_miningLoader;

  /**
   * @param context where the wizard was started from
   * @param connection data-mining API connection
   * @param old true when the wizard starts from an existing mining object
   */
  public WizardState(BrowserContext context, Connection connection,
                     boolean old)
  {
    super(context, connection == null ? null :
          ((OraConnection) connection).getDatabaseConnection());
    m_jdmConnection = connection;
    m_old = old;
  }

  public Connection getJDMConnection()
  {
    return m_jdmConnection;
  }

  /**
   * @return the MiningLoader of the object a copy starts from, null for a new object
   */
  public Object getMiningLoader()
  {
    return m_miningLoader;
  }

  public boolean isOld()
  {
    return m_old;
  }

  public boolean isNew()
  {
    return !m_old;
  }

  /**
   * Sets whether the steps load from an existing object (true) or load new defaults.
   */
  public void setCopy(boolean copy)
  {
    m_old = copy;
  }

  /**
   * Validates the state kept under the step type.
   * @return the validations found
   */
  public Vector validateStep(StepType stepType) throws Exception
  {
    Vector validations = new Vector();
    getStep(stepType).validate(validations);
    return validations;
  }

  /**
   * @return the default name of the object the wizard builds, null if it proposes none
   */
  public abstract String getDefaultModelName();

  /**
   * Brings the settings of a copied object in line with the data chosen in
   * the active step.
   * @param DMObjectsName receives the names of the settings that had to change
   * @param activeStep the step whose data changed
   * @return false when the user chose not to go on
   */
  public abstract boolean synchronize(Vector DMObjectsName,
                                      WizardStepState activeStep);
}
