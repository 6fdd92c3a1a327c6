package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

// represents world resources in german.  (de is iso639 code for german)
public class UtilGUIBundle_de extends ListResourceBundle {

    /**
     * The returned table is built once when the class is initialised and is shared by every
     * instance of this bundle.
     */
    public Object [][] getContents() {
      // Here "Hide Details" has no '&' while "Show Details" has one, so only the latter carries a
      // marked character. Every value is used exactly as written, including the trailing colons on
      // "Page items:", "Exception chain" and "Stack trace".
      return resources;
    }

    // In the below resources table, the first column resembles the keys,
    // and the key values stay the same.  In the second column are the
    // appropriate translations.
    // The keys and values together define a resource in this table.
    static final Object [][] resources = new Object [][] {
          { "Insert", "Einf&\u00FCgen" },/* Insert */
          { "Insert-S", "E&inf\u00FCgen" },/* Insert-S */
          { "Insert-R", "Ein&f\u00FCgen" },/* Insert-R */
          { "ellipses", "{0}..." }, /* ellipses */
          { "Orientation", "Ausrichtung" }, /* Orientation */
          { "Automatic", "Automatisch" }, /* Automatic */
          { "0 degree", "0 Grad" }, /* 0 degree */
          { "90 degree", "90 Grad" }, /* 90 degree */
          { "270 degree", "270 Grad" }, /* 270 degree */
          { "Show Page Items", "&Seitenelemente anzeigen" },			/* Show Page Items */

		  { "Page items:", "Seiten&elemente:" },			/* Page items: */
		  { "Move to",     "Verschieben nach {0}" },	/* Move to */
		  { "Move above",  "Verschieben \u00FCber" },			/* Move above */
		  { "Move below" , "Verschieben unter" },			/* Move below */
		  { "Move left" ,  "Verschieben links neben"},			/* Move left */
		  { "Move right" , "Verschieben rechts neben" },			/* Move right */
		  { "Swap with"  , "Swappen mit" },			/* Swap with */

		  { "Hide" , "Ausblenden" },			/* Hide */
		  { "Page" , "Seite" } ,			/* Page */

        { "Before", "Vor {0}" },     /*before {0} */
        { "Last", "Letzte" },     /*Last */

        { "crosstabLayoutDesc", "Um das Layout der Elemente auf dem Arbeitsblatt zu \u00E4ndern, klicken Sie auf diese, und ziehen Sie sie an die gew\u00FCnschte Stelle." }, /*crosstab layout description */
           
   
        { "Row", "Zeile" }, /*Row */
        { "Column", "Spalte" }, /* Column */
        { "Measures", "Gr\u00F6\u00DFen" }, /* Measures */
        { "Hide Duplicate Rows", "&Mehrfach vorhandene Zeilen ausblenden" }, /* Hide duplicate rows */
        { "Show Details", "&Details anzeigen" }, /*Show Details */
        { "Hide Details", "Details ausblenden" }, /*Hide Details */

        { "Help",   "&Hilfe" },   /*Help*/
        { "Save",   "&Speichern" },       /* Save */
        { "OK",   "&OK" },        /* OK*/

        { "An application error has occured", "Ein Anwendungsfehler ist aufgetreten" },
        { "Exception chain", "&Exception-Kette:" },
        { "Stack trace", "&Stack-Trace:" },
        { "BIException Dialog", "BIException-Dialogfeld" },
        { "XofY", "{0} von {1}" },            /* "XofY", ie page {0} of {1} */
    };
}
