package com.allefen.settings.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.epg.model.client.Channel;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.DimenRes;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtils;
import com.allefen.util.ThreadManager;
import com.allefen.widget.TestBtnViewPager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * a fragment to manage the signal delay and channel testing
 * 
 */
public class ChannelTestFragment extends BaseFragment2
		{

	/**
	 * Shared as the log tag, the ThreadManager post tag and the back-stack name that
	 * YesClickListener pops back to.
	 */
	static final String TAG = ChannelTestFragment.class.getName();

	/**
	 * These fields are package-private so the listener classes in this package can read and change
	 * the views and values directly.
	 */
	TestBtnViewPager testPager;
	RelativeLayout testBtnLayout;
	Button rightBtn;
	Button leftBtn;
	RelativeLayout testMsgLayout;
	/**
	 * Channel to tune. It is null until it comes from the arguments or is picked by
	 * TestChannelLineupCallback, and onClick sends no command while it is null.
	 */
	String channelNumber;
	TextView testStatusMsg;
	private TextView testQuestionMsg;
	private Button yesBtn;
	private Button noBtn;
	private TextView turnOnMsg;
	private View rootView;
	private TextView testingTurnOnMsg;
	/**
	 * Static, so every instance shares it and the listeners read it through the class. The 200
	 * holds only until showTestPager() or a page change sets 500, 200 or 50.
	 */
	static int delayMs = 200;
	private ContentRoom contentRoom;
	int contextId;
	private LiveLibrary liveLibrary;
	/**
	 * Filled by TestChannelLineupCallback with the lineup's channels that are not cut.
	 */
	List<Channel> channels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing context id defaults to 0, and that value travels with every analytics event
		// sent from this screen.
		contextId = arguments.getInt("context_id", 0);
		channelNumber = arguments.getString("channel_number", null);
		contentRoom = (ContentRoom) arguments.getParcelable("content_room");
		// With a content room, the library is looked up by its control room's data id; otherwise
		// the current library is used. A null library stops onCreateView from loading a lineup.
		liveLibrary = contentRoom != null ? ContentRoomManager
				.getLibraryForRoom(ControlManager.instance
						.getRoomById(contentRoom.getControlId())
						.getRoomData()
						.getId()) : ContentRoomManager
				.getCurrentLibrary();
		channels = new ArrayList<Channel>();
	}

	/*
	 * Initialize components and attach listeners
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		rootView =
				inflater.inflate(LayoutResources.delay_settings_view,
						container, false);
		testingTurnOnMsg =
				(TextView) rootView.findViewById(ViewIds.testing_turn_on_msg);
		testingTurnOnMsg.setText(Html.fromHtml(getString(
				StringIds.testing_tv_msg,
				DeviceUtils.getDeviceTypeName(
						Settings2.get(AppSettings.APP_CONTEXT), 1))));
		testPager =
				(TestBtnViewPager) rootView
						.findViewById(ViewIds.test_btn_viewpager);
		testPager.setEnabledSwipe(true);
		// Hidden until showTestPager() has a channel number to show.
		testPager.setVisibility(View.INVISIBLE);
		// Side padding of twice the page margin, together with clipping turned off, lets the
		// neighbouring tries show at both edges.
		testPager.setPadding(getResources().getDimensionPixelSize(
				DimenRes.test_btn_pager_margin) * 2, 0, getResources()
				.getDimensionPixelOffset(DimenRes.test_btn_pager_margin) * 2,
				0);
		testPager.setClipToPadding(false);
		testPager.setPageMargin(getResources().getDimensionPixelSize(
				DimenRes.test_btn_pager_margin));
		testPager.setClipChildren(false);

		// cache 3
		testPager.setOffscreenPageLimit(3);
		testPager.setAdapter(new TestPagerAdapter(this));
		leftBtn = (Button) rootView.findViewById(ViewIds.test_pager_left_btn);
		// Both arrows stay disabled until showTestPager() enables them.
		leftBtn.setEnabled(false);

		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if ((testPager.getCurrentItem() - 1) >= 0) {

					testPager.setCurrentItem(testPager.getCurrentItem() - 1);
				}

			}
		});
		rightBtn =
				(Button) rootView.findViewById(ViewIds.test_pager_right_btn);
		rightBtn.setEnabled(false);

		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Bounded by the pager's attached child count, not the adapter count. With an
				// offscreen limit of 3 and three pages, all pages stay attached, so the count is 3
				// once they exist.
				if ((testPager.getCurrentItem() + 1) < testPager.getChildCount()) {

					testPager.setCurrentItem(testPager.getCurrentItem() + 1);
				}

			}
		});

		testQuestionMsg =
				(TextView) rootView.findViewById(ViewIds.test_question_msg);

		// Set again in showTestPager() once the channel number is known.
		testQuestionMsg.setText(getString(StringIds.tunein_check_question,
				channelNumber));
		testBtnLayout =
				(RelativeLayout) rootView.findViewById(ViewIds.layout_test_btn);
		testMsgLayout =
				(RelativeLayout) rootView.findViewById(ViewIds.layout_test_msg);
		// The screen starts on the tune prompt. onClick swaps in the yes/no layout, and a page
		// change or the last No swaps it back.
		testBtnLayout.setVisibility(View.GONE);
		testMsgLayout.setVisibility(View.VISIBLE);
		turnOnMsg = (TextView) rootView.findViewById(ViewIds.turn_on_msg);
		testStatusMsg = (TextView) rootView.findViewById(ViewIds.test_status_msg);
		yesBtn = (Button) rootView.findViewById(ViewIds.yes_btn);
		noBtn = (Button) rootView.findViewById(ViewIds.no_btn);
		yesBtn.setOnClickListener(new YesClickListener(this));
		noBtn.setOnClickListener(new NoClickListener(this));

		testPager.setOnPageChangeListener(new TestPageChangeListener(this));
		// Posted so that showTestPager() runs after the pager has created its pages, because showTestPager() reads
		// getChildAt(0).
		if (channelNumber != null) {
			ThreadManager.postMain(TAG, "init view pager", new Runnable() {

				@Override
				public void run() {
					showTestPager();
				}
			});

		} else {
			// Without a channel number, one is picked from the lineup and showTestPager() runs from the
			// callback. If no library or room is found, the pager stays hidden and the arrows stay
			// disabled.
			ContentRoom room =
					contentRoom != null ? contentRoom : ContentRoomManager
							.getCurrentRoom();
			if (liveLibrary != null && room != null)
				ContentRoomManager.loadLibraryChannels(liveLibrary,
						room.getId(), new TestChannelLineupCallback(this));
		}

		return rootView;
	}

	/**
	 * Shows the tune prompt for channelNumber, reveals the pager and restores the page for the
	 * saved delay: 50 selects page 2, 500 page 0, any other positive value page 1. With no saved
	 * delay, delayMs takes page 0's value of 500 and page 0 stays selected, so nothing is saved
	 * until the user moves the pager.
	 */
	final void showTestPager() {
		turnOnMsg.setText(Html.fromHtml(getString(StringIds.testing_key_tune)
				+ "<br/>" + "<b>"
				+ getString(StringIds.testing_key_tune_channel_num,
						channelNumber) + "</b>"));
		testQuestionMsg.setText(getString(StringIds.tunein_check_question,
				channelNumber));

		((TestPagerAdapter) testPager.getAdapter())
				.setChannelNumber(channelNumber);
		testPager.setVisibility(View.VISIBLE);
		leftBtn.setEnabled(true);
		rightBtn.setEnabled(true);
		// A saved value of 0 or less counts as no saved delay.
		int custom =
				PrefsUtils.getInt(getActivity(),
						"custom_delay");
		delayMs = custom > 0 ? custom : 500;
		int customPos = 0;
		if (custom > 0) {
			if (custom == 50) {
				customPos = 2;

			} else if (custom == 500) {
				customPos = 0;
			} else {
				customPos = 1;

			}
		}
		if (customPos > 0) {
			if (customPos == (testPager.getChildCount() - 1)) {
				leftBtn.setEnabled(false);
				leftBtn.setVisibility(View.INVISIBLE);
			}
			testPager.setCurrentItem(customPos);

		} else {
			leftBtn.setEnabled(false);
			leftBtn.setVisibility(View.INVISIBLE);
			// No page-change event fires for the initial page 0, so its large button view is shown
			// and its small one hidden here, the work TestPageChangeListener does for other
			// selections.
			testPager.getChildAt(0)
					.findViewById(ViewIds.test_tune_btn_large_view)
					.setVisibility(View.VISIBLE);
			testPager.getChildAt(0)
					.findViewById(ViewIds.test_tune_btn_small_view)
					.setVisibility(View.GONE);

		}
	}

	@Override
	public void setArgs(Bundle args) {
		super.setArgs(args);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are reapplied only once content rooms are loaded.
		if (ContentRoomManager.roomsLoaded.get()) {
			setArgs(arguments);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void refresh() {
		// The view state is built once and reused on later resumes.
		if (pendingRequest == null) {
			pendingRequest =
					new ViewState(ActionBarState.ActionBarShown,
							IndicatorState.IndicatorShown,
							LogoState.LogoHidden,
							getString(StringIds.actionbar_title_tune), null);
		}
		navigate(pendingRequest);
	}

	@Override
	public void onClick(final View v) {
		// Only the tune button that each pager page wires to this fragment is handled here.
		if (v.getId() == ViewIds.tune_channel_btn) {
			testStatusMsg.setVisibility(View.VISIBLE);
			// Shows the try number, which is the page index plus one, so the second page gives 2.
			testStatusMsg.setText(getString(StringIds.ir_send_code,
					testPager.getCurrentItem() + 1));
			// The layout switches to the yes/no question before the null check, so the question
			// still appears when no command is sent.
			testBtnLayout.setVisibility(View.VISIBLE);
			testMsgLayout.setVisibility(View.GONE);

			if (channelNumber == null) {
				Logger2.debug(TAG, "channel number is NULL, return");
				return;
			}

			// Uses the control room of the given content room, or else the current room.
			RoomControl roomControl =
					contentRoom != null ? ControlManager.instance
							.getRoomById(contentRoom.getControlId())
							: ControlManager.instance.getCurrentRoom();
			if (roomControl != null) {
				// Event 674 records the tune attempt with the delay in use. It is sent once per
				// tap, before any command.
				new AnalyticsEvent().setEventId(674)
						.setContextId(contextId)
						.setRate(delayMs)
						.setChannelNumber(channelNumber)
						.send();
				ActivityControl[] activities = roomControl.getActivities();

				if (activities != null) {

					// Every matching live scheme entry across all activities sends its own
					// command, so a room with several live activities receives several commands.
					for (ActivityControl activity : activities) {
						if (activity == null)
							continue;
						String[] schemes = activity.getSchemes();
						if (schemes == null)
							continue;
						for (String scheme : schemes) {
							if ("live".equalsIgnoreCase(scheme)) {
								// Only the device returned by getDevice(1) receives the command.
								Device2 device = activity.getDevice(1);
								if (device != null) {

									String uri =
											"live://channel/"
													+ channelNumber
													+ "?delayms=" + delayMs;
									Logger2.debug(TAG, "\n ****** LIVE URI: "
											+ uri);
									// The command-sent notice is given before the URI is sent.
									DeviceUtils.notifyCommandSent(getActivity());
									device.sendCommandUri(URI.create(uri));
								}
							}
						}
					}
				}
			}
		}
	}

}
