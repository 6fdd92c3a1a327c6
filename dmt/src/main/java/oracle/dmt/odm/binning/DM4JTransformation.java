/*
 * Builds Oracle SQL text for sampling and discretization tables and runs it over a caller-supplied
 * JDBC connection. Most methods fill a MessageFormat pattern, many taken from the nested
 * SqlStatements interface, with schema, table or query text, then prepare and execute it and close
 * the statement in a finally block. Names and queries go into the SQL text itself rather than
 * being bound as parameters. The class also defines SQL fragment constants and hands object drops
 * to a separate thread.
 */
package oracle.dmt.odm.binning;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

/**
 * DM4JTransformation
 */
public class DM4JTransformation {
    
    /**
     * A program to generate sampling table
     * 
     * @param conn 
     * @param samplingTableName 
     * @param sampingQuery 
     */
    public static void createSamplingTable(Connection conn, String samplingTableName, String sampingQuery) throws SQLException {
        CallableStatement stmt = null;
        String cmd = null;
        try {
            // With table SAMP and query SELECT * FROM T the statement becomes CREATE TABLE SAMP AS
            // SELECT * FROM T; a failure closes the statement and then reaches the caller.
            cmd = MessageFormat.format(SqlStatements.createSamplingTable, new String[]{samplingTableName, sampingQuery});
            stmt = conn.prepareCall(cmd);
            stmt.execute();
        } catch (Exception sqle) {
            throw sqle;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }    
    }
    
    /**
     * A program to generate table used to store the results of discretization
     * 
     * @param conn 
     * @param numDisName 
     * @param catDisName 
     * @param schemaName
     */
    public static void createPhysicalTables(Connection conn, String numDisName, String catDisName, String schemaName) throws SQLException {
        CallableStatement stmt = null;
                
        String cmd = null;
        // Each table is created only when its name is non-null. An exception from either creation
        // is discarded, so a failure on the numeric table does not stop the categorical one and
        // the caller sees no error.
        if (numDisName != null) {
            try {
                cmd = MessageFormat.format(SqlStatements.createNumDisTable, new String[]{schemaName, numDisName});
                stmt = conn.prepareCall(cmd);
                stmt.execute();
            } catch (Exception sqle) {
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        }
        if (catDisName != null) {
            try {
                cmd = MessageFormat.format(SqlStatements.createCatDisTable, new String[]{schemaName, catDisName});
                stmt = conn.prepareCall(cmd);
                stmt.execute();
            } catch (Exception sqle) {
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        }
    }
    
    public static void removeAttributesFromBinBoundaryTable(Connection conn, String bsqlInfo) throws SQLException{
        Statement stmt = null;
              
        // Runs the caller's SQL text unchanged through a plain Statement; on failure the exception
        // is printed to standard output before being rethrown.
        try {
             stmt = conn.createStatement();
             stmt.execute(bsqlInfo);
        } catch (Exception sqle) {
                System.out.println(sqle);
                throw sqle;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * A program to truncate table
     * 
     * @param conn 
     * @param tableName 
     * @param schema
     */
    public static void truncateDiscretizationTable(Connection conn, String tableName, String schema) throws SQLException {
        CallableStatement stmt = null;
        String cmd = null;
        try {
            // Produces TRUNCATE TABLE schema.table, for example TRUNCATE TABLE S1.NUM_BINS for
            // schema S1 and table NUM_BINS.
            cmd = MessageFormat.format(SqlStatements.truncateTable, new String[]{schema, tableName});
            stmt = conn.prepareCall(cmd);
            stmt.execute();
        } catch (Exception sqle) {
            throw sqle;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }
        
    /**
     * SQL keyword fragments with their spacing already included, so they can be joined straight
     * into generated statement text.
     */
    public static final String THEN = " THEN ";
    public static final String FROM = " FROM ";
    public static final String CASE_ = "( CASE ";
    public static final String CASETX_ = "CASE ";
    public static final String _WHEN = "WHEN ";
    public static final String IS_NOT_NULL_THEN = " is not null then 1 end) ";
    public static final String ELSE_NULL_END = "else null end) ";
    public static final String _END = " end) ";
    public static final String CREATE_VIEW = "CREATE VIEW ";
    public static final String LF = "\n";
    public static final String VALUE = "VALUE";
    public static final String END = "END";
    public static final String NULL = "NULL";
    public static final String DECODE_ = " DECODE (";
    public static final String COMMA = ",";
    
    public static void dropDatabaseObject(String viewName, String schemaName, String type, boolean ifexists, boolean isSync) {
        // A null or empty name returns at once without creating a thread; the other arguments are
        // not checked here.
        if ((null == viewName) || (0 == viewName.length())) {
            return;
        }
        // run it on its own thread
        DropDBObjectThread ddot = null;
        
        ddot = new DropDBObjectThread(viewName, schemaName, type, ifexists, isSync);
        ddot.start();
    }
    
    public static void CREATE_BIN_NUM(Connection conn, String tname, String sname) throws SQLException {
        
        CallableStatement stmt = null;
        String cmd = null;
        // A null table name makes this a no-op; otherwise the table gets columns col, numeric val
        // and bin, and any error reaches the caller after the statement is closed.
        if (tname != null) {
            try {
                cmd = MessageFormat.format("CREATE TABLE {0}.{1} ( col  VARCHAR2(30),  val   NUMBER,  bin   VARCHAR2(4000))", new String[]{sname, tname});
                stmt = conn.prepareCall(cmd);
                stmt.execute();
            } catch (Exception sqle) {
                throw sqle;
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        }
        
    }
    
    public static void CREATE_BIN_CAT(Connection conn, String tname, String sname) throws SQLException {
        CallableStatement stmt = null;
        String cmd = null;
        // Same as CREATE_BIN_NUM except that val holds text instead of a number.
        if (tname != null) {
            try {
                cmd = MessageFormat.format("CREATE TABLE {0}.{1} ( col  VARCHAR2(30),  val   VARCHAR2(4000),  bin   VARCHAR2(4000))", new String[]{sname, tname});
                stmt = conn.prepareCall(cmd);
                stmt.execute();
            } catch (Exception sqle) {
                throw sqle;
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        }
        
    }
    
    /**
     * Interface fields are implicitly public, static and final; MessageFormat fills {0} and {1}
     * with schema then table, or with just a table where only {0} appears.
     */
    public interface SqlStatements {
        
        final String createSamplingTable = "CREATE TABLE {0} AS {1}";
        
        final String createNumDisTable = "CREATE TABLE {0}.{1} ( COLUMN_NAME VARCHAR2(30),  LOWER_BOUNDARY NUMBER,  UPPER_BOUNDARY NUMBER,  BIN_ID NUMBER,  IS_ATTRIBUTE CHAR(1),  DISPLAY_NAME VARCHAR2(4000))";
        
        final String createCatDisTable = "CREATE TABLE {0}.{1} ( COLUMN_NAME VARCHAR2(30),  CATEGORY VARCHAR2(4000),  CATEGORY_VALUE NUMBER,  GROUP_ID NUMBER,  DISPLAY_NAME VARCHAR2(4000),  IS_ATTRIBUTE CHAR(1))";
        
        final String truncateTable = "TRUNCATE TABLE {0}.{1}";
        
        /**
         * Takes the object type as the third argument: arguments S1, V1 and VIEW give DROP VIEW
         * S1.V1.
         */
        final String DROP_OBJECT = "DROP {2} {0}.{1}";
        
        /**
         * Six markers, one for each column of the numeric discretization table.
         */
        final String insertNumeric = "INSERT INTO {0}.{1} VALUES ( ?,?,?,?,?,?)";
        
        /**
         * Three markers matching the col, val and bin columns created by CREATE_BIN_NUM and
         * CREATE_BIN_CAT.
         */
        final String INSERT_BIN_NUM = "INSERT INTO {0}.{1} VALUES ( ?,?,?)";
        
        final String createTempNumTable = "CREATE TABLE {0} ( COLUMN_NAME VARCHAR2(30), NUM_BINS NUMBER, TAIL_PERCENTAGE NUMBER)";
        
        final String createTempCatTable = "CREATE TABLE {0} ( COLUMN_NAME VARCHAR2(30), TOPN NUMBER, OTHER_NAME VARCHAR2(30))";
        
        final String insertTempTable = "INSERT INTO {0} VALUES ( ?,?,?)";
        
        final String dropTempTable = "DROP TABLE {0}";
        
    }
    
    /**
     * Private nested interface, so these prefixes are reachable only inside DM4JTransformation.
     */
    private interface Constants {
        final String TempNumPrefix = "NUM_";
        final String TempCatPrefix = "CAT_";
        
    }
    
}
