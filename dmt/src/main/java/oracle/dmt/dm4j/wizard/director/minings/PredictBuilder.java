package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.task.OraPredictTask;
import oracle.dmt.jdm.task.OraPredictTaskFactory;

/**
 * Task Builder for Predict
 * This class encapsulates details of construction for
 * Predict Task objects.
 * 
 */
public class PredictBuilder extends MiningBuilder
{
   /**
    * Set only by construct(), which must run before getMiningTask() uses this factory.
    */
   private OraPredictTaskFactory m_predictFactory = null;
   private String m_uniqueTaskName = null;
   private String m_result = null;

   /**
    * Constructor
    * @param state
    */
   public PredictBuilder(WizardState state)
   {
      super(state);
   }

   public void construct() throws Exception
   {
      m_predictFactory = (OraPredictTaskFactory) m_state.getJDMConnection()
            .getFactory("oracle.dmt.jdm.task.OraPredictTask");
   }

   protected String getMiningTask() throws Exception
   {

      DataState dataStep = (DataState) m_state.getStep(StepType.DATA_STEP);
      SequenceAttributeState sequenceStep = (SequenceAttributeState) m_state.getStep(
            StepType.SEQ_ID_STEP);
      TargetState targetStep = (TargetState) m_state.getStep(StepType.TARGET_STEP);
      AppliedOutputTableState outputStep = (AppliedOutputTableState) m_state.getStep(
            StepType.NAME_STEP);
      // Surrounding quotes are stripped here and added back where needed. For example, "\"SALES\""
      // becomes SALES and is passed on as "\"SALES\"", so quotes never double up. The output table
      // name is passed to the factory without quotes.
      String dataTableName = DM4JStringUtils.trimDoubleQuotes(dataStep.getSelectedTableName());
      String sequenceAttribute = sequenceStep.getSequenceAttribute();
      String targetAttribute = targetStep.getTargetAttribute();
      String outputTableName = DM4JStringUtils.trimDoubleQuotes(outputStep.getOutputTableName());
      // Kept unquoted so that cleanUp() can find the predict metadata record under the same output
      // table name.
      m_result = outputTableName;

      // Generate a unique task name for the predict task, persist it, and remember
      // it for recovery purposes.
      m_uniqueTaskName = ValidationUtil.createUniqueJDMObjectName("DM4J$" + outputTableName,
            m_state.getConnection(), "_J");

      // Create persistent task
      OraPredictTask task = m_predictFactory.create(
            "\"" + dataTableName + "\"", "\"" + sequenceAttribute + "\"", 
            "\"" + targetAttribute + "\"", outputTableName);

      // Save the task in the repository.
      m_state.getJDMConnection().saveObject("\"" + m_uniqueTaskName + "\"", task, true);

      // Insert predict entry into the auxiliary metadata
      DMEMetadata metaData = DMEMetadata.getInstance();

      // The metadata record is written after the task is saved. The task name is stored unquoted
      // and the data table name quoted.
      metaData.insertPredictRec(m_state.getConnection(), outputTableName, 
            m_uniqueTaskName, "\"" + dataTableName + "\"");

      // Return taskName
      return "\"" + m_uniqueTaskName + "\"";
   }

   /**
    * Help method provides a way to remove task and associated entries in the auxiliary 
    * metadata tables
    */

   public void cleanUp()
   {
      // Builders that cannot be cancelled keep whatever they created.
      if (!m_isCancelable)
      {
         return;
      }
      // Remove created task
      try
      {
         // A null name means getMiningTask() never got as far as naming a task, so there is
         // nothing to remove.
         if( m_uniqueTaskName!= null )
         {
            m_state.getJDMConnection().removeObject( "\"" + m_uniqueTaskName + "\"",
                  NamedObject.task );
         }
      } catch (Exception jdme)
      {
      }

      // Delete predict entry from auxiliary metadata
      try
      {
         DMEMetadata metaData = DMEMetadata.getInstance();

         // This runs in its own try block, so it still happens when removing the task failed.
         // m_uniqueTaskName may still be null here.
         metaData.deletePredictRec(m_state.getConnection(), m_uniqueTaskName, m_result);
      } catch (Exception exc)
      {
      }
   }
}
