/*
 * Defines fixed error constants for file-import settings, each holding its own field name as text,
 * so a caller can test an error with == against a constant and show its name through toString.
 */
package oracle.dmt.dm4j.wizard.validation.transformsteps;

import oracle.dmt.dm4j.wizard.validation.StateErrorType;

/**
 * Closed set of file-import setting errors. The private constructor keeps these constants as
 * the only instances.
 */
public class FileImportSettingsStateError extends StateErrorType {
  
  private final String name;

  public static final FileImportSettingsStateError FILEIMPORT_INVALID_CONTROL_M =
      new FileImportSettingsStateError("FILEIMPORT_INVALID_CONTROL_M");

  public static final FileImportSettingsStateError FILEIMPORT_INVALID_ENCLOSURE =
      new FileImportSettingsStateError("FILEIMPORT_INVALID_ENCLOSURE");

  public static final FileImportSettingsStateError FILEIMPORT_INVALID_COLUMN_COUNT =
      new FileImportSettingsStateError("FILEIMPORT_INVALID_COLUMN_COUNT");

  public static final FileImportSettingsStateError FILEIMPORT_INVALID_COLUMN_NAME =
      new FileImportSettingsStateError("FILEIMPORT_INVALID_COLUMN_NAME");

  /**
   * Only the four initializers above call this, each passing its own field name, so a constant's
   * text always matches its field name.
   */
  private FileImportSettingsStateError(String name) {
    super();
    this.name = name;
  }

  /**
   * Returns the constant's name text.
   */
  public String toString() { 
    return this.name; 
  }

}
