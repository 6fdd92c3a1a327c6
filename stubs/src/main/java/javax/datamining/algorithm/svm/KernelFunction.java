/*
 * Stand-in for the standard data-mining API (javax.datamining): kernel functions of support vector machines.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.algorithm.svm;

import javax.datamining.Enum;

public class KernelFunction extends Enum
{
  public static final KernelFunction kGaussian = new KernelFunction("kGaussian");
  public static final KernelFunction kLinear = new KernelFunction("kLinear");

  protected KernelFunction(String name)
  {
    super(name);
  }
}
