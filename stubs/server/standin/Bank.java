// Part of the stand-in backend (see BackendServer): the question bank's catalogue, answers and their
// grading, the user's answer history, wrong book, collections, notes, comments, feedback, and what
// opens the paid questions: coupons, payment signatures and WeChat's notification of a signed order
// paid (BackendServer.weixinPaid).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Bank {

    static void register(final BackendServer s) {
        final Map<String, List<JSONObject>> comments = new HashMap<>();
        final Set<String> usedCoupons = new HashSet<>();
        final List<JSONObject> feedback = new ArrayList<>();

        s.onSignedIn("bank/get_project", req -> s.seed.get("projects"));
        s.onSignedIn("bank/get_one_picture", req -> new JSONObject().fluentPut("ad_url", s.url("img/" + s.seed.getString("bank_picture") + ".png")));
        s.onSignedIn("bank/get_subject", req -> where(s.seed.getJSONArray("subjects"), "cate", req.get("cate")));
        s.onSignedIn("bank/get_paper", req -> where(s.seed.getJSONArray("papers"), "list_id", req.get("list_id")));
        s.onSignedIn("bank/get_questions", req -> paid(s, req.user, beans(req.user, where(s.seed.getJSONArray("questions"), "paper_id", req.get("paper_id")))));
        s.onSignedIn("bank/get_may_question", req -> {
            List<JSONObject> all = s.seed.getJSONArray("questions").toJavaList(JSONObject.class);
            Collections.shuffle(all);
            return paid(s, req.user, beans(req.user, all.subList(0, 5)));
        });
        s.onSignedIn("bank/view_answer", req -> {
            JSONObject question = question(s, req.get("question_id"));
            String note = notes(req.user).get(question.getString("id"));
            return new JSONObject().fluentPut("data", Account.view(question, "A", "B", "C", "D", "E", "F", "answer", "sites", "analysis", "expand_a", "expand_b", "expand_c"))
                    .fluentPut("note", note == null ? null : new JSONObject().fluentPut("content", note))
                    .fluentPut("comment", comments.getOrDefault(question.getString("id"), new ArrayList<>()));
        });

        // a handed-in paper is graded against the stored answers; every answer goes to the history
        s.onSignedIn("bank/question_three", req -> {
            int right = 0, wrong = 0;
            List<JSONObject> questions = where(s.seed.getJSONArray("questions"), "paper_id", req.get("paper_id"));
            for (JSONObject answer : record(s, req)) {
                if (answer.getString("choose").isEmpty()) continue;
                if (answer.getString("choose").equals(question(s, answer.getString("id")).getString("answer"))) right++;
                else wrong++;
            }
            int total = questions.isEmpty() ? 1 : questions.size();
            return new JSONObject().fluentPut("total_score", String.valueOf(questions.size())).fluentPut("right", String.valueOf(right))
                    .fluentPut("wrong", String.valueOf(wrong)).fluentPut("right_percent", String.valueOf((float) right / total));
        });
        s.onSignedIn("bank/question_over", req -> {
            record(s, req);
            return "练习已保存";
        });
        s.onSignedIn("bank/question_practice", req -> {
            int total = s.seed.getJSONArray("questions").size(), right = 0, wrong = 0;
            for (String choose : history(req.user).values()) {
                if (choose.startsWith("+")) right++;
                else wrong++;
            }
            return new JSONObject().fluentPut("right", String.valueOf(right)).fluentPut("wrong", String.valueOf(wrong))
                    .fluentPut("no_do", String.valueOf(total - right - wrong)).fluentPut("right_percent", String.valueOf((float) right / total))
                    .fluentPut("wrong_percent", String.valueOf((float) wrong / total)).fluentPut("no_do_percent", String.valueOf((float) (total - right - wrong) / total));
        });
        s.onSignedIn("bank/get_wrong_question", req -> {
            List<JSONObject> wrongOnes = new ArrayList<>();
            for (Map.Entry<String, String> answer : history(req.user).entrySet()) {
                if (answer.getValue().startsWith("-")) wrongOnes.add(question(s, answer.getKey()));
            }
            return beans(req.user, wrongOnes);
        });
        s.onSignedIn("bank/wrong_move", req -> {
            if (!history(req.user).getOrDefault(req.get("question_id"), "").startsWith("-")) throw BackendServer.refuse("错题本中没有这道题");
            history(req.user).put(req.get("question_id"), "*");
            return "已移出错题本";
        });

        s.onSignedIn("bank/question_collect", req -> {
            List<String> collected = BackendServer.list(req.user, "questions_collected");
            String id = question(s, req.get("question_id")).getString("id");
            if (collected.contains(id)) throw BackendServer.refuse("已收藏过这道题");
            collected.add(id);
            return "收藏成功";
        });
        s.onSignedIn("bank/del_collection_question", req -> {
            if (!BackendServer.list(req.user, "questions_collected").remove(req.get("question_id"))) throw BackendServer.refuse("没有收藏这道题");
            return "取消成功";
        });
        s.onSignedIn("bank/get_my_collections", req -> {
            List<JSONObject> collected = new ArrayList<>();
            for (Object id : BackendServer.list(req.user, "questions_collected")) collected.add(question(s, (String) id));
            return beans(req.user, collected);
        });
        s.onSignedIn("bank/question_note", req -> {
            String id = question(s, req.get("question_id")).getString("id");
            if (req.get("content").isEmpty()) throw BackendServer.refuse("请输入笔记内容");
            notes(req.user).put(id, req.get("content"));
            return "笔记已保存";
        });
        s.onSignedIn("bank/my_notes", req -> {
            List<JSONObject> noted = new ArrayList<>();
            for (Map.Entry<String, String> note : notes(req.user).entrySet()) {
                noted.add(beans(req.user, Collections.singletonList(question(s, note.getKey()))).get(0).fluentPut("content", note.getValue()));
            }
            return noted;
        });
        s.onSignedIn("bank/question_comment", req -> {
            String id = question(s, req.get("question_id")).getString("id");
            if (req.get("content").isEmpty()) throw BackendServer.refuse("请输入您的评论内容");
            comments.computeIfAbsent(id, k -> new ArrayList<>()).add(new JSONObject()
                    .fluentPut("nickname", req.user.getString("nickname")).fluentPut("content", req.get("content")));
            return "评论成功";
        });
        s.onSignedIn("bank/question_feed_back", req -> {
            question(s, req.get("question_id"));
            if (req.get("type").isEmpty() || req.get("content").isEmpty() || req.get("mobile").isEmpty()) throw BackendServer.refuse("请填写完整");
            feedback.add(new JSONObject(new HashMap<>(req.params)));
            return "反馈成功，感谢您的指正";
        });
        s.onSignedIn("bank/search_question", req -> {
            if (req.get("words").isEmpty()) throw BackendServer.refuse("请输入搜索内容");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject question : s.seed.getJSONArray("questions").toJavaList(JSONObject.class)) {
                if (question.getString("topic").contains(req.get("words"))) found.add(question);
            }
            return beans(req.user, found);
        });

        s.onSignedIn("bank/using_couple", req -> {
            String code = req.get("couple_code");
            if (!s.seed.getJSONArray("coupons").contains(code)) throw BackendServer.refuse("优惠码不存在");
            if (!usedCoupons.add(code)) throw BackendServer.refuse("该优惠码已被使用");
            req.user.put("is_q", "1");
            return "使用成功";
        });
        s.onSignedIn("alipay/get_signature", req -> {
            // Alipay app-pay order strings carry a sign_type and are signed with RSA2 and the
            // merchant's private key over URL-encoded, key-sorted parameters. This stub signs the
            // raw, unencoded string with a plain MD5 hex digest and no key.
            String order = "app_id=stand-in&biz_content={\"total_amount\":\"" + s.seed.getJSONObject("info").getString("question_money")
                    + "\",\"subject\":\"题库\",\"out_trade_no\":\"" + req.user.getString("id") + "-" + s.newToken() + "\"}&method=alipay.trade.app.pay";
            return new BackendServer.Text(order + "&sign=" + md5(order));
        });
        s.onSignedIn("wxpay/get_signature", req -> {
            // WeChat Pay's prepay id comes back from its unified-order API. Here it is made
            // locally as "wx" plus a random token, and kept with the user until weixinPaid.
            String prepayId = "wx" + s.newToken();
            s.weixinOrders.put(prepayId, req.user);
            JSONObject sign = new JSONObject(true).fluentPut("appid", "stand-in").fluentPut("noncestr", s.newToken())
                    .fluentPut("package", "Sign=WXPay").fluentPut("partnerid", "1000000001").fluentPut("prepayid", prepayId)
                    .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder text = new StringBuilder();
            // JSONObject(true) keeps insertion order, which is already alphabetical here, as
            // WeChat's key-sorted signing needs. WeChat Pay's APP sign then appends key= and the
            // merchant's API key before hashing. This stub hashes the joined pairs with a trailing
            // & and no key.
            for (Map.Entry<String, Object> e : sign.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            return sign.fluentPut("sign", md5(text.toString()).toUpperCase());
        });
    }

    /** The answers handed in, each recorded as the user's latest answer: "+A" right, "-B" wrong. */
    private static List<JSONObject> record(BackendServer s, BackendServer.Req req) {
        List<JSONObject> answers = JSON.parseArray(req.get("result").isEmpty() ? "[]" : req.get("result"), JSONObject.class);
        for (JSONObject answer : answers) {
            String choose = answer.getString("choose") == null ? "" : answer.getString("choose");
            answer.put("choose", choose);
            if (!choose.isEmpty()) {
                boolean right = choose.equals(question(s, answer.getString("id")).getString("answer"));
                history(req.user).put(answer.getString("id"), (right ? "+" : "-") + choose);
            }
        }
        return answers;
    }

    private static JSONObject paid(BackendServer s, JSONObject user, List<JSONObject> questions) {
        return new JSONObject().fluentPut("is_buy", "1".equals(user.getString("is_q")) ? "1" : "0")
                .fluentPut("free_number", s.seed.getString("free_number")).fluentPut("data", questions);
    }

    private static List<JSONObject> where(JSONArray all, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : all.toJavaList(JSONObject.class)) {
            if (item.getString(key).equals(value)) found.add(item);
        }
        return found;
    }

    private static JSONObject question(BackendServer s, String id) {
        List<JSONObject> found = where(s.seed.getJSONArray("questions"), "id", id);
        if (found.isEmpty()) throw BackendServer.refuse("题目不存在");
        return found.get(0);
    }

    /** What a question list shows: the question with its answer, unanswered, and whether it is collected. */
    private static List<JSONObject> beans(JSONObject user, List<JSONObject> questions) {
        List<JSONObject> beans = new ArrayList<>();
        for (JSONObject question : questions) {
            JSONObject bean = Account.view(question, "id", "topic", "A", "B", "C", "D", "E", "F", "answer");
            bean.put("choose", "");
            bean.put("is_collect", BackendServer.list(user, "questions_collected").contains(question.getString("id")) ? 1 : 0);
            beans.add(bean);
        }
        return beans;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> history(JSONObject user) {
        return (Map<String, String>) user.computeIfAbsent("history", k -> new java.util.LinkedHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> notes(JSONObject user) {
        return (Map<String, String>) user.computeIfAbsent("notes", k -> new java.util.LinkedHashMap<String, String>());
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
