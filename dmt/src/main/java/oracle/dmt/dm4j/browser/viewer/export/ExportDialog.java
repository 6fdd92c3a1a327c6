package oracle.dmt.dm4j.browser.viewer.export;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JTable;

import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.viewer.clustering.RulesTable;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

/**
 * This class implements the export dialog box for the kinds of tables
 * we need: dm4j spreads (aka Dm4jSpreadTable in 
 * this package), a regular table (aka JTable) and
 * a table with rule operators highlighted in the rule viewer (aka RulesTable in clustering package)
 */
public class ExportDialog extends DM4JDialog {

	
	private static int WIDTH=300;
	private static int HEIGHT=250;
	private ExportPanel m_panel;

	/**
	 * The Constructor.
	 * @param f - Frame reference
	 * @param title - Dialog Title
	 */
	public ExportDialog(JFrame f, String title) throws Exception{
		// Passes modality 7 to the three-argument constructor; the panel is built only after the
		// dialog exists because ExportPanel registers its OK listener on this dialog.
		this(f,title,7);
		m_panel=new ExportPanel(this);
		DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH, HEIGHT), "dm4j_export_html");
	}

	/**
	 * The Constructor.
	 * @param f - Frame reference
	 * @param title - Dialog Title
	 * @param modality - Dialog Modality
	 */
	public ExportDialog(JFrame f, String title, int modality)
	{
		super(f, title,modality);
	}

	/**
	 * Export the dm4spreadTable passes as parameter
	 * @param dm4j - the dm4j spread table to export
	 */
	public void export(Dm4jSpreadTable dm4j) throws Exception{
		// m_panel is set only by the two-argument constructor, so the export methods need a dialog
		// built that way.
		m_panel.export(dm4j);
	}
	
	/**
	 * Export a JTable 
	 * @param jt - the table to export
	 */
	public void export(JTable jt) throws Exception{
		m_panel.export(jt);
	}
	
	/**
	 * Export a RulesTable 
	 * @param rt - the rules table to export
	 */
	public void export(RulesTable rt) throws Exception{
	    // The cast makes the compiler pick the panel's export(Object) overload over any more
	    // specific one.
	    m_panel.export((Object) rt);
	}
}
