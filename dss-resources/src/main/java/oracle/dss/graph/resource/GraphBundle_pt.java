/*
 * Supplies Portuguese text for graph labels, data-shape error messages and one numbered error
 * message. ResourceBundle.getBundle selects this ListResourceBundle for the pt language. It also
 * sits in the parent chain of GraphBundle_pt_BR. Lookups by English key use the pairs returned
 * from getContents. Missing keys continue to the parent bundle.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

public class GraphBundle_pt extends ListResourceBundle
{
  /**
   * Numeric-string key for the X server access message. The same value, "7000", is declared in
   * every sibling bundle, so one constant reaches the message in any locale.
   */
  public static final String EXC_NO_XSERVER = "7000";

  /**
   * ListResourceBundle calls this on the first lookup and caches the pairs, so the table is read
   * only once per instance.
   */
  public Object[][] getContents()
  {
    // The static array is returned without copying.
    return resources;
  }
 
  /**
   * Fifty English-key to European Portuguese value pairs. Each key must be matched exactly,
   * including a trailing colon and space. Singular and plural keys have separate values, such as
   * "linha" and "linhas". Formatted through MessageFormat with 2 and "linhas", "provided data"
   * reads "Os dados fornecidos têm 2 linhas.".
   */
  final static Object[][] resources =
  {
    {"insufficient columns"  , "O número de colunas dos dados é insuficiente."},
    {"insufficient rows"     , "O número de linhas dos dados é insuficiente."},
    {"required data"         , "Este tipo de gráfico necessita de, pelo menos, {0} {1} de dados."},
    {"provided data"         , "Os dados fornecidos têm {0} {1}."},
    {"row"                   , "linha"},
    {"rows"                  , "linhas"},
    {"column"                , "coluna"},
    {"columns"               , "colunas"},
    {"Group A"               , "Grupo A"},
    {"Group B"               , "Grupo B"},
    {"Group C"               , "Grupo C"},
    {"Group D"               , "Grupo D"},
    {"Group E"               , "Grupo E"},
    {"Group AA"              , "Grupo AA"},
    {"Group BB"              , "Grupo BB"},
    {"Group CC"              , "Grupo CC"},
    {"Group DD"              , "Grupo DD"},
    {"Group EE"              , "Grupo EE"},
    {"Series 1"              , "Série 1"},
    {"Series 2"              , "Série 2"},
    {"Series 3"              , "Série 3"},
    {"Series 4"              , "Série 4"},
    {"Series 5"              , "Série 5"},
    {"Group: "               , "Grupo: "},
    {"Series: "              , "Série: "},
    {"Cumulative: "          , "Cumulativo: "},
    {"Percent: "             , "Percentagem: "},
    {"Value: "               , "Valor: "},
    {"X: "                   , "X: "},
    {"Y: "                   , "Y: "},
    {"Z: "                   , "Z: "},
    {"Open: "                , "Abertura: "},
    {"High: "                , "Máximo: "},
    {"Low: "                 , "Mínimo: "},
    {"Close: "               , "Fecho: "},
    {"Volume: "              , "Volume: "},
    {"Base Line Value: "     , "Valor da Linha de Base: "},
    {"Q1"                    , "Q1"},
    {"Q2"                    , "Q2"},
    {"Q3"                    , "Q3"},
    {"Q4"                    , "Q4"},
    {"Qtr 1"                 , "Trim. 1"},
    {"Qtr 2"                 , "Trim. 2"},
    {"Qtr 3"                 , "Trim. 3"},
    {"Qtr 4"                 , "Trim. 4"},
    {"Quarter 1"             , "Trimestre 1"},
    {"Quarter 2"             , "Trimestre 2"},
    {"Quarter 3"             , "Trimestre 3"},
    {"Quarter 4"             , "Trimestre 4"},
    {EXC_NO_XSERVER          , "Não é possível ter acesso ao X Server."},
  };
}
