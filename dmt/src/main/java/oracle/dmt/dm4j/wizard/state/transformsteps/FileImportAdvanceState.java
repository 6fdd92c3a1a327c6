package oracle.dmt.dm4j.wizard.state.transformsteps;

import java.io.File;
import java.util.Vector;

/**
 * The FileImportAdvanceState class is the Advance State class of the fileimport
 * Wizard. It is used to retain the settings from the Advanced
 * dialog of the table settings step.
 * 
 */
public class FileImportAdvanceState 
{
    //--- The save flag 
      boolean m_save = false;

    //--- All the global options fields to be shown on the Advanced Options dialog
    private File m_log_dir;
    /**
     * The three directories have no default and stay null until a non-null File is set, so callers
     * of their getters must allow for null.
     */
    private File m_bad_dir;
    private File m_discard_dir;
    private Integer m_discard_maximum;

    //--- All the field options for the Advanced Options dialog
    private Integer m_skip_count;
    private Integer m_load_count;
    private Integer m_max_error;
    private boolean m_use_direct_path;
    
     
   /**
    * FileImportAdvanceState -- constructor. Loads the default values.
    */
    public FileImportAdvanceState()
            throws Exception
    {
       
      // Every instance starts with these defaults and the setters reject null, so the Integer
      // getters never return null.
      loadDefaults();
    }
    
    
    /**
     * validate() performs no validation for the advanced settings.
     */
    public void validate(Vector validations)
           throws Exception
    {

    }


   /*
    * setSave -- Sets the status of the save flag that sets up whether
    * the configuration will be saved or not
    */
    public void setSave(boolean save)
    {
      this.m_save = save;
    }

    
  /**
   * getSave -- returns the save flag.
    */
    public boolean getSave()
    {
      return this.m_save;
    }

  
  /**
   * loadDefaults -- loads the default values for each of the settings in the 
   * Advanced options step.
   *
   * @throws Exception 
    */
    protected void loadDefaults()
              throws Exception
    {
      /*Setup default values*/
      this.m_discard_maximum = new Integer(0);
      // Skip and load counts default to 0, max error to 50 and direct path to true. The save flag
      // and the directories are not touched here.
      this.m_skip_count=new Integer(0);
      this.m_load_count=new Integer(0);
      this.m_max_error = new Integer(50);
      this.m_use_direct_path = true;

    }

  /**
   * Getter method of the log_dir field
   */
    public File getLogDirectory()
    {
     return m_log_dir;
    }
    
  /**
   * Setter method of the log_dir field
   */
    public void setLogDirectory(File log_dir)
    {
      // A null argument is ignored and the current directory is kept, so a directory once set
      // cannot be cleared through this setter.
      if (log_dir!=null)
      {
       this.m_log_dir = log_dir;
      }
    }

  /**
   * Getter method of the bad_dir field
   */
    public File getBadDirectory()
    {
      return m_bad_dir;
    }

  /**
   * Setter method of the bad_dir field
   */
    public void setBadDirectory(File bad_dir)
    {
      if (bad_dir!=null)
      {
          this.m_bad_dir = bad_dir;
      }
    }

  /**
   * Getter method of the discard_dir field
   */
    public File getDiscardDirectory()
    {
      return m_discard_dir;
    }
    
  /**
   * Setter method of the discard_dir field
   */
    public void setDiscardDirectory(File discard_dir)
    {
      if (discard_dir!=null)
      {
          this.m_discard_dir = discard_dir;
      }
    }
    
  /**
   * Getter method of the discard_maximum field
   */
    public Integer getDiscardMaximum()
    {
      return m_discard_maximum;
    }
    
  /**
   * Setter method of the discard_maximum field
   */
    public void setDiscardMaximum(Integer discard_max)
    {
      // Null is ignored, so the value keeps its last setting (0 by default) instead of becoming
      // null. The other Integer setters behave the same way.
      if (discard_max!=null)
      {
          this.m_discard_maximum = discard_max;
      }
    }
    
  /**
   * Getter method of the skip_count field
   */
    public Integer getSkipCount()
    {
      return m_skip_count;
    }

  /**
   * Setter method of the skip_count field
   */
    public void setSkipCount(Integer skip_count)
    {
      if (skip_count!=null)
      {
       this.m_skip_count = skip_count;
      }
    }

  /**
   * Getter method of the load_count field
   */
    public Integer getLoadCount()
    {
      return m_load_count;
    }

  /**
   * Setter method of the load_count field
   */
    public void setLoadCount(Integer load_count)
    {
      if (load_count!=null)
      {
          this.m_load_count = load_count;
      }
    }

  /**
   * Getter method of the max_error field
   */
    public Integer getMaxError()
    {
      return m_max_error;
    }

  /**
   * Setter method of the max_error field
   */
    public void setMaxError(Integer max_error)
    {
      if (max_error!=null)
      {
          this.m_max_error = max_error;
      }
    }

  /**
   * Getter method of the use_direct_path field
   */
    public boolean getUseDirectPath()
    {
     return m_use_direct_path;
    }

  /**
   * Setter method of the use_direct_path field
   */
    public void setUseDirectPath(boolean using_direct_path)
    {
      this.m_use_direct_path = using_direct_path;
    }
  
}
