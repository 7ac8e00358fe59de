/*
 * Config reply typed as HuaweiCloundReqData, so uploadToHuawei accepts it unchanged.
 */
package com.melritec.manying.manager.upload;

import com.vellalio.thirdplatform.upload.huawei.HuaweiCloundReqData;

public class HuaweiCloundConfigResp extends HuaweiCloundReqData {

}
