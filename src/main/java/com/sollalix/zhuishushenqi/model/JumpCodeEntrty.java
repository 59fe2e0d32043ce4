package com.sollalix.zhuishushenqi.model;

/** A jump command's JSON as an H5 page sends it; read for its shape only. */
public class JumpCodeEntrty {
    private String jumpType;
    private String pageType;
}
