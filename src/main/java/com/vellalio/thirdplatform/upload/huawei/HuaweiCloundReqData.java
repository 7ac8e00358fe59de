/*
 * Carries what one Huawei OBS upload needs: the endpoint, the access and secret keys and the
 * security token for the client, and the bucket and object key for the request. outEndpoint is the
 * prefix that HuaweiUploader joins with the object key to build the returned link, and
 * HuaweiUploader refuses data whose access field is empty.
 */
package com.vellalio.thirdplatform.upload.huawei;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class HuaweiCloundReqData extends CDataBean {
    //endPoint
    public String endpoint;
    //secretID
    public String access;
    //secretKey
    public String secret;
    //bucketName
    public String bucketName;
    //objectName
    public String objectKey;
    //url前缀
    public String outEndpoint;
    //token
    public String securityToken;

    @Override
    public String toString() {
        return "HuaweiCloundReqData{" +
                "endPoint='" + endpoint + '\'' +
                ", access='" + access + '\'' +
                ", secret='" + secret + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", objectKey='" + objectKey + '\'' +
                ", outEndpoint='" + outEndpoint + '\'' +
                ", securityToken='" + securityToken + '\'' +
                '}';
    }
}
