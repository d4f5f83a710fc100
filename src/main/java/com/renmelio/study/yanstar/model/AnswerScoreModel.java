/*
 * Posts a rating of an answer through OkHttp3Util.doPost and reports the outcome to an
 * AnswerScoreCallBack. The reply body is printed but not parsed, so success depends only on the
 * HTTP status.
 */
package com.renmelio.study.yanstar.model;

import com.renmelio.study.yanstar.model.impl.IAnswerScoreModel;
import com.renmelio.study.yanstar.presenter.impl.AnswerScoreCallBack;
import com.renmelio.study.yanstar.utils.OkHttp3Util;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AnswerScoreModel implements IAnswerScoreModel{
    @Override
    public void createAnswerScore(String answer_id, String answer_user_id,String answer_score_user_id, int score, String answer_score_desc, AnswerScoreCallBack scoreCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", answer_id);
        map.put("auid", answer_user_id);
        map.put("uid", answer_score_user_id);
        // Every value in the map is a String, so the integer score becomes decimal text: 5 becomes
        // "5".
        map.put("star", Integer.toString(score));
        map.put("desc", answer_score_desc);

        OkHttp3Util.doPost(ApiCollections.Score.create,
                map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Every transport failure gives the same fixed message, and the exception
                        // itself is dropped.
                        scoreCallBack.onCreateAnswerScoreFailure("网络出错");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a successful status reports success. Any other status reports a
                        // failure.
                        if (response.isSuccessful()) {
                            // string() reads the whole body and closes it.
                            String resultJson = response.body().string();
                            System.out.println(resultJson);
                            scoreCallBack.onCreateAnswerScoreSuccess(true);
                        } else {
                            // Closing the unread response frees its connection.
                            response.close();
                            scoreCallBack.onCreateAnswerScoreFailure("网络出错");
                        }
                    }
                });
    }
}
