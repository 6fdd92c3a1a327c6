package oracle.dmt.dm4j.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The preferences file: written with the defaults at the first start, read back at the next.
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
}
