/*
 * Holds only the script text, which is null when the reply has no content.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 视频合同配置 (/app/v1/loan/videoconfig): the text the user reads aloud while recording.
 */
public class VideoConfigEntity implements Serializable {
    public String content;
}
