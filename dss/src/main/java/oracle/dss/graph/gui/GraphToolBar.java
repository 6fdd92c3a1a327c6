/*
 * Builds a toolbar of font, alignment, color, graph type, legend, grid line, gradient and 3D tools
 * over the graph view held in the inherited m_dataView, and keeps each tool's enabled state in
 * step with what is selected in that graph. Construction runs initialize, which creates and adds
 * the tools and registers the toolbar as their property change listener, then syncs the tools to
 * the graph's current selection. Selection changes go through setSelectedObject and graph type
 * changes go through propertyChange. A shared mouse listener reruns the selection rules on each
 * press, and cleanUp detaches that listener.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.NonDataComponentHandle;
import oracle.dss.dataView.gui.HorizontalAlignmentTool;
import oracle.dss.graph.BaseAxisTitle;
import oracle.dss.graph.BaseTickLabel;
import oracle.dss.graph.LegendArea;
import oracle.dss.graph.LegendText;
import oracle.dss.graph.O1TickLabel;
import oracle.dss.graph.TwoDMarker;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.gui.FontButton;

/**
 * Standard Graph ToolBar, e.g. font name tool, font size tool.
 *
 * The Graph toolbar contains the following tools:
 * <UL>
 * 	<LI>Font Name Tool</LI>
 * 	<LI>Font Size Tool</LI>
 * 	<LI>Bold Font Tool</LI>
 * 	<LI>Italic Font Tool</LI>
 * 	<LI>Underline Font Tool</LI>
 *  <LI>Horizontal Alignment Tool</LI>
 *  <LI>Fill Color Tool</LI>
 *  <LI>Font Color Tool</LI>
 *  <LI>Graph Type Tool</LI>
 *  <LI>Legend Tool</LI>
 *  <LI>Grid Line Tool</LI>
 *  <LI>Gradient Tool</LI>
 *  <LI>ThreeD Effect Tool</LI>
 * </UL>
 *
 */
public class GraphToolBar extends oracle.dss.dataView.gui.ToolBar 
{
	private oracle.dss.dataView.gui.FontColorTool m_fontColorTool;
	private oracle.dss.dataView.gui.FillColorTool m_fillColorTool;
	private LegendTool m_legendTool;
	private GraphTypeTool m_graphTypeTool;
	private GridLineTool m_gridLineTool;
	private ThreeDEffectTool m_3DEffectTool;
	private GradientTool m_gradientTool;
	private HorizontalAlignmentTool m_horizontalAlignmentTool;
	private oracle.dss.dataView.gui.FontNameTool fontNameTool;
	private oracle.dss.dataView.gui.FontSizeTool fontSizeTool;
	private oracle.dss.dataView.gui.BoldFontTool boldFontTool;
	private oracle.dss.dataView.gui.ItalicFontTool italicFontTool;
	private oracle.dss.dataView.gui.FontUnderLineTool fontUnderLineTool;
	/**
	 * Shared by ten tools. It is kept so cleanUp can remove the same instance, and nulled there so
	 * a second cleanUp skips removal.
	 */
	private MouseListener m_mouseListener;
	
	/** Constructor GraphToolBar(UIGraph)
	 * Creates a GraphToolBar to a specific UIGraph.
	 */
	public GraphToolBar (UIGraph graph)
	{
		super (graph);
		initialize ();
		// The event wraps the graph's current selection, so the tools start out matching it. The
		// enable rules in setSelectedObject read the selection from the view itself, not from this
		// event.
		setSelectedObject ( new ControllerEvent (graph, graph.getSelectedObject ()));
	}
	
	/** Constructor GraphToolBar
	 * Creates a GraphToolBar with no UIGraph association.
	 */
	public GraphToolBar ()
	{
		// Without a graph there is no selection to sync, so only the tools are built.
		initialize ();
	}

	/** Overrides change in properties
	 * 
	 * @param event
	 */
	public void propertyChange (java.beans.PropertyChangeEvent event)
	{
		super.propertyChange(event);
		// The new value is cast to Integer, so GraphType events must carry an Integer. The legend,
		// grid line and 3D tools are refreshed on any graph type change.
		if (event.getPropertyName().equals("GraphType"))
		{
			m_legendTool.update ();
			m_gridLineTool.update ();
			m_3DEffectTool.update ();

			// For graph types 9 and 10, both color tools are enabled only when something is
			// selected and it is neither a LegendArea nor LegendText. For any other type they are
			// enabled outright. For example, switching to type 9 while the legend text is selected
			// disables both.
			if ((((Integer)event.getNewValue()).intValue() == 9) ||
				(((Integer)event.getNewValue()).intValue() == 10))
			{
				if (m_dataView.getSelectedObject() != null &&
					!(m_dataView.getSelectedObject().getComponent() instanceof LegendArea) &&
					!(m_dataView.getSelectedObject().getComponent() instanceof LegendText))
				{
					m_fillColorTool.setEnabled (true);
					m_fontColorTool.setEnabled (true);
				}
				else
				{
					m_fillColorTool.setEnabled (false);
					m_fontColorTool.setEnabled (false);
				}
			}
			else
			{
				m_fillColorTool.setEnabled (true);
				m_fontColorTool.setEnabled (true);
			}
			m_fillColorTool.update ();
			m_fontColorTool.update ();
			
			// Alignment is disabled when there is no selection or no component, when the selection
			// is a NonDataComponentHandle, when a tick label is selected and the auto layout is 2,
			// or when an axis title is selected and the graph type read from the view is 0. Unlike
			// setSelectedObject, this list checks NonDataComponentHandle and not PlotArea.
			if (m_dataView.getSelectedObject() == null ||
				m_dataView.getSelectedObject().getComponent() == null ||
				(m_dataView.getSelectedObject() instanceof NonDataComponentHandle) ||
				(m_dataView.getAutoLayout() == 2 &&
					(m_dataView.getSelectedObject().getComponent() instanceof BaseTickLabel)) ||
				(m_dataView.getGraphType() == 0 &&
					(m_dataView.getSelectedObject().getComponent() instanceof BaseAxisTitle)))
				m_horizontalAlignmentTool.setEnabled (false);
			else
				m_horizontalAlignmentTool.setEnabled (true);
			m_horizontalAlignmentTool.update ();
		}
	}
	
	/** Sets the colors in the palette tools
	 *
	 */
	public void setColorPalette (Color[][] colors)
	{
		ArrayTwoDModel arrayTwoDModel = null;
		if (colors != null)
			arrayTwoDModel = FontButton.getArrayTwoDModel (colors);
		m_fontColorTool.setColorPalette (arrayTwoDModel);
		m_fillColorTool.setColorPalette (arrayTwoDModel);
	}
	
	/** Gets colors in the palette tool
	 *
	 * @returns Color array corresponding to current palette
	 */
	public Color[][] getColorPalette ()
	{
		return FontButton.getColorArray (m_fontColorTool.getColorPalette ());
	}
		
	/** Enables or disables the tools according to the selected object
	 *
	 */
	public void setSelectedObject (ControllerEvent event)
	{
		// The rules run only for a UIGraph view; a null view fails the instanceof test and takes
		// the else branch. Each tool field is null-checked, since these fields are still unset if
		// this runs before initialize.
		if (m_dataView instanceof UIGraph)
		{
			if (m_horizontalAlignmentTool != null)
			{
				if (m_dataView.getSelectedObject() == null ||
					m_dataView.getSelectedObject().getComponent() == null ||
					(m_dataView.getAutoLayout() == 2 &&
						(m_dataView.getSelectedObject().getComponent() instanceof BaseTickLabel)) ||
					(m_dataView.getGraphType() == 0 &&
						(m_dataView.getSelectedObject().getComponent() instanceof BaseAxisTitle)) ||
					m_dataView.getSelectedObject().getComponent() instanceof oracle.dss.graph.PlotArea)
					m_horizontalAlignmentTool.setEnabled (false);
				else
					m_horizontalAlignmentTool.setEnabled (true);
			}
			if (m_fillColorTool != null)
			{
				// Because && binds tighter than ||, this reads: no selection, or (graph type 93 or
				// 94 and the selected component is a TwoDMarker). A null selection short-circuits
				// before getComponent is called. With any other component selected under type 93,
				// the tool stays enabled.
				if (m_dataView.getSelectedObject() == null ||
					(m_dataView.getGraphType() == 93 ||
					 m_dataView.getGraphType() == 94) &&
					(m_dataView.getSelectedObject().getComponent() instanceof TwoDMarker))
					m_fillColorTool.setEnabled (false);
				else
					m_fillColorTool.setEnabled (true);
			}
			if (m_fontColorTool != null)
			{
				// Font color is off when nothing is selected or a PlotArea is selected.
				if (m_dataView.getSelectedObject() == null ||
					m_dataView.getSelectedObject().getComponent() instanceof oracle.dss.graph.PlotArea)
					m_fontColorTool.setEnabled (false);
				else
					m_fontColorTool.setEnabled (true);
			}
  		if (fontUnderLineTool != null)
  		{
  			if (m_dataView.getSelectedObject() == null)
  			{
  				fontUnderLineTool.setEnabled (false);
  			}
  			else 
  			{
  				// The cast assumes the UIGraph view is also a Graph. Underline is turned off for
  				// O1TickLabel and LegendText selections only while drilling is enabled; every
  				// other selection leaves it on.
  				boolean isDrillingEnabled = ((oracle.dss.graph.Graph)m_dataView).isDrillingEnabled();
  				Object selection = m_dataView.getSelectedObject().getComponent();
  				if (((selection instanceof O1TickLabel) || (selection instanceof LegendText)))
  				{
  					if (isDrillingEnabled)
  						fontUnderLineTool.setEnabled(false);
  					else 
  						fontUnderLineTool.setEnabled(true);
  				}
  				else 
  					fontUnderLineTool.setEnabled(true);
      	}
      }
		} 
		else
		{
			// For a non-UIGraph view, only these three are disabled; the other tools keep whatever
			// state they had.
			if (m_graphTypeTool != null)
				m_graphTypeTool.setEnabled (false);
			if (m_legendTool != null)
				m_legendTool.setEnabled (false);
			if (m_gridLineTool != null)
				m_gridLineTool.setEnabled (false);
		}
		// The base class is handed the event only after the enable decisions above.
		super.setSelectedObject (event);
	}

	/** Initializes the graph tool bar to contain the standard graph tools
	 *
	 */
	private void initialize ()
	{
		// Add order sets the layout: font name and size, then bold, italic and underline, then
		// alignment, then fill and font color, then graph type, legend and grid line, then
		// gradient and 3D, with separators between the groups. Each tool reports its property
		// changes to this toolbar.
		fontNameTool = new oracle.dss.dataView.gui.FontNameTool();
		fontNameTool.addPropertyChangeListener(this);
		add (fontNameTool);
		fontSizeTool = new oracle.dss.dataView.gui.FontSizeTool();
		fontSizeTool.addPropertyChangeListener(this);
		add (fontSizeTool);
		addToolBarSeparator ();
		boldFontTool = new oracle.dss.dataView.gui.BoldFontTool();
		boldFontTool.addPropertyChangeListener(this);
		add (boldFontTool);
		italicFontTool = new oracle.dss.dataView.gui.ItalicFontTool();
		italicFontTool.addPropertyChangeListener(this);
		add (italicFontTool);
		fontUnderLineTool = new oracle.dss.dataView.gui.FontUnderLineTool();
		fontUnderLineTool.addPropertyChangeListener(this);
		add (fontUnderLineTool);
		addToolBarSeparator ();
		m_horizontalAlignmentTool = new HorizontalAlignmentTool();
		m_horizontalAlignmentTool.addPropertyChangeListener(this);
		add (m_horizontalAlignmentTool);
		addToolBarSeparator ();
		m_fillColorTool = new oracle.dss.dataView.gui.FillColorTool();
		m_fillColorTool.addPropertyChangeListener(this);
		add (m_fillColorTool);
		m_fontColorTool = new oracle.dss.dataView.gui.FontColorTool();
		m_fontColorTool.addPropertyChangeListener(this);
		add (m_fontColorTool);
		addToolBarSeparator ();
		m_graphTypeTool = new GraphTypeTool();
		m_graphTypeTool.addPropertyChangeListener(this);
		add (m_graphTypeTool);
		m_legendTool = new LegendTool();
		m_legendTool.addPropertyChangeListener(this);
		add (m_legendTool);
		m_gridLineTool = new GridLineTool();
		m_gridLineTool.addPropertyChangeListener(this);
		add (m_gridLineTool);
		addToolBarSeparator ();
		m_gradientTool = new GradientTool();
		m_gradientTool.addPropertyChangeListener(this);
		add (m_gradientTool);
		m_3DEffectTool = new ThreeDEffectTool();
		m_3DEffectTool.addPropertyChangeListener(this);
		add (m_3DEffectTool);
		
		// Refreshes the tool states when an enabled tool is pressed
		m_mouseListener = 
			new MouseAdapter ()
		{
			public void mousePressed(MouseEvent e)
			{
				// Presses on disabled tools are ignored.
				if (((java.awt.Component)e.getSource()).isEnabled ())
				{
					// Both calls rerun the enable rules, which read the selection from the view
					// rather than from the event. The first call hands the base class a null
					// event; the second hands it whatever getSelectedObject returns at that point.
					GraphToolBar.this.setSelectedObject(null);
					GraphToolBar.this.setSelectedObject(getSelectedObject());
				}
			}
		};
		
		// Only these ten tools get the listener; the alignment, gradient and 3D tools do not.
		fontNameTool.addMouseListener (m_mouseListener);
		fontSizeTool.addMouseListener (m_mouseListener);
		boldFontTool.addMouseListener (m_mouseListener);
		italicFontTool.addMouseListener (m_mouseListener);
		fontUnderLineTool.addMouseListener (m_mouseListener);
		m_fontColorTool.addMouseListener (m_mouseListener);
		m_fillColorTool.addMouseListener (m_mouseListener);
		m_graphTypeTool.addMouseListener (m_mouseListener);
		m_legendTool.addMouseListener (m_mouseListener);
		m_gridLineTool.addMouseListener (m_mouseListener);
	}
	
	/** Overrides clean up for Graph toolbar
	 * 
	 */
	public void cleanUp ()
	{
		// The base clean-up runs first. The null guard makes a repeat call skip removal, and
		// removal covers the same ten tools the listener was added to.
		super.cleanUp ();
		if (m_mouseListener != null)
		{
			fontNameTool.removeMouseListener (m_mouseListener);
			fontSizeTool.removeMouseListener (m_mouseListener);
			boldFontTool.removeMouseListener (m_mouseListener);
			italicFontTool.removeMouseListener (m_mouseListener);
			fontUnderLineTool.removeMouseListener (m_mouseListener);
			m_fontColorTool.removeMouseListener (m_mouseListener);
			m_fillColorTool.removeMouseListener (m_mouseListener);
			m_graphTypeTool.removeMouseListener (m_mouseListener);
			m_legendTool.removeMouseListener (m_mouseListener);
			m_gridLineTool.removeMouseListener (m_mouseListener);
			m_mouseListener = null;
		}
	}	
}
