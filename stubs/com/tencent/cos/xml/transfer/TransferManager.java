// Stand-in for the Tencent object storage SDK's transfer manager: upload starts a task at once.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferManager {
    public final CosXmlSimpleService service;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
    }

    /** uploadId null starts a new upload; this stand-in resumes none. */
    public COSXMLTask upload(PutObjectRequest request, String uploadId) {
        return new COSXMLTask(service, request);
    }
}
