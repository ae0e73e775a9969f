/*
 * Wraps HttpService in static methods that each send one asynchronous request. Every public method
 * builds a new OkHttpClient whose interceptor adds a JSON Content-Type header. It then builds a
 * new Retrofit instance with a Gson converter pointed at baseUrl, creates the service proxy, and
 * enqueues a single call whose result goes to the caller's Callback. No client or service is kept
 * between calls, so the only shared state is the two static URL fields.
 */
package com.valratix.wenyang.net;

import com.valratix.wenyang.base.BaseResponse;
import com.valratix.wenyang.bean.Author;
import com.valratix.wenyang.bean.AuthorDetails;
import com.valratix.wenyang.bean.Game;
import com.valratix.wenyang.bean.Guwen;
import com.valratix.wenyang.bean.MingJu;
import com.valratix.wenyang.bean.NextData;
import com.valratix.wenyang.bean.Poetry;
import com.valratix.wenyang.bean.QuestionContent;
import com.valratix.wenyang.bean.ShiWenDetails;
import com.valratix.wenyang.bean.User;
import com.valratix.wenyang.bean.Write;
import com.valratix.wenyang.bean.Yeshi;
import com.valratix.wenyang.bean.Yi;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Net {

    /**
     * Mutable, and read each time a service is built, so a new value applies to every later
     * request. If the value gains a path, it must end in "/" or Retrofit's builder rejects it.
     */
    public static String baseUrl = "https://www.server.example";
    /**
     * Computed once when the class loads, by appending port 8022 and the author_head path to
     * baseUrl; a later change to baseUrl does not update this field.
     */
    public static String baseHeadUrl = baseUrl + ":8022/author_head/";

    /**
     * Builds the client behind every public method in this class, and its interceptor runs once
     * for each request.
     */
    private static HttpService createHttpService(){
        //请求方式的构造器
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                //头部信息
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // newBuilder starts from a copy of Retrofit's request, so the URL, method
                        // and query parameters are kept and only the header is added.
                        Request request = chain.request().newBuilder()
                                .addHeader("Content-Type","application/json;charset=UTF-8")
                                .build();
                        // Passes the modified request on down the chain; the response returned
                        // here is what Retrofit then converts.
                        return chain.proceed(request);
                    }
                })
                //构造
                .build();
        return createBasicHttpService(okHttpClient);
    }

    /**
     * Works like the no-argument version but also sends sessionid as an Authentication header on
     * each request. OkHttp rejects a null header value, so sessionid must not be null.
     */
    private static HttpService createHttpService(final String sessionid){
        //请求方式的构造器
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                //头部信息
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .addHeader("Authentication", sessionid)
                                .addHeader("Content-Type", "application/json;charset=UTF-8")
                                .build();
                        return chain.proceed(request);
                    }
                })
                //构造
                .build();
        return createBasicHttpService(okHttpClient);
    }

    /**
     * Shared by both client builders. The Gson converter deserialises each JSON body into the
     * BaseResponse type declared on the matching HttpService method.
     */
    private static HttpService createBasicHttpService(OkHttpClient okHttpClient){
        //Retrofit的构造器
        Retrofit retrofit = new Retrofit.Builder()
                //设置解析方式
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                //构造
                .build();

        // Returns a proxy whose methods produce Call objects; nothing goes over the network until
        // a Call is executed or enqueued.
        return retrofit.create(HttpService.class);
    }

    public static void getWen(int type, int page, int pageSize, Callback<BaseResponse<List<Write>>> callback) {
        // enqueue hands the request to OkHttp's dispatcher and returns at once. Later, callback
        // receives onResponse for any HTTP reply or onFailure for a network or parsing error.
        createHttpService().getWen(type, page, pageSize).enqueue(callback);
    }

    public static void getYeShi(int type, int page, int pageSize, Callback<BaseResponse<List<Yeshi>>> callback) {
        createHttpService().getYeshi(type, page, pageSize).enqueue(callback);
    }

    /**
     * Uses the same element type as getYeShi but reads the gushi endpoint.
     */
    public static void getGuShi(int type, int page, int pageSize, Callback<BaseResponse<List<Yeshi>>> callback) {
        createHttpService().getGushi(type, page, pageSize).enqueue(callback);
    }

    public static void getShiwen(String tag, int page, int pageSize, Callback<BaseResponse<List<Poetry>>> callback) {
        createHttpService().getShiwen(tag, page, pageSize).enqueue(callback);
    }

    public static void getMingju(String type, int page, int pageSize, Callback<BaseResponse<List<MingJu>>> callback) {
        createHttpService().getMingju(type, page, pageSize).enqueue(callback);
    }

    public static void getAuthor(int page, int pageSize, Callback<BaseResponse<List<Author>>> callback) {
        createHttpService().getAuthor(page, pageSize).enqueue(callback);
    }

    public static void getGuwen(int page, int pageSize, Callback<BaseResponse<List<Guwen>>> callback) {
        createHttpService().getGuwen(page, pageSize).enqueue(callback);
    }

    public static void getYi(String type, int id, Callback<BaseResponse<Yi>> callback) {
        createHttpService().getYi(type, id).enqueue(callback);
    }

    public static void getShiwenByid(String id, Callback<BaseResponse<ShiWenDetails>> callback){
        createHttpService().getShiwenByid(id).enqueue(callback);
    }

    public static void getAuthorByid(String id, Callback<BaseResponse<List<AuthorDetails>>> callback){
        createHttpService().getAuthorByid(id).enqueue(callback);
    }

    public static void getShiwenByName(String name, String chaodai, int page, int pageSize, Callback<BaseResponse<List<Poetry>>> callback){
        createHttpService().getShiwenByName(name, chaodai, page, pageSize).enqueue(callback);
    }

    public static void getGujiMingju(int id, String shiName, int page, int pageSize, Callback<BaseResponse<List<MingJu>>> callback){
        createHttpService().getGujiMingju(id, shiName, page, pageSize).enqueue(callback);
    }

    /**
     * The keyword argument is sent under the query name content, and the other search wrappers
     * below map it the same way.
     */
    public static void getSearchShiwen(String type, String keyword, Callback<BaseResponse<List<Poetry>>> callback){
        createHttpService().getSearchShiwen(type, keyword).enqueue(callback);
    }

    public static void getSearchAuthor(String type, String keyword, Callback<BaseResponse<List<Author>>> callback){
        createHttpService().getSearchAuthor(type, keyword).enqueue(callback);
    }

    public static void getSearchGuji(String type, String keyword, Callback<BaseResponse<List<Guwen>>> callback){
        createHttpService().getSearchGuji(type, keyword).enqueue(callback);
    }

    public static void getSearchMingju(String type, String keyword, Callback<BaseResponse<List<MingJu>>> callback){
        createHttpService().getSearchMingju(type, keyword).enqueue(callback);
    }

    public static void getSearchGame(String type, String keyword, Callback<BaseResponse<List<Game>>> callback){
        createHttpService().getSearchGame(type, keyword).enqueue(callback);
    }

    /**
     * Logs in using only the device id, and the resulting User arrives through callback.
     */
    public static void appLogin(String devicesId, Callback<BaseResponse<User>> callback){
        createHttpService().appLogin(devicesId).enqueue(callback);
    }

    /**
     * The choose argument is sent as the type query parameter; next maps it the same way.
     */
    public static void getChengyu(String openid, int choose, Callback<BaseResponse<QuestionContent>> callback){
        createHttpService().getChengyu(openid, choose).enqueue(callback);
    }

    public static void next(String openid, int choose, Callback<BaseResponse<NextData>> callback){
        createHttpService().next(openid, choose).enqueue(callback);
    }

    public static void getUser(String openid, Callback<BaseResponse<User>> callback){
        createHttpService().getUser(openid).enqueue(callback);
    }

    public static void prompt(String openid, Callback<BaseResponse<User>> callback){
        createHttpService().prompt(openid).enqueue(callback);
    }
}
