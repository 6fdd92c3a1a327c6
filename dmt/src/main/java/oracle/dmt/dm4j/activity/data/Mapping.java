/*
 * Extends a column into a transaction mapping with a suffix, an aggregation name and optional
 * value and name columns. Each new instance draws its alias and suffix from static counters,
 * starts as a visible input with SUM aggregation, and displays itself by its alias.
 */
package oracle.dmt.dm4j.activity.data;

import java.io.Serializable;

public class Mapping extends Column implements Serializable {
    private String suffix;
    private String aggregation;
    private Column valueColumn;
    private Column nameColumn;

    private static String suffixBase="_";
    /**
     * Both counters are static, so numbering runs on across every Mapping created in the JVM and
     * is never reset here.
     */
    private static int    suffixIndex=0;

    private static String aliasBase="TXN";
    private static int    aliasIndex=0;
    
    
    
    public Mapping() {
        // Post-increment makes the first mapping TXN0 with suffix _0 and the second TXN1 with _1;
        // name stays null, since the implicit super() is Column's no-argument constructor.
        alias = aliasBase + aliasIndex++;
        suffix = suffixBase + suffixIndex++;
        
        // a mapping defaults to being used, so SUM is the default multi-instance aggregation
        aggregation = "SUM";
        valueColumn = null;
        nameColumn = null;
        isVisible = true;
        isInput = true;
    }
    
    public String getSuffix() {
        return suffix;
    }
    
    public void setSuffix(String suffixIn) {
        suffix = suffixIn;
    }
    
    public String getAggregation() {
        return aggregation;
    }
    
    public void setAggregation(String aggregationIn) {
        aggregation = aggregationIn;
    }
    
    public void setValueColumn(Column value) {
        valueColumn = value;
    }
    
    public Column getValueColumn() {
        return valueColumn;
    }
    
    public void setNameColumn(Column name) {
        nameColumn = name;
    }
    
    public Column getNameColumn() {
        return nameColumn;
    }

    public String toString() {
        return this.getAlias();
    }
}
