package com.allefen.widget;

/**
 * What the channel guide's root view asks of its screen: to hook its item touch listeners onto
 * the lists once the user starts touching the guide.
 */
public interface GuideScrollCallback {

    void addItemTouchListeners();
}
