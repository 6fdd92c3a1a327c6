package oracle.dmt.dm4j.activity.steps;

/**
 * Options of the text steps, which have no settings of their own.
 */
public class TextStepOptions extends AbstractStepOptions {
}
