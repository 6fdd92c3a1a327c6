/*
 * Stand-in for the standard data-mining API (javax.datamining): a model with a target attribute.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised;

import javax.datamining.base.Model;

public interface SupervisedModel extends Model
{
  String getTargetAttributeName();
}
