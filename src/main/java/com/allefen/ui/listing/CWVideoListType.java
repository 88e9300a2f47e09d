/*
 * Captures the generic List of CWStreamingVideoProgram type so Gson can deserialize the saved
 * list.
 */
package com.allefen.ui.listing;

import com.google.gson.reflect.TypeToken;
import com.allefen.ui.model.CWStreamingVideoProgram;

import java.util.List;

final class CWVideoListType extends TypeToken<List<CWStreamingVideoProgram>> { }
