/*
 * Declares the HTTP calls the app makes through Retrofit, each returning a Call that the caller
 * executes or enqueues. Relative paths resolve against the base URL of the Retrofit instance that
 * builds the implementation. Every parameter is sent as a URL query string, even on the POST.
 */
package gk.marathigk.network;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.BooksModel;
import gk.marathigk.bean.CategoryModel;
import gk.marathigk.bean.ImpCatBean;
import gk.marathigk.bean.NetworkConfigBean;
import gk.marathigk.bean.SubjectModel;

import java.util.List;

import okhttp3.ResponseBody;

public interface ApiEndpointInterface {

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * The absolute URL passed here replaces the base URL for this request.
     */
    @GET
    Call<NetworkConfigBean> getNetworkConfig(@Url String url);

    @GET("get-home-data")
    Call<List<CategoryModel>> getCatData(@Query("id") String id,@Query("parent_id") int parent_id);

    @GET("get-content-by-id")
    Call<List<ArticleModel>> getArticle(@Query("id") String id);

    @GET("get-sub-cats-titles-with-ids")
    Call<List<SubjectModel>> getSubjectTitles(@Query("id") int classId);

    @GET("get-previous-content-by-cat-id")
    Call<List<ArticleModel>> getPreviousContentCatId(@Query("id") int id, @Query("max_content_id") long max_content_id);

    @GET("get-important-update-ids")
    Call<List<ImpCatBean>> getImpListIds(@Query("id") String id);

    @POST("store-fcm-token")
    Call<String> syncToServer(@Query("device_id") String user_id, @Query("player_id") String newToken, @Query("apps") String apps, @Query("application_id") String appId);

    @GET("get-ncrt-content")
    Call<List<BooksModel>> getBooksPdfNames(@Query("id") int subjectId,@Query("max_content_id") int max_content_id);

}// end of interface
