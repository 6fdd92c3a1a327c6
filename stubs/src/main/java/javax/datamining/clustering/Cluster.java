/*
 * Stand-in for the standard data-mining API (javax.datamining): one cluster of a clustering model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.clustering;

import javax.datamining.rule.Predicate;

public interface Cluster
{
  long getCaseCount();

  Cluster[] getChildren();

  int getClusterId();

  int getLevel();

  Predicate getSplitPredicate();
}
