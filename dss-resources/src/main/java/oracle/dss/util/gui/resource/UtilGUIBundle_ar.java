/*
 * Supplies the Arabic text for a fixed set of user-interface strings through the standard
 * ResourceBundle lookup. ResourceBundle.getBundle picks this class for an Arabic locale by the
 * "_ar" suffix on the base name. It then reads the key/value table through getContents. Values are
 * returned exactly as stored, with any '&' markers and {0}/{1} placeholders left in the string.
 */
package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

/**
 * Keys missing here are looked up in the parent bundle chosen by ResourceBundle. If no bundle in
 * the chain has the key, getString throws MissingResourceException. Every key therefore has to
 * match the keys used by the other locale classes exactly, including case, spaces and the trailing
 * colon in "Page items:".
 */
public class UtilGUIBundle_ar extends ListResourceBundle {

  /**
   * Returns the static table itself rather than a copy. ListResourceBundle reads it once on the
   * first lookup and builds its own key map from it.
   */
  public Object [][] getContents() {
    return resources;
  }

  /**
   * Each row is a {String key, Object value} pair. A null key or value makes ListResourceBundle
   * throw NullPointerException when it builds its map. If a key appears twice, the later row
   * replaces the earlier one without warning. For example, "XofY" with arguments 3 and 7 would
   * fill {0} with 3 and {1} with 7 once a caller formats it.
   */
  static final Object [][] resources = new Object [][] {
		  { "Insert", "\u0625&\u062F\u0631\u0627\u062C" },/* Insert */
		  { "Insert-S", "\u0625\u062F&\u0631\u0627\u062C" },/* Insert-S */
		  { "Insert-R", "\u0625\u062F&\u0631\u0627\u062C" },/* Insert-R */
		  { "ellipses", "{0}..." }, /* ellipses */
		  {"Orientation", "\u0627\u0644\u0627\u062A\u062C\u0627\u0647"},/* Orientation */
		  {"Automatic", "\u062A\u0644\u0642\u0627\u0626\u064A"},/* Automatic */
		  {"0 degree", "0 \u062F\u0631\u062C\u0629"},/* 0 degree */
		  {"90 degree", "90 \u062F\u0631\u062C\u0629"},/* 90 degree */
		  {"270 degree", "270 \u062F\u0631\u062C\u0629"},/* 270 degree */
		  { "Show Page Items", "\u0625&\u0638\u0647\u0627\u0631 \u0639\u0646\u0627\u0635\u0631 \u0627\u0644\u0635\u0641\u062D\u0629" },			/* Show Page Items */

		  { "Page items:", "&\u0639\u0646\u0627\u0635\u0631 \u0627\u0644\u0635\u0641\u062D\u0627\u062A:" },			/* Page items: */

		  		  
		  { "Move to", "\u0646\u0642\u0644 \u0625\u0644\u0649 {0}" },	/* Move to */
		  { "Move above", "\u0627\u0644\u062A\u062D\u0631\u0643 \u0625\u0644\u0649 \u0623\u0639\u0644\u0649" },			/* Move above */
		  { "Move below", "\u0627\u0644\u062A\u062D\u0631\u0643 \u0625\u0644\u0649 \u0623\u0633\u0641\u0644" },			/* Move below */
		  { "Move left", "\u0627\u0644\u062A\u062D\u0631\u0643 \u0625\u0644\u0649 \u064A\u0645\u064A\u0646" },			/* Move left */
		  { "Move right", "\u0627\u0644\u062A\u062D\u0631\u0643 \u0625\u0644\u0649 \u064A\u0633\u0627\u0631" },			/* Move right */
		  { "Swap with", "\u062A\u0628\u062F\u064A\u0644 \u0645\u0639" },			/* Swap with */

		  { "Hide", "\u0625\u062E\u0641\u0627\u0621" },			/* Hide */
		  { "Page", "\u0635\u0641\u062D\u0629" },			/* Page */
          { "Before", "\u0642\u0628\u0644 {0}" },     /*before {0} */
          { "Last", "\u0627\u0644\u0623\u062E\u064A\u0631" },     /*Last */
          { "crosstabLayoutDesc", "\u0644\u062A\u063A\u064A\u064A\u0631 \u0646\u0633\u0642 \u0639\u0646\u0627\u0635\u0631 \u0648\u0631\u0642\u0629 \u0627\u0644\u0639\u0645\u0644\u060C \u0627\u0646\u0642\u0631 \u0639\u0644\u0649 \u0647\u0630\u0647 \u0627\u0644\u0639\u0646\u0627\u0635\u0631 \u0648\u0627\u0633\u062D\u0628\u0647\u0627 \u0625\u0644\u0649 \u0627\u0644\u0645\u0648\u0642\u0639 \u0627\u0644\u0645\u0637\u0644\u0648\u0628." }, /*crosstab layout description */
          { "Row", "\u0635\u0641" }, /*Row */
          { "Column", "\u0639\u0645\u0648\u062F" }, /* Column */
          { "Measures", "\u0627\u0644\u0645\u0642\u0627\u064A\u064A\u0633" }, /* Measures */
          { "Hide Duplicate Rows", "\u0625\u062E\u0641\u0627\u0621 \u0627\u0644\u0635\u0641\u0648\u0641 \u0627\u0644\u0645&\u0643\u0631\u0631\u0629" }, /* Hide duplicate rows */
          { "Show Details", "\u0625\u0638\u0647\u0627\u0631 \u0627\u0644\u062A\u0641\u0627&\u0635\u064A\u0644" }, /*Show Details */
          { "Hide Details", "\u0625\u062E\u0641\u0627\u0621 \u0627\u0644\u062A&\u0641\u0627\u0635\u064A\u0644" }, /*Hide Details */
          { "Help", "\u062A&\u0639\u0644\u064A\u0645\u0627\u062A" }, /* Help */
          { "Save", "\u062D\u0641&\u0638" },       /* Save */
          { "OK", "\u0645\u0648\u0627&\u0641\u0642" },       /* OK */
          { "An application error has occured", "\u062D\u062F\u062B \u062E\u0637\u0623 \u0641\u064A \u0627\u0644\u062A\u0637\u0628\u064A\u0642" },       /* An application error has occured */
          { "Exception chain", "\u0633\u0644\u0633\u0644\u0629 \u0627\u0644\u0627\u0633\u062A&\u062B\u0646\u0627\u0621\u0627\u062A" },       /* Exception chain */
          { "Stack trace", "\u062A&\u062A\u0628\u0639 \u0627\u0644\u0643\u0648\u0645\u0629:" },       /* Stack trace */
          { "BIException Dialog", "\u0645\u0631\u0628\u0639 \u0627\u0644\u062D\u0648\u0627\u0631 BIException" },       /* BIException Dialog */
          { "XofY", "{0} \u0645\u0646 {1}" },            /* "XofY", ie page {0} of {1} */
  };
		  
};
