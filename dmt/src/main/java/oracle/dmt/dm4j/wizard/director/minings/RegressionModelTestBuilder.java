package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;
import javax.datamining.supervised.regression.RegressionTestTask;
import javax.datamining.supervised.regression.RegressionTestTaskFactory;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelTestNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.RegressionModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Test Task Builder for RegressionModel objects
 * This class encapsulates details of construction for
 * Regression Test Task objects.
 * 
 */
public class RegressionModelTestBuilder extends MiningBuilder
{
   /**
    * Static, so one factory is shared by every instance. Each call to construct() replaces it.
    */
   private static RegressionTestTaskFactory m_testFactory = null;
   private String m_uniqueTaskName = null;

   /**
    * Constructor
    * @param state
    */
   public RegressionModelTestBuilder(WizardState state)
   {
      super(state);
   }

   public void construct() throws Exception
   {
      super.construct();
      m_testFactory = (RegressionTestTaskFactory) m_state.getJDMConnection()
            .getFactory("javax.datamining.supervised.regression.RegressionTestTask");
   }

   /**
    * Help method provides a way to remove tasks and associated entries in the auxiliary 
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
         if( m_uniqueTaskName!= null )
         {
            m_state.getJDMConnection().removeObject( "\"" + m_uniqueTaskName + "\"",
                  NamedObject.task );
         }
      } catch (Exception jdme)
      {
      }

      // Delete entry from auxiliary metadata table
      try
      {
         DMEMetadata metaData = DMEMetadata.getInstance();

         // The test record is deleted by task name, which may still be null here.
         metaData.deleteTestRec(m_state.getConnection(), m_uniqueTaskName, null);
      } catch (Exception exc)
      {
      }

      // Parent resources are released last.
      super.cleanUp();
   }

   /**
    * Create a task, save it in the repository and return name of the saved task.
    * 
    * @return
    * @throws Exception
    */
   protected String getMiningTask() throws Exception
   {
      RegressionModelState modelState = (RegressionModelState) m_state.getStep(StepType.MODEL_STEP);
      String modelName = modelState.getSelectedModelName();

      ModelTestNameState outputState = (ModelTestNameState) m_state.getStep(
            StepType.NAME_STEP);
      String testResultName = outputState.getModelTestName();

      // Generate a unique task name for the regression test task, persist it, and remember
      // it for recovery purposes.
      m_uniqueTaskName = ValidationUtil.createUniqueJDMObjectName(ValidationUtil.addPrefixToName(
            "DM4J$", testResultName), m_state.getConnection(), "_J");

      // Create physical data specification for source and set mapping from the
      // source data set to the model. The mapping will be automatically
      // populated based on attribute names.

      String physicalData = createPhysicalDataSpecification();

      // Create a test task
      RegressionTestTask testTask = m_testFactory.create(
            "\"" + physicalData + "\"", modelName, "\"" + testResultName + "\"");

      // Save task in the repository
      m_state.getJDMConnection().saveObject("\"" + m_uniqueTaskName + "\"", testTask, true);

      // Add test entry to the auxiliary metadata
      DMEMetadata metaData = DMEMetadata.getInstance();
      // The browser context must hold an activity, because getName() is called on it directly.
      AbstractActivity activity = m_state.getBrowserContext().getActivity();
      String activityName = activity != null ? activity.getName() : DMEMetadata.UNKNOWN_VALUE;

      // The record is written after the task is saved. m_uniqueTaskName is already set by then, so
      // cleanUp() can still remove the task if this insert fails.
      metaData.insertTestRec(m_state.getConnection(), "\"" + testResultName + "\"",
            m_uniqueTaskName, modelName, activityName);

      // Return task name.
      return "\"" + m_uniqueTaskName + "\"";

   }
}
