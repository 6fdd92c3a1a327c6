package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Iterator;

import oracle.dmt.dm4j.DM4JStringUtils;

/**
 * DiscretizeViewDefinition for a complex data structure: the view is the case view of an output
 * structure whose nested sources get views of their own, with the values binned for the binned
 * nested attributes. getView() gives the output ComplexDataStructure (its SQL case query is the
 * view definition).
 */
public class CDSDiscretizeViewDefinition extends DiscretizeViewDefinition
{
  public CDSDiscretizeViewDefinition(Connection conn, CategoricDiscretizeDataSource model,
                                     String viewName)
  {
    super(conn, model, viewName);
  }

  public void run()
  {
    try
    {
      DiscretizeDataSource numeric = m_model.getNumericModel();
      ComplexDataStructure input = numeric.getInputCDS();
      String view = m_viewName.substring(m_viewName.lastIndexOf('.') + 1);
      ComplexDataStructure output = ComplexDataStructure.createOutputComplexDataStructure(
        input.getName() + "_RESULT", input, DM4JStringUtils.trimDoubleQuotes(view));
      if (output == null)
        throw new Exception(m_viewName);
      output.setSQLCaseQuery(createView());

      for (Iterator it = output.getColumnMap().values().iterator(); it.hasNext(); )
      {
        TXColumn out = (TXColumn)it.next();
        TXColumn in = input.getTXColumn(out.getUniqueName());
        StringBuffer sql = new StringBuffer("CREATE VIEW ").append(out.getDataLocation())
          .append(" AS SELECT ").append(DiscretizeDataSource.quote(in.getNameColumn())).append(", ")
          .append(DiscretizeDataSource.quote(in.getTxColumnCaseId())).append(", ");
        String value = DiscretizeDataSource.quote(in.getValueColumn());
        if (!appendBinnedNested(sql, numeric, out.getUniqueName(), value) &&
            !appendBinnedNested(sql, m_model, out.getUniqueName(), value))
          sql.append(value);
        out.setSqlQuery(sql.append(" FROM ").append(in.getDataLocation()));
      }
      numeric.m_outputCDS = output;
      m_model.m_outputCDS = output;
      m_view = output;
    }
    catch (Exception e)
    {
      if (DiscretizeDataSource.isDebug())
        e.printStackTrace();
      setException(e);
    }
  }

  /**
   * Appends the value column binned if the model has a binned row for the nested source.
   */
  private static boolean appendBinnedNested(StringBuffer sql, DiscretizeDataSource model,
                                            String uniqueName, String value)
  {
    for (int row = 0; row < model.getRowCount(); row++)
    {
      if (uniqueName.equals(model.getData(DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, row)) &&
          model.isAttributeBinned(row))
      {
        model.appendBinnedColumn(sql, row, value, false);
        return true;
      }
    }
    return false;
  }
}
