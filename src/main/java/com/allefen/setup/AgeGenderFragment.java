/*
 * Shows an age grid for each of two genders during setup, preselects the age and sex already
 * stored on the user, and lets one tap pick an age for one gender and finish the step.
 * onCreateView only finds the views and wires the skip button. onActivityCreated builds the two
 * adapters, which the grid listeners and syncSelection then read and change through the
 * package-visible adapter fields. A grid tap or the skip button leads to finishSetup, which
 * records the step as done and passes a fresh bundle to setArgs. There, once rooms are loaded, the
 * user is saved and an insights event is sent. finishSetup then picks the next screen from the
 * arguments.
 */
package com.allefen.setup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.allefen.config.AppConstants;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.RoomControl;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.insights.events.InsightsConstants;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.GenderAgeAdapter;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ResourceIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

public class AgeGenderFragment extends BaseFragment2 {

    private static final String TAG = AgeGenderFragment.class.getName();
    
    private GridView maleGrid;
    private GridView femaleGrid;
    private TextView maleTitle;
    private TextView femaleTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResources.jit_settings_age_gender, null);

        maleGrid = (GridView) v.findViewById(ViewIds.gender_age_selection_male_grid);
        femaleGrid = (GridView) v.findViewById(ViewIds.gender_age_selection_female_grid);
        maleTitle = (TextView) v.findViewById(ViewIds.title_male);
        femaleTitle = (TextView) v.findViewById(ViewIds.title_female);

        Button button = (Button) v.findViewById(ViewIds.next_btn);
        button.setText(StringIds.label_skip);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(DrawableIds.edit_channel_banner_skip_btn_bg);
        // Skipping goes through the same finishSetup as a selection, so the age and sex already
        // stored on the user are saved unchanged.
        button.setOnClickListener(new SkipClickListener(this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        arguments.putString("category", getString(StringIds.basic_profile));

        String[] ageValues = getResources().getStringArray(ResourceIds.age_array);
        String[] genderValues = getResources().getStringArray(ResourceIds.gender_array);

        // The first two gender entries title the male and female grids in that order; with fewer
        // than two entries the layout's own titles stay.
        if (genderValues != null && genderValues.length > 1) {
            maleTitle.setText(genderValues[0]);
            femaleTitle.setText(genderValues[1]);
        }

        int sex;
        // Maps the stored sex to 0 for 'n', 1 for 'm' and 2 for any other character, so every
        // value that is neither 'n' nor 'm' preselects in the female grid.
        char rawSex = ContentRoomManager.getUser().getSex();
        if (rawSex == 'n')
            sex = 0;
        else if (rawSex == 'm')
            sex = 1;
        else
            sex = 2;

        // Both indexes stay 0 unless the stored age lies in 1..ageValues.length for the matching
        // sex, and 0 becomes -1 below, meaning no cell selected. Example: sex 'm', age 3 and six
        // ages give idxAgeMale 3 and male grid position 2.
        int idxAgeMale = 0;
        int idxAgeFemale = 0;

        if (sex == 1 && ageValues.length >= ContentRoomManager.getUser().getAge() && ContentRoomManager.getUser().getAge() > 0) {
            idxAgeMale = ContentRoomManager.getUser().getAge();
        }
        if (sex == 2 && ageValues.length >= ContentRoomManager.getUser().getAge() && ContentRoomManager.getUser().getAge() > 0) {
            idxAgeFemale = ContentRoomManager.getUser().getAge();
        }

        // stored ages start at 1, grid positions at 0
        maleAdapter = new GenderAgeAdapter(getActivity(), ageValues, true, idxAgeMale - 1);
        maleGrid.setAdapter(maleAdapter);

        femaleAdapter = new GenderAgeAdapter(getActivity(), ageValues, false, idxAgeFemale - 1);
        femaleGrid.setAdapter(femaleAdapter);

        // Must run after both adapters exist, since it reads each adapter's selected position;
        // with no stored selection both grids start dimmed.
        syncSelection();

        // Listeners are attached only after the adapters and initial dimming are set, so a tap
        // always finds both adapters in place.
        maleGrid.setOnItemClickListener(new MaleGridItemClickListener(this));
        femaleGrid.setOnItemClickListener(new FemaleGridItemClickListener(this));
    }

    /**
     * Package-visible so the grid click listeners can move the selection between the grids; both
     * stay null until onActivityCreated.
     */
    GenderAgeAdapter maleAdapter;
    GenderAgeAdapter femaleAdapter;

    /**
     * finish gender/age setup
     */
    final void finishSetup() {
        // mark that the user has setup his personalization
        Settings2.set(AppConstants.AGE_GENDER_DONE, true);
        // The context id comes from getArgs() as it is at this point, before setArgs below runs.
        new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(getArgs())).setScreen("setup personalization").send();

        // clear arguments to clear the back stack
        setArgs(new Bundle());
        // This class's setArgs does not touch the arguments bundle, so the room and
        // skip_provider_setup flag read in navigateNextStep still decide the route.
        navigateNextStep();
    }

    /**
     * Goes straight to the default top-level activity unless skip_provider_setup is true and a
     * room is present. In that case a room that already has device type 1 or 10 also goes there,
     * while any other room opens DeviceTypeSelectionFragment with the same room and the flag set
     * again.
     */
    private void navigateNextStep() {
        // Check flow type
        if (arguments.getBoolean("skip_provider_setup", false) && arguments.getParcelable("room") != null) {
            RoomControl room = (RoomControl) arguments.getParcelable("room");
            if (DeviceUtils.hasDeviceType(1, room) || DeviceUtils.hasDeviceType(10, room)) {
                AppNavigator.startTopLevelActivityDefault();
            } else {
                // start with tv selection
                Bundle tmp = new Bundle();
                tmp.putParcelable("room", room);
                tmp.putBoolean("skip_provider_setup", true);
                FragmentNavigator.showFragment(getActivity(), DeviceTypeSelectionFragment.class.getName(), tmp);
            }
        } else {
            AppNavigator.startTopLevelActivityDefault();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.navigation.BaseFragment2#isTabbed()
     */
    @Override
    public boolean isTabbed() {
        // Navigates to the next step itself as a side effect, then returns true.
        navigateNextStep();
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.allefen.navigation.BaseFragment2#setArgs(android.os.Bundle)
     */
    @Override
    public void setArgs(Bundle args) {
        // Saving and reporting happen only once rooms have loaded; before that this override does
        // nothing and does not call the base setArgs.
        if (ContentRoomManager.roomsLoaded.get()) {
            // save user
            ContentRoomManager.getUser().save();
            sendInsightsEvent(ContentRoomManager.getUser().getAge(), ContentRoomManager.getUser().getSex(), true);
        }
    }

    private static void sendInsightsEvent(int selectedAge, char selectedGender, boolean acceptedProfile) {
        // Only ages 1 to 6 are looked up in numToAgeRangeMap and sent, and in test mode nothing is
        // sent or logged. Age 0, which the grid listeners store when nothing is selected, only
        // logs. The only call shown passes acceptedProfile true, which picks context id 111.
        if (selectedAge > 0 && selectedAge <= 6) {
            if (!Settings2.isSet(AppSettings.TEST_MODE))
                new AnalyticsEvent().setEventId(680).setContextId(acceptedProfile ? 111 : 105)
                        .setAge(InsightsConstants.numToAgeRangeMap.get(selectedAge)).setSex(String.valueOf(selectedGender)).send();
        } else {
            Logger2.debug(TAG, "sendInsightsEvent() not sent as age out of range, no age selected, selectedAge=" + selectedAge);
        }
    }

    /**
     * dims both grids while nothing is selected in either of them.
     */
    final void syncSelection() {
        // -1 is the adapters' no-selection position, the same value the click listeners set when
        // the selected cell is tapped again.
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
        // The view state is built once and reused: action bar, indicator and logo all hidden, with
        // no title.
        if (pendingRequest == null) {
            pendingRequest = new ViewState(ActionBarState.ActionBarHidden, IndicatorState.IndicatorHidden, LogoState.LogoHidden, null, null);
        }
        navigate(pendingRequest);
    }

}
