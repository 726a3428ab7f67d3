/*
 * Runs one form POST or plain GET on a background thread through AsyncTask, parses a 200 response
 * into a JSONObject, and reports it to the calling activity through IHttpResponse. start must be
 * called first: it copies the URL, request kind, ID and RequestObject into fields, casts the
 * activity to the callback and executes the task with the parameter map. onPreExecute may show a
 * cancellable progress dialog and doInBackground does the network work. onPostExecute delivers the
 * result and clears the activity and request references, while a cancellation is reported through
 * onCancelled instead.
 */
package com.ww.core.util.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP网络传输处理
 */
public class HttpTask extends AsyncTask<HashMap<String, String>, Integer, JSONObject> {

    /**
     * Request kind codes passed as start's requestType; any value other than 0 is handled as GET.
     */
    public static int REQUEST_TYPE_POST = 0;
    public static int REQUEST_TYPE_GET = 1;

    private int mRequestType = REQUEST_TYPE_POST;// 请求类型
    private Context mActivity = null;
    private String uriAPI = null;
    private RequestObject mRequestObject = null;

    /**
     * Caller-chosen ID echoed back in both callbacks so one activity can tell its requests apart.
     */
    private int mRequestID = -1;
    private IHttpResponse mIHttpResponse = null;

    private ProgressDialog mDialog = null;// 请求过程中显示的对话框


    @Override
    protected JSONObject doInBackground(final HashMap<String, String>... params) {
        JSONObject object = null;
        // params[0] is the map start passes to execute; it may be empty and is only read when
        // non-null.
        HashMap<String, String> requestHashMap = params[0];
        HttpPost httpRequest = null;
        HttpGet httpRequestGet = null;
        if (mRequestType == REQUEST_TYPE_POST) {
            httpRequest = new HttpPost(uriAPI);
            // Only POST gets the user-agent header and, below, the form parameters; GET goes to
            // uriAPI as given.
            httpRequest.addHeader("user-agent", "android");
        } else {
            httpRequestGet = new HttpGet(uriAPI);
        }
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        if (requestHashMap != null) {
            Set<String> set = requestHashMap.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                formparams.add(new BasicNameValuePair(key, requestHashMap
                        .get(key)));
            }
        }
        try {
            HttpClient httpClient = MyHttpClient.getHttpClient();
            HttpResponse httpResponse = null;
            if (mRequestType == REQUEST_TYPE_POST) {
                // POST parameters are UTF-8 form-encoded here, unlike the GB2312 used by
                // HttpClientUtil.
                httpRequest.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
                httpResponse = httpClient.execute(httpRequest);
            } else {
                httpResponse = httpClient.execute(httpRequestGet);
            }
            // Only status 200 is parsed; an empty or unparsable body, like any other status,
            // leaves object null.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String jsonString = getJsonString(httpResponse);
                Log.i("jsonString", "jsonString:" + jsonString);
                if (jsonString != null && !jsonString.equals("")) {
                    try {
                        object = new JSONObject(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.e("HttpTask", "Error Response: " + httpResponse.getStatusLine().toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("HttpTask", "请求异常 ", e);
            object = null;
        } finally {
            // Aborting in finally releases the request's connection on every path, after the body
            // has already been read.
            if (mRequestType == REQUEST_TYPE_POST) {
                httpRequest.abort();
            } else {
                httpRequestGet.abort();
            }
        }
        return object;
    }


    @Override
    protected void onCancelled() {
        // 正在上传未成功，但被中途取消后的处理
        if (mIHttpResponse != null) {
            // Called instead of onPostExecute when the task is cancelled, e.g. by cancelling the
            // progress dialog.
            mIHttpResponse.doHttpCanceled(mRequestID);
        }
        super.onCancelled();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 请求过程中择是否显示对话框
        if (mRequestObject.isShowProgress() && mActivity != null) {
            mDialog = new ProgressDialog(mActivity);
            mDialog.setMessage("发送中...");
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels the task with interruption allowed, so
                    // completion is routed to onCancelled.
                    cancel(true);
                }
            });
            mDialog.show();
        }

    }


    @Override
    protected void onPostExecute(JSONObject result) {
        // 请求完成后的处理，进行相应数据进行显示
        if (mIHttpResponse != null && result != null) {
            // Passes only the value under key "jsonp" (null when absent) plus the request ID; a
            // null result sends no callback at all.
            mIHttpResponse.doHttpResponse(result.opt("jsonp"), mRequestID);
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Clears the activity and request references so the finished task no longer holds the
        // activity.
        reset();// 配置重置
        if (!this.isCancelled()) {
            this.cancel(true);// 关闭线程
        }
        super.onPostExecute(result);
    }

    // 任务加载
    public HttpTask start(RequestObject requestObject, int requestID, int requestType) {
        if (requestObject == null) {
            return null;
        }
        mRequestType = requestType;
        mActivity = requestObject.activity;
        uriAPI = requestObject.uriAPI;
        mRequestObject = requestObject;
        // The activity must implement IHttpResponse; the unchecked cast throws ClassCastException
        // otherwise. A null RequestObject returns null without running.
        mIHttpResponse = (IHttpResponse) mActivity;
        mRequestID = requestID;
        // AsyncTask allows execute only once, so each request needs a new HttpTask.
        this.execute(requestObject.requestHashMap);
        return this;
    }

    // 获得请求者--使用指定的超时时间
    public static HttpClient getHttpClient(int timeout) {
        // Builds a separate client, not the MyHttpClient singleton, using one value for both
        // connect and socket timeouts.
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        return httpClient;
    }

    // 获得请求返回Json串
    private String getJsonString(HttpResponse httpResponse) {
        String jsonString = null;
        try {
            if (mRequestObject.getEncoding() == null) {
                // Without an encoding the whole body is decoded as UTF-8.
                jsonString = EntityUtils.toString(httpResponse.getEntity(), "utf-8");

            } else {

                HttpEntity entity = httpResponse.getEntity();
                HttpEntity buffHttpEntity = new BufferedHttpEntity(entity);
                // With an encoding and maxSize 0, the buffered body bytes are decoded by
                // byteToString with that encoding.
                if (mRequestObject.getMaxSize() == 0) {
                    byte[] data = EntityUtils.toByteArray(buffHttpEntity);
                    jsonString = byteToString(data);
                } else {
                    long size = buffHttpEntity.getContentLength();
                    if (size < mRequestObject.getMaxSize()) {
                        jsonString = byteToString(EntityUtils.toByteArray(buffHttpEntity));
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed and leave jsonString null, which doInBackground treats as no
            // result.
            e.printStackTrace();
        }
        Log.d("HttpTask", ">>>>>>net output : " + jsonString);
        return jsonString;
    }

    // 将字节数组按指定编码转换为字符串
    private String byteToString(byte[] data) {
        String body = null;
        try {
            body = new String(data, mRequestObject.getEncoding());
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding is logged and yields null.
            Log.e("HttpTask", e.toString());
        }
        return body;
    }

    // 继续进行配置的重置
    public void reset() {
        mActivity = null;
        mRequestObject = null;
    }

}
