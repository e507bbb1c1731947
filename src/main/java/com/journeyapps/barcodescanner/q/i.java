package com.journeyapps.barcodescanner.q;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.n;

public class i extends l {
    // Higher scores for previews that need little upscaling and leave little of the viewfinder to crop.
    @Override
    protected float a(n preview, n viewfinder) {
		if(preview.b <= 0 || preview.c <= 0) return 0;
		n scaledPreview = preview.c(viewfinder);

		float scaleRatio = scaledPreview.b * 1.0f / preview.b;
		if(scaleRatio > 1.0f) {
			scaleRatio = (float)Math.pow(1.0f / scaleRatio, 1.1);
		}
		float cropWidthRatio = viewfinder.b * 1.0f / scaledPreview.b;
		float cropHeightRatio = viewfinder.c * 1.0f / scaledPreview.c;
		// This is the product of the viewfinder/scaled ratios on each axis. The score divides by
		// its cube.
		float cropRatio = cropWidthRatio * cropHeightRatio;

		// For example, a 1000x750 scaled preview with an 800x600 viewfinder gives cropRatio 0.64
		// and a factor of 1/0.262 ≈ 3.8. An exact fit gives factor 1.
		float score = scaleRatio * (1.0f / cropRatio / cropRatio / cropRatio);
		return score;
	}

	@Override
	public Rect b(n preview, n viewfinder) {
		n scaledPreview = preview.c(viewfinder);
		String debug = "Preview: " + preview + "; Scaled: " + scaledPreview + "; Want: " + viewfinder;
		// A negative dx or dy here means the scaled preview is smaller than the viewfinder, and
		// the rect sits inside it.
		int dx = (scaledPreview.b - viewfinder.b) / 2;
		int dy = (scaledPreview.c - viewfinder.c) / 2;
		Rect rect = new Rect(-dx, -dy, scaledPreview.b - dx, scaledPreview.c - dy);
		return rect;
	}
}
