/*
 * Shows a list of StateValidation messages one at a time in a dialog, ordered errors first, then
 * warnings, informational and unknown types. The constructor counts the types, builds the sorted
 * list, lays out a word-wrapping label, loads the first message, and derives the title and button
 * mask from that message's type before creating and showing the dialog. Each OK press loads the
 * next message and, if there is one, re-titles and re-shows the same dialog. When any error is
 * present, only the first message is ever shown.
 */
package oracle.dmt.dm4j.wizard.dialogs;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;

/**
 *  Panel displays a set of validation messages.
 */

public class ValidationPanel extends JPanel
{
  private GridBagLayout gridBagLayout = new GridBagLayout();
  private DM4JDialog m_validationDialog;
  private JDialog m_parentDialog;
  /**
   * Caller's vector; it is only read here, with every element treated as a StateValidation.
   */
  private Vector m_stateValidations;
  /**
   * Holds only elements whose type is ERROR, WARNING, INFORMATIONAL or UNKNOWN; any other type is
   * left out.
   */
  private Vector m_sortedValidations = new Vector();
  private String m_dialogTitle,
                 m_currentValidationType;

  private MultiLineLabel lblErrorDetails = new MultiLineLabel();
  /**
   * Index of the next message to load; it is already 1 once the constructor has shown the first.
   */
  private int m_currentValidation = 0,
              m_buttonMask;

  /**
   * Only the error count changes behaviour, in prepareNextMessage and containsErrors.
   */
  private int m_numberOfErrors = 0,
              m_numberOfWarnings = 0,
              m_numberOfInformationals = 0;

  /**
   * Panel size handed to displayDialog.
   */
  private static int WIDTH = 475,
                     HEIGHT = 200;

  public ValidationPanel( JDialog parentDialog,
                          Vector stateValidations) throws Exception
  {
    super();

    try
    {
      m_stateValidations = stateValidations;
      m_parentDialog = parentDialog;

      // Order matters: prepareNextMessage reads the error count and the sorted list and sets the
      // current type, and prepareDialog turns that type into the title and mask that createDialog
      // needs.
      tallyTypesOfValidations();
      createSortedValidations();

      jbInit();
      prepareNextMessage();
      prepareDialog();

      // create a DM4JDialog
      m_validationDialog = DM4JDialog.createDialog( m_parentDialog,
                                                    m_dialogTitle,
                                                    m_buttonMask);

      // Set up code to handle user pressing any button other than the cancel
      addOKHelpCancelListeners();

      DialogUtilities.displayDialog( m_validationDialog,
                                     this,
                                     new Dimension(WIDTH, HEIGHT));
    }
    catch( Exception ex)
    {
      throw( ex);
    }
  }

  /**
   *  Prepares the validation dialog to be re-used.
   */

  private void prepareDialog()
  {
    // Title and mask follow the message now loaded; errors, informational and unrecognised types
    // all get mask 1.
    if( "ERROR".compareTo( m_currentValidationType) == 0 )
    {
      m_dialogTitle = ResourceUtilities.getUILabel( "ERROR_DIALOG_TITLE");
      m_buttonMask = 1;
    }
    else if( "WARNING".compareTo( m_currentValidationType) == 0 )
    {
      m_dialogTitle = ResourceUtilities.getUILabel( "WARNING_DIALOG_TITLE");
      // OK and Cancel buttons
      m_buttonMask = 3;
    }
    else if( "INFORMATIONAL".compareTo( m_currentValidationType) == 0)
    {
      m_dialogTitle = ResourceUtilities.getUILabel( "INFORMATIONAL_DIALOG_TITLE");
      m_buttonMask = 1;
    }
    else
    {
      m_dialogTitle = "Unknown validation type.";
      m_buttonMask = 1;
    }
  }

  /**
   *  Create a sorted collection of messages.
   */

  private void createSortedValidations()
  {
    // Four passes keep the original order within each type, so [W1, E1, I1, E2] becomes [E1, E2,
    // W1, I1].
    for( StateValidation sv : (Vector<StateValidation>)m_stateValidations)
    {
      if( "ERROR".compareTo( sv.getValidationType()) == 0)
      {
        m_sortedValidations.add( sv);
      }
    }

    for( StateValidation sv2 : (Vector<StateValidation>)m_stateValidations)
    {
      if( "WARNING".compareTo( sv2.getValidationType()) == 0)
      {
        m_sortedValidations.add( sv2);
      }
    }

    for( StateValidation sv3 : (Vector<StateValidation>)m_stateValidations)
    {
      if( "INFORMATIONAL".compareTo( sv3.getValidationType()) == 0)
      {
        m_sortedValidations.add( sv3);
      }
    }

    for( StateValidation sv4 : (Vector<StateValidation>)m_stateValidations)
    {
      sv4.getClass().getName();
      if( "UNKNOWN".compareTo( sv4.getValidationType()) == 0)
      {
        m_sortedValidations.add( sv4);
      }
    }
  }

  private boolean prepareNextMessage()
  {
    StateValidation sv;
    boolean retValue = false;
    // Loads a message only at index 0 or when there are no errors. With two errors and one
    // warning, the first call shows E1 and the second returns false. With no errors, every sorted
    // message is shown in turn.
    if( m_currentValidation <= 0 ||
        m_numberOfErrors <= 0 )
    {
      // Returns false once the index passes the last element, which ends the OK sequence.
      if( m_currentValidation <= m_sortedValidations.size() - 1 )
      {
        sv = (StateValidation)m_sortedValidations.get( m_currentValidation);
        lblErrorDetails.setText( sv.getDescription());
        m_currentValidation++;
        m_currentValidationType = sv.getValidationType();
        retValue = true;
      }
    }
    return( retValue);
  }

  public boolean containsErrors()
  {
    return( ( m_numberOfErrors > 0));
  }

  private void jbInit()
  {
    setLayout( gridBagLayout);

    int gridY = 0,
        gridX = 0,
        insetTop = 5,
        insetLeft = 10,
        insetBottom = 0,
        insetRight = 10,
        ipadX = 0,
        ipadY = 0;

    lblErrorDetails.setTextWrapper( WordWrapper.getTextWrapper());
    // A 2x2 cell with full weights and BOTH fill lets the label take the whole panel, with 5
    // pixels above and 10 on each side.
    this.add( lblErrorDetails,
              new GridBagConstraints( gridX, gridY,
                                      2, 2,
                                      1.0, 1.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.BOTH,
                                      new Insets( insetTop, insetLeft, insetBottom, insetRight),
                                      ipadX, ipadY) );
    gridY++;
  }

  private void tallyTypesOfValidations()
  {
    // A type outside the three tested strings, such as UNKNOWN, is not counted.
    for( StateValidation obj : (Vector<StateValidation>)m_stateValidations)
    {
      if( "ERROR".compareTo( obj.getValidationType()) == 0)
        m_numberOfErrors++;

      if( "WARNING".compareTo( obj.getValidationType()) == 0)
        m_numberOfWarnings++;

      if( "INFORMATIONAL".compareTo( obj.getValidationType()) == 0)
        m_numberOfInformationals++;
    }
  }

  public boolean isCanceled()
  {
    // Reads the dialog created in the constructor.
    return( m_validationDialog.isCancelled());
  }

  /**
   *  Add listeners to handle the buttons on the wizard.
   */
  protected void addOKHelpCancelListeners()
  {
    m_validationDialog.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent event)
      {
        m_validationDialog_actionPerformed(event);
      }
    });
  }

  /**
   *  Handle the user pressing a button.
   *
   * @param   event contains the button type (OK, HELP, CANCEL, etc.)
   */

  protected void m_validationDialog_actionPerformed( ActionEvent event)
  {
    // Get the button pressed by the user from the event.
    String actionCommand = event.getActionCommand();

    // OK Button
    if( "ok" == actionCommand)
    {
      // The dialog is hidden first and shown again only if another message loads; otherwise it
      // stays hidden.
      m_validationDialog.hide();
      setCursor( new Cursor( Cursor.WAIT_CURSOR));

      boolean gotNextMessage = prepareNextMessage();
      if( gotNextMessage)
      {
        // Reset the title, message and mask of the dialog
        prepareDialog();

        // prepareDialog only sets fields, so the new mask and title must be pushed to the dialog
        // here.
        m_validationDialog.setButtonMask(m_buttonMask);
        m_validationDialog.setTitle(m_dialogTitle);

        // Cancel the current dialog so the new one can be set.
        ((DM4JEvent)event).cancel();
        m_validationDialog.pack();
        try
        {
          // Waits 100 ms between pack and show; an interruption is ignored.
          Thread.sleep( 100);
        }
        catch( InterruptedException exIgnore) { };

        m_validationDialog.show();
      }

      // The cursor is restored whether or not another message was shown.
      setCursor( new Cursor( Cursor.DEFAULT_CURSOR));
    }
  }
}
