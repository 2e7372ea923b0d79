/*
 * Builds short text strings from a status code and message, or from an error's URL, line, message
 * and optional type, by passing printf-style patterns to FormatUtil.format. Both methods catch
 * IllegalFormatException, log one fixed error line and return null instead of throwing, so callers
 * must handle a null result.
 */
package io.dcloud.format;

import android.text.TextUtils;

import io.dcloud.common.adapter.util.Logger2;
import io.dcloud.common.util.FormatUtil;

import java.util.IllegalFormatException;

/**
 *
 * 消息格式化工具
 *
 * */
public class MessageFormatter {
    /**
     *
     * 格式化回调状态
     *
     * @param status 回调状态码
     * @param message 消息内容
     *
     * */
    public static String formatCodeMessage(int status, String message) {
        String formattedResult = null;
        try {
            // For status 5 and message "x", the result is {code:5,message:'x'}, with the message
            // placed inside single quotes.
            formattedResult = FormatUtil.format("{code:%d,message:'%s'}", status, message);
        } catch (IllegalFormatException e) {
            Logger2.error("DOMException is format error!!!");
        }
        return formattedResult;
    }

    /**
     *
     * 格式化消息
     *
     * @param errorLine   错误行号
     * @param errorUrl     错误URL
     * @param errorMessage 错误消息
     * @param errorType    错误类型
     *
     * */
    public static String formatLocatedError(int errorLine, String errorUrl,
                                            String errorMessage, String errorType) {
        String formattedResult = null;
        try {
            if (!TextUtils.isEmpty(errorType)) {
                formattedResult = FormatUtil.format("[%s:%d]%s, %s", errorUrl, errorLine, errorMessage, errorType);
            } else {
                formattedResult = FormatUtil.format("[%s:%d]%s", errorUrl, errorLine, errorMessage);
            }
        } catch (IllegalFormatException e) {
            Logger2.error("DOMException is format error!!!");
        }
        return formattedResult;
    }
}
