package oracle.dmt.dm4j.datasources;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.datamining.JDMException;
import javax.datamining.NamedObject;
import javax.datamining.resource.Connection;

import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.jdm.featureextraction.OraFeature;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;

/**
 *
 *   Class defining the table to display Feature Identifiers and indication of inclusion, if applicable
 *
 */
public class FeatureIdSource extends DM4JDataSource {

  /**
   * Feature IDs to pre-check. When null, every feature starts unchecked.
   */
  private Vector m_selectedFeatures = null;


  // Column count
  protected static final int COLUMN_COUNT = 2;

  // Columns
  public static final int INCLUDE = 0;
  /**
   * Column constants double as indices into the header array in createColumns, so they must stay
   * within 0..COLUMN_COUNT-1.
   */
  public static final int FEATURE_ID = 1;

  /**
   *
   * @param jdmConn : JDM connection to work over
   * @param odmObjectName : Name of the ODM object to get feature information from
   */
  public FeatureIdSource(Connection jdmConn, String odmObjectName) {

    super(jdmConn, odmObjectName);

  }

  /**
   *
   * @param jdmConn : JDM connection
   * @param odmObjectName : Object name, name of Feature Extraction model to display features of
   * @param selectedFeatures : Vector of Feature IDs which should be included (i.e., features from a previously executed setting)
   */
  public FeatureIdSource(Connection jdmConn,
                         String odmObjectName,
                         Vector selectedFeatures) {
    this(jdmConn, odmObjectName);

    m_selectedFeatures = selectedFeatures;

  }

  /**
   * Function to retrieve the features from the Feature Extraction model
   *
   */
  protected void createData() throws SQLException, JDMException {

	if (m_selectedFeatures != null) {
	    
		// Create the data for the table
	    createDataFromDB(m_selectedFeatures);
	    
	}
	else {
	    
		// Create the data for the table
	    createDataFromDB();
	
	}

  }

  /**
   * Function called to set features from a prior execution as included in this page.
   *
   * @param selectedFeatures Vector of features to process
   *
   * @throws java.sql.SQLException
   * @throws javax.datamining.JDMException
   */
  protected void createDataFromDB(Vector selectedFeatures) throws SQLException, JDMException {
  
	// Call createDataFromDB function
	createDataFromDB();

	// Select the boxes corresponding to the features selected in the previous page
	for (int i = 0; i < selectedFeatures.size(); i ++) {

	  // Selected entries must be Strings matching the FEATURE_ID text. An ID that is absent from
	  // the model gets index -1 from getAttributeIndex.
	  setData(INCLUDE, getAttributeIndex((String) selectedFeatures.get(i)), new Boolean(true));

	} // end-for

  }
  
  /**
   * Function to create the table data
   * 
   * @throws java.sql.SQLException
   * @throws javax.datamining.JDMException
   */
  protected void createDataFromDB() throws SQLException, JDMException {

    // Retrieving model
    OraFeatureExtractionModel model = (OraFeatureExtractionModel)m_jdmConn.retrieveObject(m_odmObjectName, NamedObject.model);

    // Retrieving the ordered features
    Collection features = (Collection)model.getFeatures();

    OraFeature feature = null;

    // Add the rows to the table display
    int i = 0;

    // i is both the loop count and the new row index, so rows follow the model's feature order one
    // to one.
    for (Iterator iter = features.iterator(); iter.hasNext(); i++) {

      // Retrieve the feature
      feature = (OraFeature)iter.next();

      // Get the feature identifier
      int featureId = feature.getFeatureIdentifier();

      addRows(i, 1);

      setData(INCLUDE, i, new Boolean(false));
      // IDs are stored as text because getAttributeIndex casts this column to String and compares
      // with equals.
      setData(FEATURE_ID, i, Integer.toString(featureId));

    }

  }

  /**
   * Function to set the columns for the table
   *
   * @return One dimensional array model, standard column names for Include and Feature ID
   *
   * @throws java.lang.Exception
   */
  protected ArrayOneDModel createColumns() throws Exception {

    // Set 2 columns
    addColumns(0, COLUMN_COUNT);

    // Column names
    String[] columnNames = new String[COLUMN_COUNT];

    // Column headers
    columnNames[INCLUDE]  = ResourceUtilities.getUILabel("DATA_USAGE_INCLUDE");
    columnNames[FEATURE_ID]  = ResourceUtilities.getUILabel("FEATURE_ID");

    return new ArrayOneDModel(columnNames);

  }

  /**
   * Function to determine and return the number of features indicated for inclusion by this page.
   * @return Integer number of features, or zero if none are included
   */
  public int getIncludedCount() {

	  int includedCount = 0;
	  
	  Boolean includeValue = new Boolean(false);

	// Loop through and count the number of features included for Feature Extraction
	for (int i = 0; i < this.getRowCount(); i++) {

	  // Every INCLUDE cell must hold a Boolean; createDataFromDB initializes each one to false,
	  // and a null would throw here.
	  includeValue = (Boolean)this.getData(INCLUDE, i);

	  // Check for inclusion and increase count if appropriate
	  if (includeValue.booleanValue() == true) {

		includedCount ++;

	  } // end-if

	} // end-for

	return includedCount;

  }

  /**
   * Get Vector of Feature IDs included in the table
   * @param onlyIncluded Flag to indicate if only included Feature IDs should be returned (true) or all Feature IDs (false)
   * @return Vector, may be empty, of Feature IDs
   */
  public Vector getIncludedFeatureIDs(boolean onlyIncluded) {

	  int numRows = this.getRowCount();

	  // Capacity is the row count, the largest size the result can reach.
	  Vector retVector  = new Vector(numRows);

	  Boolean includeValue = null;

	  Object featureIDval = null;

	// Loop through and collect the Feature IDs
	for (int i = 0; i < this.getRowCount(); i++) {

	  if (onlyIncluded == true) {
		
		includeValue = (Boolean)this.getData(INCLUDE, i);

		  // Check for inclusion and add to Vector if appropriate
		  if (includeValue.booleanValue() == true) {

			featureIDval = this.getData(FEATURE_ID, i);

			retVector.add(featureIDval);

		  } // end-if
		
	  } // end-if - only retrieve included Feature IDs
	  else {
		
		featureIDval = this.getData(FEATURE_ID, i);
		
		// Add this Feature ID regardless of inclusion status
		retVector.add(featureIDval);
		
	  } // end-else - add every Feature ID regardless of inclusion status

	} // end-for


	return retVector;

  }

  /**
   * Function to get the row index in the source table of the requested attribute.
   *
   * @param attributeName Name of the attribute (Feature) to get the index for
   *
   * @return zero-based index corresponding to the input attribute, or -1 if the attribute
   * was not found
   */
  public int getAttributeIndex(String attributeName) {

    int attributeIndex = -1;

    // Loop through the rows, compare attribute names with input
    for (int i = 0; i < this.getRowCount(); i ++) {

      // The first matching row wins; setting i to the row count ends the loop.
      if (((String)getData(FEATURE_ID, i)).equals(attributeName)) {

        attributeIndex = i;

        // Set i to end the loop
        i = this.getRowCount();

      } // end-if

    } // end-for

    return attributeIndex;

  }

} // end class
