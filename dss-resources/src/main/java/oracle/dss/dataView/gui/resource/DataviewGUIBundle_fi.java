/*
 * Supplies the Finnish text for the same print, page setup, preview, export and formatting
 * dialogs, as a ListResourceBundle. ResourceBundle.getBundle chooses this class for the fi
 * language by the suffix on its class name and creates it through the public no-argument
 * constructor. It then calls getContents once to load the pairs from the single static table. The
 * keys match the lookup names the dialogs use, and each value is the Finnish text or, for the size
 * rows, a number written as a string.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * For a locale of fi_FI, getBundle tries the candidates fi_FI, fi and then the base name. Both
 * fi_FI and plain fi therefore reach this class unless a class for fi_FI is found first. Keys
 * absent here are looked for in the parent chain that getBundle sets up.
 */
public class DataviewGUIBundle_fi extends ListResourceBundle{

	/**
	 * Must stay public and take no arguments, because getBundle creates bundle classes by
	 * reflection through such a constructor. Any other form makes loading the Finnish bundle fail.
	 */
	public DataviewGUIBundle_fi()
	{
	}

	/**
	 * The ListResourceBundle base calls this when the first key is looked up. It copies the rows
	 * into a map that handleGetObject and getKeys then use. A null in any row throws
	 * NullPointerException during that copy. When a key appears twice, the row further down wins.
	 */
	protected Object[][] getContents()
	{
		// Gives back the static array directly rather than a copy. Since the base class has
		// already built its map from it, changes made to the rows after the first lookup do not
		// reach this bundle instance.
		return resources;
	}

	/**
	 * Rows are {key, value} String pairs. Rows whose value equals the key, such as Letter, A4 and
	 * OK, still need to stay: removing one sends the lookup to the parent chain instead. The {0}
	 * in All28 stays literal until formatted; MessageFormat.format with 5 yields '&Kaikki 5 sivun
	 * alkioiden yhdistelmää.'. Sizes such as TitlePanelWidth are digit strings that a reader must
	 * parse, so '429' becomes 429.
	 */
	static final Object[][] resources = {
		{"Print Preview", "Esikatselu"},
		{"Zoom:", "&Zoomaa:"},
		{"FitToPage", "Sovita sivu"},
		{"100%", "100%"},
		{"pnt", "&Tulosta"},
		{"pageNumber", "Sivu {0}"},
		{"Close", "&Sulje"},
		{"First Page", "Ensimmäinen sivu"},
		{"Last Page", "Viimeinen sivu"},
		{"Next Page", "Seuraava sivu"},
		{"Previous Page", "Edellinen sivu"},

		{"WhatToExport", "Määritä vientivalinnat alla."},
		{"WhatToPrint", "Määritä tulostusvalinnat alla."},

		{"ExportSelection", "Vie:"},
		{"PrintSelection", "Tulosta:"},

		{"CurrentSelections", "&Nykyiset sivun alkioiden valinnat."},
		{"PageDimPanelWidth", "355"},
		{"All28", "&Kaikki {0} sivun alkioiden yhdistelmää."},
		{"SelectedCombinations", "Sivun alkioiden valittujen jäsenten kaikki &yhdistelmät."},
		{"PageDimension", "Sivun alkio: "},
		{"SelectAll", "&Valitse kaikki"},
		{"DeselectAll", "&Poista kaikkien valinta"},
		{"DimListWarning", "Kohteelle {0} on valittava ainakin yksi jäsen."},

		{"title", "Tulostusvalinnat"},
		{"pagesetup", "Sivun ase&tukset..."},

		{"PrintPanelWidth", "406"},
		{"PrintPanelHeight", "264"},

		{"pgsetup", "Sivun asetukset"},
		{"Header Font...", "&Fontti"},
		{"Footer Font...", "F&ontti"},
		{"Header Font Stripped", "Otsikon fontti"},
		{"Footer Font Stripped", "Alatunnisteen fontti"},
		{"HLeft", "&Vasemmalla:"},
		{"HCenter", "&Keskellä:"},
		{"HRight", "&Oikealla:"},
		{"FLeft", "V&asemmalla:"},
		{"FCenter", "Kes&kellä:"},
		{"FRight", "&Oikealla:"},
		{"HeaderLabel", "Ylätunniste:"},
		{"FooterLabel", "Alatunniste:"},
		{"BorderBelow", "Reunaviiva &alapuolella:"},
		{"BorderAbove", "Reunaviiva &yläpuolella:"},
		{"NoLine", "Ei viivaa"},
		{"LineWidth1", "1 kuvapiste"},
		{"LineWidth2", "2 kuvapistettä"},
		{"LineWidth3", "3 kuvapistettä"},
		{"LineWidth4", "4 kuvapistettä"},

		{"HeaderFooterPanelWidth", "360"},
		{"HeaderFooterPanelHeight", "275"},

		{"HLADA", "Ylätunniste vasemmalla:"},
		{"HCADA", "Ylätunniste keskellä:"},
		{"HRADA", "Ylätunniste oikealla:"},
		{"FLADA", "Alatunniste vasemmalla:"},
		{"FCADA", "Alatunniste keskellä:"},
		{"FRADA", "Alatunniste oikealla:"},
		{"UnitsADA", "Yksiköt:"},
		{"PortraitADA", "Pystysuunta"},
		{"LandscapeADA", "Vaakasuunta"},
		{"AdjustToADA", "Skaalaus: sovita kohteeseen"},
		{"FitToPagesWideADA", "Skaalaus: sovita sivumäärän leveyteen"},
		{"ByPagesTallADA", "Skaalaus: sovita sivumäärän korkeuteen"},
		{"ActualSizeADA", "Skaalaus: todellinen koko (100%)"},
		{"FitToPageADA", "Skaalaus: sovita sivulle"},
		{"PreserveTheRatioADA", "Skaalaus: säilytä korkeuden ja leveyden suhde"},
		{"PreserveTheActualADA", "Skaalaus: säilytä todellinen fonttikoko"},
		{"DownThenAcrossADA", "Sivujärjestys: alas ja sitten vaakasuuntaan"},
		{"AcrossThenDownADA", "Sivujärjestys: vaakasuuntaan ja sitten alas"},

		{"PageSetupDialogWidth", "400"},
		{"PageSetupDialogHeight", "380"},

		{"Page", "Sivu"},
		{"Header/Footer", "Ylä-/alatunniste"},
		{"Sheet", "Arkki"},
		{"Worksheet", "Työarkki"},
		{"Print Prev", "&Esikatselu"},
		{"Orientation", "Suunta:"},
		{"Portrait", "&Pysty"},
		{"Landscape", "&Vaaka"},
		{"Title:", "Otsikko:"},
		{"Text:", "Teksti:"},
		{"TitleEveryPage", "Tulosta &joka sivulle"},
		{"TitleFirstPage", "Tulosta vain &ensimmäiselle sivulle"},
		{"TextEveryPage", "Tulosta j&oka sivulle"},
		{"TextLastPage", "Tulosta vain &viimeiselle sivulle"},
		{"Page Items:", "Sivun alkiot:"},
		{"PageItemsCurrent", "Tulosta &nykyiset sivun alkion valinnat"},
		{"PageItemsAll", "Tulosta kaikki sivun alkion yhdis&telmät"},
		{"Scaling", "Skaalaus"},
		{"Graph Scaling", "Diagrammi"},
		{"Actual size(100%)", "Todellinen &koko (100 %)"},
		{"Fit to page", "&Sovita sivulle"},
		{"Preserve the ratio of height and width", "Säilytä leveyden ja korkeuden s&uhde"},
		{"Preserve the actual font size","Säilytä &todellinen fonttikoko"},
		{"Crosstab Scaling", "Matriisin skaalaus:"},
		{"Table Scaling", "Taulukon skaalaus:"},
		{"Adjust to", "S&kaalaa:"},
		{"% normal size", "% &normaalikoosta"},
		{"Fit to", "S&ovita:"},
		{"Pages Wide", "Sivua &leveyssuunnassa:"},
		{"Pages Tall", "Sivua &pystysuunnassa:"},
		{"tall", " pystysuunn&assa"},
		{"Paper Size", "Paperin koko:"},
		{"Unknown", "Tuntematon"},
		{"A5", "A5"},
		{"A4", "A4"},
		{"A3", "A3"},
		{"Letter", "Letter"},
		{"Margins", "Reunukset"},
		{"Measurement Units:", "&Mittayksiköt:"},
		{"Units", "&Yksiköt:"},
		{"Inches", "Tuumat"},
		{"Pixels", "Kuvapisteet"},
		{"cm", "cm"},
		{"Top", "Yl&häällä:"},
		{"Left", "&Vasemmalla:"},
		{"Bottom", "&Alhaalla:"},
		{"Right", "&Oikealla:"},
		{"Header", "O&tsikko:"},
		{"Footer", "Alat&unniste:"},
		{"Center on Page", "Keskitä sivulle"},
		{"Horizontally", "Vaa&kasuoraan"},
		{"Vertically", "&Pystysuoraan"},
		{"PageSetupMarginsPanelWidth", "360"},
		{"PageSetupMarginsPanelHeight", "275"},
		{"Print", "Tulosta"},
		{"Page headers" ,"Sivu&otsikot"},
		{"Row headers" ,"&Riviotsikot"},
		{"Column headers" ,"S&arakeotsikot"},
		{"Repeat headers on every page","&Riviotsikko, sarakeotsikko ja sivun alkion otsikot joka sivulla"},
		{"Repeat crosstab title on every page", "&Matriisin otsikko, alaotsikko ja alaviite joka sivulla"},
		{"Repeat table title on every page", "&Taulukon otsikko, alaotsikko ja alaviite joka sivulla"},
		{"Crosstab Page Order", "Matriisin sivujärjestys:"},
		{"Table Page Order", "Taulukon sivujärjestys:"},
		{"Down, then Across", "&Alas ja sitten vaakasuuntaan"},
		{"Across, then Down", "&Vaakasuuntaan ja sitten alas"},
		{"Crosstab", "Matriisi"},
		{"Table", "Taulukko"},
		{"Graph", "Diagrammi"},
		{"crosstab titles text", "Syötä matriisiotsikot."},
		{"table titles text", "Syötä taulukon otsikoiden teksti."},
		{"graph titles text", "Syötä diagrammin otsikoiden teksti."},
		{"TitlePanelWidth", "429"},
		{"TitlePanelHeight", "275"},
		{"Show Title","Näytä &otsikko"},
		{"Show Subtitle","Näytä &alaotsikko"},
		{"Show Footnote","&Näytä alatunniste"},
		{"Title Font","&Otsikon fontti"},
		{"Subtitle Font","Alaotsikon &fontti"},
		{"Footnote Font","Ala&viitteen fontti"},
		{"Title Font For FontButton","Otsikon fontti"},
		{"Subtitle Font For FontButton","Aliotsikon fontti"},
		{"Footnote Font For FontButton", "Alaviitteen fontti"},
		{"Title TextField", "Otsikko"},
		{"Subtitle TextField", "Alaotsikko"},
		{"Footnote TextField", "Alaviite"},
		{"preview", "&Esikatselu"},
		{"OK", "OK"},
		{"cancel", "Peruuta"},
		{"help", "&Ohje"},
		{"FontName", "Fontin nimi"},
		{"FontSize", "Fontin koko"},
		{"BoldFont", "Lihavoitu"},
		{"FontUnderLine","Alleviivattu"},
		{"FontColor","Fontin väri"},
		{"FillColor","Täyttöväri"},
		{"FontColorButton", "Fontti"},
		{"FillColorButton", "Täyttö"},
		{"ItalicFont","Kursivoitu"},
		{"AL_Left","Tasaus vasemmalle"},
		{"AL_Center","Tasaus keskelle"},
		{"AL_Right","Tasaus oikealle"},
		{"AL_Start","Oletustasaus"},
		{"Currency","Muotoile valuutaksi"},
		{"Number","Muotoile numeroksi"},
		{"Percent","Muotoile prosentiksi"},
		{"AddDecimal","Lisää desimaali"},
		{"DelDecimal","Poista desimaali"},
		{"Wrap","Tekstin rivitys"},
		{"DataBar","Vaihda DataBar päälle/pois päältä"}
	};
}
