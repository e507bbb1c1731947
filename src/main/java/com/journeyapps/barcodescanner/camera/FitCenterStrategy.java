/*
 * Chooses and places camera preview sizes so that the whole preview fits inside the viewfinder.
 * The preview is scaled with its aspect ratio kept and centred, leaving empty bands where the
 * ratios differ.
 */
package com.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public class FitCenterStrategy extends PreviewScalingStrategy {
    // Higher scores for previews that need little upscaling and leave little of the viewfinder to crop.
    @Override
    protected float getScore(Size preview, Size viewfinder) {
		if(preview.width <= 0 || preview.height <= 0) return 0;
		Size scaledPreview = preview.scaleFit(viewfinder);

		float scaleRatio = scaledPreview.width * 1.0f / preview.width;
		if(scaleRatio > 1.0f) {
			scaleRatio = (float)Math.pow(1.0f / scaleRatio, 1.1);
		}
		float cropWidthRatio = viewfinder.width * 1.0f / scaledPreview.width;
		float cropHeightRatio = viewfinder.height * 1.0f / scaledPreview.height;
		// cropRatio is the viewfinder's area over the scaled preview's area, so empty viewfinder
		// space lowers the score.
		float cropRatio = cropWidthRatio * cropHeightRatio;

		return scaleRatio * (1.0f / cropRatio / cropRatio / cropRatio);
	}

	@Override
	public Rect scalePreview(Size preview, Size viewfinder) {
		Size scaledPreview = preview.scaleFit(viewfinder);
		// For example, a 640x480 preview in a 1280x720 viewfinder fits to 960x720. That gives dx
		// -160 and Rect(160, 0, 1120, 720).
		int dx = (scaledPreview.width - viewfinder.width) / 2;
		int dy = (scaledPreview.height - viewfinder.height) / 2;
		return new Rect(-dx, -dy, scaledPreview.width - dx, scaledPreview.height - dy);
	}
}
