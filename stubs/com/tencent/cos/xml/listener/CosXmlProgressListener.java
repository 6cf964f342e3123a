// Stand-in for the Tencent object storage SDK's progress listener.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
