/*
 * Hosts a CustomVideoView in a fragment and drives it from the fragment lifecycle. A factory
 * method stores a URL or Uri and an optional auto-play flag in the arguments, and onCreate reads
 * them back. onCreateView inflates the binding and attaches a receiver group and the event
 * handler. onResume starts playback through playUrl or playUri, guarded by started and autoPlay;
 * onPause pauses or stops, and onDestroy stops playback. The event handler turns player assist
 * events into a stop, orientation requests or finishing the activity, using isLandscape, which
 * onConfigurationChanged keeps current and copies into the receiver group.
 */
package com.melritec.manying.widget.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melritec.manying.binding.FragmentVideoBinding;
import com.melritec.manying.shareopen.library.video.CoverFactory;
import com.melritec.manying.shareopen.library.video.CustomVideoView;
import com.melritec.manying.shareopen.library.video.VideoUtils;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class VideoFragment extends Fragment {

    /**
     * Kept only when the fragment has no arguments; onCreate overwrites it with the argument
     * value, which is null for the Uri factories.
     */
    private String videoUrl = "https://mov.bn.netease.com/open-movie/nos/mp4/2017/05/31/SCKR8V6E9_hd.mp4";
    private Uri videoUri;
    private static final String KEY_VIDEO_URL = "video_url";
    private static final String KEY_VIDEO_URI = "video_url_uri";
    private static final String KEY_AUTO_PLAY = "auto_play";
    private FragmentVideoBinding binding;
    /**
     * Stays true once playback starts, so the calls from every onResume start playback only once
     * per view.
     */
    private boolean started = false;
    private boolean autoPlay = true;

    private ReceiverGroup receiverGroup;

    /**
     * Set only by onConfigurationChanged, so it starts false whatever the actual orientation is.
     */
    public boolean isLandscape;
    private void setupPlayer() {
        binding.videoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        receiverGroup = CoverFactory.getInstance().createReceiverGroup(getActivity());
        // The value is written before the group is attached to the video view.
        receiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        binding.videoView.setReceiverGroup(receiverGroup);
        binding.videoView.setEventHandler(eventListener);
    }

    private boolean flag;

    private OnVideoViewEventHandler eventListener = new OnVideoViewEventHandler() {
        @Override
        public void requestRetry(BaseVideoView videoView, Bundle extra) {
            // Retries go to the default handler only while VideoUtils reports the activity as
            // available; otherwise the request is dropped.
            if (VideoUtils.isActivityAvailable(getActivity())){
                super.requestRetry(videoView, extra);
            }
        }

        @Override
        public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
            // The default handling runs first for every code; the cases below only add behavior on
            // top of it.
            super.onAssistHandle(videoView, eventCode, bundle);
            switch (eventCode) {
                case -111:
                    binding.videoView.stop();
                    break;
                case -100:
                    // Code -100 returns to portrait from landscape and otherwise finishes the host
                    // activity.
                    if (isLandscape){
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }else {
                        getActivity().finish();
                    }
                    break;
                case -104:
                    // Code -104 requests the orientation opposite to the one recorded in
                    // isLandscape.
                    getActivity().setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -66001:
                    flag = true;
                    break;
            }
        }
    };

    /**
     * No auto-play argument is stored, so onCreate falls back to true.
     */
    public static VideoFragment newInstance(Uri videoUri) {
        VideoFragment f = new VideoFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_VIDEO_URI, videoUri);
        f.setArguments(args);

        return f;
    }

    public static VideoFragment newInstance(Uri videoUri, boolean autoPlay) {
        VideoFragment f = new VideoFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_VIDEO_URI, videoUri);
        args.putBoolean(KEY_AUTO_PLAY, autoPlay);
        f.setArguments(args);

        return f;
    }

    /**
     * Only the URL is stored; videoUri stays null and onResume plays this URL.
     */
    public static VideoFragment newInstance(String videoUrl) {
        VideoFragment f = new VideoFragment();

        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_URL, videoUrl);
        f.setArguments(args);

        return f;
    }

    private void startPlayback(DataSource dataSource) {
        binding.videoView.setDataSource(dataSource);
        binding.videoView.start();
        started = true;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Valid only after onCreateView; before that binding is null and this throws.
     */
    public CustomVideoView getVideoView() {
        return binding.videoView;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        // receiverGroup is created in onCreateView, so this assumes the view exists when the
        // configuration changes.
        receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With arguments present, every key is read even if it is absent; getString and
            // getParcelable give null, so only the stored source remains.
            videoUrl = getArguments().getString(KEY_VIDEO_URL);
            videoUri = getArguments().getParcelable(KEY_VIDEO_URI);
            // Defaults to true when the key was not stored.
            autoPlay = getArguments().getBoolean(KEY_AUTO_PLAY, true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVideoBinding.inflate(inflater, container, false);
        // A fresh view starts unplayed, so the next onResume can start playback again.
        started = false;
        setupPlayer();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // binding is null if no view was ever created, so both checks guard stopPlayback.
        if (binding != null) {
            BaseVideoView videoView = binding.videoView;
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finished video is left as it is.
        if (binding.videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        // Media in a playback state is paused so it can continue; anything else is stopped.
        if (binding.videoView.isInPlaybackState()) {
            binding.videoView.pause();
        } else {
            binding.videoView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming does not restart a finished video.
        if (binding.videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        if (binding.videoView.isInPlaybackState()) {
            if (!flag) {
            }
        }else {
            // Outside a playback state, the player is restarted from position 0.
            binding.videoView.rePlay(0);
        }
        // A non-empty URL wins over the Uri; e.g. from newInstance(String) the URL is played, and
        // from newInstance(Uri) the URL is null so the Uri is used.
        if (!TextUtils.isEmpty(videoUrl)) {
            playUrl(videoUrl);
        } else if (videoUri != null) {
            playUri(videoUri);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void playUri(Uri uri) {
        // Starts only once per view and only with auto-play on; with autoPlay false this method
        // and playUrl do nothing.
        if (!started && autoPlay) {
            DataSource dataSource = new DataSource();
            dataSource.setUri(uri);
            startPlayback(dataSource);
        }
    }

    public void playUrl(String videoUrl) {
        if (!started && autoPlay) {
            startPlayback(new DataSource(videoUrl));
        }
    }
}
