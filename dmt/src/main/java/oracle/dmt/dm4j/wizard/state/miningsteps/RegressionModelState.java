package oracle.dmt.dm4j.wizard.state.miningsteps;

import javax.datamining.NamedObject;
import javax.datamining.base.Model;

import oracle.dmt.dm4j.wizard.director.minings.RegressionModelApplyLoader;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

public class RegressionModelState extends ModelState
{
  private StringBuffer m_targetDataType = new StringBuffer();
  private StringBuffer m_targetAttributeName = new StringBuffer();

  protected int m_numberOfPriors = 0;

  public RegressionModelState ( WizardState wizardState, String newObjectName,
                                         StepType currentStepType )
  {
    super( wizardState, newObjectName, currentStepType );
  }

  public Model restoreModel() throws Exception {
    // The model is fetched by the selected model name through the parent wizard's JDM connection
    // and cast to Model.
    return (Model) getparentWizardState().
                  getJDMConnection().retrieveObject(
                  getSelectedModelName(), NamedObject.model);
  }

  /**
   * Perform the loading of old style model
   * Load directors data from model
   */
  protected void loadOld() throws Exception
  {
    super.loadOld( );
    performLoadOld();
  }

  protected void performLoadOld() throws Exception
  {
    // The class lookup is done once and cached in the static field for every instance.
    if (regressionModelApplyStateClass == null)
    {
      regressionModelApplyStateClass = loadClassByName("oracle.dmt.dm4j.wizard.state.minings.RegressionModelApplyState");
    }
    // The model is built only when the parent wizard is a RegressionModelApplyState. In that case
    // the mining loader must be a RegressionModelApplyLoader, or the cast throws
    // ClassCastException.
    if (regressionModelApplyStateClass.isInstance(getparentWizardState()))
    {
      ((RegressionModelApplyLoader)  		
       getparentWizardState().getMiningLoader()).buildModel(this);
    }
  }
  /**
   * Perform the loading of a ModelState state
   */
  protected void loadNew() throws Exception
  {
    super.loadNew( );
 }


  /**
   * Refresh stuff common to a Model
   * This method is called from refresh only : it refreshes from the browser name
   */
  protected void refreshOld() throws Exception
  {
    super.refreshOld( );
    // A refresh repeats the same model build that loadOld performs.
    performLoadOld();
  }

  /**
   * Refresh stuff common to a Model
   * This method is called from refresh only : it refreshes from the browser name
   */
  protected void refreshNew() throws Exception
  {
    super.refreshNew( );
  }
/***************************************************************
 * Static data and methods for definition of classes is placed here
 */

  static Class regressionModelApplyStateClass;

  static Class loadClassByName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException is turned into an Error, so callers catching Exception
      // will not intercept a missing class.
      throw new NoClassDefFoundError(e.getMessage());
    }  
  }
}
