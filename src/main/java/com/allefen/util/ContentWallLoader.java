/*
 * Loads the programs for a content wall described by the "url" entry of a bundle and reports them
 * through the stored AsyncCallback. For a live TV wall it fetches the current airings of the
 * room's lineup synchronously, then fires one asynchronous detail request per airing, each
 * finished by an AiringDetailCallback sharing a counter and an ordered map. For a streaming wall
 * it requests a ribbon asynchronously and RibbonCallback reports its programs. A missing type or
 * id, an unknown type, no room or library, a failed or empty airing list, or an absent package end
 * the run without calling the callback.
 */
package com.allefen.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.data.ContentRoom;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.Platform;
import com.allefen.epg.model.VodOptions;
import com.allefen.epg.model.client.Airing;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.json.UtcDateTypeAdapter;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Response;

final class ContentWallLoader implements Runnable
{
    final Bundle bundle;
    /**
     * Completion target, read by AiringDetailCallback and RibbonCallback through the owner
     * reference.
     */
    final AsyncCallback callback;
    ContentWallLoader(Bundle bundle, AsyncCallback callback) {
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public void run() {
        // run performs a blocking execute() call below; PeelIntentHandler.handleContentWall hands
        // it to ThreadManager.submitTask rather than running it on the caller.
        String path = bundle.getString("url");
        Uri url = Uri.parse(path);
        // {scheme}://wall?type={string}&id={string}&display_type={string}
        // type - A valid wall type.
        // id - a valid id for the wall type.

        String wallType = url.getQueryParameter("type");

        // must have a wall type and id
        String id = url.getQueryParameter("id");
        String displayType = url.getQueryParameter("display_type");
        if (TextUtils.isEmpty(wallType) || TextUtils.isEmpty(id))
            return;

        if (wallType.equalsIgnoreCase("livetv")) { // the content wall is for live TV
            ContentRoom room = ContentRoomManager.getCurrentRoom();
            if (room != null) {
                LiveLibrary library = ContentRoomManager.getLibraryForRoom(room.getId());

                if (library == null)
                    return ;

                Date now = DateUtils.truncateToHalfHour(new Date());
                // The request time is the value from DateUtils.truncateToHalfHour, formatted by
                // UtcDateTypeAdapter with the device's default time zone.
                String time = UtcDateTypeAdapter.format(now, false, TimeZone.getDefault());

                List<Airing> programs = null;
                try {
                    // get a filter id
                    String filterId = ContentRoomManager.getUser() != null ? ContentRoomManager.getUser().getLineupFilterId(room.getId()) : null;
                    // A missing user leaves filterId null, and the request is still sent with it.
                    Logger2.debug(PeelIntentHandler.TAG, ".handleContentWall() using filterId=" + filterId);

                    // grab a list of LiveProgramAiring
                    Response<RibbonResourceClient.WrapperProgramAiring> response = PeelCloud.getRibbonResourceClient().getLiveProgramAiring(
                            Settings2.get(AppSettings.COUNTRY_ISO_CODE), id,
                            ContentRoomManager.getSavedUserId(), library.getId(), filterId, time, false).execute();
                    // A non-2xx status or null body leaves programs null, and an IOException is
                    // caught with nothing done, so all three cases end at the empty check below.
                    if (response.isSuccessful() && response.body() != null)
                        programs = response.body().getProgramAirings();
                } catch (IOException e) { }

                if (programs == null || programs.size() == 0)
                    return;

                List<ProgramAiring> list = new ArrayList<ProgramAiring>();
                for (Airing a : programs) {
                    // create a partial LiveProgramAiring
                    ProgramDetails pd = new ProgramDetails(a.getId(), a.getParentId(), null, a.getTitle(), null, null, null, null, null, null, null, null, null);
                    list.add(new ProgramAiring(library.getId(), a.getSchedule(), pd));

                }

                if (list == null || list.size() == 0)
                    return;

                int size = list.size();
                // One counter and one map are shared by all size callbacks; whichever finishes
                // last reports the whole map.
                final AtomicInteger counter = new AtomicInteger(0);
                final TreeMap<Integer, ProgramDetails> map = new TreeMap<Integer, ProgramDetails>();
                for (int i = 0; i < size; i++) {
                    ProgramAiring pa = (ProgramAiring) list.get(i);
                    // Details are requested by the program's parent id, and index i lets the
                    // TreeMap restore list order.
                    Call<ProgramDetails> call = PeelCloud.getProgramInfoResourceClient().getProgramDetail(pa.getProgram().getParentId());
                    call.enqueue(new AiringDetailCallback(this, map, i, counter, size));
                }
            }
        }
        else if (wallType.equalsIgnoreCase("streaming")) {
            String promo = url.getQueryParameter("isPromo");
            // Only the text "true" in any case counts; a promo wall skips the installed-app check
            // below.
            boolean isPromo = promo != null && promo.equalsIgnoreCase("true");

            // make sure the streaming app is installed
            String downloadId = url.getQueryParameter("downloadLink");
            if (downloadId != null) {
                // The downloadLink value is mapped to an Android package name; with no package
                // name nothing is requested.
                String packageName = VodOptions.getAndroidPackageName(downloadId, Platform.ANDROID);
                if (packageName != null && (isPromo || DeviceUtils.isPackageInstalled(packageName))) {
                    PeelCloud.getRibbonResourceClient().getStreamingRibbon(Settings2.get(AppSettings.COUNTRY_ISO_CODE), id,
                            ContentRoomManager.getSavedUserId(), false).enqueue(new RibbonCallback(this));
                }
            }
        }
    }
}
