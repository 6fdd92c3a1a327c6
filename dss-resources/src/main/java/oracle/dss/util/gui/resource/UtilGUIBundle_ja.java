/*
 * Supplies the Japanese values for UtilGUIBundle as a static key/value table. A Japanese locale
 * lookup reaches this class, and ListResourceBundle reads the rows once through getContents. Keys
 * not listed here fall back to the parent bundle.
 */
package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

/**
 * The UtilGUIBundle_ja class is the Japanese resource
 * for the UtilGUIBundle.
 *
 * @see oracle.dss.util.gui.resource.UtilGUIBundle
 */

public class UtilGUIBundle_ja extends ListResourceBundle
{

    /**
     * Returns the static table itself; ListResourceBundle caches its contents after the first
     * read.
     */
    public Object[][] getContents()
    {
        return resources;
    }
    
    /**
     * Here '&' is not inside the word. It sits with a Latin letter in parentheses after it, as in
     * "挿入(&I)", so the three Insert keys differ by that letter alone. The Move to value puts the
     * argument first: with "A" as {0}, it reads "Aへ移動". The degree values use "°" rather than a
     * word.
     */
    static final Object[][] resources = {
        { "Insert", "挿入(&I)" },
        { "Insert-S", "挿入(&S)" },
        { "Insert-R", "挿入(&R)" },
        // an elipses for saying there are more characters
        { "ellipses", "{0}..." },
        { "Orientation", "向き" },
        { "Automatic", "自動" },
        { "0 degree", "0°" },
        { "90 degree", "90°" },
        { "270 degree","270°" },
        { "Show Page Items", "ページ項目の表示(&S)" },
        { "Page items:", "ページ項目(&P):" },

        { "Move to", "{0}へ移動" },
        { "Move above", "上に移動" },
        { "Move below", "下に移動" },
        { "Move left", "次の左側に移動:" },
        { "Move right", "次の右側に移動:" },
        { "Swap with", "入替え" },
        { "Hide", "非表示" },
        { "Page", "ページ" },
        { "Before", "{0}の前" },
        { "Last",  "最後" },

        { "crosstabLayoutDesc", "ワークシートのアイテムのレイアウトを変更するには、アイテムをクリックし、目的の場所にドラッグします。" },
        { "Row", "行" },
        { "Column", "列" },
        { "Measures", "メジャー" },
        { "Hide Duplicate Rows", "重複行の非表示(&D)" },
        { "Show Details", "詳細の表示(&D)" },
        { "Hide Details", "詳細の非表示(&D)" },
        { "Help", "ヘルプ(&H)" },
        { "Save", "保存(&S)" },
        { "OK", "&OK" },
        { "An application error has occured", "アプリケーション・エラーが発生しました。" },
        { "Exception chain", "例外チェーン(&E):" },
        { "Stack trace", "スタック・トレース(&T):" },
        { "BIException Dialog", "BIExceptionダイアログ" },
        { "XofY", "{0} / {1}" },
    };
}
