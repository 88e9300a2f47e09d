/*
 * Binds a list of ProgramDetails to rows that show a placeholder, then a remotely loaded image,
 * and a title. getView reuses rows through a ViewHolder kept in each row's tag, and gives each row
 * a MoreLikeThisClickListener bound to that row's program.
 */
package com.allefen.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

import java.util.List;

public class MoreLikeThisAdapter extends BaseAdapter {

    private final List<ProgramDetails> programs;
    final FragmentActivity activity;

    private static final String TAG = MoreLikeThisAdapter.class.getName();

    private int cardStyle;

    public MoreLikeThisAdapter(FragmentActivity activity, List<ProgramDetails> programs,int style) {

        this.activity = activity;
        this.programs = programs;
        this.cardStyle = style;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list shows no rows instead of failing.
        return programs == null ? 0 : programs.size();
    }

    @Override
    public Object getItem(int position) {

        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its ViewHolder in its tag, set when the row was first
        // inflated below.
        final ViewHolder holder = convertView == null ? new ViewHolder() : (ViewHolder) convertView.getTag();

        if (convertView == null) {
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutResources.show_card_more_like_this_item, null, false);
            holder.imageView = (ImageView) convertView.findViewById(ViewIds.show_image);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.show_title);
            convertView.setTag(holder);
        }

        ProgramDetails program = programs.get(position);

        try {
            final String url =  program.getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
            int backgroundId = DeviceUtils.getPlaceholderResource(program);
            // The placeholder is set before the load, so a reused row stops showing the previous
            // program's image at once.
            holder.imageView.setImageResource(backgroundId);
            if (!TextUtils.isEmpty(url)) {
                // Picasso skips its memory cache for these images and scales them to fit the view;
                // an empty url leaves only the placeholder.
                ImageLoader.getPicasso(activity).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).fit().placeholder(backgroundId).into(holder.imageView);
            }

            holder.titleView.setText(program.getTitle());
            
        } catch (Exception e) {
            // Any exception above is logged, and the row is still returned with its click
            // listener.
            Logger2.error(TAG, TAG, e);
        }

        convertView.setOnClickListener(new MoreLikeThisClickListener(this, program));

        return convertView;
    }
}
