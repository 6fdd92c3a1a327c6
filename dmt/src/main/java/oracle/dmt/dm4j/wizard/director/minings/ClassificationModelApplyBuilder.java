package oracle.dmt.dm4j.wizard.director.minings;

import java.util.Vector;

import javax.datamining.NamedObject;
import javax.datamining.data.CategorySetFactory;
import javax.datamining.supervised.classification.ClassificationApplyContent;
import javax.datamining.supervised.classification.ClassificationApplySettings;
import javax.datamining.supervised.classification.ClassificationApplySettingsFactory;
import javax.datamining.supervised.classification.CostMatrix;
import javax.datamining.supervised.classification.CostMatrixFactory;
import javax.datamining.task.apply.ApplySettings;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyCostMatrixState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyTargetValueState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationApplyOutputOptionState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClassificationModelState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 *  ClassificationModelApplyBuilder defines the apply settings
 *  that are specific to the classification apply process.
 *
 * @see ModelApplyBuilder for more details.
 */

public class ClassificationModelApplyBuilder extends ModelApplyBuilder
{
  /**
   * Per-target output columns join a prefix, an underscore and the target value. For target YES
   * they are PROBABILITY_YES, COST_YES, and NODE_YES or RULE_YES.
   */
  public static String COST_COLUMN_NAME        = "COST",
                       PROBABILITY_COLUMN_NAME = "PROBABILITY",
                       RULEID_COLUMN_NAME      = "RULE",
                       NODEID_COLUMN_NAME      = "NODE",
                       CLUSTERID_COLUMN_NAME   = "CLUSTER_ID";

  private ClassificationApplySettingsFactory m_applySettingsFactory = null;
  private CostMatrixFactory m_costMatrixFactory = null;
  private CategorySetFactory m_catSetFactory = null;

  private String m_costMatrixName = null;

  /**
   *  Constructor.
   *
   * @param  state indicates the current state of the wizard.
   */
  public ClassificationModelApplyBuilder(WizardState state) throws Exception
  {
    super( state);
  }

  /**
   *  Performs any requisite construction operations required
   *  at the start of this class's representative process.
   *  This includes obtaining any factories or functions
   *  needed to retrieve objects for this or classes further
   *  down the apply task hierarchy.
   */
  public void construct() throws Exception
  {
    // Factories are looked up by their JDM interface name. createApplySettings needs
    // m_applySettingsFactory, so construct must run first.
    super.construct();

    // Obtain a factory for classification apply settings objects...
    m_applySettingsFactory = (ClassificationApplySettingsFactory)
            m_state.getJDMConnection().getFactory(
          "javax.datamining.supervised.classification.ClassificationApplySettings");

    // Obtain a factory for classification cost matrices...
    m_costMatrixFactory = (CostMatrixFactory)m_state.getJDMConnection().getFactory(
          "javax.datamining.supervised.classification.CostMatrix");

    // Obtain a factory for category sets...
    m_catSetFactory = (CategorySetFactory)m_state.getJDMConnection().getFactory(
          "javax.datamining.data.CategorySet");
  }

  /**
   *  Removes any objects in the datamining server that were created during
   *  the execution of this task's associated apply process.
   */
  public void cleanUp()
  {
    // Nothing is removed unless the process is cancelable.
    if( m_isCancelable == false)
      return;

    // A failed removal is ignored so the base class cleanup below still runs. The name is quoted
    // as it was when saved, so the quoted, case-sensitive name matches.
    try
    {
      // If the cost matrix was created remove it from the server...
      if( m_costMatrixName != null)
      m_state.getJDMConnection().removeObject(
        "\"" + m_costMatrixName + "\"", NamedObject.costMatrix);
    }
    catch( Exception ex) { }

    // Call the base class cleanup method to remove the model if needed...
    super.cleanUp();
  }

  /**
   *  Creates an object of type ApplySettings.
   *
   * @return the ApplySettings object which will be used to store any
   *         apply settings.
   */
  protected ApplySettings createApplySettings() throws Exception
  {
    ClassificationModelState clsState = (ClassificationModelState)
      m_state.getStep( StepType.MODEL_STEP);

    // Get a finish step for storing output information.
    FinishState finishState = (FinishState)m_state.getStep( StepType.FINISH_STEP);

    // Create a classification apply settings object.
    ClassificationApplySettings clsApplySettings =
      m_applySettingsFactory.create();

    // Get the name of the cost matrix element onscreen and attempt
    // to retrieve it from the database.  If its not there throw an
    // exception.
    ApplyCostMatrixState costMatrixState = (ApplyCostMatrixState)
      m_state.getStep( StepType.TARGET_VALUE_STEP);
    String costMatrixFQN = costMatrixState.getCostMatrixName();
    // A null name means no cost matrix was chosen. m_costMatrixName then stays null, so no cost
    // columns are added and cleanUp removes nothing.
    if( costMatrixFQN != null)
    {
      CostMatrix costMatrix = (CostMatrix)m_state.getJDMConnection().retrieveObject(
        costMatrixFQN, NamedObject.costMatrix);

      // When retrieving the name, strip out the quotes
      // before saving to the server...
      String costMatrixName = finishState.getCostMatrixName();
      // The matrix read by its full name is saved again under the output name. Stripping and
      // re-adding the quotes quotes it exactly once, e.g. "CM1" with quotes becomes CM1 and is
      // saved as "CM1". Passing true replaces any object already saved under that name.
      m_costMatrixName =
        DM4JStringUtils.trimDoubleQuotes( costMatrixName);

      // Save the cost matrix in the database under the output name.
      m_state.getJDMConnection().saveObject( "\"" + m_costMatrixName + "\"",
        costMatrix,
        true);

      // Set the cost matrix for the apply output.
      clsApplySettings.setCostMatrixName( "\"" + m_costMatrixName + "\"");
    }
    return( clsApplySettings);
  }

  /**
   * Maps predicted categories by rank for the most probable and top-N options; nothing is added
   * otherwise. Decision tree and adaptive Bayes network models also get node ids mapped to
   * their own rank column names.
   */
  protected void addApplyMultipleScoringItem( ApplySettings applySettings)
                                              throws Exception
  {
    // Get the apply options step to determine what the settings should be...
    ClassificationApplyOutputOptionState optState =
      (ClassificationApplyOutputOptionState)m_state.getStep(
        StepType.APPLY_OPTION_STEP);

    // If it is either most probable or top-N predictions...
    if( optState.isTopNPredictions() ||
        optState.isMostProbable())
    {
      // Get the model step to ensure we know which model we are running through...
      ModelState clsState = (ModelState)m_state.getStep( StepType.MODEL_STEP);

      // Get the actual apply settings type that was originally constructed.
      ClassificationApplySettings clsApplySettings =
        (ClassificationApplySettings)applySettings;

      // Get the model type...
      String modelName = clsState.getSelectedModelName();
      String modelAlgoType = DMEMetadata.getInstance().getModelAlgoType(
        m_state.getConnection(), modelName);

      // Retrieve the number of top-N predictions...
      int numPredictions = optState.getNumberOfTopNPredictions();

      // Set up arrays and populate them with the top rank column names
      String[] rankColumnNames = new String[ numPredictions];
      String[] nodeColumnNames = new String[ numPredictions];
      // Rank columns are numbered from zero: 3 predictions give Top_0_Category, Top_1_Category and
      // Top_2_Category. A count of zero gives an empty array.
      for( int i = 0; i < numPredictions; i++)
      {
        rankColumnNames[i] = "Top_" + String.valueOf(i) + "_Category";
        nodeColumnNames[i] = "Top_" + String.valueOf(i) + "_" +
          (modelAlgoType.compareTo( "ADAPTIVE_BAYES_NETWORK") == 0 ?
            RULEID_COLUMN_NAME : NODEID_COLUMN_NAME);
      }

      // Set up the top-N predictions on node and predicted category outputs...
      if( modelAlgoType.compareTo( "DECISION_TREE") == 0)
        clsApplySettings.mapByRank(
          ClassificationApplyContent.nodeId,
          nodeColumnNames, true);
      else if( modelAlgoType.compareTo( "ADAPTIVE_BAYES_NETWORK") == 0)
      {
        clsApplySettings.mapByRank(
          ClassificationApplyContent.nodeId,
          nodeColumnNames, true);
      }
      // Predicted categories are mapped for every algorithm, not only the two above.
      clsApplySettings.mapByRank(
        ClassificationApplyContent.predictedCategory,
        rankColumnNames, true);
    }
  }

  /**
   *  Adds columns to the apply table which contain the probability,
   *  node and cost for each of the selected classification targets.
   *
   * @param  applySettings the settings which need the classificationTargets added as
   *         an output element.
   */
  protected void addApplyTargetProbabilityItem( ApplySettings applySettings)
                                                throws Exception
  {
    // Get the apply options step to determine if we should be returning
    // probabilities and classificationTargets.  If the user wanted some specific classifications,
    // the step should contain a list of those classificationTargets.  Returning the
    // results is only applicable when using a classification model...
    ClassificationApplyOutputOptionState optState =
        (ClassificationApplyOutputOptionState)m_state.getStep(
          StepType.APPLY_OPTION_STEP);

    // Per-target columns are added only for the specific predictions option.
    if( optState.isSpecificPredictions())
    {
      // Get the model step to ensure we know which model we are running through...
      ModelState clsState = (ModelState)m_state.getStep( StepType.MODEL_STEP);

      // Get the actual apply settings type that was originally constructed.
      ClassificationApplySettings clsApplySettings =
          (ClassificationApplySettings)applySettings;

      // Get the model type...
      String modelName = clsState.getSelectedModelName();
      String modelAlgoType = DMEMetadata.getInstance().getModelAlgoType(
                             m_state.getConnection(), modelName);

      // Iterate over the targets and configure the individual column names.
      Vector targets = optState.getClassificationTargetsAsVector( true);

      // An empty target list adds no columns.
      if( targets.isEmpty())
        return;

      Object target;
      for( int targetPos = 0; targetPos < targets.size(); targetPos++)
      {
        // Decision tree node ids go to NODE_<target> and adaptive Bayes network ones to
        // RULE_<target>. Other algorithms get no node column.
        target = targets.get( targetPos);

        // Setup the node reference, named differently for each model type.
        if( modelAlgoType.compareTo( "DECISION_TREE") == 0)
          clsApplySettings.mapByCategory(
            ClassificationApplyContent.nodeId,
            target, NODEID_COLUMN_NAME + "_" + target.toString());
        else if( modelAlgoType.compareTo( "ADAPTIVE_BAYES_NETWORK") == 0)
          clsApplySettings.mapByCategory(
            ClassificationApplyContent.nodeId,
            target, RULEID_COLUMN_NAME + "_" + target.toString());

        clsApplySettings.mapByCategory(
          ClassificationApplyContent.probability,
          target, PROBABILITY_COLUMN_NAME + "_" +  target.toString());
        // Cost columns appear only when createApplySettings stored a cost matrix name earlier.
        if( m_costMatrixName != null)
          clsApplySettings.mapByCategory(
            ClassificationApplyContent.cost,
            target, COST_COLUMN_NAME + "_" + target.toString());
      }
    }
  }

  private CostMatrix buildCostMatrix( ApplyTargetValueState state) throws Exception
  {
    // Generate a cost matrix only when weighted scoring is requested
    CostMatrix costMatrix = null;
    // Returns null unless weighted scoring is requested.
    if( state.getWeightedScoreIndicator())
      costMatrix = state.getTargetValueCostMatrixDataSource().generateCostMatrix(
                         m_state.getJDMConnection());

    return( costMatrix);
  }
}
