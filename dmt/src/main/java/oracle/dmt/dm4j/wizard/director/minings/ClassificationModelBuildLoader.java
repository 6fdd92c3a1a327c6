/*
 * Copies the settings of an existing classification or regression model into the steps of a build
 * wizard. Each method reads the model's build settings through getMiningFunctionSettings and
 * writes them into the step state it is given. The two buildAlgorithmSetting overloads pick the
 * algorithm state by the type of the settings, and both use supportVectorMachine for the support
 * vector machine values. buildCostMatrix fetches the named cost matrix from the connection, and
 * buildPriors writes prior probabilities into the target value table as percentages.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Map;

import javax.datamining.NamedObject;
import javax.datamining.SizeUnit;
import javax.datamining.algorithm.naivebayes.NaiveBayesSettings;
import javax.datamining.base.AlgorithmSettings;
import javax.datamining.supervised.classification.ClassificationSettings;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AdaptiveBayesNetworkAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DecisionTreeAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTargetValueState;
import oracle.dmt.dm4j.wizard.state.miningsteps.NaiveBayesAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SupportVectorMachineAlgorithmState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.jdm.algorithm.abn.OraABNSettings;
import oracle.dmt.jdm.algorithm.svm.OraSVMSettings;
import oracle.dmt.jdm.algorithm.svm.classification.OraSVMClassificationSettings;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettings;
import oracle.dmt.jdm.algorithm.tree.OraTreeSettings;

/**
 * Loads a classification model (also a one-class or regression support
 * vector machine) into a build wizard that copies it: its algorithm and
 * settings, cost matrix and priors.
 */
public class ClassificationModelBuildLoader extends ModelBuildLoader
{
  public ClassificationModelBuildLoader(WizardState state, String modelName)
  {
    super(state, modelName);
  }

  /**
   * The algorithm of the model and its settings.
   */
  public void buildAlgorithmSetting(ClassificationAlgorithmState state) throws Exception
  {
    // The checks form one chain, so at most one algorithm state is replaced and marked selected;
    // settings of any other type leave the state unchanged.
    AlgorithmSettings settings = getMiningFunctionSettings().getAlgorithmSettings();
    if (settings instanceof OraTreeSettings)
    {
      OraTreeSettings tree = (OraTreeSettings) settings;
      // The minimum node sizes are read twice, once as a count (truncated to int) and once as a
      // percentage, because the tree state keeps both.
      state.setDecisionTree(new DecisionTreeAlgorithmState(state, new Integer(tree.getMaxDepth()),
        new Integer((int) tree.getMinNodeSize(SizeUnit.count)), new Double(tree.getMinNodeSize(SizeUnit.percentage)),
        new Integer((int) tree.getMinNodeSizeForSplit(SizeUnit.count)),
        new Double(tree.getMinNodeSizeForSplit(SizeUnit.percentage)), tree.getBuildHomogeneityMetric()));
      state.setDecisionTreeSelected(true);
    }
    else if (settings instanceof OraABNSettings)
    {
      OraABNSettings abn = (OraABNSettings) settings;
      // These settings supply no maximum build time, feature depth or pruned features, so those
      // values come from the current state; that state must already exist or this throws a
      // NullPointerException.
      AdaptiveBayesNetworkAlgorithmState defaults = state.getAdaptiveNetworkBayes();
      state.setAdaptiveNetworkBayes(new AdaptiveBayesNetworkAlgorithmState(state, abn.getModelType(),
        defaults.getMaxBuildTime(), defaults.getNetworkFeatureDepth(), new Integer(abn.getMaximumNumberOfPredictors()),
        new Integer(abn.getNaiveBayesNumberOfPredictors()), defaults.getPrunedNetworkFeatures()));
      state.setAdaptiveNaiveBayesSelected(true);
    }
    else if (settings instanceof OraSVMClassificationSettings)
    {
      // The shared helper also copies the outlier rate, because these are classification settings.
      state.setSupportVectorMachineAlgorithm(supportVectorMachine(state, (OraSVMClassificationSettings) settings));
      state.setSupportVectorMachineSelected(true);
    }
    else if (settings instanceof NaiveBayesSettings)
    {
      NaiveBayesSettings nb = (NaiveBayesSettings) settings;
      state.setNaiveBayes(new NaiveBayesAlgorithmState(state, new Double(nb.getSingletonThreshold()),
                                                       new Double(nb.getPairwiseThreshold())));
      state.setNaiveBayesSelected(true);
    }
  }

  /**
   * The support vector machine settings of a regression model.
   */
  public void buildAlgorithmSetting(RegressionAlgorithmState state) throws Exception
  {
    AlgorithmSettings settings = getMiningFunctionSettings().getAlgorithmSettings();
    // Any other algorithm leaves the regression state unchanged.
    if (settings instanceof OraSVMRegressionSettings)
    {
      SupportVectorMachineAlgorithmState svmState = supportVectorMachine(state, (OraSVMSettings) settings);
      // Epsilon exists only in regression settings, so it is added after the shared values are
      // copied.
      svmState.setEpsilon(new Double(((OraSVMRegressionSettings) settings).getEpsilon()));
      state.setSupportVectorMachineAlgorithm(svmState);
    }
  }

  private static SupportVectorMachineAlgorithmState supportVectorMachine(WizardStepState state, OraSVMSettings svm)
  {
    SupportVectorMachineAlgorithmState svmState = new SupportVectorMachineAlgorithmState(state,
      svm.getKernelFunction(), new Double(svm.getTolerance()), new Double(svm.getStandardDeviation()),
      new Double(svm.getComplexityFactor()), new Integer(svm.getKernelCacheSize()), svm.getActiveLearning());
    // Only classification settings carry an outlier rate; for any other settings it is left at the
    // state's default.
    if (svm instanceof OraSVMClassificationSettings)
      svmState.setOutlierRate(new Double(((OraSVMClassificationSettings) svm).getOutlierRate()));
    return svmState;
  }

  /**
   * The cost matrix of the model, if it was built with one: the score is
   * weighted by its costs.
   */
  public void buildCostMatrix(ModelTargetValueState state) throws Exception
  {
    // The cast assumes classification settings. No cost matrix name means there is nothing to
    // load, and the weighted-score flag stays as it was.
    String name = ((ClassificationSettings) getMiningFunctionSettings()).getCostMatrixName();
    if (name == null)
      return;
    CostMatrix costMatrix = (CostMatrix) m_state.getJDMConnection().retrieveObject(name, NamedObject.costMatrix);
    // If the matrix cannot be retrieved or the step has no cost matrix table, the weighted-score
    // flag is not turned on.
    if (costMatrix != null && state.getTargetValueCostMatrixDataSource() != null)
    {
      state.getTargetValueCostMatrixDataSource().setCostMatrix(costMatrix);
      state.setWeightedScoreIndicator(true);
    }
  }

  /**
   * The prior probabilities of the model's target values, if it was built
   * with them, as the original distribution (in percent).
   */
  public void buildPriors(ModelTargetValueState state) throws Exception
  {
    Map priors = ((ClassificationSettings) getMiningFunctionSettings()).getPriorProbabilitiesMap(
      state.getTargetAttribute());
    TargetValueDataSource values = state.getTargetValuesDataSource();
    // With no priors or no target value table, nothing changes and the priors flag stays unset.
    if (priors == null || values == null)
      return;
    for (int i = 0; i < values.getRowCount(); i++)
    {
      // Each row is looked up by its target value. Rows with no prior, or with a prior that is not
      // a Number, keep their distribution value.
      Object prior = priors.get(values.getData(TargetValueDataSource.TARGET_VALUE, i));
      // A prior of 0.25 is stored as 25.0.
      if (prior instanceof Number)
        values.setData(TargetValueDataSource.ORIGINAL_DISTRIBUTION, i,
                       new Double(((Number) prior).doubleValue() * 100));
    }
    // The flag is set even when no row matched a prior.
    state.setPriorsIndicator(true);
  }
}
