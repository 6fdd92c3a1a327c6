/*
 * Starts the browser application. main loads user preferences and sets the look and feel. The
 * constructor then applies an optional locale from the arguments and shows the connection dialog
 * until a browser frame opens. Cancel ends the process, while a null frame or an exception from
 * getBrowserInstance brings the dialog back.
 */
package oracle.dmt.dm4j.browser;

import java.awt.Frame;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

import oracle.bali.ewt.olaf2.OracleLookAndFeel;
import oracle.bali.ewt.util.WindowUtils;
import oracle.dmt.dm4j.DM4JVersion;

public class BrowserMain {
  public BrowserMain(String[] args) {
    // Initialize command line locale.
    String language = null;
    String country = null;
    // Owner frame for the login dialog; it is never shown here and only carries the application
    // icon.
    JFrame fakeFrame = new JFrame();
    String picture = null;
    ImageIcon picture1 = null;
    // args[0] is never read. Language comes from args[1] and country from args[2], so
    // {"x","fr","CA"} sets the default locale to fr_CA, {"x","fr"} to fr, and a single argument
    // changes nothing.
    if (args.length != 0) {      
      if (1 < args.length) {
        language = args[1];
      } else {
        language = null;
      }

      if (2 < args.length) {
        country = args[2];
      } else {
        country = null;
      }

      if (language != null) {
        if (country != null) {
          Locale.setDefault(new Locale(language, country));
        } else {
          Locale.setDefault(new Locale(language));
        }
      }
    }

    picture = "oracle/dmt/dm4j/browser/resource/images/client.gif";
    picture1 = (ImageIcon)IconManager.createIcon(picture);
    fakeFrame.setIconImage(picture1.getImage());
    
    ConnectionDialog loginDialog =
      new ConnectionDialog(fakeFrame, DM4JVersion.getFullBrowserName(), true);
    boolean doRep = true;
    
    // Repeats login until a frame is returned and made visible; a failed attempt only prints its
    // stack trace before the dialog shows again.
    while (doRep) {
      WindowUtils.centerWindow(loginDialog);
      loginDialog.setVisible(true);

      if (loginDialog.getUserAction() == ConnectionDialog.RET_CANCEL) {
        System.exit(0);
      }
      
      try {
        Frame w = BrowserFrame.getBrowserInstance(loginDialog.getConnectionPersistenceInfo()); 
        if(w!=null)
        {
          WindowUtils.centerWindow(w);
          w.setVisible(true);         
          doRep = false;
        }
      } catch (Exception e) {                
        
        e.printStackTrace();
      }      
    }
  }

  public static void main(String[] args) {
    // Load the user preferences
    
    try {
      // A failed load is only printed; the look-and-feel step below still reads
      // UserPreferences.getInstance().
      UserPreferences.init();
      
    } catch (Exception e) {      
      e.printStackTrace();
      
    }
    
    // Read the user's preference for look and feel
    try {
      // A NATIVE preference picks the platform look and feel, and any other value picks
      // OracleLookAndFeel. An exception is printed and startup goes on without a new look and
      // feel.
      LAFType lafType = LAFType.getInstance(UserPreferences.getInstance().getLAF());
    
      if (lafType == LAFType.NATIVE) {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } else {
        OracleLookAndFeel olaf = new OracleLookAndFeel();
        UIManager.setLookAndFeel(olaf);  
      }
      
    } catch (Exception e) {      
      e.printStackTrace();            
    }
    
    // go and run the browser
    new BrowserMain(args);
  }
}
