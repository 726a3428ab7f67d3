/*
 * Holds the server endpoint addresses the app calls, as string constants grouped by feature area,
 * with the comment above each constant naming its screen or action. Almost every address is built
 * once, when the class is initialized, by appending a fixed path to the private root. IMAGE_URL
 * and NOTIFY_URL are absolute instead. Callers only read these constants, and nothing in the class
 * computes or changes them afterwards.
 */
package com.tellavia.util;

/**
 * Only static fields, no methods. All endpoints except NOTIFY_URL and IMAGE_URL share the root
 * prefix, so pointing the app at another server means changing ROOT_URL plus those two.
 */
public class URLS {
	/**
	 * ROOT_URL is not final, so it is not a compile-time constant. The derived fields read it
	 * during static initialization in declaration order, so it must stay declared above them, or
	 * they would be built from null, e.g. "null/apps/user/login". It is private and assigned only
	 * here. Because the concatenations have already run, reassigning it later would not change any
	 * derived address.
	 */
	private static String ROOT_URL = "http://app.carschool.example";
	/**
	 * Base for image files: SharedPreferencesHelper.getUser appends the stored tx name to it to
	 * form the user's photo address, so the trailing slash is the only separator.
	 */
	public static final String IMAGE_URL = "http://img.carschool.example/upload/";
	// notify_url
	public static final String NOTIFY_URL = "http://203.0.113.18:8087/kjia/alipay/notify.asp";
	// 首页头部幻灯请求地址
	public static final String MAIN_SLIDE_URL = ROOT_URL + "/apps/hpage/getSlides";
	// 首页近期学校请求地址
	public static final String MAIN_SCHOOL_URL = ROOT_URL + "/apps/hpage/getSySchools";
	// 首页最新公告请求地址
	public static final String MAIN_NOTICE_URL = ROOT_URL + "/apps/hpage/getSyNotices";

	// 驾校列表
	public static final String SCHOOL_LIST_URL = ROOT_URL + "/apps/school/getSchools";
	// 驾校详情
	public static final String SCHOOL_DETAIL_URL = ROOT_URL + "/apps/school/getSchoolDetil";
	// 在线提问
	public static final String SCHOOL_ZXTW_URL = ROOT_URL + "/apps/school/zxtw";
	// 在线评论
	public static final String SCHOOL_ZXPL_URL = ROOT_URL + "/apps/school/zxpl";
	// 意见以及评论请求url
	public static final String SCHOOL_YHPL_URL = ROOT_URL + "/apps/school/getYhpl";
	// 报名信息请求url
	public static final String SCHOOL_BMXX_URL = ROOT_URL + "/apps/school/getZxbmXx";
	// 支付信息请求url
	public static final String SCHOOL_ZFXX_URL = ROOT_URL + "/apps/school/zfxx";
	// 优惠金额请求url
	public static final String SCHOOL_YHJE_URL = ROOT_URL + "/apps/school/getYhje";
	// 查询订单请求url
	public static final String SCHOOL_CXDD_URL = ROOT_URL + "/apps/school/getZfjg";
	// 搜索驾校
	public static final String SCHOOL_SS_URL = ROOT_URL + "/apps/school/searchSchools";
	// 提交支付结果
	public static final String SCHOOL_TJZFJG_URL = ROOT_URL + "/apps/school/updateZfjg";

	// 软件反馈
	public static final String SZ_ZXFK_URL = ROOT_URL + "/apps/set/zxfk";
	// 通用的登出url
	public static final String SZ_LOGINOUT_URL = ROOT_URL + "/apps/user/logout";

	// 图片上传的url
	public static final String IMAGE_UPLOAD_URL = ROOT_URL + "/image/upLoadFtImg";

	// 设置里面的用户设置url
	public static final String MY_USERSET_URL = ROOT_URL + "/apps/set/submitUserSet";

	// 我的消息
	public static final String MY_NOTICE_URL = ROOT_URL + "/apps/set/getMyMsg";

	// 我的订单
	public static final String MY_ORDER_URL = ROOT_URL + "/apps/set/getMyOrders";

	// 我的邀请码
	public static final String MY_YQM_URL = ROOT_URL + "/apps/set/getInvitationCodes";
	// 我的登录
	public static final String MY_LOGIN_URL = ROOT_URL + "/apps/user/login";

	// 问卷方面调查
	public static final String MY_WQSS_URL = ROOT_URL + "/apps/set/wqss";

	// 申请代理
	public static final String MY_SQDL_SUBMIT_URL = ROOT_URL + "/apps/set/submitAgent";

	// 我的评论
	public static final String MY_PL_URL = ROOT_URL + "/apps/set/getMypl";

	// 我的收藏
	public static final String MY_STORE_URL = ROOT_URL + "/apps/set/getMyCollect";

	// 上传头像
	public static final String MY_PHOTO_URL = ROOT_URL + "/image/upload";

	// 代理申请审核结果
	public static final String MY_SQDL_RESULT_URL = ROOT_URL + "/apps/set/getDlShqk";

	// 我的提问
	public static final String MY_ASK_URL = ROOT_URL + "/apps/set/getMytw";

	// 修改密码
	public static final String MY_XGMM_URL = ROOT_URL + "/apps/user/repwd";

	// 代理查询
	public static final String MY_DLCX_URL = ROOT_URL + "/apps/set/getDlcx";

	// 我的帖子
	public static final String MY_WDFT_URL = ROOT_URL + "/apps/set/getWdft";


	// 社区首页
	public static final String SQ_MAIN_URL = ROOT_URL + "/apps/sq/getSqSy";

	// 话题列表
	public static final String SQ_TOPIC_URL = ROOT_URL + "/apps/sq/getSqtz";

	// 话题详细
	public static final String SQ_TOPIC_DETAIL_URL = ROOT_URL + "/apps/sq/getTzxx";
	// 点赞
	public static final String SQ_TOPIC_ZAN_URL = ROOT_URL + "/apps/sq/dzs";
	// 收藏帖子
	public static final String SQ_TOPIC_STORE_URL = ROOT_URL + "/apps/sq/scBbs";
	// 签到
	public static final String SQ_QD_URL = ROOT_URL + "/apps/sq/qd";

	// 发表评论
	public static final String SQ_FBPL_URL = ROOT_URL + "/apps/sq/fbpl";

	// 发表话题
	public static final String SQ_FBTZ_URL = ROOT_URL + "/apps/sq/ft";

	// 培训进度
	public static final String YY_PXJD_URL = ROOT_URL + "/apps/jlyy/getPxjd";

	// 可预约时间
	public static final String YY_KYYSJ_URL = ROOT_URL + "/apps/jlyy/getKyysj";

	// 我的预约
	public static final String YY_WDYY_URL = ROOT_URL + "/apps/jlyy/getMyyy";

	// 点击上车、下车、学习、休息更改状态
	public static final String YY_SCZT_URL = ROOT_URL + "/apps/jlyy/updateYyzt";

	// 正式预约
	public static final String YY_ZXYY_URL = ROOT_URL + "/apps/jlyy/submitYy";

	// 取消预约
	public static final String YY_QXYY_URL = ROOT_URL + "/apps/jlyy/cancleYy";

	// 在线评论
	public static final String YY_ZXPL_URL = ROOT_URL + "/apps/jlyy/yypl";

}
