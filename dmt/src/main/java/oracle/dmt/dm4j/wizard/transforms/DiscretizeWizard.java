/*
 * Builds the binning wizard and can also run it without pages for an activity. In interactive use,
 * addPages adds data, view name, data usage, numerical bin, categorical bin and finish pages. For
 * an activity, the data and name states are filled from the activity instead of getting pages.
 * addSteps registers the same steps directly on the shared DiscretizeState, checking as it goes.
 * It bins the numerical attributes from the activity's step options through
 * binNumericalAttributes. cleanUp later finds the data usage step by its step type and releases
 * the numeric and categoric models it holds.
 */
package oracle.dmt.dm4j.wizard.transforms;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.steps.DiscretizationStepOptions;
import oracle.dmt.dm4j.datasources.DiscretizeDataSource;
import oracle.dmt.dm4j.datasources.DiscretizeEqualWidthArray;
import oracle.dmt.dm4j.datasources.DiscretizePredefinedCategoricTreatment;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.odm.binning.BinningType;

import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.state.transforms.DiscretizeState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CDSCategoricalDiscretizationSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.CategoricalDiscretizationSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationDataUsageState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.DiscretizationViewNameState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FinishState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.DiscretizationDataUsagePanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.DiscretizeSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The discretize (binning) wizard: data, view name, mining types, bins of
 * the numerical and of the categorical attributes.
 */
public class DiscretizeWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_discretize.gif";

  public DiscretizeWizard(DiscretizeState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "DISCRETIZE_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_DISCRETIZE", "WELCOME_TRANSFORMATION_CLOSER");
    start(displayUI);
  }

  protected void addPages(boolean activity) throws Exception
  {
    // With an activity, the data and view name come from the activity, so no page is added for
    // them. The remaining four pages are added in both cases.
    if (activity)
    {
      fillActivityDataState(new MultiRecordCaseData(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
      fillActivityNameState(new DiscretizationViewNameState(m_state, "VIEW_NAME_STEP_NAME",
                                                            StepType.NAME_STEP));
    }
    else
    {
      addPage(new TransformDataPage(m_state, StepType.DATA_STEP,
                                    new MultiRecordCaseData(m_state, "DATA_STEP_NAME", StepType.DATA_STEP),
                                    "MRC_DATA_TRANSFORM_STEP_DESCRIPTION"));
      addPage(new ViewNamePage(m_state, StepType.NAME_STEP,
                               new DiscretizationViewNameState(m_state, "VIEW_NAME_STEP_NAME",
                                                               StepType.NAME_STEP)));
    }
    // The data usage step owns the numeric and categoric models that addSteps and cleanUp read.
    // The two bin pages follow it as SETTING_STEP_1 and SETTING_STEP_2.
    DiscretizationDataUsageState usage =
      new DiscretizationDataUsageState(m_state, "DISCRETIZE_DATA_USAGE_TITLE", StepType.DATA_USAGE_STEP);
    addPage(new TransformPage(m_state, StepType.DATA_USAGE_STEP, "DISCRETIZE_DATA_USAGE_TITLE", usage,
                              new DiscretizationDataUsagePanel(usage), "dm4j_xform_bin_usage_html"));
    DiscretizationSettingsState numeric =
      new DiscretizationSettingsState(m_state, "DISCRETIZE_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    // The boolean given to DiscretizeSettingsPanel is true for this numerical page and false for
    // the categorical page below.
    addPage(new TransformPage(m_state, StepType.SETTING_STEP_1, "DISCRETIZE_SETTINGS_STEP_NAME", numeric,
                              new DiscretizeSettingsPanel(numeric, true), "dm4j_xform_bin_num_html"));
    CategoricalDiscretizationSettingsState categoric = createCategoricSettings();
    addPage(new TransformPage(m_state, StepType.SETTING_STEP_2, "DISCRETIZE_CATEGORICAL_SETTINGS_STEP_NAME",
                              categoric, new DiscretizeSettingsPanel(categoric, false),
                              "dm4j_xform_bin_cat_html"));
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }

  /**
   * @return the categorical step: the view of an activity's data structure
   * also makes the binned tables of its nested sources
   */
  private CategoricalDiscretizationSettingsState createCategoricSettings()
  {
    if (isActivity())
      return new CDSCategoricalDiscretizationSettingsState(m_state,
        "DISCRETIZE_CATEGORICAL_SETTINGS_STEP_NAME", StepType.SETTING_STEP_2);
    return new CategoricalDiscretizationSettingsState(m_state,
      "DISCRETIZE_CATEGORICAL_SETTINGS_STEP_NAME", StepType.SETTING_STEP_2);
  }

  /**
   * The bins are those of the step options of the activity.
   */
  protected boolean addSteps(Vector validations) throws Exception
  {
    // Mirrors addPages for an activity, but each state is registered with addStep instead of being
    // wrapped in a page, so every step is built and checked without user input.
    fillActivityDataState(new MultiRecordCaseData(m_state, "DATA_STEP_NAME", StepType.DATA_STEP));
    fillActivityNameState(new DiscretizationViewNameState(m_state, "VIEW_NAME_STEP_NAME",
                                                          StepType.NAME_STEP));
    DiscretizationDataUsageState usage =
      new DiscretizationDataUsageState(m_state, "DISCRETIZE_DATA_USAGE_TITLE", StepType.DATA_USAGE_STEP);
    // The step is registered before load, so cleanUp can find it through getStep even if a check
    // below returns false.
    m_state.addStep(StepType.DATA_USAGE_STEP, usage);
    usage.load();
    // Both checks share the validations vector. A false postValidate ends the run with false
    // before any binning is done.
    usage.validate(validations);
    if (!usage.postValidate(validations))
      return false;
    // The browser context options must be DiscretizationStepOptions; otherwise the cast throws
    // ClassCastException before any row is binned.
    binNumericalAttributes(usage.getNumericModel(),
                           (DiscretizationStepOptions) m_state.getBrowserContext().getOptions());
    // The categorical attributes get the predefined treatment for the activity's type.
    new DiscretizePredefinedCategoricTreatment(usage.getCategoricModel())
      .processAttributes(m_state.getBrowserContext().getActivity().getType());
    m_state.addStep(StepType.SETTING_STEP_1,
                    new DiscretizationSettingsState(m_state, "DISCRETIZE_SETTINGS_STEP_NAME",
                                                    StepType.SETTING_STEP_1));
    // The CDS variant is used unconditionally here, matching what createCategoricSettings returns
    // for an activity. A false autoRunpostValidate stops the run before the finish step is added.
    CDSCategoricalDiscretizationSettingsState categoric =
      new CDSCategoricalDiscretizationSettingsState(m_state, "DISCRETIZE_CATEGORICAL_SETTINGS_STEP_NAME",
                                                    StepType.SETTING_STEP_2);
    m_state.addStep(StepType.SETTING_STEP_2, categoric);
    if (!categoric.autoRunpostValidate(validations))
      return false;
    m_state.addStep(StepType.FINISH_STEP, new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP));
    return true;
  }

  /**
   * Bins the numerical attributes as the step options say: quantile bins, equal width bins, or
   * none, with the number of bins of the options.
   */
  static void binNumericalAttributes(DiscretizeDataSource model, DiscretizationStepOptions options)
    throws Exception
  {
    String treatment = options.getNumericalDiscretizeTreatment();
    // The treatment is stored as localized label text, so it is matched against the same resource
    // labels. A value that matches neither label leaves every row unbinned.
    boolean quantile = ResourceUtilities.getUILabel("QUANTILE_BINNING_STRATEGY_DIALOG_DESCRIPTION").equals(treatment);
    boolean equalWidth =
      ResourceUtilities.getUILabel("EQUAL_WIDTH_BINNING_STRATEGY_DIALOG_DESCRIPTION").equals(treatment);
    int bins = options.getNumericalBinNumber();
    Hashtable namesRows = new Hashtable();
    // rows ends up holding every index from 0 to n-1, for example {0, 1, 2} for three attributes.
    // It is passed whole to getViewDefinition.
    int[] rows = new int[model.getRowCount()];
    // The connection is closed in the finally block, whether binning succeeds or throws.
    Connection conn = DM4JConnectionManager.getDbConnection();
    try
    {
      for (int row = 0; row < rows.length; row++)
      {
        rows[row] = row;
        if (quantile)
        {
          // Quantile bounds are computed for one attribute at a time over the open connection. A
          // null result leaves that row unmarked.
          Vector bounds = model.getQtileBounds(conn, row, bins, null);
          if (bounds != null)
          {
            model.setBinBounds(row, bounds);
            // The bin count recorded is bounds.size(), not the requested number of bins.
            model.markAttributeBinned(row, BinningType.QTILE, bounds.size());
          }
        }
        else if (equalWidth)
        {
          model.markAttributeBinned(row, BinningType.EQ_WIDTH, bins);
          model.setNumberOfBins(row, bins);
          // Equal width rows are only marked here and indexed by attribute name. Their bounds are
          // computed together after the loop.
          namesRows.put(model.getAttributeName(row), new Integer(row));
        }
        else
          model.markAttributeUnBinned(row);
      }
      if (equalWidth)
      {
        // run is called directly, so the equal width work happens on the calling thread. Any
        // exception it stored is rethrown here, and the finally block still closes the connection.
        DiscretizeEqualWidthArray binning = new DiscretizeEqualWidthArray(model, namesRows, bins);
        binning.run();
        if (binning.getException() != null)
          throw binning.getException();
      }
      else
        model.getViewDefinition(conn, rows, true);
    }
    finally
    {
      conn.close();
    }
  }

  /**
   * Acts only when the data usage step was registered and its numeric model exists. In that case,
   * both the numeric and categoric models get finishCleanUp.
   */
  protected void cleanUp()
  {
    DiscretizationDataUsageState usage =
      (DiscretizationDataUsageState) m_state.getStep(StepType.DATA_USAGE_STEP);
    if (usage != null && usage.getNumericModel() != null)
    {
      usage.getNumericModel().finishCleanUp();
      usage.getCategoricModel().finishCleanUp();
    }
  }
}
