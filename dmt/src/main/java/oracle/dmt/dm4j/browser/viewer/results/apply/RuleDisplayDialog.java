/*
 * Builds a modeless rule viewer dialog for one node of an apply result, choosing its panel from a
 * model type string. A static helper turns a simple predicate into text.
 */
package oracle.dmt.dm4j.browser.viewer.results.apply;

import java.awt.Dimension;

import javax.datamining.rule.SimplePredicate;
import javax.swing.JFrame;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.jdm.jdmresult.OraMiningApplyResult;

/**
 * Class in charge of creating and assembling the dialog for the rule
 * browser.
 */
public class RuleDisplayDialog extends DM4JDialog {

    public static char DOT = '\u2022';
    /**
     * Size passed to displayDialog for the dialog.
     */
    static int WIDTH = 450;
    static int HEIGHT = 300;
    GriddedPanel m_panel;
    JFrame m_parent;
    String m_type;

    public RuleDisplayDialog(JFrame frame,
            OraMiningApplyResult applyResult,
            int nodeId,
            String type)
            throws Exception {

        // Uses the three-argument constructor with an empty title and 0 for showHelp, then sets
        // the title from the resource strings.
        this(frame, "", 0);
        this.setTitle(
                DM4JResourceUtilities.getUIString(
                "APPLY_RESULT_RULE_VIEWER"));

        // dialog should be modeless
        this.setModal(false);

        this.m_parent = frame;

        m_type = type;

        // The type must be non-null. The two clustering types share one panel class, and a type
        // not listed here leaves m_panel null when it is passed to displayDialog.
        if (m_type.equals("ABN_MODEL")) {
            // build the abn panel
            this.m_panel = new RuleDisplayPanel(
                    this, applyResult, nodeId);
        } else if (m_type.equals("CLUSTERING_KMEANS_MODEL")) {
            // build the panel
            this.m_panel = new ClusteringRuleDisplayPanel(
                    this, applyResult, nodeId);
        } else if (m_type.equals("CLUSTERING_OCLUSTER_MODEL")) {
            // build the panel
            this.m_panel = new ClusteringRuleDisplayPanel(
                    this, applyResult, nodeId);
        } else if (m_type.equals("DT_MODEL")) {
            // build the panel
            this.m_panel = new NodeDisplayPanel(
                    this, applyResult, nodeId);
        }

        // build the dialog
        DialogUtilities.displayDialog(this, m_panel,
                new Dimension(WIDTH, HEIGHT),
                "APPLY_RESULT_RULE_VIEWER", false);
    }

    public RuleDisplayDialog(JFrame frame, String title, int showHelp) {
        super(frame, title, showHelp);
    }

    /**
     * Builds text from the attribute name, the comparison operator's enum name and the value. A
     * numerical predicate on AGE gives "AGE " plus the name and 30.0; a categorical one lists its
     * categories joined by commas, such as red,blue. If a categorical predicate has null
     * categories, the text ends after the operator and a space.
     */
    static StringBuffer getSimplePredicateString(SimplePredicate simplePredicate) {
        StringBuffer buffer = new StringBuffer();
        if (simplePredicate.isNumericalValue()) {
            buffer.append(
                    simplePredicate.getAttributeName() + " " +
                    simplePredicate.getComparisonOperator().name() +
                    " " + simplePredicate.getNumericalValue());
        } else {
            buffer = new StringBuffer(
                    simplePredicate.getAttributeName() + " " +
                    simplePredicate.getComparisonOperator().name() +
                    " ");
            Object[] categoryValues = simplePredicate.getCategoryValues();
            if (categoryValues != null) {
                for (int i = 0; i < categoryValues.length; i++) {
                    buffer.append(categoryValues[i]);
                    if (i != categoryValues.length - 1) {
                        buffer.append(",");
                    }
                }
            }
        }
        return buffer;
    }
}
