/*
 * Stand-in for the standard data-mining API (javax.datamining): operators of a simple predicate.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining;

public class ComparisonOperator extends Enum
{
  public static final ComparisonOperator equal = new ComparisonOperator("equal");
  public static final ComparisonOperator notEqual = new ComparisonOperator("notEqual");
  public static final ComparisonOperator greater = new ComparisonOperator("greater");
  public static final ComparisonOperator greaterOrEqual = new ComparisonOperator("greaterOrEqual");
  public static final ComparisonOperator less = new ComparisonOperator("less");
  public static final ComparisonOperator lessOrEqual = new ComparisonOperator("lessOrEqual");
  public static final ComparisonOperator isIn = new ComparisonOperator("isIn");
  public static final ComparisonOperator notIn = new ComparisonOperator("notIn");

  protected ComparisonOperator(String name)
  {
    super(name);
  }
}
