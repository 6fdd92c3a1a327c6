/*
 * Shows and edits the advanced settings of a file import inside its parent dialog: discard
 * maximum, skip count, load count, maximum errors, direct-path use, and log, bad and discard
 * directories. Building the panel lays out the fields, hooks this panel onto the parent dialog's
 * action events and fills the fields from the import state. When the dialog fires "ok", the field
 * text and chosen directories are written back into the state, the state validates itself and is
 * marked for saving. A "cancel" event marks it as not to be saved. The panel and the state object
 * are shared: the panel reads from and writes into the same instance.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportAdvanceState;

/**
 * FileImportAdvancePanel
 */
public class FileImportAdvancePanel extends GriddedPanel
{

    /**
     * Dialog whose action events drive OK and cancel handling; it also parents validation and
     * error dialogs.
     */
    FileImportAdvanceDialog  m_parentDialog;

    /**
     * Import settings read into the fields at build time and written back on OK; when null,
     * loading and writing are both skipped.
     */
    FileImportAdvanceState   m_state;

    MultiLineLabel           mlblStepDescription         = new MultiLineLabel();

    JLabel                   lblLogName                  = new JLabel();

    JTextField               txtLogName                  = new JTextField();

    /**
     * Set only by the log browse handler; stays null until a directory is chosen and is passed to
     * the state as it is.
     */
    File log_dir;

    JButton                  butLogBrowse                = new JButton();

    JLabel                   lblBadName                  = new JLabel();

    JTextField               txtBadName                  = new JTextField();

    /**
     * Set only by the bad-file browse handler; null until a directory is chosen.
     */
    File bad_dir;

    JButton                  butBadBrowse                = new JButton();

    JLabel                   lblDiscardName              = new JLabel();

    JTextField               txtDiscardName              = new JTextField();

    /**
     * Set only by the discard browse handler; null until a directory is chosen.
     */
    File discard_dir;

    JButton                  butDiscardBrowse            = new JButton();

    JLabel                   lblDiscardMaximumName       = new JLabel();

    JTextField               txtDiscardMaximumName       = new JTextField();

    JLabel                   lblSkipCountName            = new JLabel();

    JTextField               txtSkipCountName            = new JTextField();

    JLabel                   lblLoadCountName            = new JLabel();

    JTextField               txtLoadCountName            = new JTextField();

    JLabel                   lblMaxErrorName             = new JLabel();

    JTextField               txtMaxErrorName             = new JTextField();

    JLabel                   lblDirectPathName           = new JLabel();

    JCheckBox                chkDirectPathName           = new JCheckBox();

    /**
     * A single-space label that takes up the leftover rows below the fields.
     */
    JLabel                   lblFiller                   = new JLabel(" ");

    public FileImportAdvancePanel( FileImportAdvanceDialog m_parentDialog, FileImportAdvanceState m_state ) throws Exception
    {
        try
        {
            // Both fields must be set before jbInit runs, because it registers a listener on the
            // parent dialog and reads the state for default values.
            this.m_state = m_state;
            this.m_parentDialog = m_parentDialog;

            jbInit();
        }
        catch ( Exception e )
        {
            // Construction failures reach the caller unchanged.
            throw e;
        }
    }

    private void butLogBrowse_actionPerformed( ActionEvent event )
    {
        try
        {
            JFileChooser m_jfc = new JFileChooser();
            // Limits the chooser to directories, so the stored File names a folder and not a
            // single file.
            m_jfc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
            int result = m_jfc.showOpenDialog( this );

            // Cancelling or closing the chooser leaves both the text field and the stored
            // directory unchanged.
            if ( result == JFileChooser.APPROVE_OPTION )
            {
                this.txtLogName.setText( m_jfc.getSelectedFile().getAbsolutePath() );
                // The text field shows the absolute path, but the File kept here is what
                // processUserInput passes to the state.
                log_dir = m_jfc.getSelectedFile();
            }
        }
        catch ( Exception e )
        {

        }
    }

    private void butBadBrowse_actionPerformed( ActionEvent event )
    {
        try
        {
            JFileChooser m_jfc = new JFileChooser();
            m_jfc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );

            int result = m_jfc.showOpenDialog( this );

            if ( result == JFileChooser.APPROVE_OPTION )
            {
                this.txtBadName.setText( m_jfc.getSelectedFile().getAbsolutePath() );
                bad_dir = m_jfc.getSelectedFile();
            }
        }
        catch ( Exception e )
        {

        }
    }

    private void butDiscardBrowse_actionPerformed( ActionEvent event )
    {
        try
        {
            JFileChooser m_jfc = new JFileChooser();
            m_jfc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );

            int result = m_jfc.showOpenDialog( this );

            if ( result == JFileChooser.APPROVE_OPTION )
            {
                this.txtDiscardName.setText( m_jfc.getSelectedFile().getAbsolutePath() );
                discard_dir = m_jfc.getSelectedFile();
            }
        }
        catch ( Exception e )
        {

        }
    }

    /**
     * Component initialization.
     * 
     */
    private void jbInit() throws Exception
    {
        // Each row-ending add increments this, so the rows come out as description 0, discard
        // maximum 1, skip count 2, load count 3, maximum errors 4, direct path 5 and filler 6.
        int currentRow = 0;

        // Get all the necessary strings
        String descriptionLabel = ResourceUtilities.getUILabel( "FILEIMPORT_ADVANCE_DESCRIPTION" );
        String discardMaximumLabel = ResourceUtilities.getUILabel( "DISCARD_MAXIMUM_NAME" );
        int discardMaximumMnemonic = ResourceUtilities.getUIMnemonic( "DISCARD_MAXIMUM_NAME" );
        String skipCountLabel = ResourceUtilities.getUILabel( "SKIP_COUNT_NAME" );
        int skipCountMnemonic = ResourceUtilities.getUIMnemonic( "SKIP_COUNT_NAME" );
        String loadCountLabel = ResourceUtilities.getUILabel( "LOAD_COUNT_NAME" );
        int loadCountMnemonic = ResourceUtilities.getUIMnemonic( "LOAD_COUNT_NAME" );
        String maxErrorLabel = ResourceUtilities.getUILabel( "MAX_ERROR_NAME" );
        int maxErrorMnemonic = ResourceUtilities.getUIMnemonic( "MAX_ERROR_NAME" );
        String directPathLabel = ResourceUtilities.getUILabel( "DIRECT_PATH_NAME" );
        int directPathMnemonic = ResourceUtilities.getUIMnemonic( "DIRECT_PATH_NAME" );

        // Text of the direct path checkbox
        String yesLabel = ResourceUtilities.getUILabel( "YES" );

        // Add a MultiLineLabel Description
        mlblStepDescription.setText( descriptionLabel );
        mlblStepDescription.setPreferredRows( 1 );
        mlblStepDescription.setMinimumRows( 1 );
        mlblStepDescription.setTextWrapper( WordWrapper.getTextWrapper() );
        // The description spans two columns so it sits above both the label column and the value
        // column.
        addFilledComponent( mlblStepDescription, TOP_DESC, currentRow++, 0, 2, 1, 1 );

        // Discard Maximum Label
        lblDiscardMaximumName.setText( discardMaximumLabel );
        lblDiscardMaximumName.setDisplayedMnemonic( discardMaximumMnemonic );
        lblDiscardMaximumName.setLabelFor( txtDiscardMaximumName );
        addComponent( lblDiscardMaximumName, COL1_INDENTED1_LABEL, currentRow, 0 );
        // Labels go in column 0 and their fields in column 1; only the field's add moves
        // currentRow on, so both share the row.
        addFilledComponent( txtDiscardMaximumName, COL_VALUE, currentRow++, 1 );

        // Skip Count Label
        lblSkipCountName.setText( skipCountLabel );
        lblSkipCountName.setDisplayedMnemonic( skipCountMnemonic );
        lblSkipCountName.setLabelFor( txtSkipCountName );
        addComponent( lblSkipCountName, COL1_INDENTED1_LABEL, currentRow, 0 );
        addFilledComponent( txtSkipCountName, COL_VALUE, currentRow++, 1 );

        // Load Count Label
        lblLoadCountName.setText( loadCountLabel );
        lblLoadCountName.setDisplayedMnemonic( loadCountMnemonic );
        lblLoadCountName.setLabelFor( txtLoadCountName );
        addComponent( lblLoadCountName, COL1_INDENTED1_LABEL, currentRow, 0 );
        addFilledComponent( txtLoadCountName, COL_VALUE, currentRow++, 1 );

        // Use Direct Path Checkbox
        this.chkDirectPathName = new JCheckBox( yesLabel );

        // Maximum Error Label
        lblMaxErrorName.setText( maxErrorLabel );
        lblMaxErrorName.setDisplayedMnemonic( maxErrorMnemonic );
        lblMaxErrorName.setLabelFor( txtMaxErrorName );
        addComponent( lblMaxErrorName, COL1_INDENTED1_LABEL, currentRow, 0 );
        addFilledComponent( txtMaxErrorName, COL_VALUE, currentRow++, 1 );

        // Use Direct Path Label
        lblDirectPathName.setText( directPathLabel );
        lblDirectPathName.setDisplayedMnemonic( directPathMnemonic );
        lblDirectPathName.setLabelFor( chkDirectPathName );
        addComponent( lblDirectPathName, COL1_INDENTED1_LABEL, currentRow, 0 );
        // The check box placed here is the instance created above with the "YES" text, not the one
        // from the field initializer.
        addFilledComponent( chkDirectPathName, COL_VALUE, currentRow++, 1 );

        // filler
        addFilledComponent( lblFiller, COL1_LABEL, currentRow, 0, 4, 2, 1 );

        // add the help, ok and cancel listeners
        addOKHelpCancelListeners();

        // Loads all default values for the advance panel
        loadDefaultValues();
    }

    /**
     * Initialize the components with default values.
     */
    protected void loadDefaultValues() throws Exception
    {
        // A null state leaves every field empty.
        if ( this.m_state != null )
        {
            Integer discardMaximum = this.m_state.getDiscardMaximum();
            Integer skipCount = this.m_state.getSkipCount();
            Integer loadCount = this.m_state.getLoadCount();
            Integer maxError = this.m_state.getMaxError();
            boolean useDirectPath = this.m_state.getUseDirectPath();

            // Each Integer from the state is shown as its decimal text, so a discard maximum of 50
            // appears as "50".
            this.txtDiscardMaximumName.setText( discardMaximum.toString() );
            this.txtSkipCountName.setText( skipCount.toString() );
            this.txtLoadCountName.setText( loadCount.toString() );
            this.txtMaxErrorName.setText( maxError.toString() );
            this.chkDirectPathName.setSelected( useDirectPath );
        }
    }

    protected void processUserInput()
    {
        if ( this.m_state != null )
        {
            
            // Directories not picked through a browse button are null here, and that null is
            // written into the state.
            this.m_state.setLogDirectory(this.log_dir);
            this.m_state.setBadDirectory(this.bad_dir);
            this.m_state.setDiscardDirectory(this.discard_dir);
            
            // new Integer throws NumberFormatException on empty or non-numeric text. The exception
            // reaches the ok handler, which shows it, skips validation and saving and keeps the
            // dialog open.
            if ( txtDiscardMaximumName.getText() != null )
                m_state.setDiscardMaximum( new Integer( txtDiscardMaximumName.getText() ) );

            if ( txtSkipCountName.getText() != null )
                m_state.setSkipCount( new Integer( txtSkipCountName.getText() ) );

            if ( txtLoadCountName.getText() != null )
                m_state.setLoadCount( new Integer( txtLoadCountName.getText() ) );

            if ( txtMaxErrorName.getText() != null )
                m_state.setMaxError( new Integer( txtMaxErrorName.getText() ) );

            // The check box state is copied as-is, so it replaces any earlier value in the state.
            if ( chkDirectPathName.isSelected() )
            {
                m_state.setUseDirectPath( true );
            }
            else
            {
                m_state.setUseDirectPath( false );
            }

        }
    }

    /**
     * The listener is added once, during jbInit; each call adds another listener and makes OK
     * processing run again.
     */
    protected void addOKHelpCancelListeners()
    {
        // add the appropriate listeners
        m_parentDialog.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent event )
            {
                m_parentDialog_actionPerformed( event );
            }
        } );
    }

    protected void m_parentDialog_actionPerformed( ActionEvent event )
    {

        String str = event.getActionCommand();

        // Only the "ok" and "cancel" commands are handled; any other action command leaves the
        // state untouched.
        if ( ("ok" == str) )
        {
            // Do something on ok is pressed

            // But first.. we must validate the users inputs
            Vector v = new Vector();
            try
            {
                // The field values have to reach the state before validate runs, otherwise the
                // state would be validated against its old values.
                this.processUserInput();

                m_state.validate( v );

                DialogUtilities.displayValidations( v, (DM4JEvent)event, m_parentDialog );

                // Reached only when input processing, validation and display all return without
                // throwing, so a failing OK never marks the state for saving.
                m_state.setSave( true );

            }
            catch ( Exception e )
            {
                // Reject OK
                DialogUtilities.createSystemErrorDialog( m_parentDialog, e );
                ((DM4JEvent)event).cancel();
            }
        }
        else if ( ("cancel" == str) )
        {
            // Do something on cancel is pressed
            m_state.setSave( false );

        }
    }
}
