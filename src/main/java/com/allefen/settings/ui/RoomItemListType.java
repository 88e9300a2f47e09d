/*
 * Gson type token for List<RoomNetworkItem>, so stored JSON lists deserialize with their element
 * type.
 */
package com.allefen.settings.ui;

import com.google.gson.reflect.TypeToken;
import com.allefen.ui.model.RoomNetworkItem;

import java.util.List;

final class RoomItemListType extends TypeToken<List<RoomNetworkItem>> {
}
