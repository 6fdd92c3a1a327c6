/*
 * Stand-in for the standard data-mining API (javax.datamining): how an attribute is mined.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.data;

import javax.datamining.Enum;

public class AttributeType extends Enum
{
  public static final AttributeType categorical = new AttributeType("categorical");
  public static final AttributeType numerical = new AttributeType("numerical");

  protected AttributeType(String name)
  {
    super(name);
  }
}
