/*
 * Builds a Fresco controller that loads the image at the given URL for a drawee view, reusing the
 * view's current controller and reporting the final image or a failure through
 * ImageRequestListener.
 */
package com.allefen.util;

import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoaderUtil {

    public static DraweeController loadImage(SimpleDraweeView draweeView, String url, ImageView.ScaleType scaleType, AsyncCallback successCallback, AsyncCallback failureCallback) {

        ImageRequestListener listener = new ImageRequestListener(successCallback, failureCallback);
        Uri uri = Uri.parse(url);

        // The controller is returned, not attached, so the caller must set it on the view for the
        // load to begin.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(draweeView.getController());
        controller = controller.setControllerListener(listener);
        return controller.build();

    }

}
