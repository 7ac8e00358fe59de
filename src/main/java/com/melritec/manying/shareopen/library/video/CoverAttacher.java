package com.melritec.manying.shareopen.library.video;

import android.view.ViewGroup;

/**
 * Callback given a ViewGroup and a render id string; implementations decide what to attach into
 * that group.
 */
public interface CoverAttacher {
    void attach(ViewGroup viewGroup, String renderId);
}
