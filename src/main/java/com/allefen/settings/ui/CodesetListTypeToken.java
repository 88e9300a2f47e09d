package com.allefen.settings.ui;

import com.allefen.ir.model.IrCodeset;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * GSON type of the candidate codeset list handed to IrCodesetTestFragment as "codesetlist".
 */
final class CodesetListTypeToken extends TypeToken<List<IrCodeset>> {

    final IrCodesetTestFragment fragment;

    CodesetListTypeToken(IrCodesetTestFragment fragment) {
        this.fragment = fragment;
    }
}
