package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.director.transforms.SplitDirector;
import oracle.dmt.dm4j.wizard.director.transforms.TransformDirectorInterface;

/**
 * State of the split wizard: a build and a test table (or view) that
 * share the cases of the data between them.
 */
public class SplitState extends TransformWizardState
{
  public SplitState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  private ComplexDataStructure m_testOutputDataDescriptor;

  public void setTestOutputDataDescriptor(ComplexDataStructure cds)
  {
    m_testOutputDataDescriptor = cds;
  }

  /**
   * @return the test table or view, as the build one is the output data descriptor
   */
  public ComplexDataStructure getTestOutputDataDescriptor()
  {
    return m_testOutputDataDescriptor;
  }

  public void construct() throws Exception
  {
    construct(new SplitDirector(this));
  }
}
