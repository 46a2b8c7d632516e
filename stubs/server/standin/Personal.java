// Part of the stand-in backend (see BackendServer): the user's profile and its edits, feedback,
// messages, super VIP orders and real-name checks, and the outside ID-card service that the app asks
// at https://op.juhe.cn/idcard/query (the tests hand its requests here).
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Personal {

    static void register(final BackendServer s, HttpServer http) {
        final Map<String, byte[]> uploads = new HashMap<>();
        final Set<String> usedOrders = new HashSet<>();
        final List<JSONObject> feedback = new ArrayList<>();

        s.onSignedIn("personal/get_personal", req -> Account.view(req.user, "id", "head", "nickname", "mobile", "sex", "is_f", "is_q", "is_vip", "class", "true_name"));
        s.onSignedIn("personal/edit_personal", req -> {
            if (req.params.containsKey("nickname")) {
                if (req.get("nickname").isEmpty()) throw BackendServer.refuse("请输入昵称");
                req.user.put("nickname", req.get("nickname"));
            }
            if (req.params.containsKey("sex")) {
                if (!req.get("sex").matches("[12]")) throw BackendServer.refuse("性别错误");
                req.user.put("sex", req.get("sex"));
            }
            if (req.files.containsKey("head")) {
                String name = req.user.getString("id") + "-" + s.newToken() + ".jpg";
                uploads.put(name, req.files.get("head"));
                req.user.put("head", s.url("uploads/" + name));
            }
            return "修改成功";
        });
        s.on("uploads/*", req -> {
            byte[] file = uploads.get(req.get("path").substring("uploads/".length()));
            if (file == null) throw BackendServer.refuse("文件不存在");
            return new BackendServer.Page("image/jpeg", file);
        });
        s.onSignedIn("personal/message_back", req -> {
            if (req.get("content").isEmpty() || req.get("mobile").isEmpty()) throw BackendServer.refuse("请填写反馈内容和手机号");
            feedback.add(new JSONObject().fluentPut("uid", req.user.getString("id")).fluentPut("content", req.get("content")).fluentPut("mobile", req.get("mobile")));
            return "感谢您的反馈";
        });
        s.onSignedIn("personal/get_personal_msg", req -> {
            List<Object> messages = new ArrayList<>(BackendServer.list(req.user, "messages"));
            messages.addAll(s.seed.getJSONArray("messages"));
            return BackendServer.page(messages, req.page(), Articles.PAGE_SIZE);
        });
        s.onSignedIn("personal/add_super_vip", req -> {
            String order = req.get("mobile");
            if (req.get("name").isEmpty() || order.isEmpty()) throw BackendServer.refuse("请填写姓名和订单号");
            if (!s.seed.getJSONArray("orders").contains(order) || usedOrders.contains(order)) throw BackendServer.refuse("订单号无效");
            if (req.user.getString("true_name").isEmpty()) throw new BackendServer.Refused("202", "请先完成实名认证");
            if (!req.user.getString("true_name").equals(req.get("name"))) throw BackendServer.refuse("姓名与实名认证不一致");
            usedOrders.add(order);
            req.user.put("is_vip", "1");
            BackendServer.list(req.user, "messages").add(0, new JSONObject().fluentPut("title", "超级VIP").fluentPut("content", "您已成为超级VIP"));
            return "添加成功";
        });
        s.onSignedIn("personal/verify_name", req -> {
            if (req.get("actual_name").isEmpty() || !validId(req.get("idcard"))) throw BackendServer.refuse("身份信息不正确");
            req.user.put("true_name", req.get("actual_name"));
            return "认证成功";
        });

        // the ID-card service: an 18-digit number matches when its check digit is right
        BackendServer.answer(http, "/idcard/query", params -> {
            String id = params.getOrDefault("idcard", "");
            if (id.length() != 18) {
                return new JSONObject().fluentPut("error_code", 210304).fluentPut("reason", "身份证号码格式错误");
            }
            // The number's check digit alone decides res here, and the realname is only echoed
            // back and never compared with the number, whereas the public ID-card service checks
            // that name and number belong to the same person; the service's key parameter is also
            // never asked for here.
            return new JSONObject().fluentPut("error_code", 0).fluentPut("reason", "成功").fluentPut("result", new JSONObject()
                    .fluentPut("realname", params.getOrDefault("realname", "")).fluentPut("idcard", id)
                    .fluentPut("res", validId(id) ? 1 : 2));
        });
    }

    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
