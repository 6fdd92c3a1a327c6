/*
 * Supplies German texts for the dimension member list and the dialog that searches members by
 * contains, exact, starts-with or ends-with matching. ResourceBundle selects this class for a de
 * locale by its suffix, and ListResourceBundle reads getContents to map each key to its text.
 */
package oracle.dss.util.dimensionList.resource;

import java.util.ListResourceBundle;

public class DimensionListBundle_de extends ListResourceBundle {
    /**
     * Key order does not matter, since ListResourceBundle looks texts up by key; a repeated key
     * would leave only one of its texts.
     */
    static final Object[][] resources = {
        {"itemsNbr", "# Elemente"},
        {"countLabel", "{0} von {1} ausgewählt"},
        {"membersLabel", "&Elemente:"},
        {"dimensionMembersLabel", "''{0}'' Di&mensionselemente:" },
        {"collapseAllTip", "Alles ausblenden" },
        {"expandAllTip", "Alles einblenden" },
        {"findTip", "Suchen" },
        {"findDlgTitle", "Elemente suchen"},
        {"lblFind", "&Text:"},
        {"txtMatchCase", "&Groß-/Kleinschreibung beachten" },
        {"txtSearchDescendants", "Nachkommen suchen" },
        {"btnClose", "&Schließen" },
        {"btnNext", "&Weitersuchen" },
        {"btnHelp", "&Hilfe" },
        {"lblFindMembersThat", "&Elemente suchen, die:" },
        {"findmemContain", "Enthalten" },
        {"findmemExactlyMatch", "Genau übereinstimmen" },
        {"findmemStartWith", "Beginnen mit" },
        {"findmemEndWith", "Enden auf" },
        {"foundText", " Gefunden"},
        {"notFoundText", " Nicht gefunden"},
        {"fontName", "Dialogfeld" },
        {"selectMember", "Element auswählen"},
        {"selectMembers", "Elemente auswählen"},
        {"level", "Ebene"}
    };

    /**
     * Gives ListResourceBundle the static pairs from which it builds its lookup table.
     */
    public Object[][] getContents()
    {	return resources;
    }
}
