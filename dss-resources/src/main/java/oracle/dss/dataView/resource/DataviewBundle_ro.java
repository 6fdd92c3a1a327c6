/*
 * Maps the data view's English keys to translated strings for this locale, exposed through the
 * ListResourceBundle contract so lookups find them after ResourceBundle.getBundle resolves the
 * class from its locale suffix.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_ro extends ListResourceBundle {
   
   /**
    * Values may keep the key's text unchanged, as the single-letter keys do here; a key missing
    * from this table is looked up in the parent bundle instead.
    */
   static final Object[][] resources = {
      { "K", "K" },
      { "M", "M" },
      { "B", "B" },
      { "T", "T" },
      { "Q", "Q" },
      { "Print", "Tipărire" },
      { "Dimension", "Dimensiune" },
      { "Member", "Membru" },
      { "DimensionMember", "Membru dimensiune" },
      { "&Dimension", "&Dimensiune" },
      { "&Member", "&Membru" },
      { "&DimMem", "Mem&Dim" },
      { "Page", "Pagină" },
      { "Row", "Rând" },
      { "Column", "Coloană" },
      { "Page Items", "Elemente pagină" },
      { "&Page", "&Pagină" },
      { "&Time", "&Oră" },
      { "&Date", "&Dată" },
      { "Time", "Oră" },
      { "Date", "Dată" }
   };

   /**
    * Hands the static table to ListResourceBundle, which loads it into its lookup map the first
    * time a key is requested.
    */
   protected Object[][] getContents() {
      return resources;
   }
}
