/*
 * Builds the variation filter wizard for multi-record data: choose the data, name the result, pick
 * the attributes, set the criteria, and finish. The constructor passes its image and resource keys
 * to TransformWizard, then calls start. addPages lists the pages in display order, using each step
 * type once.
 */
package oracle.dmt.dm4j.wizard.transforms;

import oracle.dmt.dm4j.wizard.state.commonsteps.MultiRecordCaseData;
import oracle.dmt.dm4j.wizard.state.transforms.FilterTxnState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FilterTxnAttributesState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FilterTxnSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.TableViewNameState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FilterTxnAttributesPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FilterTxnSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformDataPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.ViewNamePage;

/**
 * The variation filter wizard: data, name (table or view), attributes, criteria.
 */
public class FilterTxnWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_filter.gif";

  public FilterTxnWizard(FilterTxnState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "FILTER_XNL_WIZARD_NAME", "WELCOME_FILTER_XNL",
          "WELCOME_FILTER_XNL_CLOSER");
    start(displayUI);
  }

  /**
   * The activity flag is not read, so the pages are the same for every caller.
   */
  protected void addPages(boolean activity) throws Exception
  {
    // MultiRecordCaseData is the data state here, as in the binning wizard, rather than the plain
    // DataState.
    addPage(new TransformDataPage(m_state, StepType.DATA_STEP,
                                  new MultiRecordCaseData(m_state, "DATA_STEP_NAME", StepType.DATA_STEP),
                                  "MRC_DATA_TRANSFORM_STEP_DESCRIPTION"));
    // TableViewNameState replaces the default name state of ViewNamePage for this wizard's result.
    addPage(new ViewNamePage(m_state, StepType.NAME_STEP,
                             new TableViewNameState(m_state, "VIEW_NAME_STEP_NAME", StepType.NAME_STEP)));
    // The attributes come first under SETTING_STEP, then the criteria under SETTING_STEP_1. Each
    // panel works on the same state object as its page.
    FilterTxnAttributesState attributes =
      new FilterTxnAttributesState(m_state, "FILTER_XNL_ATTRLIST_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "FILTER_XNL_ATTRLIST_STEP_NAME", attributes,
                              new FilterTxnAttributesPanel(attributes), "dm4j_xform_filterxnl_attr_html"));
    FilterTxnSettingsState settings =
      new FilterTxnSettingsState(m_state, "FILTER_XNL_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP_1, "FILTER_XNL_SETTINGS_STEP_NAME", settings,
                              new FilterTxnSettingsPanel(settings), "dm4j_xform_filterxnl_html"));
    addPage(new FinishPage(m_state, StepType.FINISH_STEP));
  }
}
