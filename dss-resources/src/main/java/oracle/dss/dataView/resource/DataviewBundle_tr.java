/*
 * Provides translated data view labels under English keys, loaded by ListResourceBundle from
 * getContents and queried by getString once ResourceBundle.getBundle resolves this locale.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_tr extends ListResourceBundle {
   
   /**
    * Values are returned exactly as written, including any surrounding whitespace, and each key
    * maps to one non-null value.
    */
   static final Object[][] resources = {
      { "K", "K" },
      { "M", "M" },
      { "B", "B" },
      { "T", "T" },
      { "Q", "Q" },
      { "Print", "Yazdır" },
      { "Dimension", "Boyut" },
      { "Member", "Üye" },
      { "DimensionMember", "BoyutÜyesi" },
      { "&Dimension", "&Boyut" },
      { "&Member", "&Üye" },
      { "&DimMem", "&BoyutÜyesi" },
      { "Page", "Sayfa" },
      { "Row", "Satır" },
      { "Column", "Sütun" },
      { "Page Items", "Öğe Sayfası " },
      { "&Page", "&Sayfa" },
      { "&Time", "S&aat" },
      { "&Date", "&Tarih" },
      { "Time", "Saat" },
      { "Date", "Tarih" }
   };

   /**
    * Returns the static table itself; ListResourceBundle uses it to populate its lookup on first
    * access.
    */
   protected Object[][] getContents() {
      return resources;
   }
}
