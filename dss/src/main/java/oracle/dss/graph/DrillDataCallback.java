/*
 * Adapts a Graph to the drill callback. Every query first checks that drilling is both enabled and
 * supported on the graph. Edge codes are then mapped to a data layer, and that mapping flips with
 * the PFJ's seriesAreRows setting. Drill state is read from the graph, and drill-up labels from
 * the model's data access and controller actions.
 */
package oracle.dss.graph;

import oracle.dss.graph.pfj.DrillCallback;
import oracle.dss.util.DataException;

/**
 * Helper class used by the graph to get state information regarding drilling.
 */
class DrillDataCallback implements DrillCallback {
  protected Graph m_graph;

  public DrillDataCallback(Graph graph) {
    m_graph = graph;
  }

  /**
   * Saves only when the graph reports its drill state clear, so repeated calls keep the first
   * saved state instead of overwriting it.
   */
  public void saveDrillState() {
    if (m_graph.isDrillStateClear())
      m_graph.saveDrillState();
  }

  public boolean isDrillable(int edge, int position1, int position2) {

    if (!(m_graph.isDrillingEnabled() && m_graph.isDrillingSupported()))
      return false;

    boolean seriesAreRows = m_graph.getPFJ().getSeriesAreRows();
    boolean isDrillable = false;
    // Edges 14 and 274 check position1, and edges 270 and 296 check position2. The layer flips
    // with seriesAreRows: for example, edge 14 with series as rows reads layer 1. Any other edge
    // leaves the result false.
    switch (edge) {
      case 14 :
      case 274 :
        int layer;
        if (seriesAreRows)
          layer = 1;
        else
          layer = 0;
        isDrillable = m_graph.getDrillState(layer, position1);
        break;
      case 270 :
      case 296 :
        if (seriesAreRows)
          layer = 0;
        else
          layer = 1;
        isDrillable = m_graph.getDrillState(layer, position2);
        break;
      default :
    }

    return isDrillable;
  }

  public boolean isDrillingEnabled() {
    if (!(m_graph.isDrillingEnabled() && m_graph.isDrillingSupported()))
      return false;
    else
      return true;
  }

  public String getDrillUpLabel(int edge) {
    String drillUpLabel = null;
    if (!(m_graph.isDrillingEnabled() && m_graph.isDrillingSupported()))
      return null;

    boolean seriesAreRows = m_graph.getPFJ().getSeriesAreRows();
    try {
      switch (edge) {
        case 14 :
        case 274 :
          int layer;
          if (seriesAreRows)
            layer = 1;
          else
            layer = 0;
          // The label is fetched only when the layer has members and the controller allows action
          // 16 at member 0; otherwise null is returned.
          if (m_graph.getModel().getDataAccess().getLayerCount(layer) > 0) {
            if (m_graph.getModel().getControllerActions().canDrill(m_graph, layer, 0, 0, 16)) {
              drillUpLabel = (String) m_graph.getModel().getDataAccess().getMemberMetadata(layer, 0, 0, "drillParentLongName");
            }
          }
          break;
        case 270 :
        case 296 :
          if (seriesAreRows)
            layer = 0;
          else
            layer = 1;
          if (m_graph.getModel().getDataAccess().getLayerCount(layer) > 0) {
            if (m_graph.getModel().getControllerActions().canDrill(m_graph, layer, 0, 0, 16)) {
              drillUpLabel = (String) m_graph.getModel().getDataAccess().getMemberMetadata(layer, 0, 0, "drillParentLongName");
            }
          }
          break;
        default :
      }
    }
    catch (DataException e) {
      m_graph.getModel().getErrorHandler().error(e, getClass().getName(), "getDrillUpLabel");
    }
    return drillUpLabel;
  }
}
