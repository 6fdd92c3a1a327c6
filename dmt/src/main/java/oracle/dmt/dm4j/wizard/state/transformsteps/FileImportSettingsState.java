package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.OpenFileState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.FileImportSettingsStateError;

/**
 * The FileImportSettingsState class is the Settings State class of the fileimport
 * Wizard. This class extends and overrides methods from the
 * WizardStepState class. It is used to retain the settings from the settings 
 * dialog of the table settings step. It 
 * also validates the file and the enclosure values to make sure all the 
 * data is correct for the fileimport. 
 * 
 */
public class FileImportSettingsState extends WizardStepState 
{ 
    static int END_OF_FILE = -1;
    static int RETURN = 10;
    static int CONTROL_M = 13; 

    // Setting dialog values
    private String m_fieldDelimiter = "";
    private String m_enclosure = "";
    private boolean m_hasColumnHeader = false;
    private boolean m_hasControlM = false;

    /**
     * Null until load or setFileImportAdvanceState is called.
     */
    FileImportAdvanceState m_advanceState;
    
   /**
    * FileImportSettingsState class -- constructor.
    * 
    * parentState -- The WizardStepState of the parent class
    * name -- The name of the instantiating Settings State class
    * type -- The type of this Settings State class 
    */   
    public FileImportSettingsState(WizardState parentState, String name, 
                                   StepType type)
    {
      super(parentState, name, type);
    }
    
  /**
   * validate -- validate() validates the file name  and the enclosure value 
   * This method first calls the helper methods to validate the file and then
   * the enclosure value. It then sets the status of the state to VALIDATED
   * or DIRTY.
   *
   * @param validations A vector of the collected validations
   *
   * @exception Exception 
   */
    public void validate(Vector validations)
             throws Exception
    {
       // The enclosure check runs only when the vector holds no errors at all. This includes
       // errors added by earlier steps, because validationsContainsErrors looks at the whole
       // vector.
       validateFile(validations);
       if (!ValidationUtil.validationsContainsErrors(validations))
       {
           validateEnclosure(validations);
       }
         
       //--- Set the state
       if (!ValidationUtil.validationsContainsErrors(validations))
       {
          // Any error in the vector, from this step or an earlier one, leaves the step DIRTY.
          this.setState(StepStateType.VALIDATED);
       }
       else 
       {
          this.setState(StepStateType.DIRTY);
       }
    }
    
  /**
   * validateEnclosure -- Validates the enclosure value is correct. It does 
   * this by reading the selected infile and makes sure that the first data
   * record begins with this enclosure value. 
   *
   * @param validations A Vector of the collected validations
   *
   * @exception                  
   */
    protected void validateEnclosure(Vector validations)
              throws Exception
    {
      String recordLine;
      BufferedReader file;
      
      try{

          OpenFileState dataStep = (OpenFileState)getparentWizardState().getStep(StepType.DATA_STEP);
          FileImportSettingsState settingStep = (FileImportSettingsState)getparentWizardState().getStep(StepType.SETTING_STEP);

          // The settings come from the step registered under SETTING_STEP. An empty enclosure, or
          // no file chosen in DATA_STEP, skips the check without adding a validation.
          String enclosure=settingStep.getEnclosure();
          //check if a field is enclosed by some string
          if (enclosure.length()>0)
          {           
             File infile = dataStep.getFile();

             if (infile != null)
             { 
               FileReader fr = new FileReader(infile);   
               file=new BufferedReader(fr);
               try
               {

               //If the first row is a column header then skip the first data line
               if (settingStep.getHasColumnHeader())
               {
                 // read the first line in the file (should be the column header)
                 recordLine=file.readLine();              
               }

               // With a header this is the second line of the file; otherwise it is the first.
               recordLine=file.readLine();              
               //If the first char in the first data row is not the selected
               // enclosure char.
               if (!recordLine.substring(0,1).equalsIgnoreCase(enclosure))
               {  
                   validations.add(new StateValidation(FileImportSettingsStateError.FILEIMPORT_INVALID_ENCLOSURE));
               }       
               }
               finally
               {
                 file.close();
               }
             }
          }          
      } // outer most try block
      catch (Exception e)
      {
          // The field is not enclosed
          validations.add(new StateValidation(FileImportSettingsStateError.FILEIMPORT_INVALID_ENCLOSURE));
      }
    }
    
  /**
   * validateFile -- Checks whether the first line of the infile ends with a
   * ^M character and records the result in the control M flag.
   *
   * @param validations A Vector of the collected validations
   *
   * @exception                  
   */
    protected void validateFile(Vector validations)
              throws Exception
    {

    int nextInt;
      
      try{
      
          OpenFileState dataStep = (OpenFileState)getparentWizardState().getStep(StepType.DATA_STEP);
          FileImportSettingsState settingStep = (FileImportSettingsState)getparentWizardState().getStep(StepType.SETTING_STEP);
      
          boolean hColumn=settingStep.getHasColumnHeader();
          
          File infile = dataStep.getFile();

          if (infile != null)
          {         
              String delimiter = settingStep.getFieldDelimiter();
              String enclosure = settingStep.getEnclosure();

              FileReader fr = new FileReader(infile);
              try
              {
              // Reader.read returns -1 at end of file, which matches END_OF_FILE. The loop stops
              // at the first CR or LF or at end of file, so only the first line is scanned.
              nextInt = fr.read();

              // Reset the control M flag
              m_hasControlM = false;
              // look for control M in the stream up to the first line end
              while (nextInt != END_OF_FILE)
              {
                  // A CR only sets the flag read through getHasControlM and adds no validation.
                  // Only an exception, such as a file that cannot be opened, adds
                  // FILEIMPORT_INVALID_CONTROL_M.
                  if (nextInt == CONTROL_M)
                  { 
                      // This character indicates that the table can not be Imported
                      m_hasControlM = true;            
                      nextInt = END_OF_FILE;
                  }
                  else if (nextInt == RETURN)
                  {
                    nextInt = END_OF_FILE;
                  }
                  else 
                    nextInt = fr.read();
              }
              }
              finally
              {
                fr.close();
              }
          }
     } // outer most try block
      catch (Exception e)
      {
          // The file is not formatted right
          validations.add(new StateValidation(FileImportSettingsStateError.FILEIMPORT_INVALID_CONTROL_M));
      }

    } 

  /**
   * refresh -- Reloads the default setting values.
   * 
   * @exception Exception
   */
    public void refresh() throws Exception
    {
      // refresh resets only the delimiter, enclosure and header flag. The Advanced State and the
      // control M flag are kept.
      loadDefaults();
    }

  /**
   * load -- runs loadDefaults, which loads the default setting values, and
   * creates the Advanced State.
   *
   * @exception Exception
   */
    public void load() throws Exception 
    {          
      // load also replaces the Advanced State with a fresh one, so earlier advanced settings are
      // lost.
      loadDefaults();

      // Setup Advanced State Values 
      m_advanceState = new FileImportAdvanceState();
    }

  /**
   * Sets the File Delimiter as a comma, the enclosure value as none and 
   * column header to false.
   */
    protected void loadDefaults()
    {
        // Setup default values
        m_fieldDelimiter=",";
        // An empty enclosure means fields are not enclosed. validateEnclosure then checks nothing,
        // and getReplacedString leaves tokens unchanged.
        m_enclosure="";
        m_hasColumnHeader = false;
    }
    
  /**
   * Setter method of the field delimiter field.
   */
  public void setFieldDelimiter(String fieldDelimiter)
  {
      m_fieldDelimiter=fieldDelimiter;
  }

  /**
   * Getter method of the field delimiter field.
   */
  public String getFieldDelimiter()
  {
      return m_fieldDelimiter;
  }

  /**
   * Setter method of the Enclosure field.
   */
  public void setEnclosure(String enclosure)
  {
      m_enclosure=enclosure;
  }

  /**
   * Getter method of the Enclosure field.
   */
  public String getEnclosure()
  {
      return m_enclosure;
  }

  /**
   * Setter method of the Has column header field. This is a boolean which 
   * is set to true if the first line in the document is a column header. 
   */
  public void setHasColumnHeader(boolean hasColumnHeader)
  {
      m_hasColumnHeader=hasColumnHeader;
  }

  /**
   * Getter method of the Has column header field. 
   */
  public boolean getHasColumnHeader()
  {
      return m_hasColumnHeader;
  }

  /**
   * Returns whether a ^M character was found when the file was validated.
   */
  public boolean getHasControlM()
  {
      return m_hasControlM;
  }

  /**
   * Setter method for the Advanced State object
   */
  public void setFileImportAdvanceState(FileImportAdvanceState advanceState)
  {
      this.m_advanceState = advanceState;
  }

  /**
   * Getter method for the Advanced State object
   */
  public FileImportAdvanceState getFileImportAdvanceState()
  {
      return m_advanceState;
  }

}
