// Part of the stand-in backend (see BackendServer): articles, their pages (with their comments, newest
// first), views, comments and the user's collection.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Articles {

    static final int PAGE_SIZE = 4;

    static void register(final BackendServer s) {
        final Map<String, Integer> views = new HashMap<>();
        final Map<String, List<JSONObject>> comments = new HashMap<>();

        s.on("home/web/article", req -> {
            JSONObject article = find(s, req.get("article_id"));
            List<String> paragraphs = new ArrayList<>();
            paragraphs.add(article.getString("body"));
            for (JSONObject comment : comments.getOrDefault(article.getString("id"), new ArrayList<>())) {
                paragraphs.add(escape(comment.getString("nickname") + "：" + comment.getString("content")));
            }
            return BackendServer.Page.html(article.getString("title"), paragraphs.toArray(new String[0]));
        });
        s.onSignedIn("home/now_news", req -> BackendServer.page(beans(s, all(s)), req.page(), PAGE_SIZE));
        s.onSignedIn("study/get_home", req -> {
            List<JSONObject> recommended = new ArrayList<>();
            for (JSONObject article : all(s)) {
                if (article.getBooleanValue("recommend")) recommended.add(article);
            }
            return BackendServer.page(beans(s, recommended), req.page(), PAGE_SIZE).fluentPut("cate", s.seed.get("article_cates"));
        });
        s.onSignedIn("study/get_cate_article", req -> {
            List<JSONObject> inCate = new ArrayList<>();
            for (JSONObject article : all(s)) {
                if (article.getString("cate").equals(req.get("cate"))) inCate.add(article);
            }
            return BackendServer.page(beans(s, inCate), req.page(), PAGE_SIZE);
        });
        s.onSignedIn("study/get_article_numbers", req -> {
            String id = find(s, req.get("article_id")).getString("id");
            views.merge(id, 1, Integer::sum);
            int collected = 0;
            for (JSONObject user : s.users.values()) {
                if (BackendServer.<String>list(user, "collection").contains(id)) collected++;
            }
            return new JSONObject().fluentPut("view", String.valueOf(views.get(id)))
                    .fluentPut("comment", String.valueOf(comments.getOrDefault(id, new ArrayList<>()).size()))
                    .fluentPut("collection", String.valueOf(collected));
        });
        s.onSignedIn("study/do_comment", req -> {
            String id = find(s, req.get("article_id")).getString("id");
            if (req.get("content").isEmpty()) throw BackendServer.refuse("请输入评论内容");
            comments.computeIfAbsent(id, k -> new ArrayList<>()).add(0, new JSONObject()
                    .fluentPut("nickname", req.user.getString("nickname")).fluentPut("content", req.get("content")));
            return "评论成功";
        });
        s.onSignedIn("study/do_collections", req -> {
            String id = find(s, req.get("article_id")).getString("id");
            List<String> collection = BackendServer.<String>list(req.user, "collection");
            if (collection.contains(id)) throw BackendServer.refuse("您已收藏过这篇文章");
            collection.add(0, id);
            return "收藏成功";
        });
        s.onSignedIn("personal/get_collection_article", req -> {
            List<JSONObject> collected = new ArrayList<>();
            for (String id : BackendServer.<String>list(req.user, "collection")) collected.add(find(s, id));
            return BackendServer.page(beans(s, collected), req.page(), PAGE_SIZE);
        });
        s.onSignedIn("personal/del_collection_article", req -> {
            List<String> ids = JSON.parseArray(req.get("article_ids").isEmpty() ? "[]" : req.get("article_ids"), String.class);
            if (ids.isEmpty()) throw BackendServer.refuse("请选择需要删除的资讯");
            BackendServer.<String>list(req.user, "collection").removeAll(ids);
            return "删除成功";
        });
    }

    private static List<JSONObject> all(BackendServer s) {
        return s.seed.getJSONArray("articles").toJavaList(JSONObject.class);
    }

    private static JSONObject find(BackendServer s, String id) {
        for (JSONObject article : all(s)) {
            if (article.getString("id").equals(id)) return article;
        }
        throw BackendServer.refuse("文章不存在");
    }

    /** A user's text as it reads on a page. */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** What a list shows of each article: its pictures as addresses on this server. */
    private static List<JSONObject> beans(BackendServer s, List<JSONObject> articles) {
        List<JSONObject> beans = new ArrayList<>();
        for (JSONObject article : articles) {
            JSONObject bean = Account.view(article, "id", "title", "content", "video");
            JSONArray pictures = new JSONArray();
            for (Object colour : article.getJSONArray("picture")) pictures.add(s.url("img/" + colour + ".png"));
            bean.put("picture", pictures);
            beans.add(bean);
        }
        return beans;
    }

}
