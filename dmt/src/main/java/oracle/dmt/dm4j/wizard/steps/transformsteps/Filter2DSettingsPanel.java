package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.expressionbuilder.ExpressionBuilderDialog;
import oracle.dmt.dm4j.expressionbuilder.Filter2DContext;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.Filter2DSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * Panel for displaying/fetching Building-block information used to create a Filter2D
 * Building-block.
 * 
 */
public class Filter2DSettingsPanel extends DM4JStep
{

    Filter2DSettingsState m_state;

    MultiLineLabel mlblStepDescription = new MultiLineLabel(); // Step
                                                               // description

    JLabel lblCondition = new JLabel(); // Condition label

    JTextField txtCondition = new JTextField(); // Condition field

    JButton butMore = new JButton(); // Open Expression Builder ...

    JButton butValidate = new JButton(); // Validate Expression

    JLabel lblFiller = new JLabel(); // Filler label

    public Filter2DSettingsPanel( Filter2DSettingsState state ) throws Exception
    {
        super( state );
        try
        {
            // The state is stored after super(state) and before jbInit, so the panel keeps its own
            // typed reference.
            this.m_state = state;
            jbInit(); // create the panel
        }
        catch ( Exception e )
        {
            throw e;
        }
    }

    private void butMore_actionPerformed( ActionEvent e )
    {
        try
        {
            // Get selected schema and selected table from DataState.
            DataState dataState = m_state.getDataState();
            // Its schema and table give the builder the source to build against.
            String bSchemaName = dataState.getSelectedSchemaName();
            String bTableName = dataState.getSelectedTableName();

            // We shall allow the user to edit the expression
            String expression = txtCondition.getText();

            // Construct a context to be passed to the dialog
            Filter2DContext context = new Filter2DContext( bSchemaName, bTableName, expression );
            // Construct an expression builder dialog for making a modal call
            ExpressionBuilderDialog exprBuildDialog = new ExpressionBuilderDialog( context );
            // Because the dialog is modal, show blocks until it closes. That is why getExpression
            // below reads the final result.
            exprBuildDialog.setModal( true );
            exprBuildDialog.show();

            // Obtain the expression returned by the dialog and put it in text box
            String exprResult = exprBuildDialog.getExpression();
            // The result is written to the field and then stored at once, so the state matches the
            // text without needing a separate save.
            txtCondition.setText( exprResult );
            processUserInput();
        }
        catch ( Exception ex )
        {
            // Any failure, including a failing cast, is passed to the wizard, which aborts or
            // cancels.
            getparentWizardState().doAbortCancel( ex );
        }
    }

    private void butValidate_actionPerformed( ActionEvent e )
    {
        try
        {
            // Only stores the user input; the expression itself is not validated.
            processUserInput();

        }
        catch ( Exception ex )
        {
            // Allow the parent to deal with the problem.
            getparentWizardState().doAbortCancel( ex );

        }
    }

    private void jbInit() throws Exception
    {
        // The label, the text field and the "..." button share one row. The row advances only
        // after the button is placed in column 2.
        int currentRow = 0;

        // Get all the strings required
        String descriptionPrefix = ResourceUtilities.getUILabel( "FILTER2D_SETTINGS_STEP_DESCRIPTION" );
        String lblConditionStr = ResourceUtilities.getUILabel( "FILTER2D_SETTINGS_BUILDER" );
        int mnemonic = ResourceUtilities.getUIMnemonic( "FILTER2D_SETTINGS_BUILDER" );

        // Add multi-line label step description
        mlblStepDescription.setText( descriptionPrefix );
        mlblStepDescription.setPreferredRows( 1 );
        mlblStepDescription.setMinimumRows( 1 );
        mlblStepDescription.setTextWrapper( WordWrapper.getTextWrapper() );
        addFilledComponent( mlblStepDescription, TOP_DESC, currentRow++, 0, 2, 1, 1 );

        // Condition Label
        lblCondition.setText( lblConditionStr );
        lblCondition.setDisplayedMnemonic( mnemonic );
        lblCondition.setLabelFor( txtCondition );
        addComponent( lblCondition, COL1_INDENTED1_LABEL, currentRow, 0 );

        // Condition text field
        addFilledComponent( txtCondition, COL_VALUE, currentRow, 1 );

        // ... is the button name. This button pops-up the Expression Builder
        butMore.setText( "..." );
        // The '.' mnemonic matches the button text "...".
        butMore.setMnemonic( '.' );
        butMore.addActionListener( new ActionListener()
        {

                public void actionPerformed( ActionEvent e )
                {
                    Filter2DSettingsPanel.this.butMore_actionPerformed( e );
                }
        } );

        addFilledComponent( butMore, COL_VALUE, currentRow++, 2 );

        // Add a filler label at the end. This forces the components above to be aligned from top
        addFilledComponent( lblFiller, COL1_LABEL, currentRow++, 0, 4, 2, 1 );
    }

    /**
     * Nothing to validate so this method should have nothing in it.
     */
    public void focusOnErrorField( Vector messages )
    {

    }

    /**
     * Loads default values
     */
    public void init()
    {
        // init, reinit and clear all reload the condition from the state, so unsaved text in the
        // field is discarded.
        loadDefaultValues();
    }

    /**
     * When re-initializing, load up default values
     */
    public void reinit()
    {
        init();
    }

    /**
     * Initialize the components with default values.
     */
    protected void loadDefaultValues()
    {
        if ( m_state != null )
        {
            String c = m_state.getCondition();

            txtCondition.setText( c );
        }
    }

    /**
     * When clearing the fields, we revert back to the default values
     */
    public void clear()
    {
        loadDefaultValues();
    }

    protected void processUserInput()
    {
        try
        {
            if ( m_state != null )
            {
                // With no state this does nothing. Any exception goes to the wizard.
                m_state.setCondition( txtCondition.getText() );
            }
        }
        catch ( Exception e )
        {
            getparentWizardState().doAbortCancel( e );
        }
    }
}
