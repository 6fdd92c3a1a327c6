/*
 * Supplies Hebrew text, as key and value pairs, for the data view GUI's print preview, print or
 * export options, page setup, titles and formatting controls. The Java resource bundle mechanism
 * picks this class by the _iw suffix on its name. It calls getContents when a lookup first needs
 * the table, then answers each getString or getObject call by key from that table. Callers keep
 * using the keys as written, and only the right column is translated. Some entries hold plain
 * digits as text rather than words.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied. Key lookup, caching of
 * the table and fallback to a parent bundle for keys not found here all come from the base class.
 * A key that is missing from every bundle in the chain makes getString throw
 * MissingResourceException rather than return null.
 */
public class DataviewGUIBundle_iw extends ListResourceBundle {

  /**
   * Each row is a two-element array of key then value. Every key and value must be non-null, or
   * building the lookup table throws NullPointerException. Keys are matched exactly and are
   * case-sensitive, so "Print" and "print" would be separate entries. If a key appeared twice, the
   * later row would replace the earlier one in the base class's map. A new row should therefore
   * use a key that is not already present.
   */
  static final Object[][] resources = {
      // Print Preview
      {"Print Preview", "תצוגה מקדימה להדפסה"},
      {"Zoom:", "&זום:"},
      {"FitToPage", "התאם לעמוד"},
      {"100%", "100%"},
      {"pnt", "&הדפסה"},
      {"pageNumber", "דף {0}"},
      {"Close", "&סגירה"},
      {"First Page", "דף ראשון"},
      {"Last Page", "דף אחרון"},
      {"Next Page", "הדף הבא"},
      {"Previous Page", "הדף הקודם"},
      
      // Export or Print dlg
      {"WhatToExport", "בחר אפשרויות יצוא להלן."},
      {"WhatToPrint", "בחר אפשרויות הדפסה להלן."},
      {"ExportSelection", "יצוא:"},
      {"PrintSelection", "הדפסה:"},
      {"CurrentSelections", "המבחר ה&נוכחי של פריטי דף."},
      {"PageDimPanelWidth", "355"},
      {"All28", "&כל {0} הצירופים של פריטי דף."},
      {"SelectedCombinations", "כל ה&צירופים של איברים נבחרים לפריטי דף."},
      {"PageDimension", "&פריט דף: "},
      {"SelectAll", "ב&חר הכל"},
      {"DeselectAll", "ב&טל את כל הבחירות"},
      {"DimListWarning", "עליך לבחור לפחות איבר אחד עבור {0}."},
      {"title", "אפשרויות הדפסה"},
      {"pagesetup", "הגדרת עמ&וד..."},
      {"PrintPanelWidth", "406"},
      {"PrintPanelHeight", "264"},
      
      // Page Setup dlg.
      {"pgsetup", "הגדרת עמוד"},
      {"Header Font...", "&גופן"},
      {"Footer Font...", "גו&פן"},
      {"Header Font Stripped", "גופן כותרת עליונה"},
      {"Footer Font Stripped", "גופן כותרת תחתונה"},
      {"HLeft", "&שמאל:"},
      {"HCenter", "&מרכז:"},
      {"HRight", "&ימין:"},
      {"FLeft", "&שמאל:"},
      {"FCenter", "&מרכז:"},
      {"FRight", "&ימין:"},
      {"HeaderLabel", "כותרת:"},
      {"FooterLabel", "כותרת תחתונה:"},
      {"BorderBelow", "גבול &תחתון:"},
      {"BorderAbove", "גבול &עליון:"},
      {"NoLine", "ללא קו"},
      {"LineWidth1", "פיקסל 1"},
      {"LineWidth2", "פיקסל 2"},
      {"LineWidth3", "פיקסל 3"},
      {"LineWidth4", "פיקסל 4"},
      {"HeaderFooterPanelWidth", "360"},
      {"HeaderFooterPanelHeight", "275"},
          
      {"HLADA", "כותרת עליונה משמאל:"},
      {"HCADA", "כותרת עליונה במרכז:"},
      {"HRADA", "כותרת עליונה מימין:"},
      {"FLADA", "כותרת תחתונה משמאל:"},
      {"FCADA", "כותרת תחתונה במרכז:"},
      {"FRADA", "כותרת תחתונה מימין:"},
      {"UnitsADA", "יחידות:"},
      {"PortraitADA", "כיוון ההדפסה: לאורך"},
      {"LandscapeADA", "כיוון ההדפסה: לרוחב"},
      {"AdjustToADA", "התאמת הגודל ל"},
      {"FitToPagesWideADA", "התאמת הגודל לרוחב הדפים"},
      {"ByPagesTallADA", "התאמת הגודל לגובה הדפים"},
      {"ActualSizeADA", "הגודל האמיתי (100%)"},
      {"FitToPageADA", "התאמת הגודל לדף"},
      {"PreserveTheRatioADA", "התאמת הגודל שומרת על היחס בין הגובה והרוחב."},
      {"PreserveTheActualADA", "התאמת הגודל שומרת על גודל הגופן בפועל"},
      {"DownThenAcrossADA", "סדר דפים אנכי, לאחר מכן אופקי"},
      {"AcrossThenDownADA", "סדר הדפים אופקי, לאחר מכן אנכי"},
      {"PageSetupDialogWidth", "400"},
      {"PageSetupDialogHeight", "380"},
      
      {"Page", "עמוד"},
      {"Header/Footer", "כותרת עליונה/כותרת תחתונה"},
      {"Sheet", "גיליון"},
      {"Worksheet", "גליון עבודה"},
      {"Print Prev", "תצו&גה מקדימה"},
     
      {"Orientation", "כיוון ההדפסה:"},
      {"Portrait", "ל&אורך"},    
      {"Landscape", "ל&רוחב"},
    
      {"Title:", "כותרת:"},
      {"Text:", "טקסט:"},
      {"TitleEveryPage", "הדפס על &כל דף"},
      {"TitleFirstPage", "הדפס על הדף ה&ראשון בלבד"},
      {"TextEveryPage", "הדפס על כ&ל דף"},
      {"TextLastPage", "הדפס על הדף ה&אחרון בלבד"},
      {"Page Items:", "פריטי דף:"},
      {"PageItemsCurrent", "הדפס את הב&חירה הנוכחית של פריטי דף"},
      {"PageItemsAll", "הדפס את כל ה&צירופים של פריט ודף"},
      {"Scaling", "שינוי קנה מידה"},
      {"Graph Scaling", "תרשים"},
      {"Actual size(100%)", "ה&גודל בפועל (100%)"},
      {"Fit to page", "ה&תאמה לדף"},
      {"Preserve the ratio of height and width", "שמור על הי&חס בין הגובה והרוחב"},
      {"Preserve the actual font size", "שמור על גודל הגופן ב&פועל"},
      {"Crosstab Scaling", "התאמת גודל המטריצה:"},
      {"Table Scaling", "התאמת גודל הטבלה:"},
      {"Adjust to", "התא&ם ל:"},
      {"% normal size", "% מ&גודל רגיל"},
      {"Fit to", "התאם &ל:"},
      {"Pages Wide", "&רוחב הדפים:"},
      {"Pages Tall", "&גובה הדפים:"},
      {"tall", " &גובה"},
      {"Paper Size", "גודל הנייר:"},
      {"Unknown", "לא ידוע"},
      {"A5", "A5"},
      {"A4", "A4"},
      {"A3", "A3"},
      {"Letter", "Letter"},


      {"Margins", "שוליים"},
      {"Measurement Units:", "יחידות &מדידה:"},
      {"Units", "&יחידות:"},
      {"Inches", "אינצ'ים"},
      {"Pixels", "פיקסלים"},
      {"cm", "ס\"מ"},
      {"Top", "&עליונים:"},
      {"Left", "&שמאליים:"},
      {"Bottom", "ת&חתית:"},
      {"Right", "&ימין:"},
      {"Header", "כותרת &עליונה:"},
      {"Footer", "כותרת &תחתונה:"},
      {"Center on Page", "מרכוז בעמוד"},
      {"Horizontally", "&אופקי"},
      {"Vertically", "&אנכי"},
      {"PageSetupMarginsPanelWidth", "360"},
      {"PageSetupMarginsPanelHeight", "275"},
      
      {"Print", "הדפסה"},
      {"Page headers", "&כותרות דף"},
      {"Row headers", "כותרות &שורה"},
      {"Column headers", "כותרות &עמודה"},
      {"Repeat headers on every page", "&חזור על כותרת שורה, כותרת עמודה וכותרת פריט דף בכל דף"},
      {"Repeat crosstab title on every page", "ח&זור על כותרת, כותרת משנה והערת שוליים למטריצה בכל דף"},
      {"Repeat table title on every page", "חז&רה על כותרת, כותרת משנה והערת שוליים לטבלה בכל דף"},
      {"Crosstab Page Order", "סדר דפי המטריצה:"},
      {"Table Page Order", "סדר דפי הטבלה:"},
      {"Down, then Across", "ל&מטה ולאחר מכן לרוחב"},
      {"Across, then Down", "ל&רוחב ולאחר מכן למטה"},
      {"Crosstab", "מטריצה"},
      {"Table", "טבלה"},
      {"Graph", "תרשים"},
      {"crosstab titles text", "הזן טקסט עבור כותרות ההצלבות שלך."},
      {"table titles text", "הזן טקסט עבור כותרות הטבלאות שלך."},
      {"graph titles text", "הזן טקסט עבור כותרות התרשימים שלך."},

      {"TitlePanelWidth", "429"},
      {"TitlePanelHeight", "275"},  
      {"Show Title", "הצג &כותרת"},
      {"Show Subtitle", "הצג כו&תרת משנה"},
      {"Show Footnote", "הצ&ג הערת שוליים"},
      {"Title Font", "גופן הכ&ותרת"},
      {"Subtitle Font", "גופן כותרת ה&משנה"},
      {"Footnote Font", "גופן ה&ערת השוליים"},
      {"Title Font For FontButton", "גופן הכותרת"},
      {"Subtitle Font For FontButton", "גופן כותרת המשנה"},
      {"Footnote Font For FontButton", "גופן הערת השוליים"},
      {"Title TextField", "כותרת"},
      {"Subtitle TextField", "כותרת משנה"},
      {"Footnote TextField", "הערת שוליים"},
      // Buttons .
      {"preview", "תצו&גה מקדימה"},
      {"OK", "אישור"},
      {"cancel", "ביטול"},
      {"help", "&עזרה"},
  
      {"FontName", "שם גופן"},
      {"FontSize", "גודל גופן"},
      {"BoldFont", "מודגש"},
      {"FontUnderLine", "קו תחתי"},
      {"FontColor", "צבע גופן"},
      {"FillColor", "צבע מילוי"},
      {"FontColorButton", "גופן"},
      {"FillColorButton", "מילוי"},
      {"ItalicFont", "נטוי"},
      {"AL_Left", "ישר לשמאל"},
      {"AL_Center", "מרכז"},
      {"AL_Right", "ישר לימין"},
      {"AL_Start", "יישור ברירת מחדל"},
      {"Currency", "תבנית כמטבע"},
      {"Number", "תבנית כמספר"},
      {"Percent", "תבנית אחוזים"},
      {"AddDecimal", "הוסף נקודה עשרונית"},
      {"DelDecimal", "הסר נקודה עשרונית"},
      {"Wrap", "גלישת טקסט"},
      {"DataBar", "החלף בין סרגל נתונים מופעל/לא מופעל"},
  };

  /**
   * Returns the shared static array itself rather than a copy, so every instance of this bundle
   * reads the same rows. The base class calls this while it loads its lookup table, not on each
   * key lookup. Edits made to the array after that load therefore do not change what lookups
   * return.
   */
  protected Object[][] getContents() {
    // Nothing here formats the values. A value containing {0}, such as pageNumber or
    // DimListWarning, reaches the caller as an unfilled pattern, and the caller must supply the
    // argument. Entries such as PrintPanelWidth come back as the String "406", not a number, so a
    // reader must parse them itself, for example with Integer.parseInt, to get 406. Ampersands
    // inside values are kept as literal characters by this class.
    return resources;
  }
}
