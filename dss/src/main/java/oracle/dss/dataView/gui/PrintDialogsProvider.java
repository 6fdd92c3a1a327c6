package oracle.dss.dataView.gui;

/**
 * Supplies the print dialogs (page setup, print options) that a print preview opens.
 */
public interface PrintDialogsProvider
{
}
