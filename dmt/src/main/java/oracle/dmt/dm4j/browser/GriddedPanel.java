/*
 * Places Swing components on a GridBagLayout by row and column, with a set of standard Insets for
 * form spacing. Every add method passes its arguments, plus defaults for the rest, to the
 * eight-argument addComponent. The defaults are one cell, WEST anchor and no fill, except that
 * addFilledComponent fills HORIZONTAL. That method writes one shared GridBagConstraints object,
 * computes the resize weights from the span and fill, and adds the component.
 */
package oracle.dmt.dm4j.browser;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel laid out on a grid. Components are placed by row and column, may span several cells
 * and are anchored and filled as given. A component spanning more than one column (row) gets a
 * horizontal (vertical) weight of its span divided by 10 in the directions it fills, so spanning
 * components take the room a resize gives.
 * The Insets constants are the standard spacings of the program's forms.
 */
public class GriddedPanel extends JPanel {
  /**
   * Insets run top, left, bottom, right. A label set ends with a right gap of 5 and its value
   * starts with a left gap of 5, so a label and its value sit 10 pixels apart. The INDENTED
   * variants move the left edge from 10 to 25.
   */
  public static final Insets TOP_DESC = new Insets(10, 10, 10, 10);
  public static final Insets TOPLABELITEMINSETS = new Insets(10, 10, 0, 5);
  public static final Insets TOPVALUEITEMINSETS = new Insets(10, 5, 0, 10);
  public static final Insets MIDLABELITEMINSETS = new Insets(5, 10, 0, 5);
  public static final Insets MIDVALUEITEMINSETS = new Insets(5, 5, 0, 10);
  public static final Insets MIDINDENTEDLABELITEMINSETS = new Insets(5, 25, 0, 5);
  public static final Insets MIDEDITLABELITEMINSETS = new Insets(8, 10, 0, 5);
  public static final Insets MIDEDITVALUEITEMINSETS = new Insets(8, 5, 0, 10);
  public static final Insets MIDINDENTEDEDITLABELITEMINSETS = new Insets(8, 25, 0, 5);
  public static final Insets INSTRUCTIONALLABELITEMINSETS = new Insets(10, 10, 10, 10);
  public static final Insets LASTINGROUP = new Insets(5, 10, 10, 10);

  /**
   * Column-based spacings. The two indent levels put the left edge at 25 and 40.
   */
  public static final Insets COL1_LABEL = new Insets(5, 10, 0, 5);
  public static final Insets COL1_CONTROL = new Insets(5, 10, 0, 10);
  public static final Insets COL1_INDENTED1_LABEL = new Insets(5, 25, 0, 5);
  public static final Insets COL1_INDENTED1_CONTROL = new Insets(5, 25, 0, 10);
  public static final Insets COL1_INDENTED2_CONTROL = new Insets(5, 40, 0, 10);
  public static final Insets COL2_LABEL = new Insets(5, 5, 0, 5);
  public static final Insets COL_VALUE = new Insets(5, 5, 0, 10);
  public static final Insets SIDE_RELATED_CONTROL = new Insets(5, 5, 0, 10);
  public static final Insets BOTTOM_RELATED_CONTROL = new Insets(10, 10, 10, 10);

  /**
   * A button row has 10 above and below it and 10 at its outer ends. Between neighbouring buttons
   * each side gives 5, making a 10-pixel gap.
   */
  public static final Insets DIALOG_BOTTOM_LEFTMOST_BUTTON = new Insets(10, 10, 10, 5);
  public static final Insets DIALOG_BOTTOM_MID_BUTTONS = new Insets(10, 5, 10, 5);
  public static final Insets DIALOG_BOTTOM_RIGHTMOST_BUTTON = new Insets(10, 5, 10, 10);

  /**
   * This object is reused on every add. GridBagLayout keeps its own copy of the constraints when a
   * component is added, so changing it later does not move components already placed. Each call
   * sets every field it uses, so no value carries over from the previous call.
   */
  private final GridBagConstraints m_constraints = new GridBagConstraints();

  public GriddedPanel() {
    setLayout(new GridBagLayout());
  }

  /**
   * The help topic of the panel; null when it has none. Panels with a topic override it.
   */
  public String getHelpId() {
    return null;
  }

  public void addComponent(Component component, Insets insets, int row, int column) {
    // These are the default arguments: a single cell, anchored WEST, not filled, and therefore
    // with no resize weight.
    addComponent(component, insets, row, column, 1, 1, GridBagConstraints.WEST,
                 GridBagConstraints.NONE);
  }

  public void addComponent(Component component, Insets insets, int row, int column, int width,
                           int height) {
    addComponent(component, insets, row, column, width, height, GridBagConstraints.WEST,
                 GridBagConstraints.NONE);
  }

  public void addAnchoredComponent(Component component, Insets insets, int row, int column,
                                   int anchor) {
    addComponent(component, insets, row, column, 1, 1, anchor, GridBagConstraints.NONE);
  }

  public void addAnchoredComponent(Component component, Insets insets, int row, int column,
                                   int width, int height, int anchor) {
    addComponent(component, insets, row, column, width, height, anchor,
                 GridBagConstraints.NONE);
  }

  public void addFilledComponent(Component component, Insets insets, int row, int column) {
    // A one-cell component gets weight 0 here, so it fills only the width its column already has.
    // It never takes the extra room from a resize.
    addFilledComponent(component, insets, row, column, GridBagConstraints.HORIZONTAL);
  }

  public void addFilledComponent(Component component, Insets insets, int row, int column,
                                 int fill) {
    addComponent(component, insets, row, column, 1, 1, GridBagConstraints.WEST, fill);
  }

  public void addFilledComponent(Component component, Insets insets, int row, int column,
                                 int width, int height, int fill) {
    addComponent(component, insets, row, column, width, height, GridBagConstraints.WEST, fill);
  }

  public void addComponent(Component component, Insets insets, int row, int column, int width,
                           int height, int anchor, int fill) {
    // The arguments come as row then column, but they are stored as gridy = row and gridx =
    // column.
    m_constraints.gridx = column;
    m_constraints.gridy = row;
    m_constraints.gridwidth = width;
    m_constraints.gridheight = height;
    m_constraints.anchor = anchor;
    m_constraints.insets = insets;
    m_constraints.fill = fill;
    // A span of 1 gives weight 0. A span of 3 gives 0.3.
    double weightX = (width > 1) ? (double)width / 10 : 0;
    double weightY = (height > 1) ? (double)height / 10 : 0;
    boolean horizontal = fill == GridBagConstraints.HORIZONTAL || fill == GridBagConstraints.BOTH;
    boolean vertical = fill == GridBagConstraints.VERTICAL || fill == GridBagConstraints.BOTH;
    // A spanning component that does not fill in a direction gets no weight in it. For example,
    // width 4 with fill VERTICAL and height 1 gives weightx 0 and weighty 0.
    m_constraints.weightx = horizontal ? weightX : 0;
    m_constraints.weighty = vertical ? weightY : 0;
    add(component, m_constraints);
  }
}
