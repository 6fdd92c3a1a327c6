package oracle.dmt.dm4j.datasources;

import java.util.Vector;

import javax.datamining.data.AttributeDataType;
import javax.datamining.data.CategoryProperty;
import javax.datamining.data.CategorySet;
import javax.datamining.data.CategorySetFactory;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.CostMatrix;
import javax.datamining.supervised.classification.CostMatrixFactory;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * The cost matrix of the target values: one row per actual value, whose column 0 holds the value
 * and column 1 + j the cost (Double) of predicting value j instead. Correct predictions cost 0.
 * Built from a list of values every error costs 1; built from a TargetValueDataSource an error
 * costs 100 / (number of values * percentage of the actual value), so rarer values cost more and
 * an even distribution gives 1.
 */
public class TargetValueCostMatrixDataSource extends DM4JDataSource
{
  public static final int TARGET_VALUE = 0;

  private Vector m_targetValues = null;
  private TargetValueDataSource m_targetValueDataSource = null;

  public TargetValueCostMatrixDataSource(Vector targetValues)
  {
    super((java.sql.Connection) null);
    m_targetValues = targetValues;
  }

  public TargetValueCostMatrixDataSource(TargetValueDataSource targetValueDataSource)
  {
    super((java.sql.Connection) null);
    m_targetValueDataSource = targetValueDataSource;
    m_targetValues = targetValueDataSource.getAttributes(TargetValueDataSource.TARGET_VALUE);
  }

  protected ArrayOneDModel createColumns() throws Exception
  {
    int count = (m_targetValues == null) ? 0 : m_targetValues.size();
    addColumns(0, count + 1);
    String[] names = new String[count + 1];
    names[TARGET_VALUE] = ResourceUtilities.getUILabel("TARGET_VALUE");
    for (int i = 0; i < count; i++)
      names[i + 1] = String.valueOf(m_targetValues.get(i));
    return new ArrayOneDModel(names);
  }

  protected void createData() throws Exception
  {
    if (m_targetValues == null)
      return;
    int count = m_targetValues.size();
    addRows(0, count);
    for (int i = 0; i < count; i++)
    {
      double cost = 1.0;
      if (m_targetValueDataSource != null)
      {
        double percentage = ((Double) m_targetValueDataSource.getData(
          TargetValueDataSource.CURRENT_DISTRIBUTION, i)).doubleValue();
        cost = 100.0 / (count * percentage);
      }
      setData(TARGET_VALUE, i, m_targetValues.get(i));
      for (int j = 0; j < count; j++)
        setData(j + 1, i, new Double(i == j ? 0.0 : cost));
    }
  }

  /**
   * Makes this grid a copy of the source's columns, headers and cells.
   */
  public void clone(TargetValueCostMatrixDataSource source)
  {
    int columnCount = source.getColumnCount();
    addColumns(0, columnCount);
    String[] names = new String[columnCount];
    for (int i = 0; i < columnCount; i++)
      names[i] = (String) source.getColumnDataSource().getData(i);
    m_columnDataSource = new ArrayOneDModel(names);
    int rowCount = source.getRowCount();
    addRows(0, rowCount);
    m_targetValues = new Vector();
    for (int i = 0; i < rowCount; i++)
    {
      m_targetValues.add(source.getData(TARGET_VALUE, i));
      for (int j = 0; j < columnCount; j++)
        setData(j, i, source.getData(j, i));
    }
  }

  /**
   * Takes the costs of a saved cost matrix for the values of the grid.
   */
  public void setCostMatrix(CostMatrix costMatrix) throws Exception
  {
    for (int i = 0; i < getRowCount(); i++)
    {
      for (int j = 0; j < getRowCount(); j++)
      {
        setData(j + 1, i, new Double(costMatrix.getValue(getData(TARGET_VALUE, i),
                                                         getData(TARGET_VALUE, j))));
      }
    }
  }

  /**
   * A CostMatrix of the values and costs of the grid, to be saved on the connection.
   */
  public CostMatrix generateCostMatrix(Connection conn) throws Exception
  {
    CategorySetFactory setFactory =
      (CategorySetFactory) conn.getFactory("javax.datamining.data.CategorySet");
    CategorySet categories = setFactory.create(AttributeDataType.stringType);
    for (int i = 0; i < getRowCount(); i++)
      categories.addCategory(getData(TARGET_VALUE, i), CategoryProperty.valid);
    CostMatrixFactory matrixFactory =
      (CostMatrixFactory) conn.getFactory("javax.datamining.supervised.classification.CostMatrix");
    CostMatrix costMatrix = matrixFactory.create(categories);
    for (int i = 0; i < getRowCount(); i++)
    {
      for (int j = 0; j < getRowCount(); j++)
      {
        costMatrix.setValue(getData(TARGET_VALUE, i), getData(TARGET_VALUE, j),
                            ((Double) getData(j + 1, i)).doubleValue());
      }
    }
    return costMatrix;
  }
}
