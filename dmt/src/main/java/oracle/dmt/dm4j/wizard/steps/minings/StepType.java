/*
 * Declares the step identifiers of the mining model wizards as shared constants of a type-safe
 * enumeration; the base class holds each constant's name. Pages look up their sibling steps by
 * these constants, as ApplyIDPage does with DATA_STEP.
 */
package oracle.dmt.dm4j.wizard.steps.minings;

/**
 *  Step types of the mining model wizards (build, apply, test).
 */
public class StepType extends oracle.dmt.dm4j.wizard.steps.StepType
{
  public static final StepType MODEL_STEP = new StepType("MODEL_STEP");
  public static final StepType DATA_STEP = new StepType("DATA_STEP");
  public static final StepType DATA_USAGE_STEP =
    new StepType("DATA_USAGE_STEP");
  public static final StepType TARGET_STEP = new StepType("TARGET_STEP");
  public static final StepType TARGET_VALUE_STEP =
    new StepType("TARGET_VALUE_STEP");
  public static final StepType SEQ_ID_STEP = new StepType("SEQ_ID_STEP");
  public static final StepType ALGORITHM_STEP =
    new StepType("ALGORITHM_STEP");
  public static final StepType APPLY_ID_STEP = new StepType("APPLY_ID_STEP");
  public static final StepType APPLY_OPTION_STEP =
    new StepType("APPLY_OPTION_STEP");
  public static final StepType OUTPUT_DATA_STEP =
    new StepType("OUTPUT_DATA_STEP");
  public static final StepType NAME_STEP = new StepType("NAME_STEP");
  public static final StepType FINISH_STEP = new StepType("FINISH_STEP");

  /**
   *  Constructs StepType for provided name.
   *
   * @param stepType wizard step type name
   */
  protected StepType(String stepType)
  {
    // Because the constructor is protected, only this class and its subclasses can make new step
    // types.
    super(stepType);
  }
}
