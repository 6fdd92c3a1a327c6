/*
 * Holds the Czech texts for the dimension member list and the find-members dialog. ResourceBundle
 * selects this class for a cs locale by the suffix of its name, and ListResourceBundle turns the
 * rows returned by getContents into a key lookup table.
 */
package oracle.dss.util.dimensionList.resource;

import java.util.ListResourceBundle;

public class DimensionListBundle_cs extends ListResourceBundle {
    /**
     * Keys must stay the same across the language variants so that one lookup works for every
     * locale.
     */
    static final Object[][] resources = {
        {"itemsNbr", "# členů" },
        {"countLabel", "Bylo vybráno {0} z {1}"},
        {"membersLabel", "&Členové:"},
        {"dimensionMembersLabel", "Členové di&menze ''{0}'':"},
        {"collapseAllTip", "Sbalit vše" },
        {"expandAllTip", "Rozvinout vše" },
        {"findTip", "Najít" },
        {"findDlgTitle", "Najít členy"},
        {"lblFind", "&Text: "},
        {"txtMatchCase", "&Rozlišovat malá a velká písmena"},
        {"txtSearchDescendants", "Hledání následníků" },
        {"btnClose", "&Zavřít" },
        {"btnNext", "&Najít další" },
        {"btnHelp", "&Nápověda" },
        {"lblFindMembersThat", "Najít č&leny, kteří: "},
        {"findmemContain", "Obsahují" },
        {"findmemExactlyMatch", "Se přesně shodují" },
        {"findmemStartWith", "Začínají" },
        {"findmemEndWith", "Končí" },
        {"foundText", " Nalezeno"},
        {"notFoundText", " Nenalezeno"},
        {"fontName", "Dialog" },
        {"selectMember", "Vybrat člena"},
        {"selectMembers", "Vybrat členy"},
        {"level", "Úroveň"}
    };

    /**
     * Hands the shared static array to ListResourceBundle, which reads it to build its table.
     */
    public Object[][] getContents(){
        return resources;
    }
}
