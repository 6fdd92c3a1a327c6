/*
 * Supplies Romanian text for graph labels, data-shape error messages and one numbered error
 * message. ResourceBundle.getBundle selects this ListResourceBundle by its _ro locale suffix. The
 * English keys passed to getString resolve against the table returned by getContents. A key not
 * listed here is sought in the parent bundle.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

public class GraphBundle_ro extends ListResourceBundle
{
  /**
   * Numeric-string key for the X server access message. Each sibling bundle declares the same
   * "7000", so callers can use one constant in every locale.
   */
  public static final String EXC_NO_XSERVER = "7000";

  /**
   * ListResourceBundle reads the pairs only on the first lookup and caches them for all later
   * lookups on this instance.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array directly.
    return resources;
  }
 
  /**
   * Fifty pairs of English key and Romanian value, each looked up by exact key, including trailing
   * ": ". The "Qtr n" and "Quarter n" keys map to the same text, for example "Trimestrul 1".
   * Singular and plural keys differ, such as "rând" and "rânduri". Via MessageFormat, 3 and
   * "rânduri" turn "provided data" into "Datele furnizate conţin 3 rânduri.".
   */
  final static Object[][] resources =
  {
    {"insufficient columns"  , "Datele conţin un număr insuficient de coloane."},
    {"insufficient rows"     , "Datele conţin un număr insuficient de rânduri."},
    {"required data"         , "Acest tip de grafic necesită obligatoriu cel puţin {0} {1} de date."},
    {"provided data"         , "Datele furnizate conţin {0} {1}."},
    {"row"                   , "rând"},
    {"rows"                  , "rânduri"},
    {"column"                , "coloană"},
    {"columns"               , "coloane"},
    {"Group A"               , "Grup A"},
    {"Group B"               , "Grup B"},
    {"Group C"               , "Grup C"},
    {"Group D"               , "Grup D"},
    {"Group E"               , "Grup E"},
    {"Group AA"              , "Grup AA"},
    {"Group BB"              , "Grup BB"},
    {"Group CC"              , "Grup CC"},
    {"Group DD"              , "Grup DD"},
    {"Group EE"              , "Grup EE"},
    {"Series 1"              , "Seria 1"},
    {"Series 2"              , "Seria 2"},
    {"Series 3"              , "Seria 3"},
    {"Series 4"              , "Seria 4"},
    {"Series 5"              , "Seria 5"},
    {"Group: "               , "Grup: "},
    {"Series: "              , "Serie: "},
    {"Cumulative: "          , "Cumulat: "},
    {"Percent: "             , "Procent: "},
    {"Value: "               , "Valoare: "},
    {"X: "                   , "X: "},
    {"Y: "                   , "Y: "},
    {"Z: "                   , "Z: "},
    {"Open: "                , "Deschidere: "},
    {"High: "                , "Maxim: "},
    {"Low: "                 , "Minim: "},
    {"Close: "               , "Închidere: "},
    {"Volume: "              , "Volum: "},
    {"Base Line Value: "     , "Valoare linie de bază: "},
    {"Q1"                    , "Q1"},
    {"Q2"                    , "Q2"},
    {"Q3"                    , "Q3"},
    {"Q4"                    , "Q4"},
    {"Qtr 1"                 , "Trimestrul 1"},
    {"Qtr 2"                 , "Trimestrul 2"},
    {"Qtr 3"                 , "Trimestrul 3"},
    {"Qtr 4"                 , "Trimestrul 4"},
    {"Quarter 1"             , "Trimestrul 1"},
    {"Quarter 2"             , "Trimestrul 2"},
    {"Quarter 3"             , "Trimestrul 3"},
    {"Quarter 4"             , "Trimestrul 4"},
    {EXC_NO_XSERVER          , "Nu s-a reuşit accesarea serverului X."},
  };
}
