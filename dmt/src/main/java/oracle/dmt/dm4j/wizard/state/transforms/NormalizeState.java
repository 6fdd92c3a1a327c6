package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.NormalizeDirector;
import oracle.dmt.dm4j.wizard.director.transforms.TransformDirectorInterface;

/**
 * State of the normalize wizard (min-max or z-score schemes) and of the
 * numeric transformation wizard (exponential, logarithmic, square root ...
 * schemes), told apart by isNormalized.
 */
public class NormalizeState extends TransformWizardState
{
  private final boolean m_normalized;

  /**
   * @param normalized true for the normalize wizard, false for the numeric
   * transformation wizard
   */
  public NormalizeState(BrowserContext context, Connection connection, boolean normalized)
  {
    super(context, connection);
    m_normalized = normalized;
  }

  public boolean isNormalized()
  {
    return m_normalized;
  }

  public void construct() throws Exception
  {
    construct(new NormalizeDirector(this));
  }
}
