/*
 * Uploads byte arrays to Alibaba Cloud OSS through one lazily built client that all uploads share.
 * getInstance creates that client on first use from the application context and the endpoint and
 * credential provider in Configurator. asyncUpload wraps the bytes in a put request and hands it
 * to the client.
 */
package com.jalvevio.ch.network;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.common.Configurator;

public class OssService {

    private static OSSClient OSS_CLIENT;

    private static OSSClient getInstance() {
        if (OSS_CLIENT == null) {
            // Double-checked creation: the inner test stops a thread that waited on the lock from
            // building a second client.
            synchronized (OssService.class) {
                if (OSS_CLIENT == null) {
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                    conf.setMaxConcurrentRequest(8); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSS_CLIENT = new OSSClient(ChApplication.getApplication(), Configurator.getOssEndpoint(), Configurator.getOssProvider(), conf);
                }
            }
        }
        return OSS_CLIENT;
    }

    /**
     * Returns at once; the callback runs later on an OSS SDK thread, not on the caller's thread.
     */
    public static void asyncUpload(String bucketName, String objectKey, byte[] uploadData, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadData);
        getInstance().asyncPutObject(put, callback);
    }

}
