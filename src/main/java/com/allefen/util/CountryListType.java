package com.allefen.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * GSON type definition for list of countries
 */
final class CountryListType extends TypeToken<List<Country>> {
}
