/*
 * Maps data view label keys to this locale's strings; ListResourceBundle loads the rows from
 * getContents, and keys not listed are resolved through the parent bundle.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_zh_CN extends ListResourceBundle {
   
   /**
    * Here the "&" form of a value appends the marked letter in parentheses after the translated
    * word, e.g. "&Page" gives "页(&P)".
    */
   static final Object[][] resources = {
      { "K", "K" },
      { "M", "M" },
      { "B", "B" },
      { "T", "T" },
      { "Q", "Q" },
      { "Print", "打印" },
      { "Dimension", "维" },
      { "Member", "成员" },
      { "DimensionMember", "维成员" },
      { "&Dimension", "维(&D)" },
      { "&Member", "成员(&M)" },
      { "&DimMem", "维成员(&D)" },
      { "Page", "页" },
      { "Row", "行" },
      { "Column", "列" },
      { "Page Items", "页项" },
      { "&Page", "页(&P)" },
      { "&Time", "时间(&T)" },
      { "&Date", "日期(&D)" },
      { "Time", "时间" },
      { "Date", "日期" }
   };

   /**
    * Hands ListResourceBundle the shared array, read once when the bundle first resolves a key.
    */
   protected Object[][] getContents() {
      return resources;
   }
}
