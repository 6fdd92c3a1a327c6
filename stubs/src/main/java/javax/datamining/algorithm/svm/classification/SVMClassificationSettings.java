/*
 * Stand-in for the standard data-mining API (javax.datamining): settings of SVM classification.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.algorithm.svm.classification;

import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.base.AlgorithmSettings;

public interface SVMClassificationSettings extends AlgorithmSettings
{
  double getComplexityFactor();

  KernelFunction getKernelFunction();

  double getTolerance();
}
