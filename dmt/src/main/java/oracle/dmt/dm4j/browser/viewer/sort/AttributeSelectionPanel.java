/*
 * Builds a two-list chooser in which the left list holds available attributes and the right list
 * holds chosen ones; arrow buttons move entries between them and Up/Down buttons reorder the right
 * list. The constructor stores the caller's arrays, then jbInit lays out the widgets, wires the
 * button listeners, registers a listener on the parent dialog and finally calls loadDefaultValues
 * to fill both list models from those arrays. Every move edits the two DefaultListModel fields
 * directly, so they are the state shared by all listeners. When the parent dialog reports "ok",
 * processUserInput copies both models back into the array fields and the OK flag is set; the
 * getters return those fields.
 */
package oracle.dmt.dm4j.browser.viewer.sort;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

/**
 * The panel used to contain the attribute choice widget that appears in
 * AttributeSelectionDialog.
 */
public class AttributeSelectionPanel extends GriddedPanel
{
  /**
   * Static, so it is shared by all instances and reassigned by each jbInit; it is the bundle
   * passed when looking up the Up and Down mnemonics.
   */
  private static DM4JListResourceBundle res;

  //Parent dialog
  AttributeSelectionDialog m_parentDialog;

  //Has the OK button been pressed ?
  boolean m_isOk = false;

  //Contain list of attributes
  Object[] m_unSelectedAttributes = null;
  /**
   * Until OK is processed these fields hold the arrays the caller passed in; afterwards they hold
   * fresh snapshots of the list models, whose elements are the strings built in loadDefaultValues.
   */
  Object[] m_selectedAttributes = null;

  /**
   * The arrays must be stored before jbInit runs, because jbInit ends with loadDefaultValues,
   * which reads them.
   */
  public AttributeSelectionPanel(AttributeSelectionDialog parentDialog,
                                 Object[] unSelectedAttributes,
                                 Object[] selectedAttributes) throws Exception
  {
    super();
    try {
      m_parentDialog = parentDialog;
      m_unSelectedAttributes = unSelectedAttributes;
      m_selectedAttributes = selectedAttributes;
      jbInit();
    } catch (Exception e) {
      throw e;
    }
  }

  //Description label 
  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  
  //"Select All" check box for the list of unselected attributes
  JCheckBox m_availableListCheckBox = new JCheckBox();
  
  //List of unselected attributes
  DefaultListModel availableAttributesModel = new DefaultListModel<>();
  /**
   * The list starts with its own empty model; loadDefaultValues later installs
   * availableAttributesModel, the model the move buttons edit.
   */
  JList availableList = new JList();
  JScrollPane availableScrollPane = new JScrollPane(availableList);

  //List of selected attributes
  DefaultListModel selectedAttributesModel = new DefaultListModel<>();
  JList selectedList = new JList();
  JScrollPane selectedScrollPane = new JScrollPane(selectedList);

  //Buttons to select one/all attributes from the left list to the right one or back
  JButton[] btnSelections = { 
          new JButton(">"), new JButton(">>"), new JButton("<"), new JButton("<<") };
  JPanel buttonsPanel = new JPanel();
  /**
   * Four rows and one column, one cell for each of the four move buttons added in the loop below.
   */
  GridLayout btnLayout = new GridLayout(4,1);

  //Buttons to move selected attributes up or down
  JButton upButton = new JButton();
  JButton downButton = new JButton();
  /**
   * The loop further down relies on this order only to add the buttons; each listener tells the
   * buttons apart by their text.
   */
  JButton[] btnUpDown = { upButton, downButton };
  JPanel buttonsUpDownPanel = new JPanel();
  GridLayout btnUpDownLayout = new GridLayout(2,1);
  
  //Filler
  JLabel lblFiller = new JLabel();

  /**
   * Selects all unselected attributes when the "Select All" check box is
   * checked and clears the selection when it is unchecked.
   */
  private void m_availableListCheckBox_actionPerformed(ActionEvent ae)
  {
    // Checking the box selects the whole range 0 to size-1; on an empty list indexEnd is -1, so no
    // interval is set.
    if (m_availableListCheckBox != null) {
      if (m_availableListCheckBox.isSelected()) {
        int indexStart = 0;
        int indexEnd = availableList.getModel().getSize()-1;
        if (indexEnd >= 0) {
          availableList.setSelectionInterval(indexStart, indexEnd);
        }
      }
      else {
        availableList.clearSelection();
      }
    }
  }

  /**
   * Widgets are placed on a grid whose columns are 0 for the available list, 1 for the move
   * buttons, 2 for the chosen list and 3 for the Up/Down buttons.
   */
  private void jbInit() throws Exception
  {
    //Get bundle instance
    res = BrowserUtils.getBundleInstance();

    //Counter to increment row index for each shown widget
    int rowCounter = 0;

    //Set description
    mlblStepDescription.setText(DM4JResourceUtilities.getUIString("COMMON_SELECT_ATTRIBUTES_DESCRIPTION"));
    mlblStepDescription.setPreferredRows(1);
    mlblStepDescription.setMinimumRows(1);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    // Uses counter value 0 and leaves the counter at 1 for the left label.
    this.addFilledComponent(mlblStepDescription, TOP_DESC, rowCounter++, 0, 2, 1, GridBagConstraints.BOTH);


    //Left list panel
    Insets inset = new Insets(5, 10, 0, 0);
    // Extra top inset pushes the move-button panel down next to the lists rather than next to the
    // labels.
    Insets i = new Insets(30, 30, 0, 0);
    Insets inset1 = new Insets(5, 0, 0, 30);
    Insets inset2 = new Insets(30, 0, 0, 10);

    //Set attribute list
    availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    availableList.addListSelectionListener
      (new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent lse) {
           int[] selectedIndices = availableList.getSelectedIndices();
           boolean updateEnabled = selectedIndices != null | (selectedIndices.length > 0);
         }
    });
    // Requires a non-null parent dialog; the dialog builds this panel only after its own
    // constructor has run.
    m_parentDialog.setInitialFocus(availableList);

    //Set unselected attribute label
    JLabel unSelectedAttributeLabel = new JLabel(DM4JResourceUtilities.getUIString("COMMON_AVAILABLE_ATTRIBUTES"));
    addAnchoredComponent(unSelectedAttributeLabel, inset, rowCounter++, 0, 1, 1, GridBagConstraints.SOUTHWEST);
    unSelectedAttributeLabel.setLabelFor(availableScrollPane);
    availableScrollPane.setToolTipText(unSelectedAttributeLabel.getText());
    availableScrollPane.setMinimumSize(new Dimension(150,200));
    availableScrollPane.setPreferredSize(new Dimension(150,200));
    availableScrollPane.setMaximumSize(new Dimension(150,200));
    // The counter is not incremented here, so the move buttons and the Up/Down buttons reuse the
    // same value as this list.
    addComponent(availableScrollPane, inset, rowCounter, 0);


    //Set labels and mnemonics of the up/down buttons
    upButton.setText(DM4JResourceUtilities.getUIString("COMMON_UP"));
    upButton.setMnemonic(DM4JResourceUtilities.getUIMnemonic(res, "COMMON_UP"));
    downButton.setText(DM4JResourceUtilities.getUIString("COMMON_DOWN"));
    downButton.setMnemonic(DM4JResourceUtilities.getUIMnemonic(res, "COMMON_DOWN"));
    
    //Set layout
    btnLayout.setHgap(2);
    btnLayout.setVgap(2);
    buttonsPanel.setLayout(btnLayout);
    buttonsPanel.setMinimumSize(new Dimension(50,100));
    buttonsPanel.setPreferredSize(new Dimension(50,100));
    buttonsPanel.setMaximumSize(new Dimension(50,100));

    for (int btnIter = 0 ; btnIter<btnSelections.length ; btnIter++) {
      btnSelections[btnIter].setMinimumSize(new Dimension(40,20));
      buttonsPanel.add(btnSelections[btnIter]);

      // A final copy of the index is needed because the anonymous listener can only capture
      // effectively final locals.
      final int finalBtnIter = btnIter;
      btnSelections[btnIter].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          // The action is chosen by the button's text, so changing a button label also changes
          // what it does.
          String btnText = btnSelections[finalBtnIter].getText();

          Object[] selectedObjects = availableList.getSelectedValues();
          if (selectedObjects != null & selectedObjects.length > 0) {

            // ">" moves only the first selected value, which is the lowest selected index, while
            // ">>" moves every selected value; both append to the end of the right list. Example:
            // with A, B, C available and A and C selected, ">" moves A alone and ">>" moves A then
            // C.
            if (btnText.equals(">")) {
              //Remove selected elements
              availableAttributesModel.removeElement(selectedObjects[0]);
              //Add selected elements to the right list
              selectedAttributesModel.addElement(selectedObjects[0]);
            }
            else if (btnText.equals(">>")) {
              for (int selectedIter = 0 ; selectedIter<selectedObjects.length ; selectedIter++) {
                //Remove selected elements
                availableAttributesModel.removeElement(selectedObjects[selectedIter]);
                //Add selected elements to the right list
                selectedAttributesModel.addElement(selectedObjects[selectedIter]);
              }
            }

          }
          // Every press inspects both lists; only "<" and "<<" act on the right list's selection,
          // so an arrow pointing the other way leaves that list unchanged.
          selectedObjects = selectedList.getSelectedValues();
          if (selectedObjects != null & selectedObjects.length > 0) {
            
            if (btnText.equals("<")) {
              //Remove selected elements
              selectedAttributesModel.removeElement(selectedObjects[0]);
              //Add selected elements to the left list
              availableAttributesModel.addElement(selectedObjects[0]);
            }
            else if (btnText.equals("<<")) {
              for (int selectedIter = 0 ; selectedIter<selectedObjects.length ; selectedIter++) { 
                //Remove selected elements
                selectedAttributesModel.removeElement(selectedObjects[selectedIter]);
                //Add selected elements to the left list
                availableAttributesModel.addElement(selectedObjects[selectedIter]);
              }
            }

          }
        }
      });
    }
    addFilledComponent(buttonsPanel, i, rowCounter, 1, 4, 1, GridBagConstraints.NONE);



    //Right list panel

    //Set attribute list
    selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    selectedList.addListSelectionListener
      (new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent lse) {
           int[] selectedIndices = availableList.getSelectedIndices();
           boolean updateEnabled = selectedIndices != null | (selectedIndices.length > 0);
         }
    });

    //Set selected attribute label
    rowCounter = 1;
    JLabel selectedAttributeLabel = new JLabel(DM4JResourceUtilities.getUIString("COMMON_SELECTED_ATTRIBUTES"));
    addAnchoredComponent(selectedAttributeLabel, inset1, rowCounter++, 2, 1, 1, GridBagConstraints.SOUTHWEST);
    selectedAttributeLabel.setLabelFor(selectedScrollPane);
    selectedScrollPane.setToolTipText(selectedAttributeLabel.getText());
    selectedScrollPane.setMinimumSize(new Dimension(150,200));
    selectedScrollPane.setPreferredSize(new Dimension(150,200));
    selectedScrollPane.setMaximumSize(new Dimension(150,200));
    addFilledComponent(selectedScrollPane, inset1, rowCounter, 2);

    //Set buttons to move attributes up and down
    btnUpDown[0].setMnemonic(DM4JResourceUtilities.getUIMnemonic(res, "COMMON_UP"));
    btnUpDown[1].setMnemonic(DM4JResourceUtilities.getUIMnemonic(res, "COMMON_DOWN"));
    
    //Set layout
    btnUpDownLayout.setHgap(2);
    btnUpDownLayout.setVgap(2);
    buttonsUpDownPanel.setLayout(btnUpDownLayout);
    buttonsUpDownPanel.setMinimumSize(new Dimension(80,100));
    buttonsUpDownPanel.setPreferredSize(new Dimension(80,100));
    buttonsUpDownPanel.setMaximumSize(new Dimension(80,100));

    for (int btnIter = 0 ; btnIter<btnUpDown.length ; btnIter++) {
      btnUpDown[btnIter].setMinimumSize(new Dimension(80,20));
      buttonsUpDownPanel.add(btnUpDown[btnIter]);

      final int finalBtnIter = btnIter;
      btnUpDown[btnIter].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          String btnText = btnUpDown[finalBtnIter].getText();

          // JList returns indices in ascending order, parallel to selectedObjects, so the loops
          // below can reason about their position within the selection.
          int[] selectedIdx = selectedList.getSelectedIndices();
          Object[] selectedObjects = selectedList.getSelectedValues();   
          //If there are selected elements
          if (selectedObjects != null & selectedObjects.length > 0) {

            //Move up attribute
            if (btnText.equals(DM4JResourceUtilities.getUIString("COMMON_UP"))) {
              // An item swaps with the one above unless it already sits in the packed block at the
              // top, which is when its index equals its position in the selection. Example: model
              // A,B,C,D with B and D selected swaps 0/1 then 2/3, giving B,A,D,C; with A and C
              // selected, A stays and C swaps with B, giving A,C,B,D.
              for (int previousIter = 0 ; previousIter<selectedObjects.length ; previousIter++) {
                Object previousObject = null;
                // The else branch only keeps elementAt in range for index 0; that item is always
                // in the packed block, so the swap below never runs for it.
                if (selectedIdx[previousIter] != 0)
                  previousObject = selectedAttributesModel.elementAt(selectedIdx[previousIter] - 1);
                else
                  previousObject = selectedAttributesModel.elementAt(selectedIdx[previousIter]);
                Object selectedObject = selectedAttributesModel.elementAt(selectedIdx[previousIter]);
                if (selectedIdx[previousIter] != previousIter) {
                  selectedAttributesModel.setElementAt(selectedObject, selectedIdx[previousIter] - 1);
                  selectedAttributesModel.setElementAt(previousObject, selectedIdx[previousIter]);
                }
              }
              // The selection is reduced to one row: the row above the first selected item, or row
              // 0 if that item was already at the top.
              if (selectedIdx[0] != 0)
                selectedList.setSelectedIndex(selectedIdx[0] - 1);
              else 
                selectedList.setSelectedIndex(0);
            }
            //Move down attribute
            else if (btnText.equals(DM4JResourceUtilities.getUIString("COMMON_DOWN"))) {
              // Walks the selection from its last entry so lower items move first; an item stays
              // when it already belongs to the packed block at the bottom, whose positions are
              // size - n + k. Example: A,B,C,D with A and C selected (n = 2) swaps 2/3 then 0/1,
              // giving B,A,D,C.
              for (int nextIter = selectedObjects.length-1 ; nextIter>-1 ; nextIter--) {
                Object nextObject = null;

                if (selectedIdx[nextIter] != (selectedAttributesModel.getSize()-1))
                  nextObject = selectedAttributesModel.elementAt(selectedIdx[nextIter] + 1);
                else
                  nextObject = selectedAttributesModel.elementAt(selectedIdx[nextIter]);
                Object selectedObject = selectedAttributesModel.elementAt(selectedIdx[nextIter]);
                if (selectedIdx[nextIter] != (selectedAttributesModel.getSize()-selectedObjects.length+nextIter)) {
                  selectedAttributesModel.setElementAt(selectedObject, selectedIdx[nextIter] + 1);
                  selectedAttributesModel.setElementAt(nextObject, selectedIdx[nextIter]);
                }
              }
              // As with Up, a single row is reselected: the one below the last selected item, or
              // the last row when that item was already at the bottom.
              if (selectedIdx[(selectedIdx.length-1)] != (selectedAttributesModel.getSize()-1))
                selectedList.setSelectedIndex(selectedIdx[selectedIdx.length-1] + 1);
              else
                selectedList.setSelectedIndex(selectedAttributesModel.getSize() - 1);
            }

          }

        }
      });

    }
    // Uses counter value 2 and leaves 3 for the "Select All" check box below the left list.
    addFilledComponent(buttonsUpDownPanel, inset2, rowCounter++, 3, 4, 1, GridBagConstraints.NONE);

    //Set "Select All" check box
    m_availableListCheckBox.setText(DM4JResourceUtilities.getUIString("COMMON_SELECT_ALL"));
    m_availableListCheckBox.setMnemonic(DM4JResourceUtilities.getUIMnemonic("COMMON_SELECT_ALL"));
    m_availableListCheckBox.setSelected(false);
    m_availableListCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        m_availableListCheckBox_actionPerformed(ae); }
    });
    this.addAnchoredComponent(m_availableListCheckBox, inset, rowCounter++, 0, 1, 1, GridBagConstraints.NORTHWEST);

    //Add filler
    addFilledComponent(lblFiller, inset, rowCounter, 0, 4, 2, GridBagConstraints.BOTH);
    addOKHelpCancelListeners();
    loadDefaultValues();

  }

  /**
   * Each entry is added through toString(), so both models hold strings; a null or empty array
   * leaves its model empty, while a null element inside an array throws a NullPointerException.
   */
  protected void loadDefaultValues() throws Exception {

    //Load default values for the attribute list
    Object[] unSelectedAttributes = m_unSelectedAttributes;
    if (unSelectedAttributes != null) {
      if (unSelectedAttributes.length > 0) {
        for (int attrIter = 0 ; attrIter<unSelectedAttributes.length ; attrIter++) {
          availableAttributesModel.addElement(unSelectedAttributes[attrIter].toString()); 
        }
      }
    }
    // Installing the model is what makes the list show the entries the move buttons will edit.
    availableList.setModel(availableAttributesModel);

    //Load default values for the attribute list
    Object[] selectedAttributes = m_selectedAttributes;
    if (selectedAttributes != null) {
      if (selectedAttributes.length > 0) {
        for (int attrIter = 0 ; attrIter<selectedAttributes.length ; attrIter++) {
          selectedAttributesModel.addElement(selectedAttributes[attrIter].toString());
        }
      }
    }
    selectedList.setModel(selectedAttributesModel);
  }

  /**
   * Copies the current model contents into new arrays in display order, so the Up/Down ordering is
   * what the getters return.
   */
  protected void processUserInput() {

    //Update fields with user input
    m_unSelectedAttributes = availableAttributesModel.toArray();
    m_selectedAttributes = selectedAttributesModel.toArray();
  }

  protected void addOKHelpCancelListeners() {
    // Set up listeneres for OK, Help, Cancel
    m_parentDialog.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_parentDialog_actionPerformed(e); }
      });
  }

  /**
   * Commands other than "ok" and "cancel" leave the flag unchanged.
   */
  protected void m_parentDialog_actionPerformed(ActionEvent e) {

    String command = e.getActionCommand();

    if ("ok" == command) {
      Vector errors = new Vector();
      try {
        //Process user input
        processUserInput();
        // The error vector is always empty here; if this call or processUserInput throws, the
        // catch below swallows it and m_isOk keeps its previous value.
        DialogUtilities.displayValidations(errors, (DM4JEvent)e, m_parentDialog);
        m_isOk = true;
      }
      catch (Exception ex) {}
    }
    else if ("cancel" == command) {
      m_isOk = false;
    }
  }


  /**
   * Returns the array the caller passed in until OK has been processed.
   */
  public Object[] getSelectedAttributeList() {
    return m_selectedAttributes;
  }
  
  public Object[] getUnSelectedAttributeList() {
    return m_unSelectedAttributes;
  }
  
  public boolean isOk() {
    return m_isOk;
  }

}
