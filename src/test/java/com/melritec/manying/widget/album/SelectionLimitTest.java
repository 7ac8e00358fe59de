/*
 * Checks SelectedPhotos, a static selection, against the static limit AlbumConfig.maxCount.
 * addSelected returns 0 when it takes a photo and -1 when the limit refuses it, and
 * getSelectedCount reports how many are held.
 */
package com.melritec.manying.widget.album;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melritec.manying.widget.album.config.AlbumConfig;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.album.entity.SelectedPhotos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The album's selection keeps to AlbumConfig.maxCount; -1 means no limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionLimitTest {

    @After
    public void tearDown() {
        // Both values are static and outlive a test, so they are reset to an empty selection and a
        // limit of 1 for whatever runs next.
        SelectedPhotos.clearSelected();
        AlbumConfig.maxCount = 1;
    }

    @Test
    public void selectionStopsAtTheLimit() {
        // Cleared at the start too, since earlier tests in the run may have left photos selected.
        SelectedPhotos.clearSelected();
        AlbumConfig.maxCount = 2;
        assertEquals(0, SelectedPhotos.addSelected(new PhotoData()));
        assertEquals(0, SelectedPhotos.addSelected(new PhotoData()));
        // With maxCount 2 the third add is refused with -1, so the count stays at 2.
        assertEquals(-1, SelectedPhotos.addSelected(new PhotoData()));
        assertEquals(2, SelectedPhotos.getSelectedCount());

        // Removing one photo frees a slot, so the next add is taken and the count is back at 2.
        SelectedPhotos.removeAt(0);
        assertEquals(0, SelectedPhotos.addSelected(new PhotoData()));
        assertEquals(2, SelectedPhotos.getSelectedCount());
    }

    @Test
    public void noLimitWhenMaxCountIsMinusOne() {
        SelectedPhotos.clearSelected();
        // With -1, all 20 adds below are taken.
        AlbumConfig.maxCount = -1;
        for (int i = 0; i < 20; i++) {
            assertEquals(0, SelectedPhotos.addSelected(new PhotoData()));
        }
        assertEquals(20, SelectedPhotos.getSelectedCount());
    }
}
