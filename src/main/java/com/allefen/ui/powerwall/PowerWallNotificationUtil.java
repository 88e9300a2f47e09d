/*
 * Chooses and runs the notification card shown on the wall. getNotification picks the prompt from
 * the ringer mode, a stored setting and storage access. handleNotification fills the supplied
 * icon, text and two button views for that prompt and wires their clicks. Each click changes the
 * ringer or the background-photo setting, logs an insight event, and then calls
 * handleSilentOption, which hides the buttons, animates the reply text in and fades the layout out
 * two seconds later. The static isSilentHandled flag links the two paths and stops the silent-mode
 * prompt, but not the vibrate one, once the user has answered it.
 */
package com.allefen.ui.powerwall;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.settings.Settings2;
import com.allefen.config.AppConstants;
import com.allefen.e.b.InsightEventBuilder;
import com.allefen.ui.AppResources;
import com.allefen.util.DeviceUtils;
import com.allefen.util.SystemInfo;
import com.allefen.util.ThreadManager;

public class PowerWallNotificationUtil {

    private final static String LOG_TAG = PowerWallNotificationUtil.class.getName();

    private final static String ACTION_KEEP = "Silent";
    private final static String ACTION_DONT_KEEP = "Ring";

    /**
     * Process-wide flag that either silent-mode button sets. getNotification reads it so a silent
     * ringer is not prompted again, though vibrate mode still is. Nothing in this class sets it
     * back to false.
     */
    public static boolean isSilentHandled = false;


    /**
     * Fills the notification views for the given notification type and handles the user's choice:
     * keep silent mode or set to ring, or allow showing own photos as background.
     */
    public static void handleNotification(final Context mContext, final ImageView notificationIcon, final TextView notiTextMessage, final RelativeLayout notiOkay, final RelativeLayout notiCancel, PowerWallNoti powerWallNoti, final RelativeLayout notificationLayout,final PowerCard.cardCallBackListener cardCallListener) {
        // In this prompt the cancel button keeps silent mode and the okay button switches to
        // ringing, so both labels are set here to match those actions.
        if(powerWallNoti == PowerWallNoti.SILENT_MODE) {
            notificationIcon.setImageResource(AppResources.DrawableResources.phone_in_silent);
            notiTextMessage.setText(AppResources.StringResources.phone_silent_text);
            ((TextView) notiCancel.findViewById(AppResources.IdResources.txt_cancel)).setText(AppResources.StringResources.power_wall_silent_ok);
            ((TextView) notiOkay.findViewById(AppResources.IdResources.txt_okay)).setText(AppResources.StringResources.i_don_t_want_to_miss_calls);
            // Logs that the card became visible, with the placement "lockscreen" when the keyguard
            // is locked and "homescreen" otherwise.
            new InsightEventBuilder()
                    .setPage(146)
                    .setObject(863).setType(PowerWall.OverlayInsightParams.Type.Card.toString())
                    .setPlacement(SystemInfo.isKeyguardLocked() ? "lockscreen" : "homescreen")
                    .setAction(PowerWall.OverlayInsightParams.Action.Visible.toString())
                    .setName(PowerWall.OverlayInsightParams.Name.SOUND_PROFILE.toString())
                    .send();

            notiCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ringer is left as it is; only the message, the flag and the log change
                    // before the card closes.
                    notiTextMessage.setText(AppResources.StringResources.phone_silent_okay);
                    isSilentHandled = true;
                    new InsightEventBuilder()
                            .setPage(146)
                            .setObject(859).setType(PowerWall.OverlayInsightParams.Type.Card.toString())
                            .setPlacement(SystemInfo.isKeyguardLocked() ? "lockscreen" : "homescreen")
                            .setAction(PowerWall.OverlayInsightParams.Action.Silent.toString())
                            .setName(PowerWall.OverlayInsightParams.Name.SOUND_PROFILE.toString())
                            .send();

                    PowerWallNotificationUtil.handleSilentOption(mContext, notificationIcon, notiTextMessage, notiOkay, notiCancel, notificationLayout);
                }
            });
            notiOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notiTextMessage.setText(AppResources.StringResources.phone_silent_ringing);
                    notificationIcon.setImageResource(AppResources.DrawableResources.phone_in_ring);
                    // This is the only ringer change in this class: it sets normal ringing before
                    // logging the choice.
                    AudioManager audioManager = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                    isSilentHandled = true;
                    new InsightEventBuilder()
                            .setPage(146)
                            .setObject(859).setType(PowerWall.OverlayInsightParams.Type.Card.toString())
                            .setPlacement(SystemInfo.isKeyguardLocked() ? "lockscreen" : "homescreen")
                            .setAction(PowerWall.OverlayInsightParams.Action.Ring.toString())
                            .setName(PowerWall.OverlayInsightParams.Name.SOUND_PROFILE.toString())
                            .send();

                    // Both buttons end in handleSilentOption, so the buttons disappear and the
                    // card fades out whichever choice is made.
                    PowerWallNotificationUtil.handleSilentOption(mContext, notificationIcon, notiTextMessage, notiOkay, notiCancel, notificationLayout);
                }
            });
        }else  if(powerWallNoti == PowerWallNoti.REQUEST_USER_BG_ENABLE){
            notificationIcon.setImageResource(AppResources.DrawableResources.heart);
            notiTextMessage.setText(AppResources.StringResources.user_request_bg_powerwall);
            ((TextView) notiCancel.findViewById(AppResources.IdResources.txt_cancel)).setText(AppResources.StringResources.later);
            ((TextView) notiOkay.findViewById(AppResources.IdResources.txt_okay)).setText(AppResources.StringResources.power_wall_sure);
            new InsightEventBuilder().setPage(146)
                    .setObject(863).setType(PowerWall.OverlayInsightParams.Type.Card.toString())
                    .setPlacement(SystemInfo.isKeyguardLocked() ? "lockscreen" : "homescreen")
                    .setAction(PowerWall.OverlayInsightParams.Action.Visible.toString())
                    .setName(PowerWall.OverlayInsightParams.Name.PHOTO_ACESS.toString())
                    .send();
            notiCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notiTextMessage.setText("if you wish to see your photo in future, enable it from menu");
                    // Both photo buttons write USER_BG_IMAGE_ENABLED, the key whose isSet check in
                    // getNotification gates this prompt.
                    Settings2.set(AppConstants.USER_BG_IMAGE_ENABLED,false);
                    new InsightEventBuilder().setPage(146)
                            .setObject(859).setType(PowerWall.OverlayInsightParams.Type.Card.toString())
                            .setPlacement(SystemInfo.isKeyguardLocked() ? "lockscreen" : "homescreen")
                            .setAction(PowerWall.OverlayInsightParams.Action.Later.toString())
                            .setName(PowerWall.OverlayInsightParams.Name.PHOTO_ACESS.toString())
                            .send();
                    PowerWallNotificationUtil.handleSilentOption(mContext, notificationIcon, notiTextMessage, notiOkay, notiCancel, notificationLayout);

                    // The listener is optional. When present, it is told that the photo preference
                    // changed after the closing animation has started.
                    if(cardCallListener != null)
                        cardCallListener.initBgImagePrefChanged();
                }
            });
            notiOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scan runs on its own thread. This Handler is created on the UI thread,
                    // where clicks arrive, so the completion message comes back there, and
                    // handleMessage only defers to the base class.
                    PowerWallBgScanner.startScan(mContext, new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                        }
                    });
                    // The preference is enabled right after the scan starts, not after it ends, so
                    // images are added in the background while the card already shows its reply.
                    Settings2.set(AppConstants.USER_BG_IMAGE_ENABLED,true);
                    notiTextMessage.setText("Okay, we will start showing your pictures soon!");
                    new InsightEventBuilder().setPage(146)
                            .setObject(859).setType(PowerWall.OverlayInsightParams.Type.Card.toString())
                            .setPlacement(SystemInfo.isKeyguardLocked() ? "lockscreen" : "homescreen")
                            .setAction(PowerWall.OverlayInsightParams.Action.Yes_IAMIN.toString())
                            .setName(PowerWall.OverlayInsightParams.Name.PHOTO_ACESS.toString())
                            .send();
                    PowerWallNotificationUtil.handleSilentOption(mContext, notificationIcon, notiTextMessage, notiOkay, notiCancel, notificationLayout);
                    if(cardCallListener != null)
                        cardCallListener.initBgImagePrefChanged();
                }
            });
        }
    }

    /**
     * Closes the card in three timed steps. The buttons are hidden at once, and the reply text
     * slides up over 250 ms with an overshoot. After a 2000 ms delay on the main thread, the
     * layout fades over 500 ms, about 2.5 s in all.
     */
    public static void handleSilentOption(final Context mContext, ImageView notificationIcon, TextView notiTextMessage, RelativeLayout notiOkay, RelativeLayout notiCancel, final RelativeLayout notificationLayout) {

        notiCancel.setVisibility(View.GONE);
        notiOkay.setVisibility(View.GONE);


        Animation animationAddText = AnimationUtils.loadAnimation(mContext, AppResources.AnimResources.slide_in_up);
        animationAddText.setDuration(250);
        Interpolator interpolator = AnimationUtils.loadInterpolator(mContext, android.R.anim.overshoot_interpolator);
        animationAddText.setInterpolator(interpolator);
        // fillAfter keeps the text at the animation's end position instead of letting it snap
        // back.
        animationAddText.setFillAfter(true);
        notiTextMessage.startAnimation(animationAddText);

        // The delay gives the user time to read the reply before the card starts to fade.
        ThreadManager.postMainDelayed(LOG_TAG, "disappear notification", new Runnable() {
            @Override
            public void run() {

                Animation fadeOAnimation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
                fadeOAnimation.setDuration(500);
                fadeOAnimation.setFillAfter(true);
                fadeOAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The fade only changes how the layout is drawn, and fillAfter keeps it
                        // invisible until this point. Setting GONE at the end then removes it from
                        // layout.
                        notificationLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                notificationLayout.startAnimation(fadeOAnimation);
            }
        }, 2000);

    }

    /**
     *  Get type of notification need to show to user
     * */
    public static PowerWallNoti getNotification(Context context) {
        // NONE is returned when neither prompt applies.
        PowerWallNoti powerWallNoti = PowerWallNoti.NONE;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Ringer mode 0 is AudioManager.RINGER_MODE_SILENT. Silent mode prompts only until
        // answered, but vibrate mode prompts every time. A silent ringer with isSilentHandled true
        // falls through to the photo check, while vibrate with it true still yields SILENT_MODE.
        if (((!isSilentHandled && audioManager.getRingerMode() == 0) || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)) {
            powerWallNoti = PowerWallNoti.SILENT_MODE;
        } else if (!Settings2.isSet(AppConstants.USER_BG_IMAGE_ENABLED) && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && DeviceUtils.hasStorageAccess()) {
                powerWallNoti = PowerWallNoti.REQUEST_USER_BG_ENABLE;
        }
        return powerWallNoti;
    }

    /**
     * handleNotification acts on SILENT_MODE and REQUEST_USER_BG_ENABLE and leaves the views
     * untouched for NONE.
     */
    enum PowerWallNoti{
        SILENT_MODE,
        REQUEST_USER_BG_ENABLE,
        NONE
    }
}
