/*
 * Shows a full-screen power wall with the clock, date, battery level, a greeting with weather, a
 * cross-fading background picture and a scrollable card feed, and lets the user dismiss it by
 * swiping right or mute it for a week. The constructor first runs getView, which inflates the
 * layout, wires the listeners, registers the battery and time receivers, sets the feed adapter and
 * paints the clock. It then runs postGetView, which animates the screen in and broadcasts the
 * launch intent. Time broadcasts drive updateDateAndTime, which asks updateBackground to fetch a
 * bitmap off the main thread and fade it in on the main thread. The static bitmap and image
 * counters are shared by every instance, and the receivers are released in onDetachedFromWindow.
 */
package com.allefen.ui.powerwall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.settings.Settings2;
import com.allefen.config.AppConstants;
import com.allefen.insights.builder.InsightEventBuilder;
import com.allefen.ui.AppResources;
import com.allefen.util.DateNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.GreetingUtil;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtil;
import com.allefen.util.ScreenUtil;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import tv.peel.widget.ui.PowerWallWidget;

/**
 * The statics below (isCharging, the counters, the shown bitmap and the time filter) belong to the
 * class, so a newly built wall starts with whatever the previous one left, apart from the counters
 * that getView resets.
 */
public class PowerWall extends RelativeLayout {

    /**
     * Height cap in dp for the card menu list, used by showCardMenu when there are more than four
     * items; 240 equals four rows of 60, so up to four rows fit exactly and longer menus scroll
     * inside the cap.
     */
    private static final int MAX_MENU_HEIGHT = 240;
    /**
     * Height in dp of one card menu row; showCardMenu multiplies it by the item count for short
     * menus.
     */
    private static final int HEIGHT_OF_MENU_ITEM = 60;

    /**
     * Preference key written by the not-interested tap with the epoch millis one week ahead.
     */
    public static final String KEY_POWER_WALL_BAN = "notinterested";
    public static final String LOG_TAG = PowerWall.class.getName();

    /**
     * Preference key set to true by postPowerWallDismiss whenever the wall is removed.
     */
    public static final String POWER_WALL_DISSMISS_KEY = "powerwalldismiss";

    public static final long ONE_HOUR_MILLIS = 1000 * 60 * 60;

    public static final String SHOW_ACTION_OTHER = "OTHER";
    public static final String SHOW_ACTION_PLUG = "PLUG";
    public static final String SHOW_ACTION_UN_PLUG = "UNPLUG";
    /**
     * Dismiss actions passed to sendInsight: SWIPE comes from onSwipeRight, while MUTE and
     * SETTINGS are both sent by the not-interested tap.
     */
    public static final String DISMISS_ACTION_SWIPE = "SWIPE";
    public static final String DISMISS_ACTION_MUTE = "MUTE";
    public static final String DISMISS_ACTION_OTHER = "OTHER";

    public static final String DISMISS_ACTION_SETTINGS = "SETTINGS";

    public static final String BATTERY_CONNECTED = "PLUG";

    public static final String BATTERY_DISCONNECTED = "UNPLUG";

    public static final String ACTION_POWER_WALL_DISMISS = "POWERWALL_DISMISS";

    public static final String ACTION_POWER_WALL_DISMISS_AUTO = "AUTO_POWERWALL_DISMISS";

    /**
     * Static charging flag, set by mBatInfoReceiver on power connect and disconnect and read on
     * each battery-level change to pick the charging image.
     */
    public static boolean isCharging;

    /**
     * Backgrounds faded in since the last reset; getView and sendInsight for event 855 set it back
     * to zero.
     */
    private static int imageCount = 0;

    /**
     * How many of the images counted in imageCount were personal images, as reported by
     * PowerWallBackgroundManager when each one fades in.
     */
    private static int personalBgCount = 0;

    /**
     * The bitmap currently shown as background, shared by all instances; it is recycled before
     * each replacement, so only one decoded copy is held at a time.
     */
    private static Bitmap bitmap = null;

    /**
     * Filter for the time and screen receiver, filled once in the static block and reused by every
     * instance.
     */
    private static final IntentFilter s_intentFilter = new IntentFilter();

    private RecyclerView powerRecycler;
    private PowerWallAdapter adapter;

    private ImageView batteryImage, settingsGear;

    private TextView batteryText, time, date, notInterested, doNotShowPictures;

    private ImageView backgroundScene;

    private RelativeLayout powerWallContentScreen, menuLayout, welcomeLayout, rootView;

    private LinearLayout powerWallMenuLayout, swipeDismissLayout;

    private ListView menuListView;

    public static final String ACTION_POWER_WALL_LAUNCHED = "POWERWALL_LAUNCHED";

    private SwipeRefreshLayout swipeRefreshLayout;

    private PowerWallLayoutManager layoutManager;

    private RelativeLayout notInterestedLayout;

    public static final String ACTION_ACTIVATE_POWERWALL = "PowerWallActivated";

    static {
        // Screen on and off are included so the receiver can track isScreenOn and skip clock work
        // while the display is off.
        s_intentFilter.addAction(Intent.ACTION_TIME_TICK);
        s_intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        s_intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        s_intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        s_intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    }

    /**
     * Kept current by m_timeChangedReceiver; time broadcasts update the views only while this is
     * true.
     */
    public boolean isScreenOn = true;

    private boolean prepareForDismiss = false;

    public OnSwipeTouchListener swipeTouchListener = null;

    /**
     * Example: after SCREEN_OFF, ticks are ignored; the next SCREEN_ON repaints once with
     * isTimeChanged false, so no new background is fetched, and from then on each tick repaints
     * with true.
     */
    private final BroadcastReceiver m_timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                if (!isScreenOn) {
                    updateDateAndTime(false);
                }
                isScreenOn = true;
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                isScreenOn = false;
            }

            // This test runs after the screen-state branch, so a SCREEN_ON event never reaches it;
            // only time events do, and only while the screen is on.
            if ((action.equals(Intent.ACTION_TIME_CHANGED)
                    || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                    || action.equals(Intent.ACTION_TIME_TICK)) && isScreenOn) {
                updateDateAndTime(true);
            }
        }
    };

    /**
     * Battery percent divided by ten with integer division, giving a drawable level from 0 to 10;
     * for example 57 becomes 5 and 100 becomes 10.
     */
    private int batteryLevel = 0;

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than power connect or disconnect is treated as
            // ACTION_BATTERY_CHANGED, the only remaining action in the filter built in getView.
            if (!intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)
                    && !intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
                // The text shows the raw "level" extra followed by a percent sign, while the image
                // uses the level divided by ten.
                int level = intent.getIntExtra("level", 0);
                batteryLevel = level / 10;
                if (batteryText != null) {
                    batteryText.setText(String.valueOf(level) + "%");
                }
                if (batteryImage != null) {
                    // level 11 is the charging image
                    if (isCharging) {
                        batteryImage.setImageLevel(11);
                    } else {
                        batteryImage.setImageLevel(batteryLevel);
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                // On connect the charging image replaces the level image whatever the percent; on
                // disconnect the last computed batteryLevel is restored.
                isCharging = true;
                batteryImage.setImageLevel(11);
            } else {
                isCharging = false;
                batteryImage.setImageLevel(batteryLevel);
            }
        }
    };

    /**
     * Makes the scroll insight go out at most once per wall instance.
     */
    private boolean isScrollEventLocked = false;

    /**
     * Sends the one-time scroll insight, turns pull-to-refresh on only when the list is at its
     * top, and fades the welcome block out or in depending on how far the feed has scrolled.
     */
    RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        // Running total of vertical scroll since the listener was added; scrolling down adds to it
        // and scrolling up subtracts.
        int scrolledY = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // the scroll insight is sent only once
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0 && !isScrollEventLocked) {
                    new InsightEventBuilder().setContextId(146).setEventId(859).setSource("power_wall")
                            .setScreen(DeviceUtils.isDeviceLocked() ? "lockscreen" : "homescreen")
                            .setAction(OverlayInsightParams.Action.Scroll.toString()).send();
                    isScrollEventLocked = true;
                }
                Logger2.debug(LOG_TAG, "power wall scroll state changed");
            }
            // The top of the first child is 0 or more only when the list sits at its top, so
            // pull-to-refresh stays off mid-list and cannot grab upward drags there.
            int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0)
                    ? 0 : recyclerView.getChildAt(0).getTop();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrolledY += dy;
            // Both sides are divided by the same step, so the test is roughly scrolledY > height /
            // 6. Example: height 1530 gives step 6 and threshold 1530 / 6 / 6 = 42; scrolledY 258
            // gives 43, which is more than 42, so the welcome block fades out.
            int step = recyclerView.getHeight() / 255;
            if ((float) (scrolledY / step) > recyclerView.getHeight() / step / 6) {
                // The tag records the last direction started, so each fade starts once per change
                // of direction rather than on every scroll callback.
                if (welcomeLayout.getTag() == null || !welcomeLayout.getTag().toString().equals("fading out")) {
                    welcomeLayout.setTag("fading out");
                    Animation fadeOut = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
                    fadeOut.setDuration(500);
                    fadeOut.setFillAfter(true);
                    welcomeLayout.startAnimation(fadeOut);
                }
            } else if (welcomeLayout.getTag() == null || !welcomeLayout.getTag().toString().equals("fading in")) {
                welcomeLayout.setTag("fading in");
                Animation fadeIn = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
                fadeIn.setDuration(500);
                fadeIn.setFillAfter(true);
                welcomeLayout.startAnimation(fadeIn);
            }
        }
    };

    /**
     * Context given to the constructor; receivers, broadcasts, animations and the background
     * managers all use it.
     */
    private final Context mContext;

    /**
     * Unlike the XML constructor, this one also clears PowerWallNotificationUtil.isSilentHandled
     * before building the view.
     */
    public PowerWall(Context context) {
        super(context);
        this.mContext = context;
        PowerWallNotificationUtil.isSilentHandled = false;
        View view = getView(context);
        addView(view);
        // Must follow getView, because postGetView animates powerWallContentScreen, which getView
        // assigns.
        postGetView(context, view);

    }

    public PowerWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        View view = getView(context);
        addView(view);
        postGetView(context, view);
    }

    /**
     * Blanks the background to black. If the image view's tag holds a file name, it also deletes
     * the matching stored background record and starts a new fetch. With no String tag it only
     * blanks.
     */
    public void hideAndReloadBackground() {
        backgroundScene.setImageBitmap(null);
        backgroundScene.setBackgroundColor(Color.BLACK);
        Object object = backgroundScene.getTag();
        if (object instanceof String) {
            String fileName = object.toString();
            if (fileName != null) {
                PwBgImage bgImage = new PwBgImage();
                // The record to delete is found only by the String hashCode of the file name, so
                // it matches only if the stored id was computed the same way.
                bgImage.setId(fileName.hashCode());

                BgImageDataHelper imageDataHelper = BgImageDataHelper.getInstance(mContext);
                imageDataHelper.deleteBackground(bgImage);
                updateBackground();
            }
        }
    }

    /**
     * Caches the icon and title views of one menu row, so recycled rows skip findViewById.
     */
    static class ViewHolder {

        /*Card Menu Holders*/
        private ImageView cardIcon;
        private TextView cardMenuTitle;

    }

    /**
     * Adapter over a fixed array of menu items; getItem and getItemId return placeholders because
     * the click listener only needs the position.
     */
    class MenuAdapter extends BaseAdapter {

        private final Context context;
        private final CardMenuItem cardMenuItems[];

        public MenuAdapter(Context context, CardMenuItem[] cardMenuItems) {
            this.cardMenuItems = cardMenuItems;
            this.context = context;
        }

        @Override
        public int getCount() {
            return cardMenuItems.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;

            // A row is inflated only when the list has no recycled view to offer; otherwise its
            // cached holder is reused.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(AppResources.LayoutResources.card_menu_row, null);

                holder = new ViewHolder();
                holder.cardIcon = (ImageView) v.findViewById(AppResources.IdResources.card_menu_icon);
                holder.cardMenuTitle = (TextView) v.findViewById(AppResources.IdResources.card_menu_title);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            final CardMenuItem menuItem = cardMenuItems[position];


            holder.cardIcon.setImageResource(menuItem.getIcon());
            holder.cardMenuTitle.setText(menuItem.getTitle());

            return v;
        }
    }

    /**
     * Opens the card menu overlay with the given items and reports the tapped index to
     * menuListener. It does nothing when the menu list view was not found in the layout.
     */
    public void showCardMenu(final CardMenuItem menu[], final ICardMenuListener menuListener) {
        if (menuListView != null) {
            menuLayout.setVisibility(View.VISIBLE);
            //Setting the height of the menuListView.
            ViewGroup.LayoutParams params = menuListView.getLayoutParams();

            // Example: 3 items give 3 × 60 = 180 dp; 6 items hit the 240 dp cap and scroll.
            if (menu.length > 4) {
                params.height = DeviceUtils.dpToPx(mContext.getResources(), MAX_MENU_HEIGHT);
            } else {
                params.height = DeviceUtils.dpToPx(mContext.getResources(), HEIGHT_OF_MENU_ITEM) * menu.length;
            }
            menuListView.setDivider(null);

            MenuAdapter menuAdapter = new MenuAdapter(mContext, menu);

            menuListView.setAdapter(menuAdapter);

            menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The overlay is hidden before the callback runs; the position passed on
                    // indexes the same menu array.
                    menuLayout.setVisibility(View.GONE);
                    if (menuListener != null) menuListener.onMenuItemSelected(position);
                }
            });
        }
    }


    /**
     * Callback for showCardMenu, given the index of the tapped item in the menu array.
     */
    interface ICardMenuListener {
        void onMenuItemSelected(int position);
    }

    /**
     * Slides the whole view up over 250 ms, then fades the main content in over 2 s after a 1 s
     * delay, and broadcasts ACTION_POWER_WALL_LAUNCHED.
     */
    public void postGetView(final Context context, View inflatedView) {
        Animation animIn = AnimationUtils.loadAnimation(context, AppResources.AnimResources.slide_in_up);
        animIn.setDuration(250);
        animIn.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        animIn.setFillAfter(true);
        inflatedView.startAnimation(animIn);

        // The content is set to GONE first so it stays hidden during the 1 s start offset; it is
        // made visible again when the fade actually starts.
        powerWallContentScreen.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        anim.setStartOffset(1000);
        anim.setDuration(2000);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ThreadManager.postMain(LOG_TAG, "fade in power wall welcome layout", new Runnable() {
                    @Override
                    public void run() {
                        powerWallContentScreen.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        powerWallContentScreen.startAnimation(anim);
        // The launch broadcast goes out right away and does not wait for the animations.
        Intent intent = new Intent(ACTION_POWER_WALL_LAUNCHED);
        context.sendBroadcast(intent);
    }


    /**
     * Update the date and time
     */
    private void updateDateAndTime(final boolean isTimeChanged) {
        //Time change
        Calendar cal = Calendar.getInstance();

        // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12. Example: 00:05 gives "12:05 AM",
        // and 13:07 gives " 1:07 PM", because %2d pads single-digit hours with a space.
        int hour = cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);

        String timeRep = String.format("%2d", hour) + ":" + String.format("%02d", cal.get(Calendar.MINUTE)) + " " + (cal.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
        time.setText(timeRep);

        //Date change
        int monthOfYear = cal.get(Calendar.MONTH);

        String dateRep;

        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getShortMonths();

        // Month names come from the default-locale DateFormatSymbols; any index outside January to
        // December gives an empty month instead of an out-of-range read.
        String month = (monthOfYear >= Calendar.JANUARY && monthOfYear <= Calendar.DECEMBER) ? months[monthOfYear] : "";
        String dayOfMonth = "" + cal.get(Calendar.DATE);
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting one indexes DateNames.SHORT_WEEKDAYS
        // from 0; for example, Tuesday (3) reads index 2.
        dateRep = DateNames.SHORT_WEEKDAYS[cal.get(Calendar.DAY_OF_WEEK) - 1] + ", " + month + " " + dayOfMonth;

        date.setText(dateRep);

        // Only callers passing true start a new background fetch; the screen-on repaint passes
        // false.
        if (isTimeChanged)
            updateBackground();

        updateWelcomeLayout();
    }

    /**
     * Sets the greeting. If the CURRENT_WEATHER setting holds a WeatherNow, it fills the location,
     * temperature and icon on the main thread and shows the weather block; otherwise it hides that
     * block.
     */
    private void updateWelcomeLayout() {
        if (welcomeLayout != null) {
            Logger2.debug(LOG_TAG, "PowerWall### udpateWelcomeLayout");
            TextView greetingText = (TextView) welcomeLayout.findViewById(AppResources.IdResources.wall_greeting);
            greetingText.setText(GreetingUtil.getGreeting());

            final RelativeLayout miniWeatherLayout = (RelativeLayout) welcomeLayout.findViewById(AppResources.IdResources.mini_weather_layout);
            final TextView locationText = (TextView) welcomeLayout.findViewById(AppResources.IdResources.location_name);
            final TextView currentWeather = (TextView) welcomeLayout.findViewById(AppResources.IdResources.current_temp);
            final ImageView weatherIcon = (ImageView) welcomeLayout.findViewById(AppResources.IdResources.weather_wall_icon);

            final Object object = Settings2.get(AppConstants.CURRENT_WEATHER);
            if (object instanceof WeatherNow) {
                final WeatherNow weatherNow = (WeatherNow) object;

                // The reading is passed through farenhietToCelcius only for Celsius, so
                // getTempCurr is treated as Fahrenheit and shown unchanged under the °F format.
                final boolean isCelsius = WeatherUtil.isCurrentUnitCelcius();
                final String formatString;
                if (isCelsius) {
                    formatString = "%d\u00B0C";
                } else {
                    formatString = "%d\u00B0F";
                }

                ThreadManager.postMain(LOG_TAG, "weather report post ", new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(weatherNow.getLocation())) {
                            // Only the text before the first comma is shown; for example "Austin,
                            // TX" becomes "Austin".
                            locationText.setText(weatherNow.getLocation().split(",")[0]);
                        }


                        currentWeather.setText(String.format(formatString, isCelsius ? WeatherUtil.farenhietToCelcius(weatherNow.getTempCurr()) : weatherNow.getTempCurr()));
                        weatherIcon.setImageResource(WeatherUtil.getIcon(weatherNow.getIcon()));


                        miniWeatherLayout.setVisibility(View.VISIBLE);
                        Logger2.debug(LOG_TAG, "PowerWall### miniweatherLayout is visible");
                    }
                });
            } else {
                miniWeatherLayout.setVisibility(View.GONE);
                Logger2.debug(LOG_TAG, "PowerWall### miniweatherLayout is gone");
            }
        }
    }

    /**
     * Asks PowerWallBackgroundManager for a background on a worker task. On success it saves the
     * image on a non-UI thread and, on the main thread, fades the current image out over 2 s,
     * swaps in the new one as the fade-in starts, and fades it in over 2 s.
     */
    private void updateBackground() {
        ThreadManager.submitTask(LOG_TAG, "PowerWall### fetching background image", new Runnable() {
            @Override
            public void run() {
                PowerWallBackgroundManager.getInstance(mContext).getBackgroundForPowerWall(backgroundScene, new AsyncCallback<Bitmap>() {
                    @Override
                    public void complete(boolean status, final Bitmap image, String statusMsg) {
                        if (status && image != null) {

                            // Saving runs on its own thread, separate from the animation, which
                            // reads the same image on the main thread.
                            ThreadManager.postNonUi(LOG_TAG, "saving power wall background", new Runnable() {
                                @Override
                                public void run() {
                                    PowerWallBackgroundManager.getInstance(mContext).savePowerWallBackground(image);
                                }
                            });
                            Logger2.info(LOG_TAG, "PowerWall### saving background image ");
                            ThreadManager.postMain(LOG_TAG, "PowerWall### get bitmap for image ", new Runnable() {
                                @Override
                                public void run() {
                                    Animation fadeOut = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
                                    fadeOut.setDuration(2000);
                                    fadeOut.setStartOffset(300);
                                    fadeOut.setFillAfter(true);

                                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            Animation fadeIn = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
                                            fadeIn.setDuration(2000);
                                            fadeIn.setStartOffset(300);
                                            fadeIn.setFillAfter(true);
                                            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                    // The old shared bitmap is recycled, the fetched
                                                    // image is copied as mutable RGB_565 into the static
                                                    // field, and the fetched original is then recycled,
                                                    // so the shown copy is the only one kept.
                                                    if (bitmap != null) {
                                                        bitmap.recycle();
                                                    }
                                                    bitmap = image.copy(Bitmap.Config.RGB_565, true);
                                                    backgroundScene.setImageBitmap(bitmap);

                                                    if (image != null) {
                                                        image.recycle();
                                                    }
                                                    // The counters go up when the new image is actually
                                                    // swapped in, not when it is fetched; a fetch whose
                                                    // fade-out never ends is not counted.
                                                    imageCount++;
                                                    if (PowerWallBackgroundManager.getInstance(mContext).isPersonalImageShown()) {
                                                        personalBgCount++;
                                                    }
                                                    backgroundScene.setVisibility(View.VISIBLE);
                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    Logger2.info(LOG_TAG, "PowerWall### background animation end ");
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            backgroundScene.startAnimation(fadeIn);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });

                                    Logger2.info(LOG_TAG, "PowerWall### background animation start ");
                                    backgroundScene.startAnimation(fadeOut);

                                }
                            });

                        } else {
                            // On failure the current background stays as it is and nothing is
                            // counted.
                            Logger2.error(LOG_TAG, "PowerWall### error in image fetch, may be null or interrupted by dismiss");
                        }
                    }
                });
            }
        });


    }

    /**
     * Builds the wall's view tree and sets all of its state. It resets the static image counters,
     * shows the last saved background file at once, wires every tap and swipe handler, registers
     * the battery and time receivers, sets up the feed and paints the clock.
     */
    private View getView(final Context context) {
        Logger2.debug(LOG_TAG, "PowerWall### getview method");
        imageCount = 0;
        personalBgCount = 0;
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutResources.power_wall_layout, null, false);
        menuLayout = (RelativeLayout) view.findViewById(AppResources.IdResources.card_menu_layout);
        backgroundScene = (ImageView) view.findViewById(AppResources.IdResources.background_scene);

        // show the last saved background until a new one is fetched
        if (new File(PowerWallBackgroundManager.BG_PATH).exists()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = BitmapFactory.decodeFile(PowerWallBackgroundManager.BG_PATH);
            backgroundScene.setImageBitmap(bitmap);
        }

        powerWallContentScreen = (RelativeLayout) view.findViewById(AppResources.IdResources.power_wall_main_screen);
        welcomeLayout = (RelativeLayout) view.findViewById(AppResources.IdResources.welcome_layout);
        menuListView = (ListView) view.findViewById(AppResources.IdResources.menuListView);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuLayout.setVisibility(View.GONE);
            }
        });
        rootView = (RelativeLayout) view.findViewById(AppResources.IdResources.rootview);
        powerRecycler = (RecyclerView) view.findViewById(AppResources.IdResources.power_feed_recycler);
        notInterested = (TextView) view.findViewById(AppResources.IdResources.not_interested);
        doNotShowPictures = (TextView) view.findViewById(AppResources.IdResources.show_images_setting);
        powerWallMenuLayout = (LinearLayout) view.findViewById(AppResources.IdResources.power_wall_menu_layout);
        // Has to come after doNotShowPictures is assigned, because updateMenuForBg sets its
        // visibility and text.
        updateMenuForBg();
        notInterestedLayout = (RelativeLayout) view.findViewById(AppResources.IdResources.not_interested_layout);
        // The settings overlay starts hidden; the gear tap opens it.
        notInterestedLayout.setVisibility(View.GONE);
        settingsGear = (ImageView) view.findViewById(AppResources.IdResources.settings_powerwall);
        // The gear shows the overlay, scales the menu up from the gear's position over 250 ms and
        // sends insight 852 with no action.
        settingsGear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notInterestedLayout.setVisibility(View.VISIBLE);
                ScaleAnimation scaleIn = new ScaleAnimation(0f, 1f, 0f, 1f, settingsGear.getX(), settingsGear.getY());
                scaleIn.setFillAfter(true);
                scaleIn.setDuration(250);
                sendInsight(852, null);
                powerWallMenuLayout.startAnimation(scaleIn);
            }
        });
        notInterestedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is set to GONE only at the end of the scale-out, so the menu stays
                // visible while it shrinks.
                ScaleAnimation scaleOut = new ScaleAnimation(1f, 0f, 1f, 0f, settingsGear.getX(), settingsGear.getY());
                scaleOut.setFillAfter(true);
                scaleOut.setDuration(250);
                scaleOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        notInterestedLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                powerWallMenuLayout.startAnimation(scaleOut);
            }
        });
        notInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ban the power wall for one week
                Calendar cal = Calendar.getInstance();
                // Example: a tap at 10:00 on the 1st stores 10:00 on the 8th, in epoch millis,
                // under KEY_POWER_WALL_BAN.
                cal.add(Calendar.DATE, 7);
                PrefsUtil.putLong(context, KEY_POWER_WALL_BAN, cal.getTimeInMillis());
                // Both insights go out before the slide-out starts; the 855 one also reports the
                // image counts and resets them.
                sendInsight(698, DISMISS_ACTION_SETTINGS);
                sendInsight(855, DISMISS_ACTION_MUTE);
                animateAndDismiss(context);
            }
        });
        // Toggles PERSONAL_PHOTOS_ENABLED and relabels the row to offer the opposite choice. It
        // then closes the menu, may refetch the background, and starts a photo scan when photos
        // were just turned on and no backgrounds are stored.
        doNotShowPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean showPhotos = Settings2.get(AppConstants.PERSONAL_PHOTOS_ENABLED);
                Settings2.set(AppConstants.PERSONAL_PHOTOS_ENABLED, Boolean.valueOf(!showPhotos.booleanValue()));
                // showPhotos holds the value before the toggle: true means photos are now off, so
                // the row offers to include them again.
                if (showPhotos) {
                    new InsightEventBuilder().setContextId(146).setEventId(859).setType(OverlayInsightParams.Type.Settings.toString())
                            .setScreen(DeviceUtils.isDeviceLocked() ? "lockscreen" : "homescreen").setAction(OverlayInsightParams.Action.Later.toString())
                            .setName(OverlayInsightParams.Name.PHOTO_ACESS.toString()).send();
                    doNotShowPictures.setText(AppResources.StringResources.include_photos);
                } else {
                    new InsightEventBuilder().setContextId(146).setEventId(859).setType(OverlayInsightParams.Type.Settings.toString())
                            .setScreen(DeviceUtils.isDeviceLocked() ? "lockscreen" : "homescreen").setAction(OverlayInsightParams.Action.Yes_IAMIN.toString())
                            .setName(OverlayInsightParams.Name.PHOTO_ACESS.toString()).send();
                    doNotShowPictures.setText(AppResources.StringResources.donot_show_photos);
                }
                // Runs the overlay's click handler, which scales the menu out and hides the
                // overlay.
                notInterestedLayout.performClick();
                // The new setting changes the background only when the manager reports it is time
                // for a personal image.
                if (PowerWallBackgroundManager.isTimeForPersonalImage()) {
                    updateBackground();
                }
                // The scan's handler only calls the default handleMessage, so nothing here waits
                // on the scan's result.
                if (!showPhotos && BgImageDataHelper.getInstance(mContext).getCount() == 0) {
                    PowerWallBgScanner.startScan(mContext, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                        }
                    });
                }
            }
        });
        batteryImage = (ImageView) view.findViewById(AppResources.IdResources.battery_level_image);
        batteryText = (TextView) view.findViewById(AppResources.IdResources.battery_level_text);
        time = (TextView) view.findViewById(AppResources.IdResources.time);
        date = (TextView) view.findViewById(AppResources.IdResources.date);

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registered on the constructor's context; onDetachedFromWindow unregisters it through
        // getContext(), which returns that same context.
        context.registerReceiver(mBatInfoReceiver, batteryFilter);

        layoutManager = new PowerWallLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        powerRecycler.setLayoutManager(layoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(AppResources.IdResources.swipe_view);
        swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh rebuilds the feed adapter through startPowerWall.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startPowerWall(context);
            }
        });
        // A right swipe sends the 855 swipe insight, stores the current time as
        // last_powerwall_shown_time and slides the wall out; the other directions keep only the
        // base behavior.
        swipeTouchListener = new OnSwipeTouchListener(context, true, rootView, layoutManager) {
            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                sendInsight(855, DISMISS_ACTION_SWIPE);
                PrefsUtil.putLong(context, "last_powerwall_shown_time", System.currentTimeMillis());
                animateAndDismiss(context);
            }

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
            }

            @Override
            public void onSwipeBottom() {
                super.onSwipeBottom();
            }

            @Override
            public void onSwipeTop() {
                super.onSwipeTop();
            }
        };
        swipeDismissLayout = (LinearLayout) view.findViewById(AppResources.IdResources.swipe_dismiss_layout);
        // The same listener is set on the dismiss strip, the header and the root, so a swipe that
        // starts on any of them is handled.
        swipeDismissLayout.setOnTouchListener(swipeTouchListener);
        rootView.findViewById(AppResources.IdResources.header).setOnTouchListener(swipeTouchListener);
        rootView.setOnTouchListener(swipeTouchListener);
        // Runs after swipeTouchListener and swipeRefreshLayout are set, because the new adapter
        // receives both.
        startPowerWall(context);
        powerRecycler.addOnScrollListener(listener);
        // The time receiver is registered last; the call that follows paints the clock at once and
        // starts the first background fetch.
        context.registerReceiver(m_timeChangedReceiver, s_intentFilter);
        updateDateAndTime(true);
        return view;
    }

    /**
     * Hides the photo toggle when PERSONAL_PHOTOS_ENABLED has never been set; otherwise the label
     * offers the opposite of the current value.
     */
    public void updateMenuForBg() {
        if (!Settings2.isSet(AppConstants.PERSONAL_PHOTOS_ENABLED)) {
            doNotShowPictures.setVisibility(View.GONE);
        } else {
            doNotShowPictures.setVisibility(View.VISIBLE);
            if (Settings2.get(AppConstants.PERSONAL_PHOTOS_ENABLED).booleanValue()) {
                doNotShowPictures.setText(AppResources.StringResources.donot_show_photos);
            } else {
                doNotShowPictures.setText(AppResources.StringResources.include_photos);
            }
        }
    }

    /**
     * Registers the temperature-unit receiver only on the first call, guarded by
     * isTempUnitReceiverRegistered. Each call creates a new PowerWallAdapter and replaces the
     * previous one, so a refresh reloads the feed from scratch.
     */
    public void startPowerWall(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("WEATHER_UNIT_CHANGED");
        if (!isTempUnitReceiverRegistered) {
            mContext.registerReceiver(tempUnitChangedReceiver, filter);
            isTempUnitReceiverRegistered = true;
        }
        adapter = new PowerWallAdapter(context, swipeRefreshLayout, swipeTouchListener, this);
        powerRecycler.setAdapter(adapter);
    }

    /**
     * Slides the root out to the right over 250 ms after a 50 ms delay, and calls
     * postPowerWallDismiss only when the animation ends.
     */
    public void animateAndDismiss(final Context context) {
        Animation animOut = AnimationUtils.loadAnimation(context, AppResources.AnimResources.slide_out_right);
        animOut.setDuration(250);
        animOut.setInterpolator(context, android.R.anim.accelerate_interpolator);
        animOut.setStartOffset(50);
        animOut.setFillAfter(true);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                postPowerWallDismiss(context);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(animOut);
    }

    /**
     * On the main thread, it records the dismissal in preferences, asks PowerWallWidget to
     * dismiss, then broadcasts ACTION_POWER_WALL_DISMISS.
     */
    public void postPowerWallDismiss(final Context context) {
        ThreadManager.postMain(LOG_TAG, "removing power wall", new Runnable() {
            @Override
            public void run() {
                PrefsUtil.putBoolean(context, POWER_WALL_DISSMISS_KEY, true);
                PowerWallWidget.dismiss();
                mContext.sendBroadcast(new Intent(ACTION_POWER_WALL_DISMISS));
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger2.info(LOG_TAG, "PowerWall### detached from window");
        // The time and battery receivers are unregistered without a check because getView
        // registers both during construction; the unit receiver depends on its flag.
        getContext().unregisterReceiver(m_timeChangedReceiver);
        getContext().unregisterReceiver(mBatInfoReceiver);
        if (isTempUnitReceiverRegistered) {
            mContext.unregisterReceiver(tempUnitChangedReceiver);
            isTempUnitReceiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Redraws the greeting and weather and refreshes the cards, but only when the update succeeded
     * and startPowerWall has created the adapter.
     */
    public void onWeatherUpdate(boolean updated) {
        if (updated && adapter != null) {
            updateWelcomeLayout();
            adapter.refreshData();
        }
    }

    /**
     * True while tempUnitChangedReceiver is registered; startPowerWall sets it and
     * onDetachedFromWindow clears it, so each registration is matched by one unregistration.
     */
    private boolean isTempUnitReceiverRegistered = false;

    /**
     * Receives WEATHER_UNIT_CHANGED and redraws the temperature in the new unit, in the welcome
     * block and on the cards.
     */
    BroadcastReceiver tempUnitChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (welcomeLayout != null) {
                updateWelcomeLayout();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

        }

    };

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
    }

    /**
     * Display strings used as insight names, actions and types for power wall events.
     */
    public static final class OverlayInsightParams {

        public enum Name {
            PHOTO_ACESS("Photo Access"),
            SOUND_PROFILE("Sound Profile");

            private final String name;

            Name(String name) {
                this.name = name;
            }

            /**
             * Compares with the display string, not the constant name, and is case-sensitive; for
             * example PHOTO_ACESS matches "Photo Access".
             */
            public boolean equalsName(String otherName) {
                return name.equals(otherName);
            }

            public String toString() {
                return name;
            }

        }

        public enum Action {
            Visible("Visible"),
            /**
             * The photo toggle sends Yes_IAMIN ("Personal") when photos are turned on and Later
             * ("Curated") when they are turned off.
             */
            Yes_IAMIN("Personal"),
            Later("Curated"),
            Silent("Silent"),
            Ring("Ring"),
            Mute("Mute"),
            Yank("Yank Photo"),
            Scroll("Scroll"),
            TappedOutSide("Tapped Outside"),
            Swipe("Swipe"),
            Other("Other");

            private final String name;

            Action(String name) {
                this.name = name;
            }

            public boolean equalsName(String otherName) {
                return name.equals(otherName);
            }

            public String toString() {
                return name;
            }
        }

        /**
         * Has no custom string, so toString gives the constant name, for example "Settings".
         */
        public enum Type {
            Card,
            Overlay,
            Settings

        }

    }


    /**
     * Sends an insight under context 146 with the lock-screen state and the given action, which
     * may be null. Only event 855 attaches imageCount and personalBgCount and then zeroes them, so
     * each 855 report covers the images shown since the previous one or since getView.
     */
    public static void sendInsight(int insightEvent, String action) {
        InsightEventBuilder builder = new InsightEventBuilder();
        builder.setContextId(146).setEventId(insightEvent).setScreen(ScreenUtil.isLockScreen() ? "lockscreen" : "homescreen").setAction(action);
        if (insightEvent == 855) {
            builder.setImageCounts(imageCount, personalBgCount);
            imageCount = 0;
            personalBgCount = 0;
        }
        builder.send();
    }

    /**
     * Linear layout manager whose vertical scrolling can be turned off and back on; while it is
     * off, canScrollVertically returns false even when the base manager would allow scrolling.
     */
    class PowerWallLayoutManager extends LinearLayoutManager {
        private boolean isVerticalScroll = true;

        public PowerWallLayoutManager(Context context) {
            super(context);
        }

        public void suspendVerticalScrolling() {
            isVerticalScroll = false;
        }

        public void resumeVerticalScrolling() {
            isVerticalScroll = true;
        }

        @Override
        public boolean canScrollVertically() {
            return isVerticalScroll && super.canScrollVertically();
        }
    }
}
