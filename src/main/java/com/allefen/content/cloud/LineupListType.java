package com.allefen.content.cloud;

import com.allefen.content.model.Lineup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of a lineup list.
 */
final class LineupListType extends TypeToken<List<Lineup>> {
}
