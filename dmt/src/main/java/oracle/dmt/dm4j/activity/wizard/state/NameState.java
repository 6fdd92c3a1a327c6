package oracle.dmt.dm4j.activity.wizard.state;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.NameStateError;

/**
  State for name page
 */
public class NameState extends WizardStepState
{
  /**
    Get buildactivity name
    @return - buildactivity name
   */
  public StringBuffer getActivityName() { return m_name;  }

  /**
    Set buildactivity name
   */
  public void setActivityName(String name) 
  {  
    // A null argument is ignored, and an unchanged name leaves the step state alone, so setting
    // the same text again never demotes a VALIDATED step.
    if (name != null && (!name.equals(m_name.toString())))
    {
      // Only VALIDATED is demoted to DIRTY; any other state is kept as it is.
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);

      // The existing buffer is rewritten in place, so a StringBuffer obtained earlier from
      // getActivityName shows the new name.
      m_name.setLength(0);
      m_name.append(name);
    }
  }

  /**
    Get comment
    @return - comment
   */
  public StringBuffer getActivityComment() { return m_comment; }

  /**
    Set comment
   */
  public void setActivityComment(String comment) 
  {
    // The untrimmed input is compared with the trimmed stored text. With "note" stored, setting
    // "note " counts as a change and demotes a VALIDATED step, yet "note" is stored again.
    if (comment != null && (!comment.equals(m_comment.toString())))
    {
      if (getState() == StepStateType.VALIDATED)
        setState(StepStateType.DIRTY);

      m_comment.setLength(0);
      m_comment.append(comment.trim());
    }    
  }

  public NameState(WizardState parentState, String name, StepType stepType) 
  {
    super(parentState, name, stepType);        
  }

  public void refresh() throws Exception
  {
    loadDefaults();        
  }

  public void load() throws Exception
  {
    loadDefaults();        
  }

  protected void loadDefaults() throws Exception
  {
    ResourceBundle activityBundle = BrowserUtils.getActivityBundleInstance();
    
    // The name is cleared before the default is built, so load and refresh both replace any name
    // typed by the user.
    m_name.setLength(0);
    
    WizardState parentState = getparentWizardState();

    // the build wizard bases the default name on the selected table,
    // the apply and test wizards on the build activity or model name;
    // each wizard appends its own suffix from the resource bundle
    Object parent = null;
    String prefix = null;
    // For a parent that is neither a build, apply nor test wizard, prefix stays null and suffix
    // stays empty, and both go to createUniqueActivityName as they are.
    String suffix = "";
    
    if (parentState instanceof BuildActivityWizardState) // build
    {      
       DataSourceState dsState = null;
       ModelState modelState;
       
       // check for association rule
       if ((modelState = (ModelState)parentState.getStep(ActivityStepType.MODEL_STEP)) != null
            && modelState.getActivityType().equals(ActivityType.ASSOCIATION_RULES))
       {
          // in case of association rules, the basename has to be defined from the transactional data
          // not from the case data (which do not exist in association rules)
          dsState = (ARDataSourceState)parentState.getStep(ActivityStepType.TXN_DATA_STEP);
       }
       
       // Falls back to the case data step when the model is not association rules or no
       // transactional step exists.
       if (dsState == null)
       {
          dsState = (DataSourceState)parentState.getStep(ActivityStepType.DATA_STEP);  
       }
       
       prefix = dsState.getSelectedTableName();       
       suffix = activityBundle.getString("DEFAULT_BUILD_SUFFIX");
    }
    else if (parentState instanceof ApplyActivityWizardState
             || parentState instanceof TestActivityWizardState)
    {                
      // Apply and test wizards both take their base name from the build activity chosen in
      // ACTIVITY_STEP.
      ChooseBuildActivityState caState = (ChooseBuildActivityState)
          parentState.getStep(ActivityStepType.ACTIVITY_STEP);
      
      // if the given build activity is used for apply basename is created from the name of the build activity
      // otherwise it is the model name
      if (caState.getSourceIsActivity() == true)
      {
        prefix = caState.getBuildActivity().getName();
      }
      else
      {
        prefix = caState.getMiningModelName();          
      }       
      
      if (parentState instanceof ApplyActivityWizardState)
      {
        suffix = activityBundle.getString("DEFAULT_APPLY_SUFFIX");
      }
      else 
      {
        suffix = activityBundle.getString("DEFAULT_TEST_SUFFIX");
      }
      
    }

    // create the activity name using the basename and the suffix
    m_name.append( ValidationUtil.createUniqueActivityName(prefix, suffix));
  }

  /**
    Validate name page
    @param stateValidations will hold information about any errors or warnings
   */
  public void validate(Vector stateValidations) throws Exception
  {            
    // The comment is checked only when the list has no errors yet, so a bad name hides a too-long
    // comment until the name is fixed.
    validateName(stateValidations);
    
    if (!ValidationUtil.validationsContainsErrors(stateValidations))
      validateComment(stateValidations);
    
    // Any error in the list leaves the step DIRTY, including one added before this method was
    // called.
    if (!ValidationUtil.validationsContainsErrors(stateValidations))
      setState(StepStateType.VALIDATED);
    else
      setState(StepStateType.DIRTY);
  }
  
  private void validateComment(Vector stateValidations) throws Exception
  {
    ResourceBundle activityBundle = BrowserUtils.getActivityBundleInstance();
    
    // Comments may hold at most 4000 characters, and the same number is passed into the message.
    boolean validLength = ValidationUtil.checkStringLength(m_comment.toString(), 
                                                           4000);
     
    if (!validLength)
    {            
      String message = activityBundle.getString("COMMENT_TOO_LONG");
      String[] messageSubstitutions = new String[] {ResourceUtilities.getstateExceptionMessage("VIEW_NAME_COMMENT"), Integer.toString(4000)}; 
       
      stateValidations.add(new StateValidation(NameStateError.VIEW_NAME_COMMENT_EXCEEDS_MAXIMUM_LENGTH, message, messageSubstitutions));
    }              
  }

  /**
   * The uniqueness, length and empty checks run independently, so one name can add more than one
   * validation.
   */
  private void validateName(Vector stateValidations) throws Exception
  {
    ResourceBundle activityBundle = BrowserUtils.getActivityBundleInstance();
      
    boolean activityNameUnique = ValidationUtil.isActivityNameUnique(m_name.toString());
        
    if (!activityNameUnique)
    {                
      stateValidations.add(new StateValidation(NameStateError.ACTIVITY_NAME_DUPLICATE)); 
    }
        
    // Activity names may hold at most 100 characters.
    boolean validLength = ValidationUtil.checkStringLength(m_name.toString(), 
                                                           100);
    
    if (!validLength)
    {
      String message = activityBundle.getString("ACTIVITY_NAME_TOO_LONG")+100;
      String[] messageSubstitutions = new String[] {"Activity name too long"};
      stateValidations.add(new StateValidation(NameStateError.VIEW_NAME_EMPTY, message, messageSubstitutions));
    }
    
    if (m_name.length() == 0)
    {
      String message = activityBundle.getString("ACTIVITY_NAME_EMPTY");
      String[] messageSubstitutions = new String[] {"Blank activity name"};
      stateValidations.add(new StateValidation(NameStateError.VIEW_NAME_EMPTY, message, messageSubstitutions));
    }
  }

  /**
   * Both buffers are created once and only mutated afterwards, so references returned by the
   * getters stay current.
   */
  private StringBuffer m_name = new StringBuffer(0);
  private StringBuffer m_comment = new StringBuffer(0);
  private final String NAME_SUFFIX = "";
  
  private boolean m_createTable = true;
}
