/*
 * Adds no members of its own; the single constructor forwards the connection, state, activity,
 * prior structure and the nesting and target flags unchanged to CDSLDSDataSource.
 */
package oracle.dmt.dm4j.datasources;

import java.sql.Connection;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;

public class CDSOutlierDiscretizationLDSDataSource extends CDSLDSDataSource {
    public CDSOutlierDiscretizationLDSDataSource(Connection dbConn, DataState state, 
                             AbstractActivity activity, 
                             ComplexDataStructure oldstruct, 
                             boolean bNested, 
                             boolean bIncludeTarget) {
        super(dbConn, state, activity, oldstruct, bNested, bIncludeTarget);
		

    }


}
