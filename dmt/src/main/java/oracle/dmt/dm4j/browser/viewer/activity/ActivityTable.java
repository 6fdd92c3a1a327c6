/*
 * Lays out one ActivityStepPanel per activity step in a single-column grid and tracks which panel
 * is selected. The selection is an index into _stepPanels, which is filled in the same order as
 * the child components are added. Selection changes, whether from setSelection, keyboard
 * navigation or callers, go through setSelectedIndex, which moves the highlight. Key handling then
 * scrolls the enclosing viewport so the selected panel is visible.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.steps.AbstractStep;

public class ActivityTable extends JPanel {
    private AbstractActivity _activity;
    /**
     * Holds the step panels in step order, so an index here matches both the step's position and
     * the grid row.
     */
    private Vector _stepPanels;
    private int _currentSelection;

    public ActivityTable(AbstractActivity activity) {
        this._activity = activity;
        this._currentSelection = 0;
        this._stepPanels = new Vector();
        this.jbInit();
    }

    private void jbInit() {
        Vector steps = this._activity.getSteps();
        
        // Zero rows with one column makes the grid add one row per step panel.
        this.setLayout(new GridLayout(0, 1));

        int i = 0;
        Iterator iter = steps.iterator();
        while(iter.hasNext()) {
            AbstractStep step = (AbstractStep) iter.next();
            ActivityStepPanel stepPanel = new ActivityStepPanel(this, step, this._activity);
            // Only the first panel starts highlighted, matching the initial selection index of 0.
            stepPanel.setUISelected(i == 0);
            this.add(stepPanel);
            this._stepPanels.add(stepPanel);
            i++;
        }
        
        this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                ActivityTable.this.this_keyPressed(e);                
            }

        });                
    }

    public void setSelection(ActivityStepPanel panel) {
        // Taking focus here lets the key listener receive the navigation keys that follow.
        this.requestFocus();
        for (int i = 0; i < this._stepPanels.size(); ++i) {
            ActivityStepPanel p2 = (ActivityStepPanel)_stepPanels.get(i);
            // Panels are matched by identity; a panel not in this table leaves the selection
            // unchanged.
            if (panel == p2) {
                this.setSelectedIndex(i);
                break;
            }
        }
    }

    public ActivityStepPanel getStepPanelAt(int i) {
        return (ActivityStepPanel)this._stepPanels.get(i);
    }

    public int getSelectedIndex() {
        return this._currentSelection;
    }

    public void setSelectedIndex(int i) {
        // Out-of-range targets are ignored rather than clamped, so at index 2 a page up (2 - 4 =
        // -2) leaves the selection where it is.
        if ((i < this._stepPanels.size()) && (i >= 0)) {
            ActivityStepPanel oldPanel = this.getStepPanelAt(this._currentSelection);
            AbstractStep oldStep = oldPanel.getStep();
            oldPanel.setUISelected(false);
            this.getStepPanelAt(i).setUISelected(true);
            this._currentSelection = i;
        }
    }

    final void this_keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        switch (keyCode) {
            case 35:
                // end
                this.setSelectedIndex(this._stepPanels.size() - 1);
                break;
            case 36:
                // home
                this.setSelectedIndex(0);
                break;
            case 38:
                // up
                this.setSelectedIndex(this._currentSelection - 1);
                break;
            case 40:
                // down
                this.setSelectedIndex(this._currentSelection + 1);
                break;
            case 33:
                // page up
                this.setSelectedIndex(this._currentSelection - 4);
                break;
            case 34:
                // page down
                this.setSelectedIndex(this._currentSelection + 4);
        }

        // Scroll the selection into view.
        ActivityStepPanel selectedPanel = this.getStepPanelAt(this._currentSelection);
        // The table is expected to sit directly inside a viewport, such as a scroll pane's.
        JViewport vp = (JViewport) this.getParent();

        Point pt = selectedPanel.getLocationOnScreen();
        // The screen location is converted into viewport coordinates so the rectangle passed to
        // scrollRectToVisible is in the viewport's own space.
        SwingUtilities.convertPointFromScreen(pt, vp);
        
        Rectangle stepbound = selectedPanel.getBounds();        
        stepbound.setLocation(pt);
        vp.scrollRectToVisible(stepbound);
        
        e.consume();
    }

    public void refresh() {
        for (int i = 0; i < this._stepPanels.size(); ++i) {
            ActivityStepPanel panel = (ActivityStepPanel)this._stepPanels.get(i);
            // Each panel is redrawn from its step, and its highlight is reapplied from the current
            // selection index.
            panel.refreshUI();
            panel.setUISelected(this.getSelectedIndex() == i);
        }
    }
}
