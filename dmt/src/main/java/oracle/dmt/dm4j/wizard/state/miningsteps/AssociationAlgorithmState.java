/*
 * Wizard step that owns the association settings as an AssocAlgorithmState. When none has been
 * set, it is created on demand with support 0.1, confidence 0.1 and a selected maximum rule length
 * of 3. An existing build fills the settings through the mining loader, and a new one takes the
 * defaults. Validation delegates to the settings object and can only promote the step to
 * VALIDATED.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.wizard.director.minings.AssociationModelBuildLoader;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

public class AssociationAlgorithmState extends WizardStepState
{
    /**
     * Null until loaded or first requested; getAssociation fills it with defaults when empty.
     */
    private AssocAlgorithmState m_assocAlgorithmState;

    private Double  m_default_minimum_support         = new Double(0.1);
    private Double  m_default_minimum_confidence      = new Double(0.1);
    private Integer m_default_numberOfAttributes      = new Integer(3);


    public AssociationAlgorithmState( WizardState parentWizardState,
                                    String name,
                                    StepType stepType)
    {
       super(parentWizardState, name, stepType);
    }

     public AssocAlgorithmState getAssociation()
     {
       if(m_assocAlgorithmState == null)
            loadDefaultASSetting();
       return m_assocAlgorithmState;
     }

     public void setAssociation( AssocAlgorithmState association)
     {
        m_assocAlgorithmState = association;
     }

    public int getActiveAttributeCountExcludingTargetsInteger()
    {
        // The data step is cast to ModelDataState here and to DataState in getCaseCountInteger, so
        // it must satisfy both casts.
        ModelDataState mds = (ModelDataState) getparentWizardState()
                                           .getStep(StepType.DATA_STEP) ;
       return mds.getActiveAttributeCountExcludingTargets();
    }

    public int getCaseCountInteger()
    {
        DataState ds =
                (DataState) getparentWizardState().getStep(StepType.DATA_STEP);
        return ds.getCaseCount();
    }
    
     /**
      * Refreshing keeps whatever settings are already held.
      */
     protected void refreshOld() throws Exception
     {
     }

     protected void refreshNew() throws Exception
     {
     }

     protected void loadOld() throws Exception
     {
       AssociationModelBuildLoader loader = ( AssociationModelBuildLoader)
                   getparentWizardState( ).getMiningLoader( );
       // The getAssociation call that follows creates default settings if the loader left none.
       loader.buildAlgorithmSetting(this);

       getAssociation();
     }

     public boolean postValidate( Vector validations ) throws Exception
     {
       return true;
     } 

     public boolean preload() throws Exception
     {
        return true; 
     }

     protected void loadNew() throws Exception
     {
        loadDefaults();
     }

     protected void loadDefaultASSetting( )
     {
        // Replaces any existing settings with a new object; true marks the maximum rule length as
        // applied.
        m_assocAlgorithmState = new AssocAlgorithmState(
                                                this,
                                                m_default_minimum_support,
                                                m_default_minimum_confidence,
                                                true,
                                                m_default_numberOfAttributes);
      }

     protected void loadDefaults()
     {
        loadDefaultASSetting();
     }

     public void validate(Vector validations) throws Exception
     {

        // The settings must be loaded first, as the field is used directly rather than through
        // getAssociation; with errors the step keeps its previous state.
        m_assocAlgorithmState.validate(validations);
        if(!ValidationUtil.validationsContainsErrors(validations))
            setState(StepStateType.VALIDATED);
    }
}
