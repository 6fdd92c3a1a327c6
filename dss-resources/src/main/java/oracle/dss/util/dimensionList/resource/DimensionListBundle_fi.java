/*
 * Holds the Finnish texts for the dimension member list and the find-members dialog.
 * ResourceBundle selects this class for a fi locale by its suffix, and ListResourceBundle serves
 * the key/value rows from getContents as string lookups.
 */
package oracle.dss.util.dimensionList.resource;

import java.util.ListResourceBundle;

public class DimensionListBundle_fi extends ListResourceBundle {
    /**
     * countLabel places the selected count {0} before the total {1}, and the doubled quote in
     * dimensionMembersLabel gives one quote under MessageFormat formatting.
     */
    static final Object[][] resources = {
        {"itemsNbr", "jäsenten määrä"},
        {"countLabel", "{0} / {1} valittu"},
        {"membersLabel", "&Jäsenet:"},
        {"dimensionMembersLabel", "''{0}'' &ulottuvuuden jäsenet:" },
        {"collapseAllTip", "Tiivistä kaikki" },
        {"expandAllTip", "Laajenna kaikki" },
        {"findTip", "Etsi" },
        {"findDlgTitle", "Etsi jäsenet"},
        {"lblFind", "&Teksti: "},
        {"txtMatchCase", "Sama &kirjainkoko" },
        {"txtSearchDescendants", "Etsi jälkeläiset" },
        {"btnClose", "&Sulje" },
        {"btnNext", "&Etsi seuraava" },
        {"btnHelp", "&Ohje" },
        {"lblFindMembersThat", "Etsi &jäsenet, jotka:" },
        {"findmemContain", "Sisältävät" },
        {"findmemExactlyMatch", "Vastaavat tarkalleen" },
        {"findmemStartWith", "Alkavat" },
        {"findmemEndWith", "Päättyvät" },
        {"foundText", " Löytyi"},
        {"notFoundText", " Ei löytynyt"},
        {"fontName", "Valintaikkuna" },
        {"selectMember", "Valitse jäsen"},
        {"selectMembers", "Valitse jäsenet"},
        {"level", "Taso"}
    };

    /**
     * Hands the shared static rows to ListResourceBundle.
     */
    public Object[][] getContents()
    {	return resources;
    }
}
