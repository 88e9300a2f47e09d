/*
 * Page-level hooks the adapter calls for loading, enabling, selection, visibility checks and
 * updating visible views.
 */
package com.allefen.ui;

public interface RibbonListener {
    void setLoading(boolean loaded);
    void setEnabled(boolean enabled);
    boolean isVisibleAt(int screenPosition);
    void setSelected(boolean fromUser);
    void updateVisibleViews();
}
