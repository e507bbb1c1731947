package com.journeyapps.barcodescanner.q;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.n;

public class g_2 extends l {
    // Higher scores for previews that need little upscaling and overshoot the viewfinder little.
    @Override
    protected float a(n preview, n viewfinder) {
		// Only the preview size is guarded. A zero viewfinder side gives float Infinity below and
		// a score of 0, not an exception.
		if(preview.b <= 0 || preview.c <= 0) return 0;
		n scaledPreview = preview.b(viewfinder);

		float scaleRatio = scaledPreview.b * 1.0f / preview.b;
		// Upscaling is scored as (1/ratio)^1.1, so it ranks a little below downscaling by the same
		// factor. For example, ×2 gives 0.5^1.1 ≈ 0.467, while ×0.5 stays 0.5.
		if(scaleRatio > 1.0f) {
			scaleRatio = (float)Math.pow(1.0f / scaleRatio, 1.1);
		}
		float cropWidthRatio = scaledPreview.b * 1.0f / viewfinder.b;
		float cropHeightRatio = scaledPreview.c * 1.0f / viewfinder.c;
		float cropRatio = cropWidthRatio + cropHeightRatio;

		// When the scaled size equals the viewfinder, cropRatio is 2, so the score is
		// scaleRatio/4.
		float score = scaleRatio * (1.0f / cropRatio / cropRatio);
		return score;
	}

	@Override
	public Rect b(n preview, n viewfinder) {
		n scaledPreview = preview.b(viewfinder);
		String debug = "Preview: " + preview + "; Scaled: " + scaledPreview + "; Want: " + viewfinder;
		// Integer division truncates an odd overshoot toward zero. For example, scaled width 1000
		// and viewfinder 800 give dx 100 and a rect from -100 to 900, which centres the
		// viewfinder.
		int dx = (scaledPreview.b - viewfinder.b) / 2;
		int dy = (scaledPreview.c - viewfinder.c) / 2;
		Rect rect = new Rect(-dx, -dy, scaledPreview.b - dx, scaledPreview.c - dy);
		return rect;
	}
}
