/*
 * Supplies the Spanish (Spain) text for the data view print, page setup, preview, export and cell
 * formatting dialogs, as a Java ListResourceBundle. ResourceBundle.getBundle picks this class for
 * the es_ES locale by the suffix on its class name. It creates the class through the public
 * no-argument constructor and then reads every key/value pair from the single static table that
 * getContents returns. Keys are the lookup names the dialogs ask for, and each value is the text
 * shown for this locale; a few values are numeric sizes kept as strings.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * Only the es_ES locale reaches this class. A request for plain es tries es and then the base
 * name, so it never gets here, while a locale such as es_ES with a variant falls back to it. A key
 * missing from this table is looked for in the parent bundles that getBundle chains on. If no
 * bundle in that chain has the key, getString throws MissingResourceException.
 */
public class DataviewGUIBundle_es_ES extends ListResourceBundle{

	/**
	 * Left empty and public because getBundle builds the class by reflection through a public
	 * no-argument constructor. Making it private or giving it parameters would make loading this
	 * locale fail.
	 */
	public DataviewGUIBundle_es_ES()
	{
	}

	/**
	 * ListResourceBundle calls this on the first lookup and copies each pair into its own hash
	 * map, and later lookups read only that map. A null key or value makes that copy throw
	 * NullPointerException, and for a repeated key the later row replaces the earlier one.
	 */
	protected Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy. Because the instance keeps its map
		// after the first lookup, edits to the array made after that point are not seen by this
		// bundle.
		return resources;
	}

	/**
	 * Each row is a {key, value} pair of Strings, and final fixes only the array reference, not
	 * its rows. A value keeps {0} as written until a caller formats it: MessageFormat.format on
	 * the pageNumber value with 3 gives 'Página 3', and on DimListWarning with the name X gives a
	 * sentence ending 'para X.'. Size rows such as PrintPanelWidth hold digits as text, so
	 * Integer.parseInt on '406' gives 406. The For FontButton rows repeat their plain font-label
	 * counterparts without the '&'.
	 */
	static final Object[][] resources = {
		{"Print Preview", "Presentación Preliminar"},
		{"Zoom:", "&Zoom:"},
		{"FitToPage", "Ajustar a Página"},
		{"100%", "100%"},
		{"pnt", "&Imprimir"},
		{"pageNumber", "Página {0}"},
		{"Close", "&Cerrar"},
		{"First Page", "Primera Página"},
		{"Last Page", "Última Página"},
		{"Next Page", "Página Siguiente"},
		{"Previous Page", "Página Anterior"},

		{"WhatToExport", "Seleccione las opciones de exportación a continuación."},
		{"WhatToPrint", "Seleccione las opciones de impresión a continuación."},

		{"ExportSelection", "Exportar:"},
		{"PrintSelection", "Imprimir:"},

		{"CurrentSelections", "Selecciones &Actuales para Elementos de Página"},
		{"PageDimPanelWidth", "355"},
		{"All28", "Las {0} &Combinaciones de Elementos de Página"},
		{"SelectedCombinations", "&Todas las Combinaciones de Miembros Seleccionados para Elementos de Página"},
		{"PageDimension", "Elemento de &Página: "},
		{"SelectAll", "&Seleccionar Todo"},
		{"DeselectAll", "&Anular la Selección de Todo"},
		{"DimListWarning", "Debe seleccionar al menos un miembro para {0}."},

		{"title", "Opciones de Impresión"},
		{"pagesetup", "P&reparar Página..."},

		{"PrintPanelWidth", "406"},
		{"PrintPanelHeight", "264"},

		{"pgsetup", "Preparar Página"},
		{"Header Font...", "&Fuente"},
		{"Footer Font...", "F&uente"},
		{"Header Font Stripped", "Fuente de la Cabecera"},
		{"Footer Font Stripped", "Fuente del Pie de Página"},
		{"HLeft", "I&zquierda:"},
		{"HCenter", "&Centro:"},
		{"HRight", "D&erecha:"},
		{"FLeft", "&Izquierdo:"},
		{"FCenter", "Cen&tro:"},
		{"FRight", "&Derecho:"},
		{"HeaderLabel", "Cabecera:"},
		{"FooterLabel", "Pie de Página:"},
		{"BorderBelow", "&Borde Debajo:"},
		{"BorderAbove", "Bor&de Encima:"},
		{"NoLine", "Ninguna Línea"},
		{"LineWidth1", "píxel 1"},
		{"LineWidth2", "píxel 2"},
		{"LineWidth3", "píxel 3"},
		{"LineWidth4", "píxel 4"},

		{"HeaderFooterPanelWidth", "360"},
		{"HeaderFooterPanelHeight", "275"},

		{"HLADA", "Cabecera a la Izquierda:"},
		{"HCADA", "Cabecera en el Centro:"},
		{"HRADA", "Cabecera a la Derecha:"},
		{"FLADA", "Pie de Página a la Izquierda:"},
		{"FCADA", "Pie de Página en el Centro:"},
		{"FRADA", "Pie de Página a la Derecha:"},
		{"UnitsADA", "Unidades:"},
		{"PortraitADA", "Orientación Vertical"},
		{"LandscapeADA", "Orientación Horizontal"},
		{"AdjustToADA", "Escala: Ajustar a"},
		{"FitToPagesWideADA", "Escala: Ajustar a Ancho de las Páginas"},
		{"ByPagesTallADA", "Escala por Altura de las Páginas"},
		{"ActualSizeADA", "Escala: Tamaño Real (100%)"},
		{"FitToPageADA", "Escala: Ajustar a Página"},
		{"PreserveTheRatioADA", "Escala: Conservar la Proporción de Altura y Ancho"},
		{"PreserveTheActualADA", "Escala: Conservar el Tamaño Real de la Fuente"},
		{"DownThenAcrossADA", "Orden de Páginas Descendente/Transversal"},
		{"AcrossThenDownADA", "Orden de Páginas Transversal/Descendente"},

		{"PageSetupDialogWidth", "400"},
		{"PageSetupDialogHeight", "380"},

		{"Page", "Página"},
		{"Header/Footer", "Cabecera/Pie de Página"},
		{"Sheet", "Hoja"},
		{"Worksheet", "Hoja de Trabajo"},
		{"Print Prev", "Presentación Pre&liminar"},
		{"Orientation", "Orientación:"},
		{"Portrait", "&Vertical"},
		{"Landscape", "&Horizontal"},
		{"Title:", "Título:"},
		{"Text:", "Texto:"},
		{"TitleEveryPage", "Imprimir en &Todas las Páginas"},
		{"TitleFirstPage", "Imprimir Sólo en la &Primera Página"},
		{"TextEveryPage", "I&mprimir en Todas las Páginas"},
		{"TextLastPage", "Imprimir &Sólo en la Última Página"},
		{"Page Items:", "Elementos de Página:"},
		{"PageItemsCurrent", "Imprimir Selecciones de Elementos de Página &Actuales"},
		{"PageItemsAll", "Imprimir Todas las &Combinaciones de Elementos de Página"},
		{"Scaling", "Escala"},
		{"Graph Scaling", "Gráfico"},
		{"Actual size(100%)", "&Tamaño Real (100%)"},
		{"Fit to page", "&Ajustar a Página"},
		{"Preserve the ratio of height and width", "&Mantener la Proporción de Altura y Ancho"},
		{"Preserve the actual font size","Mantener el &Tamaño Real de la Fuente"},
		{"Crosstab Scaling", "Escala de Matriz:"},
		{"Table Scaling", "Escala de Tabla:"},
		{"Adjust to", "A&justar a:"},
		{"% normal size", "% Tamaño &Normal"},
		{"Fit to", "&Ajustar a:"},
		{"Pages Wide", "Anch&o de las Páginas:"},
		{"Pages Tall", "A&tura de las Páginas:"},
		{"tall", " Al&tura"},
		{"Paper Size", "Tamaño del Papel:"},
		{"Unknown", "Desconocido"},
		{"A5", "A5"},
		{"A4", "A4"},
		{"A3", "A3"},
		{"Letter", "Carta"},
		{"Margins", "Márgenes"},
		{"Measurement Units:", "Unidades de &Medida:"},
		{"Units", "&Unidades:"},
		{"Inches", "Pulgadas"},
		{"Pixels", "Píxeles"},
		{"cm", "cm"},
		{"Top", "&Superior:"},
		{"Left", "I&zquierdo:"},
		{"Bottom", "Inferi&or:"},
		{"Right", "D&erecha:"},
		{"Header", "&Cabecera:"},
		{"Footer", "&Pie de Página:"},
		{"Center on Page", "Centrar en Página"},
		{"Horizontally", "Ho&rizontalmente"},
		{"Vertically", "V&erticalmente"},
		{"PageSetupMarginsPanelWidth", "360"},
		{"PageSetupMarginsPanelHeight", "275"},
		{"Print", "Imprimir"},
		{"Page headers" ,"Cabeceras de &Página"},
		{"Row headers" ,"Cabeceras de &Fila"},
		{"Column headers" ,"Cabeceras de Col&umna"},
		{"Repeat headers on every page","Repetir Cabeceras de &Elementos de Fila, Columna y Página en Cada Página"},
		{"Repeat crosstab title on every page", "Repetir Título, Subtítulo y Nota a Pie de Página de &Matriz en Cada Página"},
		{"Repeat table title on every page", "Repetir Título, Subtítulo y Nota a Pie de Página de &Tabla en Cada Página"},
		{"Crosstab Page Order", "Orden de Página de Matriz:"},
		{"Table Page Order", "Orden de Página de Tabla:"},
		{"Down, then Across", "&Descendente/Transversal"},
		{"Across, then Down", "&Transversal/Descendente"},
		{"Crosstab", "Matriz"},
		{"Table", "Tabla"},
		{"Graph", "Gráfico"},
		{"crosstab titles text", "Introduzca el texto para los títulos de las matrices."},
		{"table titles text", "Introduzca el texto para los títulos de las tablas."},
		{"graph titles text", "Introduzca el texto para los títulos de los gráficos."},
		{"TitlePanelWidth", "429"},
		{"TitlePanelHeight", "275"},
		{"Show Title","Mostrar &Título"},
		{"Show Subtitle","Mostrar S&ubtítulo"},
		{"Show Footnote","&Mostrar Nota a Pie de Página"},
		{"Title Font","Fuente del Tí&tulo"},
		{"Subtitle Font","Fuente del Subtítul&o"},
		{"Footnote Font","Fuente de la Nota a Pi&e de Página"},
		{"Title Font For FontButton","Fuente del Título"},
		{"Subtitle Font For FontButton","Fuente del Subtítulo"},
		{"Footnote Font For FontButton", "Fuente de la Nota a Pie de Página"},
		{"Title TextField", "Título"},
		{"Subtitle TextField", "Subtítulo"},
		{"Footnote TextField", "Nota a Pie de Página"},
		{"preview", "Presentación Pre&liminar"},
		{"OK", "Aceptar"},
		{"cancel", "Cancelar"},
		{"help", "A&yuda"},
		{"FontName", "Nombre de la Fuente"},
		{"FontSize", "Tamaño de la Fuente"},
		{"BoldFont", "Negrita"},
		{"FontUnderLine","Subrayado"},
		{"FontColor","Color de Fuente"},
		{"FillColor","Color de Relleno"},
		{"FontColorButton", "Fuente"},
		{"FillColorButton", "Relleno"},
		{"ItalicFont","Cursiva"},
		{"AL_Left","Alineación a la Izquierda"},
		{"AL_Center","Centrado"},
		{"AL_Right","Alineación a la Derecha"},
		{"AL_Start","Alineación por Defecto"},
		{"Currency","Formato de Divisa"},
		{"Number","Formato de Número"},
		{"Percent","Formato de Porcentaje"},
		{"AddDecimal","Agregar Decimal"},
		{"DelDecimal","Eliminar Decimal"},
		{"Wrap","Ajuste de Texto"},
		{"DataBar","Activar/Desactivar Barra de Datos"}
	};
}
