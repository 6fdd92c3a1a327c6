/*
 * Exercises the Insert combo box, the InsertButton and the LightWeightComboBox. The first test
 * checks an Insert that is never shown; the others build the components into a JFrame on the event
 * dispatch thread through invokeAndWait, open popups, locate them with findPopup and send keys,
 * then dispose of the frame in finally on the test thread. Labels are compared with resource
 * bundle texts stripped of mnemonics, so the checks follow the bundle's wording.
 */
package oracle.dss.util.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;

import oracle.bali.share.nls.StringUtils;

import org.junit.jupiter.api.Test;

/**
 * The Insert combo box and the Insert button: their placeholder and labels, and their popups
 * opening in a window; the keys of the lightweight combo box.
 */
class InsertTest
{
    /**
     * Reads a key from UtilGUIBundle for the default locale and removes its mnemonic marker,
     * giving the text the components are expected to show.
     */
    private static String label(String key)
    {
        return StringUtils.stripMnemonic(ResourceBundle.getBundle("oracle.dss.util.gui.resource.UtilGUIBundle")
                                         .getString(key));
    }

    @Test
    void insertKeepsAPlaceholderWhileEmptyAndShowsTheTypeLabel()
    {
        Insert insert = new Insert();
        // With no items the combo is disabled and holds one placeholder item, Insert.
        assertFalse(insert.isEnabled());
        assertEquals(1, insert.getItemCount());
        assertEquals("Insert", insert.getItemAt(0));

        insert.setItems(new Object[] { "Row", "Column" });
        assertTrue(insert.isEnabled());
        assertEquals(2, insert.getItemCount());

        insert.setType(Insert.R_TYPE);
        // Index -1 asks the renderer for the closed combo's own display, which shows the type's
        // label instead of the item; a list row, index 0, shows the item itself.
        JLabel shown = (JLabel)insert.getRenderer().getListCellRendererComponent(new JList(), "Row", -1, false, false);
        assertEquals(label("Insert-R"), shown.getText());
        JLabel row = (JLabel)insert.getRenderer().getListCellRendererComponent(new JList(), "Row", 0, false, false);
        assertEquals("Row", row.getText());
    }

    /**
     * Depth-first search for the first showing BasicComboPopup under c: a Window's owned windows
     * are searched before its child components, since a popup can sit in its own window owned by
     * the frame as well as inside the frame. Returns null when none is showing.
     */
    private static BasicComboPopup findPopup(Component c)
    {
        if (c instanceof BasicComboPopup && c.isShowing())
            return (BasicComboPopup)c;
        Component[] children = c instanceof Window ? ((Window)c).getOwnedWindows() : new Component[0];
        if (c instanceof Container)
        {
            Component[] inner = ((Container)c).getComponents();
            Component[] all = new Component[children.length + inner.length];
            System.arraycopy(children, 0, all, 0, children.length);
            System.arraycopy(inner, 0, all, children.length, inner.length);
            children = all;
        }
        for (int i = 0; i < children.length; i++)
        {
            BasicComboPopup p = findPopup(children[i]);
            if (p != null)
                return p;
        }
        return null;
    }

    @Test
    void insertComboAndButtonOpenTheirPopups() throws Exception
    {
        final JFrame frame = new JFrame();
        try
        {
            // Swing components are built and shown on the event dispatch thread; an assertion that
            // fails there reaches the test wrapped in the exception invokeAndWait throws.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Insert insert = new Insert(new Object[] { "Row", "Column" });
                        InsertButton button = new InsertButton(new Object[] { "Sibling", "Report" });
                        frame.getContentPane().setLayout(new FlowLayout());
                        frame.getContentPane().add(insert);
                        frame.getContentPane().add(button);
                        frame.setSize(400, 300);
                        frame.setVisible(true);

                        insert.showPopup();
                        assertTrue(insert.isPopupVisible());
                        insert.hidePopup();

                        assertEquals(label("Insert"), button.getText());
                        // Clicking the button opens a combo popup, found through the frame rather
                        // than through the button.
                        button.doClick();
                        BasicComboPopup popup = findPopup(frame);
                        assertTrue(popup != null && popup.isVisible());
                        // choosing an entry of the popup reports it through the button
                        ((ComboBoxModel)popup.getList().getModel()).setSelectedItem("Report");
                        // Selecting Report, the second item, in the popup's list model makes the
                        // button report index 1.
                        assertEquals(1, button.getSelectedIndex());
                        // ENTER on the open popup reports the entry and closes the popup
                        button.doClick();
                        button.internalKeyPressed(new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                        assertFalse(popup.isVisible());
                    }
                    catch (ClassNotFoundException e)
                    {
                        // Runnable.run cannot throw the checked ClassNotFoundException the
                        // constructors declare, so it is rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                }
            });
        }
        finally
        {
            // Disposed on the test thread whether or not the checks passed.
            frame.dispose();
        }
    }

    /** A button made without items is disabled until setItems, then opens them as the other does. */
    @Test
    void emptyInsertButtonOpensTheItemsSetLater() throws Exception
    {
        final JFrame frame = new JFrame();
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        InsertButton button = new InsertButton();
                        assertFalse(button.isEnabled());
                        button.setItems(new Object[] { "Sibling", "Report" });
                        assertTrue(button.isEnabled());
                        frame.getContentPane().add(button);
                        frame.setSize(400, 300);
                        frame.setVisible(true);
                        button.doClick();
                        BasicComboPopup popup = findPopup(frame);
                        assertTrue(popup != null && popup.isVisible());
                        // The popup lists exactly the two items given after construction.
                        assertEquals(2, popup.getList().getModel().getSize());
                    }
                    catch (ClassNotFoundException e)
                    {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
        finally
        {
            frame.dispose();
        }
    }

    private static void key(LightWeightComboBox box, int id, int code)
    {
        // Sends a key by code only, with no character, straight to processKeyEvent, so the box
        // needs no keyboard focus.
        box.processKeyEvent(new KeyEvent(box, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void lightWeightComboStopsAtATrailingSeparator() throws Exception
    {
        final JFrame frame = new JFrame();
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    LightWeightComboBox box = new LightWeightComboBox(new Object[] { "Left", "Right", LightWeightComboBox.SEPARATOR });
                    frame.getContentPane().add(box);
                    frame.pack();
                    frame.setVisible(true);
                    // Two DOWN presses, one UP and an ENTER release, sent after the popup is open,
                    // must leave Right selected, so the moves never settle on the trailing
                    // separator.
                    box.showPopup();
                    key(box, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN);
                    key(box, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN);
                    key(box, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
                    key(box, KeyEvent.KEY_RELEASED, KeyEvent.VK_ENTER);
                    assertEquals("Right", box.getSelectedItem());
                }
            });
        }
        finally
        {
            frame.dispose();
        }
    }
}
