/*
 * Checks an invitation code locally, with no request, and returns true only for the exact string
 * "123".
 */
package com.renmelio.study.yanstar.model;

import com.renmelio.study.yanstar.model.impl.IInvitationModel;

public class InvitationModel implements IInvitationModel{

    private boolean mIsExits;
    private String mCode;

    @Override
    public boolean checkInvitationCode(String code) {

        // Each call overwrites both fields. A null code throws NullPointerException at the equals
        // call below.
        mCode=code;

        if(mCode.equals("123")) {

            mIsExits = true;

        }

        else {

            mIsExits = false;
        }

        return mIsExits;
    }
}
