/*
 * Chooses and places camera preview sizes so that the preview covers the whole viewfinder. The
 * preview is scaled with its aspect ratio kept, and the overflow is cropped equally on both sides.
 */
package com.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public class CenterCropStrategy extends PreviewScalingStrategy {
    // Higher scores for previews that need little upscaling and overshoot the viewfinder little.
    @Override
    protected float getScore(Size preview, Size viewfinder) {
		if(preview.width <= 0 || preview.height <= 0) return 0;
		Size scaledPreview = preview.scaleCrop(viewfinder);

		float scaleRatio = scaledPreview.width * 1.0f / preview.width;
		if(scaleRatio > 1.0f) {
			scaleRatio = (float)Math.pow(1.0f / scaleRatio, 1.1);
		}
		float cropWidthRatio = scaledPreview.width * 1.0f / viewfinder.width;
		float cropHeightRatio = scaledPreview.height * 1.0f / viewfinder.height;
		float cropRatio = cropWidthRatio + cropHeightRatio;

		// An exact match scores a quarter of scaleRatio, since the two crop ratios sum to 2.
		// Overshoot in either direction lowers the score.
		return scaleRatio * (1.0f / cropRatio / cropRatio);
	}

	@Override
	public Rect scalePreview(Size preview, Size viewfinder) {
		Size scaledPreview = preview.scaleCrop(viewfinder);
		// For example, a 640x480 preview in a 1280x720 viewfinder scales to 1280x960. That gives
		// dy 120 and Rect(0, -120, 1280, 840).
		int dx = (scaledPreview.width - viewfinder.width) / 2;
		int dy = (scaledPreview.height - viewfinder.height) / 2;
		return new Rect(-dx, -dy, scaledPreview.width - dx, scaledPreview.height - dy);
	}
}
