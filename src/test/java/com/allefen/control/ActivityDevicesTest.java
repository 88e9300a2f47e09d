package com.allefen.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;

/** The devices of an activity, asked for by the activity's id. */
public class ActivityDevicesTest extends ActivityIrBase {

    @Test
    public void devicesOfAnActivityById() {
        ControlManager.instance.addActivity(activity, null);
        assertEquals(Collections.singletonList(tv), ControlManager.instance.getDevicesForActivity(activity.getDescription()));
    }
}
