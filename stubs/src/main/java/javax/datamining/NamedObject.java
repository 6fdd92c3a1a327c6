/*
 * Stand-in for the standard data-mining API (javax.datamining): the kinds of named objects.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining;

public class NamedObject extends Enum
{
  public static final NamedObject applySettings = new NamedObject("applySettings");
  public static final NamedObject buildSettings = new NamedObject("buildSettings");
  public static final NamedObject costMatrix = new NamedObject("costMatrix");
  public static final NamedObject model = new NamedObject("model");
  public static final NamedObject physicalDataSet = new NamedObject("physicalDataSet");
  public static final NamedObject task = new NamedObject("task");
  public static final NamedObject testMetrics = new NamedObject("testMetrics");

  protected NamedObject(String name)
  {
    super(name);
  }
}
