/*
 * Groups five single-method callback interfaces, one each for init, login, logout, exit and pay,
 * so a game implements only the ones it needs. Each one receives the result object for its own
 * operation.
 */
package com.talvavia.dysdk;

import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.LogoutResult;
import com.talvavia.dysdk.entity.PayResult;

/**
 * The callbacks the game hands to ShunbDySdk; each is called on the main thread.
 */
public interface ShunbDySdkListener {

    interface InitListener {
        void onInitCallBack(InitResult result);
    }

    interface LoginListener {
        void onLoginCallBack(LoginResult result);
    }

    interface LogoutListener {
        void onLogoutCallBack(LogoutResult result);
    }

    interface ExitListener {
        void onExitCallBack(ExitResult result);
    }

    interface PayListener {
        void onPayCallBack(PayResult result);
    }
}
