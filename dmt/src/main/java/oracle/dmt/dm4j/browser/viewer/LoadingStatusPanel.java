package oracle.dmt.dm4j.browser.viewer;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;

/**
 * Placeholder shown in a viewer tab (or the status pane) while its real panel is built in the
 * background: the "Loading..." text in the top left corner.
 */
public class LoadingStatusPanel extends GriddedPanel
{
  public LoadingStatusPanel()
  {
    super();
    addAnchoredComponent(new JLabel(DM4JResourceUtilities.getUIString("COMMON_LOADING")),
                         TOPLABELITEMINSETS, 0, 0, GridBagConstraints.NORTHWEST);
    // Takes the rest of the space so the text stays in the corner.
    addFilledComponent(new JLabel(), TOPLABELITEMINSETS, 1, 1, 1, 1, GridBagConstraints.BOTH);
  }
}
