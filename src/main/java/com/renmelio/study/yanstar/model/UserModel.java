/*
 * Sends login, registration and profile-save requests as asynchronous OkHttp form POSTs and
 * reports outcomes through a UserCallBack. checkLogin and createUser post name and pass only when
 * both are non-empty, and otherwise fail at once without any network call. saveUser posts
 * whichever of nick, sex and school are non-empty. Login and creation responses are read from the
 * "result" array of the JSON object with Gson, while save only checks the status. The three
 * methods share one client, and saveUser also writes the userSaveResult field.
 */
package com.renmelio.study.yanstar.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renmelio.study.yanstar.bean.UserBean;
import com.renmelio.study.yanstar.model.impl.IUserModel;
import com.renmelio.study.yanstar.presenter.impl.UserCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @discription: 用户的数据层
 */
public class UserModel implements IUserModel {
    /**
     * Shared by checkLogin, createUser and saveUser for the life of this model.
     */
    final OkHttpClient client = new OkHttpClient();

    /**
     * 保存用户信息返回状态
     */
    boolean userSaveResult = false;

    /**
     * 实现登录
     *
     * @param username account
     * @param password pass
     * @param callback CallBack
     */
    @Override
    public void checkLogin(String username, String password, UserCallBack callback) {
        //如果用户名密码都不空
        if (!username.isEmpty() && !password.isEmpty()) {
            // FormBody url-encodes each value, so special characters in the name or password need
            // no escaping here.
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("name", username);
            formBody.add("pass", password);
            //创建请求request，url
            Request request = new Request.Builder()
                    .url(ApiCollections.User.login)//登录URL
                    .post(formBody.build())//通过post提交
                    .build();
            Call call = client.newCall(request);
            //1、异步提交请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Any IOException, including a timeout or a cancelled call, ends here with the
                    // same fixed message.
                    callback.onCheckLoginFailure("网络请求错误");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // string() consumes and closes the body, so only the failure branch has to
                        // close the response itself.
                        String resultJson = response.body().string();
                        // The body must be a JSON object whose "result" key holds an array; any
                        // other shape throws here before either callback method runs.
                        JsonArray jsonArray = new JsonParser().parse(resultJson)
                                .getAsJsonObject()
                                .getAsJsonArray("result");
                        // Only the last element of result is kept. An empty array (no match)
                        // passes on null.
                        UserBean.User userBean = null;
                        for (JsonElement element : jsonArray) {
                            System.out.println(element);
                            userBean = new Gson().fromJson(element, new TypeToken<UserBean.User>() {
                            }.getType());
                            System.out.println(userBean);
                        }
                        //将得到的数据回调给presenter层
                        callback.onCheckLoginSuccess(userBean);
                    } else {
                        // The body is unread on this path, so the response is closed explicitly.
                        response.close();
                        callback.onCheckLoginFailure("网络请求错误");
                    }
                }
            });
        } else callback.onCheckLoginFailure("账号或密码错误");
    }

    /**
     * 创建用户
     */
    @Override
    public void createUser(String username, String password, UserCallBack callback) {
        // With an empty username or password nothing is sent and the failure is reported at once.
        if (!username.isEmpty() && !password.isEmpty()) {
            // Same name and pass fields as login, but posted to the create URL.
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("name", username);
            formBody.add("pass", password);
            //创建请求request，url
            Request request = new Request.Builder()
                    .url(ApiCollections.User.create)//创建用户URL
                    .post(formBody.build())//通过post提交
                    .build();
            Call call = client.newCall(request);
            //1、异步提交请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport errors here are reported through onSaveUserFailure; only the
                    // empty-input case below uses onCreateUserFailure.
                    callback.onSaveUserFailure("网络出错，稍后再试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String resultJson = response.body().string();
                        JsonArray jsonArray = new JsonParser().parse(resultJson)
                                .getAsJsonObject()
                                .getAsJsonArray("result");
                        // userId takes the id of the last element. An empty array (the name was
                        // free) leaves it empty.
                        String userId = "";
                        for (JsonElement element : jsonArray) {
                            System.out.println(element);
                            UserBean.User userBean = new Gson().fromJson(element, new TypeToken<UserBean.User>() {
                            }.getType());
                            // getUser_id is called on each decoded element, so a JSON null in the
                            // array would throw here.
                            System.out.println(userBean.getUser_id());
                            userId = userBean.getUser_id();
                        }
                        //将得到的数据回调给presenter层
                        callback.onCreateUserSuccess(userId);
                    } else {
                        response.close();
                        // An unsuccessful status is also reported through onSaveUserFailure, with
                        // the same message as a transport error.
                        callback.onSaveUserFailure("网络出错，稍后再试");
                    }
                }
            });
        } else callback.onCreateUserFailure("账号或密码错误");
    }

    /**
     * 用于保存用户信息，空字段不提交
     *
     * @param nick     昵称
     * @param sex      性别
     * @param school   学校
     * @param callback CallBack
     */
    @Override
    public void saveUser(String nick, String sex, String school, UserCallBack callback) {
        // Each field is added only when non-empty, so three empty strings send an empty form body;
        // none of the arguments may be null.
        FormBody.Builder formBody = new FormBody.Builder();
        if (!nick.isEmpty()) formBody.add("nick", nick);
        if (!sex.isEmpty()) formBody.add("sex", sex);
        if (!school.isEmpty()) formBody.add("school", school);
        //创建请求request，url
        Request request = new Request.Builder()
                .url(ApiCollections.User.save)//保存用户URL
                .post(formBody.build())//通过post提交
                .build();
        // Unlike login and creation, nothing is checked before sending, so a save always makes a
        // network call.
        Call call = client.newCall(request);
        //1、异步提交请求
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onSaveUserFailure("网络出错，稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    //读取响应体
                    response.body().string();
                    // Set to true before every success callback and never reset, so it stays true
                    // after the first successful save.
                    userSaveResult = true;
                    //回调
                    callback.onSaveUserSuccess(userSaveResult);
                } else {
                    response.close();
                    // Network errors and unsuccessful statuses share the same failure message.
                    callback.onSaveUserFailure("网络出错，稍后再试");
                }
            }
        });

    }
}
