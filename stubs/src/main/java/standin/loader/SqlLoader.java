/*
 * Stand-in for the external loader program (SQL*Loader) the file import wizard runs: it reads the
 * command line and the control file the wizard writes, and loads the delimited file through JDBC
 * (the database stand-in's driver) into the table.
 *
 *   java standin.loader.SqlLoader userid=USER/PASSWORD@//HOST:PORT/SID control=FILE.ctl log=FILE.log
 *                                 [skip=N] [load=N] [errors=N] [direct=true|false] [parfile=FILE]
 * A parameter file holds more of these options, one a line.
 *
 * Control file: LOAD DATA, INFILE 'file', BADFILE 'file', DISCARDFILE 'file', DISCARDMAX n,
 * APPEND|INSERT, INTO TABLE name, FIELDS TERMINATED BY 'c'|WHITESPACE [OPTIONALLY ENCLOSED BY 'c'],
 * TRAILING NULLCOLS, ( column [DATE "format"] [NULLIF column='value'], ... ).
 * Rows the database refuses go to the bad file. Exit code: 0 all rows loaded, 2 rows rejected (or
 * more errors than allowed), 1 the load could not run.
 */
package standin.loader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlLoader
{
  /** one column of the control file */
  static class Field
  {
    String name;
    String dateFormat;
    String nullIf;
  }

  private final Map<String, String> options = new HashMap<String, String>();
  String infile;
  String badfile;
  String table;
  String delimiter;
  String enclosure;
  final List<Field> fields = new ArrayList<Field>();

  public SqlLoader(String[] args) throws java.io.IOException
  {
    for (String arg : args)
    {
      int eq = arg.indexOf('=');
      if (eq > 0 && arg.substring(0, eq).equalsIgnoreCase("parfile"))
        new SqlLoader(Files.readAllLines(new File(arg.substring(eq + 1)).toPath()).toArray(new String[0]))
          .options.forEach(options::put);
      else if (eq > 0)
        options.put(arg.substring(0, eq).toLowerCase(), arg.substring(eq + 1));
    }
  }

  public static void main(String[] args) throws java.io.IOException
  {
    System.exit(new SqlLoader(args).run());
  }

  private int option(String name, int defaultValue)
  {
    return options.containsKey(name) ? Integer.parseInt(options.get(name)) : defaultValue;
  }

  /**
   * Loads the file; the log tells the counts or the error.
   * @return the exit code
   */
  public int run()
  {
    PrintWriter log = null;
    try
    {
      log = new PrintWriter(new FileWriter(options.containsKey("log") ? options.get("log") : "sqlldr.log"));
      readControlFile(new String(Files.readAllBytes(new File(options.get("control")).toPath()), "UTF-8"));
      log.println("Control File:   " + options.get("control"));
      log.println("Data File:      " + infile);
      log.println("Table " + table + ", loaded from every logical record.");
      int[] counts = load();
      log.println();
      log.println(counts[0] + " Rows successfully loaded.");
      log.println(counts[1] + " Rows not loaded due to data errors.");
      return counts[1] > 0 ? 2 : 0;
    }
    catch (Exception e)
    {
      if (log != null)
        log.println("SQL*Loader-stand-in: " + e.getMessage());
      return 1;
    }
    finally
    {
      if (log != null)
        log.close();
    }
  }

  private static String quoted(String text, String keyword)
  {
    Matcher m = Pattern.compile(keyword + "\\s+'((?:[^']|'')*)'", Pattern.CASE_INSENSITIVE).matcher(text);
    return m.find() ? m.group(1).replace("''", "'") : null;
  }

  /**
   * Reads the clauses of the control file.
   */
  void readControlFile(String text)
  {
    infile = quoted(text, "INFILE");
    badfile = quoted(text, "BADFILE");
    Matcher into = Pattern.compile("INTO\\s+TABLE\\s+(\\S+)", Pattern.CASE_INSENSITIVE).matcher(text);
    if (!into.find() || infile == null)
      throw new IllegalArgumentException("INFILE and INTO TABLE are required");
    table = into.group(1);
    delimiter = Pattern.compile("TERMINATED\\s+BY\\s+WHITESPACE", Pattern.CASE_INSENSITIVE).matcher(text).find() ?
                null : quoted(text, "TERMINATED\\s+BY");
    enclosure = quoted(text, "ENCLOSED\\s+BY");
    int open = text.indexOf('(', into.end());
    int close = text.lastIndexOf(')');
    for (String spec : splitTopLevel(text.substring(open + 1, close)))
    {
      Matcher m = Pattern.compile("^\\s*(\"[^\"]+\"|\\S+)(?:\\s+DATE\\s+\"([^\"]*)\")?(?:\\s+NULLIF\\s+\\S+?\\s*=\\s*'((?:[^']|'')*)')?\\s*$",
                                  Pattern.CASE_INSENSITIVE).matcher(spec);
      if (!m.find())
        throw new IllegalArgumentException("Column specification not understood: " + spec.trim());
      Field field = new Field();
      field.name = m.group(1);
      field.dateFormat = m.group(2);
      field.nullIf = m.group(3) == null ? null : m.group(3).replace("''", "'");
      fields.add(field);
    }
  }

  /**
   * @return the parts of the column list between the commas outside quotes
   */
  static List<String> splitTopLevel(String list)
  {
    List<String> parts = new ArrayList<String>();
    StringBuilder part = new StringBuilder();
    char quote = 0;
    for (char c : list.toCharArray())
    {
      if (quote != 0 && c == quote)
        quote = 0;
      else if (quote == 0 && (c == '"' || c == '\''))
        quote = c;
      if (quote == 0 && c == ',')
      {
        parts.add(part.toString());
        part.setLength(0);
      }
      else
        part.append(c);
    }
    if (part.toString().trim().length() > 0)
      parts.add(part.toString());
    return parts;
  }

  /**
   * @return the fields of a record: split at the delimiter (at runs of white space for
   * WHITESPACE), enclosures removed (a doubled enclosure inside stands for one)
   */
  List<String> split(String record)
  {
    List<String> values = new ArrayList<String>();
    if (delimiter == null)
    {
      for (String value : record.trim().split("\\s+"))
        values.add(unenclose(value));
      return values;
    }
    StringBuilder value = new StringBuilder();
    boolean enclosed = false;
    for (int i = 0; i < record.length(); i++)
    {
      char c = record.charAt(i);
      if (enclosure != null && record.startsWith(enclosure, i))
      {
        if (enclosed && record.startsWith(enclosure, i + enclosure.length()))
        {
          value.append(enclosure);
          i += 2 * enclosure.length() - 1;
          continue;
        }
        enclosed = !enclosed;
        i += enclosure.length() - 1;
      }
      else if (!enclosed && record.startsWith(delimiter, i))
      {
        values.add(value.toString());
        value.setLength(0);
        i += delimiter.length() - 1;
      }
      else
        value.append(c);
    }
    values.add(value.toString());
    return values;
  }

  private String unenclose(String value)
  {
    if (enclosure != null && value.length() >= 2 * enclosure.length() && value.startsWith(enclosure) &&
        value.endsWith(enclosure))
      return value.substring(enclosure.length(), value.length() - enclosure.length());
    return value;
  }

  /**
   * @return the JDBC URL and user name and password of userid=user/password@address
   */
  static String[] connectString(String userid)
  {
    int slash = userid.indexOf('/');
    int at = userid.lastIndexOf('@');
    return new String[] { "jdbc:oracle:thin:@" + userid.substring(at + 1), userid.substring(0, slash),
                          userid.substring(slash + 1, at) };
  }

  /**
   * Inserts the records after the skipped ones.
   * @return rows loaded and rows rejected
   */
  int[] load() throws Exception
  {
    String[] connect = connectString(options.get("userid"));
    StringBuilder columns = new StringBuilder();
    StringBuilder values = new StringBuilder();
    for (Field field : fields)
    {
      columns.append(columns.length() == 0 ? "" : ", ").append(field.name);
      values.append(values.length() == 0 ? "" : ", ")
            .append(field.dateFormat == null ? "?" : "TO_DATE(?, '" + field.dateFormat.replace("'", "''") + "')");
    }
    int skip = option("skip", 0);
    int loadMax = option("load", Integer.MAX_VALUE);
    int errorsMax = option("errors", 50);
    int loaded = 0;
    int rejected = 0;
    Connection conn = DriverManager.getConnection(connect[0], connect[1], connect[2]);
    PrintWriter bad = null;
    BufferedReader in = new BufferedReader(new FileReader(infile));
    try
    {
      conn.setAutoCommit(false);
      PreparedStatement insert = conn.prepareStatement(
        "INSERT INTO " + table + " (" + columns + ") VALUES (" + values + ")");
      int record = 0;
      for (String line = in.readLine(); line != null && loaded < loadMax; line = in.readLine())
      {
        if (record++ < skip || line.trim().length() == 0)
          continue;
        List<String> data = split(line);
        for (int i = 0; i < fields.size(); i++)
        {
          String value = i < data.size() ? data.get(i).trim() : "";
          if (value.length() == 0 || value.equals(fields.get(i).nullIf))
            insert.setNull(i + 1, Types.VARCHAR);
          else
            insert.setString(i + 1, value);
        }
        try
        {
          insert.executeUpdate();
          loaded++;
        }
        catch (SQLException e)
        {
          rejected++;
          if (badfile != null)
          {
            if (bad == null)
              bad = new PrintWriter(new FileWriter(badfile));
            bad.println(line);
          }
          if (rejected > errorsMax)
            break;
        }
      }
      insert.close();
      conn.commit();
    }
    finally
    {
      in.close();
      if (bad != null)
        bad.close();
      conn.close();
    }
    return new int[] { loaded, rejected };
  }
}
