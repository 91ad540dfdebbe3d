/*
 * Part of the stand-in server (see StubServer): a user's records. The fund records page
 * (FundRecordActivity's WebView, /account/log: type 0 all, 1 recharge, 2 cash, 3 buy, 4 redeem,
 * 5 income; newest first, by page) from AppApi.User.records, and the avatar the user uploads,
 * kept here and served back at /account/image.
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RecordsRoutes {
    static final int PAGE = 20;
    /** FundRecordActivity's tabs: the record kind of each type (0: every kind). */
    static final String[] KINDS = {"", "recharge", "cash", "buy", "redeem", "income"};
    static final String[] NAMES = {"全部", "充值", "提现", "购买", "赎回", "收益"};
    /** Uploaded avatars by image id. */
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private static String root;
    private static int lastImage;

    static void install(StubServer server) {
        root = server.root;
        server.onReset(images::clear);
        server.route("/account/log", RecordsRoutes::accountLog);
        server.route("/account/uploadimage", RecordsRoutes::uploadImage);
        server.route("/account/image", c -> {
            byte[] image = images.get(c.param("id"));
            if (image == null)
                c.reply(404, "text/plain", "no such image");
            else
                c.reply(200, type(image), image);
        });
    }

    static String type(byte[] image) {
        return image.length > 3 && image[0] == (byte) 0x89 && image[1] == 'P' ? "image/png" : "image/jpeg";
    }

    static void accountLog(Call c) throws Exception {
        WebRoutes.userPage(c, "资金记录", (u, p) -> {
            int type = Math.max(0, Math.min(KINDS.length - 1, StartRoutes.number(p.get("type"))));
            int page = Math.max(1, StartRoutes.number(p.get("page")));
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject r : u.records)
                if (type == 0 || KINDS[type].equals(r.optString("kind")))
                    mine.add(0, r);
            List<String[]> rows = new ArrayList<>();
            for (JSONObject r : mine.subList(Math.min(mine.size(), (page - 1) * PAGE), Math.min(mine.size(), page * PAGE))) {
                String kind = r.optString("kind");
                boolean out = kind.equals("cash") || kind.equals("buy");
                rows.add(new String[] {WebRoutes.time(r.optLong("time")), r.optString("note"),
                        (out ? "-" : "+") + r.optString("amount")});
            }
            int pages = Math.max(1, (mine.size() + PAGE - 1) / PAGE);
            return "<p>" + NAMES[type] + "，第" + Math.min(page, pages) + "/" + pages + "页</p>"
                    + WebRoutes.table(new String[] {"时间", "类型", "金额(元)"}, rows, "暂无记录");
        });
    }

    static void uploadImage(Call c) throws Exception {
        AppApi.User u = AppApi.userForToken(c);
        if (u == null)
            return;
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(c.param("image_data").replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        boolean jpeg = image.length > 3 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8;
        boolean png = image.length > 8 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        if (!jpeg && !png) {
            c.fail("1", "图片格式不正确，请重新选择");
            return;
        }
        String id;
        synchronized (RecordsRoutes.class) {
            id = u.id + "-" + (++lastImage);
        }
        images.put(id, image);
        u.imageUrl = root + "/account/image?id=" + id;
        c.ok(new JSONObject().put("image_url", u.imageUrl));
    }
}
