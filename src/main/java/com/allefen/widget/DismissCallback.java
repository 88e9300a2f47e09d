package com.allefen.widget;

/**
 * Told when a view is dismissed, such as a pager swiped out past its last page.
 */
public interface DismissCallback {

    void onDismiss();
}
