/*
 * Receives the reply to an app version request made by an AppVersionRequestTask and reports it
 * through that task's callback as a success flag plus an upgrade status, with a null third
 * argument. A successful reply with a body forwards NONE, REQUIRED or RECOMMENDED with success
 * true. Every other outcome, including a failed call, reports false with NONE.
 */
package com.allefen.content.cloud;

import com.allefen.util.Logger2;
import com.allefen.version.model.AppVersion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AppVersionCallback implements Callback<AppVersion> {

    final AppVersionRequestTask owner;

    AppVersionCallback(AppVersionRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {
        // Retrofit's body() is null for a non-2xx reply, so the status is read only after both
        // checks pass.
        if (response.isSuccessful() && response.body() != null) {
            AppVersion res = response.body();
            Logger2.debug(ProductVersionChecker.logTag, "cloud version result: " + res.getUpgradeStatus());
            switch (res.getUpgradeStatus()) {
                case NONE: {
                    owner.callback.complete(true, AppVersion.UpgradeStatus.NONE, null);
                    break;
                }

                case REQUIRED: {
                    owner.callback.complete(true, AppVersion.UpgradeStatus.REQUIRED, null);
                    break;
                }

                case RECOMMENDED: {
                    owner.callback.complete(true, AppVersion.UpgradeStatus.RECOMMENDED, null);
                    break;
                }

                // Any status other than the three handled values is reported as a failed check
                // with NONE, so callers cannot tell it apart from a network error.
                default: {
                    owner.callback.complete(false, AppVersion.UpgradeStatus.NONE, null);
                    break;
                }
            }

        } else {
            owner.callback.complete(false, AppVersion.UpgradeStatus.NONE, null);
        }
    }

    @Override
    public void onFailure(Call<AppVersion> call, Throwable t) {
        // The tag is passed as both tag and message; the owner's callback is still completed with
        // false so the check always ends with a result.
        Logger2.error(ProductVersionChecker.logTag, ProductVersionChecker.logTag, t);
        owner.callback.complete(false, AppVersion.UpgradeStatus.NONE, null);
    }
}
