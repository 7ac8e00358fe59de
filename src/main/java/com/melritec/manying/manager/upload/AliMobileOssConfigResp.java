/*
 * Config reply typed as OssReqData, so UploadManager.uploadToOss accepts it as it is.
 */
package com.melritec.manying.manager.upload;

import com.vellalio.thirdplatform.upload.oss.OssReqData;

public class AliMobileOssConfigResp extends OssReqData {
}
