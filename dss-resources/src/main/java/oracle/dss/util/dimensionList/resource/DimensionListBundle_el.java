/*
 * Supplies Greek texts for the dimension member list and its find-members dialog. ResourceBundle
 * selects this class for an el locale through its name suffix, and ListResourceBundle turns the
 * key/value rows from getContents into the table that answers string lookups.
 */
package oracle.dss.util.dimensionList.resource;

import java.util.ListResourceBundle;

public class DimensionListBundle_el extends ListResourceBundle {
    /**
     * Placeholders {0} and {1} in countLabel and dimensionMembersLabel are filled by the caller;
     * under MessageFormat the doubled quote becomes one literal quote.
     */
    static final Object[][] resources = {
        {"itemsNbr", "αριθμός μελών"},
        {"countLabel", "Επιλέχθηκαν {0} από {1}"},
        {"membersLabel", "&Μέλη:"},
        {"dimensionMembersLabel", "''{0}''-Μέ&λη διάστασης:" },
        {"collapseAllTip", "Σύμπτυξη όλων" },
        {"expandAllTip", "Ανάπτυξη όλων" },
        {"findTip", "Εύρεση" },
        {"findDlgTitle", "Εύρεση μελών"},
        {"lblFind", "&Κείμενο: "},
        {"txtMatchCase", "Ε&ξάρτηση πεζών/κεφαλαίων"},
        {"txtSearchDescendants", "Αναζήτηση τιμών κατώτερου επιπέδου" },
        {"btnClose", "&Κλείσιμο" },
        {"btnNext", "Εύρεσ&η επομένου" },
        {"btnHelp", "&Βοήθεια" },
        {"lblFindMembersThat", "Εύρεση με&λών που: " },
        {"findmemContain", "Περιέχουν" },
        {"findmemExactlyMatch", "Ταιριάζουν ακριβώς" },
        {"findmemStartWith", "Αρχίζουν από" },
        {"findmemEndWith", "Τελειώνουν σε" },
        {"foundText", " Βρέθηκαν"},
        {"notFoundText", " Δεν βρέθηκαν"},
        {"fontName", "Πλαίσιο διαλόγου" },
        {"selectMember", "Επιλογή μέλους"},
        {"selectMembers", "Επιλογή μελών"},
        {"level", "Επίπεδο"}
    };

    /**
     * Returns the same static array on each call rather than building a new one.
     */
    public Object[][] getContents(){
        return resources;
    }

}
