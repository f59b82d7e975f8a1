/*
 * A Serializable holder that pairs a file path with a file name and carries no request logic.
 */
package com.daldabex.dashengloan.http.req;

import java.io.Serializable;

public class LoanReqFileEntity implements Serializable {

    public String filePath;
    public String fileName;
}
