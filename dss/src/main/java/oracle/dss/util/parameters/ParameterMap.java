package oracle.dss.util.parameters;

import java.util.Enumeration;

import oracle.dss.util.AbstractMap;

/**
 * ParameterMap maintains the string tags used for parameter display value
 * types.
 */
public class ParameterMap extends AbstractMap
{
	/**
	 * Display value type tags. A ParameterMap lists the tags wanted, and the value Hashtables used
	 * by Parameter and ParameterValueManager are keyed by these tags.
	 */
	public static final String PARAMETER_INDEXED="indexed";
	public static final String PARAMETER_VALUE="value";
	public static final String PARAMETER_SHORTLABEL="shortLabel";
	public static final String PARAMETER_MEDIUMLABEL="mediumLabel";
	public static final String PARAMETER_LONGLABEL="longLabel";

	/** Constructs a default ParameterMap */
	public ParameterMap() {
		super();
	}

	/**
	 * Constructs a ParameterMap from the specified enumeration
	 * 
	 * @param enumeration the enumeration of entries
	 */
	public ParameterMap(Enumeration enumeration) {
		super(enumeration);
	}

	/**
	 * Allocates the ParameterMap with the indices specified
	 * 
	 * @param indexValues the array indices used to identify the values
	 */
	public ParameterMap(String[] indexValues) {
		// Per Parameter.setDisplayValueType, the first tag in the set is the default display type.
		super(indexValues);
	}

	/**
	 * Allocates the ParameterMap with the index specified
	 * 
	 * @param indexValue the index used to identify the value
	 */
	public ParameterMap(String indexValue) {
		super(indexValue);
	}
}
