/*
 * Loads questions from a remote service and uploads new ones, reporting every outcome through a
 * QuestionCallBack. The three load methods check their id, send a GET with the id as a query
 * parameter on the shared OkHttpClient, and read the JSON "result" array with Gson, either into a
 * list or keeping a single question. The two upload methods post a multipart form holding the user
 * id, scope id and an image file, then read the reply's status field to decide success. Input
 * checks fail on the caller's thread; everything after enqueue reports from an OkHttp worker
 * thread.
 */
package com.renmelio.study.yanstar.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renmelio.study.yanstar.bean.QuestionBean;
import com.renmelio.study.yanstar.model.impl.IQuestionModel;
import com.renmelio.study.yanstar.presenter.impl.QuestionCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QuestionModel implements IQuestionModel {

    /**
     * Shared by every request this model sends, both the loads and the uploads.
     */
    final OkHttpClient client = new OkHttpClient();

    @Override
    public void loadQuestionList(String scopeId, final QuestionCallBack callBack) {
        // An empty scope id fails at once with a message asking to log in again; otherwise it goes
        // in the query as sid, so scope 5 gives list?sid=5.
        if (!scopeId.isEmpty()){
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Question.list+"?sid="+scopeId)
                    .build();
            Call call = client.newCall(request);
            // The callbacks below run later on an OkHttp worker thread, not on the caller's
            // thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport errors land here; a non-2xx reply goes to onResponse instead.
                    callBack.onLoadQuestionListFailMsg("网络请求失败，稍后再试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        List<QuestionBean.Question> questionBeanList = new ArrayList<>();
                        // string() reads and closes the body, so it is read only once.
                        final String strByJson = response.body().string();
                        // The body must be a JSON object whose "result" member is an array; each
                        // element becomes one question, in the server's order.
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        for (JsonElement element : jsonArray){
                            QuestionBean.Question question = new Gson().fromJson(element, new TypeToken<QuestionBean.Question>(){}.getType());
                            // Each parsed question is also printed to standard output.
                            System.out.println(question);
                            questionBeanList.add(question);
                        }
                        // An empty result array gives an empty list, which still counts as
                        // success.
                        callBack.onLoadQuestionListResult(questionBeanList);
                    }else {
                        response.close();
                        callBack.onLoadQuestionListFailMsg("网络请求失败");
                    }
                }
            });
        }else {
            callBack.onLoadQuestionListFailMsg("非法请求，重新登录");
        }
    }

    @Override
    public void loadQuestionInfo(String questionId, final QuestionCallBack callBack) {
        // The query key here is qid; an empty id fails at once, without the log-in hint of the
        // list methods.
        if (!questionId.isEmpty()){
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Question.info+"?qid="+questionId)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.onLoadQuestionInfoFailMsg("网络请求失败，稍后再试");
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        final String strByJson = response.body().string();
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        // Only the last element is kept. An empty array passes on null.
                        QuestionBean.Question question = null;
                        for (JsonElement element : jsonArray){
                            question = new Gson().fromJson(element, new TypeToken<QuestionBean.Question>(){}.getType());
                            System.out.println(question);
                        }
                        callBack.onLoadQuestionInfo(question);
                    }else {
                        // The body is never read on this path, so it is closed here to release the
                        // connection.
                        response.close();
                        callBack.onLoadQuestionInfoFailMsg("网络请求失败");
                    }
                }
            });
        }else {
            callBack.onLoadQuestionInfoFailMsg("非法请求");
        }
    }

    @Override
    public void loadUserQuestionList(String userId, final QuestionCallBack callBack) {
        // Same flow as loadQuestionList but keyed by uid, listing one user's questions.
        if (!userId.isEmpty()){
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Question.users+"?uid="+userId)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.onLoadUserQuestionListFailMsg("网络请求失败，稍后再试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        List<QuestionBean.Question> questionBeanList = new ArrayList<>();
                        final String strByJson = response.body().string();
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        for (JsonElement element : jsonArray){
                            QuestionBean.Question question = new Gson().fromJson(element, new TypeToken<QuestionBean.Question>(){}.getType());
                            System.out.println(question);
                            questionBeanList.add(question);
                        }
                        callBack.onLoadUserQuestionListResult(questionBeanList);
                    }else {
                        response.close();
                        callBack.onLoadUserQuestionListFailMsg("网络请求失败");
                    }
                }
            });
        }else {
            callBack.onLoadUserQuestionListFailMsg("非法请求，重新登录");
        }
    }

    /**
     * Uploads to a separate endpoint with the image typed as image/jpg. The parts go in the order
     * file, uid, scope, and no field is checked for emptiness. Network errors and non-2xx
     * responses are reported to callBack as failures.
     */
    public void createOkHttpOfFileUpload(String userId, String scopeId, String imgFile, final QuestionCallBack callBack) {
        // The file is only wrapped here; OkHttp reads it when the body is written during the call.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), new File(imgFile));
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The part's file name is the last path segment, so /sdcard/a.jpg is sent as a.jpg.
        builder.addFormDataPart("file", new File(imgFile).getName(), fileBody);
        builder.addFormDataPart("uid", userId);
        builder.addFormDataPart("scope", scopeId);
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(ApiCollections.Question.Test.upload_file)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("上传失败:"+"e.getLocalizedMessage() = "+e.getLocalizedMessage());
                // Transport errors and non-2xx replies give the same message, so the caller cannot
                // tell them apart.
                callBack.onCreateQuestionResult(false, "提问出错：网络请求异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    final String resultJson = response.body().string();
                    System.out.println(resultJson);
                    JsonObject jsonObject = new JsonParser().parse(resultJson).getAsJsonObject();
                    // getAsString turns a numeric 200 into "200" too; any other status reports the
                    // server's msg text.
                    if (jsonObject.get("status").getAsString().equals("200")){
                        callBack.onCreateQuestionResult(true, "提问成功");
                    }else {
                        callBack.onCreateQuestionResult(false,"提问出错："+jsonObject.get("msg").getAsString());
                    }
                }else {
                    response.close();
                    callBack.onCreateQuestionResult(false, "提问出错：网络请求异常");
                }
            }
        });
    }

    @Override
    public void createQuestion(String userId, String scopeId, String imgFile, final QuestionCallBack callBack) {
        // Checks run user first, then scope, and the first empty one ends the method with its own
        // message before any request is built.
        if (userId.isEmpty()){
            callBack.onCreateQuestionResult(false, "当前账号异常，重新登录");
            return;
        }
        if (scopeId.isEmpty()){
            callBack.onCreateQuestionResult(false, "还没有选择问题来源");
            return;
        }
        // imgFile is not checked here. A missing or unreadable file surfaces as an IOException in
        // onFailure, which reports it as a failed question.
        File f = new File(imgFile);
        // The file part is typed multipart/form-data here rather than image/jpg as in
        // createOkHttpOfFileUpload.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        // Parts go in the order uid, scope, file, with the file last rather than first as in
        // createOkHttpOfFileUpload.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", userId)
                .addFormDataPart("scope", scopeId)
                .addFormDataPart("file", f.getName(), fileBody);

        MultipartBody requestBody = builder.build();
        // The request also carries a User-Agent of android and an explicit Content-Type header
        // besides the body's own type.
        Request request = new Request.Builder()
                .url(ApiCollections.Question.upload2)
                .addHeader("User-Agent", "android")
                .header("Content-Type", "multipart/form-data")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("上传失败:"+e.getLocalizedMessage());
                callBack.onCreateQuestionResult(false, "提问出错：网络请求异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    final String resultJson = response.body().string();
                    // An empty 2xx body is not parsed; it reports a fixed message carrying an
                    // error code instead.
                    if (!resultJson.isEmpty()){
                        System.out.println(resultJson);
                        JsonObject jsonObject = new JsonParser().parse(resultJson).getAsJsonObject();
                        // 200 is success, 401 reports a parameter error, and any other value falls
                        // back to the generic network message; unlike createOkHttpOfFileUpload,
                        // the server's msg is never shown.
                        if (jsonObject.get("status").getAsString().equals("200")){
                            callBack.onCreateQuestionResult(true, "提问成功");
                        }else {
                            if (jsonObject.get("status").getAsString().equals("401")){
                                callBack.onCreateQuestionResult(false,"提问失败，参数出错");
                            }else {
                                callBack.onCreateQuestionResult(false,"提问出错：网络请求异常");
                            }
                        }
                    }else {
                        callBack.onCreateQuestionResult(false,"请反馈在学习群，错误代码：190322-QU");
                    }
                }else {
                    // The unread body is closed here before the failure is reported.
                    response.close();
                    callBack.onCreateQuestionResult(false, "提问出错：网络请求异常");
                }
            }
        });
    }
}
