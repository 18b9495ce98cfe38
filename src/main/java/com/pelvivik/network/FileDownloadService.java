package com.pelvivik.network;

import c8.b_2;

import e8.f_2;
import e8.w_2;
import e8.y_2;

import okhttp3.ResponseBody;

/**
 * The body comes back as a raw ResponseBody, and callers read the file bytes themselves.
 */
public interface FileDownloadService {
    @f_2
    @w_2
    b_2<ResponseBody> downloadFileWithDynamicUrlAsync(@y_2 String fileUrl);
}
