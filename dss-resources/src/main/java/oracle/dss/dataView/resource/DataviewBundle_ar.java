package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_ar extends ListResourceBundle {
    /**
     * Each row is {key, value}, and a lookup finds an entry only by its exact, case-sensitive key.
     * The & entries are not just & plus the plain entry: &Time puts the & after the first
     * character, and the text after & in &Dimension is a different escape sequence from the
     * Dimension value.
     */
    static final Object[][] resources = {
        {"K", "\u0623"}, /* unicode hex 623  */  
        {"M", "\u0645"}, /* unicode hex 645  */  
        {"B", "\u0631"}, /* unicode hex 631 */
        {"T", "\u062a"},  /* unicode hex 62a  */
        {"Q", "\u0643"},  /* unicode hex 643  */
        {"Print", "\u0637\u0628\u0627\u0639\u0629"}, /* unicode hex 637 + 628 + 627 + 639 + 629  */
        {"Dimension", "\u0627\u0644\u0628\u0639\u062f"}, /* unicode hex  627 + 644 + 628 + 639 + 62F  */
        {"Member", "\u0639\u0636\u0648"}, /* unicode hex 639 + 636 + 648  */
        {"DimensionMember", "\u0639\u0636\u0648 \u0628\u064f\u0639\u062f"},
		{"&Dimension", "&\u0628\u064f\u0639\u062f"},
        {"&Member", "&\u0639\u0636\u0648"},
        {"&DimMem", "&\u0639\u0636\u0648 \u0628\u064f\u0639\u062f"},
        {"Page", "\u0635\u0641\u062d\u0629"}, /* unicode hex 0635 + 0641 + 062d + 0629  */
        {"Row", "\u0635\u0641"}, /* unicode hex 0635 + 0641 */
        {"Column", "\u0639\u0645\u0648\u062f"},/* unicode hex 0639 + 0645 + 0648 + 062f */
        {"Page Items", "\u0639\u0646\u0627\u0635\u0631 \u0627\u0644\u0635\u0641\u062d\u0629"}, /* unicode hex  0639 + 0646 + 0627 + 0635 + 0631 + 0020 + 0627 + 0644 + 0635 + 0641 + 062d + 0629 */
        {"&Page", "&\u0635\u0641\u062d\u0629"},
        {"&Time", "\u0648&\u0642\u062a"},
        {"&Date", "&\u062a\u0627\u0631\u064a\u062e"},
        {"Time", "\u0648\u0642\u062a"},
        {"Date", "\u062a\u0627\u0631\u064a\u062e"}
    } ;
       
    /**
     * ListResourceBundle calls this when it builds its lookup map; it returns the same static
     * array each time, not a copy.
     */
    protected Object[][] getContents() {
        return resources;
    }
}
