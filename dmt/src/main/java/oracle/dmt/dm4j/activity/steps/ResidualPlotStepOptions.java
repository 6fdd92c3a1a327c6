package oracle.dmt.dm4j.activity.steps;

/**
 * Options of the residual plot step, which has no settings of its own.
 */
public class ResidualPlotStepOptions extends AbstractStepOptions {
}
