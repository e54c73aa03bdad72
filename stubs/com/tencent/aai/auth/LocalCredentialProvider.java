// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): the
// credentials the app passes to AAIClient. Nothing is sent anywhere.
package com.tencent.aai.auth;

public class LocalCredentialProvider {

    public LocalCredentialProvider(String secretKey) {
    }
}
