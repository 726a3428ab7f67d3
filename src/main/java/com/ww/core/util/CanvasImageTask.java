/*
 * Loads a bitmap for an ImageView whose tag is an http or https URL: the background step looks in
 * a static in-memory map, then in a file under BASEPICPATH, then downloads, and onPostExecute sets
 * any non-null result on the view. Downloaded images are cached in the map and, when bool is true,
 * written to disk as PNG on a separate thread. BASEPICPATH and map are static, so every instance
 * and the clean and remove methods share one cache location and one map.
 */
package com.ww.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanvasImageTask extends AsyncTask<ImageView, Void, Bitmap> {
	private static String BASEPICPATH = Environment.getExternalStorageDirectory() + "/cache/";
	private ImageView gView;
	private boolean bool = true;
	private int count = 20;
	private HttpURLConnection conn;
	private static  Map<String,Bitmap> map=new HashMap<String,Bitmap>();

	public CanvasImageTask(String path, boolean bool) {
		super();
		// Writes the static field, so the path of the most recently built task applies to all
		// tasks.
		this.BASEPICPATH = path;
		this.bool = bool;
	}

	public CanvasImageTask(String path) {
		this.BASEPICPATH = path;
	}

	public CanvasImageTask() {

	}

	@Override
	protected Bitmap doInBackground(ImageView... views) {
		Bitmap bmp=null;
			ImageView view = views[0];
			// No tag, or a tag that is not a network URL, yields null and the view keeps its
			// current image.
			if(view.getTag()!=null){
				try {
					bmp = getImage(view.getTag()
							.toString());
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					return null;
				}
				
			}
			gView = view;
			return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		if (bm != null) {
			gView.setImageBitmap(bm);
			gView = null;
		}
	}


	public void saveBitmap(final Bitmap bm, final String root, final String fileUrl) throws IOException {
		new Thread() {
			public void run() {
				File dir = new File(root);
				File myCaptureFile = new File(root + filterPath(fileUrl));
				if (!dir.exists()) {
					dir.mkdirs();
				}
				BufferedOutputStream bos;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
					bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
					bos.flush();
					bos.close();
					super.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}
	public Bitmap getImage(String fileUrl) throws OutOfMemoryError{
		Bitmap bmp=null;
		if(URLUtil.isNetworkUrl(fileUrl)){
			bmp=getImageFormNative(fileUrl);
			if(bmp==null){
				bmp=getImageFormUrl(fileUrl);
			}
		}
		return bmp;
	}
	public Bitmap getImageFormUrl(String fileUrl) throws OutOfMemoryError{
		URL url;
		Bitmap bmp = null;
		try {
			url = new URL(fileUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
			bmp=small(bmp);
			String filePath=BASEPICPATH+filterPath(fileUrl);
			Logger.info("map.put-------------------"+filePath+ (bmp==null));
			map.put(filePath,bmp);
			if (bool) {
				saveBitmap(bmp, BASEPICPATH, filterPath(fileUrl));
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 

		return bmp;
	}
	public Bitmap getImageFormNative(String fileUrl) throws OutOfMemoryError{
		Bitmap bitmap=null;
		
		String filePath=BASEPICPATH+filterPath(fileUrl);
		bitmap=map.get(filePath);
		if(bitmap!=null){
			Logger.info("from map  "+fileUrl);
			// A recycled cached bitmap is not returned; the file is decoded again and replaces it
			// in the map.
			if(!bitmap.isRecycled()){
		    	return bitmap;
		    }
		}
			File file=new File(filePath);
 
		    if(file.exists()){
		    	bitmap=small(BitmapFactory.decodeFile(filePath));
		    	map.put(filePath,bitmap);
		    	Logger.info("from sdcard  "+fileUrl);
		    }else{
		    	bitmap=null;
		    }
	
		return bitmap;
	}
	private static String filterPath(String x) {
		return x.replace("\\", "/").replace("?", "").replace("/", "").replace(":", "");
	}

	private static Bitmap small(Bitmap bitmap) {
		if(bitmap!=null){
			int w=bitmap.getWidth();
			int h=bitmap.getHeight();
			
		
			Logger.info("small****************************w="+w+" h="+h);
			// One 0.8 scale pass: 1280x720 becomes 1024x576, while 2000x1500 becomes 1600x1200 and
			// stays above the limits.
			if(w>1024||h>768){
			
				Matrix matrix = new Matrix();
				matrix.postScale(0.8f, 0.8f);
			    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
		
		}
	    return bitmap;
	}
	public static void clean(List<String> list){
		try {

			String key;
			for (int i = 0; i < list.size(); i++) {
				key=BASEPICPATH+filterPath(list.get(i));
				Logger.info("clean****************************"+key);
				// A URL not in the map makes get return null; the exception is caught, which ends
				// the loop and leaves the rest of the list in the map.
				map.get(key).recycle();
				map.remove(key);

			}
		
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	public static void remove(String url){
		try {

			String key=BASEPICPATH+filterPath(url);
			Logger.info("remove****************************"+key);
			// A missing key lands in the catch with nothing removed.
			map.get(key).recycle();
			map.remove(key);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
