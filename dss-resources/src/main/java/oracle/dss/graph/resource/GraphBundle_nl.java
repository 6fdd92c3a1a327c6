/*
 * Supplies Dutch text for graph labels, data-shape error messages and one numbered error message.
 * ResourceBundle.getBundle selects this ListResourceBundle by its _nl locale suffix. Callers look
 * up English keys, which resolve through the table returned by getContents. A key not present here
 * is searched for in the parent bundle instead.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

public class GraphBundle_nl extends ListResourceBundle
{
  /**
   * Numeric-string key for the X server access message. It is kept equal to "7000" in every
   * sibling bundle so that a single constant works for all locales.
   */
  public static final String EXC_NO_XSERVER = "7000";

  /**
   * ListResourceBundle invokes this on the first lookup and caches the result, so entries are
   * fixed for the life of the bundle instance.
   */
  public Object[][] getContents()
  {
    // Returns the static array directly.
    return resources;
  }
 
  /**
   * Fifty pairs, each an English key followed by its Dutch value. A lookup must give the key
   * exactly, including a trailing colon and space where the key has them. Unlike some sibling
   * bundles, singular and plural forms differ here: "row" is "rij" and "rows" is "rijen". Filled
   * via MessageFormat with 2 and "rijen", "required data" becomes "Dit type grafiek vereist ten
   * minste 2 rijen gegevens.".
   */
  final static Object[][] resources =
  {
    {"insufficient columns"  , "Onvoldoende kolommen voor gegevens. "},
    {"insufficient rows"     , "Onvoldoende rijen voor gegevens."},
    {"required data"         , "Dit type grafiek vereist ten minste {0} {1} gegevens."},
    {"provided data"         , "De opgegeven gegevens hebben {0} {1}."},
    {"row"                   , "rij"},
    {"rows"                  , "rijen"},
    {"column"                , "kolom"},
    {"columns"               , "kolommen"},
    {"Group A"               , "Groep A"},
    {"Group B"               , "Groep B"},
    {"Group C"               , "Groep C"},
    {"Group D"               , "Groep D"},
    {"Group E"               , "Groep E"},
    {"Group AA"              , "Groep AA"},
    {"Group BB"              , "Groep BB"},
    {"Group CC"              , "Groep CC"},
    {"Group DD"              , "Groep DD"},
    {"Group EE"              , "Groep EE"},
    {"Series 1"              , "Reeks 1"},
    {"Series 2"              , "Reeks 2"},
    {"Series 3"              , "Reeks 3"},
    {"Series 4"              , "Reeks 4"},
    {"Series 5"              , "Reeks 5"},
    {"Group: "               , "Groep:"},
    {"Series: "              , "Reeksen:"},
    {"Cumulative: "          , "Cumulatief: "},
    {"Percent: "             , "Percentage:"},
    {"Value: "               , "Waarde:"},
    {"X: "                   , "X: "},
    {"Y: "                   , "Y: "},
    {"Z: "                   , "Z: "},
    {"Open: "                , "Openen: "},
    {"High: "                , "Hoog:"},
    {"Low: "                 , "Laag:"},
    {"Close: "               , "Sluiten:"},
    {"Volume: "              , "Volume: "},
    {"Base Line Value: "     , "Waarde basislijn:"},
    {"Q1"                    , "Q1"},
    {"Q2"                    , "Q2"},
    {"Q3"                    , "Q3"},
    {"Q4"                    , "Q4"},
    {"Qtr 1"                 , "Kw. 1"},
    {"Qtr 2"                 , "Kw. 2"},
    {"Qtr 3"                 , "Kw. 3"},
    {"Qtr 4"                 , "Kw. 4"},
    {"Quarter 1"             , "Kwart 1"},
    {"Quarter 2"             , "Kwart 2"},
    {"Quarter 3"             , "Kwart 3"},
    {"Quarter 4"             , "Kwart 4"},
    {EXC_NO_XSERVER          , "Kan X-server niet benaderen."},
  };
}
