package oracle.dmt.dm4j.wizard.steps;

import java.awt.BorderLayout;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * First page of a wizard: its image, an introduction title and description,
 * and a check box to skip the page the next time the wizard is opened. The
 * choice is kept in the user preferences under the page's skip ID, so each
 * wizard remembers its own.
 */
public class DM4JWelcomePage extends ImageWizardPage
{
  private static final Preferences s_preferences =
    Preferences.userNodeForPackage(DM4JWelcomePage.class);

  private final JPanel m_content = new JPanel(new BorderLayout());
  private final JCheckBox m_skipCheckBox = new JCheckBox();
  private final String m_skipNextTimeID;

  /**
   * @param image an Image, or the file name of a wizard image
   * @param title the introduction title
   * @param description the introduction text
   * @param skipNextTimeID preference key of the skip check box
   */
  public DM4JWelcomePage(Object image, String title, String description,
                         String skipNextTimeID)
  {
    m_skipNextTimeID = skipNextTimeID;
    setImage(DM4JPage.toImage(image));
    setTitle(title);
    JTextArea text = new JTextArea(description);
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setOpaque(false);
    m_skipCheckBox.setText(ResourceUtilities.getUILabel("WELCOME_SKIP_PAGE"));
    m_skipCheckBox.setMnemonic(ResourceUtilities.getUIMnemonic("WELCOME_SKIP_PAGE"));
    m_skipCheckBox.setSelected(isSkipped());
    m_content.add(text, BorderLayout.CENTER);
    m_content.add(m_skipCheckBox, BorderLayout.SOUTH);
    setInteractiveArea(m_content);
  }

  /**
   * @return true if the user chose to skip this page
   */
  public boolean isSkipped()
  {
    return s_preferences.getBoolean(m_skipNextTimeID, false);
  }

  /**
   * Keeps the state of the skip check box for the next time.
   */
  public void saveSkipSetting()
  {
    s_preferences.putBoolean(m_skipNextTimeID, m_skipCheckBox.isSelected());
  }
}
