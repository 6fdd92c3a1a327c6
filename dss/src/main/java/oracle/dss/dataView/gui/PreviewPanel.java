/*
 * Shows a scrollable print preview of one or more UIViewPrinter objects, drawing one page at a
 * time into an off-screen ARGB image that an ImageCanvas displays. A toolbar offers first,
 * previous, next and last buttons, a read-only page-number field, and a combo that switches
 * between actual size and fit-to-viewport scaling. When the first printer's type is 2 or less, the
 * pages of all printers are interleaved: each logical page visits the printers in array order,
 * tracked by m_currentViewPrinter, m_currentLogicalPage and per-printer flags that prepareNextPage
 * and preparePrevPage read and update; for other types only printers[0] is paged. Each navigation
 * branch builds a fresh image, prepares and renders a page, refreshes the page-number text and
 * reapplies the current zoom.
 */
package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import lombok.SneakyThrows;

import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.imageCanvas.ImageCanvas;
import oracle.bali.ewt.print.PrinterGraphics2DProxy;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.dataView.UIViewPrinter;
import oracle.dss.dataView.ViewPrinter;

/**
 * Listens to its own toolbar buttons and zoom combo for actions, and to the last-page button for
 * focus; the fields at the end of the class hold the navigation position that all handlers share.
 */
public class PreviewPanel extends JPanel 
  implements ActionListener, FocusListener
{
  
  /**
   * Scaling hints for setImageScalingMode; they are passed as the hints argument to
   * Image.getScaledInstance whenever fit-to-page is active.
   */
  public static final int SCALE_IMAGE_DEFAULT = BufferedImage.SCALE_FAST;
  public static final int SCALE_IMAGE_SMOOTH = BufferedImage.SCALE_SMOOTH;
  
  /**
   * The array must hold at least one element, because constructPanel reads element 0 for the
   * locale, the paper size and the printer type.
   */
  public PreviewPanel(ViewPrinter[] vpArray, PrintDialogsProvider pdp)
  {
    super();
    // Every element must be a UIViewPrinter, as in the page setup panel.
    this.constructPanel(PageSetupGeneralPanel.toUIViewPrinters(vpArray), pdp);
  }

  /**
   * Wraps the single printer in a one-element array so that it takes the same path as the
   * multi-printer constructor.
   */
  public PreviewPanel(UIViewPrinter vp, PrintDialogsProvider pdp)
  {
    super();
    UIViewPrinter ivp_array[] = new UIViewPrinter[1];
    ivp_array[0] = vp;
    this.constructPanel(ivp_array, pdp);
  }
 
  /**
   * Only strings looked up after this call, such as the page-number text, come from the new
   * bundle; labels built in constructPanel keep their text.
   */
  public void setLocale(Locale locale)
  {
     super.setLocale(locale);
     updateResourceBundle(locale);
  }
  
  /**
   * @hidden 
   */  
  public void componentResized()
  {
    //
    // if fit to page is selected rescaling needs to be done
    //
    if (m_zoomBox.getSelectedIndex() == 1)
    {
      scaleComponents();
    }
  }

  //
  // implementation of the FocusListener interface
  //
  public void focusGained(FocusEvent e)
  {
    if ((e.getSource() == last)  && !last.isEnabled())
    {
      last.transferFocus();
    }
  }

  /**
   * Required by FocusListener; nothing happens on focus loss.
   */
  public void focusLost(FocusEvent e)
  {}

  //
  // implementation of the ActionListener interface
  //
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == previous)
    {
      // A new image is made for every page, so no pixels of the earlier page remain; regions left
      // unpainted stay transparent.
      bImage  = new BufferedImage(paperWidth, paperHeight, BufferedImage.TYPE_INT_ARGB);

      PrinterGraphics2DProxy g2  = new PrinterGraphics2DProxy(bImage.createGraphics(), null);
      // pageNum moves before the page is prepared, so the field and the m_bDataInPages lookups
      // inside preparePrevPage use the target page.
      pageNum--;

      // Types 2 and below use the interleaved multi-printer path; any other type pages printers[0]
      // alone.
      if (printers[0].getViewPrinterType() <= 2)
      {
         // Renders only when preparation reports data, otherwise the blank image is shown; the
         // render uses m_currentViewPrinter, which preparePrevPage may have just moved to another
         // printer.
         if (preparePrevPage(g2))
         {
           printers[m_currentViewPrinter].renderPage(g2);
         }
      }

      else
      {
        printers[0].preparePrevPage(g2);
        printers[0].renderPage(g2);
      }

      // The page number is filled into the "pageNumber" pattern as {0} and padded with a space on
      // each side; if the bundle lacks the key, the key itself becomes the pattern.
      field.setText(" "+MessageFormat.format(getIntlString("pageNumber"),
                         new String[] {Long.toString(pageNum)})+" ");

      // When the text width changes, for example from page 9 to page 10, the maximum size is reset
      // to the new preferred size so that the BoxLayout neither stretches nor clips the field;
      // preferredWidth caches the last width for this check.
      if ((field.getPreferredSize()).width != preferredWidth)
      {
        field.setMaximumSize(field.getPreferredSize());
        toolBar.validate();
        toolBar.invalidate();

        preferredWidth = (field.getPreferredSize()).width;
      }

      // Index 1 is fit-to-page; it reuses scaledWidth and scaledHeight from the last
      // scaleComponents call.
      if (m_zoomBox.getSelectedIndex() == 1)
      {
        canvas.setImage(bImage.getScaledInstance(scaledWidth, scaledHeight,
                                                 scalingMode));
      }

      else
      {        
        canvas.setImage(bImage);
      }
      
      // Stepping back always leaves a later page, so next and last are re-enabled unconditionally;
      // the backward buttons are disabled only at the start.
      if (! hasPrevPage())
      {
        previous.setEnabled(false);
        first.setEnabled(false);
      }
      
      next.setEnabled(true);
      last.setEnabled(true);
    }

    else if (e.getSource() == next)
    {
      
      // Moving forward always leaves an earlier page behind, so the backward buttons are enabled
      // before rendering.
      previous.setEnabled(true);
      first.setEnabled(true);
      bImage  = new BufferedImage(paperWidth, paperHeight, BufferedImage.TYPE_INT_ARGB);

      PrinterGraphics2DProxy g2  = new PrinterGraphics2DProxy(bImage.createGraphics(), null);
      pageNum++;

      if (printers[0].getViewPrinterType() <= 2)
      {

         // Grows the per-page data flags by doubling, copying old entries: with length 500 and
         // pageNum 501 the array becomes 1000 long, so index 500 is valid.
         if (m_bDataInPages.length < pageNum)
         {
           
           boolean temp[]  = new boolean[m_bDataInPages.length*2];

           for (int i=0; i<m_bDataInPages.length; i++)
               temp[i]  = m_bDataInPages[i];

           m_bDataInPages  = temp;
         }

         if (prepareNextPage(g2))
         {
           // Records whether this sequential page had data; prepareNextPage and preparePrevPage
           // read it back when they re-enter a printer without preparing it again.
           m_bDataInPages[(int)(pageNum-1)]  = true;
           printers[m_currentViewPrinter].renderPage(g2);
         }

         else
         {
           m_bDataInPages[(int)(pageNum-1)]  = false;
         } 
      }

      else
      {
        printers[0].prepareNextPage(g2);
        printers[0].renderPage(g2);
      }

      field.setText(" "+MessageFormat.format(getIntlString("pageNumber"),
                        new String[] {Long.toString(pageNum)})+" ");

      if ((field.getPreferredSize()).width != preferredWidth)
      {
        field.setMaximumSize(field.getPreferredSize());
        toolBar.validate();
        toolBar.invalidate();

        preferredWidth = (field.getPreferredSize()).width;
      }

      if (m_zoomBox.getSelectedIndex() == 1)
      {
        canvas.setImage(bImage.getScaledInstance(scaledWidth, scaledHeight,
                                                 scalingMode));
      }
      
      else
      {        
        canvas.setImage(bImage);
      }
      
      // At the end, focus moves to the field so that keyboard focus does not stay on a button that
      // has just been disabled.
      if (! hasNextPage())
      {
        next.setEnabled(false);
        last.setEnabled(false);
        
        field.requestFocus();
      }
    }
    
    else if (e.getSource() == first)
    {
      setCursor(WindowUtils.getWindow(last), printers[0].getWaitCursor());
      
      previous.setEnabled(false);
      first.setEnabled(false);
      next.setEnabled(true);
      last.setEnabled(true);
      // The first page is always sequential page 1, so pageNum is reset directly rather than
      // counted down.
      pageNum  = 1;
      
      boolean bRet  = false;
      bImage = 
        new BufferedImage(paperWidth, paperHeight, 
                          BufferedImage.TYPE_INT_ARGB);
                          
      PrinterGraphics2DProxy g2  = 
        new PrinterGraphics2DProxy(bImage.createGraphics(), null);
        
      if (printers[0].getViewPrinterType() <= 2)
      {
          // Resetting every printer's flags to true makes preparePrevPage prepare each printer
          // again on the walk back, instead of relying on cached data flags.
          for (int i=0; i<printers.length; i++)
          {
              m_bViewPrinterGoToPrev[i]  = true;
              m_bViewPrinterGoToNext[i]  = true;
          }
          
          // Steps back until hasPrevPage is false; pages passed on the way are only prepared, and
          // only the final one is rendered, and only if its last preparation reported data.
          while (true)
          {
            if (! hasPrevPage())
            {
              if (bRet)
              {
                printers[m_currentViewPrinter].renderPage(g2);
              }
              
              break;
            }
            
            bRet  = preparePrevPage(g2);
          }
      }
      
      else
      {
        // For the single-printer types, the printer positions itself on its first page.
        printers[0].renderFirstPage(g2);
      }

      field.setText(" "+MessageFormat.format(getIntlString("pageNumber"),
                          new String[] {Long.toString(pageNum)})+" ");

      if ((field.getPreferredSize()).width != preferredWidth)
      {
        field.setMaximumSize(field.getPreferredSize());
        
        toolBar.validate();
        toolBar.invalidate();

        preferredWidth = (field.getPreferredSize()).width;
      }
      
      if (m_zoomBox.getSelectedIndex() == 1)
      {
        
        canvas.setImage(bImage.getScaledInstance(scaledWidth, scaledHeight,
                                                 scalingMode));
      }

      else
      {        
        canvas.setImage(bImage);
      }
      
      setCursor(WindowUtils.getWindow(last), printers[0].getDefaultCursor());
    }
    
    else if (e.getSource() == last)
    {
      
      setCursor(WindowUtils.getWindow(last), printers[0].getWaitCursor());
      
      next.setEnabled(false);
      last.setEnabled(false);
      previous.setEnabled(true);
      first.setEnabled(true);

      boolean bRet  = false;

      bImage = 
        new BufferedImage(paperWidth, paperHeight, 
                          BufferedImage.TYPE_INT_ARGB);
                          
      PrinterGraphics2DProxy g2  = 
        new PrinterGraphics2DProxy(bImage.createGraphics(), null);
        
      if (printers[0].getViewPrinterType() <= 2)
      {
        
        // Walks forward one page at a time, counting pageNum up, so the field ends on the last
        // sequential page number; only the final page is rendered.
        while (true)
        {
          if (! hasNextPage())
          {
            if (bRet)
            {
              printers[m_currentViewPrinter].renderPage(g2);        
            }
            
            break;
          }
      
          pageNum++;   
          bRet  = prepareNextPage(g2);
        }
      }
      
      else
      {
        
        // No count is kept for this type, so pageNum is taken from the printer after it renders
        // its last page.
        printers[0].renderLastPage(g2); 
        
        pageNum  = 
          printers[0].getSequentialPageNumber();
      }

      field.setText(" "+MessageFormat.format(getIntlString("pageNumber"),
                        new String[] {Long.toString(pageNum)})+" ");

      if ((field.getPreferredSize()).width != preferredWidth)
      {
        field.setMaximumSize(field.getPreferredSize());        
        toolBar.validate();
        toolBar.invalidate();
        
        preferredWidth = (field.getPreferredSize()).width;
      }
      
      if (m_zoomBox.getSelectedIndex() == 1)
      {
        canvas.setImage(bImage.getScaledInstance(scaledWidth, scaledHeight,
                                                 scalingMode));
      }

      else
      {        
        canvas.setImage(bImage);
      }
      
      setCursor(WindowUtils.getWindow(last), printers[0].getDefaultCursor());
    }
    
    else if (e.getSource() == m_zoomBox)
    {
      if (m_zoomBox.getSelectedIndex() == 1)
      {
        //
        // fit to page is selected
        //
        scaleComponents();
      }

      else
      {
        // Restores actual size: a 10-pixel margin on each side (hence +20), the canvas at (10,10)
        // and the unscaled image.
        pagePanel.setPreferredSize(new Dimension(paperWidth+20, paperHeight+20));
        
        canvas.setBounds(10, 10, paperWidth, paperHeight);
        canvas.setSize(paperWidth, paperHeight);
        
        canvas.setImage(bImage);
      }
    }
  }  
  
  /**
   * Applies the cursor to the component and, depth first, to every descendant, so that child
   * components also show it even if they carry their own cursor.
   */
  protected void setCursor(Component c, Cursor cursor)
  {
    c.setCursor(cursor);
      
    if (c instanceof Container)
    {
      Container cont = (Container)c;
      int count = cont.getComponentCount();
      
      for (int i = 0; i < count; i++)
      {
        setCursor(cont.getComponent(i), cursor);
      }
    }
  }

  @SneakyThrows
  private void constructPanel(UIViewPrinter[] vpArray, PrintDialogsProvider pdp)
  {   
    //
    // construct the UI Panel
    //

    printers  = vpArray;
    
    m_pdp  = pdp;

    // The first printer's locale chooses the bundle before any string is looked up.
    updateResourceBundle(vpArray[0].getLocale());


    setLayout(new BorderLayout());
    
    pagePanel  = new JPanel();
    // A null layout lets scaleComponents and the zoom handler place the canvas by absolute bounds.
    pagePanel.setLayout(null);

    Dimension dimPaper  = printers[0].getViewDimension();
    paperWidth   = dimPaper.width;
    paperHeight  = dimPaper.height;

    pagePanel.setBackground(Color.white);
    pagePanel.setPreferredSize(new Dimension(paperWidth+20, paperHeight+20)); 
    
    pane = new JScrollPane(pagePanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                           JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                           
    // Leaves an 11-pixel margin on the east, west and south; the north side holds the toolbar.
    add(Box.createHorizontalStrut(11), BorderLayout.EAST);
    add(Box.createHorizontalStrut(11), BorderLayout.WEST);
    add(Box.createVerticalStrut(11), BorderLayout.SOUTH);
    add(pane, BorderLayout.CENTER);
    
    toolBar   = new JPanel();

    toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.X_AXIS));
    toolBar.setBorder(new EmptyBorder(3, 3, 5, 3));

    // The raw string may carry a mnemonic marker: it is stripped for display, the key code becomes
    // the label's mnemonic, and setLabelFor makes that key focus the combo.
    String zoombox  = getIntlString("Zoom:");
    JLabel zoom_label = new JLabel(StringUtils.stripMnemonic(zoombox));
    zoom_label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(zoombox));
    zoom_label.setAlignmentY(Component.CENTER_ALIGNMENT);
    toolBar.add(Box.createHorizontalStrut(9));
    toolBar.add(zoom_label);
    toolBar.add(Box.createHorizontalStrut(6));
   
    // Entry order matters: index 0 is actual size and index 1 is fit-to-page, as every
    // getSelectedIndex() == 1 test assumes.
    String[]  zoomLevels  = new String []
                            {
                              getIntlString("100%"),
                              getIntlString("FitToPage")
                            };
    m_zoomBox  = 
      new JComboBox<String>(zoomLevels);
    // Selected before the listener is added, so this change reaches no actionPerformed call while
    // the canvas does not yet exist.
    m_zoomBox.setSelectedIndex(1);
    // Capping the maximum at the preferred size keeps the BoxLayout from stretching the combo
    // across the toolbar.
    m_zoomBox.setMaximumSize(m_zoomBox.getPreferredSize());  
    m_zoomBox.addActionListener(this);
    m_zoomBox.setAlignmentY(Component.CENTER_ALIGNMENT);
    zoom_label.setLabelFor(m_zoomBox);
    toolBar.add(m_zoomBox);

    toolBar.add(Box.createHorizontalGlue());  
   
    // Icons are loaded relative to the ToolBar class found by name; first and previous start
    // disabled because the preview opens on page 1.
    first  = new PushButton(new ImageIcon(ImageUtils.getImageResource(
                                              Class.forName("oracle.dss.dataView.gui.ToolBar"),
                                              "images/first.gif")));
    
    // Unlike getIntlString, these accessible names are read straight from dvStrings, so they need
    // the bundle to be loaded and to contain each key.
    first.getAccessibleContext().setAccessibleName(dvStrings.getString("First Page"));
    first.setAlignmentY(Component.CENTER_ALIGNMENT);
    toolBar.add(first);
    first.addActionListener(this);
    first.setEnabled(false);
    first.setLeftmost(true);
    
    previous  = new JButton(new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.ToolBar"),
                                                                 "images/prev.gif")));
    previous.getAccessibleContext().setAccessibleName(dvStrings.getString("Previous Page"));
    previous.setEnabled(false);
    previous.addActionListener(this);
    previous.setAlignmentY(Component.CENTER_ALIGNMENT);
    toolBar.add(previous);

    field  = new JTextField();
    field.setEditable(false);
    field.setAlignmentY(Component.CENTER_ALIGNMENT);
    toolBar.add(field);

    field.setText(" "+MessageFormat.format(getIntlString("pageNumber"),
                       new String[] {Long.toString(pageNum)})+" ");
    // The starting width is cached for the width-change check in actionPerformed.
    preferredWidth  = (field.getPreferredSize()).width;
    field.setMaximumSize(field.getPreferredSize());

    next  = new JButton(new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.ToolBar"),
                                                                 "images/next.gif")));
    next.getAccessibleContext().setAccessibleName(dvStrings.getString("Next Page"));
    next.addActionListener(this);    
    next.setAlignmentY(Component.CENTER_ALIGNMENT);
    toolBar.add(next);

    last  = new PushButton(new ImageIcon(ImageUtils.getImageResource(
                                             Class.forName("oracle.dss.dataView.gui.ToolBar"),
                                             "images/last.gif")));
    last.getAccessibleContext().setAccessibleName(dvStrings.getString("Last Page"));
    last.setAlignmentY(Component.CENTER_ALIGNMENT);
    toolBar.add(last);
    last.addActionListener(this);
    last.setRightmost(true);

    toolBar.add(Box.createHorizontalStrut(9));

    add(toolBar, BorderLayout.NORTH);

    // The image has the paper's pixel size; init prepares and renders page 1 into it through the
    // proxy graphics.
    bImage  = new BufferedImage(paperWidth, paperHeight, 
                                BufferedImage.TYPE_INT_ARGB);
    //
    // render the first page
    //
    PrinterGraphics2DProxy g2  = new PrinterGraphics2DProxy(bImage.createGraphics(), null);
    init(g2);
    
    canvas  = new ImageCanvas(bImage);
    canvas.setBorder(new LineBorder(Color.black));
    // The canvas starts at (10,10) at full paper size, matching the +20 preferred size of
    // pagePanel.
    canvas.setBounds(10, 10, paperWidth, paperHeight);

    // With a single page, both forward buttons are disabled from the start.
    if (! hasNextPage())
    {
      next.setEnabled(false);
      last.setEnabled(false);
    }
    pagePanel.add(canvas);    
    
    last.addFocusListener(this);
  }  
  
/**
 * For interleaved types, every printer is started and has its first page prepared, with each
 * result stored, but only printers[0] is rendered, because page 1 is the first printer's first
 * page.
 */
private void init(Graphics g)
{
   if (printers[0].getViewPrinterType() <= 2)
   {
   
      m_currentViewPrinter  = 0;
      
      m_bViewPrinterGoToPrev  = new boolean[printers.length];
      m_bViewPrinterGoToNext  = new boolean[printers.length];
      
      for (int i=0; i<printers.length; i++)
      {
          m_bViewPrinterGoToPrev[i] = true;
          m_bViewPrinterGoToNext[i] = true;
      }
      
      // All printers are started before any first page is prepared.
      for (int i=0; i<printers.length; i++)
         printers[i].startPrint(true);
         
      m_bDataInFirstPage  = new boolean[printers.length];
      
      // These stored results let prepareNextPage enter a printer on logical page 0 without
      // preparing its first page a second time.
      for (int i=0; i<printers.length; i++)
          m_bDataInFirstPage[i] = printers[i].prepareFirstPage(g);
      
      m_bDataInPages[0]  = m_bDataInFirstPage[0];
      
      if (m_bDataInFirstPage[0])
      {
         printers[0].renderPage(g);
      }
   }
   else
   {
      printers[0].startPrint(true);
      printers[0].prepareFirstPage(g);
      printers[0].renderPage(g);
   }
}

/**
 * Advances one sequential page: inside the current printer it delegates, and at that printer's
 * last physical page it hands over to the next printer, wrapping to printer 0 and counting up the
 * logical page; with two printers the order is printer 0, printer 1, then printer 0 on logical
 * page 1.
 */
private boolean prepareNextPage(Graphics g)
{
    boolean bRet  = false;
    
    if (printers[m_currentViewPrinter].isLastPhysicalPage())
    {
        // The printer being left stays on its last page, so a later step back into it must not
        // prepare it again; a false GoToPrev makes preparePrevPage reuse the cached data flag.
        m_bViewPrinterGoToPrev[m_currentViewPrinter]  = false;
        m_bViewPrinterGoToNext[m_currentViewPrinter]  = true;
        int seq_number  
                      =
                      printers[m_currentViewPrinter].getSequentialPageNumber();
        if (m_currentViewPrinter == printers.length-1)
        {
           m_currentLogicalPage++;
           m_currentViewPrinter  = 0;
        }
        
        else
        {
           m_currentViewPrinter++;
        }
        
        m_bViewPrinterGoToPrev[m_currentViewPrinter]  = true;
        
        if (m_bViewPrinterGoToNext[m_currentViewPrinter])
        {
            // Hands over the sequential page number, so numbering continues across printers.
            printers[m_currentViewPrinter].setSequentialPageNumber(seq_number);
            
            if (m_currentLogicalPage != 0)
            {
                bRet  = printers[m_currentViewPrinter].prepareNextPage(g);
            }
            else
            {
              // On logical page 0, a printer with no previous page still sits on the first page
              // prepared by init, so the number is moved on by one and the stored flag is returned
              // instead of skipping that page.
              if (printers[m_currentViewPrinter].hasPrevPage())
              {
                  bRet  = printers[m_currentViewPrinter].prepareNextPage(g);  
              }
              else
              {
                printers[m_currentViewPrinter].setSequentialPageNumber(seq_number+1);
                bRet  = m_bDataInFirstPage[m_currentViewPrinter];
              }
            }
                
        }
        
        else
        {
            // A false flag means preparePrevPage left this printer already on this page, so the
            // data flag recorded for it is reused.
            bRet  = m_bDataInPages[(int)(pageNum-1)];
        }          
    }
    
    else
    {
        bRet  = printers[m_currentViewPrinter].prepareNextPage(g);
    }  
    
    return bRet;
}

/**
 * Mirrors prepareNextPage backwards: at a printer's first physical page it moves to the previous
 * printer, wrapping to the last one and counting down the logical page.
 */
private boolean preparePrevPage(Graphics g)
{
    boolean bRet  = false;
    
    if (printers[m_currentViewPrinter].isFirstPhysicalPage())
    {
        // The printer being left stays on its first page, so a later step forward into it reuses
        // the cached flag instead of advancing it.
        m_bViewPrinterGoToNext[m_currentViewPrinter]  = false;
        m_bViewPrinterGoToPrev[m_currentViewPrinter]  = true;
        int seq_number  
                      =
                      printers[m_currentViewPrinter].getSequentialPageNumber();
        if (m_currentViewPrinter == 0)
        {
           m_currentLogicalPage--;
           m_currentViewPrinter  = printers.length-1;
        }
        
        else
        {
           m_currentViewPrinter--;
        }
        
        m_bViewPrinterGoToNext[m_currentViewPrinter]  = true;
        
        if (m_bViewPrinterGoToPrev[m_currentViewPrinter])
        {
            printers[m_currentViewPrinter].setSequentialPageNumber(seq_number);
            bRet  = printers[m_currentViewPrinter].preparePrevPage(g);
        }
        
        else
        {
            bRet  = m_bDataInPages[(int)(pageNum-1)];
        }          
    }
    
    else
    {
        bRet  = printers[m_currentViewPrinter].preparePrevPage(g);
    }  
    
    return bRet;
}

/**
 * For interleaved types there is a next page if a later printer remains in this logical page, for
 * example printer 1 of 3, if the current printer has more, or if printer 0 has another page.
 */
private boolean hasNextPage()
{
    if (printers[0].getViewPrinterType() > 2)
    {
        return printers[0].hasNextPage();
    }
    
    if (m_currentViewPrinter < printers.length-1)
    {
        return true;
    }
    else if (printers[m_currentViewPrinter].hasNextPage())
    {
        return true;
    }
    else if (printers[0].hasNextPage())
    {
        return true;
    }
    
    return false;
}

/**
 * Mirror of hasNextPage: any printer after the first, the current printer's own earlier pages, or
 * an earlier page of the last printer counts.
 */
private boolean hasPrevPage()
{
    if (printers[0].getViewPrinterType() > 2)
    {
        return printers[0].hasPrevPage();
    }
    
    if (m_currentViewPrinter != 0)
    {
        return true;
    }
    else if (printers[m_currentViewPrinter].hasPrevPage())
    {
        return true;
    }
    else if (printers[printers.length-1].hasPrevPage())
    {
        return true;
    }
    
    return false;
}

/**
 * Takes effect on the next fit-to-page render; the value is passed on to getScaledInstance
 * unchecked.
 */
public void setImageScalingMode(int scaleMode)
{
  this.scalingMode = scaleMode;
}

public int getImageScalingMode()
{
  return this.scalingMode;
}

  private String getIntlString(String key)
  {
    return getIntlString(key, dvStrings);
  }
  
  /**
   * Returns the key itself when the bundle is null or lacks the key, so lookups never throw; a
   * missing "Zoom:" entry shows as "Zoom:".
   */
  private String getIntlString(String key, ResourceBundle resBundle)
  {
    String ret  = key;
    
    if (resBundle == null) return ret;
    
    try
    {
      ret = resBundle.getString(key);
    
    }
    catch (MissingResourceException mre)
    {
      ret  = key;
    }
    
    return ret;   
  }

  /**
   * Fits the page inside the viewport minus a 20-pixel margin, keeping the aspect ratio, and
   * centres it: a 520x420 viewport with 600x800 paper gives scales 0.833 and 0.5, so 0.5 is used,
   * giving 300x400 at (110,10) and a 520x420 panel with no scrollbars.
   */
  private void scaleComponents()
  {
    Dimension dimViewport  = pane.getViewport().getExtentSize();
    
    float scaleX  = (float)(dimViewport.width - 20)/paperWidth;
    float scaleY  = (float)(dimViewport.height - 20)/paperHeight;
    float scale;
    
    scale = (scaleX < scaleY) ? scaleX : scaleY;

    scaledWidth   = (int)(paperWidth * scale);
    scaledHeight  = (int)(paperHeight * scale);
    
    int xCanvas   = (dimViewport.width - scaledWidth)/2;
    int yCanvas   = (dimViewport.height - scaledHeight)/2;

    pagePanel.setPreferredSize(new Dimension(scaledWidth + xCanvas*2, 
                                             scaledHeight + yCanvas*2));

    canvas.setBounds(xCanvas, yCanvas, scaledWidth, scaledHeight);
    canvas.setSize(scaledWidth, scaledHeight);
    canvas.setImage(bImage.getScaledInstance(scaledWidth, scaledHeight, 
                                              scalingMode));
  }
  
  /**
   * A null locale uses the JVM default locale; if no bundle is found, dvStrings becomes null and
   * getIntlString falls back to keys.
   */
  private void updateResourceBundle(Locale locale)
  {
    try
    {
       if (locale != null)
       {
          dvStrings  = ResourceBundle.getBundle(
                      "oracle.dss.dataView.gui.resource.DataviewGUIBundle",
                       locale);
       }
       else
       {
          dvStrings  = ResourceBundle.getBundle(
                      "oracle.dss.dataView.gui.resource.DataviewGUIBundle");
       }
    }
    catch(MissingResourceException mre)
    {
       dvStrings  = null;
    }
  }  
  
  /**
   * Same value as SCALE_IMAGE_DEFAULT.
   */
  private int scalingMode   = BufferedImage.SCALE_FAST;
  /**
   * Set only by scaleComponents and reused by navigation while fit-to-page is selected.
   */
  private int scaledWidth, scaledHeight;
  /**
   * One-based sequential page number shown in the field and used as an index into m_bDataInPages.
   */
  private long pageNum  = 1;
  
  private JButton previous, next;
  private PushButton first, last;

  private JComboBox m_zoomBox;
  private JTextField field;
  
  private JPanel pagePanel;
  
  private JPanel toolBar;
  private JScrollPane pane;
  
  private ImageCanvas canvas;
  
  private BufferedImage bImage;
  
  private UIViewPrinter[] printers;
  
  /**
   * Starts at 0; prepareNextPage treats logical page 0 specially because first pages were prepared
   * in init.
   */
  protected long m_currentLogicalPage;
  
  /**
   * Index into printers of the printer that owns the page shown.
   */
  protected int m_currentViewPrinter;
  
  /**
   * Per printer: false means a backward step into it must reuse the cached flag instead of
   * preparing it.
   */
  protected boolean[] m_bViewPrinterGoToPrev;
  
  /**
   * Per printer: false means a forward step into it must reuse the cached flag instead of
   * preparing it.
   */
  protected boolean[] m_bViewPrinterGoToNext;
  
  /**
   * Whether each printer's first page, prepared in init, had data.
   */
  protected boolean[] m_bDataInFirstPage;
  
  /**
   * Whether each sequential page had data, indexed by pageNum-1; starts with 500 entries and is
   * doubled by the next-page branch.
   */
  protected boolean[] m_bDataInPages  = new boolean[500];
  
  /**
   * Null when no bundle could be loaded.
   */
  ResourceBundle dvStrings;
  
  /**
   * Width of the page-number field at its last resize, compared after each text change.
   */
  private int preferredWidth;
  
  /**
   * Paper size from printers[0], used for every page image and for the 100% layout.
   */
  private int paperWidth, paperHeight;
  
  private PrintDialogsProvider m_pdp;
}
