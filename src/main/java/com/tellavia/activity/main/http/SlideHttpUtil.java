/*
 * Turns a slideshow reply into Slide objects, one for each element of the JSON "data" array. Once
 * at least one slide has parsed, it replaces the cached slide table through SlideDBHelper. Any
 * exception is caught, so a failure returns the slides parsed so far and leaves the cache as it
 * was.
 */
package com.tellavia.activity.main.http;

import com.tellavia.activity.MyApplication;
import com.tellavia.activity.main.db.SlideDBHelper;
import com.tellavia.activity.main.entity.Slide;
import com.tellavia.util.Logger;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlideHttpUtil {

	public static List<Slide> getSlide(ResponseInfo<String> responseInfo){

		List<Slide> list = new ArrayList<Slide>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			JSONArray jsonArray = json.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonOject = jsonArray.getJSONObject(i);
				Slide item = new Slide();
				item.setId(jsonOject.getString("id"));
				Logger.info(jsonOject.getString("id")+"====================");
				item.setContent(jsonOject.getString("content"));
				// The stored image is a full URL made from the fixed upload base path plus the
				// "image" file name.
				item.setImage("http://img.drivingschool.example/upload/" + jsonOject.getString("image"));
				item.setTitle(jsonOject.getString("title"));
				// The server's "category" field is stored as the slide's type.
				item.setType(jsonOject.getString("category"));
				item.setTime(jsonOject.getString("time"));

				list.add(item);
			}
			// Delete-then-insert keeps the table equal to the latest non-empty reply. An empty
			// reply keeps the old slides.
			if(list.size()>0){
				SlideDBHelper slideDBHelper = new SlideDBHelper(MyApplication.instance.getApplicationContext());
				slideDBHelper.delete();
				new SlideDBHelper(MyApplication.instance.getApplicationContext()).insert(list);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
}
