/*
 * Lets the user pick one age bucket under a male or a female heading, stores the pick on the
 * shared user object, and then saves it and moves on. onActivityCreated reads the launch flags
 * from the inherited bundle and builds two grids over the same age array, with at most one grid
 * holding a selection. The grid click listeners write age and sex to the user on each tap. Leaving
 * through isTabbed or setArgs saves the user and sends an analytics event, and setArgs also
 * decides which screen comes next. refresh chooses the action bar state and whether the Next
 * button shows from the setup flag.
 */
package com.allefen.settings.ui;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.ResourceIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.control.ControlManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.insights.events.InsightsConstants;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.ui.GenderAgeAdapter;
import com.allefen.util.Logger2;

public class AgeGenderFragment extends BaseFragment2 {

	/**
	 * Debug.
	 */
	private static final String TAG = AgeGenderFragment.class.getName();

    /**
     * True when the fragment is opened with "from_setup". It chooses between the setup flow (Next
     * button shown, no save on tab change) and the profile settings flow. It is read in
     * onActivityCreated, which runs before the refresh calls in onViewStateRestored and onResume.
     */
    private boolean fromSetup;
    /**
     * True when the fragment is opened with "isAdd". It makes setArgs pop back to this screen
     * instead of starting another activity.
     */
    private boolean addMode;

	private GridView maleGrid;
	private GridView femaleGrid;
	private TextView maleTitle;
    private TextView femaleTitle;
	/**
	 * These are package-visible so the grid click listeners can move the selection between the two
	 * adapters. A selected position of -1 means nothing is picked in that grid.
	 */
	GenderAgeAdapter maleAdapter;
	GenderAgeAdapter femaleAdapter;
    private Button nextButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutResources.settings_age_gender, container, false);
		maleGrid =  (GridView)  v.findViewById(ViewIds.gender_age_selection_male_grid);
		femaleGrid=  (GridView)  v.findViewById(ViewIds.gender_age_selection_female_grid);
		maleTitle =   (TextView)  v.findViewById(ViewIds.title_male);
		femaleTitle =   (TextView)  v.findViewById(ViewIds.title_female);

        nextButton = (Button) v.findViewById(ViewIds.next_btn);
        nextButton.setOnClickListener(new NextButtonClickListener(this));

        // The privacy text is set as a spannable so its links can be read back and swapped below.
        // LinkMovementMethod is what lets taps on clickable spans reach their onClick.
        TextView here = (TextView) v.findViewById(ViewIds.here);
        here.setText(getText(StringIds.privacy), TextView.BufferType.SPANNABLE);
        here.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = here.getText();
        if (text instanceof Spannable) {
            Spannable s = (Spannable) here.getText();
            URLSpan[] spans = s.getSpans(0, text.length(), URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // clearSpans removes every span on the copy, not just the links. The loop then puts
            // one PrivacyLinkSpan over each former URL range, so a link tap runs PrivacyLinkSpan's
            // offline check instead of opening the raw URL.
            ssb.clearSpans();
            for (URLSpan span : spans) {
                PrivacyLinkSpan pp = new PrivacyLinkSpan(this);
                ssb.setSpan(pp, s.getSpanStart(span), s.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            here.setText(ssb);
        }

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the action bar state each time the screen resumes. It then hides the soft
		// keyboard, using the window token of the activity's decor view.
		refresh();
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				getActivity().getWindow().getDecorView().getWindowToken(), 0);

	}

	@Override
	public void onStop() {
		// Hides the soft keyboard again on the way out. The 0 flag hides it even if it was shown
		// explicitly.
		super.onStop();
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // bundle is the inherited argument bundle; the "category" entry written below goes back
        // into that same bundle.
        fromSetup = bundle.getBoolean("from_setup", false);
		addMode = bundle.getBoolean("isAdd", false);
		bundle.putString("category", getString(StringIds.basic_profile));

		String[] a = getResources().getStringArray(ResourceIds.age_array);
		String[] g = getResources().getStringArray(ResourceIds.gender_array);

		// The headings are replaced only when the gender array has at least two entries, male
		// first and then female.
		if(g != null && g.length > 1){
			maleTitle.setText(g[0]);
			femaleTitle.setText(g[1]);
		}

		// Sex 'n' maps to 0 (none), 'm' maps to 1, and any other character maps to 2, which puts
		// the pick in the female grid.
		char sex = com.allefen.content.ContentRoomManager.getUser().getSex();
		int gender = sex=='n'?0:
				sex=='m'?1:2;

		// An age counts as a selection only for the matching gender and only when it lies in
		// 1..a.length. It is then shifted to a zero-based index; any other case yields 0 - 1 = -1.
		// Example: a male user of age 3 gives maleSelected 2 and femaleSelected -1, and age 0
		// gives -1 in both.
		int maleSelected = (gender == 1 && a.length >= com.allefen.content.ContentRoomManager.getUser().getAge() && com.allefen.content.ContentRoomManager.getUser().getAge()>0? com.allefen.content.ContentRoomManager.getUser().getAge() : 0) -1;
		int femaleSelected = (gender == 2 && a.length >= com.allefen.content.ContentRoomManager.getUser().getAge() &&  com.allefen.content.ContentRoomManager.getUser().getAge()>0? com.allefen.content.ContentRoomManager.getUser().getAge() : 0) - 1;

		maleAdapter = new GenderAgeAdapter(getActivity(), a, true, maleSelected);
		maleGrid.setAdapter(maleAdapter);

		femaleAdapter = new GenderAgeAdapter(getActivity(), a, false, femaleSelected);
		femaleGrid.setAdapter(femaleAdapter);

		// Dims both grids when neither has a selection, before any tap has happened.
		syncSelection();

		// The listeners are attached only after both adapters exist, because each listener reads
		// and clears the other grid's adapter.
		maleGrid.setOnItemClickListener(new MaleGridClickListener(this));

		femaleGrid.setOnItemClickListener(new FemaleGridClickListener(this));

	}



	@Override
	public boolean isTabbed() {
		// In the setup flow, a tab change neither saves nor reports. Outside setup, the user is
		// saved and the age and sex event is sent before the base class decides.
		if (!fromSetup) {
			com.allefen.content.ContentRoomManager.getUser().save();
			sendInsightsEvent(com.allefen.content.ContentRoomManager.getUser().getAge(), com.allefen.content.ContentRoomManager.getUser().getSex(), fromSetup);
			return super.isTabbed();
		}
		else {
			return true;
		}
	}

	@Override
	public void setArgs(Bundle args) {
		// Nothing happens until the rooms are loaded. The args bundle itself is not read, which is
		// why NextButtonClickListener can pass an empty one. Example: with devices present and not
		// in add mode, the user is saved, the event is sent and the default top-level activity
		// starts.
		if(com.allefen.content.ContentRoomManager.roomsLoaded.get()) {

			com.allefen.content.ContentRoomManager.getUser().save();
			sendInsightsEvent(com.allefen.content.ContentRoomManager.getUser().getAge(), com.allefen.content.ContentRoomManager.getUser().getSex(), fromSetup);

			if (addMode) {
				// In add mode, pops the navigation back stack to the entry named after this class.
				FragmentNavigator.popBackStackTo(AgeGenderFragment.class.getName(), getActivity());
			} else {
				if (ControlManager.hasCurrentDevices()) {
					AppNavigator.startTopLevelActivityDefault();
				} else {
					// With no current devices, opens device setup with a nested "bundle" extra
					// that has from_tutorial set to true.
					Bundle b = new Bundle();
                    b.putBoolean("from_tutorial", true);
                    Intent i = new Intent(getActivity(), DeviceSetupActivity.class);
                    i.putExtra("bundle", b);
					getActivity().startActivity(i);
				}
			}

		}
	}

	/**
	 * Sends age and gender as an insights event.
	 */
	private static void sendInsightsEvent(int age, char gender, boolean steadyServ){
		//only send event when valid age
		if(isValidAge(age)){
			// Event 680 carries the mapped age range and the sex character. The context id depends
			// only on the flag, which callers pass as fromSetup.
			new AnalyticsEvent()
				.setEventId(680)
				.setContextId(steadyServ ? 111 : 105)
				.setAge(getAgeValue(age))
				.setSex(String.valueOf(gender))
				.send();
		}
		else{
			Logger2.debug(TAG, "sendInsightsEvent() not sent as age out of range, no age selected, selectedAge=" + age);
		}
	}

	/**
	 * Checks if a selected age, from those belonging to ResourceIds.age_array, 
	 * is within the valid range.
	 */
	static boolean isValidAge(int age){
		// Valid ages are 1 through 6. The grid listeners store 0 when nothing is selected, so a
		// cleared pick is never reported.
		return age > 0 && age <= 6;
	}
	
	/**
	 * Gets the age range value sent with the insights event.
	 */
	static int getAgeValue(int age){
		// Callers only pass ages that have passed isValidAge, so the lookup is always made with a
		// value from 1 to 6.
		return InsightsConstants.numToAgeRangeMap.get(age);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Rebuilds the action bar after state restore; by this point onActivityCreated has already
		// set fromSetup.
		refresh();
	}

	final void syncSelection() {
		// Dimming is all or nothing: both grids dim only when neither holds a selection, and both
		// undim as soon as either one does.
		if (maleAdapter.getSelectedPosition() == -1 && femaleAdapter.getSelectedPosition() == -1) {
			maleAdapter.setDimmed(true);
			femaleAdapter.setDimmed(true);
		} else {
			maleAdapter.setDimmed(false);
			femaleAdapter.setDimmed(false);
		}
	}

	@Override
	public void refresh() {

        // The setup flow shows the personalization title with the indicator hidden and the Next
        // button visible. The profile flow shows the basic profile title with the indicator and
        // hides Next.
        if (fromSetup) {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorHidden, LogoState.LogoHidden, getString(StringIds.personalization), null);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.basic_profile), null);
            nextButton.setVisibility(View.GONE);
        }

		// navigate applies the ViewState just stored in the inherited pendingRequest field, which
		// is rebuilt on every call here.
		navigate(pendingRequest);

	}
}
