// Stand-in for the app's backend, which can't be had: every endpoint of the project's API.md (../shared/API.md), with real logic.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/** One request against the store; {@link #route()} answers it. */
final class Api {
	static final int PAGE = 20;
	/** The app's booking types 1..4, by the student's stage code. */
	static final List<String> STAGES = List.of("mnj", "jclx", "kme", "kms");
	static final List<String> STAGE_NAMES = List.of("模拟机", "基础路训/桩训", "科目二", "科目三");

	static final class Req {
		final String method, path;
		final Map<String, String> p = new HashMap<>();
		String sid, fileName;
		byte[] file;

		Req(String method, String path) {
			this.method = method;
			this.path = path;
		}
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;
		final List<String> cookies = new ArrayList<>();

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		Reply cookie(String c) {
			cookies.add(c);
			return this;
		}
	}

	private final Store s;
	private final Req r;
	/** The session user, or null. */
	private final Row u;

	Api(Store s, Req r) {
		this.s = s;
		this.r = r;
		String phone = r.sid == null ? null : s.sessions.get(r.sid);
		this.u = phone == null ? null : s.user(phone);
	}

	Reply route() {
		if (r.path.startsWith("/upload/")) return file(r.path.substring("/upload/".length()));
		if (r.path.startsWith("/apps/jlyy/")) ageBookings();
		return switch (r.path) {
			case "/apps/user/login" -> login();
			case "/apps/user/sendCode" -> sendCode();
			case "/apps/user/reg" -> register();
			case "/apps/user/repwd" -> changePwd();
			case "/apps/user/logout" -> logout();
			case "/apps/set/submitUserSet" -> userSet();
			case "/apps/hpage/getSlides" -> data(map(s.slides, x -> x.pick("id", "content", "image", "title", "category", "time")));
			case "/apps/hpage/getSySchools" -> data(map(filter(s.schools, x -> x.is("sftj", "1")), x -> x.pick("id", "icon", "address", "name", "xsjg", "jd", "wd")));
			case "/apps/hpage/getSyNotices" -> data(map(s.notices, x -> x.pick("id", "title", "content", "time")));
			case "/apps/school/getSchools" -> schools();
			case "/apps/school/searchSchools" -> search();
			case "/apps/school/getSchoolDetil" -> schoolDetail();
			case "/apps/school/zxtw" -> ask();
			case "/apps/school/zxpl" -> review();
			case "/apps/school/getYhpl" -> reviews();
			case "/apps/school/getZxbmXx" -> packages();
			case "/apps/school/getYhje" -> discount();
			case "/apps/school/zfxx" -> order();
			case "/apps/school/getZfjg" -> orderResult();
			case "/apps/school/updateZfjg" -> orderUpdate();
			case "/sim/gettn" -> tn();
			case "/apps/sq/getSqSy" -> forum();
			case "/apps/sq/getSqtz" -> topics();
			case "/apps/sq/getTzxx" -> comments();
			case "/apps/sq/dzs" -> toggle(s.likes, "点赞成功", "取消点赞");
			case "/apps/sq/scBbs" -> toggle(s.favourites, "收藏成功", "取消收藏");
			case "/apps/sq/qd" -> signIn();
			case "/apps/sq/fbpl" -> comment();
			case "/apps/sq/ft" -> post();
			case "/apps/set/getMyMsg" -> mine(s.messages, "phone", x -> x.pick("msg", "time"));
			case "/apps/set/getMyOrders" -> myOrders();
			case "/apps/set/getInvitationCodes" -> mine(s.codes, "owner", x -> x.pick("id").with("phone", x.s("owner")).with("category", x.s("category")).with("code", x.s("code")).with("fxje", x.s("fxje")));
			case "/apps/set/getMypl" -> mine(s.reviews, "phone", this::myReview);
			case "/apps/set/getMyCollect" -> myFavourites();
			case "/apps/set/getWdft" -> mine(s.topics, "phone", this::topicRow);
			case "/apps/set/getMytw" -> mine(s.questions, "phone", x -> x.pick("id", "jxid").with("jxm", schoolName(x.s("jxid"))).with("twxx", x.s("twxx")).with("time", x.s("time")));
			case "/apps/set/zxfk" -> feedback();
			case "/apps/set/wqss" -> complaint();
			case "/apps/set/getDlShqk" -> agentStatus();
			case "/apps/set/submitAgent" -> agentSubmit();
			case "/apps/set/getDlcx" -> commissions();
			case "/image/upLoadFtImg" -> upload(false);
			case "/image/upload" -> upload(true);
			case "/apps/jlyy/getPxjd" -> stage();
			case "/apps/jlyy/getKyysj" -> freeSlots();
			case "/apps/jlyy/submitYy" -> book();
			case "/apps/jlyy/getMyyy" -> myBookings();
			case "/apps/jlyy/updateYyzt" -> checkInOut();
			case "/apps/jlyy/cancleYy" -> cancel();
			case "/apps/jlyy/yypl" -> rateBooking();
			default -> fail(404, "接口不存在");
		};
	}

	// ---- replies and small helpers

	static Reply json(int status, Object o) {
		return new Reply(status, "application/json; charset=UTF-8", Json.write(o).getBytes(UTF_8));
	}

	static Reply ok(Object o) {
		return json(200, o);
	}

	static Reply fail(int status, String msg) {
		return json(status, Row.of("msg", msg));
	}

	static Reply data(Object d) {
		return ok(Row.of("data", d));
	}

	/** The endpoint's failure signal in data, with a msg the app shows. */
	static Reply refuse(String data, String msg) {
		return ok(Row.of("data", data, "msg", msg));
	}

	private String p(String k) {
		String v = r.p.get(k);
		return v == null ? "" : v;
	}

	private String me() {
		return u == null ? "" : u.s("phone");
	}

	private int pageNo() {
		try {
			return Math.max(1, Integer.parseInt(p("pageNo").trim()));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	static int pages(int n) {
		return Math.max(1, (n + PAGE - 1) / PAGE);
	}

	static <T> List<T> page(List<T> l, int pageNo) {
		int from = (pageNo - 1) * PAGE;
		return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + PAGE));
	}

	static List<Row> filter(List<Row> l, Predicate<Row> keep) {
		return l.stream().filter(keep).toList();
	}

	static List<Row> map(List<Row> l, Function<Row, Row> f) {
		return l.stream().map(f).toList();
	}

	/** A score "0.0"–"5.0" as a float string, or null. */
	static String score(String v) {
		try {
			float f = Float.parseFloat(v.trim());
			return f >= 0 && f <= 5 ? String.format(Locale.ROOT, "%.1f", f) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private String schoolName(String id) {
		Row sc = s.school(id);
		return sc == null ? "" : sc.s("name");
	}

	/** The rows of a list whose key names the session user; 401 without a session. */
	private Reply mine(List<Row> l, String key, Function<Row, Row> f) {
		if (u == null) return fail(401, "请先登录");
		return data(map(filter(l, x -> x.is(key, me())), f));
	}

	// ---- user and session

	private Reply login() {
		String uid = p("uid").trim(), pwd = p("pwd");
		if (uid.isEmpty() || pwd.isEmpty()) return ok(Row.of("msg", "请输入手机号和密码", "data", null));
		Row user = s.user(uid);
		if (user == null || !user.is("pwd", pwd)) return ok(Row.of("msg", "用户名或密码错误", "data", null));
		if (r.sid != null) s.sessions.remove(r.sid);
		String sid = s.newSession(uid);
		return ok(Row.of("msg", "登录成功", "data", Store.userJson(user))).cookie("SID=" + sid + "; Path=/; Max-Age=2592000");
	}

	private Reply sendCode() {
		String tel = p("tel").trim(), code = p("code").trim();
		if (!tel.matches("\\d{11}") || code.isEmpty()) return fail(400, "手机号或验证码有误");
		s.sms.add(0, Row.of("tel", tel, "code", code, "time", Store.now()));
		System.out.println("[stubserver] SMS to " + tel + ": 验证码 " + code);
		return data("true");
	}

	private Reply register() {
		String uid = p("uid").trim(), pwd = p("pwd");
		if (uid.isEmpty() || pwd.isEmpty()) return ok(Row.of("msg", "手机号和密码不能为空"));
		Row user = s.user(uid);
		if (user != null) {
			user.put("pwd", pwd);
			return ok(Row.of("msg", "密码重置成功"));
		}
		s.users.add(Row.of("phone", uid, "pwd", pwd, "name", "", "nickname", "", "xb", "", "xx", "", "tx", "", "sfydl", "0", "qdcs", "0", "qdrq", ""));
		return ok(Row.of("msg", "注册成功"));
	}

	private Reply changePwd() {
		Row user = s.user(p("uid").trim());
		if (user == null || !user.is("pwd", p("oldpwd"))) return ok(Row.of("status", 1, "msg", "原密码错误"));
		if (p("newpwd").length() < 6) return ok(Row.of("status", 1, "msg", "新密码不能少于6位"));
		user.put("pwd", p("newpwd"));
		return ok(Row.of("status", 0, "msg", "修改成功"));
	}

	private Reply logout() {
		if (r.sid != null) s.sessions.remove(r.sid);
		return data("true").cookie("SID=; Path=/; Max-Age=0");
	}

	private Reply userSet() {
		if (u == null) return ok(Row.of("msg", "请先登录", "data", null));
		Map<String, String> set = new HashMap<>();
		for (String k : new String[] { "nc", "xx", "xb" }) {
			if (!r.p.containsKey(k)) continue;
			String v = p(k).trim();
			if (v.isEmpty()) return ok(Row.of("msg", "内容不能为空", "data", null));
			set.put(k.equals("nc") ? "nickname" : k, v);
		}
		if (set.isEmpty()) return ok(Row.of("msg", "没有要修改的内容", "data", null));
		if (set.containsKey("xb") && !set.get("xb").matches("男|女")) return ok(Row.of("msg", "性别只能是男或女", "data", null));
		u.putAll(set);
		return ok(Row.of("msg", "修改成功", "data", Store.userJson(u)));
	}

	// ---- schools

	private Row schoolRow(Row sc) {
		return sc.pick("id", "icon", "address", "name", "xsjg", "fxje", "xj", "jlcs", "jlrs", "jd", "wd", "sftj");
	}

	private boolean paid(String phone, String jxid) {
		for (Row o : s.orders)
			if (o.is("jxid", jxid) && o.is("status", "success") && (o.is("user", phone) || o.is("sjh", phone))) return true;
		return false;
	}

	/** "0" no session or no paid order here, "2" already reviewed, "1" may review. */
	private String sfkpl(Row sc) {
		if (u == null || !paid(me(), sc.s("id"))) return "0";
		return filter(s.reviews, x -> x.is("phone", me()) && x.is("jxid", sc.s("id"))).isEmpty() ? "1" : "2";
	}

	private Reply schools() {
		List<Row> l = new ArrayList<>(s.schools);
		switch (p("px")) {
			case "jg" -> l.sort(Comparator.comparing(x -> x.num("xsjg")));
			case "xj" -> l.sort(Comparator.comparing((Row x) -> x.num("xj")).reversed());
			default -> { }
		}
		return data(map(l, this::schoolRow));
	}

	private Reply search() {
		String k = p("keywords").trim();
		return data(map(filter(s.schools, x -> x.s("name").contains(k) || x.s("address").contains(k)), x -> schoolRow(x).with("sfkpl", sfkpl(x))));
	}

	private Row reviewRow(Row x) {
		return x.pick("id").with("nc", s.nc(x.s("phone"))).with("tx", s.tx(x.s("phone"))).with("time", x.s("time")).with("plxx", x.s("plxx"));
	}

	private Reply schoolDetail() {
		Row sc = s.school(p("jxid").trim());
		if (sc == null) return fail(404, "驾校不存在");
		List<Row> pls = filter(s.reviews, x -> x.is("jxid", sc.s("id")));
		return data(Row.of("jxm", sc.s("name"), "jlc", sc.s("jlcs")).with("jlrs", sc.s("jlrs")).with("sftj", sc.s("sftj")).with("xj", sc.s("xj"))
				.with("address", sc.s("address")).with("icon", sc.s("icon")).with("phone", sc.s("phone")).with("jxjs", sc.s("jxjs"))
				.with("dt", sc.s("dt")).with("bc", sc.s("bc")).with("gj", sc.s("gj"))
				.with("xlcds", map(sc.list("xlcds"), x -> x.pick("cdm", "wd", "jd"))).with("jxhjs", sc.list("jxhjs")).with("bmd", sc.list("bmd"))
				.with("jxdhs", sc.list("jxdhs")).with("yhpls", map(page(pls, 1), this::reviewRow))
				.with("wd", sc.s("wd")).with("jd", sc.s("jd")).with("sfkpl", sfkpl(sc)));
	}

	private Reply ask() {
		if (u == null) return fail(401, "请先登录");
		Row sc = s.school(p("jxid").trim());
		if (sc == null) return fail(400, "驾校不存在");
		if (p("twxx").isBlank()) return fail(400, "请填写提问内容");
		s.questions.add(0, Row.of("id", s.newId(), "phone", me(), "jxid", sc.s("id"), "twxx", p("twxx").trim(), "time", Store.now()));
		return data("true");
	}

	private Reply review() {
		if (u == null) return refuse("false", "请先登录");
		Row sc = s.school(p("jxid").trim());
		if (sc == null) return refuse("false", "驾校不存在");
		if (p("plxx").isBlank()) return refuse("false", "请填写评论内容");
		if (!paid(me(), sc.s("id"))) return refuse("false", "非购买用户无法点评");
		if (sfkpl(sc).equals("2")) return refuse("false", "您已经评论过了，请不要重复评论");
		Row rv = Row.of("id", s.newId(), "phone", me(), "jxid", sc.s("id"));
		for (String k : new String[] { "jxhj", "dlwz", "jtbj", "clyr", "jlfw" }) {
			String v = score(p(k));
			if (v == null) return refuse("false", "评分无效");
			rv.put(k, v);
		}
		s.reviews.add(0, rv.with("plxx", p("plxx").trim()).with("time", Store.now()));
		return data("true");
	}

	private Reply reviews() {
		Row sc = s.school(p("jxid").trim());
		if (sc == null) return fail(404, "驾校不存在");
		List<Row> l = filter(s.reviews, x -> x.is("jxid", sc.s("id")));
		return data(Row.of("totalPages", pages(l.size()), "list", map(page(l, pageNo()), this::reviewRow)));
	}

	private Reply packages() {
		Row sc = s.school(p("jxid").trim());
		if (sc == null) return fail(404, "驾校不存在");
		return data(Row.of("bklxs", map(sc.list("bklxs"), x -> x.pick("tip", "id", "name", "xianjia", "yuanjia", "yhje")), "jlfcs", sc.list("jlfcs")));
	}

	private Reply discount() {
		Row c = Store.find(s.codes, "code", p("yqm").trim());
		if (c == null) return ok(Row.of("data", null, "msg", "无效的优惠码"));
		return data(Row.of("yhxx", "邀请码有效，优惠" + c.s("yhje") + "元", "yhje", c.s("yhje")));
	}

	// ---- payment

	private Reply order() {
		Row sc = s.school(p("jxid").trim());
		if (sc == null) return refuse("false", "驾校不存在");
		Row pkg = Store.find(sc.list("bklxs"), "id", p("bklxid").trim());
		if (pkg == null) return refuse("false", "报考类型不存在");
		String ddh = p("zfddh").trim();
		if (ddh.isEmpty()) return refuse("false", "订单号不能为空");
		if (Store.find(s.orders, "zfddh", ddh) != null) return refuse("false", "订单号重复");
		String amount = p("xianjia").trim();
		if (!amount.matches("\\d+(\\.\\d+)?")) return refuse("false", "金额无效");
		String code = Store.find(s.codes, "code", p("code").trim()) == null ? "" : p("code").trim();
		s.orders.add(0, Row.of("zfddh", ddh, "jxid", sc.s("id"), "bklxid", pkg.s("id"), "zflx", p("zflx"), "xm", p("xm").trim(), "sjh", p("sjh").trim(),
				"amount", amount, "code", code, "user", me(), "status", "0", "time", Store.now()));
		return data("true");
	}

	private Reply orderResult() {
		Row o = Store.find(s.orders, "zfddh", p("ddh").trim());
		if (o == null || !o.is("status", "success")) return fail(404, "订单未支付");
		return data(Row.of("ddh", o.s("zfddh"), "status", "success"));
	}

	private Reply orderUpdate() {
		Row o = Store.find(s.orders, "zfddh", p("ddh").trim());
		if (o == null) return refuse("false", "订单不存在");
		String st = p("status").trim();
		if (!st.matches("success|fail|unknow")) return refuse("false", "支付状态无效");
		boolean newlyPaid = st.equals("success") && !o.is("status", "success");
		o.put("status", st);
		Row c = Store.find(s.codes, "code", o.s("code"));
		if (newlyPaid && c != null)
			s.commissions.add(0, Row.of("phone", c.s("owner"), "gmsj", Store.now(), "gmrxm", o.s("xm"), "jssj", "", "dlf", c.s("fxje")));
		return data("true");
	}

	private Reply tn() {
		String tn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%07d", ++s.tnSeq);
		return new Reply(200, "text/plain; charset=UTF-8", tn.getBytes(UTF_8));
	}

	// ---- forum

	private Row topicRow(Row t) {
		return Row.of("id", t.s("id"), "fttps", new ArrayList<>(t.list("fttps")), "ftbt", t.s("ftbt"), "ftsj", t.s("ftsj"),
				"ftrnc", s.nc(t.s("phone")), "ftrtx", s.tx(t.s("phone")), "ftnr", t.s("ftnr"));
	}

	private Reply forum() {
		return data(Row.of("hts", String.valueOf(s.topics.size()), "qdcs", String.valueOf(u == null ? 0 : u.i("qdcs")), "tx", s.forumBanner,
				"sqtzs", map(s.forumNotices, x -> x.pick("id", "content", "title")),
				"bbs", Row.of("totalPages", pages(s.topics.size()), "list", map(page(s.topics, 1), this::topicRow))));
	}

	private Reply topics() {
		return data(Row.of("list", map(page(s.topics, pageNo()), this::topicRow), "totalPages", pages(s.topics.size())));
	}

	private Reply comments() {
		Row t = s.topic(p("id").trim());
		List<Row> l = t == null ? List.of() : t.list("comments");
		return data(Row.of("plxxs", map(l, c -> Row.of("id", c.s("id"), "nc", s.nc(c.s("phone")), "tx", s.tx(c.s("phone")), "time", c.s("time"), "nr", c.s("nr"),
				"hfxxs", map(c.list("hfxxs"), h -> Row.of("id", h.s("id"), "nc", s.nc(h.s("phone")), "time", h.s("time"), "nr", h.s("nr")))))));
	}

	private Reply toggle(List<Row> marks, String on, String off) {
		if (u == null) return data("请先登录");
		Row t = s.topic(p("id").trim());
		if (t == null) return data("帖子不存在");
		if (marks.removeIf(m -> m.is("phone", me()) && m.is("topic", t.s("id")))) return data(off);
		marks.add(0, Row.of("phone", me(), "topic", t.s("id")));
		return data(on);
	}

	private Reply signIn() {
		if (u == null) return refuse("-1", "请先登录");
		String today = LocalDate.now().toString();
		if (u.is("qdrq", today)) return refuse("-1", "今天您已签到过");
		u.put("qdcs", String.valueOf(u.i("qdcs") + 1));
		u.put("qdrq", today);
		return ok(Row.of("data", u.s("qdcs"), "msg", "签到成功"));
	}

	private Reply comment() {
		if (u == null) return refuse("-1", "请先登录");
		Row t = s.topic(p("id").trim());
		if (t == null) return refuse("-1", "帖子不存在");
		if (p("plnr").isBlank()) return refuse("-1", "评论内容不能为空");
		Row c = Row.of("id", s.newId(), "phone", me(), "nr", p("plnr").trim(), "time", Store.now());
		String hfr = p("hfr").trim();
		if (hfr.isEmpty()) t.list("comments").add(c.with("hfxxs", new ArrayList<>()));
		else {
			Row to = Store.find(t.list("comments"), "id", hfr);
			if (to == null) return refuse("-1", "回复的评论不存在");
			to.list("hfxxs").add(c);
		}
		return data(c.s("id"));
	}

	private Reply post() {
		if (u == null) return refuse("false", "请先登录");
		if (p("nr").isBlank()) return refuse("false", "请填写内容");
		List<Object> tps = new ArrayList<>();
		for (String f : p("tps").split(",")) if (!f.isBlank() && !f.trim().equals("null")) tps.add(f.trim());
		s.topics.add(0, Row.of("id", s.newId(), "phone", me(), "ftbt", p("bt").trim(), "ftnr", p("nr").trim(), "fttps", tps, "ftsj", Store.now(), "comments", new ArrayList<>()));
		return data("true");
	}

	// ---- me

	private Reply myOrders() {
		if (u == null) return fail(401, "请先登录");
		return data(map(filter(s.orders, o -> o.is("user", me()) || o.is("sjh", me())), o -> {
			Row sc = s.school(o.s("jxid"));
			Row pkg = sc == null ? null : Store.find(sc.list("bklxs"), "id", o.s("bklxid"));
			String msg = schoolName(o.s("jxid")) + " " + (pkg == null ? "" : pkg.s("name")) + " 实付" + o.s("amount") + "元 " + (o.is("status", "success") ? "已支付" : "未支付");
			return Row.of("msg", msg, "time", o.s("time"));
		}));
	}

	private Row myReview(Row x) {
		Row sc = s.school(x.s("jxid"));
		Row r = x.pick("dlwz", "id").with("jlcs", sc == null ? "" : sc.s("jlcs")).with("jlfw", x.s("jlfw")).with("jlrs", sc == null ? "" : sc.s("jlrs"));
		r.putAll(x.pick("jtbj", "jxhj", "clyr"));
		return r.with("jxicon", sc == null ? "" : sc.s("icon")).with("jxm", schoolName(x.s("jxid"))).with("plxx", x.s("plxx"))
				.with("xj", sc == null || score(sc.s("xj")) == null ? "0.0" : sc.s("xj"));
	}

	private Reply myFavourites() {
		if (u == null) return fail(401, "请先登录");
		List<Row> l = new ArrayList<>();
		for (Row m : filter(s.favourites, x -> x.is("phone", me()))) {
			Row t = s.topic(m.s("topic"));
			if (t != null) l.add(topicRow(t));
		}
		return data(l);
	}

	private Reply feedback() {
		if (p("fkxx").isBlank()) return fail(400, "请填写反馈内容");
		s.feedback.add(0, Row.of("phone", me(), "fkxx", p("fkxx").trim(), "time", Store.now()));
		return data("true");
	}

	private Reply complaint() {
		if (u == null) return refuse("false", "请先登录");
		if (p("ssnr").isBlank()) return refuse("false", "请填写申诉内容");
		String tps = p("tps").trim();
		s.complaints.add(0, Row.of("id", s.newId(), "phone", me(), "ssnr", p("ssnr").trim(), "tps", tps.equals("null") ? "" : tps, "time", Store.now()));
		return data("true");
	}

	private static final String[] AGENT_FIELDS = { "xm", "xb", "sfz", "xx", "xq", "nj", "yx", "sjh", "zfbxm", "zfbzh" };

	/** An application's state "zt": "0" pending, "1" approved, "2" refused. */
	private Reply agentStatus() {
		if (u == null) return fail(401, "请先登录");
		Row a = Store.find(s.agents, "phone", me());
		if (a == null) return data(Row.of("proxy", null));
		String zt = a.s("zt");
		return data(Row.of("shjgxq", zt.equals("1") ? "审核通过" : zt.equals("2") ? "审核未通过，重新提交" : "审核中", "shjg", zt.equals("1") ? "true" : "false",
				"proxy", a.pick("id", "xm", "xb", "sfz", "xx", "xq", "nj", "yx", "zfbxm", "zfbzh").with("sfyx", zt.equals("1") ? "1" : "0")));
	}

	private Reply agentSubmit() {
		if (u == null) return fail(401, "请先登录");
		for (String k : new String[] { "xm", "xb", "sfz", "yx", "sjh", "zfbxm", "zfbzh" })
			if (p(k).isBlank()) return fail(400, "请填写完整的申请信息");
		if (p("sfz").trim().length() != 18) return fail(400, "身份证号码应为18位");
		Row a = Store.find(s.agents, "phone", me());
		String id = p("id").trim();
		if (!id.isEmpty() && (a == null || !a.is("id", id))) return fail(400, "申请不存在");
		if (a != null && a.is("zt", "1")) return fail(400, "您的代理申请已通过审核");
		if (a == null) s.agents.add(0, a = Row.of("id", s.newId(), "phone", me()));
		for (String k : AGENT_FIELDS) a.put(k, p(k).trim());
		a.put("zt", "0");
		a.put("time", Store.now());
		return data("true");
	}

	private Reply commissions() {
		if (u == null) return ok(Row.of("code", 401, "msg", "请先登录"));
		List<Row> l = filter(s.commissions, x -> x.is("phone", me()));
		BigDecimal total = BigDecimal.ZERO;
		for (Row x : l) total = total.add(x.num("dlf"));
		String zje = total.stripTrailingZeros().toPlainString();
		int n = pageNo();
		return ok(Row.of("code", 200, "data", Row.of("nextPage", n < pages(l.size()) ? n + 1 : n,
				"list", map(page(l, n), x -> x.pick("gmsj", "gmrxm", "jssj", "dlf").with("zje", zje)))));
	}

	// ---- images

	private Reply upload(boolean avatar) {
		if ((avatar && u == null) || r.file == null || r.file.length == 0) return refuse("", "上传失败");
		String ext = Images.ext(r.fileName);
		String name = System.currentTimeMillis() + "" + (++s.uploadSeq) + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
		s.uploads.put(name, r.file);
		if (avatar) u.put("tx", name);
		return data(name);
	}

	private Reply file(String name) {
		byte[] b = s.uploads.get(name);
		if (b == null && s.seedImages.contains(name)) b = s.placeholders.computeIfAbsent(name, Images::placeholder);
		return b == null ? fail(404, "文件不存在") : new Reply(200, Images.type(name), b);
	}

	// ---- bookings. States: "0" booked, "1" checked in, "2" done, "3" reviewed, "-1" cancelled, "-2" no-show.

	private static LocalDateTime at(Row b, int part) {
		return LocalDateTime.parse(b.s("yyrq") + "T" + b.s("yysj").split("~")[part].trim());
	}

	private static boolean active(Row b) {
		return b.s("state").matches("0|1|2|3");
	}

	/** 须知 7 and 8: more than 24 h after the slot end, "0" becomes a no-show and "1" counts as done. */
	private void ageBookings() {
		LocalDateTime limit = LocalDateTime.now().minusHours(24);
		for (Row b : s.bookings) {
			if (!at(b, 1).isBefore(limit)) continue;
			if (b.is("state", "0")) b.put("state", "-2");
			else if (b.is("state", "1")) b.put("state", "2");
		}
	}

	private Row student() {
		return u == null ? null : Store.find(s.students, "phone", me());
	}

	private List<Row> myBookingRows() {
		return filter(s.bookings, b -> b.is("phone", me()));
	}

	/** Bookings made and not cancelled. */
	private int made() {
		return (int) myBookingRows().stream().filter(b -> !b.is("state", "-1")).count();
	}

	private int left(Row st) {
		return Math.max(0, st.i("zcs") - made());
	}

	/** Why this user may not book now, or null. */
	private String blocked(Row st) {
		if (st == null) return "您还没有驾校学籍，不能预约";
		if (myBookingRows().stream().anyMatch(b -> b.is("state", "-2"))) return "您有违约预约，请联系驾校";
		if (left(st) == 0) return "您的预约次数已用完";
		return null;
	}

	private int free(Row st, Row slot, String day) {
		long taken = s.bookings.stream().filter(b -> b.is("jxid", st.s("jxid")) && b.is("yyrq", day) && b.is("yysj", slot.s("time")) && active(b)).count();
		return (int) Math.max(0, slot.i("capacity") - taken);
	}

	private boolean mineAt(String day, String time) {
		return myBookingRows().stream().anyMatch(b -> b.is("yyrq", day) && b.is("yysj", time) && active(b));
	}

	private Reply stage() {
		Row st = student();
		if (st == null) return refuse("", u == null ? "请先登录" : "您还没有驾校学籍");
		return data(st.s("stage"));
	}

	private Reply freeSlots() {
		if (u == null) return ok(Row.of("data", List.of(), "status", -1, "msg", "请先登录"));
		Row st = student();
		String why = blocked(st);
		if (why != null) return ok(Row.of("data", List.of(), "status", 1, "msg", why));
		LocalDateTime now = LocalDateTime.now();
		List<Row> days = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			String day = LocalDate.now().plusDays(i).toString();
			days.add(Row.of("rq", day, "list", map(s.slots, slot -> {
				int free = free(st, slot, day);
				boolean open = free > 0 && at(Row.of("yyrq", day, "yysj", slot.s("time")), 0).isAfter(now) && !mineAt(day, slot.s("time"));
				return Row.of("time", slot.s("time"), "sfkyy", String.valueOf(open), "kyrs", String.valueOf(free));
			})));
		}
		return ok(Row.of("data", days, "status", 0, "msg", ""));
	}

	private Reply book() {
		if (u == null) return refuse("false", "请先登录");
		Row st = student();
		String why = blocked(st);
		if (why != null) return refuse("false", why);
		int type = STAGES.indexOf(st.s("stage")) + 1;
		String yylx = p("yylx").trim().isEmpty() ? String.valueOf(type) : p("yylx").trim();
		if (!yylx.equals(String.valueOf(type))) return refuse("false", "预约类型与您目前的培训阶段不符");
		String day = p("yyrq").trim(), time = p("yysj").trim();
		Row slot = Store.find(s.slots, "time", time);
		if (slot == null) return refuse("false", "预约时间段不存在");
		LocalDate d;
		try {
			d = LocalDate.parse(day);
		} catch (RuntimeException e) {
			return refuse("false", "预约日期无效");
		}
		if (d.isBefore(LocalDate.now()) || d.isAfter(LocalDate.now().plusDays(6))) return refuse("false", "只能预约7天之内的时间");
		if (!at(Row.of("yyrq", day, "yysj", time), 0).isAfter(LocalDateTime.now())) return refuse("false", "该时间段已过，不能预约");
		if (mineAt(day, time)) return refuse("false", "您已预约过该时间段");
		if (free(st, slot, day) == 0) return refuse("false", "该时间段已约满");
		String name = STAGE_NAMES.get(type - 1);
		s.bookings.add(0, Row.of("id", s.newId(), "phone", me(), "jxid", st.s("jxid"), "content", "预约" + name + "练车", "jxm", schoolName(st.s("jxid")),
				"state", "0", "yylx", yylx, "yyrq", day, "yysj", time, "pxkm", st.s("mqzt"), "jlxm", st.s("jlxm"), "cph", st.s("cph"), "dh", st.s("dh"),
				"plxx", "", "crcm", "", "wmyy", "", "jxtd", "", "jxzl", ""));
		return data("true");
	}

	private Reply myBookings() {
		if (u == null) return ok(Row.of("status", -1, "msg", "请先登录"));
		Row st = student();
		if (st == null)
			return ok(Row.of("status", 0, "data", Row.of("jlxm", "", "kycs", "0", "mqzt", "", "yycs", "0", "jxid", "", "jxms", "", "jxicon", "", "jxxj", 0, "jxyys", List.of())));
		Row sc = s.school(st.s("jxid"));
		List<Row> l = new ArrayList<>(myBookingRows());
		l.sort(Comparator.comparing((Row b) -> b.s("yyrq") + " " + b.s("yysj")).reversed());
		return ok(Row.of("status", 0, "data", Row.of("jlxm", st.s("jlxm"), "kycs", String.valueOf(left(st)), "mqzt", st.s("mqzt"), "yycs", String.valueOf(made()),
				"jxid", st.s("jxid"), "jxms", sc == null ? "" : "教练车：" + sc.s("jlcs") + "辆&nbsp;&nbsp;教练员：" + sc.s("jlrs") + "人",
				"jxicon", sc == null ? "" : sc.s("icon"), "jxxj", sc == null ? 0 : sc.i("xj"),
				"jxyys", map(l, b -> b.pick("id", "content", "jxm", "state", "yylx", "yyrq", "yysj", "pxkm", "jlxm", "cph", "dh", "plxx", "crcm", "wmyy", "jxtd", "jxzl")))));
	}

	private Row myBooking() {
		Row b = Store.find(s.bookings, "id", p("yyid").trim());
		return b != null && b.is("phone", me()) ? b : null;
	}

	private Reply checkInOut() {
		if (u == null) return refuse("false", "请先登录");
		Row b = myBooking();
		if (b == null) return refuse("false", "预约不存在");
		LocalDateTime now = LocalDateTime.now();
		switch (p("state").trim()) {
			case "1" -> {
				if (!b.is("state", "0")) return refuse("false", "当前状态不能上车打卡");
				if (now.isBefore(at(b, 0))) return refuse("false", "预约时间还没到");
			}
			case "2" -> {
				if (!b.is("state", "1")) return refuse("false", "当前状态不能下车打卡");
				if (now.isBefore(at(b, 1))) return refuse("false", "练车时间还没结束");
			}
			default -> {
				return refuse("false", "状态无效");
			}
		}
		b.put("state", p("state").trim());
		return data("true");
	}

	private Reply cancel() {
		if (u == null) return refuse("-1", "请先登录");
		Row b = myBooking();
		if (b == null) return refuse("-1", "预约不存在");
		if (!b.is("state", "0")) return refuse("-1", "该预约不能取消");
		if (at(b, 0).isBefore(LocalDateTime.now().plusHours(24))) return refuse("-1", "必须提前24小时取消");
		b.put("state", "-1");
		return ok(Row.of("data", "0", "msg", "取消成功"));
	}

	private Reply rateBooking() {
		if (u == null) return refuse("false", "请先登录");
		Row b = myBooking();
		if (b == null) return refuse("false", "预约不存在");
		if (b.is("state", "3")) return refuse("false", "您已经评论过了");
		if (!b.is("state", "2")) return refuse("false", "完成后才可以评论");
		String plxx = p("plxx").trim().isEmpty() ? "未填写评论" : p("plxx").trim();
		if (plxx.codePointCount(0, plxx.length()) >= 70) return refuse("false", "输入评论内容不能大于70个字");
		Row scores = new Row();
		for (String k : new String[] { "crcm", "wmyy", "jxtd", "jxzl" }) {
			String v = score(p(k));
			if (v == null) return refuse("false", "评分无效");
			scores.put(k, v);
		}
		b.putAll(scores);
		b.put("plxx", plxx);
		b.put("state", "3");
		return data("true");
	}
}
