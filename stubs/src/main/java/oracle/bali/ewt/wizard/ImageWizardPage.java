/*
 * Stand-in for the UI toolkit's image wizard page (oracle.bali.ewt.wizard), written on Swing from
 * its callers: an image on the left, a title line and the interactive area on the right.
 */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImageWizardPage extends WizardPage
{
  private final JLabel m_imageLabel = new JLabel();
  private final JLabel m_titleLabel = new JLabel();
  private final JPanel m_right = new JPanel(new BorderLayout(0, 8));
  private Component m_interactiveArea;
  private Image m_image;

  public ImageWizardPage()
  {
    m_titleLabel.setFont(m_titleLabel.getFont().deriveFont(Font.BOLD));
    m_right.add(m_titleLabel, BorderLayout.NORTH);
    m_right.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    getContentPanel().add(m_imageLabel, BorderLayout.WEST);
    getContentPanel().add(m_right, BorderLayout.CENTER);
  }

  public void setImage(Image image)
  {
    m_image = image;
    m_imageLabel.setIcon(image == null ? null : new ImageIcon(image));
  }

  public Image getImage()
  {
    return m_image;
  }

  public void setTitle(String title)
  {
    m_titleLabel.setText(title);
  }

  public String getTitle()
  {
    return m_titleLabel.getText();
  }

  public void setInteractiveArea(Component area)
  {
    if (m_interactiveArea != null)
      m_right.remove(m_interactiveArea);
    m_interactiveArea = area;
    if (area != null)
      m_right.add(area, BorderLayout.CENTER);
  }

  public Component getInteractiveArea()
  {
    return m_interactiveArea;
  }
}
