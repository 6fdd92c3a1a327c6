// Stand-in for the UI toolkit's OracleLookAndFeel (oracle.bali.ewt.olaf2), written on Swing: it hands
// on to the Metal look and feel.
package oracle.bali.ewt.olaf2;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class OracleLookAndFeel extends MetalLookAndFeel
{
  public String getName()
  {
    return "Oracle";
  }

  public String getID()
  {
    return "Oracle";
  }

  public String getDescription()
  {
    return "Oracle look and feel on Metal";
  }
}
