/*
 * Builds the wizard that loads a flat file into a database table: open the file, describe its
 * format, define the fields, name the destination table, and finish. Every step except the finish
 * is a generic TransformPage that pairs a step state with its panel and a help key. There is no
 * TransformDataPage or ViewNamePage. The step type keys appear in a different order than in the
 * other wizards: the file uses DATA_STEP, and the destination uses NAME_STEP even though it is the
 * fourth page.
 */
package oracle.dmt.dm4j.wizard.transforms;

import oracle.dmt.dm4j.wizard.state.commonsteps.OpenFileState;
import oracle.dmt.dm4j.wizard.state.transforms.FileImportState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportDestinationState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportSettingsState;
import oracle.dmt.dm4j.wizard.state.transformsteps.FileImportTableSettingsState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FileImportDestinationPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FileImportSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FileImportTableSettingsPanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.transformsteps.OpenFilePanel;
import oracle.dmt.dm4j.wizard.steps.transformsteps.TransformPage;

/**
 * The file import wizard: file, format, field definitions, destination table.
 */
public class FileImportWizard extends TransformWizard
{
  public static final String LEFT_IMAGE_OF_WIZARD = "transform_import.gif";

  public FileImportWizard(FileImportState state, boolean displayUI) throws Exception
  {
    super(state, LEFT_IMAGE_OF_WIZARD, "FILEIMPORT_TRANSFORM_WIZARD_NAME",
          "WELCOME_TRANSFORMATION_FILEIMPORT", "WELCOME_TRANSFORMATION_FILEIMPORT_CLOSER");
    start(displayUI);
  }

  /**
   * The activity flag is not read, so the same five pages are added every time.
   */
  protected void addPages(boolean activity) throws Exception
  {
    // The file step takes the DATA_STEP key that the other wizards use for their data source page.
    OpenFileState file = new OpenFileState(m_state, "OPEN_FILE_STEP_NAME", StepType.DATA_STEP);
    addPage(new TransformPage(m_state, StepType.DATA_STEP, "OPEN_FILE_STEP_NAME", file,
                              new OpenFilePanel(file), "dm4j_xform_import_file_html"));
    FileImportSettingsState format =
      new FileImportSettingsState(m_state, "FILEIMPORT_SETTINGS_STEP_NAME", StepType.SETTING_STEP);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP, "FILEIMPORT_SETTINGS_STEP_NAME", format,
                              new FileImportSettingsPanel(format), "dm4j_xform_import_format_html"));
    // The field definitions come after the format step, under SETTING_STEP_1.
    FileImportTableSettingsState fields =
      new FileImportTableSettingsState(m_state, "FILEIMPORT_TABLE_SETTINGS_STEP_NAME", StepType.SETTING_STEP_1);
    addPage(new TransformPage(m_state, StepType.SETTING_STEP_1, "FILEIMPORT_TABLE_SETTINGS_STEP_NAME", fields,
                              new FileImportTableSettingsPanel(fields), "dm4j_xform_import_fields_html"));
    // The destination is keyed NAME_STEP even though it comes after both settings pages.
    FileImportDestinationState destination =
      new FileImportDestinationState(m_state, "FILEIMPORT_DESTINATION_STEP_NAME", StepType.NAME_STEP);
    addPage(new TransformPage(m_state, StepType.NAME_STEP, "FILEIMPORT_DESTINATION_STEP_NAME", destination,
                              new FileImportDestinationPanel(destination), "dm4j_xform_import_dest_html"));
    // The finish page is given a file import description key.
    addPage(new FinishPage(m_state, StepType.FINISH_STEP, "FILEIMPORT_FINISH_STEP_DESCRIPTION"));
  }
}
