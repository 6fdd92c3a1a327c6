/*
 * Stand-in for the standard data-mining API (javax.datamining): an association rules model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.association;

import javax.datamining.base.Model;

public interface AssociationModel extends Model
{
}
