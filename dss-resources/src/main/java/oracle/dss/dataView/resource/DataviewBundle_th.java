/*
 * Holds this locale's strings for data view labels keyed by English text; ResourceBundle.getBundle
 * chooses the class by its locale suffix and ListResourceBundle serves lookups from getContents.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_th extends ListResourceBundle {
   
   /**
    * The single-letter keys map to themselves, while "&" markers in values are placed inside the
    * translated word rather than at its start.
    */
   static final Object[][] resources = {
      { "K", "K" },
      { "M", "M" },
      { "B", "B" },
      { "T", "T" },
      { "Q", "Q" },
      { "Print", "พิมพ์" },
      { "Dimension", "ไดเมนชัน" },
      { "Member", "สมาชิก" },
      { "DimensionMember", "สมาชิกไดเมนชัน" },
      { "&Dimension", "ไ&ดเมนชัน" },
      { "&Member", "&สมาชิก" },
      { "&DimMem", "ส&มาชิกไดเมนชัน" },
      { "Page", "เพจ" },
      { "Row", "แถว" },
      { "Column", "คอลัมน์" },
      { "Page Items", "รายการเพจ" },
      { "&Page", "เ&พจ" },
      { "&Time", "เ&วลา" },
      { "&Date", "&วันที่" },
      { "Time", "เวลา" },
      { "Date", "วันที่" }
   };

   /**
    * Supplies the shared array that ListResourceBundle reads once to build its key-to-value
    * lookup.
    */
   protected Object[][] getContents() {
      return resources;
   }
}
