/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a numeric range.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

import oracle.dmt.jdm.resource.OraConnection;

import standin.mining.Enums;

public class OraInterval
{
  private final double m_start;
  private final double m_end;
  private final String m_closure;

  // closure: an IntervalClosure.
  public OraInterval(OraConnection connection, double start, double end, Object closure)
  {
    m_start = start;
    m_end = end;
    m_closure = Enums.ref((javax.datamining.Enum)closure);
  }

  public Double getStartPoint()
  {
    return new Double(m_start);
  }

  public Double getEndPoint()
  {
    return new Double(m_end);
  }
}
