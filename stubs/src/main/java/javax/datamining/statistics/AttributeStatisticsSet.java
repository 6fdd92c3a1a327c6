/*
 * Stand-in for the standard data-mining API (javax.datamining): statistics of a set of attributes.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.statistics;

import javax.datamining.JDMException;

public interface AttributeStatisticsSet
{
  UnivariateStatistics getStatistics(String attributeName) throws JDMException;
}
