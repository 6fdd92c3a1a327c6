// Stand-in for the UI toolkit's ImageCanvas (oracle.bali.ewt.imageCanvas), written on Swing: shows
// an image at its own size.
package oracle.bali.ewt.imageCanvas;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;

public class ImageCanvas extends JComponent
{
  private Image _image;

  public ImageCanvas(Image image)
  {
    _image = image;
  }

  public void setImage(Image image)
  {
    _image = image;
    revalidate();
    repaint();
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet() || _image == null)
      return super.getPreferredSize();
    Insets in = getInsets();
    return new Dimension(_image.getWidth(this) + in.left + in.right,
                         _image.getHeight(this) + in.top + in.bottom);
  }

  protected void paintComponent(Graphics g)
  {
    if (_image != null)
    {
      Insets in = getInsets();
      g.drawImage(_image, in.left, in.top, this);
    }
  }
}
