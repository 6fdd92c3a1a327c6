package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * This is the Danish-language resource file for the text used in
 * the DataView GUI Components.
 */
public class DataviewGUIBundle_da extends ListResourceBundle
{
   static final Object resources[][] =
   {
      /****************************************************   
       ******* Print Preview Resources    *********************
       ****************************************************/

      /******   PrintPreviewDialog   *******/

      {"Print Preview","Vis udskrift"},
      {"Zoom:","&Zoom:"},
      {"FitToPage","Tilpas til side"},
      {"100%","100%"},
      {"pnt","&Udskriv"},
      {"pageNumber","Side {0}"},
      {"Close","&Luk"},

      /******   PrintPreviewPanel   *******/

      {"First Page","Første side"},
      {"Last Page","Sidste side"},
      {"Next Page","Næste side"},
      {"Previous Page","Forrige side"},

      /****************************************************   
       ******* Print Resources    *********************
       ****************************************************/

      /******   PrintPanel   *******/

      /* What to export */
      {"WhatToExport","Sæt eksportvalg nedenfor."},
      
      /* What to print */
      {"WhatToPrint","Sæt udskrivningsvalg nedenfor."},

      /* Export Selection */
      {"ExportSelection","Eksport:"},

      /* Print Selection */
      {"PrintSelection","Udskrivning:"},


      /* Current selections */
      {"CurrentSelections","&Aktuelle valg for sideelementer."},

      /* PagePanelDimListPanel Panel Width*/
      {"PageDimPanelWidth","355"},

      /* All {0} combinations */
      {"All28","&Alle {0} kombinationer af sideelementer."},

      /* Selected combinations */
      {"SelectedCombinations","Alle kom&binationer af valgte medlemmer for sideelementer."},

      /* PageDimension */ 
      {"PageDimension","&Sideelement: "},

      /* Select all */ 
      {"SelectAll","&Vælg alle"},
         
      /* Deselect all */
      {"DeselectAll","&Ophæv valg af alle"},

      /* Please select at least one member for {0}. */
      {"DimListWarning","Du skal vælge mindst ét medlem for {0}."},
         
      /******   PrintDialog   *******/

      /* Print Options Title */
      {"title","Udskrivningsvalg"},

      /* Page Set Up Button */
      {"pagesetup","Si&deopsætning..."},

      /* Print Dialog Width */
      {"PrintPanelWidth","406"},

      /* Print Dialog Height */
      {"PrintPanelHeight","264"},

      /******   HeaderFooterPanel   *******/   

      /* Header/Footer Title */
      {"pgsetup","Sideopsætning"},

      /* Header Font Button */
      {"Header Font...","&Skrifttype"},

      /* Footer Font Button */
      {"Footer Font...","S&krifttype"},

      /* Header Font Stripped */
      {"Header Font Stripped","Skrifttype for overskrift"},

      /* Footer Font Stripped */
      {"Footer Font Stripped","Skrifttype for bundtekst"},

      /* Header Left */
      {"HLeft","&Venstre:"},

      /* Header Center */
      {"HCenter","&Centreret:"},

      /* Header Right */
      {"HRight","&Højre:"},

      /* Footer Left */
      {"FLeft","V&enstre:"},

      /* Footer Center */
      {"FCenter","Cen&treret:"},

      /* Footer Right */
      {"FRight","Hø&jre:"},

      /* Header Label */
      {"HeaderLabel","Overskrift:"},

      /* Footer Label */
      {"FooterLabel","Bundtekst:"},

      /* Border Below Label */
      {"BorderBelow","Ramme neders&t:"},

      /* Border Above Label */
      {"BorderAbove","Ram&me øverst:"},

      /* No Line (for Border Above) */
      {"NoLine","Ingen linje"},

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
      {"HLADA","Overskrift til venstre:"},

      /* ADA Header center */
      {"HCADA","Overskrift centreret:"},
  
      /* ADA Header right */
      {"HRADA","Overskrift til højre:"},

      /* ADA Footer left */
      {"FLADA","Bundtekst til venstre:"},

      /* ADA Footer center */
      {"FCADA","Bundtekst centreret:"},

      /* ADA Footer right */
      {"FRADA","Bundtekst til højre:"},

      /* ADA Units */
      {"UnitsADA","Enheder:"},

      /* ADA Portrait */
      {"PortraitADA","Stående retning"},

      /* ADA Landscape */
      {"LandscapeADA","Liggende retning"},
			
      /* ADA AdjustTo */
      {"AdjustToADA","Skalering - Justér til"},

      /* ADA FitToPagesWide */
      {"FitToPagesWideADA","Skalering - Tilpas til sidebredde"},
			
      /* ADA ByPagesTall */
      {"ByPagesTallADA","Skalering - Tilpas til sidehøjde"},

      /* ADA ActualSize */
      {"ActualSizeADA","Skalering - Faktisk størrelse (100%)"},

      /* ADA FitToPage */
      {"FitToPageADA","Skalering - Tilpas til side"},

      /* ADA PreserveTheRatio */
      {"PreserveTheRatioADA","Skalering - Bevar forhold mellem højde og bredde"},
      {"PreserveTheActualADA","Skalering - Bevar faktisk skriftstørrelse"},

      /* ADA DownThenAcross */
      {"DownThenAcrossADA","Siderækkefølge - Nedad, derefter på tværs"},

      /* ADA AcrossThenDown */
      {"AcrossThenDownADA","Siderækkefølge - På tværs, derefter nedad"},
	
      /******   PageSetupDialog   *******/

      /* Page Set Up dialog box - width */
      {"PageSetupDialogWidth","400"},

      /* Page Set Up dialog box - height */
      {"PageSetupDialogHeight","380"},

      /* Page tab title */
      {"Page","Side"},

      /* Header/Footer tab title */
      {"Header/Footer","Overskrift/bundtekst"},

      /* Sheet title */
      {"Sheet","Ark"},

      /* Worksheet title */
      {"Worksheet","Projektark"},
  
	/* Print Preview button */
      {"Print Prev","E&ksempel"},

      /* Orientation title */
      {"Orientation","Retning:"},

      /* Portrait */
      {"Portrait","&Stående"},

      /* Landscape */
      {"Landscape","&Liggende"},

      /* Title title */
      {"Title:","Titel:"},

      /* Text title */
      {"Text:","Tekst:"},

      /* Print titles on every page */
      {"TitleEveryPage","Udskriv på &hver side"},

      /* Print titles on only first page */
      {"TitleFirstPage","Udskriv kun på første s&ide"},

      /* Print text on every page */
      {"TextEveryPage","Udskriv på h&ver side"},

      /* Print text on only last page */
      {"TextLastPage","Udskriv kun på &sidste side"},

      /* Print page items */
      {"Page Items:","Sideelementer:"},

      /* Print current page item selections */
      {"PageItemsCurrent","Udskriv a&ktuelle sideelementvalg"},

      /* Print all page item combinations*/
      {"PageItemsAll","Udskriv alle sideelemen&tkombinationer"},

      /* Scaling Panel */
      {"Scaling","Skalering"},

      /* Graph Panel Title */
      {"Graph Scaling","Diagram"},

      /* Actual Size of Graph */
      {"Actual size(100%)","Faktisk &størrelse (100%)"},

      /* Fit Graph to page */
      {"Fit to page","Til&pas til side"},

      /* Preserve the ratio of height and width */
      {"Preserve the ratio of height and width","Bevar for&hold mellem højde og bredde"},

      /* Preserve the actual font size*/
      {"Preserve the actual font size","Bevar fa&ktisk skriftstørrelse"},

      /* Adjust crosstab scaling */
      {"Crosstab Scaling","Skalering af krydstabulering:"},

      /* Adjust table scaling */
      {"Table Scaling","Skalering af tabel:"},

      /* Adjust scaling of text */
      {"Adjust to","Ti&lpas til:"},

      /* Percent normal size */
      {"% normal size","% &Normal størrelse"},
  
      /* Fit to ... pages */
      {"Fit to","T&ilpas til:"},
  
      /* ... pages wide */
      {"Pages Wide","Side&bredde:"},
  
      /* ... pages tall */
      {"Pages Tall","Side&højde:"},

      /* tall */
      {"tall"," &højde"},

      /* Paper size title */
      {"Paper Size","Papirstørrelse:"},
  
      /* Unknown paper size */
      {"Unknown","Ukendt"},

      /* Paper Size A5 */
      {"A5","A5"},

      /* Paper Size A4 */
      {"A4","A4"},
  
      /* Paper Size A3 */
      {"A3","A3"},

      /* Paper Size Letter */
      {"Letter","Letter"},

      /* Margins */
      {"Margins","Margener"},

      /* Measurement units text */
      {"Measurement Units:","Må&leenheder:"},

      /* Units */
      {"Units","&Enheder:"},
  
      /* Inches */
      {"Inches","Tommer"},
  
      /* Pixels */
      {"Pixels","Pixel"},
  
      /* Cm */
      {"cm","cm"},

      /* Top margin */
      {"Top","&Top:"},

      /* Left margin */
      {"Left","&Venstre:"},

      /* Bottom margin */
      {"Bottom","&Bund:"},

      /* Right margin */
      {"Right","&Højre:"},

      /* Header margin */
      {"Header","&Overskrift"},

      /* Footer margin */
      {"Footer","B&undtekst:"},

      /* Center on page */
      {"Center on Page","Centreret på side"},

      /* Horizontally */
      {"Horizontally","Va&ndret"},

      /* Vertically */
      {"Vertically","Lo&dret"},

      /* Page, Header, and Footer Panel Width */
      {"PageSetupMarginsPanelWidth","360"},

      /* Page, Header, and Footer Panel Height */
      {"PageSetupMarginsPanelHeight","275"},
  
      /****************************************************
	* Page Setup/Page Layout Labels
	* category.
	 ****************************************************/
	/* Page Setup/Page Layout Panel Title */
	{"Print","Udskriv"},

      /* Print page headers */
      {"Page headers","Side&overskrifter"},

      /* Row headers */
      {"Row headers","&Rækkeoverskrifter"},

      /* Column headers */
      {"Column headers","&Kolonneoverskrifter"},

      /* Repeat row/column/pageitem headers on every page */
      {"Repeat headers on every page","&Gentag række-, kolonne- og sideelementoverskrifter på hver side"},
  
      /* Repeat crosstab title on every page */
      {"Repeat crosstab title on every page","Gen&tag krydstabuleringstitel, undertitel og fodnote på hver side"},
  
      /* Repeat table title on every page */
      {"Repeat table title on every page","Gen&tag tabeltitel, undertitel og fodnote på hver side"},

      /* Crosstab page order */
      {"Crosstab Page Order","Siderækkefølge for krydstabulering:"},

      /* Table page order */
      {"Table Page Order","Siderækkefølge for tabel:"},
  
      /* Down, then across */
      {"Down, then Across","&Nedad, derefter på tværs"},
  
      /* Across, then down */
      {"Across, then Down","&På tværs, derefter nedad"},
  
      /* Crosstab */
      {"Crosstab","Krydstabulering"},

      /* Table */
      {"Table","Tabel"},
  
      /* Graph */
      {"Graph","Diagram"},

      /* Crosstab text */
      {"crosstab titles text","Indtast tekst til krydstabuleringstitler."},

      /* Table text */
      {"table titles text","Indtast tekst til tabeltitler."},

      /* Graph text */
      {"graph titles text","Indtast tekst til diagramtitler."},

      {"TitlePanelWidth","429"},

      {"TitlePanelHeight","275"},  

      {"Show Title","Vis &titel"},
      {"Show Subtitle","Vis &undertitel"},
      {"Show Footnote","Vis &fodnote"},
      {"Title Font","Titelskri&fttype"},
      {"Subtitle Font","S&krifttype for undertitel"},
      {"Footnote Font","Skrifttype for f&odnote"},

      /* dialog title */
      {"Title Font For FontButton","Titelskrifttype"},
      {"Subtitle Font For FontButton","Skrifttype for undertitel"},
      {"Footnote Font For FontButton","Skrifttype for fodnote"},
     
      /* GTF title tab title */

      {"Title TextField","Titel"},
      {"Subtitle TextField","Undertitel"},
      {"Footnote TextField","Fodnote"},
     
      /******   Bottom Panel       *******/
     
      /* Preview */
      {"preview","E&ksempel"},

      /* OK */
      {"OK","OK"},

      /* Cancel */
      {"cancel","Annullér"},

      /* Help */
      {"help","&Hjælp"},

      /****************************************************   
       ******* Formatting panel Resources    *********************
       ****************************************************/

      /* FormattingPanel font name */
      {"FontName","Skrifttypenavn"},

      /* FormattingPanel font size */
      {"FontSize","Skriftstørrelse"},

      /* FormattingPanel font bold */
      {"BoldFont","Fed"},

      /* FormattingPanel font underline */
      {"FontUnderLine","Understreget"},

      /* FormattingPanel font color */
      {"FontColor","Skrifttypefarve"},

      /* FormattingPanel fill color */
      {"FillColor","Udfyldningsfarve"},

      /* font button text */
      {"FontColorButton","Skrifttype"},

      /* fill button text */
      {"FillColorButton","Udfyldning"},

      /* Italic Font */
      {"ItalicFont","Kursiv"},

      /* Align Left */
      {"AL_Left","Venstrejustering"},

      /* Align Center */
      {"AL_Center","Centreret"},

      /* Align Right */
      {"AL_Right","Højrejustering"},

      /* Align Start */
      {"AL_Start","Standardjustering"},
      
      /* Format as currency */
      {"Currency","Formatér som valuta"},
      
      /* Format as number */
      {"Number","Formatér som tal"},

      /* Format as percent */
      {"Percent","Formatér som procent"},
      
      /* Add decimal */
      {"AddDecimal", "Tilføj decimal"},
      
      /* Remove decimal */
      {"DelDecimal", "Fjern decimal"},
      
      /* Wrap text */
      {"Wrap", "Ombryd tekst"},

      /* Toggle data bar */
      {"DataBar", "Slå datasøjle til/fra"},
    };    
  

  /***
   * Returns the key/value pairs of this bundle.
   */
  protected Object[][] getContents()
  {
    // Hands back the one static array itself, not a copy, so all instances of this bundle share
    // the same rows. ListResourceBundle reads it when it builds its lookup table, so the rows must
    // already be complete by the first lookup. The field is final and assigned once at class
    // initialisation, so the result is never null.
    return resources;
  }
}
