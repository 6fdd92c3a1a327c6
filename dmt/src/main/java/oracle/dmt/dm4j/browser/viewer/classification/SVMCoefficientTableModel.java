/*
 * Builds and runs the SQL that reads one target class's SVM coefficients from the model's DM$PX
 * and DM$PD tables, and fills a sortable grid of attribute name, attribute value and coefficient.
 * load picks a plain or denormalized template and turns the filter, sort and row-limit options in
 * params into SQL fragments. It resolves the target class to the id compared with class_id through
 * getMappedTargetValue, then substitutes every placeholder and hands the text to updateTable.
 * updateTable streams the result set into the grid, reserving rows in chunks of m_fetchSize, and
 * replaces the contents with one message row when nothing is found or the query fails.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dmt.jdm.data.OraAttributeCoefficient;

public class SVMCoefficientTableModel extends Dm4jSortableTwoDModel
{
  /**
   * getAttributeCoefficient returns null whenever this array has not been set.
   */
  private OraAttributeCoefficient[] m_attributeCoefficients = null;
  private int m_totalCnt = 0;
  /**
   * Cache from a non-numeric target value to the Integer id found for it; only successful lookups
   * are stored, and it is not cleared when load switches m_model.
   */
  private HashMap m_targetMap = new HashMap();
  private ClassificationModel m_model;

  /**
   * and1 to and3 and order sit inside the inner query while rownum filters the outer one, so the
   * row limit is taken after the ordering.
   */
  private static String QRY_CLASSIFICATION_ALL_COEFFICIENTS = 
  " SELECT r.attribute_name, r.attribute_value, r.coefficient FROM " + 
  " (SELECT c.class_id, m.attr as attribute_name, m.sval as attribute_value, c.coefficient" + 
  "   FROM \"DM$PX<model_name>\" c, \"DM$PD<model_name>\" m" + 
  "   WHERE c.class_id = <target_value> AND c.attr_id = m.aid AND m.aid != 1 " +
  "   <and1> " +
  "   <and2> " +
  "   <and3> " +
  "   <order> " + 
  " ) r " +
  "   <rownum> ";
  
  /**
   * Used when a normalization transform is given: the outer join keeps attributes with no row in
   * the norm table and nvl gives them scale 1, so coefficient 0.8 with scale 4 becomes 0.2 while
   * unscaled attributes keep theirs.
   */
  private static String QRY_DENORMALIZED_CLASSIFICATION_ALL_COEFFICIENTS = 
  " SELECT r.attribute_name, r.attribute_value, r.coefficient FROM " + 
  " (SELECT c.class_id, m.attr as attribute_name, m.sval as attribute_value, c.coefficient/nvl(n.scale, 1) as coefficient" + 
  "   FROM \"DM$PX<model_name>\" c, \"DM$PD<model_name>\" m, <norm_table> n" + 
  "   WHERE m.attr = n.col (+) AND c.class_id = <target_value> AND c.attr_id = m.aid AND m.aid != 1 " +
  "   <and1> " +
  "   <and2> " +
  "   <and3> " +
  "   <order> " +  
  " ) r " +
  "   <rownum> ";

  /**
   * Serves as both the JDBC fetch size and the number of grid rows reserved at a time; a
   * COMMON_FETCH_SIZE parameter overwrites it, and the new value stays for later loads.
   */
  private int m_fetchSize = 1000;


  public SVMCoefficientTableModel()
  {
  }


  public OraAttributeCoefficient getAttributeCoefficient(int row)
  {
    return m_attributeCoefficients != null ? m_attributeCoefficients[row]:null;
  }

  private void updateTable(String strSQLStatement)
  {

    // set columns
    addRows(0, 1);
    // Starts with one row and two columns; with the column added below, the grid has the three
    // result columns.
    addColumns(0, 2);

    Connection conn = null;
    Statement stmt = null;
    ResultSet result = null;
    
    try
    {
      conn = DM4JConnectionManager.getDbConnection();
      stmt = conn.createStatement();
      stmt.setFetchSize(m_fetchSize);
      result = stmt.executeQuery(strSQLStatement);

      int cnt = 0;
      int offset = m_fetchSize;
      // Reserves a full chunk up front so most records need no resize; with 1000 the grid briefly
      // has 1001 rows.
      addRows(cnt, m_fetchSize);
      addColumns(0, 1);
      boolean empty = true;

      while (result.next())
      {
        empty = false;
        String key = result.getString("attribute_name");
        String value = result.getString("attribute_value");
        BigDecimal coeff = result.getBigDecimal("coefficient");

        setData(0, cnt, key);
        setData(1, cnt, value);
        setData(2, cnt, coeff);

        cnt++;

        // When the filled rows reach the end of the reserved space, another chunk is appended;
        // with a chunk of 1000, writing the 1001st record at index 1000 grows the grid from 1001
        // to 2001 rows.
        if (getRowCount() <= cnt)
        {
          addRows(cnt, offset);
        }      
      }
      
      // trim aggressively reserved rows
      int deltaRowCount = getRowCount() - cnt;
      // Example: 3 records with a 1000-row chunk leave 1001 rows, so 998 are removed and the grid
      // ends at exactly 3 rows.
      if (deltaRowCount > 0)
      {
        removeRows(cnt, deltaRowCount);
      }

      if (stmt != null)
      {
        stmt.close();
      }
      if (result != null)
      {
        result.close();
      }
      
      // With no records every reserved row was just trimmed, so a single row carrying the
      // no-coefficient message is added.
      if (true == empty)
      {
        // display error messages
        addRows(0, 1);
        setData(0, 0, DM4JResourceUtilities.getUIString("CLASS_SVM_NO_COEFFICIENT"));
      }
    }
    catch (Exception ex)
    {
      // display error messages
      if (getRowCount() > 0)
      {
        // Any failure, including while connecting, drops whatever rows were filled and shows only
        // the failure message in column 0.
        removeRows(0, getRowCount());
      }
      addRows(0, 1);
      setData(0, 0, DM4JResourceUtilities.getUIString("COMMON_GET_COEFFICIENT_FAILED"));
    }
    finally
    {
      // clean up
      try
      {
        if (stmt != null)
        {
          stmt.close();
        }
        if (result != null)
        {
          result.close();
        }
        if (conn != null)
        {
          conn.close();
        }
      }
      catch (Exception exx1)
      {      
      }
    }    
  }

  /**
   * dataItem must be a ClassificationModel and elementID is the target class whose coefficients
   * are read; an exception while building the query appends a failure message row.
   */
  public void load(Object dataItem, Object elementID, HashMap params)
  {
    try {
      ClassificationModel model = (ClassificationModel)dataItem;
      m_model = model;

      String normTable = null;

      // A non-null normalization map switches to the denormalized template, with its XNORM entry
      // as the norm table.
      Hashtable map = (Hashtable)params.get("MENU_DATA_XFORM_NORMALIZE");

      if (map != null)
      {
        normTable = (String)map.get("XNORM");
      }

      Vector attributeNames = new Vector();
      String attributeName = "";

      // begin to build the query
      String whereCondition = QRY_CLASSIFICATION_ALL_COEFFICIENTS;

      if (map != null)
      {
        whereCondition = BrowserUtils.getReplacedString(QRY_DENORMALIZED_CLASSIFICATION_ALL_COEFFICIENTS, "<norm_table>", normTable);
      }

      String modelName = model.getName();

      String and1 = "";
      String and2 = "";
      String and3 = "";
      String order = "";
      String rownumFilter = "";

      String groupBy = null;
      String countensIn = null;

      if (params != null)
      {
        Vector selectedAttributes = (Vector)params.get("COMMON_FILTER_ATTRIBUTES");
        Double topValue = (Double)params.get("COMMON_FILTER_TOP");
        Double bottomValue = (Double)params.get("COMMON_FILTER_BOTTOM");
        Boolean byAbsoluteValue = (Boolean)params.get("COMMON_FILTER_BY_ABSOULTE_VALUES");
        Integer topNumber = (Integer)params.get("COMMON_FETCH_SIZE");

        String sortBy = (String)params.get("COMMON_FILTER_SORT_VALUE");
        String sortRules = (String)params.get("COMMON_FILTER_SORT_ORDER");
      
        if (selectedAttributes != null && selectedAttributes.size() > 0)
        {
          String tmp = " AND m.attr in";
          attributeName = "";

          for (int i=0; i<selectedAttributes.size(); i++)
          {
            // quote characters inside the literal are doubled for SQL
            String quoted = String.valueOf(selectedAttributes.get(i)).replace("'", "''");
            // The first item is detected by identity with the empty literal assigned just above;
            // AGE and O'NEIL yield AND m.attr in ('AGE','O''NEIL' ).
            if (attributeName == "")
            {
              attributeName += "'" + quoted + "'";
            }
            else
            {
              attributeName += ",'" + quoted + "'";
            }
          }

          and1 = tmp + " (" + attributeName + " )";
        }
        
        // Both bounds filter inside the inner query, where a select-list alias is not visible, so
        // the normalized case repeats the scaled expression; a top of 0.5 by absolute value gives
        // AND abs(coefficient) <= 0.5.
        String coeffExpr = (map != null) ? "c.coefficient/nvl(n.scale, 1)" : "coefficient";
        if (topValue != null)
        {
          if (byAbsoluteValue != null && byAbsoluteValue == true)
          {
            and2 = " AND abs(" + coeffExpr + ") <= " + topValue;
          }
          else
          {
            and2 = " AND " + coeffExpr + " <= " + topValue;            
          }
        }

        if (bottomValue != null)
        {
          if (byAbsoluteValue != null && byAbsoluteValue == true)
          {
            and3 = " AND abs(" + coeffExpr + ") >= " + bottomValue;            
          }
          else
          {
            and3 = " AND " + coeffExpr + " >= " + bottomValue;                        
          }
        }
        
        if (topNumber != null)
        {
          // The limit also becomes the fetch and reservation chunk, so a limit of 50 reserves rows
          // 50 at a time.
          rownumFilter = " where rownum <= " + topNumber.toString();
          m_fetchSize = topNumber;
        }

        if (sortBy != null)
        {
          // Sort choices arrive as localized UI labels and are matched against the same resource
          // strings; an unknown label leaves order empty, which also skips ASC or DESC.
          if (sortBy.equalsIgnoreCase(DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_COEFFICIENT")))
          {
            order = " order by coefficient ";
          }
          else if (sortBy.equalsIgnoreCase(DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_ATTRIBUTE")))
          {
            order = " order by attribute_name ";            
          }
          else if (sortBy.equalsIgnoreCase(DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_VALUE")))
          {
            order = " order by attribute_value ";            
          }
        
          if (sortRules != null && order.length() > 0)
          {
            if (sortRules.equalsIgnoreCase(DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_ASC")))
            {
              order = order + " ASC ";
            }
            else if (sortRules.equalsIgnoreCase(DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_DESC")))
            {
              order = order + " DESC ";
            }
          
          }
        }
      }
      
      whereCondition = BrowserUtils.getReplacedString(whereCondition, "<model_name>", modelName);
      
      // Numeric targets are inserted bare; any other value, including a label whose id lookup
      // failed, is quoted with inner quotes doubled.
      Object target = getMappedTargetValue(elementID);

      if (target instanceof Number)
      {
         whereCondition = BrowserUtils.getReplacedString(whereCondition, "<target_value>", target.toString());
      }
      else
      {
        
        whereCondition = BrowserUtils.getReplacedString(whereCondition, "<target_value>", "'" + target.toString().replace("'", "''") + "'");
      }

      whereCondition = BrowserUtils.getReplacedString(whereCondition, "<and1>", and1);
      whereCondition = BrowserUtils.getReplacedString(whereCondition, "<and2>", and2);
      whereCondition = BrowserUtils.getReplacedString(whereCondition, "<and3>", and3);
      whereCondition = BrowserUtils.getReplacedString(whereCondition, "<order>", order);
      whereCondition = BrowserUtils.getReplacedString(whereCondition, "<rownum>", rownumFilter);
      
      updateTable(whereCondition);
    }
    catch (Exception ex) 
    {
      // display error messages
      addRows(0, 1);
      setData(0, 0, DM4JResourceUtilities.getUIString("COMMON_GET_COEFFICIENT_FAILED"));
    }    
  }

  /**
   * Does nothing; coefficients load only through the overload taking an element id and params.
   */
  public void load(Object dataItem)
  {

  }
  
  /**
   * Resolves a class label to the vid stored for it in the model's DM$PD table, matching the
   * upper-cased target attribute name; numbers pass straight through and cached labels skip the
   * query.
   */
  private Object getMappedTargetValue(Object target)
    throws Exception
  {
    if (target instanceof Number)
    {
      return target;
    }

    Object ret = m_targetMap.get(target);

    if (ret != null)
    {
      return ret;
    }

    Vector target_map = new Vector();
    Connection conn = null;

    try
    {
      // Preset so that any failure, such as an empty result where get(0) throws, returns the
      // original value and leaves the cache untouched.
      ret = target;

      conn = DM4JConnectionManager.getDbConnection();

      String modelName = m_model.getName();
      String targetColName = m_model.getTargetAttributeName();

      String qsql = "select vid from " + 
                    "\"DM$PD<model_name>\"" +
                    " where attr = '<target>' and sval = '<target_value>'";

      qsql = BrowserUtils.getReplacedString(qsql, "<model_name>", modelName);
      qsql = BrowserUtils.getReplacedString(qsql, "<target>", m_model.getTargetAttributeName().toUpperCase().replace("'", "''"));
      qsql = BrowserUtils.getReplacedString(qsql, "<target_value>", target.toString().replace("'", "''"));

      target_map = BrowserUtils.getVectorData(conn, qsql);

      if (target_map != null)
      {
        Object rs[] = (Object[])target_map.get(0);
        // The first column of the first row is parsed as an Integer and cached for later loads.
        ret = new Integer(rs[0].toString());
        m_targetMap.put(target, ret);
      }

    }
    catch(Exception ex)
    {
    }
    finally
    {
      try
      {
        if (conn != null)
        {
          conn.close();
        }
      }
      catch (Exception ex1)
      {
      }
    }

    return ret;
  }

}
