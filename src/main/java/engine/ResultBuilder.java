/*
 * Copies path and mimeType from media into a new record and sets sandboxPath there, leaving media
 * itself unchanged.
 */
package engine;

import ne.ResultBuilderEngine;
import oe.a_2;

/**
 * 生成选择结果：原文件路径、类型和沙盒副本路径
 */
public class ResultBuilder implements ResultBuilderEngine {

    @Override
    public a_2 a(a_2 media, String sandboxPath) {
        a_2 result = new a_2(media.path, media.mimeType);
        result.sandboxPath = sandboxPath;
        return result;
    }
}
