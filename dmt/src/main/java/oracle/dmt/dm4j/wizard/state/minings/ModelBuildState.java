package oracle.dmt.dm4j.wizard.state.minings;

import java.sql.SQLException;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Base of the states of the model build wizards. The model is named after its
 * data and mining function.
 */
public abstract class ModelBuildState extends MiningTaskState
{
  public ModelBuildState(BrowserContext context, Connection connection, boolean old)
  {
    super(context, connection, old);
  }

  /**
   * @return a model name made of the name of the data (of an activity: its
   * case table) and the suffix of the function, which no model or object of
   * the user has
   */
  public String getDefaultModelName()
  {
    AbstractActivity activity = getBrowserContext().getActivity();
    String base = activity != null && activity.getCaseTable() != null ?
      activity.getCaseTable().getName() : getDataName();
    try
    {
      return ValidationUtil.createUniqueModelName(base, getConnection(), getDefaultNameSuffix());
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    }
  }
}
