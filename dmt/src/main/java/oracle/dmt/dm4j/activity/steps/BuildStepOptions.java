package oracle.dmt.dm4j.activity.steps;

/**
 * Options of a build step: the attribute importance build has no settings of its own; the algorithm options extend it.
 */
public class BuildStepOptions extends AbstractStepOptions {
}
