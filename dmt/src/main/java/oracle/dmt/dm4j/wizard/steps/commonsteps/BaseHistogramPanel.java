package oracle.dmt.dm4j.wizard.steps.commonsteps;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.ewt.selection.TwoDSelection;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.share.collection.Range;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dss.graph.Graph;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;

/**
 * Shows the histograms of attributes: a combo box to choose the attribute
 * and a bar graph of its values. A number attribute is counted in equal
 * width bins between its smallest and largest value, any other attribute
 * per value (the most frequent ones, the rest as "Other"). Missing values
 * get a bar of their own. The values are read behind a progress bar the
 * user can cancel.
 */
public class BaseHistogramPanel extends GriddedPanel
{
  /** size of the window a histogram is shown in */
  public static final int WIDTH = 640;
  public static final int HEIGHT = 520;

  private static final int NUMBER_OF_BINS = 10;
  private static final int MAX_CATEGORIES = 20;

  private final Graph m_graph;
  private final JComboBox m_attributes = new JComboBox();
  private final Vector m_histograms = new Vector();
  private boolean m_userCancelled = false;

  /**
   * An attribute whose histogram is shown: the values of an expression
   * (a column or a formula) in a table or view, limited to the rows whose
   * condition column holds the condition value when one is given.
   */
  protected static class Attribute
  {
    final String m_name;
    final String m_source;
    final String m_expression;
    final String m_conditionColumn;
    final boolean m_numeric;
    final List m_labels = new ArrayList();
    final List m_counts = new ArrayList();
    /** number of bins (of most frequent values) asked for; 0 for the default */
    int m_bins = 0;

    protected Attribute(String name, String source, String expression,
                        String conditionColumn, boolean numeric)
    {
      m_name = name;
      m_source = source;
      m_expression = expression;
      m_conditionColumn = conditionColumn;
      m_numeric = numeric;
    }

    public String toString()
    {
      return m_name;
    }
  }

  protected BaseHistogramPanel(Graph graph)
  {
    m_graph = graph;
  }

  /**
   * @return true if the user cancelled reading the values
   */
  public boolean isUserCancelled()
  {
    return m_userCancelled;
  }

  /**
   * @return the quoted name of a column
   */
  protected static String quote(String name)
  {
    return "\"" + name + "\"";
  }

  /**
   * @return the rows selected in the table, all rows when none is selected
   */
  protected static int[] selectedRows(SpreadTable table, int rowCount)
  {
    TwoDSelection selection = table.getSelection();
    Range[] ranges = selection == null ? null : selection.getRowSelection().getRanges();
    Vector rows = new Vector();
    for (int i = 0; ranges != null && i < ranges.length; i++)
      for (int row = ranges[i].getLowerLimit(); row <= ranges[i].getUpperLimit(); row++)
        rows.add(Integer.valueOf(row));
    if (rows.isEmpty())
      for (int row = 0; row < rowCount; row++)
        rows.add(Integer.valueOf(row));
    int[] result = new int[rows.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = ((Integer) rows.get(i)).intValue();
    return result;
  }

  /**
   * Counts the values of the attributes and lays out the panel.
   * @param sharedRange number bins span the values of all the attributes
   * @param conditionValues per attribute, the value its condition column must hold
   */
  protected void showHistograms(Component parent, final Connection conn,
                                final Vector attributes, final Vector conditionValues,
                                final boolean sharedRange)
    throws Exception
  {
    LongRunningProcess counting = new LongRunningProcess()
    {
      public void run()
      {
        try
        {
          count(conn, attributes, conditionValues, sharedRange);
        }
        catch (Exception ex)
        {
          setException(ex);
        }
      }
    };
    ProgressBar progress = new ProgressBar(parent, ResourceUtilities.getUILabel("HISTOGRAM_CALCULATION_DIALOG_TITLE"),
                                           counting, true);
    counting.setProgressBar(progress);
    progress.start(ResourceUtilities.getUILabel("HISTOGRAM_CALCULATION_DIALOG_DESC"), null);
    progress.waitUntilDone();
    m_userCancelled = progress.hasUserCancelled();
    if (counting.getException() != null)
      throw counting.getException();
    if (m_userCancelled)
      return;
    for (int i = 0; i < attributes.size(); i++)
    {
      m_histograms.add(attributes.get(i));
      m_attributes.addItem(attributes.get(i));
    }
    m_graph.setGraphType(17);
    m_graph.getO1Title().setText(ResourceUtilities.getUILabel("HISTOGRAM_BIN_X_TITLE"));
    m_graph.getY1Title().setText(ResourceUtilities.getUILabel("HISTOGRAM_BIN_Y_TITLE"));
    m_attributes.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showHistogram((Attribute) m_attributes.getSelectedItem());
      }
    });
    addComponent(new JLabel(ResourceUtilities.getUILabel("HISTOGRAM_BIN_TITLE")), COL1_LABEL, 0, 0);
    addFilledComponent(m_attributes, COL_VALUE, 0, 1);
    addFilledComponent(m_graph, COL1_CONTROL, 1, 0, 2, 1, 1);
    if (!m_histograms.isEmpty())
      showHistogram((Attribute) m_histograms.get(0));
  }

  private void showHistogram(Attribute attribute)
  {
    List data = new ArrayList();
    for (int i = 0; i < attribute.m_labels.size(); i++)
      data.add(new Object[] { attribute.m_labels.get(i), attribute.m_name, attribute.m_counts.get(i) });
    m_graph.setTabularData(data);
    m_graph.getTitle().setText(attribute.m_name);
  }

  private static void count(Connection conn, Vector attributes, Vector conditionValues,
                            boolean sharedRange)
    throws Exception
  {
    Vector values = new Vector();
    double min = Double.POSITIVE_INFINITY;
    double max = Double.NEGATIVE_INFINITY;
    for (int i = 0; i < attributes.size(); i++)
    {
      Attribute attribute = (Attribute) attributes.get(i);
      List list = read(conn, attribute, conditionValues == null ? null : (String) conditionValues.get(i));
      values.add(list);
      for (Iterator it = list.iterator(); attribute.m_numeric && it.hasNext(); )
      {
        Object value = it.next();
        if (value != null)
        {
          min = Math.min(min, ((Double) value).doubleValue());
          max = Math.max(max, ((Double) value).doubleValue());
        }
      }
    }
    for (int i = 0; i < attributes.size(); i++)
    {
      Attribute attribute = (Attribute) attributes.get(i);
      List list = (List) values.get(i);
      if (attribute.m_numeric)
        countNumbers(attribute, list, sharedRange ? min : Double.NaN, sharedRange ? max : Double.NaN);
      else
        countCategories(attribute, list);
    }
  }

  private static List read(Connection conn, Attribute attribute, String conditionValue)
    throws Exception
  {
    String sql = "SELECT " + attribute.m_expression + " FROM " + attribute.m_source;
    if (attribute.m_conditionColumn != null)
      sql += " WHERE " + attribute.m_conditionColumn + " = ?";
    List list = new ArrayList();
    PreparedStatement stmt = conn.prepareStatement(sql);
    try
    {
      if (attribute.m_conditionColumn != null)
        stmt.setString(1, conditionValue);
      ResultSet rs = stmt.executeQuery();
      while (rs.next())
      {
        if (attribute.m_numeric)
        {
          double value = rs.getDouble(1);
          list.add(rs.wasNull() ? null : Double.valueOf(value));
        }
        else
          list.add(rs.getString(1));
      }
    }
    finally
    {
      stmt.close();
    }
    return list;
  }

  /**
   * Equal width bins between min and max (those of the attribute when NaN).
   */
  private static void countNumbers(Attribute attribute, List values, double min, double max)
  {
    int nulls = 0;
    if (Double.isNaN(min))
    {
      min = Double.POSITIVE_INFINITY;
      max = Double.NEGATIVE_INFINITY;
      for (Iterator it = values.iterator(); it.hasNext(); )
      {
        Double value = (Double) it.next();
        if (value != null)
        {
          min = Math.min(min, value.doubleValue());
          max = Math.max(max, value.doubleValue());
        }
      }
    }
    int bins = (attribute.m_bins > 0) ? attribute.m_bins : NUMBER_OF_BINS;
    int[] counts = new int[bins];
    double width = (max - min) / bins;
    for (Iterator it = values.iterator(); it.hasNext(); )
    {
      Double value = (Double) it.next();
      if (value == null)
        nulls++;
      else
      {
        int bin = width > 0 ? (int) ((value.doubleValue() - min) / width) : 0;
        counts[Math.min(bin, bins - 1)]++;
      }
    }
    NumberFormat format = DM4JNumericFormat.getInstance();
    for (int bin = 0; bin < (width > 0 ? bins : 1) && min <= max; bin++)
    {
      attribute.m_labels.add(format.format(min + bin * width) + " - " + format.format(min + (bin + 1) * width));
      attribute.m_counts.add(Integer.valueOf(counts[bin]));
    }
    addNulls(attribute, nulls);
  }

  /**
   * The most frequent values, the others together as "Other".
   */
  private static void countCategories(Attribute attribute, List values)
  {
    final Map counts = new HashMap();
    int nulls = 0;
    for (Iterator it = values.iterator(); it.hasNext(); )
    {
      Object value = it.next();
      if (value == null)
        nulls++;
      else
      {
        Integer count = (Integer) counts.get(value);
        counts.put(value, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
      }
    }
    List categories = new ArrayList(counts.keySet());
    Collections.sort(categories, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return ((Integer) counts.get(b)).compareTo((Integer) counts.get(a));
      }
    });
    int other = 0;
    for (int i = 0; i < categories.size(); i++)
    {
      if (i < ((attribute.m_bins > 0) ? attribute.m_bins : MAX_CATEGORIES))
      {
        attribute.m_labels.add(categories.get(i));
        attribute.m_counts.add(counts.get(categories.get(i)));
      }
      else
        other += ((Integer) counts.get(categories.get(i))).intValue();
    }
    if (other > 0)
    {
      attribute.m_labels.add(ResourceUtilities.getUILabel("HISTOGRAM_OTHER"));
      attribute.m_counts.add(Integer.valueOf(other));
    }
    addNulls(attribute, nulls);
  }

  private static void addNulls(Attribute attribute, int nulls)
  {
    if (nulls > 0)
    {
      attribute.m_labels.add(ResourceUtilities.getUILabel("HISTOGRAM_NULL_VALUE"));
      attribute.m_counts.add(Integer.valueOf(nulls));
    }
  }
}
