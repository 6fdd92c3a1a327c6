package oracle.dmt.dm4j.wizard.director.transforms;

import java.util.ArrayList;

import oracle.dmt.dm4j.wizard.director.DM4JDirectorInterface;

/**
 * What a transformation wizard state asks of its director once construct
 * has run: the statements that create the output, the query that previews
 * it, and the work that follows the statements.
 */
public interface TransformDirectorInterface extends DM4JDirectorInterface
{
  /**
   * @return the statements that create the output, in the order they run
   */
  StringBuffer[] getSQLStatements() throws Exception;

  /**
   * Runs what has to follow the statements (objects that are not shown to
   * the user, the output data descriptor of an activity step).
   */
  void executeHiddenSQLStatements() throws Exception;

  /**
   * @return the SELECT that gives the rows of the output, for a preview
   */
  String getConstructResultsQueryOnly() throws Exception;

  /**
   * Forgets the results of construct.
   */
  void clear() throws Exception;
}
