package oracle.dmt.dm4j.activity.wizard.state;

import java.util.Vector;

import javax.datamining.resource.Connection;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.StepType;

/**
 * State for the supplemental attributes page.
 */
public class SupplementalAttributesState extends WizardStepState
{
    
  // Public Constructors ------------------------------------------------------
  
  /**
   * Constructor for SupplementalAttributesState.
   * @param parentState
   * @param name
   * @param stepType
   */
  public SupplementalAttributesState(WizardState parentState, String name, StepType stepType)
  {
    super(parentState, name, stepType);
  }

  // Public Methods ----------------------------------------------------------
  
  public void load() throws Exception
  {
      loadDefaults();
  }
  
  /**
   * Loads the attribute data source of the case table. Errors while
   * loading are passed to the caller.
   * @throws Exception
   */
  private void loadDefaults() throws Exception
  {
    // Get the name of the schema 
    DataSourceState dataState = 
        (DataSourceState)getparentWizardState().getStep(ActivityStepType.DATA_STEP);
    // Schema and table come from the case table of the data step, which must already exist.
    m_schema = dataState.getCaseTable().getSchema();
    m_table = dataState.getCaseTable().getName();
    
    Connection jdmConn = null;
    // Any failure while connecting or running the data source is passed to the caller, and
    // m_supplementalDataSource keeps its previous value (null before the first success).
    try{
      jdmConn = DM4JConnectionManager.getConnection();
      
      LDSDataSource data = null;
      data = new LDSDataSource(jdmConn, m_schema, m_table); 
      data.run();
      // Assigned only after run() returns, so a failed run never replaces an earlier source.
      m_supplementalDataSource = data;
      
    }
    catch(Exception e){
      throw e;
           
    }
    finally {
      // The connection is closed on every path, and errors from close are ignored.
      try {
        if ( jdmConn != null) jdmConn.close();
      }
      catch (Exception ex) { };
    }
    
  }
  
  public void refresh() throws Exception
  {
    loadDefaults();
  }
  
  /**
   * Gets the data source for the supplemental attributes page
   * @return LDSDataSource
   */
  public LDSDataSource getSupplementalDataSource()
  {
    return m_supplementalDataSource;
  }
  
  /** 
   * Gets the column names of the selected supplemental attributes
   * @return Vector
   */
  public Vector getSupplementalAttributes()
  {
    return m_selectedAttributes;
  }
  
  /** 
   * Sets the selected supplemental attributes retrieved from the 
   * supplemental attributes page
   * @param attributes attributes to be set
   */
  public void setSupplementalAttributes(Vector attributes)
  {
     // The argument is copied, so later changes by the caller do not reach this state; a null
     // argument throws NullPointerException. The step becomes DIRTY even when the selection is
     // unchanged.
     m_selectedAttributes = new Vector(attributes);
     setState(StepStateType.DIRTY);
  }
  
  /**
   * SupplementalAttributesPage does not have validations
   */
    public void validate(Vector validations) throws Exception
    { 
    }
    
    
    
  // Private Data --------------------------------------------------------------
    
  // The schema name, table name 
  private String m_schema = null;
  private String m_table = null;
  
  // The data source containing meta information of the attributes
  private LDSDataSource m_supplementalDataSource = null;
  
  // The selected supplemental attributes
  private Vector m_selectedAttributes = null;
}
