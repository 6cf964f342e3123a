// Stand-in for the Tencent object storage SDK's transfer settings; the stand-in uses none.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
