/*
 * Turns the normalize wizard's per-attribute choices into Oracle SQL: a CREATE VIEW whose select
 * list rewrites numeric values with the chosen formula, a COMMENT ON TABLE for that view, and a
 * preview SELECT kept in m_queryResults. construct reads the wizard steps into fields and picks a
 * builder. Multi-record data with more than one metric becomes one nested CASE over the
 * attribute-name column (constructTrans). Everything else gets one expression per column
 * (construct2D), plus a view and comment per complex attribute. Formulas that need average,
 * variance, minimum or maximum first fetch them through getTxnNumericStats or get2DNumericStats,
 * keyed by the possibly truncated name plus a one-letter suffix. In the activity guide,
 * construct2D also fills three parallel vectors that executeHiddenSQLStatements turns into a
 * normalization table, so construct has to run before that call.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.NormalizeDataSource;
import oracle.dmt.dm4j.datasources.NormalizeScheme;
import oracle.dmt.dm4j.datasources.TXColumn;
import oracle.dmt.dm4j.sql.PLSQLPackage;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.NormalizeDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * Leaves its statements in the inherited m_stmtComponentArray: two entries on the transactional
 * path, and 2 + 2 × the number of complex attributes on the 2D path.
 */
public class NormalizeDirector extends TransformsDirector {
	/**
	 * Parallel vectors: entry i of m_vName, m_vShift and m_vScale describes the same column, or,
	 * for a complex attribute, one of its distinct values. Only construct2D fills them, clearing
	 * them first, and only when launched from the activity guide; executeHiddenSQLStatements uses
	 * them only when all three have the same non-zero size.
	 */
	Vector m_vName = new Vector();

	/**
	 * Shift per entry: the minimum for type 8, the average for type 9.
	 */
	Vector m_vShift = new Vector();

	/**
	 * Scale per entry: max - min for type 8, SQRT(variance) for type 9; for example min 10 and max
	 * 30 store shift 10 and scale 20.
	 */
	Vector m_vScale = new Vector();

	NormalizeDataState m_dataState;

	ViewNameState m_nameState;

	FinishState m_finishState;

	public static String OUTPUT_RECODE_VIEW_NAME = "output_normalize_view_name";

	private StringBuffer m_results = new StringBuffer();

	/**
	 * Preview SELECT from the last construct call; getConstructResultsQueryOnly returns it and
	 * clear empties it.
	 */
	private StringBuffer m_queryResults = new StringBuffer();

	private TransformPLSQLPackage m_componentResults = null;

	private ArrayList m_columns = new ArrayList();

	public NormalizeDirector(TransformWizardState state) {
		super(state);
	}

	/**
	 * Caches the step states in fields that both builders read, then chooses a path. Only
	 * multi-record data that is not single-metric takes the CASE path; single-record data, or
	 * multi-record data with a single metric, gets the per-column view.
	 */
	public void construct() throws Exception {
		m_dataState = (NormalizeDataState) getWizardState().getStep(
				StepType.DATA_STEP);
		m_nameState = (ViewNameState) getWizardState().getStep(
				StepType.NAME_STEP);
		m_finishState = (FinishState) getWizardState().getStep(
				StepType.FINISH_STEP);

		boolean isMultiRecord = m_dataState.isMultipleRecordCaseFormat();
		boolean singleMetric = m_dataState.isSingleMetric();

		if (isMultiRecord == true && !singleMetric) {
			constructTrans();
		} else {
			construct2D();
		}
	}

	/**
	 * Builds one aggregate SELECT over the selected table for plain columns and one per complex
	 * attribute over its data location, and returns the values keyed by alias (types 7 to 9
	 * quoted, type 6 unquoted). Keys are registered with null values first, so a key stays null
	 * when its query fails or returns nothing, and without a connection the map comes back holding
	 * only nulls. Returns null when no attribute needs statistics.
	 */
	private HashMap get2DNumericStats()
	{
		// sString0 quotes the selected schema and table, while sString1 inserts a data location
		// unquoted; each aggregate is aliased by its {1} argument.
		String sString0 = "SELECT {0} FROM \"{1}\".\"{2}\"";
		String sString1 = "SELECT {0} FROM {1}";
		String sString2 = "AVG(\"{0}\") {1}";
		String sString3 = "MIN(\"{0}\") {1}";
		String sString4 = "MAX(\"{0}\") {1}";
		String sString5 = "VARIANCE(\"{0}\") {1}";
		
		String[] sTemp;
		
		HashMap nameHash = new HashMap();
		StringBuffer sList = new StringBuffer();
		String sName, sTName = null;	
		
		NormalizeDataSource dataSource	 = m_dataState.getModel();
		NormalizeScheme scheme;

		sList.setLength(0);
		
		int i, rowCount = dataSource.getRowCount(); 
		Connection dbConn = null;
		StringBuffer sComplexLocation = null;
		String sAttrComponent = null;
		String sTXColumn = null;
		String sKey0 = null;
		String sKey1 = null;
		// Each entry's key is a fresh String[] of the two trimmed aliases, and its value is {data
		// location, aggregate list}; arrays compare by identity, so entries are reached only by
		// enumerating the table.
		Hashtable complexCols = new Hashtable();
		// Aliases that belong to complex attributes; the plain result row has no columns for them,
		// so the read loop skips these.
		Hashtable<String, String> altKey = new Hashtable<String, String>();
		
		for (i = 0; i < rowCount; i++)
		{
			sComplexLocation = null;
			sAttrComponent = null;
			sTXColumn = null;
			
			scheme = (NormalizeScheme)dataSource.getData(NormalizeDataSource.ATTRIBUTE_META_IDX, i);
			sName = (String)dataSource.getData(NormalizeDataSource.ATTRIBUTE_NAME_IDX, i);	
			sAttrComponent = dataSource.getComplexAttribute(i);
			sTName = sName;
			
			// a complex attribute takes its value column and location from the transactional column
			if (sAttrComponent != null)
			{
				sComplexLocation = new StringBuffer();
				TXColumn txc = dataSource.getInputCDS().getTXColumn(sAttrComponent); 
				sTName = txc.getValueColumn();
				sTXColumn = txc.getDataLocation();
			}
			String sTName2D = sTName;
			// keys are built from names truncated to 28 characters
			if(sTName.length() >29)
			{
				// Example: a 35-character name keeps its first 28 characters, so its variance
				// alias is 29 characters; a name of exactly 29 characters is not cut.
				sTName2D = sTName.substring(0,28);
			}
			if(scheme!=null) {
				sKey0 = null;
				sKey1 = null;
				// Only types 6 to 9 need statistics: 6 the average, 7 and 9 the variance and
				// average, 8 the minimum and maximum. Types 1 to 5 and unknown types add nothing
				// and leave both keys null.
				switch(scheme.getType()) 
				{		
					case 2:
						break;
					case 1:
						break;
					case 3:
						break;
					case 4:
						break;
					case 5:
						break;
					case 6:
						
						// This alias is not wrapped in quotes, so a plain column looks it up
						// unquoted in construct2D; a complex one's value is stored quoted below.
						sKey0 = sTName2D+"A";
						sTemp = new String[] { sTName, sKey0 };						
						if (sComplexLocation != null)
						{

							sComplexLocation.append(MessageFormat.format(sString2, sTemp));
						}
						else
						{

							// Append the stats needed for this attribute
							if(sList.length() > 0)
							{
								sList.append(", ");
							}

							sList.append(MessageFormat.format(sString2, sTemp));
						}
						break;
					case 7:
					case 9:
						// Quoted aliases keep their case in SQL, and these same quoted strings are
						// the map keys that construct2D rebuilds with quotes for its lookups.
						sKey0 = "\"" + DM4JStringUtils.trimDoubleQuotes(sTName2D) + "V" + "\"";
						sKey1 = "\"" + DM4JStringUtils.trimDoubleQuotes(sTName2D) + "A" + "\"";

						sTemp = new String[] { sTName, sKey0 };						
						String[] sCTemp = new String[] { sTName, sKey1 };		
						if (sComplexLocation != null)
						{
							// Append the stats needed for this attribute
							if(sComplexLocation.length() > 0)
							{
								sComplexLocation.append(", ");
							}
							sComplexLocation.append(MessageFormat.format(sString5, sTemp));
							// An aggregate was just appended, so this check always passes; it only
							// inserts the separator before the second aggregate.
							if(sComplexLocation.length() > 0)
							{
								sComplexLocation.append(", ");
							}
							sComplexLocation.append(MessageFormat.format(sString2, sCTemp));
						}
						else
						{
							// Append the stats needed for this attribute
							if(sList.length() > 0)
							{
								sList.append(", ");
							}
							sList.append(MessageFormat.format(sString5, sTemp));	
							if(sList.length() > 0)
							{
								sList.append(", ");
							}
							sList.append(MessageFormat.format(sString2, sCTemp));
						}
						break;
					case 8:
						sKey0 = "\"" + DM4JStringUtils.trimDoubleQuotes(sTName2D) + "N" + "\"";
						sKey1 = "\"" + DM4JStringUtils.trimDoubleQuotes(sTName2D) + "X" + "\"";

						sTemp = new String[] { sTName, sKey0 };						
						String[] sCTemp2 = new String[] { sTName, sKey1 };		

						if (sComplexLocation != null)
						{
							// Append the stats needed for this attribute
							if(sComplexLocation.length() > 0)
							{
								sComplexLocation.append(", ");
							}
							sComplexLocation.append(MessageFormat.format(sString3, sTemp));
							if(sComplexLocation.length() > 0)
							{
								sComplexLocation.append(", ");
							}
							sComplexLocation.append(MessageFormat.format(sString4, sCTemp2));
						}
						else
						{
							// Append the stats needed for this attribute
							if(sList.length() > 0)
							{
								sList.append(", ");
							}
							sList.append(MessageFormat.format(sString3, sTemp));	

							if(sList.length() > 0)
							{
								sList.append(", ");
							}
							sList.append(MessageFormat.format(sString4, sCTemp2));						
						}
						break;
					default :
						break;
				}
				// Complex attributes register their keys here too, which is why the plain read
				// loop must consult altKey to skip them.
				if(sKey0!=null) {
					nameHash.put(sKey0, null);
				}
				if(sKey1!=null) {
					nameHash.put(sKey1, null);			
				}
				// add a new complex column here.
				if ((sTXColumn != null) && (sComplexLocation != null))
				{
					// The data location and the aggregate list are set together at the top of the
					// loop, so every complex attribute with a non-null scheme is recorded here,
					// even when its type needs no statistics and its list is empty.
					complexCols.put(new String[] { 
							DM4JStringUtils.trimDoubleQuotes(sKey0),
							DM4JStringUtils.trimDoubleQuotes(sKey1)
					}, 
					new String[] { sTXColumn, sComplexLocation.toString() }
					);
					
					// remember the complex keys so the plain query skips them
					
					if (sKey0 != null)
					{
						altKey.put(sKey0, sKey0);
					}
					if (sKey1 != null)
					{
						altKey.put(sKey1, sKey1);						
					}
					
					
				}
			}
		}
		
		Statement s = null;
		ResultSet rs = null;

		try
		{
			dbConn = DM4JConnectionManager.getDbConnection();
		}
		catch (Exception e)
		{
			System.out.println(e);
		}

		// A failed connection attempt is only printed above; with no connection nothing is queried
		// and the registered keys come back mapped to null.
		if (dbConn == null)
		{
			return (nameHash.isEmpty())? null : nameHash;
		}

		
		// Aggregates without GROUP BY return exactly one row, so a single rs.next() reads every
		// plain statistic.
		if(sList.length()>0) {
			String sQuery = MessageFormat.format(sString0, 
					new String[] {
					sList.toString(),
					m_dataState.getSelectedSchemaName(),
					m_dataState.getSelectedTableName()
					});
			try 
			{			
				s = dbConn.createStatement();
				rs = s.executeQuery(sQuery);
				if(rs.next()) {				
					double value;
									
					// Replacing the value of an existing key is not a structural change to a
					// HashMap, so updating nameHash while walking its key set keeps the iterator
					// valid.
					Iterator iterator = nameHash.keySet().iterator();					
					while (iterator.hasNext()) 
				    {
				    	String key = (String)iterator.next();
				    	Object o = altKey.get(key);
				    	if (null != o)
				    	{
				    		continue;
				    	}
						// The label is looked up without quotes; JDBC getter lookup by column
						// label ignores case, so the alias is found however the database reports
						// it.
						value = rs.getDouble(DM4JStringUtils.trimDoubleQuotes(key));
						
						nameHash.put(key, new Double(value));
				    }
				}

			}
			catch(Exception e)
			{
				// A failure of the plain query is fatal. The connection is closed here because the
				// throw leaves the method before the cleanup at its end.
				System.out.println(e.getMessage());
				try
				{
					dbConn.close();
				}
				catch (Exception excep)
				{
				}
				throw new RuntimeException(e);
			}
			finally 
			{	
				try {
					if (rs != null)
					{
						rs.close();
					}
					rs = null;
					if (s != null)
					{
						s.close();
					}
					s = null;
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		// Now get the alternate keys for the complex values.

		if (!complexCols.isEmpty())
		{
			// Each complex attribute gets its own query against its data location. Its values are
			// stored under the quoted form of each alias, so construct2D finds them with the same
			// quoting it uses for plain types 7 to 9.
			Enumeration e = complexCols.keys();
			while (e.hasMoreElements())
			{
				String[] k = (String[])e.nextElement();
				String[] v = (String[])complexCols.get(k);
				String sQuery = MessageFormat.format(sString1, new String[] {
					v[1],
					v[0],
				});
						
							
				try
				{					
					s = dbConn.createStatement();
					rs = s.executeQuery(sQuery);
					if (rs.next())
					{
						double value;
						
						for (int ii = 0; ii < k.length; ii++)
						{
							value = rs.getDouble(k[ii]);
							nameHash.put("\"" + k[ii] + "\"", new Double(value));	
						}
					}
				}
				catch (Exception ex) 
				{
					// Unlike the plain query, a failure here is only printed and the loop moves
					// on; the affected keys keep their null values.
					System.out.println(ex);
				}
				finally
				{				
					try {
						if (rs != null)
						{
							rs.close();
						}
						rs = null;						
						if (s != null)
						{
							s.close();
						}						
						s = null;
					}
					catch (Exception excep)
					{
					}					
				}				
			}
		}
		
		// clean up
		if (dbConn != null)
		{
			try
			{
				dbConn.close();
			}
			catch (Exception excep)
			{
				
			}			
		}
				
		return (nameHash.isEmpty())? null : nameHash;		
	}
	
	// Get the numeric statistics for use during normalization.
	private HashMap getTxnNumericStats() {
		// Runs one grouped query over the transactional table, returning one row per requested
		// attribute name with min, max, average and variance of the value column. {0} is the
		// attribute-name column, {1} the value column, {2} and {3} schema and table. {4} holds one
		// ? per name, so three names give in (?, ?, ?) and the names are bound as parameters
		// rather than pasted into the SQL.
		String sString0 = "SELECT \"{0}\" ANAME, MIN(\"{1}\") MINV, MAX(\"{1}\") MAXV, AVG(\"{1}\") AVGV, VARIANCE(\"{1}\") as Variance FROM \"{2}\".\"{3}\" GROUP BY \"{0}\" HAVING \"{0}\" in ({4})";
		
		HashMap nameHash = new HashMap();
		StringBuffer sList = new StringBuffer();
		ArrayList listNames = new ArrayList();
		String sName;
		
		NormalizeDataSource dataSource	 = m_dataState.getModel();
		NormalizeScheme scheme;

		sList.setLength(0);
		
		int i, rowCount = dataSource.getRowCount(); 
	
		// only attributes whose scheme needs statistics are queried
		
		
		for (i = 0; i < rowCount; i++)
		{	
			scheme = (NormalizeScheme)dataSource.getData(NormalizeDataSource.ATTRIBUTE_META_IDX, i);
			sName = (String)dataSource.getData(NormalizeDataSource.ATTRIBUTE_NAME_IDX, i);
			if(scheme!=null) {
				switch(scheme.getType()) {		
					case 2:
						break;
					case 1:
						break;
					case 3:
						break;
					case 4:
						break;
					case 5:
						break;
					case 6:
						if(sList.length()>0) {
							sList.append(", ");
						}
						sList.append("?");
						listNames.add(sName);
						break;
					case 7:
					case 9:
						if(sList.length()>0) {
							sList.append(", ");
						}
						sList.append("?");
						listNames.add(sName);
						break;
					case 8:
						if(sList.length()>0) {
							sList.append(", ");
						}
						sList.append("?");
						listNames.add(sName);
						break;
					default :
						break;
				}
			}
		}
		
		if(sList.length()>0) {
			String sQuery = MessageFormat.format(sString0, 
					new String[] {
					m_dataState.getAttributeNameMapping(),
					m_dataState.getValueMapping(),
					m_dataState.getSelectedSchemaName(),
					m_dataState.getSelectedTableName(),
					sList.toString()
					});
			PreparedStatement s = null;
			ResultSet rs = null;
			Connection dbConn = null;

			try {			
				dbConn = DM4JConnectionManager.getDbConnection();
				s = dbConn.prepareStatement(sQuery);
				// Placeholders were appended in the same order as listNames, so parameter p + 1
				// receives the p-th name.
				for (int p = 0; p < listNames.size(); p++) {
					s.setString(p + 1, (String)listNames.get(p));
				}
				rs = s.executeQuery();
				while(rs.next()) {
					String nameValue;
					double minValue, maxValue;
					double avgValue;
					double varianceValue;
					
					nameValue = rs.getString("ANAME");
					// keys are built from names truncated to 28 characters
					String nameValue2D = nameValue;
					minValue = rs.getDouble("MINV");
					maxValue = rs.getDouble("MAXV");
					avgValue = rs.getDouble("AVGV");
					varianceValue = rs.getDouble("Variance");
					if(nameValue.length()>29)
					{
						nameValue2D = nameValue.substring(0,28);
					}
					// Every row stores all four statistics, whatever type asked for them. Example:
					// attribute AGE with values 20, 30 and 40 stores AGEN 20, AGEX 40, AGEA 30 and
					// AGEV 100, since Oracle's VARIANCE divides by n - 1.
					nameHash.put(nameValue2D+"N", new Double(minValue));
					nameHash.put(nameValue2D+"X", new Double(maxValue));
					nameHash.put(nameValue2D+"A", new Double(avgValue));
					nameHash.put(nameValue2D+"V", new Double(varianceValue));
				}
				// Nulling after closing keeps the finally block from closing them twice; the
				// connection itself is closed only in finally.
				rs.close();
				rs = null;
				s.close();
				s = null;
			}
			catch(Exception e) {
				System.out.println(e.getMessage());
				throw new RuntimeException(e);
			}
			finally {	
				try {
					if(rs!=null) {
						rs.close();
					}
					if(s!=null) {
						s.close();
					}
					if(dbConn!=null) {
						dbConn.close();
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return (nameHash.isEmpty())? null : nameHash;		
	}

	/**
	 * Unused attributes pass through quoted, and plain attributes get their formula aliased back
	 * to their own name. Complex attributes are set aside during the first loop, and each later
	 * becomes its own CREATE VIEW and COMMENT pair after the main view.
	 */
	private void construct2D() throws Exception {
		// In MessageFormat patterns '' yields one quote, so ''{2}'' wraps the comment in SQL
		// quotes; the comment text has its own quotes doubled before it is inserted.
		String sString0 = "COMMENT ON TABLE \"{0}\".\"{1}\" IS ''{2}''";				
		String sString01 = "COMMENT ON TABLE {0} IS ''{1}''";				
		String sString1 = "CREATE VIEW \"{0}\".\"{1}\" \nAS \nSELECT \n{2} \nFROM \"{3}\".\"{4}\"";
		// Used for one complex attribute's view: {0} and {4} are data locations inserted unquoted,
		// while {1} and {2} arrive already quoted.
		String sString11 = "CREATE VIEW {0} \nAS \nSELECT \n{1},{2},\n{3}\nFROM {4}";				
		String sString2 = "SELECT \n{0} \nFROM \"{1}\".\"{2}\"";				
		// Each formula is aliased to the column's own quoted name so the view keeps the source
		// column names; {0} is the column, and the other arguments are scheme arguments or
		// statistics.
		String sString3 = 
			"  EXP(\"{0}\") \"{0}\"";
		String sString4 = 
			"  LN(\"{0}\" + {1}) \"{0}\"";
		String sString5 = 
			"  LN((\"{0}\" - {1}) / ({2} - \"{0}\")) \"{0}\"";
		String sString6 = 
			"  LOG(10, \"{0}\" + {1}) \"{0}\"";
		String sString7 = 
			"  SQRT(\"{0}\") \"{0}\"";
		String sString8 = 
			"  (1 / EXP({1} - \"{0}\")) \"{0}\"";				
		// Type 7 example: arg1 4, variance 16, arg2 0, average 5 and value 9 give SQRT(4 / 16) *
		// (9 + (0) - 5) = 0.5 * 4 = 2.
		String sString9 = 
			"  (SQRT({1} / {3}) * (\"{0}\" + ({2}) - {4})) \"{0}\"";				
		// Type 8 example: min 10, max 30, arg1 0, arg2 1 and value 25 give ROUND(15 / 20, 15) * (1
		// - 0) + 0 = 0.75, mapping the range min..max onto arg1..arg2.
		String sString10 = 
			"  (ROUND((\"{0}\" - {3}) / ({4} - {3}),15) * ({2} - {1}) + {1}) \"{0}\"";
		String sString11a = 
			" {0} \"{1}\"";								
		// Type 9 example: average 50, variance 25 and value 60 give (60 - 50) / SQRT(25) = 2.
		String sString12 = 
			"  ((\"{0}\" - {1}) / SQRT({2})) \"{0}\"";
		String sString12a = 
			" {0}";								


		StringBuffer sList = new StringBuffer();
		StringBuffer sCase = new StringBuffer(100);
		String sQuery, sName;

		NormalizeDataSource dataSource	 = m_dataState.getModel();
		BrowserContext context = getWizardState().getBrowserContext();
		NormalizeScheme scheme;		
		
		// reset the output arrays
		m_vName.clear();
		m_vShift.clear();
		m_vScale.clear();

		String sAttrComponent = null;

		//add unused attributes don't forget commas
				
		ArrayList unusedAttributeList = dataSource.getUnusedAttributes();
		// Unused attributes come first and are copied unchanged; each later entry adds ",\n" only
		// when the list already has something in it.
		for(int ij = 0 ; ij < unusedAttributeList.size() ; ij++) 
		{
			if(sList.length() > 0) 
			{
				sList.append(",\n");
			}
			String attribute = (String)unusedAttributeList.get(ij);
			attribute = "\"" + attribute + "\"";
			sList.append("  " + attribute);
		}
		
		Hashtable complexCols = new Hashtable();

		// May be null when no attribute needs statistics. The lookups below run only for types 6
		// to 9, which always register keys, so they then get a map, though a value inside it can
		// be null.
		HashMap txnNumericStats = get2DNumericStats();
		
		int i, rowCount = dataSource.getRowCount(); 	
		for (i = 0; i < rowCount; i++)
		{
			sAttrComponent = null;
			
			scheme = (NormalizeScheme)dataSource.getData(NormalizeDataSource.ATTRIBUTE_META_IDX, i);
			sName = (String)dataSource.getData(NormalizeDataSource.ATTRIBUTE_NAME_IDX, i);	
			sAttrComponent = dataSource.getComplexAttribute(i);
			
			// complex attributes are handled after the plain columns
			if (sAttrComponent != null)
			{
				// A complex attribute without a scheme gets a default NormalizeScheme, so the
				// later complex loop always takes its scheme branch.
				if (scheme == null)
				{
					scheme = new NormalizeScheme();
				}
				complexCols.put(sName, scheme);
			}
			else
			{
				String sName2D = sName;
				// keys are built from names truncated to 28 characters
				if(sName.length()>29)
				{
					sName2D = sName.substring(0,28);
				}				
				// The separator is added before the scheme is checked, so each plain attribute,
				// with or without a scheme, contributes exactly one entry.
				if(sList.length() > 0)
				{
					sList.append(",\n");
				}				
				if(scheme!=null) {
					sCase.setLength(0);
					switch(scheme.getType()) {		
					case 2:
						// Scheme arguments are turned into text with StringBuffer so MessageFormat
						// inserts them verbatim; a numeric argument would instead get locale
						// grouping and at most three fraction digits.
						sCase.append(MessageFormat.format(sString4, new String[] {
								sName, new StringBuffer().append(scheme.getArg1()).append("").toString()
						}));
						break;
					case 1:
						sCase.append(MessageFormat.format(sString3, new String[] {
								sName
						}));
						break;
					case 3:
						sCase.append(MessageFormat.format(sString5, new String[] {
								sName, new StringBuffer().append(scheme.getArg1()).append("").toString(), new StringBuffer().append(scheme.getArg2()).append("").toString()
						}));
						break;
					case 4:
						sCase.append(MessageFormat.format(sString6, new String[] {
								sName, new StringBuffer().append(scheme.getArg1()).append("").toString()
						}));
						break;
					case 5:
						sCase.append(MessageFormat.format(sString7, new String[] {
								sName
						}));
						break;
					case 6:
						// Type 6 reads the unquoted key that get2DNumericStats stores for it,
						// while types 7 to 9 below read quoted keys.
						Double d_avg = (Double)txnNumericStats.get(sName2D+"A");
	
						sCase.append(MessageFormat.format(sString8, new String[] {
								sName, d_avg.toString()
						}));
						break;
					case 7:
						Double d_var = (Double)txnNumericStats.get("\""+sName2D+"V"+"\"");
						
						// A zero variance would divide by zero in the formula, so the column
						// becomes the constant arg2 under its own name.
						if (d_var.doubleValue() == 0.0d)
						{
							sCase.append(MessageFormat.format(sString11a, new String[] {
									new StringBuffer().append(scheme.getArg2()).append("").toString(), sName
							}));							
						}
						else
						{
							Double d_avg2 = (Double)txnNumericStats.get("\""+sName2D+"A"+"\"");					
							sCase.append(MessageFormat.format(sString9, new String[] {
									sName, new StringBuffer().append(scheme.getArg1()).append("").toString(), new StringBuffer().append(scheme.getArg2()).append("").toString(), d_var.toString(), d_avg2.toString()
							}));
						}
						break;
					case 8:
						Double d_min = (Double)txnNumericStats.get("\""+sName2D+"N"+"\"");
						Double d_max = (Double)txnNumericStats.get("\""+sName2D+"X"+"\"");
	
						// Equal min and max would make max - min zero; the column then becomes the
						// constant arg2.
						if(d_min.compareTo(d_max) == 0)
						{
							sCase.append(MessageFormat.format(sString11a, new String[] {
								new StringBuffer().append(scheme.getArg2()).append("").toString(), sName
							}));						
						}
						else
						{
							sCase.append(MessageFormat.format(sString10, new String[] {
								sName, new StringBuffer().append(scheme.getArg1()).append("").toString(), new StringBuffer().append(scheme.getArg2()).append("").toString(), d_min.toString(), d_max.toString()
							}));						
						}
										
						// Only the activity guide records type 8 columns, with shift min and scale
						// max - min; type 7 columns are never recorded.
						if(context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE)) {
							m_vName.add(sName);
							m_vShift.add(d_min);
							m_vScale.add(new Double(d_max.doubleValue()-d_min.doubleValue()));
						}
						break;
					case 9:
						Double d_avg2;
						d_var = (Double)txnNumericStats.get("\""+sName2D+"V"+"\"");
						if (d_var.doubleValue() == 0.0d)
						{
							// The constant 1 is aliased with sName2D, so for names over 29
							// characters the view column takes the first 28 characters as its
							// name.
							sCase.append(MessageFormat.format(sString12a, new String[] {
									"1 \"" + sName2D + "\" "
							}));														
						}
						else
						{
							d_avg2 = (Double)txnNumericStats.get("\""+sName2D+"A"+"\"");
							sCase.append(MessageFormat.format(sString12, new String[] {
								sName, d_avg2.toString(), d_var.toString()
							}));			
	
							// Recorded only for a non-zero variance, with shift average and scale
							// SQRT(variance); average 50 and variance 25 store 50 and 5.
							if(context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE)) {
								m_vName.add(sName);
								m_vShift.add(d_avg2);
								m_vScale.add(new Double(Math.sqrt(d_var.doubleValue())));
							}
						}
						break;
						// Any other type passes the column through unchanged, quoted.
						default:
							sCase.append(MessageFormat.format("\"{0}\"",new String[] {sName}));
							break;				 	
					}
					sList.append(sCase.toString());
				}
				else
				{
					// Attributes without a scheme are selected unchanged.
					sName = "\"" + sName + "\"";
					sList.append("  " + sName);
				}				
			}
		}

		
		m_queryResults.setLength(0);

		// The preview runs the same select list against the source table without creating
		// anything.
		sQuery = MessageFormat.format(sString2, new String[] {
				sList.toString(), m_dataState.getSelectedSchemaName(), m_dataState.getSelectedTableName()
		});
		m_queryResults.append(sQuery);

		// Create the View SQL
		sQuery = MessageFormat.format(sString1, new String[] {
			DM4JConnectionManager.getUser(), DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName()), sList.toString(), m_dataState.getSelectedSchemaName(), m_dataState.getSelectedTableName()
		});
		// The view goes into the connected user's schema, with quotes trimmed from the view name
		// before sString1 adds its own.
		StringBuffer sqlBuf = new StringBuffer(sQuery);
		
		// create the comment stmt
		sQuery = MessageFormat.format(sString0, new String[] {
				DM4JConnectionManager.getUser(), DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName()), TransformsDirector.getReplacedString(m_nameState.getViewComment(), "'", "''")
		});				
		StringBuffer commentBuf = new StringBuffer(sQuery);
		
		int stmtArraySize = 2;
		int compCount = complexCols.size();
		
		ComplexDataStructure input = dataSource.getInputCDS();
		ComplexDataStructure output = dataSource.getOutputCDS();
		
		// Two slots for the main view and its comment, plus one CREATE VIEW and one COMMENT per
		// complex attribute; three complex attributes give 2 + 3 + 3 = 8 statements.
		stmtArraySize += compCount + compCount;
		StringBuffer[] complexBuf = new StringBuffer[stmtArraySize];

		// set the first two statements.		
		complexBuf[0] = sqlBuf;
		complexBuf[1] = commentBuf;
		
		if (stmtArraySize > 2)
		{
			// Hashtable enumeration order is unspecified, so the complex pairs can come in any
			// order, but each pair is always its view followed by its comment.
			Enumeration e = complexCols.keys();
			int index = 2;
			
			while (e.hasMoreElements())
			{
				StringBuffer caseBuf = new StringBuffer();	
				String sCName = null;
				StringBuffer sComplexCase = new StringBuffer(100);
				
				sCName = (String)e.nextElement();
				scheme = (NormalizeScheme)complexCols.get(sCName);
				
				// get the position of this name and rectify it with what we have.
				
				sAttrComponent = dataSource.getComplexAttribute(dataSource.getAttributeRow(sCName));
				// The stored name is mapped back to its row and complex component, whose input and
				// output TXColumns give the source and target locations.
				TXColumn inCol = input.getTXColumn(sAttrComponent);
				TXColumn outCol = output.getTXColumn(sAttrComponent);
								
				// From here on the output value column name replaces the attribute name, both in
				// the formula and in the statistics keys.
				sCName = outCol.getValueColumn();
				
				sName = sCName;
				String sName2D = sName;
				// keys are built from names truncated to 28 characters
				if(sName.length()>29)
				{
					sName2D = sName.substring(0,28);
				}				
				
				if(scheme!=null) {
					// Distinct values matter only for the activity-guide entries of types 8 and 9,
					// which record one entry per value.
					Vector vDistinctValues = dataSource.getDistinctValues(sAttrComponent);
					switch(scheme.getType()) {		
					case 2:
						sComplexCase.append(MessageFormat.format(sString4, new String[] {
								sCName, new StringBuffer().append(scheme.getArg1()).append("").toString()
						}));
						break;
					case 1:
						sComplexCase.append(MessageFormat.format(sString3, new String[] {
								sCName
						}));

						break;
					case 3:
						sComplexCase.append(MessageFormat.format(sString5, new String[] {
								sCName, new StringBuffer().append(scheme.getArg1()).append("").toString(), new StringBuffer().append(scheme.getArg2()).append("").toString()
						}));
						break;
					case 4:
						sComplexCase.append(MessageFormat.format(sString6, new String[] {
								sCName, new StringBuffer().append(scheme.getArg1()).append("").toString()
						}));
						break;
					case 5:
						sComplexCase.append(MessageFormat.format(sString7, new String[] {
								sCName
						}));						
						break;
					case 6:
						Double d_avg = (Double)txnNumericStats.get("\""+DM4JStringUtils.trimDoubleQuotes(sName2D)+"A"+"\"");
						sComplexCase.append(MessageFormat.format(sString8, new String[] {
								sCName, d_avg.toString()
						}));
						break;
					case 7:
						Double d_var = (Double)txnNumericStats.get("\""+DM4JStringUtils.trimDoubleQuotes(sName2D)+"V"+"\"");
						if (d_var.doubleValue() == 0.0d)
						{
							sComplexCase.append(MessageFormat.format(sString11a, new String[] {
									new StringBuffer().append(scheme.getArg2()).append("").toString(), sCName
							}));							
						}
						else
						{
							Double d_avg2 = (Double)txnNumericStats.get("\""+DM4JStringUtils.trimDoubleQuotes(sName2D)+"A"+"\"");
							sComplexCase.append(MessageFormat.format(sString9, new String[] {
									sCName, new StringBuffer().append(scheme.getArg1()).append("").toString(), new StringBuffer().append(scheme.getArg2()).append("").toString(), d_var.toString(), d_avg2.toString()
							}));
						}
						break;
					case 8:
						Double d_min = (Double)txnNumericStats.get("\""+DM4JStringUtils.trimDoubleQuotes(sName2D)+"N"+"\"");
						Double d_max = (Double)txnNumericStats.get("\""+DM4JStringUtils.trimDoubleQuotes(sName2D)+"X"+"\"");
	
						if(d_min.compareTo(d_max) == 0)
						{
							sComplexCase.append(MessageFormat.format(sString11a, new String[] {
								new StringBuffer().append(scheme.getArg2()).append("").toString(), sCName
							}));						
						}
						else
						{
							sComplexCase.append(MessageFormat.format(sString10, new String[] {
								sCName, new StringBuffer().append(scheme.getArg1()).append("").toString(), new StringBuffer().append(scheme.getArg2()).append("").toString(), d_min.toString(), d_max.toString()
							}));						
						}
						// Each distinct value gets the same shift and scale, which keeps the
						// vectors parallel; a null value list records nothing.
						if(context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE) && vDistinctValues != null) {
							for(int i1=0 ; i1 < vDistinctValues.size() ; i1++)
							{
								m_vName.add(vDistinctValues.elementAt(i1));
								m_vShift.add(d_min);
								m_vScale.add(new Double(d_max.doubleValue()-d_min.doubleValue()));
							}
						}
						break;
					case 9:
						d_var = (Double)txnNumericStats.get("\""+DM4JStringUtils.trimDoubleQuotes(sName2D)+"V"+"\"");
						if (d_var.doubleValue() == 0.0d)
						{
							sComplexCase.append(MessageFormat.format(sString12a, new String[] {
									"1 \"" + sCName + "\""
							}));														
						}
						else
						{
							Double d_avg2;
							d_avg2 = (Double)txnNumericStats.get("\""+DM4JStringUtils.trimDoubleQuotes(sName2D)+"A"+"\"");
							sComplexCase.append(MessageFormat.format(sString12, new String[] {
								sCName, d_avg2.toString(), d_var.toString()
							}));			
	
							if(context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE) && vDistinctValues != null) {
								for(int i1=0 ; i1 < vDistinctValues.size() ; i1++)
								{
									m_vName.add(vDistinctValues.elementAt(i1));
									m_vShift.add(d_avg2);
									m_vScale.add(new Double(Math.sqrt(d_var.doubleValue())));
								}
							}
						}
					break;
						default:
							sComplexCase.append(MessageFormat.format("\"{0}\"",new String[] {sCName}));
							break;
					}
					caseBuf.append(sComplexCase.toString());
				}
				else
				{
					sCName = "\"" + sCName + "\"";
					caseBuf.append("  " + sCName);
				}
				
				
				// now create the statements for this component as well.
				
				String[] inStat = new String[] {
						 outCol.getDataLocation(),
						 "\"" + DM4JStringUtils.trimDoubleQuotes(inCol.getTxColumnCaseId()) + "\"",
						 "\"" + DM4JStringUtils.trimDoubleQuotes(inCol.getNameColumn()) + "\"",
						 caseBuf.toString(),
						 inCol.getDataLocation()
				 };

				 // The complex view is created at the output data location and selects the
				 // re-quoted case id and name column plus the formula from the input data
				 // location.
				 complexBuf[index++] = new StringBuffer(MessageFormat.format(sString11, inStat)); 
				 String[] cStat = new String[] {
						 outCol.getDataLocation(),
						 ResourceUtilities.getstateExceptionMessage("NORMALIZE_COMMENT_TEMPLATE", new String[] {
								 inCol.getTxSchemaName(),
								 inCol.getTxTableName()
						 }
						 ) 
				 };
				 
				 // The comment text comes from a resource template filled with the input schema
				 // and table names.
				 complexBuf[index++] = new StringBuffer(MessageFormat.format(sString01, cStat));
			}
		
		}
		// Replaces the inherited statement array, with the main view and its comment first.
		m_stmtComponentArray = complexBuf;
		
		getWizardState().setNewTranformName(DM4JConnectionManager.getUser(), m_nameState.getViewName(), true );
	}	
	
	
	
	/**
	 * Does anything only in the activity guide. The normalization table is built from the three
	 * vectors only when they are non-empty and of equal length, and the activity's normalize step
	 * is then pointed at it. The output data descriptor is set from the output structure in either
	 * case.
	 */
	public void executeHiddenSQLStatements() throws Exception {
		WizardState state = getWizardState();
		BrowserContext context = state.getBrowserContext();

		if(context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE)) {
			// Only construct2D fills these vectors, so after constructTrans they hold whatever an
			// earlier construct2D run left, or nothing.
			if((0!=m_vName.size())&&(m_vName.size()==m_vShift.size())&&(m_vName.size()==m_vScale.size())){
				NormalizeDataSource dataSource	 = m_dataState.getModel();
				//Create normalization table
				dataSource.createNormalizationTable(m_vName,m_vShift,m_vScale);
				
				//add assoc with activity
				context.getActivity().findNormalizeStep().setNormalizationTable(
						new Table(dataSource.getUserScemaName(), dataSource.getNormalizationTableName()));
			}			
			NormalizeDataSource dataSource	 = m_dataState.getModel();
			TransformWizardState transformWizardState = (TransformWizardState) state;
			ComplexDataStructure outputCDS = dataSource.getOutputCDS(); 
			transformWizardState.setOutputDataDescriptor(outputCDS);
		}			
	}	
	
	/**
	 * Builds one view over transactional rows of sequence id, attribute name and value. Each
	 * attribute with a scheme adds a WHEN branch that matches the attribute-name column against
	 * its name and rewrites the value column; rows matching no branch keep their value.
	 */
	public void constructTrans() throws Exception {
		String s1 = "COMMENT ON TABLE \"{0}\".\"{1}\" IS ''{2}''";						
		String s2 = "CREATE VIEW \"{0}\".\"{1}\" \nAS \nSELECT \n  \"{2}\", \n  \"{3}\", \n  {4} \nFROM \"{5}\".\"{6}\"";		
		String s3 = "SELECT \n  \"{0}\", \n  \"{1}\", \n  {2} \nFROM \"{3}\".\"{4}\"";		
		// Wraps one chunk of WHEN branches; its ELSE receives either the next nested CASE or the
		// quoted value column.
		String s4 = 
			"CASE \n" +
			"{0} \n" +
			"    ELSE \n" +
			"    {1} \n" +
			"  END";
		// Example with attribute column NAME, value column VAL and attribute AGE: s5 gives WHEN
		// "NAME" = 'AGE' THEN EXP("VAL").
		String s5 = 
			"    WHEN \"{0}\" = ''{1}'' THEN EXP(\"{2}\")";
		String s6 = 
			"    WHEN \"{0}\" = ''{1}'' THEN LN(\"{2}\" + {3})";
		String s7 = 
			"    WHEN \"{0}\" = ''{1}'' THEN LN((\"{2}\" - {3}) / ({4} - \"{2}\"))";
		String s8 = 
			"    WHEN \"{0}\" = ''{1}'' THEN LOG(10, \"{2}\" + {3})";
		String s9 = 
			"    WHEN \"{0}\" = ''{1}'' THEN SQRT(\"{2}\")";
		String s10 = 
			"    WHEN \"{0}\" = ''{1}'' THEN (1 / EXP({3} - \"{2}\"))";				
		// Same formula as sString9 in construct2D with the attribute test added: {3} arg1, {4}
		// arg2, {5} variance, {6} average.
		String s11 = 
			"    WHEN \"{0}\" = ''{1}'' THEN (SQRT({3} / {5}) * (\"{2}\" + ({4} - {6})))";				
		String s11a = 
			"    WHEN \"{0}\" = ''{1}'' THEN {2}";								
		String s12 = 
			"    WHEN \"{0}\" = ''{1}'' THEN (ROUND((\"{2}\" - {5}) / ({6} - {5}),15) * ({4} - {3}) + {3})";
		String s12a = 
			"    WHEN \"{0}\" = ''{1}'' THEN {2}";								
		String s13 = 
			"    WHEN \"{0}\" = ''{1}'' THEN ((\"{2}\" - {3}) / SQRT({4}))";
		String s13a = 
			"    WHEN \"{0}\" = ''{1}'' THEN {2}";								
		
		StringBuffer sInnerCase = new StringBuffer(100);
		String sQuery = null;

		NormalizeDataSource dataSource	 = m_dataState.getModel();
		NormalizeScheme scheme;
		
		// Column names in the transactional table; every pattern inserts them quoted.
		String seqID = m_dataState.getSequenceIDMapping();
		String attr = m_dataState.getAttributeNameMapping();
		String value = m_dataState.getValueMapping();		
		
		// Keys here are unquoted, as getTxnNumericStats stores them, and are looked up that way
		// below.
		HashMap txnNumericStats = getTxnNumericStats();
		
		String sName = null;
		int i, rowCount = dataSource.getRowCount(); 
		StringBuffer sCase = new StringBuffer();
		ArrayList caseStatements = new ArrayList();
		
		
		// whenthencount starts at 1 for the ELSE and is reset to 1 after each flush, so a chunk
		// closes when it reaches 127 branches: 126 WHENs plus the ELSE.
		int maxWhenThenPerCaseStatement = 128;
		int whenthencount = 1; // include the default statement

		for (i = 0; i < rowCount; i++)
		{	
			scheme = (NormalizeScheme)dataSource.getData(NormalizeDataSource.ATTRIBUTE_META_IDX, i);
			sName = (String)dataSource.getData(NormalizeDataSource.ATTRIBUTE_NAME_IDX, i);
			String sName2D = sName;
			
			if(sName.length() >29)
			{
				sName2D = sName.substring(0,28);
			}			
			// Quotes are doubled so the name can sit inside the ''{1}'' literal; ab'c becomes
			// 'ab''c'.
			String sNameLiteral = TransformsDirector.getReplacedString(sName, "'", "''");
				
			if(scheme!=null) {
				sInnerCase.setLength(0);
				switch(scheme.getType()) {		
					case 2:
						sInnerCase.append(MessageFormat.format(s6, new String[] {
								attr, sNameLiteral, value, new StringBuffer().append(scheme.getArg1()).append("").toString()
						}));
						whenthencount++;
						break;
					case 1:
						sInnerCase.append(MessageFormat.format(s5, new String[] {
								attr, sNameLiteral, value
						}));
						whenthencount++;
						break;
					case 3:
						sInnerCase.append(MessageFormat.format(s7, new String[] {
								attr, sNameLiteral, value, new StringBuffer().append(scheme.getArg1()).append("").toString(), new StringBuffer().append(scheme.getArg2()).append("").toString()
						}));
						whenthencount++;
						break;
					case 4:
						sInnerCase.append(MessageFormat.format(s8, new String[] {
								attr, sNameLiteral, value, new StringBuffer().append(scheme.getArg1()).append("").toString()
						}));
						whenthencount++;
						break;
					case 5:
						sInnerCase.append(MessageFormat.format(s9, new String[] {
								attr, sNameLiteral, value
						}));
						whenthencount++;
						break;
					case 6:
						Double d_avg = (Double)txnNumericStats.get(sName2D+"A");
	
						sInnerCase.append(MessageFormat.format(s10, new String[] {
								attr, sNameLiteral, value, d_avg.toString()
						}));
						whenthencount++;
						break;
					case 7:
						Double d_var = (Double)txnNumericStats.get(sName2D+"V");
						// Zero variance would divide by zero inside SQRT, so matched rows get the
						// constant arg2.
						if(d_var.doubleValue() == 0.0d)
						{
							sInnerCase.append(MessageFormat.format(s11a, new String[] {
									attr, sNameLiteral, new StringBuffer().append(scheme.getArg2()).append("").toString()
							}));							
						}
						else
						{
							Double d_avg2 = (Double)txnNumericStats.get(sName2D+"A");					
							sInnerCase.append(MessageFormat.format(s11, new String[] {
									attr, sNameLiteral, value, new StringBuffer().append(scheme.getArg1()).append("").toString(), new StringBuffer().append(scheme.getArg2()).append("").toString(), d_var.toString(), d_avg2.toString()
							}));
						}
						whenthencount++;
						break;
					case 8:
						Double d_min = (Double)txnNumericStats.get(sName2D+"N");
						Double d_max = (Double)txnNumericStats.get(sName2D+"X");
	
						if(d_min.compareTo(d_max) == 0)
						{
							sInnerCase.append(MessageFormat.format(s12a, new String[] {
								attr, sNameLiteral, new StringBuffer().append(scheme.getArg2()).append("").toString() 
							}));						
						}
						else
						{
							sInnerCase.append(MessageFormat.format(s12, new String[] {
								attr, sNameLiteral, value, new StringBuffer().append(scheme.getArg1()).append("").toString(), new StringBuffer().append(scheme.getArg2()).append("").toString(), d_min.toString(), d_max.toString()
							}));						
						}						
						whenthencount++;
						break;
					case 9:
						Double d_avg2;
						d_var = (Double)txnNumericStats.get(sName2D+"V");
						if(d_var.doubleValue() == 0.0d)
						{
							// With zero variance, matched rows get the constant 1.
							sInnerCase.append(MessageFormat.format(s13a, new String[] {
									attr, sNameLiteral, "1"
							}));														
						}
						else
						{
							d_avg2 = (Double)txnNumericStats.get(sName2D+"A");
							sInnerCase.append(MessageFormat.format(s13, new String[] {
									attr, sNameLiteral, value, d_avg2.toString(), d_var.toString()
							}));	
						}
						whenthencount++;
						break;
						// Any other type appends the quoted attribute name as is and does not
						// advance the branch count.
						default:
							sInnerCase.append(MessageFormat.format("\"{0}\"",new String[] {sName}));
							break;					 	
					}
				if(sCase.length() > 0)
				{
					sCase.append("\n");
				}
				sCase.append(sInnerCase.toString());
				// The chunk check runs only after an attribute with a scheme, so attributes
				// without one never close a chunk.
				if(whenthencount >= (maxWhenThenPerCaseStatement - 1))
				{
					caseStatements.add(sCase.toString());
					sCase.setLength(0);
					whenthencount = 1;
				}
			}			
		}
	
		// Leftover branches form the last chunk; when no attribute has a scheme, the list stays
		// empty.
		if(sCase.length()>0) {
			caseStatements.add(sCase.toString());
		}

		// nest the chunks so each CASE falls through to the next one
		sCase = new StringBuffer();
		int i6, numStatements = caseStatements.size(); 										
		if(numStatements > 0)
		{
			// Walks the chunks from last to first: the last closes with ELSE on the raw value
			// column, and each earlier chunk takes the text built so far as its ELSE, leaving the
			// first chunk outermost. Example: 300 branches split 126, 126, 48 give CASE c1 ELSE
			// CASE c2 ELSE CASE c3 ELSE "VAL" END END END.
			for (i6 = numStatements; i6 > 0; i6--)
			{	
				if(i6 == numStatements)
				{
					sName = (String)caseStatements.get(i6 - 1);
					sCase.append(MessageFormat.format(s4, new String[] {
							sName,  "\"" + value + "\""
					}));
					
				}
				else
				{
					sName = (String)caseStatements.get(i6 - 1);
					sName = MessageFormat.format(s4, new String[] {sName, sCase.toString()});
					sCase.setLength(0);
					sCase.append(sName);
				}
			}
		}
		
		// The trailing quoted name aliases the whole CASE back to the value column; with no chunks
		// sCase is empty and the value column is selected unchanged.
		sCase.append(" "  + "\"" + value + "\"");
		
		//Source Case is built
		
		m_queryResults.setLength(0);

		sQuery = MessageFormat.format(s3, new String[] {
				seqID, attr,  sCase.toString(), m_dataState.getSelectedSchemaName(), m_dataState.getSelectedTableName()
		});
		m_queryResults.append(sQuery);

		// Create the View SQL
		sQuery = MessageFormat.format(s2, new String[] {
				DM4JConnectionManager.getUser(), DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName()), seqID, attr, sCase.toString(), m_dataState.getSelectedSchemaName(), m_dataState.getSelectedTableName()
		});				
		StringBuffer sqlBuf = new StringBuffer(sQuery);
		
		// create the comment stmt
		sQuery = MessageFormat.format(s1, new String[] {
				DM4JConnectionManager.getUser(), DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName()), TransformsDirector.getReplacedString(m_nameState.getViewComment(), "'", "''")
		});				
		StringBuffer commentBuf = new StringBuffer(sQuery);

		// Only the view and its comment; this path produces no per-attribute statements.
		m_stmtComponentArray = new StringBuffer[] { sqlBuf, commentBuf };
		
		getWizardState().setNewTranformName(DM4JConnectionManager.getUser(), m_nameState.getViewName(), true );
	}	
	
	public String getConstructResults() throws Exception {
		return null;
	}
	
	public String getConstructResultsQueryOnly() throws Exception {
		return m_queryResults.toString();
	}
		
	public PLSQLPackage getConstructComponent() throws Exception {
		return null;
	}
		
	public ArrayList getPreviewColumns() throws Exception {
		return m_columns;
	}
	
	/**
	 * Resets the preview buffers and the component field. The three vectors and the statement
	 * array are left as they are; construct2D clears the vectors itself when it runs again.
	 */
	public void clear() throws Exception {
		m_componentResults = null;
		m_queryResults.setLength(0);
		m_results.setLength(0);
	}
}
