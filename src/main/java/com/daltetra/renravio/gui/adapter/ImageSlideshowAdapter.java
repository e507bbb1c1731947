/*
 * Backs a ViewPager slideshow of remote images. The constructor builds a URL list with spaces
 * encoded as %20 and appends a copy of the first URL, so n given URLs make n+1 pages and the last
 * page repeats the first image. Each page is inflated from item_slideshow_gallery and filled by
 * Picasso. The page view itself serves as the pager's key object, which isViewFromObject and
 * destroyItem rely on.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.daltetra.renravio.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lib.common.util.StringUtils;

public class ImageSlideshowAdapter extends PagerAdapter {

    private WeakReference<Context> contextRef;
    private ArrayList<String> imageUrls;
    private int placeholderResId = 0;

    /**
     * Creates an adapter with the given images
     */
    public ImageSlideshowAdapter(Context context, List<String> imageUrls) {
        this.contextRef = new WeakReference<>(context);
        this.imageUrls = new ArrayList<>();
        // Only spaces are encoded, so "a b.jpg" becomes "a%20b.jpg" and every other character
        // passes through unchanged.
        for(String imageUrl : imageUrls){
            this.imageUrls.add(imageUrl.replace(" ", "%20"));
        }
        // This reads index 0 of the given list, so at least one URL is required, and the appended
        // copy makes getCount one more than the input size.
        this.imageUrls.add(imageUrls.get(0).replace(" ", "%20"));
    }

    @Override
    public int getCount() {
        return (imageUrls == null) ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys match by identity because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(contextRef.get());
        View view = inflater.inflate(R.layout.item_slideshow_gallery, collection, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_gallery_imageView);

        // An empty URL skips loading and leaves the ImageView as the layout inflates it.
        if (!StringUtils.isEmpty(this.imageUrls.get(position))) {
            RequestCreator picasso;
            // The placeholder is applied only when placeholderResId is nonzero.
            if (placeholderResId != 0) {
                picasso = Picasso.with(contextRef.get()).load(this.imageUrls.get(position)).placeholder(placeholderResId);
            } else {
                picasso = Picasso.with(contextRef.get()).load(this.imageUrls.get(position));
            }

            picasso.into(imageView);

        }

        collection.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object object) {
        collection.removeView((View) object);
    }
}
