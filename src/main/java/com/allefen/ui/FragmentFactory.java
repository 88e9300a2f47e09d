/*
 * Creates support fragments by class name. A module id is looked up in an optional
 * id-to-class-name map, and when the id is absent the id itself is used as the class name passed
 * to Fragment.instantiate.
 */
package com.allefen.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

  private final Map<String, String> fragmentClasses;

  public FragmentFactory() {
    this(new HashMap<String, String>());
  }

  public FragmentFactory(Map<String, String> fragmentClasses) {
    this.fragmentClasses = fragmentClasses;
  }

  public Fragment createFragment(Context context, String moduleId, Bundle args) {
    String fragmentName = moduleId;
    if (fragmentClasses.containsKey(moduleId))
      fragmentName = fragmentClasses.get(moduleId);
    return Fragment.instantiate(context, fragmentName, args);
  }

}
