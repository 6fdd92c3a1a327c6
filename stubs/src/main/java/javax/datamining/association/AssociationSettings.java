/*
 * Stand-in for the standard data-mining API (javax.datamining): build settings of association rules.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.association;

import javax.datamining.base.BuildSettings;

public interface AssociationSettings extends BuildSettings
{
}
