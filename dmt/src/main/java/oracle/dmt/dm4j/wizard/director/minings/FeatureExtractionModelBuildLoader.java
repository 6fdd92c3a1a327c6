package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Vector;

import javax.datamining.MiningObject;
import javax.datamining.NamedObject;

import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FeatureExtractionAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.NMFAlgorithmState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettings;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettings;

/**
 * Restores a saved feature extraction model and copies its settings back into the wizard steps.
 */
public class FeatureExtractionModelBuildLoader extends ModelBuildLoader {
  public FeatureExtractionModelBuildLoader(WizardState inState, String inMiningObjName) {
    super(inState, inMiningObjName);
  }

  protected MiningObject restoreMiningObject(String inString) throws Exception {
    // The object is retrieved as a model, and the cast fails if it is not a feature extraction
    // model.
    return (OraFeatureExtractionModel)m_state.getJDMConnection().retrieveObject(inString, NamedObject.model);
  }

  /**
   * Validate loaded values against current set of data.
   * @return A flag to indicate whether any changes have been made to the input values through validation against current set of data.
   * @throws Exception
   */
  public boolean validate() throws Exception {
    Vector validationVector = new Vector();
    // The data step is reloaded first so that synchronization runs against the current data, not
    // values cached from an earlier load.
    m_state.getStep(StepType.DATA_STEP).load();
    ModelDataState stateOfStep = (ModelDataState)m_state.getStep(StepType.DATA_STEP);
    boolean changed = m_state.synchronize(validationVector, stateOfStep);
    // Validation errors are shown to the user but not thrown, and the caller still gets the
    // changed flag.
    if (ValidationUtil.validationsContainsErrors(validationVector)) {
      DialogUtilities.displayValidations(validationVector, null, m_state.getDialog());
    }
    return changed;
  }

  /**
   * Usage: copies the NMF settings of the restored mining function settings
   *      into the wizard algorithm state.
   * @param inAlgState which is the wizard algorithm state object.
   * @throws Exception
   */
  public void buildAlgorithmSetting(FeatureExtractionAlgorithmState inAlgState) throws Exception{
    OraFeatureExtractionSettings newSettings = (OraFeatureExtractionSettings) getMiningFunctionSettings();
    OraNMFAlgorithmSettings newAlgSettings = (OraNMFAlgorithmSettings) newSettings.getAlgorithmSettings();

    // NMF is the only algorithm restored here, so it is always marked selected.
    inAlgState.setNMFSelected(true);
    int tempInt = newSettings.getNumberOfFeatures();
    NMFAlgorithmState tempNMF = null;
    long maxIter = newAlgSettings.getMaxNumberOfIterations();
    double convTol = newAlgSettings.getMinConvergenceTolerance();

    long seedV = newAlgSettings.getSeedValue();
    boolean seedFlg = true;
    // A value of -1 is stored as 0 in the algorithm state.
    if (seedV == -1) {
      seedFlg = false;
      seedV = 0;
    }
    // The iteration count is narrowed from long to int, so it must stay within int range.
    tempNMF = new NMFAlgorithmState(inAlgState, new Integer(tempInt), new Integer((int)maxIter), new Double(convTol), new Long(seedV));
    inAlgState.setNMFAlgorithm(tempNMF);
  }
}
