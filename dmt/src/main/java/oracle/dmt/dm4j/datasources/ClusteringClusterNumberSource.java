package oracle.dmt.dm4j.datasources;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.datamining.JDMException;
import javax.datamining.NamedObject;
import javax.datamining.clustering.Cluster;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.resource.Connection;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Source of cluster Ids for a clustering model.
 */

public class ClusteringClusterNumberSource extends DM4JDataSource {

  /**
   * Cluster Ids to be marked as included
   */
  private Vector m_selectedClusterIds = null;


  /**
   * Constants
   */
  protected final static int COLUMN_COUNT = 2;
  /**
   * Column indexes. createColumns adds COLUMN_COUNT columns starting at INCLUDE, so these must
   * stay 0 and 1.
   */
  public final static int INCLUDE             = 0;
  public final static int CLUSTER_ID          = 1;

  public ClusteringClusterNumberSource(Connection jdmConn,
                                       String     odmObjectName) {
    super(jdmConn, odmObjectName);
  }

  public ClusteringClusterNumberSource(Connection jdmConn,
                                       String     odmObjectName,
                                       Vector     selectedClusterIds) {
    this(jdmConn, odmObjectName);
    m_selectedClusterIds = selectedClusterIds;
  }

  /**
   * Create data used by this DataSource.
   */
  protected void createData() throws SQLException, JDMException {
    // Null means no preselection. An empty Vector gives the same table, with every row excluded.
    if (m_selectedClusterIds != null) {
      // include the given cluster Ids
      createDataFromDB(m_selectedClusterIds);
    } else {
      // nothing included
      createDataFromDB();
    }
  }

  protected void createDataFromDB(Vector clusterIds)
    throws SQLException, JDMException {
    // Rows must exist before include flags can be set, so the full load runs first.
    createDataFromDB();
    for (int i = 0; i < clusterIds.size(); i++) {
      // Ids must be passed as decimal Strings, such as "7" and not Integer 7, because rows store
      // ids as text and lookup uses String equals.
      setData(INCLUDE,
              getAttributeIndex((String)clusterIds.get(i)),
              new Boolean(true));
    }
  }

  protected void createDataFromDB()
    throws SQLException, JDMException {


    ClusteringModel model = 
      (ClusteringModel)m_jdmConn.retrieveObject(m_odmObjectName, 
                                                NamedObject.model);

    // Only leaf clusters become rows. Row order is the collection's iteration order.
    Collection clusters = model.getLeafClusters();
    Iterator   it       = clusters.iterator();
    Cluster    cluster  = null;

    int     rowIndex = 0;
    int     clusterId = 0;
    while (it.hasNext()) {
        cluster = (Cluster)it.next();
        clusterId = cluster.getClusterId();
        addRows(rowIndex, 1);
        setData(INCLUDE, rowIndex, new Boolean(false));
        // Stored as text so that getAttributeIndex and callers compare strings. For example,
        // cluster id 12 becomes "12".
        setData(CLUSTER_ID, rowIndex, Integer.toString(clusterId));
        rowIndex++;
    }
  }

  /**
   * Creates a new empty two dimentional collection of data.
   * @return the array model used to provide columns.
   */
  protected ArrayOneDModel createColumns() throws Exception {
    // Columns start at INCLUDE and span COLUMN_COUNT, so each array slot below matches its column
    // constant.
    addColumns(INCLUDE, COLUMN_COUNT);
    String[] names = new String[COLUMN_COUNT];
    names[INCLUDE]             = ResourceUtilities.getUILabel("DATA_USAGE_INCLUDE");
    names[CLUSTER_ID]          = ResourceUtilities.getUILabel("CLUSTER_ID");
    return new ArrayOneDModel(names);
  }

  /**
   * Returns the number of selected items.
   * @return count.
   */
  public int getIncludedCount() {
    int count = 0;
    Boolean     boolObj = new Boolean(false);
    for (int i = 0; i < getRowCount(); i++) {
      // Every row must hold a Boolean in INCLUDE. createDataFromDB writes false into each row it
      // adds.
      if (((Boolean)getData(INCLUDE, i)).booleanValue()) {
        count++;
      }
    }
    return count;
  }

  /**
   * Returns a vector of ClusterIDs.
   * @param selectedsOnly if true, selected ones are returned, all ones otherwise.
   * @return a vector.
   */
  public Vector getIncludedClusterIDs(boolean selectedsOnly) {
    // The returned ids are Strings, in row order.
    Vector clusterIds = new Vector(getRowCount());
    for (int i = 0; i < getRowCount(); i++) {
      if (selectedsOnly) {
        if (((Boolean)getData(INCLUDE, i)).booleanValue()) {
          clusterIds.add(getData(CLUSTER_ID, i));
        }
      } else {
        clusterIds.add(getData(CLUSTER_ID, i));
      }
    }
    return clusterIds;
  }

  /**
   * Returns the row index of a cluster Id, or -1 if it is not found.
   */
  public int getAttributeIndex(String value) {
    int index = -1;
    for (int i = 0; i < getRowCount(); i++) {
      // The first match wins: setting i to the row count ends the loop. A null value never
      // matches, so the result is -1.
      if (((String)getData(CLUSTER_ID, i)).equals(value)) {
        index = i;
        i = getRowCount();
      }
    }
    return index;
  }
}
