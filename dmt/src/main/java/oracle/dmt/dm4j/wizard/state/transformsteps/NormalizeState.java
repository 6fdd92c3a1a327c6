package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.dmt.dm4j.datasources.NormalizeScheme;

/**
 * The scheme of one attribute while the define dialog edits it: the scheme
 * type and arguments, and the statistics of the attribute transformed by
 * it, computed on the sampled data.
 */
public class NormalizeState
{
  protected String m_location;
  protected String m_column;
  protected String m_nameColumn;
  protected final String m_attributeName;
  protected final boolean m_normalized;
  private final NormalizeScheme m_scheme;
  private int m_schemeType;
  private float m_arg1;
  private float m_arg2;
  private float[] m_newStats = new float[6];
  private boolean m_save = false;

  /**
   * An attribute of multiple record data: the rows of the attribute name
   * (a single metric reads the value column of every row).
   */
  public NormalizeState(Object sampledSchema, Object sampledTable, String attributeNameMapping,
                        String valueMapping, boolean singleMetric, String attributeName,
                        NormalizeScheme scheme, boolean normalized)
  {
    this(sampledSchema, sampledTable, attributeName, scheme, normalized);
    m_column = valueMapping;
    m_nameColumn = singleMetric ? null : attributeNameMapping;
  }

  /**
   * A column of the sampled table.
   */
  public NormalizeState(Object sampledSchema, Object sampledTable, String attributeName,
                        NormalizeScheme scheme, boolean normalized)
  {
    this(attributeName, scheme, normalized);
    m_location = "\"" + sampledSchema + "\".\"" + sampledTable + "\"";
    m_column = attributeName;
  }

  protected NormalizeState(String attributeName, NormalizeScheme scheme, boolean normalized)
  {
    m_attributeName = attributeName;
    m_scheme = scheme;
    m_normalized = normalized;
    m_schemeType = scheme.getType();
    m_arg1 = scheme.getArg1();
    m_arg2 = scheme.getArg2();
    m_newStats = new float[] { scheme.getNewKurtosis(), scheme.getNewSkewness(),
                               scheme.getNewMean(), scheme.getNewStd(), scheme.getNewMin(),
                               scheme.getNewMax() };
  }

  public String getAttributeName()
  {
    return m_attributeName;
  }

  public boolean isNormalized()
  {
    return m_normalized;
  }

  /**
   * @return the scheme as it was when the dialog opened, with the original statistics
   */
  public NormalizeScheme getScheme()
  {
    return m_scheme;
  }

  public void setScheme(int type, float arg1, float arg2)
  {
    m_schemeType = type;
    m_arg1 = arg1;
    m_arg2 = arg2;
  }

  /**
   * Computes the statistics of the attribute transformed by the scheme.
   */
  public void computeNewStats(Connection conn) throws Exception
  {
    String x = NormalizeSchemeStat.getFormula("\"" + m_column + "\"", m_schemeType, m_arg1, m_arg2);
    PreparedStatement stmt = conn.prepareStatement(
      "SELECT COUNT(X), AVG(X), MIN(X), MAX(X), AVG(X * X), AVG(X * X * X), AVG(X * X * X * X)" +
      " FROM (SELECT " + x + " X FROM " + m_location +
      (m_nameColumn != null ? " WHERE \"" + m_nameColumn + "\" = ?" : "") + ")");
    try
    {
      if (m_nameColumn != null)
        stmt.setString(1, m_attributeName);
      ResultSet rs = stmt.executeQuery();
      rs.next();
      m_newStats = moments(rs.getDouble(2), rs.getDouble(3), rs.getDouble(4), rs.getDouble(5),
                           rs.getDouble(6), rs.getDouble(7));
      rs.close();
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * @return kurtosis, skewness, mean, standard deviation, min and max from
   * the mean, min, max and the raw moments E[x^2], E[x^3], E[x^4]
   */
  static float[] moments(double mean, double min, double max, double e2, double e3, double e4)
  {
    double variance = Math.max(e2 - mean * mean, 0);
    double std = Math.sqrt(variance);
    double m3 = e3 - 3 * mean * e2 + 2 * mean * mean * mean;
    double m4 = e4 - 4 * mean * e3 + 6 * mean * mean * e2 - 3 * mean * mean * mean * mean;
    double skewness = std == 0 ? 0 : m3 / (variance * std);
    double kurtosis = variance == 0 ? 0 : m4 / (variance * variance) - 3;
    return new float[] { (float) kurtosis, (float) skewness, (float) mean, (float) std,
                         (float) min, (float) max };
  }

  public void setSave(boolean save)
  {
    m_save = save;
  }

  /**
   * @return true when the dialog was closed with OK
   */
  public boolean getSave()
  {
    return m_save;
  }

  public int getSchemeType()
  {
    return m_schemeType;
  }

  public float getArg1()
  {
    return m_arg1;
  }

  public float getArg2()
  {
    return m_arg2;
  }

  public float getNewKurtosis()
  {
    return m_newStats[0];
  }

  public float getNewSkewness()
  {
    return m_newStats[1];
  }

  public float getNewMean()
  {
    return m_newStats[2];
  }

  public float getNewStd()
  {
    return m_newStats[3];
  }

  public float getNewMin()
  {
    return m_newStats[4];
  }

  public float getNewMax()
  {
    return m_newStats[5];
  }
}
