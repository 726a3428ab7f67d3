/*
 * Lazily creates and keeps one DefaultHttpClient shared by all HTTP helpers. The client pools up
 * to 100 connections through a thread-safe manager and registers only plain http on port 80. It
 * uses 8-second connect and 100-second socket timeouts with an 8 KB socket buffer. It follows
 * browser-compatible cookie rules, so cookies set by one request are sent on later ones.
 */
package com.ww.core.util.http;

import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 设置请求参数客户端
 */
public class MyHttpClient {

    private static DefaultHttpClient hc = null;

    /**
     * 单例 默认
     *
     * @return
     */
    public static DefaultHttpClient getHttpClient() {

        // Built on first use and returned unchanged afterwards; settings changed on it by callers,
        // such as timeouts, persist.
        if (hc == null) {
            hc = getClient();
        }
        return hc;

    }

    /**
     * 设置客户端参数
     *
     * @return
     */
    private static DefaultHttpClient getClient() {
        HttpParams params = new BasicHttpParams();
        // 设置每条路由上最大连接数
        ConnPerRoute connPerRoute = new ConnPerRouteBean(100);
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
        // 设置http连接池中最大连接数
        ConnManagerParams.setMaxTotalConnections(params, 100);
        // 如果此项参数设置为true，那么在每次发送数据之前都会检查一次连接是否有效。这样无疑会一定程度上增加数据传输的延迟。你可以在需要的时候再检查可用性
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(params, 8 * 1000);
        HttpConnectionParams.setSoTimeout(params, 100 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        SocketFactory sf = PlainSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("http", sf, 80));

        // 设置客户端使用http协议
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);

        // The thread-safe manager lets the shared client serve several background threads at once.
        DefaultHttpClient httpClient = new DefaultHttpClient(ccm, params);
        httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);

        return httpClient;
    }
}
