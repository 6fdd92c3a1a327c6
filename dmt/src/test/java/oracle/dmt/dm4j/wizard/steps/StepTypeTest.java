package oracle.dmt.dm4j.wizard.steps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Hashtable;

import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;

import org.junit.jupiter.api.Test;

/**
 * Which step a step type names: the states look up the activity wizards' pages with the generic
 * StepType.DATA_STEP, while the apply wizard's three output option steps share one name and must
 * stay apart.
 */
class StepTypeTest
{
  @Test
  void genericTypesMatchTheirNameAndSiblingsStayApart()
  {
    assertEquals(StepType.DATA_STEP, ActivityStepType.DATA_STEP);
    assertEquals(ActivityStepType.DATA_STEP, StepType.DATA_STEP);
    assertNotEquals(ActivityStepType.APPLY_CLASS_OPTION_STEP, ActivityStepType.APPLY_CLUST_OPTION_STEP);
    assertNotEquals(ActivityStepType.COST_MATRIX_STEP, ActivityStepType.TARGET_VALUE_STEP);
    assertNotEquals(StepType.DATA_STEP, StepType.NAME_STEP);

    Hashtable steps = new Hashtable();
    steps.put(ActivityStepType.APPLY_CLASS_OPTION_STEP, "class");
    steps.put(ActivityStepType.APPLY_CLUST_OPTION_STEP, "cluster");
    steps.put(ActivityStepType.DATA_STEP, "data");
    assertEquals("class", steps.get(ActivityStepType.APPLY_CLASS_OPTION_STEP));
    assertEquals("cluster", steps.get(ActivityStepType.APPLY_CLUST_OPTION_STEP));
    assertEquals("data", steps.get(StepType.DATA_STEP));
  }
}
