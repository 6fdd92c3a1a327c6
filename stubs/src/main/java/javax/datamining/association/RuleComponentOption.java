/*
 * Stand-in for the standard data-mining API (javax.datamining): the sides of a rule.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.association;

import javax.datamining.Enum;

public class RuleComponentOption extends Enum
{
  public static final RuleComponentOption antecedent = new RuleComponentOption("antecedent");
  public static final RuleComponentOption consequent = new RuleComponentOption("consequent");

  protected RuleComponentOption(String name)
  {
    super(name);
  }
}
