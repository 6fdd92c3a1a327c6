/*
 * Supplies Greek text for the data view's print, print preview, export, page setup, header and
 * footer, title and formatting dialogs. It does this as a ListResourceBundle: a static table of
 * key and value pairs that the base class reads through getContents. ResourceBundle.getBundle
 * selects this class for a Greek locale because of its _el suffix. Callers then look up each label
 * by its English-style key. Keys not in this table are resolved through whatever parent bundle
 * ResourceBundle links above it, if one exists.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * Adds no behaviour of its own. The table lookup, caching and fallback all come from
 * ListResourceBundle, so this class only has to supply its pairs.
 */
public class DataviewGUIBundle_el extends ListResourceBundle
{
  static final Object[][] resources = new Object[][]
    {
      {"Print Preview", "Προεπισκόπηση εκτύπωσης"},
      {"Zoom:", "&Εστίαση:"},
      {"FitToPage", "Προσαρμογή στη σελίδα"},
      {"100%", "100%"},
      {"pnt", "Ε&κτύπωση"},
      {"pageNumber", "Σελίδα {0}"},
      {"Close", "&Κλείσιμο"},
      {"First Page", "Πρώτη σελίδα"},
      {"Last Page", "Τελευταία σελίδα"},
      {"Next Page", "Επόμενη σελίδα"},
      {"Previous Page", "Προηγούμενη σελίδα"},
      {"WhatToExport", "Επιλέξτε παρακάτω τις ρυθμίσεις εξαγωγής."},
      {"WhatToPrint", "Επιλέξτε παρακάτω τις ρυθμίσεις εκτύπωσης."},
      {"ExportSelection", "Εξαγωγή:"},
      {"PrintSelection", "Εκτύπωση:"},
      {"CurrentSelections", "&Τρέχουσες επιλογές για τα στοιχεία σελίδας."},
      {"PageDimPanelWidth", "355"},

      {"All28", "Ό&λοι οι συνδυασμοί {0} των στοιχείων σελίδας."},
      {"SelectedCombinations", "Ό&λοι οι συνδυασμοί των επιλεγμένων μελών για τα στοιχεία σελίδας."},

      {"PageDimension", "&Στοιχείο σελίδας: "},
      {"SelectAll", "Ε&πιλογή όλων"},
      {"DeselectAll", "&Αναίρεση επιλογής όλων"},
      {"DimListWarning", "Πρέπει να επιλέξετε τουλάχιστον ένα μέλος για {0}."},
      {"title", "Ρυθμίσεις εκτύπωσης"},
      {"pagesetup", "Διαμόρφωση σελί&δας..."},
      {"PrintPanelWidth", "406"},
      {"PrintPanelHeight", "264"},
      {"pgsetup", "Διαμόρφωση σελίδας"},
      {"Header Font...", "&Γραμματοσειρά"},
      {"Footer Font...", "Γ&ραμματοσειρά"},
      {"Header Font Stripped", "Γραμματοσειρά κεφαλίδας"},
      {"Footer Font Stripped", "Γραμματοσειρά υποσέλιδου"},
      {"HLeft", "&Αριστερά:"},
      {"HCenter", "Στο &κέντρο:"},
      {"HRight", "&Δεξιά:"},
      {"FLeft", "Αρισ&τερά:"},
      {"FCenter", "Κέν&τρο:"},
      {"FRight", "Δε&ξιά:"},
      {"HeaderLabel", "Επικεφαλίδα:"},
      {"FooterLabel", "Υποσέλιδο:"},
      {"BorderBelow", "Περίγραμμα από κά&τω:"},
      {"BorderAbove", "Πε&ρίγραμμα από πάνω:"},
      {"NoLine", "Δεν υπάρχει γραμμή"},
      {"LineWidth1", "εικονοστοιχείο 1"},
      {"LineWidth2", "εικονοστοιχείο 2"},
      {"LineWidth3", "εικονοστοιχείο 3"},
      {"LineWidth4", "εικονοστοιχείο 4"},
      {"HeaderFooterPanelWidth", "360"},
      {"HeaderFooterPanelHeight", "275"},

      {"HLADA", "Κεφαλίδα αριστερά:"},
      {"HCADA", "Κεφαλίδα στο κέντρο:"},
      {"HRADA", "Κεφαλίδα δεξιά:"},
      {"FLADA", "Υποσέλιδο αριστερά:"},
      {"FCADA", "Υποσέλιδο στο κέντρο:"},
      {"FRADA", "Υποσέλιδο δεξιά:"},
      {"UnitsADA", "Μονάδες:"},

      // Orientation
      {"PortraitADA", "Κατακόρυφος προσανατολισμός"},
      {"LandscapeADA", "Οριζόντιος προσανατολισμός"},

      // Scaling
      {"AdjustToADA", "Προσαρμογή μεγέθους-Ρύθμιση"},
      {"FitToPagesWideADA", "Αυξομείωση-Προσαρμογή στο πλάτος σελίδων"},
      {"ByPagesTallADA", "Αυξομείωση-Κατά το ύψος των σελίδων"},
      {"ActualSizeADA", "Προσαρμογή μεγέθους στο πραγματικό μέγεθος (100%)"},
      {"FitToPageADA", "Προσαρμογή μεγέθους στις διαστάσεις της σελίδας"},
      {"PreserveTheRatioADA", "Αυξομείωση-Διατήρηση αναλογίας ύψους και πλάτους"},
      {"PreserveTheActualADA", "Αυξομείωση-Διατήρηση του πραγματικού μεγέθους της γραμματοσειράς"},
      {"DownThenAcrossADA", "Σειρά σελίδων κατακόρυφα, μετά οριζόντια"},
      {"AcrossThenDownADA", "Σειρά σελίδων οριζόντια, μετά κατακόρυφα"},
      {"PageSetupDialogWidth", "400"},
      {"PageSetupDialogHeight", "380"},
      {"Page", "Σελίδα"},
      {"Header/Footer", "Κεφαλίδα/υποσέλιδο"},
      {"Sheet", "Φύλλο"},
      {"Worksheet", "Φύλλο εργασίας"},
      {"Print Prev", "Προεπι&σκόπηση"},
      {"Orientation", "Προσανατολισμός:"},
      {"Portrait", "&Κατακόρυφη σελίδα"},
      {"Landscape", "&Οριζόντια σελίδα"},
      {"Title:", "Τίτλος:"},
      {"Text:", "Κείμενο:"},
      {"TitleEveryPage", "Εκτύπωση σε &κάθε σελίδα"},
      {"TitleFirstPage", "Εκτύπωση μόνο στην π&ρώτη σελίδα"},
      {"TextEveryPage", "Εκτύπωση σε κά&θε σελίδα"},
      {"TextLastPage", "Εκτύπωση μόνο στην τελευ&ταία σελίδα"},
      {"Page Items:", "Στοιχεία σελίδας:"},
      {"PageItemsCurrent", "Εκτύπωση των τ&ρεχουσών επιλογών των στοιχείων σελίδας"},
      {"PageItemsAll", "Εκτύπωση όλων των συνδυασμών των σ&τοιχείων σελίδας"},
      {"Scaling", "Προσαρμογή μεγέθους"},
      {"Graph Scaling", "Γράφημα"},
      {"Actual size(100%)", "Πραγματικό &μέγεθος (100%)"},
      {"Fit to page", "Προσαρμογή στη &σελίδα"},
      {"Preserve the ratio of height and width", "Διατήρηση της α&ναλογίας ύψους και πλάτους"},
      {"Preserve the actual font size", "Διατήρηση του πρα&γματικού μεγέθους της γραμματοσειράς"},
      {"Crosstab Scaling", "Αυξομείωση μεγέθους μήτρας:"},
      {"Table Scaling", "Αυξομείωση μεγέθους πίνακα:"},
      {"Adjust to", "Ρύ&θμιση στο:"},
      {"% normal size", "% του &Κανονικού μεγέθους"},
      {"Fit to", "Προ&σαρμογή σε:"},
      {"Pages Wide", "&Πλάτος σελίδων:"},
      {"Pages Tall", "Ύ&ψος σελίδων:"},
      {"tall", " &ύψος"},
      {"Paper Size", "Μέγεθος χαρτιού:"},
      {"Unknown", "Άγνωστο"},
      {"A5", "A5"},
      {"A4", "A4"},
      {"A3", "A3"},
      {"Letter", "Τύπου letter"},
      {"Margins", "Περιθώρια"},
      {"Measurement Units:", "Μονάδες μέ&τρησης:"},
      {"Units", "&Μονάδες:"},
      {"Inches", "Ίντσες"},
      {"Pixels", "Εικονοστοιχεία"},
      {"cm", "cm"},
      {"Top", "&Πάνω:"},
      {"Left", "&Αριστερά:"},
      {"Bottom", "Τέλ&ος:"},
      {"Right", "&Δεξιά:"},
      {"Header", "&Κεφαλίδα:"},
      {"Footer", "&Υποσέλιδο:"},
      {"Center on Page", "Στο κέντρο της σελίδας"},
      {"Horizontally", "Ορι&ζόντια"},
      {"Vertically", "Κατα&κόρυφα"},
      {"PageSetupMarginsPanelWidth", "360"},
      {"PageSetupMarginsPanelHeight", "275"},
      {"Print", "Εκτύπωση"},
      {"Page headers", "&Επικεφαλίδες σελίδων"},
      {"Row headers", "&Επικεφαλίδες γραμμών"},
      {"Column headers", "Επικε&φαλίδες στηλών"},
      {"Repeat headers on every page", "&Επανάληψη των επικεφαλίδων γραμμών, στηλών και στοιχείων σελίδας σε κάθε σελίδα"},

      {"Repeat crosstab title on every page", "Ε&πανάληψη τίτλου, δευτερεύοντος τίτλου και υποσημείωσης μήτρας σε κάθε σελίδα"},
      {"Repeat table title on every page", "Ε&πανάληψη τίτλου, δευτερεύοντος τίτλου και υποσημείωσης πίνακα σε κάθε σελίδα"},
      {"Crosstab Page Order", "Σειρά των σελίδων μήτρας:"},
      {"Table Page Order", "Σειρά των σελίδων πίνακα:"},
      {"Down, then Across", "&Προς τα κάτω, έπειτα από αριστερά προς τα δεξιά"},
      {"Across, then Down", "Από αριστερά προς τα δε&ξιά, έπειτα προς τα κάτω"},
      {"Crosstab", "Μήτρα"},
      {"Table", "Πίνακας"},
      {"Graph", "Γράφημα"},
      {"crosstab titles text", "Καταχωρίστε κείμενο για τους τίτλους της μήτρας σας."},
      {"table titles text", "Καταχωρίστε κείμενο για τους τίτλους του πίνακά σας."},
      {"graph titles text", "Καταχωρίστε κείμενο για τους τίτλους του γραφήματός σας."},
      {"TitlePanelWidth", "429"},
      {"TitlePanelHeight", "275"},
      {"Show Title", "Εμφάνιση &τίτλου"},
      {"Show Subtitle", "Εμφάνιση δευτερεύον&τος τίτλου"},
      {"Show Footnote", "Εμ&φάνιση υποσημείωσης"},
      {"Title Font", "&Γραμματοσειρά τίτλου"},
      {"Subtitle Font", "Γρα&μματοσειρά δευτερεύοντος τίτλου"},
      {"Footnote Font", "Γραμματοσειρά υποση&μείωσης"},
      {"Title Font For FontButton", "Γραμματοσειρά τίτλου"},
      {"Subtitle Font For FontButton", "Γραμματοσειρά δευτερεύοντος τίτλου"},
      {"Footnote Font For FontButton", "Γραμματοσειρά υποσημείωσης"},
      {"Title TextField", "Τίτλος"},
      {"Subtitle TextField", "Δευτερεύων τίτλος"},
      {"Footnote TextField", "Υποσημείωση"},
      {"preview", "Προεπι&σκόπηση"},
      {"OK", "\u039f\u039a"},
      {"cancel", "Άκυρο"},
      {"help", "&Βοήθεια"},
      {"FontName", "Όνομα γραμματοσειράς"},
      {"FontSize", "Μέγεθος γραμματοσειράς"},
      {"BoldFont", "Έντονη γραφή"},
      {"FontUnderLine", "Υπογράμμιση"},
      {"FontColor", "Χρώμα γραμματοσειράς"},
      {"FillColor", "Χρώμα πλήρωσης"},
      {"FontColorButton", "Γραμματοσειρά"},
      {"FillColorButton", "Πλήρωση"},
      {"ItalicFont", "Πλάγια γραφή"},
      {"AL_Left", "Στοίχιση αριστερά"},
      {"AL_Center", "Στοίχιση στο κέντρο"},
      {"AL_Right", "Στοίχιση δεξιά"},
      {"AL_Start", "Προεπιλεγμένη στοίχιση"},
      {"Currency", "Μορφή νομίσματος"},
      {"Number", "Μορφή αριθμού"},
      {"Percent", "Μορφοποίηση ως ποσοστό"},
      {"AddDecimal", "Προσθήκη δεκαδικού"},
      {"DelDecimal", "Αφαίρεση δεκαδικού"},
      {"Wrap", "Αναδίπλωση κειμένου"},
      {"DataBar", "Ενεργοποίηση/Απενεργοποίηση Γραμμής δεδομένων"},
   };

   /**
    * Called by ListResourceBundle the first time any key is requested. The base class copies these
    * pairs into its own lookup map and serves later getString and getObject calls from that map,
    * not from this method.
    */
   protected Object[][] getContents()
   {
      // Hands back the shared static array itself rather than building a new one. Every instance
      // of this bundle therefore reads the same rows, and the table is created once when the class
      // is initialized.
      return resources;
   }

}
