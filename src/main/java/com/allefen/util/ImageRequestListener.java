/*
 * Bridges Fresco controller events to two optional AsyncCallbacks: the final image's ImageInfo
 * goes to the success callback and the error to the failure callback, each with the controller id
 * as message. The remaining overrides only defer to the base class.
 */
package com.allefen.util;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

final class ImageRequestListener extends BaseControllerListener<ImageInfo> {
    final AsyncCallback successCallback;
    final AsyncCallback failureCallback;
    ImageRequestListener(AsyncCallback successCallback, AsyncCallback failureCallback) {
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onSubmit(String id, Object callerContext)
    {
        super.onSubmit(id, callerContext);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable)
    {
        super.onFinalImageSet(id, imageInfo, animatable);
        // Intermediate images never reach the callback; only the final one does.
        if (successCallback != null)
            successCallback.complete(true, imageInfo, id);
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo)
    {
        super.onIntermediateImageSet(id, imageInfo);
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable)
    {
        super.onIntermediateImageFailed(id, throwable);
    }

    @Override
    public void onFailure(String id, Throwable throwable)
    {
        super.onFailure(id, throwable);
        // The failure callback also receives true as its flag, with the Throwable as result, so
        // callers tell outcomes apart by which callback fires.
        if (failureCallback != null)
            failureCallback.complete(true, throwable, id);
    }

    @Override
    public void onRelease(String id)
    {
        super.onRelease(id);
    }
}
