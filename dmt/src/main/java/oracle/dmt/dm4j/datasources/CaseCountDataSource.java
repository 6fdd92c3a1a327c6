package oracle.dmt.dm4j.datasources;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.bali.ewt.model.ArrayOneDModel;

/**
 * Determines the number of cases that are included in the source view.
 */
public class CaseCountDataSource extends DBDataSource {

    // Data column count
    private static final int COLUMN_COUNT = 1;

    // Column name for the case count data column
    private static final String CASE_COUNT_COLUMN_NAME = "Case count";

    // Data column indexes
    public static final int CASE_COUNT = 0;

    // The number of the source view cases
    private int m_caseCount = 0;

    // The name of the schema that owns the table/view for which the cases 
    // are counted
    protected String m_schemaName;
    
    // The name of the table/view for which the cases are counted
    protected String m_tableName;

    // The name of the column that represents the sequence ID
    private String m_sequenceIdColumn;
    
    /**
     * Set only by the constructor that takes a sequence ID column. It selects the distinct-ID
     * count.
     */
    protected boolean m_isTransactional = false;
    
    /**
     * Constructor
     * 
     * @param dbConnection
     *            - Connection to the database
     * @param schemaName
     *            - name of the schema that contains the table
     * @param tableName
     *            - source table name
     */
    public CaseCountDataSource(Connection dbConnection, String schemaName, String tableName) {
        super(dbConnection);
        this.m_schemaName = schemaName;
        this.m_tableName = tableName;
    }

     /**
     * Constructor
     * 
     * @param dbConnection
     *            - Connection to the database
     * @param schemaName
     *            - name of the schema that contains the table
     * @param tableName
     *            - source table name
     * @param sequenceIdColumn
     *            - name of the sequence ID column of the transactional table
     */
    public CaseCountDataSource(Connection dbConnection, String schemaName,
                               String tableName, String sequenceIdColumn) {
        this(dbConnection, schemaName, tableName);
        this.m_sequenceIdColumn = sequenceIdColumn;
        m_isTransactional = true;
    }
    /**
     * Returns the number of source view cases
     * 
     * @return - number of source view cases
     */
    public int getCaseCount() {
        return m_caseCount;
    }

    /**
     * Overrides the createData() method from dbDataSource
     * 
     * @throws SQLException
     *             if error occurs
     */
    protected void createData() throws SQLException {
        if (m_isTransactional) {
            countCasesFromTransactionalDBTable();
        } else {
            countCasesFrom2DDBTable();
        }
    }

    /**
     * Counts the number of cases in the source 2D view
     * 
     * @throws SQLException
     *             if error occurs
     */
    private void countCasesFrom2DDBTable() throws SQLException {

        // Quoted identifiers, e.g. schema S and table T give select COUNT(*) from "S"."T".
        String sql = 
                "select COUNT(*) from \"" + m_schemaName + "\"." + "\""
                        + m_tableName + "\"";

        CallableStatement cs = null;
        ResultSet rs = null;

        try {
            cs = m_conn.prepareCall(sql);
            // The running statement is kept in m_statement.
            m_statement = cs;
            rs = cs.executeQuery();
            // COUNT without GROUP BY always returns one row, so next() is not checked; an empty
            // table gives 0.
            rs.next();
            m_caseCount = rs.getInt(1);
            // A single row at index 0 holds the count as an Integer.
            addRows(CASE_COUNT, 1);
            setData(CASE_COUNT, 0, new Integer(m_caseCount));
        } finally {
            if (cs != null) {
                cs.close();
            }
            if (rs != null) {
                rs.close();
            }

        }
    }
    
    /**
     * Counts the number of cases in the transactional source view
     * 
     * @throws SQLException
     *             if error occurs
     */
    private void countCasesFromTransactionalDBTable() throws SQLException {
           
        // Counts distinct sequence IDs, so a case with several rows counts once: IDs 1,1,2 give 2.
        // NULL IDs are not counted.
        String sql = 
                 "select COUNT(DISTINCT (\"" + m_sequenceIdColumn + "\")) " +
                 "from \"" + m_schemaName + "\"" + "." + 
                 "\"" +	m_tableName + "\"";
	    CallableStatement cs = null;
        ResultSet rs =null;
        try {
			cs = m_conn.prepareCall(sql);
			m_statement = cs;
			rs = cs.executeQuery();
			rs.next();
			m_caseCount = rs.getInt(1);
			addRows(CASE_COUNT, 1);
			setData(CASE_COUNT, 0, new Integer(m_caseCount));
			cs.close();
		} finally {
            if (cs != null) {
                cs.close();
            }
            if (rs != null) {
                rs.close();
            }
        } 
	}

    /**
     * Overrides the createColumns() method from TableDataSource
     * 
     * @return - Model containing source view case count
     * @throws Exception
     *             if error occurs
     */
    protected ArrayOneDModel createColumns() throws Exception {
        // A single column named "Case count".
        addColumns(0, COLUMN_COUNT);

        String[] columnNames = new String[COLUMN_COUNT];
        columnNames[CASE_COUNT] = CASE_COUNT_COLUMN_NAME;

        return new ArrayOneDModel(columnNames);
    }
}
