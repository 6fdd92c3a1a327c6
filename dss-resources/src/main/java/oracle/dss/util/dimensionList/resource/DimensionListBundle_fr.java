/*
 * Holds the French texts for the dimension member list and its find-members dialog. ResourceBundle
 * picks this class for an fr locale from the suffix of its name, and ListResourceBundle turns the
 * rows returned by getContents into the table that key lookups read.
 */
package oracle.dss.util.dimensionList.resource;

import java.util.ListResourceBundle;

public class DimensionListBundle_fr extends ListResourceBundle {
    /**
     * The space before each colon follows French punctuation. In dimensionMembersLabel the doubled
     * quote turns into one quote under MessageFormat formatting, which puts the dimension name in
     * {0}.
     */
    static final Object[][] resources = {
        { "itemsNbr", "# membres" },
        {"countLabel", "{0} de {1} sélectionné(s)"},
        {"membersLabel", "&Membres :"},
        {"dimensionMembersLabel", "Membres de di&mension ''{0}'' :" },
        {"collapseAllTip", "Tout réduire" },
        {"expandAllTip", "Tout développer" },
        {"findTip", "Rechercher" },
        {"findDlgTitle", "Rechercher les membres"},
        {"lblFind", "&Texte : "},
        {"txtMatchCase", "Respecter la c&asse" },
        {"txtSearchDescendants", "Rechercher les descendants" },
        {"btnClose", "&Fermer" },
        {"btnNext", "&Suivant" },
        {"btnHelp", "&Aide" },
        {"lblFindMembersThat", "Rechercher les &membres qui : " },
        {"findmemContain", "Contiennent" },
        {"findmemExactlyMatch", "Correspondent exactement à" },
        {"findmemStartWith", "Commencent par" },
        {"findmemEndWith", "Se terminent par" },
        {"foundText", " Trouvé"},
        {"notFoundText", " Introuvable"},
        {"fontName", "Boîte de dialogue" },
        {"selectMember", "Sélectionner le membre"},
        {"selectMembers", "Sélectionner les membres"},
        {"level", "Niveau"}
    };

    /**
     * Returns the static array itself, shared by every lookup in this bundle.
     */
    public Object[][] getContents()
    {	return resources;
    }

}
