/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a table or view of cases (its URI is [schema.]table, each part quoted or the name as stored) and its case id column.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.data;

import java.sql.SQLException;

import javax.datamining.JDMException;
import javax.datamining.data.PhysicalDataSet;

import oracle.dmt.jdm.base.OraMiningObject;
import oracle.dmt.jdm.resource.OraConnection;

import standin.mining.Store;

public class OraPhysicalDataSet extends OraMiningObject implements PhysicalDataSet
{
  private final String m_uri;
  private final String m_schemaName;
  private final String m_tableName;
  private String m_caseIdColumn;

  public OraPhysicalDataSet(String uri)
  {
    m_uri = uri;
    String[] parts = split(uri);
    m_schemaName = parts.length > 1 ? parts[0] : null;
    m_tableName = parts[parts.length - 1];
  }

  public String getURI()
  {
    return m_uri;
  }

  // Null when the URI names no schema.
  public String getSchemaName()
  {
    return m_schemaName;
  }

  public String getTableName()
  {
    return m_tableName;
  }

  // The column that identifies the cases, or null.
  public String getCaseIdColumn()
  {
    return m_caseIdColumn;
  }

  public void setCaseIdColumn(String column)
  {
    m_caseIdColumn = column == null ? null : Store.normalize(column);
  }

  // Of the attributes only the case id's role matters: the other columns are all attributes.
  public void addAttribute(OraPhysicalAttribute attribute)
  {
    if (attribute.isCaseId())
      setCaseIdColumn(attribute.getName());
  }

  // The table as SQL names it, e.g. "DMUSER"."CUSTOMERS".
  public String getSqlName()
  {
    return (m_schemaName != null ? Store.quote(m_schemaName) + "." : "") + Store.quote(m_tableName);
  }

  // The saved data set of that name, or null.
  public static OraPhysicalDataSet retrieve(OraConnection connection, String name) throws JDMException
  {
    if (connection == null || name == null)
      return null;
    try
    {
      return (OraPhysicalDataSet)Store.find(connection.getDatabaseConnection(), name, "physicalDataSet");
    }
    catch (SQLException e)
    {
      throw new JDMException(e.getMessage());
    }
  }

  // The table of the saved data set of that name; the name itself when there is no such data set.
  public static String tableOf(OraConnection connection, String name)
  {
    try
    {
      OraPhysicalDataSet data = retrieve(connection, name);
      return data != null ? data.getTableName() : Store.normalize(name);
    }
    catch (JDMException e)
    {
      return Store.normalize(name);
    }
  }

  // "A"."b" gives {A, b}; an unquoted part is the name as stored: A.b gives {A, b} too.
  private static String[] split(String uri)
  {
    java.util.List<String> parts = new java.util.ArrayList<String>();
    StringBuilder part = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < uri.length(); i++)
    {
      char c = uri.charAt(i);
      if (c == '"')
      {
        quoted = !quoted;
        part.append(c);
      }
      else if (c == '.' && !quoted)
      {
        parts.add(name(part.toString()));
        part.setLength(0);
      }
      else
        part.append(c);
    }
    parts.add(name(part.toString()));
    return parts.toArray(new String[parts.size()]);
  }

  private static String name(String part)
  {
    String name = part.trim();
    return name.startsWith("\"") ? Store.normalize(name) : name;
  }
}
