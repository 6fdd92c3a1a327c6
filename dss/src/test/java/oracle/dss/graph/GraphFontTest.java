/*
 * Drives one GraphFont on a graph's tick label object through refused, clamped and style changes,
 * and checks that size and style reach the graph's drill label object. It then saves, resets and
 * restores the properties; the anonymous error handler keeps each message so refusals can be
 * counted.
 */
package oracle.dss.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.xml.ObjectNode;

import org.junit.jupiter.api.Test;

/**
 * GraphFont rules: refused and clamped values, the mirrored drill label font, and the saved
 * form of the properties the user set.
 */
class GraphFontTest
{
    @Test
    void fontChangesAreCheckedMirroredAndSavedWhenOverridden()
    {
        final List logs = new ArrayList();
        Graph graph = new Graph(new DefaultErrorHandler()
        {
            public void log(String message, String className, String methodName)
            {
                logs.add(message);
            }
        });
        IdentObj tickLabels = graph.getPFJ().getO1TickLabel();
        IdentObj drillLabels = graph.getPFJ().getO1DrillLabel();
        GraphFont font = new GraphFont(graph, tickLabels, "Serif", 0, 10, Color.black, 100);

        int size = font.getGraphFontSize();
        // Size 0 and a null color are each refused with one logged message, and the size stays as
        // it was.
        font.setGraphFontSize(0);
        font.setGraphFontColor(null);
        assertEquals(2, logs.size());
        assertEquals(size, font.getGraphFontSize());

        // A size past the maximum is clamped to it, and the drill label object gets the same size.
        font.setGraphFontSize(GraphDefaultValues.getMaxFontSize() + 10);
        assertEquals(GraphDefaultValues.getMaxFontSize(), font.getGraphFontSize());
        assertEquals(GraphDefaultValues.getMaxFontSize(), drillLabels.getFontSize());

        font.setGraphFontStyle(2);
        assertTrue(font.isFontBold());
        assertEquals(6, drillLabels.getFontStyle(), "the drill label keeps its underline");

        ObjectNode saved = new ObjectNode("GraphFont");
        // getStyleXML returns true when something was set; the typeface, left as constructed, gets
        // no name entry while the changed size and bold do.
        assertTrue(font.getStyleXML(false, saved));
        assertNull(saved.getProperty("name"));
        assertEquals(GraphDefaultValues.getMaxFontSize(), saved.getProperty("size").getValueAsInteger());
        assertTrue(saved.getProperty("bold").getValueAsBoolean());

        // resetStyle returns to the constructor's size and typeface, after which getStyleXML has
        // nothing to write and returns false.
        font.resetStyle();
        assertEquals(10, font.getGraphFontSize());
        assertEquals("Serif", font.getGraphFontTypeface());
        assertFalse(font.getStyleXML(false, new ObjectNode("GraphFont")));

        ObjectNode restored = new ObjectNode("GraphFont");
        // The color is given as an RRGGBB hex string, which reads back as Color.red.
        restored.addProperty("fontColor", "FF0000");
        restored.addProperty("italic", true);
        font.setStyleXML(restored);
        assertEquals(Color.red, font.getGraphFontColor());
        assertTrue(font.isFontItalic());
    }
}
