/*
 * Supplies data for the main list through a MainCallBack. loadMainList fetches answers for a scope
 * on its own OkHttpClient and uses Gson to turn the "result" array into MainBean objects.
 * loadMainNotices fetches two integer counts for a user through OkHttp3Util.doGet.
 * loadUserFavoritesList returns fixed sample entries synchronously. The two network methods return
 * at once and report later, from the request callback, except that an empty scope id is rejected
 * without a request.
 */
package com.renmelio.study.yanstar.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renmelio.study.yanstar.Constants;
import com.renmelio.study.yanstar.bean.MainBean;
import com.renmelio.study.yanstar.model.impl.IMainModel;
import com.renmelio.study.yanstar.presenter.impl.MainCallBack;
import com.renmelio.study.yanstar.utils.OkHttp3Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主页答案列表
 */

public class MainModel implements IMainModel {

    /**
     * Used only by loadMainList; loadMainNotices goes through OkHttp3Util instead.
     */
    final OkHttpClient client = new OkHttpClient();

    @Override
    public void loadMainList(String scope_id, final MainCallBack callBack) {

        // A null scope id throws NullPointerException. An empty one fails at once, on the caller's
        // thread.
        if (!scope_id.isEmpty()) {

            // Answer.home already ends in "?scope=", so the id is appended directly: id 7 gives
            // recommend.php?scope=7.
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Answer.home + scope_id)
                    .build();

            final Call call = client.newCall(request);

            // Returns at once. OkHttp calls back later on one of its own threads.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //失败回调通知
                    callBack.loadMainListFailure("网络请求失败，稍后再试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {

                        // Each load fills a list of its own, as loadUserFavoritesList does.
                        List<MainBean> mainBeanList = new ArrayList<>();

                        // string() reads the whole body and closes it. A body that is not a JSON
                        // object makes the parse below throw.
                        String strByJson = response.body().string();

                        // Needs a "result" array at the top level. If it is missing, the load
                        // fails.
                        JsonArray jsonArray = new JsonParser().parse(strByJson).getAsJsonObject().getAsJsonArray("result");
                        // The array is null only when the key is absent. A "result" that is
                        // present but is not an array makes getAsJsonArray throw
                        // ClassCastException instead.
                        if (jsonArray == null) {
                            callBack.loadMainListFailure("网络请求失败");
                            return;
                        }
                        for (JsonElement element : jsonArray) {

                            //element 代表一个元素
                            MainBean mainBean = new Gson().fromJson(element, new TypeToken<MainBean>() {
                            }.getType());
                            // Gson matches JSON keys to MainBean field names. Keys with no
                            // matching field are skipped, and fields with no key keep their
                            // defaults: null for the Strings and 0 for answer_type.
                            mainBeanList.add(mainBean);
                        }
                        //成功回调通知
                        callBack.loadMainListSuccess(mainBeanList);
                    } else {
                        // The unread response is closed to free its connection.
                        response.close();
                        callBack.loadMainListFailure("网络请求失败");
                    }
                }
            });
        } else {
            callBack.loadMainListFailure("非法请求");
        }
    }

    @Override
    public void loadMainNotices(String user_id, final MainCallBack mainCallBack) {
        // The id is appended after "?uid=" as given. A null id becomes the text "null" through
        // string concatenation and is not rejected.
        OkHttp3Util.doGet(ApiCollections.Notice.main_notices + "?uid=" + user_id, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the other failures, this message includes the exception's text.
                mainCallBack.loadMainNoticesFailure("网络异常：" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {

                    String resultJson = response.body().string();

                    System.out.println(resultJson);

                    // The body must be a JSON object. getAsJsonObject("result") returns null when
                    // the key is absent.
                    JsonObject jsonResponse = new JsonParser().parse(resultJson).getAsJsonObject();
                    JsonObject jsonResult = jsonResponse.getAsJsonObject("result");
                    // If "result" is absent, and for any status that is not successful, the load
                    // fails.
                    if (jsonResult != null) {

                        // toString gives each value's JSON text, which Integer.valueOf must
                        // accept. A number 3 gives "3" and parses to 3, but a quoted "3" keeps its
                        // quotes and throws NumberFormatException. A missing key throws
                        // NullPointerException.
                        int notice = Integer.valueOf(jsonResult.get("notice").toString());
                        int notice2 = Integer.valueOf(jsonResult.get("notice2").toString());
                        // The counts go out in the order notice, then notice2.
                        mainCallBack.loadMainNoticesSuccess(notice, notice2);
                    } else {
                        mainCallBack.loadMainNoticesFailure("网络请求失败");
                    }

                } else {
                    response.close();
                    mainCallBack.loadMainNoticesFailure("网络请求失败");
                }
            }


        });
    }

    /**
     * Builds two fixed sample entries without any request, in a new list on every call.
     */
    @Override
    public List<MainBean> loadUserFavoritesList(String user_id) {
        List<MainBean> mainBeanList = new ArrayList<>();

        //模拟数据
        MainBean mainBean01 = new MainBean();

        mainBean01.setQuestion_id("f84d576c1971472f2b5bf67fe25505cd");
        mainBean01.setAnswer_title("为什么你在等价无穷小加减时老犯错？");
        mainBean01.setQuestion_scope_title("张宇十八讲 1-15");
        mainBean01.setQuestion_scope_id("2e2e89b7e2abe9a07e5d65aef1232b78");

        mainBean01.setAnswer_user_id("202");
        mainBean01.setAnswer_user_nick("王明");
        mainBean01.setAnswer_user_avatar("http://img.hb.aicdn.com/f2b48ebe46f6e622fb53b34d29fc6e94c8dedb4824297-OP7aJU_/fw/480");

        // The two entries cover the two answer types. This one carries an image URL in content and
        // an empty logo.
        mainBean01.setAnswer_type(Constants.MainViewType.ANSWER_TYPE_WORD_AND_IMAGES);
        mainBean01.setAnswer_logo("");
        mainBean01.setAnswer_content("https://pro.modao.cc/uploads4/images/2929/29294534/v2_pkck5f.jpg_t.png");
        mainBeanList.add(mainBean01);

        //模拟数据
        MainBean mainBean02 = new MainBean();

        mainBean02.setQuestion_id("cf8091c2ffa140ea505c1adac826b804");

        mainBean02.setAnswer_title("为什么你在等价无穷小加减时老犯错？");
        mainBean02.setQuestion_scope_title("张宇十八讲 1-15");
        mainBean02.setQuestion_scope_id("567");

        mainBean02.setAnswer_user_id("201");
        mainBean02.setAnswer_user_nick("李华");
        mainBean02.setAnswer_user_avatar("http://img.hb.aicdn.com/f2b48ebe46f6e622fb53b34d29fc6e94c8dedb4824297-OP7aJU_/fw/480");

        // The video type puts an image URL in logo and a string that is not a URL in content, so
        // readers must pick fields by type.
        mainBean02.setAnswer_type(Constants.MainViewType.ANSWER_TYPE_WORD_AND_VIDEO);
        mainBean02.setAnswer_logo("https://pro.modao.cc/uploads4/images/2929/29294556/v2_pkck6v.jpg_t.png");
        mainBean02.setAnswer_content("88d06e2ad0ee63a899442cc9be730735");
        mainBeanList.add(mainBean02);

        return mainBeanList;
    }
}
