/*
 * Shows clustering rules in a three-column grid of cluster id, confidence and support. load gets a
 * worker for the clustering model held as the data item, registers this table as its listener and
 * starts it. When the worker reports completion, rulesLoaded installs the RulesTableModel carried
 * by the event, locks the column header, selects the first row and sets number painters on the
 * confidence and support columns. Sort criteria and rules are read through that model, so they are
 * unavailable until rulesLoaded has run.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.datamining.association.RuleProperty;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.rule.Rule;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.header.HeaderItemInputHandler;
import oracle.bali.ewt.model.SortableTwoDModel;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;

public final class RulesTable extends Dm4jSpreadTable implements ClusteringRulesLoadedListener
{
  private int m_rows = 100;
  /**
   * Per-column sort state: a press on a -1 column changes nothing, 0 takes m_curSortOrder, and 1
   * and 2 switch to each other; m_curSortOrder keeps the last order applied.
   */
  private int [] m_colSortOrders = null;
  private int m_curSortOrder = 2;

  private String [] m_columnNames = {
                        DM4JResourceUtilities.getUIString("CLUST_CLUSTER_ID_HEADER"),
                        DM4JResourceUtilities.getUIString("COMMON_RULES_CONFIDENCE"),
                        DM4JResourceUtilities.getUIString("COMMON_RULES_SUPPORT")
                      };
  /**
   * Widths in the same column order as m_columnNames; applied in each load and again when the
   * rules arrive.
   */
  private int [] m_colWidths = {
                      30,
                      35,
                      35
                      };

  private RulesTableModel    m_tableModel;

  public RulesTableModel getRulesTableModel()
  {
    return m_tableModel;
  }

  /**
   * Both sort getters return null until rulesLoaded has set the table model.
   */
  public RuleProperty[] getSortCriteria()
  {
    return (m_tableModel != null) ? m_tableModel.getSortCriteria() : null;
  }
  public Boolean[] getSortOrder()
  {
    return (m_tableModel != null) ? m_tableModel.getSortOrder() : null;
  }

  private class SortHandler implements HeaderItemInputHandler
  {
    /**
     * The model argument is not kept.
     */
    public SortHandler( SortableTwoDModel model)
    {
    }

    public void mouseClicked(MouseEvent event, Header header, int i)
    {
    }
    public void mouseDragged(MouseEvent event, Header header, int i)
    {
    }

    public void mouseEntered(MouseEvent event, Header header, int i)
    {
    }
    public void mouseExited(MouseEvent event, Header header, int i)
    {
    }
    public void mouseMoved(MouseEvent event, Header header, int i)
    {
    }

    /**
     * Example: a column at 1 becomes 2 and m_curSortOrder becomes 2, and a second press sets both
     * to 1. Any exception, such as a column index past the array, is ignored and leaves the state
     * as it was.
     */
    public void mousePressed(MouseEvent event, Header header, int i)
    {
      try
      {
        int sortOrder = m_colSortOrders[i];
        if (sortOrder == -1)
          return;
        else if (sortOrder == 0)
          sortOrder = m_curSortOrder;
        else if (sortOrder == 1)
          sortOrder = 2;
        else if (sortOrder == 2)
          sortOrder = 1;
        m_colSortOrders[i] = sortOrder;
        m_curSortOrder = sortOrder;
      }
      catch (Exception e)
      {
      }
    }

    public void mouseReleased(MouseEvent event, Header header, int i)
    {
    }
  }

  public RulesTable(Object coreData)
  {
    super(coreData);

    // EWT stuff
    setColumnNames(m_columnNames);

    getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 1, 0));
    try
    {
      // A failure to show the loading status is printed and construction goes on.
      displayLoadingStatus();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Every column starts at -1, so header presses change no sort state unless these values are
    // set otherwise.
    m_colSortOrders = new int[m_columnNames.length];
    m_colSortOrders[0] = -1;
    m_colSortOrders[1] = -1;
    m_colSortOrders[2] = -1;
  }

  public void load() throws Exception
  {
    // Loads all rules rather than only leaf rules, not from cache, with action 0.
    load(false, false, 0);
  }

  @Override
  public void displayLoadingStatus() throws Exception
  {
    super.displayLoadingStatus();
  }

  public void load(boolean leafsOnly, boolean cached, int action) throws Exception
  {
    setColumnWidths(m_colWidths, true);

    // The data item must be the clustering model; a null item ends the load before any worker is
    // requested.
    ClusteringModel  model = (ClusteringModel)getDataItem();
    if (null == model )
      throw new Exception("Cannot load data. MiningModel not supplied");
    LoadClusteringRulesWorker worker = (LoadClusteringRulesWorker) 
    				WorkerThreadManager.getInstance().getLoadClusteringRulesWorker(model, leafsOnly, cached, action) ;
    // The listener is added before start, so a worker that finishes quickly still reaches this
    // table.
    worker.addClusteringRulesLoadedListener(this);
    worker.start();
  }

  public void rulesLoaded(EventObject event)
  {
    setVerticalSeparatorsVisible(true);

    // The event source must be a RulesTableModel; it replaces any model set earlier.
    m_tableModel = (RulesTableModel) event.getSource();
    setModels(m_tableModel,getColModel(),null);

    Header columnHeader = getColumnHeader();
    columnHeader.setHeaderSelectionManager(
          GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    columnHeader.setCanMoveItems(false);

    try 
    {
      setColumnWidths(m_colWidths, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    int rowCount = m_tableModel.getRowCount();
    // With no rules, nothing is selected.
    if (rowCount != 0)
    {
      // Select first row
      TwoDSelection twoDSelection = new TwoDSelection(0, true);
      try
      {
        setSelection(twoDSelection);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    DM4JTruncatingNumberFormatPainter confidencePainter = new DM4JTruncatingNumberFormatPainter(
        DM4JNumericFormat.getInstance(false, 10, 4));
    DM4JTruncatingNumberFormatPainter supportPainter = new DM4JTruncatingNumberFormatPainter(
        DM4JNumericFormat.getInstance(false, 10, 4));
    getGrid().setColumnPainter(1, confidencePainter);
    getGrid().setColumnPainter(2, supportPainter);
  }


  /**
   * Valid only after rulesLoaded; row indexes the rules the table model currently displays.
   */
  public Rule getMiningRule(int row)
  {
    return m_tableModel.getMiningRule(row);
  }
}
