/*
 * Posts a new comment on an answer through OkHttp3Util.doPost and reports the outcome to an
 * AnswerCommentCallBack. Four values go out as a string map. The reply body is read and printed
 * but never parsed, so success depends only on the HTTP status.
 */
package com.renmelio.study.yanstar.model;

import com.renmelio.study.yanstar.model.impl.IAnswerCommentModel;
import com.renmelio.study.yanstar.presenter.impl.AnswerCommentCallBack;
import com.renmelio.study.yanstar.utils.OkHttp3Util;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AnswerCommentModel implements IAnswerCommentModel{
    @Override
    public void createAnswerComment(String question_id, String answer_id, String answer_comment_user_id, String answer_comment_content, AnswerCommentCallBack commentCallBack) {
        // The comment text travels under the key "title", and the three ids travel under qid, aid
        // and uid.
        HashMap<String, String> map = new HashMap<>();
        map.put("qid", question_id);
        map.put("aid", answer_id);
        map.put("uid", answer_comment_user_id);
        map.put("title", answer_comment_content);

        OkHttp3Util.doPost(ApiCollections.Comment.create,
                map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Every transport failure gives the same fixed message, and the exception
                        // itself is dropped.
                        commentCallBack.onCreateAnswerCommentFailure("网络出错");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a successful status reports success. Any other status reports a
                        // failure.
                        if (response.isSuccessful()) {
                            // string() reads the whole body and closes it, so this path needs no
                            // separate close.
                            String resultJson = response.body().string();
                            System.out.println(resultJson);
                            commentCallBack.onCreateAnswerCommentSuccess(true);
                        } else {
                            // The body is not read here, so closing the response releases its
                            // connection.
                            response.close();
                            commentCallBack.onCreateAnswerCommentFailure("网络出错");
                        }
                    }
                });
    }
}
