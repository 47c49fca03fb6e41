// Stand-in for the app's backend servers (test double, plain JDK): reference data loaded at start
// (districts, circles, topics, complaint reasons, agreements, settings, the current app version).
package backend;

import java.util.*;

import static backend.Db.*;

final class Seed {
    private Seed() {}

    static final String[][] PROVINCES = {
            {"110000", "北京市", "110100:北京市"},
            {"120000", "天津市", "120100:天津市"},
            {"310000", "上海市", "310100:上海市"},
            {"500000", "重庆市", "500100:重庆市"},
            {"130000", "河北省", "130100:石家庄市,130200:唐山市,130600:保定市"},
            {"140000", "山西省", "140100:太原市,140200:大同市"},
            {"150000", "内蒙古自治区", "150100:呼和浩特市,150200:包头市"},
            {"210000", "辽宁省", "210100:沈阳市,210200:大连市"},
            {"220000", "吉林省", "220100:长春市,220200:吉林市"},
            {"230000", "黑龙江省", "230100:哈尔滨市,230200:齐齐哈尔市"},
            {"320000", "江苏省", "320100:南京市,320200:无锡市,320500:苏州市"},
            {"330000", "浙江省", "330100:杭州市,330200:宁波市,330300:温州市"},
            {"340000", "安徽省", "340100:合肥市,340200:芜湖市"},
            {"350000", "福建省", "350100:福州市,350200:厦门市"},
            {"360000", "江西省", "360100:南昌市,360400:九江市"},
            {"370000", "山东省", "370100:济南市,370200:青岛市"},
            {"410000", "河南省", "410100:郑州市,410300:洛阳市"},
            {"420000", "湖北省", "420100:武汉市,420500:宜昌市"},
            {"430000", "湖南省", "430100:长沙市,430200:株洲市"},
            {"440000", "广东省", "440100:广州市,440300:深圳市,441900:东莞市,440600:佛山市"},
            {"450000", "广西壮族自治区", "450100:南宁市,450300:桂林市"},
            {"460000", "海南省", "460100:海口市,460200:三亚市"},
            {"510000", "四川省", "510100:成都市,510700:绵阳市"},
            {"520000", "贵州省", "520100:贵阳市,520300:遵义市"},
            {"530000", "云南省", "530100:昆明市,532900:大理白族自治州"},
            {"540000", "西藏自治区", "540100:拉萨市"},
            {"610000", "陕西省", "610100:西安市,610300:宝鸡市"},
            {"620000", "甘肃省", "620100:兰州市"},
            {"630000", "青海省", "630100:西宁市"},
            {"640000", "宁夏回族自治区", "640100:银川市"},
            {"650000", "新疆维吾尔自治区", "650100:乌鲁木齐市"},
            {"710000", "台湾省", "710100:台北市"},
            {"810000", "香港特别行政区", "810100:香港"},
            {"820000", "澳门特别行政区", "820100:澳门"},
    };

    static void load() {
        for (String[] p : PROVINCES) {
            insert("districts", map("id", toLong(p[0], 0), "value", p[0], "code", p[0], "label", p[1], "name", p[1], "parentId", "0", "level", 1));
            for (String c : p[2].split(",")) {
                String[] kv = c.split(":");
                insert("districts", map("id", toLong(kv[0], 0) + 1, "value", kv[0], "code", kv[0], "label", kv[1], "name", kv[1], "parentId", p[0], "level", 2));
            }
        }
        String[][] circles = {
                {"摩旅天下", "分享摩托车长途旅行的路线、装备和故事"},
                {"街车俱乐部", "街车车友交流改装、保养与骑行技巧"},
                {"新手上路", "刚拿到驾照的摩友们在这里互相帮助"},
                {"电动车生活", "电动摩托与电动自行车的用车心得"},
        };
        for (String[] c : circles)
            insert("circles", map("circleName", c[0], "introduce", c[1], "circlePicture", "", "channelType", 14));
        for (String t : new String[]{"周末去哪骑", "我的爱车", "安全骑行", "保养心得"})
            insert("topics", map("topicName", t, "imgUrl", "", "content", "", "userId", 0));
        String[] reasons = {"垃圾广告", "色情低俗", "违法违规", "人身攻击", "虚假信息", "其他"};
        for (String s : reasons) insert("dictionaries", map("parentCode", "DT0000000380", "name", s, "value", s));
        // commonType 3 = privacy policy, 4 = service agreement (ProtocolsActivity shows "protocol3" for 隐私政策)
        insert("agreements", map("commonType", 4, "title", "服务协议", "version", "1.0",
                "contentDesc", "<h3>服务协议</h3><p>使用本应用即表示您同意遵守本协议。</p>"));
        insert("agreements", map("commonType", 3, "title", "隐私政策", "version", "1.0",
                "contentDesc", "<h3>隐私政策</h3><p>我们仅在提供服务所必需的范围内收集和使用您的信息。</p>"));
        insert("apollo", map("spaceName", "ZCS.Setting", "key", "OperatorContactInformation",
                "value", List.of(map("channelType", 14, "PhoneNumber", "400-000-0000", "WeChatNumber", "moyou-service"))));
        insert("apollo", map("spaceName", "ZCS.Setting", "key", "WarningTypeConfig",
                "value", List.of(map("channelType", 14, "warningTypes", List.of(14, 15, 16)))));

        // devices that exist in the maker's inventory (an app user can bind them)
        String[][] inv = {{"860000000000001", "1440000000001", "M01", "智能定位器 T1", "1"},
                {"860000000000002", "1440000000002", "M01", "智能定位器 T1", "1"},
                {"860000000000003", "1440000000003", "M02", "北斗防盗器 B2", "2"},
                {"860000000000004", "1440000000004", "M02", "北斗防盗器 B2", "2"}};
        for (String[] d : inv)
            insert("deviceInventory", map("imei", d[0], "simNumber", d[1], "materialId", d[2], "materialName", d[3], "materialType", d[4]));
        // 4S stores (the store QR code carries the store id: 4001, 4002)
        insert("stores", map("id", 4001L, "storeName", "杭州摩友旗舰店", "proName", "浙江省", "cityName", "杭州市", "address", "西湖区文三路100号",
                "zcpProviderId", "P100", "phone", "0571-88000000", "lat", 30.2741, "lng", 120.1551));
        insert("stores", map("id", 4002L, "storeName", "广州天河摩托车服务中心", "proName", "广东省", "cityName", "广州市", "address", "天河区天河路200号",
                "zcpProviderId", "P200", "phone", "020-88000000", "lat", 23.1291, "lng", 113.2644));
        insert("news", map("contentName", "春季骑行保养指南", "contentDesc", "<p>换季时请检查轮胎气压、链条润滑和刹车片厚度。</p>",
                "ossUrl", "", "providerId", "", "isDefault", false, "effectState", 1, "topBeginAt", "", "topEndAt", ""));
        // brand database: brand (1) > maker (2) > series (3) > model (4)
        Object[][] brands = {
                {"H", "本田", "新大洲本田", "幻影150", "2023", "150cc", "CB190R", "2022", "184cc"},
                {"Y", "雅马哈", "建设雅马哈", "天剑YBR125", "2023", "125cc", "飞致150", "2022", "150cc"},
                {"C", "春风", "春风动力", "250SR", "2023", "249cc", "450NK", "2024", "449cc"},
                {"Q", "钱江", "钱江摩托", "闪300", "2023", "296cc", "赛550", "2024", "554cc"},
                {"W", "无极", "无极摩托", "300R", "2023", "292cc", "525DSX", "2024", "494cc"},
                {"B", "宝马", "宝马摩托车", "G310R", "2023", "313cc", "R1250GS", "2023", "1254cc"},
        };
        for (Object[] b : brands) {
            Map<String, Object> brand = insert("brands", map("level", 1, "name", b[1], "letter", b[0], "imageUrl", "", "parentId", 0));
            Map<String, Object> maker = insert("brands", map("level", 2, "name", b[2], "imageUrl", "", "parentId", brand.get("id")));
            for (int i = 3; i < 9; i += 3) {
                Map<String, Object> series = insert("brands", map("level", 3, "name", b[i], "parentId", maker.get("id")));
                insert("brands", map("level", 4, "name", b[i + 1] + "款 标准版", "year", b[i + 1], "displacement", b[i + 2], "parentId", series.get("id")));
                insert("brands", map("level", 4, "name", b[i + 1] + "款 ABS版", "year", b[i + 1], "displacement", b[i + 2], "parentId", series.get("id")));
            }
        }
        insert("ads", map("location", 11, "advertisementName", "年度骑行报告", "picture", "", "linkType", 4,
                "linkAddress", "http://h5.example/#/annual_report", "businessId", ""));
        insert("versions", map("versionName", "3.2.9", "upgradeType", 3, "publishTips", "当前版本", "publishAddress", "", "publishAt", now()));
    }
}
