package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.odm.binning.DM4JTransformation;

/**
 * OutlierDiscretizeDataSource data source for complex data structure input - 
 * 1st order outlier binning
 */
public class CDSOutlierDiscretizeDataSource extends OutlierDiscretizeDataSource {

    public CDSOutlierDiscretizeDataSource(Connection dbConnection, 
                                                  DiscretizationLDSDataSource lds,
                                                  String userSchemaName, 
                                                  String resultViewName, boolean bAutoRun) throws Exception {
        this(dbConnection, lds, userSchemaName, resultViewName);
        
        // Set after the full constructor has run, so that setup sees the default value.
        m_bAutoRun = bAutoRun;
        
    }
 
    
    /**
      * Constructor supporting output of complex transactional data
      */
     public CDSOutlierDiscretizeDataSource(Connection dbConnection, 
                                                   DiscretizationLDSDataSource lds,
                                                   String userSchemaName, 
                                                   String resultViewName) throws Exception {
         super(dbConnection);
         
         m_preferences = UserPreferences.getInstance();
         // Preference "DISCRETIZATION_STRING" controls m_bLabels.
         m_bLabels = m_preferences.getBooleanValue("DISCRETIZATION_STRING");
         
         m_lds = lds;
         // Only a CDSLDSDataSource supplies the complex structure used below.
         if (m_lds instanceof CDSLDSDataSource) {             
             m_inputCDS = ((CDSLDSDataSource)m_lds).getDataStructure();
         }
         
         m_userSchemaName = userSchemaName;
         // A generated view name also sets m_bRemoveResultView.
         if (resultViewName == null) {
            m_resultViewName = ValidationUtil.createUniqueTableName(RESULT_VIEW_NAME, dbConnection,""); 
            m_bRemoveResultView = true;
         } else {
           m_resultViewName = resultViewName;
         }
                     
         String sInputCaseTable = m_inputCDS.getCaseTable();
         String sInputCaseSchema = m_inputCDS.getCaseSchema();
         
         // Three setups: without a case table, multi-metric data gets full transactional setup
         // here; without a case table, single-metric data goes to the helper; with a case table, a
         // quoted location is built and then the helper is used.
         if (sInputCaseTable == null || sInputCaseTable.length() == 0) {
             if (false==m_inputCDS.isSingleMetric()) {
               m_sDataLocation = m_inputCDS.getDataLocation(); 
                 
               m_samplingTableName = ValidationUtil.createUniqueTableName(SAMPLING_TABLE_PREFIX, dbConnection, ""); 
               m_attributeMapping = m_inputCDS.getAttributeNameColumn();
               m_valueMapping = m_inputCDS.getValueColumn();
               m_seqIdMapping = m_inputCDS.getCaseIdColumn();
            
               m_isTransactional = true;
                   
               // Both bin tables are created physically before the view definitions are built.
               m_numericalDiscretizationTableName = ValidationUtil.createUniqueTableName(NUMERIC_BIN_TABLE_PREFIX, dbConnection,""); 
               m_categoricalDiscretizationTableName = ValidationUtil.createUniqueTableName(CATEGORIC_BIN_TABLE_PREFIX, dbConnection,"");
               DM4JTransformation.createPhysicalTables(dbConnection, m_numericalDiscretizationTableName, m_categoricalDiscretizationTableName,
                                                         m_userSchemaName);    
               // The sampled structure holds the original transactional column. Two views are
               // defined, one over the sampled location and one over the full data.
               m_sampledCDS =  new ComplexDataStructure(m_inputCDS.getName()  + "_SAMPLED", null, null, null);
              
               TXColumn originalColumn = m_inputCDS.getTXColumn();
               m_sampledCDS.addTxDataSource(originalColumn);
               
               m_txSampledViewDefinition = createTXViewDefinition(m_sampledCDS.getDataLocation(), m_userSchemaName, m_resultViewName);
               m_txViewDefinition = createTXViewDefinition(m_sDataLocation, m_userSchemaName, m_resultViewName);
             } else {
               getSampledDataLocation(); 
             }
         } else {
             if (sInputCaseSchema != null && sInputCaseSchema.length() != 0) {
                 // Identifiers are quoted, e.g. schema S and table T give "S"."T"; without a
                 // schema, just "T".
                 m_sDataLocation = "\"" + sInputCaseSchema + "\".\"" + sInputCaseTable + "\"";
             } else {
                 m_sDataLocation = "\"" + sInputCaseTable + "\"";
             }
             getSampledDataLocation();
         }
    }

    /**
      * Delegates the data creation to the complex data helper
      */
    protected void createData() throws Exception {
        // In this class m_helper is assigned only in getSampledDataLocation().
        m_helper.createData();
    }
    
    
    /**
     * Create the view definition that is used by the LDS or activity to get data;
     * the helper is created on first use.
     */
     public String getSampledDataLocation() {
         
         // Returns null without creating a helper when there is no input structure.
         if (m_inputCDS == null) {
            return null; 
         }
         
         
         if(m_helper == null) {
              // Created once and reused by every delegating method.
              m_helper = new CDSDataSource(this, m_collectColumnNames);
          }
          
         return m_helper.getSamplingViewDefinition();
    }


    /**
     * The return type depends on the path. Single-metric data without a case table yields a
     * StringBuffer for the first complex attribute in m_tableColumns, ignoring selectedAttrName,
     * or null if its row is missing. Other data yields m_outputCDS carrying the base query. Any
     * exception yields an empty StringBuffer.
     */
    protected Object getOutlierViewDefinition2D(String selectedAttrName) {
        StringBuffer sSQL = null;
        
        try {
            // single metric transactional data without case table
            if (m_inputCDS != null && 
                !CDSCaseCountDataSource.hasCaseTable(m_inputCDS) &&
                m_inputCDS.isSingleMetric()) {
                
                int colCount = m_tableColumns.size();

                for (int icol = 0; icol < colCount; icol++) {     
                    String attrName = (String) m_tableColumns.elementAt(icol);
                    String sComplexId = m_lds.getComplexAttributeInfo(attrName);

                    if (sComplexId != null) {                  
                        int indx = getAttributeRow(attrName);
                        
                        if (indx != -1) {                    
                          sSQL = getViewDefinition(indx);
                        }
                        return sSQL;
                    }
                }

            } else {
                m_outputCDS.setSQLCaseQuery((StringBuffer) super.getOutlierViewDefinition2D(selectedAttrName));
                
                return m_outputCDS;
            }
        } catch (Exception ex) {
             return new StringBuffer();
        }
        return sSQL;
    }
    
    
    /**
     * The method is designed to handle attributes of all complexities
     */
    public void addNumericStatsComplexData(Vector vAttrName) {

        // A null or empty list does nothing.
        if (vAttrName == null || true == vAttrName.isEmpty()) {
            return;
        }
        
        int iIndex = -1; // invalid
        String attrName;
        String sComplexAttrName;

        Connection dbConn = null;
        
        Vector vSimpleAttr = new Vector();
        Hashtable htSimpleRows = new Hashtable(); // Attr/indx int
            
        Vector vComplexAttr = new Vector();
        Hashtable htComplexRows = new Hashtable();   
          
        
        try {
             dbConn = DM4JConnectionManager.getDbConnection();

             for (int inx = 0; inx < vAttrName.size(); inx++) {
                 attrName = (String) vAttrName.elementAt(inx); 
                 
                 sComplexAttrName = m_lds.getComplexAttributeInfo(attrName);
                 // The row may be -1 when the attribute is not in the table model.
                 iIndex = getAttributeRow(attrName);
                 
                 // Attributes the LDS reports complex info for go to the helper; the rest go to
                 // the base class.
                 if (sComplexAttrName == null) {
                    vSimpleAttr.add(attrName); 
                    htSimpleRows.put(attrName, new Integer(iIndex));
                } else {
                    vComplexAttr.add(attrName); 
                    htComplexRows.put(attrName, new Integer(iIndex)); 
                }
             }
             
             // Simple attributes come first; an exception there is reported and the complex ones
             // are still computed. Both share one connection, which is closed in finally.
             try {
                 super.addNumericStats2D(dbConn, vSimpleAttr, htSimpleRows,  null);
             } catch (Exception ex) {
                 if (isDebug()) {
                     ex.printStackTrace();
                 }
             }
             m_helper.addComplexStatsNum(dbConn, vComplexAttr, htComplexRows);
         
            
        } catch (Exception ex) {

            if (isDebug()) {
               ex.printStackTrace();
            }
             
        } finally {
            
            htSimpleRows.clear();
            vSimpleAttr.clear();
            vComplexAttr.clear();
            htComplexRows.clear();
            if (dbConn != null) {
                try {
                    dbConn.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
     }  
    
  /**
      * Performs a query which gets the percentile for the numeric attributes
      * specified via "selectedAttrName" using a user specified value for the 
      * percentile; the 'row' parameter identifies the attribute in the table 
      * model and is used to update its percentile;
      * Override of super.setOutlierPercent2D()
      *
      * @params row - row index in the data structure table
      *         selectedAttrName - column name
      *         lowPercent  - low cutoff value in the [0 - 100] range
      *         highPercent - high cutoff value in the [0 - 100] range
      */
    protected void setOutlierPercent2D(Connection dbConn, int row, 
                                    String selectedAttrName, 
                                    double lowPercent, 
                                    double highPercent,
                                    boolean bExclusive) {

        String complexAttrName = m_lds.getComplexAttributeInfo(selectedAttrName);

        if (complexAttrName == null)   {
            // handle simple attrs outside
            super.setOutlierPercent2D(dbConn, row, selectedAttrName, lowPercent, highPercent,bExclusive);
        } else {
            // Complex statistics are computed on the sampled structure. The method returns
            // silently if it has no such column.
            TXColumn tcol = m_sampledCDS.getTXColumn(complexAttrName);
            if (tcol == null) {
                return;
            }
        
            // The MessageFormat arguments are {0} the quoted value column, {1} the data location,
            // and {2},{3} the percents formatted for SQL.
            Object[] arguments = {
                "\"" + tcol.getValueColumn() + "\"",
                tcol.getDataLocation(),               
               DM4JNumericFormat.SQLFormat(lowPercent),
               DM4JNumericFormat.SQLFormat(highPercent)
            };
        
            StringBuffer sSQL = new StringBuffer(STAT_SQL_OUTLIER_PERCENT_2D[0]);
            sSQL.append(MessageFormat.format(STAT_SQL_OUTLIER_PERCENT_2D[1], 
                                             arguments));
            Statement stmt = null;
            ResultSet  rs = null;

            try {
                stmt = dbConn.createStatement();
                rs = stmt.executeQuery(sSQL.toString());
            
                if(rs.next()) {
                    double dAverage = rs.getDouble("Average");
                    double dMax = rs.getDouble("Max");
                    double dMin = rs.getDouble("Min");
                    double dVariance = rs.getDouble("Variance");
           
                    setAverage(row, dAverage);
                    setMin(row, dMin);
                    setMax(row, dMax);
                    // Stores the square root, i.e. standard deviation; a variance of 4 is stored
                    // as 2.
                    setVariance(row, Math.sqrt(dVariance));

                    // set the cutoff range, i.e. the interval in which the values 
                    // are between the given percentiles
                    // -----------------------------------------------------------
                    StringBuffer costoffStr = new StringBuffer(bExclusive ? "(" : "[");
                    costoffStr.append(String.valueOf(lowPercent) + "%, ");
                    costoffStr.append(" ");
                    costoffStr.append(String.valueOf(highPercent) + "%" + (bExclusive ? ")" : "]"));
                    // The row is looked up by name here, not taken from the row parameter.
                    setCutoffRange(getAttributeRow(selectedAttrName), costoffStr.toString(), 
                                 dMin, dMax, lowPercent, highPercent, bExclusive);
                
                }
            } catch (Exception ex) {
                if (isDebug()) {
                    ex.printStackTrace();
                }
            } finally {
                try {
                   if (rs != null) {
                       rs.close();
                   }
                   if (stmt != null) {
                       stmt.close();
                   }
                } catch (Exception ex) {
                   ex.printStackTrace();
                }
            }
        }
    }
    
    /**
    * Override the function to handle single metric QUANTILE data
    */
    protected void getQtileStats(Connection dbConn, Vector namecol, 
                               Hashtable htRows, 
                               String tableName,
                               int nbins) {

       // All quantile binning, simple or complex, goes to the helper.
       m_helper.quantileBinning2D(dbConn, namecol, htRows, tableName, nbins);
    }
    
    /**
    * Override in order to handle both simple and complex attributes;
    * categorical attributes are counted on the sampled data location
    */
    public int[] getNumericFrequency(Connection dbConn, 
                                     String selectedAttrName, 
                                     int rowIndex, 
                                     boolean bFirst) {

        String complexAttrName;
        int[] retval = null;
        
        

        // Categorical attributes are counted on the sampled location before the complex check.
        if(!isNumeric(rowIndex)) {
            // check for categorical attributes
            return getCategoricAttributeFrequency(dbConn, rowIndex, selectedAttrName,getSampledDataLocation());
        }       
        
        // retrieve renamed atribute name
        complexAttrName = (String) getData(DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, rowIndex);
         
        
        if (complexAttrName == null)   {
            // handle simple attrs outside
            retval = super.getNumericFrequency(dbConn, selectedAttrName, rowIndex, bFirst);
        } else {
            retval = m_helper.getNumericFrequency(dbConn, selectedAttrName, rowIndex, bFirst);
        }
        
        return retval;
    }  
    
    /**
     * Gets the SQL Select statement for a single numeric attribute.
     *
     * @param dbConn database connection
     * @param rowIndex row index in the table model; the value is used to get 
     *        the interval endpoints
     * @param outlierDetectionFlag this flag indicates whether the interval
     *        endpoints are taken into account
     * @return SQL Select statement to evaluate the specified attribute
     */
    public StringBuffer getSingleNumericAttributeViewDefinition(Connection dbConn, 
                                                                int rowIndex, 
                                                                boolean outlierDetectionFlag) {

        return m_helper.getSingleNumericAttributeViewDefinition(dbConn, rowIndex, outlierDetectionFlag);
    }
    
    /**
    * Delegates the processing of a numerical transactional source to the helper
    */
    protected void processNumTxSource(String sTxValueColumn, String sDataLocation, String sTxTypeName, Object tablename, Hashtable htRows)
        throws Exception {

        m_helper.processNumTxSource(sTxValueColumn, sDataLocation, sTxTypeName,tablename, htRows);
    }
    
    /** 
    * Used by EQUALWIDTH2D optimization; complex attributes are handled by the helper
    */
    public void getEqualWidth2ndorderStats(Connection dbConn, 
                                           int rowIndex, 
                                           double nHelpStats[],
                                           String attrName, String bins) {
                                
        // Same routing as getNumericFrequency(): a null complex name means simple.
        String complexAttrName = (String) getData(DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, rowIndex);
        
        if (complexAttrName == null) { //simple attribute
            super.getEqualWidth2ndorderStats(dbConn, rowIndex, nHelpStats, attrName, bins);
        } else {
            
            m_helper.getEqualWidth2ndorderStats(dbConn, rowIndex,nHelpStats, attrName, bins);
        }
    }

}
