/*
 * Builds per-attribute summary statistics and histograms for a complex data structure that pairs
 * an optional case table with transactional name/value sources. The constructor works out the
 * source layout. createData then adds one summary row per supported column, taken from the case
 * table's dictionary columns or from each single-metric transactional column. Each row index is
 * recorded in numeric or categoric name-to-row maps, which addStatistics reads to fill totals,
 * ranges and types before clearing them. Most query overrides first call getComplexAttributeInfo:
 * a null result defers to the superclass, otherwise the query runs against the transactional
 * column held by m_sampledCDS, so that field must already be set by the constructor or by
 * getSampledDataLocation.
 */
package oracle.dmt.dm4j.datasources;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.odm.binning.Bin;
import oracle.dmt.odm.binning.BinningType;
import oracle.dmt.odm.binning.CategoricBin;
import oracle.dmt.odm.binning.DM4JTransformation;

/**
 * Computes certain statistical information about a complex data structure.
 * 
 * 
 * @see ComplexDataStructure
 * @see SummarizeDataSource
 */
public class CDSStatsDataSource extends SummarizeDataSource {
	/**
	 * Maps a transactional source's name column to its value column. getSampledDataLocation fills
	 * it and getColumnName reads it, so until then every attribute name maps to itself.
	 */
	protected Hashtable m_AttributeNameValueMap = new Hashtable();
	
	/* numerical attributes of the 2D source */
	Vector m_numericAttributeNames = new Vector();
	/**
	 * Attribute name to the summary-table row it was added at. addStatistics uses the row to place
	 * each numeric result and empties the map afterwards.
	 */
	Hashtable m_numericNameIDMap = new Hashtable();
	
	/* categorical attributes of the 2D source */
	Vector m_categoricAttributeNames = new Vector();
	/**
	 * Categoric counterpart of m_numericNameIDMap, filled by createDataFrom2DSource for character
	 * columns.
	 */
	Hashtable m_categoricNameIDMap = new Hashtable();
	
	/* attributes of the transactional sources */
	Hashtable m_numericNameIDMapTX = new Hashtable();
	Vector m_categoricAttributesTX = new Vector();
	Vector m_numericAttributesTX = new Vector();
	Hashtable m_categoricNameIDMapTX = new Hashtable();
	/**
	 * Keeps only the transactional rows ({0}) whose case id ({3}) equals a case id ({2}) of the
	 * sampled case query ({1}).
	 */
	static String SQL_SAMPLING_VIEW_TX = " select tx.* from {0} tx, {1} sampled_view where sampled_view.{2} = tx.{3}";



/**
 * A non-empty case table selects the case-table path, where the data location is the quoted pair,
 * for example schema S and table T give "S"."T". Without a case table the source is transactional.
 * Only its multi-metric form gets a sampling table name, the two bin tables and a sampled
 * structure with both view definitions here.
 */
public CDSStatsDataSource(Connection connection, ComplexDataStructure cds) throws Exception {
	super(connection);
	m_inputCDS = cds;
	
	m_preferences= UserPreferences.getInstance();
	m_bLabels= m_preferences.getBooleanValue("DISCRETIZATION_STRING");
	
	m_userSchemaName = m_inputCDS.getCaseSchema();
	m_resultViewName= ValidationUtil.createUniqueTableName(DiscretizeDataSource.RESULT_VIEW_NAME, connection, "");
	m_bRemoveResultView = true;
	
	String caseTable = m_inputCDS.getCaseTable();
	String schemaName = m_inputCDS.getCaseSchema();
	if (caseTable != null && caseTable.length() != 0) {
		if (schemaName != null && schemaName.length() != 0) {
			m_sDataLocation = new StringBuffer().append("\"").append(schemaName).append("\".\"").append(caseTable).append("\"").toString();
		} else
			m_sDataLocation = new StringBuffer().append("\"").append(caseTable).append("\"").toString();

		m_tableName = caseTable;
		m_dataSourceSchemaName = schemaName;
		
	} else { //TRANSACTIONAL DATA
		//1. Prepare Sampling Table 
		m_isTransactional = true;
		m_bSingleMetric = m_inputCDS.isSingleMetric();
		
		if (false == m_bSingleMetric) {
			m_sDataLocation = m_inputCDS.getDataLocation();
			m_userSchemaName = m_inputCDS.getTXColumn().getTxSchemaName();	
			
			m_samplingTableName = ValidationUtil.createUniqueTableName(DiscretizeDataSource.SAMPLING_TABLE_PREFIX, connection, "");
			
			m_attributeMapping = m_inputCDS.getAttributeNameColumn();
			m_valueMapping = m_inputCDS.getValueColumn();
			m_seqIdMapping = m_inputCDS.getCaseIdColumn();	
					
			//2. Create TX numerical and categorical bin tables	
			m_numericalDiscretizationTableName = ValidationUtil.createUniqueTableName(DiscretizeDataSource.NUMERIC_BIN_TABLE_PREFIX, connection, "");		
			m_categoricalDiscretizationTableName = ValidationUtil.createUniqueTableName(DiscretizeDataSource.CATEGORIC_BIN_TABLE_PREFIX, connection, "");
			// Creates the numeric and categoric bin tables in the user's schema under the unique
			// names reserved just above.
			DM4JTransformation.createPhysicalTables(connection
														, m_numericalDiscretizationTableName
														, m_categoricalDiscretizationTableName
														, m_userSchemaName);
	
			// This sampled structure has no case query or case id; it only wraps the input's
			// transactional column. Both view definitions target m_resultViewName, one reading the
			// sampled location and one the full location.
			m_sampledCDS = new ComplexDataStructure(m_inputCDS.getName() + "_SAMPLED", null, null, null);
			TXColumn txCol = m_inputCDS.getTXColumn();			
			m_sampledCDS.addTxDataSource(txCol);
			
			m_txSampledViewDefinition = createTXViewDefinition(m_sampledCDS.getDataLocation(), m_userSchemaName, m_resultViewName);
			m_txViewDefinition = createTXViewDefinition(m_sDataLocation, m_userSchemaName, m_resultViewName);
		}
	
	}	
}

  /**
   * Returns the location that sampled queries read, building m_sampledCDS on first use. Once built
   * it is reused: its case table, or its data location when the case table is null. Building needs
   * m_tableColumns, which createData fills, so an earlier call returns null. Columns whose row
   * carries a complex attribute are held apart and attached as transactional sources rather than
   * selected from the case table.
   */
  public String getSampledDataLocation()  {
	if (m_sampledCDS != null) {
		String location = null;
		try {
			location = m_sampledCDS.getCaseTable();
			if (location == null) 
				location = m_sampledCDS.getDataLocation();
			
		} catch (Exception ex)  {
			// Any failure while reading the existing sampled structure yields null rather than an
			// exception.
			return null;
		}
		return location;
	}
	
	
	if (m_inputCDS == null)
		return null;
		
	Vector tableColumns = new Vector();
	if (false == m_tableColumns.isEmpty())
		tableColumns = m_tableColumns;
	if (tableColumns.isEmpty()) 
		return null;
		
	Vector useColumns = new Vector();
	Vector complexColumns = null;
	StringBuffer pairs = new StringBuffer();
	for (int i=0; i<tableColumns.size(); i++) {
		String columnName = (String)tableColumns.elementAt(i);
		String complexAttributeInfo = getComplexAttributeInfo(columnName);
		if (complexAttributeInfo != null) {
			if (complexColumns == null) 
				complexColumns = new Vector();
			complexColumns.add(columnName);
			continue;
		}
			
		useColumns.add(columnName);	
	}
	
	// Plain columns become select items through applyTreatment, joined by commas with none after
	// the last.
	for (int i=0; i<useColumns.size(); i++) {
		pairs.append(applyTreatment((String)useColumns.elementAt(i)));
		if (i < useColumns.size() - 1)
			pairs.append(",");
	}
		 	
	String tableName = m_inputCDS.getCaseTable();		
	String sCDSSampleQuery = null;	
	
	if (tableName != null && tableName.length() != 0) {
		// ORA_HASH maps each row number into buckets 0 to c-1, and rows whose bucket is below the
		// sample size are kept. So about sampleSize of c rows survive: with c = 1000 and a sample
		// size of 100, roughly 100 rows. Without a case table the sample query stays null.
		String pattern = "(SELECT {0} FROM (  WITH s AS (SELECT COUNT(*) c FROM {1})   SELECT t.* FROM s, (SELECT t.*, ROWNUM RNUM FROM {1} t) t WHERE ORA_HASH(RNUM,(s.c-1),0) < {2} ))";  
		sCDSSampleQuery = MessageFormat.format( pattern, 
														new String [] {pairs.toString(), 		//{0}
																						getOriginalDataLocation(), 	//{1}
																						String.valueOf(m_preferences.getSampleSize())			//{2}
																					}); 
	}
		
	
	// The sampled structure is rebuilt around the sample query, with the input's schema and case
	// id. When no complex columns exist, its case table is all the caller needs.
	m_sampledCDS = new ComplexDataStructure(m_inputCDS.getName() + "_SAMPLED", sCDSSampleQuery , m_inputCDS.getCaseSchema(), m_inputCDS.getCaseId());
	if (complexColumns == null || complexColumns.isEmpty())
		return m_sampledCDS.getCaseTable();
	
	for (int i=0; i<complexColumns.size(); i++) {
		String columnName = (String)complexColumns.elementAt(i);
		String complexAttributeInfo = getComplexAttributeInfo(columnName);
	
		TXColumn txColumn = m_inputCDS.getTXColumn(complexAttributeInfo);
		if (txColumn == null)
			continue;
		
		String tableTX = null;												
		// With a case query, each transactional source is restricted to the sampled cases through
		// SQL_SAMPLING_VIEW_TX. Otherwise the whole transactional table is attached, and a failed
		// table-name lookup attaches it with a null table name.
		if (null != m_sampledCDS.getCaseTable()) {
			/* Create the sampled view of the transactional source and add it to m_sampledCDS */							
			String sSamplingViewTX = MessageFormat.format(	
															SQL_SAMPLING_VIEW_TX,  new String [] { 
																													txColumn.getDataLocation() 		// { 0 } TX table
																													, sCDSSampleQuery  							// { 1 } sampled case query
																													, m_sampledCDS.getCaseId()  				// { 2 } Case id 
																													, txColumn.getTxColumnCaseId()  	// { 3 } Tx Case id	
																												});
			m_sampledCDS.addTxDataSourceView(m_inputCDS.getTXColumn(complexAttributeInfo), sSamplingViewTX);
		} else {
			try {
				tableTX = txColumn.getTxTableName();
			} catch (Exception ex)  {
				tableTX = null;
			}
		
			m_sampledCDS.addTxDataSourceTable(m_inputCDS.getTXColumn(complexAttributeInfo), tableTX);
		}
		// After this entry, getColumnName translates this attribute's name, which is the name
		// column, into the value column.
		m_AttributeNameValueMap.put(txColumn.getNameColumn(), txColumn.getValueColumn()); 
	}
		
	return m_sampledCDS.getCaseTable();
}

protected void createData() throws Exception {

	// Only multi-metric transactional input goes to createDataFromTXSource; case-table input and
	// single-metric transactional input both take createDataFromCDS.
	if (m_isTransactional && false == m_bSingleMetric) 
		createDataFromTXSource();
	else
		createDataFromCDS();
}

/**
 * Takes its own connection from DM4JConnectionManager and closes it in finally. Single-metric
 * transactional columns are added first, then case-table columns, then statistics, so
 * transactional rows come before case-table rows. Any exception, including the one raised for a
 * column that is not single-metric, is caught here and printed only in debug mode, and the
 * remaining steps are skipped.
 */
protected void createDataFromCDS() throws Exception {
	Connection connection = null;
	try {
		connection = DM4JConnectionManager.getDbConnection();
		
		TreeMap cdsMap = m_inputCDS.getColumnMap();
		if (cdsMap != null  && false == cdsMap.isEmpty()) {
			// The column map is a TreeMap, so transactional rows are added in key order.
			for (String key : (Set<String>) cdsMap.keySet()) {
				TXColumn txColumn = (TXColumn)cdsMap.get(key);
				if (txColumn == null)
					continue;
				
				if (txColumn.getIsSingleMetrics()) {		
							processSingleMetricTxData(connection, 
								txColumn.getTxTableName(), 
								txColumn.getTxSchemaName(), 
								txColumn.getNameColumn(), 
								txColumn.getValueColumn(),
								txColumn.getUniqueName());
								}	
				else {
					// A transactional column that is not single-metric ends the whole load here,
					// before any case-table rows or statistics.
					throw new Exception();
				}
		
		}
		}
		createDataFrom2DSource(connection);
		addStatistics(connection);
			
	} catch ( Exception ex )  { 	
		if (DiscretizeDataSource.isDebug())
			System.out.println(ex);	   	   	
	}
	finally {			
		try  {
			if (connection != null) {  
				if (connection != null) {
					connection.close();
				}
			}
		} catch (Exception e) {  }
	}
}

/**
 * Adds one row per case-table column of a supported type, after any existing rows, and files each
 * under the numeric or categoric list with its row index. Every column name, supported or not,
 * goes into m_tableColumns. The mining and data type cells come from getMiningType2D and stay null
 * for columns it does not list.
 */
protected void createDataFrom2DSource(Connection connection) throws Exception {
	if (m_isTransactional)
		return;
	
	Hashtable hAttributes = getMiningType2D();
	PreparedStatement stmtGetColNames = null;
	ResultSet rs = null;
	// Rows come back ordered by column name, so case-table rows are appended alphabetically.
	String sQuery = "SELECT COLUMN_NAME, DATA_TYPE FROM all_tab_columns WHERE owner = ? and table_name = ? order by COLUMN_NAME";
	try { 		
		stmtGetColNames = connection.prepareStatement(sQuery);
		stmtGetColNames.setString(1, getSrcSchemaName());
		stmtGetColNames.setString(2, getSrcTableName());
		rs= stmtGetColNames.executeQuery();	
		// Numbering continues from the current row count. rowNumber only advances for the six
		// supported types, so a column of another type, for example DATE, takes no row.
		int rowNumber = getRowCount();
			
		while(rs.next()) {	
			String dt = rs.getString("DATA_TYPE");
			String attributeName = rs.getString("COLUMN_NAME");
			
			m_tableColumns.add(attributeName);
					
			if (0 == dt.compareTo("NUMBER") 
					|| 0 == dt.compareTo("CHAR") 
					|| 0 == dt.compareTo("VARCHAR2") 
					|| 0 == dt.compareTo("FLOAT") 
					|| 0 == dt.compareTo("NVARCHAR2") 
					|| 0 == dt.compareTo("NCHAR")
				) {
				
			addRows(rowNumber, 1);
			setAttributeName( rowNumber, attributeName );
			
			DiscretizeDataSource.DataInfo di = (DiscretizeDataSource.DataInfo )hAttributes.get(attributeName);			   
			setData( DiscretizeDataSource.COLUMN_NAMES.MTYPE, rowNumber, ((di == null) ? null : di.m_AttrType ) );
			setData( DiscretizeDataSource.COLUMN_NAMES.DTYPE, rowNumber, ((di == null) ? null : di.m_DataType )  );			
			// Every new row starts with the default bin count.
			setData( DiscretizeDataSource.COLUMN_NAMES.BINNUMBER, rowNumber, new Integer(DiscretizeDataSource.DEFAULT_BIN_NUMBER) );					 
																					 
			if (0 == dt.compareTo("NUMBER") 
										|| 0 == dt.compareTo("FLOAT") 
			) {
				m_numericAttributeNames.add(attributeName);
				m_numericNameIDMap.put(attributeName, new Integer(rowNumber));

				rowNumber++;
				continue;	
			}
			 
			if (0 == dt.compareTo("CHAR") 
										|| 0 == dt.compareTo("VARCHAR2") 
										|| 0 == dt.compareTo("NCHAR") 
										|| 0 == dt.compareTo("NVARCHAR2")
			) {
				
				m_categoricAttributeNames.add(attributeName);
				m_categoricNameIDMap.put(attributeName, new Integer(rowNumber));

				rowNumber++;	

			}	 
		
		} 
	  } 
	} catch (Exception ex)  {
		ex.printStackTrace();
		// Failures are printed and rethrown, so createDataFromCDS skips the statistics step.
		throw ex;
	}finally {			
		try  {
			if (rs != null) rs.close();
			stmtGetColNames.close();
		} catch (Exception e) { e.printStackTrace();}
	}								  		
}

/**
 * Looks up the value column's data type in the dictionary and adds one row named after the name
 * column, tagged with the column's unique name as its complex attribute. The outer join to enabled
 * primary-key constraints does not remove rows, and only DATA_TYPE is read. When the dictionary
 * returns no row, no summary row is added.
 */
private void processSingleMetricTxData(Connection connection
											, String tableTX
											, String userOwner
											, String attributeName
											, String valueName
											, String uniqueName
										)  	throws SQLException, Exception {
											  
	String sQueryDestinationTable = "SELECT c.COLUMN_NAME, c.DATA_TYPE, con.CONSTRAINT_TYPE FROM all_tab_columns c, (SELECT cn.OWNER, cn.TABLE_NAME, cn.COLUMN_NAME, cd.CONSTRAINT_TYPE FROM all_cons_columns cn, all_constraints cd WHERE cn.OWNER = cd.OWNER AND cn.TABLE_NAME = cd.TABLE_NAME AND cn.CONSTRAINT_NAME = cd.CONSTRAINT_NAME AND 'P' = cd.CONSTRAINT_TYPE AND 'ENABLED' = cd.STATUS) con WHERE c.OWNER = ? AND c.TABLE_NAME = ? AND c.COLUMN_NAME = ? AND c.OWNER = con.OWNER(+) AND c.TABLE_NAME = con.TABLE_NAME(+) AND c.COLUMN_NAME = con.COLUMN_NAME(+) ";  

	CallableStatement stmtGetColNames = null;
	ResultSet rs = null;										
	try {
		stmtGetColNames = connection.prepareCall(sQueryDestinationTable);
		int i = 1;
		
		String sColumnType = "";	
		
		stmtGetColNames.setString(i++, userOwner);
		stmtGetColNames.setString(i++, tableTX);
		stmtGetColNames.setString(i++, valueName);
	
		rs = stmtGetColNames.executeQuery();
		int rowNumber = getRowCount();
					
		if (rs.next()) { 		
			sColumnType = rs.getString("DATA_TYPE");
			
			String mType = null;
			String dType = null;

			// NUMBER maps to the nested numeric type, and VARCHAR2 or CHAR map to the nested
			// categoric type. FLOAT stays numeric with FLOAT as its data type. Any other type, for
			// example NVARCHAR2 or DATE, is notApplicable, and addColumnNamesForStats files it
			// under neither list.
			if ( sColumnType.compareTo("NUMBER") == 0) {
				mType = "numerical";
				dType = "DM_NESTED_NUMERICALS";			
			}
			else	{
				if ((sColumnType.compareTo("VARCHAR2") == 0) || (sColumnType.compareTo("CHAR") == 0)) {
					mType = "categorical";
					dType = "DM_NESTED_CATEGORICALS";
				} else {
					if (sColumnType.compareTo("FLOAT") == 0) {
						mType = "numerical";
						dType = sColumnType;			
					} else {
						
						dType = sColumnType;
						mType = "notApplicable";
					}
				}
			}			
		
			addRows(rowNumber, 1);
			setData(DiscretizeDataSource.COLUMN_NAMES.NAME, rowNumber, attributeName );
			setData( DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, rowNumber, uniqueName );

			m_tableColumns.add(attributeName);
			setAttributeName( rowNumber, attributeName );
			
			// Files the row under the transactional numeric or categoric list for addStatistics.
			addColumnNamesForStats(m_numericAttributesTX, m_numericNameIDMapTX, m_categoricAttributesTX, m_categoricNameIDMapTX, attributeName, dType, mType, rowNumber);
		}			
	}  finally {
		if (rs != null)
			rs.close();	
		if (stmtGetColNames != null)
			stmtGetColNames.close();	
	} 				
}

protected void addStatistics(Connection connection) {
 	// Case-table statistics use the full table's row count and run before the transactional ones;
 	// their lists are emptied right after use.
 	int total = getTotalTableRowCount(connection);

	addNumericStats(connection, total, m_numericAttributeNames, m_numericNameIDMap, null);
	addCategoricStats(connection, total, m_categoricAttributeNames, m_categoricNameIDMap, null);
 	m_numericNameIDMap.clear();
	m_numericAttributeNames.clear();
 	m_categoricAttributeNames.clear();
	m_categoricNameIDMap.clear();	

	/* STATISTICS FOR TRANSACTIONAL DATA */
	// Called for its side effect. It builds m_sampledCDS and the name/value mapping that the
	// transactional statistics below read.
	if (false == m_numericAttributesTX.isEmpty() || false == m_categoricAttributesTX.isEmpty())
		getSampledDataLocation();
	// Only the first name in each transactional list gets statistics, with its map used to find
	// the row.
	if (false == m_numericAttributesTX.isEmpty()) {
		
		addNumericStatsTX(connection, (String)m_numericAttributesTX.elementAt(0),  m_numericNameIDMapTX);	
	} 
	if (false == m_categoricAttributesTX.isEmpty())	
		addCategoricStatsTX(connection, (String)m_categoricAttributesTX.elementAt(0), m_categoricNameIDMapTX);
	
	// Transactional bookkeeping is emptied too, so each call to addStatistics starts from what
	// createData added since the previous call.
	m_numericNameIDMapTX.clear();
	m_categoricNameIDMapTX.clear();
	m_numericAttributesTX.clear();
	m_categoricAttributesTX.clear();	
}	

/**
 * Returns the row's COMPLEX_ATTRIBUTE cell, or null when the name has no row.
 * processSingleMetricTxData sets that cell and createDataFrom2DSource does not, so a non-null
 * result marks a transactional attribute.
 */
public String getComplexAttributeInfo(String sAttribute) {
	String complexAttribute = null;	
	int row = getAttributeRow(sAttribute);
	 if (row >= 0)
	 	complexAttribute = (String)getData(DiscretizeDataSource.COLUMN_NAMES.COMPLEX_ATTRIBUTE, row); 
	 	
	return complexAttribute;
}

/**
 * Chooses the list from data type and mining type together. Numeric data types go to the numeric
 * list unless the mining type is categorical, and character types go to the categoric list only
 * when categorical. Any other pair, for example one with notApplicable, is filed nowhere. Example:
 * DM_NESTED_NUMERICALS with numerical is added to the numeric list with row i.
 */
protected void addColumnNamesForStats(Vector numericAttributesTX, Hashtable numericNameIDMapTX, Vector categoricAttributesTX, Hashtable categoricNameIDMapTX, String sColumnName, String sColumnType, String mType, int i) {
	if (
		   sColumnType.equals("FLOAT")
		|| sColumnType.equals("NUMBER") 
		|| sColumnType.equals("DM_NESTED_NUMERICALS") 			 
	) {			
		if (mType.equals("categorical")) {
			categoricAttributesTX.add(sColumnName);
			categoricNameIDMapTX.put(sColumnName, new Integer(i));				
		}
		else {
			if (mType.equals("numerical")) {
				numericAttributesTX.add(sColumnName);
				numericNameIDMapTX.put(sColumnName, new Integer(i));						
			}
		}															
	} else {
		if ( 
			sColumnType.equals("CHAR") 
			|| sColumnType.equals("VARCHAR2") 
			|| sColumnType.equals("DM_NESTED_CATEGORICALS") 
			) 		 
		{
			if (mType.equals("categorical")) {
				categoricAttributesTX.add(sColumnName);
				categoricNameIDMapTX.put(sColumnName, new Integer(i));				
			} 
		}
	}


}

/**
 * Runs one aggregate query over the sampled transactional value column and writes total, min, max,
 * mean, variance and standard deviation into the attribute's row. SQL NULL aggregates read back as
 * 0 through getDouble, so an all-null column gets zeros. Errors are printed only in debug mode.
 */
protected void addNumericStatsTX(Connection connection, String sColumnName, Hashtable hAttributes) {
	String complexAttribute = getComplexAttributeInfo(sColumnName);
	// m_sampledCDS must be set here; the column is found through the complex attribute stored in
	// the row.
	TXColumn txColumn = m_sampledCDS.getTXColumn(complexAttribute);	 
	if (txColumn == null)
		return;
	
	String pattern = "SELECT count({0}) as N, count(distinct {0}) as COUNT, sum(({0}) - (floor({0}))) as FLOAT_IND, MIN({0}) MINV, MAX({0}) MAXV, AVG({0}) AVGV, VARIANCE({0}) as Variance from {1}";
	String sQueryNumericAttributes = 	
		MessageFormat.format(pattern, 
							new String[] {   txColumn.getValueColumn()		// -- { 0 } ATTRIBUTE / VALUE
											, txColumn.getDataLocation() 	// -- { 1 }
				});
	
	Statement stmtQueryNumericAttributes = null;
	ResultSet rs = null;
	
	try {
		stmtQueryNumericAttributes = connection.createStatement();
		rs = stmtQueryNumericAttributes.executeQuery(sQueryNumericAttributes);
			
		while(rs.next()) {
			Integer iRow = (Integer)hAttributes.get(sColumnName);
			if (iRow == null) 
				continue;
			
			int total = rs.getInt( "N" );
			setData(DiscretizeDataSource.COLUMN_NAMES.TOTAL, iRow, new Integer(total) );
			int distinctCount = rs.getInt( "COUNT" );

			double max = rs.getDouble( "MAXV" );
			setData(DiscretizeDataSource.COLUMN_NAMES.MAX, iRow, new Double(max));

			double min = rs.getDouble( "MINV" );
			setData(DiscretizeDataSource.COLUMN_NAMES.MIN, iRow, new Double(min));
							
			double avg = rs.getDouble( "AVGV" );
			setData(DiscretizeDataSource.COLUMN_NAMES.AVG, iRow, new Double(avg));
		
			double dVar = rs.getDouble("Variance");
			setData( DiscretizeDataSource.COLUMN_NAMES.VAR, iRow, new Double(dVar));
			
			double dStd = Math.sqrt(dVar);
			setData(DiscretizeDataSource.COLUMN_NAMES.STDDEV, iRow, new Double(dStd));
					
			String type = null;
			String dataType = null;
			// FLOAT_IND adds x - floor(x) over all values. It is zero only when every value
			// is a whole number, so any fraction marks the column FLOAT. For example,
			// 2 and 3.5 give 0 + 0.5 = 0.5.
			double floatInd = rs.getDouble( "FLOAT_IND" );
			if (floatInd != 0) {
				dataType = "FLOAT";
				type = "numerical";	
			} else {
				dataType = "NUMBER";	
				// A whole-number column with few distinct values is treated as categorical: with a
				// cutoff of 10, 4 distinct values give categorical and 25 give numerical.
				if (distinctCount <= m_preferences.getCutoffForNumberForCategorical()) {
					type = "categorical";
				} else type = "numerical";														
			}
			setData(DiscretizeDataSource.COLUMN_NAMES.MTYPE, iRow, type );
			setData(DiscretizeDataSource.COLUMN_NAMES.DTYPE, iRow, dataType);
			setData(DiscretizeDataSource.COLUMN_NAMES.BINNUMBER, iRow, new Integer(DiscretizeDataSource.DEFAULT_BIN_NUMBER));	
		}					
	} catch (Exception ex)  {
			if (DiscretizeDataSource.isDebug())
				ex.printStackTrace();
	} finally {			
		try  {
			if (rs != null) rs.close();
			stmtQueryNumericAttributes.close();
		} catch (Exception e) { e.printStackTrace();}
	}								
}	

/**
 * Only the non-null count is queried; the mining and data types are fixed to categorical and
 * VARCHAR2.
 */
protected void addCategoricStatsTX(Connection connection, String sColumnName, Hashtable hNameIDMap) {
	String complexAttribute = getComplexAttributeInfo(sColumnName);
	TXColumn txColumn = m_sampledCDS.getTXColumn(complexAttribute);	 
	if (txColumn == null)
		return;
	
	String sQueryCategoricAttributes = 	
		MessageFormat.format("SELECT count({0}) as N from {1}", 
							new String[] {   txColumn.getValueColumn()		// -- { 0 } ATTRIBUTE / VALUE
											, txColumn.getDataLocation() 	// -- { 1 }
										});
		
	Statement stmtQueryCategoricAttributes = null;
	ResultSet rs = null;		
	try {
		stmtQueryCategoricAttributes = connection.createStatement();
		rs = stmtQueryCategoricAttributes.executeQuery(sQueryCategoricAttributes);
			
		while(rs.next()) {
			Integer iRow = (Integer)hNameIDMap.get(sColumnName);
			if (iRow == null)
				continue;
				
			int total = rs.getInt( "N" );
			setData( DiscretizeDataSource.COLUMN_NAMES.TOTAL, iRow, new Integer(total) );																																							 

			String type = "categorical";
			String dataType = "VARCHAR2";
					
			setData(DiscretizeDataSource.COLUMN_NAMES.MTYPE, iRow, type );
			setData(DiscretizeDataSource.COLUMN_NAMES.DTYPE, iRow, dataType);
			setData(DiscretizeDataSource.COLUMN_NAMES.BINNUMBER, iRow, new Integer(DiscretizeDataSource.DEFAULT_BIN_NUMBER));								
		}
	} catch (Exception ex)  {
			if (DiscretizeDataSource.isDebug())
				ex.printStackTrace();
	} finally {			
		try  {
			if (rs != null) rs.close();
			stmtQueryCategoricAttributes.close();
		} catch (Exception e) { e.printStackTrace();}   
	}			  	
}

 /**
  * No row ever reports binning, so getNumericFrequency always records its bin count and bin type.
  */
 public   BinningType getBinningType(int row) {
 		return BinningType.NONE;
 } 	 	

 public   boolean isAttributeBinned(int row) {
 	return false;
 }

/**
 * For transactional attributes, counts distinct values of the sampled value column; other
 * attributes defer to the superclass. The result is 0 when no transactional column is found, no
 * row comes back, or the query fails.
 */
protected int get2DDistinctCount(Connection connection, String attributeName) {
	String complexAttribute = getComplexAttributeInfo(attributeName);
	if (complexAttribute == null)
		return super.get2DDistinctCount(connection, attributeName);
	
	TXColumn txColumn = m_sampledCDS.getTXColumn(complexAttribute);
	if (txColumn == null)
		return 0;
		
	String query = 
		MessageFormat.format("select count ( distinct {0} ) from {1}", 
											new String [] { 
//  { 0 } attribute / value
												txColumn.getValueColumn(),
//  { 1 }
												txColumn.getDataLocation()
												});
												

	Statement stmt = null;
	ResultSet rs = null;
	int distinctCount = 0;
	
	try {
		stmt = connection.createStatement();
		rs = stmt.executeQuery(query);
		if ( rs.next() ) {
			distinctCount = rs.getInt(1);
		}
	} catch (Exception ex) {
		if (DiscretizeDataSource.isDebug())
			ex.printStackTrace();
	} finally {			
		try  {
			if (rs != null) rs.close();
			stmt.close();
		} catch (Exception e) { e.printStackTrace();}
	}
	return distinctCount;	
 }

/**
 * For transactional attributes, keeps the nStats most frequent non-null values, with ties going to
 * the larger value, and stores each as a one-value CategoricBin. With nStats = 3 and counts A:9,
 * B:9, C:4, D:1 the bins are B, A, C.
 */
protected void getTopNStats(Connection connection, int row, int nStats) {
	String name = getAttributeName(row);
	String complexAttribute = getComplexAttributeInfo(name);
	if (complexAttribute == null) {
		super.getTopNStats(connection, row, nStats);
		return;
	}
	
	TXColumn txColumn = m_sampledCDS.getTXColumn(complexAttribute);
	if (txColumn == null)
		return;
		
	String topN = String.valueOf(nStats);	

	String sQueryAttributesTopN = 
		MessageFormat.format("SELECT * FROM (SELECT {0} FROM {1} GROUP BY {0} HAVING {0} IS NOT NULL ORDER BY COUNT(*) DESC, {0} DESC) WHERE rownum <= {2}", 												
												txColumn.getValueColumn(), 		// -- { 0 }
												txColumn.getDataLocation(), 		// -- { 1 }
												topN.toString())  					// -- { 2 }
												;
		
	Statement stmtQueryAttributesTopN = null;
	ResultSet rs = null;
	Vector binBounds = new Vector();
	
	try {
		stmtQueryAttributesTopN = connection.createStatement();
		rs = stmtQueryAttributesTopN.executeQuery(sQueryAttributesTopN);
		while( rs.next() ) { 
			Vector categories = new Vector();
			String bin = rs.getString(1);  
			categories.add(bin);
			CategoricBin aBin = new CategoricBin(bin, categories);
			binBounds.add(aBin);
		}			
		// Bounds are stored only after every row is read; a failure leaves the row's earlier
		// bounds in place.
		setBinBounds(row, binBounds);
	} catch (Exception ex) {
		if (DiscretizeDataSource.isDebug())
			ex.printStackTrace();
	} finally {			
		try  {
			if (rs != null) rs.close();
			stmtQueryAttributesTopN.close();
		} catch (Exception e) { e.printStackTrace();}
	}					  
	return;
 } 	 

/**
 * stats_mode returns the most frequent value of the sampled value column; no result or a failure
 * gives null.
 */
protected String getStatsMode2D(Connection connection, String sColumnName) {
	String complexAttribute = getComplexAttributeInfo(sColumnName);
	if (complexAttribute == null)
		return super.getStatsMode2D(connection, sColumnName);
					
	TXColumn txColumn = m_sampledCDS.getTXColumn(complexAttribute);					 
	if (txColumn == null)
		return null;
		
	StringBuffer sql = new StringBuffer();
	sql.append("SELECT  ");
	String sSelectMode = 
		MessageFormat.format("stats_mode({0}) ",new String[] { txColumn.getValueColumn()} );	
	sql.append(sSelectMode);
		    																				

	sql.append(MessageFormat.format(" from ({0} t)", 

						new String[] {
						txColumn.getDataLocation()
								} 
								));
	
	Statement stmt = null;
	ResultSet rs = null;
	String nominalStats = null;
	try {
		stmt = connection.createStatement();
		rs = stmt.executeQuery(sql.toString());
			
		if ( rs.next() ) {
			nominalStats = rs.getString(1);
		}
	} catch (Exception ex) {
		if (DiscretizeDataSource.isDebug())
			ex.printStackTrace();
	} finally {			
		try  {
			if (rs != null) rs.close();
			stmt.close();
		} catch (Exception e) { e.printStackTrace();}
	}
	return nominalStats;
}

/**
 * Sorting moves rows, so m_NameRow is cleared and refilled with each attribute's new row index.
 */
public   void sort(int c, boolean a) {
	super.sort(c, a);
	clearMap();
	for (int i=0; i<getRowCount(); i++) {
		/** id for each attribute is its row number */
	 	String name = getAttributeName(i);
	 	m_NameRow.put(name, new Integer(i));
	}
} 

/**
 * Histogram for a categorical transactional attribute: the count of each distinct value is added
 * to the row's existing bin that lists it, and unmatched values go to one extra last slot.
 * Example: bins {A} and {B} with counts A:5, B:3, C:2 give [5, 3, 2]. On success it also stores
 * display names, bin count and bin type; on failure it returns null.
 */
public   int[] getCategoricAttributeFrequency(Connection oConnection, int row, String attribute, String sFromTable) {
	String complexAttribute = getComplexAttributeInfo(attribute);
	if (complexAttribute == null)
		return   super.getCategoricAttributeFrequency(oConnection, row, attribute, sFromTable);
	
	TXColumn txColumn = m_sampledCDS.getTXColumn(complexAttribute);				 
	if (txColumn == null)
		return null;
			
	
	/* make the sql */
	StringBuffer sql = new StringBuffer();	
//	{ 0 } ATTRIBUTE / VALUE
//  { 1 } TX_NAME
	final String [] selectSQLPatterns = {
				"select {0} DISPLAY_NAME, count(*) FREQUENCY "					
					,"from {1} group by {0} order by FREQUENCY desc"};
	
	for (int i = 0; i < selectSQLPatterns.length; i++) {
			sql.append(MessageFormat.format(selectSQLPatterns[i], 
				new String [] { 
														txColumn.getValueColumn(), 		//  { 0 } ATTRIBUTE / VALUE
														txColumn.getDataLocation()}));		//  { 1 } TX_NAME	
	 	
	}	
	
	
	Hashtable hBinnedValues = new Hashtable();
	Vector binBounds = getBinBounds(row);
	int nBins = binBounds.size();
	// one extra bin in the histogram for "other" values, those that do not belong with the specified group
	int[] frequency = new int[nBins+1];	  

	ResultSet rs= null;
	PreparedStatement ps = null;
	
	try {
		ps = oConnection.prepareStatement( sql.toString() );
		rs = ps.executeQuery();

	    while( rs.next()) {
			// Each grouped value is counted in the bin that lists it.
			// If not found, the last bin "other" will get all other values
	    	String value = rs.getString("DISPLAY_NAME");
			// A null value is matched under the UI's null label, so a bin listing that label
			// collects the nulls.
			if ( value == null ) {
				value = ResourceUtilities.getUILabel("HISTOGRAM_NULL_VALUE");
			}
	    	int count = rs.getInt("FREQUENCY");
	    	int j = 0;
	    	boolean found = false;

	    	// A matching value stops both loops with j at its bin; without a match its count goes
	    	// to index nBins.
	    	for ( j=0; j<nBins; j++) {

	    		CategoricBin bin =(CategoricBin) binBounds.elementAt(j);
	    		for ( int k=0; k<bin.values.size(); k++) {
	    			if ( ((Comparable) value).compareTo(bin.values.elementAt(k)) == 0 ) {
	    				found = true;
	    				break;
	    			}
	    		}
	    		if ( found == true ) {
	    			break; // break outer for loop
	    		}
	    	}
	    	if ( found ) {
	    		frequency[j] += count;
	    	} else {
	    			frequency[nBins] += count;
	    	}
	    }	

		for (int j = 0; j < nBins; j++) {
			CategoricBin bin = (CategoricBin) binBounds.elementAt(j);
			hBinnedValues.put(new Integer(j), bin);
		}
		String otherLabel = ResourceUtilities.getUILabel("HISTOGRAM_OTHER");
		Vector otherValues = getOther(binBounds, row);
		// The extra slot's display entry lists the values that getOther reports as outside the
		// bins.
		hBinnedValues.put(new Integer(nBins), new CategoricBin(otherLabel, otherValues));
	} catch ( Exception ex ) {
		if (DiscretizeDataSource.isDebug())
			System.out.println(ex);		
		// Clearing the map on failure makes the method return null instead of partial counts.
		hBinnedValues.clear();
	} finally {
		try {
			ps.close();	
		} catch ( Exception ex ) {}
	}	
	
	if (hBinnedValues.isEmpty()) 
		return null;
			
	setDisplayNames(row, hBinnedValues);
	setNumberOfBins(row, nBins);
	setBinType(row, getBinType(row), nBins);		
		
	return frequency;
}

/**
 * Multi-metric transactional input uses the superclass view. Otherwise the view covers just this
 * row's attribute over the sampled location. A failure is printed in debug mode, clears the row's
 * view definition and returns null.
 */
public StringBuffer getSingleNumericAttributeViewDefinition(Connection connection, int row, boolean equalWidth) {
	
	if (m_isTransactional && false == m_bSingleMetric)  
		 return super.getSingleNumericAttributeViewDefinition(connection, row, equalWidth);

	StringBuffer selectStatement = null;
	try {
			Vector sourceFrameAttributes = new Vector();
			String attName = getAttributeName(row);
			sourceFrameAttributes.add(attName);
			selectStatement = createNumericOpenEndedViewDefinition( sourceFrameAttributes, row, getSampledDataLocation(), m_userSchemaName ,m_resultViewName, equalWidth); 
		} catch (Exception  ex) {
			if (DiscretizeDataSource.isDebug())
				System.out.println(ex);
			setViewDefinition(row, null );
		}
	return selectStatement;  		
}

 /**
  * Numeric histogram for a transactional attribute. It reuses the row's stored view or builds one,
  * places the view's SELECT part between the two HISTOGRAM_VALUES fragments (or their label
  * variants), and reads BIN_NUMBER and FREQUENCY pairs. Rows that are not numeric go to the
  * categorical histogram instead.
  */
 public   int[]  getNumericFrequency(Connection connection, String attribute, int row, boolean equalWidth) {
	String complexAttribute = getComplexAttributeInfo(attribute);
	if (complexAttribute == null)
		return super.getNumericFrequency(connection, attribute, row, equalWidth);
	
	TXColumn txColumn = m_sampledCDS.getTXColumn(complexAttribute);				 
	if (txColumn == null)
		return null;
	
	if (!isNumeric(row))	/*** check if the row is numeric ***/ 
	 	return getCategoricAttributeFrequency(connection, row, attribute, getSampledDataLocation());
				 		
	Statement stmtOnePass = null;
	ResultSet rs = null;
		 		
	int[] frequency = null;

	Vector vFrequency = new Vector();
	Vector vLabels = new Vector();
	
	int nBins= 0;
	// m_nullCount is reset on each call; a result row with a null bin number sets it.
	m_nullCount = 0;
		 			
	try {
		/*******************************************************
			Execute the Statement
	  	 *******************************************************/
	 	StringBuffer sSelectStatement = null; 	
		StringBuffer view = getViewDefinition(row);	
		if (view == null) {
			view = getSingleNumericAttributeViewDefinition(connection, row, equalWidth); 
		}

		if (view == null) {
			return frequency;
		}

		String sQuery = null;		  
		if ( !isLabels()) {
			sQuery = MessageFormat.format(DiscretizeDataSource.HISTOGRAM_VALUES[0], new String[] {new StringBuffer().append("\"").append(getColumnName(attribute)).append("\"").toString() });
		} else {
			sQuery = MessageFormat.format(DiscretizeDataSource.HISTOGRAM_VALUES_LABELS[0], new String[] {new StringBuffer().append("\"").append(getColumnName(attribute)).append("\"").toString(), prepareDecodeSatement(row) });
		}	
																 
		sSelectStatement = new StringBuffer(sQuery);

		 /* only the SELECT part of the view definition is used, the CREATE VIEW prefix is cut off */		 

		int startIndex = view.toString().indexOf("SELECT");
		// Everything from the first SELECT onward is kept, which drops the CREATE VIEW header.
		sSelectStatement.append(new StringBuffer(view.substring(startIndex)));
		String sQuery2 = null;
		if ( !isLabels()) {
			sQuery2 = MessageFormat.format(DiscretizeDataSource.HISTOGRAM_VALUES[1], new String[] { new StringBuffer().append("\"").append(getColumnName(attribute)).append("\"").toString()});
		} else {
			sQuery2 = MessageFormat.format(DiscretizeDataSource.HISTOGRAM_VALUES_LABELS[1], new String[] { new StringBuffer().append("\"").append(getColumnName(attribute)).append("\"").toString()});
		}
												 
	

		sSelectStatement.append(sQuery2);
				
		stmtOnePass = connection.createStatement();
		rs = stmtOnePass.executeQuery(sSelectStatement.toString());
		int frequencyAboveBound = -1;	
		String lableAboveBound = null;

			while (rs.next()) {
				 String  binNumber = rs.getString("BIN_NUMBER");
				 int recordCount = rs.getInt("FREQUENCY");
				 if (binNumber != null) {
					// A bin whose label contains >= is held back and appended last, so the
					// open-ended top bin always ends the arrays. Example: rows 1:4, >=10:2, 2:7
					// give [4, 7, 2].
					int verification = binNumber.indexOf(">=");
					if (-1 != verification) {
						frequencyAboveBound = recordCount;
						lableAboveBound = binNumber;
						continue;						
					}		 	
					 nBins++;
					 vFrequency.add(new Integer(recordCount));
					 vLabels.add(binNumber);
				 } else { //NULL value
					m_nullCount = recordCount;			
				}
			}
			if (frequencyAboveBound != -1) {
				nBins++;
				vFrequency.add(new Integer(frequencyAboveBound));
				vLabels.add(lableAboveBound);				
			}				
			} //End try 
		
		catch (Exception  ex) {
			if (DiscretizeDataSource.isDebug())
				System.out.println(ex);
		}	   
		finally {
			try {
				if (rs != null) {
					rs.close();
					}
				if (stmtOnePass != null)
					stmtOnePass.close();
			} catch (Exception e) {}
		}

	// No bins read, including after a query failure, gives null.
	if (vFrequency == null || vFrequency.isEmpty()) {
		return null;
	}
				
		// nBins counts bins, the >= bin included, and is also stored as the non-null count.
		setNumberOfNonNulls(row, nBins );
		setBinCategories(row, vLabels);
		if (!isAttributeBinned(row)) {
			setNumberOfBins(row, nBins );
		 	setBinType(row, getBinType(row), nBins);
		}   	 

	frequency = new int[vFrequency.size()];
	for (int i = 0; i<vFrequency.size(); i++) {
			frequency[i] = ((Integer)vFrequency.elementAt(i)).intValue();
		}
					
	return frequency;
}  		 

/**
 * Builds a CREATE VIEW over sourceTable that replaces attributes by bin expressions. Label mode
 * goes to the labels variant, and multi-metric transactional input goes to the TX variant. Bounds
 * and the split method are gathered only for the row's own attribute, under its quoted column
 * name, so every other attribute is selected unchanged.
 */
protected StringBuffer createNumericOpenEndedViewDefinition(Vector attNames
											, int row
											, String sourceTable
											, String outputSchema
											, String outViewName
											, boolean equalWidth ) {							 	

		if(DiscretizeDataSource.m_bLabels) {
			return createNumericOpenEndedViewDefinitionLabels(attNames, row, sourceTable, outputSchema, outViewName);
		}
		
		 /*************************************************************
		  * Check if TX data is processed 
		  *************************************************************/
		 if (m_isTransactional && false == m_bSingleMetric) {
		 	int [] subSet =  {row};
		 	return createNumericOpenEndedViewDefinitionTX(attNames, subSet, outputSchema, outViewName, equalWidth);
		 }

		 /*************************************************************
		  * Regular PLAIN TEXT settings
		  *************************************************************/

		int i;
		StringBuffer sViewDefinition = new StringBuffer(
				new StringBuffer().append("CREATE VIEW ").append(outputSchema).append(".").append(outViewName).append(" AS ").append("SELECT ").append("\n").toString());
		int macs = attNames.size();  

		BinBoundMap binBoundMap = new BinBoundMap(macs);		   
		Hashtable hmSplitMethods = new Hashtable(); 
		String curName = getColumnName(getAttributeName(row));
		hmSplitMethods.put(curName, getBinningType(row));
		Vector bounds = getBinBounds(row); 					
		if (bounds != null && false == bounds.isEmpty()) {
			// toArray with a Bin[] target needs every stored bound to be a Bin; each one adds its
			// number and lower and upper bound.
			Bin [] a_bins = (Bin [])bounds.toArray(new Bin[bounds.size()]); 
			for (int j = 0; j < a_bins.length; j++) {
				int currentBin= a_bins[j].getBinNumber();
				double dLowerBound = a_bins[j].getLowerBound();
				double dUpperBound = a_bins[j].getUpperBound();

						binBoundMap.addBinBound(new StringBuffer().append("\"").append(curName).append("\"").toString(), new BinBound(currentBin, dLowerBound, dUpperBound));
					}
		}

		/* attributes of transactional sources are handled separately */
		Vector complexAttNames = new Vector();
		Vector plainAttNames = new Vector();
		for ( i = 0; i < macs; i++) {
			String sAttName = (String) attNames.elementAt(i);
			if (getComplexAttributeInfo(sAttName) != null)
				complexAttNames.add(sAttName);
			else
				plainAttNames.add(sAttName);
		}

		for ( i = 0; i < plainAttNames.size(); i++) {
			
			
			String sAttName = (String) plainAttNames.elementAt(i);
			String column = new StringBuffer().append("\"").append(getColumnName(sAttName)).append("\"").toString();	  			   		
			BinningType bt = (BinningType)hmSplitMethods.get(getColumnName((String) plainAttNames.elementAt(i)));
			// With no bounds the raw column is kept. A single bound maps every non-null value to 1
			// with the not-null label. More bounds build quantile or equal-width CASE expressions,
			// depending on the row's binning type.
			if (binBoundMap.isEmpty(column)) {
				sViewDefinition.append(column);	
			} else {		
				if (binBoundMap.size(column) == 1) {
					sViewDefinition.append("( CASE ");
					sViewDefinition.append("WHEN ");
					sViewDefinition.append(column);
					sViewDefinition.append(new StringBuffer().append(" is not null then 1 end) ").append(column).toString());
					String label = ResourceUtilities.getUILabel("HISTOGRAM_NOT_NULL");
					Hashtable binNos = new Hashtable();
					binNos.put(appendSingleQuotes("1"), label);
					setMapCategorytoRange(getAttributeRow(sAttName), binNos);			   		
				} else if (bt.equal( BinningType.QTILE ))  
					prepareQtileDefinition(sViewDefinition, binBoundMap, column, sAttName);
							else 	{	
								prepareEqWidthDefinition(sViewDefinition, binBoundMap, column, sAttName);
							}
			}
			
			if (i < plainAttNames.size() - 1 )	
				sViewDefinition.append(",");
			
			sViewDefinition.append("\n");		   			   		
	
		}
	 	
	// Once any plain attribute exists, the view is finished and returned here, and transactional
	// names in the same list are not processed. They are handled only when the list holds
	// transactional attributes alone.
	if (! plainAttNames.isEmpty()) {	 	
		sViewDefinition.append(new StringBuffer().append(" FROM ").append(sourceTable).toString());
	 	binBoundMap.clear();
	 	return sViewDefinition;
	}	 	
			
	// Only the transactional attribute on the given row is processed. Its view, built by
	// processNumTXSource, replaces the header started above, and an exception is printed and
	// leaves the previous definition.
	for (i= 0; i < complexAttNames.size(); i++) {
		String tempForTX = (String) complexAttNames.elementAt(i);
		if (row !=  getAttributeRow(tempForTX))
				continue;
			
		String tempComplexAttribute = getComplexAttributeInfo(tempForTX);
		if (tempComplexAttribute == null) 
			continue;

	   	TXColumn tempTxColumn = m_inputCDS.getTXColumn(tempComplexAttribute);
	   	if (tempTxColumn == null)
	   		continue;

		try {
			sViewDefinition = processNumTXSource
										(
											  tempForTX
											, tempTxColumn.getValueColumn()
											, tempComplexAttribute
											, binBoundMap
											, hmSplitMethods
										);
	 	} catch (Exception ex)  {
			System.out.println(ex);
		}
	}	 	
	
	binBoundMap.clear();
	return sViewDefinition; 
												
} 								

 /**
  * Builds the view for one transactional attribute. It selects the name column, the case id and
  * the binned value column from the source transactional location, and names the view after the
  * matching column of the output structure. Returns null when the attribute has no row or either
  * structure lacks the column. The definition is stored on the row and as the output column's
  * query.
  */
 protected StringBuffer processNumTXSource( String sourceAttribute
											, String valueColumn 
											, String complexAttribute
											, Object inMap
											, Hashtable hmSplitMethods
											)  throws Exception {

	int attributeRow = getAttributeRow(sourceAttribute);
	 if (attributeRow == -1)  {
	  	return null;
	}

	TXColumn sourceTXColumn = m_inputCDS.getTXColumn(complexAttribute);				 
	if (sourceTXColumn == null)
		return null;
		
  	// The output structure is created once, from m_sampledCDS and the result view name, and reused
  	// for later attributes.
  	if (m_outputCDS == null)
  		m_outputCDS = ComplexDataStructure.createOutputComplexDataStructure(m_inputCDS.getName() + "_RESULT", m_sampledCDS, m_resultViewName);

	TXColumn outputTXColumn = m_outputCDS.getTXColumn(complexAttribute);	
	if (outputTXColumn == null)
		return null;
	
	BinBoundMap binBoundMap = (BinBoundMap)inMap;
	
	//EQUAL WIDTH AND QUANTILE - CASE VIEW for TX Driver 
 	StringBuffer sViewDefinition = null;      
	String nameColumn= sourceTXColumn.getNameColumn();
	String caseIdColumn= sourceTXColumn.getTxColumnCaseId();		

	sViewDefinition = new StringBuffer(new StringBuffer().append("CREATE VIEW ").append(outputTXColumn.getDataLocation()).append(" AS ").append("SELECT ").toString());
	// Identifiers are quoted only when not already in double quotes, so X becomes "X" and "X"
	// stays as it is.
	if (DM4JStringUtils.isDoubleQuotedString(nameColumn)) {
		sViewDefinition.append(nameColumn).append(",");
	} else {
		sViewDefinition.append(DM4JStringUtils.addDoubleQuotes(nameColumn)).append(",");
	}

	if (DM4JStringUtils.isDoubleQuotedString(caseIdColumn)) {
		sViewDefinition.append(caseIdColumn).append(",");
	} else {
		sViewDefinition.append(DM4JStringUtils.addDoubleQuotes(caseIdColumn)).append(",");
	}						
	sViewDefinition.append("\n");
	
	String column = new StringBuffer().append("\"").append(valueColumn).append("\"").toString();
	String attribute = new StringBuffer().append("\"").append(sourceAttribute).append("\"").toString();		

	// Split method and bounds are keyed by the value column. The caller keys them by getColumnName
	// of the attribute, which m_AttributeNameValueMap turns from the name column into the value
	// column.
	BinningType bt = (BinningType)hmSplitMethods.get(valueColumn);
	if (binBoundMap.isEmpty(column)) {
		sViewDefinition.append(column);	
	} else {	
		if (binBoundMap.size(column) == 1) {
			sViewDefinition.append("( CASE ");
			sViewDefinition.append("WHEN ");
			sViewDefinition.append(column);
			sViewDefinition.append(new StringBuffer().append(" is not null then 1 end) ").append(column).toString());
			String label = ResourceUtilities.getUILabel("HISTOGRAM_NOT_NULL");
			Hashtable binNos = new Hashtable();
			binNos.put(appendSingleQuotes("1"), label);
			setMapCategorytoRange(attributeRow, binNos);			   		
		}
		else if (bt.equal( BinningType.QTILE ))  
				prepareQtileDefinitionLabels(sViewDefinition, binBoundMap, column, sourceAttribute);
			else 	{	
				prepareEqWidthDefinitionLabels(sViewDefinition, binBoundMap, column, sourceAttribute);
			}
	}
		sViewDefinition.append("\n");	
	
		sViewDefinition.append(new StringBuffer().append(" FROM ").append(sourceTXColumn.getDataLocation()).toString());

	 	setViewDefinition(attributeRow, sViewDefinition);
		outputTXColumn.setSqlQuery(sViewDefinition);
	return sViewDefinition;
 }

/**
 * Translates a transactional name column into its value column: with ATTR mapped to VAL, ATTR
 * gives VAL. Unmapped names, and any name while the map is empty, come back unchanged.
 */
public String getColumnName(String attributeName) {
	if (m_AttributeNameValueMap.isEmpty())   
		return attributeName;
		
	String name = (String)m_AttributeNameValueMap.get(attributeName);
	return (name != null) ? name : attributeName;
}


/**
 * Same layout as createNumericOpenEndedViewDefinition, but plain attributes use the label variants
 * of the quantile and equal-width CASE builders, and multi-metric transactional input is not
 * redirected here.
 */
protected StringBuffer createNumericOpenEndedViewDefinitionLabels(Vector attNames
											, int row
											, String sourceTable
											, String outputSchema
											, String outViewName) {
		
	int i;
	StringBuffer sViewDefinition = new StringBuffer(
			new StringBuffer().append("CREATE VIEW ").append(outputSchema).append(".").append(outViewName).append(" AS ").append("SELECT ").append("\n").toString());
	int macs = attNames.size();  

		BinBoundMap binBoundMap = new BinBoundMap(macs);
		Hashtable hmSplitMethods = new Hashtable(); 
		String curName = getColumnName(getAttributeName(row));
		hmSplitMethods.put(curName, getBinningType(row));
		Vector bounds = getBinBounds(row);
		if (bounds != null && false == bounds.isEmpty()) {
			Bin [] a_bins = (Bin [])bounds.toArray(new Bin[bounds.size()]);
			for (int j = 0; j < a_bins.length; j++) {
				int currentBin= a_bins[j].getBinNumber();
				double dLowerBound = a_bins[j].getLowerBound();
				double dUpperBound = a_bins[j].getUpperBound();
	
						binBoundMap.addBinBound(new StringBuffer().append("\"").append(curName).append("\"").toString(), new BinBound(currentBin, dLowerBound, dUpperBound));
					}
		}

	/* attributes of transactional sources are handled separately */
	Vector complexAttNames = new Vector();
	Vector plainAttNames = new Vector();
	for ( i = 0; i < macs; i++) {
		String sAttName = (String) attNames.elementAt(i);
		if (getComplexAttributeInfo(sAttName) != null)
			complexAttNames.add(sAttName);
		else
			plainAttNames.add(sAttName);
	}

	for ( i = 0; i < plainAttNames.size(); i++) {
		
		
		String sAttName = (String) plainAttNames.elementAt(i);
		String column = new StringBuffer().append("\"").append(getColumnName(sAttName)).append("\"").toString();	  			   		
		BinningType bt = (BinningType)hmSplitMethods.get(getColumnName((String) plainAttNames.elementAt(i)));
		if (binBoundMap.isEmpty(column)) {
			sViewDefinition.append(column);	
		} else {		
			if (binBoundMap.size(column) == 1) {
				sViewDefinition.append("( CASE ");
				sViewDefinition.append("WHEN ");
				sViewDefinition.append(column);
				sViewDefinition.append(new StringBuffer().append(" is not null then 1 end) ").append(column).toString());
				String label = ResourceUtilities.getUILabel("HISTOGRAM_NOT_NULL");
				Hashtable binNos = new Hashtable();
				binNos.put(appendSingleQuotes("1"), label);
				setMapCategorytoRange(getAttributeRow(sAttName), binNos);			   		
			} else 
					if (bt.equal( BinningType.QTILE ))  
						prepareQtileDefinitionLabels(sViewDefinition, binBoundMap, column, sAttName);
					else 	{	
						prepareEqWidthDefinitionLabels(sViewDefinition, binBoundMap, column, sAttName);
					}
		}
 	
			if (i < plainAttNames.size() - 1 )	
				sViewDefinition.append(",");
		
			sViewDefinition.append("\n");		   			   		
	
	}
 	
	 	// As in the non-label builder, any plain attribute finishes the view here, before
	 	// transactional attributes are looked at.
	 	if (! plainAttNames.isEmpty()) {	 	
 	sViewDefinition.append(new StringBuffer().append(" FROM ").append(sourceTable).toString());
	 	binBoundMap.clear();
	 	return sViewDefinition;
 	}
	 	 	
	 	
	 // Only the transactional attribute on the given row replaces the definition, through
	 // processNumTXSource.
	 for (i=0; i<complexAttNames.size(); i++) {
	 	String tempForTX = (String)complexAttNames.elementAt(i);
	 	if (row != getAttributeRow(tempForTX)) 
	 		continue;
	 		
	 	String tempComplexAttribute = getComplexAttributeInfo(tempForTX);
	 	if (tempComplexAttribute == null) 
	 		continue;

	 	TXColumn tempTxColumn = m_inputCDS.getTXColumn(tempComplexAttribute);
	 	if (tempTxColumn == null)
	 		continue;
		                
		try {
			sViewDefinition = processNumTXSource(tempForTX, tempTxColumn.getValueColumn(), tempComplexAttribute, binBoundMap, hmSplitMethods);
	 	} catch (Exception ex)  {
        	System.out.println(ex);
	 	}
	 }
	 	 	
     // Bounds are cleared before returning the last definition built, which is the unfinished
     // header started here when no transactional attribute matched the row.
     binBoundMap.clear();
	return sViewDefinition;
												
}
}
