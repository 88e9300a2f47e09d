/*
 * Stand-in for the Google Cast framework (play-services-cast-framework, not served here): the
 * media options of a Cast context (image picker, media notification), kept as given.
 */
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {

    private final ImagePicker imagePicker;
    private final NotificationOptions notificationOptions;

    CastMediaOptions(ImagePicker imagePicker, NotificationOptions notificationOptions) {
        this.imagePicker = imagePicker;
        this.notificationOptions = notificationOptions;
    }

    public ImagePicker getImagePicker() {
        return imagePicker;
    }

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public static final class Builder {
        private ImagePicker imagePicker;
        private NotificationOptions notificationOptions;

        public Builder setImagePicker(ImagePicker picker) {
            imagePicker = picker;
            return this;
        }

        public Builder setNotificationOptions(NotificationOptions options) {
            notificationOptions = options;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(imagePicker, notificationOptions);
        }
    }
}
