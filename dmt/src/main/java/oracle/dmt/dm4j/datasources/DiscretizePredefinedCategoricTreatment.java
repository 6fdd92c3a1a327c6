/*
 * Applies a categorical binning treatment to the attribute rows of a
 * CategoricDiscretizeDataSource. processAttributes empties the categoric bin boundary table, then
 * chooses either top-N binning or marking every row unbinned. Top-N is chosen by the stored step
 * options or, without options, by default for adaptive naive Bayes, naive Bayes and attribute
 * importance. topN works out a bin count per attribute, may ask the user to confirm, marks the
 * rows, then computes statistics and the view definition, either directly or through a progress
 * dialog that runs the inner task. A per-row backup taken first lets a failed or cancelled
 * interactive run roll the rows back.
 */
package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.steps.DiscretizationStepOptions;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.UserPreferences;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.odm.binning.BinningType;
import oracle.dmt.odm.binning.CategoricalBackupData;
import oracle.dmt.odm.binning.DM4JTransformation;

public class DiscretizePredefinedCategoricTreatment {
	CategoricDiscretizeDataSource m_model;
	DiscretizationStepOptions m_options;
		
	/**
	 * Maps Integer row index to the CategoricalBackupData taken before topN changed that row; null
	 * in the silent variant, so no rollback is possible there.
	 */
	Hashtable m_backupData = null;
	/**
	 * Selects the interactive path: confirmation dialog and progress-bar computation instead of
	 * the direct, silent one.
	 */
	boolean m_bShowProgress = false;
	boolean m_bLabels = false;
	
	/**
	 * Localized label text; processAttributes matches the stored treatment against TOPN_BINNING
	 * ignoring case, so the stored value must equal this label.
	 */
	static String QUANTILE_BINNING = ResourceUtilities.getUILabel("QUANTILE_BINNING_STRATEGY_DIALOG_DESCRIPTION");
	static String EQUAL_WIDTH_BINNING = ResourceUtilities.getUILabel("EQUAL_WIDTH_BINNING_STRATEGY_DIALOG_DESCRIPTION");
	static String TOPN_BINNING = ResourceUtilities.getUILabel("TOPN_BINNING_STRATEGY_DIALOG_DESCRIPTION");
	static String NONE = ResourceUtilities.getUILabel("NONE");
	
	public DiscretizePredefinedCategoricTreatment(CategoricDiscretizeDataSource model, Hashtable backupData) {
		super();
		m_model = model;
		m_options = m_model.getDiscretizationStepOptions();
		m_backupData = backupData;
		m_bShowProgress = true;
		m_bLabels = m_model.isLabels();
	}
	
	// silent variant: no backup data, no progress dialog, labels on
	public DiscretizePredefinedCategoricTreatment(CategoricDiscretizeDataSource model) {
		super();
		m_model = model;
		m_options = m_model.getDiscretizationStepOptions();
		m_backupData = null;
		m_bShowProgress = false;
		m_bLabels = true;
	}
	
	
	
	//==================================================================================
	// this assumes that numerical attributes have already been processed and resolved
	//==================================================================================
	public void processAttributes(ActivityType at) {
				
		// 1. empty bin boundaties table
		String binBoundaryTableName = m_model.getCategoricBinBoundatyTableName();
		// After clearing the table, the method uses the stored options when present; without them,
		// activity type alone decides between top-N and unbinning.
		String userSchemaName = m_model.getUserSchemaName();
		if(binBoundaryTableName != null) {
			
			// Quotes both parts, e.g. schema S and table T give "S"."T"; with no schema only "T"
			// is used.
			String binBoundaryTableAndSchema = (userSchemaName!=null?"\""+userSchemaName+"\".\"":"\"")+binBoundaryTableName+"\"";
			
			java.sql.Connection conn = null;
			try {
				conn = DM4JConnectionManager.getDbConnection();
				
				String targetSql = "DELETE FROM " + binBoundaryTableAndSchema;
				DM4JTransformation.removeAttributesFromBinBoundaryTable(conn, targetSql);
			}
			catch (Exception e) {
				// A failed delete is swallowed, so binning still proceeds with whatever boundary
				// rows remain.
				if((DiscretizeDataSource.isDebug())) e.printStackTrace();
			}
			finally {
				try {if(conn != null) conn.close();} catch(Exception ex){};
			}
		}
		
		//2. process discretization options
		// first see if there is an old macro
		if(m_options == null) {
			// top n for ABN, NB and AI, unbin for others
			if(at.equals(ActivityType.ADAPTIVE_NAIVE_BAYES) || at.equals(ActivityType.NAIVE_BAYES) || at.equals(ActivityType.ATTRIBUTE_IMPORTANCE)) 
				topN(getDefaultBinNumber(at));
			else
				unbinAll();
		}
		else if(m_options.getCategoricalDiscretizeTreatment().equalsIgnoreCase(TOPN_BINNING))
			topN(getDefaultBinNumber(at));
		else
			unbinAll();
	}
	public void unbinAll() {
		for(int i=0; i< m_model.getRowCount(); i++ ) {
			m_model.markAttributeUnBinned(i);
			// Clearing the activity type goes with the unbinned mark for each row.
			m_model.setActivityType(i,null);
		}
	}
	public int getDefaultBinNumber(ActivityType at) {
		UserPreferences prefs = UserPreferences.getInstance();
		
		int i = 0;
		// Preference values are capped at 125 bins, e.g. a preference of 200 yields 125.
		if(at.equals(ActivityType.ADAPTIVE_NAIVE_BAYES))
			i = Math.min(prefs.getMaxABNCategoricalBin(), 125);
		else
			i = Math.min(prefs.getMaxCategoricalBin(), 125);
		
		// Stored options override the preference default, and this value is not capped here.
		if(m_options != null)
			i = m_options.getCategoricalBinNumber();
		
		return i;
	}
	
	public void topN(int binNumber) {
		
		m_model.setLabels(m_bLabels);
		// Old backups are discarded so the map holds only snapshots from this run.
		if(m_backupData != null) m_backupData.clear();
		
		Hashtable workAttrs = new Hashtable();

		Hashtable namesRows = new Hashtable();
		CategoricalBackupData bd;
		String attrName;
		
		for(int i=0; i< m_model.getRowCount(); i++) {			
			

			// The snapshot is taken before any change to the row, so it records the previous
			// binning state.
			bd = new CategoricalBackupData(m_model, i);
			
			attrName = m_model.getAttributeName(i);
			// Keyed by name, so a repeated attribute name keeps only its last row.
			namesRows.put(attrName, new Integer(i));
			
			Integer distinctCount = m_model.getDistinctValue(i);
			
			// Fewer distinct values than requested bins keeps the distinct count; otherwise the
			// request is capped at 125. With binNumber 10: 4 distinct gives 4 bins, 30 distinct
			// gives 10; with binNumber 200 and 300 distinct, 125.
			if(distinctCount.intValue() < binNumber)
				workAttrs.put(attrName,distinctCount);
			else
				workAttrs.put(attrName,new Integer(Math.min(125, binNumber) ));		
			
			if(m_backupData != null) m_backupData.put(new Integer(i),bd);
	
		}
		
		if(!workAttrs.isEmpty()) {
			
			StringBuffer sb = new StringBuffer();
			String msg = "";
			// Fewer than ten attributes are named in the warning; more get a generic message.
			if(workAttrs.size()<10) {
				
				Enumeration enumAttrs = workAttrs.keys();
				int len = 0;
				while(enumAttrs.hasMoreElements()) {
					String name = (String)enumAttrs.nextElement();
					sb.append("\""+name+"\"");
					len = len + name.length();
					if(enumAttrs.hasMoreElements()) {
						sb.append(",");
						len++;
					}
					// len counts name characters and commas but not quotes, so a line break
					// follows the name that brings the running length to 40 or more.
					if(len>=40) {
						sb.append("\n");
						len = 0;
					}
					
				}
				msg = MessageFormat.format(ResourceUtilities.getUILabel("TOPN_BINNING_STRATEGY_DIALOG_WARNING"),new String[] {sb.toString()});	
			}
			else
				msg = ResourceUtilities.getUILabel("TOPN_BINNING_STRATEGY_DIALOG_WARNING_MUTIPLE");
			
			if(m_bShowProgress) {
				int result = JOptionPane.showOptionDialog(null, msg,
						ResourceUtilities.getUILabel("WARNING_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
				// Answering no or closing the dialog clears the backups and leaves every row
				// unchanged.
				if(result == JOptionPane.NO_OPTION || result == JOptionPane.CLOSED_OPTION) {
					// Returning here leaves every row as it was, since no row has been marked yet.
					if(m_backupData != null) m_backupData.clear();
					// just quit.
					return;
				}	
			}
		}
		
		Enumeration names = namesRows.keys();
		while(names.hasMoreElements()) {			
	
			attrName = (String)names.nextElement();
			
			Integer attrBinInt = (Integer)workAttrs.get(attrName);
			int attrBins = 0;
			if(attrBinInt == null)
				attrBins = Math.min(125, binNumber); // the bin number was shrunk  
			else
				attrBins = attrBinInt.intValue();
			
			Integer row = (Integer)namesRows.get(attrName);					
			
			// Both the binning mark and the bin count are set before the boundaries are fetched,
			// because the statistics step reads them from the model.
			m_model.markAttributeBinned(row, BinningType.TOPN, attrBins);
			m_model.setNumberOfBins(row.intValue(), attrBins);
			
		}
		
		if(this.m_bShowProgress) {
			// now fetch the boundaries
			getTopNBounds(namesRows);
		}
		else {
			getTopNBoundsSilent(namesRows);
		}
		
	}
	

	/**
	 * Computes top-N statistics and the view definition on the calling thread with no dialog;
	 * errors are only printed in debug mode.
	 */
	private void getTopNBoundsSilent(Hashtable namesRows) {
		
		Connection conn = null;
		
		try {
			
			conn = DM4JConnectionManager.getDbConnection();	  
			
			Vector attrNames = new Vector();
			int[] bins = new int[0];
			
			// this is the first step of TopN - create view
			String attrName;
			if(!namesRows.isEmpty())
				bins = new int[ namesRows.size() ];
			
			int cnt = 0;
			Enumeration names = namesRows.keys();
			while(names.hasMoreElements()) {
				
				attrName = (String)names.nextElement();
				Integer bin = (Integer)namesRows.get(attrName);
				if(bin == null) continue;
				int binNumber = bin.intValue();
				// The values stored are the row indices from namesRows, so bins2 lists the rows to
				// include in the view.
				bins[cnt++] = binNumber;
				attrNames.add(attrName);
			}
			
			// Entries with a null row are skipped, so cnt can be smaller than the allocated size;
			// the copy drops the unused tail.
			int[] bins2 = new int[cnt]; // cut off trailing zeros from the array
			System.arraycopy(bins, 0, bins2, 0, cnt);

			// As in the background run, only transactional models that are not single-metric use
			// the multi-bin statistics.
			if(m_model.isTransactional() == false || m_model.isSingleMetric()) {
				m_model.getTopNStats(conn, attrNames, namesRows, null);
			}
			else
				m_model.getTopNStatsTXMultipleBins(conn, attrNames, namesRows, null);
			
			
			// Cleanup flag false here, matching the flag the interactive task sets.
			m_model.getViewDefinition(conn, bins2, false);

		}
		catch (Exception e) {
			if((CategoricDiscretizeDataSource.isDebug())) e.printStackTrace();
		}
		finally {
			try {if(conn != null) conn.close();} catch(Exception ex){};
		}
	}
	
	/**
	 * Runs the inner task under a modal progress bar; when start returns, a recorded exception or
	 * a user cancel triggers the rollback.
	 */
	private void getTopNBounds(Hashtable namesRows) {
		
		try {

			// do actual binning in bg and pureSQL
			DiscretizeTopNArrayDefaultSettings dt = new DiscretizeTopNArrayDefaultSettings(m_model, namesRows);
			dt.setCleanupFlag(false);

			ProgressBar progressBar = 
				new ProgressBar(BrowserFrame.getMainFrame(), ResourceUtilities.getUILabel("BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE"), 
						dt, true);
			dt.setProgressBar(progressBar);
			progressBar.start(ResourceUtilities.getUILabel("BINNING_BOUNDARIES_CALCULATION_DIALOG_TITLE"), 
					ResourceUtilities.getUILabel("BINNING_BOUNDARIES_CALCULATION_DIALOG_DESC"));			
			
			Exception e = dt.getException();
			
			if(e != null) {
				// restore attribute values
				restoreAttrubuteValues(namesRows);

			}
			else {
				if(progressBar.hasUserCancelled()) {
					// rollback
					restoreAttrubuteValues(namesRows);					
				}
			}
		}
		catch (Exception e) {
		}
	
	
	}
	
	/**
	 * Restores each listed row from its snapshot; backups are keyed by the same Integer row values
	 * namesRows holds, so the lookup matches by value.
	 */
	private void restoreAttrubuteValues(Hashtable namesRows) {
		// Without backups, as in the silent variant, nothing can be restored.
		if(m_backupData == null) return;
		Enumeration enumAttrs = namesRows.keys();
		Integer row;
		while(enumAttrs.hasMoreElements()) {
			String name = (String)enumAttrs.nextElement();  
			row = (Integer)namesRows.get(name);
			if(row == null) continue;
			CategoricalBackupData cbd = (CategoricalBackupData)m_backupData.get(row);
			cbd.restoreBackupData(m_model);
		}
	}
	
	protected String getWarningMessage() {
		return ResourceUtilities.getUILabel("DISCRETIZATION_SETTINGS_RESTORE");
	}

	// DiscretizeTopNArray with its own run()
		public class DiscretizeTopNArrayDefaultSettings extends DiscretizeTopNArray {
		
		/**
		 * Passes the name-to-row map to the parent, where run reads it as m_namesRows.
		 */
		public DiscretizeTopNArrayDefaultSettings(CategoricDiscretizeDataSource model, Hashtable namesRows) {
			super(model, namesRows);
		}

		/**
		 * When implemented, run() method must provide discretization bounds
		 * */
		public void run() {


			Connection conn = null;
			try {
				conn = DM4JConnectionManager.getDbConnection();

				Vector workAttrs = new Vector();
				int[] bins = new int[0];

				String attrName;
				if(!m_namesRows.isEmpty())
					bins = new int[ m_namesRows.size() ];

				int cnt = 0;
				Enumeration names = m_namesRows.keys();
				while(names.hasMoreElements()) {

					attrName = (String)names.nextElement();
					Integer rowInt = (Integer)m_namesRows.get(attrName);
					if(rowInt == null) continue;
					int binNumber = rowInt.intValue();
					bins[cnt++] = binNumber;
					workAttrs.add(attrName);
				}

				int[] bins2 = new int[cnt]; // cut off trailing zeros from the array
				System.arraycopy(bins, 0, bins2, 0, cnt);

				// Only transactional models with more than one metric use the multi-bin
				// statistics; all others use the plain top-N query.
				if((m_model.isTransactional()) && (!m_model.isSingleMetric())) {
					m_model.getTopNStatsTXMultipleBins(conn, workAttrs, m_namesRows, null);
				}
				else
					m_model.getTopNStats(conn, workAttrs, m_namesRows, null);

				// m_bCleanUp comes from setCleanupFlag, which getTopNBounds sets to false.
				m_model.getViewDefinition(conn, bins2, m_bCleanUp);

			} catch (Exception e) {
				if((DiscretizeDataSource.isDebug())) e.printStackTrace();
				// Recording the exception lets getTopNBounds detect failure and restore the
				// backups.
				setException(e);
			}
			finally {
				// Done status is set in finally, so the progress bar is released on success and on
				// failure alike.
				this.getProgressBar().setDoneStatus();
				try {if(conn != null) conn.close();} catch(Exception ex){};
			}

		}
	}
}
