package oracle.dmt.dm4j.browser.viewer.table.db;

/**
 * A constraint of a table; its type is one of the constants.
 */
public class Constraint
{
  public static final int PRIMARY_KEY = 0;
  public static final int FOREIGN_KEY = 1;
  public static final int UNIQUE = 2;
  public static final int CHECK = 3;

  private String m_name;
  private int m_type;

  Constraint(String name, int type)
  {
    m_name = name;
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  public int getConstraintType()
  {
    return m_type;
  }
}
