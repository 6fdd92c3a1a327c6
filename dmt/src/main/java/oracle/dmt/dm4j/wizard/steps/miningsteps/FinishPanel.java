/*
 * Lists the names held by FinishState in a read-only HTML pane under the step description,
 * rebuilding the text whenever init or reinit runs.
 */
package oracle.dmt.dm4j.wizard.steps.miningsteps;

import java.awt.GridBagConstraints;

import javax.swing.JEditorPane;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JStep;

/**
 * The last page: the task is queued to the server when the user finishes;
 * the objects it makes besides its result are listed.
 */
public class FinishPanel extends DM4JStep
{
  private final FinishState m_state;
  // the bundle texts of this list are HTML
  private final JEditorPane m_objects = new JEditorPane("text/html", "");

  public FinishPanel(WizardState wizardState, FinishState state)
  {
    super(wizardState, state);
    m_state = state;
    MultiLineLabel description = new MultiLineLabel();
    description.setTextWrapper(WordWrapper.getTextWrapper());
    description.setText(ResourceUtilities.getUILabel("SUMMARY_STEP_DESCRIPTION"));
    addFilledComponent(description, TOP_DESC, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    m_objects.setEditable(false);
    m_objects.setOpaque(false);
    // With this property the pane draws its HTML in the font set on the next line, matching the
    // description above it, rather than in its own default font.
    m_objects.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    m_objects.setFont(description.getFont());
    addFilledComponent(m_objects, TOP_DESC, 1, 0, 2, 1, GridBagConstraints.HORIZONTAL);
    addFilledComponent(new JLabel(), COL1_CONTROL, 2, 0, 2, 2, GridBagConstraints.BOTH);
  }

  public void init() throws Exception
  {
    // The text holds the view line when there is a data usage view, then the settings name, then a
    // line break and the cost matrix name when there is one. With neither optional name, it is
    // just the settings name inside the paragraph.
    StringBuffer text = new StringBuffer("<html><body><p>");
    if (m_state.getDataUsageViewName() != null)
      text.append(ResourceUtilities.getUILabel(ResourceUtilities.getUILabel("SUMMARY_STEP_DESCRIPTION_VIEW"),
                                               new String[] {m_state.getDataUsageViewName()}));
    text.append(m_state.getMiningSettingsName());
    if (m_state.getCostMatrixName() != null)
      text.append("<br>").append(m_state.getCostMatrixName());
    text.append("</p></body></html>");
    m_objects.setText(text.toString());
  }

  public void reinit() throws Exception
  {
    init();
  }
}
