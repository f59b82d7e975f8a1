/*
 * Describes a bank card both as server data and as an item in the on-screen card list. mType sets
 * how the list draws the item (normal, add button or change). It is separate from type, which
 * holds a BANKCARD_TYPE value. buildBankList builds a fixed three-bank list and then appends the
 * entry from getAddBankCardEntity, so the add-card item is always last.
 */
package com.daldabex.dashengloan.entity;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.common.Global;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanPBankEntity implements Serializable {
    /**
     * A fixed serial version keeps serialized cards readable across compatible changes.
     */
    private static final long serialVersionUID = -4908700777437832036L;

    /**
     * 标记页面显示的样式，用于区分添加按钮。
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * The TYPE constants apply only to mType; the BANKCARD_TYPE constants below apply to type.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_CHANGE = 2;

    public static final int BANKCARD_TYPE_JIESUAN = 1; //结算卡
    public static final int BANKCARD_TYPE_OTHER = 2; //其他卡
    public static final int BANKCARD_TYPE_CASH = 3;//自动回收卡
    public static final int BANKCARD_TYPE_MERGER = 4; //合并


    /**
     * 银行图标
     */
    public String logo;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 银行代码。
     */
    public String bank_code;
    /**
     * 银行名称
     */
    public String bank_name;
    /**
     * 银行卡号在页面显示的字符串（只用于显示）。
     */
    public String bank_account;
    /**
     * 全部银行卡信息。
     */
    public String bank_account_full;

    /**
     * 页面显示样式，默认为普通卡。
     */
    public int mType = TYPE_NORMAL;

    /**
     * 银行卡类型。
     */
    public int type;

    /**
     * 银行自增id
     */
    public int id;

    /**
     * 用户id
     */
    public int uid;
    /**
     * 状态。
     */
    public String status;
    /**
     * 协议标识。
     */
    public String protocol_no;

    /**
     * 银行id
     */
    public int bank_id;

    /**
     * 银行logo
     */
    public String bank_logo;


    /**
     * 姓名
     */
    public String user_name;

    /**
     * 是否是选择的银行卡
     */
    public boolean vIsSelected;

    /**
     * 刷新列表时添加一个添加的图标
     */
    public static final List<LoanPBankEntity> buildBankList() {
        // Each entry sets only bank_name and logo. Every other field keeps its default, so mType
        // is TYPE_NORMAL and vIsSelected is false.
        List<LoanPBankEntity> vBankList = new ArrayList<LoanPBankEntity>();
        LoanPBankEntity vBankTemp = new LoanPBankEntity();
        vBankTemp.bank_name = "光大银行";
        vBankTemp.logo = "http://res.cdn.example/static/others/26ce47077af4877ec7ddbaafa1a05131.png";
        vBankList.add(vBankTemp);

        vBankTemp = new LoanPBankEntity();
        vBankTemp.bank_name = "中国银行";
        vBankTemp.logo = "http://res.cdn.example/static/others/0daf14aac045858eef05a43f6d2bb10a.png";
        vBankList.add(vBankTemp);

        vBankTemp = new LoanPBankEntity();
        vBankTemp.bank_name = "兴业银行";
        vBankTemp.logo = "http://res.cdn.example/static/others/7ea1502fdff7663c01c956a931067f93.png";
        vBankList.add(vBankTemp);


        // Appended after the banks so the add-card item ends the list.
        vBankList.add(LoanPBankEntity.getAddBankCardEntity());

        return vBankList;
    }

    /**
     * Builds the placeholder list item: mType is TYPE_ADD and the label comes from the app string
     * resources through Global.getContext(). No card data is set.
     */
    public static final LoanPBankEntity getAddBankCardEntity() {
        LoanPBankEntity vBankTemp = new LoanPBankEntity();
        vBankTemp.mType = TYPE_ADD;
        vBankTemp.bank_name = Global.getContext().getString(R.string.loan_addbankcard_btn_str);
        return vBankTemp;
    }

    /**
     * Returns one line listing the card fields in declaration order, including phone and the full
     * account string.
     */
    @Override
    public String toString() {
        return "LoanPBankEntity{" +
                "logo='" + logo + '\'' +
                ", phone='" + phone + '\'' +
                ", bank_code='" + bank_code + '\'' +
                ", bank_name='" + bank_name + '\'' +
                ", bank_account='" + bank_account + '\'' +
                ", bank_account_full='" + bank_account_full + '\'' +
                ", mType=" + mType +
                ", type=" + type +
                ", id=" + id +
                ", uid=" + uid +
                ", status='" + status + '\'' +
                ", protocol_no='" + protocol_no + '\'' +
                ", bank_id=" + bank_id +
                ", bank_logo='" + bank_logo + '\'' +
                ", vIsSelected=" + vIsSelected +
                '}';
    }
}
