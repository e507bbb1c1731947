/*
 * Subclasses score each camera preview size against the viewfinder and map the chosen size to a
 * drawing rectangle. This class ranks the sizes by those scores.
 */
package com.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PreviewScalingStrategy {
    protected abstract float getScore(Size preview, Size viewfinder);

    // Sorts the list in place, best score first.
    public List<Size> getBestPreviewOrder(List<Size> list, final Size viewfinderSize) {
		if(viewfinderSize == null) {
			return list;
		}
		Collections.sort(list, new Comparator<Size>() {
			@Override
			public int compare(Size a, Size b) {
				float aScore = PreviewScalingStrategy.this.getScore(a, viewfinderSize);
				float bScore = PreviewScalingStrategy.this.getScore(b, viewfinderSize);
				
				return Float.compare(bScore, aScore);
			}
		});
		return list;
	}

	public abstract Rect scalePreview(Size preview, Size viewfinder);

	public Size getBestPreviewSize(List<Size> list, Size viewfinderSize) {
		getBestPreviewOrder(list, viewfinderSize);
		// The list must not be empty. With a null viewfinder the list is not sorted, so the first
		// size as given is returned.
		return list.get(0);
	}
}
