package oracle.dmt.dm4j.wizard.director.transforms;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.TXColumn;
import oracle.dmt.dm4j.sql.PLSQLPackage;
import oracle.dmt.dm4j.sql.SQLConstantsInterface;
import oracle.dmt.dm4j.wizard.director.DM4JDirectorInterface;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;

/**
 * <code>TransformsDirector</code> is the base class for classes that
 * direct a wizard by containing both the selection data for each wizard step
 * and then any specific algorithm, build, or process data class
 *
  */
public abstract class TransformsDirector implements DM4JDirectorInterface,
                                                    TransformDirectorInterface,
                                                    SQLConstantsInterface
{

    //process data
    private TransformWizardState m_state;
    /**
     * Returned as-is by getSQLStatements, so it is null until a subclass fills it.
     */
    protected StringBuffer[] m_stmtComponentArray = null;

    //SQL templates shared by all sub classes
    interface SQL_TEMPLATES
    {
        
        //{0} - object type, {1} - table name
        static final String CREATE_TABLE_PREFIX = 
        "CREATE {0} {1} AS \n";
        
        //{0} - input Name
        static final String SELECT_ALL =   
            "SELECT * FROM {0} \n";
        
    }

    /**
     * Constructs a new generic TransformsDirector
     */
    public TransformsDirector(TransformWizardState state) {
        m_state = state;

    }

    /**
     * Constructs the object that will be handed to the factory to construct the
     * <code> {@link javax.datamining.base.Task}</code> based on the state
     *
     * @exception Exception
     */
    public abstract void construct() throws Exception;

    /**
     * clear, getConstructResults and getConstructResultsQueryOnly are defaults that subclasses
     * override.
     */
    public void clear() throws Exception
    {
        //not implemented
    }

    public String getConstructResults() throws Exception
    {
        return "not implemented";
    }

    public String getConstructResultsQueryOnly() throws Exception
    {
        return "not implemented";
    }
    
   /**
    * Return the PLSQL Package for the transform; null by default.
    * @return the PLSQL package, or null
    */
    public PLSQLPackage getConstructComponent() throws Exception
    {
        return null;
    }
    
    /**
     * If applicable return an array list of String[] with Column name
     * and column type for the output columns of the transformation
     * else returns null.
     * @return <code>ArrayList</code> of String[] with Column Name and
     *                                      column type.  
     */
    public ArrayList getPreviewColumns() throws Exception {
        return null;
    }


    protected TransformWizardState getWizardState()
    {
        return m_state;
    }
    
    /**
    * Replace oldString with a new String in the original
    * string 
    * 
    * @param str        original string
    * @param oldString  string to replace
    * @param newString  replacement string
    * @return String  replace string
    */
   static public String getReplacedString( String str, 
                                           String oldString, 
                                           String newString) 
           throws Exception  
   {
       // oldLen marks the start of the part of str not yet copied. Matches are replaced left to
       // right without overlap: "a.b.c" with "." → "_" gives "a_b_c", and "aaa" with "aa" → "b"
       // gives "ba".
       int index = 0;
       int oldLen = 0;
       StringBuffer results = new StringBuffer ();
       // An empty oldString would match at every position and loop forever, so the string is
       // returned unchanged instead.
       if( oldString.length() > 0 ){
           index = str.indexOf(oldString,oldLen);
           while ( index >= 0 ) {
               results.append(str.substring(oldLen,index));
               results.append(newString);
               oldLen = index + oldString.length();
               index = str.indexOf(oldString,oldLen);
           }
       }
       // This appends the tail after the last match, or the whole string when nothing matched.
       results.append(str.substring(oldLen));
       
       return results.toString(); 
   } 

    /*
     * SQL Statements needed to perform a transformation.
     */
     public StringBuffer[] getSQLStatements() throws Exception {
         return(m_stmtComponentArray);
     }
    
    /**
     * Drops any hidden objects used as intermediate sources for
     * transformations. Does nothing by default.
     */
    public void executeHiddenSQLStatements() throws Exception {
        // not needed
    }
    
    /**
     * Creates the Data Structure for Case Tables using the CDS Data Struct
     * passed and the case id, and fills in the SQL statements that create
     * each transformed table and comment on it.
     * 
     * @param cds  CDS Data structure with all columns.
     * @param newCaseId Caseid used to build the output data structure
     * @param caseTableName Name of the case table
     * @param origCaseId Original case id, used in the table comment
     * @param aggSuffix Suffix used to build the output data structure
     * @param alterOrCreate object type placed after CREATE in the DDL
     * @param sqlComponents Buffer to set the create SQL Statements
     * @param pos position of the first component to set
     * @return ComplexDataStructure The data structure to be used by the mining
     *             functions data structure.
     */
    public static ComplexDataStructure 
                          createCDSDataStructureAndSQL(
                                          ComplexDataStructure cds,
                                          String newCaseId,
                                          String caseTableName,
                                          String origCaseId,
                                          String aggSuffix, 
                                          String alterOrCreate, 
                                          StringBuffer[] sqlComponents,
                                          int pos)
             
    {
        // create the new data structure
        ComplexDataStructure newCDS = 
                   ComplexDataStructure.createOutputComplexDataStructure (
                                                        newCaseId, cds, aggSuffix); 
        // Statements are produced in the iteration order of the new structure's column map.
        Map map = newCDS.getColumnMap();
        Iterator iter = map.values().iterator();

        // Each column takes two consecutive slots, a CREATE and a COMMENT. sqlComponents must
        // therefore hold at least pos + 2 × columns entries, or an ArrayIndexOutOfBoundsException
        // is thrown.
        int k = pos;
        TXColumn column = null;
        TXColumn origColumn = null;
        
        // The array is reused for both templates. SELECT_ALL reads only {0}, so the leftover table
        // name in parm[1] is ignored.
        Object[] parm = new Object[2];
        
        while (iter.hasNext()) {
          column = (TXColumn)iter.next();
          
          parm[0] = alterOrCreate;
          // With alterOrCreate "TABLE" and table X, the prefix becomes CREATE TABLE "X" AS
          // followed by a newline.
          parm[1] = "\"" + column.getTxTableName() + "\"";
          // build the command for transformation
          StringBuffer newSQL = 
              new StringBuffer(MessageFormat.format(SQL_TEMPLATES.CREATE_TABLE_PREFIX, parm));
              
          // The original column is matched by unique name. A name missing from cds yields null and
          // a NullPointerException on the next line.
          origColumn = cds.getTXColumn(column.getUniqueName());
          
          // Schema S and table T give SELECT * FROM "S"."T", so the new table copies every row and
          // column of the original.
          parm[0] = "\"" + origColumn.getTxSchemaName() + "\".\"" + origColumn.getTxTableName() + "\"";
          newSQL.append(new StringBuffer(MessageFormat.format(SQL_TEMPLATES.SELECT_ALL,parm)).toString());
          
          // The case query is set once per column, each time with that column's CREATE statement.
          newCDS.setSQLCaseQuery(newSQL);   
          sqlComponents[k++] = newSQL;
          // The comment names the source table together with the quoted case table and original
          // case id, for example "CASES"."ID".
          sqlComponents[k++] = new StringBuffer ("COMMENT ON TABLE " + column.getDataLocation() +
               " IS ' Transformation of table " + origColumn.getDataLocation() + 
               " associated with the case table " + "\"" + caseTableName + "\"" + "." + "\""  +
               origCaseId + "\"" + "'");
        }
        return newCDS;
    }
    
    /**
     * Function to return an SQL String Buffer containing Nested table 
     * Storage clauses.
     */
    static StringBuffer getNestedTableStorageClauses(Connection dbCon, String schemaName,
                                                     String tableName)
                    throws Exception
    {
      String nsclause = "nested table";
      String stclause="store AS";
      StringBuffer tsSQL = new StringBuffer ();
      
      // Only columns of the two nested types are looked up.
      Vector typeVec = new Vector ();
      typeVec.add("DM_NESTED_CATEGORICALS");
      typeVec.add("DM_NESTED_NUMERICALS");
      Vector colNames
              = DatabaseMetadata.getColumnNamesBasedOnDataTypes(dbCon,
                                                                              schemaName,tableName,
                                                                              typeVec);
      for (int i=0;i < colNames.size();i++) {
            
        }
        return tsSQL;
    }

}
