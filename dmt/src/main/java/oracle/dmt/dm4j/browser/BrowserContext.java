/*
 * Holds the context in which something is launched from the browser: the launch point, plus either
 * the selected tree node or an activity, input data descriptor and mining object name given
 * directly. The node constructor works out a schema and one object name from a leaf selection.
 * Every other field is a plain property set by callers, such as the transactional flag, sequence
 * values, step options and validations. Unset fields stay null, except the flag, which starts
 * false, and validations, which starts as an empty vector.
 */
package oracle.dmt.dm4j.browser;

import java.util.Vector;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.tree.node.NodeData;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;

public class BrowserContext {

  //~ Instance members  ------------------------------------------------------
  private NodeData m_selectedNodeData = null;
  private LaunchPoint m_launchPoint;
  private AbstractActivity m_activity;
  private String m_schemaName = null;
  private String m_dataSourceName = null;
  private ComplexDataStructure m_inputDataDescriptor = null;
  private String m_activityName = null;
  private boolean m_isTransactional = false;
  private String m_sequenceID = null;
  private String m_sequenceAttrib = null;
  private String m_sequenceValue = null;
  private String m_miningObjectName = null;

  private AbstractStepOptions m_options = null;

  //~ Constructors  ----------------------------------------------------------
  public BrowserContext(NodeData selectedNodeData,
                        LaunchPoint launchPoint) {
    m_selectedNodeData = selectedNodeData;
    m_launchPoint = launchPoint;
    
    
    // Extract some key properties of the selection
    if (null != selectedNodeData) {
      if (selectedNodeData instanceof LeafNodeData) {
        m_schemaName = ((LeafNodeData)selectedNodeData).getSchemaName();
        
        LeafNodeData leafNodeData = (LeafNodeData)selectedNodeData;
        
        if (leafNodeData.isSchemaObject()) {
          m_dataSourceName = ((LeafNodeData)selectedNodeData).getName();          
        } else if (leafNodeData.isMiningObject()) {
          m_miningObjectName = ((LeafNodeData)selectedNodeData).getName();          
        } else if (leafNodeData.isActivityObject()) {
          m_activityName = ((LeafNodeData)selectedNodeData).getName();
        }       
      }
    }
  }
  
  /**
   *   This constructor allows the context parameters to be explicitly
   *   set from an activity.
   */
  public BrowserContext(LaunchPoint launchPoint, AbstractActivity activity, ComplexDataStructure _inputDataDescriptor, String miningObjectName) {
    m_launchPoint = launchPoint;
    m_activity = activity;
    m_inputDataDescriptor = _inputDataDescriptor;
    m_miningObjectName = miningObjectName;    
  }
  
  //~ Methods  ---------------------------------------------------------------
  public NodeData getSelectedNode() {
    return m_selectedNodeData;
  }
  
  /**
   * Returns the selection only when it is a LeafNodeData, and null for folder nodes or no
   * selection.
   */
  public LeafNodeData getSelectedLeafNode() {
    if (m_selectedNodeData != null && 
       (m_selectedNodeData instanceof LeafNodeData)) {
      return (LeafNodeData)m_selectedNodeData;
    }
    
    return null;
 }

  public String getSchemaName() {
    return m_schemaName;
  }
  
  public void setSchemaName(String schemaName) {
    m_schemaName = schemaName;
  }

  public void setDataSourceTransaction(boolean transactional) {
    m_isTransactional = transactional;
  }
  
  public boolean isDataSourceTransaction() {
    return m_isTransactional;
  }
  
  public String getDataSourceName() {
    return m_dataSourceName;
  }

  public ComplexDataStructure getInputDataDescriptor() {
    return m_inputDataDescriptor;
  }

  public void setInputDataDescriptor(ComplexDataStructure inputDataDescriptor) {
    m_inputDataDescriptor = inputDataDescriptor;
  }

  public String getActivityName() {
    return m_activityName;
  }

  /**
   * Despite the parameter name, this sets the data source name; m_schemaName is untouched.
   */
  public void setDataSourceName(String schemaName) {
    m_dataSourceName = schemaName;
  }

  public String getMiningObjectName() {
    return m_miningObjectName;
  }

  public void setMiningObjectName(String miningObjectName) {
    m_miningObjectName = miningObjectName;
  }

  public LaunchPoint getLaunchPoint() {
    return m_launchPoint;
  }

  public AbstractActivity getActivity() {
    return m_activity;
  }

  public void setSequenceID(String sequenceID) {
    this.m_sequenceID = sequenceID;
  }

  public String getSequenceID() {
    return m_sequenceID;
  }

  public void setSequenceAttribute(String sequenceAttrib) {
    this.m_sequenceAttrib = sequenceAttrib;
  }

  public String getSequenceAttribute() {
    return m_sequenceAttrib;
  }

  public void setSequenceValue(String sequenceValue) {
    this.m_sequenceValue = sequenceValue;
  }

  public String getSequenceValue() {
    return m_sequenceValue;
  }

  public void setStepOptions(AbstractStepOptions options) {
    this.m_options = options;
  }

  public AbstractStepOptions getOptions() {
    return m_options;
  }

  /**
   * Returns the stored vector itself, so a caller's changes to it show in this context.
   */
  public Vector getValidations() {
    return m_validations;
  }

  public void setValidations(Vector validations) {
    m_validations = validations;
  }

  /**
   * Initialized when the object is built even though it is declared last, so a new context always
   * starts with an empty vector until setValidations replaces it.
   */
  private Vector m_validations = new Vector();  
  
}
