/*
 * Computes per-column statistics for a database table in SQL and loads them into a 16-column grid,
 * one row per numeric attribute. It also writes normalization shift and scale values to a
 * generated table. createData chooses a load path: the 2D path reads the catalog, splits numeric
 * columns from unused ones, and runs batched aggregate queries; the grouped path runs one GROUP BY
 * query. setScheme and clearSchemes swap the displayed statistics, while the O_ columns keep the
 * values read from the database. createNormalizationTable names the table lazily, creates it, and
 * fills it inside one transaction.
 */
package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.wizard.director.transforms.TransformsDirector;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Data source holding per attribute statistics (skewness, kurtosis, mean, std, min, max)
 * computed in the database, together with the normalization schemes applied to them.
 */
public class NormalizeDataSource extends DBDataSource
{
  /**
   * Must equal the number of names built in createColumns. Each index constant below is a position
   * in that array, so reordering one means reordering the other.
   */
  private static final int    COLUMN_COUNT               = 16;
  private static final String ATTRIBUTE_NAME_COLUMN      = "Name";
  private static final String ATTRIBUTE_SKEW_COLUMN      = "Skewness";
  private static final String ATTRIBUTE_KURT_COLUMN      = "Kurtosis";
  private static final String ATTRIBUTE_MEAN_COLUMN      = "Mean";
  private static final String ATTRIBUTE_STD_COLUMN       = "Std";
  private static final String ATTRIBUTE_MIN_COLUMN       = "Min";
  private static final String ATTRIBUTE_MAX_COLUMN       = "Max";
  private static final String ATTRIBUTE_NORM_COLUMN      = "Scheme";
  /**
   * When loaded, the O_ columns get the same values as their display counterparts. setScheme does
   * not touch them, so they keep the database figures after a scheme replaces the displayed ones.
   */
  private static final String ATTRIBUTE_SKEW_SAVE_COLUMN = "O_Skewness";
  private static final String ATTRIBUTE_KURT_SAVE_COLUMN = "O_Kurtosis";
  private static final String ATTRIBUTE_MEAN_SAVE_COLUMN = "O_Mean";
  private static final String ATTRIBUTE_STD_SAVE_COLUMN  = "O_Std";
  private static final String ATTRIBUTE_MIN_SAVE_COLUMN  = "O_Min";
  private static final String ATTRIBUTE_MAX_SAVE_COLUMN  = "O_Max";
  private static final String ATTRIBUTE_META_COLUMN      = "Meta";
  private static final String COMPLEX_ATTRIBUTE_COLUMN   = "CDS";

  public static final int ATTRIBUTE_NAME_IDX      = 0;
  public static final int ATTRIBUTE_SKEW_IDX      = 1;
  public static final int ATTRIBUTE_KURT_IDX      = 2;
  public static final int ATTRIBUTE_MEAN_IDX      = 3;
  public static final int ATTRIBUTE_STD_IDX       = 4;
  public static final int ATTRIBUTE_MIN_IDX       = 5;
  public static final int ATTRIBUTE_MAX_IDX       = 6;
  public static final int ATTRIBUTE_NORM_IDX      = 7;
  public static final int ATTRIBUTE_SKEW_SAVE_IDX = 8;
  public static final int ATTRIBUTE_KURT_SAVE_IDX = 9;
  public static final int ATTRIBUTE_MEAN_SAVE_IDX = 10;
  public static final int ATTRIBUTE_STD_SAVE_IDX  = 11;
  public static final int ATTRIBUTE_MIN_SAVE_IDX  = 12;
  public static final int ATTRIBUTE_MAX_SAVE_IDX  = 13;
  public static final int ATTRIBUTE_META_IDX      = 14;
  public static final int COMPLEX_ATTRIBUTE_IDX   = 15;

  /**
   * Stays null until getNormalizationTableName(Connection) generates a name or
   * setNormalizationTableName supplies one.
   */
  protected String m_normalizationTableName = null;
  // db info
  protected String m_schemaName;
  protected String m_tableName;
  // information for data attribute stored in a 'sparse' single metric table
  // e.g. a transactional table
  //
  protected String m_attributeNameMapping;
  /**
   * For a single metric table this is also the column name bound into the catalog query, and the
   * name that getColumnName returns.
   */
  protected String m_valueMapping;

  protected boolean m_isTransactional = false;
  /**
   * When true, getSingleMetricClause narrows the catalog query to the value column, and createData
   * takes the 2D path even if m_isTransactional is set.
   */
  protected boolean m_bSingleMetric;
  
  /**
   * Collects the names of catalog columns the 2D load rejects, either because they are excluded or
   * because their type is not NUMBER or FLOAT.
   */
  protected ArrayList m_unusedAttrs = new ArrayList();
  
  protected ComplexDataStructure m_inputCDS; 
  protected ComplexDataStructure m_outputCDS;
  public ComplexDataStructure getSampledCDS() { return m_inputCDS; }
  public ComplexDataStructure getInputCDS() { return m_inputCDS; }
  public ComplexDataStructure getOutputCDS() { return m_outputCDS; }
  
  public String getUserScemaName() {
	  return m_schemaName;
  }

  /**
   * Creates a new instance of NormalizeDataSource
   */
  public NormalizeDataSource(Connection conn, String schemaName, String tableName)
  {
    super(conn);
    m_schemaName = schemaName;

    try
    {
      // The table name is kept as given. The catalog query binds it, and the statistics query
      // quotes it as an identifier.
      m_tableName = tableName;
    }
    catch ( Exception exc )
    {
    }
  }

  public NormalizeDataSource(Connection conn, String schemaName, String tableName,
    String attributeNameMapping, String valueMapping, boolean isTransactional)
  {
    // Both flags take the value of isTransactional. A transactional table is therefore loaded as a
    // single metric table: only the value column is queried, through the 2D path.
    this(conn, schemaName, tableName);
    m_attributeNameMapping = attributeNameMapping;
    m_valueMapping = valueMapping;
    m_isTransactional = isTransactional;
    m_bSingleMetric = isTransactional;
  }
  
  public ArrayList getUnusedAttributes() {
	  return m_unusedAttrs;
  }

  protected void createData() throws SQLException
  {
    // single metric table is currently treated as a simple (classic) 2D table
    if ( m_isTransactional && !m_bSingleMetric )
      createDataFromTransactionalDBTable();
    else
      createDataFrom2DDBTable();
  }
  
  /**
   * Returns false for every column here. A subclass can override it to send a column to the unused
   * list instead of computing its statistics.
   */
  protected boolean isExcluded(String attrName) {
	  return false;
  }

  /**
   * Works in two phases: a catalog query picks the columns, then aggregate queries produce one
   * result row per batch of up to 200 columns.
   */
  protected void createDataFrom2DDBTable() throws SQLException {
	    // query attributes first
	    String query = "SELECT column_name, data_type " +
	      "FROM all_tab_columns WHERE owner = ?" +
	     " and table_name = ?" +
	     getSingleMetricClause();

	    StringBuffer plsqlBuff1 = new StringBuffer(1000);
	    StringBuffer plsqlBuff2 = new StringBuffer(1000);
	    StringBuffer plsqlBuff3 = new StringBuffer(1000);
	    // filter the unnecessary columns out
	    ArrayList attrs = new ArrayList();

	    Statement stmt = null;
	    ResultSet rs = null;

	    try {
	      // Schema and table names are bound as parameters, so they must match the names exactly
	      // as all_tab_columns stores them.
	      PreparedStatement attrStmt = m_conn.prepareStatement(query);
	      stmt = attrStmt;
	      attrStmt.setString(1, m_schemaName);
	      attrStmt.setString(2, m_tableName);
	      // This third bind must stay paired with the "AND column_name = ?" that
	      // getSingleMetricClause adds under the same flag.
	      if ( m_bSingleMetric )
	        attrStmt.setString(3, m_valueMapping);
	      rs = attrStmt.executeQuery();
	      int i = 0;

	      while ( rs.next() )
	      {
	        String colName = rs.getString("column_name");
	        String datatype = rs.getString("data_type");
	        // only number can have mean and std
      	  	if (!isExcluded(colName) && (datatype.equals("NUMBER") || datatype.equals("FLOAT")))
	        attrs.add(colName);
	    	else
	    		m_unusedAttrs.add(colName);
	        i++;
	      }
	      // Both objects are closed and nulled before the statistics loop. This lets the finally
	      // block skip them, and stmt is then reused for each batch statement.
	      rs.close();
	      rs = null;
	      stmt.close();
	      stmt = null;

	      // the statistics are queried for at most 200 columns per statement
	      int cntCal = 1;
	      // cntCal always equals j+1. Example with 450 numeric columns: loopCnt starts at 200, and
	      // the first query runs at cntCal 200 and fills rows 0 to 199. loopCnt then becomes
	      // min(400,450)=400 for rows 200 to 399, and finally min(600,450)=450, so the last query
	      // covers rows 400 to 449.
	      int cntCalIndex = 200;
	      int cntAttr = attrs.size();
	      int loopCnt = Math.min(cntCalIndex,cntAttr);
	      int cntStart = 0;
	      for (int j=0; j<cntAttr; j++) {
	          String colName = (String)attrs.get(j);
	          // The index is passed as a String, so MessageFormat inserts its digits as they are
	          // instead of applying locale number formatting.
	          String colNum = new StringBuffer().append(j).append("").toString();
	          String[] stringArry = new String[2];
	          stringArry[0] = colNum;
	          // Embedded double quotes are doubled so the name can sit inside the double-quoted
	          // identifiers of the patterns.
	          stringArry[1] = escapeIdentifier(colName);

	          // Commas go only between entries of the current batch, because both buffers are
	          // emptied after each query.
	          if (plsqlBuff1.length() > 0) plsqlBuff1.append(",");
	          if (plsqlBuff2.length() > 0) plsqlBuff2.append(",");
	          // skewness, kurtosis
	          String attrExp1 = MessageFormat.format(
		            "ROUND((SUM(POWER(\"ATTR_{0}_AVG\",3)) / "
		            + "GREATEST(((COUNT(\"{1}\")-1)*POWER(STDDEV(\"{1}\"),3)),0.001)), 2) ATTR_{0}_SKEW,"
		            + "ROUND((SUM(POWER(\"ATTR_{0}_AVG\",4)) / "
		            + "GREATEST(((COUNT(\"{1}\")-1)*POWER(STDDEV(\"{1}\"),4)),0.001)-3), 2) ATTR_{0}_KURT,",
		            stringArry);
	          plsqlBuff1.append(attrExp1);
	          // mean, std, min, max
	          String attrExp2 = MessageFormat.format(
		            "ROUND(AVG(\"{1}\"), 2) ATTR_{0}_MEAN,"
		            + "ROUND(STDDEV(\"{1}\"), 2) ATTR_{0}_STD,"
		            + "ROUND(MIN(\"{1}\"), 2) ATTR_{0}_MIN,"
		            + "ROUND(MAX(\"{1}\"), 2) ATTR_{0}_MAX",
		            stringArry);
	          plsqlBuff1.append(attrExp2);
	          
	          // The inner select returns each raw column plus its deviation from the mean. AVG
	          // OVER() with an empty window averages over all rows, and the outer aggregates read
	          // the result as ATTR_j_AVG.
	          String attrExp3 = MessageFormat.format(
	        		  "\"{1}\", (\"{1}\"-(AVG(\"{1}\") OVER())) \"ATTR_{0}_AVG\"",stringArry);
	          plsqlBuff2.append(attrExp3);
	          if (cntCal==loopCnt) {
	        	  // query the statistics of the current batch of columns
	        	  String queryx = MessageFormat.format(
	        		"SELECT {0} FROM (SELECT {1} FROM \"{2}\".\"{3}\")",
	        		new Object[] {plsqlBuff1.toString(), plsqlBuff2.toString(), escapeIdentifier(m_schemaName), escapeIdentifier(m_tableName)});
	        	  plsqlBuff3.append(queryx);
	        	  stmt = m_conn.createStatement();
	        	  rs = stmt.executeQuery(plsqlBuff3.toString());
	        	  // Aggregates without GROUP BY return exactly one row. For an empty table that
	        	  // row holds nulls, so the null checks below leave those cells unset.
	        	  boolean exists = rs.next();
	        	  
	        	  if (exists) {
	        		  // parse and set up statistics
	        		  for (int k = cntStart; k < loopCnt; k++)
	        		  {
	        			  String attr = (String)attrs.get(k);
	        			  String skewness = rs.getString("ATTR_"+k+"_SKEW");
	        			  String kurtosis = rs.getString("ATTR_"+k+"_KURT");
	        			  String mean = rs.getString("ATTR_"+k+"_MEAN");
	        			  String std = rs.getString("ATTR_"+k+"_STD");
	        			  String min = rs.getString("ATTR_"+k+"_MIN");
	        			  String max = rs.getString("ATTR_"+k+"_MAX");
	        			  // Grid row k matches position k in attrs, so rows follow the catalog
	        			  // order of the kept columns.
	        			  addRows(k, 1);
	        			  setData(ATTRIBUTE_NAME_IDX, k, attr);

	        			  // A null statistic, for example from a column whose values are all null,
	        			  // leaves both the display cell and its O_ copy unset.
	        			  if ( skewness != null )
	        			  {
	        				  setData(ATTRIBUTE_SKEW_IDX, k, new Float(skewness.trim()));
	        				  setData(ATTRIBUTE_SKEW_SAVE_IDX, k, new Float(skewness.trim()));
	        			  }

	        			  if ( kurtosis != null )
	        			  {
	        				  setData(ATTRIBUTE_KURT_IDX, k, new Float(kurtosis.trim()));
	        				  setData(ATTRIBUTE_KURT_SAVE_IDX, k, new Float(kurtosis.trim()));
	        			  }

	        			  if ( mean != null )
	        			  {
	        				  setData(ATTRIBUTE_MEAN_IDX, k, new Float(mean.trim()));
	        				  setData(ATTRIBUTE_MEAN_SAVE_IDX, k, new Float(mean.trim()));
	        			  }

	        			  if ( std != null )
	        			  {
	        				  setData(ATTRIBUTE_STD_IDX, k, new Float(std.trim()));
	        				  setData(ATTRIBUTE_STD_SAVE_IDX, k, new Float(std.trim()));
	        			  }

	        			  if ( min != null )
	        			  {
	        				  setData(ATTRIBUTE_MIN_IDX, k, new Float(min.trim()));
	        				  setData(ATTRIBUTE_MIN_SAVE_IDX, k, new Float(min.trim()));
	        			  }

	        			  if ( max != null )
	        			  {
	        				  setData(ATTRIBUTE_MAX_IDX, k, new Float(max.trim()));
	        				  setData(ATTRIBUTE_MAX_SAVE_IDX, k, new Float(max.trim()));
	        			  }
	        		  }  
	        	  }
	        	  rs.close();
	        	  rs = null;
	        	  stmt.close();
	        	  stmt = null;
	        	  // reset
	        	  plsqlBuff1.setLength(0);
	        	  plsqlBuff2.setLength(0);
	        	  plsqlBuff3.setLength(0);
	        	  cntStart = loopCnt;
	        	  // cntCal still equals the end of the finished batch, so the next end is that
	        	  // value plus 200, capped at the column count.
	        	  loopCnt = Math.min(cntCal + cntCalIndex, cntAttr);
	          }

	          cntCal++;
	      }
	    }
	    catch ( SQLException exc )
	    {
	      // The exception is printed and then rethrown so the caller still sees it. The finally
	      // block closes whatever the failure left open.
	      exc.printStackTrace();
	      throw exc;
	    }
	    finally
	    {
	      try
	      {
	        if ( rs != null )
	          rs.close();

	        if ( stmt != null )
	          stmt.close();
	      }
	      catch ( Exception ex )
	      {
	      }
	    }
	  }
  
  ////////////////////////////
  // support single metric table
  //
  // statistics are grouped by the attribute name column
  ////////////////////////////
  private void createDataFromTransactionalDBTable()
    throws SQLException
  {
    // Produces one row per distinct attribute value. The deviation column a is measured from the
    // per-attribute mean through AVG OVER(PARTITION BY), so skewness and kurtosis use the 2D
    // formulas within each attribute.
    String attrCol = escapeIdentifier(m_attributeNameMapping);
    String valCol = escapeIdentifier(m_valueMapping);
    String query = "SELECT \"" + attrCol + "\", " +
      "ROUND((SUM(power(a,3))/GREATEST(((count(\"" + valCol + "\")-1)*power(stddev(\"" + valCol + "\"),3)),0.001)), 2) skewness, " +
      "ROUND((SUM(power(a,4))/GREATEST(((count(\"" + valCol + "\")-1)*power(stddev(\"" + valCol + "\"),4)),0.001)-3), 2) kurtosis, " +
      "ROUND(AVG(\"" + valCol + "\"), 2) mean, " +
      "ROUND(STDDEV(\"" + valCol + "\"), 2) std, " +
      "ROUND(MIN(\"" + valCol + "\"), 2) min, " +
      "ROUND(MAX(\"" + valCol + "\"), 2) max " +
      "FROM (SELECT \"" + attrCol + "\", \"" + valCol + "\", (\"" + valCol + "\"-(AVG(\"" + valCol + "\") OVER(PARTITION BY \"" + attrCol + "\"))) a " +
      "      FROM \"" + escapeIdentifier(m_schemaName) + "\".\"" + escapeIdentifier(m_tableName) + "\") " +
      "GROUP BY \"" + attrCol + "\"";

    StringBuffer plsqlBuff1 = new StringBuffer(1000);
    Statement stmt = null;
    ResultSet rs = null;

    try
    {
      plsqlBuff1.append(query);
      stmt = m_conn.createStatement();

      rs = stmt.executeQuery(plsqlBuff1.toString());
      int i = 0;

      while (rs.next())
      {
        addRows(i, 1);

        // Row i of this result becomes grid row i. The query has no ORDER BY, so row order follows
        // whatever the GROUP BY returns.
        String attr = rs.getString(m_attributeNameMapping);
    
        String skewness = rs.getString("skewness");
        String kurtosis = rs.getString("kurtosis");
        String mean = rs.getString("mean");
        String std = rs.getString("std");
        String min = rs.getString("min");
        String max = rs.getString("max");

        setData(ATTRIBUTE_NAME_IDX, i, attr);

        if ( skewness != null )
        {
          setData(ATTRIBUTE_SKEW_IDX, i, new Float(skewness.trim()));
          setData(ATTRIBUTE_SKEW_SAVE_IDX, i, new Float(skewness.trim()));
        }

        if ( kurtosis != null )
        {
          setData(ATTRIBUTE_KURT_IDX, i, new Float(kurtosis.trim()));
          setData(ATTRIBUTE_KURT_SAVE_IDX, i, new Float(kurtosis.trim()));
        }

        if ( mean != null )
        {
          setData(ATTRIBUTE_MEAN_IDX, i, new Float(mean.trim()));
          setData(ATTRIBUTE_MEAN_SAVE_IDX, i, new Float(mean.trim()));
        }

        if ( std != null )
        {
          setData(ATTRIBUTE_STD_IDX, i, new Float(std.trim()));
          setData(ATTRIBUTE_STD_SAVE_IDX, i, new Float(std.trim()));
        }

        if ( min != null )
        {
          setData(ATTRIBUTE_MIN_IDX, i, new Float(min.trim()));
          setData(ATTRIBUTE_MIN_SAVE_IDX, i, new Float(min.trim()));
        }

        if ( max != null )
        {
          setData(ATTRIBUTE_MAX_IDX, i, new Float(max.trim()));
          setData(ATTRIBUTE_MAX_SAVE_IDX, i, new Float(max.trim()));
        }

        i++;
      }
    }
    catch ( SQLException exc )
    {
      exc.printStackTrace();
      throw exc;
    }
    finally
    {
      try
      {
        rs.close();

        stmt.close();
      }
      catch ( Exception ex )
      {
      }
    }
  }

  /**
   * Adds COLUMN_COUNT columns and returns their header names in index order.
   */
  protected ArrayOneDModel createColumns() throws Exception
  {
    addColumns(0, COLUMN_COUNT);
    String[] columnNames = { 
    		ATTRIBUTE_NAME_COLUMN, 
    		ATTRIBUTE_SKEW_COLUMN, 
    		ATTRIBUTE_KURT_COLUMN,
    		ATTRIBUTE_MEAN_COLUMN, 
    		ATTRIBUTE_STD_COLUMN, 
    		ATTRIBUTE_MIN_COLUMN, 
    		ATTRIBUTE_MAX_COLUMN, 
    		ATTRIBUTE_NORM_COLUMN, 
    		ATTRIBUTE_SKEW_SAVE_COLUMN,
    		ATTRIBUTE_KURT_SAVE_COLUMN,
    		ATTRIBUTE_MEAN_SAVE_COLUMN, 
    		ATTRIBUTE_STD_SAVE_COLUMN, 
    		ATTRIBUTE_MIN_SAVE_COLUMN,
    		ATTRIBUTE_MAX_SAVE_COLUMN, 
    		ATTRIBUTE_META_COLUMN,
    		COMPLEX_ATTRIBUTE_COLUMN };

    return new ArrayOneDModel(columnNames);
  }

  public NormalizeScheme getScheme(int row)
  {
    // Returns the scheme kept in the Meta column, which is null until setScheme is called and null
    // again after clearSchemes.
    return (NormalizeScheme)getData(ATTRIBUTE_META_IDX,row);
  }
  
  public void setScheme(int row, NormalizeScheme ns)
  {
    // Overwrites the six display statistics with the scheme's new values, shows the scheme's text
    // in the Scheme column and stores the object in Meta. The O_ columns are left as loaded.
    setData(ATTRIBUTE_SKEW_IDX, row, new Float(ns.getNewSkewness()));
    setData(ATTRIBUTE_KURT_IDX, row, new Float(ns.getNewKurtosis()));
    setData(ATTRIBUTE_MEAN_IDX, row, new Float(ns.getNewMean()));
    setData(ATTRIBUTE_STD_IDX, row, new Float(ns.getNewStd()));
    setData(ATTRIBUTE_MIN_IDX, row, new Float(ns.getNewMin()));
    setData(ATTRIBUTE_MAX_IDX, row, new Float(ns.getNewMax()));
    setData(ATTRIBUTE_NORM_IDX, row, ns.toString());
    setData(ATTRIBUTE_META_IDX, row, ns);
  }
  
  public void clearSchemes(Vector indices)
  {
    // Each element must be an Integer row index, and rows without a scheme are skipped. The
    // display statistics are restored from the scheme's original values, then Scheme and Meta are
    // cleared.
    for (int i = 0; i < indices.size(); i++)
    {
      int row = ((Integer)indices.get(i)).intValue();
      NormalizeScheme ns = (NormalizeScheme)getData(ATTRIBUTE_META_IDX, row);

      if (ns!=null)
      {
        setData(ATTRIBUTE_SKEW_IDX, row, new Float(ns.getOrgSkewness()));
        setData(ATTRIBUTE_KURT_IDX, row, new Float(ns.getOrgKurtosis()));
        setData(ATTRIBUTE_MEAN_IDX, row, new Float(ns.getOrgMean()));
        setData(ATTRIBUTE_STD_IDX, row, new Float(ns.getOrgStd()));
        setData(ATTRIBUTE_MIN_IDX, row, new Float(ns.getOrgMin()));
        setData(ATTRIBUTE_MAX_IDX, row, new Float(ns.getOrgMax()));
        setData(ATTRIBUTE_META_IDX, row, null);
        setData(ATTRIBUTE_NORM_IDX, row, null);
      }
    }
  }

  public void setComplexAttribute(int row, String cds)
  {
    // The CDS cell holds a per-row string, which only getComplexAttribute reads back.
    setData(COMPLEX_ATTRIBUTE_IDX, row, cds);
  }

  public String getComplexAttribute(int row)
  {
    return (String)getData(COMPLEX_ATTRIBUTE_IDX, row);
  }
  
  public int getAttributeRow(String var)
  {
    // A linear, case-sensitive scan that returns the first row whose name matches, or -1 if none
    // does.
    int index = -1;
    int rows = getRowCount();
    
    for (int i = 0; i < rows; i++)
    {
      if (0 == ((String)getData(ATTRIBUTE_NAME_IDX, i)).compareTo(var))
      {
        index = i;
        break;
      }
    }

    return index;
  }
  
  public String getColumnName(String var)
  {
    String column = null;

    // For a single metric table only the attribute mapping name maps, to the value column; any
    // other name yields null. Otherwise the name is returned unchanged.
    if (m_bSingleMetric)
    {
      if(0 == m_attributeNameMapping.compareTo(var))
      {
        column = m_valueMapping;
      }
    }
    else
    {
      column = var;
    }

    return column;
  }

  ///////////////////
  // for single metric table
  //
  private String getSingleMetricClause()
  {
    // The placeholder in the returned predicate is bound as the third parameter in
    // createDataFrom2DDBTable.
    if ( !m_bSingleMetric )
      return "";

    return " AND column_name = ?";
  }

  private static String escapeIdentifier(String name)
  {
    // A quote inside a quoted SQL identifier is written twice, so a"b becomes a""b. Callers add
    // the surrounding quotes, and null passes through.
    return name == null ? null : name.replace("\"", "\"\"");
  }

  public Vector getDistinctValues(String var)
  {
    // Returns null for every attribute.
    return null;
  }

  public String getNormalizationTableName()
  {
    return m_normalizationTableName;
  }

  public String getNormalizationTableName(Connection conn)
  {
    // The name is generated once with the prefix DM4J$M and cached. If generation fails, the
    // exception is printed and null is returned; the field stays null, so a later call tries
    // again.
    if (m_normalizationTableName != null)
    {
      return m_normalizationTableName;
    }
    else
    {
      try
      {
        m_normalizationTableName = ValidationUtil.createUniqueTableName("DM4J$M",conn,"");
      }
      catch (Exception exc)
      {
    	  System.out.println(exc);
      }
      
      return m_normalizationTableName;
    }
  }
  
  public void setNormalizationTableName(String normTabName)
  {
    m_normalizationTableName = normTabName;
  }
  
  public void createNormalizationTable(Vector columnNames, Vector shiftValues,
    Vector scaleValues)
  {
    Connection conn = null;
    Statement stmt = null;

    try
    {
      // The three vectors are read in parallel by index. Any failure here, including one from
      // populateNormalizationTable, is caught and printed only in debug mode, so the caller gets
      // no signal. The connection is closed in finally.
      conn = DM4JConnectionManager.getDbConnection();

      // A name that is already set is reused. If a table of that name exists, the CREATE fails and
      // no rows are inserted.
      StringBuffer tableBuff = new StringBuffer().append("create table ").append(getNormalizationTableName(conn)).append("\n");
      tableBuff.append(" (col      VARCHAR2(30),\n");
      tableBuff.append("  shift    NUMBER,\n");
      tableBuff.append("  scale    NUMBER\n" + ")");

      stmt = conn.createStatement();
      stmt.execute(tableBuff.toString());

      stmt.close();
      stmt = null;

      populateNormalizationTable(conn, columnNames, shiftValues, scaleValues);
    }
    catch (Exception exc)
    {
      if (DiscretizeDataSource.isDebug())
      {
        System.out.println(exc);
      }
    }
    finally
    {
      try
      {
        if (stmt != null)
          stmt.close();

        conn.close();
      }
      catch (Exception ex)
      {
      }
    }
  }
  
  private void populateNormalizationTable(Connection conn, Vector columnNames,
    Vector shiftValues, Vector scaleValues)
  {
    // The name comes from the field cached when createNormalizationTable built the table.
    StringBuffer plsqlBuff = new StringBuffer().append("insert ").append("into ").append(getNormalizationTableName(conn)).append("\n");
    plsqlBuff.append(" values ( ?, ?, ? ) ");

    boolean gotAtLeastOneRow = false;
    PreparedStatement stmt = null;

    try
    {
      conn.getAutoCommit();
      // Auto-commit is turned off so that all inserts commit or roll back together.
      conn.setAutoCommit(false);

      stmt = conn.prepareStatement(plsqlBuff.toString());
      ((OraclePreparedStatement)stmt).setExecuteBatch(100);

      // With setExecuteBatch(100), executeUpdate queues rows and the driver sends them every 100.
      // sendBatch flushes the remainder before the commit.
      for (int i = 0; i < columnNames.size(); i++)
      {
        String colName = (String)columnNames.elementAt(i);

        Double shiftValue = (Double)shiftValues.elementAt(i);
        Double scaleValue = (Double)scaleValues.elementAt(i);
        
        // Rows with a null name, shift or scale are skipped. shiftValues and scaleValues must hold
        // Doubles and have at least as many elements as columnNames.
        if ( colName == null )
          continue;
        
        if ( shiftValue == null )
          continue;
        
        if ( scaleValue == null )
          continue;
        
        int column = 1;
        stmt.setString(column++, colName);
        stmt.setDouble(column++, shiftValue.doubleValue());
        stmt.setDouble(column++, scaleValue.doubleValue());

        stmt.executeUpdate();
        gotAtLeastOneRow = true;
      }

      // Commits only when at least one row was queued.
      if (gotAtLeastOneRow)
      {
        ((OraclePreparedStatement)stmt).sendBatch();
         conn.commit();
      }
    }
    catch (Exception exc)
    {
      if (DiscretizeDataSource.isDebug())
      {
        System.out.println(exc);
      }
      // The inserts are rolled back, then the failure is rethrown as a RuntimeException, which
      // createNormalizationTable catches.
      try
      {
        conn.rollback();
      }
      catch (SQLException ex)
      {
      }
      throw new RuntimeException(exc);
    }
    finally
    {
      try
      {
        stmt.close();
      }
      catch (Exception ex)
      {
      }
    }
  }

}
