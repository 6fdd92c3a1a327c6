/*
 * Shows one database table or view as tabs: its structure, its data and, for views only, its
 * lineage. The constructor opens a connection and builds the structure panel at once, while the
 * data and lineage tabs start as loading placeholders. On each tab change, a background thread
 * builds the selected panel the first time it is needed and swaps it in on the event thread.
 * removeNotify closes the shared connection and the data panel.
 */
package oracle.dmt.dm4j.browser.viewer.table;

import java.awt.EventQueue;
import java.sql.Connection;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.dmt.dm4j.DM4JCommonUIUtils;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.lineage.LineageViewerSplitPanel;

public class TableViewer extends JTabbedPane
{
	/**
	 * Node describing the object shown; every panel is built from it.
	 */
	LeafNodeData m_lnd=null;
	DataPanel m_dataPane=null;
	StructurePanel m_structurePane=null;

	LineageViewerSplitPanel  m_lineagePane = null;
	
	/**
	 * Shared by the structure and data panels and closed in removeNotify; stays null if opening it
	 * failed, and the panels still receive it.
	 */
	Connection m_conn=null;

	/**
	 * Indices follow the addTab order in jbInit: structure 0, data 1, lineage 2, and the lineage
	 * tab exists only for views.
	 */
	private static int DATA_TAB=1;
	private static int LINEAGE_TAB=2;
	
	/**
	 * Initiate viewer 
	 *
	 */
	public TableViewer(LeafNodeData lnd)
	{
		// Errors from jbInit are printed, so construction never throws; a failure leaves only the
		// tabs added so far.
		try
		{
			m_lnd=lnd;
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 *  Initiate viewer
	 */
	private void jbInit()throws Exception
	{
    BrowserFrame mainFrame=BrowserFrame.getMainFrame();
		try
		{
			m_conn=DM4JConnectionManager.getDbConnection();
		}
		catch(Exception ex)
		{
			// The error is only reported; construction goes on with a null connection.
			DM4JCommonUIUtils.showErrorMessage(mainFrame,DM4JResourceUtilities.getUIString("TBLVIEW_ERROR_DATA"));
		}
		m_dataPane=null;
		m_structurePane=new StructurePanel(m_lnd,m_conn);

    this.addTab(DM4JResourceUtilities.getUIString("TBLVIEW_STRUCTURE"), null, m_structurePane,DM4JResourceUtilities.getUIString("TBLVIEW_STRUCTURE"));
    // The placeholder stays until the data tab is first selected and tabChangeListener replaces
    // it.
    this.addTab(DM4JResourceUtilities.getUIString("TBLVIEW_DATA"),     null, new LoadingStatusPanel(),DM4JResourceUtilities.getUIString("TBLVIEW_DATA"));
    if (m_lnd.isObjectType("VIEW"))
    {
    	this.addTab("View Linage", null, new LoadingStatusPanel(),"View Linage");
    }
		// add change listener
		addChangeListener
		(
			new ChangeListener()
			{								
				public void stateChanged(final ChangeEvent event)
				{
					tabChangeListener(event);
				}
			}
		);
	}

	/**
	 *  Lazily load the data and lineage tabs when they are first selected
	 *
	 */
	public void tabChangeListener(final ChangeEvent ce )
	{
		// Each tab change starts its own thread; locking the viewer serialises them, so the null
		// checks below run one at a time and two quick selections of a tab build its panel only
		// once.
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				synchronized (TableViewer.this)
				{
				try
				{
				    BrowserFrame.getMainFrame();
					JTabbedPane source = (JTabbedPane)ce.getSource();
					int idx = source.getSelectedIndex();
					if(DATA_TAB==idx&&m_dataPane==null)
					{
						m_dataPane = new DataPanel(m_lnd, m_conn);
						// The panel is built off the event thread, but setComponentAt changes
						// Swing state and so is posted to it.
						EventQueue.invokeLater
						(
							new Runnable()
							{
								public void run()
								{
									setComponentAt(DATA_TAB, m_dataPane);
								}
							}
						);
					}			
					if(LINEAGE_TAB==idx&&m_lineagePane==null)
					{
						m_lineagePane = new LineageViewerSplitPanel(m_lnd.getSchemaName(), m_lnd.getName());
						EventQueue.invokeLater
						(
							new Runnable()
							{
								public void run()
								{
									setComponentAt(LINEAGE_TAB, m_lineagePane);
								}
							}
						);
					}			

				}
				catch (Exception ex) 
				{	
					ex.printStackTrace();
					// The dialog is posted to the event thread because this catch runs on the
					// worker thread.
					EventQueue.invokeLater
					(
						new Runnable()
						{
							public void run()
							{
								DM4JCommonUIUtils.showErrorMessage(BrowserFrame.getMainFrame(),DM4JResourceUtilities.getUIString("TBLVIEW_ERROR_DATA"));
							}
						}
					);
				}
				}
			}
		};
		Thread thread=new Thread(runnable);	  		
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}

	

	/**
	 *  Release resource
	 *
	 */
	public void removeNotify()
	{
		super.removeNotify();
		if(m_conn!=null)
		{
			try
			{
				m_conn.close();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		if(m_dataPane!=null)
		{
			m_dataPane.close();
		}
		this.removeAll();
		m_dataPane=null;
		m_structurePane=null;
	}
}
