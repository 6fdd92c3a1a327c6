/*
 * Drives the export dialogs and the file chooser from test threads, answering each window on the
 * event thread once GuiTestSupport.waitForWindow finds it. The dialogs and the export itself block
 * until answered, so each is started with async on another thread, the test answers the window,
 * then joins that thread. user.home points at a temporary directory for the whole class so
 * UserPreferences works there, and restore puts the old value back. The tests check the text,
 * Excel and PNG files written.
 */
package oracle.dmt.dm4j.browser.viewer.export;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.async;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.button;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.press;
import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Export to a file (job 85) as the viewers' Export buttons run it: the export dialog (format and
 * delimiter), then the file chooser; a table goes to a text file with the chosen delimiter or to
 * a tab delimited Excel file, a chart to an image of the format chosen.
 */
class ExportTest
{
  @TempDir
  static Path dir;
  /**
   * Read when the class loads, before prefs changes the property.
   */
  static String oldHome = System.getProperty("user.home");

  @BeforeAll
  static void prefs() throws Exception
  {
    System.setProperty("user.home", dir.toString());
    // Runs after user.home is changed so preferences are kept under the temporary directory.
    UserPreferences.init();
  }

  @AfterAll
  static void restore()
  {
    System.setProperty("user.home", oldHome);
  }

  /** Answers the file chooser the export opens with the file name. */
  private static void chooseFile(String name) throws Exception
  {
    // Waits for the dialog that holds the JFileChooser the export opened.
    Window chooser = waitForWindow(w -> w instanceof JDialog && find(w, JFileChooser.class) != null);
    SwingUtilities.invokeAndWait(() -> {
      JFileChooser fc = find(chooser, JFileChooser.class);
      fc.setSelectedFile(new File(dir.toFile(), name));
      // Approving stands in for pressing the chooser's OK with the chosen file.
      fc.approveSelection();
    });
  }

  /** Opens the export dialog, picks the format button (and delimiter) and presses OK. */
  private static ExportDialog exportDialog(String formatKey, String delimiter) throws Exception
  {
    AtomicReference<ExportDialog> dialog = new AtomicReference<>();
    // The dialog constructor blocks while the dialog shows, so it runs on another thread and hands
    // the dialog back through the AtomicReference.
    Thread t = async(() -> {
      try
      {
        dialog.set(new ExportDialog(null, DM4JResourceUtilities.getUIString("EXPORT_TITLE")));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    String format = DM4JResourceUtilities.getUIString(formatKey);
    // Waits until the dialog is up and its format button, found by the localized label, exists.
    Window w = waitForWindow(x -> x instanceof ExportDialog && button(x, format) != null);
    SwingUtilities.invokeAndWait(() -> {
      button(w, format).doClick();
      // The delimiter goes in the dialog's combo box; null skips this for formats without one,
      // such as Excel.
      if (delimiter != null)
        find(w, JComboBox.class).setSelectedItem(delimiter);
    });
    press(w, DM4JResourceUtilities.getUIString("COMMON_OK"));
    t.join(10000);
    // The OK press must leave the dialog not cancelled, or no export would follow.
    assertFalse(dialog.get().isCancelled());
    return dialog.get();
  }

  @Test
  void tableIsWrittenAsTextWithTheChosenDelimiterOrAsTabDelimitedExcel() throws Exception
  {
    // The null cell in the OSLO row is written as an empty field, giving "OSLO|".
    JTable table = new JTable(new Object[][] { { "ROME", 3 }, { "OSLO", null } }, new Object[] { "CITY", "CUSTOMERS" });

    // A file named exactly as chosen already exists, to show the export writes cities.txt and
    // leaves this one alone.
    Files.writeString(dir.resolve("cities"), "kept");
    ExportDialog text = exportDialog("EXPORT_TEXT_FORMAT", DM4JResourceUtilities.getUIString("EXPORT_VERTICAL_BAR"));
    Thread t = async(() -> {
      try
      {
        text.export(table);
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    chooseFile("cities");
    t.join(10000);
    // A header line of the column names, then one line per row, joined by the chosen vertical bar.
    assertEquals(List.of("CITY|CUSTOMERS", "ROME|3", "OSLO|"), Files.readAllLines(dir.resolve("cities.txt")));
    // the chosen file is left as it was
    assertEquals("kept", Files.readString(dir.resolve("cities")));

    ExportDialog excel = exportDialog("EXPORT_EXCEL_FORMAT", null);
    t = async(() -> {
      try
      {
        excel.export(table);
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    chooseFile("cities");
    t.join(10000);
    // The Excel format is the same text, tab delimited, in a file ending in .xls.
    assertEquals(List.of("CITY\tCUSTOMERS", "ROME\t3", "OSLO\t"), Files.readAllLines(dir.resolve("cities.xls")));
  }

  @Test
  void chartIsWrittenAsAnImageOfTheChosenFormat() throws Exception
  {
    Graph graph = new Graph(new DefaultErrorHandler());
    // The exported image is expected to have this same 300 by 200 size.
    graph.setSize(300, 200);
    AtomicReference<ExportChartDialog> dialog = new AtomicReference<>();
    Thread t = async(() -> dialog.set(new ExportChartDialog(null, DM4JResourceUtilities.getUIString("EXPORT_TITLE"))));
    String png = DM4JResourceUtilities.getUIString("EXPORT_PNG_FORMAT");
    Window w = waitForWindow(x -> x instanceof ExportChartDialog && button(x, png) != null);
    SwingUtilities.invokeAndWait(() -> button(w, png).doClick());
    press(w, DM4JResourceUtilities.getUIString("COMMON_OK"));
    t.join(10000);
    assertFalse(dialog.get().isCancelled());

    t = async(() -> {
      try
      {
        dialog.get().export(graph);
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    chooseFile("chart");
    t.join(10000);
    BufferedImage image = ImageIO.read(dir.resolve("chart.png").toFile());
    assertEquals(300, image.getWidth());
    assertEquals(200, image.getHeight());
    boolean drawn = false;
    // Masking off the alpha byte, any pixel that is not white proves the chart was drawn rather
    // than left blank.
    for (int x = 0; x < 300 && !drawn; x++)
      for (int y = 0; y < 200 && !drawn; y++)
        drawn = (image.getRGB(x, y) & 0xffffff) != 0xffffff;
    assertTrue(drawn, "the chart is drawn");
  }
}
