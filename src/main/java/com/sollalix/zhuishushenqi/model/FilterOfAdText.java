package com.sollalix.zhuishushenqi.model;

/**
 * The "adtxt_filter" online config (JSON), read with Gson by AnalyticsHelper.getFilterOfAdText.
 * No part of it is read in the app yet.
 */
public class FilterOfAdText {
}
