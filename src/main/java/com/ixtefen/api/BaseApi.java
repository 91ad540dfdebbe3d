/*
 * Base for every request class here: it checks connectivity, drives one shared loading dialog and
 * hands the call to the HttpManager singleton. When offline, each request method reports failure
 * at once through the caller's HttpCallback, using the reused response bean with status "-1", and
 * never reaches HttpManager. The three request methods differ in whether a dialog is shown, which
 * close-dialog listener they pass on and the final flag. The show methods create the dialog lazily
 * and dismissLoading discards it, so the next show builds a new one.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.net.HttpManager;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.customviews.CircleProgressDialog;

public abstract class BaseApi {

    /**
     * Reused across offline failures: created once, then overwritten with status "-1" each time,
     * so a callback that keeps the bean sees later changes.
     */
    public BaseBean response;
    /**
     * Null until a show method runs and again after dismissLoading; while non-null it is reused
     * and keeps the context it was built with.
     */
    public CircleProgressDialog loadingDialog;

    /**
     * 请求后台数据
     *
     * @param requestUrl
     * @param requestParams
     * @param isGet
     * @param httpCallback
     * @param clazz
     * @param <T>
     */
    public <T> void request(Context context, final String requestUrl, final RequestParams requestParams,
                               final boolean isGet, final HttpCallback httpCallback, final Class<T> clazz) {

        // Offline path: the callback's onFailure runs synchronously inside this call, before the
        // toast, and no dialog is shown.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (response == null)
                response = new BaseBean();
            response.setRespStatusCode("-1");
            httpCallback.onFailure(response);
            CommonUtils.showToast(context, context.getString(R.string.no_connection));
            return;
        } else {
            // Cancelable, so showLoadingCancelable also attaches the ModelDismissListener.
            showLoadingCancelable(context, true);
        }

        // The close-dialog listener is built with this instance; this method passes false as the
        // final flag, where the other two request methods pass true.
        HttpManager.getInstance().request(context, requestUrl, requestParams, isGet,
                httpCallback, clazz, new PageCloseDialogListener(this), false);
    }

    /**
     * 请求后台数据
     *
     * @param requestUrl
     * @param requestParams
     * @param isGet
     * @param httpCallback
     * @param clazz
     * @param <T>
     */
    public <T> void requestWithFlag(Context context, final String requestUrl, final RequestParams requestParams,
                                       final boolean isGet, final HttpCallback httpCallback, final Class<T> clazz, final boolean onDismissNotice) {

        // Same offline handling as request, except the toast is shown before the failure callback
        // runs.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (response == null)
                response = new BaseBean();
            CommonUtils.showToast(context, context.getString(R.string.no_connection));
            response.setRespStatusCode("-1");
            httpCallback.onFailure(response);
            return;
        } else {
            showLoadingCancelable(context, true);
        }

        // Differs from request only in the LoadCloseDialogListener and the true final flag.
        HttpManager.getInstance().request(context, requestUrl, requestParams, isGet, httpCallback,
                clazz, new LoadCloseDialogListener(this), true);
    }

    public <T> void requestSilently(Context context, final String requestUrl, final RequestParams requestParams, final boolean isGet,
                                       final HttpCallback httpCallback, final Class<T> clazz) {

        // The offline path also dismisses any dialog left open and fills the error message, which
        // the other two methods leave unset.
        if (!CommonUtils.isNetworkAvailable(context)) {
            if (response == null)
                response = new BaseBean();
            dismissLoading();
            CommonUtils.showToast(context, context.getString(R.string.no_connection));
            response.setRespStatusCode("-1");
            response.setRespErrorMsg(context.getString(R.string.no_connection));
            httpCallback.onFailure(response);
            return;
        }

        // 不显示进度框
        HttpManager.getInstance().request(context, requestUrl, requestParams, isGet, httpCallback,
                clazz, new SilentCloseDialogListener(this), true);
    }

    public void showLoading(Context context, String msg, boolean cancelable) {//显示进度框控制
        // Does nothing while a dialog is already showing, so nested calls neither stack dialogs
        // nor change its message or cancelability.
        if (loadingDialog == null || !(loadingDialog.isShowing())) {
            if (loadingDialog == null)
                loadingDialog = new CircleProgressDialog(context
                        , R.style.loading_dialog);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    public void showLoadingCancelable(Context context, boolean cancelable) {//显示进度框控制
        if (loadingDialog == null || !(loadingDialog.isShowing())) {
            if (loadingDialog == null)
                loadingDialog = new CircleProgressDialog(context
                        , R.style.loading_dialog);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
            // The dismiss listener is attached only for cancelable dialogs; an uncancelable one
            // gets none from here.
            if (cancelable)
                loadingDialog.setOnDismissListener(new ModelDismissListener(this));
        }
    }

    public void showLoadingMessage(Context context, String msg) {//显示进度框控制
        if (loadingDialog == null || !(loadingDialog.isShowing())) {
            if (loadingDialog == null)
                loadingDialog = new CircleProgressDialog(context
                        , R.style.loading_dialog);
            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void showLoadingUncancelable(Context context) {
        if (loadingDialog == null || !(loadingDialog.isShowing())) {
            if (loadingDialog == null)
                loadingDialog = new CircleProgressDialog(context
                        , R.style.loading_dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Nulling the field makes the next show call build a fresh dialog with that call's
            // context.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 取消正在发起的请求
     */
    protected void cancelRequests() {
        // Delegates to HttpManager.cancelAll; the loading dialog is not dismissed here.
        HttpManager.getInstance().cancelAll();
    }
}
