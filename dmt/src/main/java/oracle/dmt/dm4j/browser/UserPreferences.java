/*
 * Holds the program's settings as text pairs in one Properties table, with typed getters and
 * setters that convert to and from text. The constructor fills in every default, so loading the
 * file afterwards replaces only the keys the file contains, and a key missing from the file keeps
 * its default. init builds a fresh shared instance and either loads the file or, the first time,
 * writes it. getInstance hands out that instance, or a defaults-only one when init has not run.
 * Setters change memory only; nothing reaches disk until save is called.
 */
package oracle.dmt.dm4j.browser;

import java.awt.Rectangle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import java.util.Properties;

/**
 * The user's preferences, kept in the file "odminer.preferences" of the application directory
 * (".odminer" in the user's home directory). init loads the file; the first time it writes the
 * file with the default settings.
 */
public class UserPreferences {
  /**
   * Joined to the home directory path by getApplicationDir, e.g. a home of /home/u gives
   * /home/u/.odminer plus a separator.
   */
  private static final String APPLICATION_DIR = ".odminer";
  private static final String PREFERENCES_FILE = "odminer.preferences";
  private static final String HEADER = "Preferences";
  /**
   * A constant that is neither saved nor loaded, unlike the stored sample size.
   */
  private static final int MINIMUM_SAMPLE_SIZE = 100;

  /**
   * Keys under which each value is saved in the file. If one is renamed, a value saved under the
   * old key is ignored by the getters, so the default comes back.
   */
  private static final String LAF = "LAF";
  private static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
  private static final String SQL_LOADER = "SQL_LOADER";
  private static final String SAMPLE_SIZE = "SAMPLE_SIZE";
  private static final String UNIQUE_PERCENTAGE = "UNIQUE_PERCENTAGE";
  private static final String PERCENT_UNIQUE_CATEGORICAL = "PERCENT_UNIQUE_CATEGORICAL";
  private static final String CUTOFF_CATEGORICAL = "CUTOFF_FOR_NUMBER_FOR_CATEGORICAL";
  private static final String MAX_CATEGORICAL_BIN = "MAX_CATEGORICAL_BIN";
  private static final String MAX_NUMERICAL_BIN = "MAX_NUMERICAL_BIN";
  private static final String MAX_ABN_CATEGORICAL_BIN = "MAX_ABN_CATEGORICAL_BIN";
  private static final String MAX_ABN_NUMERICAL_BIN = "MAX_ABN_NUMERICAL_BIN";
  private static final String FINISHED_TASKS_AGE = "FINISHED_TASKS_AGE";
  private static final String ACTIVITY_RUN_ON_FINISH = "ACTIVITY_RUN_ON_FINISH";
  private static final String DISCRETIZATION_STRING = "DISCRETIZATION_STRING";
  private static final String FRAME_BOUNDS = "FRAME_BOUNDS";

  /**
   * Set only by init or, lazily, by getInstance, and touched only inside those synchronized static
   * methods.
   */
  private static UserPreferences s_instance;

  private final Properties m_values = new Properties();

  /**
   * Private so instances come only from init and getInstance. Every key except FRAME_BOUNDS gets a
   * default here, so getInt and the float getters never see a missing value, while getFrameBounds
   * must handle null.
   */
  private UserPreferences() {
    m_values.setProperty(LAF, LAFType.ORACLE.name());
    m_values.setProperty(WORKING_DIRECTORY, getUserHomeDir());
    m_values.setProperty(SQL_LOADER, "");
    m_values.setProperty(SAMPLE_SIZE, "2000");
    m_values.setProperty(UNIQUE_PERCENTAGE, "0.95");
    m_values.setProperty(PERCENT_UNIQUE_CATEGORICAL, "0.5");
    m_values.setProperty(CUTOFF_CATEGORICAL, "15");
    m_values.setProperty(MAX_CATEGORICAL_BIN, "100");
    m_values.setProperty(MAX_NUMERICAL_BIN, "100");
    m_values.setProperty(MAX_ABN_CATEGORICAL_BIN, "30");
    m_values.setProperty(MAX_ABN_NUMERICAL_BIN, "30");
    m_values.setProperty(FINISHED_TASKS_AGE, "60");
    m_values.setProperty(ACTIVITY_RUN_ON_FINISH, "true");
    m_values.setProperty(DISCRETIZATION_STRING, "true");
  }

  /**
   * Loads the preferences file, and writes it with the default settings when there is none yet.
   */
  public static synchronized void init() throws Exception {
    // A new object replaces any earlier one. A reference taken from getInstance before this call
    // keeps the defaults, not the loaded values.
    s_instance = new UserPreferences();
    // getApplicationDir already ends with a separator, so plain concatenation gives the file path;
    // that call also makes the directory.
    File file = new File(s_instance.getApplicationDir() + PREFERENCES_FILE);
    if (file.exists()) {
      InputStream in = new FileInputStream(file);
      try {
        // Properties.load overwrites only the keys present in the file and leaves the
        // constructor's defaults for the rest. A read error propagates out of init after the
        // stream is closed.
        s_instance.m_values.load(in);
      } finally {
        in.close();
      }
    } else {
      // First run: writes every default, so the file exists from then on.
      s_instance.save();
    }
  }

  /**
   * The preferences; the default settings until init has loaded the file.
   */
  public static synchronized UserPreferences getInstance() {
    // Lazy fallback for callers that run before init; init later replaces this object.
    if (s_instance == null) {
      s_instance = new UserPreferences();
    }
    return s_instance;
  }

  /**
   * Writes the whole table, defaults included, over the file; store adds HEADER as a comment line.
   * Call it after the setters, which change memory only.
   */
  public synchronized void save() throws Exception {
    File dir = new File(getApplicationDir());
    dir.mkdirs();
    OutputStream out = new FileOutputStream(new File(dir, PREFERENCES_FILE));
    try {
      m_values.store(out, HEADER);
    } finally {
      out.close();
    }
  }

  /**
   * The user's home directory, ending with a separator.
   */
  public String getUserHomeDir() {
    return System.getProperty("user.home") + File.separator;
  }

  /**
   * The directory of the program's files, ending with a separator; made if missing.
   */
  public String getApplicationDir() {
    // Made on every call, so callers can write into the returned path straight away; mkdirs just
    // returns false when the directory already exists.
    File dir = new File(getUserHomeDir() + APPLICATION_DIR);
    dir.mkdirs();
    // getPath drops any trailing separator, so one is added back, giving home plus .odminer plus a
    // separator.
    return dir.getPath() + File.separator;
  }

  public static int getMinimumSampleSize() {
    return MINIMUM_SAMPLE_SIZE;
  }

  public String getLAF() {
    return m_values.getProperty(LAF);
  }

  public void setLAF(LAFType laf) {
    m_values.setProperty(LAF, laf.name());
  }

  public String getWorkingDirectory() {
    return m_values.getProperty(WORKING_DIRECTORY);
  }

  public void setWorkingDirectory(String dir) {
    m_values.setProperty(WORKING_DIRECTORY, dir);
  }

  /**
   * The command that runs the SQL*Loader (a program path, or a command line), empty when not set.
   */
  public String getSqlLoaderExecutable() {
    return m_values.getProperty(SQL_LOADER);
  }

  public void setSqlLoaderExecutable(String command) {
    m_values.setProperty(SQL_LOADER, command);
  }

  public int getSampleSize() {
    return getInt(SAMPLE_SIZE);
  }

  public void setSampleSize(int size) {
    setInt(SAMPLE_SIZE, size);
  }

  /**
   * The share (0 to 1) of distinct values above which a column counts as unique.
   */
  public float getUniquePercentage() {
    // Parses the stored text as is, e.g. 0.95 gives 0.95f. DataPanel checks the 0 to 1 range
    // before it calls the setter.
    return Float.parseFloat(m_values.getProperty(UNIQUE_PERCENTAGE));
  }

  public void setUniquePercentage(float value) {
    m_values.setProperty(UNIQUE_PERCENTAGE, String.valueOf(value));
  }

  public float getPercentUniqueThresholdCategorical() {
    return Float.parseFloat(m_values.getProperty(PERCENT_UNIQUE_CATEGORICAL));
  }

  public void setPercentUniqueThresholdCategorical(float value) {
    m_values.setProperty(PERCENT_UNIQUE_CATEGORICAL, String.valueOf(value));
  }

  /**
   * The number of distinct values up to which a numeric column is taken as categorical.
   */
  public int getCutoffForNumberForCategorical() {
    return getInt(CUTOFF_CATEGORICAL);
  }

  public void setCutoffForNumberForCategorical(int value) {
    setInt(CUTOFF_CATEGORICAL, value);
  }

  public int getMaxCategoricalBin() {
    return getInt(MAX_CATEGORICAL_BIN);
  }

  public void setMaxCategoricalBin(int value) {
    setInt(MAX_CATEGORICAL_BIN, value);
  }

  public int getMaxNumericalBin() {
    return getInt(MAX_NUMERICAL_BIN);
  }

  public void setMaxNumericalBin(int value) {
    setInt(MAX_NUMERICAL_BIN, value);
  }

  public int getMaxABNCategoricalBin() {
    return getInt(MAX_ABN_CATEGORICAL_BIN);
  }

  public void setMaxABNCategoricalBin(int value) {
    setInt(MAX_ABN_CATEGORICAL_BIN, value);
  }

  public int getMaxABNNumericalBin() {
    return getInt(MAX_ABN_NUMERICAL_BIN);
  }

  public void setMaxABNNumericalBin(int value) {
    setInt(MAX_ABN_NUMERICAL_BIN, value);
  }

  /**
   * Minutes for which finished tasks stay listed.
   */
  public int getFinishedTasksAge() {
    return getInt(FINISHED_TASKS_AGE);
  }

  public void setFinishedTasksAge(int minutes) {
    setInt(FINISHED_TASKS_AGE, minutes);
  }

  public boolean getActivityRunOnFinish() {
    return getBooleanValue(ACTIVITY_RUN_ON_FINISH);
  }

  public void setActivityRunOnFinish(boolean runOnFinish) {
    setBooleanValue(ACTIVITY_RUN_ON_FINISH, runOnFinish);
  }

  /**
   * Boolean.valueOf gives true only for the text true in any letter case; a missing key or any
   * other text gives false. It is public, so callers can read keys other than the ones declared
   * here.
   */
  public boolean getBooleanValue(String key) {
    return Boolean.valueOf(m_values.getProperty(key)).booleanValue();
  }

  public void setBooleanValue(String key, boolean value) {
    m_values.setProperty(key, String.valueOf(value));
  }

  /**
   * The main window's last bounds, or null when none were saved.
   */
  public Rectangle getFrameBounds() {
    // The only key without a default, so null means bounds were never saved.
    String value = m_values.getProperty(FRAME_BOUNDS);
    if (value == null) {
      return null;
    }
    // Reads the x,y,width,height text written by setFrameBounds, e.g. 10,20,800,600 gives a
    // rectangle at (10,20) sized 800 by 600. Text with fewer than four parts, or a part that is
    // not a number, throws.
    String[] parts = value.split(",");
    return new Rectangle(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                         Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
  }

  public void setFrameBounds(Rectangle bounds) {
    m_values.setProperty(FRAME_BOUNDS,
                         bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height);
  }

  /**
   * Throws NumberFormatException when the stored text is not a whole number, e.g. 2000.5 typed
   * into the file.
   */
  private int getInt(String key) {
    return Integer.parseInt(m_values.getProperty(key));
  }

  private void setInt(String key, int value) {
    m_values.setProperty(key, String.valueOf(value));
  }
}
