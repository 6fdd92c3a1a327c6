/*
 * Puts a FilterAttributesPanel into a dialog. The main constructor builds the panel for a mining
 * model and an optional earlier condition map, then passes the panel, a fixed 600x500 size and a
 * help-id string to DialogUtilities.displayDialog. Each getter forwards to the panel. It returns
 * what the panel captured when OK was handled, or else the values restored from the condition, or
 * the panel's initial values.
 */
package oracle.dmt.dm4j.browser.viewer;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.datamining.base.Model;
import javax.swing.JFrame;

import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

public class FilterAttributesDialog extends DM4JDialog {

  private static int WIDTH = 600;
  private static int HEIGHT = 500;

  private FilterAttributesPanel m_panel;

  public FilterAttributesDialog(JFrame parent, Model model, HashMap condition, String dialogTitle)
      throws Exception
  {
    this(parent, dialogTitle, 7);
    // The panel is built after the superclass constructor because the panel takes this dialog as
    // its parent and registers its OK listener on it.
    m_panel = new FilterAttributesPanel(this, model, condition);
    DialogUtilities.displayDialog(this, m_panel,
                                  new Dimension(WIDTH, HEIGHT),
                                  "dm4j_nb_filter_attributes_html");
  } // end constructor


  public FilterAttributesDialog(JFrame parent, String title, int modality)
  {
    super(parent, title, modality);
  } // end of the constructor


  public Vector getSelectedAttributes() { return m_panel.getSelectedAttributes(); }
  public Double getTopValue() { return m_panel.getTopValue();}
  public Double getBottomValue(){return m_panel.getBottomValue();}
  public Boolean isFilterByAbsoluteValue(){return m_panel.isFilterByAbsoluteValue();}
  public String getSortByValue(){return m_panel.getSortByValue();}
  public String getSortOrderValue(){return m_panel.getSortOrderValue();}
}
