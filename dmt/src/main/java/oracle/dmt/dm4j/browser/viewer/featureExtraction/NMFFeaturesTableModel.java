/*
 * Shows the attribute name, attribute value and coefficient rows of one feature of a feature
 * extraction model as a sortable two-dimensional table, read from the model's DM$PZ and DM$PD
 * tables. The three-argument load turns the filter options in its params map into SQL fragments,
 * puts them into a query template and passes the finished query to updateTable. updateTable runs
 * the query and fills the table, growing it in blocks of m_fetchSize rows and trimming the unused
 * ones at the end. If no row comes back, one message cell is shown, and if the query fails, a
 * failure message is shown. m_fetchSize is shared state: load may overwrite it from params before
 * updateTable uses it.
 */
package oracle.dmt.dm4j.browser.viewer.featureExtraction;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dmt.jdm.data.OraAttributeCoefficient;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;

public class NMFFeaturesTableModel extends Dm4jSortableTwoDModel 
{
    private OraAttributeCoefficient[] m_attributeCoefficients = null;
    private int m_totalCnt = 0;

    /**
     * The inner query filters and sorts, and the outer query applies the rownum limit, so the
     * limit keeps the first N rows after sorting. Each angle-bracket placeholder is replaced in
     * load, and unused ones become empty strings.
     */
    private static String QRY_GET_FEATURE_COEFFICIENT = " SELECT r.attribute_name, r.attribute_value, r.coefficient"+
         " FROM "+         
         " (SELECT m.attr as attribute_name, m.sval as attribute_value, e.coefficient "+
         " FROM \"DM$PZ<model_name>\" e, \"DM$PD<model_name>\" m "+
         "  WHERE e.encoding = m.aid AND e.feature_id = <feature_id> "+  
         "  <and1> "+  
         "  <and2> "+  
         "  <and3> "+  
         "  <order>"+
         " ) r "+ 
         "  <rownum> ";

    /**
     * Serves both as the JDBC fetch size and as the number of rows added each time the table
     * grows. load replaces the default of 1000 when COMMON_FETCH_SIZE is given.
     */
    private int m_fetchSize = 1000;

    /**
     * Returns the entry at the given row index, or null while no coefficient array is held.
     */
    public OraAttributeCoefficient getAttributeCoefficient(int selectedRow)
    {
        if (m_attributeCoefficients != null)
            return m_attributeCoefficients[selectedRow];
            
        return null;
    }

  private void updateTable(String qry)
   {
       addRows(0, 1);
       addColumns(0, 2);
       Connection conn = null;
       Statement statement = null;
       ResultSet resultSet = null;
       // Stays true until the first result row is read and decides whether the no-coefficient
       // message is shown.
       boolean isShow = true;
        
       try
       {    
           conn = DM4JConnectionManager.getDbConnection();
           statement = conn.createStatement();
           statement.setFetchSize(m_fetchSize);   
           resultSet = statement.executeQuery(qry);
        
           int row = 0;  
           // Rows are allocated one block ahead of the data so that setData always writes to a row
           // that exists.
           int addRowNum = m_fetchSize;
           addRows(row, addRowNum);
           addColumns(0, 1);
           String attrName, attrValue;
           BigDecimal coefficient;

           while (resultSet.next()) 
           { 
               isShow = false;
              
               attrName = resultSet.getString("attribute_name");
               attrValue = resultSet.getString("attribute_value");
               coefficient = resultSet.getBigDecimal("coefficient");
                    setData(0, row, attrName);
                    setData(1, row, attrValue);
                    setData(2, row, coefficient);
 
               row++;
            
               // When the write position reaches the row count, another block is added; with a
               // fetch size of 1000, reading the 1000th row adds rows 1000 to 1999.
               if (getRowCount() <= row)   {
                  addRows(row, addRowNum);
               }  
           }
            
           // Removes the allocated rows that were never filled; if 2000 rows exist after 1200 were
           // read, the last 800 are removed.
           int rowLeft = getRowCount() - row;
           if (rowLeft > 0)
            removeRows(row, rowLeft);
            
           if (statement != null)
              statement.close();
           if (resultSet != null)
              resultSet.close();
              
           // With no result rows, every row was removed above, so the message ends up as the only
           // cell of the table.
           if (isShow) {
               addRows(0, 1);
               setData(0, 0, DM4JResourceUtilities.getUIString("CLASS_SVM_NO_COEFFICIENT"));
           }
        }
        catch (Exception e) 
        {    
            //Table is empty, there is no content for display.
            if (getRowCount() > 0)
                removeRows(0, getRowCount());
            // Any failure in connecting, querying or filling clears the partly filled table first,
            // so only the failure message is left.
            addRows(0, 1);
            setData(0, 0, DM4JResourceUtilities.getUIString("COMMON_GET_COEFFICIENT_FAILED"));
        }
        finally {
            // Close errors are swallowed, so cleanup never replaces the table contents or throws
            // to the caller.
            try {
                if (statement != null)
                    statement.close();
                if (resultSet != null)
                    resultSet.close();
                if (conn != null)
                    conn.close();
            }
            catch (Exception te) {               
            }
        }
    }

    /**
     * Does nothing; the table is filled only by the three-argument overload.
     */
    public void load(Object modelObject)
    {

    }
    
    /**
     * featureIdinteger is put straight into the query. params may be null, and it is read for the
     * keys COMMON_FILTER_ATTRIBUTES, COMMON_FILTER_TOP, COMMON_FILTER_BOTTOM,
     * COMMON_FILTER_BY_ABSOULTE_VALUES, COMMON_FETCH_SIZE, COMMON_FILTER_SORT_VALUE and
     * COMMON_FILTER_SORT_ORDER.
     */
    public void load(Object modelObject, Integer featureIdinteger, HashMap params)
    {
        try 
        {            
            OraFeatureExtractionModel modelView = (OraFeatureExtractionModel)modelObject;
            Vector attrs = new Vector();
            String qry = QRY_GET_FEATURE_COEFFICIENT;
            String modelName = modelView.getName();      
            String featureId = featureIdinteger.toString();
            String and1 = "";
            String and2 = "";
            String and3 = "";
            String rownum = "";
            String order = "";
            String rownumHint1 = null;
            String rownumHint2 = null;
            String rownumHint3 = null;
            String rownumHint4 = null;
            String tableAttribute = null; 
            String sortAttribute = null;
            String sortOrder = null;
            String fetchSize = null;
            
            // Without params, no filter, sort or row limit is added, and only the model name and
            // feature id are put into the query.
            if (params != null) {
                attrs = (Vector)params.get("COMMON_FILTER_ATTRIBUTES");
                Double top = (Double)params.get("COMMON_FILTER_TOP");
                Double bottom = (Double)params.get("COMMON_FILTER_BOTTOM");
                Boolean isNnz = (Boolean)params.get("COMMON_FILTER_BY_ABSOULTE_VALUES");
                Integer fetchSizeInt = (Integer)params.get("COMMON_FETCH_SIZE");
                sortAttribute = (String) params.get("COMMON_FILTER_SORT_VALUE");
                sortOrder = (String)params.get("COMMON_FILTER_SORT_ORDER");
                
                if (attrs != null && attrs.size() > 0)
                {
                    // Builds an IN list; for the attributes AGE and O'NEIL the fragment becomes "
                    // AND m.attr in ('AGE','O''NEIL' )".
                    and1 = " AND m.attr in";
                    String attrStr = "";
                    for (int i = 0; i < attrs.size(); i++) {
                        // quotes are doubled so the name stays a single SQL literal
                        String attrLiteral = String.valueOf(attrs.get(i)).replace("'", "''");
                        if(attrStr=="")
                            attrStr = attrStr + "'" + attrLiteral + "'";
                        else
                            attrStr = attrStr + "," + "'" + attrLiteral + "'";
                    }
                
                    and1 = and1 + " (" + attrStr + " )";
                }
                
                // top is an upper bound; with absolute-value filtering on, top 0.5 gives " AND
                // abs(e.coefficient) <= 0.5".
                if (top != null)  
                    if (isNnz != null && isNnz)
                        and2 = " AND abs(e.coefficient) <= " + top;
                    else
                        and2 = " AND e.coefficient <= " + top;

                // bottom is the matching lower bound and uses the same absolute-value switch as
                // top.
                if (bottom != null)
                    if (isNnz != null && isNnz)
                        and3 = " AND abs(e.coefficient) >= " + bottom;
                    else
                        and3 =  " AND e.coefficient >= " + bottom;

                // The same number limits the rows through the outer rownum and sets the growth
                // block size in updateTable.
                if (fetchSizeInt != null) {
                    rownum = " where rownum <= " + fetchSizeInt.toString();
                    this.m_fetchSize = fetchSizeInt;
                }
                
                if (sortAttribute != null) 
                {    
                    // Sort choices are matched against localized UI labels, case-insensitively; a
                    // value that matches none of them leaves order empty.
                    if (sortAttribute.equalsIgnoreCase(DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_COEFFICIENT"))) 
                        {
                            order = " order by e.coefficient ";
                        } 
                    else if (sortAttribute.equalsIgnoreCase(DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_ATTRIBUTE"))) 
                        {
                            order = " order by m.attr ";
                        } 
                    else if (sortAttribute.equalsIgnoreCase(DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_VALUE"))) 
                        {
                            order = " order by m.sval ";
                        } 
                    // A direction is added only when a sort column was chosen and the order
                    // matches the ASC or DESC label; otherwise no direction is added.
                    if (sortOrder != null && order.length() > 0) {
                        if (sortOrder.equalsIgnoreCase(DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_ASC")))
                            order = order + " ASC ";
                        else if (sortOrder.equalsIgnoreCase(DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_DESC")))
                            order = order + " DESC ";
                    }
                }                
            }
            
            // Each placeholder is replaced in turn; empty fragments leave only blank space in the
            // SQL.
            qry = BrowserUtils.getReplacedString(qry, "<model_name>", modelName);
            qry = BrowserUtils.getReplacedString(qry, "<feature_id>", featureId);
            qry = BrowserUtils.getReplacedString(qry, "<and1>", and1);
            qry = BrowserUtils.getReplacedString(qry, "<and2>", and2);
            qry = BrowserUtils.getReplacedString(qry, "<and3>", and3);
            qry = BrowserUtils.getReplacedString(qry, "<order>", order);
            qry = BrowserUtils.getReplacedString(qry, "<rownum>", rownum);
            
            updateTable(qry);     
        }
        catch (Exception e) {
            //Table is empty, there is no content for display.
            addRows(0, 1);
            // Errors while building the query, such as a wrong value type in params, add a failure
            // row without clearing the rows already in the table.
            setData(0, 0, DM4JResourceUtilities.getUIString("COMMON_GET_COEFFICIENT_FAILED"));
        }
    }
}
