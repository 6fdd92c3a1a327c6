/*
 * Supplies Korean text for the data view's print, print preview, export and page setup dialogs,
 * and for font, color, alignment and number format controls, as a list resource bundle keyed by
 * English identifiers. Lookups go through the standard ResourceBundle machinery. The base class
 * calls getContents, turns the key/value pairs into a map, and answers getString or getObject from
 * that map. Any key not listed here falls back to a parent bundle. A few entries hold numbers in
 * string form, and some hold message patterns with a {0} slot that the caller must fill in.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * The _ko suffix is what lets ResourceBundle.getBundle choose this class when the requested
 * locale's language is Korean. The loader creates it reflectively, so it relies on the implicit
 * public no-argument constructor. Keys match exactly, including case and spacing, so "Print Prev"
 * and "Print Preview" are two separate entries with different values, and asking for "ok" would
 * not find "OK".
 */
public class DataviewGUIBundle_ko extends ListResourceBundle {
   /**
    * Each inner array is a key followed by its value, and values come back verbatim. The bundle
    * neither strips the "(&Z)"-style suffixes nor fills "{0}" slots, so MessageFormat.format("{0}
    * 페이지", 3) is left to the caller and yields "3 페이지". Entries such as PageDimPanelWidth hold the
    * String "355", so getString works, but a caller needing an int must parse it, and casting
    * getObject to Integer would throw ClassCastException. A null key or value makes the base class
    * throw NullPointerException while loading. A repeated key would let the later pair replace the
    * earlier one.
    */
   static final Object[][] resources = {
      {"Print Preview", "미리보기"},
      {"Zoom:", "확대/축소(&Z):"},
      {"FitToPage", "페이지 맞춤"},
      {"100%", "100%"},
      {"pnt", "인쇄(&P)"},
      {"pageNumber", "{0} 페이지"},
      {"Close", "닫기(&C)"},
      {"First Page", "첫번째 페이지"},
      {"Last Page", "마지막 페이지"},
      {"Next Page", "다음 페이지"},
      {"Previous Page", "이전 페이지"},
      {"WhatToExport", "아래에서 엑스포트 옵션을 선택하십시오."},
      {"WhatToPrint", "아래에서 인쇄 옵션을 선택하십시오."},
      {"ExportSelection", "엑스포트:"},
      {"PrintSelection",             "인쇄:" },
      {"CurrentSelections",         "현재 선택한 페이지 항목(&C)" },
      {"PageDimPanelWidth", "355"},
      {"All28",                     "페이지 항목의 모든 {0} 조합(&A)" },
      {"SelectedCombinations", "선택한 페이지 항목 요소의 모든 조합(&B)"},
      {"PageDimension",             "페이지 항목(&P): "},
      {"SelectAll",                 "모두 선택(&E)" },
      {"DeselectAll",               "모두 선택 해제(&D)" },
      {"DimListWarning", "{0}에 대한 요소를 적어도 하나 이상 선택해야 합니다."},
      {"title", "인쇄 옵션"},
      {"pagesetup",                 "페이지 설정(&T)..." },
      {"PrintPanelWidth", "406"},
      {"PrintPanelHeight", "264"},
      {"pgsetup",                      "페이지 설정"},
      {"Header Font...",            "글꼴(&F)" },
       {"Footer Font...",            "글꼴(&O)" },
      {"Header Font Stripped",      "머리글 글꼴" },
      {"Footer Font Stripped",      "바닥글 글꼴" },
      {"HLeft",                     "왼쪽(&L):"  },
      {"HCenter",                   "가운데(&C):" },
      {"HRight",                    "오른쪽(&R):"},
      {"FLeft",                     "왼쪽(&E):" },
      {"FCenter",                   "가운데(&T):" },
      {"FRight",                    "오른쪽(&G):" },
      {"HeaderLabel",               "머리글:"  },
      {"FooterLabel",               "바닥글:" },
      {"BorderBelow",               "아래 테두리(&W):" },
      {"BorderAbove",               "위 테두리(&D):" },
      {"NoLine",                    "선 없음"},
      {"LineWidth1",                "픽셀 1"},
      {"LineWidth2",                "픽셀 2"},
      {"LineWidth3",                "픽셀 3"},
      {"LineWidth4",                "픽셀 4"},
      {"HeaderFooterPanelWidth",    "360" },
      {"HeaderFooterPanelHeight",   "275" },
      {"HLADA",                     "머리글 왼쪽:"},
      {"HCADA",                     "머리글 가운데:"},
      {"HRADA",                     "머리글 오른쪽:"},
      {"FLADA",                     "바닥글 왼쪽:"},
      {"FCADA",                     "바닥글 가운데:"},
      {"FRADA",                     "바닥글 오른쪽:"},
      {"UnitsADA",                  "단위:"},
      {"PortraitADA",               "방향 세로 방향"},
      {"LandscapeADA",              "방향 가로 방향"},
      {"AdjustToADA",               "배율 조정"},
      {"FitToPagesWideADA",         "배율 페이지를 가로로 맞춤"},
      {"ByPagesTallADA",            "배율 페이지를 세로로 맞춤"},
      {"ActualSizeADA",             "배율 실제 크기(100%)"},
      {"FitToPageADA",              "배율 페이지에 맞춤"},
      {"PreserveTheRatioADA",       "배율 높이/너비 비율 유지"},
      {"PreserveTheActualADA",      "배율 실제 글꼴 크기 유지"},
      {"DownThenAcrossADA",         "페이지 순서 세로 우선"},
      {"AcrossThenDownADA",         "페이지 순서 가로 우선"},
      {"PageSetupDialogWidth",      "400" },
      {"PageSetupDialogHeight",     "380" },
      {"Page",                      "페이지"},
      {"Header/Footer",             "머리글/바닥글"},
      {"Sheet",                     "시트"},
      {"Worksheet",                 "워크시트"},
      {"Print Prev",                "미리보기(&V)"},
      {"Orientation",               "방향:"},
      {"Portrait",                  "세로 방향(&P)"},
      {"Landscape",                 "가로 방향(&L)"},

      {"Title:",                    "제목:"},
      {"Text:",                     "텍스트:"},
      {"TitleEveryPage",            "모든 페이지에 인쇄(&E)"},
      {"TitleFirstPage",            "첫 페이지에만 인쇄(&I)"},
      {"TextEveryPage",             "모든 페이지에 인쇄(&R)"},
      {"TextLastPage",              "마지막 페이지에만 인쇄(&S)"},
      {"Page Items:",               "페이지 항목:"},
      {"PageItemsCurrent",          "현재 선택한 페이지 항목 인쇄(&C)"},
      {"PageItemsAll",              "페이지 항목의 모든 조합 인쇄(&T)"},

      {"Scaling",                   "배율"},
      {"Graph Scaling",             "그래프"},
      {"Actual size(100%)",         "실제 크기(100%)(&S)"},
      {"Fit to page",               "페이지에 맞춤(&P)"},
      {"Preserve the ratio of height and width", "높이/너비 비율 유지(&R)"},
      {"Preserve the actual font size", "실제 글꼴 크기 유지(&C)"},
      {"Crosstab Scaling",          "크로스탭 배율:"},
      {"Table Scaling",             "테이블 배율:"},
      {"Adjust to",                 "조정(&J):"},
      {"% normal size",             "% 보통 크기(&N)"},
      {"Fit to",                    "맞춤(&I):"},
      {"Pages Wide",                "페이지 너비(&W):"},
      {"Pages Tall",                "페이지 높이(&T):"},

      {"tall",                      " 높이(&T)"},
      {"Paper Size",                "용지 크기:"},
      {"Unknown",                   "알 수 없음"},
      {"A5",                        "A5"},
      {"A4",                        "A4"},
      {"A3",                        "A3"},
      {"Letter",                    "Letter"},
      {"Margins",                   "여백"},
      {"Measurement Units:",        "측정 단위(&S):"},
      {"Units",                     "단위(&U):"},
      {"Inches",                    "인치"},
      {"Pixels",                    "픽셀"},
      {"cm",                        "cm"},

      {"Top",                       "위쪽(&T):"},
      {"Left",                      "왼쪽(&L):"},
      {"Bottom",                    "아래쪽(&M):"},
      {"Right",                     "오른쪽(&R):"},
      {"Header",                    "머리글(&D):"},
      {"Footer",                    "바닥글(&F):"},
      {"Center on Page",            "페이지의 가운데"},
      {"Horizontally",              "가로로(&Z)"},
      {"Vertically",                "세로로(&E)"},
      {"PageSetupMarginsPanelWidth",  "360" },
      {"PageSetupMarginsPanelHeight", "275" },

      {"Print",                     "인쇄"},
      {"Page headers",              "페이지 머리글(&H)"},
      {"Row headers",               "행 머리글(&R)"},
      {"Column headers",            "열 머리글(&U)"},
      {"Repeat headers on every page", "모든 페이지에서 행, 열 및 페이지 항목 머리글 반복(&R)"},
      {"Repeat crosstab title on every page", "모든 페이지에서 크로스탭 제목, 부제 및 각주 반복(&P)"},
      {"Repeat table title on every page", "모든 페이지에서 테이블 제목, 부제 및 각주 반복(&P)"},
      {"Crosstab Page Order",       "크로스탭 페이지 순서:"},
      {"Table Page Order",          "테이블 페이지 순서:"},
      {"Down, then Across",         "세로 우선(&D)"},
      {"Across, then Down",         "가로 우선(&C)"},
      {"Crosstab",                  "크로스탭"},
      {"Table",                     "테이블"},
      {"Graph",                     "그래프"},

      {"crosstab titles text",      "크로스탭 제목에 대한 텍스트를 입력하십시오."},
      {"table titles text",         "테이블 제목에 대한 텍스트를 입력하십시오."},
      {"graph titles text",         "그래프 제목에 대한 텍스트를 입력하십시오."},

      {"TitlePanelWidth",           "429" },
      {"TitlePanelHeight",          "275" },

      {"Show Title",                "제목 표시(&T)"},
      {"Show Subtitle",             "부제 표시(&U)"},
      {"Show Footnote",             "각주 표시(&W)"},
      {"Title Font",                "제목 글꼴(&L)"},
      {"Subtitle Font",             "부제 글꼴(&O)"},
      {"Footnote Font",             "각주 글꼴(&E)"},
      {"Title Font For FontButton", "제목 글꼴" },
      {"Subtitle Font For FontButton", "부제 글꼴" },
      {"Footnote Font For FontButton", "각주 글꼴" },
      {"Title TextField",           "제목" },
      {"Subtitle TextField",        "부제" },
      {"Footnote TextField",        "각주" },

      {"preview",                   "미리보기(&V)" },
      {"OK",                        "확인" },
      {"cancel",                    "취소" },
      {"help",                      "도움말(&H)" },

      {"FontName",                  "글꼴 이름" },
      {"FontSize",                  "글꼴 크기" },
      {"BoldFont",                  "굵은꼴" },
      {"FontUnderLine",             "밑줄" },
      {"FontColor",                 "글꼴 색상" },
      {"FillColor",                 "채우기 색상" },
      {"FontColorButton",           "글꼴" },
      {"FillColorButton",           "채우기" },
      {"ItalicFont",                "기울임꼴" },

      {"AL_Left",                   "왼쪽 맞춤" },
      {"AL_Center",                 "가운데 맞춤" },
      {"AL_Right",                  "오른쪽 맞춤" },
      {"AL_Start",                  "기본 맞춤" },
      {"Currency",                  "통화 표시 형식" },
      {"Number",                    "숫자 표시 형식" },
      {"Percent",                   "퍼센트 표시 형식" },
      {"AddDecimal",                "소수 추가" },
      {"DelDecimal",                "소수 제거" },
      {"Wrap",                      "텍스트 줄바꿈" },
      {"DataBar",                  "데이터 막대 설정/해제 토글"}

   };

/**
 * Gets the contents of the <code>ResourceBundle</code>.
 * @return the contents of the <code>ResourceBundle</code>
 */
   protected Object[][] getContents() {
      // Returns the shared static array itself, not a copy. The base class reads it when it first
      // builds the lookup map for this bundle instance, and later lookups on that instance go to
      // the map rather than back to this method.
      return resources;
   }
}
