/*
 * Adds nothing to ActivityControl; both constructors only pass an activity id or a MacroSequence
 * upward.
 */
package com.allefen.control.activity;

import com.allefen.data.MacroSequence;

public class Activity2 extends com.allefen.control.ActivityControl {

    public Activity2(String activityId) {
        super(activityId);
    }

    public Activity2(MacroSequence desc) {
        super(desc);
    }
}
