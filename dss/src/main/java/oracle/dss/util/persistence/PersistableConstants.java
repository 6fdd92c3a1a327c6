/*
 * Named constants shared by the persistence code. They cover component type names, property keys,
 * the pattern that ComponentAttribute uses to format dates, the integer codes for its value types,
 * and the names of common attributes. ComponentAttribute's constructors each store one
 * ExtensibleAttributeTypes code, and PersistableUtilities compares an object's type against the
 * CALCULATION, DIMENSIONCALC and SELECTION names.
 */
package oracle.dss.util.persistence;

/**
 * Defines shared constants used by the persistence.
 */
public interface PersistableConstants
{
	// Component type names
	public static final String GRAPH = "Graph";
	public static final String CROSSTAB = "Crosstab";
	public static final String TABLE = "Table";
	public static final String UISTYLE = "Style";
	public static final String UIFORMAT = "Format";

	public static final String DATABASE = "Database";
	/**
	 * CALCULATION, DIMENSIONCALC and SELECTION are the object types that
	 * PersistableUtilities.makeAnonymousObject returns early on, keeping their attributes and not
	 * visiting their components.
	 */
	public static final String CALCULATION = "Calculation";
    public static final String DIMENSIONCALC = "DimensionCalc";
	public static final String CALCBUILDER = "CalcBuilder";

	public static final String QUERYMANAGER = "QueryManager";
	public static final String QUERY = "Query";
	public static final String SELECTION = "Selection";
	public static final String QUERYBUILDER = "QueryBuilder";

	public static final String FOLDER = "Folder";
	public static final String CONNECTION = "Connection";
	public static final String METADATAMANAGER = "MetadataManager";

	public static final String MIME = "MIME";
	public static final String BISESSION = "session";
	public static final String DATACACHE = "DataCache";
	public static final String DATAVIEWCACHE = "DataviewCache";
	public static final String RELATIONALDATACACHE = "RelationalDataCache";
	public static final String URLSTATE = "URLState";
	public static final String GRAPHSTYLE = "GraphStyle";
	public static final String SHORTCUT = "Shortcut";
	public static final String WORKSHEET = "Worksheet";
	public static final String WORKBOOK = "Workbook";

	public static final String PERSISTENCE_LOCALE = "persistence_locale";
	public static final String PERSISTENCE_ERRORHANDLER = "persistence_errorhandler";
	/**
	 * ComponentAttribute builds one static SimpleDateFormat from this pattern, sets it to GMT, and
	 * formats Date values while holding a lock on it. The leading z pattern letter writes the time
	 * zone name before the date and time fields.
	 */
	public static final String DATE_FORMAT = "z yyyy-MM-dd HH:mm:ss";

	public static final String SCHEDULED_WORKBOOK = "scheduled_workbooks";
	public static final String IDRESOLVER = "PersistableIDResolver";

	public static final String MEASURE_DIM_NAME = "MeasDimName";
	public static final String INVALID_ID = "invalid id";
	public static final String SYSTEM_AGGREGATE = "system_aggregate";

	public static final int SYSTEM_AGGREGATE_SEQ = 1000000;
	public static final String OLAP_JDBC_CONNECTION = "olap_jdbc_connection"; 

	/**
	 * Value types of a ComponentAttribute.
	 */
	public static interface ExtensibleAttributeTypes {
		/**
		 * Codes 1 to 10 are what ComponentAttribute's typed constructors store and getValueType
		 * returns. Of these, getValue checks only DATE, which it formats with DATE_FORMAT; every
		 * other type is trimmed and escaped from toString.
		 */
		public static final int BYTE      = 1;
		public static final int CHARACTER = 2; 
		public static final int DOUBLE    = 3;
		public static final int FLOAT     = 4; 
		public static final int INTEGER   = 5; 
		public static final int LONG      = 6;
		public static final int SHORT     = 7;
		public static final int BOOLEAN   = 8;
		public static final int STRING    = 9; 
		public static final int DATE      = 10;  
	}

	/**
	 * Names of commonly shared attributes.
	 */
	
	public static interface Attributes
	{
	  public static final String TITLE = "title";
      public static final String OBJECT_TYPE = "object_type";
      public static final String VERSION = "version";
      public static final String COMPSUBTYPE1 = "comp_subtype1";
      public static final String COMPSUBTYPE2 = "comp_subtype2";
      public static final String COMPSUBTYPE3 = "comp_subtype3";
      
      /**
       * This is an alias for COMPSUBTYPE1 with the same string, so both names read and write the
       * same attribute.
       */
      public static final String REFERENCED_OBJECT_TYPE = COMPSUBTYPE1;
   }
}
