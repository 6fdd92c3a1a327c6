package oracle.dmt.dm4j.browser.viewer.export;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dss.graph.Graph;

/**
 * Export dialog for charts: the user picks the image format (GIF, PNG or JPG); after OK,
 * export(graph) asks for the file and writes the chart as it is drawn.
 */
public class ExportChartDialog extends DM4JDialog
{
  private static final int WIDTH = 300;
  private static final int HEIGHT = 250;
  private static final String[] FORMATS = { "gif", "png", "jpg" };

  private JRadioButton[] m_formats = new JRadioButton[FORMATS.length];

  public ExportChartDialog(JFrame frame, String title)
  {
    super(frame, title, 7);
    GriddedPanel panel = new GriddedPanel();
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(DM4JResourceUtilities.getUIString("EXPORT_DESCRIPTION"));
    panel.addFilledComponent(description, GriddedPanel.TOP_DESC, 0, 0, 2, 1, GridBagConstraints.BOTH);
    ButtonGroup group = new ButtonGroup();
    for (int i = 0; i < FORMATS.length; i++)
    {
      String key = "EXPORT_" + FORMATS[i].toUpperCase() + "_FORMAT";
      m_formats[i] = new JRadioButton(DM4JResourceUtilities.getUIString(key), i == 0);
      m_formats[i].setMnemonic(DM4JResourceUtilities.getUIMnemonic(key));
      group.add(m_formats[i]);
      panel.addComponent(m_formats[i], GriddedPanel.COL1_INDENTED1_CONTROL, i + 1, 0, 2, 1);
    }
    panel.addFilledComponent(new javax.swing.JLabel(" "), GriddedPanel.COL1_LABEL, FORMATS.length + 1, 0, 4, 2, GridBagConstraints.BOTH);
    DialogUtilities.displayDialog(this, panel, new Dimension(WIDTH, HEIGHT), "dm4j_export_html");
  }

  /**
   * The file extension of the chosen format.
   */
  String getFormat()
  {
    for (int i = 0; i < FORMATS.length; i++)
      if (m_formats[i].isSelected())
        return FORMATS[i];
    return FORMATS[0];
  }

  /**
   * Asks for the file (the extension of the format is appended) and writes the chart to it;
   * nothing happens when the user cancels the file chooser.
   */
  public void export(Graph graph) throws Exception
  {
    String dir = UserPreferences.getInstance().getWorkingDirectory();
    JFileChooser fc = (dir != null) ? new JFileChooser(dir) : new JFileChooser();
    fc.setDialogTitle(DM4JResourceUtilities.getUIString("EXPORT_TITLE"));
    ExampleFileFilter filter = new ExampleFileFilter();
    filter.addExtension(getFormat());
    filter.setDescription(getFormat().toUpperCase());
    fc.setFileFilter(filter);
    if (fc.showSaveDialog(BrowserFrame.getMainFrame()) != JFileChooser.APPROVE_OPTION)
      return;
    File file = new File(fc.getSelectedFile().getAbsolutePath() + "." + getFormat());
    write(graph, file, getFormat());
  }

  /**
   * Draws the chart at its shown size (its preferred size when it is not shown) on a white image and
   * writes it in the format (gif, png or jpg).
   */
  static void write(Graph graph, File file, String format) throws Exception
  {
    Dimension size = graph.getSize();
    if (size.width <= 0 || size.height <= 0)
    {
      size = graph.getPreferredSize();
      graph.setSize(size);
      graph.doLayout();
    }
    BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    try
    {
      g.setColor(Color.white);
      g.fillRect(0, 0, size.width, size.height);
      graph.printAll(g);
    }
    finally
    {
      g.dispose();
    }
    if (!ImageIO.write(image, format, file))
      throw new Exception(file.getName() + ": " + format);
  }
}
