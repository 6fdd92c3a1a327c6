/*
 * Holds the Swedish labels for the data view's print preview, export choices, page setup, header
 * and footer, title, font and number-format controls, packaged as a ListResourceBundle. When a
 * Swedish locale is requested, ResourceBundle.getBundle loads this class, getContents supplies the
 * pairs once, and later getString calls are answered from the map built from them. Lookups go by
 * the shared key, such as "Print Preview", so the keys are the same identifiers the Slovak bundle
 * uses and only the values differ. Numeric layout sizes travel as strings alongside the words.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * getBundle locates this class by the base name followed by _sv, so renaming it would stop Swedish
 * lookups from finding it. Keys missing here fall through to whatever parent bundle getBundle
 * attached.
 */
public class DataviewGUIBundle_sv extends ListResourceBundle
{
  /**
   * Called lazily by ListResourceBundle when the first key is requested, it fills a HashMap in
   * array order, so a duplicated key would keep only its last value. A null key or value in the
   * array makes loading fail with NullPointerException.
   */
  @Override
protected Object[][] getContents()
  {
    // Returns the same static array each time. The base class reads it once to build its map, so
    // this method is not on the path of ordinary lookups.
    return resources;
  }
  
  /**
   * Rows are {key, value}. Values keep any ampersand, so "St&äng" is returned with the ampersand
   * in place, while keys such as "Header Font Stripped" map to text without one. Dimension rows
   * are text too: parsing "PageSetupDialogWidth" gives 400 and "PageSetupDialogHeight" gives 380.
   * getString succeeds on them, but casting getObject to Integer would throw ClassCastException.
   * The {0} in "Sidan {0}" and in the DimListWarning text is left for the caller, so formatting
   * "Sidan {0}" with 7 through MessageFormat yields "Sidan 7". "Letter" maps to "US Letter" here,
   * so a key and its displayed text need not match.
   */
  static final Object[][] resources = { 
  
  {"Print Preview", "Förhandsgranskning"},
  {"Zoom:", "&Zooma:"},
  {"FitToPage", "Anpassa till sidan"},
  {"100%", "100%"},
  {"pnt", "&Skriv ut"},
  {"pageNumber", "Sidan {0}"},
  {"Close", "St&äng"},
  {"First Page", "Första sidan"},
  {"Last Page", "Sista sidan"},
  {"Next Page", "Nästa sida"},
  {"Previous Page", "Föregående sida"},
  
  {"WhatToExport", "Välj exportalternativ nedan."},
  {"WhatToPrint", "Välj utskriftsalternativ nedan."},
  {"ExportSelection", "Exportera:"},
  {"PrintSelection", "Skriv ut:"},
  {"CurrentSelections", "&Aktuella inställningar för sidobjekt."},
  {"PageDimPanelWidth", "355"},
  {"All28", "&Alla {0}-kombinationer av sidobjekt."},
  {"SelectedCombinations", "Alla kom&binationer av valda medlemmar för sidobjekt."},
  {"PageDimension", "&Sidobjekt: "},
  {"SelectAll", "&Markera alla"},
  {"DeselectAll", "Avma&rkera alla"},
  {"DimListWarning", "Du måste markera minst en medlem för {0}."},
  
//for PrinterAccessPanel
  {"title", "Utskriftsalternativ"},
  {"pagesetup", "&Utskriftsformat..."},
  {"PrintPanelWidth", "406"},
  {"PrintPanelHeight", "264"},
    
// for PageSetupHeaderFooterPanel
  {"pgsetup", "Utskriftsformat"},
  {"Header Font...", "&Teckensnitt"},
  {"Footer Font...", "T&eckensnitt"},
  {"Header Font Stripped", "Teckensnitt för sidhuvud"},
  {"Footer Font Stripped", "Teckensnitt för sidfot"},
  {"HLeft", "&Vänster:"},
  {"HCenter", "&Centrera:"},
  {"HRight", "&Höger"},
  {"FLeft", "&Vänster:"},
  {"FCenter", "Cen&trerad:"},
  {"FRight", "&Höger:"},
  {"HeaderLabel", "Sidhuvud:"},
  {"FooterLabel", "Sidfot:"},
  {"BorderBelow", "&Underkant:"},
  {"BorderAbove", "&Överkant:"},
  {"NoLine", "Ingen linje"},
  {"LineWidth1", "bildpunkt 1"},
  {"LineWidth2", "bildpunkt 2"},
  {"LineWidth3", "bildpunkt 3"},
  {"LineWidth4", "bildpunkt 4"},
  {"HeaderFooterPanelWidth", "360"},
  {"HeaderFooterPanelHeight", "275"},
  {"HLADA", "Sidhuvud vänster:"},
  {"HCADA", "Sidhuvud centrerad:"},
  {"HRADA", "Sidhuvud höger:"},
  {"FLADA", "Sidfot vänster:"},
  {"FCADA", "Sidfot centrerad:"},
  {"FRADA", "Sidfot höger:"},
  {"UnitsADA", "Enheter:"},
  {"PortraitADA", "Riktning stående"},
  {"LandscapeADA", "Riktning liggande"},
  {"AdjustToADA", "Ändra skala till"},
  {"FitToPagesWideADA", "Anpassa skala till antal sidor på bredden"},
  {"ByPagesTallADA", "Skala efter antal sidor på höjden"},
  {"ActualSizeADA", "Anpassa skala till faktisk storlek (100 %)"},
  {"FitToPageADA", "Anpassa skala till sida"},
  {"PreserveTheRatioADA", "Skala: Bibehåll förhållandet mellan höjd och bredd"},
  {"PreserveTheActualADA", "Skala: Bibehåll faktisk teckenstorlek"},
  {"DownThenAcrossADA", "Riktning kolumnvis"},
  {"AcrossThenDownADA", "Riktning radvis"},

// for PageSetupDialog
  {"PageSetupDialogWidth", "400"},
  {"PageSetupDialogHeight", "380"},
  {"Page", "Sida"},
  {"Header/Footer", "Sidhuvud/Sidfot"},
  {"Sheet", "Blad"},
  {"Worksheet", "Kalkylblad"},
  {"Print Prev", "&Granska"},
  {"Orientation", "Riktning:"},
  {"Portrait", "&Stående"},
  {"Landscape", "&Liggande"},
  {"Title:", "Rubrik:"},
  {"Text:", "Text:"},
  {"TitleEveryPage", "Skriv ut på &varje sida"},
  {"TitleFirstPage", "Skriv endast ut på f&örsta sidan"},
  {"TextEveryPage", "Skriv ut på v&arje sida"},
  {"TextLastPage", "Skriv endast ut på &sista sidan"},
  {"Page Items:", "Sidobjekt:"},
  {"PageItemsCurrent", "Skriv ut &aktuella sidobjektsinställningar"},
  {"PageItemsAll", "Skriv ut alla sido&bjektskombinationer"},
  {"Scaling", "Skala"},
  {"Graph Scaling", "Diagram"},
  {"Actual size(100%)", "Faktisk &storlek (100%)"},
  {"Fit to page", "Anpassa till si&da"},
  {"Preserve the ratio of height and width", "Bibehåll förhållandet &mellan höjd och bredd"},
  {"Preserve the actual font size", "Bibehåll fa&ktisk teckenstorlek"},
  {"Crosstab Scaling", "Matrisskala:"},
  {"Table Scaling", "Tabellskala:"},
  {"Adjust to", "J&ustera till:"},
  {"% normal size", "% &Normal storlek"},
  {"Fit to", "A&npassa till:"},
  {"Pages Wide", "Antal sidor på &bredden:"},
  {"Pages Tall", "Antal sidor på &höjden:"},
  {"tall", " &höjd"},
  {"Paper Size", "Pappersformat:"},
  {"Unknown", "Okänd"},
  {"A5", "A5"},
  {"A4", "A4"},
  {"A3", "A3"},
  {"Letter", "US Letter"},
  {"Margins", "Marginaler"},
  {"Measurement Units:", "Måttenhet:"},
  {"Units", "&Enhet:"},
  {"Inches", "Tum"},
  {"Pixels", "Pixlar"},
  {"cm", "cm"},
  {"Top", "&Överkant:"},
  {"Left", "&Vänster"},
  {"Bottom", "Nederka&nt:"},
  {"Right", "&Höger"},
  {"Header", "Si&dhuvud:"},
  {"Footer", "Sid&fot:"},
  {"Center on Page", "Centrering på sidan"},
  {"Horizontally", "Horisontellt"},
  {"Vertically", "Vertikalt"},
  {"PageSetupMarginsPanelWidth", "360"},
  {"PageSetupMarginsPanelHeight", "275"},
  {"Print", "Skriv ut"},

// for PrinterAccessHeaderFooterPanel & PageSetupHeaderFooterPanel
  {"Page headers", "Sid&rubriker"},
  {"Row headers", "&Radrubriker"},
  {"Column headers", "Kol&umnrubriker"},
  {"Repeat headers on every page", "Upp&repa rad-, kolumn-, och sidobjektsrubriker på alla sidor"},
  {"Repeat crosstab title on every page", "U&pprepa matrisrubrik, -underrubrik och -fotnot på alla sidor"},
  {"Repeat table title on every page", "U&pprepa tabellrubrik, -underrubrik och -fotnot på alla sidor"}, 
  {"Crosstab Page Order", "Matrissidföljd:"},
  {"Table Page Order", "Tabellsidföljd:"},
  {"Down, then Across", "Ko&lumnvis"},
  {"Across, then Down", "&Radvis, sedan kolumnvis"}, 

//for PageSetupGraphPanel
  {"Crosstab", "Matris"},
  {"Table", "Tabell"},
  {"Graph", "Diagram"},
  {"crosstab titles text", "Ange rubriktext för matrisen."},
  {"table titles text", "Ange rubriktext för tabellen."},
  {"graph titles text", "Ange rubriktext för diagrammet."},  
  {"TitlePanelWidth", "429"},
  {"TitlePanelHeight", "275"},
  {"Show Title", "Visa &rubrik"},
  {"Show Subtitle", "Visa &underrubrik"},
  {"Show Footnote", "Visa &fotnot"},
  {"Title Font", "Teckensnitt för &rubrik"},
  {"Subtitle Font", "Teckensnitt för &underrubrik"},
  {"Footnote Font", "Teckensnitt för &fotnot"},

  {"Title Font For FontButton", "Teckensnitt för rubrik"},
  {"Subtitle Font For FontButton", "Teckensnitt för underrubrik"},
  {"Footnote Font For FontButton", "Teckensnitt för fotnot"},    
  
  {"Title TextField", "Rubrik"},
  {"Subtitle TextField", "Underrubrik"},
  {"Footnote TextField", "Fotnot"},
// above strings are labels of appearance tab 

  {"preview", "&Granska"},
// string above is added to buttonPanel
  {"OK", "OK"},
  {"cancel", "Avbryt"},
  {"help", "&Hjälp"}, 
    
// for FontFrame ***************
  {"FontName", "Teckensnittsnamn"},
  {"FontSize", "Teckensnittsstorlek"},
  {"BoldFont", "Fet"},
  {"FontUnderLine", "Understuken"},
  {"FontColor", "Teckensnittsfärg"},
  {"FillColor", "Fyllningsfärg"},
  {"FontColorButton", "Teckensnitt"},
  {"FillColorButton", "Fyllning"},
  {"ItalicFont", "Kursiv"},

  // for alignment
    {"AL_Left", "Vänsterjustera"},
    {"AL_Center", "Centrera"},
    {"AL_Right", "Högerjustera"},
    {"AL_Start", "Standardjustering"},
  
  //menu items
    {"Currency", "Formatera som valuta"},
    {"Number", "Formatera som tal"},
    {"Percent", "Formatera som procent"},
    {"AddDecimal", "Lägg till decimal"},
    {"DelDecimal", "Ta bort decimal"},
    
    {"Wrap", "Radbrytning"},
    {"DataBar", "Växla DataBar av/på"},
  };

}
