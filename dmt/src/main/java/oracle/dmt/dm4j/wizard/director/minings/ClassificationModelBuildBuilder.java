/*
 * Turns the steps of a classification wizard into named classification build settings saved
 * through the JDM connection. construct fetches the function factory and the four algorithm
 * factories, and createFunctionSettings uses them to build the algorithm settings, set the target,
 * optionally save a cost matrix and set prior probabilities, then save the settings under the
 * finish step's name. Each saved name is kept in a field so that cleanUp can remove those objects
 * from a cancelable build. buildAlgorithmSetting picks one algorithm by checking its flags in a
 * fixed order, falling back to naive Bayes.
 */
package oracle.dmt.dm4j.wizard.director.minings;

import java.util.HashMap;

import javax.datamining.NamedObject;
import javax.datamining.SizeUnit;
import javax.datamining.base.AlgorithmSettings;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AdaptiveBayesNetworkAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DecisionTreeAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTargetValueState;
import oracle.dmt.dm4j.wizard.state.miningsteps.NaiveBayesAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SupportVectorMachineAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.algorithm.abn.OraABNSettings;
import oracle.dmt.jdm.algorithm.abn.OraABNSettingsFactory;
import oracle.dmt.jdm.algorithm.naivebayes.OraNaiveBayesSettings;
import oracle.dmt.jdm.algorithm.naivebayes.OraNaiveBayesSettingsFactory;
import oracle.dmt.jdm.algorithm.svm.OraSVMSettings;
import oracle.dmt.jdm.algorithm.svm.classification.OraSVMClassificationSettings;
import oracle.dmt.jdm.algorithm.svm.classification.OraSVMClassificationSettingsFactory;
import oracle.dmt.jdm.algorithm.tree.OraTreeSettings;
import oracle.dmt.jdm.algorithm.tree.OraTreeSettingsFactory;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettingsFactory;

/**
 * Builds the classification settings of the wizard: the algorithm chosen
 * with its settings, the target, and the cost matrix or the prior
 * probabilities of the target values. A model without a target is a one-class
 * support vector machine (anomaly detection).
 */
public class ClassificationModelBuildBuilder extends ModelBuildBuilder
{
  /**
   * Filled by construct; createFunctionSettings and buildAlgorithmSetting require it to have run.
   */
  private OraClassificationSettingsFactory m_settingsFactory;
  private OraNaiveBayesSettingsFactory m_naiveBayesFactory;
  private OraTreeSettingsFactory m_treeFactory;
  private OraSVMClassificationSettingsFactory m_svmFactory;
  private OraABNSettingsFactory m_abnFactory;
  /**
   * Set only after a save, so cleanUp removes only objects this builder saved.
   */
  private String m_settingName;
  private String m_costMatrixName;

  public ClassificationModelBuildBuilder(WizardState state)
  {
    super(state);
  }

  public void construct() throws Exception
  {
    super.construct();
    javax.datamining.resource.Connection jdm = m_state.getJDMConnection();
    m_settingsFactory = (OraClassificationSettingsFactory) jdm.getFactory(
      "javax.datamining.supervised.classification.ClassificationSettings");
    m_naiveBayesFactory = (OraNaiveBayesSettingsFactory) jdm.getFactory(
      "javax.datamining.algorithm.naivebayes.NaiveBayesSettings");
    m_treeFactory = (OraTreeSettingsFactory) jdm.getFactory("javax.datamining.algorithm.tree.TreeSettings");
    m_svmFactory = (OraSVMClassificationSettingsFactory) jdm.getFactory(
      "javax.datamining.algorithm.svm.classification.SVMClassificationSettings");
    m_abnFactory = (OraABNSettingsFactory) jdm.getFactory("oracle.dmt.jdm.algorithm.abn.OraABNSettings");
  }

  public void cleanUp()
  {
    // Only a cancelable build removes what it saved.
    if (!m_isCancelable)
      return;
    try
    {
      if (m_settingName != null)
        m_state.getJDMConnection().removeObject("\"" + m_settingName + "\"", NamedObject.buildSettings);
    }
    catch (Exception e)
    {
    }
    // A separate try, so a failure removing the settings does not skip removing the cost matrix.
    try
    {
      if (m_costMatrixName != null)
        m_state.getJDMConnection().removeObject("\"" + m_costMatrixName + "\"", NamedObject.costMatrix);
    }
    catch (Exception e)
    {
    }
    super.cleanUp();
  }

  protected String createFunctionSettings() throws Exception
  {
    FinishState finishState = (FinishState) m_state.getStep(StepType.FINISH_STEP);
    OraClassificationSettings settings = m_settingsFactory.create();
    ClassificationAlgorithmState algorithmState =
      (ClassificationAlgorithmState) m_state.getStep(StepType.ALGORITHM_STEP);
    settings.setAlgorithmSettings(buildAlgorithmSetting(algorithmState));

    TargetState targetState = (TargetState) m_state.getStep(StepType.TARGET_STEP);
    // Without a target step or target attribute, the settings get no target name.
    String target = targetState == null ? null : targetState.getTargetAttribute();
    if (target != null)
      settings.setTargetAttributeName(target);

    ModelTargetValueState valueState = (ModelTargetValueState) m_state.getStep(StepType.TARGET_VALUE_STEP);
    // A cost matrix is saved only when the value step, its cost data and a cost matrix name all
    // exist. It is saved before the settings, which refer to it by its quoted name.
    if (valueState != null && finishState.getCostMatrixName() != null &&
        valueState.getTargetValueCostMatrixDataSource() != null)
    {
      CostMatrix costMatrix =
        valueState.getTargetValueCostMatrixDataSource().generateCostMatrix(m_state.getJDMConnection());
      m_costMatrixName = DM4JStringUtils.trimDoubleQuotes(finishState.getCostMatrixName());
      m_state.getJDMConnection().saveObject("\"" + m_costMatrixName + "\"", costMatrix, true);
      settings.setCostMatrixName("\"" + m_costMatrixName + "\"");
    }
    // Priors are set only when the user asked for them and target values exist.
    if (valueState != null && valueState.getPriorsIndicator() && valueState.getTargetValuesDataSource() != null)
    {
      TargetValueDataSource values = valueState.getTargetValuesDataSource();
      HashMap priors = new HashMap();
      for (int i = 0; i < values.getRowCount(); i++)
      {
        // The original distribution is a percentage and becomes a fraction, so a value of 25 is
        // stored as 0.25. Rows whose value is not a Number are skipped.
        Object prior = values.getData(TargetValueDataSource.ORIGINAL_DISTRIBUTION, i);
        if (prior instanceof Number)
          priors.put(values.getData(TargetValueDataSource.TARGET_VALUE, i),
                     new Double(((Number) prior).doubleValue() / 100));
      }
      // The map is keyed by target value and tied to the target attribute name.
      settings.setPriorProbabilitiesMap(target, priors);
    }

    // Settings are saved last, after everything they refer to has been set or saved.
    m_settingName = DM4JStringUtils.trimDoubleQuotes(finishState.getMiningSettingsName());
    m_state.getJDMConnection().saveObject("\"" + m_settingName + "\"", settings, true);
    return m_settingName;
  }

  /**
   * The settings of the algorithm chosen.
   */
  private AlgorithmSettings buildAlgorithmSetting(ClassificationAlgorithmState state) throws Exception
  {
    // Checked in order: decision tree, adaptive Bayes network, support vector machine; if no flag
    // is set, naive Bayes is used.
    if (state.isDecisionTreeSelected())
    {
      DecisionTreeAlgorithmState tree = state.getDecisionTree();
      OraTreeSettings settings = m_treeFactory.create();
      settings.setBuildHomogeneityMetric(tree.getHomogeneityMetric());
      settings.setMaxDepth(tree.getMaxDepth().intValue());
      // Minimum node size is passed twice, once as a count and once as a percentage, each with its
      // SizeUnit; the same holds for the split size below.
      settings.setMinNodeSize(tree.getMinSizeCnt().doubleValue(), SizeUnit.count);
      settings.setMinNodeSize(tree.getMinSizePercent().doubleValue(), SizeUnit.percentage);
      settings.setMinNodeSizeForSplit(tree.getNodeSizeForSplitCnt().doubleValue(), SizeUnit.count);
      settings.setMinNodeSizeForSplit(tree.getNodeSizeForSplitPercent().doubleValue(), SizeUnit.percentage);
      return settings;
    }
    if (state.isAdaptiveNaiveBayesSelected())
    {
      AdaptiveBayesNetworkAlgorithmState abn = state.getAdaptiveNetworkBayes();
      OraABNSettings settings = m_abnFactory.create();
      settings.setModelType(abn.getModelType());
      settings.setMaximumNumberOfPredictors(abn.getNumberOfPredictors().intValue());
      settings.setNaiveBayesNumberOfPredictors(abn.getNumberOfNBPredictors().intValue());
      return settings;
    }
    if (state.isSupportVectorMachineSelected())
    {
      SupportVectorMachineAlgorithmState svm = state.getSupportVectorMachine();
      OraSVMClassificationSettings settings = m_svmFactory.create();
      setSupportVectorMachine(settings, svm);
      // The outlier rate is passed only when the state has one.
      if (svm.getOutlierRate() != null)
        settings.setOutlierRate(svm.getOutlierRate().doubleValue());
      return settings;
    }
    // Naive Bayes is the fallback whenever none of the three flags above is true.
    NaiveBayesAlgorithmState naiveBayes = state.getNaiveBayes();
    OraNaiveBayesSettings settings = m_naiveBayesFactory.create();
    settings.setSingletonThreshold(naiveBayes.getSingletonThreshold().doubleValue());
    settings.setPairwiseThreshold(naiveBayes.getPairwiseThreshold().doubleValue());
    return settings;
  }

  /**
   * Copies the support vector machine settings given; those left empty stay
   * as the server chooses them.
   */
  static void setSupportVectorMachine(OraSVMSettings settings, SupportVectorMachineAlgorithmState svm)
  {
    // Each setting the state leaves null is skipped; active learning is a boolean and is always
    // set. Taking the OraSVMSettings type lets any settings of that type be filled.
    if (svm.getKernelFunction() != null)
      settings.setKernelFunction(svm.getKernelFunction());
    if (svm.getTolerance() != null)
      settings.setTolerance(svm.getTolerance().doubleValue());
    if (svm.getStd() != null)
      settings.setStandardDeviation(svm.getStd().doubleValue());
    if (svm.getComplexityFactor() != null)
      settings.setComplexityFactor(svm.getComplexityFactor().doubleValue());
    if (svm.getKernelCacheSize() != null)
      settings.setKernelCacheSize(svm.getKernelCacheSize().intValue());
    settings.setActiveLearning(svm.isActiveLearning());
  }
}
