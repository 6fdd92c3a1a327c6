/*
 * Supplies Brazilian Portuguese text for graph labels, data-shape error messages and one numbered
 * error message. ResourceBundle.getBundle chooses this ListResourceBundle for the pt_BR locale.
 * Its parent chain runs through the pt bundle and then the base bundle. Lookups by English key are
 * answered from the pairs in getContents. Only keys absent here reach a parent.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

public class GraphBundle_pt_BR extends ListResourceBundle
{
  /**
   * Numeric-string key for the X server access message. It matches "7000" in every sibling bundle,
   * so one constant finds this text.
   */
  public static final String EXC_NO_XSERVER = "7000";

  /**
   * ListResourceBundle loads these pairs on the first lookup and then answers from its cached map.
   */
  public Object[][] getContents()
  {
    // Hands back the static array itself.
    return resources;
  }
 
  /**
   * Fifty pairs of English key and Brazilian Portuguese value, and because this bundle covers the
   * same key set as the pt bundle, its values take precedence for the pt_BR locale. Keys are
   * matched exactly, trailing colon and space included. With MessageFormat, the arguments 2 and
   * "colunas" make "required data" read "Este tipo de gráfico requer pelo menos 2 colunas de
   * dados.".
   */
  final static Object[][] resources =
  {
    {"insufficient columns"  , "Os dados têm um número de colunas insuficiente."},
    {"insufficient rows"     , "Os dados têm um número de linhas insuficiente."},
    {"required data"         , "Este tipo de gráfico requer pelo menos {0} {1} de dados."},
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
    {"Group: "               , "Grupo:"},
    {"Series: "              , "Séries:"},
    {"Cumulative: "          , "Cumulativo:"},
    {"Percent: "             , "Percentual: "},
    {"Value: "               , "Valor:"},
    {"X: "                   , "X: "},
    {"Y: "                   , "Y: "},
    {"Z: "                   , "Z: "},
    {"Open: "                , "Abertura:"},
    {"High: "                , "Máximo:"},
    {"Low: "                 , "Mínimo:"},
    {"Close: "               , "Fechamento:"},
    {"Volume: "              , "Volume: "},
    {"Base Line Value: "     , "Valor de Linha de Base: "},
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
    {EXC_NO_XSERVER          , "Não é possível acessar o Servidor X."},
  };
}
