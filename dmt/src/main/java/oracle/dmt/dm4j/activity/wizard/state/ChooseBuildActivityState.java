/*
 * Resolves the wizard step's chosen source, either a saved build activity or a mining model by
 * name, into a model object that later steps use. setSourceName records one of the two names and
 * marks the step DIRTY. validate then calls validateSelection, which does the lookup on a
 * LongRunningProcess driven by a ProgressBar and reports problems as StateValidation entries.
 * postValidate then uses the loaded model's type and the kind of source to show or hide later
 * wizard pages through enablePage.
 */
package oracle.dmt.dm4j.activity.wizard.state;

import java.util.Vector;

import javax.datamining.MiningObject;
import javax.datamining.NamedObject;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.datamining.supervised.regression.RegressionModel;
import javax.swing.JOptionPane;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.steps.AbstractMiningStep;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.validation.ChooseBuildActivityStateError;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;
import oracle.dmt.jdm.supervised.classification.OraClassificationModel;

public class ChooseBuildActivityState extends WizardStepState
{
  /**
   * Set directly for a model source, or replaced with the build step's output name when the source
   * is an activity; other steps read it through getMiningModelName.
   */
  private String _miningModelName = null;
  private String _buildActivityName = null;
  /**
   * Filled only on the activity path of validateSelection.
   */
  private AbstractActivity _buildActivity;
  /**
   * Set by validateSelection and read by postValidate to pick which pages to show.
   */
  private MiningObject _miningModel;
  /**
   * When false, postValidate hides the apply tables page and shows the data page.
   */
  private boolean _sourceIsActivity;
  private boolean m_hidePage = true;

  public ChooseBuildActivityState(WizardState parentWizardState,
                                String multiObjectType, StepType stepType)
  {
    super(parentWizardState,multiObjectType,stepType);
  }

  /**
   * Stores hideIfEmpty in m_hidePage, which stays true with the three-argument constructor.
   */
  public ChooseBuildActivityState(WizardState parentWizardState,
                                  String multiObjectType, StepType stepType,
                                  boolean hideIfEmpty)
  {
    super(parentWizardState,multiObjectType,stepType);
    m_hidePage = hideIfEmpty;
  }

  /**
   * With both names null, validateSelection reports SOURCE_SELECTION_EMPTY; the source kind flag
   * and the step state are left as they are.
   */
  public void clearSourceName()
  {
    _buildActivityName = null;
    _miningModelName = null;
  }

  public AbstractActivity getBuildActivity()
  {
    return _buildActivity;
  }

  public MiningObject getMiningModel()
  {
    return _miningModel;
  }

  public String getMiningModelName()
  {
    return _miningModelName;
  }

  public boolean getSourceIsActivity()
  {
    return _sourceIsActivity;
  }

  /**
   * Only one name is kept, so validateSelection takes a single path with nothing left over from
   * the other kind. Marking the step DIRTY makes the wizard validate it again.
   */
  public void setSourceName(String sourceName, boolean sourceIsActivity)
  {
    _sourceIsActivity = sourceIsActivity;
    
    if (sourceIsActivity)
    {
      _buildActivityName = sourceName;
      _miningModelName = null;
    }
    else
    {
      _buildActivityName = null;
      _miningModelName = sourceName;
    }

    setState(StepStateType.DIRTY);
  }

  /**
   * The lookup runs only when the vector arrives empty, so earlier entries skip it. The step
   * becomes VALIDATED only if the vector then holds no errors; an empty vector plus a failed
   * lookup gains SOURCE_NO_MODEL_EXISTS and leaves the step DIRTY.
   */
  public void validate(Vector invalidates)throws Exception
  {
    if (invalidates.isEmpty())
    {
      validateSelection(invalidates);
    }

    if (!ValidationUtil.validationsContainsErrors(invalidates))
    {
      setState(StepStateType.VALIDATED);
    }
    else
    {
      setState(StepStateType.DIRTY);
    }
  }

  /**
   * Problems go into the vector rather than being thrown. The vector is final because the local
   * classes add to it from their run methods.
   */
  public void validateSelection(final Vector invalidates)throws Exception
  {
    if (_buildActivityName == null && _miningModelName == null)
    {
      try
      {
        invalidates.add(new StateValidation(ChooseBuildActivityStateError.SOURCE_SELECTION_EMPTY));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }

      return;
    }

    if (_sourceIsActivity)
    {
      // Each exit from run calls setDoneStatus so the progress bar finishes on success, on a
      // missing model and on an exception.
      class LoadDataSourceThread extends LongRunningProcess
      {
        public void run()
        {
          try
          {
            getProgressBar().updateProgress("","Getting build activity details");

            _buildActivity = AbstractActivity.restore(_buildActivityName);
            AbstractMiningStep buildStep = _buildActivity.findBuildStep();
            // Later steps use the model the activity built, not a name chosen earlier.
            _miningModelName = buildStep.getOutputMiningName();

            // An unfinished build step, or one with no output name, leaves no model to use, so
            // this stops before opening a connection.
            if (buildStep.getIsComplete() == false || _miningModelName == null)
            {
              try
              {
                invalidates.add(new StateValidation(ChooseBuildActivityStateError.SOURCE_NO_MODEL_EXISTS));
              }
              catch (Exception ex)
              {
                ex.printStackTrace();
              }

              getProgressBar().setDoneStatus();
              return;
            }

            getProgressBar().updateProgress("","Getting mining model details");
            
            Connection connection = DM4JConnectionManager.getConnection();

            try
            {
              // A failed retrieval is printed and clears the model here. The null check below
              // decides whether a validation entry is added.
              _miningModel = connection.retrieveObject(_miningModelName,NamedObject.model);
            }
            catch (Exception ex)
            {
              _miningModel = null;
              ex.printStackTrace();
            }
            
            if (_miningModel == null)
            {
              try
              {
                invalidates.add(new StateValidation(ChooseBuildActivityStateError.SOURCE_NO_MODEL_EXISTS));
              }
              catch (Exception ex)
              {
                ex.printStackTrace();
              }

              getProgressBar().setDoneStatus();
              return;
            }
            
            getProgressBar().setDoneStatus();
          }
          catch (Exception e)
          {
            // Failures outside the retrieval, such as restoring the activity, are stored for the
            // caller, which shows an error dialog.
            setException(e);
            getProgressBar().setDoneStatus();
          }
        }
      }

      LoadDataSourceThread loadModelThread = new LoadDataSourceThread();

      ProgressBar progressBar = new ProgressBar(BrowserFrame.getMainFrame(),
                                "Getting Build Activity Detail",
                                loadModelThread, true);

      // The link goes both ways: the bar runs the process, and the process reports through
      // getProgressBar.
      loadModelThread.setProgressBar(progressBar);
      progressBar.start("",null);

      // A stored exception is shown as an error dialog and adds a validation entry.
      Exception loadModelException = loadModelThread.getException();

      if (loadModelException != null)
      {
        invalidates.add(new StateValidation(ChooseBuildActivityStateError.SOURCE_NO_MODEL_EXISTS));
        JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(),
                                      "Unable to get Build Activity Detail",
                                      DM4JVersion.getFullBrowserName(),
                                      JOptionPane.ERROR_MESSAGE);
      }
      else if (progressBar.hasUserCancelled())
      {
        // A cancelled load counts as no model, so the step cannot validate.
        invalidates.add(new StateValidation(ChooseBuildActivityStateError.SOURCE_NO_MODEL_EXISTS));
      }
    }
    else
    {
      // Retrieves the named model directly and stores the name the model reports. Any exception is
      // stored and later shown as an error dialog.
      class LoadDataSourceThread extends LongRunningProcess
      {
        public void run()
        {
          try
          {
            Connection connection = DM4JConnectionManager.getConnection();
            _miningModel = connection.retrieveObject(_miningModelName,NamedObject.model);
            _miningModelName = _miningModel.getName();
            
            getProgressBar().setDoneStatus();
          }
          catch (Exception e)
          {
            setException(e);
            getProgressBar().setDoneStatus();
          }
        }
      }

      LoadDataSourceThread loadModelThread = new LoadDataSourceThread();

      ProgressBar progressBar = new ProgressBar(BrowserFrame.getMainFrame(),
                                "Getting Model Detail",
                                loadModelThread, true);

      loadModelThread.setProgressBar(progressBar);
      progressBar.start("",null);

      Exception loadModelException = loadModelThread.getException();

      if (loadModelException != null)
      {
        invalidates.add(new StateValidation(ChooseBuildActivityStateError.SOURCE_NO_MODEL_EXISTS));
        JOptionPane.showMessageDialog(BrowserFrame.getMainFrame(),
                                      "Unable to get Model Detail",
                                      DM4JVersion.getFullBrowserName(),
                                      JOptionPane.ERROR_MESSAGE);
      }
      else if (progressBar.hasUserCancelled())
      {
        invalidates.add(new StateValidation(ChooseBuildActivityStateError.SOURCE_NO_MODEL_EXISTS));
      }
    }
  }

  /**
   * Only marks the step LOADED; no source is read until validateSelection runs.
   */
  public void refresh() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  public void load() throws Exception
  {
    setState(StepStateType.LOADED);
  }

  /**
   * In apply mode, a classification model with a target shows the class option page and lets the
   * cost matrix state decide its page; any other model hides both. The clustering and feature
   * extraction option pages show only for their model types. Always returns true.
   */
  public boolean postValidate(Vector invalidates) throws Exception
  {
    if (this.getparentWizardState() instanceof ApplyActivityWizardState)
    {
      // in Apply mode, disable any steps that are not relevant to the model type

      MiningObject model = getMiningModel();

      if (model instanceof ClassificationModel)
      {
        // cost matrix and class options only apply when the model has a target
        
        boolean hasTarget = ((OraClassificationModel)model).getTargetAttributeName() != null;
        if (hasTarget)
        {
          ApplyCostMatrixState costMatrixState =
            (ApplyCostMatrixState) getparentWizardState().getStep(
                                     ActivityStepType.COST_MATRIX_STEP);
          enablePage(costMatrixState.showCostMatrixStep(), ActivityStepType.COST_MATRIX_STEP);
          enablePage(true, ActivityStepType.APPLY_CLASS_OPTION_STEP);
        }
        else
        {
          enablePage(false, ActivityStepType.COST_MATRIX_STEP);
          enablePage(false, ActivityStepType.APPLY_CLASS_OPTION_STEP);
        }
      }
      else
      {
        enablePage(false, ActivityStepType.COST_MATRIX_STEP);
        enablePage(false, ActivityStepType.APPLY_CLASS_OPTION_STEP);
      }
      boolean enabled = model instanceof ClusteringModel ? true : false;
      enablePage(enabled, ActivityStepType.APPLY_CLUST_OPTION_STEP);

      enabled = model instanceof OraFeatureExtractionModel ? true : false;
      enablePage(enabled, ActivityStepType.APPLY_FEAT_OPTION_STEP);

    }
    else if (this.getparentWizardState() instanceof TestActivityWizardState)
    {
      // in Test mode, disable any steps that are not relevant to the model type

      MiningObject model = getMiningModel();

      // Only classification and regression change the target value page; for any other model it
      // keeps its current setting.
      if (model instanceof ClassificationModel)
      {
        enablePage(true, ActivityStepType.TARGET_VALUE_STEP);
      }
      else if (model instanceof RegressionModel)
      {
        enablePage(false, ActivityStepType.TARGET_VALUE_STEP);
      }
    }

    // Runs after the model-type checks, so for a model source these two pages are set here
    // whatever the mode.
    if (_sourceIsActivity == false)
    {
      enablePage(false, ActivityStepType.APPLY_TABLES_STEP);
      enablePage(true, ActivityStepType.DATA_STEP);
    }

    return true;
  }

  private static Class dm4jPageClass;

  /**
   * Enables and shows, or disables and hides, each DM4JPage whose step type equals stepType. Pages
   * of other classes are skipped, and if no page matches, nothing changes. The page class is
   * looked up by name once and cached in the static field.
   */
  protected void enablePage(boolean enabled, StepType stepType)
  {
      BaseWizard wizard = getparentWizardState().getWizard();
      int numPages = wizard.getPageCount();
      if (dm4jPageClass == null)
          dm4jPageClass =
              classForName("oracle.dmt.dm4j.wizard.steps.DM4JPage");

      DM4JPage page = null;
      WizardPage wizardPage = null;

      for (int i = 0; i < numPages; i++)
      {
          wizardPage = wizard.getPageAt(i);
          if (dm4jPageClass.isInstance(wizardPage))
          {
              page = (DM4JPage)wizardPage;
              if (page.getStepType().equals(stepType))
              {
                  page.setEnabled(enabled);
                  page.setVisible(enabled);
              }
          }

      }
  }

  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need no
   * checked exception handling.
   */
  static Class classForName(String className)
  {
      try
      {
          return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
