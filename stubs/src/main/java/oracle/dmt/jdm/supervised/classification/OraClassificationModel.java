/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): a classification model.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.supervised.classification;

import javax.datamining.JDMException;
import javax.datamining.MiningAlgorithm;
import javax.datamining.MiningFunction;
import javax.datamining.base.ModelDetail;
import javax.datamining.data.AttributeDataType;
import javax.datamining.data.CategoryProperty;
import javax.datamining.data.CategorySet;
import javax.datamining.modeldetail.naivebayes.NaiveBayesModelDetail;
import javax.datamining.modeldetail.svm.SVMClassificationModelDetail;

import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.data.OraCategorySet;
import oracle.dmt.jdm.modeldetail.abn.OraABNModelDetail;
import oracle.dmt.jdm.modeldetail.tree.OraTreeModelDetail;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.supervised.OraSupervisedModel;

public class OraClassificationModel extends OraSupervisedModel
  implements javax.datamining.supervised.classification.ClassificationModel
{
  public OraClassificationModel(OraConnection connection, String name) throws JDMException
  {
    super(connection, name, MiningFunction.classification);
  }

  // The target values, in the model's order.
  public CategorySet getTargetCategorySet()
  {
    OraCategorySet set = new OraCategorySet(getConnection(), getModelData().numericTarget
                                            ? AttributeDataType.doubleType : AttributeDataType.stringType);
    for (String value : getModelData().targetValues)
      set.addCategory(value, CategoryProperty.valid);
    return set;
  }

  // The details of the model's algorithm: a tree's nodes, a network's rules; the details of the
  // others are read with SQL.
  public ModelDetail getModelDetail()
  {
    MiningAlgorithm algorithm = getMiningAlgorithm();
    if (MiningAlgorithm.naiveBayes.equals(algorithm))
      return new Detail.NaiveBayes(getName());
    if (MiningAlgorithm.decisionTree.equals(algorithm))
      return new OraTreeModelDetail(getModelData());
    if (MiningAlgorithm.svmClassification.equals(algorithm))
      return new Detail.SVM(getName());
    if (OraMiningAlgorithm.adaptiveBayesNetwork.equals(algorithm))
      return new OraABNModelDetail(getModelData());
    return null;
  }

  /** The details of the standard algorithms. */
  static class Detail
  {
    final String m_modelName;

    Detail(String modelName)
    {
      m_modelName = modelName;
    }

    static class NaiveBayes extends Detail implements NaiveBayesModelDetail
    {
      NaiveBayes(String modelName)
      {
        super(modelName);
      }
    }

    static class SVM extends Detail implements SVMClassificationModelDetail
    {
      SVM(String modelName)
      {
        super(modelName);
      }
    }
  }
}
