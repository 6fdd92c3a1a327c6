/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): apply settings: which input columns the output keeps and which results go in which columns.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.datamining.task.apply.ApplySettings;

import standin.mining.Enums;
import standin.mining.Store;

public abstract class OraApplySettings extends OraMiningObject implements ApplySettings
{
  /** One output column: the content (an apply content constant), its key (a category or feature, or
   * null), the rank it is of (1 = first, or 0) and the column name. */
  public static final class Mapping implements java.io.Serializable
  {
    public final String content;
    public final Object key;
    public final int rank;
    public final String destination;

    Mapping(javax.datamining.Enum content, Object key, int rank, String destination)
    {
      this.content = Enums.ref(content);
      this.key = key;
      this.rank = rank;
      this.destination = destination;
    }
  }

  // Null until set.
  private HashMap m_sourceDestinationMap;
  private final List<Mapping> m_mappings = new ArrayList<Mapping>();

  public Map getSourceDestinationMap()
  {
    return m_sourceDestinationMap;
  }

  public void setSourceDestinationMap(Map sourceDestinationMap)
  {
    m_sourceDestinationMap = new HashMap(sourceDestinationMap);
  }

  public List<Mapping> getMappings()
  {
    return m_mappings;
  }

  protected void map(javax.datamining.Enum content, Object key, String destination)
  {
    add(new Mapping(content, key, 0, destination));
  }

  // The destinations get ranks 1, 2 ... from the top (most probable first) or from the bottom.
  protected void mapByRank(javax.datamining.Enum content, String[] destinations, boolean fromTop)
  {
    for (int i = 0; i < destinations.length; i++)
      add(new Mapping(content, null, fromTop ? i + 1 : -(i + 1), destinations[i]));
  }

  // A column holds one content: a later mapping to the same column replaces the earlier one.
  private void add(Mapping mapping)
  {
    String column = Store.normalize(mapping.destination);
    for (int i = m_mappings.size() - 1; i >= 0; i--)
      if (Store.normalize(m_mappings.get(i).destination).equals(column))
        m_mappings.remove(i);
    m_mappings.add(mapping);
  }

  // The number of ranks mapped, or null when none is.
  public Integer getRanks()
  {
    int ranks = 0;
    for (Mapping m : m_mappings)
      ranks = Math.max(ranks, Math.abs(m.rank));
    return ranks > 0 ? new Integer(ranks) : null;
  }

  // The keys (categories, clusters or features) mapped by key, in order of mapping.
  protected List<Object> getMappedKeys()
  {
    List<Object> keys = new ArrayList<Object>();
    for (Mapping m : m_mappings)
      if (m.key != null && !keys.contains(m.key))
        keys.add(m.key);
    return keys;
  }
}
