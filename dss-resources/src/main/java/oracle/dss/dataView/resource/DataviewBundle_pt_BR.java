/*
 * Supplies localized display strings for the data view, as a table of English keys paired with
 * translated values, which ResourceBundle.getBundle selects by the class's locale suffix and reads
 * through getContents.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_pt_BR extends ListResourceBundle {
   
   /**
    * Each row is a key and its value; both must be non-null, and keys with and without "&" are
    * separate entries, so both forms need a row.
    */
   static final Object[][] resources = {
      { "K", "K" },
      { "M", "M" },
      { "B", "B" },
      { "T", "T" },
      { "Q", "Q" },
      { "Print", "Imprimir" },
      { "Dimension", "Dimensão" },
      { "Member", "Membro" },
      { "DimensionMember", "Membro da Dimensão" },
      { "&Dimension", "&Dimensão" },
      { "&Member", "&Membro" },
      { "&DimMem", "&Mem. Dim." },
      { "Page", "Página" },
      { "Row", "Linha" },
      { "Column", "Coluna" },
      { "Page Items", "Itens de Página" },
      { "&Page", "&Página" },
      { "&Time", "&Hora" },
      { "&Date", "&Data" },
      { "Time", "Hora" },
      { "Date", "Data" }
   };

   /**
    * ListResourceBundle calls this once to build its lookup; it returns the shared static array
    * itself rather than a copy.
    */
   protected Object[][] getContents() {
      return resources;
   }
}
