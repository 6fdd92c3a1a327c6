package oracle.dmt.dm4j.browser.viewer.regression;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;

import javax.datamining.supervised.regression.RegressionModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;

/**
 * The coefficients of a linear SVM regression model: attribute name, value and coefficient
 * (columns 0 to 2), largest first; the bias is kept apart. With a normalization table among the
 * transformation info the coefficients are brought back to the units of the data.
 */
public class SVMRegCoefficientTableModel extends Dm4jSortableTwoDModel
{
  private static final String QRY_COEFFICIENTS =
    "SELECT m.aid, m.attr, m.sval, c.coefficient FROM \"DM$PX<model_name>\" c, \"DM$PD<model_name>\" m " +
    "WHERE c.attr_id = m.aid ORDER BY c.coefficient DESC";
  private static final String QRY_DENORMALIZED_COEFFICIENTS =
    "SELECT m.aid, m.attr, m.sval, c.coefficient/NVL(n.scale, 1) coefficient " +
    "FROM \"DM$PX<model_name>\" c, \"DM$PD<model_name>\" m, <norm_table> n " +
    "WHERE c.attr_id = m.aid AND m.attr = n.col (+) ORDER BY 4 DESC";

  private Double m_bias = null;

  public void load(Object model) throws Exception
  {
    load((RegressionModel)model, new HashMap());
  }

  /**
   * @param transformationInfo "MENU_DATA_XFORM_NORMALIZE" maps to the model's transparency tables
   *        (XNORM: the normalization table) when its build normalized the data
   */
  public void load(RegressionModel model, HashMap transformationInfo) throws Exception
  {
    String query = QRY_COEFFICIENTS;
    Hashtable tables = (Hashtable)transformationInfo.get("MENU_DATA_XFORM_NORMALIZE");
    if (tables != null)
      query = BrowserUtils.getReplacedString(QRY_DENORMALIZED_COEFFICIENTS, "<norm_table>",
                                             (String)tables.get("XNORM"));
    query = BrowserUtils.getReplacedString(query, "<model_name>", model.getName());
    addColumns(0, 3);
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      Statement st = conn.createStatement();
      ResultSet rs = st.executeQuery(query);
      while (rs.next())
      {
        // AID 1 is the bias.
        if (rs.getInt(1) == 1)
        {
          m_bias = new Double(rs.getDouble(4));
          continue;
        }
        int row = getRowCount();
        addRows(row, 1);
        setData(0, row, rs.getString(2));
        setData(1, row, rs.getString(3));
        setData(2, row, rs.getBigDecimal(4));
      }
      rs.close();
      st.close();
    }
    finally
    {
      conn.close();
    }
    if (getRowCount() == 0)
    {
      addRows(0, 1);
      setData(0, 0, DM4JResourceUtilities.getUIString("CLASS_SVM_NO_COEFFICIENT"));
    }
  }

  /**
   * The model's bias, null when it has none.
   */
  public Double getBias()
  {
    return m_bias;
  }
}
