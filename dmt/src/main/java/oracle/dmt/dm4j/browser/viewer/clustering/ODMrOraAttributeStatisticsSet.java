/*
 * Builds per-attribute histogram statistics for one cluster of a clustering model by querying the
 * database. When a build transform was applied, it maps histogram values back to the build data's
 * scale or labels. getStatistics picks the query from the transform type. For a normalize
 * transform, getScale decides whether the decoded query is needed. For a binning transform, the
 * lazily loaded numeric and categorical bin-column maps decide it, and getHistogramQueryDecode
 * builds the decoded SQL from the transform's table names. Fetched rows become HistogramPoint
 * objects, which are turned into intervals or categories with a parallel frequency array for
 * ODMrOraUnivariateStatistics.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.datamining.JDMException;
import javax.datamining.MiningAlgorithm;
import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.data.AttributeType;
import javax.datamining.data.CategoryProperty;
import javax.datamining.data.IntervalClosure;
import javax.datamining.data.ModelSignature;
import javax.datamining.data.SignatureAttribute;
import javax.datamining.statistics.UnivariateStatistics;

import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettings;
import oracle.dmt.jdm.clustering.OraClusteringModel;
import oracle.dmt.jdm.data.OraCategorySet;
import oracle.dmt.jdm.data.OraInterval;
import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.statistics.OraAttributeStatisticsSet;
import oracle.dmt.jdm.transform.OraTransformation;
import oracle.dmt.jdm.transform.binning.OraBinningTransform;
import oracle.dmt.jdm.transform.normalize.OraNormalizeTransform;

/**
 * Keeps the model, signature, model name, cluster id and build transform given at construction;
 * the decoding queries take their table names from that transform.
 */
public class ODMrOraAttributeStatisticsSet extends OraAttributeStatisticsSet
{
  
  /**
   * Base histogram query. {0} must be replaced by a source that yields alias a with a histogram
   * collection before the SQL can run; here it is only passed to the model's getQuery.
   */
  private static String  QRY_CLUSTER_HISTOGRAM_ATTRIBUTE = "SELECT "+
                                                            "         hg.bin_id                       hist_bin_id,"+
                                                            "         hg.lower_bound                  hist_lower_bound,"+
                                                            "         hg.upper_bound                  hist_upper_bound,"+
                                                            "         hg.label                        hist_label,"+
                                                            "         hg.count                        hist_frequency"+
                                                            " FROM (SELECT * "+                
                                                            " {0}   "+                
                                                            ",TABLE(a.histogram) hg  "+
                                                            " ORDER by hist_bin_id";
    
  /**
   * Opening of the numeric label view. last_value over the rows before the current one gives each
   * bin its previous val as lv, so for one column with val 10 in bin 1 and 20 in bin 2 the labels
   * are '[,10]' and '(10,20]', because Oracle treats a null in || as empty. It ends inside an open
   * subquery that QRY_DECODE_CLUSTER_HISTOGRAM_OC_NUM closes. It is prepended after MessageFormat
   * runs, so its single quotes stay intact.
   */
  private static String DECODE_VIEW = "WITH label_view as (  "+
                               " SELECT col, bin,  "+
                               "  Decode(bin,'1','[','(') || lv || ',' || val || ']' label "+
                               "    FROM (SELECT col, bin, last_value(val) over ( PARTITION BY col ORDER BY val rows BETWEEN unbounded preceding AND 1 preceding) lv, val ";
       
  /**
   * Order clause handed to the model's getQuery together with the base histogram query.
   */
  private static String ORDER_BY_ID =     "ORDER BY id";
  
  /**
   * k-means decoded query: label_view reads scale and shift per column from the normalization
   * table named in {0}, and each bound is mapped back as bound*scale+shift; for example, 0.5 with
   * scale 10 and shift 2 gives 7. The tripled quotes are MessageFormat escapes that come out as
   * the SQL literals '9.99EEEE' and ':', so the label reads lower:upper in scientific notation.
   * The outer join (+) keeps attributes that have no normalization row.
   */
  private static String  QRY_DECODE_CLUSTER_HISTOGRAM_KM = "WITH label_view as ( "+
                                                       " SELECT col, shift, scale "+
                                                       "    FROM {0} ) "+
                                                           "SELECT "+
                                                            " hg.attribute_name                hist_attribute_name,"+
                                                           "  hg.bin_id                        hist_bin_id,"+
                                                           "  (hg.lower_bound*l.scale)+l.shift hist_lower_bound,"+
                                                           " (hg.upper_bound*l.scale)+l.shift hist_upper_bound,"+
                                                           " (TO_NCHAR( ((hg.lower_bound*l.scale)+l.shift), '''9.99EEEE''' ) "+
                                                           "|| ''':''' || "+
                                                           "TO_NCHAR( ((hg.upper_bound*l.scale)+l.shift), '''9.99EEEE''' ) ) hist_label,"+
                                                           "  hg.count                         hist_frequency "+
                                                           " FROM (SELECT * "+
                                                           " FROM TABLE(dbms_data_mining.get_model_details_km(?, ?, ?, ?, ?, ?))) a "+
                                                           " ,TABLE(a.histogram) hg "+
                                                           " ,label_view l "+
                                                           " WHERE hg.attribute_name = l.col (+)  "+
                                                           " ORDER by hist_bin_id";
                                                           
  /**
   * Tail for numeric bin labels; it only parses after DECODE_VIEW, whose two open parentheses its
   * first line closes. The label comes from label_view for the matching column and bin, falling
   * back to the model's own label through NVL, and {0} is the numerical bin table.
   */
  private static String  QRY_DECODE_CLUSTER_HISTOGRAM_OC_NUM = "    FROM {0} ) ) "+
                                                      "SELECT "+
                                                      " hg.attribute_name               hist_attribute_name, "+
                                                      " hg.bin_id                       hist_bin_id, "+
                                                      " hg.lower_bound                  hist_lower_bound, "+
                                                      " hg.upper_bound                  hist_upper_bound, "+
                                                      "  NVL((select label from label_view l where hg.bin_id=l.bin and   l.col=hg.attribute_name), hg.label ) hist_label, "+
                                                      " hg.count                        hist_frequency "+
                                                      " FROM (SELECT * "+                
                                                      " FROM TABLE(dbms_data_mining.get_model_details_oc(?, ?, ?, ?, ?, ?))) a "+
                                                      " ,TABLE(a.histogram) hg "+
                                                      " ,label_view l "+
                                                      " WHERE hg.attribute_name = l.col AND hg.bin_id = l.bin order by hist_attribute_name, hist_bin_id ";
  
  /**
   * Categorical decode: each bin's label is the original category value val from the categorical
   * bin table in {0}, and rows are kept only where both attribute and bin match a row of that
   * table.
   */
  private static String  QRY_DECODE_CLUSTER_HISTOGRAM_OC_CAT = " WITH label_view as ( "+
                                                        "SELECT col, bin, val "+
                                                        "FROM {0} ) "+
                                                        "SELECT  hg.attribute_name               hist_attribute_name, "+
                                                        " hg.bin_id                       hist_bin_id, "+
                                                        " hg.lower_bound                  hist_lower_bound, "+
                                                        " hg.upper_bound                  hist_upper_bound, "+    
                                                        " NVL((select val from label_view l where hg.bin_id=l.bin and l.col=hg.attribute_name), l.col) hist_label, "+
                                                        " hg.count                        hist_frequency  "+
                                                        " FROM (SELECT * "+
                                                        " FROM TABLE(dbms_data_mining.get_model_details_oc(?, ?, ?, ?, ?, ?))) a "+  
                                                        " ,TABLE(a.histogram) hg "+
                                                        " ,label_view l "+
                                                        " WHERE hg.attribute_name = l.col AND hg.bin_id = l.bin order by hist_attribute_name, hist_bin_id ";
  
  /**
   * One fetched histogram row; bounds are null when the database value was NULL, and value holds
   * the bin's frequency.
   */
  class     HistogramPoint   
  {  
    int binId;       
    Double dLowerBound; 
    Double dUpperBound; 
    String label;     
    double value;    
   
    HistogramPoint(int   binId,   
                   Double    dLowerBound,   
                   Double    dUpperBound, 
                   String    label,       
                   double    value   
                   )   
    {        
      this.binId=binId;             
      this.dLowerBound=dLowerBound;  
      this.dUpperBound=dUpperBound;   
      this.label=label;  
      this.value=value;  
    }
  }     
  
  /**
   * Column aliases shared by every histogram query variant, read by name in getStatistics.
   */
  private static final String hist_bin_id = "hist_bin_id";
  private static final String hist_lower_bound = "hist_lower_bound";
  private static final String hist_upper_bound = "hist_upper_bound";
  private static final String hist_label="hist_label";
  private static final String hist_frequency = "hist_frequency";
  
  private OraTransformation m_buildTransform = null;
  /**
   * Looked up first in getStatistics; an entry found there is returned without querying.
   */
  private Hashtable m_attrStatisticsMap = new Hashtable();
  private ModelSignature m_modelSignature = null;
  private int m_clusterId = -1;
  private String m_modelName = "";
  
  private OraClusteringModel      m_model = null;
  /**
   * Column-name sets from the numerical and categorical bin tables, filled on first use by
   * isBinned; they are null until then, or when the load found nothing.
   */
  private Hashtable       m_numAttributeMap = null;
  private Hashtable       m_catAttributeMap = null;
  
    
  // constructor
  public ODMrOraAttributeStatisticsSet(OraConnection    con,
                                  OraClusteringModel    model,
                                  ModelSignature        sig,
                                  String                modelName,
                                  int                   clusterId,
                                  OraTransformation     buildTransform
                                  )
  {
    // m_modelName and m_clusterId are kept because getStatistics binds them as its first two query
    // parameters.
    super(con, sig, modelName, clusterId,"");
    m_modelSignature = sig;
    m_modelName      = modelName;
    m_clusterId      = clusterId;
    m_buildTransform = buildTransform;
    m_model          = model;
  }
  
  private boolean isCategoricallyBinned(Connection conn, String attrName)
  {
    // Loads the categorical column set only while the map is still null. Because isBinned returns
    // null for an empty table or a failed query, such a result is not remembered, and the table is
    // read again on the next call.
    if (null!=m_catAttributeMap)
      return (null!=m_catAttributeMap.get(attrName));
    else
      m_catAttributeMap = isBinned (conn, attrName, false);
    
    return (null!=m_catAttributeMap && null!=m_catAttributeMap.get(attrName));
  }
  
  private boolean isNumericallyBinned(Connection conn, String attrName)
  {
    // Same lazy load as isCategoricallyBinned, against the numerical bin table.
    if (null!=m_numAttributeMap)
      return (null!=m_numAttributeMap.get(attrName));
    else
      m_numAttributeMap = isBinned(conn, attrName, true);
    
    return (null!=m_numAttributeMap && null!=m_numAttributeMap.get(attrName));
  }
  
  // collects the column names listed in the numerical or categorical bin table
  private Hashtable isBinned(Connection conn, String attrName, boolean bIsNumerical)
  {
    // Stays null until a row is read, so an empty bin table yields null rather than an empty map.
    Hashtable binnedCols=null;
    
    // Reached only under a binning transform, where getXformTableName returns that transform's
    // numerical or categorical bin table.
    String  stmt = "SELECT distinct COL FROM "+getXformTableName(bIsNumerical);
    Statement cstmt = null;
    ResultSet rs = null;
    
    try
    {
      cstmt = conn.createStatement();
      rs    = cstmt.executeQuery(stmt);
      
      String colName = "";
      while(rs.next())
      {
        colName = rs.getString(1);
        if( null == binnedCols )
          binnedCols = new Hashtable();
        
        binnedCols.put(colName, colName);
      }
    }
    catch (Exception e)
    {
      // Any failure discards the partly filled map and returns null, which the callers read as not
      // binned.
      System.out.println(e);
      if (null != binnedCols)
      {
        binnedCols.clear();
        binnedCols = null;
      }
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
        if (cstmt != null)
          cstmt.close();
      }
      catch(Exception e){}
    }
    return binnedCols;
  }
  
  /**
   * Returns null when the query fails or yields no rows; otherwise it builds the statistics,
   * registers them through addAttributeStatistics and returns them.
   */
  public UnivariateStatistics getStatistics(String attrName) throws JDMException
  {
    //check if present already
    UnivariateStatistics statistics =
                (UnivariateStatistics) m_attrStatisticsMap.get(attrName);
    if (statistics != null)
      return statistics;

    int i = 0;
    boolean bIsBinned = false;
    String transAttrName    =   "";
    
    // The attribute type read here later decides between interval and category output.
    SignatureAttribute attr = m_modelSignature.getAttribute(attrName);
    AttributeType atype = attr.getAttributeType();

     Vector buf = new Vector();
    Connection conn = getDatabaseConnection(); 

    String qstring = "";
    // A transform that is neither a normalize nor a binning transform raises a JDMException before
    // any query runs.
    if (null != m_buildTransform)
    {
      if (m_buildTransform instanceof OraNormalizeTransform)
      {
	// A missing or zero scale for the attribute selects the plain model query; any other scale
	// selects the decoded query.
	Double dscale = getScale(conn,attrName);
	if (null==dscale)
	    qstring = m_model.getQuery(QRY_CLUSTER_HISTOGRAM_ATTRIBUTE, ORDER_BY_ID);
	else if (dscale.doubleValue()==0.0)
	    qstring = m_model.getQuery(QRY_CLUSTER_HISTOGRAM_ATTRIBUTE, ORDER_BY_ID);
	else
	    qstring = getHistogramQueryDecode(QRY_CLUSTER_HISTOGRAM_ATTRIBUTE,null,true);
      }
      else if (m_buildTransform instanceof OraBinningTransform)
      {
        // Numeric bins are checked before categorical ones. A column listed in either bin table
        // gets the decoded query and sets bIsBinned, which later forces category output built from
        // the bin labels.
        if (isNumericallyBinned(conn, attrName))
        {
          //this is binned, do specific stuff
          qstring = getHistogramQueryDecode(QRY_CLUSTER_HISTOGRAM_ATTRIBUTE,null,true);
          bIsBinned = true;
        }
	else
        {
          if (isCategoricallyBinned(conn, attrName))
          {
            qstring = getHistogramQueryDecode(QRY_CLUSTER_HISTOGRAM_ATTRIBUTE,null,false);
            bIsBinned = true;
          }
          else
	    qstring = m_model.getQuery(QRY_CLUSTER_HISTOGRAM_ATTRIBUTE, ORDER_BY_ID);
        }
      }
      else
        throw new JDMException();
    } // if m_buildTransform
    else
    {
      qstring = m_model.getQuery(QRY_CLUSTER_HISTOGRAM_ATTRIBUTE, ORDER_BY_ID);
    }

    PreparedStatement ps    = null;
    ResultSet         rs    = null;

    try
    {
      ps = conn.prepareStatement(qstring);
      
      int iIndex = 1;
      // Binds the six placeholders in order: model name, cluster id, attribute name, then the
      // fixed values 0, 1 and 0.
      ps.setString(iIndex++,m_modelName);
      ps.setInt(iIndex++,m_clusterId);
      ps.setString(iIndex++,attrName);
      ps.setInt(iIndex++,0);
      ps.setInt(iIndex++,1);
      ps.setInt(iIndex++,0);
            
      rs = ps.executeQuery();
      int binId         =   1;
      Double dLowerBound=   null;
      Double dUpperBound=   null;
      String label      =   null;
      double dHistogramFrequency=0;
      while( rs.next() )
      {
        binId     =   rs.getInt(hist_bin_id);
        dLowerBound=rs.getDouble(hist_lower_bound);
        // getDouble returns 0 for a NULL column, so wasNull is checked right after each read to
        // keep a missing bound as null instead of 0.
        if (rs.wasNull())
          dLowerBound = null;
        else
          dLowerBound = new Double(dLowerBound.doubleValue());
        
        dUpperBound=rs.getDouble(hist_upper_bound);
        if (rs.wasNull())
          dUpperBound = null;
        else
          dUpperBound = new Double(dUpperBound.doubleValue());
        
        label     = rs.getString(hist_label);
        dHistogramFrequency=rs.getDouble(hist_frequency);
	    
        buf.add( new HistogramPoint(binId,   
                                    dLowerBound,   
                                    dUpperBound, 
                                    label,       
                                    dHistogramFrequency
                                   ) );
       }
    }
    catch(SQLException sqe)
    {
      System.out.println(sqe);
      // A failed query yields null and nothing is registered; the finally block still closes the
      // result set and statement.
      return null ;
    }

    finally
    {
      try
      {
        if(rs!=null)
          rs.close();
      }
      catch(SQLException sqe){}

      try
      {
        if (ps != null)
          ps.close();
      }
      catch(SQLException sqe){}
    }

    // now create the AttributeStatistics object
    if( buf.isEmpty() )
      return statistics;
    else
    {
      // frames[i] always pairs with the i-th fetched row, in the query's row order.
      int bufsize = buf.size();
      double[]      frames = new double[bufsize];
      OraInterval[] intervals = null;
     
      // Only numeric attributes that were not decoded through bin tables become intervals. Binned
      // numeric attributes fall to the category branch, so labels such as '(10,20]' become
      // categories.
      if( true == atype.equals(AttributeType.numerical) &&
           false==bIsBinned)
      {
          intervals = new OraInterval[bufsize]; 
          for (i=0;i<bufsize;i++)
          {
	      HistogramPoint hp=((HistogramPoint)buf.elementAt(i));
	      // Each interval is closed at both ends, and a null bound becomes 0.0; for example, a
	      // NULL lower bound with upper 5 gives [0.0, 5.0].
	      intervals[i]=new OraInterval(getConnection(),
					   null!=hp.dLowerBound?hp.dLowerBound.doubleValue():0.0,
       					   null!=hp.dUpperBound?hp.dUpperBound.doubleValue():0.0,
					   IntervalClosure.closedClosed);
	      frames[i] = hp.value;
          }
          statistics = new ODMrOraUnivariateStatistics(getConnection(), attrName,
                                                       attr, intervals, frames,
                                                       bIsBinned);
      } // numeric
      else
      {
        // Categories are added in row order, so the i-th category matches frames[i].
        OraCategorySet catSet = new OraCategorySet(getConnection(),
                                                                 attr.getDataType());
        for (i=0;i<bufsize;i++)
        {
          HistogramPoint hp = ((HistogramPoint)buf.elementAt(i));
          catSet.addCategory(hp.label,CategoryProperty.valid);
          frames[i] = hp.value;
        }
        
        statistics = new ODMrOraUnivariateStatistics(getConnection(),
                                                     attrName,
                                                     attr,
                                                     catSet,
                                                     frames,
                                                     bIsBinned);
      }

      // The result is registered through the inherited addAttributeStatistics before being
      // returned.
      if (null != statistics)
        addAttributeStatistics(attrName,statistics);

      return statistics;
    } // else histogram points.
  }

 /**
  * For k-means, decoding happens only with Euclidean distance and a normalize transform; otherwise
  * queryStr and queryOrderBy go unchanged to the model's getQuery. For other algorithms, bNum
  * picks the numeric or categorical bin query, and queryStr is not used.
  */
 private String getHistogramQueryDecode(String queryStr,String queryOrderBy,boolean bNum)
 {
   String sQry=null;
   if (true==m_model.getMiningAlgorithm().equals(MiningAlgorithm.kMeans))
   {
     if (!isEucledian() || !(m_buildTransform instanceof OraNormalizeTransform))
       return m_model.getQuery(queryStr, queryOrderBy);
  
      // MessageFormat fills {0} with the normalization table and turns the tripled quotes into SQL
      // literals.
      sQry=MessageFormat.format(QRY_DECODE_CLUSTER_HISTOGRAM_KM, new String[]{getNormTableName()});
   }
   else
   {
     // On the numeric path, DECODE_VIEW is prepended after formatting, which completes the WITH
     // clause that QRY_DECODE_CLUSTER_HISTOGRAM_OC_NUM ends.
     sQry=(bNum?DECODE_VIEW:"")+MessageFormat.format(bNum?QRY_DECODE_CLUSTER_HISTOGRAM_OC_NUM:QRY_DECODE_CLUSTER_HISTOGRAM_OC_CAT, 
                                          new String[]{getXformTableName(bNum)});
     
   }
   return sQry;
 }
 
 /**
  * True only when the build settings hold k-means settings whose distance function is Euclidean.
  */
 private boolean isEucledian()
  {
    Object objAlgSettings=null;
    objAlgSettings = ((ClusteringSettings)m_model.getBuildSettings()).getAlgorithmSettings();
    if (objAlgSettings instanceof OraKMeansSettings)
    {
      if (((OraKMeansSettings)objAlgSettings).getDistanceFunction().equals(ClusteringDistanceFunction.euclidean))
        return true;
    }
    
    return false;
  }

  /**
   * Empty string unless the build transform is a normalize transform.
   */
  private String getNormTableName()
  {
    String  transTableName = ""; 
    
    if (m_buildTransform instanceof OraNormalizeTransform)
      transTableName = ((OraNormalizeTransform)m_buildTransform).getNormalizationDefinitionTable();
    
   return transTableName;
  }
  /**
   * Empty string unless the build transform is a binning transform; bNum chooses the numerical
   * over the categorical bin table.
   */
  private String getXformTableName(boolean bNum)
  {
    if (!(m_buildTransform instanceof OraBinningTransform)) 
      return "";
    
    return bNum?((OraBinningTransform)m_buildTransform).getNumericalBinTable():((OraBinningTransform)m_buildTransform).getCategoricalBinTable();
  }
    
  /**
   * Reads SCALE for the attribute from the normalization definition table, matching COL against
   * the upper-cased name, so 'age' is looked up as 'AGE'. Returns null when no row matches or
   * anything fails, including a build transform that is not a normalize transform; getStatistics
   * treats null like a zero scale.
   */
  public Double getScale(Connection sCon, String attrName) throws JDMException
  {
    BigDecimal dscale = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      // fetch the attribute's scale
      String stmt = "select SCALE from "+((OraNormalizeTransform)m_buildTransform).getNormalizationDefinitionTable()
                    +" where COL = ?";
      pstmt = sCon.prepareCall(stmt);
      pstmt.setString(1, attrName.toUpperCase());
      rs    = pstmt.executeQuery();
      if (rs.next())
	dscale=rs.getBigDecimal(1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if(rs!=null)
          rs.close();
      }
      catch(SQLException sqe){}

      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch(SQLException sqe){}
    }
    
    // Converted to Double so getStatistics can compare it with 0.0.
    return (null!=dscale?new Double(dscale.doubleValue()):null);
  }
  
}
