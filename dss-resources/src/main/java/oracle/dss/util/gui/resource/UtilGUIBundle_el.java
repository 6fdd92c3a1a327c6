package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

// represents world resources in Greek.  (el is iso639 code for Greek)
public class UtilGUIBundle_el extends ListResourceBundle {
    /**
     * Every Greek value is spelled as backslash-u escapes, so the file compiles to the same
     * strings whatever source encoding the compiler assumes. Upper and lower case hex digits in
     * the escapes mean the same character. Java turns these escapes into characters before it
     * reads string literals, so a quote or line break must never be written as an escape inside a
     * value: it would end the literal or break the line. That is why the quotes around BIException
     * in "BIException Dialog" use a backslash-quote sequence, which yields two literal quote
     * characters in the label.
     */
    public Object [][] getContents() {
      // Keys stay in English and only the second column is translated. "OK" keeps the Latin "&OK"
      // here. "XofY" keeps {0} before {1}, so the arguments 3 and 10 read "3", then the Greek
      // word, then "10".
      return resources;
    }

    // In the below resources table, the first column resembles the keys,
    // and the key values stay the same.  In the second column are the
    // appropriate translations.
    // The keys and values together define a resource in this table.
    static final Object [][] resources = new Object [][] {
        { "Insert", "&\u0395\u03B9\u03C3\u03b1\u03b3\u03c9\u03b3\u03ae"},/* Insert */
        { "Insert-S", "\u0395\u03B9&\u03C3\u03b1\u03b3\u03c9\u03b3\u03ae"},/* Insert-S */
        { "Insert-R", "\u0395\u03B9\u03C3&\u03b1\u03b3\u03c9\u03b3\u03ae"},/* Insert-R */
        { "ellipses", "{0}..." }, /* ellipses */
        { "Orientation", "\u03a0\u03c1\u03bf\u03c3\u03b1\u03bd\u03b1\u03c4\u03bf\u03bb\u03b9\u03c3\u03bc\u03cc\u03c2" }, /* Orientation */
        { "Automatic", "\u0391\u03c5\u03c4\u03cc\u03bc\u03b1\u03c4\u03bf" }, /* Automatic */
        { "0 degree", "0 \u03bc\u03bf\u03af\u03c1\u03b5\u03c2" }, /* 0 degree */
        { "90 degree", "90 \u03bc\u03bf\u03af\u03c1\u03b5\u03c2" }, /* 90 degree */
        { "270 degree", "270 \u03bc\u03bf\u03af\u03c1\u03b5\u03c2" }, /* 270 degree */
        { "Show Page Items", "&\u0395\u03bc\u03c6\u03ac\u03bd\u03b9\u03c3\u03b7 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd \u03c3\u03b5\u03bb\u03af\u03b4\u03b1\u03c2" },			/* Show Page Items */

		  { "Page items:", "&\u03A3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1 \u03c3\u03b5\u03bb\u03af\u03b4\u03b1\u03c2:" },			/* Page items: */
		  { "Move to",     "\u039c\u03b5\u03c4\u03b1\u03ba\u03af\u03bd\u03b7\u03c3\u03b7 \u03c3\u03b5 {0}" },	/* Move to */
		  { "Move above",  "\u039c\u03b5\u03c4\u03b1\u03ba\u03af\u03bd\u03b7\u03c3\u03b7 \u03c0\u03ac\u03bd\u03c9 \u03b1\u03c0\u03cc" },			/* Move above */
		  { "Move below" , "\u039c\u03b5\u03c4\u03b1\u03ba\u03af\u03bd\u03b7\u03c3\u03b7 \u03ba\u03ac\u03c4\u03c9 \u03b1\u03c0\u03cc" },			/* Move below */
		  { "Move left" ,  "\u039c\u03b5\u03c4\u03b1\u03ba\u03af\u03bd\u03b7\u03c3\u03b7 \u03b1\u03c1\u03b9\u03c3\u03c4\u03b5\u03c1\u03ac \u03b1\u03c0\u03cc"},			/* Move left */
		  { "Move right" , "\u039c\u03b5\u03c4\u03b1\u03ba\u03af\u03bd\u03b7\u03c3\u03b7 \u03b4\u03b5\u03be\u03b9\u03ac \u03b1\u03c0\u03cc" },			/* Move right */
		  { "Swap with"  , "\u0391\u03bd\u03c4\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bc\u03b5" },			/* Swap with */

		  { "Hide" , "\u0391\u03c0\u03cc\u03ba\u03c1\u03c5\u03c8\u03b7" },			/* Hide */
		  { "Page" , "\u03a3\u03b5\u03bb\u03af\u03b4\u03b1" } ,			/* Page */

        { "Before", "\u03a0\u03c1\u03b9\u03bd {0}" },     /*before {0} */
        { "Last", "\u03A4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1" },     /*Last */

        { "crosstabLayoutDesc", "\u0393\u03b9\u03b1 \u03bd\u03b1 \u03b1\u03bb\u03bb\u03ac\u03be\u03b5\u03c4\u03b5 \u03c4\u03b7 \u03b4\u03b9\u03ac\u03c4\u03b1\u03be\u03b7 \u03c4\u03c9\u03bd \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd \u03c3\u03c4\u03bf \u03c6\u03cd\u03bb\u03bb\u03bf \u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1\u03c2 \u03c3\u03b1\u03c2, \u03ba\u03ac\u03bd\u03c4\u03b5 \u03ba\u03bb\u03b9\u03ba \u03c3\u03c4\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1 \u03ba\u03b1\u03b9 \u03bc\u03b5\u03c4\u03b1\u03ba\u03b9\u03bd\u03ae\u03c3\u03c4\u03b5 \u03c4\u03b1 \u03bc\u03b5 \u03c4\u03bf \u03c0\u03bf\u03bd\u03c4\u03af\u03ba\u03b9 \u03c3\u03c4\u03b7 \u03b8\u03ad\u03c3\u03b7 \u03c0\u03bf\u03c5 \u03b8\u03ad\u03bb\u03b5\u03c4\u03b5." }, /*crosstab layout description */  
        { "Row", "\u0393\u03c1\u03b1\u03bc\u03bc\u03ae" }, /*Row */
        { "Column", "\u03a3\u03c4\u03ae\u03BB\u03B7" }, /* Column */
        { "Measures", "\u039C\u03b5\u03c4\u03C1\u03ae\u03c3\u03b5\u03b9\u03c2" },		/* Measures */
        { "Hide Duplicate Rows", "\u0391\u03C0\u03cc\u03ba\u03c1\u03c5\u03c8\u03b7 &\u03b4\u03b9\u03c0\u03bb\u03cc\u03c4\u03c5\u03c0\u03c9\u03bd \u03b3\u03c1\u03b1\u03bc\u03bc\u03ce\u03bd" }, /* Hide duplicate rows */
        { "Show Details", "\u0395\u03bc\u03c6\u03ac\u03bd\u03b9\u03c3\u03b7 &\u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd" }, /*Show Details */
        { "Hide Details", "\u0391\u03c0\u03cc\u03ba\u03c1\u03c5\u03c8\u03b7 \u03c3\u03c4\u03bf\u03b9&\u03c7\u03b5\u03af\u03c9\u03bd" }, /*Hide Details */

        { "Help",   "&\u0392\u03bf\u03ae\u03b8\u03b5\u03b9\u03b1" },   /*Help*/
        { "Save",   "\u0391\u03c0\u03bf&\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7" },       /* Save */
        { "OK",     "&OK" },        /* OK*/
        { "An application error has occured", "\u03a0\u03b1\u03c1\u03bf\u03c5\u03c3\u03b9\u03ac\u03c3\u03c4\u03b7\u03ba\u03b5 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae\u03c2" },       /* An application error has occured */        
        { "Exception chain","\u0391\u03bb\u03c5\u03c3\u03af&\u03b4\u03b1 \u03b5\u03be\u03b1\u03b9\u03c1\u03ad\u03c3\u03b5\u03c9\u03bd" },       /* Exception chain */        
        { "Stack trace",    "\u0391\u03bd\u03af\u03c7\u03bd\u03b5\u03c5\u03c3\u03b7 \u03c3\u03c4\u03bf\u03af&\u03b2\u03b1\u03c2:" },       /* Stack trace */   
        { "BIException Dialog", "\u03a0\u03bb\u03b1\u03af\u03c3\u03b9\u03bf \u03b4\u03b9\u03b1\u03bb\u03cc\u03b3\u03bf\u03c5 \"BIException\"" },       /* BIException Dialog */   
        { "XofY", "{0} \u03b1\u03c0\u03cc {1}" },            /* "XofY", ie page {0} of {1} */
                
    };
}
