/*
 * Loads a delimited file into a database table in two phases. construct issues a CREATE TABLE from
 * the field definitions, or nothing when appending, and stores the destination step, which
 * executeHiddenSQLStatements needs later, so construct must run first. executeHiddenSQLStatements
 * then writes a control file and a parameter file holding the login. It runs the external loader
 * named in the user preferences as a child process and waits for it. A failing exit code becomes
 * an exception carrying the last lines of the loader log.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.wizard.state.commonsteps.OpenFileState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportAdvanceState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportDestinationState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportTableSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Imports a delimited file: creates the new table from the field
 * definitions, then runs the loader program of the preferences (SQL*Loader
 * command line) with a control file that describes the file and the table.
 * The control, log, bad and discard files go to the working directory
 * unless the advanced settings name other directories.
 */
public class FileImportDirector extends TransformsDirector
{
  /**
   * Set by construct and read by executeHiddenSQLStatements for the table name.
   */
  private FileImportDestinationState m_destination;

  public FileImportDirector(TransformWizardState state)
  {
    super(state);
  }

  /**
   * @return the column type of a field: the type with its size, NUMBER
   * without size for N/A, DATE (whose size is the date format)
   */
  static String columnType(String type, String size)
  {
    // A type without '(' is returned as is, and a parenthesized type with a null, blank or N/A
    // size loses its parentheses; otherwise the trimmed size goes inside them, e.g. VARCHAR2(...)
    // with size ' 30 ' gives VARCHAR2(30).
    if (type.indexOf('(') < 0 || size == null || size.trim().length() == 0 || "N/A".equals(size))
      return type.indexOf('(') < 0 ? type : type.substring(0, type.indexOf('('));
    return type.substring(0, type.indexOf('(')) + "(" + size.trim() + ")";
  }

  public void construct() throws Exception
  {
    m_destination = (FileImportDestinationState) getWizardState().getStep(StepType.NAME_STEP);
    FileImportTableSettingsState fields =
      (FileImportTableSettingsState) getWizardState().getStep(StepType.SETTING_STEP_1);
    String table = "\"" + DM4JConnectionManager.getUser() + "\".\"" + m_destination.getTableName() + "\"";
    // In append mode no statement runs here; only the loader adds the rows.
    if (m_destination.isAppend())
      m_stmtComponentArray = new StringBuffer[0];
    else
    {
      StringBuffer create = new StringBuffer("CREATE TABLE ").append(table).append(" (");
      // Field names go in unquoted. The type and size arrays are indexed alongside the name array,
      // so all three must have the same length.
      for (int i = 0; i < fields.getFieldNames().length; i++)
        create.append(i == 0 ? "" : ", ").append(fields.getFieldNames()[i]).append(" ")
              .append(columnType(fields.getFieldDataTypes()[i], fields.getFieldSizes()[i]));
      create.append(")");
      m_stmtComponentArray = new StringBuffer[] { create };
    }
    getWizardState().setNewTranformName(DM4JConnectionManager.getUser(), m_destination.getTableName(), false);
  }

  /**
   * @return the control file of the load
   */
  String controlFile(File data, String table, File bad, File discard) throws Exception
  {
    FileImportSettingsState format = (FileImportSettingsState) getWizardState().getStep(StepType.SETTING_STEP);
    FileImportTableSettingsState fields =
      (FileImportTableSettingsState) getWizardState().getStep(StepType.SETTING_STEP_1);
    FileImportAdvanceState advanced = format.getFileImportAdvanceState();
    StringBuffer control = new StringBuffer("LOAD DATA\n");
    control.append("INFILE '").append(data.getPath()).append("'\n");
    control.append("BADFILE '").append(bad.getPath()).append("'\n");
    control.append("DISCARDFILE '").append(discard.getPath()).append("'\n");
    // DISCARDMAX is written only for a positive maximum; zero or less leaves the loader's default.
    if (advanced != null && advanced.getDiscardMaximum().intValue() > 0)
      control.append("DISCARDMAX ").append(advanced.getDiscardMaximum()).append("\n");
    // APPEND is used in both modes, since construct has just created the new table empty.
    control.append("APPEND\nINTO TABLE ").append(table).append("\n");
    // WHITESPACE, matched in any case, is the loader's keyword and goes unquoted; any other
    // delimiter is quoted.
    if ("WHITESPACE".equalsIgnoreCase(format.getFieldDelimiter()))
      control.append("FIELDS TERMINATED BY WHITESPACE");
    else
      control.append("FIELDS TERMINATED BY '").append(format.getFieldDelimiter()).append("'");
    if (format.getEnclosure().length() > 0)
      control.append(" OPTIONALLY ENCLOSED BY '").append(format.getEnclosure()).append("'");
    // TRAILING NULLCOLS lets a record that ends early load with nulls in its missing trailing
    // columns.
    control.append("\nTRAILING NULLCOLS\n(");
    for (int i = 0; i < fields.getFieldNames().length; i++)
    {
      String name = fields.getFieldNames()[i];
      control.append(i == 0 ? "\n  " : ",\n  ").append(name);
      // For DATE fields the size holds the date mask, written after DATE in double quotes.
      if (fields.getFieldDataTypes()[i].startsWith("DATE"))
        control.append(" DATE \"").append(fields.getFieldSizes()[i]).append("\"");
      String nullIf = fields.getFieldNullIfs()[i];
      if (nullIf != null && nullIf.length() > 0)
        control.append(" NULLIF ").append(name).append("='").append(nullIf).append("'");
    }
    control.append("\n)\n");
    return control.toString();
  }

  /**
   * @return the command of the loader program: the program of the
   * preferences (a path, or a command line of words), then its arguments
   */
  static List command(String program, String[] arguments)
  {
    List command = new ArrayList();
    // An existing file is taken as one path, so spaces in it are kept; otherwise the setting is
    // split on whitespace, e.g. a setting of two words yields those two words, then the arguments.
    if (new File(program).exists())
      command.add(program);
    else
    {
      StringTokenizer words = new StringTokenizer(program);
      while (words.hasMoreTokens())
        command.add(words.nextToken());
    }
    for (int i = 0; i < arguments.length; i++)
      command.add(arguments[i]);
    return command;
  }

  /**
   * @return user/password@//host:port/sid of the connection of the wizard
   */
  String userId() throws Exception
  {
    String url = getWizardState().getConnection().getMetaData().getURL();
    // Everything after '@' is the address; a host:port:sid form is rewritten as //host:port/sid,
    // e.g. h:1521:s becomes //h:1521/s, while a form already starting with // is kept.
    String address = url.substring(url.indexOf('@') + 1);
    if (!address.startsWith("//"))
    {
      int sid = address.lastIndexOf(':');
      address = "//" + address.substring(0, sid) + "/" + address.substring(sid + 1);
    }
    return DM4JConnectionManager.getUser() + "/" + new String(DM4JConnectionManager.getPassword()) +
           "@" + address;
  }

  /**
   * Runs the loader on the file; a failure of the loader (exit code 1 or
   * more than 2: 2 tells that rows were rejected) is thrown with the end of its log.
   * No loader set in the preferences is an error too.
   */
  public void executeHiddenSQLStatements() throws Exception
  {
    String loader = UserPreferences.getInstance().getSqlLoaderExecutable();
    // An empty loader setting fails before any file is written.
    if (loader.trim().length() == 0)
      throw new Exception(DM4JResourceUtilities.getUIString("PREF_SLE_NOT_EXIST"));
    File data = ((OpenFileState) getWizardState().getStep(StepType.DATA_STEP)).getFile();
    FileImportSettingsState format = (FileImportSettingsState) getWizardState().getStep(StepType.SETTING_STEP);
    FileImportAdvanceState advanced = format.getFileImportAdvanceState();
    File workDir = new File(UserPreferences.getInstance().getWorkingDirectory());
    // The data file's last extension is dropped to name the work files, e.g. sales.csv gives
    // sales.ctl, sales.log, sales.bad, sales.dsc, sales.par and sales.out.
    String base = data.getName().replaceAll("\\.[^.]*$", "");
    File logDir = advanced != null && advanced.getLogDirectory() != null ? advanced.getLogDirectory() : workDir;
    File badDir = advanced != null && advanced.getBadDirectory() != null ? advanced.getBadDirectory() : workDir;
    File discardDir = advanced != null && advanced.getDiscardDirectory() != null ?
                      advanced.getDiscardDirectory() : workDir;
    File log = new File(logDir, base + ".log");
    File controlFile = new File(workDir, base + ".ctl");
    String table = "\"" + DM4JConnectionManager.getUser() + "\".\"" + m_destination.getTableName() + "\"";
    Writer writer = new FileWriter(controlFile);
    try
    {
      writer.write(controlFile(data, table, new File(badDir, base + ".bad"), new File(discardDir, base + ".dsc")));
    }
    finally
    {
      writer.close();
    }
    // When present, the header row is skipped in addition to the advanced skip count, e.g. a
    // header and a skip count of 5 give skip=6.
    int skip = (format.getHasColumnHeader() ? 1 : 0) +
               (advanced == null ? 0 : advanced.getSkipCount().intValue());
    File parFile = new File(workDir, base + ".par");
    // The parameter file is recreated, and its read and write permissions are cleared for everyone
    // and then granted to the owner, before the login with its password is written.
    parFile.delete();
    parFile.createNewFile();
    parFile.setReadable(false, false);
    parFile.setReadable(true, true);
    parFile.setWritable(false, false);
    parFile.setWritable(true, true);
    writer = new FileWriter(parFile);
    try
    {
      writer.write("userid=" + userId() + "\n");
    }
    finally
    {
      writer.close();
    }
    List arguments = new ArrayList();
    arguments.add("parfile=" + parFile.getPath());
    arguments.add("control=" + controlFile.getPath());
    arguments.add("log=" + log.getPath());
    arguments.add("skip=" + skip);
    if (advanced != null)
    {
      if (advanced.getLoadCount().intValue() > 0)
        arguments.add("load=" + advanced.getLoadCount());
      // errors and direct are passed only when advanced settings exist; otherwise the loader uses
      // its own defaults.
      arguments.add("errors=" + advanced.getMaxError());
      arguments.add("direct=" + advanced.getUseDirectPath());
    }
    ProcessBuilder builder = new ProcessBuilder(command(loader, (String[]) arguments.toArray(new String[0])));
    builder.directory(workDir);
    // Loader output and errors are merged into the .out file in the working directory, so the
    // child never writes to an unread pipe.
    builder.redirectErrorStream(true);
    builder.redirectOutput(new File(workDir, base + ".out"));
    int exit;
    try
    {
      // waitFor blocks until the loader ends; the parameter file is deleted afterwards even when
      // starting or waiting throws.
      exit = builder.start().waitFor();
    }
    finally
    {
      parFile.delete();
    }
    // Exit codes 0 and 2 pass, with 2 meaning rows were rejected; 1 and anything above 2 throw
    // with the tail of the log.
    if (exit == 1 || exit > 2)
      throw new Exception("Loader exit code " + exit + ":\n" + tail(log));
  }

  /**
   * @return the last lines of the log (at most 20)
   */
  static String tail(File log) throws Exception
  {
    // A missing log gives an empty tail rather than an error.
    if (!log.exists())
      return "";
    ArrayList lines = new ArrayList();
    BufferedReader reader = new BufferedReader(new FileReader(log));
    try
    {
      for (String line = reader.readLine(); line != null; line = reader.readLine())
      {
        lines.add(line);
        // The lines form a sliding window: once more than 20 are held, the oldest is dropped, so
        // only the last 20 remain.
        if (lines.size() > 20)
          lines.remove(0);
      }
    }
    finally
    {
      reader.close();
    }
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < lines.size(); i++)
      text.append(lines.get(i)).append("\n");
    return text.toString();
  }
}
