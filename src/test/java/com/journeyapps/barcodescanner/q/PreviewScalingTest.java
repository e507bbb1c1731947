package com.journeyapps.barcodescanner.q;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewScalingTest {

    private final n viewfinder = new n(800, 600);

    private List<n> previews() {
        return new ArrayList<n>(Arrays.asList(new n(320, 240), new n(1920, 1080), new n(1024, 768)));
    }

    @Test
    public void fitCenterPrefersTheSameAspectWithLittleScaling() {
        assertEquals("1024x768", new i().b(previews(), viewfinder).toString());
        // A wider preview fits the width and leaves bands above and below.
        assertEquals(new Rect(0, 75, 800, 525), new i().b(new n(1920, 1080), viewfinder));
    }

    @Test
    public void centerCropPrefersTheSameAspectAndCropsTheOverflow() {
        assertEquals("1024x768", new g_2().b(previews(), viewfinder).toString());
        // A wider preview covers the height and overflows left and right equally.
        assertEquals(new Rect(-133, 0, 933, 600), new g_2().b(new n(1920, 1080), viewfinder));
    }

    @Test
    public void aNullViewfinderKeepsTheListOrder() {
        assertEquals("320x240", new i().b(previews(), null).toString());
    }
}
