// Stand-in for the chart renderer's drill callback (oracle.dss.graph.pfj); the real renderer is
// not available. The graph bean implements it, and the stand-in renderer PFJ asks it which labels
// can be drilled (those are drawn underlined).
package oracle.dss.graph.pfj;

/**
 * Tells the renderer about drilling: whether it is on, which labels can be drilled and what the
 * drill-up label reads. Edges are renderer object ids (legend text and series labels: 14, 274;
 * group labels: 270, 296).
 */
public interface DrillCallback
{
    /** Saves the current drill state, if none is saved yet. */
    public void saveDrillState();

    /**
     * @param edge the renderer object id of the labels
     * @param position1 the series position
     * @param position2 the group position
     * @return whether the label can be drilled
     */
    public boolean isDrillable(int edge, int position1, int position2);

    /** @return whether drilling is on */
    public boolean isDrillingEnabled();

    /**
     * @param edge the renderer object id of the labels
     * @return the label of the drill-up target, or null
     */
    public String getDrillUpLabel(int edge);
}
