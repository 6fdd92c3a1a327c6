/*
 * Lets the user choose how a clustering model is applied: the single most probable cluster, a set
 * of clusters ticked in a table, or the top N clusters. The constructor builds the controls and
 * then fills them from the shared ClusteringApplyStepOptions, whose cluster-number data source
 * also backs the table. Clicking a radio button writes that option into the state at once and
 * switches which input is enabled. processUserInput copies the radio choice, the N value and the
 * ticked clusters back into the state, and butRestore_actionPerformed reads the state back into
 * the controls.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CheckPainter;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.activity.steps.ClusteringApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.datasources.ClusteringClusterNumberSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;

public class ClusteringApplyOptionsPanel extends GriddedPanel
{
	ClusteringApplyStepOptions m_state;
	DM4JDialog m_parentDialog;

	MultiLineLabel mlblStepDescription = new MultiLineLabel();

	JLabel lblClusterIdsCountName = new JLabel();
	JLabel lblClusterIdsCountValue = new JLabel();
	JRadioButton optProbablePrediction = new JRadioButton();
	JRadioButton optSpecificPredictionValues = new JRadioButton();
	JRadioButton optTopNPredictions = new JRadioButton();
    ButtonGroup groupApplyOptions = new ButtonGroup();

	JScrollPane paneSpread = new JScrollPane();
	ComponentSpreadTable spreadTable = new ComponentSpreadTable(null);

	JLabel lblTopNValue = new JLabel();
	DM4JNumberTextField txtTopNValue = new DM4JNumberTextField();

	/**
	 * Widths handed to the table for its checkbox column and its value column, in that order.
	 */
	private int [] m_colWidths = new int []{15, 85};
	JLabel lblFiller = new JLabel();
	
    ClusteringApplyStepOptions m_copyState = null;
	boolean m_disable = false;

	public ClusteringApplyOptionsPanel(DM4JDialog pptParentDialog, ApplyStepOptions pState, boolean pDisable) throws Exception
	{
		super();
		try 
		{
			m_parentDialog = pptParentDialog;
			// The cast throws ClassCastException unless pState is a ClusteringApplyStepOptions,
			// and the panel then edits the caller's object in place rather than a copy.
			m_state = (ClusteringApplyStepOptions)pState;
			m_disable = pDisable;
			// Snapshot of the state as it was passed in, taken before jbInit builds the controls
			// and loads them.
			m_copyState = new ClusteringApplyStepOptions(m_state);
			jbInit();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Lays the controls out top to bottom in a grid, advancing cRow and resetting cCol for each
	 * row. Insets start from tInd and lInd. tGroupInd adds 10 more pixels of top space above the
	 * count row and the first radio button, and l2Ind indents the count label and the N label to a
	 * left inset of 34 instead of 10.
	 */
	private void jbInit() throws Exception
	{	
		int cRow = 0, cCol = 0;
		int tInd = 5, lInd = 10, bInd = 0, rInd = 10;
		int wPad = 0, hPad = 0;
		int l2Ind = 24;
		int bInstInd = 10;
		int tGroupInd = 10;
		int rowLength = 60;

		mlblStepDescription.setText(BrowserUtils.getActivityBundleInstance().getString("APPLY_OPTIONS_STEP_DESCRIPTION"));
		mlblStepDescription.setPreferredRows(2);
		mlblStepDescription.setMinimumRows(2);
		mlblStepDescription.setPreferredColumns(rowLength);
		mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
		// Spans three columns with horizontal weight 1.0, so the two-row description widens with
		// the panel; the preferred column count of 60 sets its wrapping width.
		this.add(mlblStepDescription, new  GridBagConstraints(cCol++, cRow, 3, 1, 1.0, 
													   0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(tInd, lInd, bInd, rInd), wPad, hPad));

		cRow++; cCol = 0;

		lblClusterIdsCountName.setText(ResourceUtilities.getUILabel("APPLY_OPTION_CLUSTERING_LEAF_ID_COUNT"));
		lblClusterIdsCountName.setLabelFor(lblClusterIdsCountValue);
		this.add(lblClusterIdsCountName, new  GridBagConstraints(cCol++, cRow, 1, 1, 0.0, 
													   0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(tInd+tGroupInd, lInd+l2Ind, bInd, rInd), wPad, hPad));
		this.add(lblClusterIdsCountValue, new  GridBagConstraints(cCol++, cRow, 1, 1, 0.0, 
													   0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(tInd+tGroupInd, lInd, bInd, rInd), wPad, hPad));
		cRow++; cCol = 0;
		optProbablePrediction.setText(ResourceUtilities.getUILabel("APPLY_OPTION_CLUSTERING_PROBABLE_OPTION"));
		optProbablePrediction.setMnemonic(ResourceUtilities.getUIMnemonic("APPLY_OPTION_CLUSTERING_PROBABLE_OPTION"));
		// All three buttons join groupApplyOptions, so selecting one deselects the others, and all
		// three send their action to optApplyOptions_actionPerformed.
		groupApplyOptions.add(optProbablePrediction);
		optProbablePrediction.addActionListener(new ActionListener() 
                                          {
                                             public void actionPerformed(ActionEvent ASyncEvent)
                                             {
                                                optApplyOptions_actionPerformed(ASyncEvent);
                                             }
                                          });
		
		this.add(optProbablePrediction, new  GridBagConstraints(cCol++, cRow, 2, 1, 0.0, 
														 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(tInd + tGroupInd, lInd, bInd, rInd), wPad, hPad));
		cRow++; cCol = 0;
		optSpecificPredictionValues.setText(ResourceUtilities.getUILabel("APPLY_OPTION_SPECIFIC_OPTION"));
		optSpecificPredictionValues.setMnemonic(ResourceUtilities.getUIMnemonic("APPLY_OPTION_SPECIFIC_OPTION"));
		groupApplyOptions.add(optSpecificPredictionValues);
		optSpecificPredictionValues.addActionListener(new ActionListener() 
                                          {
                                             public void actionPerformed(ActionEvent ASyncEvent)
                                             {
                                                optApplyOptions_actionPerformed(ASyncEvent);
                                             }
                                          });
		this.add(optSpecificPredictionValues, new  GridBagConstraints(cCol++, cRow, 2, 1, 0.0, 
														0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
		cRow++; cCol = 0;
		paneSpread.getViewport().add(spreadTable, null);
		// The table's scroll pane is the only component with vertical weight, so it takes any
		// extra height the panel is given.
		this.add(paneSpread, new GridBagConstraints(cCol++, cRow, 2, 1, 1.0, 
													   1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(tInd, lInd, bInd, rInd), wPad, hPad));		
		cRow++; cCol = 0;

		optTopNPredictions.setText(ResourceUtilities.getUILabel("APPLY_OPTION_TOPN_OPTION"));
		optTopNPredictions.setMnemonic(ResourceUtilities.getUIMnemonic("APPLY_OPTION_TOPN_OPTION"));
		groupApplyOptions.add(optTopNPredictions);
		optTopNPredictions.addActionListener(new ActionListener() 
                                          {
                                             public void actionPerformed(ActionEvent ASyncEvent)
                                             {
                                                optApplyOptions_actionPerformed(ASyncEvent);
                                             }
                                          });
		
		this.add(optTopNPredictions, new  GridBagConstraints(cCol++, cRow, 2, 1, 0.0, 
														0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(tInd, lInd, bInd, rInd), wPad, hPad));
		cRow++; cCol = 0;
		lblTopNValue.setText(ResourceUtilities.getUILabel("APPLY_OPTION_TOPN_VALUE"));
		lblTopNValue.setDisplayedMnemonic(ResourceUtilities.getUIMnemonic("APPLY_OPTION_TOPN_VALUE"));
		lblTopNValue.setLabelFor(txtTopNValue);
		this.add(lblTopNValue, new  GridBagConstraints(cCol++, cRow, 1, 1, 0.0, 
														  0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(tInd, lInd+l2Ind, bInd, rInd), wPad, hPad));
		txtTopNValue.setLocale(Locale.getDefault());
		// Restricted to unsigned integers, which matches the Integer cast of getNumber() in
		// processUserInput.
		txtTopNValue.setDataType(Integer.TYPE);
		txtTopNValue.setSigned(false);
		this.add(txtTopNValue, new GridBagConstraints(cCol++, cRow, 1, 1, 0.0, 
														0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(tInd, lInd, bInd, rInd), wPad, hPad));

		// Runs last because loadState puts values into the controls created above.
		loadState();
	}

	/**
	 * Handles a click on any of the three radio buttons. It enables the inputs for the selected
	 * option and records that option in m_state immediately, so the state changes before OK is
	 * pressed.
	 */
	protected void optApplyOptions_actionPerformed(ActionEvent ASyncEvent)
	{
		if(optProbablePrediction.isSelected())
		{
			this.enableMostProbablePredication();
			m_state.setCurApplyOption(m_state.PROBABLE_TARGET);
		}
		else if(optSpecificPredictionValues.isSelected())
		{
			this.enableSelectedPredications();
			m_state.setCurApplyOption(m_state.SPECIFIC_TARGETS);
		}
		else if(optTopNPredictions.isSelected())
		{
			this.enableTopN();
			m_state.setCurApplyOption(m_state.TOPN_TARGETS);
		}
	}
	/**
	 * Only this option disables the table; enableSelectedPredications enables it, and enableTopN
	 * leaves the table's enabled state as it is.
	 */
	protected void enableMostProbablePredication()
	{
		spreadTable.setEnabled(false);
		txtTopNValue.setEnabled(false);
	}

	protected void enableTopN()
	{
		txtTopNValue.setEnabled(true);
	}

	protected void enableSelectedPredications()
	{
		spreadTable.setEnabled(true);
		txtTopNValue.setEnabled(false);
	}

	/**
	 * Binds the table to the state's cluster-number data source and makes column 0 a checkbox
	 * column, painted with CheckPainter and edited with BooleanInputHandler. Header items cannot
	 * be selected or moved, and clicks on them go to a SortInputHandler built on the source. The
	 * source compares both columns as strings using the default-locale Collator.
	 */
	protected void setClassificationSpread() throws Exception
	{
		spreadTable.setModels2(m_state.getClusterNumbersDataSource(), m_state.getClusterNumbersDataSource().getColumnDataSource(), null);
		spreadTable.setColumnWidths(m_colWidths, true);
		spreadTable.getGrid().setColumnPainter(0, CheckPainter.getPainter());
		spreadTable.getGrid().setColumnCellInputHandler(0, BooleanInputHandler.getCellInputHandler());
		Header colHdr = spreadTable.getColumnHeader();

		colHdr.setHeaderSelectionManager(
									   GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
		colHdr.setCanMoveItems(false);
		ClusteringClusterNumberSource source = m_state.getClusterNumbersDataSource();
		colHdr.setItemInputHandler(new SortInputHandler(source));
		source.setColumnComparator(0, new StringComparator(
												 java.text.Collator.getInstance()));
		
		source.setColumnComparator(1, new StringComparator(
												 java.text.Collator.getInstance()));

		GeneralGridSelectionManager selMgr =
			new GeneralGridSelectionManager(0, 2, 1);
		spreadTable.getGrid().setGridSelectionManager(selMgr);
	}

	protected void loadState() throws Exception 
	{
		// Sets up the table before the values are filled in, because setOptionSettings writes into
		// the same data source the table shows.
		setClassificationSpread();
		setOptionSettings();
	}
	/**
	 * Copies m_state into the controls. Calling setSelected on a radio button does not fire its
	 * ActionListener, so each branch calls the matching enable method itself. If the current
	 * option matches none of the three constants, no button is selected and the enabled states
	 * stay as they were.
	 */
	protected void setOptionSettings()
	{
		lblClusterIdsCountValue.setText(DM4JNumericFormat.format(m_state.getClusterNumbersDataSource().getRowCount()));
		
		if(m_state.getCurApplyOption().compareTo(m_state.PROBABLE_TARGET) == 0)
		{
			optProbablePrediction.setSelected(true);
			this.enableMostProbablePredication();
		}
		else if(m_state.getCurApplyOption().compareTo(m_state.TOPN_TARGETS) == 0)
		{
			optTopNPredictions.setSelected(true);
			this.enableTopN();
		}
		else if(m_state.getCurApplyOption().compareTo(m_state.SPECIFIC_TARGETS) == 0)
		{
			optSpecificPredictionValues.setSelected(true);
			this.enableSelectedPredications();
		}

		// The N value is loaded whatever option is current, so switching to top N later shows the
		// stored number.
		txtTopNValue.setNumber(m_state.getCurNumberOfTopNPredictions());

		// The checkboxes are rebuilt from the saved predictions only for the specific option; for
		// any other option, column 0 keeps whatever values the source already holds.
		if(m_state.getCurApplyOption().compareTo(m_state.SPECIFIC_TARGETS) == 0)
		{
			int index = 0;
			ClusteringClusterNumberSource source = m_state.getClusterNumbersDataSource();
			Vector vCurPredictions = m_state.getCurPredictions();

			for(index = 0; index < source.getRowCount(); index++)
			{
				// Each row is cleared first, then ticked if its column 1 value equals any string
				// in the saved predictions. With predictions "2" and "5" and rows "1", "2", "3",
				// only the row at index 1 ends up ticked. A duplicate prediction just ticks the
				// same row again.
				source.setData(0, index, new Boolean(false));

				for(int j = 0; j < vCurPredictions.size(); j++)
				{
					if (((String)vCurPredictions.get(j)).equals(source.getData(1, index)))
					{
						source.setData(0, index, new Boolean(true));
					}
				}
			}
		}
	}

	/**
	 * Writes the controls back into m_state; ClusteringApplyPanel calls this on OK before
	 * validating.
	 */
	public void processUserInput()
	{
		boolean bMostProbable = this.optProbablePrediction.isSelected();
		boolean bSpecific = this.optSpecificPredictionValues.isSelected();
		boolean bTopN = this.optTopNPredictions.isSelected();
		
		// When neither the most-probable nor the top-N button is selected, the option falls
		// through to SPECIFIC_TARGETS, which includes the case where no button is selected.
		m_state.setCurApplyOption(bMostProbable ? m_state.PROBABLE_TARGET : bTopN ? m_state.TOPN_TARGETS : m_state.SPECIFIC_TARGETS);
		// The N value and the ticked cluster IDs below are stored whichever option is chosen.
		m_state.setCurNumberOfTopNPredictions(((Integer)this.txtTopNValue.getNumber()).intValue());
		m_state.setCurPredictions((m_state.getClusterNumbersDataSource()).getIncludedClusterIDs(true));
	}
	/**
	 * Reloads the controls from m_state; ClusteringApplyPanel calls this right after resetting the
	 * state to defaults.
	 */
	void butRestore_actionPerformed(ActionEvent ASyncEvent)
	{
		setOptionSettings();
	}
}
