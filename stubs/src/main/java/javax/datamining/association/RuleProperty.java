/*
 * Stand-in for the standard data-mining API (javax.datamining): the measures of a rule.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.association;

import javax.datamining.Enum;

public class RuleProperty extends Enum
{
  public static final RuleProperty confidence = new RuleProperty("confidence");
  public static final RuleProperty length = new RuleProperty("length");
  public static final RuleProperty lift = new RuleProperty("lift");
  public static final RuleProperty support = new RuleProperty("support");

  protected RuleProperty(String name)
  {
    super(name);
  }
}
