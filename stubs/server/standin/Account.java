// Part of the stand-in backend (see BackendServer): SMS codes, registration, sign-in and sign-out.
package standin;

import com.alibaba.fastjson.JSONObject;

class Account {

    static void register(final BackendServer s) {
        s.on("index/sendSms", req -> {
            String mobile = req.get("mobile");
            if (!mobile.matches("1\\d{10}")) throw BackendServer.refuse("手机号码格式不正确");
            // The four-digit code is only stored in smsCodes, where checkCode compares and then
            // removes it; no message goes to the phone here, unlike a real SMS service.
            s.smsCodes.put(mobile, s.randomDigits(4));
            return "验证码已发送";
        });
        s.on("index/register", req -> {
            checkCode(s, req);
            if (byField(s, "mobile", req.get("mobile")) != null) throw BackendServer.refuse("该手机号已注册");
            JSONObject user = newUser(s, "", req.get("mobile"));
            user.put("password", req.get("password"));
            user.put("nickname", req.get("mobile"));
            return "注册成功";
        });
        s.on("index/forget_password", req -> {
            checkCode(s, req);
            JSONObject user = byField(s, "mobile", req.get("mobile"));
            if (user == null) throw BackendServer.refuse("该手机号未注册");
            user.put("password", req.get("password"));
            return "密码重置成功";
        });
        s.on("index/login", req -> {
            JSONObject user;
            String type = req.get("type");
            if (type.equals("0")) {
                user = byField(s, "mobile", req.get("mobile"));
                if (req.get("mobile").isEmpty() || user == null || !user.getString("password").equals(req.get("password"))) {
                    throw BackendServer.refuse("账号或密码错误");
                }
            } else if (type.equals("1") || type.equals("2")) {
                String key = type.equals("1") ? "wx" : "qq";
                if (req.get("openid").isEmpty()) throw BackendServer.refuse("登录失败");
                user = byField(s, key, req.get("openid"));
                if (user == null) {
                    user = newUser(s, req.get("sex"), "");
                    user.put(key, req.get("openid"));
                    user.put("nickname", (type.equals("1") ? "微信用户" : "QQ用户") + user.getString("id"));
                }
            } else {
                throw BackendServer.refuse("登录方式错误");
            }
            user.put("token", s.newToken());
            user.put("device_id", req.get("device_id"));
            return view(user, "id", "token", "mobile", "wx", "qq", "nickname", "head", "is_f", "is_q", "true_name");
        });
        s.onSignedIn("personal/bang_mobile", req -> {
            checkCode(s, req);
            JSONObject other = byField(s, "mobile", req.get("mobile"));
            if (other != null && other != req.user) throw BackendServer.refuse("该手机号已绑定其他账号");
            req.user.put("mobile", req.get("mobile"));
            req.user.put("password", req.get("password"));
            return "绑定成功";
        });
        s.onSignedIn("index/logout", req -> {
            req.user.put("token", "");
            return "退出成功";
        });
        s.onSignedIn("index/get_version", req -> {
            JSONObject data = new JSONObject();
            data.put("version_info", s.seed.getJSONObject("version"));
            return data;
        });
    }

    /** The SMS code sent to the mobile must be given with it; it is used up then. */
    private static void checkCode(BackendServer s, BackendServer.Req req) {
        if (req.get("mobile").isEmpty() || req.get("password").isEmpty()) throw BackendServer.refuse("请填写手机号和密码");
        String code = s.smsCodes.get(req.get("mobile"));
        if (code == null || !code.equals(req.get("code"))) throw BackendServer.refuse("验证码错误");
        s.smsCodes.remove(req.get("mobile"));
    }

    static JSONObject byField(BackendServer s, String key, String value) {
        for (JSONObject user : s.users.values()) {
            if (value.equals(user.getString(key))) return user;
        }
        return null;
    }

    private static JSONObject newUser(BackendServer s, String sex, String mobile) {
        JSONObject user = new JSONObject();
        user.put("id", s.newId(s.users));
        user.put("mobile", mobile);
        user.put("password", "");
        user.put("wx", "");
        user.put("qq", "");
        user.put("head", "");
        user.put("sex", sex.isEmpty() ? "1" : sex);
        user.put("is_f", "0");
        user.put("is_q", "0");
        user.put("is_vip", "0");
        user.put("class", "1");
        user.put("true_name", "");
        user.put("token", "");
        s.users.put(user.getString("id"), user);
        return user;
    }

    static JSONObject view(JSONObject from, String... keys) {
        JSONObject view = new JSONObject();
        for (String key : keys) {
            view.put(key, from.get(key));
        }
        return view;
    }
}
