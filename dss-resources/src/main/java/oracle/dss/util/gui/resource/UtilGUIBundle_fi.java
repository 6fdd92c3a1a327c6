/*
 * Supplies the Finnish text for UtilGUIBundle as a fixed table of key/value pairs. When
 * ResourceBundle lookup resolves a Finnish locale to this class, it calls getContents once and
 * answers later getString calls from its own cache of those pairs. Any key missing here falls back
 * to the parent bundle.
 */
package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

/**
 * The UtilGUIBundle_fi class is the Finnish resource
 * for the UtilGUIBundle.
 *
 * @see oracle.dss.util.gui.resource.UtilGUIBundle
 */

public class UtilGUIBundle_fi extends ListResourceBundle
{

    /**
     * Returns the static table itself, not a copy. ListResourceBundle reads it on the first lookup
     * and builds its own map, so edits to the array after that are not seen by a bundle already
     * loaded.
     */
    public Object[][] getContents()
    {
        return resources;
    }
    
    /**
     * Each row is {key, value}. Keys are the same English strings in every locale class shown and
     * must match exactly, so only values are translated. "Insert", "Insert-S" and "Insert-R" hold
     * one word and differ only in where '&' falls. Values keep their {0} and {1} markers; filling
     * 3 and 10 into "XofY" gives "3 / 10".
     */
    static final Object[][] resources = {
        { "Insert", "Lis&ää" },
        { "Insert-S", "L&isää" },
        { "Insert-R", "Li&sää" },
        { "ellipses", "{0}..." },
        { "Orientation", "Suunta" },
        { "Automatic", "Automaattinen" },
        { "0 degree", "0 astetta" },
        { "90 degree", "90 astetta" },
        { "270 degree","270 astetta" },
        { "Show Page Items", "&Näytä sivun alkiot" },
        { "Page items:", "&Sivun alkiot:" },
        { "Move to", "Siirrä kohteeseen {0}" },
        { "Move above", "Siirrä seuraavan yläpuolelle:" },
        { "Move below", "Siirrä seuraavan alapuolelle:" },
        { "Move left", "Siirrä seuraavan vasemmalle puolelle:" },
        { "Move right", "Siirrä seuraavan oikealle puolelle:" },
        { "Swap with", "Vaihda kohteen kanssa" },
        { "Hide", "Piilota" },
        { "Page", "Sivu" },
        { "Before", "Ennen {0}" },
        { "Last",  "Viimeiseksi" },
        { "crosstabLayoutDesc",
          "Muuta alkioiden sijoittelua työarkilla napsauttamalla niitä ja vetämällä ne sitten haluttuun sijaintiin" },
        { "Row", "Rivi" },
        { "Column", "Sarake" },
        { "Measures", "Mitat" },
        { "Hide Duplicate Rows", "&Piilota kopiorivit" },
        { "Show Details", "Näytä &tiedot" },
        { "Hide Details", "Piilota &tiedot" },
        { "Help", "&Ohje" },
        { "Save", "&Tallenna" },
        { "OK", "&OK" },
        { "An application error has occured", "Sovellusvirhe" },
        { "Exception chain", "&Poikkeusketju:" },
        { "Stack trace", "Pinon &jäljitys:" },
        { "BIException Dialog", "BIException-valintaikkuna" },
        { "XofY", "{0} / {1}" },
    };
}
