/*
 * Builds the SQL that creates a database view in which missing values are replaced, or rows and
 * attributes are dropped, according to choices stored in the missing-values wizard steps.
 * construct reads the name, data, data-usage, row-dropping and finish states, then takes one of
 * two paths. construct2D writes one output column per attribute for case-per-row or single-metric
 * data, plus a separate view for each complex attribute. constructTrans writes a single CASE
 * expression over the attribute-name column of transactional data. Both paths leave the CREATE
 * VIEW and COMMENT statements in m_stmtComponentArray and a matching preview SELECT in
 * m_queryResults.
 */
package oracle.dmt.dm4j.wizard.director.transforms;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DiscretizationLDSDataSource;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.MissingValuesCategoricalDataSource;
import oracle.dmt.dm4j.datasources.MissingValuesDataSource;
import oracle.dmt.dm4j.datasources.TXColumn;
import oracle.dmt.dm4j.sql.PLSQLPackage;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.transforms.TransformWizardState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesDataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesDataUsageState;
import oracle.dmt.dm4j.wizard.state.transformsteps.MissingValuesRowDroppingState;
import oracle.dmt.dm4j.wizard.state.transformsteps.ViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesCategoricalStrategyPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.MissingValuesNumericalStrategyPanel;

public class MissingValuesDirector extends TransformsDirector
{

  /**
   * Step states fetched from the wizard by construct; both SQL builders read them, so construct
   * must run first.
   */
  MissingValuesDataState m_dataState;
  MissingValuesDataUsageState m_dataUsageState;
  ViewNameState m_nameState;
  MissingValuesRowDroppingState m_rowDroppingState;
  FinishState m_finishState;

  public static String OUTPUT_MISSING_VALUES_VIEW_NAME = "output_missing_values_view_name";
  private StringBuffer m_results = new StringBuffer();
  /**
   * Preview SELECT built by the last construct call; it is reset at the start of each build so
   * repeated calls do not append.
   */
  private StringBuffer m_queryResults = new StringBuffer();
  private TransformPLSQLPackage m_componentResults = null;
  /** columns for preview wizard */
  private ArrayList m_columns = new ArrayList();

  /**
   * Wraps the transform wizard state; the step states are not read until construct runs.
   */
  public MissingValuesDirector( TransformWizardState state )
  {
    super( state );
  }

  /**
   * Fetches the step states the builders need, then dispatches on the data layout. Each cast
   * throws ClassCastException if the wizard holds a different state type for that step type.
   */
  public void construct() throws Exception
  {
    // Get the states from the wizard state to access their input objects.
    m_nameState = (ViewNameState)getWizardState().getStep( StepType.NAME_STEP );
    m_dataState = (MissingValuesDataState)getWizardState().getStep( StepType.DATA_STEP );
    m_dataUsageState = (MissingValuesDataUsageState)getWizardState().getStep( StepType.DATA_USAGE_STEP );
    m_rowDroppingState = (MissingValuesRowDroppingState)getWizardState().getStep( StepType.SETTING_STEP_3 );
    m_finishState = (FinishState)getWizardState().getStep( StepType.FINISH_STEP );
    boolean b1 = m_dataState.isMultipleRecordCaseFormat();
    boolean b2 = m_dataState.isSingleMetric();
    // Only data with multiple records per case and more than one metric takes the transactional
    // path. Case-per-record data, and multi-record data with a single metric, both go to
    // construct2D.
    if ( b1  && !b2 )
    {
      constructTrans();
    }
    else
    {
      construct2D();
    }
  }

  /**
   * Single Case per Record, Single Matrix or Multiple Records per Case Single Matrix
   * @throws Exception
   */
  private void construct2D() throws Exception
  {
    // In MessageFormat patterns '' yields one apostrophe, so ''{2}'' becomes a quoted SQL literal
    // around the comment text while {2} is still substituted.
    final String VIEW_COMMENT = "COMMENT ON TABLE \"{0}\".\"{1}\" IS ''{2}''";
    final String VIEW_CREATE = "CREATE VIEW \"{0}\".\"{1}\" \nAS \nSELECT \n{2} \nFROM \"{3}\".\"{4}\"  \n  {5}";
    final String VIEW_DROP = "DROP VIEW \"{0}\".\"{1}\"";
    final String SELECT_STATEMENT = "SELECT \n{0} \nFROM \"{1}\".\"{2}\" \n  {3} ";
    // "{0} - column name" "{1} - replacement value"
    final String DECODE_REPLACEMENT = " DECODE ( \"{0}\" , NULL, \n{1} , \"{0}\" ) \"{0}\" ";
    
    // Template for the separate view of one complex attribute: name column, case-id column, the
    // treated value expression, and an optional row-drop WHERE.
    final String VIEW_SQL = "CREATE VIEW {0} \nAS \nSELECT {1}, {2},\n{3} \nFROM {4} \n{5}";
    // Comma-separated select list shared by the preview query and the main view; every branch
    // below adds ", newline" only when the list is not yet empty.
    StringBuffer sbColumnCase = new StringBuffer();
    MissingValuesDataSource nds = (MissingValuesDataSource)m_dataUsageState.getNumericModel();
    MissingValuesCategoricalDataSource cds = m_dataUsageState.getCategoricModel();
    DiscretizeDataSource dds = null;
    String sNewColumnName = null;

    // Get the CDSs for the input and output and the LDS
    ComplexDataStructure outputCDS = cds.getOutputCDS();
    ComplexDataStructure inputCDS = cds.getInputCDS();
    DiscretizationLDSDataSource oLDS = m_dataUsageState.getLDSDataSource();

    String[] columns = nds.getAllAttributeNames();
    Hashtable oComplexNumericAttributes = new Hashtable();
    // Only the length of columns is used; each attribute is read back by index i from the numeric
    // model.
    for ( int i = 0; i < columns.length; i++ )
    {
      // process only attributes that are not dropped
      String sColumnName = nds.getAttributeName(i);
      String sDropValue = nds.getDropAttribute(i);

      // Only attributes whose drop flag is NO get a select-list entry. An attribute with any other
      // flag is left out here and is also skipped by the later catch-all loop, because its name is
      // still in the model's attribute list.
      if( sDropValue != null && sDropValue.equalsIgnoreCase( MissingValuesNumericalStrategyPanel.NO ))
      {
        Object oTreatment = nds.getTransformation(i);
                                                                      
        String newComplexColumn = oLDS.getComplexAttributeInfo(sColumnName);
        // Attributes belonging to a complex column are held back and keyed by that column's name,
        // mapped to their index. If several attributes map to the same complex column, put keeps
        // the last index.
        if( null != newComplexColumn )
        {
          // Found a complex attribute save in hashtable
          oComplexNumericAttributes.put(newComplexColumn,new Integer(i));
        }
        else
        {
          if(sbColumnCase.length() > 0)
          {
            sbColumnCase.append(",\n");
          }
                                                                   
          // find the column name in the lds
          String sLDSColumnName = nds.getColumnName(sColumnName);
          // A String treatment names a strategy (NONE, MEAN, MIN or MAX); a Double treatment is a
          // constant to substitute for nulls.
          if (oTreatment instanceof String) {
            // String transformations do TreatAs
            String sTransformationString = (String) nds.getTransformation(i);
            if (sTransformationString.equalsIgnoreCase(MissingValuesNumericalStrategyPanel.NONE)) {
              // dont do anything just use the quoted column name
              sNewColumnName = "\"" + sLDSColumnName + "\"";
            } else {
              sNewColumnName = "";
              // do the decode to replace nulls with the value of Treatment
              if (sTransformationString.equalsIgnoreCase(MissingValuesNumericalStrategyPanel.MEAN)) {
                // The statistic is turned into a String with + "" before formatting. Passing a
                // Double to MessageFormat would apply locale number formatting, such as grouping
                // separators, which would not be valid SQL.
                sNewColumnName = MessageFormat.format(DECODE_REPLACEMENT, new String[] { sLDSColumnName, nds.getAverage(i) + "" });
              } else if (sTransformationString.equalsIgnoreCase(MissingValuesNumericalStrategyPanel.MIN)) {
                sNewColumnName = MessageFormat.format(DECODE_REPLACEMENT, new String[] { sLDSColumnName, nds.getMin(i) + "" });
              } else if (sTransformationString.equalsIgnoreCase(MissingValuesNumericalStrategyPanel.MAX)) {
                sNewColumnName = MessageFormat.format(DECODE_REPLACEMENT, new String[] { sLDSColumnName, nds.getMax(i) + "" });
              }
            }
          } else if (oTreatment instanceof Double) {
            // Double transformations are substitutions
            Double oDoubleValue = (Double) nds.getTransformation(i);
            // Double.toString gives locale-independent text, so the constant goes into the DECODE
            // unchanged.
            String sConstant = oDoubleValue.toString();
            sNewColumnName = MessageFormat.format(DECODE_REPLACEMENT, new String[] { sLDSColumnName, sConstant });
          }
        
          // Add decode to string buffer to create view statement
          sbColumnCase.append("  " + sNewColumnName);
        }
      }
    }

    // Add numeric complex transformations to sql create string
    Enumeration eKeys = oComplexNumericAttributes.keys();
    String sFinalComplexSQL = null;
    // Second pass over the held-back numeric complex attributes: each map value goes from an
    // Integer index to the finished SQL expression. The later casts to String at the view-building
    // stage depend on this pass having run.
    while( eKeys.hasMoreElements() )
    {
      String sLDSComplexAttributeName = (String)eKeys.nextElement();
      // find complex info for this attribute from the lds - need column name
      Integer oI = (Integer)oComplexNumericAttributes.get( sLDSComplexAttributeName );
    
      // Look up the treatment in source ds
      // Get the output CDS - lds is based on it
      TXColumn txColumn = outputCDS.getTXColumn( sLDSComplexAttributeName );
          
      // Get the column name
      sNewColumnName = txColumn.getValueColumn();

      // Get the treatment string from the source DS
      Object oTreatment = nds.getTransformation(oI);
      if( oTreatment instanceof String )
      {
        // String transformations do TreatAs 
        String sTransformationString = (String)oTreatment;
        if( sTransformationString.equalsIgnoreCase( MissingValuesNumericalStrategyPanel.NONE) )
        {
          // dont do anything just use the quoted column name
          sFinalComplexSQL = "\"" + sNewColumnName + "\"";
        }
        else
        {
          sFinalComplexSQL = "";
          // do the decode to replace nulls with the value of Treatment
          if( sTransformationString.equalsIgnoreCase( MissingValuesNumericalStrategyPanel.MEAN) )
          {
            sFinalComplexSQL = MessageFormat.format( DECODE_REPLACEMENT, new String[]{sNewColumnName, nds.getAverage(oI.intValue())+"" } );
          } 
          else if ( sTransformationString.equalsIgnoreCase( MissingValuesNumericalStrategyPanel.MIN) )
          {
            sFinalComplexSQL = MessageFormat.format( DECODE_REPLACEMENT, new String[]{sNewColumnName, nds.getMin(oI.intValue())+"" } );
          }
          else if( sTransformationString.equalsIgnoreCase( MissingValuesNumericalStrategyPanel.MAX) )
          {
            sFinalComplexSQL = MessageFormat.format( DECODE_REPLACEMENT, new String[]{sNewColumnName, nds.getMax(oI.intValue())+"" } );
          }
        }
      }
      else if( oTreatment instanceof Double )
      {
        // Double transformations are substitutions
        Double oDoubleValue = (Double)oTreatment;
        String sConstant = oDoubleValue.toString();
        sFinalComplexSQL = MessageFormat.format( DECODE_REPLACEMENT, new String[]{sNewColumnName, sConstant } );
      }

      // Replace in hashtable with complete SQL needed
      oComplexNumericAttributes.put( sLDSComplexAttributeName, sFinalComplexSQL );
    }  // end while loop

    Hashtable oComplexCategoricalAttributes = new Hashtable();
    columns = cds.getAllAttributeNames();
    for ( int i = 0; i < columns.length; i++ )
    {
      // process only attributes that are not dropped
      String sDropValue = cds.getDropAttribute(i);
      // Categorical pass, same as the numeric one: only attributes flagged NO are emitted, and
      // complex ones are deferred by index.
      if( sDropValue != null && sDropValue.equalsIgnoreCase( MissingValuesCategoricalStrategyPanel.NO ))
      {
        String sColumnName = cds.getAttributeName(i);
        String sReplacement = cds.getTransformation(i);

        String newComplexColumn = oLDS.getComplexAttributeInfo(sColumnName);
        if( null != newComplexColumn )
        {
          // Found a complex attribute save in hashtable
          oComplexCategoricalAttributes.put(newComplexColumn,new Integer(i));
        }
        else
        {
          if(sbColumnCase.length() > 0)
          {
            sbColumnCase.append(",\n");
          }

          sNewColumnName = cds.getColumnName(sColumnName);
          String toReplace = "";

          // NONE keeps the column as is. Otherwise the replacement is either the column's mode or
          // the literal text the user entered.
          if( sReplacement.equalsIgnoreCase( MissingValuesCategoricalStrategyPanel.NONE ) )
          {
            sNewColumnName = "\"" + sNewColumnName + "\"";
          }
          else
          {
            String sType = cds.getDataType(i);
            if(sReplacement.equalsIgnoreCase(MissingValuesCategoricalStrategyPanel.MODE))
            {
              toReplace = cds.getMode(i);
            }
            else
            {
              toReplace = sReplacement;
            }
            // Only VARCHAR2 and CHAR values are wrapped as quoted literals; other data types are
            // inserted into the DECODE as raw text.
            if( sType.equalsIgnoreCase("VARCHAR2") | sType.equalsIgnoreCase("CHAR"))
            {
              toReplace = quoteLiteral( toReplace );
            }

            // do the decode to replace nulls with the replacment value
            sNewColumnName = MessageFormat.format( DECODE_REPLACEMENT, new String[]{sNewColumnName, toReplace } );
          }
          sbColumnCase.append( "  " + sNewColumnName);
        }
      }
    }

    sFinalComplexSQL = null;
    eKeys = oComplexCategoricalAttributes.keys();
    // Resolves deferred categorical complex attributes into SQL, the same way as the numeric ones.
    // Here quoting depends on the mining type being "categorical" rather than on the data type.
    while( eKeys.hasMoreElements() )
    {
      String sLDSComplexAttributeName = (String)eKeys.nextElement();
      // find complex info for this attribute from the lds - need column name
      Integer oI = (Integer)oComplexCategoricalAttributes.get( sLDSComplexAttributeName );

      // Look up the treatment in source ds
      // Get the output CDS - lds is based on it
      TXColumn txColumn = outputCDS.getTXColumn( sLDSComplexAttributeName );
          
      // Get the column name
      sNewColumnName = txColumn.getValueColumn();

      String sReplacement = cds.getTransformation(oI);
      String replaceValue = "";
      if( sReplacement.equalsIgnoreCase(MissingValuesCategoricalStrategyPanel.NONE))
      {
        sFinalComplexSQL = "\"" + sNewColumnName + "\"";
      }
      else
      {
        if(sReplacement.equalsIgnoreCase(MissingValuesCategoricalStrategyPanel.MODE))
        {
          replaceValue = cds.getMode(oI.intValue());
        }
        else
        {
          replaceValue = sReplacement;
        }
        String sMining = cds.getMiningType(oI);
        if( sMining.equalsIgnoreCase("categorical") )
        {
          replaceValue = quoteLiteral( replaceValue );
        }

        sFinalComplexSQL = MessageFormat.format( DECODE_REPLACEMENT, new String[]{sNewColumnName, replaceValue } );
      }
      oComplexCategoricalAttributes.put( sLDSComplexAttributeName, sFinalComplexSQL );
    }  //while

    // these are not part of a complex attribute
    Vector oSkippedAttributes = oLDS.getSkippedAttributes();

    // Skipped attributes pass through unchanged as quoted column names, with no DECODE.
    for (int i = 0; i < oSkippedAttributes.size(); i++) {
      // Add skipped columns with case
      if (sbColumnCase.length() > 0) {
        sbColumnCase.append(",\n");
      }

      String sName = (String) oSkippedAttributes.get(i);
      sName = "\"" + sName + "\"";
      sbColumnCase.append("  " + sName);

    }

    // add any attribute in the lds that has no ds treatment

    // Get all the attributes from the composed lds
    Vector oAllAttributes = oLDS.getAllAttributes();
    String[] oNumericAttribs = nds.getAllAttributeNames();
    String[] oCategoricAttribs = cds.getAllAttributeNames();
    oSkippedAttributes = oLDS.getSkippedAttributes();
    String newComplexColumn = null;
    // For all attributes in the lds
    // If the attribute is in the source ds no action necessary

    Hashtable oLDStoOutputCDSColumn = new Hashtable();
    // Catch-all pass over every attribute in the composed data source, so nothing the treatment
    // models don't list is lost from the view.
    for (int i = 0; i < oAllAttributes.size(); i++) {
      // see if the ds has a reference to this attribute
      String sName = (String) oAllAttributes.get(i);

      // Check if part of a complex attribute
      newComplexColumn = oLDS.getComplexAttributeInfo(sName);
      if( null != newComplexColumn )
      {
        // If the complex attribute had no reference in the ds
        // add it to the list of LDS/Output columns
        if(null == oComplexNumericAttributes.get(newComplexColumn) && null == oComplexCategoricalAttributes.get(newComplexColumn))
        {
          // Did not have a reference in the ds add to hashtable
          // Lookup the ouput CDS column for this lds column
          TXColumn txColumn = outputCDS.getTXColumn(newComplexColumn);
          String sColumnClause = "\"" + txColumn.getValueColumn() + "\"";
          oLDStoOutputCDSColumn.put(newComplexColumn, sColumnClause);
        } 
      }
      else
      {
        // A plain attribute counts as handled if its name matches, ignoring case, a numeric,
        // categorical or skipped attribute. Dropped attributes match too, so they stay out of the
        // view.
        boolean useFoundFlag = false;

        if (useFoundFlag == false ) 
        {
          for (int j = 0; j < oNumericAttribs.length; j++) 
          {
            if (sName.equalsIgnoreCase(oNumericAttribs[j])) 
            {
              useFoundFlag = true;
              break;
            }
          }
        }
        if (useFoundFlag == false) 
        {
          for (int j = 0; j < oCategoricAttribs.length; j++) {
            if (sName.equalsIgnoreCase(oCategoricAttribs[j])) 
            {
              useFoundFlag = true;
              break;
            }
          }
        }

        if (useFoundFlag == false) 
        {
          for (int j = 0; j < oSkippedAttributes.size(); j++) 
          {
            if (sName.equalsIgnoreCase((String) oSkippedAttributes.get(j))) 
            {
              useFoundFlag = true;
              break;
            }
          }
        }

        // Unreferenced plain attributes are copied into the view under their quoted name.
        if( useFoundFlag == false )
        {
          // Did not have a reference add to case statement.
          if (sbColumnCase.length() > 0) 
          {
            sbColumnCase.append(",\n");
          }
          String sClause = "\"" + sName + "\"";
          sbColumnCase.append("  " + sClause);
        }
      }  // end if part of a complex lds attribute name
    } // for each attribute in the lds


    // for complex attributes that get dropped  'where clause = CDS(Output).Tx(complexName).getValueColumn() is not NULL'
    Hashtable oRowDropClauses = new Hashtable();

    // Row-dropping pass: the flag read with getData(0, i) decides whether rows with a null in
    // attribute i are filtered out.
    Boolean bRowDrop = Boolean.FALSE;
    StringBuffer sbRowDropClause = new StringBuffer();
    int size = m_rowDroppingState.getLDSDataSource().getRowCount();
    for (int i = 0; i < size; i++) 
    {
      bRowDrop = (Boolean) m_rowDroppingState.getLDSDataSource().getData( 0, i );
      String sAttName = m_rowDroppingState.getLDSDataSource().getAttributeName(i);

      // Check if complex lds attribute
      newComplexColumn = oLDS.getComplexAttributeInfo(sAttName);
      // For complex attributes the filter goes into that attribute's own view, stored by complex
      // column name. Repeated entries for the same column yield the same clause.
      if( null != newComplexColumn )
      {
        // complex - check if row dropping for this row
        if( bRowDrop.equals(Boolean.TRUE) )
        {
          StringBuffer sbTemp = new StringBuffer();
          // create a where clause to drop missing values for this complex atribute

          TXColumn txColumn = outputCDS.getTXColumn(newComplexColumn);
          String dropColumn = txColumn.getValueColumn();

          String sWhereClause = " WHERE ";

          sbTemp.append(sWhereClause);

          Object  whereTrue  = "\"" + dropColumn + "\"" + " IS NOT NULL ";
          String sClause = (String)whereTrue;

          sbTemp.append("  " + sClause);

          // Put the where clause in a hashtable keyed by the complex lds col name to reuse
          oRowDropClauses.put(newComplexColumn, sbTemp.toString());
        }
      }
      else
      {
        // regular - if dropping rows add to where clause
        if( bRowDrop.equals(Boolean.TRUE) )
        {
          // Check if we have added any WHERE clauses to the drop where clause
          if(sbRowDropClause.length() > 0)
            sbRowDropClause.append(" OR ");
          else
            sbRowDropClause.append( " WHERE ");

          // remove or set null missing values so these records are excluded
          Object  whereTrue  = "\"" + m_rowDroppingState.getLDSDataSource().getColumnName( sAttName ) + "\""
                               + " IS NOT NULL ";
          String sClause = (String)whereTrue;
          sbRowDropClause.append( "  " + sClause );
        } 
      }
    }  // end for each lds row

    m_queryResults.setLength(0);

    // The preview SELECT uses the same select list and WHERE as the view, reading the chosen
    // source schema and table.
    Object[] args = { sbColumnCase.toString(), m_dataState.getSelectedSchemaName(), m_dataState.getSelectedTableName(),
                      sbRowDropClause.toString() };
    m_queryResults.append( MessageFormat.format( SELECT_STATEMENT, args ) );

    // The view is created in the connecting user's schema. Surrounding double quotes are trimmed
    // from the view name because the template adds its own, so "MV" becomes "USER"."MV" rather
    // than doubled quotes.
    args = new Object[]{ DM4JConnectionManager.getUser(),
                         DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName()),
                         sbColumnCase.toString(), m_dataState.getSelectedSchemaName(), m_dataState.getSelectedTableName(),
                         sbRowDropClause.toString() };    

    StringBuffer sbTemp = new StringBuffer( MessageFormat.format(VIEW_CREATE, args ) );

    // The comment text goes through getReplacedString with ' and '' before it is placed inside the
    // literal that ''{2}'' produces.
    args = new Object[]{DM4JConnectionManager.getUser(), 
            DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName()),
            getReplacedString(m_nameState.getViewComment(), "\'", "\'\'" )};
    StringBuffer sbCommentStmt = new StringBuffer(MessageFormat.format(VIEW_COMMENT, args ));

    //update the oStatement SQL members
    Vector oStatements = new Vector();
    // Statement order: the main view first, then its comment, then a view and comment pair for
    // each complex attribute.
    oStatements.add(sbTemp);
    oStatements.add( sbCommentStmt );
 
    if( null != outputCDS  )  
    {
      newComplexColumn = null;
      if( false == oComplexNumericAttributes.isEmpty() )
      {
        // For each complex attribute
        Enumeration e = oComplexNumericAttributes.keys();
        while(e.hasMoreElements())
        {
          newComplexColumn = (String)e.nextElement();

          // output CDS column of the complex attribute
          TXColumn txColumnO = outputCDS.getTXColumn(newComplexColumn);
          // input CDS column of the complex attribute
          TXColumn txColumnI = inputCDS.getTXColumn(newComplexColumn);

          String sNewNumericSQL = (String)oComplexNumericAttributes.get(newComplexColumn);
          // find the row where clause
          String sRowWhereClause = (String)oRowDropClauses.get(newComplexColumn);
          if( null == sRowWhereClause )
          {
            sRowWhereClause = "";
          }

          String inputName = txColumnI.getNameColumn();
          String inputCaseid = txColumnI.getTxColumnCaseId();

          // Name and case-id columns from the input structure are double-quoted unless already
          // quoted. The output data location becomes the view name and the input data location
          // becomes the FROM source, both used as given.
          Object[] args2 = new Object[] { txColumnO.getDataLocation(),
                            DM4JStringUtils.isDoubleQuotedString(inputName) ? inputName : DM4JStringUtils.addDoubleQuotes(inputName),
                            DM4JStringUtils.isDoubleQuotedString(inputCaseid) ? inputCaseid : DM4JStringUtils.addDoubleQuotes(inputCaseid),
                            sNewNumericSQL, txColumnI.getDataLocation(), sRowWhereClause }; 

          StringBuffer oNewBufferToAdd = new StringBuffer(MessageFormat.format(VIEW_SQL, args2));

          // Built by concatenation rather than MessageFormat. The view name is used untrimmed here
          // and is not quoted the way the main comment is.
          StringBuffer oNewCommentSQL =new StringBuffer( "COMMENT ON TABLE " + txColumnO.getDataLocation() +
                                         " IS" + " ' Transformation of table " + txColumnI.getDataLocation() + 
                                         " associated with the case table" + " \"" +
                                         DM4JConnectionManager.getUser() + "\"" + "." + m_nameState.getViewName() +
                                         "'" );

          // add the SQL to the statements in the transform pkg
          oStatements.add(oNewBufferToAdd);
          oStatements.add(oNewCommentSQL);

        }  // next complex attribute
      }  // end if we have some complex numeric attributes

      // Same statement generation for categorical complex attributes, using their finished DECODE
      // expressions.
      if( false == oComplexCategoricalAttributes.isEmpty() )
      {
        // For each complex attribute
        Enumeration e = oComplexCategoricalAttributes.keys();
        while(e.hasMoreElements())
        {
          newComplexColumn = (String)e.nextElement();

          // output CDS column of the complex attribute
          TXColumn txColumnO = outputCDS.getTXColumn(newComplexColumn);
          // input CDS column of the complex attribute
          TXColumn txColumnI = inputCDS.getTXColumn(newComplexColumn);

          String sNewNumericSQL = (String)oComplexCategoricalAttributes.get(newComplexColumn);
          // find the row where clause
          String sRowWhereClause = (String)oRowDropClauses.get(newComplexColumn);
          if( null == sRowWhereClause )
          {
            sRowWhereClause = "";
          }

          String inputName = txColumnI.getNameColumn();
          String inputCaseid = txColumnI.getTxColumnCaseId();
                  
          Object[] args2 = new Object[] { txColumnO.getDataLocation(),
          DM4JStringUtils.isDoubleQuotedString(inputName) ? inputName : DM4JStringUtils.addDoubleQuotes(inputName),
          DM4JStringUtils.isDoubleQuotedString(inputCaseid) ? inputCaseid : DM4JStringUtils.addDoubleQuotes(inputCaseid),
          sNewNumericSQL, txColumnI.getDataLocation(), sRowWhereClause };        

          StringBuffer oNewBufferToAdd = new StringBuffer(MessageFormat.format(VIEW_SQL, args2));

          StringBuffer oNewCommentSQL =new StringBuffer( "COMMENT ON TABLE " + txColumnO.getDataLocation() +
                        " IS" + " ' Transformation of table " + txColumnI.getDataLocation() + 
                        " associated with the case table" + " \"" +
                        DM4JConnectionManager.getUser() + "\"" + "." + m_nameState.getViewName() + "'"  );

          // add the SQL to the statements in the transform pkg
          oStatements.add(oNewBufferToAdd);
          oStatements.add(oNewCommentSQL);

        }  // next complex attribute
      }  // end if we have some complex categorical attributes

    }  // end if we have at least 1 output cds

    // Hands the collected statements, in insertion order, to the inherited statement array.
    m_stmtComponentArray = (StringBuffer[]) oStatements.toArray(
    new StringBuffer[oStatements.size()]);
    // Records the new view name and owner in the wizard state.
    getWizardState().setNewTranformName( DM4JConnectionManager.getUser(), m_nameState.getViewName(), true );
  }

  /**
   * Multiple Records per Case, Multiple Metrics (Transactional Data)
   * @throws Exception
   */
  private void constructTrans() throws Exception
  {
    final String VIEW_COMMENT = "COMMENT ON TABLE \"{0}\".\"{1}\" IS ''{2}''";
    // A is the source table, {7} receives the optional case-filter join, and {8} the optional
    // attribute-exclusion condition.
    final String VIEW_CREATE = "CREATE VIEW \"{0}\".\"{1}\" \n" +
        "AS \n" +
        "SELECT \n" +
        "  A.\"{2}\", \n" +
        "  \"{3}\", \n" +
        "  {4} \n" +
        "FROM \"{5}\".\"{6}\" A \n" +
        "{7} {8}";
    final String VIEW_DROP = "DROP VIEW \"{0}\".\"{1}\"";
    final String SELECT_STATEMENT = "SELECT \n" +
                                    "  A.\"{0}\", \n" +
                                    "  \"{1}\", \n" +
                                    "  {2} \n" +
                                    "FROM \"{3}\".\"{4}\" A \n" +
                                    "{5} {6}";
    // Starts with a comma, so it extends the FROM list. B holds the distinct sequence ids that
    // have at least one row meeting the row-drop condition, and the join keeps every row of those
    // cases only.
    final String JOIN_WHERE = ",(SELECT \n" +
                              "  DISTINCT \"{0}\" \n" +
                              " FROM \"{1}\".\"{2}\" \n" +
                              " {3}) B \n" +
                              "WHERE A.\"{0}\" = B.\"{0}\"";
    // Switches on the attribute-name column; the whole expression is aliased to the value column's
    // name.
    final String CASE = "( CASE \"{0}\" \n" +
                        "  {1} \n" +
                        "  END ) \"{2}\"";
    // One branch per treated attribute. Example: attribute AGE, value column VAL, mean 35.0 yields
    // WHEN 'AGE' THEN CASE WHEN "VAL" IS NULL THEN 35.0 ELSE "VAL" END.
    final String WHEN  = "\n    WHEN ''{0}'' THEN CASE WHEN \"{1}\" IS NULL THEN \n" +
                         "{2} " +
                         "ELSE \"{1}\" END";

    StringBuffer caseWhenBlock = new StringBuffer();
    StringBuffer oWhereClause = new StringBuffer();
    StringBuffer blocVue = new StringBuffer(100);
    MissingValuesDataSource nds = (MissingValuesDataSource)
            m_dataUsageState.getNumericModel();
    MissingValuesCategoricalDataSource cds =
            m_dataUsageState.getCategoricModel();
    DiscretizeDataSource dds = null;
    String attribCaseid = null;
    String attribMetrics = null;
    // Column names in the transactional table holding the case id, the attribute name and the
    // value.
    String attribSequenceIDMapping = m_dataState.getSequenceIDMapping();
    String attribAttributeNameMapping = m_dataState.getAttributeNameMapping();
    String attribValueMapping = m_dataState.getValueMapping();

    // maxLines counts WHEN branches in the current CASE level, and counter counts the nested ELSE
    // CASE levels that each need a closing END.
    int maxLines = 0;
    int counter = 0;

    String[] colNum = nds.getAllAttributeNames();
    String sIDColumnTrue = null;
    String sGrid = null;

    // A numeric attribute flagged YES is dropped by excluding its rows with a name != condition.
    // One flagged NO gets a WHEN branch unless its strategy is NONE, in which case its value falls
    // through to the ELSE.
    for (int i = 0; i < colNum.length; i++) {
      if (nds.getDropAttribute(i).equalsIgnoreCase(
              MissingValuesNumericalStrategyPanel.YES)) {
        // Conditions are joined with AND, and the first one has no prefix. Example: dropping AGE
        // and SEX gives "NAME" != 'AGE' AND "NAME" != 'SEX'.
        if (oWhereClause.length() > 0) {
          oWhereClause.append("AND");
        } else {
          oWhereClause.append("");
        }
        sIDColumnTrue = nds.getAttributeName(i);
        sIDColumnTrue = new StringBuffer().append("\"").append(
                attribAttributeNameMapping).append("\"").append(" != '").
                append(sIDColumnTrue).append("' ").toString();
        oWhereClause.append(new StringBuffer().append("  ").
                            append(sIDColumnTrue).toString());
      } else if (nds.getDropAttribute(i).equalsIgnoreCase(
              MissingValuesNumericalStrategyPanel.NO)) {
        String sColumnName = nds.getAttributeName(i);
        Object oTreatment = nds.getTransformation(i);
        if (oTreatment instanceof String) {
          // String transformations do TreatAs
          String sTransformationString = (String) nds.getTransformation(i);
          if (!sTransformationString.equalsIgnoreCase(
                  MissingValuesNumericalStrategyPanel.NONE)) {
            sGrid = "";
            // do the decode to replace nulls with the value of Treatment
            if (sTransformationString.equalsIgnoreCase(
                    MissingValuesNumericalStrategyPanel.MEAN)) {
              sGrid = MessageFormat.format(WHEN, new String[] { sColumnName,
                                           attribValueMapping,
                                           nds.getAverage(i) + "" });
            } else if (sTransformationString.equalsIgnoreCase(
                    MissingValuesNumericalStrategyPanel.MIN)) {
              sGrid = MessageFormat.format(WHEN, new String[] { sColumnName,
                                           attribValueMapping,
                                           nds.getMin(i) + "" });
            } else if (sTransformationString.equalsIgnoreCase(
                    MissingValuesNumericalStrategyPanel.MAX)) {
              sGrid = MessageFormat.format(WHEN, new String[] { sColumnName,
                                           attribValueMapping,
                                           nds.getMax(i) + "" });
            }
            // start a nested CASE after too many WHEN lines
            if (maxLines > 120) {
              caseWhenBlock.append(new StringBuffer().append("  \n \n  ELSE CASE \"").append(
                      attribAttributeNameMapping).append("\" \n").toString());
              counter++;
              caseWhenBlock.append(new StringBuffer().append("  ").append(sGrid).toString());
              maxLines = 0;
            } else {
              caseWhenBlock.append(new StringBuffer().append("  ").append(sGrid).toString());
              maxLines++;
            }
          }
        } else if (oTreatment instanceof Double) {
          // Double transformations are substitutions
          Double oDoubleValue = (Double) nds.getTransformation(i);
          String sConstant = oDoubleValue.toString();
          sGrid = MessageFormat.format(WHEN,
                                           new String[] { sColumnName,
                                           attribValueMapping, sConstant });
          if (maxLines > 120) {
            caseWhenBlock.append(new StringBuffer().append("  \n \n  ELSE CASE \"").append(
                    attribAttributeNameMapping).append("\" \n").toString());
            counter++;
            caseWhenBlock.append(new StringBuffer().append("  ").append(sGrid).toString());
            maxLines = 0;
          } else {
            caseWhenBlock.append(new StringBuffer().append("  ").append(sGrid).toString());
            maxLines++;
          }
        }

      }
    }

    String[] colCateg = cds.getAllAttributeNames();
    // Categorical attributes follow the same rules. NONE is filtered out in the condition, so
    // every remaining NO attribute produces a WHEN branch.
    for (int i = 0; i < colCateg.length; i++) {
      if (cds.getDropAttribute(i).equalsIgnoreCase(
              MissingValuesCategoricalStrategyPanel.YES)) {
        if (oWhereClause.length() > 0) {
          oWhereClause.append("AND");
        } else {
          oWhereClause.append("");
        }
        sIDColumnTrue = cds.getAttributeName(i);
        sIDColumnTrue = new StringBuffer().append("\"").append(
                attribAttributeNameMapping).append("\"").append(" != '").
                append(sIDColumnTrue).append("' ").toString();
        oWhereClause.append(new StringBuffer().append("  ").
                            append(sIDColumnTrue).toString());
      }

      else if (cds.getDropAttribute(i).equalsIgnoreCase(MissingValuesCategoricalStrategyPanel.NO)
              && ! (cds.getTransformation(i).equalsIgnoreCase(MissingValuesCategoricalStrategyPanel.NONE))) {

        String sColumnName = cds.getAttributeName(i);
        String sType = cds.getDataType(i);
        String sGroup = "";
        if (cds.getTransformation(i).equalsIgnoreCase(MissingValuesCategoricalStrategyPanel.MODE)) {
          sGroup = cds.getMode(i);
        } else {
          sGroup = cds.getTransformation(i);
        }
        // Only VARCHAR2 and CHAR replacements are quoted; other data types are inserted as raw
        // text.
        if( sType.equalsIgnoreCase("VARCHAR2") | sType.equalsIgnoreCase("CHAR")){
          sGroup = quoteLiteral( sGroup );
        }

        sGrid = MessageFormat.format(WHEN,
                                     new String[] { sColumnName,
                                     attribValueMapping, sGroup });
        if (maxLines > 120) {
          caseWhenBlock.append(new StringBuffer().append("  \n \n  ELSE CASE \"").append(
                  attribAttributeNameMapping).append("\" \n").toString());
          counter++;
          caseWhenBlock.
                  append(new StringBuffer().append("  ").append(sGrid).toString());
          maxLines = 0;
        } else {
          caseWhenBlock.append(new StringBuffer().append("  ").append(sGrid).toString());
          maxLines++;

        }
      }
    }

    StringBuffer JoinTable = new StringBuffer();
    String sColIDCaseToWhere = null;
    StringBuffer oJoinWhereClause = new StringBuffer();

    Boolean bRowDrop = Boolean.FALSE;
    int size = m_rowDroppingState.getLDSDataSource().getRowCount();
    // Each flagged attribute adds a condition that it appears with a non-null value. Conditions
    // are OR-joined after a single WHERE and used inside the B subquery.
    for (int i = 0; i < size; i++) {
      String sAtt = m_rowDroppingState.getLDSDataSource().getAttributeName(i);
      bRowDrop = (Boolean) m_rowDroppingState.getLDSDataSource().getData(0, i);

      if (bRowDrop.equals(Boolean.TRUE)) {
        // add to where clause
        if (oJoinWhereClause.length() > 0) {
          oJoinWhereClause.append("OR");
        } else {
          oJoinWhereClause.append("WHERE");
        }
        sAtt = m_rowDroppingState.getLDSDataSource().getAttributeName(i);
        sColIDCaseToWhere = new StringBuffer().append("(\"").append(attribAttributeNameMapping).
                append("\"").append(" = '").append(sAtt).append("' AND \"").append(
                attribValueMapping).append("\" IS NOT NULL ").append(") ").toString();

        oJoinWhereClause.append(new StringBuffer().append("  ").
                                append(sColIDCaseToWhere).toString());
      }

    }

    JoinTable.setLength(0);
    // The join is added only when at least one attribute is flagged for row dropping; otherwise
    // the FROM clause holds table A alone.
    if (oJoinWhereClause.length() > 0) {
      Object[] joinArgs = {
                          attribSequenceIDMapping,
                          m_dataState.getSelectedSchemaName(),
                          m_dataState.getSelectedTableName(),
                          oJoinWhereClause.toString() };
      JoinTable = new StringBuffer(MessageFormat.format(JOIN_WHERE, joinArgs));
    }

    StringBuffer wUsedClause = new StringBuffer();
    wUsedClause.setLength(0);
    // JOIN_WHERE already ends in a WHERE, so the exclusion conditions continue it with AND.
    // Without the join they start their own WHERE.
    if (oWhereClause.length() > 0) {
      if (JoinTable.length() > 0) {
        wUsedClause.append("AND");
      } else {
        wUsedClause.append("WHERE");
      }
      wUsedClause.append(new StringBuffer().append("  ").append(oWhereClause.toString()).toString()
          );
    }

    String sWhen;
    // The final ELSE keeps the value for attributes without a WHEN, and it falls in the innermost
    // level. One END is added per nested level, and the template supplies the outermost END. With
    // counter 1 the result is ELSE CASE ... ELSE "VAL" END END.
    if (caseWhenBlock.length() > 0) {
      String attributeNameTreatment = "";
      // the attributes without a WHEN line keep their values
      caseWhenBlock.append("\n    ELSE \"").append(attribValueMapping).append("\"");
      // close the nested CASE blocks
      for (int ii = 0; ii < counter; ii++) {
        caseWhenBlock.append("  \n    END");
      }

      sWhen = MessageFormat.format(CASE,
                                   new String[] { attribAttributeNameMapping,
                                   caseWhenBlock.
                                   toString(), attribValueMapping });
    } else {
      // no replacements, use the value column unchanged
      sWhen = new StringBuffer().append("\"").append(attribValueMapping).append("\"").
              toString();
    }

    m_queryResults.setLength(0);
    // Preview query and view share the same columns, join and WHERE; only the CREATE VIEW wrapper
    // differs.
    Object[] args = {
                    attribSequenceIDMapping,
                    attribAttributeNameMapping,
                    sWhen,
                    m_dataState.getSelectedSchemaName(),
                    m_dataState.getSelectedTableName(),
                    JoinTable.toString(),
                    wUsedClause.toString() };
    m_queryResults.append(MessageFormat.format(SELECT_STATEMENT, args));

    args = new Object[] {
                         DM4JConnectionManager.getUser(),
                         DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName()),
                         attribSequenceIDMapping,
                         attribAttributeNameMapping,
                         sWhen,
                         m_dataState.getSelectedSchemaName(),
                         m_dataState.getSelectedTableName(),
                         JoinTable.toString(),
                         wUsedClause.toString() };

    StringBuffer sbTemp = new StringBuffer( MessageFormat.format(VIEW_CREATE, args ) );

    args = new Object[]{DM4JConnectionManager.getUser(), DM4JStringUtils.trimDoubleQuotes(m_nameState.getViewName()),
                getReplacedString(m_nameState.getViewComment(), "\'", "\'\'" )};
    StringBuffer sbCommentStmt =  new StringBuffer(MessageFormat.format(VIEW_COMMENT, args ));

    // This path produces exactly two statements, the view and its comment, and no per-attribute
    // views.
    m_stmtComponentArray = new StringBuffer[2];
    m_stmtComponentArray[0] = sbTemp;
    m_stmtComponentArray[1] = sbCommentStmt;

    getWizardState().setNewTranformName( DM4JConnectionManager.getUser(), m_nameState.getViewName(), true );
  }


  /**
   * Wraps the value in single quotes and doubles any embedded quote, so O'Brien becomes
   * 'O''Brien'. A null value becomes the text null through String.valueOf, giving 'null'.
   */
  private static String quoteLiteral( String value )
  {
    String s = String.valueOf( value );
    StringBuffer sb = new StringBuffer( s.length() + 2 );
    sb.append( '\'' );
    for ( int i = 0; i < s.length(); i++ )
    {
      char c = s.charAt( i );
      if ( c == '\'' )
      {
        sb.append( "''" );
      }
      else
      {
        sb.append( c );
      }
    }
    sb.append( '\'' );
    return sb.toString();
  }

  /**
   * Returns null; construct keeps its SQL in m_stmtComponentArray and m_queryResults instead.
   */
  public String getConstructResults() throws Exception
  {
    return null;
  }

  public String getConstructResultsQueryOnly() throws Exception
  {
    // Returns the preview SELECT from the last construct, or empty text before construct runs or
    // after clear.
    return m_queryResults.toString();
  }

  public PLSQLPackage getConstructComponent() throws Exception
  {
    return null;
  }

  public ArrayList getPreviewColumns() throws Exception
  {
    return m_columns;
  }

  /**
   * Empties the result buffers so that the next construct starts from nothing.
   */
  public void clear() throws Exception
  {
    m_componentResults = null;
    m_queryResults.setLength( 0 );
    m_results.setLength( 0 );
  }

  /**
   * Only when the wizard was opened from the activity guide is the numeric model's output data
   * structure passed on to the wizard state as the output data descriptor.
   */
  public void executeHiddenSQLStatements() throws Exception
  {
    // send the CDS to the wiz state
    WizardState wizState = getWizardState();
    LaunchPoint launchPoint = wizState.getBrowserContext().getLaunchPoint();

    if( launchPoint.equals( LaunchPoint.ACTIVITY_GUIDE ) )
    {
      MissingValuesDataUsageState missingValueDataUsageState = (MissingValuesDataUsageState)getWizardState().getStep( StepType.DATA_USAGE_STEP );   
      DiscretizeDataSource oDS = missingValueDataUsageState.getNumericModel();
      ComplexDataStructure outCDS = oDS.getOutputCDS();
      ((TransformWizardState)wizState).setOutputDataDescriptor(outCDS);
    }
  }
}
