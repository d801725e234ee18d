/*
 * Callbacks that MainPresenter runs on the main thread, one per request: a success callback with
 * the parsed bean, onNoData for null data, onCommonFailed for a code other than 200, and
 * onCommonError("-1") for any failure.
 */
package view;

import com.elrovan.app.bean.LoginBean;
import com.elrovan.app.bean.OderBean;
import com.elrovan.app.bean.UpdateBean;
import com.elrovan.app.bean.VipBean;
import com.elrovan.app.bean.fixImage.FreeBean;

public interface MainView extends BaseView {
    void onCommonError(String msgCode);

    void onCommonFailed(String msgCode, String message);

    void onLoginSuccess(LoginBean data);

    void onShowVipDialog(Object obj);

    void onVipUpdated(LoginBean data);

    void onVipPriceList(VipBean data);

    void showUpdateDialog(UpdateBean bean);

    void onOrderCreated(OderBean data);

    void onFreeQuota(FreeBean bean);

    void onNoData();
}
