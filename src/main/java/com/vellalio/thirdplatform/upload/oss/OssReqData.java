/*
 * Carries the STS credentials (access key ID, secret and security token), the endpoint, the bucket
 * and the object key that OssUploader needs for one Alibaba Cloud OSS upload. The endpoint is used
 * both to build the client and as the prefix of the returned link.
 */
package com.vellalio.thirdplatform.upload.oss;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class OssReqData extends CDataBean {
    public String bucket;
    public String objectKey;
    public String accessKeyId;
    public String secretKeyId;
    public String securityToken;
    public String endpoint;

    @Override
    public String toString() {
        return "OssReqData{" +
                "bucket='" + bucket + '\'' +
                ", objectKey='" + objectKey + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", secretKeyId='" + secretKeyId + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", endpoint='" + endpoint + '\'' +
                '}';
    }
}
