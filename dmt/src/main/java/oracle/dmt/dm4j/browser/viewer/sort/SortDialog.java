package oracle.dmt.dm4j.browser.viewer.sort;

import java.awt.Dimension;
import java.util.Vector;

import javax.datamining.association.AssociationModel;
import javax.datamining.association.RuleProperty;
import javax.swing.JFrame;

import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;

/**
 * <p>Title: SortDialog.java</p>
 * <p>Description:Sorting dialog</p>
 */
public class SortDialog extends DM4JDialog
{
	/**
	 * Rule-type codes passed to the panels. AR selects the association layout.
	 */
	public static int AR = 1;
	public static int CLUSTER = 2;
	private GriddedPanel m_panel;
	private static int WIDTH = 400;
	private static int ARHEIGHT = 550;
	private static int HEIGHT = 320;

    /**
     * Constructor
     * @param parent JFrame object
     * @param type int value(rule type)
     * @param title string value
     * @param criterias array of sort criteria
     * @param sortOrders array of sort order(TRUE--Ascending;FALSE--desending)
     * @throws Exception
     */
    public SortDialog(JFrame parent, int type, String title,RuleProperty[] criterias, Boolean[] sortOrders) throws Exception{

		// Every constructor goes through the three-argument one, so the DM4JDialog base exists
		// before a panel is built with this dialog as its owner.
		this(parent, title, 7);

        // displayDialog runs inside the constructor, so the panel must be assigned first.
        m_panel = new SortPanel(this, type, criterias, sortOrders);
		DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH,HEIGHT),"dm4j_sort_clus_rules_html");
	}

    /**
     * Constructor
     * @param parent JFrame Object
     * @param model AssoCiationModel object
     * @param numberOfRules Number value
     * @param betweenAttributes array of seleced attribues
     * @param andAttributes array of selected attributes(values)
     * @param type int value(i.e.AR)
     * @param title string object
     * @param criterias array of sort criteria
     * @param sortOrders array of sort order(TRUE--ascending;false--descending)
     * @param m_preFilteredAttributes Object
     * @param m_preFilteredAttributesValues Object
     * @throws Exception
     */
    public SortDialog(JFrame parent,AssociationModel model, Integer numberOfRules, Object[] betweenAttributes, Object[] andAttributes, int type, String title,RuleProperty[] criterias, Boolean[] sortOrders, Vector m_preFilteredAttributes, Vector m_preFilteredAttributesValues) throws Exception{

        this(parent, title, 7);

        m_panel = new ARSortPanel(this, model, numberOfRules, betweenAttributes,andAttributes,
                type, criterias, sortOrders, m_preFilteredAttributes, m_preFilteredAttributesValues);
		// The association layout uses the taller ARHEIGHT to fit its extra controls.
		DialogUtilities.displayDialog(this, m_panel, new Dimension(WIDTH,ARHEIGHT),"dm4j_sort_clus_rules_html");
	}

    /**
     * Constructor
     * @param parent JFrame object
     * @param title string value
     * @param buttonType int value
     */
	public SortDialog(JFrame parent, String title, int buttonType){
		// Used alone, this constructor leaves m_panel null. The criteria getters then return null
		// and the AR getters throw.
		super(parent, title, buttonType);
	}

    /**
     * Method to get sort criteria
     * @return array of sort criteria
     */
	public RuleProperty[] getSortCriteria(){
		// Returns null when there is no panel of either kind.
		if(m_panel instanceof SortPanel)
			return ((SortPanel)m_panel).getSortCriteria();
		else if(m_panel instanceof ARSortPanel)
			return ((ARSortPanel)m_panel).getSortCriteria();

		return null;
	}

    /**
     * Method to get sort order
     * @return array of boolean sort criterias
     */
    public Boolean[] getSortCriteriaOrder(){
		if(m_panel instanceof SortPanel)
			return ((SortPanel)m_panel).getSortCriteriaOrder();
		else if(m_panel instanceof ARSortPanel)
			return ((ARSortPanel)m_panel).getSortCriteriaOrder();

		return null;
	}

    /**
     *Method to get a number of rules to display
     * @return int value
     * @throws Exception
     */
	public int getNumberofRules() throws  Exception
	{
		// Rule count and attribute values exist only on the association panel. Any other dialog
		// throws a bare Exception.
		if(false == (m_panel instanceof ARSortPanel))
		{
			throw   new Exception();
		}

		return ((ARSortPanel)m_panel).getNumberofRules();
	}

    /**
     * Method to get selected attribute
     * @return array of objects
     * @throws Exception
     */
    public Object[] getAttributeBetween()throws  Exception
    {
        if(false == (m_panel instanceof ARSortPanel))
        {
            throw   new Exception();
        }

        return ((ARSortPanel)m_panel).getAttributeBetween();
    }
    /**
     * Method to get selected between attributes value
     * @return array of objects
     * @throws Exception
     */
    public Object[] getAttributeAnd()throws  Exception
    {
        if(false == (m_panel instanceof ARSortPanel))
        {
            throw   new Exception();
        }

        return ((ARSortPanel)m_panel).getAttributeAnd();
    }
}
