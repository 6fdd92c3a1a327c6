package oracle.dss.util.gui;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.share.nls.StringUtils;

/**
  *  Insert is a GUI component used to insert data. It allows the 
  *  user to insert a row, insert a sibling, or insert a report. 
  *  <p>
  *  The following example shows how you might create an Insert to insert a 
  *  sibling:
  *  <p>
  *  <pre>
  *  // Create an Insert object
  *  Insert insert1 = new Insert();
  *  // Set the Insert object to 
  *  // Insert a Sibling instead of Insert Row and Insert Report
  *  insert1.setType(Insert.S_TYPE);
  *  </pre>
  *  <p>
  *  The Insert GUI presents a JComboBox 
  *  with items filled by whatever is in the passed-in 
  *  Object[] array. 
  * <p>
  * <u><em>Threads</em></u>
  * <p>
  *  Swing components,
  *  like java.awt.Component and java.awt.Container, 
  *  are not inherently thread-safe. 
  *  Other threads should perform any accesses of Java Foundation Classes components only from  
  *  the AWT event-handling thread instead of directly accessing Java Foundation Classes components from other threads.
  *  <p>
  *  <pre>public class MyThread extends Thread {</pre>
  *  <pre>  AnyComponent m_anyComponent;</pre>
  *  <pre>  public void run() {</pre>
  *  <pre>    m_anyComponent.doAnything();  // WRONG! Do not do it!!!</pre>
  *  <pre>  }</pre>
  *  <pre>}</pre>
  *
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

public class Insert 
    extends JComboBox
{

    // ================================================================
    // I M P L E M E N T A T I O N    
    // ================================================================

    /**
     * Constructs a default Insert object. It shows a disabled combo 
     * box labelled with the Insert text.
     */
    public Insert()
    {

        // While super() runs, field initializers have not yet run, so m_bSuperCalled is still
        // false and any setLocale call made from there returns before it touches rBundle. rBundle
        // must then be loaded before _setBoxSize, the renderer and the accessible name, which all
        // read it.
        super();
        // get resource bundle based on default Locale
        updateResourceBundle( null );

        // Set the preferred, maximim, and minimumSize.
        _setBoxSize();

        // Set border of GUI to be the Bali Button.border
        if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel)
            setBorder(UIManager.getBorder("Button.border"));
    
        // The original renderer is kept because CellRenderer hands every list row (index other
        // than -1) back to it.
        m_origRenderer = getRenderer();
        setRenderer( new CellRenderer( this ) );
        
        // The model is empty here, so this adds the "Insert" placeholder item and sets
        // m_insertAdded. This constructor never calls setType, so no ALT mnemonic binding exists
        // until setType or setItems is called.
        setEnabled( false );
        
        // The Basic combo box UI reads this client property to choose lightweight keyboard
        // navigation.
        putClientProperty("JComboBox.lightweightKeyboardNavigation",
                                 "Lightweight");
        
        // Set Accessible name
        getAccessibleContext().setAccessibleName( StringUtils.stripMnemonic( rBundle.getString("Insert") ) );
        
        // Hides popup on ENTER key event.
        m_keyListener = new KeyAdapter()
        {
            public void keyReleased(KeyEvent key)
            {
                // This acts on key release, so the popup closes after the press has already been
                // handled.
                if (key.getKeyCode() == KeyEvent.VK_ENTER)
                    hidePopup();
            }
        };
        addKeyListener(m_keyListener);

        // Use the custom popup UI for non-Oracle look and feels.
        if (!(UIManager.getLookAndFeel() 
             instanceof oracle.bali.ewt.olaf.OracleLookAndFeel))
            setUI(getComboBoxUI());
       
    }
            
    /**
     * Constructs a Insert object. An array of strings is used to fill up 
     * the combo box. 
     */
    public Insert( Object[] items )
	{
	    
		    // items.length is read below, so a null array fails.
		    super( items );

	    // Update the resource bundle based on default Locale
	    updateResourceBundle( null );

	    // Set the preferred, maximum, and minimum size of the box
	    _setBoxSize();

	    // Set border of GUI to be the Bali Button.border
	    if (UIManager.getLookAndFeel() instanceof oracle.bali.ewt.olaf.OracleLookAndFeel)
		setBorder(UIManager.getBorder("Button.border"));
    
	    m_origRenderer = getRenderer();
	    setRenderer( new CellRenderer( this ) );
        
        // m_type is still DEFAULT_TYPE (0), so no bindings are reset; this only registers the ALT
        // mnemonic for the "Insert" label.
        setType( m_type );

	    putClientProperty("JComboBox.lightweightKeyboardNavigation",
		                  "Lightweight");
	    
		// Set Accessible name
		getAccessibleContext().setAccessibleName( StringUtils.stripMnemonic( rBundle.getString("Insert") ) );
		
		// Only an empty list disables the box and adds the placeholder; a non-empty list keeps the
		// enabled state JComboBox starts with.
		if ( items.length == 0 )
			setEnabled( false );
		

		// Hides popup on ENTER key event.
		m_keyListener = new KeyAdapter()
		{
			public void keyReleased(KeyEvent key)
			{
				if (key.getKeyCode() == KeyEvent.VK_ENTER)
	                hidePopup();
			}
		};		  
		addKeyListener(m_keyListener);
        
		// Use the custom popup UI for non-Oracle look and feels.
		if (!(UIManager.getLookAndFeel() 
		     instanceof oracle.bali.ewt.olaf.OracleLookAndFeel))
        	setUI(getComboBoxUI());


	}




    /**
     * Set the type for Insert.
     *
     * @param type The type is either DEFAULT_TYPE, R_TYPE or S_TYPE for Insert
     * A binding of type "Insert-?" to the Insert 
     */
    public void setType( int type )
    {
        // resetKeyboardActions removes every keyboard action on this component, including the
        // earlier ALT mnemonic. Repeating the same type registers the same KeyStroke again, which
        // replaces the earlier binding.
        if ( type != m_type )
        {
            resetKeyboardActions();
        }
        
        m_type = type;
        
        // Add actions for the type.
        Listener listener = new Listener();
        String InsertType;
        // Any value other than 0, 1 or 2 uses the "Insert" label, but m_type keeps that value.
        // CellRenderer repeats this mapping, so the two must be changed together.
        if (m_type == DEFAULT_TYPE)
            InsertType = "Insert";
        else if (m_type == S_TYPE)
            InsertType = "Insert-S";
        else if (m_type == R_TYPE)
            InsertType = "Insert-R";
        else 
            InsertType = "Insert";
            
        // WHEN_IN_FOCUSED_WINDOW makes ALT+mnemonic fire whenever this component's window has
        // focus, even if the combo box itself does not.
        registerKeyboardAction(listener, KeyStroke.getKeyStroke(StringUtils.getMnemonicKeyCode(rBundle.getString(InsertType)), InputEvent.ALT_MASK), WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Replaces the current set of Objects in the Insert with the specified 
     * string array.
	 *
     * @param items Objects to be displayed as a set in the combo box
     */
    public void setItems( Object[] items )
    {
	
		// The new model never holds the placeholder, so setEnabled(true) below only clears
		// m_insertAdded.
		setModel(new DefaultComboBoxModel(items));

		// Reset the type.
		setType( m_type );
		// The box is enabled even when items is empty, so no placeholder is added in that case.
		setEnabled( true );
		
    }
    
    
    /**
     * This method is used to set the locale for this component. Calling
     * this method will call the base <code>setLocale</code> method and also
     * update the strings displayed by this component. 
     *
     * @param locale The new locale to be used by this component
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

        // Rebind the ALT mnemonic and the accessible name to the new bundle.
        resetKeyboardActions();
        setType( m_type );
        getAccessibleContext().setAccessibleName( StringUtils.stripMnemonic( rBundle.getString("Insert") ) );

        // Reset box size.
        _setBoxSize();
    }
    
   
    /**
     * Adds an "Insert" placeholder item when disabled while empty and
     * removes it again when enabled.
     */
    public void setEnabled(boolean bool)
	{
               
		// The placeholder is the literal "Insert", not the localized text. The closed box shows
		// the bundle label from CellRenderer anyway.
		if ( bool )
		{
			if ( m_insertAdded )
			{
				// removeItem drops the first item equal to "Insert".
				removeItem( "Insert" );
				m_insertAdded = false;
			}
		}
		else if ( !bool && this.getItemCount() == 0 )
		{
			// The placeholder is added only while the model is empty, so a disabled box never
			// opens onto an empty list.
			addItem( "Insert" );
			m_insertAdded = true;
		}		
			
	    // The model is adjusted first, so the box is already in its final state when the enabled
	    // change is applied.
	    super.setEnabled(bool);
	}
	    	
    /**
     * The renderer is static and reaches m_type and rBundle through owner.
     */
    static class CellRenderer 
	    extends JLabel 
		implements ListCellRenderer
	{
		final Insert owner;
	    	    
    	public CellRenderer( Insert cb )
		{
			owner = cb;
			// need to enable this by default for all LAFs
			setOpaque( true );
		}    
				    	
    	/**
    	 * Index -1 is the cell drawn in the closed box. It always shows the type's label, whatever
    	 * item is selected.
    	 */
    	public Component getListCellRendererComponent(JList list,Object value, int index, boolean isSelected, boolean cellHasFocus )
        {   	    	
        	
        
        	// Render only top label.
        	if ( index == -1 )
        	{
				String InsertType;
				if (owner.m_type == DEFAULT_TYPE)
					InsertType = "Insert";
				else if (owner.m_type == S_TYPE)
					InsertType = "Insert-S";
				else if (owner.m_type == R_TYPE)
					InsertType = "Insert-R";
				else 
					InsertType = "Insert";

				String labelStr = owner.rBundle.getString( InsertType );
        		// The label is JLabel.
				setText( StringUtils.stripMnemonic( labelStr ) );
				// The mnemonic comes from the same bundle string, so the underlined character
				// matches the ALT binding set in setType.
				setDisplayedMnemonic( StringUtils.getMnemonicKeyCode( labelStr ) );
                            
				// m_alignment is static, so every Insert centers its label.
				setHorizontalAlignment( m_alignment );
				
				return this;
        	}
        
        
        	return owner.m_origRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    	}
	}    	 

    /**
     * Listener for the ALT+mnemonic key binding of the Insert type.
     * It focuses the component and pops up the Insert popup.
     */
    class Listener 
		implements ActionListener
    {
        
        /**
         * <p>Requests focus for the component and shows its popup.</p>
         */
        public void actionPerformed( ActionEvent e )
        {
            
            // Request focus.
            requestFocus();
			// Focus is requested first so the key handling of the popup works on this component.
			showPopup();
            
        }

    }     
    
    

	/**
	 * UIManager.getUI builds the current look and feel's UI for this box. Only the Windows, Motif
	 * and Metal UIs are replaced, so they use MyComboPopup. Any other UI is returned unchanged.
	 */
	private ComboBoxUI getComboBoxUI() 
	{
        		ComboBoxUI ui = (ComboBoxUI) UIManager.getUI (this);
			if (ui instanceof WindowsComboBoxUI)
		    		return new MyWindowsComboBoxUI (this);

			if (ui instanceof MotifComboBoxUI) 
		    		return new MyMotifComboBoxUI (this);

			if (ui instanceof MetalComboBoxUI) 
		    		return new MyMetalComboBoxUI (this);

			return ui;
	}

        static class MyWindowsComboBoxUI 
		extends WindowsComboBoxUI 
        {
				final Insert owner;
				MyWindowsComboBoxUI(Insert cb)
				{
					owner = cb;
				}
				
                protected ComboPopup createPopup() 
                {
                        // comboBox is the base UI field. installUI sets it before it calls
                        // createPopup.
                        return new MyComboPopup (null, comboBox);
                }
        }

		static class MyMetalComboBoxUI 
			extends MetalComboBoxUI 
		{
				final Insert owner;
				MyMetalComboBoxUI(Insert cb)
				{
					owner = cb;
				}

                protected ComboPopup createPopup() 
                {
                        return new MyComboPopup (null, comboBox);
                }
        }

		static class MyMotifComboBoxUI 
			extends MotifComboBoxUI 
		{
				final Insert owner;
				MyMotifComboBoxUI(Insert cb)
				{
					owner = cb;
				}
                protected ComboPopup createPopup() 
                {
                        return new MyComboPopup (null, comboBox);
                }
        }

		/**
		 * A popup that is at least as wide as the box, and wider when its rows need more room.
		 */
		static class MyComboPopup 
			extends BasicComboPopup 
        {
				final Insert owner;
				JComboBox comboBox;
				
                public MyComboPopup(Insert cb, JComboBox combo) 
                {
                   super(combo);
				   owner = cb;
				   comboBox = combo;                        
                }

                public void show() 
                        // size the popup to at least the combo box width before showing it
                {
			// getSize returns a new Dimension, so resizing it leaves the combo box unchanged.
			Dimension popupSize = comboBox.getSize();
			// The width is the larger of the popup's preferred width and the box width, plus 2.
			// For example, a 100-wide box with a 140-wide list gives 142, and with an 80-wide list
			// gives 102.
			if (getPreferredSize().width > popupSize.width)
				popupSize.setSize(getPreferredSize().width + 2,
					getPopupHeightForRowCount(comboBox.getMaximumRowCount()));

			else
				popupSize.setSize(popupSize.width + 2,
					getPopupHeightForRowCount(comboBox.getMaximumRowCount()));

                	// All three sizes are set to the same value so that layout cannot stretch or
                	// shrink the scroller.
                	scroller.setMaximumSize(popupSize);
                	scroller.setPreferredSize(popupSize);
                	scroller.setMinimumSize(popupSize);

                	// The y value is the box height, so the popup opens directly under the box.
                	// computePopupBounds may move it to fit the screen.
                	Rectangle popupBounds = computePopupBounds(0, comboBox.getBounds().height, popupSize.width, popupSize.height);
                	// This is read from the combo box on every show, so later changes to the combo
                	// setting apply.
                	setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
                	show(comboBox, popupBounds.x, popupBounds.y);		
                } 
        }     
     

    /** Update the resource bundle according to the passed in Locale.
     * <p>
     * If the Locale is null, then the default locale is used for loading
     * the resource bundle. If a Locale is specified then the resource
     * bundle is loaded for that Locale.
     */
    protected void updateResourceBundle( Locale loc )
    {
        // A null locale loads the bundle for the default Locale.
        if ( loc != null )
            rBundle = ResourceBundle.getBundle( "oracle.dss.util.gui.resource.UtilGUIBundle", loc );
        else
            rBundle = ResourceBundle.getBundle( "oracle.dss.util.gui.resource.UtilGUIBundle" );
    }

    /** Set the preferred size to the Size of max String based on the default
     * locale of the box.
     *   
     */
    private void _setBoxSize()
    {
    	
    	// Get string length from resource bundle.
        String s = StringUtils.stripMnemonic( rBundle.getString( "Insert-R" ) );
        // The component's own font is used, so a later font change does not resize the box until
        // _setBoxSize runs again.
        FontMetrics fm = getToolkit().getFontMetrics(getFont());    	    
        // The box is sized to the "Insert-R" label for every type.
        int stringLength = fm.stringWidth(s);

       	// Add to miminum comboBox width to accomodate stringLength of field and the depth of the menu. 
        setPreferredSize(new Dimension(stringLength+30,26));
		// Minimum and maximum are equal to preferred, so layout managers keep the box fixed. For
		// example, a 70-pixel label gives 100x26, where the 30 leaves room for the arrow.
		setMinimumSize( getPreferredSize() );
		setMaximumSize( getPreferredSize() );
			
    
    }

    
    // ================================================================
    // V A R I A B L E S    
    //  
    // ================================================================
    
    // Original renderer, used for the list rows.
    protected ListCellRenderer m_origRenderer;
    
	// This value is used in the CellRenderer.
	private static int m_alignment = SwingConstants.CENTER;
    /**
     * This is true only while the placeholder item is in the model.
     */
    protected boolean m_insertAdded;
    
    private KeyListener m_keyListener;
    


	private ResourceBundle rBundle;



    /**
     * 0 is DEFAULT_TYPE.
     */
    private int m_type;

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
     
	/** 
	  * Flag. Set in the constructor
	  */
	private boolean m_bSuperCalled = true;
    


    
}
