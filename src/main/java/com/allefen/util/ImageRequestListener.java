package com.allefen.util;

import android.graphics.drawable.Animatable;

final class ImageRequestListener extends com.facebook.drawee.c.g {
    final AsyncCallback successCallback;
    final AsyncCallback failureCallback;
    ImageRequestListener(AsyncCallback successCallback, AsyncCallback failureCallback) {
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void a(String id, Object imageInfo, Animatable animatable)
    {
        this.onFinalImageSet(id, (com.facebook.imagepipeline.h.f_2) imageInfo, animatable);
    }

    @Override
    public void b(String id, Object imageInfo)
    {
        this.onIntermediateImageSet(id, (com.facebook.imagepipeline.h.f_2) imageInfo);
    }

    @Override
    public void a(String id, Object imageInfo)
    {
        super.a(id, imageInfo);
    }

    public void onFinalImageSet(String id, com.facebook.imagepipeline.h.f_2 imageInfo, Animatable animatable)
    {
        super.a(id, imageInfo, animatable);
        if (successCallback != null)
            successCallback.complete(true, imageInfo, id);
    }

    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.h.f_2 imageInfo)
    {
        super.b(id, imageInfo);
    }

    @Override
    public void a(String id, Throwable throwable)
    {
        super.a(id, throwable);
    }

    @Override
    public void b(String id, Throwable throwable)
    {
        super.b(id, throwable);
        if (failureCallback != null)
            failureCallback.complete(true, throwable, id);
    }

    @Override
    public void a(String id)
    {
        super.a(id);
    }
}
