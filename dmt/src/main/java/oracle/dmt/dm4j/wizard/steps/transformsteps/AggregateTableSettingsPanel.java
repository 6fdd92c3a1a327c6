/*
 * Edits the GROUP BY and HAVING text of an aggregation view, each in a text field with a "..."
 * button that opens the expression builder. init copies both clauses from the state into the
 * fields, and processUserInput copies them back. build calls processUserInput first so the builder
 * sees the text currently typed in both fields.
 */
package oracle.dmt.dm4j.wizard.steps.transformsteps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.expressionbuilder.AggregateContext;
import oracle.dmt.dm4j.expressionbuilder.ExpressionBuilderDialog;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.transformsteps.AggregateTableSettingsState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * GROUP BY and HAVING clauses of the aggregation; "..." edits a clause in
 * the expression builder.
 */
public class AggregateTableSettingsPanel extends DM4JStep
{
  private final AggregateTableSettingsState m_state;
  private final JTextField m_groupBy = new JTextField(30);
  private final JTextField m_having = new JTextField(30);

  public AggregateTableSettingsPanel(AggregateTableSettingsState state)
  {
    super(state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("AGGREGATE_TABLE_SETTINGS_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 3, 1, 1);
    // The last argument tells addClause which clause the row edits; it is passed on to the builder
    // context.
    addClause(1, "AGGREGATE_TABLE_SETTINGS_GROUP_BY", m_groupBy, true);
    addClause(2, "AGGREGATE_TABLE_SETTINGS_HAVING", m_having, false);
    // An empty label across all three columns below the clauses, filling the rest of the panel.
    addFilledComponent(new JLabel(), COL1_LABEL, 3, 0, 3, 1, 1);
  }

  private void addClause(int row, String key, final JTextField field, final boolean groupBy)
  {
    addComponent(ViewNamePanel.label(key, field), COL1_LABEL, row, 0);
    addFilledComponent(field, COL_VALUE, row, 1);
    // Each row's button is bound to its own field and flag through the final parameters its
    // listener captures.
    JButton more = new JButton("...");
    more.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        build(field, groupBy);
      }
    });
    addComponent(more, SIDE_RELATED_CONTROL, row, 2);
  }

  /**
   * Edits the clause in the expression builder.
   */
  private void build(JTextField field, boolean groupBy)
  {
    // Pushes both fields into the state first, because AggregateContext is built from the state's
    // select, GROUP BY and HAVING, not from the fields.
    processUserInput();
    DataState data = m_state.getDataState();
    ExpressionBuilderDialog dialog = new ExpressionBuilderDialog(
      new AggregateContext(data.getSelectedSchemaName(), data.getSelectedTableName(), m_state.getSelect(),
                           m_state.getGroupBy(), m_state.getHaving(), groupBy));
    dialog.setVisible(true);
    // A confirmed expression replaces only the field text; the state picks it up on the next
    // processUserInput.
    if (dialog.isOk())
      field.setText(dialog.getExpression());
  }

  public void init() throws Exception
  {
    m_groupBy.setText(m_state.getGroupBy());
    m_having.setText(m_state.getHaving());
  }

  public void reinit() throws Exception
  {
    init();
  }

  protected void processUserInput()
  {
    m_state.setGroupBy(m_groupBy.getText());
    m_state.setHaving(m_having.getText());
  }
}
