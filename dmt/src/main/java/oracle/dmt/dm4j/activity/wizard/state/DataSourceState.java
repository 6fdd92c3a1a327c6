package oracle.dmt.dm4j.activity.wizard.state;

import java.awt.Component;
import java.sql.Connection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.datamining.MiningObject;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.datamining.supervised.regression.RegressionModel;
import javax.swing.JOptionPane;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.BuildActivityWizard;
import oracle.dmt.dm4j.activity.wizard.steps.ActivityStepType;
import oracle.dmt.dm4j.activity.wizard.steps.SupplementalsTableModel;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.datasources.TableColumnsDataSource;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.steps.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.DataStateError;

/**
 * Acts as the model for the Activity browser's Tables wizard page.  
 * Retrieves the list of schema and table names from the database.  The selections made
 * by users are stored.  If the browser context supplies a data source name, it is used as
 * the selected table; when the activity was launched from a context menu the data page
 * may then be hidden.
 * 
 * <p> The class implements the overriden methods of DataState that provide support for validation.
 * It determines that the schema name and table name are valid and that at least one column
 * has been selected.  It sets the state of this step to validated, or to dirty if any of the
 * validation tests fail.  
 *
 */

public class DataSourceState extends DataState
{

  // Data members
  private StringBuffer _schemaName = new StringBuffer( 0 );
  /**
   * The buffers start empty, so the getters return "" and never null before anything is selected.
   */
  private StringBuffer _tableName = new StringBuffer( 0 );
  private StringBuffer _tableComment = new StringBuffer( 0 );
  private Vector       _schemaNames = new Vector();
  private Vector       _tableNames = new Vector();
  private Table        _caseTable = null;
  
  // Data members only used in apply exchange location
  private Vector 	   _applyTables = null;
  private Vector 	   _supplementalTables = null;

  private TableColumnsDataSource m_columnsDataSource;

  /**
   * Defaults to true. Only the four-argument constructor can turn hiding off.
   */
  private boolean m_hidePage = true; // Whether to hide page when dataSourceName

  /**
   * Constructs the Tables step state.
   *
   * @param parentWizardState 
   * @param pageID
   * @param stateType
   */
  public DataSourceState( WizardState parentWizardState, 
                          String pageID,
                          StepType stateType )
  {
    super( parentWizardState, pageID, stateType );
  }

  /**
   * With hidePage false the data page stays visible even when the browser context supplies the
   * table.
   */
  public DataSourceState( WizardState parentWizardState, 
                          String pageID,
                          StepType stateType,
                          boolean hidePage)
  {
    super( parentWizardState, pageID, stateType );
    m_hidePage = hidePage;
  }

  /**
   * Returns the tables the user wants to apply the model against.
   * 
   * @return 
   */
  public Vector getApplyTables()
  {
    return _applyTables;
  }

  /**
   * Returns the tables that can be selected for use as 
   * supplemental data.
   * 
   * @return vector of tables.
   */
  public Vector getSupplementalTables()
  {
    return _supplementalTables;
  }

  /**
   * If the wizard is an instance of BuildActivityWizard then set the state of the related 
   * tables step to dirty, and have the data usage step rebuilt from the new case table.
   */
  public void invalidateActivityState()
  {
    WizardState parentWizardState = getparentWizardState();
    if (parentWizardState instanceof BuildActivityWizardState)
    {
      ((RelatedDataSourceState)parentWizardState.getStep(ActivityStepType.RELATED_TABLES_STEP)).setState( StepStateType.DIRTY );
      ((RelatedDataSourceState)parentWizardState.getStep(ActivityStepType.RELATED_TABLES_STEP)).invalidateDataUsageState();
    }
  }

  /**
   * This method combines tests for the completeness of the step.  It tests that the 
   * schema name and table name are valid and that one or more columns have been selected.
   * Sets the state of this step to validated if no validation errors are encountered,
   * and stores the case table of the columns data source.
   * 
   * @param validations
   * @throws Exception
   */
  public void validate( Vector validations )
    throws Exception
  {
    // Each check runs only while the vector is still empty. The table name is checked only for a
    // known schema, and columns only for a known table. An entry already in the incoming vector
    // also skips the later checks.
    validateSchemaName( validations );
    if ( validations.isEmpty())
      validateTableName( validations );
    if ( validations.isEmpty())
      validateSelectedColumns( validations );

    if (!ValidationUtil.validationsContainsErrors(validations))
      setState( StepStateType.VALIDATED );
    else
      setState( StepStateType.DIRTY );
      
    // The case table is stored whether or not validation passed. It comes from the columns data
    // source, so that source must have been loaded by load or loadColumnsDataSource first.
    setCaseTable(m_columnsDataSource.getTable());
  }
  
  /**
   * Sets the case table that was selected by the user.
   * @param table 
   */
  protected void setCaseTable(Table table)
  {
    _caseTable = table;
  }
    
  /** 
   * Get a reference to the case table that the user has selected.
   * @return an object descibing the table. 
   */
  public Table getCaseTable()
  {
    return _caseTable;
  }
  
  /**
   * Test that at least one column has been selected.
   * @param validations 
   */
  protected void validateSelectedColumns( Vector validations )
  {
    // look in the columns data source to see if any column is visible
    boolean oneSelected = false;                                               
    Map attributes = m_columnsDataSource.getAllAttributes();
    for( Iterator i = attributes.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry e = (Map.Entry)i.next();
      // A visible column counts as selected. An empty attribute map gives the no-columns error.
      if (((Column)e.getValue()).getIsVisible()) {
        oneSelected = true;
        break;
      }
    }

    if (!oneSelected)
    {
      // add error
      try {
      validations.add(new StateValidation( DataStateError.DATA_NO_COLUMNS_SELECTED));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  
  /**
   * Refreshes this step.
   * @throws java.lang.Exception 
   */
  public void refresh() throws Exception
  {
    load();
  }
  
  /**
   * Runs a thread that loads the schema names, the default selections and the columns
   * data source while a progress bar is shown, then marks this step as loaded. 
   * @throws java.lang.Exception 
   */
  public void load()
    throws Exception
  {
    // Load Columns DataSource with the current schema and table name
    DataSourceLoadThread loaderThread = new DataSourceLoadThread();
    ProgressBar progBar = new ProgressBar( BrowserFrame.getMainFrame(), DM4JResourceUtilities.getActivityUIString("DATA_SOURCE_EXTRACT_DIALOG_TITLE"),
                                           loaderThread, true );

    loaderThread.setProgressBar( progBar );
    progBar.start( DM4JResourceUtilities.getActivityUIString("DATA_SOURCE_EXTRACT_DESCRIPTION"), null );

    // check for errors
    if ( loaderThread.getException() != null )
    {
      throw loaderThread.getException();  
    }
    setState( StepStateType.LOADED );

  }
  
  /*
   * Loads the schema names, default selections and the columns data source.
   */
  class DataSourceLoadThread extends LongRunningProcess
  {
    public void run()
    {
      try
      {
        
        // Load SchemaNames from DB
        loadSchemaNames();

        // Load SelectedSchemaName
        loadDefaultSelectedSchemaName();
        
        // Load DefaultSelectedTableName - load columns data source
        // This will get the case table
        loadDefaultSelectedTableName();
        
        // Now get the columns data source
        loadColumnsDataSource(null);
      }
      catch ( Exception e )
      {
        setException( e );
      }
      finally
      {
        getProgressBar().setDoneStatus();
      }
    }  
  }

  /**
   * Retrieves a vector of schema names that are accessible to the user from the connection 
   * associated with this step. 
   * 
   * @throws java.lang.Exception 
   */
  protected void loadSchemaNames()
    throws Exception 
  {
    _schemaNames = DatabaseMetadata.getAccessibleSchemas( getparentWizardState().getConnection() );   
  }
  
  /**
   * Sets default selected schema name.
   * @throws java.lang.Exception 
   */
  protected void loadDefaultSelectedSchemaName()
    throws Exception
  {
    // Let's see if we can find the default schema
    if (_schemaNames.isEmpty())
      return;

    BrowserContext dmBrowserContext = getparentWizardState().getBrowserContext();

    // Set Selected Schema Name
    if (getparentWizardState().getBrowserContext().getSchemaName() != null)
      setSelectedSchemaName((getparentWizardState().getBrowserContext()).getSchemaName());
    else
      // No schema in the browser context, so use the connected user's schema
      setSelectedSchemaName(DM4JConnectionManager.getUser());
  }

  /**
   * Retrieves a vector of user-accessible table names from the schema name associated with this 
   * step.
   * @throws java.lang.Exception 
   */
  protected void loadTableNames()
    throws Exception
  {
    _tableNames = DatabaseMetadata.getAccessableTablesAndViews( getparentWizardState().getConnection(), _schemaName.toString() ) ;
  }
  
  /**
   * Attempts to set the selected table name.  If none is available it sets the value to empty.
   * @throws java.lang.Exception 
   */
  protected void loadDefaultSelectedTableName()
    throws Exception
  {
    // Open DataSource
    if (_tableNames.isEmpty()) 
    {
      setSelectedTableName("");
    } 
    else 
    {
      // Let's see if we can find the default Table
      if (getparentWizardState().getBrowserContext().getDataSourceName() != null)
      {
        // The browser context name is taken even if it is not in _tableNames. validateTableName
        // reports it later as TABLE_NOT_IN_DB.
        setSelectedTableName(getparentWizardState().getBrowserContext().getDataSourceName());
        // The page is hidden only when hiding was not turned off in the constructor and the
        // activity came from a context menu.
        if (m_hidePage && getparentWizardState().getBrowserContext().getLaunchPoint().equals( LaunchPoint.CONTEXT_MENU ))
            enablePage(false);
      } 
      else 
      {
        // Use the first table name in the list if no defaults
        setSelectedTableName((String)_tableNames.firstElement());
      }
    }
  }

  public void loadColumnsDataSource(final Component parent)
    throws Exception
  {
    // Cleared first, so a failed load leaves no columns data source rather than the one for the
    // previous table.
    m_columnsDataSource = null;
    class LoadDataSourceThread extends LongRunningProcess
    {
      private boolean _hasUI = false;

      LoadDataSourceThread(boolean hasUI)
      {
        _hasUI = hasUI;
      }
      public void run()
      {
        try
        {
          Connection conn = DM4JConnectionManager.getDbConnection();
          m_columnsDataSource = 
            new TableColumnsDataSource(conn, _schemaName.toString(), _tableName.toString() );
          
          // The data source is run on its own thread and joined, so its columns are loaded before
          // the progress bar is marked done.
          Thread thread = new Thread( m_columnsDataSource );
          thread.start();  
          thread.join();  
          
          // A progress bar is attached only when a parent component was given. Without one there
          // is nothing to mark done.
          if (_hasUI)
            getProgressBar().setDoneStatus();
        }
        catch( Exception ex) {    
          setException(ex);          
          if (_hasUI)
            getProgressBar().setDoneStatus();
        }
      }
    }
      
    LoadDataSourceThread loadDSThread = new LoadDataSourceThread(parent != null);
   
    if( parent != null )
    {
      ProgressBar progBar = 
        new ProgressBar( parent, "Getting Table Details", loadDSThread, true );

      loadDSThread.setProgressBar( progBar );
      progBar.start( "", null );
            
      if( loadDSThread.getException() != null )
      {
        JOptionPane.showMessageDialog(parent, "Unable to get table information" , 
                                      DM4JVersion.getFullBrowserName(),
                                      JOptionPane.ERROR_MESSAGE);
        throw loadDSThread.getException();
      }
      
      // a cancel without an exception is not handled
      if( progBar.hasUserCancelled() )
      {
      }
    }
    else
    {
      // Without a parent no dialog is shown. This call waits for the loader on a plain thread
      // instead, and a failure is thrown to the caller.
      Thread t = new Thread( loadDSThread );
      t.start();
      t.join();
      if( loadDSThread.getException() != null )
        throw loadDSThread.getException();
    }
  }
  
  /**
   * @return a copy of the vector containing the schema names.
   */
  public Vector getSchemaNames()
  {
    // The copy is shallow. Callers can change the returned vector without touching the loaded
    // list, but its elements are shared.
    return (Vector)_schemaNames.clone();
  }

  /**
   * @return a copy of the vector containing table names. 
   */
  public Vector getTableNames()
  {
    return (Vector)_tableNames.clone();
  }

  /**
   * @return a reference to the name of the schema that has been selected. 
   */
  public String getSelectedSchemaName()
  {
    return _schemaName.toString();
  }

  /**
   * @param schemaName - the name of the schema. 
   * @throws Exception 
   */
  public void setSelectedSchemaName(String schemaName)
    throws Exception
  {
    // A null name or the current name does nothing. Any real change moves a VALIDATED step back to
    // DIRTY so it will be checked again.
    if ((schemaName != null) && ! schemaName.equals(_schemaName.toString()))
    {
      if ( getState() == StepStateType.VALIDATED )
          setState( StepStateType.DIRTY );

      _schemaName = new StringBuffer(schemaName);

      // The new schema must be stored before this call, because loadTableNames reads _schemaName.
      // Choosing the default table then calls setSelectedTableName, which loads that table's
      // comment and columns. A default of the same name is another table of the new schema, so
      // its comment and columns are loaded here.
      String tableName = _tableName.toString();
      loadTableNames();
      loadDefaultSelectedTableName();
      if (tableName.equals(_tableName.toString()))
      {
        loadTableComment();
        loadColumnNames();
      }
    }
  }
  
  /**
   * @return the columns data source for this table.
   */
  public TableColumnsDataSource getTableColumnsDataSource()
  {
    return m_columnsDataSource;
  }
  
  /**
   *
   * @return the table name
   */
  public String getSelectedTableName()
  {
    return _tableName.toString();
  }

  /**
   * @return the table comment. 
   */
  public String getSelectedTableComment()
  {
    return _tableComment.toString();
  }
  
  /**
   * 
   * @param tableName 
   * @throws java.lang.Exception 
   */
  public void setSelectedTableName(String tableName)
    throws Exception
  {
    // Null or an unchanged name does nothing. Setting "" while the name is already "" also leaves
    // the comment and columns as they are.
    if ((tableName != null) && ! tableName.equals(_tableName.toString()))
    {

      if ( getState() == StepStateType.VALIDATED )
          setState( StepStateType.DIRTY );

      _tableName = new StringBuffer(tableName);
      loadTableComment();
      loadColumnNames();
    }
  }
  
  
  private void loadTableComment()
    throws Exception
  {
    // The comment is read for the schema that is selected when the table name changes.
    _tableComment = new StringBuffer( DatabaseMetadata.getTableComment( getparentWizardState().getConnection(), _schemaName.toString(), _tableName.toString()) );
  }
  

  /**
   * Determines if the schema name is in the list of valid schema names.  If it is not, it creates
   * a new state validation with the data state error type SCHEMA_NOT_IN_DB and adds it to the 
   * validations vector.
   * 
   * @param validations a vector of state validations.
   * @throws java.lang.Exception 
   */
  protected void validateSchemaName( Vector validations )
    throws Exception
  {
    String schemaName = _schemaName.toString();
    if ( !isSchemaNameValid( schemaName ))
    {
      String[] arguments = {schemaName};
      validations.add(new StateValidation( DataStateError.SCHEMA_NOT_IN_DB, arguments ));
    }
  }
  
  /**
   * Determines if the table name is in the list of valid table names.  If it is not, it creates
   * a new state validation with the data state error type TABLE_NOT_IN_DB and adds it to the 
   * validations vector.
   * 
   * @param validations a vector of state validations.
   * @throws java.lang.Exception 
   */
  protected void validateTableName( Vector validations )
    throws Exception
  {
    String tableName = _tableName.toString();

    if ( !isTableNameValid( tableName ))
    {
      String[] arguments = {tableName};
      validations.add(new StateValidation( DataStateError.TABLE_NOT_IN_DB, arguments ));
    }
  }
  
  /**
   * Performs processing required after validation of the step.
   * 
   * @param validations - incoming and outgoing
   * @throws Exception
   * @return boolean indicating whether the wizard processing can continue.
   */
  public boolean postValidate( Vector validations )
    throws Exception
  {
   boolean canContinue = true;

    WizardState parentWizardState = getparentWizardState();
    if (parentWizardState instanceof BuildActivityWizardState)
    {
   
      // Now, load case data
      BuildActivityWizard buildActivityWizard = (BuildActivityWizard)getparentWizardState().getWizard();

      // If we do not have the RelateDataSourcePage, then we need to get the 
      // statsDataSource from the Case Table.
      if( !buildActivityWizard.getRelatedDataSourcePage().isVisible() )
      {
        DataUsageState dataUsageState = 
            ((DataUsageState)((BuildActivityWizardState)getparentWizardState()).getStep( ActivityStepType.DATA_USAGE_STEP ) );

          // everything comes from the case table
          Vector caseTables = new Vector();
          caseTables.add( _caseTable );

          dataUsageState.setStatsDataSource( dataUsageState.createHeuristicsDataSource( buildActivityWizard.getDataUsagePage().getInteractiveArea(), caseTables ) ); 
      }
    } 
    else if (parentWizardState instanceof TestActivityWizardState)
    {
      // Set the target values
      class TargetValuesThread extends LongRunningProcess
      {


        public void run()
        {

          // Get data we need for loadTargetValues method
          ChooseBuildActivityState chooseBuildActivityState = 
                  ((ChooseBuildActivityState)((TestActivityWizardState)getparentWizardState()).getStep( ActivityStepType.ACTIVITY_STEP));
          String targetName = null;
          // The target name stays null when the model is neither a classification nor a regression
          // model.
          MiningObject model = chooseBuildActivityState.getMiningModel();
          if (model instanceof ClassificationModel) {
            targetName = ((ClassificationModel)model).getTargetAttributeName();
          }
          else if (model instanceof RegressionModel) {
            targetName = ((RegressionModel)model).getTargetAttributeName();
          }

          String schemaName = getSelectedSchemaName();
          String tableName = getSelectedTableName();
          
          javax.datamining.resource.Connection dmeConn = null;
          try
          {
            // A data mining connection, separate from the JDBC connection used for the column
            // details.
            dmeConn = DM4JConnectionManager.getConnection();
            TargetValueDataSource targetValueDataSource = 
              new TargetValueDataSource( dmeConn, schemaName, tableName, targetName);
            // run is called directly, so the target values are complete before they are handed to
            // the target value step.
            targetValueDataSource.run();

            ((TargetValueState)getparentWizardState().getStep( ActivityStepType.TARGET_VALUE_STEP )).setTargetValues( targetValueDataSource );
          }
          catch ( Exception e )
          {
            setException(e);
          }
          finally
          {
            try { // close connection
              dmeConn.close();
            } catch( Exception ignore ) {
            }

            getProgressBar().setDoneStatus();
          }
        }
      }

      TargetValuesThread targetValuesThread = new TargetValuesThread();
      ProgressBar progBar = new ProgressBar( BrowserFrame.getMainFrame(), DM4JResourceUtilities.getActivityUIString("TARGET_VALUE_EXTRACT_DIALOG_TITLE"),
                                             targetValuesThread, true );

      targetValuesThread.setProgressBar( progBar );
      progBar.start( DM4JResourceUtilities.getActivityUIString("TARGET_VALUE_EXTRACT_DESCRIPTION"), null );

      // check for errors
      if ( targetValuesThread.getException() != null )
      {
        throw targetValuesThread.getException();  
      }
    } else if (parentWizardState instanceof ApplyActivityWizardState) {
      
      SupplementalsState supplementalsState = (SupplementalsState)((ApplyActivityWizardState) getparentWizardState()).getStep( ActivityStepType.SUPPLEMENTALS_STEP );

      final Integer defaultPage1 = new Integer(1);

      class GetTablesThread extends LongRunningProcess
      {
        Vector _suppTables = new Vector();
        Vector _applTables = new Vector();

        public Vector getSupplementalTables()
        {        
          return _suppTables;
        }

        public Vector getApplyTables()
        {        
          return _applTables;
        }

        public void run()
        {
          Connection dbConn = null;
          try
          {
              // A JDBC connection is taken for this lookup alone and closed in the finally block.
              dbConn = DM4JConnectionManager.getDbConnection();
              // The table to apply against is the case table chosen on this page.
              Table applTable = _caseTable;
              _applTables.add(applTable);

              // The supplemental candidate is a fresh descriptor of that same table with every
              // input cleared, so no column starts out selected.
              Table suppTable = ActivityUtils.getTableDescriptor( dbConn, applTable.getSchema(), applTable.getName());
              suppTable.clearAllInputs();
              _suppTables.add(suppTable);
          }
          catch ( Exception e )
          {
              setException(e);
          }
          finally
          {
            try // close connection
            {
              dbConn.close();
            } 
            catch( Exception ignore )
            {
            }
            getProgressBar().setDoneStatus();
          }
        }
      }

      GetTablesThread getTablesThread = new GetTablesThread();
      ProgressBar progBar = new ProgressBar( BrowserFrame.getMainFrame(), DM4JResourceUtilities.getActivityUIString("APPLY_SUPPLEMENTALS_PROGRESS_TEXT"),
                                             getTablesThread, true );

      getTablesThread.setProgressBar( progBar );
      progBar.start( DM4JResourceUtilities.getActivityUIString("TARGET_VALUE_EXTRACT_DESCRIPTION"), null );

      // check for errors
      if ( getTablesThread.getException() != null )
      {
        throw getTablesThread.getException();  
      }
      
      // These stay null until an apply wizard has passed this step.
      _supplementalTables = getTablesThread.getSupplementalTables();
      _applyTables = getTablesThread.getApplyTables();
      supplementalsState.setSupplementalsTableModel(new SupplementalsTableModel( 0, _supplementalTables ));
    }

    // Always true here; failures are thrown instead of returning false.
    return canContinue;
  }

  /**
   * reads the vector list of valid schema names for this connection and determines if the 
   * schemaName being validated is contained withing the list.
   * @param schemaName 
   * @return 
   */
  public boolean isSchemaNameValid( String schemaName )
  {
    // This is an exact, case-sensitive String.equals match against the loaded list, the same
    // result as contains on the vector.
    Iterator i = _schemaNames.iterator();
    boolean valid = false;
    while (i.hasNext() && !valid)
    {
      String name = (String)i.next();
      if (schemaName.equals(name))
        valid = true;
    }   
    return valid;   
  }
  
  /**
   * determines if the table name is in the list for this schema.
   * 
   * @param tableName 
   * @return 
   */
  public boolean isTableNameValid( String tableName )
  {
    // This is an exact, case-sensitive match, and only against tables of the schema that was
    // selected when the list was loaded.
    Iterator i = _tableNames.iterator();
    boolean valid = false;
    while (i.hasNext() && !valid)
    {
      String name = (String)i.next();
      if (tableName.equals(name))
        valid = true;
    }   
    return valid;   
  }
  
  /**
  * determines if the column name is a string
  * 
  * @param columnName 
  * @return 
  */
  public boolean isColumnAString( String columnName )
  {
    // The list of string columns is fetched again on every call.
    Iterator i = getColumnNamesContainingStrings().iterator();
    boolean valid = false;
    while (i.hasNext() && !valid)
    {
      String name = (String)i.next();
      if (columnName.equals(name))
        valid = true;
    }   
    return valid;   
  }
  
  /**
  * determines if the column name is a number
  * 
  * @param columnName 
  * @return 
  */
  public boolean isColumnANumber( String columnName )
  {
    Iterator i = getColumnNamesContainingNumbers().iterator();
    boolean valid = false;
    while (i.hasNext() && !valid)
    {
      String name = (String)i.next();
      if (columnName.equals(name))
        valid = true;
    }   
    return valid;   
  }


  /**
   * changes the state of the enabled and visible properties of the data pane.
   * 
   * @param visible
   */
  protected void enablePage( boolean visible )
  {
    BaseWizard wizard = getparentWizardState().getWizard();
    int pageCount = wizard.getPageCount();
    // The DM4JPage class is looked up by name once and kept in dm4jPageClass for later calls.
    Class c_dm4jPage = dm4jPageClass == null ?  
      (dm4jPageClass = class$("oracle.dmt.dm4j.wizard.steps.DM4JPage")) : dm4jPageClass;
    
    WizardPage page1 = null;
    DM4JPage page2 = null;
    for (int i = 0; i < pageCount; i++)
    {
      page1 = wizard.getPageAt(i);
      if (c_dm4jPage.isInstance(page1))
      {
        page2 = (DM4JPage)page1;
        StepType stepType = page2.getStepType();
        // Every DM4JPage of the data step is switched, not only the first one found.
        if (stepType.equals(StepType.DATA_STEP))
        {
          page2.setEnabled(visible);
          page2.setVisible(visible);
        }
      }
    }
  }

  /**
   * Determines whether this state should allow the user to select data.  In certain situations
   * a data source is provided and the user need not be given the option of changing it.
   * 
   * @return
   */
  public boolean allowDataSelection()
  {
    BrowserContext dmBrowserContext = getparentWizardState().getBrowserContext();

    // Selection is refused for any activity guide launch, or for a context menu launch that
    // already names a data source.
    if ((dmBrowserContext.getLaunchPoint().equals( LaunchPoint.CONTEXT_MENU) && (dmBrowserContext.getDataSourceName() != null)) || 
        dmBrowserContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE))      
        return false;
    else
        return true;
  }

  static Class dm4jPageClass;

  /**
   * A missing class is rethrown as NoClassDefFoundError, an Error that callers do not have to
   * declare.
   */
  static Class class$(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch ( ClassNotFoundException classnotfoundexception )
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
