package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

// represents world resources in danish.  (da is iso639 code for danish)
public class UtilGUIBundle_da extends ListResourceBundle {

  /**
   * Same key set as the other language tables. A key left out here is not an error: it is served
   * from the parent bundle, so the user sees that text instead of Danish.
   */
  public Object [][] getContents() {
    // The '&' sits before a different letter in "Insert", "Insert-S" and "Insert-R", so the three
    // variants mark three different letters of the same word. Moving it changes only which
    // character is marked.
    return resources;
  }

  // In the below resources table, the first column resembles the keys,
  // and the key values stay the same.  In the second column are the
  // appropriate translations.
  static final Object [][] resources = new Object [][] {
          { "Insert", "&Inds\u00E6t" },/* Insert */
          { "Insert-S", "Ind&s\u00E6t" },/* Insert-S */
          { "Insert-R", "Inds\u00E6&t" },/* Insert-R */
          { "ellipses", "{0}..." }, /* ellipses */
          { "Orientation", "Retning" }, /* Orientation */
          { "Automatic", "Automatisk" }, /* Automatic */
          { "0 degree", "0 grader" }, /* 0 degree */
          { "90 degree", "90 grader" }, /* 90 degree */
          { "270 degree", "270 grader" }, /* 270 degree */
          { "Show Page Items", "&Vis sideelementer" },			/* Show Page Items */

		  { "Page items:", "&Sideelementer:" },			/* Page items: */
		  { "Move to"    , "Flyt til {0}" },	/* Move to */
		  { "Move above" , "Flyt ovenover" },			/* Move above */
		  { "Move below" , "Flyt nedenunder" },			/* Move below */
		  { "Move left"  , "Flyt til venstre for"},			/* Move left */
		  { "Move right" , "Flyt til h\u00F8jre for" },			/* Move right */
		  { "Swap with"  , "Ombyt med" },			/* Swap with */

		  { "Hide" , "Skjul" },			/* Hide */
		  { "Page" , "Side" } ,			/* Page */

        { "Before", "F\u00F8r {0}" },     /*before {0} */
        { "Last", "Sidste" },     /*Last */

        { "crosstabLayoutDesc", "Klik p\u00E5 og tr\u00E6k elementerne i projektarket til den \u00F8nskede lokation, hvis du vil \u00E6ndre projektarkets layout" }, /*crosstab layout description */
           
   
        { "Row", "R\u00E6kke" }, /*Row */
        { "Column", "Kolonne" }, /* Column */
        { "Measures", "M\u00E5l" }, /* Measures */
        { "Hide Duplicate Rows", "Skjul &dublerede r\u00E6kker" }, /* Hide duplicate rows */
        { "Show Details", "Vis &detaljer" }, /*Show Details */
        { "Hide Details", "Skjul &detaljer" }, /*Hide Details */

        { "Help",   "&Hj\u00E6lp" },   /*Help*/
        { "Save",   "&Gem" },       /* Save */
        { "OK",   "&OK" },        /* OK*/

        { "An application error has occured", "En applikationsfejl er opst\u00E5et" },
        { "Exception chain", "&Undtagelsesk\u00E6de:" },
        { "Stack trace", "Stak-&trace:" },
        { "BIException Dialog", "Dialogboksen BIException" },
        { "XofY", "{0} af {1}" },            /* "XofY", ie page {0} of {1} */
  };
}
