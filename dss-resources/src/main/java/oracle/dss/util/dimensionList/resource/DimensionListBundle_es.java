/*
 * Supplies Spanish texts for the dimension member list and its find-members dialog. ResourceBundle
 * selects this class for an es locale, and also for es_XX locales that have no bundle of their
 * own, and ListResourceBundle maps each key from getContents to its text.
 */
package oracle.dss.util.dimensionList.resource;

import java.util.ListResourceBundle;

public class DimensionListBundle_es extends ListResourceBundle {
    /**
     * Every row holds a key and then its text; in dimensionMembersLabel the doubled quote gives
     * one quote after MessageFormat formatting, which also fills {0}.
     */
    static final Object[][] resources = {
        { "itemsNbr", "número de miembros" },
        {"countLabel", "{0} de {1} seleccionados"},
        {"membersLabel", "&Miembros:"},
        {"dimensionMembersLabel", "''{0}'' miembros de la di&mensión:" },
        {"collapseAllTip", "Reducir Todo" },
        {"expandAllTip", "Ampliar Todo" },
        {"findTip", "Buscar" },
        {"findDlgTitle", "Buscar Miembros"},
        {"lblFind", "&Texto: "},
        {"txtMatchCase", "Coincidir m&ayúsculas/minúsculas" },
        {"txtSearchDescendants", "Buscar descendientes" },
        {"btnClose", "&Cerrar" },
        {"btnNext", "&Buscar Siguiente" },
        {"btnHelp", "&Ayuda" },
        {"lblFindMembersThat", "Buscar &miembros que: " },
        {"findmemContain", "Contengan" },
        {"findmemExactlyMatch", "Coincidan exactamente con" },
        {"findmemStartWith", "Empiecen por" },
        {"findmemEndWith", "Terminen en" },
        {"foundText", " Encontrado"},
        {"notFoundText", " No Encontrado"},
        {"fontName", "Diálogo" },
        {"selectMember", "Seleccionar Miembro"},
        {"selectMembers", "Seleccionar Miembros"},
        {"level", "Nivel"}
    };

    /**
     * Passes the shared static rows to ListResourceBundle for its lookup table.
     */
    public Object[][] getContents(){
        return resources;
    }

}
