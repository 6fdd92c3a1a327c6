package oracle.dmt.dm4j.activity.steps;

import java.io.Serializable;

import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * Abstract class 
 *  AbstractMiningStep holds metadata for one phase in a modeling 
 *  activity.
 *
 */
public abstract class AbstractMiningStep extends AbstractStep implements Serializable
{
    /**
     * Names and types of the mining output for this step; reset does not clear them.
     */
    private String _outputMiningName = null;
    private String _outputMiningType;    

    // data usage view, mining settings and cost matrix tables
    private Table _outputDataUsageView = null;
    /**
     * reset drops the server-side objects these tables name.
     */
    private Table _outputMiningSettings = null;
    private Table _outputCostMatrix = null;

    public String getOutputMiningName()
    {
        return _outputMiningName;
    }
    
    public void setOutputMiningName(String name)
    {
        _outputMiningName = name;
    } 

    public String getOutputMiningType()
    {
        return _outputMiningType;
    }
    
    public void setOutputMiningType(String type)
    {
        _outputMiningType = type;
    }

    /**
     *   Drops obsolete model objects (data usage view, cost matrix, build
     *   settings).  Then calls super reset.
     *
     *  @see    #setOutputDataUsageView
     *  @see    #getOutputDataUsageView
     *  @see    #setOutputMiningSettings
     *  @see    #getOutputMiningSettings
     *  @see    #setOutputCostMatrix
     *  @see    #getOutputCostMatrix
     */
    public void reset()
    {
        // Use built in connection manager, ignore failures
        Connection connection = null;
        // Any failure here, such as a connection that is not an OraConnection, is swallowed.
        // super.reset still runs afterwards.
        try
        {
            // First get DM4J connection
            connection = DM4JConnectionManager.getConnection();
            // get underlying DB connection - use for drop views
            java.sql.Connection dbconnection = ((OraConnection) connection).getDatabaseConnection();
            
            // Drop the data usage view
            try
            {
                // Each drop has its own try, so a failure here does not stop the cost matrix or
                // settings removal.
                if (this.getOutputDataUsageView() != null)
                {
                    // Phase data usage view still exists
                    DatabaseMetadata.dropView(dbconnection,
                                              this.getOutputDataUsageView().getSchema(),
                                              this.getOutputDataUsageView().getName());
                    // The reference is cleared only after the drop returns. A failed drop leaves
                    // it set, so a later reset tries again.
                    setOutputDataUsageView(null);
                }
            }
            catch (Exception ex)
            {
                // pass - do not print warning messages here
            }

            // Remove the cost matrix
            try
            {
                if (this.getOutputCostMatrix() != null)
                {
                    // Removed by name and object type. The reference stays set if the removal
                    // throws.
                    connection.removeObject(this.getOutputCostMatrix().getName(), 
                            NamedObject.costMatrix);

                    // Set Costs to null
                    setOutputCostMatrix(null);
                }
            }
            catch (Exception ex)
            {
                // pass - do not print warning messages here
            }

            // Remove the build settings
            try
            {
                if (this.getOutputMiningSettings() != null)
                {
                    connection.removeObject(this.getOutputMiningSettings().getName(), 
                            NamedObject.buildSettings);

                    // Set BS to null
                    setOutputMiningSettings(null);
                }
            }
            catch (Exception ex)
            {
                // pass - do not print warning messages here
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            // Close the connection
            try
            {
                // The connection may be null if getConnection failed.
                if (connection != null)
                {
                    connection.close();
                }
            }
            catch (Exception e1)
            {
            }
        }

        // Runs after this step's connection is closed and whatever happened above. The parent
        // opens its own database connection.
        super.reset();
    }
    
    /**
     *  Sets the Output Data Usage View to the specified Table
     * 
     *  @param physicalAttributes - table definitions
     */
    public void setOutputDataUsageView(Table physicalAttributes)
    {
        _outputDataUsageView = physicalAttributes;
    }

    /**
     *  Returns the Output Data Usage View Table
     *  @return the Output Data Usage View Table
     */
    public Table getOutputDataUsageView()
    {
        return _outputDataUsageView;
    }

    /**
     *  Sets the Output Mining Settings to the specified Table
     * 
     *  @param physicalAttributes - table definitions
     */
    public void setOutputMiningSettings(Table physicalAttributes)
    {
        _outputMiningSettings = physicalAttributes;
    }

    /**
     *  Returns the Output Mining Settings Table
     *  @return the Output Mining Settings Table
     */
    public Table getOutputMiningSettings()
    {
        return _outputMiningSettings;
    }

    /**
     *  Sets the Output Cost Matrix to the specified Table
     * 
     *  @param physicalAttributes - table definitions
     */
    public void setOutputCostMatrix(Table physicalAttributes)
    {
        _outputCostMatrix = physicalAttributes;
    }

    /**
     *  Returns the Output Cost Matrix Table
     *  @return the Output Cost Matrix Table
     */
    public Table getOutputCostMatrix()
    {
        return _outputCostMatrix;
    }
}
