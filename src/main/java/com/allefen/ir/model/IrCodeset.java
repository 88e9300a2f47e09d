package com.allefen.ir.model;

/**
 * One IR function of a codeset (Power, Volume_Up...) with its pulse data. inputFlag "Y" marks an
 * input-selection function.
 */
public class IrCodeset {

    private String id;
    private String functionName;
    private String functionId;
    private String functionDisplayName;
    private int ues;
    private UesData uesData;
    private int rank;
    private String inputFlag;
    private String encodedBinary;
    private boolean continueMode;
    private String irCode;
    private boolean custom;

    public IrCodeset(String id, String functionName, String functionId, String functionDisplayName, int ues,
                     UesData uesData, int rank, String inputFlag, String encodedBinary, boolean continueMode) {
        this.id = id;
        this.functionName = functionName;
        this.functionId = functionId;
        this.functionDisplayName = functionDisplayName;
        this.ues = ues;
        this.uesData = uesData;
        this.rank = rank;
        this.inputFlag = inputFlag;
        this.encodedBinary = encodedBinary;
        this.continueMode = continueMode;
    }

    public String getId() {
        return id;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getFunctionDisplayName() {
        return functionDisplayName;
    }

    public int getUes() {
        return ues;
    }

    public void setUes(int ues) {
        this.ues = ues;
    }

    public UesData getUesData() {
        return uesData;
    }

    public int getRank() {
        return rank;
    }

    public String getInputFlag() {
        return inputFlag;
    }

    public void setInputFlag(String inputFlag) {
        this.inputFlag = inputFlag;
    }

    public boolean isInput() {
        return "Y".equalsIgnoreCase(inputFlag);
    }

    public String getEncodedBinary() {
        return encodedBinary;
    }

    public boolean getContinueMode() {
        return continueMode;
    }

    public String getIrCode() {
        return irCode;
    }

    public void setIrCode(String irCode) {
        this.irCode = irCode;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
