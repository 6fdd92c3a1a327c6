/*
 * Shows a small borderless window that lets the user pick a step's or an activity's output tables,
 * placed over a given component. The constructor stores the step or the activity and then runs
 * jbinit, which builds an OutputDataPickerPanel that holds this frame, then sizes, shows and
 * focuses the window. The window disposes itself when Escape is pressed or when focus leaves it
 * for anything but a HyperlinkButtonDataSource. The panel also disposes it after a link is chosen.
 * F1 opens the help topic "VIEW".
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.HyperlinkButtonDataSource;
import oracle.dmt.dm4j.browser.IconManager;

public class OutputDataPickerFrame extends JFrame implements FocusListener
{
    private boolean m_hyperLinkDataSourceEventFired = false;

    /**
     * Anchor for setLocationRelativeTo, so the picker opens centred over this component.
     */
    private JComponent m_component;
    /**
     * Exactly one of m_step and m_activity is set, depending on the constructor used; jbinit tests
     * m_step first to choose the panel's layout.
     */
    private AbstractStep m_step = null;
    private AbstractActivity m_activity = null;

    public OutputDataPickerFrame( AbstractStep step, JComponent component )
    {
        m_component = component;
        m_step = step;
      	// jbinit must run after both fields are assigned, because it reads them to build the panel
      	// and to place the frame.
      	jbinit();
    }

    public OutputDataPickerFrame( AbstractActivity activity, JComponent component )
    {
        m_component = component;
        m_activity = activity;
      	jbinit();
    }

    private void jbinit() 
    {
        setTitle(DM4JResourceUtilities.getActivityUIString("ACTIVITY_OUTPUT_DATA_PICKER_TITLE"));
        ImageIcon icon = (ImageIcon)IconManager.createIcon(
                                               "oracle/dmt/" +
                                               "dm4j/browser/resource/images" +
                                               "/client.gif");
        setIconImage(icon.getImage());        
        getContentPane().setLayout( new BorderLayout() );
        OutputDataPickerPanel panel;
        if (m_step != null)
           panel = new OutputDataPickerPanel( m_step, this );
        else
           panel = new OutputDataPickerPanel( m_activity, this );

        // The frame listens on both the panel and itself, so losing focus from either one closes
        // the picker.
        panel.addFocusListener(this);
        addFocusListener(this);
        getContentPane().add( panel );
        setDefaultCloseOperation( DISPOSE_ON_CLOSE );
        // This has to be called before setVisible(true), because Swing refuses to change
        // decoration once the frame is displayable.
        setUndecorated(true);
        //Add keyboard actions.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true);
        // F1 fires only while focus is inside the frame, whereas Escape below uses
        // WHEN_IN_FOCUSED_WINDOW and fires whenever the window has focus; both keystrokes trigger
        // on key release.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
            put(keyStroke, "HelpAction");
        getRootPane().getActionMap().put("HelpAction", new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    help_actionPerformed(e);
                }
            });
        
        //Add keyboard actions.
        KeyStroke keyStroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
        getRootPane().getInputMap(JComponent.
                         WHEN_IN_FOCUSED_WINDOW).
            put(keyStroke2, "EscAction");
        getRootPane().getActionMap().put("EscAction", 
        new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    esc_actionPerformed(e);
                }
            });
        // The size is set before setLocationRelativeTo so the centring uses the final 450x250
        // bounds.
        setSize( new Dimension( 450, 250 ) );
        setLocationRelativeTo( m_component );
        setVisible( true );
        // Focus is requested last, so that focusLost can close the picker once the user clicks
        // elsewhere.
        requestFocus();
    }
    
    public void focusGained(FocusEvent e){}
    public void focusLost(FocusEvent e)
    { 
        // Close the picker unless focus moved to one of its hyperlinks
        if(!(e.getOppositeComponent() instanceof HyperlinkButtonDataSource))
            this.dispose();
    }

    //ESC hot key
    public void esc_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }
    
    public void sethyperLinkDataSourceEventFired(boolean b)
    {
        m_hyperLinkDataSourceEventFired = b;
    }
    
    public void help_actionPerformed(ActionEvent e)
    {
        try
        {
            BrowserFrame.getCSHManager().showTopic("VIEW");
        }
        catch (Exception ioe)
        {
            // Any exception from the help manager is reported through showHelpError, with this
            // frame as parent.
            BrowserFrame.showHelpError(this);   
        }
    }     
}
