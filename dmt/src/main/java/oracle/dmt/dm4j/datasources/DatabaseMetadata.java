package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * Static helper methods for querying and modifying objects in Oracle database schemas.
 */
public class DatabaseMetadata {
	private static String ODM_SCHEMA_NAME = "ODM";

	private static String SYS_SCHEMA_NAME = "SYS";

	private static String SELECT_CATALOG_ROLE_SCHEMA_NAME = "SELECT_CATALOG_ROLE";

	private static String PUBLIC_SCHEMA_NAME = "PUBLIC";

	private static String ALL_TAB_PRIVS = "all_tab_privs";
	
	private static String[] m_TableSpaceObjectTypes = new String[] {
		"SYNONYM",
		"TABLE",
		"VIEW",
		"SEQUENCE",
		"PROCEDURE",
		"PACKAGE",
		"PACKAGE_BODY",
		"PROGRAM",
		"TYPE BODY",
		"TYPE",
		"FUNCTION",
		"JOB",
		"UNDEFINED", 
		"INDEX PARTITION", 
		"TABLE PARTITION",
		"MATERIALIZE VIEW" };

	private static String GRANTOR = "GRANTOR";

	private static String GRANTEE = "GRANTEE";

	private static String TABLE_NAME = "TABLE_NAME";

	private static String PRIVILEGE = "PRIVILEGE";

	private static String COLUMN_NAME = "COLUMN_NAME";

	private static String COMMENTS = "COMMENTS";

	private static String INDEX_NAME = "INDEX_NAME";

	private static String OWNER = "OWNER";
	

	/**
	 * LIKE escape character used in the sql statement.
	 */
	private final static String ESCAPE_STRING = " ESCAPE '@' ";

	/**
	 * This needs to be appended to a select query on the USER_TABLES or
	 * ALL_TABLES.
	 */
	private static final String EXCLUDE_TABLES_STRING = //
	"TABLE_NAME NOT LIKE 'BIN$%'" + //this is the recycleBin
			"AND TABLE_NAME NOT LIKE 'DM$%'" + //exclude System tables
			"AND TABLE_NAME NOT LIKE 'DM4J$%'" + // exclude DM4J artifacts
			"AND TABLE_NAME NOT LIKE 'DR$%'" + //exclude Oracle text preference tables
			"AND TABLE_NAME NOT LIKE 'DM@_%'" + ESCAPE_STRING + // exclude entries from ODM management
			"AND TABLE_NAME NOT LIKE 'Z__@___@___@___%'" + ESCAPE_STRING + // exclude scratch tables
			"AND TABLE_NAME NOT LIKE 'ODMNUM@_%'" + ESCAPE_STRING + // exclude numeric summary tables
			"AND TABLE_NAME NOT LIKE 'EUL_GW_%'" + ESCAPE_STRING + // exclude metaEUL objects
			"AND TABLE_NAME NOT LIKE 'ODMCAT@_%'" + ESCAPE_STRING; // exclude spatial scratch tables

	/**
	 * This needs to be appended to a select query on the USER_VIEWS or
	 * ALL_VIEWS.
	 */
	private static final String EXCLUDE_VIEWS_STRING = //	
	"VIEW_NAME NOT LIKE 'DM$%'" +
	//exclude System views
			"AND VIEW_NAME NOT LIKE 'DM4J$%'" +
			//exclude DM4J artifacts
			"AND VIEW_NAME NOT LIKE 'DM@_%'" + ESCAPE_STRING
	// exclude entries from ODM management
	;


	private static void dropTableOrView(final Connection is_Conn, final String is_Schema, final String is_TableOrViewName, final boolean ib_IsTable)
			throws SQLException, Exception {
		PreparedStatement aps_TabsStmt = null;
		ResultSet ars_TabsRS = null;

		try {
			String as_SQLText = null;

			if(ib_IsTable) {
				as_SQLText = 
					"DROP TABLE \"" + 
					DM4JStringUtils.trimDoubleQuotes(is_Schema) + "\"." + "\"" + 
					DM4JStringUtils.trimDoubleQuotes(is_TableOrViewName) + "\"" + " PURGE";
			} else {
				as_SQLText = 
					"DROP VIEW \"" + 
					DM4JStringUtils.trimDoubleQuotes(is_Schema) +
					"\"." + "\"" + 
					DM4JStringUtils.trimDoubleQuotes(is_TableOrViewName) + "\"";
			}
			aps_TabsStmt = is_Conn.prepareStatement(as_SQLText);

			ars_TabsRS = aps_TabsStmt.executeQuery();

		} finally {
			if (aps_TabsStmt != null) {
				try {
					aps_TabsStmt.close();
				} catch (Exception e) {
				}
			}
			if (ars_TabsRS!= null) {
				try {
					ars_TabsRS.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * create a table from another table
	 * @param is_Conn
	 * @param is_SourceSchemaName
	 * @param is_SourceTableName
	 * @param is_DestinationSchemaName
	 * @param is_DestinationTableName
	 * @throws SQLException
	 */
	public static void createTableAs(final Connection is_Conn, final String is_SourceSchemaName, final String is_SourceTableName, final String is_DestinationSchemaName, final String is_DestinationTableName)
			throws SQLException {
		PreparedStatement aps_TabsStmt = null;
		ResultSet ars_TabsRS = null;
		
		String as_SQLText = MessageFormat.format(
							"create table \"{0}\".\"{1}\" as select * from \"{2}\".\"{3}\" ", // owner, table name
							new String[] {
									DM4JStringUtils.trimDoubleQuotes(is_DestinationSchemaName),
									DM4JStringUtils.trimDoubleQuotes(is_DestinationTableName),		
									DM4JStringUtils.trimDoubleQuotes(is_SourceSchemaName),
									DM4JStringUtils.trimDoubleQuotes(is_SourceTableName) 
								});
		try {
			aps_TabsStmt = is_Conn.prepareStatement(as_SQLText);

			aps_TabsStmt.execute();

		} finally {
			try {
				ars_TabsRS.close();
				ars_TabsRS = null;
			} catch (Exception e) {
			}
			try {
				aps_TabsStmt.close();
				aps_TabsStmt = null;
			} catch (Exception e) {
			}			
		}
	}
	
	
	/**
	 * create a view based on a select statement
	 * @param is_Conn
	 * @param is_SelectStatement
	 * @param is_SchemaName
	 * @param is_TableName
	 * @throws SQLException
	 */
	public static void createViewAs(final Connection is_Conn, final String is_SelectStatement, final String is_SchemaName,
			final String is_TableName) throws SQLException {
		PreparedStatement aps_TabsStmt = null;
		ResultSet ars_TabsRS = null;
		
		final String as_SQLTextPrefix = MessageFormat.format(
						"create view \"{0}\".\"{1}\" as ", // owner, table name
						new String[] {
								DM4JStringUtils.trimDoubleQuotes(is_SchemaName),
								DM4JStringUtils.trimDoubleQuotes(is_TableName) });

		final String as_SQLText = new StringBuffer(as_SQLTextPrefix)
											.append(is_SelectStatement)	
											.toString();

		try {
			aps_TabsStmt = is_Conn.prepareStatement(as_SQLText);

			aps_TabsStmt.execute();

		} finally {
			try {
				ars_TabsRS.close();
				ars_TabsRS = null;
			} catch (Exception e) {
			}
			try {
				aps_TabsStmt.close();
				aps_TabsStmt = null;
			} catch (Exception e) {
			}			
		}
	}


	
	
	/**
	 * Creates a context index
	 * @param is_Conn
	 * @param is_SchemaName
	 * @param is_TableName
	 * @param is_ColumnName
	 * @throws Exception
	 */
	public static void createIndex(final Connection is_Conn, final String is_SchemaName,
			final String is_TableName, final String is_ColumnName) throws Exception {
		PreparedStatement aps_TabsStmt = null;
		ResultSet ars_TabsRS = null;
		String as_IndexName = "BPRESS_CTX1";
		for (int ai_n = 2; !isUniqueInNamespace(is_Conn, new String[] { "INDEX" }, as_IndexName); ai_n++)
			as_IndexName = "BPRESS_CTX" + ai_n;
		
		String as_SQLText = new StringBuffer("CREATE INDEX \"")
			.append(DM4JStringUtils.trimDoubleQuotes(is_SchemaName))
			.append("\".").append(as_IndexName).append(" ON \"")
			.append(DM4JStringUtils.trimDoubleQuotes(is_SchemaName))
			.append("\".\"")
			.append(DM4JStringUtils.trimDoubleQuotes(is_TableName))
			.append("\" ")
			.append("(\"")
			.append(DM4JStringUtils.trimDoubleQuotes(is_ColumnName).replace("\"", "\"\""))
			.append("\") INDEXTYPE IS CTXSYS.CONTEXT PARAMETERS('nopopulate')")
		.toString();

		try {
			aps_TabsStmt = is_Conn.prepareStatement(as_SQLText);

			aps_TabsStmt.execute();

		} finally {
			try {
				ars_TabsRS.close();
				ars_TabsRS = null;
			} catch (Exception e) {
			}
			try {
				aps_TabsStmt.close();
				aps_TabsStmt = null;
			} catch (Exception e) {
			}			
		}
	}
	
	
	
	

	/**
	 * execute a DDL statement
	 * @param is_Conn
	 * @param is_DDLStatement
	 * @throws SQLException
	 */
	public static void executeDDL(final Connection is_Conn, final String is_DDLStatement) throws SQLException {
		PreparedStatement aps_Stmt = null;
		ResultSet ars_RS = null;
		
		try {
			aps_Stmt = is_Conn.prepareStatement(is_DDLStatement);

			aps_Stmt.execute();

		} finally {
			try {
				ars_RS.close();
				ars_RS = null;
			} catch (Exception e) {
			}
			try {
				aps_Stmt.close();
				aps_Stmt = null;
			} catch (Exception e) {
			}			
		}
	}
	
	
	/**
	 * Drops a table given the schema name and table name 
	 * 
	 * @param is_Conn
	 * @param is_Schema
	 * @param is_TableName
	 * @throws SQLException
	 * @throws Exception
	 */
	public static void dropTable(final Connection is_Conn, final String is_Schema, final String is_TableName)
			throws SQLException, Exception {
		dropTableOrView(is_Conn, is_Schema, is_TableName, true);
	}

	/**
	 * Drops a view given the schema name and view name 
	 * 
	 * @param is_Conn
	 * @param is_Schema
	 * @param is_ViewName
	 * @throws SQLException
	 * @throws Exception
	 */
	public static void dropView(final Connection is_Conn, final String is_Schema, final String is_ViewName)
			throws SQLException, Exception {
		dropTableOrView(is_Conn, is_Schema, is_ViewName, false);
	}
	
	/**
	 * Method to find all Schema's that you have select on.
	 * 
	 * @param is_Conn
	 * @return Vector
	 * @throws SQLException
	 */
	public static Vector getAccessibleSchemas(final Connection is_Conn) throws SQLException {
		final Vector av_Schemas = new Vector();
		final String as_CurrentSchema = DM4JConnectionManager.getUser();
		final String as_CurrentSchemaWithQuotes = new StringBuffer("'").append(String.valueOf(as_CurrentSchema).replace("'", "''")).append("'").toString();

		final PreparedStatement aps_schemaPS = is_Conn.prepareStatement(//
				new StringBuffer(
				"select DISTINCT GRANTOR from ") //
						.append("ALL_TAB_PRIVS") //
						.append(" where PRIVILEGE = 'SELECT' AND NOT GRANTOR = ") //
						.append(as_CurrentSchemaWithQuotes) //
						.append(" order by GRANTOR") //
						.toString());
		final ResultSet ars_Schemas = aps_schemaPS.executeQuery();
		av_Schemas.add(as_CurrentSchema);
		while (ars_Schemas.next()) {
			av_Schemas.add(ars_Schemas.getString(GRANTOR));
		}

		//make sure to close
		ars_Schemas.close();
		aps_schemaPS.close();
		return av_Schemas;
	}
	
	/**
	 * This static method returns a vector<List> containing the objects that
	 * the object named by the input parameters depends on. The referenced
	 * objects may be found in foreign schemas/owners. The two
	 * inputs parameters are as follows:
	 * @param is_Conn - Connection to the database.
	 * @param is_ObjectOwner - Schema of the object.
	 * @param is_ObjectName - Name of the object.
	 * @return vector<List> of the referenced objects, each as name, owner and type.
	 * @throws SQLException
	 * @note We are only looking for TABLES or Views. 
	 */
	public static Vector getDependentTables(final Connection is_Conn, final String is_ObjectOwner, final String is_ObjectName)
					throws SQLException {


		final Vector vr_ReferencedTables = new Vector();  //Holds the objects referenced by this object.
		PreparedStatement aps_PrepStmt = null;
		ResultSet  ars_Rs = null;

		final String as_SQLText = new StringBuffer("select ").append("REFERENCED_NAME").append(", ").append(
					"REFERENCED_OWNER").append(", ").append("REFERENCED_TYPE").append(" ").append("from ").append(
					"ALL_DEPENDENCIES").append(" ").append("where (").append("OWNER").append(" = ? and ").append("NAME").append(" = ?) and ").append("REFERENCED_TYPE").append(" in(").append("'TABLE'").append(",").append("'VIEW'").append(")").toString();
	
	
		try {
			aps_PrepStmt = is_Conn.prepareStatement(as_SQLText);
			aps_PrepStmt.setString(1, is_ObjectOwner);
			aps_PrepStmt.setString(2, is_ObjectName);
			ars_Rs = aps_PrepStmt.executeQuery();

			int ai_i =  0;   //Index into the attribute row of this table(object)

			//Look at each row and populate the vector.
			while (ars_Rs.next()) {
				ai_i = 0;
				ArrayList vi_DependentTablesList = new ArrayList(3); //Row to be filled with 3 attributes.
	
				final String as_RefName = ars_Rs.getString("REFERENCED_NAME");
				vi_DependentTablesList.add(ai_i++, as_RefName); //Add this table name to the current row.

				final String as_RefOwner = ars_Rs.getString("REFERENCED_OWNER");
				vi_DependentTablesList.add(ai_i++, as_RefOwner);

				final String as_RefType = ars_Rs.getString("REFERENCED_TYPE");
				vi_DependentTablesList.add(ai_i++, as_RefType);

				vr_ReferencedTables.add(vi_DependentTablesList); //Save row into the vector.
			} //end of while loop 

		} finally { 
				if(! (ars_Rs == null) ) { //make sure to close and set to null so we can GC 
					try {
						ars_Rs.close();
						ars_Rs = null;
					} catch (Exception e) {}
					}

				if(! (aps_PrepStmt == null) ) { //make sure to close the statement and set to null to be GC
					try {
						aps_PrepStmt.close();
						aps_PrepStmt = null;
					} catch (Exception e) {}
					}
			}
		
		return vr_ReferencedTables;
	} 		
	
	/**
	 * Returns the text of the view
	 * @param is_Conn
	 * @param is_Schema
	 * @param is_ViewName
	 * @return String
	 * @throws SQLException
	 */
	public static String getViewText(final Connection is_Conn, final String is_Schema, final String is_ViewName)
							throws SQLException {
		PreparedStatement aps_Statement = null;  // Prepared Statement holder.

		String as_ViewText = null;              // text of the view to be returned.
		ResultSet      rs = null;               //RS Holder for prepared statement.

		final String as_SQLText = new StringBuffer("select ").append("TEXT").append(" from ").append("ALL_VIEWS").append(" ").append("where ").append("OWNER").append(" = ? and ").append("VIEW_NAME").append(" = ?").toString();

		try {
			aps_Statement = is_Conn.prepareStatement(as_SQLText);
			aps_Statement.setString(1, is_Schema);
			aps_Statement.setString(2, is_ViewName);
			rs = aps_Statement.executeQuery();

			// Only one result is expected.
			if (rs.next()) {
					as_ViewText = rs.getString("TEXT");
			}

		} finally { 

			try {
				rs.close();
				rs = null;
			} catch(Exception ie){}

			try {
				aps_Statement.close();
				aps_Statement = null;
			} catch(Exception e){}
		}//End of finally 
		return as_ViewText;

		} //End of getViewText();
	

	/**
	 * Gets all Tables or view names that are usefull to Datamining.
	 * @param is_Conn
	 * @param is_UserOwner - schema owner whose tables and views are listed.
	 * @return Vector of table names accesible to the user.
	 * @throws SQLException
	 */
	public static Vector getAccessableTablesAndViews(final Connection is_Conn, final String is_UserOwner) throws SQLException {
		final Vector av_Tables = new Vector(1000, 500); //big enough for a normal schema

		PreparedStatement aps_TabsStatement = null;
		ResultSet ars_TabsRS = null;
		String as_SQLText = null;
		boolean ab_boolUsersSchema = false;

		if (DM4JConnectionManager.getUser().equals(is_UserOwner)) { // Owner of connection is requested owner
		
			as_SQLText = 
				"select TABLE_NAME from ( " + // get Non-view Tables first
									"select TABLE_NAME " + 
									"from USER_TABLES union " + 
									"select VIEW_NAME as TABLE_NAME " + 
									"from USER_VIEWS) " + //get views
									"where " + 
									EXCLUDE_TABLES_STRING + //exclude system tabes
									"order by TABLE_NAME ";
			ab_boolUsersSchema = true;
		} else { //using schema owner is required
			as_SQLText = 
				"select TABLE_NAME from ( " + 	// inner query has two columns: TABLE_NAME and OWNER
					"select TABLE_NAME, OWNER from ALL_TABLES union " +
					"select VIEW_NAME as TABLE_NAME, OWNER from ALL_VIEWS) "+
					"where OWNER = ? and " +
					EXCLUDE_TABLES_STRING + //exclude system tabes
					" order by TABLE_NAME ";
		}
			aps_TabsStatement = is_Conn.prepareStatement(as_SQLText);
			if (!ab_boolUsersSchema) {
				aps_TabsStatement.setString(1, is_UserOwner);
			}	
			aps_TabsStatement.setFetchSize(1000);
			ars_TabsRS = aps_TabsStatement.executeQuery();

			while (ars_TabsRS.next()) {
				av_Tables.add(ars_TabsRS.getString(TABLE_NAME));
			}
			//make sure to close
			ars_TabsRS.close();
			aps_TabsStatement.close();

		//set to null to be GC
		aps_TabsStatement = null;
		ars_TabsRS = null;

		return av_Tables;
	}

	/**
	 * Gets all Tables names that are usefull to Datamining.
	 * @param is_Conn
	 * @param is_UserOwner - schema owner whose tables are listed.
	 * @return Vector of table names accesible to the user.
	 * @throws SQLException
	 */
	public static Vector getAccessableTables(final Connection is_Conn, final String is_UserOwner) throws SQLException {
		final Vector av_Tables = new Vector(1000, 500); // big enough for a normal schema

		PreparedStatement aps_TabsStatement = null;
		ResultSet ars_TabsRS = null;
		String as_SQLText = null;
		boolean ab_boolUsersSchema = false;

		if (DM4JConnectionManager.getUser().equals(is_UserOwner)) { // Owner of connection is requested owner
		
			as_SQLText = 
				"select " + TABLE_NAME + " " + 
									 " from user_tables " +
								   	"where " + 
									 EXCLUDE_TABLES_STRING + //exclude system tabes
									 " order by " + TABLE_NAME + " ";
			ab_boolUsersSchema = true;
		} else { // doing schema owner is required
			as_SQLText = 
				"select " + TABLE_NAME + " " + 
				" from all_tables " + 
				" WHERE "+ OWNER +" = ? and " +
				EXCLUDE_TABLES_STRING + //exclude system tabes
				" order by " + TABLE_NAME + " ";
		}
			aps_TabsStatement = is_Conn.prepareStatement(as_SQLText);
			if (!ab_boolUsersSchema) {
				aps_TabsStatement.setString(1, is_UserOwner);
			}	
			aps_TabsStatement.setFetchSize(1000);
			ars_TabsRS = aps_TabsStatement.executeQuery();

			while (ars_TabsRS.next()) {
				av_Tables.add(ars_TabsRS.getString(TABLE_NAME));
			}
			// make sure to close
			ars_TabsRS.close();
			aps_TabsStatement.close();

		// set to null to be GC
		aps_TabsStatement = null;
		ars_TabsRS = null;

		return av_Tables;
	}

	/**
	 * Gets all View names that are usefull to Datamining.
	 * @param is_Conn
	 * @param is_UserOwner - schema owner whose views are listed.
	 * @return Vector of view names accesible to the user.
	 * @throws SQLException
	 */
	public static Vector getAccessableViews(final Connection is_Conn, final String is_UserOwner) throws SQLException {
		final Vector av_Tables = new Vector(1000, 500); // big enough for a normal schema

		PreparedStatement aps_TabsStatement = null;
		ResultSet ars_TabsRS = null;
		String as_SQLText = null;
		boolean ab_boolUsersSchema = false;

		if (DM4JConnectionManager.getUser().equals(is_UserOwner)) { // Owner of connection is requested owner
		
			as_SQLText = 
				"select " + "VIEW_NAME as " + TABLE_NAME + 
									 " from user_views " +
									" WHERE " +
									 EXCLUDE_VIEWS_STRING + //exclude system views
									" order by " + TABLE_NAME + " ";
			ab_boolUsersSchema = true;
		} else { // doing schema owner is required
			as_SQLText = 
				"select " + "VIEW_NAME as " + TABLE_NAME + 
				" from all_views " + 
				" WHERE "+ OWNER +" = ? " + 
				" and " +
				 EXCLUDE_VIEWS_STRING + //exclude system views
				" order by " + TABLE_NAME + " ";
		}
			aps_TabsStatement = is_Conn.prepareStatement(as_SQLText);
			if (!ab_boolUsersSchema) {
				aps_TabsStatement.setString(1, is_UserOwner);
			}	
			aps_TabsStatement.setFetchSize(1000);
			ars_TabsRS = aps_TabsStatement.executeQuery();

			while (ars_TabsRS.next()) {
				av_Tables.add(ars_TabsRS.getString(TABLE_NAME));
			}
			//make sure to close
			ars_TabsRS.close();
			aps_TabsStatement.close();

		//set to null to be GC
		aps_TabsStatement = null;
		ars_TabsRS = null;

		return av_Tables;
	}

	/**
	 * This static method will return a Vector of all the Objects that are
	 * in the primary objectspace. This namespace is found by quering the
	 * user_objects view, and collecting all the objects that are in this
	 * namespace. <String>
	 * @param is_Conn - Connection to the database.
	 * @return Vector
	 * @throws SQLException
	 */
	public static Vector getPrimaryObjectNamespaceVector(final Connection is_Conn) throws SQLException {
		return getNamespaceVector(is_Conn, m_TableSpaceObjectTypes);
	}

	/**
	 * This static method will return a HashMap of all the Objects that are
	 * in the primary objectspace. This namespace is found by quering the
	 * user_objects view, and collecting all the objects that are in this
	 * namespace. <String>
	 * @param is_Conn - Connection to the database.
	 * @return HashMap
	 * @throws SQLException
	 */
	public static HashMap getPrimaryObjectNamespaceHashMap(final Connection is_Conn) throws SQLException {
		return getNamespaceHashMap(is_Conn, m_TableSpaceObjectTypes);
	}
	
	/**
	 * This static method will return a String array of all the Objects that are
	 * in the primary objectspace. This namespace is found by quering the
	 * user_objects view, and collecting all the objects that are in this
	 * namespace. <String>
	 * @param is_Conn - Connection to the database.
	 * @return String[]
	 * @throws SQLException
	 */
	public static String[] getPrimaryObjectNamespace(final Connection is_Conn) throws SQLException {
		return getNamespace(is_Conn, m_TableSpaceObjectTypes);
	}
	

	private static String addObjectTypes(final String[] ia_Objects) {
		final StringBuffer as_Types = new StringBuffer();
	
		for(int ai_i=0; ai_i<ia_Objects.length; ai_i++) {
			as_Types.append(new StringBuffer("'").append(ia_Objects[ai_i]).append("',").toString());
		}
	
		as_Types.deleteCharAt(as_Types.length() - 1);
		
		return as_Types.toString();
	}

	/**
	 * This static method will return a HashMap of all the Objects that are
	 * in the class objectspace. This namespace is found by quering the
	 * user_objects view, and collecting all the objects that are in this
	 * namespace. <String>
	 * @param is_Conn
	 * @param ia_objectTypes the class object types
	 * @return HashMap
	 * @throws SQLException
	 */
	public static HashMap getNamespaceHashMap(final Connection is_Conn, final String[] ia_objectTypes) throws SQLException {
			
		final HashMap aHash = new HashMap(1000);
	
		//lists all user owned objects of the given types.
		final StringBuffer as_SQL = new StringBuffer(200);
	
		as_SQL.append("select ").append("OBJECT_NAME").append(" from ").append("USER_OBJECTS").append(" ");
		as_SQL.append(new StringBuffer("where ")
			.append("OBJECT_TYPE")
			.append(" in (")
			.append(addObjectTypes( ia_objectTypes))
			.append(")")
		.toString());
		as_SQL.append("order by ").append("OBJECT_NAME");			
		
		PreparedStatement aps_Stmt = null;
		ResultSet ars_RS = null;
		try {
			aps_Stmt = is_Conn.prepareStatement(as_SQL.toString()); //needs to be prepared and closed 
			aps_Stmt.setFetchSize(1000);
			ars_RS = aps_Stmt.executeQuery();
			
			while (ars_RS.next()) {
				aHash.put(ars_RS.getString(1), ars_RS.getString(1));
			}
		} finally {
			try {
			if (ars_RS != null) { ars_RS.close(); };  //close resultset
			ars_RS = null; //so we can gc
			if (aps_Stmt != null) { aps_Stmt.close(); }; //close the statement
			aps_Stmt = null; // so we can gc
			} catch (Exception ex) {	}
		}
		return aHash;
	} // END OF getNamespaceHashMap(is_Conn)

	
	/**
	 * This static method will return a Vector of all the Objects that are
	 * in the class objectspace. This namespace is found by quering the
	 * user_objects view, and collecting all the objects that are in this
	 * namespace. <String>
	 * @param is_Conn
	 * @param ia_objectTypes the class object types
	 * @return Vector
	 * @throws SQLException
	 */
	public static Vector getNamespaceVector(final Connection is_Conn, final String[] ia_objectTypes) throws SQLException {
		final Vector av_Names = new Vector(1000, 1000); // big enough for user with a normal schema

		//lists all user owned objects of the given types.
		final StringBuffer as_SQL = new StringBuffer(200);
	
		as_SQL.append("select ").append("OBJECT_NAME").append(" from ").append("USER_OBJECTS").append(" ");
		as_SQL.append(new StringBuffer("where ")
			.append("OBJECT_TYPE")
			.append(" in (")
			.append(addObjectTypes( ia_objectTypes))
			.append(")")
		.toString());
		as_SQL.append("order by ").append("OBJECT_NAME");			
		
		PreparedStatement aps_Stmt = null;
		ResultSet ars_RS = null;
		try {
			aps_Stmt = is_Conn.prepareStatement(as_SQL.toString()); //needs to be prepared and closed 
			aps_Stmt.setFetchSize(1000);
			ars_RS = aps_Stmt.executeQuery();
			
			while (ars_RS.next()) {
				av_Names.add(ars_RS.getString(1));
			}
		} finally {
			try {
			if (ars_RS != null) { ars_RS.close(); };  //close resultset
			ars_RS = null; //so we can gc
			if (aps_Stmt != null) { aps_Stmt.close(); }; //close the statement
			aps_Stmt = null; // so we can gc
			} catch (Exception ex) {	}
		}
		return av_Names;
	} // END OF getNamespaceVector(is_Conn)

	/**
	 * This static method will return a String array of all the Objects that are
	 * in the class objectspace. This namespace is found by quering the
	 * user_objects view, and collecting all the objects that are in this
	 * namespace. <String>
	 * @param is_Conn
	 * @param ia_objectTypes the class object types
	 * @return String[]
	 * @throws SQLException
	 */
	public static String[] getNamespace(final Connection is_Conn, final String[] ia_objectTypes) throws SQLException {
			final Vector av_Names = new Vector(1000,1000);
	
		//lists all user owned objects of the given types.
		final StringBuffer as_SQL = new StringBuffer(200);
	
		as_SQL.append("select ").append("OBJECT_NAME").append(" from ").append("USER_OBJECTS").append(" ");
		as_SQL.append(new StringBuffer("where ")
			.append("OBJECT_TYPE")
			.append(" in (")
			.append(addObjectTypes( ia_objectTypes))
			.append(")")
		.toString());
		as_SQL.append("order by ").append("OBJECT_NAME");		
	
		PreparedStatement aps_Stmt = null;
		ResultSet ars_RS = null;
		try {
			aps_Stmt = is_Conn.prepareStatement(as_SQL.toString()); //needs to be prepared and closed 
			aps_Stmt.setFetchSize(1000);
			ars_RS = aps_Stmt.executeQuery();
			
			while (ars_RS.next()) {
				av_Names.add(ars_RS.getString(1));
			}

			final String[] as_NamespaceObjects = new String[av_Names.size()];
	
			for(int ai_i=0; ai_i<av_Names.size(); ai_i++) {
				as_NamespaceObjects[ai_i] = (String)av_Names.get(ai_i);
			}	
		return as_NamespaceObjects;

		} finally {
			try {
			if (ars_RS != null) { ars_RS.close(); };  //close resultset
			ars_RS = null; //so we can gc
			if (aps_Stmt != null) { aps_Stmt.close(); }; //close the statement
			aps_Stmt = null; // so we can gc
			} catch (Exception ex) {	}
		}
		
	} // END OF getNamespace(is_Conn)
	
	/**
	 * This static method will return a true if the passed in string is unique
	 * in the passed in objectspace, otherwise will return false. This namespace is found by quering the
	 * user_objects view for an object of the given types with the passed in name.
	 * @param is_Conn
	 * @param ia_objectTypes the class object types
	 * @param is_ObjectName the name to look for
	 * @return boolean
	 * @throws SQLException
	 */
	public static boolean isUniqueInNamespace(final Connection is_Conn, final String[] ia_objectTypes, final String is_ObjectName) throws SQLException {
		String avs_Name = null;  //string to store the name to be returned.

		//looks up the name among the user owned objects of the given types.
		final StringBuffer as_SQL = new StringBuffer(200);
	
		as_SQL.append("select ").append("OBJECT_NAME").append(" from ").append("USER_OBJECTS").append(" ");
		as_SQL.append(new StringBuffer("where ")
			.append("OBJECT_TYPE")
			.append(" in (")
			.append(addObjectTypes( ia_objectTypes))
			.append(")")
		.toString());
		as_SQL.append(new StringBuffer("and ").append("OBJECT_NAME").append(" = '").append(String.valueOf(is_ObjectName).replace("'", "''")).append("'").toString());

		PreparedStatement aps_Stmt = null;
		ResultSet ars_RS = null;
		try {
			aps_Stmt = is_Conn.prepareStatement(as_SQL.toString()); //needs to be prepared and closed 
			ars_RS = aps_Stmt.executeQuery();

		
			if (ars_RS.next()) {
				avs_Name = ars_RS.getString(1);
			}
		} catch (final Exception ex) {
			throw (ex instanceof SQLException) ? (SQLException) ex : new SQLException(ex.toString());
		} finally {
		try {
		if (ars_RS != null) { ars_RS.close(); };  //close resultset
		ars_RS = null; //so we can gc
		if (aps_Stmt != null) { aps_Stmt.close(); }; //close the statement
		aps_Stmt = null; // so we can gc
		} catch (final Exception ex) {	}
		}
				
		return (avs_Name == null);
	} // END OF isUniqueInNamespace(is_Conn)
	
	/**
	 * Gets all Table and View names that are usefull to Datamining and returns them in a String Array.
	 * 
	 * @param is_Conn
	 * @param is_UserOwner
	 * @param ib_boolShowPreviews
	 * @return String[] of table and view names
	 * @throws SQLException
	 */
	public static String[] getTablesReturnStrings(final Connection is_Conn, final String is_UserOwner, final boolean ib_boolShowPreviews) throws SQLException {
		final Vector avr_Tables = getAccessableTablesAndViews(is_Conn, is_UserOwner);

		String av_TableStrings[] = new String[avr_Tables.size()];
		for (int ai_i =0; ai_i<avr_Tables.size(); ai_i++) {
			av_TableStrings[ai_i]= (String) avr_Tables.get(ai_i);
		}

		return av_TableStrings;
	}

	/**
	 * returns the table comment for a given table name 
	 * @param is_Conn
	 * @param is_OwnerName
	 * @param is_TableName
	 * @return the comment, or an empty string if there is none
	 * @throws Exception
	 */
	public static String getTableComment(final Connection is_Conn, final String is_OwnerName, final String is_TableName)
							throws Exception {

		PreparedStatement aps_Statement = null;
		String avs_TableComment = "";

		final StringBuffer as_SQL = new StringBuffer(); 

		as_SQL.append("select ").append(COMMENTS).append(" ");
		as_SQL.append(" from ALL_TAB_COMMENTS ");
		as_SQL.append(" where OWNER =  ? AND TABLE_NAME = ?");

		aps_Statement = is_Conn.prepareStatement(as_SQL.toString());
		aps_Statement.setString(1, is_OwnerName);
		aps_Statement.setString(2, is_TableName);

		ResultSet ars_RS = aps_Statement.executeQuery();

		while (ars_RS.next()) {
			avs_TableComment = ars_RS.getString(COMMENTS);
			if(ars_RS.wasNull()) {
				avs_TableComment  = new String("");
			}
		}
		//make sure to close
		ars_RS.close();
		aps_Statement.close();
		//set to null to be GC
		aps_Statement = null;
		ars_RS = null;
		return avs_TableComment; //return the table comment	
	}

	/**
	 * returns the name of an index on the given column, or null if there is none
	 * @param is_Conn
	 * @param is_OwnerName
	 * @param is_TableName
	 * @param is_ColumnName
	 * @return String
	 * @throws Exception
	 */
	public static String getIndexName(final Connection is_Conn, final String is_OwnerName, final String is_TableName, final String is_ColumnName)
							throws Exception {

		PreparedStatement aps_Statement = null;
		String avs_IndexName = null;

		final StringBuffer as_SQL = new StringBuffer(); 

		as_SQL.append("select ").append(INDEX_NAME).append(" ");
		as_SQL.append(" from all_ind_columns ");
		as_SQL.append(" where TABLE_NAME = ? ");
		as_SQL.append(" AND ").append("TABLE_OWNER").append(" = ? ");
		as_SQL.append(" AND ").append(COLUMN_NAME).append(" = ?");

		aps_Statement = is_Conn.prepareStatement(as_SQL.toString());
		aps_Statement.setString(1, is_TableName);
		aps_Statement.setString(2, is_OwnerName);
		aps_Statement.setString(3, is_ColumnName);

		ResultSet ars_RS = aps_Statement.executeQuery();

		while (ars_RS.next()) {
			avs_IndexName = ars_RS.getString(INDEX_NAME);
		}
		//make sure to close
		ars_RS.close();
		aps_Statement.close();
		//set to null to be GC
		aps_Statement = null;
		ars_RS = null;
		return avs_IndexName; //return the index name	
	}

	public static Vector getColumnNames(final Connection is_Conn, final String is_OwnerName, final String is_TableName) throws Exception {
		final Vector av_NamesList = new Vector(500, 100);

		PreparedStatement aps_Statement = null;

		final StringBuffer as_SQL = new StringBuffer(); 

		as_SQL.append("select ").append(COLUMN_NAME).append(" ");
		as_SQL.append(" from all_tab_columns ");
		as_SQL.append(" where TABLE_NAME = ? ");
		as_SQL.append(" AND ").append("OWNER").append(" = ?");

		aps_Statement = is_Conn.prepareStatement(as_SQL.toString());
		aps_Statement.setString(1, is_TableName);
		aps_Statement.setString(2, is_OwnerName);
		aps_Statement.setFetchSize(500);

		ResultSet ars_RS = aps_Statement.executeQuery();

		while (ars_RS.next()) {
			av_NamesList.add(ars_RS.getString(COLUMN_NAME));
		}
		//make sure to close
		ars_RS.close();
		aps_Statement.close();
		//set to null to be GC
		aps_Statement = null;
		ars_RS = null;
		return av_NamesList; //return the table column names list 	
	}

	/**
	 * gets column names given a table name and data type
	 * @param is_Conn
	 * @param is_OwnerName
	 * @param is_TableName
	 * @param is_ColumnDataType
	 * @return Vector
	 * @throws Exception
	 */
	public static Vector getColumnNames(final Connection is_Conn, final String is_OwnerName, final String is_TableName, final String is_ColumnDataType) throws Exception {
		final Vector av_NamesList = new Vector(500, 100);

		PreparedStatement aps_Statement = null;

		final StringBuffer as_SQL = new StringBuffer(); 

		as_SQL.append("select ").append(COLUMN_NAME).append(" ");
		as_SQL.append(" from all_tab_columns ");
		as_SQL.append(" where TABLE_NAME = ? ");
		as_SQL.append(" AND ").append("OWNER").append(" = ? ");
		as_SQL.append(" AND ").append("DATA_TYPE").append(" = ?");

		aps_Statement = is_Conn.prepareStatement(as_SQL.toString());
		aps_Statement.setString(1, is_TableName);
		aps_Statement.setString(2, is_OwnerName);
		aps_Statement.setString(3, is_ColumnDataType);
		aps_Statement.setFetchSize(500);

		ResultSet ars_RS = aps_Statement.executeQuery();

		while (ars_RS.next()) {
			av_NamesList.add(ars_RS.getString(COLUMN_NAME));
		}
		//make sure to close
		ars_RS.close();
		aps_Statement.close();
		//set to null to be GC
		aps_Statement = null;
		ars_RS = null;
		return av_NamesList; //return the table column names list 	
	}


	/**
	 * gets column names given a table name and set of data types
	 * @param is_Conn
	 * @param is_OwnerName
	 * @param is_TableName
	 * @param iv_DataTypesList
	 * @return Vector
	 * @throws Exception
	 */
	public static Vector getColumnNamesBasedOnDataTypes(final Connection is_Conn, final String is_OwnerName, final String is_TableName, final Vector iv_DataTypesList) throws Exception {
		final Vector av_NamesList = new Vector(500, 100);

		final StringBuffer as_SQL = new StringBuffer("select COLUMN_NAME "); 

		as_SQL.append(" from all_tab_columns ");
		as_SQL.append(" where TABLE_NAME = ? ");
		as_SQL.append(" AND ").append("OWNER").append(" = ? ");
		as_SQL.append(" AND ").append("DATA_TYPE").append(" IN (");

		//append the data types
		final StringBuffer as_DataTypesList = new StringBuffer();
		for(int ai_i = 0 ; ai_i < iv_DataTypesList.size(); ai_i++) {
			as_DataTypesList.append(new StringBuffer("'").append(String.valueOf((String) iv_DataTypesList.get(ai_i)).replace("'", "''")).append("'").append(",").toString());
		}
		if(iv_DataTypesList.size() > 0) {
			as_DataTypesList.deleteCharAt(as_DataTypesList.length() - 1);
			as_DataTypesList.append(")");
		}
		as_SQL.append(as_DataTypesList);

		final PreparedStatement aps_Statement = is_Conn.prepareStatement(as_SQL.toString());
		aps_Statement.setString(1, is_TableName);
		aps_Statement.setString(2, is_OwnerName);
			aps_Statement.setFetchSize(500);

		final ResultSet ars_RS = aps_Statement.executeQuery();

		while (ars_RS.next()) {
			av_NamesList.add(ars_RS.getString(COLUMN_NAME));
		}
		//make sure to close
		ars_RS.close();
		aps_Statement.close();
		return av_NamesList; //return the table column names list 	
	}

	/**
	 * get the NUMBER columns of a table whose distinct value count equals the row count
	 * @param is_Conn
	 * @param is_OwnerName
	 * @param is_TableName
	 * @return Vector
	 * @throws Exception
	 */
	public static Vector getSequenceColumn(final Connection is_Conn, final String is_OwnerName, final String is_TableName) throws Exception {
		final Vector av_NamesList = new Vector();
	
		//get the count of the rows
		PreparedStatement aps_CountStatement = null;
		int ai_Count = 0;
		final String as_Sql = //
					"select count(*) from <owner>.<table> ";
		final String as_CountSql = 
						BrowserUtils.getReplacedString(BrowserUtils.getReplacedString(
								as_Sql,
								"<owner>",
								(DM4JStringUtils.isDoubleQuotedString(is_OwnerName) ? 
										is_OwnerName : 
										new StringBuffer("\"").append(is_OwnerName).append("\"").toString())), 
								"<table>",
								(DM4JStringUtils.isDoubleQuotedString(is_TableName) ? 
										is_TableName : 
										new StringBuffer("\"").append(is_TableName).append("\"").toString())
								); 
		
		aps_CountStatement = is_Conn.prepareStatement(as_CountSql);

		ResultSet ars_RS = aps_CountStatement.executeQuery();

		while (ars_RS.next()) {
			ai_Count = Integer.parseInt(ars_RS.getString(1));
		}
		//make sure to close
		ars_RS.close();
		aps_CountStatement.close();
		//set to null to be GC
		aps_CountStatement = null;
		ars_RS = null;

		//only look for sequence columns when the table has rows
		if (ai_Count > 0) {
			final Vector av_DistinctCounts = new Vector(500, 100);
			PreparedStatement aps_Statement = null;
			final Vector av_ColumnNames = getColumnNames(is_Conn, is_OwnerName, is_TableName, "NUMBER");
			if (av_ColumnNames.isEmpty()) {
				return av_NamesList;
			}

			//compute the number of distinct values of each column in the table
			final String as_DistinctSql = "select <distinct> from <owner>.<table> ";
			String as_DistinctString = "";

			for (int ai_j = 0; ai_j < av_ColumnNames.size(); ai_j++){
				if (ai_j == 0) {
					as_DistinctString = new StringBuffer(as_DistinctString).append(" count(distinct(\"").append(String.valueOf(av_ColumnNames.get(ai_j)).replace("\"", "\"\"")).append("\"))").toString();
				}
				else {
					as_DistinctString = new StringBuffer(as_DistinctString).append(", count(distinct(\"").append(String.valueOf(av_ColumnNames.get(ai_j)).replace("\"", "\"\"")).append("\"))").toString();
				}
			}

			final String as_DistCountSql = //
						BrowserUtils.getReplacedString(//
								BrowserUtils.getReplacedString(//
										BrowserUtils.getReplacedString(//
												BrowserUtils.getReplacedString(as_DistinctSql,
								"<distinct>",
								as_DistinctString),
								"<table>",
								(DM4JStringUtils.isDoubleQuotedString(is_TableName) ? 
										is_TableName : 
										new StringBuffer("\"").append(is_TableName).append("\"").toString())),
								"<owner>",
								(DM4JStringUtils.isDoubleQuotedString(is_OwnerName) ? 
										is_OwnerName : 
										new StringBuffer("\"").append(is_OwnerName).append("\"").toString())),
								"<tableName>",
								(DM4JStringUtils.isDoubleQuotedString(is_TableName) ? 
										is_TableName : 
										new StringBuffer("\"").append(is_TableName).append("\"").toString())
								);
			aps_Statement = is_Conn.prepareStatement(as_DistCountSql);
			ResultSet ars_RS1 = null;
			try {
			aps_Statement.setFetchSize(500);

			ars_RS1 = aps_Statement.executeQuery();

			while (ars_RS1.next()) {
				String av_ColVal = null;

				for (int ai_j = 0; ai_j < av_ColumnNames.size(); ai_j++){
					av_ColVal = ars_RS1.getString(ai_j+1);
					av_DistinctCounts.add(av_ColVal);
					final int ai_ColVal = Integer.parseInt(av_ColVal);

					if(ai_ColVal == ai_Count) { //add this value to the av_NameList
						av_NamesList.add(av_ColumnNames.get(ai_j));
					}
				}
			}

			} finally {
				//make sure to close
				try {
					if (ars_RS1 != null) { ars_RS1.close(); }
				} catch (Exception e) {}
				aps_Statement.close();
			}
			//set to null to be GC
			aps_Statement = null;
			ars_RS1 = null;
		}
		return av_NamesList; //return the table column names list 	
	}

	/**
	 * gets the column names sorted by name from the all_tab_columns view
	 * @param is_Conn
	 * @param is_OwnerName
	 * @param is_TableName
	 * @return Vector
	 * @throws Exception
	 */
	public static Vector getSortedColumnNames(final Connection is_Conn, final String is_OwnerName, final String is_TableName) throws Exception {
		final Vector av_NamesList = new Vector(500, 100);

		PreparedStatement aps_Statement = null;

		final StringBuffer as_SQL = new StringBuffer(); 

		as_SQL.append("select ").append(COLUMN_NAME).append(" ");
		as_SQL.append(" from all_tab_columns ");
		as_SQL.append(" where TABLE_NAME = ? ");
		as_SQL.append(" AND ").append("OWNER").append(" = ? ");
		as_SQL.append(" ORDER BY COLUMN_NAME ");

		aps_Statement = is_Conn.prepareStatement(as_SQL.toString());
		aps_Statement.setString(1, is_TableName);
		aps_Statement.setString(2, is_OwnerName);
		aps_Statement.setFetchSize(500);

		ResultSet ars_RS = aps_Statement.executeQuery();

		while (ars_RS.next()) {
			av_NamesList.add(ars_RS.getString(COLUMN_NAME));
		}
		//make sure to close
		ars_RS.close();
		aps_Statement.close();
		//set to null to be GC
		aps_Statement = null;
		ars_RS = null;
		return av_NamesList; //return the table column names list 	
	}

	/**
	 * returns a JDBC model that has a 1 column result set: column_name
	 * @parameter is_Conn
	 * @parameter is_TableName
	 * @returns JDBCModel
	 * @throws Exception
	 */
	public static JDBCModel getColumnData(final Connection is_Conn, final String is_TableName) throws Exception {
		final JDBCModel aJDBCModel = new JDBCModel();
		aJDBCModel.setConnection(is_Conn);
		final StringBuffer as_SQL = new StringBuffer(); 
		as_SQL.append("select ").append(COLUMN_NAME).append(" ");
		as_SQL.append(" from all_tab_columns ");
		as_SQL.append(" where TABLE_NAME = '").append(String.valueOf(is_TableName).replace("'", "''")).append("'");
		aJDBCModel.executeQuery(new StringBuffer(as_SQL.toString()).toString());	
		return aJDBCModel;
	}

	/**
	 * return a true for a table or view
	 * @param is_Conn
	 * @param is_Owner
	 * @param is_Name
	 * @return boolean	
	 * @throws Exception
	 */
	public static boolean datasourceExists (final Connection is_Conn, final String is_Owner, final String is_Name) throws Exception {
		final String as_TabSQL = 
			"select table_name from all_tables where owner = ? and table_name = ?";
		final String as_TabSQLX = 
			"select view_name from all_views where owner = ? and view_name = ?";

		PreparedStatement aps_Statement = null;
		ResultSet ars_RS = null;

		try {

			int ai_Idx = 1;
			aps_Statement = is_Conn.prepareStatement(as_TabSQL);
			aps_Statement.setString(ai_Idx++, is_Owner.toUpperCase());
			aps_Statement.setString(ai_Idx++, DM4JStringUtils.isDoubleQuotedString(is_Name) ? DM4JStringUtils.trimDoubleQuotes(is_Name) : is_Name.toUpperCase());
			ars_RS = aps_Statement.executeQuery();

			if(ars_RS.next()) {
				final String as_TableName = ars_RS.getString(1);

				if(as_TableName != null) {
					return true;
				}
			}
		} finally {
			try {
				if(aps_Statement != null)  {
					aps_Statement.close();
				}
			} catch (Exception e) {}

			try {
				if(ars_RS != null)  { 
					ars_RS.close();
				}
			} catch (Exception e) {}
		}

		try {

			int ai_Idx = 1;
			aps_Statement = is_Conn.prepareStatement(as_TabSQLX);
			aps_Statement.setString(ai_Idx++, is_Owner.toUpperCase());
			aps_Statement.setString(ai_Idx++, DM4JStringUtils.isDoubleQuotedString(is_Name) ? DM4JStringUtils.trimDoubleQuotes(is_Name) : is_Name.toUpperCase());
			ars_RS = aps_Statement.executeQuery();

			if(ars_RS.next()) {
				final String as_TableName = ars_RS.getString(1);

				if(as_TableName != null) {
					return true;
				}
			}
		} finally {
			try {
				if(aps_Statement != null)  {
					aps_Statement.close();
				}
			} catch (Exception e) {}

			try {
				if(ars_RS != null)  { 
					ars_RS.close();
				}
			} catch (Exception e) {}
		}
		return false;
	}
	
	/**
	 * return a true for a table
	 * @param is_Conn
	 * @param is_Owner
	 * @param is_Name
	 * @return boolean	
	 * @throws Exception
	 */
	public static boolean isTable(final Connection is_Conn, final String is_Owner, final String is_Name) throws Exception {
		final String as_TabSQL = 
			"select table_name from all_tables where owner = ? and table_name = ?";

		PreparedStatement aps_Statement = null;
		ResultSet ars_RS = null;
		boolean ab_retVal = false;

		try {

			int ai_Idx = 1;
			aps_Statement = is_Conn.prepareStatement(as_TabSQL);
			aps_Statement.setString(ai_Idx++, is_Owner.toUpperCase());
			aps_Statement.setString(ai_Idx++, is_Name);
			ars_RS = aps_Statement.executeQuery();

			if(ars_RS.next()) {
				final String as_TableName = ars_RS.getString(1);

				if(as_TableName != null) {
					ab_retVal = true;
				}
			}
		} finally {
			try {
				if(aps_Statement != null)  {
					aps_Statement.close();
				}
			} catch (Exception e) {}

			try {
				if(ars_RS != null)  { 
					ars_RS.close();
				}
			} catch (Exception e) {}
		}
		return ab_retVal;
	}
	
	/**
	 * create a table based on a select statement
	 * @param is_Conn
	 * @param is_SelectStatement
	 * @param is_SchemaName
	 * @param is_TableName
	 * @throws SQLException
	 */
	public static void createTableAs(final Connection is_Conn, final String is_SelectStatement, final String is_SchemaName,
			final String is_TableName) throws SQLException {
		PreparedStatement aps_TabsStmt = null;
		ResultSet ars_TabsRS = null;
		
		final String as_SQLTextPrefix = MessageFormat.format(
						"create table \"{0}\".\"{1}\" as ", // owner, table name
						new String[] {
								DM4JStringUtils.trimDoubleQuotes(is_SchemaName),
								DM4JStringUtils.trimDoubleQuotes(is_TableName) });

		// the select statement is appended after formatting so its quotes and braces stay intact
		final String as_SQLText = new StringBuffer(as_SQLTextPrefix)
											.append(is_SelectStatement)	
											.toString();

		try {
			aps_TabsStmt = is_Conn.prepareStatement(as_SQLText);

			aps_TabsStmt.execute();

		} finally {
			try {
				ars_TabsRS.close();
				ars_TabsRS = null;
			} catch (Exception e) {
			}
			try {
				aps_TabsStmt.close();
				aps_TabsStmt = null;
			} catch (Exception e) {
			}			
		}
	}
}
