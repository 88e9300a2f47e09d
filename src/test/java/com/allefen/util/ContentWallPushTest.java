package com.allefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.allefen.epg.model.client.ProgramDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * A content-wall push whose airings' details come back one by one: one show the guide no longer
 * knows does not keep the others from the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentWallPushTest {

    @Test
    public void oneMissingShowKeepsTheOthers() throws Exception {
        AwaitedCallback<List<ProgramDetails>> callback = new AwaitedCallback<>();
        ContentWallLoader loader = new ContentWallLoader(new Bundle(), callback);
        TreeMap<Integer, ProgramDetails> details = new TreeMap<>();
        AtomicInteger counter = new AtomicInteger(0);
        ProgramDetails news = new ProgramDetails("p2", "s2", "Bay Evening News", null, null, null, null, null, null, null, null, null, null);

        new AiringDetailCallback(loader, details, 0, counter, 2).onResponse(null, Response.<ProgramDetails>error(404, ResponseBody.create(null, "")));
        new AiringDetailCallback(loader, details, 1, counter, 2).onResponse(null, Response.success(news));

        List<ProgramDetails> shown = callback.await(1);
        assertTrue(callback.success);
        assertEquals("Bay Evening News", shown.get(0).getTitle());
    }
}
