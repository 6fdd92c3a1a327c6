package oracle.dmt.dm4j.wizard.director;

/**
 * A director turns the states of a wizard into the objects or statements
 * that do the wizard's work.
 */
public interface DM4JDirectorInterface
{
  /**
   * Builds the work from the wizard state.
   */
  void construct() throws Exception;
}
