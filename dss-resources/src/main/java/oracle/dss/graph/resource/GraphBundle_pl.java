/*
 * Supplies Polish text for graph labels, data-shape error messages and one numbered error message.
 * ResourceBundle.getBundle selects this ListResourceBundle by its _pl locale suffix. A caller's
 * getString with an English key resolves against the table from getContents. Keys this table lacks
 * are looked up in the parent bundle.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

public class GraphBundle_pl extends ListResourceBundle
{
  /**
   * Numeric-string key for the X server access message. It carries the value "7000" here and in
   * every sibling bundle, so one constant serves all languages.
   */
  public static final String EXC_NO_XSERVER = "7000";

  /**
   * ListResourceBundle reads the pairs on the first lookup and stores them in a map, which serves
   * every later lookup.
   */
  public Object[][] getContents()
  {
    // Gives back the shared static array, not a copy.
    return resources;
  }
 
  /**
   * Fifty pairs of English key and Polish value, and keys must match exactly, including trailing
   * colon and space. The values for "row", "rows", "column" and "columns" carry bracketed endings,
   * so one word covers several grammatical forms. With MessageFormat, the arguments 2 and
   * "kolumn(y)" turn "required data" into "Ten wykres wymaga co najmniej 2 kolumn(y) danych.".
   */
  final static Object[][] resources =
  {
    {"insufficient columns"  , "Niewystarczająca liczba kolumn danych."},
    {"insufficient rows"     , "Niewystarczająca liczba wierszy danych."},
    {"required data"         , "Ten wykres wymaga co najmniej {0} {1} danych."},
    {"provided data"         , "Podane dane mają {0} {1}."},
    {"row"                   , "wiersz(a)"},
    {"rows"                  , "wiersze(-y)"},
    {"column"                , "kolumnę(-y)"},
    {"columns"               , "kolumn(y)"},
    {"Group A"               , "Grupa A"},
    {"Group B"               , "Grupa B"},
    {"Group C"               , "Grupa C"},
    {"Group D"               , "Grupa D"},
    {"Group E"               , "Grupa E"},
    {"Group AA"              , "Grupa AA"},
    {"Group BB"              , "Grupa BB"},
    {"Group CC"              , "Grupa CC"},
    {"Group DD"              , "Grupa DD"},
    {"Group EE"              , "Grupa EE"},
    {"Series 1"              , "Seria 1"},
    {"Series 2"              , "Seria 2"},
    {"Series 3"              , "Seria 3"},
    {"Series 4"              , "Seria 4"},
    {"Series 5"              , "Seria 5"},
    {"Group: "               , "Grupa: "},
    {"Series: "              , "Seria: "},
    {"Cumulative: "          , "Skumulowane: "},
    {"Percent: "             , "Procent: "},
    {"Value: "               , "Wartość: "},
    {"X: "                   , "X: "},
    {"Y: "                   , "Y: "},
    {"Z: "                   , "Z: "},
    {"Open: "                , "Otwarcie: "},
    {"High: "                , "Maksimum: "},
    {"Low: "                 , "Minimum: "},
    {"Close: "               , "Zamknięcie: "},
    {"Volume: "              , "Rozmiar obrotów: "},
    {"Base Line Value: "     , "Wartość linii podstawowej: "},
    {"Q1"                    , "Q1"},
    {"Q2"                    , "Q2"},
    {"Q3"                    , "Q3"},
    {"Q4"                    , "Q4"},
    {"Qtr 1"                 , "1. kw."},
    {"Qtr 2"                 , "2. kw."},
    {"Qtr 3"                 , "3. kw."},
    {"Qtr 4"                 , "4. kw."},
    {"Quarter 1"             , "1 kwartał"},
    {"Quarter 2"             , "2. kwartał"},
    {"Quarter 3"             , "3. kwartał"},
    {"Quarter 4"             , "4. kwartał"},
    {EXC_NO_XSERVER          , "Nie można uzyskać dostępu do serwera X."},
  };
}
