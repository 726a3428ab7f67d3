/*
 * Synchronous and background HTTP helpers built on the shared client from MyHttpClient. Relative
 * action names are resolved against the rootUrl string resource and the request is executed. The
 * response body is read line by line into a JSONObject, with null standing for every kind of
 * failure. getJsonByAsyn hands the work to HttpTask instead, while download streams a GET body
 * into a file. Each synchronous call rewrites the connect and socket timeouts on the shared client
 * before executing, so those values also apply to every other user of that client afterwards.
 */
package com.ww.core.util.http;

import android.app.Activity;
import android.content.Context;

import com.ww.core.R;
import com.ww.core.util.ImageUtil;
import com.ww.core.util.Logger;
import com.ww.core.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

/**
 * http请求工具类 
 */
public class HttpClientUtil {

    /**
     * Applied as the connection timeout on each call, replacing the 8-second value MyHttpClient
     * sets.
     */
    private static final int REQUEST_TIMEOUT = 30 * 1000; // 设置请求超时30秒钟
    private static final int SO_TIMEOUT = 60 * 1000; // 设置等待数据超时时间60秒钟
    /**
     * Only caches the singleton returned by MyHttpClient; every method reassigns it before use.
     */
    private static DefaultHttpClient httpclient = null;

    /**
     * 异步请求Json
     *
     * @param context
     * @param activity
     * @param action
     * @param requestID
     * @param params
     */
    public static void getJsonByAsyn(Context context, Activity activity, String action, int requestID, HashMap<String, String> params) {
        // A null map selects GET with an empty parameter map; any non-null map, even an empty one,
        // selects POST.
        if (params == null) {
            RequestObject t = new RequestObject(activity, action, new HashMap<String, String>());
            HttpTask task = new HttpTask();
            task.start(t, requestID, HttpTask.REQUEST_TYPE_GET);// get请求
        } else {
            RequestObject t = new RequestObject(activity, action, params);
            HttpTask task = new HttpTask();
            task.start(t, requestID, HttpTask.REQUEST_TYPE_POST);// post请求
        }
    }

    /**
     * get请求获得json对象
     *
     * @param context 上下文
     * @param action  请求名字
     * @return
     */
    public static JSONObject getJsonByGet(Context context, String action) {
        httpclient = MyHttpClient.getHttpClient();// 使用单例模式 返回httpclient
        // 超时设置
        httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
        httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
        // GET requests carry no parameters; any query must already be part of action.
        HttpGet httpget = new HttpGet(getUrl(context,action));
        HttpResponse response = null;
        try {
            // Network errors are printed and leave response null, which getJSONObject turns into a
            // null result.
            response = httpclient.execute(httpget);//执行并获取返回数据
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getJSONObject(response);//获得json
    }

    /**
     * post请求获得json对象
     *
     * @param context 上下文
     * @param action  请求名字
     * @return
     */
    public static JSONObject getJsonByPost(Context context, String action, Map<String, String> params) {

        Logger.info(action);
        HttpPost httpPost = new HttpPost(getUrl(context, action));
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        if (params != null) {
            Set<Map.Entry<String, String>> entryseSet = params.entrySet();
            for (Map.Entry<String, String> entry : entryseSet) {
                listParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        try {
            // Parameters are form-encoded as GB2312 after stripNulls removes empty values; e.g.
            // {a=1, b=""} sends only a=1. An unsupported charset becomes an
            // IllegalArgumentException rather than a null return.
            httpPost.setEntity(new UrlEncodedFormEntity(stripNulls(listParams), "GB2312"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(
                    "Unable to encode http parameters.");
        }
        httpclient = MyHttpClient.getHttpClient();// 使用单例模式 返回httpclient
        // 超时设置
        httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
        httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
        HttpResponse response = null;
        try {
            response = httpclient.execute(httpPost);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getJSONObject(response);//获得json
    }

    /**
     * 从http请求返回数据中，获取json
     *
     * @param response
     * @return
     */
    private static JSONObject getJSONObject(HttpResponse response) {
        try {
            StringBuilder builder = new StringBuilder();
            if (response != null) {
                HttpEntity resEntity = response.getEntity();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        resEntity.getContent()));
                //读取数据
                for (String s = reader.readLine(); s != null; s = reader
                        .readLine()) {
                    builder.append(s);
                }
            } else {
                return null;
            }
            // Bodies containing the <html> tag, and empty bodies, yield null without attempting to
            // parse.
            if (builder.toString().contains("<html>") || "".equals(builder.toString())) {
                return null;
            }
            // Construction throws on malformed JSON, which the catch below turns into null.
            JSONObject json = new JSONObject(builder.toString());//转换成json
            Logger.info("getJSONObject========================");
            Logger.info(json.toString());
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * 删除值为空的键值对
     *
     * @param nameValuePairs
     * @return
     */
    private static List<NameValuePair> stripNulls(List<NameValuePair> nameValuePairs) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (nameValuePairs != null) {
            for (NameValuePair nameValuePair : nameValuePairs) {
                // Keeps a pair only when StringUtils.isNotEmpty accepts its value; a null list
                // gives an empty list.
                if (StringUtils.isNotEmpty(nameValuePair.getValue())) {
                    params.add(nameValuePair);
                }
            }
            return params;
        } else {
            return params;
        }
    }


    /**
     * 下载文件线程
     *
     * @param context
     * @param path
     * @param url
     */
    public static void downloadThread(final Context context, final String path, final String url) {
        // Runs download on a new thread and discards its returned file info; IO and protocol
        // errors are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClientUtil.download(context, path, url);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 下载文件 放在指定目录下
     *
     * @param path
     * @param url
     * @return 文件路径、文件名、文件大小；请求失败时为null
     */
    public static String[] download(Context context, String path, String url)
            throws ClientProtocolException, IOException {
        Logger.info("download:   " + url);
        httpclient = MyHttpClient.getHttpClient();
        // 超时设置
        httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
        httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
        // The file name comes from ImageUtil.filterPath(url) and is appended to path with no
        // separator, so path must end with one.
        String fileName = ImageUtil.filterPath(url);
        File dir = new File(path);
        // Creates missing directories before the file is opened.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String[] fileInfo = new String[3];
        HttpGet httpGet = new HttpGet(url);
        HttpResponse response = httpclient.execute(httpGet);
        // Any status other than 200 returns null; a 200 without an entity returns the
        // three-element array with all entries still null.
        if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                fileInfo[0] = path + fileName;
                fileInfo[1] = fileName;
                long length = entity.getContentLength();
                // Size uses integer division by 1000: 2500 bytes gives "2k", and an unknown length
                // of -1 gives "0k".
                fileInfo[2] = length / 1000 + "k";
                File storeFile = new File(path + fileName);
                FileOutputStream output = new FileOutputStream(storeFile);
                InputStream input = entity.getContent();
                byte b[] = new byte[1024];
                int j = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((j = input.read(b)) != -1) {
                    output.write(b, 0, j);
                }
                output.flush();
                output.close();
            }
            if (entity != null) {
                // Consumes any remaining content so the pooled connection can be reused by the
                // shared client.
                entity.consumeContent();
            }
        } else {
            // 非200时也消费响应内容，释放共享客户端的连接
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            fileInfo = null;
        }
        return fileInfo;
    }

    /**
     * 获得完整的Url
     *
     * @param context
     * @param action
     * @return
     */
    private static String getUrl(Context context, String action) {
        if (!action.startsWith("http://")) {
            Logger.info("rootUrl:" + context.getResources().getString(R.string.rootUrl));
            action = context.getResources().getString(R.string.rootUrl) + action;

        }
        return action;
    }

}
