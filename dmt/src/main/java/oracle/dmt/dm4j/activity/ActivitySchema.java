/*
 * Manages the DM4J$ACTIVITIES table, which stores each activity as XML under a unique name, along
 * with its type, comment and creation date. createSchema creates the table and stamps VERSION into
 * the comment of the ACTIVITY column. getSchemaVersionCompatibility reads that comment back and
 * compares it with VERSION, and dropSchema drops the table or renames it as a backup. All SQL runs
 * on the caller's connection, which is never closed here, while every statement is closed.
 */
package oracle.dmt.dm4j.activity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ActivitySchema {
	private ActivitySchema(){

	}

	public static final String ACTIVITIES_TABLE = "DM4J$ACTIVITIES";
    public static final String NAME_COLUMN = "NAME";
    public static final String TYPE_COLUMN = "TYPE";
    public static final String ACTIVITY_COLUMN = "ACTIVITY";
    public static final String COMMENT_COLUMN = "COMMENTS";
    public static final String CREATION_DATE_COLUMN = "CREATION_DATE";
    
    /**
     * createSchema stores this value as the ACTIVITY column comment, and
     * getSchemaVersionCompatibility compares the stored comment against it.
     */
    public static final int VERSION = 4;
    
    /**
     * Results of getSchemaVersionCompatibility when the stored version equals VERSION, is below
     * it, or is above it.
     */
    public static final int VERSION_IS_COMPATIBLE = 0;
    public static final int VERSION_IS_OLDER = -1;
    public static final int VERSION_IS_NEWER = 1;
    
	/**
	 * Compares the activities schema version stored in the comment of the activity column with VERSION. <BR>
	 * Throws an exception if the connection is null.
	 */
	public static int getSchemaVersionCompatibility(Connection connection) throws Exception{
		int version = VERSION_IS_OLDER;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		try {
			// Looks only in the connecting user's schema; when no row comes back, the result is
			// VERSION_IS_OLDER.
			statement = connection.prepareStatement("select COMMENTS from USER_COL_COMMENTS where table_name = 'DM4J$ACTIVITIES' and COLUMN_NAME = 'ACTIVITY'");
			resultSet = statement.executeQuery();
			
			if (resultSet.next()) {
				String versionString = resultSet.getString(1);
				if(null == versionString)
					return VERSION_IS_OLDER;
				// A comment that is not a whole number throws NumberFormatException to the caller.
				// For example, "3" against VERSION 4 gives VERSION_IS_OLDER, and "5" gives
				// VERSION_IS_NEWER.
				int versionNumberInTable = Integer.valueOf(versionString);
				if ( versionNumberInTable == VERSION )
					version = VERSION_IS_COMPATIBLE;		
				else if ( versionNumberInTable > VERSION )
					version = VERSION_IS_NEWER;
				else if ( versionNumberInTable < VERSION )
					version = VERSION_IS_OLDER;
			} else {
				version = VERSION_IS_OLDER;
			}

		} catch (Exception e) {
			throw e;
		}
		finally{
			if (null != statement)
				try{statement.close();}catch(Exception ee){}
			if (null != resultSet)
				try{resultSet.close();}catch(Exception ee){}
		}

		return version; 
	}
	
	
	/**
	 * Returns true if the activities table exists in user's schema.
	 */
	public static boolean isSchemaExists(Connection connection){
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		boolean isExists = false;

		try {
			// Any failure, such as an unusable connection, reports false instead of throwing.
			String query = "SELECT TABLE_NAME FROM USER_TABLES WHERE TABLE_NAME = '"+ACTIVITIES_TABLE+"'";
			statement = connection.prepareStatement(query);
			resultSet = statement.executeQuery();	
			
			if (resultSet.next() && null != resultSet.getString(1)) {
				isExists = true;
			}
		} catch (Exception e) {
			isExists = false;
		}
		finally{
			if (null != statement)
				try{statement.close();}catch(Exception ee){}
			if (null != resultSet)
				try{resultSet.close();}catch(Exception ee){}
		}

		return isExists;
	}
	
	public static void dropSchema(Connection connection, boolean backUp) throws Exception{
		PreparedStatement statement = null;
		
		try {
			String query = null;
			// Renaming keeps the old rows as DM4J$ACTIVITIES_BACKUP. If either statement fails,
			// for instance because that backup table already exists, the error is printed and not
			// thrown.
			if(backUp)
				query = "ALTER TABLE "+ACTIVITIES_TABLE+" RENAME TO "+ACTIVITIES_TABLE+"_BACKUP";
			else
				query = "DROP TABLE "+ACTIVITIES_TABLE;
			statement = connection.prepareStatement(query);
			statement.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if (null != statement)
				try{statement.close();}catch(Exception ee){}
		}
	}
	
	public static void createSchema(Connection connection) throws Exception{
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		try {
			// NAME is required and unique, so the database rejects a second activity with a name
			// already stored.
			String query = "CREATE TABLE "+ACTIVITIES_TABLE+" ("+
				NAME_COLUMN+" VARCHAR2(100) NOT NULL CONSTRAINT NAME_U  UNIQUE, "+
				TYPE_COLUMN+" VARCHAR2(32), "+
				ACTIVITY_COLUMN+" XMLTYPE, "+
				COMMENT_COLUMN+" VARCHAR2(200), "+
				CREATION_DATE_COLUMN+" DATE"+
			")";
			statement = connection.prepareStatement(query);
			statement.execute();	
			// The statement is closed and cleared before reuse, so the finally block never closes
			// it twice.
			statement.close();
			statement = null;
			// Must run after the table exists; this comment is the version that
			// getSchemaVersionCompatibility reads back.
			query = "COMMENT ON COLUMN "+ACTIVITIES_TABLE+"."+ACTIVITY_COLUMN+" IS '"+ VERSION +"'";
			statement = connection.prepareStatement(query);
			statement.execute();	
			statement.close();
			statement = null;
		} catch (Exception e) {
			throw e;
		}
		finally{
			if (null != statement)
				try{statement.close();}catch(Exception ee){}
			if (null != resultSet)
				try{resultSet.close();}catch(Exception ee){}
		}
	}
}
