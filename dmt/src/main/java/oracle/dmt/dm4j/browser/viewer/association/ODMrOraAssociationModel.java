/*
 * Reads an association model's rules, frequent itemsets, items and summary statistics from the
 * database through the dbms_data_mining table functions, and turns the rows into rule and itemset
 * objects. For a filtered rule request, getRules(RulesFilter) turns the filter into a positional
 * argument list. getRulesQuery then wraps that list in one of three query shapes: plain, joined to
 * an attribute lookup view, or with unbinning labels from the build transform. The private
 * getRules binds the values, runs the query and regroups the rows into rules. Itemsets, items, the
 * unfiltered rules, the maximum rule length and the support/confidence range are kept in fields
 * after their first load, so later calls reuse them. Confidence and support are fractions in the
 * database and percentages at this class's interface.
 */
package oracle.dmt.dm4j.browser.viewer.association;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.datamining.JDMException;
import javax.datamining.MiningFunction;
import javax.datamining.SortOrder;
import javax.datamining.association.AssociationModel;
import javax.datamining.association.RuleComponentOption;
import javax.datamining.association.RuleProperty;
import javax.datamining.association.RulesFilter;
import javax.datamining.base.ModelDetail;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.jdm.base.OraModel;
import oracle.dmt.jdm.rbundle.OraJDMBundleKeys;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.transform.binning.OraBinningTransform;
import oracle.dmt.jdm.transform.binning.OraBinningTransformImpl;

/**
 * This class represents an association model.
 * <BR>This class extends from the base class OraModel.
 * This class implements the associationmodel interface
 */
public class ODMrOraAssociationModel extends OraModel implements AssociationModel 
{
  private Vector m_itemsets = null;      // cache of itemsets
  private Collection m_rules = null;     // cache of rules
  private boolean m_isUnbinning = false; // set when the rules query uses the unbinning labels
  
  /**
   * Cached largest rule length; zero means not yet loaded, so a failed or empty load is tried
   * again on the next call.
   */
  private int m_maxRuleLength;

  /**
   * Distinct item strings filled by getItems; null until the first load.
   */
  private HashSet m_items = null;

  /**
   * Last count read by getNumberOfItemsets; it is overwritten on each call rather than used as a
   * cache.
   */
  private int m_numberOfItemsets ;

  /**
   * Smallest rule confidence as a fraction between 0 and 1, filled by loadSupportConfidence;
   * getMinConfidence scales it to a percentage.
   */
  private double m_minConfidence ;

  private double m_maxConfidence ;

  private double m_minSupport ; 

  /**
   * Largest rule support as a fraction; a value above zero is what marks the four
   * support/confidence fields as loaded.
   */
  private double m_maxSupport ; 
  
  /**
   * Takes one bind, the model name, and returns a single count row.
   */
  private static String QRY_AR_NUM_ITEMSETS =
  "SELECT count(*) number_of_itemsets " +
  "FROM " +
  "TABLE( dbms_data_mining.get_frequent_itemsets(?) )";

  /**
   * Returns one row per item of each frequent itemset; sorting by itemset_id within equal support
   * keeps the items of one itemset adjacent, which the counting loop in getItemsets(String)
   * depends on.
   */
  private static String QRY_AR_GET_ITEMSETS =
  "SELECT t.itemset_id itemset_id, t.support support, " +
  "t.number_of_items itemset_size, i.column_value item " +
  "FROM " +
  "TABLE( dbms_data_mining.get_frequent_itemsets(?) ) t, " +
  "TABLE(t.items) i " +
  "ORDER BY support desc, itemset_id asc, column_value asc, number_of_items asc ";
  
  /**
   * {0} is replaced with the argument list built by getRules(RulesFilter); joining both nested
   * tables gives one row per antecedent-consequent pair, and NVL takes the string value or, if it
   * is null, the numeric value.
   */
  private static String QRY_AR_GET_ALL_RULES =
  "SELECT t.rule_id rule_id, t.rule_support rule_support, " +
  "t.rule_confidence rule_confidence, " +
  "ante.attribute_name ante_attr, ante.conditional_operator ante_op, " +
  "NVL(ante.attribute_str_value , ante.attribute_num_value ) ante_val, " +
  "cons.attribute_name cons_attr, cons.conditional_operator cons_op, " +
  "NVL(cons.attribute_str_value, cons.attribute_num_value) cons_val, " +      
  "ante.attribute_support ante_support, cons.attribute_support cons_support, " + 
  "ante.attribute_confidence ante_conf, cons.attribute_confidence cons_conf, " +
  "t.number_of_items rule_length " +
  "FROM TABLE( dbms_data_mining.get_association_rules({0}) ) t, " +
  "TABLE(t.antecedent) ante, " +
  "TABLE(t.consequent) cons ";
  
  /**
   * Same columns as the plain rules query, but attribute names are looked up in the view given as
   * {1}; the (+) outer joins keep attributes with no lookup row, and NVL then falls back to the
   * key itself.
   */
  private static String QRY_AR_GET_ALL_RULES_WITH_LOOKUP =
  new StringBuffer().
  append("SELECT t.rule_id rule_id, t.rule_support rule_support, t.rule_confidence ").
  append("rule_confidence, ").
  append("NVL(ante_lookup.").
  append(ActivityUtils.LOOKUP_VIEW_VALUE).
  append(" , ante_lookup.").
  append(ActivityUtils.LOOKUP_VIEW_KEY).
  append(") ante_attr, ").
  append("ante.conditional_operator ante_op, ").
  append("NVL(ante.attribute_str_value , ante.attribute_num_value ) ante_val, ").
  append("NVL(cons_lookup.").
  append(ActivityUtils.LOOKUP_VIEW_VALUE).
  append(", cons_lookup.").
  append(ActivityUtils.LOOKUP_VIEW_KEY).
  append(") cons_attr, ").
  append("cons.conditional_operator cons_op, ").
  append("NVL(cons.attribute_str_value, cons.attribute_num_value) cons_val, ").      
  append("ante.attribute_support ante_support, ").
  append("cons.attribute_support cons_support, ").
  append("ante.attribute_confidence ante_conf, ").
  append("cons.attribute_confidence cons_conf, ").
  append("t.number_of_items rule_length ").
  append("FROM TABLE( dbms_data_mining.get_association_rules({0}) ) t, ").
  append("TABLE(t.antecedent) ante, ").
  append("TABLE(t.consequent) cons, ").
  append("{1} ante_lookup,  ").
  append("{1} cons_lookup ").
  append("where ").
  append("ante_lookup.").append(ActivityUtils.LOOKUP_VIEW_KEY).append("(+) ").
  append("= ante.attribute_name ").
  append("and ").
  append("cons_lookup.").append(ActivityUtils.LOOKUP_VIEW_KEY).append("(+) ").
  append("= cons.attribute_name ").toString();

  /**
   * {0} is SQL yielding col, bin and label rows, and {1} is the rules argument list; antecedent
   * values are replaced by bin labels in ante_pred, and consequent values are replaced the same
   * way in the outer query, with the outer join on rule_id keeping consequent rows whose rule has
   * no antecedent row.
   */
  private static String QRY_AR_GET_ALL_RULES_WITH_UNBINNING =
  "WITH  " +
  " label_view as ( {0} ), " +
  " rules as ( SELECT * FROM TABLE( dbms_data_mining.get_association_rules({1}) ) ), " +
  " ante_pred as ( " +
  "   SELECT rules.rule_id rule_id, " +
  " rules.rule_support rule_support, " +
  " rules.rule_confidence rule_confidence, " +
  " ante.attribute_name ante_attr, " +
  "  ante.conditional_operator ante_op, "  +
  "  NVL( l.label, NVL(ante.attribute_str_value , ante.attribute_num_value )) ante_val, " +
  "  ante.attribute_support ante_support, " +
  " ante.attribute_confidence ante_conf, " +
  " rules.number_of_items rule_length   " +
  "   FROM rules,   " + 
  "   TABLE(rules.antecedent) ante,   " +
  "   label_view l   " +
  "   WHERE   " +
  "   ante.attribute_name = l.col (+) AND   " +
  "   (NVL(ANTE.attribute_str_value, ANTE.attribute_num_value) = l.bin (+)) " +
  "   ) " +
  "SELECT ante.*, cons.attribute_name cons_attr,  " +
  "   cons.conditional_operator cons_op,  " +
  "   NVL( l.label, NVL(cons.attribute_str_value ,cons.attribute_num_value )) cons_val,   " +
  "   cons.attribute_support cons_support,   " +
  "   cons.attribute_confidence cons_conf " +
  "FROM rules,   " +
  "   TABLE(rules.consequent) cons,   " +
  "   ANTE_PRED ante,   " +
  "   label_view l " +
  " WHERE     " +
  " rules.rule_id=ante.rule_id (+) AND   " + 
  " cons.attribute_name = l.col (+) AND   " +
  " (NVL(CONS.attribute_str_value, CONS.attribute_num_value) = l.bin (+) ) ";

  /**
   * Computes the longest antecedent plus one for the consequent; for example, a largest antecedent
   * of 3 items yields 4.
   */
  private static String QRY_AR_GET_MAX_RULE_LENGTH =
  "SELECT max(cardinality(antecedent))+1 max_rule_length " +
  "FROM TABLE( dbms_data_mining.get_association_rules(?) )";

  /**
   * Appended only by the unfiltered getRules(), so cached rules come back newest rule_id first.
   */
  private static String ORDER_BY_RULE_ID = "ORDER BY rule_id desc ";

  private static String QRY_AR_GET_ITEMS =
  "SELECT distinct i.column_value item " +
  "FROM TABLE( dbms_data_mining.get_frequent_itemsets(?) ) t, " +
  "TABLE(t.items) i";
  
  /**
   * One aggregate row over all rules; the values are fractions, not percentages.
   */
  private static String QRY_AR_MODEL_CONSTANTS =
  "SELECT max(rule_confidence) max_confidence, " +
  "min(rule_confidence) min_confidence, " +
  "max(rule_support) max_support, " +
  "min(rule_support) min_support " +
  "FROM TABLE( dbms_data_mining.get_association_rules(?) )";
  
  /**
   * {0} is the lookup view and {1} an already quoted, comma-separated value list, both inserted as
   * text rather than bound.
   */
  private static String QRY_GET_KEYS =
  "SELECT KEY FROM {0} WHERE VALUE IN ({1})";
  
   
  /**
   * Creates the association model with the given connection and model name.
   */
  public ODMrOraAssociationModel(OraConnection oraConn, String name) throws JDMException 
  {
    super(oraConn, name, MiningFunction.association );
    // Starts empty rather than null because getItemsets tests isEmpty to decide whether to load.
    m_itemsets = new Vector() ;
  }
  
  public ModelDetail getModelDetail() 
  {
    return null; 
  }
  
  public int getMaxTransactionSize() 
  {
    return 0 ;
  }
  
  public Double getAverageTransactionSize() 
  {
    return new Double( 0 ) ;
  }
  
  public long getNumberOfTransactions() 
  {
    return 0 ;
  }
  
  public int getMinAbsoluteSupport() 
  {
    return 0 ;
  }
  
  public int getMaxAbsoluteSupport() 
  {
    return 0 ;
  }
  
  
  public Double getMinConfidence() 
  {
    loadSupportConfidence();
    // Converts the stored fraction to a percentage, for example 0.35 becomes 35.0.
    return new Double( m_minConfidence * 100 ) ;
  }
  
  public Double getMaxConfidence() 
  {
    loadSupportConfidence(); 
    return new Double( m_maxConfidence * 100 ) ;
  }
  
  /**
   * Loads the confidence and support range in one query; if the query fails or finds no rule, max
   * support stays zero and the next call queries again.
   */
  void loadSupportConfidence() 
  {
    // return values if cache exists
    if( m_maxSupport > 0 ) return ;

    // init database resources
    
    Connection oConn = getDatabaseConnection();
    PreparedStatement oPstmt = null;
    ResultSet oRSet = null; 
    
    try 
    {
      oPstmt = oConn.prepareCall( QRY_AR_MODEL_CONSTANTS );
      oPstmt.setString( 1, getName() );
      oRSet = oPstmt.executeQuery();
      // Only the first row is read; the aggregates always give exactly one row, so the fields are
      // overwritten together.
      if( oRSet.next() ) 
      {
        m_maxConfidence = oRSet.getDouble("MAX_CONFIDENCE");
        m_minConfidence = oRSet.getDouble("MIN_CONFIDENCE");
        m_maxSupport = oRSet.getDouble("MAX_SUPPORT");
        m_minSupport = oRSet.getDouble("MIN_SUPPORT");
      }
    } 
    catch( SQLException ex )
    {
    }
    finally
    {
      try
      {
        if( oRSet != null ) oRSet.close();
      }
      catch( SQLException ex ) {}
      
      try
      {
        if( oPstmt != null ) oPstmt.close();
      }
      catch( SQLException ex ) {}
    }
  }
    
  /**
   * Maps the filter to arguments of get_association_rules, picks the query shape, and returns a
   * fresh collection on each call without touching the m_rules cache; the filter's minimum and
   * maximum values are percentages.
   */
  public Collection getRules(RulesFilter filter) throws JDMException
  {
    // throw exception if null
    if (filter == null)
      throw new JDMException();

    int iMaxNumRules = filter.getMaxNumberOfRules();
    
    Double minConfidence = filter.getMinValue(RuleProperty.confidence);

    Double minSupport = filter.getMinValue(RuleProperty.support);

    Double minRuleLength = filter.getMinValue(RuleProperty.length);

    Double maxRuleLength = filter.getMaxValue(RuleProperty.length);

    // set the order parameter for the select statement:

    RuleProperty[] filterOrderingConditions = filter.getOrderingConditions();

    // The literal SQL null is sent when the filter has no ordering, so the database applies its
    // default order.
    String conditionOrderingString = "null";

    if( filterOrderingConditions != null) 
    {
      SortOrder sortOrder;
      String conditionString = "";
    
      // Builds a quoted string per ordering property; for example, support descending then
      // confidence ascending yields 'RULE_SUPPORT DESC', 'RULE_CONFIDENCE ASC'.
      for( int i = 0; i < filterOrderingConditions.length; i++ )
      {
        sortOrder = filter.getOrderingCondition( filterOrderingConditions[i] );
        if( i > 0 ) conditionString += ", " ;
        if( filterOrderingConditions[i].equals( RuleProperty.support) )
        {
          conditionString += "'RULE_SUPPORT ";
        }
        else if( filterOrderingConditions[i].equals( RuleProperty.confidence ) )
        {
          conditionString += "'RULE_CONFIDENCE ";
        }
        else if( filterOrderingConditions[i].equals( RuleProperty.length) )
        {
          conditionString += "'NUMBER_OF_ITEMS ";
        }
        if( sortOrder.equals(SortOrder.ascending ) )
        {
          conditionString += "ASC'";
        }
        else
        {
          conditionString += "DESC'";
        }
      }
      // The ordering terms are passed as a string collection literal inside the SQL text, not as a
      // bind.
      conditionOrderingString =
            "DMSYS.ORA_MINING_VARCHAR2_NT(" + conditionString + ")" ;
    }
    
    // set the antecedent items
    Object[] anteItemValues =
        filter.getItems(RuleComponentOption.antecedent, true);
    
    // set the consequent items.
    Object[] consItems = filter.getItems(RuleComponentOption.consequent,
        true);

    String antecedentString = "null";
    
    if (anteItemValues != null )
    {
      if( anteItemValues.length > 0 )
      {
        // The first item is quoted as given; later items are first passed through
        // processQuotedName and trimDoubleQuotes.
        antecedentString = quoteLiteral( anteItemValues[0].toString() );
        
        for( int i = 1; i < anteItemValues.length; i++ )
        {
          String strValue = anteItemValues[i].toString();
          strValue = DM4JStringUtils.processQuotedName( strValue );
          strValue = DM4JStringUtils.trimDoubleQuotes( strValue );
          // The result is a comma-separated list of quoted literals, for example 'a', 'b''c',
          // which getKeys then wraps in a collection constructor.
          antecedentString  += ", " + quoteLiteral( strValue ) ;
        }
        
        // get the keys
        antecedentString = getKeys( antecedentString );
      }
    }


    String consequentString = "null";
    
    if (consItems != null )
    {
      if( consItems.length > 0 )
      {
        // Consequent items follow the same quoting and key lookup as the antecedent items.
        consequentString = quoteLiteral( consItems[0].toString() );
        for( int i = 1; i < consItems.length; i++ )
        {
          String strValue = consItems[i].toString();
          strValue = DM4JStringUtils.processQuotedName( strValue );
          strValue = DM4JStringUtils.trimDoubleQuotes( strValue );
          consequentString  +=  ", " + quoteLiteral( strValue ) ;
        }
        // get the keys
        consequentString = getKeys( consequentString );
      }
    }

    // The most specific filter value present picks how many arguments to send; every earlier
    // argument must then be given too, so unset ones are bound as NULL later. The third position
    // is always a literal null with no bind, which is why "?,?,null,?,?,?,?" needs only six binds.
    String strRulesFilter = "?";
    int iParams = 1;
    
    if( consItems != null )
    {
      // Consequent items force the full list, including the ordering and antecedent collections,
      // even when those are the text null.
      strRulesFilter = "?,?,null,?,?,?,?," + conditionOrderingString + "," +              
                antecedentString + "," + consequentString;
      iParams = 6;
    }
    else if (anteItemValues != null )
    {
      strRulesFilter = "?,?,null,?,?,?,?," + conditionOrderingString + "," +              
                antecedentString;  
      iParams = 6;
    }
    else if ( filterOrderingConditions != null)
    {
      strRulesFilter = "?,?,null,?,?,?,?," + conditionOrderingString ;
      iParams = 6;
    }
    else if ( maxRuleLength != null)
    {
      strRulesFilter = "?,?,null,?,?,?,?";
      iParams = 6;
    }
    else if ( minRuleLength != null)
    {
      // With only a minimum length set, for example, the list has five binds: name, rule count,
      // min confidence, min support and min length.
      strRulesFilter = "?,?,null,?,?,?";
      iParams = 5;
    }
    else if (minSupport != null )
    { 
      strRulesFilter = "?,?,null,?,?";
      iParams = 4;
    }
    else if ( minConfidence != null)
    {
      strRulesFilter = "?,?,null,?";
      iParams = 3;
    }
    else if( iMaxNumRules > 0 )
    {
      // Only the model name and rule count are sent; with no filter values at all, the single "?"
      // for the model name remains.
      strRulesFilter = "?,?";
      iParams = 2;
    }

    
    // iParams has to match the number of ? marks in strRulesFilter, because the private getRules
    // binds exactly that many values in a fixed order.
    String strQuery = getRulesQuery( strRulesFilter );
    
    return getRules(strQuery, filter, iParams);
  }
  
  /**
   * Doubles each single quote so the value can sit inside a SQL string literal; for example, ab'c
   * becomes 'ab''c'.
   */
  private static String quoteLiteral(String value)
  {
    StringBuffer sb = new StringBuffer("'");
    for( int i = 0; i < value.length(); i++ )
    {
      char c = value.charAt(i);
      if( c == '\'' ) sb.append('\'');
      sb.append(c);
    }
    sb.append('\'');
    return sb.toString();
  }

  /**
   * Chooses the query shape: a build transform takes precedence and selects the unbinning form,
   * otherwise a lookup view selects the lookup form, otherwise the plain form is used.
   */
  private String getRulesQuery(String strRulesFilter)
  {
    String strQuery = null;
    
    String lookupTable = getLookupTable();
    
    if (this.m_buildTransform != null)
    {
      try {
        // The build transform must be a binning transform; if the cast or clause building throws,
        // the trace is printed and strQuery stays null.
        OraBinningTransform buildTransform = (OraBinningTransform)m_buildTransform;
      
        String strNumericalTable = buildTransform.getNumericalBinTable();
        String strSQLUnbinning = 
          OraBinningTransformImpl.
          getUnbinningClause(buildTransform.getCategoricalBinTable(),
                             strNumericalTable);
      
        // MessageFormat substitutes the arguments as plain text, so the label SQL and the argument
        // list become part of the statement.
        strQuery = MessageFormat.format(
              QRY_AR_GET_ALL_RULES_WITH_UNBINNING,
            new String[]{strSQLUnbinning,strRulesFilter}); 
      
        // Set only after the unbinning query has been built successfully.
        m_isUnbinning = true;
      }
      catch( Exception ex )
      {
        ex.printStackTrace();
      }
    }
    else
    {
      if (lookupTable != null)
      {    
        strQuery = MessageFormat.format(QRY_AR_GET_ALL_RULES_WITH_LOOKUP,
            new String[]{strRulesFilter, lookupTable});    
      }
      else
      {
        strQuery = MessageFormat.format(QRY_AR_GET_ALL_RULES,
            new String[]{strRulesFilter});
      }
    }
    
    return strQuery;
  }

  /**
   * Binds the first iParams values in the order name, rule count, min confidence, min support, min
   * length, max length, runs the query and groups the rows into rules. Percentages from the filter
   * are divided by 100 before binding.
   */
  private Collection getRules(String strQuery,
                              RulesFilter filter,
                              int iParams) throws JDMException
  {
    int iMaxNumRules = 0;
    Double minConfidence = null;
    Double maxConfidence = null;
    Double minSupport = null;
    Double maxSupport = null;
    Double minRuleLength = null;
    Double maxRuleLength = null;
    if( filter != null )
    {
      iMaxNumRules = filter.getMaxNumberOfRules();
      maxConfidence = filter.getMaxValue(RuleProperty.confidence);
      minConfidence = filter.getMinValue(RuleProperty.confidence);

      maxSupport = filter.getMaxValue(RuleProperty.support);
      minSupport = filter.getMinValue(RuleProperty.support);

      maxRuleLength = filter.getMaxValue(RuleProperty.length);
      minRuleLength = filter.getMinValue(RuleProperty.length);
    }
    
    
    // Maximum confidence and support are applied in Java after the query; a maximum of 100 or more
    // filters nothing and skips the check.
    boolean filterResults = false;
    
    // activate postprocessing filter if needed
    if( ( (maxConfidence != null ) && maxConfidence.doubleValue() < 100.0 ) || 
        ( (maxSupport != null ) && maxSupport.doubleValue() < 100.0 ) )
    {
      filterResults = true;
    }
    
    Vector rules = new Vector();

    // iterate through all of the rules and create from each
    // rule a rule collection based on the rulesFilter

    Connection oConn = getDatabaseConnection();
    PreparedStatement oPstmt = null;
    ResultSet oRSet = null; 
    try 
    {
      
      //  now apply the filter on the select
      oPstmt = oConn.prepareStatement(strQuery);
      int iIndex = 1;
      
      // The model name is always the first bind; each later bind runs only while iIndex is still
      // within iParams.
      oPstmt.setString(iIndex++, getName());

      if (iParams >= iIndex )
      {
        if( iMaxNumRules == 0 )
        {
          // A max rule count of 0 is bound as SQL NULL rather than as zero.
          oPstmt.setNull(iIndex++, Types.NULL);
        }
        else
        {
          oPstmt.setInt(iIndex++, iMaxNumRules);  
        }
      }
      
      if (iParams >= iIndex )
      {    
        if( minConfidence == null )
        {
          oPstmt.setNull(iIndex++, Types.NULL);
        }
        else
        {
          // Converts a percentage to the stored fraction; for example, a minimum confidence of 40
          // is bound as 0.4.
          oPstmt.setDouble(iIndex++, minConfidence.doubleValue()/100);
        }
      }
      
      if (iParams >= iIndex )
      {    
        if( minSupport == null )
        {
          oPstmt.setNull(iIndex++, Types.NULL);
        }
        else
        {
          oPstmt.setDouble(iIndex++, minSupport.doubleValue()/100);
        }
      }
      
      if (iParams >= iIndex )
      {  
        if( minRuleLength == null )
        {
          oPstmt.setNull(iIndex++, Types.NULL);
        }
        else
        {
          oPstmt.setInt(iIndex++, minRuleLength.intValue());
        }
      }
      
      if (iParams >= iIndex )
      {
        if( maxRuleLength == null )
        {
          oPstmt.setNull(iIndex++, Types.NULL);
        }
        else
        {
          oPstmt.setInt(iIndex++, maxRuleLength.intValue());
        }
      }

      oRSet = oPstmt.executeQuery();
    
      // Rows of one rule must arrive next to each other; a change of rule_id starts a new rule
      // object.
      int iRuleId, iPreviousRuleId = -1;

      double supportRule;

      double confidenceRule;

      int anteAtributes, consAttributes ;
      anteAtributes = consAttributes = 0 ;
      
      // allocate the rule
      ODMrOraAssociationRule rule = null ;
      
      // allocate the itemset
      ODMrOraItemset antecedent  = null ;
      ODMrOraItemset consequent  = null ;   
      try
      {
        while ( oRSet.next() )
        {
          
          iRuleId = oRSet.getInt("rule_id");

          supportRule = oRSet.getDouble("rule_support");

          confidenceRule = oRSet.getDouble("rule_confidence");

          // The consequent is taken only from the first row of a rule; later rows of the same rule
          // add antecedent items only.
          if( iRuleId != iPreviousRuleId )
          {
            // we have a new rule
            rule = new ODMrOraAssociationRule( getConnection(),
                   iRuleId, supportRule, confidenceRule );
            
            iPreviousRuleId = iRuleId ;
            
            // get the consequent
            String cons_attr_name = oRSet.getString("cons_attr");
            String cons_op = oRSet.getString("cons_op");
            String cons_val = oRSet.getString("cons_val");
            
            // The item text is attribute, operator and value joined with no separator; for
            // example, COLOR, = and red give COLOR=red.
            String sConsequent = cons_attr_name + cons_op + cons_val;
            consequent = new ODMrOraItemset(getConnection()) ;
            consequent.addItem( sConsequent );
            rule.setConsequent( consequent );
            
            antecedent = new ODMrOraItemset( getConnection() );
            rule.setAntecedent(antecedent) ;
            
            anteAtributes = 0 ;
          }
          
          // get the antecedent
          String ante_attr_name = oRSet.getString("ante_attr");
          String ante_op = oRSet.getString("ante_op");
          String ante_val = oRSet.getString("ante_val");
          
          String sAntecedent = ante_attr_name + ante_op + ante_val;
          antecedent.addItem( sAntecedent );    
          anteAtributes ++ ;
          
          
          // The rule is complete once the number of antecedent rows read equals the row's
          // rule_length; for a rule_length of 2, the rule is kept after its second row.
          if ( anteAtributes == oRSet.getInt("rule_length") )
          {
            /*
             * Assume we have the consequent now Post Process Result Set
             */
            boolean addRule = true;
            if( filterResults )
            {
              if( maxConfidence != null )
              {
                // Rule confidence is a fraction and the filter maximum a percentage; for example,
                // a maximum of 80 keeps rules with confidence up to 0.8.
                addRule = ( confidenceRule <= ( maxConfidence.doubleValue()/100 ) );
              }
              if( addRule && maxSupport != null )
              {
                addRule = ( supportRule <= ( maxSupport.doubleValue()/100 ) );
              }
            }

            if( addRule )
            {
              rules.addElement( rule );
            }
            
            iPreviousRuleId = iRuleId;
          } // end if 
        } // end while
      } 
      catch ( SQLException sqlExp )
      {
        // report 2007 JDM error
        createException(OraJDMBundleKeys.JDM_GENERIC_ERROR, null, sqlExp,
                 "2007", new Object[]{ getName()} );
      }
    }    
    catch( SQLException ex )
    {
      // report 2007 JDM error
      createException(OraJDMBundleKeys.JDM_GENERIC_ERROR, null, ex,
          "2007", new Object[]{ getName()} );
    }
    finally
    {
      try
      {
        if( oRSet != null ) oRSet.close();
      }
      catch( SQLException ex ) {}
      
      try
      {
        if( oPstmt != null ) oPstmt.close();
      }
      catch( SQLException ex ) {}
    }

    // The collection holds only rules that reached their rule_length count and passed the post
    // filter.
    return rules;
  }  
  
  /**
   * Runs the unfiltered query once with only the model name bound and keeps the result in m_rules;
   * with no filter, no post filtering applies.
   */
  public Collection getRules() throws JDMException 
  {
    if( m_rules == null ) // cache not loaded
    {  
      m_rules = getRules( getRulesQuery( "?" ) + ORDER_BY_RULE_ID, 
                          null, 1);
    }
    return m_rules ;
  }
  
  /**
   * Loads the distinct item strings once and returns the same set on later calls.
   */
  public Collection getItems() throws JDMException 
  { 
    // check if the items are cached
    if( m_items != null ) return m_items ;
    
    // init database resources
    Connection oConn = getDatabaseConnection();
    PreparedStatement oPstmt = null;
    ResultSet oRSet = null;
     
    try 
    {
      // get the items set
      oPstmt = oConn.prepareStatement( QRY_AR_GET_ITEMS );
      oPstmt.setString( 1, getName() );
      oRSet = oPstmt.executeQuery();
      
      // The set is created before rows are read, so a model with no items caches an empty set and
      // is not queried again.
      m_items = new HashSet();
      String item ;
        
        while( oRSet.next() ) 
        {
          item = oRSet.getString( 1 );
          m_items.add( item );
        }
      } 
      catch( SQLException ex )
      {
        createException(OraJDMBundleKeys.JDM_GENERIC_ERROR, null, ex,
            "2008", new Object[]{ getName()} );
      }
      finally
      {
        try
        {
          if( oRSet != null ) oRSet.close();
        }
        catch( SQLException ex ) {}
        
        try
        {
          if( oPstmt != null ) oPstmt.close();
        }
        catch( SQLException ex ) {}
      }

    return m_items ;
  }
  
  /**
   * Passes k with a bound of 1 to the validation handler, then filters the cached itemsets by size
   * into a new collection on each call.
   */
  public Collection getItemsets( int k ) throws JDMException 
  {
    getValidationHandler().validateNumber( k, 1, "itemsetSize" ) ;
    
    // check for cache
    if( m_itemsets.isEmpty() ) // cache to be loaded
    {
      getItemsets( QRY_AR_GET_ITEMSETS ) ;
    }
    
    // return the cache
    Vector itemsets = new Vector();
    int iLevel = 0;
    ODMrOraItemset oItemset;
    for( ; iLevel < m_itemsets.size() ; ++iLevel )
    {
      oItemset = (ODMrOraItemset)m_itemsets.elementAt( iLevel );
      // Only itemsets whose item count is exactly k are returned; for example, k of 2 selects the
      // pairs.
      if( oItemset.getSize() == k )
      {
        itemsets.add( oItemset );
      }
    }
    
    return itemsets ;
  }
  
  /**
   * Returns the cache itself; an empty cache is treated as unloaded, so a model with no itemsets
   * is queried on every call.
   */
  public Collection getItemsets() throws JDMException 
  {
      
    // check for cache
    if( m_itemsets.isEmpty() ) // cache to be loaded
    {
      getItemsets( QRY_AR_GET_ITEMSETS ) ;
    }
    return m_itemsets ;
  }
  
  
  /**
   * Loads the itemsets cache from the given query.
   */
  private void getItemsets(String strQuery) throws JDMException 
  {
    // init database resources
    Connection oConn = getDatabaseConnection();
    OraConnection oraConn = getConnection();
    PreparedStatement oPstmt = null;
    ResultSet oRSet = null;
     
    try 
    {
      // get the items set
      oPstmt = oConn.prepareStatement( strQuery );
      oPstmt.setString( 1, getName() );
      oRSet = oPstmt.executeQuery();
        
      int iPrevItsetId = -1 ;
      int iItsetId ;   
      double supportItemset;
      int iItemsetSize = 0;
      int iItemCounter = 0;
      String sItem ; 
      ODMrOraItemset oItemset = null;
        
      // Rows are grouped by counting down the itemset size rather than by comparing itemset ids,
      // so items of one itemset must be adjacent, as the query's ordering gives.
      while( oRSet.next() )
      {
          // get new itemset id
        iItsetId = oRSet.getInt(1);
          
        supportItemset = oRSet.getDouble(2);
        iItemsetSize = oRSet.getInt(3) ;
        sItem = oRSet.getString(4);
          
        // a new itemset starts once all items of the previous one were read
        if( iItemCounter == 0 )
        {
          oItemset = new ODMrOraItemset( oraConn );
          oItemset.setItemsetId( iItsetId );
          oItemset.setSupport( supportItemset );
          m_itemsets.add( oItemset );
          // For a size-3 itemset the counter is set to 3, each of its three rows decrements it,
          // and when it reaches 0 the next row starts a new itemset.
          iItemCounter = iItemsetSize;
        }

        oItemset.addItem( sItem ) ;
        --iItemCounter;
       } 
     }
    catch( SQLException ex )
    {
      // report 2008 JDM error
      createException(OraJDMBundleKeys.JDM_GENERIC_ERROR, null, ex,
               "2008", new Object[]{ getName()} );
    }
    finally
    {
      try
      {
        if( oRSet != null ) oRSet.close();
      }
      catch( SQLException ex ) {}
      
      try
      {
        if( oPstmt != null ) oPstmt.close();
      }
      catch( SQLException ex ) {}
    }
  }
   
    
  /**
   * This method will return the maximum rule length of the model.
   *
   * @return the maximum length of the rules or zero in case of error
   */
  public int getMaxRuleLength()
  {
    // load max rule length from cache or from database
    if( m_maxRuleLength == 0 )
    {
      // init Database resources
      Connection oConn = getDatabaseConnection();
      PreparedStatement oPstmt = null;
      ResultSet oRSet = null;
      
      try 
      {
        // The value is the longest antecedent plus one; on a failed query, zero is kept and the
        // query is tried again on the next call.
        oPstmt = oConn.prepareStatement( QRY_AR_GET_MAX_RULE_LENGTH ) ;
        oPstmt.setString( 1, getName() );
        oRSet = oPstmt.executeQuery();
        
        if( oRSet.next() )
        {
          m_maxRuleLength = oRSet.getInt( 1 ) ;
        }
      } 
      catch( SQLException ex )
      {
        m_maxRuleLength = 0 ;
      }
      finally
      {
        try
        {
          if( oRSet != null ) oRSet.close();
        }
        catch( SQLException ex ) {}
      
        try
        {
          if( oPstmt != null ) oPstmt.close();
        }
        catch( SQLException ex ) {}
      }
    }
    return m_maxRuleLength;
  }
  
  /**
   * This method will return the number of items used to build the model
   * @return the number of items
   */
  public int getNumberOfItems()
  {
    int iItems =0;
    try
    {
      // Loads and caches the item set through getItems if needed, then returns its size; a failure
      // is reported as a runtime exception with code 2008.
      iItems = getItems().size();
    }
    catch( JDMException ex )
    {
      createRuntimeException( OraJDMBundleKeys.JDMR_RUNTIME_GENERIC_ERROR, null, ex,
                                      "2008", new Object[]{ getName()} );
    }
    
    return iItems;
  }
  
  
  /**
   * Counts itemsets in the database on every call without using the itemset cache; a failed query
   * gives zero.
   */
  public int getNumberOfItemsets()
  {
      // init database resources
      Connection oConn = getDatabaseConnection();
      PreparedStatement oPstmt = null;
      ResultSet oRSet = null; 
      
      try 
      {
        oPstmt = oConn.prepareCall( QRY_AR_NUM_ITEMSETS );
        oPstmt.setString( 1, getName() );
        oRSet = oPstmt.executeQuery();
        if( oRSet.next() ) 
        {
          m_numberOfItemsets = oRSet.getInt("NUMBER_OF_ITEMSETS");
        }
      }
      catch( SQLException ex )
      {
        m_numberOfItemsets = 0;
      }
      finally
      {
        try
        {
          if( oRSet != null ) oRSet.close();
        }
        catch( SQLException ex ) {}
        
        try
        {
          if( oPstmt != null ) oPstmt.close();
        }
        catch( SQLException ex ) {}
      }

      return m_numberOfItemsets;
  }
  
  /**
   * Get the lookup table(view) name
   *
   * @return the lookup table name
   */
  public String getLookupTable()
  {
    String lookup = null;
    Hashtable transparencyTables = null;
    try
    {
      // Asks the metadata service for this model's transparency tables and uses the entry under
      // XMAP; any exception, or no table map, gives null.
      transparencyTables = 
      DMEMetadata.getInstance().getTransparencyTables( getDatabaseConnection(),
                                                       null, getName());
      if (transparencyTables != null)
      {
        lookup = (String) transparencyTables.get("XMAP");
      }
    }
    catch (Exception exc)
    {
      lookup = null;
    }
    return lookup;
  }
  
  /**
   * get the keys for the specified items
   * @return the keys string
   */
  private String getKeys(String strItems)
  {
    // Without a lookup view, the quoted items are used unchanged as the elements of the
    // collection.
    String lookupTable = getLookupTable();
    
    if (lookupTable == null) {
      return "DMSYS.ORA_MINING_VARCHAR2_NT("+strItems+")";
    }

    Vector vResult = null;
    // Translates display values to their integer keys through the lookup view, because the rule
    // query compares items with the raw attribute names.
    String sqlStatement = MessageFormat.format(QRY_GET_KEYS, 
      new String[]{lookupTable, strItems});
    
    // get the database connection
    Connection oConn = getDatabaseConnection();  
    Statement oStmt = null;
    ResultSet oRSet = null;
    
    try
    {
      oStmt = oConn.createStatement();
      oRSet = oStmt.executeQuery(sqlStatement);
      int iItemId;

      while (oRSet.next())
      {
        iItemId = oRSet.getInt(1);
        if (vResult == null) 
          vResult = new Vector();
        
        vResult.add(new Integer(iItemId));
      }
    }
    catch (Exception exc)
    {
      // A failed lookup is treated like finding no keys, and the original items are used.
      vResult = null;
    }
    finally
    {
      try
      {
        if (oRSet != null) oRSet.close();
      }
      catch (Exception exc) {}
      
      try
      {
        if (oStmt != null) oStmt.close();
      }
      catch (Exception exc) {}
    }
        
    // If no value matched a key, the original quoted items are sent, so the filter still compares
    // the values as typed.
    if( vResult == null || vResult.isEmpty()) 
    {
      // return the input string
      return "DMSYS.ORA_MINING_VARCHAR2_NT("+strItems+")";
    }
    
    StringBuffer sbuffer = new StringBuffer();
    
    // set the keys
    for( int p = 0; p < vResult.size(); p++ )
    {
      String keyString = vResult.elementAt(p).toString();
      
      // Each key is quoted as a string, in result-set order; for example, keys 12 and 40 give
      // DMSYS.ORA_MINING_VARCHAR2_NT('12','40').
      sbuffer.append( "'" + keyString + "'" );
      
      if( p < (vResult.size() - 1) )
        sbuffer.append( "," );
    }
    
    return "DMSYS.ORA_MINING_VARCHAR2_NT("+
      sbuffer.toString()+")";
  }
    
}
