/*
 * Fetches scope lists over HTTP with OkHttp and hands them to a ScopeCallBack. loadScopeList picks
 * one of two GET URLs depending on whether scopeId is empty and enqueues the call asynchronously.
 * On a successful response it parses the "result" array of the JSON object into ScopeBean.Scope
 * items with Gson and reports the whole list at once. Transport errors and unsuccessful statuses
 * go to loadScopeListFailure instead.
 */
package com.renmelio.study.yanstar.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renmelio.study.yanstar.bean.ScopeBean;
import com.renmelio.study.yanstar.model.impl.IScopeModel;
import com.renmelio.study.yanstar.presenter.impl.ScopeCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @discription: 分类数据层
 */
public class  ScopeModel implements IScopeModel {
    /**
     * Created once per ScopeModel and reused by every call, so requests share its connection pool
     * and dispatcher threads.
     */
    final OkHttpClient client = new OkHttpClient();

    /**
     * 加载分类列表，scopeId为空时请求全部分类
     */
    @Override
    public void loadScopeList(String scopeId, ScopeCallBack callBack) {

        //创建请求request，加入tag标记来源，url
        Request request;
        //判断scopeID是否是空
        if(scopeId.isEmpty()){
             // An empty scopeId requests the parent list; scopeId must not be null, because
             // isEmpty is called on it here and again in the response handler.
             request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Question.scopeParent)
                    .build();//模型层动态绑定URL
        }else {
             // The id is appended to the scope URL as is, so scopeId "12" requests scope + "12".
             request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(ApiCollections.Question.scope + scopeId )
                    .build();
        }

        Call call = client.newCall(request);
        //1、异步提交请求
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Called on an OkHttp dispatcher thread, not the caller's thread, with the same
                // fixed message for every IOException.
                callBack.loadScopeListFailure("网络请求失败，稍后再试");
            }



            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 用于存储scope信息，每次加载各用一个新的列表
                    List<ScopeBean.Scope> scopeBeanList = new ArrayList<>();
                    // string() reads the whole body into memory and closes it, so no separate
                    // close is needed on this path.
                    String strByJson = response.body().string();
                    JsonArray jsonArray = new JsonParser().parse(strByJson)//解析为json结构
                            .getAsJsonObject()  //转为json对象
                            .getAsJsonArray("result"); //得到result为键的数组
                    // An empty result array still reaches loadScopeListSuccess, with an empty
                    // list.
                    for (JsonElement element : jsonArray) {
                        ScopeBean.Scope scopeBean = new Gson().fromJson(element, new TypeToken<ScopeBean.Scope>(){
                        }.getType());
                        //请求全部分类时输出接收的数据
                        if (scopeId.isEmpty()) {
                            System.out.println(scopeBean);
                        }
                        //scopeBean加入到scopeBeanList这个list集合中
                        scopeBeanList.add(scopeBean);
                    }
                    //将得到的数据回调给presenter层
                    callBack.loadScopeListSuccess(scopeBeanList);
                }
                else {
                    // This branch never reads the body, so it closes the response explicitly
                    // before reporting failure.
                    response.close();
                    callBack.loadScopeListFailure("网络请求失败");
                }
            }
        });
    }
}
