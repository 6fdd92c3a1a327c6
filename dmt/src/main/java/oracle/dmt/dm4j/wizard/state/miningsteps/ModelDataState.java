/*
 * Represents the data-selection step of a model-build wizard, built on DataState. Loading and
 * refreshing both delegate to the base load routines and then call loadDefaultValues, an empty
 * hook for subclasses. validate marks the step VALIDATED or DIRTY depending on the errors from the
 * base checks. postValidate then either synchronizes an existing build with the wizard and
 * refreshes the later pages, or, for a new build, extracts attributes under a progress bar.
 * Target-related queries pass the data source a model type derived from the wizard's algorithm
 * step.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.wizard.director.minings.AttributeExtractProcess;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.ClassificationModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.FeatureExtractionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.RegressionModelBuildState;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

public 
  class ModelDataState extends DataState
{

  public ModelDataState( WizardState parent, String  name, StepType type)
  {
    super( parent, name, type);
   
  }
  
 
  public boolean preload()
    throws Exception
  {
    // do nothing..
    return true;
  }
  
  protected void loadOld()
    throws Exception
  {
    super.loadOld();
  
  }
  
  protected void loadNew()
    throws Exception
  {
    super.loadNew();
    loadDefaultValues();
    
    
  }

  /**
   * Refreshing reuses the base load routine rather than a separate refresh path; refreshNew does
   * the same with loadNew.
   */
  protected void refreshOld()
    throws Exception
  {
    super.loadOld();
  }

  protected void refreshNew()
    throws Exception
  {
    super.loadNew();
    loadDefaultValues();
  }  

  private void validateSynchronizeModelBuildData(Vector errors) 
    throws Exception
  {
    this.getparentWizardState().synchronize(errors,this);
  }
  
  /**
   * Method to get information about whether the model type is classification or regression
   * @return 2 for classification, 1 for regression
   */
  private int getModelType()
  {
    // Starts at 2, and only a RegressionAlgorithmState algorithm step gives 1; any other step,
    // including a missing one, keeps 2.
    int modelType = 2;

    WizardStepState algostate = (WizardStepState) getparentWizardState().getStep(StepType.ALGORITHM_STEP);
    if (algostate instanceof ClassificationAlgorithmState)
      modelType = 2;
    else if (algostate instanceof RegressionAlgorithmState)
      modelType = 1;
    else
      modelType = 2;
    return modelType;
  }
  
  public void validate(Vector errors)
    throws Exception
  {
    super.validate(errors);
    // The step state follows whether the base validation produced errors, so a failed check
    // demotes a step that was validated before.
    if( !ValidationUtil.validationsContainsErrors(errors))
    {
      setState(StepStateType.VALIDATED);
    }
    else
    {
      setState(StepStateType.DIRTY);
    }
  }

  protected  void loadDefaultValues()
  {
    
  }
  
public Vector getInEligibleTargetAttributes()
  {
    // The model type decides which attribute indexes the data source reports as ineligible
    // targets.
    return m_ldsDataSource.getInEligibleTargetAttributeIndexes(getModelType());
  }

  public String getFirstQualifyingTargetAttribute()
  {
    // Passes these type names to the data source, which returns the first attribute that qualifies
    // with one of them.
    String[] dataTypes = new String[] {"NUMBER", "VARCHAR2", "CHAR", "FLOAT" };
    return m_ldsDataSource.getFirstQualifyingAttributeWithDataType(dataTypes);
  }

  public Vector getAttributesFromLDSDataSource(boolean showTargets, boolean showCaseIds)
  {
    return m_ldsDataSource.getAttributes(showTargets, showCaseIds, getModelType());
  }
  
  public int getActiveAttributeCountExcludingTargets()
  {
    return m_ldsDataSource.getActiveAttributeCountExcludingTargets();
  }
 
  public int getActiveAttributeCountIncludingTargets()
  {
    return m_ldsDataSource.getActiveAttributeCountIncludingTargets();
  }
   
  /**
   * Returns whether the wizard should keep its current progress; true unless synchronizing refuses
   * or the user cancels extraction.
   */
  public boolean postValidate(Vector errors) throws Exception
  {
   boolean keepCurrentProg = true;
   try
   {
     
    WizardState parentState= getparentWizardState(); 
     if (!parentState.isNew())
     {
      //Synchronize changes between user assigned and synchronize.
      keepCurrentProg = this.getparentWizardState().synchronize(errors,this);
      // A false result from synchronize marks this step DIRTY, while true refreshes every page
      // after the current one.
      if (!keepCurrentProg)
        this.setState(StepStateType.DIRTY);        
      if (keepCurrentProg) {
        for (int i = this.getparentWizardState().getWizard().getCurrentPageIndex()+1; i < this.getparentWizardState().getWizard().getPageCount(); i++)
          ((DM4JPage)this.getparentWizardState().getWizard().getPageAt(i)).refresh();
      }
     } else                
     {
      boolean isShowTargetAttributes = false;
      // Target attributes are shown for classification, regression and feature-extraction builds
      // and hidden for every other build type.
      if( (parentState instanceof ClassificationModelBuildState) || 
           (parentState instanceof RegressionModelBuildState) || 
           (parentState instanceof FeatureExtractionModelBuildState) )
      isShowTargetAttributes = true;   
      AttributeExtractProcess process= new AttributeExtractProcess(this,isShowTargetAttributes,true);
      ProgressBar pb = new ProgressBar(BrowserFrame.getMainFrame(),ResourceUtilities.getUILabel("ATTRIBUTE_EXTRACT_DIALOG_TITLE"), process, true);
      process.setProgressBar(pb);

      pb.start(ResourceUtilities.getUILabel("ATTRIBUTE_EXTRACT_DIALOG_TITLE"), ResourceUtilities.getUILabel("ATTRIBUTE_EXTRACT_DESCRIPTION"));
     
    
      // A failure inside the extraction aborts the wizard and leaves keepCurrentProg true; a user
      // cancel instead returns false and marks the step DIRTY.
      if (process.getException()!=null){
        getparentWizardState().doAbortCancel(process.getException());
      }
      else {
       
      if (pb.hasUserCancelled())
       {
        keepCurrentProg = false;
         this.setState(StepStateType.DIRTY);
       }
     }
      
     }
    }
     catch(Exception e)
     {
       // Any exception from synchronizing or extracting goes to the abort path, and the method
       // still returns the flag's value at that point.
       getparentWizardState().doAbortCancel(e);
     }
   return keepCurrentProg;
  }
  
}
