package oracle.dss.graph;

import oracle.dss.dataView.ControllerActions;
import oracle.dss.util.DataAccess;
import oracle.dss.util.ErrorHandler;

/**
 * The model of a Graph: access to its data, its drill rules and its error handler.
 */
public interface GraphModel
{
    /** @return the access to the graph's data, or null without a data source */
    public DataAccess getDataAccess();

    /** @return the drill rules */
    public ControllerActions getControllerActions();

    /** @return the error handler */
    public ErrorHandler getErrorHandler();
}
