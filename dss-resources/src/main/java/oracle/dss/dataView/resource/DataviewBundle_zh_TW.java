/*
 * Holds translated strings for data view labels keyed by English text, served through
 * ListResourceBundle from getContents after ResourceBundle.getBundle matches this locale suffix.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_zh_TW extends ListResourceBundle {
   
   /**
    * As in the other parenthesized tables, "&" entries append the marked letter after the word,
    * e.g. "&Date" gives "日期(&D)"; plain keys carry no marker.
    */
   static final Object[][] resources = {
      { "K", "K" },
      { "M", "M" },
      { "B", "B" },
      { "T", "T" },
      { "Q", "Q" },
      { "Print", "列印" },
      { "Dimension", "維度" },
      { "Member", "成員" },
      { "DimensionMember", "維度成員" },
      { "&Dimension", "維度(&D)" },
      { "&Member", "成員(&M)" },
      { "&DimMem", "維度成員(&D)" },
      { "Page", "頁" },
      { "Row", "資料列" },
      { "Column", "資料欄" },
      { "Page Items", "頁項" },
      { "&Page", "頁(&P)" },
      { "&Time", "時間(&T)" },
      { "&Date", "日期(&D)" },
      { "Time", "時間" },
      { "Date", "日期" }
   };

   /**
    * Returns the static table that ListResourceBundle turns into its lookup map on first use.
    */
   protected Object[][] getContents() {
      return resources;
   }
}
