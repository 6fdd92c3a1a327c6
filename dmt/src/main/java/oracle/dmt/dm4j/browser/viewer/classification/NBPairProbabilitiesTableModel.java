/*
 * Builds an Oracle SQL query that lists, for one target value of a classification model, each
 * attribute, its value and its conditional probability, then runs it over JDBC and fills a
 * three-column grid model with the rows. The three-argument load picks a plain or bin-labeled
 * query template depending on whether the filter map carries a "MENU_DATA_XFORM_BIN" table, fills
 * in the template placeholders from the filter map, and hands the finished SQL to updateTable.
 * m_fetchSize is shared by both methods: load may overwrite it from "COMMON_FETCH_SIZE", and
 * updateTable uses it both as the JDBC fetch size and as the block size for growing the grid.
 * Errors never leave either method; they become a single message row in the grid.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.datamining.supervised.classification.ClassificationModel;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dmt.jdm.data.OraPairProbability;

/**
 * The table model for the NB pair probabilities table.
 */
public class NBPairProbabilitiesTableModel extends Dm4jSortableTwoDModel
{
        /**
         * Private member variables..
         */
        private OraPairProbability[] m_pairProbabilities = null;
        private int m_totalCnt = 0;
            
    /**
     * Target value probabilities table
     */
    private static final String TARGET_PROBABILITIES_TABLE =
        " (select C.antecedent_attribute_name as attribute_name, " +
        "NVL(M.sval, C.antecedent_value) as attribute_value, " +
        "EXP(C.log_conditional_probability + (-13.8155105579)) as conditional_probability " +  
        " from \"DM$P0<model_name>\" C, \"DM$PE<model_name>\" M " + 
        " where <target_value> " +
        " and C.antecedent_attribute_name  = M.attr (+) " + 
        " and C.antecedent_value = M.nval (+) " +
        " <and1> " +
    " <and2> " +
    " <and3> " +
    " <order> " +
        ") ";


    /**
     * Target values probabilities query
     */
    private static final String QRY_TARGET_PROBABILITIES =
        " select r.attribute_name, r.attribute_value, r.conditional_probability " +
        " from " +
        " (select C.antecedent_attribute_name as attribute_name, " +
        "NVL(M.sval, C.antecedent_value) as attribute_value, " +
        "EXP(C.log_conditional_probability + (-13.8155105579)) as conditional_probability " +  
        " from \"DM$P0<model_name>\" C, \"DM$PE<model_name>\" M " + 
        " where <target_value> " +
        " and C.antecedent_attribute_name  = M.attr (+) " + 
        " and C.antecedent_value = M.nval (+) " +
        " <and1> " +
    " <and2> " +
    " <and3> " +
    " <order> " +
    ")  r  <rownum> ";


        //Strings and substrings for decoding/ labeling the bins
        private static final String QRY_LABEL_VIEW_CLAUSE = 
            " WITH label_view AS ";
        
        
        /*
         * This query provides the labels for the attributes which are num-bin.
         */
        private static final String QRY_DECODE_NUM_BIN_TABLE = 
            " SELECT col, bin," +
            "Decode(bin,'1','[','(') || lv || ',' || val || ']' label " +
            "FROM (SELECT col, bin, last_value(val) over " +
            "( PARTITION BY col " +
            "ORDER BY val rows BETWEEN unbounded preceding AND 1 preceding" +
            ") lv, " +
            "val " +
            "FROM ";
        
        /*
         * This is the query for decoding cat-bin
         */
        private static final String QRY_DECODE_CAT_BIN_TABLE = 
            " SELECT col, bin, val label  " +
            "FROM {0} ";


    /** 
     * Labeled target values probabilities table
     */
    private static final String QRY_LABLED_TARGET_PROBABILITIES_TABLE =
        " (SELECT t.attribute_name, Nvl(l.label, t.attribute_value) attribute_value, t.conditional_probability " +
        " FROM " + " (select C.antecedent_attribute_name as attribute_name, " +
        "NVL(M.sval, C.antecedent_value) as attribute_value, " +
        "EXP(C.log_conditional_probability + (-13.8155105579)) as conditional_probability " +  
        " from \"DM$P0<model_name>\" C, \"DM$PE<model_name>\" M " + 
        " where <target_value> " +
        " and C.antecedent_attribute_name  = M.attr (+) " + 
        " and C.antecedent_value = M.nval (+) " +
        " <and1> " +
        " <and2> " +
        " <and3> " +
    " <order> " +
        ") " +
        " t, label_view l WHERE t.attribute_name = l.col (+) AND (t.attribute_value = l.bin(+) ) " +
        " order by t.conditional_probability desc) ";

    /**
     * Labeled target values probabilties query
     */
    private static final String QRY_LABLED_TARGET_PROBABILITIES =
        " select r.attribute_name, r.attribute_value, r.conditional_probability " +
        " from " + 
        " (SELECT t.attribute_name, Nvl(l.label, t.attribute_value) attribute_value, t.conditional_probability " +
        " FROM " + " (select C.antecedent_attribute_name as attribute_name, " +
        "NVL(M.sval, C.antecedent_value) as attribute_value, " +
        "EXP(C.log_conditional_probability + (-13.8155105579)) as conditional_probability " +  
        " from \"DM$P0<model_name>\" C, \"DM$PE<model_name>\" M " + 
        " where <target_value> " +
        " and C.antecedent_attribute_name  = M.attr (+) " + 
        " and C.antecedent_value = M.nval (+) " +
        " <and1> " +
        " <and2> " +
        " <and3> " +
    " <order> " +
        ") " +
        " t, label_view l WHERE t.attribute_name = l.col (+) AND (t.attribute_value = l.bin(+) ) " +
        " <outer_order>) " +
        " r  <rownum> ";


      
        /**
         * Default rownum fetch size
         */
        private int m_fetchSize = 1000;    

        /**
         * Public member functions.
         */

    /**
     * Get the pair probabilities at the given index
     * @param index the index
     * @return pair probabilities
     */
    public OraPairProbability getPairProbabilities(int index)
    {
        // Returns null while no pair-probability array has been set; otherwise the index must lie
        // within that array.
        return (m_pairProbabilities != null) ? m_pairProbabilities[index] : null;
    }

    /**
     * Runs the finished SQL synchronously on the calling thread and writes column 0 as attribute
     * name, 1 as value and 2 as probability, matching the aliases selected by every template.
     */
    private void updateTable(String m_sqlBuff)
    {

        //Number of columns are static for this table
        int nCols = 2;

        //Add a row
        addRows(0,1);
        //Add the columns
        addColumns(0,nCols);

        Connection conn = null;
        Statement  stmtIn = null;
        ResultSet  rsIn   = null;

        try
        {


            conn   = DM4JConnectionManager.getDbConnection();

            //Now we are ready to execute the query, set the fetch size
            stmtIn = conn.createStatement();

            //Set the fetch size
            stmtIn.setFetchSize(m_fetchSize);

            //Execute the query
            rsIn   = stmtIn.executeQuery(m_sqlBuff);

            //Go through the result set and populate the data
            int nRow = 0;
            // Rows are added in blocks of the fetch size rather than one at a time.
            int nIncrement = m_fetchSize;

            //Add rows
            addRows(nRow,nIncrement);
            //Add a column
            addColumns(0,1);

            // Stays true only when the result set yields no row, which selects the no-row message
            // below.
            boolean isEmpty = true;

            while(rsIn.next())
            {
                isEmpty = false;


                //Get the data
                String attribute_name = rsIn.getString("attribute_name");    
                // Columns are read by alias, so any template change must keep the names
                // attribute_name, attribute_value and conditional_probability.
                String attribute_value = rsIn.getString("attribute_value");
                // Read as BigDecimal, which keeps the database precision before the column painter
                // formats it.
                BigDecimal conditional_probability = rsIn.getBigDecimal("conditional_probability");
        
                //Populate into the table
                setData(0,nRow,attribute_name);
                setData(1, nRow, attribute_value);
                setData(2, nRow, conditional_probability);
       
                //Increase the row
                nRow++;        

                // Keeps the grid at least one row ahead of the row to write next: once the row
                // count drops to nRow, another block of nIncrement rows is appended.
                if(getRowCount() <= nRow)
                {
                    addRows(nRow, nIncrement);
                }            
            }
            //Remove the unwanted rows
            int nLastRow = getRowCount() - nRow;
            // Trims the spare rows left over from the last block, so the grid ends with exactly
            // the rows read, or none at all for an empty result.
            if(nLastRow > 0)
            {
                removeRows(nRow, nLastRow);
            }

                           
            // Closing here releases the cursor before the message row is added; the finally block
            // closes them again, which JDBC treats as a no-op on an already closed object.
            if(stmtIn != null)
                stmtIn.close();
            if(rsIn != null)
                rsIn.close();
                                    
            //Check for an empty result
            if(isEmpty)
            {
                // An empty result still shows one row, carrying the no-row message in the first
                // column.
                addRows(0,1);
                setData(0,0, DM4JResourceUtilities.getUIString("CLASS_NB_PAIR_PROBABILITIES_NO_ROW"));
            }
        

        }
        catch(Exception ex)
        {
            // On any failure every partly filled row is dropped so that only the failure message
            // remains.
            if (getRowCount() > 0)
            {
                removeRows(0, getRowCount());
            }
            addRows(0,1);
            setData(0, 0, DM4JResourceUtilities.getUIString("CLASS_NB_GET_PAIR_PROBABILITIES_FAILED"));  

        }
        finally
        {
            // Close failures are swallowed so that they cannot replace the message already placed
            // in the grid.
            try
            {
                if ( null != stmtIn )
                {
                    stmtIn.close(); 
                    stmtIn = null;
                }
                if ( null != rsIn )
                {
                    rsIn.close();
                    rsIn = null;
                }
                if ( null != conn )
                { 
                    conn.close();
                    conn = null;
                }
            }
            catch ( java.lang.Exception e ) {}                 
        }
    }

        /**
         * This overload does nothing; data is only loaded through the three-argument overload.
         */
        public void load(Object item) {}

    /**
     * Load the data. 
     * 
     * @param modelName the classification model
     * @param targetValue the target value for the filter
     * @param commonFilter the common filter data
     */
    public void load(Object modelName, Object targetValue, HashMap commonFilter)
    {
        Connection conn = null;

        String        m_sqlBuff  = null;

        // Any exception while building or running the query ends in the catch below, which appends
        // a failure row.
        try
        {
                    
            // Get the model 
            ClassificationModel model = (ClassificationModel) modelName;   

        // The filter map is read here before any null check, so a null commonFilter throws and is
        // reported through the failure row.
        boolean is_xform = false;
            String        XBINC      = null;
            String        XBINN      = null;
            Hashtable xtable = (Hashtable) commonFilter.get("MENU_DATA_XFORM_BIN");
        if (xtable != null)
        {
            is_xform = true;
            // XBINC and XBINN are table names for categorical and numeric bin definitions; they
            // are concatenated into FROM clauses as given.
            XBINC = (String)xtable.get(new String("XBINC"));
            XBINN = (String)xtable.get(new String("XBINN"));
        }

            //Check if the main labeled view is required
        String QRY_BIN_CLAUSE = "";
        // With bin tables present, the query is prefixed with a WITH clause defining label_view,
        // which the labeled template outer-joins to replace bin codes by readable labels.
        if (is_xform)
        {
                String cat = XBINC;
                String num = XBINN;


                //Build the query
                QRY_BIN_CLAUSE += QRY_LABEL_VIEW_CLAUSE + " ( ";

                // num-bin section
                if (num != null)
                {
                    // num-query section
                    QRY_BIN_CLAUSE += QRY_DECODE_NUM_BIN_TABLE;

                    // num-from clause
                    QRY_BIN_CLAUSE += num;

                    // add clause to each section
                    QRY_BIN_CLAUSE += " )";
               
                    // UNION ALL is only needed when both bin sections are present; either section
                    // may also stand alone.
                    if (cat != null)
                    {
                       QRY_BIN_CLAUSE += " UNION ALL ";
                    }
                }
            
            
                // cat-bin section
                if (cat != null)
                {
                    // MessageFormat puts the categorical table name in place of {0}; categorical
                    // bins use the stored value itself as the label.
                    QRY_BIN_CLAUSE +=  MessageFormat.format(QRY_DECODE_CAT_BIN_TABLE, new String[] {cat});

                
                }

            // finish clause
            QRY_BIN_CLAUSE += " ) ";
            // The WITH clause must come first, since the labeled query that follows refers to
            // label_view by name.
            m_sqlBuff = QRY_BIN_CLAUSE;
            //Set the query
            m_sqlBuff += QRY_LABLED_TARGET_PROBABILITIES;

        }    
        else
        {
            // The plain template has no outer_order placeholder, so the outer sort replacement
            // further down leaves it unchanged.
            m_sqlBuff = QRY_TARGET_PROBABILITIES;
        }
            // Every placeholder defaults to an empty string, so a filter that is absent simply
            // drops out of the SQL.
            String MODEL_NAME = model.getName();
            String AND1 = "";
            String AND2 = "";
            String AND3 = "";
            String ROWNUM_CLAUSE = "";
            String SORT = "";


            if (commonFilter != null)
            {                  
                // All keys are optional; each null entry leaves its clause empty.
                Vector v_cols = (Vector) commonFilter.get("COMMON_FILTER_ATTRIBUTES");
                Double D_top = (Double) commonFilter.get("COMMON_FILTER_TOP");
                Double D_bottom = (Double)commonFilter.get("COMMON_FILTER_BOTTOM");
                Integer I_rows = (Integer)commonFilter.get("COMMON_FETCH_SIZE");                    
                String COL_NAME_BLD = (String)commonFilter.get("COMMON_FILTER_SORT_VALUE");
                String SORT_ORDER_BLD = (String)commonFilter.get("COMMON_FILTER_SORT_ORDER");

                if ( v_cols != null) 
                {
                    // Builds a restriction list with single quotes doubled; for names A and O'B it
                    // yields " AND C.antecedent_attribute_name in ('A','O''B' )".
                    String AND1B = " AND C.antecedent_attribute_name in";
                    String IN = ""; 
                    for (int i = 0; i < v_cols.size(); i++)
                    {
                        // Quotes are doubled to keep the names inside the SQL literals
                        String attributeName = String.valueOf(v_cols.get(i)).replace("'", "''");
                        // The identity test holds only for the starting literal; any concatenation
                        // makes a new object, so only the first name is written without a leading
                        // comma.
                        if (IN == "" )
                            IN += "'" + attributeName + "'"; 
                        else
                            IN += ",'" + attributeName + "'"; 
                    }
                    AND1 = AND1B + " (" + IN + " )";
                }
                // D_top is an inclusive upper bound and D_bottom an inclusive lower bound on the
                // probability computed the same way as in the select list; top 0.5 with bottom 0.1
                // keeps values from 0.1 to 0.5.
                if (D_top != null)
                    AND2 = " AND EXP(C.log_conditional_probability + (-13.8155105579)) <= " + D_top;
                if (D_bottom != null)
                    AND3 = " AND EXP(C.log_conditional_probability + (-13.8155105579)) >= " + D_bottom;

                if (I_rows != null)
                {
                    // The rownum limit is applied to the outer select r, after the inner ordering,
                    // so it keeps the first rows in the chosen sort order.
                    ROWNUM_CLAUSE = " where rownum <= " + I_rows.toString();
                    // This also changes the fetch size and row block size that updateTable uses,
                    // and the value stays on this model for later loads.
                    m_fetchSize = I_rows.intValue();
                }
                
                if (COL_NAME_BLD != null)
                {
                    // The sort choice is matched against localized UI strings, so the caller must
                    // pass those same resource strings; an unmatched value leaves SORT empty.
                    if (COL_NAME_BLD.equalsIgnoreCase(DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_PROBABILITY")))
                    {
                        SORT = " order by conditional_probability ";
                    }
                    else if (COL_NAME_BLD.equalsIgnoreCase(DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_ATTRIBUTE")))
                    {
                        SORT = " order by attribute_name ";
                    }
                    else if (COL_NAME_BLD.equalsIgnoreCase(DM4JResourceUtilities.getUIString("COMMON_FILTER_SORT_VALUE")))
                    {
                        SORT = " order by attribute_value ";
                    }

                    // A direction is only appended when a sort column was recognised, so a
                    // direction alone never yields a bare ASC or DESC.
                    if (SORT_ORDER_BLD != null && SORT.length() > 0)
                    {
                        if (SORT_ORDER_BLD.equalsIgnoreCase(DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_ASC")))
                        {
                            SORT += " ASC ";
                        }
                        else if (SORT_ORDER_BLD.equalsIgnoreCase(DM4JResourceUtilities.getUIString("SORT_DIALOG_SORT_RULES_DESC")))
                        {
                                SORT += " DESC ";
                        }
                    }
                }
                
            }

            //Now replace the model name
            m_sqlBuff = BrowserUtils.getReplacedString(m_sqlBuff, "<model_name>", MODEL_NAME);
            // Numeric targets are compared unquoted; any other target is quoted, with its single
            // quotes doubled.
            if(targetValue instanceof Number )
                m_sqlBuff = BrowserUtils.getReplacedString(m_sqlBuff, "<target_value>", "C.consequent_value=" + targetValue.toString());
            else
                m_sqlBuff = BrowserUtils.getReplacedString(m_sqlBuff, "<target_value>", "C.consequent_value='" + targetValue.toString().replace("'", "''") + "'");

            m_sqlBuff = BrowserUtils.getReplacedString(m_sqlBuff, "<and1>", AND1);
            m_sqlBuff = BrowserUtils.getReplacedString(m_sqlBuff, "<and2>", AND2);
            m_sqlBuff = BrowserUtils.getReplacedString(m_sqlBuff, "<and3>", AND3);
            // In the labeled query the outer order falls back to probability descending when no
            // sort was chosen, because the join with label_view does not keep the inner order.
            m_sqlBuff = BrowserUtils.getReplacedString(m_sqlBuff, "<outer_order>", SORT.length() > 0 ? SORT : " order by t.conditional_probability desc ");
            // The inner order is placed inside the subquery, where it decides which rows the
            // rownum limit keeps in the plain query.
            m_sqlBuff = BrowserUtils.getReplacedString(m_sqlBuff, "<order>", SORT);
            m_sqlBuff = BrowserUtils.getReplacedString(m_sqlBuff, "<rownum>", ROWNUM_CLAUSE);

            updateTable(m_sqlBuff);                

        } 
        catch(Exception e)
        {
            // Unlike the catch in updateTable, existing rows are not cleared here, so the failure
            // message is added in front of whatever the grid already holds.
            addRows(0,1);
            setData(0, 0, DM4JResourceUtilities.getUIString("CLASS_NB_GET_PAIR_PROBABILITIES_FAILED")); 
        }
        finally
        {
            try 
            {
                if ( null != conn )
                {
                    conn.close();
                    conn = null;
                }
            } catch ( java.lang.Exception e ) {}                    
        }

    }


}
