/*
 * Holds shared network constants: cache paths under the application's cache directory, user-facing
 * error message strings, numeric error type codes and request parameter key names.
 */
package app.network;

import com.renvodex.mi.RenvodexApplication;

import java.io.File;

/**
 * 应用常量类
 */
public class AppConstants {

    // 缓存相关常量
    public static final String CACHE_DIR = RenvodexApplication.getApplication().getCacheDir().getAbsolutePath() + File.separator + "datat";
    /**
     * Both paths are computed during class initialization, so the application instance must exist
     * before this class is first used. This one joins its parts with a literal slash rather than
     * File.separator.
     */
    public static final String NETWORK_CACHE_DIR = CACHE_DIR + "/networkCaches";

    // 错误消息常量
    public static String ERROR_MESSAGE_1="运行时异常";

    public static String ERROR_MESSAGE_2 = "小二繁忙，请稍等~~~";

    public static String ERROR_MESSAGE_3 = "服务器响应超时,请稍后重试";

    public static String ERROR_MESSAGE_4 = "网络连接失败，请重试";

    public static String ERROR_MESSAGE_5="服务器异常,请稍后再试";

    public static String ERROR_MESSAGE_6="空指针异常";

    public static String ERROR_MESSAGE_7="请求异常，请重新登陆";

    public static String ERROR_MESSAGE_8="网络错误";

    public static String ERROR_MESSAGE_9="服务器内部错误";

    public static String ERROR_MESSAGE_10="未知错误";

    public static String ERROR_MESSAGE_11= "客户端解析异常";

    public static String ERROR_MESSAGE_12= "证书错误";

    // 错误类型常量
    public interface ErrorTypes {
        /**
         * Plain integer codes 1 to 7; nothing here defines what each one denotes.
         */
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
        int TYPE_7 = 7;
    }

    // 请求参数常量
    public interface RequestKeys {
        String URL_KEY = "url";
        String TITLE_KEY = "title";
    }
}
