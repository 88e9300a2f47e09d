/*
 * Wires home-screen widget views and in-app views to actions. For RemoteViews it builds broadcast
 * PendingIntents aimed at targetClass, or activity PendingIntents from getAppIntent. For ordinary
 * Views it attaches this package's click listeners, which launch activities, send broadcasts or
 * call dispatchActionIntent directly. Broadcast extras follow one key set (actionID, resID,
 * isPressed, index, customBtnPos, ir_command, contextId), which dispatchActionIntent decodes into
 * ButtonEventListener calls.
 */
package tv.peel.widget.actions;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;
import tv.peel.widget.button.ButtonEventListener;

import java.lang.reflect.Method;

/**
 * Binds {@link RemoteViews} and views to broadcast and activity intents.
 */
public class RemoteWidgetIntents {

    /**
     * The package's click listeners also use this tag for their log lines.
     */
    static final String TAG = RemoteWidgetIntents.class.getName();

    /**
     * This counter is static, so all instances share it. It only moves through nextRequestCode.
     */
    private static int requestCounter = 0;

    /**
     * These static lookup tables are keyed by ViewIds button ids and filled once in the static
     * block. SparseArray.get returns null for any id not put there.
     */
    public static SparseArray<String> buttonNamesPrimary = new SparseArray<>();
    public static SparseArray<String> buttonNamesSecondary;
    public static SparseArray<String> remoteKeyNames;

    /**
     * This is the application context, not an activity, which is why getAppIntent adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    final Context context;


    /**
     * dispatchActionIntent handles only intents whose action starts with this string.
     * bindIrCommandButton appends a suffix and still passes that check.
     */
    private final String actionPrefix;
    private final Class<?> targetClass;
    private final ButtonEventListener actionListener;
    /**
     * The token is created on the first long-press binding and reused for every later one on this
     * instance.
     */
    private IBinder binderToken = null;
    /**
     * Written by setContextId. The bind methods take their context id as a parameter instead.
     */
    private int contextId;

    static {
        buttonNamesPrimary.put(ViewIds.btn4, "Volume_Up");
        buttonNamesPrimary.put(ViewIds.btn5, "Volume_Down");
        buttonNamesPrimary.put(ViewIds.btn6, "Channel_Up");
        buttonNamesPrimary.put(ViewIds.btn7, "Channel_Down");
        buttonNamesPrimary.put(ViewIds.btn10, "Fast_Forward");
        buttonNamesPrimary.put(ViewIds.btn11, "Channel_Up");
        buttonNamesPrimary.put(ViewIds.btn12, "Channel_Down");
        buttonNamesPrimary.put(ViewIds.btn20, "Input");

        buttonNamesSecondary = new SparseArray<>();
        buttonNamesSecondary.put(ViewIds.btn4, "Volume_Up");
        buttonNamesSecondary.put(ViewIds.btn5, "Volume_Down");
        buttonNamesSecondary.put(ViewIds.btn13, "Rewind");
        buttonNamesSecondary.put(ViewIds.btn14, "Fast_Forward");
        buttonNamesSecondary.put(ViewIds.btn15, "Select");
        buttonNamesSecondary.put(ViewIds.btn20, "Input");

        remoteKeyNames = new SparseArray<String>();
        remoteKeyNames.put(ViewIds.btn4, "UP");
        remoteKeyNames.put(ViewIds.btn5, "Down");
        remoteKeyNames.put(ViewIds.btn6, "FAN_HIGH");
        remoteKeyNames.put(ViewIds.btn7, "FAN_LOW");
        remoteKeyNames.put(ViewIds.btn17, "MODE");

    }

    public RemoteWidgetIntents(String actionPrefix, Class<?> targetClass, ButtonEventListener actionListener) {
        this.actionPrefix = actionPrefix;
        this.actionListener = actionListener;
        this.targetClass = targetClass;
        // The context is read from settings rather than passed in, so settings must hold it before
        // construction.
        this.context = Settings2.get(AppSettings.APP_CONTEXT);
    }

    public void bindNavigationButton(RemoteViews remoteView, int resID, int actionID, int contextId) {
        // The receiver therefore gets ir_command as an empty string rather than a missing extra.
        bindIrCommandButton(remoteView, resID, actionID, "", contextId);
    }

    /**
     * Only actionID 60 gives "previous"; every other id, such as 61, gives "next". resID is the
     * request code, so rebinding the same resID with the same action replaces the earlier
     * screenName and widget id.
     */
    public void bindScreenNavigationButton(RemoteViews remoteView, int widgetID, String screenName, int resID, int actionID) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("screenName", screenName);//screen to navigate to
        intent.putExtra("widgetInsightcontext", widgetID);
        String action = null;
        if (actionID == 60) {
            action = "action_activity_change_previous";
        } else {
            action = "action_activity_change_next";
        }

        intent.setAction(action);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                resID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteView.setOnClickPendingIntent(resID, pendingIntent);
    }

    /**
     * Only actionIDs 62 and 63 produce an action. Any other id leaves the action null, so the
     * broadcast carries only the widget id.
     */
    public void bindShowTileButton(RemoteViews remoteView, int resID, int widgetID, int actionID) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("widgetInsightcontext", widgetID);
        String action = null;
        if (actionID == 62) {
            action = "action_show_tile_next";
        } else if (actionID == 63) {
            action = "action_show_tile_tap";
        }
        intent.setAction(action);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                resID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteView.setOnClickPendingIntent(resID, pendingIntent);
    }

    public void setNavigationClickListener(View view, String screenName, int actionID) {

        Intent intent = new Intent(context, targetClass);
        intent.putExtra("screenName", screenName);//screen to navigate to
        // Unlike the RemoteViews variant, the widget id here is the fixed value 143.
        intent.putExtra("widgetInsightcontext", 143);
        String action = null;
        if (actionID == 60) {
            action = "action_activity_change_previous";
        } else {
            action = "action_activity_change_next";
        }
        intent.setAction(action);

        view.setOnClickListener(new BroadcastClickListener(this, intent));
    }

    public void setLaunchAppClickListener(View view, int action, int contextId, String from) {
        view.setOnClickListener(new AppLaunchClickListener(this, action, contextId, from));
    }


    public void setLaunchShowCardClickListener(View view, int action, int contextId, String from, String data) {
        Logger2.debug(TAG, " xxx setLaunchShowCardIntent: action: " + action + " -- from: " + from);
        view.setOnClickListener(new TuneInClickListener(this, action, contextId, from, data));
    }

    public void setLaunchAppFlagsClickListener(View view, int action, int customRemoteRoomId, int contextId, String from) {
        view.setOnClickListener(new AppLaunchFlagsClickListener(this, action, customRemoteRoomId, contextId, from));
    }

    /**
     * Maps action codes to deep links: 30 opens the remote, 10 with a room of 0 or more opens that
     * custom remote, 50 opens widget settings, 20 opens home, and 64 gives a bare intent with no
     * data. Anything else, including action 10 with room -1, uses the package's launch intent.
     */
    public Intent getAppIntent(int action, int customRemoteRoomId, int contextId, String from) {
        Intent intent;
        Logger2.debug(TAG, " xxx getAppIntent: action: " + action);
        if (action == 30) {
            intent = new Intent();
            intent.setData(Uri.parse("peel://remote/"));

        } else if (action == 10 && customRemoteRoomId > -1) {
            intent = new Intent();
            intent.setData(Uri.parse("peel://remote/customremote?setup=" + String.valueOf(customRemoteRoomId)));

        } else if (action == 50) {
            intent = new Intent();
            intent.setData(Uri.parse("peel://settings/widget"));

        } else if (action == 20) {
            intent = new Intent();
            intent.setData(Uri.parse("peel://home/"));

         } else if (action == 64) {
            intent = new Intent();

        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        }

        intent.putExtra("context_id", contextId);
        intent.putExtra("from", from);
        // setFlags replaces any flags already on the intent rather than adding to them. NEW_TASK
        // is needed because the start comes from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    /**
     * Every action button shares the same action and target, so resID as the request code is all
     * that keeps their PendingIntents apart. Reusing a resID overwrites the earlier index and
     * context id.
     */
    public void bindActionButton(RemoteViews remoteView, int resID, int actionID, int index, int contextID) {
        Intent intent = new Intent(context, targetClass);
        intent.setAction(actionPrefix);
        intent.putExtra("actionID", actionID);
        intent.putExtra("resID", resID);
        intent.putExtra("isPressed", -1);
        intent.putExtra("index", index);
        intent.putExtra("contextId", contextID);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                resID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(resID, pendingIntent);
    }

    public void bindLaunchAppButton(RemoteViews remoteView, int resID, int action, int contextID, String from) {
        Logger2.debug(TAG, " xxx setLaunchAppIntent: action: " + action + " -- from: " + from);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, resID, getAppIntent(action, -1, contextID, from),
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(resID, pendingIntent);
    }

    public void bindLaunchAppFlagsButton(RemoteViews remoteView, int resID, int action, int customRemoteRoomId, int contextID, String from) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, resID, getAppIntent(action, customRemoteRoomId, contextID, from),
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(resID, pendingIntent);
    }

    public void bindLaunchShowCardButton(RemoteViews remoteView, int resID, int action, int contextID, String from, String data) {
        Logger2.debug(TAG, " xxx setLaunchShowCardIntent: action: " + action + " -- from: " + from);
        Intent intent = getAppIntent(action, -1, contextID, from) ;

        intent.setData(Uri.parse("peel://tunein/"+data));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, resID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(resID, pendingIntent);
    }

    public void setButtonPressedClickListener(View view, int actionID, int index, int contextId) {
        view.setOnClickListener(new ButtonPressedClickListener(this, actionID, index, contextId));
    }

    /**
     * The value passed as resID becomes the listener's customBtnPos. A negative value therefore
     * routes the click to onButtonPressed.
     */
    public void setCustomButtonClickListener(View view, int actionID, int resID, int contextId) {
        view.setOnClickListener(new CustomButtonClickListener(this, actionID, resID, contextId));
    }

    public void setIrCommandClickListener(View view, int actionID, String ircommand, int contextId) {
        view.setOnClickListener(new IrCommandClickListener(this, actionID, ircommand, contextId));
    }

    /**
     * Unlike bindActionButton, the action string changes on each binding, so IR buttons that share
     * a resID still get separate PendingIntents. The prefix check in dispatchActionIntent still
     * accepts them.
     */
    public void bindIrCommandButton(RemoteViews remoteView, int resID, int actionID,
                                    String irCommand, int contextID) {
        Intent intent = new Intent(context, targetClass);
        // the current time makes each action unique
        intent.setAction(actionPrefix + ":" + System.currentTimeMillis());
        intent.putExtra("actionID", actionID);
        intent.putExtra("resID", resID);
        intent.putExtra("isPressed", -1);
        intent.putExtra("ir_command", irCommand);
        intent.putExtra("contextId", contextID);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                resID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(resID, pendingIntent);
    }

    /**
     * customBtnPos makes dispatchActionIntent call onActivityButton whenever the position is 0 or
     * more.
     */
    public void bindCustomButton(RemoteViews remoteView, int resID, int actionID, int buttonPosition, int contextID) {
        Intent intent = new Intent(context, targetClass);
        intent.setAction(actionPrefix);
        intent.putExtra("actionID", actionID);
        intent.putExtra("resID", resID);
        intent.putExtra("isPressed", -1);
        intent.putExtra("customBtnPos", buttonPosition);
        intent.putExtra("contextId", contextID);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                resID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(resID, pendingIntent);
    }

    /**
     * Builds a press broadcast (isPressed 1) and a release broadcast (isPressed 0), then attaches
     * both through reflection if RemoteViews declares setOnLongClickPendingIntent. If the method
     * is absent, the view gets no long-press handling and this is only logged.
     */
    public void bindLongPressButton(RemoteViews remoteView, int resID, int actionID, String irCommand, int contextID) {

        if (binderToken == null)
            binderToken = new Binder();

        Intent downIntent = new Intent(context, targetClass);
        downIntent.setAction(actionPrefix);
        downIntent.putExtra("actionID", actionID);
        downIntent.putExtra("resID", resID);
        downIntent.putExtra("isPressed", 1);
        downIntent.putExtra("ir_command", irCommand);
        downIntent.putExtra("contextId", contextID);

        PendingIntent downPendingIntent = PendingIntent.getBroadcast(context,
                nextRequestCode(), downIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent upIntent = new Intent(context, targetClass);
        upIntent.setAction(actionPrefix);
        upIntent.putExtra("actionID", actionID);
        upIntent.putExtra("resID", resID);
        upIntent.putExtra("isPressed", 0);
        upIntent.putExtra("contextId", contextID);
        upIntent.putExtra("ir_command", irCommand);

        PendingIntent upPendingIntent = PendingIntent.getBroadcast(context,
                nextRequestCode(), upIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Method setOnLongClickPendingIntent = null;
        try {
            // The method is looked up again on every call. A NoSuchMethodException only logs and
            // leaves the method null.
            setOnLongClickPendingIntent = RemoteViews.class.getDeclaredMethod("setOnLongClickPendingIntent", IBinder.class, int.class, PendingIntent.class, PendingIntent.class);
        } catch (NoSuchMethodException e) {
            Logger2.error(TAG, e.getMessage());
        }
        if (setOnLongClickPendingIntent != null) {
            try {
                setOnLongClickPendingIntent.invoke(remoteView, binderToken,
                        resID, downPendingIntent, upPendingIntent);
            } catch (Exception e) {
                Logger2.error(TAG, e.getMessage());
            }
        } else {
            Logger2.debug(TAG, "setLongPressIntent() - long press intents are not supported");
        }
    }

    /**
     * Returns 1 through 999 in turn, then wraps: the call after 999 raises the counter to 1000,
     * resets it, and returns 0.
     */
    private int nextRequestCode() {
        requestCounter++;
        if (requestCounter >= 1000)
            requestCounter = 0;
        return requestCounter;
    }

    /**
     * A null intent is ignored. actionID 0 or a missing actionID stops dispatch. isPressed -1 is a
     * tap, sent to onActivityButton when customBtnPos is 0 or more and to onButtonPressed
     * otherwise. Values 0 and 1 go to onButtonTouch, and any other value is logged. For example,
     * the plain button listener's intent with id 5 and no customBtnPos reaches onButtonPressed
     * with a null irCommand.
     */
    public void dispatchActionIntent(Intent intent) {

        if (intent != null && intent.getAction().startsWith(actionPrefix)) {
            int id = intent.getIntExtra("actionID", 0);
            int isPressed = intent.getIntExtra("isPressed", -1);
            String irCommand = intent.getStringExtra("ir_command");
            int index = intent.getIntExtra("index", 0);
            int customPos = intent.getIntExtra("customBtnPos", -1);
            // When the intent has no contextId, 144 is used.
            int contextId = intent.getIntExtra("contextId", 144);

            if (id == 0)
                return;
            switch (isPressed) {
                case -1: //not long press
                    if (customPos > -1)
                        actionListener.onActivityButton(intent, id, customPos, index, contextId);
                    else
                        actionListener.onButtonPressed(intent, id, irCommand, index, contextId);
                    break;
                case 0: //stop long Press
                case 1: //start long press
                    actionListener.onButtonTouch(intent, id, irCommand, isPressed, index, contextId);
                    break;
                default:
                    Logger2.error(TAG, "Wrong isPressed value " + isPressed);
            }
        }
    }

    /**
     * Only stores the value; the dispatch and bind methods read their context ids from intents and
     * parameters.
     */
    public void setContextId(int contextID) {
        this.contextId = contextID;

    }

}
