/*
 * Fetches notification data for a user from a remote service and hands results back through a
 * NoticeCallBack. Each load method checks its id for emptiness, builds a GET request on the shared
 * OkHttpClient, enqueues it, and in the async response reads the JSON body's "result" array into
 * beans with Gson. noticeUpdateById instead posts a form through OkHttp3Util and reads a status
 * field from the reply. Empty ids fail at once on the caller's thread, while network outcomes
 * reach the callback later on an OkHttp worker thread. No state is shared between calls apart from
 * the client.
 */
package com.renmelio.study.yanstar.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.bean.CommentBean;
import com.renmelio.study.yanstar.bean.NoticeBean;
import com.renmelio.study.yanstar.bean.QuestionBean;
import com.renmelio.study.yanstar.model.impl.INoticeModel;
import com.renmelio.study.yanstar.presenter.impl.NoticeCallBack;
import com.renmelio.study.yanstar.utils.OkHttp3Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NoticeModel implements INoticeModel {

    /**
     * One client serves every request this model enqueues directly; noticeUpdateById goes through
     * OkHttp3Util and does not use it.
     */
    final OkHttpClient client = new OkHttpClient();

    @Override
    public void loadNoticeAnswerList(String userId, final NoticeCallBack callBack) {
        // An empty id fails synchronously with an invalid-request message and sends nothing;
        // otherwise the id is appended to the endpoint with no separator, so an id of 42 gives
        // question_answerList followed by 42.
        if (!userId.isEmpty()){
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Notice.question_answerList+userId)
                    .build();
            Call call = client.newCall(request);
            // enqueue returns at once; onFailure or onResponse later runs on an OkHttp worker
            // thread, so callBack is invoked off the caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Covers transport errors such as no connection or a timeout; a non-2xx reply
                    // reaches onResponse instead.
                    callBack.loadNoticeAnswerListFailure("网络请求失败，稍后再试");
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Status code and reason go to standard output for every response, before the
                    // success check.
                    System.out.println(response.code());
                    System.out.println(response.message());
                    if (response.isSuccessful()){
                        // Each load fills a list of its own, which no later response changes.
                        List<NoticeBean.Notice> noticeBeanList = new ArrayList<>();
                        // string() reads the whole body and closes it, so it can be called only
                        // once per response.
                        final String strByJson = response.body().string();
                        // The body must be a JSON object whose "result" member is an array; each
                        // element becomes one Notice, in the server's order.
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        for (JsonElement notice : jsonArray){
                            // Gson fills Notice fields by name; JSON members without a matching
                            // field are ignored and absent ones keep their defaults.
                            NoticeBean.Notice noticeBean = new Gson().fromJson(notice, new TypeToken<NoticeBean.Notice>(){}.getType());
                            noticeBeanList.add(noticeBean);
                        }
                        // An empty result array gives an empty list, which is still reported as
                        // success; the list is handed over only after every element is parsed.
                        callBack.loadNoticeAnswerListSuccess(noticeBeanList);
                    }else {
                        // This branch never reads the body, so it is closed here to release the
                        // connection.
                        response.close();
                        callBack.loadNoticeAnswerListFailure("网络请求失败");
                    }
                }
            });
        }else {
            callBack.loadNoticeAnswerListFailure("非法请求");
        }
    }

    @Override
    public void loadNoticeQuestionInfo(String questionId, final NoticeCallBack callBack) {
        if (!questionId.isEmpty()){
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Notice.question_info+questionId)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.loadNoticeQuestionInfoFailure("网络请求失败，稍后再试");
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    if (response.isSuccessful()){
                        final String strByJson = response.body().string();
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        QuestionBean.Question question = null;
                        // With several elements each one overwrites question, so only the last
                        // one's image is passed on.
                        for (JsonElement element : jsonArray){
                            question = new Gson().fromJson(element, new TypeToken<QuestionBean.Question>(){}.getType());
                        }
                        // An empty array passes on a null image.
                        String currentImage = question == null ? null : question.getQuestion_image();
                        callBack.loadNoticeQuestionInfoSuccess(currentImage);
                    }else {
                        response.close();
                        callBack.loadNoticeQuestionInfoFailure("网络请求失败");
                    }
                }
            });
        }else {
            callBack.loadNoticeQuestionInfoFailure("非法请求");
        }
    }

    @Override
    public void loadNoticeAnswerInfo(String questionId, String answerUserId, final NoticeCallBack callBack) {
        // Only questionId is checked; answerUserId is concatenated as given, without encoding, so
        // ids 7 and 3 give answer_info?qid=7&uid=3.
        if (!questionId.isEmpty()){
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Notice.answer_info+"?qid="+questionId+"&uid="+answerUserId)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.loadNoticeAnswerInfoFailure("网络请求失败，稍后再试");
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        final String strByJson = response.body().string();
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        // An empty array passes on null.
                        AnswerBean.Answer answer = null;
                        // With several elements the last one wins, as in loadNoticeQuestionInfo.
                        for (JsonElement element : jsonArray){
                            answer = new Gson().fromJson(element, new TypeToken<AnswerBean.Answer>(){}.getType());
                        }
                        // The whole bean goes to the callback, whereas loadNoticeQuestionInfo
                        // passes on just the image field.
                        callBack.loadNoticeAnswerInfoSuccess(answer);
                    }else {
                        response.close();
                        callBack.loadNoticeAnswerInfoFailure("网络请求失败");
                    }
                }
            });
        }else {
            callBack.loadNoticeAnswerInfoFailure("非法请求");
        }
    }

    @Override
    public void noticeUpdateById(String noticeId, final NoticeCallBack callBack) {
        /**
         * params
         * key: notice
         * val: noticeId
         */
        HashMap<String, String> map = new HashMap<>();
        map.put("notice", noticeId);
        // Unlike the load methods, no id is checked, so the post is sent even for an empty
        // noticeId.
        OkHttp3Util.doPost(ApiCollections.Notice.comments_notice_read, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception text is appended to the message, unlike the fixed text of the load
                // methods.
                callBack.noticeUpdateByIdFailure("网络出错："+e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    final String resultJson = response.body().string();
                    System.out.println(resultJson);
                    JsonObject jsonObject = new JsonParser().parse(resultJson).getAsJsonObject();
                    // getAsString turns a numeric 200 into "200" as well, so a number or a string
                    // both count as success; any other status reports the server's msg text.
                    if (jsonObject.get("status").getAsString().equals("200")){
                        callBack.noticeUpdateByIdSuccess(true);
                    }else {
                        callBack.noticeUpdateByIdFailure("提问出错："+jsonObject.get("msg").getAsString());
                    }
                }else {
                    response.close();
                    callBack.noticeUpdateByIdFailure("网络请求失败");
                }
            }
        });
    }

    @Override
    public void loadNoticeReplyList(String userId, final NoticeCallBack callBack) {
        // Same flow as loadNoticeAnswerList, against the reply-list endpoint and with the reply
        // callback pair.
        if (!userId.isEmpty()){
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Notice.question_replyList+userId)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.loadNoticeReplyListFailure("网络请求失败，稍后再试");
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        // A list of its own, as in loadNoticeAnswerList.
                        List<NoticeBean.Notice> noticeBeanList = new ArrayList<>();
                        final String strByJson = response.body().string();
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        for (JsonElement notice : jsonArray){
                            NoticeBean.Notice noticeBean = new Gson().fromJson(notice, new TypeToken<NoticeBean.Notice>(){}.getType());
                            noticeBeanList.add(noticeBean);
                        }
                        callBack.loadNoticeReplyListSuccess(noticeBeanList);
                    }else {
                        response.close();
                        callBack.loadNoticeReplyListFailure("网络请求失败");
                    }
                }
            });
        }else {
            callBack.loadNoticeReplyListFailure("非法请求");
        }
    }

    @Override
    public void loadNoticeCommentListWithAnswerId(String answerId, final NoticeCallBack callBack) {
        // Same list flow, parsing comments instead of notices; the answer id is appended directly
        // to the endpoint.
        if (!answerId.isEmpty()){
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Notice.answer_commentList+answerId)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Both outcomes use the loadNoticeCommentList callback pair, without the
                    // WithAnswerId suffix of this method's name.
                    callBack.loadNoticeCommentListFailure("网络请求失败，稍后再试");
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        // A list of its own, as in loadNoticeAnswerList.
                        List<CommentBean.Comment> commentList = new ArrayList<>();
                        final String strByJson = response.body().string();
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        for (JsonElement element : jsonArray){
                            CommentBean.Comment comment = new Gson().fromJson(element, new TypeToken<CommentBean.Comment>(){}.getType());
                            commentList.add(comment);
                        }
                        callBack.loadNoticeCommentListSuccess(commentList);
                    }else {
                        response.close();
                        callBack.loadNoticeCommentListFailure("网络请求失败");
                    }
                }
            });
        }else {
            callBack.loadNoticeCommentListFailure("非法请求");
        }
    }
}
