/*
 * Loads invite index data from a url through InviteIndexApi, with this presenter as callback, and
 * forwards it to the view. An InviteIndexBean is expected on success and a BaseBean on failure.
 * Other types throw at the cast, and null results are dropped.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.InviteIndexApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteIndexBean;
import com.ixtefen.view.interfaces.IInviteIndexView;

public class InviteIndexPresenter implements PresenterCallback {

    private Context                context;

    private IInviteIndexView       view;

    private InviteIndexApi model;

    public InviteIndexPresenter(Context context, IInviteIndexView view) {
        this.context = context;
        this.view = view;
        model = new InviteIndexApi();
    }

    public void loadInviteIndex(String url){
        model.fetchInviteIndex(context, this, url);
    }

    @Override
    public <T> void onSuccess(T t) {
    	InviteIndexBean body = (InviteIndexBean) t;
        if (body != null) {
            view.InviteIndexSuccess(body);
        }
    }

    @Override
    public <T> void onFail(T t) {
    	BaseBean body = (BaseBean) t;
        if (body != null) {
            view.InviteIndexFail(body);
		}
    }

}
