package com.allefen.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.allefen.navigation.BaseFragment2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Simple pager adapter used to configure component layouts with multiple pages in
 * a view pager
 *
 */
public class ShowPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = ShowPagerAdapter.class.getName();
    private final FragmentManager fragmentManager;
    private final Context context;
    /**
     * Weak references so this cache never keeps a fragment alive on its own. Keyed by page index
     * and filled by getItem and restoreState.
     */
    private final SparseArray<WeakReference<BaseFragment2>> fragmentCache = new SparseArray<>();
    /**
     * A private copy of the caller's list. Later changes to that list reach the pager only through
     * setBundles.
     */
    private final List<Bundle> bundles = new ArrayList<Bundle>();
    
    public ShowPagerAdapter(FragmentManager fm, Context context, List<Bundle> bundles) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        // A null list gives an adapter with zero pages.
        if (bundles != null) {
            this.bundles.addAll(bundles);
        }
        
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }
    
    @Override
    public int getCount() {
        return bundles.size();
    }
    
    /**
     * Specifies all page bundles required to construct this adapter and
     * notifies the pager of the change.
     * 
     * @param bundles The bundles for all pages
     */
    public void setBundles(List<Bundle> bundles) {
        // Needs a non-null list. Every old page is cleared before the new ones are added.
        this.bundles.clear();
        this.bundles.addAll(bundles);
        notifyDataSetChanged();
    }
    
    /**
     * Fetches the fragment for the page at the specified index. Returns {@code null} if 
     * the specified fragment isn't in the cache or if no fragment is associated
     * with the index
     * 
     * @param pageIndex The index of the target page
     * 
     * @return The fragment associated with the specified index. Can be null if
     * the page has not been accessed, the fragment has been reclaimed by the 
     * garbage collector or if no fragment is associated with the specified index
     */
    public BaseFragment2 getCachedFragment(int pageIndex) {
        WeakReference<BaseFragment2> cached = fragmentCache.get(pageIndex);
        return (cached == null ? null : cached.get());
    }
    
    @Override
    public Fragment getItem(int position) {

        Bundle bundle = bundles.get(position);
            
        // Each bundle must name a BaseFragment2 subclass under "fragment". The bundle itself
        // becomes that fragment's arguments.
        BaseFragment2 f = (BaseFragment2) Fragment.instantiate(context, bundle.getString("fragment"), bundle);
        // Channel guide pages also get their tab info. The last argument is the 1-based page
        // number, so page 0 passes 1.
        if(bundle.getString("fragment")!=null && bundle.getString("fragment").equals(ChannelGuideFragment.class.getName())){
            ((ChannelGuideFragment)f).setGuideParams(127, bundle.getString("id"), bundle.getString("title"), position+1);
        }
        // Keeps only the newest instance for this position and replaces any earlier entry.
        this.fragmentCache.put(position, new WeakReference<>(f));
        return f;
    }
    
    /**
     * Fetches the title of the tab at the specified index
     * 
     * @param position The index of the target tab
     * 
     * @return The String for the specified title or null if the position
     * equals the page count
     */
    public String getTitle(int position) {
        
        String title = null;
        // Only position == getCount() yields null. Any other out-of-range position throws from
        // List.get.
        if (position != bundles.size()) {
            Bundle b = bundles.get(position);
            title = b.getString("title");
        }
        
        return title;
    }
    
    /**
     * Fetches the subtitle of the tab at the specific index
     * 
     * @param position The position of the tab whose sub title is being looked up
     * 
     * @return The String for the specified subtitle or null if the position
     * equals the page count
     */
    public String getSubtitle(int position) {
        
        String subtitle = null;
        if (position != bundles.size()) {
            Bundle b = bundles.get(position);
            subtitle = b.getString("subtitle");
        }

        return subtitle;
    }
    
    /**
     * Fetches the id of the tab at the specified index
     * 
     * @param position The index of the target tab
     * 
     * @return The id for the tab at the specified index, or null if there is no such tab
     */
    public String getPageId(int position) {
        
        String id = null;
        // Any position at or past the end yields null, but a negative position still throws.
        if(bundles.size()>0 && bundles.size()>position){

            Bundle b = bundles.get(position);
            id = b.getString("id");
            
        }
        return id;
    }
    
    @Override
    public void restoreState(Parcelable state, ClassLoader cl) {
        // With a null state or class loader nothing is restored, not even the superclass state.
        if ((state != null) && (cl != null)) {
            super.restoreState(state, cl);
            // Rebuilt after super has restored the fragments, so the cache points at the restored
            // instances.
            fragmentCache.clear();
            Bundle bundle = (Bundle) state;
            // Set before reading keys so that app classes inside the bundle can be unparcelled.
            bundle.setClassLoader(cl);
            Iterator<String> keys = bundle.keySet().iterator();

            // Saved fragments are stored under "f" followed by the page index
            while (keys.hasNext()) {
                String key = keys.next();

                // Keys not starting with "f" are skipped. Keys that do must end in a page index,
                // e.g. "f2" for page 2.
                if (key.startsWith("f")) {
                    int i = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        this.fragmentCache.put(i, new WeakReference<>((BaseFragment2) f));
                    }
                }
            }
        }
    }
    
}
