package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;

import javax.datamining.supervised.classification.ConfusionMatrix;

import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;

/**
 * Table model holding the values of a ConfusionMatrix,
 * one row and one column per category.
 */
public class ConfusionMatrixTableModel
    extends Dm4jSortableTwoDModel
{
    /**
     * Read only inside load(), so set it before calling load().
     */
    boolean m_bShowFloats = false;
    /**
     * loads model with data from ConfusionMatrix
     * @param ob
     */
    public void load(Object ob) 
    { 
        Collection  cats = null;
        // ob must be a ConfusionMatrix whose categories are Strings, or the casts throw.
        ConfusionMatrix cm = (ConfusionMatrix)ob;
        
        
        // Get categories from model confusion matrix
        cats = cm.getCategories();

        // Put the categories in an array
        int i = 0;
        String[ ] CatArray = new String[cats.size()];
        for (Iterator it = cats.iterator(); it.hasNext(); )
        {
            CatArray[i] = (String) it.next();
            i++;
        }
        
        // Add the missing Rows and Columns to the Twod Model
        int nCats = CatArray.length;       // i.e. Table is NumCategories x NumCategories
        // The model is nCats by nCats. With no categories it stays empty.
        addRows(0,nCats);
        addColumns(0,nCats);

        NumberFormat realFormat3 = 
                      DM4JNumericFormat.getInstance( false, 8 );
        NumberFormat intFormat =    
                      DM4JNumericFormat.getInstance();
            
        String strData = null;
        for( int rCount = 0; rCount < nCats; rCount++ )
        {
            for( int cCount = 0; cCount < nCats; cCount++ )
            {
            try
            {
                // The row category is passed first to getValue. setData below takes the column
                // index first.
                Double dblData = cm.getValue( CatArray[rCount], CatArray[cCount] );
                if( m_bShowFloats )
                    strData = realFormat3.format( dblData );
                else
                    strData = intFormat.format( new Integer( (int)dblData.doubleValue() ) );
                setData( cCount, rCount, strData );
            }
            catch( Exception e )
            {
                // A failure on one cell, including a null value, shows the not-available text for
                // that cell and loading continues.
                setData( cCount, rCount, DM4JResourceUtilities.getUIString("COMMON_NOT_AVAILABLE") );
            }
            }
        }
     }//load

    public void setShowFloats(boolean showFloats)
    {
        m_bShowFloats = showFloats;
    }
}//ConfusionMatrixTableModel
