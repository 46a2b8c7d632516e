// Part of the stand-in backend (see BackendServer): WeChat's OAuth host, a sign-in service, which the
// app asks at its wx_api_url setting. It signs nobody in unless a test's own call gives it an account
// (BackendServer.weixinCode); the code for it is good once, for a token to read the user's profile.
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;

class WeChat {

    static void register(final BackendServer s, HttpServer http) {
        final Map<String, JSONObject> tokens = new HashMap<>();

        BackendServer.answer(http, "/sns/oauth2/access_token", params -> {
            // Only the presence of appid and secret is checked here, while WeChat's service also
            // rejects a pair that does not belong to a registered app.
            if (params.getOrDefault("appid", "").isEmpty() || params.getOrDefault("secret", "").isEmpty()) {
                return error(40013, "invalid appid");
            }
            JSONObject account = s.weixinCodes.remove(params.getOrDefault("code", ""));
            if (account == null || !"authorization_code".equals(params.get("grant_type"))) {
                return error(40029, "invalid code");
            }
            String token = s.newToken();
            tokens.put(token, account);
            // Tokens in this map never lapse, despite the expires_in of 7200 seconds that WeChat's
            // own tokens keep to.
            return new JSONObject().fluentPut("access_token", token).fluentPut("expires_in", 7200)
                    .fluentPut("openid", account.getString("openid")).fluentPut("scope", "snsapi_userinfo");
        });
        BackendServer.answer(http, "/sns/userinfo", params -> {
            JSONObject account = tokens.get(params.getOrDefault("access_token", ""));
            if (account == null || !account.getString("openid").equals(params.get("openid"))) {
                return error(40001, "invalid credential");
            }
            return account;
        });
    }

    private static JSONObject error(int code, String msg) {
        return new JSONObject().fluentPut("errcode", code).fluentPut("errmsg", msg);
    }
}
