package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.CategoricDiscretizeDataSource;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Data usage step of the binning wizards: the attributes, and the numerical
 * and categorical models computed on them once the step is left.
 */
public class DiscretizationDataUsageState extends AttributeDataUsageState
{
  protected CategoricDiscretizeDataSource m_categoricModel;

  public DiscretizationDataUsageState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * Computes the numerical and categorical models of the included attributes.
   */
  protected void createModels() throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    DiscretizeDataSource numeric =
      new DiscretizeDataSource(conn, m_lds, m_lds.getDataStructure(),
                               DM4JConnectionManager.getUser(), null);
    if (!run(numeric, "DISCRETIZE_DATA_USAGE_TITLE"))
      return;
    CategoricDiscretizeDataSource categoric = new CategoricDiscretizeDataSource(conn, numeric);
    if (isActivity())
      categoric.setBrowserContext(getparentWizardState().getBrowserContext());
    if (!run(categoric, "DISCRETIZE_DATA_USAGE_TITLE"))
      return;
    m_categoricModel = categoric;
    m_numericModel = numeric;
  }

  public CategoricDiscretizeDataSource getCategoricModel()
  {
    return m_categoricModel;
  }
}
