package com.iflytek.inputmethod.smartengine;

/**
 * 
 * 统一配置接口
 * 
 */

public interface EngineConfig3 {
}
