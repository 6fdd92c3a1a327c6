/*
 * Checks that getUIString drops the '&' from bundle text, that getUIMnemonic gives the key code of
 * the letter after it or 0 when there is none, and that arguments fill the placeholders.
 */
package oracle.dmt.dm4j;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/**
 * Texts of the bundles as menus and labels show them: '&' marks the mnemonic letter.
 */
class DM4JResourceUtilitiesTest {
  @Test
  void mnemonicMarkerAndArguments() {
    assertEquals("E&xit", oracle.dmt.dm4j.browser.BrowserUtils.getBundleInstance().getString("MENU_FILE_EXIT"));
    assertEquals("Exit", DM4JResourceUtilities.getUIString("MENU_FILE_EXIT"));
    assertEquals(KeyEvent.VK_X, DM4JResourceUtilities.getUIMnemonic("MENU_FILE_EXIT"));
    // COMMON_OK has no '&', so its mnemonic is 0.
    assertEquals(0, DM4JResourceUtilities.getUIMnemonic("COMMON_OK"));
    assertEquals("Association rules generated using AR1 model.",
                 DM4JResourceUtilities.getUIString("DISCOGWOBJ_AR_DGW_DESCRIPTION", new String[] { "AR1" }));
  }
}
