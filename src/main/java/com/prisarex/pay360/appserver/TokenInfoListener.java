/*
 * Receives the parsed token and user info; both arrive null after a cancelled request.
 */
package com.prisarex.pay360.appserver;

public interface TokenInfoListener {
    void onGotTokenInfo(TokenInfo tokenInfo,QihooUserInfo userInfo);
}
