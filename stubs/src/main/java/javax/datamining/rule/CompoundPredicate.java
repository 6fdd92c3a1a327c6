/*
 * Stand-in for the standard data-mining API (javax.datamining): predicates joined together.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.rule;

public interface CompoundPredicate extends Predicate
{
  Predicate[] getPredicates();
}
