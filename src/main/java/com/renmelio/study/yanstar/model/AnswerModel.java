/*
 * Loads the answers to one question and creates a simple answer, both as asynchronous requests on
 * one shared OkHttpClient. loadAnswerList sends a GET with the question id as qid. It uses Gson to
 * parse the top-level "result" array, element by element, into AnswerBean.Answer objects and
 * passes the new list to AnswerCallBack. createSimpleAnswer posts a form and reports only whether
 * the status was successful. Both methods reject empty ids before any request and report that
 * failure at once, on the caller's thread.
 */
package com.renmelio.study.yanstar.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.model.impl.IAnswerModel;
import com.renmelio.study.yanstar.presenter.impl.AnswerCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 答案列表
 */

public class AnswerModel implements IAnswerModel {

    /**
     * Shared by both methods, so their requests reuse one connection pool and dispatcher.
     */
    final OkHttpClient client = new OkHttpClient();

    @Override
    public void loadAnswerList(String question_id, final AnswerCallBack callBack) {

        // A null id throws NullPointerException here. An empty id skips the request and fails at
        // once.
        if (!question_id.isEmpty()) {

            // The id is appended to the query text as given, so id 42 gives list.php?qid=42.
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Answer.list + "?qid=" + question_id)
                    .build();

            final Call call = client.newCall(request);

            // enqueue returns at once. OkHttp runs these callbacks later on its own background
            // thread, so the callback code runs off the caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //失败回调通知
                    callBack.onLoadAnswerListFailure("网络请求失败，稍后再试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {

                        // Each load fills a list of its own, so a list given to an earlier
                        // callback never changes.
                        List<AnswerBean.Answer> answerBeanList = new ArrayList<>();

                        String strByJson = response.body().string();

                        // The body must be a JSON object or getAsJsonObject throws. If the object
                        // has no "result" key, getAsJsonArray returns null and the loop below
                        // throws NullPointerException.
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        for (JsonElement element : jsonArray) {

                            //element 代表一个元素
                            AnswerBean.Answer answerBean = new Gson().fromJson(element, new TypeToken<AnswerBean.Answer>() {
                            }.getType());

                            System.out.println(answerBean);
                            answerBeanList.add(answerBean);
                        }
                        //成功回调通知
                        callBack.onLoadAnswerListSuccess(answerBeanList);
                    } else {
                        // The body is not read on this path, so the response is closed explicitly
                        // to free its connection.
                        response.close();
                        callBack.onLoadAnswerListFailure("网络请求失败");
                    }
                }
            });
        } else {
            // Reported synchronously, so this failure arrives before the method returns.
            callBack.onLoadAnswerListFailure("非法请求");
        }
    }

    @Override
    public void createSimpleAnswer(final String question_id, final String user_id, final int answer_type, final String answer_content, final AnswerCallBack callback) {

        // A null id throws. If either id is empty, no request is sent and the failure is reported
        // at once.
        if ((!question_id.isEmpty()) && (!user_id.isEmpty())) {

            // Sent as a URL-encoded form body with the fields qid, uid and content.
            FormBody.Builder formBody = new FormBody.Builder();

            formBody.add("qid", question_id);
            formBody.add("uid", user_id);
            formBody.add("content", answer_content);

            Request request = new Request.Builder()
                    .url(ApiCollections.Answer.create)
                    .post(formBody.build())
                    .build();


            final Call call = client.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //失败回调通知
                    callback.onCreateSimpleAnswerFailure("网络出错，稍后再试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {

                        // The body is read only to consume and close it. Its content does not
                        // affect the result.
                        response.body().string();

                        //成功回调通知
                        callback.onCreateSimpleAnswerSuccess(true);
                    } else {
                        response.close();
                        callback.onCreateSimpleAnswerFailure("网络出错，稍后再试");
                    }
                }
            });
        } else {
            callback.onCreateSimpleAnswerFailure("非法请求");
        }

    }
}
