/*
 * Fills a three-column table model (name, rank, importance) from an attribute importance model and
 * pushes the same values into a Graph as one bar series. load walks the attributes in descending
 * rank order and looks each one up by name in the model signature to read its rank and importance.
 * It writes one row per attribute and collects arrays that feed loadGraph. RankTable's header sort
 * also calls loadGraph, with arrays read back in the new row order.
 */
package oracle.dmt.dm4j.browser.viewer.attributeImportance;

import javax.datamining.SortOrder;
import javax.datamining.attributeimportance.AttributeImportanceModel;
import javax.datamining.data.Attribute;
import javax.datamining.data.ModelSignature;
import javax.datamining.data.SignatureAttribute;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.LocalXMLDataSource;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;
import oracle.dss.graph.Graph;

public class RankTableModel extends Dm4jSortableTwoDModel
{

  /**
   * Per-row copies of names and importances used for the graph; rebuilt on each load.
   */
  private String[] m_attributes = null;
  private double[] m_importances = null;

  /**
   * The one-argument form fills nothing; rows come only from the four-argument load.
   */
  public void load( Object modelName )
  {

  }

  public void load( Object modelName, String rank, boolean importance, Graph _histogram )
  {
    int numRows;
    
    AttributeImportanceModel model =
        (AttributeImportanceModel)modelName;
        
    ModelSignature signature = model.getSignature();
    Object[] objAttributes = null;

    try
    {
      try
      {
        // Copies the descending-rank list into an array that fixes the row order.
        Object[] rankedAttributes = model.getAttributesByRank( SortOrder.descending ).toArray();
        objAttributes = new Object[rankedAttributes.length];
        System.arraycopy( rankedAttributes, 0, objAttributes, 0, rankedAttributes.length );
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }
    finally
    {

    }

    // One row per ranked attribute, with three columns: name, rank and importance.
    numRows = objAttributes.length;
    addRows( 0, numRows );

    int numColumns = 3;
    addColumns( 0, numColumns );

    try
    {
      SignatureAttribute attribute = null;
      String attributeName = null;
      int attributeRank = 0;
      double attributeImportance = 0.0;
      Attribute dataAttribute = null;

      //create a dataset from the array
      m_attributes = new String[numRows];
      m_importances = new double[numRows];      
        
      for ( int i = 0; i < numRows; i++ )
      {
        int j = 0;

        // Object name may be a String
        if ( objAttributes[i] instanceof String )
        {
          // List entries may be plain names, Attribute objects, or other objects whose toString is
          // used as the name.
          attributeName = objAttributes[i].toString();
        }
        else
        {
          // Obtain the name
          if ( objAttributes[i] instanceof Attribute )
          {
            dataAttribute = (Attribute)objAttributes[i];
            attributeName = dataAttribute.getName();
          }
          else
          {
            attributeName = objAttributes[i].toString();
          }
        }

        /*
         * Obtain the rank and importance of the attribute
         */
        attribute = signature.getAttribute( attributeName );
        attributeRank = attribute.getRank();
        attributeImportance = attribute.getImportanceValue();

        //populate next row of the table
        setData( j++, i, attributeName );
        setData( j++, i, new Integer( attributeRank ) );
        // Stored as a Double, which RankTable's sort handler casts back when it reads column 2.
        setData( j++, i, new Double( attributeImportance ) );
        
        // populate internal arrays for graph loading
        m_attributes[i] = attributeName;
        m_importances[i] = attributeImportance; 

      }
        
      // load graph
      loadGraph( _histogram, m_attributes, m_importances );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }

  }       // end load()

  /**
   * Does nothing when no graph is given. Otherwise it builds one series, labelled with the
   * importance title, and one category per attribute. For example, names {AGE, INCOME} with
   * importances {0.4, 0.1} become x labels AGE and INCOME with data rows {0.4} and {0.1}.
   */
  protected void loadGraph( Graph _histogram, String[] _attributes, double[] _importances ) throws Exception
  {
      if( _histogram != null )
      {
          Object[][] _data = null;
          Object[] _x = null;
          Object[] _series = null;
    
          try
          {
              int iLen = _attributes.length;
      
              _data = new Object[iLen][1];
              _x = new Object[iLen];
              _series = new Object[] { DM4JResourceUtilities.getUIString( "AI_RANK_ATTR_IMPORTANCE" ) };
      
              for( int i = 0; i < iLen; i++ )
              {
                  // StringBuffer turns a null name into the text "null", so every category label
                  // is a non-null String.
                  _x[i] = new StringBuffer().append( _attributes[i] ).append( "" ).toString();
                  _data[i][0] = new Double( _importances[ i ] );
              }
          }
          catch( Exception e )
          {
              throw e;
          }
      
          // configure and show the graph
          _histogram.getTitle().setVisible( false );
          _histogram.getO1Title().setText( DM4JResourceUtilities.getUIString( "AI_RANK_ATTR_NAME" ) );
          _histogram.getY1Title().setText( DM4JResourceUtilities.getUIString( "AI_RANK_ATTR_IMPORTANCE" ) );
          _histogram.getPFJ().setDisplay( _histogram.getPFJ().getLegendArea(), false );
          _histogram.setScrollbarPresenceGroups( 1 );

          _histogram.setDataRowShownAsASeries( true );
          LocalXMLDataSource dataSource = new LocalXMLDataSource( _x, _series, _data );
          _histogram.setDataSource( dataSource );
          // Shows the graph that the panel created hidden.
          _histogram.setVisible( true );
      }
  }
    
} // end class RankTableModel
