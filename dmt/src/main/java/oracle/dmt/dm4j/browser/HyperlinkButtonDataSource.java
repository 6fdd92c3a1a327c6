package oracle.dmt.dm4j.browser;

/**
 * A link to a table or view: it carries the schema and name of the data it opens.
 */
public class HyperlinkButtonDataSource extends HyperlinkButton {
  private String m_schemaName;
  private String m_tableName;
  private boolean m_isView;

  public HyperlinkButtonDataSource() {
  }

  public HyperlinkButtonDataSource(String schemaName, String tableName) {
    m_schemaName = schemaName;
    m_tableName = tableName;
  }

  public String getSchemaName() {
    return m_schemaName;
  }

  public void setSchemaName(String schemaName) {
    m_schemaName = schemaName;
  }

  public String getTableName() {
    return m_tableName;
  }

  public void setTableName(String tableName) {
    m_tableName = tableName;
  }

  public boolean isView() {
    return m_isView;
  }

  public void setIsView(boolean isView) {
    m_isView = isView;
  }
}
