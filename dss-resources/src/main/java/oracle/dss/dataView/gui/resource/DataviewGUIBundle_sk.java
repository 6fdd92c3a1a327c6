/*
 * Supplies the Slovak text for the data view's print preview, export, page setup, header and
 * footer, title, font, alignment and number-format labels as a Java resource bundle. When the
 * requested locale is Slovak, ResourceBundle.getBundle picks this class, calls getContents once,
 * reads the key/value pairs into a lookup table and answers getString calls from that table.
 * Callers ask by the English-looking key, never by the Slovak text, so the keys must stay as they
 * are while only the values are translated. A few entries hold panel and dialog sizes as decimal
 * strings rather than words, and some hold a {0} placeholder that the caller fills in.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied, and ListResourceBundle does the caching and lookup. A key not
 * found here is next sought in the parent bundle that getBundle links in, if there is one. The
 * class name must keep the _sk suffix, because getBundle finds it by the base name followed by the
 * locale code.
 */
public class DataviewGUIBundle_sk extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when the first key is looked up and builds its map from the
   * result in array order. If a key appeared twice, the later pair would replace the earlier one.
   * Every key must be a non-null String and every value non-null, or loading throws
   * NullPointerException.
   */
  @Override
protected Object[][] getContents()
  {
    // Returns the same array on every call. ListResourceBundle reads it only while building its
    // table, so ordinary lookups after the first do not come back here.
    return resources;
  }
  
  /**
   * Each row is {key, value}, and both are Strings. An ampersand inside a value stays part of the
   * returned text, so "&Tlač" comes back with its ampersand and the code that builds the control
   * must deal with it; the "Stripped" and "ADA" keys carry wording without one. Size rows such as
   * PrintPanelWidth "406" must be parsed, so Integer.parseInt gives 406, while casting getObject
   * to Integer would fail. Placeholder rows keep {0}: if the caller formats "Strana {0}" with
   * MessageFormat and 3, the result is "Strana 3".
   */
  static final Object[][] resources = { 
  
  {"Print Preview", "Ukážka pred tlačou"},
  {"Zoom:", "&Lupa:"},
  {"FitToPage", "Vyplniť stránku"},
  {"100%", "100%"},
  {"pnt", "&Tlač"},
  {"pageNumber", "Strana {0}"},
  {"Close", "&Zavrieť"},
  {"First Page", "Prvá strana"},
  {"Last Page", "Posledná strana"},
  {"Next Page", "Ďalšia strana"},
  {"Previous Page", "Predchádzajúca strana"},
  
  {"WhatToExport", "Vyberte z nižšie uvedených volieb exportu."},
  {"WhatToPrint", "Vyberte z nižšie uvedených volieb tlače."},
  {"ExportSelection", "Exportovať:"},
  {"PrintSelection", "Tlačiť:"},
  {"CurrentSelections", "&Aktuálne výbery pre stranové položky."},
  {"PageDimPanelWidth", "355"},
  {"All28", "&Všetky kombinácie stranových položiek (počet: {0})."},
  {"SelectedCombinations", "Všetky kom&binácie vybraných členov pre stranové položky."},
  {"PageDimension", "&Stranová položka: "},
  {"SelectAll", "Vybrať vš&etko"},
  {"DeselectAll", "&Zrušiť výber všetkého"},  
  {"DimListWarning", "Treba vybrať aspoň jeden člen pre {0}."},
  
//for PrinterAccessPanel
  {"title", "Voľby tlače"},
  {"pagesetup", "Nas&tavenie strany..."},
  {"PrintPanelWidth", "406"},
  {"PrintPanelHeight", "264"},
    
// for PageSetupHeaderFooterPanel
  {"pgsetup", "Nastavenie strany"},
  {"Header Font...", "&Písmo"},
  {"Footer Font...", "Písm&o"},
  {"Header Font Stripped", "Písmo hlavičky"},
  {"Footer Font Stripped", "Písmo päty stránky"},
  {"HLeft", "&Vľavo:"},
  {"HCenter", "V &strede:"},
  {"HRight", "Vp&ravo:"},
  {"FLeft", "Vľ&avo:"},
  {"FCenter", "V s&trede:"},
  {"FRight", "&Vpravo:"},
  {"HeaderLabel", "Hlavička:"},
  {"FooterLabel", "Päta:"},
  {"BorderBelow", "Orámovanie z&dola:"},
  {"BorderAbove", "Orámovanie z&hora:"},
  {"NoLine", "Bez čiar"},
  {"LineWidth1", "zobrazovací bod 1"},
  {"LineWidth2", "zobrazovací bod 2"},
  {"LineWidth3", "zobrazovací bod 3"},
  {"LineWidth4", "zobrazovací bod 4"},
  {"HeaderFooterPanelWidth", "360"},
  {"HeaderFooterPanelHeight", "275"},
  {"HLADA", "Hlavička vľavo:"},
  {"HCADA", "Hlavička v strede:"},
  {"HRADA", "Hlavička vpravo:"},
  {"FLADA", "Päta stránky vľavo:"},
  {"FCADA", "Päta stránky v strede:"},
  {"FRADA", "Päta stránky vpravo:"},
  {"UnitsADA", "Jednotky:"},
  {"PortraitADA", "Orientácia na výšku"},
  {"LandscapeADA", "Orientácia na šírku"},
  {"AdjustToADA", "Nastaviť škálovanie na"},
  {"FitToPagesWideADA", "Škálovanie na vyplnenie strán na šírku"},
  {"ByPagesTallADA", "Škálovanie na vyplnenie strán na výšku"},
  {"ActualSizeADA", "Škálovanie na skutočnú veľkosť (100 %)"},
  {"FitToPageADA", "Škálovanie na vyplnenie stránky"},
  {"PreserveTheRatioADA", "Škálovanie so zachovaným pomerom výšky a šírky"},
  {"PreserveTheActualADA", "Škálovanie so zachovanou veľkosťou písma"},
  {"DownThenAcrossADA", "Poradie stránok dole, potom naprieč"},
  {"AcrossThenDownADA", "Poradie stránok naprieč, potom dole"},

// for PageSetupDialog
  {"PageSetupDialogWidth", "400"},
  {"PageSetupDialogHeight", "380"},
  {"Page", "Strana"},
  {"Header/Footer", "Hlavička alebo päta"},
  {"Sheet", "Hárok"},
  {"Worksheet", "Pracovný hárok"},
  {"Print Prev", "&Ukážka"},
  {"Orientation", "Orientácia:"},
  {"Portrait", "Na &výšku"},
  {"Landscape", "Na ší&rku"},
  {"Title:", "Označenie:"},
  {"Text:", "Text:"},
  {"TitleEveryPage", "Tlačiť na každ&ej strane"},
  {"TitleFirstPage", "Tlač&iť len na prvej strane"},
  {"TextEveryPage", "Tlačiť na každej st&rane"},
  {"TextLastPage", "Tlačiť len na po&slednej strane"},
  {"Page Items:", "Stranové položky:"},
  {"PageItemsCurrent", "Tlačiť &aktuálne výbery stranových položiek"},
  {"PageItemsAll", "&Tlačiť všetky kombinácie stranových položiek"},
  {"Scaling", "Škálovanie"},
  {"Graph Scaling", "Graf"},
  {"Actual size(100%)", "&Skutočná veľkosť (100 %)"},
  {"Fit to page", "Nastaviť na vy&plnenie strany"},
  {"Preserve the ratio of height and width", "Zachovať pome&r výšky a šírky"},
  {"Preserve the actual font size", "&Zachovať veľkosť písma"},
  {"Crosstab Scaling", "Škálovanie tabuľky krížových referencií:"},
  {"Table Scaling", "Škálovanie tabuľky:"},
  {"Adjust to", "&Upraviť na:"},
  {"% normal size", "% &normálnej veľkosti"},
  {"Fit to", "Vypln&iť:"},
  {"Pages Wide", "Počet strán na šír&ku:"},
  {"Pages Tall", "Poče&t strán na výšku:"},
  {"tall", " &vysoké"},
  {"Paper Size", "Veľkosť papiera:"},
  {"Unknown", "Neznáma"},
  {"A5", "A5"},
  {"A4", "A4"},
  {"A3", "A3"},
  {"Letter", "Letter"},
  {"Margins", "Okraje"},
  {"Measurement Units:", "&Dĺžkové jednotky:"},
  {"Units", "&Jednotky:"},
  {"Inches", "Palce"},
  {"Pixels", "Zobrazovacie body"},
  {"cm", "cm"},
  {"Top", "&Hore:"},
  {"Left", "&Vľavo:"},
  {"Bottom", "&Dole:"},
  {"Right", "Vp&ravo:"},
  {"Header", "Na&dpis:"},
  {"Footer", "&Päta:"},
  {"Center on Page", "Vycentrovať na stránke"},
  {"Horizontally", "&Vodorovne"},
  {"Vertically", "&Zvisle"},
  {"PageSetupMarginsPanelWidth", "360"},
  {"PageSetupMarginsPanelHeight", "275"},
  {"Print", "Tlač"},

// for PrinterAccessHeaderFooterPanel & PageSetupHeaderFooterPanel
  {"Page headers", "&Hlavičky strán"},
  {"Row headers", "Hlavičky &riadkov"},
  {"Column headers", "Hlavičky &stĺpcov"},
  {"Repeat headers on every page", "&Opakovať hlavičky riadkov, stĺpcov a stranových položiek na každej strane"},
  {"Repeat crosstab title on every page", "O&pakovať označenie, podnadpis a poznámku pod čiarou pre tabuľku krížových referencií na každej strane"},
  {"Repeat table title on every page", "O&pakovať označenie, podnadpis a poznámku pod čiarou pre tabuľku na každej strane"}, 
  {"Crosstab Page Order", "Poradie strán tabuľky krížových referencií:"},
  {"Table Page Order", "Poradie strán tabuľky:"},
  {"Down, then Across", "&Dole, potom naprieč"},
  {"Across, then Down", "&Naprieč, potom nadol"}, 

//for PageSetupGraphPanel
  {"Crosstab", "Tabuľka krížových referencií"},
  {"Table", "Tabuľka"},
  {"Graph", "Graf"},
  {"crosstab titles text", "Zadajte text pre označenia tabuľky krížových referencií."},
  {"table titles text", "Zadajte text pre označenia tabuľky."},
  {"graph titles text", "Zadajte text pre označenia grafu."},  
  {"TitlePanelWidth", "429"},
  {"TitlePanelHeight", "275"},
  {"Show Title", "Zobraziť oz&načenie"},
  {"Show Subtitle", "Zobraziť po&dnadpis"},
  {"Show Footnote", "&Zobraziť poznámku pod čiarou"},
  {"Title Font", "Písmo &označenia"},
  {"Subtitle Font", "Písmo p&odnadpisu"},
  {"Footnote Font", "Písmo poznámky pod čiaro&u"},

  {"Title Font For FontButton", "Písmo označenia"},
  {"Subtitle Font For FontButton", "Písmo podnadpisu"},
  {"Footnote Font For FontButton", "Písmo poznámky pod čiarou"},    
  
  {"Title TextField", "Označenie"},
  {"Subtitle TextField", "Podnadpis"},
  {"Footnote TextField", "Poznámka pod čiarou"},
// above strings are labels of appearance tab 

  {"preview", "&Ukážka"},
// string above is added to buttonPanel
  {"OK", "OK"},
  {"cancel", "Zrušiť"},
  {"help", "&Pomoc"}, 
    
// for FontFrame ***************
  {"FontName", "Názov písma"},
  {"FontSize", "Veľkosť písma"},
  {"BoldFont", "Tučné"},
  {"FontUnderLine", "Podčiarknuté"},
  {"FontColor", "Farba písma"},
  {"FillColor", "Farba výplne"},
  {"FontColorButton", "Písmo"},
  {"FillColorButton", "Výplň"},
  {"ItalicFont", "Kurzíva"},

  // for alignment
    {"AL_Left", "Zarovnanie doľava"},
    {"AL_Center", "Zarovnanie na stred"},
    {"AL_Right", "Zarovnanie doprava"},
    {"AL_Start", "Predvolené zarovnanie"},

  //menu items
    {"Currency", "Formátovať ako menu"},
    {"Number", "Formátovať ako číslo"},
    {"Percent", "Formátovať ako percento"},
    {"AddDecimal", "Pridať desatinné"},
    {"DelDecimal", "Odstrániť desatinné"},

    {"Wrap", "Obtekanie textu"},
    {"DataBar", "Zapnúť/vypnúť dátový stĺpec"},
};
   

}
