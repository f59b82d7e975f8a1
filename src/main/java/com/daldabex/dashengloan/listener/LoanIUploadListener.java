package com.daldabex.dashengloan.listener;

/**
 * 本类作为图片上传的回调
 */
public abstract class LoanIUploadListener {

    /**
     * @param currentSize 上传过程中  已上传 文件的大小
     * @param totalSize   上传文件  总大小
     * @param filePath    上传文件的本地路径
     * @param index   比如第一个 为 1， 第三个 为 3
     */
    public abstract void upload(long currentSize, long totalSize, String filePath,int  index);

    /**
     * @param index 上传第index个文件成功
     * @param path  第index文件上传成功后的 oss绝对路径url
     *

     */
    public void uploadItemSucc(int  index, String path, String filePath) {

    }

    /**
     *
     * @param index 上传文件中的第index个文件 失败
     * @param errCode  错误报码
     * @param errMsg   错误信息
     *
     */
    public void uploadError(int index, String errCode, String errMsg){

    }
}
