/*
 * Property-change listener that enables a button only while a ComponentSpreadTable has at least
 * one selected row range, and disables it otherwise. Which events reach it depends on where it is
 * registered.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import oracle.bali.ewt.selection.OneDSelection;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.wizard.table.ComponentSpreadTable;

/**
 * Enables a button while rows of a table are selected (the histogram of the
 * selected attributes).
 */
public class SelectionListener implements PropertyChangeListener
{
  private final ComponentSpreadTable m_table;
  private final JButton m_button;

  public SelectionListener(ComponentSpreadTable table, JButton button)
  {
    m_table = table;
    m_button = button;
  }

  public void propertyChange(PropertyChangeEvent event)
  {
    TwoDSelection selection = m_table.getSelection();
    OneDSelection rows = selection == null ? null : selection.getRowSelection();
    // A missing selection, row selection or range array each counts as nothing selected.
    m_button.setEnabled(rows != null && rows.getRanges() != null && rows.getRanges().length > 0);
  }
}
