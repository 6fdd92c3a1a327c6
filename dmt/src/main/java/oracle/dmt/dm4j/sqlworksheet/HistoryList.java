package oracle.dmt.dm4j.sqlworksheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The statements run in a worksheet, the most recent first and each once. Lists of the same name
 * share their statements for the life of the program, so a worksheet opened again finds those of
 * the earlier ones.
 */
public class HistoryList
{
  private static final Map s_histories = new HashMap();

  private final List _statements;

  /**
   * @param name The name the statements are kept under
   */
  public HistoryList(String name)
  {
    synchronized (s_histories)
    {
      List statements = (List)s_histories.get(name);
      if (statements == null)
      {
        statements = new ArrayList();
        s_histories.put(name, statements);
      }
      _statements = statements;
    }
  }

  /**
   * Puts the statement at the top of the list; a statement run before moves up from where it was.
   * @param sql The statement run
   */
  public void update(String sql)
  {
    synchronized (_statements)
    {
      _statements.remove(sql);
      _statements.add(0, sql);
    }
  }

  /**
   * @return A copy of the statements, the most recent first
   */
  public List getHistory()
  {
    synchronized (_statements)
    {
      return new ArrayList(_statements);
    }
  }
}
