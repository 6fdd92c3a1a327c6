/*
 * Lays out the target value step's controls in a GridBagLayout and keeps them in step with a
 * TargetValueState. Two radio groups choose between overall and average accuracy and between
 * multiclass and binary targets; their handlers write the weighted score and binary class flags
 * into the state and enable the cost matrix button or the target value combo to match. init, and
 * reinit through it, first fills the combo from the state's target values and selected value, then
 * sets the radio buttons from the state's flags. A combo selection is written back to the state as
 * the selected target value, except while the combo is being reloaded.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JListResourceBundle;
import oracle.dmt.dm4j.activity.wizard.state.TargetValueState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

public class TargetValuePanel extends DM4JStep 
{
	TargetValueState m_state;
	GridBagLayout gridBagLayout = new GridBagLayout();
	MultiLineLabel mlblStepDescription = new MultiLineLabel();
	JLabel lblAccuracyType = new JLabel();
	JRadioButton optMaxOverallAccuracy = new JRadioButton();	
	JRadioButton optMaxAverageAccuracy = new JRadioButton();
	ButtonGroup groupAccuracy = new ButtonGroup();
	JButton butCostMatrixSettings = new JButton();
	JLabel lblTargetType = new JLabel();
	JRadioButton optTargetMulticase = new JRadioButton();
	JRadioButton optTargetBinary = new JRadioButton();
	ButtonGroup groupTarget = new ButtonGroup();
	JLabel lblTargetValue = new JLabel();
	JComboBox comboTargetValue = new JComboBox();
	JLabel lblSelectedTargetValue = new JLabel();
	/**
	 * Replaced with a new model on each loadTargetValueCombo and null until then, so clear needs
	 * init to have run first.
	 */
	DefaultComboBoxModel targetValueModel;
	JLabel lblFiller = new JLabel();
	/**
	 * True only while loadTargetValueCombo swaps the combo's model and selection, so
	 * comboTargetValue_actionPerformed does not write those programmatic changes back to the
	 * state.
	 */
	boolean m_ignoreTargetValueComboEvent = false;
	
	public TargetValuePanel(TargetValueState state, String stepDescription) throws Exception
	  {
	  super(state);
	  try
      	{
      	m_state = state;
      	// Builds the layout only; the controls get their values later from init.
      	jbInit();
      	}
	  catch(Exception e)
      	{
      	throw e;
      	}
	  }
	
	/**
	 * Each control gets its own grid row in column 0 and row is incremented after each add, so the
	 * top-to-bottom order follows the order of these blocks; a final filler with weight 1.0 in
	 * both directions takes up the leftover space so the rows above keep their preferred sizes.
	 */
	private void jbInit() throws Exception 
		{
		setLayout(gridBagLayout);
		int row = 0;		
		int column = 0;
		int columnspan = 4;
		int spaceBetweenRows = 5;
		int spaceToLeft = 10;
		int spaceBelowRows = 0;
		int spaceToRight = 10;
		int spaceSides = 0;
		int spaceTopBottom = 0;
		// With spaceToLeft 10, the left inset is 10 for the description and group labels, 10 + 24
		// = 34 for the radio buttons, and 10 + 48 = 58 for the target value label and combo,
		// nesting them under the binary option.
		int indent = 12 + 12;
		int stepDescriptionHeight = 10;
		int stepDescriptionWidth = 10;
		int textColumns = 60;

		DM4JListResourceBundle bundle = BrowserUtils.getActivityBundleInstance();

		// Step DESCRIPTION
		mlblStepDescription.setText(bundle.getString("TARGET_VALUE_STEP_DESCRIPTION"));
		// The description spans all four columns, wraps words at 60 columns with 7 preferred rows,
		// and has a bottom inset of 5 + 5 = 10 to separate it from the first group.
		mlblStepDescription.setPreferredRows(7);
		mlblStepDescription.setPreferredColumns(textColumns);
		mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());			
		add(mlblStepDescription, new GridBagConstraints(column, row, columnspan, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(spaceBetweenRows, spaceToLeft, spaceBetweenRows + 5, spaceToRight), spaceSides, spaceTopBottom));
		row++;
		
		// Accuracy Type  
		int lastRow = row;
		// Text and mnemonic are read separately from the same bundle key; the same pattern is used
		// for every label and radio button below.
		lblAccuracyType.setText(bundle.getStringNoMnemonic("TARGET_VALUE_ACCURACY_TYPE"));
		lblAccuracyType.setDisplayedMnemonic(bundle.getMnemonic("TARGET_VALUE_ACCURACY_TYPE"));
		add(lblAccuracyType, new GridBagConstraints(column, lastRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(spaceBetweenRows, spaceToLeft, spaceBelowRows, spaceToRight), spaceSides, spaceTopBottom));
		row++;
		
		// Max Average Accuracy
		int lastAverageRow = row;
		int averageColumn = 0;
		optMaxAverageAccuracy.setText(bundle.getStringNoMnemonic("TARGET_VALUE_AVERAGE_ACCURACY"));
		// Both accuracy options share groupAccuracy, so only one can be selected, and both call
		// optAccuracy_actionPerformed, which checks the selection itself instead of the event
		// source.
		groupAccuracy.add(optMaxAverageAccuracy);
		optMaxAverageAccuracy.setMnemonic(bundle.getMnemonic("TARGET_VALUE_AVERAGE_ACCURACY"));
		optMaxAverageAccuracy.addActionListener(new java.awt.event.ActionListener() 
			{
			public void actionPerformed(ActionEvent e) 
				{
				optAccuracy_actionPerformed(e);
				}
			});
		add(optMaxAverageAccuracy, new GridBagConstraints(averageColumn, lastAverageRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(spaceBetweenRows, spaceToLeft + indent, spaceBelowRows, spaceToRight), 
				spaceSides, spaceTopBottom));			
		row++;
		
		// Max Overall Accuracy
		int lastMaxRow = row;
		int maxColumn = 0;
		optMaxOverallAccuracy.setText(bundle.getStringNoMnemonic("TARGET_VALUE_OVERALL_ACCURACY"));
		groupAccuracy.add(optMaxOverallAccuracy);
		optMaxOverallAccuracy.setMnemonic(bundle.getMnemonic("TARGET_VALUE_OVERALL_ACCURACY"));		
		optMaxOverallAccuracy.addActionListener(new java.awt.event.ActionListener() 
			{
			public void actionPerformed(ActionEvent e) 
				{
				optAccuracy_actionPerformed(e);
				}
			});
			
		add(optMaxOverallAccuracy, new GridBagConstraints(maxColumn, lastMaxRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(spaceBetweenRows, spaceToLeft + indent, spaceBelowRows, spaceToRight), 
				spaceSides, spaceTopBottom));			
		row++;

		// Target Type
		int lastTargetRow = row;
		int targetTypeColumn = 0;
		lblTargetType.setText(bundle.getStringNoMnemonic("TARGET_VALUE_TARGET_TYPE"));
		lblTargetType.setDisplayedMnemonic(bundle.getMnemonic("TARGET_VALUE_TARGET_TYPE"));
		// The extra 10 in the top inset sets the target type section apart from the accuracy
		// options above it.
		add(lblTargetType, new GridBagConstraints(targetTypeColumn, lastTargetRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(spaceBetweenRows + 10, spaceToLeft, spaceBelowRows, spaceToRight), 
				spaceSides, spaceTopBottom));
		row++;
		
		// Target Multicase
		int lastMultiRow = row;
		int multiColumn = 0;
		optTargetMulticase.setText(bundle.getStringNoMnemonic("TARGET_VALUE_MULTICLASS_TARGET"));
		// groupTarget makes multiclass and binary mutually exclusive; both report to
		// optTarget_actionPerformed.
		groupTarget.add(optTargetMulticase);
		optTargetMulticase.setMnemonic(bundle.getMnemonic("TARGET_VALUE_MULTICLASS_TARGET"));
		optTargetMulticase.addActionListener(new java.awt.event.ActionListener() 
			{
			public void actionPerformed(ActionEvent e) 
				{
				optTarget_actionPerformed(e);
				}
			});
		add(optTargetMulticase, new GridBagConstraints(multiColumn, lastMultiRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(spaceBetweenRows, spaceToLeft + indent, spaceBelowRows, spaceToRight), 
				spaceSides, spaceTopBottom));			
		row++;
		
		// Target Binary
		int lastBinaryRow = row;
		int binaryColumn = 0;
		optTargetBinary.setText(bundle.getStringNoMnemonic("TARGET_VALUE_BINARY_TARGET"));
		groupTarget.add(optTargetBinary);
		optTargetBinary.setMnemonic(bundle.getMnemonic("TARGET_VALUE_BINARY_TARGET"));		
		optTargetBinary.addActionListener(new java.awt.event.ActionListener() 
			{
			public void actionPerformed(ActionEvent e) 
				{
				optTarget_actionPerformed(e);
				}
			});
			
		add(optTargetBinary, new GridBagConstraints(binaryColumn, lastBinaryRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(spaceBetweenRows, spaceToLeft + indent, spaceBelowRows, spaceToRight), 
				spaceSides, spaceTopBottom));			
		row++;
			
		// Target Value Label 
		int lastTVRow = row;
		int tvColumn = 0;
		lblTargetValue.setText(bundle.getStringNoMnemonic("TARGET_VALUE_TARGET_SELECTION"));
		lblTargetValue.setDisplayedMnemonic(bundle.getMnemonic("TARGET_VALUE_TARGET_SELECTION"));		
		// Ties the label's mnemonic to the combo, so pressing it moves focus to the combo.
		lblTargetValue.setLabelFor(this.comboTargetValue);
		add(lblTargetValue, new GridBagConstraints(tvColumn, lastTVRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(spaceBetweenRows, spaceToLeft + indent + indent, spaceBelowRows, spaceToRight), 
				spaceSides, spaceTopBottom));
		row++;
			
		// Target Value Combo
		int lastComboRow = row;
		int comboColumn = 0;
		// JComboBox also fires this for programmatic selections, which is why the handler checks
		// m_ignoreTargetValueComboEvent.
		comboTargetValue.addActionListener(new java.awt.event.ActionListener() 
			{
			public void actionPerformed(ActionEvent e) 
				{
				comboTargetValue_actionPerformed(e);
				}
			});
		add(comboTargetValue, new GridBagConstraints(comboColumn, lastComboRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(spaceBetweenRows, spaceToLeft + indent + indent, spaceBelowRows, spaceToRight), 
				spaceSides, spaceTopBottom));			
		row++;
		
		// Filler
		this.add(lblFiller, new GridBagConstraints(comboColumn, row, columnspan, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(spaceBetweenRows, spaceToLeft, spaceBelowRows, spaceToRight), 
				spaceSides, spaceTopBottom));					
			
		// Target Value combo size
		ResourceUtilities.setTextBoxSize(new JComponent[] { comboTargetValue }, 120, 20);	
			
		}
	
	protected void comboTargetValue_actionPerformed(ActionEvent e) 
		{
		try
			{
			if(m_ignoreTargetValueComboEvent == false)
				{
				String selectedValue;	
				String targetValue;	
				JComboBox c = (JComboBox)e.getSource();
				selectedValue = (String)((DefaultComboBoxModel)c.getModel()).getSelectedItem();
				// The selected item, cast to String, becomes the state's selected target value; a
				// non-String item would throw ClassCastException and reach the catch below.
				targetValue = (String)c.getSelectedItem();		
				m_state.setSelectedTargetValue(targetValue);
				}
			}
		catch(Exception ex)
			{
			// Any failure here, including one from the state setter, goes to the wizard state's
			// doAbortCancel rather than escaping to the Swing event thread.
			m_wizardState.doAbortCancel(ex);				
			}
		}  
	
	protected void optAccuracy_actionPerformed(ActionEvent e) 
		{
		// Overall accuracy means no weighted score: the flag is false and the cost matrix button
		// is disabled; average accuracy sets the flag true and enables the button.
		if(optMaxOverallAccuracy.isSelected() == true)
			{
			m_state.setWeightedScoreIndicator(false);
			butCostMatrixSettings.setEnabled(false);
			}
		else
			{
			m_state.setWeightedScoreIndicator(true);
			butCostMatrixSettings.setEnabled(true);
			}
		}
	
	protected void optTarget_actionPerformed(ActionEvent e) 
		{
		// Multiclass sets the binary flag false and disables the target value combo; binary sets
		// it true and enables the combo, so a target value is only chosen for binary targets.
		if(optTargetMulticase.isSelected() == true)
			{
			m_state.setBinaryClassIndicator(false);
			comboTargetValue.setEnabled(false);
			}
		else	
			{
			m_state.setBinaryClassIndicator(true);
			comboTargetValue.setEnabled(true);
			}
		}
		
	/**
	 * Applies the state's flags directly rather than through the handlers; for example, a weighted
	 * score flag of true selects average accuracy and enables the cost matrix button, and a binary
	 * flag of false selects multiclass and disables the combo.
	 */
	protected void loadDefaultValues()
		{
		boolean bWeightedScoreIndicator = m_state.getWeightedScoreIndicator();
		optMaxOverallAccuracy.setSelected(!bWeightedScoreIndicator);
		butCostMatrixSettings.setEnabled(bWeightedScoreIndicator);
		optMaxAverageAccuracy.setSelected(bWeightedScoreIndicator);
		
		boolean bBinaryClassIndicator = m_state.getBinaryClassIndicator();
		optTargetMulticase.setSelected(!bBinaryClassIndicator);
		comboTargetValue.setEnabled(bBinaryClassIndicator);
		optTargetBinary.setSelected(bBinaryClassIndicator);
		}
		
	protected void butCostMatrixSettings_actionPerformed(ActionEvent e) 
		{
	
		}
  
	protected void processUserInput()
		{
			
		}
  
	public void focusOnErrorField(Vector errors)
		{
		
		}

	public void init() 
		{
		// The combo is refilled from the state first, then the radio buttons and the combo's
		// enabled state are set from the state's flags.
		loadTargetValueCombo();
		loadDefaultValues();
		}
  
	public void reinit() 
		{
	    // Repeats the full init, so the combo gets a fresh model built from the state's current
	    // target values.
	    init();    
		}
	
  
	protected void loadTargetValueCombo()
		{
			// Raised so the setModel and setSelectedItem calls below are not written back to the
			// state as user choices.
			m_ignoreTargetValueComboEvent = true;
			targetValueModel = new DefaultComboBoxModel(m_state.getTargetValues());
			// The state's selected value is set on the new model and again on the combo once the
			// model is installed.
			targetValueModel.setSelectedItem(m_state.getSelectedTargetValue());
			comboTargetValue.setModel(targetValueModel);
			comboTargetValue.setSelectedItem(m_state.getSelectedTargetValue());
			m_ignoreTargetValueComboEvent = false;
		}
	
  
	public void clear()
		{
			// Empties the model made by the last loadTargetValueCombo; it needs init to have run,
			// since targetValueModel is null before that.
			targetValueModel.removeAllElements();
		}
	}
