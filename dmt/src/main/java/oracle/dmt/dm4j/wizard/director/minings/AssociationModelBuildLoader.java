package oracle.dmt.dm4j.wizard.director.minings;

import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AssocAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AssociationAlgorithmState;
import oracle.dmt.jdm.association.OraAssociationSettings;

/**
 * Loads an association model into a build wizard that copies it: the least
 * support and confidence and the longest rule of its settings.
 */
public class AssociationModelBuildLoader extends ModelBuildLoader
{
  public AssociationModelBuildLoader(WizardState state, String modelName)
  {
    super(state, modelName);
  }

  public void buildAlgorithmSetting(AssociationAlgorithmState state) throws Exception
  {
    OraAssociationSettings settings = (OraAssociationSettings) getMiningFunctionSettings();
    state.setAssociation(new AssocAlgorithmState(state, new Double(settings.getMinSupport()),
      new Double(settings.getMinConfidence()), true, new Integer(settings.getMaxRuleLength())));
  }
}
