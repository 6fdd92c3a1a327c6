package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

public class FinishPanel extends DM4JStep
{

    String m_panelDescriptionResourceKey;

    FinishState m_state;
    
    MultiLineLabel mlblStepDescription = new MultiLineLabel();    
    
    JButton butPreview = new JButton();

    JButton butShowSQL = new JButton();

    JButton butProcedureSettings = new JButton();

    JCheckBox cboxGenerateProc = new JCheckBox();

    JLabel lblProcName = new JLabel();

    JTextField txtProcName = new JTextField();

    JLabel lblFiller = new JLabel();

    public FinishPanel( FinishState state)
    {
        // This constructor neither lays out components nor sets m_state. The handlers that
        // dereference m_state need the two-argument constructor.
        super( state );
    }

    public FinishPanel( FinishState state, String panelDescriptionResourceKey) throws Exception
    {
        super( state );

        try
        {
            m_state = state; 
            
            m_panelDescriptionResourceKey = panelDescriptionResourceKey;
            
            jbInit();
        }
        catch ( Exception e )
        {
            throw e;
        }
    }

    /**
     * Fill in the fields.
     */
    protected void jbInit()
    {
        // The rows are laid out as 0 for the description, 2 for the filler, and 4 for the empty
        // label and preview button. Rows 1 and 3 are skipped on purpose to leave spacing.
        int currentRow = 0;

        // Add a multi-line step description
        mlblStepDescription.setText( ResourceUtilities.getUILabel( m_panelDescriptionResourceKey ) );
        mlblStepDescription.setPreferredRows( 2 );
        mlblStepDescription.setMinimumRows( 2 );
        mlblStepDescription.setTextWrapper( WordWrapper.getTextWrapper() );
        addFilledComponent( mlblStepDescription, TOP_DESC, currentRow++, 0, 2, 1, 1 );
        currentRow++;

        // Add a filler label before the preview button
        addFilledComponent( lblFiller, COL1_LABEL, currentRow++, 0, 2, 2, 1 );

        currentRow++;
        addComponent( new JLabel(), COL1_LABEL, currentRow, 0 );

        // now add the preview button
        butPreview.setText( ResourceUtilities.getUILabel( "FINISH_STEP_PREVIEW" ) );
        butPreview.setMnemonic( ResourceUtilities.getUIMnemonic( "FINISH_STEP_PREVIEW" ) );
        butPreview.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent event )
            {
                butPreview_actionPerformed( event );
            }
        } );
        // The preview button is anchored to the bottom-right of column 1 on row 4.
        addAnchoredComponent( butPreview, SIDE_RELATED_CONTROL, currentRow++, 1, GridBagConstraints.SOUTHEAST );
    }
    
    /**
     * Called by parent wizard state usually when a step becomes active.
     */
    public void init() throws Exception{
    }
    
    /**
     * Called by parent wizard state usually when a step becomes visible
     * other than a result of > or < button pressed.
     */    
    public void reinit() throws Exception{
        init(); //default value
    }

    /**
     * Handle actions of preview button.
     * 
     * @param event
     */
    protected void butPreview_actionPerformed( ActionEvent event )
    {

        try
        {
            // The transformation is constructed before the preview, so the dialog shows the
            // current settings. Any failure aborts through the wizard state.
            m_state.getTransformWizardState().construct();

            // now display the preview dialog
            new FinishPreviewDialog( this.getparentWizardState().getDialog(), m_state
                .getparentWizardState() );
        }
        catch ( Exception e )
        {
            m_state.getparentWizardState().doAbortCancel( e );
        }
    }

    /**
     * Handle actions of generate PL/SQL procedure to run transformation checkbox
     * 
     * @param event
     */
    protected void cboxGenerateProc_actionPerformed( ActionEvent event )
    {
        // The settings button is enabled only while generation is selected, so it stays in step
        // with the stored flag.
        if ( cboxGenerateProc.isSelected() )
        {
            // store the state
            m_state.setGenerateStoredProcedure( true );
            butProcedureSettings.setEnabled( true );
        }
        else
        {
            // store the state
            m_state.setGenerateStoredProcedure( false );
            butProcedureSettings.setEnabled( false );
        }
    }

    /**
     * Display the PackageSettingsDialog
     * 
     * @param event
     */
    protected void butProcedureSettings_actionPerformed( ActionEvent event )
    {
        try
        {
            // display the dialog
            new PackageSettingsDialog( this.getparentWizardState().getDialog(), m_state );
        }
        catch ( Exception e )
        {
            m_state.getparentWizardState().doAbortCancel( e );
        }
    }

}
