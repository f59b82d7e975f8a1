/*
 * A single callback, clearFile, with no arguments and no result.
 */
package com.daldabex.dashengloan.file.listener;

public interface LoanISharePre {
    void clearFile();
}
