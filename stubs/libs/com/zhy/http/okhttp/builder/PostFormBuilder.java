/*
 * Stand-in for okhttputils' PostFormBuilder: collects the URL, form fields and files of a post.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String mUrl;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final List<Object[]> mFiles = new ArrayList<>();

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        mFiles.add(new Object[]{name, filename, file});
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (mFiles.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                if (e.getValue() != null) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            for (Object[] f : mFiles) {
                // Every file is sent as application/octet-stream in this stub, while okhttputils
                // guesses the type from the file name and uses that type only when no guess is
                // found.
                multipart.addFormDataPart((String) f[0], (String) f[1],
                        RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
            }
            body = multipart.build();
        }
        return new RequestCall(new Request.Builder().url(mUrl).post(body).build());
    }
}
