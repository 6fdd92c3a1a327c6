package oracle.dmt.dm4j.activity.steps;

/**
 * Options of a test metric step: the regression test has no settings of its own; ClassificationTestMetricStepOptions extends it.
 */
public class TestMetricStepOptions extends AbstractStepOptions {
}
