/*
 * Stand-in for the standard data-mining API (javax.datamining): properties of a category.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.data;

import javax.datamining.Enum;

public class CategoryProperty extends Enum
{
  public static final CategoryProperty valid = new CategoryProperty("valid");

  protected CategoryProperty(String name)
  {
    super(name);
  }
}
