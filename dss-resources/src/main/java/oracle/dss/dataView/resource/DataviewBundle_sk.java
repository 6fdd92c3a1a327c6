/*
 * Provides this locale's translations for data view labels as key/value rows, loaded by
 * ListResourceBundle through getContents after ResourceBundle.getBundle picks the class from its
 * locale suffix.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_sk extends ListResourceBundle {
   
   /**
    * Keys are the lookup strings callers pass to getString; "T" keeps its key unchanged while the
    * other single-letter keys are translated, and each row needs non-null entries.
    */
   static final Object[][] resources = {
      { "K", "tis" },
      { "M", "mil" },
      { "B", "mld" },
      { "T", "T" },
      { "Q", "kvd" },
      { "Print", "Tlač" },
      { "Dimension", "Dimenzia" },
      { "Member", "Člen" },
      { "DimensionMember", "ČlenDimenzie" },
      { "&Dimension", "&Dimenzia" },
      { "&Member", "Čle&n" },
      { "&DimMem", "Člen&Dim" },
      { "Page", "Strana" },
      { "Row", "Riadok" },
      { "Column", "Stĺpec" },
      { "Page Items", "Stranové položky" },
      { "&Page", "&Strana" },
      { "&Time", "Č&as" },
      { "&Date", "&Dátum" },
      { "Time", "Čas" },
      { "Date", "Dátum" }
   };

   /**
    * Gives ListResourceBundle the shared table, which it copies into its own lookup map when first
    * used.
    */
   protected Object[][] getContents() {
      return resources;
   }
}
