/*
 * Stand-in for the standard data-mining API (javax.datamining): apply settings of a classification model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.classification;

import javax.datamining.task.apply.ApplySettings;

public interface ClassificationApplySettings extends ApplySettings
{
  String getCostMatrixName();

  // Null unless mapped by category.
  Object[] getMappedCategories();

  // Null unless mapped by rank.
  Integer getRanks();

  // Writes the content for the given target category into the named column.
  void mapByCategory(ClassificationApplyContent content, Object category, String destinationAttributeName);

  // Writes the content of the top ranks into the named columns, one column a rank.
  void mapByRank(ClassificationApplyContent content, String[] destinationAttributeNames, boolean fromTop);

  void setCostMatrixName(String costMatrixName);
}
