package com.allefen.util;

import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoaderUtil {

    public static com.facebook.drawee.g.a_2 loadImage(SimpleDraweeView draweeView, String url, ImageView.ScaleType scaleType, AsyncCallback successCallback, AsyncCallback failureCallback) {

        ImageRequestListener listener = new ImageRequestListener(successCallback, failureCallback);
        Uri uri = Uri.parse(url);

        com.facebook.drawee.a.a.c_2 controller = (com.facebook.drawee.a.a.c_2) com.facebook.drawee.a.a.a_2.a().a(uri).a(draweeView.getController());
        controller = (com.facebook.drawee.a.a.c_2) controller.a(listener);
        return controller.h();

    }

}
