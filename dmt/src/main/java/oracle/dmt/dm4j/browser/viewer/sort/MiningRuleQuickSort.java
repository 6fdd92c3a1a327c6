package oracle.dmt.dm4j.browser.viewer.sort;

import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.datamining.association.RuleProperty;
import javax.datamining.rule.Rule;

import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.viewer.classification.MiningABNRule;
import oracle.dmt.dm4j.browser.viewer.clustering.MiningClusteringRule;
import oracle.dmt.jdm.rule.OraABNRule;

/**
 * this class be used to sort rule
 */
public class MiningRuleQuickSort {

	/** used to switch from quick sort to insert sort to speed up */
	private static final int LIMIT = 10;

	/**
	 * Resolved lazily on the first comparison and then shared by every instance, because the field
	 * is static.
	 */
	private static Class m_className = null;

	private MiningClusteringRule m_rules[];

	private RuleProperty m_1stCriteria;
	private RuleProperty m_2ndCriteria;
	private RuleProperty m_3rdCriteria;

	private boolean sortOrder1stCriteria = true;
	private boolean sortOrder2ndCriteria = true;
	private boolean sortOrder3rdCriteria = true;

	private String[] m_comparisonFunction;

	/**
	 * Maps each RuleProperty to the name of a no-argument getter that is called by reflection. A
	 * property missing from this table has no getter name, and sorting on it fails.
	 */
	private static Hashtable m_htRuleNames = new Hashtable();
	static
	{
		BrowserUtils.getBundleInstance();
		// Lift is ordered by the value getRuleId returns.
		m_htRuleNames.put(RuleProperty.lift, "getRuleId");
		m_htRuleNames.put(RuleProperty.length, "getRuleLength");
		m_htRuleNames.put(RuleProperty.support, "getSupport");
		m_htRuleNames.put(RuleProperty.confidence, "getConfidence");
	}

	//the total count of rules in model
	private static int m_totalCount;
	/**
	 * Writes a static field, so the count is shared by all instances and read back through the
	 * static getter.
	 */
	public void setTotalCount(int count)
	{
		m_totalCount = count;
	}
	public static int getTotalCount()
	{
		return m_totalCount;
	}

	/**
	 * Constructor
	 * @param rules array of rule
	 * @param criterias  array of sort criteria(up to 3 are used)
	 * @param sortOrders	array of sort order(one per criteria) TRUE -- assending order;FALSE -- descending order
	 * @throws Exception
	 */
	public MiningRuleQuickSort(Rule rules[], RuleProperty[] criterias, Boolean[] sortOrders) throws Exception
	{
		// Empty or null rules or criteria throw a bare Exception with no message.
		if (null == rules || rules.length == 0)
		{
			throw new Exception();
		}

		if (null == criterias || criterias.length == 0)
		{
			throw new Exception();
		}

		boolean isAssociationRule = false;

		// The first rule's type decides the wrapper for the whole array. In association mode, a
		// later rule that is not an OraABNRule fails the cast.
		if(rules[0]  instanceof OraABNRule)
		{
			isAssociationRule = true;
		}
		else
		{
			isAssociationRule = false;
		}

        // Sorting works on this wrapper array, so the caller's rules array keeps its order.
        m_rules = new MiningClusteringRule[rules.length];

		//convert Rule type to Mining Clustering Rule so that the comparison operation will be flexible
		for(int i = 0; i < rules.length; i++)
		{
			if(isAssociationRule)
			{
				m_rules[i] = new MiningABNRule((OraABNRule)rules[i]);
			}
			else
			{
				m_rules[i] = new MiningClusteringRule(rules[i]);
			}
		}

		//init first sort criteria
		m_1stCriteria = criterias[0];

        //init sort order of the first criteria
        sortOrder1stCriteria = sortOrders[0];

        //init further sort criterias and their sort orders
		if (criterias.length > 1)
		{
			// sortOrders must have an entry for each criterion used, up to three.
			m_2ndCriteria = criterias[1];
			sortOrder2ndCriteria = sortOrders[1];
        }

		if (criterias.length > 2)
		{
			m_3rdCriteria = criterias[2];
			sortOrder3rdCriteria = sortOrders[2];
        }

		// Criteria after the third are ignored. The slots are filled later by sort, secondarySort
		// and ternarySort.
		m_comparisonFunction = new String[criterias.length];
	}

	/**
	* the main routine
	*
	* @return the sorted rules
	* @exception java.lang.Exception
	*/
	public MiningClusteringRule[] sort() throws Exception {
		m_comparisonFunction[0] = (String)m_htRuleNames.get(m_1stCriteria);

		//sort the rules
		qsort(m_rules, 0, m_rules.length - 1, m_comparisonFunction[0], sortOrder1stCriteria);

		//secondary sort
		secondarySort();

		//ternary sort
		ternarySort();

		//now the sort is completed
		return   m_rules;
	}

	private void swap(MiningClusteringRule[] rules, int i, int j) {
		MiningClusteringRule   t = rules[i];
		rules[i] = rules[j];
		rules[j] = t;
	}

	/**
	 * Only ranges of at least LIMIT + 1 elements are partitioned. For example, low=0, high=10 is
	 * 11 elements and is quicksorted, while high=9 goes to insertion. The result is not stable.
	 */
	private void qsort(MiningClusteringRule[] rules, int low, int high, String comparisionFuncName, boolean bSortOrder) throws Exception {
		if (low + LIMIT <= high) {
			//sort a[low],a[(low+high)/2],a[high]
			int   center = (low + high)/2;

			// After these three swaps, low, center and high are in sort order. rules[low] then
			// stops the j scan and rules[high] bounds the range, so neither scan can leave it.
			if (compare(rules[center], rules[low], comparisionFuncName, bSortOrder))
				swap(rules, low, center);
			if (compare(rules[high], rules[low], comparisionFuncName, bSortOrder))
				swap(rules, low, high);
			if (compare(rules[high], rules[center], comparisionFuncName, bSortOrder))
				swap(rules, center, high);

			//Place pivot at position high-1
			swap(rules, center, high - 1);

			MiningClusteringRule pivot = rules[high - 1];

			//partition around the pivot
			int   i, j;
			// Both scans pre-step, which is why i starts at low and j at high - 1. Elements equal
			// to the pivot stop both scans and are swapped, which keeps partitions balanced when
			// many values tie.
			for (i = low, j = high - 1; ;) {
				//find a great element ahead of pivot
				while (compare(rules[++i], pivot, comparisionFuncName, bSortOrder)) ;
				//find a lower element behind pivot
				while (compare(pivot, rules[--j], comparisionFuncName, bSortOrder)) ;

				//j <= i means element are all sorted
				if (i < j)
					swap(rules, i, j);
				else
					break;
			}

			//recover the pivot
			swap(rules, i, high - 1);

			//recursive sort low elements
			qsort(rules, low, i - 1, comparisionFuncName, bSortOrder);

			//recursive sort equal or greater elements
			qsort(rules, i + 1, high, comparisionFuncName, bSortOrder);
		}
		else {
			//using insertion sort for the sub list which length is lower than limit
			insertion(rules, low, high, comparisionFuncName, bSortOrder);
		}
	}

	/**
	 * compare is strict, so equal elements keep their relative order. When low >= high, nothing
	 * moves.
	 */
	private void insertion(MiningClusteringRule[] rules, int low, int high, String comparisionFuncName, boolean bSortOrder) throws Exception {
		for (int   i = low + 1; i <= high; i++) {
			MiningClusteringRule   tmp = rules[i];
			int   j;
			for (j = i; j > low && true == compare(tmp, rules[j - 1], comparisionFuncName, bSortOrder); j--)
				rules[j] = rules[j - 1];

			rules[j] = tmp;
		}
	}

	//return the comparison value
	private Object getComaprisonValue(MiningClusteringRule rule, String comparisonFuncName) throws Exception
	{
		Object   ret = null;
		try {
			// The getter is looked up on MiningClusteringRule, so it must be declared there.
			// invoke still runs a subclass override such as MiningABNRule's.
			if (null == m_className) {
				m_className = Class.forName("oracle.dmt.dm4j.browser.viewer.clustering.MiningClusteringRule");
			}
			Method   m = m_className.getDeclaredMethod(comparisonFuncName);
			ret = m.invoke(rule);
		} catch (Exception   e) {
			// The exception is logged and rethrown, so the whole sort aborts.
			System.out.println("Function: " + comparisonFuncName + " failed:" + e);
			throw   e;
		}

		return ret;
	}

	//comparison, return TRUE if rule1 comes before rule2 in the given sort order
	private boolean compare(MiningClusteringRule   rule1, MiningClusteringRule   rule2, String comparisonFuncName, boolean bSortOrder) throws Exception {
		Object   value1 = getComaprisonValue(rule1, comparisonFuncName);
		Object  value2 = getComaprisonValue(rule2, comparisonFuncName);

		// Both values must have the same boxed type: Integer, Float or Double. Mixed types, null,
		// or any other type throw. A NaN never comes before anything.
		if (value1 instanceof Integer && value2 instanceof Integer) {
			int v1 = ((Integer) value1).intValue();
			int v2 = ((Integer) value2).intValue();

			// true means ascending. Equal values return false, so compare is strict.
			if (bSortOrder)
				return v1 < v2;
			else
				return v1 > v2;
		}
		else if (value1 instanceof Float && value2 instanceof Float) {
			float v1 = ((Float) value1).floatValue();
			float v2 = ((Float) value2).floatValue();
			if (bSortOrder)
				return v1 < v2;
			else
				return v1 > v2;
		}
		else if (value1 instanceof Double && value2 instanceof Double) {
			double v1 = ((Double) value1).doubleValue();
			double v2 = ((Double) value2).doubleValue();

			if (bSortOrder)
				return v1 < v2;
			else
				return v1 > v2;
		}

		//not supported type, throw out exception
		throw   new Exception();
	}

	//return TRUE if the two rule have same value  is same using the specified comparison function
	private boolean isEqual(MiningClusteringRule   rule1, MiningClusteringRule   rule2, String comparisonFuncName1) throws Exception {
		// Grouping uses equals while ordering uses < and >. A null first value throws.
		Object value11 = getComaprisonValue(rule1, comparisonFuncName1);
		Object   value12 = getComaprisonValue(rule2, comparisonFuncName1);
		return value11.equals(value12);
	}

	//return TRUE if the two rule are same, using the specified comparison functions
	private boolean isEqual(MiningClusteringRule   rule1, MiningClusteringRule   rule2, String comparisonFuncName1, String comparisonFuncName2) throws Exception {
		Object value11 = getComaprisonValue(rule1, comparisonFuncName1);
		Object value12 = getComaprisonValue(rule2, comparisonFuncName1);
		Object   value21 = getComaprisonValue(rule1, comparisonFuncName2);
		Object value22 = getComaprisonValue(rule2, comparisonFuncName2);

		return value11.equals(value12) && value21.equals(value22);
	}

	/**
	 * This needs the primary sort to be complete so that equal primary values are adjacent. Each
	 * maximal run of them is then sorted by the second criterion. For example, primary values
	 * 3,3,5,5,5,7 give the runs [0..1] and [2..4].
	 */
	private void secondarySort() throws Exception {
		//if do not need secondary sort or primary criteria is 'LIFT', don't do sorting
		if (m_1stCriteria.equals(RuleProperty.lift)) {
			return;
		}

		if (null == m_2ndCriteria) {
			return;
		}

		//init comparison function
		m_comparisonFunction[1] = (String)m_htRuleNames.get(m_2ndCriteria);

		int tempStart = 0;
		int tempEnd = 0;
		// state 1 means a run is open. tempStart and tempEnd are its inclusive bounds.
		int   state = 0;
		for (int i = 0; i < m_rules.length - 1; ++i) {
			if (isEqual(m_rules[i], m_rules[i + 1], m_comparisonFunction[0])) {
				if (0 == state) {
					tempStart = i;
					state = 1;
					tempEnd = i + 1;
				}
				else {
					tempEnd = i + 1;
				}
			}
			else {
				if (1 == state) {
					qsort(m_rules, tempStart, tempEnd, m_comparisonFunction[1], sortOrder2ndCriteria);
					tempStart = 0;
					tempEnd = 0;
					state = 0;
				}
			}
		}

		// A run that reaches the last rule has no mismatch to close it, so it is sorted here.
		if (1 == state) {
			qsort(m_rules, tempStart, tempEnd, m_comparisonFunction[1], sortOrder2ndCriteria);
		}
	}

	/**
	 * Runs must match on both the first and second criteria, so secondarySort must have run first.
	 */
	private void ternarySort() throws Exception {
		//if do not need third criteria sort or primary criteria is 'LIFT', don't do sorting
		if (m_1stCriteria.equals(RuleProperty.lift)) {
			return;
		}

		if (null == m_3rdCriteria) {
			return;
		}

		m_comparisonFunction[1] = (String)m_htRuleNames.get(m_2ndCriteria);
		m_comparisonFunction[2] = (String)m_htRuleNames.get(m_3rdCriteria);

		int tempStart = 0;
		int tempEnd = 0;
		int   state = 0;

		for (int i = 0; i < m_rules.length - 1; ++i) {
			if (isEqual(m_rules[i], m_rules[i + 1], m_comparisonFunction[0], m_comparisonFunction[1])) {
				if (0 == state) {
					tempStart = i;
					state = 1;
					tempEnd = i + 1;
				}
				else {
					tempEnd = i + 1;
				}
			}
			else {
				if (1 == state) {
					qsort(m_rules, tempStart, tempEnd, m_comparisonFunction[2], sortOrder3rdCriteria);
					tempStart = 0;
					tempEnd = 0;
					state = 0;
				}
			}
		}

		if (1 == state) {
			qsort(m_rules, tempStart, tempEnd, m_comparisonFunction[2], sortOrder3rdCriteria);
		}
	}

	private void printRules(MiningClusteringRule rules[])
	{
		System.out.println("\n-----------------------------");
		for(int i = 0; i < rules.length; i++)
		{
			System.out.println("["+i+"]=ruleid["+rules[i].getRuleId()+"]="+rules[i].getSupport());
		}
	}
}
