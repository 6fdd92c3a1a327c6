/*
 * Supplies the Simplified Chinese (zh_CN) text for the data view's print preview, print, export
 * and page setup dialogs as a table of key and value pairs. The Java resource bundle mechanism
 * finds this class by the locale suffix on its name when a caller asks for this bundle family with
 * a zh_CN locale. It then reads the table once through getContents and serves each lookup by key.
 * A key not listed here is looked up in a parent bundle of the same base name, if one exists, and
 * otherwise the lookup fails with MissingResourceException. Every value here is a String, so
 * callers read entries with getString.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * DataviewGUIBundle_zh_CN.java
 * Language Resource Bundle for Simplified Chinese
 */
public class DataviewGUIBundle_zh_CN extends ListResourceBundle
{
    static final Object[][] resources =
    {
        {"Print Preview","打印预览"},
        {"Zoom:","缩放(&Z):"},
        {"FitToPage","调整到页面大小"},
        {"100%","100%"},
        {"pnt","打印(&P)"}, // Print preview Print mode
        {"pageNumber","页面 {0}"},
        {"Close","关闭(&C)"}, // Print preview
        {"First Page","第一页"},
        {"Last Page","最后一页"},
        {"Next Page","下一页"},
        {"Previous Page","上一页"},

        {"WhatToExport","选择以下导出选项。"}, // Export dialog
        {"WhatToPrint","选择以下打印选项。"}, // Print dialog
        {"ExportSelection","导出:"}, // Export dialog
        {"PrintSelection","打印:"}, // Print dialog
        {"CurrentSelections","页项的当前选项(&C)。"}, // Export/Print dialog
        {"PageDimPanelWidth","355"}, // Dimension panel
        {"All28","页项的全部 {0} 组合(&A)。"}, // Export/Print dialog
        {"SelectedCombinations","页项的所选成员的全部组合(&B)。"}, //   Export/Print dialog
        {"PageDimension","页项(&P): "}, // Export/Print dialog
        {"SelectAll","全选(&E)"}, // Dimension panel
        {"DeselectAll","取消全选(&D)"}, // Dimension panel
        {"DimListWarning","必须至少为 {0} 选择一个成员。"}, // Dimension panel
        {"title","打印选项"}, // Print dialog
        {"pagesetup","页面设置(&T)..."}, // Page setup dialog
        {"PrintPanelWidth","406"}, // Print panel
        {"PrintPanelHeight","264"}, // Print panel

        {"pgsetup","页面设置"}, // Page setup dialog
        {"Header Font...","字体(&F)"}, // Page setup dialog
        {"Footer Font...","字体(&O)"}, // Page setup dialog
        {"Header Font Stripped","页眉字体"}, // Page setup dialog
        {"Footer Font Stripped","页脚字体"}, // Page setup dialog

        {"HLeft","左(&L):"}, // Page setup dialog
        {"HCenter","居中(&C):"}, // Page setup dialog
        {"HRight","右(&R):"}, // Page setup dialog
        {"FLeft","左(&E):"}, // Page setup dialog
        {"FCenter","居中(&T):"}, // Page setup dialog
        {"FRight","右(&G):"}, // Page setup dialog
        {"HeaderLabel","页眉:"}, // Page setup dialog
        {"FooterLabel","页脚:"}, // Page setup dialog
        {"BorderBelow","下边框(&W):"}, // Page setup dialog
        {"BorderAbove","上边框(&D):"}, // Page setup dialog
        {"NoLine","无线条"}, // Page setup dialog
        {"LineWidth1","1 个像素"}, // Page setup dialog
        {"LineWidth2","2 个像素"}, // Page setup dialog
        {"LineWidth3","3 个像素"}, // Page setup dialog
        {"LineWidth4","4 个像素"}, // Page setup dialog

        {"HeaderFooterPanelWidth","360"}, // Header/Footer panel width
        {"HeaderFooterPanelHeight","275"}, // Header/Footer panel height
        // Accessible descriptions
        {"HLADA","页眉靠左:"},
        {"HCADA","页眉居中:"},
        {"HRADA","页眉靠右:"},
        {"FLADA","页脚靠左:"},
        {"FCADA","页脚居中:"},
        {"FRADA","页脚靠右:"},
        {"UnitsADA","单位:"},
        {"PortraitADA","纵向"},
        {"LandscapeADA","横向"},
        {"AdjustToADA","按比例缩放"},
        {"FitToPagesWideADA","调整到页宽大小"},
        {"ByPagesTallADA","按页高缩放"},
        {"ActualSizeADA","调整到实际大小 (100%)"},
        {"FitToPageADA","调整到页面大小"},
        {"PreserveTheRatioADA","缩放时保持宽高比"},
        {"PreserveTheActualADA","缩放时保持实际字体大小"},
        {"DownThenAcrossADA","页序向下, 然后横向"},
        {"AcrossThenDownADA","页序横向, 然后向下"},


        // Page setup dialog
        {"PageSetupDialogWidth","400"},
        {"PageSetupDialogHeight","380"},

        {"Page","页"},
        {"Header/Footer","页眉/页脚"},
        {"Sheet","工作表"},
        {"Worksheet","工作表"},
        {"Print Prev","预览(&V)"},
        {"Orientation","方向:"},
        {"Portrait","纵向(&P)"},
        {"Landscape","横向(&L)"},
        {"Title:","标题:"},
        {"Text:","文本:"},
        {"TitleEveryPage","在每页上打印(&E)"},
        {"TitleFirstPage","只在第一页上打印(&I)"},
        {"TextEveryPage","在每页上打印(&R)"},
        {"TextLastPage","只在最后一页上打印(&S)"},
        {"Page Items:","页项:"},
        {"PageItemsCurrent","打印当前页项选项(&C)"},
        {"PageItemsAll","打印全部页项组合(&T)"},
        {"Scaling","缩放"},
        {"Graph Scaling","图形"},
        {"Actual size(100%)","实际大小 (100%)(&S)"},
        {"Fit to page","调整到页面大小(&P)"},
        {"Preserve the ratio of height and width","保持宽高比(&R)"},
        {"Preserve the actual font size","保持实际字体大小(&C)"},
        {"Crosstab Scaling","交叉表缩放:"},
        {"Table Scaling","表缩放:"},
        {"Adjust to","调整为(&J):"},
        {"% normal size","正常大小的百分比(&N)"},
        {"Fit to","调整到(&I):"},
        {"Pages Wide","页宽(&W):"},
        {"Pages Tall","页高(&T):"},
        {"tall"," 页高(&T)"},
        {"Paper Size","纸张大小:"},
        {"Unknown","未知"},
        {"A5","A5"},
        {"A4","A4"},
        {"A3","A3"},
        {"Letter","信函"},
        {"Margins","页边距"},
        {"Measurement Units:","度量单位(&S):"},
        {"Units","单位(&U):"},
        {"Inches","英寸"},
        {"Pixels","像素"},
        {"cm","厘米"},
        {"Top","顶端(&T):"},
        {"Left","左(&L):"},
        {"Bottom","底部(&M):"},
        {"Right","右(&R):"},
        {"Header","页眉(&D):"},
        {"Footer","页脚(&F):"},
        {"Center on Page","页面上居中"},
        {"Horizontally","水平居中(&Z)"},
        {"Vertically","垂直居中(&E)"},
        {"PageSetupMarginsPanelWidth","360"},
        {"PageSetupMarginsPanelHeight","275"},

        {"Print","打印"},
        {"Page headers","页标题(&H)"},
        {"Row headers","行标题(&R)"},
        {"Column headers","列标题(&U)"},
        {"Repeat headers on every page","每页上重复行, 列和页项标题(&R)"},
        {"Repeat crosstab title on every page","每页上重复交叉表标题, 子标题和脚注(&P)"},
        {"Repeat table title on every page","每页上重复表标题, 子标题和脚注(&P)"},
        {"Crosstab Page Order","交叉表页序:"},
        {"Table Page Order","表页序:"},
        {"Down, then Across","向下, 然后横向(&D)"},
        {"Across, then Down","横向, 然后向下(&C)"},
        {"Crosstab","交叉表"},
        {"Table","表"},
        {"Graph", "图形"},
        {"crosstab titles text","输入用于交叉表标题的文本。"},
        {"table titles text","输入用于表标题的文本。"},
        {"graph titles text", "输入用于图形标题的文本。"},
        {"TitlePanelWidth","429"},
        {"TitlePanelHeight","275"},

        {"Show Title","显示标题(&T)"},
        {"Show Subtitle","显示子标题(&U)"},
        {"Show Footnote","显示脚注(&W)"},
        {"Title Font","标题字体(&L)"},
        {"Subtitle Font","子标题字体(&O)"},
        {"Footnote Font","脚注字体(&E)"},
        {"Title Font For FontButton","标题字体"},
        {"Subtitle Font For FontButton","子标题字体"},
        {"Footnote Font For FontButton","脚注字体"},
        {"Title TextField","标题"},
        {"Subtitle TextField","子标题"},
        {"Footnote TextField","脚注"},

        // Shared
        {"preview","预览(&V)"},
        {"OK","确定"},
        {"cancel","取消"},
        {"help","帮助(&H)"},
        {"FontName", "字体名称"},
        {"FontSize", "字体大小"},
        {"BoldFont", "粗体"},
        {"FontUnderLine", "下划线"},
        {"FontColor", "字体颜色"},
        {"FillColor", "填充色"},
        {"FontColorButton", "字体"},
        {"FillColorButton", "填写"},
        {"ItalicFont", "斜体"},
        {"AL_Left", "左对齐"},
        {"AL_Center", "居中对齐"},
        {"AL_Right", "右对齐"},
        {"AL_Start",  "默认对齐"},
        {"Currency", "格式为货币"},
        {"Number", "格式为数字"},
        {"Percent", "格式为百分比"},
        {"AddDecimal", "增加小数位"},
        {"DelDecimal",  "减少小数位"},
        {"Wrap", "文本换行"},
        {"DataBar", "切换数据栏打开/关闭"}, 
  
    };

    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    protected Object[][] getContents ()
    {
        // Returns the same static table every time without copying it. ListResourceBundle calls
        // this method once, the first time the bundle is searched, and copies the rows into its
        // own lookup map, so each later getString call reads that map and not this array.
        return resources;
    }
}
