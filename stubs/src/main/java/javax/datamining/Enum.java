/*
 * Stand-in for the standard data-mining API (javax.datamining): base of the enumeration classes.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named constant. Each constant is equal only to itself and is ordered by creation. It is
 * registered under its own class and every enumeration class above it, so valueOf on a standard
 * class also finds the constants that a vendor subclass adds.
 */
public abstract class Enum implements Comparable<Enum>
{
  private static final Map<Class<?>, List<Enum>> s_values = new HashMap<Class<?>, List<Enum>>();
  private static int s_count = 0;

  private final String m_name;
  private final int m_ordinal;

  protected Enum(String name)
  {
    m_name = name;
    synchronized (s_values)
    {
      m_ordinal = s_count++;
      for (Class<?> c = getClass(); c != Enum.class; c = c.getSuperclass())
      {
        List<Enum> values = s_values.get(c);
        if (values == null)
          s_values.put(c, values = new ArrayList<Enum>());
        values.add(this);
      }
    }
  }

  public String name()
  {
    return m_name;
  }

  public String toString()
  {
    return m_name;
  }

  public int compareTo(Enum other)
  {
    return Integer.compare(m_ordinal, other.m_ordinal);
  }

  // The constant of the given enumeration class (or a subclass of it) with the given name.
  protected static Enum valueOf(Class<? extends Enum> type, String name) throws JDMException
  {
    synchronized (s_values)
    {
      List<Enum> values = s_values.get(type);
      if (values != null)
        for (Enum value : values)
          if (value.m_name.equals(name))
            return value;
    }
    throw new JDMException("No " + type.getName() + " constant named " + name);
  }
}
