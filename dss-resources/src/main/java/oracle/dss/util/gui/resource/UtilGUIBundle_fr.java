/*
 * Holds the French values for UtilGUIBundle in a static key/value table. A French locale lookup
 * loads this class, reads the table once through getContents, and serves each key from that cached
 * data. A key absent here is looked up in the base UtilGUIBundle instead.
 */
package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

/**
 * The UtilGUIBundle_fr class is the French resource
 * for the UtilGUIBundle.
 *
 * @see oracle.dss.util.gui.resource.UtilGUIBundle
 */

public class UtilGUIBundle_fr extends ListResourceBundle
{

    /**
     * Gives ListResourceBundle the shared static array on its first lookup. ListResourceBundle
     * rejects a null key or value there with a NullPointerException, so every row needs both
     * strings.
     */
    public Object[][] getContents()
    {
        return resources;
    }
    
    /**
     * Keys stay in English and are compared exactly, spaces and case included. Values follow
     * French typography, so the space before ':' in "Eléments de &page :" belongs to the text.
     * "{0}" marks where an argument goes: with "Ventes" as {0}, "Before" reads "Avant Ventes".
     * With 3 and 10, "XofY" reads "3 sur 10".
     */
    static final Object[][] resources = {
        { "Insert", "&Insérer" },
        { "Insert-S", "In&sérer" },
        { "Insert-R", "Insé&rer" },
        // an elipses for saying there are more characters
        { "ellipses", "{0}..." },
        { "Orientation", "Orientation" },
        { "Automatic", "Automatique" },
        { "0 degree", "0 degré" },
        { "90 degree", "90 degrés" },
        { "270 degree","270 degrés" },
    
        { "Show Page Items", "&Afficher les éléments de page" },
        { "Page items:", "Eléments de &page :" },
        
        { "Move to", "Déplacer vers {0}" },
        { "Move above", "Déplacer au-dessus" },
        { "Move below", "Déplacer en-dessous" },
        { "Move left", "Déplacer à gauche de" },
        { "Move right", "Déplacer à droite de" },
        { "Swap with", "Echanger avec" },
        { "Hide", "Masquer" },
        { "Page", "Page" },
        { "Before", "Avant {0}" },
        { "Last",  "Dernier" },

        { "crosstabLayoutDesc", "Pour modifier la mise en page de la feuille de calcul, cliquez sur chaque élément à déplacer et faites-le glisser vers l'emplacement choisi." },
        { "Row", "Ligne" },
        { "Column", "Colonne" },
        { "Measures", "Indicateurs" },
        { "Hide Duplicate Rows", "Masquer les lignes en &double" },
        { "Show Details", "Afficher les &détails" },
        { "Hide Details", "Masquer les &détails" },
        { "Help", "&Aide" },
        { "Save", "Enregi&strer" },
        { "OK", "&OK" },
        { "An application error has occured", "Une erreur d'application est survenue" },
        { "Exception chain", "Chaîne d'&exceptions :" },
        { "Stack trace", "&Trace de la pile :" },
        { "BIException Dialog", "Boîte de dialogue BIException" },
        { "XofY", "{0} sur {1}" },
    };
}
