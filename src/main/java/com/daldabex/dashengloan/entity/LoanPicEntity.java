/*
 * Describes one application picture: buildPicEntityByApplyType starts it from a local path and a
 * picture type, and the upload fields are filled once the file is sent.
 */
package com.daldabex.dashengloan.entity;

import com.daldabex.dashengloan.activity.LoanAddBankCardActivity;

import java.io.File;
import java.io.Serializable;

/**
 * A picture of the loan application: the local file and, once uploaded, where the server keeps it.
 */
public class LoanPicEntity implements Serializable {

    /** Form field the picture is uploaded under (e.g. "idcard_information_pic"). */
    public String key;
    /** Local file path. */
    public String path;
    /** Path on the server, sent back in later requests. */
    public String upLoadPath;
    /** Address the uploaded picture is shown from. */
    public String mNetPath;
    /** The slot the picture fills on its page (e.g. 1 ID front, 2 ID back). */
    public int mType;
    /** The request code the picture was picked with. */
    public int src;

    /**
     * A picture of path for one of the apply screens' picture types: 108 education proof, 109 ID card
     * front, 110 ID card back, 1006 bank card. The key is the form field the server expects for it.
     */
    public static LoanPicEntity buildPicEntityByApplyType(String path, int applyType) {
        LoanPicEntity entity = new LoanPicEntity();
        entity.path = path;
        // Only key and path are set here; upLoadPath, mNetPath, mType and src keep their defaults.
        // For example, (p, 109) gives key "idcard_information_pic".
        switch (applyType) {
            case 108:
                entity.key = "edu_pic";
                break;
            case 109:
                entity.key = "idcard_information_pic";
                break;
            case 110:
                entity.key = "idcard_national_pic";
                break;
            // A case label must be a compile-time constant that differs from 108, 109 and 110, or
            // this switch does not compile.
            case LoanAddBankCardActivity.ADDCARD_BANK_REQUEST:
                entity.key = "bank_pic";
                break;
            // Any other type, such as 0, is sent under "pic".
            default:
                entity.key = "pic";
                break;
        }
        return entity;
    }

    /**
     * The file name of path ("" for none), which names the uploaded file.
     */
    public static String getFileName(String path) {
        // For example, "/a/b/c.jpg" gives "c.jpg"; File.getName works on the text only, so the
        // file does not need to exist.
        return path == null ? "" : new File(path).getName();
    }
}
