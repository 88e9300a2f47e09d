/*
 * Base for ad slots: it keeps the slot index, unit id, location, provider, container and counter
 * callback given at construction, and leaves showing and pausing to subclasses. Values taken from
 * the provider (type names, priority) fall back to null or -1 when no provider is set.
 * sendRequestEvent stamps the current time into requestTimestamp and sends that stamp as the
 * analytics guid. clearTimestamp sets the stamp back to null.
 */
package com.allefen.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.allefen.ad.AdDisplayType;
import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.ad.CustomTag;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.AsyncCallback;

import java.util.List;

public abstract class AbstractAd {
    protected static final String TAG = AbstractAd.class.getName();
    
    protected final Context context;
    protected final int slot;
    protected final String adUnitId;
    protected final String adLocation;
    protected final AdProvider provider;
    protected final AsyncCallback<Integer> counter;
    protected final AdType adType;
    protected final String sourceName;
    /**
     * Null until setCustomTags is called, since the constructor does not set it.
     */
    protected List<CustomTag> customTags;
    protected ViewGroup container;
    /**
     * Epoch milliseconds as a string, written by sendRequestEvent and nulled by clearTimestamp.
     */
    protected String requestTimestamp;
    protected String extra;
    protected String adUrl;
    
    public AbstractAd(Context context, int slot, String adUnitId, String adLocation, AdProvider provider, 
    		ViewGroup container, AdType adType, String sourceName, AsyncCallback<Integer> counter) {
        this.provider = provider;
        this.context = context;
        this.slot = slot;
        this.adUnitId = adUnitId;
        this.adLocation = adLocation;
        this.container = container;
        this.adType = adType;
        this.counter = counter;
        this.sourceName = sourceName;
    }

    public void sendRequestEvent() {
		// The stamp is kept in the field, so the value sent as the guid stays readable after the
		// event goes out.
		requestTimestamp = Long.toString(System.currentTimeMillis());
		new AnalyticsEvent()
	      .setEventId(226)
	      .setContextId(slot)
	      .setType(getDisplayTypeName())
	      .setProvider(getProviderTypeName())
	      .setDisplayName(sourceName)
	      .setPackageName(adUnitId)
	      .setSource(adLocation)
	      .setGuid(requestTimestamp)
	      .setPriority(getPriority())
	      .send();
	}

    public abstract void show();
    
    public abstract void pauseAd();
    
    public void clearTimestamp() {
    	requestTimestamp = null;
    }
    
    public void setCustomTags(List<CustomTag> customTags) {
        this.customTags = customTags;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
    
    public AdProviderType getProviderType() {
        return provider != null ? provider.getProviderType() : null;
    }

    public AdDisplayType getDisplayType() {
        return provider != null ? provider.getDisplayType() : null;
    }
    
    public String getProviderTypeName() {
        // getProviderType is called twice, and each call checks provider again, so a null provider
        // gives null rather than an exception.
        return (getProviderType() != null) ? getProviderType().toString() : null;
    }
    
    public String getDisplayTypeName() {
        return (getDisplayType() != null) ? getDisplayType().toString() : null;
    }
    
    public String getSourceName() {
        return sourceName;
    }
    
    public AdProvider getProvider() {
        return provider;
    }
    
    /**
     * Returns -1 when no provider is set, otherwise the provider's own priority.
     */
    public int getPriority() {
        return provider != null ? provider.getPriority() : -1;
    }
}
