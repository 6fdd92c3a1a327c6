package oracle.dmt.dm4j.querybuilder;

import java.sql.Connection;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * The name and comment of the view the query builder creates, and whether the user chose to
 * create it.
 */
public class CreateViewState
{
  private final Connection m_conn;
  private String m_view = "";
  private String m_comment = "";
  private boolean m_save = false;

  /**
   * @param conn The connection the name is checked on
   */
  public CreateViewState(Connection conn)
  {
    m_conn = conn;
  }

  public String getView()
  {
    return m_view;
  }

  public void setView(String view)
  {
    m_view = view;
  }

  public String getComment()
  {
    return m_comment;
  }

  public void setComment(String comment)
  {
    m_comment = comment;
  }

  /**
   * @return true once the user confirmed a valid name
   */
  public boolean getSave()
  {
    return m_save;
  }

  public void setSave(boolean save)
  {
    m_save = save;
  }

  /**
   * Checks the view name: not blank, at most 30 characters and 32 bytes, no double quote, not
   * ROWID, and no object of the schema has it yet.
   * @return The message of the first rule broken, or null when the name is valid
   */
  public String validate()
  {
    String key = null;
    if (m_view == null || m_view.length() == 0)
      key = "COPY_ERROR_TABLE_EMPTY";
    else if (!ValidationUtil.checkStringLength(m_view, 30))
      key = "COPY_ERROR_TABLE_TOOLONG";
    else if (ValidationUtil.containsDoubleQuote(m_view))
      key = "COPY_ERROR_TABLE_HASDBLQUOTE";
    else if (ValidationUtil.isEqualToROWID(m_view))
      key = "COPY_ERROR_TABLE_NAME_RESERVED";
    else if (ValidationUtil.isGreater32BytesInDB(m_view, m_conn))
      key = "COPY_ERROR_TABLE_32";
    else if (!ValidationUtil.isTableNameUnique(m_view, m_conn))
      key = "COPY_ERROR_TABLE_EXISTS_IN_SOURCE";
    return (key == null) ? null : DM4JResourceUtilities.getUIString(key);
  }
}
