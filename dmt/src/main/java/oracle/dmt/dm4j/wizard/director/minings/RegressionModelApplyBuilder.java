package oracle.dmt.dm4j.wizard.director.minings;

import java.sql.Connection;
import java.util.Hashtable;

import javax.datamining.NamedObject;
import javax.datamining.supervised.SupervisedModel;
import javax.datamining.supervised.regression.RegressionApplyContent;
import javax.datamining.supervised.regression.RegressionApplySettings;
import javax.datamining.supervised.regression.RegressionApplySettingsFactory;
import javax.datamining.task.apply.ApplySettings;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.jdm.supervised.regression.OraRegressionApplySettings;

/**
 * Apply Task Builder for Regression Models
 * This class encapsulates details of construction for
 * Regression Apply Task objects.
 * 
 */

public class RegressionModelApplyBuilder extends ModelApplyBuilder
{
   //Column name for the predicted value.
   public static String PREDICTION_COLUMN_NAME = "PREDICTION";

   /**
    * Set by construct().
    */
   protected RegressionApplySettingsFactory m_applySettingsFactory = null;

   public RegressionModelApplyBuilder(WizardState state)
   {
      super(state);
   }

   public void construct() throws Exception
   {
      // The parent factories are created first, before this subclass adds its own.
      super.construct();
      m_applySettingsFactory = (RegressionApplySettingsFactory) m_state.getJDMConnection()
            .getFactory("javax.datamining.supervised.regression.RegressionApplySettings");
   }

   /**
    * Create apply settings. This implementation of apply settings uses target
    * normalization taken from the model transparency normalization table (if exists).
    * 
    * @return
    * @throws Exception
    */
   protected ApplySettings createApplySettings() throws Exception
   {
      // These connections are opened by this method, apart from the ones held by m_state, and both
      // are closed in the finally block.
      Connection conn = null;
      //Use JDM connection to retrieve models from repository
      javax.datamining.resource.Connection jdmConnection = null;
      OraRegressionApplySettings applySettings = (OraRegressionApplySettings) m_applySettingsFactory
            .create();
      // Any failure during the lookup is passed on to the caller.
      try
      {
         ModelState modelState = (ModelState) m_state.getStep(StepType.MODEL_STEP);
         String modelName = modelState.getSelectedModelName();

         // Get DB connection
         conn = DM4JConnectionManager.getDbConnection();
         //Get JDM connection
         jdmConnection = DM4JConnectionManager.getConnection();
         // Check if model transparency normalization table exists
         DMEMetadata mdata = DMEMetadata.getInstance();
         // A null result means the model has no transparency tables, so no normalization is
         // applied.
         Hashtable transp = mdata.getTransparencyTables(conn, null, modelName);

         if (transp != null)
         {
            // The "XNORM" entry holds the name of the normalization table.
            String normTableName = (String) transp.get("XNORM");

            //Get target from the model.
            String targetAttribute = null;
            // The target name comes from the model stored in the repository.
            if (modelName != null)
            {
               SupervisedModel model = (SupervisedModel) jdmConnection.retrieveObject(modelName,
                     NamedObject.model);
               if (model != null)
               {
                  targetAttribute = model.getTargetAttributeName();
               }
            }

            //Look up the normalization details of the target
            if ((normTableName != null) && (targetAttribute != null))
            {
               Hashtable normTargetData = mdata.getRegressionNormTableDetails(conn, 
                     normTableName, targetAttribute);

               //Remember target shift and scale
               if (normTargetData != null)
               {
                  // The shift and scale are read as Double values under the keys "SHIFT" and
                  // "SCALE".
                  applySettings.setTargetNormalizationDetails((Double) normTargetData
                        .get("SHIFT"), (Double) normTargetData
                        .get("SCALE"));
               }
            }
         }
      }
      catch (Exception e)
      {
         throw e;
      }
      finally
      {
         // Each close has its own try block, so a failing close cannot skip the other one or
         // replace the returned settings.
         if (null != conn)
         {
            try
            {
               conn.close();
            } catch (Exception e)
            {
            }
         }
         if (null != jdmConnection)
         {
            try
            {
               jdmConnection.close();
            } catch (Exception e)
            {
            }
         }
      }

      // Always returned, whether or not target normalization was set.
      return applySettings;
   }

   /**
    * Add predicted Y list item to the Multiple Scoring node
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
