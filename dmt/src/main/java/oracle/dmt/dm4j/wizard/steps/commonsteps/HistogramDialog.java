package oracle.dmt.dm4j.wizard.steps.commonsteps;

import java.awt.Dimension;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JDialog;

import oracle.bali.ewt.table.SpreadTable;
import oracle.dmt.dm4j.datasources.CDSNormalizeDataSource;
import oracle.dmt.dm4j.datasources.CDSStatsDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.datasources.TXColumn;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.dialogs.DialogUtilities;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.commonsteps.DataState;
import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dss.graph.Graph;
import oracle.dss.util.DefaultErrorHandler;

/**
 * Dialog with the histograms of attributes of a wizard: of the attributes
 * selected on a data usage page, of the normalized values of the attributes
 * of a normalization, or of the attributes selected in a statistics table.
 * In multiple record case data an attribute's values are the value column of
 * the rows that name it.
 */
public class HistogramDialog extends DM4JDialog
{
  private static final String HELP_TOPIC = "dm4j_histogram_html";

  /**
   * Histograms of the attributes selected in the table, read from the table
   * of the wizard's data step.
   */
  public HistogramDialog(JDialog parent, WizardState state, LDSDataSource model,
                         SpreadTable table, Graph graph)
    throws Exception
  {
    this(parent);
    DataState data = (DataState) state.getStep(StepType.DATA_STEP);
    MultiRecordCaseData mrc = data instanceof MultiRecordCaseData &&
      ((MultiRecordCaseData) data).isMultipleRecordCaseFormat() ? (MultiRecordCaseData) data : null;
    String source = BaseHistogramPanel.quote(data.getSelectedSchemaName()) + "." +
      BaseHistogramPanel.quote(data.getSelectedTableName());
    Vector attributes = new Vector();
    Vector names = new Vector();
    int[] rows = BaseHistogramPanel.selectedRows(table, model.getRowCount());
    for (int i = 0; i < rows.length; i++)
    {
      String name = model.getAttributeName(rows[i]);
      boolean numeric = "numerical".equals(model.getData(LDSDataSource.MINING_TYPE, rows[i]));
      if (mrc == null)
        attributes.add(new BaseHistogramPanel.Attribute(name, source, BaseHistogramPanel.quote(name),
                                                        null, numeric));
      else
        attributes.add(new BaseHistogramPanel.Attribute(name, source,
                                                        BaseHistogramPanel.quote(mrc.getValueMapping()),
                                                        BaseHistogramPanel.quote(mrc.getAttributeNameMapping()),
                                                        numeric));
      names.add(name);
    }
    show(graph, state.getConnection(), attributes, mrc == null ? null : names,
         mrc != null && mrc.isSingleMetric(), true);
  }

  /**
   * Histograms of the normalized values of the attributes (formulas, by
   * attribute), the chosen attribute first.
   * @param schema quoted schema of the (sampled) table
   * @param table quoted (sampled) table
   * @param attributeNameMapping column of the attribute names in multiple
   * record case data, empty otherwise
   * @param sequenceIDMapping column of the case ids in multiple record case data
   * @param singleMetric the values of all attributes share one scale
   */
  public HistogramDialog(DM4JWizardDialog parent, Connection conn, boolean modal,
                         String attributeName, String[] attributeNames, String[] formulas,
                         String schema, String table, String attributeNameMapping,
                         String valueMapping, String sequenceIDMapping, boolean singleMetric)
    throws Exception
  {
    this(parent);
    boolean mrc = attributeNameMapping != null && attributeNameMapping.length() > 0;
    Vector attributes = new Vector();
    Vector names = new Vector();
    for (int i = 0; i < attributeNames.length; i++)
    {
      BaseHistogramPanel.Attribute attribute =
        new BaseHistogramPanel.Attribute(attributeNames[i], schema + "." + table, formulas[i],
                                         mrc ? BaseHistogramPanel.quote(attributeNameMapping) : null, true);
      int index = attributeNames[i].equals(attributeName) ? 0 : attributes.size();
      attributes.add(index, attribute);
      names.add(index, attributeNames[i]);
    }
    show(new Graph(new DefaultErrorHandler()), conn, attributes, mrc ? names : null,
         mrc && singleMetric, modal);
  }

  /**
   * Histograms of the normalized values of the attributes of a complex data
   * structure: plain attributes from its case table, nested ones from the
   * table of their complex column.
   */
  public HistogramDialog(DM4JWizardDialog parent, Connection conn, boolean modal,
                         String attributeName, String[] attributeNames, String[] formulas,
                         ComplexDataStructure sampledCDS, CDSNormalizeDataSource model,
                         String attributeNameMapping, String valueMapping,
                         String sequenceIDMapping)
    throws Exception
  {
    this(parent);
    String caseTable = BaseHistogramPanel.quote(sampledCDS.getCaseSchema()) + "." +
      BaseHistogramPanel.quote(sampledCDS.getCaseTable());
    Vector attributes = new Vector();
    Vector names = new Vector();
    for (int i = 0; i < attributeNames.length; i++)
    {
      String complex = model.getComplexAttribute(i);
      TXColumn column = complex == null ? null : sampledCDS.getTXColumn(complex);
      BaseHistogramPanel.Attribute attribute = column == null ?
        new BaseHistogramPanel.Attribute(attributeNames[i], caseTable, formulas[i], null, true) :
        new BaseHistogramPanel.Attribute(attributeNames[i], column.getDataLocation(), formulas[i],
                                         BaseHistogramPanel.quote(column.getNameColumn()), true);
      int index = attributeNames[i].equals(attributeName) ? 0 : attributes.size();
      attributes.add(index, attribute);
      names.add(index, attributeNames[i]);
    }
    show(new Graph(new DefaultErrorHandler()), conn, attributes, names, false, modal);
  }

  /**
   * Histograms of the attributes selected in a statistics table, read from
   * the sampled data the statistics were computed on.
   */
  public HistogramDialog(JDialog parent, Connection conn, CDSStatsDataSource model,
                         SpreadTable table, String sampledDataLocation)
    throws Exception
  {
    this(parent);
    Vector attributes = new Vector();
    int[] rows = BaseHistogramPanel.selectedRows(table, model.getRowCount());
    for (int i = 0; i < rows.length; i++)
    {
      String name = model.getAttributeName(rows[i]);
      boolean numeric = "numerical".equals(model.getData(DiscretizeDataSource.COLUMN_NAMES.MTYPE, rows[i]));
      attributes.add(new BaseHistogramPanel.Attribute(name, sampledDataLocation,
                                                      BaseHistogramPanel.quote(name), null, numeric));
    }
    show(new Graph(new DefaultErrorHandler()), conn, attributes, null, false, true);
  }

  private HistogramDialog(JDialog parent)
  {
    super(parent, ResourceUtilities.getUILabel("HISTOGRAM_DIALOG_TITLE"), OK_BUTTON | HELP_BUTTON);
  }

  /**
   * Counts the values and shows them, unless the user cancelled the counting.
   */
  private void show(Graph graph, Connection conn, Vector attributes, Vector conditionValues,
                    boolean sharedRange, boolean modal)
    throws Exception
  {
    BaseHistogramPanel panel = new BaseHistogramPanel(graph);
    panel.showHistograms(this, conn, attributes, conditionValues, sharedRange);
    if (!panel.isUserCancelled())
      DialogUtilities.displayDialog(this, panel,
                                    new Dimension(BaseHistogramPanel.WIDTH, BaseHistogramPanel.HEIGHT),
                                    HELP_TOPIC, modal);
  }
}
