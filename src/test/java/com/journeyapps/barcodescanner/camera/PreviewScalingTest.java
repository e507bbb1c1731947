/*
 * Checks FitCenterStrategy and CenterCropStrategy on an 800x600 viewfinder. Among the 320x240,
 * 1920x1080 and 1024x768 previews, both pick 1024x768, whose 4:3 shape matches the viewfinder.
 */
package com.journeyapps.barcodescanner.camera;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewScalingTest {

    private final Size viewfinder = new Size(800, 600);

    private List<Size> previews() {
        return new ArrayList<Size>(Arrays.asList(new Size(320, 240), new Size(1920, 1080), new Size(1024, 768)));
    }

    @Test
    public void fitCenterPrefersTheSameAspectWithLittleScaling() {
        assertEquals("1024x768", new FitCenterStrategy().getBestPreviewSize(previews(), viewfinder).toString());
        // A wider preview fits the width and leaves bands above and below.
        assertEquals(new Rect(0, 75, 800, 525), new FitCenterStrategy().scalePreview(new Size(1920, 1080), viewfinder));
    }

    @Test
    public void centerCropPrefersTheSameAspectAndCropsTheOverflow() {
        assertEquals("1024x768", new CenterCropStrategy().getBestPreviewSize(previews(), viewfinder).toString());
        // A wider preview covers the height and overflows left and right equally.
        assertEquals(new Rect(-133, 0, 933, 600), new CenterCropStrategy().scalePreview(new Size(1920, 1080), viewfinder));
    }

    @Test
    public void aNullViewfinderKeepsTheListOrder() {
        // Without a viewfinder, the first listed size is returned.
        assertEquals("320x240", new FitCenterStrategy().getBestPreviewSize(previews(), null).toString());
    }
}
