package com.allefen.ir.model;

import java.util.List;

/**
 * The IR service's answer with codesets.
 */
public class CodesetResponse {

    private List<IrCodeset> codesets;

    public List<IrCodeset> getCodesets() {
        return codesets;
    }
}
