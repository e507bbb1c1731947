/*
 * Backs the front-page promotion slideshow in a ViewPager. Each page shows a promotion's image
 * loaded by Picasso and reports a tap to the FrontpageListener with that promotion. The
 * constructor copies the list and appends the first promotion again, so n promotions make n+1
 * pages and the last page repeats and selects the first. The page view is the pager's key object
 * for isViewFromObject and destroyItem.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.fragments.FrontpageFragment.FrontpageListener;
import com.renravio.commons.dto.PromocionEntidadDTO;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lib.common.util.StringUtils;

public class PromoSlideshowAdapter extends PagerAdapter {

    private WeakReference<Context> contextRef;
    private ArrayList<PromocionEntidadDTO> promotions;
    private FrontpageListener listener;
    private int placeholderResId = 0;

    /**
     * Creates an adapter with the given images
     */
    public PromoSlideshowAdapter(Context context, List<PromocionEntidadDTO> promotions, FrontpageListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.promotions = new ArrayList<>(promotions);
        // This reads element 0 of the given list, so at least one promotion is required, and
        // getCount then returns the input size plus one.
        this.promotions.add(promotions.get(0));
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (promotions == null) ? 0 : promotions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(contextRef.get());
        View view = inflater.inflate(R.layout.item_home_offer_gallery, collection, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_gallery_imageView);

        // A promotion with an empty image string gets no load, so its ImageView keeps the layout's
        // look, but the page is still clickable.
        if (!StringUtils.isEmpty(promotions.get(position).getImagen())) {
            RequestCreator picasso;
            if (placeholderResId != 0) {
                picasso = Picasso.with(contextRef.get()).load(promotions.get(position).getImagen()).placeholder(placeholderResId);
            } else {
                picasso = Picasso.with(contextRef.get()).load(promotions.get(position).getImagen());
            }

            picasso.into(imageView);

        }

        // The click reads promotions at this page's position, so the appended last page reports
        // the first promotion.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPromotionSelected(promotions.get(position));
                }
            }
        });

        collection.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object object) {
        // The object is the view that instantiateItem returned, removed here so the pager can drop
        // pages that are off screen.
        collection.removeView((View) object);
    }
}
