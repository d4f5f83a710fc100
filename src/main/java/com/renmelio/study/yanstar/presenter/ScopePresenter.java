/*
 * Loads the list of scopes under a given scope id for the question-choosing screen, passing this
 * presenter to the model as callback and forwarding the list or the failure message to the view.
 */
package com.renmelio.study.yanstar.presenter;

import com.renmelio.study.yanstar.bean.ScopeBean;
import com.renmelio.study.yanstar.model.ScopeModel;
import com.renmelio.study.yanstar.model.impl.IScopeModel;
import com.renmelio.study.yanstar.presenter.impl.IScopePresenter;
import com.renmelio.study.yanstar.presenter.impl.ScopeCallBack;
import com.renmelio.study.yanstar.view.impl.IChooseQuestionView;

import java.util.List;

/**
 *  问题领域业务
 */

public class ScopePresenter implements IScopePresenter,ScopeCallBack{
    IChooseQuestionView iChooseQuestionView;
    IScopeModel iScopeModel;

    public ScopePresenter(IChooseQuestionView iChooseQuestionView) {
         this.iChooseQuestionView=iChooseQuestionView;
         this.iScopeModel = new ScopeModel();
    }

    public void destroy() {
        // After this the callbacks below would dereference null, so call destroy only once no load
        // started by loadScopeList can still report back.
        iChooseQuestionView = null;
    }

    @Override
    public void loadScopeList(String scopeId) {
         iScopeModel.loadScopeList(scopeId,this);
    }


    @Override
    public void loadScopeListSuccess(List<ScopeBean.Scope> scopeList) {
         iChooseQuestionView.loadScopeListResult(scopeList);
    }

    @Override
    public void loadScopeListFailure(String msg) {
        iChooseQuestionView.loadScopeListFailMsg(msg);
    }
}
