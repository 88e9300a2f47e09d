package com.allefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Arrays;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;
import tv.peel.app.IrPhoneApplication;

/**
 * The pad's remote skin (REMOTE_SKIN): picking the pad's activity tab runs the REMOTE_SKIN
 * waterfall, whose PEEL provider gives the cloud's skin for the sports show: its background on
 * the pad and its button. A tap tunes the box to the show while it is on (Sports One, channel 30,
 * in even hours) or asks for a reminder before it, opens the skin's landing page, and the
 * impression and the click reach the analytics sink.
 */
@Config(application = IrPhoneApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class RemoteSkinAdTest extends AppTestBase {

    @Test
    public void skinShowsOnThePadAndItsButtonActsOnTheShow() throws Exception {
        Activity pad = AdScreens.pad();
        ((ViewGroup) pad.findViewById(ViewIds.controlpad_tab)).getChildAt(0).performClick();
        final ImageView skin = (ImageView) pad.findViewById(ViewIds.img_controlpad);
        assertTrue(AdScreens.settleUntil(() -> skin.isShown() && skin.getDrawable() instanceof BitmapDrawable));

        ImageView button = null;
        for (ImageView view : AdScreens.shown(pad.getWindow().getDecorView(), ImageView.class)) {
            if (shadowOf(view).getOnClickListener() instanceof AdOwnerClickListener)
                button = view;
        }
        boolean onAir = System.currentTimeMillis() / 3600000L % 2 == 0;
        final int before = AppFixture.smartIr().getTransmitted().size();
        button.performClick();
        // the box's keys and the batched events go out within ten seconds
        AdScreens.pass(Duration.ofSeconds(2));
        AdScreens.pass(Duration.ofSeconds(10));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(AppFixture.cloud().url() + "/skins/sh2/click", app.getNextStartedActivity().getDataString());
        if (onAir) {
            assertTrue(AdScreens.settleUntil(() -> AdScreens.codesSince(before).contains(AdScreens.BOX_0)));
            assertEquals(Arrays.asList(AdScreens.BOX_3, AdScreens.BOX_0), AdScreens.codesSince(before).subList(0, 2));
        } else {
            assertTrue(AdScreens.codesSince(before).isEmpty());
            assertTrue(app.getNextStartedActivity().getDataString().startsWith("peel://reminder/?action=create&type=schedule&id=sh2&time="));
        }
        assertEquals(Arrays.asList("skin-sh2"), AdScreens.field(AdScreens.events(226, "type", "REMOTE_SKIN"), "adunitid"));
        assertEquals(Arrays.asList("skin-sh2"), AdScreens.field(AdScreens.events(222, "type", "REMOTE_SKIN"), "adunitid"));
        assertEquals(Arrays.asList(onAir ? "wot" : "reminder"), AdScreens.field(AdScreens.events(224, "type", "REMOTE_SKIN"), "action"));
    }
}
