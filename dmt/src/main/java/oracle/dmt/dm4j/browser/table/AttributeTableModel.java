package oracle.dmt.dm4j.browser.table;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;

import javax.datamining.MiningAlgorithm;
import javax.datamining.base.BuildSettings;
import javax.datamining.base.Model;
import javax.datamining.data.SignatureAttribute;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.viewer.association.ODMrOraAssociationModel;
import oracle.dmt.jdm.OraMiningAlgorithm;

/**
 * Fills a two-D table from a mining model's signature. The columns depend on the algorithm: SVM,
 * NMF and most other algorithms get name, data type and attribute type; MDL gets the name only;
 * Apriori association models get one column of item names read from the model's DM$P tables.
 */
public class AttributeTableModel extends Dm4jSortableTwoDModel
{
  public AttributeTableModel() {}


  /**
   * obj must be a javax.datamining Model, or the cast fails with ClassCastException. The branch
   * order matters: Apriori is excluded by the third test so that only it reaches the SQL branch.
   */
  public void load( Object obj ) throws Exception
  {
    Model model = (Model)obj;
    Collection attribs = null;
    SignatureAttribute[] attribArr = null;
    int attribCount = 0;

    BuildSettings buildSettings = model.getBuildSettings();
    String repoTypeYes = DM4JResourceUtilities.getUIString("COMMON_YES");
    String repoTypeNo = DM4JResourceUtilities.getUIString("COMMON_NO");

    if ((buildSettings.getAlgorithmSettings().getMiningAlgorithm().equals(MiningAlgorithm.svmClassification))
        || (buildSettings.getAlgorithmSettings().getMiningAlgorithm().equals(MiningAlgorithm.svmRegression)))
    {
      // get the attributes for this model
      try
      {
        // Any failure reading the signature is passed on to the caller.
        attribs = model.getSignature().getAttributes();
        if ( attribs != null)
          attribCount = attribs.size();       
      }
      catch (Exception e)
      {
        throw e;
      }
      if ( attribCount != 0)
      {
        // The signature collection is copied into a typed array, so rows follow the collection's
        // iteration order.
        Object[] arr = attribs.toArray();
        attribArr = new SignatureAttribute[ arr.length];
        System.arraycopy( arr,0,attribArr,0,arr.length);
      }

      // initialize data of table
      int numColumns = 3;

      addRows( 0, attribCount);
      addColumns( 0, numColumns);

      // set the data for the table
      for ( int i=0; i<attribCount; i++)
      {
        int colIndex = 0;
        SignatureAttribute sacc = attribArr[i];

        //set the attribute name
        String value = sacc.getName();
        // The column order is fixed: 0 is the name, 1 the data type string, 2 the attribute type
        // string.
        setData( colIndex++,i,value);

        // set the attribute data type
        value = BrowserUtils.getOracleDataTypeString( sacc.getDataType() );
        setData( colIndex++,i,value);

        // set the attribute type
        value = BrowserUtils.getAttributeTypeString( sacc.getAttributeType());
        setData( colIndex++,i,value);

        //let the table catch up
        Thread.yield();
      } 
    }
    else if ( buildSettings.getAlgorithmSettings().getMiningAlgorithm().equals(OraMiningAlgorithm.nonNegativeMatrixFactorization) )
    {
      // get the attributes for this model
      try
      {
        attribs = model.getSignature().getAttributes();
        if ( attribs != null)
          attribCount = attribs.size();       
      }
      catch (Exception e)
      {
        throw e;
      }
      if ( attribCount != 0)
      {
        Object[] arr = attribs.toArray();
        attribArr = new SignatureAttribute[ arr.length];
        System.arraycopy( arr,0,attribArr,0,arr.length);
      }

      // initialize data of table
      int numColumns = 3;

      addRows( 0, attribCount);
      addColumns( 0, numColumns);

      // set the data for the table
      for ( int i=0; i<attribCount; i++)
      {
        int colIndex = 0;
        SignatureAttribute sacc = attribArr[i];

        //set the attribute name
        String value = sacc.getName();
        setData( colIndex++,i,value);

        // set the attribute data type
        value = BrowserUtils.getOracleDataTypeString( sacc.getDataType() );
        setData( colIndex++,i,value);

        // set the attribute type [categorical,numerical]
        value = BrowserUtils.getAttributeTypeString( sacc.getAttributeType());
        setData( colIndex++,i,value);

        //let the table catch up
        Thread.yield();
      } 
    }
    else if ( !buildSettings.getAlgorithmSettings().getMiningAlgorithm().equals(OraMiningAlgorithm.aprioriAssociationRules) )
    {
      if ( buildSettings.getAlgorithmSettings().getMiningAlgorithm().equals(OraMiningAlgorithm.minimumDescriptionLength) )
      {
        // get the attributes for this model
        try
        {
          attribs = model.getSignature().getAttributes();
          if ( attribs != null)
            attribCount = attribs.size();       
        }
        catch (Exception e)
        {
          throw e;
        }
        if ( attribCount != 0)
        {
          Object[] arr = attribs.toArray();
          attribArr = new SignatureAttribute[ arr.length];
          System.arraycopy( arr,0,attribArr,0,arr.length);
        }

        // initialize data of table
        int numColumns = 1; // for MDL

        // MDL shows only the attribute name, so the table has a single column here.
        addRows( 0, attribCount);
        addColumns( 0, numColumns);

        // set the data for the table
        for ( int i=0; i<attribCount; i++)
        {
          int colIndex = 0;
          SignatureAttribute sacc = attribArr[i];

          //set the attribute name
          String value = sacc.getName();
          setData( colIndex++,i,value);

          //let the table catch up
          Thread.yield();
        } 
      }
      else
      {
        // get the attributes for this model
        try
        {
          attribs = model.getSignature().getAttributes();
          if ( attribs != null)
            attribCount = attribs.size();       
        }
        catch (Exception e)
        {
          throw e;
        }
        if ( attribCount != 0)
        {
          Object[] arr = attribs.toArray();
          attribArr = new SignatureAttribute[ arr.length];
          System.arraycopy( arr,0,attribArr,0,arr.length);
        }

        // initialize data of table
        int numColumns = 3;

        addRows( 0, attribCount);
        addColumns( 0, numColumns);

        // set the data for the table
        for ( int i=0; i<attribCount; i++)
        {
          int colIndex = 0;
          SignatureAttribute sacc = attribArr[i];

          //set the attribute name
          String value = sacc.getName();
          setData( colIndex++,i,value);

          // set the attribute data type
          value = BrowserUtils.getOracleDataTypeString( sacc.getDataType() );
          setData( colIndex++,i,value);

          // set the attribute type [categorical,numerical]
          value = BrowserUtils.getAttributeTypeString( sacc.getAttributeType());
          setData( colIndex++,i,value);

          //let the table catch up
          Thread.yield();
        } 
      }
    }
    else
    {
      Connection con = null;
      Statement stmt = null;
      ResultSet rs = null;



      try
      { 
        // initialize data of table
        int numColumns = 1;
        // Only ODMrOraAssociationModel supplies a lookup table. Without one the raw attribute
        // names are shown.
        String lookupTableName = null;

        if (model instanceof ODMrOraAssociationModel)
          lookupTableName = ((ODMrOraAssociationModel)model).getLookupTable();

        // This query finds all the consequents used by the 
        // Apriori tables, returned in the column "attribute_name".
        // If a lookup table is present, its values are shown
        // in place of the raw names.
        // 
        String consequentsQuery = new StringBuffer()
            .append(lookupTableName == null ? "SELECT distinct attribute_name from DM$P0" : "select \nNVL(cons_lookup.VALUE, ids.attribute_name) attribute_name \nfrom \n" + 
                "(SELECT distinct attribute_name \n" + 
                "from DM$P0")
            .append( model.getName().toUpperCase() )
            .append( lookupTableName == null ? " P0, DM$P2" : " P0, \n" + 
                "DM$P2")
            .append( model.getName().toUpperCase() )
            .append( lookupTableName == null ? " P2, DM$P4" : " P2, \n" +
                "DM$P4")
            .append( model.getName().toUpperCase() )
            .append( lookupTableName == null ? "  P4 where P0.consequent_itemset_id = P4.itemset_id and P4.item_id = P2.item_id " : "  P4 \n" + 
                "where P0.consequent_itemset_id = P4.itemset_id and P4.item_id = P2.item_id  \n" + 
                "ORDER BY attribute_name ASC) ids, \n" + 
                lookupTableName + " cons_lookup\n" + 
                "where ids.attribute_name = cons_lookup.KEY(+)")
            .toString();

        // This query finds all the antecedents used by the 
        // Apriori tables, returned in the column "attribute_name".
        // If a lookup table is present, its values are shown
        // in place of the raw names.
        // 
        String antecedentsQuery = new StringBuffer()
            .append(lookupTableName == null ? "SELECT distinct attribute_name from DM$P0" : "select \nNVL(ante_lookup.VALUE, ids.attribute_name) attribute_name \nfrom \n" + 
                "(SELECT distinct attribute_name \n" + 
                "from DM$P0")
            .append( model.getName().toUpperCase() )
            .append( lookupTableName == null ? " P0, DM$P2" : " P0, \n" +
                "DM$P2")
            .append( model.getName().toUpperCase() )
            .append( lookupTableName == null ? " P2, DM$P4" : " P2, \n" +
                "DM$P4")
            .append( model.getName().toUpperCase() )
            .append( lookupTableName == null ? "  P4 where P0.antecedent_itemset_id = P4.itemset_id and P4.item_id = P2.item_id " : "  P4 \n" + 
                "where P0.antecedent_itemset_id = P4.itemset_id and P4.item_id = P2.item_id  \n" + 
                "ORDER BY attribute_name ASC) ids, \n" + 
                lookupTableName + " ante_lookup\n" + 
                "where ids.attribute_name = ante_lookup.KEY(+)")
            .toString();

        // combine the results as union, as there will be no duplicates
        // also want to sort data
        String sqlQuery = new StringBuffer().append(consequentsQuery).append(" union ").append(antecedentsQuery).append("ORDER BY attribute_name ASC").toString();

        // A connection is taken for each load and closed in the finally block.
        con = DM4JConnectionManager.getDbConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sqlQuery);

        int row=0;
        // Rows are allocated in chunks of 1000 and trimmed afterwards. For 2500 results the table
        // grows to 3000 and 500 rows are removed; for no results all 1000 are removed.
        int numRows = 1000;

        addRows( row, numRows );
        addColumns( 0, numColumns);

        while ( rs.next() )
        {
          //put data into first column
          int colIndex = 0;
          // Only the first column is ever filled in this branch.
          setData( colIndex, row, rs.getString("attribute_name"));

          row++;
          //addRows again if we ran out of rows
          if (getRowCount() <= row)
          {
            addRows( row, numRows);
          }
        }

        // remove extra rows
        int diffNumRows = getRowCount() - row;
        if (diffNumRows > 0)
        {
          removeRows(row,diffNumRows);
        }

        // Closing again in finally has no effect, since JDBC close on a closed Statement or
        // ResultSet does nothing.
        if (stmt != null) stmt.close();
        if (rs != null) rs.close();
      }
      catch (Exception e)
      {
        // The thread name is logged and the exception rethrown, so the caller still sees the
        // failure.
        System.out.println("Exception Inside:"+Thread.currentThread().getName());
        throw e;
      }
      finally
      {
        // Close failures are ignored so they cannot replace an exception already thrown from the
        // try block.
        try
        {
          if (stmt != null) stmt.close();
          if (rs != null) rs.close();
          if (con != null) con.close();
        }
        catch (Exception e)
        {
          // do nothing here
        }
      }
    }
  }

}
