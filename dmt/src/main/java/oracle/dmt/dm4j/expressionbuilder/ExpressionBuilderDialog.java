package oracle.dmt.dm4j.expressionbuilder;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import oracle.bali.ewt.util.WindowUtils;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.sql.PLSQLAnonymousBlock;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.help.CSHManager;
import oracle.help.Help;
import oracle.jdbc.OracleCallableStatement;

/**
 * Modal dialog for editing an expression for a computed field, aggregate or 2D filter context.
 * isOk() is true only after OK was pressed and every applicable validation passed; Cancel, Escape
 * and closing the window all leave it false.
 */
public class ExpressionBuilderDialog extends JDialog
{
    private AbstractExpressionBuilderContext m_ebc = null;
    private boolean m_isOk = false;
    private String m_origAttribName = null;        // used only when compute field ebc, to skip it in checking for uniqueness
    private ExpressionBuilderMainPanel m_dialogPanel = null;
    private static final String newAttributeQuery = "SELECT {0} AS \"{1}\" FROM \"{2}\".\"{3}\"";
    private static final String aggregateQuery = "SELECT {0} FROM \"{1}\".\"{2}\"";
    private static final String filter2DQuery = "SELECT * FROM \"{0}\".\"{1}\" WHERE {2}";

    public ExpressionBuilderDialog(AbstractExpressionBuilderContext ebc)
    {
        // Modal, so setVisible(true) blocks the caller until the dialog is hidden.
        super(BrowserFrame.getMainFrame(), true);

        try
        {
            m_ebc = ebc;
            if (m_ebc instanceof ComputeFieldContext) {
                m_origAttribName = ((ComputeFieldContext) m_ebc).getAttributeName();
            }
            setTitle(DM4JVersion.getFullBrowserName() + " - " + DM4JResourceUtilities.getUIString("EXPBLDR_TITLE"));
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Initialization routine for the GUI component
     */
    private void jbInit() throws Exception
    {
        setSize(new Dimension(735, 532));
        // center the window
        WindowUtils.centerWindow(this);
        // add the expression builder panel to the dialog
        m_dialogPanel = new ExpressionBuilderMainPanel(m_ebc, this);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(m_dialogPanel, BorderLayout.CENTER);
        // add the ok, cancel and help buttons for the dialog
        GriddedPanel buttonPanel = new GriddedPanel();
        JButton okButton =new JButton(DM4JResourceUtilities.getUIString("COMMON_OK"));
        JButton cancelButton = new JButton(DM4JResourceUtilities.getUIString("COMMON_CANCEL"));
        JButton helpButton = new JButton(DM4JResourceUtilities.getUIString("COMMON_HELP"));
        JLabel label = new JLabel();
        buttonPanel.addFilledComponent(helpButton,
                GriddedPanel.DIALOG_BOTTOM_LEFTMOST_BUTTON, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL);
        buttonPanel.addFilledComponent(label,
                GriddedPanel.DIALOG_BOTTOM_MID_BUTTONS, 0, 1, 4, 1, GridBagConstraints.HORIZONTAL);
        buttonPanel.addFilledComponent(okButton,
                GriddedPanel.DIALOG_BOTTOM_MID_BUTTONS, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL);
        buttonPanel.addFilledComponent(cancelButton,
                GriddedPanel.DIALOG_BOTTOM_RIGHTMOST_BUTTON, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Enter activates OK and Escape runs the same handler as Cancel. Keyboard use therefore
        // follows the same validation and result paths as the buttons.
        getRootPane().setDefaultButton(okButton);
        getRootPane().registerKeyboardAction(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e) { ExpressionBuilderDialog.this.cancel_actionPerformed(e); }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // add actionListeners for the buttons
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) { ExpressionBuilderDialog.this.ok_actionPerformed(e); }
        });

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) { ExpressionBuilderDialog.this.cancel_actionPerformed(e); }
        });

        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) { ExpressionBuilderDialog.this.help_actionPerformed(e); }
        });

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // add WindowListener
        addWindowListener(new WindowAdapter()
        {
            // Closing the window never sets m_isOk, so it counts as a cancel.
            public void windowClosing(WindowEvent e) { ExpressionBuilderDialog.this.setVisible(false); ExpressionBuilderDialog.this.dispose();}
        });
    }

    /**
     * ActionListener attached to the ok button inside the ExpressionBuilder dialog.
     * calls validateAttributeName() and validateExpression()
     */
    private void ok_actionPerformed(ActionEvent e)
    {
        // Every early return below restores the default cursor; the success path disposes the
        // dialog instead.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean isValid = false;

        // check to  see if the dialog contains valid computed value name
        if (m_ebc instanceof ComputeFieldContext) {
            try
            {
                isValid = validateAttributeName();
                if (!isValid)
                {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return; // return without setting ok to true
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // An unchanged expression is accepted without a database round trip.
        if (m_dialogPanel.isExpressionDirty())
        {
            // check to see if the dialog contains valid expression
            isValid = false;
            try
            {
                // validateExpression reports database-side errors by throwing, so the message is
                // shown here and isValid stays false.
                isValid = validateExpression();
            }
            catch (Exception ex)
            {
                // an exception indicates the user entered an invalid expression, display a generic error message
                // we will insert the exception message into the dialog to provide guidance to the user
                m_dialogPanel.setValidationAreaText(ex.getLocalizedMessage());
                String message = DM4JResourceUtilities.getUIString("EXPBLDR_ERROR_PARSE");
                showMessage(message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
            if (!isValid)
            {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return; // return without setting ok to true
            }
        }

        // clear up
        m_isOk = true;
        setVisible(false);
        dispose();
    }


    /**
     * ActionListener attached to the Help button inside the ExpressionBuilder dialog.
     * displays the help topic for the dialog
     */
    protected void help_actionPerformed(ActionEvent e)
    {
        // Any exception while showing help is reported with the generic no-help message and is not
        // propagated.
        Help.registerClientWindow(this);
        CSHManager cshh = BrowserFrame.getCSHManager();
        try
        {
            cshh.addComponent(this, "EXPRESSION_EDITOR_DLG", true, false);
            cshh.showTopic("EXPRESSION_EDITOR_DLG");
        }
        catch (Exception exp)
        {
            String message = DM4JResourceUtilities.getUIString("COMMON_ERROR_NO_HELP");

            JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(),
                    message,
                    DM4JVersion.getFullBrowserName(),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    null,
                    null);
        }
    }


    /**
     * Checks if the attribute name string is acceptable. It is correct if:
     *      * it is non-empty string
     *      * passes the 30 character length check
     *      * does not contain double quotes (")
     *      * is not equal to "ROWID" (not case sensitive)
     *      * is not longer than 32 bytes in the database
     *      * is not an existing attribute name in the selected data source table(s)
     *      * is not an attribute name defined for other computed fields
     *
     * @return boolean value indicating if the attribute name string is valid
     */
    public boolean validateAttributeName() throws Exception
    {
        // Checks run from cheapest to costliest: local string checks, then a database byte-length
        // check, then the name lists. The first failing check shows its message and returns false.
        String attributeName = getAttributeName();
        Enumeration attributeNames = null;

        // Only a compute-field context has an attribute name to validate.
        if (!(m_ebc instanceof ComputeFieldContext)) {
            throw new Exception("Unexpected usage context.");
        }

        ComputeFieldContext cfc = (ComputeFieldContext) m_ebc;

        // Only the truly empty string is rejected here; a name made of spaces passes this check.
        if ( (null == attributeName) || (attributeName.equalsIgnoreCase("")) )
        {
            String message = DM4JResourceUtilities.getUIString("EXPBLDR_ERROR_ATTRIBUTE_EMPTY");
            showMessage(message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;
        }


        // check the length of the attribute name
        if (! ValidationUtil.checkStringLength (attributeName, 30) )
        {
            String message = DM4JResourceUtilities.getUIString("EXPBLDR_ERROR_ATTRIBUTE_TOOLONG");
            showMessage(message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // check that the attribute does not have double quotes
        if (ValidationUtil.containsDoubleQuote(attributeName))
        {
            String message = DM4JResourceUtilities.getUIString("EXPBLDR_ERROR_ATTRIBUTE_HASDBLQUOTE");
            showMessage(message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // check that attribute is not "ROWID"
        if (ValidationUtil.isEqualToROWID(attributeName))
        {
            String message = DM4JResourceUtilities.getUIString("EXPBLDR_ERROR_ATTRIBUTE_NAME_RESERVED");
            showMessage(message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        Connection conn =  null;

        // Attribute name should be less than 32 bytes
        try
        {
            // A connection is taken per call and closed in finally, including on the early return.
            conn = DM4JConnectionManager.getDbConnection();

            // Measured in the database because byte length depends on its character set. A name
            // within 30 characters can still exceed 32 bytes when its characters are multibyte.
            if (ValidationUtil.isGreater32BytesInDB(attributeName, conn))
            {
                String message = DM4JResourceUtilities.getUIString("EXPBLDR_ERROR_ATTRIBUTE_32");
                showMessage(message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showMessage(e.getLocalizedMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        finally
        {
            if ( null != conn )
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // check that the attribute does not already exist in any of the data sources
        attributeNames = m_dialogPanel.getSourceAttributeNames().elements();
        while (attributeNames.hasMoreElements())
        {
            String nextAttributeName = (String) attributeNames.nextElement();
            // check that there is not an attribute in the query of the same name
            if (attributeName.equals(nextAttributeName) && !attributeName.equals(m_origAttribName))
            {
                // this is a duplicate column name
                String message = DM4JResourceUtilities.getUIString("EXPBLDR_ERROR_ATTRIBUTE_EXISTS_IN_SOURCE");
                showMessage(message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

         // check that the attribute does not clash with attribute names defined for other computed fields
        String [] definedFieldNames = cfc.getDefinedFieldNames();

        for (int i = 0; i < definedFieldNames.length; i++)
        {
            // The same exemption as above, applied to names of other computed fields.
            if (attributeName.equals(definedFieldNames[i]) && !attributeName.equals(m_origAttribName))
            {
                // this is a duplicate column name
                String message = DM4JResourceUtilities.getUIString("EXPBLDR_ERROR_ATTRIBUTE_NOT_UNIQUE");
                showMessage(message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;
    }


    /**
     * Validates the expression by running the query formed from it inside a PL/SQL anonymous block
     * @return boolean value indicating if the expression string is valid
     * @exception Exception any error encountered during the execution of the query
     */
    public boolean validateExpression() throws Exception
    {
        String expressionStr = getExpression();
        String queryStr = null;

        if ( (null == expressionStr) || (expressionStr.equalsIgnoreCase("")) )
        {
            String message = DM4JResourceUtilities.getUIString("EXPBLDR_ERROR_EXPRESSION_EMPTY");
            showMessage(message, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Each context type builds a different statement around the expression; an unknown type is
        // an error rather than a silent pass.
        StringBuffer query = new StringBuffer(100);
        // the accurate query depends on the ebc type
        if (m_ebc instanceof ComputeFieldContext)
        {
            query.append(formNewAttributeQuery());
        }
        else if(m_ebc instanceof AggregateContext)
        {
            query.append(formAggregateQuery());
        }
        else if (m_ebc instanceof Filter2DContext)
        {
            query.append(formFilter2DQuery());
        }
        else
        {
            throw new Exception("Unexpected ExpressionBuilderContext type encountered");
        }

        StringBuffer tempString = new StringBuffer(query.toString());
        StringBuffer[] inputStrings = { tempString };
        PLSQLAnonymousBlock block = new PLSQLAnonymousBlock(inputStrings, true);
        queryStr = block.getResult();

        Connection conn = null;
        OracleCallableStatement stmt = null;

        try
        {
            conn = DM4JConnectionManager.getDbConnection();
            stmt = (OracleCallableStatement) conn.prepareCall(queryStr);
            // The generated block has one VARCHAR out parameter holding an error message. A
            // non-empty message means the expression is invalid and is thrown with that text.
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.execute();
            String strMessage = stmt.getString(1);
            if (strMessage != null && strMessage.length() > 0)
            {
                throw new Exception(strMessage);
            }
        }
        catch (SQLException e)
        {
            // Rethrown unchanged so ok_actionPerformed can show the database message to the user.
            throw e;
        }
        finally
        {
            try
            {
                if (conn != null) conn.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return true;
    }


    /**
     * form the query to get the new computed attribute when user clicks on the Compute Field
     */
    private String formNewAttributeQuery()
    {
        // Example: expression A+1, name X, schema S and table T give SELECT A+1 AS "X" FROM
        // "S"."T". Quoted identifiers keep their case, so the alias is checked exactly as typed.
        String[] params = { getExpression(), getAttributeName(),
                        m_ebc.getSchemaName(), m_ebc.getTableName()};
        return MessageFormat.format(newAttributeQuery, params);
    }

    /**
     * Creates aggregation query based on the user query items
     * @return query string
     */
    private String formAggregateQuery()
    {
        String baseQuery = "SELECT {0} FROM \"{1}\".\"{2}\"";
        AggregateContext ac = (AggregateContext) m_ebc;
        String groupByClause = null;
        String havingClause = null;
        String currentClause = getExpression();

        // In group-by mode the edited text is the GROUP BY clause and the HAVING clause comes from
        // the context; otherwise the roles are swapped.
        if (ac.isGroupBy())
        {
            groupByClause = currentClause;
            havingClause = ac.getHavingExpression();
        }
        else
        {
            groupByClause = ac.getGroupByExpression();
            havingClause = currentClause;
        }

        // check to see if groupByClause has contents
        boolean hasGroupby = false;
        // A null or empty clause is left out entirely. Example: select COUNT(*), group-by DEPT and
        // no having clause give SELECT COUNT(*) FROM "S"."T" GROUP BY DEPT.
        if (null != groupByClause)
        {
            if (!groupByClause.equals(""))
                hasGroupby = true;
        }
        // check to see if havingClause has contents
        boolean hasHavingClause = false;
        if (null != havingClause)
        {
            if (!havingClause.equals(""))
                hasHavingClause = true;
        }

        String selectClause = ac.getSelectClause();
        String[] params = { selectClause, ac.getSchemaName(), ac.getTableName() };
        baseQuery = MessageFormat.format(baseQuery, params);
        // GROUP BY is appended before HAVING to keep SQL clause order.
        if (hasGroupby)
        {
            baseQuery = baseQuery + " GROUP BY " + groupByClause;
        }
        if (hasHavingClause)
        {
            baseQuery = baseQuery + " HAVING " + havingClause;
        }
        return baseQuery;
    }

    /**
     * Creates the filter 2D query
     * @return query string
     */
    private String formFilter2DQuery()
    {
        Filter2DContext filterContext = (Filter2DContext) m_ebc;
        String[] params = { filterContext.getSchemaName(), filterContext.getTableName(), getExpression() };
        // The expression becomes the WHERE clause of a full-row select from the context's table.
        return MessageFormat.format(filter2DQuery, params);
    }

    /**
     * ActionListener attached to Cancel button inside the Expression Builder dialog
     * @param e action event on the clicking of Cancel button
     */
    final void cancel_actionPerformed(ActionEvent e)
    {
        m_isOk = false;
        setVisible(false);
        dispose();
    }

    /**
     * Accessor function that returns the attributeName based on the inputted text received from
     * the dialog
     * @return attributeName string
     */
    public String getAttributeName()
    {
        return m_dialogPanel.getAttributeName();
    }


    /**
     * Accessor function that returns the expression string received from the dialog
     * @return expression string
     */
    public String getExpression()
    {
        return m_dialogPanel.getExpression();
    }

    /**
     * Returns true if user clicks the ok button, false otherwise
     * @return boolean value indicating whether user clicked the "OK" button
     */
    public boolean isOk()
    {
        return m_isOk;
    }

    /**
     * Convenience method to display a message dialog with the problem message
     * occurred in the expression evaluation/parsing;
     */
    private int showMessage(String message, int optionType, int messageType)
    {
        // With null options the buttons follow optionType. The returned index of the chosen button
        // is ignored by all callers here.
        return JOptionPane.showOptionDialog(
                this,
                message,
                DM4JVersion.getFullBrowserName(),
                optionType,
                messageType,
                null,
                null,
                null);
    }


}
