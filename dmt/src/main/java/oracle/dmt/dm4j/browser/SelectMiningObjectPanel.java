/*
 * Lets a dialog user pick a data mining object by type and then by name, and turns that pick into
 * a BrowserContext. The type combo is filled once from a fixed list of localized labels, with two
 * tables mapping each label to its type key and back. Choosing a type starts a ComboNameLoader,
 * which fetches that type's nodes over its own database connection and then refills the name
 * combo, restores the cursor and re-enables the type combo. The constructor lays out the controls
 * and then preselects type and name from the browser context's selected leaf node. Callers should
 * wait for isLoaded before reading the selection, since getGeneratedBrowserContext resolves names
 * against the latest loader's results.
 */
package oracle.dmt.dm4j.browser;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.datasources.MiningObjects;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

//-----------------------------------------------------------------
// class SelectMiningObjectPanel
//-----------------------------------------------------------------
/**
 * Select Mining Object header panel.
 */
public class SelectMiningObjectPanel extends GriddedPanel
{
	/**
	 * Supplies the leaf node that loadDefaults uses to preselect a type and name; may be null.
	 */
	BrowserContext 		m_context; // context at selection time
	String 				m_miningObjectType = null;
	/**
	 * Name to preselect; set only in loadDefaults and reapplied after every later load, so it
	 * takes effect again whenever the new list holds the same name.
	 */
	String 				m_miningObjectName = null;
	String        m_loadingMessage;
   /**
    * False while a loader is running; set true by the loader's finished step unless loading
    * failed.
    */
   boolean m_isLoaded = false;
	
	MultiLineLabel      m_lblDescription = new MultiLineLabel();
	JLabel              m_lblMiningObjectType = new JLabel();
	JComboBox        	cboMiningObjectType = new JComboBox();
	/**
	 * Starts true so that the action events fired while the type combo is filled and preselected
	 * during construction do not each start a loader.
	 */
	boolean         	m_ignoreTypeComboEvent = true;
	JLabel              m_lblMiningObjectName = new JLabel();
	JComboBox        	cboMiningObjectName = new JComboBox();

	MiningObjects       m_miningObjects = new MiningObjects();
	/**
	 * Maps each type combo label to its type key, for example the classification label to
	 * "CLASSIFICATION_MODELS".
	 */
	Hashtable           m_types = new Hashtable();
   /**
    * Always the most recently started loader; earlier loaders are no longer reachable through it.
    */
   private ComboNameLoader m_comboNameLoader;
   //
   // Mapping mining object type -> combobox label
   // 
	Hashtable   m_typeToCombo = new Hashtable(); //inverse of m_types

	Connection m_conn;

	DM4JSimpleDialog 	m_dialog;
	JLabel lblFiller = new JLabel();

	//-----------------------------------------------------------------
	// SelectMiningObjectPanel
	//-----------------------------------------------------------------    
	public SelectMiningObjectPanel(DM4JSimpleDialog dialog, BrowserContext context, String Description) throws Exception 
	{
	    try 
	    {
        m_dialog = dialog;
	    	m_context = context; 
		    m_lblDescription.setText(Description);
		    jbInit();
		    loadDefaults();
	    } catch(Exception e)
	    {
	        throw e;
	    }
	}

	//-----------------------------------------------------------------
	//  jbInit - 
	//  This method is called by the constructor to initialize the panel.
	//-----------------------------------------------------------------
    private void jbInit() throws Exception 
    {
        // Running grid row: the two-row description takes rows 0 and 1, the type row is 2, the
        // name row is 3 and the filler is placed at row 4.
        int row = 0;
        DM4JListResourceBundle rb = BrowserUtils.getBundleInstance();
        
        // title-description label
	    m_lblDescription.setTextWrapper(WordWrapper.getTextWrapper());
	    m_lblDescription.setPreferredRows(2);
	    m_lblDescription.setMinimumRows(2);
        addFilledComponent(m_lblDescription, TOPLABELITEMINSETS, row, 0, 2, 2, GridBagConstraints.BOTH);
        row += 2;

		//------------------------------------
		// Select Mining Object Type combobox
		//------------------------------------
		m_lblMiningObjectType.setText(DM4JResourceUtilities.getUIString("SELECT_OBJECT_TYPE"));
		m_lblMiningObjectType.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(rb,"SELECT_OBJECT_TYPE"));
		m_lblMiningObjectType.setLabelFor(cboMiningObjectType);

        addFilledComponent(m_lblMiningObjectType, MIDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE);
        
        cboMiningObjectType.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    cboMiningObjectType_actionPerformed(e);
                }
            }
        );        
		addFilledComponent(cboMiningObjectType, MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.HORIZONTAL);
		
		//------------------------------------
		// Select Mining Object Name combobox
		//------------------------------------
		
		m_lblMiningObjectName.setText(DM4JResourceUtilities.getUIString("SELECT_OBJECT_NAME"));
		m_lblMiningObjectName.setDisplayedMnemonic(DM4JResourceUtilities.getUIMnemonic(rb,"SELECT_OBJECT_NAME"));
		m_lblMiningObjectName.setLabelFor(cboMiningObjectName);

        addFilledComponent(m_lblMiningObjectName, MIDEDITLABELITEMINSETS, row, 0, 1, 1, GridBagConstraints.NONE);
		addFilledComponent(cboMiningObjectName, MIDEDITVALUEITEMINSETS, row++, 1, 1, 1, GridBagConstraints.HORIZONTAL);

      // 
      // empty panel label  
      // 
      m_loadingMessage = DM4JResourceUtilities.getUIString("COMMON_LOADING");
      // The filler is laid out with BOTH fill so that it, rather than the combos, soaks up extra
      // vertical space.
      addFilledComponent(lblFiller, COL1_LABEL, row, 0, 2, 2, GridBagConstraints.BOTH);
      
    } // end of jbInit()
    
	//-----------------------------------------------------------------
	// loadDefaults
	//-----------------------------------------------------------------
	private void loadDefaults()
	{
		// Type combo and both mapping tables must be filled before the lookups below.
		loadComboTypes();
		// Fallback type when there is no context, no selected leaf, or the leaf is not a mining
		// object of a listed type.
		String selectedMiningObjectType = "ASSOCIATION_RULES_MODELS";

		if(m_context != null && m_context != null)
		{
			LeafNodeData leafNodeData = m_context.getSelectedLeafNode();
			if(null != leafNodeData)
			{
				if(leafNodeData.isMiningObject())
				{
					// Only types with a combo entry are accepted: "NB_MODEL" maps to
					// "CLASSIFICATION_MODELS" and is kept, while "LIFT_RESULT" maps to
					// "LIFT_RESULTS", which has no combo entry, so the fallback type and a null
					// name remain.
					m_miningObjectType = getMappedObjectType(leafNodeData.getNodeType());
					if(m_miningObjectType != null && m_typeToCombo.containsKey(m_miningObjectType))
					{
						m_miningObjectName = leafNodeData.getName();
						selectedMiningObjectType = m_miningObjectType;
					}
				}
			}
		}
		
		String combolabel = (String) m_typeToCombo.get(selectedMiningObjectType);
		// Selecting programmatically fires an action event; the flag stops it from starting a
		// loader, because loadComboNames is called directly on the next lines.
		m_ignoreTypeComboEvent = true;
		cboMiningObjectType.setSelectedItem( (String) m_typeToCombo.get(selectedMiningObjectType));
		m_ignoreTypeComboEvent = false;
		loadComboNames(selectedMiningObjectType);
	}

	/**
	 * Turns a leaf node type into the type key used by the combo tables; several node types share
	 * one key, and an unknown or null name gives null.
	 */
	private String getMappedObjectType(String name)
	{
		String objectType = null;
		if("ASSOCIATION_RULES_MODEL".equals(name))
		{
			objectType = "ASSOCIATION_RULES_MODELS";
		}else if("ATTRIBUTE_IMPORTANCE_MODEL".equals(name))
		{
			objectType = "ATTRIBUTE_IMPORTANCE_MODELS";
		}else if("ABN_MODEL".equals(name))
		{
			objectType = "CLASSIFICATION_MODELS";
		}else if("NB_MODEL".equals(name))
		{
			objectType = "CLASSIFICATION_MODELS";
		}else if("SVM_CLASSIFICATION_MODEL".equals(name))
		{
			objectType = "CLASSIFICATION_MODELS";
		}else if("DT_MODEL".equals(name))
		{
			objectType = "CLASSIFICATION_MODELS";
		}else if("CLUSTERING_KMEANS_MODEL".equals(name))
		{
			objectType = "CLUSTERING_MODELS";
		}else if("CLUSTERING_OCLUSTER_MODEL".equals(name))
		{
			objectType = "CLUSTERING_MODELS";
		}else if("NMF_MODEL".equals(name))
		{
			objectType = "FEATURE_EXTRACTION_MODELS";
		}else if("SVM_REGRESSION_MODEL".equals(name))
		{
			objectType = "REGRESSION_MODELS";
		}else if("SVM_ONE_CLASS_MODEL".equals(name))
		{
			objectType = "ANOMALY_DETECTION_MODELS";
		}else if("TEST_RESULT".equals(name))
		{
			objectType = "TEST_RESULTS";
		}else if("APPLY_RESULT".equals(name))
		{
			objectType = "APPLY_RESULTS";
		}else if("RESIDUAL_PLOT_RESULT".equals(name))
		{
			objectType = "RESIDUAL_PLOT_RESULTS";
		}else if("PREDICT_RESULT".equals(name))
		{
			objectType = "PREDICT_RESULTS";
		}else if("EXPLAIN_RESULT".equals(name))
		{
			objectType = "EXPLAIN_RESULTS";
		}else if("LIFT_RESULT".equals(name))
		{
			objectType = "LIFT_RESULTS";
		}
		return objectType;
	}
	
	//-----------------------------------------------------------------
	// loadComboTypes
	//-----------------------------------------------------------------
	private void loadComboTypes()
	{
		// In Swing, adding the first item to an empty combo selects it and fires an action event,
		// so events are suppressed until all items are in.
		m_ignoreTypeComboEvent = true;
		String moText = DM4JResourceUtilities.getUIString("TREE_MODELS");
		String rText = DM4JResourceUtilities.getUIString("TREE_RESULTS");
		String delim = ": ";
		String combolabel = null;

		//ASSOCIATION_RULES_MODELS
		combolabel = moText + delim + DM4JResourceUtilities.getUIString("TREE_ASSOCIATION_RULES_MODELS");
		m_types.put(combolabel,"ASSOCIATION_RULES_MODELS");
		m_typeToCombo.put("ASSOCIATION_RULES_MODELS",combolabel);
		cboMiningObjectType.addItem(combolabel);
		
		//ATTRIBUTE_IMPORTANCE_MODELS
		combolabel = moText + delim + DM4JResourceUtilities.getUIString("TREE_ATTRIBUTE_IMPORTANCE_MODELS");
		m_types.put(combolabel,"ATTRIBUTE_IMPORTANCE_MODELS");
		m_typeToCombo.put("ATTRIBUTE_IMPORTANCE_MODELS",combolabel);
		cboMiningObjectType.addItem(combolabel);

		//CLASSIFICATION_MODELS
		combolabel = moText + delim + DM4JResourceUtilities.getUIString("TREE_CLASSIFICATION_MODELS");
		m_types.put(combolabel,"CLASSIFICATION_MODELS");
		m_typeToCombo.put("CLASSIFICATION_MODELS",combolabel);
		cboMiningObjectType.addItem(combolabel);

		//CLUSTERING_MODELS
		combolabel = moText + delim + DM4JResourceUtilities.getUIString("TREE_CLUSTERING_MODELS");
		m_types.put(combolabel,"CLUSTERING_MODELS");
		m_typeToCombo.put("CLUSTERING_MODELS",combolabel);
		cboMiningObjectType.addItem(combolabel);

		//FEATURE_EXTRACTION_MODELS
		combolabel = moText + delim + DM4JResourceUtilities.getUIString("TREE_FEATURE_EXTRACTION_MODELS");
		m_types.put(combolabel,"FEATURE_EXTRACTION_MODELS");
		m_typeToCombo.put("FEATURE_EXTRACTION_MODELS",combolabel);
		cboMiningObjectType.addItem(combolabel);

		//REGRESSION_MODELS
		combolabel = moText + delim + DM4JResourceUtilities.getUIString("TREE_REGRESSION_MODELS");
		m_types.put(combolabel,"REGRESSION_MODELS");
		m_typeToCombo.put("REGRESSION_MODELS",combolabel);
		cboMiningObjectType.addItem(combolabel);

		//ANOMALY_DETECTION_MODELS
		combolabel = moText + delim + DM4JResourceUtilities.getUIString("TREE_ANOMALY_MODELS");
		m_types.put(combolabel,"ANOMALY_DETECTION_MODELS");
		m_typeToCombo.put("ANOMALY_DETECTION_MODELS",combolabel);
		cboMiningObjectType.addItem(combolabel);
		
		//TEST_RESULTS
		combolabel = rText + delim + DM4JResourceUtilities.getUIString("TREE_TEST_RESULTS");
		m_types.put(combolabel,"TEST_RESULTS");
		m_typeToCombo.put("TEST_RESULTS",combolabel);
		cboMiningObjectType.addItem(combolabel);
		
		//APPLY_RESULTS
		combolabel = rText + delim + DM4JResourceUtilities.getUIString("TREE_APPLY_RESULTS");
		m_types.put(combolabel,"APPLY_RESULTS");
		m_typeToCombo.put("APPLY_RESULTS",combolabel);
		cboMiningObjectType.addItem(combolabel);

		//RESIDUAL_PLOT_RESULTS
		combolabel = rText + delim + DM4JResourceUtilities.getUIString("TREE_RESIDUAL_PLOT_RESULTS");
		m_types.put(combolabel,"RESIDUAL_PLOT_RESULTS");
		m_typeToCombo.put("RESIDUAL_PLOT_RESULTS",combolabel);
		cboMiningObjectType.addItem(combolabel);

		//PREDICT_RESULTS
		combolabel = rText + delim + DM4JResourceUtilities.getUIString("TREE_PREDICT_RESULTS");
		m_types.put(combolabel,"PREDICT_RESULTS");
		m_typeToCombo.put("PREDICT_RESULTS",combolabel);
		cboMiningObjectType.addItem(combolabel);

		//EXPLAIN_RESULTS
		combolabel = rText + delim + DM4JResourceUtilities.getUIString("TREE_EXPLAIN_RESULTS");
		m_types.put(combolabel,"EXPLAIN_RESULTS");
		m_typeToCombo.put("EXPLAIN_RESULTS",combolabel);
		cboMiningObjectType.addItem(combolabel);
		
		m_ignoreTypeComboEvent = false;
		
	}// loadComboTypes

	//-----------------------------------------------------------------
	// loadComboNames
	//-----------------------------------------------------------------
    
  private void loadComboNames(final String miningType)
  {

     // Order matters here: the type combo is disabled first so the user cannot start a second
     // loader while this one runs; the finished step re-enables it.
     m_isLoaded = false;
     cboMiningObjectType.setEnabled(false);
     m_dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
     m_comboNameLoader = new ComboNameLoader(this, miningType);
     // The loading message becomes the only item and is therefore selected, so
     // getSelectedMiningObjectName returns it until the load finishes.
     cboMiningObjectName.removeAllItems();
     cboMiningObjectName.addItem(m_loadingMessage);
     // Nothing after this point waits for the names; the combo is refilled later by the loader's
     // finished step.
     m_comboNameLoader.start();
  }

	//-----------------------------------------------------------------
	// cboMiningObjectType_actionPerformed
	//-----------------------------------------------------------------
	private void cboMiningObjectType_actionPerformed(ActionEvent e)
	{
		try
		{
			// Reacts only to user-made type changes; the flag is true while the code itself fills
			// or selects the combo.
			if(!m_ignoreTypeComboEvent)
			{
				Object src = e.getSource();
				JComboBox combo = (JComboBox)src;
				DefaultComboBoxModel cbm = (DefaultComboBoxModel)combo.getModel();
				Object selectedObject = cbm.getSelectedItem();
				String selectedObjectLabel = (String)combo.getSelectedItem();
				// Translates the displayed label back to its type key, because the loader queries
				// by key.
				String selectedObjectType = (String) m_types.get(selectedObjectLabel);
				loadComboNames(selectedObjectType);
			}
		}
		catch(Exception ex)
		{
		    // Failures are reported to the user in an error dialog instead of being passed back to
		    // Swing.
		    DialogUtilities.createSystemErrorDialog(m_dialog, ex);
			ex.printStackTrace();
		}
	} // end of cboMiningObjectType_actionPerformed

    public boolean isLoaded()
    {
       return m_isLoaded;
    }
    
    /**
     * Returns a context for the selected name, tagged as launched from the menu, or null if the
     * name matches no loaded node or an exception occurs.
     */
    public BrowserContext getGeneratedBrowserContext()
    {
        BrowserContext result = null;
        LeafNodeData leafNodeData = null;
        
		try
		{
            String name = (String)cboMiningObjectName.getSelectedItem();
            // The node type for the context is taken from the loaded nodes, not from the type
            // combo, so a classification pick yields a specific type such as "DT_MODEL".
            String miningObjectType = getNodeLeafObjectType(name);
            
            if(null != miningObjectType)
            {
                leafNodeData = new LeafNodeData(name, miningObjectType);
                result = new BrowserContext(leafNodeData, LaunchPoint.MENU);
            }
            
		}
		catch(Exception ex)
		{
		  ex.printStackTrace();
		}
        return result;
    }
    
    /**
     * Linear search of the latest loader's results; the first node whose name equals the selection
     * wins, and its node type is returned.
     */
    private String getNodeLeafObjectType(String selectedName)
    {
        LeafNodeData[] leafNodeDataArray = (LeafNodeData[])m_comboNameLoader.getValue();
        for(int i=0; i< leafNodeDataArray.length; i++)
        {
            if(leafNodeDataArray[i].getName().equals(selectedName))
            {
                return leafNodeDataArray[i].getNodeType();
            }
        }
        
        return null;
    }
    
	/**
	 * Returns the displayed label, not the type key stored in m_types.
	 */
	public String getSelectedMiningObjectType()
	{
		return (String)cboMiningObjectType.getSelectedItem();
	} 

	public String getSelectedMiningObjectName()
	{
		return (String)cboMiningObjectName.getSelectedItem();
	} 
    
    /**
     * Asks only the latest loader to stop; does nothing if no load has been started.
     */
    public void cancelComboNameLoader()
    {
       if(m_comboNameLoader != null)
       {
          m_comboNameLoader.interrupt();
       }
    }
  
    /**
     * One-shot loader for a single type: construct does the database work and stores any failure,
     * and finished applies the result or the error to the panel.
     */
    private static class ComboNameLoader extends SwingWorkerBasic
    {
        /**
         * Result of the query; stays null if construct fails.
         */
        LeafNodeData[] itemNodes;
        /**
         * Holds a failure from construct so that finished can report it, instead of it being
         * thrown.
         */
        Exception exception;
        String m_miningType;
        Connection m_comboConn;
        /**
         * Static class with an explicit panel reference, which it uses to read and update the
         * panel's fields.
         */
        private final SelectMiningObjectPanel panel;
        
        public ComboNameLoader(SelectMiningObjectPanel panel, String selectedObjectType)
        {
          this.panel = panel;
          itemNodes = null;
          exception = null;
          m_miningType = selectedObjectType;
        }
        

        public Object construct()
        {
            try
            {
                // the connection is obtained on the worker thread
                m_comboConn = DM4JConnectionManager.getDbConnection();
                // Queries nodes of the type key through the panel's shared MiningObjects instance.
                itemNodes = panel.m_miningObjects.getMiningNodes(m_comboConn, m_miningType);
            } catch(Exception e)
            {
               exception = e;
            }
            // Returns null when the query failed; finished checks the stored exception first.
            return itemNodes;
        }
        
        @Override
        public void finished()
        {
            try
            {
                // On a load failure the whole dialog is hidden and disposed; the finally block
                // still restores the cursor, re-enables the type combo and closes the connection,
                // while m_isLoaded stays false.
                if (exception != null) 
                {
                    DialogUtilities.createSystemErrorDialog(panel.m_dialog, exception);
                    exception.printStackTrace();
                    panel.m_dialog.setVisible(false);
                    panel.m_dialog.dispose();
                    return;
                }
               
                // Replaces the field with the loaded array read back through getValue.
                itemNodes = (LeafNodeData[]) getValue();

                panel.cboMiningObjectName.removeAllItems();
                // A null result leaves the name combo empty, yet the load still counts as
                // finished.
                if (itemNodes != null) 
                {
                    for(int i=0; i< itemNodes.length; i++)
                    {
                        panel.cboMiningObjectName.addItem(itemNodes[i].getName());
                    }
                    
                 // On a non-editable combo, selecting a name that is not in the list leaves the
                 // first item selected.
                 if (panel.m_miningObjectName != null)
                   panel.cboMiningObjectName.setSelectedItem(panel.m_miningObjectName);
                    
                }                                               
                // Set only after the combo is refilled, so callers polling isLoaded see a complete
                // list.
                panel.m_isLoaded = true;
               
            } catch(Exception e)
            {
                DialogUtilities.createSystemErrorDialog(panel.m_dialog, e);
                e.printStackTrace();
            } finally
            {
               // Runs on success, on the early return and after a caught exception, so the dialog
               // never stays with a wait cursor and a disabled type combo.
               try
               {
                   panel.m_dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                   panel.cboMiningObjectType.setEnabled(true);
                   // The connection was opened in construct; it stays null if getting it failed.
                   if (m_comboConn != null)
                       m_comboConn.close();
                } catch(Exception e)
               {
                  DialogUtilities.createSystemErrorDialog(panel.m_dialog, e);
                  e.printStackTrace();
                }
            }
        }
    }
}// end of class SelectMiningObjectPanel
