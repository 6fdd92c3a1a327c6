/*
 * Computes normalization statistics for the case table and for the single-metric numeric
 * transactional attributes of a complex data structure. The constructor records the activity and
 * input structure, marks the target and case ID columns as excluded, and then builds an output
 * structure that names the result view. createDataFrom2DDBTable lets the superclass fill rows for
 * the case table, then runs one aggregate query per eligible transactional column and writes
 * skewness, kurtosis, mean, standard deviation, min and max into the table model.
 * getDistinctValues reads attribute names from a transactional source over its own connection.
 */
package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.SVMRegressionActivity;
import oracle.dmt.dm4j.activity.SVMRegressionApplyActivity;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

public class CDSNormalizeDataSource extends NormalizeDataSource {

    /**
     * Source of the target and case columns to exclude; when null, nothing is excluded.
     */
    protected AbstractActivity m_activity;
    
    /**
     * Keys are column names; the values TARGET or CASEID are only markers, since isExcluded tests
     * whether a key is present.
     */
    private Hashtable m_excludedAttributes = new Hashtable();
    private String m_resultView;            // name of the result view to be created
     

    public CDSNormalizeDataSource(Connection conn, AbstractActivity activity,
                                  ComplexDataStructure inputCDS,
                                  String resultView) {
      // The input structure's case schema and table go to the superclass, so inputCDS must be
      // non-null here.
      super(conn, inputCDS.getCaseSchema(), inputCDS.getCaseTable());
  
      m_activity = activity;
      m_inputCDS = inputCDS;
      m_resultView = resultView;
                
      initExcludedAttributes();
      try {
          // Exclusions are built before the output structure. A failure here is printed only in
          // debug mode and leaves m_outputCDS unset.
          createOutputCDS(conn);
      } catch (Exception ex) {
          if (DiscretizeDataSource.isDebug()) {
            System.out.println(ex);
          }
      }
    }

    
    /**
     * Creates the output structure which contains information for attribute 
     * mapping and normalization of the single metric complex attributes in 
     * the case table 
     */
    private void createOutputCDS(Connection conn) {
        try {
            if (m_resultView == null) {
                // A missing view name is replaced by a unique generated table name with the DM4J$T
                // prefix.
                m_resultView = ValidationUtil.createUniqueTableName("DM4J$T", conn,"");
            }
            // The output is named after the input with _RESULT appended, e.g. input SALES gives
            // SALES_RESULT.
            m_outputCDS = ComplexDataStructure.createOutputComplexDataStructure(m_inputCDS.getName() + "_RESULT", m_inputCDS, m_resultView);
        } catch (Exception ex) {
            if (DiscretizeDataSource.isDebug()) {
                System.out.println(ex);
            }
        }
    }
    
    
    
    private void initExcludedAttributes() {
        if (m_activity == null) {
            return;
        }
        
        // The target is excluded for every activity except the two SVM regression types, where it
        // remains subject to normalization.
        if (false == (m_activity instanceof SVMRegressionActivity) &&
            false == (m_activity instanceof SVMRegressionApplyActivity)) {
            
            Column targetColumn = m_activity.getTargetColumn();
            if (targetColumn != null) {
                String attrName = targetColumn.getName();
                m_excludedAttributes.put(attrName, "TARGET");
            }
        }

        // The case ID column is excluded whenever the activity reports one, regardless of the
        // activity type.
        Column column = m_activity.getCaseColumn();
        if (column != null) {
            String attrName = column.getName();
            m_excludedAttributes.put(attrName, "CASEID");
        }
    }
    
    /**
     * Skip attributes that shouldnt normalized. Those are target and case ID columns
     */
    protected boolean isExcluded(String selectedAttrName) {
        return (null != m_excludedAttributes.get(selectedAttrName));
    }

    /**
     * Create the normalization information from single metric and case table attributes
     */
    protected void createDataFrom2DDBTable() throws SQLException {
        
        // The superclass fills rows for the case-table attributes first; transactional statistics
        // are then added after them.
        super.createDataFrom2DDBTable();
        
        TreeMap columnMap = m_inputCDS.getColumnMap();        
        if (columnMap == null || columnMap.isEmpty()) {
            return;
        }
        
        Iterator keyIter = columnMap.keySet().iterator();
        String nameColumn;        
        
        while (keyIter.hasNext()) {
            
            nameColumn = (String)keyIter.next();           
                
            TXColumn txColumn = (TXColumn)columnMap.get(nameColumn);
            if (txColumn == null || txColumn.getIsSingleMetrics() != true) {
                continue;
            }

            String attrName;
            try {
                attrName = txColumn.getUniqueName(); 
   
                if (txColumn.isNumeric() == true) {            
                    processSingleMetricTxData(txColumn, attrName);
                }
            } catch (Exception ex) {
               if (DiscretizeDataSource.isDebug()) {
                   System.out.println(ex);
               }
            }
            
        }

    }
    


   /**
    * Determine if a selected attribute is of numerical type or not.
    */
    private boolean isNumeric(String selectedAttrName) {
        // Looks up the data dictionary type of the transactional value column. Only NUMBER or
        // FLOAT yield true; any other type or an exception yields false.
        Statement stmt = null;
        ResultSet  rset = null;
        boolean bNumeric = false;

        TXColumn txColumn = m_inputCDS.getTXColumn(selectedAttrName);
        String sSQL = "SELECT data_type FROM all_tab_columns " +
                "WHERE owner = '" + txColumn.getTxSchemaName() + "' and " +
                "table_name = '" + txColumn.getTxTableName() + "'" +
                " and column_name = '" + txColumn.getValueColumn() + "'";

        try {
            stmt = m_conn.createStatement();
            rset = stmt.executeQuery(sSQL);
            if (rset.next()) {
                String columnType = rset.getString("data_type");

                if (columnType.equals("NUMBER") || columnType.equals("FLOAT")) {
                    bNumeric = true;
                }
            } else {
                // When no dictionary row matches, the attribute's name column is recorded as
                // unused and false is returned.
                m_unusedAttrs.add(txColumn.getNameColumn());
            }
        } catch (Exception ex) {
            if (DiscretizeDataSource.isDebug()) {
                System.out.println(ex);
            }
 
        } finally {
            try {
                if (rset != null) rset.close();
                stmt.close();
            } catch (Exception e) {}
        }

        return bNumeric;
    }
        
    
    /**
     * Process numerical tx attribute columns: get the skewness, kurtosis, mean, std dev, min, max values.
     */
     private void processSingleMetricTxData(TXColumn txColumn, String attrName) 
                 throws SQLException, Exception {

        // The inner query computes a = value minus the overall mean. Skewness is
        // sum(a^3)/((n-1)*stddev^3) and kurtosis is sum(a^4)/((n-1)*stddev^4) - 3, with GREATEST
        // keeping the divisor at least 0.001. For values 1,2,3, a is -1,0,1 and stddev is 1, so
        // skewness is 0/2 = 0 and kurtosis is 2/2 - 3 = -2.
        StringBuffer SQLstring = 
             new StringBuffer(
             "SELECT " + 
             " ROUND((SUM(power(a,3))/GREATEST(((count(\"" + txColumn.getValueColumn()+ "\")-1)" +
             "*power(stddev(\"" +  txColumn.getValueColumn() + "\"),3)),0.001)), 2) skewness, " +
             
             " ROUND((SUM(power(a,4))/GREATEST(((count(\"" +   txColumn.getValueColumn()+ "\")-1)" +
             "*power(stddev(\"" + txColumn.getValueColumn() +  "\"),4)),0.001)-3), 2) kurtosis, " +
             " ROUND(AVG(\"" + txColumn.getValueColumn() + "\"), 2) mean, " +
             "ROUND(STDDEV(\"" + txColumn.getValueColumn() + "\"), 2) std, " +
             " ROUND(MIN(\"" + txColumn.getValueColumn() + "\"), 2) min,  " +  
             "ROUND(MAX(\"" + txColumn.getValueColumn() + "\"), 2) max" +     
             "      FROM ( " +
             "SELECT \"" + txColumn.getValueColumn() + "\", " + 
             "(\"" + txColumn.getValueColumn() +"\"-(AVG(\"" + txColumn.getValueColumn() + "\") OVER())) a  " + 
             "      FROM " +  txColumn.getDataLocation() + ")");
         StringBuffer buff = new StringBuffer(1000);
         Statement stmt = null;
         ResultSet  rset = null;
 
    
    try {
         buff.append(SQLstring);

         stmt = m_conn.createStatement();
         rset = stmt.executeQuery(buff.toString());  
         int row = 0;
         Object retValue = null;
         // An aggregate without GROUP BY returns a single row, so this loop normally runs once and
         // writes row 0. The row counter restarts at 0 on each call.
         while (rset.next()) {
            addRows(row, 1);
            
            
            String sSkewness = rset.getString("skewness");            
            String sKurtosis = rset.getString("kurtosis");
            String sMean = rset.getString("mean");
            String sStdDev = rset.getString("std");
            String sMin = rset.getString("min");
            String sMax = rset.getString("max");
 
             
            // Each statistic is written twice, to its column and to its saved copy.
            setData(ATTRIBUTE_NAME_IDX, row, txColumn.getNameColumn());
            
            // On an empty source every aggregate is null, so these checks leave the cells unset.
            // An unparsable string throws NumberFormatException, which the caller catches.
            if (sSkewness != null) {                
                retValue = new Float(sSkewness.trim()); 
                setData(ATTRIBUTE_SKEW_IDX, row, retValue);
                setData(ATTRIBUTE_SKEW_SAVE_IDX, row, retValue);
              }

            
            if (sKurtosis != null) {
                retValue = new Float(sKurtosis.trim());
                setData(ATTRIBUTE_KURT_IDX, row, retValue);
                setData(ATTRIBUTE_KURT_SAVE_IDX, row, retValue);
            }
             
            if (sMean != null) {
                retValue = new Float(sMean.trim());
                setData(ATTRIBUTE_MEAN_IDX, row, retValue);
                setData(ATTRIBUTE_MEAN_SAVE_IDX, row, retValue);
            }
            
            if (sStdDev != null) {
               retValue = new Float(sStdDev.trim());
                setData(ATTRIBUTE_STD_IDX, row, retValue);
                setData(ATTRIBUTE_STD_SAVE_IDX, row, retValue);
            }
    
            
            if (sMin != null) {
               retValue = new Float(sMin.trim());
               setData(ATTRIBUTE_MIN_IDX, row, retValue);
               setData(ATTRIBUTE_MIN_SAVE_IDX, row, retValue);
            }
            if (sMax != null) {
               retValue = new Float(sMax.trim());
               setData(ATTRIBUTE_MAX_IDX, row, retValue);
               setData(ATTRIBUTE_MAX_SAVE_IDX, row, retValue);
            }    
            
            // Tags the row with the column's unique name, linking the statistics back to the
            // complex attribute.
            setComplexAttribute(row, attrName);
            
            row++;
         }        
    } catch (SQLException ex) {
        // The SQL error is printed and rethrown; createDataFrom2DDBTable catches it per column.
        ex.printStackTrace();
        throw ex;
    } finally {
        try {
          if (rset != null) rset.close();
          stmt.close();
        } catch (Exception e) {}
    } 
    
        
 } 
    
    /**
     * Execute the SQL query for the given nominal attribute and return the results
     */
    public Vector getDistinctValues(String selectedAttrName) {
        
          // The SELECT lists the distinct values of the transactional name column, i.e. the
          // attribute names stored in the source.
          TXColumn txColumn =  m_inputCDS.getTXColumn(selectedAttrName);
        
          String sSQL = "SELECT DISTINCT \"" + txColumn.getNameColumn() + "\"" +
                           " FROM " + txColumn.getDataLocation();

          Vector vRet = new Vector();
          Connection dbConn = null;
          Statement stmt = null;
          ResultSet  rset = null;
          String value = null;

          try {
              // A separate connection from DM4JConnectionManager is used rather than m_conn, and
              // it is closed in the finally block.
              dbConn = DM4JConnectionManager.getDbConnection();
              stmt = dbConn.createStatement();
              rset = stmt.executeQuery(sSQL);
              while (rset.next()) {
                  value = rset.getString(1);
                  vRet.add(value);
              }
             
          } catch (Exception ex) {
              // Errors are printed even outside debug mode, and whatever values were read before
              // the failure are still returned.
              System.out.println(ex);
          } finally {
              try {
                  if (rset != null) rset.close();
                  if (stmt != null) stmt.close();
                  dbConn.close();
              } catch (Exception ex) {}
          }

          return vRet;
    }

    
    

  
}
