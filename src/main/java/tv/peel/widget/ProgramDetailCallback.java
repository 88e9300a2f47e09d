/*
 * Retrofit callback for one program-detail request. On a successful HTTP response it attaches the
 * returned details to the airing and passes the airing to the callback as a success. A non-2xx
 * status or a transport failure reports false with null data and a null message.
 */
package tv.peel.widget;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.AsyncCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgramDetailCallback implements Callback<ProgramDetails>
{
    final RecentAiringsManager owner;
    final AsyncCallback callback;
    final ProgramAiring airing;

    ProgramDetailCallback(RecentAiringsManager recentAiringsManager, AsyncCallback programAsyncCallback, ProgramAiring programAiring)
    {
        owner = recentAiringsManager;
        callback = programAsyncCallback;
        airing = programAiring;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response)
    {
        if(!response.isSuccessful())
        {
            callback.complete(false, null, null);
        }
        else
        {
            final ProgramDetails details = response.body();
            // This changes the airing object held in the manager's list, so later rotations over
            // that list see the full details.
            airing.setProgram(details);
            callback.complete(true, airing, "");
        }
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t)
    {
        callback.complete(false, null, null);
    }
}
