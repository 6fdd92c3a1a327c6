/*
 * Panel that lists the tables used by the build activity chosen in an earlier wizard step, each
 * paired with a related table, in a sortable table view. jbInit creates the view with an empty
 * model. loadDefaultValues runs on each init or reinit and replaces that model with a freshly
 * filled one. It reads the tables from the ChooseBuildActivityState registered under
 * ActivityStepType.ACTIVITY_STEP. Each new model is passed to ApplyDataSourceState through
 * setDataSource.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.Insets;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.wizard.state.ApplyDataSourceState;
import oracle.dmt.dm4j.activity.wizard.state.ChooseBuildActivityState;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;
import oracle.dmt.dm4j.wizard.steps.commonsteps.TableSorter;

public class ApplyDataSourcePanel extends DM4JStep
{
  private ApplyDataSourceState m_state;
  private String    m_panelDescriptionResourceKey;
  private JLabel    mlblStepDescription  = new JLabel();
  private ApplySourceTable          _table;
  private ApplySourceTableModel     _model;
  private JScrollPane  _tableScroller  = new JScrollPane();
  private ProgressBar  _progress       = null;

  private JLabel lblFiller = new JLabel();

  public ApplyDataSourcePanel(ApplyDataSourceState state,
                              String panelDescriptionResourceKey) throws Exception
  {
    super(state);
    try
    {
      m_state = state;
      m_panelDescriptionResourceKey = panelDescriptionResourceKey;
      jbInit();
    }
    catch(Exception e)
    {
      throw e;
    }
  }

  private void jbInit() throws Exception
  {
    int iGridYCurrent = 0;

    _model = new ApplySourceTableModel();
    // The table views the sorter and the sorter wraps the model, so row order can change without
    // reordering the model; the header is linked to the sorter below.
    TableSorter sorter = new TableSorter(_model);

    _table        = new ApplySourceTable(sorter);
    sorter.setTableHeader(_table.getTableHeader());
    m_state.setDataSource(_model);

    // The resource text is wrapped in HTML before being set on the plain JLabel, so the label
    // renders it as HTML.
    String strippedString = DM4JResourceUtilities.
      wrapInHTML(DM4JResourceUtilities.getActivityUIString(m_panelDescriptionResourceKey));

    mlblStepDescription.setText(strippedString);

    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC,
                       iGridYCurrent++, 0, 2, 1, 1);

    _tableScroller.getViewport().add(_table);
    addFilledComponent(_tableScroller,
                       new Insets(1,1,1,1),
                       iGridYCurrent++, 1, 2, 20, 1);
  }

  public void init() throws Exception
  {
    loadDefaultValues();
  }
  public void reinit() throws Exception
  {
    init();
  }
  private void loadDefaultValues()
  {
    WizardState wizardState = this.getparentWizardState();
    // A fresh model is built on each call, so re-entering the step rebuilds the rows instead of
    // adding duplicates.
    _model        = new ApplySourceTableModel();
    TableSorter sorter = new TableSorter(_model);

    _table.setModel( sorter );

    sorter.setTableHeader(_table.getTableHeader());
    m_state.setDataSource(_model);

    // The cast requires the activity step to be registered with a ChooseBuildActivityState; any
    // other type there throws ClassCastException.
    ChooseBuildActivityState buildActivityState = (ChooseBuildActivityState)(wizardState.getStep(ActivityStepType.ACTIVITY_STEP));

    AbstractActivity buildActivity = buildActivityState.getBuildActivity();
    // A LinkedHashSet keeps the build activity's table order, so rows are added in that order
    // before any sorting.
    LinkedHashSet tables = buildActivity.getTables();

    Vector v = new Vector();

    for(Iterator it=tables.iterator(); it.hasNext();)
    {
      Table table = (Table)it.next();
      // Each source table is paired with a new Table built from it, and the pair becomes one row
      // descriptor.
      Table relatedTable = new Table(table, false);
      RelatedApplyTableDescriptor tblDes = new RelatedApplyTableDescriptor(table, relatedTable);
      v.add(tblDes);
    }

    _model.addTables(v);
    // Passes the same model object set earlier again, now that it holds the rows.
    m_state.setDataSource(_model);
  }
}
