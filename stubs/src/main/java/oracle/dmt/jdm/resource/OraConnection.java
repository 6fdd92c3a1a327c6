/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): the connection to the mining server, over a JDBC connection to the database. Named objects are kept in the server (standin.mining.Store); a task executes as a scheduler job (standin.mining.Jobs). Closing the connection closes the JDBC connection once the jobs started on it have ended.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.resource;

import java.sql.SQLException;
import java.util.Collections;

import javax.datamining.ExecutionHandle;
import javax.datamining.JDMException;
import javax.datamining.MiningFunction;
import javax.datamining.MiningObject;
import javax.datamining.NamedObject;
import javax.datamining.base.BuildSettings;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.CostMatrix;
import javax.datamining.task.apply.ApplySettings;

import oracle.dmt.jdm.OraMiningFunction;
import oracle.dmt.jdm.algorithm.abn.OraABNSettingsFactory;
import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettingsFactory;
import oracle.dmt.jdm.algorithm.naivebayes.OraNaiveBayesSettingsFactory;
import oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettingsFactory;
import oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettingsFactory;
import oracle.dmt.jdm.algorithm.svm.classification.OraSVMClassificationSettingsFactory;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettingsFactory;
import oracle.dmt.jdm.algorithm.tree.OraTreeSettingsFactory;
import oracle.dmt.jdm.association.OraAssociationModel;
import oracle.dmt.jdm.association.OraAssociationSettingsFactory;
import oracle.dmt.jdm.attributeimportance.OraAttributeImportanceModel;
import oracle.dmt.jdm.attributeimportance.OraAttributeImportanceSettingsFactory;
import oracle.dmt.jdm.base.OraMiningObject;
import oracle.dmt.jdm.clustering.OraClusteringApplySettingsFactory;
import oracle.dmt.jdm.clustering.OraClusteringModel;
import oracle.dmt.jdm.clustering.OraClusteringSettings;
import oracle.dmt.jdm.data.OraCategorySet;
import oracle.dmt.jdm.data.OraPhysicalAttributeFactory;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.data.OraPhysicalDataSetFactory;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionApplySettingsFactory;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettingsFactory;
import oracle.dmt.jdm.supervised.classification.OraClassificationApplySettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationModel;
import oracle.dmt.jdm.supervised.classification.OraClassificationSettingsFactory;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTaskFactory;
import oracle.dmt.jdm.supervised.classification.OraCostMatrix;
import oracle.dmt.jdm.supervised.regression.OraRegressionApplySettings;
import oracle.dmt.jdm.supervised.regression.OraRegressionModel;
import oracle.dmt.jdm.supervised.regression.OraRegressionSettingsFactory;
import oracle.dmt.jdm.supervised.regression.OraRegressionTestTask;
import oracle.dmt.jdm.task.OraBuildTask;
import oracle.dmt.jdm.task.OraExplainTaskFactory;
import oracle.dmt.jdm.task.OraPredictTaskFactory;
import oracle.dmt.jdm.task.OraTask;
import oracle.dmt.jdm.task.OraTransformationTaskFactory;
import oracle.dmt.jdm.task.apply.OraDataSetApplyTask;
import oracle.dmt.jdm.transform.text.OraTextTransformFactory;

import standin.mining.Builds;
import standin.mining.Enums;
import standin.mining.Jobs;
import standin.mining.ModelData;
import standin.mining.Scoring;
import standin.mining.Store;

public class OraConnection implements Connection
{
  private final java.sql.Connection m_connection;
  private int m_runningJobs;
  private boolean m_closed;

  public OraConnection(java.sql.Connection connection)
  {
    m_connection = connection;
  }

  public java.sql.Connection getDatabaseConnection()
  {
    return m_connection;
  }

  public synchronized void close() throws JDMException
  {
    m_closed = true;
    if (m_runningJobs == 0)
      closeDatabaseConnection();
  }

  private synchronized void jobEnded()
  {
    m_runningJobs--;
    if (m_closed && m_runningJobs == 0)
      closeDatabaseConnection();
  }

  private void closeDatabaseConnection()
  {
    try
    {
      m_connection.close();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The factory of the objects of the named class or interface: e.g. a BuildTaskFactory for
   * "javax.datamining.task.BuildTask".
   */
  public Object getFactory(String objectClassName) throws JDMException
  {
    if ("javax.datamining.task.BuildTask".equals(objectClassName))
      return (javax.datamining.task.BuildTaskFactory)(data, settings, model) -> new OraBuildTask(data, settings, model);
    if ("javax.datamining.task.apply.DataSetApplyTask".equals(objectClassName))
      return (javax.datamining.task.apply.DataSetApplyTaskFactory)(data, model, settings, output) ->
        new OraDataSetApplyTask(data, model, settings, output);
    if ("javax.datamining.supervised.regression.RegressionTestTask".equals(objectClassName))
      return (javax.datamining.supervised.regression.RegressionTestTaskFactory)(data, model, metrics) ->
        new OraRegressionTestTask(data, model, metrics);
    if ("javax.datamining.clustering.ClusteringSettings".equals(objectClassName))
      return (javax.datamining.clustering.ClusteringSettingsFactory)() -> new OraClusteringSettings();
    if ("javax.datamining.supervised.classification.ClassificationApplySettings".equals(objectClassName))
      return (javax.datamining.supervised.classification.ClassificationApplySettingsFactory)() ->
        new OraClassificationApplySettings();
    if ("javax.datamining.supervised.regression.RegressionApplySettings".equals(objectClassName))
      return (javax.datamining.supervised.regression.RegressionApplySettingsFactory)() -> new OraRegressionApplySettings();
    if ("javax.datamining.data.CategorySet".equals(objectClassName))
      return (javax.datamining.data.CategorySetFactory)type -> new OraCategorySet(this, type);
    if ("javax.datamining.supervised.classification.CostMatrix".equals(objectClassName))
      return (javax.datamining.supervised.classification.CostMatrixFactory)categories -> new OraCostMatrix(categories);
    if ("javax.datamining.data.PhysicalDataSet".equals(objectClassName))
      return new OraPhysicalDataSetFactory();
    if ("javax.datamining.data.PhysicalAttribute".equals(objectClassName))
      return new OraPhysicalAttributeFactory();
    if ("javax.datamining.supervised.classification.ClassificationSettings".equals(objectClassName))
      return new OraClassificationSettingsFactory();
    if ("javax.datamining.supervised.regression.RegressionSettings".equals(objectClassName))
      return new OraRegressionSettingsFactory();
    if ("javax.datamining.association.AssociationSettings".equals(objectClassName))
      return new OraAssociationSettingsFactory();
    if ("javax.datamining.attributeimportance.AttributeImportanceSettings".equals(objectClassName))
      return new OraAttributeImportanceSettingsFactory();
    if ("javax.datamining.algorithm.naivebayes.NaiveBayesSettings".equals(objectClassName))
      return new OraNaiveBayesSettingsFactory();
    if ("javax.datamining.algorithm.tree.TreeSettings".equals(objectClassName))
      return new OraTreeSettingsFactory();
    if ("javax.datamining.algorithm.svm.classification.SVMClassificationSettings".equals(objectClassName))
      return new OraSVMClassificationSettingsFactory();
    if ("javax.datamining.algorithm.svm.regression.SVMRegressionSettings".equals(objectClassName))
      return new OraSVMRegressionSettingsFactory();
    if ("oracle.dmt.jdm.algorithm.abn.OraABNSettings".equals(objectClassName))
      return new OraABNSettingsFactory();
    if ("javax.datamining.supervised.classification.ClassificationTestTask".equals(objectClassName))
      return new OraClassificationTestTaskFactory();
    if ("javax.datamining.clustering.ClusteringApplySettings".equals(objectClassName))
      return new OraClusteringApplySettingsFactory();
    if ("javax.datamining.algorithm.kmeans.KMeansSettings".equals(objectClassName))
      return new OraKMeansSettingsFactory();
    if ("oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettings".equals(objectClassName))
      return new OraOClusterSettingsFactory();
    if ("oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettings".equals(objectClassName))
      return new OraNMFAlgorithmSettingsFactory();
    if ("oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettings".equals(objectClassName))
      return new OraFeatureExtractionSettingsFactory();
    if ("oracle.dmt.jdm.featureextraction.OraFeatureExtractionApplySettings".equals(objectClassName))
      return new OraFeatureExtractionApplySettingsFactory();
    if ("oracle.dmt.jdm.task.OraPredictTask".equals(objectClassName))
      return new OraPredictTaskFactory();
    if ("oracle.dmt.jdm.task.OraExplainTask".equals(objectClassName))
      return new OraExplainTaskFactory();
    if ("oracle.dmt.jdm.task.OraTransformationTask".equals(objectClassName))
      return new OraTransformationTaskFactory();
    if ("oracle.dmt.jdm.transform.text.OraTextTransform".equals(objectClassName))
      return new OraTextTransformFactory();
    throw new JDMException("JDM-1001: no factory for " + objectClassName);
  }

  public void saveObject(String objectName, MiningObject object, boolean replace) throws JDMException
  {
    if (!(object instanceof OraMiningObject))
      throw new JDMException("JDM-1002: cannot save a " + object.getClass().getName());
    OraMiningObject saved = (OraMiningObject)object;
    saved.setName(Store.normalize(objectName));
    if (saved instanceof OraTask)
      ((OraTask)saved).setConnection(this);
    try
    {
      Store.save(m_connection, objectName, kindOf(saved), saved, replace);
      if (saved instanceof OraCostMatrix)
        ((OraCostMatrix)saved).saveTable(m_connection, objectName);
    }
    catch (SQLException e)
    {
      throw new JDMException(e.getMessage());
    }
  }

  // Null when there is no such object.
  public MiningObject retrieveObject(String objectName, NamedObject objectType) throws JDMException
  {
    try
    {
      if (NamedObject.model.equals(objectType))
        return retrieveModel(objectName);
      Object object = Store.find(m_connection, objectName, objectType.name());
      if (object instanceof OraTask)
        ((OraTask)object).setConnection(this);
      return (MiningObject)object;
    }
    catch (SQLException e)
    {
      throw new JDMException(e.getMessage());
    }
  }

  public void removeObject(String objectName, NamedObject objectType) throws JDMException
  {
    try
    {
      boolean removed;
      if (NamedObject.model.equals(objectType))
        removed = Builds.drop(m_connection, objectName);
      else if ("testMetrics".equals(objectType.name()))
        removed = Scoring.dropTestMetrics(m_connection, objectName);
      else
        removed = Store.remove(m_connection, objectName, objectType.name());
      if (removed && NamedObject.costMatrix.equals(objectType))
        Store.dropTables(m_connection, Collections.singletonList(Store.normalize(objectName)));
      if (!removed)
        throw new JDMException("JDM-1003: there is no " + objectType.name() + " named " + objectName);
    }
    catch (SQLException e)
    {
      throw new JDMException(e.getMessage());
    }
  }

  /**
   * Starts the saved task of that name as a scheduler job and returns its handle. The job runs on
   * its own thread over this connection.
   */
  public ExecutionHandle execute(String taskName) throws JDMException
  {
    final OraTask task = (OraTask)retrieveObject(taskName, NamedObject.task);
    if (task == null)
      throw new JDMException("JDM-1003: there is no task named " + taskName);
    synchronized (this)
    {
      if (m_closed)
        throw new JDMException("JDM-1004: the connection is closed");
      m_runningJobs++;
    }
    try
    {
      return Jobs.start(m_connection, task.getName(), task.getProgramName(), task.getJobArguments(),
                        () -> task.run(this), this::jobEnded);
    }
    catch (SQLException e)
    {
      jobEnded();
      throw new JDMException(e.getMessage());
    }
  }

  private MiningObject retrieveModel(String name) throws SQLException, JDMException
  {
    ModelData data = (ModelData)Store.find(m_connection, name, "model");
    if (data == null)
      return null;
    MiningFunction function = Enums.get(data.function);
    if (MiningFunction.classification.equals(function))
      return new OraClassificationModel(this, name);
    if (MiningFunction.regression.equals(function))
      return new OraRegressionModel(this, name);
    if (MiningFunction.clustering.equals(function))
      return new OraClusteringModel(this, name);
    if (MiningFunction.association.equals(function))
      return new OraAssociationModel(this, name);
    if (OraMiningFunction.attributeImportance.equals(function))
      return new OraAttributeImportanceModel(this, name);
    return new OraFeatureExtractionModel(this, name);
  }

  // The kind the object is saved as (the name of its NamedObject).
  private static String kindOf(OraMiningObject object)
  {
    if (object instanceof OraTask)
      return NamedObject.task.name();
    if (object instanceof BuildSettings)
      return NamedObject.buildSettings.name();
    if (object instanceof ApplySettings)
      return NamedObject.applySettings.name();
    if (object instanceof CostMatrix)
      return NamedObject.costMatrix.name();
    if (object instanceof OraPhysicalDataSet)
      return "physicalDataSet";
    return "testMetrics";
  }
}
