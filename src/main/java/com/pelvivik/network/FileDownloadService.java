/*
 * Retrofit service that downloads a file from a full URL given per call; @Streaming keeps the body
 * unbuffered.
 */
package com.pelvivik.network;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface FileDownloadService {
    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);
}
