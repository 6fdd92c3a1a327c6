/*
 * Table of one NMF feature's coefficients, loaded in the background. load shows the loading status
 * and starts a LoadNMFFeaturesWorker with this table as its listener. featuresLoaded then installs
 * the returned model, the sort handlers and the number painter. setSortAbsoluteCoefficient does
 * nothing until a model has been installed.
 */
package oracle.dmt.dm4j.browser.viewer.featureExtraction;

import java.text.Collator;
import java.util.EventObject;
import java.util.HashMap;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.share.sort.NumberComparator;
import oracle.bali.share.sort.StringComparator;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JTruncatingNumberFormatPainter;
import oracle.dmt.dm4j.browser.table.Dm4jSpreadTable;
import oracle.dmt.dm4j.browser.viewer.attributeImportance.AbsoluteNumberComparator;
import oracle.dmt.dm4j.browser.worker.WorkerThreadManager;
import oracle.dmt.dm4j.wizard.table.SortInputHandler;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionModel;

/**
 * The coefficients of one feature of an NMF model: attribute name, value and coefficient.
 */
public final class NMFFeaturesTable extends Dm4jSpreadTable implements NMFFeaturesLoadedListener
{
  /**
   * Null until the first featuresLoaded, and replaced by each later load.
   */
  private NMFFeaturesTableModel m_tableModel;
  private String[] m_columnNames = {
    DM4JResourceUtilities.getUIString("CLASS_SVM_ATTRIBUTE_NAME"),
    DM4JResourceUtilities.getUIString("CLASS_SVM_ATTRIBUTE_VALUE"),
    DM4JResourceUtilities.getUIString("CLASS_SVM_COEFFICIENT")
  };
  /**
   * Widths of the name, value and coefficient columns, in that order; they sum to 100.
   */
  int[] m_colWidths = {40, 40, 20};

  public NMFFeaturesTable(OraFeatureExtractionModel model)
  {
    super(model);
    setColumnNames(m_columnNames);
    getGrid().setGridSelectionManager(new GeneralGridSelectionManager(0, 1, 0));
    try
    {
      displayLoadingStatus();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Loads the coefficients of the feature in the background; the rows show once loaded.
   */
  public void load(Integer featureId, HashMap filter) throws Exception
  {
    displayLoadingStatus();
    setColumnWidths(m_colWidths, true);
    // The worker comes from the shared WorkerThreadManager, with the model this table was built
    // for.
    LoadNMFFeaturesWorker worker = (LoadNMFFeaturesWorker)WorkerThreadManager.getInstance()
      .getLoadNMFFeaturesWorker((OraFeatureExtractionModel)getDataItem(), featureId, filter);
    worker.addNMFFeaturesLoadedListener(this);
    worker.start();
  }

  /**
   * Sorts the coefficients by absolute value (or by value), largest first.
   */
  public void setSortAbsoluteCoefficient(boolean absolute)
  {
    if (m_tableModel != null)
    {
      // Column 2 holds the coefficients; sort(2, false) orders them descending under the chosen
      // comparator.
      m_tableModel.setColumnComparator(2, absolute ? AbsoluteNumberComparator.getComparator()
                                                   : NumberComparator.getComparator());
      m_tableModel.sort(2, false);
    }
  }

  public void featuresLoaded(EventObject event)
  {
    setVerticalSeparatorsVisible(true);
    // The event source is the table model the worker built.
    m_tableModel = (NMFFeaturesTableModel)event.getSource();
    setModels(m_tableModel, getColModel(), null);
    Header header = getColumnHeader();
    // Header clicks sort through SortInputHandler instead of selecting columns, and columns cannot
    // be dragged.
    header.setHeaderSelectionManager(GeneralHeaderSelectionManager.getNullHeaderSelectionManager());
    header.setCanMoveItems(false);
    header.setItemInputHandler(new SortInputHandler(m_tableModel));
    m_tableModel.setColumnComparator(0, new StringComparator(Collator.getInstance()));
    m_tableModel.setColumnComparator(1, new StringComparator(Collator.getInstance()));
    // Names and values sort by the locale's collator and coefficients numerically; each load
    // resets column 2 to plain numeric order, even after setSortAbsoluteCoefficient(true).
    m_tableModel.setColumnComparator(2, NumberComparator.getComparator());
    try
    {
      // A failure to set the widths is ignored so the loaded rows still show.
      setColumnWidths(m_colWidths, true);
    }
    catch (Exception ex)
    {
    }
    getGrid().setColumnPainter(2, new DM4JTruncatingNumberFormatPainter(DM4JNumericFormat.getInstance(false, 10, 10)));
  }
}
