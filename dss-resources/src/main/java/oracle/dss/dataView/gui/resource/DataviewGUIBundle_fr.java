/*
 * Supplies French display text for a data-view GUI as a fixed table of key/value pairs, covering
 * print preview, print and export options, page setup, headers and footers, title editing and a
 * formatting toolbar. ResourceBundle lookup calls getContents, which hands back the static
 * resources table. ListResourceBundle then indexes that table by key and answers getString and
 * getObject requests from it. The table is the only state, and this class never changes it, so no
 * call order is needed beyond loading the bundle. Keys stay in English, the values carry the
 * French text, and accented letters are written as octal escapes.
 */
package oracle.dss.dataView.gui.resource;

import java.util.ListResourceBundle;

/**
 * The _fr suffix lets ResourceBundle.getBundle choose this class for French locales when the
 * family's base name is requested. A more specific variant, such as one ending in _fr_CA, is tried
 * before this one for its own locale. A key not found here is looked up in the parent bundle that
 * getBundle links in, such as one for the base name with no suffix, if such a bundle exists.
 */
public class DataviewGUIBundle_fr extends ListResourceBundle
{

    /**
     * Must stay public and take no arguments, because getBundle creates bundle classes by
     * reflection through the no-argument constructor; adding parameters or narrowing access would
     * make the bundle fail to load. Nothing is initialised here, because all content lives in the
     * static table.
     */
    public DataviewGUIBundle_fr()
    {
    }

    /**
     * ListResourceBundle calls this, not GUI code, when it first needs to resolve a key. It copies
     * each row into a lookup map keyed by the row's first element, so row order does not affect
     * results, and a repeated key would keep the value from the later row. Each row needs a String
     * key at index 0 and its value at index 1. A null key or null value in any row makes that
     * loading step throw NullPointerException.
     */
    protected Object[][] getContents()
    {
        // Returns the static table itself rather than building a new array on each call. Lookups
        // match keys exactly and are case-sensitive: "Print" and "pnt" are different keys here, as
        // are "title" and "Title:", and "Zoom:" must be requested with its colon. If a key is
        // absent here and in every parent bundle, getString throws MissingResourceException.
        return resources;
    }

    static final Object resources[][] = {
        {
            "Print Preview", "Aper\347u avant impression"
        }, {
            "Zoom:", "&Zoom:"
        }, {
            "FitToPage", "Ajuster la page"
        }, {
            "100%", "100%"
        }, {
            "pnt", "&Imprimer"
        }, {
            "pageNumber", "Page {0}"
        }, {
            "Close", "&Fermer"
        }, {
            "First Page", "Premi\350re page"
        }, {
            "Last Page", "Derni\350re page"
        }, {
            "Next Page", "Page suivante"
        }, {
            "Previous Page", "Page pr\351c\351dente"
        }, {
            "WhatToExport", "S\351lectionnez les options d'export ci-dessous."
        }, {
            "WhatToPrint", "S\351lectionnez les options d'impression ci-dessous."
        }, {
            "ExportSelection", "Export :"
        }, {
            "PrintSelection", "Impression :"
        }, {
            "CurrentSelections", "S\351lections en &cours pour les \351l\351ments de page."
        }, {
            "PageDimPanelWidth", "355"
        }, {
            "All28", "&Toutes les combinaisons ({0}) des \351l\351ments de page."
        }, {
            "SelectedCombinations", "Toutes les com&binaisons des membres s\351lectionn\351s pour les \351l\351ments de page."
        }, {
            "PageDimension", "El\351ment de &page : "
        }, {
            "SelectAll", "S&\351lectionner tout"
        }, {
            "DeselectAll", "&D\351s\351lectionner tout"
        }, {
            "DimListWarning", "Vous devez s\351lectionner au moins un membre pour {0}."
        }, {
            "title", "Options d'impression"
        }, {
            "pagesetup", "Mi&se en page..."
        }, {
            "PrintPanelWidth", "406"
        }, {
            "PrintPanelHeight", "264"
        }, {
            "pgsetup", "Mise en page"
        }, {
            "Header Font...", "&Police"
        }, {
            "Footer Font...", "P&olice"
        }, {
            "Header Font Stripped", "Police d'en-t\352te"
        }, {
            "Footer Font Stripped", "Police de pied de page"
        }, {
            "HLeft", "&Gauche :"
        }, {
            "HCenter", "&Centrer :"
        }, {
            "HRight", "&Droite :"
        }, {
            "FLeft", "G&auche :"
        }, {
            "FCenter", "Cen&trer :"
        }, {
            "FRight", "Dro&ite :"
        }, {
            "HeaderLabel", "En-t\352te :"
        }, {
            "FooterLabel", "Pied de page :"
        }, {
            "BorderBelow", "Bordure au-de&ssous :"
        }, {
            "BorderAbove", "Bor&dure au-dessus :"
        }, {
            "NoLine", "Aucune ligne"
        }, {
            "LineWidth1", "pixel 1"
        }, {
            "LineWidth2", "pixel 2"
        }, {
            "LineWidth3", "pixel 3"
        }, {
            "LineWidth4", "pixel 4"
        }, {
            "HeaderFooterPanelWidth", "360"
        }, {
            "HeaderFooterPanelHeight", "275"
        }, {
            "HLADA", "En-t\352te gauche :"
        }, {
            "HCADA", "En-t\352te centr\351 :"
        }, {
            "HRADA", "En-t\352te droit :"
        }, {
            "FLADA", "Pied de page gauche :"
        }, {
            "FCADA", "Pied de page centr\351 :"
        }, {
            "FRADA", "Pied de page droit :"
        }, {
            "UnitsADA", "Unit\351s :"
        }, {
            "PortraitADA", "Portrait"
        }, {
            "LandscapeADA", "Paysage"
        }, {
            "AdjustToADA", "Mise \340 l'\351chelle - Ajuster \340"
        }, {
            "FitToPagesWideADA", "Mise \340 l'\351chelle - Ajuster \340 la largeur des pages"
        }, {
            "ByPagesTallADA", "Mise \340 l'\351chelle - Hauteur des pages"
        }, {
            "ActualSizeADA", "Mise \340 l'\351chelle - Taille r\351elle (100 %)"
        }, {
            "FitToPageADA", "Mise \340 l'\351chelle - Ajuster \340 la page"
        }, {
            "PreserveTheRatioADA", "Mise \340 l'\351chelle - Conserver le rapport hauteur/largeur"
        }, {
            "PreserveTheActualADA", "Mise \340 l'\351chelle - Conserver la taille de police r\351elle"
        }, {
            "DownThenAcrossADA", "Ordre des pages - Verticalement, puis horizontalement"
        }, {
            "AcrossThenDownADA", "Ordre des pages - Horizontalement, puis verticalement"
        }, {
            "PageSetupDialogWidth", "400"
        }, {
            "PageSetupDialogHeight", "380"
        }, {
            "Page", "Page"
        }, {
            "Header/Footer", "En-t\352te/Pied de page"
        }, {
            "Sheet", "Feuille"
        }, {
            "Worksheet", "Feuille de calcul"
        }, {
            "Print Prev", "Ape&r\347u"
        }, {
            "Orientation", "Orientation :"
        }, {
            "Portrait", "&Portrait"
        }, {
            "Landscape", "Pay&sage"
        }, {
            "Title:", "Titre :"
        }, {
            "Text:", "Texte :"
        }, {
            "TitleEveryPage", "Imprimer sur &chaque page"
        }, {
            "TitleFirstPage", "Imprimer sur la prem&i\350re page seulement"
        }, {
            "TextEveryPage", "Imprimer sur cha&que page"
        }, {
            "TextLastPage", "Imprimer sur la derni\350&re page seulement"
        }, {
            "Page Items:", "El\351ments de page :"
        }, {
            "PageItemsCurrent", "Imprimer les s\351lections en &cours des \351l\351ments de page"
        }, {
            "PageItemsAll", "Imprimer toutes les combinaisons des \351&l\351ments de page"
        }, {
            "Scaling", "Mise \340 l'\351chelle"
        }, {
            "Graph Scaling", "Graphique"
        }, {
            "Actual size(100%)", "&Taille r\351elle (100 %)"
        }, {
            "Fit to page", "Ajuster \340 la &page"
        }, {
            "Preserve the ratio of height and width", "Conserver le &rapport largeur/hauteur"
        }, {
            "Preserve the actual font size", "Conserver la taille de poli&ce r\351elle"
        }, {
            "Crosstab Scaling", "Mise \340 l'\351chelle de la matrice :"
        }, {
            "Table Scaling", "Mise \340 l'\351chelle de la table :"
        }, {
            "Adjust to", "A&juster \340 :"
        }, {
            "% normal size", "% de la taille &normale"
        }, {
            "Fit to", "&Tenir sur :"
        }, {
            "Pages Wide", "&Largeur des pages :"
        }, {
            "Pages Tall", "&Hauteur des pages :"
        }, {
            "tall", " &hauteur"
        }, {
            "Paper Size", "Taille du papier :"
        }, {
            "Unknown", "Inconnu"
        }, {
            "A5", "A5"
        }, {
            "A4", "A4"
        }, {
            "A3", "A3"
        }, {
            "Letter", "Lettre"
        }, {
            "Margins", "Marges"
        }, {
            "Measurement Units:", "Unit\351&s de mesure :"
        }, {
            "Units", "&Unit\351s :"
        }, {
            "Inches", "pouces"
        }, {
            "Pixels", "pixels"
        }, {
            "cm", "cm"
        }, {
            "Top", "&Haut :"
        }, {
            "Left", "&Gauche :"
        }, {
            "Bottom", "&Bas :"
        }, {
            "Right", "&Droite :"
        }, {
            "Header", "E&n-t\352te :"
        }, {
            "Footer", "&Pied de page :"
        }, {
            "Center on Page", "Centrer sur la page"
        }, {
            "Horizontally", "Hori&zontalement"
        }, {
            "Vertically", "V&erticalement"
        }, {
            "PageSetupMarginsPanelWidth", "360"
        }, {
            "PageSetupMarginsPanelHeight", "275"
        }, {
            "Print", "Imprimer"
        }, {
            "Page headers", "&En-t\352tes de page"
        }, {
            "Row headers", "En-t\352tes de &ligne"
        }, {
            "Column headers", "En-t\352tes de col&onne"
        }, {
            "Repeat headers on every page", "&R\351p\351ter les en-t\352tes de ligne, de colonne et d'\351l\351ment de page sur chaque page"
        }, {
            "Repeat crosstab title on every page", "R\351&p\351ter le titre, le sous-titre et la note de bas de page de la matrice sur chaque page"
        }, {
            "Repeat table title on every page", "R\351&p\351ter le titre, le sous-titre et la note de bas de page de la table sur chaque page"
        }, {
            "Crosstab Page Order", "Ordre des pages de la matrice :"
        }, {
            "Table Page Order", "Ordre des pages de la table :"
        }, {
            "Down, then Across", "&Verticalement, puis horizontalement"
        }, {
            "Across, then Down", "&Horizontalement, puis verticalement"
        }, {
            "Crosstab", "Matrice"
        }, {
            "Table", "Table"
        }, {
            "Graph", "Graphique"
        }, {
            "crosstab titles text", "Entrez le texte des titres de la matrice."
        }, {
            "table titles text", "Entrez le texte des titres de la table."
        }, {
            "graph titles text", "Entrez les titres des graphiques."
        }, {
            "TitlePanelWidth", "429"
        }, {
            "TitlePanelHeight", "275"
        }, {
            "Show Title", "Afficher le &titre"
        }, {
            "Show Subtitle", "Afficher le so&us-titre"
        }, {
            "Show Footnote", "Affic&her la note de bas de page"
        }, {
            "Title Font", "Po&lice du titre"
        }, {
            "Subtitle Font", "P&olice du sous-titre"
        }, {
            "Footnote Font", "Police des notes de bas de pag&e"
        }, {
            "Title Font For FontButton", "Police du titre"
        }, {
            "Subtitle Font For FontButton", "Police du sous-titre"
        }, {
            "Footnote Font For FontButton", "Police des notes de bas de page"
        }, {
            "Title TextField", "Titre"
        }, {
            "Subtitle TextField", "Sous-titre"
        }, {
            "Footnote TextField", "Note de bas de page"
        }, {
            "preview", "Ape&r\347u"
        }, {
            "OK", "OK"
        }, {
            "cancel", "Annuler"
        }, {
            "help", "&Aide"
        }, {
            "FontName", "Nom de la police"
        }, {
            "FontSize", "Taille de la police"
        }, {
            "BoldFont", "Gras"
        }, {
            "FontUnderLine", "Soulign\351"
        }, {
            "FontColor", "Couleur de police"
        }, {
            "FillColor", "Couleur de remplissage"
        }, {
            "FontColorButton", "Police"
        }, {
            "FillColorButton", "Remplir"
        }, {
            "ItalicFont", "Italique"
        }, {
            "AL_Left", "Alignement \340 gauche"
        }, {
            "AL_Center", "Alignement au centre"
        }, {
            "AL_Right", "Alignement \340 droite"
        }, {
            "AL_Start", "Alignement par d\351faut"
        }, {
            "Currency", "Format : devise"
        }, {
            "Number", "Format : nombre"
        }, {
            "Percent", "Format : pourcentage"
        }, {
            "AddDecimal", "Ajouter d\351cimale"
        }, {
            "DelDecimal", "Supprimer d\351cimale"
        }, {
            "Wrap", "Retour \340 la ligne"
        }, {
            "DataBar", "Activer/d\351sactiver barre de donn\351es"
        }
    };
}
