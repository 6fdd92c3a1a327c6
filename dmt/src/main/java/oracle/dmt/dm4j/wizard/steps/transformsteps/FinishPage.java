/*
 * Builds the final page of a transform wizard. It creates a FinishState, registers it with the
 * wizard state under the page's step type and wraps a FinishPanel whose description comes from a
 * resource key. The page title is a success message built from the wizard dialog's title.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class FinishPage extends DM4JPage
{
    
    protected FinishPanel m_panel;
    
    /**
     * When left null, create falls back to the "FINISH_STEP_DESCRIPTION" text.
     */
    String m_panelDescriptionResourceKey = null;
    
    protected FinishState m_state;
    
    public FinishPage( WizardState state, StepType cat) throws Exception
    {
        super( state );
        try
        {
            // The step type must be set before create, because create registers the new state
            // under getStepType().
            setStepType(cat);
            create( state );
            // Only valid after create, because create is what assigns m_panel.
            m_stepPanel = m_panel;
            setWizardStepState( m_state );
            DM4JWizardHelp.registerTopic(getContent(), "dm4j_xform_finish_html");              
        }
        catch ( Exception e )
        {
            throw e;
        }
    }
    
    public FinishPage( WizardState state, StepType cat, String panelDescriptionResourceKey  ) throws Exception
    {
        super( state );
        try
        {
            // Stored before create runs, so create picks this key for the panel description in
            // place of the default one.
            m_panelDescriptionResourceKey = panelDescriptionResourceKey;
            setStepType(cat);
            create( state );
            m_stepPanel = m_panel;
            setWizardStepState( m_state );
            DM4JWizardHelp.registerTopic(getContent(), "dm4j_xform_finish_html");            
        }
        catch ( Exception e )
        {
            throw e;
        }
    }
    
    protected void create( WizardState state ) throws Exception
    {
        setLabel( ResourceUtilities.getUILabel( "FINISH_STEP_NAME" ) );
        setImage( state.getImage() );
        
        // A new state is built and registered on each call, so create should run only once per
        // page.
        m_state = new FinishState( state, "FINISH_STEP_NAME", getStepType());
        state.addStep( getStepType(), m_state );
        
        //By default the description is FINISH.
        //A description key given to the constructor overrides it
        String key;
        
        if(m_panelDescriptionResourceKey == null){
            key = "FINISH_STEP_DESCRIPTION";
        }else{
            key = m_panelDescriptionResourceKey;
        }
        
        m_panel = createPanel( key );
        setInteractiveArea( m_panel );
        // The panel itself is registered as a validate listener, which is why it is taken back out
        // through getInteractiveArea.
        addWizardValidateListener( (FinishPanel)getInteractiveArea() ); 
        
        String tempName = ( (DM4JWizardDialog)state.getDialog() ).getWizardTitle();
        
        //Setting the title
        String[] args = {tempName};
        String labelString = ResourceUtilities.getUILabel( "FINISH_STEP_SUCCESS_MESG" );
        // The resolved message text is passed again with the wizard title as its argument to
        // produce the final title.
        String title = ResourceUtilities.getUILabel( labelString, args );
        setTitle( title );
    }
    
    /**
     * Called from create after m_state exists, so an override can build a different panel on the
     * same finish state.
     */
    protected FinishPanel createPanel( String panelDescriptionResourceKey ) throws Exception
    {
        // call the interactive panel for this page
        return new FinishPanel( m_state, panelDescriptionResourceKey );
    }
    
}
