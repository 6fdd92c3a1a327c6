package oracle.dmt.dm4j.wizard.validation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;

/**
 * Checks of the names and values the user enters in the wizards, and unique
 * names for the objects the program creates. Names of database objects are
 * compared as the database stores them: a double-quoted name as written, any
 * other name in upper case.
 */
public class ValidationUtil
{
  /** longest name of a database object */
  private static final int MAX_OBJECT_NAME_LENGTH = 30;

  /** longest activity name */
  private static final int MAX_ACTIVITY_NAME_LENGTH = 100;

  /** random part of the names made by createUniqueTableNameUsingRandom */
  private static final int DEFAULT_RANDOM_RANGE = 100000;

  private static final Random s_random = new Random();

  /** words that cannot name a database object unless quoted */
  private static final Set s_reservedWords = new HashSet(Arrays.asList(new String[]
    { "ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUDIT", "BETWEEN", "BY",
      "CHAR", "CHECK", "CLUSTER", "COLUMN", "COMMENT", "COMPRESS", "CONNECT", "CREATE",
      "CURRENT", "DATE", "DECIMAL", "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE",
      "EXCLUSIVE", "EXISTS", "FILE", "FLOAT", "FOR", "FROM", "GRANT", "GROUP", "HAVING",
      "IDENTIFIED", "IMMEDIATE", "IN", "INCREMENT", "INDEX", "INITIAL", "INSERT", "INTEGER",
      "INTERSECT", "INTO", "IS", "LEVEL", "LIKE", "LOCK", "LONG", "MAXEXTENTS", "MINUS",
      "MLSLABEL", "MODE", "MODIFY", "NOAUDIT", "NOCOMPRESS", "NOT", "NOWAIT", "NULL", "NUMBER",
      "OF", "OFFLINE", "ON", "ONLINE", "OPTION", "OR", "ORDER", "PCTFREE", "PRIOR",
      "PRIVILEGES", "PUBLIC", "RAW", "RENAME", "RESOURCE", "REVOKE", "ROW", "ROWID", "ROWNUM",
      "ROWS", "SELECT", "SESSION", "SET", "SHARE", "SIZE", "SMALLINT", "START", "SUCCESSFUL",
      "SYNONYM", "SYSDATE", "TABLE", "THEN", "TO", "TRIGGER", "UID", "UNION", "UNIQUE",
      "UPDATE", "USER", "VALIDATE", "VALUES", "VARCHAR", "VARCHAR2", "VIEW", "WHENEVER",
      "WHERE", "WITH" }));

  /**
   * @return true if any of the validations is an ERROR
   */
  public static boolean validationsContainsErrors(Vector validations)
  {
    return StateValidation.getFirstErrorValidation(validations) != null;
  }

  /**
   * @return true if any of the validations is not an ERROR (a warning or an information)
   */
  public static boolean validationsContainsOtherNonErrors(Vector validations)
  {
    for (int i = 0; i < validations.size(); i++)
    {
      StateValidation validation = (StateValidation) validations.get(i);
      if (!StateValidation.ERROR.equals(validation.getValidationType()))
        return true;
    }
    return false;
  }

  /**
   * @return true if the text has at most maxLength characters
   */
  public static boolean checkStringLength(String text, int maxLength)
  {
    return text.length() <= maxLength;
  }

  public static boolean containsDoubleQuote(String name)
  {
    return name.indexOf('"') >= 0;
  }

  /**
   * @return true if the name, quoted or not, is the reserved word ROWID
   */
  public static boolean isEqualToROWID(String name)
  {
    return "ROWID".equalsIgnoreCase(DM4JStringUtils.trimDoubleQuotes(name));
  }

  /**
   * @return true if the name can name a database object without quotes: a
   * letter followed by letters, digits, _, $ or #, at most 30 characters, and
   * no reserved word
   */
  public static boolean isValidNonQuotedDBObjectName(String name)
  {
    return name != null
      && name.matches("[A-Za-z][A-Za-z0-9_$#]*")
      && name.length() <= MAX_OBJECT_NAME_LENGTH
      && !s_reservedWords.contains(name.toUpperCase());
  }

  /**
   * @return true if the name takes more than 30 bytes in the character set
   * of the database; false when the database cannot tell
   */
  public static boolean isGreater32BytesInDB(String name, Connection conn)
  {
    try
    {
      PreparedStatement stmt = conn.prepareStatement("SELECT LENGTHB(?) FROM DUAL");
      try
      {
        stmt.setString(1, name);
        ResultSet rs = stmt.executeQuery();
        rs.next();
        return rs.getInt(1) > MAX_OBJECT_NAME_LENGTH;
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * @return the name as the database stores it: without its quotes if it is
   * double quoted, else in upper case
   */
  private static String storedName(String name)
  {
    return DM4JStringUtils.isDoubleQuotedString(name) ?
      DM4JStringUtils.trimDoubleQuotes(name) : name.toUpperCase();
  }

  /**
   * @return true if no table, view or other object of the user's namespace
   * (USER_OBJECTS) has the name; true as well when the database cannot tell
   */
  public static boolean isTableNameUnique(String name, Connection conn)
  {
    try
    {
      return !DatabaseMetadata.getPrimaryObjectNamespaceHashMap(conn).containsKey(storedName(name));
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      return true;
    }
  }

  /**
   * @return the prefix followed by the name, the name shortened so that the
   * result fits 30 characters
   */
  public static String addPrefixToName(String prefix, String name)
  {
    int room = MAX_OBJECT_NAME_LENGTH - prefix.length();
    return prefix + (name.length() > room ? name.substring(0, Math.max(room, 0)) : name);
  }

  /**
   * @return base + suffix, or base + n + suffix with the smallest n = 1, 2 ...
   * that gives a name not yet used by an object of the user (base shortened
   * to keep 30 characters)
   */
  public static String createUniqueTableName(String base, Connection conn,
                                             String suffix)
    throws SQLException
  {
    return createUniqueName(base, suffix, DatabaseMetadata.getPrimaryObjectNamespaceHashMap(conn),
                            null, MAX_OBJECT_NAME_LENGTH);
  }

  /**
   * @return base + random number + suffix, not yet used by an object of the user
   */
  public static String createUniqueTableNameUsingRandom(String base,
                                                        Connection conn,
                                                        String suffix)
    throws SQLException
  {
    return createUniqueTableNameUsingRandom(base, conn, DEFAULT_RANDOM_RANGE, suffix);
  }

  /**
   * @param range the random number is below this bound
   * @return base + random number + suffix, not yet used by an object of the user
   */
  public static String createUniqueTableNameUsingRandom(String base,
                                                        Connection conn,
                                                        int range,
                                                        String suffix)
    throws SQLException
  {
    Map used = DatabaseMetadata.getPrimaryObjectNamespaceHashMap(conn);
    while (true)
    {
      String number = String.valueOf(s_random.nextInt(range));
      String name = fit(base, number + suffix, MAX_OBJECT_NAME_LENGTH);
      if (!used.containsKey(storedName(name)))
        return name;
    }
  }

  /**
   * @return base + suffix, or base + n + suffix, a name used neither by an
   * object of the user nor by a mining object (model, task or result)
   */
  public static String createUniqueJDMObjectName(String base, Connection conn,
                                                 String suffix)
    throws SQLException
  {
    return createUniqueName(base, suffix, DatabaseMetadata.getPrimaryObjectNamespaceHashMap(conn),
                            conn, MAX_OBJECT_NAME_LENGTH);
  }

  /**
   * @return a model name built like createUniqueJDMObjectName
   */
  public static String createUniqueModelName(String base, Connection conn,
                                             String suffix)
    throws SQLException
  {
    return createUniqueJDMObjectName(base, conn, suffix);
  }

  /**
   * @return true if no mining object or object of the user has the name
   */
  public static boolean isModelTestNameUnique(String name, Connection conn)
    throws SQLException
  {
    String stored = storedName(name);
    return !DatabaseMetadata.getPrimaryObjectNamespaceHashMap(conn).containsKey(stored)
      && !isMiningObjectName(stored, conn);
  }

  /**
   * @return true if no activity has the name
   */
  public static boolean isActivityNameUnique(String name) throws Exception
  {
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      return !exists(conn, "SELECT NAME FROM DM4J$ACTIVITIES WHERE NAME = ?", name);
    }
    finally
    {
      conn.close();
    }
  }

  /**
   * @return prefix + suffix, or prefix + n + suffix, a name no activity has
   */
  public static String createUniqueActivityName(String prefix, String suffix)
    throws Exception
  {
    String name = fit(prefix, suffix, MAX_ACTIVITY_NAME_LENGTH);
    for (int n = 1; !isActivityNameUnique(name); n++)
      name = fit(prefix, n + suffix, MAX_ACTIVITY_NAME_LENGTH);
    return name;
  }

  /**
   * base + suffix, then base + 1 + suffix, base + 2 + suffix ... until the
   * name is in none of the used names (nor a mining object name if conn is given).
   */
  private static String createUniqueName(String base, String suffix, Map used,
                                         Connection conn, int maxLength)
    throws SQLException
  {
    String name = fit(base, suffix, maxLength);
    for (int n = 1; used.containsKey(storedName(name)) ||
         (conn != null && isMiningObjectName(storedName(name), conn)); n++)
      name = fit(base, n + suffix, maxLength);
    return name;
  }

  /**
   * @return base + ending, base shortened so that the result has at most maxLength characters
   */
  private static String fit(String base, String ending, int maxLength)
  {
    int room = maxLength - ending.length();
    if (base.length() > room)
      base = base.substring(0, Math.max(room, 0));
    return base + ending;
  }

  /**
   * @return true if a model, a mining task or a mining result has the name
   */
  private static boolean isMiningObjectName(String name, Connection conn)
    throws SQLException
  {
    return exists(conn, "SELECT NAME FROM DM_USER_MODELS WHERE NAME = ?", name)
      || exists(conn, "SELECT JOB_NAME FROM USER_SCHEDULER_JOBS WHERE JOB_NAME = ?", name)
      || exists(conn, "SELECT RESULT_NAME FROM DM4J$RESULTS WHERE RESULT_NAME = ?", name);
  }

  private static boolean exists(Connection conn, String sql, String value)
    throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);
    try
    {
      stmt.setString(1, value);
      return stmt.executeQuery().next();
    }
    finally
    {
      stmt.close();
    }
  }
}
