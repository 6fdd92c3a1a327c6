/*
 * Supplies the Spanish texts for the es_ES locale; ResourceBundle tries this class before
 * DimensionListBundle_es. ListResourceBundle builds its key lookup from the rows that getContents
 * returns, and keys missing here would come from the parent es bundle.
 */
package oracle.dss.util.dimensionList.resource;

import java.util.ListResourceBundle;

public class DimensionListBundle_es_ES extends ListResourceBundle {

    /**
     * Every key and text here matches DimensionListBundle_es, and es_ES users see only this copy,
     * so an edit to one file must also be made in the other.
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
     * Returns the static array that ListResourceBundle reads to build its table.
     */
    public Object[][] getContents(){
        return resources;
    }

}
