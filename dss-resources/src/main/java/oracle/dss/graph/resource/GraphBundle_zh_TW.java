/*
 * Supplies Traditional Chinese text for graph messages, tooltip prefixes and sample group, series
 * and quarter labels. Java's ResourceBundle picks this class for a zh_TW locale by its name
 * suffix, and ListResourceBundle reads the pairs from getContents to answer string lookups by key.
 */
package oracle.dss.graph.resource;

import java.util.ListResourceBundle;

public class GraphBundle_zh_TW extends ListResourceBundle
{
  /**
   * Serves as the key of the last entry, so callers can look up the X server message by this
   * constant instead of the literal "7000".
   */
  public static final String EXC_NO_XSERVER = "7000";
 
  public Object[][] getContents() { 
    return resources; 
  } 
  
  /**
   * Each row is a key followed by its text; a null key or value makes the lookup build throw
   * NullPointerException. {0} and {1} are placeholders for the caller to fill, and "row" and
   * "rows" share one text.
   */
  static final Object[][] resources = { 
	  {"insufficient columns","資料的資料欄數不足。"},
	  {"insufficient rows","資料的資料列數不足。"},
	  {"required data","這個圖表類型至少需要 {0} {1} 的資料。"},
       {"provided data","提供的資料有 {0} {1}。"},
	  {"row","資料列"},
	  {"rows","資料列"},
	  {"column","資料欄"},
	  {"columns","資料欄"},
	   {"Group A", "群組 A"},
       {"Group B", "群組 B"},
       {"Group C", "群組 C"},
       {"Group D", "群組 D"},
       {"Group E", "群組 E"},
       {"Group AA", "群組 AA"},
       {"Group BB", "群組 BB"},
       {"Group CC", "群組 CC"},
       {"Group DD", "群組 DD"},
       {"Group EE", "群組 EE"},
	  {"Series 1","數列 1"},
	  {"Series 2","數列 2"},
	  {"Series 3","數列 3"},
	  {"Series 4","數列 4"},
	  {"Series 5","數列 5"},
	  {"Group: ","群組："},
	  {"Series: ","數列："},
	  {"Cumulative: ","累計："},
	  {"Percent: ", "百分比："},
	  {"Value: ","值："},
	  {"X: ","X: "},
	  {"Y: ","Y: "},
	  {"Z: ","Z: "},
	  {"Open: ","開啟："},
	  {"High: ","高："},
	  {"Low: ","低："},
	  {"Close: ","關閉："},
	  {"Volume: ","容量："},
	  {"Base Line Value: ", "基準線值："},
	  {"Q1","Q1"},
      {"Q2","Q2"},
      {"Q3","Q3"},
      {"Q4","Q4"},
      {"Qtr 1","第 1 季"},
      {"Qtr 2","第 2 季"},
      {"Qtr 3","第 3 季"},
      {"Qtr 4","第 4 季"},
	  {"Quarter 1","第 1 季"},
	  {"Quarter 2","第 2 季"},
	  {"Quarter 3","第 3 季"},
      {"Quarter 4","第 4 季"},
      {EXC_NO_XSERVER,"無法存取 X 伺服器。"}
 }
 ;
}
