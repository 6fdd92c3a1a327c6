/*
 * Supplies Korean text for graph labels, data-shape error messages and one numbered error message.
 * ResourceBundle.getBundle selects this ListResourceBundle by its _ko locale suffix. Lookups by
 * English key read the table that getContents returns. Keys not defined here fall back to the
 * parent bundle.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

public class GraphBundle_ko extends ListResourceBundle
{
  /**
   * Numeric-string key for the X server access message. It holds "7000" here and in every sibling
   * bundle, so one constant finds the message in any locale.
   */
  public static final String EXC_NO_XSERVER = "7000";

  /**
   * ListResourceBundle reads these pairs once, on the first lookup, and then answers later lookups
   * from its cached map.
   */
  public Object[][] getContents()
  {
    return resources;
  }
 
  /**
   * Fifty English-key to Korean-value pairs, with each key matched exactly, trailing ": "
   * included. The "Qtr n" and "Quarter n" keys share the same value, for example "1분기", as do
   * "row" and "rows". With MessageFormat, the arguments 3 and "열" make "provided data" read "제공된
   * 데이터에는 3 열이(가) 존재합니다.".
   */
  final static Object[][] resources =
  {
    {"insufficient columns"  , "데이터에 열 수가 부족합니다."},
    {"insufficient rows"     , "데이터에 행 수가 부족합니다."},
    {"required data"         , "이 그래프 유형에는 최소한 {0} {1}의 데이터가 필요합니다."},
    {"provided data"         , "제공된 데이터에는 {0} {1}이(가) 존재합니다."},
    {"row"                   , "행"},
    {"rows"                  , "행"},
    {"column"                , "열"},
    {"columns"               , "열"},
    {"Group A"               , "그룹 A"},
    {"Group B"               , "그룹 B"},
    {"Group C"               , "그룹 C"},
    {"Group D"               , "그룹 D"},
    {"Group E"               , "그룹 E"},
    {"Group AA"              , "그룹 AA"},
    {"Group BB"              , "그룹 BB"},
    {"Group CC"              , "그룹 CC"},
    {"Group DD"              , "그룹 DD"},
    {"Group EE"              , "그룹 EE"},
    {"Series 1"              , "계열 1"},
    {"Series 2"              , "계열 2"},
    {"Series 3"              , "계열 3"},
    {"Series 4"              , "계열 4"},
    {"Series 5"              , "계열 5"},
    {"Group: "               , "그룹: "},
    {"Series: "              , "계열: "},
    {"Cumulative: "          , "누적: "},
    {"Percent: "             , "비율: "},
    {"Value: "               , "값: "},
    {"X: "                   , "X: "},
    {"Y: "                   , "Y: "},
    {"Z: "                   , "Z: "},
    {"Open: "                , "시가: "},
    {"High: "                , "고가: "},
    {"Low: "                 , "저가: "},
    {"Close: "               , "종가: "},
    {"Volume: "              , "거래량: "},
    {"Base Line Value: "     , "기준 요소 값: "},
    {"Q1"                    , "Q1"},
    {"Q2"                    , "Q2"},
    {"Q3"                    , "Q3"},
    {"Q4"                    , "Q4"},
    {"Qtr 1"                 , "1분기"},
    {"Qtr 2"                 , "2분기"},
    {"Qtr 3"                 , "3분기"},
    {"Qtr 4"                 , "4분기"},
    {"Quarter 1"             , "1분기"},
    {"Quarter 2"             , "2분기"},
    {"Quarter 3"             , "3분기"},
    {"Quarter 4"             , "4분기"},
    {EXC_NO_XSERVER          , "X Server에 액세스할 수 없습니다."},
  };
}
