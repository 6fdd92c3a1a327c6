/*
 * Stand-in for the standard data-mining API (javax.datamining): the mining functions.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining;

public class MiningFunction extends Enum
{
  public static final MiningFunction association = new MiningFunction("association");
  public static final MiningFunction classification = new MiningFunction("classification");
  public static final MiningFunction clustering = new MiningFunction("clustering");
  public static final MiningFunction regression = new MiningFunction("regression");

  protected MiningFunction(String name)
  {
    super(name);
  }
}
