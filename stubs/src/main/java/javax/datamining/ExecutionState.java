/*
 * Stand-in for the standard data-mining API (javax.datamining): the states of a task execution.
 * A concrete class of the API, written from its callers.
 */
package javax.datamining;

public class ExecutionState extends Enum
{
  public static final ExecutionState submitted = new ExecutionState("submitted");
  public static final ExecutionState executing = new ExecutionState("executing");
  public static final ExecutionState success = new ExecutionState("success");
  public static final ExecutionState error = new ExecutionState("error");

  protected ExecutionState(String name)
  {
    super(name);
  }
}
