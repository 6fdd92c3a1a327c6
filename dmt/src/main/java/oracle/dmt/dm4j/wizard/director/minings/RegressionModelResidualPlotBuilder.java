package oracle.dmt.dm4j.wizard.director.minings;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.datamining.JDMException;
import javax.datamining.NamedObject;
import javax.datamining.supervised.regression.RegressionApplyContent;
import javax.datamining.supervised.regression.RegressionApplySettings;
import javax.datamining.supervised.regression.RegressionApplySettingsFactory;
import javax.datamining.task.apply.ApplySettings;
import javax.datamining.task.apply.DataSetApplyTask;
import javax.datamining.task.apply.DataSetApplyTaskFactory;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ApplyIDState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;

/**
 * Residual Plot Task Builder for Regression Models
 * This class encapsulates details of construction for
 * Regression Apply Task objects used for residual plots.
 * 
 */

public class RegressionModelResidualPlotBuilder extends ModelApplyBuilder
{
   //Column name for the predicted value.
   public static String PREDICTION_COLUMN_NAME = "PREDICTION";

   /**
    * Set by construct().
    */
   protected RegressionApplySettingsFactory m_applySettingsFactory = null;

   /**
    * Set by construct(), which must run before getMiningTask().
    */
   private DataSetApplyTaskFactory m_applyFactory = null;
   private String m_settingName = null;
   private String m_uniqueTaskName = null;

   public RegressionModelResidualPlotBuilder(WizardState state)
   {
      super(state);
   }

   public void construct() throws Exception
   {
      super.construct();
      m_applySettingsFactory = (RegressionApplySettingsFactory) m_state.getJDMConnection()
            .getFactory("javax.datamining.supervised.regression.RegressionApplySettings");
      m_applyFactory = (DataSetApplyTaskFactory) m_state.getJDMConnection()
            .getFactory("javax.datamining.task.apply.DataSetApplyTask");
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
      // Remove created ApplySettings
      try
      {
         // Each removal is guarded on its own, so a failure in one step does not stop the later
         // steps.
         if( m_settingName != null )
         {
            m_state.getJDMConnection().removeObject( "\"" + m_settingName + "\"",
                  NamedObject.applySettings );
         }
      } catch (Exception jdme)
      {
      }

      // Remove created Plots task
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

      // Delete entries from auxiliary metadata table
      try
      {
         DMEMetadata metaData = DMEMetadata.getInstance();

         // Plot records are deleted by task name, which may still be null here.
         metaData.deletePlotsRec(m_state.getConnection(), m_uniqueTaskName, null);
      } catch (Exception exc)
      {
      }

      // Parent resources are released last.
      super.cleanUp();
   }

   /**
    * Create a task, save it in the repository and return its name.
    * 
    * @return
    * @throws Exception
    */
   protected String getMiningTask() throws Exception
   {
      ModelState modelState = (ModelState) m_state.getStep(StepType.MODEL_STEP);
      String modelName = modelState.getSelectedModelName();

      AppliedOutputTableState outputDataState = (AppliedOutputTableState) m_state.getStep(
            StepType.OUTPUT_DATA_STEP);
      // Quotes are stripped here and added again when the name is passed to the task and to the
      // metadata.
      String outputTableName = DM4JStringUtils.trimDoubleQuotes(outputDataState
            .getSelectedTableName());

      // Generate a unique task name for the apply task, persist it, and remember
      // it for recovery purposes.
      m_uniqueTaskName = ValidationUtil.createUniqueJDMObjectName("DM4J$" + modelName,
            m_state.getConnection(), "_J");

      // Create physical data specification for source and set mapping from the
      // source data set to the model. The mapping will be automatically
      // populated based on attribute names.
      String physicalData = createPhysicalDataSpecification();

      // Create apply settings
      ApplySettings applySettings = createApplySettings();

      // Detect and add ID attributes
      addApplySourceAttributeItem(applySettings);

      // Add predicted Y and probability item to the Multiple Scoring node
      addApplyMultipleScoringItem(applySettings);
      // This method is inherited, not defined in this class.
      addApplyTargetProbabilityItem(applySettings);

      // Name and save applySettings object
      m_settingName = ValidationUtil.createUniqueJDMObjectName("DM4J$" + modelName,
            m_state.getConnection(), "_B");

      // The settings must be saved before the task is created, because the task refers to them by
      // this name.
      m_state.getJDMConnection().saveObject("\"" + m_settingName + "\"", applySettings, true);

      // Create apply task
      DataSetApplyTask applyTask = m_applyFactory.create(
            "\"" + physicalData + "\"", modelName, "\"" + m_settingName + "\"", 
            "\"" + outputTableName + "\"");

      // Save task in the repository
      m_state.getJDMConnection().saveObject("\"" + m_uniqueTaskName + "\"", applyTask, true);

      // Add plot entry to the auxiliary metadata
      DMEMetadata metaData = DMEMetadata.getInstance();
      // The activity may be null. In that case "DM4J$UNKNOWN" is recorded as the activity name.
      AbstractActivity activity = m_state.getBrowserContext().getActivity();

      // The output table name is stored quoted in the plot record.
      metaData.insertPlotsRec(m_state.getConnection(), "\"" + outputTableName + "\"",
            m_uniqueTaskName, modelName, (activity != null ? activity.getName() : "DM4J$UNKNOWN"));

      // Return task name
      return "\"" + m_uniqueTaskName + "\"";
   }

   /**
    * Create apply settings.
    * 
    * @return
    * @throws Exception
    */
   protected ApplySettings createApplySettings() throws Exception
   {
      // Plain regression settings, with no target normalization.
      return m_applySettingsFactory.create();
   }

   /**
    * Adds ID attributes  selected by the user to the apply settings.
    * @param applySettings
    * @throws JDMException
    */

   protected void addApplySourceAttributeItem(ApplySettings applySettings) throws JDMException
   {
      // map ID attributes from the source to the destination with the same names
      Map applyMap = new HashMap();
      //Populate list of destination columns from the ID columns other than the sequence ID column.
      ApplyIDState applyStep = (ApplyIDState) m_state.getStep(StepType.APPLY_ID_STEP);
      // Each ID column is mapped to a destination column of the same quoted name. For example,
      // CUST_ID maps "\"CUST_ID\"" to "\"CUST_ID\"".
      Vector idAttributes = applyStep.getIDAttributes();
      String sequenceAttribute = applyStep.getSequenceIDName();
      for (String idAttribute : (Vector<String>) idAttributes)
      {
         // The comparison is an exact, case-sensitive match. When there is no sequence ID name, all
         // ID columns are mapped.
         if (sequenceAttribute == null || idAttribute.compareTo(sequenceAttribute) != 0)
         {
            idAttribute = "\"" + idAttribute + "\"";
            applyMap.put(new String(idAttribute), new String(idAttribute));
         }
      }
      // An empty map is never set, so the settings keep their default mapping.
      if (!applyMap.isEmpty())
      {
         applySettings.setSourceDestinationMap(applyMap);
      }
   }

   /**
    * Add predicted value item to the Multiple Scoring item list
    * 
    * @param applySettings
    * @throws Exception
    */
   protected void addApplyMultipleScoringItem(ApplySettings applySettings) throws Exception
   {
      ((RegressionApplySettings) applySettings).map(RegressionApplyContent.predictedValue,
            PREDICTION_COLUMN_NAME);
   }
}
