/*
 * Edits the number of bins for the one attribute row selected in a data summary table, as a modal
 * dialog that shows itself from its constructor. The field starts at the attribute's stored count
 * or at the default. On OK a count from 1 to DiscretizationSettingsState.MAX_BINS is written to
 * the SummarizeDataSource; an empty or out-of-range value raises a validation instead.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JNumberTextField;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.viewer.summarization.DataSummarizationCommonViewer;
import oracle.dmt.dm4j.datasources.SummarizeDataSource;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JEvent;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.resources.UIBundleKeys;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationSettingsState;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.transformsteps.DiscretizeSettingsStateError;

/**
 * Number of bins of the histogram of the attribute selected in the summary;
 * OK takes the bins of the attribute off, so that its histogram is counted
 * again with that number.
 */
public class DataSummarizarionPreferencesDialog extends DM4JDialog
{
  public DataSummarizarionPreferencesDialog(DataSummarizationCommonViewer parent,
                                            final SummarizeDataSource model, SpreadTable table)
  {
    super(parent, ResourceUtilities.getUILabel("DATA_SUMMARIZATION_DIALOG_TITLE"),
          OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
    // The row is captured once and used both for the label and in the listener, so later changes
    // to the table selection do not change which attribute is edited.
    final int row = table.getSelection().getSingleRow();
    GriddedPanel panel = new GriddedPanel();
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel(UIBundleKeys.DATA_SUMMARIZATION_PREFRENCES_DIALOG_DESCRIPTION) +
                        "\n" + model.getAttributeName(row));
    panel.addFilledComponent(description, GriddedPanel.TOP_DESC, 0, 0, 2, 1, 1);
    final DM4JNumberTextField bins = new DM4JNumberTextField();
    bins.setDataType(Integer.class);
    bins.setColumns(6);
    Integer number = model.getNumberOfBins(row);
    // With no stored count for the row, the field shows SummarizeDataSource.DEFAULT_BIN_NUMBER.
    bins.setNumber(new Integer(number == null ? SummarizeDataSource.DEFAULT_BIN_NUMBER : number.intValue()));
    panel.addComponent(ViewNamePanel.label(UIBundleKeys.BINNING_STRATEGY_NUMBER_OF_BINS, bins), GriddedPanel.COL1_LABEL, 1, 0);
    panel.addComponent(bins, GriddedPanel.COL_VALUE, 1, 1);
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Cancel and Help pass through; only OK is validated and applied.
        if (!"ok".equals(e.getActionCommand()))
          return;
        Number n = bins.getNumber();
        // For example 0, an empty field or MAX_BINS + 1 all fail, while 1 and MAX_BINS are
        // accepted.
        if (n == null || n.intValue() < 1 || n.intValue() > DiscretizationSettingsState.MAX_BINS)
        {
          Vector validations = new Vector();
          validations.add(new StateValidation(DiscretizeSettingsStateError.DISCRETIZE_INVALID_BIN_NUMBER));
          try
          {
            DialogUtilities.displayValidations(validations, (DM4JEvent) e,
                                               DataSummarizarionPreferencesDialog.this);
          }
          catch (Exception ex)
          {
            ((DM4JEvent) e).cancel();
          }
          // Returning here leaves the model untouched when the count is invalid.
          return;
        }
        model.setNumberOfBins(row, n.intValue());
        model.setBinBounds(row, null);
      }
    });
    // Shown last, after the listener is registered, so OK is checked from the first click; the
    // last argument names the help topic.
    DialogUtilities.displayDialog(this, panel, new Dimension(380, 200), "dm4j_data_summary_html");
  }
}
