package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.supervised.classification.ClassificationApplySettings;

import oracle.dmt.dm4j.datasources.ClassificationTargetSource;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationApplyOutputOptionState;

/**
 * Loads a classification apply result into an apply wizard that repeats it,
 * its output options included.
 */
public class ClassificationModelApplyLoader extends ModelApplyLoader
{
  public ClassificationModelApplyLoader(WizardState state, String resultName)
  {
    super(state, resultName);
  }

  /**
   * Ranked predictions of the settings give the top N option, predictions of
   * specific target values the specific option with those values included.
   */
  public void buildApplyOption(ClassificationApplyOutputOptionState state) throws Exception
  {
    ClassificationApplySettings settings = (ClassificationApplySettings) getApplySettings();
    Integer ranks = settings.getRanks();
    Object[] categories = settings.getMappedCategories();
    if (categories != null && categories.length > 0)
    {
      state.setSpecificPredictions(true);
      ClassificationTargetSource targets = state.getClassificationTargets();
      for (Object category : categories)
      {
        int row = targets.getAttributeIndex(String.valueOf(category));
        if (row >= 0)
          targets.setData(ClassificationTargetSource.INCLUDE, row, Boolean.TRUE);
      }
    }
    else if (ranks != null && ranks.intValue() > 1)
    {
      state.setTopNPredictions(true);
      state.setNumberOfTopNPredictions(ranks);
    }
    else
      state.setMostProbable(true);
  }
}
