/*
 * Checks an invitation code by asking the model directly.
 */
package com.renmelio.study.yanstar.presenter;

import com.renmelio.study.yanstar.model.InvitationModel;
import com.renmelio.study.yanstar.model.impl.IInvitationModel;
import com.renmelio.study.yanstar.presenter.impl.IInvitationPresenter;
import com.renmelio.study.yanstar.view.impl.IInvitationView;

/**
 *  邀请码业务
 */

public class InvitationPresenter implements IInvitationPresenter {
    private IInvitationView iInvitationView;
    private IInvitationModel iInvitationModel;

    public InvitationPresenter(IInvitationView iInvitationView) {
        this.iInvitationView = iInvitationView;
        this.iInvitationModel = new InvitationModel();
    }

    @Override
    public boolean checkInvitationCode(String invitationCode) {
        // Unlike the other presenters this call is synchronous: the model's boolean is returned to
        // the caller at once, and no callback or view method is involved.
        return iInvitationModel.checkInvitationCode(invitationCode);
    }
}
