/*
 * Builds a four-column grid of target values for prior settings: value, row count, current
 * distribution and original distribution, with both distributions as percentages. createData fills
 * it from a database query that groups a table's target column, or from a value-to-count map when
 * one was passed in. After either load, the largest entry of each percentage column is adjusted so
 * the column sums to 100. getPriors turns the grid back into a value-to-count map, and clone
 * copies another source's headers and cells.
 */
package oracle.dmt.dm4j.datasources;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import javax.datamining.resource.Connection;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

public class TargetValueDataSource extends DM4JDataSource
{
	protected String[] m_columns = null;

	protected static final int COLUMN_COUNT = 4;

	/**
	 * Map of target value to Integer count; when non-null, createData loads from it instead of the
	 * database.
	 */
	protected HashMap m_prior = null;

	public static final int TARGET_VALUE = 0;

	public static final int TARGET_VALUE_COUNT = 1;
  
	public static final int CURRENT_DISTRIBUTION = 2;

	public static final int ORIGINAL_DISTRIBUTION = 3;

  /**
   * Alias of ORIGINAL_DISTRIBUTION, so target weights and the original distribution share one grid
   * column.
   */
  public static final int TARGET_WEIGHT = ORIGINAL_DISTRIBUTION;
  
  protected String m_targetAttributeName;
  
	public TargetValueDataSource()
	{
		// Resolves to the map constructor with a null map, so createData takes the database path.
		this(null);
	}

  /**
   * This constructor will load values from our database
   */
	public TargetValueDataSource(Connection conn, String schema, String tableName, String targetAttributeName)
	{
		super(conn, schema, tableName);
    m_targetAttributeName = targetAttributeName;
	}
  
	// This constructor will load values from the hashmap passed in
	public TargetValueDataSource(HashMap prior)
	{
		super(null);

		m_prior = prior;
	}


	/**
	 * Maps each value to its Integer count, not its percentage; a value that occurs in two rows
	 * keeps the later row's count.
	 */
	public HashMap getPriors() throws Exception
	{
		HashMap priors = new HashMap(); 

		for (int i = 0; i < getRowCount(); i++)
		{
      String target = (String) getData(TARGET_VALUE, i);
      Integer valueCount = (Integer)getData(TARGET_VALUE_COUNT, i);
			priors.put(target, valueCount);
		}

		return priors;
	}
  
	protected void createData() throws SQLException
	{
		if (m_prior == null)
		{
      createDataFromDB();
		}
		else
		{
      createDataFromPrior();
		}
	}

  /**
   * Two passes over the map: the first sums all counts, the second turns each count into a share
   * of that sum. Example: counts 1, 1 and 1 give 33.333...% each in both distribution columns. If
   * every count is 0, each share is 0/0, which is NaN. Rows follow the map's key iteration order,
   * which for a HashMap is unsorted.
   */
  protected void createDataFromPrior() throws SQLException
  {
    int total_target_weight = 0;
    int temp = 0;
    int count = 0;

    Iterator it1 = m_prior.keySet().iterator();
    while (it1.hasNext())
    {
      total_target_weight += ((Integer) m_prior.get(it1.next())).intValue();
      count++;
    }

    int row = 0;
    Iterator it2 = m_prior.keySet().iterator();
    while (it2.hasNext())
    {
      String key = (String) it2.next();
      int current_distribution = ((Integer) m_prior.get(key)).intValue();
      double percentage = (double) current_distribution / total_target_weight
          * 100;

      addRows(row, 1);
      setData(TARGET_VALUE, row, key);
      setData(TARGET_VALUE_COUNT, row, new Integer(current_distribution));
      setData(ORIGINAL_DISTRIBUTION, row, new Double(percentage));
      setData(CURRENT_DISTRIBUTION, row, new Double(percentage));
      row++;
    }

    fudgePercentageTo100(ORIGINAL_DISTRIBUTION);
    fudgePercentageTo100(CURRENT_DISTRIBUTION);
  }

	protected void createDataFromDB() throws SQLException
	{
    java.sql.Connection conn = m_conn;
		// Names go inside double quotes, so they are matched case-sensitively, and embedded quotes
		// are doubled first so each name stays inside its quotes.
		String table = escapeIdentifier(m_table);
    String schema = escapeIdentifier(m_schema);
    String targetAttributeName = escapeIdentifier(m_targetAttributeName);
    
    // subquery1 counts rows per non-null target value, and subquery2 counts all rows with a
    // non-null target. The outer query cross-joins them, so TOTAL repeats on every row and each
    // share is rounded to four places. Example: counts 2 and 1 give 66.6667 and 33.3333. With no
    // ORDER BY, row order is whatever the database returns.
    String subquery1 =  "select  \"" + targetAttributeName + "\" as VALUE, "+
                        "COUNT(*) as VALUE_COUNT "+
                        "from \"" + schema + "\".\"" + table+ "\" "+
                        "group by \"" + targetAttributeName + "\" "+
                        "having \"" + targetAttributeName + "\" is not null ";
                        
    String subquery2 = "select  COUNT(*) as TOTAL from \"" + schema + "\".\"" + table+ "\" "+
                       "where \"" + targetAttributeName + "\" is not null ";
    String query =     "select  e.VALUE, e.VALUE_COUNT, ROUND((e.VALUE_COUNT/TOTAL)*100,4) as CURRENT_DISTRIBUTION, f.TOTAL from ("+ subquery1 + ") e, "+
                       "     (" + subquery2 + ") f ";

		CallableStatement cstmt =null;
    ResultSet rset = null;
            
		try
		{
			cstmt = conn.prepareCall(query);
			rset = cstmt.executeQuery();
 
			double d1_Original = 0;
      double TotalCount = 0;
      int TotalRows = 0;
			int row = 0;
			while (rset.next())
			{
				if(TotalRows == 0)
					TotalRows = rset.getInt(("TOTAL"));
      
        addRows(row, 1);
				setData(TARGET_VALUE, row, rset.getString(1));
        
				int value_count = rset.getInt(2);
				setData(TARGET_VALUE_COUNT, row, new Integer(value_count));

				double currentDistribution = rset.getDouble(3);
        d1_Original = currentDistribution;
				Double d = new Double(currentDistribution);
        
				setData(CURRENT_DISTRIBUTION, row, d);

				// The original distribution starts out equal to the current distribution
				setData(ORIGINAL_DISTRIBUTION, row, new Double(d1_Original));

				row += 1;
			}
			// Rounding to four places can leave a sum such as 99.9999; these calls put the
			// remainder on the largest row of each column.
			fudgePercentageTo100(CURRENT_DISTRIBUTION);
			fudgePercentageTo100(ORIGINAL_DISTRIBUTION);
		}
		finally
		{
			if (cstmt != null)
				cstmt.close();
      if (rset != null)
        rset.close();
		}
	}

	// Doubles embedded quotes so a name stays inside its quoted identifier
	protected static String escapeIdentifier(String name)
	{
		// Example: a name a"b becomes a""b, while null passes through as null.
		return name == null ? null : name.replace("\"", "\"\"");
	}

	// Our DataSource interface methods
	protected ArrayOneDModel createColumns() throws Exception
	{
		// Header texts come from resource lookups, one per column constant above.
		addColumns(0, COLUMN_COUNT);
		m_columns = new String[COLUMN_COUNT];
		m_columns[TARGET_VALUE] = ResourceUtilities
				.getUILabel("PRIORS_SETTINGS_VALUE");
    m_columns[TARGET_VALUE_COUNT] = ResourceUtilities
    .getUILabel("PRIORS_SETTINGS_CURRENT_COUNT");
		m_columns[CURRENT_DISTRIBUTION] = ResourceUtilities
				.getUILabel("PRIORS_SETTINGS_CURRENT_DISTRIBUTION");
		m_columns[ORIGINAL_DISTRIBUTION] = ResourceUtilities
				.getUILabel("PRIORS_SETTINGS_PRIOR_DISTRIBUTION");
		return new ArrayOneDModel(m_columns);
	}

	/**
	 * Sums only cells holding a Double in the original distribution column; right after a load the
	 * total is close to 100.
	 */
	public Double getOriginalPriorsTotal()
	{
		double count = 0;
	
		for (int i = 0; i < getRowCount(); i++)
		{
			if (getData(ORIGINAL_DISTRIBUTION, i) instanceof Double)
			{
				count += ((Double) getData(ORIGINAL_DISTRIBUTION, i))
						.doubleValue();
			}
		}
	
		return new Double(count);
	}

	/**
	 * TARGET_WEIGHT is the same column as ORIGINAL_DISTRIBUTION, so this sum equals
	 * getOriginalPriorsTotal.
	 */
	public Double getTargetWeightsTotal()
	{
		double count = 0;
	
		for (int i = 0; i < getRowCount(); i++)
		{
			if (getData(ORIGINAL_DISTRIBUTION, i) instanceof Double)
			{
				count += ((Double) getData(ORIGINAL_DISTRIBUTION, i))
						.doubleValue();
			}
		}
	
		return new Double(count);
	}

	/**
	 * Sums the column and finds the first row with the largest positive value, then adds 100 minus
	 * the sum to that row. Example: 33.3333 three times sums to 99.9999, so row 0 becomes 33.3334.
	 * A sum of zero or less, as in an empty grid, changes nothing, and a NaN sum fails both
	 * comparisons and changes nothing. Every cell of the column must hold a Double.
	 */
	protected void fudgePercentageTo100(int column)
	{
		double fudge = 0;
		double count = 0;
		double d = 0;
		int highRow = 0;
		for (int row = 0; row < getRowCount(); row++)
		{
			d = ((Double) getData(column, row)).doubleValue();
			if (d > count)
			{
				count = d;
				highRow = row;
			}
			fudge += d;
		}
	
		if (fudge <= 0)
		{
	    return;
		}
	
		fudge = 100 - fudge;
	  if(fudge > 0 || fudge < 0)
      setData(column, highRow, new Double(count + fudge));
	}

  /**
   * Sums the Integer count cells of all rows, so each of those cells must hold an Integer.
   */
  public int getTargetCountTotal()
  {
    int count = 0;
    for(int i=0; i < getRowCount(); i++)
    {
      count += ((Integer) getData(TARGET_VALUE_COUNT, i)).intValue();
    }
    return count;
  }
	
  /**
   * Clone
   * @param source
   * @throws Exception
   */
	public void clone(TargetValueDataSource source) throws Exception
	{
		// copy columns
		int columnCount = source.getColumnCount();
		// Headers come from the source's column model, and cells are set from the source's getData
		// results row by row; this source's columns and rows are inserted starting at index 0.
		addColumns(0, columnCount);
		
		m_columns = new String[columnCount];
		ArrayOneDModel columns = source.getColumnDataSource();
    for(int i=0; i < columnCount; i++)
      m_columns[i] = (String) columns.getData(i);
    
		// copy rows
    int rowCount = source.getRowCount();
    addRows(0, rowCount);
    for(int i=0; i < rowCount; i++)
    {
      for(int j=0; j < columnCount; j++)
        setData(j, i, source.getData(j, i));
    }
	}
  
  public void syncrhonizePriors(TargetValueDataSource source)
  {
    
  }
}
