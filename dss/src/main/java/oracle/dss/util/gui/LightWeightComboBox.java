package oracle.dss.util.gui;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * This is an extension of <code>JComboBox</code> that uses lightweight
 * keyboard navigation.
 * @see javax.swing.JComboBox
 */
public class LightWeightComboBox extends JComboBox
{

    /**
     * The separator item value.
     */
    public static final String SEPARATOR = "|";


//*****************************************************************************
// PUBLIC METHODS
//*****************************************************************************
	/**
	 * Default constructor.
	 */
	public LightWeightComboBox() 
	{
		super();
		// Every constructor runs init after super, so all of them share the same client
		// properties.
		init();
	}

    /**
     * Constructs a combo box with the specified model.
     * This constructor is similar to the default one.
     *
     * @param aModel The <code>ComboBoxModel</code> which provides
     *               the displayed choices 
     */
    public LightWeightComboBox(ComboBoxModel aModel) 
	{
		super(aModel);
		init();
    }

	/**
	 * Creates a <code>LightWeightComboBox</code> object containing
	 * the elements in the specified array.
	 *
	 * @param items		An array of objects
	 */
    public LightWeightComboBox(Object items[]) 
	{
		super(items);
		init();
    }

    /**
     * Constructs a <code>JComboBox</code> that contains
     * the elements in the specified Vector.
     * With the <code>JComboBox</code> constructed in this manner,
     * the default data model is 
     * the <code>DefaultComboBoxModel</code>.
     * This constructor is a variant of the default constructor.
     *
	 * @param items         A vector of items
     */
    public LightWeightComboBox(Vector items) 
	{
		super(items);
		init();
    }

	/**
	 * Displays the popup menu.
	 */
	public void showPopup()
	{
		// The current selection is copied when the popup opens. Arrow keys move only this copy,
		// and the combo selection changes only on Space or Enter.
		m_intSelectedIndex = this.getSelectedIndex();
		super.showPopup();
	}

	/**
	 * Handles raw key events that this combo box recognizes.
	 *
	 * @param e A key event.
	 */
	public void processKeyEvent(KeyEvent e)
	{
		int intPrevIndex = m_intSelectedIndex;
		// Open combo box.
		if ( this.isPopupVisible() )
		{
			// It should work like a JList...
			if (e.getID() == KeyEvent.KEY_PRESSED 
				&& ( e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN ) )
			{
				// Only KEY_PRESSED moves the index, so each arrow press counts once.
				updateSelectedIndex(e.getKeyCode());
			}
			
			// Esc, act as "Cancel".
			else if ( e.getKeyCode() == KeyEvent.VK_ESCAPE )
			{
				// Escape closes the popup without applying anything. The copy is taken again on
				// the next showPopup.
				this.hidePopup();
			}
			
			// Space and Enter, act as "OK".
			else if ( e.getID() == KeyEvent.KEY_RELEASED
					  && ( e.getKeyCode() == KeyEvent.VK_SPACE
					  || e.getKeyCode() == KeyEvent.VK_ENTER ) )
			{
				// The popup is hidden before the copied index is applied as the real selection.
				hidePopup();
				setSelectedIndex(m_intSelectedIndex);
			}
		}
		
		// Close combo box.
		else
		{
			// Open combo box.
			if (e.getID() == KeyEvent.KEY_RELEASED 
				&& ( e.getKeyCode() == KeyEvent.VK_DOWN 
					 || e.getKeyCode() == KeyEvent.VK_SPACE
					 || e.getKeyCode() == KeyEvent.VK_ENTER ) )
			{
				// The popup opens on key release, so the matching press has already been handled.
				showPopup();
			}
		}

		// Don't use Space or Enter to change selection.
		if ( e.getKeyCode() != KeyEvent.VK_ESCAPE
			 &&  e.getKeyCode() != KeyEvent.VK_ENTER
			 &&  e.getKeyCode() != KeyEvent.VK_SPACE )
			super.processKeyEvent(e);
        
        // Skip over a separator item by repeating the key event.
        if (m_intSelectedIndex != intPrevIndex && SEPARATOR.equals(getItemAt(m_intSelectedIndex)))
        {
            // The copied event is handled again, so the index moves one more step past a SEPARATOR
            // item.
            processKeyEvent(new KeyEvent(e.getComponent(),
                                         e.getID(),
                                         e.getWhen(),
                                         e.getModifiers(),
                                         e.getKeyCode(),
                                         e.getKeyChar()));
        }
	}

//*****************************************************************************
// PRIVATE METHODS
//*****************************************************************************
	/**
	 * Initializes the component.
	 */
	private void init()
	{
		// The Swing Basic combo UI reads both client properties. Together with processKeyEvent,
		// they keep arrow keys from committing a selection while the popup is open.
		this.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
		this.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
	}

	/**
	 * Figures out the new index of the selected list item.
	 *
	 * @param nKeyCode A key code.
	 */
	private void updateSelectedIndex(int nKeyCode)
	{
		// The index is clamped to the list bounds. For example, with 5 items Down from 4 stays at
		// 4. On an empty list Down gives -1.
		if (nKeyCode == KeyEvent.VK_UP)
		{
			m_intSelectedIndex--;
				
			if (m_intSelectedIndex < 0)
				m_intSelectedIndex = 0;
		}
		else if (nKeyCode == KeyEvent.VK_DOWN)
		{
			m_intSelectedIndex++;
				
			if (m_intSelectedIndex > this.getItemCount()-1)
				m_intSelectedIndex = this.getItemCount()-1;
		}
	}

//*****************************************************************************
// PRIVATE VARIABLES
//*****************************************************************************
    /** The selected index in the popup list. */
	private int m_intSelectedIndex;
}
