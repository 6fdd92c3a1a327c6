package oracle.dmt.dm4j.datasources;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.datamining.resource.Connection;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 *  A data source holding the target values together with their counts,
 *  current distribution and target weights.
 */

public class TargetValueWeightDataSource extends TargetValueDataSource
{
    /**
     * Defaults to true only for the connection constructor that takes no mode; both prior
     * constructors assign it explicitly.
     */
    private boolean m_activeLearning = true;    //active learning mode (default) vs. legacy

    // Count limits used when computing the weights
    private static final int SVM_ACTIVE_LEARNING_COUNT_LMT = 10000;
    /**
     * Per-value counts above the limit for the current mode are capped before weights are
     * computed, so very frequent values do not dominate the total.
     */
    private static final int SVM_NON_ACTIVE_LEARNING_COUNT_LMT = 50000;

    // Column indexes
    public static final int TARGET_WEIGHT = 3;

    /**
     * Constructs the target value data source using database connection
     * @param conn database connection
     * @param schemaName schema name
     * @param tableName table name
     * @param targetAttributeName target attribute name
     */
    public TargetValueWeightDataSource(final Connection conn, final String schemaName, final String tableName, final String targetAttributeName)
    {
        super(conn, schemaName, tableName, targetAttributeName);
    }

    /**
     * Constructs the target value data source using database connection
     * @param conn database connection
     * @param schemaName schema name
     * @param tableName table name
     * @param targetAttributeName target attribute name
     * @param activeLearning whether the model uses active learning mode (true by default) vs. legacy
     */
    public TargetValueWeightDataSource(final Connection conn, final String schemaName, final String tableName, final String targetAttributeName,
                                       final boolean activeLearning)
    {
        super(conn, schemaName, tableName, targetAttributeName);

        this.m_activeLearning = activeLearning;
    }

    /**
     * Constructs the target value data source using prior information,
     * with active learning turned off
     * @param prior prior information
     * @exception throws any exception caught
     */
    public TargetValueWeightDataSource(final HashMap prior) throws Exception
    {
        // Unlike the connection constructor, this one defaults to legacy mode.
        this(prior, false);
    }
    /**
     * Constructs the target value data source using prior information
     * @param prior prior information
     * @param activeLearning whether the model uses active learning mode vs. legacy
     * @exception throws any exception caught
     */
    public TargetValueWeightDataSource(final HashMap prior, final boolean activeLearning) throws Exception
    {
        super(prior);

        this.m_activeLearning = activeLearning;
    }

    /**
     * Sets the target weights from map
     * @param weights map of target values to weights
     * @exception throws Exception
     */
    public void setWeights(final HashMap weights) throws Exception
    {
        Set keys = weights.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();)
        {
            // Keys must be Strings and values Doubles, or the casts throw. Matching against the
            // target value is exact and case-sensitive. A key with no matching row is ignored, and
            // only the first matching row is updated.
            String key = (String) it.next();
            for (int loop = 0; loop < getRowCount(); loop++)
                if (key.compareTo((String) getData(TARGET_VALUE, loop)) == 0)
                {
                    setData(TARGET_WEIGHT, loop, (Double) weights.get(key));
                    break;
                }
        }
    }

    /**
     * Gets the target weights from the data source
     * @return the weights as map
     * @exception throws Exception
     */
    public HashMap getWeights() throws Exception
    {
        HashMap weights = new HashMap();

        // Rows with the same target value collapse to one entry, and the last row wins.
        for (int loop = 0; loop < getRowCount(); loop++)
            weights.put((String) getData(TARGET_VALUE, loop), (Double) getData(TARGET_WEIGHT, loop));

        return weights;
    }


    /**
     * Creates OneDModel based on column headers
     */
    protected ArrayOneDModel createColumns() throws Exception
    {
        // Four columns, so index 3 here must stay equal to TARGET_WEIGHT.
        addColumns(0, 4);
        m_columns = new String[4];

        m_columns[0] = ResourceUtilities.getUILabel("PRIORS_SETTINGS_VALUE");
        m_columns[1] = ResourceUtilities.getUILabel("PRIORS_SETTINGS_CURRENT_COUNT");
        m_columns[2] = ResourceUtilities.getUILabel("PRIORS_SETTINGS_CURRENT_DISTRIBUTION");
        m_columns[3] = ResourceUtilities.getUILabel("WEIGHTS_SETTINGS_TARGET_WEIGHT");

        return new ArrayOneDModel(m_columns);
    }

    /**
     * Creates the data set when the priors are given as map
     */
    protected void createDataFromPrior() throws SQLException
    {
        int totalCount = 0;
        int totalAdjCount = 0;
        int distinctValues = 0;

       //get total original count and new count (adjusted)
        for (Iterator keys = m_prior.keySet().iterator(); keys.hasNext();)
        {
            // First pass: the totals over all values are needed before any row's percentage or
            // weight can be computed. Values of m_prior must be Integers.
            int currentCount =  ((Integer)m_prior.get(keys.next())).intValue();
            totalCount += currentCount;

            int adjCount = -1;

            // Example in active mode: counts 30000 and 2000 cap to 10000 and 2000, so
            // totalAdjCount is 12000. In legacy mode nothing is capped and it is 32000.
            if (m_activeLearning)
                adjCount = currentCount > SVM_ACTIVE_LEARNING_COUNT_LMT ? SVM_ACTIVE_LEARNING_COUNT_LMT : currentCount;
            else
                adjCount = currentCount > SVM_NON_ACTIVE_LEARNING_COUNT_LMT ? SVM_NON_ACTIVE_LEARNING_COUNT_LMT : currentCount;
            totalAdjCount += adjCount;
            distinctValues++;

        }

        // add the new rows and columns to the data source
        int row = 0;

        // The second pass walks the same unmodified key set, so row order follows the map's
        // iteration order.
        for (Iterator keys = m_prior.keySet().iterator(); keys.hasNext(); row++)
        {
            String value = (String)keys.next();

            int count =  ((Integer)m_prior.get(value)).intValue();

            addRows(row, 1);
            setData(TARGET_VALUE, row, value);
            setData(TARGET_VALUE_COUNT, row, new Integer (count));
            // Percentage uses the raw counts, not the capped ones. If every count is zero, the
            // division yields NaN.
            setData(CURRENT_DISTRIBUTION, row, new Double ((double)count / totalCount * 100));

            // Adjust count value
            int adjCount = 0;
            if (m_activeLearning)
                adjCount = count > SVM_ACTIVE_LEARNING_COUNT_LMT ? SVM_ACTIVE_LEARNING_COUNT_LMT : count;
            else
                adjCount = count > SVM_NON_ACTIVE_LEARNING_COUNT_LMT ? SVM_NON_ACTIVE_LEARNING_COUNT_LMT : count;

            // Calculate weight
            double weight = 0;
            // Weight is the capped total over the value's capped count; continuing the example,
            // 12000/10000 = 1.2 and 12000/2000 = 6.0. A zero count keeps weight 0 rather than
            // dividing by zero.
            if (adjCount > 0)
                weight = (double) totalAdjCount / adjCount;
            setData(TARGET_WEIGHT, row, new Double (weight));
        }
        // Runs once all rows exist, so it sees the whole distribution column (index 2).
        fudgePercentageTo100(CURRENT_DISTRIBUTION);
    }

    /**
     * Creates the data set from database
     * @exception throws SQLException
     */
    protected void createDataFromDB() throws SQLException
    {
        java.sql.Connection lconn = m_conn;
        String ltable = escapeIdentifier(m_table);
        String lschema = escapeIdentifier(m_schema);
        String ltargetAttributeName = escapeIdentifier(m_targetAttributeName);

        String valueQuery;

        // Count limit depending on the learning mode
        int adjCounvaluet = 0;
        // The same cap applies to each value's count in both the per-value and the total subquery.
        // WEIGHT therefore matches createDataFromPrior: capped total divided by capped count.
        if (m_activeLearning)
            adjCounvaluet = SVM_ACTIVE_LEARNING_COUNT_LMT;
        else
            adjCounvaluet = SVM_NON_ACTIVE_LEARNING_COUNT_LMT;

        // Build a SQL query which returns a value (target, label) along with its count, current distribution and weight
        // first query to get the target values and their counts is passed in valueQuery
        // second query to get the total
        // third query to get weights

        // Build additional queries for weight calculation
        int adjCountValue = adjCounvaluet;

        // Value query - first step in weight computation
        valueQuery = "select  \"" + ltargetAttributeName + "\" as VALUE, " +
            "COUNT(*) as VALUE_COUNT, " +
            "CASE "+
            "  WHEN COUNT(*) > " +  adjCountValue + " THEN " +  adjCountValue + " " +
            "  ELSE COUNT(*) " +
            "END AS LMT_VALUE_COUNT " +
            "from \""+lschema + "\".\"" + ltable + "\" " +
            "group by \"" + ltargetAttributeName + "\" " +
            "having \"" + ltargetAttributeName + "\" is not null ";

        // Total query
        String totalQuery = "select SUM(VALUE_COUNT) TOTAL, SUM(LMT_VALUE_COUNT) LMT_TOTAL from ( select  "+
            " COUNT(*) as VALUE_COUNT, " +
            "  CASE "+
            "  WHEN COUNT(*) > " +  adjCountValue + " THEN " +  adjCountValue + " " +
            "    ELSE COUNT(*) " +
            "  END AS LMT_VALUE_COUNT " +
            "from \"" + lschema + "\".\"" + ltable + "\" " +
            "group by \"" + ltargetAttributeName + "\" " +
            "having \"" + ltargetAttributeName + "\" is not null " +
            ") ";

        // Weight query
        String dynSampleQuery = "select  e.VALUE as VALUE, e.VALUE_COUNT as VALUE_COUNT, ROUND((e.VALUE_COUNT/TOTAL)*100,4) as CURRENT_DISTRIBUTION, ROUND((f.LMT_TOTAL/e.LMT_VALUE_COUNT),4) as WEIGHT from (" +
        valueQuery + ") e, " +
        "     (" + totalQuery + ") f ";

        CallableStatement call = null;
        ResultSet res = null;
        try
        {
            // The total subquery returns a single row, so the cross join pairs it with every value
            // row. Null target values are excluded in both subqueries, and distribution and weight
            // are rounded to 4 decimals in the database.
            call = lconn.prepareCall(dynSampleQuery);
            res = call.executeQuery();

            int value = 0;
            double currentDistribution;
            double weight;
            double totalDistribution = 0;
            double totalWeight = 0;
            int row = 0;

            while (res.next())
            {
                addRows(row, 1);
                setData(TARGET_VALUE, row, res.getString("VALUE"));

                value = res.getInt("VALUE_COUNT");
                setData(TARGET_VALUE_COUNT, row, new Integer(value) );

                currentDistribution = res.getDouble("CURRENT_DISTRIBUTION");
                setData(CURRENT_DISTRIBUTION, row, new Double(currentDistribution));
                weight = res.getDouble("WEIGHT");
                setData(TARGET_WEIGHT, row, new Double(weight));
                row++;
            }
            fudgePercentageTo100(CURRENT_DISTRIBUTION);
        }
        finally
        {
            if (call != null) call.close();
            if (res != null) res.close();
       }
    }

    /**
     * Get total of target weights
     */
    public Double getTargetWeightsTotal()
    {
        double total = 0;

        // Cells that are not Doubles, including null, are skipped.
        for (int loop = 0; loop < getRowCount(); loop++)
            if (getData(TARGET_WEIGHT, loop) instanceof Double)
                total += ((Double)getData(TARGET_WEIGHT, loop)).doubleValue();

        return new Double(total);
    }

    /**
     * Delegates to the superclass clone with the given data source.
     *
     * @param ds
     * @throws Exception
     */
    public void clone(TargetValueWeightDataSource ds) throws Exception
    {
      super.clone(ds);
    }

}
