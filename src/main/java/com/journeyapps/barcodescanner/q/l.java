package com.journeyapps.barcodescanner.q;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.n;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class l {
    /**
     * Returns a larger number for a better preview size.
     */
    protected abstract float a(n preview, n viewfinder);

    // Sorts the list in place, best score first.
    public List<n> a(List<n> list, final n viewfinderSize) {
		if(viewfinderSize == null) {
			return list;
		}
		Collections.sort(list, new Comparator<n>() {
			@Override
			public int compare(n a, n b) {
				// Scores are recomputed on every comparison, not cached.
				float aScore = l.this.a(a, viewfinderSize);
				float bScore = l.this.a(b, viewfinderSize);
				
				// The operands are reversed to sort in descending order.
				return Float.compare(bScore, aScore);
			}
		});
		return list;
	}

	public abstract Rect b(n preview, n viewfinder);

	public n b(List<n> list, n viewfinderSize) {
		// This reorders the caller's list. With a null viewfinder, the original order is kept.
		a(list, viewfinderSize);
		String debug = "Viewfinder size: "+viewfinderSize;
		debug = "Preview in order of preference: "+list;
		// An empty list throws IndexOutOfBoundsException.
		return list.get(0);
	}
}
