/*
 * Checks Swing spread tables once they are laid out in a real frame. Each test builds its table on
 * the event thread through onScreen and places it with show in a scroll pane of fixed width. It
 * then reads widths, cell data, renderer colours or selections back from the table's Grid.
 * onScreen flushes the event queue a second time because widths arrive through runnables the table
 * posts, so asserts made right after it see the final layout. closeFrame disposes the frame after
 * every test so windows do not pile up between cases.
 */
package oracle.dmt.dm4j.browser.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.datamining.supervised.classification.ConfusionMatrix;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.dmt.dm4j.browser.viewer.testMetrics.ConfusionMatrixTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The program's spread tables on screen (run under a display, e.g. xvfb-run): the confusion matrix
 * of a classification test, and the column sizing and selection rules of Dm4jSpreadTable.
 */
public class Dm4jSpreadTableTest
{
  /**
   * Set by show on the event thread and disposed by closeFrame; stays null when a test fails
   * before show.
   */
  private JFrame m_frame;
  /**
   * Kept so tests can resize the viewport and check which header components the table installed
   * into it.
   */
  private JScrollPane m_pane;

  @AfterEach
  public void closeFrame() throws Exception
  {
    // Disposes on the event thread; the null check covers tests that stopped before a frame was
    // made.
    SwingUtilities.invokeAndWait(() -> { if (m_frame != null) m_frame.dispose(); });
  }

  /** Shows the table in a scroll pane whose viewport is exactly width pixels wide. */
  private void show(Dm4jSpreadTable table, int width) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      // No scrollbars and no border, so the viewport is exactly as wide as the pane and the column
      // split can be asserted to the pixel.
      m_pane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                               ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      m_pane.setBorder(null);
      m_pane.getViewport().add(table, null);
      // A null layout keeps the bounds set below instead of letting a layout manager resize the
      // pane.
      JPanel content = new JPanel(null);
      content.add(m_pane);
      m_pane.setBounds(0, 0, width, 200);
      m_frame = new JFrame();
      m_frame.setContentPane(content);
      m_frame.setSize(width + 200, 300);
      m_frame.setVisible(true);
      // Validating lays out the viewport so the table knows its width before its columns are
      // sized.
      m_pane.validate();
    });
  }

  /**
   * Runs the code on the event thread and keeps any exception. It rethrows that exception only
   * after a second empty invokeAndWait has drained whatever the first one queued.
   */
  private static void onScreen(ThrowingRunnable r) throws Exception
  {
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try { r.run(); } catch (Exception e) { failure[0] = e; }
    });
    // widths are applied by runnables the table posts to the event queue
    SwingUtilities.invokeAndWait(() -> { });
    if (failure[0] != null)
      throw failure[0];
  }

  interface ThrowingRunnable { void run() throws Exception; }

  /**
   * Adapts a Callable to the runnable form and passes the value out through a one-element array;
   * the cast is unchecked, so a wrong T fails only where the result is used.
   */
  private static <T> T onScreen(java.util.concurrent.Callable<T> c) throws Exception
  {
    Object[] result = new Object[1];
    onScreen(() -> { result[0] = c.call(); });
    return (T) result[0];
  }

  /**
   * Takes a model column index and maps it to its view position before reading the width, so a
   * moved column still reports its own width.
   */
  private static int width(Grid grid, int column)
  {
    return grid.getColumnModel().getColumn(grid.convertColumnIndexToView(column)).getWidth();
  }

  /**
   * Arguments come as column then row, but the Grid calls take row then column, so
   * background(grid, 1, 0) is row 0, column 1.
   */
  private static Color background(Grid grid, int column, int row)
  {
    Component c = grid.prepareRenderer(grid.getCellRenderer(row, column), row, column);
    return c.getBackground();
  }

  @Test
  public void confusionMatrixShowsCountsUnderCategoryHeadersWithColouredDiagonal() throws Exception
  {
    final List<String> cats = Arrays.asList("A", "B", "C");
    ConfusionMatrix cm = new ConfusionMatrix()
    {
      public Collection getCategories() { return cats; }
      // actual A predicted as B twice, everything else once per matching pair
      public Double getValue(Object actual, Object predicted)
      {
        if (actual.equals("A") && predicted.equals("B"))
          return 2.0;
        return actual.equals(predicted) ? 7.0 : 0.0;
      }
    };
    // The table is built on the event thread, then shown, then loaded, so load runs once the
    // viewport has its width.
    ConfusionMatrixTable table = onScreen(() -> new ConfusionMatrixTable(cm));
    show(table, 523);
    onScreen(() -> { table.load(); table.showColorDiagonal(); });

    // Worked example: getValue(A, B) is 2.0, so the cell at column 1 (predicted B), row 0 (actual
    // A) reads "2". Column 0, row 1 is B predicted as A and reads "0".
    Grid grid = table.getGrid();
    // columns are the predicted categories, rows the actual ones
    assertEquals("2", grid.getModel().getData(1, 0));
    assertEquals("0", grid.getModel().getData(0, 1));
    assertEquals("7", grid.getModel().getData(2, 2));
    for (int i = 0; i < 3; i++)
    {
      assertEquals(cats.get(i), table.getColumnHeader().getModel().getData(i));
      assertEquals(cats.get(i), table.getRowHeader().getModel().getData(i));
    }
    assertSame(table.getColumnHeader(), m_pane.getColumnHeader().getView());
    assertSame(table.getRowHeader(), m_pane.getRowHeader().getView());
    // the row header is as wide as its widest label
    assertTrue(table.getRowHeader().getPreferredSize().width > 0);

    // Only the cell at row 1, column 1 is checked against this colour, and its off-diagonal
    // neighbour must differ from it.
    Color diagonal = new Color(173, 178, 206);
    assertEquals(diagonal, background(grid, 1, 1));
    assertNotEquals(diagonal, background(grid, 1, 0));

    // equal split of the viewport; the last column takes the remainder less one pixel per column
    assertEquals(width(grid, 0), width(grid, 1));
    // With 523 pixels and three columns, each of the first two is about 174. The last must fall
    // short of them by at most 3, for instance 523 − 2·174 − 3 = 172.
    assertTrue(width(grid, 0) > 100);
    assertTrue(width(grid, 2) >= width(grid, 0) - 3 && width(grid, 2) < width(grid, 0));
  }

  @Test
  public void percentWidthsFollowTheViewportAndAreChecked() throws Exception
  {
    DefaultDm4jSpreadTable table = onScreen(() -> new DefaultDm4jSpreadTable(null));
    show(table, 523);
    onScreen(() -> {
      table.setColumnNames(new String[] { "Name", "Data Type" });
      table.setColumnWidths(new int[] { 80, 20 }, true);
    });
    Grid grid = table.getGrid();
    // 80 percent of 523 is 418.4, kept as 418. The last column gets the rest less 2 pixels, 103,
    // rather than its own 20 percent.
    assertEquals(418, width(grid, 0));
    assertEquals(523 - 418 - 2, width(grid, 1));

    onScreen(() -> { m_pane.setSize(1000, 200); m_pane.validate(); });
    // After the pane is widened to 1000 the split follows it: 800 and 1000 − 800 − 2 = 198.
    assertEquals(800, width(grid, 0));
    assertEquals(198, width(grid, 1));

    // Widths summing to 110 percent, or a single width for two named columns, are rejected with an
    // exception.
    assertThrows(Exception.class, () -> table.setColumnWidths(new int[] { 60, 50 }, true));
    assertThrows(Exception.class, () -> table.setColumnWidths(new int[] { 100 }, true));
  }

  @Test
  public void selectedRowRangesExpandToRowIndexes() throws Exception
  {
    DefaultDm4jSpreadTable table = onScreen(() -> new DefaultDm4jSpreadTable(null));
    // Eight rows and one column; the model is passed to setModels together with the table's
    // existing column model.
    SortableTwoDModel model = new SortableTwoDModel();
    model.addRows(0, 8);
    model.addColumns(0, 1);
    show(table, 300);
    onScreen(() -> {
      table.setColumnNames(new String[] { "Attribute" });
      table.setModels(model, table.getColModel(), null);
    });
    Grid grid = table.getGrid();

    // as a user picks rows 2 to 4 and then 7 with the control key
    onScreen(() -> {
      grid.getSelectionModel().setSelectionInterval(2, 4);
      grid.getSelectionModel().addSelectionInterval(7, 7);
    });
    // setSelectionInterval(2, 4) then addSelectionInterval(7, 7) gives the ranges 2..4 and 7..7,
    // expanded to the indexes 2, 3, 4, 7.
    assertEquals(new Vector<Integer>(Arrays.asList(2, 3, 4, 7)), table.getSelectedIndexes(table.getSelection()));
    assertTrue(table.isMultpleSelection(table.getSelection()));
    assertFalse(table.isEmptySelection(table.getSelection()));

    // A single-row interval replaces the earlier selection and counts as not multiple.
    onScreen(() -> grid.getSelectionModel().setSelectionInterval(5, 5));
    assertFalse(table.isMultpleSelection(table.getSelection()));

    onScreen(() -> table.deselectAll());
    assertTrue(table.isEmptySelection(table.getSelection()));
  }
}
