// Stand-in for the Tencent object storage SDK's upload result.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
