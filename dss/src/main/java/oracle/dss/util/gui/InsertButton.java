package oracle.dss.util.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboPopup;

import oracle.bali.ewt.button.PopupButton;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.share.nls.StringUtils;

// ================================================================
// P U B L I C   I N T E R F A C E
// ================================================================

/**
 * <p>InsertButton is a GUI Component that displays a list of Objects when 
 * expanded, allowing the 
 * user to insert a row, insert a sibling, or insert a report. </p>
 *
 * <p>InsertButton consists of an insert button which contains the actual
 *  insert role, a JComboBox which has the list of objects defined 
 *  by the user and the PopupButton button class which provides the
 *  popup arrow.</p>
 * 
 * <p><b>Threads:</b></p>
 * <p>Swing components, like java.awt.Component
 *  and java.awt.Container, are not inherently thread-safe. 
 *  Other threads should perform any accesses of Java Foundation Classes 
 *  components only from  
 *  the AWT event-handling thread instead of directly accessing 
 *  Java Foundation Classes components from other threads.</p>
 *
 *  <pre>public class MyThread extends Thread {</pre>
 *  <pre>  AnyComponent m_anyComponent;</pre>
 *  <pre>  public void run() {</pre>
 *  <pre>    m_anyComponent.doAnything();  // WRONG! Do not do it!!!</pre>
 *  <pre>  }</pre>
 *  <pre>}</pre>
 *  <p>The correct way to do something like this is the  following:</p>
 *  <p>
 *  <pre>public class MyThread extends Thread {</pre>
 *  <pre>  AnyComponent m_anyComponent;</pre>
 *  <pre>  public void run() {</pre>
 *  <pre>    EventQueue.invokeLater(new Runnable() {</pre>
 *  <pre>      m_anyComponent.doAnything();  // CORRECT!</pre>
 *  <pre>    });</pre>
 *  <pre>  }</pre>
 *  <pre>}</pre>
 */
public class InsertButton 
    extends PopupButton
    implements ActionListener, FocusListener
{

	// ================================================================
	// I M P L E M E N T A T I O N    
	// ================================================================

	/**
	 * <p>Constructs a default InsertButton object.</p>
	 */
    
	public InsertButton() 
		throws ClassNotFoundException     
	{
		// An empty list, so the combo box and its popup exist for setItems and setModel.
		this( new Object[0] );

		// Get local resource bundle.	
		updateResourceBundle( null );

		m_bSuperCalled = true;
		// Override and set new size of the component.
		_setPreferredSize();
   
		// Disable as default the component.
		setEnabled( false );
	 
		// Set the type of the button. Set the mnemonic.
		setType( m_type );

	}


	/**
	 * Constructs a InsertButton object. An array of strings is used to fill 
	 * up a popup menu and a combo box. 
	 */
    
	public InsertButton( Object[] items )
		throws ClassNotFoundException     
	{

		// Passing the arow
		super( new ImageIcon(ImageUtils.getImageResource(Class.forName( "oracle.dss.util.gui.InsertButton" ), "images/PopupButtonArrow.gif" )) );

		// Update the resource bundle based on default Locale.
		m_bSuperCalled = true;
		// From here on setLocale reloads the bundle. Calls made during super() still see false.
		updateResourceBundle( null );

		// Set the preferred, maximum, and minimum size of the box.
		_setPreferredSize();
    
		// set enabled state explicitly
		setEnabled( true );

		// Set the type of the button. Set the mnemonic.
		setType( m_type );
 
   
		// Fill up the combo box with the items.
		if ( m_Vector != null) m_Vector.removeAllElements();
		// The combo box only supplies the model and list for the popup. It is created here, also for
		// the no-argument constructor, which passes an empty list.
		m_jComboBox = new JComboBox();
		m_jComboBox.setBackground( getBackground() );
		
		for ( int i=0; i<items.length; i++ )
		{
			// Every item must be a String, because it is cast before being stored in m_Vector.
			m_jComboBox.addItem( items[i] );
			m_Vector.addElement((String)items[i]);
		}

		// Set the maximum row count for the JComboBox
		int maxRowCount = m_Vector.size();
		// Rows are capped at m_maximumRowCount, which is 4 by default. With 6 items the limit is 4
		// rows, and the scrollbar width is saved to widen the popup.
		if (maxRowCount > m_maximumRowCount)
		{
			maxRowCount = m_maximumRowCount ;

			// Get the vertical scrollbar's width
			// that will be used in calculation of the
			// popup menu's width when the combobox has
			// items more than m_maximumRowCount
			_saveVerticalScrollbarWidth();

		}

		m_jComboBox.setMaximumRowCount(maxRowCount);
		m_jComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation",
		                          "Lightweight");

		// Add action listener to jcombobox. 
		// Notify the listeners when the user selects an item.
		m_actionListener = new ActionListener()
		{
			// This runs on a mouse click or a committed key selection in the combo box.
			public void actionPerformed(ActionEvent e)
			{
	            m_selectedIndex = m_jComboBox.getSelectedIndex();
	            m_selectedItem = (String) m_jComboBox.getSelectedItem();
				notifyActionListeners();
				
				// notifyActionListeners also reaches this button's own actionPerformed, which
				// shows the popup again, so the popup must be hidden after the notification.
				m_basicComboPopup.setVisible(false);
			}
		};
		// The listener is kept in a field so internalKeyPressed can detach it while the arrow keys
		// move the selection.
		m_jComboBox.addActionListener( m_actionListener );
        
		// The popup must exist before setMaximumRowCount, because
		// MyBasicComboPopup.setMaximumRowCount reads owner.m_basicComboPopup.
		m_basicComboPopup = new MyBasicComboPopup(this, m_jComboBox);
		// Set border of PopupMenu to be the Bali Button.border
		if (UIManager.getLookAndFeel() instanceof oracle.bali.ewt.olaf.OracleLookAndFeel)
			m_basicComboPopup.setBorder(UIManager.getBorder("Button.border"));

		// The first call fixes the popup width, including any saved scrollbar width. Later calls
		// keep that width.
		setMaximumRowCount( maxRowCount );
	
		// After this the row limit equals the full item count. The popup height therefore covers
		// every item, and only the space under the button limits it in actionPerformed.
		setMaxPopupHeight();

		setPopupMenu( m_basicComboPopup );
           
        // The button listens to itself to open the popup when it is pressed.
        addActionListener ( this );
        
		// Listen to key events. If Esc, then hide popup.
		addKeyListener( new KeyAdapter()
		{
				public void keyPressed( KeyEvent keyEvent )
				{
					internalKeyPressed( keyEvent );
				}
		 	} 
		);    


		// focusLost hides the popup when focus leaves, for example on Tab.
		addFocusListener(this); // Capture the Tab key event and hide the popup
        
	}


	/**
	 * m_maxPopupHeight stays 0 until this runs, from the items constructor or setItems.
	 */
	private void setMaxPopupHeight()
	{
		// Size the popup relative to its contents
		if (m_Vector != null)
		{
			setMaximumRowCount(m_Vector.size());

			m_maxPopupHeight = m_basicComboPopup.getPreferredSize().height;				
		}
	}


	/**
	 * Nothing is needed on focus gain.
	 */
	public void focusGained(FocusEvent e) {}

	/**
	 * Hides the popup menu if it is in view and the component loses
	 * focus permanently.
	 *
     * @param e The data for a component losing focus
	 */
	public void focusLost(FocusEvent e) 
	{
		// Any exception while hiding is ignored.
		try
		{			
			// A temporary focus loss, such as a window switch, leaves the popup open.
			if (!e.isTemporary())
				if (m_basicComboPopup.isVisible())
					m_basicComboPopup.setVisible(false);

		}
		catch (Exception ex){}
	}


	/**
	 * Shows the popup below the button when the button itself fires,
	 * limiting the popup height to the space left in the root container.
	 * If the popup is not visible afterwards, the selected index and
	 * item are cleared.
	 * Note: m_selected<index/item> are set after each user selection at
	 * anonymous actionlistener to the jcombobox.
	 *
     * @param ae The action event
	 */
	public void actionPerformed(ActionEvent ae)
	{

			int popupMenuPreferredWidth        = 0;
			int combinedHeights                = 0;
			int comboPopupDefaultPreferredSize = 0;

            // Events sent by notifyActionListeners also carry this button as source, so they pass
            // this check too.
            if (ae.getSource() == InsertButton.this)
            {
                  
				// This is negative when the popup is wider than the button, so the right edges
				// line up. For example, a 120-wide button and a 150-wide popup give -30.
				int popupHorizontalDisplacement = 0;
				popupHorizontalDisplacement = 
				             getPreferredSize().width
				             - m_basicComboPopup.getPreferredSize().width;

		    // SwingUtilities.getRoot and convertPoint need the button to be in a shown hierarchy.
		    if (isShowing())
		    {
			Component rootContainer = SwingUtilities.getRoot(InsertButton.this);
			Point insertButtonLocation = 
			            SwingUtilities.convertPoint(InsertButton.this, 
				             new Point(0, 0), rootContainer);

			combinedHeights = insertButtonLocation.y +
						                getPreferredSize().height;
           
			// This is the root height minus (y + button height). For example, 600 - (400 + 26)
			// gives 174, and a taller popup is cut to 174.
			int availableHeightAboveInsertButton = 
			   rootContainer.getSize().height - combinedHeights;

			if (m_maxPopupHeight > availableHeightAboveInsertButton)
			{
				m_basicComboPopup.setPreferredSize(                                            
	                           new Dimension(m_basicComboPopup.getPreferredSize().width,
	                                                         availableHeightAboveInsertButton));

			}
			else 
			{
					                          
				 m_basicComboPopup.setPreferredSize(                                            
			     new Dimension(m_basicComboPopup.getPreferredSize().width,
			                                   m_maxPopupHeight));
			}


		        // The popup's top edge sits at the button's preferred height, directly under it.
		        m_basicComboPopup.show( InsertButton.this, popupHorizontalDisplacement,
                    getPreferredSize().height );
		    }

		    // Clear the selected item and selected index,
		    // so that the next action performed will not report
		    // the selected index/item which was selected before.
			if ( !m_basicComboPopup.isVisible() )
			{
		   		// This only happens when the popup could not be shown, so no stale selection is
		   		// reported later.
		   		m_selectedItem  = null;
			     	m_selectedIndex = -1;
      		    }
      
            }
    }
    
    

    /**
     * Set the type for Insert.
     * The type is either DEFAULT_TYPE, R_TYPE or S_TYPE for Insert.
     *
     * @param type The type is either 0, 1 or 2 
     */
    public void setType( int type )
    {
        
        // Unlike Insert.setType, this does not check whether the type changed. The text and
        // mnemonic are set again every time.
        m_type = type;

        // Update the button label.
        String InsertType;
        if (m_type == DEFAULT_TYPE)
            InsertType = "Insert";
        else if (m_type == S_TYPE)
            InsertType = "Insert-S";
        else if (m_type == R_TYPE)
            InsertType = "Insert-R";
        else 
            InsertType = "Insert";

	// Set text, left horizontal alignment, and mnemonic.
	String labelStr = rBundle.getString( InsertType );
	setText( StringUtils.stripMnemonic( labelStr ) );
	setMnemonic( StringUtils.getMnemonicKeyCode( labelStr ) );
	// The text sits to the left of the arrow icon.
	setHorizontalTextPosition(SwingConstants.LEFT);
    }
   

    /**
     * <p>This method is used to set the locale for this component. Calling
     * this method will call the base <code>setLocale</code> method and also
     * update the strings displayed by this component. </p>
     *
     * @param locale The lacale to be used by the component
     */
    public void setLocale( Locale locale )
    {
        
        // call base setLocale
        super.setLocale( locale );
        
        // test for garbage locale call
        if ( !m_bSuperCalled )
            return;
        
        // load the resource bundle for the specified locale
        updateResourceBundle( locale );

        // Relabel the button and its mnemonic from the new bundle.
        setType( m_type );

        // Override and set the preferred, minimum, and maximum size of the component.
        _setPreferredSize();
    }
    
    
    /**
     * Sets the object that represents the model for the JComboBox.  
     * This method is recommended way of replacing the items for an 
     * existing Insert component. 
     *
     * @param model The combo box model for JComboBox
     */
    public void setModel(ComboBoxModel model)
    {
        // Only the combo model changes. m_Vector and m_maxPopupHeight keep the values from
        // construction.
        m_jComboBox.setModel(model);
    }
    
    /**
     * Returns the item chosen and resets it to null. When no item was
     * selected the method returns null. It is recommended to check if 
     * the returned item is null.
     *
     * @return the item selected. null if no item was selected.
     */
    public String getSelectedItem()
    {
        // This reads and clears the value, so a second call returns null until the next selection.
        String item = m_selectedItem;
        // Reset selected item.
        m_selectedItem =null;
        return item;
        
    }
    
    /**
     * Returns the index of the item selected and resets it to -1. 
     * When no item was selected the method returns -1. 
     * It is recommended to check if the returned index is -1.
     *
     * @return the index for the item selected 
     */
    public int getSelectedIndex()
    {
	// This reads and clears the value, so a second call returns -1 until the next selection.
	int selectedIndex = m_selectedIndex;
	// reset the selected index.
        m_selectedIndex = -1;
	return selectedIndex;
        
    }
    
    
    /**
     * Replaces the current set of Objects in the InsertButton with the specified 
     * string array.
     *
     * @param items Objects to be displayed as a set in the combo box
     */
    public void setItems(Object[] items)
    {
        // Sets the model to JComboBox.
	setModel( new DefaultComboBoxModel( items ) );
	m_Vector.removeAllElements();
	for ( int i=0; i<items.length; i++ )
	    m_Vector.addElement( items[i] );
	setMaxPopupHeight();

        // Set the type.
	setType( m_type );

	// Set enable true.
	setEnabled( true );
    }

    

    /**
     * Notifies all listeners that have registered interest in this event.
     * This action listeners get fired whenever the user hits ENTER or
     * whenever the user selects any item in the combo box or hits ENTER
     * when an item is selected. 
     * 
     */
	public void notifyActionListeners()
	{
		// The list includes this button, which registered itself in the items constructor. The
		// event id carries the selected index and the action command carries the item.
		Object[] actionListeners = getListeners(ActionListener.class);
		for ( int i=0; i<actionListeners.length; i++ )
		{
			((ActionListener)actionListeners[i]).actionPerformed( new 
				ActionEvent(this, m_selectedIndex, m_selectedItem) );
		}
	}


    /**
     * Sets the maximum number of rows this UI is intended to
     * display. If the number of rows in the list
     * is greater than this number, scrollbars will be put
     * in place so the full list can be viewed as its contents
     * scrolled. By default, the maximumRowCount is 4.
     *
     * @param count An int specifying the maximum number of rows to display at one time.
     */
    public void setMaximumRowCount(int count)
    {
		m_maximumRowCount = count;
		// This skips the calls made before the combo box and popup exist. In the items constructor
		// the popup is set before the first call.
		if ( m_jComboBox != null )
		{
			m_basicComboPopup.setMaximumRowCount( m_maximumRowCount );
		}
    }


    // ===============================================================
    // P R O T E C T E D   I N T E R F A C E    
    // ===============================================================

    /** Update the resource bundle according to the passed in Locale.
     * <p>
     * If the Locale is null, then the default locale is used for loading
     * the resource bundle. If a Locale is specified then the resource
     * bundle is loaded for that Locale.
     */
    protected void updateResourceBundle( Locale loc )
    {
        if ( loc != null )
            rBundle = ResourceBundle.getBundle( "oracle.dss.util.gui.resource.UtilGUIBundle", loc );
        else
            rBundle = ResourceBundle.getBundle( "oracle.dss.util.gui.resource.UtilGUIBundle" );
    }



    /**
     * Set the preferred size to the Size of max String based on the default
     * locale of the box.
     *
     */
    private void _setPreferredSize()
    {
        
        // Get string length from resource bundle.
        Component comp;
        // The default JLabel font is measured, not this button's font.
        String str = rBundle.getString( "Insert-R" );
        comp = new JLabel( StringUtils.stripMnemonic( str ) );
        FontMetrics fm = getToolkit().getFontMetrics(comp.getFont());    	    
        int stringLength = fm.stringWidth( ((JLabel)comp).getText() );
        int iconWidth = getIcon().getIconWidth();
    	
        
        // For example, a 60-pixel label and a 10-pixel icon give 110x26.
        setPreferredSize(new Dimension(stringLength + iconWidth + 40, 26) );
        // Minimum and maximum are equal to preferred, so layout keeps the button fixed.
        setMinimumSize( getPreferredSize() );
        setMaximumSize( getPreferredSize() );
    }


    /**
     * Gets the scrollbars preferred width.
     *
     */
    private void _saveVerticalScrollbarWidth()
    {
	// A new scrollbar gives the preferred width under the current look and feel. The saved width
	// stays 0 while the items fit within the limit.
	JScrollBar jScrollBar = new JScrollBar();
	if ( m_Vector != null )
	    if ( (m_Vector.size() > (m_maximumRowCount)) )
		m_saveVerticalScrollbarWidth =  jScrollBar.getPreferredSize().width;

    }
    

    /**
     * Esc key pressed hides the popup. Up,Down arrows reflect on popup by 
     * selecting the item without any 
     * action listeners being notified (notifyActionListeners()). 
     * ENTER key with the popup visible stores the selected index and item
     * and notifies the action listeners.
     *
     * @param keyEvent KeyEvent invoked via keyPressed, KeyReleased or keyTyped
     */
    final void internalKeyPressed( KeyEvent keyEvent )
    {
            
            // Hide popup on ESC key hit.
            if ( (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE ) 
            	     && m_basicComboPopup.isVisible() )
                {
                    m_basicComboPopup.setVisible( false );
                    // Consuming the event keeps Escape from reaching other handlers.
                    keyEvent.consume();
                }
            else if ( (keyEvent.getKeyCode() == KeyEvent.VK_DOWN) || (keyEvent.getKeyCode() == KeyEvent.VK_RIGHT) )
            {
                // Hit Down key. Go to next entry and scroll if needed.
		    	if ( m_basicComboPopup.isVisible() )
				    if (! (m_jComboBox.getSelectedIndex() 
					        == m_jComboBox.getItemCount()-1 ) )
					{
						
						// The listener is detached so that moving the highlight does not notify
						// listeners or hide the popup. Only ENTER reports the choice. Down stops
						// at the last item.
						m_jComboBox.removeActionListener( m_actionListener );
						m_jComboBox.setSelectedIndex( m_jComboBox.getSelectedIndex() + 1 );
						m_jComboBox.addActionListener( m_actionListener );
					}		            
            }
            else if ( (keyEvent.getKeyCode() == KeyEvent.VK_UP) || (keyEvent.getKeyCode() == KeyEvent.VK_LEFT) )
            {
                // Hit Up key. Go to previous entry and scroll if needed.
		    	if ( m_basicComboPopup.isVisible() )
			    {
				// Up stops at the first item.
				if ( m_jComboBox.getSelectedIndex() > 0 )
				{
					m_jComboBox.removeActionListener( m_actionListener );
					m_jComboBox.setSelectedIndex( m_jComboBox.getSelectedIndex() - 1 );		
					m_jComboBox.addActionListener( m_actionListener );
				}                
			    } 
            }
            else if ( keyEvent.getKeyCode() == KeyEvent.VK_ENTER )
               {
                 // Hit enter to select the current item in Combo Box.

		     if ( m_basicComboPopup.isVisible() ) 
		     {
                         // These keep the values until getSelectedItem or getSelectedIndex reads
                         // and clears them.
                         m_selectedIndex = m_jComboBox.getSelectedIndex();
                         m_selectedItem  = (String) m_jComboBox.getSelectedItem(); 
			 // Notify the listeners when the user hits ENTER after selecting an item.
                         notifyActionListeners();
                         m_basicComboPopup.setVisible( false );
		
		     }

               } 
    }//internalKeyPressed

    public static class MyBasicComboPopup 
		extends BasicComboPopup 
	{
		final InsertButton owner;
	    JComboBox comboBox;	    
	    
		// Save the BasicComboPopup popuplistbox's preferred height and width
		int m_basicComboPopupHeight;
		int m_basicComboPopupWidth;


        public MyBasicComboPopup(InsertButton button, JComboBox combo) 
        {
            super(combo);
						   
			owner = button;
			comboBox = combo;
            
            // The starting height uses the combo box's current row limit. setMaximumRowCount
            // recomputes it.
            m_basicComboPopupHeight = 
	        getPopupHeightForRowCount(comboBox.getMaximumRowCount());

        }

        public void setMaximumRowCount(int maxRowCount)
        {
			comboBox.setMaximumRowCount( maxRowCount );

			// Save the BasicComboPopup popuplistbox's preferred height and 
			// width. This value will be dependent on whether the L&F is Oracle
			// or the default L&F
			m_basicComboPopupHeight = 
			    getPopupHeightForRowCount(comboBox.getMaximumRowCount());

			// The Oracle look and feel gets 4 extra pixels.
			if ((UIManager.getLookAndFeel() instanceof oracle.bali.ewt.olaf.OracleLookAndFeel))
					m_basicComboPopupHeight += 4;

			// Compute the width once, adding room for the vertical scrollbar.
			if (m_basicComboPopupWidth == 0)    
				m_basicComboPopupWidth = 
					owner.m_basicComboPopup.getPreferredSize().width + owner.m_saveVerticalScrollbarWidth;


			// The height gets 2 more pixels. For example, if getPopupHeightForRowCount returns 64,
			// the result is 70 under the Oracle look and feel and 66 otherwise.
			owner.m_basicComboPopup.setPreferredSize(new Dimension(m_basicComboPopupWidth,
				 m_basicComboPopupHeight+2));
        }

	}    

		
    // ================================================================
    // V A R I A B L E S    
    //  
    // ================================================================
    
    
    // Stores the item strings.
    protected Vector m_Vector = new Vector();
    
    protected boolean m_insertAdded;
    
    
	/**
	 * Supplies the model and list of the popup; created by the items constructor.
	 */
	protected JComboBox m_jComboBox;


    protected MyBasicComboPopup m_basicComboPopup;
        
    // Stores the selected item.
    protected String m_selectedItem;

    // Stores the selected index.
    protected int m_selectedIndex = -1;

    // Maximum number of rows that can be displayed in this UI
    // (rest have to be scrolled through)
    protected int m_maximumRowCount = 4;

	// Save the ScrollBar UI's preferred width
	protected int m_saveVerticalScrollbarWidth;

	// Action listener to JCombobox. Used to fire actionlistener on
	// keyenter and on mouse click on an item.
	protected ActionListener m_actionListener;
	
	/** 
	  * Flag. Set in the constructor
	  */
	protected boolean m_bSuperCalled;

    // ================================================================
    // C O N S T A N T S    
    //  
    // ================================================================

    /**
     * The Type is Insert.
     *
     * @see #setType
     */
    public final static int DEFAULT_TYPE = 0;

    /**
     * The Type is Insert-S.
     *
     * @see #setType
     */
    public final static int S_TYPE = 1;   
   
    /**
     * The Type is Insert-R.
     *
     * @see #setType
     */
    public final static int R_TYPE = 2;   



    protected ActionListener m_editAction;

    
     // Resource bundle for the labels.
    private ResourceBundle rBundle;

    private int m_type;
    /**
     * This is set by setMaxPopupHeight and is 0 before that.
     */
    private int m_maxPopupHeight;
    
    private KeyListener m_keyListener;

    
    
    
}
