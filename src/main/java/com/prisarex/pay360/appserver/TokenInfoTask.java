/*
 * Fetches token and user info from an app server for an authorization code and hands both to a
 * TokenInfoListener. doRequest builds a GET URL, cancels any task still held in mSdkHttpTask, then
 * starts a new SdkHttpTask. That task's callback parses the single response string twice, once as
 * TokenInfo and once as QihooUserInfo. doRequest, doCancel and both callbacks share the field, and
 * each callback clears it only while it still points at its own task.
 */
package com.prisarex.pay360.appserver;

import android.content.Context;
import android.util.Log;

import com.prisarex.pay360.common.SdkHttpListener;
import com.prisarex.pay360.common.SdkHttpTask;

public class TokenInfoTask {
    private static final String TAG="TokenInfoTask";
    private SdkHttpTask mSdkHttpTask;
    public static TokenInfoTask newInstance(){
        return new TokenInfoTask();
    }
    public void doRequest(Context context,String authorizationCode,String appKey,final TokenInfoListener listener){
        // The system property pay360.appserver points the request at another app server.
        String url=System.getProperty("pay360.appserver","https://login.example/") +
        "index.php?platform=360&act=get_info"+
        "&code="+authorizationCode+"&app_key="+appKey;
        // A new call supersedes any request this instance still holds.
        if(this.mSdkHttpTask!=null){
            this.mSdkHttpTask.cancel(true);
        }
        final SdkHttpTask task=new SdkHttpTask(context);
        this.mSdkHttpTask=task;
        this.mSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG,"onResponse received");
               TokenInfo tokenInfo=TokenInfo.parseJson(response);
               QihooUserInfo userInfo=QihooUserInfo.parseJson(response);
                listener.onGotTokenInfo(tokenInfo,userInfo);
                // Clearing the field afterwards makes doCancel return false once the request has
                // finished. A newer request's task stays.
                if(mSdkHttpTask==task){
                    mSdkHttpTask=null;
                }
            }

            @Override
            public void onCancelled() {
                // A cancelled request reports null for both values, so listeners must handle
                // nulls.
                listener.onGotTokenInfo(null,null);
                if(mSdkHttpTask==task){
                    mSdkHttpTask=null;
                }
            }
        },url);
        Log.d(TAG,"doRequest completed");
    }
    /**
     * Returns false when no task is held, as after a finished or cancelled request cleared the
     * field.
     */
    public boolean doCancel(){
        boolean cancelled=false;
        if(this.mSdkHttpTask!=null){
            cancelled=this.mSdkHttpTask.cancel(true);
        }
        return cancelled;
    }
}
