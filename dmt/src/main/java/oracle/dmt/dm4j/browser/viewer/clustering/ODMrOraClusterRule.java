/*
 * Chooses the SQL used to read a cluster's rule antecedent and consequent, and loads each as a
 * predicate on first request through the inherited getPredicate. A model type of 0 takes the
 * k-means queries, and any other value takes the OC ones. For the antecedent of Euclidean type-0
 * models, and for both predicates of other types, a set transform adds a label_view WITH clause
 * built from its tables. That clause is prepended to a decoding query, so values come back on the
 * original scale or as original labels.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import javax.datamining.JDMException;
import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;
import javax.datamining.rule.Predicate;

import oracle.dmt.jdm.resource.OraConnection;
import oracle.dmt.jdm.rule.OraClusterRule;
import oracle.dmt.jdm.rule.OraPredicate;
import oracle.dmt.jdm.transform.OraTransformation;
import oracle.dmt.jdm.transform.binning.OraBinningTransform;
import oracle.dmt.jdm.transform.binning.OraBinningTransformImpl;
import oracle.dmt.jdm.transform.normalize.OraNormalizeTransform;
import oracle.dmt.jdm.transform.normalize.OraNormalizeTransformImpl;

public class ODMrOraClusterRule extends OraClusterRule
{
  /**
   * Needs a preceding WITH clause that defines label_view with col, scale and shift. String values
   * pass through, and numeric values are mapped back as value*scale+shift; for example, 0.3 with
   * scale 100 and shift 10 gives 40. The outer join keeps antecedent items of attributes absent
   * from label_view, and only the first two function arguments are placeholders.
   */
  protected static String   QRY_DECODE_RULE_ANTECEDENT_KM = 
                            "SELECT "+
                            "    rl_ant.attribute_name           attribute_name,"+
                            "    rl_ant.conditional_operator     cond_op,"+
                            "    Nvl(rl_ant.attribute_str_value, (rl_ant.attribute_num_value*l.scale)+l.shift) predictor_val" +
                            " FROM (SELECT * "+
                            "  FROM TABLE(dbms_data_mining.get_model_details_km(?,?,null,0,0,2))) a, "+
                            "   TABLE(a.rule.antecedent) rl_ant, "+
                            "   label_view l "+
                            "   WHERE rl_ant.attribute_name = l.col(+) "+
                            " ORDER BY attribute_name, cond_op, predictor_val";
  
  
  // constructor
  public ODMrOraClusterRule(OraConnection oCon, 
			String modelName,
			int modelType, 
			int clusterId, 
			int noOfCases, double support,
			double confidence, 
                        OraTransformation transform, 
			ClusteringDistanceFunction distFunc)
	throws JDMException
    {
    super( oCon, modelName, modelType, clusterId, noOfCases, support, confidence,
			   transform, distFunc);
    }

  /**
   * Returns the stored predicate once loaded; a failed load leaves it null, so a later call
   * queries again. For a non-zero model type with a transform, the transform is cast to a binning
   * transform, and its two bin tables build label_view.
   */
  public Predicate getConsequent()
    {   
      if ( m_consequent != null ) 
	return m_consequent;

      String sQuery=null;
      if (m_modelType==0)
      {
	sQuery=QRY_RULE_CONSEQUENT_KM;
      }
    
      if (m_modelType!=0)
      {
	if (null==m_Transform)
	  sQuery=QRY_RULE_CONSEQUENT_OC;
	else
	{
	  String sWith=OraBinningTransformImpl.getUnbinningClause(((OraBinningTransform)m_Transform).getCategoricalBinTable(),
								  ((OraBinningTransform)m_Transform).getNumericalBinTable());
	  sQuery="WITH label_view AS ( "+sWith+" ) "+QRY_DECODE_RULE_CONSEQUENT_OC;
	}
      }
    
      try
      {
	m_consequent = (OraPredicate) getPredicate(sQuery);
      }
      catch ( Exception e ) { System.out.println(e); }

      return m_consequent;
    }

    /**
     * For type 0, only Euclidean distance uses the normalization decode, and other distance
     * functions ignore the transform. Non-zero types decode through the bin tables as in
     * getConsequent. The result is stored, and a failed load leaves it null for a later retry.
     */
    public Predicate getAntecedent() 
    {
      if ( m_antecedent != null ) 
	return m_antecedent;

      String sQuery = null;
      if (m_modelType == 0)
      {
	if (m_distanceFunction.equals(ClusteringDistanceFunction.euclidean))
	{
	  if (null==m_Transform)
	    sQuery=QRY_RULE_ANTECEDENT_KM;
	  else
	  {
	      String sWith=OraNormalizeTransformImpl.getUnnormalizeClause(((OraNormalizeTransform)m_Transform).getNormalizationDefinitionTable());
            sQuery="WITH label_view AS ( "+sWith+" ) "+QRY_DECODE_RULE_ANTECEDENT_KM;
	  }
	}
	else
	{
	  sQuery=QRY_RULE_ANTECEDENT_KM;
	}
      }
      
      if (m_modelType != 0)    
      {
	if (null==m_Transform)
	  sQuery=QRY_RULE_ANTECEDENT_OC;
	else
	{
	  String sWith=OraBinningTransformImpl.getUnbinningClause(((OraBinningTransform)m_Transform).getCategoricalBinTable(),
							((OraBinningTransform)m_Transform).getNumericalBinTable());
	  sQuery="WITH label_view AS ( "+sWith+" ) "+QRY_DECODE_RULE_ANTECEDENT_OC;
	}
      }
    
      try
      {
	m_antecedent = (OraPredicate)  getPredicate(sQuery);
      }
      catch ( Exception e ) { System.out.println(e); }

      return m_antecedent;
    }
  
}
