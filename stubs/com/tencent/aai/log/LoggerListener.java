// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): the
// log sink the app implements.
package com.tencent.aai.log;

public interface LoggerListener {

    void onLogInfo(String info);
}
