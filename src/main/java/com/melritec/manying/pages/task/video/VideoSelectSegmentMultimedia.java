/*
 * Lets the user pick a time range of a video with a range seek bar, loops preview playback over
 * that range, prices it in seconds against the account balance, and on confirm produces a trimmed
 * file and a JPEG thumbnail for a listener. Callers run init(binding, activity, photo) first, then
 * onInit to wire the button, the frame strip, the seek bar and background frame extraction, and
 * initPlayer to add the player fragment. Seek bar moves update startMillis and segmentDuration,
 * refresh the price, and re-seek the player. A Handler message then brings playback back to the
 * start after each segment length. On confirm the length limit and balance are checked, the range
 * is trimmed with Mp4Composer, falling back to VideoHandle, and the size is checked before the
 * listener gets the result.
 */
package com.melritec.manying.pages.task.video;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.taurus.playerbase.player.IPlayer;
import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.ActivitySegmentSelectBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.config.SwitchConfigManager;
import com.melritec.manying.manager.config.VideoUploadConfigData;
import com.melritec.manying.pages.task.video.frame.VideoFrameExtractor;
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.melritec.manying.shareopen.library.utils.BitmapUtils;
import com.melritec.manying.shareopen.library.utils.FileUtils;
import com.melritec.manying.shareopen.library.utils.MathUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.video.CustomVideoView;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.dialog.BuilderDialog;
import com.melritec.manying.widget.video.VideoFragment;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;

import org.androidannotations.api.UiThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class VideoSelectSegmentMultimedia extends BaseVideoTask {
    private static final String LOG_TAG = "VideoSelectSegment";
    private static int MSG_SEEK = 0x01;
    /**
     * Added to every seek bar value. It is not reassigned in this class, so the progress values
     * equal the raw range values.
     */
    private long progressOffset = 0;
    private long leftProgress;
    private long rightProgress;
    private boolean dragging;
    private long displayLeft = 0;
    private RecyclerView thumbnailList;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * The handler holds this task only weakly, so a pending delayed seek message does not keep it
     * reachable.
     */
    private final PlaybackHandler handler = new PlaybackHandler(this);
    private VideoFragment videoFragment;
    private int videoSeconds;
    private RangeSeekBarView seekBar;
    protected ActivitySegmentSelectBinding binding;
    private BuilderDialog loadingDialog;
    /**
     * Start of the chosen range in milliseconds, used by both trimmers and by every loop seek.
     */
    private long startMillis = 0;
    /**
     * Length of the chosen range in milliseconds. It drives pricing, the trim end and the loop
     * delay, and starts as the whole video.
     */
    private long segmentDuration = 0;
    /**
     * Multiplier from segment seconds to charged seconds; init sets it to 1.
     */
    private int segmentUnit;
    private int pricedSeconds;
    private SegmentSelectListener selectListener;
    private String selectedPath;

    private static class PlaybackHandler extends Handler {
        private final WeakReference<VideoSelectSegmentMultimedia> activityRef;

        public PlaybackHandler(VideoSelectSegmentMultimedia activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Ignores msg.what and always restarts playback from the range start, which reschedules
         * itself and so keeps the loop going.
         */
        @Override
        public void handleMessage(Message msg) {
            VideoSelectSegmentMultimedia instance = activityRef.get();
            if (instance != null) {
                instance.seekPlayerToLeft();
            }
        }
    }


    public int getPricedSeconds() {
        return pricedSeconds;
    }

    public interface SegmentSelectListener {
        void onSegmentSelected(PhotoData sourcePhoto, PhotoData thumbnailPhoto, int pricedSeconds);
    }

    /**
     * Hook called right after the seek bar is built, before its selected values are set and before
     * it is added to the layout.
     */
    protected void addSeekBar(RangeSeekBarView seekBar) {

    }

    @Override
    public void initPlayer() {
        // Plays the source URI. This must run before anything that calls getPlayer or
        // seekPlayerToLeft, since both dereference videoFragment.
        videoFragment = VideoFragment.newInstance(sourcePhoto.getUri());
        activity.getSupportFragmentManager().beginTransaction().add(R.id.video_player, videoFragment).commit();
    }

    @Override
    public void onVideoUri(Uri uri) {
    }

    public void init(ActivitySegmentSelectBinding binding, BaseActivity activity, PhotoData photoData) {
        this.binding = binding;
        // segmentUnit is set before super.init so pricing has its multiplier before onInit runs.
        this.segmentUnit = 1;
        super.init(activity, photoData);
    }

    @Override
    public void onInit() {
        super.onInit();
        binding.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        binding.videoPlayerFrameLin.setVisibility(View.VISIBLE);
        // The initial selection is the whole video: range 0 to the rounded duration, with
        // startMillis still 0.
        segmentDuration = Math.round(sourcePhoto.getDuration());
        leftProgress = 0;
        rightProgress = Math.round(sourcePhoto.getDuration());

        thumbnailList = binding.videoFramesRecyclerView;
        thumbnailList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        int thumbSize = ScreenUtils.dp2px(59);
        thumbnailAdapter = new ThumbnailAdapter(activity, thumbSize);
        thumbnailList.setAdapter(thumbnailAdapter);
        // Spacing for a ten-item strip: each item advances by (width - 60dp - thumb) / 9, so ten
        // items span width minus 60dp and overlap when needed. Example: width 1080, 60dp = 180 and
        // thumb 177 give a step of 723/9 = 80 and an offset of 80 - 177 = -97. The last item then
        // ends at 9*80 + 177 = 897.
        int itemOffset = (ScreenUtils.getDisplay().getWidth() - ScreenUtils.dp2px(60) - thumbSize) / 9 - thumbSize;
        thumbnailList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The tenth item, at position 9, gets no right offset, so the strip ends flush
                // with it.
                if (parent.getChildPosition(view) != 9) {
                    outRect.right = itemOffset;
                } else {
                    outRect.right = 0;
                }
            }
        });
        seekBar = new RangeSeekBarView(activity, leftProgress, rightProgress);
        addSeekBar(seekBar);
        seekBar.setSelectedMinValue(leftProgress);
        seekBar.setSelectedMaxValue(rightProgress);
        seekBar.setStartEndTime(leftProgress, rightProgress);
        seekBar.setMinShootTime(1000);
        seekBar.setNotifyWhileDragging(true);
        binding.seekBarLayout.addView(seekBar);

        // Runs once before the listener is attached so the hint and button reflect the full-length
        // selection from the start.
        refreshSegmentUi();
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBarView.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long rangeMin, long rangeMax, int action, boolean bool, RangeSeekBarView.Thumb pressedThumb) {


                Log.d(LOG_TAG, "-----minValue-->>>>" + rangeMin);
                Log.d(LOG_TAG, "-----maxValue-->>>" + rangeMax);

                // With progressOffset at 0, the stored positions are simply the bar's minimum and
                // maximum values in milliseconds.
                leftProgress = progressOffset + rangeMin;
                displayLeft = leftProgress;
                rightProgress = progressOffset + rangeMax;

                startMillis = leftProgress;
                segmentDuration = rangeMax - rangeMin;
                refreshSegmentUi();

                Log.d(LOG_TAG, "-----mLeftProgressPos----->>>>>>" + leftProgress);
                Log.d(LOG_TAG, "-----mRightProgressPos----->>>>>>" + rightProgress);
                // Touch-down only records state. Moving and releasing both re-seek, so the preview
                // follows the left edge while dragging.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        seekPlayerToLeft();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dragging = true;

                        seekPlayerToLeft();
                        break;
                    default:
                        break;
                }
                seekBar.setStartEndTime(leftProgress, rightProgress);
            }
        });
        // If the source file is missing, this finishes the activity instead of loading frames.
        loadThumbnails();
    }



    @Override
    public void showPlaceholder() {
        binding.videoLin.setVisibility(View.VISIBLE);
    }

    /**
     * Scales by 2 horizontally and 2.5 vertically with filtering. For example, a 100x80 bitmap
     * becomes 200x200.
     */
    public Bitmap scaleBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(2, 2.5f);//长和宽放大缩小的比例
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    @Override
    public void hidePlaceholder() {
        binding.videoLin.setVisibility(View.GONE);
    }


    private void refreshSegmentUi() {
        // Milliseconds are divided by 1000, the quotient is rounded up, and the result is never
        // below 1. A zero-length range therefore still counts as 1 second.
        videoSeconds = (int) Math.max(Math.ceil(MathUtils.divide(segmentDuration, 1000)), 1);
        pricedSeconds = videoSeconds * segmentUnit;
        binding.segmentSelectProHint.setText(buildHintText());
        long amountInt = AccountManager.getInstance().getBalance();
        // Makes the same balance comparison as needsPurchase, so the button shows the buy state
        // exactly when confirming would open the purchase page.
        if (amountInt < pricedSeconds) {
            binding.commit.setBackgroundResource(R.drawable.video_pro_bg_btn_selector);
            binding.commit.setTextColor(AppContextProvider.getColor(R.color.color_text_2));
            binding.commit.setText(R.string.segment_select_btn_buy_title);
        } else {
            binding.commit.setBackgroundResource(R.drawable.video_no_pro_bg_btn_selector);
            binding.commit.setTextColor(AppContextProvider.getColor(R.color.c_white));
            binding.commit.setText(R.string.segment_select_btn_title);
        }
    }

    @Override
    public void onConfirm() {
        // The length limit is checked before the balance, so a too-long range never sends the user
        // to buy seconds. Only when both pass does trimming start.
        if (isTooLong()) return;
        if (needsPurchase()) return;
        processVideo();
    }

    private boolean isTooLong() {
        VideoUploadConfigData videoConfig = SwitchConfigManager.getInstance().getVideoUploadConfig();
        // No upload config means no length limit.
        if (videoConfig == null) return false;
        // Compares the rounded-up seconds against maxVideoTime. The message receives maxVideoTime
        // / 60 as a long integer division.
        if (this.videoSeconds > videoConfig.maxVideoTime) {
            EventReporter.reportVideoUploadFailed("manga-video", "Too_long");
            activity.showSuccess(activity.getString(R.string.video_select_limit, videoConfig.maxVideoTime / 60L));
            return true;
        }
        return false;
    }

    private boolean needsPurchase() {
        long amountBalance = AccountManager.getInstance().getBalance();
        if (amountBalance < pricedSeconds) {
            // Opens the seconds purchase page with source_from set to from_task. Returning true
            // stops processVideo from running.
            new com.sankuai.waimai.router.common.DefaultUriRequest(activity, "/pay/secondsbuypage")
                    .putExtra("source_from", "from_task")
                    .start();
            EventReporter.reportVideoTask03("duration");
            EventReporter.reportDurationEnterSource("videoenhance");
            return true;
        }
        return false;
    }

    /**
     * Checks outputPhoto, which at this point is the trimmed result, not the source. No config
     * means no size limit.
     */
    private boolean isTooBig() {
        VideoUploadConfigData videoConfig = SwitchConfigManager.getInstance().getVideoUploadConfig();
        if (videoConfig == null) return false;
        long originalSize = outputPhoto.getSize();
        if (originalSize > (long) videoConfig.maxFileSize) {
            // The limit is shown in MB, switching to GB above 1024 MB. For example, maxFileSize
            // 2147483648 gives 2048 MB and so "2.0GB", while 524288000 gives "500.0MB"; Math.ceil
            // returns a double, hence the ".0".
            float bytes = (float) videoConfig.maxFileSize / (1024 * 1024);
            String limitText = Math.ceil(bytes) + "MB";
            if (bytes > 1024) {
                limitText = Math.ceil(bytes / 1024) + "GB";
            }
            String message = String.format(activity.getString(R.string.pic_size_too_limit_tip), limitText);
            EventReporter.reportVideoUploadFailed("manga-video", "video_big");
            activity.showSuccess(message);
            return true;
        }
        return false;
    }

    /**
     * Public entry to recompute price and button state, for example after the balance changes.
     */
    public void updateSegmentUi() {
        refreshSegmentUi();
    }

    /**
     * Builds the hint from a template holding the duration and price texts, then colors both texts
     * with color_main_2 and suppresses the underline.
     */
    private SpannableStringBuilder buildHintText() {
        String secondsUnitText = activity.getString(R.string.video_enhanced_buy_pop_seconds_unit);
        String segmentDurationText = MathUtils.divideToString(segmentDuration, 1000) + secondsUnitText;
        String priceText = pricedSeconds + secondsUnitText;
        String hintTextTemplate = activity.getString(R.string.segment_select_pro_hint, segmentDurationText, priceText);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(hintTextTemplate);
        UnderlineSpan durationUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppContextProvider.getContext().getColor(R.color.color_main_2));
                ds.setUnderlineText(false);
            }
        };
        UnderlineSpan priceUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppContextProvider.getContext().getColor(R.color.color_main_2));
                ds.setUnderlineText(false);
            }
        };

        // The template must contain both texts literally; a missing one gives index -1 and setSpan
        // throws. lastIndexOf lets the price find its own occurrence when both texts are
        // identical.
        int durationStartIndex = hintTextTemplate.indexOf(segmentDurationText);
        int priceStartIndex = hintTextTemplate.lastIndexOf(priceText);
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after a span take its color.
        spannableBuilder.setSpan(durationUnderlineSpan, durationStartIndex, durationStartIndex + segmentDurationText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableBuilder.setSpan(priceUnderlineSpan, priceStartIndex, priceStartIndex + priceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableBuilder;
    }


    private void processVideo() {
        // Any earlier output at the fixed path thumbnail_.mp4 is deleted first, so each confirm
        // overwrites the previous trim.
        File outputFile = FileUtils.getFile(activity, "thumbnail_.mp4");
        String outputPath = outputFile.getAbsolutePath();
        if (outputFile.exists()) {
            FileUtils.delete(outputPath);
        }
        // Playback is paused and the seek loop stopped before trimming. The fallback error path
        // resumes it.
        pausePlayback();
        activity.showWarning("");
        // fall back to the second clipper when the first one fails
        trimVideoWithMp4Compose(outputPath, new ResultCallback() {
            @Override
            public void onError(Exception exception) {
                clipWithFallback(outputPath);
            }

            @Override
            public void onCompleted() {
                activity.dismissLoading();
                notifySegmentSelected();
            }
        });
    }

    private void trimVideoWithMp4Compose(String outputPath, ResultCallback callback) {
        // When the whole video is selected, it skips transcoding and uses the source path
        // directly, so no file is written at outputPath. outputPhoto still gets the name
        // thumbnail_.mp4.
        if (segmentDuration == Math.round(sourcePhoto.getDuration()) && startMillis == 0) {
            applyClippedFile(sourcePhoto.getAvailablePath(), callback);
            return;
        }
        com.daasuu.mp4compose.composer.Mp4Composer trimTask = new com.daasuu.mp4compose.composer.Mp4Composer(sourcePhoto.getUri(), outputPath, activity);
        // Trims from startMillis to startMillis + segmentDuration. Completion and failure are both
        // reposted to the main thread.
        trimTask.trim(startMillis, startMillis + segmentDuration)
                .listener(new com.daasuu.mp4compose.composer.Mp4Composer.Listener() {
                    @Override
                    public void onProgress(double rate) {

                    }

                    @Override
                    public void onCurrentWrittenVideoTime(long leftTime) {

                    }

                    @Override
                    public void onCompleted() {
                        // The composer reports on its worker thread; the rest touches the views.
                        activity.postOnMainThread(() -> applyClippedFile(outputPath, callback));
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        if (callback != null) {
                            // With a null callback, failures are dropped.
                            activity.postOnMainThread(() -> callback.onError(exception));
                        }
                    }

                    @Override
                    public void onCanceled() {

                    }

                })
                .start();
    }

    private void clipVideoWithHandle(String outputPath, ResultCallback callback) {
        VideoHandle.EpVideo task = new VideoHandle.EpVideo(sourcePhoto.getAvailablePath());
        VideoHandle.EpEditor.OutputOption options = new VideoHandle.EpEditor.OutputOption(outputPath);
        // This clipper works in whole seconds: the start uses long division before rounding and
        // the length is the rounded-up videoSeconds. For example, startMillis 2700 and duration
        // 2500 clip from second 2 for 3 seconds.
        task.clip(Math.round(startMillis / 1000), videoSeconds);
        VideoHandle.EpEditor.exec(task, options, new VideoHandle.OnEditorListener() {
            @Override
            public void onProgress(float rate) {

            }

            @Override
            public void onSuccess() {
                activity.postOnMainThread(() -> applyClippedFile(outputPath, callback));
            }

            @Override
            public void onFailure() {
                // The failure carries the clip_video_error string as its message, which
                // clipWithFallback shows as a tip.
                if (callback != null)
                    activity.postOnMainThread(() -> callback.onError(new Exception(activity.getResources().getString(R.string.clip_video_error))));
            }
        });
    }

    /**
     * Must run on the main thread, because it dismisses loading and invokes the callback.
     * outputPhoto becomes a new copy of the source, so from here the setters no longer touch
     * sourcePhoto.
     */
    private void applyClippedFile(String outputPath, ResultCallback callback) {
        File thumbVideo = new File(outputPath);
        outputPhoto = new PhotoData(sourcePhoto);
        setUri(Uri.parse(outputPath));
        // The recorded duration is the selected range in milliseconds, not a value read back from
        // the file.
        setVideoDuration(segmentDuration);
        setFileName("thumbnail_.mp4");
        setFileSize(thumbVideo.length());
        setFilePath(thumbVideo.getPath());
        // The thumbnail is decoded and written synchronously before the callback fires, so the
        // listener sees the new thumbnailPhoto.
        saveThumbnailImage(thumbVideo.getAbsolutePath());
        activity.dismissLoading();
        if (callback != null) callback.onCompleted();
    }

    /**
     * Writes a JPEG to the fixed path thumbnail_image.jpg, replacing any earlier one. Its width
     * and height are copied from the source photo, not read from the bitmap.
     */
    private void saveThumbnailImage(String thumbVideo) {
        Bitmap thumbnail = BitmapUtils.getVideoThumbnail(thumbVideo);
        File thumbnailFile = FileUtils.getFile(activity, "thumbnail_image.jpg");
        String thumbnailPath = thumbnailFile.getAbsolutePath();
        if (thumbnailFile.exists()) {
            FileUtils.delete(thumbnailPath);
        }
        try {
            BitmapUtils.saveBitmap(thumbnailPath, thumbnail, 99);
            thumbnailPhoto = new PhotoData(
                    "thumbnail_image.jpg",
                    Uri.parse(thumbnailFile.getAbsolutePath()),
                    thumbnailFile.getAbsolutePath(),
                    sourcePhoto.getWidth(),
                    sourcePhoto.getHeight(),
                    thumbnailFile.length(),
                    0,
                    "image/jpeg"
            );
        } catch (IOException e) {
            // On failure, thumbnailPhoto keeps its previous value, which is null the first time,
            // and the listener receives that.
            e.printStackTrace();
        }
    }

    private void loadThumbnails() {
        if (!StringUtils.isEmpty(sourcePhoto.getAvailablePath()) && new File(sourcePhoto.getAvailablePath()).exists()) {
            org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        // Extraction runs on a background executor. It passes a tenth of the
                        // duration (30000 gives 3000) together with the full duration.
                        new VideoFrameExtractor(activity, sourcePhoto.getAvailablePath()).extractFrames(
                                (int) Math.floor(sourcePhoto.getDuration() / 10L), sourcePhoto.getDuration(), new VideoFrameExtractor.OnFrameListener() {
                                    @Override
                                    public void onFrame(final Bitmap bitmap, int position) {

                                        if (bitmap != null) {
                                            // Each non-null frame is handed to the UI thread,
                                            // because appendBitmap notifies the RecyclerView. Null
                                            // frames are skipped.
                                            UiThreadExecutor.runTask("", new Runnable() {
                                                @Override
                                                public void run() {
                                                    thumbnailAdapter.appendBitmap(bitmap);
                                                }
                                            }, 0L);
                                        }
                                    }
                                });
                    } catch (Throwable e) {
                        // Errors are passed to the default uncaught-exception handler instead of
                        // ending silently on the background thread.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
        } else {
            activity.finish();
        }
    }

    /**
     * Second attempt after Mp4Composer fails. On error it shows the message, resumes the playback
     * paused in processVideo and dismisses loading.
     */
    private void clipWithFallback(String outputPath) {
        clipVideoWithHandle(outputPath, new ResultCallback() {
            @Override
            public void onCompleted() {
                activity.dismissLoading();
                notifySegmentSelected();
            }

            @Override
            public void onError(Exception exception) {
               showError(exception);
               resumePlayback();
               activity.dismissLoading();
            }
        });
    }


    /**
     * Posting through the commit button puts the tip on the main thread even when called from
     * elsewhere.
     */
    public void showError(Exception e) {
        binding.commit.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showTip(e.getMessage());
            }
        });
    }

    /**
     * Seek messages are removed before the state check, so the loop stops even when playback is
     * complete, where no pause is issued.
     */
    public void pausePlayback() {
        if (getPlayer() != null) {
            int currentState = getPlayer().getState();
            removeSeekMessages();
            if (currentState == IPlayer.STATE_PLAYBACK_COMPLETE) return;
            getPlayer().pause();
        }
    }

    public void removeSeekMessages() {
        handler.removeMessages(MSG_SEEK);
    }

    /**
     * Only acts on a player in a playback state: paused uses resume(), other states start(),
     * complete does nothing.
     */
    public void resumePlayback() {
        if (getPlayer() != null) {
            int currentState = getPlayer().getState();
            if (currentState == IPlayer.STATE_PLAYBACK_COMPLETE) return;
            if (getPlayer().isInPlaybackState()) {
                if (currentState == IPlayer.STATE_PAUSED) {
                    getPlayer().resume();
                } else {
                    getPlayer().start();
                }
            }
        }
    }

    /**
     * Seeks to the range start and replaces any pending loop message with one delayed by
     * segmentDuration, so at most one is queued. For example, start 5000 with duration 3000 seeks
     * to 5000 and seeks back about 3000 ms later.
     */
    public void seekPlayerToLeft() {
        videoFragment.getVideoView().seekTo((int) startMillis);
        {
            handler.removeMessages(MSG_SEEK);
            Message message = Message.obtain();
            message.what = MSG_SEEK;
            handler.sendMessageDelayed(message, segmentDuration);
        }
    }

    /**
     * Throws NullPointerException before initPlayer, since videoFragment is still null.
     */
    public CustomVideoView getPlayer() {
        return videoFragment.getVideoView();
    }

    /**
     * Returns outputPhoto. Before a trim this is the same object as sourcePhoto; afterwards it is
     * the trimmed copy.
     */
    public PhotoData getSourcePhoto() {
        return outputPhoto;
    }

    public PhotoData getThumbnailPhoto() {
        return thumbnailPhoto;
    }

    /**
     * If the trimmed file exceeds the size limit, playback resumes and the listener is not called.
     * Otherwise it receives the output, the thumbnail and the charged seconds.
     */
    public void notifySegmentSelected() {
        if (isTooBig()) {
            resumePlayback();
            return;
        }
        if (selectListener != null) {
            selectListener.onSegmentSelected(outputPhoto, thumbnailPhoto, pricedSeconds);
        }
    }

    /**
     * With no listener set, or null, a finished trim notifies nobody.
     */
    public void setSelectListener(SegmentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
