/*
 * Stand-in for the standard data-mining API (javax.datamining): which ends an interval includes.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining.data;

import javax.datamining.Enum;

public class IntervalClosure extends Enum
{
  public static final IntervalClosure closedClosed = new IntervalClosure("closedClosed");

  protected IntervalClosure(String name)
  {
    super(name);
  }
}
