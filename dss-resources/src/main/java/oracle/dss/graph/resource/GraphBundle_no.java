/*
 * Supplies Norwegian text for graph labels, data-shape error messages and one numbered error
 * message. ResourceBundle.getBundle selects this ListResourceBundle by its _no locale suffix. Each
 * lookup by English key is served from the pairs that getContents returns. Keys not present here
 * fall through to the parent bundle.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

public class GraphBundle_no extends ListResourceBundle
{
  /**
   * Numeric-string key for the X server access message. It shares the value "7000" with every
   * sibling bundle, so callers need only one constant.
   */
  public static final String EXC_NO_XSERVER = "7000";

  /**
   * ListResourceBundle calls this once, on the first lookup, and keeps the pairs in its own map
   * after that.
   */
  public Object[][] getContents()
  {
    // The static array is handed over as is.
    return resources;
  }
 
  /**
   * Fifty English-key to Norwegian-value pairs, each key matched character for character, trailing
   * ": " included. Singular and plural keys carry distinct values, such as "rad" and "rader". If
   * MessageFormat fills "provided data" with 1 and "kolonne", the result is "Dataene som er
   * angitt, har 1 kolonne.".
   */
  final static Object[][] resources =
  {
    {"insufficient columns"  , "Dataene har for få kolonner."},
    {"insufficient rows"     , "Dataene har for få rader."},
    {"required data"         , "Diagramtypen krever minst {0} {1} med data."},
    {"provided data"         , "Dataene som er angitt, har {0} {1}."},
    {"row"                   , "rad"},
    {"rows"                  , "rader"},
    {"column"                , "kolonne"},
    {"columns"               , "kolonner"},
    {"Group A"               , "Gruppe A"},
    {"Group B"               , "Gruppe B"},
    {"Group C"               , "Gruppe C"},
    {"Group D"               , "Gruppe D"},
    {"Group E"               , "Gruppe E"},
    {"Group AA"              , "Gruppe AA"},
    {"Group BB"              , "Gruppe BB"},
    {"Group CC"              , "Gruppe CC"},
    {"Group DD"              , "Gruppe DD"},
    {"Group EE"              , "Gruppe EE"},
    {"Series 1"              , "Serie 1"},
    {"Series 2"              , "Serie 2"},
    {"Series 3"              , "Serie 3"},
    {"Series 4"              , "Serie 4"},
    {"Series 5"              , "Serie 5"},
    {"Group: "               , "Gruppe:"},
    {"Series: "              , "Serie: "},
    {"Cumulative: "          , "Kumulativ:"},
    {"Percent: "             , "Prosent:"},
    {"Value: "               , "Verdi:"},
    {"X: "                   , "X: "},
    {"Y: "                   , "Y: "},
    {"Z: "                   , "Z: "},
    {"Open: "                , "Åpning:"},
    {"High: "                , "Høy:"},
    {"Low: "                 , "Lav:"},
    {"Close: "               , "Slutt:"},
    {"Volume: "              , "Volum: "},
    {"Base Line Value: "     , "Grunnlinjeverdi: "},
    {"Q1"                    , "Q1"},
    {"Q2"                    , "Q2"},
    {"Q3"                    , "Q3"},
    {"Q4"                    , "Q4"},
    {"Qtr 1"                 , "Kv. 1"},
    {"Qtr 2"                 , "Kv. 2"},
    {"Qtr 3"                 , "Kv. 3"},
    {"Qtr 4"                 , "Kv. 4"},
    {"Quarter 1"             , "Kvartal 1"},
    {"Quarter 2"             , "Kvartal 2"},
    {"Quarter 3"             , "Kvartal 3"},
    {"Quarter 4"             , "Kvartal 4"},
    {EXC_NO_XSERVER          , "Får ikke tilgang til X-server."},
  };
}
