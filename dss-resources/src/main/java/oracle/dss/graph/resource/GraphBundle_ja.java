/*
 * Supplies Japanese text for graph labels, data-shape error messages and one numbered error
 * message. ResourceBundle.getBundle selects this ListResourceBundle by its _ja locale suffix. A
 * call such as getString("Series 1") reads the key/value table that getContents hands over. Keys
 * not defined here fall back to the parent bundle in the locale chain.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

public class GraphBundle_ja extends ListResourceBundle
{
  /**
   * Numeric-string key for the X server access message. Every sibling bundle declares the same
   * value, "7000", so callers can use one constant whatever the locale.
   */
  public static final String EXC_NO_XSERVER = "7000";

  /**
   * ListResourceBundle calls this on the first lookup and caches the pairs in its own map, so the
   * array is read only once per bundle instance.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy.
    return resources;
  }
 
  /**
   * Fifty pairs of English key and Japanese value, and a lookup must match the key exactly,
   * including any trailing colon and space. "row" and "rows" map to the same text, as do "column"
   * and "columns". If the two data messages are formatted with MessageFormat, the arguments 2 and
   * "行" turn "required data" into "このグラフ・タイプには、少なくともデータ 2 行 が必要です。".
   */
  final static Object[][] resources =
  {
    {"insufficient columns"  , "データの列数が足りません。"},
    {"insufficient rows"     , "データの行数が足りません。"},
    {"required data"         , "このグラフ・タイプには、少なくともデータ {0} {1} が必要です。"},
    {"provided data"         , "指定されたデータには{0} {1} があります。"},
    {"row"                   , "行"},
    {"rows"                  , "行"},
    {"column"                , "列"},
    {"columns"               , "列"},
    {"Group A"               , "グループ A"},
    {"Group B"               , "グループ B"},
    {"Group C"               , "グループ C"},
    {"Group D"               , "グループ D"},
    {"Group E"               , "グループ E"},
    {"Group AA"              , "グループ AA"},
    {"Group BB"              , "グループ BB"},
    {"Group CC"              , "グループ CC"},
    {"Group DD"              , "グループ DD"},
    {"Group EE"              , "グループ EE"},
    {"Series 1"              , "系列 1"},
    {"Series 2"              , "系列 2"},
    {"Series 3"              , "系列 3"},
    {"Series 4"              , "系列 4"},
    {"Series 5"              , "系列 5"},
    {"Group: "               , "グループ: "},
    {"Series: "              , "系列: "},
    {"Cumulative: "          , "累積: "},
    {"Percent: "             , "パーセント: "},
    {"Value: "               , "値: "},
    {"X: "                   , "X: "},
    {"Y: "                   , "Y: "},
    {"Z: "                   , "Z: "},
    {"Open: "                , "開く: "},
    {"High: "                , "高: "},
    {"Low: "                 , "低: "},
    {"Close: "               , "閉じる: "},
    {"Volume: "              , "ボリューム: "},
    {"Base Line Value: "     , "ベースライン値: "},
    {"Q1"                    , "Q1"},
    {"Q2"                    , "Q2"},
    {"Q3"                    , "Q3"},
    {"Q4"                    , "Q4"},
    {"Qtr 1"                 , "Qtr 1"},
    {"Qtr 2"                 , "Qtr 2"},
    {"Qtr 3"                 , "Qtr 3"},
    {"Qtr 4"                 , "Qtr 4"},
    {"Quarter 1"             , "四半期1"},
    {"Quarter 2"             , "四半期2"},
    {"Quarter 3"             , "四半期3"},
    {"Quarter 4"             , "四半期4"},
    {EXC_NO_XSERVER          , "Xサーバーにアクセスできません。"},
  };
}
