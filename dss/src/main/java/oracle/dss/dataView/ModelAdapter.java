package oracle.dss.dataView;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorFactory;
import oracle.dss.util.DataException;
import oracle.dss.util.DataSource;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.ErrorHandler;

/**
 * The model of a view: it holds the view's data source, the data director that navigates it,
 * the format manager and the default values, and reports errors to the view's error handler.
 */
public class ModelAdapter implements ControllerActions
{
    /**
     * Creates the data directors; it is the data source itself when that source is a
     * DataDirectorFactory, else null.
     */
    protected DataDirectorFactory dataDirectorFactory;

    private DataSource m_dataSource;
    private DataDirector m_dataDirector;
    private ErrorHandler m_errorHandler = new DefaultErrorHandler();
    private Object m_formatManager;
    private Object m_defaults;

    /**
     * Sets the data source and drops the data director of the previous one.
     * @param dataSource the data source, or null
     */
    public void setDataSource(DataSource dataSource)
    {
        m_dataSource = dataSource;
        m_dataDirector = null;
        dataDirectorFactory = dataSource instanceof DataDirectorFactory ? (DataDirectorFactory)dataSource : null;
    }

    /** @return the data source, or null */
    public DataSource getDataSource()
    {
        return m_dataSource;
    }

    /** @return the access to the data source's cells and labels, or null without a data source */
    public DataAccess getDataAccess()
    {
        return m_dataSource != null ? m_dataSource.getDataAccess() : null;
    }

    /** @return the data director, or null if the data source has none */
    public DataDirector getDataDirector()
    {
        return m_dataDirector;
    }

    /** @param dataDirector the director that navigates the data source */
    public void setDataDirector(DataDirector dataDirector)
    {
        m_dataDirector = dataDirector;
    }

    /** @return the error handler */
    public ErrorHandler getErrorHandler()
    {
        return m_errorHandler;
    }

    /** @param errorHandler the error handler; null keeps the current one */
    public void setErrorHandler(ErrorHandler errorHandler)
    {
        if (errorHandler != null)
            m_errorHandler = errorHandler;
    }

    /** @return the format manager, or null */
    public Object getFormatManager()
    {
        return m_formatManager;
    }

    /** @param formatManager the manager that controls the conditional formatting of the view */
    public void setFormatManager(Object formatManager)
    {
        m_formatManager = formatManager;
    }

    /** @return the default values of the view */
    public Object getDefaults()
    {
        return m_defaults;
    }

    /**
     * Sets the default values of the view.
     * @param defaults the default values
     */
    protected void initDefaults(Object defaults)
    {
        m_defaults = defaults;
    }

    /** @return the drill rules of this model */
    public ControllerActions getControllerActions()
    {
        return this;
    }

    /**
     * A member can be drilled when the data source gives it a "drillState" metadata value whose
     * bits include the action.
     */
    public boolean canDrill(Object view, int edge, int layer, int slice, int action) throws DataException
    {
        DataAccess access = getDataAccess();
        if (access == null)
            return false;
        Object state = access.getMemberMetadata(edge, layer, slice, "drillState");
        return state instanceof Number && (((Number)state).intValue() & action) != 0;
    }
}
