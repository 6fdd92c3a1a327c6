// Stand-in for the help system library (oracle.help); the library and the help pages are not
// available. A help topic is shown plainly, as its id and title, in one help window.
package oracle.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The help window. Client windows register so that the help window opens beside the one that
 * registered last and is still showing.
 */
public class Help
{
    private static final Vector s_clientWindows = new Vector();

    private JFrame m_frame;
    private JLabel m_titleLabel;
    private JLabel m_idLabel;

    public Help()
    {
    }

    /** @param window a window that shows help */
    public static void registerClientWindow(Window window)
    {
        if (window != null && !s_clientWindows.contains(window))
            s_clientWindows.addElement(window);
    }

    /** @param window a window that no longer shows help */
    public static void unregisterClientWindow(Window window)
    {
        s_clientWindows.removeElement(window);
    }

    /**
     * Shows a topic in the help window, opening the window if needed.
     * @param topicId the topic id
     * @param title the topic title
     */
    public void showTopic(String topicId, String title)
    {
        if (m_frame == null)
        {
            m_frame = new JFrame();
            m_titleLabel = new JLabel("", SwingConstants.CENTER);
            m_idLabel = new JLabel("", SwingConstants.CENTER);
            m_titleLabel.setFont(m_titleLabel.getFont().deriveFont(16f));
            m_frame.getContentPane().add(m_titleLabel, BorderLayout.CENTER);
            m_frame.getContentPane().add(m_idLabel, BorderLayout.SOUTH);
            ((JComponent)m_frame.getContentPane()).setBorder(new EmptyBorder(12, 12, 12, 12));
            m_frame.setSize(new Dimension(420, 200));
            m_frame.setLocationRelativeTo(getClientWindow());
        }
        m_frame.setTitle(title);
        m_titleLabel.setText(title);
        m_idLabel.setText(topicId);
        m_frame.setVisible(true);
        m_frame.toFront();
    }

    /** Closes the help window. */
    public void dispose()
    {
        if (m_frame != null)
        {
            m_frame.dispose();
            m_frame = null;
        }
    }

    private static Window getClientWindow()
    {
        for (int i = s_clientWindows.size() - 1; i >= 0; i--)
        {
            Window w = (Window)s_clientWindows.elementAt(i);
            if (w.isShowing())
                return w;
        }
        return null;
    }
}
