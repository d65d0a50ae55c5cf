/*
 * Builds each carousel page in code: onCreateViewHolder makes a vertical, centred LinearLayout
 * holding a medal ImageView above a TextView, and onBindViewHolder sets the text from the key at
 * that position through featureName and shows or hides the image. The showImage flag is state
 * shared by every page. disableImage turns it off and rebinds all pages, so pages already shown
 * and pages bound later both lose the picture. The page count is the length of keys.
 */
package com.drabetia.dictionary.french;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/** The premium features carousel: one page per feature key, a picture above its name. */
public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.PageHolder> {
    private Activity activity;
    private final String[] keys;
    private final float height;
    /**
     * Starts true, and nothing in this class sets it back to true once disableImage has turned it
     * off.
     */
    private boolean showImage = true;

    public ViewPagerAdapter(Activity activity, String[] keys, ViewPager2 pager, int width, float height) {
        this.activity = activity;
        this.keys = keys;
        this.height = height;
    }

    /** Pages show the feature names only (little room). */
    public void disableImage() {
        showImage = false;
        // Rebinding is what hides images on pages already bound; without it only pages bound later
        // would drop the picture.
        notifyDataSetChanged();
    }

    public void clear() {
        // Drops the Activity reference held since construction.
        activity = null;
    }

    /**
     * Maps a feature key to its name string resource, and any unlisted key, such as "export",
     * falls to more_features. A null key throws NullPointerException from the string switch.
     */
    static int featureName(String key) {
        switch (key) {
            case "ads": return R.string.no_ads;
            case "translator": return R.string.word_translate;
            case "group": return R.string.bookmarks_groups;
            case "bookmark": return R.string.bookmarks_per_groups;
            case "note": return R.string.word_notes;
            case "image": return R.string.image_translate;
            case "search": return R.string.search_preview_def;
            case "cloud": return R.string.restore_bookmarks;
            default: return R.string.more_features;
        }
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout page = new LinearLayout(parent.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(parent.getContext());
        image.setImageResource(R.drawable.premium_medal);
        // The image is a square half the given height, truncated to int: a height of 400.5 gives a
        // side of 200. A height of 0 or less, or one below 2 such as 1.5 (side 0), leaves the
        // image at WRAP_CONTENT.
        int side = (int) (height > 0 ? height * 0.5f : 0);
        page.addView(image, new LinearLayout.LayoutParams(side > 0 ? side : ViewGroup.LayoutParams.WRAP_CONTENT, side > 0 ? side : ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(20);
        text.setTextColor(SharedClass.getThemeColor(parent.getContext(), R.attr.word_color));
        page.addView(text);
        return new PageHolder(page, image, text);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // Holders are recycled across positions, so both the text and the visibility are set again
        // on every bind, which keeps a reused page in line with the current flag.
        holder.text.setText(featureName(keys[position]));
        holder.image.setVisibility(showImage ? ImageView.VISIBLE : ImageView.GONE);
    }

    @Override
    public int getItemCount() {
        return keys.length;
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;

        PageHolder(LinearLayout page, ImageView image, TextView text) {
            super(page);
            this.image = image;
            this.text = text;
        }
    }
}
