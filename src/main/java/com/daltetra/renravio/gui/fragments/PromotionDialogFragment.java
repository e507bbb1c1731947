package com.daltetra.renravio.gui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.PromocionEntidadDTO;
import com.squareup.picasso.Picasso;

import lib.common.util.StringUtils;

/**
 * Untitled, non-cancelable dialog showing a promotion's name, HTML content and image, with a
 * reserve button.
 */
public class PromotionDialogFragment extends DialogFragment {
    private ImageView imageView;

    private PromotionDialogListener listener;

    private PromocionEntidadDTO promotion;

    public static PromotionDialogFragment newInstance(PromocionEntidadDTO promotion){
        PromotionDialogFragment dialog = new PromotionDialogFragment();

        // Held only in a field. A system-recreated instance has no promotion, so the content block
        // is skipped.
        dialog.promotion = promotion;

        return dialog;
    }

    public void setListener(PromotionDialogListener listener){
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Must be requested before the dialog gets its content view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Back key and outside touches do not close the dialog.
        dialog.setCancelable(false);

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_details, container, false);

        if (promotion != null) {
            ((TextView) view.findViewById(R.id.promotion_nameTV)).setText(promotion.getNombre());
            ((TextView) view.findViewById(R.id.promotion_detailsTV)).setText(Html.fromHtml(promotion.getContenido()));

            imageView = (ImageView) view.findViewById(R.id.promotion_imageIV);

            view.findViewById(R.id.promotion_reserveBTN).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the reserve tap does nothing, not even dismiss.
                    if(listener != null){
                        dismiss();
                        listener.onReserveClick(promotion);
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listener != null){
            listener.onDismissed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads the image once the view exists. Any loading exception is swallowed, so the dialog
        // still shows without the image.
        try {
            if (promotion != null && !StringUtils.isEmpty(promotion.getImagen()) && imageView != null) {
                Picasso.with(getActivity()).load(promotion.getImagenDetalle())
                        .into(imageView);
            }
        } catch (Exception e) {
            // Image loading failures are ignored
        }
    }

    /**
     * Callbacks for navigation from the fragment
     */
    public interface PromotionDialogListener {
        void onReserveClick(PromocionEntidadDTO promotion);

        void onDismissed();
    }
}
