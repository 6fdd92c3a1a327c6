/*
 * Stand-in for the standard data-mining API (javax.datamining): sort orders.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining;

public class SortOrder extends Enum
{
  public static final SortOrder ascending = new SortOrder("ascending");
  public static final SortOrder descending = new SortOrder("descending");

  protected SortOrder(String name)
  {
    super(name);
  }
}
