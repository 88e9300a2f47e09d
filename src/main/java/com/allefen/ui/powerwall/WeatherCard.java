/*
 * Shows a card with today's temperature and conditions, read from the WeatherNow object stored in
 * Settings2 under CURRENT_WEATHER. shouldShowCard hides the card when no such object is stored.
 * bindData fills the holder's views on the main thread. The single menu item toggles the
 * temperature unit and asks the listener to refresh this card, so it rebinds in the new unit.
 */
package com.allefen.ui.powerwall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.settings.Settings2;
import com.allefen.config.AppConstants;
import com.allefen.ui.AppResources;
import com.allefen.util.ThreadManager;

public class WeatherCard extends PowerCard{

    private final static String LOG_TAG = WeatherCard.class.getName();

    public WeatherCard(Context context,String name) {
        super(context,name);
    }


    @Override
    PowerCardViewHolder getViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent only supplies layout parameters and the
        // caller attaches the view.
        return new WeatherViewHolder(inflater.inflate(AppResources.LayoutResources.weather_layout, parent, false));
    }


    @Override
    void bindData(PowerCardViewHolder holder, int position) {
        // The base binding runs first, and then the weather views are filled.
        super.bindData(holder, position);
        final WeatherViewHolder weatherViewHolder = (WeatherViewHolder) holder;
        updateUi(weatherViewHolder);
    }


    private void updateUi(WeatherViewHolder holder) {
        holder.cardTitle.setText("Today");
        Object weatherData = Settings2.get(AppConstants.CURRENT_WEATHER);
        // If the stored value is missing or is not a WeatherNow, only the title is updated and the
        // other views keep what they showed before.
        if (weatherData instanceof WeatherNow) {
            WeatherNow weather = (WeatherNow) weatherData;
            final boolean isCrespectToCelcius = WeatherUtil.isCurrentUnitCelcius();

            // %d needs an integer value. For example, a stored 72 in Fahrenheit mode shows as
            // 72°F, while Celsius mode formats the result of farenhietToCelcius instead.
            final String formatString = isCrespectToCelcius? "%d\u00B0C":"%d\u00B0F";

            ThreadManager.postMain(LOG_TAG, "weather report post ", new Runnable() {
                @Override
                public void run() {
                    holder.currentTemp.setText(String.format(formatString, isCrespectToCelcius? WeatherUtil.farenhietToCelcius(weather.getTempCurr()) : weather.getTempCurr()));
                    holder.minTemp.setText(String.format(formatString, isCrespectToCelcius? WeatherUtil.farenhietToCelcius(weather.getTempMin()) : weather.getTempMin()));
                    holder.maxTemp.setText(String.format(formatString, isCrespectToCelcius? WeatherUtil.farenhietToCelcius(weather.getTempMax()) : weather.getTempMax()));
                    holder.summary.setImageResource(WeatherUtil.getIcon(weather.getIcon()));
                    holder.locationText.setText(weather.getLocation());
                }
            });
    }

    }

    @Override
    CardMenuItem[] onCreateMenu() {
        // The label names the unit the user would switch to: while Celsius is current it ends in
        // °F. It is rebuilt each time the menu is created.
        return new CardMenuItem[]{new CardMenuItem(0, "Change temperature Unit to " + (WeatherUtil.isCurrentUnitCelcius() ? "°F" : "°C"))};
    }

    @Override
    void onMenuItemSelected(int position, CardMenuItem item) {
        switch (position) {
            case 0:
                WeatherUtil.toggleTemperatureUnit();
               // Refreshing by cardPosition rebinds this card, so updateUi formats the
               // temperatures in the new unit.
               if(cardCallListener!=null) cardCallListener.refresh(cardPosition);
                break;
        }
    }

    @Override
    boolean shouldShowCard() {
        // Both checks are needed: the key must be set and its value must be a WeatherNow, which
        // matches the instanceof test in updateUi.
        return Settings2.isSet(AppConstants.CURRENT_WEATHER) && Settings2.get(AppConstants.CURRENT_WEATHER) instanceof WeatherNow;
    }


    /**
     * Holds the weather views, looked up once per inflation. Attaching and detaching need no work
     * for this card.
     */
    private class WeatherViewHolder extends PowerCard.PowerCardViewHolder{
        private final RelativeLayout rootView;
        private final ImageView summary;
        private final TextView locationText;
        private final TextView currentTemp;
        private final TextView minTemp;
        private final TextView maxTemp;

        @Override
        void onAttached() {

        }

        @Override
        void onDetached() {

        }

        public WeatherViewHolder(View view) {
            super(view);
            rootView = (RelativeLayout) view;
            summary = (ImageView) view.findViewById(AppResources.IdResources.weather_icon);
            locationText = (TextView) view.findViewById(AppResources.IdResources.location_text);
            currentTemp = (TextView) view.findViewById(AppResources.IdResources.current_temp);
            minTemp = (TextView) view.findViewById(AppResources.IdResources.min_temp);
            maxTemp = (TextView) view.findViewById(AppResources.IdResources.max_temp);
        }
    }
}
