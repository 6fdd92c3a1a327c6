package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * This is the Czech-language resource file for the text used in the DataView GUI Components.
 */
public class DataviewGUIBundle_cs extends ListResourceBundle
{
  static final Object resources[][] =
    {
      /****************************************************   
       ******* Print Preview Resources    *********************
       ****************************************************/

      /******   PrintPreviewDialog   *******/

      {"Print Preview","Náhled před tiskem"},
      {"Zoom:","&Lupa:"},
      {"FitToPage","Na velikost stránky"},
      {"100%","100%"},
      {"pnt","&Tisk"},
      {"pageNumber","Strana {0}"},
      {"Close","&Zavřít"},

      /******   PrintPreviewPanel   *******/

      {"First Page","První strana"},
      {"Last Page","Poslední strana"},
      {"Next Page","Následující strana"},
      {"Previous Page","Předchozí strana"},

      /****************************************************   
       ******* Print Resources    *********************
       ****************************************************/

      /******   PrintPanel   *******/

      /* What to export */
      {"WhatToExport","Dole vyberte možnosti nastavení exportu."},
      
      /* What to print */
      {"WhatToPrint","Dole vyberte možnosti nastavení tisku."},

      /* Export Selection */
      {"ExportSelection","Export:"},

      /* Print Selection */
      {"PrintSelection","Tisk:"},


      /* Current selections */
      {"CurrentSelections","&Aktuální výběry pro položky stránky."},

      /* PagePanelDimListPanel Panel Width*/
      {"PageDimPanelWidth","355"},

      /* All {0} combinations */
      {"All28","&Všechny {0} kombinace položek stránky."},

      /* Selected combinations */
      {"SelectedCombinations","Všechny kom&binace vybraných členů pro položky stránky."},

      /* PageDimension */ 
      {"PageDimension","&Položka stránky: "},

      /* Select all */ 
      {"SelectAll","V&ybrat vše"},
         
      /* Deselect all */
      {"DeselectAll","Zr&ušit výběr všech"},

      /* Please select at least one member for {0}. */
      {"DimListWarning","Musíte vybrat alespoň jeden člen pro {0}."},
         
      /******   PrintDialog   *******/

      /* Print Options Title */
      {"title","Možnosti tisku"},

      /* Page Set Up Button */
      {"pagesetup","Nas&tavení strany..."},

      /* Print Dialog Width */
      {"PrintPanelWidth","406"},

      /* Print Dialog Height */
      {"PrintPanelHeight","264"},

      /******   HeaderFooterPanel   *******/   

      /* Header/Footer Title */
      {"pgsetup","Nastavení strany"},

      /* Header Font Button */
      {"Header Font...","&Písmo"},

      /* Footer Font Button */
      {"Footer Font...","Pí&smo"},

      /* Header Font Stripped */
      {"Header Font Stripped","Písmo záhlaví"},

      /* Footer Font Stripped */
      {"Footer Font Stripped","Písmo zápatí"},

      /* Header Left */
      {"HLeft","&Vlevo:"},

      /* Header Center */
      {"HCenter","&Střed:"},

      /* Header Right */
      {"HRight","Vp&ravo:"},

      /* Footer Left */
      {"FLeft","Vl&evo:"},

      /* Footer Center */
      {"FCenter","S&třed:"},

      /* Footer Right */
      {"FRight","V&pravo:"},

      /* Header Label */
      {"HeaderLabel","Záhlaví:"},

      /* Footer Label */
      {"FooterLabel","Zápatí:"},

      /* Border Below Label */
      {"BorderBelow","Ohraničení &dole:"},

      /* Border Above Label */
      {"BorderAbove","Ohraničení &nahoře:"},

      /* No Line (for Border Above) */
      {"NoLine","Žádná čára"},

      /* Line Width 1 (for Border Above) */
      {"LineWidth1","pixel 1"},

      /* Line Width 2 (for Border Above and Below) */
      {"LineWidth2","pixel 2"},

      /* Line Width 3 (for Border Above and Below) */
      {"LineWidth3","pixel 3"},

      /* Line Width 4 (for Border Above and Below) */
      {"LineWidth4","pixel 4"},

      /* Header/Footer Panel Width */
      {"HeaderFooterPanelWidth","360"},

      /* Header/Footer Panel Height */
      {"HeaderFooterPanelHeight","275"},

      /* ADA Header left */
      {"HLADA","Záhlaví vlevo:"},

      /* ADA Header center */
      {"HCADA","Záhlaví uprostřed:"},
  
      /* ADA Header right */
      {"HRADA","Záhlaví vpravo:"},

      /* ADA Footer left */
      {"FLADA","Zápatí vlevo:"},

      /* ADA Footer center */
      {"FCADA","Zápatí uprostřed:"},

      /* ADA Footer right */
      {"FRADA","Zápatí vpravo:"},

      /* ADA Units */
      {"UnitsADA","Jednotky:"},

      /* ADA Portrait */
      {"PortraitADA","Orientace na výšku"},

      /* ADA Landscape */
      {"LandscapeADA","Orientace na šířku"},
			
      /* ADA AdjustTo */
      {"AdjustToADA","Upravit měřítko na"},

      /* ADA FitToPagesWide */
      {"FitToPagesWideADA","Upravit měřítko na šířku stránek"},
			
      /* ADA ByPagesTall */
      {"ByPagesTallADA","Upravit měřítko na výšku stránek"},

      /* ADA ActualSize */
      {"ActualSizeADA","Upravit měřítko podle skutečnosti (100%)"},

      /* ADA FitToPage */
      {"FitToPageADA","Upravit měřítko na stránku"},

      /* ADA PreserveTheRatio */
      {"PreserveTheRatioADA","Při úpravě měřítka zachovat poměr výšky a šířky"},
      {"PreserveTheActualADA","Při úpravě měřítka zachovat skutečnou velikost písma"},

      /* ADA DownThenAcross */
      {"DownThenAcrossADA","Stránky uspořádat dolů, potom napříč"},

      /* ADA AcrossThenDown */
      {"AcrossThenDownADA","Stránky uspořádat napříč, potom dolů"},
	
      /******   PageSetupDialog   *******/

      /* Page Set Up dialog box - width */
      {"PageSetupDialogWidth","400"},

      /* Page Set Up dialog box - height */
      {"PageSetupDialogHeight","380"},

      /* Page tab title */
      {"Page","Stránka"},

      /* Header/Footer tab title */
      {"Header/Footer","Záhlaví/Zápatí"},

      /* Sheet title */
      {"Sheet","List"},

      /* Worksheet title */
      {"Worksheet","List"},
  
	/* Print Preview button */
      {"Print Prev","Ná&hled"},

      /* Orientation title */
      {"Orientation","Orientace:"},

      /* Portrait */
      {"Portrait","Na &výšku"},

      /* Landscape */
      {"Landscape","Na šíř&ku"},

      /* Title title */
      {"Title:","Nadpis:"},

      /* Text title */
      {"Text:","Text:"},

      /* Print titles on every page */
      {"TitleEveryPage","Tisknout na &každou stránku"},

      /* Print titles on only first page */
      {"TitleFirstPage","Tisknout pouze na &první stránku"},

      /* Print text on every page */
      {"TextEveryPage","Tisknout na kaž&dou stránku"},

      /* Print text on only last page */
      {"TextLastPage","Tisknout pouze na p&oslední stránku"},

      /* Print page items */
      {"Page Items:","Položky stránky:"},

      /* Print current page item selections */
      {"PageItemsCurrent","Tisknout aktuální &výběry položek stránky"},

      /* Print all page item combinations*/
      {"PageItemsAll","Tisknout všechny &kombinace položek stránky"},

      /* Scaling Panel */
      {"Scaling","Úprava měřítka"},

      /* Graph Panel Title */
      {"Graph Scaling","Graf"},

      /* Actual Size of Graph */
      {"Actual size(100%)","Skutečná &velikost (100%)"},

      /* Fit Graph to page */
      {"Fit to page","&Přizpůsobit na stránku"},

      /* Preserve the ratio of height and width */
      {"Preserve the ratio of height and width","Zachovat p&oměr výšky a šířky"},

      /* Preserve the actual font size*/
      {"Preserve the actual font size","Zachovat s&kutečnou velikost písma"},

      /* Adjust crosstab scaling */
      {"Crosstab Scaling","Upravit měřítko křížové tabulky:"},

      /* Adjust table scaling */
      {"Table Scaling","Upravit měřítko tabulky:"},

      /* Adjust scaling of text */
      {"Adjust to","Upravit na:"},

      /* Percent normal size */
      {"% normal size","% &Normální velikost"},
  
      /* Fit to ... pages */
      {"Fit to","Př&izpůsobit na:"},
  
      /* ... pages wide */
      {"Pages Wide","Počet stránek na šíř&ku:"},
  
      /* ... pages tall */
      {"Pages Tall","Počet stránek na &výšku:"},

      /* tall */
      {"tall"," &výška"},

      /* Paper size title */
      {"Paper Size","Formát papíru:"},
  
      /* Unknown paper size */
      {"Unknown","Neznámý"},

      /* Paper Size A5 */
      {"A5","A5"},

      /* Paper Size A4 */
      {"A4","A4"},
  
      /* Paper Size A3 */
      {"A3","A3"},

      /* Paper Size Letter */
      {"Letter","Formát Letter"},

      /* Margins */
      {"Margins","Okraje"},

      /* Measurement units text */
      {"Measurement Units:","Dél&kové jednotky:"},

      /* Units */
      {"Units","&Jednotky:"},
  
      /* Inches */
      {"Inches","Palce"},
  
      /* Pixels */
      {"Pixels","Body"},
  
      /* Cm */
      {"cm","cm"},

      /* Top margin */
      {"Top","Ho&rní:"},

      /* Left margin */
      {"Left","&Levý:"},

      /* Bottom margin */
      {"Bottom","Spod&ní:"},

      /* Right margin */
      {"Right","Vp&ravo:"},

      /* Header margin */
      {"Header","Zá&hlaví:"},

      /* Footer margin */
      {"Footer","Zápa&tí:"},

      /* Center on page */
      {"Center on Page","Centrovat na stránce"},

      /* Horizontally */
      {"Horizontally","Hori&zontálně"},

      /* Vertically */
      {"Vertically","V&ertikálně"},

      /* Page, Header, and Footer Panel Width */
      {"PageSetupMarginsPanelWidth","360"},

      /* Page, Header, and Footer Panel Height */
      {"PageSetupMarginsPanelHeight","275"},
  
      /****************************************************
	* Page Setup/Page Layout Labels
	* category.
	 ****************************************************/
	/* Page Setup/Page Layout Panel Title */
	{"Print","Tisk"},

      /* Print page headers */
      {"Page headers","&Záhlaví stránek"},

      /* Row headers */
      {"Row headers","Záhlaví řá&dků"},

      /* Column headers */
      {"Column headers","Záhlaví &sloupců"},

      /* Repeat row/column/pageitem headers on every page */
      {"Repeat headers on every page","&Opakovat záhlaví řádků, sloupců a položek stránky na každé stránce"},
  
      /* Repeat crosstab title on every page */
      {"Repeat crosstab title on every page","O&pakovat nadpis křížové tabulky, podnadpis a poznámky pod čarou na každé stránce"},
  
      /* Repeat table title on every page */
      {"Repeat table title on every page","O&pakovat nadpis tabulky, podnadpis a poznámky pod čarou na každé stránce"},

      /* Crosstab page order */
      {"Crosstab Page Order","Pořadí stránek křížové tabulky:"},

      /* Table page order */
      {"Table Page Order","Pořadí stránek tabulky:"},
  
      /* Down, then across */
      {"Down, then Across","&Dolů a potom napříč"},
  
      /* Across, then down */
      {"Across, then Down","&Napříč a potom dolů"},
  
      /* Crosstab */
      {"Crosstab","Křížová tabulka"},

      /* Table */
      {"Table","Tabulka"},
  
      /* Graph */
      {"Graph","Graf"},

      /* Crosstab text */
      {"crosstab titles text","Zadejte text pro nadpisy křížových tabulek."},

      /* Table text */
      {"table titles text","Zadejte text pro nadpisy tabulek."},

      /* Graph text */
      {"graph titles text","Zadejte text pro nadpisy grafů."},

      {"TitlePanelWidth","429"},

      {"TitlePanelHeight","275"},  

      {"Show Title","Zobrazit &nadpis"},
      {"Show Subtitle","&Zobrazit podnadpis"},
      {"Show Footnote","Z&obrazit poznámku pod čarou"},
      {"Title Font","Písmo &nadpisu"},
      {"Subtitle Font","Písmo &podnadpisu"},
      {"Footnote Font","Písmo &zápatí"},

      /* dialog title */
      {"Title Font For FontButton","Písmo nadpisu"},
      {"Subtitle Font For FontButton","Písmo podnadpisu"},
      {"Footnote Font For FontButton","Písmo zápatí"},
     
      /* GTF title tab title */

      {"Title TextField","Nadpis"},
      {"Subtitle TextField","Podnadpis"},
      {"Footnote TextField","Zápatí"},
     
      /******   Bottom Panel       *******/
     
      /* Preview */
      {"preview","Ná&hled"},

      /* OK */
      {"OK","OK"},

      /* Cancel */
      {"cancel","Zrušit"},

      /* Help */
      {"help","Nápo&věda"},

      /****************************************************   
       ******* Formatting panel Resources    *********************
       ****************************************************/

      /* FormattingPanel font name */
      {"FontName","Název písma"},

      /* FormattingPanel font size */
      {"FontSize","Velikost písma"},

      /* FormattingPanel font bold */
      {"BoldFont","Tučné"},

      /* FormattingPanel font underline */
      {"FontUnderLine","Podtržené"},

      /* FormattingPanel font color */
      {"FontColor","Barva písma"},

      /* FormattingPanel fill color */
      {"FillColor","Barva výplně"},

      /* font button text */
      {"FontColorButton","Písmo"},

      /* fill button text */
      {"FillColorButton","Výplň"},

      /* Italic Font */
      {"ItalicFont","Kurzíva"},

      /* Align Left */
      {"AL_Left","Zarovnat vlevo"},

      /* Align Center */
      {"AL_Center","Zarovnat na střed"},

      /* Align Right */
      {"AL_Right","Zarovnat vpravo"},

      /* Align Start */
      {"AL_Start","Výchozí zarovnání"},
      
      /* Format as currency */
      {"Currency","Formátovat jako měnu"},
      
      /* Format as number */
      {"Number","Formátovat jako číslo"},

      /* Format as percent */
      {"Percent","Formátovat jako procenta"},
      
      /* Add decimal */
      {"AddDecimal", "Přidat desetinné místo"},
      
      /* Remove decimal */
      {"DelDecimal", "Ubrat desetinné místo"},
      
      /* Wrap text */
      {"Wrap", "Zalomení textu"},
      
      /* Toggle data bar */
      {"DataBar", "Zapnout/vypnout datový pruh"},
    };    
  

  /***
   * Returns the key/value pairs of this bundle.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // serves the same rows. ListResourceBundle calls this when it builds its key lookup, so every
    // row has to be complete and well formed before the first lookup. The result is never null,
    // because the field is assigned once, when the class is initialised.
    return resources;
  }
}
