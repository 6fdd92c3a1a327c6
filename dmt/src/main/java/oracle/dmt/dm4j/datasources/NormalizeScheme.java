/*
 * Holds one column's chosen transformation: an integer scheme code with up to two float arguments,
 * plus two sets of summary statistics (kurtosis, skewness, mean, standard deviation, min, max) for
 * the data before and after. setScheme and the statistics setters only store values, and the
 * getters return them unchanged, so nothing is computed or checked here. getSchemes hands out the
 * code lists for the two kinds of choice. toString renders the current scheme as formula text
 * built from the stored arguments.
 */
package oracle.dmt.dm4j.datasources;

import java.text.MessageFormat;

public class NormalizeScheme
{
    /**
     * No normalization
     */
    public static final int NONE = 0;
    /**
     * Exponential normalization
     */
    public static final int EXP1 = 1;
    /**
     * Logarithmic normalization
     */
    public static final int LN1 = 2;
    /**
     * Logarithmic normalization
     */
    public static final int LN2 = 3;
    /**
     * Logarithmic normalization
     */
    public static final int LOG = 4;
    /**
     * Square root normalization
     */
    public static final int SQRT = 5;
    /**
     * Exponential normalization
     */
    public static final int EXP2 = 6;
    /**
     * Mean normalization
     */
		public static final int MEAN = 7;
    /**
     * Scale normalization
     */
    public static final int SCALE = 8;
    /**
     * z-Score normalization
     */
    public static final int ZSCORE = 9;

    /**
     * Codes offered by getSchemes(false): NONE plus the six transforms from EXP1 to EXP2; MEAN,
     * SCALE and ZSCORE are not in this list.
     */
    static int[] m_NumericSchemes =
    {
	NONE, EXP1, LN1, LN2, LOG, SQRT, EXP2
    };

    /**
     * Codes offered by getSchemes(true). MEAN is in neither array, so it can be set through
     * setScheme but is never offered by getSchemes.
     */
    static int[] m_NormalizeSchemes =
    {
	NONE, SCALE, ZSCORE
    };

    /**
     * Starts as NONE, so toString returns an empty string until setScheme picks another code; both
     * arguments start at 0.
     */
    private int m_scheme = NONE;
    private float m_arg1;
    private float m_arg2;
    /**
     * Statistics of the data before the scheme is applied, stored exactly as passed to setOrgStats
     * or the single setters.
     */
    private float m_orgKurtosis;
    private float m_orgSkewness;
    private float m_orgMean;
    private float m_orgStd;
    private float m_orgMin;
    private float m_orgMax;
    /**
     * Statistics of the data after the scheme is applied, stored exactly as passed to setNewStats
     * or the single setters.
     */
    private float m_newKurtosis;
    private float m_newSkewness;
    private float m_newMean;
    private float m_newStd;
    private float m_newMin;
    private float m_newMax;
    private String m_uniqueName;

    /**
     * Gets the possible schemes
     * 
     * @param normalize
     * @return
     */
    public static int[] getSchemes(boolean normalize)
    {
	// Returns the static array itself, so a caller that writes into it changes what every later
	// call sees.
	return normalize ? m_NormalizeSchemes : m_NumericSchemes;
    }

    /**
     * Sets the normalize scheme and arguments
     * 
     * @param scheme
     * @param arg1
     * @param arg2
     */
    public void setScheme(int scheme, float arg1, float arg2)
    {
	// No range check: a code outside 0 to 9 is stored and later makes toString return an empty
	// string. Arguments are kept even for schemes whose formula does not use them.
	m_scheme = scheme;
	m_arg1 = arg1;
	m_arg2 = arg2;
    }

    /**
     * Set the original statistics
     */
    public void setOrgStats(float kurtosis, float skewness, float mean, float std, float min, float max)
    {
	// Each value goes through its public setter, so a subclass overriding one setter also changes
	// this bulk call.
	setOrgKurtosis(kurtosis);
	setOrgSkewness(skewness);
	setOrgMean(mean);
	setOrgStd(std);
	setOrgMin(min);
	setOrgMax(max);
    }

    /**
     * Set the new statistics
     */
    public void setNewStats(float kurtosis, float skewness, float mean, float std, float min, float max)
    {
	setNewKurtosis(kurtosis);
	setNewSkewness(skewness);
	setNewMean(mean);
	setNewStd(std);
	setNewMin(min);
	setNewMax(max);
    }

    public void setOrgKurtosis(float orgKurtosis)
    {
	m_orgKurtosis = orgKurtosis;
    }

    public void setOrgSkewness(float orgSkewness)
    {
	m_orgSkewness = orgSkewness;
    }

    public void setOrgMean(float orgMean)
    {
	m_orgMean = orgMean;
    }

    public void setOrgStd(float orgStd)
    {
	m_orgStd = orgStd;
    }

    public void setOrgMin(float orgMin)
    {
	m_orgMin = orgMin;
    }

    public void setOrgMax(float orgMax)
    {
	m_orgMax = orgMax;
    }

    public void setComplexAttributeInfo(String uniqueName)
    {
	m_uniqueName = uniqueName;
    }

    public float getOrgKurtosis()
    {
	return m_orgKurtosis;
    }

    public float getOrgSkewness()
    {
	return m_orgSkewness;
    }

    public float getOrgMean()
    {
	return m_orgMean;
    }

    public float getOrgStd()
    {
	return m_orgStd;
    }

    public float getOrgMin()
    {
	return m_orgMin;
    }

    public float getOrgMax()
    {
	return m_orgMax;
    }

    public String getComplexAttributeInfo()
    {
	return m_uniqueName;
    }

    public void setNewKurtosis(float newKurtosis)
    {
	m_newKurtosis = newKurtosis;
    }

    public void setNewSkewness(float newSkewness)
    {
	m_newSkewness = newSkewness;
    }

    public void setNewMean(float newMean)
    {
	m_newMean = newMean;
    }

    public void setNewStd(float newStd)
    {
	m_newStd = newStd;
    }

    public void setNewMin(float newMin)
    {
	m_newMin = newMin;
    }

    public void setNewMax(float newMax)
    {
	m_newMax = newMax;
    }

    public float getNewKurtosis()
    {
	return m_newKurtosis;
    }

    public float getNewSkewness()
    {
	return m_newSkewness;
    }

    public float getNewMean()
    {
	return m_newMean;
    }

    public float getNewStd()
    {
	return m_newStd;
    }

    public float getNewMin()
    {
	return m_newMin;
    }

    public float getNewMax()
    {
	return m_newMax;
    }

    /**
     * Returns the raw code stored by setScheme, to be compared with the constants above.
     */
    public int getType()
    {
	return m_scheme;
    }

    public float getArg1()
    {
	return m_arg1;
    }

    public float getArg2()
    {
	return m_arg2;
    }

    public String toString()
    {
	// Builds a text formula in which x stands for the column value. Arguments are turned into
	// strings by float concatenation, so 1f prints as 1.0, and MessageFormat receives plain
	// strings rather than numbers to format.
	StringBuffer sb = new StringBuffer();
	String[] params;

	switch (m_scheme)
	{
	case EXP1:
	    sb.append("EXP(x)");
	    break;
	// Uses only arg1, e.g. arg1 = 1 renders LN(x + 1.0).
	case LN1:
	    params = new String[]
	    {
		m_arg1 + ""
	    };
	    sb.append(MessageFormat.format("LN(x + {0})", params));
	    break;
	// arg1 and arg2 act as the lower and upper ends: arg1 = 0 and arg2 = 10 render LN((x - 0.0) /
	// (10.0 - x)).
	case LN2:
	    params = new String[]
	    {
		m_arg1 + "", m_arg2 + ""
	    };
	    sb.append(MessageFormat.format("LN((x - {0}) / ({1} - x))", params));
	    break;
	case LOG:
	    params = new String[]
	    {
		m_arg1 + ""
	    };
	    sb.append(MessageFormat.format("LOG(10, x + {0})", params));
	    break;
	case SQRT:
	    sb.append("SQRT(x)");
	    break;
	case EXP2:
	    sb.append("1 / EXP(AVG(x) - x)");
	    break;
	// In the rendered text {0} is arg1 and {1} is arg2.
	case MEAN:
		params = new String[]
		{
		    m_arg1 + "", m_arg2 + ""
		};
		sb.append(MessageFormat.format("({0} / VARIANCE(x)) * (x - ({1} - AVG(x)))", params));
	    break;
	// {0} (arg1) is the lower end of the target range and {1} (arg2) the upper: arg1 = 0 and arg2
	// = 1 render ((x - MIN(x)) / (MAX(x) - MIN(x))) * (1.0 - 0.0) + 0.0.
	case SCALE:
	    params = new String[]
	    {
		m_arg1 + "", m_arg2 + ""
	    };
	    sb.append(MessageFormat.format("((x - MIN(x)) / (MAX(x) - MIN(x))) * ({1} - {0}) + {0}", params));
	    break;
	case ZSCORE:
	    sb.append("(x - AVG(x)) / SQRT(VARIANCE(x))");
	    break;
	// NONE and any unknown code land here and leave the buffer empty.
	default:
	    break;
	};
	return sb.toString();
    }
}
