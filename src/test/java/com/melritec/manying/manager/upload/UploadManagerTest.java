/*
 * Checks the cloud upload path end to end. The test writes a small file to the cache, fetches
 * upload config from the backend, and uploads the file with that config. It then downloads the
 * returned URL and compares the bytes. The config fetch and the upload are chained, so the upload
 * only starts with a config in hand.
 */
package com.melritec.manying.manager.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.application.BaseApplication;
import com.vellalio.thirdplatform.upload.UploadCallback;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UploadManagerTest extends BackendTestBase {

    @Test
    public void obsUploadLandsOnTheBackendAndItsUrlServesTheSameBytes() throws Exception {
        // The config request is made as a logged-in guest.
        loginAsGuest();
        // Fixed, known bytes let the download be compared exactly.
        byte[] bytes = "picture bytes".getBytes(StandardCharsets.UTF_8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), bytes);

        List<String> urls = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // The upload is started only inside the config callback, because it needs the returned
        // config.
        UploadManager.getInstance().fetchHuaweiConfig("upload", new ResponseCallback<HuaweiCloundConfigResp>() {
            @Override
            public void onSuccess(String tag, int code, String msg, HuaweiCloundConfigResp config) {
                UploadManager.getInstance().uploadToHuawei(config, new UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        urls.add(url);
                    }

                    @Override
                    public void onError(String msg) {
                        // Upload errors and config failures go into the same list, so either one
                        // ends the wait.
                        errors.add(msg);
                    }
                }, file.getPath());
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                errors.add(msg);
            }
        });
        // The wait ends on the first URL or error, so a failing upload does not run until the
        // timeout.
        await(() -> !urls.isEmpty() || !errors.isEmpty());
        // The errors are used as the assertion message, so a failure shows what went wrong.
        assertTrue(errors.toString(), errors.isEmpty());
        // The URL is opened directly, which shows the returned address serves the uploaded object.
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
