package oracle.dmt.dm4j.browser.viewer.sort;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

/**
 * This class contains a selection widget that enables the user to choose a
 * subset of a set of table attributes.
 */
public class AttributeSelectionDialog extends DM4JDialog
{

  /**
   * Shared by every instance and not final, so a change applies to each dialog displayed
   * afterwards.
   */
  static int WIDTH = 600;
  static int HEIGHT = 400;

  String[] m_attributes;
  AttributeSelectionPanel m_panel;
  JDialog m_parentDialog;

  /**
   * Creates a new Dialog to choose attributes
   * @param dlg - the parent Dialog
   * @param unSelectedAttributes - a list of remaining attributes
   * @param selectedAttributes  - a list of already-selected attributes
   * @throws Exception
   */
  public AttributeSelectionDialog(JDialog dlg, 
                           Object[] unSelectedAttributes, 
                           Object[] selectedAttributes) throws Exception {
    this(dlg, 
         DM4JResourceUtilities.getUIString("COMMON_SELECT_ATTRIBUTES_TITLE"),
         7);
    //Set parent Dialog and create panel
    m_parentDialog = dlg;
    // The panel is built only after this dialog exists, because it sets initial focus on the
    // dialog and registers for its OK and Cancel commands.
    m_panel = new AttributeSelectionPanel(this, unSelectedAttributes, selectedAttributes);
    DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_histogram_html");
  }


  /**
   * This constructor leaves m_panel null, so the list and isOk accessors need the other
   * constructor.
   */
  public AttributeSelectionDialog(final Dialog owner,
                           final String title,
                           final int modalType) {
    super(owner, title, modalType);
  }

  /**
   * Return the list of selected attributes
   * @return The list of selected attributes
   */
  public Object[] getSelectedAttributeList() {
    // Until OK is processed, this is the array given to the constructor.
    return m_panel.getSelectedAttributeList();
  }

    /**
     * Return the list of unselected attributes
     * @return The list of unselected attributes
     */
    public Object[] getUnSelectedAttributeList() {
      return m_panel.getUnSelectedAttributeList();
    }

    /**
     * Indicates whether or not the OK button was selected
     * @return true if OK was selected and false otherwise
     */
    public boolean isOk() {
      return m_panel.isOk();
    }
  }
