/*
 * Shows an SVM classification model's attribute coefficients in a three-column grid that is filled
 * in the background. load shows a loading state, takes the model from the table's data item, and
 * starts a worker from WorkerThreadManager with this table registered as its listener. When the
 * worker calls svmCoefficientLoaded, the event source becomes the table model. That model is
 * installed with sorting, comparators, widths, first-row selection and a number painter for the
 * coefficient column. setSortAbsoluteCoefficient and getAttributeCoefficient act on that model, so
 * they depend on that callback having run first.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.text.Collator;
import java.util.EventObject;
import java.util.HashMap;

import javax.datamining.supervised.classification.ClassificationModel;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.viewer.attributeImportance.AbsoluteNumberComparator;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;
import oracle.dmt.jdm.data.OraAttributeCoefficient;

/** 
 * Describes the SVM coefficients table on SVMCoefficient viewer panel.
 */
public final class SVMCoefficientTable extends Dm4jSpreadTable 
                                       implements SVMCoefficientLoadedListener
{
  /**
   * Set while a load is in progress and cleared in the callback; each load replaces it with the
   * worker the manager hands out.
   */
  private LoadSVMCoefficientWorker m_worker = null;
  private SVMCoefficientTableModel m_tableModel;
  private String[] m_columnNames = 
  {
    DM4JResourceUtilities.getUIString("CLASS_SVM_ATTRIBUTE_NAME"), 
    DM4JResourceUtilities.getUIString("CLASS_SVM_ATTRIBUTE_VALUE"),
    DM4JResourceUtilities.getUIString("CLASS_SVM_COEFFICIENT")
  };
  /**
   * Widths for the name, value and coefficient columns, applied when a load starts and again after
   * the model arrives.
   */
  int[] m_colWidths = {40, 40, 20};

  public SVMCoefficientTable(Object dataSource)
  {
    super(dataSource);
    setColumnNames(m_columnNames);
    getGrid().setGridSelectionManager(
      new GeneralGridSelectionManager(0, 1, 0));

    try
    {
      // While model is loading, show 'Loading...'.
      displayLoadingStatus();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void load(Object dataItem, HashMap params) throws Exception
  {
    try 
    {
      // While model is loading, show 'Loading...'.
      displayLoadingStatus();
    }
    catch (Exception ex0)
    {
      ex0.printStackTrace();
    }

    // Set column widths
    setColumnWidths(m_colWidths, true);

    // Clasification model
    ClassificationModel model = (ClassificationModel)getDataItem();

    // The model comes from getDataItem(), not from the dataItem argument, which is only passed on
    // to the worker.
    if (null == model)
    {
      throw (new Exception("Cannot load data. MiningModel not supplied"));
    }

    m_worker = (LoadSVMCoefficientWorker)WorkerThreadManager.getInstance().getLoadSVMCoefficientWorker(model,
                                                                             dataItem,
                                                                             params);

    // The listener is registered before the thread starts, so the completion callback is in place
    // however soon the worker finishes.
    m_worker.addSVMCoefficientLoadedListener(this);

    // fire up worker thread to load data
    m_worker.start();
  }
  
  /**
   * Switches the coefficient column's comparator between absolute-value and plain numeric ordering
   * and re-sorts that column at once; before the first load completes, m_tableModel is null and
   * the call does nothing.
   */
  public void setSortAbsoluteCoefficient(boolean b)
  {               
      if (m_tableModel != null)
      {
          if(b)
              m_tableModel.setColumnComparator(2, AbsoluteNumberComparator.getComparator());
          else
              m_tableModel.setColumnComparator(2, NumberComparator.getComparator());

          m_tableModel.sort(2, false);
      }    
  }

  public void svmCoefficientLoaded(EventObject event)
  {
    setVerticalSeparatorsVisible(true);
    // The worker delivers the filled SVMCoefficientTableModel as the event source; it is kept for
    // the sort and lookup methods.
    m_tableModel = (SVMCoefficientTableModel)event.getSource();
    setModels(m_tableModel, getColModel(), null);

    Header hdr = getColumnHeader();
    hdr.setHeaderSelectionManager(
      GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    hdr.setCanMoveItems(false);

    // release this worker
    m_worker = null;

    // so columns can be sorted
    hdr.setItemInputHandler(new SortInputHandler(m_tableModel));

    // set column comparator
    m_tableModel.setColumnComparator(0, 
      new oracle.bali.share.sort.StringComparator(Collator.getInstance()));
    // Name and value columns sort in locale-aware Collator order; the coefficient column starts
    // with plain numeric order until setSortAbsoluteCoefficient changes it.
    m_tableModel.setColumnComparator(1, 
      new oracle.bali.share.sort.StringComparator(Collator.getInstance()));
    m_tableModel.setColumnComparator(2, NumberComparator.getComparator());

    try
    {
      setColumnWidths(m_colWidths, true);
    }
    catch (Exception ex)
    {
    }

    // A message row also counts here, so a no-coefficient or failure message gets selected too.
    if (m_tableModel.getRowCount() > 0)
    {
      try
      {
        setSelection(new TwoDSelection(0, true));
      }
      catch (Exception ex)
      {
      }
    }
    
    // Set number formatting options
    getGrid().setColumnPainter(2, new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(false, 10, 10)));
  }
  
  /**
   * Valid only after svmCoefficientLoaded has set m_tableModel.
   */
  public OraAttributeCoefficient getAttributeCoefficient(int row)
  {
    return m_tableModel.getAttributeCoefficient(row);
  }
  
}
