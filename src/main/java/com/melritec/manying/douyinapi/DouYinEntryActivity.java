package com.melritec.manying.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.vellalio.base.utils.Logger;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.vellalio.thirdplatform.share.ShareUtil;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi api;

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 4: response to a share request
        if (baseResp.getType() == 4) {
            if(((Share.Response)baseResp).errorCode == 0) {
                Logger.d("DouYinEntryActivity", "抖音回调分享成功");
                ShareUtil.getInstance().sendResultBroadcast(this, 0);
            }else {
                ShareUtil.getInstance().sendResultBroadcast(this, -1000);
            }
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        Logger.d("DouYinEntryActivity", "Intent出错");
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = DouYinOpenApiFactory.create(this);
        api.handleIntent(getIntent(), this);
    }
}
