/*
 * Maps a dialog style code to a new content object for BuilderDialog; DialogBuilder.build always
 * asks for PLAIN. The Style annotation lets lint flag an int passed here that is not one of the
 * three constants.
 */
package com.melritec.manying.widget.dialog;

import androidx.annotation.IntDef;

import com.melritec.manying.widget.dialog.content.DialogContent;
import com.melritec.manying.widget.dialog.content.PlainContent;
import com.melritec.manying.widget.dialog.content.RatingContent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Makes the content that fills a {@link BuilderDialog} for one of the styles.
 */
public final class ContentFactory {
    /** Title, text, list and two buttons. */
    public static final int PLAIN = 0;
    /** Header image, close icon and one button. */
    public static final int IMAGE_BUTTON = 1;
    /** Header image, text, two buttons and a five-star rating. */
    public static final int RATING = 2;

    /** The content styles a dialog can take. */
    @IntDef({PLAIN, IMAGE_BUTTON, RATING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    /**
     * Only static members, so no instance is ever made.
     */
    private ContentFactory() {
    }

    /** A new content for the style; unknown styles get the plain one. */
    public static DialogContent create(@Style int style) {
        // Each call returns a new object, so dialogs never share a content. Any code other than
        // IMAGE_BUTTON or RATING, e.g. 7, falls to the plain content.
        switch (style) {
            case IMAGE_BUTTON:
                return new ImageButtonContent();
            case RATING:
                return new RatingContent();
            default:
                return new PlainContent();
        }
    }
}
