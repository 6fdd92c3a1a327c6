/*
 * Builds a report that lists a mining model's association rules, one row per rule, by querying
 * dbms_data_mining.get_association_rules. It flattens the antecedent and consequent item names to
 * text. The constructor fills the inherited parallel vectors with this one definition.
 */
package oracle.dmt.dm4j.integrator.disco.report;

import java.sql.SQLException;
import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.jdm.resource.OraConnection;

public class AssociationRulesReport extends DiscoReport
{
  private Connection m_dmeConn = null;
  private String m_dmObjName = null;
  /**
   * substr from position 17 drops the leading 16-character <ATTRIBUTE_NAME> tag. Each inner
   * closing/opening tag pair then becomes ', ' and the last closing tag is removed, so items X and
   * Y yield 'X, Y'.
   */
  private static final String QRY_AR = (new StringBuffer(
  "SELECT AR.rule_id RULE_ID ")).
                append(", replace(replace(substr(extract(xmlelement(\"A\", AR.antecedent),'/A/DM_PREDICATES/DM_PREDICATE/ATTRIBUTE_NAME').getstringval(),17), '</ATTRIBUTE_NAME><ATTRIBUTE_NAME>',', '), '</ATTRIBUTE_NAME>', '') RULE_ANTECEDENT_ITEMS").
                append(", extractvalue(xmlelement(\"C\", AR.consequent), '/C/DM_PREDICATES/DM_PREDICATE/ATTRIBUTE_NAME') RULE_CONSEQUENT_ITEMS").
                append(", ar.rule_support RULE_SUPPORT, ar.rule_confidence RULE_CONFIDENCE, ar.number_of_items RULE_LENGTH").
                append(" FROM TABLE(dbms_data_mining.get_association_rules('MODEL_NAME')) AR ").
                toString();

  public AssociationRulesReport(Connection a_dmeConn, 
                                String     a_dmObjName,
                                Vector     a_reportTableNames,
                                Vector     a_objDescription,
                                Vector     a_GWObjectTypes,
                                Vector     a_gwObjCreateFlags)
    throws SQLException
  {
    super(((OraConnection)a_dmeConn).getDatabaseConnection());

    m_dmeConn = a_dmeConn;
    m_dmObjName =  a_dmObjName;
    m_reportTableNames = a_reportTableNames;
    m_reportGWObjectNames = m_reportTableNames;
    m_GWObjectTypes = a_GWObjectTypes;
    m_objDescription = a_objDescription;
    m_gwObjCreateFlags = a_gwObjCreateFlags;
    
    m_reportTableDefinitions = new Vector();
    // The model name sits inside a quoted SQL literal, so its single quotes are doubled: A'B
    // becomes A''B.
    m_reportTableDefinitions.add(QRY_AR.replace("MODEL_NAME", m_dmObjName.replace("'", "''")));
  }
};
