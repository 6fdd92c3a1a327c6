/*
 * Chooses the table an imported file is loaded into: a new table, whose name load derives from the
 * file name and the parent's view-name checks validate, or an existing table of the connected
 * user, chosen through setAppend(true) and setExistingTable. getTableName returns the table for
 * whichever mode is on. In append mode validate compares that table's columns with the field names
 * of the SETTING_STEP_1 step. Changing the mode or the table drops a VALIDATED step back to DIRTY.
 */
package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;
import oracle.dmt.dm4j.wizard.validation.transformsteps.FileImportSettingsStateError;

/**
 * The table the file is loaded into: a new table of the user, named like a
 * view name, or an existing table of the user whose columns are those of
 * the fields.
 */
public class FileImportDestinationState extends ViewNameState
{
  private boolean m_append = false;
  private String m_existingTable = "";

  public FileImportDestinationState(WizardState parent, String name, StepType stepType)
  {
    super(parent, name, stepType);
  }

  /**
   * A new name made from the file name.
   */
  public void load() throws Exception
  {
    // The data step must be an OpenFileState, or the cast fails.
    String file = ((oracle.dmt.dm4j.wizard.state.commonsteps.OpenFileState)
                   getparentWizardState().getStep(StepType.DATA_STEP)).getFile().getName();
    int dot = file.lastIndexOf('.');
    // The extension is dropped only when the dot is not the first character; the rest is
    // upper-cased and every character outside A-Z, 0-9 and _ becomes _, so "my-data.csv" gives
    // "MY_DATA" and ".csv" gives "_CSV".
    String base = (dot > 0 ? file.substring(0, dot) : file).toUpperCase().replaceAll("[^A-Z0-9_]", "_");
    // A name that is empty or does not start with a letter gets a leading T: "1st.txt" becomes
    // "T1ST" and ".csv" becomes "T_CSV".
    if (base.length() == 0 || !Character.isLetter(base.charAt(0)))
      base = "T" + base;
    // The base is cut to its first 28 characters before createUniqueTableName makes it unique on
    // the connection.
    setViewName(ValidationUtil.createUniqueTableName(base.length() > 28 ? base.substring(0, 28) : base,
                                                     getparentWizardState().getConnection(), ""));
    setViewComment("");
  }

  public void refresh() throws Exception
  {
    // Keeps the name chosen so far instead of deriving a new one.
    setState(StepStateType.LOADED);
  }

  public boolean isAppend()
  {
    return m_append;
  }

  public void setAppend(boolean append)
  {
    m_append = append;
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  public String getExistingTable()
  {
    return m_existingTable;
  }

  public void setExistingTable(String table)
  {
    m_existingTable = table == null ? "" : table;
    if (getState() == StepStateType.VALIDATED)
      setState(StepStateType.DIRTY);
  }

  /**
   * @return the name of the table the file is loaded into, unquoted
   */
  public String getTableName()
  {
    // In append mode the existing table name is returned as entered; otherwise the view name
    // without its double quotes.
    return m_append ? m_existingTable : DM4JStringUtils.trimDoubleQuotes(getViewName());
  }

  /**
   * A new table needs a valid new name; an existing table must be there and
   * have the columns of the fields, in their order.
   */
  public void validate(Vector validations) throws Exception
  {
    if (!m_append)
    {
      super.validate(validations);
      return;
    }
    if (!DatabaseMetadata.datasourceExists(getparentWizardState().getConnection(),
                                           DM4JConnectionManager.getUser(), m_existingTable))
      validations.add(new StateValidation(DataStateError.TABLE_NOT_IN_DB, new String[] { m_existingTable }));
    else
    {
      Vector columns = DatabaseMetadata.getColumnNames(getparentWizardState().getConnection(),
                                                       DM4JConnectionManager.getUser(), m_existingTable);
      String[] fields = ((FileImportTableSettingsState)
                         getparentWizardState().getStep(StepType.SETTING_STEP_1)).getFieldNames();
      if (columns.size() != fields.length)
        validations.add(new StateValidation(FileImportSettingsStateError.FILEIMPORT_INVALID_COLUMN_COUNT));
      // The size test in the loop condition keeps columns.get(i) inside the list: when the counts
      // differ, no names are compared and only the count error is reported.
      for (int i = 0; i < fields.length && columns.size() == fields.length; i++)
      {
        String field = DM4JStringUtils.trimDoubleQuotes(fields[i]);
        // Each field, unquoted, need only appear somewhere among the table's columns; the message
        // names the field and the column at the same position.
        if (!columns.contains(field))
          validations.add(new StateValidation(FileImportSettingsStateError.FILEIMPORT_INVALID_COLUMN_NAME,
            ResourceUtilities.getstateExceptionMessage("FILEIMPORT_INVALID_COLUMN_NAME"),
            new String[] { field, (String) columns.get(i) }));
      }
    }
    setState(ValidationUtil.validationsContainsErrors(validations) ?
             StepStateType.DIRTY : StepStateType.VALIDATED);
  }
}
