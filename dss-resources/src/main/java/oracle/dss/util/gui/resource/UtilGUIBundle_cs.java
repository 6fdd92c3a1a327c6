package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

// represents world resources in czech.  (cs is iso639 code for czech)
public class UtilGUIBundle_cs extends ListResourceBundle {

  /**
   * Returns the shared static table itself, not a copy. ListResourceBundle reads it once on first
   * lookup, so later changes to its rows are not seen by a bundle that is already loaded.
   */
  public Object [][] getContents() {
    // Placeholders {0} and {1} in values such as "Move to", "Before" and "XofY" must survive
    // translation with the same numbers. For "XofY", the arguments 3 and 10 give "3 z 10".
    return resources;
  }

  // In the below resources table, the first column resembles the keys,
  // and the key values stay the same.  In the second column are the
  // appropriate translations.
  // The keys and values together define a resource in this table.
  static final Object [][] resources = new Object [][] {
          { "Insert", "&Vlo\u017Eit" },/* Insert */
          { "Insert-S", "V&lo\u017Eit" },/* Insert-S */
          { "Insert-R", "Vl&o\u017Eit" },/* Insert-R */
          { "ellipses", "{0}..." }, /* ellipses */
          { "Orientation", "Orientace" }, /* Orientation */
          { "Automatic", "Automaticky" }, /* Automatic */
          { "0 degree", "0 stup\u0148\u016F" }, /* 0 degree */
          { "90 degree", "90 stup\u0148\u016F" }, /* 90 degree */
          { "270 degree", "270 stup\u0148\u016F" }, /* 270 degree */
          { "Show Page Items", "&Zobrazit polo\u017Eky str\u00E1nky" },			/* Show Page Items */

		  { "Page items:", "&Polo\u017Eky str\u00E1nky:" },			/* Page items: */
		  { "Move to",     "P\u0159esunout do {0}" },	/* Move to */
		  { "Move above",  "P\u0159esunout nad" },			/* Move above */
		  { "Move below" , "P\u0159esunout pod" },			/* Move below */
		  { "Move left" ,  "P\u0159esunout vlevo od"},			/* Move left */
		  { "Move right" , "P\u0159esunout vpravo od" },			/* Move right */
		  { "Swap with"  , "Zam\u011Bnit s" },			/* Swap with */
   
		  { "Hide" , "Skr\u00FDt" },			/* Hide */
          
		  { "Page", "Strana" },			/* Page */
            
                  
        { "Before", "P\u0159ed {0}" },     /*before {0} */
        { "Last", "Posledn\u00ED" },     /*Last */

        { "crosstabLayoutDesc", "Pokud chcete zm\u011Bnit rozlo\u017Een\u00ED polo\u017Eek v listu, klepn\u011Bte na n\u011B a p\u0159et\u00E1hn\u011Bte je na po\u017Eadovan\u00E9 m\u00EDsto." }, /*crosstab layout description */
        { "Row", "\u0158\u00E1dek" }, /*Row */
        { "Column", "Sloupec" }, /* Column */
        { "Measures", "Obory hodnot" }, /* Measures */
        { "Hide Duplicate Rows", "Skr\u00FDt &duplicitn\u00ED \u0159\u00E1dky" }, /* Hide duplicate rows */
        { "Show Details", "Zobrazit &detaily" }, /*Show Details */
        { "Hide Details", "Skr\u00FDt &detaily" }, /*Hide Details */

        { "Help", "&N\u00E1pov\u011Bda"},   /*Help*/
        { "Save", "&Ulo\u017Eit" },       /* Save */
        { "OK",   "&OK" },        /* OK*/
        { "An application error has occured", "Vyskytla se chyba aplikace" }, /* An application error has occured */        
        { "Exception chain", "&\u0158et\u011bzec v\u00FDjimky:" }, /* Exception chain */        
        { "Stack trace",  "&Sledov\u00E1n\u00ED z\u00E1sobn\u00EDku:" },    /* Stack trace */    
        { "BIException Dialog", "Dialog BIException" }, /* BIException Dialog */     
        { "XofY", "{0} z {1}" },            /* "XofY", ie page {0} of {1} */
                
  };
}
