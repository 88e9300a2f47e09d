package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.allefen.content.ContentRoomManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Voice search from the search screen, on a room with a TV, a box and the lineup of zip 94103. */
public class VoiceSearchClickListenerTest extends AppTestBase {

    /** "watch KBAY" goes to the cloud's NLP: a tune-in to the station, shown and kept as the last channel. */
    @Test
    public void spokenChannelIsFoundAndTuned() throws Exception {
        Activity home = HomeScreen.start();
        HomeScreen.openSearch(home);
        // the user lets the app use the microphone, and taps it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeScreen.shown(home.getWindow().getDecorView(), ViewIds.search_voice_btn).performClick();
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(home).getNextStartedActivityForResult();
        } while (!RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked.intent.getAction()));

        // the recognizer hears it
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("watch KBAY")));
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        AppFixture.settle();
        HomeScreen.layout(home);

        List<String> results = AppFixture.texts(home.findViewById(ViewIds.search_list));
        assertTrue(results.toString(), results.containsAll(Arrays.asList("KBAY\u20144", "Bay News")));
        String room = ContentRoomManager.getCurrentRoomId();
        // the last tuned channel of the room's lineup
        assertEquals(Arrays.asList("CA-SF-CABLEKBAY4/KBAY/4"), ContentRoomManager.getUser().getLastTunedChannels()
                .getStringArrayList(AppFixture.LINEUP + "/" + room));
    }
}
