// Stand-in for the multispinnerfilter library (a fork with fine-amount fields), which can't be had
// here: only the members this app calls.
package com.androidbuts.multispinnerfilter;

/**
 * One choice of a searchable spinner: an id, a label, its selected state and, for fine types, the
 * default amount, its bounds and whether the count may be changed.
 */
public class KeyPairBoolData {
    private long id;
    private String name;
    private boolean isSelected;
    private String description;
    private boolean fineCountEditable;
    private int fineAmount;
    private int maximumValue;
    private int minimumValue;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFineCountEditable() {
        return fineCountEditable;
    }

    public void setFineCountEditable(boolean fineCountEditable) {
        this.fineCountEditable = fineCountEditable;
    }

    public int getFineAmount() {
        return fineAmount;
    }

    public void setFineAmount(int fineAmount) {
        this.fineAmount = fineAmount;
    }

    public int getMaximumValue() {
        return maximumValue;
    }

    public void setMaximumValue(int maximumValue) {
        this.maximumValue = maximumValue;
    }

    public int getMinimumValue() {
        return minimumValue;
    }

    public void setMinimumValue(int minimumValue) {
        this.minimumValue = minimumValue;
    }
}
