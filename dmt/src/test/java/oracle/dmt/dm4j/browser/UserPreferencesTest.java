package oracle.dmt.dm4j.browser;

import static oracle.dmt.dm4j.browser.viewer.table.GuiTestSupport.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.preferences.PreferencesDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preferences file: written with the defaults at the first start, read back at the next; the
 * preferences dialog (job 6) keeps what OK applies and drops what Cancel discards.
 */
class UserPreferencesTest {
  @TempDir
  Path home;
  private String oldHome;

  @BeforeEach
  void setHome() {
    oldHome = System.getProperty("user.home");
    System.setProperty("user.home", home.toString());
  }

  @AfterEach
  void resetHome() {
    System.setProperty("user.home", oldHome);
  }

  @Test
  void firstStartWritesDefaultsAndSavedValuesComeBack() throws Exception {
    UserPreferences.init();
    File file = new File(home.toFile(), ".odminer/odminer.preferences");
    assertTrue(file.isFile());
    assertEquals(LAFType.ORACLE, LAFType.getInstance(UserPreferences.getInstance().getLAF()));

    UserPreferences prefs = UserPreferences.getInstance();
    prefs.setSampleSize(5000);
    prefs.setLAF(LAFType.NATIVE);
    prefs.setUniquePercentage(0.8f);
    prefs.save();

    UserPreferences.init();
    prefs = UserPreferences.getInstance();
    assertEquals(5000, prefs.getSampleSize());
    assertEquals(LAFType.NATIVE, LAFType.getInstance(prefs.getLAF()));
    assertEquals(0.8f, prefs.getUniquePercentage());
    assertEquals(100, prefs.getMaxCategoricalBin());
  }

  @Test
  void sampleSizeAppliedBySwitchingTabsIsDroppedOnCancelAndKeptOnOk() throws Exception {
    UserPreferences.init();
    assertEquals(2000, changeSampleSize("5000", "COMMON_CANCEL"));
    assertEquals(5000, changeSampleSize("5000", "COMMON_OK"));
    UserPreferences.init();
    assertEquals(5000, UserPreferences.getInstance().getSampleSize());
  }

  /**
   * Opens the dialog, types the size on the Sampling tab, moves on to the Data tab and closes the
   * dialog with the button; returns the sample size then in effect.
   */
  private static int changeSampleSize(String size, String buttonKey) throws Exception {
    PreferencesDialog dialog = new PreferencesDialog(null);
    SwingUtilities.invokeLater(() -> dialog.setVisible(true));
    BrowserStartTest.waitFor(() -> dialog.isShowing() ? dialog : null);
    SwingUtilities.invokeAndWait(() -> {
      JTabbedPane tabs = find(dialog.getContentPane(), JTabbedPane.class);
      tabs.setSelectedIndex(1);
      find(tabs.getComponentAt(1), JTextField.class).setText(size);
      tabs.setSelectedIndex(2);
    });
    BrowserStartTest.press(dialog, DM4JResourceUtilities.getUIString(buttonKey));
    return UserPreferences.getInstance().getSampleSize();
  }
}
