/*
 * Retrofit callback for the live-airing request made by RecentAiringsManager.fetchAirings. It
 * turns the response's airings into ProgramAiring objects and reports success only when at least
 * one results.
 */
package tv.peel.widget;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.client.Airing;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RibbonAiringCallback implements Callback<RibbonResourceClient.WrapperProgramAiring>
{
    final RecentAiringsManager owner;
    final AsyncCallback callback;
    /**
     * Used only in the failure log message.
     */
    final String channelId;
    /**
     * Third constructor argument; toProgramAirings puts it on every airing built in onResponse.
     */
    final String ribbonTag;

    /**
     * fetchAirings passes the library id first and the channel id second.
     */
    RibbonAiringCallback(RecentAiringsManager recentAiringsManager, AsyncCallback programAiringAsyncCallback, String airingTag, String airingChannelId)
    {
        owner = recentAiringsManager;
        callback = programAiringAsyncCallback;
        channelId = airingChannelId;
        ribbonTag = airingTag;
    }

    @Override
    public void onResponse(Call<RibbonResourceClient.WrapperProgramAiring> call, Response<RibbonResourceClient.WrapperProgramAiring> response)
    {
        if(!response.isSuccessful())
        {
            // A non-2xx status reports failure with a null list and a null message.
            callback.complete(false, null, null);
        }
        else
        {
            final List<Airing> airings = response.body().getProgramAirings();
            final List<ProgramAiring> pAirings = owner.toProgramAirings(airings, ribbonTag);
            // An empty conversion still passes the empty list, but with success set to false.
            callback.complete(pAirings != null && pAirings.size() > 0, pAirings, "");
        }
    }

    @Override
    public void onFailure(Call<RibbonResourceClient.WrapperProgramAiring> call, Throwable t)
    {
        Logger2.error(RecentAiringsManager.TAG, "### Failed to fetch airing for ribbon" + channelId, t);
        // Transport failures log the exception and report false with an empty message, while HTTP
        // errors use a null message.
        callback.complete(false, null, "");
    }
}
