// Stand-in for the UI toolkit's ImageUtils (oracle.bali.ewt.graphics).
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageUtils
{
  /**
   * Loads the image resource named relative to the class; a missing or unreadable image gives a
   * blank 16 by 16 image.
   */
  public static Image getImageResource(Class owner, String name)
  {
    URL url = owner.getResource(name);
    if (url != null)
    {
      try
      {
        Image image = ImageIO.read(url);
        if (image != null)
          return image;
      }
      catch (IOException e)
      {
        // falls through to the blank image
      }
    }
    return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
  }
}
