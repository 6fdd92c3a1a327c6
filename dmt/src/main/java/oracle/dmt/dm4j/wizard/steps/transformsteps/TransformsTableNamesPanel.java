/*
 * Abstract base for wizard panels that ask for the name of a table produced by transforms, holding
 * the finish-step state and the owning dialog. The constructor calls initModel and then jbInit.
 * Because those hooks run inside this constructor, a subclass's own field initializers have not
 * run yet when they execute. Subclasses route dialog actions to m_parentDialog_actionPerformed
 * through addOKHelpCancelListeners and check names with validateTableName, while UpperCaseField
 * upper-cases whatever is entered.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.NameStateError;

public abstract class TransformsTableNamesPanel extends JPanel
{
  
  
  /**
   * Limit in characters, checked after any surrounding double quotes are removed.
   */
  protected static final int TABLE_NAME_LENGTH_MAX = 30;

  protected FinishState               m_state = null;
  
  protected DM4JDialog m_parentDialog = null;
  
  protected GridBagLayout gridBagLayout = new GridBagLayout();

  protected MultiLineLabel  mlblStepDescription   = new MultiLineLabel();
  
  protected JLabel lblFiller                      = new JLabel();  
  
  public TransformsTableNamesPanel(DM4JDialog parentDialog, FinishState state)
      throws Exception
  {
    try
    {
      m_parentDialog = parentDialog;

      m_state = state;
      
      // initModel runs before jbInit, so the model is ready when the components are built.
      initModel();
      
      jbInit();
    }
    catch(Exception e)
    {
      throw e;
    }
  }
  
  protected abstract void initModel();
  
  protected abstract void jbInit() throws Exception;
  
  protected abstract void m_parentDialog_actionPerformed(ActionEvent e);

  /**
   * Add all listeners and command for the DM4JDialog
   */
  protected void addOKHelpCancelListeners()
  {
    /* add ActionListener for okButton */
    m_parentDialog.addActionListener(new ActionListener()
    {
      // Every action is forwarded whatever its command; the subclass decides which commands to
      // handle.
      public void actionPerformed(ActionEvent e)
      {
        m_parentDialog_actionPerformed(e);
      }
    });
  }
  
  /**
   * Adds one StateValidation per failed rule instead of throwing, so several problems are reported
   * together. An empty name is still run through the length, uniqueness and object-name checks.
   */
  protected void validateTableName(String tableName, Vector messages)
    throws Exception
  {
    boolean quoted = DM4JStringUtils.isDoubleQuotedString(tableName);
    // Quotes are stripped so that length and uniqueness are checked on the bare name; for example,
    // a quoted Sales is measured as 5 characters.
    tableName = quoted
                ? DM4JStringUtils.trimDoubleQuotes(tableName) : tableName;

    // check for valid name
    String tableNameLabel = null;
    String tableNameMaxLengthMsg = null;
    String[] value = null;

    // Check for specifying a table name
    if (tableName.length() == 0)
    {
      tableNameLabel  = ResourceUtilities.getUILabel("TRANSFORM_TABLE_NAME");
      tableNameMaxLengthMsg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
      value = new String[] { tableNameLabel };
      messages.add( new StateValidation( 
          NameStateError.DATA_USAGE_VIEW_NAME_EMPTY,
          tableNameMaxLengthMsg,
          value));
    }

    // Check for the maximum size of the table name
    if(!ValidationUtil.checkStringLength(tableName, TABLE_NAME_LENGTH_MAX))
    {
      tableNameLabel  = ResourceUtilities.getUILabel("TRANSFORM_TABLE_NAME");
      tableNameMaxLengthMsg = ResourceUtilities.getstateExceptionMessage("MAXIMUM_LENGTH_EXCEEDED");
      value = new String[] { tableNameLabel, Integer.toString(TABLE_NAME_LENGTH_MAX)};
      messages.add( new StateValidation( 
          NameStateError.DATA_USAGE_VIEW_NAME_EXCEEDS_MAXIMUM_LENGTH,
          tableNameMaxLengthMsg,
          value));
    }
    
    // Uniqueness is checked over the connection of the parent wizard state.
    if(!ValidationUtil.isTableNameUnique(tableName,
                                            m_state.getparentWizardState().getConnection()))
    {
      messages.add(new StateValidation(NameStateError.DATA_USAGE_VIEW_NAME_DUPLICATE));
    }
    
    // Quoted names skip the rules for unquoted identifiers.
    if (!quoted &&
        !ValidationUtil.isValidNonQuotedDBObjectName(tableName))
    {
      messages.add(new StateValidation( 
          NameStateError.DATAMINING_NAME_INVALID_DB_OBJECT_NAME));
    } 
  }
  
  
  /**
   * Text field whose document upper-cases all inserted text, whether it is typed, pasted or set in
   * code.
   */
  static class UpperCaseField extends JTextField
  {
    private final TransformsTableNamesPanel panel;

    public UpperCaseField(TransformsTableNamesPanel panel, int cols)
    {
      super(cols);
      this.panel = panel;
    }

    protected Document createDefaultModel()
    {
      return new UpperCaseDocument(this);
    }

    static class UpperCaseDocument extends PlainDocument
    {
      private final UpperCaseField field;

      UpperCaseDocument(UpperCaseField field)
      {
        this.field = field;
      }

      public void insertString(int offset, String  str, AttributeSet attr) 
          throws BadLocationException
      {
        // A null insert is ignored rather than passed on.
        if (str == null)
        {
          return;
        }

        char[] upper = str.toCharArray();
        for (int i = 0; i < upper.length; i++)
        {
          // Converts one character at a time with Character.toUpperCase, which does not depend on
          // the locale.
          upper[i] = Character.toUpperCase(upper[i]);
        }

        super.insertString(offset, new String(upper), attr);
      }
    }
  }
}
