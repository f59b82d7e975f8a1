/*
 * Serializable holder of a file's path and name; it builds no request itself.
 */
package com.daldabex.dashengloan.http.req;

import java.io.Serializable;

public class ReqFileEntity implements Serializable {

  public String filePath;
  public String fileName;
}
