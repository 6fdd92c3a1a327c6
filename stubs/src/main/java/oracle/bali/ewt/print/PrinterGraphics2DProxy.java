// Stand-in for the UI toolkit's PrinterGraphics2DProxy (oracle.bali.ewt.print), written on Java 2D:
// a Graphics2D that draws through another one and tells the painting code that it prints.
package oracle.bali.ewt.print;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.text.AttributedCharacterIterator;
import java.util.Map;

public class PrinterGraphics2DProxy extends Graphics2D implements PrinterGraphics
{
  private final Graphics2D _g;
  private final PrinterJob _job;

  /**
   * @param graphics the graphics drawn on
   * @param job the print job drawn for, or null for a preview
   */
  public PrinterGraphics2DProxy(Graphics2D graphics, PrinterJob job)
  {
    _g = graphics;
    _job = job;
  }

  public PrinterJob getPrinterJob()
  {
    return _job;
  }

  public Graphics create()
  {
    return new PrinterGraphics2DProxy((Graphics2D) _g.create(), _job);
  }

  public void draw(Shape s)
  {
    _g.draw(s);
  }

  public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs)
  {
    return _g.drawImage(img, xform, obs);
  }

  public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y)
  {
    _g.drawImage(img, op, x, y);
  }

  public void drawRenderedImage(RenderedImage img, AffineTransform xform)
  {
    _g.drawRenderedImage(img, xform);
  }

  public void drawRenderableImage(RenderableImage img, AffineTransform xform)
  {
    _g.drawRenderableImage(img, xform);
  }

  public void drawString(String str, int x, int y)
  {
    _g.drawString(str, x, y);
  }

  public void drawString(String str, float x, float y)
  {
    _g.drawString(str, x, y);
  }

  public void drawString(AttributedCharacterIterator iterator, int x, int y)
  {
    _g.drawString(iterator, x, y);
  }

  public void drawString(AttributedCharacterIterator iterator, float x, float y)
  {
    _g.drawString(iterator, x, y);
  }

  public void drawGlyphVector(GlyphVector g, float x, float y)
  {
    _g.drawGlyphVector(g, x, y);
  }

  public void fill(Shape s)
  {
    _g.fill(s);
  }

  public boolean hit(Rectangle rect, Shape s, boolean onStroke)
  {
    return _g.hit(rect, s, onStroke);
  }

  public GraphicsConfiguration getDeviceConfiguration()
  {
    return _g.getDeviceConfiguration();
  }

  public void setComposite(Composite comp)
  {
    _g.setComposite(comp);
  }

  public void setPaint(Paint paint)
  {
    _g.setPaint(paint);
  }

  public void setStroke(Stroke s)
  {
    _g.setStroke(s);
  }

  public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue)
  {
    _g.setRenderingHint(hintKey, hintValue);
  }

  public Object getRenderingHint(RenderingHints.Key hintKey)
  {
    return _g.getRenderingHint(hintKey);
  }

  public void setRenderingHints(Map<?, ?> hints)
  {
    _g.setRenderingHints(hints);
  }

  public void addRenderingHints(Map<?, ?> hints)
  {
    _g.addRenderingHints(hints);
  }

  public RenderingHints getRenderingHints()
  {
    return _g.getRenderingHints();
  }

  public void translate(int x, int y)
  {
    _g.translate(x, y);
  }

  public void translate(double tx, double ty)
  {
    _g.translate(tx, ty);
  }

  public void rotate(double theta)
  {
    _g.rotate(theta);
  }

  public void rotate(double theta, double x, double y)
  {
    _g.rotate(theta, x, y);
  }

  public void scale(double sx, double sy)
  {
    _g.scale(sx, sy);
  }

  public void shear(double shx, double shy)
  {
    _g.shear(shx, shy);
  }

  public void transform(AffineTransform tx)
  {
    _g.transform(tx);
  }

  public void setTransform(AffineTransform tx)
  {
    _g.setTransform(tx);
  }

  public AffineTransform getTransform()
  {
    return _g.getTransform();
  }

  public Paint getPaint()
  {
    return _g.getPaint();
  }

  public Composite getComposite()
  {
    return _g.getComposite();
  }

  public void setBackground(Color color)
  {
    _g.setBackground(color);
  }

  public Color getBackground()
  {
    return _g.getBackground();
  }

  public Stroke getStroke()
  {
    return _g.getStroke();
  }

  public void clip(Shape s)
  {
    _g.clip(s);
  }

  public FontRenderContext getFontRenderContext()
  {
    return _g.getFontRenderContext();
  }

  public Color getColor()
  {
    return _g.getColor();
  }

  public void setColor(Color c)
  {
    _g.setColor(c);
  }

  public void setPaintMode()
  {
    _g.setPaintMode();
  }

  public void setXORMode(Color c1)
  {
    _g.setXORMode(c1);
  }

  public Font getFont()
  {
    return _g.getFont();
  }

  public void setFont(Font font)
  {
    _g.setFont(font);
  }

  public FontMetrics getFontMetrics(Font f)
  {
    return _g.getFontMetrics(f);
  }

  public Rectangle getClipBounds()
  {
    return _g.getClipBounds();
  }

  public void clipRect(int x, int y, int width, int height)
  {
    _g.clipRect(x, y, width, height);
  }

  public void setClip(int x, int y, int width, int height)
  {
    _g.setClip(x, y, width, height);
  }

  public Shape getClip()
  {
    return _g.getClip();
  }

  public void setClip(Shape clip)
  {
    _g.setClip(clip);
  }

  public void copyArea(int x, int y, int width, int height, int dx, int dy)
  {
    _g.copyArea(x, y, width, height, dx, dy);
  }

  public void drawLine(int x1, int y1, int x2, int y2)
  {
    _g.drawLine(x1, y1, x2, y2);
  }

  public void fillRect(int x, int y, int width, int height)
  {
    _g.fillRect(x, y, width, height);
  }

  public void clearRect(int x, int y, int width, int height)
  {
    _g.clearRect(x, y, width, height);
  }

  public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
  {
    _g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
  {
    _g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public void drawOval(int x, int y, int width, int height)
  {
    _g.drawOval(x, y, width, height);
  }

  public void fillOval(int x, int y, int width, int height)
  {
    _g.fillOval(x, y, width, height);
  }

  public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
  {
    _g.drawArc(x, y, width, height, startAngle, arcAngle);
  }

  public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
  {
    _g.fillArc(x, y, width, height, startAngle, arcAngle);
  }

  public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
  {
    _g.drawPolyline(xPoints, yPoints, nPoints);
  }

  public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
  {
    _g.drawPolygon(xPoints, yPoints, nPoints);
  }

  public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
  {
    _g.fillPolygon(xPoints, yPoints, nPoints);
  }

  public boolean drawImage(Image img, int x, int y, ImageObserver observer)
  {
    return _g.drawImage(img, x, y, observer);
  }

  public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
  {
    return _g.drawImage(img, x, y, width, height, observer);
  }

  public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
  {
    return _g.drawImage(img, x, y, bgcolor, observer);
  }

  public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer)
  {
    return _g.drawImage(img, x, y, width, height, bgcolor, observer);
  }

  public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
  {
    return _g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
  }

  public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer)
  {
    return _g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
  }

  public void dispose()
  {
    _g.dispose();
  }
}
