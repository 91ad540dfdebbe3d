/*
 * Persists one home-page model per user as a serialized Java object in the app's private files
 * directory. save with null deletes it, and load returns null when nothing usable is stored.
 */
package com.ixtefen.plugin.utils;

import android.content.Context;

import com.ixtefen.plugin.model.WalletGateModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 描述：按用户保存最近一次的钱包首页数据，打开钱包时先显示
 */
public class WalletCacheStore {

    private static File file(Context context, String userId) {
        // A null userId yields the file name qb_wallet_null.
        return new File(context.getFilesDir(), "qb_wallet_" + userId);
    }

    /** model 为 null 时删除 */
    public static void save(Context context, WalletGateModel model, String userId) {
        File file = file(context, userId);
        if (model == null) {
            file.delete();
            return;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(model);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Write failures, such as a model that is not Serializable, are only logged, never
            // thrown.
            Logger.log("ouou", "wallet cache not saved: " + e);
        }
    }

    public static WalletGateModel load(Context context, String userId) {
        File file = file(context, userId);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return (WalletGateModel) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any read failure, such as a file written by an incompatible model class, returns
            // null as if nothing were stored.
            return null;
        }
    }
}
