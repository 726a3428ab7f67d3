package com.solrino.school.activity.main.http;

import com.solrino.school.activity.main.entity.SlideNews;
import com.solrino.school.activity.school.entity.Location;
import com.solrino.school.activity.school.entity.School;

import java.util.ArrayList;
import java.util.List;

// Builds the hard-coded lists of slide news, schools and locations that the app uses as sample data.
public class DataUtil {

	/**
	 * Returns a new list on every call, so callers may modify it without affecting later calls.
	 * Entries stay in insertion order (8, 7, 1, 2, 6), not sorted by id, and the adapter shows
	 * them in that order.
	 */
	public List<SlideNews> getSlideNews()
	{
		List<SlideNews> slideNewsList = new ArrayList<SlideNews>();
		
		SlideNews slideNews=new SlideNews();
		slideNews.setIdSlide("8");
		slideNews.setImage("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		slideNews.setTitle("南京金门驾驶培训学校");
		slideNews.setContent("南京人自己的汽车生活");
		// Drivingid is set to the same string as idSlide and as a School id from schoolList(), and
		// each title repeats that school's name. Keep the three in step when editing, or a slide
		// will point at a different school or at none.
		slideNews.setDrivingid("8");
		slideNewsList.add(slideNews);
		
		// A fresh object is required before each block: the list stores references, so reusing the
		// previous instance would change the entry already added.
		slideNews=new SlideNews();
		slideNews.setIdSlide("7");
		slideNews.setImage("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		slideNews.setTitle("南京天保驾驶培训学校");
		slideNews.setContent("南京人自己的汽车生活");
		slideNews.setDrivingid("7");
		slideNewsList.add(slideNews);
		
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
		
		return slideNewsList ;
	}
	
	
	/**
	 * Returns a new list on every call, in the order added. Ids are the strings "1" to "9", out of
	 * numeric order, with each appearing once. Ids 8, 7, 1, 2 and 6 are also the slide targets
	 * from getSlideNews().
	 */
	public List<School> schoolList()
	{
		List<School> schoolList = new ArrayList<School>();
	
		School mSchool = new School();
		mSchool.setId("8");
		// Every school here gets location "1", which matches the first entry of getLocationList().
		// It does not follow the districts named in setQuyu, so filtering by location id returns
		// all schools.
		mSchool.setLocation("1");
		mSchool.setName("南京金门驾驶培训学校");
		// Price is a double. Only this school and id 7 differ from the common 3800.0.
		mSchool.setPrice(2950.0);
		// Quyu is a free display string, not a location id. The trailing "..." in later entries is
		// literal text, not a truncation done by code.
		mSchool.setQuyu("栖霞区");
		mSchool.setRenzheng(true);
		// Tjzs is 5 or 4 in this data. Num_jiaolian and renqi are the same (20 and 300) for every
		// school.
		mSchool.setTjzs(5);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
		
		// A new instance for the same reason as in getSlideNews(): the list holds a reference to
		// the previous object.
		mSchool = new School();
		mSchool.setId("7");
		mSchool.setLocation("1");
		mSchool.setName("南京天保驾驶培训学校");
		mSchool.setPrice(3130.0);
		mSchool.setQuyu("玄武区、秦淮区、鼓楼区...");
		mSchool.setRenzheng(true);
		mSchool.setTjzs(5);
		mSchool.setNum_jiaolian(20);
		mSchool.setRenqi(300);
		mSchool.setIcon("http://images.example:9085/mp//file/10403835.jpg/?filePath=/homeService/2013/04/26/89da9186-0994-4302-8018-f83dee722b66.jpg");
		schoolList.add(mSchool);
		
		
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
			
		return schoolList ;
		
	}


	/**
	 * Returns a new list each call. Ids are the strings "1" to "10" in list order, so an id's
	 * numeric value minus one gives its index only as long as this order is kept.
	 */
	public List<Location> getLocationList()
	{

		List<Location> LocationList = new ArrayList<Location>();

		Location mLocation=new Location();
		mLocation.setName("建邺区");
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
}
