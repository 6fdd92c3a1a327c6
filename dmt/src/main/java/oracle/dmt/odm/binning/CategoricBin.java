package oracle.dmt.odm.binning;

import java.util.Vector;

/**
 * A categorical bin: its label and the categories it holds.
 */
public class CategoricBin {
    public String name;
    public Vector values;

    public CategoricBin(String name, Vector values) {
        this.name = name;
        this.values = values;
    }
}
