// Stand-in for Gensee's live SDK (com.gensee), a video service that no registry here serves. It plays
// nothing: startLive hands the room on as the broadcast ACTION_START_LIVE, the parameters as extras.
package com.gensee.fastsdk;

import android.content.Context;
import android.content.Intent;

import com.gensee.entity.InitParam;
import com.gensee.fastsdk.core.GSFastConfig;

public class GenseeLive {

    public static final String ACTION_START_LIVE = "com.gensee.fastsdk.START_LIVE";

    /**
     * config is never read here; in Gensee's SDK it sets how the player looks.
     */
    public static boolean startLive(Context context, GSFastConfig config, InitParam param) {
        context.sendBroadcast(new Intent(ACTION_START_LIVE)
                .putExtra("domain", param.getDomain())
                .putExtra("number", param.getNumber())
                .putExtra("loginAccount", param.getLoginAccount())
                .putExtra("loginPwd", param.getLoginPwd())
                .putExtra("nickName", param.getNickName())
                .putExtra("joinPwd", param.getJoinPwd())
                .putExtra("serviceType", param.getServiceType().name()));
        return true;
    }
}
