package gk.marathigk.network;

import c8.b_2;

import e8.f_2;
import e8.o_2;
import e8.t_2;
import e8.w_2;
import e8.y_2;

import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.BooksModel;
import gk.marathigk.bean.CategoryModel;
import gk.marathigk.bean.ImpCatBean;
import gk.marathigk.bean.NetworkConfigBean;
import gk.marathigk.bean.SubjectModel;

import java.util.List;

import okhttp3.ResponseBody;

public interface ApiEndpointInterface {

    /**
     * No relative path is given in the annotation, so the full target address comes from the
     * caller on each call.
     */
    @f_2
    @w_2
    b_2<ResponseBody> downloadFileWithDynamicUrlSync(@y_2 String fileUrl);

    @f_2
    b_2<NetworkConfigBean> getNetworkConfig(@y_2 String url);

    @f_2("get-home-data")
    b_2<List<CategoryModel>> getCatData(@t_2("id") String id,@t_2("parent_id") int parent_id);

    @f_2("get-content-by-id")
    b_2<List<ArticleModel>> getArticle(@t_2("id") String id);

    @f_2("get-sub-cats-titles-with-ids")
    b_2<List<SubjectModel>> getSubjectTittles(@t_2("id") int Id);

    /**
     * max_content_id is a long here but an int in getBooksPdfNames, so values above the int range
     * only fit this call.
     */
    @f_2("get-previous-content-by-cat-id")
    b_2<List<ArticleModel>> getPreviousContentCatId(@t_2("id") int id, @t_2("max_content_id") long max_content_id);

    @f_2("get-important-update-ids")
    b_2<List<ImpCatBean>> getImpListIds(@t_2("id") String id);

    /**
     * Wire keys differ from the Java names: user_id is sent as "device_id" and newToken as
     * "player_id"; the server reads the keys.
     */
    @o_2("store-fcm-token")
    b_2<String> syncToServer(@t_2("device_id") String user_id, @t_2("player_id") String newToken, @t_2("apps") String apps, @t_2("application_id") String appId);

    @f_2("get-ncrt-content")
    b_2<List<BooksModel>> getBooksPdfNames(@t_2("id") int max_cat_id,@t_2("max_content_id") int max_content_id);

}// end of interface
