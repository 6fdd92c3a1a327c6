/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the settings
 * common to the support vector machines.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.algorithm.svm;

import javax.datamining.MiningAlgorithm;
import javax.datamining.algorithm.svm.KernelFunction;

import oracle.dmt.jdm.base.OraAlgorithmSettings;

import standin.mining.Enums;

public abstract class OraSVMSettings extends OraAlgorithmSettings
{
  private boolean m_activeLearning = true;
  private double m_complexityFactor = 1.0;
  private int m_kernelCacheSize = 50000000;
  private String m_kernelFunction = Enums.ref(KernelFunction.kLinear);
  private double m_standardDeviation = 1.0;
  private double m_tolerance = 0.001;

  protected OraSVMSettings(MiningAlgorithm algorithm)
  {
    super(algorithm);
  }

  public boolean getActiveLearning()
  {
    return m_activeLearning;
  }

  public void setActiveLearning(boolean activeLearning)
  {
    m_activeLearning = activeLearning;
  }

  public double getComplexityFactor()
  {
    return m_complexityFactor;
  }

  public void setComplexityFactor(double complexityFactor)
  {
    m_complexityFactor = complexityFactor;
  }

  public int getKernelCacheSize()
  {
    return m_kernelCacheSize;
  }

  public void setKernelCacheSize(int size)
  {
    m_kernelCacheSize = size;
  }

  public KernelFunction getKernelFunction()
  {
    return Enums.get(m_kernelFunction);
  }

  public void setKernelFunction(KernelFunction kernelFunction)
  {
    m_kernelFunction = Enums.ref(kernelFunction);
  }

  // Of the Gaussian kernel.
  public double getStandardDeviation()
  {
    return m_standardDeviation;
  }

  public void setStandardDeviation(double standardDeviation)
  {
    m_standardDeviation = standardDeviation;
  }

  public double getTolerance()
  {
    return m_tolerance;
  }

  public void setTolerance(double tolerance)
  {
    m_tolerance = tolerance;
  }
}
