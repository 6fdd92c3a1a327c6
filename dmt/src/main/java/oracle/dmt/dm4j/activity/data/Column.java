/*
 * Holds the settings for one table column in a mining activity: its name, alias, data type
 * strings, mining type and flags for visible, target, input, sparse and missing. The target and
 * input setters keep those two roles exclusive by clearing the other when one is switched on. The
 * copy constructor and update carry a column's settings into another instance, except the original
 * data type and the missing flag.
 */
package oracle.dmt.dm4j.activity.data;

import java.io.Serializable;

public class Column implements Serializable {
    private String name;
    protected String alias;
    private String dataType;
    private String originalDataType;
    private String miningType;
    protected boolean isVisible = false;
    private boolean isTarget = false;
    protected boolean isInput = false;
    private boolean isSparse = false;
    private boolean isMissing = false;

    public Column() {
    }

    /**
     * Goes through update, so originalDataType stays null and isMissing stays false in the copy,
     * whatever the source holds.
     */
    public Column(Column cIn) {
        this();
        update(cIn);
    }

    public Column(String name) {
        this();
        this.name = name;
    }

    // Update our settings using the settings contained
    // in the input object.
    public void update(Column cIn) {
        // Fields are assigned directly rather than through setIsTarget and setIsInput, so a source
        // with both flags set copies both as they are; a null cIn throws NullPointerException.
        name = cIn.getName();
        alias = cIn.getAlias();
        dataType = cIn.getDataType();
        miningType = cIn.getMiningType();
        isVisible = cIn.getIsVisible();
        isTarget = cIn.getIsTarget();
        isInput = cIn.getIsInput();
        isSparse = cIn.getIsSparse();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String aliasIn) {
        alias = aliasIn;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getOriginalDataType() {
        return originalDataType;
    }

    public void setOriginalDataType(String originalDataType) {
        this.originalDataType = originalDataType;
    }

    public String getMiningType() {
        return miningType;
    }

    public void setMiningType(String miningType) {
        this.miningType = miningType;
    }

    /**
     * Returns the bare name, which is null for a column made by the no-argument constructor.
     */
    public String toString() {
        return this.name;
    }

    public boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean visibleIn) {
        isVisible = visibleIn;
    }

    public boolean getIsTarget() {
        return isTarget;
    }

    public void setIsTarget(boolean target) {
        isTarget = target;
        // You can't be both a target and an input
        if (target) {
            // setIsInput(false) skips its own branch, so the mutual calls stop after one step;
            // passing false here leaves isInput as it was.
            setIsInput(false);
        }
    }

    public boolean getIsInput() {
        return isInput;
    }

    public void setIsInput(boolean input) {
        isInput = input;
        // You can't be both a target and an input
        if (input) {
            // Same one-step stop: setting input to true clears the target, while setting it to
            // false leaves the target flag untouched.
            setIsTarget(false);
        }
    }

    public boolean getIsSparse() {
        return isSparse;
    }

    public void setIsSparse(boolean sparse) {
        isSparse = sparse;
    }

    // alternative table column which doesn't appear in
    // selected table
    public boolean getIsMissing() {
        return isMissing;
    }

    public void setIsMissing(boolean missing) {
        isMissing = missing;
    }
}
