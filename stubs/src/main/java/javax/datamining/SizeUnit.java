/*
 * Stand-in for the standard data-mining API (javax.datamining): units of a size setting.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining;

public class SizeUnit extends Enum
{
  public static final SizeUnit count = new SizeUnit("count");
  public static final SizeUnit percentage = new SizeUnit("percentage");

  protected SizeUnit(String name)
  {
    super(name);
  }
}
