package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * The GraphFont object controls the font for each component. Each component
 * on a graph has an object which controls its appearance.
 */
public class GraphFont extends BaseGraphXML implements UIGraphFont
{
    // attribute ids used for the property override flags
    static public final int ATTR_FONTNAME                   = 0;
    /**
     * Attribute ids index the property override flags. They must stay below ATTR_STYLE_MAXID,
     * which getStylePropertyCount reports as the number of style attributes.
     */
    static public final int ATTR_FONTSIZE                   = 1;
    static public final int ATTR_FONTCOLOR                  = 2;
    static public final int ATTR_FONTBOLD                   = 3;
    static public final int ATTR_FONTITALIC                 = 4;
    static public final int ATTR_UNDERLINE                  = 5;
    static public final int ATTR_GRAPHPROPORTIONALFONTSIZE  = 6;
    static protected final int ATTR_STYLE_MAXID = 7;
    
    // style attributes
    protected String fontTypeface;
    protected int fontStyle;
    protected int fontSize;
    protected Color fontColor;
    protected int graphProportionalFontSize;
    
    protected int graphHeightInVC;
    protected int pointsPerInch;
    protected Graph m_graph;
    protected PFJ m_pfj;
    protected IdentObj m_identObj;
    protected IdentObj m_identObj2;

    private static final int MaxFontSizeinFullScreen = 5300;

    /**
     * Graph font constructor.
     *
     *@param graph
     *@param identObj        Link object for accessing font styles.
     *@param fontTypeface    Font typeface.
     *@param fontStyle       Style of the Font.
     *@param fontSize        Size of the Font.
     *@param fontColor       Font Color.
     *@param graphProportionalFontSize  Proportional font size.
     */
    public GraphFont(Graph graph, IdentObj identObj, String fontTypeface, int fontStyle, int fontSize, Color fontColor, int graphProportionalFontSize)
    {
        super(graph);
       
        m_graph = graph;
        m_pfj = graph.getPFJ();
        m_identObj = identObj;
        
        // the drill labels of the ordinal axes share the label font
        if (identObj.getObjectID() == 270)
            m_identObj2 = m_pfj.getO1DrillLabel();
        else if (identObj.getObjectID() == 274)
            m_identObj2 = m_pfj.getO2DrillLabel();
        else
            m_identObj2 = null;
        
        graphHeightInVC = GraphDefaultValues.getGraphFontHeightInVC();
        pointsPerInch = GraphDefaultValues.getGraphFontPointsPerInch();
         // set font attributes
        this.fontTypeface = fontTypeface;
        // These five values are only stored here and are not pushed to the graph. resetStyle later
        // writes them back onto m_identObj.
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.graphProportionalFontSize = graphProportionalFontSize;
    }
 
    /**
     * When the graph has no positive height yet, for example before layout, 500 is used so later
     * arithmetic never works on zero.
     */
    private int _getGraphHeight()
    {
        int graphHeight = m_pfj.getSize().height;
        
        return graphHeight > 0 ? graphHeight : 500;
    }

    /**
     * A toolkit that reports zero or less is treated as 96 dots per inch.
     */
    private int _getScreenResolution()
    {
        int resolution = m_pfj.getToolkit().getScreenResolution();
        
        return resolution > 0 ? resolution : 96;
    }

    /**
     * Get the font color.
     * @return The current font color as a Color Object.
     */
    public Color getGraphFontColor()
    {
        // Only m_identObj is read. The mirrored drill label object is written by the setters but
        // never consulted by the getters.
        return m_pfj.getFillColor(m_identObj);
    }
    
    /**
     * Set the font color.
     * @param newColor  The new color for the font.
     */
    public void setGraphFontColor(Color newColor)
    {
        // A null color is logged and nothing changes. The override flag is not set either.
        if ( newColor == null)
        {
            m_graph.getErrorHandler().log("invalid Color value", 
                                       this.getClass().toString(), 
                                       "setGraphFontColor( Color newColor )");
            return;
        }
        m_pfj.setFillColor(m_identObj, newColor);
        if (m_identObj2 != null)
            m_pfj.setFillColor(m_identObj2, newColor);
        this.setPropertyOverrideFlags(ATTR_FONTCOLOR);
    }
    
    /**
     * Get the size of the font.
     * @return Get the font size.
     */
    public int getGraphFontSize()
    {
        return m_pfj.getFontSize(m_identObj);
    }
    public int getGraphProportionalFontSize()
    {   
        return m_pfj.getFontSizeVC(m_identObj);
    }
    
    /**
     * Set Font Points.
     * @param newSize   Font size in points.
     */
    public void setGraphFontSize(int newSize)
    {
        // Sizes below 1 are logged and ignored. Larger sizes are clamped, so asking for the
        // maximum plus ten stores the maximum.
        if ( newSize < 1)
        {
            m_graph.getErrorHandler().log("invalid graph font size", 
                                       getClass().getName(), 
                                       "setGraphFontSize(int size)");
            return;
        }
        if (newSize > GraphDefaultValues.getMaxFontSize())
            newSize = GraphDefaultValues.getMaxFontSize();
        
        m_pfj.setFontSize(m_identObj, newSize);
        if (m_identObj2 != null)
            m_pfj.setFontSize(m_identObj2, newSize);			

        setPropertyOverrideFlags(ATTR_FONTSIZE);
    }
    /**
     * Unlike setGraphFontSize, no range check is applied here. The value goes to both objects as
     * given.
     */
    public void setGraphProportionalFontSize(int newSize)
    {   
       m_pfj.setFontSizeVC(m_identObj, newSize);
       if (m_identObj2 != null)
           m_pfj.setFontSizeVC(m_identObj2, newSize);          
       setPropertyOverrideFlags(ATTR_GRAPHPROPORTIONALFONTSIZE);
    }
   
    /**
     * Returns the style for this object. The style is an integer.
     * @return Style.
     * FONT_PLAIN = 0;
     * FONT_ITALIC = 1;
     * FONT_BOLD = 2;
     * FONT_ITALIC_BOLD = 3;
     */
    public int getGraphFontStyle()
    {
        return m_pfj.getFontStyle(m_identObj);
    }
   
    
    /**
     * Set the style of this object.
     * @param newStyle  New Style.
     * FONT_PLAIN = 0;
     * FONT_ITALIC = 1;
     * FONT_BOLD = 2;
     * FONT_ITALIC_BOLD = 3;
     * FONT_UNDERLINE = 4;
     * FONT_ITALIC_UNDERLINE = 5;
     * FONT_BOLD_UNDERLINE = 6;
     * FONT_BOLD_ITALIC_UNDERLINE = 7;
     */
    public void setGraphFontStyle( int newStyle )
    {          
        if ( newStyle < 0  || newStyle > 7 )
        {
            m_graph.getErrorHandler().log("invalid graph font size", 
                                       this.getClass().getName(), 
                                       "setGraphFontStyle( int style )");
            return;
        }

        m_pfj.setFontStyle(m_identObj, newStyle);
        // The mirrored drill label always gets the underline bit as well. Style 2 (bold) is stored
        // there as 6, and 0 as 4.
        if (m_identObj2 != null)
            m_pfj.setFontStyle(m_identObj2, newStyle | 4);
        // One style integer carries bold, italic and underline, so all three override flags are
        // marked.
        setPropertyOverrideFlags(ATTR_FONTBOLD);
        setPropertyOverrideFlags(ATTR_FONTITALIC);
        setPropertyOverrideFlags(ATTR_UNDERLINE);
    }
    
    /**
     * returns true if font is bold, false otherwise
     * @return True if font is bold.
     */
    public boolean isFontBold()
    {
        // Style bits are 1 for italic, 2 for bold and 4 for underline. A style of 6 is therefore
        // bold and underlined.
        return ((m_pfj.getFontStyle(m_identObj) & 2)  != 0);
    }
    
    /**
     * returns true if font is italic
     * @return True if font is italic.
     */
    public boolean isFontItalic()
    {
        return ((m_pfj.getFontStyle(m_identObj) & 1)  != 0);
    }
    
    /**
     * Returns true if font is underlined, false otherwise
     * @return true if font is underlined, false otherwise.
     */
    public boolean isUnderline()
    {
        return ((m_pfj.getFontStyle(m_identObj) & 4) != 0 );
    }

    /**
     * Set if the fonts are rendered as Bold.
     */
    public void setFontBold( boolean onIfTrue )
    {        
        //Get the Font's Current style.
        int fontStyle = m_pfj.getFontStyle(m_identObj);
        //Set or reset the Bold Flag
        if( onIfTrue)
        	fontStyle |= 2;
        else
        	fontStyle &= ~2;
        
        m_pfj.setFontStyle(m_identObj, fontStyle);
        if (m_identObj2 != null)
        {
            // The mirror is read separately so its own underline bit survives. It is not
            // overwritten by the primary object's style.
            fontStyle = m_pfj.getFontStyle(m_identObj2);
            if( onIfTrue)
            	fontStyle |= 2;
            else
            	fontStyle &= ~2;
            
            m_pfj.setFontStyle(m_identObj2, fontStyle);
        }
        this.setPropertyOverrideFlags(ATTR_FONTBOLD);
    }

    /**
     * Set if the fonts are rendered as Italic.
     */
    public void setFontItalic( boolean onIfTrue )
    {
        int fontStyle = m_pfj.getFontStyle(m_identObj);
        //Set or reset the Italic Flag
        if( onIfTrue)   
        	fontStyle |= 1;
        else
        	fontStyle &= ~1;
        
        m_pfj.setFontStyle(m_identObj, fontStyle);
        if (m_identObj2 != null)
        {
            fontStyle = m_pfj.getFontStyle(m_identObj2);
            if( onIfTrue)
            	fontStyle |= 1;
            else
            	fontStyle &= ~1;          
            
            m_pfj.setFontStyle(m_identObj2, fontStyle);
        }
        this.setPropertyOverrideFlags(ATTR_FONTITALIC);
    }

    /**
     * Set if the fonts are rendered as Underlined.
     */
    public void setUnderline( boolean onIfTrue )
    {
        // Only the primary object changes. The mirrored drill label keeps whatever underline bit
        // it already has.
        int fontStyle = m_pfj.getFontStyle(m_identObj);
        //Set or reset the Underline Flag
        if( onIfTrue)
        	fontStyle |= 4;
        else
        	fontStyle &= ~4;
        
        m_pfj.setFontStyle(m_identObj, fontStyle);
        this.setPropertyOverrideFlags(ATTR_UNDERLINE);
    }
    
    /**
     * Sets the typeface for the font used in the Graph Specific objects. 
     * 
     * @param fontName   The Typeface for the font used in the Graph 
     */
    public void setGraphFontTypeface(String fontName)
    {
        if (fontName == null)
        {
            m_graph.getErrorHandler().log("invalid font name", 
                                       this.getClass().toString(), 
                                       "setGraphFontTypeface");
            return;
        }

        m_pfj.setFontName(m_identObj, fontName);
        if (m_identObj2 != null)
            m_pfj.setFontName(m_identObj2, fontName);
        this.setPropertyOverrideFlags(ATTR_FONTNAME);
    }    
    /**
     * Get the font typeface.
     * @return The current font typeface.
     */
    public String getGraphFontTypeface()
    {
        return m_pfj.getFontName(m_identObj);
    }    
        
    /**
     * Sets the font of this object to the passed font. 
     * @param newFont  The AWT font.
     * @see java.awt.Font
     */
    public void setFont( Font newFont )
    {

        //AWT fonts use PLAIN of 0, BOLD of 1, ITALIC of 2 and
        //BOLD_ITALIC of 3.  The TypeFace is a String
        if ( newFont == null)
        {
            m_graph.getErrorHandler().log("invalid font", 
                                       this.getClass().toString(), 
                                       "setFont(Font f)");
            return;
        }
        //Map the AWT style to the graph style, where bold and italic
        //bits are swapped.
        int newStyle = 0;
        // An AWT style outside these four cases leaves newStyle at 0 (plain). AWT BOLD of 1
        // becomes 2 here, and BOLD|ITALIC stays 3.
        switch( newFont.getStyle())
        {
        case Font.PLAIN:
            newStyle = 0;  
            break;
        case Font.BOLD:
            newStyle = 2;  
            break;
        case Font.ITALIC:
            newStyle = 1;  
            break;
        case Font.BOLD | Font.ITALIC:
            newStyle = 3;  
            break;
        }
        //Merge in previous Underline value
        int mergedStyle = (getGraphFontStyle() & 4) | newStyle;
        
            //Set the Font
        m_pfj.setFontName(m_identObj, newFont.getName());
        if (m_identObj2 != null)
             m_pfj.setFontName(m_identObj2, newFont.getName());
        this.setPropertyOverrideFlags(ATTR_FONTNAME);
        
        //Set the FontStyle
        m_pfj.setFontStyle(m_identObj, mergedStyle);
        if (m_identObj2 != null)
        {
            int newStyle2 = m_pfj.getFontStyle(m_identObj2);
             // The mirror keeps its own underline bit, not the primary's. It takes only the bold
             // and italic bits of the new font.
             newStyle2 = (newStyle2 & 4) | newStyle;
             m_pfj.setFontStyle(m_identObj2, newStyle2);
        }
        this.setPropertyOverrideFlags(ATTR_FONTBOLD);
        this.setPropertyOverrideFlags(ATTR_FONTITALIC);
        // The size is applied last, through setGraphFontSize. A size below 1 is logged and ignored
        // there, after the name and style have already changed.
        this.setPropertyOverrideFlags(ATTR_UNDERLINE);
        
        //Set the FontSize
        setGraphFontSize(newFont.getSize());
    }
    
    /**
     * Returns the font of this object. 
     * @return The Font.
     * @see java.awt.Font    
     */
    public Font getFont()
    {
        //Map the graph style to the AWT style.  AWT fonts have no underline, so it is dropped.
        int fontStyle = Font.PLAIN;
        // The underline bit is dropped. Style 6 (bold and underline) becomes AWT BOLD of 1, and
        // values outside 0 to 7 give PLAIN.
        switch( m_pfj.getFontStyle(m_identObj))
        {
            case 0:
            case 4:     fontStyle = Font.PLAIN;
                        break;
            case 1:
            case 5:     fontStyle = Font.ITALIC;
                        break;
            case 2:
            case 6:     fontStyle = Font.BOLD;
                        break;
            case 3:
            case 7:     fontStyle = Font.BOLD | Font.ITALIC;
                        break; 
        }

        return new Font( m_pfj.getFontName(m_identObj), 
					 fontStyle, 
					 m_pfj.getFontSize(m_identObj)  	);
    }
    /**
     * Matching is exact and case sensitive. Any unknown name yields 0 (plain), and a null argument
     * throws NullPointerException.
     */
    protected int convertStyleToInt(String strStyle)
    {
        int style = 0;
        if (strStyle.equals("FS_PLAIN"))
        {
            style = 0;
        }
        else if (strStyle.equals("FS_ITALIC"))
        {
            style = 1;
        }
        else if (strStyle.equals("FS_BOLD"))
        {
            style = 2;
        }
        else if (strStyle.equals("FS_ITALIC_BOLD"))
        {
            style = 3;
        }
        else if (strStyle.equals("FS_UNDERLINE"))
        {
            style = 4;
        }
        else if (strStyle.equals("FS_ITALIC_UNDERLINE"))
        {
            style = 5;
        }
        else if (strStyle.equals("FS_BOLD_UNDERLINE"))
        {
            style = 6;
        }
        else if (strStyle.equals("FS_BOLD_ITALIC_UNDERLINE"))
        {
            style = 7;
        }
        return style;
    }
    /***************
     *                          XML Methods                               *
     ***************/
    protected static final String a_name = "name";
    protected static final String a_style = "style";
    protected static final String a_bold = "bold";
    protected static final String a_italic = "italic";
    protected static final String a_underline = "underline";
    protected static final String a_size = "size";
    protected static final String a_fontColor = "fontColor";
    protected static final String a_graphProportionalFontSize = "graphProportionalFontSize";
    
    protected String getComponentName()
    {
        return "GraphFont";
    }

    protected int getStylePropertyCount()
    {
        return ATTR_STYLE_MAXID;
    }

    /**
     * With includeNonOverrides false, only attributes whose override flag is set are written. The
     * result tells whether anything was added to the node.
     */
    protected boolean getStyleXML(boolean includeNonOverrides,
                               ObjectNode oBOMNode)
    {
        boolean haveProperties = false;
        if ((includeNonOverrides) || (isUserOverrideFlag(ATTR_FONTNAME)))
        {
            oBOMNode.addProperty(a_name, getGraphFontTypeface());
            haveProperties = true;
        }
        if ((includeNonOverrides) || (isUserOverrideFlag(ATTR_FONTSIZE)))
        {
            oBOMNode.addProperty(a_size, getGraphFontSize());
            haveProperties = true;
        }
        if ((includeNonOverrides) || (isUserOverrideFlag(ATTR_FONTCOLOR)))
        {
            // The color is written as a hex string of getRGB. setStyleXML reads it back with
            // hexStringToInt.
            oBOMNode.addProperty(a_fontColor, BaseGraphComponent.toHexString(getGraphFontColor().getRGB()));
            haveProperties = true;
        }
        if ((includeNonOverrides) || (isUserOverrideFlag(ATTR_GRAPHPROPORTIONALFONTSIZE)))
        {
            oBOMNode.addProperty(a_graphProportionalFontSize, getGraphProportionalFontSize());
            haveProperties = true;
        }
        if ((includeNonOverrides) || (isUserOverrideFlag(ATTR_FONTBOLD)))
        {
            oBOMNode.addProperty(a_bold, isFontBold());
            haveProperties = true;
        }
        if ((includeNonOverrides) || (isUserOverrideFlag(ATTR_FONTITALIC)))
        {
            oBOMNode.addProperty(a_italic, isFontItalic());
            haveProperties = true;
        }
        if ((includeNonOverrides) || (isUserOverrideFlag(ATTR_UNDERLINE)))
        {
            oBOMNode.addProperty(a_underline, isUnderline());
            haveProperties = true;
        }
        return haveProperties;
    }

    /**
     * The combined style string is read here, not in setStyleXML. setGraphFontStyle then marks all
     * three style override flags.
     */
    protected void setNonstyleXML(ObjectNode oBOMNode)
    {
        PropertyNode pBOMNode = oBOMNode.getProperty(a_style);
        if (pBOMNode != null) {
            setGraphFontStyle(convertStyleToInt(pBOMNode.getValueAsString()));
        }
    }

    /**
     * Each property is applied only when present in the node. Going through the public setters
     * keeps the null check, the size clamp and the drill label mirroring.
     */
    protected void setStyleXML(ObjectNode oBOMNode)
    {
        PropertyNode pBOMNode = oBOMNode.getProperty(a_name);
        if (pBOMNode != null) {
            setGraphFontTypeface(pBOMNode.getValueAsString());
        }
        pBOMNode = oBOMNode.getProperty(a_size);
        if (pBOMNode != null) {
            setGraphFontSize(pBOMNode.getValueAsInteger());
        }
        pBOMNode = oBOMNode.getProperty(a_graphProportionalFontSize);
        if (pBOMNode != null) {
            setGraphProportionalFontSize(pBOMNode.getValueAsInteger());
        }
        pBOMNode = oBOMNode.getProperty(a_fontColor);
        if (pBOMNode != null) {
            setGraphFontColor(new Color(BaseGraphComponent.hexStringToInt(pBOMNode.getValueAsString())));
        }
        pBOMNode = oBOMNode.getProperty(a_bold);
        if (pBOMNode != null) {
            setFontBold(pBOMNode.getValueAsBoolean());
        }
        pBOMNode = oBOMNode.getProperty(a_italic);
        if (pBOMNode != null) {
            setFontItalic(pBOMNode.getValueAsBoolean());
        }
        pBOMNode = oBOMNode.getProperty(a_underline);
        if (pBOMNode != null) {
            setUnderline(pBOMNode.getValueAsBoolean());
        }
    }

    /**
     * The constructor values are restored on m_identObj before the base class resets its own
     * state.
     */
    protected void resetStyle()
    {
        m_pfj.setFontName(m_identObj, fontTypeface);
        m_pfj.setFontStyle(m_identObj, fontStyle);
        m_pfj.setFontSize(m_identObj, fontSize);
        m_pfj.setFillColor(m_identObj, fontColor);
        m_pfj.setFontSizeVC(m_identObj, graphProportionalFontSize);

        super.resetStyle();
    }
}
