/*
 * One class covers all four parts of the config reply, so after a request only the fields of the
 * part asked for are set and the rest stay null. A caller reads only the group that matches the
 * part it asked for.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * data of /app/v1/user/uconfig. The server fills only the fields of the part asked for.
 */
public class LoanPUserCfgEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * part 1: face verification token, its business id and the picture order.
     */
    public String VerifyToken;
    public String bizId;
    public String order;

    /**
     * part 2: banks a card can be bound with.
     */
    public List<LoanBankItemEntity> bank_list;

    /**
     * part 3: contact-details choices.
     */
    public List<String> housing_situation;
    public List<String> marital_status;
    public List<String> relations;

    /**
     * part 4: education and work choices.
     */
    public List<String> highest_education;
    public List<String> profession;
    public List<String> work_profession;

    @Override
    public String toString() {
        // Prints only bizId and order; VerifyToken and the choice lists are left out of the text.
        return "LoanPUserCfgEntity{" +
                "bizId='" + bizId + '\'' +
                ", order='" + order + '\'' +
                '}';
    }
}
