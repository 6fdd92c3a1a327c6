/*
 * Stand-in for the standard data-mining API (javax.datamining): the condition of a rule.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.rule;

public interface Predicate
{
}
