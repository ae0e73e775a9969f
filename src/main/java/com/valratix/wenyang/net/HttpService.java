/*
 * Declares the content server's HTTP endpoints as a Retrofit interface, which Net turns into a
 * live implementation before queuing its calls. Each method maps to a relative path under the
 * configured base URL. Every argument becomes a URL query parameter, including on the POST
 * endpoints, which send no body. Responses are JSON wrapped in BaseResponse and are parsed by the
 * Gson converter into the generic type shown in each return type. Paging endpoints take page and
 * pageSize, and the search endpoints take a type and a content string.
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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpService {

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path
     * instead of replacing that path.
     */
    @GET("zuowen/getwen")
    Call<BaseResponse<List<Write>>> getWen(
            @Query("type") int type,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    @GET("yeshi/getyeshi")
    Call<BaseResponse<List<Yeshi>>> getYeshi(
            @Query("type") int type,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * Returns the same element type as getYeshi; only the endpoint path differs.
     */
    @GET("gushi/getgushi")
    Call<BaseResponse<List<Yeshi>>> getGushi(
            @Query("type") int type,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * A null tag is left out of the query string because Retrofit skips null query values, while
     * int parameters are always sent.
     */
    @GET("shiwen/getshiwen")
    Call<BaseResponse<List<Poetry>>> getShiwen(
            @Query("tag") String tag,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    @GET("mingju/getmingju")
    Call<BaseResponse<List<MingJu>>> getMingju(
            @Query("type") String type,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    @GET("author/getauthor")
    Call<BaseResponse<List<Author>>> getAuthor(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    @GET("guwen/getguwen")
    Call<BaseResponse<List<Guwen>>> getGuwen(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * Returns one Yi object rather than a list, selected by both the type and the id.
     */
    @GET("yi/getyi")
    Call<BaseResponse<Yi>> getYi(
            @Query("type") String type,
            @Query("id") int id
    );

    @GET("shiwen/getshiwenbyid")
    Call<BaseResponse<ShiWenDetails>> getShiwenByid(
        @Query("id") String id
    );

    /**
     * Yields a list even though the lookup uses a single id.
     */
    @GET("authordetails/getdetails")
    Call<BaseResponse<List<AuthorDetails>>> getAuthorByid(
            @Query("id") String id
    );

    @GET("shiwen/getshiwenbyname")
    Call<BaseResponse<List<Poetry>>> getShiwenByName(
            @Query("name") String name,
            @Query("chaodai") String chaodai,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * Sends an int id and a shiName string side by side as query parameters, along with the paging
     * values.
     */
    @GET("mingju/getgujimingju")
    Call<BaseResponse<List<MingJu>>> getGujiMingju(
            @Query("id") int id,
            @Query("shiName") String shiName,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    @GET("search/searchshiwen")
    Call<BaseResponse<List<Poetry>>> getSearchShiwen(
            @Query("type") String type,
            @Query("content") String content
    );

    @GET("search/searchauthor")
    Call<BaseResponse<List<Author>>> getSearchAuthor(
            @Query("type") String type,
            @Query("content") String content
    );

    @GET("search/searchguji")
    Call<BaseResponse<List<Guwen>>> getSearchGuji(
            @Query("type") String type,
            @Query("content") String content
    );

    @GET("search/searchmingju")
    Call<BaseResponse<List<MingJu>>> getSearchMingju(
            @Query("type") String type,
            @Query("content") String content
    );

    @GET("search/searchgame")
    Call<BaseResponse<List<Game>>> getSearchGame(
            @Query("type") String type,
            @Query("content") String content
    );

    /**
     * A POST carrying only query parameters, so the device id travels in the URL and the request
     * body is empty.
     */
    @POST("chengyu/appLogin")
    Call<BaseResponse<User>> appLogin(
            @Query("devicesId") String devicesId
    );

    /**
     * The type parameter receives the value that Net's callers pass as choose.
     */
    @POST("chengyu/getChengyu")
    Call<BaseResponse<QuestionContent>> getChengyu(
            @Query("openid") String openid,
            @Query("type") int type
    );

    @POST("chengyu/next")
    Call<BaseResponse<NextData>> next(
            @Query("openid") String openid,
            @Query("type") int type
    );

    /**
     * The only GET among the chengyu calls; it returns the same User type as appLogin and prompt.
     */
    @GET("chengyu/getUser")
    Call<BaseResponse<User>> getUser(
            @Query("openid") String openid
    );

    @POST("chengyu/prompt")
    Call<BaseResponse<User>> prompt(
            @Query("openid") String openid
    );

}
