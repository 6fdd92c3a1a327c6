/*
 * Supplies the Japanese text for the print, export, page-setup, preview and font dialogs as a
 * key/value table that the standard ResourceBundle machinery reads. The static array holds every
 * pair, and getContents hands that array to ListResourceBundle, which builds its lookup map from
 * it the first time a key is requested. Callers then ask for a value by its English-like key and
 * get the Japanese string back. Most values are labels, but some are placeholder patterns and some
 * are pixel sizes kept as text.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * Serves lookups only for the keys listed below. Under the usual ResourceBundle rules, a key that
 * is absent here is searched for in the parent bundle chain. A key found nowhere ends in a
 * MissingResourceException.
 */
public class DataviewGUIBundle_ja extends ListResourceBundle
{
	/**
	 * Each row is a two-element pair: the lookup key first and the Japanese value second. Keys are
	 * matched exactly and case-sensitively, so "title" and "Title:" are separate entries. Many
	 * values keep an ampersand before a letter inside parentheses, as in "閉じる(&C)". That marker is
	 * part of the stored text, so the code that reads these values has to deal with it. Values
	 * such as "ページ {0}", "ページ項目の{0}すべての組合せ(&A)" and "{0}に対して1つ以上のメンバーを選択してください。" contain a {0}
	 * slot that callers fill in. Entries ending in Width or Height, such as "PrintPanelWidth" =
	 * "406", are still strings. Anyone using them as sizes must convert the text to a number, and
	 * a translated value that is not numeric would break that step. Some keys, such as "100%",
	 * "OK" and "A4", map to identical text. They still need an entry so that lookups against this
	 * bundle find them here.
	 */
	static final Object[][] resources = {
			{"Print Preview", "印刷プレビュー"},
			{"Zoom:", "ズーム(&Z):"},
			{"FitToPage", "ページ合せ"},
			{"100%", "100%"},
			{"pnt", "印刷(&P)"},
			{"pageNumber", "ページ {0}"},
			{"Close", "閉じる(&C)"},
			
		    { "First Page", "最初のページ" },
		    { "Last Page", "最後のページ" },
		    { "Next Page", "次のページ" },
		    { "Previous Page", "前のページ" },
		    
		    { "WhatToExport", "次のエクスポート・オプションを選択します。" },
		    { "WhatToPrint", "次の印刷オプションを選択します。" },
		    { "ExportSelection", "エクスポート:" },
		    { "PrintSelection", "印刷:" },
		    { "CurrentSelections", "ページ項目の現在の選択(&C)" },
	        { "PageDimPanelWidth", "355"},
		    { "All28", "ページ項目の{0}すべての組合せ(&A)" },
		    { "SelectedCombinations", "ページ項目について選択したメンバーすべての組合せ(&B)" },
		    { "PageDimension", "ページ項目(&P): " },
		    { "SelectAll", "すべて選択(&E)" },
		    { "DeselectAll", "すべて選択解除(&D)" },
		    { "DimListWarning", "{0}に対して1つ以上のメンバーを選択してください。" },
		    { "title", "印刷オプション" },
		    
		    // PrintDialogPanel
		    { "pagesetup", "ページ設定(&T)..." },
		    { "PrintPanelWidth", "406" },
		    { "PrintPanelHeight", "264" },

		    // Page Setup Dialog - Header Footer Panel
		    { "pgsetup", "ページ設定" },
		    { "Header Font...", "フォント(&F)" },
		    { "Footer Font...", "フォント(&O)" }, 
		    { "Header Font Stripped", "ヘッダー・フォント" },
		    { "Footer Font Stripped", "フッター・フォント" },
		    { "HLeft", "左(&L):" },
		    { "HCenter", "中央(&C):" },
		    { "HRight", "右(&R):" },
		    { "FLeft", "左(&E):" },
		    { "FCenter", "中央(&T):" },
		    { "FRight", "右(&G):" },
		    { "HeaderLabel", "ヘッダー:" },
		    { "FooterLabel", "フッター:" },
		    { "BorderBelow", "下枠線(&W):" },
		    { "BorderAbove", "上枠線(&D):" },
		    { "NoLine", "線なし" },
		    { "LineWidth1", "ピクセル1" },
		    { "LineWidth2", "ピクセル2" },
		    { "LineWidth3", "ピクセル3" },
		    { "LineWidth4", "ピクセル4" },
		    { "HeaderFooterPanelWidth", "360" },
		    { "HeaderFooterPanelHeight", "275" }, 
		    {"HLADA", "ヘッダー 左:"},
		    {"HCADA", "ヘッダー 中央:"},
		    {"HRADA", "ヘッダー 右:"},
		    {"FLADA", "フッター 左:"},
		    {"FCADA", "フッター 中央:"},
		    {"FRADA", "フッター 右:"},
		    
		    // Page Setup Dialog - Page Panel

		    { "UnitsADA", "単位:" },
		    { "PortraitADA", "向き 縦" },
		    { "LandscapeADA", "向き 横" },
		    { "AdjustToADA", "スケーリング 倍率" },
		    { "FitToPagesWideADA", "スケーリング ページ幅合せ" },
		    { "ByPagesTallADA", "スケーリング ページ高さ合せ"},
		    { "ActualSizeADA", "スケーリング 実寸大(100%)" },
		    { "FitToPageADA", "スケーリング ページ合せ" },
		    { "PreserveTheRatioADA", "スケーリング 縦横の比率を維持" },
		    { "PreserveTheActualADA", "スケーリング フォントの実サイズを維持" },
		    { "DownThenAcrossADA", "スケーリング 縦から横" },
		    { "AcrossThenDownADA", "スケーリング 横から縦" },
		    { "PageSetupDialogWidth", "400" },
		    { "PageSetupDialogHeight", "380" },
		    // Page Setup Dialog
		    { "Page", "ページ" },
		    { "Header/Footer", "ヘッダー/フッター" },
		    { "Sheet", "シート" },
		    { "Worksheet", "ワークシート" },
		    { "Print Prev", "プレビュー(&V)" },
		    { "Orientation", "向き:" },
		    { "Portrait", "縦(&P)" },
		    { "Landscape", "横(&L)" },
		    { "Title:", "タイトル:" },
		    { "Text:", "テキスト:" },
		    { "TitleEveryPage", "全ページに印刷(&E)" },
		    { "TitleFirstPage", "最初のページにのみ印刷(&I)" },
		    { "TextEveryPage", "各ページに印刷(&R)" },
		    { "TextLastPage", "最後のページにのみ印刷(&S)" },
		    { "Page Items:", "ページ項目:" },
		    { "PageItemsCurrent", "現在選択されているページ項目を印刷(&C)" },
		    { "PageItemsAll", "すべてのページ項目の組合せを印刷(&T)" },
		    {"Scaling", "スケーリング"},
		    // GraphPageDialog
		    { "Graph Scaling", "グラフ" },
		    { "Actual size(100%)", "実寸大(100%)(&S)" },
		    { "Fit to page", "ページ合せ(&P)" },
		    { "Preserve the ratio of height and width", "縦横の比率を維持(&R)" },
		    { "Preserve the actual font size", "実際のフォント・サイズの維持(&C)" },
		    // CrosstabPageDialog
		    { "Crosstab Scaling", "クロス集計スケーリング:" },
	        // TableScalingDialog
			{ "Table Scaling", "表スケーリング:" },
		    { "Adjust to", "倍率(&J):" },
		    { "% normal size", "% 標準サイズ(&N)" },
		    { "Fit to", "合せる(&I):" },
		    { "Pages Wide", "ページ幅(&W):" },
		    { "Pages Tall", "ページ高さ(&T):" },
		    { "tall", " 高さ(&T)" },
		    { "Paper Size", "用紙サイズ:" },
		    { "Unknown", "不明" },
		    { "A5", "A5" },
		    { "A4", "A4" },
		    { "A3", "A3" },
		    { "Letter", "Letter" },
		    { "Margins", "マージン" },
		    { "Measurement Units:", "測定単位(&S):" },
		    { "Units", "単位(&U):" },
		    { "Inches", "インチ" },
		    { "Pixels", "ピクセル" },
		    { "cm", "センチ" },
		    { "Top", "上(&T):" },
		    { "Left", "左(&L):" },
		    { "Bottom", "下(&M):" },
		    { "Right", "右(&R):" },
		    { "Header", "ヘッダー(&D):" },
		    { "Footer", "フッター(&F):" },
		    { "Center on Page", "ページ中央" },
		    { "Horizontally", "水平方向(&Z)" },
		    { "Vertically", "垂直方向(&E)" },
		    { "PageSetupMarginsPanelWidth", "360" },
		    { "PageSetupMarginsPanelHeight", "275" },

		    { "Print", "印刷" },
		    { "Page headers", "ページ・ヘッダー(&H)" },
		    { "Row headers", "行ヘッダー(&R)" },
		    { "Column headers", "列ヘッダー(&U)" },
		    { "Repeat headers on every page", "行、列、ページ項目のヘッダーを各ページで繰返し(&\uff32)" },
		    { "Repeat crosstab title on every page", "クロス集計タイトル、サブタイトルおよび脚注を全ページに適用(&P)" },
		    { "Repeat table title on every page", "表タイトル、サブタイトルおよび脚注を全ページに適用(&P)" },
		    { "Crosstab Page Order", "クロス集計のページ順:" },
		    { "Table Page Order", "表のページ順:" },
		    { "Down, then Across", "縦から横(&D)" },
		    { "Across, then Down", "横から縦(&C)" },
		    { "Crosstab", "クロス集計" },
		    { "Table", "表" },
		    { "Graph", "グラフ" },
		    { "crosstab titles text", "クロス集計のタイトルを入力してください。" },
		    { "table titles text", "表のタイトルを入力してください。" },
		    { "graph titles text", "グラフのタイトルを入力してください。" },
		    { "TitlePanelWidth", "429" },
		    { "TitlePanelHeight", "275" },
		    { "Show Title", "タイトルの表示(&T)" },
		    { "Show Subtitle", "サブタイトルの表示(&U)" },
		    { "Show Footnote", "脚注の表示(&W)" },
		    { "Title Font", "タイトル・フォント(&L)" },
		    { "Subtitle Font", "サブタイトル・フォント(&O)" },
		    { "Footnote Font", "脚注フォント(&E)" },
		    { "Title Font For FontButton", "タイトル・フォント" },
		    { "Subtitle Font For FontButton", "サブタイトル・フォント" },
		    { "Footnote Font For FontButton", "脚注フォント" },
		    { "Title TextField", "タイトル" },
		    { "Subtitle TextField", "サブタイトル" },
		    { "Footnote TextField", "脚注" },
		    
		    
		    /* Buttons */
		    { "preview", "プレビュー(&V)" },
		    { "OK", "OK" },
		    { "cancel", "取消" },
		    { "help", "ヘルプ(&H)" },
		    
		    /* Font dialogs */
		    { "FontName", "フォント名" },
		    { "FontSize", "フォント・サイズ" },
		    { "BoldFont", "太字" },
		    { "FontUnderLine", "下線" },
		    { "FontColor", "フォント色" },
		    { "FillColor", "塗りつぶし色" },
		    { "FontColorButton", "フォント" },
		    { "FillColorButton", "塗りつぶし" },
		    { "ItalicFont", "イタリック" },
		    
		    /*horizontally adjust alignment*/
		    { "AL_Left", "左揃え"},
			{ "AL_Center", "中央揃え"},
			{ "AL_Right", "右揃え"},
			{ "AL_Start", "デフォルトの位置合せ"},
			{ "Currency", "通貨形式に変更" },
		    { "Number", "数値形式に変更" },
		    { "Percent", "パーセント書式" },
		    { "AddDecimal", "小数の追加" },
		    { "DelDecimal", "小数の削除" },
		    { "Wrap", "テキストの折返し" },
		    { "DataBar", "DataBarのオン/オフ切替え" }
	};	    
	
    /**
     * ListResourceBundle calls this to fill its internal key map, typically once per bundle
     * instance. Every pair must therefore have a String key in position 0 and a value in position
     * 1.
     */
    protected Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so all instances of this
        // bundle read the same rows.
        return resources;
    }
}
