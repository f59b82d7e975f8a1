/*
 * Runs picture uploads strictly one at a time on a single background thread. Each picture is
 * tracked first in an in-progress list and then, if the server accepts it, in an uploaded list
 * where each success replaces any earlier entry of the same mType. Both lists are guarded by the
 * controller's own monitor, which the synchronized getters share with the upload thread. Results
 * reach the listener on the main thread through Global.post2UI. Saved activity state comes back
 * through reStoreSuccList and reStoreList.
 */
package com.daldabex.dashengloan.controller;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.entity.LoanPUploadEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.listener.LoanIUploadListener;
import com.daldabex.dashengloan.util.LoanUploadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the pictures of a loan application one after another on its own thread (LoanUploadFileUtil)
 * and keeps which are still uploading and which are on the server. A picture is known by its mType
 * (the slot it fills).
 */
public class LoanUploadPicController {

    private static LoanUploadPicController instance;

    /**
     * One thread, so uploads run in the order uploadPic was called and never in parallel; the
     * executor is never shut down.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Pictures queued or uploading. A picture leaves this list when its upload ends, whether it
     * succeeded or failed.
     */
    private ArrayList<LoanPicEntity> mIngList = new ArrayList<LoanPicEntity>();
    private ArrayList<LoanPicEntity> mSuccList = new ArrayList<LoanPicEntity>();
    /**
     * Volatile because the main thread sets it while the upload thread reads it.
     */
    private volatile LoanIUploadListener mListener;

    public static synchronized LoanUploadPicController getInstance() {
        if (instance == null) {
            instance = new LoanUploadPicController();
        }
        return instance;
    }

    /**
     * Told of progress (on the upload thread) and of each picture's outcome (on the main thread, with the
     * picture's mType as index). Null stops the telling.
     */
    public void setUploadListener(LoanIUploadListener listener) {
        mListener = listener;
    }

    /**
     * Queues the upload of pic (its local path under the form field pic.key). Once uploaded, its
     * mNetPath and upLoadPath hold the server's url and path, and it replaces any earlier picture of the
     * same mType in the uploaded list.
     */
    public void uploadPic(final LoanPicEntity pic) {
        // Added before queuing, so a reStoreList call meanwhile sees the picture as in progress
        // and does not queue it again.
        synchronized (this) {
            mIngList.add(pic);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Read once, so progress for this upload goes to the listener that was set when
                // the upload began, even if it is changed partway.
                LoanIUploadListener listener = mListener;
                File file = new File(pic.path);
                LoanPUploadEntity result = new LoanUploadFileUtil().upload(file, pic.key,
                        LoanPicEntity.getFileName(pic.path), pic.mType, listener);
                // The removal from the in-progress list and the swap in the uploaded list happen
                // under one lock, so the other synchronized methods never see them half done.
                synchronized (LoanUploadPicController.this) {
                    mIngList.remove(pic);
                    if (result.isSucc) {
                        pic.mNetPath = result.sUrl;
                        pic.upLoadPath = result.path;
                        // The monitor is reentrant, so this synchronized lookup runs under the
                        // lock already held. Example: a new mType 1 picture evicts the earlier
                        // mType 1 entry, leaving one per slot.
                        LoanPicEntity old = getItemBySuccList(pic.mType);
                        if (old != null) {
                            mSuccList.remove(old);
                        }
                        mSuccList.add(pic);
                    }
                }
                // Sent outside the lock. A failure is always reported with the code "-1" and the
                // message from result.msg.
                notifyResult(pic, result);
            }
        });
    }

    private void notifyResult(final LoanPicEntity pic, final LoanPUploadEntity result) {
        Global.post2UI(new Runnable() {
            @Override
            public void run() {
                // Read again on the main thread, so a listener cleared after the upload finished
                // is not called.
                LoanIUploadListener listener = mListener;
                if (listener == null) {
                    return;
                }
                if (result.isSucc) {
                    listener.uploadItemSucc(pic.mType, pic.mNetPath, pic.path);
                } else {
                    listener.uploadError(pic.mType, "-1", result.msg);
                }
            }
        });
    }

    /**
     * The uploaded picture of slot type, null if there is none.
     */
    public synchronized LoanPicEntity getItemBySuccList(int type) {
        for (LoanPicEntity pic : mSuccList) {
            if (pic.mType == type) {
                return pic;
            }
        }
        return null;
    }

    public synchronized ArrayList<LoanPicEntity> getSuccList() {
        return mSuccList;
    }

    public synchronized ArrayList<LoanPicEntity> getIngList() {
        return mIngList;
    }

    /**
     * Puts back the uploaded list saved with an activity's state.
     */
    public synchronized void reStoreSuccList(ArrayList<LoanPicEntity> list) {
        // Copies the given list, so later changes to the caller's list do not reach the
        // controller.
        mSuccList = new ArrayList<LoanPicEntity>(list);
    }

    /**
     * Puts back the list of pictures that were uploading when an activity's state was saved; they are
     * sent again.
     */
    public void reStoreList(ArrayList<LoanPicEntity> list) {
        // Pictures still in the in-progress list are skipped so they are not queued twice. Every
        // other one is uploaded again from its local path.
        for (LoanPicEntity pic : list) {
            synchronized (this) {
                if (mIngList.contains(pic)) {
                    continue;
                }
            }
            uploadPic(pic);
        }
    }
}
