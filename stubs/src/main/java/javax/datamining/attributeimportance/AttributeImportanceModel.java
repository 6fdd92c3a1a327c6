/*
 * Stand-in for the standard data-mining API (javax.datamining): an attribute importance model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.attributeimportance;

import java.util.Collection;
import javax.datamining.SortOrder;
import javax.datamining.base.Model;

public interface AttributeImportanceModel extends Model
{
  Collection getAttributesByRank(SortOrder order);
}
