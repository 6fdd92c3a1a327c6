/*
 * Builds the wizard page for target value settings: create makes a TargetValueState, registers it
 * with the shared wizard state under this page's step type, and installs a TargetValuePanel bound
 * to that state as the page's interactive area.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.util.ResourceBundle;

import oracle.dmt.dm4j.activity.wizard.state.TargetValueState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;

public class TargetValuePage extends DM4JPage 
{
    private TargetValuePanel m_panel;
    private TargetValueState m_state;
    
    public TargetValuePage(WizardState state, StepType stepType) throws Exception
        {
        super(state);
        try
            {
            // The step type has to be set before create, which reads it through getStepType both
            // to build the state and to register it.
            setStepType(stepType);
            create(state);
            m_stepPanel = m_panel;
            setWizardStepState(m_state);
            DM4JWizardHelp.registerTopic(getContent(), "dm4j_mining_activity_target_html");
            }
        catch(Exception e)
            {
            throw e;
            }
        }
    
    private void create(WizardState state) throws Exception
        {
        ResourceBundle bundle = BrowserUtils.getActivityBundleInstance();
        setLabel(bundle.getString("TARGET_VALUE_STEP_NAME"));
        setImage(state.getImage());
        setTitle(bundle.getString("TARGET_VALUE_STEP_TITLE"));
        
        m_state = new TargetValueState(state, "TARGET_VALUE_STEP_NAME",getStepType());
        state.addStep(getStepType(), m_state);
        
        m_panel = new TargetValuePanel(m_state, bundle.getString("TARGET_VALUE_STEP_DESCRIPTION"));
        
        setInteractiveArea(m_panel);
        
        // The panel just installed as the interactive area is registered for the page's
        // validation.
        addWizardValidateListener((TargetValuePanel)(getInteractiveArea()));
        }
    }
