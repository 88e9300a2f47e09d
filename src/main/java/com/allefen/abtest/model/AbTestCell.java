package com.allefen.abtest.model;

/**
 * The cell of an A/B test a user or device is in, with the cell's extra settings as JSON text.
 */
public class AbTestCell {

    private String testId;
    private String cellId;
    private String cellName;
    private String extras;

    public AbTestCell(String testId, String cellId, String cellName, String extras) {
        this.testId = testId;
        this.cellId = cellId;
        this.cellName = cellName;
        this.extras = extras;
    }

    public String getTestId() {
        return testId;
    }

    public String getCellId() {
        return cellId;
    }

    public String getExtras() {
        return extras;
    }
}
