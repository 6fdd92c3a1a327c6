package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.WizardState;
import oracle.dmt.dm4j.wizard.state.WizardStepState;
import oracle.dmt.dm4j.wizard.state.commonsteps.OpenFileState;
import oracle.dmt.dm4j.wizard.steps.StepType;
import oracle.dmt.dm4j.wizard.steps.transformsteps.FileImportTableSettingsPanel;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.transformsteps.NameStateError;

/**
 * This class is the WizardState class for the File Import Table Settings
 * Step.  This class is a subclass of WizardStepState.
 *
 *
 */
public class FileImportTableSettingsState extends WizardStepState
{  
   //---FIELD TYPES
  public final String VARCHAR2="VARCHAR2(SIZE)";
  public final String NVARCHAR2="NVARCHAR2(SIZE)";
  public final String CHAR="CHAR(SIZE)";
  public final String NCHAR="NCHAR(SIZE)";
  public final String RAW="RAW(SIZE)";
  public final String NUMBER="NUMBER(PRECISION,SCALE)";
  public final String VARCHAR2_SIZE="100";
  public final String NVARCHAR2_SIZE="100";
  public final String CHAR_SIZE="1";
  public final String NCHAR_SIZE="1";
  public final String RAW_SIZE="500";
  public final String NUMBER_SIZE="10,2";

  public final String NO_SIZE="N/A";
  public final String DATE="DATE";
  public final String DATE_FORMAT="DD/MM/YYYY";
  public final String LONG="LONG";
  public final String LONG_RAW="LONG RAW";
  public final String ROWID="ROWID";
  public final String CLOB ="CLOB";
  public final String NCLOB="NCLOB";
  public final String BLOB="BLOB";
  public final String BFILE="BFILE";

  /**
   * Columns detected as numeric get this bare NUMBER type with NO_SIZE.
   */
  public final String NUMBER_NO_SIZE="NUMBER";
  
  //---DEFAULT VALUES
  public final String DEFAULT_NAME="NAME";
  /**
   * DEFAULT_TYPE is the same String object as VARCHAR2. The reference test in loadDefaults depends
   * on this.
   */
  public final String DEFAULT_TYPE=VARCHAR2;
  public final String DEFAULT_SIZE=VARCHAR2_SIZE;

  //---INSTANCE DATA
  private String[] m_fieldNames;
  private String[] m_fieldDataTypes;
  private String[] m_fieldSizes;
  private String[] m_fieldNullIfs;

  private FileImportTableSettingsPanel m_panel;

  /**
   * TableSettingsState class -- constructor.
   *
   */
  public FileImportTableSettingsState(WizardState parentState,String name,StepType type)
  {
    super(parentState,name,type);
  } 
    
  /**
   * validate() builds a Vector of StateValidations and validates the field
   * names of the Table Settings Step against the Oracle naming rules, then
   * sets the state to VALIDATED or DIRTY.
   * @exception Exception on lookup failure.
   */
  public void validate(Vector validations)
    throws Exception
  {
    // only validate if the validations does not contain errors already
    if (!ValidationUtil.validationsContainsErrors(validations))
    {     
      validateFieldName(validations);
    }
    if (!ValidationUtil.validationsContainsErrors(validations))
    {
        this.setState(StepStateType.VALIDATED);
    }
    else
    {
        this.setState(StepStateType.DIRTY);
    }
  }
  
  /**
   * validateFieldName method validates the fieldName.
   *
   */
   private void validateFieldName(Vector validations)
    throws Exception
  {
    
      // m_fieldNames must already be set by loadDefaults or setFieldNames; it is null until then.
      for (int i = 0; i < m_fieldNames.length; i++)
      {
          // Initialize some variables.
          String fieldName = "";
          String fieldListName = "";
          String fieldSubStringName = "";
          String tmpFieldName = "";

          // Take the first and final characters of the nameField,
          // because these characters are the delimiters of the field.
          tmpFieldName = new String(m_fieldNames[i]);
          int tmpLen = tmpFieldName.length();
          // Each name must start and end with a double quote, as loadDefaults builds them. An
          // empty name skips this check and is reported below as a required field.
          if (tmpLen > 0)
          {
             fieldListName =
                  tmpFieldName.substring(0,1);
             fieldSubStringName =
                  tmpFieldName.substring(tmpLen - 1,tmpLen);

             // Determine if the nameField has the right delimiter.
             if ((!fieldListName.equalsIgnoreCase("\"") |
                !fieldSubStringName.equalsIgnoreCase("\"")))
             {
                 // Throw a state error.
                 String exceptionMessage =
                         ResourceUtilities.getstateExceptionMessage(
                         "COLUMN_NAME_NOT_DOUBLE_QUOTED");
                 String[] exceptionValues = {tmpFieldName};
                 validations.add(
                         new StateValidation(
                         NameStateError.COLUMN_NAME_NOT_DOUBLE_QUOTED,
                         exceptionMessage, exceptionValues));
             }
          }
          
          // This looks at the whole vector, so after the first error of any kind the remaining
          // names are only checked for quoting.
          if (!ValidationUtil.validationsContainsErrors(validations))
          {


              // Strip off the delimiters only if a string exists.
              if (m_fieldNames[i].length() > 0)
              {
                  // Strips the surrounding quotes, so "AGE" in quotes becomes AGE.
                  fieldName = new String(m_fieldNames[i].substring(1,
                                                  m_fieldNames[i].length() - 1));
              }

              // Get the value from the nameField.
              // If the length of the name is zero then fire an error.
              if (fieldName.length() == 0)
              {
                   // Throw a state error.
                   String exceptionMessage =
                           ResourceUtilities.getstateExceptionMessage(
                             "REQUIRED_FIELD");
                   String[] exceptionValues = {fieldName};
                   validations.add(
                           new StateValidation(
                             NameStateError.VIEW_NAME_EMPTY,
                           exceptionMessage, exceptionValues));
              }

              // The 30-character limit and the byte-length check below are separate tests, and a
              // name can fail either one.
              if (!ValidationUtil.checkStringLength(fieldName, 30))
              {
                   // Throw a state error.
                   String exceptionMessage =
                           ResourceUtilities.getstateExceptionMessage(
                             "MAXIMUM_LENGTH_EXCEEDED");
                   String[] exceptionValues = {fieldName,
                           Integer.toString(30)};
                   validations.add(
                           new StateValidation(
                             NameStateError.VIEW_NAME_EXCEEDS_MAXIMUM_LENGTH,
                           exceptionMessage, exceptionValues));
              }

              if (ValidationUtil.isGreater32BytesInDB(fieldName, this.getparentWizardState().getConnection()))
              {
                   // Throw a state error.
                  String exceptionMessage =
                           ResourceUtilities.getstateExceptionMessage(
                             "GREATER_THAN_30BYTES");
                   String[] exceptionValues = {fieldName};
                   validations.add(
                           new StateValidation(
                             NameStateError.VIEW_NAME_GREATER_30BYTES,
                           exceptionMessage, exceptionValues));
              }

   
              if (ValidationUtil.containsDoubleQuote(fieldName))
              {
                   // Throw a state error.
                  String exceptionMessage =
                           ResourceUtilities.getstateExceptionMessage(
                             "CONTAINS_DOUBLE_QUOTES");
                   String[] exceptionValues = {fieldName};
                   validations.add(
                           new StateValidation(
                             NameStateError.VIEW_NAME_CONTAINS_DOUBLE_QUOTES,
                           exceptionMessage, exceptionValues));
              }


              if (ValidationUtil.isEqualToROWID(fieldName))
              {
                   // Throw a state error.
                  String exceptionMessage =
                           ResourceUtilities.getstateExceptionMessage(
                             "EQUALS_ROWID");
                   String[] exceptionValues = {fieldName};
                   validations.add(
                           new StateValidation(
                             NameStateError.VIEW_NAME_EQUALS_ROWID,
                           exceptionMessage, exceptionValues));
              }

              String m_user=DM4JConnectionManager.getUser();
              m_user=m_user.toUpperCase();
              if(!ValidationUtil.isTableNameUnique(fieldName, this.getparentWizardState().getConnection())) 
              {
                   // Throw a state error.
                   validations.add(
                           new StateValidation(NameStateError.VIEW_NAME_DUPLICATE));
              }
          }
      }
    }

    /**
     * refresh method -- reloads the defaults of the state.
     * @exception Exception on lookup failure.
     */
    public void refresh()
      throws Exception
    {
        // refresh and load both reread the file and replace any names, types and sizes set through
        // the setters, unless the read fails.
        loadDefaults();
    }
    
    /**
     * load reads the original file, analyzes it and generates meaningful defaults
     */
    public void load()
      throws Exception
    {
        loadDefaults();
    }

    public static String getReplacedString(String in, String oldStr, 
                                           String newStr)
      throws Exception
    {
        // Delegates to the char[] overload, which appends the replacement as characters.
        return getReplacedString(in, oldStr, newStr.toCharArray());        
    }  
    
    public static String getReplacedString(String in, String oldStr, 
                                           char[] newStr)
      throws Exception
    {
        // Replaces every non-overlapping occurrence from left to right, so "a--b--c" with "--" and
        // "+" gives "a+b+c". An empty oldStr returns the input unchanged.
        int k = in.indexOf(oldStr);
        int j = 0;
        int i;
        StringBuffer out = new StringBuffer();
        if (oldStr.length() > 0) { // this check prevents infinite loop
                                  // when oldStr is an empty string
            while (k >= 0)
            {
                i = k;
                out.append(in.substring(j, i));
                out.append(newStr);
                j = k + oldStr.length();
                k = in.indexOf(oldStr, j);
            }
        }
        out.append(in.substring(j));
        return out.toString();
    }
    
    /**
     * loadDefaults re-generates the default for the data in the
     *  panel.
     */
    protected void loadDefaults()
    {   
//--- Create a reader, read a certain number of lines and determine data types.
//--- Note that, if there are no data lines, then the type is whatever the default is.

        // Retrieve the parent Step states
        // Parent 1:  File Import Step
        OpenFileState openFileState = 
                (OpenFileState)getparentWizardState().getStep(
                        StepType.DATA_STEP);
        FileImportSettingsState settingStep = 
                (FileImportSettingsState)getparentWizardState().getStep(
                    StepType.SETTING_STEP);

        boolean hasHeader=settingStep.getHasColumnHeader();

        File infile = openFileState.getFile();
        BufferedReader file = null;
        try
        {
           if (infile != null)
           {

//--- Get the delimiter and enclosure, and declare local variables
            String delimiter = settingStep.getFieldDelimiter();
            String enclosure = settingStep.getEnclosure();
            file  = new BufferedReader(new FileReader(infile));
            String        line  = file.readLine();            
            int           row   = 0;
            int           col   = 0;
            String        token;
            StringTokenizer tokens;
            StringTokenizer rawTokens;


//--- Find the number of columns. For white space every token is a column;
//--- if delimited, the number of delimiters plus one.
            int    count=0;

            // The first line of the file fixes the column count for every row. An empty file makes
            // line null, the tokenizer throws, and the outer catch leaves the previous arrays in
            // place.
            if ( delimiter.equalsIgnoreCase("WHITESPACE") )
            {
               tokens = new StringTokenizer(line);
               count  = tokens.countTokens();
            }
            else
            {
                tokens   = new StringTokenizer(line,
                                 delimiter,true);
                rawTokens   = new StringTokenizer(line,
                                 delimiter,false);
                // StringTokenizer treats each character of the delimiter as a separator. Tokens
                // counted with returned delimiters, minus tokens counted without them, plus one
                // gives the delimiter count plus one. For "a,,b" with ",": 4 (a , , b) minus 2 (a
                // b) plus 1 is 3 columns.
                count    = tokens.countTokens() - rawTokens.countTokens() +1;
            }

//--- Create enough entries to hold the column information:
//--- names, data types, sizes and the null if options.

            String[] returnFieldNames      = new String[count];
            String[] returnFieldDataTypes  = new String[count];
            String[] returnFieldSizes      = new String[count];
            String[] returnFieldNullIfs    = new String[count];

//--- If there is a line of header information, then use its tokens
//--- as the names of the attributes.

//--- The tokenizer returns the delimiters as tokens, so an empty field
//--- shows up as two delimiters in a row.

            boolean missingNames = false;
            if (hasHeader)
            {
               for (col = 0; col < count; ++col)
               {

                     // removes the enclosure from the token and makes it uppercase.
                     if (tokens.hasMoreTokens())
                     {
                         token = tokens.nextToken();
                     }
                     else
                     {
                         token = new StringBuffer().append("NONE").append(col).toString();
                         missingNames = true;
                     }
                   
                   // A returned delimiter where a name should be means the field was empty. Empty
                   // fields are named "NONE" plus the column index, so "a,,,b" gives "A", "NONE1",
                   // "NONE2", "B".
                   if (token.equalsIgnoreCase(delimiter))
                   {
                       if (missingNames)
                       {
                            returnFieldNames[col] = 
                                new StringBuffer().append("\"").
                                    append(getReplacedString(
                                        new StringBuffer().append("NONE").
                                            append(col).toString(),
                                        enclosure, "").toUpperCase()).
                                    append("\"").toString();
                            missingNames = false;
                            // When the previous empty field left missingNames set, this delimiter
                            // is a further empty field. It is named here, and col moves on so that
                            // the next token fills the following column.
                            ++col;
                       }

                       if (tokens.hasMoreTokens())
                       {
                           token = tokens.nextToken();
                       }
                       else
                       {
                           token = new StringBuffer().append("NONE").append(col).toString();
                           missingNames = true;
                       }
                       if (token.equalsIgnoreCase(delimiter))
                       {
                            returnFieldNames[col] = 
                                new StringBuffer().append("\"").
                                    append(getReplacedString(
                                        new StringBuffer().append("NONE").
                                            append(col).toString(),
                                        enclosure, "").toUpperCase()).
                                    append("\"").toString();
                            missingNames = true;
                       }
                   }
                     if (!(token.equalsIgnoreCase(delimiter)))
                     {
                       // A name is the token with every occurrence of the enclosure removed,
                       // uppercased and wrapped in double quotes. For example, 'age' with
                       // enclosure ' gives "AGE". validateFieldName expects this quoting.
                       returnFieldNames[col] = 
                            new StringBuffer().append("\"").
                                append(getReplacedString(token, enclosure, "").toUpperCase()).
                                append("\"").toString();
                       missingNames = false;
                     }
                   }
            }
            else
            {
//--- No header information, so generate "NAME" + increment.

               for (col = 0; col < count; ++col)
               {

                  // Without a header the names are "NAME0", "NAME1" and so on, in double quotes.
                  // The first line stays in line, so it is also read as data row 0.
                  returnFieldNames[col] = 
                      new StringBuffer().append("\"NAME").append(col).
                          append("\"").toString();
               }
            }

//--- If there is a header line, then move on to the first data row to
//--- determine the data types. Without a data row the defaults are used.

            if (hasHeader)
            {
               // Moves past the header so that type detection starts at the first data line. With
               // no data line, every column gets the default type and size, and the loop below
               // does not run.
               line = file.readLine();
               if (line != null)
               {
                  if ( delimiter.equalsIgnoreCase("WHITESPACE") )
                  {
                     tokens = new StringTokenizer(line);
                  }
                  else
                  {
                      tokens = new StringTokenizer(line,delimiter,true);
                  }
               }
               else
               {
                  if (line == null)
                  {
                      for (col = 0; col < count; ++col)
                      {
                        returnFieldDataTypes[col] = DEFAULT_TYPE;
                        returnFieldSizes[col]     = DEFAULT_SIZE;
                      }
                  }
               }
            }

//--- Process up to 100 lines or the end of the file.

            missingNames = false;
            // At most 100 data lines are sampled. row counts data lines only, starting from 0.
            while (line != null & row < 100)
            {

//--- Process the discovered tokens.
//--- The logic here is similar to the header and no header options.
                for (col = 0; col < count; ++col)
                {
                  try
                  {
                      if (tokens.hasMoreTokens())
                      {
                         token = tokens.nextToken();
                      }
                      else
                      {
                          // A row shorter than the first line leaves its remaining columns with an
                          // empty token.
                          token = "";
                          missingNames = true;
                      }
                      // As in the header loop, a returned delimiter marks an empty field, which
                      // gets the default type if it has none yet.
                      if (token.equalsIgnoreCase(delimiter))
                      {
                          if (missingNames)
                          {
                              if (returnFieldDataTypes[col] == null)
                              {
                                  returnFieldDataTypes[col] = DEFAULT_TYPE;
                                  returnFieldSizes[col] = DEFAULT_SIZE;
                              }
                              ++col;
                              missingNames = false;
                          }

                          if (tokens.hasMoreTokens())
                          {
                              token = tokens.nextToken();
                          }
                          else
                          {
                              if (returnFieldDataTypes[col] == null)
                              {
                                  returnFieldDataTypes[col] = DEFAULT_TYPE;
                                  returnFieldSizes[col] = DEFAULT_SIZE;
                              }
                              missingNames = true;
                          }
                          if (token.equalsIgnoreCase(delimiter))
                          {
                              if (returnFieldDataTypes[col] == null)
                              {
                                  returnFieldDataTypes[col] = DEFAULT_TYPE;
                                  returnFieldSizes[col] = DEFAULT_SIZE;
                              }
                              missingNames = true;
                          }
                      }
                      if (!(token.equalsIgnoreCase(delimiter)))
                      {
//--- This is a field and not a delimiter.
//--- Assume that the type is number until a mismatch is discovered.
//--- The column header, if present, is not used to determine data type.

//--- Float.parseFloat throws an exception if the value is not a number.

//--- Strip the enclosure from the token.
                           token = getReplacedString(token, enclosure, "");
                           missingNames = false;
                           try
                           {
                              if (token.length() > 0)
                              {
                                  // Anything Float.parseFloat accepts counts as a number,
                                  // including surrounding spaces, exponents such as "1e3", "NaN",
                                  // "Infinity" and a trailing f or d.
                                  Float n = Float.parseFloat(token);
                                  // This compares references. DEFAULT_TYPE is the same String
                                  // object as VARCHAR2, so a column already given the default
                                  // type, or found to hold text, keeps VARCHAR2 and is never
                                  // changed to NUMBER by a later numeric value.
                                  if (returnFieldDataTypes[col] != VARCHAR2)
                                  {
                                      returnFieldDataTypes[col] = NUMBER_NO_SIZE;
                                      returnFieldSizes[col]     = NO_SIZE;
                                  }
                              }
                              else
                              {
                                  // An empty token gives a column the default type only when it
                                  // has no type yet; it never overrides a detected type.
                                  if (returnFieldDataTypes[col] == null)
                                  {
                                      returnFieldDataTypes[col] = DEFAULT_TYPE;
                                      returnFieldSizes[col] = DEFAULT_SIZE;
                                  }
                              }
                           }
                           catch (Exception f)
                           {
//--- It is not a number, therefore it is a varchar2. On the first row the
//--- size is the default; on later rows, if the length of the token is larger
//--- than the size assigned to the attribute, the size is set to the length
//--- of the token plus half of it.
                              returnFieldDataTypes[col] = VARCHAR2;
                              // The size grows to the token length plus half, truncated. A
                              // 7-character token over a size of 6 gives 10, and a 150-character
                              // token over 100 gives 225. If the current size is "N/A" from an
                              // earlier numeric value, Integer.parseInt throws, and the catch
                              // below sets the default type and size.
                              if (row > 0 &&
                                       token.length() > 
                                              Integer.parseInt(returnFieldSizes[col]))
                              {
                                        Float p = new Float(token.length()+(token.length()*.5));
                                        returnFieldSizes[col] =
                                         new StringBuffer().append(p.intValue()).append("").toString();
                              }
                              if (row <= 0)
                              {
                                        returnFieldSizes[col] = DEFAULT_SIZE;
                              }
                           } // end of catch (Exception f)
                        }   // if (!(token.equalsIgnoreCase(delimiter)))
                    }

//--- If there is an exception, then assign default values.

                  catch (Exception e)
                  {
//--- Something went wrong, so assign default values.
                     returnFieldDataTypes[col] = DEFAULT_TYPE;
                     returnFieldSizes[col]     = DEFAULT_SIZE;
                 }
              }
              ++row;
              line = file.readLine();
              if (line != null)
              {
                  if ( delimiter.equalsIgnoreCase("WHITESPACE") )
                  {
                     tokens = new StringTokenizer(line);
                  }
                  else
                  {
                      tokens = new StringTokenizer(line, delimiter, true);
                  }
              }
           }

//--- Set the null if options to null strings.

            for (col = 0; col < count; ++col)
            {
              returnFieldNullIfs[col] = "";
            }

            {
                // All four arrays are replaced together, and only when the file was read without
                // an uncaught exception. With no file chosen they keep their previous values,
                // which may be null.
                m_fieldNames = returnFieldNames;
                m_fieldDataTypes = returnFieldDataTypes;
                m_fieldSizes = returnFieldSizes;
                m_fieldNullIfs = returnFieldNullIfs;
            }
        }
      }
      catch (Exception e)
      {
            // Errors are only printed. Callers see no exception, and the previous arrays remain.
            e.printStackTrace();
      }
      finally
      {
            if (file != null)
            {
                try
                {
                    file.close();
                }
                catch (Exception ce)
                {
                    ce.printStackTrace();
                }
            }
      }
    }


    public void setFieldNames(String[] fieldNames)
    {
        m_fieldNames = fieldNames;
    }
    
    public String[] getFieldNames()
    {
        return m_fieldNames;
    }

    public void setFieldDataTypes(String[] fd)
    {
        m_fieldDataTypes = fd;
    }
    
    public String[] getFieldDataTypes()
    {
        return m_fieldDataTypes;
    }

    public void setFieldSizes(String[] fs)
    {
        m_fieldSizes = fs;
    }
    
    public String[] getFieldSizes()
    {
        return m_fieldSizes;
    }

    public void setFieldNullIfs(String[] fn)
    {
        m_fieldNullIfs = fn;
    }
    
    public String[] getFieldNullIfs()
    {
        return m_fieldNullIfs;
    }

    public void setPanel(FileImportTableSettingsPanel panel)
    {
      m_panel = panel;
    }
  
    public FileImportTableSettingsPanel getPanel()
    {
      return m_panel;
    }

}
