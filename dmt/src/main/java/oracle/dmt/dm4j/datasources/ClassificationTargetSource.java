package oracle.dmt.dm4j.datasources;

import java.sql.SQLException;
import java.util.Vector;

import javax.datamining.JDMException;
import javax.datamining.NamedObject;
import javax.datamining.data.CategorySet;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.ClassificationModel;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Source of target values for a classification model.
 */

public class ClassificationTargetSource extends DM4JDataSource {

  /**
   * Target values to be marked as included
   */
  private Vector m_selectedTargetValues = null;


  /**
   * Constants
   */
  protected final static int COLUMN_COUNT = 2;
  /**
   * Column indexes. createColumns adds COLUMN_COUNT columns starting at INCLUDE, so these must
   * stay 0 and 1 to match the names array built there.
   */
  public final static int INCLUDE             = 0;
  public final static int TARGET_VALUE        = 1;

  public ClassificationTargetSource(Connection jdmConn,
                                    String     odmObjectName) {
    super(jdmConn, odmObjectName);
  }

  public ClassificationTargetSource(Connection jdmConn,
                                    String     odmObjectName,
                                    Vector     selectedTargetValues) {
    this(jdmConn, odmObjectName);
    m_selectedTargetValues = selectedTargetValues;
  }

  /**
   * Create data used by this DataSource.
   */
  protected void createData() throws SQLException, JDMException {
    // Null means no preselection. An empty Vector gives the same table, with every row excluded.
    if (m_selectedTargetValues != null) {
      // include the given target values
      createDataFromDB(m_selectedTargetValues);
    } else {
      // nothing included
      createDataFromDB();
    }
  }

  protected void createDataFromDB(Vector targetValues)
    throws SQLException, JDMException {
    // Rows must exist before include flags can be set, so the full load runs first. Each given
    // value is then found by a linear search over the rows.
    createDataFromDB();
    for (int i = 0; i < targetValues.size(); i++) {
      // Entries are matched by their string form against the stored target values.
      // Duplicate entries just set the same flag again.
      setData(INCLUDE,
              getAttributeIndex(String.valueOf(targetValues.get(i))),
              new Boolean(true));
    }
  }

  protected void createDataFromDB()
    throws SQLException, JDMException {
    ClassificationModel model =
      (ClassificationModel)m_jdmConn.retrieveObject(m_odmObjectName,
                                                    NamedObject.model);

    CategorySet               tvEnum  = model.getTargetCategorySet();
    int                       tvCount = tvEnum.getSize();
    // One row per category, appended in category-set order, so a row index equals the category's
    // index in the set.
    for (int rowIndex = 0; rowIndex < tvCount; rowIndex++) {
      addRows(rowIndex, 1);
      setData(INCLUDE, rowIndex, new Boolean(false));
      // The category value is stored as returned. getAttributeIndex later compares its string form.
      setData(TARGET_VALUE, rowIndex, tvEnum.getValue(rowIndex));
    }
  }

  /**
   * Creates a new empty two dimentional collection of data.
   * @return the array model used to provide columns.
   */
  protected ArrayOneDModel createColumns() throws Exception {
    // Columns start at INCLUDE and span COLUMN_COUNT, so each array slot below matches its column
    // constant.
    addColumns(INCLUDE, COLUMN_COUNT);
    String[] names = new String[COLUMN_COUNT];
    names[INCLUDE]             = ResourceUtilities.getUILabel("DATA_USAGE_INCLUDE");
    names[TARGET_VALUE]        = ResourceUtilities.getUILabel("TARGET_VALUE");
    return new ArrayOneDModel(names);
  }

  /**
   * Returns the number of selected items.
   * @return count.
   */
  public int getIncludedCount() {
    int count = 0;
    Boolean     boolObj = new Boolean(false);
    for (int i = 0; i < getRowCount(); i++) {
      // Every row must hold a Boolean in INCLUDE. createDataFromDB writes false into each row it
      // adds.
      if (((Boolean)getData(INCLUDE, i)).booleanValue()) {
        count++;
      }
    }
    return count;
  }

  /**
   * Returns a vector of target values.
   * @param selectedsOnly if true, selected ones are returned, all ones otherwise.
   * @return a vector.
   */
  public Vector getIncludedTargetValues(boolean selectedsOnly) {
    // Values come out in row order, which is category-set order.
    Vector targetValues = new Vector(getRowCount());
    for (int i = 0; i < getRowCount(); i++) {
      if (selectedsOnly) {
        if (((Boolean)getData(INCLUDE, i)).booleanValue()) {
          targetValues.add(getData(TARGET_VALUE, i));
        }
      } else {
        targetValues.add(getData(TARGET_VALUE, i));
      }
    }
    return targetValues;
  }

  /**
   * Returns the row index of a target value, or -1 if it is not found.
   */
  public int getAttributeIndex(String value) {
    int index = -1;
    for (int i = 0; i < getRowCount(); i++) {
      // The first match wins: setting i to the row count ends the loop. A null value never
      // matches, so the result is -1.
      if (String.valueOf(getData(TARGET_VALUE, i)).equals(value)) {
        index = i;
        i = getRowCount();
      }
    }
    return index;
  }
}
