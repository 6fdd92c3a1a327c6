package oracle.dmt.dm4j.datasources;

import java.sql.Connection;

import oracle.dmt.dm4j.browser.LongRunningProcess;

/**
 * Makes the CREATE VIEW of the discretization wizard: the source with the binned attributes of
 * the numerical and the categorical model replaced by their bins, all other columns as they are.
 * Multiple record data keeps its case id and name columns and gets the value binned by attribute
 * name.
 */
public class DiscretizeViewDefinition extends LongRunningProcess
{
  protected Connection m_conn;
  protected CategoricDiscretizeDataSource m_model;
  protected String m_viewName;
  protected Object m_view;

  /**
   * @param viewName the view to create, quoted and with its schema: "USER"."VIEW"
   */
  public DiscretizeViewDefinition(Connection conn, CategoricDiscretizeDataSource model,
                                  String viewName)
  {
    m_conn = conn;
    m_model = model;
    m_viewName = viewName;
  }

  public void run()
  {
    try
    {
      m_view = createView();
    }
    catch (Exception e)
    {
      if (DiscretizeDataSource.isDebug())
        e.printStackTrace();
      setException(e);
    }
  }

  /**
   * The view definition (StringBuffer); null before run or after a failure.
   */
  public Object getView()
  {
    return m_view;
  }

  protected StringBuffer createView()
  {
    DiscretizeDataSource numeric = m_model.getNumericModel();
    StringBuffer view = new StringBuffer("CREATE VIEW ").append(m_viewName).append(" AS SELECT \n");
    if (numeric.isTransactional())
    {
      String name = DiscretizeDataSource.quote(numeric.m_attributeMapping);
      String value = DiscretizeDataSource.quote(numeric.m_valueMapping);
      view.append(DiscretizeDataSource.quote(numeric.m_seqIdMapping)).append(", ").append(name)
        .append(", \n( CASE ").append(name);
      appendBinnedValues(view, numeric, value);
      appendBinnedValues(view, m_model, value);
      view.append("\n ELSE ").append(numeric.isLabels() ? "TO_CHAR(" + value + ")" : value)
        .append(" END) ").append(value);
    }
    else
    {
      for (int i = 0; i < numeric.getColumns().size(); i++)
      {
        String column = (String)numeric.getColumns().get(i);
        if (i > 0)
          view.append(",\n");
        if (!numeric.appendTransformedColumn(view, column) &&
            !m_model.appendTransformedColumn(view, column))
          view.append(DiscretizeDataSource.quote(column));
      }
    }
    return view.append("\n FROM ").append(numeric.getOriginalDataLocation());
  }

  private static void appendBinnedValues(StringBuffer view, DiscretizeDataSource model, String value)
  {
    for (int row = 0; row < model.getRowCount(); row++)
    {
      if (!model.isAttributeBinned(row))
        continue;
      view.append("\n WHEN ").append(DiscretizeDataSource.appendSingleQuotes(model.getAttributeName(row)))
        .append(" THEN ");
      model.appendBinExpression(view, row, value, false);
    }
  }
}
