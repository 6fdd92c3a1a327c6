/*
 * Holds the Danish texts for the dimension member list and its member search dialog.
 * ResourceBundle picks this class for a da locale from its name suffix, and ListResourceBundle
 * builds a key lookup from the pairs that getContents returns.
 */
package oracle.dss.util.dimensionList.resource;

import java.util.ListResourceBundle;

public class DimensionListBundle_da extends ListResourceBundle {
    /**
     * countLabel takes two arguments, {0} and {1}, and the doubled quote around {0} in
     * dimensionMembersLabel yields one quote after MessageFormat formatting.
     */
    static final Object[][] resources = {
        { "itemsNbr", "# medlemmer" },
        {"countLabel", "{0} af {1} valgte"},
        {"membersLabel", "&Medlemmer"},
        {"dimensionMembersLabel", "''{0}'' di&mensionsmedlemmer:" },
        {"collapseAllTip", "Skjul alle" },
        {"expandAllTip", "Udvid alle" },
        {"findTip", "Find" },
        {"findDlgTitle", "Find medlemmer"},
        {"lblFind", "&Tekst: "},
        {"txtMatchCase", "&Match store og små bogstaver" },
        {"txtSearchDescendants", "Søg i efterkommere" },
        {"btnClose", "&Luk" },
        {"btnNext", "&Find næste" },
        {"btnHelp", "&Hjælp" },
        {"lblFindMembersThat", "Find &medlemmer, der: " },
        {"findmemContain", "Indeholder" },
        {"findmemExactlyMatch", "Matcher præcis" },
        {"findmemStartWith", "Start med" },
        {"findmemEndWith", "Slutter med" },
        {"foundText", " Fundet"},
        {"notFoundText", " Ikke fundet"},
        {"fontName", "Dialog" },
        {"selectMember", "Vælg medlem"},
        {"selectMembers", "Vælg medlemmer"},
        {"level", "Niveau"}
    };
    /**
     * Returns the shared static array, so every lookup reads these same pairs.
     */
    public Object[][] getContents(){
        return resources;
    }

}
