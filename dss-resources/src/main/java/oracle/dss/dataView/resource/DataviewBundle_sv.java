/*
 * Translates the data view's label keys for this locale; ListResourceBundle loads the rows
 * returned by getContents and resolves getString against them, with absent keys going to the
 * parent bundle.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_sv extends ListResourceBundle {
   
   /**
    * Several values repeat their key verbatim, such as "Dimension" and "&DimMem", yet each still
    * needs its row so lookups here succeed without relying on a parent bundle.
    */
   static final Object[][] resources = {
      { "K", "T" },
      { "M", "Mn" },
      { "B", "Md" },
      { "T", "Bn" },
      { "Q", "Tn" },
      { "Print", "Skriv ut" },
      { "Dimension", "Dimension" },
      { "Member", "Medlem" },
      { "DimensionMember", "DimensionMember" },
      { "&Dimension", "&Dimension" },
      { "&Member", "&Medlem" },
      { "&DimMem", "&DimMem" },
      { "Page", "Sida" },
      { "Row", "Rad" },
      { "Column", "Kolumn" },
      { "Page Items", "Sidobjekt" },
      { "&Page", "&Sida" },
      { "&Time", "&Tid" },
      { "&Date", "&Datum" },
      { "Time", "Tid" },
      { "Date", "Datum" }
   };

   /**
    * Returns the static table for ListResourceBundle to load into its map on the first key lookup.
    */
   protected Object[][] getContents() {
      return resources;
   }
}
