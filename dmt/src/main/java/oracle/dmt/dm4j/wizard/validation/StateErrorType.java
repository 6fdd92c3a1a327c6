package oracle.dmt.dm4j.wizard.validation;

/**
 * Base of the closed sets of validation errors. Each subclass defines its
 * errors as constants; toString gives the key of the message in StateBundle.
 */
public abstract class StateErrorType
{
}
