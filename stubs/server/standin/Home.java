// Part of the stand-in backend (see BackendServer): the home feed's ads, countdown and live grids,
// daily sign-in, live courses and F codes, and the pictures and replay pages they link to.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

class Home {

    static void register(final BackendServer s) {
        final Set<String> usedFcodes = new HashSet<>();
        // a picture is a solid PNG of the colour its name gives, e.g. img/1296DB.png
        s.on("img/*", req -> {
            BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new Color(Integer.parseInt(req.get("path").replaceAll(".*/|\\.png", ""), 16)));
            g.fillRect(0, 0, 200, 100);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new BackendServer.Page("image/png", out.toByteArray());
        });
        s.on("replay/*", req -> BackendServer.Page.html("直播回放", req.get("path")));
        s.onSignedIn("home/get_ads", req -> {
            JSONArray ads = new JSONArray();
            for (Object colour : s.seed.getJSONArray("ads")) {
                ads.add(new JSONObject().fluentPut("ad_url", s.url("img/" + colour + ".png")));
            }
            return ads;
        });
        s.onSignedIn("index/get_days", req -> {
            JSONObject info = s.seed.getJSONObject("info");
            JSONObject data = Account.view(info, "contact_phone", "buy_phone", "question_money");
            data.put("days", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(info.getString("exam_date")))));
            return data;
        });

        s.onSignedIn("home/sign_in", req -> {
            List<String> signs = BackendServer.<String>list(req.user, "signs");
            if (signs.contains(LocalDate.now().toString())) throw BackendServer.refuse("今天已经签到过了");
            signs.add(LocalDate.now().toString());
            return "签到成功";
        });
        s.onSignedIn("home/sign_in_days", req -> {
            LocalDate month = LocalDate.now().withDayOfMonth(1);
            if (req.get("date").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                String[] ymd = req.get("date").split("-");
                month = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), 1);
            }
            List<String> days = new ArrayList<>();
            for (String day : BackendServer.<String>list(req.user, "signs")) {
                if (day.startsWith(month.toString().substring(0, 8))) days.add(day);
            }
            return days;
        });
        s.onSignedIn("home/sign_famous", req -> {
            List<String> signs = BackendServer.<String>list(req.user, "signs");
            LocalDate day = LocalDate.now();
            if (!signs.contains(day.toString())) day = day.minusDays(1);
            int streak = 0;
            for (; signs.contains(day.toString()); day = day.minusDays(1)) streak++;
            JSONArray famous = s.seed.getJSONArray("famous");
            return new JSONObject().fluentPut("days", String.valueOf(streak))
                    .fluentPut("data", famous.get(LocalDate.now().getDayOfYear() % famous.size()));
        });

        s.onSignedIn("home/get_live", req -> {
            long now = System.currentTimeMillis() / 1000;
            JSONArray live = new JSONArray(), back = new JSONArray();
            for (JSONObject cate : liveCates(s)) {
                boolean isLive = false, hasBack = false;
                for (JSONObject lesson : cate.getJSONArray("course").toJavaList(JSONObject.class)) {
                    hasBack |= lesson.getString("is_back").equals("1");
                    isLive |= lesson.getString("is_back").equals("0") && Long.parseLong(lesson.getString("forecast")) <= now;
                }
                JSONObject bean = Account.view(cate, "id", "study", "subject", "start", "end");
                bean.put("picture", s.url("img/" + cate.getString("picture") + ".png"));
                if (isLive) live.add(bean);
                if (hasBack) back.add(bean);
            }
            return new JSONObject().fluentPut("now", live).fluentPut("back", back);
        });
        s.onSignedIn("home/get_study", req -> {
            JSONArray cates = new JSONArray();
            for (JSONObject cate : liveCates(s)) cates.add(Account.view(cate, "id", "study"));
            return cates;
        });
        s.onSignedIn("home/get_study_detail", req -> {
            for (JSONObject cate : liveCates(s)) {
                if (!cate.getString("id").equals(req.get("live_cate"))) continue;
                JSONObject info = (JSONObject) cate.getJSONObject("info").clone();
                info.put("picture", s.url("img/" + info.getString("picture") + ".png"));
                JSONObject teacher = (JSONObject) cate.getJSONObject("teacher").clone();
                teacher.put("head", s.url("img/" + teacher.getString("head") + ".png"));
                JSONArray course = new JSONArray();
                for (JSONObject item : cate.getJSONArray("course").toJavaList(JSONObject.class)) {
                    JSONObject lesson = (JSONObject) item.clone();
                    lesson.put("back_url", lesson.getString("back_url").isEmpty() ? "" : s.url(lesson.getString("back_url")));
                    course.add(lesson);
                }
                return new JSONObject().fluentPut("info", info).fluentPut("teacher", teacher).fluentPut("course", course);
            }
            throw BackendServer.refuse("没有这个直播分类");
        });
        s.onSignedIn("home/bang_f", req -> {
            String code = req.get("f_code");
            if ("1".equals(req.user.getString("is_f"))) throw BackendServer.refuse("您已绑定过F码");
            if (!s.seed.getJSONArray("fcodes").contains(code)) throw BackendServer.refuse("F码不存在");
            if (!usedFcodes.add(code)) throw BackendServer.refuse("该F码已被使用");
            req.user.put("is_f", "1");
            return "绑定成功";
        });
    }

    private static List<JSONObject> liveCates(BackendServer s) {
        return s.seed.getJSONArray("live_cates").toJavaList(JSONObject.class);
    }

}
