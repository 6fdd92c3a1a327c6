/*
 * Stand-in for the vendor implementation of the data-mining API (oracle.dmt.jdm): string helpers for names.
 * Written from its callers; the mining itself is done by standin.mining.
 */
package oracle.dmt.jdm.utils;

public class OraStringUtils
{
  // A quoted name without its quotes ("a""b" gives a"b); any other name as it is.
  public static String processQuotedName(String name)
  {
    if (name != null && name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
      return name.substring(1, name.length() - 1).replace("\"\"", "\"");
    return name;
  }
}
