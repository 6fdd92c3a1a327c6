/*
 * Stand-in for the standard data-mining API (javax.datamining): the data types of attributes.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.data;

import javax.datamining.Enum;

public class AttributeDataType extends Enum
{
  public static final AttributeDataType integerType = new AttributeDataType("integerType");
  public static final AttributeDataType doubleType = new AttributeDataType("doubleType");
  public static final AttributeDataType stringType = new AttributeDataType("stringType");

  protected AttributeDataType(String name)
  {
    super(name);
  }
}
