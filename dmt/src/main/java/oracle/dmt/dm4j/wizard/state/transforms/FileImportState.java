package oracle.dmt.dm4j.wizard.state.transforms;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.wizard.director.transforms.FileImportDirector;

/**
 * State of the file import wizard: a delimited text file loaded into a new
 * or an existing table by the loader program of the preferences.
 */
public class FileImportState extends TransformWizardState
{
  public FileImportState(BrowserContext context, Connection connection)
  {
    super(context, connection);
  }

  public void construct() throws Exception
  {
    construct(new FileImportDirector(this));
  }
}
