/*
 * Turns the choices of a stratified-sample wizard into Oracle SQL. construct reads the data, name,
 * target and settings steps and builds a query: for each target-value row of the settings table,
 * it keeps the rows whose ORA_HASH bucket falls below that row's limit. It then wraps the query in
 * a CREATE TABLE or CREATE VIEW statement and adds a COMMENT statement. Single-record data is
 * hashed on an added ROWNUM column, while multi-record data samples case IDs in a WITH clause and
 * joins them back to the source. construct must run before getConstructResultsQueryOnly, and it
 * stores the statements in m_stmtComponentArray.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.sql.PLSQLPackage;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CaseCountDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.StratifiedSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.StratifiedTargetState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class StratifiedDirector extends TransformsDirector
{
	/**
	 * Wizard steps looked up by step type at the start of construct; each cast throws
	 * ClassCastException if the wizard holds a different state type for that step.
	 */
	CaseCountDataState m_dataState;
	TableViewNameState m_nameState;
	StratifiedTargetState m_targetState;
	StratifiedSettingsState m_settingsState;
	FinishState m_finishState;

	private StringBuffer m_results = new StringBuffer();
	/**
	 * Holds the sampling query without the CREATE prefix once construct has run; before that it is
	 * empty, so getConstructResultsQueryOnly returns an empty string.
	 */
	private StringBuffer m_queryResults = new StringBuffer();
	private TransformPLSQLPackage m_componentResults = null;

	public StratifiedDirector(TransformWizardState state)
	{
		super(state);
	}

	@Override
	public void construct() throws Exception
 {
		m_dataState = (CaseCountDataState) getWizardState().getStep(
				StepType.DATA_STEP);
		m_nameState = (TableViewNameState) getWizardState().getStep(
				StepType.NAME_STEP);
		m_targetState = (StratifiedTargetState) getWizardState().getStep(
				StepType.SETTING_STEP);
		m_settingsState = (StratifiedSettingsState) getWizardState().getStep(
				StepType.SETTING_STEP_1);
		m_finishState = (FinishState) getWizardState().getStep(
				StepType.FINISH_STEP);

		// data source
		boolean isMultipleRecordCaseFormat = m_dataState
				.isMultipleRecordCaseFormat();

		// name and schema
		boolean isTableChosen = m_nameState.getCreateTable();

		String createTypeClause, tableViewCreateType;
		if (isTableChosen)
		{
			createTypeClause = "TABLE";
			tableViewCreateType = "TABLE";
		} else
		{
			createTypeClause = "VIEW";
			tableViewCreateType = "VIEW";
		}

		String escapedSourceSchemaName = m_dataState.getSelectedSchemaName();
		String escapedSourceTableName = m_dataState.getSelectedTableName();
		// Double quotes make Oracle treat the schema and table names as case-sensitive quoted
		// identifiers.
		String sourceTableClause = "\"" + escapedSourceSchemaName + "\"" + "."
				+ "\"" + escapedSourceTableName + "\"";

		String adjustedTransformName = DM4JStringUtils
				.trimDoubleQuotes(m_nameState.getViewName());

		// The new object is created in the connected user's schema, which may differ from the
		// source schema in sourceTableClause.
		String escapedSchemaName = DM4JConnectionManager.getUser();
		String escapedObjectName = DM4JStringUtils
				.trimDoubleQuotes(m_nameState.getViewName());
		String schemaAndType = "\"" + escapedSchemaName + "\"";
		String objectName = "\"" + escapedObjectName + "\"";
		String escapedObject = schemaAndType + "." + objectName;

		String comment = m_nameState.getViewComment();

		String targetColumnName = m_targetState.getTargetColumnName();
		targetColumnName = "\"" + targetColumnName + "\"";
		String caseIDCol = null;
		String sequenceIdColumnName = null;
		String attrName = null;

		// columns: [0] target value, [1] total case count, [4] hash limit
		ArrayList[] tableModelContainer = m_settingsState.getTableModel()
				.getTableContents();

		StringBuffer whereBuffer;
		// Multi record case format: sample the sequence IDs in a CTE, then
		// join back to the source table.
		if (isMultipleRecordCaseFormat)
		{
			// Both names come from the sequence ID mapping: caseIDCol is selected and hashed
			// inside the WITH clause, and sequenceIdColumnName joins that clause back to the
			// source table.
			caseIDCol = "\"" + m_dataState.getSequenceIDMapping() + "\"";
			sequenceIdColumnName = "\"" + m_dataState.getSequenceIDMapping()
					+ "\"";
			attrName = "\"" + m_dataState.getAttributeNameMapping() + "\"";
			String attrValue = "\"" + m_dataState.getValueMapping() + "\"";

			// The target column name becomes a string literal compared against the attribute-name
			// column, so single quotes are doubled, e.g. A'B becomes A''B.
			String escapedTargetColumnName = TransformsDirector
					.getReplacedString(m_targetState.getTargetColumnName(),
							"'", "''");

			whereBuffer = new StringBuffer("WITH sampleseqids AS (");
			whereBuffer.append(MessageFormat.format(
					SQL_TEMPLATES.QUERY_SAMPLE_XNL_DATA_PREFIX, caseIDCol,
					sourceTableClause));

			int targetTableNum = tableModelContainer[0].size();
			for (int i = 0; i < targetTableNum; i++)
			{
				// Example: a total case count of 1000 and a hash limit of 200 give
				// ORA_HASH(caseId, 999, seed), a bucket from 0 to 999, and keep buckets 0 to 199,
				// about 20% of this value's cases; the same seed picks the same cases each run.
				long totalCaseNum = (Long) tableModelContainer[1].get(i);
				long hashLimit = (Long) tableModelContainer[4].get(i);
				Object targetValue = tableModelContainer[0].get(i);
				// Non-numeric values become quoted SQL literals with doubled quotes, numbers are
				// passed on as Number objects, and null selects the IS NULL template.
				if (targetValue != null && !(targetValue instanceof Number))
				{
					targetValue = "'"
							+ TransformsDirector.getReplacedString(
									targetValue.toString(), "'", "''") + "'";
				}

				// Counts, seed and limit are passed as strings so MessageFormat inserts them as
				// they are, without locale number formatting such as grouping separators.
				whereBuffer.append(MessageFormat.format(
						targetValue == null ? SQL_TEMPLATES.QUERY_SAMPLE_XNL_DATA_NULL_VALUE
								: SQL_TEMPLATES.QUERY_SAMPLE_XNL_DATA, attrName,
						escapedTargetColumnName, attrValue,
						targetValue, caseIDCol,
						totalCaseNum + "", m_settingsState.getRandomSeed()
								+ "", hashLimit + ""));
				// Conditions are joined with OR; with an empty settings table no condition is
				// appended after WHERE.
				if (i != targetTableNum - 1)
				{
					whereBuffer.append(" OR ");
				}
			}

			// Joining on the sequence ID returns every source row of each sampled case, not only
			// the row holding the target attribute.
			whereBuffer.append(") \nSELECT t.* FROM sampleseqids s, "
					+ sourceTableClause + " t WHERE s." + sequenceIdColumnName
					+ " = " + "t." + sequenceIdColumnName);

		} else
		{
			// Listing the source columns explicitly lets the outer select leave out the RNUM
			// column that the prefix template adds.
			Vector<String> columnNames = DatabaseMetadata.getColumnNames(
					getWizardState().getConnection(),
					m_dataState.getSelectedSchemaName(),
					m_dataState.getSelectedTableName());
			StringBuffer exceptAddedRowNumColumnsBuf = new StringBuffer();
			int columnCount = columnNames.size();
			for (int columnCounter = 0; columnCounter < columnCount; columnCounter++)
			{
				String columnName = columnNames.get(columnCounter);
				columnName = "\"" + columnName + "\"";
				exceptAddedRowNumColumnsBuf.append(columnName);

				if (columnCounter < (columnCount - 1))
				{
					exceptAddedRowNumColumnsBuf.append(", ");
				}
			}

			whereBuffer = new StringBuffer();
			whereBuffer.append(MessageFormat.format(
					SQL_TEMPLATES.QUERY_SAMPLE_2D_DATA_PREFIX,
					exceptAddedRowNumColumnsBuf.toString(), sourceTableClause));

			int targetTableNum = tableModelContainer[0].size();

			for (int i = 0; i < targetTableNum; i++)
			{
				String cellValue;
				long totalCaseNum = (Long) tableModelContainer[1].get(i);
				long hashLimit = (Long) tableModelContainer[4].get(i);
				if (tableModelContainer[0].get(i) == null)
				{
					whereBuffer.append(MessageFormat.format(
							SQL_TEMPLATES.QUERY_SAMPLE_2D_DATA_NULL_VALUE,
							targetColumnName,
							totalCaseNum + "", m_settingsState.getRandomSeed()
									+ "", hashLimit + ""));
					cellValue = null;
				} else if (m_settingsState.isAttrValNumber())
				{
					// Numeric targets go through Double.toString, e.g. 5 becomes 5.0, which Oracle
					// compares as a number.
					cellValue = ((Double) (((Number) tableModelContainer[0]
							.get(i)).doubleValue())).toString();
				} else
				{
					// Other values become quoted literals with single quotes doubled, e.g. O'K
					// becomes 'O''K'.
					cellValue = "'"
							+ TransformsDirector.getReplacedString(
									tableModelContainer[0].get(i).toString(),
									"'", "''") + "'";
				}

				// cellValue is null only in the null branch, whose IS NULL condition has already
				// been appended.
				if (cellValue != null)
				{
					whereBuffer.append(MessageFormat.format(
							SQL_TEMPLATES.QUERY_SAMPLE_2D_DATA,
							targetColumnName, cellValue, totalCaseNum + "",
							m_settingsState.getRandomSeed() + "", hashLimit
									+ ""

							));
				}

				if (i != targetTableNum - 1)
				{
					whereBuffer.append(" OR ");
				}
			}

		}

		Object[] messageArg = new Object[2];
		messageArg[0] = createTypeClause;
		messageArg[1] = escapedObject;

		StringBuffer createClauseBuffer = new StringBuffer(MessageFormat.format(
				SQL_TEMPLATES.CREATE_TABLE_PREFIX, messageArg));

		createClauseBuffer.append(whereBuffer.toString());

		String nameClause = "COMMENT ON TABLE " + escapedObject + " IS ";
		String escapedString = TransformsDirector.getReplacedString(
				comment, "'", "''");
		String commentValue = "'" + escapedString + "'";
		String commentClause = nameClause + commentValue;
		StringBuffer commentBuffer = new StringBuffer(commentClause);

		// Only the query part is kept for getConstructResultsQueryOnly; the CREATE and COMMENT
		// text go into the statement array.
		m_queryResults = whereBuffer;

		// Two fixed slots for the create and comment statements, plus two slots per input column
		// map entry when launched from the activity guide; the array is handed to
		// createCDSDataStructureAndSQL with start index 2.
		int minSize = 2;
		BrowserContext ctxt = getWizardState().getBrowserContext();
		ComplexDataStructure inputCDS = null;
		ComplexDataStructure outputCDS = null;
		// inputCDS is set only for this launch point, and the later check repeats the same
		// condition; otherwise outputCDS stays null and a null output descriptor is stored.
		if (ctxt.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
		{
			inputCDS = ctxt.getInputDataDescriptor();
			// add output CDS
			minSize += inputCDS.getColumnMap().size() * 2;
		}

		StringBuffer[] stmtComponentArray = new StringBuffer[minSize];

		// [0] create statement, [1] comment statement
		stmtComponentArray[0] = new StringBuffer(createClauseBuffer.toString());

		stmtComponentArray[1] = new StringBuffer(commentBuffer.toString());

		if (ctxt.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))
		{
			String outputCDSName = "Stratified Sample Output";
			String outputCaseSchema = inputCDS.getCaseSchema();
			String outputCaseTable = inputCDS.getCaseTable();
			outputCDS = createCDSDataStructureAndSQL(inputCDS, outputCDSName,
					outputCaseSchema, outputCaseTable, adjustedTransformName,
					tableViewCreateType, stmtComponentArray, 2);
		}

		m_stmtComponentArray = stmtComponentArray;
		// !isTableChosen is true when a view was created.
		getWizardState().setNewTranformName(
				DM4JConnectionManager.getUser(),
				adjustedTransformName, !isTableChosen);
		getWizardState().setOutputDataDescriptor(outputCDS);

	}

	@Override
	public String getConstructResults() throws Exception
{
		// Always null; the generated SQL is exposed through getConstructResultsQueryOnly and
		// m_stmtComponentArray.
		return null;
	}
	
	@Override
	public String getConstructResultsQueryOnly() throws Exception
{
		return m_queryResults.toString();
	}
	
	@Override
	public PLSQLPackage getConstructComponent() throws Exception
 {
		return null;
	}

	/**
	 * Variants that join the source to a table of VALUE and SAMPLE_PERCENTAGE; sign(rownum)-1 is
	 * zero for each returned row, so a row is kept when a random value in [0,1) is at most
	 * SAMPLE_PERCENTAGE.
	 */
	interface SQL_TEMPLATES_WITH_TMP_TABLE
	{
		public static final String QUERY_SAMPLE_2D_DATA = "SELECT /*+ noparallel(t)*/ t.* FROM {0} t, {1} tmp WHERE "
				+ "t.{2}=tmp.VALUE and sign(rownum)-1+dbms_random.value <= tmp.SAMPLE_PERCENTAGE";
		// query_sample_xnl_data_with_one_unknown_attr_value
		public static final String QUERY_SAMPLE_XNL_DATA = "SELECT * FROM "
				+ "(SELECT /*+ noparallel(t)*/ originalTable.* FROM "
				+ "(SELECT DISTINCT {3} FROM " + " {0} t, {1} tmp"
				+ " WHERE t.{4}='{2}' and t.{5}=tmp.VALUE "
				+ "and sign(rownum)-1+dbms_random.value <= tmp.SAMPLE_PERCENTAGE) "
				+ "sampleSeqIds, " + "{0} originalTable "
				+ "WHERE sampleSeqIds.{3}=originalTable.{3}";

		public static final String CREATE_TABLE_PREFIX = "CREATE {0} {1} AS ";

	}

	interface SQL_TEMPLATES
	{
		public static final String QUERY_SAMPLE_XNL_DATA_PREFIX = "SELECT {0} FROM {1} WHERE \n";

		/**
		 * Doubled quotes are MessageFormat escapes for one literal quote, so ''{1}'' yields the
		 * target column name in quotes; {3} is inserted unquoted because the caller already quoted
		 * non-numeric values.
		 */
		public static final String QUERY_SAMPLE_XNL_DATA = "( {0}=''{1}'' AND {2}={3} AND ORA_HASH({4},({5}-1),{6}) < {7} ) \n";

		// Multi record case format, an IS NULL query is used when the target value is null.
		public static final String QUERY_SAMPLE_XNL_DATA_NULL_VALUE = "( {0}=''{1}'' AND {2} IS NULL AND ORA_HASH({4},({5}-1),{6}) < {7} ) \n";

		/**
		 * The no_merge hint keeps the inline view from being merged into the outer query, so RNUM
		 * numbers the source rows before the hash filter is applied.
		 */
		public static final String QUERY_SAMPLE_2D_DATA_PREFIX = "SELECT {0} "
				+ "\nFROM (SELECT /*+ no_merge */ t.*, ROWNUM RNUM FROM {1} t) "
				+ "\nWHERE \n";

		/**
		 * Arguments: {0} target column, {1} value literal, {2} total case count, {3} seed, {4}
		 * hash limit.
		 */
		public static final String QUERY_SAMPLE_2D_DATA = "( {0}={1} and ORA_HASH(RNUM,({2}-1),{3}) < {4} ) \n";

		// 2D-Case format, we should add isnull query when the cell value is
		// null.
		public static final String QUERY_SAMPLE_2D_DATA_NULL_VALUE = "( {0} IS NULL and ORA_HASH(RNUM,({1}-1),{2}) < {3} ) \n";

		/**
		 * Ends with a newline so the sampling query starts on its own line after AS.
		 */
		public static final String CREATE_TABLE_PREFIX = "CREATE {0} {1} AS \n";

	}

}
