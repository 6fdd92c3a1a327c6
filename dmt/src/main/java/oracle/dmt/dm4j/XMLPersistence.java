package oracle.dmt.dm4j;

import com.thoughtworks.xstream.XStream;

/**
 * Stores objects of the program, such as activities with their steps and options, as XML text
 * and reads them back. All fields but the transient ones are kept.
 */
public class XMLPersistence {
  private static XStream s_xstream = null;

  private static synchronized XStream getXStream() {
    if (s_xstream == null) {
      XStream xstream = new XStream();
      // only the program's own classes (and the standard ones XStream allows) are read back
      xstream.allowTypesByWildcard(new String[] { "oracle.dmt.**", "javax.datamining.**" });
      s_xstream = xstream;
    }
    return s_xstream;
  }

  public static String toXML(Object object) {
    return getXStream().toXML(object);
  }

  public static Object fromXML(String xml) {
    return getXStream().fromXML(xml);
  }
}
