/*
 * Supplies fixed in-memory data for a listing of driving schools: a slide list, a school summary
 * list, a district list and a detailed record per school. Each is built from literals through
 * setters and constructors, with no network or file access. The id strings link the methods: every
 * slide's drivingid and every id in schoolList has a matching case in getSchool, which switches on
 * that id parsed as an int. The class keeps no fields, so its methods can be called in any order.
 * Long price texts carry HTML tags, and branch listings separate their entries with newlines.
 */
package com.solrino.school.activity.main.http;

import com.solrino.school.activity.main.entity.SlideNews;
import com.solrino.school.activity.school.entity.Answer;
import com.solrino.school.activity.school.entity.Location;
import com.solrino.school.activity.school.entity.Price;
import com.solrino.school.activity.school.entity.Question;
import com.solrino.school.activity.school.entity.School;

import java.util.ArrayList;
import java.util.List;

// Builds the hard-coded lists of slide news, schools and locations that the app uses as sample data.
public class DataUtil {

	/**
	 * Returns five slides in the fixed order 8, 7, 1, 2, 6, and a consumer iterating the list sees
	 * them in that order because nothing sorts them by id. Each call allocates a new ArrayList and
	 * new SlideNews objects, so a caller may add, remove or edit entries without changing what the
	 * next call returns.
	 */
	public List<SlideNews> getSlideNews()
	{
		List<SlideNews> slideNewsList = new ArrayList<SlideNews>();
		
		// One local is reused: it is pointed at a fresh SlideNews before each block, and the
		// previous object stays in the list. Without the new call, one instance would be added
		// five times and every slot would show the last block's values.
		SlideNews slideNews=new SlideNews();
		// idSlide and drivingid get the same string in each block, and that string is a school id.
		// Passing drivingid "8" to getSchool reaches its case 8, and schoolList's first entry
		// carries id "8" as well.
		slideNews.setIdSlide("8");
		// Every slide here and every school in schoolList repeats this same image URL as its own
		// literal, so changing one entry's image leaves the others as they are.
		slideNews.setImage("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		slideNews.setTitle("南京金门驾驶培训学校");
		// All five slides share the same content text; only the ids and the title differ between
		// blocks.
		slideNews.setContent("南京人自己的汽车生活");
		slideNews.setDrivingid("8");
		slideNewsList.add(slideNews);
		
		slideNews=new SlideNews();
		slideNews.setIdSlide("7");
		slideNews.setImage("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		slideNews.setTitle("南京天保驾驶培训学校");
		slideNews.setContent("南京人自己的汽车生活");
		slideNews.setDrivingid("7");
		slideNewsList.add(slideNews);
		
		// Ids 1 and 2 are appended after 7, and schools 3, 4, 5 and 9 get no slide at all.
		slideNews=new SlideNews();
		slideNews.setIdSlide("1");
		slideNews.setImage("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		slideNews.setTitle("南京交通狮麟驾驶学院");
		slideNews.setContent("南京人自己的汽车生活");
		slideNews.setDrivingid("1");
		slideNewsList.add(slideNews);
		
		slideNews =new SlideNews();
		slideNews.setIdSlide("2");
		slideNews.setImage("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		slideNews.setTitle("南京钟山驾驶培训学校");
		slideNews.setContent("南京人自己的汽车生活");
		slideNews.setDrivingid("2");
		slideNewsList.add(slideNews);
		
		slideNews =new SlideNews();
		slideNews.setIdSlide("6");
		slideNews.setImage("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		slideNews.setTitle("南京石佛寺驾驶培训中心");
		slideNews.setContent("南京人自己的汽车生活");
		slideNews.setDrivingid("6");
		slideNewsList.add(slideNews);
		
		// The list always holds exactly five entries, since nothing here is filtered or
		// conditional.
		return slideNewsList ;
	}
	
	
	/**
	 * Builds nine summary records in the order 8, 7, 1, 2, 3, 4, 5, 6, 9. These carry list-level
	 * fields (a double price, area text, counts and a flag) but no price options, description,
	 * questions or branch listing; those come from getSchool with the same id.
	 */
	public List<School> schoolList()
	{
		List<School> schoolList = new ArrayList<School>();
	
		// Each block creates a new School and sets the same ten fields, so every entry is fully
		// populated. A field added to School would need a setter call in all nine blocks to be
		// filled for every entry.
		School mSchool = new School();
		mSchool.setId("8");
		// Location holds a district id string, and every school here uses "1", the id
		// getLocationList gives its first entry. The quyu text set two calls below is stored
		// separately and is not derived from this id.
		mSchool.setLocation("1");
		mSchool.setName("南京金门驾驶培训学校");
		// This double is held apart from the Price strings built in getSchool. Here 2950.0 equals
		// the "2950" in case 8's second Price, so keeping the two aligned means editing both.
		mSchool.setPrice(2950.0);
		// quyu is free display text. The trailing "..." in later entries is part of the literal,
		// and no code here splits it or matches it against getLocationList names.
		mSchool.setQuyu("栖霞区");
		mSchool.setRenzheng(true);
		// tjzs is 5 for ids 8, 7 and 2 and 4 for the other six entries. num_jiaolian is 20 and
		// renqi is 300 in every block.
		mSchool.setTjzs(5);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
		
		mSchool = new School();
		mSchool.setId("7");
		mSchool.setLocation("1");
		mSchool.setName("南京天保驾驶培训学校");
		// 3130.0 equals the "3130" in case 7's second Price in getSchool. The seven schools below
		// all use 3800.0 instead.
		mSchool.setPrice(3130.0);
		mSchool.setQuyu("玄武区、秦淮区、鼓楼区...");
		mSchool.setRenzheng(true);
		mSchool.setTjzs(5);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
		
		
		// From here the ids run 1 through 6 and then 9, each block repeating the same steps as the
		// two above.
		mSchool = new School();
		mSchool.setId("1");
		mSchool.setLocation("1");
		mSchool.setName("南京交通狮麟驾驶学院");
		mSchool.setPrice(3800.0);
		mSchool.setQuyu("建邺区、鼓楼区、下关区...");
		mSchool.setRenzheng(true);
		mSchool.setTjzs(4);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
		
		mSchool = new School();
		mSchool.setId("2");
		mSchool.setLocation("1");
		mSchool.setName("南京钟山驾驶培训学校");
		mSchool.setPrice(3800.0);
		mSchool.setQuyu("建邺区、秦淮区、鼓楼区...");
		mSchool.setRenzheng(true);
		mSchool.setTjzs(5);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
		
		mSchool = new School();
		mSchool.setId("3");
		mSchool.setLocation("1");
		mSchool.setName("南京天勋驾驶培训学校");
		mSchool.setPrice(3800.0);
		mSchool.setQuyu("建邺区、秦淮区、鼓楼区...");
		mSchool.setRenzheng(true);
		mSchool.setTjzs(4);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
			
		mSchool = new School();
		mSchool.setId("4");
		mSchool.setLocation("1");
		mSchool.setName("南京谷峰驾驶培训学校");
		mSchool.setPrice(3800.0);
		mSchool.setQuyu("建邺区、秦淮区、雨花区...");
		mSchool.setRenzheng(true);
		mSchool.setTjzs(4);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
				
		
		mSchool = new School();
		mSchool.setId("5");
		mSchool.setLocation("1");
		mSchool.setName("南京大明路驾驶培训学校");
		mSchool.setPrice(3800.0);
		mSchool.setQuyu("建邺区、秦淮区、雨花区...");
		mSchool.setRenzheng(true);
		mSchool.setTjzs(4);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
		
		mSchool = new School();
		mSchool.setId("6");
		mSchool.setLocation("1");
		mSchool.setName("南京石佛寺驾驶培训中心");
		mSchool.setPrice(3800.0);
		mSchool.setQuyu("建邺区、秦淮区、雨花区...");
		mSchool.setRenzheng(true);
		mSchool.setTjzs(4);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);

		mSchool = new School();
		mSchool.setId("9");
		mSchool.setLocation("1");
		mSchool.setName("南京金鹏驾驶培训学校");
		mSchool.setPrice(3800.0);
		mSchool.setQuyu("建邺区、鼓楼区、白下区...");
		mSchool.setRenzheng(true);
		mSchool.setTjzs(4);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
			
		// Returns nine entries whose ids are "1" through "9" with no repeats, so every entry has a
		// case in getSchool and none reaches its default branch.
		return schoolList ;
		
	}


	/**
	 * Returns ten districts with ids "1" to "10" in ascending numeric order, each a new Location
	 * on every call.
	 */
	public List<Location> getLocationList()
	{

		List<Location> LocationList = new ArrayList<Location>();

		// As in getSlideNews, the variable is re-pointed to a new Location before each add, so the
		// ten list slots hold ten distinct objects.
		Location mLocation=new Location();
		mLocation.setName("建邺区");
		// Ids are strings, so sorting them as text gives "1", "10", "2", and so on. A caller that
		// orders or compares them must parse them as numbers to keep "10" after "9".
		mLocation.setId("1");
		LocationList.add(mLocation);
		
		mLocation=new Location();
		mLocation.setName("鼓楼区");
		mLocation.setId("2");
		LocationList.add(mLocation);
		
		mLocation=new Location();
		mLocation.setName("白下区");
		mLocation.setId("3");
		LocationList.add(mLocation);
		
		mLocation=new Location();
		mLocation.setName("雨花区");
		mLocation.setId("4");
		LocationList.add(mLocation);
		
		mLocation=new Location();
		mLocation.setName("秦淮区");
		mLocation.setId("5");
		LocationList.add(mLocation);
		
		mLocation=new Location();
		mLocation.setName("玄武区");
		mLocation.setId("6");
		LocationList.add(mLocation);
		
		mLocation=new Location();
		mLocation.setName("栖霞区");
		mLocation.setId("7");
		LocationList.add(mLocation);
		
		mLocation=new Location();
		mLocation.setName("下关区");
		mLocation.setId("8");
		LocationList.add(mLocation);
		
		mLocation=new Location();
		mLocation.setName("浦口区");
		mLocation.setId("9");
		LocationList.add(mLocation);
		
		mLocation=new Location();
		mLocation.setName("江宁区");
		mLocation.setId("10");
		LocationList.add(mLocation);
		
		return LocationList;
	}

	/**
	 * Holds the fixed data for schools "1" through "9". Nothing is fetched or cached. Each call builds
	 * new objects, so a caller that changes the returned School or its lists cannot affect later
	 * calls.
	 */
	// Builds the built-in School record (prices, questions and answers) for a school id.
	public School getSchool(String sch_id) {

		// The School is created before the switch so that every path, including default, returns a
		// non-null object. For an id with no case, it holds only what the School constructor gives
		// it.
		School s = new School();
		// The id text goes through Integer.parseInt, so "03" and "+3" both reach case 3. null, "
		// 3" or "abc" throw NumberFormatException out of this method before any case runs.
		switch (Integer.parseInt(sch_id)) {
			case 1:
				// The id comes from a literal, not from sch_id, so a call with "03" yields a
				// School whose id is "3", the same form schoolList uses.
				s.setId("1");
				s.setName("狮麟驾校");
				// Two price options are built. They share the first, second and fourth arguments
				// ("100", the same label and "3800") and differ in the third ("3300" versus
				// "3200") and in the fifth.
				List<Price> list = new ArrayList<Price>();
				// The sixth argument is one string joined with +. It contains font and br tags, so
				// it shows as formatted text only in a view that renders HTML; a plain text view
				// would show the tags themselves.
				list.add(new Price("100", "C1、C2照", "3300", "3800", "100元抵600元 惠报名100元",
						"<font color='#969696'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
						+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));

				// The sixth argument matches the one above except for the colour attribute of the
				// first font tag. List order decides which option comes first.
				list.add(new Price("100", "C1、C2照", "3200", "3800", "翼支付客户专享 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				s.setPrices(list);

				// content is plain prose with no tags or newlines, unlike the price details and
				// the jiaotong listing.
				s.setContent("南京交通狮麟驾驶学院，其前身组建于1972年，隶属于南京交通技师学院。经过30多年的不断发展，目前占地500余亩，拥有300多名员工和300余辆教练车，设有江东门和浦口两个分校，年招收学员2万余名，已成功为社会输送近20万名合格驾驶人，在我市汽车驾驶培训教学规范化、手段现代化方面发挥了示范作用，并跻身于全国一流驾校的行列。先后荣获南京市服务质量奖、南京交通系统AAA级文明窗口单位、驾培行业优胜单位奖、爱心驾校、江苏省“模范职工小家”、江苏省十大服务品牌提名奖和全国文明诚信优质服务驾校等荣誉称号，并连续五年被评为江苏省驾驶培训质量信誉AAA级驾校。");
				// This icon URL uses a different host name than the one in schoolList and
				// getSlideNews, so the summary and the detail record point at separate URLs.
				s.setIcon("http://media.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
				// The image list is set in every case but nothing is ever added to it, so a caller
				// iterating it sees zero images.
				List<String> imgs = new ArrayList<String>();
				s.setImgs(imgs);

				// Every case attaches the same three question texts with the same answer texts,
				// and each question gets its Answer through setAnswer before being added.
				List<Question> qs = new ArrayList<Question>();
				Question q1 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
				Answer q1_a = new Answer("1","永高驾校","笔试通过后2个月。","2013-09-09");
				// The list stores a reference to q1, so attaching the answer after the add would
				// give the same result. Only the pairing of each Answer with its Question matters.
				q1.setAnswer(q1_a);
				qs.add(q1);
				Question q2 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
				Answer q2_a = new Answer("1","永高驾校","取得南京市暂住证就可以报名。","2013-09-09");
				q2.setAnswer(q2_a);
				qs.add(q2);
				Question q3 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
				Answer q3_a = new Answer("1","永高驾校","暂住证需要本人到暂住地派出所办理。","2013-09-09");
				q3.setAnswer(q3_a);
				qs.add(q3);
				s.setQs(qs);

				// Entries are separated by "\n", so splitting on the newline gives one line per
				// branch, nine here.
				s.setJiaotong("狮子坝训练基地 马群狮子坝村168号  025-84368899 \n江东门分校  江东门北街33号 025-86614386 \n浦口分校 小柳工业园中铁十五局院内  025-58697799 \n城北分校 幕府东路106号 025-85533777 \n马群花园城报名点 花园城北楼426室 025-84505310 \n新街口报名点 工人文化宫一楼风云再起旁  025-84780339 \n新庄报名点 龙蟠路177号 025-85432799 \n虹桥报名点 中山北路249号 025-83244281 \n仙林大学城报名点  栖霞区仙林街道学衡路5号1-26室025-85863151");
				// Without this break, control would fall into case 2 and overwrite the id, name,
				// prices and texts, so "1" would come back holding the record for "2".
				break;
			case 2:
				s.setId("2");
				s.setName("钟山驾校");
				// Each case uses a differently named local (list2, qs2, imgs2 and so on) because
				// all cases share the single switch block. Declaring list a second time there
				// would not compile.
				List<Price> list2 = new ArrayList<Price>();
				// The arguments repeat case 1's two options, except that here both opening font
				// tags carry the same colour.
				list2.add(new Price("100", "C1、C2照", "3300", "3800", "100元抵600元 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));

				list2.add(new Price("100", "C1、C2照", "3200", "3800", "翼支付客户专享 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				s.setPrices(list2);

				s.setContent("南京钟山机动车驾驶员培训有限公司，成立于1994年，目前,除钟山驾校本校区外，另兼并和新注册海能驾校、江宁钟山驾校、高淳钟山驾校。四所驾校占地面积300多亩，各种训练车辆330多台，教职员工500多人，接送学员班车20多台。目前钟山驾校集团年培训能力已达三万多人。近几年，钟山驾校在各级领导、社会各界的关心帮助下，通过全体员工的共同努力及广大学员朋友的大力支持，驾校得以快速发展，先后获得了中国道路运输协会颁发的2013年度全国“文明诚信优质服务示范驾校”(全国一万三千多驾校仅十七家获此殊荣）、江苏省AAA级信誉驾校（江苏仅四家获此殊荣）、南京市爱心驾校等部、省、市几十多个荣誉称号，受到了社会各界广泛好评和赞誉。");
				s.setIcon("http://media.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
				List<String> imgs2 = new ArrayList<String>();
				s.setImgs(imgs2);

				List<Question> qs2 = new ArrayList<Question>();
				Question q21 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
				Answer q21_a = new Answer("1","永高驾校","笔试通过后2个月。","2013-09-09");
				q21.setAnswer(q21_a);
				qs2.add(q21);
				Question q22 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
				Answer q22_a = new Answer("1","永高驾校","取得南京市暂住证就可以报名。","2013-09-09");
				q22.setAnswer(q22_a);
				qs2.add(q22);
				Question q23 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
				Answer q23_a = new Answer("1","永高驾校","暂住证需要本人到暂住地派出所办理。","2013-09-09");
				q23.setAnswer(q23_a);
				qs2.add(q23);
				s.setQs(qs2);

				// Names and numbers are aligned with runs of spaces, which line up only in a
				// monospace font. The string ends with "\n", and String.split drops the trailing
				// empty piece, so a split yields eleven entries.
				s.setJiaotong("铁心桥分部                    025-52895666 \n富贵山23号                   025-84810775 \n山西路中山北路110号          025-83208028 \n江宁新医路1号                025-52284508 \n珠江路26号103室             025-83619091 \n新街口三元巷加油站对面        13900000000 \n江苏路大方巷66号             025-83336508 \n江苏路大方巷66号             025-83336508 \n迈皋桥和燕路278号            025-86817566 \n鼓楼区福建路24-3号           025-83426077 \n迈皋桥和燕路278号            025-86817566 \n");
				break;
			// Case 3 follows the same steps as cases 1 and 2: id, name, two price options,
			// content, icon, empty image list, three questions, then jiaotong.
			case 3:
				s.setId("3");
				s.setName("天勋驾校");
				List<Price> list3 = new ArrayList<Price>();
				list3.add(new Price("100", "C1、C2照", "3300", "3800", "100元抵600元 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				list3.add(new Price("100", "C1、C2照", "3200", "3800", "翼支付客户专享 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				s.setPrices(list3);

				s.setContent("南京天勋驾驶员培训学校创立于2005年6月，是南京天勋经贸有限公司投资一千多万元，严格按照部颁标准、办学模式兴建的专业驾驶员培训学校。下设天力驾校、胜利路分校。总校地址位于江宁区淳化镇，紧靠104国道。天勋总校占地面积120多亩，拥有功能齐全、全封闭的教学训练场地，生态环境优美怡人；现共有标准教练车200余辆；使用了十多辆全新的宇通，金龙豪华大巴作为通勤车在全市多个点接送学员；具有完备的教学设施和资深的理论教员以及取得国家认可准教资格的教练队伍。学校现有电子模拟教室、理论考试模拟考场及桩训、路训等完备的教学设施和教学后勤设施。");
				s.setIcon("http://media.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
				List<String> imgs3 = new ArrayList<String>();
				s.setImgs(imgs3);

				List<Question> qs3 = new ArrayList<Question>();
				Question q31 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
				Answer q31_a = new Answer("1","永高驾校","笔试通过后2个月。","2013-09-09");
				q31.setAnswer(q31_a);
				qs3.add(q31);
				Question q32 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
				Answer q32_a = new Answer("1","永高驾校","取得南京市暂住证就可以报名。","2013-09-09");
				q32.setAnswer(q32_a);
				qs3.add(q32);
				Question q33 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
				Answer q33_a = new Answer("1","永高驾校","暂住证需要本人到暂住地派出所办理。","2013-09-09");
				q33.setAnswer(q33_a);
				qs3.add(q33);
				s.setQs(qs3);

				// Seven newline-separated entries, padded with spaces like case 2's.
				s.setJiaotong("天勋总校            江宁淳化街道                   025-66019194 \n胜利路报名处        江宁胜利路99号                025-66019194 \n山西路中山北路110号          025-83208028 \n河西校区            鼓楼区汉中门大街118号         025-66019194 \n石杨路分校          白下区石杨路18号              025-66019194 \n土山路分校          江宁区东山香樟园对面           025-66019194 \n文鼎广场报名处      江宁文鼎广场3栋305  025-66019194 ");
				break;
			// Case 4 repeats the same two price options and question set. Only name, content and
			// jiaotong differ from case 3.
			case 4:
				s.setId("4");
				s.setName("谷峰驾校");
				List<Price> list4 = new ArrayList<Price>();
				list4.add(new Price("100", "C1、C2照", "3300", "3800", "100元抵600元 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				list4.add(new Price("100", "C1、C2照", "3200", "3800", "翼支付客户专享 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				s.setPrices(list4);

				s.setContent("南京谷峰驾校分为南京谷峰驾校，谷峰仙林驾校。谷里校区，位于谷里开发区旁，谷峰仙林校区，座落在东郊风景区紫金山东岳仙林大学城旁，两校占地面积100余亩，内设多媒体教室，电教以及模拟训练室。校区训练场地，可同时容纳60多台车进行封闭及电子项目训练，现有教学车辆90台，班车及公务车10台，教职员工108余名。");
				s.setIcon("http://media.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
				List<String> imgs4 = new ArrayList<String>();
				s.setImgs(imgs4);

				List<Question> qs4 = new ArrayList<Question>();
				Question q41 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
				Answer q41_a = new Answer("1","永高驾校","笔试通过后2个月。","2013-09-09");
				q41.setAnswer(q41_a);
				qs4.add(q41);
				Question q42 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
				Answer q42_a = new Answer("1","永高驾校","取得南京市暂住证就可以报名。","2013-09-09");
				q42.setAnswer(q42_a);
				qs4.add(q42);
				Question q43 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
				Answer q43_a = new Answer("1","永高驾校","暂住证需要本人到暂住地派出所办理。","2013-09-09");
				q43.setAnswer(q43_a);
				qs4.add(q43);
				s.setQs(qs4);

				// Six newline-separated entries, each a name followed by spaces and a phone
				// number.
				s.setJiaotong("总校本部                     025-85780099 \n二楼湾华润苏果报名处         025-85628772 \n大成名店一楼报名处           025-85629882 \n江宁报名处                   025-87175600 \n河西东宝路18号报名处        025-86278238 \n新街口报名处                 025-58633168");
				break;
			// Case 5 keeps the shared price options and questions. Its content and jiaotong are
			// specific to it.
			case 5:
				s.setId("5");
				s.setName("大明路驾校");
				List<Price> list5 = new ArrayList<Price>();
				list5.add(new Price("100", "C1、C2照", "3300", "3800", "100元抵600元 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				list5.add(new Price("100", "C1、C2照", "3200", "3800", "翼支付客户专享 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				s.setPrices(list5);

				s.setContent("南京大明路驾驶学校位于著名的汽车一条街，是市内唯一家市区驾校，南京大明路驾校提供一站式训练，文化科目、电子路训、桩训等全部科目均在大明路本校内完成。设施一流，四万平方米的训练场地，练习车辆达100辆，130位技术精湛的教练。拥有长达十公里全封闭路训专用道路（南京独有），十个独立桩位，两个模拟考试用的标准电子桩，一个能容纳200多人的教室，向您提供交规学习、安全驾驶常识、交规模拟考试以及最新的交通信息。");
				s.setIcon("http://media.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
				List<String> imgs5 = new ArrayList<String>();
				s.setImgs(imgs5);

				List<Question> qs5 = new ArrayList<Question>();
				Question q51 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
				Answer q51_a = new Answer("1","永高驾校","笔试通过后2个月。","2013-09-09");
				q51.setAnswer(q51_a);
				qs5.add(q51);
				Question q52 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
				Answer q52_a = new Answer("1","永高驾校","取得南京市暂住证就可以报名。","2013-09-09");
				q52.setAnswer(q52_a);
				qs5.add(q52);
				Question q53 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
				Answer q53_a = new Answer("1","永高驾校","暂住证需要本人到暂住地派出所办理。","2013-09-09");
				q53.setAnswer(q53_a);
				qs5.add(q53);
				s.setQs(qs5);

				// The first line is a sentence listing bus routes rather than a branch entry, so
				// code that reads every line as a name-and-number pair has to allow for it. The
				// second line gives the main site's number.
				s.setJiaotong("直达公交线路：27路、46路、63路、84路、99路、103路、116路、118路、126路、南金线、南广线以上公交车到红花镇下车即到。\n总校本部                     025-66167858");
				break;
			// Case 6 builds the same two price options as the earlier cases, with its own content
			// and jiaotong.
			case 6:
				s.setId("6");
				s.setName("石佛寺驾校");
				List<Price> list6 = new ArrayList<Price>();
				list6.add(new Price("100", "C1、C2照", "3300", "3800", "100元抵600元 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				list6.add(new Price("100", "C1、C2照", "3200", "3800", "翼支付客户专享 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				s.setPrices(list6);

				s.setContent("我校始建于1993年，是一所具有A类资质的驾驶员培训学校，有着近二十年的办学经验，我校始终本着“服务是根本，质量求生存“的办学宗旨，为社会输送了大量合格的驾驶员，凭借严谨的教学和优质的服务，在社会上赢得了很高的声誉，多次得到了各级政府和行业协会的表彰。我校软硬件设施一流，师资力量雄厚，拥有各种训练、考试车辆300多辆，具有多年教学经验的专职教练员300多人，每年培训学员二万多人。建立一支高素质的教练员队伍，是驾校教学质量的保证，近年来驾校在不断优化教练员队伍，逐步建立了一支年轻化、富有朝气，专业知识扎实，教学经验丰富的教练员队伍。");
				s.setIcon("http://media.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
				List<String> imgs6 = new ArrayList<String>();
				s.setImgs(imgs6);

				List<Question> qs6 = new ArrayList<Question>();
				Question q61 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
				Answer q61_a = new Answer("1","永高驾校","笔试通过后2个月。","2013-09-09");
				q61.setAnswer(q61_a);
				qs6.add(q61);
				Question q62 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
				Answer q62_a = new Answer("1","永高驾校","取得南京市暂住证就可以报名。","2013-09-09");
				q62.setAnswer(q62_a);
				qs6.add(q62);
				Question q63 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
				Answer q63_a = new Answer("1","永高驾校","暂住证需要本人到暂住地派出所办理。","2013-09-09");
				q63.setAnswer(q63_a);
				qs6.add(q63);
				s.setQs(qs6);

				// Five newline-separated entries, each with a name, an address and a number.
				s.setJiaotong("总校本部         浦珠中路359号                    025-58578657\n扬子分校         毕洼路128号                      025-57054622\n南信大分校       龙山北路8号                      025-58648922\n金港分校         泰冯路128号                      025-58649886\n泰山分校         大桥北路118号                    025-58490719");
				break;
			// Case 7's prices differ from the others: the first argument is "1" instead of "100",
			// the fourth is "3780", and the detail text has no step-by-step section at its end.
			case 7:
				s.setId("7");
				s.setName("天保驾校");
				List<Price> list7 = new ArrayList<Price>();
				// The third value sits below the fourth: 3780 − 3280 = 500 here, and 3780 − 3130 =
				// 650 in the second option, whose 3130 matches schoolList's 3130.0.
				list7.add(new Price("1", "C1、C2照", "3280", "3780", "1元即享上门报名服务",
						"<font color='#FFC125'>立即抢购</font><br>抢购的用户只需在手机上支付1元上门服务的信息验证费用，报名所需的资料及学费我们将派工作人员上门收取。<br><font color='#FFC125'>购买详情</font><br>凭快驾抢购报名可以享受以下内容："
								+"C1或C2驾培套餐（1份，价值3780元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）<br>"+
								"<font color='#FFC125'>购买须知</font><br>抢购报名自购买之日起7日内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1或C2培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。"));
				list7.add(new Price("1", "C1、C2照（学生价）", "3130", "3780", "1元即享上门报名服务",
						"<font color='#FFC125'>立即抢购</font><br>抢购的用户只需在手机上支付1元上门服务的信息验证费用，报名所需的资料及学费我们将派工作人员上门收取。<br><font color='#FFC125'>购买详情</font><br>凭快驾抢购报名可以享受以下内容："
								+"C1或C2驾培套餐（1份，价值3780元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）<br>"+
								"<font color='#FFC125'>购买须知</font><br>抢购报名自购买之日起7日内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1或C2培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。"));
				s.setPrices(list7);

				s.setContent("南京天保驾校始建于1990年，有着二十多年的办学历史和经验，是全市一流的汽车、摩托车驾驶员培训专业学校，年培训规模达2万余人。多年来，本着“服务是根本，质量求生存”的宗旨，为社会输送了大量合格的驾驶人员，凭借严谨的教学和优质的服务在社会上赢得了很高的声誉，得到了学员的广泛认可。学校软、硬件设施一流，师资力量雄厚。现有桑塔纳、伊兰特、大货、大客等各种训练车400多辆，多年教学经验的专职教练员400多人。训练场建有坡道、直角转弯、绕8字等各种类型道路，投资500多万修建了多功能电子路考练考场。拥有封闭式训练场、无纸化电脑考场、电子桩考场、电子路考场等一系列得天独厚的条件，成为南京市指定的驾培考场，所有考试课目均可在校内完成。为方便学员，除天保桥练考场外，市区内还建有大明路、大桥、河西、白马公园、金港晓庄、草场门、模范马路(南邮)、多处培训点，学员均可就近选择训练。在校期间多条线路班车分早、中、晚班，免费接送学员往返于各分校及练考场之间。");
				List<String> imgs7 = new ArrayList<String>();
				s.setImgs(imgs7);

				List<Question> qs7 = new ArrayList<Question>();
				Question q71 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
				Answer q71_a = new Answer("1","永高驾校","笔试通过后2个月。","2013-09-09");
				q71.setAnswer(q71_a);
				qs7.add(q71);
				Question q72 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
				Answer q72_a = new Answer("1","永高驾校","取得南京市暂住证就可以报名。","2013-09-09");
				q72.setAnswer(q72_a);
				qs7.add(q72);
				Question q73 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
				Answer q73_a = new Answer("1","永高驾校","暂住证需要本人到暂住地派出所办理。","2013-09-09");
				q73.setAnswer(q73_a);
				qs7.add(q73);
				s.setQs(qs7);

				// Fifteen newline-separated entries with no trailing newline, each a name padded
				// with spaces before its number.
				s.setJiaotong("天保驾校报名点                  52814155\n校部报名点                          52812429\n中华路报名点                      52266739\n大明路报名点                      52604455\n小行报名点                          83241915\n白马公园报名点                  85429416\n南理工报名点                      84310711\n河西报名点                          86652895\n草场门报名点                      83724906\n七星报名点                          85501212\n大桥报名点                          58712169\n五塘村报名点                      83461229\n模范马路报名点                  83492985\n晓庄报名点                          85335656\n黑龙江路报名点                  68128200");
				break;
			// Case 8 is the only case with three price options, all with first argument "150" and
			// fourth "3800". Their third values are 3050, 2950 and 3550, which are 750, 850 and
			// 250 below the fourth.
			case 8:
				s.setName("金门驾校");
				s.setId("8");
				List<Price> list8 = new ArrayList<Price>();
				list8.add(new Price("150", "C1照", "3050", "3800", "网络报名预付150元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）<br>"+
								"<font color='#FFC125'>购买须知</font><br>抢购报名自购买之日起7日内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。"));
				list8.add(new Price("150", "C1照（学生价）", "2950", "3800", "网络报名预付150元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）<br>"+
								"<font color='#FFC125'>购买须知</font><br>抢购报名自购买之日起7日内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。"));
				// This option's second argument is "C2照" where the two above use "C1照" forms. Its
				// text adds a separate line ending in a br tag after the package list.
				list8.add(new Price("150", "C2照", "3550", "3800", "网络报名预付150元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C2驾培套餐（1份，价值3800元）照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）<br>"
								+"注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>抢购报名自购买之日起7日内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C2培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。"));
				s.setPrices(list8);

				s.setContent("南京金门驾校坚持“快乐学车,享受自然”的培训理念，以培养优秀的驾驶人为己任，坚持专业化、规范化、系统化的服务培训特色，把学员是否满意作为工作的唯一标准。多年来，鲜明的办学特色和突出的办学成绩得到了社会各界的广泛关注和赞誉.金门驾校座落于风景秀丽的仙林大学城北，栖霞区尧化门新尧路18号，中建八局三公司旁，这里交通便利，76路、79路、140路、南上线、南栖线都可直达。驾校训练场地占地1.3万多平方米，总投资500万元，现有车辆 30余台。报名咨询、理论教室、模拟驾驶、基础训练，一应俱全，是尧化门地区规模最大、训练科目齐全的驾校。");
				s.setIcon("http://media.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
				List<String> imgs8 = new ArrayList<String>();
				s.setImgs(imgs8);

				List<Question> qs8 = new ArrayList<Question>();
				Question q81 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
				Answer q81_a = new Answer("1","永高驾校","笔试通过后2个月。","2013-09-09");
				q81.setAnswer(q81_a);
				qs8.add(q81);
				Question q82 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
				Answer q82_a = new Answer("1","永高驾校","取得南京市暂住证就可以报名。","2013-09-09");
				q82.setAnswer(q82_a);
				qs8.add(q82);
				Question q83 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
				Answer q83_a = new Answer("1","永高驾校","暂住证需要本人到暂住地派出所办理。","2013-09-09");
				q83.setAnswer(q83_a);
				qs8.add(q83);
				s.setQs(qs8);

				// A single entry with no newline, so a split yields one element.
				s.setJiaotong("总校本部                              025-85771166");
				break;
			// Case 9 repeats the structure and price options of cases 1 to 6, with its own content
			// and jiaotong.
			case 9:
				s.setId("9");
				s.setName("金鹏驾校");
				List<Price> list9 = new ArrayList<Price>();
				list9.add(new Price("100", "C1、C2照", "3300", "3800", "100元抵600元 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"<font color='#FFC125'>购买须知</font><br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				list9.add(new Price("100", "C1、C2照", "3200", "3800", "翼支付客户专享 惠报名100元",
						"<font color='#FFC125'>立即抢购</font><br>通过快驾惠抢购的用户只需在手机上支付预报名的费用，剩余的学费在驾校的各报名点支付。<br><font color='#FFC125'>购买详情</font><br>凭快驾预报名可以享受以下内容："
								+"C1驾培套餐（1份，价值3800元）体检费、照相费、办证费、学员保险费、IC卡费、理论培训费、传输费、训练场地费、燃油费、车辆及人员使用费，科目一、科目二、科目三考试费（不包含模拟费、补考费）注：线下直接报名不享受此项优惠<br>" +
								"购买须知<br>预报名自购买之日起三个月内有效，超过有效期原来选择的优惠价格不保留，可参与其他优惠活动，或申请退款。本活动仅限购买者本人使用，每人限用一次。本活动仅限中华人民共和国机动车驾驶证C1培训及考证使用。本活动适用人群为18周岁以上70周岁以下的人群。" +
								"验证报名时本人必须到场，携带身份证或暂住证采集指纹、拍照。本活动不与驾校的其他优惠同享。<br><font color='#FFC125'>温馨提示</font><br>本地户籍人员，需要携带与户籍信息一致的身份证；" +
								"外地户籍人员，需要携带与户籍信息一致的身份证及暂住证（暂住证要在公安网上登录，跨年的要到派出所变更日期），学生证可代替暂住证；" +
								"有南京身份证，户口已迁出的，身份证可正常使用。有外地身份证但户口已迁至南京的，需提供身份证和南京常住人口登记表。有摩托车驾照的人员需携带摩托车驾照。" +
								"驾校学考流程报名注册成功→驾校安排理论课课程学习（总课时15小时）→完成理论课学习→申请理论课考试→通过考试→预约及完成2节室内模拟课程→预约及完成4节基础路训课程→" +
								"预约及完成7节倒桩课程→申请倒桩考试→通过考试→预约及完成4节电子路训课程→申请电子路考→通过考试→预约及完成3节大路训练课程→申请路考考试→通过考试→领取驾照"));
				s.setPrices(list9);

				s.setContent("南京金鹏驾驶员培训有限公司是政府部门批准许可的专门培训合格驾驶人才的一所新兴驾校。驾校江东门总校坐落于主城区河西板块，占地约30亩，临近地铁2号线，交通便捷，环境优美。驾校经贸分校位于江宁大学城经贸学院旁，占地50亩，校内环境优美，理论培训、倒桩训练、电子科目（场内驾驶）等设施样样齐全。拥有C1、C2全新教练车队，是您的学车理想之处。驾校拥有一支专业且经验丰富的管理及教练员队伍，全新的多媒体教室，各种汽车机械模型，给学员的学习带来更具体的感受，我校本着服务大众，诚信办校的原则，真正地做到让学员轻松学车，享受快乐。");
				s.setIcon("http://media.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
				List<String> imgs9 = new ArrayList<String>();
				s.setImgs(imgs9);

				List<Question> qs9 = new ArrayList<Question>();
				Question q91 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
				Answer q91_a = new Answer("1","永高驾校","笔试通过后2个月。","2013-09-09");
				q91.setAnswer(q91_a);
				qs9.add(q91);
				Question q92 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
				Answer q92_a = new Answer("1","永高驾校","取得南京市暂住证就可以报名。","2013-09-09");
				q92.setAnswer(q92_a);
				qs9.add(q92);
				Question q93 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
				Answer q93_a = new Answer("1","永高驾校","暂住证需要本人到暂住地派出所办理。","2013-09-09");
				q93.setAnswer(q93_a);
				qs9.add(q93);
				s.setQs(qs9);

				// Four newline-separated entries; the last has only a name and a number separated
				// by spaces.
				s.setJiaotong("安德门训练场         安德门大街9号           025-86717878\n江东门报名点         云锦路141-2号           025-86717878\n经贸校区             龙眠大道180号           025-86287188\n双龙大道报名点                                025-86518228");
				break;
			// Any other integer, such as 0, 10 or -1, lands here and leaves the School with no
			// fields set by this method. No exception is raised, so an unknown id can be detected
			// only by inspecting the returned object.
			default:
				break;
		}
		// The object created before the switch is returned on every path, with whatever fields the
		// matched case filled in.
		return s;
	}
}
