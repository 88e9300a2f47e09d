/*
 * Gson type token that carries the generic type Collection of CWStreamingVideoProgram, which a
 * plain Class object cannot express, so JSON can be parsed into that collection.
 */
package com.allefen.ui;

import com.google.gson.reflect.TypeToken;
import com.allefen.ui.model.CWStreamingVideoProgram;

import java.util.Collection;

/**
 * program list type conversion
 */
class CWProgramListType extends TypeToken<Collection<CWStreamingVideoProgram>> {
    final ContentWallFragment fragment;

    CWProgramListType(ContentWallFragment fragment) {
        this.fragment = fragment;
    }
}
