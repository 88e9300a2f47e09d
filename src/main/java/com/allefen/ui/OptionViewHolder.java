/*
 * Holds a list row's child views and its adapter position, stored as the row's tag.
 */
package com.allefen.ui;

import android.widget.RadioButton;
import android.widget.TextView;

public class OptionViewHolder {
  public int position;
  public TextView label;
  public TextView typeLabel;
  public RadioButton radioButton;
}
