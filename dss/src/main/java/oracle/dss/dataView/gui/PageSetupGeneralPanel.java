/*
 * Builds a Swing page-setup panel that shows the paper size and lets the user pick portrait or
 * landscape. For view printer types 3 through 7 it also lets the user choose whether titles and
 * text repeat on every page and whether all page items or only the current one print. The
 * constructor clones the first view printer's PageFormat and loads the resource bundle; _init then
 * builds every child from scratch, and _initiate copies the current settings into the radio
 * buttons. Changes to the mask, the view printers or the locale each run _init again, so layout
 * and selections are rebuilt each time. Nothing reaches the view printers until apply writes the
 * edited format, repeat flags and range type to each of them.
 */
package oracle.dss.dataView.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import lombok.SneakyThrows;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.dataView.UIViewPrinter;
import oracle.dss.dataView.ViewPrinter;
import oracle.dss.util.ErrorHandler;

public class PageSetupGeneralPanel extends JPanel {

  /**
   * Bit tested against m_mask in _init; when set, the paper size row is added to m_mainPanel and
   * its label counts toward the label column width.
   */
  static public final int SHOW_PAPER_SIZE  = 0x08;
  /**
   * Bit tested against m_mask in _init; when set, the portrait and landscape rows are added to
   * m_mainPanel.
   */
  static public final int SHOW_ORITATION   = 0x01;

  /**
   * Working copy edited by the panel; apply writes the orientation here and then hands this same
   * instance to every view printer.
   */
  protected PageFormat m_pageFormat;
  protected JPanel m_paperSizePanel;
  protected JPanel m_orientationPanel;
  protected JPanel m_titlePanel;
  protected JPanel m_textPanel;
  protected JPanel m_pageItemsPanel;

  protected String m_papeSize ="";

  protected JLabel m_pageSizeLabel;
  protected JLabel m_orientationLabel;
  protected JLabel m_sizeLabel;

  protected JLabel m_potraitLabel;
  protected JLabel m_landscapeLabel;

  protected JRadioButton m_potraitRadioButton;
  protected JRadioButton m_landscapeRadioButton;

  protected JLabel m_titleLabel;
  protected JLabel m_textLabel;
  protected JLabel m_pageItemLabel;
  protected JRadioButton m_titleEveryPageButton;
  protected JRadioButton m_titleFirstPageButton;
  protected JRadioButton m_textEveryPageButton;
  protected JRadioButton m_textLastPageButton;
  protected JRadioButton m_pageCurrentButton;
  protected JRadioButton m_pageAllButton;

  /**
   * Container that _init empties and refills; the panel itself holds only this child, inside a 10
   * pixel empty border.
   */
  protected JPanel m_mainPanel;
  /**
   * -1 has every bit set, so by default both the paper size and orientation sections are shown.
   */
  protected int m_mask = -1;
  protected boolean m_bHelpEnabled;
  protected ErrorHandler m_eh;
  protected String m_strHelpContextID;
  /**
   * Decides whether _init builds the title, text and page item groups and whether _initiate and
   * apply read and write the repeat and range settings.
   */
  protected boolean m_isWorkSheet;
  private boolean isVersionSupportOrientation;
  /**
   * Loaded by updateResourceBundle and read by _init for every label, so it must be set before
   * _init runs.
   */
  private ResourceBundle rBundle;
  /**
   * Field initializers run only after the superclass constructor returns, so during that
   * constructor this reads false. Any setLocale call made then stops after super.setLocale, before
   * the bundle or m_mainPanel exist.
   */
  private boolean m_bSuperCalled = true;


  /**
   * The elements are copied into a UIViewPrinter[], so every element must be a UIViewPrinter;
   * an array created as a UIViewPrinter[] is used as is.
   */
  public PageSetupGeneralPanel(ViewPrinter[] viewPrinter) {
    this(toUIViewPrinters(viewPrinter));
  }

  /**
   * Returns null for a null argument and reuses an array that already is a UIViewPrinter[].
   * Otherwise it copies into a new UIViewPrinter[]; Arrays.copyOf throws ArrayStoreException if an
   * element is of another type.
   */
  static UIViewPrinter[] toUIViewPrinters(ViewPrinter[] viewPrinter) {
    if (viewPrinter == null || viewPrinter instanceof UIViewPrinter[]) {
      return (UIViewPrinter[]) viewPrinter;
    }
    return Arrays.copyOf(viewPrinter, viewPrinter.length, UIViewPrinter[].class);
  }

  public PageSetupGeneralPanel(UIViewPrinter[] viewPrinter) {

    // A null array leaves the panel empty: no layout, bundle or controls are created, and
    // m_viewPrinter stays null.
    if (viewPrinter == null) {
      return;
    }

    // Element 0 must exist and supplies all initial settings. Its format is cloned so radio button
    // changes leave the printer's own format alone until apply.
    if (viewPrinter[0].getPageFormat() != null) {
      m_pageFormat = (PageFormat) viewPrinter[0].getPageFormat().clone();
    }
    else {
      // A new PageFormat uses Java's default letter-sized Paper, which getPaperSize reports as
      // Letter.
      m_pageFormat = new PageFormat();
    }

    m_viewPrinter = viewPrinter;


    // printer types that show the title, text and page item options
    if (m_viewPrinter[0].getViewPrinterType() == 4 ||
        m_viewPrinter[0].getViewPrinterType() == 3 ||
        m_viewPrinter[0].getViewPrinterType() == 5 ||
        m_viewPrinter[0].getViewPrinterType() == 6 ||
        m_viewPrinter[0].getViewPrinterType() == 7) {
      m_isWorkSheet = true;
    }

    // Only element 0's locale is used; the bundle has to be loaded here because _init reads its
    // labels immediately.
    updateResourceBundle(m_viewPrinter[0].getLocale());

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    m_mainPanel = new JPanel();
    m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));

    m_mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    add(m_mainPanel);

    _init();
  }

  @SneakyThrows
  private void _init() {
    // Emptying first keeps repeated calls from setUIComponentMask, setViewPrinter and setLocale
    // from stacking duplicate rows.
    m_mainPanel.removeAll();

    // Initiate paper label
    String sLabel = rBundle.getString("Paper Size");
    m_pageSizeLabel = new JLabel(StringUtils.stripMnemonic(sLabel));
    // The displayed text has its mnemonic marker stripped, and the marked character becomes the
    // keyboard mnemonic.
    m_pageSizeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(sLabel));
    m_pageSizeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    m_sizeLabel = new JLabel();
    m_sizeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    m_sizeLabel.setText(getPaperSize());
    // Widest label text in pixels; each row's left column is fixed at maxWidth + 5 so that the
    // controls of all rows start at the same x position.
    int maxWidth = 0;

    // With mask 0x01, 0x01 & 0x08 = 0, so the paper size label is not measured and maxWidth stays
    // 0 until the orientation label is measured.
    if ( (m_mask & SHOW_PAPER_SIZE) != 0) {
      maxWidth = getToolkit().getFontMetrics(m_pageSizeLabel.getFont()).
              stringWidth(m_pageSizeLabel.getText());
    }

    // Orientation label init
    sLabel = rBundle.getString("Orientation");
    m_orientationLabel = new JLabel(sLabel);
    m_orientationLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    int tempW = getToolkit().getFontMetrics(m_orientationLabel.getFont()).
            stringWidth(m_orientationLabel.getText());
    // Keeps the larger width; the same max step repeats for each label below.
    maxWidth = maxWidth >= tempW ? maxWidth : tempW;

    // Title and text labels exist only for worksheet types; elsewhere they stay null and are never
    // added.
    if (m_isWorkSheet) {
      // Title page
      sLabel = rBundle.getString("Title:");
      m_titleLabel = new JLabel(sLabel);
      m_titleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
      tempW = getToolkit().getFontMetrics(m_titleLabel.getFont()).
              stringWidth(m_titleLabel.getText());
      maxWidth = maxWidth >= tempW ? maxWidth : tempW;
      // Text page
      sLabel = rBundle.getString("Text:");
      m_textLabel = new JLabel(sLabel);
      m_textLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
      tempW = getToolkit().getFontMetrics(m_textLabel.getFont()).
              stringWidth(m_textLabel.getText());
      maxWidth = maxWidth >= tempW ? maxWidth : tempW;
    }

    // Page item label
    sLabel = rBundle.getString("Page Items:");
    m_pageItemLabel = new JLabel(sLabel);
    m_pageItemLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    // The page items label is measured for every printer type, although its row is built only for
    // worksheets.
    tempW = getToolkit().getFontMetrics(m_pageItemLabel.getFont()).
            stringWidth(m_pageItemLabel.getText());
    maxWidth = maxWidth >= tempW ? maxWidth : tempW;


// Add Paper Size Panel
    m_paperSizePanel = new JPanel();
    m_paperSizePanel.setLayout(new BoxLayout(m_paperSizePanel, BoxLayout.X_AXIS));
    m_paperSizePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    // Pinning preferred, minimum and maximum size to maxWidth + 5 stops BoxLayout from stretching
    // the label, so the size text lines up with the radio buttons below.
    m_pageSizeLabel.setPreferredSize(new Dimension(maxWidth + 5,
            m_pageSizeLabel.getPreferredSize().height));
    m_pageSizeLabel.setMinimumSize(m_pageSizeLabel.getPreferredSize());
    m_pageSizeLabel.setMaximumSize(m_pageSizeLabel.getPreferredSize());
    m_paperSizePanel.add(m_pageSizeLabel);
    m_paperSizePanel.add(m_sizeLabel);
    m_paperSizePanel.setMinimumSize(m_paperSizePanel.getPreferredSize());
    m_paperSizePanel.setMaximumSize(m_paperSizePanel.getPreferredSize());

    // Add to main panel
    if ( (m_mask & SHOW_PAPER_SIZE) != 0) {
      m_mainPanel.add(m_paperSizePanel);
      m_mainPanel.add(Box.createVerticalStrut(5));
    }

// Add orientation panel
    m_orientationPanel = new JPanel();
    m_orientationPanel.setLayout(new BoxLayout(m_orientationPanel, BoxLayout.Y_AXIS));
    m_orientationPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    JPanel labelPanel = new JPanel();
    labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
    labelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    labelPanel.add(m_orientationLabel);
    // The wrapper panel, not the label, carries the fixed width here, so the portrait button
    // starts at maxWidth + 5.
    labelPanel.setPreferredSize(new Dimension(maxWidth + 5,
            labelPanel.getPreferredSize().height));
    labelPanel.setMinimumSize(labelPanel.getPreferredSize());
    labelPanel.setMaximumSize(labelPanel.getPreferredSize());

    JPanel pp = new JPanel();
    pp.setLayout(new BoxLayout(pp, BoxLayout.X_AXIS));
    pp.setAlignmentX(Component.LEFT_ALIGNMENT);
    sLabel = rBundle.getString("Portrait");
    m_potraitRadioButton = new JRadioButton(StringUtils.stripMnemonic(sLabel));
    m_potraitLabel = new JLabel();
    m_potraitRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(sLabel));
    m_potraitRadioButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    m_potraitLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // The icon is looked up by ImageUtils.getImageResource against this class, using the relative
    // path images/portrait.gif.
    m_potraitLabel.setIcon(new ImageIcon(oracle.bali.ewt.graphics.ImageUtils.
                                         getImageResource(Class.forName(
        "oracle.dss.dataView.gui.PageSetupGeneralPanel"),
                    "images/portrait.gif")));

    // Screen readers get a separate bundle entry rather than the visible button text.
    m_potraitRadioButton.getAccessibleContext().setAccessibleName(rBundle.getString("PortraitADA"));

    pp.add(labelPanel);
    pp.add(m_potraitRadioButton);
    pp.add(m_potraitLabel);
    // Fixed min and max sizes keep the row at its preferred width inside the Y-axis orientation
    // panel.
    pp.setMinimumSize(pp.getPreferredSize());
    pp.setMaximumSize(pp.getPreferredSize());

    // Landscape panel
    JPanel lp = new JPanel();
    lp.setAlignmentX(Component.LEFT_ALIGNMENT);
    lp.setLayout(new BoxLayout(lp, BoxLayout.X_AXIS));

    sLabel = rBundle.getString("Landscape");
    m_landscapeRadioButton = new JRadioButton(StringUtils.stripMnemonic(sLabel));
    m_landscapeLabel = new JLabel();
    m_landscapeRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(sLabel));
    m_landscapeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

    m_landscapeLabel.setIcon(new ImageIcon(oracle.bali.ewt.graphics.ImageUtils.
                                           getImageResource(Class.forName(
        "oracle.dss.dataView.gui.PageSetupGeneralPanel"),
                      "images/landscape.gif")));
    m_landscapeRadioButton.getAccessibleContext().setAccessibleName(rBundle.getString("LandscapeADA"));

    // The empty strut takes the place of the label column, so the landscape button sits directly
    // under the portrait button.
    lp.add(Box.createHorizontalStrut(maxWidth + 5));
    lp.add(m_landscapeRadioButton);
    lp.add(m_landscapeLabel);
    lp.setMinimumSize(lp.getPreferredSize());
    lp.setMaximumSize(lp.getPreferredSize());

    // The group makes portrait and landscape mutually exclusive; which one starts selected is
    // decided in _initiate.
    ButtonGroup orientationGroup = new ButtonGroup();
    orientationGroup.add(m_potraitRadioButton);
    orientationGroup.add(m_landscapeRadioButton);

    m_orientationPanel.add(pp);
    m_orientationPanel.add(lp);

    // Add to main panel
    m_orientationPanel.add(Box.createVerticalStrut(5));
    if ( (m_mask & SHOW_ORITATION) != 0) {
      m_mainPanel.add(m_orientationPanel);
    }

////////////  For Sheet component //////////////////////////////////
    if (m_isWorkSheet) {
      //Add title and text panel
      m_titlePanel = new JPanel();
      // Worksheet groups are added without checking m_mask, so they appear even when paper size
      // and orientation are both hidden.
      m_titlePanel.setLayout(new BoxLayout(m_titlePanel, BoxLayout.Y_AXIS));
      m_titlePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

      JPanel titleLabelPanel = new JPanel();
      titleLabelPanel.setLayout(new BoxLayout(titleLabelPanel, BoxLayout.Y_AXIS));
      titleLabelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      titleLabelPanel.add(m_titleLabel);
      // Same fixed-width label column as the orientation rows, so the title buttons line up with
      // portrait and landscape.
      titleLabelPanel.setPreferredSize(new Dimension(maxWidth + 5,
              titleLabelPanel.getPreferredSize().height));
      titleLabelPanel.setMinimumSize(titleLabelPanel.getPreferredSize());
      titleLabelPanel.setMaximumSize(titleLabelPanel.getPreferredSize());

      // title on first page JPanel
      JPanel firstPage = new JPanel();
      firstPage.setAlignmentX(Component.LEFT_ALIGNMENT);
      firstPage.setLayout(new BoxLayout(firstPage, BoxLayout.X_AXIS));
      sLabel = rBundle.getString("TitleFirstPage");
      m_titleFirstPageButton = new JRadioButton(StringUtils.stripMnemonic(sLabel));
      m_titleFirstPageButton.setMnemonic(StringUtils.getMnemonicKeyCode(sLabel));
      m_titleFirstPageButton.getAccessibleContext().setAccessibleName(rBundle.getString("TitleFirstPage"));
      firstPage.add(titleLabelPanel);
      firstPage.add(m_titleFirstPageButton);
      firstPage.setMinimumSize(firstPage.getPreferredSize());
      firstPage.setMaximumSize(firstPage.getPreferredSize());
      m_titlePanel.add(firstPage);
      // title on every page JPanel
      JPanel everyPage = new JPanel();
      everyPage.setLayout(new BoxLayout(everyPage, BoxLayout.X_AXIS));
      everyPage.setAlignmentX(Component.LEFT_ALIGNMENT);
      sLabel = rBundle.getString("TitleEveryPage");
      m_titleEveryPageButton = new JRadioButton(StringUtils.stripMnemonic(sLabel));
      m_titleEveryPageButton.setMnemonic(StringUtils.getMnemonicKeyCode(sLabel));
      m_titleEveryPageButton.setAlignmentX(Component.LEFT_ALIGNMENT);
      m_titleEveryPageButton.getAccessibleContext().setAccessibleName(rBundle.getString("TitleEveryPage"));
      // The strut aligns the every-page button under the first-page button.
      everyPage.add(Box.createHorizontalStrut(maxWidth + 5));
      everyPage.add(m_titleEveryPageButton);
      everyPage.setMinimumSize(everyPage.getPreferredSize());
      everyPage.setMaximumSize(everyPage.getPreferredSize());
      m_titlePanel.add(everyPage);
      m_titlePanel.add(Box.createVerticalStrut(5));
      // Only one of the two title buttons can be on, and _initiate selects one of them explicitly.
      ButtonGroup titleGroup = new ButtonGroup();
      titleGroup.add(m_titleEveryPageButton);
      titleGroup.add(m_titleFirstPageButton);

      // add to main panel
      m_mainPanel.add(m_titlePanel);

      // Text panel
      m_textPanel = new JPanel();
      m_textPanel.setLayout(new BoxLayout(m_textPanel, BoxLayout.Y_AXIS));
      m_textPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

      JPanel textLabelPanel = new JPanel();
      textLabelPanel.setLayout(new BoxLayout(textLabelPanel, BoxLayout.Y_AXIS));
      textLabelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      textLabelPanel.add(m_textLabel);
      // Fixed-width text label column, kept equal to the others so all button columns match.
      textLabelPanel.setPreferredSize(new Dimension(maxWidth + 5,
              textLabelPanel.getPreferredSize().height));
      textLabelPanel.setMinimumSize(textLabelPanel.getPreferredSize());
      textLabelPanel.setMaximumSize(textLabelPanel.getPreferredSize());


      // text on last page JPanel
      JPanel lastTextPage = new JPanel();
      lastTextPage.setAlignmentX(Component.LEFT_ALIGNMENT);
      lastTextPage.setLayout(new BoxLayout(lastTextPage, BoxLayout.X_AXIS));
      sLabel = rBundle.getString("TextLastPage");
      m_textLastPageButton = new JRadioButton(StringUtils.stripMnemonic(sLabel));
      m_textLastPageButton.setMnemonic(StringUtils.getMnemonicKeyCode(sLabel));
      m_textLastPageButton.getAccessibleContext().setAccessibleName(rBundle.getString("TextLastPage"));
      lastTextPage.add(textLabelPanel);
      lastTextPage.add(m_textLastPageButton);
      lastTextPage.setMinimumSize(lastTextPage.getPreferredSize());
      lastTextPage.setMaximumSize(lastTextPage.getPreferredSize());
      m_textPanel.add(lastTextPage);
      // text on every page JPanel
      JPanel erTextPage = new JPanel();
      erTextPage.setLayout(new BoxLayout(erTextPage, BoxLayout.X_AXIS));
      erTextPage.setAlignmentX(Component.LEFT_ALIGNMENT);
      sLabel = rBundle.getString("TextEveryPage");
      m_textEveryPageButton = new JRadioButton(StringUtils.stripMnemonic(sLabel));
      m_textEveryPageButton.setMnemonic(StringUtils.getMnemonicKeyCode(sLabel));
      m_textEveryPageButton.setAlignmentX(Component.LEFT_ALIGNMENT);
      m_textEveryPageButton.getAccessibleContext().setAccessibleName(rBundle.getString("TextEveryPage"));

      // The strut aligns the every-page text button under the last-page button.
      erTextPage.add(Box.createHorizontalStrut(maxWidth + 5));
      erTextPage.add(m_textEveryPageButton);
      erTextPage.setMinimumSize(erTextPage.getPreferredSize());
      erTextPage.setMaximumSize(erTextPage.getPreferredSize());
      m_textPanel.add(erTextPage);
      // One text choice at a time; apply reads only the every-page button, so last-page means
      // false.
      ButtonGroup textGroup = new ButtonGroup();
      textGroup.add(m_textEveryPageButton);
      textGroup.add(m_textLastPageButton);
      m_textPanel.add(Box.createVerticalStrut(5));
      //add to main panel
      m_mainPanel.add(m_textPanel);

      // Page Items panel
      m_pageItemsPanel = new JPanel();
      m_pageItemsPanel.setLayout(new BoxLayout(m_pageItemsPanel, BoxLayout.Y_AXIS));
      m_pageItemsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);


      JPanel pageLabelPanel = new JPanel();
      pageLabelPanel.setLayout(new BoxLayout(pageLabelPanel, BoxLayout.Y_AXIS));
      pageLabelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      pageLabelPanel.add(m_pageItemLabel);
      // Fixed-width column for the page items label.
      pageLabelPanel.setPreferredSize(new Dimension(maxWidth + 5,
              pageLabelPanel.getPreferredSize().height));
      pageLabelPanel.setMinimumSize(pageLabelPanel.getPreferredSize());
      pageLabelPanel.setMaximumSize(pageLabelPanel.getPreferredSize());

      // current page JPanel
      JPanel currentPage = new JPanel();
      currentPage.setLayout(new BoxLayout(currentPage, BoxLayout.X_AXIS));
      currentPage.setAlignmentX(Component.LEFT_ALIGNMENT);
      sLabel = rBundle.getString("PageItemsCurrent");
      m_pageCurrentButton = new JRadioButton( (StringUtils.stripMnemonic(sLabel)));
      m_pageCurrentButton.setMnemonic(StringUtils.getMnemonicKeyCode(sLabel));
      m_pageCurrentButton.setAlignmentX(Component.LEFT_ALIGNMENT);
      m_pageCurrentButton.getAccessibleContext().setAccessibleName(rBundle.getString("PageItemsCurrent"));

      currentPage.add(pageLabelPanel);
      currentPage.add(m_pageCurrentButton);
      currentPage.setMinimumSize(currentPage.getPreferredSize());
      currentPage.setMaximumSize(currentPage.getPreferredSize());
      m_pageItemsPanel.add(currentPage);
      // all page JPanel
      JPanel allPage = new JPanel();
      allPage.setAlignmentX(Component.LEFT_ALIGNMENT);
      allPage.setLayout(new BoxLayout(allPage, BoxLayout.X_AXIS));
      sLabel = rBundle.getString("PageItemsAll");
      m_pageAllButton = new JRadioButton(StringUtils.stripMnemonic(sLabel));
      m_pageAllButton.setMnemonic(StringUtils.getMnemonicKeyCode(sLabel));

      m_pageAllButton.getAccessibleContext().setAccessibleName(rBundle.getString("PageItemsAll"));

      // The strut aligns the all-pages button under the current-page button.
      allPage.add(Box.createHorizontalStrut(maxWidth + 5));
      allPage.add(m_pageAllButton);
      allPage.setMinimumSize(allPage.getPreferredSize());
      allPage.setMaximumSize(allPage.getPreferredSize());
      // One range choice at a time; apply maps all to RANGE_ALL and anything else to
      // RANGE_CURRENT.
      ButtonGroup pageItemsGroup = new ButtonGroup();
      pageItemsGroup.add(m_pageCurrentButton);
      pageItemsGroup.add(m_pageAllButton);
      m_pageItemsPanel.add(allPage);
      m_pageItemsPanel.add(Box.createVerticalStrut(5));
      // Add to main panel
      m_mainPanel.add(m_pageItemsPanel);
    } // end of m_isWorkSheet

    setAlignmentX(Component.LEFT_ALIGNMENT);
    m_mainPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // Fixing m_mainPanel's size to its preferred size stops the outer Y-axis BoxLayout from
    // stretching it when the dialog grows.
    m_mainPanel.setMaximumSize(m_mainPanel.getPreferredSize());
    m_mainPanel.setMinimumSize(m_mainPanel.getPreferredSize());

    // Selections are made only after every button exists and is grouped, so each pair ends with
    // exactly one button on.
    _initiate();
  }

  private void _initiate() {
    int orientation = m_pageFormat.getOrientation();
    // Only PORTRAIT selects portrait; LANDSCAPE and REVERSE_LANDSCAPE both select landscape.
    if (orientation == PageFormat.PORTRAIT) {
      m_potraitRadioButton.setSelected(true);
    }
    else {
      m_landscapeRadioButton.setSelected(true);
    }

      // initate worksheet component
      if (m_isWorkSheet && m_viewPrinter != null) {

        // Element 0 alone supplies the initial repeat and range state, even when several printers
        // are edited together.
        m_titleEveryPageButton.setSelected(m_viewPrinter[0].isRepeatComponent(ViewPrinter.REPEAT_TITLES));
        // Selecting the opposite button explicitly ensures one of the pair is on. For example, if
        // titles repeat, every-page is set true and first-page is set false.
        m_titleFirstPageButton.setSelected(!m_titleEveryPageButton.isSelected());
        m_textEveryPageButton.setSelected(m_viewPrinter[0].isRepeatComponent(ViewPrinter.REPEAT_TEXT));
        m_textLastPageButton.setSelected(!m_textEveryPageButton.isSelected());
        // Any range type other than RANGE_ALL is shown as the current page.
        if(m_viewPrinter[0].getRangeType() == ViewPrinter.RANGE_ALL) {
          m_pageAllButton.setSelected(true);
        } else {
          m_pageCurrentButton.setSelected(true);
        }

      }
  }


  /**
   * Returns a leading space plus either a named paper size or the raw inch dimensions. Each check
   * allows a 0.1 inch band around the nominal size and accepts both orientations.
   */
  private String getPaperSize() {
    if (m_pageFormat == null) {
      return rBundle.getString("Unknown");
    }

    // size in inches
    double width = m_pageFormat.getWidth() / 72;
    double height = m_pageFormat.getHeight() / 72;

    String paperName = null;

    // check paper type
    if ( ( (width < 8.6 && width > 8.4) && (height < 11.1 && height > 10.9)) ||
         ( (height < 8.6 && height > 8.4) && (width < 11.1 && width > 10.9))) {
      paperName = rBundle.getString("Letter");
    }
    else if ( ( (width < 11.79 && width > 11.59) &&
               (height < 16.64 && height > 16.44)) ||
             ( (height < 11.79 && height > 11.59) &&
              (width < 16.64 && width > 16.44))) {
      paperName = rBundle.getString("A3");
    }
    else if ( ( (height < 11.79 && height > 11.59) &&
               (width < 8.37 && width > 8.17)) ||
             ( (width < 11.79 && width > 11.59) &&
              (height < 8.37 && height > 8.17))) {
      paperName = rBundle.getString("A4");
    }
    else if ( ( (width < 5.93 && width > 5.73) &&
               (height < 8.37 && height > 8.17)) ||
             ( (height < 5.93 && height > 5.73) &&
              (width < 8.37 && width > 8.17))) {
      paperName = rBundle.getString("A5");
    }
    else {
      // Unmatched sizes print with full Double.toString precision and no rounding, width first.
      paperName = new String(Double.toString(width) + "x" + Double.toString(height));
    }

    // The leading space separates the size text from the paper size label in the same row.
    return String.valueOf(" ") + paperName;
  }

  /**
   * Sets which parts of the panel are shown and rebuilds it.
   * @param mask int combination of SHOW_ORITATION and SHOW_PAPER_SIZE
   */
  public void setUIComponentMask(int mask) {
    // The mask takes effect only through the full rebuild, which also resets the selections from
    // m_pageFormat and the view printers.
    m_mask = mask;
    _init();
  }

  /**
   * getUIComponentMask.
   * @return int
   */
  public int getUIComponentMask() {
    return m_mask;

  }

  /**
   * Writes the selected settings to all view printers.
   */
  public void apply() {
    // Landscape is always written as LANDSCAPE, so a format that started as REVERSE_LANDSCAPE
    // becomes LANDSCAPE after apply.
    if (m_potraitRadioButton.isSelected()) {
      m_pageFormat.setOrientation(PageFormat.PORTRAIT);
    }
    else {
      m_pageFormat.setOrientation(PageFormat.LANDSCAPE);
    }

    // Every printer in the array receives the same format instance and the same worksheet
    // settings, not just element 0.
    for (int i = 0; i < m_viewPrinter.length; i++) {
      m_viewPrinter[i].setPageFormat(m_pageFormat);
      if (m_isWorkSheet) {
        // Every page maps to true.
        m_viewPrinter[i].setRepeatComponent(ViewPrinter.REPEAT_TITLES, m_titleEveryPageButton.isSelected());
        // Text repeats on every page exactly when the every-page text button is selected.
        m_viewPrinter[i].setRepeatComponent(ViewPrinter.REPEAT_TEXT, m_textEveryPageButton.isSelected());
        // Range is written as one of two values, so any other range type a printer had is
        // replaced.
        if (m_pageAllButton.isSelected()) {
          m_viewPrinter[i].setRangeType(ViewPrinter.RANGE_ALL);
        } else {
          m_viewPrinter[i].setRangeType(ViewPrinter.RANGE_CURRENT);
        }

      }

    }
  }

  public Dimension getPreferredSize() {
    return super.getPreferredSize();
  }

  /**
   * Shared by _initiate, which reads element 0, and apply, which writes every element.
   */
  protected UIViewPrinter[] m_viewPrinter;

  /**
   * Sets the view printers edited by this panel and rebuilds it.
   * A null argument keeps the current view printers.
   *
   * @param viewPrinter the view printers
   */
  public void setViewPrinter(ViewPrinter[] viewPrinter) {

    // Only the array is replaced; m_pageFormat and m_isWorkSheet keep their constructor values, so
    // orientation still comes from the earlier format while repeat and range come from the new
    // element 0.
    if (viewPrinter != null) {
      m_viewPrinter = toUIViewPrinters(viewPrinter);
    }

    // Rebuilding resets every radio button from the stored state, so choices not yet applied are
    // discarded.
    _init();
  }

  /**
   * Reloads the bundle for the new locale and rebuilds, so all labels are read again; choices not
   * yet applied are reset.
   */
  public void setLocale(Locale loc) {
    super.setLocale(loc);
    // Skips rebuilding while the superclass constructor is still running, when neither the bundle
    // nor m_mainPanel exists.
    if (!m_bSuperCalled)
      return;

    updateResourceBundle(loc);

    _init();
  }

  /**
   *
   * @param loc java.util.Locale
   */
  private void updateResourceBundle(Locale loc) {
  // A null locale loads the bundle for the JVM's default locale.
  if (loc != null) {
    rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle", loc);
  } else {
    rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle");
    }
  }

}
