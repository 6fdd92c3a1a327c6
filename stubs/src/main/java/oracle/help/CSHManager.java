// Stand-in for the context-sensitive help manager of the help system library (oracle.help); the
// library and the help pages are not available. It maps components to topic ids, opens a topic
// on F1, and shows topics in the Help window as their id and title.
package oracle.help;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class CSHManager
{
    private final Help m_help;
    private final Map m_topics = new WeakHashMap();

    /**
     * @param help the help window the topics are shown in
     */
    public CSHManager(Help help)
    {
        m_help = help;
    }

    /**
     * Sets the topic of a component; F1 within it shows the topic.
     * @param component a window or a Swing component
     * @param topicId the topic id
     * @param recursive whether F1 anywhere inside the component shows the topic (else only while
     * the component itself has the focus)
     * @param override whether a topic the component already has is replaced
     */
    public void addComponent(Component component, String topicId, boolean recursive, boolean override)
    {
        if (component == null || (!override && m_topics.containsKey(component)))
            return;
        m_topics.put(component, topicId);
        JComponent target = component instanceof RootPaneContainer
                            ? ((RootPaneContainer)component).getRootPane()
                            : component instanceof JComponent ? (JComponent)component : null;
        if (target == null)
            return;
        final Component owner = component;
        int condition = recursive ? JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT : JComponent.WHEN_FOCUSED;
        target.getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "showHelpTopic");
        target.getActionMap().put("showHelpTopic", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                String topic = (String)m_topics.get(owner);
                if (topic != null)
                    showTopic(topic);
            }
        });
    }

    /**
     * Shows a topic. Its title is the title of the window of a component registered with the
     * topic, else the id written as words.
     * @param topicId the topic id
     */
    public void showTopic(String topicId)
    {
        m_help.showTopic(topicId, getTitle(topicId));
    }

    private String getTitle(String topicId)
    {
        for (Iterator i = m_topics.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry entry = (Map.Entry)i.next();
            if (!topicId.equals(entry.getValue()))
                continue;
            Component c = (Component)entry.getKey();
            Component window = c instanceof Frame || c instanceof Dialog ? c : SwingUtilities.getWindowAncestor(c);
            String title = window instanceof Frame ? ((Frame)window).getTitle()
                           : window instanceof Dialog ? ((Dialog)window).getTitle() : null;
            if (title != null && title.length() > 0)
                return title;
        }
        String words = topicId;
        if (words.startsWith("dm4j_"))
            words = words.substring(5);
        if (words.endsWith("_html"))
            words = words.substring(0, words.length() - 5);
        StringBuffer title = new StringBuffer();
        String[] parts = words.split("[_.]");
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i].length() == 0)
                continue;
            if (title.length() > 0)
                title.append(' ');
            title.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1).toLowerCase());
        }
        return title.toString();
    }
}
